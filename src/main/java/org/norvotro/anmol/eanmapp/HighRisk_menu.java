/*
 * Shows a high-risk summary screen: one tile per risk category, each with a count from the shared
 * DBAdapter, filled once when the activity is created. Tapping a tile starts another activity with
 * an integer "arep_id" extra that selects the category. Most tiles open HighRisk_list. The
 * blood-pressure tile opens the HighRisk_menu_BP submenu instead, and the scheduler tile opens
 * HighRisk_menu_HRP. Pback and Phome, inherited from ParentActivity, handle back and home
 * navigation. Connectivity is read once in onCreate, and only to pick the icon of the internet
 * toggle.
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

public class HighRisk_menu extends ParentActivity implements View.OnClickListener{
    private static final String TAG = HighRisk_menu.class.getSimpleName();

    /**
     * Tile containers found in onCreate; onClick compares the clicked view against these fields by
     * reference to choose the target activity and arep_id.
     */
    LinearLayout

            btnhrpScheduler,
            btnBP,
            btnlowBP,
            btnhb,
            btnweight,
            btn_hrp_diabetes,
            btn_hrp_sickle_cell_anemia,
            btn_hrp_Neo_Natal_Death,
            btn_hrp_previous_cesarean,
            btn_hrp_blood_transfusion,
            btn_hrp_age,
            btn_hrp_para,
            btn_hrp_blood_group,
            btnAph,
            btnCpit,
            btnHri;
    /**
     * Count badges, each set once in onCreate; nothing shown here refreshes them when the user
     * returns from a list screen.
     */
    TextView
            BPCount,
            lowBPCount,hbcount,
            weightcount,
            hrpSchedulerCount,
            hrp_blood_transfusion,
            hrp_previous_cesarean,
            hrp_Neo_Natal_Deat,
            hrp_sickle_cell_anemia,
            hrp_diabetes,
            hrp_age,
            hrp_para,
            hrp_blood_group,
            hrpAph,
            hrpCpit,
            hriCount;
    private DBAdapter mydb;

    /**
     * Static, so it is shared by every instance of this class and overwritten by each onCreate;
     * HighRisk_menu_BP declares its own separate field of the same name.
     */
    static boolean radio_on = false;
    ToggleButton internet_status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if this order is
        // reversed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.highrisk_menu);
        Log.v(TAG, "********* " + TAG + " *********");
        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        // Checked only at creation, so the toggle's background shows the connection state at the
        // moment the screen opened: btn_internet2 when connected, btn_internet1 otherwise.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if(radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        }
        else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
        ImageView captureScr;
        captureScr = (ImageView) findViewById(R.id.home_screen_capture);
        // Anonymous listener, so the screenshot icon is not routed through this activity's onClick
        // dispatch.
        captureScr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SuperActivity.takeScreenshot(HighRisk_menu.this);
                Toast.makeText(getApplicationContext(), R.string.screen_captured,Toast.LENGTH_SHORT).show();
            }
        });
        mydb = DBAdapter.getInstance(getApplicationContext());
        btnBP = ((LinearLayout)findViewById(R.id.btnBP));
        btnlowBP = ((LinearLayout)findViewById(R.id.btnlowBP));
        btnhb = ((LinearLayout)findViewById(R.id.btnhb));
        btnweight = ((LinearLayout)findViewById(R.id.btnweight));
        btnhrpScheduler = ((LinearLayout)findViewById(R.id.btnhrpscheduler));
        btn_hrp_previous_cesarean = ((LinearLayout)findViewById(R.id.btn_previous_cesarean));
        btn_hrp_diabetes = ((LinearLayout)findViewById(R.id.btn_hrp_diabetes));
        btn_hrp_Neo_Natal_Death = ((LinearLayout)findViewById(R.id.btn_Neo_Natal_Death));
        btn_hrp_sickle_cell_anemia = ((LinearLayout)findViewById(R.id.btn_sickle_cell_anemia));
        btn_hrp_blood_transfusion = ((LinearLayout)findViewById(R.id.btn_hrp_blood_transfusion));
        btn_hrp_age = ((LinearLayout)findViewById(R.id.btn_hrp_age));
        btn_hrp_para = ((LinearLayout)findViewById(R.id.btn_para));
        btn_hrp_blood_group = ((LinearLayout)findViewById(R.id.btn_blood_group));
        btnAph = ((LinearLayout)findViewById(R.id.btn_aph));
        btnCpit = ((LinearLayout)findViewById(R.id.btn_conception_post));
        btnHri = ((LinearLayout)findViewById(R.id.btn_hri_list));
        BPCount = (TextView) findViewById(R.id.BPCount);
        BPCount.setText(mydb.getHighBpCount());
        lowBPCount = (TextView) findViewById(R.id.lowBPCount);
        lowBPCount.setText(mydb.getLowBPCount());
        hbcount = (TextView) findViewById(R.id.hbcount);
        hbcount.setText(mydb.getHBCount());
        weightcount = (TextView) findViewById(R.id.weightcount);
        weightcount.setText(mydb.getWeightCount());
        hrpSchedulerCount = (TextView) findViewById(R.id.hrp_scheduler);
        // The cursor is used only for its row count; the rows themselves are never read here.
        Cursor hrpList = mydb.getHRPList();
        try {
            // getCount returns an int, and the empty-string concatenation turns it into text,
            // because TextView.setText(int) would treat the number as a string resource id.
            hrpSchedulerCount.setText(hrpList.getCount() + "");
        } finally {
            // Closing in finally releases the cursor even if getCount or setText throws.
            hrpList.close();
        }
        hrp_blood_transfusion = (TextView) findViewById(R.id.hrp_blood_transfusion);
        hrp_blood_transfusion.setText(mydb.getBloodTransfusionCount());
        hrp_Neo_Natal_Deat = (TextView) findViewById(R.id.hrp_Neo_Natal_Deat);
        hrp_Neo_Natal_Deat.setText(mydb.getNeoNatalDeathCount());
        hrp_previous_cesarean = (TextView) findViewById(R.id.hrp_previous_cesa);
        hrp_previous_cesarean.setText(mydb.getPreviousCesereanCount());
        hrp_sickle_cell_anemia = (TextView) findViewById(R.id.hrp_sickle_cell_anemia);
        hrp_sickle_cell_anemia.setText(mydb.getSickelCellAnaemiaScreeningCount());
        hrp_diabetes = (TextView) findViewById(R.id.hrp_diabetes);
        hrp_diabetes.setText(mydb.getDiabetesCount());
        hrp_age = (TextView) findViewById(R.id.hrp_age);
        hrp_age.setText(mydb.getAgeCount());
        hrp_para = (TextView) findViewById(R.id.hrp_para);
        hrp_para.setText(mydb.getParaCount());
        hrp_blood_group = (TextView) findViewById(R.id.hrp_blood_group);
        hrp_blood_group.setText(mydb.getBloodGroupCount());
        hrpAph = (TextView) findViewById(R.id.hrp_aph);
        hrpAph.setText(mydb.getAphCount());
        hrpCpit = (TextView) findViewById(R.id.hrp_conception_post);
        hrpCpit.setText(mydb.getCpitCount());
        hriCount = (TextView) findViewById(R.id.hri_total_count);
        hriCount.setText(mydb.getHriCount());
        // Every tile shares this activity as its listener, so adding a tile needs both a line here
        // and a matching branch in onClick.
        btnBP.setOnClickListener(this);
        btnlowBP.setOnClickListener(this);
        btnhb.setOnClickListener(this);
        btnweight.setOnClickListener(this);
        btnhrpScheduler.setOnClickListener(this);
        btn_hrp_blood_transfusion.setOnClickListener(this);
        btn_hrp_diabetes.setOnClickListener(this);
        btn_hrp_sickle_cell_anemia.setOnClickListener(this);
        btn_hrp_Neo_Natal_Death.setOnClickListener(this);
        btn_hrp_age.setOnClickListener(this);
        btn_hrp_para.setOnClickListener(this);
        btn_hrp_blood_group.setOnClickListener(this);
        btnAph.setOnClickListener(this);
        btnCpit.setOnClickListener(this);
        btnHri.setOnClickListener(this);
        btn_hrp_previous_cesarean.setOnClickListener(this);
    }

    /**
     * Uses independent if checks rather than else-if, so every branch is tested on each click.
     * arep_id values 0 to 14 and 16 are sent from here; 15 is not sent by any tile on this screen.
     */
    @Override
    public void onClick(View aview)
    {

        // The BP tile sends 0 but opens the BP submenu rather than a list; that submenu itself
        // starts HighRisk_list with 0 for high BP or 1 for low BP.
        if(aview == btnBP){
            Intent intent_pw = new Intent(getApplicationContext(), HighRisk_menu_BP.class);
            intent_pw.putExtra("arep_id", 0);
            startActivity(intent_pw);
        }

        // Low BP is reachable from both screens, and both send the same value 1.
        if(aview == btnlowBP){
            Intent intent_pw = new Intent(getApplicationContext(),HighRisk_list.class);
            intent_pw.putExtra("arep_id", 1);
            startActivity(intent_pw);
        }
        if(aview == btnhb){
            Intent intent_pw = new Intent(getApplicationContext(),HighRisk_list.class);
            intent_pw.putExtra("arep_id", 2);
            startActivity(intent_pw);
        }
        if(aview == btnweight){
            Intent intent_pw = new Intent(getApplicationContext(),HighRisk_list.class);
            intent_pw.putExtra("arep_id", 3);
            startActivity(intent_pw);
        }
        // The scheduler tile opens HighRisk_menu_HRP with 4; its badge is the row count of
        // getHRPList rather than a count getter.
        if(aview == btnhrpScheduler){
            Intent intent_pw = new Intent(getApplicationContext(),HighRisk_menu_HRP.class);
            intent_pw.putExtra("arep_id", 4);
            startActivity(intent_pw);
        }
        if(aview == btn_hrp_diabetes){
            Intent intent_pw = new Intent(getApplicationContext(),HighRisk_list.class);
            intent_pw.putExtra("arep_id", 5);
            startActivity(intent_pw);
        }
        if(aview == btn_hrp_blood_transfusion){
            Intent intent_pw = new Intent(getApplicationContext(),HighRisk_list.class);
            intent_pw.putExtra("arep_id", 6);
            startActivity(intent_pw);
        }

        if(aview == btn_hrp_sickle_cell_anemia){
            Intent intent_pw = new Intent(getApplicationContext(),HighRisk_list.class);
            intent_pw.putExtra("arep_id", 7);
            startActivity(intent_pw);
        }

        if(aview == btn_hrp_Neo_Natal_Death){
            Intent intent_pw = new Intent(getApplicationContext(),HighRisk_list.class);
            intent_pw.putExtra("arep_id", 8);
            startActivity(intent_pw);
        }

        if(aview == btn_hrp_age){
            Intent intent_pw = new Intent(getApplicationContext(),HighRisk_list.class);
            intent_pw.putExtra("arep_id", 9);
            startActivity(intent_pw);
        }

        if(aview == btn_hrp_para){
            Intent intent_pw = new Intent(getApplicationContext(),HighRisk_list.class);
            intent_pw.putExtra("arep_id", 10);
            startActivity(intent_pw);
        }

        if(aview == btn_hrp_blood_group){
            Intent intent_pw = new Intent(getApplicationContext(),HighRisk_list.class);
            intent_pw.putExtra("arep_id", 11);
            startActivity(intent_pw);
        }
        if(aview == btn_hrp_previous_cesarean){
            Intent intent_pw = new Intent(getApplicationContext(),HighRisk_list.class);
            intent_pw.putExtra("arep_id", 12);
            startActivity(intent_pw);
        }
        if(aview == btnAph){
            Intent intent_pw = new Intent(getApplicationContext(),HighRisk_list.class);
            intent_pw.putExtra("arep_id", 13);
            startActivity(intent_pw);
        }
        if(aview == btnCpit){
            Intent intent_pw = new Intent(getApplicationContext(),HighRisk_list.class);
            intent_pw.putExtra("arep_id", 14);
            startActivity(intent_pw);
        }
        // The total-count tile sends 16, not 15, so the id is not simply the next number after the
        // previous tile.
        if(aview == btnHri){
            Intent intent_pw = new Intent(getApplicationContext(),HighRisk_list.class);
            intent_pw.putExtra("arep_id", 16);
            startActivity(intent_pw);
        }
    }

    /**
     * Ends only this activity, returning to whichever screen started it.
     */
    @Override
    public void Pback(View v) {
        finish();
    }

    /**
     * CLEAR_TOP finishes every activity above an existing Home in the task, and SINGLE_TOP
     * delivers this intent to that Home instead of creating a new one. The finish_all extra is
     * passed for Home to act on.
     */
    @Override
    public void Phome(View v) {
        Intent intent = new Intent(getApplicationContext(), Home.class);
        intent.putExtra("finish_all", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
