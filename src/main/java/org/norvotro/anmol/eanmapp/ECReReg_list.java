/*
 * Lists re-registration records from the database and lets the user narrow them with chained
 * spinners: choosing a subcenter reloads the villages, choosing a village reloads the ASHA names
 * and the record list, and choosing a year requeries with the current village. The search box and
 * the A-to-Z button replace the list with other queries. Tapping a record opens
 * EcReRegistrationActivity only when the database reports no pending records for it; otherwise an
 * alert is shown. Every lookup reuses the cursor field c, closing the previous one first.
 * listCursor tracks the cursor behind the list adapter, and onDestroy closes both.
 */
package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import java.util.List;
import java.util.Locale;

import org.norvotro.anmol.R;

public class ECReReg_list extends SuperListActivity {

    private static final String TAG = ECReReg_list.class.getSimpleName();
    /**
     * Column names paired by index with the row view ids in to, so both arrays must keep the same
     * length and order: "name" fills name_entry, "child" fills edd_entry, "_id" fills slno and
     * "resources" fills dob_entry.
     */
    final String[] from = new String[]{"name", "child", "_id", "resources"};
    final int[] to = new int[]{R.id.name_entry, R.id.edd_entry, R.id.slno, R.id.dob_entry};
    /**
     * Static, so it is shared by every instance of this screen. It is refreshed from Connectivity
     * in onCreate and again in onResume.
     */
    static boolean radio_on = false;
    Spinner subcenter, asha, village, year;
    TextView total_record;
    ImageView atozsort, search_button;
    EditText search;
    ListView lst;
    String asha_id, state_code, district_code, healthfacility_code, healthblock_code,
            healthsubfacility_code, village_code, taluka_code, anm_id, language,
            HealthFacility_Type, village_name, financial_year;
    /**
     * A value of 1 means the intent asked for a preselected village. The subcenter listener resets
     * it to 0 on its first call, so only that first call is skipped.
     */
    Integer workplan = 0;
    /**
     * Reused for every village selection: cleared and refilled in place rather than replaced.
     */
    List<String> Asha_lables = new ArrayList<>();
    ToggleButton internet_status;
    private DBAdapter mydb;
    /**
     * Holds only the result of the latest lookup. Each lookup closes the previous cursor before
     * reassigning, so at most one lookup cursor is open at a time.
     */
    Cursor c;
    /**
     * Cursor behind the current list adapter. It is replaced only through swapListCursor.
     */
    Cursor listCursor;
    String subcenter1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.anc_list);
        Log.v(TAG, "********* " + TAG + " *********");

        // setLocale ignores its argument and applies the app-wide locale, so passing "" still sets
        // a language.
        setLocale("");

        mydb = DBAdapter.getInstance(getApplicationContext());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.getString("arep_id");
            state_code = extras.getString("state_code");
            district_code = extras.getString("district_code");
            healthblock_code = extras.getString("healthblock_code");
            healthfacility_code = extras.getString("healthfacility_code");
            healthsubfacility_code = extras.getString("healthsubfacility_code");
            village_code = extras.getString("village_code");
            taluka_code = extras.getString("taluka_code");
            anm_id = extras.getString("anm_id");
            language = extras.getString("language");
            subcenter1 = extras.getString("subcenter");
            HealthFacility_Type = extras.getString("HealthFacility_Type");
            village_name = extras.getString("village");
            // getInt returns 0 when the key is absent, which leaves the village preselection off.
            workplan = extras.getInt("workplan");
        }

        subcenter = findViewById(R.id.subcenter);
        List<String> subcenters = mydb.getAllSubCentersVillageDetsAll();
        ArrayAdapter<String> subcenters_array = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, subcenters);
        subcenters_array.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subcenter.setAdapter(subcenters_array);
        // Spinner reports its initial selection once the view is laid out, so this listener runs
        // once without user input. That first call is what the workplan flag skips.
        subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String label = parent.getItemAtPosition(position).toString();
                // The previous lookup cursor is closed before being overwritten, so it is not
                // leaked.
                if (c != null) c.close();
                c = mydb.getSubcenterCode(label);
                if (c.moveToFirst()) {
                    subcenter1 = label;
                    healthsubfacility_code = c.getString(c.getColumnIndex("HealthSubFacility_Code"));
                }
                if (c != null) c.close();
                // A second lookup. If it finds a row, its first column overrides the code set by
                // the first lookup. If neither lookup finds a row, the code becomes "all" and the
                // village list holds just the "All" entry.
                c = mydb.getSubcenterCodeVillageDets(label);
                String subcenter_code;
                if (c.moveToFirst()) {
                    subcenter_code = c.getString(0);
                    subcenter1 = label;
                    healthsubfacility_code = c.getString(0);
                } else {
                    subcenter_code = "all";
                }
                // Returning here keeps the village adapter and selection made from the intent.
                // Replacing the adapter would reset the spinner to its first village.
                if (workplan == 1) {
                    // The first selection keeps the village list and the village passed in the intent.
                    workplan = 0;
                    return;
                }
                // Setting a new adapter on the village spinner causes a fresh village selection,
                // which in turn reloads the ASHA names and the record list.
                List<String> villages = getAllVillageList(subcenter_code);
                ArrayAdapter<String> villages_array = new ArrayAdapter<>(ECReReg_list.this,
                        android.R.layout.simple_spinner_item, villages);
                villages_array.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                village.setAdapter(villages_array);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        asha = findViewById(R.id.asha);
        village = findViewById(R.id.village);
        // "" does not match "all", so this runs the village query with an empty subcenter code
        // instead of returning the single "All" entry.
        List<String> villages = getAllVillageList("");

        ArrayAdapter<String> villages_array = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, villages);
        villages_array
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        village.setAdapter(villages_array);

        // getPosition searches the adapter by equals. The spinner starts on the village named in
        // the intent.
        if (workplan == 1) {
            @SuppressWarnings("unchecked")
            int spinnerPosition = ((ArrayAdapter<String>) village.getAdapter()).getPosition(village_name);
            village.setSelection(spinnerPosition);
        }
        village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String label = parent.getItemAtPosition(position).toString();

                // "All" clears village_code, so the record query below runs with "" and the ASHA
                // spinner keeps its previous entries.
                if (label.equalsIgnoreCase("All")) {
                    village_code = "";
                } else {
                    if (c != null) c.close();
                    c = mydb.getVillageCode(label);
                    // When the village has no row, village_code and healthfacility_code keep their
                    // previous values, and the ASHA query below uses the old code.
                    if (c.moveToFirst()) {
                        village_code = c.getString(c.getColumnIndex("village_code"));
                        healthfacility_code =
                                mydb.getHealthFacilityCode(village_code);
                    }

                    if (c != null) c.close();
                    c = mydb.getSelectAsha1(village_code);
                    Asha_lables.clear();
                    // Check if our result was valid.
                    if (c.moveToFirst()) {
                        do {
                            String asha_name = c.getString(c.getColumnIndex("asha_name"));
                            Asha_lables.add(asha_name);

                        } while (c.moveToNext());

                        // A new adapter is set only when at least one ASHA row exists. Either way,
                        // Asha_lables has already been cleared and refilled in place.
                        ArrayAdapter<String> asha_spinner = new ArrayAdapter<>(ECReReg_list.this,
                                android.R.layout.simple_spinner_item, Asha_lables);
                        asha_spinner
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        asha_spinner.notifyDataSetChanged();
                        asha.setAdapter(asha_spinner);
                    }

                }
                // This query takes only the village code, so any year chosen earlier is not
                // applied here.
                Cursor cursor = mydb.getAllEcReList(village_code);
                LazyCursorAdapterReEcs little = new LazyCursorAdapterReEcs(ECReReg_list.this, R.layout.list_row, cursor,
                        from, to);
                setListAdapter(little);
                // The new adapter is installed before the old cursor is closed, so the list never
                // reads from a closed cursor.
                swapListCursor(cursor);
                // Both the total and the "of" figure come from the same count; for 12 matching
                // rows, both numbers show 12.
                total_record.setText(getResources().getString(R.string.lb_ab_total) + cursor.getCount()
                        + getResources().getString(R.string.lb_ab_of) + cursor.getCount()
                        + getResources().getString(R.string.lb_ab_records));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String label = parent.getItemAtPosition(position).toString();
                if (c != null) c.close();
                // If the name matches no row, asha_id keeps its previous value, and that value is
                // passed to the registration screen.
                c = mydb.getAshaCode(label);

                if (c.moveToFirst()) {
                    asha_id = c.getString(c.getColumnIndex("asha_code"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        year = findViewById(R.id.year);
        List<String> year1 = AppUtils.getFinancialYearList();
        ArrayAdapter<String> year_array = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, year1);
        year_array
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        year.setAdapter(year_array);
        year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String label = parent.getItemAtPosition(position).toString();

                // "All" becomes "" for the query, which combines the year with the village code
                // currently selected.
                if (label.equalsIgnoreCase("All")) {
                    financial_year = "";
                } else {
                    financial_year = label;
                }
                Cursor cursor = mydb.getAllEcReListWithYear(village_code, financial_year);
                total_record.setText(getResources().getString(R.string.lb_ab_total) + cursor.getCount() + getResources().getString(R.string.lb_ab_of) + cursor.getCount() + getResources().getString(R.string.lb_ab_records));
                LazyCursorAdapterReEcs little = new LazyCursorAdapterReEcs(ECReReg_list.this, R.layout.list_row, cursor,
                        from, to);
                setListAdapter(little);
                swapListCursor(cursor);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        internet_status = findViewById(R.id.internet_status);
        radio_on = Connectivity
                .isConnectingToInternet(getApplicationContext());
        TextView tv = findViewById(R.id.tvheading);
        tv.setText(getResources().getString(R.string.rereg));

        total_record = findViewById(R.id.total_record);
        // The initial total and "of" figures both come from getECRecount, and the list below is
        // queried with an empty village code.
        total_record.setText(getResources().getString(R.string.lb_ab_total) + mydb.getECRecount() + getResources().getString(R.string.lb_ab_of) + mydb.getECRecount() + getResources().getString(R.string.lb_ab_records));
        Cursor cursor = mydb.getAllEcReList("");

        LazyCursorAdapterReEcs little = new LazyCursorAdapterReEcs(
                ECReReg_list.this, R.layout.list_row, cursor, from, to);

        setListAdapter(little);
        swapListCursor(cursor);

        search = findViewById(R.id.search);

        mydb = DBAdapter.getInstance(getApplicationContext());
        atozsort = findViewById(R.id.atozsort);
        atozsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alphabetical order ignores the village and year filters. The count comes from
                // getECRecount, not from this cursor.
                Cursor cursor = mydb.getAllEcReListAlpha();
                total_record.setText(getResources().getString(R.string.lb_ab_total) + mydb.getECRecount() + getResources().getString(R.string.lb_ab_of) + mydb.getECRecount() + getResources().getString(R.string.lb_ab_records));
                LazyCursorAdapterReEcs little = new LazyCursorAdapterReEcs(
                        ECReReg_list.this, R.layout.list_row, cursor, from, to);
                setListAdapter(little);
                swapListCursor(cursor);
            }
        });

        search_button = findViewById(R.id.search_button);
        search_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The search text goes straight to the query. The label shows matches against the
                // full count, for example 3 matches of 40 records.
                Cursor cursor = mydb.getAllEcReListCustom(search.getText().toString());
                total_record.setText(getResources().getString(R.string.lb_ab_total) + cursor.getCount() + getResources().getString(R.string.lb_ab_of) + mydb.getECRecount() + getResources().getString(R.string.lb_ab_records));
                LazyCursorAdapterReEcs little = new LazyCursorAdapterReEcs(
                        ECReReg_list.this, R.layout.list_row, cursor, from, to);

                setListAdapter(little);
                swapListCursor(cursor);
            }
        });

        lst = findViewById(android.R.id.list);

        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parentView, View arg1, int arg2, long arg3) {
                // The adapter item is read as a Cursor positioned on the tapped row, so the
                // columns below belong to that record.
                Cursor cursor = (Cursor) parentView.getItemAtPosition(arg2);
                // Opening is blocked unless rch_id is non-null, is not "0", and
                // pendingResordCountByID returns exactly 0 for this _id and rch_id. Every other
                // case shows the pending-records alert.
                boolean formcloser = true;
                if (cursor.getString(cursor.getColumnIndex("rch_id")) != null &&
                        !cursor.getString(cursor.getColumnIndex("rch_id")).equalsIgnoreCase("0")) {
                    if (mydb.pendingResordCountByID(cursor.getString(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("rch_id"))) == 0) {
                        formcloser = false;
                    }
                }
                if (!formcloser) {
                    // The extras pass on the codes and ids gathered from the intent and from the
                    // spinner selections made so far.
                    Intent intent = new Intent(
                            ECReReg_list.this,
                            EcReRegistrationActivity.class);

                    intent.putExtra("EC_RCH_ID",
                            cursor.getString(cursor.getColumnIndex("rch_id")));

                    intent.putExtra("asha_id", asha_id);
                    intent.putExtra("village", village_name);
                    intent.putExtra("subcenter", subcenter1);
                    intent.putExtra("anm_id", anm_id);
                    intent.putExtra("language", language);
                    intent.putExtra("state_code", state_code);
                    intent.putExtra("district_code", district_code);
                    intent.putExtra("healthblock_code", healthblock_code);
                    intent.putExtra("healthfacility_code", healthfacility_code);
                    intent.putExtra("healthsubfacility_code", healthsubfacility_code);
                    intent.putExtra("village_code", village_code);
                    intent.putExtra("taluka_code", taluka_code);
                    intent.putExtra("HealthFacility_Type", HealthFacility_Type);
                    intent.putExtra("language", language);
                    setLocale(language);
                    startActivity(intent);
                } else {
                    showAlert(getResources().getString(R.string.pending_records));
                }
            }
        });
    }

    /**
     * Closes the cursor behind the old adapter and stores the new one, so only the cursor on
     * display stays open.
     */
    private void swapListCursor(Cursor cursor) {
        if (listCursor != null) listCursor.close();
        listCursor = cursor;
    }

    @Override
    public void onDestroy() {
        // c holds only the cursor from the latest lookup; listCursor holds the cursor behind the
        // current list adapter.
        if (c != null)
            c.close();
        if (listCursor != null)
            listCursor.close();
        // The database is closed only after both cursors, so no open cursor outlives the database.
        mydb.close();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, so the status button reflects the connection after returning
        // from another screen.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
        setLocale("");
    }

    /**
     * The lang parameter is never read. The locale comes from GlobalVariable and is written into
     * the shared Resources configuration.
     */
    public void setLocale(String lang) {
        GlobalVariable global = ((GlobalVariable) getApplication());
        String language = global.getLocale();
        Locale myLocale = new Locale(language);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * A code equal to "all" in any case yields the single entry "All", which the village listener
     * maps to an empty village code. Any other code is queried through c, and no matching rows
     * give an empty list.
     */
    public List<String> getAllVillageList(String subcenter) {
        List<String> villages = new ArrayList<>();
        if (!subcenter.equalsIgnoreCase("all")) {
            if (c != null) c.close();
            c = mydb.getSelectVillageNewVillageDets(subcenter);
            // Check if our result was valid.
            if (c.moveToFirst()) {
                do {
                    String village_name = c
                            .getString(c
                                    .getColumnIndex("village_name"));
                    villages.add(village_name);
                } while (c.moveToNext());
            }
        } else {
            villages.add("All");
        }
        return villages;
    }

    @Override
    public void Pback(View view) {
        finish();
    }

    /**
     * CLEAR_TOP with SINGLE_TOP returns to a running Home instance and removes the activities
     * above it. The finish_all extra is delivered to Home along with the intent.
     */
    @Override
    public void Phome(View view) {
        Intent intent = new Intent(getApplicationContext(), Home.class);
        intent.putExtra("finish_all", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * The OK button has an empty handler, so it only dismisses the dialog.
     */
    public void showAlert(String message) {
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.app_name)).setMessage(message)

                .setPositiveButton(getResources().getString(R.string.lb_bw_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
    }
}
