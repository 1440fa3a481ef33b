package org.norvotro.anmol.dashboard;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;

import org.eazegraph.lib.charts.BarChart;
import org.eazegraph.lib.models.BarModel;
import org.norvotro.anmol.R;
import org.norvotro.anmol.eanmapp.AllConstants;
import org.norvotro.anmol.eanmapp.DBAdapter;

@SuppressLint("ValidFragment")
public class DashBoardTabFragment extends Fragment {
    DBAdapter mydb;

    LinearLayout linearLayout_critical_indicator_main2;
    LinearLayout linearLayout_registration_main2;
    LinearLayout linearLayout_family_planning_main2;
    LinearLayout linearLayout_anc_services_main2;
    LinearLayout linearLayout_delivery_outcome_main2;
    LinearLayout linearLayout_pnc_care_main2;
    LinearLayout linearLayout_immunization_main2;

    private CardView card_view;

    TextView textIndicatorHeading1;
    TextView textIndicatorFound1;
    TextView textIndicatorHeading2;
    TextView textIndicatorFound2;
    TextView textIndicatorHeading3;
    TextView textIndicatorFound3;
    TextView textViewProgressBottomTitle;

    public ArrayList<BarChartPojo> barChartPojoArrayList;

    int whichSection = 1;
    /**
     * Shared by all sections and overwritten on every section switch. They hold only the latest
     * section's values.
     */
    int ecCountInitial = 0, pwCountInitial = 0, childCountInitial = 0;
    private static final String TAG = DashBoardTabFragment.class.getSimpleName();

    int topIndicatorSelectionPosition = 0;

    private String villageCode = "", subCenterCode = "", ashaCode = "";
    /**
     * "All" is the default and appears as is in the chart title, e.g. "PW Death ratio for FY All".
     */
    private String financialYear2 = "All";

    private void bindDataKpiFactor() {
        // card_view must be assigned before this call.
        card_view.setVisibility(View.GONE);

    }

    /**
     * Loads the three indicator counts and headings for whichSection and writes them to the count
     * views.
     */
    private void setEstimatedAndRegisteredCountsWithTitles() {
        // Counts of the current financial year, only filled for section 2
        int estimatedEC = 0, estimatedPW = 0, estimatedChild = 0;
        // Only sections 1 to 7 are handled. Any other value leaves the counts from the previous
        // call and the headings unchanged, and the numbers are still written below.
        switch (whichSection) {
            case 1:
                ecCountInitial = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.maternalDeath).getCount();
                pwCountInitial = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.abortion).getCount();
                childCountInitial = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.childDeath).getCount();
                // Runs only after all three counts for this section are assigned.
                getEstimatedCounts(0);
                textViewProgressBottomTitle.setText("Registered Values");
                textIndicatorHeading1.setText("PW Death");
                textIndicatorHeading2.setText("Abortion");
                textIndicatorHeading3.setText("Child Death");
                break;
            case 2:
                String currentFinancialYear = AllConstants.getCurrentFinancialYear();
                estimatedEC = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, currentFinancialYear, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, "").getCount();
                estimatedPW = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, currentFinancialYear, "preg_reg", " *", FilterQuery.totalRegisteredPw).getCount();
                estimatedChild = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, currentFinancialYear, "preg_reg", " *", FilterQuery.totalRegisteredChild).getCount();
                ecCountInitial = estimatedEC;
                pwCountInitial = estimatedPW;
                childCountInitial = estimatedChild;
                getEstimatedCounts(0);
                textViewProgressBottomTitle.setText("Estimated Values:");
                textIndicatorHeading1.setText("Registered EC");
                textIndicatorHeading2.setText("Registered PW");
                textIndicatorHeading3.setText("Registered Child");
                break;
            case 3:
                ecCountInitial = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.usageOfSpacingMethod).getCount();
                pwCountInitial = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", " pregnant", FilterQuery.activeEc).getCount();
                childCountInitial = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.ecPendingForReRegistered).getCount();
                getEstimatedCounts(0);
                textViewProgressBottomTitle.setText("EC Registered:");
                textIndicatorHeading1.setText("Spacing Methods");
                textIndicatorHeading2.setText("Active EC");
                textIndicatorHeading3.setText("Re-Registration Pending");
                break;
            case 4:
                ecCountInitial = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.highRiskPwAtPresent).getCount();
                pwCountInitial = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.maternalDeath).getCount();
                childCountInitial = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.abortion).getCount();
                getEstimatedCounts(0);
                textViewProgressBottomTitle.setText("PW Registered:");
                textIndicatorHeading1.setText("High Risk");
                textIndicatorHeading2.setText("Maternal Death");
                textIndicatorHeading3.setText("Abortion");
                break;

            case 5:
                ecCountInitial = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.totalDeliveriesReported).getCount();
                pwCountInitial = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.cSectionDeliveriesReported).getCount();
                // This query joins two tables, so the selected columns are aliased to the plain
                // names the single-table queries return.
                childCountInitial = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg p,delivery d", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.name name, p.hname hname", FilterQuery.totalStillBirthsReported).getCount();
                getEstimatedCounts(0);
                textViewProgressBottomTitle.setText("PW Registered:");
                textIndicatorHeading1.setText("Live Birth");
                textIndicatorHeading2.setText("C Section");
                textIndicatorHeading3.setText("Still Birth");
                break;

            case 6:
                ecCountInitial = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.childDeath).getCount();
                pwCountInitial = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg p LEFT JOIN infant_details i", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname", FilterQuery.infantRegisteredWithDangerSign).getCount();
                childCountInitial = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg p", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname", FilterQuery.breastFeedingInOneHour).getCount();
                getEstimatedCounts(0);
                textViewProgressBottomTitle.setText("Child Registered:");
                textIndicatorHeading1.setText("Infant Death Reported");
                textIndicatorHeading2.setText("Infant Danger Sign");
                textIndicatorHeading3.setText("Breast Feeding In an Hour");
                break;

            case 7:
                ecCountInitial = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.birthDoseBcgCoverage).getCount();
                // The current date is spliced between the two query halves, so this count can
                // change from one day to the next for the same data.
                pwCountInitial = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.fullImmunization0To1Part1 + AllConstants.getCurrentDate() + FilterQuery.fullImmunization0To1Part2).getCount();
                childCountInitial = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.fullImmunization1To2Part1 + AllConstants.getCurrentDate() + FilterQuery.fullImmunization1To2Part2).getCount();
                getEstimatedCounts(0);
                textViewProgressBottomTitle.setText("Child Registered:");
                textIndicatorHeading1.setText("Birth Dose");
                textIndicatorHeading2.setText(getString(R.string.lb_dashboard_72));
                textIndicatorHeading3.setText(getString(R.string.lb_dashboard_73));
                break;
        }

        Log.d(TAG, "setEstimatedAndRegisteredCountsWithTitles: " + estimatedEC + "--" + estimatedPW + "--" + estimatedChild + "\n" + ecCountInitial + "--" + pwCountInitial + "--" + childCountInitial);
        // Section 2 assigns the estimated values to the counts too, so both branches show the same
        // numbers here. Only section 2 queries the current financial year; the others use
        // financialYear2.
        if (whichSection == 2) {
            textIndicatorFound1.setText(String.valueOf(estimatedEC));
            textIndicatorFound2.setText(String.valueOf(estimatedPW));
            textIndicatorFound3.setText(String.valueOf(estimatedChild));
        } else {
            textIndicatorFound1.setText(String.valueOf(ecCountInitial));
            textIndicatorFound2.setText(String.valueOf(pwCountInitial));
            textIndicatorFound3.setText(String.valueOf(childCountInitial));
        }
    }

    /**
     * Redraws the monthly bar chart for the selected top indicator, with a border and title that
     * match the selection.
     */
    private void callBarChart(View rootRegion) {
        BarChart barChartOne = (BarChart) rootRegion.findViewById(R.id.barchart);
        TextView textViewBar = (TextView) rootRegion.findViewById(R.id.textViewBars);
        LinearLayout linearLayoutBarChart = (LinearLayout) rootRegion.findViewById(R.id.linearLayoutBarChart);
        // Only positions 0 to 2 are handled. Other values keep the previous border and title text.
        switch (topIndicatorSelectionPosition) {
            case 0:
                // getActivity() must be non-null here, so the fragment has to be attached when
                // this runs.
                linearLayoutBarChart.setBackground(getActivity().getResources().getDrawable(R.drawable.square_border));
                break;
            case 1:
                linearLayoutBarChart.setBackground(getActivity().getResources().getDrawable(R.drawable.square_border_second));
                break;
            case 2:
                linearLayoutBarChart.setBackground(getActivity().getResources().getDrawable(R.drawable.square_border_third));
                break;
        }
        // Clearing first stops bars from piling up when the chart is redrawn for another
        // indicator.
        barChartOne.clearChart();

        // Only the first element is read; any further entries are ignored.
        if (barChartPojoArrayList.size() != 0) {
            // Bars run April to March to follow the financial year, not the calendar year.
            barChartOne.addBar(new BarModel("Apr", barChartPojoArrayList.get(0).getApr(), 0xFF343456));
            barChartOne.addBar(new BarModel("May", barChartPojoArrayList.get(0).getMay(), 0xFF873F56));
            barChartOne.addBar(new BarModel("Jun", barChartPojoArrayList.get(0).getJun(), 0xFF1FF4AC));
            barChartOne.addBar(new BarModel("Jul", barChartPojoArrayList.get(0).getJul(), 0xFF56B7F1));
            barChartOne.addBar(new BarModel("Aug", barChartPojoArrayList.get(0).getAug(), 0xFF873F56));
            barChartOne.addBar(new BarModel("Sep", barChartPojoArrayList.get(0).getSep(), 0xFF1BA4E6));
            barChartOne.addBar(new BarModel("Oct", barChartPojoArrayList.get(0).getOct(), 0xFF343456));
            barChartOne.addBar(new BarModel("Nov", barChartPojoArrayList.get(0).getNov(), 0xFF873F56));
            barChartOne.addBar(new BarModel("Dec", barChartPojoArrayList.get(0).getDec(), 0xFF1FF4AC));
            barChartOne.addBar(new BarModel("Jan", barChartPojoArrayList.get(0).getJan(), 0xFF56B7F1));
            barChartOne.addBar(new BarModel("Feb", barChartPojoArrayList.get(0).getFeb(), 0xFF873F56));
            barChartOne.addBar(new BarModel("Mar", barChartPojoArrayList.get(0).getMar(), 0xFF1BA4E6));
        } else {
            barChartOne.addBar(new BarModel("Apr", 0, 0xFF343456));
            barChartOne.addBar(new BarModel("May", 0, 0xFF873F56));
            barChartOne.addBar(new BarModel("Jun", 0, 0xFF1FF4AC));
            barChartOne.addBar(new BarModel("Jul", 0, 0xFF56B7F1));
            barChartOne.addBar(new BarModel("Aug", 0, 0xFF873F56));
            barChartOne.addBar(new BarModel("Sep", 0, 0xFF1BA4E6));
            barChartOne.addBar(new BarModel("Oct", 0, 0xFF343456));
            barChartOne.addBar(new BarModel("Nov", 0, 0xFF873F56));
            barChartOne.addBar(new BarModel("Dec", 0, 0xFF1FF4AC));
            barChartOne.addBar(new BarModel("Jan", 0, 0xFF56B7F1));
            barChartOne.addBar(new BarModel("Feb", 0, 0xFF873F56));
            barChartOne.addBar(new BarModel("Mar", 0, 0xFF1BA4E6));
        }
        switch (topIndicatorSelectionPosition) {
            case 0:
                // The chart title reuses the heading text set per section, so
                // setEstimatedAndRegisteredCountsWithTitles must run before this or the title
                // names the wrong indicator.
                textViewBar.setText(textIndicatorHeading1.getText().toString() + " ratio for FY " + financialYear2);
                break;
            case 1:
                textViewBar.setText(textIndicatorHeading2.getText().toString() + " ratio for FY " + financialYear2);
                break;
            case 2:
                textViewBar.setText(textIndicatorHeading3.getText().toString() + " ratio for FY " + financialYear2);
                break;
        }
        barChartOne.startAnimation();
    }

    /**
     * Sets the percentage text, progress, bar colour, label and raw found count for one indicator.
     */
    private void setAndCalculatePercentage(TextView textViewPercentage, int indicatorFound, int indicatorSearch, ProgressBar progressBar, TextView textView, String text, TextView textFound) {
        if (indicatorSearch == 0) {
            textViewPercentage.setText("0%");
            progressBar.setProgress(0);
            progressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.linear_progress_red));
        } else {
            // Integer division truncates, so 2 of 3 gives 66%, not 67%. indicatorFound must stay
            // below 21,474,837 or the multiplication overflows int.
            int percentage = (indicatorFound * 100) / indicatorSearch;
            textViewPercentage.setText(String.valueOf(percentage + "%"));
            // If found exceeds search, the text shows more than 100% while the bar stops at its
            // maximum.
            progressBar.setProgress(percentage);

            // Bands are 0–30 red, 31–60 yellow and above 60 green. A zero denominator also shows
            // red.
            if (percentage <= 30) {
                progressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.linear_progress_red));
            } else if (percentage <= 60) {
                progressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.linear_progress_yellow));
            } else {
                progressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.linear_progress_green));
            }
        }
        textView.setText(text);
        textFound.setText(String.valueOf(indicatorFound));
    }

    private View findSubViewIds(LinearLayout linearLayout, LinearLayout linearLayoutX) {
        // Both containers are emptied before a fresh layout is inflated, so repeated calls don't
        // stack copies. The second container is optional.
        linearLayout.removeAllViews();
        if (linearLayoutX != null)
            linearLayoutX.removeAllViews();

        @SuppressLint("WrongConstant")
        View addView = LayoutInflater.from(getActivity()).inflate(R.layout.dashboard_item_main, null);

        // Each call points these fields at the children of the newly inflated view, dropping
        // references to the old ones.
        linearLayout_critical_indicator_main2 = (LinearLayout) addView.findViewById(R.id.linearLayout_critical_indicator_main2);
        linearLayout_registration_main2 = (LinearLayout) addView.findViewById(R.id.linearLayout_registration_main2);
        linearLayout_family_planning_main2 = (LinearLayout) addView.findViewById(R.id.linearLayout_family_planning_main2);
        linearLayout_anc_services_main2 = (LinearLayout) addView.findViewById(R.id.linearLayout_anc_services_main2);
        linearLayout_delivery_outcome_main2 = (LinearLayout) addView.findViewById(R.id.linearLayout_delivery_outcome_main2);
        linearLayout_pnc_care_main2 = (LinearLayout) addView.findViewById(R.id.linearLayout_pnc_care_main2);
        linearLayout_immunization_main2 = (LinearLayout) addView.findViewById(R.id.linearLayout_immunization_main2);
        LinearLayout linearLayout_kpi_fact_sheet_main2 = (LinearLayout) addView.findViewById(R.id.linearLayout_kpi_fact_sheet_main2);


        return addView;
    }



}
