package org.norvotro.anmol.eanmapp;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;

import org.norvotro.anmol.R;

// Handles clicks on the dashboard indicator views and fills the village-wise indicator tables.
public class Dashboard extends ParentActivity implements View.OnClickListener{

    /**
     * Header row views for the two table layouts. regCountView labels the five-column table and
     * sixCountView labels the six-column table. Cases write tv_head_2 through tv_head_6 on each
     * click, so both views must be inflated and assigned before the first click arrives.
     */
    View regCountView, sixCountView;
    /**
     * lv_records belongs to the five-column table and is always fed an AnmDashBoardAdapter.
     * lv_6_records belongs to the six-column table and is always fed an Anm6DashBoardAdapter. A
     * case that fills one list shows that list's table and hides the other.
     */
    ListView lv_records,lv_6_records;

    /**
     * Every query reads these selections at click time. If a spinner has no selected item,
     * getSelectedItem returns null and the toString call throws. The case's catch then ends the
     * case with the list already cleared.
     */
    Spinner sp_financial_year, sp_sub_center, sp_villages;

    /**
     * Every figure in the tables is the row count of a cursor returned from here, via getCount. No
     * column values of those cursors are read.
     */
    DBAdapter mydb;
    /**
     * One list shared by every indicator. It is cleared at the start of each case and then
     * refilled, so rows never carry over from one indicator to the next.
     */
    ArrayList<RecordsListItem> records;

    /**
     * Passed as the last argument of every RecordsListItem built here. Nothing in this method
     * assigns it, so rows carry whatever value it already holds, separate from the
     * sp_financial_year selection used in the queries.
     */
    String selectedFinancialYear;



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
                        // Despite its name, this variable holds the ANC-stage maternal death
                        // count, shown in the fourth column.
                        int liveBiths_ = mydb.getMaternalDeathANCVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int ppwfullForPw_ = mydb.getMaternalDeathDeliveryVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int ppwNotifiedAfterCompletionPw_ = mydb.getMaternalDeathPNCVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Argument order fixes the column order. The empty first field, then the
                        // village name, then four values as strings for tv_head_3 to tv_head_6,
                        // then the year. Numbers are turned into strings by concatenation with "".
                        records.add(new RecordsListItem("", villageName, totalPws_ + "", liveBiths_ + "", ppwfullForPw_ + "", ppwNotifiedAfterCompletionPw_+"", selectedFinancialYear));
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
                        int totalPws_ = mydb.getTotalVillageBasedChildCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int liveBiths_ = mydb.getLiveBirthsBasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int ppwfullForPw_ = mydb.getLBWBasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Whole-number percentage of low birth weight children over the child
                        // count. It multiplies before dividing so small ratios survive, e.g. 3 of
                        // 40 gives 300/40 = 7 (truncated from 7.5). A zero count is replaced by 1,
                        // so 0 children with 2 low birth weight records shows 200.
                        int ppwNotifiedAfterCompletionPw_ = ppwfullForPw_ * 100 / (totalPws_ == 0 ? 1 : totalPws_);
                        records.add(new RecordsListItem("", villageName, totalPws_ + "", liveBiths_ + "", ppwfullForPw_ + "", ppwNotifiedAfterCompletionPw_+"", selectedFinancialYear));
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

            // Pregnant women due for delivery. Year pregnant women count, two delivery-next-month
            // counts, and a percentage of the second over the first.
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
                        int criPwDeliverynextMonthVillage = mydb.getCriPwDeliverynextMonthVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Truncated whole percentage, e.g. 5 of 60 gives 500/60 = 8. A zero
                        // pregnant women count divides by 1.
                        int ppwddnm = criPwDeliverynextMonthVillage * 100 / (esitmatedPws == 0 ? 1 : esitmatedPws);
                        records.add(new RecordsListItem("", villageName, esitmatedPws + "", ppwDueDelivery + "", criPwDeliverynextMonthVillage + "", ppwddnm+"", selectedFinancialYear));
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
                        int esitmatedPws = Integer.parseInt(getValuefromVillageDets(villageCode, "estimated_infant", "1"));
                        int regChilds = mydb.getTotalVillageBasedChildCount(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Registered children over the estimate, truncated, e.g. 30 of 40 gives
                        // 3000/40 = 75. An estimate of 0 divides by 1, so the registered count
                        // itself is multiplied by 100.
                        int criPws = regChilds * 100 / (esitmatedPws == 0 ? 1 : esitmatedPws);
                        // Logs estimate, registered and percentage per village joined by "-", e.g.
                        // "40-30-75", under the tag "Child Counts".
                        Log.e("Child Counts", esitmatedPws + "-" + regChilds + "-" + criPws);
                        records.add(new RecordsListItem("", villageName, esitmatedPws + "", regChilds + "", criPws + "", "", selectedFinancialYear));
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
                        // Despite its name, regChilds holds the registered pregnant women count
                        // for this village.
                        int regChilds = mydb.getTotalVillageBasedPwCount(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Registered over estimated pregnant women, truncated, e.g. 18 of 24 gives
                        // 1800/24 = 75. A zero estimate divides by 1.
                        int criPws = regChilds * 100 / (esitmatedPws == 0 ? 1 : esitmatedPws);
                        records.add(new RecordsListItem("", villageName, esitmatedPws + "", regChilds + "", criPws + "", "", selectedFinancialYear));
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
                        String pwWithleast3AncVisits = mydb.getANC3DueCount(villageCode, sp_financial_year.getSelectedItem().toString()).getCount() + "";
                        int leastANC3 = mydb.getAtleast3ANCCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // At-least-three count over year pregnant women, truncated. A zero count
                        // divides by 1.
                        int mininmumANC3 = leastANC3 * 100 / (esitmatedPws == 0 ? 1 : esitmatedPws);
                        records.add(new RecordsListItem("", villageName, esitmatedPws + "", pwWithleast3AncVisits + "", leastANC3 + "", mininmumANC3+"", selectedFinancialYear));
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

            // Deliveries due but not reported. Year pregnant women, two counts from the delivery
            // due query, and a percentage.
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
                        int pregnantMothersDelivered = mydb.getDoDeliveryDueVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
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
                        int liveBiths_ = mydb.getTotalVillageBasedChildCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        // Fifth column is the before-48-hours count and sixth the after-48-hours
                        // count. Swapping them would mislabel the columns under lb_constants_54
                        // and 55.
                        int ppwfullForPw_ = mydb.getMotherDischargedBefore48BasedVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int ppwNotifiedAfterCompletionPw_ = mydb.getMotherDischargedAfter48BasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        records.add(new RecordsListItem("", villageName, totalPws_ + "", liveBiths_ + "", ppwfullForPw_ + "", ppwNotifiedAfterCompletionPw_+"", selectedFinancialYear));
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

                        int totalPws_ = mydb.getTotalVillageBasedChildCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int liveBiths_ = mydb.getLiveBirthsBasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int ppwfullForPw_ = mydb.getInfantsBrestFeed1BasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int ppwNotifiedAfterCompletionPw_ = mydb.getInfantsNoBrestFeed1BasedVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        records.add(new RecordsListItem("", villageName, totalPws_ + "", liveBiths_ + "", ppwfullForPw_ + "", ppwNotifiedAfterCompletionPw_+"", selectedFinancialYear));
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
                        int pnc_due = mydb.getAllInfantDueServicesFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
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
                        int PwTotal_ = mydb.getTotalVillageBasedChildCountFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int lbwInfants_ = mydb.getLBWBasedVillageFinancialYear(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int normalInfants_ = mydb.getNoLBWBasedVillage(villageCode, sp_financial_year.getSelectedItem().toString()).getCount();
                        int lbwInfants_per = normalInfants_ * 100 / (PwTotal_ == 0 ? 1 : PwTotal_);
                        records.add(new RecordsListItem("", villageName, PwTotal_ + "", lbwInfants_ + "", normalInfants_ + "", lbwInfants_per+"", selectedFinancialYear));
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
                                // Rows are appended to the shared records list from the worker
                                // thread.
                                records.add(new RecordsListItem("", villageName, infantsRec_total + "", infantDue_total + "", infantRec_total + "", infantRec_perc+"", selectedFinancialYear));
                            }
                            // The task produces no result. Rows reach the table only through the
                            // shared list.
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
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

}
