package org.norvotro.anmol.dashboard;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import org.norvotro.anmol.R;
import org.norvotro.anmol.eanmapp.AllConstants;
import org.norvotro.anmol.eanmapp.CustomGauge;
import org.norvotro.anmol.eanmapp.DBAdapter;
import org.norvotro.anmol.workplan.AshaWorkPlanPojo;

/**
 * Dashboard tab for one section, filtered by village, financial year and ASHA.
 */
@SuppressLint("ValidFragment")
public class DashBoardTabFragment extends Fragment {
    private static final String TAG = DashBoardTabFragment.class.getSimpleName();
    DBAdapter mydb;
    View rootView;

    LinearLayout linearLayoutIndicator1, linearLayoutIndicator2, linearLayoutIndicator3;
    LinearLayout linearLayout_critical_indicator_main, linearLayout_registration_main, linearLayout_family_planning_main, linearLayout_anc_services_main, linearLayout_delivery_outcome_main, linearLayout_pnc_care_main, linearLayout_immunization_main;
    LinearLayout linearLayout_critical_indicator_main2, linearLayout_registration_main2, linearLayout_family_planning_main2, linearLayout_anc_services_main2, linearLayout_delivery_outcome_main2, linearLayout_pnc_care_main2, linearLayout_immunization_main2;
    TextView textIndicatorFound1, textIndicatorFound2, textIndicatorFound3, textViewProgressBottomTitle, textView_total_count_percentage;
    TextView textIndicatorTotal1, textIndicatorTotal2, textIndicatorTotal3;
    TextView textIndicatorHeading1, textIndicatorHeading2, textIndicatorHeading3;
    private CustomGauge gaugeView;
    int value = 0, endValue = 0, topIndicatorSelectionPosition = 0;
    long estimatedEc, estimatedPw, estimatedChild;
    Spinner sp_villages, sp_asha, sp_financial_year;
    ArrayList<String> blocksArray, subCenterArray, vilagesArray, subFinancialYearArray;
    Cursor c, estimatedCountsCourser;
    ArrayList<AshaWorkPlanPojo> ashaArray;
    public ArrayList<BarChartPojo> barChartPojoArrayList;
    private CardView card_view;
    int criticalIndicatorItemSize = 6, registrationItemSize = 6, familyPlanningItemSize = 11,
            pwServicesItemSize = 7, deliveryOutcomesItemSize = 10, childServicesItemSize = 7, immunizationItemSize = 10;
    int whichSection = 1;
    String dir;
    String selectedFinancialYear;
    int ecCountInitial = 0, pwCountInitial = 0, childCountInitial = 0;
    int t;
    View indicatorView;
    private String villageCode = "";
    private String subCenterCode = "";
    private String ashaCode = "";
    private String financialYear2 = "All";

    private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> locationListVillageWise;

    /**
     * whichSection picks which bind method the spinners trigger: 1 critical indicators, 2
     * registration, 3 family planning, 4 PW services, 5 delivery outcomes, 6 child services, 7
     * immunization, 8 KPI. The field defaults to 1.
     */
    public DashBoardTabFragment(int whichSection) {
        this.whichSection = whichSection;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dashboard_fragment_main_tab, container, false);
        // This must follow the inflate above because every lookup reads rootView. It also attaches
        // the tile click listeners.
        findIdsMain();
        // The PDF folder sits under external storage. mkdirs returns false when the folder already
        // exists or cannot be created, and either way the setup continues.
        dir = Environment.getExternalStorageDirectory() + File.separator + "MOH PDF";
        File filePath1 = new File(dir);
        filePath1.mkdirs();
        mydb = DBAdapter.getInstance(getActivity());
        Cursor villageCursor = mydb.getVillageDetails1();
        blocksArray = new ArrayList<>();
        subCenterArray = new ArrayList<>();
        vilagesArray = new ArrayList<>();
        ashaArray = new ArrayList<>();
        while (villageCursor.moveToNext()) {
            String block_name = villageCursor.getString(villageCursor.getColumnIndex("Block_Name"));
            String subPhc_Name = villageCursor.getString(villageCursor.getColumnIndex("SubPhc_Name"));
            // Names are kept once each, in first-seen order, and null names are skipped, so index
            // 0 is the first non-null name the cursor returns.
            if (!blocksArray.contains(block_name)) {
                if (block_name != null) {
                    blocksArray.add(block_name);
                }
            }
            if (!subCenterArray.contains(subPhc_Name)) {
                if (subPhc_Name != null) {
                    subCenterArray.add(subPhc_Name);
                }
            }
        }
        Spinner sp_sub_center = (Spinner) rootView.findViewById(R.id.spin_sub_center);
        Spinner sp_block = (Spinner) rootView.findViewById(R.id.spin_block);
        sp_villages = (Spinner) rootView.findViewById(R.id.spin_village);
        sp_asha = (Spinner) rootView.findViewById(R.id.spin_asha);
        sp_financial_year = (Spinner) rootView.findViewById(R.id.spin_finance);
        // This starts as an empty ASHA list. It is filled only after a village selection is
        // handled.
        ArrayAdapter<AshaWorkPlanPojo> asha_adapter1 = new ArrayAdapter<AshaWorkPlanPojo>(getActivity(), android.R.layout.simple_spinner_item, ashaArray);
        sp_asha.setAdapter(asha_adapter1);
        Cursor vilageDetailsCursor1 = mydb.getVillagesNewList("");
        while (vilageDetailsCursor1.moveToNext()) {
            if (vilagesArray.size() == 0) vilagesArray.add("All");
            vilagesArray.add(vilageDetailsCursor1.getString(vilageDetailsCursor1.getColumnIndex("village_name")));
        }
        ArrayAdapter<String> classArrayAdapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, vilagesArray);
        classArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_villages.setAdapter(classArrayAdapter1);
        // villageCode starts as the first spinner item, which is "All" whenever any village
        // exists.
        villageCode = (sp_villages.getItemAtPosition(0).toString());
        // The chained assignment gives the PDF sub-centre name and subCenterCode the same value.
        // Both this and the block name below need at least one non-null name from
        // getVillageDetails1, because get(0) is read without a size check.
        PdfValueConstants.pdfSubCenterName = subCenterCode = subCenterArray.get(0).toString();
        PdfValueConstants.pdfBlockName = blocksArray.get(0);
        sp_villages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                try {
                    // Every ASHA adapter in this class wraps this same ashaArray instance, so
                    // clearing it here also empties the list behind the adapter currently on
                    // sp_asha, even when the query below returns no rows and no new adapter is
                    // set.
                    ashaArray.clear();
                    String villageName = parent.getItemAtPosition(pos).toString();
                    // The PDF gets the display name, not the looked-up code.
                    PdfValueConstants.pdfVillageName = villageName;
                    // "ALL" and "MCTS Entry", in any case, are used as the village code itself
                    // rather than looked up.
                    if (villageName.equalsIgnoreCase("ALL") || villageName.equalsIgnoreCase("MCTS Entry")) {
                        villageCode = villageName;

                    } else {
                        c = mydb.getVillageCode(villageName);
                        // If the name has no matching row, villageCode keeps its previous value.
                        if (c.moveToFirst()) {
                            villageCode = c.getString(c.getColumnIndex("village_code"));
                        }
                    }
                    //-----------------------Get Asha from Database------------------------------------------------------------------------
                    c = mydb.getSelectAsha1(villageCode);
                    if (c != null && c.moveToFirst()) {
                        do {
                            // The "Select" placeholder goes in once, ahead of the first real ASHA,
                            // and only when the query returns at least one row. Its village code
                            // is "All", not a real code.
                            if (ashaArray.size() == 0) {
                                AshaWorkPlanPojo ashaWorkPlanPojo = new AshaWorkPlanPojo();
                                ashaWorkPlanPojo.setAshaName("Select");
                                ashaWorkPlanPojo.setAshaCode("Select");
                                ashaWorkPlanPojo.setVillageCode("All");
                                ashaArray.add(ashaWorkPlanPojo);
                            }
                            AshaWorkPlanPojo ashaWorkPlanPojo = new AshaWorkPlanPojo();
                            ashaWorkPlanPojo.setAshaName(c.getString(c.getColumnIndex("asha_name")));
                            ashaWorkPlanPojo.setAshaCode(c.getString(c.getColumnIndex("asha_code")));
                            ashaWorkPlanPojo.setVillageCode(c.getString(c.getColumnIndex("village_code")));
                            ashaArray.add(ashaWorkPlanPojo);
                        } while (c.moveToNext());
                        // A new adapter is set on each village change that finds ASHAs, and it is
                        // backed by the shared ashaArray.
                        ArrayAdapter<AshaWorkPlanPojo> asha_adapter = new ArrayAdapter<AshaWorkPlanPojo>(getActivity(), android.R.layout.simple_spinner_item, ashaArray);
                        asha_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        asha_adapter.notifyDataSetChanged();
                        sp_asha.setAdapter(asha_adapter);
                    }

                    // The same 1 to 8 dispatch appears in all three spinner listeners. Any other
                    // whichSection value binds nothing.
                    switch (whichSection) {
                        case 1:
                            bindDataCriticalIndicator();
                            break;
                        case 2:
                            bindDataRegistration();
                            break;
                        case 3:
                            bindDataFamilyPlanning();
                            break;
                        case 4:
                            bindDataPwServices();
                            break;
                        case 5:
                            bindDataDeliveryOutcomes();
                            break;
                        case 6:
                            bindDataChildServices();
                            break;
                        case 7:
                            bindDataImmunization();
                            break;
                        case 8:
                            bindDataKpiFactor();
                            break;
                    }
                } catch (Exception e) {
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        estimatedCountsCourser = mydb.getEstimatedCounts(villageCode);

        //financial year spinner
        subFinancialYearArray = new ArrayList<>();
        subFinancialYearArray = AllConstants.getFinanciialYeayList();
        ArrayAdapter<String> financialYearArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, subFinancialYearArray);
        financialYearArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_financial_year.setAdapter(financialYearArrayAdapter);
        // Position 1 is read as the starting value, so the year list must have at least two
        // entries.
        financialYear2 = sp_financial_year.getItemAtPosition(1).toString();
        sp_financial_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // This keeps the raw spinner text, even for the first three positions that
                // financialYear2 maps to other values.
                selectedFinancialYear = sp_financial_year.getSelectedItem().toString();
                // Positions 0 and 1 both mean "All". Position 2 is replaced by the current
                // financial year from AllConstants rather than taken from the item's text. Later
                // positions use the item text as is.
                if (position == 0 || position == 1) {
                    financialYear2 = "All";
                } else if (position == 2) {
                    financialYear2 = AllConstants.getCurrentFinancialYear();
                } else
                    financialYear2 = sp_financial_year.getItemAtPosition(position).toString();
                try {
                    switch (whichSection) {
                        case 1:
                            bindDataCriticalIndicator();
                            break;
                        case 2:
                            bindDataRegistration();
                            break;
                        case 3:
                            bindDataFamilyPlanning();
                            break;
                        case 4:
                            bindDataPwServices();
                            break;
                        case 5:
                            bindDataDeliveryOutcomes();
                            break;
                        case 6:
                            bindDataChildServices();
                            break;
                        case 7:
                            bindDataImmunization();
                            break;
                        case 8:
                            bindDataKpiFactor();
                            break;
                    }
                    String villageName = arg0.getItemAtPosition(position).toString();
                    if (villageName.equalsIgnoreCase("ALL") || villageName.equalsIgnoreCase("MCTS Entry")) {
                        villageCode = villageName;

                    } else {
                        c = mydb.getVillageCode(villageName);
                        if (c.moveToFirst()) {
                            villageCode = c.getString(c.getColumnIndex("village_code"));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        sp_asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Picking the placeholder sets ashaCode to "Select", and that value is what the
                // bind methods then see.
                AshaWorkPlanPojo ashaWorkPlanPojo = (AshaWorkPlanPojo) sp_asha.getItemAtPosition(pos);
                ashaCode = ashaWorkPlanPojo.getAshaCode();
                switch (whichSection) {
                    case 1:
                        bindDataCriticalIndicator();
                        break;
                    case 2:
                        bindDataRegistration();
                        break;
                    case 3:
                        bindDataFamilyPlanning();
                        break;
                    case 4:
                        bindDataPwServices();
                        break;
                    case 5:
                        bindDataDeliveryOutcomes();
                        break;
                    case 6:
                        bindDataChildServices();
                        break;
                    case 7:
                        bindDataImmunization();
                        break;
                    case 8:
                        bindDataKpiFactor();
                        break;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // These run after all three spinner listeners are attached.
        setEstimatedAndRegisteredCountsWithTitles();
        callBindDataMethods();
        return rootView;
    }

    /**
     * This binds the summary views and the three indicator tiles. The tiles are numbered 0, 1 and
     * 2 through topIndicatorSelectionPosition.
     */
    private void findIdsMain() {
        card_view =  rootView.findViewById(R.id.card_view);
        linearLayout_critical_indicator_main =  rootView.findViewById(R.id.linearLayout_critical_indicator_main);
        linearLayout_registration_main =  rootView.findViewById(R.id.linearLayout_registration_main);
        linearLayout_family_planning_main =  rootView.findViewById(R.id.linearLayout_family_planning_main);
        linearLayout_anc_services_main =  rootView.findViewById(R.id.linearLayout_anc_services_main);
        linearLayout_delivery_outcome_main =  rootView.findViewById(R.id.linearLayout_delivery_outcome_main);
        linearLayout_pnc_care_main =  rootView.findViewById(R.id.linearLayout_pnc_care_main);
        linearLayout_immunization_main =  rootView.findViewById(R.id.linearLayout_immunization_main);
        LinearLayout linearLayout_kpi_fact_sheet_main =  rootView.findViewById(R.id.linearLayout_kpi_fact_sheet_main);

        textViewProgressBottomTitle =  rootView.findViewById(R.id.textViewProgressBottomTitle);
        textIndicatorFound1 =  rootView.findViewById(R.id.textIndicatorFound1);
        textIndicatorFound2 =  rootView.findViewById(R.id.textIndicatorFound2);
        textIndicatorFound3 =  rootView.findViewById(R.id.textIndicatorFound3);
        textIndicatorTotal1 =  rootView.findViewById(R.id.textIndicatorTotal1);
        textIndicatorTotal2 =  rootView.findViewById(R.id.textIndicatorTotal2);
        textIndicatorTotal3 =  rootView.findViewById(R.id.textIndicatorTotal3);
        textIndicatorHeading1 =  rootView.findViewById(R.id.textIndicatorHeading1);
        textIndicatorHeading2 =  rootView.findViewById(R.id.textIndicatorHeading2);
        textIndicatorHeading3 =  rootView.findViewById(R.id.textIndicatorHeading3);
        textView_total_count_percentage =  rootView.findViewById(R.id.textView_total_count_percentage);
        gaugeView =  rootView.findViewById(R.id.gaugeView);
        linearLayoutIndicator1 =  rootView.findViewById(R.id.linearLayoutIndicator1);
        linearLayoutIndicator2 =  rootView.findViewById(R.id.linearLayoutIndicator2);
        linearLayoutIndicator3 =  rootView.findViewById(R.id.linearLayoutIndicator3);

        //setup click listeners
        linearLayoutIndicator1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each tile click stores its position, reloads the counts for that position, and
                // redraws the bar chart before changing the borders.
                topIndicatorSelectionPosition = 0;
                getEstimatedCounts(topIndicatorSelectionPosition);
                callBarChart(indicatorView);
                // The selected tile gets its own border (square_border, square_border_second or
                // square_border_third). The other two are reset to square_border_unselected, so
                // only one tile looks selected at a time.
                linearLayoutIndicator1.setBackground(getActivity().getResources().getDrawable(R.drawable.square_border));
                linearLayoutIndicator2.setBackground(getActivity().getResources().getDrawable(R.drawable.square_border_unselected));
                linearLayoutIndicator3.setBackground(getActivity().getResources().getDrawable(R.drawable.square_border_unselected));
            }
        });
        linearLayoutIndicator2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                topIndicatorSelectionPosition = 1;
                getEstimatedCounts(topIndicatorSelectionPosition);
                callBarChart(indicatorView);
                linearLayoutIndicator2.setBackground(getActivity().getResources().getDrawable(R.drawable.square_border_second));
                linearLayoutIndicator1.setBackground(getActivity().getResources().getDrawable(R.drawable.square_border_unselected));
                linearLayoutIndicator3.setBackground(getActivity().getResources().getDrawable(R.drawable.square_border_unselected));
            }
        });
        linearLayoutIndicator3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                topIndicatorSelectionPosition = 2;
                getEstimatedCounts(topIndicatorSelectionPosition);
                callBarChart(indicatorView);
                linearLayoutIndicator3.setBackground(getActivity().getResources().getDrawable(R.drawable.square_border_third));
                linearLayoutIndicator2.setBackground(getActivity().getResources().getDrawable(R.drawable.square_border_unselected));
                linearLayoutIndicator1.setBackground(getActivity().getResources().getDrawable(R.drawable.square_border_unselected));
            }
        });
    }
}
