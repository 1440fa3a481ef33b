package org.norvotro.anmol.eanmapp;

import android.util.Log;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.norvotro.anmol.R;

/**
 * Dashboard screen holding the filter spinners, the database adapter and the state of the
 * critical-indicator PDF export. case7 reuses the document, table and file fields on every call
 * instead of keeping them local.
 */
public class Dashboard extends ParentActivity implements View.OnClickListener {

    DBAdapter mydb;
    /**
     * These are the rows written into the PDF table, one table row per item in list order.
     */
    ArrayList<RecordsListItem> records;
    Document document;
    Paragraph paragraph;
    PdfPTable pdfPTable;
    Spinner sp_sub_center,sp_asha,sp_financial_year,sp_block,sp_villages;
    /**
     * strANMName4 and strANMName6 start empty and are overwritten from the views each time case7
     * runs.
     */
    String strType="", strSubCenter,strASHA,strFinancialYear,strBlock,strVillage, dir, strANMName = "", strANMName4 = "", strANMName6 = "";
    File checkExists, file;
    /**
     * ci holds the critical-indicator count and percent TextViews. regCountView and sixCountView
     * each hold their own tv_sub_centre_name.
     */
    View regCountView, sixCountView, ci;

    /**
     * Fills the critical indicator counts for the selected financial year and
     * writes the table of the selected indicator, with a summary, into a PDF file.
     */
    private void case7() {
        // strType is the label currently shown on screen. It selects the table layout by exact
        // string equality and goes into the output file name unchanged.
        strType = (String) ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).getText();
        Log.d("strType:CI", strType);
        // These two names are read fresh on every call and decide between beneficiary-level and
        // village-level tables. When non-empty, the name also prefixes the file name.
        strANMName4 = (String) ((TextView) regCountView.findViewById(R.id.tv_sub_centre_name)).getText();
        Log.d("strANMName:CI4", strANMName4);
        strANMName6 = (String) ((TextView) sixCountView.findViewById(R.id.tv_sub_centre_name)).getText();
        Log.d("strANMName:CI6", strANMName6);
        String strANM = getResources().getString(R.string.lb_dashboard_anm) + strANMName;
        Toast.makeText(this, strANM, Toast.LENGTH_LONG).show();
        // cFinancialYear is read once and used for every count query. The summary reads the same
        // spinner again later through strFinancialYear.
        String cFinancialYear = sp_financial_year.getSelectedItem().toString();
        int subcenterecount = 1;
        // getCount() is the number of rows returned. An empty result keeps the divisor at 1, so
        // the percentage is then simply the numerator's count times 100. Every query here passes
        // "" as its first argument together with the financial year selected at this moment.
        if (mydb.getTotalVillageBasedECCountFinancialYear("",cFinancialYear).getCount() != 0) {
            subcenterecount = mydb.getTotalVillageBasedECCountFinancialYear("",cFinancialYear).getCount();
        }
        // Divisors default to 1 so the percentages never divide by zero
        int subcenterpwcount = 1;
        if (mydb.getTotalVillageBasedPwCountFinancialYear("",cFinancialYear).getCount() != 0) {
            subcenterpwcount = mydb.getTotalVillageBasedPwCountFinancialYear("",cFinancialYear).getCount();
        }
        int subcenterchildcount = 1;
        if (mydb.getTotalVillageBasedChildCountFinancialYear("",cFinancialYear).getCount() != 0) {
            subcenterchildcount = mydb.getTotalVillageBasedChildCountFinancialYear("",cFinancialYear).getCount();
        }
        TextView cri_head_high_risk_count = (TextView) ci.findViewById(R.id.tv_cri_head_high_risk_count);
        TextView cri_head_high_risk_percent = (TextView) ci.findViewById(R.id.tv_cri_head_high_risk_percent);
        TextView cri_head_severe_count = (TextView) ci.findViewById(R.id.tv_cri_head_severe_count);
        TextView cri_head_severe_percent = (TextView) ci.findViewById(R.id.tv_cri_head_severe_percent);
        TextView cri_head_pw_due_count = (TextView) ci.findViewById(R.id.tv_cri_head_pw_due_count);
        TextView cri_head_pw_due_percent = (TextView) ci.findViewById(R.id.tv_cri_head_pw_due_percent);
        TextView cri_head_lbw_count = (TextView) ci.findViewById(R.id.tv_cri_head_lbw_count);
        TextView cri_head_lbw_percent = (TextView) ci.findViewById(R.id.tv_cri_head_lbw_percent);
        TextView cri_head_maternal_count = (TextView) ci.findViewById(R.id.tv_cri_head_maternal_count);
        TextView cri_head_maternal_percent = (TextView) ci.findViewById(R.id.tv_cri_head_maternal_percent);
        TextView cri_head_child_count = (TextView) ci.findViewById(R.id.tv_cri_head_child_count);
        TextView cri_head_child_percent = (TextView) ci.findViewById(R.id.tv_cri_head_child_percent);
        TextView cri_head_c_sec_count = (TextView) ci.findViewById(R.id.tv_cri_head_c_sec_count);
        TextView cri_head_c_sec_percent = (TextView) ci.findViewById(R.id.tv_cri_head_c_sec_percent);
        cri_head_high_risk_count.setText("" + mydb.getCriHighRiskVillageFinancialYear("",cFinancialYear).getCount());
        // Percentages use integer division and truncate. For example, 3 rows against a Pw count of
        // 40 give 300 / 40 = 7, not 7.5. The high-risk, severe, delivery-due, maternal and
        // C-section rates divide by the Pw count. The low-birth-weight and child rates divide by
        // the child count.
        cri_head_high_risk_percent.setText("" + ((mydb.getCriHighRiskVillageFinancialYear("",cFinancialYear).getCount() * 100) / subcenterpwcount) + "%");
        cri_head_severe_count.setText("" + mydb.getCriSevereVillageFinancialYear("",cFinancialYear).getCount());
        cri_head_severe_percent.setText("" + ((mydb.getCriSevereVillageFinancialYear("",cFinancialYear).getCount() * 100) / subcenterpwcount) + "%");
        cri_head_pw_due_count.setText("" + mydb.getCriPwDeliverynextMonthVillageFinancialYear("",cFinancialYear).getCount());
        cri_head_pw_due_percent.setText("" + ((mydb.getCriPwDeliverynextMonthVillageFinancialYear("",cFinancialYear).getCount() * 100) / subcenterpwcount) + "%");
        cri_head_lbw_count.setText("" + mydb.getLBWBasedVillage("",cFinancialYear).getCount());
        cri_head_lbw_percent.setText("" + ((mydb.getLBWBasedVillageFinancialYear("",cFinancialYear).getCount() * 100) / subcenterchildcount) + "%");
        cri_head_maternal_count.setText("" + mydb.getMaternalDeathsBasedVillageFinancialYear("",cFinancialYear).getCount());
        cri_head_maternal_percent.setText("" + ((mydb.getMaternalDeathsBasedVillageFinancialYear("",cFinancialYear).getCount() * 100) / subcenterpwcount) + "%");
        cri_head_child_count.setText("" + mydb.getChildDeathsVillageFinancialYear("",cFinancialYear).getCount());
        cri_head_child_percent.setText("" + ((mydb.getChildDeathsVillageFinancialYear("",cFinancialYear).getCount() * 100) / subcenterchildcount) + "%");
        cri_head_c_sec_count.setText("" + mydb.getTotalCSectionDeliveiersBasedVillageFinancialYear("",cFinancialYear).getCount());
        cri_head_c_sec_percent.setText("" + ((mydb.getTotalCSectionDeliveiersBasedVillageFinancialYear("",cFinancialYear).getCount() * 100) / subcenterpwcount) + "%");
        // The beneficiary-level tables are used only when the matching sub-centre name is
        // non-empty. The first two indicator types use the name from regCountView, and the rest
        // use the one from sixCountView. With an empty name, the village-level tables in the final
        // else are built instead.
        if (!strANMName4.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_hrpwprlist))) {
            Log.d("TextVisibility:", "Visible");
            // The table fills row by row, so each record must add exactly as many cells as the
            // column count given here. That is four in these tables, and five in the tables that
            // also read getFour_count. One extra or missing cell shifts every later row. The
            // header cells are just the first row and are not marked to repeat on later pages.
            pdfPTable = new PdfPTable(4);
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            // checkExists is only assigned inside this log argument. Dropping the log call would
            // leave checkExists holding the path from an earlier call, so the exists and delete
            // below would act on the wrong file. Every branch below relies on this in the same
            // way.
            Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, strANMName4 + "Dashboard_CriticalIndicator_"
                    + strType + ".pdf")));
            // Any earlier report with the same name is deleted first, so the file holds only this
            // run's output. The name is the sub-centre name, a fixed part and the label as shown.
            // For example, "S1" and "T List" give "S1Dashboard_CriticalIndicator_T List.pdf".
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName4 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName4 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            }
            // Cells come from the record getters in the same order for every layout, village name
            // first, whatever the header above says. Each header has to follow that order. If
            // records is empty, the table holds only its header row.
            for (RecordsListItem recordListItem : records) {
                Log.d("recordListItem:", recordListItem.toString());
                pdfPTable.addCell(recordListItem.getVillageName());
                pdfPTable.addCell(recordListItem.getFirst_count());
                pdfPTable.addCell(recordListItem.getSec_count());
                pdfPTable.addCell(recordListItem.getThird_count());
            }
        } else if (!strANMName4.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_sapwpl))) {
            Log.d("TextVisibility:", "Visible");
            pdfPTable = new PdfPTable(4);
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, strANMName4 + "Dashboard_CriticalIndicator_"
                    + strType + ".pdf")));
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName4 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName4 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            }
            for (RecordsListItem recordListItem : records) {
                Log.d("recordListItem:", recordListItem.toString());
                pdfPTable.addCell(recordListItem.getVillageName());
                pdfPTable.addCell(recordListItem.getFirst_count());
                pdfPTable.addCell(recordListItem.getSec_count());
                pdfPTable.addCell(recordListItem.getThird_count());
            }
        } else if (!strANMName6.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_pwddl))) {
            Log.d("TextVisibility:", "Visible");
            // The fifth header column is matched by getFour_count in each record row below.
            pdfPTable = new PdfPTable(5);
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_"
                    + strType + ".pdf")));
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            }
            for (RecordsListItem recordListItem : records) {
                Log.d("recordListItem:", recordListItem.toString());
                pdfPTable.addCell(recordListItem.getVillageName());
                pdfPTable.addCell(recordListItem.getFirst_count());
                pdfPTable.addCell(recordListItem.getSec_count());
                pdfPTable.addCell(recordListItem.getThird_count());
                pdfPTable.addCell(recordListItem.getFour_count());
            }
        } else if (!strANMName6.isEmpty() && strType.equals("Child with Weight Less than 2.5 Kgs List")) {
            Log.d("TextVisibility:", "Visible");
            pdfPTable = new PdfPTable(5);
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_"
                    + strType + ".pdf")));
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            }
            for (RecordsListItem recordListItem : records) {
                Log.d("recordListItem:", recordListItem.toString());
                pdfPTable.addCell(recordListItem.getVillageName());
                pdfPTable.addCell(recordListItem.getFirst_count());
                pdfPTable.addCell(recordListItem.getSec_count());
                pdfPTable.addCell(recordListItem.getThird_count());
                pdfPTable.addCell(recordListItem.getFour_count());
            }
        } else if (!strANMName6.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_mdrl))) {
            Log.d("TextVisibility:", "Visible");
            pdfPTable = new PdfPTable(5);
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_"
                    + strType + ".pdf")));
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            }
            for (RecordsListItem recordListItem : records) {
                Log.d("recordListItem:", recordListItem.toString());
                pdfPTable.addCell(recordListItem.getVillageName());
                pdfPTable.addCell(recordListItem.getFirst_count());
                pdfPTable.addCell(recordListItem.getSec_count());
                pdfPTable.addCell(recordListItem.getThird_count());
                pdfPTable.addCell(recordListItem.getFour_count());
            }
        } else if (!strANMName6.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_1))) {
            Log.d("TextVisibility:", "Visible");
            pdfPTable = new PdfPTable(5);
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_"
                    + strType + ".pdf")));
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            }
            for (RecordsListItem recordListItem : records) {
                Log.d("recordListItem:", recordListItem.toString());
                pdfPTable.addCell(recordListItem.getVillageName());
                pdfPTable.addCell(recordListItem.getFirst_count());
                pdfPTable.addCell(recordListItem.getSec_count());
                pdfPTable.addCell(recordListItem.getThird_count());
                pdfPTable.addCell(recordListItem.getFour_count());
            }
        } else if (!strANMName6.isEmpty() && strType.equals(getResources().getString(R.string.lb_constants_2))) {
            Log.d("TextVisibility:", "Visible");
            pdfPTable = new PdfPTable(5);
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_"
                    + strType + ".pdf")));
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName6 + "Dashboard_CriticalIndicator_" + strType + ".pdf");
            }
            for (RecordsListItem recordListItem : records) {
                Log.d("recordListItem:", recordListItem.toString());
                pdfPTable.addCell(recordListItem.getVillageName());
                pdfPTable.addCell(recordListItem.getFirst_count());
                pdfPTable.addCell(recordListItem.getSec_count());
                pdfPTable.addCell(recordListItem.getThird_count());
                pdfPTable.addCell(recordListItem.getFour_count());
            }
        } else {
            // If strType matches none of the labels below, pdfPTable and file are not reassigned
            // and keep whatever an earlier call left in them. On the first call both are still
            // null. Village-level file names carry no sub-centre prefix, so they do not share a
            // name with the prefixed files for the same type.
            Log.d("TextVisibility:", "Gone");
            if (strType.equals(getResources().getString(R.string.lb_dashboard_hrpwprlist))) {
                pdfPTable = new PdfPTable(4);
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_4));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_hrpwpr));
                pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_5));
                Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, "Dashboard_CriticalIndicator_"
                        + strType + ".pdf")));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                }
                for (RecordsListItem recordListItem : records) {
                    Log.d("recordListItem:", recordListItem.toString());
                    pdfPTable.addCell(recordListItem.getVillageName());
                    pdfPTable.addCell(recordListItem.getFirst_count());
                    pdfPTable.addCell(recordListItem.getSec_count());
                    pdfPTable.addCell(recordListItem.getThird_count());
                }
            } else if (strType.equals(getResources().getString(R.string.lb_dashboard_sapwpl))) {
                pdfPTable = new PdfPTable(4);
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_4));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_sapwp));
                pdfPTable.addCell("% " + getResources().getString(R.string.lb_dashboard_sapwp));
                Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, "Dashboard_CriticalIndicator_"
                        + strType + ".pdf")));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                }
                for (RecordsListItem recordListItem : records) {
                    Log.d("recordListItem:", recordListItem.toString());
                    pdfPTable.addCell(recordListItem.getVillageName());
                    pdfPTable.addCell(recordListItem.getFirst_count());
                    pdfPTable.addCell(recordListItem.getSec_count());
                    pdfPTable.addCell(recordListItem.getThird_count());
                }
            } else if (strType.equals(getResources().getString(R.string.lb_dashboard_pwddl))) {
                pdfPTable = new PdfPTable(5);
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwreg));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_84));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_85));
                pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_85));
                Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, "Dashboard_CriticalIndicator_"
                        + strType + ".pdf")));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                }
                for (RecordsListItem recordListItem : records) {
                    Log.d("recordListItem:", recordListItem.toString());
                    pdfPTable.addCell(recordListItem.getVillageName());
                    pdfPTable.addCell(recordListItem.getFirst_count());
                    pdfPTable.addCell(recordListItem.getSec_count());
                    pdfPTable.addCell(recordListItem.getThird_count());
                    pdfPTable.addCell(recordListItem.getFour_count());
                }
            } else if (strType.equals("Child with Weight Less than 2.5 Kgs List")) {
                pdfPTable = new PdfPTable(5);
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_51));
                pdfPTable.addCell("Child with weight less than 2.5 Kgs");
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pcwlt2p5k));
                Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, "Dashboard_CriticalIndicator_"
                        + strType + ".pdf")));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                }
                for (RecordsListItem recordListItem : records) {
                    Log.d("recordListItem:", recordListItem.toString());
                    pdfPTable.addCell(recordListItem.getVillageName());
                    pdfPTable.addCell(recordListItem.getFirst_count());
                    pdfPTable.addCell(recordListItem.getSec_count());
                    pdfPTable.addCell(recordListItem.getThird_count());
                    pdfPTable.addCell(recordListItem.getFour_count());
                }
            } else if (strType.equals(getResources().getString(R.string.lb_dashboard_mdrl))) {
                pdfPTable = new PdfPTable(5);
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_47));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_87));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_88));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_89));
                Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, "Dashboard_CriticalIndicator_"
                        + strType + ".pdf")));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                }
                for (RecordsListItem recordListItem : records) {
                    Log.d("recordListItem:", recordListItem.toString());
                    pdfPTable.addCell(recordListItem.getVillageName());
                    pdfPTable.addCell(recordListItem.getFirst_count());
                    pdfPTable.addCell(recordListItem.getSec_count());
                    pdfPTable.addCell(recordListItem.getThird_count());
                    pdfPTable.addCell(recordListItem.getFour_count());
                }
            } else if (strType.equals(getResources().getString(R.string.lb_dashboard_1))) {
                pdfPTable = new PdfPTable(5);
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_71));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_90));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_91));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_92));
                Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, "Dashboard_CriticalIndicator_"
                        + strType + ".pdf")));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                }
                for (RecordsListItem recordListItem : records) {
                    Log.d("recordListItem:", recordListItem.toString());
                    pdfPTable.addCell(recordListItem.getVillageName());
                    pdfPTable.addCell(recordListItem.getFirst_count());
                    pdfPTable.addCell(recordListItem.getSec_count());
                    pdfPTable.addCell(recordListItem.getThird_count());
                    pdfPTable.addCell(recordListItem.getFour_count());
                }
            } else if (strType.equals(getResources().getString(R.string.lb_constants_2))) {
                pdfPTable = new PdfPTable(5);
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_39));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_40));
                pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_40));
                Log.d("TestOnButtonClick::", String.valueOf(checkExists = new File(dir, "Dashboard_CriticalIndicator_"
                        + strType + ".pdf")));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_CriticalIndicator_" + strType + ".pdf");
                }
                for (RecordsListItem recordListItem : records) {
                    Log.d("recordListItem:", recordListItem.toString());
                    pdfPTable.addCell(recordListItem.getVillageName());
                    pdfPTable.addCell(recordListItem.getFirst_count());
                    pdfPTable.addCell(recordListItem.getSec_count());
                    pdfPTable.addCell(recordListItem.getThird_count());
                    pdfPTable.addCell(recordListItem.getFour_count());
                }
            }
        }
        document = new Document();
        // Errors while creating the file or the writer are only printed, and the method carries on
        // with the remaining steps.
        try {
            PdfWriter.getInstance(document, new FileOutputStream(file));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The writer must be attached by getInstance before open, so that the content added
        // afterwards reaches the file.
        document.open();
        paragraph = new Paragraph();
        try {
            document.add(paragraph);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        try {
            document.add(pdfPTable);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        document.addCreationDate();
        // The filter values are read here, when the summary is written. getSelectedItem() returns
        // null for a spinner with nothing selected, so every spinner must have a selection at this
        // point.
        strBlock = sp_block.getSelectedItem().toString();
        strVillage = sp_villages.getSelectedItem().toString();
        strFinancialYear = sp_financial_year.getSelectedItem().toString();
        strSubCenter = sp_sub_center.getSelectedItem().toString();
        strASHA = sp_asha.getSelectedItem().toString();
        try {
            // The summary follows the table and copies its numbers back from the TextViews filled
            // at the top of the method. Those setText calls must therefore run before this block.
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_22) + this.strBlock));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_23) + this.strVillage));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_24) + this.strFinancialYear));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_25) + this.strSubCenter));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_26) + this.strASHA));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_27) + this.strType));
            document.add(new Paragraph(getResources().getString(R.string.lb_constants_5) + cri_head_high_risk_count.getText()));
            // The percent text already ends in "%", so this line reads the label, then " % ", then
            // a value such as "7%".
            document.add(new Paragraph(getResources().getString(R.string.lb_constants_5) + " % " + cri_head_high_risk_percent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_constants_6) + cri_head_severe_count.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_constants_6) + " % " + cri_head_severe_percent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_pwdd) + cri_head_pw_due_count.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_pwdd) + " % " + cri_head_pw_due_percent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_cwlt2p5k) + cri_head_lbw_count.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_cwlt2p5k) + " % " + cri_head_lbw_percent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_mdr) + cri_head_maternal_count.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_mdr) + " % " + cri_head_maternal_percent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_cdr) + cri_head_child_count.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_cdr) + " % " + cri_head_child_percent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_2) + cri_head_c_sec_count.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_2) + " % " + cri_head_c_sec_percent.getText()));
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

}
