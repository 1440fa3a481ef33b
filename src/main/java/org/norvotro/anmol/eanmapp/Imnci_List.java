/*
 * Shows IMNCI records from the local database in a list and lets the user narrow it by subcenter,
 * village or year, search it, or sort it alphabetically. Choosing a subcenter rebuilds the village
 * spinner, and choosing a village reloads the list for that village. Each reload installs a new
 * LazyCursorAdapterImnci and closes the cursor of the adapter it replaces. The field c is a shared
 * scratch cursor for lookups: every listener and helper closes its previous value before
 * reassigning it, and onDestroy closes the last one. Tapping a row opens Imnci_visit with that
 * row's identifiers, unless the row is flagged as deleted on the server or is still pending.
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
import android.view.View.OnClickListener;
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
import java.util.Set;

import org.norvotro.anmol.R;

public class Imnci_List extends SuperListActivity {
	
	private static final String TAG = Imnci_List.class.getSimpleName();
	/**
	 * Fetched with DBAdapter.getInstance in onCreate and again in onResume, and closed in
	 * onDestroy.
	 */
	private DBAdapter mydb;
	ListView lst;
	/**
	 * Both are forwarded as extras to Imnci_visit. subcenter1 changes only when a chosen subcenter
	 * resolves to a code.
	 */
	String language, subcenter1;
	Spinner village, asha, year, subcenter;
	EditText search;
    ImageView atozsort,search_button;
    TextView total_record;
    /**
     * Lookup cursor shared by the spinner listeners and the list helpers. Cursors that back list
     * adapters are kept in locals instead.
     */
    Cursor c;
    ToggleButton internet_status;
    /**
     * Static, so every instance shares it. It is recomputed from Connectivity in onCreate and in
     * onResume.
     */
    static boolean  radio_on = false;
    /**
     * village_code is empty when "All" is chosen, and that empty value is what the village query
     * receives.
     */
    String village_code, healthfacility_code;
	String asha_id1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		 // This must run before setContentView, because requesting a window feature after content
		 // is added throws.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.anc_list);
		Log.v(TAG, "********* " + TAG + " *********");
		// The argument is ignored; setLocale always applies the locale stored in GlobalVariable.
		setLocale("");
		mydb = DBAdapter.getInstance(getApplicationContext());
		

		// Of these extras, only language and subcenter are kept in fields.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			language = extras.getString("language");
			subcenter1 = extras.getString("subcenter");
			String block = extras.getString("block");
			String distt = extras.getString("distt");
			String anm_id = extras.getString("anm_id"); // get Intent extra

			extras.getString("state_code");
			String district_code = extras.getString("district_code");
			String healthblock_code = extras.getString("healthblock_code");
			extras.getString("healthfacility_code");
			String healthsubfacility_code = extras.getString("healthsubfacility_code");
			String taluka_code = extras.getString("taluka_code");
			String HealthFacility_Type = extras.getString("HealthFacility_Type");

		}
		
		
		//subcenter
		subcenter = (Spinner) findViewById(R.id.subcenter);
		
		// A Spinner selects its first item after layout and fires its listener then, so the
		// village spinner assigned below already exists when this listener first runs.
		List<String> subcentrlist =  mydb.getAllSubCentersVillageDetsAll();
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, subcentrlist);
	    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    subcenter.setAdapter(dataAdapter);
	    
	    subcenter.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {

				// If the name has no matching row, the code becomes the sentinel "all", which
				// getAllVillageList turns into a single "All" entry.
				String subcenter = arg0.getItemAtPosition(arg2).toString();
				if (c != null) { c.close(); }
				c =  mydb.getSubcenterCodeVillageDets(subcenter);
				String subcenter_Code = "";
				if (c.moveToFirst()) {
					subcenter_Code = c.getString(0); 
					// subcenter1 is updated only when a code was found, so a non-matching name
					// leaves the previous value in place.
					subcenter1 = subcenter;
				}
				else
				{
					subcenter_Code = "all";
				}
				
				// Giving the village spinner a new adapter triggers its own selection, which
				// reloads the record list.
				List<String> villageList =  getAllVillageList(subcenter_Code); 
				ArrayAdapter<String> vill = new ArrayAdapter<String>(Imnci_List.this,android.R.layout.simple_spinner_item, villageList);
				vill.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				village.setAdapter(vill);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
	    
	    
		//village drop down
		village = (Spinner) findViewById(R.id.village);
		// An empty code is not "all", so this queries the database with an empty subcenter code
		// instead of producing the "All" entry.
		List<String> list = getAllVillageList("");
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        village.setAdapter(dataAdapter1);

        //On item select village
        village.setOnItemSelectedListener(new OnItemSelectedListener() 
		{

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				
				String village = arg0.getItemAtPosition(arg2).toString();
				if (c != null) { c.close(); }
				c =  mydb.getVillageCode(village);
				// "All" (in any case) clears the code. If some other name has no matching row,
				// village_code keeps its previous value.
				if (village.equalsIgnoreCase("All")) {
					village_code = "";
				} else if (c.moveToFirst()) {
					village_code = c.getString(c.getColumnIndex("village_code"));
					healthfacility_code = mydb.getHealthFacilityCode(village_code);
				}
				
				// This local c shadows the field. The cursor belongs to the adapter and is closed
				// when that adapter is replaced.
				Cursor c = mydb.getAllImnciList1(village_code);
				String[] from = new String[] { "hname", "name", "_id" };
				int[] to = new int[] { R.id.name_entry, R.id.edd_entry, R.id.slno};
				LazyCursorAdapterImnci adapter = new LazyCursorAdapterImnci(
						Imnci_List.this, R.layout.list_row_imnci, c, from, to);

				setListAdapterClosingOld(adapter);
				// Both numbers are the filtered row count: for example, 12 rows give the total
				// string, 12, the "of" string, 12, then the records string.
				total_record.setText(getResources().getString(R.string.lb_cpncl_total)+c.getCount()+getResources().getString(R.string.lb_cpncl_of)
						+c.getCount()+getResources().getString(R.string.lb_cpncl_records));
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		
		// asha, without duplicate names
		asha = (Spinner) findViewById(R.id.asha);
		List<String> ashalst =   getAllAshaList();
		// The LinkedHashSet drops repeated names and keeps first-seen order: for example, [A, B,
		// A] becomes [A, B].
		Set<String> hs = new LinkedHashSet<String>();
		hs.addAll(ashalst);
		ashalst.clear();
		ashalst.addAll(hs);
		ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, ashalst);
	    dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    asha.setAdapter(dataAdapter2);
	    
	    asha.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				String ashaCode = arg0.getItemAtPosition(arg2).toString();
				
				if (c != null) { c.close(); }
				c =  mydb.getAshaCode(ashaCode);
				// If no row matches, asha_id1 keeps its previous value.
				if (c.moveToFirst()) {
					asha_id1 = c.getString(c.getColumnIndex("asha_code"));
					
				}
				
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
		
		
		//Internet Status
		internet_status = (ToggleButton) findViewById(R.id.internet_status);
		
		// onResume repeats this check, so the icon reflects connectivity each time the screen
		// returns.
		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
		
		if (radio_on) {
			internet_status.setBackgroundResource(R.drawable.btn_internet2); 
		}
		else
		{
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}
		// Heading
	    TextView heading_text = (TextView) findViewById(R.id.tvheading);
		heading_text.setText(getResources().getString(R.string.child_tracking));
		
		
		mydb = DBAdapter.getInstance(getApplicationContext());
	    //total records
		total_record = (TextView) findViewById(R.id.total_record);
		
		//custom search
		search =  (EditText) findViewById(R.id.search);
		
		// Initial full list. onResume runs right after onCreate and replaces this adapter, closing
		// this cursor.
		Cursor c = mydb.getAllImnciList(); 

		// Now create a cursor adapter and set it to display using our row
		String[] from = new String[] { "hname", "name", "_id" };
		int[] to = new int[] { R.id.name_entry, R.id.edd_entry, R.id.slno};
		LazyCursorAdapterImnci adapter = new LazyCursorAdapterImnci(this,R.layout.list_row_imnci, c, from, to);

		setListAdapter(adapter);
		
//		 A to Z sorting 
		atozsort = (ImageView) findViewById(R.id.atozsort);
		atozsort.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Both numbers shown are getImnciCount, as for the unfiltered list.
				Cursor c = mydb.getAllImnciListAlpha();
				total_record.setText(getResources().getString(R.string.lb_cpncl_total)+mydb.getImnciCount()+getResources().getString(R.string.lb_cpncl_of)
						+mydb.getImnciCount()+getResources().getString(R.string.lb_cpncl_records));
				
				LazyCursorAdapterImnci adapter = new LazyCursorAdapterImnci(Imnci_List.this,R.layout.list_row_imnci, c, from, to);
				setListAdapterClosingOld(adapter);
				

			}
		});
		
//		search_button
		search_button = (ImageView) findViewById(R.id.search_button);
		search_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				
				// An IndexOutOfBoundsException from any step is caught and ignored, and the steps
				// after it are skipped.
				try {
					Cursor cc =  mydb.getAllImnciListCustom(search.getText().toString());
					Cursor all = mydb.getAllImnciListAlpha();
					// The full list is used only for its count, so it is closed right away. The
					// total reads matches of all, for example 3 of 40.
					int allCount = all.getCount();
					all.close();
					total_record.setText(getResources().getString(R.string.lb_cpncl_total)+ mydb.getImnciCountCustom(search.getText().toString())+getResources().getString(R.string.lb_cpncl_of)
							+allCount+getResources().getString(R.string.lb_cpncl_records));
					
					LazyCursorAdapterImnci adapter = new LazyCursorAdapterImnci(Imnci_List.this,R.layout.list_row_imnci, cc, from, to);
					setListAdapterClosingOld(adapter);
					
				} catch (IndexOutOfBoundsException e) {
				}
				

			}
		});
		
		
		lst = (ListView) findViewById(android.R.id.list);
		
//		On List Item Click
		lst.setOnItemClickListener(new OnItemClickListener() {


			@Override
			public void onItemClick(AdapterView<?> listView, View view,int position, long id) {

				// The list item is the adapter's cursor, already moved to the tapped row.
				Cursor cursor = (Cursor) listView.getItemAtPosition(position);
				String deleted_from_server = cursor.getString(cursor.getColumnIndex("Deleted_From_Server"));
				if (deleted_from_server.equalsIgnoreCase(("1"))) {
					AppUtils.showAlertDialog(Imnci_List.this, getString(R.string.record_deleted_from_Server)); 
					return;
				}
				
				int crchIdIndex = cursor.getColumnIndex("crch_id");
				int sentIndex = cursor.getColumnIndex("sent");
				// A row is blocked when crch_id is null, or when both sent and crch_id are "0".
				// For example, crch_id "0" with sent "0" is blocked; crch_id "0" with sent "1"
				// opens; crch_id "57" with sent "0" opens.
				if (cursor.getString(crchIdIndex) == null || (cursor.getString(sentIndex) != null && cursor.getString(sentIndex).equalsIgnoreCase("0")))
				{
					if(cursor.getString(crchIdIndex) == null || cursor.getString(crchIdIndex).equalsIgnoreCase("0")){	
						
					AppUtils.showAlertDialog(Imnci_List.this, getString(R.string.pending_records));
					return; 
					}
				}
 

				// The row's own fields are sent together with this screen's language and
				// subcenter.
				Intent intent = new Intent(getApplicationContext(),Imnci_visit.class);
				long _id = cursor.getLong(cursor.getColumnIndex("_id"));
				String imnci_date = cursor.getString(cursor.getColumnIndex("Imnci_date"));
				String asha_id = cursor.getString(cursor.getColumnIndex("asha_id"));
				String infant_no = cursor.getString(cursor.getColumnIndex("infant_no"));
				String crch_id = cursor.getString(cursor.getColumnIndex("crch_id"));
				
				intent.putExtra("asha_id", asha_id);
				intent.putExtra("_id", _id);
				intent.putExtra("last_visit_date", imnci_date);
				intent.putExtra("infant_no", infant_no);
				intent.putExtra("language", language);
				intent.putExtra("subcenter", subcenter1);
				intent.putExtra("crch_id", crch_id);

				setLocale(language);
				startActivity(intent);

			}

		});
		

		//Year
		year = (Spinner) findViewById(R.id.year);
		// If the list contains "All", the listener turns it into an empty string before querying.
		List vlist = AppUtils.getFinancialYearList();
		ArrayAdapter<String> adapter6 = new ArrayAdapter<String>(Imnci_List.this, android.R.layout.simple_spinner_item, vlist);
		adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		year.setAdapter(adapter6);
		
		year.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				String slctd_item = arg0.getItemAtPosition(arg2).toString();

				if (slctd_item.equalsIgnoreCase("All")) {
					slctd_item = "";
				}
				Cursor c = mydb.getAllImnciList_ForYear(slctd_item);
				// This total uses the lb_ab strings, not the lb_cpncl strings used elsewhere, and
				// shows the year's count twice.
				total_record.setText(getResources().getString(R.string.lb_ab_total)+c.getCount()+getResources().getString(R.string.lb_ab_of)
						+c.getCount()+getResources().getString(R.string.lb_ab_records));
				
				LazyCursorAdapterImnci adapter = new LazyCursorAdapterImnci(Imnci_List.this,R.layout.list_row_imnci, c, from, to);
				setListAdapterClosingOld(adapter);
				
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
	}
	
	@Override
	public void onDestroy() {
		// Earlier cursors in field c are closed when it is reassigned, so only the last one is
		// closed here.
		if (c != null) {
			c.close();
		}
		// The database is closed after the last cursor, and before the superclass teardown.
		mydb.close();
		super.onDestroy();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Connectivity may have changed while the screen was hidden, so the icon is refreshed
		// here.
		radio_on = Connectivity.isConnectingToInternet(getApplicationContext()); 
		if (radio_on) {
			internet_status.setBackgroundResource(R.drawable.btn_internet2); 
		}
		else
		{
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}
		//Locale 
		setLocale("");
		// The instance is re-fetched here, since onDestroy closes it.
		mydb = DBAdapter.getInstance(getApplicationContext());
		
		total_record = (TextView) findViewById(R.id.total_record);
		// The unfiltered count is shown as both numbers.
		total_record.setText(getResources().getString(R.string.lb_cpncl_total)+mydb.getImnciCount()+getResources().getString(R.string.lb_cpncl_of)
				+mydb.getImnciCount()+getResources().getString(R.string.lb_cpncl_records));
		
		Cursor c = mydb.getAllImnciList(); 

		// Now create a cursor adapter and set it to display using our row
		String[] from = new String[] { "hname", "name", "_id" };
		int[] to = new int[] { R.id.name_entry, R.id.edd_entry, R.id.slno};
		LazyCursorAdapterImnci adapter = new LazyCursorAdapterImnci(this, R.layout.list_row_imnci, c, from, to);

		// Every resume resets the list to all records, dropping any filter, sort or search applied
		// earlier.
		setListAdapterClosingOld(adapter);
	} 


	// Sets the new list adapter, then closes the cursor of the adapter it replaces.
	private void setListAdapterClosingOld(ListAdapter adapter) {
		// The old adapter is taken before it is replaced and closed only afterwards. Closing it
		// first would leave the list reading a closed cursor.
		ListAdapter old = getListAdapter();
		setListAdapter(adapter);
		if (old instanceof CursorAdapter && ((CursorAdapter) old).getCursor() != null) {
			((CursorAdapter) old).getCursor().close();
		}
	}

	// Locale
	public void setLocale(String lang) {
		
    	// The stored application locale is used as is; lang plays no part.
    	String locale = ((GlobalVariable)this.getApplication()).getLocale();
    	
		Locale myLocale = new Locale(locale);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		// Updating the shared Resources configuration makes strings looked up later use this
		// locale.
		res.updateConfiguration(conf, dm);
	}


	//To get A list of Village from sqlite Database
			public List<String> getAllVillageList(String subcenter_Code) {
		    	// Returns village names for a subcenter code in cursor order, or just ["All"] for
		    	// the sentinel "all" in any case. It reuses and reassigns the field c.
		    	List<String> labels = new ArrayList<String>();
		    	if (!subcenter_Code.equalsIgnoreCase("all"))
		    	{
		    		if (c != null) { c.close(); }
		    		c =  mydb.getSelectVillageNewVillageDets(subcenter_Code);
				    // If no villages match, the result is an empty list, so the spinner has no
				    // items.
				    if (c.moveToFirst()) {
				        do {
				        	labels.add(c.getString( c.getColumnIndex("village_name")));
				        } while (c.moveToNext());
				    }
		    	}
		    	else
		    	{
		    		labels.add("All");
		    	}

		        return labels;
		    }
		
		
//		To Get A List of Asha from Sqlite Database
		    public List<String> getAllAshaList() {
		    	// Collects every asha_name from getSelectAsha into a list, duplicates included.
		    	// The caller removes repeats.
		    	List<String> labels = new ArrayList<String>();

			       // Closes the previous lookup cursor before c is reassigned, as every user of c
			       // does.
			       if (c != null) { c.close(); }
			       c =  mydb.getSelectAsha();
			     if (c.moveToFirst()) {
			         do {
			        	 labels.add(c.getString( c.getColumnIndex("asha_name")));
			         } while (c.moveToNext());
			     }
			        return labels;
			    }

	 @Override
	 public void Pback(View v)
	 {
		 // Only this activity is finished; the back stack below it is left unchanged.
		 finish();
	 }
	 
	 @Override
	 public void Phome(View v)
	 {
		 Intent i = new Intent(getApplicationContext(), Home.class);
		 i.putExtra("finish_all", true);
		 // CLEAR_TOP with SINGLE_TOP brings a running Home to the front and removes activities
		 // above it; the intent then reaches that Home instance instead of a new one.
		 i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	     startActivity(i);
		
	 }

}
