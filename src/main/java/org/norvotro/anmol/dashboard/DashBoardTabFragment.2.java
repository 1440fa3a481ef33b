package org.norvotro.anmol.dashboard;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.HashMap;
import org.norvotro.anmol.R;
import org.norvotro.anmol.eanmapp.DBAdapter;

/**
 * Dashboard tab that binds one of eight sections, chosen by whichSection, with counts filtered by
 * sub-center, village, ASHA code and financial year.
 */
@SuppressLint("ValidFragment")
public class DashBoardTabFragment extends Fragment {
    /**
     * Selects the section bound by callBindDataMethods; 1 is the critical-indicator section, and
     * values outside 1..8 bind nothing.
     */
    int whichSection = 1;
    private String villageCode = "";
    private String subCenterCode = "";
    private String ashaCode = "";
    /**
     * Stays "All" until onPreExecute reads the spinner, which then overwrites it on every load.
     */
    private String financialYear2 = "All";
    private CardView card_view;
    Spinner sp_financial_year;
    /**
     * Must match the switch cases 0..5 below. A larger value inflates items with no listener or
     * values; a smaller one drops the later indicators.
     */
    int criticalIndicatorItemSize = 6;
    LinearLayout linearLayout_critical_indicator_main, linearLayout_critical_indicator_main2;
    DBAdapter mydb;
    View indicatorView;
    private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> locationListVillageWise;

    /**
     * The anonymous AsyncTask holds a reference to this fragment for as long as it runs.
     */
    @SuppressLint("StaticFieldLeak")
    private void callBindDataMethods() {
        new AsyncTask<Void, Void, Void>() {
            ProgressDialog dl;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dl = new ProgressDialog(getActivity());
                // Back cannot dismiss the loading dialog, so only onPostExecute closes it.
                dl.setCancelable(false);
                dl.setMessage("Loading... Please wait...");
                dl.show();
                // The year is read here on the UI thread, before any binding, and every query of
                // the load uses this value. The spinner must have a selected item, or this call
                // fails.
                financialYear2 = sp_financial_year.getSelectedItem().toString();

            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Binding touches views, so the selected section is bound on the UI thread
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may be detached by the time the posted runnable runs, so
                        // binding is skipped then.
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
                // runOnUiThread queues the binding on the main looper before this result is
                // posted, so onPostExecute dismisses the dialog only after the binding has run.
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // The dialog may already be gone if the activity closed it.
                if (dl != null && dl.isShowing())
                    dl.dismiss();

            }
        }.execute();
    }


    private void bindDataCriticalIndicator() {
        card_view.setVisibility(View.VISIBLE);
        // These are the three denominators. Registered pregnancies are used for maternal deaths
        // and abortions, registered children for low birth weight and child deaths, and active
        // pregnancies for high-risk and severe anaemia. Only the row count of each query is used.
        int totalRegisteredPw = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.totalRegisteredPw).getCount();
        int totalChild = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.totalRegisteredChild).getCount();
        int totalAct = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.activePw).getCount();


        setEstimatedAndRegisteredCountsWithTitles();

        // indicatorView ends up holding the section view built by the latest bind.
        indicatorView = null;
        View viewCriticalIndicator = findSubViewIds(linearLayout_critical_indicator_main, linearLayout_critical_indicator_main2);


        indicatorView = viewCriticalIndicator;
        callBarChart(viewCriticalIndicator);


        TextView tx_title = viewCriticalIndicator.findViewById(R.id.textView_heading);
        tx_title.setText(getResources().getString(R.string.lb_dmenu_ci));
        for (int i = 0; i < criticalIndicatorItemSize; i++) {
            // With a null parent, the layout_ attributes on the item's root are not applied.
            View viewCriticalIndicator_item = LayoutInflater.from(getActivity()).inflate(R.layout.dashboard_item_main_sub, null);
            // This local shadows the card_view field, which still refers to the section card made
            // visible above.
            CardView card_view = viewCriticalIndicator_item.findViewById(R.id.card_view_item);
            TextView textView_title_found = viewCriticalIndicator_item.findViewById(R.id.textView_title_found);
            TextView textView_total_found = viewCriticalIndicator_item.findViewById(R.id.textView_total_found);
            ProgressBar pregress_title_found = viewCriticalIndicator_item.findViewById(R.id.pregress_title_found);
            TextView textView_total_found_percentage = viewCriticalIndicator_item.findViewById(R.id.textView_total_found_percentage);
            switch (i) {
                case 0:
                    // The listener reads the filter fields when it is clicked, not when it is
                    // bound, so the dialog uses whatever filters are current at that time.
                    card_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
                            criticalIndicatorDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 1, "preg_reg", " *", FilterQuery.highRiskPwAtPresent, "preg_reg", " *", FilterQuery.activePw, getResources().getString(R.string.lb_dcri_hrpwp));
                            criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
                        }
                    });
                    setAndCalculatePercentage(textView_total_found_percentage, mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.highRiskPwAtPresent).getCount(), totalAct, pregress_title_found, textView_title_found, getResources().getString(R.string.lb_dcri_hrpwp), textView_total_found);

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
                    setAndCalculatePercentage(textView_total_found_percentage, mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.severeAnamicAtPresent).getCount(), totalAct, pregress_title_found, textView_title_found, getResources().getString(R.string.lb_dcri_sapwp), textView_total_found);
                    break;
                case 2:
                    card_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
                            // For child indicators, the column list aliases the child columns to
                            // mcts_id, name and hname for both the listed rows and the base rows.
                            criticalIndicatorDialog.initParam(getActivity(), mydb, locationListVillageWise, subCenterCode, villageCode, ashaCode, financialYear2, 53, "preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.lowBirthWeightbabiesAtPresent, "preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.totalRegisteredChild, getResources().getString(R.string.Low_birth_weight_babies));
                            criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);

                        }
                    });
                    // The count query uses " *" because only its row count is needed here, unlike
                    // the aliased columns the dialog lists.
                    setAndCalculatePercentage(textView_total_found_percentage, mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.lowBirthWeightbabiesAtPresent).getCount(), totalChild, pregress_title_found, textView_title_found, getResources().getString(R.string.Low_birth_weight_babies), textView_total_found);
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
                    setAndCalculatePercentage(textView_total_found_percentage, mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.maternalDeath).getCount(), totalRegisteredPw, pregress_title_found, textView_title_found, getResources().getString(R.string.lb_dcri_mdr), textView_total_found);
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
                    setAndCalculatePercentage(textView_total_found_percentage, mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.abortion).getCount(), totalRegisteredPw, pregress_title_found, textView_title_found, getResources().getString(R.string.lb_doc_ar), textView_total_found);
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
                    setAndCalculatePercentage(textView_total_found_percentage, mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.childDeath).getCount(), totalChild, pregress_title_found, textView_title_found, getResources().getString(R.string.lb_dashboard_cdr), textView_total_found);
                    break;
            }
            // Items go into the inner container, while the section view is added to the outer one
            // only after all items are in place.
            linearLayout_critical_indicator_main2.addView(viewCriticalIndicator_item);


        }

        linearLayout_critical_indicator_main.addView(viewCriticalIndicator);


        callOnClickAuto();


    }


}
