/*
 * Lists pending records from the local database and lets the user filter them with subcenter,
 * village, ASHA and financial-year spinners, sort them alphabetically, or search them by text. The
 * subcenter spinner refills the village spinner, and the village spinner sets village_code and
 * refills the ASHA spinner. The year spinner, the sort button and the search button each load a
 * new cursor, wrap it in a fresh LazyCursorAdapterSamagra, and hand it to swapListCursor, which
 * closes the cursor shown before. Tapping a row with a nonzero rch_id and no unsynced records
 * opens UpdateSamagraVisit with that row's fields plus the location codes taken from the launching
 * intent; any other row shows an alert. The field c is a scratch cursor shared by the listeners
 * and getAllVillageList, and onDestroy closes it last.
 */
package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.norvotro.anmol.R;

/**
 * Activity whose list adapter is replaced on every filter, sort or search, while the location
 * codes stay fixed from the launching intent unless the spinners change them.
 */
public class PendingSamagraList extends SuperListActivity {
	/**
	 * Matched by index with to, so the "name" column fills name_entry, "child" fills edd_entry,
	 * "_id" fills slno and "resources" fills dob_entry in each row; every adapter built here uses
	 * this pair.
	 */
	final String[] from = new String[] {  "name","child","_id","resources"};
	final int[] to = new int[] {  R.id.name_entry ,R.id.edd_entry, R.id.slno ,R.id.dob_entry};
	private DBAdapter mydb;
	/**
	 * Cursor currently behind the list, owned by this activity; swapListCursor closes it when it
	 * is replaced, and onDestroy closes the last one.
	 */
	private Cursor listCursor;
	/**
	 * Scratch cursor reassigned by the spinner listeners and getAllVillageList; most listeners
	 * close the earlier one before querying, and onDestroy closes whatever remains.
	 */
	Cursor c;
	String subcenter1;
	EditText search;
	ImageView atozsort;
	ListView lst;
	ImageView search_button;
	/**
	 * Filled from the intent extras in onCreate, partly overwritten by the spinner listeners, and
	 * forwarded as extras to UpdateSamagraVisit.
	 */
	String anm_id,HealthFacility_Type,language,
	 		state_code,district_code,healthblock_code,healthfacility_code,healthsubfacility_code,taluka_code,village_code,
	 		village_name, financial_year;
	
	/**
	 * When this is 1, the village spinner is preselected to village_name; Bundle.getInt returns 0
	 * when the extra is absent.
	 */
	Integer workplan = 0;
	ToggleButton internet_status;
	/**
	 * Static, so its value is shared by all instances; it is refreshed in onCreate and onResume.
	 */
	static boolean radio_on = false;
	private static final String TAG = PendingSamagraList.class.getSimpleName();
	
	Spinner subcenter,village,asha,year;
	/**
	 * Backing list for the ASHA spinner; it is cleared and refilled for each village chosen.
	 */
	List<String> Asha_lables = new ArrayList<String>(); 
	String asha_id;
	TextView total_record;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//the super call is mandatory
		super.onCreate(savedInstanceState);	
		// Android requires window features to be requested before setContentView, otherwise it
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.anc_list);
		Log.v(TAG, "********* "+ TAG +" *********");
		// Applies the app's stored locale before any string resources are read for the labels
		// below.
		setLocale("");
    	
		mydb =DBAdapter.getInstance(getApplicationContext());
		Bundle extras = getIntent().getExtras();
		// Without extras every code stays null and workplan stays 0.
		if (extras != null)
		{
		    extras.getString("arep_id");
		    state_code= extras.getString("state_code");
		    district_code= extras.getString("district_code");
		    healthblock_code = extras.getString("healthblock_code");
		    healthfacility_code= extras.getString("healthfacility_code");
		    healthsubfacility_code = extras.getString("healthsubfacility_code");
		    village_code= extras.getString("village_code");
		    taluka_code =extras.getString("taluka_code");
		    anm_id = extras.getString("anm_id");
		    language = extras.getString("language");
		    subcenter1 = extras.getString("subcenter");
		    HealthFacility_Type = extras.getString("HealthFacility_Type");
		    village_name = extras.getString("village");
		    workplan = extras.getInt("workplan");
			
		}
		subcenter =  (Spinner) findViewById(R.id.subcenter);
		List<String> list = mydb.getAllSubCentersVillageDetsAll();
			
		// Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
 
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
 
        // attaching data adapter to spinner
        subcenter.setAdapter(dataAdapter);
        // Spinners report their initial selection once after layout, so this runs on start-up as
        // well as on user changes.
        subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				String item = parent.getItemAtPosition(position).toString();
			
				if (c != null)
					c.close();
				// Sets the subcenter code from the HealthSubFacility_Code column; the query below
				// can overwrite it.
				c = mydb.getSubcenterCode(item);
				if (c.moveToFirst()) 	    
				{		    			
					subcenter1 = item;
					healthsubfacility_code= c.getString(c.getColumnIndex("HealthSubFacility_Code"));    			
				}
				
				c.close();
				// Column 0 of this query serves both as the key for the village list and as
				// healthsubfacility_code; with no row, village_list stays "all" and the village
				// spinner shows only "All".
				c = mydb.getSubcenterCodeVillageDets(item);
				String village_list = "all";
				if (c.moveToFirst()) 	    
				{		    
					village_list = c.getString(0);    			
					subcenter1 = item;
					healthsubfacility_code= c.getString(0);
				}
				
				c.close();
				List<String> vilage = getAllVillageList(village_list);
		    	ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(PendingSamagraList.this,
		    			android.R.layout.simple_spinner_item, vilage);
		    	 // Drop down layout style - list view with radio button
		        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		        // village is assigned in onCreate before this listener first fires, because the
		        // callback arrives only after layout.
		        village.setAdapter(dataAdapter1); 
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	    asha = (Spinner)  findViewById(R.id.asha);
	    village = (Spinner)  findViewById(R.id.village);
	    // An empty code is not "all", so this queries the database with "" rather than returning
	    // the single "All" entry.
	    List<String> vilage = getAllVillageList("");
    	ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,
    			android.R.layout.simple_spinner_item, vilage);
    	 // Drop down layout style - list view with radio button
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        village.setAdapter(dataAdapter1);
        if(workplan == 1) {
        	@SuppressWarnings("unchecked")
			ArrayAdapter<String> myAdap = (ArrayAdapter<String>) village.getAdapter(); 
        	// ArrayAdapter.getPosition returns -1 when village_name is not in the list.
        	int spinnerPosition = myAdap.getPosition(village_name);
        	village.setSelection(spinnerPosition);
        }
        // Choosing "All" clears village_code; any other village looks up its code, the facility
        // code and its ASHA names.
        village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				String item = parent.getItemAtPosition(position).toString();
				if(item.equalsIgnoreCase("All")) {
					village_code = "";
				} else {
					if (c != null)
						c.close();
					c = mydb.getVillageCode(item);
					if (c.moveToFirst()) 	    
					{		    
						village_code= c.getString(c.getColumnIndex("village_code"));    			
					}
					// If getVillageCode returned no row, village_code keeps its previous value for
					// the lookups below.
					c.close();
					c = mydb.getSelectAsha1(village_code);
					healthfacility_code= mydb.getHealthFacilityCode(village_code);
					// The ASHA spinner is replaced only when the village has at least one ASHA;
					// otherwise it keeps the previous village's names.
					if (c.moveToFirst()){
						Asha_lables.clear();
						do {
							String asha = c.getString(c.getColumnIndex("asha_name"));
							Asha_lables.add(asha);
						} while (c.moveToNext());
						ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(PendingSamagraList.this,
								android.R.layout.simple_spinner_item, Asha_lables);
				    	
				        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				        dataAdapter2.notifyDataSetChanged();
				        asha.setAdapter(dataAdapter2);
	
					}
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	    
	    // Sets asha_id from the chosen name; the lookup cursor stays in c until the next listener
	    // or onDestroy closes it.
	    asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
		            long id) {
		    	// On selecting a spinner item
		    	String item = parent.getItemAtPosition(position).toString();
		    	if (c != null)
		    		c.close();
		    	c = mydb.getAshaCode(item);
		    	if (c.moveToFirst()) 	    
				{		    
					asha_id= c.getString(c.getColumnIndex("asha_code"));	    			
				}
				
			}
		
			public void onNothingSelected(AdapterView<?> arg0) {
		    
			}
		});
	    
	  //Financial Year
	    year = (Spinner)  findViewById(R.id.year);
	    // The year list comes from AppUtils and is bound to the spinner below.
	    List<String> years = AppUtils.getFinancialYearList();
	    // Creating adapter for spinner
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, years);
 
        // Drop down layout style - list view with radio button
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
 
        // attaching data adapter to spinner
        year.setAdapter(yearAdapter);
        year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
		            long id) {
		    	// On selecting a spinner item
		    	String item = parent.getItemAtPosition(position).toString();
		    	// "All" in any case is turned into an empty string before being passed to the year
		    	// query.
		    	if(item.equalsIgnoreCase("All")) {
		    		financial_year = "";
		    	} else {
		    		financial_year = item;
		    	}
		    	mydb = DBAdapter.getInstance(getApplicationContext());  
		    	Cursor yearCursor = mydb.getAllPregListForYear4(financial_year);
		    	// Both numbers are the same row count, so with 12 rows the label reads the total
		    	// string, 12, the "of" string, 12, then the records string.
		    	total_record.setText(getResources().getString(R.string.lb_ab_total)+yearCursor.getCount()+getResources().getString(R.string.lb_ab_of)+yearCursor.getCount()+getResources().getString(R.string.lb_ab_records));
			    LazyCursorAdapterSamagra ca = new LazyCursorAdapterSamagra(PendingSamagraList.this, R.layout.list_row_samagra_blank_pending, yearCursor, from, to);
				 // The new adapter is installed before swapListCursor closes the old cursor, so
				 // the list is never bound to a closed cursor.
				 setListAdapter( ca );
				 swapListCursor(yearCursor);
				 
			}
		
			public void onNothingSelected(AdapterView<?> arg0) {
		    
			}
		});
	    
		internet_status = (ToggleButton)findViewById(R.id.internet_status);	
		// The connectivity result is stored here, and onResume uses it to pick the status icon.
		radio_on= Connectivity.isConnectingToInternet(getApplicationContext());
			
		TextView tvheading = (TextView) findViewById(R.id.tvheading);		
		tvheading.setText(getResources().getString(R.string.pending_for_validation));
		total_record = (TextView) findViewById(R.id.total_record);
		// The initial label shows getECRecount for both the shown count and the total.
		total_record.setText(getResources().getString(R.string.lb_ab_total)+mydb.getECRecount()+getResources().getString(R.string.lb_ab_of)+mydb.getECRecount()+getResources().getString(R.string.lb_ab_records)); 
		// The first list is filtered by the village_code from the intent, since the village
		// listener has not fired yet at this point.
		Cursor pendingCursor = mydb.getAllPendingSamagra(village_code);
	    LazyCursorAdapterSamagra ca = new LazyCursorAdapterSamagra(this, R.layout.list_row_samagra_blank_pending, pendingCursor, from, to);
			
	   setListAdapter(ca);
	   swapListCursor(pendingCursor);
		 
		 
		search = (EditText) findViewById(R.id.search);
		mydb =DBAdapter.getInstance(getApplicationContext());
		atozsort = (ImageView) findViewById(R.id.atozsort);
		// Reloads the whole list in alphabetical order, replacing any year or search filter.
		atozsort.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mydb = DBAdapter.getInstance(getApplicationContext()); 
				Cursor c =mydb.getAllPregListAlpha4();
				total_record.setText(getResources().getString(R.string.lb_ab_total)+c.getCount()+getResources().getString(R.string.lb_ab_of)+c.getCount()+getResources().getString(R.string.lb_ab_records)); 
				LazyCursorAdapterSamagra ca = new LazyCursorAdapterSamagra(PendingSamagraList.this, R.layout.list_row_samagra_blank_pending, c, from, to);
				
				setListAdapter( ca );
				swapListCursor(c);
				 
				
			}
		});
		 search_button = (ImageView) findViewById(R.id.search_button);
		    search_button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				    String search_text= search.getText().toString();
				    // Matching rows are shown, while the full list is queried only for its count.
				    Cursor c =mydb.getAllPregListCustom4(search_text);
				    Cursor allCursor = mydb.getAllPregListAlpha4();
				    // For 3 matches out of 40 records the label reads the total string, 3, the
				    // "of" string, 40, then the records string.
				    total_record.setText(getResources().getString(R.string.lb_ab_total)+c.getCount()+getResources().getString(R.string.lb_ab_of)+allCursor.getCount()+getResources().getString(R.string.lb_ab_records));
				    // allCursor is needed only for its count, so it is closed at once rather than
				    // handed to swapListCursor.
				    allCursor.close();
				    LazyCursorAdapterSamagra ca = new LazyCursorAdapterSamagra(PendingSamagraList.this, R.layout.list_row_samagra_blank_pending, c, from, to);
				    
				    setListAdapter( ca );
				    swapListCursor(c);
				 
				}
			});	   
		    	lst = (ListView)findViewById(android.R.id.list);
		    	lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	                 @Override
	                 public void onItemClick(AdapterView<?> parent, View view, int position,
	                         long id) {

	                     // The cast relies on the list adapter returning its Cursor, positioned at
	                     // the tapped row.
	                     Cursor cursor = (Cursor) parent.getItemAtPosition(position);
	                     String arep_id = cursor.getString(cursor.getColumnIndex("rch_id"));
	                     // A null rch_id or one equal to "0" falls to the alert in the else
	                     // branch, and so does a record with unsynced changes.
	                     if((arep_id!= null) && (!cursor.getString(cursor.getColumnIndex("rch_id")).equalsIgnoreCase("0")) ){
	                    	 // The record's _id and rch_id are passed together; only a count of
	                    	 // zero lets the visit screen open.
	                    	 int unsyced_count = mydb.pendingResordCountByID(cursor.getString(cursor.getColumnIndex("_id")), arep_id);
			                     if(unsyced_count ==0){
					                     Intent intentHome = new Intent(PendingSamagraList.this, UpdateSamagraVisit.class);
					                     String ec_no = cursor.getString(cursor.getColumnIndex("_id"));
					                     String name = cursor.getString(cursor.getColumnIndex("name"));
					                     String  hname= cursor.getString(cursor.getColumnIndex("hname"));
					                     String  mcts_id= cursor.getString(cursor.getColumnIndex("mcts_id"));
					                     String mobile = cursor.getString(cursor.getColumnIndex("mobile"));
					                     String when_ = cursor.getString(cursor.getColumnIndex("when_"));
					                     String family_planning = cursor.getString(cursor.getColumnIndex("family_planning"));
					                     String resources = cursor.getString(cursor.getColumnIndex("resources"));
					                     String rowId = cursor.getString(cursor.getColumnIndex("id"));
					                     String age = cursor.getString(cursor.getColumnIndex("age"));
					                     String survey_date = cursor.getString(cursor.getColumnIndex("survey_date"));
					                     String visit_type = cursor.getString(cursor.getColumnIndex("ex_text2"));
					                     int visit_no = cursor.getInt(cursor.getColumnIndex("visit_no"));
					                     String rch_id1 = cursor.getString(cursor.getColumnIndex("rch_id"));
					                     String rchSrNo = cursor.getString(cursor.getColumnIndex("rchSrNo"));
					                     // This local asha_id shadows the field, so the row's ASHA
					                     // is sent, not the spinner's.
					                     String asha_id = cursor.getString(cursor.getColumnIndex("asha_id"));
					                     String case_no = cursor.getString(cursor.getColumnIndex("case_no"));
					                     String financial_year = cursor.getString(cursor.getColumnIndex("financial_year"));
					                     String address = cursor.getString(cursor.getColumnIndex("address"));
					                     String hage = cursor.getString(cursor.getColumnIndex("hage"));
					                     String adhar = cursor.getString(cursor.getColumnIndex("adhar"));
					                     String hadhar = cursor.getString(cursor.getColumnIndex("hadhar"));
					                     int religion = cursor.getInt(cursor.getColumnIndex("religion"));
					                     int caste = cursor.getInt(cursor.getColumnIndex("caste"));
					                     int bpl = cursor.getInt(cursor.getColumnIndex("bpl"));
					                     String whose_mobile = cursor.getString(cursor.getColumnIndex("whose_mobile"));
					                     intentHome.putExtra("ec_no", ec_no);
					                     // EC_RCH_ID and rch_id carry the same rch_id value.
					                     intentHome.putExtra("EC_RCH_ID", cursor.getString(cursor.getColumnIndex("rch_id")));   
					                     intentHome.putExtra("rch_id", rch_id1);
					                     intentHome.putExtra("name", name);
					                     intentHome.putExtra("hname", hname);
					                     intentHome.putExtra("mcts_id", mcts_id);
					                     intentHome.putExtra("age", age);
					                     intentHome.putExtra("rchSrNo", rchSrNo);
					                     intentHome.putExtra("mobile", mobile);
					                     intentHome.putExtra("asha_id", asha_id);
					                     // Village and subcenter come from this activity's fields,
					                     // not from the row.
					                     intentHome.putExtra("village", village_name);
					                     intentHome.putExtra("subcenter", subcenter1);
					                     intentHome.putExtra("anm_id", anm_id);
					                     intentHome.putExtra("language",language);
					                     intentHome.putExtra("state_code",state_code);
					                     intentHome.putExtra("district_code",district_code);
					                     intentHome.putExtra("healthblock_code",healthblock_code);
					                     intentHome.putExtra("healthfacility_code",healthfacility_code);
					                     intentHome.putExtra("healthsubfacility_code",healthsubfacility_code);
					                     intentHome.putExtra("village_code",village_code);
					                     intentHome.putExtra("taluka_code",taluka_code);
					                     intentHome.putExtra("HealthFacility_Type",HealthFacility_Type);	
					                     intentHome.putExtra("language", language);
					                     setLocale(language);
					                     startActivity(intentHome);
			                     } else {	                    	
			        				showAlert(getResources().getString(R.string.pending_records));
	                     	}
	                     } else {
	                    	 showAlert(getResources().getString(R.string.pending_records));
	                     }
	        			
	        		
	                     }
	                     });

	}
	
	 @Override
	 public void onDestroy() {
	 	// Both cursors are closed before the database adapter is closed.
	 	if (c != null)
	 		c.close();
	 	if (listCursor != null)
	 		listCursor.close();
	 	mydb.close();
	 	super.onDestroy(); 
	 }
	
	@Override
	protected void onResume()
	{	
		super.onResume();
		// The check is repeated on every return to the foreground, so the status icon follows
		// connectivity changes made while the activity was away.
		radio_on= Connectivity.isConnectingToInternet(getApplicationContext());	
	    if(radio_on) {
	    	internet_status.setBackgroundResource(R.drawable.btn_internet2);
	    } else {
	    	internet_status.setBackgroundResource(R.drawable.btn_internet1);
	    }
		setLocale("");
	}  

	@SuppressWarnings("deprecation")
	public void setLocale(String lang)  {
		// The locale code is read from the GlobalVariable application object and written into the
		// shared Resources configuration, which affects later getString calls.
		String languge_code = ((GlobalVariable) getApplication()).getLocale();
		Locale myLocale = new Locale(languge_code);
		Resources res = getResources();
	    DisplayMetrics dm = res.getDisplayMetrics();
	    Configuration conf = res.getConfiguration();
	    conf.locale = myLocale;
	    res.updateConfiguration(conf, dm); 
	}
	
	/**
	 * A code equal to "all" in any case gives the single label "All"; any other code queries its
	 * villages, and a query with no rows gives an empty list.
	 */
	public List<String> getAllVillageList(String subhealthcenter_code){
		List<String> labels = new ArrayList<String>();
		if(!subhealthcenter_code.equalsIgnoreCase("all")) {
	    	// This reuses the shared field c, so the cursor stays there until a listener or
	    	// onDestroy closes it.
	    	c = mydb.getSelectVillageNewVillageDets(subhealthcenter_code);
	    	if (c.moveToFirst()){
				do {
				String village= c.getString(c.getColumnIndex("village_name"));
				labels.add(village);
			  } while (c.moveToNext());
	
			}
    	} else {
    		labels.add("All");
    	}
		return labels;
    }
	
	private void swapListCursor(Cursor cursor) {
		// Passing the cursor that is already installed does not close it, so the list never loses
		// its live data.
		if (listCursor != null && listCursor != cursor)
			listCursor.close();
		listCursor = cursor;
	}
	
	@Override
	public void Pback(View v) {
		// Closing this screen returns to whichever activity launched it.
		finish();
	}

	@Override
	public void Phome(View v) {
		// CLEAR_TOP with SINGLE_TOP brings an existing Home to the front and removes the
		// activities above it; the finish_all extra goes along to Home.
		Intent intentHome2 = new Intent(getApplicationContext(),Home.class);
		intentHome2.putExtra("finish_all", true); 
    	intentHome2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intentHome2);
	}
	
	public void showAlert(String text)    {   
        // Shows the message under the app name with one OK button, whose handler does nothing
        // apart from the dialog's default dismissal.
        new AlertDialog.Builder(this)
        .setTitle(getResources().getString(R.string.app_name))
        .setMessage(text)
        .setPositiveButton(getResources().getString(R.string.lb_bw_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
         })
         .show();
        
    }
}
