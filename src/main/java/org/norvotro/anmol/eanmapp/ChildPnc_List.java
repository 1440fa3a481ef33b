/*
 * Shows child PNC records from the local database in a list that can be filtered by village
 * (picked after a subcenter), by year or by search text, or sorted A to Z. Every list query builds
 * a new LazyCursorAdapterInfant, and setInfantAdapter closes the cursor of the adapter it
 * replaces. The field c is a single scratch cursor for lookup queries; each user closes it before
 * reassigning it, and onDestroy closes the last one. Tapping a row reads its columns and opens
 * ChildPnc with them as extras. onResume reloads the full list each time the screen returns.
 */
package org.norvotro.anmol.eanmapp;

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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import org.norvotro.anmol.R;

/**
 * Spinner callbacks and the shared cursor field tie these members together, so a lookup in one
 * callback can close a cursor another just used.
 */
public class ChildPnc_List extends SuperListActivity
{
	/**
	 * Comes from the launching intent and is passed on to ChildPnc; it stays null when no extras
	 * were sent.
	 */
	String language;
	
	private static final String TAG = ChildPnc_List.class.getSimpleName();
	/**
	 * Obtained from DBAdapter.getInstance here and again in onResume, and closed in onDestroy.
	 */
	private DBAdapter mydb;
	
	String subcenter1, village_code,healthfacility_code, asha_id1;
	/**
	 * Static, so every instance shares it; it is refreshed in onCreate and onResume before the
	 * connectivity icon is chosen.
	 */
	static boolean radio_on = false;
	/**
	 * Shared lookup cursor. Any code that reassigns it closes the old one first, so no reader may
	 * keep a reference across another lookup.
	 */
	Cursor c;
	Spinner subcenter, village, asha, year;
	ImageView search_button, atozsort;
	TextView total_record;
	EditText search;
	ListView lst;
	ToggleButton internet_status;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Comes after the no-title request, because window features must be requested before the
		// content view is set.
		setContentView(R.layout.anc_list);
		
		Log.v(TAG,"********* "+TAG+" *********");
	
		// Applied before any string resource is read, so the heading and record counts use the
		// app's chosen locale.
		setLocale("");
		
		GlobalVariable gv = (GlobalVariable) getApplicationContext();
		
		
		Bundle b = getIntent().getExtras();
		if(b != null) {
			language=b.getString("language");
			b.getString("subcenter");
		}
		
		mydb = DBAdapter.getInstance(getApplicationContext());
		
		subcenter = (Spinner) findViewById(R.id.subcenter);
		List<String> subcenterlist = new ArrayList<String>();
		subcenterlist = mydb.getAllSubCentersVillageDetsAll();
		ArrayAdapter<String> subcenterdataAdapter = new ArrayAdapter<String>(ChildPnc_List.this, android.R.layout.simple_spinner_item, subcenterlist);
		subcenterdataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		subcenter.setAdapter(subcenterdataAdapter);
		// Android also fires this for the first selection after layout, so the village spinner is
		// rebuilt once at start-up.
		subcenter.setOnItemSelectedListener(new OnItemSelectedListener() {		
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String label = parent.getItemAtPosition(position).toString();
				if(c!=null)c.close();
				c = mydb.getSubcenterCodeVillageDets(label);
				String subcentercode = "all";
				// With no matching row the code stays "all", the village list becomes the single
				// entry "All", and subcenter1 keeps its previous value.
				if(c.moveToFirst()){
					subcentercode = c.getString(0);
					subcenter1 = label;
				}
				List<String> villagelist = new ArrayList<String>();
				// getAllVillageList reuses c and closes the subcenter cursor, which is why the
				// code was copied out first.
				villagelist = getAllVillageList(subcentercode);
				ArrayAdapter<String> villagedataAdapter = new ArrayAdapter<String>(ChildPnc_List.this, android.R.layout.simple_spinner_item, villagelist);
				villagedataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// A new adapter makes the village spinner select again, which reloads the list for
				// the new village list.
				village.setAdapter(villagedataAdapter);
			}
		
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
				
		village = (Spinner) findViewById(R.id.village);
		
		List<String> villagelist = new ArrayList<String>();
		// An empty code is not "all", so this runs the village query with an empty subcenter code
		// instead of giving the "All" entry.
		villagelist = getAllVillageList("");		
		ArrayAdapter<String> villagedataAdapter = new ArrayAdapter<String>(ChildPnc_List.this, android.R.layout.simple_spinner_item, villagelist);
		villagedataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		village.setAdapter(villagedataAdapter);
		village.setOnItemSelectedListener(new OnItemSelectedListener() {		
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// "All" clears village_code. A matching row sets both village_code and
				// healthfacility_code. Any other label leaves the earlier values in place.
				String label = parent.getItemAtPosition(position).toString();
				if(c!=null)c.close();
				c = mydb.getVillageCode(label);
				if( label.equalsIgnoreCase("All"))
				{	
					village_code = ""; 
				}
				else if(c.moveToFirst()){
					village_code = c.getString(c.getColumnIndex("village_code"));
					healthfacility_code = mydb.getHealthFacilityCode(village_code);
				}
				// This cursor belongs to the new adapter; the one it replaces is closed in
				// setInfantAdapter.
				Cursor c = mydb.getAllChildPncList1(village_code);
				// Maps hname to name_entry, name to edd_entry and _id to slno in each row.
				String fromFieldNames[] = new String[] {"hname", "name", "_id"};
				int[] toLayoutIDs = new int[] {R.id.name_entry, R.id.edd_entry, R.id.slno};
				// The same count fills both the total and the "of" part, e.g. 12 rows show as
				// total 12 of 12.
				total_record.setText(getResources().getString(R.string.lb_cpncl_total) + c.getCount() + getResources().getString(R.string.lb_cpncl_of)+c.getCount()+getResources().getString(R.string.lb_cpncl_records));
				LazyCursorAdapterInfant infant = new LazyCursorAdapterInfant(ChildPnc_List.this, R.layout.list_row, c, fromFieldNames, toLayoutIDs, mydb);				
				setInfantAdapter(infant);		
			}
		
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
				
		asha = (Spinner) findViewById(R.id.asha);
		List<String> ashalist = new ArrayList<String>();
		ashalist = getAllAshaList();
		// A LinkedHashSet drops repeated ASHA names but keeps first-seen order, e.g. [A, B, A]
		// becomes [A, B].
		List<String> ashalist1 = new ArrayList<String>(new LinkedHashSet<String>(ashalist));
		ArrayAdapter<String> ashadataAdapter = new ArrayAdapter<String>(ChildPnc_List.this, android.R.layout.simple_spinner_item, ashalist1);
		ashadataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		asha.setAdapter(ashadataAdapter);
		asha.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Only stores the chosen ASHA code; the list is not filtered again.
				String label = parent.getItemAtPosition(position).toString();
				if(c!=null)c.close();
				c = mydb.getAshaCode(label);
				if(c.moveToFirst())
				{
					asha_id1 = c.getString(c.getColumnIndex("asha_code"));
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		internet_status = (ToggleButton)findViewById(R.id.internet_status);
		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
		if (radio_on == true)
		{
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		}
		else
		{
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}
		
		// The heading is set from a string resource because the layout is shared with another
		// list.
		TextView tvheading = (TextView) findViewById(R.id.tvheading);
		
		tvheading.setText(getResources().getString(R.string.ChildPnc));
		total_record = (TextView) findViewById(R.id.total_record);
		search = (EditText) findViewById(R.id.search);
		
		// Set directly because no earlier adapter exists. onResume runs right after this and swaps
		// in a fresh adapter, closing this cursor.
		Cursor c = mydb.getAllChildPncList();
		// Final so the click and spinner listeners below can capture the mapping.
		final String fromFieldNames[] = new String[] {"hname", "name", "_id"};
		final int[] toLayoutIDs = new int[] {R.id.name_entry, R.id.edd_entry, R.id.slno};
		total_record.setText(getResources().getString(R.string.lb_cpncl_total) + c.getCount() + getResources().getString(R.string.lb_cpncl_of)+c.getCount()+getResources().getString(R.string.lb_cpncl_records));
		LazyCursorAdapterInfant infant = new LazyCursorAdapterInfant(this, R.layout.list_row, c, fromFieldNames, toLayoutIDs, mydb);
		setListAdapter(infant);
		
		atozsort = (ImageView) findViewById(R.id.atozsort);
		atozsort.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The alphabetical query ignores the village, year and search choices.
				Cursor c = mydb.getAllChildPncListAlpha();
				total_record.setText(getResources().getString(R.string.lb_cpncl_total) + c.getCount() + getResources().getString(R.string.lb_cpncl_of)+c.getCount()+getResources().getString(R.string.lb_cpncl_records));
				LazyCursorAdapterInfant infant = new LazyCursorAdapterInfant(ChildPnc_List.this, R.layout.list_row, c, fromFieldNames, toLayoutIDs, mydb);
				setInfantAdapter(infant);
			}
		});
		
		search_button = (ImageView) findViewById(R.id.search_button);
		search_button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
						// The raw text of the search box goes to the query.
						Cursor c =mydb.getAllChildPncListCustom(search.getText().toString());
						total_record.setText(getResources().getString(R.string.lb_cpncl_total) + c.getCount() + getResources().getString(R.string.lb_cpncl_of)+c.getCount()+getResources().getString(R.string.lb_cpncl_records));
						LazyCursorAdapterInfant infant = new LazyCursorAdapterInfant(ChildPnc_List.this, R.layout.list_row, c, fromFieldNames, toLayoutIDs, mydb);
						setInfantAdapter(infant);
			}
		});
				
	    lst = (ListView) findViewById(android.R.id.list);
	    lst.setOnItemClickListener(new OnItemClickListener()
	    {
			@Override
			public void onItemClick(AdapterView<?> listview, View view, int position, long id) 
			{				
				// A CursorAdapter item is its cursor moved to the tapped row, so columns are read
				// straight from it.
				Cursor list_cursor = (Cursor) listview.getItemAtPosition(position);
				
				String crch_id = list_cursor.getString(list_cursor.getColumnIndex("crch_id"));
				
				// Rows without a crch_id cannot open the PNC form, so only an alert is shown.
				if(crch_id==null)
				{
					
					AppUtils.showAlertDialog(ChildPnc_List.this, getString(R.string.child_mpid_not_available));
				}
				else
				{
					String child= list_cursor.getString(list_cursor.getColumnIndex("Deleted_From_Server"));
				  // A row flagged "1" as deleted from the server is blocked with an alert.
				  if(child.equalsIgnoreCase("1"))
					{
						AppUtils.showAlertDialog(ChildPnc_List.this,getString(R.string.record_deleted_from_Server));
		                
					} 
				  else {
					long _id = list_cursor.getLong(list_cursor.getColumnIndex("_id"));
					Long ec_no = list_cursor.getLong(list_cursor.getColumnIndex("ec_no"));
					String asha_id = list_cursor.getString(list_cursor.getColumnIndex("asha_id"));
					Integer infant_no = list_cursor.getInt(list_cursor.getColumnIndex("infant_no"));
					String child_mcts=list_cursor.getString(list_cursor.getColumnIndex("child_mcts"));
					String visit_no=list_cursor.getString(list_cursor.getColumnIndex("ex_text1"));
					Intent intent = new Intent(getApplicationContext(),ChildPnc.class);
					intent.putExtra("asha_id", asha_id);
					intent.putExtra("_id", _id);
					intent.putExtra("crch_id", crch_id);
					intent.putExtra("infant_no", infant_no);
					intent.putExtra("language", language);
					setLocale(language);
					
					
					// These locals, not the fields with the same names, go into the intent, and
					// each defaults to "".
					String subcenter = "";
			     	String village_code = "";
					String healthfacility_code = "";
			     	String healthsubfacility_code = "";
			     	
			     	// A failure at any step keeps the values already read and leaves the rest as
			     	// "". For example, if the facility lookup throws, village_code is sent but
			     	// both sub-facility values stay empty.
			     	try {
							village_code = list_cursor.getString(list_cursor.getColumnIndex("village_code"));
						
			     	        healthfacility_code = mydb.getHealthFacilityCode(village_code);
			     		
			     		   healthsubfacility_code = list_cursor.getString(list_cursor.getColumnIndex("healthsubfacility_code"));
			     		subcenter = mydb.getSubCenterNameFromSubFacilityCode(healthsubfacility_code,village_code);
				     } catch (Exception e) {
							e.printStackTrace();
						}
					
					intent.putExtra("subcenter", subcenter);
					intent.putExtra("child_mcts", child_mcts);		
					intent.putExtra("visit_no", visit_no);
					intent.putExtra("healthfacility_code", healthfacility_code);
					intent.putExtra("healthsubfacility_code", healthsubfacility_code);
					intent.putExtra("village_code", village_code);
					startActivity(intent);
				}
				}
			}
		});
	    
	    // Financial years come from AppUtils; "All" becomes "" so the query spans every year.
	    year = (Spinner) findViewById(R.id.year);
    	List<String> yearslist = new ArrayList<String>();
    	yearslist = AppUtils.getFinancialYearList();
    	ArrayAdapter<String> yearsdataAdapter = new ArrayAdapter<String>(ChildPnc_List.this, android.R.layout.simple_spinner_item,yearslist);
		yearsdataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		year.setAdapter(yearsdataAdapter);
		year.setOnItemSelectedListener(new OnItemSelectedListener() {		
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String label = parent.getItemAtPosition(position).toString();
				 if(label.equalsIgnoreCase("All"))
					label = "";
				 Cursor cursor = mydb.getAllChildPncList_ForYear(label);
	 			
	 			// The count is read from the same cursor given to the adapter.
	 			total_record.setText(ChildPnc_List.this.getResources().getString(
	 					R.string.lb_ab_total)
	 					+ cursor.getCount()
	 					+ getResources().getString(R.string.lb_ab_of)
						+ cursor.getCount()
						+ getResources().getString(R.string.lb_ab_records));
	 			LazyCursorAdapterInfant infant = new LazyCursorAdapterInfant(ChildPnc_List.this,
	 					R.layout.list_row, cursor, fromFieldNames, toLayoutIDs,
	 					mydb);
	 			setInfantAdapter(infant);
			}
		
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
				
	}
	
	@Override
	public void onDestroy()
	{
		// Closes the lookup cursor, then the list cursor, then the database, all before the
		// superclass tears down.
		if(c!=null)c.close();
		closeAdapterCursor(getListAdapter());
		mydb.close();
		super.onDestroy();
	}	
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Checked again on each return, since connectivity may have changed while the screen was
		// away.
		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
		if (radio_on == true)
			{
				internet_status.setBackgroundResource(R.drawable.btn_internet2);
			}
			else
			{
				internet_status.setBackgroundResource(R.drawable.btn_internet1);
			}	
		
		setLocale("");
		mydb = DBAdapter.getInstance(getApplicationContext());
		// Rebuilding the full list here drops any filter or sort chosen before the screen was
		// left.
		Cursor c = mydb.getAllChildPncList();
		String fromFieldNames[] = new String[] {"hname", "name", "_id"};
		int[] toLayoutIDs = new int[] {R.id.name_entry, R.id.edd_entry, R.id.slno};
		total_record.setText(getResources().getString(R.string.lb_cpncl_total) + c.getCount() + getResources().getString(R.string.lb_cpncl_of)+c.getCount()+getResources().getString(R.string.lb_cpncl_records));
		LazyCursorAdapterInfant infant = new LazyCursorAdapterInfant(this, R.layout.list_row, c, fromFieldNames, toLayoutIDs, mydb);
		setInfantAdapter(infant);
	}
	/**
	 * Sets the new adapter before closing the old cursor, so the list never shows a closed cursor.
	 * The identity check keeps the cursor in use from being closed when the same adapter is set
	 * again.
	 */
	private void setInfantAdapter(ListAdapter infant)
	{
		ListAdapter old = getListAdapter();
		setListAdapter(infant);
		if(old != infant) closeAdapterCursor(old);
	}
	private void closeAdapterCursor(ListAdapter adapter)
	{
		// Only a CursorAdapter has a cursor to close; null or other adapters fail the instanceof
		// test and are left as they are.
		if(adapter instanceof CursorAdapter && ((CursorAdapter) adapter).getCursor()!=null)
			((CursorAdapter) adapter).getCursor().close();
	}
	/**
	 * Back action: finishing this activity returns to the one below it.
	 */
	@Override
	public void Pback(View b) 
	{
		this.finish();
	}
	@Override
	public void Phome(View b) 
	{
		// SINGLE_TOP with CLEAR_TOP reuses an existing Home, removing the activities above it;
		// finish_all is passed for Home to read.
		Intent intent = new Intent(getApplicationContext(),Home.class);
		intent.putExtra("finish_all", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);  
	    startActivity(intent);
	}
	
	public void setLocale(String lang) 
	{
		// Uses the locale stored in GlobalVariable, so the lang argument does not change the
		// result.
		String lang1 = ((GlobalVariable) this.getApplication()).getLocale();
		Locale locale = new Locale(lang1);
		Resources resources = getResources();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		Configuration configuration = resources.getConfiguration();
		configuration.locale = locale;
		resources.updateConfiguration(configuration, displayMetrics);
	}
	
	/**
	 * Given "all" in any case, returns just ["All"]. Otherwise it returns the village names for
	 * that subcenter code, possibly none, and leaves c open on that result.
	 */
	public List<String> getAllVillageList(String subcentercode)
	{
		List<String> labels = new ArrayList<String>();
		if(!subcentercode.equalsIgnoreCase("all"))
		{ 
		   labels.clear();
		   if(c!=null)c.close();
		   c = mydb.getSelectVillageNewVillageDets(subcentercode);
		   if(c.moveToFirst())
		   {
		    do
		    {
		    	labels.add(c.getString(c.getColumnIndex("village_name")));
		    }while(c.moveToNext());
		    }
		 }	 
		else
		{
			labels.add("All");
		}
		return labels;
	}
	
	/**
	 * Names come back in query order and may repeat; the caller removes duplicates.
	 */
	public List<String> getAllAshaList()
	{
		List<String> labels = new ArrayList<String>();
		   labels.clear();
		   if(c!=null)c.close();
		   c = mydb.getSelectAsha();
		   if(c.moveToFirst())
		   {
		    do
		    {
		     labels.add(c.getString(c.getColumnIndex("asha_name")));
		    }while(c.moveToNext());
		   }
		   
		return labels;
	}
	
}
