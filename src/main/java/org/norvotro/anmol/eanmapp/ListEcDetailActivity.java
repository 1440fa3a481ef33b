/*
 * Shows the full profile of one eligible couple, picked by the "ecId" or "id" extra, together with
 * its tracking visits. onCreation sets up the screen and shows the network status in the toggle's
 * background. It then counts the rows of the whole couple list and hands that count to scrollViews
 * before calling loadInfotoViews. loadInfotoViews resets the buttons with ids 0 to size-1 and
 * reads the profile cursor into the detail text views. It also resolves bank, religion and method
 * codes through further DBAdapter queries and fills the visit list. Pback closes the screen and
 * Phome returns to Home.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

import org.norvotro.anmol.R;

/**
 * Relies on inherited members for onCreation, scrollViews, getValueFromCursor and the
 * code-to-label lookups such as getAshaName, getCaste, getEconomic and getChildSex; none of them
 * are declared here.
 */
public class ListEcDetailActivity extends SuperActivity {
    private static final String TAG = ListEcDetailActivity.class.getSimpleName();
    DBAdapter myDb;
    Cursor cursor;
    /**
     * Static, so the last connectivity result is shared by every instance of this activity and
     * outlives it; only onCreation sets it.
     */
    static boolean radio_on = false;
    ToggleButton internet_status;
    String str_ec_no;
    LinearLayout ll_pages;
    /**
     * size holds the row count of the whole couple list from getTotalECSList; pageNo stays 0 here
     * and is only passed to scrollViews.
     */
    int size, pageNo = 0;
    ListView lv_visits;
    HorizontalScrollView hs_layout;

    @Override
    protected void onCreation() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rch_ec_detail);
        Log.v(TAG, "********* " + TAG + " *********");
// this is to check network status
        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        // The assignment inside the condition stores the connectivity result in radio_on and tests
        // it in one step; connected shows btn_internet2, otherwise btn_internet1.
        if (radio_on = Connectivity.isConnectingToInternet(getApplicationContext())) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);

        }
        TextView tv = (TextView) findViewById(R.id.tvheading);
        tv.setText(this.getResources().getString(R.string.lb_rchmenu_ecr));
        Bundle extras = this.getIntent().getExtras();
        // Without extras str_ec_no stays null and is still passed to loadInfotoViews. When both
        // keys are present "ecId" wins, because "id" is only the fallback default.
        if (extras != null) {
            // The registers and the dashboard send "ecId", the advanced search "id".
            str_ec_no = extras.getString("ecId", extras.getString("id"));
        }
        myDb = DBAdapter.getInstance(this);
        // Only the row count is needed, so the cursor is closed right after counting.
        cursor = myDb.getTotalECSList();
        size = cursor.getCount();
        cursor.close();
        //to show pages
        ll_pages = (LinearLayout) findViewById(R.id.ll_pages);
        LinearLayout ll_left_pages = (LinearLayout) findViewById(R.id.ll_left_pages);
        hs_layout = (HorizontalScrollView) findViewById(R.id.hs_layout);
        // Starts at page 0 with the total count; loadInfotoViews later looks up views with ids 0
        // to size-1 in this window, so those must exist as Buttons by then.
        scrollViews(size, ll_pages, hs_layout, pageNo);
        loadInfotoViews(str_ec_no, size);
    }

    @Override
    public void loadInfotoViews(String ecNo, int size) {
        Integer.parseInt(ecNo);
        // Each id from 0 to size-1 must resolve to a Button; a missing view makes findViewById
        // return null and setTextColor throw. Example: size 3 resets ids 0, 1 and 2 to red text on
        // white.
        for (int i = 0; i < size; i++) {
            Button btn = (Button) findViewById(i);
            btn.setTextColor(Color.RED);
            btn.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        TextView tv = (TextView) findViewById(R.id.tvheading);
        tv.setText(this.getResources().getString(R.string.lb_rchmenu_ecr));
        // Each profile row overwrites the same views, so with several rows the last one stays on
        // screen, and with none the layout's own texts remain.
        Cursor cursor = myDb.getECProfile(ecNo);
        while (cursor.moveToNext()) {

            String ashaId = getValueFromCursor("asha_id", cursor);
            String ashaName = getAshaName(ashaId);
            TextView SrNo = (TextView) findViewById(R.id.tv_asha_name);
            SrNo.setText(ashaName);

            SrNo = (TextView) findViewById(R.id.tv_sno);
            SrNo.setText(getValueFromCursor("rchSrNo", cursor));

            TextView Name = (TextView) findViewById(R.id.tv_rch_id);
            Name.setText(getValueFromCursor("rch_id", cursor));


            TextView regDate = (TextView) findViewById(R.id.tv_date_of_reg);

            regDate.setText(DBAdapter.strtodate(getValueFromCursor("survey_date", cursor)));


            TextView wifeName = (TextView) findViewById(R.id.tv_wife_name);
            wifeName.setText(getValueFromCursor("name", cursor));

            TextView woAadhaarNo = (TextView) findViewById(R.id.tv_wife_aadhaar_no);
            woAadhaarNo.setText(getValueFromCursor("adhar", cursor));

            TextView woBankAcNo = (TextView) findViewById(R.id.tv_wife_bank_acc_no);
            woBankAcNo.setText(getValueFromCursor("acc_no", cursor));

            TextView woBankName = (TextView) findViewById(R.id.tv_wife_bank_name);
            String strWife_Bank_Name = "NA";
            // A bank code of 0 means no bank was chosen, so the label stays "NA" without a lookup;
            // any other code is resolved by getBankName.
            if (cursor.getInt(cursor.getColumnIndex("bank_code")) != 0) {
                strWife_Bank_Name = myDb.getBankName(cursor.getInt(cursor.getColumnIndex("bank_code")));
            }
            woBankName.setText(strWife_Bank_Name);

            TextView woBranch = (TextView) findViewById(R.id.tv_wife_bank_branch);
            woBranch.setText(getValueFromCursor("branch_name", cursor));

            TextView woIfscCode = (TextView) findViewById(R.id.tv_wife_ifsc_code);
            woIfscCode.setText(getValueFromCursor("ifsc_code", cursor));

            TextView woCurrent_age = (TextView) findViewById(R.id.tv_wife_age_current);
            woCurrent_age.setText(getValueFromCursor("age", cursor));

            TextView woAge_at_Marriage = (TextView) findViewById(R.id.tv_wife_age_at_marriage);
            woAge_at_Marriage.setText(getValueFromCursor("age_at_marriage", cursor));

            TextView husbandName = (TextView) findViewById(R.id.tv_husband_name);
            husbandName.setText(getValueFromCursor("hname", cursor));

            TextView husbandAadhar = (TextView) findViewById(R.id.tv_husband_aadhaar_no);
            husbandAadhar.setText(getValueFromCursor("hadhar", cursor));

            TextView husbandBankAcNo = (TextView) findViewById(R.id.tv_husband_bank_acc_no);
            husbandBankAcNo.setText(getValueFromCursor("hbank_acc", cursor));

            TextView husbandBankName = (TextView) findViewById(R.id.tv_husband_bank_name);
            String strBankName = "NA";
            // The hbank_name column holds a numeric bank code and is handled like the wife's: 0
            // gives "NA".
            if (cursor.getInt(cursor.getColumnIndex("hbank_name")) != 0) {
                strBankName = myDb.getBankName(cursor.getInt(cursor.getColumnIndex("hbank_name")));
            }
            husbandBankName.setText(strBankName);

            TextView husbandBank_branch = (TextView) findViewById(R.id.tv_husband_bank_branch);
            husbandBank_branch.setText(getValueFromCursor("hbank_branch", cursor));

            TextView husbandBank_ifsc_code = (TextView) findViewById(R.id.tv_husband_ifsc_code);
            husbandBank_ifsc_code.setText(getValueFromCursor("ex_text1", cursor));

            TextView husband_current_age = (TextView) findViewById(R.id.tv_husband_current_age);
            husband_current_age.setText(getValueFromCursor("hage", cursor));

            TextView husband_age_at_marriage = (TextView) findViewById(R.id.tv_husband_age_at_marriage);
            husband_age_at_marriage.setText(getValueFromCursor("marriage_year", cursor));

            TextView address = (TextView) findViewById(R.id.tv_address);
            address.setText(getValueFromCursor("address", cursor));

            Cursor cursorType = null;
            // Religion 0 skips the lookup and leaves tv_religion as it was; if the lookup returns
            // several rows, the last Name_en is shown.
            if (cursor.getInt(cursor.getColumnIndex("religion")) != 0) {
                cursorType = myDb.getReligionName(cursor.getInt(cursor.getColumnIndex("religion")));
            }
            if (cursorType != null) {
                while (cursorType.moveToNext()) {
                    TextView tv_religion = (TextView) findViewById(R.id.tv_religion);
                    tv_religion.setText(cursorType.getString(cursorType.getColumnIndex("Name_en")));
                }
                cursorType.close();
            }
            // An exception from any lookup here is printed and skips the rest of this block.
            // Caste, economic status, mobile owner and mobile number may then stay partly unfilled
            // while the fields below are still set.
            try {
                TextView tv_caste = (TextView) findViewById(R.id.tv_caste);
                tv_caste.setText(getCaste(getValueFromCursor("caste", cursor)));

                TextView tv_bpl = (TextView) findViewById(R.id.tv_bpl);
                tv_bpl.setText(getEconomic(getValueFromCursor("bpl", cursor)));


                TextView tv_whose_mobile_no = (TextView) findViewById(R.id.tv_whose_mobile_no);

                String strWhoseMobile = myDb.getMobileNameUseCode(getValueFromCursor("whose_mobile", cursor));
                Log.e("dfaf", strWhoseMobile + "-----" + getValueFromCursor("whose_mobile", cursor));
                tv_whose_mobile_no.setText(strWhoseMobile);

                TextView tv_Mobile_no = (TextView) findViewById(R.id.tv_mobile_no);
                tv_Mobile_no.setText(getValueFromCursor("mobile", cursor));

            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView tv_male_children = (TextView) findViewById(R.id.tv_male_children);
            tv_male_children.setText(getValueFromCursor("children_born_male", cursor));

            TextView tv_female_children = (TextView) findViewById(R.id.tv_female_children);
            tv_female_children.setText(getValueFromCursor("childern_born_female", cursor));


            TextView tv_male_live_children = (TextView) findViewById(R.id.tv_male_live_children);
            tv_male_live_children.setText(getValueFromCursor("alive_son", cursor));

            TextView tv_female_live_children = (TextView) findViewById(R.id.tv_female_live_children);
            tv_female_live_children.setText(getValueFromCursor("alive_daughter", cursor));

            TextView tv_youngest_child_age = (TextView) findViewById(R.id.tv_youngest_child_age);
            // Example: year "2" and month "5" give "2Year 5 Months"; an empty month gives just
            // "2Year ".
            tv_youngest_child_age.setText(getValueFromCursor("ychild_year", cursor) + "Year " + (getValueFromCursor("ychild_month", cursor).equals("") ? "" : getValueFromCursor("ychild_month", cursor) + " Months"));

            TextView tv_youngest_child_sex = (TextView) findViewById(R.id.tv_youngest_child_sex);
            tv_youngest_child_sex.setText(getChildSex(getValueFromCursor("csex", cursor)));

            TextView tv_ec_infertile_status = (TextView) findViewById(R.id.tv_ec_infertile_status);
            tv_ec_infertile_status.setText(getValueFromCursor("infertile_refer", cursor));

            //For ECTracking
            lv_visits = (ListView) findViewById(R.id.lv_visits);
            // The visit list is rebuilt for every profile row, each time queried by the same ecNo.
            Cursor cursor1 = myDb.getEcTrackingList(ecNo);
            ArrayList<Visit> visits = new ArrayList<>();
            Log.e("tracking Count", cursor1.getCount() + ecNo);
            while (cursor1.moveToNext()) {
                // Each visit's method code needs its own query; with several matching rows the
                // last method_en wins, and with none method stays null.
                Cursor cursor2 = myDb.getMethodName(getValueFromCursor("method", cursor1));
                String method = null;
                while (cursor2.moveToNext()) {
                    method = cursor2.getString(cursor2.getColumnIndex("method_en"));
                }
                cursor2.close();
                // Visit arguments in order: formatted visit date, method name, and the raw
                // pregnant, pregnant_test and preg_result values.
                visits.add(new Visit(DBAdapter.strtodate(getValueFromCursor("visit_date", cursor1)), method, getValueFromCursor("pregnant", cursor1), getValueFromCursor("pregnant_test", cursor1), getValueFromCursor("preg_result", cursor1)));
            }
            cursor1.close();
            VisitsBaseAdapter visitsAdapter = new VisitsBaseAdapter(this, visits);
            lv_visits.setAdapter(visitsAdapter);
            lv_visits.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Asking the parent not to intercept this gesture keeps the touch with the
                    // list, so the list scrolls itself rather than its container.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Returning false leaves the event unconsumed, so the ListView still handles
                    // its own scrolling and clicks.
                    return false;
                }
            });
        }
        // Closed after the loop; the nested cursors are closed inside it.
        cursor.close();
    }

    @Override
    public void Pback(View v) {
        finish();
    }

    @Override
    public void Phome(View view) {
        // With CLEAR_TOP and SINGLE_TOP, a Home already in the back stack has the activities above
        // it finished and receives this intent through onNewIntent instead of being recreated; the
        // finish_all extra travels with it.
        Intent intent = new Intent(getApplicationContext(), Home.class);
        intent.putExtra("finish_all", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
