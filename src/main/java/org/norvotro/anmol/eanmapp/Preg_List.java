/*
 * Shows a list of pregnancy records from DBAdapter, filtered by the village and financial-year
 * spinners. The subcenter spinner refills the village choices, and the search field and the A-to-Z
 * button each replace the list with their own query. Every reload builds a new
 * LazyCursorAdapterPreg, installs it and hands its cursor to swapListCursor, which closes the
 * cursor it replaces. The lookup queries share the field cursor c, which is closed before each
 * reuse and again in onDestroy. Tapping a row opens Preg_reg with that row's columns and the
 * launching intent's codes as extras, unless the row is flagged as deleted from the server.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import org.norvotro.anmol.R;

public class Preg_List extends
		SuperListActivity {
	private static final String TAG = Preg_List.class.getSimpleName();
	private DBAdapter mydb;
	ListView lst;

	ImageView search_button;
	ImageView atozsort;
	EditText search;
	Spinner village;
	TextView total_record;
	String village_code;
	String healthsubfacility_code;
	String healthfacility_code;
	Spinner asha;
	String arep_id;
	String taluka_code;
	String anm_id;
	String asha_id;
	/**
	 * Scratch cursor shared by every lookup query (subcenter, village, ASHA, village and ASHA
	 * lists). Each user closes the previous one before reassigning it, so only the latest lookup
	 * stays open until onDestroy.
	 */
	Cursor c;
	/**
	 * Cursor behind the list adapter currently shown. It is kept only so the next reload can close
	 * it through swapListCursor.
	 */
	private Cursor shownCursor;
	Spinner subcenter;
	String subcenter1;
	String language;
	String state_code;
	String HealthFacility_Type;
	String district_code, healthblock_code;
	/**
	 * Static, so the last connectivity result is shared by every instance of this screen. It is
	 * rewritten in both onCreate and onResume.
	 */
	static boolean radio_on = false;
	ToggleButton internet_status;
	String financial_year;
	Spinner year;

	public Preg_List() {
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.anc_list);
		Log.v(TAG, "********* " + TAG + " *********");
		 // The argument is ignored; setLocale reads the locale from the application's
		 // GlobalVariable. It runs before any string resources are read here.
		 setLocale("");

		mydb = DBAdapter.getInstance(getApplicationContext());
		Bundle extras = getIntent().getExtras();
		// Only codes that are stored in fields are forwarded later in the row-click extras. Any
		// key missing from the bundle leaves its field null.
		if (extras != null) {
			arep_id = extras.getString("arep_id");
			state_code = extras.getString("state_code");
			district_code = extras.getString("district_code");
			healthblock_code = extras.getString("healthblock_code");
			village_code = extras.getString("village_code");
			extras.getString("healthfacility_code");
			extras.getString("healthsubfacility_code");
			taluka_code = extras.getString("taluka_code");
			anm_id = extras.getString("anm_id");
			language = extras.getString("language");
			extras.getString("subcenter");
			HealthFacility_Type = extras.getString("HealthFacility_Type");

		}
		// subcenter
		subcenter = (Spinner) findViewById(R.id.subcenter);
		// Builds the subcenter choices. Setting this adapter leads to the selection callback
		// below, which fills the village spinner.
		List<String> subcenterList = mydb.getAllSubCentersVillageDetsAll();
		ArrayAdapter<String> subcenterDtadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, subcenterList);
		subcenterDtadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		subcenter.setAdapter(subcenterDtadapter);
		subcenter.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String item_lang = parent.getItemAtPosition(position).toString();
				if (c != null)
					c.close();
				// First lookup: the HealthSubFacility_Code column of the matching row becomes
				// healthsubfacility_code. If there is no row, the previous value is kept.
				c = mydb.getSubcenterCode(item_lang);
				if (c.moveToFirst()) {
					healthsubfacility_code = c.getString(c.getColumnIndex("HealthSubFacility_Code"));
					subcenter1 = item_lang;
				}

				// Subcenter Routine Villages
				c.close();
				// Second lookup: when it returns a row, its first column is used both as the name
				// passed to getAllVillageList and as healthsubfacility_code, overwriting the value
				// just read.
				c = mydb.getSubcenterCodeVillageDets(item_lang);
				String s_subcentername = "";
				if (c.moveToFirst()) {
					s_subcentername = c.getString(0);
					healthsubfacility_code = c.getString(0);
					subcenter1 = item_lang;
				} else {
					// With no matching row, "all" makes getAllVillageList return the single entry
					// "All". That entry then makes the village listener clear village_code.
					s_subcentername = "all";
				}
				List<String> villageList = getAllVillageList(s_subcentername);
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Preg_List.this, android.R.layout.simple_spinner_item, villageList);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// This uses the village field assigned further down in onCreate, so it depends on
				// that assignment having happened before the callback runs.
				village.setAdapter(dataAdapter);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// All Village
		village = (Spinner) findViewById(R.id.village);
		// Initial village choices, before any subcenter is picked. The subcenter listener replaces
		// this adapter once a subcenter is chosen.
		List<String> villageList = getAllVillageList("");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, villageList);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		village.setAdapter(dataAdapter);
		village.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String item_lang = parent.getItemAtPosition(position).toString();
				if (c != null)
					c.close();
				// The lookup runs even for "All", so that c always holds the newest query before
				// the branch below.
				c = mydb.getVillageCode(item_lang);

				// "All" in any case clears village_code. A name with no matching row leaves the
				// previous village_code unchanged.
				if (item_lang.equalsIgnoreCase("All")) {
					village_code = "";
				} else if (c.moveToFirst()) {

					village_code = c.getString(c.getColumnIndex("village_code"));
				}
				// The current financial_year is combined with the new village, so the two spinners
				// narrow the same list together.
				Cursor cursor = mydb.getAllPregList1(village_code, financial_year);
				// Stored in the field for this screen only. The row-click extras recompute this
				// code from each row's own village.
				healthfacility_code = mydb.getHealthFacilityCode(village_code);
				String[] from = new String[] { "name", "child", "_id", "resources" };
				int[] to = new int[] { R.id.name_entry, R.id.edd_entry, R.id.slno, R.id.dob_entry };
				LazyCursorAdapterPreg curAdapter = new LazyCursorAdapterPreg(Preg_List.this, R.layout.list_row, cursor, from, to);
				setListAdapter(curAdapter);
				swapListCursor(cursor);

				// Both numbers are the same row count; for example, 12 rows show the total label,
				// 12, the "of" label, 12 and the records label.
				total_record.setText(getResources().getString(R.string.lb_cpncl_total) + cursor.getCount()
						+ getResources().getString(R.string.lb_cpncl_of) + cursor.getCount()
						+ getResources().getString(R.string.lb_cpncl_records));

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// All ASHA
		asha = (Spinner) findViewById(R.id.asha);
		List<String> ashaList = getAllAshaList();
		// LinkedHashSet drops repeated names and keeps first-seen order; for example, [A, B, A]
		// becomes [A, B].
		List<String> colWithoutDups = new ArrayList<String>(new LinkedHashSet<String>(ashaList));
		ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, colWithoutDups);
		dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		asha.setAdapter(dataAdapter1);
		asha.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String item_lang = parent.getItemAtPosition(position).toString();
				if (c != null)
					c.close();
				// Only asha_id is updated here. The list itself is not refiltered by ASHA, and the
				// row-click extras take asha_id from the row instead.
				c = mydb.getAshaCode(item_lang);
				if (c.moveToFirst()) {

					asha_id = c.getString(c.getColumnIndex("asha_code"));
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		internet_status = (ToggleButton) findViewById(R.id.internet_status);
		// The assignment inside the condition stores the connectivity check in radio_on and picks
		// the matching button background from that same result.
		if  (radio_on = Connectivity.isConnectingToInternet(getApplicationContext()))
		{
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		} else {
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}

		final TextView tvChoose = (TextView) findViewById(R.id.tvheading);
		String choose = super.getResources().getString(R.string.pregnant_woman);
		tvChoose.setText(choose);

		total_record = (TextView) findViewById(R.id.total_record);

		search = (EditText) findViewById(R.id.search);
		mydb = DBAdapter.getInstance(getApplicationContext());

		// The first load happens before any spinner callback. village_code comes from the extras,
		// if present, and financial_year is still null until the year spinner sets it.
		Cursor listCursor = mydb.getAllPregList1(village_code, financial_year);
		String[] from = new String[] { "name", "child", "_id", "resources" };
		int[] to = new int[] { R.id.name_entry, R.id.edd_entry, R.id.slno, R.id.dob_entry };
		LazyCursorAdapterPreg curAdapter = new LazyCursorAdapterPreg(this, R.layout.list_row, listCursor, from, to);
		setListAdapter(curAdapter);
		swapListCursor(listCursor);
		// Final copies are kept so the click and selection listeners below can reuse the same
		// column-to-view mapping.
		final String[] from1 = from;
		final int[] to1 = to;
		atozsort = (ImageView) findViewById(R.id.atozsort);
		atozsort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sort ignores the village and year filters. Its counts come from getPregCount
				// rather than from the cursor, which is queried twice for the two numbers.
				Cursor cursor = mydb.getAllPregListAlpha();
				total_record.setText(getResources().getString(R.string.lb_cpncl_total) + mydb.getPregCount()
						+ getResources().getString(R.string.lb_cpncl_of) + mydb.getPregCount()
						+ getResources().getString(R.string.lb_cpncl_records));
				LazyCursorAdapterPreg CursorAdapter = new LazyCursorAdapterPreg(Preg_List.this, R.layout.list_row, cursor, from1, to1);
				setListAdapter(CursorAdapter);
				swapListCursor(cursor);

			}
		});
		// search button
		search_button = (ImageView) findViewById(R.id.search_button);
		search_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search text is read again for each count query, so the cursor and both
				// numbers use the text as it stands at the moment of the click.
				Cursor cursor = mydb.getAllPregListCustom(search.getText().toString());

				total_record.setText(getResources().getString(R.string.lb_cpncl_total)
						+ mydb.getPregCountCustom(search.getText().toString())
						+ getResources().getString(R.string.lb_cpncl_of)
						+ mydb.getPregCountCustom(search.getText().toString())
						+ getResources().getString(R.string.lb_cpncl_records));

				LazyCursorAdapterPreg CursorAdapter = new LazyCursorAdapterPreg(Preg_List.this, R.layout.list_row, cursor, from1, to1);
				setListAdapter(CursorAdapter);
				swapListCursor(cursor);

			}
		});

		year = (Spinner) findViewById(R.id.year);
		List<String> yearlist = AppUtils.getFinancialYearList();
		ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yearlist);
		dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		year.setAdapter(dataAdapter3);
		year.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				String item_lang = parent.getItemAtPosition(position).toString();
				// "All" becomes an empty year, mirroring how the village listener clears
				// village_code. Any other item is passed through as the year string unchanged.
				if (item_lang.equalsIgnoreCase("All")) {
					financial_year = "";

				} else {
					financial_year = item_lang;

				}
				Cursor cursor = mydb.getAllPregList1(village_code, financial_year);

				total_record.setText(getResources().getString(R.string.lb_ab_total) + cursor.getCount()
						+ getResources().getString(R.string.lb_ab_of) + cursor.getCount()
						+ getResources().getString(R.string.lb_ab_records));

				LazyCursorAdapterPreg curAdapter = new LazyCursorAdapterPreg(Preg_List.this, R.layout.list_row, cursor, from1, to1);
				setListAdapter(curAdapter);
				swapListCursor(cursor);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		lst = (ListView) findViewById(android.R.id.list);

		lst.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long arg3) {
				// This local c hides the shared field. It is the adapter's cursor, already moved
				// to the tapped row by getItemAtPosition.
				Cursor c = (Cursor) a.getItemAtPosition(position);
				String device_status = c.getString(c.getColumnIndex("Deleted_From_Server"));
				// Rows whose Deleted_From_Server column equals "1" only show an alert. No Preg_reg
				// screen is opened for them.
				if(device_status.equalsIgnoreCase("1")){
					AppUtils.showAlertDialog(Preg_List.this, getString(R.string.record_deleted_from_Server));
				}else
				{
					Intent in = new Intent(getApplicationContext(), Preg_reg.class);
					String ecs = c.getString(c.getColumnIndex("_id"));
					String reg_date = c.getString(c.getColumnIndex("survey_date"));
					String name = c.getString(c.getColumnIndex("name"));
					String hname = c.getString(c.getColumnIndex("hname")); // Husband
																			// name
					String mcts_id = c.getString(c.getColumnIndex("mcts_id"));
					String mobile = c.getString(c.getColumnIndex("mobile"));
					String address = c.getString(c.getColumnIndex("address"));
					Log.d("address", address);
					String adhar = c.getString(c.getColumnIndex("adhar"));
					String hadhar = c.getString(c.getColumnIndex("hadhar"));
					String age = c.getString(c.getColumnIndex("age"));
					String hage = c.getString(c.getColumnIndex("hage"));
					String asha_id_male = c.getString(c.getColumnIndex("asha_id"));
					String id = c.getString(c.getColumnIndex("id"));
					String rchSrNo = c.getString(c.getColumnIndex("rchSrNo"));
					Integer religion = c.getInt(c.getColumnIndex("religion"));
					Integer caste = c.getInt(c.getColumnIndex("caste"));
					Integer bpl = c.getInt(c.getColumnIndex("bpl"));
					String acc_no = c.getString(c.getColumnIndex("acc_no"));
					String branch_name = c.getString(c.getColumnIndex("branch_name"));
					String ifsc_code = c.getString(c.getColumnIndex("ifsc_code"));
					String rch_id = c.getString(c.getColumnIndex("rch_id"));
					String case_no = c.getString(c.getColumnIndex("case_no"));
					String survey_date = c.getString(c.getColumnIndex("survey_date"));
					String whose_mobile = c.getString(c.getColumnIndex("whose_mobile"));
					Integer bank_code = c.getInt(c.getColumnIndex("bank_code"));
					Integer total_children_born_male = c.getInt(c.getColumnIndex("children_born_male"));
					Integer total_children_born_female = c.getInt(c.getColumnIndex("childern_born_female"));
					// The stored count is the sum of the two columns; for example, 2 male and 1
					// female give a total_birth of 3. getInt returns the column values as stored.
					Integer total_birth = total_children_born_male + total_children_born_female;
					String subcenter = "";
					String healthsubfacility_code = "";
					String healthfacility_code = "";
					String village_code = "";
					// If any step here throws, the exception is printed, the values read before it
					// are kept and the rest stay empty strings. The activity still starts.
					try {
						village_code = c.getString(c.getColumnIndex("village"));
						healthfacility_code = mydb.getHealthFacilityCode(village_code);
						healthsubfacility_code = c.getString(c.getColumnIndex("HealthSubFacility_Code"));
						subcenter = c.getString(c.getColumnIndex("subcenter"));

						// A subcenter name missing from the row is looked up from its subfacility
						// and village codes instead.
						if (subcenter == null || subcenter.length() <= 0) {
							subcenter = mydb.getSubCenterNameFromSubFacilityCode(healthsubfacility_code, village_code);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					in.putExtra("ecs", ecs);
					in.putExtra("reg_date", reg_date);
					in.putExtra("name", name);
					in.putExtra("hname", hname);
					in.putExtra("mcts_id", mcts_id);
					in.putExtra("mobile", mobile);
					in.putExtra("address", address);
					in.putExtra("adhar", adhar);
					in.putExtra("hadhar", hadhar);
					in.putExtra("age", age);
					in.putExtra("hage", hage);
					in.putExtra("arep_id", arep_id);
					in.putExtra("asha_id", asha_id_male);
					in.putExtra("id", id);
					in.putExtra("state_code", state_code);
					in.putExtra("district_code", district_code);
					in.putExtra("healthblock_code", healthblock_code);
					in.putExtra("healthfacility_code", healthfacility_code);
					in.putExtra("healthsubfacility_code", healthsubfacility_code);
					in.putExtra("village_code", village_code);
					in.putExtra("taluka_code", taluka_code);
					in.putExtra("HealthFacility_Type", HealthFacility_Type);
					in.putExtra("anm_id", anm_id);
					in.putExtra("rchSrNo", rchSrNo);
					in.putExtra("religion", religion);
					in.putExtra("caste", caste);
					in.putExtra("bpl", bpl);
					in.putExtra("acc_no", acc_no);
					in.putExtra("ifsc_code", ifsc_code);
					in.putExtra("bank_code", bank_code);
					in.putExtra("branch_name", branch_name);
					in.putExtra("rch_id", rch_id);
					in.putExtra("case_no", case_no);
					in.putExtra("language", language);
					in.putExtra("survey_date", survey_date);
					in.putExtra("total_birth", total_birth);
					in.putExtra("subcenter", subcenter);
					in.putExtra("whose_mobile", whose_mobile);
					// Applies the application's saved locale once more just before Preg_reg is
					// started.
					setLocale(language);
					startActivity(in);
		
				}
			}
		});

	}

	@Override
	public void onDestroy() {
		if (c != null)
			c.close();
		// The shared field cursor is closed first, since it comes from the same database helper.
		mydb.close();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	      // Rechecked on every resume, so the internet button matches the current connection when
	      // returning from another screen.
	      if (radio_on = Connectivity.isConnectingToInternet(getApplicationContext())) {
	          internet_status.setBackgroundResource(R.drawable.btn_internet2);
	      } else {
	          internet_status.setBackgroundResource(R.drawable.btn_internet1);
	      } 
		
		 setLocale("");
		mydb = DBAdapter.getInstance(getApplicationContext());

		Log.e("datsend", village_code + "--" + financial_year);
		 // Reloads with the filters currently selected, so records changed in Preg_reg show up
		 // when this screen comes back.
		 Cursor cursor = mydb.getAllPregList1(village_code,financial_year);
		 String[] from = new String[] { "name", "child", "_id", "resources"};
	     int[] to = new int[] { R.id.name_entry, R.id.edd_entry, R.id.slno,
	     R.id.dob_entry };
	      
	      // Like the listeners, this count is the cursor count.
	      total_record.setText(getResources().getString(R.string.lb_cpncl_total)+
	       cursor.getCount()+getResources().getString(R.string.lb_cpncl_of)+cursor.getCount()+getResources().getString(R.string.lb_cpncl_records));
	      LazyCursorAdapterPreg curAdapter = new LazyCursorAdapterPreg(this,
	      R.layout.list_row, cursor, from, to); setListAdapter(curAdapter);
	      swapListCursor(cursor);
	     
	}

	public void setLocale(String lang) {

		// The locale comes only from the app-wide GlobalVariable. Updating the Resources
		// configuration changes the language of string lookups made after this call.
		String lang1 = ((GlobalVariable) this.getApplication()).getLocale();
		Locale myLocale = new Locale(lang1);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);

	}

	// Closes the cursor of the list adapter just replaced and keeps the one now shown.
	private void swapListCursor(Cursor next) {
		// Passing the cursor that is already shown does not close it, because that would empty the
		// list just installed.
		if (shownCursor != null && shownCursor != next)
			shownCursor.close();
		shownCursor = next;
	}

	// get all village names of a subcenter
	public List<String> getAllVillageList(String subcenter_name) {
		List<String> list = new ArrayList<String>();
		// Any casing of "all" gives the single "All" choice and runs no query. Any other name is
		// looked up, and a name with no rows gives an empty list.
		if (subcenter_name.equalsIgnoreCase("all")) {
			list.add("All");
		} else {
			if (c != null)
				c.close();
			c = mydb.getSelectVillageNewVillageDets(subcenter_name);
			if (c.moveToFirst()) {
				do {
					list.add(c.getString(c.getColumnIndex("village_name")));
				} while (c.moveToNext());
			}
		}
		return list;
	}

	// get all ASHA names
	public List<String> getAllAshaList() {
		List<String> list = new ArrayList<String>();
		if (c != null)
			c.close();
		// Each row's asha_name is added in query order, and repeats are kept. onCreate removes
		// duplicates before building the spinner.
		c = mydb.getSelectAsha();
		if (c.moveToFirst()) {
			do {
				list.add(c.getString(c.getColumnIndex("asha_name")));

			} while (c.moveToNext());
		}
		return list;
	}

	@Override
	public void Pback(View v) {
		finish();
	}

	@Override
	public void Phome(View v) {
		final Intent intent = new Intent(getApplicationContext(), Home.class);
		intent.putExtra("finish_all", true);
		// CLEAR_TOP with SINGLE_TOP removes the activities above an existing Home and delivers
		// this intent to that instance, carrying the finish_all flag.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

}
