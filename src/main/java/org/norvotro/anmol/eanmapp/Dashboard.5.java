package org.norvotro.anmol.eanmapp;
import android.database.Cursor;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;

import org.norvotro.anmol.R;

/**
 * Dashboard of per-village indicator rows. Each *Count method clears the shared records list,
 * shows either the five-column or the six-column table, relabels its headers and fills it again
 * from the database.
 */
public class Dashboard extends ParentActivity implements View.OnClickListener {

    DBAdapter mydb;

    Spinner sp_villages;
    Spinner sp_sub_center;
    String selectedFinancialYear;

    Spinner sp_financial_year;

    ListView lv_records;
    ArrayList<RecordsListItem> records;

    ListView lv_6_records;

    /**
     * X position at ACTION_DOWN, kept so that ACTION_UP can tell which way the finger moved.
     */
    private float startX;

    /**
     * Panel that a horizontal swipe shows or hides.
     */
    private LinearLayout ll;
    View regCountView;
    View sixCountView;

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

}
