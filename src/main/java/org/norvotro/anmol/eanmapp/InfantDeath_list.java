/*
 * Lists infant death records from the local database in a scrolling list, with spinners to filter
 * by subcenter, village, ASHA and financial year, a text search and an alphabetical sort.
 * Selecting a subcenter rebuilds the village spinner's entries. Choosing a village or a year,
 * running a search or sorting each runs a new query, swaps in a fresh LazyCursorAdapterInfantDeath
 * and rewrites the record count. The field c is a scratch cursor shared by the listeners and both
 * list helpers. onResume restores the full unfiltered list and refreshes the network indicator
 * each time the screen returns.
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
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.norvotro.anmol.R;

public class InfantDeath_list extends SuperListActivity {




    /**
     * Scratch cursor reassigned by the subcenter, village and ASHA listeners and by both list
     * helpers; onDestroy closes only whichever cursor it holds last.
     */
    Cursor c;
    private DBAdapter mydb;
    private static final String TAG = InfantDeath_list.class.getSimpleName();
    Spinner subcenter, asha, year,village;
    EditText search;

    ImageView atozsort, Search_image;
    /**
     * Filter state written by the spinner listeners; an empty village_code means no village filter
     * when the list is queried.
     */
    String  subcenter1, healthfacility_code, healthsubfacility_code, village_code, asha_id1;
    TextView total_record;
    /**
     * Static, so every instance of this screen shares it; it is recomputed in both onCreate and
     * onResume before the toggle's background is chosen.
     */
    static boolean radio_on = false;
    ToggleButton internet_status;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.anc_list);
        Log.v(TAG, "********* " + TAG + " *********");

        mydb = DBAdapter.getInstance(getApplicationContext());

        Bundle extras2 = getIntent().getExtras();

        if (extras2 != null) {
            extras2.getString("arep_id");
            extras2.getString("state_code");
            extras2.getString("district_code");
            extras2.getString("healthblock_code");
            extras2.getString("healthfacility_code");
            extras2.getString("healthsubfacility_code");
            extras2.getString("taluka_code");
            extras2.getString("anm_id");
            extras2.getString("subcenter");
            extras2.getString("HealthFacility_Type");

        }

        Search_image = (ImageView) findViewById(R.id.search_button);
        search = (EditText) findViewById(R.id.search);

        subcenter = (Spinner) findViewById(R.id.subcenter);

        List<String> subcentername_list = mydb.getAllSubCentersVillageDetsAll();

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, subcentername_list);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subcenter.setAdapter(dataAdapter2);
        // The first lookup sets the subfacility code from a named column, then a second lookup
        // overwrites it from column 0 when it finds a row. If that second lookup finds nothing,
        // the local code stays "all", and the village spinner shows just "All".
        subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                c = mydb.getSubcenterCode(item);
                if (c.moveToFirst()) {
                    healthsubfacility_code = c.getString(c.getColumnIndex("HealthSubFacility_Code"));
                    subcenter1 = item;
                }
                c = mydb.getSubcenterCodeVillageDets(item);
                String healthsubfacilitycode = "all";
                if (c.moveToFirst()) {
                    healthsubfacilitycode = c.getString(0);

                    healthsubfacility_code = c.getString(0);
                    subcenter1 = item;
                }

                // This uses the village spinner, which is looked up further down in onCreate, so
                // it depends on that lookup having run before this callback first fires.
                List<String> village_list = getAllVillageList(healthsubfacilitycode);

                // Creating adapter for spinner
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(InfantDeath_list.this, android.R.layout.simple_spinner_item, village_list);

                // Drop down layout style - list view with radio button
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // attaching data adapter to spinner
                village.setAdapter(dataAdapter);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        village = (Spinner) findViewById(R.id.village);

        // An empty code does not match "all", so this starting list comes from the database query
        // rather than the single "All" entry.
        List<String> village_list = getAllVillageList("");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, village_list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        village.setAdapter(dataAdapter);
        village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                c = mydb.getVillageCode(item);


                // "All", in any letter case, clears the village filter. For any other name with no
                // matching row, village_code keeps its previous value, so the list stays filtered
                // by the last village found.
                if (item.equalsIgnoreCase("All")) {
                    village_code = "";

                } else {
                    if (c.moveToFirst()) {
                        village_code = c.getString(c.getColumnIndex("village_code"));
                        healthfacility_code = mydb.getHealthFacilityCode(village_code);
                    }
                }


                Cursor cursorImmunisation = mydb.getInfantDeathList1(village_code);

                String[] from = new String[]{"hname", "name", "_id"};
                int[] to = new int[]{R.id.name_entry, R.id.edd_entry, R.id.slno};
                LazyCursorAdapterInfantDeath cursorAdapter = new LazyCursorAdapterInfantDeath(InfantDeath_list.this, R.layout.item_item_row, cursorImmunisation, from, to);
                setListAdapter(cursorAdapter);
                // Both numbers in the label come from the same cursor count, so 12 rows would read
                // as total 12 of 12.
                total_record.setText(getResources().getString(R.string.lb_ab_total) + cursorImmunisation.getCount() + getResources().getString(R.string.lb_ab_of) + cursorImmunisation.getCount() + getResources().getString(R.string.lb_ab_records));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        asha = (Spinner) findViewById(R.id.asha);

        List<String> asha_list1 = getAllAshaList();
        // Passing the names through a LinkedHashSet drops repeated names and keeps first-seen
        // order, so [A, B, A] becomes [A, B].
        ArrayList<String> asha_list = new ArrayList<String>(new LinkedHashSet<String>(asha_list1));

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapterash = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, asha_list);
        dataAdapterash.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        asha.setAdapter(dataAdapterash);
        asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String item = parent.getItemAtPosition(position).toString();
                c = mydb.getAshaCode(item);
                if (c.moveToFirst()) {
                    asha_id1 = c.getString(c.getColumnIndex("asha_code"));
                }
                // This listener closes its cursor as soon as it has read the code, so c no longer
                // holds an open cursor after it.
                c.close();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Check if device is online or not and making toggle accordingly
        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        // Check if the device has connected to the network.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        // btn_internet2 marks the device as online and btn_internet1 as offline. The same check
        // runs again in onResume.
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }

        TextView x = (TextView) findViewById(R.id.tvheading);
        x.setText(getResources().getString(R.string.infant_deathlist));

        // The listeners above call setText on this view, but only when they fire later, after this
        // lookup has run.
        total_record = (TextView) findViewById(R.id.total_record);

        mydb = DBAdapter.getInstance(getApplicationContext());
        // The first list has no filter, and the count label is not set here. It is filled only
        // once a filter, search or sort runs.
        final Cursor cursor = mydb.getInfantDeathList();
        String[] from = new String[]{"hname", "name", "_id"};
        int[] to = new int[]{R.id.name_entry, R.id.edd_entry, R.id.slno};
        LazyCursorAdapterInfantDeath ca = new LazyCursorAdapterInfantDeath(this, R.layout.item_item_row, cursor, from, to);

        setListAdapter(ca);


        atozsort = (ImageView) findViewById(R.id.atozsort);
        atozsort.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The sorted list reuses the from and to mappings declared in onCreate, which the
                // anonymous listener captures.
                final Cursor cursor = mydb.getInfantDeathListAlpha();
                total_record.setText(getResources().getString(R.string.lb_ab_total) + cursor.getCount() + getResources().getString(R.string.lb_ab_of) + cursor.getCount() + getResources().getString(R.string.lb_ab_records));

                LazyCursorAdapterInfantDeath ca = new LazyCursorAdapterInfantDeath(InfantDeath_list.this, R.layout.item_item_row, cursor, from, to);
                setListAdapter(ca);


            }
        });


        Search_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The search box text is passed as typed, including when it is empty, and the
                // count label follows the number of rows returned.
                Cursor cursor1 = mydb.getInfantDeathListCustom(search.getText().toString());

                total_record.setText(getResources().getString(R.string.lb_ab_total) + cursor1.getCount() + getResources().getString(R.string.lb_ab_of) + cursor1.getCount() + getResources().getString(R.string.lb_ab_records));

                LazyCursorAdapterInfantDeath ca = new LazyCursorAdapterInfantDeath(InfantDeath_list.this, R.layout.item_item_row, cursor1, from, to);
                setListAdapter(ca);


            }
        });

        ListView lv = (ListView) findViewById(android.R.id.list);


        year = (Spinner) findViewById(R.id.year);
        List<String> year1 = AppUtils.getFinancialYearList();

        ArrayAdapter<String> dataAdapterYear = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, year1);
        dataAdapterYear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        year.setAdapter(dataAdapterYear);
        year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();

                // The spinner's "All" entry becomes an empty year, the same way the village
                // listener turns "All" into an empty code.
                if (item.equalsIgnoreCase("All")) {
                    item = "";
                }

                Cursor ANCRegList = mydb.getInfantDeathList_ForYear(item);
                String[] from = new String[]{"hname", "name", "_id"};
                int[] to = new int[]{R.id.name_entry, R.id.edd_entry, R.id.slno};

                // The count comes from two further calls to the same year query rather than from
                // ANCRegList. It matches the listed rows only while the data stays unchanged
                // between those calls.
                total_record.setText(getResources().getString(R.string.lb_ab_total) + mydb.getInfantDeathList_ForYear(item).getCount() + getResources().getString(R.string.lb_ab_of) + mydb.getInfantDeathList_ForYear(item).getCount() + getResources().getString(R.string.lb_ab_records));

                LazyCursorAdapterInfantDeath cursorAdapter = new LazyCursorAdapterInfantDeath(InfantDeath_list.this, R.layout.item_item_row, ANCRegList, from, to);
                setListAdapter(cursorAdapter);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * The last cursor held in c and the database adapter are closed before the superclass
     * teardown. Cursors that were replaced in c earlier are not closed here.
     */
    @Override
    public void onDestroy() {
        if (c != null)
            c.close();

        mydb.close();
        super.onDestroy();
    }

    /**
     * This also runs straight after onCreate, so on first launch the full list is built twice. On
     * every return it replaces any filtered, searched or sorted list with the full one, while the
     * spinners keep their shown selection.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Check if device is online or not and making toggle accordingly

        // Check if the device has connected to the network.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }

        mydb = DBAdapter.getInstance(getApplicationContext());
        final Cursor cursor = mydb.getInfantDeathList();
        String[] from = new String[]{"hname", "name", "_id"};
        int[] to = new int[]{R.id.name_entry, R.id.edd_entry, R.id.slno};
        LazyCursorAdapterInfantDeath ca = new LazyCursorAdapterInfantDeath(this, R.layout.item_item_row, cursor, from, to);

        setListAdapter(ca);


    }


    /**
     * A code equal to "all" in any case gives the single entry "All" with no query. Any other code
     * gives village names in cursor order, or an empty list when no rows match. The cursor is left
     * in c.
     */
    public List<String> getAllVillageList(String healthsubfacility_code) {
        List<String> labels = new ArrayList<String>();

        if (!healthsubfacility_code.equalsIgnoreCase("all")) {
            c = mydb.getSelectVillageNewVillageDets(healthsubfacility_code);
            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                do {
                    labels.add(c.getString(c.getColumnIndex("village_name")));
                } while (c.moveToNext());
            }
        } else {
            labels.add("All");
        }
        return labels;
    }


    /**
     * Returns ASHA names in cursor order with duplicates kept; onCreate removes the repeats. The
     * cursor stays in c.
     */
    public List<String> getAllAshaList() {
        List<String> labels = new ArrayList<String>();

        c = mydb.getSelectAsha();
        if (c.moveToFirst()) {
            do {
                labels.add(c.getString(c.getColumnIndex("asha_name")));
            } while (c.moveToNext());
        }
        return labels;
    }

    @Override
    public void Pback(View view) {
        finish();
    }

    @Override
    public void Phome(View view) {
        // CLEAR_TOP with SINGLE_TOP brings an existing Home on the back stack to the front,
        // removing the activities above it, instead of creating a new one. The finish_all extra
        // travels with the intent for Home to read.
        Intent i = new Intent(getApplicationContext(), Home.class);
        i.putExtra("finish_all", true);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }
}
