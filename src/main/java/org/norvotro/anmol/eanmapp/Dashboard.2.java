package org.norvotro.anmol.eanmapp;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.itextpdf.text.Document;

import java.io.File;
import java.util.ArrayList;

import org.norvotro.anmol.R;

/**
 * Dashboard screen for one indicator group, with block, sub-center, village, ASHA and financial
 * year filters. Row clicks in the indicator panels all go to this activity's onClick.
 */
public class Dashboard extends ParentActivity implements View.OnClickListener {
	private static final String TAG = Dashboard.class.getSimpleName();
	/**
	 * -1 means no report was chosen. The download switch handles only 1 to 8.
	 */
	int arep_id = -1;
	ImageView Registraton;
	ImageView FamilyPlanning;
	ImageView ANC_Services;
	ImageView DeliveryOutCome;
	ImageView PNC_Services;
	ImageView Immunization;
	ImageView Critical_Indicator;
	ImageView iv_kpi;
	ImageView iv_dash_list_download;
	ListView lv_records;
	ListView lv_6_records;
	Spinner sp_sub_center;
	Spinner sp_block;
	Spinner sp_villages;
	Spinner sp_financial_year;
	Spinner sp_asha;
	ArrayList<RecordsListItem> records;
	String Dash_item = "1";
	private boolean click = false;
	private LinearLayout ll;
	ImageView drag;
	Cursor c;
	ArrayList<String> subCenterArray;
	ArrayList<String> vilagesArray;
	ArrayList<String> ashaArray, blocksArray;
	String village1 = "0";
	View regCountView, sixCountView;
	DBAdapter mydb;
	Document document;
	View reg, fp, anc, doc, pnc, imm, ci;
	String dir;
	String selectedFinancialYear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.anm_dashboard_1);
		Log.v(TAG, "********* " + TAG + " *********");
		// Report folder on external storage. mkdirs returns false when the folder already exists,
		// and that result is ignored.
		dir = Environment.getExternalStorageDirectory() + File.separator
				+ "MOH PDF";

		File f = new File(dir);
		f.mkdirs();

		iv_dash_list_download = (ImageView) findViewById(R.id.iv_dash_list_download);

		ll = (LinearLayout) findViewById(R.id.anm_dash_layouttest);
		ll.setVisibility(View.GONE);

		Bundle b4 = getIntent().getExtras();
		// Replaces the default "1". Values "1" to "8" choose which count method the spinners
		// refresh.
		Dash_item = b4.getString("dash");
		drag = (ImageView) findViewById(R.id.dash_drag);
		mydb = DBAdapter.getInstance(this);

		ToggleButton btn = (ToggleButton) findViewById(R.id.internet_status);
		TextView leftHeading = (TextView) findViewById(R.id.tvheading);
		leftHeading.setText(getResources().getString(R.string.lb_dashboard_db));

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Bundle.getInt returns 0 when the key is absent, so arep_id stays -1 only when there
			// are no extras at all.
			arep_id = extras.getInt("arep_id");
		}
		Log.d("arep_id create", String.valueOf(arep_id));
		regCountView = findViewById(R.id.layout_5_count);
		sixCountView = findViewById(R.id.layout_6_count);
		records = new ArrayList<RecordsListItem>();
		Registraton = (ImageView) findViewById(R.id.dash_registration);
		FamilyPlanning = (ImageView) findViewById(R.id.dash_familyplanning_layout);
		ANC_Services = (ImageView) findViewById(R.id.dash_ancservices);
		DeliveryOutCome = (ImageView) findViewById(R.id.dash_deliveryoc);
		PNC_Services = (ImageView) findViewById(R.id.dash_pncservices);
		Immunization = (ImageView) findViewById(R.id.dash_immuni);
		Critical_Indicator = (ImageView) findViewById(R.id.iv_dash_cindicator);
		iv_kpi = (ImageView) findViewById(R.id.iv_dash_kpi);
		// Both lists share the id lv_villages. Looking each one up inside its own container gives
		// two separate views.
		lv_records = (ListView) regCountView.findViewById(R.id.lv_villages);
		lv_6_records = (ListView) sixCountView.findViewById(R.id.lv_villages);
		Cursor cs = mydb.getVillageDetails1();
		blocksArray = new ArrayList<String>();
		subCenterArray = new ArrayList<String>();
		vilagesArray = new ArrayList<String>();
		ashaArray = new ArrayList<String>();
		// Keeps one entry per block and per sub-center, in first-seen order, and skips nulls. The
		// contains check scans the list, so the cost grows with the square of the row count.
		while (cs.moveToNext()) {
			String blockName = cs.getString(cs.getColumnIndex("Block_Name"));
			String subCenter = cs.getString(cs.getColumnIndex("SubPhc_Name"));
			if (!blocksArray.contains(blockName) && blockName != null)
				blocksArray.add(blockName);
			if (!subCenterArray.contains(subCenter) && subCenter != null)
				subCenterArray.add(subCenter);
		}
		sp_sub_center = (Spinner) findViewById(R.id.sp_sub_center);
		sp_block = (Spinner) findViewById(R.id.sp_block);
		sp_villages = (Spinner) findViewById(R.id.sp_village);
		sp_asha = (Spinner) findViewById(R.id.sp_asha);
		sp_financial_year = (Spinner) findViewById(R.id.sp_financial_year);
		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, blocksArray);
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_block.setAdapter(adapter4);

		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ashaArray);
		sp_asha = (Spinner) findViewById(R.id.sp_asha);
		sp_asha.setAdapter(adapter3);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, subCenterArray);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_sub_center.setAdapter(adapter);
		// Fills the village list before any sub-center is picked. "All" is added only when at
		// least one row comes back, so an empty result leaves the spinner with no items.
		Cursor c2 = mydb.getVillagesBySubCenterName("", "");
		while (c2.moveToNext()) {
			if (vilagesArray.size() == 0) {
				vilagesArray.add("All");
			}
			vilagesArray.add(c2.getString(c2.getColumnIndex("village_name")));
		}
		// Final so the sub-center listener can notify it. That listener clears and refills this
		// same vilagesArray object, so the adapter sees the new rows; binding a new list object
		// instead would leave the adapter on the old one.
		final ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vilagesArray);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_villages.setAdapter(adapter1);

		// Android calls onItemSelected for a spinner's first selection once it is laid out, so
		// this listener and the ones below also run at startup, not only on user taps.
		sp_sub_center
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, final int position, long id) {
						Cursor c3 = mydb
								.getVillagesBySubCenterName(
										subCenterArray.get(position).toString(),
										"");
						// The list is cleared and refilled in place so adapter1 stays bound to it.
						vilagesArray.clear();
						while (c3.moveToNext()) {
							if (vilagesArray.size() == 0) {
								vilagesArray.add("All");
							}
							vilagesArray.add(c3.getString(c3
									.getColumnIndex("village_name")));
						}
						adapter1.notifyDataSetChanged();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		// Refreshes the counts for the group chosen by Dash_item, then rebuilds the ASHA list for
		// the chosen village.
		sp_villages
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, final int position, long id) {

						try {
							Log.d("Dash_item in sp_village", Dash_item);
							if (Dash_item.equalsIgnoreCase("1")) {
								setSubCenterName();
								RegEligibleCoupleCount();
							} else if (Dash_item.equalsIgnoreCase("2")) {
								setSubCenterName();
								FamilyPlanningCount();
							} else if (Dash_item.equalsIgnoreCase("3")) {
								setSubCenterName();
								ANCServicesCount();
							} else if (Dash_item.equalsIgnoreCase("4")) {
								setSubCenterName();
								TotalDeliveriesCount();
							} else if (Dash_item.equalsIgnoreCase("5")) {
								setSubCenterName();
								PNCMotherDueCount();
							} else if (Dash_item.equalsIgnoreCase("6")) {
								setSubCenterName();
								ImmunizationCount();
							} else if (Dash_item.equalsIgnoreCase("7")) {
								setSubCenterName();
								CriticalIndicatorCount();
							} else if (Dash_item.equalsIgnoreCase("8")) {
								setSubCenterName();
							}
							ashaArray.clear();
							String vname = parent
									.getItemAtPosition(position).toString();
							// "ALL" and "MCTS Entry" are passed on as they are. Any other name is
							// turned into its village code, and if no row matches, village1 keeps
							// its previous value.
							if (vname.equalsIgnoreCase("ALL")
									|| vname.equalsIgnoreCase("MCTS Entry")) {
								village1 = vname;
							} else {
								c = mydb.getVillageCode(vname);
								if (c.moveToFirst()) {
									String villageCode = c
											.getString(c
													.getColumnIndex("village_code"));
									village1 = villageCode;
								}
							}
							// Reuses the field c, dropping the village-code cursor reference.
							c = mydb.getSelectAsha1(village1);
							if (c != null
									&& c.moveToFirst()) {
								do {
									// "Select" is put first only when at least one ASHA row
									// exists. With no rows the spinner keeps its current adapter,
									// which wraps this same list that was just cleared.
									if (ashaArray.size() == 0) {
										ashaArray.add("Select");
									}
									ashaArray
											.add(c
													.getString(c
															.getColumnIndex("asha_name")));
								} while (c.moveToNext());
								ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
										Dashboard.this,
										android.R.layout.simple_spinner_item,
										ashaArray);
								spinnerAdapter
										.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								spinnerAdapter.notifyDataSetChanged();
								sp_asha.setAdapter(spinnerAdapter);
							}
						} catch (Exception e) {

						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// Same refresh as the village listener. In addition, callOnClick runs the matching tile's
		// click listener as if it were tapped. It returns false and does nothing if no listener is
		// attached.
		sp_financial_year
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, final int position, long id) {
						// Stored before the refresh calls below run.
						selectedFinancialYear = sp_financial_year
								.getSelectedItem().toString();
						try {
							Log.d("Dash_item in sp_fi_year", Dash_item);
							if (Dash_item.equalsIgnoreCase("1")) {
								setSubCenterName();
								RegEligibleCoupleCount();
								Registraton.callOnClick();
							} else if (Dash_item.equalsIgnoreCase("2")) {
								setSubCenterName();
								FamilyPlanningCount();
								FamilyPlanning.callOnClick();
							} else if (Dash_item.equalsIgnoreCase("3")) {
								setSubCenterName();
								ANCServicesCount();
								ANC_Services.callOnClick();
							} else if (Dash_item.equalsIgnoreCase("4")) {
								setSubCenterName();
								TotalDeliveriesCount();
								DeliveryOutCome.callOnClick();
							} else if (Dash_item.equalsIgnoreCase("5")) {
								setSubCenterName();
								PNCMotherDueCount();
								PNC_Services.callOnClick();
							} else if (Dash_item.equalsIgnoreCase("6")) {
								setSubCenterName();
								ImmunizationCount();
								Immunization.callOnClick();
							} else if (Dash_item.equalsIgnoreCase("7")) {
								setSubCenterName();
								CriticalIndicatorCount();
								Critical_Indicator.callOnClick();
							} else if (Dash_item.equalsIgnoreCase("8")) {
								setSubCenterName();
								iv_kpi.callOnClick();
							}
							ashaArray.clear();
							String vname = parent
									.getItemAtPosition(position).toString();
							if (vname.equalsIgnoreCase("ALL")
									|| vname.equalsIgnoreCase("MCTS Entry")) {
								village1 = vname;
							} else {
								c = mydb.getVillageCode(vname);
								if (c.moveToFirst()) {
									String villageCode = c
											.getString(c
													.getColumnIndex("village_code"));
									village1 = villageCode;
								}
							}
							c = mydb.getSelectAsha1(village1);
							if (c != null
									&& c.moveToFirst()) {
								do {
									if (ashaArray.size() == 0) {
										ashaArray.add("Select");
									}
									ashaArray
											.add(c
													.getString(c
															.getColumnIndex("asha_name")));
								} while (c.moveToNext());
								ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
										Dashboard.this,
										android.R.layout.simple_spinner_item,
										ashaArray);
								spinnerAdapter
										.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								spinnerAdapter.notifyDataSetChanged();
								sp_asha.setAdapter(spinnerAdapter);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		sp_block.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		sp_asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
		// The fields reg, fp, anc, doc, pnc, imm and ci are not assigned anywhere above this call
		// and are used right below it, so this call must stay ahead of the listener wiring.
		visibilityViews();

		((LinearLayout) reg.findViewById(R.id.ll_reg_ec))
				.setOnClickListener(this);
		((LinearLayout) reg.findViewById(R.id.ll_reg_pw))
				.setOnClickListener(this);
		((LinearLayout) reg.findViewById(R.id.ll_reg_child))
				.setOnClickListener(this);
		((LinearLayout) fp.findViewById(R.id.ll_fp_ec_child))
				.setOnClickListener(this);
		((LinearLayout) fp.findViewById(R.id.ll_fp_usage_contraceptive))
				.setOnClickListener(this);
		((LinearLayout) fp.findViewById(R.id.ll_fp_usage_post_partum))
				.setOnClickListener(this);
		((LinearLayout) fp.findViewById(R.id.ll_fp_permanent))
				.setOnClickListener(this);
		((LinearLayout) anc.findViewById(R.id.ll_anc_1))
				.setOnClickListener(this);
		((LinearLayout) anc.findViewById(R.id.ll_anc_2))
				.setOnClickListener(this);
		((LinearLayout) anc.findViewById(R.id.ll_anc_3))
				.setOnClickListener(this);
		((LinearLayout) anc.findViewById(R.id.ll_anc_4))
				.setOnClickListener(this);
		((LinearLayout) anc.findViewById(R.id.ll_anc_full))
				.setOnClickListener(this);
		((LinearLayout) anc.findViewById(R.id.ll_anc_any_3))
				.setOnClickListener(this);
		((LinearLayout) doc.findViewById(R.id.ll_do_total_deliveries))
				.setOnClickListener(this);
		((LinearLayout) doc.findViewById(R.id.ll_do_total_deliveries_due))
				.setOnClickListener(this);
		((LinearLayout) doc
				.findViewById(R.id.ll_do_total_institutional_deliveries))
				.setOnClickListener(this);
		((LinearLayout) doc
				.findViewById(R.id.ll_do_total_c_section_deliveries))
				.setOnClickListener(this);
		((LinearLayout) doc.findViewById(R.id.ll_do_total_home_deliveries))
				.setOnClickListener(this);
		((LinearLayout) doc.findViewById(R.id.ll_do_usage_of_contraceptive))
				.setOnClickListener(this);
		((LinearLayout) doc.findViewById(R.id.ll_do_abortion_reported))
				.setOnClickListener(this);
		((LinearLayout) doc.findViewById(R.id.ll_do_delivery_outcome))
				.setOnClickListener(this);
		((LinearLayout) doc.findViewById(R.id.ll_do_discharge_after_48))
				.setOnClickListener(this);
		((LinearLayout) doc.findViewById(R.id.ll_do_infants_breast_feeding))
				.setOnClickListener(this);
		((LinearLayout) pnc.findViewById(R.id.ll_pnc_mothers_due_pnc))
				.setOnClickListener(this);
		((LinearLayout) pnc.findViewById(R.id.ll_pnc_mothers_all))
				.setOnClickListener(this);
		((LinearLayout) pnc.findViewById(R.id.ll_pnc_mothers_4))
				.setOnClickListener(this);
		((LinearLayout) pnc.findViewById(R.id.ll_pnc_mothers_no_pnc))
				.setOnClickListener(this);
		((LinearLayout) pnc.findViewById(R.id.ll_pnc_infants_due_pnc))
				.setOnClickListener(this);
		((LinearLayout) pnc.findViewById(R.id.ll_pnc_infants_all_pnc))
				.setOnClickListener(this);
		((LinearLayout) pnc.findViewById(R.id.ll_pnc_infants_4_pnc))
				.setOnClickListener(this);
		((LinearLayout) pnc.findViewById(R.id.ll_pnc_infants_no_pnc))
				.setOnClickListener(this);
		((LinearLayout) imm.findViewById(R.id.ll_im_bcg))
				.setOnClickListener(this);
		((LinearLayout) imm.findViewById(R.id.ll_im_measeles))
				.setOnClickListener(this);
		((LinearLayout) imm.findViewById(R.id.ll_im_birth_dose))
				.setOnClickListener(this);
		((LinearLayout) imm.findViewById(R.id.ll_im_full_immunization_1))
				.setOnClickListener(this);
		((LinearLayout) imm.findViewById(R.id.ll_im_full_immunization))
				.setOnClickListener(this);
		((LinearLayout) imm.findViewById(R.id.ll_im_lbw))
				.setOnClickListener(this);
		((LinearLayout) ci.findViewById(R.id.cri_high_risk_pw))
				.setOnClickListener(this);
		((LinearLayout) ci.findViewById(R.id.cri_severe_anemic))
				.setOnClickListener(this);
		((LinearLayout) ci.findViewById(R.id.cri_pw_due_delivery))
				.setOnClickListener(this);
		((LinearLayout) ci.findViewById(R.id.cri_lbw))
				.setOnClickListener(this);
		((LinearLayout) ci.findViewById(R.id.cri_maternal_death_reported))
				.setOnClickListener(this);
		((LinearLayout) ci.findViewById(R.id.cri_child_death))
				.setOnClickListener(this);
		((LinearLayout) ci.findViewById(R.id.cri_c_section))
				.setOnClickListener(this);

		((RelativeLayout) findViewById(R.id.ll_minimize))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Toggles the sub-indicator panel and swaps the icon to match: plus when
						// hidden, minimize when shown.
						if (((LinearLayout) findViewById(R.id.ll_sub_indicators))
								.getVisibility() == View.VISIBLE) {
							((LinearLayout) findViewById(R.id.ll_sub_indicators))
									.setVisibility(View.GONE);
							((ImageView) findViewById(R.id.iv_mini_sub_indicator))
									.setImageResource(R.drawable.plus_dashboard);
						} else {
							((LinearLayout) findViewById(R.id.ll_sub_indicators))
									.setVisibility(View.VISIBLE);
							((ImageView) findViewById(R.id.iv_mini_sub_indicator))
									.setImageResource(R.drawable.anm_mini);
						}
					}
				});

		((RelativeLayout) findViewById(R.id.ll_options))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Same toggle for the dashboard list panel.
						if (((LinearLayout) findViewById(R.id.ll_dash_list))
								.getVisibility() == View.VISIBLE) {
							((LinearLayout) findViewById(R.id.ll_dash_list))
									.setVisibility(View.GONE);
							((ImageView) findViewById(R.id.iv_dash_list_mini))
									.setImageResource(R.drawable.plus_dashboard);
						} else {
							((LinearLayout) findViewById(R.id.ll_dash_list))
									.setVisibility(View.VISIBLE);
							((ImageView) findViewById(R.id.iv_dash_list_mini))
									.setImageResource(R.drawable.anm_mini);
						}

					}
				});

		// arep_id picks which report builder runs. Only case3 is not wrapped in a try, so only its
		// exceptions reach this listener. The other cases catch theirs, and the toast is still
		// shown afterwards.
		iv_dash_list_download.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With the default -1, or 0 when the extras lack "arep_id", no case matches.
				switch (arep_id) {
				case 1:

					try {
						case1();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					break;
				case 2:

					try {
						case2();
					}
					catch (Exception e)
					{

					}
					break;
				case 3:
					case3();
					break;
				case 4:

					try {
						case4();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					break;
				case 5:
					try {
						case5();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					break;
				case 6:
					try {
						case6();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					break;
				case 7:
					try {
						case7();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					break;
				case 8:
					try {
						case8();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					break;
				}
				document.close();
				Toast.makeText(Dashboard.this,
						getResources().getString(R.string.lb_dashboard_pgs),
						Toast.LENGTH_SHORT).show();
			}
		});

		((ImageView) findViewById(R.id.iv_dash_list_print))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Toast.makeText(Dashboard.this, R.string.print,
								Toast.LENGTH_SHORT).show();
					}
				});

		// The click flag must match ll's visibility. The touch handler on anm_dash_layout3 also
		// resets it.
		drag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!click) {
					click = true;
					ll.setVisibility(View.VISIBLE);
				} else {
					click = false;
					ll.setVisibility(View.GONE);
				}

			}
		});

		// Stops the scrolling parent from taking the gesture so this list can scroll on its own.
		// Returning false leaves normal list handling in place.
		lv_records.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Disallow the touch request for parent scroll on touch of
				// child view
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});

		LinearLayout dash_ll = (LinearLayout) findViewById(R.id.anm_dash_layout3);

		// Any touch on this layout closes ll and resets click, so the next drag tap opens it
		// again. Returning false lets the touch continue to the views below.
		dash_ll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				click = false;
				ll.setVisibility(View.GONE);
				return false;
			}
		});

		// Same as lv_records, for the second count list.
		lv_6_records.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Disallow the touch request for parent scroll on touch of
				// child view
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		// Runs last, after every spinner and view above has been set up.
		setSubCenterName();
	}

	
}
