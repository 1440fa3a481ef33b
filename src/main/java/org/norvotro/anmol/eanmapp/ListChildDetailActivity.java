/*
 * Shows one child's register details and that child's PNC visit list. onCreation sets the online
 * indicator, opens the shared database and passes the intent's "childID" to loadInfotoViews. That
 * method fills the header fields from a first query, then reads the visits for the infant that
 * query settled on. The infant number links the two queries, so the header loop must finish before
 * the visit query runs.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

import org.norvotro.anmol.R;

/**
 * Shows one child's register entry with the child's PNC (HBNC) visits. Opened from the RCH
 * registers and the dashboard with extra "childID", the child row's _id.
 */
public class ListChildDetailActivity extends SuperActivity {
    private static final String TAG = ListChildDetailActivity.class.getSimpleName();
    DBAdapter myDb;

    @Override
    protected void onCreation() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rch_child_detail);
        Log.v(TAG, "********* " + TAG + " *********");
        ToggleButton internet_status = (ToggleButton) findViewById(R.id.internet_status);
        // The image reflects connectivity at the moment the screen is created: btn_internet2 when
        // connected, btn_internet1 otherwise.
        if (Connectivity.isConnectingToInternet(getApplicationContext())) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
        myDb = DBAdapter.getInstance(this);
        // A missing "childID" extra reaches both queries as null.
        loadInfotoViews(getIntent().getStringExtra("childID"), 1);
    }

    @Override
    public void loadInfotoViews(String childId, int size) {
        TextView tv = (TextView) findViewById(R.id.tvheading);
        tv.setText(getResources().getString(R.string.lb_cregisterl_ctr));
        // This default stays when no row matches or the query is empty, so the visit query then
        // asks for infant 1.
        String infantNo = "1";
        Cursor cursor = myDb.getPncVisit(null, childId);
        // twins share the mother's _id: the row of the infant that was tapped
        String tapped = getIntent().getStringExtra("infant_no");
        // With no "infant_no" extra every row passes, and later rows overwrite earlier ones, so
        // the last row's fields and infant number win. With twins on rows with infant_no 1 and 2
        // and the extra "2", row 1 is skipped, row 2 fills the views and infantNo becomes "2".
        while (cursor.moveToNext()) {
            if (tapped != null && !tapped.equals(cursor.getString(cursor.getColumnIndex("infant_no")))) continue;
            ((TextView) findViewById(R.id.tv_asha_name)).setText(getAshaName(getValueFromCursor("asha_id", cursor)));
            ((TextView) findViewById(R.id.tv_sno)).setText(getValueFromCursor("rchSrNo", cursor));
            ((TextView) findViewById(R.id.tv_rch_id)).setText(getValueFromCursor("crch_id", cursor));
            ((TextView) findViewById(R.id.tv_child_name)).setText(getValueFromCursor("cname", cursor));
            ((TextView) findViewById(R.id.tv_child_sex)).setText(getChildSex(getValueFromCursor("csex", cursor)));
            ((TextView) findViewById(R.id.tv_dob)).setText(DBAdapter.strtodate(getValueFromCursor("dob", cursor)));
            ((TextView) findViewById(R.id.tv_weight)).setText(getValueFromCursor("cweight", cursor));
            ((TextView) findViewById(R.id.tv_mother_name)).setText(getValueFromCursor("name", cursor));
            ((TextView) findViewById(R.id.tv_father_name)).setText(getValueFromCursor("hname", cursor));
            ((TextView) findViewById(R.id.tv_mobile_no)).setText(getValueFromCursor("mobile", cursor));
            infantNo = getValueFromCursor("infant_no", cursor);
        }
        cursor.close();

        ArrayList<PNCVisitTrack> visits = new ArrayList<>();
        // Visits are looked up by both the id and the infant number, so twins sharing one id each
        // get only their own visits.
        Cursor pnc = myDb.getAllChildPncDetails(childId, infantNo);
        while (pnc.moveToNext()) {
            // The third field, which the mother's screen fills from ppc, is left empty here, and
            // danger signs are decoded with the child's list rather than the mother's.
            visits.add(new PNCVisitTrack(getValueFromCursor("pnc_type", pnc), getValueFromCursor("pnc_date", pnc), "",
                    getDangerSignChild(getValueFromCursor("danger_sign", pnc)),
                    getFacilityName(getValueFromCursor("referral_facility", pnc))));
        }
        pnc.close();
        ListView lv_visits = (ListView) findViewById(R.id.lv_visits);
        lv_visits.setAdapter(new PNCVisitsBaseAdapter(this, visits, true));
        lv_visits.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the list's parents from intercepting this gesture, so an enclosing view
                // cannot take over the drag; returning false leaves the event to the list's own
                // scrolling.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void Pback(View v) {
        // Back only closes this screen, returning to whichever screen opened it.
        finish();
    }

    @Override
    public void Phome(View view) {
        Intent intent = new Intent(getApplicationContext(), Home.class);
        // CLEAR_TOP closes every activity above an existing Home, and SINGLE_TOP hands this intent
        // to that Home instead of creating a new one; the "finish_all" extra goes along for Home
        // to read.
        intent.putExtra("finish_all", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
