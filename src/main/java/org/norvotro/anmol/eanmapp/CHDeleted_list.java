/*
 * Shows a list of deleted child records and lets the user narrow it with spinners for subcenter,
 * village, ASHA and financial year, plus a text search and an alphabetical sort. Each filter
 * action runs its own DBAdapter query and swaps in a new LazyCursorAdapterChildDeleted over the
 * result. It also rewrites the total_record label from that cursor's count. Picking a subcenter
 * rebuilds the village spinner's choices, and picking a village filters the list by that village's
 * code. Lookup queries share the field c, which each step closes before reusing and onDestroy
 * closes last.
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

/**
 * List screen showing deleted child records, filterable by subcenter, village,
 * ASHA and financial year.
 */
public class CHDeleted_list extends SuperListActivity {

	/**
	 * Fetched through getInstance in both onCreate and onResume, and closed in onDestroy.
	 */
	private DBAdapter mydb;
	Spinner year,village,asha;
	/**
	 * Shared cursor for lookups. getAllVillageList and getAllAshaList first assign it during
	 * onCreate, so it is already set when the spinner callbacks call c.close().
	 */
	Cursor c;

	EditText search;
	ImageView atozsort, Search_image;
	Spinner subcenter;
	private static final String TAG = CHDeleted_list.class.getSimpleName();
	TextView total_record;
	/**
	 * Last subcenter name and ASHA code resolved by the spinners; the shown code writes them but
	 * never reads them.
	 */
	String subcenter1,asha_id1;

	ToggleButton internet_status;

	/**
	 * Static, so every instance of this class shares one connectivity flag; onCreate and onResume
	 * both set it.
	 */
	static boolean radio_on = false;
	/**
	 * Filter codes written by the spinner callbacks; village_code is passed to the village query
	 * and becomes "" when "All" is chosen.
	 */
	String healthfacility_code,village_code,healthsubfacility_code;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.anc_list);
		Log.v(TAG, "********* " + TAG + " *********");

		mydb = DBAdapter.getInstance(getApplicationContext());
		// Of these extras, only village_code is kept on the instance; the others go into locals of
		// this block.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String arep_id = bundle.getString("arep_id");
			String state_code = bundle.getString("state_code");
			String district_code = bundle.getString("district_code");
			String healthblock_code = bundle.getString("healthblock_code");
			String healthfacility_code = bundle.getString("healthfacility_code");
			String healthsubfacility_code = bundle.getString("healthsubfacility_code");
			String taluka_code = bundle.getString("taluka_code");
			String anm_id = bundle.getString("anm_id");
			String subcentre_name = bundle.getString("subcenter");
			village_code = bundle.getString("village_code");
			String health_facility_type = bundle
					.getString("HealthFacility_Type");

		}
		Search_image = (ImageView) findViewById(R.id.search_button);
		search = (EditText) findViewById(R.id.search);
		subcenter = (Spinner) findViewById(R.id.subcenter);

		List<String> subcenterlist = mydb.getAllSubCentersVillageDetsAll();
				
		final ArrayAdapter<String> mdrtype = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, subcenterlist);
		mdrtype.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		subcenter.setAdapter(mdrtype);
		subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				String subcenterselect = parent.getItemAtPosition(position).toString();
				// Closes the cursor left by the previous lookup before the field is pointed at a
				// new query.
				c.close();
				c=mydb.getSubcenterCode(subcenterselect);
				if (c.moveToFirst()) {
					healthsubfacility_code=c.getString(c.getColumnIndex("HealthSubFacility_Code"));
					subcenter1 = subcenterselect;
				}

				// "all" is the fallback: if the village-details lookup finds no row,
				// getAllVillageList skips its query and returns just ["All"].
				String subFacCode="all";
				c.close();
				// When this second lookup finds a row, it overrides healthsubfacility_code from
				// the first lookup, reading the code from column 0 by position.
				c=mydb.getSubcenterCodeVillageDets(subcenterselect);
				if (c.moveToFirst()) {
					subFacCode=c.getString(0);
					healthsubfacility_code=c.getString(0);
					subcenter1 = subcenterselect;
				}
				
				c.close();
				List<String> villagelist = getAllVillageList(subFacCode);

				final ArrayAdapter<String> mdrtype = new ArrayAdapter<String>(
						CHDeleted_list.this,
						android.R.layout.simple_spinner_item, villagelist);
				mdrtype.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				village.setAdapter(mdrtype);



			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		village = (Spinner) findViewById(R.id.village);
		List<String> villagelist = new ArrayList<String>();

		// "" does not equal "all", so this runs the village query rather than returning the single
		// "All" entry, and it assigns c for the first time.
		villagelist=getAllVillageList("");
		
		final ArrayAdapter<String> villageadapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, villagelist);
		villageadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		village.setAdapter(villageadapter);
		village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				String village_select = parent.getItemAtPosition(position).toString();
				c.close();
				c=mydb.getVillageCode(village_select);

				// "All" clears village_code, so getAllDeletedChildList1 receives "". Otherwise the
				// code comes from the looked-up row, and if no row is found the previous
				// village_code stays.
				if (village_select.equalsIgnoreCase("All")) {
					village_code = "";
				} else {
					if (c.moveToFirst()) {
						village_code=c.getString(c.getColumnIndex("village_code"));
					}
				}

				Cursor villageCursor = mydb.getAllDeletedChildList1(village_code);
				healthfacility_code = mydb.getHealthFacilityCode(village_code);

				String fromColumns[] = new String[]{"hname","name","_id"};
				int toViews[] = new int[] {R.id.name_entry,R.id.edd_entry,R.id.slno};


				LazyCursorAdapterChildDeleted anc_attended_adapter = new LazyCursorAdapterChildDeleted(CHDeleted_list.this, R.layout.list_row_imnci, villageCursor,fromColumns, toViews);
				setListAdapter(anc_attended_adapter);

				// The label is built as total text + count + "of" text + count + records text,
				// with both numbers from the same cursor; 12 rows show 12 and 12.
				total_record.setText(getResources().getString(R.string.lb_ab_total)+
						villageCursor.getCount()+getResources().getString(R.string.lb_ab_of)
						+villageCursor.getCount()+getResources().getString(R.string.lb_ab_records));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		asha = (Spinner) findViewById(R.id.asha);
		List<String> ashalist = getAllAshaList();
		// Going through LinkedHashSet drops duplicate ASHA names and keeps first-seen order, e.g.
		// [A, B, A] becomes [A, B].
		ArrayList<String> ashalist_temp=new ArrayList(new LinkedHashSet(ashalist));

		final ArrayAdapter<String> ashaadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ashalist_temp);
		ashaadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		asha.setAdapter(ashaadapter);
		asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				String ashaselect = parent.getItemAtPosition(position).toString();
				c.close();
				// Only asha_id1 changes here; the displayed list is not refiltered by ASHA.
				c=mydb.getAshaCode(ashaselect);
				if (c.moveToFirst()) {
					asha_id1=c.getString(c.getColumnIndex("asha_code"));

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		internet_status = (ToggleButton) findViewById(R.id.internet_status);
		// Sets the toggle background to match connectivity at creation; onResume repeats the same
		// check.
		if (Connectivity.isConnectingToInternet(getApplicationContext())) {
			radio_on = true;
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		} else {
			radio_on = false;
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}


        TextView tv_header=(TextView) findViewById(R.id.tvheading);
		tv_header.setText(getResources().getString(R.string.lb_ch_deleted));
		
		total_record = (TextView)findViewById(R.id.total_record);
		
		mydb = DBAdapter.getInstance(getApplicationContext());
		// Initial unfiltered list; onResume, which runs after onCreate, builds the same list
		// again.
		Cursor deletedCursor = mydb.getAllDeletedChildList();


		// Assign adapter to ListView
		String[] fromColumns = new String[]{"hname","name","_id"};
		// The anonymous listeners below capture these arrays, so they must stay effectively final.
		// Positions pair up: hname to name_entry, name to edd_entry, _id to slno.
		int[] toViews = new int[] {R.id.name_entry,R.id.edd_entry,R.id.slno};

		LazyCursorAdapterChildDeleted attended_adapter = new LazyCursorAdapterChildDeleted(this, R.layout.list_row_imnci, deletedCursor,fromColumns, toViews);
		setListAdapter(attended_adapter);
		
		atozsort = (ImageView) findViewById(R.id.atozsort);
		atozsort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The sort ignores the current spinner filters and reloads every deleted child
				// through the alphabetical query.
				Cursor alphaCursor = mydb.getAllDeletedChildListAlpha();

				total_record.setText(getResources().getString(R.string.lb_ab_total)+alphaCursor.getCount()+getResources().getString(R.string.lb_ab_of)+
						alphaCursor.getCount()+getResources().getString(R.string.lb_ab_records));

				LazyCursorAdapterChildDeleted sortalpha_adapter = new LazyCursorAdapterChildDeleted(CHDeleted_list.this,
						R.layout.list_row_imnci, alphaCursor,fromColumns, toViews);
				setListAdapter(sortalpha_adapter);
			}
		});

		Search_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The raw search text goes straight to the query; an empty box passes "".
				String to_search_txt = search.getText().toString();
				Cursor searchCursor = mydb.getAllDeletedChildListCustom(to_search_txt);

				total_record.setText(getResources().getString(R.string.lb_ab_total)+searchCursor.getCount()+getResources().getString(R.string.lb_ab_of)+
						searchCursor.getCount()+getResources().getString(R.string.lb_ab_records));
				LazyCursorAdapterChildDeleted search_deleted_adapter1 = new LazyCursorAdapterChildDeleted(CHDeleted_list.this,
						R.layout.list_row_imnci, searchCursor,fromColumns, toViews);
				setListAdapter(search_deleted_adapter1);

			}
		});

		final ListView anc_list = (ListView) findViewById(android.R.id.list);
		year = (Spinner) findViewById(R.id.year);
		List<String> financiyearlist = AppUtils.getFinancialYearList();
		ArrayAdapter<String> financiyeardapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, financiyearlist);
		financiyeardapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		year.setAdapter(financiyeardapter);
		year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String year = parent.getItemAtPosition(position).toString();
				// "All" is passed on to the year query as an empty string.
				if (year.equalsIgnoreCase("All")) {
					year = "";
				}

				// This local c shadows the field, so the shared lookup cursor is left as it is.
				Cursor c;
				c = mydb.getAllDeletedChildList_ForYear(year);
				total_record
						.setText(getResources().getString(R.string.lb_ab_total)
								+ c.getCount()
								+getResources().getString(R.string.lb_ab_of)+ c.getCount()+
								getResources().getString(R.string.lb_ab_records));

				LazyCursorAdapterChildDeleted anc_deleted_adapter = new LazyCursorAdapterChildDeleted(CHDeleted_list.this, R.layout.list_row_imnci, c,fromColumns, toViews);
				setListAdapter(anc_deleted_adapter);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}



	@Override
	public void onDestroy() {
		// Closes the shared lookup cursor first, then the database adapter, and only then runs the
		// superclass teardown.
		if (c != null) {
			c.close();
		}
		mydb.close();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the connectivity flag and indicator each time the screen returns to the
		// foreground.
		if (Connectivity.isConnectingToInternet(getApplicationContext())) {
			radio_on = true;
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		} else {
			radio_on = false;
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}

		mydb = DBAdapter.getInstance(getApplicationContext());
		// Resets the list to all deleted children on every resume, replacing any search, sort or
		// filter result shown before.
		Cursor deletedCursor = mydb.getAllDeletedChildList();

		// Assign adapter to ListView
		String[] fromColumns = new String[] {"hname","name","_id"};
		int[] toViews = new int[] { R.id.name_entry, R.id.edd_entry,
				R.id.slno };


		LazyCursorAdapterChildDeleted anc_atttended_adapter = new LazyCursorAdapterChildDeleted(CHDeleted_list.this, R.layout.list_row_imnci, deletedCursor,fromColumns, toViews);
		setListAdapter(anc_atttended_adapter);
	}

	/**
	 * Returns village names for a subfacility code in cursor order. The literal "all", in any
	 * case, short-circuits to a single "All" entry. Otherwise c is left pointing at the village
	 * query's cursor.
	 */
	public List<String> getAllVillageList(String subFacCode) {
		List<String> mydbALlVillagelist = new ArrayList<String>();

		if(!subFacCode.equalsIgnoreCase("all")){
			c=mydb.getSelectVillageNewVillageDets(subFacCode);
			if (c.moveToFirst()) {
				do {

					mydbALlVillagelist.add(c.getString(c
							.getColumnIndex("village_name")));
				} while (c.moveToNext());
			}
		}else{
			mydbALlVillagelist.add("All");
		}

		return mydbALlVillagelist;

	}

	/**
	 * Collects asha_name from every row of getSelectAsha in cursor order, duplicates included; the
	 * caller in onCreate removes them. Leaves c pointing at this query's cursor.
	 */
	public List<String> getAllAshaList() {
		List<String> mydbALlashalist = new ArrayList<String>();
		c = mydb.getSelectAsha();
		if (c.moveToFirst()) {
			do {
				mydbALlashalist.add(c.getString(c.getColumnIndex("asha_name")));
			} while (c.moveToNext());
		}
		return mydbALlashalist;
	}

	@Override
	public void Pback(View v) {
		this.finish();

	}

	@Override
	public void Phome(View v) {
		// CLEAR_TOP with SINGLE_TOP brings an existing Home to the front and removes the
		// activities above it, passing along the finish_all extra.
		Intent intent = new Intent(getApplicationContext(), Home.class);
		intent.putExtra("finish_all", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);

	}

}
