/*
 * Turns per-date vaccination counts from DBAdapter into supply figures: for each vaccine it shows
 * required doses, vials and syringes, and for two of them a reconstitution count. onCreate reads
 * location codes from the launching Intent. It fills the subcenter, village and asha spinners,
 * whose listeners update those codes through one shared Cursor field, and then computes the
 * figures for today. The date picker's listener repeats the same calculation for the picked date.
 * Two layouts pass the current codes on to other screens and finish this one, and setLocale
 * applies the app-wide locale on create and on every resume.
 */
package org.norvotro.anmol.eanmapp;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.norvotro.anmol.R;
import org.norvotro.anmol.control.MyTextView;

public class Logistic extends ParentActivity {
    String anm_id = "";
	/**
	 * Date shown in due_date and handed to the picker. month is zero-based as in Calendar, so it
	 * indexes DBAdapter.hmstr directly and needs +1 in any text date.
	 */
	private int year;
	private int month;
	private int day;
	private DBAdapter mydb;
	/**
	 * Today's date as read in onCreate, month zero-based; onCreate uses it only to build cdate and
	 * the unused parse.
	 */
	private int yearmc;
	private int monthmc;
	private int daymc;
	EditText due_date;
	ImageButton due_date_button;
	private static final String TAG = Logistic.class.getSimpleName();
		 /**
		  * Date key passed to every DBAdapter count lookup. Every assignment zero-pads it as
		  * yyyy-MM-dd. It starts as today and is replaced by each date picked in the dialog.
		  */
		 String cdate;
	Date dtdue_date;
	/**
	 * The single M in the pattern lets parse accept a month written as either 3 or 03, which
	 * matters because the parsed strings are built without padding.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
	Spinner asha,village, subcenter; 
	LinearLayout LLnrLayout;
	/**
	 * One Cursor shared by the spinner listeners and the list helpers. Each of them closes the
	 * previous cursor before reassigning, so the newest query's cursor stays open until the next
	 * one runs.
	 */
	Cursor c;
	
	LinearLayout logistic_used_layout;

	
	
	/**
	 * Dose totals summed from the DB counts for cdate. bcgdose1 holds the BCG doses already
	 * rounded up, not the raw count.
	 */
	int opvdose1,dptdose1,meadose1,pentadose1; 
	double bcgdose1;

	 MyTextView tvheading,bcgreq,bcgvials,bcgsyringereq,bcgreconstitution,pentareq,pentavials,pentasyringereq,meareq,meavials,measyringereq,meareconstitution,dptreq,dptvials,dptsyringereq,opvreq,opvvials,opvsyringereq;
	 
	 String asha_id,village1,chc1,subcenter1,block1,distt1;	
	 String language,healthsubfacility_code,healthblock_code,healthfacility_code,state_code,district_code,village_code,taluka_code;
	 
	
	ToggleButton internet_status;
	/**
	 * Static, so the most recent connectivity reading is shared across instances. onCreate uses it
	 * to choose the internet_status background.
	 */
	static boolean radio_on=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.logistic);	
		Log.v(TAG, "********* " + TAG + " *********");
		setLocale("");
		internet_status = (ToggleButton) findViewById(R.id.internet_status);
		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());	
		if (radio_on) {
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		} else {
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}
		
		
		LinearLayout llRow2 = (LinearLayout) findViewById(R.id.llRow2);
		llRow2.setVisibility(View.GONE);	
		
		mydb = DBAdapter.getInstance(getApplicationContext());
		final GlobalVariable globalvariable = (GlobalVariable) getApplicationContext();
		// Extras are null when the activity starts without any, and then every code field stays
		// null except anm_id, which keeps its empty default. A key missing from a non-null bundle
		// also yields null.
		Bundle bd=getIntent().getExtras();
		if(bd!=null)
		{
		asha_id=bd.getString("asha_id");
		village1=bd.getString("village");
		chc1=bd.getString("chc");
		subcenter1=bd.getString("subcenter");
		block1=bd.getString("block");
		distt1=bd.getString("distt");
		anm_id=bd.getString("anm_id");
		language=bd.getString("language");	
		 state_code=bd.getString("state_code");
		 district_code=bd.getString("district_code");
		 healthblock_code=bd.getString("healthblock_code");
		 healthfacility_code=bd.getString("healthfacility_code");
		 healthsubfacility_code=bd.getString("healthsubfacility_code");
		 village_code=bd.getString("village_code");
		 taluka_code=bd.getString("taluka_code");
			
		}
		
		
		subcenter = (Spinner) findViewById(R.id.subcenter);

		List<String> list_subcenter = mydb.getAllSubCentersVillageDetsAll();
		ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list_subcenter);
		dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
		subcenter.setAdapter(dataAdapter3);
		// Picking a subcenter resolves its code and reloads the village spinner with that
		// subcenter's villages.
		subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			 
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position,
					long id) {
				String label = parent.getItemAtPosition(position).toString();
			  

				if (c != null) c.close();
				c = mydb.getSubcenterCode(label);
		         if (c.moveToFirst()) {
		        	healthsubfacility_code = c.getString(c.getColumnIndex("HealthSubFacility_Code")); 
		         }
		         
		         c.close();
		         // The second lookup overrides the first code when it returns a row. With no row,
		         // temp stays "all", the village list shrinks to the single entry "All", and
		         // healthsubfacility_code keeps the first lookup's value.
		         c = mydb.getSubcenterCodeVillageDets(label);
		         String temp="all";
		         if (c.moveToFirst()) {
		        	 	temp = c.getString(0);
		        	 healthsubfacility_code = c.getString(0);
		         }

		        		 
				c.close();
				List<String> list = getAllVillageList(temp);
				ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(
						Logistic.this, android.R.layout.simple_spinner_item,
						list);
				dataAdapter2
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
				// village is assigned only further down in onCreate, so this listener depends on
				// the spinner reporting its selection after onCreate has finished.
				village.setAdapter(dataAdapter2);
				

			}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		
		
		
		village=(Spinner) findViewById(R.id.village);
	    
	    	// An empty string is not "all", so the first list comes from a village query with an
	    	// empty code rather than from the "All" placeholder.
	    	List<String> list = getAllVillageList("");  
       ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list); 
		       dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				 // attaching data adapter to spinner
				 village.setAdapter(dataAdapter2);
				 // Preselects the village remembered in GlobalVariable. ArrayAdapter.getPosition
				 // returns -1 when that name is not in the list.
				 village.setSelection(((ArrayAdapter<String>)village.getAdapter()).getPosition(globalvariable.getVillage()));
				 // Each selection overwrites village_code from the launching Intent. If the lookup
				 // finds no row, the previous code is kept.
				 village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {  
					 
						@Override
						public void onItemSelected(AdapterView<?> parent, View selectedView, int position,
								long id) {
							String label = parent.getItemAtPosition(position).toString();								
							if (c != null) c.close();
							c = mydb.getVillageCode(label);
							if (c.moveToFirst())
					         {
					         village_code = c.getString(c.getColumnIndex("village_code")); 
					         }

						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
		    
			asha=(Spinner) findViewById(R.id.asha);
			
   List<String> list2 = getAllAshaList();
   ArrayAdapter<String> dataAdapter6 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list2);
		       dataAdapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				 // attaching data adapter to spinner
				 asha.setAdapter(dataAdapter6);
				 // Same pattern for the asha spinner: asha_id comes from the asha_code column and
				 // stays unchanged when no row matches.
				 asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {  
					 
						@Override
						public void onItemSelected(AdapterView<?> parent, View selectedView, int position,
								long id) {
							String label = parent.getItemAtPosition(position).toString();								
							if (c != null) c.close();
							c = mydb.getAshaCode(label);
							if (c.moveToFirst())
					         {
								 asha_id = c.getString(c.getColumnIndex("asha_code")); 
					         }

						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
		    
			

			
		
		 	due_date = (EditText) findViewById(R.id.due_date);
			due_date_button = (ImageButton) findViewById(R.id.due_date_button);
	
			// This local Calendar named c hides the Cursor field for the rest of onCreate. The
			// listeners above were declared before it, so they still use the field.
			final Calendar c = Calendar.getInstance();
		  yearmc = c.get(Calendar.YEAR);
		  monthmc = c.get(Calendar.MONTH);
		  daymc = c.get(Calendar.DAY_OF_MONTH);
		   
		  // Calendar months run 0 to 11, hence the +1; month index 0 becomes "01" in the key.
		  cdate = String.format("%04d-%02d-%02d", yearmc, monthmc + 1, daymc);
		  try {
				Date dtcdate = formatter.parse(yearmc + "-" + (monthmc + 1) + "-" + daymc);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		  
	        // Must run after due_date is looked up, because setCurrentDateOnView writes into it.
	        // It also sets year, month and day, which the picker dialog starts from.
	        setCurrentDateOnView();
	        addListenerOnButton();
	        			

	        LLnrLayout = (LinearLayout) findViewById(R.id.LLnrLayout);
	        // Forwards the codes the spinners may have changed (asha_id, village_code,
	        // healthsubfacility_code) but the names received in the Intent. finish() removes this
	        // screen from the back stack.
	        LLnrLayout .setOnClickListener(new View.OnClickListener() { 
	 			@Override
	 			public void onClick(View clickedView) {	 				
	 				Intent intent = new Intent(getApplicationContext(), WorkPlan_menu_vhsn.class);	
	 				intent.putExtra("arep_id", 1);
	 				intent.putExtra("asha_id", asha_id);
	 				intent.putExtra("village", village1);
	 				intent.putExtra("chc", chc1);
	 				intent.putExtra("subcenter", subcenter1);
	 				intent.putExtra("block", block1);
	 				intent.putExtra("distt", distt1); 
	 				intent.putExtra("anm_id", anm_id);
	 				intent.putExtra("language", language);	
			        intent.putExtra("state_code", state_code);		
					intent.putExtra("district_code", district_code);		
					intent.putExtra("healthblock_code", healthblock_code);		
					intent.putExtra("healthfacility_code", healthfacility_code);		
					intent.putExtra("healthsubfacility_code", healthsubfacility_code);		
					intent.putExtra("village_code", village_code);		
					intent.putExtra("taluka_code", taluka_code);
	 				startActivity(intent);
	 				finish();

	 			}

	 		});
		        
		        logistic_used_layout = (LinearLayout) findViewById(R.id.logistic_used_layout);
		        // Same forwarding to Logistic_used, without the village name extra.
		        logistic_used_layout .setOnClickListener(new View.OnClickListener() { 
		 			@Override
		 			public void onClick(View clickedView) {	 				
		 				Intent intent = new Intent(getApplicationContext(), Logistic_used.class);	
		 				intent.putExtra("asha_id", asha_id);
		 				intent.putExtra("arep_id", 1);
		 				intent.putExtra("chc", chc1);
		 				intent.putExtra("subcenter", subcenter1);
		 				intent.putExtra("block", block1);
		 				intent.putExtra("distt", distt1);
		 				intent.putExtra("anm_id", anm_id);		 				
		 				intent.putExtra("state_code", state_code);		
						intent.putExtra("district_code", district_code);		
						intent.putExtra("healthblock_code", healthblock_code);		
						intent.putExtra("healthfacility_code", healthfacility_code);		
						intent.putExtra("healthsubfacility_code", healthsubfacility_code);		
						intent.putExtra("village_code", village_code);		
						intent.putExtra("taluka_code", taluka_code);
		 				intent.putExtra("language", language);		 
		 				// setLocale ignores its argument and applies the locale stored in
		 				// GlobalVariable, not language.
		 				setLocale(language);				 				
		 				startActivity(intent); 
		 				finish();

		 			}

		 		});
		    		    
			tvheading=(MyTextView) findViewById(R.id.tvheading);

			// Read after setLocale ran in onCreate, so the heading uses the app-wide locale.
			tvheading.setText(getResources().getString(R.string.lb_logistic_lr));

		    
				bcgreq=(MyTextView) findViewById(R.id.bcgreq);
				bcgvials=(MyTextView) findViewById(R.id.bcgvials);
				bcgsyringereq=(MyTextView) findViewById(R.id.bcgsyringereq);
				bcgreconstitution=(MyTextView) findViewById(R.id.bcgreconstitution);
				
				pentareq=(MyTextView) findViewById(R.id.pentareq);
				pentavials=(MyTextView) findViewById(R.id.pentavials);
				pentasyringereq=(MyTextView) findViewById(R.id.pentasyringereq);
				MyTextView pentareconstitution=(MyTextView) findViewById(R.id.pentareconstitution);
				
				meareq=(MyTextView) findViewById(R.id.meareq);
				meavials=(MyTextView) findViewById(R.id.meavials);
				measyringereq=(MyTextView) findViewById(R.id.measyringereq);
				meareconstitution=(MyTextView) findViewById(R.id.meareconstitution);
				
				dptreq=(MyTextView) findViewById(R.id.dptreq);
				dptvials=(MyTextView) findViewById(R.id.dptvials);
				dptsyringereq=(MyTextView) findViewById(R.id.dptsyringereq);
				MyTextView dptreconstitution=(MyTextView) findViewById(R.id.dptreconstitution);
				
				MyTextView ttreq=(MyTextView) findViewById(R.id.ttreq);
				MyTextView ttvials=(MyTextView) findViewById(R.id.ttvials);
				MyTextView ttsyringereq=(MyTextView) findViewById(R.id.ttsyringereq);
				MyTextView ttreconstitution=(MyTextView) findViewById(R.id.ttreconstitution);
				
				opvreq=(MyTextView) findViewById(R.id.opvreq);
				opvvials=(MyTextView) findViewById(R.id.opvvials);
				opvsyringereq=(MyTextView) findViewById(R.id.opvsyringereq);
				MyTextView opvreconstitution=(MyTextView) findViewById(R.id.opvreconstitution);

				final Calendar c1 = Calendar.getInstance();
				  yearmc = c1.get(Calendar.YEAR);
				  monthmc = c1.get(Calendar.MONTH);
				  daymc = c1.get(Calendar.DAY_OF_MONTH);
				   
				  cdate = String.format("%04d-%02d-%02d", yearmc, monthmc + 1, daymc);
				  try {
						Date dtcdate = formatter.parse(yearmc + "-" + (monthmc + 1) + "-" + daymc);
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
				  mydb = DBAdapter.getInstance(getApplicationContext());
				   
					// An empty result is read as 0. parseInt throws on any other non-numeric
					// text. With an empty result, the doses, syringes and vial count all
					// come out as 0.
					double bcgcount = Integer.parseInt(mydb.getBCG(cdate).equalsIgnoreCase("")?"0":mydb.getBCG(cdate));
					// Required doses scale the raw count by 1.33, and syringes scale it by 1.1.
					// For a count of 7: doses ceil(9.31) = 10, syringes ceil(7.7) = 8, vials
					// ceil(10/10) = 1.
					bcgdose1=Math.round(Math.ceil(bcgcount*1.33));				
					bcgsyringereq.setText(""+Math.round(Math.ceil(bcgcount*1.1)));
				    bcgreq.setText(""+Math.round(bcgdose1));
				    double r1 = Math.ceil(bcgdose1/10.0);
					bcgvials.setText(""+(int) Math.round(r1));
					// Reconstitution is copied from the vial text, so it always equals the vial
					// count.
					bcgreconstitution.setText(bcgvials.getText().toString());
					
					// Each empty lookup adds 0 to the sum. For 10 doses, required is ceil(11.1) =
					// 12, vials ceil(12/10) = 2, syringes 12.
					pentadose1=Integer.parseInt(mydb.getPentavalent1(cdate).equalsIgnoreCase("")?"0":mydb.getPentavalent1(cdate))+Integer.parseInt(mydb.getPentavalent2(cdate).equalsIgnoreCase("")?"0":mydb.getPentavalent2(cdate))+Integer.parseInt(mydb.getPentavalent3(cdate).equalsIgnoreCase("")?"0":mydb.getPentavalent3(cdate));				
					pentareq.setText(""+(int) Math.ceil(pentadose1*1.11));     	
					double r2 = Math.ceil(Math.ceil(pentadose1*1.11)/10.0);
					pentavials.setText(""+Math.round(r2));						    
					pentasyringereq.setText(""+Math.round(Math.ceil(pentadose1*1.11)));					   
				   
					// Sum of the two measles lookups. Doses use 1.33, syringes use 1.11, and a
					// vial counts as 5 doses. For 6: doses ceil(7.98) = 8, vials ceil(1.6) = 2,
					// syringes ceil(6.66) = 7.
					meadose1=Integer.parseInt(mydb.getMeasles2(cdate).equalsIgnoreCase("")?"0":mydb.getMeasles2(cdate))+Integer.parseInt(mydb.getMeaseals(cdate).equalsIgnoreCase("")?"0":mydb.getMeaseals(cdate));							
					meareq.setText(""+Math.round(Math.ceil(meadose1*1.33)));
					double r3 = Math.ceil(Math.ceil(meadose1*1.33)/5.0);						
					meavials.setText(""+Math.round(r3));						    
					measyringereq.setText(""+Math.round(Math.ceil(meadose1*1.11)));
					meareconstitution.setText(meavials.getText().toString());
					// Three DPT lookups summed. For 20: required and syringes ceil(22.2) = 23,
					// vials ceil(2.3) = 3.
					dptdose1=Integer.parseInt(mydb.getDPT1(cdate).equalsIgnoreCase("")?"0":mydb.getDPT1(cdate))+Integer.parseInt(mydb.getDPT2(cdate).equalsIgnoreCase("")?"0":mydb.getDPT2(cdate))+Integer.parseInt(mydb.getDPT3(cdate).equalsIgnoreCase("")?"0":mydb.getDPT3(cdate));				
					dptreq.setText(""+Math.round(Math.ceil(dptdose1*1.11)));						
					double r4 = Math.ceil(Math.ceil(dptdose1*1.11)/10.0);						
					dptvials.setText(""+Math.round(r4));						    
					dptsyringereq.setText(""+Math.round(Math.ceil(dptdose1*1.11)));					   
				   
					// Four OPV lookups (0 to 3) summed, with a vial counted as 20 doses. For 30:
					// required and syringes ceil(33.3) = 34, vials ceil(1.7) = 2.
					opvdose1=Integer.parseInt(mydb.getOpv1(cdate).equalsIgnoreCase("")?"0":mydb.getOpv1(cdate))+Integer.parseInt(mydb.getOpv0(cdate).equalsIgnoreCase("")?"0":mydb.getOpv0(cdate))+Integer.parseInt(mydb.getOpv2(cdate).equalsIgnoreCase("")?"0":mydb.getOpv2(cdate))+Integer.parseInt(mydb.getOpv3(cdate).equalsIgnoreCase("")?"0":mydb.getOpv3(cdate));				
					opvreq.setText(""+Math.round(Math.ceil(opvdose1*1.11)));	
					double r5 = Math.ceil(Math.ceil(opvdose1*1.11)/20.0);								
					opvvials.setText(""+Math.round(r5));						    
					opvsyringereq.setText(""+Math.round(Math.ceil(opvdose1*1.11)));
       
	}
	
	// display current date
	public void setCurrentDateOnView() {

		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		// Day and year are unpadded, and the month name comes from DBAdapter.hmstr at the
		// zero-based index, so hmstr must have at least 12 entries.
		due_date.setText(String.format("%d-%s-%d", day, DBAdapter.hmstr[month], year));
	  }

	// add a click listener to the button
	public void addListenerOnButton() {

		due_date_button = (ImageButton) findViewById(R.id.due_date_button);

		due_date_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// showDialog calls onCreateDialog only the first time for an id and reuses that
				// dialog afterwards. Later openings therefore keep the dialog's own last date, not
				// year, month and day.
				showDialog(0);

			}
		});

	}

	// display dialog
	@Override
	protected Dialog onCreateDialog(int id) { 
		switch (id) {			
		case 0:
			// set date picker as current date
			 
			 
			DatePickerDialog datePickerDialog=new DatePickerDialog(this, datePickerListener,
					year, month, day); 
			   
			GlobalVariable globalvariable= (GlobalVariable) getApplication();
			// Cancelling the picker runs the listener GlobalVariable.clearDateField builds for
			// due_date.
			datePickerDialog.setOnCancelListener(globalvariable.clearDateField(due_date));
			
			return datePickerDialog; 
		}
		// Any id other than 0 gets no dialog.
		return null;

	}

	/**
	 * Runs when a date is confirmed. It updates due_date and cdate, then recomputes every vaccine
	 * figure for that date.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// the callback received when the user "sets" the date in the dialog
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			final Calendar c = Calendar.getInstance();
			c.set(selectedYear, selectedMonth, selectedDay);	
			// selectedMonth is zero-based like Calendar.MONTH, so it can be stored in month
			// without conversion.
			year = selectedYear;
			month = selectedMonth;
			day =  selectedDay;
			
			
			
			try {
				// Built unpadded, which the single-M pattern accepts. dtdue_date is only assigned
				// here.
				dtdue_date = formatter.parse(year + "-" + (month+1) + "-" + day);
		
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			due_date.setText(String.format("%d-%s-%d", day, DBAdapter.hmstr[month], year));
			
			   // Zero-padded as yyyy-MM-dd, as in onCreate.
			   cdate = String.format("%04d-%02d-%02d", year,(month+1),day);
			   
			   // sbcg is used only for the empty check; the parse below queries getBCG a second
			   // time.
			   String sbcg = mydb.getBCG(cdate);
			   // Same empty-to-0 rule as in onCreate. This listener repeats the whole onCreate
			   // calculation for the picked date, so the two copies must be changed together.
			   double bcgcount = Integer.parseInt(sbcg.equalsIgnoreCase("")?"0":mydb.getBCG(cdate));
			   
				bcgdose1=Math.round(Math.ceil(bcgcount*1.33));				
				bcgsyringereq.setText(""+Math.round(Math.ceil(bcgcount*1.1)));
			    bcgreq.setText(""+Math.round(bcgdose1));
			    double r1 = Math.ceil(bcgdose1/10.0);
				bcgvials.setText(""+(int) Math.round(r1));
				bcgreconstitution.setText(bcgvials.getText().toString());
				pentadose1=Integer.parseInt(mydb.getPentavalent1(cdate).equalsIgnoreCase("")?"0":mydb.getPentavalent1(cdate))+Integer.parseInt(mydb.getPentavalent2(cdate).equalsIgnoreCase("")?"0":mydb.getPentavalent2(cdate))+Integer.parseInt(mydb.getPentavalent3(cdate).equalsIgnoreCase("")?"0":mydb.getPentavalent3(cdate));				
				pentareq.setText(""+(int) Math.ceil(pentadose1*1.11));     	
				double r2 = Math.ceil(Math.ceil(pentadose1*1.11)/10.0);
				pentavials.setText(""+Math.round(r2));						    
				pentasyringereq.setText(""+Math.round(Math.ceil(pentadose1*1.11)));	 
				meadose1=Integer.parseInt(mydb.getMeasles2(cdate).equalsIgnoreCase("")?"0":mydb.getMeasles2(cdate))+Integer.parseInt(mydb.getMeaseals(cdate).equalsIgnoreCase("")?"0":mydb.getMeaseals(cdate));							
				meareq.setText(""+Math.round(Math.ceil(meadose1*1.33)));
				double r3 = Math.ceil(Math.ceil(meadose1*1.33)/5.0);						
				meavials.setText(""+Math.round(r3));						    
				measyringereq.setText(""+Math.round(Math.ceil(meadose1*1.11)));
				meareconstitution.setText(meavials.getText().toString());
				dptdose1=Integer.parseInt(mydb.getDPT1(cdate).equalsIgnoreCase("")?"0":mydb.getDPT1(cdate))+Integer.parseInt(mydb.getDPT2(cdate).equalsIgnoreCase("")?"0":mydb.getDPT2(cdate))+Integer.parseInt(mydb.getDPT3(cdate).equalsIgnoreCase("")?"0":mydb.getDPT3(cdate));				
				dptreq.setText(""+Math.round(Math.ceil(dptdose1*1.11)));						
				double r4 = Math.ceil(Math.ceil(dptdose1*1.11)/10.0);						
				dptvials.setText(""+Math.round(r4));						    
				dptsyringereq.setText(""+Math.round(Math.ceil(dptdose1*1.11)));					   
			   
				opvdose1=Integer.parseInt(mydb.getOpv1(cdate).equalsIgnoreCase("")?"0":mydb.getOpv1(cdate))+Integer.parseInt(mydb.getOpv0(cdate).equalsIgnoreCase("")?"0":mydb.getOpv0(cdate))+Integer.parseInt(mydb.getOpv2(cdate).equalsIgnoreCase("")?"0":mydb.getOpv2(cdate))+Integer.parseInt(mydb.getOpv3(cdate).equalsIgnoreCase("")?"0":mydb.getOpv3(cdate));				
				opvreq.setText(""+Math.round(Math.ceil(opvdose1*1.11)));	
				double r5 =  Math.ceil(Math.ceil(opvdose1*1.11)/20.0);								
				opvvials.setText(""+Math.round(r5));						    
				opvsyringereq.setText(""+Math.round(Math.ceil(opvdose1*1.11)));   
			  }  
	};
	
	@Override
    public void onResume() {
        super.onResume();
        // Reapplies the GlobalVariable locale each time the screen returns to the foreground. Only
        // text loaded afterwards picks it up; views that are already filled keep their text.
        setLocale("");
    }
	
	//Locale for language change
	@Override
	@SuppressWarnings("deprecation")
	public void setLocale(String lang) {
		
		// The lang parameter is never read; the locale always comes from GlobalVariable.
		String locale=((GlobalVariable)getApplication()).getLocale();
		
		Locale myLocale = new Locale(locale);
		Resources res = getResources();
		   DisplayMetrics dm = res.getDisplayMetrics();
		   Configuration conf = res.getConfiguration();
		   // Writes the deprecated Configuration.locale field, which is what the @SuppressWarnings
		   // covers.
		   conf.locale = myLocale;
		   res.updateConfiguration(conf, dm);
		   
		 
	}
	
	//back button
		@Override
		public void Pback(View v)
		{
			// Closes only this screen and returns to whatever activity is below it.
			finish();	
		}
	//Home button  
		@Override
		public void Phome(View v)
		{
			// finish_all is passed for Home to read. This screen does not finish itself here.
			Intent intent = new Intent(getApplicationContext(), Home.class);
				 intent.putExtra("finish_all", true);
			             // CLEAR_TOP with SINGLE_TOP reuses an existing Home instance, removes the
			             // activities above it and delivers the Intent to it instead of creating a
			             // new Home.
			             intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						 startActivity(intent);
			
			
		}
	    //--------get-All-Village-List------------
		public List<String> getAllVillageList(String subfacility_code) {
			List<String> villages = new ArrayList<String>();
			// The code "all", in any letter case, returns the single entry "All" without querying.
			// Any other code, including the empty string, is looked up. No matching rows give an
			// empty list.
			if(!subfacility_code.equalsIgnoreCase("all"))
			{
			    if (c != null) c.close();
			    // Closes the previous shared cursor before this query; the new cursor is left open
			    // in c for the next caller to close.
			    c = mydb.getSelectVillageNewVillageDets(subfacility_code);	
				if (c.moveToFirst()) 
				 {
		            do {	 
				    	villages.add(c.getString(c.getColumnIndex("village_name")));
	            		} 
					 while 
			             (c.moveToNext()); 
		            }
			}
			else
			{
				villages.add("All");
			}
			return villages;
		}
    	//--------get-All-Asha-List------------
		public List<String> getAllAshaList() {
			// Lists every asha_name row from getSelectAsha, through the shared cursor like the
			// village list. No rows give an empty list.
			List<String> asha = new ArrayList<String>();			
			if (c != null) c.close();
			c = mydb.getSelectAsha();			
			if (c.moveToFirst()) 
			 {
	            do {	 
			    	asha.add(c.getString(c.getColumnIndex("asha_name")));
            		} 
				 while 
		             (c.moveToNext()); 
	            }
			return asha;
		}
		
		

}
