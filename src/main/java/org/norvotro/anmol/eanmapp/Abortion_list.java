/*
 * Shows the abortion records stored in the local database as a list, which the user can narrow by
 * village, financial year or search text, or re-sort alphabetically. onCreate sets up spinners for
 * subcenter, village, ASHA and year. Picking a subcenter refills the village spinner. Picking a
 * village or year, searching or sorting runs a new query, sets a fresh LazyCursorAdapterAbortion
 * as the list adapter and rewrites the total-records label. One shared lookup cursor c is reused
 * by the listeners and helper methods, and each one closes the previous cursor before reassigning
 * it. onResume refreshes the connectivity icon and resets the list to the unfiltered query.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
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
import java.util.LinkedHashSet;
import java.util.List;

import org.norvotro.anmol.R;

public class Abortion_list extends SuperListActivity {
	private static final String TAG = Abortion_list.class.getSimpleName();


	/**
	 * Filled in by the spinner listeners below: the subcenter listener sets healthsubfacility_code
	 * and subcenter1, the village listener sets village_code and healthfacility_code, and the ASHA
	 * listener sets asha_id1.
	 */
	String healthfacility_code, healthsubfacility_code, asha_id1,village_code,subcenter1;
	 
	/**
	 * Static, so one value is shared by every instance; onCreate and onResume recompute it from
	 * Connectivity before setting the toggle background.
	 */
	static boolean radio_on=false;
	private DBAdapter mydb;
	/**
	 * Shared lookup cursor used by the listeners and by getAllVillageList and getAllAshaList;
	 * onDestroy closes whichever one is still open.
	 */
	Cursor c;
	Spinner village, subcenter,  asha, year;
	EditText search;
	ImageView Search_image,atozsort;
	TextView total_record;
	ToggleButton  internet_status;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.anc_list);
		Log.v(TAG, "********* " + TAG + " *********");
		mydb = DBAdapter.getInstance(getApplicationContext());

		//get the extra values from previous activity
		Bundle extras = getIntent().getExtras();
		if (extras != null) {

			extras.getString("arep_id");
			extras.getString("state_code");
			extras.getString("district_code");
			extras.getString("healthblock_code");
			extras.getString("healthfacility_code");
			extras.getString("healthsubfacility_code");
			extras.getString("taluka_code");
			extras.getString("anm_id");
			extras.getString("subcenter");
			extras.getString("HealthFacility_Type");
			
		}
		
		Search_image=(ImageView)findViewById(R.id.search_button);
		search=(EditText)findViewById(R.id.search);
		subcenter = (Spinner) findViewById(R.id.subcenter);
		List subcenterList = mydb.getAllSubCentersVillageDetsAll();
		ArrayAdapter<String> subcenterListAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, subcenterList);
		subcenterListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		subcenter.setAdapter(subcenterListAdapter);
		// This listener writes to the village spinner, which is only assigned further down in
		// onCreate; it depends on the spinner's selection callback arriving after onCreate has
		// finished.
		subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener( ) {
				@Override
				public void onItemSelected(final AdapterView adapter,
						final View view, final int arg2, final long arg3) {
				
					String subCenterName = adapter.getItemAtPosition(arg2).toString();
					if (c != null) c.close();
					c = mydb.getSubcenterCode(subCenterName);
					// If the name has no match, healthsubfacility_code and subcenter1 keep their
					// earlier values.
					if (c.moveToFirst()) {
						healthsubfacility_code = c.getString(c
								.getColumnIndex("HealthSubFacility_Code"));
						subcenter1=subCenterName;
					}
					
					String SubCenterType;
					
					c.close();
					// The second lookup wins: its column 0 becomes both the type passed to
					// getAllVillageList and the new healthsubfacility_code.
					c = mydb.getSubcenterCodeVillageDets(subCenterName);

					if (c.moveToFirst()) {
						 SubCenterType = c.getString(0);
						healthsubfacility_code = c.getString(0);
						subcenter1=subCenterName;
					} else {
					   // With no row, "all" makes getAllVillageList return just the single entry
					   // "All".
					   SubCenterType = "all";
					}
					List villageList = getAllVillageList(SubCenterType);
					ArrayAdapter<String> villageListAdapter = new ArrayAdapter<String>(Abortion_list.this,
							android.R.layout.simple_spinner_item, villageList);
					villageListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					village.setAdapter(villageListAdapter);
				}
				
				@Override
				public void onNothingSelected(final AdapterView<?> arg0) {
				}
			});
		
		village = (Spinner) findViewById(R.id.village);
		List<String> villageList = new ArrayList<String>();
		villageList = getAllVillageList("");
		ArrayAdapter<String> villageListAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, villageList);
		villageListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		village.setAdapter(villageListAdapter);
		
		village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(final AdapterView adapter,final View arg1, int arg2, long arg3) {
			String villageName = adapter.getItemAtPosition(arg2).toString();
			if (c != null) c.close();
			c =mydb.getVillageCode(villageName);
			// "All" clears village_code to an empty string, but the lookup cursor above is still
			// opened and left in c.
			if (villageName.equalsIgnoreCase("All")) {
				village_code = "";
			} else {
				// An unmatched village name leaves village_code at its previous value.
				if (c.moveToFirst()) {
					village_code = c.getString(c.getColumnIndex("village_code"));
				}
			}
				// This cursor is handed to the adapter rather than stored in c, so the lookups do
				// not close it.
				Cursor cursor = mydb.getAbortionList1(village_code);
				healthfacility_code=mydb.getHealthFacilityCode(village_code);

				String[] columns = new String[] { "hname","name", "_id"};
				int[] to = new int[] {R.id.name_entry,R.id.edd_entry, R.id.slno};
				LazyCursorAdapterAbortion dataSource = new LazyCursorAdapterAbortion(Abortion_list.this,R.layout.list_row, cursor, columns, to,mydb);
				setListAdapter(dataSource);
				
				// Both counts read the same cursor, so 12 rows give the label total, 12, of-text,
				// 12, records-text.
				total_record
				.setText(getResources().getString(R.string.lb_ab_total)
						+ cursor.getCount()
						+ getResources().getString(R.string.lb_ab_of)
						+ cursor.getCount()
						+ getResources().getString(R.string.lb_ab_records));		
				
			}
		
		public void onNothingSelected(AdapterView<?> arg0) {
		}
		});
	
		//spinner for asha
		asha = (Spinner) findViewById(R.id.asha);
		List<String> ashabean = new ArrayList<String>();
		List ashaList = getAllAshaList();
		// Passing the names through a LinkedHashSet drops repeated names and keeps first-seen
		// order, for example [A, B, A] becomes [A, B].
		ashabean = new ArrayList<String>(new LinkedHashSet<String>(ashaList));
		ArrayAdapter<String> ashaAdapter = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, ashabean);
		ashaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		asha.setAdapter(ashaAdapter);
		asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(final AdapterView adapter,
					final View arg1, int arg2, long arg3) {
				String ashaBean = adapter.getItemAtPosition(arg2).toString();
				if (c != null) c.close();
				// If the name is not found, asha_id1 keeps its previous value.
				c = mydb.getAshaCode(ashaBean);
				if (c.moveToFirst()) {
					asha_id1 = c.getString(c.getColumnIndex("asha_code"));
				}

			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
			
			internet_status = (ToggleButton) findViewById(R.id.internet_status);
			// The same check is repeated in onResume so the icon follows connectivity changes.
			radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
			if (radio_on == true) {
					
					internet_status.setBackgroundResource(R.drawable.btn_internet2);
			} else {
					internet_status.setBackgroundResource(R.drawable.btn_internet1);

			}
	
			TextView tvheading = (TextView) findViewById(R.id.tvheading);
			tvheading.setText(getResources().getString(R.string.lb_ab_al));
	
			total_record = (TextView) findViewById(R.id.total_record);
			mydb = DBAdapter.getInstance(getApplicationContext());
			// from and to are final so the click and year listeners below can reuse the same
			// column-to-view mapping.
			final Cursor cursor = mydb.getAbortionList();
			final String[] from = new String[] { "hname","name", "_id" };
			final int[] to = new int[] { R.id.name_entry, R.id.edd_entry,R.id.slno};
		
			LazyCursorAdapterAbortion dataSource = new LazyCursorAdapterAbortion(this,
					R.layout.list_row, cursor, from, to, mydb);
			setListAdapter(dataSource);
		
	//////////////all names are shown in sorted order-Atozsort//////////////////////
		atozsort=(ImageView)findViewById(R.id.atozsort);
		atozsort.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each tap runs a new query and replaces the current adapter, dropping any
				// village, year or search filter shown before.
				final Cursor cursor = mydb.getAbortionListAlpha();
				total_record
				.setText(getResources().getString(R.string.lb_ab_total)
						+ cursor.getCount()
						+ getResources().getString(R.string.lb_ab_of)
						+ cursor.getCount()
						+ getResources().getString(R.string.lb_ab_records));

				LazyCursorAdapterAbortion dataSource = new LazyCursorAdapterAbortion(Abortion_list.this,
						R.layout.list_row, cursor, from, to, mydb);
				setListAdapter(dataSource);
				

			}
		});
		
		
		Search_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search text goes to the query as typed; an empty field is passed as an empty
				// string.
				final Cursor cursor = mydb.getAbortionListCustom(search.getText().toString());
				total_record.setText(getResources().getString(R.string.lb_ab_total)+ cursor.getCount()+ getResources().getString(R.string.lb_ab_of)
						+ cursor.getCount()+ getResources().getString(R.string.lb_ab_records));
				LazyCursorAdapterAbortion dataSource = new LazyCursorAdapterAbortion(Abortion_list.this,
				R.layout.list_row, cursor, from, to, mydb);
				setListAdapter(dataSource);
			
				
			}
		});
		final ListView lv = (ListView) findViewById(android.R.id.list);

		year = (Spinner)findViewById(R.id.year);
		List yearList = AppUtils.getFinancialYearList();
		ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, yearList);
		yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		year.setAdapter(yearAdapter);
		year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(final AdapterView adapter,
					final View view, final int arg2, final long arg3) {
			String yearSelected = adapter.getItemAtPosition(arg2).toString();
			// "All" becomes an empty string before the query, just as the village listener does
			// for village_code.
			if (yearSelected.equalsIgnoreCase("All")) {
				yearSelected = "";
			}
			Cursor cursor = mydb.getAbortionList_ForYear(yearSelected);
			// Both counts come from the cursor above.
			total_record.setText(getResources().getString(R.string.lb_ab_total)
			+ cursor.getCount()
			+ getResources().getString(R.string.lb_ab_of)
			+ cursor.getCount()
			+ getResources().getString(R.string.lb_ab_records));
			LazyCursorAdapterAbortion dataSource = new LazyCursorAdapterAbortion(Abortion_list.this,
			R.layout.list_row, cursor, from, to, mydb);
			setListAdapter(dataSource);
			}
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
			});	
	}//oncreate

	
	@Override 
 	public void onDestroy() {
		// c may hold the cursor from the most recent lookup, so it is closed here before the
		// database handle.
		if (c != null)
			c.close();
 		// Closes the handle returned by DBAdapter.getInstance before the activity is torn down.
 		mydb.close();
 		super.onDestroy();
 	}
 	@Override
    protected void onResume() {
     	super.onResume();
     	// Runs on every resume because connectivity may have changed while the activity was
     	// paused.
     	radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
		if (radio_on == true) {					
				internet_status.setBackgroundResource(R.drawable.btn_internet2);
		} else {
				internet_status.setBackgroundResource(R.drawable.btn_internet1);

		}
 		mydb = DBAdapter.getInstance(getApplicationContext());
 		// onResume also runs right after onCreate, so this unfiltered list replaces the one built
 		// there, and returning to the screen discards any active filter.
 		Cursor cursor = mydb.getAbortionList();
 		String[] columns = new String[] { "hname","name", "_id" };
 		int[] to = new int[] {R.id.name_entry,R.id.edd_entry, R.id.slno};
 		LazyCursorAdapterAbortion dataSource = new LazyCursorAdapterAbortion(this,R.layout.list_row, cursor, columns, to,mydb);
 		setListAdapter(dataSource);
 	}
 	/**
 	 * Only the exact word "all", in any letter case, returns the single entry "All". Any other
 	 * type, including the empty string passed during onCreate, queries village names through c. An
 	 * empty result gives an empty list.
 	 */
 	public List<String> getAllVillageList(String SubCenterType) {
		List<String> villageList = new ArrayList<String>();
	

		if (!(SubCenterType).equalsIgnoreCase("all")) {
			if (c != null) c.close();
			c = mydb.getSelectVillageNewVillageDets((SubCenterType));
			if (c.moveToFirst()) {
				do {
					villageList.add(c.getString(c.getColumnIndex("village_name")));
				} while (c.moveToNext());

			}
		} else {
			villageList.add("All");
		
		}
	
		return villageList;
	}
	/**
	 * Returns names in the order the cursor gives them, duplicates included; onCreate removes the
	 * duplicates. The previous c is closed first.
	 */
	public List<String> getAllAshaList() { 
		List<String> ashaAllList = new ArrayList<String>();
		if (c != null) c.close();
		c = mydb.getSelectAsha();
		if (c.moveToFirst()) {
			do {
				ashaAllList.add(c.getString(c.getColumnIndex("asha_name")));
			} while (c.moveToNext());

		}
	
		return ashaAllList;
	}


	@Override
	public void Pback(View v)
	{
		// Back simply finishes this activity, returning to whatever started it.
		finish();
	}
	@Override
	public void Phome(View v)
	{

		Intent go1 = new Intent(getApplicationContext(),Home.class);
		go1.putExtra("finish_all", true);
		// CLEAR_TOP with SINGLE_TOP reuses an existing Home and removes activities above it, and
		// the finish_all extra goes with the intent.
		go1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(go1);
	}

}
