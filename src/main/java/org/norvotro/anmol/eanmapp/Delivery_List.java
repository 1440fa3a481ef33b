/*
 * Lists delivery records from the local database and lets the user narrow them by subcenter,
 * village and financial year, sort them A to Z or search them, then opens the Delivery form for a
 * tapped record. Choosing a subcenter refills the village spinner, and choosing a village or year
 * reloads the list. Every list reload goes through swapListCursor, which closes the cursor that
 * was shown before. Field c is a shared scratch cursor for the lookup queries; each user closes
 * the previous one before reassigning it. onResume reloads the full list and reapplies the locale,
 * and onDestroy closes both cursors and the database adapter.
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import org.norvotro.anmol.R;

public class Delivery_List extends SuperListActivity

{
    private static final String TAG = Delivery_List.class.getSimpleName();
    EditText search;
    ImageView atozsort;
    ImageView search_button;
    TextView total_record;
    ListView lst;
    Spinner subcenter,village,asha,year;
    String financial_year,asha_id1, subcenter1,village_code,healthfacility_code,language;
    /**
     * Shared scratch cursor for the spinner lookups and the list-building helpers. Whoever
     * reassigns it closes the old one first, and onDestroy closes the last one.
     */
    Cursor c;
    ToggleButton internet_status;
    /**
     * Static, so its value is shared by every instance of this screen; onCreate and onResume
     * refresh it before choosing the toggle background.
     */
    static boolean radio_on = false;
    private DBAdapter mydb;
    /**
     * Cursor currently backing the list adapter. It is replaced only through swapListCursor so
     * that the previous one gets closed.
     */
    private Cursor shownList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Change the layout
        setContentView(R.layout.anc_list);
        Log.v(TAG, "********* " + TAG + " *********");

        //to set or change the locale/language, by done "" to change global variable language dynamically
        setLocale("");

        // language is forwarded to the Delivery screen later on. If there are no extras it stays
        // null.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            language = b.getString("language");
            b.getString("subcenter");
        }


        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        // Connectivity is checked here only for the toggle's look; onResume repeats the check when
        // the user returns.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if(radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }

        TextView tv = (TextView) findViewById(R.id.tvheading);
        tv.setText(getResources().getString(R.string.del));
        mydb = DBAdapter.getInstance(getApplicationContext());


        subcenter = (Spinner) findViewById(R.id.subcenter);
        List<String> allSubCentersVillageDets = mydb.getAllSubCentersVillageDetsAll();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, allSubCentersVillageDets);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subcenter.setAdapter(dataAdapter);

        // Spinner item selection Listener
        subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Sub_centercode starts as "all". If the name has no matching code row,
                // getAllVillageList gets "all" and the village spinner shows only "All".
                // subcenter1 changes only when a match is found.
                String clickedSubCenter = parent.getItemAtPosition(position).toString();
                String Sub_centercode = "all";
                if (c != null) c.close();
                c =mydb.getSubcenterCodeVillageDets(clickedSubCenter);
                if (c.moveToFirst()) {
                    Sub_centercode = c.getString(0);
                    subcenter1 = clickedSubCenter;
                }
                // Replacing the village adapter resets the village selection, which in turn fires
                // the village listener below.
                List<String> villageList = getAllVillageList(Sub_centercode);
                // Creating adapter for spinner
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Delivery_List.this, android.R.layout.simple_spinner_item, villageList);
                // Drop down layout style - list view with radio button
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                village.setAdapter(dataAdapter);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        //village
        village = (Spinner) findViewById(R.id.village);
        List<String> villageList = getAllVillageList("");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(Delivery_List.this, android.R.layout.simple_spinner_item, villageList);
        // Drop down layout style - list view with radio button
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        village.setAdapter(dataAdapter1);
        village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Field c is reused here, so the cursor left by the subcenter or asha lookup is
                // closed first.
                String clickedVillage = adapterView.getItemAtPosition(pos).toString();
                if (c != null) c.close();
                c = mydb.getVillageCode(clickedVillage);
                // Choosing "All" clears village_code but leaves the current list on screen. For
                // any other village, village_code takes the looked-up code, or keeps its previous
                // value if no row matches.
                if(clickedVillage.equalsIgnoreCase("All")){
                    village_code = "";
                } else {
                    if (c.moveToFirst()) {
                        village_code = c.getString(c.getColumnIndex("village_code"));
                    }
                    Cursor villagewise = mydb.getAllDeliveryListVillageWise(village_code);
                    // The same count is shown twice, so a village with 7 deliveries shows total 7
                    // of 7 records.
                    total_record.setText(getResources().getString(R.string.lb_ab_total) + villagewise.getCount() + getResources().getString(R.string.lb_ab_of) + villagewise.getCount() + getResources().getString(R.string.lb_ab_records));
                    // Stored in a field; nothing else in this screen reads it.
                    healthfacility_code = mydb.getHealthFacilityCode(village_code);
                    // Column names in from map by position to the row views in to: hname to
                    // name_entry, name to edd_entry, _id to slno.
                    String[] from = new String[]{"hname", "name", "_id"};
                    int[] to = new int[]{R.id.name_entry, R.id.edd_entry, R.id.slno};
                    LazyCursor lazyCursor = new LazyCursor(Delivery_List.this, R.layout.list_row, villagewise, from, to);
                    setListAdapter(lazyCursor);
                    // The adapter is set before the swap, so the old cursor is closed only after
                    // the list has moved to the new one.
                    swapListCursor(villagewise);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //asha
        asha = (Spinner) findViewById(R.id.asha);
        List<String> ashaList = getAllAshaList();
        // Removing Duplicates List..
        ArrayList<String> listWithoutDuplicates = new ArrayList<>(new LinkedHashSet<>(ashaList));
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(Delivery_List.this, android.R.layout.simple_spinner_item, listWithoutDuplicates);
        // Drop down layout style - list view with radio button
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        asha.setAdapter(dataAdapter2);
        asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                String clickedAasha = adapterView.getItemAtPosition(pos).toString();
                if (c != null) c.close();
                c = mydb.getAshaCode(clickedAasha);
                if (c.moveToFirst()) {
                    // asha_id1 changes only when the name resolves to a row; otherwise the earlier
                    // id stays.
                    asha_id1 = c.getString(c.getColumnIndex("asha_code"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        total_record = (TextView) findViewById(R.id.total_record);
        search = (EditText) findViewById(R.id.search);
        // Initial unfiltered list. onResume loads the same query again, so the list is refreshed
        // each time the screen comes back.
        Cursor allDeliveryList = mydb.getAllDeliveryList();
        String[] from = new String[]{"hname", "name", "_id"};
        int[] to = new int[]{R.id.name_entry, R.id.edd_entry, R.id.slno};
        LazyCursor listCursor = new LazyCursor(this, R.layout.list_row, allDeliveryList, from, to);
        setListAdapter(listCursor);
        swapListCursor(allDeliveryList);
        atozsort = (ImageView) findViewById(R.id.atozsort);
        atozsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // This local c hides the field c, so the sorted cursor is not closed by the
                // spinner code. It is owned by the list from swapListCursor on.
                Cursor c = mydb.getAllDeliveryListAlpha();
                total_record.setText(getResources().getString(R.string.lb_ab_total) + c.getCount() + getResources().getString(R.string.lb_ab_of) + c.getCount() + getResources().getString(R.string.lb_ab_records));
                LazyCursor lazyCursor = new LazyCursor(Delivery_List.this, R.layout.list_row, c, from, to);
                setListAdapter(lazyCursor);
                swapListCursor(c);
            }
        });

        search_button = (ImageView) findViewById(R.id.search_button);
        search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The raw text of the search box is passed as typed, with no trimming.
                Cursor c = mydb.getAllDeliveryListCustom(search.getText().toString());
                total_record.setText(getResources().getString(R.string.lb_ab_total) + c.getCount() + getResources().getString(R.string.lb_ab_of) + c.getCount() + getResources().getString(R.string.lb_ab_records));
                LazyCursor lazyCursor = new LazyCursor(Delivery_List.this, R.layout.list_row, c, from, to);
                setListAdapter(lazyCursor);
                swapListCursor(c);
            }
        });

        lst = (ListView) findViewById(android.R.id.list);
        lst.setOnItemClickListener(new ListView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> l, View v, int position,
                                    long id) {
                // The adapter item is the list cursor moved to the tapped row, so the columns
                // below are read from that record.
                Cursor c = (Cursor) l.getItemAtPosition(position);

                String deleted_from_server  = c.getString(c.getColumnIndex("Deleted_From_Server"));

                // Records flagged "1" as deleted on the server only show an alert and cannot be
                // opened.
                if(deleted_from_server.equalsIgnoreCase("1")){
                    AppUtils.showAlertDialog(Delivery_List.this, getString(R.string.record_deleted_from_Server));
                    return;
                }

                String rch_id = c.getString(c.getColumnIndex("mcts_id"));
                Log.v(TAG,"Selected rch_id  ---  " + rch_id);

                // An RCH id is treated as present only when it is non-null and longer than 4
                // characters. For example, "1234" gets the sync alert and "12345" opens the form.
                if ((rch_id != null && rch_id.length() > 4)) {
                    Intent theIntent = new Intent(getApplicationContext(), Delivery.class);
                    long _id = c.getLong(c.getColumnIndex("_id"));
                    String case_no = c.getString(c.getColumnIndex("case_no"));
                    c.getLong(c.getColumnIndex("ec_no"));
                    long asha_id = c.getLong(c.getColumnIndex("asha_id"));
                    c.getString(c.getColumnIndex("dob"));
                    String name = c.getString(c.getColumnIndex("name"));
                    String hname = c.getString(c.getColumnIndex("hname"));
                    String age = c.getString(c.getColumnIndex("age"));
                    String mobile = c.getString(c.getColumnIndex("mobile"));
                    String lmp = c.getString(c.getColumnIndex("lmp"));
                    String edd = c.getString(c.getColumnIndex("edd"));
                    String dateofdelivery = c.getString(c.getColumnIndex("dob"));

                    theIntent.putExtra("s_id", _id);
                    theIntent.putExtra("case_no", case_no);
                    theIntent.putExtra("rch_id", rch_id);
                    theIntent.putExtra("name", name);
                    theIntent.putExtra("hname", hname);
                    theIntent.putExtra("age", age);
                    theIntent.putExtra("mobile", mobile);
                    theIntent.putExtra("lmp", lmp);
                    theIntent.putExtra("edd", edd);

                    // rchSrNo is always passed as an empty string from this list.
                    theIntent.putExtra("rchSrNo", "");

                    theIntent.putExtra("dateofdelivery", dateofdelivery);
                    // comingfrom is "" when dateofdelivery is null, empty or the literal text
                    // "null", and "syncform" otherwise. For example, "null" gives "", and any real
                    // date gives "syncform".
                    if (!(dateofdelivery != null && !dateofdelivery.isEmpty() && !dateofdelivery.equals("null")))
                        theIntent.putExtra("comingfrom", "");
                    else
                        theIntent.putExtra("comingfrom", "syncform");

                    // Village code and sub center name of the selected record
                    String VillageCode = "";
                    String Sub_center = "";
                    // Failures in the village or subcenter lookup are caught and printed, so the
                    // extras fall back to "" or to whatever was set before the failure.
                    try {
                        VillageCode = c.getString(c.getColumnIndex("village_code"));
                        mydb.getHealthFacilityCode(VillageCode);
                        String SubFacilityCode = c.getString(c.getColumnIndex("healthsubfacility_code"));
                        Sub_center = mydb.getSubCenterNameFromSubFacilityCode(SubFacilityCode, VillageCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    theIntent.putExtra("village_code", VillageCode);
                    theIntent.putExtra("asha_id", asha_id);
                    theIntent.putExtra("subcenter", Sub_center);
                    theIntent.putExtra("_id", _id);
                    theIntent.putExtra("language", language);
                    // The locale is reapplied right before leaving, using the GlobalVariable value
                    // as setLocale always does.
                    setLocale(language);
                    startActivity(theIntent);
                } else {
                    showAlert("EC registration has not been synced for this beneficiary. Kindly sync");
                }
            }
        });



        year = (Spinner) findViewById(R.id.year);
        List<String> currentFinancialList = AppUtils.getFinancialYearList();
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(Delivery_List.this, android.R.layout.simple_spinner_item, currentFinancialList);
        // Drop down layout style - list view with radio button
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        year.setAdapter(dataAdapter3);
        year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String clickedYear = arg0.getItemAtPosition(arg2).toString();
                // "All" becomes an empty year filter. The query combines the year with the current
                // village_code, which is "" after choosing "All" and still null if no village has
                // been picked yet.
                if(clickedYear.equalsIgnoreCase("All"))
                    financial_year="";
                else
                    financial_year = clickedYear;
                Cursor villagewise = mydb.getAllDeliveryListVillageWise(village_code,financial_year);
                total_record.setText(getResources().getString(R.string.lb_ab_total) + villagewise.getCount() + getResources().getString(R.string.lb_ab_of) + villagewise.getCount() + getResources().getString(R.string.lb_ab_records));
                LazyCursor lazyCursor = new LazyCursor(Delivery_List.this, R.layout.list_row, villagewise, from, to);
                setListAdapter(lazyCursor);
                swapListCursor(villagewise);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * The OK button has an empty handler, so it only dismisses the dialog.
     */
    public void showAlert(String msg) {

        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.app_name)).setMessage(msg)
                .setPositiveButton(getResources().getString(R.string.lb_wst_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * The same-object check stops the cursor that was just attached from being closed. Passing the
     * cursor already shown does nothing.
     */
    private void swapListCursor(Cursor cur) {
        if (shownList != null && shownList != cur) {
            shownList.close();
        }
        shownList = cur;
    }

    @Override
    public void onDestroy() {
        // Closes the scratch cursor and the shown list cursor before closing the database adapter.
        if (c != null) {
            c.close();
        }
        if (shownList != null) {
            shownList.close();
        }
        mydb.close();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if(radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
        //to set or change the locale/language, by done "" to change global variable language dynamically
        setLocale("");

        // The adapter is fetched again from getInstance, because onDestroy of an earlier screen
        // may have closed it.
        mydb = DBAdapter.getInstance(getApplicationContext());
        Cursor c = mydb.getAllDeliveryList();
        String[] from = new String[]{"hname", "name", "_id"};
        int[] to = new int[]{R.id.name_entry, R.id.edd_entry, R.id.slno};
        // Total and "of" counts are the same number, taken from the full list.
        total_record.setText(getResources().getString(R.string.lb_ab_total) + c.getCount() + getResources().getString(R.string.lb_ab_of) + c.getCount() + getResources().getString(R.string.lb_ab_records));
        setListAdapter(new LazyCursor(this, R.layout.list_row, c, from, to));
        swapListCursor(c);
    }

    public void setLocale(String lang) {
        // The argument is overwritten here, so callers passing "" or a language code get the same
        // result.
        lang = ((GlobalVariable) this.getApplication()).getLocale();
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        // Updates this activity's Resources so that later getString calls use the chosen locale.
        res.updateConfiguration(conf, dm);
    }

    /**
     * For "all" in any letter case, returns just ["All"]. Otherwise returns the village names of
     * that subcenter, or an empty list if none match. The "" passed from onCreate is not "all", so
     * it is queried as a subcenter code.
     */
    public List<String> getAllVillageList(String sub_center) {
        List<String> labels = new ArrayList<String>();
        if (!sub_center.equalsIgnoreCase("all")) {
            if (c != null) c.close();
            c = mydb.getSelectVillageNewVillageDets(sub_center);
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
     * Returns ASHA names in query order and may include duplicates; the caller removes them.
     */
    public List<String> getAllAshaList() {
        List<String> ashalist = new ArrayList<String>();
        if (c != null) c.close();
        c = mydb.getSelectAsha();
        if (c.moveToFirst()) {
            do {
                ashalist.add(c.getString(c.getColumnIndex("asha_name")));
            } while (c.moveToNext());
        }
        return ashalist;
    }

    @Override
    public void Pback(View view){
        // Closes only this screen and returns to the previous one.
        finish();
    }
    @Override
    public void Phome(View view){
        Intent i2 = new Intent(this.getApplicationContext(),Home.class);
        i2.putExtra("finish_all", true);
        // CLEAR_TOP with SINGLE_TOP reuses an existing Home, removes the screens above it and
        // passes finish_all.
        i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i2);
    }
}
