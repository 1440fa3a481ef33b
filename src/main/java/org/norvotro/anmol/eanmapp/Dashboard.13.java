package org.norvotro.anmol.eanmapp;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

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
 * Dashboard screen that also writes the registration summary shown on it to a PDF report.
 */
public class Dashboard extends ParentActivity implements View.OnClickListener{

    Cursor c;
    File checkExists;
    String dir;
    Document document;
    File file;
    DBAdapter mydb;
    Paragraph paragraph;
    PdfPTable pdfPTable;

    ArrayList<RecordsListItem> records;

    View reg;
    View regCountView;

    Spinner sp_asha;
    Spinner sp_block;
    Spinner sp_financial_year;
    Spinner sp_sub_center;
    Spinner sp_villages;

    String strASHA;
    String strBlock;
    String strFinancialYear;
    String strSubCenter;
    String strVillage;
    String strType = "";
    String strANMName = "";


    /*-----------------------------------------------------------------------creating pdf-----------------------------------------------------------------------*/

    private void case8() {


        // The cast assumes the label text was set as a plain String. Styled text would make it
        // throw ClassCastException.
        TextView tv_sub_centre_name = 	(TextView) findViewById(R.id.tv_indicator_name_sub_indicator);

        strType = (String) tv_sub_centre_name.getText();

        Log.d("strType:",strType);

        // The name is looked up inside regCountView, not in the activity's own layout.
        TextView tv_ANM_name = 	(TextView) regCountView.findViewById(R.id.tv_sub_centre_name);

        strANMName =(String) tv_ANM_name.getText();

        Log.d("strANMName:",strANMName);


        /*-------------------------------------------------------------------------set table header-----------------------------------------------------------------------*/
        pdfPTable = new PdfPTable(4);

        // Sums the estimates over every row the cursor returns. An empty cursor leaves all three
        // at 0, which makes each percentage division below throw.
        c= mydb.getVillagePro1();
        int estiECInthisVillage = 0;
        int estiPwInthisVillage = 0;
        int estiChildInthisVillage = 0;

        if(c.moveToFirst()){
            do{
                estiECInthisVillage +=c.getInt(c.getColumnIndex("eligible_couple"));
                estiPwInthisVillage +=c.getInt(c.getColumnIndex("estimated_pw"));
                estiChildInthisVillage +=c.getInt(c.getColumnIndex("estimated_pw"));
            }while (c.moveToNext());
        }


        if(mydb.getTotalVillageBasedECCount("").getCount()!=0){
            mydb.getTotalVillageBasedECCount("").getCount();
        }

        if(mydb.getTotalVillageBasedPwCount("").getCount()!=0){
            mydb.getTotalVillageBasedPwCount("").getCount();
        }

        if(mydb.getTotalVillageBasedChildCount("").getCount()!=0){
            mydb.getTotalVillageBasedChildCount("").getCount();
        }

        // a zero estimate makes the division throw; the percentages are then left as they are
        try {
            ((TextView) reg.findViewById(R.id.tv_reg_head_reg_ec_count)).setText(""+mydb.getTotalVillageBasedECCount("").getCount());
            ((TextView) reg.findViewById(R.id.tv_reg_head_reg_ec_percent)).setText((mydb.getTotalVillageBasedECCount("").getCount()*100/estiECInthisVillage)+"%");
            ((TextView) reg.findViewById(R.id.tv_reg_head_pw_count)).setText(""+mydb.getTotalVillageBasedPwCount("").getCount());
            ((TextView) reg.findViewById(R.id.tv_reg_head_pw_percent)).setText((mydb.getTotalVillageBasedPwCount("").getCount()*100/estiPwInthisVillage)+"%");
            ((TextView) reg.findViewById(R.id.tv_reg_head_child_count)).setText(""+mydb.getTotalVillageBasedChildCount("").getCount());
            ((TextView) reg.findViewById(R.id.tv_reg_head_child_percent)).setText((mydb.getTotalVillageBasedChildCount("").getCount()*100/estiChildInthisVillage)+"%");
        }catch (Exception ignored){

        }

        // A non-empty name read from regCountView selects the per-beneficiary columns and a file
        // name prefixed with that name. Otherwise the per-village columns and an unprefixed name
        // are used. If strType matches none of the three labels, no header row is added and file
        // keeps whatever an earlier call set.
        if(!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_constants_4))){
            Log.d("TextVisibility:","Visible");
            // The four header cells form the first row of the four-column table.
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));

            // Both sides of the check build the same path, for example name +
            // "Dashboard_Registration_" + type + ".pdf". An existing report is deleted, so each
            // call replaces it rather than adding a second file.
            checkExists =new File(dir,strANMName+"Dashboard_Registration_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists())
            {
                checkExists.delete();
                file = new File(dir, strANMName+"Dashboard_Registration_"+strType+".pdf");
            }
            else
            {file = new File(dir,strANMName+"Dashboard_Registration_"+strType+".pdf");}


        }

        else if(!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_pregwoman))){
            Log.d("TextVisibility:","Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));

            checkExists =new File(dir,strANMName+"Dashboard_Registration_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists())
            {
                checkExists.delete();
                file = new File(dir, strANMName+"Dashboard_Registration_"+strType+".pdf");
            }
            else
            {file = new File(dir,strANMName+"Dashboard_Registration_"+strType+".pdf");}
        }

        else if(!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_child))){
            Log.d("TextVisibility:","Visible");
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
            pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));

            checkExists =new File(dir,strANMName+"Dashboard_Registration_"+strType+".pdf");
            Log.d("TestOnButtonClick::",String.valueOf(checkExists));
            if(checkExists.exists())
            {
                checkExists.delete();
                file = new File(dir, strANMName+"Dashboard_Registration_"+strType+".pdf");
            }
            else
            {file = new File(dir,strANMName+"Dashboard_Registration_"+strType+".pdf");}

        }
        else{
            Log.d("TextVisibility:","Gone");
            if(strType.equals(getResources().getString(R.string.lb_constants_4)))
            {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_estmec));
                pdfPTable.addCell(getResources().getString(R.string.lb_ad6_ec_reg));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_5));

                checkExists =new File(dir,"Dashboard_Registration_"+strType+".pdf");
                Log.d("TestOnButtonClick::",String.valueOf(checkExists));
                if(checkExists.exists())
                {
                    checkExists.delete();
                    file = new File(dir,"Dashboard_Registration_"+strType+".pdf");
                }
                else
                {file = new File(dir,"Dashboard_Registration_"+strType+".pdf");}

            }
            else if(strType.equals(getResources().getString(R.string.lb_dashboard_pregwoman)))
            {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_estmpw));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwreg));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwregsperc));

                checkExists =new File(dir,"Dashboard_Registration_"+strType+".pdf");
                Log.d("TestOnButtonClick::",String.valueOf(checkExists));
                if(checkExists.exists())
                {
                    checkExists.delete();
                    file = new File(dir,"Dashboard_Registration_"+strType+".pdf");
                }
                else
                {file = new File(dir,"Dashboard_Registration_"+strType+".pdf");}
            }
            else if(strType.equals(getResources().getString(R.string.lb_dashboard_child))) {
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_estmchild));
                pdfPTable.addCell(getResources().getString(R.string.lb_ad6_child_reg));
                pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_childregperc));

                checkExists =new File(dir,"Dashboard_Registration_"+strType+".pdf");
                Log.d("TestOnButtonClick::",String.valueOf(checkExists));
                if(checkExists.exists())
                {
                    checkExists.delete();
                    file = new File(dir,"Dashboard_Registration_"+strType+".pdf");
                }
                else
                {file = new File(dir,"Dashboard_Registration_"+strType+".pdf");}

            }

        }


        // Each record adds exactly four cells, one full row of the four-column table. iText only
        // renders a row once all its cells are filled, so a record adding fewer cells would shift
        // every later row. The loop variable hides the records field inside the loop.
        for (RecordsListItem records: records){
            Log.d("recordListItem:",records.toString());
            pdfPTable.addCell(records.getVillageName());
            pdfPTable.addCell(records.getFirst_count());
            pdfPTable.addCell(records.getSec_count());
            pdfPTable.addCell(records.getThird_count());
        }

        /*-------------------------------------------------------------------------to get pdf file-----------------------------------------------------------------------*/

        document = new Document();
        try {
            // A failure to create the writer is only printed. The method still goes on to open and
            // fill the document.
            PdfWriter.getInstance(document, new FileOutputStream(file));

        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        /*-------------------------------------------------------------------------to open pdf file-----------------------------------------------------------------------*/
        document.open();


        /*-------------------------------------------------------------------------to add paragraph file to pdf file-----------------------------------------------------------------------*/

        paragraph = new Paragraph();

        try {
            document.add(paragraph);
        } catch (DocumentException e1) {
            e1.printStackTrace();
        }

        try {
            document.add(pdfPTable);
        } catch (DocumentException e1) {
            e1.printStackTrace();
        }

        document.addCreationDate();

        /*-------------------------------------------------------------------------footer of pdf file-----------------------------------------------------------------------*/




        strBlock = sp_block.getSelectedItem().toString();
        // Like sp_block above, each of these spinners must have a selection. getSelectedItem
        // returns null on an empty spinner, and toString would then throw NullPointerException.
        strVillage = sp_villages.getSelectedItem().toString();
        strFinancialYear = sp_financial_year.getSelectedItem().toString();
        strSubCenter = sp_sub_center.getSelectedItem().toString();
        strASHA = sp_asha.getSelectedItem().toString();


        try {
            // Any DocumentException here skips the rest of the footer paragraphs, since they share
            // one try.
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_22)+strBlock));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_23)+strVillage));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_24)+strFinancialYear));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_25)+strSubCenter));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_26)+strASHA));
            document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_27)+strType));
            // The footer copies the text now shown in reg's views, so it matches the screen. That
            // includes percentages left unchanged when a division failed above.
            document.add(new Paragraph(getResources().getString(R.string.lb_dkf_trec)+((TextView) reg.findViewById(R.id.tv_reg_head_reg_ec_count)).getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dkf_trec)+" % "+((TextView) reg.findViewById(R.id.tv_reg_head_reg_ec_percent)).getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dkf_tecpw)+((TextView) reg.findViewById(R.id.tv_reg_head_pw_count)).getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dkf_tecpw)+" % "+((TextView) reg.findViewById(R.id.tv_reg_head_pw_percent)).getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dkf_tec)+((TextView) reg.findViewById(R.id.tv_reg_head_child_count)).getText()));
            document.add(new Paragraph(getResources().getString(R.string.lb_dkf_tec)+" % "+((TextView) reg.findViewById(R.id.tv_reg_head_child_percent)).getText()));

        } catch (DocumentException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void Phome(View v) {

    }
}
