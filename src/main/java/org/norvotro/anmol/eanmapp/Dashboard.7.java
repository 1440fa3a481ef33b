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

public class Dashboard extends ParentActivity implements View.OnClickListener {
    View fp,sixCountView;
    Spinner sp_block,sp_villages,sp_financial_year,sp_sub_center,sp_asha;
    DBAdapter mydb;

    PdfPTable pdfPTable;
    Document document;
    Paragraph paragraph;
    String dir, strType = "", strANMName = "", strBlock, strVillage, strFinancialYear, strSubCenter, strASHA;
    ArrayList<RecordsListItem> records;
    File file, checkExists;

    /*
     * Builds the family planning PDF report from the selected filters,
     * the on-screen counts and the record list.
     */
    private void case2() {
        // The cast assumes getText() returns a String. This label must hold the exact text of one
        // of the strType resource strings for a branch below to match.
        strType = (String) ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator)).getText();
        // This name is read from the six-count view. An empty text means the report is for all
        // sub-centres rather than one ANM.
        strANMName = (String) ((TextView) sixCountView.findViewById(R.id.tv_sub_centre_name)).getText();
        Toast.makeText(this, getResources().getString(R.string.lb_dashboard_anm) + strANMName, Toast.LENGTH_LONG).show();
        // The table has five columns. Each header set and each record add exactly five cells, so
        // rows stay aligned. A partly filled last row would not be rendered by iText.
        pdfPTable = new PdfPTable(5);
        TextView tv_fp_head_ec_with_child_count, tv_fp_head_contraceptive_count, tv_fp_head_permanent_count,
                tv_fp_head_post_contraceptive_count;
        TextView tv_fp_head_ec_with_child_percent, tv_fp_head_contraceptive_percent, tv_fp_head_permanent_percent, tv_fp_head_post_contraceptive_percent;
        // Every count query below takes an empty first argument and this financial year, so all
        // the figures cover the same year.
        String financialYear = sp_financial_year.getSelectedItem().toString();
        int plf_ec_count, plf_pw_count, plf_child_count;
        // A zero count is replaced by 1, so dividing by it below cannot throw ArithmeticException.
        // With no eligible couples, every percentage then shows the raw count times 100. A count
        // of 0 therefore shows "0%".
        if (mydb.getTotalVillageBasedECCountFinancialYear("", financialYear).getCount() != 0) {
            plf_ec_count = mydb.getTotalVillageBasedECCountFinancialYear("", financialYear).getCount();
        } else {
            plf_ec_count = 1;
        }
        if (mydb.getTotalVillageBasedPwCountFinancialYear("", financialYear).getCount() != 0) {
            plf_pw_count = mydb.getTotalVillageBasedPwCountFinancialYear("", financialYear).getCount();
        } else {
            plf_pw_count = 1;
        }

        if (mydb.getTotalVillageBasedChildCountFinancialYear("", financialYear).getCount() != 0) {
            plf_child_count = mydb.getTotalVillageBasedChildCountFinancialYear("", financialYear).getCount();
        } else {
            plf_child_count = 1;
        }

        tv_fp_head_ec_with_child_count = (TextView) fp.findViewById(R.id.tv_fp_head_ec_with_child_count);
        // Each count is the row count of the cursor returned by the query.
        tv_fp_head_ec_with_child_count.setText("" + mydb.getFpECwithChildCountFinancialYear("", financialYear).getCount());
        tv_fp_head_contraceptive_count = (TextView) fp.findViewById(R.id.tv_fp_head_contraceptive_count);
        tv_fp_head_contraceptive_count.setText("" + mydb.getFpContraceptiveCountFinancialYear("", financialYear).getCount());

        tv_fp_head_post_contraceptive_count = (TextView) fp.findViewById(R.id.tv_fp_head_post_contraceptive_count);
        tv_fp_head_post_contraceptive_count.setText("" + mydb.getPostpartumContraceptiveCountFinancialYear("", financialYear).getCount());
        tv_fp_head_permanent_count = (TextView) fp.findViewById(R.id.tv_fp_head_permanent_count);
        tv_fp_head_permanent_count.setText("" + mydb.getFpSterilzationCountFinancialYear("", financialYear).getCount());
        tv_fp_head_ec_with_child_percent = (TextView) fp.findViewById(R.id.tv_fp_head_ec_with_child_percent);
        // This uses integer division with the count multiplied by 100 first, so the result is
        // truncated only once. For example, 7 of 30 eligible couples gives 700 / 30 = 23, shown as
        // "23%". All four percentages divide by plf_ec_count.
        tv_fp_head_ec_with_child_percent.setText((mydb.getFpECwithChildCountFinancialYear("", financialYear).getCount() * 100) / plf_ec_count + "%");
        tv_fp_head_permanent_percent = (TextView) fp.findViewById(R.id.tv_fp_head_permanent_percent);
        tv_fp_head_permanent_percent.setText((mydb.getFpSterilzationCountFinancialYear("", financialYear).getCount() * 100) / plf_ec_count + "%");
        tv_fp_head_post_contraceptive_percent = (TextView) fp.findViewById(R.id.tv_fp_head_post_contraceptive_percent);
        tv_fp_head_post_contraceptive_percent.setText((mydb.getPostpartumContraceptiveCountFinancialYear("", financialYear).getCount() * 100) / plf_ec_count + "%");
        tv_fp_head_contraceptive_percent = (TextView) fp.findViewById(R.id.tv_fp_head_contraceptive_percent);
        tv_fp_head_contraceptive_percent.setText((mydb.getFpContraceptiveCountFinancialYear("", financialYear).getCount() * 100) / plf_ec_count + "%");
        // A non-empty ANM name selects beneficiary-level headers, and the file name is prefixed
        // with that name. An empty name falls to the village-level headers and an unprefixed file
        // name. Only the four strType labels are handled.
        if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_ecwchild))) {
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            // Any earlier report with the same name is deleted before the output stream is opened,
            // so each run replaces it.
            checkExists = new File(dir, strANMName + "Dashboard_FamilyPlanning_" + strType + ".pdf");
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName + "Dashboard_FamilyPlanning_" + strType + ".pdf");
            } else
                file = new File(dir, strANMName + "Dashboard_FamilyPlanning_" + strType + ".pdf");

        } else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_uscontrmeth))) {
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));

            checkExists = new File(dir, strANMName + "Dashboard_FamilyPlanning_" + strType + ".pdf");
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir,strANMName + "Dashboard_FamilyPlanning_" + strType + ".pdf");
            } else
                file = new File(dir, strANMName + "Dashboard_FamilyPlanning_" + strType + ".pdf");

        } else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_usppcontmeth))) {
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            checkExists = new File(dir, strANMName + "Dashboard_FamilyPlanning_" + strType + ".pdf");
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName + "Dashboard_FamilyPlanning_" + strType + ".pdf");
            } else
                file = new File(dir, strANMName+"Dashboard_FamilyPlanning_" + strType + ".pdf");
        } else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_usps))) {
            Log.d("TextVisibility:", "Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            checkExists = new File(dir, strANMName + "Dashboard_FamilyPlanning_" + strType + ".pdf");
            Log.d("TestOnButtonClick::", checkExists+"");
            if (checkExists.exists()) {
                checkExists.delete();
                file = new File(dir, strANMName + "Dashboard_FamilyPlanning_" + strType + ".pdf");
            } else
                file = new File(dir, strANMName + "Dashboard_FamilyPlanning_" + strType + ".pdf");
        } else {
            Log.d("TextVisibility:", "Gone");
            if (strType.equals(getResources().getString(R.string.lb_dashboard_ecwchild))) {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_7));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_8));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_9));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_10));
                checkExists = new File(dir, "Dashboard_FamilyPlanning_" + strType + ".pdf");
                Log.d("TestOnButtonClick::", checkExists+"");
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_FamilyPlanning_" + strType + ".pdf");
                } else
                    file = new File(dir, "Dashboard_FamilyPlanning_" + strType + ".pdf");
            } else if (strType.equals(getResources().getString(R.string.lb_dashboard_uscontrmeth))) {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_7));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_11));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_12));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_percecanycm));
                checkExists = new File(dir, "Dashboard_FamilyPlanning_" + strType + ".pdf");
                Log.d("TestOnButtonClick::", checkExists+"");
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_FamilyPlanning_" + strType + ".pdf");
                } else
                    file = new File(dir, "Dashboard_FamilyPlanning_" + strType + ".pdf");
            } else if (strType.equals(getResources().getString(R.string.lb_dashboard_usppcontmeth))) {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_7));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_13));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_14));
                pdfPTable.addCell("% "+getResources().getString(R.string.lb_constants_13));
                checkExists = new File(dir, "Dashboard_FamilyPlanning_" + strType + ".pdf");
                Log.d("TestOnButtonClick::", checkExists+"");
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_FamilyPlanning_" + strType + ".pdf");
                } else
                    file = new File(dir, "Dashboard_FamilyPlanning_" + strType + ".pdf");
            } else if (strType.equals(getResources().getString(R.string.lb_dashboard_usps))) {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_7));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_15));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_16));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_17));
                checkExists = new File(dir, "Dashboard_FamilyPlanning_" + strType + ".pdf");
                Log.d("TestOnButtonClick::", checkExists+"");
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_FamilyPlanning_" + strType + ".pdf");
                } else
                    file = new File(dir, "Dashboard_FamilyPlanning_" + strType + ".pdf");
            }

        }
        // Every record adds its cells in the same order as the header row, whichever header set
        // was chosen above.
        for (RecordsListItem recordListItem : records) {
            Log.d("recordListItem:", recordListItem.toString());
            pdfPTable.addCell(recordListItem.getVillageName());
            pdfPTable.addCell(recordListItem.getFirst_count());
            pdfPTable.addCell(recordListItem.getSec_count());
            pdfPTable.addCell(recordListItem.getThird_count());
            pdfPTable.addCell(recordListItem.getFour_count());

        }
        // The PdfWriter has to be attached before open(). Content added after open() is written to
        // file. If getInstance throws here, the error is only printed and the method carries on.
        document = new Document();
        try {
            PdfWriter.getInstance(document, new FileOutputStream(file));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        document.open();
        // An empty paragraph is added ahead of the table.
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
        // The creation date is stored in the PDF metadata, not as visible text.
        document.addCreationDate();

        // getSelectedItem() must be non-null on each spinner. A spinner with no selection makes
        // toString() throw.
        strBlock = sp_block.getSelectedItem().toString();
        strVillage = sp_villages.getSelectedItem().toString();
        strFinancialYear = sp_financial_year.getSelectedItem().toString();
        strSubCenter = sp_sub_center.getSelectedItem().toString();
        strASHA = sp_asha.getSelectedItem().toString();

        try {
            // These summary lines come after the table in the PDF. They read the text set on the
            // fp views above, so those setText calls must run before this block.
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_22) + strBlock));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_23) + strVillage));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_24) + strFinancialYear));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_25) + strSubCenter));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_26) + strASHA));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_27) + strType));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_28) + tv_fp_head_ec_with_child_count.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_29) + tv_fp_head_ec_with_child_percent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_30) + tv_fp_head_contraceptive_count.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_31) + tv_fp_head_contraceptive_percent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_32) + tv_fp_head_post_contraceptive_count.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_33) + tv_fp_head_post_contraceptive_percent.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_34) + tv_fp_head_permanent_count.getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_35) + tv_fp_head_permanent_percent.getText()));
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }
}
