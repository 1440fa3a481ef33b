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
 * Activity behind the dashboard screens. This method fills the delivery-outcome indicators and
 * exports them as a PDF: a five-column table of the record rows, followed by the filter values and
 * the summary figures.
 */
public class Dashboard extends ParentActivity implements View.OnClickListener {

    /**
     * Source of every figure below. Each figure is the row count of a query result, and a query
     * runs again every time its count is read.
     */
    DBAdapter mydb;
    /**
     * The sub-centre name is read from this view, not from the activity's own layout, so this view
     * must be set before case4 runs.
     */
    View sixCountView;
    String strANMName="";

    Spinner sp_financial_year,sp_block,sp_sub_center,sp_asha,sp_villages;
    Document document;
    Paragraph paragraph;
    PdfPTable pdfPTable;
    /**
     * Output path of the last report. Only a branch that matches strType assigns it, so an
     * unmatched type leaves the earlier path in place.
     */
    File file;
    String dir;
    /**
     * Holds the delivery-outcome TextViews. Every summary figure is written into them and later
     * read back from them for the PDF.
     */
    View doc;
    File checkExists;
    String strType="";

    /**
     * Rows for the PDF table. The list must be non-null before case4 runs, and each item supplies
     * exactly five cells.
     */
    ArrayList<RecordsListItem> records;

    /**
     * Filter values copied from the spinners each time a report is written. They are printed below
     * the table.
     */
    String strBlock,strVillage,strFinancialYear,strSubCenter,strASHA;

    /**
     * Fills the delivery-outcome summary figures and writes them, together with the
     * record rows, to a PDF report.
     */
    private void case4() {
        // Toast needs a Context, and the activity itself serves as one.
        Dashboard dashboard=this;
        TextView strTypeString = (TextView)findViewById(R.id.tv_indicator_name_sub_indicator);
        // The cast needs getText() to hold a String instance; any other CharSequence throws
        // ClassCastException. strType later selects both the column headers and the file name.
        strType = (String) strTypeString.getText();
        Log.d("strType:",strType);

        // A non-empty name switches the report to per-beneficiary headers and puts the name in
        // front of the file name.
        TextView strANMNameString = (TextView) sixCountView.findViewById(R.id.tv_sub_centre_name);
        // Same String cast as above.
        strANMName=(String) strANMNameString.getText();

        Log.d("strANMName:",strANMName);

        // With an empty name the toast shows the label alone.
        String anmMessage=getResources().getString(R.string.lb_dashboard_anm)+strANMName;
        Toast.makeText(dashboard, anmMessage, Toast.LENGTH_LONG).show();

        // Five columns: the header adds five cells and each record adds five more, so the cells
        // fall into rows of five. Any other cell count would shift every later cell into the wrong
        // column.
        pdfPTable = new PdfPTable(5);

        // getSelectedItem() returns null when the spinner has no selection, which would throw
        // here. The financial year filters every query below, and each query takes an empty first
        // argument.
        String financialYear = sp_financial_year.getSelectedItem().toString();

        if (mydb.getTotalVillageBasedECCountFinancialYear("",financialYear).getCount()!=0){
            mydb.getTotalVillageBasedECCountFinancialYear("", financialYear).getCount();
        }

        // Divisor for the percentages; stays 1 when no pregnant women are registered
        int totpw;
        // The same query runs twice, once for the test and once for the value.
        if (mydb.getTotalVillageBasedPwCountFinancialYear("",financialYear).getCount()!=0){
            totpw = mydb.getTotalVillageBasedPwCountFinancialYear("", financialYear).getCount();
        }
        else
        {
            totpw=1;
        }

        if (mydb.getTotalVillageBasedChildCountFinancialYear("",financialYear).getCount()!=0){
            mydb.getTotalVillageBasedChildCountFinancialYear("", financialYear).getCount();
        }


        TextView tv_do_head_deliveries_reported_count=(TextView)doc.findViewById(R.id.tv_do_head_deliveries_reported_count);
        // Concatenating with "" turns the int count into text for setText.
        tv_do_head_deliveries_reported_count.setText(""+mydb.getTotalVillageBasedChildCountFinancialYear("",financialYear).getCount());

        TextView tv_do_head_deliveries_reported_percent=(TextView)doc.findViewById(R.id.tv_do_head_deliveries_reported_percent);
        // Integer division truncates. For example, 13 deliveries over 40 registered pregnant women
        // gives 1300 / 40 = 32, shown as "32%". With no registered women the divisor is 1, so 3
        // deliveries show as "300%".
        tv_do_head_deliveries_reported_percent.setText((mydb.getTotalVillageBasedChildCount("",financialYear).getCount()*100/totpw)+"%");

        TextView tv_do_head_deliveries_due_count=(TextView)doc.findViewById(R.id.tv_do_head_deliveries_due_count);
        tv_do_head_deliveries_due_count.setText(""+mydb.getDoDeliveryDueVillageFinancialYear("",financialYear).getCount());

        TextView tv_do_head_deliveries_due_percent=(TextView)doc.findViewById(R.id.tv_do_head_deliveries_due_percent);
        // Every percentage in this block divides by totpw. Whenever a count exceeds the number of
        // registered pregnant women, the figure goes above 100%.
        tv_do_head_deliveries_due_percent.setText((mydb.getDoDeliveryDueVillageFinancialYear("",financialYear).getCount()*100/totpw)+"%");

        TextView tv_do_head_insti_deliveries_count=(TextView)doc.findViewById(R.id.tv_do_head_insti_deliveries_count);
        tv_do_head_insti_deliveries_count.setText(""+mydb.getTotalInstitionalDeliveiersBasedVillageFinancialYear("",financialYear).getCount());

        TextView tv_do_head_insti_deliveries_percent=(TextView)doc.findViewById(R.id.tv_do_head_insti_deliveries_percent);
        tv_do_head_insti_deliveries_percent.setText((mydb.getTotalInstitionalDeliveiersBasedVillageFinancialYear("",financialYear).getCount()*100/totpw)+"%");

        TextView tv_do_head_c_section_deliveries_count=(TextView)doc.findViewById(R.id.tv_do_head_c_section_deliveries_count);
        tv_do_head_c_section_deliveries_count.setText(""+mydb.getTotalCSectionDeliveiersBasedVillageFinancialYear("",financialYear).getCount());

        TextView tv_do_head_c_section_deliveries_percent=(TextView)doc.findViewById(R.id.tv_do_head_c_section_deliveries_percent);
        tv_do_head_c_section_deliveries_percent.setText((mydb.getTotalCSectionDeliveiersBasedVillageFinancialYear("",financialYear).getCount()*100/totpw)+"%");

        TextView tv_do_head_home_deliveries_count=(TextView)doc.findViewById(R.id.tv_do_head_home_deliveries_count);
        tv_do_head_home_deliveries_count.setText(""+mydb.getTotalHomeDeliveiersBasedVillageFinancialYear("",financialYear).getCount());

        TextView tv_do_head_home_deliveries_percent=(TextView)doc.findViewById(R.id.tv_do_head_home_deliveries_percent);
        tv_do_head_home_deliveries_percent.setText((mydb.getTotalHomeDeliveiersBasedVillageFinancialYear("",financialYear).getCount()*100/totpw)+"%");

        TextView tv_do_head_delivery_outcome_reported_count=(TextView)doc.findViewById(R.id.tv_do_head_delivery_outcome_reported_count);
        tv_do_head_delivery_outcome_reported_count.setText(""+mydb.getTotalVillageBasedChildCountFinancialYear("",financialYear).getCount());

        TextView tv_do_head_delivery_outcome_reported_percent=(TextView)doc.findViewById(R.id.tv_do_head_delivery_outcome_reported_percent);
        tv_do_head_delivery_outcome_reported_percent.setText((mydb.getTotalVillageBasedChildCountFinancialYear("",financialYear).getCount()*100/totpw)+"%");

        TextView tv_do_head_abortion_count=(TextView)doc.findViewById(R.id.tv_do_head_abortion_count);
        tv_do_head_abortion_count.setText(""+mydb.getAbortionsCountBasedVillageFinancialYear("",financialYear).getCount());

        TextView tv_do_head_abortion_percent=(TextView)doc.findViewById(R.id.tv_do_head_abortion_percent);
        tv_do_head_abortion_percent.setText((mydb.getAbortionsCountBasedVillageFinancialYear("",financialYear).getCount()*100/totpw)+"%");

        TextView tv_do_head_delivery_outcome_sex_count=(TextView)doc.findViewById(R.id.tv_do_head_delivery_outcome_sex_count);
        tv_do_head_delivery_outcome_sex_count.setText(""+mydb.getTotalVillageBasedChildCountFinancialYear("",financialYear).getCount());

        TextView tv_do_head_delivery_outcome_sex_percent=(TextView)doc.findViewById(R.id.tv_do_head_delivery_outcome_sex_percent);
        tv_do_head_delivery_outcome_sex_percent.setText((mydb.getTotalVillageBasedChildCountFinancialYear("",financialYear).getCount()*100/totpw)+"%");

        TextView tv_do_head_discharge_48_count=(TextView)doc.findViewById(R.id.tv_do_head_discharge_48_count);
        tv_do_head_discharge_48_count.setText(""+mydb.getMotherDischargedAfter48BasedVillageFinancialYear("",financialYear).getCount());

        TextView tv_do_head_discharge_48_percent=(TextView)doc.findViewById(R.id.tv_do_head_discharge_48_percent);
        tv_do_head_discharge_48_percent.setText((mydb.getMotherDischargedAfter48BasedVillageFinancialYear("",financialYear).getCount()*100/totpw)+"%");

        TextView tv_do_infants_breastfeed_count=(TextView)doc.findViewById(R.id.tv_do_infants_breastfeed_count);
        tv_do_infants_breastfeed_count.setText(""+mydb.getInfantsBrestFeed1BasedVillageFinancialYear("",financialYear).getCount());

        // Divisor for the breastfeeding percentage; 1 when no live births are recorded
        int liveBirths = mydb.getLiveBirthsBasedVillageFinancialYear("",financialYear).getCount();
        // Replacing zero keeps the integer division below from throwing ArithmeticException.
        if (liveBirths == 0) {
            liveBirths = 1;
        }
        TextView tv_do_infants_breastfeed_percent=(TextView)doc.findViewById(R.id.tv_do_infants_breastfeed_percent);
        // For example, 20 breastfed infants over 25 live births gives 2000 / 25 = 80, shown as
        // "80%". With no live births the figure is the count times 100.
        tv_do_infants_breastfeed_percent.setText((mydb.getInfantsBrestFeed1BasedVillageFinancialYear("",financialYear).getCount()*100/liveBirths)+"%");

        // The branch depends on the indicator label on screen matching one of these string
        // resources exactly. Each branch taken with a name adds beneficiary column headers and
        // names the file with the name in front.
        if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_delvreportedlist))){
            Log.d("TextVisibility:","Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));

            // A leftover report with the same path is deleted first. Both arms then point file at
            // that same path, so each export replaces the earlier one.
            checkExists = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists()) {checkExists.delete();
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
            else
            {
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
        }
        else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_ddbnrlist))){
            Log.d("TextVisibility:","Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));

            checkExists = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists()) {checkExists.delete();
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
            else
            {
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
        }
        else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_tidlist))){
            Log.d("TextVisibility:","Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            checkExists = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists()) {checkExists.delete();
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
            else
            {
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
        }
        else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_tcsdlist))){
            Log.d("TextVisibility:","Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));

            checkExists = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists()) {checkExists.delete();
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
            else
            {
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
        }
        else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_thdl))){
            Log.d("TextVisibility:","Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            checkExists = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists()) {checkExists.delete();
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
            else
            {
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
        }
        else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_dol))){
            Log.d("TextVisibility:","Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            checkExists = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists()) {checkExists.delete();
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
            else
            {
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
        }
        else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_aborrpls))){
            Log.d("TextVisibility:","Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            checkExists = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists()) {checkExists.delete();
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
            else
            {
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
        }
        else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_dorl))){
            Log.d("TextVisibility:","Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            checkExists = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists()) {checkExists.delete();
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
            else
            {
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
        }
        else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_da48hrsdelvlist))){
            Log.d("TextVisibility:","Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            checkExists = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists()) {checkExists.delete();
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
            else
            {
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
        }
        else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_infbrstw1hrdelvlist))){
            Log.d("TextVisibility:","Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
            pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
            checkExists = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists()) {checkExists.delete();
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
            else
            {
                file = new File(dir,strANMName+"Dashboard_DeliveryOutcome_"+strType+".pdf");
            }
        }
        else
        {
            Log.d("TextVisibility:","Gone");
            if (strType.equals(getResources().getString(R.string.lb_dashboard_delvreportedlist))) {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwreg));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_delvdue));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_delvreported));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_percdelrep));

                // Same replace-then-write order as the named branches, without the prefix.
                checkExists = new File(dir, "Dashboard_DeliveryOutcome_" + strType + ".pdf");
                Log.d("TestOnButtonClick::", String.valueOf(checkExists));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "Dashboard_DeliveryOutcome_" + strType + ".pdf");
                } else {
                    file = new File(dir, "Dashboard_DeliveryOutcome_" + strType + ".pdf");
                }
            }
            else if (strType.equals(getResources().getString(R.string.lb_dashboard_ddbnrlist))){
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwreg));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_delvdue));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_33));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_percdelvnr));

                checkExists = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                Log.d("TestOnButtonClick::",String.valueOf(checkExists));
                if(checkExists.exists()) {checkExists.delete();
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
                else
                {
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }

            }
            else if (strType.equals(getResources().getString(R.string.lb_dashboard_tidlist))){
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_35));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_36));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_37));

                checkExists = new File(dir,"Dashboard_FamilyPlanning_"+strType+".pdf");
                Log.d("TestOnButtonClick::",String.valueOf(checkExists));
                if(checkExists.exists()) {checkExists.delete();
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
                else
                {
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
            }
            else if (strType.equals(getResources().getString(R.string.lb_dashboard_tcsdlist))){
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_38));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_39));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_40));

                checkExists = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                Log.d("TestOnButtonClick::",String.valueOf(checkExists));
                if(checkExists.exists()) {checkExists.delete();
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
                else
                {
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
            }
            else if (strType.equals(getResources().getString(R.string.lb_dashboard_thdl))){
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_41));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_42));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_43));

                checkExists = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                Log.d("TestOnButtonClick::",String.valueOf(checkExists));
                if(checkExists.exists()) {checkExists.delete();
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
                else
                {
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
            }
            else if (strType.equals(getResources().getString(R.string.lb_dashboard_dol))){
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_44));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_45));
                // The last header is built by putting "% " in front of another label, not read
                // from a resource of its own.
                pdfPTable.addCell("% "+getResources().getString(R.string.lb_constants_45));

                checkExists = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                Log.d("TestOnButtonClick::",String.valueOf(checkExists));
                if(checkExists.exists()) {checkExists.delete();
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
                else
                {
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
            }
            else if (strType.equals(getResources().getString(R.string.lb_dashboard_aborrpls))){
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_47));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_48));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_49));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_50));

                checkExists = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                Log.d("TestOnButtonClick::",String.valueOf(checkExists));
                if(checkExists.exists()) {checkExists.delete();
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
                else
                {
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
            }
            else if (strType.equals(getResources().getString(R.string.lb_dashboard_dorl))){
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_51));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_52));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_53));

                checkExists = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                Log.d("TestOnButtonClick::",String.valueOf(checkExists));
                if(checkExists.exists()) {checkExists.delete();
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
                else
                {
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");

                }
            }
            else if (strType.equals(getResources().getString(R.string.lb_dashboard_da48hrsdelvlist))){
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_dkf_tpwr));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_54));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_55));

                checkExists = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                Log.d("TestOnButtonClick::",String.valueOf(checkExists));
                if(checkExists.exists()) {checkExists.delete();
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
                else
                {
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
            }
            else if (strType.equals(getResources().getString(R.string.lb_dashboard_infbrstw1hrdelvlist))){
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_51));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_56));
                pdfPTable.addCell(getResources().getString(R.string.lb_constants_57));

                checkExists = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                Log.d("TestOnButtonClick::",String.valueOf(checkExists));
                if(checkExists.exists()) {checkExists.delete();
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
                else
                {
                    file = new File(dir,"Dashboard_DeliveryOutcome_"+strType+".pdf");
                }
            }

        }

        // If strType matched no label at all, no header cells were added and file still holds
        // whatever an earlier call set. Records follow the header in list order, five cells each,
        // so every record fills one row. With an empty list the table holds the header alone.
        for(RecordsListItem recordListItem: records){
            Log.d("recordListItem:",recordListItem.toString());
            pdfPTable.addCell(recordListItem.getVillageName());
            pdfPTable.addCell(recordListItem.getFirst_count());
            pdfPTable.addCell(recordListItem.getSec_count());
            pdfPTable.addCell(recordListItem.getThird_count());
            pdfPTable.addCell(recordListItem.getFour_count());
        }

        // The writer must be attached before open(). A failure here is only printed, and the steps
        // below still run.
        document = new Document();
        try {
            // FileOutputStream creates the file or truncates an existing one. The directory dir
            // must already exist, or FileNotFoundException is raised.
            PdfWriter.getInstance(document, new FileOutputStream(file));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // iText rejects content added before open(), so every add below has to come after this
        // call.
        document.open();
        // An empty paragraph goes in first, ahead of the table.
        paragraph = new Paragraph();

        try {
            document.add(paragraph);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        try {
            // The table is added before the filter and summary lines, so those lines appear below
            // it in the PDF.
            document.add(pdfPTable);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        document.addCreationDate();

        // The spinners are read again at write time. Each must have a selection, since
        // getSelectedItem() returns null otherwise.
        strBlock = sp_block.getSelectedItem().toString();
        strVillage = sp_villages.getSelectedItem().toString();
        strFinancialYear = sp_financial_year.getSelectedItem().toString();
        strSubCenter = sp_sub_center.getSelectedItem().toString();
        strASHA = sp_asha.getSelectedItem().toString();

            // The summary text is copied from the TextViews filled above, so the PDF shows the
            // same counts and percentages as the screen. Each figure appears as a count line
            // followed by its percent line. All lines share one try block, so a DocumentException
            // on any line stops that line and every line after it.
            try {
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_22) + strBlock));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_23) + strVillage));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_24) + strFinancialYear));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_25) + strSubCenter));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_26) + strASHA));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_27) + strType));
                document.add(new Paragraph(getResources().getString(R.string.lb_constants_32) + tv_do_head_deliveries_reported_count.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_constants_32) + " % " + tv_do_head_deliveries_reported_percent.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_ddbnr) + tv_do_head_deliveries_due_count.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_ddbnr) + " % " + tv_do_head_deliveries_due_percent.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_tid) + tv_do_head_insti_deliveries_count.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_tid) + " % " + tv_do_head_insti_deliveries_percent.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_tcsd) + tv_do_head_c_section_deliveries_count.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_tcsd) + " % " + tv_do_head_c_section_deliveries_percent.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_thd) + tv_do_head_home_deliveries_count.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_thd) + " % " + tv_do_head_home_deliveries_percent.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_dor) + tv_do_head_delivery_outcome_reported_count.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_dor) + " % " + tv_do_head_delivery_outcome_reported_percent.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_aborrepo) + tv_do_head_abortion_count.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_aborrepo) + " % " + tv_do_head_abortion_percent.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_dor) + tv_do_head_delivery_outcome_sex_count.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_dor) + " % " + tv_do_head_delivery_outcome_sex_percent.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_da48hrsdelv) + tv_do_head_discharge_48_count.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_da48hrsdelv) + " % " + tv_do_head_discharge_48_percent.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_infbrstw1hrdelv) + tv_do_infants_breastfeed_count.getText()));
                document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_infbrstw1hrdelv) + " % " + tv_do_infants_breastfeed_percent.getText()));
            } catch (DocumentException e) {
                e.printStackTrace();
            }
    }

}
