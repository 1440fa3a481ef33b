package org.norvotro.anmol.eanmapp;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;

import org.norvotro.anmol.R;

/**
 * Indicator dashboard. Each indicator has an icon and a panel. Showing an indicator makes dash
 * visible along with only that one panel, hides the other seven panels, and sets that icon to its
 * _sel drawable while every other icon gets its plain drawable. Every figure shown is the
 * getCount() of a DBAdapter cursor, or a percentage built from two such counts with int
 * arithmetic.
 */
public class Dashboard extends ParentActivity implements View.OnClickListener {
	/**
	 * Every figure and village list in this class comes from cursors this adapter returns, and
	 * only their row counts or named columns are read.
	 */
	DBAdapter mydb;
	ImageView Registraton, FamilyPlanning, ANC_Services, DeliveryOutCome,
			PNC_Services, Immunization, Critical_Indicator, iv_kpi;

	/**
	 * Compared case-insensitively with "1" to "8" at the end of visibilityViews. The initial "1"
	 * selects the Registration view.
	 */
	String Dash_item = "1";
	Spinner sp_villages, sp_financial_year, sp_sub_center;
	ArrayList<String> subCenterArray;
	/**
	 * The value -1 matches no case, so the switch takes its default branch until arep_id is set to
	 * a value from 1 to 8.
	 */
	int arep_id = -1;
	/**
	 * Case 1 and the Dash_item "1" block declare locals with these same names, which shadow the
	 * fields. Only the default case of the switch adds into these fields and divides by them.
	 * visibilityViews never resets them.
	 */
	int estimatedEc1 = 0, estimatedpw1 = 0, estimatedChild1 = 0;
	/**
	 * reg, fp, anc, doc, pnc, imm, ci and kpi are the indicator panels that are toggled as a
	 * group. regCountView carries the headings of the five-column table and sixCountView those of
	 * the six-column one.
	 */
	View dash, reg, fp, anc, doc, pnc, imm, ci, kpi, sixCountView, regCountView;
	/**
	 * Set to false by every indicator click handler, together with hiding ll.
	 */
	private boolean click = false;
	private LinearLayout ll;
	/**
	 * Holds the cursor from getVillagePro1. Case 1, the Registration handler and the Dash_item "1"
	 * block reassign it, and the default case reads whatever it holds.
	 */
	Cursor c;
	/**
	 * lv_records shows the critical-indicator rows through AnmDashBoardAdapter. lv_6_records shows
	 * every other indicator's rows through Anm6DashBoardAdapter.
	 */
	ListView lv_records, lv_6_records;
	/**
	 * A single list filled by whichever indicator drew last, and cleared before each refill.
	 */
	ArrayList<RecordsListItem> records;
	/**
	 * selectedFinancialYear is copied into every row item, separately from the spinner value used
	 * for the queries. selected is written only by the click handlers.
	 */
	String selectedFinancialYear, selected;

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
										.getColumnIndex("estimated_pw"));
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
								/ mydb.getLiveBirthsBasedVillageFinancialYear(
										"", financial_year4).getCount() + "%");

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
										.getColumnIndex("estimated_pw"));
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
													.getColumnIndex("estimated_pw"));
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
									/ mydb.getLiveBirthsBasedVillageFinancialYear(
											"", financial_year4).getCount()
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
										.getColumnIndex("estimated_pw"));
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
								/ mydb.getLiveBirthsBasedVillageFinancialYear(
										"", financial_year4).getCount() + "%");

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

}
