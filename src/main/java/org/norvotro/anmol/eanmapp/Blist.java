/*
 * Lists the beneficiaries due a service on a date. onCreate reads rep_ind, cdate, language and
 * subcenter from the extras, queries getDueBeneficiaryList with rep_ind and cdate, shows the
 * total, and binds the rows. A tapped row's cursor goes to openVisit, which picks the visit screen
 * by rep_ind. Subclasses can override heading().
 */
package org.norvotro.anmol.eanmapp;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.norvotro.anmol.R;

/**
 * Due list of the work plan: the beneficiaries due, on the date "cdate", the service "rep_ind"
 * counted on WorkPlan_menu_vhsn (12-15 ANC1-4, 26 eligible couples, the others a vaccine dose).
 * A mother's row opens her ANC visit, an infant's row its immunisation visit.
 */
public class Blist extends SuperListActivity {
    private static final String TAG = Blist.class.getSimpleName();
    DBAdapter mydb;
    /**
     * Bundle.getInt yields 0 when the extra is absent, and openVisit then routes to the infant
     * screen.
     */
    int rep_ind;
    String cdate, language, subcenter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.blist);
        Log.v(TAG, "********* " + TAG + " *********");
        ToggleButton internet_status = (ToggleButton) findViewById(R.id.internet_status);
        if (Connectivity.isConnectingToInternet(getApplicationContext()))
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        else
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        ((TextView) findViewById(R.id.tvheading)).setText(getString(heading()));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            rep_ind = extras.getInt("rep_ind");
            cdate = extras.getString("cdate");
            language = extras.getString("language");
            subcenter1 = extras.getString("subcenter");
        }
        mydb = DBAdapter.getInstance(getApplicationContext());
        // The adapter keeps this cursor; the total shown is its row count.
        Cursor c = mydb.getDueBeneficiaryList(rep_ind, cdate);
        ((TextView) findViewById(R.id.total_record)).setText(getString(R.string.lb_ab_total) + c.getCount());
        // The "name" and "_id" columns fill name_entry and slno.
        setListAdapter(new LazyCursorAdapterDue(this, R.layout.list_row, c, new String[]{"name", "_id"},
                new int[]{R.id.name_entry, R.id.slno}));
        ((ListView) findViewById(android.R.id.list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A cursor adapter returns its cursor moved to the tapped row, so the column reads
                // in openVisit see that row.
                openVisit((Cursor) parent.getItemAtPosition(position));
            }
        });
    }

    /** The heading of the list; the beneficiary-wise work plan names itself. */
    int heading() {
        return R.string.lb_wpmv_vdl;
    }

    void openVisit(Cursor cu) {
        Intent intent;
        // rep_ind 12 to 15 opens Anc_visit with _id as a String. Any value except 26 opens
        // Imnci_visit with _id as a long. Each receiver must read _id with the matching type.
        if (rep_ind >= 12 && rep_ind <= 15) {
            intent = new Intent(getApplicationContext(), Anc_visit.class);
            intent.putExtra("_id", cu.getString(cu.getColumnIndex("_id")));
            intent.putExtra("ec", cu.getString(cu.getColumnIndex("ec_no")));
            intent.putExtra("village_code", cu.getString(cu.getColumnIndex("village_code")));
            intent.putExtra("healthsubfacility_code", cu.getString(cu.getColumnIndex("healthsubfacility_code")));
            intent.putExtra("healthfacility_code", cu.getString(cu.getColumnIndex("healthfacility_code")));
        } else if (rep_ind != 26) {
            intent = new Intent(getApplicationContext(), Imnci_visit.class);
            intent.putExtra("_id", cu.getLong(cu.getColumnIndex("_id")));
            intent.putExtra("infant_no", cu.getString(cu.getColumnIndex("infant_no")));
            intent.putExtra("crch_id", cu.getString(cu.getColumnIndex("crch_id")));
            intent.putExtra("last_visit_date", cu.getString(cu.getColumnIndex("Imnci_date")));
        } else {
            // For rep_ind 26, tapping a row opens nothing.
            return;
        }
        // These extras are added for both screens.
        intent.putExtra("asha_id", cu.getString(cu.getColumnIndex("asha_id")));
        intent.putExtra("subcenter", subcenter1);
        intent.putExtra("language", language);
        startActivity(intent);
    }
}
