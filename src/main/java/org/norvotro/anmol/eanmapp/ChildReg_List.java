/*
 * Shows the registered children and lets the user narrow the list by sub centre, village or
 * financial year, search it by text, sort it A to Z, and open a row in either the child
 * registration form or the infant visit form. The village and year filters, the search and the
 * sort each run their own DBAdapter query and hand the resulting cursor to setListCursorAdapter,
 * which swaps the list adapter and closes the previous list cursor. Picking a sub centre rebuilds
 * the village spinner instead of the list. The shared field c holds the latest lookup cursor, and
 * the spinner listeners close it before replacing it, so it must already be set; the village and
 * ASHA list builders set it during onCreate. onResume reloads the unfiltered list and its count
 * each time the screen comes back to the front.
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
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import org.norvotro.anmol.R;

/**
 * Lists registered children, with filters by sub centre, village, ASHA and
 * financial year, a name search and an alphabetical sort.
 */
public class ChildReg_List extends SuperListActivity implements
		OnItemSelectedListener {
	private static final String TAG = ChildReg_List.class.getSimpleName();
	/**
	 * Static, so the last connectivity result is shared by every instance of this screen; it is
	 * set in onCreate and again in onResume.
	 */
	static boolean radio_on = false;
	String HealthFacility_Type;
	/**
	 * Context values copied from the launching Intent. subcenter1, village_code,
	 * healthsubfacility_code and healthfacility_code are also overwritten by the spinner listeners
	 * and by row clicks on the infant visit path.
	 */
	String  village_code, block1, subcenter1, distt1, asha_id1,
			village1, anm_id, language, chc1, state_code, district_code,
			healthblock_code, healthfacility_code, healthsubfacility_code, taluka_code;
	EditText search;
	private DBAdapter mydb;

	ImageView atozsort, search_button;
	ToggleButton internet_status;
	TextView total_record;
	/**
	 * Shared lookup cursor used by the spinner listeners and the list builders; each listener
	 * closes the previous one before storing a new query result here.
	 */
	Cursor c;
	ListView lst;
	/**
	 * Cursor currently shown in the list, kept so setListCursorAdapter can close it when a new one
	 * replaces it.
	 */
	private Cursor listCursor;

	Spinner subcenter, village, asha, year;
	/**
	 * Chooses the screen a row opens: 1 opens Child_reg, and any other value, including this
	 * default when no extras arrive, opens InfantVisit.
	 */
	int rep_ind = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.anc_list);
		Log.v(TAG, "********* " + TAG + " *********");
		setLocale("");

		internet_status = (ToggleButton) findViewById(R.id.internet_status);
		// Assigns the connectivity result to radio_on and tests it in one step: connected shows
		// btn_internet2, otherwise btn_internet1.
		if (radio_on = Connectivity
				.isConnectingToInternet(getApplicationContext())) {
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		} else {
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}

		TextView tvheading = (TextView) findViewById(R.id.tvheading);
		tvheading.setText(getResources().getString(R.string.lb_cregl_crl));

		mydb = DBAdapter.getInstance(getApplicationContext());
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getInt yields 0 when the key is absent, so a bundle without rep_ind also
			// leads to the infant visit path.
			rep_ind = bundle.getInt("rep_ind");
			language = bundle.getString("language");
			bundle.getString("subcenter");
			chc1 = bundle.getString("chc");
			block1 = bundle.getString("block");
			distt1 = bundle.getString("distt");
			anm_id = bundle.getString("anm_id");
			state_code = bundle.getString("state_code");
			district_code = bundle.getString("district_code");
			healthblock_code = bundle.getString("healthblock_code");
			healthfacility_code = bundle.getString("healthfacility_code");
			healthsubfacility_code = bundle.getString("healthsubfacility_code");
			taluka_code = bundle.getString("taluka_code");
			HealthFacility_Type = bundle.getString("HealthFacility_Type");
		}

		subcenter = (Spinner) findViewById(R.id.subcenter);
		subcenter.setOnItemSelectedListener(this);

		List<String> subcenterlist = mydb.getAllSubCentersVillageDetsAll();

		ArrayAdapter<String> subcenterArr = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, subcenterlist);
		subcenterArr
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		subcenter.setAdapter(subcenterArr);

		// Replaces the listener set just above, so selections reach this code rather than the
		// activity's empty onItemSelected.
		subcenter.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String itemPos1 = parent.getItemAtPosition(position).toString();
				subcenter1 = itemPos1;
				// By the time a selection arrives, onCreate has already set c through
				// getAllVillageList and getAllAshaList, so it is non-null here.
				c.close();
				c = mydb.getSubcenterCode(itemPos1);
				if (c.moveToFirst()) {
					healthsubfacility_code = c.getString(c
							.getColumnIndex("HealthSubFacility_Code"));
					subcenter1 = itemPos1;
				}
				c.close();

				// A second lookup that overrides the code found above with its first column when
				// it finds a row. If neither lookup matches, code stays "all" and the village
				// spinner shrinks to the single entry All.
				c = mydb.getSubcenterCodeVillageDets(itemPos1);
				String code = "all";
				if (c.moveToFirst()) {
					code = c.getString(0);
					healthsubfacility_code = c.getString(0);
					subcenter1 = itemPos1;
				}
				c.close();

				List<String> villagelist = getAllVillageList(code);

				ArrayAdapter<String> villageListArr = new ArrayAdapter<String>(
						ChildReg_List.this,
						android.R.layout.simple_spinner_item, villagelist);
				villageListArr
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				village.setAdapter(villageListArr);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		village = (Spinner) findViewById(R.id.village);
		village.setOnItemSelectedListener(this);

		// The empty code does not equal "all", so this runs the village query instead of returning
		// the single All entry.
		List<String> villagelist = getAllVillageList("");
		ArrayAdapter<String> villageListArr = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, villagelist);
		villageListArr
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		village.setAdapter(villageListArr);

		village.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String itemPos1 = parent.getItemAtPosition(position).toString();

				c.close();
				c = mydb.getVillageCode(itemPos1);
				// All clears the village filter. A name with no matching row keeps the previous
				// village_code and healthfacility_code, so the list is queried with the last good
				// code.
				if (itemPos1.equalsIgnoreCase("All")) {
					village_code = "";
				} else if (c.moveToFirst()) {
					village_code = c.getString(c.getColumnIndex("village_code"));
					healthfacility_code = mydb
							.getHealthFacilityCode(village_code);
				}
				c.close();

				// The count line shows the same number twice because both totals are read from
				// this one filtered cursor.
				final Cursor mCursor = mydb.getAllChildRegList1(village_code);
				String[] from = new String[] { "hname", "name", "_id" };

				int[] to = new int[] { R.id.name_entry, R.id.edd_entry,
						R.id.slno };
				LazyCursorAdapterInfant mmycursoradapter = new LazyCursorAdapterInfant(
						ChildReg_List.this, R.layout.list_row, mCursor, from,
						to, mydb);
				setListCursorAdapter(mmycursoradapter, mCursor);

				total_record.setText(getResources().getString(
						R.string.lb_cpncl_total)
						+ mCursor.getCount()
						+ getResources().getString(R.string.lb_cpncl_of)
						+ mCursor.getCount()
						+ getResources().getString(R.string.lb_cpncl_records));
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		asha = (Spinner) findViewById(R.id.asha);
		asha.setOnItemSelectedListener(this);

		List<String> ashaNewlist = getAllAshaList();
		// A LinkedHashSet drops repeated names and keeps the order they first appeared in, so [A,
		// B, A] becomes [A, B].
		List<String> ashaNewlist1 = new ArrayList<String>(
				new LinkedHashSet<String>(ashaNewlist));

		ArrayAdapter<String> ashalistArr = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ashaNewlist1);
		ashalistArr
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		asha.setAdapter(ashalistArr);
		asha.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				String itemPos1 = parent.getItemAtPosition(position).toString();

				c.close();
				// Only asha_id1 is updated and the list is not queried again; c stays open until
				// the next listener or onDestroy closes it.
				c = mydb.getAshaCode(itemPos1);
				if (c.moveToFirst()) {
					asha_id1 = c.getString(c.getColumnIndex("asha_code"));
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		total_record = (TextView) findViewById(R.id.total_record);
		search = (EditText) findViewById(R.id.search);

		// onResume runs after onCreate and replaces this adapter with a fresh unfiltered query;
		// that is also when total_record first gets its text.
		final Cursor mCursor = mydb.getAllChildRegList();
		String[] from = new String[] { "hname", "name", "_id" };

		int[] to = new int[] { R.id.name_entry, R.id.edd_entry, R.id.slno };

		LazyCursorAdapterInfant myscursoradapter = new LazyCursorAdapterInfant(
				this, R.layout.list_row, mCursor, from, to, mydb);
		setListCursorAdapter(myscursoradapter, mCursor);

		atozsort = (ImageView) findViewById(R.id.atozsort);
		atozsort.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Cursor mCursor_sort = mydb.getAllChildRegListAlpha();
				// Both totals come from getChildRegCount rather than from the sorted cursor.
				total_record.setText(getResources().getString(
						R.string.lb_cpncl_total)
						+ mydb.getChildRegCount()
						+ getResources().getString(R.string.lb_cpncl_of)
						+ mydb.getChildRegCount()
						+ getResources()
								.getString(R.string.lb_cpncl_records));
				String[] fromsort = new String[] { "hname", "name", "_id" };

				int[] tosort = new int[] { R.id.name_entry, R.id.edd_entry,
						R.id.slno };
				LazyCursorAdapterInfant myscursoradapter = new LazyCursorAdapterInfant(
						ChildReg_List.this, R.layout.list_row, mCursor_sort,
						fromsort, tosort, mydb);
				setListCursorAdapter(myscursoradapter, mCursor_sort);
			}
		});

		
		
		
		search_button = (ImageView) findViewById(R.id.search_button);
		search_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The search text is read three times, once for the rows and twice for the count,
				// and every read uses the text present at the click.
				final Cursor mCursor_custom = mydb.getAllChildRegListCustom(search.getText().toString());
				total_record.setText(getResources().getString(R.string.lb_cpncl_total)+ mydb.getChildRegCountCustom(search.getText().toString()) + getResources().getString(R.string.lb_cpncl_of)
						+ mydb.getChildRegCountCustom(search.getText().toString())+ getResources().getString(R.string.lb_cpncl_records));
				String[] fromsort = new String[] { "hname", "name", "_id" };
				int[] tosort = new int[] { R.id.name_entry, R.id.edd_entry,R.id.slno };
				LazyCursorAdapterInfant myscursoradapter = new LazyCursorAdapterInfant(ChildReg_List.this, R.layout.list_row, mCursor_custom,fromsort, tosort, mydb);
				setListCursorAdapter(myscursoradapter, mCursor_custom);
			}
		});
		
		
		
		// Add a ClickListener to the ListView that will take the user to the
		// child registration or infant visit screen
		lst = (ListView) findViewById(android.R.id.list);
		lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item at a position is the adapter's cursor moved to that row, so it is read
				// here but not closed.
				final Cursor mCursor = (Cursor) parent
						.getItemAtPosition(position);
				String deleted = mCursor
						.getString(mCursor
								.getColumnIndex("Deleted_From_Server"));
				// Records removed on the server cannot be opened.
				if (deleted.equalsIgnoreCase("1")) {
					AppUtils.showAlertDialog(ChildReg_List.this,
							getString(R.string.record_deleted_from_Server));
				} else {
					String crchregid = mCursor.getString(mCursor
							.getColumnIndex("crch_id"));

					// Only records whose child RCH ID has been generated can be
					// opened.
					if (crchregid != null
							&& !crchregid.equalsIgnoreCase("0")) {

						// Child_reg gets every row value as a string, including _id and asha_id,
						// together with the screen's context codes.
						if (rep_ind == 1) {
							Intent in = new Intent(getApplicationContext(),
									Child_reg.class);
							mCursor.getLong(mCursor
									.getColumnIndex("_id"));
							String ec = mCursor.getString(mCursor
									.getColumnIndex("ec_no"));

							String asha_id = mCursor.getString(mCursor
									.getColumnIndex("asha_id"));
							String name = mCursor.getString(mCursor
									.getColumnIndex("name"));
							String rowId = mCursor.getString(mCursor
									.getColumnIndex("_id"));
							String hname = mCursor.getString(mCursor
									.getColumnIndex("hname"));
							String mobile = mCursor.getString(mCursor
									.getColumnIndex("mobile"));

							String crch_id = mCursor.getString(mCursor
									.getColumnIndex("crch_id"));
							String rch_id_mother = mCursor
									.getString(mCursor
											.getColumnIndex("mcts_id"));
							String dob = mCursor.getString(mCursor
									.getColumnIndex("dob"));

							String cweight = mCursor.getString(mCursor
									.getColumnIndex("cweight"));
							String csex = mCursor
									.getString(mCursor
											.getColumnIndex("csex"));
							String whose_mobile = mCursor
									.getString(mCursor
											.getColumnIndex("whose_mobile"));
							String case_no = mCursor.getString(mCursor
									.getColumnIndex("case_no"));

							// Any value not yet assigned when the lookups below throw keeps its
							// empty default and is sent that way.
							String village_code = "", subcenter_code = "";
							String healthFacilityCode = "", healthSubFacilityCode = "";
							try {

								village_code = mCursor.getString(mCursor
										.getColumnIndex("village_code"));
								healthFacilityCode = mydb
										.getHealthFacilityCode(village_code);
								healthSubFacilityCode = mCursor.getString(mCursor
										.getColumnIndex("healthsubfacility_code"));

								subcenter_code = mydb.getSubCenterNameFromSubFacilityCode(healthSubFacilityCode, village_code);
								
							} catch (Exception e) {
								e.printStackTrace();
							}

							int infantNo = mCursor.getInt(mCursor
									.getColumnIndex("infant_no"));

							Toast.makeText(getApplicationContext(),
									rowId + " " + hname, Toast.LENGTH_SHORT)
									.show();

							// asha_id, language and subcenter are put twice with the same values;
							// a later put under the same key replaces the earlier one.
							in.putExtra("asha_id", asha_id);
							in.putExtra("_id", rowId);
							in.putExtra("infant_no", infantNo);
							in.putExtra("name", name);
							in.putExtra("hname", hname);
							in.putExtra("dob", dob);
							in.putExtra("mobile", mobile);
							in.putExtra("ec", ec);

							in.putExtra("language", language);

							in.putExtra("subcenter", subcenter_code);
							in.putExtra("crch_id", crch_id);
							in.putExtra("rch_id_mother", rch_id_mother);

							in.putExtra("asha_id", asha_id);
							in.putExtra("village", village1);
							in.putExtra("chc", chc1);
							in.putExtra("subcenter", subcenter_code);
							in.putExtra("block", block1);
							in.putExtra("distt", distt1);
							in.putExtra("anm_id", anm_id);
							in.putExtra("language", language);
							in.putExtra("state_code", state_code);
							in.putExtra("district_code", district_code);
							in.putExtra("healthblock_code", healthblock_code);
							in.putExtra("healthfacility_code",
									healthFacilityCode);
							in.putExtra("healthsubfacility_code",
									healthSubFacilityCode);
							in.putExtra("village_code", village_code);
							in.putExtra("taluka_code", taluka_code);

							in.putExtra("HealthFacility_Type", HealthFacility_Type);

							in.putExtra("cweight", cweight);
							in.putExtra("csex", csex);
							in.putExtra("whose_mobile", whose_mobile);
							in.putExtra("case_no", case_no);

							// Applies the application's stored locale again before the next screen
							// is built.
							setLocale(language);
							startActivity(in);
						} else {
							Intent in = new Intent(getApplicationContext(),
									InfantVisit.class);
							// InfantVisit gets _id and asha_id as long and infant_no as an
							// Integer, unlike the string values sent to Child_reg, so the
							// receiving screen must read them with matching types.
							long rowId = mCursor.getLong(mCursor
									.getColumnIndex("_id"));
							mCursor.getLong(mCursor
									.getColumnIndex("ec_no"));
							long asha_id = mCursor.getLong(mCursor
									.getColumnIndex("asha_id"));
							Integer infant_no = mCursor.getInt(mCursor
									.getColumnIndex("infant_no"));

							Toast.makeText(getApplicationContext(),
									rowId + " " + asha_id, Toast.LENGTH_SHORT)
									.show();
							in.putExtra("asha_id", asha_id);
							in.putExtra("_id", rowId);
							in.putExtra("infant_no", infant_no);
							in.putExtra("language", language);
							// Unlike the other branch, these lookups write to the activity's
							// fields, so the values persist after the click; if an exception stops
							// them early, the fields keep their earlier values and those are sent.
							try {

								village_code = mCursor.getString(mCursor
										.getColumnIndex("village_code"));
								healthfacility_code = mydb
										.getHealthFacilityCode(village_code);
								healthsubfacility_code = mCursor.getString(mCursor
										.getColumnIndex("healthsubfacility_code"));

								subcenter1 = mydb.getSubCenterNameFromSubFacilityCode(healthsubfacility_code, village_code);
								
							} catch (Exception e) {
								e.printStackTrace();
							}

							
							in.putExtra("healthfacility_code",
									healthfacility_code);
							in.putExtra("healthsubfacility_code",
									healthsubfacility_code);
							in.putExtra("village_code", village_code);
							
							setLocale(language);
							startActivity(in);
						}

					} else {
						AppUtils.showAlertDialog(ChildReg_List.this,
								getString(R.string.pending_records));
					}

				}
			}

		});

		year = (Spinner) findViewById(R.id.year);

		List<String> year_list = AppUtils.getFinancialYearList();

		ArrayAdapter<String> year_data = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, year_list);
		year_data
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		year.setAdapter(year_data);

		year.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String itemPos1 = parent.getItemAtPosition(position).toString();
				// All is turned into an empty string before the year query.
				if (itemPos1.equalsIgnoreCase("All")) {
					itemPos1 = "";
				}

				// The count is taken from this cursor.
				final Cursor mCursor = mydb
						.getAllChildRegList_ForYear(itemPos1);

				total_record.setText(getResources().getString(
						R.string.lb_ab_total)
						+ mCursor.getCount()
						+ getResources().getString(R.string.lb_ab_of)
						+ mCursor.getCount()
						+ getResources().getString(R.string.lb_ab_records));
				// from and to are the column and view arrays declared in onCreate and captured by
				// this listener.
				LazyCursorAdapterInfant myscursoradapter = new LazyCursorAdapterInfant(
						ChildReg_List.this, R.layout.list_row, mCursor, from,
						to, mydb);
				setListCursorAdapter(myscursoradapter, mCursor);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

	}

	/**
	 * Closes the shared lookup cursor and then the database adapter before the activity is torn
	 * down.
	 */
	public void onDestroy() {
		if (c != null) {
			c.close();
		}
		mydb.close();
		super.onDestroy();
	}

	/**
	 * Empty callbacks; each spinner that registered the activity later gets its own anonymous
	 * listener, which replaces these.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeats the connectivity check on every resume so the indicator follows changes made
		// while the screen was hidden.
		if (radio_on = Connectivity
				.isConnectingToInternet(getApplicationContext())) {
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		} else {
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}
		setLocale("");
		// Reload the child registration list.
		final Cursor mCursor_onres = mydb.getAllChildRegList();
		String[] from = new String[] { "hname", "name", "_id" };

		int[] to = new int[] { R.id.name_entry, R.id.edd_entry, R.id.slno };

		// Both totals come from the reloaded cursor, so any filter, search or sort chosen earlier
		// is reset to the full list.
		total_record.setText(getResources().getString(R.string.lb_cpncl_total)
				+ mCursor_onres.getCount()
				+ getResources().getString(R.string.lb_cpncl_of)
				+ mCursor_onres.getCount()
				+ getResources().getString(R.string.lb_cpncl_records));
		LazyCursorAdapterInfant myscursoradapter = new LazyCursorAdapterInfant(
				this, R.layout.list_row, mCursor_onres, from, to, mydb);

		setListCursorAdapter(myscursoradapter, mCursor_onres);

	}

	/**
	 * The lang argument is not read. The locale always comes from GlobalVariable and is written
	 * into the shared Resources configuration.
	 */
	public void setLocale(String lang) {
		String locale = ((GlobalVariable) getApplication()).getLocale();
		Locale myLocale = new Locale(locale);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);

	}

	public void Pback(View v) {
		finish();
	}

	/**
	 * Installs the new adapter first and only then closes the old list cursor, unless it is the
	 * same object, so the list is never left holding a closed cursor.
	 */
	private void setListCursorAdapter(LazyCursorAdapterInfant adapter, Cursor cursor) {
		setListAdapter(adapter);
		if (listCursor != null && listCursor != cursor) {
			listCursor.close();
		}
		listCursor = cursor;
	}

	/**
	 * CLEAR_TOP with SINGLE_TOP returns to an existing Home instance and drops the screens above
	 * it; finish_all is passed along for Home to read.
	 */
	public void Phome(View v) {
		Intent in = new Intent(getApplicationContext(), Home.class);
		in.putExtra("finish_all", true);
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(in);

	}

	/**
	 * Returns the village names for a sub facility code, or just All when the code is "all" in any
	 * letter case, so "ALL" gives [All]. The query cursor is left open in c for the next listener
	 * to close.
	 */
	public List<String> getAllVillageList(String healthSubFacility_Code) {
		List<String> villagelist = new ArrayList<String>();

		if (!healthSubFacility_Code.equalsIgnoreCase("all")) {
			c = mydb.getSelectVillageNewVillageDets(healthSubFacility_Code);

			if (c.moveToFirst()) {
				do {
					String name = c.getString(c
							.getColumnIndex("village_name"));
					villagelist.add(name);
				} while (c.moveToNext());
			}
		} else {
			villagelist.add("All");
		}

		return villagelist;
	}

	/**
	 * Collects every asha_name from getSelectAsha in query order, duplicates included, and leaves
	 * the cursor in c; onCreate removes the duplicates afterwards.
	 */
	public List<String> getAllAshaList() {
		List<String> ashalist = new ArrayList<String>();

		c = mydb.getSelectAsha();

		if (c.moveToFirst()) {
			do {
				String name = c.getString(c
						.getColumnIndex("asha_name"));
				ashalist.add(name);
			} while (c.moveToNext());
		}

		return ashalist;
	}

}
