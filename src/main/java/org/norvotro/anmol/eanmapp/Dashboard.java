package org.norvotro.anmol.eanmapp;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPTable;

import java.io.File;
import java.util.ArrayList;

/**
 * The activity is its own click listener, so views can register it directly with
 * setOnClickListener(this).
 */
public class Dashboard extends ParentActivity implements View.OnClickListener
{
    /**
     * Evaluates to "Dashboard" and follows any rename of the class.
     */
    private static final String TAG = Dashboard.class.getSimpleName();
    ImageView Registraton,ANC_Services,DeliveryOutCome,PNC_Services,Immunization,FamilyPlanning,Critical_Indicator;
    View reg,anc,doc,pnc,imm,fp,ci,kpi,dash;
    ImageView iv_kpi,drag,iv_dash_list_download;
    ListView lv_records,lv_6_records;
    View regCountView,sixCountView;
    File file,checkExists;
    DBAdapter mydb;
    private LinearLayout ll;
    ArrayList<RecordsListItem> records;
    String selected;
    String selectedFinancialYear;
    String dir;
    Document document;
    PdfPTable pdfPTable;
    Paragraph paragraph;
    int arep_id=-1,estimatedEc1=0,estimatedpw1=0,estimatedChild1=0;
    Cursor c;
    Spinner sp_block,sp_sub_center,sp_villages,sp_asha,sp_financial_year;
    ArrayList<String> blocksArray,subCenterArray,vilagesArray,ashaArray;
    String strBlock,strSubCenter,strVillage,strASHA,strFinancialYear;
    private float startX;
    String Dash_item="1";
    String village1="0";
    String strType="";

    /**
     * These start empty rather than null, so comparing them with equals or concatenating them
     * before assignment neither throws nor yields "null".
     */
    String strANMName="",strANMName4="",strANMName6="";
    private boolean click=false;

}
