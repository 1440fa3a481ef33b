package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import org.norvotro.anmol.R;

/**
 * Shows the pending sync records of one beneficiary chosen by the intent extras, and lets the user
 * upload or retry them. The "name", "mobile", "rch_id" and "position" extras are used directly, so
 * each must be present.
 */
public class BeneficiarySync extends ParentActivity {

    private static final String TAG = BeneficiarySync.class.getSimpleName();
    static boolean radio_on = false;
    TextView textView_service_count;
    ArrayList<String> failedService = new ArrayList<>();
    private TextView textNoData, bname, mobile, rchID;
    private Button sync_syncall1;
    LinearLayout fullDetailHeader;
    ArrayList<String> deleted_PWBeneficiaryList = new ArrayList<>();
    ArrayList<String> deleted_CHBeneficiaryList = new ArrayList<>();
    LinearLayout linearLayoutMain2;
    String rchIdString;
    private LinearLayout linearLayoutSync;
    private DBAdapter mydb;
    private Cursor c;
    ListView list;
    private View view_new;
    BeneficiarySyncAdapter beneficiarySyncAdapter;
    String  state_code, district_code, healthblock_code, taluka_code, ec_id, asha_id, infant_no, messageChild, resultString, messagePnc, messageInfant, messageInfantPnc, messageMedical, messageANC, messageECTracking, messageDelivery, messagePregReg, messageEC, messageChildTrack2012, anm_id, mobile_id, webservicePwd, webserviceId, _id;
    String case_no;
    int case_no1;
    String errorMsg = "No Response";
    String immu_name = null;
    private String URL1 = "";
    private boolean isPAnyRecrdPending = false;
    boolean retryButtonVisibleOrNot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.beneficiary_header_status);

        Log.v(TAG, "********* " + TAG + " *********");

        mobile_id = this.getIntent().getStringExtra("mobile_id");
        bname = (TextView) findViewById(R.id.bname);
        mobile = (TextView) findViewById(R.id.mobile);
        bname.setText(this.getIntent().getStringExtra("name").toString());
        String mobile_new = this.getIntent().getStringExtra("mobile").toString();
        mobile.setText(getResources().getString(R.string.lb_ecsup_mobile) + " " + mobile_new);
        rchID = (TextView) findViewById(R.id.rchID);

        TextView tv = (TextView) this.findViewById(R.id.tvheading);
        String text = getResources().getString(R.string.lb_mnact_syncstatus);
        tv.setText(text);

        ImageView img = (ImageView) findViewById(R.id.syncRecords);
        linearLayoutSync = (LinearLayout) findViewById(R.id.linearLayoutSync);

        //check internet connectivity
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        rchIdString = this.getIntent().getStringExtra("rch_id").toString();

        if (this.getIntent().getStringExtra("rch_id").toString() == null) {
            rchID.setText(R.string.id_awaited);
        } else if (this.getIntent().getStringExtra("rch_id").toString().equals("0") || this.getIntent().getStringExtra("rch_id").toString().equals("") || this.getIntent().getStringExtra("rch_id").toString().equals("null")) {
            rchID.setText(R.string.id_awaited);
        } else {
            rchID.setText(getResources().getString(R.string.lb_infant_rchid) + " " + this.getIntent().getStringExtra("rch_id").toString());
        }
        linearLayoutMain2 = (LinearLayout) findViewById(R.id.linearLayoutMain2);
        fullDetailHeader = (LinearLayout) findViewById(R.id.fullDetaillHeader);
        view_new = findViewById(R.id.view_new);
        linearLayoutMain2.setVisibility(View.VISIBLE);
        view_new.setVisibility(View.VISIBLE);
        fullDetailHeader.setVisibility(View.VISIBLE);
        list = (ListView) this.findViewById(R.id.beneficiary_lv_visits);
        String[] fromFieldNames2 = new String[]{"_id", "url"};
        int[] toVisit2 = new int[]{R.id.titleForWebService, R.id.titleForStatus};

        mydb = DBAdapter.getInstance(getApplicationContext());
        // The "position" extra picks the record type: "0" loads a pregnant woman's rows by mobile
        // ID and RCH ID, while "1" loads a child's rows and also needs the "ec_no" extra.
        if (this.getIntent().getStringExtra("position").toString().equals("0"))
            c = mydb.getSinglePW(this.getIntent().getStringExtra("mobile_id"), this.getIntent().getStringExtra("rch_id").toString());
        else if (this.getIntent().getStringExtra("position").toString().equals("1"))
            c = mydb.getSingleChild(this.getIntent().getStringExtra("mobile_id"), this.getIntent().getStringExtra("rch_id").toString(), this.getIntent().getStringExtra("ec_no").toString());
        // With no pending rows, the list and the sync bar are hidden, and only the no-pending
        // message is shown.
        if (c.getCount() != 0) {
            beneficiarySyncAdapter = new BeneficiarySyncAdapter(this,
                    R.layout.sync_pending_updated_view, c, fromFieldNames2, toVisit2);
            list.setAdapter(beneficiarySyncAdapter);
        } else {
            textNoData = (TextView) findViewById(R.id.textNoData);
            textNoData.setVisibility(View.VISIBLE);
            linearLayoutMain2.setVisibility(View.GONE);
            linearLayoutSync.setVisibility(View.GONE);
            textNoData.setText(R.string.no_benificiary_pending_msg);
        }

        // If the village table has no row, these fields keep their initial values.
        Cursor villageDetails = mydb.getVillageDetails1();
        if (villageDetails.moveToFirst()) {
            // Each location and credential column falls back to the string "0" when null, so these
            // fields never hold null once a village row exists.
            state_code = villageDetails.getString(villageDetails.getColumnIndex("State_Code")) == null ? "0" : villageDetails.getString(villageDetails.getColumnIndex("State_Code"));
            district_code = villageDetails.getString(villageDetails.getColumnIndex("District_Code")) == null ? "0" : villageDetails.getString(villageDetails.getColumnIndex("District_Code"));
            healthblock_code = villageDetails.getString(villageDetails.getColumnIndex("HealthBlock_Code")) == null ? "0" : villageDetails.getString(villageDetails.getColumnIndex("HealthBlock_Code"));
            taluka_code = villageDetails.getString(villageDetails.getColumnIndex("Taluka_Code")) == null ? "0" : villageDetails.getString(villageDetails.getColumnIndex("Taluka_Code"));
            String healthfacility_code = villageDetails.getString(villageDetails.getColumnIndex("HealthFacilityCode")) == null ? "0" : villageDetails.getString(villageDetails.getColumnIndex("HealthFacilityCode"));
            String healthsubfacility_code = villageDetails.getString(villageDetails.getColumnIndex("HealthSubFacility_Code")) == null ? "0" : villageDetails.getString(villageDetails.getColumnIndex("HealthSubFacility_Code"));
            webserviceId = villageDetails.getString(villageDetails.getColumnIndex("user_name")) == null ? "0" : villageDetails.getString(villageDetails.getColumnIndex("user_name"));
            webservicePwd = villageDetails.getString(villageDetails.getColumnIndex("pwd")) == null ? "0" : villageDetails.getString(villageDetails.getColumnIndex("pwd"));
        }

        //Get ANM ID
        SessionManager session = new SessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        // The ANM ID is read from the session map under the key "pass".
        anm_id = user.get("pass");

        linearLayoutSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Connectivity is checked again on every tap, since it may have changed after
                    // the screen opened.
                    radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
                    if (radio_on) {
                        if (BeneficiarySync.this.getIntent().getStringExtra("rch_id").toString() == null) {
                            showAlert(getString(R.string.rch_id_not_avl));
                        } else if (BeneficiarySync.this.getIntent().getStringExtra("rch_id").toString().equals("0") || BeneficiarySync.this.getIntent().getStringExtra("rch_id").toString().equals("") || BeneficiarySync.this.getIntent().getStringExtra("rch_id").toString().equals("null")) {
                            showAlert(getString(R.string.rch_id_not_avl));
                        } else {
                            // While isPAnyRecrdPending is set, the user is asked to finish the
                            // pending record instead of starting a new ECReg upload.
                            if(isPAnyRecrdPending){
                                showAlert(getString(R.string.sync_pending_record_label));
                            }
                            else
                                new ECReg().execute();
                        }
                    } else {
                        showAlert(getResources().getString(R.string.lb_wst_pcyi));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Cursor villageDetails1 = mydb.getVillageDetails1();
        if (villageDetails1.moveToFirst()) {
            // The service URL comes from the same village row and stays an empty string when no
            // row exists.
            URL1 = villageDetails1.getString(villageDetails1.getColumnIndex("url"));
        }

        sync_syncall1 = (Button) findViewById(R.id.sync_syncall1);
        sync_syncall1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
                if (radio_on) {
                    try {
                        mydb.getRetryCount(mobile_id);
                        String dateTime = DateFormat.format("dd-MM-yyyy hh:mm:ss", new Date()).toString();
                        String SyncDateTime = DateFormat.format("dd-MM-yyyy hh:mm:ss", new Date()).toString();
                        Date todaysDate = new Date();
                        mydb.getLastSyncDate(mobile_id);
                        retrySyncData(mobile_id, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // When offline, retry reports the problem with a toast, while the sync bar
                    // uses a dialog.
                    Toast.makeText(BeneficiarySync.this, R.string.lb_ma_pcyi,Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * A message-only dialog; its OK button just dismisses it.
     */
    public void showAlert(String message) {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.lb_wst_ok),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface compid,
                                                int which) {
                            }
                        }).show();
    }

    @Override
    public void Pback(View view) {
        finish();
    }

    @Override
    public void Phome(View view) {
        Intent i = new Intent(getApplicationContext(), Home.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing Home back to the front and removes the
        // activities above it, instead of stacking a second Home; "finish_all" is passed along to
        // it.
        i.putExtra("finish_all", true);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    /**
     * Reloads the cursor and rebuilds the adapter so the list shows only the rows still pending.
     * Unlike onCreate, the adapter is set even when the cursor is empty, and the empty-state
     * message is shown after it.
     */
    public void fetchOrRefreshData() {
        mydb = DBAdapter.getInstance(getApplicationContext());
        if (this.getIntent().getStringExtra("position").toString().equals("0"))
            c = mydb.getSinglePW(this.getIntent().getStringExtra("mobile_id"), this.getIntent().getStringExtra("rch_id").toString());
        else if (this.getIntent().getStringExtra("position").toString().equals("1"))
            c = mydb.getSingleChild(this.getIntent().getStringExtra("mobile_id"), this.getIntent().getStringExtra("rch_id").toString(), this.getIntent().getStringExtra("ec_no").toString());
        String[] fromFieldNames2 = new String[]{"_id",
                "url"};
        int[] toVisit2 = new int[]{R.id.titleForWebService, R.id.titleForStatus};

        beneficiarySyncAdapter = new BeneficiarySyncAdapter(this,
                R.layout.sync_pending_updated_view, c, fromFieldNames2,
                toVisit2);
        list.setAdapter(beneficiarySyncAdapter);
        if (c.getCount() == 0) {
            textNoData = (TextView) findViewById(R.id.textNoData);
            textNoData.setVisibility(View.VISIBLE);
            linearLayoutMain2.setVisibility(View.GONE);
            linearLayoutSync.setVisibility(View.GONE);
            textNoData.setText(R.string.no_benificiary_pending_msg);
        }
    }
}
