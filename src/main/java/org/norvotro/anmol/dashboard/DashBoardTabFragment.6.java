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

    /**
     * The location filters are passed unchanged into every count query and every dialog in this
     * section. Each starts as an empty string.
     */
    private String villageCode = "";
    private String subCenterCode = "";
    private String ashaCode = "";
    DBAdapter mydb;
    /**
     * The year filter is passed into every count and dialog, and starts as "All".
     */
    private String financialYear2 = "All";
    private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> locationListVillageWise;

    // views
    View indicatorView;
    LinearLayout linearLayout_delivery_outcome_main;
    LinearLayout linearLayout_delivery_outcome_main2;
    private CardView card_view;

    /**
     * Must equal the number of switch cases (0 to 9). A larger value adds blank cards, because the
     * switch has no default and every child is still added. A smaller value drops the last
     * indicators.
     */
    int deliveryOutcomesItemSize = 10;


    // on binding data delivery outcome
    private void bindDataDeliveryOutcomes() {
        // This is the field, the section's outer card. Inside the loop the same name refers to
        // each item card instead.
        card_view.setVisibility(View.VISIBLE);
        // Both denominators are counted once per bind and shared by all cards: totalRegisterdPw is
        // used only by card 0, and deActivePw by cards 1 to 9. Each value is the row count of the
        // returned cursor.
        int totalRegisterdPw = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.totalRegisteredPw).getCount();
        int deActivePw = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.deActivePw).getCount();
        // Runs before the heading view is looked up, so those counts and titles are set before any
        // indicator card is built.
        setEstimatedAndRegisteredCountsWithTitles();
        // The heading and chart are set on this view before it is attached at the end.
        indicatorView = findSubViewIds(linearLayout_delivery_outcome_main,linearLayout_delivery_outcome_main2);
        callBarChart(indicatorView);
        TextView tv = indicatorView.findViewById(R.id.textView_heading);
        tv.setText(getResources().getString(R.string.lb_dmenu_do));

        // one card per delivery outcome indicator; each opens a detail dialog on click
        for (int i = 0; i < deliveryOutcomesItemSize; i++) {
            // With a null parent, the root layout_ attributes of the item layout are not applied.
            // The child gets default layout params when it is added to main2.
            View child = LayoutInflater.from(getActivity()).inflate(R.layout.dashboard_item_main_sub, null);
            // This local shadows the field of the same name, so for the rest of the loop body
            // card_view is the item card, not the section card made visible above.
            CardView card_view = child.findViewById(R.id.card_view_item);

            TextView textView_title_found = child.findViewById(R.id.textView_title_found),
                    textView_total_found = child.findViewById(R.id.textView_total_found);
            ProgressBar pregress_title_found = child.findViewById(R.id.pregress_title_found);
            TextView textView_total_found_percentage = child.findViewById(R.id.textView_total_found_percentage);

            // Every case sets its click listener before running its count. If the count or
            // percentage throws, the card is still added and still opens its dialog; only its text
            // and progress stay as inflated.
            switch (i) {

                case 0:
                    try {
                        // The listener reads the filter fields when it is clicked, not when it is
                        // bound. If a filter changes after binding, the dialog uses the new filter
                        // while the card still shows the old count.
                        card_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CriticalIndicatorDialog cid = new CriticalIndicatorDialog();
                                // The table, column list and FilterQuery here must stay identical
                                // to the count below, or the list will disagree with the card. The
                                // denominator passed here, totalRegisteredPw, matches the one used
                                // for this card's percentage.
                                cid.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2,
                                        30, "preg_reg", " *", FilterQuery.totalDeliveriesReported,
                                        "preg_reg", " *", FilterQuery.totalRegisteredPw, getResources().getString(R.string.Total_Deliveries_reported));

                                // This uses the activity's framework fragment manager, not this
                                // fragment's child manager. Each click creates and shows a new
                                // dialog, and no tag is given, so repeated clicks stack dialogs.
                                cid.show(getActivity().getFragmentManager(), null);
                            }
                        });

                        // The numerator for card 0, set against totalRegisterdPw rather than
                        // deActivePw.
                        int totalDeliveryReportedCount = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.totalDeliveriesReported).getCount();
                        setAndCalculatePercentage(textView_total_found_percentage, totalDeliveryReportedCount, totalRegisterdPw,
                                pregress_title_found, textView_title_found, getResources().getString(R.string.Total_Deliveries_reported), textView_total_found);
                    } catch (Exception e) {
                        // The failure is only printed. The loop goes on, and this card is added
                        // with whatever was set before the exception.
                        e.printStackTrace();
                    }

                    break;

                case 1:
                    try {
                        card_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CriticalIndicatorDialog cid = new CriticalIndicatorDialog();
                                // The column list names columns of alias p, so it only works with
                                // a table string that declares p. The FilterQuery condition runs
                                // against the same join and must use the same aliases. The count
                                // below repeats all three strings.
                                cid.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2,
                                        31, "preg_reg p,delivery d", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.name name, p.hname hname",
                                        FilterQuery.totalStillBirthsReported, "preg_reg", " *", FilterQuery.deActivePw, getResources().getString(R.string.Total_Still_Births_reported));
                                cid.show(getActivity().getFragmentManager(), null);
                            }
                        });

                        int totalStillBirthsReported = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2,
                                "preg_reg p,delivery d", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.name name, p.hname hname",
                                FilterQuery.totalStillBirthsReported).getCount();
                        // From this card on, the denominator is deActivePw, and the dialog is
                        // given FilterQuery.deActivePw to match.
                        setAndCalculatePercentage(textView_total_found_percentage, totalStillBirthsReported, deActivePw, pregress_title_found,
                                textView_title_found, getResources().getString(R.string.Total_Still_Births_reported), textView_total_found);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    try {
                        card_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CriticalIndicatorDialog cid = new CriticalIndicatorDialog();
                                // Here alias i is infant_details joined with LEFT JOIN. Rows of
                                // preg_reg without a match are kept unless the FilterQuery
                                // condition excludes them.
                                cid.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2,
                                        32, "preg_reg p LEFT JOIN infant_details i", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.name name, p.hname hname",
                                        FilterQuery.preTermDeliveriesReported, "preg_reg", " *", FilterQuery.deActivePw, getResources().getString(R.string.Preterm_Deliveries_Reported));
                                cid.show(getActivity().getFragmentManager(), null);
                            }
                        });

                        int totalPreTermDeliveriesReported = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2,
                                "preg_reg p LEFT JOIN infant_details i", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.name name, p.hname hname",
                                FilterQuery.preTermDeliveriesReported).getCount();
                        setAndCalculatePercentage(textView_total_found_percentage, totalPreTermDeliveriesReported, deActivePw,
                                pregress_title_found, textView_title_found, getResources().getString(R.string.Preterm_Deliveries_Reported), textView_total_found);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 3:
                    try {
                        card_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CriticalIndicatorDialog cid = new CriticalIndicatorDialog();
                                cid.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2,
                                        33, "preg_reg", " *", FilterQuery.institutionalDelivery,
                                        "preg_reg", " *", FilterQuery.deActivePw, getResources().getString(R.string.Institutional_Deliveries));
                                cid.show(getActivity().getFragmentManager(), null);
                            }
                        });
                        int institutionalDeliveryCount = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.institutionalDelivery).getCount();
                        setAndCalculatePercentage(textView_total_found_percentage, institutionalDeliveryCount, deActivePw,
                                pregress_title_found, textView_title_found, getResources().getString(R.string.Institutional_Deliveries), textView_total_found);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 4:
                    try {
                        card_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CriticalIndicatorDialog cid = new CriticalIndicatorDialog();
                                cid.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2,
                                        34, "preg_reg", " *", FilterQuery.cSectionDeliveriesReported,
                                        "preg_reg", " *", FilterQuery.deActivePw, getResources().getString(R.string.C_Section_Deliveries_Reported));
                                cid.show(getActivity().getFragmentManager(), null);
                            }
                        });

                        int totalCSectionDeliveriesReportedCount = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.cSectionDeliveriesReported).getCount();
                        setAndCalculatePercentage(textView_total_found_percentage, totalCSectionDeliveriesReportedCount, deActivePw,
                                pregress_title_found, textView_title_found, getResources().getString(R.string.C_Section_Deliveries_Reported), textView_total_found);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 5:
                    try {
                        card_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CriticalIndicatorDialog cid = new CriticalIndicatorDialog();
                                cid.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2,
                                        35, "preg_reg", " *", FilterQuery.cSectionDeliveriesReportedInPublicSector,
                                        "preg_reg", " *", FilterQuery.deActivePw, getResources().getString(R.string.C_Section_Deliveries_Reported_in_public_sector_health_facilities));
                                cid.show(getActivity().getFragmentManager(), null);
                            }
                        });

                        int totalCSectionDeliveriesReportedInPublicSectorHealthFacilitiesCount = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.cSectionDeliveriesReportedInPublicSector).getCount();
                        setAndCalculatePercentage(textView_total_found_percentage, totalCSectionDeliveriesReportedInPublicSectorHealthFacilitiesCount, deActivePw,
                                pregress_title_found, textView_title_found, getResources().getString(R.string.C_Section_Deliveries_Reported_in_public_sector_health_facilities), textView_total_found);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 6:
                    try {
                        card_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CriticalIndicatorDialog cid = new CriticalIndicatorDialog();
                                cid.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2,
                                        36, "preg_reg", " *", FilterQuery.cSectionDeliveriesReportedInPrivateSector,
                                        "preg_reg", " *", FilterQuery.deActivePw, getResources().getString(R.string.C_Section_Deliveries_Reported_in_private_sector_health_facilities));
                                cid.show(getActivity().getFragmentManager(), null);
                            }
                        });

                        int totalCSectionDeliveriesReportedInPrivateSectorHealthFacilitiesCount = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.cSectionDeliveriesReportedInPrivateSector).getCount();
                        setAndCalculatePercentage(textView_total_found_percentage, totalCSectionDeliveriesReportedInPrivateSectorHealthFacilitiesCount, deActivePw,
                                pregress_title_found, textView_title_found, getResources().getString(R.string.C_Section_Deliveries_Reported_in_private_sector_health_facilities), textView_total_found);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 7:
                    try {
                        card_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CriticalIndicatorDialog cid = new CriticalIndicatorDialog();
                                // In this case alias i names the delivery table, not
                                // infant_details as in case 2. A condition written for one will
                                // not fit the other.
                                cid.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2,
                                        37, "preg_reg p LEFT JOIN delivery i", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.name name, p.hname hname",
                                        FilterQuery.deliveriesConductedBySkilledBirthAttendant, "preg_reg", " *", FilterQuery.deActivePw, getResources().getString(R.string.Deliveries_conducted_by_Skilled_Birth_Attendant));
                                cid.show(getActivity().getFragmentManager(), null);
                            }
                        });

                        int deliveriesConductedBySkilledBirthAttendentCount = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2,
                                "preg_reg p LEFT JOIN delivery i", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.name name, p.hname hname",
                                FilterQuery.deliveriesConductedBySkilledBirthAttendant).getCount();
                        setAndCalculatePercentage(textView_total_found_percentage, deliveriesConductedBySkilledBirthAttendentCount, deActivePw,
                                pregress_title_found, textView_title_found, getResources().getString(R.string.Deliveries_conducted_by_Skilled_Birth_Attendant), textView_total_found);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 8:
                    try {
                        card_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CriticalIndicatorDialog cid = new CriticalIndicatorDialog();
                                cid.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2,
                                        38, "preg_reg", " *", FilterQuery.homeDeliveriesReported, "preg_reg", " *", FilterQuery.deActivePw,
                                        getResources().getString(R.string.Home_Delivery_Reported));
                                cid.show(getActivity().getFragmentManager(), null);
                            }
                        });

                        int homeDeliveryReportedCount = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.homeDeliveriesReported).getCount();
                        setAndCalculatePercentage(textView_total_found_percentage, homeDeliveryReportedCount, deActivePw,
                                pregress_title_found, textView_title_found,
                                getResources().getString(R.string.Home_Delivery_Reported), textView_total_found);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 9:
                    try {
                        card_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CriticalIndicatorDialog cid = new CriticalIndicatorDialog();
                                // Same join and aliases as case 7: i is the delivery table.
                                cid.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2,
                                        39, "preg_reg p LEFT JOIN delivery i", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.name name, p.hname hname",
                                        FilterQuery.dischargeAfter48HoursOfDelivery, "preg_reg", " *", FilterQuery.deActivePw, getResources().getString(R.string.Discharge_after_48_hours_of_delivery));
                                cid.show(getActivity().getFragmentManager(), null);
                            }
                        });

                        int dischargeAfter48HoursOfDeliveryCount = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2,
                                "preg_reg p LEFT JOIN delivery i", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.name name, p.hname hname",
                                FilterQuery.dischargeAfter48HoursOfDelivery).getCount();
                        setAndCalculatePercentage(textView_total_found_percentage, dischargeAfter48HoursOfDeliveryCount, deActivePw,
                                pregress_title_found, textView_title_found,
                                getResources().getString(R.string.Discharge_after_48_hours_of_delivery), textView_total_found);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
            // Every child is added, whatever its case did, including after a caught exception or
            // for an index with no case.
            linearLayout_delivery_outcome_main2.addView(child);
        }

        // The heading view is attached only after all cards are in main2.
        linearLayout_delivery_outcome_main.addView(indicatorView);

        // Runs last, once every card and the heading view are attached.
        callOnClickAuto();
    }

}
