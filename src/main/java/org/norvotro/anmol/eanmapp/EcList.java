/*
 * Shows a list of records for a village and financial year, with spinners that cascade from
 * subcenter to village to ASHA, plus a sort button and a search box that each replace the list.
 * Each spinner listener and button builds a fresh LazyCursorAdapterEcs over a new query cursor and
 * rewrites the total-record label. The village_code and financial_year fields are shared between
 * the village listener, the year listener and onResume, and an empty string in either stands for
 * "All". Short lookup queries reuse the single cursor field, and closeCursor runs before each
 * reassignment. Tapping a row copies its columns into an Intent for Ec_tracking.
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
 * List screen built on SuperListActivity, whose setListAdapter drives the ListView with id
 * android.R.id.list.
 */
public class EcList extends SuperListActivity {

	private static final String TAG = EcList.class.getSimpleName();

	/**
	 * Filled from the launching intent and then by spinner picks; the list queries read
	 * village_code and financial_year.
	 */
	String state_code, district_code, healthblock_code, village_code, taluka_code, anm_id, subcenter1, language, healthsubfacility_code, healthfacility_code, village_name, financial_year, HealthFacility_Type, asha_id;
	ListView lst;
	private DBAdapter mydb;
	/**
	 * Static, so it is shared by all instances; it is recomputed in onCreate and onResume to pick
	 * the toggle's background.
	 */
	static boolean radio_on = false;
	Spinner subcenter, village, year, asha;
	EditText search;
	/**
	 * Holds only short lookup queries; list cursors stay in locals handed to adapters, so
	 * closeCursor never closes the cursor on screen.
	 */
	Cursor cursor;
	TextView total_record;
	ToggleButton internet_status;
	ImageView atozsort, search_button;

	/**
	 * Paired by position with to: "name" goes to name_entry, "child" to edd_entry, "_id" to slno
	 * and "resources" to dob_entry, so both arrays must keep the same length and order.
	 */
	final String[] from = new String[] { "name", "child", "_id", "resources" };
	final int[] to = new int[] { R.id.name_entry, R.id.edd_entry, R.id.slno, R.id.dob_entry };

	/**
	 * Stays 0 when there are no extras; a value of 1 preselects village_name in the village
	 * spinner.
	 */
	Integer workplan = 0;
	/**
	 * Backing list for the ASHA spinner adapter, refilled on each village pick.
	 */
	List<String> Asha_lables = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.anc_list);
		Log.v(TAG, "********* " + TAG + " *********");
		mydb = DBAdapter.getInstance(getApplicationContext());
		// Only some extras are copied to fields; if the intent has no extras, every field stays
		// null and workplan stays 0.
		Bundle extras1 = getIntent().getExtras();
		if (extras1 != null) {
			extras1.getString("arep_id");
			state_code = extras1.getString("state_code");
			district_code = extras1.getString("district_code");
			healthblock_code = extras1.getString("healthblock_code");
			extras1.getString("healthfacility_code");
			extras1.getString("healthsubfacility_code");
			village_code = extras1.getString("village_code");
			taluka_code = extras1.getString("taluka_code");
			anm_id = extras1.getString("anm_id");
			language = extras1.getString("language");
			extras1.getString("subcenter");
			HealthFacility_Type = extras1.getString("HealthFacility_Type");
			village_name = extras1.getString("village");
			workplan = extras1.getInt("workplan");
		}

		// Runs before any labels are read so string resources resolve in the app-wide locale.
		setLocale("");

		subcenter = (Spinner) findViewById(R.id.subcenter);
		List<String> subcentercodelist = mydb.getAllSubCentersVillageDetsAll();
		ArrayAdapter<String> subcenterdatadapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, subcentercodelist);
		subcenterdatadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		subcenter.setAdapter(subcenterdatadapter);
		subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

				// Two lookups run in turn; the second, when it has a row, overwrites
				// healthsubfacility_code with its column 0 and chooses which villages are shown.
				String s = adapterView.getItemAtPosition(i).toString();

				closeCursor();
				cursor = mydb.getSubcenterCode(s);
				if (cursor.moveToFirst()) {
					healthsubfacility_code = cursor
							.getString(cursor.getColumnIndex("HealthSubFacility_Code"));
					subcenter1 = s;
				}

				String subfaclityCode = "all";

				closeCursor();
				cursor = mydb.getSubcenterCodeVillageDets(s);
				if (cursor.moveToFirst()) {
					subfaclityCode = cursor.getString(0);
					healthsubfacility_code = cursor.getString(0);
					subcenter1 = s;
				} else {
					// With no row, the village spinner gets the single entry "All", which the
					// village listener turns into an empty village_code.
					subfaclityCode = "all";
				}

				List<String> labels2 = getAllVillageList(subfaclityCode);

				ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(EcList.this,
						android.R.layout.simple_spinner_item, labels2);

				dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				village.setAdapter(dataAdapter2);

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		asha = (Spinner) findViewById(R.id.asha);
		village = (Spinner) findViewById(R.id.village);
		year = (Spinner) findViewById(R.id.year);

		// An empty code is not "all", so the first village list comes from querying the empty code
		// rather than the single "All" entry.
		List<String> labels = getAllVillageList("");

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, labels);

		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		village.setAdapter(dataAdapter);
		if (workplan == 1) {
			// getPosition matches village_name with equals against the loaded labels.
			village.setSelection(((ArrayAdapter<String>) village.getAdapter()).getPosition(village_name));
		}

		village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

				// "All" clears the village filter; any other name resolves to a code, a facility
				// code and that village's ASHA names.
				String s = adapterView.getItemAtPosition(i).toString();
				if (s.equalsIgnoreCase("All")) {
					village_code = "";
				} else {
					closeCursor();
					cursor = mydb.getVillageCode(s);
					// If the name has no row, village_code keeps its previous value, and that
					// value feeds the ASHA query below.
					if (cursor.moveToFirst()) {
						village_code = cursor
								.getString(cursor.getColumnIndex("village_code"));
						healthfacility_code = mydb.getHealthFacilityCode(village_code);

					}
					closeCursor();
					cursor = mydb.getSelectAsha1(village_code);

					// Asha_lables is cleared on every village pick, and the ASHA adapter is
					// replaced even when no ASHA row exists.
					Asha_lables.clear();

					if (cursor.moveToFirst()) {

						do {
							String ashaName = cursor.getString(cursor.getColumnIndex("asha_name"));
							Asha_lables.add(ashaName);
						} while (cursor.moveToNext());
					}

					ArrayAdapter<String> Asha_dataAdapter = new ArrayAdapter<String>(EcList.this,
							android.R.layout.simple_spinner_item, Asha_lables);

					Asha_dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					Asha_dataAdapter.notifyDataSetChanged();
					asha.setAdapter(Asha_dataAdapter);
				}

				// The list is reloaded whichever branch ran, using the one-argument query, which
				// takes no financial_year.
				Cursor ecsCursor = mydb.getAllEcsList1(village_code);
				LazyCursorAdapterEcs adapter2 = new LazyCursorAdapterEcs(EcList.this,
						R.layout.list_row, ecsCursor, from,
						to, mydb);
				setListAdapter(adapter2);
				// The count appears twice, e.g. 12 rows give total text + "12" + of text + "12" +
				// records text.
				total_record.setText(
						getResources().getString(R.string.lb_ab_total) + ecsCursor.getCount() + getResources().getString(R.string.lb_ab_of) +
								ecsCursor.getCount() + getResources().getString(R.string.lb_ab_records));

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		List<String> finacialyearlist = AppUtils.getFinancialYearList();
		ArrayAdapter<String> yeardataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, finacialyearlist);
		yeardataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		year.setAdapter(yeardataAdapter);
		year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

				String s = adapterView.getItemAtPosition(i).toString();
				// "All" becomes an empty year filter; any other entry is passed through as the
				// year string.
				if (s.equalsIgnoreCase("All")) {
					financial_year = "";
				} else {
					financial_year = s;
				}

				// Filters by both the current village_code and the chosen year.
				Cursor cursorvisit = mydb.getAllEcsList1(village_code, financial_year);
				// Both counts come from the row count of cursorvisit.
				total_record.setText(
						getResources().getString(R.string.lb_ab_total) + cursorvisit.getCount() + getResources().getString(R.string.lb_ab_of) +
								cursorvisit.getCount() + getResources().getString(R.string.lb_ab_records));
				LazyCursorAdapterEcs adapter2 = new LazyCursorAdapterEcs(EcList.this, R.layout.list_row,
						cursorvisit,
						from, to, mydb);
				setListAdapter(adapter2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

				// If the picked name has no row, asha_id keeps its previous value.
				String s = adapterView.getItemAtPosition(i).toString();
				closeCursor();
				cursor = mydb.getAshaCode(s);
				if (cursor.moveToFirst()) {
					asha_id = cursor.getString(cursor.getColumnIndex("asha_code"));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		internet_status = (ToggleButton) findViewById(R.id.internet_status);

		// Connected gives btn_internet2, otherwise btn_internet1; onResume repeats this so the
		// icon follows changes while the screen was hidden.
		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
		if (radio_on) {
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		} else {
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}

		TextView heading = (TextView) findViewById(R.id.tvheading);
		heading.setText(getResources().getString(R.string.ec_list));
		total_record = (TextView) findViewById(R.id.total_record);
		search = (EditText) findViewById(R.id.search);

		mydb = DBAdapter.getInstance(getApplicationContext());

		atozsort = (ImageView) findViewById(R.id.atozsort);
		atozsort.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This query takes neither village nor year, so the sorted list ignores the
				// spinner filters.
				Cursor cursor = mydb.getAllEcsListAlpha();
				total_record.setText(
						getResources().getString(R.string.lb_ab_total) + cursor.getCount() + getResources().getString(R.string.lb_ab_of) +
								cursor.getCount() + getResources().getString(R.string.lb_ab_records));
				LazyCursorAdapterEcs adapter2 = new LazyCursorAdapterEcs(EcList.this,
						R.layout.list_row, cursor, from,
						to, mydb);
				setListAdapter(adapter2);
			}
		});

		search_button = (ImageView) findViewById(R.id.search_button);
		search_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The same search text feeds the list query and the count query, so the label
				// comes from getEccCountCustom rather than from the cursor's row count.
				Cursor cursor = mydb.getAllEcsListCustom(search.getText().toString());
				total_record.setText(getResources().getString(R.string.lb_ab_total) +
						mydb.getEccCountCustom(search.getText().toString()) + getResources().getString(R.string.lb_ab_of) +
						mydb.getEccCountCustom(search.getText().toString()) + getResources().getString(R.string.lb_ab_records));
				LazyCursorAdapterEcs adapter2 = new LazyCursorAdapterEcs(EcList.this,
						R.layout.list_row, cursor, from,
						to, mydb);
				setListAdapter(adapter2);
			}
		});

		lst = (ListView) findViewById(android.R.id.list);

		lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

				// The adapter item is the list cursor moved to the tapped row, so the column reads
				// below read that row.
				Cursor cursor = (Cursor) parent.getItemAtPosition(position);
				String rch_id = cursor.getString(cursor.getColumnIndex("rch_id"));
				// Rows without an rch_id, or marked Deleted_From_Server "1", show an alert and
				// open nothing.
				if (rch_id == null) {
					AppUtils.showAlertDialog(EcList.this, getString(R.string.mpid_not_available));

				} else {

					if(cursor.getString(cursor.getColumnIndex("Deleted_From_Server")).equalsIgnoreCase("1")){
						AppUtils.showAlertDialog(EcList.this, getString(R.string.record_deleted_from_Server));
					}
					else {
						Intent myintent = new Intent(getApplicationContext(), Ec_tracking.class);

						String ec_id = cursor.getString(cursor.getColumnIndex("_id"));
						String name = cursor.getString(cursor.getColumnIndex("name"));
						String hname = cursor.getString(cursor.getColumnIndex("hname"));
						String mcts_id = cursor.getString(cursor.getColumnIndex("mcts_id"));
						String mob = cursor.getString(cursor.getColumnIndex("mobile"));
						String when = cursor.getString(cursor.getColumnIndex("when_"));
						String family_planning = cursor.getString(cursor.getColumnIndex("family_planning"));
						String resources = cursor.getString(cursor.getColumnIndex("resources"));
						String id = cursor.getString(cursor.getColumnIndex("id"));

						String age = cursor.getString(cursor.getColumnIndex("age"));
						String survey_date = cursor.getString(cursor.getColumnIndex("survey_date"));
						String reg_date = cursor.getString(cursor.getColumnIndex("ex_text2"));
						int visit_no = cursor.getInt(cursor.getColumnIndex("visit_no"));
						String rchSrNo = cursor.getString(cursor.getColumnIndex("rchSrNo"));
						String asha = cursor.getString(cursor.getColumnIndex("asha_id"));
						String case_no = cursor.getString(cursor.getColumnIndex("case_no"));
						String financial_year = cursor.getString(cursor.getColumnIndex("financial_year"));

						String address= cursor.getString(cursor.getColumnIndex("address"));
						String hage= cursor.getString(cursor.getColumnIndex("hage"));
						String adhar= cursor.getString(cursor.getColumnIndex("adhar"));
						String hadhar= cursor.getString(cursor.getColumnIndex("hadhar"));
						Integer religion= cursor.getInt(cursor.getColumnIndex("religion"));
						Integer caste= cursor.getInt(cursor.getColumnIndex("caste"));
						Integer bpl= cursor.getInt(cursor.getColumnIndex("bpl"));
						String whose_mobile= cursor.getString(cursor.getColumnIndex("whose_mobile"));

						Integer children_born_male= cursor.getInt(cursor.getColumnIndex("children_born_male"));
						Integer children_born_female= cursor.getInt(cursor.getColumnIndex("childern_born_female"));
						// Example: 2 male and 1 female give total_birth 3, which is sent as
						// "total_birth".
						Integer total_birth= children_born_male+children_born_female;

						String ec_status= cursor.getString(cursor.getColumnIndex("ec_status"));

						// Values that fail to load fall back to empty strings
						String village_code1 = "";
						String healthfacilitycode = "";
						String healthsubfacility_code = "";
						String subcenterNo = "";
						// A failure partway keeps the values set before it; if the facility lookup
						// throws, village_code1 is kept while the facility, subfacility and
						// subcenter values stay "".
						try {
							village_code1 = cursor.getString(cursor.getColumnIndex("village"));
							healthfacilitycode = mydb.getHealthFacilityCode(village_code1);
							healthsubfacility_code = cursor.getString(cursor.getColumnIndex("HealthSubFacility_Code"));
							subcenterNo = cursor.getString(cursor.getColumnIndex("subcenter"));
							// A null or empty subcenter column is filled from the subfacility code
							// and village of the row.
							if (subcenterNo == null || subcenterNo.length() <= 0) {
								subcenterNo = mydb.getSubCenterNameFromSubFacilityCode(healthsubfacility_code, village_code1);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						myintent.putExtra("ec_no", ec_id);
						myintent.putExtra("name", name);
						myintent.putExtra("hname", hname);
						myintent.putExtra("mcts_id", mcts_id);
						myintent.putExtra("mobile", mob);
						myintent.putExtra("when", when);
						myintent.putExtra("family_planning", family_planning);
						myintent.putExtra("resources", resources);
						myintent.putExtra("id", id);

						myintent.putExtra("visit_no", visit_no);

						myintent.putExtra("rch_id", rch_id);
						// A null or blank survey_date falls back to reg_date, e.g. "  " trims to
						// empty and sends the ex_text2 value.
						myintent.putExtra("survey_date", survey_date!=null && survey_date.trim().length()!=0?survey_date:reg_date);
						myintent.putExtra("reg_date", reg_date);
						myintent.putExtra("age", age);
						myintent.putExtra("rchSrNo", rchSrNo);
						myintent.putExtra("asha_id", asha);

						myintent.putExtra("state_code", state_code);
						myintent.putExtra("district_code", district_code);
						myintent.putExtra("healthblock_code", healthblock_code);
						// Location codes come from the tapped row, not from the spinner fields;
						// the local healthsubfacility_code hides the field of that name.
						myintent.putExtra("healthfacility_code", healthfacilitycode);
						myintent.putExtra("healthsubfacility_code", healthsubfacility_code);
						myintent.putExtra("village_code", village_code1);
						myintent.putExtra("taluka_code", taluka_code);
						myintent.putExtra("anm_id", anm_id);
						myintent.putExtra("case_no", case_no);
						myintent.putExtra("language", language);
						myintent.putExtra("total_birth", total_birth);
						myintent.putExtra("subcenter", subcenterNo);
						myintent.putExtra("HealthFacility_Type", HealthFacility_Type);
						myintent.putExtra("financial_year", financial_year);

						myintent.putExtra("address", address);
						myintent.putExtra("hage", hage);
						myintent.putExtra("adhar", adhar);
						myintent.putExtra("hadhar", hadhar);
						myintent.putExtra("religion", religion);
						myintent.putExtra("caste", caste);
						myintent.putExtra("bpl", bpl);
						myintent.putExtra("whose_mobile", whose_mobile);

						myintent.putExtra("ec_status", ec_status);

						// Reapplies the locale just before the next screen starts.
						setLocale(language);
						startActivity(myintent);

					}


				}


			}
		});

	}

	/**
	 * Closes the lookup cursor and the shared DBAdapter before the activity's own teardown.
	 */
	@Override
	public void onDestroy() {
		if (cursor != null) {
			cursor.close();
		}
		mydb.close();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
		if (radio_on) {
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		} else {
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}

		setLocale("");
		try {
			mydb = DBAdapter.getInstance(getApplicationContext());
			Cursor cursor = mydb.getAllEcsList1(village_code, financial_year);
			final String[] from = new String[]{"name", "child", "_id", "resources"};
			final int[] to = new int[]{R.id.name_entry, R.id.edd_entry, R.id.slno, R.id.dob_entry};
			LazyCursorAdapterEcs adapter1 = new LazyCursorAdapterEcs(EcList.this,
					R.layout.list_row, cursor, from,
					to, mydb);
			setListAdapter(adapter1);
		} catch (Exception e) {
			// On any failure the stack trace is printed and the existing adapter stays in place.
			e.printStackTrace();
		}

	}

	/**
	 * The field is not set to null, so callers reassign cursor right after calling this.
	 */
	private void closeCursor() {
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * subFaclityCode must be non-null; "all" in any case gives the single entry ["All"], and any
	 * other code gives village names in query order, or an empty list when there are no rows.
	 */
	public List<String> getAllVillageList(String subFaclityCode) {
		List<String> labels = new ArrayList<>();
		if (!subFaclityCode.equalsIgnoreCase("all")) {
			closeCursor();
			// Reuses the shared cursor field, so any earlier lookup cursor is closed first.
			cursor = mydb.getSelectVillageNewVillageDets(subFaclityCode);
			if (cursor.moveToFirst()) {
				do {
					String villageName = cursor.getString(cursor.getColumnIndex("village_name"));
					labels.add(villageName);
				} while (cursor.moveToNext());
			}
		} else {
			labels.add("All");
		}

		return labels;
	}

	@Override
	public void Pback(View view) {
		finish();
	}

	@Override
	public void Phome(View view) {

		// CLEAR_TOP with SINGLE_TOP brings an existing Home forward and clears the activities
		// above it, with finish_all passed as true.
		Intent i = new Intent(getApplicationContext(), Home.class);
		i.putExtra("finish_all", true);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
	}

	/**
	 * The locale string comes from GlobalVariable.getLocale() on each call, so setLocale(language)
	 * and setLocale("") apply the same app-wide setting to this context's Resources.
	 */
	public void setLocale(String lang) {
		GlobalVariable globalVariable = (GlobalVariable) getApplication();
		String localeStr = globalVariable.getLocale();
		Locale locale = new Locale(localeStr);
		Resources appRes = getResources();
		DisplayMetrics metrics = appRes.getDisplayMetrics();
		Configuration config = appRes.getConfiguration();
		config.locale = locale;
		appRes.updateConfiguration(config, metrics);
	}

}
