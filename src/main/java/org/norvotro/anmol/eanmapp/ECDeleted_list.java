/*
 * Shows deleted EC records from the local database in a list, filtered by subcenter, village,
 * financial year, search text or alphabetical order. Choosing a subcenter refills the village
 * spinner, and choosing a village resolves a village code and reloads the list. The year spinner
 * pairs that stored village code with the chosen year. Lookups share the field c, which the
 * listeners close before reassigning and onDestroy closes at the end. Each reload builds a new
 * LazyCursorAdapterECDeleted with the same column-to-view mapping, and most reloads also rewrite
 * the record count.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.norvotro.anmol.R;

public class ECDeleted_list extends SuperListActivity {
	

	private static final String TAG = ECDeleted_list.class.getSimpleName();

	/**
	 * Static, so the value is shared across instances; onCreate and onResume both refresh it from
	 * Connectivity.isConnectingToInternet.
	 */
	static boolean radio_on = false;
	ToggleButton internet_status;

	
	ImageView Search_image,atozsort;
	EditText search;

	
	ListView lst;
	private DBAdapter mydb;
	/**
	 * Shared cursor reused by the spinner listeners and by getAllVillageList and getAllAshaList.
	 */
	Cursor c;
	TextView total_record;
	
	/**
	 * The subcenter listener sets this twice in a row; the second lookup overwrites it with column
	 * 0 of getSubcenterCodeVillageDets.
	 */
	String healthsubfacility_code;
	
	String subcenter1;
	/**
	 * village_code starts from the intent extras, or null without them; the village listener then
	 * sets it, using "" for "All".
	 */
	String village_code,financial_year;
	Spinner village,subcenter,year;
	Spinner asha;
	String asha_id1;


	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.anc_list);
		Log.v(TAG, "********* " + TAG + " *********");

		mydb= DBAdapter.getInstance(getApplicationContext());
		
		 // Only village_code is kept from the extras; the other getString calls keep no result.
		 final Bundle extras = getIntent().getExtras();	
	        if(extras !=null)
	        {
				 extras.getString("arep_id");	
			     extras.getString("state_code");		
				 extras.getString("district_code");	
				 extras.getString("healthblock_code");	
				 extras.getString("healthfacility_code");
				 extras.getString("healthsubfacility_code");	
				 extras.getString("taluka_code");	
				 extras.getString("anm_id");		
				 extras.getString("subcenter");		
				 village_code = extras.getString("village_code");
				 extras.getString("HealthFacility_Type");
	        }
		
		Search_image=(ImageView)findViewById(R.id.search_button);
	    search=(EditText)findViewById(R.id.search);
        
		
		subcenter = (Spinner) findViewById(R.id.subcenter);
		
		// The subcenter names come from getAllSubCentersVillageDetsAll; the selected name is the
		// key for both lookups below.
		List<String> lables = mydb.getAllSubCentersVillageDetsAll();	
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, lables);		     
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		subcenter.setAdapter(dataAdapter);
			subcenter.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				String item = parent.getItemAtPosition(position).toString();
				// Each lookup closes the cursor c held before reassigning it.
				if (c != null)
					c.close();
				c = mydb.getSubcenterCode(item);
				
				// With no matching row, healthsubfacility_code and subcenter1 keep their previous
				// values.
				if (c.moveToFirst()) {
					healthsubfacility_code = c.getString(c.getColumnIndex("HealthSubFacility_Code"));
					subcenter1 = item;
				}
				
				
				c.close();
				c = mydb.getSubcenterCodeVillageDets(item);
				
				// Holds column 0 of the village-details row, or "all" when there is none. For
				// example, a subcenter with no row leaves the village spinner holding only "All",
				// and picking that sets village_code to "".
				String address_cntn = null;
				if (c.moveToFirst()) {
					address_cntn = c.getString(0);
					healthsubfacility_code = c.getString(0);
					subcenter1 = item;

				} else {

					address_cntn = "all";
				}
				c.close();

					List<String> lables = getAllVillageList(address_cntn);
					ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ECDeleted_list.this, android.R.layout.simple_spinner_item, lables);
					dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// The village adapter is replaced on every subcenter selection, so the village
					// choices always follow the current subcenter.
					village.setAdapter(dataAdapter);
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
        
        
        //-------------------------------- Select village spiner data -----
		
		List<String> list = new ArrayList<String>();
		
		village = (Spinner) findViewById(R.id.village);
		
		// "" is not "all", so this first list comes from the database query, not the fixed "All"
		// entry.
		List<String> lables1 = getAllVillageList("");
		ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, lables1);		     
		dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		village.setAdapter(dataAdapter1);
			village.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				String item = parent.getItemAtPosition(position).toString();
				if (c != null)
					c.close();
				c = mydb.getVillageCode(item);
				
				// "All" is matched ignoring case and clears the filter; for other names, a lookup
				// with no row leaves village_code unchanged.
				if (item.equalsIgnoreCase("All")) {
					village_code="";
				}
				else{
				if (c.moveToFirst()) {
					village_code = c.getString(c.getColumnIndex("village_code"));					
				}
				}
				
				
				// Reloads the list for the resolved village code.
				Cursor cursor= mydb.getDeletedECList(village_code);
				
				// from1 and to1 are parallel arrays: hname goes to name_entry, name to edd_entry
				// and _id to slno, so their order must match.
				String[] from1 = new String[] { "hname","name","_id"};
				int[] to1 = new int[] { R.id.name_entry,R.id.edd_entry,R.id.slno};
				
				lst = (ListView)findViewById(android.R.id.list);						
						LazyCursorAdapterECDeleted la11 = new LazyCursorAdapterECDeleted(
						ECDeleted_list.this, R.layout.list_row_deleted, cursor, from1,to1,mydb);
						 setListAdapter(la11);
						 
						 // The count text shows the same cursor count twice, e.g. 12 rows give
						 // total, 12, of, 12, records.
						 total_record.setText(getResources().getString(R.string.lb_ab_total)+ cursor.getCount()+getResources().getString(R.string.lb_ab_of)+ cursor.getCount()+ getResources().getString(R.string.lb_ab_records));
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		
		//-------------------------------- Select village spiner data -----
		
		

		
		//--------------------------select asha spinner ----------------------
		asha = (Spinner) findViewById(R.id.asha);
		
		List<String> lables2 = getAllAshaList();
		
	    Set<String> set = new LinkedHashSet<String>(lables2); // drop duplicate names, keep order
		
		// The ArrayAdapter needs a List, so the de-duplicated set is copied back in its insertion
		// order.
		List<String> PersonList2 = new ArrayList<String>(set);
		
		ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, PersonList2);		     
		dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		asha.setAdapter(dataAdapter2);
			asha.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				String item = parent.getItemAtPosition(position).toString();
				if (c != null)
					c.close();
				// If the name has no row, asha_id1 keeps its previous value.
				c = mydb.getAshaCode(item);
				
				if (c.moveToFirst()) {
					asha_id1 = c.getString(c.getColumnIndex("asha_code"));

				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		//--------------------------select asha spinner ----------------------

		
		//-------------------INTERNET ON ,OFF TOGGEL -----------------------
		internet_status = (ToggleButton)findViewById(R.id.internet_status);
		// Only the background drawable changes with connectivity: btn_internet2 when connected,
		// btn_internet1 otherwise.
		radio_on=Connectivity.isConnectingToInternet(getApplicationContext());
		if(radio_on == true)
			{
				internet_status.setBackgroundResource(R.drawable.btn_internet2);
			}
		else
				internet_status.setBackgroundResource(R.drawable.btn_internet1);
		
		// ---------------------------------------------------------------------------------------------------------
		
		TextView tvheading=(TextView)findViewById(R.id.tvheading);
		tvheading.setText(  getResources().getString(R.string.lb_ec_deleted));
		
		// total_record is looked up here; the spinner listeners that write to it run when the
		// spinners deliver a selection.
		total_record=(TextView) findViewById(R.id.total_record);	
		
		mydb= DBAdapter.getInstance(getApplicationContext());

		// First load uses village_code from the extras; unlike the listener reloads, it does not
		// set the count text.
		Cursor cursor= mydb.getDeletedECList(village_code);
		
		String[] from1 = new String[] { "hname","name","_id"};
		int[] to1 = new int[] { R.id.name_entry,R.id.edd_entry,R.id.slno};
		
		lst = (ListView)findViewById(android.R.id.list);				
		
				LazyCursorAdapterECDeleted la11 = new LazyCursorAdapterECDeleted(
				ECDeleted_list.this, R.layout.list_row_deleted, cursor, from1,to1,mydb);
				 setListAdapter(la11);
		
		// ***********************************************************************************************************************	
			 ////Shorting on --------------A to Z ---->
				atozsort=(ImageView)findViewById(R.id.atozsort);
				
				atozsort.setOnClickListener(new View.OnClickListener() { 
					@Override
					public void onClick(View v) {
						
						// getAllDeletedEcsListAlpha takes no arguments, so the sorted list ignores
						// the chosen village and year.
						Cursor c1= mydb.getAllDeletedEcsListAlpha();
						
						total_record.setText( getResources().getString(R.string.lb_ab_total)+c1.getCount()+ getResources().getString(R.string.lb_ab_of)+ c1.getCount() + getResources().getString(R.string.lb_ab_records));
						
						LazyCursorAdapterECDeleted la11 = new LazyCursorAdapterECDeleted(
								ECDeleted_list.this, R.layout.list_row_deleted, c1, from1,to1,mydb);
								 setListAdapter(la11);
	                     }
					});
				

				////Shorting on --------------A to Z ---->
			
				/* ----------------------------------------------------------------------------------------------------------------   */
				    Search_image.setOnClickListener(new View.OnClickListener() { 
						@Override
						public void onClick(View v) {
							
							// The raw EditText text is passed unchanged as the search term.
							Cursor cursor= mydb.getAllDeletedEcsListCustom(search.getText().toString());
							
							total_record.setText(  getResources().getString(R.string.lb_ab_total)+cursor.getCount()+ getResources().getString(R.string.lb_ab_of)+ cursor.getCount() + getResources().getString(R.string.lb_ab_records));
							
							LazyCursorAdapterECDeleted la11 = new LazyCursorAdapterECDeleted(
									ECDeleted_list.this, R.layout.list_row_deleted, cursor, from1,to1,mydb);
									 setListAdapter(la11);
		                     }
						});
				    
				    /* ----------------------------------------------------------------------------------------------------------------   */
					
				  year = (Spinner) findViewById(R.id.year);
					
					// Years come from AppUtils.getFinancialYearList; "All" becomes "" and any
					// other entry is passed as-is.
					List<String> lables5 = AppUtils.getFinancialYearList();
					
					ArrayAdapter<String> dataAdapter5 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, lables5);		     
					dataAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					year.setAdapter(dataAdapter5);
					year.setOnItemSelectedListener(new OnItemSelectedListener() {
						
						@Override
						public void onItemSelected(AdapterView<?> parent, View view,
								int position, long id) {
							
						
							String item = parent.getItemAtPosition(position).toString();
						
							if (item.equalsIgnoreCase("All")) {
								financial_year ="";
							}
							else{
								financial_year =item;
							    }
							
							{
								// The year query runs once here; its cursor fills both the list
								// and the count text.
								Cursor c1= mydb.getDeletedECListYearWise(village_code, financial_year);
								
								total_record.setText(getResources().getString(R.string.lb_ab_total)+  c1.getCount()+getResources().getString(R.string.lb_ab_of)+ c1.getCount()+ getResources().getString(R.string.lb_ab_records));
								
							     LazyCursorAdapterECDeleted la111 = new LazyCursorAdapterECDeleted(ECDeleted_list.this, R.layout.list_row_deleted, c1, from1,to1,mydb);
								 setListAdapter(la111);
							}
							
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
							
						}
					});
					
//--------------------------select financial year  spinner ----------------------
		
		
	}
	
	@Override
	public void onDestroy() {
		// The shared cursor is closed before the database and before super.onDestroy.
		if (c != null)
			c.close();		
		mydb.close();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
	 super.onResume();
	    // onResume also runs right after onCreate, so the list is loaded again at start, and on
	    // each resume the village-filtered list replaces any year, search or sort view.
	    radio_on=Connectivity.isConnectingToInternet(getApplicationContext());
		if(radio_on == true)
			{
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
			}
		else
				internet_status.setBackgroundResource(R.drawable.btn_internet1);
		
		mydb= DBAdapter.getInstance(getApplicationContext());
		
		// Uses the current village_code, so the list returns to the last chosen village.
		Cursor cursor= mydb.getDeletedECList(village_code);
		
		String[] from1 = new String[] { "hname","name","_id"};
		int[] to1 = new int[] { R.id.name_entry,R.id.edd_entry,R.id.slno};
		
				LazyCursorAdapterECDeleted la11 = new LazyCursorAdapterECDeleted(
				ECDeleted_list.this, R.layout.list_row_deleted, cursor, from1,to1,mydb);
				 setListAdapter(la11);
		
		
    }
	
	/**
	 * For "all", returns the single entry "All"; otherwise returns village_name from each row in
	 * query order, or an empty list when there are no rows. It assigns its query to the shared
	 * field c.
	 */
	public List<String> getAllVillageList(String addres)
	 {
		 List<String> PersonList2 = new ArrayList<String>();
		 
		 if (addres.equalsIgnoreCase("all")) { 
			 PersonList2.add("All");	 
		 }
		 else{
			 
			 c = mydb.getSelectVillageNewVillageDets(addres);	
		 if (c.moveToFirst()) {
			 do {
				 	String tbl_ward = c.getString(c.getColumnIndex("village_name"));		
				 
				 PersonList2.add(tbl_ward);	 
			 }
			 while (c.moveToNext());
		 }
		 }
		 return PersonList2;
	 }
	
	//select Asha List
		 public List<String> getAllAshaList()
		 {
			 // Returns asha_name from each row in query order, duplicates included; the caller
			 // removes duplicates before filling the spinner.
			 List<String> PersonList2 = new ArrayList<String>();
			 
			 c = mydb.getSelectAsha();	
			 if (c.moveToFirst()) {
				 do {
					 	String tbl_ward = c.getString(c.getColumnIndex("asha_name"));		
						 
						 PersonList2.add(tbl_ward);	 
					 }
					 while (c.moveToNext());
	    }
			 return PersonList2;
		 }
		 
	/**
	 * Back handler: finishes this screen and returns to the previous activity.
	 */
	@Override
	public void Pback(View v) {
		finish();		
	}
	
	@Override
	public void Phome(View v) {
		Intent i = new Intent(getApplicationContext(), Home.class);
		// The finish_all extra is read by Home, which is not shown here.
		i.putExtra("finish_all", true);
		// With CLEAR_TOP and SINGLE_TOP, an existing Home in the task has the activities above it
		// cleared and receives this intent through onNewIntent instead of being recreated.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
	}
	

	

}
