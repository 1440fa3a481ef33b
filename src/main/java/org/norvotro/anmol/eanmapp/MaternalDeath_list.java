/*
 * Shows maternal death records from DBAdapter and lets the user narrow them by subcenter, village,
 * year or typed text, or sort them alphabetically. Each filter queries the database for a new
 * cursor and wraps it in a row adapter bound to the same three columns. It installs that adapter,
 * then hands the cursor to swapListCursor, which closes the one it replaces. The subcenter spinner
 * refills the village spinner, and the village spinner reloads the list. The code lookups behind
 * the spinners share the cursor field c, and onResume reloads the full unfiltered list each time
 * the screen returns.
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

public class MaternalDeath_list extends SuperListActivity {
    private static final String TAG = MaternalDeath_list.class.getSimpleName();
    private DBAdapter mydb;
    EditText search;
    ImageView atozsort;
    /**
     * Static, so the latest connectivity result is shared by every instance of this screen; here
     * it only picks the internet_status background.
     */
    static boolean radio_on = false;
    ToggleButton internet_status;
    TextView total_record;
    Spinner village;
    Spinner asha;
    Spinner subcenter;
    ImageView Search_image;
    Spinner year;
    String village_code;
    String asha_id1;
    String subcenter1;
    /**
     * Scratch cursor shared by the spinner listeners and the village and ASHA list helpers; each
     * listener closes the previous value before reassigning it, and onDestroy closes the last one.
     */
    Cursor c;
    /**
     * Cursor that currently backs the list adapter; only swapListCursor replaces it, and it closes
     * the old one when it does.
     */
    private Cursor listCursor;
    String healthfacility_code;
    String healthsubfacility_code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.anc_list);
        Log.v(TAG, "********* " + TAG + " *********");

        mydb = DBAdapter.getInstance(getApplicationContext());
        Bundle bun = getIntent().getExtras();

        if (bun != null) {
            String arep_id = bun.getString("arep_id");
            String state = bun.getString("state_code");
            String district = bun.getString("district_code");
            String blockId = bun.getString("healthblock_code");
            String facilityId = bun.getString("healthfacility_code");
            String subcenterId = bun.getString("healthsubfacility_code");
            String talukaId = bun.getString("taluka_code");
            String anmId = bun.getString("anm_id");
            String subcenterType = bun.getString("subcenter");
            String HealthFacility_Type = bun.getString("HealthFacility_Type");
        }

        Search_image = (ImageView) findViewById(R.id.search_button);

        search = (EditText) findViewById(R.id.search);

        subcenter = (Spinner) findViewById(R.id.subcenter);
        List<String> subcenterlist = mydb.getAllSubCentersVillageDetsAll();
        ArrayAdapter<String> subcenterdataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, subcenterlist);
        subcenterdataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subcenter.setAdapter(subcenterdataAdapter);
        // A Spinner also reports its initial selection once layout completes, so this listener
        // runs for the first subcenter without any user action.
        subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                       long id) {
                String item = arg0.getItemAtPosition(position).toString();
                if (c != null) {
                    c.close();
                }
                // First lookup takes the code from the HealthSubFacility_Code column; if the name
                // matches no row, both fields keep their previous values.
                c = mydb.getSubcenterCode(item);
                if (c.moveToFirst()) {
                    healthsubfacility_code = c.getString(c.getColumnIndex("HealthSubFacility_Code"));
                    subcenter1 = item;
                }
                c.close();
                // Second lookup overrides healthsubfacility_code with column 0 of its first row
                // and also uses that same value as the key for the village list.
                c = mydb.getSubcenterCodeVillageDets(item);
                // Default "all" makes getAllVillageList return just ["All"] when the second query
                // finds no row for the chosen subcenter.
                String village_code_temp = "all";
                if (c.moveToFirst()) {
                    village_code_temp = c.getString(0);
                    healthsubfacility_code = c.getString(0);
                    subcenter1 = item;
                }
                List<String> village_names = getAllVillageList(village_code_temp);
                ArrayAdapter<String> villageadapter = new ArrayAdapter<String>(MaternalDeath_list.this, android.R.layout.simple_spinner_item, village_names);
                villageadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Assigning the select spinner with the adapter
                village.setAdapter(villageadapter);
            }


            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        // Must be assigned before any subcenter selection is delivered, because the subcenter
        // listener above calls village.setAdapter.
        village = (Spinner) findViewById(R.id.village);
        // An empty code does not equal "all", so this goes through the database query instead of
        // yielding the single "All" entry.
        List<String> village_names = getAllVillageList("");
        ArrayAdapter<String> villageadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, village_names);
        villageadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Assigning the select spinner with the adapter
        village.setAdapter(villageadapter);
        // Perform Action When item is selected from the Spinners
        village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                       long id) {
                String item = arg0.getItemAtPosition(position).toString();
                if (c != null) {
                    c.close();
                }
                c = mydb.getVillageCode(item);
                // "All" clears village_code; any other name takes the village code and health
                // facility code from the first matching row, and a name with no row leaves both
                // unchanged.
                if (item.equalsIgnoreCase("All")) {
                    village_code = "";
                } else if (c.moveToFirst()) {
                    village_code = c.getString(c.getColumnIndex("village_code"));
                    healthfacility_code = mydb.getHealthFacilityCode(village_code);
                }
                // Each selection builds a fresh cursor and adapter; swapListCursor runs after
                // setListAdapter so the cursor it closes is no longer on screen.
                Cursor deathList = mydb.getMaternalDeathList1(village_code);

                String[] from = new String[]{"hname", "name", "_id"};
                int[] to = new int[]{R.id.name_entry, R.id.edd_entry, R.id.slno};
                // Now create an array adapter and set it to display using our row
                LazyCursorAdapterAnc notes = new LazyCursorAdapterAnc(MaternalDeath_list.this, R.layout.list_rowmdeath, deathList, from, to
                );
                setListAdapter(notes);
                swapListCursor(deathList);
                // Both count slots get the same number, e.g. 7 matching rows show as total 7 of 7.
                total_record.setText(getResources().getString(R.string.lb_cpncl_total) + deathList.getCount() + getResources().getString(R.string.lb_cpncl_of) + deathList.getCount() + getResources().getString(R.string.lb_cpncl_records));

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        asha = (Spinner) findViewById(R.id.asha);
        List<String> asha_names = getAllAshaList();
        // The LinkedHashSet drops repeated ASHA names but keeps first-seen order, e.g. [A, B, A]
        // becomes [A, B].
        LinkedHashSet<String> uniqueValues = new LinkedHashSet<String>(asha_names);
        ArrayList<String> distinctValues = new ArrayList<String>(uniqueValues);
        ArrayAdapter<String> ashadataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, distinctValues);
        ashadataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Assigning the select spinner with the adapter
        asha.setAdapter(ashadataAdapter);
        // Perform Action When item is selected from the Spinners
        asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                       long id) {
                String item = arg0.getItemAtPosition(position).toString();

                if (c != null) {
                    c.close();
                }
                c = mydb.getAshaCode(item);

                // Only a matching row updates asha_id1; an unmatched name leaves the previous id
                // in place.
                if (c.moveToFirst()) {
                    asha_id1 = c.getString(c.getColumnIndex("asha_code"));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        // The background shows the connectivity state at creation; onResume repeats this check so
        // the button reflects the state on return.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {

            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }

        TextView tv_ancrenow = (TextView) findViewById(R.id.tvheading);
        tv_ancrenow.setText(getResources().getString(R.string.lb_mdl_md));

        total_record = (TextView) findViewById(R.id.total_record);
        mydb = DBAdapter.getInstance(getApplicationContext());
        // Builds the initial unfiltered list here; the total label is filled in onResume, which
        // always runs after onCreate.
        Cursor deathList = mydb.getMaternalDeathList();
        String[] from = new String[]{"hname", "name", "_id"};
        int[] to = new int[]{R.id.name_entry, R.id.edd_entry, R.id.slno};
        LazyCursorAdapterMDeath notes = new LazyCursorAdapterMDeath(this, R.layout.list_rowmdeath, deathList, from, to
        );
        setListAdapter(notes);
        swapListCursor(deathList);

        atozsort = (ImageView) findViewById(R.id.atozsort);
        atozsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Replaces whatever list is shown with the alphabetical query result, discarding
                // any active village, year or search filter.
                Cursor sorted = mydb.getMaternalDeathListAlpha();
                total_record.setText(getResources().getString(R.string.lb_cpncl_total) + sorted.getCount() + getResources().getString(R.string.lb_cpncl_of) + sorted.getCount() + getResources().getString(R.string.lb_cpncl_records));
                String[] from = new String[]{"hname", "name", "_id"};
                int[] to = new int[]{R.id.name_entry, R.id.edd_entry, R.id.slno};
                LazyCursorAdapterMDeath notes_sort = new LazyCursorAdapterMDeath(MaternalDeath_list.this, R.layout.list_rowmdeath, sorted, from, to
                );
                setListAdapter(notes_sort);
                swapListCursor(sorted);
            }
        });

        Search_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String search_str = search.getText().toString();
                // The typed text is passed as entered, even when empty, and the result replaces
                // any filter or sort shown before.
                Cursor found = mydb.getMaternalDeathListCustom(search_str);
                total_record.setText(getResources().getString(R.string.lb_cpncl_total) + found.getCount() + getResources().getString(R.string.lb_cpncl_of) + found.getCount() + getResources().getString(R.string.lb_cpncl_records));
                String[] from = new String[]{"hname", "name", "_id"};
                int[] to = new int[]{R.id.name_entry, R.id.edd_entry, R.id.slno};
                LazyCursorAdapterMDeath notes_search = new LazyCursorAdapterMDeath(MaternalDeath_list.this, R.layout.list_rowmdeath, found, from, to
                );
                setListAdapter(notes_search);
                swapListCursor(found);
            }
        });

        ListView lv = (ListView) findViewById(android.R.id.list);
        year = (Spinner) findViewById(R.id.year);
        List<String> yearlist = AppUtils.getFinancialYearList();
        ArrayAdapter<String> yeardataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yearlist);
        yeardataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Assigning the select spinner with the adapter
        year.setAdapter(yeardataAdapter);
        // Perform Action When item is selected from the Spinners
        year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                       long id) {
                String item = arg0.getItemAtPosition(position).toString();
                // "All" is turned into an empty string before it is passed to the year query.
                if (item.equalsIgnoreCase("All")) {
                    item = "";
                }
                Cursor yearList = mydb.getMaternalDeathList_ForYear(item);

                total_record.setText(getResources().getString(R.string.lb_ab_total) + yearList.getCount() + getResources().getString(R.string.lb_ab_of) + yearList.getCount() + getResources().getString(R.string.lb_ab_records));
                // Reuses the from and to arrays declared earlier in onCreate, which the anonymous
                // listener can capture because they are never reassigned.
                LazyCursorAdapterAnc notes = new LazyCursorAdapterAnc(MaternalDeath_list.this, R.layout.list_rowmdeath, yearList, from, to
                );
                setListAdapter(notes);
                swapListCursor(yearList);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
    }

    @Override
    public void onDestroy() {

        // Closes the shared lookup cursor and the database before the superclass tears down the
        // activity.
        if (c != null) {
            c.close();
        }
        mydb.close();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();


        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {

            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
        mydb = DBAdapter.getInstance(getApplicationContext());
        // Reloads the full list on every resume, so a village, year, search or sort result shown
        // before leaving is replaced when the user returns.
        Cursor deathList = mydb.getMaternalDeathList();
        String[] from = new String[]{"hname", "name", "_id"};
        total_record.setText(getResources().getString(R.string.lb_cpncl_total) + deathList.getCount() + getResources().getString(R.string.lb_cpncl_of) + deathList.getCount() + getResources().getString(R.string.lb_cpncl_records));

        int[] to = new int[]{R.id.name_entry, R.id.edd_entry, R.id.slno};
        LazyCursorAdapterMDeath notes = new LazyCursorAdapterMDeath(this, R.layout.list_rowmdeath, deathList, from, to
        );
        setListAdapter(notes);
        swapListCursor(deathList);
    }

    /**
     * Returns ["All"] for any casing of "all"; otherwise returns the village_name of each row for
     * the code, in query order, or an empty list if none match.
     */
    public List<String> getAllVillageList(String subcenter_code) {
        List<String> labels = new ArrayList<String>();

        if (!subcenter_code.equalsIgnoreCase("all")) {
            if (c != null) {
                c.close();
            }
            // The cursor stays in field c after this returns and is closed by the next listener
            // that reassigns c or by onDestroy.
            c = mydb.getSelectVillageNewVillageDets(subcenter_code);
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
     * Collects asha_name from every row in query order and returns an empty list when the query
     * has no rows.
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

    /**
     * The identity check keeps a cursor passed in twice from being closed while still in use;
     * callers must install the new adapter first so the closed cursor is no longer displayed.
     */
    private void swapListCursor(Cursor next) {
        if (listCursor != null && listCursor != next) {
            listCursor.close();
        }
        listCursor = next;
    }


    @Override
    public void Pback(View v) {
        finish();
    }

    @Override
    public void Phome(View v) {
        // CLEAR_TOP with SINGLE_TOP removes activities above an existing Home instance and hands
        // it this intent instead of starting a new one.
        Intent in = new Intent(getApplicationContext(), Home.class);
        in.putExtra("finish_all", true);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(in);
    }


}
