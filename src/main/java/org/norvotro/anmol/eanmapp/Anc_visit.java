/*
 * Records one antenatal visit. onCreation reads the intent extras and binds the form, then
 * loadInfotoViews fills the header and location codes from the woman's record and lists her
 * earlier visits. That leaves two values that later steps share: anc_visit, the highest visit
 * number seen, and last_visit, the latest visit date. showDatePicker uses lmp and last_visit to
 * bound the date and stores the choice in anc_date1. saveVisit validates the form, inserts the
 * visit as number anc_visit + 1, then builds an XML record in two halves split where the
 * Registration_no value sits, and passes both to sendGPRSNIC.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.norvotro.anmol.R;

/**
 * Screen for recording one antenatal visit of a pregnant woman. It shows her details and earlier
 * visits, collects the new visit, saves it locally and queues it as an XML record for sync.
 */
public class Anc_visit extends SuperActivity {
    /**
     * Tag for the verbose log line written when the screen is created.
     */
    private static final String TAG = Anc_visit.class.getSimpleName();
    /**
     * Set by PostFactoANCVisit: the visit is entered after the fact, so its date is bounded only
     * by the LMP and today, not by the last recorded visit.
     */
    protected boolean postFacto = false;
    DBAdapter mydb;
    /**
     * Filled from the intent extras. For the facility, subfacility and village codes, a non-empty
     * extra takes priority over the record's value.
     */
    String asha_id, _id, ec, subcenter1, language, healthfacility_code, healthsubfacility_code, village_code;
    /**
     * case_no keeps its default "1" unless the record's case_no column is non-empty. cdate holds
     * today's date for Created_On.
     */
    String state_code, district_code, healthblock_code, taluka_code, HealthFacility_Type, anm_id,
            financial_year, rch_id, case_no = "1", lmp, anc_date1, cdate;
    /**
     * Highest visit number already done, with 0 meaning none. The form, the stored row and the XML
     * all use anc_visit + 1 as the new visit's number.
     */
    int anc_visit = 0;
    /**
     * Sentinel meaning no visit seen yet. showDatePicker compares against this exact text, so both
     * places must stay identical.
     */
    String last_visit = "1990-01-01";
    /**
     * Parses the lmp and stored visit dates. When parsing, "M" and "dd" accept one or two digits,
     * so padded and unpadded stored dates both parse.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
    TextView bname, rchID, mobile, check_up;
    EditText anc_date, weight, bp_systolic, bp_distolic, hb, ifa, calcium;
    CheckBox urine_sugar, urine_albumin, albendazole;
    ListView lv_visits;

    /**
     * Binds the views before calling loadInfotoViews, because that method writes into them. It
     * also wires the date and save buttons.
     */
    @Override
    protected void onCreation() {
        // Must precede setContentView, which follows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.anc_visit);
        Log.v(TAG, "********* " + TAG + " *********");
        // The icon reflects connectivity only at creation; nothing in this class updates it later.
        ToggleButton internet_status = (ToggleButton) findViewById(R.id.internet_status);
        if (Connectivity.isConnectingToInternet(getApplicationContext()))
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        else
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        TextView tvheading = (TextView) findViewById(R.id.tvheading);
        // The heading depends on postFacto, so a subclass must set it before this runs.
        tvheading.setText(getString(postFacto ? R.string.lb_ancv_pfanc : R.string.lb_ancv_anc));

        // Without extras, the ids stay null and loadInfotoViews queries with null values.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            asha_id = bundle.getString("asha_id");
            _id = bundle.getString("_id");
            ec = bundle.getString("ec");
            subcenter1 = bundle.getString("subcenter");
            language = bundle.getString("language");
            healthfacility_code = bundle.getString("healthfacility_code");
            healthsubfacility_code = bundle.getString("healthsubfacility_code");
            village_code = bundle.getString("village_code");
        }
        // Falls back to "en" also when the extra is the literal text "null".
        if (language == null || language.isEmpty() || language.equals("null"))
            language = "en";
        mydb = DBAdapter.getInstance(getApplicationContext());

        bname = (TextView) findViewById(R.id.bname);
        rchID = (TextView) findViewById(R.id.rchID);
        mobile = (TextView) findViewById(R.id.mobile);
        check_up = (TextView) findViewById(R.id.check_up);
        anc_date = (EditText) findViewById(R.id.anc_date);
        weight = (EditText) findViewById(R.id.weight);
        bp_systolic = (EditText) findViewById(R.id.bp_systolic);
        bp_distolic = (EditText) findViewById(R.id.bp_distolic);
        hb = (EditText) findViewById(R.id.hb);
        ifa = (EditText) findViewById(R.id.ifa);
        calcium = (EditText) findViewById(R.id.calcium);
        urine_sugar = (CheckBox) findViewById(R.id.urine_sugar);
        urine_albumin = (CheckBox) findViewById(R.id.urine_albumin);
        albendazole = (CheckBox) findViewById(R.id.albendazole);
        lv_visits = (ListView) findViewById(R.id.lv_visits);

        // Also sets anc_visit and last_visit, which the date picker and saveVisit depend on.
        loadInfotoViews(_id, 0);

        Calendar today = Calendar.getInstance();
        // Built as year-month-day without zero padding. Month is zero-based in Calendar, hence the
        // + 1.
        cdate = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH);

        ((ImageButton) findViewById(R.id.date_anc)).setOnClickListener(new View.OnClickListener() {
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
     * Shows the woman's record and her earlier visits. The last visit date found becomes the lower
     * bound for the new visit's date.
     */
    @Override
    protected void loadInfotoViews(String id, int size) {
        // Only the first row of this cursor is used.
        Cursor c = mydb.getPncVisit(asha_id, id);
        if (c.moveToFirst()) {
            bname.setText(col(c, "name") + "  W/o  " + col(c, "hname"));
            mobile.setText(getString(R.string.tvMobile) + " " + col(c, "mobile"));
            rch_id = col(c, "mcts_id");
            rchID.setText(getString(R.string.lb_pv_rchid) + " " + rch_id);
            anm_id = col(c, "anm_id");
            state_code = col(c, "state_code");
            district_code = col(c, "district_code");
            healthblock_code = col(c, "healthblock_code");
            // Only blank codes are filled from the record; codes passed in the extras are kept.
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
            lmp = col(c, "lmp");
            try {
                // An empty or non-numeric anc_checkup counts as zero visits.
                anc_visit = Integer.parseInt(col(c, "anc_checkup"));
            } catch (NumberFormatException e) {
                anc_visit = 0;
            }
        } else {
            // If the record is missing, the header and codes stay unset, but the earlier visits
            // are still listed.
            Toast.makeText(getApplicationContext(), getString(R.string.val_record_not_found), Toast.LENGTH_LONG).show();
        }
        c.close();

        ArrayList<ANCVisit_Track> visits = new ArrayList<>();
        Cursor prev = mydb.getAllANCDetails(id);
        while (prev.moveToNext()) {
            // BP is shown as "sys / dis"; when both are empty it shows " / ". The fourth field is
            // left empty.
            visits.add(new ANCVisit_Track(col(prev, "anc_no"), col(prev, "anc_date"), col(prev, "high_risk"), "",
                    col(prev, "weight"), col(prev, "bp_systolic") + " / " + col(prev, "bp_distolic"), col(prev, "hb"),
                    col(prev, "urine_sugar"), col(prev, "ifa"), col(prev, "calcium"), col(prev, "albendazole")));
            try {
                // Keeps the latest date seen. Starting from the sentinel, the first parsable row
                // date replaces it. A row whose date fails to parse only logs, and the loop
                // continues.
                if (formatter.parse(last_visit).before(formatter.parse(col(prev, "anc_date"))))
                    last_visit = col(prev, "anc_date");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The stored count may lag behind the visits downloaded for her.
            try {
                // Example: if anc_checkup is 1 but a downloaded row has anc_no 3, anc_visit
                // becomes 3 and the form offers visit 4.
                anc_visit = Math.max(anc_visit, Integer.parseInt(col(prev, "anc_no")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        prev.close();
        // Shows the number the new visit will get.
        check_up.setText(getString(R.string.tvCheckUpNo) + " " + (anc_visit + 1));
        lv_visits.setAdapter(new ANCVisitsBaseAdapter(this, visits));
        // Asks the scrolling parent not to intercept touches so this inner list can scroll.
        // Returning false still lets the list handle the event.
        lv_visits.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * The visit date can be picked from the LMP (or, for a current visit, the last visit) up to
     * today.
     */
    void showDatePicker() {
        // Now serves as the initial selection and as the latest pickable date.
        final Calendar cal = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Stored zero-padded as yyyy-MM-dd for the database and XML, while the field shows
                // day-month-year unpadded. For example, day 5 with month index 2 is stored with
                // "-03-05" and shown as "5-3-".
                anc_date1 = String.format("%04d-%02d-%02d", year, month + 1, day);
                anc_date.setText(day + "-" + (month + 1) + "-" + year);
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
        try {
            Date min = null;
            // The minimum starts at the LMP. For a current visit, a real last visit overrides it;
            // post-facto visits keep the LMP. With no LMP and no last visit, there is no minimum.
            if (!TextUtils.isEmpty(lmp))
                min = formatter.parse(lmp);
            if (!postFacto && !last_visit.equals("1990-01-01"))
                min = formatter.parse(last_visit);
            // Applied only when earlier than now, so the minimum never exceeds the maximum set
            // above.
            if (min != null && min.getTime() < cal.getTimeInMillis())
                dialog.getDatePicker().setMinDate(min.getTime());
        } catch (ParseException e) {
            // If a date fails to parse, the picker opens without a minimum.
            e.printStackTrace();
        }
        dialog.show();
    }

    /**
     * Each check returns before any database write, so a refused save stores nothing.
     */
    void saveVisit() {
        // anc_date1 stays null until a date is picked; the text field itself is not checked.
        if (anc_date1 == null) {
            showAlert(getString(R.string.lb_ancv_pead));
            return;
        }
        if (weight.getText().toString().trim().length() == 0) {
            showAlert(getString(R.string.lb_ancv_pew));
            return;
        }
        // Saving is refused while the database reports this record as failed.
        if (mydb.isRecordFailed(_id)) {
            showAlert(getString(R.string.sync_failed_msg));
            return;
        }
        SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // Replaces the record's anm_id with the "subid" preference, or "" if that preference is
        // unset.
        anm_id = settings.getString("subid", "");
        // When a village-details row exists, its first row replaces the state, district, block,
        // taluka and facility-type codes. The facility, subfacility and village codes are left as
        // loaded.
        Cursor vc = mydb.getVillageDetails1();
        if (vc.moveToFirst()) {
            state_code = vc.getString(vc.getColumnIndex("State_Code"));
            district_code = vc.getString(vc.getColumnIndex("District_Code"));
            healthblock_code = vc.getString(vc.getColumnIndex("HealthBlock_Code"));
            taluka_code = vc.getString(vc.getColumnIndex("Taluka_Code"));
            HealthFacility_Type = vc.getString(vc.getColumnIndex("HealthFacility_Type"));
        }
        vc.close();
        String visitNo = String.valueOf(anc_visit + 1);
        String sys = bp_systolic.getText().toString().trim(), dis = bp_distolic.getText().toString().trim();
        // Check boxes map to "Y" or "N".
        String sugar = urine_sugar.isChecked() ? "Y" : "N";
        String albumin = urine_albumin.isChecked() ? "Y" : "N";
        String alb = albendazole.isChecked() ? "Y" : "N";
        String highRisk = highRiskOf(weight.getText().toString().trim(), sys, dis, hb.getText().toString().trim());

        // The ANC type is "2" for post-facto visits and "1" otherwise; the XML's ANC_Type carries
        // the same value.
        mydb.insertAncVisit(asha_id, _id, rch_id, village_code, anm_id, anc_date1, visitNo, postFacto ? "2" : "1",
                weight.getText().toString().trim(), sys, dis, hb.getText().toString().trim(), sugar, albumin,
                ifa.getText().toString().trim(), calcium.getText().toString().trim(), alb, highRisk);
        // Only a first visit also writes through insertAncVisit1, with BP joined as "sys/dis" and
        // a fixed "Y".
        if (anc_visit == 0)
            mydb.insertAncVisit1(asha_id, _id, weight.getText().toString().trim(), sys + "/" + dis,
                    hb.getText().toString().trim(), "Y", ifa.getText().toString().trim());

        // Financial_Year takes the first four characters of financial_year. A value shorter than
        // four characters is sent whole, and null becomes "".
        String fy = financial_year == null ? "" : financial_year;
        // This half ends with the opening Registration_no tag; xml1 starts with the closing one.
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
        String xml1 = "</Registration_no>"
                + "<ANC_No>" + visitNo + "</ANC_No>"
                + "<ANC_Type>" + (postFacto ? "2" : "1") + "</ANC_Type>"
                + "<ANC_Date>" + anc_date1 + "</ANC_Date>"
                + "<Weight>" + weight.getText().toString().trim() + "</Weight>"
                + "<BP_Systolic>" + sys + "</BP_Systolic>"
                + "<BP_Distolic>" + dis + "</BP_Distolic>"
                + "<Hb_gm>" + hb.getText().toString().trim() + "</Hb_gm>"
                + "<Urine_Test>Y</Urine_Test>"
                + "<Urine_Sugar>" + sugar + "</Urine_Sugar>"
                + "<Urine_Albumin>" + albumin + "</Urine_Albumin>"
                + "<IFA_Given>" + ifa.getText().toString().trim() + "</IFA_Given>"
                + "<Calcium_Given>" + calcium.getText().toString().trim() + "</Calcium_Given>"
                + "<Albendazole_Given>" + alb + "</Albendazole_Given>"
                + "<Symptoms_High_Risk>" + highRisk + "</Symptoms_High_Risk>"
                + "<ANM_ID>" + anm_id + "</ANM_ID>"
                + "<ASHA_ID>" + asha_id + "</ASHA_ID>"
                + "<Case_no>" + case_no + "</Case_no>"
                + "<Created_By>" + anm_id + "</Created_By>"
                + "<Created_On>" + cdate + "</Created_On>"
                + "<Mobile_ID>" + _id + "</Mobile_ID>"
                + "<SourceID>1</SourceID>"
                + "</Records></NewDataSet>";
        // Each half has every occurrence of the text "null" removed, so unset fields become empty
        // elements. The method name "SetXmlMother_ANC_new" and the code "5" are passed as they
        // stand.
        mydb.sendGPRSNIC(xml.replace("null", ""), xml1.replace("null", ""), 0, _id, rch_id, state_code, "SetXmlMother_ANC_new", "5");
        Toast.makeText(getApplicationContext(), getString(R.string.lb_ancv_saved), Toast.LENGTH_SHORT).show();
        // Closes the screen after a successful save.
        finish();
    }

    /**
     * Names the risks the readings show, by the rules the ANC download applies: weight on the
     * first visit below 40 or above 60 kg, BP above 140/90 or below 90/60, Hb below 9.
     */
    String highRiskOf(String w, String sys, String dis, String hbValue) {
        // Labels accumulate, each ending in a comma and spaces. For example, sys 150 with dia 85
        // gives "High BP ,  ".
        String description = "";
        try {
            // Weight is judged only on the first visit, when anc_visit is 0.
            if (anc_visit == 0 && w.length() > 0) {
                float kg = Float.parseFloat(w);
                if (kg < 40.0f)
                    description = description + "Low Weight,  ";
                else if (kg > 60.0f)
                    description = description + "High Weight,  ";
            }
            // An empty reading counts as 0, which can trigger neither rule, since the low test
            // requires a value above 0.
            long hbp = sys.length() == 0 ? 0 : Long.parseLong(sys);
            long lbp = dis.length() == 0 ? 0 : Long.parseLong(dis);
            if (hbp > 140 || lbp > 90)
                description = description + "High BP ,  ";
            // Example: sys 85 with dia 70 is not high, but 85 is below 90, so "Low BP ,  " is
            // added.
            if ((hbp < 90 && hbp > 0) || (lbp < 60 && lbp > 0))
                description = description + "Low BP ,  ";
            if (hbValue.length() > 0) {
                float gm = Float.parseFloat(hbValue);
                if (gm > 0.0f && gm < 9.0f)
                    description = description + "Anemia risk,  ";
            }
        } catch (NumberFormatException e) {
            // A non-numeric value stops the checks at that point; labels found earlier are kept.
            // For example, a weight of "abc" on a first visit returns "" without checking BP.
            e.printStackTrace();
        }
        return description;
    }

    // Column value, or "" when the column is absent, NULL or the text "null"
    String col(Cursor c, String name) {
        // getColumnIndex gives -1 for a missing column, which is treated like NULL.
        int i = c.getColumnIndex(name);
        String v = i < 0 ? null : c.getString(i);
        return v == null || v.equals("null") ? "" : v;
    }

    /**
     * The positive button has no listener, so it only dismisses the dialog.
     */
    public void showAlert(String message) {
        new AlertDialog.Builder(this).setTitle(getString(R.string.app_name)).setMessage(message)
                .setPositiveButton(getString(R.string.lb_anmloc_oak), null).show();
    }
}
