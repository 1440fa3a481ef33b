/*
 * Shows a work plan menu of tiles that each open another screen, plus an indicator of internet
 * connectivity. onCreate copies fifteen string extras from the launching intent into fields and
 * binds every tile to this activity's onClick. onClick plays a press animation. For six tiles, it
 * then starts the next screen with an int arep_id and those fifteen values forwarded unchanged;
 * the two high-risk tiles send less. Pback and Phome handle the back and home controls inherited
 * from ParentActivity.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.norvotro.anmol.R;
import org.norvotro.anmol.eddCalender.HbncVisitsFrag;

/**
 * Registered as the click listener of each tile, so one onClick dispatches on which view was
 * pressed.
 */
public class WorkPlan_list extends ParentActivity implements View.OnClickListener {
    private static final String TAG = WorkPlan_list.class.getSimpleName();
    /**
     * Tiles bound in onCreate; onClick compares the clicked view against these references.
     */
    LinearLayout btnsubcenter, btnvillage, btnbeneficiary, btnanm, btnasha, btnservice, btnHighRisk, btnlbwchild;
    /**
     * Copied from the launching intent and passed on as is; they stay null when the intent has no
     * extras or lacks a key.
     */
    String asha_id, village1, chc1, subcenter1, block1, distt1, anm_id, language, state_code,
            district_code, healthblock_code, healthfacility_code, healthsubfacility_code,
            village_code, taluka_code;
    /**
     * Static, so it is shared by every instance and overwritten on each onCreate; the indicator
     * reflects the connection at creation time and is not refreshed here.
     */
    static boolean radio_on = false;
    ToggleButton internet_status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.workplan_list);
        Log.v(TAG, "********* " + TAG + " *********");
        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        // btn_internet2 is shown when connected and btn_internet1 when not.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
        TextView tvhead = (TextView) findViewById(R.id.tvheading);
        String strt = getResources().getString(R.string.lb_wp_wp);
        tvhead.setText(strt);
        // Each key is read with getString, so a value of another type under a key yields null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            asha_id = bundle.getString("asha_id");
            village1 = bundle.getString("village");
            chc1 = bundle.getString("chc");
            subcenter1 = bundle.getString("subcenter");
            block1 = bundle.getString("block");
            distt1 = bundle.getString("distt");
            anm_id = bundle.getString("anm_id");
            language = bundle.getString("language");
            state_code = bundle.getString("state_code");
            district_code = bundle.getString("district_code");
            healthblock_code = bundle.getString("healthblock_code");
            healthfacility_code = bundle.getString("healthfacility_code");
            healthsubfacility_code = bundle.getString("healthsubfacility_code");
            village_code = bundle.getString("village_code");
            taluka_code = bundle.getString("taluka_code");

        }
        btnsubcenter = (LinearLayout) findViewById(R.id.btnsubcenter);
        btnservice = (LinearLayout) findViewById(R.id.btnservice);
        btnvillage = (LinearLayout) findViewById(R.id.btnvillage);
        btnHighRisk = (LinearLayout) findViewById(R.id.btnHighRisk);
        btnlbwchild = (LinearLayout) findViewById(R.id.btnlbwchild);
        btnanm = (LinearLayout) findViewById(R.id.btnanm);
        btnasha = (LinearLayout) findViewById(R.id.btnasha);
        btnbeneficiary = (LinearLayout) findViewById(R.id.btnbeneficiary);

        // Every tile uses this activity as its listener; a tile left unregistered would do nothing
        // when tapped.
        btnsubcenter.setOnClickListener(this);
        btnvillage.setOnClickListener(this);
        btnHighRisk.setOnClickListener(this);
        btnlbwchild.setOnClickListener(this);
        btnanm.setOnClickListener(this);
        btnservice.setOnClickListener(this);
        btnasha.setOnClickListener(this);
        btnbeneficiary.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The animation runs for every click before dispatch, including a view that matches none
        // of the tiles.
        Animation anim = AnimationUtils.loadAnimation(WorkPlan_list.this, R.anim.view_anim);
        v.startAnimation(anim);

        // Comparison is by reference, so only the exact views bound in onCreate match; the
        // btnbeneficiary tile opens HbncVisitsFrag with arep_id 5.
        if (v == btnbeneficiary) {
            Intent in = new Intent(getApplicationContext(), HbncVisitsFrag.class);
            // arep_id is put as an int, so the receiving screen must read it as an int extra.
            in.putExtra("arep_id", 5);
            in.putExtra("asha_id", asha_id);
            in.putExtra("village", village1);
            in.putExtra("chc", chc1);
            in.putExtra("subcenter", subcenter1);
            in.putExtra("block", block1);
            in.putExtra("distt", distt1);
            in.putExtra("anm_id", anm_id);
            in.putExtra("language", language);
            in.putExtra("state_code", state_code);
            in.putExtra("district_code", district_code);
            in.putExtra("healthblock_code", healthblock_code);
            in.putExtra("healthfacility_code", healthfacility_code);
            in.putExtra("healthsubfacility_code", healthsubfacility_code);
            in.putExtra("village_code", village_code);
            in.putExtra("taluka_code", taluka_code);
            startActivity(in);
        } else if (v == btnanm) {
            // The btnanm, btnsubcenter, btnservice, btnvillage and btnasha tiles all open
            // WorkPlan_menu_vhsn with the same extras and differ only in arep_id: 1, 2, 11, 3 and
            // 4.
            Intent in = new Intent(getApplicationContext(), WorkPlan_menu_vhsn.class);
            in.putExtra("arep_id", 1);
            in.putExtra("asha_id", asha_id);
            in.putExtra("village", village1);
            in.putExtra("chc", chc1);
            in.putExtra("subcenter", subcenter1);
            in.putExtra("block", block1);
            in.putExtra("distt", distt1);
            in.putExtra("anm_id", anm_id);
            in.putExtra("language", language);
            in.putExtra("state_code", state_code);
            in.putExtra("district_code", district_code);
            in.putExtra("healthblock_code", healthblock_code);
            in.putExtra("healthfacility_code", healthfacility_code);
            in.putExtra("healthsubfacility_code", healthsubfacility_code);
            in.putExtra("village_code", village_code);
            in.putExtra("taluka_code", taluka_code);
            startActivity(in);
        } else if (v == btnsubcenter) {
            Intent in = new Intent(getApplicationContext(), WorkPlan_menu_vhsn.class);
            // The btnsubcenter tile sends 2.
            in.putExtra("arep_id", 2);
            in.putExtra("asha_id", asha_id);
            in.putExtra("village", village1);
            in.putExtra("chc", chc1);
            in.putExtra("subcenter", subcenter1);
            in.putExtra("block", block1);
            in.putExtra("distt", distt1);
            in.putExtra("anm_id", anm_id);
            in.putExtra("language", language);
            in.putExtra("state_code", state_code);
            in.putExtra("district_code", district_code);
            in.putExtra("healthblock_code", healthblock_code);
            in.putExtra("healthfacility_code", healthfacility_code);
            in.putExtra("healthsubfacility_code", healthsubfacility_code);
            in.putExtra("village_code", village_code);
            in.putExtra("taluka_code", taluka_code);
            startActivity(in);
        } else if (v == btnservice) {
            Intent in = new Intent(getApplicationContext(), WorkPlan_menu_vhsn.class);
            // The btnservice tile sends 11; each number here is the only thing telling these
            // otherwise identical intents apart, so changing one changes what the next screen
            // receives.
            in.putExtra("arep_id", 11);
            in.putExtra("asha_id", asha_id);
            in.putExtra("village", village1);
            in.putExtra("chc", chc1);
            in.putExtra("subcenter", subcenter1);
            in.putExtra("block", block1);
            in.putExtra("distt", distt1);
            in.putExtra("anm_id", anm_id);
            in.putExtra("language", language);
            in.putExtra("state_code", state_code);
            in.putExtra("district_code", district_code);
            in.putExtra("healthblock_code", healthblock_code);
            in.putExtra("healthfacility_code", healthfacility_code);
            in.putExtra("healthsubfacility_code", healthsubfacility_code);
            in.putExtra("village_code", village_code);
            in.putExtra("taluka_code", taluka_code);
            startActivity(in);
        } else if (v == btnvillage) {
            Intent in = new Intent(getApplicationContext(), WorkPlan_menu_vhsn.class);
            in.putExtra("arep_id", 3);
            in.putExtra("asha_id", asha_id);
            in.putExtra("village", village1);
            in.putExtra("chc", chc1);
            in.putExtra("subcenter", subcenter1);
            in.putExtra("block", block1);
            in.putExtra("distt", distt1);
            in.putExtra("anm_id", anm_id);
            in.putExtra("language", language);
            in.putExtra("state_code", state_code);
            in.putExtra("district_code", district_code);
            in.putExtra("healthblock_code", healthblock_code);
            in.putExtra("healthfacility_code", healthfacility_code);
            in.putExtra("healthsubfacility_code", healthsubfacility_code);
            in.putExtra("village_code", village_code);
            in.putExtra("taluka_code", taluka_code);
            startActivity(in);
        } else if (v == btnasha) {
            Intent in = new Intent(getApplicationContext(), WorkPlan_menu_vhsn.class);
            // The btnasha tile sends 4, the same value the btnlbwchild tile sends below, though to
            // a different screen.
            in.putExtra("arep_id", 4);
            in.putExtra("asha_id", asha_id);
            in.putExtra("village", village1);
            in.putExtra("chc", chc1);
            in.putExtra("subcenter", subcenter1);
            in.putExtra("block", block1);
            in.putExtra("distt", distt1);
            in.putExtra("anm_id", anm_id);
            in.putExtra("language", language);
            in.putExtra("state_code", state_code);
            in.putExtra("district_code", district_code);
            in.putExtra("healthblock_code", healthblock_code);
            in.putExtra("healthfacility_code", healthfacility_code);
            in.putExtra("healthsubfacility_code", healthsubfacility_code);
            in.putExtra("village_code", village_code);
            in.putExtra("taluka_code", taluka_code);
            startActivity(in);

        } else if (v == btnHighRisk) {
            // Opens HighRisk_menu with none of the forwarded values.
            Intent in = new Intent(getApplicationContext(), HighRisk_menu.class);
            startActivity(in);

        } else if (v == btnlbwchild) {
            Intent in = new Intent(getApplicationContext(), HighRisk_list.class);
            // Only arep_id 4 is sent to HighRisk_list; none of the fifteen values go with it.
            in.putExtra("arep_id", 4);
            startActivity(in);
        }
    }

    @Override
    public void Pback(View v) {
        // Finishing returns to whichever activity is below in the back stack.
        finish();
    }

    @Override
    public void Phome(View v) {
        Intent in = new Intent(getApplicationContext(), Home.class);
        // The finish_all flag is passed on for Home to act on.
        in.putExtra("finish_all", true);
        // With CLEAR_TOP and SINGLE_TOP, if Home is already in the task, the activities above it
        // (this one included) are removed, and the existing Home gets the intent through
        // onNewIntent instead of being recreated.
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(in);
    }

}
