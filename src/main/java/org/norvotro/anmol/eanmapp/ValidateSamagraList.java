/*
 * Shows a list of records for Samagra validation from the local database and lets the user narrow
 * it by subcenter, village, ASHA and financial year, search it by text or sort it A to Z. onCreate
 * chains the spinners: choosing a subcenter refills the village spinner, choosing a village
 * refills the ASHA spinner, and choosing a year rebuilds the list. All lookup queries share the
 * field c, and each closes the previous cursor before storing a new one. The cursor bound to the
 * list is tracked separately in listCursor through swapListCursor, and onDestroy closes both along
 * with the database.
 */
package org.norvotro.anmol.eanmapp;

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

public class ValidateSamagraList extends SuperListActivity {

    private static final String TAG = ValidateSamagraList.class.getSimpleName();

    /**
     * DBAdapter instance used by every listener and query here; onDestroy closes it.
     */
    private DBAdapter mydb;
    ListView lst;
    EditText search;

    ImageView atozsort, search_button;
    Spinner subcenter, village, asha ,year;
    String subcenter1, asha_id ,financial_year,village_code , village_name, healthfacility_code, healthsubfacility_code;
    TextView total_record;
    /**
     * Scratch cursor reused by the spinner listeners and getAllVillageList for code lookups; each
     * assigner closes the old one first, so only the latest lookup stays open until the next one
     * or onDestroy.
     */
    Cursor c;
    /**
     * Cursor currently shown by the list adapter, replaced only through swapListCursor.
     */
    Cursor listCursor;

    /**
     * Four-column mapping used only by the year filter; onCreate later declares a three-column
     * local pair with the same names, which the initial list, sort and search use instead.
     */
    final String[] from = new String[]{"name", "child", "_id", "resources"};
    final int[] to = new int[]{R.id.name_entry, R.id.edd_entry, R.id.slno, R.id.dob_entry};

    /**
     * Static, so the last connectivity result is shared by every instance of this screen; set in
     * onCreate and refreshed in onResume.
     */
    static boolean radio_on = false;
    ToggleButton internet_status;

    /**
     * Backing list for the ASHA spinner, cleared and refilled when a village with ASHAs is chosen.
     */
    List<String> Asha_lables = new ArrayList<String>();
    /**
     * Set from the workplan extra; the value 1 makes onCreate preselect the passed village name.
     */
    Integer workplan=0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.anc_list);
        Log.v(TAG, "********* " + TAG + " *********");

        setLocale("");

        mydb = DBAdapter.getInstance(this.getApplicationContext());
        Bundle extras = getIntent().getExtras();
        // check if extras is null
        if (extras != null) {
           // Of these extras only village_code, the village name and workplan are stored; the
           // other values are read and dropped.
           extras.getString("arep_id");
           extras.getString("state_code");
           extras.getString("district_code");
           extras.getString("healthblock_code");
           extras.getString("healthfacility_code");
           extras.getString("healthsubfacility_code");
           village_code = extras.getString("village_code");
           extras.getString("taluka_code");
           extras.getString("anm_id");
           extras.getString("language");
           extras.getString("subcenter");
           extras.getString("HealthFacility_Type");
           village_name =extras.getString("village");
           // getInt returns 0 when the key is missing, so no village preselection happens then.
           workplan=extras.getInt("workplan");
        }
        subcenter = (Spinner) findViewById(R.id.subcenter);
        // Subcenter names for the first spinner; selecting one drives the village spinner below.
        List<String> SubcenterList = mydb.getAllSubCentersVillageDetsAll();
        ArrayAdapter<String> Subcenterdataadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SubcenterList);
        Subcenterdataadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subcenter.setAdapter(Subcenterdataadapter);
        // This listener uses village, which is assigned further down in onCreate; spinner
        // selection events arrive after layout, so the field is set by then.
        subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();

                if (c != null) c.close();
                c = mydb.getSubcenterCode(item);
                if (c.moveToFirst()) {
                    subcenter1 = item;
                    healthsubfacility_code = c.getString(c.getColumnIndex("HealthSubFacility_Code"));

                }
                // Stays "all" when the second lookup finds no row, so getAllVillageList returns
                // only the "All" placeholder.
                String SubCenter_code = "all";
                if (c != null) c.close();
                // Second lookup by the same name; when it matches, its column 0 overrides the
                // sub-facility code taken from the first lookup.
                c= mydb.getSubcenterCodeVillageDets(item);
                if (c.moveToFirst()) {
                    SubCenter_code=c.getString(0);
                    subcenter1 = item;
                    healthsubfacility_code = c.getString(0);
                }
                List<String> VillageList = getAllVillageList(SubCenter_code);
                ArrayAdapter<String> VillageDataAdapter = new ArrayAdapter<String>(ValidateSamagraList.this, android.R.layout.simple_spinner_item, VillageList);
                VillageDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                village.setAdapter(VillageDataAdapter);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        asha = (Spinner) findViewById(R.id.asha);
        village = (Spinner) findViewById(R.id.village);
        // An empty code is not "all", so this initial fill runs the database query instead of
        // returning the placeholder.
        List<String> VillageList = getAllVillageList("");
        ArrayAdapter<String> VillageDataAdapter = new ArrayAdapter<String>(ValidateSamagraList.this, android.R.layout.simple_spinner_item, VillageList);
        VillageDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        village.setAdapter(VillageDataAdapter);
        // With workplan 1 the village passed in the extras is selected by its position in the
        // adapter.
        if(workplan==1){
            village.setSelection(((ArrayAdapter<String>)this.village.getAdapter()).getPosition(village_name));
        }
        village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
             @Override
             public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                 String item = parent.getItemAtPosition(position).toString();
                 // The "All" entry clears village_code and leaves the ASHA spinner as it was.
                 if(item.equalsIgnoreCase("All")) {
                     village_code="";
                 } else {
                     if (c != null) c.close();
                     c = mydb.getVillageCode(item);
                     if (c.moveToFirst()) {
                         village_code = c.getString(c.getColumnIndex("village_code"));
                     }
                     if (c != null) c.close();
                     // ASHAs and health facility code for the chosen village; if the village
                     // lookup found no row, village_code keeps its previous value.
                     c = mydb.getSelectAsha1(village_code);
                     healthfacility_code = mydb.getHealthFacilityCode(village_code);

                     // The ASHA spinner is replaced only when at least one ASHA is found;
                     // otherwise it keeps the previous village's list.
                     if (c.moveToFirst()) {
                         // list only the ASHAs of the selected village
                         Asha_lables.clear();
                         do {
                             item = c.getString(c.getColumnIndex("asha_name"));
                             Asha_lables.add(item);
                         } while (c.moveToNext());
                         ArrayAdapter<String> ashadataadapter = new ArrayAdapter<String>(ValidateSamagraList.this, android.R.layout.simple_spinner_item, Asha_lables);
                         ashadataadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                         ashadataadapter.notifyDataSetChanged();
                         asha.setAdapter(ashadataadapter);
                     }
                 }
            }
             @Override
             public void onNothingSelected(AdapterView<?> parent) {

           }
        });

        asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                if (c != null) c.close();
                // Resolves the chosen ASHA name to its code; asha_id keeps its old value when no
                // row matches.
                c = mydb.getAshaCode(item);
                if (c.moveToFirst()) {
                      asha_id = c.getString(c.getColumnIndex("asha_code"));
                }
            }                 @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        year = (Spinner) findViewById(R.id.year);
        List<String> yearlist =AppUtils.getFinancialYearList();

        ArrayAdapter<String> YearDataAdapter = new ArrayAdapter<String>(ValidateSamagraList.this, android.R.layout.simple_spinner_item, yearlist);
        YearDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        year.setAdapter(YearDataAdapter);
        year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
             @Override
             public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                 String item = parent.getItemAtPosition(position).toString();

                 // The "All" entry becomes an empty year, passed to the query as is.
                 if (item.equalsIgnoreCase("All")) {
                     financial_year = "";
                 } else {
                     financial_year = item;
                 }
                 // This local cursor shadows the field c; swapListCursor takes ownership, so it is
                 // closed on the next swap or in onDestroy.
                 Cursor c = mydb.getAllPregListForYear3(financial_year);
                 // The same count fills both places in the label, so the filtered and the overall
                 // totals always match.
                 total_record.setText(getResources().getString(R.string.lb_ab_total) + c.getCount() + getResources().getString(R.string.lb_ab_of) + c.getCount() + getResources().getString(R.string.lb_ab_records));
                 // from and to here are the four-column fields, because the locals with the same
                 // names are declared later in onCreate.
                 LazyCursorAdapterSamagra m = new LazyCursorAdapterSamagra(ValidateSamagraList.this, R.layout.list_row_samagra_val, c, from, to);
                 setListAdapter(m);
                 swapListCursor(c);
             }

             @Override
             public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        // Only the flag is set here; onResume picks the toggle background from it.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());

        TextView tvheading = (TextView) findViewById(R.id.tvheading);
        tvheading.setText(getResources().getString(R.string.validateSamagra));

        total_record = (TextView) findViewById(R.id.total_record);

        // This local cursor hides the field c. onDestroy closes it through listCursor.
        Cursor c =mydb.getAllValidateSamagra();

        final String[] from = new String[] {"hname","name", "_id"};
        final int[] to = new int[] {R.id.name_entry, R.id.edd_entry,R.id.slno};
        // Initial list of all records to validate, mapped through the three-column local from and
        // to.
        LazyCursorAdapterSamagra m = new LazyCursorAdapterSamagra(this, R.layout.list_row_samagra_val, c, from, to);
        setListAdapter(m);
        swapListCursor(c);


        search = (EditText) findViewById(R.id.search);

        mydb = DBAdapter.getInstance(this.getApplicationContext());

        atozsort = (ImageView)findViewById(R.id.atozsort);
        atozsort.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Alphabetical list; as with the year filter, the label shows one count in both
                // places.
                Cursor c =mydb.getAllPregListAlpha3();

                total_record.setText(getResources().getString(R.string.lb_ab_total) + c.getCount() + getResources().getString(R.string.lb_ab_of) + c.getCount() + getResources().getString(R.string.lb_ab_records));


                LazyCursorAdapterSamagra m = new LazyCursorAdapterSamagra(ValidateSamagraList.this, R.layout.list_row_samagra_val, c, from, to);
                setListAdapter(m);
                swapListCursor(c);
            }
        });

        search_button = (ImageView)findViewById(R.id.search_button);
        search_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label shows the number of matches, followed by the row count of the full
                // alphabetical list, which comes from a second query.
                Cursor c =mydb.getAllPregListCustom3(search.getText().toString());
                total_record.setText(getResources().getString(R.string.lb_ab_total) + c.getCount()
                        + getResources().getString(R.string.lb_ab_of) + DBAdapter.rowCount(mydb.getAllPregListAlpha3()) + getResources().getString(R.string.lb_ab_records));

                LazyCursorAdapterSamagra m = new LazyCursorAdapterSamagra(ValidateSamagraList.this, R.layout.list_row_samagra_val, c, from, to);
                setListAdapter(m);
                swapListCursor(c);
            }
        });

        lst = (ListView) findViewById(android.R.id.list);
        // Item clicks are accepted and do nothing.
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });


    }

    @Override
    public void onDestroy() {

        // The cursor last stored in the field c and the current list cursor are closed here.
        if(c!=null) {
            c.close();
        }
        if (listCursor != null) listCursor.close();
        mydb.close();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Rechecks connectivity each time the screen returns and picks the toggle background:
        // btn_internet2 when connected, btn_internet1 otherwise.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);

        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
        // Reapplies the app-wide language in case it changed while the screen was away.
        setLocale(""); //langchange
    }

    /**
     * The argument is not read; the language code comes from the GlobalVariable application object
     * and replaces the locale in the shared Resources configuration.
     */
    public void setLocale(String val) {
        String locale = ((GlobalVariable) this.getApplication()).getLocale();
        Locale myLocale = new Locale(locale);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * Returns village names for a subcenter code, and a code of "all" in any case gives the single
     * entry "All" without a query. An unmatched code gives an empty list. The query leaves its
     * cursor open in c, where the next lookup or onDestroy closes it.
     */
    public List<String> getAllVillageList(String subcenter) {
        List<String> village = new ArrayList<String>();
        if(!subcenter.equalsIgnoreCase("all")) {
            if (c != null) c.close();
            c = mydb.getSelectVillageNewVillageDets(subcenter);
            if (c.moveToFirst()) {
                do {
                    village.add(c.getString(c.getColumnIndex("village_name")));
                } while (c.moveToNext());
            }
        } else {
            village.add("All");
        }
        return village;
    }

    /**
     * The identity check keeps a re-bound cursor from being closed while the new adapter still
     * reads it.
     */
    private void swapListCursor(Cursor next) {
        if (listCursor != null && listCursor != next) listCursor.close();
        listCursor = next;
    }

    @Override
    public void Pback(View v) {
        // Returns to the previous screen by finishing this one.
        finish();

    }

    @Override
    public void Phome(View v) {
        // Brings an existing Home to the top and clears the activities above it; finish_all is
        // passed for Home to act on.
        Intent i = new Intent(getApplicationContext(), Home.class);
        i.putExtra("finish_all", true);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }
}
