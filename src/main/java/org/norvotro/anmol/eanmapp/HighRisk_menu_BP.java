/*
 * Shows a blood-pressure submenu by reusing the high-risk menu layout. It hides every tile except
 * the high-BP and low-BP tiles and their containers. It fills the visible high and low BP counts
 * from DBAdapter; the hidden badges are also filled. Tapping either visible tile opens
 * HighRisk_list with arep_id 0 for high BP or 1 for low BP. Back and home work as in
 * HighRisk_menu.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import org.norvotro.anmol.R;

public class HighRisk_menu_BP extends ParentActivity implements View.OnClickListener{
    private static final String TAG = HighRisk_menu_BP.class.getSimpleName();
    /**
     * Mirrors HighRisk_menu's tile fields, plus the highBp, lowBp, cpi, aph and pre_se containers,
     * which only this screen toggles.
     */
    LinearLayout
            btnBP,
            btnhighBP,
            btnlowBP,
            btnhb,
            btnweight,
            btnhrpScheduler,
            btn_hrp_diabetes,
            btn_hrp_sickle_cell_anemia,
            btn_hrp_Neo_Natal_Death,
            btn_hrp_previous_cesarean,
            btn_hrp_blood_transfusion,
            btn_hrp_age,
            btn_hrp_para,
            btn_hrp_blood_group,
            cpi,
            aph,pre_se,
            highBp,
            lowBp;
    TextView
            BPCount,
            highBPCount,
            lowBPCount,
            hbcount,weightcount,
            hrpSchedulerCount,
            hrp_blood_transfusion,
            hrp_previous_cesarean,
            hrp_Neo_Natal_Deat,
            hrp_sickle_cell_anemia,
            hrp_diabetes,
            hrp_age,
            hrp_para,
            hrp_blood_group;

    private DBAdapter mydb;

    /**
     * Static and separate from HighRisk_menu.radio_on; each onCreate of this class overwrites it.
     */
    static boolean radio_on = false;
    ToggleButton internet_status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Same layout as HighRisk_menu, so this screen is built entirely by changing visibility of
        // views that layout defines.
        setContentView(R.layout.highrisk_menu);
        Log.v(TAG, "********* " + TAG + " *********");
        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());

        if(radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        }
        else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
        ImageView captureScr;
        captureScr = (ImageView) findViewById(R.id.home_screen_capture);
        captureScr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SuperActivity.takeScreenshot(HighRisk_menu_BP.this);
                Toast.makeText(getApplicationContext(), R.string.screen_captured,Toast.LENGTH_SHORT).show();
            }
        });
        mydb = DBAdapter.getInstance(getApplicationContext());
        // Forced VISIBLE so the high-BP tile appears here whatever its visibility is in the shared
        // layout.
        btnhighBP = ((LinearLayout)findViewById(R.id.btnhighBP));
        btnhighBP.setVisibility(View.VISIBLE);
        btnBP = ((LinearLayout)findViewById(R.id.btnBP));
        highBp = ((LinearLayout)findViewById(R.id.highBp));
        lowBp = ((LinearLayout)findViewById(R.id.lowBp));

        btnBP = ((LinearLayout)findViewById(R.id.btnBP));
        btnlowBP = ((LinearLayout)findViewById(R.id.btnlowBP));
        btnlowBP.setVisibility(View.VISIBLE);
        btnhb = ((LinearLayout)findViewById(R.id.btnhb));
        btnweight = ((LinearLayout)findViewById(R.id.btnweight));
        btnhrpScheduler = ((LinearLayout)findViewById(R.id.btnhrpscheduler));
        pre_se = ((LinearLayout)findViewById(R.id.pre_se));
        btn_hrp_previous_cesarean = ((LinearLayout)findViewById(R.id.btn_hrp_previous_cesarean));
        btn_hrp_diabetes = ((LinearLayout)findViewById(R.id.btn_hrp_diabetes));
        btn_hrp_Neo_Natal_Death = ((LinearLayout)findViewById(R.id.btn_Neo_Natal_Death));
        btn_hrp_sickle_cell_anemia = ((LinearLayout)findViewById(R.id.btn_sickle_cell_anemia));
        btn_hrp_blood_transfusion = ((LinearLayout)findViewById(R.id.btn_hrp_blood_transfusion));
        btn_hrp_age = ((LinearLayout)findViewById(R.id.btn_hrp_age));
        btn_hrp_para = ((LinearLayout)findViewById(R.id.btn_para));
        btn_hrp_blood_group = ((LinearLayout)findViewById(R.id.btn_blood_group));
        cpi = ((LinearLayout)findViewById(R.id.cpi));
        aph = ((LinearLayout)findViewById(R.id.aph));

//        **************Set Visibility***********
        cpi.setVisibility(View.GONE);
        aph.setVisibility(View.GONE);
        btnhb.setVisibility(View.GONE);
        btnweight.setVisibility(View.GONE);
        btnhrpScheduler.setVisibility(View.GONE);
        btn_hrp_previous_cesarean.setVisibility(View.GONE);
        btn_hrp_diabetes.setVisibility(View.GONE);
        btn_hrp_Neo_Natal_Death.setVisibility(View.GONE);
        btn_hrp_sickle_cell_anemia.setVisibility(View.GONE);
        btn_hrp_blood_transfusion.setVisibility(View.GONE);
        btn_hrp_age.setVisibility(View.GONE);
        btn_hrp_para.setVisibility(View.GONE);
        btn_hrp_blood_group.setVisibility(View.GONE);
        // The highBp and lowBp containers are made visible so the two BP tiles inside them can be
        // seen.
        highBp.setVisibility(View.VISIBLE);
        lowBp.setVisibility(View.VISIBLE);
        BPCount = (TextView) findViewById(R.id.BPCount);
        highBPCount = (TextView) findViewById(R.id.highBPCount);
        // Only these two counts are left visible; highBPCount carries the value that HighRisk_menu
        // shows on its combined BP tile.
        highBPCount.setText(mydb.getHighBpCount());
        lowBPCount = (TextView) findViewById(R.id.lowBPCount);
        lowBPCount.setText(mydb.getLowBPCount());
        hbcount = (TextView) findViewById(R.id.hbcount);
        // The hidden badges below are still filled, so each of their DBAdapter getters is still
        // called on every creation.
        hbcount.setVisibility(View.GONE);
        hbcount.setText(mydb.getHBCount());
        weightcount = (TextView) findViewById(R.id.weightcount);
        weightcount.setVisibility(View.GONE);
        weightcount.setText(mydb.getWeightCount());
        hrpSchedulerCount = (TextView) findViewById(R.id.hrp_scheduler);
        hrpSchedulerCount.setVisibility(View.GONE);
        Cursor hrpList = mydb.getHRPList();
        // Concatenating with an empty string makes the int count text, so setText does not treat
        // it as a resource id.
        hrpSchedulerCount.setText(hrpList.getCount() + "");
        hrpList.close();
        hrp_blood_transfusion = (TextView) findViewById(R.id.hrp_blood_transfusion);
        hrp_blood_transfusion.setVisibility(View.GONE);
        hrp_blood_transfusion.setText(mydb.getBloodTransfusionCount());
        hrp_Neo_Natal_Deat = (TextView) findViewById(R.id.hrp_Neo_Natal_Deat);
        hrp_Neo_Natal_Deat.setVisibility(View.GONE);
        hrp_Neo_Natal_Deat.setText(mydb.getNeoNatalDeathCount());
        hrp_previous_cesarean = (TextView) findViewById(R.id.hrp_previous_cesarean);
        hrp_previous_cesarean.setVisibility(View.GONE);
        hrp_sickle_cell_anemia = (TextView) findViewById(R.id.hrp_sickle_cell_anemia);
        weightcount.setVisibility(View.GONE);
        hrp_sickle_cell_anemia.setVisibility(View.GONE);
        hrp_sickle_cell_anemia.setText(mydb.getSickelCellAnaemiaScreeningCount());
        hrp_diabetes = (TextView) findViewById(R.id.hrp_diabetes);
        hrp_diabetes.setVisibility(View.GONE);
        hrp_diabetes.setText(mydb.getDiabetesCount());
        hrp_age = (TextView) findViewById(R.id.hrp_age);
        hrp_age.setText(mydb.getAgeCount());
        hrp_para = (TextView) findViewById(R.id.hrp_para);
        hrp_para.setText(mydb.getParaCount());
        hrp_blood_group = (TextView) findViewById(R.id.hrp_blood_group);
        hrp_blood_group.setText(mydb.getBloodGroupCount());
        hrp_age.setVisibility(View.GONE);
        hrp_para.setVisibility(View.GONE);
        hrp_blood_group.setVisibility(View.GONE);
        pre_se.setVisibility(View.GONE);
        // The combined BP tile and its count are hidden, so the user must pick high or low.
        btnBP.setVisibility(View.GONE);
        BPCount.setVisibility(View.GONE);
        // Only these two tiles get this activity as their listener, so the hidden tiles would not
        // respond to taps even if they were shown again.
        btnhighBP.setOnClickListener(this);
        btnlowBP.setOnClickListener(this);
    }

    /**
     * Both branches start HighRisk_list; arep_id 0 reaches the list only from this screen, because
     * HighRisk_menu sends 0 to this submenu instead.
     */
    @Override
    public void onClick(View aview)
    {
        if(aview == btnhighBP){
            Intent intent_pw = new Intent(getApplicationContext(),HighRisk_list.class);
            intent_pw.putExtra("arep_id", 0);
            startActivity(intent_pw);
        }
        if(aview == btnlowBP){
            Intent intent_pw = new Intent(getApplicationContext(),HighRisk_list.class);
            intent_pw.putExtra("arep_id", 1);
            startActivity(intent_pw);
        }


    }

    /**
     * Ends this submenu and returns to the screen that started it, normally HighRisk_menu.
     */
    @Override
    public void Pback(View v) {
        finish();
    }

    /**
     * Same navigation as HighRisk_menu.Phome: clears the activities above Home and reuses the
     * existing Home, passing it the finish_all flag.
     */
    @Override
    public void Phome(View v) {
        Intent intent = new Intent(getApplicationContext(), Home.class);
        intent.putExtra("finish_all", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
