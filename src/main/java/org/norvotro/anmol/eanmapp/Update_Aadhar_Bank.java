/*
 * Shows a list of records from DBAdapter for one village, chosen through linked spinners. Picking
 * a subcenter rebuilds the village spinner. Picking a village finds its code, refills the ASHA
 * spinner and swaps the list's cursor. Two clickable layouts switch LazyCursorAdapterAadharBank
 * between edit mode, fed by getECAadharPendingRecords, and non-edit mode, fed by
 * getUpdatedRecords. onResume queries again in whichever mode is current. village_code, listCursor
 * and the adapter's edit flag are shared by all these paths, and each swap closes the cursor the
 * adapter hands back so only the newest one stays open.
 */
package org.norvotro.anmol.eanmapp;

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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.norvotro.anmol.R;

public class Update_Aadhar_Bank extends SuperListActivity implements View.OnClickListener {

    /**
     * Used only to tag the log line written in onCreate.
     */
    private static final String TAG = Update_Aadhar_Bank.class.getSimpleName();
    private DBAdapter mydb;
    Cursor listCursor;
    LinearLayout ll_enter_aadhar_details, ll_confirm_aadhar_details;
    Spinner subcenter, asha, village;
    String village_code,village_name, healthfacility_code, healthsubfacility_code;
    ToggleButton internet_status;
    /**
     * Set once in onCreate from the connectivity check, and static, so it is shared by every
     * instance of this screen.
     */
    static boolean radio_on = false;
    /**
     * Both arrays are empty and are only passed to the list adapter's constructor.
     */
    final String[] from = new String[]{};
    final int[] to = new int[]{};
    LazyCursorAdapterAadharBank lazyCursorAdapterAadharBank;
    /**
     * A value of 1 from the intent makes the village named in the intent preselected, and makes
     * the first subcenter selection leave the village spinner alone.
     */
    Integer workplan=0;
    TextView  tvHead,total_record;
    /**
     * The ASHA spinner's adapter wraps this list, so the village listener clears and refills it in
     * place and then calls notifyDataSetChanged instead of building a new adapter.
     */
    List<String> ashaList=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_aadhar_bank);
        Log.v(TAG, "********* " + TAG + " *********");
        String languageToLoad = "";
        // setLocale takes its language from the application's GlobalVariable, so the empty string
        // passed here has no effect on the result.
        this.setLocale(languageToLoad);
        mydb = DBAdapter.getInstance(getApplicationContext());
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            bundle.getString("arep_id");
            bundle.getString("state_code");
            bundle.getString("district_code");
            bundle.getString("healthblock_code");
            bundle.getString("healthfacility_code");
            bundle.getString("healthsubfacility_code");
            village_code = bundle.getString("village_code");
            bundle.getString("taluka_code");
            bundle.getString("anm_id");
            bundle.getString("language");
            bundle.getString("subcenter");
            bundle.getString("HealthFacility_Type");
            village_name=bundle.getString("village");
            // Bundle.getInt returns 0 when the key is absent, which leaves the default
            // non-workplan behaviour.
            workplan=bundle.getInt("workplan");
        }
        // Must run before any adapter or listener below is attached, because the spinner and text
        // fields are null until findViewById has filled them.
        loadViews();

        /*Sub Center*/
        List<String> subCenterList =mydb.getAllSubCentersVillageDetsAll();
        final ArrayAdapter<String> subCenterAdapter= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, subCenterList);
        subCenterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subcenter.setAdapter(subCenterAdapter);

        subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String item = parent.getItemAtPosition(position).toString();
                Cursor cursor=mydb.getSubcenterCodeVillageDets(item);
                // When the name has no matching row, the code stays "all", and getAllVillageList
                // then returns only the single "All" entry.
                String subcenter_code="all";
                if(cursor.moveToFirst()) {
                    subcenter_code=cursor.getString(0);
                    healthsubfacility_code=cursor.getString(0);
                }
                cursor.close();
                if (workplan == 1) {
                    // The first selection keeps the village list and the village passed in the intent.
                    workplan = 0;
                    return;
                }
                List<String> villageList =getAllVillageList(subcenter_code);
                final ArrayAdapter<String> villageAdapterDets= new ArrayAdapter<String>(Update_Aadhar_Bank.this, android.R.layout.simple_spinner_item, villageList);
                villageAdapterDets.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                village.setAdapter(villageAdapterDets);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // listCursor is still null here, so the list starts with no cursor until a village
        // selection or onResume swaps one in.
        lazyCursorAdapterAadharBank = new LazyCursorAdapterAadharBank(this, R.layout.aadhar_list, listCursor, from, to);
        lazyCursorAdapterAadharBank.setIsEdit(true);
        setListAdapter(lazyCursorAdapterAadharBank);

        /*Village List*/
        List<String> villageList =getAllVillageList("");
        final ArrayAdapter<String> villageAdapter= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, villageList);
        villageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        village.setAdapter(villageAdapter);
        if(workplan==1)
        {
            // ArrayAdapter.getPosition returns -1 when village_name is not in the list.
            int spinnerPosition = villageAdapter.getPosition(village_name);
            village.setSelection(spinnerPosition);
        }

        /*Asha List*/
        final ArrayAdapter<String> ashaAdapterDets= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ashaList);
        ashaAdapterDets.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        asha.setAdapter(ashaAdapterDets);

        village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String village_name=parent.getItemAtPosition(position).toString();
                // Choosing "All" clears village_code but leaves healthfacility_code at its
                // previous value.
                if(village_name.equalsIgnoreCase("All")){
                    village_code="";
                }
                else {
                    Cursor cursor3 = mydb.getVillageCode(village_name);
                    // If several rows match, the last one's code wins. If none match, village_code
                    // keeps its previous value.
                    while (cursor3.moveToNext()) {
                        village_code = cursor3.getString(cursor3.getColumnIndex("village_code"));
                    }
                    cursor3.close();
                    healthfacility_code = mydb.getHealthFacilityCode(village_code);
                }
                Cursor ashaCursor=mydb.getSelectAsha1(village_code);
                // Only the ASHAs of the currently selected village are listed
                ashaList.clear();
                while (ashaCursor.moveToNext()) {
                    ashaList.add(ashaCursor.getString(ashaCursor.getColumnIndex("asha_name")));
                }
                ashaCursor.close();
                ashaAdapterDets.notifyDataSetChanged();
                // The query follows the mode last set through onClick, so changing village keeps
                // the current mode.
                if (lazyCursorAdapterAadharBank.isEdit()) {
                    listCursor = mydb.getECAadharPendingRecords(village_code);
                } else {
                    listCursor = mydb.getUpdatedRecords(village_code);
                }
                // swapCursor hands back the previous cursor without closing it, so it is closed
                // here to avoid leaking it.
                Cursor oldCursor = lazyCursorAdapterAadharBank.swapCursor(listCursor);
                if (oldCursor != null) oldCursor.close();
                // The same count fills both numbers, so 12 rows yield lb_ab_total + "12" +
                // lb_ab_of + "12" + lb_ab_records.
                total_record.setText(getResources().getString(R.string.lb_ab_total)+ listCursor.getCount()+ getResources().getString(R.string.lb_ab_of)+ listCursor.getCount()+ getResources().getString(R.string.lb_ab_records));
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Connectivity is checked only once, when the screen is created, so the toggle's
        // background does not follow later changes.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on)
        {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        }
        else
        {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
        tvHead.setText(getResources().getString(R.string.lb_more_uaabd));
    }

    private void loadViews() {
        ll_enter_aadhar_details =  findViewById(R.id.ll_enter_aadhar_details);
        ll_confirm_aadhar_details =  findViewById(R.id.ll_confirm_aadhar_details);
        subcenter=findViewById(R.id.subcenter);
        asha=findViewById(R.id.asha);
        village=findViewById(R.id.village);
        internet_status=findViewById(R.id.internet_status);
        tvHead=findViewById(R.id.tvheading);
        total_record=findViewById(R.id.total_record);
        EditText search=findViewById(R.id.search);
        ImageView atozsort=findViewById(R.id.atozsort);

        // Both layouts route to onClick, which tells them apart by reference.
        ll_confirm_aadhar_details.setOnClickListener(this);
        ll_enter_aadhar_details.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Closed before the database so no open cursor outlives the DBAdapter connection.
        if (listCursor != null) listCursor.close();
        mydb.close();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so this is where the list first gets a cursor,
        // using the village_code from the intent.
        super.onResume();
        String languageToLoad = "";
        this.setLocale(languageToLoad);
        if (lazyCursorAdapterAadharBank.isEdit()) {
            listCursor = mydb.getECAadharPendingRecords(village_code);
            total_record.setText(getResources().getString(R.string.lb_ab_total)+ listCursor.getCount()+ getResources().getString(R.string.lb_ab_of)+ listCursor.getCount()+ getResources().getString(R.string.lb_ab_records));
        } else {
            listCursor = mydb.getUpdatedRecords(village_code);
            total_record.setText(getResources().getString(R.string.lb_ab_total)+ listCursor.getCount()+ getResources().getString(R.string.lb_ab_of)+ listCursor.getCount()+ getResources().getString(R.string.lb_ab_records));
        }
        Cursor oldCursor = lazyCursorAdapterAadharBank.swapCursor(listCursor);
        if (oldCursor != null) oldCursor.close();
    }

    public void setLocale(String languageToLoad) {
        // The Locale is built from the stored language string, and updateConfiguration applies it
        // to this activity's Resources before any strings are read.
        String language = ((GlobalVariable) getApplication()).getLocale();
        Locale locale = new Locale(language);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }

    @Override
    public void onClick(View v) {

        // View identity decides the mode. Setting the edit flag first makes later village changes
        // and onResume query the same way.
        if (v == ll_enter_aadhar_details) {
            lazyCursorAdapterAadharBank.setIsEdit(true);
            listCursor = mydb.getECAadharPendingRecords(village_code);
            Cursor oldCursor = lazyCursorAdapterAadharBank.swapCursor(listCursor);
            if (oldCursor != null) oldCursor.close();
            total_record.setText(getResources().getString(R.string.lb_ab_total)+ listCursor.getCount()+ getResources().getString(R.string.lb_ab_of)+ listCursor.getCount()+ getResources().getString(R.string.lb_ab_records));
        }
        if (v == ll_confirm_aadhar_details) {
            // Non-edit mode makes the village listener and onResume use getUpdatedRecords from now
            // on.
            lazyCursorAdapterAadharBank.setIsEdit(false);
            listCursor = mydb.getUpdatedRecords("");
            Cursor oldCursor = lazyCursorAdapterAadharBank.swapCursor(listCursor);
            if (oldCursor != null) oldCursor.close();
            total_record.setText(getResources().getString(R.string.lb_ab_total)+ listCursor.getCount()+ getResources().getString(R.string.lb_ab_of)+ listCursor.getCount()+ getResources().getString(R.string.lb_ab_records));
        }
    }

    /**
     * Returns village names for one subcenter in cursor order, or an empty list when it has none.
     * A code equal to "all", in any case, gives the single entry "All", which the village listener
     * turns into an empty village_code.
     */
    public List<String> getAllVillageList(String subcenter_code) {
        List<String> villageList = new ArrayList<String>();

        if(!subcenter_code.equalsIgnoreCase("all")){
            Cursor cursor0=mydb.getSelectVillageNewVillageDets(subcenter_code);
            // moveToFirst guards the do/while so an empty cursor adds nothing instead of reading a
            // missing row.
            if(cursor0.moveToFirst()) {
                do {
                    villageList.add(cursor0.getString(cursor0.getColumnIndex("village_name")));
                } while (cursor0.moveToNext());
            }
            cursor0.close();
        }
        else
        {
            villageList.add("All");
        }
        return villageList;
    }
}
