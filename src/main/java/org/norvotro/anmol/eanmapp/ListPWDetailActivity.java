/*
 * Shows one pregnant woman's register details with two visit lists, ANC and PNC. onCreation sets
 * the online indicator, opens the shared database and takes her id from "pwID" or, failing that,
 * "id". loadInfotoViews then runs three queries in turn: the header row, the ANC visits and the
 * PNC visits, closing each cursor before the next. Each list sits in its own ListView, and both
 * share one touch listener that keeps a drag inside the list.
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
 * Shows one pregnant woman's register entry with her ANC and PNC visits. Opened from the RCH
 * registers (extra "pwID"), the dashboard ("pwID") and the advanced search ("id"), each with the
 * preg_reg _id.
 */
public class ListPWDetailActivity extends SuperActivity {
    private static final String TAG = ListPWDetailActivity.class.getSimpleName();
    DBAdapter myDb;

    @Override
    protected void onCreation() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rch_pw_detail);
        Log.v(TAG, "********* " + TAG + " *********");
        ToggleButton internet_status = (ToggleButton) findViewById(R.id.internet_status);
        if (Connectivity.isConnectingToInternet(getApplicationContext())) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
        myDb = DBAdapter.getInstance(this);
        String pwId = getIntent().getStringExtra("pwID");
        // The advanced search sends "id" instead, so it is read only when "pwID" is absent; with
        // neither, null reaches the queries.
        if (pwId == null)
            pwId = getIntent().getStringExtra("id");
        loadInfotoViews(pwId, 1);
    }

    @Override
    public void loadInfotoViews(String pwId, int size) {
        TextView tv = (TextView) findViewById(R.id.tvheading);
        tv.setText(getResources().getString(R.string.lb_prla_pwr));
        // This is the same query method the child screen uses, with her row id as the second
        // argument. Only the first row is read, and with an empty cursor the header views keep
        // whatever the layout gave them.
        Cursor cursor = myDb.getPncVisit(null, pwId);
        // Her own row (infant 1) comes first; the rows after it are her other infants'.
        if (cursor.moveToFirst()) {
            ((TextView) findViewById(R.id.tv_asha_name)).setText(getAshaName(getValueFromCursor("asha_id", cursor)));
            ((TextView) findViewById(R.id.tv_sno)).setText(getValueFromCursor("rchSrNo", cursor));
            ((TextView) findViewById(R.id.tv_rch_id)).setText(getValueFromCursor("mcts_id", cursor));
            ((TextView) findViewById(R.id.tv_date_of_reg)).setText(DBAdapter.strtodate(getValueFromCursor("reg_date", cursor)));
            ((TextView) findViewById(R.id.tv_wife_name)).setText(getValueFromCursor("name", cursor));
            ((TextView) findViewById(R.id.tv_wife_age_current)).setText(getValueFromCursor("age", cursor));
            ((TextView) findViewById(R.id.tv_husband_name)).setText(getValueFromCursor("hname", cursor));
            ((TextView) findViewById(R.id.tv_mobile_no)).setText(getValueFromCursor("mobile", cursor));
            ((TextView) findViewById(R.id.tv_lmp)).setText(DBAdapter.strtodate(getValueFromCursor("lmp", cursor)));
            ((TextView) findViewById(R.id.tv_edd)).setText(DBAdapter.strtodate(getValueFromCursor("edd", cursor)));
            ((TextView) findViewById(R.id.tv_weight)).setText(getValueFromCursor("weight", cursor));
            ((TextView) findViewById(R.id.tv_height)).setText(getValueFromCursor("height", cursor));
            ((TextView) findViewById(R.id.tv_high_risk)).setText(getValueFromCursor("preg_comp", cursor));
        }
        cursor.close();

        ArrayList<ANCVisit_Track> ancVisits = new ArrayList<>();
        // Each ANC row becomes one list entry in query order.
        Cursor anc = myDb.getAllANCDetails(pwId);
        while (anc.moveToNext()) {
            // Blood pressure is joined into one string, so systolic 120 and diastolic 80 show as
            // "120 / 80"; the fourth field is left empty.
            ancVisits.add(new ANCVisit_Track(getValueFromCursor("anc_no", anc), getValueFromCursor("anc_date", anc),
                    getValueFromCursor("high_risk", anc), "", getValueFromCursor("weight", anc),
                    getValueFromCursor("bp_systolic", anc) + " / " + getValueFromCursor("bp_distolic", anc),
                    getValueFromCursor("hb", anc), getValueFromCursor("urine_sugar", anc), getValueFromCursor("ifa", anc),
                    getValueFromCursor("calcium", anc), getValueFromCursor("albendazole", anc)));
        }
        anc.close();
        ArrayList<PNCVisitTrack> pncVisits = new ArrayList<>();
        Cursor pnc = myDb.getAllPNCDetails(pwId);
        while (pnc.moveToNext()) {
            // PNC rows carry pnc_period where the child screen uses pnc_type, the ppc value
            // decoded by getPPC, and danger signs decoded with the mother's list.
            pncVisits.add(new PNCVisitTrack(getValueFromCursor("pnc_period", pnc), getValueFromCursor("pnc_date", pnc),
                    getPPC(getValueFromCursor("ppc", pnc)), getDangerSignMother(getValueFromCursor("danger_sign", pnc)),
                    getFacilityName(getValueFromCursor("referral_facility", pnc))));
        }
        pnc.close();
        ListView lv_visits = (ListView) findViewById(R.id.lv_visits);
        lv_visits.setAdapter(new ANCVisitsBaseAdapter(this, ancVisits));
        ListView lv_pnc_visits = (ListView) findViewById(R.id.lv_pnc_visits);
        // The adapter gets false here and true on the child screen, the only difference in how the
        // two screens build it.
        lv_pnc_visits.setAdapter(new PNCVisitsBaseAdapter(this, pncVisits, false));
        // One stateless listener serves both lists. It asks the touched list's parents not to
        // intercept the drag and returns false, so the list still scrolls with it.
        View.OnTouchListener scrollInside = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        };
        lv_visits.setOnTouchListener(scrollInside);
        lv_pnc_visits.setOnTouchListener(scrollInside);
    }

    @Override
    public void Pback(View v) {
        // Back only closes this screen, returning to whichever screen opened it.
        finish();
    }

    @Override
    public void Phome(View view) {
        Intent intent = new Intent(getApplicationContext(), Home.class);
        intent.putExtra("finish_all", true);
        // CLEAR_TOP closes every activity above an existing Home, and SINGLE_TOP delivers this
        // intent to that Home rather than creating a new one; Home receives "finish_all" with it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
