/*
 * Lists child records that still lack a serial number, filtered by subcenter and village, and lets
 * the user assign one through a dialog. The spinner selections chain together: a subcenter choice
 * rebuilds the village spinner, and a village choice sets village_code, refills the ASHA spinner
 * and reloads the list. On submit, the number is written locally and the row is turned into a
 * two-part XML child-registration body for mydb.sendGPRSNICreg. The location codes come from the
 * launch intent, but the listeners can overwrite them, so the latest spinner choices decide the
 * codes in the payload.
 */
package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.norvotro.anmol.R;

public class SrNoUpdateActivity extends SuperListActivity {
    private static final String TAG = SrNoUpdateActivity.class.getSimpleName();

    /**
     * Static, so it is shared by every instance; onCreate and onResume refresh it from the
     * connectivity check and use it to pick the internet button's background.
     */
    static boolean radio_on = false;
    Spinner subcenter, village, asha;
    TextView tvHead, total_record;
    ListView lst;
    ToggleButton internet_status;
    /**
     * Filled from the intent extras in onCreate. The subcenter and village listeners overwrite
     * healthsubfacility_code, village_code and healthfacility_code, and updatePendWeb reads the
     * current values when it builds the XML.
     */
    String healthfacility_code, healthsubfacility_code, healthblock_code, state_code, district_code, taluka_code, anm_id, HealthFacility_Type, village_code, village_name, asha_id;
    /**
     * Set from the dialog's RCH id field on each submit, then passed to both updateSrNo and
     * sendGPRSNICreg.
     */
    String SRNO_RCHID = "";
    /**
     * One list reused for the ASHA spinner; it is cleared and refilled on each village selection
     * other than All.
     */
    List<String> ashaLabels = new ArrayList<>();
    /**
     * When the extra is 1, the village spinner starts on the village named in the extras.
     */
    Integer workplan = 0;
    /**
     * Shared by the listeners and getAllVillageList, and reassigned by each query; onDestroy
     * closes whichever cursor it holds at that time.
     */
    Cursor currentCursor;

    private DBAdapter mydb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.srno_zero_layout);

        Log.v(TAG, "********* " + TAG + " *********");
        // Applied before any string resources are read below, so the heading and labels use the
        // locale chosen in the app.
        setLocale("");
        mydb = DBAdapter.getInstance(getApplicationContext());

        // With no extras, every code stays null and workplan stays 0.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            String arep_id = b.getString("arep_id");
            state_code = b.getString("state_code");
            district_code = b.getString("district_code");
            healthblock_code = b.getString("healthblock_code");
            healthfacility_code = b.getString("healthfacility_code");
            healthsubfacility_code = b.getString("healthsubfacility_code");
            village_code = b.getString("village_code");
            taluka_code = b.getString("taluka_code");
            anm_id = b.getString("anm_id");
            String Lang = b.getString("language");
            String subCenter = b.getString("subcenter");
            HealthFacility_Type = b.getString("HealthFacility_Type");
            village_name = b.getString("village");
            workplan = b.getInt("workplan");
        }

        loadViews();


        // Subcenter names for the first spinner; selecting one drives the village spinner below.
        List<String> labelsSubcenter = mydb.getAllSubCentersVillageDetsAll();

        ArrayAdapter<String> subcenterAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, labelsSubcenter);

        // Drop down layout style - list view with radio button
        subcenterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        subcenter.setAdapter(subcenterAdapter);
        subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String item = arg0.getItemAtPosition(arg2).toString();

                // The first lookup gives a subfacility code; the second lookup, when it finds a
                // row, overwrites it with its first column.
                currentCursor = mydb.getSubcenterCode(item);
                if (currentCursor.moveToFirst()) {
                    healthsubfacility_code = currentCursor.getString(currentCursor.getColumnIndex("HealthSubFacility_Code"));
                }

                // When this lookup finds no row, subcenter_id becomes "all", so the village
                // spinner shows only the single entry All.
                currentCursor = mydb.getSubcenterCodeVillageDets(item);
                String subcenter_id;
                if (currentCursor.moveToFirst()) {
                    subcenter_id = currentCursor.getString(0);
                    healthsubfacility_code = currentCursor.getString(0);
                } else {
                    subcenter_id = "all";
                }
                List<String> labels = getAllVillageList(subcenter_id);

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                        SrNoUpdateActivity.this, android.R.layout.simple_spinner_item, labels);
                // Drop down layout style - list view with radio button
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                village.setAdapter(dataAdapter);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // The initial village list queries with an empty subcenter id, because "" is not "all".
        List<String> labels = getAllVillageList("");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, labels);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        village.setAdapter(dataAdapter);

        // getPosition looks up village_name among the village labels set just above.
        if (workplan == 1) {
            ArrayAdapter myAdap = (ArrayAdapter) village.getAdapter();
            int spinnerPosition = myAdap.getPosition(village_name);
            village.setSelection(spinnerPosition);
        }

        village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String item = arg0.getItemAtPosition(arg2).toString();
                // Choosing All clears the village filter: village_code becomes "" and the ASHA
                // spinner keeps its previous entries.
                if (item.equalsIgnoreCase("All")) {
                    village_code = "";
                } else {
                    currentCursor = mydb.getVillageCode(item);
                    // The loop keeps the code from the last matching row. If there is no row,
                    // village_code keeps its previous value, and the facility and ASHA lookups use
                    // that value.
                    while (currentCursor.moveToNext()) {
                        village_code = currentCursor.getString(currentCursor.getColumnIndex("village_code"));
                    }

                    healthfacility_code = mydb.getHealthFacilityCode(village_code);
                    Cursor cur = mydb.getSelectAsha1(village_code);
                    ashaLabels.clear();
                    while (cur.moveToNext()) {
                        ashaLabels.add(cur.getString(cur.getColumnIndex("asha_name")));
                    }
                    ArrayAdapter<String> ashaAdapter = new ArrayAdapter<String>(SrNoUpdateActivity.this,
                            android.R.layout.simple_spinner_item, ashaLabels);
                    // Drop down layout style - list view with radio button
                    ashaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // attaching data adapter to spinner
                    ashaAdapter.notifyDataSetChanged();
                    asha.setAdapter(ashaAdapter);
                }
                // Runs in both branches, so the list always follows the current village filter.
                loadRecords();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String item = arg0.getItemAtPosition(arg2).toString();

                // asha_id changes only when a matching row exists; otherwise the previous id
                // stays.
                currentCursor = mydb.getAshaCode(item);
                if (currentCursor.moveToFirst()) {
                    asha_id = currentCursor.getString(currentCursor.getColumnIndex("asha_code"));
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }

        tvHead.setText(getResources().getString(R.string.lb_more_usnozero));

        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The clicked row's columns are read from this cursor now to fill the dialog, and
                // again when submit builds the XML.
                Cursor itemCursor = (Cursor) adapterView.getItemAtPosition(position);
                final Dialog update_dialog = new Dialog(SrNoUpdateActivity.this);
                update_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                update_dialog.setContentView(R.layout.update_sr_no_layout);
                EditText et_child_name = (EditText) update_dialog.findViewById(R.id.et_child_name);
                EditText et_mother_name = (EditText) update_dialog.findViewById(R.id.et_mother_name);
                final EditText et_rch_id = (EditText) update_dialog.findViewById(R.id.et_rch_id);
                Button bt_submit = (Button) update_dialog.findViewById(R.id.bt_submit);
                final EditText et_sr_no = (EditText) update_dialog.findViewById(R.id.et_sr_no);

                // Limits typed serial numbers to 1 through 200; see InputFilterMinMax for how each
                // keystroke is checked.
                et_sr_no.setFilters(new InputFilter[]{new InputFilterMinMax("1", "200")});

                et_child_name.setText(itemCursor.getString(itemCursor.getColumnIndex("cname")));
                et_mother_name.setText(itemCursor.getString(itemCursor.getColumnIndex("mname")));
                et_rch_id.setText(itemCursor.getString(itemCursor.getColumnIndex("crch_id")));

                bt_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty field sets an error and keeps the dialog open; the filter
                        // cannot block this case because the field starts empty.
                        if (et_sr_no.getText().toString().equalsIgnoreCase("")) {
                            et_sr_no.setError(Html.fromHtml("<font color='black'>Enter valid Sr. No</font>"));
                            et_sr_no.requestFocus();
                        } else {
                            // Order matters: the local update happens first, then the payload is
                            // built from the row, then the list is reloaded, and only then is the
                            // dialog closed.
                            SRNO_RCHID = et_rch_id.getText().toString().trim();
                            mydb.updateSrNo(et_sr_no.getText().toString().trim(), SRNO_RCHID, "1");
                            updatePendWeb(itemCursor,et_sr_no.getText().toString());
                            loadRecords();
                            if (update_dialog != null && update_dialog.isShowing())
                                update_dialog.dismiss();
                            lst.invalidateViews();
                        }
                    }
                });
                update_dialog.show();
            }
        });
    }

    /**
     * Returns the column's text, or "0" when the value is null or only whitespace; for example, "
     * " gives "0" and " Ravi " comes back untrimmed.
     */
    private String getFromCursor(Cursor itemCursor, String s) {
        return itemCursor.getString(itemCursor.getColumnIndex(s)) != null && itemCursor.getString(itemCursor.getColumnIndex(s)).toString().trim().length() != 0 ?
                itemCursor.getString(itemCursor.getColumnIndex(s)) : "0";
    }

    /**
     * Escapes markup characters so field values cannot break the XML, e.g. "A&B" becomes
     * "A&amp;B". A null value comes out as "null".
     */
    private String xmlText(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Builds the record as two strings split exactly where the Registration_no value goes, so the
     * two halves bracket that value. Blank or null row columns are sent as "0" through
     * getFromCursor.
     */
    private void updatePendWeb(Cursor itemCursor, String SrNo) {

        // Financial_Year keeps the first four characters of the financial_year column. Mobile_ID
        // joins _id and infant_no as text, so "12" and "1" give "121".
        String NICReg_Body1 = "<NewDataSet>"
                + "<Records>"
                + "<SNo>" + xmlText(SrNo) + "</SNo>"
                + "<State_Code>" + xmlText(state_code) + "</State_Code>"
                + "<District_Code>" + xmlText(district_code) + "</District_Code>"
                + "<Rural_Urban>R</Rural_Urban>"
                + "<HealthBlock_Code>" + xmlText(healthblock_code) + "</HealthBlock_Code>"
                + "<Taluka_Code>" + xmlText(taluka_code) + "</Taluka_Code>"
                + "<HealthFacility_Type>" + xmlText(HealthFacility_Type) + "</HealthFacility_Type>"
                + "<HealthFacility_Code>" + xmlText(healthfacility_code) + "</HealthFacility_Code>"
                + "<HealthSubFacility_Code>" + xmlText(healthsubfacility_code) + "</HealthSubFacility_Code>"
                + "<Village_Code>" + xmlText(getFromCursor(itemCursor, "village_code")) + "</Village_Code>"
                + "<Financial_Yr>" + xmlText(getFromCursor(itemCursor, "financial_year")) + "</Financial_Yr>"
                + "<Financial_Year>" + xmlText(getFromCursor(itemCursor, "financial_year").substring(0, 4)) + "</Financial_Year>"
                + "<Register_srno>" + xmlText(SrNo) + "</Register_srno>"
                + "<Registration_no>";

        String NICReg_Body2 = "</Registration_no>"
                + "<Registration_Date>" + xmlText(getFromCursor(itemCursor, "Imnci_date")) + "</Registration_Date>"
                + "<Name_Child>" + xmlText(getFromCursor(itemCursor, "cname")) + "</Name_Child>"
                + "<Gender>" + xmlText(getFromCursor(itemCursor, "csex")) + "</Gender>"
                + "<Birth_Date>" + xmlText(getFromCursor(itemCursor, "dob")) + "</Birth_Date>"
                + "<Birth_place>" + xmlText(getFromCursor(itemCursor, "birth_place")) + "</Birth_place>"
                + "<Mother_Reg_no>" + xmlText(getFromCursor(itemCursor, "mcts_id")) + "</Mother_Reg_no>"
                + "<Name_Mother>" + xmlText(getFromCursor(itemCursor, "mname")) + "</Name_Mother>"
                + "<Landline_no></Landline_no>"
                + "<Mobile_no>" + xmlText(getFromCursor(itemCursor, "mobile")) + "</Mobile_no>"
                + "<Address>" + xmlText(getFromCursor(itemCursor, "address")) + "</Address>"
                + "<Religion_code>" + xmlText(getFromCursor(itemCursor, "religion")) + "</Religion_code>"
                + "<Caste>" + xmlText(getFromCursor(itemCursor, "caste")) + "</Caste>"
                + "<Identity_type>0</Identity_type>"
                + "<Identity_number></Identity_number>"
                + "<ANM_ID>" + xmlText(anm_id) + "</ANM_ID>"
                + "<ASHA_ID>" + xmlText(getFromCursor(itemCursor, "asha_id")) + "</ASHA_ID>"
                + "<IP_address>0</IP_address>"
                + "<Created_By>" + xmlText(anm_id) + "</Created_By>"
                + "<Name_Father>" + xmlText(getFromCursor(itemCursor, "fname")) + "</Name_Father>"
                + "<Mobile_Relates_To>" + xmlText(getFromCursor(itemCursor, "whose_mobile")) + "</Mobile_Relates_To>"
                + "<Weight>" + xmlText(getFromCursor(itemCursor, "weight_birth")) + "</Weight>"
                + "<DeliveryLocationID>" + xmlText(getDataFromJson(getFromCursor(itemCursor, "birth_reg_ex1"), "deliveryLocationId")) + "</DeliveryLocationID>"
                + "<Mobile_ID>" + xmlText(getFromCursor(itemCursor, "_id") + getFromCursor(itemCursor, "infant_no")) + "</Mobile_ID>"
                + "<Delivery_Location>" + xmlText(getDataFromJson(getFromCursor(itemCursor, "birth_reg_ex1"), "deliveryLocation")) + "</Delivery_Location>"
                + "<Child_EID>" + xmlText(getDataFromJson(getFromCursor(itemCursor, "birth_reg_ex1"), "enNumber")) + "</Child_EID>"
                + "<Child_EIDT>" + xmlText(getDataFromJson(getFromCursor(itemCursor, "birth_reg_ex1"), "childEidt")) + "</Child_EIDT>"
                + "<Child_Aadhar_No>" + xmlText(getFromCursor(itemCursor, "aadhar_no")) + "</Child_Aadhar_No>"
                + "<Birth_Certificate_No>" + xmlText(getDataFromJson(getFromCursor(itemCursor, "birth_reg_ex1"), "birthCert")) + "</Birth_Certificate_No>"
                + "<Case_no>1</Case_no>"
                + "<Status>4</Status>"
                + "</Records>"
                + "</NewDataSet>";

        // Removes every occurrence of the letters null in the built text, so fields that xmlText
        // turned into "null" are sent empty.
        NICReg_Body1 = NICReg_Body1.replace("null", "");
        NICReg_Body2 = NICReg_Body2.replace("null", "");

        // The record key is the mobile_id column joined with infant_no. When isRecordFailed
        // reports that key, nothing is sent and an alert is shown instead.
        if (!mydb.isRecordFailed(getFromCursor(itemCursor, "mobile_id") + getFromCursor(itemCursor, "infant_no"))) {
            // The arguments are the two XML halves, 0, the record key, the RCH id from the dialog,
            // the method name "SetXmlChild_registration", "1" and the state code.
            mydb.sendGPRSNICreg(NICReg_Body1,
                    NICReg_Body2,
                    0,
                    getFromCursor(itemCursor, "mobile_id") + getFromCursor(itemCursor, "infant_no"),
                    SRNO_RCHID,
                    "SetXmlChild_registration",
                    "1",
                    state_code);
        } else {
            showAlert(getString(R.string.sync_failed_msg));
        }
    }

    /**
     * Returns the value stored under the given key in the JSON text, or "0" when the text is null,
     * the key is absent or its value is empty. Invalid JSON is logged and also gives "0". Because
     * getFromCursor turns a blank column into "0", parsing "0" fails and the result is "0".
     */
    private String getDataFromJson(String birth_reg_ex1, String childEidt) {
        String data = "0";
        JSONObject jsonObject = null;
        try {
            if (birth_reg_ex1 != null) {
                jsonObject = new JSONObject(birth_reg_ex1);
                if (jsonObject.has(childEidt)) {
                    if (jsonObject.getString(childEidt) != null && jsonObject.getString(childEidt).length() != 0) {
                        data = jsonObject.getString(childEidt);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return data;
    }

    /**
     * Must run after setContentView, because findViewById looks only in the inflated layout.
     */
    private void loadViews() {
        subcenter = (Spinner) findViewById(R.id.subcenter);
        asha = (Spinner) findViewById(R.id.asha);
        village = (Spinner) findViewById(R.id.village);
        lst = (ListView) findViewById(android.R.id.list);
        EditText et = (EditText) findViewById(R.id.search);
        ImageView atoz = (ImageView) findViewById(R.id.atozsort);
        tvHead = (TextView) findViewById(R.id.tvheading);
        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        total_record = (TextView) findViewById(R.id.total_record);

    }

    /**
     * Closes the shared cursor and the database adapter before the superclass teardown.
     */
    public void onDestroy() {
        if (currentCursor != null)
            currentCursor.close();
        mydb.close();
        super.onDestroy();
    }

    /**
     * Re-checks connectivity, reapplies the locale and reloads the list, so returning to this
     * screen shows current data.
     */
    protected void onResume() {
        super.onResume();
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }

        setLocale("");
        loadRecords();
    }

    /**
     * Builds a new adapter on each call. The same count appears twice in the total label; for
     * example, 5 rows give the total label, "5", the of label, "5" and the records label.
     */
    public void loadRecords() {

        Cursor c = mydb.getAllWithoutSrNo(village_code);
        LazyCursorAdapterSrno Adapter = new LazyCursorAdapterSrno(
                SrNoUpdateActivity.this, R.layout.sr_no_list_item, c);
        setListAdapter(Adapter);
        if (total_record != null)
            total_record.setText(getResources().getString(R.string.lb_ab_total)
                    + c.getCount() + getResources().getString(R.string.lb_ab_of)
                    + c.getCount() + getResources().getString(R.string.lb_ab_records));
    }

    /**
     * The locale comes from the application-wide GlobalVariable setting, and updateConfiguration
     * applies it to this activity's resources.
     */
    public void setLocale(String lang) {
        String simCountryCodes = "";
        // Locale chosen in the application settings
        simCountryCodes = ((GlobalVariable) getApplication()).getLocale();

        Locale locale = new Locale(simCountryCodes);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * An id equal to "all" in any letter case gives the single entry All. Any other id gives the
     * village names from the query, or an empty list when no rows match.
     */
    public List<String> getAllVillageList(String subcenter_id) {
        List<String> list = new ArrayList<>();
        if (!subcenter_id.equalsIgnoreCase("all")) {
            currentCursor = mydb.getSelectVillageNewVillageDets(subcenter_id);
            if (currentCursor.moveToFirst()) {
                do {
                    list.add(currentCursor.getString(currentCursor.getColumnIndex("village_name")));
                } while (currentCursor.moveToNext());
            }
        } else {
            list.add("All");
        }
        return list;
    }

    /**
     * A simple message box whose OK button only closes it.
     */
    public void showAlert(String msg) {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(msg)
                .setPositiveButton(getResources().getString(R.string.lb_wst_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
    }

    /**
     * Accepts a keystroke only when the current text with the new input appended parses to an int
     * within min and max. Returning null keeps the input, and returning "" drops it.
     */
    public class InputFilterMinMax implements InputFilter {
        private int min;
        private int max;

        public InputFilterMinMax(String min, String max) {
            // Both bounds must be numeric text, or parseInt throws here.
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // With dest "20", typing "0" gives 200, which is accepted, while typing "1" gives
                // 201, which is rejected. On an empty field, typing "0" gives 0, which is below 1
                // and is dropped.
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // Works with the bounds in either order, so (1, 200, 50) and (200, 1, 50) are both
            // true.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }
}
