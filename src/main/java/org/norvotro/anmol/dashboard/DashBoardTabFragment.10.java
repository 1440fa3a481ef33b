package org.norvotro.anmol.dashboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import org.norvotro.anmol.R;
import org.norvotro.anmol.eanmapp.AllConstants;
import org.norvotro.anmol.eanmapp.CustomGauge;
import org.norvotro.anmol.eanmapp.DBAdapter;
import org.norvotro.anmol.eanmapp.Home;

// Loads the estimated and count figures for the selected dashboard section,
// updates the indicator texts and the gauge, and handles the auto-click and
// navigation actions.
@SuppressLint("ValidFragment")
public class DashBoardTabFragment extends Fragment {

    private CustomGauge gaugeView;
    /**
     * These filters are passed unchanged to every query, with financialYear2 starting as "All".
     */
    private String villageCode = "", subCenterCode = "", ashaCode = "", financialYear2 = "All";

    // Current step of the gauge animation
    int t;

    /**
     * Selects which set of queries getEstimatedCounts runs, from 1 to 7; other values leave every
     * total at 0.
     */
    int whichSection = 1;

    DBAdapter mydb;

    /**
     * Read only for section 2; it is not closed here.
     */
    Cursor estimatedCountsCourser;
    TextView textIndicatorTotal1, textIndicatorTotal2, textIndicatorTotal3,textView_total_count_percentage;
    long estimatedEc, estimatedPw, estimatedChild;

    /**
     * Resets the totals, fills the three indicators and the chart list for whichSection and
     * selectionPosition, then sets the gauge target and colour and starts its animation. It
     * dereferences getActivity() and the views directly, so it must only run while the fragment is
     * attached and its views are bound.
     */
    private void getEstimatedCounts(final int selectionPosition) {

        estimatedEc = 0;
        estimatedPw = 0;
        estimatedChild = 0;
        // The chart list is replaced before the switch. A whichSection outside 1..7, or a
        // selectionPosition outside 0..2, therefore leaves it empty instead of keeping the
        // previous section's data.
        barChartPojoArrayList = new ArrayList<>();

        switch (whichSection) {

            case 1:
                estimatedEc = mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode,financialYear2,"preg_reg",
                        " *", FilterQuery.totalRegisteredPw).getCount();
                estimatedPw = mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode,financialYear2,"preg_reg",
                        " *", FilterQuery.totalRegisteredPw).getCount();
                estimatedChild = mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode,financialYear2,"preg_reg",
                        " *", FilterQuery.totalRegisteredChild).getCount();

                switch (selectionPosition){

                    case 0:
                        barChartPojoArrayList = mydb.getTotalCountFromQueryForBarChart(subCenterCode,villageCode,ashaCode,financialYear2,"preg_reg",
                                FilterQuery.barChartFor_preg_reg_estimated_selectionForChart, FilterQuery.barChartFor_preg_reg_pwDeath_Part1,
                                FilterQuery.barChartFor_preg_reg_pwDeath_Part2, FilterQuery.barChartFor_preg_reg_pwDeath_GroupBy, "reg_date");
                        break;
                    case 1:
                        barChartPojoArrayList = mydb.getTotalCountFromQueryForBarChart(subCenterCode,villageCode,ashaCode,financialYear2,"preg_reg",
                                FilterQuery.barChartFor_preg_reg_estimated_selectionForChart, FilterQuery.barChartFor_preg_reg_pwDeath_Part1,
                                FilterQuery.barChartFor_preg_reg_abortion_Part2, FilterQuery.barChartFor_preg_reg_abortion_GroupBy, "reg_date");
                        break;
                    case 2:
                        barChartPojoArrayList = mydb.getTotalCountFromQueryForBarChart(subCenterCode,villageCode,ashaCode,financialYear2,"preg_reg",
                                FilterQuery.barChartFor_preg_reg_estimated_selectionForChart, FilterQuery.barChartFor_preg_reg_pwDeath_Part1,
                                FilterQuery.barChartFor_preg_reg_childDeath_Part2, FilterQuery.barChartFor_preg_reg_childDeath_GroupBy, "reg_date");
                        break;
                }
                break;
            case 2:

                // These static lists are recreated on every call, so they hold only this call's
                // rows. Each entry is a running total, not a single row: rows of 3 and 5 give [3,
                // 8]. The (int) cast keeps only the low 32 bits of the long sum.
                AllConstants.estimatedEcCounts = new ArrayList<>();
                AllConstants.estimatedPwCounts = new ArrayList<>();

                // This branch is the only one that reads estimatedCountsCourser, so the cursor
                // must be non-null whenever whichSection is 2. An empty cursor makes moveToFirst
                // false and shows "0" in all three indicators. The texts are rewritten on every
                // row, so they end at the full sums, and the cursor is left past its last row.
                if (estimatedCountsCourser.moveToFirst()) {
                    do {
                        estimatedEc += estimatedCountsCourser.getInt(estimatedCountsCourser.getColumnIndex("eligible_couple"));
                        textIndicatorTotal1.setText(String.valueOf(estimatedEc));
                        estimatedPw += estimatedCountsCourser.getInt(estimatedCountsCourser.getColumnIndex("estimated_pw"));
                        textIndicatorTotal2.setText(String.valueOf(estimatedPw));
                        estimatedChild += estimatedCountsCourser.getInt(estimatedCountsCourser.getColumnIndex("estimated_infant"));
                        textIndicatorTotal3.setText(String.valueOf(estimatedChild));

                        AllConstants.estimatedEcCounts.add((int) estimatedEc);
                        AllConstants.estimatedPwCounts.add((int) estimatedPw);
                    } while (estimatedCountsCourser.moveToNext());
                } else {

                    textIndicatorTotal1.setText("0");
                    textIndicatorTotal2.setText("0");
                    textIndicatorTotal3.setText("0");
                }

                switch (selectionPosition) {

                    case 0:
                        // Section 2 filters its chart by AllConstants.getCurrentFinancialYear(),
                        // not financialYear2, so a different year selection does not change this
                        // chart.
                        barChartPojoArrayList = mydb.getTotalCountFromQueryForBarChart(subCenterCode, villageCode, ashaCode, AllConstants.getCurrentFinancialYear(), "ecs",
                                FilterQuery.barChartFor_ecs_estimated_selectionForChart, FilterQuery.barChartFor_ecs_spacingMethods_Part1, "",
                                FilterQuery.barChartFor_ecs_GroupBy, "ex_text2");
                        break;
                    case 1:
                        barChartPojoArrayList = mydb.getTotalCountFromQueryForBarChart(subCenterCode, villageCode, ashaCode, AllConstants.getCurrentFinancialYear(), "preg_reg",
                                FilterQuery.barChartFor_preg_reg_estimated_selectionForChart, FilterQuery.barChartFor_preg_reg_pwDeath_Part1, FilterQuery.totalRegisteredPw,
                                FilterQuery.barChartFor_preg_reg_abortion_GroupBy, "reg_date");
                        break;
                    case 2:
                        barChartPojoArrayList = mydb.getTotalCountFromQueryForBarChart(subCenterCode, villageCode, ashaCode, AllConstants.getCurrentFinancialYear(), "preg_reg",
                                FilterQuery.barChartFor_preg_reg_estimated_selectionForChart, FilterQuery.barChartFor_preg_reg_pwDeath_Part1, FilterQuery.totalRegisteredChild,
                                FilterQuery.barChartFor_preg_reg_abortion_GroupBy, "reg_date");
                        break;
                }
                break;
            case 3:
                // The chained assignment gives all three indicators the same count in this
                // section, as in sections 4 to 7.
                estimatedEc = estimatedPw = estimatedChild = mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode,financialYear2,"ecs", FilterQuery.barChartFor_ecs_estimated_selection, "").getCount();

                switch (selectionPosition) {

                    case 0:
                        barChartPojoArrayList = mydb.getTotalCountFromQueryForBarChart(subCenterCode,villageCode,ashaCode,financialYear2, "ecs",
                                FilterQuery.barChartFor_ecs_estimated_selectionForChart, FilterQuery.barChartFor_ecs_spacingMethods_Part1,
                        FilterQuery.usageOfSpacingMethod, FilterQuery.barChartFor_ecs_GroupBy, "ex_text2");
                        break;
                    case 1:
                        barChartPojoArrayList = mydb.getTotalCountFromQueryForBarChart(subCenterCode,villageCode,ashaCode,financialYear2, "ecs",
                                FilterQuery.barChartFor_ecs_estimated_selectionForChart, FilterQuery.barChartFor_ecs_spacingMethods_Part1, FilterQuery.activeEc,
                                FilterQuery.barChartFor_ecs_GroupBy, "ex_text2");
                        break;
                    case 2:
                        barChartPojoArrayList = mydb.getTotalCountFromQueryForBarChart(subCenterCode,villageCode,ashaCode,financialYear2, "ecs",
                                FilterQuery.barChartFor_ecs_estimated_selectionForChart, FilterQuery.barChartFor_ecs_spacingMethods_Part1, FilterQuery.ecPendingForReRegistered,
                                FilterQuery.barChartFor_ecs_GroupBy, "ex_text2");
                        break;
                }

                break;
            case 4:
                // Sections 4 and 5 take their count from totalRegisteredPw; sections 6 and 7 take
                // theirs from totalRegisteredChild.
                estimatedEc = estimatedPw = estimatedChild = mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode,financialYear2,"preg_reg",
                        " *", FilterQuery.totalRegisteredPw).getCount();

                switch (selectionPosition) {

                    case 0:
                        barChartPojoArrayList = mydb.getTotalCountFromQueryForBarChart(subCenterCode,villageCode,ashaCode,financialYear2, "preg_reg",
                                FilterQuery.barChartFor_preg_reg_estimated_selectionForChart, FilterQuery.barChartFor_preg_reg_pwDeath_Part1, FilterQuery.highRiskPwAtPresent,
                                FilterQuery.barChartFor_preg_reg_GroupBy, "reg_date");
                        break;
                    case 1:
                        barChartPojoArrayList = mydb.getTotalCountFromQueryForBarChart(subCenterCode,villageCode,ashaCode,financialYear2, "preg_reg",
                                FilterQuery.barChartFor_preg_reg_estimated_selectionForChart, FilterQuery.barChartFor_preg_reg_pwDeath_Part1,
                                FilterQuery.barChartFor_preg_reg_pwDeath_Part2, FilterQuery.barChartFor_preg_reg_pwDeath_GroupBy, "reg_date");
                        break;
                    case 2:
                        barChartPojoArrayList = mydb.getTotalCountFromQueryForBarChart(subCenterCode,villageCode,ashaCode,financialYear2, "preg_reg",
                                FilterQuery.barChartFor_preg_reg_estimated_selectionForChart, FilterQuery.barChartFor_preg_reg_pwDeath_Part1,
                                FilterQuery.barChartFor_preg_reg_abortion_Part2, FilterQuery.barChartFor_preg_reg_abortion_GroupBy, "reg_date");
                        break;
                }

                break;

            case 5:
                estimatedEc = estimatedPw = estimatedChild = mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode,financialYear2,"preg_reg",
                        " *", FilterQuery.totalRegisteredPw).getCount();

                switch (selectionPosition) {
                    case 0:
                        barChartPojoArrayList = mydb.getTotalCountFromQueryForBarChart(subCenterCode,villageCode,ashaCode,financialYear2, "preg_reg",
                                FilterQuery.barChartFor_preg_reg_estimated_selectionForChart, FilterQuery.barChartFor_preg_reg_pwDeath_Part1, FilterQuery.totalDeliveriesReported,
                                FilterQuery.barChartFor_preg_reg_GroupBy, "reg_date");
                        break;
                    case 1:
                        barChartPojoArrayList = mydb.getTotalCountFromQueryForBarChart(subCenterCode,villageCode,ashaCode,financialYear2, "preg_reg",
                                FilterQuery.barChartFor_preg_reg_estimated_selectionForChart, FilterQuery.barChartFor_preg_reg_pwDeath_Part1, FilterQuery.cSectionDeliveriesReported,
                                FilterQuery.barChartFor_preg_reg_GroupBy, "reg_date");
                        break;
                    case 2:
                        // For joined tables, the selection, where part, group-by and date column
                        // ("p.reg_date") must all use the table alias given in the table string.
                        barChartPojoArrayList = mydb.getTotalCountFromQueryForBarChart(subCenterCode,villageCode,ashaCode,financialYear2, "preg_reg p,delivery d",
                                FilterQuery.barChartFor_for_preg_regP_estimated_selectionForChart, FilterQuery.barChartFor_preg_regP_Part1, FilterQuery.totalStillBirthsReported,
                                FilterQuery.barChartFor_preg_regP_GroupBy, "p.reg_date");
                        break;
                }

                break;
            case 6:
                estimatedEc = estimatedPw = estimatedChild = mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode,financialYear2,"preg_reg",
                        " *", FilterQuery.totalRegisteredChild).getCount();

                switch (selectionPosition) {

                    case 0:
                        barChartPojoArrayList = mydb.getTotalCountFromQueryForBarChart(subCenterCode,villageCode,ashaCode,financialYear2, "preg_reg",
                                FilterQuery.barChartFor_preg_reg_estimated_selectionForChart, FilterQuery.barChartFor_preg_reg_pwDeath_Part1, " (cstate = 1 or cstate = 'TRUE')",
                                FilterQuery.barChartFor_preg_reg_GroupBy, "reg_date");
                        break;
                    case 1:
                        // Text appended to the selection must begin with a comma and use the same
                        // "p" alias as the table string.
                        barChartPojoArrayList = mydb.getTotalCountFromQueryForBarChart(subCenterCode,villageCode,ashaCode,financialYear2, "preg_reg p LEFT JOIN infant_details i",
                                FilterQuery.barChartFor_for_preg_regP_estimated_selectionForChart +
                                        ", p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname",
                                FilterQuery.barChartFor_preg_regP_Part1, FilterQuery.infantRegisteredWithDangerSign, FilterQuery.barChartFor_preg_regP_GroupBy, "p.reg_date");
                        break;

                    case 2:
                        barChartPojoArrayList = mydb.getTotalCountFromQueryForBarChart(subCenterCode,villageCode,ashaCode,financialYear2, "preg_reg p",
                                FilterQuery.barChartFor_preg_reg_estimated_selectionForChart +
                                        ", p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname",
                                 FilterQuery.barChartFor_preg_regP_Part1, FilterQuery.breastFeedingInOneHour, FilterQuery.barChartFor_preg_regP_GroupBy, "p.reg_date");
                        break;


                }
                break;

            case 7:
                estimatedEc = estimatedPw = estimatedChild = mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode,financialYear2,"preg_reg",
                        " *", FilterQuery.totalRegisteredChild).getCount();

                switch (selectionPosition){
                    case 0:
                        barChartPojoArrayList = mydb.getTotalCountFromQueryForBarChart(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg",
                                FilterQuery.barChartFor_preg_reg_estimated_selectionForChart, FilterQuery.barChartFor_preg_reg_pwDeath_Part1, FilterQuery.birthDoseBcgCoverage,
                                FilterQuery.barChartFor_preg_reg_GroupBy, "reg_date");
                        break;
                    case 1:
                        barChartPojoArrayList = mydb.getTotalCountFromQueryForBarChart(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg",
                                FilterQuery.barChartFor_preg_reg_estimated_selectionForChart, FilterQuery.barChartFor_preg_reg_pwDeath_Part1,
                                FilterQuery.fullImmunization0To1Part1 + AllConstants.getCurrentDate() + FilterQuery.fullImmunization0To1Part2, FilterQuery.barChartFor_preg_reg_GroupBy, "reg_date");

                        break;
                    case 2:
                        barChartPojoArrayList = mydb.getTotalCountFromQueryForBarChart(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg",
                                FilterQuery.barChartFor_preg_reg_estimated_selectionForChart, FilterQuery.barChartFor_preg_reg_pwDeath_Part1,
                                FilterQuery.fullImmunization1To2Part1 + AllConstants.getCurrentDate() + FilterQuery.fullImmunization1To2Part2, FilterQuery.barChartFor_preg_reg_GroupBy, "reg_date");

                        break;


                }
                break;

        }

        // Section 2 already wrote the indicator texts while reading the cursor, so it is excluded
        // here.
        if (whichSection != 2) {

            textIndicatorTotal1.setText(String.valueOf(estimatedEc));
            textIndicatorTotal2.setText(String.valueOf(estimatedPw));
            textIndicatorTotal3.setText(String.valueOf(estimatedChild));

        }

        // The gauge animates toward the initial count held for the chosen indicator, against the
        // estimate as its end value. The percentage uses integer division and truncates: 37 * 100
        // / 120 gives 30, not 30.83. A zero estimate shows "-" instead, because integer division
        // by zero would throw.
        switch (selectionPosition) {
            case 0:
                value = ecCountInitial;
                endValue = (int) estimatedEc;
                if (estimatedEc != 0) {

                    textView_total_count_percentage.setText(String.valueOf((int) (ecCountInitial * 100 / estimatedEc) + "%"));

                } else {
                    textView_total_count_percentage.setText("-");
                }
                // The end, start and divider colours are set together so that each indicator gets
                // a gauge in a single colour.
                gaugeView.setPointEndColor(getActivity().getResources().getColor(R.color.md_light_blue_600_new));
                gaugeView.setPointStartColor(getActivity().getResources().getColor(R.color.md_light_blue_600_new));
                gaugeView.setDividerColor(getActivity().getResources().getColor(R.color.md_light_blue_600_new));
                break;
            case 1:
                value = pwCountInitial;
                endValue = (int) estimatedPw;
                if (estimatedPw != 0) {

                    textView_total_count_percentage.setText(String.valueOf((int) (pwCountInitial * 100 / estimatedPw) + "%"));

                } else {
                    textView_total_count_percentage.setText("-");
                }

                gaugeView.setPointEndColor(getActivity().getResources().getColor(R.color.land_green_dark));
                gaugeView.setPointStartColor(getActivity().getResources().getColor(R.color.land_green_dark));
                gaugeView.setDividerColor(getActivity().getResources().getColor(R.color.land_green_dark));

                break;
            case 2:
                value = childCountInitial;
                endValue = (int) estimatedChild;
                if (estimatedChild != 0) {

                    textView_total_count_percentage.setText(String.valueOf((int) (childCountInitial * 100 / estimatedChild) + "%"));

                } else {
                    textView_total_count_percentage.setText("-");
                }


                gaugeView.setPointEndColor(getActivity().getResources().getColor(R.color.red_end));
                gaugeView.setPointStartColor(getActivity().getResources().getColor(R.color.red_end));
                gaugeView.setDividerColor(getActivity().getResources().getColor(R.color.red_end));

                break;
        }

        // Animate the gauge from 0 up to the current count on the UI thread
        new Thread() {
            public void run() {
                try {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The gauge range is set before stepping begins, so every setValue
                            // call falls within a range that is already in place.
                            gaugeView.setStartValue(1);
                            gaugeView.setEndValue(endValue);
                        }
                    });

                    // With a zero count there is no stepping; the gauge is set to 0 once.
                    if (value != 0){
                        for (t = 0; t < value; t++) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    gaugeView.setValue(t);
                                }
                            });
                            Thread.sleep(50);
                        }
                    }else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gaugeView.setValue(0);
                            }
                        });
                        Thread.sleep(50);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    LinearLayout linearLayoutIndicator1;
    LinearLayout linearLayoutIndicator2;
    LinearLayout linearLayoutIndicator3;

    /**
     * These counts are the gauge values and percentage numerators for indicators 0, 1 and 2. Left
     * at 0, they give "0%", or "-" when the estimate is also 0.
     */
    int ecCountInitial = 0;
    int pwCountInitial = 0;
    int childCountInitial = 0;

    int value = 0;
    int endValue = 0;

    /**
     * Expected range is 0..2; callOnClickAuto ignores any other value.
     */
    int topIndicatorSelectionPosition = 0;

    /**
     * Fires the click listener of the indicator at topIndicatorSelectionPosition, as though the
     * user had tapped it; no view is actually touched.
     */
    private void callOnClickAuto() {

        switch (topIndicatorSelectionPosition) {

            case 0:
                linearLayoutIndicator1.callOnClick();
                break;
            case 1:
                linearLayoutIndicator2.callOnClick();
                break;
            case 2:
                linearLayoutIndicator3.callOnClick();
                break;
        }
    }

    /**
     * Closes the hosting activity, not just this fragment.
     */
    public void Pback(View v) {
        getActivity().finish();
    }
    /**
     * CLEAR_TOP with SINGLE_TOP removes the activities above an existing Home and delivers this
     * intent to it instead of creating another instance. "finish_all" is passed as true.
     */
    public void Phome(View v) {
        Intent intent = new Intent(getActivity(), Home.class);
        intent.putExtra("finish_all", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Reassigned on every getEstimatedCounts call, so holders of the old list do not see new data.
     */
    public ArrayList<BarChartPojo> barChartPojoArrayList;

}
