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
    LinearLayout linearLayout_anc_services_main,linearLayout_anc_services_main2;
    DBAdapter mydb;
    private CardView card_view;

    private String villageCode = "",subCenterCode = "",ashaCode ="";
    private String financialYear2 = "All";
    View indicatorView;
    private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> locationListVillageWise;

    /**
     * Must equal the number of switch cases below (0 to 6). A larger value adds cards with no
     * listener or count, and a smaller one silently drops indicators.
     */
    int pwServicesItemSize = 7;

    /**
     * Builds the pregnant-women services section: one item per indicator, each showing its
     * percentage and opening the detail dialog when clicked.
     */
    private void bindDataPwServices(){
        card_view.setVisibility(View.VISIBLE);

        // The three denominators are queried once, before the loop. Cases 0 to 3 divide by
        // activePw, cases 4 and 6 by deActivePw, and case 5 by totalRegisteredPw.
        int totalRegisteredPw = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.totalRegisteredPw).getCount();
        int activePw = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.activePw).getCount();
        int deActivePw = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.deActivePw).getCount();

        setEstimatedAndRegisteredCountsWithTitles();

        // The sub-items go into linearLayout_anc_services_main2 inside the loop. indicatorView
        // itself is attached to linearLayout_anc_services_main only after the loop. Nothing is
        // removed first, so calling this method again without clearing both layouts appends a
        // second copy.
        indicatorView = findSubViewIds(linearLayout_anc_services_main, linearLayout_anc_services_main2);
        callBarChart(indicatorView);

        TextView textView_heading = indicatorView.findViewById(R.id.textView_heading);
        textView_heading.setText(getResources().getString(R.string.lb_dashboard_74));
        for(int i=0;i<pwServicesItemSize;i++) {
            // With a null parent, the item root's layout params are not applied by the inflater.
            View inflatedView = LayoutInflater.from(getActivity()).inflate(R.layout.dashboard_item_main_sub, null);

            CardView cardView_item = inflatedView.findViewById(R.id.card_view_item);
            TextView textView_title_found = inflatedView.findViewById(R.id.textView_title_found);
            TextView textView_total_found = inflatedView.findViewById(R.id.textView_total_found);
            ProgressBar pregress_title_found = inflatedView.findViewById(R.id.pregress_title_found);
            TextView textView_total_found_percentage = inflatedView.findViewById(R.id.textView_total_found_percentage);
            // A failure while setting up one item is only printed. addView below sits outside the
            // try, so that item is still shown, possibly without its listener or values.
            try {
                switch (i){
                    case 0:
                    {
                        // The click listener reads subCenterCode, villageCode, ashaCode and
                        // financialYear2 when clicked, not when bound. If the filters change after
                        // binding, the dialog uses the new filters while this card keeps the old
                        // percentage.
                        cardView_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                        CriticalIndicatorDialog infoDialogDemo = new CriticalIndicatorDialog();
                                // The dialog is given the same numerator filter as this card and
                                // activePw as its denominator filter, matching the percentage
                                // computed below.
                                infoDialogDemo.initParam(getActivity(), mydb,  locationListVillageWise,
                                        subCenterCode, villageCode, ashaCode, financialYear2, 25, "preg_reg", " *",
                                        FilterQuery.fullAncServicesGivenToPw, "preg_reg", " *",
                                        FilterQuery.activePw,getResources().getString(R.string.Full_ANC_Services_given_to_PW));
                                infoDialogDemo.show(getActivity().getFragmentManager(), null);
                            }
                        });
                        int fullAncServicesGivenToPw = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.fullAncServicesGivenToPw).getCount();
                        // Full ANC count is the numerator over active registrations. For example,
                        // 12 of 48 active gives 12 over 48.
                        setAndCalculatePercentage(textView_total_found_percentage, fullAncServicesGivenToPw, activePw, pregress_title_found, textView_title_found,
                                getResources().getString(R.string.Full_ANC_Services_given_to_PW), textView_total_found);
                        break;
                    }
                    case 1:
                    {
                        cardView_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                        CriticalIndicatorDialog infoDialogDemo = new CriticalIndicatorDialog();
                                infoDialogDemo.initParam(getActivity(), mydb,  locationListVillageWise,
                                        subCenterCode, villageCode, ashaCode, financialYear2, 26, "preg_reg", " *",
                                        FilterQuery.percentageOfPwWith4AncServicesWhoReceived, "preg_reg", " *",
                                        FilterQuery.activePw,getResources().getString(R.string.lb_dashboard_59));
                                infoDialogDemo.show(getActivity().getFragmentManager(), null);
                            }
                        });
                        // Despite its name, this value is a row count, not a percentage. The
                        // percentage is derived in setAndCalculatePercentage against activePw.
                        int percentageOfPwWith4AncServicesWhoReceived = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.percentageOfPwWith4AncServicesWhoReceived).getCount();
                        setAndCalculatePercentage(textView_total_found_percentage, percentageOfPwWith4AncServicesWhoReceived, activePw, pregress_title_found, textView_title_found,
                                getResources().getString(R.string.lb_dashboard_59), textView_total_found);
                        break;
                    }
                    case 2:
                    {
                        cardView_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CriticalIndicatorDialog infoDialogDemo = new CriticalIndicatorDialog();
                                infoDialogDemo.initParam(getActivity(), mydb,  locationListVillageWise,
                                        subCenterCode, villageCode, ashaCode, financialYear2, 27, "preg_reg", " *",
                                        FilterQuery.highRiskPwAtPresent, "preg_reg", " *",
                                        FilterQuery.activePw,getResources().getString(R.string.lb_dcri_hrpwp));
                                infoDialogDemo.show(getActivity().getFragmentManager(), null);
                            }
                        });
                        int highRiskPwAtPresent = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.highRiskPwAtPresent).getCount();
                        setAndCalculatePercentage(textView_total_found_percentage, highRiskPwAtPresent, activePw, pregress_title_found, textView_title_found,
                                getResources().getString(R.string.lb_dcri_hrpwp), textView_total_found);
                        break;
                    }
                    case 3:
                    {
                        cardView_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CriticalIndicatorDialog infoDialogDemo = new CriticalIndicatorDialog();
                                infoDialogDemo.initParam(getActivity(), mydb,  locationListVillageWise,
                                        subCenterCode, villageCode, ashaCode, financialYear2, 28, "preg_reg", " *",
                                        FilterQuery.severeAnamicAtPresent, "preg_reg", " *",
                                        FilterQuery.activePw,getResources().getString(R.string.lb_dcri_sapwp));
                                infoDialogDemo.show(getActivity().getFragmentManager(), null);
                            }
                        });
                        int severeAnamicAtPresent = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.severeAnamicAtPresent).getCount();
                        setAndCalculatePercentage(textView_total_found_percentage,
                                severeAnamicAtPresent,
                                activePw,
                                pregress_title_found,
                                textView_title_found,
                                getResources().getString(R.string.lb_dcri_sapwp),
                                textView_total_found);
                        break;
                    }
                    case 4:
                    {
                        cardView_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CriticalIndicatorDialog infoDialogDemo = new CriticalIndicatorDialog();
                                // The PNC indicators use FilterQuery.deActivePw as the
                                // denominator, both in the dialog and in the card. Changing one
                                // without the other makes the dialog disagree with the card.
                                infoDialogDemo.initParam(getActivity(), mydb,  locationListVillageWise,
                                        subCenterCode, villageCode, ashaCode, financialYear2, 24, "preg_reg", " *",
                                        FilterQuery.motherWhoDidNotReceivedAnyPncService, "preg_reg", " *",
                                        FilterQuery.deActivePw,getResources().getString(R.string.Mothers_who_did_not_receive_any_PNC_service));
                                infoDialogDemo.show(getActivity().getFragmentManager(), null);
                            }
                        });
                        int motherWhoDidNotReceivedAnyPncService = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.motherWhoDidNotReceivedAnyPncService).getCount();
                        // deActivePw is the base here, not activePw, so this case differs from
                        // cases 0 to 3.
                        setAndCalculatePercentage(textView_total_found_percentage,
                                motherWhoDidNotReceivedAnyPncService,
                                deActivePw,
                                pregress_title_found,
                                textView_title_found,
                                getResources().getString(R.string.Mothers_who_did_not_receive_any_PNC_service),
                                textView_total_found);
                        break;
                    }
                    case 5:
                    {
                        cardView_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CriticalIndicatorDialog infoDialogDemo = new CriticalIndicatorDialog();
                                // This is the only case measured against all registrations
                                // (totalRegisteredPw) rather than active or deactivated ones. The
                                // dialog and the card below both use it.
                                infoDialogDemo.initParam(getActivity(), mydb,  locationListVillageWise,
                                        subCenterCode, villageCode, ashaCode, financialYear2, 29, "preg_reg", " *", FilterQuery.maternalDeath,
                                        "preg_reg", " *", FilterQuery.totalRegisteredPw,getResources().getString(R.string.lb_dcri_mdr));
                                infoDialogDemo.show(getActivity().getFragmentManager(), null);
                            }
                        });
                        int maternalDeath = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.maternalDeath).getCount();
                        // totalRegisteredPw was counted with the same location and year filters as
                        // maternalDeath, so both sides of the ratio cover the same set.
                        setAndCalculatePercentage(textView_total_found_percentage, maternalDeath, totalRegisteredPw, pregress_title_found, textView_title_found,
                                getResources().getString(R.string.lb_dcri_mdr), textView_total_found);
                        break;
                    }
                    case 6: {
                        cardView_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CriticalIndicatorDialog infoDialogDemo = new CriticalIndicatorDialog();
                                // Like cases 4 and 5, the dialog's denominator filter here matches
                                // the one passed to setAndCalculatePercentage below.
                                infoDialogDemo.initParam(getActivity(), mydb, locationListVillageWise,
                                        subCenterCode, villageCode, ashaCode, financialYear2, 54, "preg_reg", " *",
                                        FilterQuery.motherWhoReceivedCompletePncService, "preg_reg", " *",
                                        FilterQuery.deActivePw, getResources().getString(R.string.lb_dashboard_68));
                                infoDialogDemo.show(getActivity().getFragmentManager(), null);
                            }
                        });
                        int motherWhoReceivedCompletePncService = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.motherWhoReceivedCompletePncService).getCount();
                        setAndCalculatePercentage(textView_total_found_percentage,
                                motherWhoReceivedCompletePncService,
                                deActivePw,
                                pregress_title_found,
                                textView_title_found,
                                getResources().getString(R.string.lb_dashboard_68),
                                textView_total_found);
                        break;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            linearLayout_anc_services_main2.addView(inflatedView);
        }
        // The heading and chart were set on indicatorView before it is attached. It is added once,
        // after all seven items are in linearLayout_anc_services_main2.
        linearLayout_anc_services_main.addView(indicatorView);
        // This runs only after every item and the section view are attached to the layouts.
        callOnClickAuto();
    }

}
