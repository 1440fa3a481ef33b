package org.norvotro.anmol.eanmapp;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPTable;

import java.io.File;
import java.util.ArrayList;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import org.norvotro.anmol.R;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ProgressBar;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * The activity is its own click listener, so views can register it directly with
 * setOnClickListener(this).
 */
public class Dashboard extends ParentActivity implements View.OnClickListener
{
    /**
     * Evaluates to "Dashboard" and follows any rename of the class.
     */
    private static final String TAG = Dashboard.class.getSimpleName();
    ImageView Registraton,ANC_Services,DeliveryOutCome,PNC_Services,Immunization,FamilyPlanning,Critical_Indicator;
    View reg,anc,doc,pnc,imm,fp,ci,kpi,dash;
    ImageView iv_kpi,drag,iv_dash_list_download;
    ListView lv_records,lv_6_records;
    View regCountView,sixCountView;
    File file,checkExists;
    DBAdapter mydb;
    private LinearLayout ll;
    ArrayList<RecordsListItem> records;
    String selected;
    String selectedFinancialYear;
    String dir;
    Document document;
    PdfPTable pdfPTable;
    Paragraph paragraph;
    int arep_id=-1,estimatedEc1=0,estimatedpw1=0,estimatedChild1=0;
    Cursor c;
    Spinner sp_block,sp_sub_center,sp_villages,sp_asha,sp_financial_year;
    ArrayList<String> blocksArray,subCenterArray,vilagesArray,ashaArray;
    String strBlock,strSubCenter,strVillage,strASHA,strFinancialYear;
    private float startX;
    String Dash_item="1";
    String village1="0";
    String strType="";

    /**
     * These start empty rather than null, so comparing them with equals or concatenating them
     * before assignment neither throws nor yields "null".
     */
    String strANMName="",strANMName4="",strANMName6="";
    private boolean click=false;
/**
 * Dashboard screen for one indicator group, with block, sub-center, village, ASHA and financial
 * year filters. Row clicks in the indicator panels all go to this activity's onClick.
 */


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
		sp_financial_year.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, AllConstants.getFinanciialYeayList()));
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

		// arep_id picks which report builder runs. Each case catches its exceptions, and the toast
		// is still shown afterwards.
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
					try {
						case3();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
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
/**
 * Indicator dashboard. Each indicator has an icon and a panel. Showing an indicator makes dash
 * visible along with only that one panel, hides the other seven panels, and sets that icon to its
 * _sel drawable while every other icon gets its plain drawable. Every figure shown is the
 * getCount() of a DBAdapter cursor, or a percentage built from two such counts with int
 * arithmetic.
 */


	/**
	 * Shows the selected sub-centre name above both village tables when the sub-centre list has
	 * more than one entry. With one entry or none, the label is hidden in both tables. Each
	 * indicator calls this before filling its village table.
	 */
	private void setSubCenterName() {
		try {
			if (subCenterArray.size() > 1) {
				((TextView) regCountView.findViewById(R.id.tv_sub_centre_name))
						.setText(sp_sub_center.getSelectedItem().toString());
				((TextView) sixCountView.findViewById(R.id.tv_sub_centre_name))
						.setText(sp_sub_center.getSelectedItem().toString());
			} else {
				((TextView) regCountView.findViewById(R.id.tv_sub_centre_name))
						.setVisibility(View.GONE);
				((TextView) sixCountView.findViewById(R.id.tv_sub_centre_name))
						.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// The error is only printed, and both labels keep whatever text and visibility they
			// had before.
			e.printStackTrace();
		}
	}

	/**
	 * Returns the village_code for a village name. For "All", in any letter case, it returns an
	 * empty string without querying. A name with no matching row also gives an empty string.
	 */
	private String villageCode(String vill_name) {
		String village_code = "";
		
		if (!vill_name.equalsIgnoreCase("All")) {
			
			Cursor vill_cur = mydb.getVillageCode(vill_name);
			// On a fresh cursor, moveToNext lands on the first row, so only the first match is
			// read and later rows with the same name are ignored.
			if (vill_cur.moveToNext()) {
				village_code = vill_cur.getString(vill_cur
						.getColumnIndex("village_code"));

			}
		}
		return village_code;
	}

	/**
	 * Returns the named column from the first village-details row for village_code, or
	 * defaultValue when the query gives no row. The value comes back as a string, and callers
	 * parse it.
	 */
	private String getValuefromVillageDets(String village_code, String key,
			String defaultValue){
		
		Cursor ec_cursor = mydb.getVillageDetsInfo(village_code);
		if (ec_cursor.moveToNext()) {
			defaultValue = ec_cursor.getString(ec_cursor.getColumnIndex(key));

		}
		return defaultValue;
	}

	/*
	 * Fills the dashboard for the current arep_id, wires the indicator icons
	 * to their click handlers and then shows the indicator chosen by Dash_item.
	 */
	private void visibilityViews(){
		// The handlers below read these fields when tapped, so the fields must be assigned here
		// before the handlers are wired. If an id is not in the layout, findViewById returns null,
		// and the first use of that field throws into the catch at the end of the switch.
		try {
			reg = (View) findViewById(R.id.dash_reg);
			fp = (View) findViewById(R.id.dash_fp);
			anc = (View) findViewById(R.id.dash_anc);
			doc = (View) findViewById(R.id.dash_doc);
			pnc = (View) findViewById(R.id.dash_pnc);
			imm = (View) findViewById(R.id.dash_imm);
			ci = (View) findViewById(R.id.dash_critical);
			kpi = (View) findViewById(R.id.anm_kpi);
			dash = (View) findViewById(R.id.anm_dash_view);

			// This runs before the switch, so it still holds if case 4 throws before reaching its
			// own visibility block. Case 4 sets both panels again at its end, together with the
			// rest.
			if (arep_id == 4) {
				reg.setVisibility(View.GONE);
				doc.setVisibility(View.VISIBLE);
			}
			// Each arep_id from 1 to 8 draws one indicator, in icon order: Registraton,
			// FamilyPlanning, ANC_Services, DeliveryOutCome, PNC_Services, Immunization,
			// Critical_Indicator, iv_kpi. In each case the matching icon gets its _sel drawable.
			// Any other value falls to default.
			switch (arep_id) {

			case 1:
				// These locals shadow the fields with the same names, so case 1 starts from zero
				// on each call and leaves the fields untouched.
				int estimatedEc1 = 0, estimatedpw1 = 0, estimatedChild1 = 0;
				((TextView) dash.findViewById(R.id.dash_subcenter_text))
						.setText(getResources().getString(
								R.string.lb_dashboard_registration));
				// Reassigns the field c. The default case later reads this same field without
				// loading it again.
				c = mydb.getVillagePro1();
				if (c.moveToFirst()) {
					// Sums the estimates over every row of the cursor. For two rows of 40 and 60
					// eligible couples, estimatedEc1 is 100, and 30 registered couples then show
					// as 30*100/100 = 30%.
					do {
						estimatedEc1 = estimatedEc1
								+ c.getInt(c
										.getColumnIndex("eligible_couple"));
						estimatedpw1 = estimatedpw1
								+ c.getInt(c
										.getColumnIndex("estimated_pw"));
						estimatedChild1 = estimatedChild1
								+ c.getInt(c
										.getColumnIndex("estimated_infant"));
					} while (c.moveToNext());
				}

				((TextView) findViewById(R.id.tv_indicator_name))
						.setText(getResources().getString(
								R.string.lb_dashboard_registration));
				((TextView) findViewById(R.id.tv_indicator_name_sub_indicator))
						.setText(getResources().getString(
								R.string.lb_dashboard_registration));

				// The zero fallback here is 0 because these counts are never divisors. The
				// percentages below divide by the estimates summed from the village rows.
				int reg_ec_count1 = mydb.getTotalVillageBasedECCount("")
						.getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedECCount("").getCount();
				int reg_pw_count1 = mydb.getTotalVillageBasedPwCount("")
						.getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedPwCount("").getCount();
				int reg_child_count1 = mydb.getTotalVillageBasedChildCount("")
						.getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedChildCount("").getCount();
				// This inner try keeps a failure in the count or percentage lines from skipping
				// the panel and icon updates that follow. Such a failure is dropped without being
				// printed.
				try {
					((TextView) reg.findViewById(R.id.tv_reg_head_reg_ec_count))
							.setText("" + mydb.getTotalVillageBasedECCount("")
									.getCount());
					((TextView) reg.findViewById(R.id.tv_reg_head_reg_ec_percent))
							.setText(mydb.getTotalVillageBasedECCount("")
									.getCount()
									* 100 / estimatedEc1 + "%");
					((TextView) reg.findViewById(R.id.tv_reg_head_pw_count))
							.setText("" + mydb.getTotalVillageBasedPwCount("")
									.getCount());
					((TextView) reg.findViewById(R.id.tv_reg_head_pw_percent))
							.setText(mydb.getTotalVillageBasedPwCount("")
									.getCount()
									* 100 / estimatedpw1 + "%");
					Log.e("tv_reg_head_child_count","" + mydb.getTotalVillageBasedChildCount("")
							.getCount());
					((TextView) reg.findViewById(R.id.tv_reg_head_child_count))
							.setText("" + mydb
									.getTotalVillageBasedChildCount("")
									.getCount());
					((TextView) reg
							.findViewById(R.id.tv_reg_head_child_percent))
							.setText(mydb.getTotalVillageBasedChildCount("")
									.getCount()
									* 100 / estimatedChild1 + "%");
				} catch (Exception e) {

				}

				// Shows dash and the registration panel only. The other seven panels are set GONE,
				// so they take no layout space.
				dash.setVisibility(View.VISIBLE);
				reg.setVisibility(View.VISIBLE);
				fp.setVisibility(View.GONE);
				anc.setVisibility(View.GONE);
				doc.setVisibility(View.GONE);
				pnc.setVisibility(View.GONE);
				imm.setVisibility(View.GONE);
				ci.setVisibility(View.GONE);
				kpi.setVisibility(View.GONE);

				// Only this icon gets its _sel drawable, and every other icon is reset, so an
				// earlier selection does not stay highlighted.
				Registraton.setImageResource(R.drawable.dash_reg_sel);
				FamilyPlanning.setImageResource(R.drawable.dash_family_planning);

				ANC_Services.setImageResource(R.drawable.dash_anc);
				DeliveryOutCome.setImageResource(R.drawable.dash_delivery);
				PNC_Services.setImageResource(R.drawable.dash_pnc);
				Immunization.setImageResource(R.drawable.dash_immu);
				Critical_Indicator.setImageResource(R.drawable.dash_critical);
				iv_kpi.setImageResource(R.drawable.dash_kpi);

				break;
			case 2:

				// Read once when the switch runs. Every year-based query in this case uses this
				// one value.
				String financial_year2 = sp_financial_year.getSelectedItem()
						.toString();
				((TextView) dash.findViewById(R.id.dash_subcenter_text))
						.setText(getResources().getString(
								R.string.lb_dashboard_famplang));
				// ec_count2 is the divisor for all four percentages below, so an empty result
				// becomes 1 rather than 0 and the integer division cannot throw. Example: 45 of
				// 120 couples gives 4500/120 = 37%. With none registered the divisor is 1, and
				// each percentage equals its count times 100.
				int ec_count2 = mydb.getTotalVillageBasedECCountFinancialYear(
						"", financial_year2).getCount() == 0 ? 1 : mydb
						.getTotalVillageBasedECCountFinancialYear("",
								financial_year2).getCount();
				int pw_count2 = mydb.getTotalVillageBasedPwCountFinancialYear(
						"", financial_year2).getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedPwCountFinancialYear("",
								financial_year2).getCount();
				int child_count2 = mydb.getTotalVillageBasedChildCountFinancialYear(
						"", financial_year2).getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedChildCountFinancialYear("",
								financial_year2).getCount();

				((TextView) fp.findViewById(R.id.tv_fp_head_ec_with_child_count))
						.setText(""
								+ mydb.getFpECwithChildCountFinancialYear("",
										financial_year2).getCount());
				((TextView) fp.findViewById(R.id.tv_fp_head_contraceptive_count))
						.setText(""
								+ mydb.getFpContraceptiveCountFinancialYear("",
										financial_year2).getCount());
				((TextView) fp.findViewById(R.id.tv_fp_head_post_contraceptive_count))
						.setText(""
								+ mydb.getPostpartumContraceptiveCountFinancialYear(
										"", financial_year2).getCount());
				((TextView) fp.findViewById(R.id.tv_fp_head_permanent_count))
						.setText(""
								+ mydb.getFpSterilzationCountFinancialYear("",
										financial_year2).getCount());
				((TextView) fp.findViewById(R.id.tv_fp_head_ec_with_child_percent))
						.setText(mydb.getFpECwithChildCountFinancialYear("",
								financial_year2).getCount()
								* 100 / ec_count2 + "%");
				((TextView) fp.findViewById(R.id.tv_fp_head_permanent_percent))
						.setText(mydb.getFpSterilzationCountFinancialYear("",
								financial_year2).getCount()
								* 100 / ec_count2 + "%");
				((TextView) fp.findViewById(R.id.tv_fp_head_post_contraceptive_percent))
						.setText(mydb
								.getPostpartumContraceptiveCountFinancialYear(
										"", financial_year2).getCount()
								* 100 / ec_count2 + "%");
				((TextView) fp.findViewById(R.id.tv_fp_head_contraceptive_percent))
						.setText(mydb.getFpContraceptiveCountFinancialYear("",
								financial_year2).getCount()
								* 100 / ec_count2 + "%");
				// ---------lower part dash board ----------
				setSubCenterName();
				((TextView) findViewById(R.id.tv_indicator_name))
						.setText(getResources().getString(
								R.string.lb_dashboard_ecwchild));
				((TextView) findViewById(R.id.tv_indicator_name_sub_indicator))
						.setText(getResources().getString(
								R.string.lb_dashboard_ecwchild));

				// records is one list shared by both village tables and every indicator. Clearing
				// it first keeps rows from the previous indicator out of this table.
				records.clear();
				((LinearLayout) findViewById(R.id.dashboard_5_table))
						.setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.dashboard_6_table))
						.setVisibility(View.VISIBLE);
				((TextView) sixCountView.findViewById(R.id.tv_head_2))
						.setText(getResources().getString(
								R.string.lb_dashboard_village));

				((TextView) sixCountView.findViewById(R.id.tv_head_3))
						.setText(getResources().getString(
								R.string.lb_constants_7));
				((TextView) sixCountView.findViewById(R.id.tv_head_4))
						.setText(getResources().getString(
								R.string.lb_constants_8));
				((TextView) sixCountView.findViewById(R.id.tv_head_5))
						.setText(getResources().getString(
								R.string.lb_constants_9));
				((TextView) sixCountView.findViewById(R.id.tv_head_6))
						.setText(getResources().getString(
								R.string.lb_constants_10));
				// One list row is added per village this query returns for the texts currently
				// selected in the sub-centre and village spinners.
				Cursor v_c2 = mydb.getVillagesBySubCenterName(sp_sub_center
						.getSelectedItem().toString(), sp_villages
						.getSelectedItem().toString());
				while (v_c2.moveToNext()) {
					String v_name7 = v_c2.getString(v_c2
							.getColumnIndex("village_name"));
					String v_code7 = v_c2.getString(v_c2
							.getColumnIndex("village_code"));

					int ec7 = mydb.getTotalVillageBasedECCountFinancialYear(
							v_code7, financial_year2).getCount();
					int c7 = mydb.getFpECwithless2ChildCountFinancialYear(
							v_code7, financial_year2).getCount();
					int c8 = mydb.getFpECwithmore2ChildCountFinancialYear(
							v_code7, financial_year2).getCount();
					int c9 = mydb.getFpECwithnoChildCountFinancialYear(v_code7,
							financial_year2).getCount();

					// The first argument is always an empty string here and the second is the
					// village name. The last argument is the field selectedFinancialYear, not
					// financial_year2 read from the spinner above.
					RecordsListItem item7 = new RecordsListItem("", v_name7, ""
							+ ec7, "" + c7, "" + c8, "" + c9,
							selectedFinancialYear);
					records.add(item7);
				}
				// A new adapter is built over the same records list on every redraw.
				lv_6_records.setAdapter(new Anm6DashBoardAdapter(
						Dashboard.this, records));

				dash.setVisibility(View.VISIBLE);
				reg.setVisibility(View.GONE);
				fp.setVisibility(View.VISIBLE);
				anc.setVisibility(View.GONE);
				doc.setVisibility(View.GONE);
				pnc.setVisibility(View.GONE);
				imm.setVisibility(View.GONE);
				ci.setVisibility(View.GONE);
				kpi.setVisibility(View.GONE);

				Registraton.setImageResource(R.drawable.dash_reg);
				FamilyPlanning
						.setImageResource(R.drawable.dash_family_planning_sel);
				ANC_Services.setImageResource(R.drawable.dash_anc);
				DeliveryOutCome.setImageResource(R.drawable.dash_delivery);
				PNC_Services.setImageResource(R.drawable.dash_pnc);
				Immunization.setImageResource(R.drawable.dash_immu);
				Critical_Indicator.setImageResource(R.drawable.dash_critical);
				iv_kpi.setImageResource(R.drawable.dash_kpi);

				break;
			case 3:
				// ANC SERVICES
				String financial_year3 = sp_financial_year.getSelectedItem()
						.toString();
				((TextView) dash.findViewById(R.id.dash_subcenter_text))
						.setText(getResources().getString(
								R.string.lb_dashboard_ancscs));

				// pw_count3 is the only divisor in this case, so it is the only count here whose
				// empty result falls back to 1. Example: 9 ANC1 of 20 gives 900/20 = 45%.
				int ec_count3 = mydb.getTotalVillageBasedECCountFinancialYear(
						"", financial_year3).getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedECCountFinancialYear("",
								financial_year3).getCount();
				int pw_count3 = mydb.getTotalVillageBasedPwCountFinancialYear(
						"", financial_year3).getCount() == 0 ? 1 : mydb
						.getTotalVillageBasedPwCountFinancialYear("",
								financial_year3).getCount();
				int child_count3 = mydb.getTotalVillageBasedChildCountFinancialYear(
						"", financial_year3).getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedChildCountFinancialYear("",
								financial_year3).getCount();
				((TextView) anc.findViewById(R.id.tv_anc_head_anc1_count))
						.setText("" + mydb.getANC1CountFinancialYear("",
								financial_year3).getCount());
				((TextView) anc.findViewById(R.id.tv_anc_head_anc1_percent))
						.setText(mydb.getANC1CountFinancialYear("",
								financial_year3).getCount()
								* 100 / pw_count3 + "%");
				((TextView) anc.findViewById(R.id.tv_anc_head_anc2_count))
						.setText("" + mydb.getANC2CountFinancialYear("",
								financial_year3).getCount());
				((TextView) anc.findViewById(R.id.tv_anc_head_anc2_percent))
						.setText(mydb.getANC2CountFinancialYear("",
								financial_year3).getCount()
								* 100 / pw_count3 + "%");
				((TextView) anc.findViewById(R.id.tv_anc_head_anc3_count))
						.setText("" + mydb.getANC3CountFinancialYear("",
								financial_year3).getCount());
				((TextView) anc.findViewById(R.id.tv_anc_head_anc3_percent))
						.setText(mydb.getANC3CountFinancialYear("",
								financial_year3).getCount()
								* 100 / pw_count3 + "%");
				((TextView) anc.findViewById(R.id.tv_anc_head_anc4_count))
						.setText("" + mydb.getANC4CountFinancialYear("",
								financial_year3).getCount());
				((TextView) anc.findViewById(R.id.tv_anc_head_anc4_percent))
						.setText(mydb.getANC4CountFinancialYear("",
								financial_year3).getCount()
								* 100 / pw_count3 + "%");
				((TextView) anc.findViewById(R.id.tv_anc_head_anc_any3_count))
						.setText("" + mydb.getAtleast3ANCCountFinancialYear("",
								financial_year3).getCount());
				((TextView) anc
						.findViewById(R.id.tv_anc_head_anc_any3_percent))
						.setText(mydb.getAtleast3ANCCountFinancialYear("",
								financial_year3).getCount()
								* 100 / pw_count3 + "%");

				((TextView) anc.findViewById(R.id.tv_anc_head_anc_full_count))
						.setText("" + mydb.getANCAllCountFinancialYear("",
								financial_year3).getCount());
				((TextView) anc.findViewById(R.id.tv_anc_head_anc_full_percent))
						.setText(mydb.getANCAllCountFinancialYear("",
								financial_year3).getCount()
								* 100 / pw_count3 + "%");

				// ---------lower part dash board ----------
				setSubCenterName();

				((TextView) findViewById(R.id.tv_indicator_name))
						.setText(getResources().getString(
								R.string.lb_dashboard_anc1s));
				((TextView) findViewById(R.id.tv_indicator_name_sub_indicator))
						.setText(getResources().getString(
								R.string.lb_dashboard_anc1s));

				records.clear();
				((LinearLayout) findViewById(R.id.dashboard_5_table))
						.setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.dashboard_6_table))
						.setVisibility(View.VISIBLE);
				((TextView) sixCountView.findViewById(R.id.tv_head_2))
						.setText(getResources().getString(
								R.string.lb_dashboard_village));
				((TextView) sixCountView.findViewById(R.id.tv_head_3))
						.setText(getResources().getString(
								R.string.lb_dashboard_pwreg));
				((TextView) sixCountView.findViewById(R.id.tv_head_4))
						.setText(getResources().getString(
								R.string.lb_dashboard_pwdanc1d));
				((TextView) sixCountView.findViewById(R.id.tv_head_5))
						.setText(getResources().getString(
								R.string.lb_dashboard_pwgvanc1));
				((TextView) sixCountView.findViewById(R.id.tv_head_6))
						.setText(getResources().getString(
								R.string.lb_dashboard_perpwgvanc1));
				Cursor v_c3 = mydb.getVillagesBySubCenterName(sp_sub_center
						.getSelectedItem().toString(), sp_villages
						.getSelectedItem().toString());
				while (v_c3.moveToNext()) {
					String v_name3 = v_c3.getString(v_c3
							.getColumnIndex("village_name"));
					String v_code3 = v_c3.getString(v_c3
							.getColumnIndex("village_code"));

					int pw3 = mydb.getTotalVillageBasedPwCountFinancialYear(
							v_code3, financial_year3).getCount();
					int c10 = mydb.getAnc1DueCountFinancialYear(v_code3,
							financial_year3).getCount();
					int c11 = mydb.getANC1CountFinancialYear(v_code3,
							financial_year3).getCount();
					// Per-village ANC1 percentage, truncated by integer division: 3 of 8 gives
					// 300/8 = 37. When pw3 is 0 the divisor is 1, so the value is c11*100.
					int c12 = (pw3 == 0) ? c11 * 100 / 1 : c11 * 100 / pw3;

					RecordsListItem item3 = new RecordsListItem("", v_name3, ""
							+ pw3, "" + c10, "" + c11, "" + c12,
							selectedFinancialYear);
					records.add(item3);
				}
				lv_6_records.setAdapter(new Anm6DashBoardAdapter(
						Dashboard.this, records));

				dash.setVisibility(View.VISIBLE);
				reg.setVisibility(View.GONE);
				fp.setVisibility(View.GONE);
				anc.setVisibility(View.VISIBLE);
				doc.setVisibility(View.GONE);
				pnc.setVisibility(View.GONE);
				imm.setVisibility(View.GONE);
				ci.setVisibility(View.GONE);
				kpi.setVisibility(View.GONE);

				Registraton.setImageResource(R.drawable.dash_reg);
				FamilyPlanning.setImageResource(R.drawable.dash_family_planning);
				ANC_Services.setImageResource(R.drawable.dash_anc_sel);
				DeliveryOutCome.setImageResource(R.drawable.dash_delivery);
				PNC_Services.setImageResource(R.drawable.dash_pnc);
				Immunization.setImageResource(R.drawable.dash_immu);
				Critical_Indicator.setImageResource(R.drawable.dash_critical);
				iv_kpi.setImageResource(R.drawable.dash_kpi);

				break;
			case 4:
				// Delivery Outcome

				String financial_year4 = sp_financial_year.getSelectedItem()
						.toString();
				((TextView) dash.findViewById(R.id.dash_subcenter_text))
						.setText(getResources().getString(
								R.string.lb_dashboard_delvout));
				int ec_count4 = mydb.getTotalVillageBasedECCountFinancialYear(
						"", financial_year4).getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedECCountFinancialYear("",
								financial_year4).getCount();
				// pw_count4 falls back to 1 because it divides every percentage in this panel
				// except the breastfeeding one, which divides by the live-births count instead.
				int pw_count4 = mydb.getTotalVillageBasedPwCountFinancialYear(
						"", financial_year4).getCount() == 0 ? 1 : mydb
						.getTotalVillageBasedPwCountFinancialYear("",
								financial_year4).getCount();
				int child_count4 = mydb.getTotalVillageBasedChildCountFinancialYear(
						"", financial_year4).getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedChildCountFinancialYear("",
								financial_year4).getCount();
				((TextView) doc.findViewById(R.id.tv_do_head_deliveries_reported_count))
						.setText(""
								+ mydb.getTotalVillageBasedChildCountFinancialYear(
										"", financial_year4).getCount());
				((TextView) doc.findViewById(R.id.tv_do_head_deliveries_reported_percent))
						.setText(mydb.getTotalVillageBasedChildCount("",
								financial_year4).getCount()
								* 100 / pw_count4 + "%");
				((TextView) doc.findViewById(R.id.tv_do_head_deliveries_due_count))
						.setText(""
								+ mydb.getDoDeliveryDueVillageFinancialYear("",
										financial_year4).getCount());
				((TextView) doc.findViewById(R.id.tv_do_head_deliveries_due_percent))
						.setText(mydb.getDoDeliveryDueVillageFinancialYear("",
								financial_year4).getCount()
								* 100 / pw_count4 + "%");
				((TextView) doc.findViewById(R.id.tv_do_head_insti_deliveries_count))
						.setText(""
								+ mydb.getTotalInstitionalDeliveiersBasedVillageFinancialYear(
										"", financial_year4).getCount());
				((TextView) doc.findViewById(R.id.tv_do_head_insti_deliveries_percent))
						.setText(mydb
								.getTotalInstitionalDeliveiersBasedVillageFinancialYear(
										"", financial_year4).getCount()
								* 100 / pw_count4 + "%");
				((TextView) doc.findViewById(R.id.tv_do_head_c_section_deliveries_count))
						.setText(""
								+ mydb.getTotalCSectionDeliveiersBasedVillageFinancialYear(
										"", financial_year4).getCount());
				((TextView) doc.findViewById(R.id.tv_do_head_c_section_deliveries_percent))
						.setText(mydb
								.getTotalCSectionDeliveiersBasedVillageFinancialYear(
										"", financial_year4).getCount()
								* 100 / pw_count4 + "%");
				((TextView) doc.findViewById(R.id.tv_do_head_home_deliveries_count))
						.setText(""
								+ mydb.getTotalHomeDeliveiersBasedVillageFinancialYear(
										"", financial_year4).getCount());
				((TextView) doc.findViewById(R.id.tv_do_head_home_deliveries_percent))
						.setText(mydb
								.getTotalHomeDeliveiersBasedVillageFinancialYear(
										"", financial_year4).getCount()
								* 100 / pw_count4 + "%");
				((TextView) doc.findViewById(R.id.tv_do_head_delivery_outcome_reported_count))
						.setText(""
								+ mydb.getTotalVillageBasedChildCountFinancialYear(
										"", financial_year4).getCount());
				((TextView) doc.findViewById(R.id.tv_do_head_delivery_outcome_reported_percent))
						.setText(mydb.getTotalVillageBasedChildCountFinancialYear(
								"", financial_year4).getCount()
								* 100 / pw_count4 + "%");
				((TextView) doc.findViewById(R.id.tv_do_head_abortion_count))
						.setText(""
								+ mydb.getAbortionsCountBasedVillageFinancialYear(
										"", financial_year4).getCount());
				((TextView) doc.findViewById(R.id.tv_do_head_abortion_percent))
						.setText(mydb.getAbortionsCountBasedVillageFinancialYear(
								"", financial_year4).getCount()
								* 100 / pw_count4 + "%");
				((TextView) doc.findViewById(R.id.tv_do_head_delivery_outcome_sex_count))
						.setText(""
								+ mydb.getTotalVillageBasedChildCountFinancialYear(
										"", financial_year4).getCount());
				((TextView) doc.findViewById(R.id.tv_do_head_delivery_outcome_sex_percent))
						.setText(mydb.getTotalVillageBasedChildCountFinancialYear(
								"", financial_year4).getCount()
								* 100 / pw_count4 + "%");
				((TextView) doc.findViewById(R.id.tv_do_head_discharge_48_count))
						.setText(""
								+ mydb.getMotherDischargedAfter48BasedVillageFinancialYear(
										"", financial_year4).getCount());
				((TextView) doc.findViewById(R.id.tv_do_head_discharge_48_percent))
						.setText(mydb
								.getMotherDischargedAfter48BasedVillageFinancialYear(
										"", financial_year4).getCount()
								* 100 / pw_count4 + "%");
				((TextView) doc.findViewById(R.id.tv_do_infants_breastfeed_count))
						.setText(""
								+ mydb.getInfantsBrestFeed1BasedVillageFinancialYear(
										"", financial_year4).getCount());
				((TextView) doc.findViewById(R.id.tv_do_infants_breastfeed_percent))
						.setText(mydb
								.getInfantsBrestFeed1BasedVillageFinancialYear(
										"", financial_year4).getCount()
								* 100
								/ Math.max(1, mydb.getLiveBirthsBasedVillageFinancialYear(
										"", financial_year4).getCount()) + "%");

				((LinearLayout) findViewById(R.id.dashboard_5_table))
						.setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.dashboard_6_table))
						.setVisibility(View.VISIBLE);

				// ---------lower part dash board ----------
				setSubCenterName();
				((TextView) findViewById(R.id.tv_indicator_name))
						.setText(getResources().getString(
								R.string.lb_dashboard_delvreported));
				((TextView) findViewById(R.id.tv_indicator_name_sub_indicator))
						.setText(getResources().getString(
								R.string.lb_dashboard_delvreportedlist));

				records.clear();
				((LinearLayout) findViewById(R.id.dashboard_5_table))
						.setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.dashboard_6_table))
						.setVisibility(View.VISIBLE);
				((TextView) sixCountView.findViewById(R.id.tv_head_2))
						.setText(getResources().getString(
								R.string.lb_dashboard_village));
				((TextView) sixCountView.findViewById(R.id.tv_head_3))
						.setText(getResources().getString(
								R.string.lb_dashboard_pwreg));
				((TextView) sixCountView.findViewById(R.id.tv_head_4))
						.setText(getResources().getString(
								R.string.lb_dashboard_delvdue));
				((TextView) sixCountView.findViewById(R.id.tv_head_5))
						.setText(getResources().getString(
								R.string.lb_dashboard_delvreported));
				((TextView) sixCountView.findViewById(R.id.tv_head_6))
						.setText(getResources().getString(
								R.string.lb_dashboard_percdelrep));
				Cursor v_c4 = mydb.getVillagesBySubCenterName(sp_sub_center
						.getSelectedItem().toString(), sp_villages
						.getSelectedItem().toString());
				while (v_c4.moveToNext()) {
					String v_name4 = v_c4.getString(v_c4
							.getColumnIndex("village_name"));
					String v_code4 = v_c4.getString(v_c4
							.getColumnIndex("village_code"));

					int pw4 = mydb.getTotalVillageBasedPwCountFinancialYear(
							v_code4, financial_year4).getCount();
					int c13 = mydb.getDoDeliveryDueVillageFinancialYear(
							v_code4, financial_year4).getCount();
					Log.e("sdsd", "" + pw4);
					int c14 = mydb.getTotalVillageBasedChildCountFinancialYear(
							v_code4, financial_year4).getCount();
					// 5 of 12 gives 500/12 = 41. When pw4 is 0 the divisor is 1, so the value is
					// c14*100.
					int c15 = (pw4 == 0) ? c14 * 100 / 1 : c14 * 100 / pw4;

					RecordsListItem item4 = new RecordsListItem("", v_name4,
							"" + pw4, "" + c13, "" + c14, "" + c15,
							selectedFinancialYear);
					records.add(item4);
				}
				lv_6_records.setAdapter(new Anm6DashBoardAdapter(
						Dashboard.this, records));

				dash.setVisibility(View.VISIBLE);
				reg.setVisibility(View.GONE);
				fp.setVisibility(View.GONE);
				anc.setVisibility(View.GONE);
				doc.setVisibility(View.VISIBLE);
				pnc.setVisibility(View.GONE);
				imm.setVisibility(View.GONE);
				ci.setVisibility(View.GONE);
				kpi.setVisibility(View.GONE);

				Registraton.setImageResource(R.drawable.dash_reg);
				FamilyPlanning.setImageResource(R.drawable.dash_family_planning);
				ANC_Services.setImageResource(R.drawable.dash_anc);
				DeliveryOutCome.setImageResource(R.drawable.dash_delivery_sel);
				PNC_Services.setImageResource(R.drawable.dash_pnc);
				Immunization.setImageResource(R.drawable.dash_immu);
				Critical_Indicator.setImageResource(R.drawable.dash_critical);
				iv_kpi.setImageResource(R.drawable.dash_kpi);

				break;
			case 5:
				// Post NAtal Care

				String financial_year5 = sp_financial_year.getSelectedItem()
						.toString();
				((TextView) dash.findViewById(R.id.dash_subcenter_text))
						.setText(getResources().getString(
								R.string.lb_dashboard_pncc));
				int ec_count5 = mydb.getTotalVillageBasedECCountFinancialYear(
						"", financial_year5).getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedECCountFinancialYear("",
								financial_year5).getCount();
				// pw_count5 divides the four mother percentages and child_count5 the four infant
				// percentages, so both fall back to 1 instead of 0. The quotient is already an int
				// when Math.round sees it, so 5 of 8 shows 62% (500/8 truncated), not 63%.
				int pw_count5 = mydb.getTotalVillageBasedPwCountFinancialYear(
						"", financial_year5).getCount() == 0 ? 1 : mydb
						.getTotalVillageBasedPwCountFinancialYear("",
								financial_year5).getCount();
				int child_count5 = mydb.getTotalVillageBasedChildCountFinancialYear(
						"", financial_year5).getCount() == 0 ? 1 : mydb
						.getTotalVillageBasedChildCountFinancialYear("",
								financial_year5).getCount();
				((TextView) pnc.findViewById(R.id.tv_pnc_head_due_mother_pnc_count))
						.setText(""
								+ mydb.getPNCServicesBasedVillageFinancialYear(
										"", financial_year5).getCount());
				((TextView) pnc.findViewById(R.id.tv_pnc_head_due_mother_pnc_percent))
						.setText(Math.round(mydb
								.getPNCServicesBasedVillageFinancialYear("",
										financial_year5).getCount()
								* 100
								/ pw_count5) + "%");
				((TextView) pnc.findViewById(R.id.tv_pnc_head_all_mother_pnc_count))
						.setText(""
								+ mydb.getAllPNCServicesFinancialYear("",
										financial_year5).getCount());
				((TextView) pnc.findViewById(R.id.tv_pnc_head_all_mother_pnc_percent))
						.setText(Math.round(mydb.getAllPNCServicesFinancialYear(
								"", financial_year5).getCount()
								* 100 / pw_count5) + "%");
				((TextView) pnc.findViewById(R.id.tv_pnc_head_4_mother_pnc_count))
						.setText(""
								+ mydb.get4PNCServicesFinancialYear("",
										financial_year5).getCount());
				((TextView) pnc.findViewById(R.id.tv_pnc_head_4_mother_pnc_percent))
						.setText(Math.round(mydb.get4PNCServicesFinancialYear(
								"", financial_year5).getCount()
								* 100 / pw_count5) + "%");
				((TextView) pnc.findViewById(R.id.tv_pnc_head_no_mother_pnc_count))
						.setText(""
								+ mydb.getNoPNCServicesFinancialYear("",
										financial_year5).getCount());
				((TextView) pnc.findViewById(R.id.tv_pnc_head_no_mother_pnc_percent))
						.setText(Math.round(mydb.getNoPNCServicesFinancialYear(
								"", financial_year5).getCount()
								* 100 / pw_count5) + "%");
				((TextView) pnc.findViewById(R.id.tv_pnc_head_due_infants_pnc_count))
						.setText(""
								+ mydb.getInfantServicesFinancialYear("",
										financial_year5).getCount());
				((TextView) pnc.findViewById(R.id.tv_pnc_head_due_infants_pnc_percent))
						.setText(Math.round(mydb.getInfantServicesFinancialYear(
								"", financial_year5).getCount()
								* 100
								/ child_count5) + "%");
				((TextView) pnc.findViewById(R.id.tv_pnc_head_all_infants_pnc_count))
						.setText(""
								+ mydb.getAllInfantDueServicesFinancialYear(
										"", financial_year5).getCount());
				((TextView) pnc.findViewById(R.id.tv_pnc_head_all_infants_pnc_percent))
						.setText(Math
								.round(mydb
										.getAllInfantDueServicesFinancialYear(
												"", financial_year5).getCount()
										* 100
										/ child_count5) + "%");
				((TextView) pnc.findViewById(R.id.tv_pnc_head_4_infants_pnc_count))
						.setText(""
								+ mydb.get4InfantServicesFinancialYear("",
										financial_year5).getCount());
				((TextView) pnc.findViewById(R.id.tv_pnc_head_4_infants_pnc_percent))
						.setText(Math.round(mydb.get4InfantServicesFinancialYear(
								"", financial_year5).getCount()
								* 100
								/ child_count5) + "%");
				((TextView) pnc.findViewById(R.id.tv_pnc_head_no_infants_pnc_count))
						.setText(""
								+ mydb.getNoInfantServicesFinancialYear("",
										financial_year5).getCount());
				((TextView) pnc.findViewById(R.id.tv_pnc_head_no_infants_pnc_percent))
						.setText(Math.round(mydb.getNoInfantServicesFinancialYear(
								"", financial_year5).getCount()
								* 100
								/ child_count5) + "%");
				// ---------lower part dash board ----------
				setSubCenterName();
				((TextView) findViewById(R.id.tv_indicator_name))
						.setText(getResources().getString(
								R.string.lb_dashboard_mdpncs));
				((TextView) findViewById(R.id.tv_indicator_name_sub_indicator))
						.setText(getResources().getString(
								R.string.lb_dashboard_mdpncslist));

				records.clear();
				((LinearLayout) findViewById(R.id.dashboard_5_table))
						.setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.dashboard_6_table))
						.setVisibility(View.VISIBLE);
				((TextView) sixCountView.findViewById(R.id.tv_head_2))
						.setText(getResources().getString(
								R.string.lb_dashboard_village));
				((TextView) sixCountView.findViewById(R.id.tv_head_3))
						.setText(getResources().getString(
								R.string.lb_constants_34));
				((TextView) sixCountView.findViewById(R.id.tv_head_4))
						.setText(getResources().getString(
								R.string.lb_dashboard_mdpncs));
				((TextView) sixCountView.findViewById(R.id.tv_head_5))
						.setText(getResources().getString(
								R.string.lb_dashboard_mwrpncs));
				((TextView) sixCountView.findViewById(R.id.tv_head_6))
						.setText(getResources().getString(
								R.string.lb_dashboard_percmwrpncs));
				Cursor v_c5 = mydb.getVillagesBySubCenterName(sp_sub_center
						.getSelectedItem().toString(), sp_villages
						.getSelectedItem().toString());
				while (v_c5.moveToNext()) {
					String v_name5 = v_c5.getString(v_c5
							.getColumnIndex("village_name"));
					String v_code5 = v_c5.getString(v_c5
							.getColumnIndex("village_code"));
					// pw5 is filled from the child count query. It is both column 3 of the row and
					// the divisor of c18.
					int pw5 = mydb.getTotalVillageBasedChildCountFinancialYear(
							v_code5, financial_year5).getCount();
					int c16 = mydb.getPNCDueServicesFinancialYear(v_code5,
							financial_year5).getCount();
					int c17 = mydb.getPNCServicesBasedVillageFinancialYear(
							v_code5, financial_year5).getCount();
					// 7 of 9 gives 700/9 = 77. A pw5 of 0 is replaced by 1.
					int c18 = c17 * 100 / (pw5 == 0 ? 1 : pw5);
					RecordsListItem item5 = new RecordsListItem("", v_name5,
							"" + pw5, "" + c16, "" + c17, "" + c18,
							selectedFinancialYear);
					records.add(item5);
				}
				lv_6_records.setAdapter(new Anm6DashBoardAdapter(
						Dashboard.this, records));

				dash.setVisibility(View.VISIBLE);
				reg.setVisibility(View.GONE);
				fp.setVisibility(View.GONE);
				anc.setVisibility(View.GONE);
				doc.setVisibility(View.GONE);
				pnc.setVisibility(View.VISIBLE);
				imm.setVisibility(View.GONE);
				ci.setVisibility(View.GONE);
				kpi.setVisibility(View.GONE);

				Registraton.setImageResource(R.drawable.dash_reg);
				FamilyPlanning.setImageResource(R.drawable.dash_family_planning);
				ANC_Services.setImageResource(R.drawable.dash_anc);
				DeliveryOutCome.setImageResource(R.drawable.dash_delivery);
				PNC_Services.setImageResource(R.drawable.dash_pnc_sel);
				Immunization.setImageResource(R.drawable.dash_immu);
				Critical_Indicator.setImageResource(R.drawable.dash_critical);
				iv_kpi.setImageResource(R.drawable.dash_kpi);

				break;
			case 6:
				// Immunization

				String financial_year6 = sp_financial_year.getSelectedItem()
						.toString();
				((TextView) dash.findViewById(R.id.dash_subcenter_text))
						.setText(getResources().getString(
								R.string.lb_dashboard_immunization));
				int ec_count6 = mydb.getTotalVillageBasedECCountFinancialYear(
						"", financial_year6).getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedECCountFinancialYear("",
								financial_year6).getCount();
				int pw_count6 = mydb.getTotalVillageBasedPwCountFinancialYear(
						"", financial_year6).getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedPwCountFinancialYear("",
								financial_year6).getCount();
				// child_count6 divides all six immunization percentages, so it alone falls back to
				// 1. Example: 14 BCG of 16 children gives 1400/16 = 87%.
				int child_count6 = mydb.getTotalVillageBasedChildCountFinancialYear(
						"", financial_year6).getCount() == 0 ? 1 : mydb
						.getTotalVillageBasedChildCountFinancialYear("",
								financial_year6).getCount();
				((TextView) imm.findViewById(R.id.tv_im_head_bcg_count))
						.setText(""
								+ mydb.getBCGBasedVillageFinancialYear("",
										financial_year6).getCount());
				((TextView) imm.findViewById(R.id.tv_im_head_bcg_percent))
						.setText(mydb.getBCGBasedVillageFinancialYear("",
								financial_year6).getCount()
								* 100 / child_count6 + "%");
				((TextView) imm.findViewById(R.id.tv_im_head_measles_count))
						.setText(""
								+ mydb.getMealeseBasedVillageFinancialYear("",
										financial_year6).getCount());
				((TextView) imm.findViewById(R.id.tv_im_head_measles_percent))
						.setText(mydb.getMealeseBasedVillageFinancialYear("",
								financial_year6).getCount()
								* 100 / child_count6 + "%");
				((TextView) imm.findViewById(R.id.tv_im_head_birth_dose_count))
						.setText(""
								+ mydb.getBirthDoseBasedVillageFinancialYear(
										"", financial_year6).getCount());
				((TextView) imm.findViewById(R.id.tv_im_head_birth_dose_percent))
						.setText(mydb.getBirthDoseBasedVillageFinancialYear("",
								financial_year6).getCount()
								* 100 / child_count6 + "%");
				((TextView) imm.findViewById(R.id.tv_im_head_full_immun_1_count))
						.setText(""
								+ mydb.getImmunizationBasedVillageFinancialYear(
										"", financial_year6).getCount());
				((TextView) imm.findViewById(R.id.tv_im_head_full_immun_1_percent))
						.setText(mydb
								.getImmunizationBasedVillageFinancialYear("",
										financial_year6).getCount()
								* 100 / child_count6 + "%");
				((TextView) imm.findViewById(R.id.tv_im_head_full_immun_count))
						.setText(""
								+ mydb.getImmunizationBasedVillageFinancialYear(
										"", financial_year6).getCount());
				((TextView) imm.findViewById(R.id.tv_im_head_full_immun_percent))
						.setText(mydb
								.getImmunizationBasedVillageFinancialYear("",
										financial_year6).getCount()
								* 100 / child_count6 + "%");
				((TextView) imm.findViewById(R.id.tv_im_head_lbw_count))
						.setText(""
								+ mydb.getLBWBasedVillageFinancialYear("",
										financial_year6).getCount());
				((TextView) imm.findViewById(R.id.tv_im_head_lbw_percent))
						.setText(mydb.getLBWBasedVillageFinancialYear("",
								financial_year6).getCount()
								* 100 / child_count6 + "%");

				// ---------lower part dash board ----------
				setSubCenterName();
				((TextView) findViewById(R.id.tv_indicator_name))
						.setText(getResources().getString(
								R.string.lb_dashboard_bcgcoverage));
				((TextView) findViewById(R.id.tv_indicator_name_sub_indicator))
						.setText(getResources().getString(
								R.string.lb_dashboard_bcgcoverage));

				records.clear();
				((LinearLayout) findViewById(R.id.dashboard_5_table))
						.setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.dashboard_6_table))
						.setVisibility(View.VISIBLE);
				((TextView) sixCountView.findViewById(R.id.tv_head_2))
						.setText(getResources().getString(
								R.string.lb_dashboard_village));
				((TextView) sixCountView.findViewById(R.id.tv_head_3))
						.setText(getResources().getString(
								R.string.lb_dashboard_childregis));
				((TextView) sixCountView.findViewById(R.id.tv_head_4))
						.setText(getResources().getString(
								R.string.lb_dashboard_childdforbcg));
				((TextView) sixCountView.findViewById(R.id.tv_head_5))
						.setText(getResources().getString(
								R.string.lb_dashboard_numbchildrecbcg));
				((TextView) sixCountView.findViewById(R.id.tv_head_6))
						.setText(getResources().getString(
								R.string.lb_dashboard_percchildrecbcg));
				Cursor v_c6 = mydb.getVillagesBySubCenterName(sp_sub_center
						.getSelectedItem().toString(), sp_villages
						.getSelectedItem().toString());
				while (v_c6.moveToNext()) {
					String v_name6 = v_c6.getString(v_c6
							.getColumnIndex("village_name"));
					String v_code6 = v_c6.getString(v_c6
							.getColumnIndex("village_code"));

					int c19 = mydb.getTotalVillageBasedChildCountFinancialYear(
							v_code6, financial_year6).getCount();
					int c20 = mydb.getBCGDueBasedVillage(v_code6,
							financial_year6).getCount();
					int c21 = mydb.getBCGBasedVillage(v_code6,
							financial_year6).getCount();
					// 4 of 6 gives 400/6 = 66. A c19 of 0 is replaced by 1, so the value is
					// c21*100.
					int c22 = c21 * 100 / (c19 == 0 ? 1 : c19);
					RecordsListItem item6 = new RecordsListItem("", v_name6,
							"" + c19, "" + c20, "" + c21, "" + c22,
							selectedFinancialYear);
					records.add(item6);
				}
				lv_6_records.setAdapter(new Anm6DashBoardAdapter(
						Dashboard.this, records));

				dash.setVisibility(View.VISIBLE);
				reg.setVisibility(View.GONE);
				fp.setVisibility(View.GONE);
				anc.setVisibility(View.GONE);
				doc.setVisibility(View.GONE);
				pnc.setVisibility(View.GONE);
				imm.setVisibility(View.VISIBLE);
				ci.setVisibility(View.GONE);
				kpi.setVisibility(View.GONE);

				Registraton.setImageResource(R.drawable.dash_reg);
				FamilyPlanning.setImageResource(R.drawable.dash_family_planning);
				ANC_Services.setImageResource(R.drawable.dash_anc);
				DeliveryOutCome.setImageResource(R.drawable.dash_delivery);
				PNC_Services.setImageResource(R.drawable.dash_pnc);
				Immunization.setImageResource(R.drawable.dash_immu_sel);
				Critical_Indicator.setImageResource(R.drawable.dash_critical);
				iv_kpi.setImageResource(R.drawable.dash_kpi);

				break;
			case 7:
				int reg_ec_count7, reg_pw_count7, reg_child_count7;
				String financial_year7 = sp_financial_year.getSelectedItem()
						.toString();
				((TextView) dash.findViewById(R.id.dash_subcenter_text))
						.setText(getResources()
								.getString(R.string.lb_dmenu_ci));

				// reg_pw_count7 divides the high-risk, severe, delivery-due, maternal-death and
				// C-section percentages. reg_child_count7 divides the LBW and child-death
				// percentages. Both fall back to 1; reg_ec_count7 falls back to 0 and divides
				// nothing.
				reg_ec_count7 = mydb.getTotalVillageBasedECCountFinancialYear(
						"", financial_year7).getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedECCountFinancialYear("",
								financial_year7).getCount();
				reg_pw_count7 = mydb.getTotalVillageBasedPwCountFinancialYear(
						"", financial_year7).getCount() == 0 ? 1 : mydb
						.getTotalVillageBasedPwCountFinancialYear("",
								financial_year7).getCount();
				reg_child_count7 = mydb.getTotalVillageBasedChildCountFinancialYear(
						"", financial_year7).getCount() == 0 ? 1 : mydb
						.getTotalVillageBasedChildCountFinancialYear("",
								financial_year7).getCount();
				((TextView) ci.findViewById(R.id.tv_cri_head_high_risk_count))
						.setText(""
								+ mydb.getCriHighRiskVillageFinancialYear("",
										financial_year7).getCount());
				((TextView) ci.findViewById(R.id.tv_cri_head_high_risk_percent))
						.setText(mydb.getCriHighRiskVillageFinancialYear("",
								financial_year7).getCount()
								* 100 / reg_pw_count7 + "%");
				((TextView) ci.findViewById(R.id.tv_cri_head_severe_count))
						.setText(""
								+ mydb.getCriSevereVillageFinancialYear("",
										financial_year7).getCount());
				((TextView) ci.findViewById(R.id.tv_cri_head_severe_percent))
						.setText(mydb.getCriSevereVillageFinancialYear("",
								financial_year7).getCount()
								* 100 / reg_pw_count7 + "%");
				((TextView) ci.findViewById(R.id.tv_cri_head_pw_due_count))
						.setText(""
								+ mydb.getCriPwDeliverynextMonthVillageFinancialYear(
										"", financial_year7).getCount());
				((TextView) ci.findViewById(R.id.tv_cri_head_pw_due_percent))
						.setText(mydb
								.getCriPwDeliverynextMonthVillageFinancialYear(
										"", financial_year7).getCount()
								* 100 / reg_pw_count7 + "%");
				((TextView) ci.findViewById(R.id.tv_cri_head_lbw_count))
						.setText(""
								+ mydb.getLBWBasedVillage("", financial_year7)
										.getCount());
				((TextView) ci.findViewById(R.id.tv_cri_head_lbw_percent))
						.setText(mydb.getLBWBasedVillageFinancialYear("",
								financial_year7).getCount()
								* 100 / reg_child_count7 + "%");
				((TextView) ci.findViewById(R.id.tv_cri_head_maternal_count))
						.setText(""
								+ mydb.getMaternalDeathsBasedVillageFinancialYear(
										"", financial_year7).getCount());
				((TextView) ci.findViewById(R.id.tv_cri_head_maternal_percent))
						.setText(mydb
								.getMaternalDeathsBasedVillageFinancialYear("",
										financial_year7).getCount()
								* 100 / reg_pw_count7 + "%");
				((TextView) ci.findViewById(R.id.tv_cri_head_child_count))
						.setText(""
								+ mydb
										.getChildDeathsVillageFinancialYear("",
												financial_year7).getCount());
				((TextView) ci.findViewById(R.id.tv_cri_head_child_percent))
						.setText(mydb.getChildDeathsVillageFinancialYear("",
								financial_year7).getCount()
								* 100 / reg_child_count7 + "%");
				((TextView) ci.findViewById(R.id.tv_cri_head_c_sec_count))
						.setText(""
								+ mydb.getTotalCSectionDeliveiersBasedVillageFinancialYear(
										"", financial_year7).getCount());
				((TextView) ci.findViewById(R.id.tv_cri_head_c_sec_percent))
						.setText(mydb
								.getTotalCSectionDeliveiersBasedVillageFinancialYear(
										"", financial_year7).getCount()
								* 100 / reg_pw_count7 + "%");

				dash.setVisibility(View.VISIBLE);
				reg.setVisibility(View.GONE);
				fp.setVisibility(View.GONE);
				anc.setVisibility(View.GONE);
				doc.setVisibility(View.GONE);
				pnc.setVisibility(View.GONE);
				imm.setVisibility(View.GONE);
				ci.setVisibility(View.VISIBLE);
				kpi.setVisibility(View.GONE);

				setSubCenterName();
				((TextView) findViewById(R.id.tv_indicator_name))
						.setText(getResources().getString(
								R.string.lb_dashboard_hrpwpr));
				((TextView) findViewById(R.id.tv_indicator_name_sub_indicator))
						.setText(getResources().getString(
								R.string.lb_dashboard_hrpwprlist));

				// Critical indicators use the five-column table, with headings on regCountView and
				// rows in lv_records. The six-column table is hidden. Every other indicator does
				// the opposite.
				records.clear();
				((LinearLayout) findViewById(R.id.dashboard_5_table))
						.setVisibility(View.VISIBLE);
				((LinearLayout) findViewById(R.id.dashboard_6_table))
						.setVisibility(View.GONE);
				((TextView) regCountView.findViewById(R.id.tv_head_2))
						.setText(getResources().getString(
								R.string.lb_dashboard_village));
				((TextView) regCountView.findViewById(R.id.tv_head_3))
						.setText(getResources().getString(
								R.string.lb_constants_4));
				((TextView) regCountView.findViewById(R.id.tv_head_4))
						.setText(getResources().getString(
								R.string.lb_constants_5));
				((TextView) regCountView.findViewById(R.id.tv_head_5))
						.setText(getResources().getString(
								R.string.lb_dashboard_perchrpwpr));
				Cursor v_c7 = mydb.getVillagesBySubCenterName(sp_sub_center
						.getSelectedItem().toString(), sp_villages
						.getSelectedItem().toString());
				while (v_c7.moveToNext()) {
					String v_name7 = v_c7.getString(v_c7
							.getColumnIndex("village_name"));
					String v_code7 = v_c7.getString(v_c7
							.getColumnIndex("village_code"));
					// These two per-village queries take no financial year, so this five-column
					// table does not follow the year spinner, while the critical panel above does.
					int pw7 = mydb.getTotalVillageBasedPwCount(v_code7)
							.getCount();
					int c23 = mydb.getCriHighRiskVillage(v_code7).getCount();
					// 2 of 7 gives 200/7 = 28. When pw7 is 0 the divisor is 1.
					int c24 = c23 * 100 / (pw7 == 0 ? 1 : pw7);
					// Only three values are filled; the fourth is an empty string, since the
					// five-column table has one column fewer than the six-column one.
					RecordsListItem item7 = new RecordsListItem("", v_name7, ""
							+ pw7, "" + c23, "" + c24, "",
							selectedFinancialYear);
					records.add(item7);
				}
				lv_records.setAdapter(new AnmDashBoardAdapter(Dashboard.this,
						records));

				Registraton.setImageResource(R.drawable.dash_reg);
				FamilyPlanning.setImageResource(R.drawable.dash_family_planning);
				ANC_Services.setImageResource(R.drawable.dash_anc);
				DeliveryOutCome.setImageResource(R.drawable.dash_delivery);
				PNC_Services.setImageResource(R.drawable.dash_pnc);
				Immunization.setImageResource(R.drawable.dash_immu);
				Critical_Indicator
						.setImageResource(R.drawable.dash_critical_sel);
				iv_kpi.setImageResource(R.drawable.dash_kpi);

				break;
			// KPI runs no queries. It only switches the heading, the panels and the icons.
			case 8:
				((TextView) dash.findViewById(R.id.dash_subcenter_text))
						.setText(getResources().getString(R.string.lb_ad_kpi_fs));
				dash.setVisibility(View.VISIBLE);
				reg.setVisibility(View.GONE);
				fp.setVisibility(View.GONE);
				anc.setVisibility(View.GONE);
				doc.setVisibility(View.GONE);
				pnc.setVisibility(View.GONE);
				imm.setVisibility(View.GONE);
				ci.setVisibility(View.GONE);
				kpi.setVisibility(View.VISIBLE);

				Registraton.setImageResource(R.drawable.dash_reg);
				FamilyPlanning.setImageResource(R.drawable.dash_family_planning);
				ANC_Services.setImageResource(R.drawable.dash_anc);
				DeliveryOutCome.setImageResource(R.drawable.dash_delivery);
				PNC_Services.setImageResource(R.drawable.dash_pnc);
				Immunization.setImageResource(R.drawable.dash_immu);
				Critical_Indicator.setImageResource(R.drawable.dash_critical);

				iv_kpi.setImageResource(R.drawable.dash_kpi_sel);

				break;
			// The estimates here are the class fields, not the locals used in case 1.
			// visibilityViews never sets them back to zero, so each pass through default adds this
			// cursor's estimates on top of the earlier sum.
			default:

				((TextView) dash.findViewById(R.id.dash_subcenter_text))
						.setText(getResources().getString(
								R.string.lb_dashboard_registration));

				// adds the estimates of the already loaded village cursor to the running totals
				if (c.moveToFirst()) {
					do {
						this.estimatedEc1 = this.estimatedEc1
								+ c.getInt(c
										.getColumnIndex("eligible_couple"));
						this.estimatedpw1 = this.estimatedpw1
								+ c.getInt(c
										.getColumnIndex("estimated_pw"));
						this.estimatedChild1 = this.estimatedChild1
								+ c.getInt(c
										.getColumnIndex("estimated_infant"));
					} while (c.moveToNext());
				}
				((TextView) findViewById(R.id.tv_indicator_name))
						.setText(getResources().getString(
								R.string.lb_dashboard_registration));
				((TextView) findViewById(R.id.tv_indicator_name_sub_indicator))
						.setText(getResources().getString(
								R.string.lb_dashboard_registration));

				// As in case 1, these counts are not divisors. The percentages below divide by the
				// estimate fields summed above.
				int reg_ec_count = mydb.getTotalVillageBasedECCount("")
						.getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedECCount("").getCount();
				int reg_pw_count = mydb.getTotalVillageBasedPwCount("")
						.getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedPwCount("").getCount();
				int reg_child_count = mydb.getTotalVillageBasedChildCount("")
						.getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedChildCount("").getCount();

				((TextView) reg.findViewById(R.id.tv_reg_head_reg_ec_count))
						.setText("" + mydb.getTotalVillageBasedECCount("")
								.getCount());
				((TextView) reg.findViewById(R.id.tv_reg_head_reg_ec_percent))
						.setText(mydb.getTotalVillageBasedECCount("").getCount()
								* 100 / this.estimatedEc1 + "%");
				((TextView) reg.findViewById(R.id.tv_reg_head_pw_count))
						.setText("" + mydb.getTotalVillageBasedPwCount("")
								.getCount());
				((TextView) reg.findViewById(R.id.tv_reg_head_pw_percent))
						.setText(mydb.getTotalVillageBasedPwCount("").getCount()
								* 100 / this.estimatedpw1 + "%");
				((TextView) reg.findViewById(R.id.tv_reg_head_child_count))
						.setText("" + mydb.getTotalVillageBasedChildCount("")
								.getCount());
				((TextView) reg.findViewById(R.id.tv_reg_head_child_percent))
						.setText(mydb.getTotalVillageBasedChildCount("")
								.getCount()
								* 100 / this.estimatedChild1 + "%");

				// Same visibility set as case 1: dash and the registration panel only.
				dash.setVisibility(View.VISIBLE);
				reg.setVisibility(View.VISIBLE);
				fp.setVisibility(View.GONE);
				anc.setVisibility(View.GONE);
				doc.setVisibility(View.GONE);
				pnc.setVisibility(View.GONE);
				imm.setVisibility(View.GONE);
				ci.setVisibility(View.GONE);
				kpi.setVisibility(View.GONE);

				Registraton.setImageResource(R.drawable.dash_anc_sel);
				FamilyPlanning.setImageResource(R.drawable.dash_family_planning);

				ANC_Services.setImageResource(R.drawable.dash_anc);
				DeliveryOutCome.setImageResource(R.drawable.dash_delivery);
				PNC_Services.setImageResource(R.drawable.dash_pnc);
				Immunization.setImageResource(R.drawable.dash_immu);
				Critical_Indicator.setImageResource(R.drawable.dash_critical);
				iv_kpi.setImageResource(R.drawable.dash_kpi);

				break;
			}

		} catch (Exception e) {
			// An exception anywhere in the switch is printed and ends the switch here. The
			// listener wiring and the Dash_item block below sit outside this try, so they still
			// run.
			e.printStackTrace();
		}

		// The handlers are attached on every call of visibilityViews. setOnClickListener replaces
		// the earlier listener, so repeated calls do not stack handlers. Each handler reads the
		// spinners when it is tapped, so it uses the selections at tap time, not the ones present
		// when it was wired.
		Registraton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every step of this tap runs inside one try, so a failure part-way leaves the
				// earlier text updates applied and the later ones not.
				try {
					String financial_year = sp_financial_year
							.getSelectedItem().toString();
					Log.d("Registraton click", financial_year);
					((TextView) dash.findViewById(R.id.dash_subcenter_text))
							.setText(getResources().getString(
									R.string.lb_dashboard_registration));

					// Registration
					String villageselected = sp_villages.getSelectedItem()
							.toString();
					// The "All" entry is turned into an empty string before the lookup, so the
					// summed totals stay as the estimates.
					if (villageselected.equalsIgnoreCase("All"))
						villageselected = "";
					String village_code = villageCode(villageselected);
					// Locals, so each tap sums the estimates afresh and never touches the class
					// fields.
					int estimatedEc = 0, estimatedpw = 0, estimatedChild = 0;
					// Reassigns the field c, the same field the default case of the switch reads.
					c = mydb.getVillagePro1();
					if (c.moveToFirst()) {
						do {
							estimatedEc = estimatedEc
									+ c.getInt(c
											.getColumnIndex("eligible_couple"));
							estimatedpw = estimatedpw
									+ c
											.getInt(c
													.getColumnIndex("estimated_pw"));
							estimatedChild = estimatedChild
									+ c
											.getInt(c
													.getColumnIndex("estimated_infant"));
						} while (c.moveToNext());
					}
					// With no specific village selected, the totals summed above stay as the
					// estimates. Otherwise the chosen village's own figures replace them, and the
					// child estimate comes from its estimated_infant column.
					if (village_code.trim().length() == 0
							|| village_code.equals("0")) {
					} else {

						// getValuefromVillageDets gives "0" when the village has no details row.
						// If a stored value is not numeric, Integer.parseInt throws, and the catch
						// below skips the rest of this tap, leaving the previous panel on screen.
						estimatedEc = Integer.parseInt(getValuefromVillageDets(
								village_code, "eligible_couple", "0"));
						estimatedpw = Integer.parseInt(getValuefromVillageDets(
								village_code, "estimated_pw", "0"));
						estimatedChild = Integer
								.parseInt(getValuefromVillageDets(
										village_code, "estimated_infant",
										"0"));
					}

					((TextView) findViewById(R.id.tv_indicator_name))
							.setText(getResources().getString(
									R.string.lb_dashboard_registration));
					((TextView) findViewById(R.id.tv_indicator_name_sub_indicator))
							.setText(getResources().getString(
									R.string.lb_dashboard_registration));

					((TextView) reg.findViewById(R.id.tv_reg_head_reg_ec_count))
							.setText(""
									+ mydb.getTotalVillageBasedECCountFinancialYear(
											"", financial_year).getCount());
					((TextView) reg.findViewById(R.id.tv_reg_head_reg_ec_percent))
							.setText(mydb
									.getTotalVillageBasedECCountFinancialYear(
											"", financial_year).getCount()
									* 100 / estimatedEc + "%");
					((TextView) reg.findViewById(R.id.tv_reg_head_pw_count))
							.setText(""
									+ mydb.getTotalVillageBasedPwCountFinancialYear(
											"", financial_year).getCount());
					((TextView) reg.findViewById(R.id.tv_reg_head_pw_percent))
							.setText(mydb
									.getTotalVillageBasedPwCountFinancialYear(
											"", financial_year).getCount()
									* 100 / estimatedpw + "%");
					((TextView) reg.findViewById(R.id.tv_reg_head_child_count))
							.setText(""
									+ mydb.getTotalVillageBasedChildCountFinancialYear(
											"", financial_year).getCount());
					((TextView) reg.findViewById(R.id.tv_reg_head_child_percent))
							.setText(mydb
									.getTotalVillageBasedChildCountFinancialYear(
											"", financial_year).getCount()
									* 100 / estimatedChild + "%");

					dash.setVisibility(View.VISIBLE);
					reg.setVisibility(View.VISIBLE);
					fp.setVisibility(View.GONE);
					anc.setVisibility(View.GONE);
					doc.setVisibility(View.GONE);
					pnc.setVisibility(View.GONE);
					imm.setVisibility(View.GONE);
					ci.setVisibility(View.GONE);
					kpi.setVisibility(View.GONE);

					Registraton.setImageResource(R.drawable.dash_reg_sel);
					FamilyPlanning
							.setImageResource(R.drawable.dash_family_planning);

					ANC_Services.setImageResource(R.drawable.dash_anc);
					DeliveryOutCome.setImageResource(R.drawable.dash_delivery);
					PNC_Services.setImageResource(R.drawable.dash_pnc);
					Immunization.setImageResource(R.drawable.dash_immu);
					Critical_Indicator
							.setImageResource(R.drawable.dash_critical);
					iv_kpi.setImageResource(R.drawable.dash_kpi);
					// Every indicator handler ends this way, so tapping any icon leaves click
					// false and ll hidden.
					click = false;
					ll.setVisibility(View.GONE);
				} catch (Exception e) {
					// Only printed. Panels and icons stay as they were before the tap.
					e.printStackTrace();
				}
			}
		});

		FamilyPlanning.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					String financial_year2 = sp_financial_year
							.getSelectedItem().toString();
					Log.d("FamilyPlanning click", financial_year2);
					((TextView) dash.findViewById(R.id.dash_subcenter_text))
							.setText(getResources().getString(
									R.string.lb_dashboard_famplang));
					// Same divisor rule as case 2: only ec_count2 falls back to 1. Example: 12
					// sterilisations of 80 couples gives 1200/80 = 15%.
					int ec_count2 = mydb.getTotalVillageBasedECCountFinancialYear(
							"", financial_year2).getCount() == 0 ? 1 : mydb
							.getTotalVillageBasedECCountFinancialYear("",
									financial_year2).getCount();
					int pw_count2 = mydb.getTotalVillageBasedPwCountFinancialYear(
							"", financial_year2).getCount() == 0 ? 0 : mydb
							.getTotalVillageBasedPwCountFinancialYear("",
									financial_year2).getCount();
					int child_count2 = mydb.getTotalVillageBasedChildCountFinancialYear(
							"", financial_year2).getCount() == 0 ? 0 : mydb
							.getTotalVillageBasedChildCountFinancialYear("",
									financial_year2).getCount();

					((TextView) fp.findViewById(R.id.tv_fp_head_ec_with_child_count))
							.setText(""
									+ mydb.getFpECwithChildCountFinancialYear(
											"", financial_year2).getCount());
					((TextView) fp.findViewById(R.id.tv_fp_head_contraceptive_count))
							.setText(""
									+ mydb.getFpContraceptiveCountFinancialYear(
											"", financial_year2).getCount());
					((TextView) fp.findViewById(R.id.tv_fp_head_post_contraceptive_count))
							.setText(""
									+ mydb
											.getPostpartumContraceptiveCountFinancialYear(
													"", financial_year2)
											.getCount());
					((TextView) fp.findViewById(R.id.tv_fp_head_permanent_count))
							.setText(""
									+ mydb.getFpSterilzationCountFinancialYear(
											"", financial_year2).getCount());
					((TextView) fp.findViewById(R.id.tv_fp_head_ec_with_child_percent))
							.setText(mydb.getFpECwithChildCountFinancialYear("",
									financial_year2).getCount()
									* 100 / ec_count2 + "%");
					((TextView) fp.findViewById(R.id.tv_fp_head_permanent_percent))
							.setText(mydb.getFpSterilzationCountFinancialYear(
									"", financial_year2).getCount()
									* 100 / ec_count2 + "%");
					((TextView) fp.findViewById(R.id.tv_fp_head_post_contraceptive_percent))
							.setText(mydb
									.getPostpartumContraceptiveCountFinancialYear(
											"", financial_year2).getCount()
									* 100 / ec_count2 + "%");
					((TextView) fp.findViewById(R.id.tv_fp_head_contraceptive_percent))
							.setText(mydb.getFpContraceptiveCountFinancialYear(
									"", financial_year2).getCount()
									* 100 / ec_count2 + "%");
					// ---------lower part dash board ----------
					setSubCenterName();
					((TextView) findViewById(R.id.tv_indicator_name))
							.setText(getResources().getString(
									R.string.lb_dashboard_ecwchild));
					((TextView) findViewById(R.id.tv_indicator_name_sub_indicator))
							.setText(getResources().getString(
									R.string.lb_dashboard_ecwchild));
					// selected names the sub-indicator behind the village list. Only the click
					// handlers assign it, so the arep_id switch and the Dash_item block leave
					// whatever value it had before.
					selected = "fpEcWithChildSubIndicator";

					// Cleared before refilling so the list shows only this indicator's villages.
					records.clear();
					((LinearLayout) findViewById(R.id.dashboard_5_table))
							.setVisibility(View.GONE);
					((LinearLayout) findViewById(R.id.dashboard_6_table))
							.setVisibility(View.VISIBLE);
					((TextView) sixCountView.findViewById(R.id.tv_head_2))
							.setText(getResources().getString(
									R.string.lb_dashboard_village));

					((TextView) sixCountView.findViewById(R.id.tv_head_3))
							.setText(getResources().getString(
									R.string.lb_constants_7));
					((TextView) sixCountView.findViewById(R.id.tv_head_4))
							.setText(getResources().getString(
									R.string.lb_constants_8));
					((TextView) sixCountView.findViewById(R.id.tv_head_5))
							.setText(getResources().getString(
									R.string.lb_constants_9));
					((TextView) sixCountView.findViewById(R.id.tv_head_6))
							.setText(getResources().getString(
									R.string.lb_constants_10));
					Cursor v_c7 = mydb.getVillagesBySubCenterName(
							sp_sub_center.getSelectedItem().toString(),
							sp_villages.getSelectedItem().toString());
					while (v_c7.moveToNext()) {
						String v_name7 = v_c7.getString(v_c7
								.getColumnIndex("village_name"));
						String v_code7 = v_c7.getString(v_c7
								.getColumnIndex("village_code"));

						int ec7 = mydb.getTotalVillageBasedECCountFinancialYear(
								v_code7, financial_year2).getCount();
						int c7 = mydb.getFpECwithless2ChildCountFinancialYear(
								v_code7, financial_year2).getCount();
						int c8 = mydb.getFpECwithmore2ChildCountFinancialYear(
								v_code7, financial_year2).getCount();
						int c9 = mydb.getFpECwithnoChildCountFinancialYear(
								v_code7, financial_year2).getCount();

						// The row carries selectedFinancialYear, not financial_year2 read at tap
						// time.
						RecordsListItem item7 = new RecordsListItem("", v_name7,
								"" + ec7, "" + c7, "" + c8, "" + c9,
								selectedFinancialYear);
						records.add(item7);
					}
					lv_6_records.setAdapter(new Anm6DashBoardAdapter(
							Dashboard.this, records));

					dash.setVisibility(View.VISIBLE);
					reg.setVisibility(View.GONE);
					fp.setVisibility(View.VISIBLE);
					anc.setVisibility(View.GONE);
					doc.setVisibility(View.GONE);
					pnc.setVisibility(View.GONE);
					imm.setVisibility(View.GONE);
					ci.setVisibility(View.GONE);
					kpi.setVisibility(View.GONE);

					Registraton.setImageResource(R.drawable.dash_reg);
					FamilyPlanning
							.setImageResource(R.drawable.dash_family_planning_sel);
					ANC_Services.setImageResource(R.drawable.dash_anc);
					DeliveryOutCome.setImageResource(R.drawable.dash_delivery);
					PNC_Services.setImageResource(R.drawable.dash_pnc);
					Immunization.setImageResource(R.drawable.dash_immu);
					Critical_Indicator
							.setImageResource(R.drawable.dash_critical);
					iv_kpi.setImageResource(R.drawable.dash_kpi);
					click = false;
					ll.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		ANC_Services.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					String financial_year3 = sp_financial_year
							.getSelectedItem().toString();
					Log.d("ANC_Services click", financial_year3);
					((TextView) dash.findViewById(R.id.dash_subcenter_text))
							.setText(getResources().getString(
									R.string.lb_dashboard_ancscs));

					int ec_count3 = mydb.getTotalVillageBasedECCountFinancialYear(
							"", financial_year3).getCount() == 0 ? 0 : mydb
							.getTotalVillageBasedECCountFinancialYear("",
									financial_year3).getCount();
					// pw_count3 divides all six ANC percentages, so it falls back to 1 when the
					// query returns no rows.
					int pw_count3 = mydb.getTotalVillageBasedPwCountFinancialYear(
							"", financial_year3).getCount() == 0 ? 1 : mydb
							.getTotalVillageBasedPwCountFinancialYear("",
									financial_year3).getCount();
					int child_count3 = mydb.getTotalVillageBasedChildCountFinancialYear(
							"", financial_year3).getCount() == 0 ? 0 : mydb
							.getTotalVillageBasedChildCountFinancialYear("",
									financial_year3).getCount();
					((TextView) anc.findViewById(R.id.tv_anc_head_anc1_count))
							.setText("" + mydb.getANC1CountFinancialYear("",
									financial_year3).getCount());
					((TextView) anc.findViewById(R.id.tv_anc_head_anc1_percent))
							.setText(mydb.getANC1CountFinancialYear("",
									financial_year3).getCount()
									* 100 / pw_count3 + "%");
					((TextView) anc.findViewById(R.id.tv_anc_head_anc2_count))
							.setText("" + mydb.getANC2CountFinancialYear("",
									financial_year3).getCount());
					((TextView) anc.findViewById(R.id.tv_anc_head_anc2_percent))
							.setText(mydb.getANC2CountFinancialYear("",
									financial_year3).getCount()
									* 100 / pw_count3 + "%");
					((TextView) anc.findViewById(R.id.tv_anc_head_anc3_count))
							.setText("" + mydb.getANC3CountFinancialYear("",
									financial_year3).getCount());
					((TextView) anc.findViewById(R.id.tv_anc_head_anc3_percent))
							.setText(mydb.getANC3CountFinancialYear("",
									financial_year3).getCount()
									* 100 / pw_count3 + "%");
					((TextView) anc.findViewById(R.id.tv_anc_head_anc4_count))
							.setText("" + mydb.getANC4CountFinancialYear("",
									financial_year3).getCount());
					((TextView) anc.findViewById(R.id.tv_anc_head_anc4_percent))
							.setText(mydb.getANC4CountFinancialYear("",
									financial_year3).getCount()
									* 100 / pw_count3 + "%");
					((TextView) anc
							.findViewById(R.id.tv_anc_head_anc_any3_count))
							.setText(""
									+ mydb.getAtleast3ANCCountFinancialYear("",
											financial_year3).getCount());
					((TextView) anc
							.findViewById(R.id.tv_anc_head_anc_any3_percent))
							.setText(mydb.getAtleast3ANCCountFinancialYear("",
									financial_year3).getCount()
									* 100 / pw_count3 + "%");

					((TextView) anc.findViewById(R.id.tv_anc_head_anc_full_count))
							.setText(""
									+ mydb
											.getANCAllCountFinancialYear("",
													financial_year3).getCount());
					((TextView) anc
							.findViewById(R.id.tv_anc_head_anc_full_percent))
							.setText(mydb.getANCAllCountFinancialYear("",
									financial_year3).getCount()
									* 100 / pw_count3 + "%");

					// ---------lower part dash board ----------
					setSubCenterName();

					((TextView) findViewById(R.id.tv_indicator_name))
							.setText(getResources().getString(
									R.string.lb_dashboard_anc1s));
					((TextView) findViewById(R.id.tv_indicator_name_sub_indicator))
							.setText(getResources().getString(
									R.string.lb_dashboard_anc1s));

					records.clear();
					// Set only by this handler, after records is cleared.
					selected = "anc1SubIndicator";
					((LinearLayout) findViewById(R.id.dashboard_5_table))
							.setVisibility(View.GONE);
					((LinearLayout) findViewById(R.id.dashboard_6_table))
							.setVisibility(View.VISIBLE);
					((TextView) sixCountView.findViewById(R.id.tv_head_2))
							.setText(getResources().getString(
									R.string.lb_dashboard_village));
					((TextView) sixCountView.findViewById(R.id.tv_head_3))
							.setText(getResources().getString(
									R.string.lb_dashboard_pwreg));
					((TextView) sixCountView.findViewById(R.id.tv_head_4))
							.setText(getResources().getString(
									R.string.lb_dashboard_pwdanc1d));
					((TextView) sixCountView.findViewById(R.id.tv_head_5))
							.setText(getResources().getString(
									R.string.lb_dashboard_pwgvanc1));
					((TextView) sixCountView.findViewById(R.id.tv_head_6))
							.setText(getResources().getString(
									R.string.lb_dashboard_perpwgvanc1));
					Cursor v_c3 = mydb.getVillagesBySubCenterName(
							sp_sub_center.getSelectedItem().toString(),
							sp_villages.getSelectedItem().toString());
					while (v_c3.moveToNext()) {
						String v_name3 = v_c3.getString(v_c3
								.getColumnIndex("village_name"));
						String v_code3 = v_c3.getString(v_c3
								.getColumnIndex("village_code"));

						int pw3 = mydb.getTotalVillageBasedPwCountFinancialYear(
								v_code3, financial_year3).getCount();
						int c10 = mydb.getAnc1DueCountFinancialYear(v_code3,
								financial_year3).getCount();
						int c11 = mydb.getANC1CountFinancialYear(v_code3,
								financial_year3).getCount();
						// Integer percentage: 3 of 8 gives 37. When pw3 is 0 the value is c11*100.
						int c12 = (pw3 == 0) ? c11 * 100 / 1 : c11 * 100 / pw3;

						RecordsListItem item3 = new RecordsListItem("", v_name3,
								"" + pw3, "" + c10, "" + c11, "" + c12,
								selectedFinancialYear);
						records.add(item3);
					}
					lv_6_records.setAdapter(new Anm6DashBoardAdapter(
							Dashboard.this, records));

					dash.setVisibility(View.VISIBLE);
					reg.setVisibility(View.GONE);
					fp.setVisibility(View.GONE);
					anc.setVisibility(View.VISIBLE);
					doc.setVisibility(View.GONE);
					pnc.setVisibility(View.GONE);
					imm.setVisibility(View.GONE);
					ci.setVisibility(View.GONE);
					kpi.setVisibility(View.GONE);

					Registraton.setImageResource(R.drawable.dash_reg);
					FamilyPlanning
							.setImageResource(R.drawable.dash_family_planning);
					ANC_Services.setImageResource(R.drawable.dash_anc_sel);
					DeliveryOutCome.setImageResource(R.drawable.dash_delivery);
					PNC_Services.setImageResource(R.drawable.dash_pnc);
					Immunization.setImageResource(R.drawable.dash_immu);
					Critical_Indicator
							.setImageResource(R.drawable.dash_critical);
					iv_kpi.setImageResource(R.drawable.dash_kpi);
					click = false;
					ll.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		DeliveryOutCome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					String financial_year4 = sp_financial_year
							.getSelectedItem().toString();
					Log.d("DeliveryOutCome click", financial_year4);
					((TextView) dash.findViewById(R.id.dash_subcenter_text))
							.setText(getResources().getString(
									R.string.lb_dashboard_delvout));
					int ec_count4 = mydb.getTotalVillageBasedECCountFinancialYear(
							"", financial_year4).getCount() == 0 ? 0 : mydb
							.getTotalVillageBasedECCountFinancialYear("",
									financial_year4).getCount();
					// pw_count4 is the divisor for every delivery percentage except breastfeeding,
					// so it falls back to 1.
					int pw_count4 = mydb.getTotalVillageBasedPwCountFinancialYear(
							"", financial_year4).getCount() == 0 ? 1 : mydb
							.getTotalVillageBasedPwCountFinancialYear("",
									financial_year4).getCount();
					int child_count4 = mydb.getTotalVillageBasedChildCountFinancialYear(
							"", financial_year4).getCount() == 0 ? 0 : mydb
							.getTotalVillageBasedChildCountFinancialYear("",
									financial_year4).getCount();
					((TextView) doc.findViewById(R.id.tv_do_head_deliveries_reported_count))
							.setText(""
									+ mydb.getTotalVillageBasedChildCountFinancialYear(
											"", financial_year4).getCount());
					((TextView) doc.findViewById(R.id.tv_do_head_deliveries_reported_percent))
							.setText(mydb
									.getTotalVillageBasedChildCount("",
											financial_year4).getCount()
									* 100 / pw_count4 + "%");
					((TextView) doc.findViewById(R.id.tv_do_head_deliveries_due_count))
							.setText(""
									+ mydb.getDoDeliveryDueVillageFinancialYear(
											"", financial_year4).getCount());
					((TextView) doc.findViewById(R.id.tv_do_head_deliveries_due_percent))
							.setText(mydb.getDoDeliveryDueVillageFinancialYear(
									"", financial_year4).getCount()
									* 100 / pw_count4 + "%");
					((TextView) doc.findViewById(R.id.tv_do_head_insti_deliveries_count))
							.setText(""
									+ mydb
											.getTotalInstitionalDeliveiersBasedVillageFinancialYear(
													"", financial_year4)
											.getCount());
					((TextView) doc.findViewById(R.id.tv_do_head_insti_deliveries_percent))
							.setText(mydb
									.getTotalInstitionalDeliveiersBasedVillageFinancialYear(
											"", financial_year4).getCount()
									* 100 / pw_count4 + "%");
					((TextView) doc.findViewById(R.id.tv_do_head_c_section_deliveries_count))
							.setText(""
									+ mydb
											.getTotalCSectionDeliveiersBasedVillageFinancialYear(
													"", financial_year4)
											.getCount());
					((TextView) doc.findViewById(R.id.tv_do_head_c_section_deliveries_percent))
							.setText(mydb
									.getTotalCSectionDeliveiersBasedVillageFinancialYear(
											"", financial_year4).getCount()
									* 100 / pw_count4 + "%");
					((TextView) doc.findViewById(R.id.tv_do_head_home_deliveries_count))
							.setText(""
									+ mydb
											.getTotalHomeDeliveiersBasedVillageFinancialYear(
													"", financial_year4)
											.getCount());
					((TextView) doc.findViewById(R.id.tv_do_head_home_deliveries_percent))
							.setText(mydb
									.getTotalHomeDeliveiersBasedVillageFinancialYear(
											"", financial_year4).getCount()
									* 100 / pw_count4 + "%");
					((TextView) doc.findViewById(R.id.tv_do_head_delivery_outcome_reported_count))
							.setText(""
									+ mydb
											.getTotalVillageBasedChildCountFinancialYear(
													"", financial_year4)
											.getCount());
					((TextView) doc.findViewById(R.id.tv_do_head_delivery_outcome_reported_percent))
							.setText(mydb
									.getTotalVillageBasedChildCountFinancialYear(
											"", financial_year4).getCount()
									* 100 / pw_count4 + "%");
					((TextView) doc.findViewById(R.id.tv_do_head_abortion_count))
							.setText(""
									+ mydb
											.getAbortionsCountBasedVillageFinancialYear(
													"", financial_year4)
											.getCount());
					((TextView) doc.findViewById(R.id.tv_do_head_abortion_percent))
							.setText(mydb
									.getAbortionsCountBasedVillageFinancialYear(
											"", financial_year4).getCount()
									* 100 / pw_count4 + "%");
					((TextView) doc.findViewById(R.id.tv_do_head_delivery_outcome_sex_count))
							.setText(""
									+ mydb
											.getTotalVillageBasedChildCountFinancialYear(
													"", financial_year4)
											.getCount());
					((TextView) doc.findViewById(R.id.tv_do_head_delivery_outcome_sex_percent))
							.setText(mydb
									.getTotalVillageBasedChildCountFinancialYear(
											"", financial_year4).getCount()
									* 100 / pw_count4 + "%");
					((TextView) doc.findViewById(R.id.tv_do_head_discharge_48_count))
							.setText(""
									+ mydb
											.getMotherDischargedAfter48BasedVillageFinancialYear(
													"", financial_year4)
											.getCount());
					((TextView) doc.findViewById(R.id.tv_do_head_discharge_48_percent))
							.setText(mydb
									.getMotherDischargedAfter48BasedVillageFinancialYear(
											"", financial_year4).getCount()
									* 100 / pw_count4 + "%");
					((TextView) doc.findViewById(R.id.tv_do_infants_breastfeed_count))
							.setText(""
									+ mydb
											.getInfantsBrestFeed1BasedVillageFinancialYear(
													"", financial_year4)
											.getCount());
					((TextView) doc.findViewById(R.id.tv_do_infants_breastfeed_percent))
							.setText(mydb
									.getInfantsBrestFeed1BasedVillageFinancialYear(
											"", financial_year4).getCount()
									* 100
									/ Math.max(1, mydb.getLiveBirthsBasedVillageFinancialYear(
											"", financial_year4).getCount())
									+ "%");

					// ---------lower part dash board ----------
					setSubCenterName();
					((TextView) findViewById(R.id.tv_indicator_name))
							.setText(getResources().getString(
									R.string.lb_dashboard_delvreported));
					((TextView) findViewById(R.id.tv_indicator_name_sub_indicator))
							.setText(getResources().getString(
									R.string.lb_dashboard_delvreportedlist));
					// Set only by this handler and read by nothing in visibilityViews.
					selected = "doTotalDelevieresSubIndicator";

					records.clear();
					((LinearLayout) findViewById(R.id.dashboard_5_table))
							.setVisibility(View.GONE);
					((LinearLayout) findViewById(R.id.dashboard_6_table))
							.setVisibility(View.VISIBLE);
					((TextView) sixCountView.findViewById(R.id.tv_head_2))
							.setText(getResources().getString(
									R.string.lb_dashboard_village));
					((TextView) sixCountView.findViewById(R.id.tv_head_3))
							.setText(getResources().getString(
									R.string.lb_dashboard_pwreg));
					((TextView) sixCountView.findViewById(R.id.tv_head_4))
							.setText(getResources().getString(
									R.string.lb_dashboard_delvdue));
					((TextView) sixCountView.findViewById(R.id.tv_head_5))
							.setText(getResources().getString(
									R.string.lb_dashboard_delvreported));
					((TextView) sixCountView.findViewById(R.id.tv_head_6))
							.setText(getResources().getString(
									R.string.lb_dashboard_percdelrep));
					Cursor v_c4 = mydb.getVillagesBySubCenterName(
							sp_sub_center.getSelectedItem().toString(),
							sp_villages.getSelectedItem().toString());
					while (v_c4.moveToNext()) {
						String v_name4 = v_c4.getString(v_c4
								.getColumnIndex("village_name"));
						String v_code4 = v_c4.getString(v_c4
								.getColumnIndex("village_code"));

						int pw4 = mydb.getTotalVillageBasedPwCountFinancialYear(
								v_code4, financial_year4).getCount();
						int c13 = mydb.getDoDeliveryDueVillageFinancialYear(
								v_code4, financial_year4).getCount();
						Log.e("sdsd", "" + pw4);
						int c14 = mydb
								.getTotalVillageBasedChildCountFinancialYear(
										v_code4, financial_year4).getCount();
						// 5 of 12 gives 41. When pw4 is 0 the divisor is 1.
						int c15 = (pw4 == 0) ? c14 * 100 / 1 : c14 * 100 / pw4;

						RecordsListItem item4 = new RecordsListItem("", v_name4,
								"" + pw4, "" + c13, "" + c14, "" + c15,
								selectedFinancialYear);
						records.add(item4);
					}
					lv_6_records.setAdapter(new Anm6DashBoardAdapter(
							Dashboard.this, records));

					dash.setVisibility(View.VISIBLE);
					reg.setVisibility(View.GONE);
					fp.setVisibility(View.GONE);
					anc.setVisibility(View.GONE);
					doc.setVisibility(View.VISIBLE);
					pnc.setVisibility(View.GONE);
					imm.setVisibility(View.GONE);
					ci.setVisibility(View.GONE);
					kpi.setVisibility(View.GONE);

					Registraton.setImageResource(R.drawable.dash_reg);
					FamilyPlanning
							.setImageResource(R.drawable.dash_family_planning);
					ANC_Services.setImageResource(R.drawable.dash_anc);
					DeliveryOutCome
							.setImageResource(R.drawable.dash_delivery_sel);
					PNC_Services.setImageResource(R.drawable.dash_pnc);
					Immunization.setImageResource(R.drawable.dash_immu);
					Critical_Indicator
							.setImageResource(R.drawable.dash_critical);
					iv_kpi.setImageResource(R.drawable.dash_kpi);
					click = false;
					ll.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		PNC_Services.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					String financial_year5 = sp_financial_year
							.getSelectedItem().toString();
					Log.d("PNC_Services click", financial_year5);
					((TextView) dash.findViewById(R.id.dash_subcenter_text))
							.setText(getResources().getString(
									R.string.lb_dashboard_pncc));
					int ec_count5 = mydb.getTotalVillageBasedECCountFinancialYear(
							"", financial_year5).getCount() == 0 ? 0 : mydb
							.getTotalVillageBasedECCountFinancialYear("",
									financial_year5).getCount();
					// Both fallbacks are 1 because both counts are divisors below. Integer
					// division truncates before Math.round, so 2 of 3 shows 66%.
					int pw_count5 = mydb.getTotalVillageBasedPwCountFinancialYear(
							"", financial_year5).getCount() == 0 ? 1 : mydb
							.getTotalVillageBasedPwCountFinancialYear("",
									financial_year5).getCount();
					int child_count5 = mydb.getTotalVillageBasedChildCountFinancialYear(
							"", financial_year5).getCount() == 0 ? 1 : mydb
							.getTotalVillageBasedChildCountFinancialYear("",
									financial_year5).getCount();
					((TextView) pnc.findViewById(R.id.tv_pnc_head_due_mother_pnc_count))
							.setText(""
									+ mydb
											.getPNCServicesBasedVillageFinancialYear(
													"", financial_year5)
											.getCount());
					((TextView) pnc.findViewById(R.id.tv_pnc_head_due_mother_pnc_percent))
							.setText(Math
									.round(mydb
											.getPNCServicesBasedVillageFinancialYear(
													"", financial_year5)
											.getCount()
											* 100
											/ pw_count5) + "%");
					((TextView) pnc.findViewById(R.id.tv_pnc_head_all_mother_pnc_count))
							.setText(""
									+ mydb.getAllPNCServicesFinancialYear("",
                                    financial_year5).getCount());
					((TextView) pnc.findViewById(R.id.tv_pnc_head_all_mother_pnc_percent))
							.setText(Math.round(mydb.getAllPNCServicesFinancialYear(
									"", financial_year5).getCount()
									* 100 / pw_count5) + "%");
					((TextView) pnc.findViewById(R.id.tv_pnc_head_4_mother_pnc_count))
							.setText(""
									+ mydb.get4PNCServicesFinancialYear("",
                                    financial_year5).getCount());
					((TextView) pnc.findViewById(R.id.tv_pnc_head_4_mother_pnc_percent))
							.setText(Math.round(mydb.get4PNCServicesFinancialYear(
									"", financial_year5).getCount()
									* 100 / pw_count5) + "%");
					((TextView) pnc.findViewById(R.id.tv_pnc_head_no_mother_pnc_count))
							.setText(""
									+ mydb.getNoPNCServicesFinancialYear("",
                                    financial_year5).getCount());
					((TextView) pnc.findViewById(R.id.tv_pnc_head_no_mother_pnc_percent))
							.setText(Math.round(mydb.getNoPNCServicesFinancialYear(
									"", financial_year5).getCount()
									* 100 / pw_count5) + "%");
					((TextView) pnc.findViewById(R.id.tv_pnc_head_due_infants_pnc_count))
							.setText(""
									+ mydb.getInfantServicesFinancialYear("",
                                    financial_year5).getCount());
					((TextView) pnc.findViewById(R.id.tv_pnc_head_due_infants_pnc_percent))
							.setText(Math.round(mydb.getInfantServicesFinancialYear(
									"", financial_year5).getCount()
									* 100
									/ child_count5) + "%");
					((TextView) pnc.findViewById(R.id.tv_pnc_head_all_infants_pnc_count))
							.setText(""
									+ mydb.getAllInfantDueServicesFinancialYear(
									"", financial_year5).getCount());
					((TextView) pnc.findViewById(R.id.tv_pnc_head_all_infants_pnc_percent))
							.setText(Math
									.round(mydb
											.getAllInfantDueServicesFinancialYear(
													"", financial_year5)
											.getCount()
											* 100
											/ child_count5) + "%");
					((TextView) pnc.findViewById(R.id.tv_pnc_head_4_infants_pnc_count))
							.setText(""
									+ mydb.get4InfantServicesFinancialYear("",
                                    financial_year5).getCount());
					((TextView) pnc.findViewById(R.id.tv_pnc_head_4_infants_pnc_percent))
							.setText(Math.round(mydb.get4InfantServicesFinancialYear(
									"", financial_year5).getCount()
									* 100
									/ child_count5) + "%");
					((TextView) pnc.findViewById(R.id.tv_pnc_head_no_infants_pnc_count))
							.setText(""
									+ mydb.getNoInfantServicesFinancialYear("",
                                    financial_year5).getCount());
					((TextView) pnc.findViewById(R.id.tv_pnc_head_no_infants_pnc_percent))
							.setText(Math.round(mydb.getNoInfantServicesFinancialYear(
									"", financial_year5).getCount()
									* 100
									/ child_count5) + "%");
					// ---------lower part dash board ----------
					setSubCenterName();
					((TextView) findViewById(R.id.tv_indicator_name))
							.setText(getResources().getString(
									R.string.lb_dashboard_mdpncs));
					((TextView) findViewById(R.id.tv_indicator_name_sub_indicator))
							.setText(getResources().getString(
									R.string.lb_dashboard_mdpncslist));
					// Set only by this handler.
					selected = "pncMothersDueSubIndicator";

					records.clear();
					((LinearLayout) findViewById(R.id.dashboard_5_table))
							.setVisibility(View.GONE);
					((LinearLayout) findViewById(R.id.dashboard_6_table))
							.setVisibility(View.VISIBLE);
					((TextView) sixCountView.findViewById(R.id.tv_head_2))
							.setText(getResources().getString(
									R.string.lb_dashboard_village));
					((TextView) sixCountView.findViewById(R.id.tv_head_3))
							.setText(getResources().getString(
									R.string.lb_constants_34));
					((TextView) sixCountView.findViewById(R.id.tv_head_4))
							.setText(getResources().getString(
									R.string.lb_dashboard_mdpncs));
					((TextView) sixCountView.findViewById(R.id.tv_head_5))
							.setText(getResources().getString(
									R.string.lb_dashboard_mwrpncs));
					((TextView) sixCountView.findViewById(R.id.tv_head_6))
							.setText(getResources().getString(
									R.string.lb_dashboard_percmwrpncs));
					Cursor v_c5 = mydb.getVillagesBySubCenterName(
							sp_sub_center.getSelectedItem().toString(),
							sp_villages.getSelectedItem().toString());
					while (v_c5.moveToNext()) {
						String v_name5 = v_c5.getString(v_c5
								.getColumnIndex("village_name"));
						String v_code5 = v_c5.getString(v_c5
								.getColumnIndex("village_code"));
						// pw5 holds the per-village child count, as in case 5.
						int pw5 = mydb
								.getTotalVillageBasedChildCountFinancialYear(
										v_code5, financial_year5).getCount();
						int c16 = mydb.getPNCDueServicesFinancialYear(v_code5,
								financial_year5).getCount();
						int c17 = mydb.getPNCServicesBasedVillageFinancialYear(
								v_code5, financial_year5).getCount();
						// 7 of 9 gives 77. A zero pw5 becomes 1.
						int c18 = c17 * 100 / (pw5 == 0 ? 1 : pw5);
						RecordsListItem item5 = new RecordsListItem("", v_name5,
								"" + pw5, "" + c16, "" + c17, "" + c18,
								selectedFinancialYear);
						records.add(item5);
					}
					lv_6_records.setAdapter(new Anm6DashBoardAdapter(
							Dashboard.this, records));

					dash.setVisibility(View.VISIBLE);
					reg.setVisibility(View.GONE);
					fp.setVisibility(View.GONE);
					anc.setVisibility(View.GONE);
					doc.setVisibility(View.GONE);
					pnc.setVisibility(View.VISIBLE);
					imm.setVisibility(View.GONE);
					ci.setVisibility(View.GONE);
					kpi.setVisibility(View.GONE);

					Registraton.setImageResource(R.drawable.dash_reg);
					FamilyPlanning
							.setImageResource(R.drawable.dash_family_planning);
					ANC_Services.setImageResource(R.drawable.dash_anc);
					DeliveryOutCome.setImageResource(R.drawable.dash_delivery);
					PNC_Services.setImageResource(R.drawable.dash_pnc_sel);
					Immunization.setImageResource(R.drawable.dash_immu);
					Critical_Indicator
							.setImageResource(R.drawable.dash_critical);
					iv_kpi.setImageResource(R.drawable.dash_kpi);
					click = false;
					ll.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		Immunization.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					String financial_year6 = sp_financial_year
							.getSelectedItem().toString();
					Log.d("Immunization click", financial_year6);
					((TextView) dash.findViewById(R.id.dash_subcenter_text))
							.setText(getResources().getString(
									R.string.lb_dashboard_immunization));
					int ec_count6 = mydb.getTotalVillageBasedECCountFinancialYear(
							"", financial_year6).getCount() == 0 ? 0 : mydb
							.getTotalVillageBasedECCountFinancialYear("",
									financial_year6).getCount();
					int pw_count6 = mydb.getTotalVillageBasedPwCountFinancialYear(
							"", financial_year6).getCount() == 0 ? 0 : mydb
							.getTotalVillageBasedPwCountFinancialYear("",
									financial_year6).getCount();
					// Only child_count6 divides, so only it falls back to 1.
					int child_count6 = mydb.getTotalVillageBasedChildCountFinancialYear(
							"", financial_year6).getCount() == 0 ? 1 : mydb
							.getTotalVillageBasedChildCountFinancialYear("",
									financial_year6).getCount();
					((TextView) imm.findViewById(R.id.tv_im_head_bcg_count))
							.setText(""
									+ mydb.getBCGBasedVillageFinancialYear("",
											financial_year6).getCount());
					((TextView) imm.findViewById(R.id.tv_im_head_bcg_percent))
							.setText(mydb.getBCGBasedVillageFinancialYear("",
									financial_year6).getCount()
									* 100 / child_count6 + "%");
					((TextView) imm.findViewById(R.id.tv_im_head_measles_count))
							.setText(""
									+ mydb.getMealeseBasedVillageFinancialYear(
											"", financial_year6).getCount());
					((TextView) imm.findViewById(R.id.tv_im_head_measles_percent))
							.setText(mydb.getMealeseBasedVillageFinancialYear("",
									financial_year6).getCount()
									* 100 / child_count6 + "%");
					((TextView) imm.findViewById(R.id.tv_im_head_birth_dose_count))
							.setText(""
									+ mydb
											.getBirthDoseBasedVillageFinancialYear(
													"", financial_year6)
											.getCount());
					((TextView) imm.findViewById(R.id.tv_im_head_birth_dose_percent))
							.setText(mydb
									.getBirthDoseBasedVillageFinancialYear("",
											financial_year6).getCount()
									* 100 / child_count6 + "%");
					((TextView) imm.findViewById(R.id.tv_im_head_full_immun_1_count))
							.setText(""
									+ mydb.getImmunizationBasedVillageFinancialYear(
											"", financial_year6).getCount());
					((TextView) imm.findViewById(R.id.tv_im_head_full_immun_1_percent))
							.setText(mydb
									.getImmunizationBasedVillageFinancialYear("",
											financial_year6).getCount()
									* 100 / child_count6 + "%");
					((TextView) imm.findViewById(R.id.tv_im_head_full_immun_count))
							.setText(""
									+ mydb.getImmunizationBasedVillageFinancialYear(
											"", financial_year6).getCount());
					((TextView) imm.findViewById(R.id.tv_im_head_full_immun_percent))
							.setText(mydb
									.getImmunizationBasedVillageFinancialYear("",
											financial_year6).getCount()
									* 100 / child_count6 + "%");
					((TextView) imm.findViewById(R.id.tv_im_head_lbw_count))
							.setText(""
									+ mydb.getLBWBasedVillageFinancialYear("",
											financial_year6).getCount());
					((TextView) imm.findViewById(R.id.tv_im_head_lbw_percent))
							.setText(mydb.getLBWBasedVillageFinancialYear("",
									financial_year6).getCount()
									* 100 / child_count6 + "%");

					// ---------lower part dash board ----------
					setSubCenterName();
					((TextView) findViewById(R.id.tv_indicator_name))
							.setText(getResources().getString(
									R.string.lb_dashboard_bcgcoverage));
					((TextView) findViewById(R.id.tv_indicator_name_sub_indicator))
							.setText(getResources().getString(
									R.string.lb_dashboard_bcgcoverage));

					records.clear();
					// Set only by this handler.
					selected = "immunizationBCGSubIndicator";
					((LinearLayout) findViewById(R.id.dashboard_5_table))
							.setVisibility(View.GONE);
					((LinearLayout) findViewById(R.id.dashboard_6_table))
							.setVisibility(View.VISIBLE);
					((TextView) sixCountView.findViewById(R.id.tv_head_2))
							.setText(getResources().getString(
									R.string.lb_dashboard_village));
					((TextView) sixCountView.findViewById(R.id.tv_head_3))
							.setText(getResources().getString(
									R.string.lb_dashboard_childregis));
					((TextView) sixCountView.findViewById(R.id.tv_head_4))
							.setText(getResources().getString(
									R.string.lb_dashboard_childdforbcg));
					((TextView) sixCountView.findViewById(R.id.tv_head_5))
							.setText(getResources().getString(
									R.string.lb_dashboard_numbchildrecbcg));
					((TextView) sixCountView.findViewById(R.id.tv_head_6))
							.setText(getResources().getString(
									R.string.lb_dashboard_percchildrecbcg));
					Cursor v_c6 = mydb.getVillagesBySubCenterName(
							sp_sub_center.getSelectedItem().toString(),
							sp_villages.getSelectedItem().toString());
					while (v_c6.moveToNext()) {
						String v_name6 = v_c6.getString(v_c6
								.getColumnIndex("village_name"));
						String v_code6 = v_c6.getString(v_c6
								.getColumnIndex("village_code"));

						int c19 = mydb
								.getTotalVillageBasedChildCountFinancialYear(
										v_code6, financial_year6).getCount();
						int c20 = mydb.getBCGDueBasedVillage(v_code6,
								financial_year6).getCount();
						int c21 = mydb.getBCGBasedVillageFinancialYear(v_code6,
								financial_year6).getCount();
						// 4 of 6 gives 66. A zero c19 becomes 1.
						int c22 = c21 * 100 / (c19 == 0 ? 1 : c19);
						RecordsListItem item6 = new RecordsListItem("", v_name6,
								"" + c19, "" + c20, "" + c21, "" + c22,
								selectedFinancialYear);
						records.add(item6);
					}
					lv_6_records.setAdapter(new Anm6DashBoardAdapter(
							Dashboard.this, records));

					dash.setVisibility(View.VISIBLE);
					reg.setVisibility(View.GONE);
					fp.setVisibility(View.GONE);
					anc.setVisibility(View.GONE);
					doc.setVisibility(View.GONE);
					pnc.setVisibility(View.GONE);
					imm.setVisibility(View.VISIBLE);
					ci.setVisibility(View.GONE);
					kpi.setVisibility(View.GONE);

					Registraton.setImageResource(R.drawable.dash_reg);
					FamilyPlanning
							.setImageResource(R.drawable.dash_family_planning);
					ANC_Services.setImageResource(R.drawable.dash_anc);
					DeliveryOutCome.setImageResource(R.drawable.dash_delivery);
					PNC_Services.setImageResource(R.drawable.dash_pnc);
					Immunization.setImageResource(R.drawable.dash_immu_sel);
					Critical_Indicator
							.setImageResource(R.drawable.dash_critical);
					iv_kpi.setImageResource(R.drawable.dash_kpi);
					click = false;
					ll.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		Critical_Indicator.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					int reg_ec_count7, reg_pw_count7, reg_child_count7;
					String financial_year7 = sp_financial_year.getSelectedItem()
							.toString();
					Log.d("CrtcalIndictorclick", financial_year7);
					((TextView) dash.findViewById(R.id.dash_subcenter_text))
							.setText(getResources().getString(
									R.string.lb_dmenu_ci));

					reg_ec_count7 = mydb.getTotalVillageBasedECCountFinancialYear(
							"", financial_year7).getCount() == 0 ? 0 : mydb
							.getTotalVillageBasedECCountFinancialYear("",
									financial_year7).getCount();
					// Same fallbacks as case 7: the pw and child totals become 1 when empty,
					// because they are divisors.
					reg_pw_count7 = mydb.getTotalVillageBasedPwCountFinancialYear(
							"", financial_year7).getCount() == 0 ? 1 : mydb
							.getTotalVillageBasedPwCountFinancialYear("",
									financial_year7).getCount();
					reg_child_count7 = mydb
							.getTotalVillageBasedChildCountFinancialYear("",
									financial_year7).getCount() == 0 ? 1 : mydb
							.getTotalVillageBasedChildCountFinancialYear("",
									financial_year7).getCount();
					((TextView) ci.findViewById(R.id.tv_cri_head_high_risk_count))
							.setText(""
									+ mydb
											.getCriHighRiskVillageFinancialYear(
													"", financial_year7)
											.getCount());
					((TextView) ci.findViewById(R.id.tv_cri_head_high_risk_percent))
							.setText(mydb
									.getCriHighRiskVillageFinancialYear("",
											financial_year7).getCount()
									* 100 / reg_pw_count7 + "%");
					((TextView) ci.findViewById(R.id.tv_cri_head_severe_count))
							.setText(""
									+ mydb
											.getCriSevereVillageFinancialYear("",
                                            financial_year7).getCount());
					((TextView) ci.findViewById(R.id.tv_cri_head_severe_percent))
							.setText(mydb.getCriSevereVillageFinancialYear("",
                                    financial_year7).getCount()
									* 100 / reg_pw_count7 + "%");
					((TextView) ci.findViewById(R.id.tv_cri_head_pw_due_count))
							.setText(""
									+ mydb
											.getCriPwDeliverynextMonthVillageFinancialYear(
													"", financial_year7)
											.getCount());
					((TextView) ci.findViewById(R.id.tv_cri_head_pw_due_percent))
							.setText(mydb
									.getCriPwDeliverynextMonthVillageFinancialYear(
											"", financial_year7).getCount()
									* 100 / reg_pw_count7 + "%");
					((TextView) ci.findViewById(R.id.tv_cri_head_lbw_count))
							.setText(""
									+ mydb.getLBWBasedVillage("", financial_year7)
											.getCount());
					((TextView) ci.findViewById(R.id.tv_cri_head_lbw_percent))
							.setText(mydb.getLBWBasedVillageFinancialYear("",
                                    financial_year7).getCount()
									* 100 / reg_child_count7 + "%");
					((TextView) ci.findViewById(R.id.tv_cri_head_maternal_count))
							.setText(""
									+ mydb
											.getMaternalDeathsBasedVillageFinancialYear(
													"", financial_year7)
											.getCount());
					((TextView) ci.findViewById(R.id.tv_cri_head_maternal_percent))
							.setText(mydb
									.getMaternalDeathsBasedVillageFinancialYear(
											"", financial_year7).getCount()
									* 100 / reg_pw_count7 + "%");
					((TextView) ci.findViewById(R.id.tv_cri_head_child_count))
							.setText(""
									+ mydb
											.getChildDeathsVillageFinancialYear("",
                                                    financial_year7).getCount());
					((TextView) ci.findViewById(R.id.tv_cri_head_child_percent))
							.setText(mydb.getChildDeathsVillageFinancialYear("",
                                    financial_year7).getCount()
									* 100 / reg_child_count7 + "%");
					((TextView) ci.findViewById(R.id.tv_cri_head_c_sec_count))
							.setText(""
									+ mydb
											.getTotalCSectionDeliveiersBasedVillageFinancialYear(
													"", financial_year7)
											.getCount());
					((TextView) ci.findViewById(R.id.tv_cri_head_c_sec_percent))
							.setText(mydb
									.getTotalCSectionDeliveiersBasedVillageFinancialYear(
											"", financial_year7).getCount()
									* 100 / reg_pw_count7 + "%");

					dash.setVisibility(View.VISIBLE);
					reg.setVisibility(View.GONE);
					fp.setVisibility(View.GONE);
					anc.setVisibility(View.GONE);
					doc.setVisibility(View.GONE);
					pnc.setVisibility(View.GONE);
					imm.setVisibility(View.GONE);
					ci.setVisibility(View.VISIBLE);
					kpi.setVisibility(View.GONE);

					setSubCenterName();
					((TextView) findViewById(R.id.tv_indicator_name))
							.setText(getResources().getString(
									R.string.lb_dashboard_hrpwpr));
					((TextView) findViewById(R.id.tv_indicator_name_sub_indicator))
							.setText(getResources().getString(
									R.string.lb_dashboard_hrpwprlist));
					// Set only by this handler.
					selected = "criticalHighRiskPresent";

					// Switches to the five-column table and lv_records, as in case 7.
					records.clear();
					((LinearLayout) findViewById(R.id.dashboard_5_table))
							.setVisibility(View.VISIBLE);
					((LinearLayout) findViewById(R.id.dashboard_6_table))
							.setVisibility(View.GONE);
					((TextView) regCountView.findViewById(R.id.tv_head_2))
							.setText(getResources().getString(
									R.string.lb_dashboard_village));
					((TextView) regCountView.findViewById(R.id.tv_head_3))
							.setText(getResources().getString(
									R.string.lb_constants_4));
					((TextView) regCountView.findViewById(R.id.tv_head_4))
							.setText(getResources().getString(
									R.string.lb_constants_5));
					((TextView) regCountView.findViewById(R.id.tv_head_5))
							.setText(getResources().getString(
									R.string.lb_dashboard_perchrpwpr));
					Cursor v_c7 = mydb.getVillagesBySubCenterName(
							sp_sub_center.getSelectedItem().toString(),
							sp_villages.getSelectedItem().toString());
					while (v_c7.moveToNext()) {
						String v_name7 = v_c7.getString(v_c7
								.getColumnIndex("village_name"));
						String v_code7 = v_c7.getString(v_c7
								.getColumnIndex("village_code"));
						// No financial year here, so the village rows ignore the year spinner
						// while the panel above uses it.
						int pw7 = mydb.getTotalVillageBasedPwCount(v_code7)
								.getCount();
						int c23 = mydb.getCriHighRiskVillage(v_code7).getCount();
						// 2 of 7 gives 28. When pw7 is 0 the divisor is 1.
						int c24 = c23 * 100 / (pw7 == 0 ? 1 : pw7);
						RecordsListItem item7 = new RecordsListItem("", v_name7,
								"" + pw7, "" + c23, "" + c24, "",
								selectedFinancialYear);
						records.add(item7);
					}
					lv_records.setAdapter(new AnmDashBoardAdapter(Dashboard.this,
							records));

					Registraton.setImageResource(R.drawable.dash_reg);
					FamilyPlanning
							.setImageResource(R.drawable.dash_family_planning);
					ANC_Services.setImageResource(R.drawable.dash_anc);
					DeliveryOutCome.setImageResource(R.drawable.dash_delivery);
					PNC_Services.setImageResource(R.drawable.dash_pnc);
					Immunization.setImageResource(R.drawable.dash_immu);
					Critical_Indicator
							.setImageResource(R.drawable.dash_critical_sel);
					iv_kpi.setImageResource(R.drawable.dash_kpi);
					click = false;
					ll.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
		// No try block here. This handler runs no queries, only toggles views and icons, and ends
		// like the other handlers.
		iv_kpi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((TextView) dash.findViewById(R.id.dash_subcenter_text))
						.setText(getResources().getString(R.string.lb_ad_kpi_fs));
				dash.setVisibility(View.VISIBLE);
				reg.setVisibility(View.GONE);
				fp.setVisibility(View.GONE);
				anc.setVisibility(View.GONE);
				doc.setVisibility(View.GONE);
				pnc.setVisibility(View.GONE);
				imm.setVisibility(View.GONE);
				ci.setVisibility(View.GONE);
				kpi.setVisibility(View.VISIBLE);

				Registraton.setImageResource(R.drawable.dash_reg);
				FamilyPlanning.setImageResource(R.drawable.dash_family_planning);
				ANC_Services.setImageResource(R.drawable.dash_anc);
				DeliveryOutCome.setImageResource(R.drawable.dash_delivery);
				PNC_Services.setImageResource(R.drawable.dash_pnc);
				Immunization.setImageResource(R.drawable.dash_immu);
				Critical_Indicator.setImageResource(R.drawable.dash_critical);

				iv_kpi.setImageResource(R.drawable.dash_kpi_sel);
				click = false;
				ll.setVisibility(View.GONE);
			}
		});

		// This block runs after the arep_id switch and after the click handlers are attached. For
		// a Dash_item of "1" to "8" it redraws the heading, the panels, the village table and the
		// icons, replacing whatever the switch drew. Any other Dash_item leaves the switch's
		// result on screen. It has its own try, so an exception inside the switch does not stop
		// this block.
		try {
			if (Dash_item.equalsIgnoreCase("1")) {
				((TextView) dash.findViewById(R.id.dash_subcenter_text))
						.setText(getResources().getString(
								R.string.lb_dashboard_registration));

				// Registration
				int estimatedEc1 = 0, estimatedpw1 = 0, estimatedChild1 = 0;
				// "All" becomes an empty string before villageCode is called, which keeps the
				// summed totals as the estimates.
				String villageselected = sp_villages.getSelectedItem()
						.toString();
				if (villageselected.equalsIgnoreCase("All"))
					villageselected = "";
				String village_code = villageCode(villageselected);
				// Reassigns the field c, which the default case of the switch reads.
				c = mydb.getVillagePro1();
				if (c.moveToFirst()) {
					do {
						estimatedEc1 = estimatedEc1
								+ c.getInt(c
										.getColumnIndex("eligible_couple"));
						estimatedpw1 = estimatedpw1
								+ c.getInt(c
										.getColumnIndex("estimated_pw"));
						estimatedChild1 = estimatedChild1
								+ c.getInt(c
										.getColumnIndex("estimated_infant"));
					} while (c.moveToNext());
				}
				// With no specific village, the summed totals stay. Otherwise the village's own
				// eligible_couple, estimated_pw and estimated_infant values replace them.
				if (village_code.trim().length() == 0
						|| village_code.equals("0")) {
				} else {

					// A non-numeric stored value makes parseInt throw, which ends this block
					// through the outer catch, before any panel is shown.
					estimatedEc1 = Integer.parseInt(getValuefromVillageDets(
							village_code, "eligible_couple", "0"));
					estimatedpw1 = Integer.parseInt(getValuefromVillageDets(
							village_code, "estimated_pw", "0"));
					estimatedChild1 = Integer
							.parseInt(getValuefromVillageDets(village_code,
									"estimated_infant", "0"));
				}
				((TextView) findViewById(R.id.tv_indicator_name))
						.setText(getResources().getString(
								R.string.lb_dashboard_registration));
				((TextView) findViewById(R.id.tv_indicator_name_sub_indicator))
						.setText(getResources().getString(
								R.string.lb_dashboard_registration));

				// Failures in these count and percentage lines are printed, and the visibility and
				// icon updates below still run. The quotient is an int before Math.round, so 2 of
				// 3 shows 66%.
				try {
					((TextView) reg.findViewById(R.id.tv_reg_head_reg_ec_count))
							.setText(""
									+ mydb.getTotalVillageBasedECCount("")
											.getCount());
					((TextView) reg.findViewById(R.id.tv_reg_head_reg_ec_percent))
							.setText(Math
									.round(mydb.getTotalVillageBasedECCount("")
											.getCount()
											* 100 / estimatedEc1) + "%");
					((TextView) reg.findViewById(R.id.tv_reg_head_pw_count))
							.setText(""
									+ mydb.getTotalVillageBasedPwCount("")
											.getCount());
					((TextView) reg.findViewById(R.id.tv_reg_head_pw_percent))
							.setText(Math
									.round(mydb.getTotalVillageBasedPwCount("")
											.getCount()
											* 100 / estimatedpw1) + "%");
					((TextView) reg.findViewById(R.id.tv_reg_head_child_count))
							.setText(""
									+ mydb.getTotalVillageBasedChildCount("")
											.getCount());
					((TextView) reg
							.findViewById(R.id.tv_reg_head_child_percent))
							.setText(Math
									.round(mydb
											.getTotalVillageBasedChildCount("")
											.getCount()
											* 100 / estimatedChild1) + "%");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Shows dash and the registration panel only.
				dash.setVisibility(View.VISIBLE);
				reg.setVisibility(View.VISIBLE);
				fp.setVisibility(View.GONE);
				anc.setVisibility(View.GONE);
				doc.setVisibility(View.GONE);
				pnc.setVisibility(View.GONE);
				imm.setVisibility(View.GONE);
				ci.setVisibility(View.GONE);
				kpi.setVisibility(View.GONE);

				Registraton.setImageResource(R.drawable.dash_reg_sel);
				FamilyPlanning.setImageResource(R.drawable.dash_family_planning);

				ANC_Services.setImageResource(R.drawable.dash_anc);
				DeliveryOutCome.setImageResource(R.drawable.dash_delivery);
				PNC_Services.setImageResource(R.drawable.dash_pnc);
				Immunization.setImageResource(R.drawable.dash_immu);
				Critical_Indicator.setImageResource(R.drawable.dash_critical);
				iv_kpi.setImageResource(R.drawable.dash_kpi);
			} else if (Dash_item.equalsIgnoreCase("2")) {
				// Family Planning
				Log.v(Dash_item, Dash_item);
				// Reads the year once; every query in this branch uses it.
				String financial_year2 = sp_financial_year.getSelectedItem()
						.toString();
				((TextView) dash.findViewById(R.id.dash_subcenter_text))
						.setText(getResources().getString(
								R.string.lb_dashboard_famplang));
				// ec_count2 divides the four percentages, so an empty result becomes 1.
				int ec_count2 = mydb.getTotalVillageBasedECCountFinancialYear(
						"", financial_year2).getCount() == 0 ? 1 : mydb
						.getTotalVillageBasedECCountFinancialYear("",
								financial_year2).getCount();
				int pw_count2 = mydb.getTotalVillageBasedPwCountFinancialYear(
						"", financial_year2).getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedPwCountFinancialYear("",
								financial_year2).getCount();
				int child_count2 = mydb.getTotalVillageBasedChildCountFinancialYear(
						"", financial_year2).getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedChildCountFinancialYear("",
								financial_year2).getCount();
				((TextView) fp.findViewById(R.id.tv_fp_head_ec_with_child_count))
						.setText(""
								+ mydb.getFpECwithChildCountFinancialYear("",
										financial_year2).getCount());
				((TextView) fp.findViewById(R.id.tv_fp_head_contraceptive_count))
						.setText(""
								+ mydb.getFpContraceptiveCountFinancialYear("",
										financial_year2).getCount());
				((TextView) fp.findViewById(R.id.tv_fp_head_post_contraceptive_count))
						.setText(""
								+ mydb.getPostpartumContraceptiveCountFinancialYear(
										"", financial_year2).getCount());
				((TextView) fp.findViewById(R.id.tv_fp_head_permanent_count))
						.setText(""
								+ mydb.getFpSterilzationCountFinancialYear("",
										financial_year2).getCount());
				((TextView) fp.findViewById(R.id.tv_fp_head_ec_with_child_percent))
						.setText(mydb.getFpECwithChildCountFinancialYear("",
								financial_year2).getCount()
								* 100 / ec_count2 + "%");
				((TextView) fp.findViewById(R.id.tv_fp_head_permanent_percent))
						.setText(mydb.getFpSterilzationCountFinancialYear("",
								financial_year2).getCount()
								* 100 / ec_count2 + "%");
				((TextView) fp.findViewById(R.id.tv_fp_head_post_contraceptive_percent))
						.setText(mydb
								.getPostpartumContraceptiveCountFinancialYear(
										"", financial_year2).getCount()
								* 100 / ec_count2 + "%");
				((TextView) fp.findViewById(R.id.tv_fp_head_contraceptive_percent))
						.setText(mydb.getFpContraceptiveCountFinancialYear("",
								financial_year2).getCount()
								* 100 / ec_count2 + "%");

				// ---------lower part dash board ----------
				setSubCenterName();

				((TextView) findViewById(R.id.tv_indicator_name))
						.setText(getResources().getString(
								R.string.lb_dashboard_ecwchild));
				((TextView) findViewById(R.id.tv_indicator_name_sub_indicator))
						.setText(getResources().getString(
								R.string.lb_dashboard_ecwchild));

				// Cleared before refilling, because records also holds the previous indicator's
				// rows.
				records.clear();
				((LinearLayout) findViewById(R.id.dashboard_5_table))
						.setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.dashboard_6_table))
						.setVisibility(View.VISIBLE);
				((TextView) sixCountView.findViewById(R.id.tv_head_2))
						.setText(getResources().getString(
								R.string.lb_dashboard_village));

				((TextView) sixCountView.findViewById(R.id.tv_head_3))
						.setText(getResources().getString(
								R.string.lb_constants_7));
				((TextView) sixCountView.findViewById(R.id.tv_head_4))
						.setText(getResources().getString(
								R.string.lb_constants_8));
				((TextView) sixCountView.findViewById(R.id.tv_head_5))
						.setText(getResources().getString(
								R.string.lb_constants_9));
				((TextView) sixCountView.findViewById(R.id.tv_head_6))
						.setText(getResources().getString(
								R.string.lb_constants_10));
				// One row per village the query returns for the current spinner texts.
				Cursor v_c7 = mydb.getVillagesBySubCenterName(sp_sub_center
						.getSelectedItem().toString(), sp_villages
						.getSelectedItem().toString());
				while (v_c7.moveToNext()) {
					String v_name7 = v_c7.getString(v_c7
							.getColumnIndex("village_name"));
					String v_code7 = v_c7.getString(v_c7
							.getColumnIndex("village_code"));

					int ec7 = mydb.getTotalVillageBasedECCountFinancialYear(
							v_code7, financial_year2).getCount();
					int c7 = mydb.getFpECwithless2ChildCountFinancialYear(
							v_code7, financial_year2).getCount();
					int c8 = mydb.getFpECwithmore2ChildCountFinancialYear(
							v_code7, financial_year2).getCount();
					int c9 = mydb.getFpECwithnoChildCountFinancialYear(v_code7,
							financial_year2).getCount();

					RecordsListItem item7 = new RecordsListItem("", v_name7, ""
							+ ec7, "" + c7, "" + c8, "" + c9,
							selectedFinancialYear);
					records.add(item7);
				}
				lv_6_records.setAdapter(new Anm6DashBoardAdapter(
						Dashboard.this, records));

				dash.setVisibility(View.VISIBLE);
				reg.setVisibility(View.GONE);
				fp.setVisibility(View.VISIBLE);
				anc.setVisibility(View.GONE);
				doc.setVisibility(View.GONE);
				pnc.setVisibility(View.GONE);
				imm.setVisibility(View.GONE);
				ci.setVisibility(View.GONE);
				kpi.setVisibility(View.GONE);

				Registraton.setImageResource(R.drawable.dash_reg);
				FamilyPlanning
						.setImageResource(R.drawable.dash_family_planning_sel);
				ANC_Services.setImageResource(R.drawable.dash_anc);
				DeliveryOutCome.setImageResource(R.drawable.dash_delivery);
				PNC_Services.setImageResource(R.drawable.dash_pnc);
				Immunization.setImageResource(R.drawable.dash_immu);
				Critical_Indicator.setImageResource(R.drawable.dash_critical);
				iv_kpi.setImageResource(R.drawable.dash_kpi);
			} else if (Dash_item.equalsIgnoreCase("3")) {
				// ANC SERVICES
				Log.v(Dash_item, Dash_item);
				String financial_year3 = sp_financial_year.getSelectedItem()
						.toString();
				((TextView) dash.findViewById(R.id.dash_subcenter_text))
						.setText(getResources().getString(
								R.string.lb_dashboard_ancscs));

				int ec_count3 = mydb.getTotalVillageBasedECCountFinancialYear(
						"", financial_year3).getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedECCountFinancialYear("",
								financial_year3).getCount();
				// pw_count3 is the divisor of all six ANC percentages, so it falls back to 1.
				int pw_count3 = mydb.getTotalVillageBasedPwCountFinancialYear(
						"", financial_year3).getCount() == 0 ? 1 : mydb
						.getTotalVillageBasedPwCountFinancialYear("",
								financial_year3).getCount();
				int child_count3 = mydb.getTotalVillageBasedChildCountFinancialYear(
						"", financial_year3).getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedChildCountFinancialYear("",
								financial_year3).getCount();
				((TextView) anc.findViewById(R.id.tv_anc_head_anc1_count))
						.setText("" + mydb.getANC1CountFinancialYear("",
								financial_year3).getCount());
				((TextView) anc.findViewById(R.id.tv_anc_head_anc1_percent))
						.setText(mydb.getANC1CountFinancialYear("",
								financial_year3).getCount()
								* 100 / pw_count3 + "%");
				((TextView) anc.findViewById(R.id.tv_anc_head_anc2_count))
						.setText("" + mydb.getANC2CountFinancialYear("",
								financial_year3).getCount());
				((TextView) anc.findViewById(R.id.tv_anc_head_anc2_percent))
						.setText(mydb.getANC2CountFinancialYear("",
								financial_year3).getCount()
								* 100 / pw_count3 + "%");
				((TextView) anc.findViewById(R.id.tv_anc_head_anc3_count))
						.setText("" + mydb.getANC3CountFinancialYear("",
								financial_year3).getCount());
				((TextView) anc.findViewById(R.id.tv_anc_head_anc3_percent))
						.setText(mydb.getANC3CountFinancialYear("",
								financial_year3).getCount()
								* 100 / pw_count3 + "%");
				((TextView) anc.findViewById(R.id.tv_anc_head_anc4_count))
						.setText("" + mydb.getANC4CountFinancialYear("",
								financial_year3).getCount());
				((TextView) anc.findViewById(R.id.tv_anc_head_anc4_percent))
						.setText(mydb.getANC4CountFinancialYear("",
								financial_year3).getCount()
								* 100 / pw_count3 + "%");
				((TextView) anc.findViewById(R.id.tv_anc_head_anc_any3_count))
						.setText("" + mydb.getAtleast3ANCCountFinancialYear("",
								financial_year3).getCount());
				((TextView) anc.findViewById(R.id.tv_anc_head_anc_any3_percent))
						.setText(mydb.getAtleast3ANCCountFinancialYear("",
								financial_year3).getCount()
								* 100 / pw_count3 + "%");

				((TextView) anc.findViewById(R.id.tv_anc_head_anc_full_count))
						.setText("" + mydb.getANCAllCountFinancialYear("",
								financial_year3).getCount());
				((TextView) anc.findViewById(R.id.tv_anc_head_anc_full_percent))
						.setText(mydb.getANCAllCountFinancialYear("",
								financial_year3).getCount()
								* 100 / pw_count3 + "%");

				// ---------lower part dash board ----------
				setSubCenterName();
				((TextView) findViewById(R.id.tv_indicator_name))
						.setText(getResources().getString(
								R.string.lb_dashboard_anc1s));
				((TextView) findViewById(R.id.tv_indicator_name_sub_indicator))
						.setText(getResources().getString(
								R.string.lb_dashboard_anc1s));

				records.clear();
				((LinearLayout) findViewById(R.id.dashboard_5_table))
						.setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.dashboard_6_table))
						.setVisibility(View.VISIBLE);
				((TextView) sixCountView.findViewById(R.id.tv_head_2))
						.setText(getResources().getString(
								R.string.lb_dashboard_village));
				((TextView) sixCountView.findViewById(R.id.tv_head_3))
						.setText(getResources().getString(
								R.string.lb_dashboard_pwreg));
				((TextView) sixCountView.findViewById(R.id.tv_head_4))
						.setText(getResources().getString(
								R.string.lb_dashboard_pwdanc1d));
				((TextView) sixCountView.findViewById(R.id.tv_head_5))
						.setText(getResources().getString(
								R.string.lb_dashboard_pwgvanc1));
				((TextView) sixCountView.findViewById(R.id.tv_head_6))
						.setText(getResources().getString(
								R.string.lb_dashboard_perpwgvanc1));
				Cursor v_c3 = mydb.getVillagesBySubCenterName(sp_sub_center
						.getSelectedItem().toString(), sp_villages
						.getSelectedItem().toString());
				while (v_c3.moveToNext()) {
					String v_name3 = v_c3.getString(v_c3
							.getColumnIndex("village_name"));
					String v_code3 = v_c3.getString(v_c3
							.getColumnIndex("village_code"));

					int pw3 = mydb.getTotalVillageBasedPwCountFinancialYear(
							v_code3, financial_year3).getCount();
					int c10 = mydb.getAnc1DueCountFinancialYear(v_code3,
							financial_year3).getCount();
					int c11 = mydb.getANC1CountFinancialYear(v_code3,
							financial_year3).getCount();
					// 3 of 8 gives 37. When pw3 is 0 the value is c11*100.
					int c12 = (pw3 == 0) ? c11 * 100 / 1 : c11 * 100 / pw3;

					RecordsListItem item3 = new RecordsListItem("", v_name3, ""
							+ pw3, "" + c10, "" + c11, "" + c12,
							selectedFinancialYear);
					records.add(item3);
				}
				lv_6_records.setAdapter(new Anm6DashBoardAdapter(
						Dashboard.this, records));

				dash.setVisibility(View.VISIBLE);
				reg.setVisibility(View.GONE);
				fp.setVisibility(View.GONE);
				anc.setVisibility(View.VISIBLE);
				doc.setVisibility(View.GONE);
				pnc.setVisibility(View.GONE);
				imm.setVisibility(View.GONE);
				ci.setVisibility(View.GONE);
				kpi.setVisibility(View.GONE);

				Registraton.setImageResource(R.drawable.dash_reg);
				FamilyPlanning.setImageResource(R.drawable.dash_family_planning);
				ANC_Services.setImageResource(R.drawable.dash_anc_sel);
				DeliveryOutCome.setImageResource(R.drawable.dash_delivery);
				PNC_Services.setImageResource(R.drawable.dash_pnc);
				Immunization.setImageResource(R.drawable.dash_immu);
				Critical_Indicator.setImageResource(R.drawable.dash_critical);
				iv_kpi.setImageResource(R.drawable.dash_kpi);
			} else if (Dash_item.equalsIgnoreCase("4")) {
				// Delivery Outcome
				String financial_year4 = sp_financial_year.getSelectedItem()
						.toString();
				((TextView) dash.findViewById(R.id.dash_subcenter_text))
						.setText(getResources().getString(
								R.string.lb_dashboard_delvout));
				int ec_count4 = mydb.getTotalVillageBasedECCountFinancialYear(
						"", financial_year4).getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedECCountFinancialYear("",
								financial_year4).getCount();
				// Divisor for every delivery percentage except breastfeeding, so it falls back to
				// 1.
				int pw_count4 = mydb.getTotalVillageBasedPwCountFinancialYear(
						"", financial_year4).getCount() == 0 ? 1 : mydb
						.getTotalVillageBasedPwCountFinancialYear("",
								financial_year4).getCount();
				int child_count4 = mydb.getTotalVillageBasedChildCountFinancialYear(
						"", financial_year4).getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedChildCountFinancialYear("",
								financial_year4).getCount();
				((TextView) doc.findViewById(R.id.tv_do_head_deliveries_reported_count))
						.setText(""
								+ mydb.getTotalVillageBasedChildCountFinancialYear(
										"", financial_year4).getCount());
				((TextView) doc.findViewById(R.id.tv_do_head_deliveries_reported_percent))
						.setText(mydb.getTotalVillageBasedChildCount("",
								financial_year4).getCount()
								* 100 / pw_count4 + "%");
				((TextView) doc.findViewById(R.id.tv_do_head_deliveries_due_count))
						.setText(""
								+ mydb.getDoDeliveryDueVillageFinancialYear("",
										financial_year4).getCount());
				((TextView) doc.findViewById(R.id.tv_do_head_deliveries_due_percent))
						.setText(mydb.getDoDeliveryDueVillageFinancialYear("",
								financial_year4).getCount()
								* 100 / pw_count4 + "%");
				((TextView) doc.findViewById(R.id.tv_do_head_insti_deliveries_count))
						.setText(""
								+ mydb.getTotalInstitionalDeliveiersBasedVillageFinancialYear(
										"", financial_year4).getCount());
				((TextView) doc.findViewById(R.id.tv_do_head_insti_deliveries_percent))
						.setText(mydb
								.getTotalInstitionalDeliveiersBasedVillageFinancialYear(
										"", financial_year4).getCount()
								* 100 / pw_count4 + "%");
				((TextView) doc.findViewById(R.id.tv_do_head_c_section_deliveries_count))
						.setText(""
								+ mydb.getTotalCSectionDeliveiersBasedVillageFinancialYear(
										"", financial_year4).getCount());
				((TextView) doc.findViewById(R.id.tv_do_head_c_section_deliveries_percent))
						.setText(mydb
								.getTotalCSectionDeliveiersBasedVillageFinancialYear(
										"", financial_year4).getCount()
								* 100 / pw_count4 + "%");
				((TextView) doc.findViewById(R.id.tv_do_head_home_deliveries_count))
						.setText(""
								+ mydb.getTotalHomeDeliveiersBasedVillageFinancialYear(
										"", financial_year4).getCount());
				((TextView) doc.findViewById(R.id.tv_do_head_home_deliveries_percent))
						.setText(mydb
								.getTotalHomeDeliveiersBasedVillageFinancialYear(
										"", financial_year4).getCount()
								* 100 / pw_count4 + "%");
				((TextView) doc.findViewById(R.id.tv_do_head_delivery_outcome_reported_count))
						.setText(""
								+ mydb.getTotalVillageBasedChildCountFinancialYear(
										"", financial_year4).getCount());
				((TextView) doc.findViewById(R.id.tv_do_head_delivery_outcome_reported_percent))
						.setText(mydb.getTotalVillageBasedChildCountFinancialYear(
								"", financial_year4).getCount()
								* 100 / pw_count4 + "%");
				((TextView) doc.findViewById(R.id.tv_do_head_abortion_count))
						.setText(""
								+ mydb.getAbortionsCountBasedVillageFinancialYear(
										"", financial_year4).getCount());
				((TextView) doc.findViewById(R.id.tv_do_head_abortion_percent))
						.setText(mydb.getAbortionsCountBasedVillageFinancialYear(
								"", financial_year4).getCount()
								* 100 / pw_count4 + "%");
				((TextView) doc.findViewById(R.id.tv_do_head_delivery_outcome_sex_count))
						.setText(""
								+ mydb.getTotalVillageBasedChildCountFinancialYear(
										"", financial_year4).getCount());
				((TextView) doc.findViewById(R.id.tv_do_head_delivery_outcome_sex_percent))
						.setText(mydb.getTotalVillageBasedChildCountFinancialYear(
								"", financial_year4).getCount()
								* 100 / pw_count4 + "%");
				((TextView) doc.findViewById(R.id.tv_do_head_discharge_48_count))
						.setText(""
								+ mydb.getMotherDischargedAfter48BasedVillageFinancialYear(
										"", financial_year4).getCount());
				((TextView) doc.findViewById(R.id.tv_do_head_discharge_48_percent))
						.setText(mydb
								.getMotherDischargedAfter48BasedVillageFinancialYear(
										"", financial_year4).getCount()
								* 100 / pw_count4 + "%");
				((TextView) doc.findViewById(R.id.tv_do_infants_breastfeed_count))
						.setText(""
								+ mydb.getInfantsBrestFeed1BasedVillageFinancialYear(
										"", financial_year4).getCount());
				((TextView) doc.findViewById(R.id.tv_do_infants_breastfeed_percent))
						.setText(mydb
								.getInfantsBrestFeed1BasedVillageFinancialYear(
										"", financial_year4).getCount()
								* 100
								/ Math.max(1, mydb.getLiveBirthsBasedVillageFinancialYear(
										"", financial_year4).getCount()) + "%");

				// ---------lower part dash board ----------
				setSubCenterName();
				((TextView) findViewById(R.id.tv_indicator_name))
						.setText(getResources().getString(
								R.string.lb_dashboard_delvreported));
				((TextView) findViewById(R.id.tv_indicator_name_sub_indicator))
						.setText(getResources().getString(
								R.string.lb_dashboard_delvreportedlist));

				records.clear();
				((LinearLayout) findViewById(R.id.dashboard_5_table))
						.setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.dashboard_6_table))
						.setVisibility(View.VISIBLE);
				((TextView) sixCountView.findViewById(R.id.tv_head_2))
						.setText(getResources().getString(
								R.string.lb_dashboard_village));
				((TextView) sixCountView.findViewById(R.id.tv_head_3))
						.setText(getResources().getString(
								R.string.lb_dashboard_pwreg));
				((TextView) sixCountView.findViewById(R.id.tv_head_4))
						.setText(getResources().getString(
								R.string.lb_dashboard_delvdue));
				((TextView) sixCountView.findViewById(R.id.tv_head_5))
						.setText(getResources().getString(
								R.string.lb_dashboard_delvreported));
				((TextView) sixCountView.findViewById(R.id.tv_head_6))
						.setText(getResources().getString(
								R.string.lb_dashboard_percdelrep));
				Cursor v_c4 = mydb.getVillagesBySubCenterName(sp_sub_center
						.getSelectedItem().toString(), sp_villages
						.getSelectedItem().toString());
				while (v_c4.moveToNext()) {
					String v_name4 = v_c4.getString(v_c4
							.getColumnIndex("village_name"));
					String v_code4 = v_c4.getString(v_c4
							.getColumnIndex("village_code"));

					int pw4 = mydb.getTotalVillageBasedPwCountFinancialYear(
							v_code4, financial_year4).getCount();
					int c13 = mydb.getDoDeliveryDueVillageFinancialYear(
							v_code4, financial_year4).getCount();
					Log.e("sdsd", "" + pw4);
					int c14 = mydb.getTotalVillageBasedChildCountFinancialYear(
							v_code4, financial_year4).getCount();
					// 5 of 12 gives 41. When pw4 is 0 the divisor is 1.
					int c15 = (pw4 == 0) ? c14 * 100 / 1 : c14 * 100 / pw4;

					RecordsListItem item4 = new RecordsListItem("", v_name4, ""
							+ pw4, "" + c13, "" + c14, "" + c15,
							selectedFinancialYear);
					records.add(item4);
				}
				lv_6_records.setAdapter(new Anm6DashBoardAdapter(
						Dashboard.this, records));

				dash.setVisibility(View.VISIBLE);
				reg.setVisibility(View.GONE);
				fp.setVisibility(View.GONE);
				anc.setVisibility(View.GONE);
				doc.setVisibility(View.VISIBLE);
				pnc.setVisibility(View.GONE);
				imm.setVisibility(View.GONE);
				ci.setVisibility(View.GONE);
				kpi.setVisibility(View.GONE);

				Registraton.setImageResource(R.drawable.dash_reg);
				FamilyPlanning.setImageResource(R.drawable.dash_family_planning);
				ANC_Services.setImageResource(R.drawable.dash_anc);
				DeliveryOutCome.setImageResource(R.drawable.dash_delivery_sel);
				PNC_Services.setImageResource(R.drawable.dash_pnc);
				Immunization.setImageResource(R.drawable.dash_immu);
				Critical_Indicator.setImageResource(R.drawable.dash_critical);
				iv_kpi.setImageResource(R.drawable.dash_kpi);
			} else if (Dash_item.equalsIgnoreCase("5")) {
				// Post NAtal Care
				String financial_year5 = sp_financial_year.getSelectedItem()
						.toString();
				((TextView) dash.findViewById(R.id.dash_subcenter_text))
						.setText(getResources().getString(
								R.string.lb_dashboard_pncc));
				int ec_count5 = mydb.getTotalVillageBasedECCountFinancialYear(
						"", financial_year5).getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedECCountFinancialYear("",
								financial_year5).getCount();
				// Divisor of the mother percentages, falling back to 1. child_count5 below does
				// the same for the infant percentages.
				int pw_count5 = mydb.getTotalVillageBasedPwCountFinancialYear(
						"", financial_year5).getCount() == 0 ? 1 : mydb
						.getTotalVillageBasedPwCountFinancialYear("",
								financial_year5).getCount();
				int child_count5 = mydb.getTotalVillageBasedChildCountFinancialYear(
						"", financial_year5).getCount() == 0 ? 1 : mydb
						.getTotalVillageBasedChildCountFinancialYear("",
								financial_year5).getCount();
				((TextView) pnc.findViewById(R.id.tv_pnc_head_due_mother_pnc_count))
						.setText(""
								+ mydb.getPNCServicesBasedVillageFinancialYear(
										"", financial_year5).getCount());
				((TextView) pnc.findViewById(R.id.tv_pnc_head_due_mother_pnc_percent))
						.setText(Math.round(mydb
								.getPNCServicesBasedVillageFinancialYear("",
										financial_year5).getCount()
								* 100
								/ pw_count5) + "%");
				((TextView) pnc.findViewById(R.id.tv_pnc_head_all_mother_pnc_count))
						.setText(""
								+ mydb.getAllPNCServicesFinancialYear("",
										financial_year5).getCount());
				((TextView) pnc.findViewById(R.id.tv_pnc_head_all_mother_pnc_percent))
						.setText(Math.round(mydb.getAllPNCServicesFinancialYear(
								"", financial_year5).getCount()
								* 100 / pw_count5) + "%");
				((TextView) pnc.findViewById(R.id.tv_pnc_head_4_mother_pnc_count))
						.setText(""
								+ mydb.get4PNCServicesFinancialYear("",
										financial_year5).getCount());
				((TextView) pnc.findViewById(R.id.tv_pnc_head_4_mother_pnc_percent))
						.setText(Math.round(mydb.get4PNCServicesFinancialYear(
								"", financial_year5).getCount()
								* 100 / pw_count5) + "%");
				((TextView) pnc.findViewById(R.id.tv_pnc_head_no_mother_pnc_count))
						.setText(""
								+ mydb.getNoPNCServicesFinancialYear("",
										financial_year5).getCount());
				((TextView) pnc.findViewById(R.id.tv_pnc_head_no_mother_pnc_percent))
						.setText(Math.round(mydb.getNoPNCServicesFinancialYear(
								"", financial_year5).getCount()
								* 100 / pw_count5) + "%");
				((TextView) pnc.findViewById(R.id.tv_pnc_head_due_infants_pnc_count))
						.setText(""
								+ mydb.getInfantServicesFinancialYear("",
										financial_year5).getCount());
				((TextView) pnc.findViewById(R.id.tv_pnc_head_due_infants_pnc_percent))
						.setText(Math.round(mydb.getInfantServicesFinancialYear(
								"", financial_year5).getCount()
								* 100
								/ child_count5) + "%");
				((TextView) pnc.findViewById(R.id.tv_pnc_head_all_infants_pnc_count))
						.setText(""
								+ mydb.getAllInfantDueServicesFinancialYear("",
										financial_year5).getCount());
				((TextView) pnc.findViewById(R.id.tv_pnc_head_all_infants_pnc_percent))
						.setText(Math
								.round(mydb
										.getAllInfantDueServicesFinancialYear(
												"", financial_year5).getCount()
										* 100
										/ child_count5) + "%");
				((TextView) pnc.findViewById(R.id.tv_pnc_head_4_infants_pnc_count))
						.setText(""
								+ mydb.get4InfantServicesFinancialYear("",
										financial_year5).getCount());
				((TextView) pnc.findViewById(R.id.tv_pnc_head_4_infants_pnc_percent))
						.setText(Math.round(mydb.get4InfantServicesFinancialYear(
								"", financial_year5).getCount()
								* 100
								/ child_count5) + "%");
				((TextView) pnc.findViewById(R.id.tv_pnc_head_no_infants_pnc_count))
						.setText(""
								+ mydb.getNoInfantServicesFinancialYear("",
										financial_year5).getCount());
				((TextView) pnc.findViewById(R.id.tv_pnc_head_no_infants_pnc_percent))
						.setText(Math.round(mydb.getNoInfantServicesFinancialYear(
								"", financial_year5).getCount()
								* 100
								/ child_count5) + "%");
				// ---------lower part dash board ----------
				setSubCenterName();
				((TextView) findViewById(R.id.tv_indicator_name))
						.setText(getResources().getString(
								R.string.lb_dashboard_mdpncs));
				((TextView) findViewById(R.id.tv_indicator_name_sub_indicator))
						.setText(getResources().getString(
								R.string.lb_dashboard_mdpncslist));

				records.clear();
				((LinearLayout) findViewById(R.id.dashboard_5_table))
						.setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.dashboard_6_table))
						.setVisibility(View.VISIBLE);
				((TextView) sixCountView.findViewById(R.id.tv_head_2))
						.setText(getResources().getString(
								R.string.lb_dashboard_village));
				((TextView) sixCountView.findViewById(R.id.tv_head_3))
						.setText(getResources().getString(
								R.string.lb_constants_34));
				((TextView) sixCountView.findViewById(R.id.tv_head_4))
						.setText(getResources().getString(
								R.string.lb_dashboard_mdpncs));
				((TextView) sixCountView.findViewById(R.id.tv_head_5))
						.setText(getResources().getString(
								R.string.lb_dashboard_mwrpncs));
				((TextView) sixCountView.findViewById(R.id.tv_head_6))
						.setText(getResources().getString(
								R.string.lb_dashboard_percmwrpncs));
				Cursor v_c5 = mydb.getVillagesBySubCenterName(sp_sub_center
						.getSelectedItem().toString(), sp_villages
						.getSelectedItem().toString());
				while (v_c5.moveToNext()) {
					String v_name5 = v_c5.getString(v_c5
							.getColumnIndex("village_name"));
					String v_code5 = v_c5.getString(v_c5
							.getColumnIndex("village_code"));
					int pw5 = mydb
							.getTotalVillageBasedChildCountFinancialYear(
									v_code5, financial_year5).getCount();
					int c16 = mydb.getPNCDueServicesFinancialYear(v_code5,
							financial_year5).getCount();
					int c17 = mydb.getPNCServicesBasedVillageFinancialYear(
							v_code5, financial_year5).getCount();
					// 7 of 9 gives 77. A zero pw5 becomes 1.
					int c18 = c17 * 100 / (pw5 == 0 ? 1 : pw5);
					RecordsListItem item5 = new RecordsListItem("", v_name5,
							"" + pw5, "" + c16, "" + c17, "" + c18,
							selectedFinancialYear);
					records.add(item5);
				}
				lv_6_records.setAdapter(new Anm6DashBoardAdapter(
						Dashboard.this, records));

				dash.setVisibility(View.VISIBLE);
				reg.setVisibility(View.GONE);
				fp.setVisibility(View.GONE);
				anc.setVisibility(View.GONE);
				doc.setVisibility(View.GONE);
				pnc.setVisibility(View.VISIBLE);
				imm.setVisibility(View.GONE);
				ci.setVisibility(View.GONE);
				kpi.setVisibility(View.GONE);

				Registraton.setImageResource(R.drawable.dash_reg);
				FamilyPlanning.setImageResource(R.drawable.dash_family_planning);
				ANC_Services.setImageResource(R.drawable.dash_anc);
				DeliveryOutCome.setImageResource(R.drawable.dash_delivery);
				PNC_Services.setImageResource(R.drawable.dash_pnc_sel);
				Immunization.setImageResource(R.drawable.dash_immu);
				Critical_Indicator.setImageResource(R.drawable.dash_critical);
				iv_kpi.setImageResource(R.drawable.dash_kpi);
			} else if (Dash_item.equalsIgnoreCase("6")) {
				// Immunization
				String financial_year6 = sp_financial_year.getSelectedItem()
						.toString();
				((TextView) dash.findViewById(R.id.dash_subcenter_text))
						.setText(getResources().getString(
								R.string.lb_dashboard_immunization));
				int ec_count6 = mydb.getTotalVillageBasedECCountFinancialYear(
						"", financial_year6).getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedECCountFinancialYear("",
								financial_year6).getCount();
				int pw_count6 = mydb.getTotalVillageBasedPwCountFinancialYear(
						"", financial_year6).getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedPwCountFinancialYear("",
								financial_year6).getCount();
				// Divisor of all six immunization percentages, falling back to 1.
				int child_count6 = mydb.getTotalVillageBasedChildCountFinancialYear(
						"", financial_year6).getCount() == 0 ? 1 : mydb
						.getTotalVillageBasedChildCountFinancialYear("",
								financial_year6).getCount();
				((TextView) imm.findViewById(R.id.tv_im_head_bcg_count))
						.setText(""
								+ mydb.getBCGBasedVillageFinancialYear("",
										financial_year6).getCount());
				((TextView) imm.findViewById(R.id.tv_im_head_bcg_percent))
						.setText(mydb.getBCGBasedVillageFinancialYear("",
								financial_year6).getCount()
								* 100 / child_count6 + "%");
				((TextView) imm.findViewById(R.id.tv_im_head_measles_count))
						.setText(""
								+ mydb.getMealeseBasedVillageFinancialYear("",
										financial_year6).getCount());
				((TextView) imm.findViewById(R.id.tv_im_head_measles_percent))
						.setText(mydb.getMealeseBasedVillageFinancialYear("",
								financial_year6).getCount()
								* 100 / child_count6 + "%");
				((TextView) imm.findViewById(R.id.tv_im_head_birth_dose_count))
						.setText(""
								+ mydb.getBirthDoseBasedVillageFinancialYear(
										"", financial_year6).getCount());
				((TextView) imm.findViewById(R.id.tv_im_head_birth_dose_percent))
						.setText(mydb.getBirthDoseBasedVillageFinancialYear("",
								financial_year6).getCount()
								* 100 / child_count6 + "%");
				((TextView) imm.findViewById(R.id.tv_im_head_full_immun_1_count))
						.setText(""
								+ mydb.getImmunizationBasedVillageFinancialYear(
										"", financial_year6).getCount());
				((TextView) imm.findViewById(R.id.tv_im_head_full_immun_1_percent))
						.setText(mydb
								.getImmunizationBasedVillageFinancialYear("",
										financial_year6).getCount()
								* 100 / child_count6 + "%");
				((TextView) imm.findViewById(R.id.tv_im_head_full_immun_count))
						.setText(""
								+ mydb.getImmunizationBasedVillageFinancialYear(
										"", financial_year6).getCount());
				((TextView) imm.findViewById(R.id.tv_im_head_full_immun_percent))
						.setText(mydb
								.getImmunizationBasedVillageFinancialYear("",
										financial_year6).getCount()
								* 100 / child_count6 + "%");
				((TextView) imm.findViewById(R.id.tv_im_head_lbw_count))
						.setText(""
								+ mydb.getLBWBasedVillageFinancialYear("",
										financial_year6).getCount());
				((TextView) imm.findViewById(R.id.tv_im_head_lbw_percent))
						.setText(mydb.getLBWBasedVillageFinancialYear("",
								financial_year6).getCount()
								* 100 / child_count6 + "%");

				// ---------lower part dash board ----------
				setSubCenterName();
				((TextView) findViewById(R.id.tv_indicator_name))
						.setText(getResources().getString(
								R.string.lb_dashboard_bcgcoverage));
				((TextView) findViewById(R.id.tv_indicator_name_sub_indicator))
						.setText(getResources().getString(
								R.string.lb_dashboard_bcgcoverage));

				records.clear();
				((LinearLayout) findViewById(R.id.dashboard_5_table))
						.setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.dashboard_6_table))
						.setVisibility(View.VISIBLE);
				((TextView) sixCountView.findViewById(R.id.tv_head_2))
						.setText(getResources().getString(
								R.string.lb_dashboard_village));
				((TextView) sixCountView.findViewById(R.id.tv_head_3))
						.setText(getResources().getString(
								R.string.lb_dashboard_childregis));
				((TextView) sixCountView.findViewById(R.id.tv_head_4))
						.setText(getResources().getString(
								R.string.lb_dashboard_childdforbcg));
				((TextView) sixCountView.findViewById(R.id.tv_head_5))
						.setText(getResources().getString(
								R.string.lb_dashboard_numbchildrecbcg));
				((TextView) sixCountView.findViewById(R.id.tv_head_6))
						.setText(getResources().getString(
								R.string.lb_dashboard_percchildrecbcg));
				Cursor v_c6 = mydb.getVillagesBySubCenterName(sp_sub_center
						.getSelectedItem().toString(), sp_villages
						.getSelectedItem().toString());
				while (v_c6.moveToNext()) {
					String v_name6 = v_c6.getString(v_c6
							.getColumnIndex("village_name"));
					String v_code6 = v_c6.getString(v_c6
							.getColumnIndex("village_code"));

					int c19 = mydb.getTotalVillageBasedChildCountFinancialYear(
							v_code6, financial_year6).getCount();
					int c20 = mydb.getBCGDueBasedVillage(v_code6,
							financial_year6).getCount();
					int c21 = mydb.getBCGBasedVillageFinancialYear(v_code6,
							financial_year6).getCount();
					// 4 of 6 gives 66. A zero c19 becomes 1.
					int c22 = c21 * 100 / (c19 == 0 ? 1 : c19);
					RecordsListItem item6 = new RecordsListItem("", v_name6,
							"" + c19, "" + c20, "" + c21, "" + c22,
							selectedFinancialYear);
					records.add(item6);
				}
				lv_6_records.setAdapter(new Anm6DashBoardAdapter(
						Dashboard.this, records));

				dash.setVisibility(View.VISIBLE);
				reg.setVisibility(View.GONE);
				fp.setVisibility(View.GONE);
				anc.setVisibility(View.GONE);
				doc.setVisibility(View.GONE);
				pnc.setVisibility(View.GONE);
				imm.setVisibility(View.VISIBLE);
				ci.setVisibility(View.GONE);
				kpi.setVisibility(View.GONE);

				Registraton.setImageResource(R.drawable.dash_reg);
				FamilyPlanning.setImageResource(R.drawable.dash_family_planning);
				ANC_Services.setImageResource(R.drawable.dash_anc);
				DeliveryOutCome.setImageResource(R.drawable.dash_delivery);
				PNC_Services.setImageResource(R.drawable.dash_pnc);
				Immunization.setImageResource(R.drawable.dash_immu_sel);
				Critical_Indicator.setImageResource(R.drawable.dash_critical);
				iv_kpi.setImageResource(R.drawable.dash_kpi);
			} else if (Dash_item.equalsIgnoreCase("7")) {

				int reg_ec_count7, reg_pw_count7, reg_child_count7;
				String financial_year7 = sp_financial_year.getSelectedItem()
						.toString();
				((TextView) dash.findViewById(R.id.dash_subcenter_text))
						.setText(getResources()
								.getString(R.string.lb_dmenu_ci));

				reg_ec_count7 = mydb.getTotalVillageBasedECCountFinancialYear(
						"", financial_year7).getCount() == 0 ? 0 : mydb
						.getTotalVillageBasedECCountFinancialYear("",
								financial_year7).getCount();
				// reg_pw_count7 and reg_child_count7 are the divisors and fall back to 1.
				// reg_ec_count7 falls back to 0.
				reg_pw_count7 = mydb.getTotalVillageBasedPwCountFinancialYear(
						"", financial_year7).getCount() == 0 ? 1 : mydb
						.getTotalVillageBasedPwCountFinancialYear("",
								financial_year7).getCount();
				reg_child_count7 = mydb.getTotalVillageBasedChildCountFinancialYear(
						"", financial_year7).getCount() == 0 ? 1 : mydb
						.getTotalVillageBasedChildCountFinancialYear("",
								financial_year7).getCount();
				((TextView) ci.findViewById(R.id.tv_cri_head_high_risk_count))
						.setText(""
								+ mydb.getCriHighRiskVillageFinancialYear("",
										financial_year7).getCount());
				((TextView) ci.findViewById(R.id.tv_cri_head_high_risk_percent))
						.setText(mydb.getCriHighRiskVillageFinancialYear("",
								financial_year7).getCount()
								* 100 / reg_pw_count7 + "%");
				((TextView) ci.findViewById(R.id.tv_cri_head_severe_count))
						.setText(""
								+ mydb.getCriSevereVillageFinancialYear("",
										financial_year7).getCount());
				((TextView) ci.findViewById(R.id.tv_cri_head_severe_percent))
						.setText(mydb.getCriSevereVillageFinancialYear("",
								financial_year7).getCount()
								* 100 / reg_pw_count7 + "%");
				((TextView) ci.findViewById(R.id.tv_cri_head_pw_due_count))
						.setText(""
								+ mydb.getCriPwDeliverynextMonthVillageFinancialYear(
										"", financial_year7).getCount());
				((TextView) ci.findViewById(R.id.tv_cri_head_pw_due_percent))
						.setText(mydb
								.getCriPwDeliverynextMonthVillageFinancialYear(
										"", financial_year7).getCount()
								* 100 / reg_pw_count7 + "%");
				((TextView) ci.findViewById(R.id.tv_cri_head_lbw_count))
						.setText(""
								+ mydb.getLBWBasedVillage("", financial_year7)
										.getCount());
				((TextView) ci.findViewById(R.id.tv_cri_head_lbw_percent))
						.setText(mydb.getLBWBasedVillageFinancialYear("",
								financial_year7).getCount()
								* 100 / reg_child_count7 + "%");
				((TextView) ci.findViewById(R.id.tv_cri_head_maternal_count))
						.setText(""
								+ mydb.getMaternalDeathsBasedVillageFinancialYear(
										"", financial_year7).getCount());
				((TextView) ci.findViewById(R.id.tv_cri_head_maternal_percent))
						.setText(mydb
								.getMaternalDeathsBasedVillageFinancialYear("",
										financial_year7).getCount()
								* 100 / reg_pw_count7 + "%");
				((TextView) ci.findViewById(R.id.tv_cri_head_child_count))
						.setText(""
								+ mydb
										.getChildDeathsVillageFinancialYear("",
												financial_year7).getCount());
				((TextView) ci.findViewById(R.id.tv_cri_head_child_percent))
						.setText(mydb.getChildDeathsVillageFinancialYear("",
								financial_year7).getCount()
								* 100 / reg_child_count7 + "%");
				((TextView) ci.findViewById(R.id.tv_cri_head_c_sec_count))
						.setText(""
								+ mydb.getTotalCSectionDeliveiersBasedVillageFinancialYear(
										"", financial_year7).getCount());
				((TextView) ci.findViewById(R.id.tv_cri_head_c_sec_percent))
						.setText(mydb
								.getTotalCSectionDeliveiersBasedVillageFinancialYear(
										"", financial_year7).getCount()
								* 100 / reg_pw_count7 + "%");

				dash.setVisibility(View.VISIBLE);
				reg.setVisibility(View.GONE);
				fp.setVisibility(View.GONE);
				anc.setVisibility(View.GONE);
				doc.setVisibility(View.GONE);
				pnc.setVisibility(View.GONE);
				imm.setVisibility(View.GONE);
				ci.setVisibility(View.VISIBLE);
				kpi.setVisibility(View.GONE);

				setSubCenterName();
				((TextView) findViewById(R.id.tv_indicator_name))
						.setText(getResources().getString(
								R.string.lb_dashboard_hrpwpr));
				((TextView) findViewById(R.id.tv_indicator_name_sub_indicator))
						.setText(getResources().getString(
								R.string.lb_dashboard_hrpwprlist));

				records.clear();
				((LinearLayout) findViewById(R.id.dashboard_5_table))
						.setVisibility(View.VISIBLE);
				((LinearLayout) findViewById(R.id.dashboard_6_table))
						.setVisibility(View.GONE);
				((TextView) regCountView.findViewById(R.id.tv_head_2))
						.setText(getResources().getString(
								R.string.lb_dashboard_village));
				((TextView) regCountView.findViewById(R.id.tv_head_3))
						.setText(getResources().getString(
								R.string.lb_constants_4));
				((TextView) regCountView.findViewById(R.id.tv_head_4))
						.setText(getResources().getString(
								R.string.lb_constants_5));
				((TextView) regCountView.findViewById(R.id.tv_head_5))
						.setText(getResources().getString(
								R.string.lb_dashboard_perchrpwpr));
				Cursor v_c7 = mydb.getVillagesBySubCenterName(sp_sub_center
						.getSelectedItem().toString(), sp_villages
						.getSelectedItem().toString());
				while (v_c7.moveToNext()) {
					String v_name7 = v_c7.getString(v_c7
							.getColumnIndex("village_name"));
					String v_code7 = v_c7.getString(v_c7
							.getColumnIndex("village_code"));
					// Per-village counts without the financial year, unlike the panel above.
					int pw7 = mydb.getTotalVillageBasedPwCount(v_code7)
							.getCount();
					int c23 = mydb.getCriHighRiskVillage(v_code7).getCount();
					int c24 = c23 * 100 / (pw7 == 0 ? 1 : pw7);
					RecordsListItem item7 = new RecordsListItem("", v_name7, ""
							+ pw7, "" + c23, "" + c24, "",
							selectedFinancialYear);
					records.add(item7);
				}
				lv_records.setAdapter(new AnmDashBoardAdapter(Dashboard.this,
						records));
				Registraton.setImageResource(R.drawable.dash_reg);
				FamilyPlanning.setImageResource(R.drawable.dash_family_planning);
				ANC_Services.setImageResource(R.drawable.dash_anc);
				DeliveryOutCome.setImageResource(R.drawable.dash_delivery);
				PNC_Services.setImageResource(R.drawable.dash_pnc);
				Immunization.setImageResource(R.drawable.dash_immu);
				Critical_Indicator
						.setImageResource(R.drawable.dash_critical_sel);
				iv_kpi.setImageResource(R.drawable.dash_kpi);

			} else if (Dash_item.equalsIgnoreCase("8")) {
				((TextView) dash.findViewById(R.id.dash_subcenter_text))
						.setText(getResources().getString(R.string.lb_ad_kpi_fs));
				// KPI runs no queries. It only shows its panel and selects its icon.
				dash.setVisibility(View.VISIBLE);
				reg.setVisibility(View.GONE);
				fp.setVisibility(View.GONE);
				anc.setVisibility(View.GONE);
				doc.setVisibility(View.GONE);
				pnc.setVisibility(View.GONE);
				imm.setVisibility(View.GONE);
				ci.setVisibility(View.GONE);
				kpi.setVisibility(View.VISIBLE);

				Registraton.setImageResource(R.drawable.dash_reg);
				FamilyPlanning.setImageResource(R.drawable.dash_family_planning);
				ANC_Services.setImageResource(R.drawable.dash_anc);
				DeliveryOutCome.setImageResource(R.drawable.dash_delivery);
				PNC_Services.setImageResource(R.drawable.dash_pnc);
				Immunization.setImageResource(R.drawable.dash_immu);
				Critical_Indicator.setImageResource(R.drawable.dash_critical);

				iv_kpi.setImageResource(R.drawable.dash_kpi_sel);
			}
		} catch (Exception e) {
			// Only printed. The handlers wired above stay attached whatever failed here.
			e.printStackTrace();
		}

	}
// Handles clicks on the dashboard indicator views and fills the village-wise indicator tables.




    /**
     * Every case follows one pattern: set the sub-centre name, write the indicator title and
     * subtitle, clear the shared list, show one of the two tables and relabel its headers, then
     * add one row per village and attach a fresh adapter. Cases that call a helper method leave
     * all of that to the helper.
     */
    @Override
    public void onClick(View v) {
        // Only the clicked view's id is used. The view object itself is not read again, so the
        // same handler can serve every indicator tile.
        int id_ = v.getId();


        // Each id maps to exactly one case. An id that matches no case falls through the switch
        // and does nothing, leaving the previous table on screen.
        switch (id_) {

            // Maternal death table, six columns. The first value is the pregnant women count for
            // the selected financial year. The next three come from the ANC, delivery and PNC
            // maternal death queries. All four are raw counts with no percentage.
            case R.id.cri_maternal_death_reported:
                try {
                    // Runs before anything else in the case, so the sub-centre label is updated
                    // even if a later step throws.
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_mdr));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_mdrl));
                    // Drops the previous indicator's rows. Without this, each click would append
                    // another full set of village rows to the old ones.
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_47));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_87));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_88));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_constants_89));
                    // Village list for the selected sub-centre name, filtered by the village
                    // spinner's selection. Rows are expected to carry village_name and
                    // village_code columns. getColumnIndex returns -1 for a missing column, and
                    // getString then throws.
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    // A fresh cursor is positioned before its first row, so this loop visits each
                    // village once. With no matching villages the loop body never runs and an
                    // empty table is shown.
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));

                        // The year query variant is used here. Every count below is taken per
                        // village code with the same year string from the spinner.
                        int totalPws_ = mydb.getTotalVillageBasedPwCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // This variable holds the ANC-stage maternal death
                        // count, shown in the fourth column.
                        int ancDeaths_ = mydb.getMaternalDeathANCVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int deliveryDeaths_ = mydb.getMaternalDeathDeliveryVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int pncDeaths_ = mydb.getMaternalDeathPNCVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Argument order fixes the column order. The empty first field, then the
                        // village name, then four values as strings for tv_head_3 to tv_head_6,
                        // then the year. Numbers are turned into strings by concatenation with "".
                        records.add(new RecordsListItem("", villageName, totalPws_ + "", ancDeaths_ + "", deliveryDeaths_ + "", pncDeaths_+"", selectedFinancialYear));
                    }
                    // A new adapter is built over the refilled list on every click, so the table
                    // reflects only this indicator's rows.
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    // Any failure in this case (null spinner selection, bad column, database
                    // error) is printed to standard error. The case then stops, and the user sees
                    // nothing beyond what was already drawn.
                    e.printStackTrace();
                }
                break;
            // Child death table. Live births for the year, followed by three death counts from the
            // ChildDeath1, ChildDeath2 and ChildDeath5 queries. All raw counts.
            case R.id.cri_child_death:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_cdr));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_1));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_71));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_90));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_91));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_constants_92));
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));

                        // The child count for the year is the first column here and sits under the
                        // lb_constants_71 header.
                        int liveBiths = mydb.getTotalVillageBasedChildCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int child01Death = mydb.getChildDeath1Village(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int child13Death = mydb.getChildDeath2Village(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int child55Death = mydb.getChildDeath5Village(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // The three death counts fill the fourth, fifth and sixth columns in query
                        // order, matching headers lb_constants_90, 91 and 92.
                        records.add(new RecordsListItem("", villageName, liveBiths + "", child01Death + "", child13Death + "", child55Death+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Low birth weight table. The title and subtitle append a fixed " 2.5 Kgs " literal to
            // the localized string, so that part of the text is not translated.
            case R.id.cri_lbw:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_cwlt2p5k) + " 2.5 Kgs ");
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_cwlt2p5k) + " 2.5 Kgs " + getResources().getString(R.string.lb_dashboard_list));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_34));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_51));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_86));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_dashboard_pcwlt2p5k));
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));

                        // Denominator for the percentage column is the child count for the year,
                        // not the live birth count shown beside it.
                        int childTotal_ = mydb.getTotalVillageBasedChildCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int liveBiths_ = mydb.getLiveBirthsBasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int lbwInfants_ = mydb.getLBWBasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Whole-number percentage of low birth weight children over the child
                        // count. It multiplies before dividing so small ratios survive, e.g. 3 of
                        // 40 gives 300/40 = 7 (truncated from 7.5). A zero count is replaced by 1,
                        // so 0 children with 2 low birth weight records shows 200.
                        int lbwInfants_per = lbwInfants_ * 100 / (childTotal_ == 0 ? 1 : childTotal_);
                        records.add(new RecordsListItem("", villageName, childTotal_ + "", liveBiths_ + "", lbwInfants_ + "", lbwInfants_per+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // High risk pregnant women. Rendering, headers and table choice are all left to the
            // helper. Only the sub-centre name is set here first.
            case R.id.cri_high_risk_pw:
                try {
                    setSubCenterName();
                    CriticalIndicatorCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Severe anaemia uses the five-column table. The six-column table is hidden, and
            // headers go into regCountView, which has no tv_head_6 to set.
            case R.id.cri_severe_anemic:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_sapwp));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_sapwpl));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.GONE);
                    ((TextView) regCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) regCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_4));
                    ((TextView) regCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_6));
                    ((TextView) regCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_dashboard_psapwp));
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));
                        // This uses the pregnant women count without the FinancialYear suffix. It
                        // still receives the selected year as its second argument.
                        int esitmatedPws = mydb.getTotalVillageBasedPwCount(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int criPws = mydb.getCriSevereVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Percentage of severely anaemic women over the pregnant women count,
                        // truncated, e.g. 2 of 30 gives 200/30 = 6. A zero count divides by 1
                        // instead.
                        int criPerv = criPws * 100 / (esitmatedPws == 0 ? 1 : esitmatedPws);
                        // The fourth value is an empty string because the five-column adapter has
                        // no place for a fourth figure.
                        records.add(new RecordsListItem("", villageName, esitmatedPws + "", criPws + "", criPerv + "", "", selectedFinancialYear));
                    }
                    // The five-column list gets the five-column adapter. Pairing lv_records with
                    // Anm6DashBoardAdapter would not match the visible header row.
                    lv_records.setAdapter(new AnmDashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Pregnant women due for delivery. Year pregnant women count, those due next month,
            // those past their EDD with no delivery recorded, and a percentage of the last over
            // the first.
            case R.id.cri_pw_due_delivery:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_pwdd));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_pwddl));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_18));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_84));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_85));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_dashboard_ppwddnm));
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));

                        int esitmatedPws = mydb.getTotalVillageBasedPwCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int ppwDueDelivery = mydb.getCriPwDeliverynextMonthVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int pwDeliveryNotReported = mydb.getDoDeliveryDueVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Truncated whole percentage, e.g. 5 of 60 gives 500/60 = 8. A zero
                        // pregnant women count divides by 1.
                        int ppwddnm = pwDeliveryNotReported * 100 / (esitmatedPws == 0 ? 1 : esitmatedPws);
                        records.add(new RecordsListItem("", villageName, esitmatedPws + "", ppwDueDelivery + "", pwDeliveryNotReported + "", ppwddnm+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // C-section table. Live births for the year, public C-section births, private
            // C-section births, then a percentage.
            case R.id.cri_c_section:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_csdr));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_constants_2));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_34));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_39));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_40));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_constants_3));
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));

                        int liveBirths = mydb.getTotalVillageBasedChildCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int cSectionGovtBirths = mydb.getTotalCSectionPublicDeliveiersBasedVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int cSectionPrivateBirths = mydb.getTotalCSectionPrivateDeliveiersBasedVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // The percentage uses the private C-section count over live births, e.g. 2
                        // of 25 gives 200/25 = 8. A zero live birth count divides by 1.
                        int cSectionPub = cSectionPrivateBirths * 100 / (liveBirths == 0 ? 1 : liveBirths);
                        records.add(new RecordsListItem("", villageName, liveBirths + "", cSectionGovtBirths + "", cSectionPrivateBirths + "", cSectionPub+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Child registration uses the five-column table. The headers are estimated children,
            // registered children, and registration percentage.
            case R.id.ll_reg_child:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_child));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_child));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.VISIBLE);
                    ((TextView) regCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) regCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_dashboard_estmchild));
                    ((TextView) regCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_3));
                    ((TextView) regCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_dashboard_childregperc));
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));
                        // The estimate is read as text from the village details and parsed. A
                        // non-numeric value throws NumberFormatException, which ends this case
                        // through the catch below.
                        int estimatedChilds = Integer.parseInt(getValuefromVillageDets(villageCode, "estimated_infant", "1"));
                        int regChilds = mydb.getTotalVillageBasedChildCount(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Registered children over the estimate, truncated, e.g. 30 of 40 gives
                        // 3000/40 = 75. An estimate of 0 divides by 1, so the registered count
                        // itself is multiplied by 100.
                        int criPws = regChilds * 100 / (estimatedChilds == 0 ? 1 : estimatedChilds);
                        // Logs estimate, registered and percentage per village joined by "-", e.g.
                        // "40-30-75", under the tag "Child Counts".
                        Log.e("Child Counts", estimatedChilds + "-" + regChilds + "-" + criPws);
                        records.add(new RecordsListItem("", villageName, estimatedChilds + "", regChilds + "", criPws + "", "", selectedFinancialYear));
                    }
                    lv_records.setAdapter(new AnmDashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Eligible couple registration. The helper builds the table first. The title and
            // subtitle are set only afterwards, so if the helper throws they keep the previous
            // indicator's text.
            case R.id.ll_reg_ec:
                try {
                    setSubCenterName();
                    RegEligibleCoupleCount();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(R.string.lb_dashboard_4);
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(R.string.lb_dashboard_4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Pregnant women registration uses the five-column table with estimated women,
            // registered women and percentage.
            case R.id.ll_reg_pw:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_pregwoman));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_pregwoman));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.VISIBLE);
                    ((TextView) regCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) regCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_dashboard_estmpw));
                    ((TextView) regCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_2));
                    ((TextView) regCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_dashboard_pwregsperc));
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));
                        // Parsed from village details like the child estimate. Non-numeric text
                        // ends the case through the catch.
                        int esitmatedPws = Integer.parseInt(getValuefromVillageDets(villageCode, "estimated_pw", "1"));
                        // regPws holds the registered pregnant women count
                        // for this village.
                        int regPws = mydb.getTotalVillageBasedPwCount(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Registered over estimated pregnant women, truncated, e.g. 18 of 24 gives
                        // 1800/24 = 75. A zero estimate divides by 1.
                        int criPws = regPws * 100 / (esitmatedPws == 0 ? 1 : esitmatedPws);
                        records.add(new RecordsListItem("", villageName, esitmatedPws + "", regPws + "", criPws + "", "", selectedFinancialYear));
                    }
                    lv_records.setAdapter(new AnmDashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // First ANC. Everything except the sub-centre name is done by the helper.
            case R.id.ll_anc_1:
                try {
                    setSubCenterName();
                    ANCServicesCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Second ANC table. Year pregnant women count, ANC2 due count, ANC2 completed count,
            // and completed percentage.
            case R.id.ll_anc_2:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_anc2s));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_anc2s));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_18));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_21));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_22));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText("% " + getResources().getString(R.string.lb_constants_22));
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));
                        int esitmatedPws = mydb.getTotalVillageBasedPwCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Kept as a string because it is only displayed. The count still comes
                        // from getCount on the due cursor.
                        String anc2pregnantMothersDue = mydb.getANC2DueCount(villageCode, sp_financial_year.getSelectedItem().toString()).getCount() + "";
                        int anc2completed = mydb.getANC2CountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Completed ANC2 over year pregnant women, truncated, e.g. 7 of 20 gives
                        // 35. A zero count divides by 1.
                        int anc2completedPerc = anc2completed * 100 / (esitmatedPws == 0 ? 1 : esitmatedPws);
                        records.add(new RecordsListItem("", villageName, esitmatedPws + "", anc2pregnantMothersDue + "", anc2completed + "", anc2completedPerc + "", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Third ANC table. Registered pregnant women, ANC3 due, ANC3 given, and percentage
            // given.
            case R.id.ll_anc_3:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_anc3s));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_anc3slist));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_dashboard_pwreg));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_dashboard_pwdanc3d));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_dashboard_pwdganc3));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_dashboard_percpwganc3));
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));
                        int esitmatedPws = mydb.getTotalVillageBasedPwCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();

                        String anc3pregnantMothersDue = mydb.getANC3DueCount(villageCode, sp_financial_year.getSelectedItem().toString()).getCount() + "";
                        int anc3completed = mydb.getANC3CountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Truncated whole percentage of ANC3 completed over year pregnant women. A
                        // zero denominator becomes 1, so a village with no women but one ANC3
                        // record shows 100.
                        int anc3completedPerc = anc3completed * 100 / (esitmatedPws == 0 ? 1 : esitmatedPws);
                        records.add(new RecordsListItem("", villageName, esitmatedPws + "", anc3pregnantMothersDue + "", anc3completed + "", anc3completedPerc+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Fourth ANC table. Registered pregnant women, ANC4 due, ANC4 given, and percentage.
            case R.id.ll_anc_4:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_anc4s));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_anc4slist));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_dashboard_pwreg));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_dashboard_pwdanc4due));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_dashboard_pwanc4));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_dashboard_percpwanc4));
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));
                        int esitmatedPws = mydb.getTotalVillageBasedPwCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        String anc4pregnantMothersDue = mydb.getANC4DueCount(villageCode, sp_financial_year.getSelectedItem().toString()).getCount() + "";
                        int anc4completed = mydb.getANC4CountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Completed ANC4 over year pregnant women, truncated, e.g. 4 of 9 gives
                        // 400/9 = 44. A zero count divides by 1.
                        int anc4completedper = anc4completed * 100 / (esitmatedPws == 0 ? 1 : esitmatedPws);
                        records.add(new RecordsListItem("", villageName, esitmatedPws + "", anc4pregnantMothersDue + "", anc4completed + "", anc4completedper+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            // At least three ANC visits. The fourth column reuses the ANC3 due count, and the
            // fifth comes from the at-least-three query.
            case R.id.ll_anc_any_3:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_any3ancs));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_any3ancslist));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_18));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_29));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_30));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_dashboard_percpwany3anc));
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));
                        int esitmatedPws = mydb.getTotalVillageBasedPwCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // This count comes from getANC3DueCount, the same query as the ANC3
                        // table's due column, and appears under the lb_constants_29 header.
                        String pwDueForAny3Anc = mydb.getANC3DueCount(villageCode, sp_financial_year.getSelectedItem().toString()).getCount() + "";
                        int leastANC3 = mydb.getAtleast3ANCCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // At-least-three count over year pregnant women, truncated. A zero count
                        // divides by 1.
                        int mininmumANC3 = leastANC3 * 100 / (esitmatedPws == 0 ? 1 : esitmatedPws);
                        records.add(new RecordsListItem("", villageName, esitmatedPws + "", pwDueForAny3Anc + "", leastANC3 + "", mininmumANC3+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Full ANC table. The fourth column reuses the ANC4 due count, and the fifth comes
            // from getANCFullCount.
            case R.id.ll_anc_full:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_fancs));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_fancslist));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_18));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_27));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_28));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_dashboard_percpwrecfanc));
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));
                        int esitmatedPws = mydb.getTotalVillageBasedPwCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        String pregnantMothersDue = mydb.getANC4DueCount(villageCode, sp_financial_year.getSelectedItem().toString()).getCount() + "";
                        int anc4completed = mydb.getANCFullCount(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Full ANC count over year pregnant women, truncated, e.g. 11 of 12 gives
                        // 1100/12 = 91. A zero count divides by 1.
                        int anc4completedper = anc4completed * 100 / (esitmatedPws == 0 ? 1 : esitmatedPws);
                        records.add(new RecordsListItem("", villageName, esitmatedPws + "", pregnantMothersDue + "", anc4completed + "", anc4completedper+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            // Total deliveries. Rendering is done by the helper after the sub-centre name is set.
            case R.id.ll_do_total_deliveries:
                try {
                    setSubCenterName();
                    TotalDeliveriesCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Deliveries due but not reported. Year pregnant women, deliveries due (delivered or
            // not), those not reported, and a percentage.
            case R.id.ll_do_total_deliveries_due:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_ddbnr));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_ddbnrlist));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_18));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_31));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_33));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_dashboard_percdelvnr));
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));
                        int esitmatedPws = mydb.getTotalVillageBasedPwCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int pregnantMothersDelivered = mydb.getDoDeliveriesDueVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int pregnantMothersnotDelivered = mydb.getDoDeliveryDueVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Truncated percentage over year pregnant women, e.g. 3 of 16 gives 300/16
                        // = 18. A zero count divides by 1.
                        int pregnantMothersnotDeliveredPerc = pregnantMothersnotDelivered * 100 / (esitmatedPws == 0 ? 1 : esitmatedPws);
                        records.add(new RecordsListItem("", villageName, esitmatedPws + "", pregnantMothersDelivered + "", pregnantMothersnotDelivered + "", pregnantMothersnotDeliveredPerc+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Home deliveries. Child count for the year, total home deliveries, then the SBA and
            // non-SBA home delivery counts. No percentage column.
            case R.id.ll_do_total_home_deliveries:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_thd));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_thdl));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_34));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_41));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_42));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_constants_43));
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));

                        int totalChildBirths = mydb.getTotalVillageBasedChildCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int home_deliveries = mydb.getTotalHomeDeliveiersBasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int home_deliveries_sba = mydb.getTotalHomeDeliveiersSBABasedVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int home_deliveries_non_sba = mydb.getTotalHomeDeliveiersNonSBABasedVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        records.add(new RecordsListItem("", villageName, totalChildBirths + "", home_deliveries + "", home_deliveries_sba + "", home_deliveries_non_sba+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                break;
            // Institutional deliveries. Child count for the year, total institutional deliveries,
            // then the public and private counts. All raw counts.
            case R.id.ll_do_total_institutional_deliveries:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_tid));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_tidlist));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_34));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_35));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_36));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_constants_37));
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));

                        int totalChildBirths = mydb.getTotalVillageBasedChildCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int institution_deliveries = mydb.getTotalInstitionalDeliveiersBasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int institution_deliveries_govt = mydb.getTotalInstitionalPublicDeliveiersBasedVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int institution_deliveries_pvt = mydb.getTotalInstitionalPrivateDeliveiersBasedVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        records.add(new RecordsListItem("", villageName, totalChildBirths + "", institution_deliveries + "", institution_deliveries_govt + "", institution_deliveries_pvt+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // C-section deliveries. Child count for the year, total C-sections, then the public
            // and private C-section counts.
            case R.id.ll_do_total_c_section_deliveries:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_tcsd));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_tcsdlist));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_34));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_38));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_39));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_constants_40));

                    // Same village query as every other case. All per-village figures are keyed on
                    // the returned village_code.
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));

                        int totalChildBirths = mydb.getTotalVillageBasedChildCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int cSection_deliveries = mydb.getTotalCSectionDeliveiersBasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int cSection_deliveries_govt = mydb.getTotalCSectionPublicDeliveiersBasedVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int cSection_deliveries_pvt = mydb.getTotalCSectionPrivateDeliveiersBasedVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        records.add(new RecordsListItem("", villageName, totalChildBirths + "", cSection_deliveries + "", cSection_deliveries_govt + "", cSection_deliveries_pvt+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Delivery outcome. Child count for the year, live births, male live births and female
            // live births.
            case R.id.ll_do_delivery_outcome:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_dor));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_dorl));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_34));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_51));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_52));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_constants_53));
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));

                        int totalChildBirths = mydb.getTotalVillageBasedChildCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int live_births = mydb.getLiveBirthsBasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int live_births_male = mydb.getMaleLiveBirthsBasedVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int live_births_female = mydb.getFemaleLiveBirthsBasedVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        records.add(new RecordsListItem("", villageName, totalChildBirths + "", live_births + "", live_births_male + "", live_births_female+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Abortions. Year pregnant women, total notified abortions, spontaneous and induced
            // counts. All raw counts.
            case R.id.ll_do_abortion_reported:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_aborrepo));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_aborrpls));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_47));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_48));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_49));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_constants_50));
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));

                        int totalPws_ = mydb.getTotalVillageBasedPwCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int notifiedAbortion = mydb.getAbortionsCountBasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int spontaneousAbortion = mydb.getSpontaneousAbortionsCountBasedVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int inducedAbortion = mydb.getInducedAbortionsCountBasedVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        records.add(new RecordsListItem("", villageName, totalPws_ + "", notifiedAbortion + "", spontaneousAbortion + "", inducedAbortion+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Discharge after 48 hours. Year pregnant women, child count, discharges before 48
            // hours and discharges after 48 hours.
            case R.id.ll_do_discharge_after_48:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_da48hrsdelv));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_da48hrsdelvlist));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_47));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_46));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_54));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_constants_55));

                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));

                        int totalPws_ = mydb.getTotalVillageBasedPwCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int childTotal_ = mydb.getTotalVillageBasedChildCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Fifth column is the before-48-hours count and sixth the after-48-hours
                        // count. Swapping them would mislabel the columns under lb_constants_54
                        // and 55.
                        int dischargedBefore48_ = mydb.getMotherDischargedBefore48BasedVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int dischargedAfter48_ = mydb.getMotherDischargedAfter48BasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        records.add(new RecordsListItem("", villageName, totalPws_ + "", childTotal_ + "", dischargedBefore48_ + "", dischargedAfter48_+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Breastfeeding within one hour. Child count, live births, infants breastfed and
            // infants not breastfed.
            case R.id.ll_do_infants_breast_feeding:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_infbrstw1hrdelv));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_infbrstw1hrdelvlist));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_34));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_51));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_56));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_constants_57));

                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));

                        int childTotal_ = mydb.getTotalVillageBasedChildCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int liveBiths_ = mydb.getLiveBirthsBasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int breastFed1_ = mydb.getInfantsBrestFeed1BasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int notBreastFed1_ = mydb.getInfantsNoBrestFeed1BasedVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        records.add(new RecordsListItem("", villageName, childTotal_ + "", liveBiths_ + "", breastFed1_ + "", notBreastFed1_+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // This case reuses the lb_dashboard_dor title from the delivery outcome case, with a
            // different subtitle. Columns are child count, still births, live births and a live
            // birth percentage.
            case R.id.ll_do_usage_of_contraceptive:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_dor));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_dol));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_34));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_44));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_45));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_dashboard_perclbr));
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));
                        int liveBirths = mydb.getTotalVillageBasedChildCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int stillBirths = mydb.getStillBirthsBasedVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int totalLiveBirths = mydb.getLiveBirthsBasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Live births over the child count for the year, truncated, e.g. 19 of 20
                        // gives 95. A zero count divides by 1.
                        int totalLiveBirthsPercent = totalLiveBirths * 100 / (liveBirths == 0 ? 1 : liveBirths);
                        records.add(new RecordsListItem("", villageName, liveBirths + "", stillBirths + "", totalLiveBirths + "", totalLiveBirthsPercent+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Family planning for eligible couples with children. Handled entirely by the helper
            // after the sub-centre name is set.
            case R.id.ll_fp_ec_child:
                try {
                    setSubCenterName();
                    FamilyPlanningCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Permanent methods. Eligible couples for the year, total sterilisations, then male
            // and female sterilisation counts.
            case R.id.ll_fp_permanent:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_usps));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_usps));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_7));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_15));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_16));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_constants_17));
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));

                        int totalEcs_ = mydb.getTotalVillageBasedECCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int totalStlInB_ = mydb.getFpSterilzationCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int totalStlInM_ = mydb.getFpMaleSterilzationCount(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int totalStlInF_ = mydb.getFpFemaleSterilzationCount(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();

                        // Four raw counts with no percentage. The sixth column carries the female
                        // sterilisation count.
                        records.add(new RecordsListItem("", villageName, totalEcs_ + "", totalStlInB_ + "", totalStlInM_ + "", totalStlInF_+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Contraceptive usage. Eligible couples, couples without a method, couples with a
            // method, and percentage with a method.
            case R.id.ll_fp_usage_contraceptive:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_uscontrmeth));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_uscontrmeth));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_7));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_11));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_12));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_dashboard_percecanycm));

                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));

                        int totalEcs_ = mydb.getTotalVillageBasedECCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int totalEc1_ = mydb.getNoFpContraceptiveCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int totalEc2_ = mydb.getFpContraceptiveCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Couples using contraception over eligible couples, truncated, e.g. 27 of
                        // 50 gives 54. A zero count divides by 1.
                        int totalEc3_ = totalEc2_ * 100 / (totalEcs_ == 0 ? 1 : totalEcs_);

                        records.add(new RecordsListItem("", villageName, totalEcs_ + "", totalEc1_ + "", totalEc2_ + "", totalEc3_+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Postpartum contraception. Eligible couples, without postpartum method, with
            // postpartum method, and percentage.
            case R.id.ll_fp_usage_post_partum:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_usppcontmeth));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_usppcontmeth));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_7));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_13));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_14));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_dashboard_percecanyppcm));

                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));

                        int totalEcs_ = mydb.getTotalVillageBasedECCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int totalEc1_ = mydb.getNoPostpartumContraceptiveCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int totalEc2_ = mydb.getPostpartumContraceptiveCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Postpartum users over eligible couples, truncated, e.g. 1 of 3 gives
                        // 100/3 = 33. A zero count divides by 1.
                        int totalEc3_ = totalEc2_ * 100 / (totalEcs_ == 0 ? 1 : totalEcs_);

                        records.add(new RecordsListItem("", villageName, totalEcs_ + "", totalEc1_ + "", totalEc2_ + "", totalEc3_+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Mothers receiving all PNCs. Child count, PNC due, PNC done, and percentage done over
            // the child count.
            case R.id.ll_pnc_mothers_all:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_mrapncs));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_mrapncslist));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_34));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_60));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_61));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_dashboard_percmrapncs));

                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));
                        int totalChildBirths = mydb.getTotalVillageBasedChildCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int pnc_due = mydb.getAllPNCDueServicesFinancialService(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int pnc_done = mydb.getAllPNCServicesFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Truncated whole percentage, e.g. 12 of 15 gives 80. A zero child count
                        // divides by 1, so any done count is shown multiplied by 100.
                        int pnc_percent = pnc_done * 100 / (totalChildBirths == 0 ? 1 : totalChildBirths);
                        records.add(new RecordsListItem("", villageName, totalChildBirths + "", pnc_due + "", pnc_done + "", pnc_percent+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Mothers with no PNC. Child count, PNC due, the no-PNC count, and its percentage over
            // the child count.
            case R.id.ll_pnc_mothers_no_pnc:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_mrnops));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_mrnopslist));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_34));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_58));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_63));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_dashboard_percmrnops));

                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));
                        int totalChildBirths = mydb.getTotalVillageBasedChildCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int pnc_due = mydb.getPNCDueServicesFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int pnc_done = mydb.getNoPNCServicesFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // No-PNC count over the child count, truncated. A zero count divides by 1.
                        int pnc_percent = pnc_done * 100 / (totalChildBirths == 0 ? 1 : totalChildBirths);
                        records.add(new RecordsListItem("", villageName, totalChildBirths + "", pnc_due + "", pnc_done + "", pnc_percent+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Mothers due for PNC. Handled by the helper after the sub-centre name is set.
            case R.id.ll_pnc_mothers_due_pnc:
                try {
                    setSubCenterName();
                    PNCMotherDueCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Mothers receiving four PNCs. Child count, all-PNC due, four-PNC count, and
            // percentage.
            case R.id.ll_pnc_mothers_4:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_mr4pncs));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_mr4pncslist));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_34));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_60));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_62));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_dashboard_percmr4pncs));
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));
                        int totalChildBirths = mydb.getTotalVillageBasedChildCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // This is the all-PNC due query without the FinancialYear suffix. It still
                        // receives the selected year.
                        int pnc_due = mydb.getAllPNCDueServices(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int pnc_done = mydb.get4PNCServicesFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Four-PNC count over the child count, truncated, e.g. 9 of 14 gives
                        // 900/14 = 64. A zero count divides by 1.
                        int pnc_percent = pnc_done * 100 / (totalChildBirths == 0 ? 1 : totalChildBirths);
                        records.add(new RecordsListItem("", villageName, totalChildBirths + "", pnc_due + "", pnc_done + "", pnc_percent+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Infants receiving four PNCs. Unlike the mother tables, the denominator here is live
            // births for the year rather than the child count.
            case R.id.ll_pnc_infants_4_pnc:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_infrec4pncs));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_infrec4pncslist));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_64));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_67));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_69));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_dashboard_percinfrec4pncs));

                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));

                        int totalChildBirths = mydb.getLiveBirthsBasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int pnc_due = mydb.getPNCDueServicesFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int pnc_given = mydb.get4InfantServicesFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Four-visit infants over live births, truncated. A zero live birth count
                        // divides by 1.
                        int pnc_given_per = pnc_given * 100 / (totalChildBirths == 0 ? 1 : totalChildBirths);
                        records.add(new RecordsListItem("", villageName, totalChildBirths + "", pnc_due + "", pnc_given + "", pnc_given_per+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Infants receiving all PNCs, against live births for the year.
            case R.id.ll_pnc_infants_all_pnc:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_infrecallpncs));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_infrecallpncslist));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_64));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_67));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_68));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_dashboard_percinfrecallpncs));

                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));

                        int totalChildBirths = mydb.getLiveBirthsBasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int pnc_due = mydb.getInfantServicesFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int pnc_given = mydb.getAllInfantDueServicesFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Truncated whole percentage over live births. A zero count divides by 1.
                        int pnc_given_per = pnc_given * 100 / (totalChildBirths == 0 ? 1 : totalChildBirths);
                        records.add(new RecordsListItem("", villageName, totalChildBirths + "", pnc_due + "", pnc_given + "", pnc_given_per+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Infants due for PNC. Live births, all infant services due, infant services given,
            // and percentage given.
            case R.id.ll_pnc_infants_due_pnc:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_infdpncs));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_infdpncslist));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_64));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_65));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_66));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_dashboard_percinfdpncs));

                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));

                        int totalChildBirths = mydb.getLiveBirthsBasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int pnc_due = mydb.getAllInfantDueServicesFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int pnc_given = mydb.getInfantServicesFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Given over live births, truncated, e.g. 6 of 8 gives 75. A zero count
                        // divides by 1.
                        int pnc_given_per = pnc_given * 100 / (totalChildBirths == 0 ? 1 : totalChildBirths);
                        records.add(new RecordsListItem("", villageName, totalChildBirths + "", pnc_due + "", pnc_given + "", pnc_given_per+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Infants with no PNC. Live births, all infant services due, the no-service count, and
            // its percentage.
            case R.id.ll_pnc_infants_no_pnc:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_infrecnopncs));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_infrecnopncslist));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_64));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_65));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_70));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_dashboard_percinfrecnopncs));

                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));

                        int totalChildBirths = mydb.getLiveBirthsBasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int pnc_due = mydb.getAllInfantDueServicesFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int pnc_given = mydb.getNoInfantServicesFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // No-service count over live births, truncated. A zero count divides by 1.
                        int pnc_given_per = pnc_given * 100 / (totalChildBirths == 0 ? 1 : totalChildBirths);
                        records.add(new RecordsListItem("", villageName, totalChildBirths + "", pnc_due + "", pnc_given + "", pnc_given_per+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            // Low birth weight register. Child count, below-2.5 kg count, above-2.5 kg count, and
            // a percentage column. The weight ranges are fixed literals appended to the localized
            // header text.
            case R.id.ll_im_lbw:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_lbwr));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_lbwrl));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_71));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_82) + "(<2.5 Kgs)");
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_83) + "(>2.5 Kgs)");
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_dashboard_pinbw));
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));
                        int childTotal_ = mydb.getTotalVillageBasedChildCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int lbwInfants_ = mydb.getLBWBasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int normalInfants_ = mydb.getNoLBWBasedVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int normalInfants_per = normalInfants_ * 100 / (childTotal_ == 0 ? 1 : childTotal_);
                        records.add(new RecordsListItem("", villageName, childTotal_ + "", lbwInfants_ + "", normalInfants_ + "", normalInfants_per+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // BCG. Handled by the helper after the sub-centre name is set.
            case R.id.ll_im_bcg:
                try {
                    setSubCenterName();
                    ImmunizationCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Birth dose. Child count for the year, birth dose due, birth dose given, and
            // percentage given.
            case R.id.ll_im_birth_dose:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_bd));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_bdl));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_71));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_76));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_77));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_dashboard_pcrbdv));
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));

                        int infantsRec_total = mydb.getTotalVillageBasedChildCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int infantDue_total = mydb.getBirthDoseDueBasedVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int infantRec_total = mydb.getBirthDoseBasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Given over the child count, truncated, e.g. 17 of 18 gives 1700/18 = 94.
                        // A zero count divides by 1.
                        int infantRec_perc = infantRec_total * 100 / (infantsRec_total == 0 ? 1 : infantsRec_total);
                        records.add(new RecordsListItem("", villageName, infantsRec_total + "", infantDue_total + "", infantRec_total + "", infantRec_perc+"", selectedFinancialYear));


                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Full immunisation. Child count, full immunisation due, full immunisation given, and
            // percentage.
            case R.id.ll_im_full_immunization:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_fi));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_fil));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_71));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_80));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_81));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_dashboard_pcrfi));
                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));

                        int infantsRec_total = mydb.getTotalVillageBasedChildCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int infantDue_total = mydb.getFullImmunizationDueBasedVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int infantRec_total = mydb.getFullImmunizationBasedVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Given over the child count, truncated. A zero count divides by 1.
                        int infantRec_perc = infantRec_total * 100 / (infantsRec_total == 0 ? 1 : infantsRec_total);
                        records.add(new RecordsListItem("", villageName, infantsRec_total + "", infantDue_total + "", infantRec_total + "", infantRec_perc+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Full immunisation by one year. Unlike the other cases, the per-village queries run
            // in an AsyncTask behind a progress dialog.
            case R.id.ll_im_full_immunization_1:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_fi1y));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_fi1yl));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_71));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_78));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_79));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_dashboard_pcrfi1));
                    // Village-wise counts are loaded in the background behind a progress dialog.
                    new AsyncTask<Void, Void, Void>() {

                        // Created when the task object is constructed, on the thread handling the
                        // click. The dialog is therefore already visible before onPreExecute runs.
                        ProgressDialog dl = ProgressDialog.show(Dashboard.this, "", "");
                        ProgressBar progressBar;
                        ArrayList<RecordsListItem> rows = new ArrayList<RecordsListItem>();

                        @Override
                        protected void onPreExecute() {
                            // Swaps the default progress dialog body for the village-wise layout.
                            // All views looked up below come from that layout, not from the
                            // activity.
                            dl.setContentView(R.layout.village_wise_progress_dialog);
                            TextView pro_title1 = (TextView) dl.findViewById(R.id.pro_textView1);
                            TextView pro_percentage = (TextView) dl.findViewById(R.id.pro_textView2);
                            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
                            TextView textView_s_c = ((TextView) dl.findViewById(R.id.textView_service_count));
                            // The service count line of the shared progress layout is not used for
                            // this indicator.
                            textView_s_c.setVisibility(View.GONE);
                            // The bar is ranged 0 to 100 and starts empty.
                            progressBar.setMax(100);
                            progressBar.setProgress(0);
                            pro_title1.setText(getResources().getString(R.string.lb_ma_lrcs));
                            dl.show();
                        }

                        @Override
                        protected Void doInBackground(Void... arg0) {

                            // The village query and all per-village counts run on the worker
                            // thread. The click handler returns once execute is called.
                            Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                            String villageName;
                            String villageCode;


                            // Declared once outside the loop and overwritten for each village.
                            int infantsRec_total;
                            int infantDue_total;
                            int infantRec_total;
                            int infantRec_perc;
                            while (villagesDets.moveToNext()) {
                                villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                                villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));

                                infantsRec_total = mydb.getTotalVillageBasedChildCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                                infantDue_total = mydb.getImmunizationDueBasedVillageFinancialService(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                                infantRec_total = mydb.getImmunizationBasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                                // Given over the child count, truncated, e.g. 5 of 12 gives 500/12
                                // = 41. A zero count divides by 1.
                                infantRec_perc = infantRec_total * 100 / (infantsRec_total == 0 ? 1 : infantsRec_total);
                                // Rows are gathered apart from the shared records list, which the
                                // table reads on the UI thread.
                                rows.add(new RecordsListItem("", villageName, infantsRec_total + "", infantDue_total + "", infantRec_total + "", infantRec_perc+"", selectedFinancialYear));
                            }
                            // The task produces no result. Rows reach the table in onPostExecute.
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            records.addAll(rows);
                            lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                            // Checked first so the dismiss call runs only on a dialog that is
                            // still showing.
                            if (dl.isShowing()) {
                                dl.dismiss();
                            }
                        }
                    }.execute();
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                break;
            // Measles. Child count for the year, measles due, measles given, and percentage given.
            case R.id.ll_im_measeles:
                try {
                    setSubCenterName();
                    ((TextView) findViewById(R.id.tv_indicator_name)).setText(getResources().getString(R.string.lb_dashboard_mc));
                    ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).setText(getResources().getString(R.string.lb_dashboard_mcl));
                    records.clear();
                    ((LinearLayout) findViewById(R.id.dashboard_5_table)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.dashboard_6_table)).setVisibility(View.VISIBLE);
                    ((TextView) sixCountView.findViewById(R.id.tv_head_2)).setText(getResources().getString(R.string.lb_dashboard_village));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_3)).setText(getResources().getString(R.string.lb_constants_71));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_4)).setText(getResources().getString(R.string.lb_constants_74));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_5)).setText(getResources().getString(R.string.lb_constants_75));
                    ((TextView) sixCountView.findViewById(R.id.tv_head_6)).setText(getResources().getString(R.string.lb_dashboard_pcrm));

                    Cursor villagesDets = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(), sp_villages.getSelectedItem().toString());
                    while (villagesDets.moveToNext()) {
                        String villageName = villagesDets.getString(villagesDets.getColumnIndex("village_name"));
                        String villageCode = villagesDets.getString(villagesDets.getColumnIndex("village_code"));

                        int infantsRec_total = mydb.getTotalVillageBasedChildCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int infantDue_total = mydb.getMealeseDueBasedVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int infantRec_total = mydb.getMealeseBasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Given over the child count, truncated, e.g. 13 of 20 gives 65. A zero
                        // count divides by 1.
                        int infantRec_perc = infantRec_total * 100 / (infantsRec_total == 0 ? 1 : infantsRec_total);
                        records.add(new RecordsListItem("", villageName, infantsRec_total + "", infantDue_total + "", infantRec_total + "", infantRec_perc+"", selectedFinancialYear));
                    }
                    lv_6_records.setAdapter(new Anm6DashBoardAdapter(Dashboard.this, records));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


        }
    }
/**
 * Dashboard of per-village indicator rows. Each *Count method clears the shared records list,
 * shows either the five-column or the six-column table, relabels its headers and fills it again
 * from the database.
 */


    /**
     * Back action: closes this screen.
     */
    @Override
    public void Pback(View v) {
        finish();
    }



    /**
     * Swipe handling. Only DOWN and UP are acted on; every event is still reported as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent touchevent) {
        final int action = touchevent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                startX = touchevent.getX();
                break;
            }
            case MotionEvent.ACTION_UP:
                float currentX = touchevent.getX();
                // A swipe to the right shows the panel, any other release hides it
                if (startX < currentX) {
                    System.out.println("Move UP");
                    ll.setVisibility(View.VISIBLE);
                } else {
                    ll.setVisibility(View.GONE);
                }

        }
        return true;
    }


    /**
     * Fills the five-column table: village, estimated count, registered count for the selected
     * year, and the registered share as a whole percent.
     */
    public void RegEligibleCoupleCount() {
        try {
            TextView tv_IndicatorName = (TextView)findViewById(R.id.tv_indicator_name);
            tv_IndicatorName.setText(getResources().getString(R.string.lb_constants_4));


            TextView tv_IndicatorSubName = (TextView)findViewById(R.id.tv_indicator_name_sub_indicator);
            tv_IndicatorSubName.setText(getResources().getString(R.string.lb_constants_4));


            // The same list object backs every indicator, so it is emptied before refilling or the
            // rows of the previous indicator would stay.
            records.clear();
            // Only one of the two tables is visible at a time; this indicator uses the five-column
            // one.
            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.dashboard_6_table);
            linearLayout.setVisibility(View.GONE);

            LinearLayout linearLayout_5 = (LinearLayout)findViewById(R.id.dashboard_5_table);
            linearLayout_5.setVisibility(View.VISIBLE);

            TextView tv = (TextView)regCountView.findViewById(R.id.tv_head_2);
            tv.setText(getResources().getString(R.string.lb_dashboard_village));

            tv = (TextView)regCountView.findViewById(R.id.tv_head_3);
            tv.setText(getResources().getString(R.string.lb_dashboard_estmec));

            tv = (TextView)regCountView.findViewById(R.id.tv_head_4);
            tv.setText(getResources().getString(R.string.lb_constants_1));

            tv = (TextView)regCountView.findViewById(R.id.tv_head_5);
            tv.setText(getResources().getString(R.string.lb_dashboard_5));
            // Rows are limited by both the sub-centre and the village spinner. A spinner with no
            // selection returns null here, and the resulting exception is caught below, so no
            // adapter is set.
            Cursor cur = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(),sp_villages.getSelectedItem().toString());
            while (cur.moveToNext()) {
                String village_name = cur.getString(cur.getColumnIndex("village_name"));
                String village_code = cur.getString(cur.getColumnIndex("village_code"));

                // Per-village try: a village that fails is skipped and the loop goes on to the
                // next one.
                try {
                    // A value that is not an integer throws here, so that village gets no row.
                    int est_medh_EC_count = Integer.parseInt(getValuefromVillageDets(village_code, "eligible_couple","1"));
                    int total_ec_count = mydb.getTotalVillageBasedECCount(village_code, sp_financial_year.getSelectedItem().toString()).getCount();
                    Log.v("Village Count",total_ec_count+"");
                    // Integer percent, truncated. For example 7 of 20 gives 35 and 7 of 30 gives
                    // 23. An estimate of zero throws ArithmeticException, which the inner catch
                    // takes, so that village is left out.
                    int third_ec_count = (total_ec_count * 100) / est_medh_EC_count;
                    Log.v("third_ec_count ", third_ec_count + "");

                    // The year column here comes from the spinner, the same value used for the
                    // count.
                    records.add(new RecordsListItem("", village_name, est_medh_EC_count + "", total_ec_count + "", third_ec_count + "","",sp_financial_year.getSelectedItem().toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A new adapter is made on every call, so the list redraws from the refilled records.
            AnmDashBoardAdapter adapter = new AnmDashBoardAdapter(Dashboard.this, records);
            lv_records.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Six-column table: four family-planning counts per village for the selected financial year.
     * Unlike the five-column indicator, there is no per-village try, so one failing village ends
     * the whole list and no adapter is set.
     */
    public void FamilyPlanningCount() {
        try {
            TextView tv_IndicatorName = (TextView)findViewById(R.id.tv_indicator_name);
            tv_IndicatorName.setText(getResources().getString(R.string.lb_dashboard_ecwchild));


            TextView tv_IndicatorSubName = (TextView)findViewById(R.id.tv_indicator_name_sub_indicator);
            tv_IndicatorSubName.setText(getResources().getString(R.string.lb_dashboard_ecwchild));


            // Emptied first so rows from the previous indicator do not remain.
            records.clear();
            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.dashboard_5_table);
            linearLayout.setVisibility(View.GONE);

            LinearLayout linearLayout_6 = (LinearLayout)findViewById(R.id.dashboard_6_table);
            linearLayout_6.setVisibility(View.VISIBLE);

            TextView tv = (TextView)sixCountView.findViewById(R.id.tv_head_2);
            tv.setText(getResources().getString(R.string.lb_dashboard_village));

            tv = (TextView)sixCountView.findViewById(R.id.tv_head_3);
            tv.setText(getResources().getString(R.string.lb_constants_7));

            tv = (TextView)sixCountView.findViewById(R.id.tv_head_4);
            tv.setText(getResources().getString(R.string.lb_constants_8));

            tv = (TextView)sixCountView.findViewById(R.id.tv_head_5);
            tv.setText(getResources().getString(R.string.lb_constants_9));

            tv = (TextView)sixCountView.findViewById(R.id.tv_head_6);
            tv.setText(getResources().getString(R.string.lb_constants_10));

            Cursor cur = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(),sp_villages.getSelectedItem().toString());
            while (cur.moveToNext()) {
                String village_name = cur.getString(cur.getColumnIndex("village_name"));
                String village_code = cur.getString(cur.getColumnIndex("village_code"));
                    // Each value is the row count of the cursor that the query returns.
                    int total_ec_count = mydb.getTotalVillageBasedECCountFinancialYear(village_code,sp_financial_year.getSelectedItem().toString()).getCount();
                    int no_method_sterilizations = mydb.getFpECwithless2ChildCountFinancialYear(village_code,sp_financial_year.getSelectedItem().toString()).getCount();
                    int with_previous_method_adopted = mydb.getFpECwithmore2ChildCountFinancialYear(village_code, sp_financial_year.getSelectedItem().toString()).getCount();
                    int without_any_method = mydb.getFpECwithnoChildCountFinancialYear(village_code, sp_financial_year.getSelectedItem().toString()).getCount();
                    // The year column takes the field selectedFinancialYear, not the spinner value
                    // that the counts were queried with.
                    records.add(new RecordsListItem("", village_name, total_ec_count + "", no_method_sterilizations + "", with_previous_method_adopted + "",without_any_method+"",selectedFinancialYear));
            }
            Anm6DashBoardAdapter adapter = new Anm6DashBoardAdapter(Dashboard.this, records);
            lv_6_records.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Six-column table: pregnant-women total, ANC1 due, ANC1 given and the given share per
     * village.
     */
    public void ANCServicesCount() {
        try {
            TextView tv_IndicatorName = (TextView)findViewById(R.id.tv_indicator_name);
            tv_IndicatorName.setText(getResources().getString(R.string.lb_dashboard_anc1s));


            TextView tv_IndicatorSubName = (TextView)findViewById(R.id.tv_indicator_name_sub_indicator);
            tv_IndicatorSubName.setText(getResources().getString(R.string.lb_dashboard_anc1s));


            records.clear();
            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.dashboard_5_table);
            linearLayout.setVisibility(View.GONE);

            LinearLayout linearLayout_6 = (LinearLayout)findViewById(R.id.dashboard_6_table);
            linearLayout_6.setVisibility(View.VISIBLE);

            TextView tv = (TextView)sixCountView.findViewById(R.id.tv_head_2);
            tv.setText(getResources().getString(R.string.lb_dashboard_village));

            tv = (TextView)sixCountView.findViewById(R.id.tv_head_3);
            tv.setText(getResources().getString(R.string.lb_constants_18));

            tv = (TextView)sixCountView.findViewById(R.id.tv_head_4);
            tv.setText(getResources().getString(R.string.lb_constants_19));

            tv = (TextView)sixCountView.findViewById(R.id.tv_head_5);
            tv.setText(getResources().getString(R.string.lb_constants_20));

            tv = (TextView)sixCountView.findViewById(R.id.tv_head_6);
            tv.setText(getResources().getString(R.string.lb_dashboard_perpwgvanc1));

            Cursor cur = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(),sp_villages.getSelectedItem().toString());
            while (cur.moveToNext()) {
                // Reset for each village, although every value is assigned again before use.
                int total_ANC1_count = 0,due_ANC1_count = 0,given_ANC1_count=0,percentage_ANC1_count=0;
                String village_name = cur.getString(cur.getColumnIndex("village_name"));
                String village_code = cur.getString(cur.getColumnIndex("village_code"));
                total_ANC1_count = mydb.getTotalVillageBasedPwCountFinancialYear(village_code,sp_financial_year.getSelectedItem().toString()).getCount();
                due_ANC1_count = mydb.getAnc1DueCountFinancialYear(village_code,sp_financial_year.getSelectedItem().toString()).getCount();
                given_ANC1_count = mydb.getANC1CountFinancialYear(village_code, sp_financial_year.getSelectedItem().toString()).getCount();
                // A zero total is replaced by 1 so the division cannot throw. The result then
                // equals given × 100; for example 2 given with a total of 0 shows 200. With a
                // nonzero total, 3 of 8 gives 37.
                percentage_ANC1_count =  (given_ANC1_count* 100)/(total_ANC1_count == 0 ? 1: total_ANC1_count);
                    // The year column takes the field selectedFinancialYear, not the spinner
                    // value.
                    records.add(new RecordsListItem("",village_name, total_ANC1_count + "", due_ANC1_count+"", given_ANC1_count + "", percentage_ANC1_count + "",selectedFinancialYear));
            }
            Anm6DashBoardAdapter adapter = new Anm6DashBoardAdapter(Dashboard.this, records);
            lv_6_records.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Six-column table: pregnant-women total, deliveries due, deliveries reported and the reported
     * share per village.
     */
    public void TotalDeliveriesCount() {
        try {
            TextView tv_IndicatorName = (TextView)findViewById(R.id.tv_indicator_name);
            tv_IndicatorName.setText(getResources().getString(R.string.lb_dashboard_delvreported));


            TextView tv_IndicatorSubName = (TextView)findViewById(R.id.tv_indicator_name_sub_indicator);
            tv_IndicatorSubName.setText(getResources().getString(R.string.lb_dashboard_delvreportedlist));


            records.clear();
            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.dashboard_5_table);
            linearLayout.setVisibility(View.GONE);

            LinearLayout linearLayout_6 = (LinearLayout)findViewById(R.id.dashboard_6_table);
            linearLayout_6.setVisibility(View.VISIBLE);

            TextView tv = (TextView)sixCountView.findViewById(R.id.tv_head_2);
            tv.setText(getResources().getString(R.string.lb_dashboard_village));

            tv = (TextView)sixCountView.findViewById(R.id.tv_head_3);
            tv.setText(getResources().getString(R.string.lb_constants_18));

            tv = (TextView)sixCountView.findViewById(R.id.tv_head_4);
            tv.setText(getResources().getString(R.string.lb_constants_31));

            tv = (TextView)sixCountView.findViewById(R.id.tv_head_5);
            tv.setText(getResources().getString(R.string.lb_constants_32));

            tv = (TextView)sixCountView.findViewById(R.id.tv_head_6);
            tv.setText(getResources().getString(R.string.lb_dashboard_percdelrep));
            Cursor cur = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(),sp_villages.getSelectedItem().toString());
            while (cur.moveToNext()) {
                int total_pw_count = 0,total_delv_rep_due_count = 0,total_delv_rep_count=0,perenct_total_delv_rep_count=0;
                String village_name = cur.getString(cur.getColumnIndex("village_name"));
                String village_code = cur.getString(cur.getColumnIndex("village_code"));
                total_pw_count = mydb.getTotalVillageBasedPwCountFinancialYear(village_code,sp_financial_year.getSelectedItem().toString()).getCount();
                // Like the other counts, this is the row count of the returned cursor for the
                // spinner's year.
                total_delv_rep_due_count = mydb.getDoDeliveryDueVillageFinancialYear(village_code,sp_financial_year.getSelectedItem().toString()).getCount();
                Log.e("sdsd",total_pw_count+"");
                // Reported deliveries are counted as child records, so the percentage below can
                // exceed 100 when there are more children than pregnant women.
                total_delv_rep_count = mydb.getTotalVillageBasedChildCountFinancialYear(village_code,sp_financial_year.getSelectedItem().toString()).getCount();
                // Divisor is the pregnant-women count, forced to 1 when it is zero. For example 5
                // reported against 4 gives 125.
                perenct_total_delv_rep_count =  (total_delv_rep_count* 100)/(total_pw_count == 0 ? 1: total_pw_count);
                 records.add(new RecordsListItem("",village_name, total_pw_count + "", total_delv_rep_due_count + "", total_delv_rep_count + "",perenct_total_delv_rep_count+"",selectedFinancialYear));

            }
            Anm6DashBoardAdapter adapter = new Anm6DashBoardAdapter(Dashboard.this, records);
            lv_6_records.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Six-column table: mother PNC total, due, given and the given share per village.
     */
    public void PNCMotherDueCount() {
        try {
            TextView tv_IndicatorName = (TextView)findViewById(R.id.tv_indicator_name);
            tv_IndicatorName.setText(getResources().getString(R.string.lb_dashboard_mdpncs));


            TextView tv_IndicatorSubName = (TextView)findViewById(R.id.tv_indicator_name_sub_indicator);
            tv_IndicatorSubName.setText(getResources().getString(R.string.lb_dashboard_mdpncslist));


            records.clear();
            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.dashboard_5_table);
            linearLayout.setVisibility(View.GONE);

            LinearLayout linearLayout_6 = (LinearLayout)findViewById(R.id.dashboard_6_table);
            linearLayout_6.setVisibility(View.VISIBLE);

            TextView tv = (TextView)sixCountView.findViewById(R.id.tv_head_2);
            tv.setText(getResources().getString(R.string.lb_dashboard_village));

            tv = (TextView)sixCountView.findViewById(R.id.tv_head_3);
            tv.setText(getResources().getString(R.string.lb_constants_34));

            tv = (TextView)sixCountView.findViewById(R.id.tv_head_4);
            tv.setText(getResources().getString(R.string.lb_constants_58));

            tv = (TextView)sixCountView.findViewById(R.id.tv_head_5);
            tv.setText(getResources().getString(R.string.lb_constants_59));

            tv = (TextView)sixCountView.findViewById(R.id.tv_head_6);
            tv.setText(getResources().getString(R.string.lb_dashboard_percmwrpncs));
            Cursor cur = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(),sp_villages.getSelectedItem().toString());
            while (cur.moveToNext()) {
                int total_pnccount = 0,due_pnccounts = 0,given_pnccounts=0,perenct_given_pnccounts=0;
                String village_name = cur.getString(cur.getColumnIndex("village_name"));
                String village_code = cur.getString(cur.getColumnIndex("village_code"));
                // The total for this indicator is the child count, not a count of mothers.
                total_pnccount = mydb.getTotalVillageBasedChildCountFinancialYear(village_code, sp_financial_year.getSelectedItem().toString()).getCount();
                due_pnccounts = mydb.getPNCDueServicesFinancialYear(village_code,sp_financial_year.getSelectedItem().toString()).getCount();
                given_pnccounts = mydb.getPNCServicesBasedVillageFinancialYear(village_code,sp_financial_year.getSelectedItem().toString()).getCount();
                // A zero child count is replaced by 1. For example 4 given of 6 gives 66, and 4
                // given of 0 gives 400.
                perenct_given_pnccounts =  (given_pnccounts* 100)/(total_pnccount == 0 ? 1: total_pnccount);
                 records.add(new RecordsListItem("",village_name, total_pnccount + "", due_pnccounts + "", given_pnccounts + "",perenct_given_pnccounts+"",selectedFinancialYear));
            }
            Anm6DashBoardAdapter adapter = new Anm6DashBoardAdapter(Dashboard.this, records);
            lv_6_records.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Six-column table: BCG total, due, given and the given share per village.
     */
    public void ImmunizationCount() {
        try {
            TextView tv_IndicatorName = (TextView)findViewById(R.id.tv_indicator_name);
            tv_IndicatorName.setText(getResources().getString(R.string.lb_dashboard_bcgcoverage));


            TextView tv_IndicatorSubName = (TextView)findViewById(R.id.tv_indicator_name_sub_indicator);
            tv_IndicatorSubName.setText(getResources().getString(R.string.lb_dashboard_bcgcoverage));


            records.clear();
            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.dashboard_5_table);
            linearLayout.setVisibility(View.GONE);

            LinearLayout linearLayout_6 = (LinearLayout)findViewById(R.id.dashboard_6_table);
            linearLayout_6.setVisibility(View.VISIBLE);

            TextView tv = (TextView)sixCountView.findViewById(R.id.tv_head_2);
            tv.setText(getResources().getString(R.string.lb_dashboard_village));

            tv = (TextView)sixCountView.findViewById(R.id.tv_head_3);
            tv.setText(getResources().getString(R.string.lb_constants_71));

            tv = (TextView)sixCountView.findViewById(R.id.tv_head_4);
            tv.setText(getResources().getString(R.string.lb_constants_72));

            tv = (TextView)sixCountView.findViewById(R.id.tv_head_5);
            tv.setText(getResources().getString(R.string.lb_constants_73));

            tv = (TextView)sixCountView.findViewById(R.id.tv_head_6);
            tv.setText(getResources().getString(R.string.lb_dashboard_percchildrecbcg));
            Cursor cur = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(),sp_villages.getSelectedItem().toString());
            while (cur.moveToNext()) {
                int child_bcg_total_count = 0, due_child_bcg_total_count = 0, given_child_bcg_total_count = 0, perenct_total_bcg_count = 0;
                String village_name = cur.getString(cur.getColumnIndex("village_name"));
                String village_code = cur.getString(cur.getColumnIndex("village_code"));
                child_bcg_total_count = mydb.getTotalVillageBasedChildCountFinancialYear(village_code,sp_financial_year.getSelectedItem().toString()).getCount();
                // This due query has no FinancialYear suffix in its name but still receives the
                // selected year.
                due_child_bcg_total_count = mydb.getBCGDueBasedVillage(village_code,sp_financial_year.getSelectedItem().toString()).getCount();
                given_child_bcg_total_count = mydb.getBCGBasedVillageFinancialYear(village_code,sp_financial_year.getSelectedItem().toString()).getCount();
                // Divisor is the child count, forced to 1 when it is zero. For example 9 of 12
                // gives 75.
                perenct_total_bcg_count =  (given_child_bcg_total_count* 100)/(child_bcg_total_count == 0 ? 1: child_bcg_total_count);
                 records.add(new RecordsListItem("",village_name, child_bcg_total_count + "", due_child_bcg_total_count + "", given_child_bcg_total_count + "",perenct_total_bcg_count+"",selectedFinancialYear));
            }
            Anm6DashBoardAdapter adapter = new Anm6DashBoardAdapter(Dashboard.this, records);
            lv_6_records.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
/**
 * Dashboard screen: fills lv_records with per-village indicator rows and exports the shown
 * indicator to a PDF in dir.
 */

	/* Critical High Risk Pregnancies*/
	public void CriticalIndicatorCount(){
		try{

			// Fills the list with one row per village: registered pregnant women for the selected
			// financial year, critical high-risk ones among them, and that share as a whole-number
			// percent. Any exception is printed, and the list keeps whatever was added before it.
			TextView tv_indicator_name = (TextView) findViewById(R.id.tv_indicator_name);
			tv_indicator_name.setText(getResources().getString(R.string.lb_dashboard_hrpwp));
			TextView tv_indicator_name_sub_indicator = (TextView) findViewById(R.id.tv_indicator_name_sub_indicator);
			tv_indicator_name_sub_indicator.setText(getResources().getString(R.string.lb_dashboard_hrpwplist));
			// records is shared with the PDF export, so old rows are dropped before refilling.
			// Otherwise both the list and the exported table would show stale rows.
			records.clear();
			LinearLayout dashboard_5_table = (LinearLayout) findViewById(R.id.dashboard_5_table);
			// Only the table layout for this indicator is shown; the other indicator table is
			// hidden so their headers do not overlap.
			dashboard_5_table.setVisibility(View.VISIBLE);
			LinearLayout dashboard_6_table = (LinearLayout) findViewById(R.id.dashboard_6_table);
			dashboard_6_table.setVisibility(View.GONE);

			TextView tv_head_2 = (TextView) regCountView.findViewById(R.id.tv_head_2);
			tv_head_2.setText(getResources().getString(R.string.lb_dashboard_village));

			TextView tv_head_3 = (TextView) regCountView.findViewById(R.id.tv_head_3);
			tv_head_3.setText(getResources().getString(R.string.lb_constants_4));

			TextView tv_head_4 = (TextView) regCountView.findViewById(R.id.tv_head_4);
			tv_head_4.setText(getResources().getString(R.string.lb_constants_5));

			TextView tv_head_5 = (TextView) regCountView.findViewById(R.id.tv_head_5);
			tv_head_5.setText(getResources().getString(R.string.lb_dashboard_perchrpwp));

			int totalPWCount;
			int totalHighRiskCount;
			int highriskPerc;
			 // One row per village matching the selected sub-centre and village spinner values.
			 // Each row's village_code drives the two counts below.
			 Cursor newCursor = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(),sp_villages.getSelectedItem().toString());

			while (newCursor.moveToNext()) {
				String villageName = newCursor.getString(newCursor
						.getColumnIndex("village_name"));
				String villageCode = newCursor.getString(newCursor
						.getColumnIndex("village_code"));

				Cursor myCursor = mydb.getTotalVillageBasedPwCount(villageCode,sp_financial_year.getSelectedItem().toString());
				
				totalPWCount = myCursor.getCount();
				myCursor = mydb.getCriHighRiskVillage(villageCode,sp_financial_year.getSelectedItem().toString());

				totalHighRiskCount = myCursor.getCount();
				
				// avoid dividing by zero; the shown count stays as recorded
				highriskPerc = (totalHighRiskCount * 100) / (totalPWCount == 0 ? 1 : totalPWCount);

				records.add(new RecordsListItem("", villageName, totalPWCount + "", totalHighRiskCount + "", highriskPerc + "","", selectedFinancialYear));
			}
			// A new adapter is set after the loop, so the list only changes once every village has
			// been counted.
			lv_records.setAdapter(new AnmDashBoardAdapter(Dashboard.this, records));
		}catch(Exception e){
			e.printStackTrace();
		}

	 
	}
	/**
	 * Builds the registration PDF for whichever indicator is showing. The four-column table gets
	 * one header row and then one row per entry in records, so CriticalIndicatorCount or a similar
	 * filler must run first. The summary lines reuse the counts and percentages this method puts
	 * into the reg views.
	 */
	private void case1(){
		strType = (String) ((TextView)findViewById(R.id.tv_indicator_name_sub_indicator)).getText();
		strANMName = (String) ((TextView)regCountView.findViewById(R.id.tv_sub_centre_name)).getText();
		pdfPTable = new PdfPTable(4);
		int pwCountTotal = 0;
		int estimatedChildCount = 0;
		int estimatedECCount = 0;
		c = mydb.getVillagePro1();
		if (c.moveToFirst()) {
			do {
				
				estimatedECCount += c.getInt(c.getColumnIndex("eligible_couple"));
				pwCountTotal += c.getInt(c.getColumnIndex("estimated_pw"));
				estimatedChildCount += c.getInt(c.getColumnIndex("estimated_infant"));
			} while (c.moveToNext());
		}

		int recordedECCount = mydb.getTotalVillageBasedECCount("").getCount() != 0 ? mydb.getTotalVillageBasedECCount("").getCount() : 1;
		int recordedPWCount = mydb.getTotalVillageBasedPwCount("").getCount() != 0 ? mydb.getTotalVillageBasedPwCount("").getCount() : 1;
		int recordedChildCount = mydb.getTotalVillageBasedChildCount("").getCount() != 0 ? mydb.getTotalVillageBasedChildCount("").getCount() : 1;
			// Each percentage is integer division by an estimated total summed from
			// getVillagePro1, so 45 recorded against 60 estimated shows "75%". An estimated total
			// of zero throws ArithmeticException, and the empty catch leaves that label and the
			// ones after it with their earlier text.
			try{
				((TextView)reg.findViewById(R.id.tv_reg_head_reg_ec_count)).setText(mydb.getTotalVillageBasedECCount("").getCount()+"");
		((TextView)reg.findViewById(R.id.tv_reg_head_reg_ec_percent)).setText((mydb.getTotalVillageBasedECCount("").getCount()*100)/estimatedECCount+"%");
		
		((TextView)reg.findViewById(R.id.tv_reg_head_pw_count)).setText(mydb.getTotalVillageBasedPwCount("").getCount()+"");
		((TextView)reg.findViewById(R.id.tv_reg_head_pw_percent)).setText((mydb.getTotalVillageBasedPwCount("").getCount()*100)/pwCountTotal+"%");
		
		((TextView)reg.findViewById(R.id.tv_reg_head_child_count)).setText(mydb.getTotalVillageBasedChildCount("").getCount()+"");
		((TextView)reg.findViewById(R.id.tv_reg_head_child_percent)).setText((mydb.getTotalVillageBasedChildCount("").getCount()*100)/estimatedChildCount+"%");
		
			}catch(Exception e){
				
			}
	
		// When a sub-centre name is shown, the file name starts with it and the header is the
		// beneficiary-detail layout. These branches are checked before the village-level ones
		// below, which give the same strType the village headers.
		if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_constants_4))) {
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			checkExists = new File(dir, strANMName+"Dashboard_Registration_"+ strType + ".pdf");
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, strANMName+"Dashboard_Registration_" + strType + ".pdf");
			}else{
				file = new File(dir, strANMName+"Dashboard_Registration_" + strType + ".pdf");
			}
		}else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_pregwoman))) {
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			checkExists = new File(dir, strANMName+"Dashboard_Registration_" + strType + ".pdf");
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, strANMName+"Dashboard_Registration_" + strType + ".pdf");
			}else{
				file = new File(dir, strANMName+"Dashboard_Registration_" + strType + ".pdf");
			}
		}else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_child))) {
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			checkExists = new File(dir, strANMName+"Dashboard_Registration_" + strType + ".pdf");
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, strANMName+"Dashboard_Registration_" + strType + ".pdf");
			}else{
				file = new File(dir, strANMName+"Dashboard_Registration_" + strType + ".pdf");
			}
		}
		else if (strType.equals(getResources().getString(R.string.lb_constants_4))) {
			
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_estmec));
				pdfPTable.addCell(getResources().getString(R.string.lb_ad6_ec_reg));
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_5));
				checkExists = new File(dir, "Dashboard_Registration_" + strType + ".pdf");
				Log.d("TestOnButtonClick::", checkExists+"");
				if (checkExists.exists()) {
					checkExists.delete();
					file = new File(dir, "Dashboard_Registration_" + strType + ".pdf");
				}else{
					file = new File(dir, "Dashboard_Registration_" + strType + ".pdf");
				}
			
		
		}else if (strType.equals(getResources().getString(R.string.lb_dashboard_pregwoman))) {
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_estmpw));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwreg));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwregsperc));
			checkExists = new File(dir, "Dashboard_Registration_" + strType + ".pdf");
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, "Dashboard_Registration_" + strType + ".pdf");
			}else{
				file = new File(dir, "Dashboard_Registration_" + strType + ".pdf");
			}
		}else if (strType.equals(getResources().getString(R.string.lb_dashboard_child))) {
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_estmchild));
			pdfPTable.addCell(getResources().getString(R.string.lb_ad6_child_reg));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_childregperc));
			checkExists = new File(dir, "Dashboard_Registration_" + strType + ".pdf");
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, "Dashboard_Registration_" + strType + ".pdf");
			}else{
				file = new File(dir, "Dashboard_Registration_" + strType + ".pdf");
			}
		}
		
		// Every record adds exactly four cells, so it fills one row of the four-column table and
		// later rows stay aligned with the header.
		for (RecordsListItem item : records) {
			pdfPTable.addCell(item.getVillageName());
			pdfPTable.addCell(item.getFirst_count());
			pdfPTable.addCell(item.getSec_count());
			pdfPTable.addCell(item.getThird_count());
		}
		document = new Document();
		try {
			PdfWriter.getInstance(document,
					new FileOutputStream(file));
			 
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// Content is added in order after open: an empty paragraph, the table, then the filter
		// summary. The summary therefore follows the table.
		document.open();
		paragraph = new Paragraph();
		try {
			document.add(paragraph);
		} catch (DocumentException e1) {
			e1.printStackTrace();
		}
		try {
			document.add(pdfPTable);
		} catch (DocumentException e) {
			e.printStackTrace();
		}

		document.addCreationDate();
		
		// The filters are read from the spinners here, at export time, not when the list was
		// filled. Changing a spinner without refreshing the list gives a summary that does not
		// match the table rows.
		strBlock = sp_block.getSelectedItem().toString();
		strVillage = sp_villages.getSelectedItem().toString();
		strFinancialYear = sp_financial_year.getSelectedItem().toString();
		strSubCenter = sp_sub_center.getSelectedItem().toString();
		strASHA = sp_asha.getSelectedItem().toString();
		
		try {
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_22)+strBlock));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_23)+strVillage));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_24)+strFinancialYear));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_25)+strSubCenter));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_26)+strASHA));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_27)+strType));
			// These lines copy whatever the reg labels hold now, so a percentage that failed above
			// appears in the PDF with its earlier value.
			document.add(new Paragraph(getResources().getString(R.string.lb_dkf_trec)+((TextView)reg.findViewById(R.id.tv_reg_head_reg_ec_count)).getText()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dkf_trec)+" % "+((TextView)reg.findViewById(R.id.tv_reg_head_reg_ec_percent)).getText()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dkf_tecpw)+((TextView)reg.findViewById(R.id.tv_reg_head_pw_count)).getText()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dkf_tecpw)+" % "+((TextView)reg.findViewById(R.id.tv_reg_head_pw_percent)).getText()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dkf_tec)+((TextView)reg.findViewById(R.id.tv_reg_head_child_count)).getText()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dkf_tec)+" % "+((TextView)reg.findViewById(R.id.tv_reg_head_child_percent)).getText()));
			
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

    /*
     * Builds the family planning PDF report from the selected filters,
     * the on-screen counts and the record list.
     */
    private void case2() {
        // The cast assumes getText() returns a String. This label must hold the exact text of one
        // of the strType resource strings for a branch below to match.
        strType = (String) ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).getText();
        // This name is read from the six-count view. An empty text means the report is for all
        // sub-centres rather than one ANM.
        strANMName = (String) ((TextView) sixCountView.findViewById(R.id.tv_sub_centre_name)).getText();
        Toast.makeText(this, getResources().getString(R.string.lb_dashboard_anm) + strANMName, Toast.LENGTH_LONG).show();
        // The table has five columns. Each header set and each record add exactly five cells, so
        // rows stay aligned. A partly filled last row would not be rendered by iText.
        pdfPTable = new PdfPTable(5);
        TextView tv_fp_head_ec_with_child_count, tv_fp_head_contraceptive_count, tv_fp_head_permanent_count,
                tv_fp_head_post_contraceptive_count;
        TextView tv_fp_head_ec_with_child_percent, tv_fp_head_contraceptive_percent, tv_fp_head_permanent_percent, tv_fp_head_post_contraceptive_percent;
        // Every count query below takes an empty first argument and this financial year, so all
        // the figures cover the same year.
        String financialYear = sp_financial_year.getSelectedItem().toString();
        int plf_ec_count, plf_pw_count, plf_child_count;
        // A zero count is replaced by 1, so dividing by it below cannot throw ArithmeticException.
        // With no eligible couples, every percentage then shows the raw count times 100. A count
        // of 0 therefore shows "0%".
        if (mydb.getTotalVillageBasedECCountFinancialYear("", financialYear).getCount() != 0) {
            plf_ec_count = mydb.getTotalVillageBasedECCountFinancialYear("", financialYear).getCount();
        } else {
            plf_ec_count = 1;
        }
        if (mydb.getTotalVillageBasedPwCountFinancialYear("", financialYear).getCount() != 0) {
            plf_pw_count = mydb.getTotalVillageBasedPwCountFinancialYear("", financialYear).getCount();
        } else {
            plf_pw_count = 1;
        }

        if (mydb.getTotalVillageBasedChildCountFinancialYear("", financialYear).getCount() != 0) {
            plf_child_count = mydb.getTotalVillageBasedChildCountFinancialYear("", financialYear).getCount();
        } else {
            plf_child_count = 1;
        }

        tv_fp_head_ec_with_child_count = (TextView) fp.findViewById(R.id.tv_fp_head_ec_with_child_count);
        // Each count is the row count of the cursor returned by the query.
        tv_fp_head_ec_with_child_count.setText("" + mydb.getFpECwithChildCountFinancialYear("", financialYear).getCount());
        tv_fp_head_contraceptive_count = (TextView) fp.findViewById(R.id.tv_fp_head_contraceptive_count);
        tv_fp_head_contraceptive_count.setText("" + mydb.getFpContraceptiveCountFinancialYear("", financialYear).getCount());

        tv_fp_head_post_contraceptive_count = (TextView) fp.findViewById(R.id.tv_fp_head_post_contraceptive_count);
        tv_fp_head_post_contraceptive_count.setText("" + mydb.getPostpartumContraceptiveCountFinancialYear("", financialYear).getCount());
        tv_fp_head_permanent_count = (TextView) fp.findViewById(R.id.tv_fp_head_permanent_count);
        tv_fp_head_permanent_count.setText("" + mydb.getFpSterilzationCountFinancialYear("", financialYear).getCount());
        tv_fp_head_ec_with_child_percent = (TextView) fp.findViewById(R.id.tv_fp_head_ec_with_child_percent);
        // This uses integer division with the count multiplied by 100 first, so the result is
        // truncated only once. For example, 7 of 30 eligible couples gives 700 / 30 = 23, shown as
        // "23%". All four percentages divide by plf_ec_count.
        tv_fp_head_ec_with_child_percent.setText((mydb.getFpECwithChildCountFinancialYear("", financialYear).getCount() * 100) / plf_ec_count + "%");
        tv_fp_head_permanent_percent = (TextView) fp.findViewById(R.id.tv_fp_head_permanent_percent);
        tv_fp_head_permanent_percent.setText((mydb.getFpSterilzationCountFinancialYear("", financialYear).getCount() * 100) / plf_ec_count + "%");
        tv_fp_head_post_contraceptive_percent = (TextView) fp.findViewById(R.id.tv_fp_head_post_contraceptive_percent);
        tv_fp_head_post_contraceptive_percent.setText((mydb.getPostpartumContraceptiveCountFinancialYear("", financialYear).getCount() * 100) / plf_ec_count + "%");
        tv_fp_head_contraceptive_percent = (TextView) fp.findViewById(R.id.tv_fp_head_contraceptive_percent);
        tv_fp_head_contraceptive_percent.setText((mydb.getFpContraceptiveCountFinancialYear("", financialYear).getCount() * 100) / plf_ec_count + "%");
        // A non-empty ANM name selects beneficiary-level headers, and the file name is prefixed
        // with that name. An empty name falls to the village-level headers and an unprefixed file
        // name. Only the four strType labels are handled.
        if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_ecwchild))) {
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            // Any earlier report with the same name is deleted before the output stream is opened,
            // so each run replaces it.
            checkExists = new File(dir, strANMName + "Dashboard_FamilyPlanning_" + strType + ".pdf");
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName + "Dashboard_FamilyPlanning_" + strType + ".pdf");
            } else
                file = new File(dir, strANMName + "Dashboard_FamilyPlanning_" + strType + ".pdf");

        } else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_uscontrmeth))) {
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));

            checkExists = new File(dir, strANMName + "Dashboard_FamilyPlanning_" + strType + ".pdf");
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir,strANMName + "Dashboard_FamilyPlanning_" + strType + ".pdf");
            } else
                file = new File(dir, strANMName + "Dashboard_FamilyPlanning_" + strType + ".pdf");

        } else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_usppcontmeth))) {
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            checkExists = new File(dir, strANMName + "Dashboard_FamilyPlanning_" + strType + ".pdf");
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName + "Dashboard_FamilyPlanning_" + strType + ".pdf");
            } else
                file = new File(dir, strANMName+"Dashboard_FamilyPlanning_" + strType + ".pdf");
        } else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_usps))) {
            Log.d("TextVisibility:", "Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            checkExists = new File(dir, strANMName + "Dashboard_FamilyPlanning_" + strType + ".pdf");
            Log.d("TestOnButtonClick::", checkExists+"");
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName + "Dashboard_FamilyPlanning_" + strType + ".pdf");
            } else
                file = new File(dir, strANMName + "Dashboard_FamilyPlanning_" + strType + ".pdf");
        } else {
            Log.d("TextVisibility:", "Gone");
            if (strType.equals(getResources().getString(R.string.lb_dashboard_ecwchild))) {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_7));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_8));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_9));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_10));
                checkExists = new File(dir, "Dashboard_FamilyPlanning_" + strType + ".pdf");
                Log.d("TestOnButtonClick::", checkExists+"");
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_FamilyPlanning_" + strType + ".pdf");
                } else
                    file = new File(dir, "Dashboard_FamilyPlanning_" + strType + ".pdf");
            } else if (strType.equals(getResources().getString(R.string.lb_dashboard_uscontrmeth))) {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_7));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_11));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_12));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_percecanycm));
                checkExists = new File(dir, "Dashboard_FamilyPlanning_" + strType + ".pdf");
                Log.d("TestOnButtonClick::", checkExists+"");
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_FamilyPlanning_" + strType + ".pdf");
                } else
                    file = new File(dir, "Dashboard_FamilyPlanning_" + strType + ".pdf");
            } else if (strType.equals(getResources().getString(R.string.lb_dashboard_usppcontmeth))) {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_7));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_13));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_14));
                pdfPTable.addCell("% "+getResources().getString(R.string.lb_constants_13));
                checkExists = new File(dir, "Dashboard_FamilyPlanning_" + strType + ".pdf");
                Log.d("TestOnButtonClick::", checkExists+"");
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_FamilyPlanning_" + strType + ".pdf");
                } else
                    file = new File(dir, "Dashboard_FamilyPlanning_" + strType + ".pdf");
            } else if (strType.equals(getResources().getString(R.string.lb_dashboard_usps))) {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_7));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_15));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_16));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_17));
                checkExists = new File(dir, "Dashboard_FamilyPlanning_" + strType + ".pdf");
                Log.d("TestOnButtonClick::", checkExists+"");
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_FamilyPlanning_" + strType + ".pdf");
                } else
                    file = new File(dir, "Dashboard_FamilyPlanning_" + strType + ".pdf");
            }

        }
        // Every record adds its cells in the same order as the header row, whichever header set
        // was chosen above.
        for (RecordsListItem recordListItem : records) {
            Log.d("recordListItem:", recordListItem.toString());
            pdfPTable.addCell(recordListItem.getVillageName());
            pdfPTable.addCell(recordListItem.getFirst_count());
            pdfPTable.addCell(recordListItem.getSec_count());
            pdfPTable.addCell(recordListItem.getThird_count());
            pdfPTable.addCell(recordListItem.getFour_count());

        }
        // The PdfWriter has to be attached before open(). Content added after open() is written to
        // file. If getInstance throws here, the error is only printed and the method carries on.
        document = new Document();
        try {
            PdfWriter.getInstance(document, new FileOutputStream(file));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        document.open();
        // An empty paragraph is added ahead of the table.
        paragraph = new Paragraph();
        try {
            document.add(paragraph);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        try {
            document.add(pdfPTable);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        // The creation date is stored in the PDF metadata, not as visible text.
        document.addCreationDate();

        // getSelectedItem() must be non-null on each spinner. A spinner with no selection makes
        // toString() throw.
        strBlock = sp_block.getSelectedItem().toString();
        strVillage = sp_villages.getSelectedItem().toString();
        strFinancialYear = sp_financial_year.getSelectedItem().toString();
        strSubCenter = sp_sub_center.getSelectedItem().toString();
        strASHA = sp_asha.getSelectedItem().toString();

        try {
            // These summary lines come after the table in the PDF. They read the text set on the
            // fp views above, so those setText calls must run before this block.
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_22) + strBlock));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_23) + strVillage));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_24) + strFinancialYear));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_25) + strSubCenter));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_26) + strASHA));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_27) + strType));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_28) + tv_fp_head_ec_with_child_count.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_29) + tv_fp_head_ec_with_child_percent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_30) + tv_fp_head_contraceptive_count.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_31) + tv_fp_head_contraceptive_percent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_32) + tv_fp_head_post_contraceptive_count.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_33) + tv_fp_head_post_contraceptive_percent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_34) + tv_fp_head_permanent_count.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_35) + tv_fp_head_permanent_percent.getText()));
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Fills the ANC counts and percentages for the selected financial year into the anc view. It
	 * then builds a five-column PDF table whose header and file name depend on the indicator type
	 * and whether an ANM name is set, and writes the table, filter values and summary figures to
	 * the PDF.
	 */
	private void case3() {
		// The cast to String succeeds only if the view's text is a String instance. Any other
		// CharSequence throws ClassCastException here.
		strType = (String) ((TextView)findViewById(R.id.tv_indicator_name_sub_indicator)).getText();
		Log.d("strType:", strType);
		// The sub-centre name shown in sixCountView serves as the ANM name. When it is empty, the
		// village-level report is produced.
		strANMName = (String) ((TextView)sixCountView.findViewById(R.id.tv_sub_centre_name)).getText();
		Log.d("strANMName:", strANMName);
		// The toast appears even when the name is empty, in which case it shows only the label.
		Toast.makeText(this, getResources().getString(R.string.lb_dashboard_anm) + strANMName, Toast.LENGTH_LONG).show();
		
		// Divisor for the percentages; stays 1 when no pregnant women are registered
		int PWCount = 1;
		// The table has five columns, so the header and every record must each add exactly five
		// cells, or the later cells shift into the wrong columns.
		pdfPTable = new PdfPTable(5);
		// The same selected year is passed to every count query, always with "" as the first
		// argument.
		String financialYear = sp_financial_year.getSelectedItem().toString();

		if (mydb.getTotalVillageBasedECCountFinancialYear("", financialYear)
				.getCount() != 0)
			mydb.getTotalVillageBasedECCountFinancialYear("",
					financialYear).getCount();
		// PWCount is the number of rows in the pregnant-women cursor for the selected year. It is
		// used as the divisor for every percentage below.
		if (mydb.getTotalVillageBasedPwCountFinancialYear("", financialYear)
				.getCount() != 0)
			PWCount = mydb.getTotalVillageBasedPwCountFinancialYear("",
					financialYear).getCount();

		if (mydb.getTotalVillageBasedChildCountFinancialYear("",
				financialYear).getCount() != 0)
			mydb.getTotalVillageBasedChildCountFinancialYear("",
					financialYear).getCount();

		((TextView) anc.findViewById(R.id.tv_anc_head_anc1_count))
				.setText("" + mydb.getANC1CountFinancialYear("",
						financialYear).getCount());
		((TextView) anc.findViewById(R.id.tv_anc_head_anc1_percent))
				.setText(((mydb.getANC1CountFinancialYear("", financialYear)
						.getCount()) * 100)
						/ PWCount + "%");

		((TextView) anc.findViewById(R.id.tv_anc_head_anc2_count))
				.setText(""
						+ mydb.getANC2CountFinancialYear("", financialYear)
								.getCount());
		((TextView) anc.findViewById(R.id.tv_anc_head_anc2_percent))
				.setText(((mydb.getANC2CountFinancialYear("", financialYear)
						.getCount()) * 100)
						/ PWCount + "%");

		((TextView) anc.findViewById(R.id.tv_anc_head_anc3_count))
				.setText(""
						+ mydb.getANC3CountFinancialYear("", financialYear)
								.getCount());
		((TextView) anc.findViewById(R.id.tv_anc_head_anc3_percent))
				.setText(((mydb.getANC3CountFinancialYear("", financialYear)
						.getCount()) * 100)
						/ PWCount + "%");

		((TextView) anc.findViewById(R.id.tv_anc_head_anc4_count))
				.setText(""
						+ mydb.getANC4CountFinancialYear("", financialYear)
								.getCount());
		((TextView) anc.findViewById(R.id.tv_anc_head_anc4_percent))
				.setText(((mydb.getANC4CountFinancialYear("", financialYear)
						.getCount()) * 100)
						/ PWCount + "%");

		((TextView) anc.findViewById(R.id.tv_anc_head_anc_any3_count))
				.setText(""
						+ mydb.getAtleast3ANCCountFinancialYear("",
								financialYear).getCount());
		((TextView) anc.findViewById(R.id.tv_anc_head_anc_any3_percent))
				.setText(((mydb.getAtleast3ANCCountFinancialYear("",
						financialYear).getCount()) * 100)
						/ PWCount + "%");

		((TextView) anc.findViewById(R.id.tv_anc_head_anc_full_count))
				.setText(""
						+ mydb.getANCAllCountFinancialYear("", financialYear)
								.getCount());
		((TextView) anc.findViewById(R.id.tv_anc_head_anc_full_percent))
				.setText(((mydb.getANCAllCountFinancialYear("", financialYear)
						.getCount()) * 100)
						/ PWCount + "%");

		// A non-empty ANM name selects the beneficiary-level header and prefixes the file name
		// with that name. An empty name falls through to the village-level headers below. Each
		// type is compared against the string resource that the indicator label is set from.
		if(!strANMName.isEmpty() && (strType.equals(getResources().getString(R.string.lb_dashboard_anc1s))))
        {
			Log.d("TextVisibility:", "Visible");
			
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			
			// The path is dir plus the ANM name, then "Dashboard_ANCServices_", the type and
			// ".pdf". For example, name "X" with type "ANC2 Services" gives
			// "XDashboard_ANCServices_ANC2 Services.pdf".
			checkExists = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			// Any existing report with the same name is deleted before the new file is written.
			// Both arms point file at the same path.
			if(checkExists.exists())
			{
				checkExists.delete();
				
				file = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			}else
			{
				
				file = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			}
            
        }else if (!strANMName.isEmpty() && (strType
        		.equals(getResources().getString(R.string.lb_dashboard_anc2s))))
        {
			Log.d("TextVisibility:", "Visible");
			
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			
			checkExists = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if(checkExists.exists())
			{
				checkExists.delete();
				
				file = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			}else
			{
				
				file = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			}
            
        }else if (!strANMName.isEmpty() && (strType
				.equals(getResources().getString(R.string.lb_dashboard_anc3slist))))
        {
			Log.d("TextVisibility:", "Visible");
			
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			
			checkExists = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if(checkExists.exists())
			{
				checkExists.delete();
				
				file = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			}else
			{
				
				file = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			}
            
        }else if (!strANMName.isEmpty() && (strType
				.equals(getResources().getString(R.string.lb_dashboard_anc4slist))))
        {
			Log.d("TextVisibility:", "Visible");
			
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			
			checkExists = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if(checkExists.exists())
			{
				checkExists.delete();
				
				file = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			}else
			{
				
				file = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			}
        }else if (!strANMName.isEmpty() && (strType
				.equals(getResources().getString(R.string.lb_dashboard_fancslist))))
        {
			Log.d("TextVisibility:", "Visible");
			
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			
			checkExists = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if(checkExists.exists())
			{
				checkExists.delete();
				
				file = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			}else
			{
				
				file = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			}
        }else if (!strANMName.isEmpty() && (strType
				.equals(getResources().getString(R.string.lb_dashboard_any3ancslist))))
        {
			Log.d("TextVisibility:", "Visible");
			
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			
			checkExists = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if(checkExists.exists())
			{
				checkExists.delete();
				
				file = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			}else
			{
				
				file = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			}
        }else{
			Log.d("TextVisibility:", "Gone");
        	// This branch runs when the ANM name is empty or the type matched none of the branches
        	// above. The inner checks can only match when the name is empty, because a matching
        	// type with a name would have been handled above. If nothing matches, no header row is
        	// added and file is not reassigned in this call.
        	if(strType.equals(getResources().getString(R.string.lb_dashboard_anc1s)))
    		{
    			
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwreg));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwdanc1d));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwgvanc1));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_perpwgvanc1));
    			
    			// The village-level file has no name prefix. For example,
    			// "Dashboard_ANCServices_ANC3 Services List.pdf".
    			checkExists = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			
    			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
    			if(checkExists.exists())
    			{
    				checkExists.delete();
    				
    				file = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			}else
    			{
    				
    				file = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			}
    		}else if(strType.equals(getResources().getString(R.string.lb_dashboard_anc2s)))
    		{
    			
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwreg));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_36));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_37));
    			// This header reuses the lb_dashboard_37 label with "% " in front, instead of a
    			// separate string resource.
    			pdfPTable.addCell("% " + getResources().getString(R.string.lb_dashboard_37));
    			
    			checkExists = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			
    			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
    			if(checkExists.exists())
    			{
    				checkExists.delete();
    				
    				file = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			}else
    			{
    				
    				file = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			}
    		}else if(strType.equals(getResources().getString(R.string.lb_dashboard_anc3slist)))
    		{
    			
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwreg));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwdanc3d));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwdganc3));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_percpwganc3));
    			
    			checkExists = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			
    			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
    			if(checkExists.exists())
    			{
    				checkExists.delete();
    				
    				file = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			}else
    			{
    				
    				file = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			}
    		}else if(strType.equals(getResources().getString(R.string.lb_dashboard_anc4slist)))
    		{
    			
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwreg));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwdanc4due));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwanc4));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_percpwanc4));
    			
    			checkExists = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			
    			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
    			if(checkExists.exists())
    			{
    				checkExists.delete();
    				
    				file = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			}else
    			{
    				
    				file = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			}
    		}else if(strType.equals(getResources().getString(R.string.lb_dashboard_fancslist)))
    		{
    			
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwreg));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_38));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_39));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_percpwrecfanc));
    			
    			checkExists = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			
    			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
    			if(checkExists.exists())
    			{
    				checkExists.delete();
    				
    				file = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			}else
    			{
    				
    				file = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			}
    		}else if(strType.equals(getResources().getString(R.string.lb_dashboard_any3ancslist)))
    		{
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwreg));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_40));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_41));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_percpwany3anc));
    			
    			checkExists = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			
    			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
    			if(checkExists.exists())
    			{
    				checkExists.delete();
    				
    				file = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			}else
    			{
    				
    				file = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			}
    		}
        
        }
		
		RecordsListItem recordListItem ;
		// Each record fills one full row: the village name followed by four counts, in the same
		// order as the five header cells.
		for( int i = 0;i < records.size();i++)
		{
			recordListItem = records.get(i);
			Log.d("recordListItem:",recordListItem.toString());
			pdfPTable.addCell(recordListItem.getVillageName());
			pdfPTable.addCell(recordListItem.getFirst_count());
			pdfPTable.addCell(recordListItem.getSec_count());
			pdfPTable.addCell(recordListItem.getThird_count());
			pdfPTable.addCell(recordListItem.getFour_count());	
		}
		document = new Document();
		try {
			// The writer must be bound to the document before open(), so that content added
			// afterwards is written to file.
			PdfWriter.getInstance(document, new FileOutputStream(file));
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The document is opened only after a writer is attached. The adds below depend on it
		// being open.
		document.open();
		paragraph = new Paragraph();
		try {
			// An empty paragraph is placed ahead of the table.
			document.add(paragraph);
		} catch (DocumentException e2) {
			e2.printStackTrace();
		}
		try {
			document.add(pdfPTable);
		} catch (DocumentException e1) {
			e1.printStackTrace();
		}
		document.addCreationDate();
		
		// The filter values are read at export time from the current spinner selections. Each
		// spinner must have a selected item, because toString() is called on it.
		strBlock = sp_block.getSelectedItem().toString();
		strVillage = sp_villages.getSelectedItem().toString();
		strFinancialYear = sp_financial_year.getSelectedItem().toString();
		strSubCenter = sp_sub_center.getSelectedItem().toString();
		strASHA = sp_asha.getSelectedItem().toString();
		// The summary paragraphs come after the table. They copy the text already shown in the ANC
		// view, so the PDF repeats the on-screen counts and percentages.
		try {
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_22)+strBlock));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_23)+strVillage));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_24)+strFinancialYear));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_25)+strSubCenter));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_26)+strASHA));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_27)+strType));
			// Each label is paired with its matching count or percentage. The order is ANC1, ANC2,
			// ANC3, ANC4, full ANC, then any 3 ANC, which differs from the order in which the view
			// was filled above.
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_42).toString() + ((TextView) anc.findViewById(R.id.tv_anc_head_anc1_count)).getText().toString()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_43).toString() + ((TextView) anc.findViewById(R.id.tv_anc_head_anc1_percent)).getText().toString()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_44).toString() + ((TextView) anc.findViewById(R.id.tv_anc_head_anc2_count)).getText().toString()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_45).toString() + ((TextView) anc.findViewById(R.id.tv_anc_head_anc2_percent)).getText().toString()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_46).toString() + ((TextView) anc.findViewById(R.id.tv_anc_head_anc3_count)).getText().toString()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_47).toString() + ((TextView) anc.findViewById(R.id.tv_anc_head_anc3_percent)).getText().toString()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_48).toString() + ((TextView) anc.findViewById(R.id.tv_anc_head_anc4_count)).getText().toString()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_49).toString() + ((TextView) anc.findViewById(R.id.tv_anc_head_anc4_percent)).getText().toString()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_50).toString() + ((TextView) anc.findViewById(R.id.tv_anc_head_anc_full_count)).getText().toString()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_51).toString() + ((TextView) anc.findViewById(R.id.tv_anc_head_anc_full_percent)).getText().toString()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_52).toString() + ((TextView) anc.findViewById(R.id.tv_anc_head_anc_any3_count)).getText().toString()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_53l).toString() + ((TextView) anc.findViewById(R.id.tv_anc_head_anc_any3_percent)).getText().toString()));
		} catch (DocumentException e1) {
			e1.printStackTrace();
		}
		
}
/**
 * Activity behind the dashboard screens. This method fills the delivery-outcome indicators and
 * exports them as a PDF: a five-column table of the record rows, followed by the filter values and
 * the summary figures.
 */


    /**
     * Fills the delivery-outcome summary figures and writes them, together with the
     * record rows, to a PDF report.
     */
    private void case4() {
        // Toast needs a Context, and the activity itself serves as one.
        Dashboard dashboard=this;
        TextView strTypeString = (TextView)findViewById(R.id.tv_indicator_name_sub_indicator);
        // The cast needs getText() to hold a String instance; any other CharSequence throws
        // ClassCastException. strType later selects both the column headers and the file name.
        strType = (String) strTypeString.getText();
        Log.d("strType:",strType);

        // A non-empty name switches the report to per-beneficiary headers and puts the name in
        // front of the file name.
        TextView strANMNameString = (TextView) sixCountView.findViewById(R.id.tv_sub_centre_name);
        // Same String cast as above.
        strANMName=(String) strANMNameString.getText();

        Log.d("strANMName:",strANMName);

        // With an empty name the toast shows the label alone.
        String anmMessage=getResources().getString(R.string.lb_dashboard_anm)+strANMName;
        Toast.makeText(dashboard, anmMessage, Toast.LENGTH_LONG).show();

        // Five columns: the header adds five cells and each record adds five more, so the cells
        // fall into rows of five. Any other cell count would shift every later cell into the wrong
        // column.
        pdfPTable = new PdfPTable(5);

        // getSelectedItem() returns null when the spinner has no selection, which would throw
        // here. The financial year filters every query below, and each query takes an empty first
        // argument.
        String financialYear = sp_financial_year.getSelectedItem().toString();

        if (mydb.getTotalVillageBasedECCountFinancialYear("",financialYear).getCount()!=0){
            mydb.getTotalVillageBasedECCountFinancialYear("", financialYear).getCount();
        }

        // Divisor for the percentages; stays 1 when no pregnant women are registered
        int totpw;
        // The same query runs twice, once for the test and once for the value.
        if (mydb.getTotalVillageBasedPwCountFinancialYear("",financialYear).getCount()!=0){
            totpw = mydb.getTotalVillageBasedPwCountFinancialYear("", financialYear).getCount();
        }
        else
        {
            totpw=1;
        }

        if (mydb.getTotalVillageBasedChildCountFinancialYear("",financialYear).getCount()!=0){
            mydb.getTotalVillageBasedChildCountFinancialYear("", financialYear).getCount();
        }


        TextView tv_do_head_deliveries_reported_count=(TextView)doc.findViewById(R.id.tv_do_head_deliveries_reported_count);
        // Concatenating with "" turns the int count into text for setText.
        tv_do_head_deliveries_reported_count.setText(""+mydb.getTotalVillageBasedChildCountFinancialYear("",financialYear).getCount());

        TextView tv_do_head_deliveries_reported_percent=(TextView)doc.findViewById(R.id.tv_do_head_deliveries_reported_percent);
        // Integer division truncates. For example, 13 deliveries over 40 registered pregnant women
        // gives 1300 / 40 = 32, shown as "32%". With no registered women the divisor is 1, so 3
        // deliveries show as "300%".
        tv_do_head_deliveries_reported_percent.setText((mydb.getTotalVillageBasedChildCount("",financialYear).getCount()*100/totpw)+"%");

        TextView tv_do_head_deliveries_due_count=(TextView)doc.findViewById(R.id.tv_do_head_deliveries_due_count);
        tv_do_head_deliveries_due_count.setText(""+mydb.getDoDeliveryDueVillageFinancialYear("",financialYear).getCount());

        TextView tv_do_head_deliveries_due_percent=(TextView)doc.findViewById(R.id.tv_do_head_deliveries_due_percent);
        // Every percentage in this block divides by totpw. Whenever a count exceeds the number of
        // registered pregnant women, the figure goes above 100%.
        tv_do_head_deliveries_due_percent.setText((mydb.getDoDeliveryDueVillageFinancialYear("",financialYear).getCount()*100/totpw)+"%");

        TextView tv_do_head_insti_deliveries_count=(TextView)doc.findViewById(R.id.tv_do_head_insti_deliveries_count);
        tv_do_head_insti_deliveries_count.setText(""+mydb.getTotalInstitionalDeliveiersBasedVillageFinancialYear("",financialYear).getCount());

        TextView tv_do_head_insti_deliveries_percent=(TextView)doc.findViewById(R.id.tv_do_head_insti_deliveries_percent);
        tv_do_head_insti_deliveries_percent.setText((mydb.getTotalInstitionalDeliveiersBasedVillageFinancialYear("",financialYear).getCount()*100/totpw)+"%");

        TextView tv_do_head_c_section_deliveries_count=(TextView)doc.findViewById(R.id.tv_do_head_c_section_deliveries_count);
        tv_do_head_c_section_deliveries_count.setText(""+mydb.getTotalCSectionDeliveiersBasedVillageFinancialYear("",financialYear).getCount());

        TextView tv_do_head_c_section_deliveries_percent=(TextView)doc.findViewById(R.id.tv_do_head_c_section_deliveries_percent);
        tv_do_head_c_section_deliveries_percent.setText((mydb.getTotalCSectionDeliveiersBasedVillageFinancialYear("",financialYear).getCount()*100/totpw)+"%");

        TextView tv_do_head_home_deliveries_count=(TextView)doc.findViewById(R.id.tv_do_head_home_deliveries_count);
        tv_do_head_home_deliveries_count.setText(""+mydb.getTotalHomeDeliveiersBasedVillageFinancialYear("",financialYear).getCount());

        TextView tv_do_head_home_deliveries_percent=(TextView)doc.findViewById(R.id.tv_do_head_home_deliveries_percent);
        tv_do_head_home_deliveries_percent.setText((mydb.getTotalHomeDeliveiersBasedVillageFinancialYear("",financialYear).getCount()*100/totpw)+"%");

        TextView tv_do_head_delivery_outcome_reported_count=(TextView)doc.findViewById(R.id.tv_do_head_delivery_outcome_reported_count);
        tv_do_head_delivery_outcome_reported_count.setText(""+mydb.getTotalVillageBasedChildCountFinancialYear("",financialYear).getCount());

        TextView tv_do_head_delivery_outcome_reported_percent=(TextView)doc.findViewById(R.id.tv_do_head_delivery_outcome_reported_percent);
        tv_do_head_delivery_outcome_reported_percent.setText((mydb.getTotalVillageBasedChildCountFinancialYear("",financialYear).getCount()*100/totpw)+"%");

        TextView tv_do_head_abortion_count=(TextView)doc.findViewById(R.id.tv_do_head_abortion_count);
        tv_do_head_abortion_count.setText(""+mydb.getAbortionsCountBasedVillageFinancialYear("",financialYear).getCount());

        TextView tv_do_head_abortion_percent=(TextView)doc.findViewById(R.id.tv_do_head_abortion_percent);
        tv_do_head_abortion_percent.setText((mydb.getAbortionsCountBasedVillageFinancialYear("",financialYear).getCount()*100/totpw)+"%");

        TextView tv_do_head_delivery_outcome_sex_count=(TextView)doc.findViewById(R.id.tv_do_head_delivery_outcome_sex_count);
        tv_do_head_delivery_outcome_sex_count.setText(""+mydb.getTotalVillageBasedChildCountFinancialYear("",financialYear).getCount());

        TextView tv_do_head_delivery_outcome_sex_percent=(TextView)doc.findViewById(R.id.tv_do_head_delivery_outcome_sex_percent);
        tv_do_head_delivery_outcome_sex_percent.setText((mydb.getTotalVillageBasedChildCountFinancialYear("",financialYear).getCount()*100/totpw)+"%");

        TextView tv_do_head_discharge_48_count=(TextView)doc.findViewById(R.id.tv_do_head_discharge_48_count);
        tv_do_head_discharge_48_count.setText(""+mydb.getMotherDischargedAfter48BasedVillageFinancialYear("",financialYear).getCount());

        TextView tv_do_head_discharge_48_percent=(TextView)doc.findViewById(R.id.tv_do_head_discharge_48_percent);
        tv_do_head_discharge_48_percent.setText((mydb.getMotherDischargedAfter48BasedVillageFinancialYear("",financialYear).getCount()*100/totpw)+"%");

        TextView tv_do_infants_breastfeed_count=(TextView)doc.findViewById(R.id.tv_do_infants_breastfeed_count);
        tv_do_infants_breastfeed_count.setText(""+mydb.getInfantsBrestFeed1BasedVillageFinancialYear("",financialYear).getCount());

        // Divisor for the breastfeeding percentage; 1 when no live births are recorded
        int liveBirths = mydb.getLiveBirthsBasedVillageFinancialYear("",financialYear).getCount();
        // Replacing zero keeps the integer division below from throwing ArithmeticException.
        if (liveBirths == 0) {
            liveBirths = 1;
        }
        TextView tv_do_infants_breastfeed_percent=(TextView)doc.findViewById(R.id.tv_do_infants_breastfeed_percent);
        // For example, 20 breastfed infants over 25 live births gives 2000 / 25 = 80, shown as
        // "80%". With no live births the figure is the count times 100.
        tv_do_infants_breastfeed_percent.setText((mydb.getInfantsBrestFeed1BasedVillageFinancialYear("",financialYear).getCount()*100/liveBirths)+"%");

        // The branch depends on the indicator label on screen matching one of these string
        // resources exactly. Each branch taken with a name adds beneficiary column headers and
        // names the file with the name in front.
        if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_delvreportedlist))){
            Log.d("TextVisibility:","Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));

            // A leftover report with the same path is deleted first. Both arms then point file at
            // that same path, so each export replaces the earlier one.
            checkExists = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists()) {checkExists.delete();
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
            else
            {
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
        }
        else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_ddbnrlist))){
            Log.d("TextVisibility:","Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));

            checkExists = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists()) {checkExists.delete();
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
            else
            {
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
        }
        else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_tidlist))){
            Log.d("TextVisibility:","Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            checkExists = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists()) {checkExists.delete();
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
            else
            {
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
        }
        else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_tcsdlist))){
            Log.d("TextVisibility:","Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));

            checkExists = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists()) {checkExists.delete();
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
            else
            {
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
        }
        else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_thdl))){
            Log.d("TextVisibility:","Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            checkExists = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists()) {checkExists.delete();
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
            else
            {
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
        }
        else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_dol))){
            Log.d("TextVisibility:","Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            checkExists = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists()) {checkExists.delete();
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
            else
            {
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
        }
        else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_aborrpls))){
            Log.d("TextVisibility:","Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            checkExists = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists()) {checkExists.delete();
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
            else
            {
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
        }
        else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_dorl))){
            Log.d("TextVisibility:","Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            checkExists = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists()) {checkExists.delete();
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
            else
            {
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
        }
        else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_da48hrsdelvlist))){
            Log.d("TextVisibility:","Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            checkExists = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists()) {checkExists.delete();
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
            else
            {
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
        }
        else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_infbrstw1hrdelvlist))){
            Log.d("TextVisibility:","Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            checkExists = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists()) {checkExists.delete();
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
            else
            {
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
        }
        else
        {
            Log.d("TextVisibility:","Gone");
            if (strType.equals(getResources().getString(R.string.lb_dashboard_delvreportedlist))) {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwreg));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_delvdue));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_delvreported));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_percdelrep));

                // Same replace-then-write order as the named branches, without the prefix.
                checkExists = new File(dir, "Dashboard_DeliveryOutcome_" + strType + ".pdf");
                Log.d("TestOnButtonClick::", String.valueOf(checkExists));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_DeliveryOutcome_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_DeliveryOutcome_" + strType + ".pdf");
                }
            }
            else if (strType.equals(getResources().getString(R.string.lb_dashboard_ddbnrlist))){
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwreg));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_delvdue));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_33));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_percdelvnr));

                checkExists = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                Log.d("TestOnButtonClick::",String.valueOf(checkExists));
                if(checkExists.exists()) {checkExists.delete();
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
                else
                {
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }

            }
            else if (strType.equals(getResources().getString(R.string.lb_dashboard_tidlist))){
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_35));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_36));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_37));

                checkExists = new File(dir,"Dashboard_FamilyPlanning_"+strType+".pdf");
                Log.d("TestOnButtonClick::",String.valueOf(checkExists));
                if(checkExists.exists()) {checkExists.delete();
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
                else
                {
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
            }
            else if (strType.equals(getResources().getString(R.string.lb_dashboard_tcsdlist))){
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_38));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_39));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_40));

                checkExists = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                Log.d("TestOnButtonClick::",String.valueOf(checkExists));
                if(checkExists.exists()) {checkExists.delete();
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
                else
                {
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
            }
            else if (strType.equals(getResources().getString(R.string.lb_dashboard_thdl))){
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_41));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_42));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_43));

                checkExists = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                Log.d("TestOnButtonClick::",String.valueOf(checkExists));
                if(checkExists.exists()) {checkExists.delete();
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
                else
                {
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
            }
            else if (strType.equals(getResources().getString(R.string.lb_dashboard_dol))){
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_44));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_45));
                // The last header is built by putting "% " in front of another label, not read
                // from a resource of its own.
                pdfPTable.addCell("% "+getResources().getString(R.string.lb_constants_45));

                checkExists = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                Log.d("TestOnButtonClick::",String.valueOf(checkExists));
                if(checkExists.exists()) {checkExists.delete();
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
                else
                {
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
            }
            else if (strType.equals(getResources().getString(R.string.lb_dashboard_aborrpls))){
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_47));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_48));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_49));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_50));

                checkExists = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                Log.d("TestOnButtonClick::",String.valueOf(checkExists));
                if(checkExists.exists()) {checkExists.delete();
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
                else
                {
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
            }
            else if (strType.equals(getResources().getString(R.string.lb_dashboard_dorl))){
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_51));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_52));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_53));

                checkExists = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                Log.d("TestOnButtonClick::",String.valueOf(checkExists));
                if(checkExists.exists()) {checkExists.delete();
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
                else
                {
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");

                }
            }
            else if (strType.equals(getResources().getString(R.string.lb_dashboard_da48hrsdelvlist))){
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_dkf_tpwr));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_54));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_55));

                checkExists = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                Log.d("TestOnButtonClick::",String.valueOf(checkExists));
                if(checkExists.exists()) {checkExists.delete();
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
                else
                {
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
            }
            else if (strType.equals(getResources().getString(R.string.lb_dashboard_infbrstw1hrdelvlist))){
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_51));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_56));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_57));

                checkExists = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                Log.d("TestOnButtonClick::",String.valueOf(checkExists));
                if(checkExists.exists()) {checkExists.delete();
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
                else
                {
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
            }

        }

        // If strType matched no label at all, no header cells were added and file still holds
        // whatever an earlier call set. Records follow the header in list order, five cells each,
        // so every record fills one row. With an empty list the table holds the header alone.
        for(RecordsListItem recordListItem: records){
            Log.d("recordListItem:",recordListItem.toString());
            pdfPTable.addCell(recordListItem.getVillageName());
            pdfPTable.addCell(recordListItem.getFirst_count());
            pdfPTable.addCell(recordListItem.getSec_count());
            pdfPTable.addCell(recordListItem.getThird_count());
            pdfPTable.addCell(recordListItem.getFour_count());
        }

        // The writer must be attached before open(). A failure here is only printed, and the steps
        // below still run.
        document = new Document();
        try {
            // FileOutputStream creates the file or truncates an existing one. The directory dir
            // must already exist, or FileNotFoundException is raised.
            PdfWriter.getInstance(document, new FileOutputStream(file));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // iText rejects content added before open(), so every add below has to come after this
        // call.
        document.open();
        // An empty paragraph goes in first, ahead of the table.
        paragraph = new Paragraph();

        try {
            document.add(paragraph);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        try {
            // The table is added before the filter and summary lines, so those lines appear below
            // it in the PDF.
            document.add(pdfPTable);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        document.addCreationDate();

        // The spinners are read again at write time. Each must have a selection, since
        // getSelectedItem() returns null otherwise.
        strBlock = sp_block.getSelectedItem().toString();
        strVillage = sp_villages.getSelectedItem().toString();
        strFinancialYear = sp_financial_year.getSelectedItem().toString();
        strSubCenter = sp_sub_center.getSelectedItem().toString();
        strASHA = sp_asha.getSelectedItem().toString();

            // The summary text is copied from the TextViews filled above, so the PDF shows the
            // same counts and percentages as the screen. Each figure appears as a count line
            // followed by its percent line. All lines share one try block, so a DocumentException
            // on any line stops that line and every line after it.
            try {
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_22) + strBlock));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_23) + strVillage));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_24) + strFinancialYear));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_25) + strSubCenter));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_26) + strASHA));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_27) + strType));
                document.add(new Paragraph(getResources().getString(R.string.lb_constants_32) + tv_do_head_deliveries_reported_count.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_constants_32) + " % " + tv_do_head_deliveries_reported_percent.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_ddbnr) + tv_do_head_deliveries_due_count.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_ddbnr) + " % " + tv_do_head_deliveries_due_percent.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_tid) + tv_do_head_insti_deliveries_count.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_tid) + " % " + tv_do_head_insti_deliveries_percent.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_tcsd) + tv_do_head_c_section_deliveries_count.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_tcsd) + " % " + tv_do_head_c_section_deliveries_percent.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_thd) + tv_do_head_home_deliveries_count.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_thd) + " % " + tv_do_head_home_deliveries_percent.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_dor) + tv_do_head_delivery_outcome_reported_count.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_dor) + " % " + tv_do_head_delivery_outcome_reported_percent.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_aborrepo) + tv_do_head_abortion_count.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_aborrepo) + " % " + tv_do_head_abortion_percent.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_dor) + tv_do_head_delivery_outcome_sex_count.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_dor) + " % " + tv_do_head_delivery_outcome_sex_percent.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_da48hrsdelv) + tv_do_head_discharge_48_count.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_da48hrsdelv) + " % " + tv_do_head_discharge_48_percent.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_infbrstw1hrdelv) + tv_do_infants_breastfeed_count.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_infbrstw1hrdelv) + " % " + tv_do_infants_breastfeed_percent.getText()));
            } catch (DocumentException e) {
                e.printStackTrace();
            }
    }
/**
 * Dashboard screen that handles clicks and keeps the current spinner selections, the database
 * adapter and the PDF objects that case5 fills.
 */


	/**
	 * Builds the PDF report for the PNC care views: fills the PNC summary
	 * counts and percentages, the table rows and the summary lines.
	 */
	private void case5() {

		// The indicator title on screen chooses the table headers and becomes part of the output
		// file name.
		strType = (String) ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator))
				.getText();
		Log.d("strType:", strType);
		// An empty name means an area-level report. Any other value switches to the
		// per-beneficiary layout and prefixes the file name.
		strANMName = (String) ((TextView) sixCountView
				.findViewById(R.id.tv_sub_centre_name)).getText();
		Log.d("strANMName:", strANMName);
		Toast.makeText(
				this,
				getResources().getString(R.string.lb_dashboard_anm)
						+ strANMName, Toast.LENGTH_LONG).show();
		// Five columns. Each header block below adds five cells and each record adds five, which
		// keeps the rows aligned. iText does not render a trailing partial row, so a change to the
		// column count must be matched in the headers and in the record loop.
		pdfPTable = new PdfPTable(5);
		int pregnantWomenCount, childCount;
		// The selected financial year filters every count below, and this spinner must already
		// have a selection.
		String financialYear = sp_financial_year.getSelectedItem().toString();

		if (mydb.getTotalVillageBasedECCountFinancialYear("", financialYear)
				.getCount() != 0) {
			mydb.getTotalVillageBasedECCountFinancialYear("", financialYear)
					.getCount();
		}
		// Divisors fall back to 1 so the percentages never divide by zero
		if (mydb.getTotalVillageBasedPwCountFinancialYear("", financialYear)
				.getCount() == 0) {
			// With no pregnant women on record, every mother percentage below becomes count × 100,
			// so 3 matching mothers would read "300%".
			pregnantWomenCount = 1;
		} else {
			// This count divides every mother figure below. The division is integer and runs
			// before Math.round, so results are truncated, not rounded: 2 × 100 / 3 = 66, shown as
			// "66%". Each count query below also runs a second time to compute its percentage.
			pregnantWomenCount = mydb.getTotalVillageBasedPwCountFinancialYear(
					"", financialYear).getCount();
		}
		if (mydb.getTotalVillageBasedChildCountFinancialYear("", financialYear)
				.getCount() == 0) {
			// Same fallback for infants: with no children on record, 2 matching infants would read
			// "200%".
			childCount = 1;
		} else {
			// Divides every infant figure below, with the same truncation as the mother figures.
			childCount = mydb.getTotalVillageBasedChildCountFinancialYear("",
					financialYear).getCount();
		}

		((TextView) pnc.findViewById(R.id.tv_pnc_head_due_mother_pnc_count))
				.setText("" + mydb.getPNCServicesBasedVillageFinancialYear("", financialYear).getCount());
		((TextView) pnc.findViewById(R.id.tv_pnc_head_due_mother_pnc_percent))
				.setText(Math.round(mydb.getPNCServicesBasedVillageFinancialYear("", financialYear).getCount() * 100/ pregnantWomenCount) + "%");
		((TextView) pnc.findViewById(R.id.tv_pnc_head_all_mother_pnc_count))
				.setText("" + mydb.getAllPNCServicesFinancialYear("", financialYear).getCount());
		((TextView) pnc.findViewById(R.id.tv_pnc_head_all_mother_pnc_percent))
				.setText(Math.round(mydb.getAllPNCServicesFinancialYear("",	financialYear).getCount() * 100/ pregnantWomenCount) + "%");
		((TextView) pnc.findViewById(R.id.tv_pnc_head_4_mother_pnc_count)).setText(""+ mydb.get4PNCServicesFinancialYear("", financialYear).getCount());
		((TextView) pnc.findViewById(R.id.tv_pnc_head_4_mother_pnc_percent)).setText(Math.round(mydb.get4PNCServicesFinancialYear("", financialYear).getCount() * 100/ pregnantWomenCount) + "%");
		((TextView) pnc.findViewById(R.id.tv_pnc_head_no_mother_pnc_count)).setText("" + mydb.getNoPNCServicesFinancialYear("", financialYear).getCount());
		((TextView) pnc.findViewById(R.id.tv_pnc_head_no_mother_pnc_percent)).setText(Math.round(mydb.getNoPNCServicesFinancialYear("", financialYear).getCount() * 100/ pregnantWomenCount) + "%");
		((TextView) pnc.findViewById(R.id.tv_pnc_head_due_infants_pnc_count)).setText("" + mydb.getInfantServicesFinancialYear("", financialYear).getCount());
		((TextView) pnc.findViewById(R.id.tv_pnc_head_due_infants_pnc_percent)).setText(Math.round(mydb.getInfantServicesFinancialYear("", financialYear).getCount() * 100/ childCount) + "%");
		((TextView) pnc.findViewById(R.id.tv_pnc_head_all_infants_pnc_count)).setText("" + mydb.getAllInfantDueServicesFinancialYear("", financialYear).getCount());
		((TextView) pnc.findViewById(R.id.tv_pnc_head_all_infants_pnc_percent))	.setText(Math.round(mydb.getAllInfantDueServicesFinancialYear("",financialYear).getCount() * 100/ childCount) + "%");
		((TextView) pnc.findViewById(R.id.tv_pnc_head_4_infants_pnc_count)).setText("" + mydb.get4InfantServicesFinancialYear("", financialYear).getCount());
		((TextView) pnc.findViewById(R.id.tv_pnc_head_4_infants_pnc_percent)).setText(Math.round(mydb.get4InfantServicesFinancialYear("", financialYear).getCount() * 100/ childCount) + "%");
		((TextView) pnc.findViewById(R.id.tv_pnc_head_no_infants_pnc_count)).setText("" + mydb.getNoInfantServicesFinancialYear("", financialYear).getCount());
		((TextView) pnc.findViewById(R.id.tv_pnc_head_no_infants_pnc_percent)).setText(Math.round(mydb.getNoInfantServicesFinancialYear("", financialYear).getCount() * 100/ childCount) + "%");

		// A non-empty ANM name selects beneficiary columns and a file name prefixed with that
		// name. Otherwise the else block uses village summary columns and an unprefixed name. Both
		// chains test the same list types in the same order.
		if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_mdpncslist))) {
			Log.d("TextVisibility:", "Visible");
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			// The name depends only on the ANM name and the type, so each export replaces the
			// previous report for that pair. Any existing file is deleted first.
			checkExists = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			} else {
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			}
		} else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_mrapncslist))) {
			Log.d("TextVisibility:", "Visible");
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			checkExists = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			} else {
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			}
		} else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_mr4pncslist))) {
			Log.d("TextVisibility:", "Visible");
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			checkExists = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			} else {
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			}
		} else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_mrnopslist))) {
			Log.d("TextVisibility:", "Visible");
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			checkExists = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			} else {
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			}
		} else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_infdpncslist))) {
			Log.d("TextVisibility:", "Visible");
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			checkExists = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			} else {
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			}
		} else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_infrecallpncslist))) {
			Log.d("TextVisibility:", "Visible");
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			checkExists = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			} else {
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			}
		} else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_infrec4pncslist))) {
			Log.d("TextVisibility:", "Visible");
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			checkExists = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			} else {
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			}
		} else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_infrecnopncslist))) {
			Log.d("TextVisibility:", "Visible");
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			checkExists = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			} else {
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			}
		} else {
			// If strType matches none of the types below, file is not assigned here and keeps
			// whatever an earlier call left in it.
			Log.d("TextVisibility:", "Gone");
			if (strType.equals(getResources().getString(R.string.lb_dashboard_mdpncslist))) {
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mdpncs));
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mwrpncs));
				pdfPTable.addCell("% of Mothers who Received PNC Services");
				// Without an ANM name, the file is named by type alone, so every area-level export
				// of this type writes to the same file.
				checkExists = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				Log.d("TestOnButtonClick::", String.valueOf(checkExists));
				if (checkExists.exists()) {
					checkExists.delete();
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				} else {
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				}
			} else if (strType.equals(getResources().getString(R.string.lb_dashboard_mrapncslist))) {
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_60));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_61));
				pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_61));
				checkExists = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				Log.d("TestOnButtonClick::", String.valueOf(checkExists));
				if (checkExists.exists()) {
					checkExists.delete();
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				} else {
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				}
			} else if (strType.equals(getResources().getString(R.string.lb_dashboard_mr4pncslist))) {
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_60));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_62));
				pdfPTable.addCell("%" + getResources().getString(R.string.lb_constants_62));
				checkExists = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				Log.d("TestOnButtonClick::", String.valueOf(checkExists));
				if (checkExists.exists()) {
					checkExists.delete();
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				} else {
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				}
			} else if (strType.equals(getResources().getString(R.string.lb_dashboard_mrnopslist))) {
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mdpncs));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_63));
				pdfPTable.addCell("%" + getResources().getString(R.string.lb_constants_63));
				checkExists = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				Log.d("TestOnButtonClick::", String.valueOf(checkExists));
				if (checkExists.exists()) {
					checkExists.delete();
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				} else {
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				}
			} else if (strType.equals(getResources().getString(R.string.lb_dashboard_infdpncslist))) {
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_64));
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_infdpncs));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_65));
				pdfPTable.addCell("%" + getResources().getString(R.string.lb_constants_65));
				checkExists = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				Log.d("TestOnButtonClick::", String.valueOf(checkExists));
				if (checkExists.exists()) {
					checkExists.delete();
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				} else {
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				}
			} else if (strType.equals(getResources().getString(R.string.lb_dashboard_infrecallpncslist))) {
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_64));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_67));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_68));
				pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_68));
				checkExists = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				Log.d("TestOnButtonClick::", String.valueOf(checkExists));
				if (checkExists.exists()) {
					checkExists.delete();
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				} else {
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				}
			} else if (strType.equals(getResources().getString(R.string.lb_dashboard_infrec4pncslist))) {
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_64));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_67));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_69));
				pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_69));
				checkExists = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				Log.d("TestOnButtonClick::", String.valueOf(checkExists));
				if (checkExists.exists()) {
					checkExists.delete();
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				} else {
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				}
			} else if (strType.equals(getResources().getString(R.string.lb_dashboard_infrecnopncslist))) {
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_64));
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_infdpncs));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_70));
				pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_70));
				checkExists = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				Log.d("TestOnButtonClick::", String.valueOf(checkExists));
				if (checkExists.exists()) {
					checkExists.delete();
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				} else {
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				}
			}
		}
		// Rows are filled by the same five getters under either header set, so each record's
		// fields must line up with whichever headers were chosen above. An empty list leaves only
		// the header row.
		for (RecordsListItem recordListItem : records) {
			Log.d("recordListItem:", recordListItem.toString());
			pdfPTable.addCell(recordListItem.getVillageName());
			pdfPTable.addCell(recordListItem.getFirst_count());
			pdfPTable.addCell(recordListItem.getSec_count());
			pdfPTable.addCell(recordListItem.getThird_count());
			pdfPTable.addCell(recordListItem.getFour_count());
		}

		// A new Document is created on every call, with iText's default page size and margins.
		document = new Document();
		try {
			// The writer must be attached before document.open(), or nothing added to the document
			// reaches the file. Failures here are only logged, and the method still opens and
			// fills the document.
			PdfWriter.getInstance(document, new FileOutputStream(file));
		} catch (DocumentException de) {

			de.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		document.open();

		paragraph = new Paragraph();

		try {
			document.add(paragraph);
		} catch (DocumentException e) {
			e.printStackTrace();
		}

		try {
			document.add(pdfPTable);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		document.addCreationDate();

		// getSelectedItem() returns null when a spinner has no selection, so every spinner must
		// hold a selection by this point, or toString() throws.
		strBlock = sp_block.getSelectedItem().toString();
		strVillage = sp_villages.getSelectedItem().toString();
		strFinancialYear = sp_financial_year.getSelectedItem().toString();
		strSubCenter = sp_sub_center.getSelectedItem().toString();
		strASHA = sp_asha.getSelectedItem().toString();

		// Everything after the table is written as plain paragraphs: first the selection filters,
		// then each PNC count followed by its percentage.
		try {
			document.add(new Paragraph(getResources().getString(
					R.string.lb_dashboard_22)
					+ strBlock));
			document.add(new Paragraph(getResources().getString(
					R.string.lb_dashboard_23)
					+ strVillage));
			document.add(new Paragraph(getResources().getString(
					R.string.lb_dashboard_24)
					+ strFinancialYear));
			document.add(new Paragraph(getResources().getString(
					R.string.lb_dashboard_25)
					+ strSubCenter));
			document.add(new Paragraph(getResources().getString(
					R.string.lb_dashboard_26)
					+ strASHA));
			document.add(new Paragraph(getResources().getString(
					R.string.lb_dashboard_27)
					+ strType));

			// The summary lines read their values back from the PNC views, so they print exactly
			// what the setText calls above wrote. Those calls must stay ahead of this block.
			document.add(new Paragraph(
					getResources().getString(R.string.lb_dkf_mdpncs)
							+ ((TextView) pnc
									.findViewById(R.id.tv_pnc_head_due_mother_pnc_count))
									.getText().toString()));
			document.add(new Paragraph(getResources()
					.getString(R.string.lb_dkf_mdpncs)
					+ " % "
					+ ((TextView) pnc
							.findViewById(R.id.tv_pnc_head_due_mother_pnc_percent))
							.getText().toString()));

			document.add(new Paragraph(
					getResources().getString(R.string.lb_dkf_mralpncs)
							+ ((TextView) pnc
									.findViewById(R.id.tv_pnc_head_all_mother_pnc_count))
									.getText().toString()));
			document.add(new Paragraph(getResources()
					.getString(R.string.lb_dkf_mralpncs)
					+ " % "
					+ ((TextView) pnc
							.findViewById(R.id.tv_pnc_head_all_mother_pnc_percent))
							.getText().toString()));

			document.add(new Paragraph(
					getResources().getString(R.string.lb_dashboard_mr4pncs)
							+ ((TextView) pnc
									.findViewById(R.id.tv_pnc_head_4_mother_pnc_count))
									.getText().toString()));
			document.add(new Paragraph(getResources().getString(
					R.string.lb_dashboard_mr4pncs)
					+ " % "
					+ ((TextView) pnc
							.findViewById(R.id.tv_pnc_head_4_mother_pnc_percent))
							.getText().toString()));

			document.add(new Paragraph(
					getResources().getString(R.string.lb_dkf_mrnpncs)
							+ ((TextView) pnc
									.findViewById(R.id.tv_pnc_head_no_mother_pnc_count))
									.getText().toString()));
			document.add(new Paragraph(getResources()
					.getString(R.string.lb_dkf_mrnpncs)
					+ " % "
					+ ((TextView) pnc
							.findViewById(R.id.tv_pnc_head_no_mother_pnc_percent))
							.getText().toString()));

			document.add(new Paragraph(
					getResources().getString(R.string.lb_dashboard_infdpncs)
							+ ((TextView) pnc
									.findViewById(R.id.tv_pnc_head_due_infants_pnc_count))
									.getText().toString()));
			document.add(new Paragraph(getResources().getString(
					R.string.lb_dashboard_infdpncs)
					+ " % "
					+ ((TextView) pnc
							.findViewById(R.id.tv_pnc_head_due_infants_pnc_percent))
							.getText().toString()));

			document.add(new Paragraph(getResources().getString(
					R.string.lb_dashboard_infrecallpncs)
					+ ((TextView) pnc
							.findViewById(R.id.tv_pnc_head_all_infants_pnc_count))
							.getText().toString()));
			document.add(new Paragraph(getResources().getString(
					R.string.lb_dashboard_infrecallpncs)
					+ " % "
					+ ((TextView) pnc
							.findViewById(R.id.tv_pnc_head_all_infants_pnc_percent))
							.getText().toString()));

			document.add(new Paragraph(
					getResources().getString(R.string.lb_dashboard_infrec4pncs)
							+ ((TextView) pnc
									.findViewById(R.id.tv_pnc_head_4_infants_pnc_count))
									.getText().toString()));
			document.add(new Paragraph(getResources().getString(
					R.string.lb_dashboard_infrec4pncs)
					+ " % "
					+ ((TextView) pnc
							.findViewById(R.id.tv_pnc_head_4_infants_pnc_percent))
							.getText().toString()));

			document.add(new Paragraph(
					getResources().getString(R.string.lb_dashboard_infrecnopncs)
							+ ((TextView) pnc
									.findViewById(R.id.tv_pnc_head_no_infants_pnc_count))
									.getText().toString()));
			document.add(new Paragraph(getResources().getString(
					R.string.lb_dashboard_infrecnopncs)
					+ " % "
					+ ((TextView) pnc
							.findViewById(R.id.tv_pnc_head_no_infants_pnc_percent))
							.getText().toString()));
		} catch (DocumentException e) {
			e.printStackTrace();
		}

	}
/**
 * Activity for the dashboard. This part fills the immunization counters on screen and exports
 * them, together with the selected filters and the per-record rows, to a PDF report.
 */


    // Builds the immunization report PDF from the selected filters and the on-screen counts.
    private void case6() {
        // Both labels are cast straight to String, so each must hold plain text set as a String.
        // Styled text, or another CharSequence, would fail the cast.
        TextView strImm = (TextView) findViewById(R.id.tv_indicator_name_sub_indicator);
        strType = (String) strImm.getText();
        Log.d("strType:", strType);
        TextView tvSubCenterName = (TextView) sixCountView.findViewById(R.id.tv_sub_centre_name);
        strANMName = (String) tvSubCenterName.getText();
        Log.d("strANMName:", strANMName);
        String strText = getResources().getString(R.string.lb_dashboard_anm) + strANMName;
        Toast.makeText(Dashboard.this, strText, Toast.LENGTH_LONG).show();
        // The header and every record row add exactly five cells. The table places cells row by
        // row, so any other count shifts each later cell into the wrong column.
        pdfPTable = new PdfPTable(5);
        // getSelectedItem() returns null when the spinner has no selection, so this read and the
        // later spinner reads need a selected item.
        String financialYearSpinner = sp_financial_year.getSelectedItem().toString();
        // Defaults to 1 so the percentages below never divide by zero
        int totalChildCount = 1;
        if (mydb.getTotalVillageBasedECCountFinancialYear("", financialYearSpinner).getCount() != 0) {
            mydb.getTotalVillageBasedECCountFinancialYear("", financialYearSpinner).getCount();
        }
        if (mydb.getTotalVillageBasedPwCountFinancialYear("", financialYearSpinner).getCount() != 0) {
            mydb.getTotalVillageBasedPwCountFinancialYear("", financialYearSpinner).getCount();
        }
        // Only the child count feeds the percentages. It replaces the default of 1 only when the
        // query returns at least one row.
        if (mydb.getTotalVillageBasedChildCountFinancialYear("", financialYearSpinner).getCount() != 0) {
            totalChildCount = mydb.getTotalVillageBasedChildCountFinancialYear("", financialYearSpinner).getCount();
        }

        int bcgVillageNum = mydb.getBCGBasedVillageFinancialYear("", financialYearSpinner).getCount();
        TextView tvImBCGCount = (TextView) imm.findViewById(R.id.tv_im_head_bcg_count);
        tvImBCGCount.setText(bcgVillageNum + "");
        TextView tvImBCGPercent = (TextView) imm.findViewById(R.id.tv_im_head_bcg_percent);
        // Multiplying before dividing keeps an integer result: 7 of 9 children gives 700 / 9 = 77,
        // whereas 7 / 9 * 100 would give 0. The fraction is truncated, not rounded. With no child
        // rows the divisor stays 1, so 3 BCG records show as 300%. The results stay exact while a
        // count stays below about 21.4 million (Integer.MAX_VALUE / 100).
        int bcgVillageBasePercentage = bcgVillageNum * 100 / totalChildCount;
        tvImBCGPercent.setText(bcgVillageBasePercentage + "%");

        int measleVillageNum = mydb.getMealeseBasedVillageFinancialYear("", financialYearSpinner).getCount();
        TextView tvImMEASLECount = (TextView) imm.findViewById(R.id.tv_im_head_measles_count);
        tvImMEASLECount.setText(measleVillageNum + "");

        TextView tvImMEASLEPercent = (TextView) imm.findViewById(R.id.tv_im_head_measles_percent);
        int measleVillageBasePercentage = measleVillageNum * 100 / totalChildCount;
        tvImMEASLEPercent.setText(measleVillageBasePercentage + "%");

        int birthDoseNum = mydb.getBirthDoseBasedVillageFinancialYear("", financialYearSpinner).getCount();
        TextView tvImBirthDoseCount = (TextView) imm.findViewById(R.id.tv_im_head_birth_dose_count);
        tvImBirthDoseCount.setText(birthDoseNum + "");
        TextView tvImBirthDosePercent = (TextView) imm.findViewById(R.id.tv_im_head_birth_dose_percent);
        int birthDoseBasePercentage = birthDoseNum * 100 / totalChildCount;
        tvImBirthDosePercent.setText(birthDoseBasePercentage + "%");

        int imm1YearNum = mydb.getImmunizationBasedVillageFinancialYear("", financialYearSpinner).getCount();
        TextView tvImImm1YearCount = (TextView) imm.findViewById(R.id.tv_im_head_full_immun_1_count);
        tvImImm1YearCount.setText(imm1YearNum + "");
        TextView tvImImm1YearPercent = (TextView) imm.findViewById(R.id.tv_im_head_full_immun_1_percent);
        int imm1yearBasePercentage = imm1YearNum * 100 / totalChildCount;
        tvImImm1YearPercent.setText(imm1yearBasePercentage + "%");

        // This uses the same query as the one-year count above, so the two counters always show
        // the same value.
        int immNum = mydb.getImmunizationBasedVillageFinancialYear("", financialYearSpinner).getCount();
        TextView tvImImmCount = (TextView) imm.findViewById(R.id.tv_im_head_full_immun_count);
        tvImImmCount.setText(immNum + "");
        TextView tvImImmPercent = (TextView) imm.findViewById(R.id.tv_im_head_full_immun_percent);
        int immBasePercentage = immNum * 100 / totalChildCount;
        tvImImmPercent.setText(immBasePercentage + "%");

        int lbwNum = mydb.getLBWBasedVillageFinancialYear("", financialYearSpinner).getCount();
        TextView tvImLBWCount = (TextView) imm.findViewById(R.id.tv_im_head_lbw_count);
        tvImLBWCount.setText(lbwNum + "");
        TextView tvImLBWPercent = (TextView) imm.findViewById(R.id.tv_im_head_lbw_percent);
        int lbwBasePercentage = lbwNum * 100 / totalChildCount;
        tvImLBWPercent.setText(lbwBasePercentage + "%");

        // A non-empty ANM name selects the beneficiary-level header and puts the name into the
        // file name. An empty name falls through to the village-level header below. strType must
        // equal one of the indicator labels exactly. The comparison is case-sensitive and uses the
        // label's current language.
        if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_bcgcoverage))) {
            Log.d("TextVisibility:", "Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));

            // The ANM name prefixes the file name, so each ANM gets a separate file per indicator.
            // An existing report with the same name is deleted before file is set to that path.
            checkExists = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");

            Log.d("TestOnButtonClick::", String.valueOf(checkExists));
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");
            }
        } else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_mcl))) {
            Log.d("TextVisibility:", "Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));

            checkExists = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");

            Log.d("TestOnButtonClick::", String.valueOf(checkExists));
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");
            }
        } else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_bdl))) {
            Log.d("TextVisibility:", "Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));

            checkExists = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");

            Log.d("TestOnButtonClick::", String.valueOf(checkExists));
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");
            }
        } else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_fi1yl))) {
            Log.d("TextVisibility:", "Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));

            checkExists = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");

            Log.d("TestOnButtonClick::", String.valueOf(checkExists));
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");
            }
        } else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_fil))) {
            Log.d("TextVisibility:", "Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));

            checkExists = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");

            Log.d("TestOnButtonClick::", String.valueOf(checkExists));
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");
            }
        } else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_lbwrl))) {
            Log.d("TextVisibility:", "Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));

            checkExists = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");

            Log.d("TestOnButtonClick::", String.valueOf(checkExists));
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");
            }
        } else {
            Log.d("TextVisibility:", "Gone");
            if (strType.equals(getResources().getString(R.string.lb_dashboard_bcgcoverage))) {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_71));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_childdforbcg));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_numbchildrecbcg));
                pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_73));

                checkExists = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");

                Log.d("TestOnButtonClick::", String.valueOf(checkExists));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");
                }
            } else if (strType.equals(getResources().getString(R.string.lb_dashboard_mcl))) {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_71));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_74));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_75));
                pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_75));

                checkExists = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");

                Log.d("TestOnButtonClick::", String.valueOf(checkExists));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");
                }
            } else if (strType.equals(getResources().getString(R.string.lb_dashboard_bdl))) {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_71));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_76));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_77));
                pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_77));

                checkExists = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");

                Log.d("TestOnButtonClick::", String.valueOf(checkExists));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");
                }
            } else if (strType.equals(getResources().getString(R.string.lb_dashboard_fi1yl))) {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_71));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_78));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_79));
                pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_79));

                checkExists = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");

                Log.d("TestOnButtonClick::", String.valueOf(checkExists));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");
                }
            } else if (strType.equals(getResources().getString(R.string.lb_dashboard_fil))) {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_71));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_80));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_81));
                pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_81));

                checkExists = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");

                Log.d("TestOnButtonClick::", String.valueOf(checkExists));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");
                }
            } else if (strType.equals(getResources().getString(R.string.lb_dashboard_lbwrl))) {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_71));
                // The weight bound is appended to each of the three count headers, so all of them
                // state the same threshold.
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_82) + "(<2.5 kgs)");
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_83) + "(<2.5 kgs)");
                pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_83) + "(<2.5 kgs)");

                checkExists = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");

                Log.d("TestOnButtonClick::", String.valueOf(checkExists));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");
                }
            }
        }

        // Each record adds one row of five cells. An empty list produces a table with only the
        // header row.
        for (RecordsListItem recordsListItem : records) {
            Log.d("recordListItem:", recordsListItem.toString());
            pdfPTable.addCell(recordsListItem.getVillageName());
            pdfPTable.addCell(recordsListItem.getFirst_count());
            pdfPTable.addCell(recordsListItem.getSec_count());
            pdfPTable.addCell(recordsListItem.getThird_count());
            pdfPTable.addCell(recordsListItem.getFour_count());
        }

        // The writer must be attached before open(), because content added to a Document reaches a
        // file only through a PdfWriter registered beforehand. If the file stream cannot be
        // opened, the exception is only printed and the steps below still run.
        document = new Document();
        try {
            PdfWriter.getInstance(document, new FileOutputStream(file));
        } catch (DocumentException documentException) {
            documentException.printStackTrace();
        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
        }
        // Everything added from here on goes to the writer attached above, in the order it is
        // added.
        document.open();

        paragraph = new Paragraph();
        try {
            document.add(paragraph);
        } catch (DocumentException documentException) {
            documentException.printStackTrace();
        }

        try {
            // The table is added before the filter and indicator lines, so in the PDF the rows
            // come first and the summary follows them.
            document.add(pdfPTable);
        } catch (DocumentException documentException) {
            documentException.printStackTrace();
        }

        document.addCreationDate();
        // The filters are read at export time, so the PDF lists what the spinners show now. All
        // five spinners need a selected item, because getSelectedItem() returns null otherwise and
        // toString() would then throw.
        strBlock = sp_block.getSelectedItem().toString();
        strVillage = sp_villages.getSelectedItem().toString();
        strFinancialYear = sp_financial_year.getSelectedItem().toString();
        strSubCenter = sp_sub_center.getSelectedItem().toString();
        strASHA = sp_asha.getSelectedItem().toString();
        try {
            // Each label resource is followed directly by its value, so any separator must come
            // from the resource text itself.
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_22) + strBlock));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_23) + strVillage));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_24) + strFinancialYear));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_25) + strSubCenter));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_26) + strASHA));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_27) + strType));

            // These lines read back the TextViews set above, so the PDF shows the same counts and
            // percentages as the screen. The percent text already ends in "%", giving lines such
            // as label + " % " + "77%".
            document.add(new Paragraph(getResources().getString(R.string.lb_dim_bcgc) + tvImBCGCount.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dim_bcgc) + " % " + tvImBCGPercent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_mc) + tvImMEASLECount.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_mc) + " % " + tvImMEASLEPercent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_bd) + tvImBirthDoseCount.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_bd) + " % " + tvImBirthDosePercent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_fi1y) + tvImImm1YearCount.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_fi1y) + " % " + tvImImm1YearPercent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_fi) + tvImImmCount.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_fi) + " % " + tvImImmPercent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_lbwr) + tvImLBWCount.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_lbwr) + " % " + tvImLBWPercent.getText()));
        } catch (DocumentException documentException) {
            documentException.printStackTrace();
        }
    }
/**
 * Dashboard screen holding the filter spinners, the database adapter and the state of the
 * critical-indicator PDF export. case7 reuses the document, table and file fields on every call
 * instead of keeping them local.
 */


    /**
     * Fills the critical indicator counts for the selected financial year and
     * writes the table of the selected indicator, with a summary, into a PDF file.
     */
    private void case7() {
        // strType is the label currently shown on screen. It selects the table layout by exact
        // string equality and goes into the output file name unchanged.
        strType = (String) ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).getText();
        Log.d("strType:CI", strType);
        // These two names are read fresh on every call and decide between beneficiary-level and
        // village-level tables. When non-empty, the name also prefixes the file name.
        strANMName4 = (String) ((TextView) regCountView.findViewById(R.id.tv_sub_centre_name)).getText();
        Log.d("strANMName:CI4", strANMName4);
        strANMName6 = (String) ((TextView) sixCountView.findViewById(R.id.tv_sub_centre_name)).getText();
        Log.d("strANMName:CI6", strANMName6);
        String strANM = getResources().getString(R.string.lb_dashboard_anm) + strANMName;
        Toast.makeText(this, strANM, Toast.LENGTH_LONG).show();
        // cFinancialYear is read once and used for every count query. The summary reads the same
        // spinner again later through strFinancialYear.
        String cFinancialYear = sp_financial_year.getSelectedItem().toString();
        int subcenterecount = 1;
        // getCount() is the number of rows returned. An empty result keeps the divisor at 1, so
        // the percentage is then simply the numerator's count times 100. Every query here passes
        // "" as its first argument together with the financial year selected at this moment.
        if (mydb.getTotalVillageBasedECCountFinancialYear("",cFinancialYear).getCount() != 0) {
            subcenterecount = mydb.getTotalVillageBasedECCountFinancialYear("",cFinancialYear).getCount();
        }
        // Divisors default to 1 so the percentages never divide by zero
        int subcenterpwcount = 1;
        if (mydb.getTotalVillageBasedPwCountFinancialYear("",cFinancialYear).getCount() != 0) {
            subcenterpwcount = mydb.getTotalVillageBasedPwCountFinancialYear("",cFinancialYear).getCount();
        }
        int subcenterchildcount = 1;
        if (mydb.getTotalVillageBasedChildCountFinancialYear("",cFinancialYear).getCount() != 0) {
            subcenterchildcount = mydb.getTotalVillageBasedChildCountFinancialYear("",cFinancialYear).getCount();
        }
        TextView cri_head_high_risk_count = (TextView) ci.findViewById(R.id.tv_cri_head_high_risk_count);
        TextView cri_head_high_risk_percent = (TextView) ci.findViewById(R.id.tv_cri_head_high_risk_percent);
        TextView cri_head_severe_count = (TextView) ci.findViewById(R.id.tv_cri_head_severe_count);
        TextView cri_head_severe_percent = (TextView) ci.findViewById(R.id.tv_cri_head_severe_percent);
        TextView cri_head_pw_due_count = (TextView) ci.findViewById(R.id.tv_cri_head_pw_due_count);
        TextView cri_head_pw_due_percent = (TextView) ci.findViewById(R.id.tv_cri_head_pw_due_percent);
        TextView cri_head_lbw_count = (TextView) ci.findViewById(R.id.tv_cri_head_lbw_count);
        TextView cri_head_lbw_percent = (TextView) ci.findViewById(R.id.tv_cri_head_lbw_percent);
        TextView cri_head_maternal_count = (TextView) ci.findViewById(R.id.tv_cri_head_maternal_count);
        TextView cri_head_maternal_percent = (TextView) ci.findViewById(R.id.tv_cri_head_maternal_percent);
        TextView cri_head_child_count = (TextView) ci.findViewById(R.id.tv_cri_head_child_count);
        TextView cri_head_child_percent = (TextView) ci.findViewById(R.id.tv_cri_head_child_percent);
        TextView cri_head_c_sec_count = (TextView) ci.findViewById(R.id.tv_cri_head_c_sec_count);
        TextView cri_head_c_sec_percent = (TextView) ci.findViewById(R.id.tv_cri_head_c_sec_percent);
        cri_head_high_risk_count.setText("" + mydb.getCriHighRiskVillageFinancialYear("",cFinancialYear).getCount());
        // Percentages use integer division and truncate. For example, 3 rows against a Pw count of
        // 40 give 300 / 40 = 7, not 7.5. The high-risk, severe, delivery-due, maternal and
        // C-section rates divide by the Pw count. The low-birth-weight and child rates divide by
        // the child count.
        cri_head_high_risk_percent.setText("" + ((mydb.getCriHighRiskVillageFinancialYear("",cFinancialYear).getCount() * 100) / subcenterpwcount) + "%");
        cri_head_severe_count.setText("" + mydb.getCriSevereVillageFinancialYear("",cFinancialYear).getCount());
        cri_head_severe_percent.setText("" + ((mydb.getCriSevereVillageFinancialYear("",cFinancialYear).getCount() * 100) / subcenterpwcount) + "%");
        cri_head_pw_due_count.setText("" + mydb.getCriPwDeliverynextMonthVillageFinancialYear("",cFinancialYear).getCount());
        cri_head_pw_due_percent.setText("" + ((mydb.getCriPwDeliverynextMonthVillageFinancialYear("",cFinancialYear).getCount() * 100) / subcenterpwcount) + "%");
        cri_head_lbw_count.setText("" + mydb.getLBWBasedVillage("",cFinancialYear).getCount());
        cri_head_lbw_percent.setText("" + ((mydb.getLBWBasedVillageFinancialYear("",cFinancialYear).getCount() * 100) / subcenterchildcount) + "%");
        cri_head_maternal_count.setText("" + mydb.getMaternalDeathsBasedVillageFinancialYear("",cFinancialYear).getCount());
        cri_head_maternal_percent.setText("" + ((mydb.getMaternalDeathsBasedVillageFinancialYear("",cFinancialYear).getCount() * 100) / subcenterpwcount) + "%");
        cri_head_child_count.setText("" + mydb.getChildDeathsVillageFinancialYear("",cFinancialYear).getCount());
        cri_head_child_percent.setText("" + ((mydb.getChildDeathsVillageFinancialYear("",cFinancialYear).getCount() * 100) / subcenterchildcount) + "%");
        cri_head_c_sec_count.setText("" + mydb.getTotalCSectionDeliveiersBasedVillageFinancialYear("",cFinancialYear).getCount());
        cri_head_c_sec_percent.setText("" + ((mydb.getTotalCSectionDeliveiersBasedVillageFinancialYear("",cFinancialYear).getCount() * 100) / subcenterpwcount) + "%");
        // The beneficiary-level tables are used only when the matching sub-centre name is
        // non-empty. The first two indicator types use the name from regCountView, and the rest
        // use the one from sixCountView. With an empty name, the village-level tables in the final
        // else are built instead.
        if (!strANMName4.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_hrpwprlist))) {
            Log.d("TextVisibility:", "Visible");
            // The table fills row by row, so each record must add exactly as many cells as the
            // column count given here. That is four in these tables, and five in the tables that
            // also read getFour_count. One extra or missing cell shifts every later row. The
            // header cells are just the first row and are not marked to repeat on later pages.
            pdfPTable = new PdfPTable(4);
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            // checkExists is only assigned inside this log argument. Dropping the log call would
            // leave checkExists holding the path from an earlier call, so the exists and delete
            // below would act on the wrong file. Every branch below relies on this in the same
            // way.
            Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, strANMName4 + "Dashboard_CriticalIndicator_"
                    + strType + ".pdf")));
            // Any earlier report with the same name is deleted first, so the file holds only this
            // run's output. The name is the sub-centre name, a fixed part and the label as shown.
            // For example, "S1" and "T List" give "S1Dashboard_CriticalIndicator_T List.pdf".
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName4 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName4 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            }
            // Cells come from the record getters in the same order for every layout, village name
            // first, whatever the header above says. Each header has to follow that order. If
            // records is empty, the table holds only its header row.
            for (RecordsListItem recordListItem : records) {
                Log.d("recordListItem:", recordListItem.toString());
                pdfPTable.addCell(recordListItem.getVillageName());
                pdfPTable.addCell(recordListItem.getFirst_count());
                pdfPTable.addCell(recordListItem.getSec_count());
                pdfPTable.addCell(recordListItem.getThird_count());
            }
        } else if (!strANMName4.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_sapwpl))) {
            Log.d("TextVisibility:", "Visible");
            pdfPTable = new PdfPTable(4);
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, strANMName4 + "Dashboard_CriticalIndicator_"
                    + strType + ".pdf")));
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName4 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName4 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            }
            for (RecordsListItem recordListItem : records) {
                Log.d("recordListItem:", recordListItem.toString());
                pdfPTable.addCell(recordListItem.getVillageName());
                pdfPTable.addCell(recordListItem.getFirst_count());
                pdfPTable.addCell(recordListItem.getSec_count());
                pdfPTable.addCell(recordListItem.getThird_count());
            }
        } else if (!strANMName6.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_pwddl))) {
            Log.d("TextVisibility:", "Visible");
            // The fifth header column is matched by getFour_count in each record row below.
            pdfPTable = new PdfPTable(5);
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_"
                    + strType + ".pdf")));
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            }
            for (RecordsListItem recordListItem : records) {
                Log.d("recordListItem:", recordListItem.toString());
                pdfPTable.addCell(recordListItem.getVillageName());
                pdfPTable.addCell(recordListItem.getFirst_count());
                pdfPTable.addCell(recordListItem.getSec_count());
                pdfPTable.addCell(recordListItem.getThird_count());
                pdfPTable.addCell(recordListItem.getFour_count());
            }
        } else if (!strANMName6.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_cwlt2p5k) + " 2.5 Kgs " + getResources().getString(R.string.lb_dashboard_list))) {
            Log.d("TextVisibility:", "Visible");
            pdfPTable = new PdfPTable(5);
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_"
                    + strType + ".pdf")));
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            }
            for (RecordsListItem recordListItem : records) {
                Log.d("recordListItem:", recordListItem.toString());
                pdfPTable.addCell(recordListItem.getVillageName());
                pdfPTable.addCell(recordListItem.getFirst_count());
                pdfPTable.addCell(recordListItem.getSec_count());
                pdfPTable.addCell(recordListItem.getThird_count());
                pdfPTable.addCell(recordListItem.getFour_count());
            }
        } else if (!strANMName6.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_mdrl))) {
            Log.d("TextVisibility:", "Visible");
            pdfPTable = new PdfPTable(5);
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_"
                    + strType + ".pdf")));
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            }
            for (RecordsListItem recordListItem : records) {
                Log.d("recordListItem:", recordListItem.toString());
                pdfPTable.addCell(recordListItem.getVillageName());
                pdfPTable.addCell(recordListItem.getFirst_count());
                pdfPTable.addCell(recordListItem.getSec_count());
                pdfPTable.addCell(recordListItem.getThird_count());
                pdfPTable.addCell(recordListItem.getFour_count());
            }
        } else if (!strANMName6.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_1))) {
            Log.d("TextVisibility:", "Visible");
            pdfPTable = new PdfPTable(5);
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_"
                    + strType + ".pdf")));
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            }
            for (RecordsListItem recordListItem : records) {
                Log.d("recordListItem:", recordListItem.toString());
                pdfPTable.addCell(recordListItem.getVillageName());
                pdfPTable.addCell(recordListItem.getFirst_count());
                pdfPTable.addCell(recordListItem.getSec_count());
                pdfPTable.addCell(recordListItem.getThird_count());
                pdfPTable.addCell(recordListItem.getFour_count());
            }
        } else if (!strANMName6.isEmpty() && strType.equals(getResources().getString(R.string.lb_constants_2))) {
            Log.d("TextVisibility:", "Visible");
            pdfPTable = new PdfPTable(5);
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_"
                    + strType + ".pdf")));
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            }
            for (RecordsListItem recordListItem : records) {
                Log.d("recordListItem:", recordListItem.toString());
                pdfPTable.addCell(recordListItem.getVillageName());
                pdfPTable.addCell(recordListItem.getFirst_count());
                pdfPTable.addCell(recordListItem.getSec_count());
                pdfPTable.addCell(recordListItem.getThird_count());
                pdfPTable.addCell(recordListItem.getFour_count());
            }
        } else {
            // If strType matches none of the labels below, pdfPTable and file are not reassigned
            // and keep whatever an earlier call left in them. On the first call both are still
            // null. Village-level file names carry no sub-centre prefix, so they do not share a
            // name with the prefixed files for the same type.
            Log.d("TextVisibility:", "Gone");
            if (strType.equals(getResources().getString(R.string.lb_dashboard_hrpwprlist))) {
                pdfPTable = new PdfPTable(4);
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_4));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_hrpwpr));
                pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_5));
                Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, "Dashboard_CriticalIndicator_"
                        + strType + ".pdf")));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                }
                for (RecordsListItem recordListItem : records) {
                    Log.d("recordListItem:", recordListItem.toString());
                    pdfPTable.addCell(recordListItem.getVillageName());
                    pdfPTable.addCell(recordListItem.getFirst_count());
                    pdfPTable.addCell(recordListItem.getSec_count());
                    pdfPTable.addCell(recordListItem.getThird_count());
                }
            } else if (strType.equals(getResources().getString(R.string.lb_dashboard_sapwpl))) {
                pdfPTable = new PdfPTable(4);
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_4));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_sapwp));
                pdfPTable.addCell("% " + getResources().getString(R.string.lb_dashboard_sapwp));
                Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, "Dashboard_CriticalIndicator_"
                        + strType + ".pdf")));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                }
                for (RecordsListItem recordListItem : records) {
                    Log.d("recordListItem:", recordListItem.toString());
                    pdfPTable.addCell(recordListItem.getVillageName());
                    pdfPTable.addCell(recordListItem.getFirst_count());
                    pdfPTable.addCell(recordListItem.getSec_count());
                    pdfPTable.addCell(recordListItem.getThird_count());
                }
            } else if (strType.equals(getResources().getString(R.string.lb_dashboard_pwddl))) {
                pdfPTable = new PdfPTable(5);
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwreg));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_84));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_85));
                pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_85));
                Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, "Dashboard_CriticalIndicator_"
                        + strType + ".pdf")));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                }
                for (RecordsListItem recordListItem : records) {
                    Log.d("recordListItem:", recordListItem.toString());
                    pdfPTable.addCell(recordListItem.getVillageName());
                    pdfPTable.addCell(recordListItem.getFirst_count());
                    pdfPTable.addCell(recordListItem.getSec_count());
                    pdfPTable.addCell(recordListItem.getThird_count());
                    pdfPTable.addCell(recordListItem.getFour_count());
                }
            } else if (strType.equals(getResources().getString(R.string.lb_dashboard_cwlt2p5k) + " 2.5 Kgs " + getResources().getString(R.string.lb_dashboard_list))) {
                pdfPTable = new PdfPTable(5);
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_51));
                pdfPTable.addCell("Child with weight less than 2.5 Kgs");
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pcwlt2p5k));
                Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, "Dashboard_CriticalIndicator_"
                        + strType + ".pdf")));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                }
                for (RecordsListItem recordListItem : records) {
                    Log.d("recordListItem:", recordListItem.toString());
                    pdfPTable.addCell(recordListItem.getVillageName());
                    pdfPTable.addCell(recordListItem.getFirst_count());
                    pdfPTable.addCell(recordListItem.getSec_count());
                    pdfPTable.addCell(recordListItem.getThird_count());
                    pdfPTable.addCell(recordListItem.getFour_count());
                }
            } else if (strType.equals(getResources().getString(R.string.lb_dashboard_mdrl))) {
                pdfPTable = new PdfPTable(5);
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_47));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_87));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_88));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_89));
                Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, "Dashboard_CriticalIndicator_"
                        + strType + ".pdf")));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                }
                for (RecordsListItem recordListItem : records) {
                    Log.d("recordListItem:", recordListItem.toString());
                    pdfPTable.addCell(recordListItem.getVillageName());
                    pdfPTable.addCell(recordListItem.getFirst_count());
                    pdfPTable.addCell(recordListItem.getSec_count());
                    pdfPTable.addCell(recordListItem.getThird_count());
                    pdfPTable.addCell(recordListItem.getFour_count());
                }
            } else if (strType.equals(getResources().getString(R.string.lb_dashboard_1))) {
                pdfPTable = new PdfPTable(5);
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_71));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_90));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_91));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_92));
                Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, "Dashboard_CriticalIndicator_"
                        + strType + ".pdf")));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                }
                for (RecordsListItem recordListItem : records) {
                    Log.d("recordListItem:", recordListItem.toString());
                    pdfPTable.addCell(recordListItem.getVillageName());
                    pdfPTable.addCell(recordListItem.getFirst_count());
                    pdfPTable.addCell(recordListItem.getSec_count());
                    pdfPTable.addCell(recordListItem.getThird_count());
                    pdfPTable.addCell(recordListItem.getFour_count());
                }
            } else if (strType.equals(getResources().getString(R.string.lb_constants_2))) {
                pdfPTable = new PdfPTable(5);
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_39));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_40));
                pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_40));
                Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, "Dashboard_CriticalIndicator_"
                        + strType + ".pdf")));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                }
                for (RecordsListItem recordListItem : records) {
                    Log.d("recordListItem:", recordListItem.toString());
                    pdfPTable.addCell(recordListItem.getVillageName());
                    pdfPTable.addCell(recordListItem.getFirst_count());
                    pdfPTable.addCell(recordListItem.getSec_count());
                    pdfPTable.addCell(recordListItem.getThird_count());
                    pdfPTable.addCell(recordListItem.getFour_count());
                }
            }
        }
        document = new Document();
        // Errors while creating the file or the writer are only printed, and the method carries on
        // with the remaining steps.
        try {
            PdfWriter.getInstance(document, new FileOutputStream(file));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The writer must be attached by getInstance before open, so that the content added
        // afterwards reaches the file.
        document.open();
        paragraph = new Paragraph();
        try {
            document.add(paragraph);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        try {
            document.add(pdfPTable);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        document.addCreationDate();
        // The filter values are read here, when the summary is written. getSelectedItem() returns
        // null for a spinner with nothing selected, so every spinner must have a selection at this
        // point.
        strBlock = sp_block.getSelectedItem().toString();
        strVillage = sp_villages.getSelectedItem().toString();
        strFinancialYear = sp_financial_year.getSelectedItem().toString();
        strSubCenter = sp_sub_center.getSelectedItem().toString();
        strASHA = sp_asha.getSelectedItem().toString();
        try {
            // The summary follows the table and copies its numbers back from the TextViews filled
            // at the top of the method. Those setText calls must therefore run before this block.
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_22) + this.strBlock));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_23) + this.strVillage));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_24) + this.strFinancialYear));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_25) + this.strSubCenter));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_26) + this.strASHA));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_27) + this.strType));
            document.add(new Paragraph(getResources().getString(R.string.lb_constants_5) + cri_head_high_risk_count.getText()));
            // The percent text already ends in "%", so this line reads the label, then " % ", then
            // a value such as "7%".
            document.add(new Paragraph(getResources().getString(R.string.lb_constants_5) + " % " + cri_head_high_risk_percent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_constants_6) + cri_head_severe_count.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_constants_6) + " % " + cri_head_severe_percent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_pwdd) + cri_head_pw_due_count.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_pwdd) + " % " + cri_head_pw_due_percent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_cwlt2p5k) + cri_head_lbw_count.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_cwlt2p5k) + " % " + cri_head_lbw_percent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_mdr) + cri_head_maternal_count.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_mdr) + " % " + cri_head_maternal_percent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_cdr) + cri_head_child_count.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_cdr) + " % " + cri_head_child_percent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_2) + cri_head_c_sec_count.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_2) + " % " + cri_head_c_sec_percent.getText()));
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }
/**
 * Dashboard screen that also writes the registration summary shown on it to a PDF report.
 */



    /*-----------------------------------------------------------------------creating pdf-----------------------------------------------------------------------*/

    private void case8() {


        // The cast assumes the label text was set as a plain String. Styled text would make it
        // throw ClassCastException.
        TextView tv_sub_centre_name = 	(TextView) findViewById(R.id.tv_indicator_name_sub_indicator);

        strType = (String) tv_sub_centre_name.getText();

        Log.d("strType:",strType);

        // The name is looked up inside regCountView, not in the activity's own layout.
        TextView tv_ANM_name = 	(TextView) regCountView.findViewById(R.id.tv_sub_centre_name);

        strANMName =(String) tv_ANM_name.getText();

        Log.d("strANMName:",strANMName);


        /*-------------------------------------------------------------------------set table header-----------------------------------------------------------------------*/
        pdfPTable = new PdfPTable(4);

        // Sums the estimates over every row the cursor returns. An empty cursor leaves all three
        // at 0, which makes each percentage division below throw.
        c= mydb.getVillagePro1();
        int estiECInthisVillage = 0;
        int estiPwInthisVillage = 0;
        int estiChildInthisVillage = 0;

        if(c.moveToFirst()){
            do{
                estiECInthisVillage +=c.getInt(c.getColumnIndex("eligible_couple"));
                estiPwInthisVillage +=c.getInt(c.getColumnIndex("estimated_pw"));
                estiChildInthisVillage +=c.getInt(c.getColumnIndex("estimated_infant"));
            }while (c.moveToNext());
        }


        if(mydb.getTotalVillageBasedECCount("").getCount()!=0){
            mydb.getTotalVillageBasedECCount("").getCount();
        }

        if(mydb.getTotalVillageBasedPwCount("").getCount()!=0){
            mydb.getTotalVillageBasedPwCount("").getCount();
        }

        if(mydb.getTotalVillageBasedChildCount("").getCount()!=0){
            mydb.getTotalVillageBasedChildCount("").getCount();
        }

        // a zero estimate makes the division throw; the percentages are then left as they are
        try {
            ((TextView) reg.findViewById(R.id.tv_reg_head_reg_ec_count)).setText(""+mydb.getTotalVillageBasedECCount("").getCount());
            ((TextView) reg.findViewById(R.id.tv_reg_head_reg_ec_percent)).setText((mydb.getTotalVillageBasedECCount("").getCount()*100/estiECInthisVillage)+"%");
            ((TextView) reg.findViewById(R.id.tv_reg_head_pw_count)).setText(""+mydb.getTotalVillageBasedPwCount("").getCount());
            ((TextView) reg.findViewById(R.id.tv_reg_head_pw_percent)).setText((mydb.getTotalVillageBasedPwCount("").getCount()*100/estiPwInthisVillage)+"%");
            ((TextView) reg.findViewById(R.id.tv_reg_head_child_count)).setText(""+mydb.getTotalVillageBasedChildCount("").getCount());
            ((TextView) reg.findViewById(R.id.tv_reg_head_child_percent)).setText((mydb.getTotalVillageBasedChildCount("").getCount()*100/estiChildInthisVillage)+"%");
        }catch (Exception ignored){

        }

        // A non-empty name read from regCountView selects the per-beneficiary columns and a file
        // name prefixed with that name. Otherwise the per-village columns and an unprefixed name
        // are used. If strType matches none of the three labels, no header row is added and file
        // keeps whatever an earlier call set.
        if(!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_constants_4))){
            Log.d("TextVisibility:","Visible");
            // The four header cells form the first row of the four-column table.
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));

            // Both sides of the check build the same path, for example name +
            // "Dashboard_Registration_" + type + ".pdf". An existing report is deleted, so each
            // call replaces it rather than adding a second file.
            checkExists =new File(dir,strANMName+"Dashboard_Registration_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists())
            {
                checkExists.delete();
                file = new File(dir, strANMName+"Dashboard_Registration_"+strType+".pdf");
            }
            else
            {file = new File(dir,strANMName+"Dashboard_Registration_"+strType+".pdf");}


        }

        else if(!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_pregwoman))){
            Log.d("TextVisibility:","Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));

            checkExists =new File(dir,strANMName+"Dashboard_Registration_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists())
            {
                checkExists.delete();
                file = new File(dir, strANMName+"Dashboard_Registration_"+strType+".pdf");
            }
            else
            {file = new File(dir,strANMName+"Dashboard_Registration_"+strType+".pdf");}
        }

        else if(!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_child))){
            Log.d("TextVisibility:","Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));

            checkExists =new File(dir,strANMName+"Dashboard_Registration_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists())
            {
                checkExists.delete();
                file = new File(dir, strANMName+"Dashboard_Registration_"+strType+".pdf");
            }
            else
            {file = new File(dir,strANMName+"Dashboard_Registration_"+strType+".pdf");}

        }
        else{
            Log.d("TextVisibility:","Gone");
            if(strType.equals(getResources().getString(R.string.lb_constants_4)))
            {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_estmec));
                pdfPTable.addCell(getResources().getString(R.string.lb_ad6_ec_reg));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_5));

                checkExists =new File(dir,"Dashboard_Registration_"+strType+".pdf");
                Log.d("TestOnButtonClick::",String.valueOf(checkExists));
                if(checkExists.exists())
                {
                    checkExists.delete();
                    file = new File(dir,"Dashboard_Registration_"+strType+".pdf");
                }
                else
                {file = new File(dir,"Dashboard_Registration_"+strType+".pdf");}

            }
            else if(strType.equals(getResources().getString(R.string.lb_dashboard_pregwoman)))
            {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_estmpw));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwreg));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwregsperc));

                checkExists =new File(dir,"Dashboard_Registration_"+strType+".pdf");
                Log.d("TestOnButtonClick::",String.valueOf(checkExists));
                if(checkExists.exists())
                {
                    checkExists.delete();
                    file = new File(dir,"Dashboard_Registration_"+strType+".pdf");
                }
                else
                {file = new File(dir,"Dashboard_Registration_"+strType+".pdf");}
            }
            else if(strType.equals(getResources().getString(R.string.lb_dashboard_child))) {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_estmchild));
                pdfPTable.addCell(getResources().getString(R.string.lb_ad6_child_reg));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_childregperc));

                checkExists =new File(dir,"Dashboard_Registration_"+strType+".pdf");
                Log.d("TestOnButtonClick::",String.valueOf(checkExists));
                if(checkExists.exists())
                {
                    checkExists.delete();
                    file = new File(dir,"Dashboard_Registration_"+strType+".pdf");
                }
                else
                {file = new File(dir,"Dashboard_Registration_"+strType+".pdf");}

            }

        }


        // Each record adds exactly four cells, one full row of the four-column table. iText only
        // renders a row once all its cells are filled, so a record adding fewer cells would shift
        // every later row. The loop variable hides the records field inside the loop.
        for (RecordsListItem records: records){
            Log.d("recordListItem:",records.toString());
            pdfPTable.addCell(records.getVillageName());
            pdfPTable.addCell(records.getFirst_count());
            pdfPTable.addCell(records.getSec_count());
            pdfPTable.addCell(records.getThird_count());
        }

        /*-------------------------------------------------------------------------to get pdf file-----------------------------------------------------------------------*/

        document = new Document();
        try {
            // A failure to create the writer is only printed. The method still goes on to open and
            // fill the document.
            PdfWriter.getInstance(document, new FileOutputStream(file));

        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        /*-------------------------------------------------------------------------to open pdf file-----------------------------------------------------------------------*/
        document.open();


        /*-------------------------------------------------------------------------to add paragraph file to pdf file-----------------------------------------------------------------------*/

        paragraph = new Paragraph();

        try {
            document.add(paragraph);
        } catch (DocumentException e1) {
            e1.printStackTrace();
        }

        try {
            document.add(pdfPTable);
        } catch (DocumentException e1) {
            e1.printStackTrace();
        }

        document.addCreationDate();

        /*-------------------------------------------------------------------------footer of pdf file-----------------------------------------------------------------------*/




        strBlock = sp_block.getSelectedItem().toString();
        // Like sp_block above, each of these spinners must have a selection. getSelectedItem
        // returns null on an empty spinner, and toString would then throw NullPointerException.
        strVillage = sp_villages.getSelectedItem().toString();
        strFinancialYear = sp_financial_year.getSelectedItem().toString();
        strSubCenter = sp_sub_center.getSelectedItem().toString();
        strASHA = sp_asha.getSelectedItem().toString();


        try {
            // Any DocumentException here skips the rest of the footer paragraphs, since they share
            // one try.
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_22)+strBlock));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_23)+strVillage));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_24)+strFinancialYear));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_25)+strSubCenter));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_26)+strASHA));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_27)+strType));
            // The footer copies the text now shown in reg's views, so it matches the screen. That
            // includes percentages left unchanged when a division failed above.
            document.add(new Paragraph(getResources().getString(R.string.lb_dkf_trec)+((TextView) reg.findViewById(R.id.tv_reg_head_reg_ec_count)).getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dkf_trec)+" % "+((TextView) reg.findViewById(R.id.tv_reg_head_reg_ec_percent)).getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dkf_tecpw)+((TextView) reg.findViewById(R.id.tv_reg_head_pw_count)).getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dkf_tecpw)+" % "+((TextView) reg.findViewById(R.id.tv_reg_head_pw_percent)).getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dkf_tec)+((TextView) reg.findViewById(R.id.tv_reg_head_child_count)).getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dkf_tec)+" % "+((TextView) reg.findViewById(R.id.tv_reg_head_child_percent)).getText()));

        } catch (DocumentException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void Phome(View v) {

    }

}
