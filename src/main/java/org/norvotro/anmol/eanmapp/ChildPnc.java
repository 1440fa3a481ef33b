/*
 * Records one infant postnatal visit. onCreation reads the extras and fills the day and referral
 * spinners. loadInfotoViews loads the mother's record for the header and location codes, lists
 * this infant's earlier visits, and collects their types in doneDays. showDatePicker bounds the
 * date by the birth date and stores it in pnc_date1. saveVisit checks the type, rejects a repeated
 * type, checks the date, builds the danger-sign code, inserts the visit, and queues a two-part XML
 * record. The local failure check and the sync call both use _id followed by infant_no as the key.
 */
package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.norvotro.anmol.R;

/**
 * Screen for recording one postnatal (HBNC) visit of an infant. It shows the child and earlier
 * visits, collects the new visit, saves it locally and queues it as an XML record for sync.
 */
public class ChildPnc extends SuperActivity {
    private static final String TAG = ChildPnc.class.getSimpleName();
    /** Visit days the spinner offers; the stored PNC type is the position, 1 to 7. */
    static final List<String> DAYS = Arrays.asList("1", "3", "7", "14", "21", "28", "42");
    /** Danger-sign letters, in the order of the check boxes. */
    static final String[] SIGNS = {"A", "B", "C", "D", "E", "F", "G", "H"};
    /**
     * Parallel to SIGNS: index i of each array refers to the same check box, so both must keep the
     * same length and order.
     */
    static final int[] SIGN_IDS = {R.id.ds_a, R.id.ds_b, R.id.ds_c, R.id.ds_d, R.id.ds_e, R.id.ds_f, R.id.ds_g, R.id.ds_h};
    /** Referral facility codes, matching the Select entry and SuperActivity.getFacilityName. */
    static final String[] REFER_CODES = {"0", "1", "2", "3", "4", "99"};

    DBAdapter mydb;
    String asha_id, _id, crch_id, child_mcts, subcenter1, language, healthfacility_code, healthsubfacility_code,
            village_code, state_code, district_code, healthblock_code, taluka_code, HealthFacility_Type, anm_id,
            financial_year, rch_id, case_no = "1", dob, pnc_date1, cdate;
    /**
     * Zero if the extra is absent. Appended to _id as text it forms the record key; for example,
     * _id "12" with infant 1 gives "121".
     */
    int infant_no;
    /**
     * pnc_type values of earlier visits, compared as text with the selected spinner position.
     */
    ArrayList<String> doneDays = new ArrayList<>();
    /**
     * With "M" and "dd", parsing accepts one- or two-digit months and days, so padded and unpadded
     * birth dates both parse.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
    TextView bname, rchID, check_up;
    Spinner pnc, refer;
    EditText pnc_date, weight, signother, remark;
    CheckBox infant_death;
    ListView lv_visits;

    @Override
    protected void onCreation() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.child_pnc);
        Log.v(TAG, "********* " + TAG + " *********");
        ToggleButton internet_status = (ToggleButton) findViewById(R.id.internet_status);
        if (Connectivity.isConnectingToInternet(getApplicationContext()))
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        else
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        ((TextView) findViewById(R.id.tvheading)).setText(getString(R.string.lb_cpnc_cpnc));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            asha_id = bundle.getString("asha_id");
            // Read as a long and turned into text; a missing extra gives "0".
            _id = String.valueOf(bundle.getLong("_id"));
            crch_id = bundle.getString("crch_id");
            infant_no = bundle.getInt("infant_no");
            child_mcts = bundle.getString("child_mcts");
            subcenter1 = bundle.getString("subcenter");
            language = bundle.getString("language");
            healthfacility_code = bundle.getString("healthfacility_code");
            healthsubfacility_code = bundle.getString("healthsubfacility_code");
            village_code = bundle.getString("village_code");
        }
        // Also replaces the literal text "null" with "en".
        if (language == null || language.isEmpty() || language.equals("null"))
            language = "en";
        mydb = DBAdapter.getInstance(getApplicationContext());

        bname = (TextView) findViewById(R.id.bname);
        rchID = (TextView) findViewById(R.id.rchID);
        check_up = (TextView) findViewById(R.id.check_up);
        pnc_date = (EditText) findViewById(R.id.pnc_date);
        weight = (EditText) findViewById(R.id.weight);
        signother = (EditText) findViewById(R.id.signother);
        remark = (EditText) findViewById(R.id.remark);
        infant_death = (CheckBox) findViewById(R.id.infant_death);
        lv_visits = (ListView) findViewById(R.id.lv_visits);

        // Position 0 is the select label, so position p holds DAYS entry p - 1.
        List<String> days = new ArrayList<>();
        days.add(getString(R.string.select_label));
        days.addAll(DAYS);
        pnc = (Spinner) findViewById(R.id.pnc);
        ArrayAdapter<String> dayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, days);
        dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pnc.setAdapter(dayAdapter);

        List<String> places = new ArrayList<>();
        places.add(getString(R.string.select_label));
        // Starts at 1 because the select label takes the place of REFER_CODES[0], keeping spinner
        // position equal to code index.
        for (int i = 1; i < REFER_CODES.length; i++)
            places.add(getFacilityName(REFER_CODES[i]));
        refer = (Spinner) findViewById(R.id.refer);
        ArrayAdapter<String> referAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, places);
        referAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        refer.setAdapter(referAdapter);

        // Must follow the view and spinner setup, since it writes into those views.
        loadInfotoViews(_id, 0);

        Calendar today = Calendar.getInstance();
        cdate = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH);
        ((ImageButton) findViewById(R.id.date_pnc)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        ((Button) findViewById(R.id.save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveVisit();
            }
        });
    }

    /**
     * Shows the child, with the mother's record for the location codes, and the earlier visits of
     * this infant.
     */
    @Override
    protected void loadInfotoViews(String id, int size) {
        // Only the first row is used. Facility, subfacility and village codes from the extras win
        // over the record's values.
        Cursor c = mydb.getPncVisit(asha_id, id);
        if (c.moveToFirst()) {
            bname.setText("B/o " + col(c, "name") + "  (" + getString(R.string.lb_cpnc_infant) + " " + infant_no + ")");
            rch_id = col(c, "mcts_id");
            anm_id = col(c, "anm_id");
            state_code = col(c, "state_code");
            district_code = col(c, "district_code");
            healthblock_code = col(c, "healthblock_code");
            if (TextUtils.isEmpty(healthfacility_code))
                healthfacility_code = col(c, "healthfacility_code");
            if (TextUtils.isEmpty(healthsubfacility_code))
                healthsubfacility_code = col(c, "healthsubfacility_code");
            if (TextUtils.isEmpty(village_code))
                village_code = col(c, "village_code");
            taluka_code = col(c, "taluka_code");
            HealthFacility_Type = col(c, "HealthFacility_Type");
            financial_year = col(c, "financial_year");
            if (col(c, "case_no").length() > 0)
                case_no = col(c, "case_no");
            // The birth date becomes the picker's minimum.
            dob = col(c, "dob");
        } else {
            // Without a record, the header and codes stay unset, but the earlier visits are still
            // listed.
            Toast.makeText(getApplicationContext(), getString(R.string.val_record_not_found), Toast.LENGTH_LONG).show();
        }
        c.close();
        // crch_id comes from the extras, not the record; null shows as empty.
        rchID.setText(getString(R.string.lb_cpnc_rchid) + " " + (crch_id == null ? "" : crch_id));

        ArrayList<PNCVisitTrack> visits = new ArrayList<>();
        doneDays.clear();
        // Only this infant's visits, selected by id and infant number.
        Cursor prev = mydb.getAllChildPncDetails(id, String.valueOf(infant_no));
        while (prev.moveToNext()) {
            String type = col(prev, "pnc_type");
            String sign = col(prev, "danger_sign");
            visits.add(new PNCVisitTrack(type, col(prev, "pnc_date"), "",
                    sign.length() == 0 ? "NA" : getDangerSignChild(sign), getFacilityName(col(prev, "referral_facility"))));
            doneDays.add(type);
        }
        prev.close();
        // Numbered by how many visits exist, not by type.
        check_up.setText(getString(R.string.tvCheckUpNo) + " " + (visits.size() + 1));
        lv_visits.setAdapter(new PNCVisitsBaseAdapter(this, visits, true));
        // Lets the inner list scroll inside a scrolling parent; returning false leaves normal
        // handling in place.
        lv_visits.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /** The visit date can be picked from the birth date up to today. */
    void showDatePicker() {
        final Calendar cal = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Stored zero-padded for the database and XML, while the field shows
                // day-month-year unpadded.
                pnc_date1 = String.format("%04d-%02d-%02d", year, month + 1, day);
                pnc_date.setText(day + "-" + (month + 1) + "-" + year);
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
        try {
            // The birth date is set as the minimum only when it is parsable and earlier than now.
            // A parse failure opens the picker without a minimum.
            if (!TextUtils.isEmpty(dob) && formatter.parse(dob).getTime() < cal.getTimeInMillis())
                dialog.getDatePicker().setMinDate(formatter.parse(dob).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    void saveVisit() {
        // Position 0 is the select label, meaning nothing has been chosen yet.
        int pncType = pnc.getSelectedItemPosition();
        if (pncType == 0) {
            showAlert(getString(R.string.lb_cpnc_pepncv));
            return;
        }
        // Example: if a day-7 visit (type "3") exists, choosing "7" again is refused.
        if (doneDays.contains(String.valueOf(pncType))) {
            showAlert(getString(R.string.lb_prg_peop_type_3));
            return;
        }
        if (pnc_date1 == null) {
            showAlert(getString(R.string.lb_cpnc_pepncd));
            return;
        }
        // Example: boxes A and C checked gives "AC", and with other text also entered, "ACZ".
        // Nothing checked and no other text gives "Y".
        String signs = "";
        for (int i = 0; i < SIGNS.length; i++)
            if (((CheckBox) findViewById(SIGN_IDS[i])).isChecked())
                signs = signs + SIGNS[i];
        String other = signother.getText().toString().trim();
        if (other.length() > 0)
            signs = signs + "Z";
        if (signs.length() == 0)
            signs = "Y";
        // Uses the same combined key as the sync call below.
        if (mydb.isRecordFailed(_id + infant_no)) {
            showAlert(getString(R.string.sync_failed_msg));
            return;
        }
        SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // The preference replaces the record's anm_id, or gives "" if unset.
        anm_id = settings.getString("subid", "");
        // The first village-details row, if any, overrides these codes; the facility, subfacility
        // and village codes stay as loaded.
        Cursor vc = mydb.getVillageDetails1();
        if (vc.moveToFirst()) {
            state_code = vc.getString(vc.getColumnIndex("State_Code"));
            district_code = vc.getString(vc.getColumnIndex("District_Code"));
            healthblock_code = vc.getString(vc.getColumnIndex("HealthBlock_Code"));
            taluka_code = vc.getString(vc.getColumnIndex("Taluka_Code"));
            HealthFacility_Type = vc.getString(vc.getColumnIndex("HealthFacility_Type"));
        }
        vc.close();
        // The visit number counts visits, while the type is the spinner position, so they differ
        // when days are skipped. For example, with only a day-1 visit done, choosing day 7 gives
        // number 2 and type 3.
        String pncNo = String.valueOf(doneDays.size() + 1);
        String type = String.valueOf(pncType);
        // Spinner position indexes the codes directly; position 0 sends "0".
        String referCode = REFER_CODES[refer.getSelectedItemPosition()];
        String death = infant_death.isChecked() ? "1" : "0";
        // The death date is the visit date when the box is checked, and empty otherwise.
        String deathDate = infant_death.isChecked() ? pnc_date1 : "";
        String kg = weight.getText().toString().trim();
        String rem = remark.getText().toString().trim();

        mydb.insertChildPncVisit(asha_id, _id, village_code, anm_id, rch_id, crch_id, String.valueOf(infant_no), type,
                pncNo, pnc_date1, kg, signs, other, referCode, death, deathDate, rem);

        // Financial_Year keeps the first four characters; a shorter value is sent whole, and null
        // becomes "".
        String fy = financial_year == null ? "" : financial_year;
        String xml = "<NewDataSet><Records>"
                + "<State_Code>" + state_code + "</State_Code>"
                + "<District_Code>" + district_code + "</District_Code>"
                + "<Rural_Urban>R</Rural_Urban>"
                + "<HealthBlock_Code>" + healthblock_code + "</HealthBlock_Code>"
                + "<Taluka_Code>" + taluka_code + "</Taluka_Code>"
                + "<HealthFacility_Type>" + HealthFacility_Type + "</HealthFacility_Type>"
                + "<HealthFacility_Code>" + healthfacility_code + "</HealthFacility_Code>"
                + "<HealthSubFacility_Code>" + healthsubfacility_code + "</HealthSubFacility_Code>"
                + "<Village_Code>" + village_code + "</Village_Code>"
                + "<Financial_Yr>" + fy + "</Financial_Yr>"
                + "<Financial_Year>" + (fy.length() >= 4 ? fy.substring(0, 4) : fy) + "</Financial_Year>"
                + "<Registration_no>";
        // Only the free-text fields are passed through htmlEncode, so markup characters in them do
        // not break the XML.
        String xml1 = "</Registration_no>"
                + "<InfantRegistration>" + crch_id + "</InfantRegistration>"
                + "<PNC_No>" + pncNo + "</PNC_No>"
                + "<PNC_Type>" + type + "</PNC_Type>"
                + "<PNC_Date>" + pnc_date1 + "</PNC_Date>"
                + "<Infant_Weight>" + kg + "</Infant_Weight>"
                + "<DangerSign_Infant>" + signs + "</DangerSign_Infant>"
                + "<DangerSign_Infant_Other>" + TextUtils.htmlEncode(other) + "</DangerSign_Infant_Other>"
                + "<ReferralFacility_Infant>" + referCode + "</ReferralFacility_Infant>"
                + "<Infant_Death>" + death + "</Infant_Death>"
                + "<Infant_Death_Date>" + deathDate + "</Infant_Death_Date>"
                + "<Remarks>" + TextUtils.htmlEncode(rem) + "</Remarks>"
                + "<ANM_ID>" + anm_id + "</ANM_ID>"
                + "<ASHA_ID>" + asha_id + "</ASHA_ID>"
                + "<Case_no>" + case_no + "</Case_no>"
                + "<Created_By>" + anm_id + "</Created_By>"
                + "<Created_On>" + cdate + "</Created_On>"
                + "<Mobile_ID>" + _id + infant_no + "</Mobile_ID>"
                + "<SourceID>1</SourceID>"
                + "</Records></NewDataSet>";
        // Every occurrence of the text "null" is removed from each half, including inside the
        // remarks. "SetXmlChildren_pnc" and "12" are passed as they stand.
        mydb.sendGPRSNIC(xml.replace("null", ""), xml1.replace("null", ""), 0, _id + infant_no, rch_id, state_code, "SetXmlChildren_pnc", "12");
        Toast.makeText(getApplicationContext(), getString(R.string.lb_ancv_saved), Toast.LENGTH_SHORT).show();
        // Closes the screen after a successful save.
        finish();
    }

    // Column value, or "" when the column is absent, NULL or the text "null"
    String col(Cursor c, String name) {
        int i = c.getColumnIndex(name);
        // A missing column gives -1 from getColumnIndex and is treated like NULL.
        String v = i < 0 ? null : c.getString(i);
        return v == null || v.equals("null") ? "" : v;
    }

    /**
     * The OK button has no listener, so it only dismisses the dialog.
     */
    public void showAlert(String message) {
        new AlertDialog.Builder(this).setTitle(getString(R.string.app_name)).setMessage(message)
                .setPositiveButton(getString(R.string.lb_cpnc_ok), null).show();
    }
}
