/*
 * Shows one screen with three record registers (EC, PW and child) and a village profile, filtered
 * by the chosen village and financial year, and exports each of them to a PDF file. The spinners
 * set the shared village_code and year. EC_IndexChecking, PW_IndexChecking and Child_IndexChecking
 * then re-query mydb, store the cursors in allEcList, allPWList and allChildList, and bind them to
 * the three ListViews. Searching replaces one of those cursors and sets its is*Search flag, which
 * stops the item click handlers from re-querying. The download buttons write out whichever cursor
 * is currently bound, so an export after a search holds only the search hits.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.norvotro.anmol.R;

/**
 * Acts as its own click and touch listener for the section headers and the three lists. Its own
 * onItemSelected is empty, so each spinner that needs selection handling gets an anonymous
 * listener set in onCreate.
 */
public class Integrated_Rch_Register extends ParentActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, View.OnTouchListener {
    private static final String TAG = Integrated_Rch_Register.class.getSimpleName();
    /**
     * Database access object, obtained once in onCreate from the application context; every query
     * on this screen goes through it.
     */
    DBAdapter mydb;
    Spinner Drop_village;
    /**
     * Shared scratch cursor used by the village and ASHA listeners and by getAllAshaList. Each
     * user reassigns it and closes it before returning, so no open cursor is kept here between
     * calls.
     */
    Cursor c;
    /**
     * Items for the village spinner: "All" followed by every village name, in query order.
     */
    ArrayList<String> lables8;
    RelativeLayout rl_ec_index, rl_pw, rl_child, rl_village_profile;
    /**
     * Cursor currently bound to the PW list. It is replaced by PW_IndexChecking or by a successful
     * PW_Search, and it is read by the PW item click and the PW export.
     */
    Cursor allPWList;
    /**
     * Cursors currently bound to the EC and child lists. They follow the same replace-and-read
     * pattern as allPWList.
     */
    Cursor allEcList, allChildList;
    Spinner financialYear, subcenter, asha;
    View layout_index_village_profile;
    EditText edit_search;
    View layout_index_ec_reg, layout_index_pw_reg, layout_index_child_reg;
    ListView lv_ec_records, lv_pw_records, lv_child_records;
    /**
     * True once a search has bound its hits to that list. While true, the item click handler reads
     * the bound cursor instead of re-querying the full register, so a clicked position maps to the
     * visible row. Only the clear button resets them to false.
     */
    boolean isEcSearch = false, isPwSearch = false, isChildSearch = false;
    Button search_submit, search_clear;
    /**
     * village_code is "" when "All" is selected, otherwise the code looked up for the chosen
     * village name. asha_id1 holds the code of the selected ASHA, or keeps its earlier value when
     * the lookup finds no row.
     */
    String village_code = "", asha_id1;
    /**
     * The str* fields hold spinner texts captured at export time for the PDF footer lines. SEARCH
     * holds the trimmed search text. sno through adhar are scratch cells reused for every PDF row,
     * and the child export fills them with differently labelled columns.
     */
    String strVillage, strFinancialYear, strSubCenter, strASHA, SEARCH = "", sno = "", rchid = "", woman = "", husband = "", mobile = "", adhar = "";
    ImageButton btnDownloadEC;
    ImageButton btnDownloadPW;
    ImageButton btnDownloadChild;
    /**
     * Static, so it is shared by every instance of this activity. It is sampled only once, in
     * onCreate.
     */
    static boolean radio_on = false;
    String language;
    ToggleButton internet_status;

    /**
     * PDF state shared by every export. Each export builds a new Document and table before use, so
     * nothing carries over from one export to the next.
     */
    Document document;
    Paragraph paragraph;
    PdfPTable pdfPTable;
    File checkExists;
    File file;
    /**
     * Folder under the external storage root that receives all four PDF files. Each export
     * overwrites its own fixed file name.
     */
    String dir;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setLocale ignores its argument and always applies the locale stored in GlobalVariable.
        // It runs before setContentView so the layout inflates with the localized strings.
        setLocale("");

        // The "language" extra is passed on, but setLocale discards it in favour of the stored
        // locale, so this second call applies the same locale again.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            language = b.getString("language");
            setLocale(language);
        }


        setContentView(R.layout.integrated_rch_reg);

        Log.v(TAG, "********* " + TAG + " *********");

        // mkdirs creates any missing parent folders and does nothing when the folder already
        // exists. Its result is not checked, and an unwritable folder only shows up later as a
        // FileNotFoundException during an export.
        dir = Environment.getExternalStorageDirectory() + File.separator + "MOH PDF";
        File folder = new File(dir);
        folder.mkdirs();

        // The application object must be a GlobalVariable, or this cast throws ClassCastException.
        GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();
        mydb = DBAdapter.getInstance(getApplicationContext());
        edit_search = (EditText) findViewById(R.id.rch_reg_edit);
        search_submit = (Button) findViewById(R.id.rch_reg_submit);
        search_clear = (Button) findViewById(R.id.rch_reg_clear);
        btnDownloadEC = (ImageButton) findViewById(R.id.btnDownloadEC);
        btnDownloadPW = (ImageButton) findViewById(R.id.btnDownloadPW);
        btnDownloadChild = (ImageButton) findViewById(R.id.btnDownloadChild);

        //Initialisation of Togglebutton for checking internet availability
        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        lables8 = new ArrayList<String>();

        // The toggle background shows connectivity as it was at creation. Nothing in this class
        // updates it afterwards.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }

        TextView heading = (TextView) findViewById(R.id.tvheading);
        heading.setText(getResources().getString(R.string.lb_rchmenu_irr));

        Drop_village = (Spinner) findViewById(R.id.village);
        Drop_village.setOnItemSelectedListener(this);

        //Listing of Villages in Spinner
        Cursor cursor = mydb.getVillagesList("", "");
        // "All" is inserted just before the first village. If the query returns no rows, the
        // spinner stays empty and no "All" entry exists.
        while (cursor.moveToNext()) {
            if (lables8.size() == 0) {
                lables8.add("All");
            }

            lables8.add(cursor.getString(cursor.getColumnIndex("village_name")));
        }
        // The cursor is closed right away because its names have already been copied into lables8.
        cursor.close();

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables8);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Drop_village.setAdapter(dataAdapter);
        // getPosition matches by equals, so the stored village must match a listed name exactly to
        // be preselected.
        Drop_village.setSelection(dataAdapter.getPosition(globalVariable.getVillage()));

        //Loads the registers and the village profile for the selected village
        Drop_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int arg2, long arg3) {
                String vname = parent.getItemAtPosition(arg2).toString();
                // "All" clears village_code, so the register queries receive an empty code. The
                // profile fields below are left as they were.
                if (vname.equalsIgnoreCase("All")) {
                    village_code = "";
                    EC_IndexChecking();
                    PW_IndexChecking();
                    Child_IndexChecking();
                } else {
                    Log.e("Selected Item : ", vname);
                    // Looks up the code for the selected name. If no row comes back, village_code
                    // keeps its previous value and the registers are not reloaded.
                    c = mydb.getVillageCode(vname);
                    if (c.moveToFirst()) {
                        village_code = c.getString(c.getColumnIndex("village_code"));
                        Log.e("Village Code : ", village_code);
                        // Calling EC, PW and then Child loads all three cursors. Each call hides
                        // every section and then shows its own, so only the child section is
                        // visible at the end.
                        EC_IndexChecking();
                        PW_IndexChecking();
                        Child_IndexChecking();
                    }
                    c.close();

                    // The profile lookup uses village_code as it stands after the lookup above.
                    // Its fields are copied into the profile TextViews, and loadVillageProfileInfo
                    // later reads them back for the PDF.
                    c = mydb.getVillagePro(village_code);
                    if (c.moveToFirst()) {
                        TextView tv_nearest_phc = (TextView) layout_index_village_profile.findViewById(R.id.tv_nearest_phc);
                        tv_nearest_phc.setText(c.getString(c.getColumnIndex("phc_name")));

                        TextView tv_phc_mobile = (TextView) layout_index_village_profile.findViewById(R.id.tv_phc_mobile);
                        tv_phc_mobile.setText(c.getString(c.getColumnIndex("phc_mob")));

                        TextView tv_fru_name = (TextView) layout_index_village_profile.findViewById(R.id.tv_fru_name);
                        tv_fru_name.setText(c.getString(c.getColumnIndex("fru_name")));

                        TextView tv_fru_mobile = (TextView) layout_index_village_profile.findViewById(R.id.tv_fru_mobile);
                        tv_fru_mobile.setText(c.getString(c.getColumnIndex("fru_mob")));

                        TextView tv_transport_mobile = (TextView) layout_index_village_profile.findViewById(R.id.tv_transport_mobile);
                        tv_transport_mobile.setText(c.getString(c.getColumnIndex("transport_mob")));

                        TextView tv_village_population = (TextView) layout_index_village_profile.findViewById(R.id.tv_village_population);
                        tv_village_population.setText(c.getString(c.getColumnIndex("vilage_population")));

                        TextView tv_total_eligible_couples = (TextView) layout_index_village_profile.findViewById(R.id.tv_total_eligible_couples);
                        tv_total_eligible_couples.setText(c.getString(c.getColumnIndex("eligible_couple")));

                        TextView tv_estimate_pregnant_women_in_year = (TextView) layout_index_village_profile.findViewById(R.id.tv_estimate_pregnant_women_in_year);
                        tv_estimate_pregnant_women_in_year.setText(c.getString(c.getColumnIndex("estimated_pw")));

                        TextView tv_estimate_infants_in_year = (TextView) layout_index_village_profile.findViewById(R.id.tv_estimate_infants_in_year);
                        tv_estimate_infants_in_year.setText(c.getString(c.getColumnIndex("estimated_infant")));
                    }
                    c.close();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        financialYear = (Spinner) findViewById(R.id.financial_year);
        // The selected year string is passed to every register query, but the search queries do
        // not use it.
        financialYear.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, AllConstants.getFinanciialYeayList()));

        //ASHA Spinner Selection
        asha = (Spinner) findViewById(R.id.asha);
        asha.setOnItemSelectedListener(this);
        // Fills the ASHA spinner once at creation, in the order returned by getSelectAsha.
        List<String> asha_list = getAllAshaList();
        ArrayAdapter<String> asha_data_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, asha_list);
        asha_data_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        asha.setAdapter(asha_data_adapter);

        // Shows the selected name in the profile view and resolves its code into asha_id1. The
        // code is kept for later use, and the queries on this screen do not filter by it.
        asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {


                String asha_name = parent.getItemAtPosition(pos).toString();
                TextView asha_name_view = (TextView) layout_index_village_profile.findViewById(R.id.tv_asha_name);
                asha_name_view.setText(asha_name);

                // Looks the code up by name. When there is no match, asha_id1 keeps whatever value
                // it had before.
                c = mydb.getAshaCode(asha_name);
                if (c.moveToFirst()) {
                    asha_id1 = c.getString(c.getColumnIndex("asha_code"));
                }
                c.close();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        subcenter = (Spinner) findViewById(R.id.subcenter);
        subcenter.setOnItemSelectedListener(this);

        // The sub-centre spinner only supplies text for the PDF footers. It has no listener of its
        // own beyond the empty onItemSelected of this class.
        List<String> sub_center_list = mydb.getAllSubCentersVillageDetsAll();
        ArrayAdapter<String> sub_dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sub_center_list);
        sub_dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subcenter.setAdapter(sub_dataAdapter);
        // Preselects the stored sub-centre by exact text match, in the same way as the village
        // spinner.
        subcenter.setSelection(sub_dataAdapter.getPosition(globalVariable.getSubcenter()));

        //Assigning Id to View Page
        rl_village_profile = (RelativeLayout) findViewById(R.id.rl_village_profile);

        rl_ec_index = (RelativeLayout) findViewById(R.id.rl_ec_index);
        rl_pw = (RelativeLayout) findViewById(R.id.rl_pw);
        rl_child = (RelativeLayout) findViewById(R.id.rl_child);
        layout_index_village_profile = (View) findViewById(R.id.layout_index_village_profile);
        layout_index_ec_reg = (View) findViewById(R.id.layout_index_ec_reg);
        layout_index_pw_reg = (View) findViewById(R.id.layout_index_pw_reg);
        layout_index_child_reg = (View) findViewById(R.id.layout_index_child_reg);

        // All three included layouts use the same lv_records id, so each ListView is looked up
        // inside its own section view rather than from the activity.
        lv_ec_records = (ListView) layout_index_ec_reg.findViewById(R.id.lv_records);
        lv_pw_records = (ListView) layout_index_pw_reg.findViewById(R.id.lv_records);
        lv_child_records = (ListView) layout_index_child_reg.findViewById(R.id.lv_records);

        // A change of year reloads all three registers, again leaving only the child section
        // visible. The initial selection also triggers this listener.
        financialYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                EC_IndexChecking();
                PW_IndexChecking();
                Child_IndexChecking();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Starts with every section hidden. The first toggle by visibiltyViews then shows a
        // section rather than hiding it.
        inVisibleViews();
        //Attaching Click Listener to View Pages
        rl_village_profile.setOnClickListener(this);
        rl_ec_index.setOnClickListener(this);
        rl_pw.setOnClickListener(this);
        rl_child.setOnClickListener(this);
        // The same touch handler on each list keeps parent views from taking over its scroll
        // gestures.
        lv_ec_records.setOnTouchListener(this);
        lv_pw_records.setOnTouchListener(this);
        lv_child_records.setOnTouchListener(this);

        lv_ec_records.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside search mode the full register is queried again with the current filters.
                // Row position then indexes this new cursor, which matches the list only while the
                // data is unchanged since binding.
                if (!(isEcSearch)) {
                    allEcList = mydb.getTotalECSList(village_code, financialYear.getSelectedItem().toString());
                }

                // moveToPosition uses the list position directly, because the adapter shows the
                // cursor rows in order and the list has no header rows.
                allEcList.moveToPosition(position);

                Intent ecDetailChanged = new Intent(Integrated_Rch_Register.this, ListEcDetailActivity.class);
                ecDetailChanged.putExtra("ecId", allEcList.getString(allEcList.getColumnIndex("id")));
                startActivity(ecDetailChanged);
            }
        });


        lv_pw_records.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same re-query rule as the EC list. The PW rows are keyed by the "_id" column,
                // while EC rows use "id".
                if (!(isPwSearch)) {
                    allPWList = mydb.getAllPWList(village_code, financialYear.getSelectedItem().toString());
                }
                Log.e("adad", position + "----" + allPWList.getCount() + "______________" + village_code);


                allPWList.moveToPosition(position);

                // The toast shows the row's _id and the cursor's row count before the detail
                // screen opens.
                Toast.makeText(Integrated_Rch_Register.this, allPWList.getInt(allPWList.getColumnIndex("_id")) + "---------" + allPWList.getCount(), Toast.LENGTH_SHORT).show();

                Intent pnListChanged = new Intent(Integrated_Rch_Register.this, ListPWDetailActivity.class);
                pnListChanged.putExtra("pwID", allPWList.getString(allPWList.getColumnIndex("_id")));
                startActivity(pnListChanged);
            }
        });


        lv_child_records.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (!(isChildSearch)) {
                    allChildList = mydb.getAllChildList(village_code, financialYear.getSelectedItem().toString());
                }
                // The child detail screen receives two extras, _id as "childID" and infant_no as
                // "infant_no", both read from the same row.
                allChildList.moveToPosition(position);
                Toast.makeText(Integrated_Rch_Register.this, allChildList.getInt(allChildList.getColumnIndex("_id")) + "", Toast.LENGTH_SHORT).show();
                Intent childDetailChanged = new Intent(Integrated_Rch_Register.this, ListChildDetailActivity.class);
                childDetailChanged.putExtra("childID", allChildList.getString(allChildList.getColumnIndex("_id")));
                childDetailChanged.putExtra("infant_no", allChildList.getString(allChildList.getColumnIndex("infant_no")));
                startActivity(childDetailChanged);
            }
        });


        //Attaching Click Listener to Button search_submit
        search_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is trimmed, so input made only of spaces counts as empty and gets the
                // prompt toast.
                SEARCH = edit_search.getText().toString().trim();
                if (SEARCH.length() > 0) {
                    // The registers are searched in a fixed order, EC, then PW, then child, and
                    // the search stops at the first one with hits. For example, text matching 0 EC
                    // rows and 2 PW rows shows the PW section with count 2, and the child register
                    // is not searched.
                    String ec_search = EC_Search(SEARCH);
                    if (ec_search.equalsIgnoreCase("fail")) {
                        String PW_search = PW_Search(SEARCH);
                        if (PW_search.equalsIgnoreCase("fail")) {
                            String CHILD_search = CHILD_Search(SEARCH);
                            if (CHILD_search.equalsIgnoreCase("fail")) {
                                // Reached only when all three searches returned "fail". Each
                                // failed search has restored its previous cursor, so the lists
                                // still show their earlier data.
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_irr_nd), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_irr_peci), Toast.LENGTH_SHORT).show();
                }

            }
        });


        //Attaching Click Listener to Button search_clear
        search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing works only when the box holds text. With an empty box nothing is hidden
                // and the search flags stay as they are.
                SEARCH = edit_search.getText().toString().trim();
                Log.e("Status", layout_index_child_reg.getVisibility() + "-----++++++++++++++----------" + layout_index_ec_reg.getVisibility());
                if (SEARCH.length() > 0) {
                    // Hides every section, turns off search mode for all three lists and empties
                    // the box. The cursors themselves are not reloaded until a section header or
                    // spinner triggers a query.
                    inVisibleViews();
                    isEcSearch = false;
                    isPwSearch = false;
                    isChildSearch = false;
                    edit_search.setText("");
                }
                Log.e("Status", layout_index_child_reg.getVisibility() + "-------_______________--------" + layout_index_ec_reg.getVisibility());

            }

        });

        //ON CLICK LISTENER FOR Downloading EC Register PDF.
        btnDownloadEC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A six-column table: the six header cells fill row one, and every six added cells
                // after that make one more row. For example, two EC records give 6 + 12 cells, or
                // three rows.
                pdfPTable = new PdfPTable(6);
                pdfPTable.addCell("S.No");
                pdfPTable.addCell("RCH ID");
                pdfPTable.addCell("Name of Woman");
                pdfPTable.addCell("Name of Husband");
                pdfPTable.addCell("Phone Number");
                pdfPTable.addCell("Aadhar No. of Woman");


                // Any earlier export is deleted first, so each run replaces the file with the same
                // name.
                checkExists = new File(dir, "RCH_Integrated_EC_Register.pdf");
                Log.d("TestOnButtonClick::", String.valueOf(checkExists));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "RCH_Integrated_EC_Register.pdf");
                } else {
                    file = new File(dir, "RCH_Integrated_EC_Register.pdf");
                }


                // Walks the currently bound EC cursor from its first row, so the export holds the
                // search hits if a search is active. With no rows, only the header row is written.
                if (allEcList.moveToFirst()) {
                    do {
                        sno = getValueFromCursor(allEcList, "id");
                        rchid = getValueFromCursor(allEcList, "rch_id");
                        woman = getValueFromCursor(allEcList, "name");
                        husband = getValueFromCursor(allEcList, "hname");
                        mobile = getValueFromCursor(allEcList, "mobile");
                        adhar = getValueFromCursor(allEcList, "adhar");

                        pdfPTable.addCell(sno);
                        pdfPTable.addCell(rchid);
                        pdfPTable.addCell(woman);
                        pdfPTable.addCell(husband);
                        pdfPTable.addCell(mobile);
                        pdfPTable.addCell(adhar);

                    } while (allEcList.moveToNext());
                }

                // A new Document is created for each export. If the writer cannot be created, for
                // example because the file cannot be opened, the method returns with no PDF and no
                // toast.
                document = new Document();
                try {
                    PdfWriter.getInstance(document, new FileOutputStream(file));
                } catch (DocumentException e) {
                    e.printStackTrace();
                    return;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                // The document must be opened after the writer is attached and before any content
                // is added.
                document.open();
                paragraph = new Paragraph();

                try {
                    // An empty paragraph goes first, then the table. A failed add is only logged
                    // and the export continues.
                    document.add(paragraph);
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                try {
                    document.add(pdfPTable);
                } catch (DocumentException e) {
                    e.printStackTrace();
                }  //Pdf table added
                document.addCreationDate();

                // The filter texts are read at click time and added after the table, so they
                // appear below the rows in the PDF.
                strVillage = Drop_village.getSelectedItem().toString();
                strFinancialYear = financialYear.getSelectedItem().toString();
                strSubCenter = subcenter.getSelectedItem().toString();
                strASHA = asha.getSelectedItem().toString();

                try {
                    document.add(new Paragraph("Village: " + strVillage));
                    document.add(new Paragraph("Financial Year: " + strFinancialYear));
                    document.add(new Paragraph("Sub Center: " + strSubCenter));
                    document.add(new Paragraph("ASHA: " + strASHA));
                } catch (DocumentException e) {
                    e.printStackTrace();
                }

                // Closing the document finishes the PDF and releases the file stream. The success
                // toast is shown even if some earlier add failed.
                document.close();
                Toast.makeText(Integrated_Rch_Register.this, getResources().getString(R.string.lb_irr_pdfgs), Toast.LENGTH_SHORT).show();
            }
        });

        //ON CLICK LISTENER FOR Downloading PW Register PDF.
        btnDownloadPW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same steps as the EC export, but over allPWList, written to its own file name.
                pdfPTable = new PdfPTable(6);
                pdfPTable.addCell("S.No");
                pdfPTable.addCell("RCH ID");
                pdfPTable.addCell("Name of Pregnant Woman");
                pdfPTable.addCell("Husband Name");
                pdfPTable.addCell("Phone Number");
                pdfPTable.addCell("Aadhar Number");


                checkExists = new File(dir, "RCH_Integrated_PW_Register.pdf");
                Log.d("TestOnButtonClick::", String.valueOf(checkExists));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "RCH_Integrated_PW_Register.pdf");
                } else {
                    file = new File(dir, "RCH_Integrated_PW_Register.pdf");
                }


                if (allPWList.moveToFirst()) {
                    do {
                        // PW rows use "_id" for the serial cell and "aadhar_no" for the Aadhar
                        // cell, where EC rows use "id" and "adhar".
                        sno = getValueFromCursor(allPWList, "_id");
                        rchid = getValueFromCursor(allPWList, "rch_id");
                        woman = getValueFromCursor(allPWList, "name");
                        husband = getValueFromCursor(allPWList, "hname");
                        mobile = getValueFromCursor(allPWList, "mobile");
                        adhar = getValueFromCursor(allPWList, "aadhar_no");

                        pdfPTable.addCell(sno);
                        pdfPTable.addCell(rchid);
                        pdfPTable.addCell(woman);
                        pdfPTable.addCell(husband);
                        pdfPTable.addCell(mobile);
                        pdfPTable.addCell(adhar);

                    } while (allPWList.moveToNext());
                }

                document = new Document();
                try {
                    PdfWriter.getInstance(document, new FileOutputStream(file));
                } catch (DocumentException e) {
                    e.printStackTrace();
                    return;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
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
                }  //Pdf table added
                document.addCreationDate();

                strVillage = Drop_village.getSelectedItem().toString();
                strFinancialYear = financialYear.getSelectedItem().toString();
                strSubCenter = subcenter.getSelectedItem().toString();
                strASHA = asha.getSelectedItem().toString();

                try {
                    document.add(new Paragraph("Village: " + strVillage));
                    document.add(new Paragraph("Financial Year: " + strFinancialYear));
                    document.add(new Paragraph("Sub Center: " + strSubCenter));
                    document.add(new Paragraph("ASHA: " + strASHA));
                } catch (DocumentException e) {
                    e.printStackTrace();
                }

                document.close();
                Toast.makeText(Integrated_Rch_Register.this, getResources().getString(R.string.lb_irr_pdfgs), Toast.LENGTH_SHORT).show();
            }
        });

        //ON CLICK LISTENER FOR Downloading Child Register PDF.
        btnDownloadChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same steps over allChildList. Here the header labels are child, mother, father
                // and phone, after S.No and RCH ID.
                pdfPTable = new PdfPTable(6);
                pdfPTable.addCell("S.No");
                pdfPTable.addCell("RCH ID");
                pdfPTable.addCell("Name of Child");
                pdfPTable.addCell("Mother Name");
                pdfPTable.addCell("Father Name");
                pdfPTable.addCell("Phone Number");


                checkExists = new File(dir, "RCH_Integrated_Child_Register.pdf");
                Log.d("TestOnButtonClick::", String.valueOf(checkExists));
                if (checkExists.exists()) {
                    checkExists.delete();
                    file = new File(dir, "RCH_Integrated_Child_Register.pdf");
                } else {
                    file = new File(dir, "RCH_Integrated_Child_Register.pdf");
                }


                if (allChildList.moveToFirst()) {
                    do {
                        sno = getValueFromCursor(allChildList, "_id");
                        rchid = getValueFromCursor(allChildList, "crch_id");
                        // The scratch fields are filled in header order: child name with a "B/o:"
                        // fallback, then the "name", "hname" and "mobile" columns. Their variable
                        // names do not match the column labels.
                        woman = getChildName(allChildList, "cname", "name");
                        husband = getValueFromCursor(allChildList, "name");
                        mobile = getValueFromCursor(allChildList, "hname");
                        adhar = getValueFromCursor(allChildList, "mobile");

                        pdfPTable.addCell(sno);
                        pdfPTable.addCell(rchid);
                        pdfPTable.addCell(woman);
                        pdfPTable.addCell(husband);
                        pdfPTable.addCell(mobile);
                        pdfPTable.addCell(adhar);

                    } while (allChildList.moveToNext());
                }

                document = new Document();
                try {
                    PdfWriter.getInstance(document, new FileOutputStream(file));
                } catch (DocumentException e) {
                    e.printStackTrace();
                    return;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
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
                }  //Pdf table added
                document.addCreationDate();

                strVillage = Drop_village.getSelectedItem().toString();
                strFinancialYear = financialYear.getSelectedItem().toString();
                strSubCenter = subcenter.getSelectedItem().toString();
                strASHA = asha.getSelectedItem().toString();

                try {
                    document.add(new Paragraph("Village: " + strVillage));
                    document.add(new Paragraph("Financial Year: " + strFinancialYear));
                    document.add(new Paragraph("Sub Center: " + strSubCenter));
                    document.add(new Paragraph("ASHA: " + strASHA));
                } catch (DocumentException e) {
                    e.printStackTrace();
                }

                document.close();
                Toast.makeText(Integrated_Rch_Register.this, getResources().getString(R.string.lb_irr_pdfgs), Toast.LENGTH_SHORT).show();
            }
        });

    }


    //FOR VILLAGE PROFILE
    private void loadVillageProfileInfo() {

        // Every row of getVillageDetails1 is written into the same TextViews, so the last row's
        // values are what remain on screen.
        Cursor cursor = mydb.getVillageDetails1();
        int count = cursor.getCount();
        if (count != 0) {
            while (cursor.moveToNext()) {
                TextView tv_village = (TextView) layout_index_village_profile.findViewById(R.id.tv_village);
                tv_village.setText(cursor.getString(cursor.getColumnIndex("Village_Name")));

                TextView tv_state = (TextView) layout_index_village_profile.findViewById(R.id.tv_state);
                tv_state.setText(cursor.getString(cursor.getColumnIndex("StateName")));

                TextView tv_district = (TextView) layout_index_village_profile.findViewById(R.id.tv_district);
                tv_district.setText(cursor.getString(cursor.getColumnIndex("Dist_Name")));

                TextView tv_health_block = (TextView) layout_index_village_profile.findViewById(R.id.tv_health_block);
                tv_health_block.setText(cursor.getString(cursor.getColumnIndex("Block_Name")));

                TextView tv_sub_centre = (TextView) layout_index_village_profile.findViewById(R.id.tv_sub_centre);
                tv_sub_centre.setText(cursor.getString(cursor.getColumnIndex("SubPhc_Name")));

                // The ANM ID and the ASHA mobile and Aadhaar fields are always set to "NA" here.
                TextView tv_anm_id = (TextView) layout_index_village_profile.findViewById(R.id.tv_anm_id);
                tv_anm_id.setText("NA");

                TextView tv_anm_name = (TextView) layout_index_village_profile.findViewById(R.id.tv_anm_name);
                tv_anm_name.setText(cursor.getString(cursor.getColumnIndex("Name")));

                TextView tv_anm_mobile_no = (TextView) layout_index_village_profile.findViewById(R.id.tv_anm_mobile_no);
                tv_anm_mobile_no.setText(cursor.getString(cursor.getColumnIndex("Contact_no")));

                TextView tv_anm_aadhaar_no = (TextView) layout_index_village_profile.findViewById(R.id.tv_anm_aadhaar_no);
                tv_anm_aadhaar_no.setText(cursor.getString(cursor.getColumnIndex("Aadhar_no")));

                TextView tv_asha_mobile_no = (TextView) layout_index_village_profile.findViewById(R.id.tv_asha_mobile_no);
                tv_asha_mobile_no.setText("NA");

                TextView tv_asha_aadhaar = (TextView) layout_index_village_profile.findViewById(R.id.tv_asha_aadhaar);
                tv_asha_aadhaar.setText("NA");

            }
        }
        cursor.close();


        TextView tv_ec_count = (TextView) layout_index_village_profile.findViewById(R.id.tv_ec_count);
        // A null EC count string shows as "NA".
        String EC_Count = mydb.getTotalECcount();
        tv_ec_count.setText(EC_Count != null ? EC_Count : "NA");


        TextView tv_pw_count = (TextView) layout_index_village_profile.findViewById(R.id.tv_pw_count);
        // A PW or child count of zero shows as "NA", not "0", and the same "NA" text ends up in
        // the PDF.
        long AF_count = mydb.getAncCount();
        tv_pw_count.setText(AF_count != 0 ? "" + AF_count : "NA");


        TextView tv_child_count = (TextView) layout_index_village_profile.findViewById(R.id.tv_child_count);
        long PNC_count = mydb.getPncCount();
        tv_child_count.setText(PNC_count != 0 ? "" + PNC_count : "NA");

        // A five-column table with no cells is created here. All of the profile's content goes
        // into paragraphs below it.
        pdfPTable = new PdfPTable(5);

        // Each time the profile section is toggled, the profile file is deleted and written again,
        // even when the toggle hides the section.
        checkExists = new File(dir, "RCH_Integrated_Village_Profile.pdf");
        Log.d("TestOnButtonClick::", String.valueOf(checkExists));
        if (checkExists.exists()) {
            checkExists.delete();
            file = new File(dir, "RCH_Integrated_Village_Profile.pdf");
        } else {
            file = new File(dir, "RCH_Integrated_Village_Profile.pdf");
        }


        document = new Document();
        try {
            PdfWriter.getInstance(document, new FileOutputStream(file));
        } catch (DocumentException e) {
            e.printStackTrace();
            return;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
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
        }  //Pdf table added
        document.addCreationDate();

        // Footer texts are taken from the spinners at this moment, the same way the register
        // exports do.
        strVillage = Drop_village.getSelectedItem().toString();
        strFinancialYear = financialYear.getSelectedItem().toString();
        strSubCenter = subcenter.getSelectedItem().toString();
        strASHA = asha.getSelectedItem().toString();

        try {
            document.add(new Paragraph("Village: " + strVillage));
            document.add(new Paragraph("Financial Year: " + strFinancialYear));
            document.add(new Paragraph("Sub Center: " + strSubCenter));
            document.add(new Paragraph("ASHA: " + strASHA));

            // The profile PDF reads the values back from the on-screen TextViews. Fields that no
            // village selection has filled yet are written with whatever text they currently hold.
            TextView tv_nearest_phc = (TextView) layout_index_village_profile.findViewById(R.id.tv_nearest_phc);
            document.add(new Paragraph("Nearest PHC: " + tv_nearest_phc.getText()));

            TextView tv_phc_mobile = (TextView) layout_index_village_profile.findViewById(R.id.tv_phc_mobile);
            document.add(new Paragraph("PHC Mobile: " + tv_phc_mobile.getText()));

            TextView tv_fru_name = (TextView) layout_index_village_profile.findViewById(R.id.tv_fru_name);
            document.add(new Paragraph("FRU Name: " + tv_fru_name.getText()));

            TextView tv_fru_mobile = (TextView) layout_index_village_profile.findViewById(R.id.tv_fru_mobile);
            document.add(new Paragraph("FRU Mobile: " + tv_fru_mobile.getText()));

            TextView tv_transport_mobile = (TextView) layout_index_village_profile.findViewById(R.id.tv_transport_mobile);
            document.add(new Paragraph("Transport Mobile: " + tv_transport_mobile.getText()));

            TextView tv_village_population = (TextView) layout_index_village_profile.findViewById(R.id.tv_village_population);
            document.add(new Paragraph("Village Population: " + tv_village_population.getText()));

            TextView tv_total_eligible_couples = (TextView) layout_index_village_profile.findViewById(R.id.tv_total_eligible_couples);
            document.add(new Paragraph("Total Eligible Couple: " + tv_total_eligible_couples.getText()));

            TextView tv_estimate_pregnant_women_in_year = (TextView) layout_index_village_profile.findViewById(R.id.tv_estimate_pregnant_women_in_year);
            document.add(new Paragraph("Estimated Pregnant Woman: " + tv_estimate_pregnant_women_in_year.getText()));

            TextView tv_estimate_infants_in_year = (TextView) layout_index_village_profile.findViewById(R.id.tv_estimate_infants_in_year);
            document.add(new Paragraph("Estimated Infants: " + tv_estimate_infants_in_year.getText()));

            TextView tv_village = (TextView) layout_index_village_profile.findViewById(R.id.tv_village);
            document.add(new Paragraph("Village: " + tv_village.getText()));

            TextView tv_state = (TextView) layout_index_village_profile.findViewById(R.id.tv_state);
            document.add(new Paragraph("State: " + tv_state.getText()));

            TextView tv_district = (TextView) layout_index_village_profile.findViewById(R.id.tv_district);
            document.add(new Paragraph("District: " + tv_district.getText()));

            TextView tv_health_block = (TextView) layout_index_village_profile.findViewById(R.id.tv_health_block);
            document.add(new Paragraph("Health Block: " + tv_health_block.getText()));

            TextView tv_sub_centre = (TextView) layout_index_village_profile.findViewById(R.id.tv_sub_centre);
            document.add(new Paragraph("Sub Centre: " + tv_sub_centre.getText()));

            TextView tv_anm_id = (TextView) layout_index_village_profile.findViewById(R.id.tv_anm_id);
            document.add(new Paragraph("ANM ID: " + tv_anm_id.getText()));

            TextView tv_anm_name = (TextView) layout_index_village_profile.findViewById(R.id.tv_anm_name);
            document.add(new Paragraph("ANM Name: " + tv_anm_name.getText()));

            TextView tv_anm_mobile_no = (TextView) layout_index_village_profile.findViewById(R.id.tv_anm_mobile_no);
            document.add(new Paragraph("ANM Mobile: " + tv_anm_mobile_no.getText()));

            TextView tv_anm_aadhaar_no = (TextView) layout_index_village_profile.findViewById(R.id.tv_anm_aadhaar_no);
            document.add(new Paragraph("Aadhaar Number: " + tv_anm_aadhaar_no.getText()));

            TextView tv_asha_name = (TextView) layout_index_village_profile.findViewById(R.id.tv_asha_name);
            document.add(new Paragraph("Asha Name: " + tv_asha_name.getText()));

            TextView tv_asha_mobile_no = (TextView) layout_index_village_profile.findViewById(R.id.tv_asha_mobile_no);
            document.add(new Paragraph("Asha Mobile Number: " + tv_asha_mobile_no.getText()));

            TextView tv_asha_aadhaar = (TextView) layout_index_village_profile.findViewById(R.id.tv_asha_aadhaar);
            document.add(new Paragraph("Asha Aadhaar: " + tv_asha_aadhaar.getText()));

            TextView tv_ec2_count = (TextView) layout_index_village_profile.findViewById(R.id.tv_ec_count);
            document.add(new Paragraph("EC Count: " + tv_ec2_count.getText()));

            TextView tv_pw2_count = (TextView) layout_index_village_profile.findViewById(R.id.tv_pw_count);
            document.add(new Paragraph("PW Count: " + tv_pw2_count.getText()));

            TextView tv_child_count2 = (TextView) layout_index_village_profile.findViewById(R.id.tv_child_count);
            document.add(new Paragraph("Child Count: " + tv_child_count2.getText()));

        } catch (DocumentException e) {
            e.printStackTrace();
        }

        document.close();
        Toast.makeText(Integrated_Rch_Register.this, getResources().getString(R.string.lb_irr_pdfgs), Toast.LENGTH_SHORT).show();

    }


    /**
     * Returns the string value of the named column in the cursor's current row, or "" when that
     * value is SQL NULL or the literal text "null". For example, an "adhar" column holding NULL
     * gives "".
     */
    private String getValueFromCursor(Cursor cursor, String val) {
        String returnValue;
        // getColumnIndexOrThrow throws IllegalArgumentException when the column is missing, so an
        // unknown column name fails here, inside the log call.
        Log.e("Value EC", val + "-------" + cursor.getColumnIndexOrThrow(val));
        returnValue = cursor.getString(cursor.getColumnIndex(val)) != null && !cursor.getString(cursor.getColumnIndex(val)).equals("null") ? cursor.getString(cursor.getColumnIndex(val)) : "";

        return returnValue;
    }


    @Override
    public void onClick(View view) {
        // Each header click re-runs its register query. visibiltyViews toggles the section, so a
        // second click on the same header hides it again while still re-querying.
        switch (view.getId()) {
            case R.id.rl_village_profile:
                // The section is toggled before the profile is loaded, and loading also rewrites
                // the profile PDF.
                visibiltyViews(layout_index_village_profile);
                loadVillageProfileInfo();
                break;
            case R.id.rl_ec_index:
                EC_IndexChecking();
                break;
            case R.id.rl_pw:
                PW_IndexChecking();
                break;

            case R.id.rl_child:
                Child_IndexChecking();
                break;
        }
    }


    /**
     * Sets all four sections to GONE. Both the search methods and visibiltyViews start from this
     * state.
     */
    private void inVisibleViews() {
        layout_index_village_profile.setVisibility(View.GONE);
        layout_index_ec_reg.setVisibility(View.GONE);
        layout_index_pw_reg.setVisibility(View.GONE);
        layout_index_child_reg.setVisibility(View.GONE);
    }

    // Hides all sections, then toggles the given one
    private void visibiltyViews(View visibleView) {
        // The state is read before everything is hidden. For example, if EC is visible and EC is
        // toggled again, vsb is VISIBLE and EC ends GONE. If PW is visible and EC is toggled, EC
        // was GONE and becomes the only visible section.
        int vsb = visibleView.getVisibility();
        inVisibleViews();
        if (vsb == View.GONE)
            visibleView.setVisibility(View.VISIBLE);
        else
            visibleView.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Asks the parent not to intercept the rest of this gesture, so a list nested in a
        // scrolling container can scroll itself. Returning false lets the list handle the event as
        // usual, which keeps item clicks working.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    /**
     * Returns every asha_name from getSelectAsha, in query order, or an empty list when there are
     * none. It uses the shared field c and closes it before returning.
     */
    public List<String> getAllAshaList() {
        List<String> values = new ArrayList<String>();

        c = mydb.getSelectAsha();
        if (c.moveToFirst()) {
            do {
                values.add(c.getString(c.getColumnIndex("asha_name")));
            } while (c.moveToNext());
        }
        c.close();
        return values;

    }


    @Override
    public void Pback(View v1) {
        // Back simply finishes this screen and returns to whatever started it.
        this.finish();
    }

    @Override
    public void Phome(View v1) {
        // With CLEAR_TOP and SINGLE_TOP, an existing Home instance in the task is brought to the
        // front and the activities above it are removed. The finish_all extra is passed for Home
        // to read.
        Intent in1 = new Intent(getApplicationContext(), Home.class);
        in1.putExtra("finish_all", true);
        in1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(in1);
    }

    public void EC_IndexChecking() {
        // Toggles the EC section first, then queries the full EC register for the current village
        // and year, replacing allEcList.
        visibiltyViews(layout_index_ec_reg);


        Log.v("Village Code", String.valueOf(village_code));
        // The search flag is left unchanged here. If it is still true, an item click uses this
        // freshly bound cursor as it is, which matches the list.
        allEcList = mydb.getTotalECSList(village_code, financialYear.getSelectedItem().toString());

        TextView tv_ec_count1 = (TextView) layout_index_ec_reg.findViewById(R.id.tv_index_ec_count);
        // The count label shows the number of rows in the new cursor.
        tv_ec_count1.setText("" + allEcList.getCount());

        // The empty from and to arrays mean the adapter does no column-to-view mapping of its own
        // through them.
        LazyCursorAdapterEC imageListAdapter = new LazyCursorAdapterEC(this, R.layout.registers_list_item_layout,
                allEcList, new String[]{}, new int[]{}, 0);
        lv_ec_records.setAdapter(imageListAdapter);
        // The logged value is the list's pixel height, read right after setAdapter, before any new
        // layout pass.
        String Ec_Size = lv_ec_records.getAdapter() != null ? "" + lv_ec_records.getHeight() : "No ";
        Log.e("EC Size", Ec_Size);
    }

    //For Fetching EC Data based on SEARCH Value
    public String EC_Search(String SEARCH) {
        // The old cursor is kept so that it can be restored if the search finds nothing, which
        // leaves the list and the export unchanged.
        Cursor previousEcList = allEcList;
        // The search is filtered by village_code only. The selected financial year is not passed.
        allEcList = mydb.getTotalECSListSearch(village_code, SEARCH);

        Log.e("Search EC COunt", allEcList.getCount() + "------------------------------------------------");
        if (allEcList.getCount() != 0) {
            // With hits, every section is hidden and EC is forced visible. Unlike visibiltyViews,
            // this does not toggle.
            inVisibleViews();
            layout_index_ec_reg.setVisibility(View.VISIBLE);
            // This logging loop moves the cursor past its last row. The adapter is bound
            // afterwards and positions the cursor itself.
            while (allEcList.moveToNext()) {
                Log.e("Test Id ", getValueFromCursor(allEcList, "id"));
                Log.e("Test RCH ID", getValueFromCursor(allEcList, "rch_id"));
                Log.e("Test NAME", getValueFromCursor(allEcList, "name"));
                Log.e("Test HNAME", getValueFromCursor(allEcList, "hname"));
                Log.e("Test AADHAR", getValueFromCursor(allEcList, "adhar"));
                Log.e("Test MOBILE", getValueFromCursor(allEcList, "mobile"));
            }


            TextView tv_ec_count2 = (TextView) layout_index_ec_reg.findViewById(R.id.tv_index_ec_count);
            tv_ec_count2.setText("" + allEcList.getCount());

            LazyCursorAdapterEC imageListAdapter = new LazyCursorAdapterEC(this, R.layout.registers_list_item_layout,
                    allEcList, new String[]{}, new int[]{}, 0);
            lv_ec_records.setAdapter(imageListAdapter);
            String Ec_Size = lv_ec_records.getAdapter() != null ? "" + lv_ec_records.getHeight() : "No ";
            Log.e("EC Size", Ec_Size);
            // Sets search mode so that EC item clicks index this search cursor instead of
            // re-querying.
            isEcSearch = true;
            return "success";
        }
        // On no hits, the empty result is closed and the previous cursor is bound again. Returning
        // "fail" lets the caller try the next register.
        allEcList.close();
        allEcList = previousEcList;
        return "fail";
    }


    public void PW_IndexChecking() {
        // Here the query runs before the section is toggled. The order only affects when the
        // cursor is replaced, not what is shown.
        allPWList = mydb.getAllPWList(village_code, financialYear.getSelectedItem().toString());
        visibiltyViews(layout_index_pw_reg);

        TextView tv_pw_count = (TextView) layout_index_pw_reg.findViewById(R.id.tv_index_pw_count);
        tv_pw_count.setText("" + allPWList.getCount());

        LazyCursorAdapterPNC imageListAdapter = new LazyCursorAdapterPNC(this, R.layout.registers_pw_list_item,
                allPWList, new String[]{}, new int[]{}, 0);
        lv_pw_records.setAdapter(imageListAdapter);
    }

    //For Fetching PW Data based on SEARCH Value
    public String PW_Search(String SEARCH) {
        // Same pattern as EC_Search, using getAllPWList_Search and the PW section, and falling
        // through to the child search on "fail".
        Cursor previousPWList = allPWList;
        allPWList = mydb.getAllPWList_Search(village_code, SEARCH);
        Log.e("Search PW COunt", allPWList.getCount() + "+++++++++++++++++++++++++++++++++++++++++");
        if (allPWList.getCount() != 0) {
            inVisibleViews();
            layout_index_pw_reg.setVisibility(View.VISIBLE);


            TextView tv_pw_count = (TextView) layout_index_pw_reg.findViewById(R.id.tv_index_pw_count);
            tv_pw_count.setText("" + allPWList.getCount());

            LazyCursorAdapterPNC imageListAdapter = new LazyCursorAdapterPNC(this, R.layout.registers_pw_list_item,
                    allPWList, new String[]{}, new int[]{}, 0);
            lv_pw_records.setAdapter(imageListAdapter);
            isPwSearch = true;
            return "success";
        }
        allPWList.close();
        allPWList = previousPWList;
        return "fail";

    }

    public void Child_IndexChecking() {
        // Toggles the child section, then replaces allChildList with the full child register for
        // the current filters.
        visibiltyViews(layout_index_child_reg);
        allChildList = mydb.getAllChildList(village_code, financialYear.getSelectedItem().toString());

        TextView tv_child_count = (TextView) layout_index_child_reg.findViewById(R.id.tv_index_child_count);
        tv_child_count.setText("" + allChildList.getCount());


        LazyCursorAdapterChild imageListAdapter = new LazyCursorAdapterChild(this, R.layout.registers_child_list_item,
                allChildList, new String[]{}, new int[]{}, 0);
        lv_child_records.setAdapter(imageListAdapter);
    }

    //For Fetching CHILD Data based on SEARCH Value
    public String CHILD_Search(String SEARCH) {
        // Same pattern as EC_Search, over the child register. This is the last search in the
        // chain, and its "fail" produces the not-found toast.
        Cursor previousChildList = allChildList;
        allChildList = mydb.Child_Search(village_code, SEARCH);
        Log.e("Search Child COunt", allChildList.getCount() + "__________________________________________________");
        if (allChildList.getCount() != 0) {
            inVisibleViews();
            layout_index_child_reg.setVisibility(View.VISIBLE);


            TextView tv_child_count = (TextView) layout_index_child_reg.findViewById(R.id.tv_index_child_count);
            tv_child_count.setText("" + allChildList.getCount());


            LazyCursorAdapterChild imageListAdapter = new LazyCursorAdapterChild(this, R.layout.registers_child_list_item,
                    allChildList, new String[]{}, new int[]{}, 0);
            lv_child_records.setAdapter(imageListAdapter);

            isChildSearch = true;
            return "success";
        }
        allChildList.close();
        allChildList = previousChildList;
        return "fail";

    }

    /**
     * Returns the value of value1 unless it is NULL or the text "null". In that case it returns
     * "B/o: " followed by the value2 column, cleaned the same way. For example, cname NULL and
     * name "ABC" give "B/o: ABC".
     */
    private String getChildName(Cursor cursor, String value1, String value2) {
        String returnValue = "";
        Log.e("Child Name", value1);
        returnValue = cursor.getString(cursor.getColumnIndex(value1)) != null && !cursor.getString(cursor.getColumnIndex(value1)).equals("null") ? cursor.getString(cursor.getColumnIndex(value1)) : "B/o: " + getValueFromCursor(cursor, value2);
        return returnValue;
    }

    /**
     * Left empty. Village, ASHA and financial year use their own listeners set in onCreate, so
     * only the sub-centre spinner arrives here, with no effect.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onResume() {
        // The stored locale is applied again on each resume so resources follow any change made
        // elsewhere. The views already inflated keep their earlier text.
        super.onResume();
        setLocale("");
    }

    @Override
    public void setLocale(String lang) {
        // The parameter is overwritten straight away, so the locale always comes from
        // GlobalVariable.
        lang = ((GlobalVariable) getApplication()).getLocale();
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        // Updates the shared Resources configuration in place. Later resource lookups, including
        // this screen's getString calls, use the new locale.
        res.updateConfiguration(conf, dm);
    }
}
