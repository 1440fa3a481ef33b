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
 * Activity for the dashboard. This part fills the immunization counters on screen and exports
 * them, together with the selected filters and the per-record rows, to a PDF report.
 */
public class Dashboard extends ParentActivity implements View.OnClickListener {
    File checkExists;
    String dir;
    Document document;
    File file;
    View imm, sixCountView;
    Spinner sp_block, sp_villages, sp_sub_center, sp_asha, sp_financial_year;
    DBAdapter mydb;
    Paragraph paragraph;
    PdfPTable pdfPTable;
    String strSubCenter, strASHA, strFinancialYear, strType = "", strANMName = "";
    String strBlock, strVillage;

    /**
     * Rows for the report table. Each item supplies five cell values in column order, matching the
     * five-column table that case6 builds.
     */
    ArrayList<RecordsListItem> records;

    // Builds the immunization report PDF from the selected filters and the on-screen counts.
    private void case6() {
        // Both labels are cast straight to String, so each must hold plain text set as a String.
        // Styled text, or another CharSequence, would fail the cast.
        TextView strImm = (TextView) findViewById(R.id.tv_indicator_name_sub_indicator);
        strType = (String) strImm.getText();
        Log.d("strType:", strType);
        TextView tvSubCenterName = (TextView) sixCountView.findViewById(R.id.tv_sub_centre_name);
        strANMName = (String) tvSubCenterName.getText();
        Log.d("strANMName:", strANMName);
        String strText = getResources().getString(R.string.lb_dashboard_anm) + strANMName;
        Toast.makeText(Dashboard.this, strText, Toast.LENGTH_LONG).show();
        // The header and every record row add exactly five cells. The table places cells row by
        // row, so any other count shifts each later cell into the wrong column.
        pdfPTable = new PdfPTable(5);
        // getSelectedItem() returns null when the spinner has no selection, so this read and the
        // later spinner reads need a selected item.
        String financialYearSpinner = sp_financial_year.getSelectedItem().toString();
        // Defaults to 1 so the percentages below never divide by zero
        int totalChildCount = 1;
        if (mydb.getTotalVillageBasedECCountFinancialYear("", financialYearSpinner).getCount() != 0) {
            mydb.getTotalVillageBasedECCountFinancialYear("", financialYearSpinner).getCount();
        }
        if (mydb.getTotalVillageBasedPwCountFinancialYear("", financialYearSpinner).getCount() != 0) {
            mydb.getTotalVillageBasedPwCountFinancialYear("", financialYearSpinner).getCount();
        }
        // Only the child count feeds the percentages. It replaces the default of 1 only when the
        // query returns at least one row.
        if (mydb.getTotalVillageBasedChildCountFinancialYear("", financialYearSpinner).getCount() != 0) {
            totalChildCount = mydb.getTotalVillageBasedChildCountFinancialYear("", financialYearSpinner).getCount();
        }

        int bcgVillageNum = mydb.getBCGBasedVillageFinancialYear("", financialYearSpinner).getCount();
        TextView tvImBCGCount = (TextView) imm.findViewById(R.id.tv_im_head_bcg_count);
        tvImBCGCount.setText(bcgVillageNum + "");
        TextView tvImBCGPercent = (TextView) imm.findViewById(R.id.tv_im_head_bcg_percent);
        // Multiplying before dividing keeps an integer result: 7 of 9 children gives 700 / 9 = 77,
        // whereas 7 / 9 * 100 would give 0. The fraction is truncated, not rounded. With no child
        // rows the divisor stays 1, so 3 BCG records show as 300%. The results stay exact while a
        // count stays below about 21.4 million (Integer.MAX_VALUE / 100).
        int bcgVillageBasePercentage = bcgVillageNum * 100 / totalChildCount;
        tvImBCGPercent.setText(bcgVillageBasePercentage + "%");

        int measleVillageNum = mydb.getMealeseBasedVillageFinancialYear("", financialYearSpinner).getCount();
        TextView tvImMEASLECount = (TextView) imm.findViewById(R.id.tv_im_head_measles_count);
        tvImMEASLECount.setText(measleVillageNum + "");

        TextView tvImMEASLEPercent = (TextView) imm.findViewById(R.id.tv_im_head_measles_percent);
        int measleVillageBasePercentage = measleVillageNum * 100 / totalChildCount;
        tvImMEASLEPercent.setText(measleVillageBasePercentage + "%");

        int birthDoseNum = mydb.getBirthDoseBasedVillageFinancialYear("", financialYearSpinner).getCount();
        TextView tvImBirthDoseCount = (TextView) imm.findViewById(R.id.tv_im_head_birth_dose_count);
        tvImBirthDoseCount.setText(birthDoseNum + "");
        TextView tvImBirthDosePercent = (TextView) imm.findViewById(R.id.tv_im_head_birth_dose_percent);
        int birthDoseBasePercentage = birthDoseNum * 100 / totalChildCount;
        tvImBirthDosePercent.setText(birthDoseBasePercentage + "%");

        int imm1YearNum = mydb.getImmunizationBasedVillageFinancialYear("", financialYearSpinner).getCount();
        TextView tvImImm1YearCount = (TextView) imm.findViewById(R.id.tv_im_head_full_immun_1_count);
        tvImImm1YearCount.setText(imm1YearNum + "");
        TextView tvImImm1YearPercent = (TextView) imm.findViewById(R.id.tv_im_head_full_immun_1_percent);
        int imm1yearBasePercentage = imm1YearNum * 100 / totalChildCount;
        tvImImm1YearPercent.setText(imm1yearBasePercentage + "%");

        // This uses the same query as the one-year count above, so the two counters always show
        // the same value.
        int immNum = mydb.getImmunizationBasedVillageFinancialYear("", financialYearSpinner).getCount();
        TextView tvImImmCount = (TextView) imm.findViewById(R.id.tv_im_head_full_immun_count);
        tvImImmCount.setText(immNum + "");
        TextView tvImImmPercent = (TextView) imm.findViewById(R.id.tv_im_head_full_immun_percent);
        int immBasePercentage = immNum * 100 / totalChildCount;
        tvImImmPercent.setText(immBasePercentage + "%");

        int lbwNum = mydb.getLBWBasedVillageFinancialYear("", financialYearSpinner).getCount();
        TextView tvImLBWCount = (TextView) imm.findViewById(R.id.tv_im_head_lbw_count);
        tvImLBWCount.setText(lbwNum + "");
        TextView tvImLBWPercent = (TextView) imm.findViewById(R.id.tv_im_head_lbw_percent);
        int lbwBasePercentage = lbwNum * 100 / totalChildCount;
        tvImLBWPercent.setText(lbwBasePercentage + "%");

        // A non-empty ANM name selects the beneficiary-level header and puts the name into the
        // file name. An empty name falls through to the village-level header below. strType must
        // equal one of the indicator labels exactly. The comparison is case-sensitive and uses the
        // label's current language.
        if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_bcgcoverage))) {
            Log.d("TextVisibility:", "Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));

            // The ANM name prefixes the file name, so each ANM gets a separate file per indicator.
            // An existing report with the same name is deleted before file is set to that path.
            checkExists = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");

            Log.d("TestOnButtonClick::", String.valueOf(checkExists));
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");
            }
        } else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_mc))) {
            Log.d("TextVisibility:", "Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));

            checkExists = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");

            Log.d("TestOnButtonClick::", String.valueOf(checkExists));
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");
            }
        } else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_bdl))) {
            Log.d("TextVisibility:", "Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));

            checkExists = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");

            Log.d("TestOnButtonClick::", String.valueOf(checkExists));
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");
            }
        } else if (!strANMName.isEmpty() && strType.equals("Full Immunization with in 1 Year")) {
            Log.d("TextVisibility:", "Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));

            checkExists = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");

            Log.d("TestOnButtonClick::", String.valueOf(checkExists));
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");
            }
        } else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_fi))) {
            Log.d("TextVisibility:", "Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));

            checkExists = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");

            Log.d("TestOnButtonClick::", String.valueOf(checkExists));
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");
            }
        } else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_lbwrl))) {
            Log.d("TextVisibility:", "Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));

            checkExists = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");

            Log.d("TestOnButtonClick::", String.valueOf(checkExists));
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");
            } else {
                file = new File(dir, strANMName + "Dashboard_Immunization_" + strType + ".pdf");
            }
        } else {
            Log.d("TextVisibility:", "Gone");
            if (strType.equals(getResources().getString(R.string.lb_dashboard_bcgcoverage))) {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_71));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_childdforbcg));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_numbchildrecbcg));
                pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_73));

                checkExists = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");

                Log.d("TestOnButtonClick::", String.valueOf(checkExists));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");
                }
            } else if (strType.equals("Measles Coverage")) {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_71));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_74));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_75));
                pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_75));

                checkExists = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");

                Log.d("TestOnButtonClick::", String.valueOf(checkExists));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");
                }
            } else if (strType.equals(getResources().getString(R.string.lb_dashboard_bdl))) {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_71));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_76));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_77));
                pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_77));

                checkExists = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");

                Log.d("TestOnButtonClick::", String.valueOf(checkExists));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");
                }
            } else if (strType.equals("Full Immunization with in 1 Year")) {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_71));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_78));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_79));
                pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_79));

                checkExists = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");

                Log.d("TestOnButtonClick::", String.valueOf(checkExists));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");
                }
            } else if (strType.equals(getResources().getString(R.string.lb_dashboard_fi))) {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_71));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_80));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_81));
                pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_81));

                checkExists = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");

                Log.d("TestOnButtonClick::", String.valueOf(checkExists));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");
                }
            } else if (strType.equals(getResources().getString(R.string.lb_dashboard_lbwrl))) {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_71));
                // The weight bound is appended to each of the three count headers, so all of them
                // state the same threshold.
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_82) + "(<2.5 kgs)");
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_83) + "(<2.5 kgs)");
                pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_83) + "(<2.5 kgs)");

                checkExists = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");

                Log.d("TestOnButtonClick::", String.valueOf(checkExists));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_Immunization_" + strType + ".pdf");
                }
            }
        }

        // Each record adds one row of five cells. An empty list produces a table with only the
        // header row.
        for (RecordsListItem recordsListItem : records) {
            Log.d("recordListItem:", recordsListItem.toString());
            pdfPTable.addCell(recordsListItem.getVillageName());
            pdfPTable.addCell(recordsListItem.getFirst_count());
            pdfPTable.addCell(recordsListItem.getSec_count());
            pdfPTable.addCell(recordsListItem.getThird_count());
            pdfPTable.addCell(recordsListItem.getFour_count());
        }

        // The writer must be attached before open(), because content added to a Document reaches a
        // file only through a PdfWriter registered beforehand. If the file stream cannot be
        // opened, the exception is only printed and the steps below still run.
        document = new Document();
        try {
            PdfWriter.getInstance(document, new FileOutputStream(file));
        } catch (DocumentException documentException) {
            documentException.printStackTrace();
        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
        }
        // Everything added from here on goes to the writer attached above, in the order it is
        // added.
        document.open();

        paragraph = new Paragraph();
        try {
            document.add(paragraph);
        } catch (DocumentException documentException) {
            documentException.printStackTrace();
        }

        try {
            // The table is added before the filter and indicator lines, so in the PDF the rows
            // come first and the summary follows them.
            document.add(pdfPTable);
        } catch (DocumentException documentException) {
            documentException.printStackTrace();
        }

        document.addCreationDate();
        // The filters are read at export time, so the PDF lists what the spinners show now. All
        // five spinners need a selected item, because getSelectedItem() returns null otherwise and
        // toString() would then throw.
        strBlock = sp_block.getSelectedItem().toString();
        strVillage = sp_villages.getSelectedItem().toString();
        strFinancialYear = sp_financial_year.getSelectedItem().toString();
        strSubCenter = sp_sub_center.getSelectedItem().toString();
        strASHA = sp_asha.getSelectedItem().toString();
        try {
            // Each label resource is followed directly by its value, so any separator must come
            // from the resource text itself.
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_22) + strBlock));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_23) + strVillage));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_24) + strFinancialYear));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_25) + strSubCenter));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_26) + strASHA));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_27) + strType));

            // These lines read back the TextViews set above, so the PDF shows the same counts and
            // percentages as the screen. The percent text already ends in "%", giving lines such
            // as label + " % " + "77%".
            document.add(new Paragraph(getResources().getString(R.string.lb_dim_bcgc) + tvImBCGCount.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dim_bcgc) + " % " + tvImBCGPercent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_mc) + tvImMEASLECount.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_mc) + " % " + tvImMEASLEPercent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_bd) + tvImBirthDoseCount.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_bd) + " % " + tvImBirthDosePercent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_fi1y) + tvImImm1YearCount.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_fi1y) + " % " + tvImImm1YearPercent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_fi) + tvImImmCount.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_fi) + " % " + tvImImmPercent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_lbwr) + tvImLBWCount.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_lbwr) + " % " + tvImLBWPercent.getText()));
        } catch (DocumentException documentException) {
            documentException.printStackTrace();
        }
    }
}
