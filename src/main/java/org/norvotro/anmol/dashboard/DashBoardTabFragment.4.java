package org.norvotro.anmol.dashboard;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.HashMap;
import org.norvotro.anmol.R;
import org.norvotro.anmol.eanmapp.DBAdapter;

@SuppressLint("ValidFragment")
public class DashBoardTabFragment extends Fragment {
    DBAdapter mydb;
    private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> locationListVillageWise;
    private String villageCode = "";
    private String subCenterCode = "";
    private String ashaCode = "";
    private String financialYear2 = "All";
    View indicatorView;

    LinearLayout linearLayout_family_planning_main;

    LinearLayout linearLayout_family_planning_main2;

    private CardView card_view;
    /**
     * Must equal the number of switch cases (0 to 10). A larger value adds blank cards with no
     * click handler, and a smaller one drops the last indicators.
     */
    int familyPlanningItemSize = 11;

    // Builds the family planning block: bar chart, heading and one indicator card per item,
    // each card opening a CriticalIndicatorDialog with its own query on click.
    private void bindDataFamilyPlanning() {
        card_view.setVisibility(View.VISIBLE);
        // Estimated count is all "ecs" rows under the current location and year filters, with no
        // extra condition. Cards 0 to 4 and 10 use it as their percentage base.
        int estimated_count = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, "").getCount();
        // Registered count is the same query narrowed by FilterQuery.activeEc. Cards 5 to 9 use it
        // as their base.
        int registered_count = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.activeEc).getCount();
        setEstimatedAndRegisteredCountsWithTitles();
        // Both containers are passed in before any cards are created. Cards are appended to
        // linearLayout_family_planning_main2 inside the loop, and the returned layout is attached
        // to linearLayout_family_planning_main only at the end.
        View layout = findSubViewIds(linearLayout_family_planning_main, linearLayout_family_planning_main2);

        // The inflated indicator layout is kept in this field after the method returns.
        indicatorView = layout;
        callBarChart(layout);
        TextView textView = layout.findViewById(R.id.textView_heading);
        textView.setText(getResources().getString(R.string.lb_dmenu_fp));
        for (int index_item = 0; index_item < this.familyPlanningItemSize; index_item++) {
            // Each card gets a freshly inflated view, so every listener and TextView belongs to
            // that card only.
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            // Inflated with no parent, then attached to linearLayout_family_planning_main2 by the
            // addView call after the switch.
            View view = layoutInflater.inflate(R.layout.dashboard_item_main_sub, null);
            CardView card_view_item = view.findViewById(R.id.card_view_item);
            TextView textView_title_found = view.findViewById(R.id.textView_title_found);
            TextView textView_total_found = view.findViewById(R.id.textView_total_found);
            ProgressBar progress_title_found = view.findViewById(R.id.pregress_title_found);
            TextView textView_total_found_percentage = view.findViewById(R.id.textView_total_found_percentage);
            // An exception while wiring or counting one card is only logged. The loop continues,
            // so one failing query leaves that card partly filled but does not stop the others.
            try {

                switch (index_item) {
                    case 0:

                        // The listener reads subCenterCode, villageCode, ashaCode, financialYear2
                        // and getActivity() when the card is clicked, not when it is bound. If the
                        // filters change without a rebind, the dialog can show different data from
                        // the count printed on the card.
                        card_view_item.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
                                        // The arguments form two query triples (table, selection,
                                        // filter): the first lists the indicator's records and the
                                        // second its base. A base filter of "" pairs with
                                        // estimated_count on the card and activeEc pairs with
                                        // registered_count. Keep each card's dialog and count call
                                        // in step when changing either one.
                                        criticalIndicatorDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 12,//Critical Indicator
                                                "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.ecRegisteredWithAadharOrEnrollmentNumber, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, "", getResources().getString(R.string.EC_Registered_with_Aadhar_Enrolment_number)
                                        );

                                        criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
                                    }
                                }
                        );
                        // The third filter must match the one passed to the dialog above, so the
                        // number on the card equals the rows listed when it is clicked.
                        int total_counters_fragment_0 = (mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.ecRegisteredWithAadharOrEnrollmentNumber).getCount());
                        setAndCalculatePercentage(textView_total_found_percentage, total_counters_fragment_0, estimated_count, progress_title_found, textView_title_found, getResources().getString(R.string.EC_Registered_with_Aadhar_Enrolment_number), textView_total_found);
                        break;
                    case 1:

                        card_view_item.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
                                        criticalIndicatorDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 13,//Critical Indicator
                                                "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.ecPendingForReRegistered, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, "", getResources().getString(R.string.lb_dashboard_56)
                                        );

                                        criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
                                    }
                                }
                        );

                        int total_counters_fragment_1 = (mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.ecPendingForReRegistered).getCount());
                        setAndCalculatePercentage(textView_total_found_percentage, total_counters_fragment_1, estimated_count, progress_title_found, textView_title_found, getResources().getString(R.string.lb_dashboard_56), textView_total_found);
                        break;
                    case 2:

                        card_view_item.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
                                        criticalIndicatorDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 14,//Critical Indicator
                                                "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.ecWithNoChildren, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, "", getResources().getString(R.string.EC_with_no_Children)
                                        );

                                        criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
                                    }
                                }
                        );

                        int total_counters_fragment_2 = (mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.ecWithNoChildren).getCount());
                        setAndCalculatePercentage(textView_total_found_percentage, total_counters_fragment_2, estimated_count, progress_title_found, textView_title_found, getResources().getString(R.string.EC_with_no_Children), textView_total_found);

                        break;
                    case 3:

                        card_view_item.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
                                        criticalIndicatorDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 15,//Critical Indicator
                                                "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.ecWithOneLivingChildren, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, "", getResources().getString(R.string.EC_with_one_living_Child)
                                        );

                                        criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
                                    }
                                }
                        );

                        int total_counters_fragment_3 = (mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.ecWithOneLivingChildren).getCount());
                        setAndCalculatePercentage(textView_total_found_percentage, total_counters_fragment_3, estimated_count, progress_title_found, textView_title_found, getResources().getString(R.string.EC_with_one_living_Child), textView_total_found);

                        break;
                    case 4:

                        card_view_item.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
                                        criticalIndicatorDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 16,//Critical Indicator
                                                "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.ecWithTwoOrMoreLivingChildren, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, "", getResources().getString(R.string.EC_with_2_or_more_living_children)
                                        );

                                        criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
                                    }
                                }
                        );

                        int total_counters_fragment__4 = (mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.ecWithTwoOrMoreLivingChildren).getCount());
                        setAndCalculatePercentage(textView_total_found_percentage, total_counters_fragment__4, estimated_count, progress_title_found, textView_title_found, getResources().getString(R.string.EC_with_2_or_more_living_children), textView_total_found);

                        break;
                    case 5:

                        card_view_item.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
                                        criticalIndicatorDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 17,//Critical Indicator
                                                "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.usageOfAnyContraceptiveMethod, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.activeEc, getResources().getString(R.string.usage_of_contraceptive)
                                        );

                                        criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
                                    }
                                }
                        );

                        int total_counters_fragment_5 = (mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.usageOfAnyContraceptiveMethod).getCount());
                        // From this case through case 9 the percentage is taken over
                        // registered_count (active ECs), not estimated_count. The dialog for each
                        // of these cards likewise passes FilterQuery.activeEc as its denominator
                        // filter, so card and dialog agree.
                        setAndCalculatePercentage(textView_total_found_percentage, total_counters_fragment_5, registered_count, progress_title_found, textView_title_found, getResources().getString(R.string.usage_of_contraceptive), textView_total_found);
                        break;
                    case 6:

                        card_view_item.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
                                        criticalIndicatorDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 18,//Critical Indicator
                                                "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.usageOfSpacingMethod, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.activeEc, getResources().getString(R.string.Usage_of_spacing_methods)
                                        );

                                        criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
                                    }
                                }
                        );

                        int total_counters_fragment_6 = (mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.usageOfSpacingMethod).getCount());
                        setAndCalculatePercentage(textView_total_found_percentage, total_counters_fragment_6, registered_count, progress_title_found, textView_title_found, getResources().getString(R.string.Usage_of_spacing_methods), textView_total_found);
                        break;
                    case 7:

                        card_view_item.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
                                        criticalIndicatorDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 19,//Critical Indicator
                                                "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.usageOfEmergencyMethod, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.activeEc, getResources().getString(R.string.Usage_of_Emergency_methods)
                                        );

                                        criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
                                    }
                                }
                        );

                        int total_counters_fragment_7 = (mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.usageOfEmergencyMethod).getCount());
                        setAndCalculatePercentage(textView_total_found_percentage, total_counters_fragment_7, registered_count, progress_title_found, textView_title_found, getResources().getString(R.string.Usage_of_Emergency_methods), textView_total_found);
                        break;
                    case 8:

                        card_view_item.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
                                        criticalIndicatorDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 20,//Critical Indicator
                                                "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.usageOfIucdMethod, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.activeEc, getResources().getString(R.string.Usage_of_IUCD_methods)
                                        );

                                        criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
                                    }
                                }
                        );

                        int total_counters_fragment_8 = (mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.usageOfIucdMethod).getCount());
                        setAndCalculatePercentage(textView_total_found_percentage, total_counters_fragment_8, registered_count, progress_title_found, textView_title_found, getResources().getString(R.string.Usage_of_IUCD_methods), textView_total_found);
                        break;
                    case 9:

                        card_view_item.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
                                        // The table and column strings must stay identical to
                                        // those in the count query below. The "p." and "mp"
                                        // aliases in the selection and in
                                        // FilterQuery.usageOfPostPartumContraceptiveMethod depend
                                        // on this exact join text.
                                        criticalIndicatorDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 21,//Critical Indicator
                                                "preg_reg p LEFT JOIN mother_pnc mp", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.name name, p.hname hname", FilterQuery.usageOfPostPartumContraceptiveMethod, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.activeEc, getResources().getString(R.string.Usage_of_Post_Partum)
                                        );

                                        criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
                                    }
                                }
                        );

                        // The numerator here counts rows from the preg_reg and mother_pnc join,
                        // while the denominator is registered_count from "ecs". The two figures
                        // come from different tables, so the percentage can go above 100 if the
                        // join returns more rows than there are active ECs.
                        int total_counters_fragment_9 = (mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg p LEFT JOIN mother_pnc mp", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.name name, p.hname hname", FilterQuery.usageOfPostPartumContraceptiveMethod).getCount());
                        setAndCalculatePercentage(textView_total_found_percentage, total_counters_fragment_9, registered_count, progress_title_found, textView_title_found, getResources().getString(R.string.Usage_of_Post_Partum), textView_total_found);
                        break;

                    case 10:

                        card_view_item.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
                                        // The indicator ids run 12 to 21 for cases 0 to 9 and then
                                        // 23 here. Pass them exactly as they are, since the dialog
                                        // receives the id unchanged.
                                        criticalIndicatorDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 23,//Critical Indicator
                                                "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.usageOfPermanentSterilizationMethod, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, "", getResources().getString(R.string.lb_dashboard_54)
                                        );

                                        criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
                                    }
                                }
                        );

                        int total_counters_fragment_10 = (mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.usageOfPermanentSterilizationMethod).getCount());
                        // This card goes back to estimated_count as its base. Its dialog also uses
                        // an empty base filter, matching cases 0 to 4 rather than 5 to 9.
                        setAndCalculatePercentage(textView_total_found_percentage, total_counters_fragment_10, estimated_count, progress_title_found, textView_title_found, getResources().getString(R.string.lb_dashboard_54), textView_total_found);

                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This runs after the try block, so the card is added even when its binding threw.
            // With an index outside 0 to 10 an unbound card is still added.
            linearLayout_family_planning_main2.addView(view);

        }
        // The indicator block is attached only after all its cards have been added to the inner
        // container.
        linearLayout_family_planning_main.addView(layout);
        // Called last, once the heading, chart and every card are in place.
        callOnClickAuto();
    }

}
