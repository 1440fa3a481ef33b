/*
 * Loads every village into a spinner, keeping names and codes in two lists filled in the same
 * order so that one spinner position indexes both. Picking a village, including the initial
 * selection the spinner reports once laid out, looks up that village's row and fills each field
 * through show, which falls back to NA.
 */
package org.norvotro.anmol.eanmapp;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import org.norvotro.anmol.R;

/**
 * The village profile: for the village picked (first the one passed in "village_code"), its
 * population, eligible couples, the pregnancies and infants estimated for the year, the nearest PHC
 * and FRU with their contacts, the transport contact and the health workers, as downloaded into
 * village_dets.
 */
public class Village_profile extends ParentActivity {
    private static final String TAG = Village_profile.class.getSimpleName();
    DBAdapter mydb;
    Spinner village;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.village_profile);
        Log.v(TAG, "********* " + TAG + " *********");
        ToggleButton internet_status = (ToggleButton) findViewById(R.id.internet_status);
        if (Connectivity.isConnectingToInternet(getApplicationContext()))
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        else
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        ((TextView) findViewById(R.id.tvheading)).setText(getString(R.string.lb_mnact_profile));
        mydb = DBAdapter.getInstance(getApplicationContext());
        String village_code = getIntent().getStringExtra("village_code");

        final List<String> names = new ArrayList<>();
        final List<String> codes = new ArrayList<>();
        // Names and codes are appended in one pass so they stay index-aligned; two villages with
        // the same name still map to their own codes.
        Cursor c = mydb.getVillagesList("", "");
        while (c.moveToNext()) {
            names.add(c.getString(c.getColumnIndex("village_name")));
            codes.add(c.getString(c.getColumnIndex("village_code")));
        }
        c.close();
        village = (Spinner) findViewById(R.id.village);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        village.setAdapter(adapter);
        // When the passed code is not in the list, the spinner stays on its first village.
        if (codes.indexOf(village_code) >= 0)
            village.setSelection(codes.indexOf(village_code));
        // The listener is attached after setSelection, yet the spinner still reports its selection
        // once laid out, so the first profile is drawn by this callback rather than by an explicit
        // call. With no villages nothing is selected and the fields keep their layout text.
        village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showProfile(codes.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    void showProfile(String village_code) {
        Cursor c = mydb.getVillagePro(village_code);
        // Only the first row is read; when the village has no row, found is false and every field
        // shows NA.
        boolean found = c.moveToFirst();
        show(c, found, R.id.tv_village_population, "vilage_population");
        show(c, found, R.id.tv_total_eligible_couples, "eligible_couple");
        show(c, found, R.id.tv_estimate_pregnant_women_in_year, "estimated_pw");
        show(c, found, R.id.tv_estimate_infants_in_year, "estimated_infant");
        show(c, found, R.id.tv_nearest_phc, "phc_name");
        show(c, found, R.id.tv_phc_address, "phc_address");
        show(c, found, R.id.tv_phc_mobile, "phc_mob");
        show(c, found, R.id.tv_phc_landline, "phc_ll");
        show(c, found, R.id.tv_fru_name, "fru_name");
        show(c, found, R.id.tv_fru_address, "fru_address");
        show(c, found, R.id.tv_fru_mobile, "fru_mob");
        show(c, found, R.id.tv_fru_landline, "fru_ll");
        show(c, found, R.id.tv_transport_mobile, "transport_mob");
        show(c, found, R.id.tv_transport_landline, "transport_ll");
        show(c, found, R.id.tv_anm_count, "anm_count");
        show(c, found, R.id.tv_asha_count, "asha_count");
        show(c, found, R.id.tv_aww_count, "aww_count");
        show(c, found, R.id.tv_mpw_count, "mpw_count");
        // The cursor is closed only after all eighteen fields are read, since show reads from it.
        c.close();
    }

    // The column's value, or "NA" when the village has no row or the value is empty
    private void show(Cursor c, boolean found, int viewId, String column) {
        // Besides an absent row or an empty value, a column missing from the cursor (index -1), a
        // value of only spaces and the text null also show NA; any other value is shown untrimmed.
        String value = found && c.getColumnIndex(column) >= 0 ? c.getString(c.getColumnIndex(column)) : null;
        ((TextView) findViewById(viewId)).setText(value == null || value.trim().length() == 0 || value.equals("null") ? "NA" : value);
    }
}
