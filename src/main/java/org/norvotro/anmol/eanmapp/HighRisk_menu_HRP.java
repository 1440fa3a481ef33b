/*
 * Shows a menu of high-risk case counts, each read from the shared DBAdapter when the activity is
 * created, and hides most rows so that only the high BP, low BP, current and managed sections stay
 * on screen. onCreate sets the connectivity icon, fills every count view (hidden ones included),
 * and wires only the current and managed rows to onClick. onClick opens HighRisk_list with an
 * "arep_id" extra of 4 or 15, depending on which row was tapped. Pback and Phome override
 * ParentActivity handlers for leaving the screen.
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

public class HighRisk_menu_HRP extends ParentActivity implements View.OnClickListener{
    private static final String TAG =HighRisk_menu_HRP.class.getSimpleName();
    /**
     * Static, so one value is shared by all instances; onCreate overwrites it on each creation
     * with the result of the connectivity check.
     */
    static boolean radio_on=false;

    /**
     * Set in onCreate before any count is read; every count below depends on it being non-null.
     */
    private DBAdapter mydb;
    TextView currentHrp,BPCount;
    TextView managedHrp;
    ToggleButton internet_status;

    LinearLayout cpi,aph;
    LinearLayout btnhighBP, btnlowBP,ll_current_hrp,ll_managed_hrp,btnhb,btnweight,btnhrpScheduler, pre_se,btn_hrp_previous_cesarean, btn_hrp_diabetes, btn_hrp_Neo_Natal_Death, btn_hrp_sickle_cell_anemia, btn_hrp_blood_transfusion, btn_hrp_age, btn_hrp_para, btn_hrp_blood_group, btnBP,btnCurrentHrp,btnManagedHrp;
    TextView highBPCount,lowBPCount,hbcount,weightcount,hrpSchedulerCount,hrp_previous_cesarean,hrp_diabetes,hrp_Neo_Natal_Deat,hrp_sickle_cell_anemia,hrp_blood_transfusion,hrp_age,hrp_para,hrp_blood_group;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.highrisk_menu);
        Log.v(TAG, "********* " + TAG + " *********");

        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        // Connectivity is checked once here, and only this result picks the icon: btn_internet2
        // when connected, btn_internet1 otherwise.
        this.radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (this.radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
        final ImageView home_screen_capture = (ImageView) findViewById(R.id.home_screen_capture);
        // Tapping the capture icon saves a screenshot of this activity through SuperActivity, then
        // shows a short confirmation toast.
        home_screen_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SuperActivity.takeScreenshot(HighRisk_menu_HRP.this);
                Toast.makeText(getApplicationContext(), R.string.screen_captured, Toast.LENGTH_SHORT).show();
            }
        });

        mydb = DBAdapter.getInstance(getApplicationContext());
        btnhighBP = (LinearLayout) findViewById(R.id.btnhighBP);
        // The high and low BP rows are forced visible, while the block below hides most of the
        // other rows.
        btnhighBP.setVisibility(View.VISIBLE);

        ll_current_hrp = (LinearLayout)findViewById(R.id.ll_current_hrp);
        ll_managed_hrp = (LinearLayout)findViewById(R.id.ll_managed_hrp);
        btnBP = (LinearLayout) findViewById(R.id.btnBP);

        LinearLayout highBp = (LinearLayout) findViewById(R.id.highBp);
        LinearLayout lowBp = (LinearLayout) findViewById(R.id.lowBp);

        btnBP = (LinearLayout) findViewById(R.id.btnBP);
        btnlowBP = (LinearLayout) findViewById(R.id.btnlowBP);
        btnlowBP.setVisibility(View.VISIBLE);
        btnhb = (LinearLayout) findViewById(R.id.btnhb);
        btnweight = (LinearLayout) findViewById(R.id.btnweight);
        btnhrpScheduler = (LinearLayout) findViewById(R.id.btnhrpscheduler);
        pre_se = (LinearLayout) findViewById(R.id.pre_se);
        btn_hrp_previous_cesarean = (LinearLayout) findViewById(R.id.btn_hrp_previous_cesarean);
        btn_hrp_diabetes = (LinearLayout) findViewById(R.id.btn_hrp_diabetes);
        btn_hrp_Neo_Natal_Death = (LinearLayout) findViewById(R.id.btn_Neo_Natal_Death);
        btn_hrp_sickle_cell_anemia = (LinearLayout) findViewById(R.id.btn_sickle_cell_anemia);
        btn_hrp_blood_transfusion = (LinearLayout) findViewById(R.id.btn_hrp_blood_transfusion);
        btn_hrp_age = (LinearLayout) findViewById(R.id.btn_hrp_age);
        btn_hrp_para = (LinearLayout) findViewById(R.id.btn_para);
        btn_hrp_blood_group = (LinearLayout) findViewById(R.id.btn_blood_group);

        cpi = (LinearLayout) findViewById(R.id.cpi);
        aph = (LinearLayout) findViewById(R.id.aph);


        // These rows stay GONE for the life of this screen, since nothing in this class makes them
        // visible again.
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

        ll_managed_hrp.setVisibility(View.VISIBLE);
        ll_current_hrp.setVisibility(View.VISIBLE);


        BPCount = (TextView) (findViewById(R.id.BPCount));
        highBPCount = (TextView) (findViewById(R.id.highBPCount));
        // Each count view shows whatever value DBAdapter returns for its category; no formatting
        // is applied here.
        highBPCount.setText(mydb.getHighBpCount());

        lowBPCount = (TextView) (findViewById(R.id.lowBPCount));
        lowBPCount.setText(mydb.getLowBPCount());


        hbcount = (TextView) (findViewById(R.id.hbcount));
        // The view is hidden, but its text is still filled, so making it visible later would show
        // a current value.
        hbcount.setVisibility(View.GONE);
        hbcount.setText(mydb.getHBCount());

        weightcount = (TextView) (findViewById(R.id.weightcount));
        weightcount.setVisibility(View.GONE);
        weightcount.setText(mydb.getWeightCount());

        //hrp scheduler here
        hrpSchedulerCount = (TextView) (findViewById(R.id.hrp_scheduler));
        hrpSchedulerCount.setVisibility(View.GONE);
        // Only the row count of the cursor is used; it is closed right away to release it. The ""
        // + prefix turns the int into a String, so setText shows the number instead of treating it
        // as a string resource id (12 rows shows "12").
        Cursor hrpCursor = mydb.getHRPList();
        hrpSchedulerCount.setText("" + hrpCursor.getCount());
        hrpCursor.close();

        hrp_blood_transfusion = (TextView) (findViewById(R.id.hrp_blood_transfusion));
        hrp_blood_transfusion.setVisibility(View.GONE);
        hrp_blood_transfusion.setText(mydb.getBloodTransfusionCount());

        hrp_Neo_Natal_Deat = (TextView) (findViewById(R.id.hrp_Neo_Natal_Deat));
        hrp_Neo_Natal_Deat.setVisibility(View.GONE);
        hrp_Neo_Natal_Deat.setText(mydb.getNeoNatalDeathCount());

        hrp_previous_cesarean = (TextView) (findViewById(R.id.hrp_previous_cesarean));
        hrp_previous_cesarean.setVisibility(View.GONE);

        hrp_sickle_cell_anemia = (TextView) (findViewById(R.id.hrp_sickle_cell_anemia));
        weightcount.setVisibility(View.GONE);
        hrp_sickle_cell_anemia.setVisibility(View.GONE);
        hrp_sickle_cell_anemia.setText(mydb.getSickelCellAnaemiaScreeningCount());

        hrp_diabetes = (TextView) (findViewById(R.id.hrp_diabetes));
        hrp_diabetes.setVisibility(View.GONE);
        hrp_diabetes.setText(mydb.getDiabetesCount());

        hrp_age = (TextView) (findViewById(R.id.hrp_age));
        hrp_age.setText(mydb.getAgeCount());

        hrp_para = (TextView) (findViewById(R.id.hrp_para));
        hrp_para.setText(mydb.getParaCount());

        hrp_blood_group = (TextView) (findViewById(R.id.hrp_blood_group));
        hrp_blood_group.setText(mydb.getBloodGroupCount());

        hrp_age.setVisibility(View.GONE);
        hrp_para.setVisibility(View.GONE);
        hrp_blood_group.setVisibility(View.GONE);


        // pre_se, btnBP and BPCount are hidden last, after all lookups, which keeps the section
        // for the BP total off screen.
        pre_se.setVisibility(View.GONE);
        btnBP.setVisibility(View.GONE);
        BPCount.setVisibility(View.GONE);


        btnCurrentHrp = (LinearLayout) findViewById(R.id.btn_current_hrp);
        btnManagedHrp = (LinearLayout) findViewById(R.id.btn_managed_hrp);
        currentHrp = (TextView) (findViewById(R.id.cun_hrp));
        // Current HRP uses the same getHRPList query as the hidden scheduler count, so both hold
        // the same number; each cursor is closed after counting.
        Cursor currentCursor = mydb.getHRPList();
        currentHrp.setText("" + currentCursor.getCount());
        currentCursor.close();
        managedHrp = (TextView) (findViewById(R.id.managed_hrp));
        Cursor managedCursor = mydb.getmanagedHRPList();
        managedHrp.setText("" + managedCursor.getCount());
        managedCursor.close();
        // Only these two rows get this activity as their listener, so onClick sees no other views.
        btnCurrentHrp.setOnClickListener(this);
        btnManagedHrp.setOnClickListener(this);
    }

    /**
     * Compares view references rather than ids. Only the current and managed rows are registered,
     * so at most one branch runs, and each starts HighRisk_list with its own arep_id.
     */
    public void onClick(View v) {
        if (v == btnCurrentHrp) {
            Intent i = new Intent(getApplicationContext(), HighRisk_list.class);
            i.putExtra("arep_id", 4);
            startActivity(i);
        }
        if (v == btnManagedHrp) {
            Intent i = new Intent(getApplicationContext(), HighRisk_list.class);
            i.putExtra("arep_id", 15);
            startActivity(i);
        }
    }

    @Override
    public void Pback(View view) {
        finish();
    }

    @Override
    public void Phome(View view) {
        Intent duplicateHomeSHC = new Intent(getApplicationContext(), Home.class);
        duplicateHomeSHC.putExtra("finish_all", true);
        // CLEAR_TOP removes the activities above an existing Home in the task. With SINGLE_TOP,
        // that Home gets this intent, including the finish_all extra, through onNewIntent instead
        // of being created again.
        duplicateHomeSHC.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(duplicateHomeSHC);
    }
}
