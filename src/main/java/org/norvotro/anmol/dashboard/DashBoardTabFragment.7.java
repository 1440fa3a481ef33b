package org.norvotro.anmol.dashboard;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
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

    /**
     * Must equal the number of switch cases (0 to 6). A larger value adds cards with no title or
     * listener. A smaller one silently drops the last indicators.
     */
    int childServicesItemSize = 7;
    View indicatorView;
    private CardView card_view;
    LinearLayout linearLayout_pnc_care_main, linearLayout_pnc_care_main2;

    /**
     * Builds the child services indicator cards; each card shows a percentage
     * and opens a dialog listing the matching records when tapped.
     */
    private void bindDataChildServices() {
        card_view.setVisibility(View.VISIBLE);
        // The three denominators are queried once, before the loop, and shared by the cards. This
        // one counts rows matching totalRegisteredChild and is used only by card 0.
        int totalEligibleCouple = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.totalRegisteredChild).getCount();
        // Counts rows matching deActivePw and is used only by card 4, the PNC service card.
        int childAtBirthCount = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.deActivePw).getCount();
        // Counts rows matching childCountWithMother and is the denominator for cards 1, 2, 3, 5
        // and 6.
        int childRegistered = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.childCountWithMother).getCount();
        setEstimatedAndRegisteredCountsWithTitles();

        // The heading view is built and charted here but is attached to its container only after
        // every card has been added below.
        View view = findSubViewIds(linearLayout_pnc_care_main, linearLayout_pnc_care_main2);
        indicatorView = view;
        callBarChart(view);
        ((TextView) view.findViewById(R.id.textView_heading)).setText(getResources().getString(R.string.lb_dashboard_75));

        // Each pass inflates a new card, so no two indicators share views or listeners.
        for (int i = 0; i < childServicesItemSize; i++) {
            final View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.dashboard_item_main_sub, null);
            final CardView card_view_item = (CardView) view1.findViewById(R.id.card_view_item);
            final TextView textView_title_found = (TextView) view1.findViewById(R.id.textView_title_found);
            final TextView textView_total_found = (TextView) view1.findViewById(R.id.textView_total_found);
            final ProgressBar pregress_title_found = (ProgressBar) view1.findViewById(R.id.pregress_title_found);
            final TextView textView_total_found_percentage = (TextView) view1.findViewById(R.id.textView_total_found_percentage);
            // The try block wraps a single card. A failing query is printed and the loop moves on
            // to the next card.
            try {
                switch (i) {
                    case 0:

                        // The listener reads the filter fields when it is tapped, not now. If the
                        // filters change after binding, the dialog uses the new values while the
                        // shown percentage still reflects the old ones.
                        card_view_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CriticalIndicatorDialog dataBottomSheetDialog = new CriticalIndicatorDialog();
                                // The dialog's first filter must match the count query below, and
                                // its second must match the denominator passed to
                                // setAndCalculatePercentage. Otherwise the listed records and the
                                // displayed percentage disagree.
                                dataBottomSheetDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 53,
                                        "preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.lowBirthWeightbabiesAtPresent, "preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.totalRegisteredChild, getResources().getString(R.string.Low_birth_weight_babies));
                                // The dialog is shown through the activity's framework fragment
                                // manager, not this fragment's.
                                dataBottomSheetDialog.show(getActivity().getFragmentManager(), null);
                            }
                        });
                        // Only the row count is read, so the " *" column list here does not need
                        // to match the columns the dialog selects.
                        int lowBirthWeightCount = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.lowBirthWeightbabiesAtPresent).getCount();
                        setAndCalculatePercentage(textView_total_found_percentage, lowBirthWeightCount, totalEligibleCouple, pregress_title_found, textView_title_found, getResources().getString(R.string.Low_birth_weight_babies), textView_total_found);

                        break;
                    case 1:

                        card_view_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CriticalIndicatorDialog dataBottomSheetDialog = new CriticalIndicatorDialog();
                                // The numerator table string carries the aliases p and i, and the
                                // columns are prefixed to match. Keep it identical to the count
                                // query below so the listed rows equal the count.
                                dataBottomSheetDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 41,
                                        "preg_reg p LEFT JOIN infant_pnc i", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname", FilterQuery.infantDeathInPncPeriod, "preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.childCountWithMother, getResources().getString(R.string.lb_dashboard_60));
                                dataBottomSheetDialog.show(getActivity().getFragmentManager(), null);
                            }
                        });
                        // This uses the same table string and columns as the dialog above, so both
                        // read the same joined rows.
                        int death_of_child_in_PNC_PERIOD = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg p LEFT JOIN infant_pnc i", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname", FilterQuery.infantDeathInPncPeriod).getCount();
                        setAndCalculatePercentage(textView_total_found_percentage, death_of_child_in_PNC_PERIOD, childRegistered, pregress_title_found, textView_title_found, getResources().getString(R.string.lb_dashboard_60), textView_total_found);

                        break;
                    case 2:

                        card_view_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CriticalIndicatorDialog dataBottomSheetDialog = new CriticalIndicatorDialog();
                                // The denominator filter is childCountWithMother, which matches
                                // childRegistered passed below.
                                dataBottomSheetDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 42,
                                        "preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.childDeath, "preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.childCountWithMother, getResources().getString(R.string.lb_dashboard_61));
                                dataBottomSheetDialog.show(getActivity().getFragmentManager(), null);
                            }
                        });
                        int death_of_child_Incaseof_com_comp = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.childDeath).getCount();
                        setAndCalculatePercentage(textView_total_found_percentage, death_of_child_Incaseof_com_comp, childRegistered, pregress_title_found, textView_title_found, getResources().getString(R.string.lb_dashboard_61), textView_total_found);

                        break;
                    case 3:
                        card_view_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CriticalIndicatorDialog dataBottomSheetDialog = new CriticalIndicatorDialog();
                                // This joins infant_details as i, not infant_pnc as in card 1.
                                // Keep the table string aligned with the count query below.
                                dataBottomSheetDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 55,
                                        "preg_reg p LEFT JOIN infant_details i", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname", FilterQuery.infantRegisteredWithDangerSign, "preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.childCountWithMother, getResources().getString(R.string.lb_dashboard_69));
                                dataBottomSheetDialog.show(getActivity().getFragmentManager(), null);
                            }
                        });
                        int infant_registerWith_danger_sign = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg p LEFT JOIN infant_details i", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname", FilterQuery.infantRegisteredWithDangerSign).getCount();
                        setAndCalculatePercentage(textView_total_found_percentage, infant_registerWith_danger_sign, childRegistered, pregress_title_found, textView_title_found, getResources().getString(R.string.lb_dashboard_69), textView_total_found);

                        break;
                    case 4:
                        card_view_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CriticalIndicatorDialog dataBottomSheetDialog = new CriticalIndicatorDialog();
                                // Unlike the other cards, both dialog queries select " *". The
                                // denominator filter deActivePw pairs with childAtBirthCount
                                // below.
                                dataBottomSheetDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 56,
                                        "preg_reg", " *", FilterQuery.motherNotReceivedAnyPnc, "preg_reg", " *", FilterQuery.deActivePw, getResources().getString(R.string.Mothers_who_did_not_receive_any_PNC_service));
                                dataBottomSheetDialog.show(getActivity().getFragmentManager(), null);
                            }
                        });
                        int mother_Not_After_delivery_receiving_PMR = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.motherNotReceivedAnyPnc).getCount();
                        // The percentage here is taken against childAtBirthCount, not
                        // childRegistered.
                        setAndCalculatePercentage(textView_total_found_percentage, mother_Not_After_delivery_receiving_PMR, childAtBirthCount, pregress_title_found, textView_title_found, getResources().getString(R.string.Mothers_who_did_not_receive_any_PNC_service), textView_total_found);

                        break;

                    case 5:
                        card_view_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CriticalIndicatorDialog dataBottomSheetDialog = new CriticalIndicatorDialog();
                                dataBottomSheetDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 22,
                                        "preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.newBornWhoVisitedByAsha6Or7Times, "preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.childCountWithMother, getResources().getString(R.string.Newborns_who_were_visited));
                                dataBottomSheetDialog.show(getActivity().getFragmentManager(), null);
                            }
                        });

                        int newBornWhowon = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.newBornWhoVisitedByAsha6Or7Times).getCount();
                        setAndCalculatePercentage(textView_total_found_percentage, newBornWhowon, childRegistered, pregress_title_found, textView_title_found, getResources().getString(R.string.Newborns_who_were_visited), textView_total_found);
                        break;

                    case 6:
                        card_view_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CriticalIndicatorDialog dataBottomSheetDialog = new CriticalIndicatorDialog();
                                // The numerator table is aliased as p without a join. The columns
                                // must keep the p. prefix to match.
                                dataBottomSheetDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 11,
                                        "preg_reg p", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname", FilterQuery.breastFeedingInOneHour, "preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.childCountWithMother, getResources().getString(R.string.Early_initiation_of_breast));
                                dataBottomSheetDialog.show(getActivity().getFragmentManager(), null);
                            }
                        });

                        int breastFeeding = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg p", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname", FilterQuery.breastFeedingInOneHour).getCount();
                        setAndCalculatePercentage(textView_total_found_percentage, breastFeeding, childRegistered, pregress_title_found, textView_title_found, getResources().getString(R.string.Early_initiation_of_breast), textView_total_found);
                        break;
                }
            } catch (Exception e) {
                // The card is still added below, so a failed card keeps whatever listener and text
                // were set before the exception.
                e.printStackTrace();
            }
            // This sits outside the try block, so all seven cards are added even when a query
            // throws.
            linearLayout_pnc_care_main2.addView(view1);
        }
        // The heading view is attached only after every card is in linearLayout_pnc_care_main2.
        linearLayout_pnc_care_main.addView(view);
        // Called last, once both containers have been filled.
        callOnClickAuto();
    }

}
