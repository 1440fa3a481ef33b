package org.norvotro.anmol.eanmapp;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Calendar;

import org.norvotro.anmol.R;
import org.norvotro.anmol.control.MyTextView;

/**
 * Shows the vaccine logistics used on one day: the doses given that day (vaccination dates stored
 * on the children's records), the vials they took and the syringes, beside Logistic, which shows
 * what the doses due on a day require. Vial sizes are Logistic's: BCG, Penta, DPT 10, measles 5,
 * OPV 20 doses.
 */
public class Logistic_used extends ParentActivity {
    private static final String TAG = Logistic_used.class.getSimpleName();
    private DBAdapter mydb;
    Bundle extras;
    EditText due_date;
    String cdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.logistic);
        Log.v(TAG, "********* " + TAG + " *********");
        ToggleButton internet_status = (ToggleButton) findViewById(R.id.internet_status);
        if (Connectivity.isConnectingToInternet(getApplicationContext())) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
        ((LinearLayout) findViewById(R.id.llRow2)).setVisibility(View.GONE);
        // This screen never fills the sub-centre, village and ASHA filters: their rows are hidden too.
        ((View) findViewById(R.id.subcenter).getParent()).setVisibility(View.GONE);
        ((View) findViewById(R.id.village).getParent()).setVisibility(View.GONE);
        ((View) findViewById(R.id.asha).getParent()).setVisibility(View.GONE);
        // Its figures are what was given and used on the day, not what is needed: each row's caption says so.
        int[] captions = {R.string.logistic_doses_given, R.string.logistic_vials_used, R.string.logistic_syringes_used, R.string.logistic_reconstitution_used};
        int[] rows = {R.id.bcgreq, R.id.bcgvials, R.id.bcgsyringereq, R.id.bcgreconstitution, R.id.pentareq, R.id.pentavials, R.id.pentasyringereq, R.id.pentareconstitution,
                R.id.meareq, R.id.meavials, R.id.measyringereq, R.id.meareconstitution, R.id.dptreq, R.id.dptvials, R.id.dptsyringereq, R.id.dptreconstitution,
                R.id.ttreq, R.id.ttvials, R.id.ttsyringereq, R.id.ttreconstitution, R.id.opvreq, R.id.opvvials, R.id.opvsyringereq, R.id.opvreconstitution};
        for (int i = 0; i < rows.length; i++)
            ((TextView) ((ViewGroup) findViewById(rows[i]).getParent()).getChildAt(0)).setText(captions[i % 4]);
        ((MyTextView) findViewById(R.id.tvheading)).setText(getResources().getString(R.string.lb_lu_lu));
        mydb = DBAdapter.getInstance(getApplicationContext());
        extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();

        // The two links lead to the due list and back to the requirement screen, carrying the
        // location extras on.
        ((LinearLayout) findViewById(R.id.LLnrLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WorkPlan_menu_vhsn.class);
                intent.putExtras(extras);
                intent.putExtra("arep_id", 1);
                startActivity(intent);
                finish();
            }
        });
        // Here that second link leads to the requirement screen, and says so.
        ((TextView) ((LinearLayout) findViewById(R.id.logistic_used_layout)).getChildAt(0)).setText(R.string.lb_logistic_lr);
        ((LinearLayout) findViewById(R.id.logistic_used_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Logistic.class);
                intent.putExtras(extras);
                startActivity(intent);
                finish();
            }
        });

        due_date = (EditText) findViewById(R.id.due_date);
        final Calendar today = Calendar.getInstance();
        showUsed(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        ((ImageButton) findViewById(R.id.due_date_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(Logistic_used.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        showUsed(year, month, day);
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMaxDate(today.getTimeInMillis());
                dialog.show();
            }
        });
    }

    /** Fills the table for the day given (month 0-based). */
    void showUsed(int year, int month, int day) {
        due_date.setText(String.format("%d-%s-%d", day, DBAdapter.hmstr[month], year));
        cdate = String.format("%04d-%02d-%02d", year, month + 1, day);
        showRow(given("bcg0"), 10, R.id.bcgreq, R.id.bcgvials, R.id.bcgsyringereq, R.id.bcgreconstitution);
        showRow(given("pentavelent1", "pentavalent2", "pentavalent3"), 10, R.id.pentareq, R.id.pentavials, R.id.pentasyringereq, 0);
        showRow(given("khasra", "khasra2"), 5, R.id.meareq, R.id.meavials, R.id.measyringereq, R.id.meareconstitution);
        showRow(given("dpt1", "dpt2", "dpt3"), 10, R.id.dptreq, R.id.dptvials, R.id.dptsyringereq, 0);
        int opv = given("opv0", "opv1", "opv2", "opv3");
        showRow(opv, 20, R.id.opvreq, R.id.opvvials, 0, 0);
        ((MyTextView) findViewById(R.id.opvsyringereq)).setText("0");
    }

    /** Doses of the vaccine columns given on cdate. */
    int given(String... columns) {
        int doses = 0;
        for (String column : columns) {
            doses += mydb.getVaccineGivenCount(column, cdate);
        }
        return doses;
    }

    /** Doses, the vials they opened, one syringe a dose, and one reconstitution a vial. */
    void showRow(int doses, int dosesPerVial, int dosesId, int vialsId, int syringesId, int reconstitutionId) {
        int vials = (int) Math.ceil(doses / (double) dosesPerVial);
        ((MyTextView) findViewById(dosesId)).setText(String.valueOf(doses));
        ((MyTextView) findViewById(vialsId)).setText(String.valueOf(vials));
        if (syringesId != 0)
            ((MyTextView) findViewById(syringesId)).setText(String.valueOf(doses));
        if (reconstitutionId != 0)
            ((MyTextView) findViewById(reconstitutionId)).setText(String.valueOf(vials));
    }
}
