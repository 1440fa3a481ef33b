/*
 * Shows infant records from the local database in a list that the user can filter, sort and
 * search, and opens a detail screen for the tapped row. Each of the subcenter, village and year
 * spinners, the A–Z button and the search button runs a fresh query. Each passes the resulting
 * cursor to setInfantAdapter, which swaps the list adapter and closes the previous list cursor.
 * The field c is a single lookup cursor shared by the spinner listeners and the two list-building
 * helpers: each reassignment closes the one before, and onDestroy closes the last. onResume
 * reloads the unfiltered list, so returning to the screen replaces any filtered view. rep_ind from
 * the launching intent decides where a tap leads: 1 goes to Child_reg, any other value to
 * InfantVisit.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.norvotro.anmol.R;

public class Infant_List extends SuperListActivity {


    private static final String TAG = Infant_List.class.getSimpleName();
    private DBAdapter mydb;
    /**
     * Shared lookup cursor. Every method here that reassigns it closes the previous cursor first,
     * so at most one lookup cursor stays open through this field.
     */
    Cursor c;
    /**
     * Cursor behind the adapter currently on the list. It is kept so the next setInfantAdapter
     * call and onDestroy can close it.
     */
    private Cursor listCursor;
    ListView lst;
    TextView total_record;
    EditText search;
    ImageView atozsort, search_button;
    Spinner asha, village, year,subcenter;
    /**
     * Holds the village filter chosen in the spinner, with an empty string for All. The
     * registration path of a row tap also overwrites it with the tapped row's code.
     */
    String village_code;
    String subcenter1;
    /**
     * Stays -1 when the launching intent has no extras. If extras exist but lack the key, getInt
     * yields 0, which also leads to InfantVisit.
     */
    int rep_ind = -1;
    String language;
    String asha_id1, healthsubfacility_code, healthfacility_code;

    /**
     * Static, so one value is shared by all instances. It is refreshed from Connectivity in
     * onCreate and again in onResume.
     */
    static boolean radio_on = false;
    ToggleButton internet_status;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.anc_list);
        Log.v(TAG, "********* " + TAG + " *********");


        mydb = DBAdapter.getInstance(getApplicationContext());
        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        // The result only selects the toggle's background drawable; the toggle's checked state is
        // not touched.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }

        TextView tv = (TextView) findViewById(R.id.tvheading);
        tv.setText(getResources().getString(R.string.infant_info));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            rep_ind = bundle.getInt("rep_ind");
            subcenter1 = bundle.getString("subcenter");
            language = bundle.getString("language");
        }


        subcenter = (Spinner) findViewById(R.id.subcenter);
        // The subcenter spinner is filled from the database before the village spinner exists; its
        // listener refers to village, which is assigned a few lines below.
        List<String> list_subcenter = mydb.getAllSubCentersVillageDetsAll();
        ArrayAdapter<String> dataAdapter_subCenter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list_subcenter);
        dataAdapter_subCenter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subcenter.setAdapter(dataAdapter_subCenter);
        // Spinner click listener
        subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                String txt = parent.getItemAtPosition(position).toString();
                subcenter1 = txt;
                if (c != null) c.close();
                // Looks up the code for the chosen subcenter name using the shared cursor, which
                // is closed first to avoid leaking the previous lookup.
                c = mydb.getSubcenterCodeVillageDets(txt);
                String subcenter_code = "";
                if (c.moveToFirst()) {
                    subcenter_code = c.getString(0);
                    subcenter1=txt;
                } else {
                    // A name with no matching code row falls back to "all". getAllVillageList
                    // turns that into the single entry All, so the village spinner still has an
                    // item.
                    subcenter_code = "all";
                }
                List<String> list_village = getAllVillageList(subcenter_code);
                ArrayAdapter<String> dataAdapter_village = new ArrayAdapter<>(Infant_List.this,
                        android.R.layout.simple_spinner_item, list_village);
                dataAdapter_village.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                village.setAdapter(dataAdapter_village);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        village = (Spinner) findViewById(R.id.village);
        // An empty code is not "all", so this queries villages for an empty subcenter code. The
        // subcenter listener then rebuilds this list whenever a subcenter is selected.
        List<String> list_village = getAllVillageList("");
        ArrayAdapter<String> dataAdapter_village = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list_village);
        dataAdapter_village.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        village.setAdapter(dataAdapter_village);
        // Spinner click listener
        village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                String txt = parent.getItemAtPosition(position).toString();
                if (c != null) c.close();
                c = mydb.getVillageCode(txt);
                // All is tested before the lookup cursor is read, so for All the village code
                // becomes empty whatever getVillageCode returned.
                if (txt.equalsIgnoreCase("All")) {
                    village_code = "";
                } else {
                    if (c.moveToFirst()) {
                        village_code = c.getString(c.getColumnIndex("village_code"));
                    }
                }
                // The new cursor is handed to setInfantAdapter, which takes ownership and closes
                // the cursor of the list it replaces.
                Cursor infantCursor = mydb.getAllInfantList1(village_code);
                String[] displayFields = new String[]{"hname", "name", "_id"};
                LazyCursorAdapterInfantReg customAdapter = new LazyCursorAdapterInfantReg(Infant_List.this, R.layout.list_row, infantCursor, displayFields, new int[]{R.id.name_entry, R.id.edd_entry, R.id.slno});
                setInfantAdapter(customAdapter, infantCursor);
                total_record.setText(getResources().getString(R.string.tot) + infantCursor.getCount() + getResources().getString(R.string.of)
                        + infantCursor.getCount() + getResources().getString(R.string.reco));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        asha = (Spinner) findViewById(R.id.asha);
        List<String> list = getAllAshaList();
        // LinkedHashSet drops repeated names while keeping first-seen order; for example, [A, B,
        // A] becomes [A, B].
        LinkedHashSet<String> hashSet = new LinkedHashSet<String>(list);
        ArrayList<String> listWithoutDuplicates = new ArrayList<String>(hashSet);
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listWithoutDuplicates);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        asha.setAdapter(countryAdapter);


        asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                String txt = parent.getItemAtPosition(position).toString();
                if (c != null) c.close();
                c = mydb.getAshaCode(txt);
                if (c.moveToFirst()) {
                    // Only stored when the lookup returns a row; otherwise asha_id1 keeps its
                    // previous value.
                    asha_id1 = c.getString(c.getColumnIndex("asha_code"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        total_record = (TextView) findViewById(R.id.total_record);
        search = (EditText) findViewById(R.id.search);

        mydb = DBAdapter.getInstance(getApplicationContext());
        // Initial unfiltered list, bound before the buttons and year spinner are wired. The from
        // and to arrays are final so the click listeners below can reuse the same column-to-view
        // mapping.
        Cursor infantCursor = mydb.getAllInfantList();

        final String[] from = new String[]{"hname", "name", "_id"};
        final int[] to = new int[]{R.id.name_entry, R.id.edd_entry, R.id.slno};
        LazyCursorAdapterInfantReg adapters = new LazyCursorAdapterInfantReg(this, R.layout.list_row, infantCursor, from, to);
        setInfantAdapter(adapters, infantCursor);


        atozsort = (ImageView) findViewById(R.id.atozsort);
        atozsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local cursor hides the field c; it is closed when the list is replaced or destroyed.
                Cursor c = mydb.getAllInfantListAlpha();
                total_record.setText(getResources().getString(R.string.lb_ab_total) + c.getCount() + getResources().getString(R.string.lb_ab_of) + c.getCount() + getResources().getString(R.string.lb_ab_records));
                LazyCursorAdapterInfantReg adapter = new LazyCursorAdapterInfantReg(Infant_List.this, R.layout.list_row, c, from, to);
                setInfantAdapter(adapter, c);
            }

        });


        search_button = (ImageView) findViewById(R.id.search_button);
        search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String search_txt = search.getText().toString();
                // The raw search text goes straight to getAllInfantListCustom; an empty box is
                // passed as an empty string.
                Cursor c = mydb.getAllInfantListCustom(search_txt);
                total_record.setText(getResources().getString(R.string.lb_ab_total) + c.getCount() + getResources().getString(R.string.lb_ab_of) + c.getCount() + getResources().getString(R.string.lb_ab_records));
                LazyCursorAdapterInfantReg adapter = new LazyCursorAdapterInfantReg(Infant_List.this, R.layout.list_row, c, from, to);
                setInfantAdapter(adapter, c);
            }
        });

        lst = (ListView) findViewById(android.R.id.list);

        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //  Get the cursor, positioned to the corresponding row in the result set
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);

                // The adapter item is the list cursor moved to the tapped row, so every column
                // read below comes from that row. A value of "1" (compared ignoring case) only
                // shows an alert and opens nothing.
                String deleteFromServer_ind = cursor.getString(cursor.getColumnIndex("Deleted_From_Server"));


                if (deleteFromServer_ind.equalsIgnoreCase("1")) {
                    AppUtils.showAlertDialog(Infant_List.this, getString(R.string.record_deleted_from_Server));
                } else {

                    // Registration path: the row's identity and contact fields are copied into
                    // extras for Child_reg.
                    if (rep_ind == 1)
                    {

                        Intent i = new Intent(getApplicationContext(), Child_reg.class);
                        long k = cursor.getLong(cursor.getColumnIndex("_id"));
                        String row_id = cursor.getString(cursor.getColumnIndex("row_id"));
                        String dum_ec_no = cursor.getString(cursor.getColumnIndex("ec_no"));
                        String asha_id = cursor.getString(cursor.getColumnIndex("asha_id"));
                        String mname = cursor.getString(cursor.getColumnIndex("name"));
                        String hname = cursor.getString(cursor.getColumnIndex("hname"));
                        String hno = cursor.getString(cursor.getColumnIndex("mobile"));
                        String dob = cursor.getString(cursor.getColumnIndex("dob"));

                        String case_no = cursor.getString(cursor.getColumnIndex("case_no"));
                        Integer infant_no = cursor.getInt(cursor.getColumnIndex("infant_no"));

                        // Shows the row's ec_no and hname as quick feedback before the screen
                        // opens.
                        Toast.makeText(getApplicationContext(), dum_ec_no + " " + hname, Toast.LENGTH_SHORT).show();
                        i.putExtra("row_id", row_id);
                        i.putExtra("asha_id", asha_id);
                        i.putExtra("_id", k);
                        i.putExtra("infant_no", infant_no);
                        i.putExtra("name", mname);
                        i.putExtra("hname", hname);
                        i.putExtra("dob", dob);
                        i.putExtra("mobile", hno);
                        i.putExtra("ec", dum_ec_no);
                        // If a lookup here throws, the stack trace is printed and the fields keep
                        // whatever they held before. That may be a value from an earlier tap or
                        // spinner choice, and it is sent anyway.
                        try {

                            village_code = cursor.getString(cursor.getColumnIndex("village_code"));  // village code
                            healthfacility_code = mydb.getHealthFacilityCode(village_code);
                            healthsubfacility_code = cursor.getString(cursor.getColumnIndex("healthsubfacility_code"));
                            // The subcenter comes from the row's own codes, as on the visit path,
                            // whatever was passed in or chosen in the spinner.
                            subcenter1 = mydb.getSubCenterNameFromSubFacilityCode(healthsubfacility_code, village_code);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        i.putExtra("subcenter", subcenter1);
                        i.putExtra("healthfacility_code", healthfacility_code);
                        i.putExtra("healthsubfacility_code", healthsubfacility_code);
                        i.putExtra("village_code", village_code);
                        i.putExtra("case_no", case_no);

                        startActivity(i);

                    } else {
                        // Visit path: passes the keys InfantVisit needs plus the language received
                        // from the launching intent.
                        Intent i = new Intent(getApplicationContext(), InfantVisit.class);
                        long k = cursor.getLong(cursor.getColumnIndex("_id"));  // infant key
                        String row_id = cursor.getString(cursor.getColumnIndex("row_id"));

                        long ec_no = cursor.getLong(cursor.getColumnIndex("ec_no"));
                        String asha_id = cursor.getString(cursor.getColumnIndex("asha_id"));
                        Integer infant_no = cursor.getInt(cursor.getColumnIndex("infant_no"));

                        i.putExtra("row_id", row_id);
                        i.putExtra("asha_id", asha_id);
                        i.putExtra("_id", k);

                        i.putExtra("infant_no", infant_no);
                        i.putExtra("language", language);

                        // values not read before a failure stay empty
                        String infant_village_code = "";
                        String infant_healthfacility_code = "";
                        String infant_healthsubfacility_code = "";
                        String infant_subcenter = "";
                        // Unlike the registration path, these are locals reset on each tap, so a
                        // failure sends empty strings rather than values from an earlier tap.
                        try {

                            infant_village_code = cursor.getString(cursor.getColumnIndex("village_code"));  // village code
                            infant_healthfacility_code = mydb.getHealthFacilityCode(infant_village_code);
                            infant_healthsubfacility_code = cursor.getString(cursor.getColumnIndex("healthsubfacility_code"));
                            infant_subcenter = mydb.getSubCenterNameFromSubFacilityCode(infant_healthsubfacility_code, infant_village_code);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        i.putExtra("subcenter", infant_subcenter);
                        i.putExtra("healthfacility_code", infant_healthfacility_code);
                        i.putExtra("healthsubfacility_code", infant_healthsubfacility_code);
                        i.putExtra("village_code", infant_village_code);
                        // Logs the infant number and row key at error level so they show up in
                        // logcat alongside the launch.
                        Log.e("infant_no", "" + infant_no);
                        Log.e("key_id", "" + k);
                        startActivity(i);
                    }
                }

            }
        });


        year = (Spinner) findViewById(R.id.year);
        // AppUtils supplies the year entries; All among them is mapped to an empty string below.
        List<String> financial_year_list = AppUtils.getFinancialYearList();
        ArrayAdapter<String> financial_year_Adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, financial_year_list);
        financial_year_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        year.setAdapter(financial_year_Adapter);
        // Spinner click listener
        year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                String txt = parent.getItemAtPosition(position).toString();
                // An empty year string is what getAllInfantList_ForYear receives for All.
                if (txt.equalsIgnoreCase("All")) {//this code is for show all data
                    txt = "";
                }
                Cursor yearCursor = mydb.getAllInfantList_ForYear(txt);
                total_record.setText(getResources().getString(R.string.lb_ab_total) + yearCursor.getCount() + getResources().getString(R.string.lb_ab_of) + yearCursor.getCount() + getResources().getString(R.string.lb_ab_records));
                LazyCursorAdapterInfantReg adapter1 = new LazyCursorAdapterInfantReg(Infant_List.this, R.layout.list_row, yearCursor, from, to);
                setInfantAdapter(adapter1, yearCursor);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


    }

    /**
     * Closes the cursor last stored in c and the cursor behind the current list adapter.
     */
    public void onDestroy() {

        if (c != null)
            c.close();
        if (listCursor != null)
            listCursor.close();
        // The adapter came from DBAdapter.getInstance, so it is closed only after both cursors
        // have been released.
        mydb.close();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the connectivity indicator each time the screen returns to the foreground.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
        // Open the database connection.
        mydb = DBAdapter.getInstance(getApplicationContext());

        // Get the rows.
        Cursor infantCursor = mydb.getAllInfantList();

        // Both counts in the label come from the same getCount call on the unfiltered cursor.
        total_record.setText(getResources().getString(R.string.lb_ab_total) + infantCursor.getCount() + getResources().getString(R.string.lb_ab_of) + infantCursor.getCount() + getResources().getString(R.string.lb_ab_records));
        // Bind the rows to the ListActivity.
        final String[] from = new String[]{"hname", "name", "_id"};
        final int[] to = new int[]{R.id.name_entry, R.id.edd_entry, R.id.slno};
        LazyCursorAdapterInfantReg adapter = new LazyCursorAdapterInfantReg(this, R.layout.list_row, infantCursor, from, to);
        setInfantAdapter(adapter, infantCursor);
    }

    /**
     * Binds a new adapter and takes ownership of its cursor. The new adapter is set before the old
     * cursor is closed, so the list never points at a closed cursor.
     */
    private void setInfantAdapter(LazyCursorAdapterInfantReg adapter, Cursor cursor) {
        setListAdapter(adapter);
        // Guards against closing a cursor that is being re-bound: passing the same cursor object
        // twice leaves it open.
        if (listCursor != null && listCursor != cursor) {
            listCursor.close();
        }
        listCursor = cursor;
    }

    /**
     * Returns village names for a subcenter code, or just ["All"] when the code is "all" in any
     * letter case. A code with no villages yields an empty list. The names are copied into the
     * list, so the shared cursor can be closed on the next lookup.
     */
    public List<String> getAllVillageList(String subcent_code) {
        List<String> list = new ArrayList<String>();
        if (subcent_code.equalsIgnoreCase("all")) {
            list.add("All");
        } else {
            if (c != null) c.close();
            c = mydb.getSelectVillageNewVillageDets(subcent_code);
            if (c.moveToFirst()) {
                do {
                    list.add(c.getString(c.getColumnIndex("village_name")));
                } while (c.moveToNext());
            }
        }
        return list;
    }

    /**
     * Collects every asha_name row in query order, duplicates included; onCreate removes the
     * duplicates. Uses the shared cursor, closing any earlier lookup first.
     */
    public List<String> getAllAshaList() {
        List<String> list = new ArrayList<String>();
        if (c != null) c.close();
        c = mydb.getSelectAsha();
        if (c.moveToFirst()) {
            do {
                list.add(c.getString(c.getColumnIndex("asha_name")));
            } while (c.moveToNext());
        }
        return list;
    }


    @Override
    public void Pback(View view) {
        finish();
    }

    @Override
    public void Phome(View view) {

        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing Home and delivers
        // this intent to it. The finish_all extra is passed along for Home to read.
        Intent intent_chw_home = new Intent(getApplicationContext(), Home.class);
        intent_chw_home.putExtra("finish_all", true);
        intent_chw_home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent_chw_home);

    }
}
