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
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.util.Log;
import androidx.fragment.app.FragmentActivity;
import android.view.View.OnClickListener;
import org.eazegraph.lib.charts.BarChart;
import org.eazegraph.lib.models.BarModel;
import android.content.Intent;
import org.norvotro.anmol.eanmapp.Home;

/**
 * Dashboard tab for one section, filtered by village, financial year and ASHA.
 */
@SuppressLint("ValidFragment")
public class DashBoardTabFragment extends Fragment {
    private static final String TAG = DashBoardTabFragment.class.getSimpleName();
    /**
     * Database helper obtained once in onCreateView through DBAdapter.getInstance. Every count,
     * cursor and list in this class comes through it, and it is handed to each
     * CriticalIndicatorDialog.
     */
    DBAdapter mydb;
    /**
     * Inflated dashboard_fragment_main_tab layout. findIdsMain and the spinner lookups search
     * inside it, so it must be assigned before either of them runs.
     */
    View rootView;

    /**
     * The three tappable top indicators. The listeners set in findIdsMain switch
     * topIndicatorSelectionPosition to 0, 1 or 2 and swap the border drawables so only the chosen
     * one looks selected.
     */
    LinearLayout linearLayoutIndicator1, linearLayoutIndicator2, linearLayoutIndicator3;
    /**
     * Outer containers in the fragment layout, one per section. findSubViewIds empties the one for
     * the current section, and the bind method adds the freshly built section view back into it
     * after all its cards are in place.
     */
    LinearLayout linearLayout_critical_indicator_main, linearLayout_registration_main, linearLayout_family_planning_main, linearLayout_anc_services_main, linearLayout_delivery_outcome_main, linearLayout_pnc_care_main, linearLayout_immunization_main;
    /**
     * Inner card containers inside the per-section view. findSubViewIds reassigns all of them each
     * time it inflates a new dashboard_item_main, so they always point into the latest built view
     * and are null before the first bind.
     */
    LinearLayout linearLayout_critical_indicator_main2, linearLayout_registration_main2, linearLayout_family_planning_main2, linearLayout_anc_services_main2, linearLayout_delivery_outcome_main2, linearLayout_pnc_care_main2, linearLayout_immunization_main2;
    /**
     * The found texts show the numerators from setEstimatedAndRegisteredCountsWithTitles, and the
     * total texts show the estimates from getEstimatedCounts. The heading texts are also read back
     * by callBarChart to build the chart caption, so they double as data.
     */
    TextView textIndicatorFound1, textIndicatorFound2, textIndicatorFound3, textViewProgressBottomTitle, textView_total_count_percentage;
    TextView textIndicatorTotal1, textIndicatorTotal2, textIndicatorTotal3;
    TextView textIndicatorHeading1, textIndicatorHeading2, textIndicatorHeading3;
    private CustomGauge gaugeView;
    /**
     * value and endValue hold the gauge numerator and maximum chosen in getEstimatedCounts.
     * topIndicatorSelectionPosition (0, 1 or 2) is the chosen top indicator. It survives
     * rebinding, so callOnClickAuto restores the same choice after any filter change.
     */
    int value = 0, endValue = 0, topIndicatorSelectionPosition = 0;
    /**
     * Denominators for the top indicators and the gauge, reset to zero at the start of every
     * getEstimatedCounts call. Section 2 sums them from estimatedCountsCourser, and the other
     * sections take a single row count. bindDataRegistration also divides by estimatedEc and
     * estimatedPw.
     */
    long estimatedEc, estimatedPw, estimatedChild;
    Spinner sp_villages, sp_asha, sp_financial_year;
    ArrayList<String> blocksArray, subCenterArray, vilagesArray, subFinancialYearArray;
    /**
     * c is a scratch cursor reused by the spinner listeners and closed after each lookup.
     * estimatedCountsCourser stays open between calls because getEstimatedCounts rereads it for
     * section 2. It is closed only when the village listener replaces it.
     */
    Cursor c, estimatedCountsCourser;
    ArrayList<AshaWorkPlanPojo> ashaArray;
    /**
     * Monthly bar data for the chart, replaced by a fresh list on every getEstimatedCounts call.
     * callBarChart reads only its first element, and the field stays null until getEstimatedCounts
     * has run once.
     */
    public ArrayList<BarChartPojo> barChartPojoArrayList;
    private CardView card_view;
    /**
     * Number of indicator cards built by each section's loop. Keep each equal to the number of
     * cases in that section's switch: a loop index with no case still inflates and adds a card,
     * and that card has no text.
     */
    int criticalIndicatorItemSize = 6, registrationItemSize = 6, familyPlanningItemSize = 11,
            pwServicesItemSize = 7, deliveryOutcomesItemSize = 10, childServicesItemSize = 7, immunizationItemSize = 10;
    /**
     * Section index from the constructor: 1 critical indicators, 2 registration, 3 family
     * planning, 4 pregnant-women services, 5 delivery outcomes, 6 child services, 7 immunization,
     * 8 KPI sheet. The bind dispatch switches and the per-section count switches all branch on it.
     */
    int whichSection = 1;
    String dir;
    String selectedFinancialYear;
    /**
     * Numerators of the three top indicators for the current section.
     * setEstimatedAndRegisteredCountsWithTitles fills them before it calls getEstimatedCounts,
     * which divides them by the estimates to get the gauge percentage.
     */
    int ecCountInitial = 0, pwCountInitial = 0, childCountInitial = 0;
    int t;
    /**
     * Generation counter for gauge animations. getEstimatedCounts increments it on the UI thread,
     * and each animation thread stops stepping once the counter no longer equals the token it
     * started with. It is volatile so the worker thread sees the new value.
     */
    volatile int gaugeRun;
    /**
     * Section view currently on screen, set by each bind method. The top-indicator click listeners
     * pass it to callBarChart, so a click only redraws correctly after a bind method has assigned
     * it.
     */
    View indicatorView;
    /**
     * Filter fields shared by every count query and every dialog. villageCode holds a looked-up
     * village code or the literal 'All' or 'MCTS Entry' text. ashaCode is empty until an ASHA is
     * chosen and becomes 'Select' for the placeholder row. financialYear2 is 'All' or a
     * financial-year string.
     */
    private String villageCode = "";
    private String subCenterCode = "";
    private String ashaCode = "";
    private String financialYear2 = "All";

    /**
     * Passed unchanged into every CriticalIndicatorDialog.initParam call.
     */
    private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> locationListVillageWise;

    /**
     * Stores the section index in a field only; no argument bundle is used, so the section is
     * known only through this field.
     */
    public DashBoardTabFragment(int whichSection) {
        this.whichSection = whichSection;
    }

    /**
     * Builds the screen in a fixed order: find views, load the location lists, wire the three
     * filter spinners, open the estimated-counts cursor for the initial village, then fill the top
     * indicators and start the first bind. The direct calls at the end draw the initial state
     * without waiting for any spinner callback.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dashboard_fragment_main_tab, container, false);
        findIdsMain();
        // Creates the MOH PDF folder under external storage. mkdirs leaves an existing folder as
        // it is.
        dir = Environment.getExternalStorageDirectory() + File.separator + "MOH PDF";
        File filePath1 = new File(dir);
        filePath1.mkdirs();
        mydb = DBAdapter.getInstance(getActivity());
        // Collects distinct non-null block and sub-centre names from the village details. The
        // contains() checks keep first-seen order and drop repeats, so rows for blocks A, A, B
        // give [A, B].
        Cursor villageCursor = mydb.getVillageDetails1();
        blocksArray = new ArrayList<>();
        subCenterArray = new ArrayList<>();
        vilagesArray = new ArrayList<>();
        ashaArray = new ArrayList<>();
        while (villageCursor.moveToNext()) {
            // getColumnIndex returns -1 for an absent column, so Block_Name and SubPhc_Name must
            // be present in the getVillageDetails1 result.
            String block_name = villageCursor.getString(villageCursor.getColumnIndex("Block_Name"));
            String subPhc_Name = villageCursor.getString(villageCursor.getColumnIndex("SubPhc_Name"));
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
        villageCursor.close();
        Spinner sp_sub_center = (Spinner) rootView.findViewById(R.id.spin_sub_center);
        Spinner sp_block = (Spinner) rootView.findViewById(R.id.spin_block);
        // No listeners are attached to the block and sub-centre spinners. Their first entries,
        // copied into the fields below, are the only block and sub-centre values this class uses.
        sp_sub_center.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, subCenterArray));
        sp_block.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, blocksArray));
        sp_villages = (Spinner) rootView.findViewById(R.id.spin_village);
        sp_asha = (Spinner) rootView.findViewById(R.id.spin_asha);
        sp_financial_year = (Spinner) rootView.findViewById(R.id.spin_finance);
        // The ASHA spinner starts bound to the empty ashaArray. The village listener fills it once
        // a village is selected.
        ArrayAdapter<AshaWorkPlanPojo> asha_adapter1 = new ArrayAdapter<AshaWorkPlanPojo>(getActivity(), android.R.layout.simple_spinner_item, ashaArray);
        sp_asha.setAdapter(asha_adapter1);
        Cursor vilageDetailsCursor1 = mydb.getVillagesNewList("");
        while (vilageDetailsCursor1.moveToNext()) {
            // 'All' is inserted at the head only when the first village row arrives. An empty
            // query therefore leaves the village list empty, and villageCode stays at its initial
            // value.
            if (vilagesArray.size() == 0) vilagesArray.add("All");
            vilagesArray.add(vilageDetailsCursor1.getString(vilageDetailsCursor1.getColumnIndex("village_name")));
        }
        vilageDetailsCursor1.close();
        ArrayAdapter<String> classArrayAdapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, vilagesArray);
        classArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_villages.setAdapter(classArrayAdapter1);
        // The initial village filter is the first spinner entry. Whenever the list is non-empty,
        // that entry is the inserted 'All'.
        if (!vilagesArray.isEmpty()) villageCode = (sp_villages.getItemAtPosition(0).toString());
        // The chained assignment gives the PDF sub-centre name and subCenterCode the same value.
        // Both this and the block name below are set only when getVillageDetails1 returned at
        // least one non-null name.
        if (!subCenterArray.isEmpty()) PdfValueConstants.pdfSubCenterName = subCenterCode = subCenterArray.get(0).toString();
        // The block name is stored only for PDF output. No count query in this class filters by
        // block.
        if (!blocksArray.isEmpty()) PdfValueConstants.pdfBlockName = blocksArray.get(0);
        // Village listener: it resets the ASHA filter, resolves the new village code, reloads the
        // ASHA list and the estimated-counts cursor for that village, then rebinds the section.
        // The whole body sits in one try, so a failed lookup is logged and the earlier values stay
        // in place.
        sp_villages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                try {
                    ashaArray.clear();
                    // The ASHA choice is cleared because the previously selected ASHA may belong
                    // to another village.
                    ashaCode = "";
                    String villageName = parent.getItemAtPosition(pos).toString();
                    // The village name is stored for PDF output before the code lookup, so it
                    // changes even when the lookup finds nothing.
                    PdfValueConstants.pdfVillageName = villageName;
                    // 'All' and 'MCTS Entry' are matched case-insensitively and passed through as
                    // the code itself. Any other name is looked up, and if the lookup returns no
                    // row, villageCode keeps its previous value.
                    if (villageName.equalsIgnoreCase("ALL") || villageName.equalsIgnoreCase("MCTS Entry")) {
                        villageCode = villageName;

                    } else {
                        // c is closed right after reading, before the same field is reused for the
                        // ASHA query.
                        c = mydb.getVillageCode(villageName);
                        if (c.moveToFirst()) {
                            villageCode = c.getString(c.getColumnIndex("village_code"));
                        }
                        c.close();
                    }
                    //-----------------------Get Asha from Database------------------------------------------------------------------------
                    c = mydb.getSelectAsha1(villageCode);
                    // A 'Select' placeholder with village code 'All' is put first, but only when
                    // the query returns at least one ASHA. A village with no ASHAs leaves
                    // ashaArray empty, and the spinner keeps its earlier adapter.
                    if (c != null && c.moveToFirst()) {
                        do {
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
                        // A new adapter over the completed ashaArray is set each time the list is
                        // refilled.
                        ArrayAdapter<AshaWorkPlanPojo> asha_adapter = new ArrayAdapter<AshaWorkPlanPojo>(getActivity(), android.R.layout.simple_spinner_item, ashaArray);
                        asha_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        asha_adapter.notifyDataSetChanged();
                        sp_asha.setAdapter(asha_adapter);
                    }
                    if (c != null) c.close();
                    // The cursor is swapped before binding because getEstimatedCounts reads it for
                    // section 2. Closing the old one first keeps a single estimated-counts cursor
                    // open.
                    if (estimatedCountsCourser != null) estimatedCountsCourser.close();
                    estimatedCountsCourser = mydb.getEstimatedCounts(villageCode);

                    // Same section dispatch as the other two listeners and callBindDataMethods.
                    // Case 8 only hides the summary card, and any value outside 1 to 8 binds
                    // nothing.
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
                    e.printStackTrace();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Opens the estimated-counts cursor for the initial villageCode. The direct calls at the
        // end of this method can then read it for section 2 before any village selection arrives.
        estimatedCountsCourser = mydb.getEstimatedCounts(villageCode);

        //financial year spinner
        subFinancialYearArray = new ArrayList<>();
        // Financial-year entries come from AllConstants. The listener below treats positions 0 and
        // 1 as 'All' and position 2 as the current financial year, and uses the text of any later
        // position.
        subFinancialYearArray = AllConstants.getFinanciialYeayList();
        ArrayAdapter<String> financialYearArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, subFinancialYearArray);
        financialYearArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_financial_year.setAdapter(financialYearArrayAdapter);
        // The initial year filter is the text at position 1, so the list must hold at least two
        // entries here.
        financialYear2 = sp_financial_year.getItemAtPosition(1).toString();
        sp_financial_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The raw spinner text goes into selectedFinancialYear; the queries use the mapped
                // financialYear2 set next.
                selectedFinancialYear = sp_financial_year.getSelectedItem().toString();
                // Maps the spinner position to the query filter: 0 or 1 give 'All', 2 gives
                // AllConstants.getCurrentFinancialYear(), and any later position uses its own
                // text.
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
                    // villageCode is recomputed from the village spinner after the rebind. The
                    // rebind above therefore uses the code left by the last village selection, and
                    // the refreshed code applies from the next bind.
                    String villageName = sp_villages.getSelectedItem().toString();
                    if (villageName.equalsIgnoreCase("ALL") || villageName.equalsIgnoreCase("MCTS Entry")) {
                        villageCode = villageName;

                    } else {
                        c = mydb.getVillageCode(villageName);
                        if (c.moveToFirst()) {
                            villageCode = c.getString(c.getColumnIndex("village_code"));
                        }
                        c.close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // ASHA listener: it reads the AshaWorkPlanPojo at the chosen position and rebinds with its
        // code. Choosing the placeholder row sets ashaCode to 'Select'.
        sp_asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Every adapter set on sp_asha holds AshaWorkPlanPojo items, and this cast relies
                // on that.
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
        // Fills the top indicator numbers and titles first, then starts the section bind. Both use
        // the initial filters assigned above.
        setEstimatedAndRegisteredCountsWithTitles();
        callBindDataMethods();
        return rootView;
    }

    /**
     * Looks up the summary card, top-indicator texts, gauge and per-section containers in
     * rootView. It then wires the three top indicators so that a click recomputes the counts for
     * that position, redraws the chart and gives only that indicator its coloured border.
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
                // The position is stored first because callBarChart reads this field to pick the
                // chart border and caption.
                topIndicatorSelectionPosition = 0;
                // getEstimatedCounts must come before callBarChart: it replaces
                // barChartPojoArrayList, which callBarChart draws, and it restarts the gauge for
                // this position.
                getEstimatedCounts(topIndicatorSelectionPosition);
                callBarChart(indicatorView);
                // The selected indicator gets its position's border, and the other two get the
                // unselected one. callBarChart uses the same drawable to frame the chart, so
                // indicator and chart match.
                linearLayoutIndicator1.setBackground(getActivity().getResources().getDrawable(R.drawable.square_border));
                linearLayoutIndicator2.setBackground(getActivity().getResources().getDrawable(R.drawable.square_border_unselected));
                linearLayoutIndicator3.setBackground(getActivity().getResources().getDrawable(R.drawable.square_border_unselected));
            }
        });
        linearLayoutIndicator2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same sequence as the first indicator, for position 1 with the second border
                // drawable.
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
                // Same sequence again, for position 2 with the third border drawable.
                topIndicatorSelectionPosition = 2;
                getEstimatedCounts(topIndicatorSelectionPosition);
                callBarChart(indicatorView);
                linearLayoutIndicator3.setBackground(getActivity().getResources().getDrawable(R.drawable.square_border_third));
                linearLayoutIndicator2.setBackground(getActivity().getResources().getDrawable(R.drawable.square_border_unselected));
                linearLayoutIndicator1.setBackground(getActivity().getResources().getDrawable(R.drawable.square_border_unselected));
            }
        });
    }


    /**
     * Shows a non-cancellable progress dialog and binds the current section. doInBackground posts
     * the bind to the UI thread and returns at once, so no database work happens on the background
     * thread. onPostExecute dismisses the dialog.
     */
    @SuppressLint("StaticFieldLeak")
    private void callBindDataMethods() {
        new AsyncTask<Void, Void, Void>() {
            ProgressDialog dl;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is built on getActivity(), so this task has to be started while the
                // fragment is attached.
                dl = new ProgressDialog(getActivity());
                dl.setCancelable(false);
                dl.setMessage("Loading... Please wait...");
                dl.show();
                // Sets financialYear2 to the raw selected text, without the position mapping the
                // year listener applies. This overwrites the position-1 value assigned earlier in
                // onCreateView.
                financialYear2 = sp_financial_year.getSelectedItem().toString();

            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Binding touches views, so the selected section is bound on the UI thread
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the bind if the fragment was detached between posting and running.
                        if (getActivity() != null) {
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
                    }
                });
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // Dismisses only when the dialog was created and is still showing.
                if (dl != null && dl.isShowing())
                    dl.dismiss();

            }
        }.execute();
    }


    /**
     * Builds the critical indicator section. It counts three denominators, refreshes the top
     * indicators, rebuilds the section view with its chart, then adds six cards. Each card divides
     * one filtered count by one of those denominators.
     */
    private void bindDataCriticalIndicator() {
        card_view.setVisibility(View.VISIBLE);
        // Denominators are counted once per bind and shared by the cards. High-risk and
        // severe-anaemic use active PW, maternal death and abortion use all registered PW, and low
        // birth weight and child death use registered children.
        int totalRegisteredPw = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.totalRegisteredPw));
        int totalChild = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.totalRegisteredChild));
        int totalAct = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.activePw));


        // Runs getEstimatedCounts(0), which creates barChartPojoArrayList before callBarChart
        // needs it below.
        setEstimatedAndRegisteredCountsWithTitles();

        indicatorView = null;
        // findSubViewIds empties this section's containers and returns a new unattached view, so
        // repeated binds replace the cards instead of adding a second set.
        View viewCriticalIndicator = findSubViewIds(linearLayout_critical_indicator_main, linearLayout_critical_indicator_main2);


        indicatorView = viewCriticalIndicator;
        // This first chart draw uses the position-0 data from the call above. callOnClickAuto at
        // the end redraws it for the selected position.
        callBarChart(viewCriticalIndicator);


        TextView tx_title = viewCriticalIndicator.findViewById(R.id.textView_heading);
        tx_title.setText(getResources().getString(R.string.lb_dmenu_ci));
        for (int i = 0; i < criticalIndicatorItemSize; i++) {
            // Each card is a fresh dashboard_item_main_sub. Inside this loop the local card_view
            // hides the summary-card field of the same name.
            View viewCriticalIndicator_item = LayoutInflater.from(getActivity()).inflate(R.layout.dashboard_item_main_sub, null);
            CardView card_view = viewCriticalIndicator_item.findViewById(R.id.card_view_item);
            TextView textView_title_found = viewCriticalIndicator_item.findViewById(R.id.textView_title_found);
            TextView textView_total_found = viewCriticalIndicator_item.findViewById(R.id.textView_total_found);
            ProgressBar pregress_title_found = viewCriticalIndicator_item.findViewById(R.id.pregress_title_found);
            TextView textView_total_found_percentage = viewCriticalIndicator_item.findViewById(R.id.textView_total_found_percentage);
            switch (i) {
                case 0:
                    // Click listeners read the filter fields when clicked, not when built. The
                    // dialog therefore uses whatever filters are in force at the time of the
                    // click.
                    card_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
                            // initParam takes the numerator table, columns and filter, then the
                            // denominator table, columns and filter, then the title. The card
                            // count below uses the same numerator filter.
                            criticalIndicatorDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 1, "preg_reg", " *", FilterQuery.highRiskPwAtPresent, "preg_reg", " *", FilterQuery.activePw, getResources().getString(R.string.lb_dcri_hrpwp));
                            criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
                        }
                    });
                    // Worked example: 12 high-risk PW out of 80 active PW gives 1200 / 80 = 15,
                    // shown as '15%' with the red bar.
                    setAndCalculatePercentage(textView_total_found_percentage, DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.highRiskPwAtPresent)), totalAct, pregress_title_found, textView_title_found, getResources().getString(R.string.lb_dcri_hrpwp), textView_total_found);

                    break;
                case 1:
                    card_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
                            criticalIndicatorDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 2, "preg_reg", " *", FilterQuery.severeAnamicAtPresent, "preg_reg", " *", FilterQuery.activePw, getResources().getString(R.string.lb_dcri_sapwp));
                            criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);

                        }
                    });
                    setAndCalculatePercentage(textView_total_found_percentage, DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.severeAnamicAtPresent)), totalAct, pregress_title_found, textView_title_found, getResources().getString(R.string.lb_dcri_sapwp), textView_total_found);
                    break;
                case 2:
                    card_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
                            // Child cards list rows with crch_id and cname aliased to mcts_id and
                            // name, so the dialog receives the same column names as the PW cards.
                            criticalIndicatorDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 53, "preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.lowBirthWeightbabiesAtPresent, "preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.totalRegisteredChild, getResources().getString(R.string.Low_birth_weight_babies));
                            criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);

                        }
                    });
                    setAndCalculatePercentage(textView_total_found_percentage, DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.lowBirthWeightbabiesAtPresent)), totalChild, pregress_title_found, textView_title_found, getResources().getString(R.string.Low_birth_weight_babies), textView_total_found);
                    break;
                case 3:
                    card_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
                            criticalIndicatorDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 3, "preg_reg", " *", FilterQuery.maternalDeath, "preg_reg", " *", FilterQuery.totalRegisteredPw, getResources().getString(R.string.lb_dcri_mdr));
                            criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);

                        }
                    });
                    setAndCalculatePercentage(textView_total_found_percentage, DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.maternalDeath)), totalRegisteredPw, pregress_title_found, textView_title_found, getResources().getString(R.string.lb_dcri_mdr), textView_total_found);
                    break;
                case 4:
                    card_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
                            criticalIndicatorDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 4, "preg_reg", " *", FilterQuery.abortion, "preg_reg", " *", FilterQuery.totalRegisteredPw, getResources().getString(R.string.lb_doc_ar));
                            criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);

                        }
                    });
                    setAndCalculatePercentage(textView_total_found_percentage, DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.abortion)), totalRegisteredPw, pregress_title_found, textView_title_found, getResources().getString(R.string.lb_doc_ar), textView_total_found);
                    break;
                case 5:
                    card_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
                            criticalIndicatorDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 5, "preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.childDeath, "preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.totalRegisteredChild, getResources().getString(R.string.lb_dashboard_cdr));
                            criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);

                        }
                    });
                    setAndCalculatePercentage(textView_total_found_percentage, DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.childDeath)), totalChild, pregress_title_found, textView_title_found, getResources().getString(R.string.lb_dashboard_cdr), textView_total_found);
                    break;
            }
            // Cards go into the inner container of the new section view. That view is attached to
            // the outer container only after every card has been added.
            linearLayout_critical_indicator_main2.addView(viewCriticalIndicator_item);


        }

        linearLayout_critical_indicator_main.addView(viewCriticalIndicator);


        // Replays the selected top-indicator click, which recomputes the counts for that position
        // and redraws the chart on indicatorView.
        callOnClickAuto();


    }


	/**Registration*/
	private void bindDataRegistration() {
		// The EC and PW registration cards compare registered counts with the estimated targets
		// estimatedEc and estimatedPw. The setEstimatedAndRegisteredCountsWithTitles call below
		// refreshes those targets through getEstimatedCounts. The remaining cards divide by
		// registered children or registered PW.
		card_view.setVisibility(View.VISIBLE);
		// The EC count passes the EC selection as the column argument and an empty filter, so it
		// counts every EC the location, ASHA and year filters allow.
		int totalRegisteredEc = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection,""));
		int totalRegisteredPw = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode, financialYear2, "preg_reg", " *", FilterQuery.totalRegisteredPw));
		int totalRegisteredChild = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode, financialYear2, "preg_reg", " *", FilterQuery.totalRegisteredChild));

		setEstimatedAndRegisteredCountsWithTitles();

		Log.d(TAG, "bindDataRegistration: "+totalRegisteredEc +"--"+totalRegisteredPw+"--"+totalRegisteredChild);

		indicatorView = null;
		indicatorView = findSubViewIds(linearLayout_registration_main,linearLayout_registration_main2);
		callBarChart(indicatorView);

		TextView textView_heading = indicatorView.findViewById(R.id.textView_heading);
		textView_heading.setText(R.string.lb_dmenu_registration);

		for (int i = 0; i < registrationItemSize; i++) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.dashboard_item_main_sub, null);
			CardView cardViewItem = view.findViewById(R.id.card_view_item);

			TextView textViewTitleFound = view.findViewById(R.id.textView_title_found);
			TextView textViewTotalFound = view.findViewById(R.id.textView_total_found);

			ProgressBar progressBar = view.findViewById(R.id.pregress_title_found);

			TextView textView_Percentage = view.findViewById(R.id.textView_total_found_percentage);

			try {
				switch (i) {
					case 0:
						cardViewItem.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CriticalIndicatorDialog cDailog =  new CriticalIndicatorDialog();
								// The EC dialog uses an empty numerator filter and activeEc for
								// its denominator, while the card divides by the estimated EC
								// target.
								cDailog.initParam(getActivity(),mydb,locationListVillageWise,subCenterCode,villageCode,ashaCode, financialYear2, 6, "ecs", FilterQuery.barChartFor_ecs_estimated_selection,"","ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.activeEc, getResources().getString(R.string.Eligible_Couple_Registration));
								cDailog.show(getActivity().getFragmentManager(), null);
							}
						});
						// A zero estimate shows '-' instead of dividing. Otherwise, for example,
						// 45 registered of 150 estimated gives 4500 / 150 = 30, shown as '30%'.
						// The bar colour here is a fixed green, not the threshold colours of
						// setAndCalculatePercentage.
						if(estimatedEc != 0) {
							textView_Percentage.setText(((int) ((totalRegisteredEc * 100) / estimatedEc)) +"%");
							progressBar.setProgress((int) ((totalRegisteredEc * 100) / estimatedEc));
						}else{
							textView_Percentage.setText("-");
							progressBar.setProgress(0);
						}
						textViewTitleFound.setText(R.string.Eligible_Couple_Registration);
						textViewTotalFound.setText(String.valueOf(totalRegisteredEc));
						progressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.linear_progress_green));
						break;
					case 1:
						cardViewItem.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CriticalIndicatorDialog cDailog =  new CriticalIndicatorDialog();
								// The dialog's denominator filter is activePw, while the card
								// percentage divides by the estimated PW target.
								cDailog.initParam(getActivity(),mydb,locationListVillageWise,subCenterCode,villageCode,ashaCode, financialYear2, 7, "preg_reg", " *", FilterQuery.totalRegisteredPw,"preg_reg", " *", FilterQuery.activePw, getResources().getString(R.string.Pregnant_Woman_Registered));
								cDailog.show(getActivity().getFragmentManager(), null);
							}
						});
						// Same estimated-target rule for PW, with a fixed red bar. The product is
						// computed in int before it is divided by the long estimate.
						if(estimatedPw != 0) {
							textView_Percentage.setText(((int) ((totalRegisteredPw * 100) / estimatedPw)) +"%");
							progressBar.setProgress((int) ((totalRegisteredPw * 100) / estimatedPw));
						}else{
							textView_Percentage.setText("-");
							progressBar.setProgress(0);
						}
						textViewTitleFound.setText(R.string.Pregnant_Woman_Registered);
						textViewTotalFound.setText(String.valueOf(totalRegisteredPw));
						progressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.linear_progress_red));
						break;
					case 2:
						cardViewItem.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CriticalIndicatorDialog cDailog =  new CriticalIndicatorDialog();
								cDailog.initParam(getActivity(),mydb,locationListVillageWise,subCenterCode,villageCode,ashaCode, financialYear2, 40, "preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.directBirthReg,"preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.totalRegisteredChild, getResources().getString(R.string.lb_registration_dbr));
								cDailog.show(getActivity().getFragmentManager(), null);
							}
						});
						// Direct birth registrations are shown as a share of all registered
						// children.
						int totalRegisteredDBR = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode, financialYear2, "preg_reg", " *", FilterQuery.directBirthReg));
						setAndCalculatePercentage(textView_Percentage,totalRegisteredDBR,totalRegisteredChild,progressBar,textViewTitleFound,getResources().getString(R.string.lb_registration_dbr),textViewTotalFound);
						break;

					case 3:
						cardViewItem.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CriticalIndicatorDialog cDailog =  new CriticalIndicatorDialog();
								cDailog.initParam(getActivity(),mydb,locationListVillageWise,subCenterCode,villageCode,ashaCode, financialYear2, 8, "preg_reg", " *", FilterQuery.pwRegisteredWithAccountNumber,"preg_reg", " *", FilterQuery.totalRegisteredPw, getResources().getString(R.string.PW_Registered_with_account_number));
								cDailog.show(getActivity().getFragmentManager(), null);
							}
						});
						int totalRegisteredPwRegisteredWithAccountNumber = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode, financialYear2, "preg_reg", " *", FilterQuery.pwRegisteredWithAccountNumber));
						setAndCalculatePercentage(textView_Percentage,totalRegisteredPwRegisteredWithAccountNumber,totalRegisteredPw,progressBar,textViewTitleFound,getResources().getString(R.string.PW_Registered_with_account_number),textViewTotalFound);
						break;
					case 4:
						cardViewItem.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CriticalIndicatorDialog cDailog =  new CriticalIndicatorDialog();
								cDailog.initParam(getActivity(),mydb,locationListVillageWise,subCenterCode,villageCode,ashaCode, financialYear2, 9, "preg_reg", " *", FilterQuery.pwRegisteredWithSelfNumber,"preg_reg", " *", FilterQuery.totalRegisteredPw, getResources().getString(R.string.Pregnant_woman_registered_with_self_mobile_number));
								cDailog.show(getActivity().getFragmentManager(), null);
							}
						});
						int totalRegisteredPwWithSelfNumber = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode, financialYear2, "preg_reg", " *", FilterQuery.pwRegisteredWithSelfNumber));
						setAndCalculatePercentage(textView_Percentage,totalRegisteredPwWithSelfNumber,totalRegisteredPw,progressBar,textViewTitleFound,getResources().getString(R.string.Pregnant_woman_registered_with_self_mobile_number),textViewTotalFound);
						break;
					case 5:
						cardViewItem.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CriticalIndicatorDialog cDailog =  new CriticalIndicatorDialog();
								cDailog.initParam(getActivity(),mydb,locationListVillageWise,subCenterCode,villageCode,ashaCode, financialYear2, 10, "preg_reg", " *", FilterQuery.pwRegisteredWithAadharOrAccountNumber,"preg_reg", " *", FilterQuery.totalRegisteredPw, getResources().getString(R.string.Pregnant_woman_registered_with_Aadhar_and_account_number));
								cDailog.show(getActivity().getFragmentManager(), null);
							}
						});
						int totalRegisteredPwWithAadharOrAccountNumber = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2,"preg_reg", " *", FilterQuery.pwRegisteredWithAadharOrAccountNumber));
						setAndCalculatePercentage(textView_Percentage,totalRegisteredPwWithAadharOrAccountNumber,totalRegisteredPw,progressBar,textViewTitleFound,getResources().getString(R.string.Pregnant_woman_registered_with_Aadhar_and_account_number),textViewTotalFound);
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			linearLayout_registration_main2.addView(view);
		}
		linearLayout_registration_main.addView(indicatorView);
		callOnClickAuto();
	}

    // Builds the family planning block: bar chart, heading and one indicator card per item,
    // each card opening a CriticalIndicatorDialog with its own query on click.
    private void bindDataFamilyPlanning() {
        // Two EC denominators are used. estimated_count counts all ECs with no extra filter, and
        // registered_count counts only active ECs. Cards 0 to 4 and card 10 divide by the first;
        // cards 5 to 9 divide by the second.
        card_view.setVisibility(View.VISIBLE);
        int estimated_count = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, ""));
        int registered_count = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.activeEc));
        setEstimatedAndRegisteredCountsWithTitles();
        // The new section view becomes indicatorView before callBarChart and callOnClickAuto read
        // it.
        View layout = findSubViewIds(linearLayout_family_planning_main, linearLayout_family_planning_main2);

        indicatorView = layout;
        callBarChart(layout);
        TextView textView = layout.findViewById(R.id.textView_heading);
        textView.setText(getResources().getString(R.string.lb_dmenu_fp));
        for (int index_item = 0; index_item < this.familyPlanningItemSize; index_item++) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View view = layoutInflater.inflate(R.layout.dashboard_item_main_sub, null);
            CardView card_view_item = view.findViewById(R.id.card_view_item);
            TextView textView_title_found = view.findViewById(R.id.textView_title_found);
            TextView textView_total_found = view.findViewById(R.id.textView_total_found);
            ProgressBar progress_title_found = view.findViewById(R.id.pregress_title_found);
            TextView textView_total_found_percentage = view.findViewById(R.id.textView_total_found_percentage);
            try {

                switch (index_item) {
                    case 0:

                        card_view_item.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Cards 0 to 4 pass an empty denominator filter, so the
                                        // dialog's denominator is all ECs, matching
                                        // estimated_count on the card.
                                        CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
                                        criticalIndicatorDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 12,//Critical Indicator
                                                "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.ecRegisteredWithAadharOrEnrollmentNumber, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, "", getResources().getString(R.string.EC_Registered_with_Aadhar_Enrolment_number)
                                        );

                                        criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
                                    }
                                }
                        );
                        // Worked example: 30 ECs with an Aadhar or enrolment number out of 120 ECs
                        // gives 3000 / 120 = 25, shown as '25%' in red (30 or below).
                        int total_counters_fragment_0 = (DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.ecRegisteredWithAadharOrEnrollmentNumber)));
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

                        int total_counters_fragment_1 = (DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.ecPendingForReRegistered)));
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

                        int total_counters_fragment_2 = (DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.ecWithNoChildren)));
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

                        int total_counters_fragment_3 = (DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.ecWithOneLivingChildren)));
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

                        int total_counters_fragment__4 = (DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.ecWithTwoOrMoreLivingChildren)));
                        setAndCalculatePercentage(textView_total_found_percentage, total_counters_fragment__4, estimated_count, progress_title_found, textView_title_found, getResources().getString(R.string.EC_with_2_or_more_living_children), textView_total_found);

                        break;
                    case 5:

                        card_view_item.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // From card 5 onward the dialog's denominator filter is
                                        // activeEc, matching the registered_count used for the
                                        // card.
                                        CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
                                        criticalIndicatorDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 17,//Critical Indicator
                                                "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.usageOfAnyContraceptiveMethod, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.activeEc, getResources().getString(R.string.usage_of_contraceptive)
                                        );

                                        criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
                                    }
                                }
                        );

                        int total_counters_fragment_5 = (DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.usageOfAnyContraceptiveMethod)));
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

                        int total_counters_fragment_6 = (DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.usageOfSpacingMethod)));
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

                        int total_counters_fragment_7 = (DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.usageOfEmergencyMethod)));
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

                        int total_counters_fragment_8 = (DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.usageOfIucdMethod)));
                        setAndCalculatePercentage(textView_total_found_percentage, total_counters_fragment_8, registered_count, progress_title_found, textView_title_found, getResources().getString(R.string.Usage_of_IUCD_methods), textView_total_found);
                        break;
                    case 9:

                        card_view_item.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Numerator rows come from a preg_reg and mother_pnc join,
                                        // with the p. columns aliased to the common names. The
                                        // denominator is still the active-EC count.
                                        CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
                                        criticalIndicatorDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 21,//Critical Indicator
                                                "preg_reg p LEFT JOIN mother_pnc mp", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.name name, p.hname hname", FilterQuery.usageOfPostPartumContraceptiveMethod, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.activeEc, getResources().getString(R.string.Usage_of_Post_Partum)
                                        );

                                        criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
                                    }
                                }
                        );

                        // The count uses the same join and column list as the dialog, so card and
                        // dialog apply the same numerator query.
                        int total_counters_fragment_9 = (DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg p LEFT JOIN mother_pnc mp", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.name name, p.hname hname", FilterQuery.usageOfPostPartumContraceptiveMethod)));
                        setAndCalculatePercentage(textView_total_found_percentage, total_counters_fragment_9, registered_count, progress_title_found, textView_title_found, getResources().getString(R.string.Usage_of_Post_Partum), textView_total_found);
                        break;

                    case 10:

                        card_view_item.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Sterilisation goes back to the empty denominator filter,
                                        // matching estimated_count below.
                                        CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
                                        criticalIndicatorDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 23,//Critical Indicator
                                                "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.usageOfPermanentSterilizationMethod, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, "", getResources().getString(R.string.lb_dashboard_54)
                                        );

                                        criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
                                    }
                                }
                        );

                        int total_counters_fragment_10 = (DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.usageOfPermanentSterilizationMethod)));
                        setAndCalculatePercentage(textView_total_found_percentage, total_counters_fragment_10, estimated_count, progress_title_found, textView_title_found, getResources().getString(R.string.lb_dashboard_54), textView_total_found);

                        break;

                }
            } catch (Exception e) {
                // Each card has its own try, so a failed query is logged and the card is still
                // added.
                e.printStackTrace();
            }

            linearLayout_family_planning_main2.addView(view);

        }
        linearLayout_family_planning_main.addView(layout);
        callOnClickAuto();
    }

    /**
     * Builds the pregnant-women services section: one item per indicator, each showing its
     * percentage and opening the detail dialog when clicked.
     */
    private void bindDataPwServices(){
        // Three PW denominators are counted once: all registered, active and deactivated PW. Cards
        // 0 to 3 divide by active PW, the PNC cards 4 and 6 by deactivated PW, and maternal death
        // by all registered PW.
        card_view.setVisibility(View.VISIBLE);

        int totalRegisteredPw = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.totalRegisteredPw));
        int activePw = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.activePw));
        int deActivePw = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.deActivePw));

        setEstimatedAndRegisteredCountsWithTitles();

        // indicatorView is set straight from findSubViewIds, and callBarChart and callOnClickAuto
        // both read it afterwards.
        indicatorView = findSubViewIds(linearLayout_anc_services_main, linearLayout_anc_services_main2);
        callBarChart(indicatorView);

        TextView textView_heading = indicatorView.findViewById(R.id.textView_heading);
        textView_heading.setText(getResources().getString(R.string.lb_dashboard_74));
        for(int i=0;i<pwServicesItemSize;i++) {
            View inflatedView = LayoutInflater.from(getActivity()).inflate(R.layout.dashboard_item_main_sub, null);

            CardView cardView_item = inflatedView.findViewById(R.id.card_view_item);
            TextView textView_title_found = inflatedView.findViewById(R.id.textView_title_found);
            TextView textView_total_found = inflatedView.findViewById(R.id.textView_total_found);
            ProgressBar pregress_title_found = inflatedView.findViewById(R.id.pregress_title_found);
            TextView textView_total_found_percentage = inflatedView.findViewById(R.id.textView_total_found_percentage);
            try {
                switch (i){
                    case 0:
                    {
                        cardView_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                        CriticalIndicatorDialog infoDialogDemo = new CriticalIndicatorDialog();
                                infoDialogDemo.initParam(getActivity(), mydb,  locationListVillageWise,
                                        subCenterCode, villageCode, ashaCode, financialYear2, 25, "preg_reg", " *",
                                        FilterQuery.fullAncServicesGivenToPw, "preg_reg", " *",
                                        FilterQuery.activePw,getResources().getString(R.string.Full_ANC_Services_given_to_PW));
                                infoDialogDemo.show(getActivity().getFragmentManager(), null);
                            }
                        });
                        // Worked example: 18 of 40 active PW with full ANC gives 1800 / 40 = 45,
                        // shown as '45%' with the yellow bar (31 to 60).
                        int fullAncServicesGivenToPw = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.fullAncServicesGivenToPw));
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
                        int percentageOfPwWith4AncServicesWhoReceived = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.percentageOfPwWith4AncServicesWhoReceived));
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
                        int highRiskPwAtPresent = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.highRiskPwAtPresent));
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
                        int severeAnamicAtPresent = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.severeAnamicAtPresent));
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
                                infoDialogDemo.initParam(getActivity(), mydb,  locationListVillageWise,
                                        subCenterCode, villageCode, ashaCode, financialYear2, 24, "preg_reg", " *",
                                        FilterQuery.motherWhoDidNotReceivedAnyPncService, "preg_reg", " *",
                                        FilterQuery.deActivePw,getResources().getString(R.string.Mothers_who_did_not_receive_any_PNC_service));
                                infoDialogDemo.show(getActivity().getFragmentManager(), null);
                            }
                        });
                        // PNC indicators divide by deactivated PW. For example, 5 of 25 gives 500
                        // / 25 = 20, shown as '20%' in red.
                        int motherWhoDidNotReceivedAnyPncService = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.motherWhoDidNotReceivedAnyPncService));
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
                                infoDialogDemo.initParam(getActivity(), mydb,  locationListVillageWise,
                                        subCenterCode, villageCode, ashaCode, financialYear2, 29, "preg_reg", " *", FilterQuery.maternalDeath,
                                        "preg_reg", " *", FilterQuery.totalRegisteredPw,getResources().getString(R.string.lb_dcri_mdr));
                                infoDialogDemo.show(getActivity().getFragmentManager(), null);
                            }
                        });
                        // Maternal deaths divide by all registered PW, as on the critical
                        // indicator card.
                        int maternalDeath = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.maternalDeath));
                        setAndCalculatePercentage(textView_total_found_percentage, maternalDeath, totalRegisteredPw, pregress_title_found, textView_title_found,
                                getResources().getString(R.string.lb_dcri_mdr), textView_total_found);
                        break;
                    }
                    case 6: {
                        cardView_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CriticalIndicatorDialog infoDialogDemo = new CriticalIndicatorDialog();
                                infoDialogDemo.initParam(getActivity(), mydb, locationListVillageWise,
                                        subCenterCode, villageCode, ashaCode, financialYear2, 54, "preg_reg", " *",
                                        FilterQuery.motherWhoReceivedCompletePncService, "preg_reg", " *",
                                        FilterQuery.deActivePw, getResources().getString(R.string.lb_dashboard_68));
                                infoDialogDemo.show(getActivity().getFragmentManager(), null);
                            }
                        });
                        int motherWhoReceivedCompletePncService = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.motherWhoReceivedCompletePncService));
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
        linearLayout_anc_services_main.addView(indicatorView);
        callOnClickAuto();
    }


    // on binding data delivery outcome
    private void bindDataDeliveryOutcomes() {
        // totalRegisterdPw is the denominator only for total deliveries. Every other delivery card
        // divides by deactivated PW.
        card_view.setVisibility(View.VISIBLE);
        int totalRegisterdPw = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.totalRegisteredPw));
        int deActivePw = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.deActivePw));
        setEstimatedAndRegisteredCountsWithTitles();
        indicatorView = findSubViewIds(linearLayout_delivery_outcome_main,linearLayout_delivery_outcome_main2);
        callBarChart(indicatorView);
        TextView tv = indicatorView.findViewById(R.id.textView_heading);
        tv.setText(getResources().getString(R.string.lb_dmenu_do));

        // one card per delivery outcome indicator; each opens a detail dialog on click
        for (int i = 0; i < deliveryOutcomesItemSize; i++) {
            View child = LayoutInflater.from(getActivity()).inflate(R.layout.dashboard_item_main_sub, null);
            CardView card_view = child.findViewById(R.id.card_view_item);

            TextView textView_title_found = child.findViewById(R.id.textView_title_found),
                    textView_total_found = child.findViewById(R.id.textView_total_found);
            ProgressBar pregress_title_found = child.findViewById(R.id.pregress_title_found);
            TextView textView_total_found_percentage = child.findViewById(R.id.textView_total_found_percentage);

            // Each case has its own try, so a failure in one card's query is logged and that card
            // is still added.
            switch (i) {

                case 0:
                    try {
                        card_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CriticalIndicatorDialog cid = new CriticalIndicatorDialog();
                                // The dialog's denominator is totalRegisteredPw, matching the
                                // count this card divides by.
                                cid.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2,
                                        30, "preg_reg", " *", FilterQuery.totalDeliveriesReported,
                                        "preg_reg", " *", FilterQuery.totalRegisteredPw, getResources().getString(R.string.Total_Deliveries_reported));

                                cid.show(getActivity().getFragmentManager(), null);
                            }
                        });

                        // Worked example: 60 deliveries of 200 registered PW gives 6000 / 200 =
                        // 30, shown as '30%' in red because 30 is the top of the red band.
                        int totalDeliveryReportedCount = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.totalDeliveriesReported));
                        setAndCalculatePercentage(textView_total_found_percentage, totalDeliveryReportedCount, totalRegisterdPw,
                                pregress_title_found, textView_title_found, getResources().getString(R.string.Total_Deliveries_reported), textView_total_found);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 1:
                    try {
                        card_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CriticalIndicatorDialog cid = new CriticalIndicatorDialog();
                                cid.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2,
                                        31, "preg_reg p,delivery d", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.name name, p.hname hname",
                                        FilterQuery.totalStillBirthsReported, "preg_reg", " *", FilterQuery.deActivePw, getResources().getString(R.string.Total_Still_Births_reported));
                                cid.show(getActivity().getFragmentManager(), null);
                            }
                        });

                        // Still births are counted from preg_reg and delivery listed together in
                        // the FROM part, with p. columns aliased to the common names. The dialog
                        // uses the same table and column strings.
                        int totalStillBirthsReported = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2,
                                "preg_reg p,delivery d", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.name name, p.hname hname",
                                FilterQuery.totalStillBirthsReported));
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
                                cid.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2,
                                        32, "preg_reg p LEFT JOIN infant_details i", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.name name, p.hname hname",
                                        FilterQuery.preTermDeliveriesReported, "preg_reg", " *", FilterQuery.deActivePw, getResources().getString(R.string.Preterm_Deliveries_Reported));
                                cid.show(getActivity().getFragmentManager(), null);
                            }
                        });

                        // Preterm rows come from a LEFT JOIN of preg_reg with infant_details.
                        int totalPreTermDeliveriesReported = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2,
                                "preg_reg p LEFT JOIN infant_details i", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.name name, p.hname hname",
                                FilterQuery.preTermDeliveriesReported));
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
                        int institutionalDeliveryCount = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.institutionalDelivery));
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

                        int totalCSectionDeliveriesReportedCount = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.cSectionDeliveriesReported));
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

                        int totalCSectionDeliveriesReportedInPublicSectorHealthFacilitiesCount = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.cSectionDeliveriesReportedInPublicSector));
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

                        int totalCSectionDeliveriesReportedInPrivateSectorHealthFacilitiesCount = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.cSectionDeliveriesReportedInPrivateSector));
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
                                cid.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2,
                                        37, "preg_reg p LEFT JOIN delivery i", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.name name, p.hname hname",
                                        FilterQuery.deliveriesConductedBySkilledBirthAttendant, "preg_reg", " *", FilterQuery.deActivePw, getResources().getString(R.string.Deliveries_conducted_by_Skilled_Birth_Attendant));
                                cid.show(getActivity().getFragmentManager(), null);
                            }
                        });

                        // The skilled-attendant and discharge cards join delivery under the alias
                        // i.
                        int deliveriesConductedBySkilledBirthAttendentCount = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2,
                                "preg_reg p LEFT JOIN delivery i", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.name name, p.hname hname",
                                FilterQuery.deliveriesConductedBySkilledBirthAttendant));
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

                        int homeDeliveryReportedCount = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.homeDeliveriesReported));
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
                                cid.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2,
                                        39, "preg_reg p LEFT JOIN delivery i", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.name name, p.hname hname",
                                        FilterQuery.dischargeAfter48HoursOfDelivery, "preg_reg", " *", FilterQuery.deActivePw, getResources().getString(R.string.Discharge_after_48_hours_of_delivery));
                                cid.show(getActivity().getFragmentManager(), null);
                            }
                        });

                        int dischargeAfter48HoursOfDeliveryCount = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2,
                                "preg_reg p LEFT JOIN delivery i", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.name name, p.hname hname",
                                FilterQuery.dischargeAfter48HoursOfDelivery));
                        setAndCalculatePercentage(textView_total_found_percentage, dischargeAfter48HoursOfDeliveryCount, deActivePw,
                                pregress_title_found, textView_title_found,
                                getResources().getString(R.string.Discharge_after_48_hours_of_delivery), textView_total_found);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
            linearLayout_delivery_outcome_main2.addView(child);
        }

        linearLayout_delivery_outcome_main.addView(indicatorView);

        callOnClickAuto();
    }

    /**
     * Builds the child services indicator cards; each card shows a percentage
     * and opens a dialog listing the matching records when tapped.
     */
    private void bindDataChildServices() {
        // totalEligibleCouple holds the totalRegisteredChild count, childAtBirthCount the
        // deActivePw count, and childRegistered the childCountWithMother count. Card 0 divides by
        // the first, card 4 by the second, and every other card by the third.
        card_view.setVisibility(View.VISIBLE);
        int totalEligibleCouple = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.totalRegisteredChild));
        int childAtBirthCount = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.deActivePw));
        int childRegistered = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.childCountWithMother));
        setEstimatedAndRegisteredCountsWithTitles();

        // The section view is kept both in the local view and in indicatorView, which the
        // top-indicator clicks use.
        View view = findSubViewIds(linearLayout_pnc_care_main, linearLayout_pnc_care_main2);
        indicatorView = view;
        callBarChart(view);
        ((TextView) view.findViewById(R.id.textView_heading)).setText(getResources().getString(R.string.lb_dashboard_75));

        for (int i = 0; i < childServicesItemSize; i++) {
            final View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.dashboard_item_main_sub, null);
            final CardView card_view_item = (CardView) view1.findViewById(R.id.card_view_item);
            final TextView textView_title_found = (TextView) view1.findViewById(R.id.textView_title_found);
            final TextView textView_total_found = (TextView) view1.findViewById(R.id.textView_total_found);
            final ProgressBar pregress_title_found = (ProgressBar) view1.findViewById(R.id.pregress_title_found);
            final TextView textView_total_found_percentage = (TextView) view1.findViewById(R.id.textView_total_found_percentage);
            try {
                switch (i) {
                    case 0:

                        card_view_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CriticalIndicatorDialog dataBottomSheetDialog = new CriticalIndicatorDialog();
                                // Same dialog arguments as the low-birth-weight card in the
                                // critical indicator section.
                                dataBottomSheetDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 53,
                                        "preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.lowBirthWeightbabiesAtPresent, "preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.totalRegisteredChild, getResources().getString(R.string.Low_birth_weight_babies));
                                dataBottomSheetDialog.show(getActivity().getFragmentManager(), null);
                            }
                        });
                        // The card count uses ' *' columns while the dialog lists the child
                        // columns; both use lowBirthWeightbabiesAtPresent.
                        int lowBirthWeightCount = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.lowBirthWeightbabiesAtPresent));
                        setAndCalculatePercentage(textView_total_found_percentage, lowBirthWeightCount, totalEligibleCouple, pregress_title_found, textView_title_found, getResources().getString(R.string.Low_birth_weight_babies), textView_total_found);

                        break;
                    case 1:

                        card_view_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CriticalIndicatorDialog dataBottomSheetDialog = new CriticalIndicatorDialog();
                                dataBottomSheetDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 41,
                                        "preg_reg p LEFT JOIN infant_pnc i", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname", FilterQuery.infantDeathInPncPeriod, "preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.childCountWithMother, getResources().getString(R.string.lb_dashboard_60));
                                dataBottomSheetDialog.show(getActivity().getFragmentManager(), null);
                            }
                        });
                        // Infant deaths in the PNC period join infant_pnc and divide by
                        // childRegistered. For example, 2 of 50 gives 200 / 50 = 4, shown as '4%'.
                        int death_of_child_in_PNC_PERIOD = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg p LEFT JOIN infant_pnc i", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname", FilterQuery.infantDeathInPncPeriod));
                        setAndCalculatePercentage(textView_total_found_percentage, death_of_child_in_PNC_PERIOD, childRegistered, pregress_title_found, textView_title_found, getResources().getString(R.string.lb_dashboard_60), textView_total_found);

                        break;
                    case 2:

                        card_view_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CriticalIndicatorDialog dataBottomSheetDialog = new CriticalIndicatorDialog();
                                dataBottomSheetDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 42,
                                        "preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.childDeath, "preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.childCountWithMother, getResources().getString(R.string.lb_dashboard_61));
                                dataBottomSheetDialog.show(getActivity().getFragmentManager(), null);
                            }
                        });
                        int death_of_child_Incaseof_com_comp = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.childDeath));
                        setAndCalculatePercentage(textView_total_found_percentage, death_of_child_Incaseof_com_comp, childRegistered, pregress_title_found, textView_title_found, getResources().getString(R.string.lb_dashboard_61), textView_total_found);

                        break;
                    case 3:
                        card_view_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CriticalIndicatorDialog dataBottomSheetDialog = new CriticalIndicatorDialog();
                                dataBottomSheetDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 55,
                                        "preg_reg p LEFT JOIN infant_details i", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname", FilterQuery.infantRegisteredWithDangerSign, "preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.childCountWithMother, getResources().getString(R.string.lb_dashboard_69));
                                dataBottomSheetDialog.show(getActivity().getFragmentManager(), null);
                            }
                        });
                        int infant_registerWith_danger_sign = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg p LEFT JOIN infant_details i", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname", FilterQuery.infantRegisteredWithDangerSign));
                        setAndCalculatePercentage(textView_total_found_percentage, infant_registerWith_danger_sign, childRegistered, pregress_title_found, textView_title_found, getResources().getString(R.string.lb_dashboard_69), textView_total_found);

                        break;
                    case 4:
                        card_view_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CriticalIndicatorDialog dataBottomSheetDialog = new CriticalIndicatorDialog();
                                dataBottomSheetDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 56,
                                        "preg_reg", " *", FilterQuery.motherNotReceivedAnyPnc, "preg_reg", " *", FilterQuery.deActivePw, getResources().getString(R.string.Mothers_who_did_not_receive_any_PNC_service));
                                dataBottomSheetDialog.show(getActivity().getFragmentManager(), null);
                            }
                        });
                        // Mothers without PNC divide by the deactivated-PW count held in
                        // childAtBirthCount, and the dialog's denominator is deActivePw to match.
                        int mother_Not_After_delivery_receiving_PMR = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.motherNotReceivedAnyPnc));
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

                        int newBornWhowon = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.newBornWhoVisitedByAsha6Or7Times));
                        setAndCalculatePercentage(textView_total_found_percentage, newBornWhowon, childRegistered, pregress_title_found, textView_title_found, getResources().getString(R.string.Newborns_who_were_visited), textView_total_found);
                        break;

                    case 6:
                        card_view_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CriticalIndicatorDialog dataBottomSheetDialog = new CriticalIndicatorDialog();
                                dataBottomSheetDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 11,
                                        "preg_reg p", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname", FilterQuery.breastFeedingInOneHour, "preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.childCountWithMother, getResources().getString(R.string.Early_initiation_of_breast));
                                dataBottomSheetDialog.show(getActivity().getFragmentManager(), null);
                            }
                        });

                        // The breast-feeding count aliases preg_reg as p so the p. columns
                        // resolve.
                        int breastFeeding = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg p", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname", FilterQuery.breastFeedingInOneHour));
                        setAndCalculatePercentage(textView_total_found_percentage, breastFeeding, childRegistered, pregress_title_found, textView_title_found, getResources().getString(R.string.Early_initiation_of_breast), textView_total_found);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            linearLayout_pnc_care_main2.addView(view1);
        }
        linearLayout_pnc_care_main.addView(view);
        callOnClickAuto();
    }


	/**
	 * Builds the immunization section. It counts registered children plus three age-window
	 * denominators built from today's date, refreshes the top indicators and chart, then adds ten
	 * cards. Each card divides one coverage or drop-out count by the denominator for its age
	 * window.
	 */
	private void bindDataImmunization() {
		card_view.setVisibility(View.VISIBLE);
		int totalRegisteredChild = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.totalRegisteredChild));//all registered child in preg_reg table
		// Age-window filters put AllConstants.getCurrentDate() between childDenominatorPart1 and
		// the window suffix, so the windows move with the device date. The dialogs rebuild the
		// same string when clicked, with the date at click time.
		int child9Months = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *",  FilterQuery.childDenominatorPart1 + AllConstants.getCurrentDate() + FilterQuery.child9Months));
		int child1Year = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *",   FilterQuery.childDenominatorPart1 + AllConstants.getCurrentDate() + FilterQuery.child1Year));
		int child2Years = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *",  FilterQuery.childDenominatorPart1 + AllConstants.getCurrentDate() + FilterQuery.child2Years));
		setEstimatedAndRegisteredCountsWithTitles();
		indicatorView = findSubViewIds(linearLayout_immunization_main, linearLayout_immunization_main2);
		callBarChart(indicatorView);
		((TextView) indicatorView.findViewById(R.id.textView_heading)).setText(getResources().getString(R.string.lb_dmenu_im));
		for(int i=0;i<immunizationItemSize;i++){
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.dashboard_item_main_sub, null);
			CardView card_view_item = (CardView) view.findViewById(R.id.card_view_item);
			TextView textView_title_found = (TextView) view.findViewById(R.id.textView_title_found);
			TextView textView_total_found = (TextView) view.findViewById(R.id.textView_total_found);
			ProgressBar pregress_title_found = (ProgressBar) view.findViewById(R.id.pregress_title_found);
			TextView textView_total_found_percentage = (TextView) view.findViewById(R.id.textView_total_found_percentage);
			// Reset for every card; each case overwrites it before use.
			int totalfound = 0;
			try {
				switch (i) {
				case 0: 
					//Birth dose BCG coverage
					card_view_item.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
							criticalIndicatorDialog.initParam(
									getActivity(), 
									mydb, 
									locationListVillageWise, 
									subCenterCode, 
									villageCode, 
									ashaCode, 
									financialYear2, 
									43,  // Birth dose BCG coverage
									"preg_reg", 
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for first searching
									FilterQuery.birthDoseBcgCoverage,//FilterQuery
									"preg_reg", 
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for denominator searching
									FilterQuery.totalRegisteredChild,
									getResources().getString(R.string.Birth_dose_BCG_coverage));//TITLE
							criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
						}
					});
					// Worked example: 48 BCG doses for 60 registered children gives 4800 / 60 =
					// 80, shown as '80%' with the green bar (above 60).
					totalfound = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.birthDoseBcgCoverage));
					setAndCalculatePercentage(textView_total_found_percentage, totalfound, totalRegisteredChild, pregress_title_found, textView_title_found,  getResources().getString(R.string.Birth_dose_BCG_coverage), textView_total_found);
					break;
				case 1: 
					// Measles coverage
					card_view_item.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
							criticalIndicatorDialog.initParam(
									getActivity(),
									mydb,
									locationListVillageWise,
									subCenterCode,
									villageCode,
									ashaCode,
									financialYear2,
									44,  // MEASLES COVERAGE
									"preg_reg", 
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for first searching
									FilterQuery.measlesCoverage,//FilterQuery
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for denominator searching
									FilterQuery.childDenominatorPart1 + AllConstants.getCurrentDate() + FilterQuery.child9Months,
									getResources().getString(R.string.Measles_coverage));//TITLE
							criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
						}
					});
					totalfound = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.measlesCoverage));
					// Measles coverage divides by the children counted in the 9-month window.
					setAndCalculatePercentage(textView_total_found_percentage, totalfound, child9Months, pregress_title_found, textView_title_found,  getResources().getString(R.string.Measles_coverage), textView_total_found);
					break;

				case 2: //child1Year
					// Bcg Measles Drop Out Rate
					card_view_item.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
							criticalIndicatorDialog.initParam(
									getActivity(),
									mydb,
									locationListVillageWise,
									subCenterCode,
									villageCode,
									ashaCode,
									financialYear2,
									45,  // bcgMeaslesDropOutRate 
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for first searching
									FilterQuery.bcgMeaslesDropOutRatePart1 + AllConstants.getCurrentDate() + FilterQuery.bcgMeaslesDropOutRatePart2,//FilterQuery
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for denominator searching
									FilterQuery.childDenominatorPart1 + AllConstants.getCurrentDate() + FilterQuery.child1Year,
									getResources().getString(R.string.lb_dashboard_66));//TITLE
							criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
						}
					});
					// Drop-out filters are also split around the current date. The BCG to measles
					// and measles 1 to 2 cards divide by the one-year window.
					totalfound = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.bcgMeaslesDropOutRatePart1 + AllConstants.getCurrentDate() + FilterQuery.bcgMeaslesDropOutRatePart2));
					setAndCalculatePercentage(textView_total_found_percentage, totalfound, child1Year, pregress_title_found, textView_title_found,  getResources().getString(R.string.lb_dashboard_66), textView_total_found);
					break;
				case 3: 
					// Measles1 measles2 Drop Out Rate
					card_view_item.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
							criticalIndicatorDialog.initParam(
									getActivity(),
									mydb,
									locationListVillageWise,
									subCenterCode,
									villageCode,
									ashaCode,
									financialYear2,
									46,  // Measles1 measles2 Drop Out Rate
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for first searching
									FilterQuery.measles1ToMeasles2DropOutRatePart1 + AllConstants.getCurrentDate() +FilterQuery. measles1ToMeasles2DropOutRatePart2,//FilterQuery
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for denominator searching
									FilterQuery.childDenominatorPart1 + AllConstants.getCurrentDate() + FilterQuery.child1Year,
									getResources().getString(R.string.lb_dashboard_67));//TITLE
							criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
						}
					});
					totalfound = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.measles1ToMeasles2DropOutRatePart1 + AllConstants.getCurrentDate() +FilterQuery. measles1ToMeasles2DropOutRatePart2));
					setAndCalculatePercentage(textView_total_found_percentage, totalfound, child1Year, pregress_title_found, textView_title_found,  getResources().getString(R.string.lb_dashboard_67), textView_total_found);
					break;
				case 4: 
					//  Penta 1 Penta 3 Drop Out Rate
					card_view_item.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
							criticalIndicatorDialog.initParam(
									getActivity(),
									mydb,
									locationListVillageWise,
									subCenterCode,
									villageCode,
									ashaCode,
									financialYear2,
									47,  // penta1ToPenta3DropOutRate
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for first searching
									FilterQuery.penta1ToPenta3DropOutRatePart1 + AllConstants.getCurrentDate() + FilterQuery.penta1ToPenta3DropOutRatePart2,//FilterQuery
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for denominator searching
									FilterQuery.childDenominatorPart1 + AllConstants.getCurrentDate() + FilterQuery.child9Months,
									getResources().getString(R.string.lb_dashboard_62));//TITLE
							criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
						}
					});
					totalfound = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.penta1ToPenta3DropOutRatePart1 + AllConstants.getCurrentDate() + FilterQuery.penta1ToPenta3DropOutRatePart2));
					// Penta drop-out divides by the 9-month window count, and the dialog uses the
					// same window.
					setAndCalculatePercentage(textView_total_found_percentage, totalfound, child9Months, pregress_title_found, textView_title_found,  getResources().getString(R.string.lb_dashboard_62), textView_total_found);
					break;
				case 5: 
					// Full Immunization 0 to 1 year
					card_view_item.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
							criticalIndicatorDialog.initParam(
									getActivity(),
									mydb,
									locationListVillageWise,
									subCenterCode,
									villageCode,
									ashaCode,
									financialYear2,
									48,  // fullImmunization0To1
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for first searching
									FilterQuery.fullImmunization0To1Part1 + AllConstants.getCurrentDate() + FilterQuery.fullImmunization0To1Part2,//FilterQuery
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for denominator searching
									FilterQuery.childDenominatorPart1 + AllConstants.getCurrentDate() + FilterQuery.child1Year,
									getResources().getString(R.string.lb_dashboard_70));//TITLE
							criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
						}
					});
					totalfound = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.fullImmunization0To1Part1+AllConstants.getCurrentDate()+FilterQuery.fullImmunization0To1Part2));
					setAndCalculatePercentage(textView_total_found_percentage, totalfound, child1Year, pregress_title_found, textView_title_found,  getResources().getString(R.string.lb_dashboard_70), textView_total_found);
					break;
				case 6: 
					// Full Immunization 1 to 2 years
					card_view_item.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
							criticalIndicatorDialog.initParam(
									getActivity(),
									mydb,
									locationListVillageWise,
									subCenterCode,
									villageCode,
									ashaCode,
									financialYear2,
									49,  // fullImmunization1To2
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for first searching
									FilterQuery.fullImmunization1To2Part1 + AllConstants.getCurrentDate() + FilterQuery.fullImmunization1To2Part2,//FilterQuery
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for denominator searching
									FilterQuery.childDenominatorPart1 + AllConstants.getCurrentDate() + FilterQuery.child2Years,
									getResources().getString(R.string.lb_dashboard_71));//TITLE
							criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
						}
					});
					totalfound = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.fullImmunization1To2Part1+AllConstants.getCurrentDate()+FilterQuery.fullImmunization1To2Part2));
					// Full immunization from 1 to 2 years divides by the two-year window.
					setAndCalculatePercentage(textView_total_found_percentage, totalfound, child2Years, pregress_title_found, textView_title_found,  getResources().getString(R.string.lb_dashboard_71), textView_total_found);
					break;
				case 7: // 	AEFI cases reported
					card_view_item.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
							criticalIndicatorDialog.initParam(
									getActivity(),
									mydb,
									locationListVillageWise,
									subCenterCode,
									villageCode,
									ashaCode,
									financialYear2,
									50,  // totalAefiCases
									"preg_reg p LEFT JOIN child_tracking ct",
									" p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname",  // Table columns for first searching
									FilterQuery.totalAefiCases,//FilterQuery
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for denominator searching
									FilterQuery.totalRegisteredChild,
									getResources().getString(R.string.lb_dashboard_65));//TITLE
							criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
						}
					});
					// AEFI cases reported
					String queryAefiReport = " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname";
					// AEFI cards count from preg_reg joined with child_tracking using p. columns,
					// and divide by all registered children.
					totalfound = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg p LEFT JOIN child_tracking ct", queryAefiReport, FilterQuery.totalAefiCases));
					setAndCalculatePercentage(textView_total_found_percentage, totalfound, totalRegisteredChild, pregress_title_found, textView_title_found,  getResources().getString(R.string.lb_dashboard_65), textView_total_found);
					break;
				case 8: 
					//Serious AEFI cases reported at present
					card_view_item.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
							criticalIndicatorDialog.initParam(
									getActivity(),
									mydb,
									locationListVillageWise,
									subCenterCode,
									villageCode,
									ashaCode,
									financialYear2,
									51,  // seriousAefiAtPresent
									"preg_reg p LEFT JOIN child_tracking ct",
									" p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname",  // Table columns for first searching
									FilterQuery.seriousAefiAtPresent,//FilterQuery
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for denominator searching
									FilterQuery.totalRegisteredChild,
									getResources().getString(R.string.Serious_AEFI_cases_reported));//TITLE
							criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
						}
					});
					// Serious AEFI cases reported
					String querySeriousAefiReport = " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname";
					totalfound = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg p LEFT JOIN child_tracking ct", querySeriousAefiReport, FilterQuery.seriousAefiAtPresent));
					setAndCalculatePercentage(textView_total_found_percentage, totalfound, totalRegisteredChild, pregress_title_found, textView_title_found,  getResources().getString(R.string.Serious_AEFI_cases_reported), textView_total_found);
					break;
				case 9: // 	Non Serious AEFI cases reported
					card_view_item.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
							criticalIndicatorDialog.initParam(
									getActivity(),
									mydb,
									locationListVillageWise,
									subCenterCode,
									villageCode,
									ashaCode,
									financialYear2,
									52,  // nonSeriousAefiAtPresent
									"preg_reg p LEFT JOIN child_tracking ct",
									" p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname",  // Table columns for first searching
									FilterQuery.nonSeriousAefiAtPresent,//FilterQuery
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for denominator searching
									FilterQuery.totalRegisteredChild,
									getResources().getString(R.string.Non_Serious_AEFI_cases_reported));//TITLE
							criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
						}
					});
					// Non Serious AEFI cases reported
					String queryNonSeriousAefiReport = " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname";
					totalfound = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg p LEFT JOIN child_tracking ct", queryNonSeriousAefiReport, FilterQuery.nonSeriousAefiAtPresent));
					setAndCalculatePercentage(textView_total_found_percentage, totalfound, totalRegisteredChild, pregress_title_found, textView_title_found,  getResources().getString(R.string.Non_Serious_AEFI_cases_reported), textView_total_found);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			linearLayout_immunization_main2.addView(view);
		}
		linearLayout_immunization_main.addView(indicatorView);
		callOnClickAuto();
	}

    /**
     * Section 8 only hides the summary card. It builds no cards, draws no chart and does not call
     * callOnClickAuto.
     */
    private void bindDataKpiFactor() {
        card_view.setVisibility(View.GONE);

    }

    /**
     * Sets the three top-indicator numerators and headings for the current section, then calls
     * getEstimatedCounts(0), which needs those numerators for the gauge percentage. Section 2
     * counts with the current financial year instead of the selected one. For section 8 only the
     * found texts are written.
     */
    private void setEstimatedAndRegisteredCountsWithTitles() {
        // Counts of the current financial year, only filled for section 2
        int estimatedEC = 0, estimatedPW = 0, estimatedChild = 0;
        // Headings are set after getEstimatedCounts(0) returns. callBarChart reads them later for
        // the caption, so they are in place before the auto-click redraws the chart.
        switch (whichSection) {
            case 1:
                // Section 1 numerators are maternal deaths, abortions and child deaths under the
                // current filters. getEstimatedCounts divides the first two by registered PW and
                // the third by registered children.
                ecCountInitial = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.maternalDeath));
                pwCountInitial = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.abortion));
                childCountInitial = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.childDeath));
                getEstimatedCounts(0);
                textViewProgressBottomTitle.setText("Registered Values");
                textIndicatorHeading1.setText("PW Death");
                textIndicatorHeading2.setText("Abortion");
                textIndicatorHeading3.setText("Child Death");
                break;
            case 2:
                // Registration numerators use the current financial year whatever the year spinner
                // shows. They are copied into the Initial fields so the gauge divides them by the
                // summed estimates; for example, 90 registered ECs of 120 estimated gives 75%.
                String currentFinancialYear = AllConstants.getCurrentFinancialYear();
                estimatedEC = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, currentFinancialYear, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, ""));
                estimatedPW = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, currentFinancialYear, "preg_reg", " *", FilterQuery.totalRegisteredPw));
                estimatedChild = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, currentFinancialYear, "preg_reg", " *", FilterQuery.totalRegisteredChild));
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
                // Family planning numerators are ECs using spacing methods, active ECs and ECs
                // pending re-registration. getEstimatedCounts divides all three by the count of
                // all ECs.
                ecCountInitial = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.usageOfSpacingMethod));
                // The active-EC count passes ' pregnant' as its column list instead of the EC
                // selection.
                pwCountInitial = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", " pregnant", FilterQuery.activeEc));
                childCountInitial = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.ecPendingForReRegistered));
                getEstimatedCounts(0);
                textViewProgressBottomTitle.setText("EC Registered:");
                textIndicatorHeading1.setText("Spacing Methods");
                textIndicatorHeading2.setText("Active EC");
                textIndicatorHeading3.setText("Re-Registration Pending");
                break;
            case 4:
                ecCountInitial = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.highRiskPwAtPresent));
                // Section 4 numerators are high-risk PW, maternal deaths and abortions.
                // getEstimatedCounts divides all three by registered PW.
                pwCountInitial = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.maternalDeath));
                childCountInitial = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.abortion));
                getEstimatedCounts(0);
                textViewProgressBottomTitle.setText("PW Registered:");
                textIndicatorHeading1.setText("High Risk");
                textIndicatorHeading2.setText("Maternal Death");
                textIndicatorHeading3.setText("Abortion");
                break;

            case 5:
                // Delivery numerators are total deliveries, C-sections and still births. Each is
                // divided by registered PW in getEstimatedCounts.
                ecCountInitial = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.totalDeliveriesReported));
                pwCountInitial = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.cSectionDeliveriesReported));
                // Still births use the preg_reg and delivery pair with p. columns, as the delivery
                // outcome card does.
                childCountInitial = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg p,delivery d", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.name name, p.hname hname", FilterQuery.totalStillBirthsReported));
                getEstimatedCounts(0);
                textViewProgressBottomTitle.setText("PW Registered:");
                textIndicatorHeading1.setText("Live Birth");
                textIndicatorHeading2.setText("C Section");
                textIndicatorHeading3.setText("Still Birth");
                break;

            case 6:
                // Child numerators are child deaths, infants with danger signs and early breast
                // feeding. All three are divided by registered children.
                ecCountInitial = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.childDeath));
                pwCountInitial = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg p LEFT JOIN infant_details i", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname", FilterQuery.infantRegisteredWithDangerSign));
                childCountInitial = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg p", " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname", FilterQuery.breastFeedingInOneHour));
                getEstimatedCounts(0);
                textViewProgressBottomTitle.setText("Child Registered:");
                textIndicatorHeading1.setText("Infant Death Reported");
                textIndicatorHeading2.setText("Infant Danger Sign");
                textIndicatorHeading3.setText("Breast Feeding In an Hour");
                break;

            case 7:
                ecCountInitial = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.birthDoseBcgCoverage));
                // Immunization numerators are birth-dose BCG and the two full-immunization filters
                // built around today's date.
                pwCountInitial = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.fullImmunization0To1Part1 + AllConstants.getCurrentDate() + FilterQuery.fullImmunization0To1Part2));
                childCountInitial = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.fullImmunization1To2Part1 + AllConstants.getCurrentDate() + FilterQuery.fullImmunization1To2Part2));
                getEstimatedCounts(0);
                textViewProgressBottomTitle.setText("Child Registered:");
                textIndicatorHeading1.setText("Birth Dose");
                textIndicatorHeading2.setText(getString(R.string.lb_dashboard_72));
                textIndicatorHeading3.setText(getString(R.string.lb_dashboard_73));
                break;
        }

        Log.d(TAG, "setEstimatedAndRegisteredCountsWithTitles: " + estimatedEC + "--" + estimatedPW + "--" + estimatedChild + "\n" + ecCountInitial + "--" + pwCountInitial + "--" + childCountInitial);
        // Section 2 shows its local counts, which equal the Initial fields just assigned. Every
        // other section shows the Initial fields; a section-8 fragment never assigns them, so it
        // shows 0.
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
     * Redraws the bar chart inside the given section view from barChartPojoArrayList. It frames
     * the chart with the selected top indicator's border and captions it with that indicator's
     * heading and financialYear2. getEstimatedCounts must have created the list first.
     */
    private void callBarChart(View rootRegion) {
        BarChart barChartOne = (BarChart) rootRegion.findViewById(R.id.barchart);
        TextView textViewBar = (TextView) rootRegion.findViewById(R.id.textViewBars);
        LinearLayout linearLayoutBarChart = (LinearLayout) rootRegion.findViewById(R.id.linearLayoutBarChart);
        switch (topIndicatorSelectionPosition) {
            case 0:
                linearLayoutBarChart.setBackground(getActivity().getResources().getDrawable(R.drawable.square_border));
                break;
            case 1:
                linearLayoutBarChart.setBackground(getActivity().getResources().getDrawable(R.drawable.square_border_second));
                break;
            case 2:
                linearLayoutBarChart.setBackground(getActivity().getResources().getDrawable(R.drawable.square_border_third));
                break;
        }
        // Clearing first keeps repeated calls from adding a second set of twelve bars.
        barChartOne.clearChart();

        // Only the first list element is drawn, as twelve bars labelled April to March. An empty
        // result still draws twelve zero bars.
        if (barChartPojoArrayList.size() != 0) {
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
                // The caption is the heading text plus the year filter. For example, the second
                // indicator of section 1 with the year set to All reads 'Abortion ratio for FY
                // All'.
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
     * Fills one card: percentage text, progress and colour from indicatorFound out of
     * indicatorSearch, then the title and the raw found count. Integer division truncates, so 7 of
     * 30 gives 700 / 30 = 23, shown as '23%'. A zero denominator shows '0%' with an empty red bar
     * instead of dividing.
     */
    private void setAndCalculatePercentage(TextView textViewPercentage, int indicatorFound, int indicatorSearch, ProgressBar progressBar, TextView textView, String text, TextView textFound) {
        if (indicatorSearch == 0) {
            textViewPercentage.setText("0%");
            progressBar.setProgress(0);
            progressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.linear_progress_red));
        } else {
            int percentage = (indicatorFound * 100) / indicatorSearch;
            textViewPercentage.setText(String.valueOf(percentage + "%"));
            progressBar.setProgress(percentage);

            // Colour bands: up to 30% red, 31 to 60% yellow, above 60% green. A found count larger
            // than its denominator shows more than 100% in the text.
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

    /**
     * Empties the section's outer container and the previous inner card container, inflates a new
     * dashboard_item_main, and repoints all seven *_main2 fields into it. The returned view is
     * unattached; the caller fills its inner container and then adds it to linearLayout.
     */
    private View findSubViewIds(LinearLayout linearLayout, LinearLayout linearLayoutX) {
        linearLayout.removeAllViews();
        // The inner container is null on the first bind, before any section view has been
        // inflated.
        if (linearLayoutX != null)
            linearLayoutX.removeAllViews();

        @SuppressLint("WrongConstant")
        View addView = LayoutInflater.from(getActivity()).inflate(R.layout.dashboard_item_main, null);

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
// Loads the estimated and count figures for the selected dashboard section,
// updates the indicator texts and the gauge, and handles the auto-click and
// navigation actions.


    private void getEstimatedCounts(final int selectionPosition) {

        // Resets the three estimates and gives barChartPojoArrayList a new empty list. A section
        // or position with no chart query therefore leaves callBarChart an empty list rather than
        // the previous data.
        estimatedEc = 0;
        estimatedPw = 0;
        estimatedChild = 0;
        barChartPojoArrayList = new ArrayList<>();

        switch (whichSection) {

            case 1:
                // Section 1 uses registered PW as the estimate for the first two indicators and
                // registered children for the third.
                estimatedEc = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode,financialYear2,"preg_reg",
                        " *", FilterQuery.totalRegisteredPw));
                estimatedPw = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode,financialYear2,"preg_reg",
                        " *", FilterQuery.totalRegisteredPw));
                estimatedChild = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode,financialYear2,"preg_reg",
                        " *", FilterQuery.totalRegisteredChild));

                switch (selectionPosition){

                    case 0:
                        // Position 0 charts the maternal-death parts. Positions 1 and 2 keep
                        // pwDeath_Part1 and swap in the abortion or child-death part and group-by
                        // constants.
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

                // Section 2 rebuilds the shared AllConstants.estimatedEcCounts and
                // estimatedPwCounts lists on every call.
                AllConstants.estimatedEcCounts = new ArrayList<>();
                AllConstants.estimatedPwCounts = new ArrayList<>();

                // Sums the estimate columns over all cursor rows and appends the running EC and PW
                // totals, not each row's value. Rows with eligible_couple 40 and 60 give
                // estimatedEc 100 and the list [40, 100]. With no rows, all three totals show '0'.
                // moveToFirst rewinds the shared cursor, so each call reads it from the start.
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
                        // Section 2 charts the current financial year rather than financialYear2:
                        // ecs with ex_text2 for position 0, and preg_reg with reg_date for
                        // positions 1 and 2.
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
                // Sections 3 to 7 use one total for all three estimates. That total is all ECs
                // here, registered PW for sections 4 and 5, and registered children for 6 and 7.
                estimatedEc = estimatedPw = estimatedChild = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode,financialYear2,"ecs", FilterQuery.barChartFor_ecs_estimated_selection, ""));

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
                estimatedEc = estimatedPw = estimatedChild = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode,financialYear2,"preg_reg",
                        " *", FilterQuery.totalRegisteredPw));

                switch (selectionPosition) {

                    case 0:
                        // Position 0 charts high-risk PW; positions 1 and 2 chart maternal deaths
                        // and abortions with their own part and group-by constants.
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
                estimatedEc = estimatedPw = estimatedChild = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode,financialYear2,"preg_reg",
                        " *", FilterQuery.totalRegisteredPw));

                switch (selectionPosition) {
                    case 0:
                        // Delivery charts show total deliveries, then C-sections, then still
                        // births from the preg_reg and delivery pair.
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
                        // The still-birth chart uses the p.-prefixed selection, where part and
                        // group-by to match the two-table FROM part.
                        barChartPojoArrayList = mydb.getTotalCountFromQueryForBarChart(subCenterCode,villageCode,ashaCode,financialYear2, "preg_reg p,delivery d",
                                FilterQuery.barChartFor_for_preg_regP_estimated_selectionForChart, FilterQuery.barChartFor_preg_regP_Part1, FilterQuery.totalStillBirthsReported,
                                FilterQuery.barChartFor_preg_regP_GroupBy, "p.reg_date");
                        break;
                }

                break;
            case 6:
                estimatedEc = estimatedPw = estimatedChild = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode,financialYear2,"preg_reg",
                        " *", FilterQuery.totalRegisteredChild));

                switch (selectionPosition) {

                    case 0:
                        // Position 0 passes an inline cstate condition instead of a FilterQuery
                        // constant.
                        barChartPojoArrayList = mydb.getTotalCountFromQueryForBarChart(subCenterCode,villageCode,ashaCode,financialYear2, "preg_reg",
                                FilterQuery.barChartFor_preg_reg_estimated_selectionForChart, FilterQuery.barChartFor_preg_reg_pwDeath_Part1, " (cstate = 1 or cstate = 'TRUE')",
                                FilterQuery.barChartFor_preg_reg_GroupBy, "reg_date");
                        break;
                    case 1:
                        // The aliased display columns are appended to the p. selection for the
                        // infant_details join.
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
                estimatedEc = estimatedPw = estimatedChild = DBAdapter.rowCount(mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode,financialYear2,"preg_reg",
                        " *", FilterQuery.totalRegisteredChild));

                switch (selectionPosition){
                    case 0:
                        // Immunization charts reuse the numerator filters from
                        // setEstimatedAndRegisteredCountsWithTitles, including the current-date
                        // split of the full-immunization filters.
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

        // Section 2 already wrote its totals inside the cursor loop; the other sections write
        // their estimates here.
        if (whichSection != 2) {

            textIndicatorTotal1.setText(String.valueOf(estimatedEc));
            textIndicatorTotal2.setText(String.valueOf(estimatedPw));
            textIndicatorTotal3.setText(String.valueOf(estimatedChild));

        }

        // Picks the gauge numerator and maximum for the position and shows their ratio. For
        // example, 3 child deaths against 150 registered children gives 300 / 150 = 2, shown as
        // '2%'. A zero estimate shows '-'.
        switch (selectionPosition) {
            case 0:
                value = ecCountInitial;
                // The long estimate is cast to int for the gauge maximum. The percentage below
                // multiplies the int numerator by 100 and divides by the long.
                endValue = (int) estimatedEc;
                if (estimatedEc != 0) {

                    textView_total_count_percentage.setText(String.valueOf((int) (ecCountInitial * 100 / estimatedEc) + "%"));

                } else {
                    textView_total_count_percentage.setText("-");
                }
                // The gauge pointer and divider take the colour belonging to the chosen indicator.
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
        final int gaugeValue = value, gaugeEnd = endValue, gaugeToken = ++gaugeRun;
        // The token comes from ++gaugeRun, which only runs on the UI thread. A later call raises
        // the counter, the older thread's loop condition then fails, and only the newest animation
        // keeps stepping.
        new Thread() {
            public void run() {
                try {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The gauge range is set from 1 to the estimate before any value is
                            // posted.
                            gaugeView.setStartValue(1);
                            gaugeView.setEndValue(gaugeEnd);
                        }
                    });

                    if (gaugeValue != 0){
                        // Posts values 0 to gaugeValue − 1, one every 50 ms. For example,
                        // gaugeValue 5 posts 0, 1, 2, 3, 4 over about 250 ms.
                        for (int i = 0; i < gaugeValue && gaugeToken == gaugeRun; i++) {
                            final int step = i;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    gaugeView.setValue(step);
                                }
                            });
                            Thread.sleep(50);
                        }
                    }else {
                        // A zero numerator posts a single setValue(0).
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gaugeView.setValue(0);
                            }
                        });
                        Thread.sleep(50);
                    }

                } catch (Exception e) {
                    // Any exception ends the animation and is logged, for example getActivity()
                    // returning null after the fragment detaches, or an interrupted sleep.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Replays the click on the top indicator at topIndicatorSelectionPosition. callOnClick runs
     * the listener directly, so counts, gauge, chart and borders are updated before the bind
     * method returns.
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
     * Closes the host activity.
     */
    public void Pback(View v) {
        getActivity().finish();
    }
    /**
     * Starts Home with finish_all set. CLEAR_TOP together with SINGLE_TOP clears the activities
     * above an existing Home and delivers this intent to that instance instead of creating a new
     * one.
     */
    public void Phome(View v) {
        Intent intent = new Intent(getActivity(), Home.class);
        intent.putExtra("finish_all", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
