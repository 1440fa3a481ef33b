/*
 * Shows a work-plan dashboard of due-service counts (antenatal visits, mother and child postnatal
 * care, infant immunizations) and high-risk counts, filtered by village, ASHA and financial year.
 * onCreate reads identity and facility extras from the launching intent, fills the village spinner
 * from the database, and wires spinner listeners that update the shared filter fields villageCode,
 * ashaCode and financialYear before calling bindData, which reruns one count query per tile
 * through DBAdapter. Tapping a service tile stores a list query built from the same filters in the
 * static MyConstant.workPlanQuery and opens the matching list activity with the incoming extras
 * forwarded. The low BP, high BP, hemoglobin, weight and LBW tiles open HighRisk_list with an
 * arep_id from 0 to 4 instead. Two tab buttons switch between the service-wise and high-risk
 * panels, and onResume refreshes the internet status icon.
 */
package org.norvotro.anmol.workplan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;

import org.norvotro.anmol.R;
import org.norvotro.anmol.dashboard.FilterQuery;
import org.norvotro.anmol.dashboard.PdfValueConstants;
import org.norvotro.anmol.eanmapp.AllConstants;
import org.norvotro.anmol.eanmapp.Anc_List;
import org.norvotro.anmol.eanmapp.ChildPnc_List;
import org.norvotro.anmol.eanmapp.Connectivity;
import org.norvotro.anmol.eanmapp.DBAdapter;
import org.norvotro.anmol.eanmapp.HighRisk_list;
import org.norvotro.anmol.eanmapp.Home;
import org.norvotro.anmol.eanmapp.Imnci_List;
import org.norvotro.anmol.eanmapp.PncVisit_List;
import org.norvotro.anmol.eanmapp.SuperActivity;
import org.norvotro.anmol.vhnd.MyConstant;

/**
 * Following class for show listing in Work Plan.
 */
public class WorkPlanStartSession extends AppCompatActivity implements View.OnClickListener {
	private static final String TAG = WorkPlanStartSession.class.getSimpleName();
	/**
	 * All queries on this screen, both the counts in bindData and the list queries built in
	 * onClick, go through this one DBAdapter instance.
	 */
	private DBAdapter mydb;// Object reference of DataBase Class

	// ---- For Village Filter
	private Cursor c;
	/**
	 * Filled in onCreate from the village tables; vilagesArray backs the village spinner and holds
	 * "All" at index 0 once any village row exists.
	 */
	private ArrayList<String> blocksArray, subCenterArray, vilagesArray;
	/**
	 * Backs the ASHA spinner; the village listener clears and rebuilds it on each village change,
	 * with a "Select" placeholder ahead of the database rows.
	 */
	private ArrayList<AshaWorkPlanPojo> ashaArray;
	/**
	 * Current filter values passed to every getQueryFromFilter call in bindData and onClick.
	 * Spinner listeners overwrite them and then call bindData, so the counts follow the latest
	 * selection; subCenterCode is only ever set to "All" in this class.
	 */
	private String villageCode = "", subCenterCode = "", ashaCode = "", financialYear = "";
	/**
	 * Last connectivity result from onResume; being static, it is shared across every instance of
	 * this activity.
	 */
	static boolean radio_on = false;
	ToggleButton internet_status;
	LinearLayout linearLayoutServiceWise, linearLayoutHighRisk;
	Spinner spin_village, spin_asha, spin_finance;
	/**
	 * Financial-year labels from AllConstants backing spin_finance; the listener treats positions
	 * 0 to 2 as special values rather than using their text.
	 */
	private ArrayList<String> subFinancialYearArray;
	Button btnTabServiceWise, btnTabHighRisk;
	View btnTabServiceWiseBar, btnTabHighRiskBar;
	// ----
	String asha_id, village1, chc1, subcenter1, block1, distt1, anm_id, language, state_code, district_code,
					healthblock_code, healthfacility_code, healthsubfacility_code, village_code, taluka_code,
					HealthFacility_Type;

	/**
	 * Tappable tiles, one per service or high-risk measure; each registers this activity as its
	 * click listener in findIds and is told apart by view id in onClick.
	 */
	LinearLayout linearLayout_Anc1, linearLayout_Anc2, linearLayout_Anc3, linearLayout_Anc4,
			linearLayout_MotherPnc, linearLayout_ChildPnc, linearLayout_Bcg, linearLayout_HepB,
			linearLayout_VitK, linearLayout_Opv, linearLayout_6Weeks, linearLayout_10Weeks,
			linearLayout_14Weeks, linearLayout_9Months, linearLayout_FullImmunization, linearLayout_VitaminDose,
			linearLayout_LowBp, linearLayout_HighBp, linearLayout_Hemoglobin, linearLayout_Weight,
			linearLayout_Lbw, linearLayout_Extra;

	/**
	 * Count labels written by bindData, each showing the row count of the query for the tile it
	 * sits in.
	 */
	TextView text_val_anc_1, text_val_anc_2, text_val_anc_3, text_val_anc_4, text_val_mother_pnc,
			text_val_child_pnc, text_val_bcg, text_val_hep_b, text_val_vit_k, text_val_opv,
			text_val_6_weeks, text_val_10_weeks, text_val_14_weeks, text_val_9Months,
			text_val_full_immunization, text_val_vitamin_dose, text_val_low_bp, text_val_high_bp,
			text_val_hemoblobin, text_val_weight, text_val_lbw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects a window feature request once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.workplan_start_session);
		Log.v(TAG, "********* " + TAG + " *********");

		internet_status = (ToggleButton) findViewById(R.id.internet_status);
		// Extras are optional; without them every identity and facility field stays null and is
		// forwarded as null to the list activities.
		final Bundle getValues = getIntent().getExtras();
		if (getValues != null) {
			asha_id = getValues.getString("asha_id");
			village1 = getValues.getString("village");
			chc1 = getValues.getString("chc");
			subcenter1 = getValues.getString("subcenter");
			block1 = getValues.getString("block");
			distt1 = getValues.getString("distt");
			anm_id = getValues.getString("anm_id");
			language = getValues.getString("language");
			state_code = getValues.getString("state_code");
			district_code = getValues.getString("district_code");
			healthblock_code = getValues.getString("healthblock_code");
			healthfacility_code = getValues.getString("healthfacility_code");
			healthsubfacility_code = getValues.getString("healthsubfacility_code");
			village_code = getValues.getString("village_code");
			taluka_code = getValues.getString("taluka_code");
			HealthFacility_Type = getValues.getString("HealthFacility_Type");
		}

		mydb = DBAdapter.getInstance(this);
		((TextView) findViewById(R.id.tvheading)).setText("Work Plan");
		// findIds must run before the spinner setup below, which dereferences spin_village,
		// spin_asha and spin_finance. It ends with a bindData call, which therefore runs while
		// villageCode, ashaCode and financialYear still hold their empty-string defaults.
		findIds();
		// The "Select" sentinel means no ASHA is chosen; the ASHA listener sets the same value for
		// position 0.
		ashaCode = "Select";
		// ---- For Village Filter
		Cursor cursorVillageDetail = mydb.getVillageDetails1();
		blocksArray = new ArrayList<>();
		subCenterArray = new ArrayList<>();
		vilagesArray = new ArrayList<>();
		ashaArray = new ArrayList<>();
		// For Next Session Due Date
		Calendar fromDate = Calendar.getInstance();
		int year = fromDate.get(Calendar.YEAR);
		int month = fromDate.get(Calendar.MONTH) + 1;
		int date = fromDate.get(Calendar.DAY_OF_MONTH);
		// Stores today's date as year-month-day text: the zero-based Calendar month gets +1 and
		// each part is zero-padded, so month index 2 becomes "03", day 7 becomes "07" and the year
		// is padded to four digits.
		MyConstant.nextSessionDueDate = String.format("%04d", year) + "-" + String.format("%02d", (month)) + "-"
				+ String.format("%02d", date);
		// -----
		while (cursorVillageDetail.moveToNext()) {
			String blockName = cursorVillageDetail.getString(cursorVillageDetail.getColumnIndex("Block_Name"));
			String subCenterName = cursorVillageDetail.getString(cursorVillageDetail.getColumnIndex("SubPhc_Name"));
			if (!blocksArray.contains(blockName) && blockName != null) {
				blocksArray.add(blockName);
			}
			if (!subCenterArray.contains(subCenterName) && subCenterName != null) {
				subCenterArray.add(subCenterName);
			}
		}
		// Closed once read; only the two name lists built from it are kept.
		cursorVillageDetail.close();
		// for village list
		Cursor villageCursor = mydb.getVillagesNewList("");
		while (villageCursor.moveToNext()) {
			if (vilagesArray.size() == 0) {
				vilagesArray.add("All");
			}
			vilagesArray.add(villageCursor.getString(villageCursor.getColumnIndex("village_name")));
		}
		villageCursor.close();
		// subCenterCode is not changed after this point, so every count and list query uses the
		// sub-centre value "All".
		subCenterCode = "All";
		// Index 0 is the "All" entry added by the loop above, so the screen starts with no village
		// filter. When getVillagesNewList returns no rows the list is empty, and "All" is used
		// directly.
		villageCode = vilagesArray.isEmpty() ? "All" : vilagesArray.get(0).toString();
		// Uses the platform spinner row layouts; the spinner starts on index 0, which is "All"
		// whenever any villages were found.
		ArrayAdapter<String> villageAdapter = new ArrayAdapter<>(WorkPlanStartSession.this,
				android.R.layout.simple_spinner_item, vilagesArray);
		villageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin_village.setAdapter(villageAdapter);
		// Android reports the initial selection through onItemSelected once the spinner is laid
		// out, so this listener also runs for the starting entry and rebuilds the ASHA list and
		// counts for it.
		spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				// Each village change empties the ASHA list first so entries from the previous
				// village do not linger; the whole block sits in a try whose catch ignores errors,
				// and bindData still runs afterwards either way.
				try {
					ashaArray.clear();
					String villagename = arg0.getItemAtPosition(pos).toString();
					PdfValueConstants.pdfVillageName = villagename;// For
																	// Storing
																	// Village
																	// Name for
																	// PDF
					if (villagename.equalsIgnoreCase("ALL") || villagename.equalsIgnoreCase("MCTS Entry")) {
						villageCode = villagename;// For All and MCTS Entry
					} else {
						// Any other name is resolved to its code; if the lookup returns no row,
						// villageCode keeps the value from the previous selection.
						c = mydb.getVillageCode(villagename);
						if (c.moveToFirst()) {
							villageCode = c.getString(c.getColumnIndex("village_code"));
						}
						c.close();
					}
					// for asha(ashaCode,ashaName)
					c = mydb.getSelectAsha1(villageCode);
					// The ASHA query receives either the resolved village code or the raw "All" or
					// "MCTS Entry" text when one of those was picked.
					if (c != null) {
						if (c.moveToFirst()) {
							do {
								// The placeholder is added only before the first real row, so an
								// empty result leaves ashaArray empty instead of holding a lone
								// "Select".
								if (ashaArray.size() == 0) {
									AshaWorkPlanPojo ashaPojo = new AshaWorkPlanPojo();
									ashaPojo.setAshaName("Select");
									ashaPojo.setAshaCode("Select");
									ashaPojo.setVillageCode("All");
									ashaArray.add(ashaPojo);
								}
								AshaWorkPlanPojo pojo = new AshaWorkPlanPojo();
								pojo.setAshaName(c.getString(c.getColumnIndex("asha_name")));
								pojo.setAshaCode(c.getString(c.getColumnIndex("asha_code")));
								pojo.setVillageCode(c.getString(c.getColumnIndex("village_code")));
								ashaArray.add(pojo);
							} while (c.moveToNext());
							// A new adapter is set only when rows were found; ArrayAdapter labels
							// each row with the item's toString(), so AshaWorkPlanPojo's toString
							// decides what the spinner shows.
							ArrayAdapter<AshaWorkPlanPojo> ashaAdapter = new ArrayAdapter<>(
									WorkPlanStartSession.this, android.R.layout.simple_spinner_item, ashaArray);
							ashaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							ashaAdapter.notifyDataSetChanged();
							spin_asha.setAdapter(ashaAdapter);
						}
						c.close();
					}
					// No ASHAs for this village: the filter falls back to "Select" and an adapter
					// over the empty list replaces the old one, so the spinner no longer shows the
					// previous village's ASHAs.
					if (ashaArray.isEmpty()) {
						ashaCode = "Select";
						ArrayAdapter<AshaWorkPlanPojo> emptyAdapter = new ArrayAdapter<>(
								WorkPlanStartSession.this, android.R.layout.simple_spinner_item, ashaArray);
						spin_asha.setAdapter(emptyAdapter);
					}
				} catch (Exception e) {

				}
				// Recounts every tile with the new villageCode, and with ashaCode if it was reset
				// above.
				bindData();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// The village listener reads ashaArray through the field when it fires, so it fills this
		// list rather than the one created earlier; until it runs, the ASHA spinner has nothing to
		// show.
		ashaArray = new ArrayList<>();
		ArrayAdapter<AshaWorkPlanPojo> ashaAdapter = new ArrayAdapter<>(WorkPlanStartSession.this,
		android.R.layout.simple_spinner_item, ashaArray);
		spin_asha.setAdapter(ashaAdapter);
		spin_asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				// Position 0 is the "Select" placeholder added by the village listener, so it maps
				// back to the sentinel instead of a real code.
				if (pos == 0) {
					ashaCode = "Select";
				} else {
					// The cast holds because the adapter set by the village listener contains only
					// AshaWorkPlanPojo items; getAshaCode returns the value read from the
					// asha_code column.
					AshaWorkPlanPojo pojo = (AshaWorkPlanPojo) arg0.getItemAtPosition(pos);
					ashaCode = pojo.getAshaCode();
				}
				bindData();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// Financial Year List
		subFinancialYearArray = new ArrayList<>();
		// The list must hold at least two entries, since getItemAtPosition(1) below reads index 1
		// directly.
		subFinancialYearArray = AllConstants.getFinanciialYeayList();
		ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(WorkPlanStartSession.this,
		android.R.layout.simple_spinner_item, subFinancialYearArray);
		yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin_finance.setAdapter(yearAdapter);
		// Seeds financialYear with the label at index 1 before any selection event; the listener
		// replaces it once the spinner reports a position.
		financialYear = spin_finance.getItemAtPosition(1).toString();
		spin_finance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				// Position mapping: 0 and 1 both mean "All", 2 means the current financial year
				// computed by AllConstants, and any later position passes its own label, so
				// position 4 passes the fifth label unchanged.
				if (pos == 0 || pos == 1) {
					financialYear = "All";
				} else if (pos == 2) {
					financialYear = AllConstants.getCurrentFinancialYear();
				} else {
					financialYear = spin_finance.getItemAtPosition(pos).toString();
				}
				bindData();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// Runs onClick for the service tab so the screen opens on the service-wise panel with the
		// matching tab colours.
		btnTabServiceWise.callOnClick();
	}

	/**
	 * Find the Views in the layout
	 */
	private void findIds() {
		linearLayoutServiceWise = (LinearLayout) findViewById(R.id.linearLayoutServiceWise);
		linearLayoutHighRisk = (LinearLayout) findViewById(R.id.linearLayoutHighRisk);
		btnTabServiceWiseBar = (View) findViewById(R.id.btnTabServiceWiseBar);
		btnTabHighRiskBar = (View) findViewById(R.id.btnTabHighRiskBar);
		btnTabServiceWise = (Button) findViewById(R.id.btnTabServiceWise);
		btnTabHighRisk = (Button) findViewById(R.id.btnTabHighRisk);

		ListView lv = (ListView) findViewById(R.id.lv_start_session_pw);
		ListView lv_end = (ListView) findViewById(R.id.lv_start_session_child);
		spin_village = (Spinner) findViewById(R.id.spin_village);
		spin_asha = (Spinner) findViewById(R.id.spin_asha);
		spin_finance = (Spinner) findViewById(R.id.spin_finance);

		// Both tab buttons and every tile share this activity as their listener; onClick routes
		// them by view id.
		btnTabServiceWise.setOnClickListener(this);
		btnTabHighRisk.setOnClickListener(this);
		linearLayout_Anc1 = (LinearLayout) findViewById(R.id.linearLayout_Anc1);
		linearLayout_Anc2 = (LinearLayout) findViewById(R.id.linearLayout_Anc2);
		linearLayout_Anc3 = (LinearLayout) findViewById(R.id.linearLayout_Anc3);
		linearLayout_Anc4 = (LinearLayout) findViewById(R.id.linearLayout_Anc4);
		linearLayout_MotherPnc = (LinearLayout) findViewById(R.id.linearLayout_MotherPnc);
		linearLayout_ChildPnc = (LinearLayout) findViewById(R.id.linearLayout_ChildPnc);
		linearLayout_Bcg = (LinearLayout) findViewById(R.id.linearLayout_Bcg);
		linearLayout_HepB = (LinearLayout) findViewById(R.id.linearLayout_HepB);
		linearLayout_VitK = (LinearLayout) findViewById(R.id.linearLayout_VitK);
		linearLayout_Opv = (LinearLayout) findViewById(R.id.linearLayout_Opv);
		linearLayout_6Weeks = (LinearLayout) findViewById(R.id.linearLayout_6Weeks);
		linearLayout_10Weeks = (LinearLayout) findViewById(R.id.linearLayout_10Weeks);
		linearLayout_14Weeks = (LinearLayout) findViewById(R.id.linearLayout_14Weeks);
		linearLayout_9Months = (LinearLayout) findViewById(R.id.linearLayout_9Months);
		linearLayout_FullImmunization = (LinearLayout) findViewById(R.id.linearLayout_FullImmunization);
		linearLayout_VitaminDose = (LinearLayout) findViewById(R.id.linearLayout_VitaminDose);
		linearLayout_LowBp = (LinearLayout) findViewById(R.id.linearLayout_LowBp);
		linearLayout_HighBp = (LinearLayout) findViewById(R.id.linearLayout_HighBp);
		linearLayout_Hemoglobin = (LinearLayout) findViewById(R.id.linearLayout_Hemoglobin);
		linearLayout_Weight = (LinearLayout) findViewById(R.id.linearLayout_Weight);
		linearLayout_Lbw = (LinearLayout) findViewById(R.id.linearLayout_Lbw);
		linearLayout_Extra = (LinearLayout) findViewById(R.id.linearLayout_Extra);

		// ------ Click Events of LinearLayout
		linearLayout_Anc1.setOnClickListener(this);
		linearLayout_Anc2.setOnClickListener(this);
		linearLayout_Anc3.setOnClickListener(this);
		linearLayout_Anc4.setOnClickListener(this);
		linearLayout_MotherPnc.setOnClickListener(this);
		linearLayout_ChildPnc.setOnClickListener(this);
		linearLayout_Bcg.setOnClickListener(this);
		linearLayout_HepB.setOnClickListener(this);
		linearLayout_VitK.setOnClickListener(this);
		linearLayout_Opv.setOnClickListener(this);
		linearLayout_6Weeks.setOnClickListener(this);
		linearLayout_10Weeks.setOnClickListener(this);
		linearLayout_14Weeks.setOnClickListener(this);
		linearLayout_9Months.setOnClickListener(this);
		linearLayout_FullImmunization.setOnClickListener(this);
		linearLayout_VitaminDose.setOnClickListener(this);
		linearLayout_LowBp.setOnClickListener(this);
		linearLayout_HighBp.setOnClickListener(this);
		linearLayout_Hemoglobin.setOnClickListener(this);
		linearLayout_Weight.setOnClickListener(this);
		linearLayout_Lbw.setOnClickListener(this);
		linearLayout_Extra.setOnClickListener(this);

		text_val_anc_1 = (TextView) findViewById(R.id.text_val_anc_1);
		text_val_anc_2 = (TextView) findViewById(R.id.text_val_anc_2);
		text_val_anc_3 = (TextView) findViewById(R.id.text_val_anc_3);
		text_val_anc_4 = (TextView) findViewById(R.id.text_val_anc_4);
		text_val_mother_pnc = (TextView) findViewById(R.id.text_val_mother_pnc);
		text_val_child_pnc = (TextView) findViewById(R.id.text_val_child_pnc);
		text_val_bcg = (TextView) findViewById(R.id.text_val_bcg);
		text_val_hep_b = (TextView) findViewById(R.id.text_val_hep_b);
		text_val_vit_k = (TextView) findViewById(R.id.text_val_vit_k);
		text_val_opv = (TextView) findViewById(R.id.text_val_opv);
		text_val_6_weeks = (TextView) findViewById(R.id.text_val_6_weeks);
		text_val_10_weeks = (TextView) findViewById(R.id.text_val_10_weeks);
		text_val_14_weeks = (TextView) findViewById(R.id.text_val_14_weeks);
		text_val_9Months = (TextView) findViewById(R.id.text_val_9Months);
		text_val_full_immunization = (TextView) findViewById(R.id.text_val_full_immunization);
		text_val_vitamin_dose = (TextView) findViewById(R.id.text_val_vitamin_dose);
		text_val_low_bp = (TextView) findViewById(R.id.text_val_low_bp);
		text_val_high_bp = (TextView) findViewById(R.id.text_val_high_bp);
		text_val_hemoblobin = (TextView) findViewById(R.id.text_val_hemoblobin);
		text_val_weight = (TextView) findViewById(R.id.text_val_weight);
		text_val_lbw = (TextView) findViewById(R.id.text_val_lbw);

		// Fills every count label so the tiles show numbers before any spinner reports a
		// selection.
		bindData();
	}

	/**
	 * Method for binding List data
	 */
	@SuppressLint("SetTextI18n")
	private void bindData() {
		// getQueryFromFilter combines the four filter fields, the table "preg_reg", the column
		// list " *" and a FilterQuery condition naming the service into one query; the result is
		// run and DBAdapter.rowCount becomes the label text. The five high-risk counts at the end
		// instead call DBAdapter list methods that take none of the filters.
		Cursor cursor1 = mydb.executeQuery(mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode,
				financialYear, "preg_reg", " *", FilterQuery.workPlanAnc1));
		Cursor cursor2 = mydb.executeQuery(mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode,
				financialYear, "preg_reg", " *", FilterQuery.workPlanAnc2));
		Cursor cursor3 = mydb.executeQuery(mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode,
				financialYear, "preg_reg", " *", FilterQuery.workPlanAnc3));
		Cursor cursor4 = mydb.executeQuery(mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode,
				financialYear, "preg_reg", " *", FilterQuery.workPlanAnc4));
		// The + "" turns each int count into text, which is why SetTextI18n is suppressed on this
		// method.
		text_val_anc_1.setText(DBAdapter.rowCount(cursor1) + "");
		text_val_anc_2.setText(DBAdapter.rowCount(cursor2) + "");
		text_val_anc_3.setText(DBAdapter.rowCount(cursor3) + "");
		text_val_anc_4.setText(DBAdapter.rowCount(cursor4) + "");
		// -----------Mother PNC
		String queryMotherPnc = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
				"preg_reg", " *", FilterQuery.workPlanPwPnc);
		// The mother and child PNC counts add no GROUP BY, unlike the immunization counts below,
		// so every returned row counts.
		Cursor cursorMotherPnc = mydb.executeQuery(queryMotherPnc);
		text_val_mother_pnc.setText(DBAdapter.rowCount(cursorMotherPnc) + "");
		// -----------End
		// -----------Child PNC
		String queryChildPnc = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
				"preg_reg", " *", FilterQuery.workPlanChildPnc);
		Cursor cursorChildPnc = mydb.executeQuery(queryChildPnc);
		text_val_child_pnc.setText(DBAdapter.rowCount(cursorChildPnc) + "");
		// -----------End
		// -----------Bcg
		String queryBcg = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
				"preg_reg", " *", FilterQuery.workPlanBcg);
		// The child-service counts append GROUP BY infant_no, _id, so rows sharing both values
		// count once; two rows for infant_no 1 with the same _id add 1 to the count, not 2.
		Cursor cursorBcg = mydb.executeQuery(queryBcg + " GROUP BY infant_no, _id ");
		text_val_bcg.setText(DBAdapter.rowCount(cursorBcg) + "");
		// -----------End
		// -----------HepB
		String queryHepB = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
				"preg_reg", " *", FilterQuery.workPlanHebP);
		Cursor cursorHepB = mydb.executeQuery(queryHepB + " GROUP BY infant_no, _id ");
		text_val_hep_b.setText(DBAdapter.rowCount(cursorHepB) + "");
		// -----------End
		// -----------VitK
		String queryVitk = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
				"preg_reg", " *", FilterQuery.workPlanVitK);
		Cursor cursorVitK = mydb.executeQuery(queryVitk + " GROUP BY infant_no, _id ");
		text_val_vit_k.setText(DBAdapter.rowCount(cursorVitK) + "");
		// -----------End
		// -----------Opv
		String queryOpv = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
				"preg_reg", " *", FilterQuery.workPlanOpv);
		Cursor cursorOpv = mydb.executeQuery(queryOpv + " GROUP BY infant_no, _id ");
		text_val_opv.setText(DBAdapter.rowCount(cursorOpv) + "");
		// -----------End
		// -----------6Weeks
		String query6Weeks = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
				"preg_reg", " *", FilterQuery.workPlan6Weeks);
		Cursor cursor6Weeks = mydb.executeQuery(query6Weeks + " GROUP BY infant_no, _id ");
		text_val_6_weeks.setText(DBAdapter.rowCount(cursor6Weeks) + "");
		// -----------End
		// -----------10Weeks
		String query10Weeks = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
				"preg_reg", " *", FilterQuery.workPlan10Weeks);
		Cursor cursor10Weeks = mydb.executeQuery(query10Weeks + " GROUP BY infant_no, _id ");
		text_val_10_weeks.setText(DBAdapter.rowCount(cursor10Weeks) + "");
		// -----------End
		// -----------14Weeks
		String query14Weeks = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
				"preg_reg", " *", FilterQuery.workPlan14Weeks);
		Cursor cursor14Weeks = mydb.executeQuery(query14Weeks + " GROUP BY infant_no, _id ");
		text_val_14_weeks.setText(DBAdapter.rowCount(cursor14Weeks) + "");
		// -----------End
		// -----------9Months
		String query9Months = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
				"preg_reg", " *", FilterQuery.workPlan9Months);
		Cursor cursor9Months = mydb.executeQuery(query9Months + " GROUP BY infant_no, _id ");
		text_val_9Months.setText(DBAdapter.rowCount(cursor9Months) + "");
		// -----------End
		// -----------Full Immunization
		String queryFullImmunization = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
				"preg_reg", " *", FilterQuery.workPlan16Months);
		Cursor cursorFullImmunization = mydb.executeQuery(queryFullImmunization + " GROUP BY infant_no, _id ");
		text_val_full_immunization.setText(DBAdapter.rowCount(cursorFullImmunization) + "");
		// -----------End
		// -----------VitaminDose
		String queryVitaminDose = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
				"preg_reg", " *", FilterQuery.workPlanVitamin);
		Cursor cursorVitaminDose = mydb.executeQuery(queryVitaminDose + " GROUP BY infant_no, _id ");
		text_val_vitamin_dose.setText(DBAdapter.rowCount(cursorVitaminDose) + "");
		// -----------End
		// -----------Low BP
		text_val_low_bp.setText(DBAdapter.rowCount(mydb.getLowBPList()) + "");
		// -----------End
		// -----------High BP
		text_val_high_bp.setText(DBAdapter.rowCount(mydb.getHighBPList()) + "");
		// -----------End
		// -----------HB
		text_val_hemoblobin.setText(DBAdapter.rowCount(mydb.getHBList()) + "");
		// -----------End
		// -----------Weight
		text_val_weight.setText(DBAdapter.rowCount(mydb.getWeightList()) + "");
		// -----------End
		// -----------LBW
		text_val_lbw.setText(DBAdapter.rowCount(mydb.getLBWChildList()) + "");
		// -----------End
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Showing one panel hides the other; the chosen tab's button and bar get the selected
			// colours while the other pair gets the unselected ones, and the high-risk case
			// mirrors this.
			case R.id.btnTabServiceWise:
				linearLayoutServiceWise.setVisibility(View.VISIBLE);
				linearLayoutHighRisk.setVisibility(View.GONE);
				btnTabServiceWiseBar.setBackgroundColor(getResources().getColor(R.color.text_black_100));
				btnTabServiceWise.setBackgroundColor(getResources().getColor(R.color.workplan_tab_selected));
				btnTabServiceWise.setTextColor(getResources().getColor(R.color.group_button_dialog_pressed_holo_light));
				btnTabHighRisk.setBackgroundColor(getResources().getColor(R.color.workplan_tab_unselected));
				btnTabHighRiskBar.setBackgroundColor(getResources().getColor(R.color.workplan_tab_unselected));
				btnTabHighRisk.setTextColor(getResources().getColor(R.color.white_color));
				break;
			case R.id.btnTabHighRisk:
				linearLayoutServiceWise.setVisibility(View.GONE);
				linearLayoutHighRisk.setVisibility(View.VISIBLE);
				btnTabHighRiskBar.setBackgroundColor(getResources().getColor(R.color.text_black_100));
				btnTabHighRisk.setBackgroundColor(getResources().getColor(R.color.workplan_tab_selected));
				btnTabHighRisk.setTextColor(getResources().getColor(R.color.group_button_dialog_pressed_holo_light));
				btnTabServiceWise.setBackgroundColor(getResources().getColor(R.color.workplan_tab_unselected));
				btnTabServiceWiseBar.setBackgroundColor(getResources().getColor(R.color.workplan_tab_unselected));
				btnTabServiceWise.setTextColor(getResources().getColor(R.color.white_color));
				break;
			case R.id.linearLayout_Anc1:
				// Same filters and FilterQuery condition as the ANC 1 count, but over preg_reg
				// left-joined to pend_web_nic on _id = mobile_id with p.sent added; the outer join
				// keeps records that have no pend_web_nic row, whose sent is then NULL.
				MyConstant.workPlanQuery = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
						" preg_reg e LEFT OUTER JOIN pend_web_nic p ON e._id=p.mobile_id ",
						" p.sent,e.* ", FilterQuery.workPlanAnc1);
				// workPlanQuery is a static field, so it is set before startActivity; each tap
				// overwrites the query stored by the previous tap.
				callAncView();
				break;
			case R.id.linearLayout_Anc2:
				MyConstant.workPlanQuery = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
						" preg_reg e LEFT OUTER JOIN pend_web_nic p ON e._id=p.mobile_id ",
						" p.sent,e.* ", FilterQuery.workPlanAnc2);
				callAncView();
				break;
			case R.id.linearLayout_Anc3:
				MyConstant.workPlanQuery = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
						" preg_reg e LEFT OUTER JOIN pend_web_nic p ON e._id=p.mobile_id ",
						" p.sent,e.* ", FilterQuery.workPlanAnc3);
				callAncView();
				break;
			case R.id.linearLayout_Anc4:
				MyConstant.workPlanQuery = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
						" preg_reg e LEFT OUTER JOIN pend_web_nic p ON e._id=p.mobile_id ",
						" p.sent,e.* ", FilterQuery.workPlanAnc4);
				callAncView();
				break;
			case R.id.linearLayout_MotherPnc:
				MyConstant.workPlanQuery = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
						" preg_reg e LEFT OUTER JOIN pend_web_nic p ON e._id=p.mobile_id ",
						" p.sent,e.* ", FilterQuery.workPlanPwPnc);
				// Mother PNC opens PncVisit_List, while child PNC below opens ChildPnc_List; both
				// use the workPlanQuery stored just before.
				callPncView();
				break;
			case R.id.linearLayout_ChildPnc:
				MyConstant.workPlanQuery = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
						" preg_reg e LEFT OUTER JOIN pend_web_nic p ON e._id=p.mobile_id ",
						" p.sent,e.* ", FilterQuery.workPlanChildPnc);
				callChildPncView();
				break;
			case R.id.linearLayout_Bcg:
				// Immunization tiles also store a section key and a filter-only condition from
				// buildConditionOnlyForFilters, which takes the same four fields but no service
				// condition, alongside the list query, all before Imnci_List starts.
				MyConstant.workPlanImmunizationDueSection = "bcg";
				MyConstant.allFilterCondition = FilterQuery.buildConditionOnlyForFilters(subCenterCode, villageCode,
						ashaCode, financialYear);
				MyConstant.workPlanQuery = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
						" preg_reg e LEFT OUTER JOIN pend_web_nic p ON e._id=p.mobile_id ",
						" p.sent,e.* ", FilterQuery.workPlanBcg);
				callChildTrackingView();
				break;
			case R.id.linearLayout_HepB:
				MyConstant.workPlanImmunizationDueSection = "hepb";
				MyConstant.allFilterCondition = FilterQuery.buildConditionOnlyForFilters(subCenterCode, villageCode,
						ashaCode, financialYear);
				MyConstant.workPlanQuery = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
						" preg_reg e LEFT OUTER JOIN pend_web_nic p ON e._id=p.mobile_id ",
						" p.sent,e.* ", FilterQuery.workPlanHebP);
				callChildTrackingView();
				break;
			case R.id.linearLayout_VitK:
				MyConstant.workPlanImmunizationDueSection = "vitk";
				MyConstant.allFilterCondition = FilterQuery.buildConditionOnlyForFilters(subCenterCode, villageCode,
						ashaCode, financialYear);
				MyConstant.workPlanQuery = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
						" preg_reg e LEFT OUTER JOIN pend_web_nic p ON e._id=p.mobile_id ",
						" p.sent,e.* ", FilterQuery.workPlanVitK);
				callChildTrackingView();
				break;
			case R.id.linearLayout_Opv:
				MyConstant.workPlanImmunizationDueSection = "opv";
				MyConstant.allFilterCondition = FilterQuery.buildConditionOnlyForFilters(subCenterCode, villageCode,
						ashaCode, financialYear);
				MyConstant.workPlanQuery = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
						" preg_reg e LEFT OUTER JOIN pend_web_nic p ON e._id=p.mobile_id ",
						" p.sent,e.* ", FilterQuery.workPlanOpv);
				callChildTrackingView();
				break;
			case R.id.linearLayout_6Weeks:
				MyConstant.workPlanImmunizationDueSection = "6weeks";
				MyConstant.allFilterCondition = FilterQuery.buildConditionOnlyForFilters(subCenterCode, villageCode,
						ashaCode, financialYear);
				MyConstant.workPlanQuery = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
						" preg_reg e LEFT OUTER JOIN pend_web_nic p ON e._id=p.mobile_id ",
						" p.sent,e.* ", FilterQuery.workPlan6Weeks);
				callChildTrackingView();
				break;
			case R.id.linearLayout_10Weeks:
				MyConstant.workPlanImmunizationDueSection = "10weeks";
				MyConstant.allFilterCondition = FilterQuery.buildConditionOnlyForFilters(subCenterCode, villageCode,
						ashaCode, financialYear);
				MyConstant.workPlanQuery = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
						" preg_reg e LEFT OUTER JOIN pend_web_nic p ON e._id=p.mobile_id ",
						" p.sent,e.* ", FilterQuery.workPlan10Weeks);
				callChildTrackingView();
				break;
			case R.id.linearLayout_14Weeks:
				MyConstant.workPlanImmunizationDueSection = "14weeks";
				MyConstant.allFilterCondition = FilterQuery.buildConditionOnlyForFilters(subCenterCode, villageCode,
						ashaCode, financialYear);
				MyConstant.workPlanQuery = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
						" preg_reg e LEFT OUTER JOIN pend_web_nic p ON e._id=p.mobile_id ",
						" p.sent,e.* ", FilterQuery.workPlan14Weeks);
				callChildTrackingView();
				break;
			case R.id.linearLayout_9Months:
				MyConstant.workPlanImmunizationDueSection = "9months";
				MyConstant.allFilterCondition = FilterQuery.buildConditionOnlyForFilters(subCenterCode, villageCode,
						ashaCode, financialYear);
				MyConstant.workPlanQuery = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
						" preg_reg e LEFT OUTER JOIN pend_web_nic p ON e._id=p.mobile_id ",
						" p.sent,e.* ", FilterQuery.workPlan9Months);
				callChildTrackingView();
				break;
			case R.id.linearLayout_FullImmunization:
				// The full immunization tile pairs the key "16months" with the workPlan16Months
				// condition, the same condition its count in bindData uses.
				MyConstant.workPlanImmunizationDueSection = "16months";
				MyConstant.allFilterCondition = FilterQuery.buildConditionOnlyForFilters(subCenterCode, villageCode,
						ashaCode, financialYear);
				MyConstant.workPlanQuery = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
						" preg_reg e LEFT OUTER JOIN pend_web_nic p ON e._id=p.mobile_id ",
						" p.sent,e.* ", FilterQuery.workPlan16Months);
				callChildTrackingView();
				break;
			case R.id.linearLayout_VitaminDose:
				MyConstant.workPlanImmunizationDueSection = "vitamin";
				MyConstant.allFilterCondition = FilterQuery.buildConditionOnlyForFilters(subCenterCode, villageCode,
						ashaCode, financialYear);
				MyConstant.workPlanQuery = mydb.getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear,
						" preg_reg e LEFT OUTER JOIN pend_web_nic p ON e._id=p.mobile_id ",
						" p.sent,e.* ", FilterQuery.workPlanVitamin);
				callChildTrackingView();
				break;
			case R.id.linearLayout_LowBp: {
				// High-risk tiles pass only arep_id, from 0 for low BP up to 4 for LBW, and none
				// of the filter or identity extras.
				Intent intent = new Intent(getApplicationContext(), HighRisk_list.class);
				intent.putExtra("arep_id", 0);
				startActivity(intent);
				break;
			}
			case R.id.linearLayout_HighBp: {
				Intent intent = new Intent(getApplicationContext(), HighRisk_list.class);
				intent.putExtra("arep_id", 1);
				startActivity(intent);
				break;
			}
			case R.id.linearLayout_Hemoglobin: {
				Intent intent = new Intent(getApplicationContext(), HighRisk_list.class);
				intent.putExtra("arep_id", 2);
				startActivity(intent);
				break;
			}
			case R.id.linearLayout_Weight: {
				Intent intent = new Intent(getApplicationContext(), HighRisk_list.class);
				intent.putExtra("arep_id", 3);
				startActivity(intent);
				break;
			}
			case R.id.linearLayout_Lbw: {
				Intent intent = new Intent(getApplicationContext(), HighRisk_list.class);
				intent.putExtra("arep_id", 4);
				startActivity(intent);
				break;
			}
		}
	}

	/**
	 * Facility to call Child Tracking activities.
	 */
	private void callChildTrackingView() {
		// Forwards every identity and facility value read in onCreate, plus isFromVHND false and
		// isFromWorkPlan true, to the immunization list.
		Intent intent = new Intent(getApplicationContext(), Imnci_List.class);
		intent.putExtra("asha_id", asha_id);
		intent.putExtra("village", village1);
		intent.putExtra("chc", chc1);
		intent.putExtra("subcenter", subcenter1);
		intent.putExtra("block", block1);
		intent.putExtra("distt", distt1);
		intent.putExtra("anm_id", anm_id);
		intent.putExtra("language", language);
		intent.putExtra("state_code", state_code);
		intent.putExtra("district_code", district_code);
		intent.putExtra("healthblock_code", healthblock_code);
		intent.putExtra("healthfacility_code", healthfacility_code);
		intent.putExtra("healthsubfacility_code", healthsubfacility_code);
		intent.putExtra("village_code", village_code);
		intent.putExtra("taluka_code", taluka_code);
		intent.putExtra("HealthFacility_Type", HealthFacility_Type);
		intent.putExtra("language", language);
		intent.putExtra("isFromVHND", false);
		intent.putExtra("isFromWorkPlan", true);
		startActivity(intent);
	}

	/**
	 * Facility to call Anc Revisit
	 */
	private void callAncView() {
		Intent intent;
		// Sends the same identity extras and flags as callChildTrackingView, but to Anc_List.
		intent = new Intent(getApplicationContext(), Anc_List.class);
		intent.putExtra("asha_id", asha_id);
		intent.putExtra("village", village1);
		intent.putExtra("chc", chc1);
		intent.putExtra("subcenter", subcenter1);
		intent.putExtra("block", block1);
		intent.putExtra("distt", distt1);
		intent.putExtra("anm_id", anm_id);
		intent.putExtra("state_code", state_code);
		intent.putExtra("district_code", district_code);
		intent.putExtra("healthblock_code", healthblock_code);
		intent.putExtra("healthfacility_code", healthfacility_code);
		intent.putExtra("healthsubfacility_code", healthsubfacility_code);
		intent.putExtra("village_code", village_code);
		intent.putExtra("taluka_code", taluka_code);
		intent.putExtra("HealthFacility_Type", HealthFacility_Type);
		intent.putExtra("language", language);
		intent.putExtra("isFromVHND", false);
		intent.putExtra("isFromWorkPlan", true);
		startActivity(intent);
	}

	/**
	 * Facility to call Pnc Revisit
	 */
	private void callPncView() {
		Intent intent;
		// Sends the same identity extras and flags as callAncView, but to PncVisit_List.
		intent = new Intent(getApplicationContext(), PncVisit_List.class);
		intent.putExtra("asha_id", asha_id);
		intent.putExtra("village", village1);
		intent.putExtra("chc", chc1);
		intent.putExtra("subcenter", subcenter1);
		intent.putExtra("block", block1);
		intent.putExtra("distt", distt1);
		intent.putExtra("anm_id", anm_id);
		intent.putExtra("state_code", state_code);
		intent.putExtra("district_code", district_code);
		intent.putExtra("healthblock_code", healthblock_code);
		intent.putExtra("healthfacility_code", healthfacility_code);
		intent.putExtra("healthsubfacility_code", healthsubfacility_code);
		intent.putExtra("village_code", village_code);
		intent.putExtra("taluka_code", taluka_code);
		intent.putExtra("HealthFacility_Type", HealthFacility_Type);
		intent.putExtra("language", language);
		intent.putExtra("isFromVHND", false);
		intent.putExtra("isFromWorkPlan", true);
		startActivity(intent);
	}

	/**
	 * Facility to call Child Pnc activities
	 */
	private void callChildPncView() {
		Intent intent;
		// Sends the same identity extras and flags as callAncView, but to ChildPnc_List.
		intent = new Intent(getApplicationContext(), ChildPnc_List.class);
		intent.putExtra("asha_id", asha_id);
		intent.putExtra("village", village1);
		intent.putExtra("chc", chc1);
		intent.putExtra("subcenter", subcenter1);
		intent.putExtra("block", block1);
		intent.putExtra("distt", distt1);
		intent.putExtra("anm_id", anm_id);
		intent.putExtra("state_code", state_code);
		intent.putExtra("district_code", district_code);
		intent.putExtra("healthblock_code", healthblock_code);
		intent.putExtra("healthfacility_code", healthfacility_code);
		intent.putExtra("healthsubfacility_code", healthsubfacility_code);
		intent.putExtra("village_code", village_code);
		intent.putExtra("taluka_code", taluka_code);
		intent.putExtra("HealthFacility_Type", HealthFacility_Type);
		intent.putExtra("language", language);
		intent.putExtra("isFromVHND", false);
		intent.putExtra("isFromWorkPlan", true);
		startActivity(intent);
	}

	/**
	 * To check status of Internet Connectivity
	 */
	@Override
	public void onResume() {
		// Runs on each return to the foreground, so the icon follows connectivity after coming
		// back from a list screen; btn_internet2 is used when connected and btn_internet1
		// otherwise.
		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
		if (radio_on) {
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		} else {
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}

		super.onResume();
	}

	/**
	 * To go back on Previous Activity
	 *
	 * @param v
	 *            View
	 */

	public void Pback(View v) {
		// Finishing this activity returns to the activity beneath it in the back stack.
		WorkPlanStartSession.this.finish();
	}

	/**
	 * To take you to Home
	 *
	 * @param v
	 *            View
	 */
	public void Phome(View v) {
		Intent intent = new Intent(getApplicationContext(), Home.class);
		intent.putExtra("finish_all", true);
		// With CLEAR_TOP and SINGLE_TOP, an existing Home in the task is brought forward with the
		// activities above it finished and receives this intent in onNewIntent instead of being
		// recreated; finish_all travels as an extra.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		startActivity(intent);
	}

	/**
	 * To Take a Snap from current screen of the Application
	 *
	 * @param v
	 *            View
	 */

	public void captureScreen(View v) {
		// Delegates to SuperActivity.takeScreenshot, passing this activity as the screen to
		// capture.
		SuperActivity.takeScreenshot(this);
	}
}
