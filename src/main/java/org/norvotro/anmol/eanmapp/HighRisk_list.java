/*
 * Shows one category of high-risk beneficiary records from the local database, with the category
 * chosen by the integer "arep_id" in the launching intent. onCreate sets up a connectivity
 * indicator and three filter spinners (subcenter, village, ASHA) filled from DBAdapter, where
 * choosing a subcenter refills the village spinner. It then runs the category's query, puts a
 * heading and a record count above the list, and binds the rows through one of three lazy cursor
 * adapters. A single Cursor field is reused by every query, helper and listener, and onDestroy
 * closes whichever cursor it holds last.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import org.norvotro.anmol.R;

/**
 * Activity for the high-risk report lists; the base list activity supplies the ListView that
 * setListAdapter fills and the back and home button handlers overridden below.
 */
public class HighRisk_list extends SuperListActivity {
    private static final String TAG = HighRisk_list.class.getSimpleName();
    Spinner subcenter, village, asha;
    /**
     * Codes looked up from the village and ASHA names the user picks; each stays null until a
     * selection finds a matching database row.
     */
    String village_code, asha_id;
    /**
     * Shared cursor that each query overwrites: spinner listeners, the list helpers and the report
     * switch all assign it. After onCreate it normally holds the list cursor, which onDestroy
     * closes.
     */
    Cursor c;
    TextView duelist_count;
    /**
     * Static, so the last connectivity result is shared by every instance of this activity; it is
     * set in the condition that picks the internet button background.
     */
    static boolean radio_on = false;
    ToggleButton internet_status;
    private DBAdapter mydb;
    /**
     * Report category; it stays -1 when the intent carries no extras, and -1 matches no case in
     * the report switch.
     */
    private int arep_id = -1;

    @Override
    public void onCreate(Bundle icicle) {

        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.due_list_row);
        Log.v(TAG, "********* " + TAG + " *********");
        TextView heading = (TextView) findViewById(R.id.tvheading);
        duelist_count = (TextView) findViewById(R.id.duelist_count);
        heading.setText(getResources().getString(R.string.high_rish_ben));

        // getting intent data
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, so extras without "arep_id" open the
        // high BP list (case 0).
        if (extras != null)
            arep_id = extras.getInt("arep_id");

        internet_status = (ToggleButton) findViewById(R.id.internet_status);

        // The assignment inside the condition stores the connectivity check in radio_on and also
        // chooses the button background: btn_internet2 when connected, btn_internet1 otherwise.
        if ((radio_on = Connectivity.isConnectingToInternet(getApplicationContext()))) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }

        // Singleton database helper shared by every query in this activity; onDestroy closes it.
        mydb = DBAdapter.getInstance(getApplicationContext());

        subcenter = (Spinner) findViewById(R.id.subcenter);
        // Subcenter names for the first spinner; its listener below turns the chosen name back
        // into a code to filter villages.
        List<String> allSubcenters = mydb.getAllSubCentersVillageDetsAll();
        ArrayAdapter<String> subcentersDataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, allSubcenters);
        subcentersDataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subcenter.setAdapter(subcentersDataAdapter);
        // Resolves the chosen subcenter name to its code and rebuilds the village spinner for that
        // code. When no row matches, the code stays "all" and the village list becomes the single
        // entry "All".
        subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                String subscenter_name = parent.getItemAtPosition(position).toString();
                // Reuses the shared cursor field; it is closed right after the code is read, so c
                // holds a closed cursor until the next query.
                c = mydb.getSubcenterCodeVillageDets(subscenter_name);
                String subscenter_code = "all";
                if (c.moveToFirst()) {
                    subscenter_code = c.getString(0);
                }
                c.close();
                List<String> villages = getAllVillageList(subscenter_code);
                ArrayAdapter<String> villageDataAdapter = new ArrayAdapter<String>(
                        HighRisk_list.this, android.R.layout.simple_spinner_item, villages);
                villageDataAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                village.setAdapter(villageDataAdapter);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        ImageView home_screen_capture = (ImageView) findViewById(R.id.home_screen_capture);
        home_screen_capture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Captures the current screen through the shared helper, then confirms with a
                // short toast.
                SuperActivity.takeScreenshot(HighRisk_list.this);
                Toast.makeText(getApplicationContext(), R.string.screen_captured, Toast.LENGTH_SHORT).show();

            }
        });

        village = (Spinner) findViewById(R.id.village);
        // Starting village list before any subcenter is chosen. Only the text "all", in any case,
        // gives the placeholder entry, so this call goes through the database query branch.
        List<String> villages = getAllVillageList("");
        ArrayAdapter<String> villageDataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, villages);
        villageDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        village.setAdapter(villageDataAdapter);

        // Translates the chosen village name into village_code. If the lookup finds no row,
        // village_code keeps its previous value.
        village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                String village_name = parent.getItemAtPosition(position).toString();
                c = mydb.getVillageCode(village_name);
                if (c.moveToFirst()) {
                    village_code = c.getString(c.getColumnIndex("village_code"));
                }
                c.close();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        asha = (Spinner) findViewById(R.id.asha);
        List<String> ashas = getAllAshaList();
        ArrayAdapter<String> ashaDataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, ashas);
        ashaDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        asha.setAdapter(ashaDataAdapter);

        // Same lookup pattern as the village spinner, reading the "asha_code" column into asha_id.
        asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                String asha_name = parent.getItemAtPosition(position).toString();
                c = mydb.getAshaCode(asha_name);
                if (c.moveToFirst()) {
                    asha_id = c.getString(c.getColumnIndex("asha_code"));
                }
                c.close();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Each case runs one category query, sets the matching heading and writes the count line.
        // Values outside 0–16 leave the heading as the default high-risk title and the count text
        // unchanged.
        switch (arep_id) {

            // displaying high bp list
            case 0:
                c = mydb.getHighBPList();
                heading.setText(getResources().getString(R.string.hp));
                // The same getCount() appears twice, so a cursor with 12 rows reads: total label,
                // "12", "of" label, "12", records label.
                duelist_count.setText(getResources().getString(R.string.lb_ab_total) + c.getCount()
                        + getResources().getString(R.string.lb_ab_of) + c.getCount()
                        + getResources().getString(R.string.lb_ab_records));

                break;

            case 1:
                c = mydb.getLowBPList();
                heading.setText(getResources().getString(R.string.lp));
                duelist_count.setText(getResources().getString(R.string.lb_ab_total) + c.getCount()
                        + getResources().getString(R.string.lb_ab_of) + c.getCount()
                        + getResources().getString(R.string.lb_ab_records));
                break;

            case 2:
                c = mydb.getHBList();
                heading.setText(getResources().getString(R.string.Hemoglobin));
                duelist_count.setText(getResources().getString(R.string.lb_ab_total) + c.getCount()
                        + getResources().getString(R.string.lb_ab_of) + c.getCount()
                        + getResources().getString(R.string.lb_ab_records));
                break;

            case 3:
                c = mydb.getWeightList();
                heading.setText(getResources().getString(R.string.Weight));
                duelist_count.setText(getResources().getString(R.string.lb_ab_total) + c.getCount()
                        + getResources().getString(R.string.lb_ab_of) + c.getCount()
                        + getResources().getString(R.string.lb_ab_records));
                break;

            case 4:
                c = mydb.getHRPList();
                heading.setText(getResources().getString(R.string.lb_hrm_hrp_scheduler));
                duelist_count.setText(getResources().getString(R.string.lb_ab_total) + c.getCount()
                        + getResources().getString(R.string.lb_ab_of) + c.getCount()
                        + getResources().getString(R.string.lb_ab_records));
                break;

            case 5:

                c = mydb.getDiabetesList();
                heading.setText(getResources().getString(R.string.hrp_diabetes)); 
                duelist_count.setText(getResources().getString(R.string.lb_ab_total) + c.getCount()
                        + getResources().getString(R.string.lb_ab_of) + c.getCount()
                        + getResources().getString(R.string.lb_ab_records));
                break;
            case 6:

                c = mydb.getBloodTransfusionList();
                heading.setText(getResources().getString(R.string.hrp_blood_transfusion)); 
                duelist_count.setText(getResources().getString(R.string.lb_ab_total) + c.getCount()
                        + getResources().getString(R.string.lb_ab_of) + c.getCount()
                        + getResources().getString(R.string.lb_ab_records));
                break;
            case 7:

                c = mydb.getSickelCellAnaemiaScreeningList();
                heading.setText(getResources().getString(R.string.hrp_sickle_cell_anemia)); 
                duelist_count.setText(getResources().getString(R.string.lb_ab_total) + c.getCount()
                        + getResources().getString(R.string.lb_ab_of) + c.getCount()
                        + getResources().getString(R.string.lb_ab_records));
                break;
            case 8:

                c = mydb.getNeoNatalDeathList();
                heading.setText(getResources().getString(R.string.hrp_neo_natal_death)); 
                duelist_count.setText(getResources().getString(R.string.lb_ab_total) + c.getCount()
                        + getResources().getString(R.string.lb_ab_of) + c.getCount()
                        + getResources().getString(R.string.lb_ab_records));
                break;

            case 9:

                c = mydb.getAgeList();
                heading.setText(getResources().getString(R.string.hrp_age)); 
                duelist_count.setText(getResources().getString(R.string.lb_ab_total) + c.getCount()
                        + getResources().getString(R.string.lb_ab_of) + c.getCount()
                        + getResources().getString(R.string.lb_ab_records));
                break;

            case 10:

                c = mydb.getParaList();
                heading.setText(getResources().getString(R.string.hrp_para)); 
                duelist_count.setText(getResources().getString(R.string.lb_ab_total) + c.getCount()
                        + getResources().getString(R.string.lb_ab_of) + c.getCount()
                        + getResources().getString(R.string.lb_ab_records));
                break;

            case 11:

                c = mydb.getBloodGroupList();
                heading.setText(getResources().getString(R.string.hrp_blood_group)); 
                duelist_count.setText(getResources().getString(R.string.lb_ab_total) + c.getCount()
                        + getResources().getString(R.string.lb_ab_of) + c.getCount()
                        + getResources().getString(R.string.lb_ab_records));
                break;

            case 12:

                c = mydb.getPreviousCerareanList();
                heading.setText(getResources().getString(R.string.hrp_previous_cesarean)); 
                duelist_count.setText(getResources().getString(R.string.lb_ab_total) + c.getCount()
                        + getResources().getString(R.string.lb_ab_of) + c.getCount()
                        + getResources().getString(R.string.lb_ab_records));
                break;

            case 13:
                c = mydb.getAphList();
                heading.setText(getResources().getString(R.string.lb_pc_aph));
                duelist_count.setText(getResources().getString(R.string.lb_ab_total) + c.getCount()
                        + getResources().getString(R.string.lb_ab_of) + c.getCount()
                        + getResources().getString(R.string.lb_ab_records));
                break;

            case 14:
                c = mydb.getCpitList();
                heading.setText(getResources().getString(R.string.lb_pi_cpit_));
                duelist_count.setText(getResources().getString(R.string.lb_ab_total) + c.getCount()
                        + getResources().getString(R.string.lb_ab_of) + c.getCount()
                        + getResources().getString(R.string.lb_ab_records));
                break;

            case 15:
                c = mydb.getmanagedHRPList();
                heading.setText(getResources().getString(R.string.managed_hrp));
                duelist_count.setText(getResources().getString(R.string.lb_ab_total) + c.getCount()
                        + getResources().getString(R.string.lb_ab_of) + c.getCount()
                        + getResources().getString(R.string.lb_ab_records));
                break;

            case 16: // HRI list
                c = mydb.getHriList();
                heading.setText(getResources().getString(R.string.lb_hri));
                duelist_count.setText(getResources().getString(R.string.lb_ab_total) + c.getCount()
                        + getResources().getString(R.string.lb_ab_of) + c.getCount()
                        + getResources().getString(R.string.lb_ab_records));
                break;

        }

        // Hands the report cursor to the activity so its lifecycle follows the activity's.
        startManagingCursor(c);

        // Cursor columns bound to row views in order: "_id" to the serial number, "name" to the
        // name field, "edd" to the due-date field. Cursor adapters need an "_id" column in the
        // query.
        String[] from = new String[] { "_id", "name", "edd" };

        // Must stay the same length and order as "from", because each view id receives the column
        // at the same index.
        int[] to = new int[] { R.id.slno, R.id.name_entry, R.id.edd_entry };

        // For 4, 15 and 16 the list is queried a second time, and the adapter gets this fresh
        // cursor. The cursor from the switch only fed the heading and count; this one is managed
        // as well.
        if (arep_id == 4) {
            c = mydb.getHRPList();
            startManagingCursor(c);
            // HRP scheduler rows use their own row layout and adapter; case 15 reuses this same
            // adapter and layout for the managed-HRP list.
            LazyCursorAdapterHRP adapterHRP = new LazyCursorAdapterHRP(this,
                    R.layout.hrp_scheduler_row_list, c, from, to);
            setListAdapter(adapterHRP);

        } else if (arep_id == 15) {
            c = mydb.getmanagedHRPList();
            startManagingCursor(c);
            LazyCursorAdapterHRP adapterHRP = new LazyCursorAdapterHRP(this,
                    R.layout.hrp_scheduler_row_list, c, from, to);

            setListAdapter(adapterHRP);
        } else if (arep_id == 16) {

            c = mydb.getHriList();
            startManagingCursor(c);
            // HRI rows have a separate adapter and row layout (list_row_hri).
            LazyCursorAdapterHRI adapterHRI = new LazyCursorAdapterHRI(this, R.layout.list_row_hri,
                    c, from, to);
            setListAdapter(adapterHRI);
        } else {

            // All remaining categories share the generic high-risk adapter and list_row layout,
            // bound to the cursor from the switch.
            LazyCursorAdapterHighRisk adapter = new LazyCursorAdapterHighRisk(this,
                    R.layout.list_row, c, from, to);
            setListAdapter(adapter);

            ListView lv = (ListView) findViewById(android.R.id.list);
            // Rows in the generic list accept clicks, but the handler does nothing.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position,
                                        long id) {
                }

            });
        }

    }

    @Override
    public void onDestroy() {

        // Closes only the cursor currently in the shared field. The null check covers a destroy
        // that happens before any query has assigned it.
        if(c!=null)c.close();
        // Closes the shared database helper before the superclass teardown.
        mydb.close();
        super.onDestroy();
    }

    /**
     * Builds the village names for a spinner. The argument is compared with "all" and passed to
     * the village query; the subcenter listener passes a subcenter code here, not a name.
     */
    public List<String> getAllVillageList(String subscenter_name) {
        List<String> village_list = new ArrayList<String>();
        // equalsIgnoreCase means "All" and "ALL" also take the placeholder branch. A null argument
        // would throw here.
        if (!subscenter_name.equalsIgnoreCase("all")) {
            c = mydb.getSelectVillageNewVillageDets(subscenter_name);
            // The do/while loop runs only after moveToFirst succeeds, so an empty result gives an
            // empty list instead of an error.
            if (c.moveToFirst()) {
                do {
                    village_list.add(c.getString(c.getColumnIndex("village_name")));
                } while (c.moveToNext());
            }
            c.close();
        } else {
            // A single "All" entry stands in for the unfiltered village choice.
            village_list.add("All");
        }
        return village_list;
    }
    
    /**
     * Collects every ASHA name from getSelectAsha in cursor order for the ASHA spinner, and closes
     * the shared cursor before returning.
     */
    public List<String> getAllAshaList() {
        List<String> asha_list = new ArrayList<String>();
        c = mydb.getSelectAsha();
        if (c.moveToFirst()) {
            do {
                asha_list.add(c.getString(c.getColumnIndex("asha_name")));
            } while (c.moveToNext());
        }
        c.close();
        return asha_list;
    }

    /**
     * back button click event
     */
    @Override
    public void Pback(View view) {
        // Ends only this screen, returning to the activity below it in the back stack.
        finish();
    }

    /**
     * home button click event
     */
    @Override
    public void Phome(View view) {
        // The "finish_all" extra is passed on to Home, which decides how to react to it.
        Intent intent = new Intent(getApplicationContext(), Home.class);
        intent.putExtra("finish_all", true);
        // CLEAR_TOP removes the activities above an existing Home in the task, and SINGLE_TOP
        // delivers this intent to that Home instance instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
