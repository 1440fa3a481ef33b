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
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ToggleButton;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import android.widget.ProgressBar;
import org.json.JSONException;
import org.json.JSONObject;
import android.text.TextUtils;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

/**
 * Activity for one beneficiary's sync screen. Its fields are written by onCreate and by the
 * download tasks, which run one after another through their onPostExecute methods and read what
 * earlier tasks left behind.
 */
public class BeneficiarySync extends ParentActivity {

    private static final String TAG = BeneficiarySync.class.getSimpleName();
    /**
     * Static, so the last connectivity result is shared by every instance of this activity. It is
     * read again just before each download or retry click, so a stale value is never acted on.
     */
    static boolean radio_on = false;
    TextView textView_service_count;
    /**
     * Display names of rows bound as failed. The adapters append to it every time they bind a
     * failed row, so it grows when rows are bound again after scrolling or a refresh.
     */
    ArrayList<String> failedService = new ArrayList<>();
    private TextView textNoData, bname, mobile, rchID;
    private Button sync_syncall1;
    LinearLayout fullDetailHeader;
    /**
     * Registration numbers whose server record has its delete flag set: this list is filled by
     * PregReg from Delete_Mother, and the next one by ChildReg from Delete_mother.
     * MaternalDeathcases.onPostExecute marks each entry deleted locally at the very end of the
     * chain.
     */
    ArrayList<String> deleted_PWBeneficiaryList = new ArrayList<>();
    ArrayList<String> deleted_CHBeneficiaryList = new ArrayList<>();
    LinearLayout linearLayoutMain2;
    /**
     * The beneficiary's RCH id from the intent. Every download task sends it as Registration_no,
     * retrySyncData uses it to select failed records, and the adapter's delete handlers pass it to
     * the DBAdapter delete calls.
     */
    String rchIdString;
    private LinearLayout linearLayoutSync;
    private DBAdapter mydb;
    /**
     * Shared cursor. onCreate and fetchOrRefreshData store the list cursor here, but several
     * download tasks reassign it for their own lookups, which is why the row fillers keep the
     * cursor they were handed.
     */
    private Cursor c;
    ListView list;
    private View view_new;
    BeneficiarySyncAdapter beneficiarySyncAdapter;
    /**
     * Location codes and credentials are set in onCreate. _id, ec_id, infant_no and asha_id are
     * overwritten per record by the download tasks and read by later ones. Each message* field is
     * a failure flag: a task sets its own to "Exception" and its onPostExecute clears it after
     * alerting.
     */
    String  state_code, district_code, healthblock_code, taluka_code, ec_id, asha_id, infant_no, messageChild, resultString, messagePnc, messageInfant, messageInfantPnc, messageMedical, messageANC, messageECTracking, messageDelivery, messagePregReg, messageEC, messageChildTrack2012, anm_id, mobile_id, webservicePwd, webserviceId, _id;
    String case_no;
    /**
     * Case number of the beneficiary row most recently looked up by a download task.
     */
    int case_no1;
    /**
     * Shared with postDeliveryData. It holds the last Message read from a reply and is the error
     * stored when a reply has no NewDataSet, so before any reply is read it is "No Response".
     */
    String errorMsg = "No Response";
    String immu_name = null;
    /**
     * Service endpoint for every SOAP call here, taken from the "url" column of the first village
     * details row. It stays empty when that table has no row.
     */
    private String URL1 = "";
    /**
     * Set to true by the row fillers when any bound row is pending, and cleared by
     * fetchOrRefreshData before rebinding. While it is true the download button shows an alert
     * instead of starting ECReg.
     */
    private boolean isPAnyRecrdPending = false;
    /**
     * Written by the row fillers from each row they bind: true for failed rows and false for
     * pending or synced ones, so it ends up reflecting the last row bound.
     */
    boolean retryButtonVisibleOrNot;

    /**
     * Fills the header from the intent, binds the list, loads the first village details row for
     * codes, credentials and URL, and wires the download and retry buttons. The extras name,
     * mobile, rch_id and position are required, since toString is called on each of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.beneficiary_header_status);

        Log.v(TAG, "********* " + TAG + " *********");

        // mobile_id keys both the list query and the failed-record query, and every delete handler
        // uses it.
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

        // An rch_id of "0", "" or the text "null" means no id yet, so the awaited label is shown.
        // Any other value, such as "123", is shown after the RCH id label.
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
        // Columns handed to the SimpleCursorAdapter base class. The overridden newView and
        // bindView write every row view themselves from the cursor.
        String[] fromFieldNames2 = new String[]{"_id", "url"};
        int[] toVisit2 = new int[]{R.id.titleForWebService, R.id.titleForStatus};

        mydb = DBAdapter.getInstance(getApplicationContext());
        // position "0" lists the pregnant woman's records and "1" lists the child's records, which
        // also needs ec_no. c is read right after, so position has to be one of these two values.
        if (this.getIntent().getStringExtra("position").toString().equals("0"))
            c = mydb.getSinglePW(this.getIntent().getStringExtra("mobile_id"), this.getIntent().getStringExtra("rch_id").toString());
        else if (this.getIntent().getStringExtra("position").toString().equals("1"))
            c = mydb.getSingleChild(this.getIntent().getStringExtra("mobile_id"), this.getIntent().getStringExtra("rch_id").toString(), this.getIntent().getStringExtra("ec_no").toString());
        // An empty cursor hides the list and the sync area and shows the no-pending message
        // instead, so a beneficiary with nothing queued cannot start a download from this screen.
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

        // Only the first row is used. A null column falls back to "0", and this includes the
        // web-service user name and password sent with every request.
        Cursor villageDetails = mydb.getVillageDetails1();
        if (villageDetails.moveToFirst()) {
            state_code = villageDetails.getString(villageDetails.getColumnIndex("State_Code")) == null ? "0" : villageDetails.getString(villageDetails.getColumnIndex("State_Code"));
            district_code = villageDetails.getString(villageDetails.getColumnIndex("District_Code")) == null ? "0" : villageDetails.getString(villageDetails.getColumnIndex("District_Code"));
            healthblock_code = villageDetails.getString(villageDetails.getColumnIndex("HealthBlock_Code")) == null ? "0" : villageDetails.getString(villageDetails.getColumnIndex("HealthBlock_Code"));
            taluka_code = villageDetails.getString(villageDetails.getColumnIndex("Taluka_Code")) == null ? "0" : villageDetails.getString(villageDetails.getColumnIndex("Taluka_Code"));
            String healthfacility_code = villageDetails.getString(villageDetails.getColumnIndex("HealthFacilityCode")) == null ? "0" : villageDetails.getString(villageDetails.getColumnIndex("HealthFacilityCode"));
            String healthsubfacility_code = villageDetails.getString(villageDetails.getColumnIndex("HealthSubFacility_Code")) == null ? "0" : villageDetails.getString(villageDetails.getColumnIndex("HealthSubFacility_Code"));
            webserviceId = villageDetails.getString(villageDetails.getColumnIndex("user_name")) == null ? "0" : villageDetails.getString(villageDetails.getColumnIndex("user_name"));
            webservicePwd = villageDetails.getString(villageDetails.getColumnIndex("pwd")) == null ? "0" : villageDetails.getString(villageDetails.getColumnIndex("pwd"));
        }
        villageDetails.close();

        //Get ANM ID
        SessionManager session = new SessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        anm_id = user.get("pass");

        // Download button. It needs connectivity, a real rch id and no pending rows, and then
        // starts ECReg, the first of the chained download tasks. Exceptions are only printed.
        linearLayoutSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
                    if (radio_on) {
                        if (BeneficiarySync.this.getIntent().getStringExtra("rch_id").toString() == null) {
                            showAlert(getString(R.string.rch_id_not_avl));
                        } else if (BeneficiarySync.this.getIntent().getStringExtra("rch_id").toString().equals("0") || BeneficiarySync.this.getIntent().getStringExtra("rch_id").toString().equals("") || BeneficiarySync.this.getIntent().getStringExtra("rch_id").toString().equals("null")) {
                            showAlert(getString(R.string.rch_id_not_avl));
                        } else {
                            // Pending rows must be sent first, so the download is refused while
                            // any bound row is pending.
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
        // Second query of the same table, used only for the url column. Without a row, URL1 stays
        // empty and every SOAP call fails inside its catch block.
        Cursor villageDetails1 = mydb.getVillageDetails1();
        if (villageDetails1.moveToFirst()) {
            URL1 = villageDetails1.getString(villageDetails1.getColumnIndex("url"));
        }
        villageDetails1.close();

        sync_syncall1 = (Button) findViewById(R.id.sync_syncall1);
        // Retry button. With connectivity it retries the first failed record of this beneficiary;
        // without it, it shows a long toast. The connectivity check is repeated here rather than
        // trusting the value from onCreate.
        sync_syncall1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
                if (radio_on) {
                    try {
                        mydb.getRetryCount(mobile_id, rchIdString);
                        String dateTime = DateFormat.format("dd-MM-yyyy hh:mm:ss", new Date()).toString();
                        String SyncDateTime = DateFormat.format("dd-MM-yyyy hh:mm:ss", new Date()).toString();
                        Date todaysDate = new Date();
                        mydb.getLastSyncDate(mobile_id, rchIdString);
                        retrySyncData(mobile_id, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(BeneficiarySync.this, R.string.lb_ma_pcyi,Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Shows a dialog with the app name as its title and an OK button that only closes it.
     * Background code reaches it through runOnUiThread or onPostExecute, since dialogs must be
     * built on the UI thread.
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

    /**
     * Back button handler: closes this screen and returns to whatever started it.
     */
    @Override
    public void Pback(View view) {
        finish();
    }

    /**
     * Home button handler. CLEAR_TOP with SINGLE_TOP brings an existing Home to the front and
     * removes the activities above it; finish_all is passed for Home to read.
     */
    @Override
    public void Phome(View view) {
        Intent i = new Intent(getApplicationContext(), Home.class);
        i.putExtra("finish_all", true);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    /**
     * Queries the beneficiary's rows again and binds a new adapter. It runs after a retry finishes
     * and after a row is deleted, and picks the query from the position extra exactly as onCreate
     * does.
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

        // Cleared before the new adapter binds its rows, so afterwards it is true only if a row
        // bound from this point on is pending.
        isPAnyRecrdPending = false;
        beneficiarySyncAdapter = new BeneficiarySyncAdapter(this,
                R.layout.sync_pending_updated_view, c, fromFieldNames2,
                toVisit2);
        list.setAdapter(beneficiarySyncAdapter);
        // An empty result hides the list and the sync area. A non-empty result leaves their
        // visibility unchanged.
        if (c.getCount() == 0) {
            textNoData = (TextView) findViewById(R.id.textNoData);
            textNoData.setVisibility(View.VISIBLE);
            linearLayoutMain2.setVisibility(View.GONE);
            linearLayoutSync.setVisibility(View.GONE);
            textNoData.setText(R.string.no_benificiary_pending_msg);
        }
    }

    /**
     * Retries one failed record in the background. It reads the record, patches delivery payloads,
     * posts it over SOAP and applies the reply to the queue, error, retry and id tables.
     * onPostExecute closes the dialog and rebinds the list.
     */
    @SuppressLint("StaticFieldLeak")
    private void retrySyncData(final String _mobile_id, final String serviceName) {
        try {
            new AsyncTask<Void, Void, Void>() {
                // Created together with the task object on the UI thread, so the dialog appears at
                // once; onPreExecute then swaps in the progress layout and its label.
                ProgressDialog d1 = ProgressDialog.show(BeneficiarySync.this, "", "");
                protected void onPreExecute() {
                    d1.setContentView(R.layout.progress_dialog);
                    TextView tv = d1.findViewById(R.id.pro_textView1);
                    tv.setText(getResources().getString(R.string.lb_wst_lr));
                    d1.show();
                }

                @Override
                protected Void doInBackground(Void... aVoid) {
                    // Failed records for this mobile id, rch id and service name. Only the first
                    // row is retried, so each click handles at most one record.
                    Cursor curs = mydb.getFailedRecordForRetry(_mobile_id, rchIdString, serviceName);

                    int id;
                    String message, msg1, url, rch_id, record_mobile_id, state_code;
                    int rtype = 0;

                    // only the first failed record is retried
                    if (curs.moveToFirst()) {
                        id = curs.getInt(curs.getColumnIndex("id"));
                        message = curs.getString(curs.getColumnIndex("msg"));
                        msg1 = curs.getString(curs.getColumnIndex("msg1"));
                        url = curs.getString(curs.getColumnIndex("url"));
                        rch_id = curs.getString(curs.getColumnIndex("rch_id"));
                        record_mobile_id = curs.getString(curs.getColumnIndex("mobile_id"));
                        state_code = curs.getString(curs.getColumnIndex("state_code"));
                        rtype = curs.getInt(curs.getColumnIndex("rtype"));

                        // A null or "null" rch id becomes empty, because it is appended directly
                        // to the payload sent to the server.
                        if (rch_id == null || rch_id.equalsIgnoreCase("null")) {
                            rch_id = "";
                        }

                        // Payloads queued for the _new delivery service are rewritten and sent to
                        // SetXmlMother_delivery. A Mode 0 element is inserted after the
                        // motherDelivery opening tag first.
                        if (url.equalsIgnoreCase("SetXmlMother_delivery_new")) {
                            // The four variants allow an optional single space between the three
                            // opening tags. Each later replace runs only when no Mode element has
                            // been added yet, so at most one is inserted.
                            message = message.replace("<MDXml><motherDelivery><ANM_ID>", "<MDXml><motherDelivery><Mode>0</Mode><ANM_ID>");
                            if (!message.contains("<Mode>"))
                                message = message.replace("<MDXml> <motherDelivery> <ANM_ID>", "<MDXml><motherDelivery><Mode>0</Mode><ANM_ID>");
                            if (!message.contains("<Mode>"))
                                message = message.replace("<MDXml><motherDelivery> <ANM_ID>", "<MDXml><motherDelivery><Mode>0</Mode><ANM_ID>");
                            if (!message.contains("<Mode>"))
                                message = message.replace("<MDXml> <motherDelivery><ANM_ID>", "<MDXml><motherDelivery><Mode>0</Mode><ANM_ID>");

                            // Delivery time normalisation: a space before AM or PM becomes a
                            // colon, so "10:30 PM" becomes "10:30:PM". A time of "00:00 AM" first
                            // becomes "00:00:AM" here and is then emptied by the replaces that
                            // follow.
                            message = message.replace(" PM</Delivery_Time>", ":PM</Delivery_Time>");
                            message = message.replace(" AM</Delivery_Time>", ":AM</Delivery_Time>");
                            message = message.replace("00:00 PM</Delivery_Time>", "</Delivery_Time>");
                            message = message.replace("00:00:PM</Delivery_Time>", "</Delivery_Time>");
                            message = message.replace("00:00 AM</Delivery_Time>", "</Delivery_Time>");
                            message = message.replace("00:00:AM</Delivery_Time>", "</Delivery_Time>");
                            // An empty or "0" ANM_ID element is filled with the session's anm_id.
                            message = message.replace("<ANM_ID></ANM_ID>", "<ANM_ID>" + anm_id + "</ANM_ID>");
                            message = message.replace("<ANM_ID>0</ANM_ID>", "<ANM_ID>" + anm_id + "</ANM_ID>");
                            // The renamed url is what the code-"65" resend checks further down, so
                            // records first queued for the _new service also take that path.
                            url = "SetXmlMother_delivery";
                        }
                        Log.d("URL", url);
                        Log.d("Msg", message + rch_id + msg1);
                        HashMap<String, String> map = new HashMap<String, String>();
                        // Any exception in the call or in parsing is caught below. A network
                        // failure therefore changes nothing for the record except the lastsync
                        // time.
                        try {
                            // The SOAP method is the record's url, such as SetXmlEligibleCouple,
                            // and the action is the namespace followed by that same name.
                            SoapObject request = new SoapObject("http://tempuri.org/", url);
                            request.addProperty("id", webserviceId);
                            request.addProperty("pwd", webservicePwd);
                            // xmlData is the stored message, then the rch id, then msg1, joined
                            // without separators. An empty rch id leaves just the message followed
                            // by msg1.
                            request.addProperty("xmlData", message + rch_id + msg1);
                            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                            // The logged request text has the password replaced by ****. The
                            // request actually sent is unchanged and still holds it.
                            String requestText = request.toString();
                            if (webservicePwd != null && !webservicePwd.isEmpty()) {
                                requestText = requestText.replace(webservicePwd, "****");
                            }
                            String request_string = Utilities.getAPIParams(URL1 + "/" + requestText);
                            Log.e(TAG, "Request: beneficiary sync \n" + request_string);
                            envelope.dotNet = true;
                            envelope.setOutputSoapObject(request);
                            // URLConstants.TIMEOUT bounds the call. debug=true makes ksoap2 keep
                            // the raw reply in responseDump, which is the text parsed below, not
                            // the envelope's body.
                            HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL1, URLConstants.TIMEOUT);
                            androidHttpTransport.debug = true;
                            androidHttpTransport.call("http://tempuri.org/" + url, envelope);
                            // resultString is an activity field, and postDeliveryData overwrites
                            // it on the resend path.
                            resultString = androidHttpTransport.responseDump;
                            XMLParser parser = new XMLParser();
                            Document doc = parser.getDomElement(resultString);
                            NodeList nl = null;
                            // A reply without a NewDataSet is treated as an error. The Message of
                            // the first DocumentElement, if there is one, replaces errorMsg, and
                            // the record gets that message as its error.
                            nl = doc.getElementsByTagName("NewDataSet");
                            //for error
                            if (nl.getLength() <= 0) {
                                NodeList nl_error = doc.getElementsByTagName("DocumentElement");
                                if (nl_error.getLength() > 0) {
                                    Element e = (Element) nl_error.item(0);
                                    errorMsg = parser.getValue(e, "Message");
                                }
                                mydb.setError(id, errorMsg);
                                // throws when no message is set, skipping the updates below
                                if (errorMsg == null)
                                    errorMsg.equalsIgnoreCase("");
                                // Only a non-empty message is passed to setIncrementalError.
                                if (errorMsg != null && errorMsg.toString().length() > 0)
                                    mydb.setIncrementalError(record_mobile_id, id, errorMsg);
                                mydb.setErrorSync(id, errorMsg);
                            }
                            // stop ends the loop after the first element recorded as a failure in
                            // the blank-mobile-id branch.
                            boolean stop = false;
                            // Each NewDataSet element carries Success and Message. errorMsg keeps
                            // the last Message read, for the error branches and for
                            // postDeliveryData.
                            for (int i = 0; i < nl.getLength(); i++) {
                                HashMap<String, String> map1 = new HashMap<String, String>();
                                Element e = (Element) nl.item(i);
                                map1.put("Success", parser.getValue(e, "Success"));
                                errorMsg = parser.getValue(e, "Message");
                                Log.d("Test Mobile ID", String.valueOf(mobile_id));
                                Log.d("Test Success", parser.getValue(e, "Message"));
                                // The activity's mobile_id from the intent chooses the branch. A
                                // blank one goes to the error-only branch further down.
                                if (mobile_id != null && !mobile_id.equals("") && mobile_id.trim().length() > 0) {
                                    // For this one Message the loop stops without touching the
                                    // record, so the next retry sends it again unchanged.
                                    if (!parser.getValue(e, "Message").equalsIgnoreCase("Please check your URL or Security Code")) {
                                        // For any other Message the queued entry is removed first,
                                        // before the code checks below.
                                        mydb.deleteWeb(id);
                                        // Messages outside the eleven listed codes come here, and
                                        // that includes an empty Message, which is how a success
                                        // arrives. A listed code goes to the else branch.
                                        if (!errorMsg.equals("25") && !errorMsg.equals("35") && !errorMsg.equals("45") && !errorMsg.equals("55") && !errorMsg.equals("65") && !errorMsg.equals("75") && !errorMsg.equals("85") && !errorMsg.equals("95") && !errorMsg.equals("105") && !errorMsg.equals("115") && !errorMsg.equals("125")) {
                                            mydb.setError(id, parser.getValue(e, "Message"));
                                            // A non-empty Message counts as a failure: it is
                                            // stored, the sync date is set to now, the retry count
                                            // goes up by one (for example from 2 to 3), and the
                                            // message is shown to the user.
                                            if (parser.getValue(e, "Message") != null && parser.getValue(e, "Message").toString().length() > 0) {
                                                mydb.setIncrementalError(record_mobile_id, id, parser.getValue(e, "Message"));
                                                mydb.updateSyncDate(record_mobile_id, rch_id, DateFormat.format("dd-MM-yyyy hh:mm:ss", new Date()).toString());
                                                int temp = mydb.getRetryCount(record_mobile_id, rch_id) + 1;
                                                mydb.updateRetryCount(record_mobile_id, rch_id, temp);

                                                // showAlert builds a dialog, so the call is posted
                                                // to the UI thread from this background thread.
                                                runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        String message = parser.getValue(e, "Message");
                                                        showAlert(message);
                                                    }
                                                });
                                            }
                                            Log.d("RCH Test", "Asha" + mobile_id);
                                            // For eligible couple and direct pregnant-woman
                                            // entries, the new server id is the fourth
                                            // whitespace-separated token of Success. For example,
                                            // "a b c 123456789012" gives "123456789012".
                                            boolean url_one = url.equalsIgnoreCase("SetXmlEligibleCouple");
                                            boolean url_two = url.equalsIgnoreCase("SetXmlEligibleCouple_new");
                                            boolean url_three = url.equalsIgnoreCase("SetXmlPWDirectData_Entry_New");
                                            boolean url_four = url.equalsIgnoreCase("SetXmlPWDirectData_Entry");
                                            if (url_one || url_two || url_three || url_four) {
                                                String[] arr = parser.getValue(e, "Success").split("\\s+");
                                                String couple_id = arr[3];
                                                // Only a 12-character token is accepted as an id. It
                                                // is stored for the record's mobile id and for that
                                                // id with suffixes 1 to 6, so "M" gives "M1" through
                                                // "M6".
                                                if (couple_id.length() == 12) {
                                                    mydb.InsertRCH(couple_id, record_mobile_id);
                                                    for (int k = 1; k <= 6; k++)
                                                        mydb.InsertRCHInfant(couple_id, record_mobile_id.concat(String.valueOf(k)));
                                                    mydb.InsertRCH1(couple_id, record_mobile_id);
                                                    mydb.InsertRCH2(couple_id, record_mobile_id);
                                                    mydb.InsertRCHSync(couple_id, record_mobile_id);
                                                } else {
                                                    // A token of any other length resets the sent flag,
                                                    // but only when Message is empty, and the loop
                                                    // stops.
                                                    if (parser.getValue(e, "Message").length() <= 0)
                                                        mydb.updateSentAsZero(record_mobile_id, rch_id);
                                                    break;
                                                }
                                                //for child
                                            } else if (url.equalsIgnoreCase("SetXmlChild_registration") || url.equalsIgnoreCase("SetXmlChild_registration_new")) {
                                                // Child ids are taken only while the record has no
                                                // real rch id, meaning one shorter than 3
                                                // characters, such as the "" left from null.
                                                // Otherwise nothing is stored for this branch.
                                                if (rch_id.length() < 3) {
                                                    String[] arr1 = parser.getValue(e, "Success").split("\\s+");
                                                    String child_id = arr1[3];
                                                    if (child_id.length() == 12) {
                                                        mydb.InsertInfantRCH(record_mobile_id, child_id);
                                                        mydb.InsertInfantRCH1(record_mobile_id, child_id);
                                                        mydb.InsertInfantRCHSync(record_mobile_id, child_id);
                                                    } else {
                                                        if (parser.getValue(e, "Message").length() <= 0)
                                                            mydb.updateSentAsZero(record_mobile_id, rch_id);
                                                        break;
                                                    }
                                                }
                                                //for infant
                                            } else if (url.equalsIgnoreCase("SetXmlMother_infant_new")) {
                                                // The infant id comes from the Success text of the
                                                // response: the third whitespace token,
                                                // taken after its first colon. For example, "a b
                                                // id:123456789012" gives "123456789012".
                                                String[] arr1 = parser.getValue(e, "Success").split("\\s+");
                                                String[] arr2 = arr1[2].split(":");
                                                String infant_id = arr2[1];
                                                Log.d("Infant id", infant_id);
                                                Log.d("Infant Mobile", record_mobile_id);
                                                // Unlike the two branches above, a wrong-length
                                                // infant id does not stop the loop.
                                                if (infant_id.length() == 12) {
                                                    mydb.InsertInfantRCH(record_mobile_id, infant_id);
                                                    mydb.InsertInfantRCH1(record_mobile_id, infant_id);
                                                    mydb.InsertInfantRCHSync(record_mobile_id, infant_id);
                                                } else {
                                                    if (parser.getValue(e, "Message").length() <= 0)
                                                        mydb.updateSentAsZero(record_mobile_id, rch_id);
                                                }
                                            }
                                        } else {
                                            // Listed code "65" on a delivery record resends the
                                            // payload with Mode 1 through postDeliveryData. The
                                            // two replaces cover payloads with and without a Mode
                                            // 0 element already in place.
                                            if (url.equalsIgnoreCase("SetXmlMother_delivery") && errorMsg.equals("65")) {
                                                message = message.replace("<MDXml><motherDelivery><ANM_ID>", "<MDXml><motherDelivery><Mode>1</Mode><ANM_ID>");
                                                message = message.replace("<MDXml><motherDelivery><Mode>0</Mode><ANM_ID>", "<MDXml><motherDelivery><Mode>1</Mode><ANM_ID>");
                                                postDeliveryData(id, message, msg1, url, rch_id, record_mobile_id);
                                            }
                                            // For every listed code the queued entry is removed
                                            // and the record passed to updateDuplicateFailed.
                                            mydb.deleteWeb(id);
                                            mydb.updateDuplicateFailed(id);
                                        }
                                    } else {
                                        break;
                                    }

                                } else {
                                    // Branch for a blank activity mobile id. Unlisted messages are
                                    // recorded as errors without deleting the queued entry; listed
                                    // codes delete it, and "65" on a delivery record is resent
                                    // first.
                                    try {
                                        // A blank Message is recorded as "No Response".
                                        if (errorMsg.trim().length() == 0)
                                            errorMsg = "No Response";
                                        if (!errorMsg.equals("25") && !errorMsg.equals("35") && !errorMsg.equals("45") && !errorMsg.equals("55") && !errorMsg.equals("65") && !errorMsg.equals("75") && !errorMsg.equals("85") && !errorMsg.equals("95") && !errorMsg.equals("105") && !errorMsg.equals("115") && !errorMsg.equals("125")) {
                                            Log.d("errorMsg", errorMsg);
                                            mydb.setError(id, errorMsg);
                                            if (errorMsg != null && errorMsg.toString().length() > 0)
                                                mydb.setIncrementalError(record_mobile_id, id, errorMsg);
                                            // errorMsg was trimmed above, so it is non-null here
                                            // and a recorded failure always sets stop.
                                            if (errorMsg != null || !errorMsg.equalsIgnoreCase("")) {
                                                stop = true;
                                            }
                                            mydb.setErrorSync(id, errorMsg);
                                        } else {
                                            if (url.equalsIgnoreCase("SetXmlMother_delivery") && errorMsg.equals("65")) {
                                                message = message.replace("<MDXml><motherDelivery><ANM_ID>", "<MDXml><motherDelivery><Mode>1</Mode><ANM_ID>");
                                                message = message.replace("<MDXml><motherDelivery><Mode>0</Mode><ANM_ID>", "<MDXml><motherDelivery><Mode>1</Mode><ANM_ID>");
                                                postDeliveryData(id, message, msg1, url, rch_id, record_mobile_id);
                                            }
                                            mydb.deleteWeb(id);
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                if (stop)
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs whenever a record was found, even when the call threw, because the
                        // exception is caught above. It stores the current time under "lastsync"
                        // in the "lastsync" preferences.
                        getSharedPreferences("lastsync", MODE_PRIVATE).edit().putString("lastsync", DateFormat.format("dd-MM-yyyy hh:mm:ss", new Date()).toString()).commit();
                    }

                    // Closed only after the first record's columns have been copied into locals.
                    curs.close();
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    // isShowing guards against dismissing a dialog that is already closed.
                    if (d1.isShowing())
                        d1.dismiss();

                    // Rebinds the list so the retried row shows its new status and the pending
                    // flag is worked out again.
                    fetchOrRefreshData();

                }
            }.execute();

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Makes a blocking network call, so it must run off the main thread. Credentials come from the
     * application object. It overwrites the shared fields errorMsg and resultString,
     * which the calling loop reads afterwards.
     */
    private void postDeliveryData(int id, String message, String msg1, String url, String rch_id, String record_mobile_id) {

        // Sends the same request shape as retrySyncData and handles the reply the same way, but
        // without id extraction or retry counting. Each path either deletes the queued entry for
        // this id or records an error on it.
        Log.d("URL", url);
        Log.d("Msg", message + rch_id + msg1);
        HashMap<String, String> map = new HashMap<>();
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", url);
            request.addProperty("id", ((GlobalVariable) getApplication()).getWebserviceId());
            request.addProperty("pwd", ((GlobalVariable) getApplication()).getWebservicePwd());
            request.addProperty("xmlData", message + rch_id + msg1);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL1, URLConstants.TIMEOUT);
            androidHttpTransport.debug = true;
            androidHttpTransport.call("http://tempuri.org/" + url, envelope);
            resultString = androidHttpTransport.responseDump;
            Log.d("Response", resultString);
            XMLParser parser = new XMLParser();
            Document doc = parser.getDomElement(resultString);
            // Records are read from NewDataSet elements, the same as in retrySyncData.
            NodeList nl = doc.getElementsByTagName("NewDataSet");
            if (nl.getLength() > 0) {
                for (int i = 0; i < nl.getLength(); i++) {
                    HashMap<String, String> map1 = new HashMap<String, String>();
                    Element e = (Element) nl.item(i);
                    map1.put("Success", parser.getValue(e, "Success"));
                    // Here mobile_id is a local variable holding the Success text, and it hides
                    // the activity field of the same name.
                    String mobile_id = parser.getValue(e, "Success");
                    errorMsg = parser.getValue(e, "Message");
                    Log.d("Test Mobile ID", mobile_id);
                    Log.d("Test Success", parser.getValue(e, "Message"));
                    if (mobile_id != null || !mobile_id.equals("") || mobile_id.trim().length() > 0) {
                        parser.getValue(e, "Message");
                        mydb.deleteWeb(id);
                        // The same eleven listed codes as in retrySyncData. Any other Message is
                        // stored as the record's error.
                        if (!errorMsg.equals("25") && !errorMsg.equals("35") && !errorMsg.equals("45") && !errorMsg.equals("55") && !errorMsg.equals("65") && !errorMsg.equals("75") && !errorMsg.equals("85") && !errorMsg.equals("95") && !errorMsg.equals("105") && !errorMsg.equals("115") && !errorMsg.equals("125")) {
                            mydb.setError(id, parser.getValue(e, "Message"));
                            if (parser.getValue(e, "Message") != null && parser.getValue(e, "Message").toString().length() > 0) {
                                mydb.setIncrementalError(record_mobile_id, id, parser.getValue(e, "Message"));
                            }
                            Log.d("RCH Test", "Asha" + mobile_id);
                        } else {
                            mydb.deleteWeb(id);
                        }
                    } else {
                        try {
                            Log.d("errorMsg", errorMsg);
                            if (!errorMsg.equals("25") && !errorMsg.equals("35") && !errorMsg.equals("45") && !errorMsg.equals("55") && !errorMsg.equals("65") && !errorMsg.equals("75") && !errorMsg.equals("85") && !errorMsg.equals("95") && !errorMsg.equals("105") && !errorMsg.equals("115") && !errorMsg.equals("125")) {
                                // A blank message is stored as "No Response".
                                if (errorMsg.trim().length() == 0) {
                                    errorMsg = "No Response";
                                }
                                mydb.setError(id, errorMsg);
                                if (errorMsg != null && errorMsg.toString().length() > 0) {
                                    mydb.setIncrementalError(record_mobile_id, id, errorMsg);
                                }
                                mydb.setErrorSync(id, errorMsg);
                            } else {
                                mydb.deleteWeb(id);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            } else {
                // With no NewDataSet, the current errorMsg is recorded. The caller only calls this
                // method on code "65", so that is the value stored unless this call changed it.
                mydb.setError(id, errorMsg);
                if (errorMsg != null && errorMsg.toString().length() > 0) {
                    mydb.setIncrementalError(record_mobile_id, id, errorMsg);
                }
                mydb.setErrorSync(id, errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the internet indicator each time the screen comes back to the foreground.
     */
    @Override
    protected void onResume(){
        super.onResume();
        ToggleButton internet = (ToggleButton) findViewById(R.id.internet_status);
        // The background switches between the two drawables according to the current connectivity.
        if (Connectivity.isConnectingToInternet(getApplicationContext())) {
            internet.setBackgroundResource(R.drawable.btn_internet2);
        }else {
            internet.setBackgroundResource(R.drawable.btn_internet1);
        }
    }


    /**
     * Last task of the chain, working only on local data. It calls ECMaternalDeathStatus with each
     * mcts_id from getMaternalDeathList, then applies the collected deletion lists.
     */
    class MaternalDeathcases extends AsyncTask<Void, Void, Void> {

        /**
         * The dialog opens as soon as the task is constructed. totalCount is fixed at 100 so the
         * bar goes from empty to full in a single step.
         */
        ProgressDialog progressDialog = ProgressDialog.show(BeneficiarySync.this, "", "");
        ;

        ProgressBar progressBar;
        int totalCount = 100;

        @Override
        protected void onPreExecute() {
            // The dialog's layout is replaced first, because the findViewById calls that follow
            // look in the new layout.
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            final TextView textTitle = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textData = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("12 / 12");

            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            textTitle.setText(getResources().getString(R.string.lb_ma_lrcs));
            progressDialog.show();


        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Reuses the shared field c for this list, replacing whatever cursor it held before.
            c = mydb.getMaternalDeathList();
            // looping through all rows
            if (c.moveToFirst()) {
                do {
                    String mcts = c.getString(c.getColumnIndex("mcts_id"));
                    mydb.ECMaternalDeathStatus(mcts);


                } while (c.moveToNext());
            }
            // Progress is set to full once, after every row has been handled.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    progressBar.setProgress(totalCount);

                }
            });

            return null;

        }


        @Override
        protected void onPostExecute(Void result) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();

            }


            // These loops run after the isShowing check rather than inside it, so the deletion
            // lists are applied whenever this task finishes.
            for (String id : deleted_PWBeneficiaryList) {

                mydb.updateDeleteBeneficiaryState_PW(id);
            }

            for (String id : deleted_CHBeneficiaryList) {

                mydb.updateDeleteBeneficiaryState_CH(id);
            }

        }
    }

    /**
     * Second-to-last task, working only on local data. It calls pregRegStatus1 for each rch_id
     * from getRecordPregReg and then starts MaternalDeathcases.
     */
    class PregregSatus extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog = ProgressDialog.show(BeneficiarySync.this, "", "");
        ;

        ProgressBar progressBar;
        int totalCount = 100;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            final TextView textTitle = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textData = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("12 / 12");

            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            textTitle.setText(getResources().getString(R.string.lb_ma_lrcs));
            progressDialog.show();


        }

        @Override
        protected Void doInBackground(Void... arg0) {

            c = mydb.getRecordPregReg();
            // looping through all rows
            if (c.moveToFirst()) {
                do {
                    String rch_id = c.getString(c.getColumnIndex("rch_id"));
                    mydb.pregRegStatus1(rch_id);


                } while (c.moveToNext());
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    progressBar.setProgress(totalCount);

                }
            });

            return null;

        }


        @Override
        protected void onPostExecute(Void result) {

            // MaternalDeathcases starts only if this dialog was still showing.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                new MaternalDeathcases().execute();
            }

        }
    }


    /**
     * Local-only task. It turns each immunisation row from getImmuDetails into a vaccine name and
     * stores it with Serverimmu, then starts PregregSatus.
     */
    class ChildTracking1 extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog = ProgressDialog.show(BeneficiarySync.this, "", "");
        ;

        ProgressBar progressBar;
        int totalCount = 100;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            final TextView textTitle = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textData = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("11 / 12");

            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            textTitle.setText(getResources().getString(R.string.lb_ma_lrcs));
            progressDialog.show();


        }

        @Override
        protected Void doInBackground(Void... arg0) {

            c = mydb.getImmuDetails();
            // looping through all rows
            if (c.moveToFirst()) {
                do {
                    // Reset for every row, so a code with no mapping passes null instead of the
                    // previous row's name.
                    immu_name = null;
                    Integer vacid = c.getInt(c.getColumnIndex("immu_code"));
                    String actualdate = c.getString(c.getColumnIndex("immu_date"));
                    String rchid1 = c.getString(c.getColumnIndex("crch_id"));
                    String reason = c.getString(c.getColumnIndex("clouser_reason"));

                    // A fixed code-to-name table: 16 gives "pentavelent1" and 44 gives "mr1".
                    // Codes outside it, such as 32, 34 or 36, leave immu_name null.
                    if (vacid == 1) {
                        immu_name = "bcg0";

                    } else if (vacid == 2) {
                        immu_name = "opv0";
                    } else if (vacid == 3) {
                        immu_name = "opv1";
                    } else if (vacid == 4) {
                        immu_name = "opv2";
                    } else if (vacid == 5) {
                        immu_name = "opv3";
                    } else if (vacid == 6) {
                        immu_name = "pbooster1";
                    } else if (vacid == 7) {
                        immu_name = "dpt1";
                    } else if (vacid == 8) {
                        immu_name = "dpt2";
                    } else if (vacid == 9) {
                        immu_name = "dpt3";
                    } else if (vacid == 10) {
                        immu_name = "dbooster1";
                    } else if (vacid == 11) {
                        immu_name = "dbooster2";
                    } else if (vacid == 12) {
                        immu_name = "hepb0";
                    } else if (vacid == 13) {
                        immu_name = "hepb1";
                    } else if (vacid == 14) {
                        immu_name = "hepb2";
                    } else if (vacid == 15) {
                        immu_name = "hepb3";
                    } else if (vacid == 16) {
                        immu_name = "pentavelent1";
                    } else if (vacid == 17) {
                        immu_name = "pentavalent2";
                    } else if (vacid == 18) {
                        immu_name = "pentavalent3";
                    } else if (vacid == 19) {
                        immu_name = "khasra";
                    } else if (vacid == 20) {
                        immu_name = "khasra2";
                    } else if (vacid == 21) {
                        immu_name = "tt10";
                    } else if (vacid == 22) {
                        immu_name = "tt16";
                    } else if (vacid == 23) {
                        immu_name = "vitamina";
                    } else if (vacid == 24) {
                        immu_name = "vitamina2";
                    } else if (vacid == 25) {
                        immu_name = "vitamina3";
                    } else if (vacid == 26) {
                        immu_name = "vitamina4";
                    } else if (vacid == 27) {
                        immu_name = "vitamina5";
                    } else if (vacid == 28) {
                        immu_name = "vitamina6";
                    } else if (vacid == 29) {
                        immu_name = "vitamina7";
                    } else if (vacid == 30) {
                        immu_name = "vitamina8";
                    } else if (vacid == 31) {
                        immu_name = "vitamina9";
                    } else if (vacid == 35) {
                        immu_name = "rota1";
                    } else if (vacid == 37) {
                        immu_name = "rota2";
                    } else if (vacid == 38) {
                        immu_name = "rota3";
                    } else if (vacid == 39) {
                        immu_name = "ipv1";
                    } else if (vacid == 40) {
                        immu_name = "ipv2";
                    } else if (vacid == 33) {
                        immu_name = "mr2";
                    } else if (vacid == 44) {
                        immu_name = "mr1";
                    } else if (vacid == 41) {
                        immu_name = "pcv1";
                    } else if (vacid == 42) {
                        immu_name = "pcv2";
                    } else if (vacid == 43) {
                        immu_name = "pcv_b";
                    }

                    mydb.Serverimmu(rchid1, immu_name, actualdate, reason);

                } while (c.moveToNext());
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    progressBar.setProgress(totalCount);

                }
            });

            return null;

        }


        @Override
        protected void onPostExecute(Void result) {

            // PregregSatus starts only if this dialog was still showing.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                new PregregSatus().execute();
            }

        }
    }

    /**
     * Downloads mode 10 records for this beneficiary, stores each with InsertImnciUpdate, and
     * starts ChildTracking1 on success.
     */
    class ChildTracking extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog = ProgressDialog.show(BeneficiarySync.this, "", "");
        ;
        int villageCount = 0, totalCount = 0;
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            final TextView textTitle = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textData = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("10 / 12");
            // The bar's maximum is the local vaccination count, read on the UI thread before the
            // download starts.
            totalCount = mydb.getAllVaccinationCount();

            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            textTitle.setText(getResources().getString(R.string.lb_ma_lct));

            progressDialog.show();


        }

        @Override
        protected Void doInBackground(Void... arg0) {

            try {

                // The request differs from the other download tasks only in Mode. Facility,
                // sub-facility, village and financial year are all sent as "0".
                SoapObject request = new SoapObject("http://tempuri.org/", "GetServerRegistrationDetails_Test");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", anm_id);
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", district_code);
                request.addProperty("Rural_Urban", "R");
                request.addProperty("HealthBlock_Code", healthblock_code);
                request.addProperty("Taluka_Code", taluka_code);
                request.addProperty("HealthFacility_Code", "0");
                request.addProperty("HealthSubFacility_Code", "0");
                request.addProperty("Village_Code", "0");
                request.addProperty("Mode", "10");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", rchIdString);
                request.addProperty("SourceID", "1");


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE aht = new HttpTransportSE(null, URL1, URLConstants.TIMEOUT);
                aht.debug = true;
                aht
                        .call("http://tempuri.org/GetServerRegistrationDetails_Test", envelope);
                Object response = aht.responseDump;
                Log.d("result c track 12 = ", response.toString());
                XMLParser parser = new XMLParser();
                String xml = response.toString();

                Document doc = parser.getDomElement(xml); // getting DOM element

                // Each Records element is one row to store locally.
                NodeList nl = doc.getElementsByTagName("Records");
                // looping through all Records nodes
                for (int i = 0; i < nl.getLength(); i++) {

                    Element e = (Element) nl.item(i);

                    // Calling method getValue to get values of node
                    String Regigistration_date = parser.getValue(e, "Registration_Date");

                    String[] splitString = Regigistration_date.split("T");

                    // Only the date part before the "T" of Immu_date is stored.
                    String actualdate = parser.getValue(e, "Immu_date");

                    String[] splitString1 = actualdate.split("T");
                    String act_date = splitString1[0];

                    // _id and infant_no are not read from this reply. They are whatever ChildReg,
                    // which runs just before, left in the shared fields.
                    mydb.InsertImnciUpdate(
                            parser.getValue(e, "ASHA_ID"),
                            _id,
                            parser.getValue(e, "AEFI_Serious"),
                            parser.getValue(e, "Serious_Reason"),
                            parser.getValue(e, "Vac_Name"),
                            parser.getValue(e, "Vac_batch"),
                            parser.getValue(e, "Vac_exp_date"),
                            parser.getValue(e, "Vac_manuf"),
                            parser.getValue(e, "Reason_closure"),
                            parser.getValue(e, "DeathDate"),
                            parser.getValue(e, "Death_reason"),
                            infant_no,
                            parser.getValue(e, "ANM_ID"),
                            "",
                            parser.getValue(e, "Registration_no"),
                            parser.getValue(e, "Immu_code"),
                            act_date

                    );

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            progressBar.setProgress(villageCount);

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a failed network call, sets the flag that stops the chain
                // in onPostExecute.
                messageChildTrack2012 = "Exception";
            }
            return null;

        }


        @Override
        protected void onPostExecute(Void result) {

            // Continues to ChildTracking1 only on success. On failure it alerts and clears the
            // flag so the next run starts clean.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                if (messageChildTrack2012 == null) {
                    new ChildTracking1().execute();
                } else {
                    showAlert(getResources().getString(R.string.lb_ma_more1));
                    messageChildTrack2012 = null;
                }

            }

        }
    }

	// Child registration sync: fetches child registration records from the
	// server, stores or updates each child locally, then starts child tracking.
	class ChildReg extends AsyncTask<Void, Void, Void> {
		ProgressBar progressBar;
		int villageCount = 0;
		int totalCount = 0;
		/**
		 * Created with the task object, so the dialog is visible before execute runs onPreExecute.
		 */
		ProgressDialog progressDialog = ProgressDialog.show(BeneficiarySync.this, "", "");

		@Override
		protected void onPreExecute() {

			progressDialog.setContentView(R.layout.village_wise_progress_dialog);
			TextView dialog_Text1 = (TextView) progressDialog
					.findViewById(R.id.pro_textView1);
			TextView dialog_Text2 = (TextView) progressDialog
					.findViewById(R.id.pro_textView2);
			progressBar = (ProgressBar) progressDialog
					.findViewById(R.id.progressBar1);
			
			textView_service_count = (TextView) progressDialog
					.findViewById(R.id.textView_service_count);

			textView_service_count.setText("9" + " / " + "12");

			// The bar's maximum is the local child registration count.
			totalCount = mydb.getAllChildRegCount();

			progressBar.setMax(totalCount);
			progressBar.setProgress(0);

			dialog_Text1
					.setText(getResources().getString(R.string.lb_ma_lcrd));


			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				String SOAP_ACTION = "http://tempuri.org/GetServerRegistrationDetails_Test";
				String METHOD_NAME = "GetServerRegistrationDetails_Test";
				String NAMESPACE = "http://tempuri.org/";

				// Same request parameters as the other downloads, with Mode set to "9".
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("id", webserviceId);
				request.addProperty("pwd", webservicePwd);
				request.addProperty("ANM_ID", anm_id);
				request.addProperty("State_Code", state_code);
				request.addProperty("District_Code", district_code);
				request.addProperty("Rural_Urban", "R");

				request.addProperty("HealthBlock_Code", healthblock_code);
				request.addProperty("Taluka_Code", taluka_code);

				request.addProperty("HealthFacility_Code", "0");
				request.addProperty("HealthSubFacility_Code", "0");
				request.addProperty("Village_Code", "0");

				request.addProperty("Mode", "9");
				request.addProperty("Financial_Year", "0");
				request.addProperty("Registration_no", rchIdString);

				request.addProperty("SourceID", "1");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(

				110);
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(null,
						URL1, URLConstants.TIMEOUT);
				androidHttpTransport.debug = true;
				androidHttpTransport.call(SOAP_ACTION, envelope);

				String result = androidHttpTransport.responseDump;

				Log.d("result child reg = " , result);

				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(result);
				// One Records element per child registration.
				NodeList nl = doc.getElementsByTagName("Records");

				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					// isPresent chooses between updating and inserting the local child.
					boolean isPresent = false;

					try {
						// Birth, registration and creation timestamps keep only their date part
						// before "T". Any exception inside this record skips it through the catch
						// below and moves on to the next one.
						final String revDate = parser.getValue(e, "Birth_Date");
						String[] dateSplit1 = revDate.split("T");

						final String revDateRegis = parser.getValue(e,
								"Registration_Date");
						String[] dateSplit2 = revDateRegis.split("T");

						final String revDateCreated = parser.getValue(e,
								"Created_On");
						String[] dateSplit3 = revDateCreated.split("T");

						int isChild = 0;
						// getCheckChild returns a count in its first column, and any value above
						// zero means the child already exists locally.
						c = mydb.getCheckChild(parser.getValue(e,
								"Registration_no"));

						if (c.moveToFirst()) {
							isChild = Integer.valueOf(c.getInt(0));
							if (isChild > 0)
								isPresent = true;
							else
								isPresent = false;
						}
						c.close();

						// Loads case_no1, _id and infant_no of the existing child. When no row
						// matches, the fields keep the values left by earlier records or tasks.
						c = mydb.getChildId(parser.getValue(e,
								"Registration_no"));

						if (c.moveToFirst()) {

							case_no1 = c.getInt(c.getColumnIndex("case_no"));
							_id = c.getString(c.getColumnIndex("_id"));
							infant_no = c.getString(c.getColumnIndex("infant_no"));

						}
						c.close();
						
						// The delete flag is collected for MaternalDeathcases, which marks these
						// registrations deleted at the end of the chain.
						if(parser.getValue(e, "Delete_mother").equalsIgnoreCase("1")){
							deleted_CHBeneficiaryList.add(parser.getValue(e, "Registration_no"));
						}

						// ServerBirthReg updates an existing child and ServerInsertBirthReg
						// inserts a new one. The insert passes the registration number in the
						// argument where the update passes "".
						if (isPresent) {

							Log.e("Child id Present", "Child id Presnet");

							// UPDATE

							mydb.ServerBirthReg(parser.getValue(e,
									"Register_srno"), parser.getValue(e,
									"State_Code"), parser.getValue(e,
									"District_Code"), parser.getValue(e,
									"Rural_Urban"), parser.getValue(e,
									"HealthBlock_Code"), parser.getValue(e,
									"Taluka_Code"), "0", parser.getValue(e,
									"HealthFacility_Code"),
									parser.getValue(e,
											"HealthSubFacility_Code"),
									parser.getValue(e, "Village_Code"),
									parser.getValue(e, "Registration_no"),
									parser.getValue(e, "Financial_Yr"),
									parser.getValue(e, "Financial_Year"),
									parser.getValue(e, "Register_srno"),
									dateSplit2[0],
									parser.getValue(e, "Name_Child"),
									parser.getValue(e, "Gender"), parser
											.getValue(e, "Mother_Reg_no"),
									parser.getValue(e, "Mother_ID_No"),
									parser.getValue(e, "ID_No"),
									parser.getValue(e, "Name_Mother"),
									parser.getValue(e, "Mobile_no"), parser
											.getValue(e, "Address"),
									parser.getValue(e, "Religion_code"),
									parser.getValue(e, "Caste"), parser
											.getValue(e, "ANM_ID"),
									parser.getValue(e, "ASHA_ID"),
									parser.getValue(e, "Name_Father"),
									parser.getValue(e, "Mobile_Relates_To"),
									parser.getValue(e, "Weight"), parser
											.getValue(e, "Mobile_ID"), parser
											.getValue(e, "Child_Aadhar_No"),
									parser.getValue(e, "Birth_CertificateNo"),
									dateSplit1[0],
									parser.getValue(e, "Birth_Place"),
									dateSplit3[0], "", parser.getValue(e, "Delete_mother"));

						} else {

							// INSERT

							mydb.ServerInsertBirthReg(parser.getValue(e,
									"Register_srno"), parser.getValue(e,
									"State_Code"), parser.getValue(e,
									"District_Code"), parser.getValue(e,
									"Rural_Urban"), parser.getValue(e,
									"HealthBlock_Code"), parser.getValue(e,
									"Taluka_Code"), "0", parser.getValue(e,
									"HealthFacility_Code"),
									parser.getValue(e,
											"HealthSubFacility_Code"),
									parser.getValue(e, "Village_Code"),
									parser.getValue(e, "Registration_no"),
									parser.getValue(e, "Financial_Yr"),
									parser.getValue(e, "Financial_Year"),
									parser.getValue(e, "Register_srno"),
									dateSplit2[0],
									parser.getValue(e, "Name_Child"),
									parser.getValue(e, "Gender"), parser
											.getValue(e, "Mother_Reg_no"),
									parser.getValue(e, "Mother_ID_No"),
									parser.getValue(e, "ID_No"),
									parser.getValue(e, "Name_Mother"),
									parser.getValue(e, "Mobile_no"), parser
											.getValue(e, "Address"),
									parser.getValue(e, "Religion_code"),
									parser.getValue(e, "Caste"), parser
											.getValue(e, "ANM_ID"),
									parser.getValue(e, "ASHA_ID"),
									parser.getValue(e, "Name_Father"),
									parser.getValue(e, "Mobile_Relates_To"),
									parser.getValue(e, "Weight"), parser
											.getValue(e, "Mobile_ID"), parser
											.getValue(e, "Child_Aadhar_No"),
									parser.getValue(e, "Birth_CertificateNo"),
									dateSplit1[0],
									parser.getValue(e, "Birth_Place"),
									dateSplit3[0],
									parser.getValue(e, "Registration_no"), parser.getValue(e, "Delete_mother"));

						}

						// Read again so that a child inserted just now provides its _id and
						// infant_no to the insert below and to ChildTracking.
						c = mydb.getChildId(parser.getValue(e,
								"Registration_no"));

						if (c.moveToFirst()) {

							case_no1 = c.getInt(c.getColumnIndex("case_no"));
							_id = c.getString(c.getColumnIndex("_id"));
							infant_no = c.getString(c.getColumnIndex("infant_no"));

						}
						c.close();

						// Delivery location and child id fields are packed into one JSON string. A
						// JSONException skips only the keys after the failing put.
						JSONObject jsonObj;

						jsonObj = new JSONObject();
						
						try {
							jsonObj.put("deliveryLocationId", parser.getValue(e, "DeliveryLocationID"));
							jsonObj.put("deliveryLocation", parser.getValue(e, "Delivery_Location"));
							jsonObj.put("childEidt", parser.getValue(e, "Child_EIDT"));
							jsonObj.put("birthCert", parser.getValue(e, "Birth_Certificate_No"));
							jsonObj.put("enNumber", parser.getValue(e, "Child_EID"));
						} catch (JSONException e1) {
							
							e1.printStackTrace();
						}

						// The local birth row for this mother and child is deleted before the
						// downloaded one is inserted.
						mydb.deleteBirtreg(parser.getValue(e, "Mother_Reg_no"),
								parser.getValue(e, "Registration_no"));

						mydb.insertBirtregUpdate(parser.getValue(e, "ASHA_ID"),
								parser.getValue(e, "Village_Code"), _id, parser
										.getValue(e, "Mother_Reg_no"), parser
										.getValue(e, "Registration_no"), parser
										.getValue(e, "Register_srno"),
								dateSplit2[0],
								parser.getValue(e, "Name_Child"),
								parser.getValue(e, "Gender"), parser
										.getValue(e, "Name_Mother"), parser
										.getValue(e, "Name_Father"), parser
										.getValue(e, "Address"), parser
										.getValue(e, "Mobile_Relates_To"),
								parser.getValue(e, "Mobile_no"), parser
										.getValue(e, "Child_Aadhar_No"),
								dateSplit1[0], parser.getValue(e, "Weight"),
								parser.getValue(e, "Birth_Place"), parser
										.getValue(e, "Religion_code"), parser
										.getValue(e, "Caste"), "1", parser
										.getValue(e, "SNo"), jsonObj.toString());
						
					} catch (Exception e1) {
						e1.printStackTrace();
					}

					runOnUiThread(new Runnable() {
						public void run() {
							progressBar.setProgress(villageCount);

						}
					});

				}
			} catch (Exception e) {
				e.printStackTrace();
				// A failure outside the per-record try, such as the network call, stops the chain
				// in onPostExecute.
				messageChild ="Exception";
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {
			// Continues to ChildTracking only on success; on failure it alerts and clears the
			// flag.
			if (progressDialog.isShowing()){
				progressDialog.dismiss();
				if(messageChild == null)
					new ChildTracking().execute();
				else{
					showAlert(getResources().getString(R.string.lb_ma_more1));
					messageChild = null;
				}
			}

		}
	}
	
	/**
	 * Downloads child PNC records (mode 12), stores each one in two local tables, and then starts
	 * ChildReg.
	 */
	class ChildPnc extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog = ProgressDialog.show(BeneficiarySync.this, "", "");
		int villageCount = 0, totalCount = 0;
		ProgressBar progressBar;

		@Override
		protected void onPreExecute() {
			progressDialog.setContentView(R.layout.village_wise_progress_dialog);
			TextView proTextView1 = (TextView) progressDialog.findViewById(R.id.pro_textView1);
			TextView proTextView2 = (TextView) progressDialog.findViewById(R.id.pro_textView2);
			progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
			textView_service_count = (TextView)progressDialog.findViewById(R.id.textView_service_count);
			textView_service_count.setText("8 / 12");
			
			// The bar's maximum is the local infant PNC count.
			totalCount = mydb.getAllInfantPncCount();
			
			progressBar.setMax(totalCount);
			progressBar.setProgress(0);
			proTextView1.setText(getResources().getString(R.string.lb_ma_lcpd));
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(final Void... unused) {
			try {
				// BEGIN CALL PARAMETERS ----------------------------------------------
				SoapObject request = new SoapObject("http://tempuri.org/", "GetServerRegistrationDetails_Test");
				request.addProperty("id", webserviceId); // param
				request.addProperty("pwd", webservicePwd); // param
				request.addProperty("ANM_ID", anm_id);
				request.addProperty("State_Code", state_code);
				request.addProperty("District_Code", district_code);
				request.addProperty("Rural_Urban", "R");
				request.addProperty("HealthBlock_Code", healthblock_code);
				request.addProperty("Taluka_Code", taluka_code);

				request.addProperty("HealthFacility_Code", "0");
				request.addProperty("HealthSubFacility_Code", "0");
				request.addProperty("Village_Code", "0");

				request.addProperty("Mode", "12");
				request.addProperty("Financial_Year", "0");
				request.addProperty("Registration_no", rchIdString);

				request.addProperty("SourceID", "1");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL1, URLConstants.TIMEOUT);
				androidHttpTransport.debug = true;

				androidHttpTransport.call("http://tempuri.org/GetServerRegistrationDetails_Test", envelope);

				final String result1 = androidHttpTransport.responseDump;

				Log.d("result child pnc = ", result1);

				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(result1);

				// This task iterates NewDataSet elements, while the other downloads iterate
				// Records.
				NodeList nl = doc.getElementsByTagName("NewDataSet");
				for (int i = 0; i < nl.getLength(); i++) {

					Element e = (Element) nl.item(i);

					try {
						// A local infant_no hides the field here. It falls back to "0" when the
						// beneficiary is not found locally.
						String infant_no;

						// The lookup also refreshes the shared case_no1, _id and ec_id when a row
						// is found.
						c = mydb.getBeneficiaryId(parser.getValue(e, "Registration_no"));
						if (c.moveToFirst()) {
							 case_no1 = c.getInt(c.getColumnIndex("case_no"));
							 _id = c.getString(c.getColumnIndex("_id"));
							 ec_id = c.getString(c.getColumnIndex("ec_no"));
							 infant_no = c.getString(c.getColumnIndex("infant_no"));
						} else {
							infant_no = "0";
						}
						c.close();

						// Only the date part before "T" of PNC_Date is stored.
						String temp = parser.getValue(e, "PNC_Date");
						String[] temp2 = temp.split("T");

						mydb.ServerChildPnc(
								  parser.getValue(e, "SNo"),
								  parser.getValue(e, "State_Code"),
								  parser.getValue(e, "District_Code"),
								  parser.getValue(e, "Rural_Urban"),
								  parser.getValue(e, "HealthBlock_Code"),
								  parser.getValue(e, "Taluka_Code"),
								  "0",
								  parser.getValue(e, "HealthFacilty_Code"),
								  parser.getValue(e, "HealthSubFacility_Code"),
								  parser.getValue(e, "Village_Code"),
								  parser.getValue(e, "Registration_no"),
								  parser.getValue(e, "Financial_Yr"),
								  parser.getValue(e, "Financial_Year"),
								  parser.getValue(e, "InfantRegistration"),
								  parser.getValue(e, "PNC_No"),
								  parser.getValue(e, "PNC_Type"),
								  temp2[0],
								  parser.getValue(e, "Infant_Weight"),
								  parser.getValue(e, "DangerSign_Infant"),
								  parser.getValue(e, "DangerSign_Infant_Other"),
								  parser.getValue(e, "ReferralFacility_Infant"),
								  parser.getValue(e, "ReferralLoationOther_Infant"),
								  parser.getValue(e, "Infant_Death"),
								  parser.getValue(e, "Place_of_death"),
								  parser.getValue(e, "Infant_Death_Date"),
								  parser.getValue(e, "Infant_Death_Reason"),
								  parser.getValue(e, "Infant_Death_Reason_Other"),
								  parser.getValue(e, "Remarks"), 
								  parser.getValue(e, "ANM_ID"),
								  parser.getValue(e, "ASHA_ID"),
								  parser.getValue(e, "Mobile_ID"));

						// delete beneficiary
						mydb.deletePncInfant(parser.getValue(e, "Registration_no"));

						// Stores the downloaded visit after deletePncInfant, using the local
						// infant_no and the shared _id.
						mydb.updateInsertPncInfant(
								 parser.getValue(e, "ASHA_ID"),
								 _id,
								 parser.getValue(e, "Village_Code"),
								 parser.getValue(e, "ANM_ID"),
								 parser.getValue(e, "Registration_no"),
								 parser.getValue(e, "InfantRegistration"),
								 parser.getValue(e, "PNC_Type"),
								 parser.getValue(e, "PNC_No"),
								 temp2[0],
								 parser.getValue(e, "Infant_Weight"),
								 parser.getValue(e, "DangerSign_Infant"),
								 parser.getValue(e, "DangerSign_Infant_Other"),
								 parser.getValue(e, "ReferralFacility_Infant"),
								 parser.getValue(e, "ReferralLoationOther_Infant"),
								 parser.getValue(e, "Infant_Death"),
								 parser.getValue(e, "Infant_Death_Date"),
								 parser.getValue(e, "Infant_Death_Reason"),
								 parser.getValue(e, "Infant_Death_Reason_Other"),
								 parser.getValue(e, "Place_of_death"),
								 parser.getValue(e, "Remarks"), 
								 infant_no,
								 parser.getValue(e, "InfantLive"), 
								 parser.getValue(e, "HeadCircumference"), 
								 parser.getValue(e, "Length"), 
								 parser.getValue(e, "Temperature"), 
								 parser.getValue(e, "Temp_Unit"), 
								 parser.getValue(e, "Heart_rate"), 
								 parser.getValue(e, "IS_HeartRatehigh"), 
								 parser.getValue(e, "Respiration_rate"), 
								 parser.getValue(e,"SpO2"), 
								 parser.getValue(e, "IS_Spo2High"), 
								 parser.getValue(e, "Is_Unable_Breastfeed"), 
								 parser.getValue(e, "Is_Dull_Faint"), 
								 parser.getValue(e, "Is_Convulsions"), 
								 parser.getValue(e, "Is_DifficultyBreathing"), 
								 parser.getValue(e, "Is_Diarrhea"),
								 parser.getValue(e, "IS_Jaundice"),
								 parser.getValue(e, "VisibleBirthDefect"),
								 parser.getValue(e, "CommunityVisibleBirthDefect"),
								 parser.getValue(e, "Referral_Place"),
								 parser.getValue(e, "Referral_Date"), 
								 parser.getValue(e, "Referral_Time"),
								 parser.getValue(e, "IsHBNCCheckAsha"), 
								 parser.getValue(e, "HBNCDays"), 
								 parser.getValue(e, "Infant_Death_Time"), 
								 parser.getValue(e, "Is_Fast_breath"), 
								 parser.getValue(e, "IS_Visible"),
								 parser.getValue(e, "HBNC"),
								 parser.getValue(e, "HBYC"),
								 parser.getValue(e, "InfantDeathReferral"),
								 parser.getValue(e, "isWeight"));

					} catch (Exception ed) {
						ed.printStackTrace();
					}

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressBar.setProgress(villageCount);
						}

					});

				}
			} catch (Exception ed) {
				ed.printStackTrace();
				messageInfantPnc = "Exception";

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			// Continues to ChildReg only on success; on failure it alerts and clears the flag.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				if (messageInfantPnc == null) {

					new ChildReg().execute();

				} else {

					showAlert(getResources().getString(R.string.lb_ma_more1));
					messageInfantPnc = null;
				}

			}
		}
	}
// Background sync tasks for postnatal care and infant records: each one fetches the
// server data, stores it locally and then starts the next task in the chain.


    class PNC extends AsyncTask<Void, Void, Void> {
        /**
         * Downloads mother PNC records (mode 8), writes each to ServerPNC and the local PNC table,
         * and then starts ChildPnc.
         */
        ProgressDialog progressDialog = ProgressDialog.show(BeneficiarySync.this, "", "");
        int villageCount = 0;
        int totalCount = 0;
        ProgressBar progressBar;
        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            TextView textView1 = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textView2 = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_service_count=(TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("6 / 12");
            // The bar's maximum is the local PNC count.
            totalCount = mydb.getAllPncCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            textView1.setText(getResources().getString(R.string.lb_ma_lpd));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                SoapObject request = new SoapObject(
                        "http://tempuri.org/",
                        "GetServerRegistrationDetails_Test");

                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", anm_id);
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", district_code);
                request.addProperty("Rural_Urban", "R");
                request.addProperty("HealthBlock_Code", healthblock_code);
                request.addProperty("Taluka_Code", taluka_code);
                request.addProperty("HealthFacility_Code", "0");
                request.addProperty("HealthSubFacility_Code", "0");
                request.addProperty("Village_Code", "0");
                request.addProperty("Mode", "8");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", rchIdString);
                request.addProperty("SourceID", "1");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        null, URL1,
                        URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call(
                        "http://tempuri.org/GetServerRegistrationDetails_Test",
                        envelope);
                String result = androidHttpTransport.responseDump;
                Log.d("result pnc = ", result);

                XMLParser parser = new XMLParser();
                NodeList nl = parser.getDomElement(result).getElementsByTagName("Records");
                // looping through all <Records> nodes
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element) nl.item(i);
                    Log.e("getValue(e, \"SNo\")", parser.getValue(e, "SNo"));
                    // An empty PNC_No counts as 0. A non-numeric value throws outside the
                    // per-record try, which ends the whole download with the failure flag set.
                    Integer pnc_no = Integer.parseInt((parser.getValue(e, "PNC_No").equalsIgnoreCase("")) ? "0" : parser.getValue(e, "PNC_No"));
                    // any number other than 2 to 5 falls back to the first PNC column
                    String pnc_id = "pnc1_date";
                    if (pnc_no == 2) {
                        pnc_id = "pnc2_date";
                    } else if (pnc_no == 3) {
                        pnc_id = "pnc3_date";
                    } else if (pnc_no == 4) {
                        pnc_id = "pnc4_date";
                    } else if (pnc_no == 5) {
                        pnc_id = "pnc5_date";
                    }

                    // The lookup fills case_no1, _id and ec_id. With no match they keep the values
                    // left by earlier records.
                    c = mydb.getBeneficiaryId(parser.getValue(e, "Registration_no"));
                    if (c.moveToFirst()) {
                        case_no1 = c.getInt(c.getColumnIndex("case_no"));
                        _id = c.getString(c.getColumnIndex("_id"));
                        ec_id = c.getString(c.getColumnIndex("ec_no"));
                    }
                    c.close();
                    try {
                        // PNC and mother death dates keep only the part before "T".
                        String Date_PNC = parser.getValue(e, "PNC_Date");
                        String[] Date_PNC_fin = Date_PNC.split("T");
                        String Mother_Death_Date = parser.getValue(e, "Mother_Death_Date");
                        String [] Mother_Death_Date_fin = Mother_Death_Date.split("T");

                        // pnc_id passes the column chosen above, so PNC_No "3" gives "pnc3_date"
                        // and "" gives "pnc1_date".
                        mydb.ServerPNC(parser.getValue(e, "SNo"), parser.getValue(e, "State_Code"), parser.getValue(e, "District_Code"), parser.getValue(e, "Rural_Urban"), parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"), "0", parser.getValue(e, "HealthFacilty_Code"), parser.getValue(e, "HealthSubFacility_Code"), parser.getValue(e, "Village_Code"), parser.getValue(e, "Registration_no"), parser.getValue(e, "Financial_Yr"), parser.getValue(e, "Financial_Year"), parser.getValue(e, "PNC_No"), pnc_id, parser.getValue(e, "PNC_Type"), Date_PNC_fin[0], parser.getValue(e, "No_of_IFA_Tabs_given_to_mother"), parser.getValue(e, "DangerSign_Mother"), parser.getValue(e, "DangerSign_Mother_Other"), parser.getValue(e, "ReferralFacility_Mother"), parser.getValue(e, "PPC"), parser.getValue(e, "OtherPPC_Method"), parser.getValue(e, "Mother_Death"), parser.getValue(e, "Place_of_death"), Mother_Death_Date_fin[0], parser.getValue(e, "Mother_Death_Reason"), parser.getValue(e, "Mother_Death_Reason_Other"), parser.getValue(e, "Female_child_live"), parser.getValue(e, "Young_child_gender"), parser.getValue(e, "Young_child_age_month"), parser.getValue(e, "Young_child_age_year"), parser.getValue(e, "Infertility_status"), parser.getValue(e, "Remarks"), parser.getValue(e, "ANM_ID"), parser.getValue(e, "ASHA_ID"), parser.getValue(e, "Mobile_ID"), parser.getValue(e, "Case_no"));

                        // deletePnc runs before updateInsertPncOld for the same registration
                        // number.
                        mydb.deletePnc(parser.getValue(e, "Registration_no"));

                        mydb.updateInsertPncOld(parser.getValue(e, "ASHA_ID"), _id, parser.getValue(e, "Village_Code"), parser.getValue(e, "ANM_ID"), parser.getValue(e, "Registration_no"), "", parser.getValue(e, "PNC_Type"), parser.getValue(e, "PNC_No"), Date_PNC_fin[0], parser.getValue(e, "No_of_IFA_Tabs_given_to_mother"), parser.getValue(e, "PPC"), parser.getValue(e, "OtherPPC_Method"), parser.getValue(e, "DangerSign_Mother"), parser.getValue(e, "DangerSign_Mother_Other"), parser.getValue(e, "ReferralFacility_Mother"), parser.getValue(e, "ReferralLoationOther_Mother"), parser.getValue(e, "Mother_Death"), Mother_Death_Date_fin[0], parser.getValue(e, "Mother_Death_Reason"), parser.getValue(e, "Mother_Death_Reason_Other"), parser.getValue(e, "Place_of_death"), "");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(villageCount);
                        }
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                messagePnc = "Exception";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Continues to ChildPnc only on success; on failure it alerts and clears the flag.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                if (messagePnc == null) {
                    new ChildPnc().execute();
                } else {
                    showAlert(getResources().getString(R.string.lb_ma_more1));
                    messagePnc = null;
                }
            }
        }
    }

    /**
     * Downloads infant records (mode 7), stores them in two local tables, and then starts PNC.
     */
    class Infant extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog = ProgressDialog.show(BeneficiarySync.this, "", "");
        int villageCount = 0;
        int totalCount = 0;
        ProgressBar progressBar;
        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            TextView textView1 = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textView2 = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_service_count=(TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("7 / 12");
            // The bar's maximum is the local infant count.
            totalCount = mydb.getAllInfantCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            textView1.setText(getResources().getString(R.string.lb_ma_lid));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                SoapObject request = new SoapObject(
                        "http://tempuri.org/",
                        "GetServerRegistrationDetails_Test");

                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", anm_id);
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", district_code);
                request.addProperty("Rural_Urban", "R");
                request.addProperty("HealthBlock_Code", healthblock_code);
                request.addProperty("Taluka_Code", taluka_code);
                request.addProperty("HealthFacility_Code", "0");
                request.addProperty("HealthSubFacility_Code", "0");
                request.addProperty("Village_Code", "0");
                request.addProperty("Mode", "7");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", rchIdString);
                request.addProperty("SourceID", "1");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        null, URL1,
                        URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call(
                        "http://tempuri.org/GetServerRegistrationDetails_Test",
                        envelope);
                String result = androidHttpTransport.responseDump;
                Log.d("result infant = ", result);

                XMLParser parser = new XMLParser();
                NodeList nl = parser.getDomElement(result).getElementsByTagName("Records");
                // looping through all <Records> nodes
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element) nl.item(i);
                    try {
                        // OPV, BCG, Hepatitis B and vitamin K dates keep only the part before "T".
                        String OPV_Date = parser.getValue(e, "OPV_Date");
                        String[] infant_dte_fin = OPV_Date.split("T");

                        String BCG_Date = parser.getValue(e, "BCG_Date");
                        String[] infant_dte_fin1 = BCG_Date.split("T");

                        String HEP_B_Date = parser.getValue(e, "HEP_B_Date");
                        String[] HEP_B_Date1 = HEP_B_Date.split("T");

                        String Vit_K_Date = parser.getValue(e, "Vit_K_Date");
                        String[] Vit_K_Date1 = Vit_K_Date.split("T");

                        // An empty date part is stored as null rather than "". For example, an
                        // empty OPV_Date splits to [""] and becomes null.
                        if (infant_dte_fin[0].equalsIgnoreCase("") || infant_dte_fin[0] == null) {
                            infant_dte_fin[0] = null;
                        }
                        if (infant_dte_fin1[0].equalsIgnoreCase("") || infant_dte_fin1[0] == null) {
                            infant_dte_fin1[0] = null;
                        }
                        if (HEP_B_Date1[0].equalsIgnoreCase("") || HEP_B_Date1[0] == null) {
                            HEP_B_Date1[0] = null;
                        }
                        if (Vit_K_Date1[0].equalsIgnoreCase("") || Vit_K_Date1[0] == null) {
                            Vit_K_Date1[0] = null;
                        }

                        // The lookup sets _id, which is needed both for the infant key and for the
                        // local insert.
                        c = mydb.getBeneficiaryId(parser.getValue(e, "Registration_no"));
                        if (c.moveToFirst()) {
                            case_no1 = c.getInt(c.getColumnIndex("case_no"));
                            _id = c.getString(c.getColumnIndex("_id"));
                            ec_id = c.getString(c.getColumnIndex("ec_no"));
                        }
                        c.close();

                        // The infant key passed is _id followed by Infant_No, so _id "ABC" with
                        // Infant_No "2" gives "ABC2".
                        mydb.ServerInfant(parser.getValue(e, "SNo"), parser.getValue(e, "State_Code"), parser.getValue(e, "District_Code"), parser.getValue(e, "Rural_Urban"),
                                parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"), "0", parser.getValue(e, "HealthFacilty_Code"),
                                parser.getValue(e, "HealthSubFacility_Code"), parser.getValue(e, "Village_Code"), parser.getValue(e, "Registration_no"),
                                parser.getValue(e, "Financial_Yr"), parser.getValue(e, "Financial_Year"), parser.getValue(e, "Infant_No"),
                                parser.getValue(e, "Infant_Id"), parser.getValue(e, "Infant_Name"), parser.getValue(e, "Infant_Term"), parser.getValue(e, "Baby_Cried_Immediately_At_Birth"),
                                parser.getValue(e, "Resucitation_Done"), parser.getValue(e, "Any_Defect_Seen_At_Birth"), parser.getValue(e, "Gender_Infant"),
                                parser.getValue(e, "Weight"), parser.getValue(e, "Breast_Feeding"), infant_dte_fin[0], infant_dte_fin1[0], HEP_B_Date1[0], Vit_K_Date1[0],
                                parser.getValue(e, "ANM_ID"), parser.getValue(e, "ASHA_ID"), parser.getValue(e, "Inj_Corticosteriods_Given"), parser.getValue(e, "Mobile_ID"), _id + parser.getValue(e, "Infant_No"), parser.getValue(e, "Case_no"));


                        // deleteInfantDetails runs before insertInfantDetails for the same
                        // registration number.
                        mydb.deleteInfantDetails(parser.getValue(e, "Registration_no"));


                        mydb.insertInfantDetails(parser.getValue(e, "ASHA_ID"), _id, parser.getValue(e, "Registration_no"),
                                parser.getValue(e, "Infant_Id"), parser.getValue(e, "Village_Code"), parser.getValue(e, "ANM_ID"), parser.getValue(e, "Infant_Term"),
                                parser.getValue(e, "Inj_Corticosteriods_Given"), parser.getValue(e, "Gender_Infant"), parser.getValue(e, "Baby_Cried_Immediately_At_Birth"),
                                parser.getValue(e, "Resucitation_Done"), parser.getValue(e, "Higher_Facility"), parser.getValue(e, "Any_Defect_Seen_At_Birth"),
                                "", parser.getValue(e, "Weight"), parser.getValue(e, "Breast_Feeding"), infant_dte_fin[0], infant_dte_fin1[0], HEP_B_Date1[0], Vit_K_Date1[0], parser.getValue(e, "Infant_Name"),
                                parser.getValue(e, "Infant_No"), parser.getValue(e, "Step"), parser.getValue(e, "SpO2"), parser.getValue(e, "Temperature"),
                                parser.getValue(e, "Referral_Place"), parser.getValue(e, "Referral_Date"), parser.getValue(e, "Referral_Time"), parser.getValue(e, "Respiration_rate"), parser.getValue(e, "Heart_rate"), parser.getValue(e, "Vitamin_K_Given"));

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(villageCount);
                        }
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                messageInfant = "Exception";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Continues to PNC only on success; on failure it alerts and clears the flag.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                if (messageInfant == null) {
                    new PNC().execute();
                } else {
                    showAlert(getResources().getString(R.string.lb_ma_more1));
                    messageInfant = null;
                }
            }
        }
    }
	/******  DELIVERY   *******/
	// Downloads delivery records from the server into the local database, then starts the infant sync.
	class Delivery extends AsyncTask<Void,Void,Void>
	{
		ProgressBar progressBar;
		int villageCount = 0, totalCount = 0;
		ProgressDialog progressDialog = ProgressDialog.show(BeneficiarySync.this, "", "");

		@Override
		protected void onPreExecute() 
		{
			progressDialog.setContentView(R.layout.village_wise_progress_dialog);
			TextView progressTextView1 = (TextView)progressDialog.findViewById(R.id.pro_textView1);	    
			TextView progressTextView2 = (TextView)progressDialog.findViewById(R.id.pro_textView2);	    
			progressBar = (ProgressBar)progressDialog.findViewById(R.id.progressBar1);
			textView_service_count = (TextView)progressDialog.findViewById(R.id.textView_service_count);
			textView_service_count.setText("5 / 12");

			// The bar's maximum is the local delivery count.
			totalCount=mydb.getAllDeliveryCount();
			progressBar.setMax(totalCount);
			progressBar.setProgress(0);
			progressTextView1.setText(getResources().getString(R.string.lb_ma_ldd));
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try
			{	
				String METHOD_NAME = "GetServerRegistrationDetails_Test";
				String NAMESPACE = "http://tempuri.org/";
				String SOAP_ACTION2 ="http://tempuri.org/GetServerRegistrationDetails_Test";
				// Same request parameters as the other downloads, with Mode set to "6".
				SoapObject request2 = new SoapObject(NAMESPACE,METHOD_NAME);
				request2.addProperty("id",webserviceId);
				request2.addProperty("pwd",webservicePwd);
				request2.addProperty("ANM_ID",anm_id);
				request2.addProperty("State_Code",state_code);
				request2.addProperty("District_Code",district_code);
				request2.addProperty("Rural_Urban","R");
				request2.addProperty("HealthBlock_Code",healthblock_code);
				request2.addProperty("Taluka_Code",taluka_code);
				request2.addProperty("HealthFacility_Code","0");
				request2.addProperty("HealthSubFacility_Code","0");
				request2.addProperty("Village_Code","0");
				request2.addProperty("Mode","6");
				request2.addProperty("Financial_Year","0");
				request2.addProperty("Registration_no",rchIdString);
				request2.addProperty("SourceID","1");
				SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope2.dotNet = true;
				envelope2.setOutputSoapObject(request2);
				HttpTransportSE androidHttpTransport2 = new HttpTransportSE(null,URL1,URLConstants.TIMEOUT);
				androidHttpTransport2.debug = true;
				androidHttpTransport2.call(SOAP_ACTION2, envelope2);
				String result2 = androidHttpTransport2.responseDump;
				Log.d("result delivery = ",result2);
				XMLParser parser2 = new XMLParser();
				Document doc2 = parser2.getDomElement(result2);
				NodeList nl2 = doc2.getElementsByTagName("Records");
				Element e1;
				// isFromMP defaults to 1 and is parsed again for each record; an empty or
				// unparsable value gives 1.
				int isFromMP=1;
				for (int i = 0; i < nl2.getLength(); i++)
				{
					e1 = (Element) nl2.item(i);
					// The lookup sits outside the per-record try, so a database error here ends
					// the whole download with messageDelivery set.
					c=mydb.getBeneficiaryId(parser2.getValue(e1,"Registration_no"));
					if(c.moveToFirst())
					{
						case_no1=c.getInt(c.getColumnIndex("case_no"));
						_id=c.getString(c.getColumnIndex("_id"));
						ec_id=c.getString(c.getColumnIndex("ec_no"));
					}
					c.close();
					try
					{
						// Delivery, discharge and JSY paid dates keep only their date part for the
						// local insert. ServerDelivery receives the raw Discharge_Date and
						// JSY_Paid_Date.
						String[] date2213 = parser2.getValue(e1,"Delivery_date").split("T");
						String[] date22134 = parser2.getValue(e1,"Discharge_Date").split("T");
						String[] date4327 = parser2.getValue(e1,"JSY_Paid_Date").split("T");
						parser2.getValue(e1,"ReRegDone").equalsIgnoreCase("0");
						mydb.ServerDelivery(parser2.getValue(e1,"SNo"),parser2.getValue(e1,"State_Code"),parser2.getValue(e1,"District_Code"),parser2.getValue(e1,"Rural_Urban"),parser2.getValue(e1,"HealthBlock_Code"),parser2.getValue(e1,"Taluka_Code"),"0",parser2.getValue(e1,"HealthFacilty_Code"),parser2.getValue(e1,"HealthSubFacility_Code"),parser2.getValue(e1,"Village_Code"),parser2.getValue(e1,"Registration_no"),date2213[0],parser2.getValue(e1,"Delivery_Place"),parser2.getValue(e1,"Delivery_Location"),parser2.getValue(e1,"Delivery_Conducted_By"),parser2.getValue(e1,"Delivery_Conducted_Other"),parser2.getValue(e1,"Delivery_Type"),parser2.getValue(e1,"Delivery_Comp1"),parser2.getValue(e1,"Delivery_Comp2"),parser2.getValue(e1,"Delivery_Comp3"),parser2.getValue(e1,"Delivery_Comp4"),parser2.getValue(e1,"Death_Cause"),parser2.getValue(e1,"Death_Other"),parser2.getValue(e1,"Delivery_Outcomes"),parser2.getValue(e1,"Discharge_Date"),parser2.getValue(e1,"JSY_Benificiary"),parser2.getValue(e1,"JSY_Paid_Date"),parser2.getValue(e1,"JSY_Cheque_no"),parser2.getValue(e1,"ANM_ID"),parser2.getValue(e1,"ASHA_ID"), parser2.getValue(e1,"Delivery_Time"),parser2.getValue(e1,"Discharge_Time"), parser2.getValue(e1,"LiveBirth"), parser2.getValue(e1,"StillBirth"), parser2.getValue(e1,"Delivery_Complication"),parser2.getValue(e1,"Mobile_ID"), parser2.getValue(e1,"Case_no"), parser2.getValue(e1,"IsSkipForDelivery"));
						try
						{
							if(TextUtils.isEmpty(parser2.getValue(e1,"isFromMP")))
								isFromMP=1;
							else 
								isFromMP=Integer.parseInt(parser2.getValue(e1,"isFromMP"));
						}
						catch (Exception ex) 
						{
							ex.printStackTrace();
							isFromMP=1;
						}
						// deleteDelivery runs before insertDeliveryOld for the same registration
						// number.
						mydb.deleteDelivery(parser2.getValue(e1,"Registration_no"));
						mydb.insertDeliveryOld(parser2.getValue(e1,"ASHA_ID"),_id,parser2.getValue(e1,"Registration_no"),parser2.getValue(e1,"Village_Code"),parser2.getValue(e1,"ANM_ID"),date2213[0], parser2.getValue(e1,"Delivery_Time"),parser2.getValue(e1,"Delivery_Place"),parser2.getValue(e1,"Delivery_Location"),parser2.getValue(e1,"Delivery_Conducted_By"),parser2.getValue(e1,"Delivery_Conducted_Other"),parser2.getValue(e1,"Delivery_Type"),parser2.getValue(e1,"Delivery_Complication"),"","0",parser2.getValue(e1,"Death_Cause"),"",parser2.getValue(e1,"LiveBirth"),parser2.getValue(e1,"StillBirth"),date22134[0], parser2.getValue(e1,"Discharge_Time"),parser2.getValue(e1,"JSY_Benificiary"),date4327[0],parser2.getValue(e1,"JSY_Cheque_no"),parser2.getValue(e1,"DeliveryLocationID"),parser2.getValue(e1,"HealthSubFacility_Code"),isFromMP);
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							progressBar.setProgress(villageCount);

						}


					});

				}

			}
			catch(Exception e)
			{
				e.printStackTrace();
				messageDelivery="Exception";
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) 
		{
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				// Continues to Infant only on success; on failure it alerts and clears the flag.
				if(messageDelivery==null)
				{
					new Infant().execute();
				}
				else
				{
					showAlert(getResources().getString(R.string.lb_ma_more1));
					messageDelivery=null;
				}
			}
		}
	}

   

    /**
     * Downloads ANC visits (mode 5) and writes each to ServerANC. For beneficiaries known locally
     * it also rebuilds the local ANC rows, and then starts Delivery.
     */
    class ANC extends AsyncTask<Void, Void, Void>
   	{

   		ProgressBar progressBar;
   		ProgressDialog progressDialog= ProgressDialog.show(BeneficiarySync.this, "", "");
   		int villageCount=0;
   		int totalCount=0;
   		@Override
   		protected void onPreExecute() {
   			progressDialog.setContentView(R.layout.village_wise_progress_dialog);
   			TextView messageText = (TextView) progressDialog.findViewById(R.id.pro_textView1);
   			TextView villageText = (TextView) progressDialog.findViewById(R.id.pro_textView2);
   			progressBar = (ProgressBar)progressDialog.findViewById(R.id.progressBar1);
   			textView_service_count = (TextView)progressDialog.findViewById(R.id.textView_service_count);
   		
   			textView_service_count.setText("4 / 12");
   			// The bar's maximum is the local ANC count.
   			totalCount=mydb.getAllAncCount();
   			progressBar.setMax(totalCount);
   			progressBar.setProgress(0);
   			messageText.setText(getResources().getString(R.string.lb_ma_lancd));
   			
   			progressDialog.show();
   			
   		}
   		@Override
   		protected Void doInBackground(Void... arg0)
   		{
   			try
   			{

   				SoapObject request = new SoapObject("http://tempuri.org/",
   						"GetServerRegistrationDetails_Test");
   				request.addProperty("id", webserviceId);
   				request.addProperty("pwd", webservicePwd);
   				request.addProperty("ANM_ID", anm_id);
   				request.addProperty("State_Code", state_code);
   				request.addProperty("District_Code", district_code);
   				request.addProperty("Rural_Urban", "R");
   				request.addProperty("HealthBlock_Code",healthblock_code);
   				request.addProperty("Taluka_Code", taluka_code);
   				request.addProperty("HealthFacility_Code", "0");
   				request.addProperty("HealthSubFacility_Code", "0");	
   				request.addProperty("Village_Code", "0");
   				request.addProperty("Mode", "5");
   				request.addProperty("Financial_Year", "0");

   				request.addProperty("Registration_no",rchIdString);
   				request.addProperty("SourceID","1");

   				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   						110);
   				envelope.dotNet = true;
   				envelope.setOutputSoapObject(request);
   				HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL1,URLConstants.TIMEOUT);
   				androidHttpTransport.debug = true;
   				androidHttpTransport.call("http://tempuri.org/GetServerRegistrationDetails_Test", envelope);
   				String result=androidHttpTransport.responseDump;
   				Log.d("result anc = ", result);
   				XMLParser parser=new XMLParser();
   				org.w3c.dom.Document doc = parser.getDomElement(result);

   				NodeList nl = doc.getElementsByTagName("Records");
   				// The three TT date holders are declared outside the loop but allocated again for
   				// every record, so no date carries over between records.
   				String[] tt13from=null,tt14=null,tt17=null;
	String ttcode="";
	                 for (int i = 0; i < nl.getLength(); i++) 
	   				{
	   					
	   					Element e = (Element) nl.item(i);
	   					
	   					boolean flagTT13=false;
	   					try
	   					{
	   					
	   						String aa[]=parser.getValue(e, "ANC_Date").split("T");
	   						
	   						// TT_Date fills only the holder matching TT_Code "13", "14" or "17",
	   						// and the other two stay null. For example, code "14" passes null, the
	   						// date, null.
	   						ttcode=parser.getValue(e, "TT_Code");
	   						
	   						tt13from=new String[2];
	   						tt14=new String[2];
	   					
	   						tt17=new String[2];
	   						if(ttcode.equals("13"))
	   							flagTT13=true;
	   						if(flagTT13==true)
	   						{

	   							tt13from=parser.getValue(e, "TT_Date").split("T");

	   						}
	   						else if(ttcode.equals("14"))
	   						{

	   							tt14=parser.getValue(e, "TT_Date").split("T");
	   						}
	   						else if(ttcode.equals("17"))
	   						{

	   							tt17=parser.getValue(e, "TT_Date").split("T");
	   						}
	   						if(tt13from[0]==null)
	   						{
	   							tt13from[0] = null;
	   						}
	   						if(tt14==null || tt14[0]==null)
	   						{

	   							tt14[0] = null;
	   						}
	   						if(tt17[0]==null)
	   						{
	   							tt17[0] = null;
	   						}
	   						String aa1[]=parser.getValue(e, "Maternal_Death").split("T");
	   						String aa2[]=parser.getValue(e, "Abortion_date").split("T");
	   						// asha_id is shared and is written here for the visit-1 summary.
	   						asha_id=parser.getValue(e, "ASHA_ID");
	   						// _id and anc_checkup come from the local beneficiary. When none is
	   						// found, _id is "" and the visit count is 0.
	   						c=mydb.getBeneficiaryId(parser.getValue(e,"Registration_no"));
	   						int anc_visit;
	   						if(c.moveToFirst())
	   						{
	   							_id=c.getString(c.getColumnIndex("_id"));
	   							anc_visit=c.getInt(c.getColumnIndex("anc_checkup"));
	   						}
	   						else
	   						{
	   							 _id="";
	   						    anc_visit=0;
	   						}
	   						c.close();
	   						// anc_visit becomes the larger of the local count and the server's
	   						// ANC_No: local 2 and server 3 give 3, local 4 and server 3 keep 4. An
	   						// empty ANC_No counts as 0.
	   						int tempVisitNo=Integer.parseInt(parser.getValue(e,"ANC_No").equalsIgnoreCase("")?"0":parser.getValue(e,"ANC_No"));
	   						Log.d("***** visitNumber",""+ anc_visit);
	   						Log.d("***** anc_visit",""+ tempVisitNo);
	   						Log.d("***** condition",""+ (anc_visit<tempVisitNo));
	   						if(anc_visit<tempVisitNo)
	   						{
	   							anc_visit=tempVisitNo;
	   							
	   						}
	   						// A first visit also rewrites the visit-1 summary row with weight, BP
	   						// as "systolic/diastolic" (for example "120/80"), Hb, urine test and
	   						// IFA.
	   						if(tempVisitNo==1)
	   						{
	   							mydb.deleteAncVisit1(_id);
	   							mydb.insertAncVisit1(asha_id, _id, parser.getValue(e,"Weight"),parser.getValue(e,"BP_Systolic")+"/"+parser.getValue(e,"BP_Distolic"),parser.getValue(e,"Hb_gm"),parser.getValue(e,"Urine_Test"), parser.getValue(e,"IFA_Given"));
	   						}
	   						// The column name is built from the server visit number, so ANC_No "3"
	   						// gives "anc3_date", while the visit count passed is anc_visit.
	   						mydb.ServerANC(parser.getValue(e, "SNo"),parser.getValue(e, "State_Code"), parser.getValue(e, "District_Code"), parser.getValue(e, "Rural_Urban"), parser.getValue(e, "HealthBlock_Code"), 
	   								parser.getValue(e, "Taluka_Code"), "0", parser.getValue(e, "HealthFacilty_Code"),              
	   								parser.getValue(e, "HealthSubFacility_Code"), parser.getValue(e, "Village_Code"), parser.getValue(e, "Registration_no"), parser.getValue(e, "Financial_Yr"), 
	   								parser.getValue(e, "Financial_Year"), String.valueOf(anc_visit), parser.getValue(e, "ANC_Type"), aa[0],
	   								parser.getValue(e, "Pregnancy_Month"), parser.getValue(e, "Abortion_IfAny"), parser.getValue(e, "Abortion_Type"), parser.getValue(e, "Abortion_Preg_Weeks"), parser.getValue(e, "Weight"),
	   								parser.getValue(e, "BP_Systolic"), parser.getValue(e, "BP_Distolic"), parser.getValue(e, "Odema_Feet"),
	   							    parser.getValue(e, "Hb_gm"), parser.getValue(e, "Urine_Albumin"), parser.getValue(e, "Urine_Sugar"),
	   							    parser.getValue(e, "Blood_Sugar_Fasting"), parser.getValue(e, "Blood_Sugar_Post_Prandial"),
	   							    tt13from[0], tt14[0], tt17[0],
	   							    parser.getValue(e, "FA_Given"), parser.getValue(e, "IFA_Given"),
	   							    parser.getValue(e, "Abdoman_FH"), parser.getValue(e, "Abdoman_FHS"), parser.getValue(e, "Abdoman_FP"), parser.getValue(e, "Foetal_Movements"),
	   							    parser.getValue(e, "Symptoms_High_Risk"), parser.getValue(e, "Referral_Date"), parser.getValue(e, "Referral_facility"),
	   							    parser.getValue(e, "Referral_location"), parser.getValue(e, "Maternal_Death"),aa1[0], parser.getValue(e, "Death_Reason"), 
	   							    parser.getValue(e, "ANM_ID"),parser.getValue(e, "ASHA_ID"), aa2[0], parser.getValue(e, "Urine_Test"), parser.getValue(e, "BloodSugar_Test"),
	   							    parser.getValue(e, "TT_Date"), parser.getValue(e, "TT_Code"), parser.getValue(e, "PPMC"), parser.getValue(e, "Other"),
	   							    parser.getValue(e, "Mobile_ID"),
	   							    "anc"+parser.getValue(e, "ANC_No")+"_date", parser.getValue(e, "Case_no"),"");
	   							
	   							// The local ANC table is only written when the beneficiary exists
	   							// on this device. Her old rows are deleted before the first
	   							// record's insert only, so every server visit stands once.
	   							if(!_id.equals(""))
	   							{
	   								if(i==0)
	   								mydb.deleteANC(parser.getValue(e, "Registration_no"));
	   		   						
	   		   						mydb.insertANCOld(parser.getValue(e, "ASHA_ID"), _id, parser.getValue(e, "Registration_no"), parser.getValue(e, "Village_Code"), parser.getValue(e, "ANM_ID"), parser.getValue(e, "FacilityPlaceANCDone"),
	   		   								aa[0],String.valueOf(anc_visit), "", parser.getValue(e, "ANC_Type"), parser.getValue(e, "Abortion_IfAny"), parser.getValue(e, "Abortion_Type"),
	   		   								parser.getValue(e, "Induced_Indicate_Facility"), parser.getValue(e, "Abortion_date"), parser.getValue(e, "Weight"), parser.getValue(e, "BP_Distolic"), parser.getValue(e, "BP_Systolic"),
	   		   								parser.getValue(e, "Hb_gm"), parser.getValue(e, "Urine_Sugar"), parser.getValue(e, "Urine_Albumin"), parser.getValue(e, "Blood_Sugar_Fasting"), 
	   		   								parser.getValue(e, "Blood_Sugar_Post_Prandial"), tt13from[0], tt14[0], tt17[0], parser.getValue(e, "FA_Given"),parser.getValue(e, "IFA_Given"),
	   		   								parser.getValue(e, "Abdoman_FH"), parser.getValue(e, "Abdoman_FHS"), parser.getValue(e, "Abdoman_FP"), parser.getValue(e, "Foetal_Movements"),
	   		   								parser.getValue(e, "Symptoms_High_Risk"), "", parser.getValue(e, "Referral_facility"), parser.getValue(e, "Referral_location"),
	   		   								parser.getValue(e, "Maternal_Death"), parser.getValue(e, "Death_Reason"),aa1[0], parser.getValue(e, "InjectionIron"),
	   		   								parser.getValue(e, "IronSucroseDose1_Date"), parser.getValue(e, "IronSucroseDose2_Date"),
	   		   								parser.getValue(e, "IronSucroseDose3_Date"), parser.getValue(e, "IronSucroseDose4_Date"),
	   		   								parser.getValue(e, "IronSucroseDose5_Date"), parser.getValue(e, "TransfusionDate"),
	   		   								parser.getValue(e, "HepatitisResult"), parser.getValue(e, "HepatitisScreening"));
	   							}
	   							
	   					}catch(Exception e1){
	   						e1.printStackTrace();
	   					}
	   					 runOnUiThread(new Runnable() {
	   	   	                 @Override
	   	   	                 public void run() {
	   	   	                    
	   	   	                	progressBar.setProgress(villageCount);

	   	   	                 }
	   	   	             });
	   					
	   				}
	   				
	   			}catch(Exception e1){
	   				e1.printStackTrace();
	   				messageANC="Exception";
	   			}

	   	
	   		return null;
	   	}
   		@Override
   		protected void onPostExecute(Void result) 
   		{
   			// Continues to Delivery only on success; on failure it alerts and clears the flag.
   			if (progressDialog.isShowing()) {
   				progressDialog.dismiss();
   				if (messageANC == null) {
   					new Delivery().execute();
   				} else {
   					showAlert(getResources().getString(R.string.lb_ma_more1));
   					messageANC = null;
   				}
   				
   			}

   			
   		}
   	
   	
   	}// async anc close



    /**
     * Runs two downloads in one task, mode 3 registrations and mode 4 medical details, and then
     * starts ANC.
     */
    class PregReg extends AsyncTask<Void, Void, Void> {

        /** The progress dialog. */
        ProgressDialog progressDialog = ProgressDialog.show(BeneficiarySync.this, "", "");

        /** The village count. */
        int villageCount = 0;

        /** The total count. */
        int totalCount = 0;

        /** The progress bar. */
        ProgressBar progressBar;

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#onPreExecute()
         */
        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            TextView mTitle = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textViewCompletedCount = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("3 / 12");
            // The bar's maximum is the local pregnant-woman registration count.
            totalCount = mydb.getAllPWRegCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(villageCount);
            mTitle.setText(getResources().getString(R.string.lb_ma_lprd));
            progressDialog.show();
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @Override
        protected Void doInBackground(Void... params) {
            // First download. Its failure sets messagePregReg, but the second download below still
            // runs.
            try{
                String SOAP_ACTION = "http://tempuri.org/GetServerRegistrationDetails_Test";
                String METHOD_NAME = "GetServerRegistrationDetails_Test";
                String NAMESPACE = "http://tempuri.org/";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", anm_id);
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", district_code);
                request.addProperty("Rural_Urban", "R");
                request.addProperty("HealthBlock_Code", healthblock_code);
                request.addProperty("Taluka_Code", taluka_code);


                request.addProperty("HealthFacility_Code","0");
                request.addProperty("HealthSubFacility_Code", "0");

                request.addProperty("Village_Code", "0");
                request.addProperty("Mode", "3");

                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no",rchIdString);
                request.addProperty("SourceID", "1");


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL1, org.norvotro.anmol.eanmapp.URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;

                //this is the actual part that will call the webservice
                androidHttpTransport.call(SOAP_ACTION, envelope);

                String result = androidHttpTransport.responseDump;
                Log.d("result preg reg = ", result);

                XMLParser parser = new XMLParser();

                NodeList nl = parser.getDomElement(result).getElementsByTagName("Records");
                try {
                    for (int i = 0; i < nl.getLength(); i++) {
                        Element e = (Element) nl.item(i);
                        // getEcId gives case_no and the eligible-couple row id. _id is that id
                        // followed by the server Case_no, so id "17" with Case_no "2" gives "172".
                        // With no local row the fields keep earlier values.
                        c = mydb.getEcId(parser.getValue(e,
                                "Registration_no"));
                        if (c.moveToFirst()) {
                            case_no = c.getString(c
                                    .getColumnIndex("case_no"));
                            ec_id = c.getString(c
                                    .getColumnIndex("id"));
                            _id = ec_id + parser.getValue(e,
                                    "Case_no");
                        }
                        c.close();

                        // Records carrying one fixed registration date string are skipped
                        // entirely.
                        if(!parser.getValue(
                                e, "Registration_Date").equalsIgnoreCase("1990-01-01T00:00:00+05:30")){
                            String regDateString = parser.getValue(
                                    e, "Registration_Date");
                            String servicesArr[] = regDateString.split("T");

                            String birthdate = parser.getValue(
                                    e, "Birth_Date");
                            String birthdateArr[] = birthdate.split("T");
                            // The delete flag is collected for MaternalDeathcases.
                            if(parser.getValue(
                                    e, "Delete_Mother").equalsIgnoreCase("1")){
                                deleted_PWBeneficiaryList.add(parser.getValue(
                                        e, "Registration_no"));
                            }

                            mydb.ServerUpdatePregReg(
                                    parser.getValue(
                                            e, "Register_srno"),
                                    parser.getValue(
                                            e, "State_Code"),
                                    parser.getValue(
                                            e, "District_Code"),
                                    parser.getValue(
                                            e, "Rural_Urban"),
                                    parser.getValue(
                                            e, "HealthBlock_Code"),
                                    parser.getValue(
                                            e, "Taluka_Code"),
                                    "0",
                                    parser.getValue(
                                            e, "HealthFacility_Code"),
                                    parser.getValue(
                                            e, "HealthSubFacility_Code"),
                                    parser.getValue(
                                            e, "Village_Code"),
                                    parser.getValue(
                                            e, "Registration_no"),
                                    parser.getValue(
                                            e, "Financial_Yr"),
                                    parser.getValue(
                                            e, "Financial_Year"),
                                    parser.getValue(
                                            e, "Name_PW"),
                                    parser.getValue(
                                            e, "Name_H"),
                                    parser.getValue(
                                            e, "Address"),
                                    servicesArr[0],
                                    parser.getValue(
                                            e, "Mobile_No"),
                                    parser.getValue(
                                            e, "Mobile_Relates_To"),
                                    parser.getValue(
                                            e, "Religion_Code"),
                                    parser.getValue(
                                            e, "Caste"),
                                    parser.getValue(
                                            e, "BPL_APL"),
                                    birthdateArr[0],
                                    parser.getValue(
                                            e, "Age"),
                                    parser.getValue(
                                            e, "ANM_ID"),
                                    parser.getValue(
                                            e, "ASHA_ID"),
                                    parser.getValue(
                                            e, "JSY_Beneficiary"),
                                    parser.getValue(
                                            e, "Mobile_ID"),
                                    _id,ec_id,
                                    parser.getValue(
                                            e, "Case_no"),
                                    parser.getValue(
                                            e, "Delete_Mother"));
                            // deletePregReg1 by Register_srno runs before insertPregReg1 stores
                            // the downloaded registration with the computed _id.
                            mydb.deletePregReg1(parser.getValue(
                                    e, "Register_srno"));
                            mydb.insertPregReg1(parser.getValue(
                                    e, "ASHA_ID"), _id,
                                    parser.getValue(
                                            e, "Registration_no"),
                                    servicesArr[0],
                                    parser.getValue(
                                            e, "Register_srno"),
                                    parser.getValue(
                                            e, "Name_PW"),
                                    parser.getValue(
                                            e, "Age"),
                                    birthdateArr[0],
                                    parser.getValue(
                                            e, "Address"),
                                    parser.getValue(e, "Name_H"),
                                    parser.getValue(
                                            e, "Religion_Code"),
                                    parser.getValue(e, "Caste"),
                                    parser.getValue(
                                            e, "Mobile_Relates_To"),
                                    parser.getValue(e, "Mobile_No"),
                                    parser.getValue(e, "ANM_ID"),
                                    parser.getValue(
                                            e, "Village_Code"),
                                    parser.getValue(e, "BPL_APL"));
                        }
                    }
                } catch (Exception e1) {
                    // Inner catch: a failure while reading records sets the same flag as a failed
                    // call would.
                    e1.printStackTrace();
                    messagePregReg = "Exception";
                }

            }catch (Exception e){
                e.printStackTrace();
                messagePregReg = "Exception";
            }

            // Second download in the same task, run even when the first one failed.
            try{
                String SOAP_ACTION = "http://tempuri.org/GetServerRegistrationDetails_Test";
                String METHOD_NAME = "GetServerRegistrationDetails_Test";
                String NAMESPACE = "http://tempuri.org/";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", anm_id);
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", district_code);
                request.addProperty("Rural_Urban", "R");
                request.addProperty("HealthBlock_Code", healthblock_code);
                request.addProperty("Taluka_Code", taluka_code);


                request.addProperty("HealthFacility_Code","0");
                request.addProperty("HealthSubFacility_Code", "0");

                request.addProperty("Village_Code", "0");
                request.addProperty("Mode", "4");

                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", rchIdString);
                request.addProperty("SourceID", "1");


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL1, URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;

                //this is the actual part that will call the webservice
                androidHttpTransport.call(SOAP_ACTION, envelope);

                String result1 = androidHttpTransport.responseDump;
                Log.d("result preg reg2 = ", result1);

                XMLParser parser = new XMLParser();

                NodeList nl = parser.getDomElement(result1).getElementsByTagName("Records");

                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element) nl.item(i);
                    // LMP, EDD, HIV and VDRL dates keep their date part for NewServerMedical.
                    // insertPregReg2 receives the raw VDRL and HIV dates.
                    String date = parser.getValue(
                            e, "LMP_Date");
                    String[] dateArray=date.split("T");

                    String date_12 = parser.getValue(
                            e, "EDD_Date");
                    String[] date_12Array=date_12.split("T");

                    String hiv_testdate = parser.getValue(
                            e, "HIV_Date");
                    String[] hiv_testdateArray=hiv_testdate.split("T");

                    String vdrl_testdate = parser.getValue(
                            e, "VDRL_Date");
                    String[] vdrl_testdateArray=vdrl_testdate.split("T");

                    mydb.NewServerMedical(
                            parser.getValue(
                                    e, "SNo"),
                            parser.getValue(
                                    e, "State_Code"),
                            parser.getValue(
                                    e, "District_Code"),
                            parser.getValue(
                                    e, "Rural_Urban"),
                            parser.getValue(
                                    e, "HealthBlock_Code"),
                            parser.getValue(
                                    e, "Taluka_Code"),
                            "0",
                            parser.getValue(
                                    e, "HealthFacilty_Code"),
                            parser.getValue(
                                    e, "HealthSubFacility_Code"),
                            parser.getValue(
                                    e, "Village_Code"),
                            parser.getValue(
                                    e, "Registration_no"),
                            parser.getValue(
                                    e, "Financial_Yr"),
                            parser.getValue(
                                    e, "Financial_Year"),
                            dateArray[0],
                            parser.getValue(
                                    e, "Reg_12Weeks"),
                            date_12Array[0],
                            parser.getValue(
                                    e, "Blood_Group"),
                            parser.getValue(
                                    e, "Past_Illness"),
                            parser.getValue(
                                    e, "OtherPast_Illness"),
                            parser.getValue(
                                    e, "No_Of_Pregnancy"),
                            parser.getValue(
                                    e, "Last_Preg_Complication"),
                            parser.getValue(
                                    e, "Other_Last_Complication"),
                            parser.getValue(
                                    e, "Outcome_Last_Preg"),
                            parser.getValue(
                                    e, "L2L_Preg_Complication"),
                            parser.getValue(
                                    e, "Outcome_L2L_Preg"),
                            parser.getValue(
                                    e, "Expected_delivery_place"),
                            parser.getValue(
                                    e, "Place_name"),
                            vdrl_testdateArray[0],
                            parser.getValue(
                                    e, "VDRL_Date"),
                            parser.getValue(
                                    e, "VDRL_Result"),
                            parser.getValue(
                                    e, "HIV_Test"),
                            hiv_testdateArray[0],
                            parser.getValue(
                                    e, "ANM_ID"),
                            parser.getValue(
                                    e, "ASHA_ID"),
                            parser.getValue(
                                    e, "HIV_Result"),
                            parser.getValue(
                                    e, "Mobile_ID"),
                            parser.getValue(
                                    e, "BloodGroup_Test"),
                            parser.getValue(
                                    e, "Case_no"), "", "");

                    // This loop has no per-record try, so one bad record ends the medical download
                    // and sets messageMedical.
                    mydb.insertPregReg2(
                            parser.getValue(
                                    e, "Registration_no"),
                            dateArray[0],
                            parser.getValue(
                                    e, "Reg_12Weeks"),
                            date_12Array[0],
                            parser.getValue(
                                    e, "Past_Illness"),
                            parser.getValue(
                                    e, "OtherPast_Illness"),
                            parser.getValue(
                                    e, "Blood_Group"),
                            parser.getValue(
                                    e, "No_Of_Pregnancy"),
                            parser.getValue(
                                    e, "Last_Preg_Complication"),
                            parser.getValue(
                                    e, "Outcome_Last_Preg"),
                            parser.getValue(
                                    e, "Other_Last_Complication"),
                            parser.getValue(
                                    e, "L2L_Preg_Complication"),
                            parser.getValue(
                                    e, "Other_L2L_Complication"),
                            parser.getValue(
                                    e, "Outcome_L2L_Preg"),
                            parser.getValue(
                                    e, "Expected_delivery_place"),
                            parser.getValue(
                                    e, "VDRL_Date"),
                            parser.getValue(
                                    e, "VDRL_Result"),
                            parser.getValue(
                                    e, "HIV_Date"),
                            parser.getValue(
                                    e, "HIV_Result"),
                            parser.getValue(
                                    e, "ANM_ID"),
                            parser.getValue(
                                    e, "Village_Code"));

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            progressBar.setProgress(villageCount);

                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
                messageMedical = "Exception";
            }


            return null;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                // Alerts only when both downloads failed. A single failure still continues to ANC,
                // and neither flag is cleared in that case.
                if(messageMedical!=null && messagePregReg!=null) {
                    showAlert(getResources().getString(R.string.lb_ma_more1));
                    messageMedical = null;
                    messagePregReg = null;
                } else {
                    new ANC().execute();
                }
            }
        }
    }


           /* EC Registration Download */

    class ECReg extends AsyncTask<Void, Void, Void> {

        /**
         * The dialog is created in the constructor, so it appears as soon as the task object
         * exists.
         */
        ProgressDialog dl;
        int villageCount = 0;
        ProgressBar progressBar;
        int totalCount = 0;

        public ECReg() {
            dl = ProgressDialog.show(BeneficiarySync.this, "", "");
        }

        /**
         * Posted after each record to update the bar from the UI thread.
         */
        final Runnable runn = new Runnable() {

            public void run() {
                progressBar.setProgress(villageCount);

            }

        };

        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView lb_1 = (TextView) dl.findViewById(R.id.pro_textView1);
            TextView lb_2 = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl
                    .findViewById(R.id.progressBar1);
            textView_service_count = (TextView) dl
                    .findViewById(R.id.textView_service_count);
            textView_service_count.setText("1 / 12");
            // The bar's maximum is the local eligible-couple registration count.
            totalCount = mydb.getAllECRegCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            lb_1.setText(getResources().getString(R.string.lb_ma_lecd));

            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String namespace = "http://tempuri.org/";
            String methodName = "GetServerRegistrationDetails_Test";
            try {
                // Same request parameters as the other downloads, with Mode set to "1".
                SoapObject Sobject = new SoapObject(namespace, methodName);
                Sobject.addProperty("id", webserviceId);
                Sobject.addProperty("pwd", webservicePwd);
                Sobject.addProperty("ANM_ID", anm_id);
                Sobject.addProperty("State_Code", state_code);
                Sobject.addProperty("District_Code", district_code);
                Sobject.addProperty("Rural_Urban", "R");
                Sobject.addProperty("HealthBlock_Code", healthblock_code);
                Sobject.addProperty("Taluka_Code", taluka_code);
                Sobject.addProperty("HealthFacility_Code", "0");
                Sobject.addProperty("HealthSubFacility_Code", "0");
                Sobject.addProperty("Village_Code", "0");
                Sobject.addProperty("Mode", "1");
                Sobject.addProperty("Financial_Year", "0");
                Sobject.addProperty("Registration_no", rchIdString);
                Sobject.addProperty("SourceID", "1");

                // keep the web service password out of the log
                String requestText = Sobject.toString();
                if (webservicePwd != null && !webservicePwd.isEmpty()) {
                    requestText = requestText.replace(webservicePwd, "****");
                }
                Log.e(TAG, "Request: ec reg \n"
                        + Utilities.getAPIParams(URL1 + "/" + requestText));

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                        110);
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(Sobject);

                HttpTransportSE httpTransport = new HttpTransportSE(null,
                        URL1, URLConstants.TIMEOUT);
                httpTransport.debug = true;

                httpTransport.call(
                        "http://tempuri.org/GetServerRegistrationDetails_Test",
                        soapEnvelope);

                resultString = httpTransport.responseDump;

                XMLParser parser = new XMLParser();
                // One Records element per eligible-couple registration.
                NodeList nl = parser.getDomElement(resultString)
                        .getElementsByTagName("Records");

                for (int i = 0; i < nl.getLength(); i++) {
                    String RchIdDate;
                    Element e = (Element) nl.item(i);
                    // A blank or missing husband age is sent as "0".
                    if ((parser.getValue(e, "Hus_current_age") != null)
                            && !(parser.getValue(e, "Hus_current_age")
                            .equalsIgnoreCase(""))) {
                        RchIdDate = parser.getValue(e, "Hus_current_age");
                    } else {
                        RchIdDate = "0";
                    }
                    // Only the date part before "T" of Date_regis is stored.
                    String date_reg = parser.getValue(e, "Date_regis");
                    String dateregarr[] = date_reg.split("T");
                    parser.getValue(e, "ReRegDone");
                    String cas_no;
                    try {
                        // getCaseNoFromEcs returning "0" means the full row is written with
                        // ServerUpdateECreg. Otherwise only the case number fields are updated,
                        // and only when the server's Case_no is not lower than the local one.
                        cas_no = mydb.getCaseNoFromEcs(parser.getValue(e,
                                "Registration_no"));
                        if (cas_no.equalsIgnoreCase("0")) {
                            // The mobile id passed is the app version, state code, anm id and
                            // 1-based record index joined together, so the first record ends in
                            // "1".
                            mydb.ServerUpdateECreg(
                                    parser.getValue(e, "State_Code"),
                                    parser.getValue(e, "District_Code"),
                                    parser.getValue(e, "Rural_Urban"),
                                    parser.getValue(e, "HealthBlock_Code"),
                                    parser.getValue(e, "Taluka_Code"), "0",
                                    parser.getValue(e, "HealthFacilty_Code"),
                                    parser.getValue(e, "HealthSubFacility_Code"),
                                    parser.getValue(e, "Village_Code"),
                                    parser.getValue(e, "Registration_no"),
                                    parser.getValue(e, "Financial_Yr"),
                                    parser.getValue(e, "Financial_Year"),
                                    parser.getValue(e, "Register_srno"),
                                    parser.getValue(e, "Name_wife"),
                                    parser.getValue(e, "Name_husband"),
                                    parser.getValue(e, "Whose_mobile"),
                                    parser.getValue(e, "Mobile_no"),
                                    parser.getValue(e, "Wife_current_age"),
                                    parser.getValue(e, "Wife_marry_age"),
                                    RchIdDate,
                                    parser.getValue(e, "Hus_marry_age"),
                                    parser.getValue(e, "Address"),
                                    parser.getValue(e, "Religion_Code"),
                                    parser.getValue(e, "Caste"),
                                    parser.getValue(e, "Male_child_born"),
                                    parser.getValue(e, "Female_child_born"),
                                    parser.getValue(e, "Male_child_live"),
                                    parser.getValue(e, "Female_child_live"),
                                    parser.getValue(e, "Young_child_gender"),
                                    parser.getValue(e, "Young_child_age_month"),
                                    parser.getValue(e, "Young_child_age_year"),
                                    parser.getValue(e, "Infertility_status"),
                                    parser.getValue(e, "Infertility_refer"),
                                    parser.getValue(e, "Pregnant"),
                                    parser.getValue(e, "Pregnant_test"),
                                    parser.getValue(e, "ANM_ID"),
                                    parser.getValue(e, "ASHA_ID"),
                                    parser.getValue(e, "Aadhar_No"),
                                    parser.getValue(e, "BPL_APL"),
                                    parser.getValue(e, "HusbandAadhaar_no"),
                                    dateregarr[0],
                                    AllConstants
                                            .getAppVersionForMobileId(BeneficiarySync.this)
                                            + state_code + anm_id
                                            + String.valueOf(i + 1), parser
                                    .getValue(e, "Case_no"), parser
                                    .getValue(e, "Delete_Mother"));

                        } else {

                            // Both case numbers are trimmed and parsed: local "2" with server "3"
                            // updates, while server "1" leaves the row alone. A non-numeric value
                            // throws and skips only this record.
                            int mysql_case_no = Integer.parseInt(cas_no.trim());
                            int case_no = Integer.parseInt(parser.getValue(e,
                                    "Case_no").trim());
                            if (case_no >= mysql_case_no) {
                                mydb.updateCaseNoEcs(
                                        parser.getValue(e, "Registration_no"),
                                        parser.getValue(e, "Case_no"),
                                        parser.getValue(e, "Pregnant"),
                                        dateregarr[0],
                                        parser.getValue(e, "Delete_Mother"));
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    runOnUiThread(runn);
                }
            } catch (Exception e) {
                e.printStackTrace();
                messageEC = "Exception";

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                if (messageEC == null) {
                    // updateDownloadStatusPendWeb is called for this rch id before ECTracking
                    // starts. A failed download skips both and alerts instead.
                    mydb.updateDownloadStatusPendWeb(rchIdString);
                    new ECTracking().execute();

                } else {
                    showAlert(getResources().getString(R.string.lb_ma_more1));
                    messageEC = null;
                }

            }
        }

    }

            /* EC Tracking Download */

    class ECTracking extends AsyncTask<Void, Void, Void> {

        /**
         * Downloads eligible-couple tracking visits (mode 2), writes each to ServerECTracking,
         * rebuilds the local tracking rows, and then starts PregReg.
         */
        ProgressDialog dl;
        int villageCount = 0;
        ProgressBar progressBar;
        int totalCount = 0;

        public ECTracking() {
            dl = ProgressDialog.show(BeneficiarySync.this, "", "");
        }

        final Runnable runn = new Runnable() {

            public void run() {
                progressBar.setProgress(villageCount);

            }

        };

        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView lb_1 = (TextView) dl.findViewById(R.id.pro_textView1);
            TextView lb_2 = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl
                    .findViewById(R.id.progressBar1);
            textView_service_count = (TextView) dl
                    .findViewById(R.id.textView_service_count);
            textView_service_count.setText("2 / 12");
            // The bar's maximum is the local tracking count.
            totalCount = mydb.getAllECTrackingCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            lb_1.setText(getResources().getString(R.string.lb_ma_lectd));

            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String namespace = "http://tempuri.org/";
            String methodName = "GetServerRegistrationDetails_Test";
            try {
                SoapObject Sobject = new SoapObject(namespace, methodName);
                Sobject.addProperty("id", webserviceId);
                Sobject.addProperty("pwd", webservicePwd);
                Sobject.addProperty("ANM_ID", anm_id);
                Sobject.addProperty("State_Code", state_code);
                Sobject.addProperty("District_Code", district_code);
                Sobject.addProperty("Rural_Urban", "R");
                Sobject.addProperty("HealthBlock_Code", healthblock_code);
                Sobject.addProperty("Taluka_Code", taluka_code);
                Sobject.addProperty("HealthFacility_Code", "0");
                Sobject.addProperty("HealthSubFacility_Code", "0");
                Sobject.addProperty("Village_Code", "0");
                Sobject.addProperty("Mode", "2");
                Sobject.addProperty("Financial_Year", "0");
                Sobject.addProperty("Registration_no", rchIdString);
                Sobject.addProperty("SourceID", "1");

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                        110);
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(Sobject);

                HttpTransportSE httpTransport = new HttpTransportSE(null,
                        URL1, URLConstants.TIMEOUT);
                httpTransport.debug = true;

                httpTransport.call(
                        "http://tempuri.org/GetServerRegistrationDetails_Test",
                        soapEnvelope);

                String responseDump = httpTransport.responseDump;

                Log.d("result ec tracking = ", responseDump);

                XMLParser parser = new XMLParser();
                NodeList nl = parser.getDomElement(responseDump)
                        .getElementsByTagName("Records");

                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element) nl.item(i);
                    // Only the date part before "T" of VisitDate is kept.
                    String date[] = parser.getValue(e, "VisitDate").split("T");
                    String pregnant = parser.getValue(e, "Pregnant");
                    String ec_no = null,rs_status=null;
                    try {
                        // ec_no, the row id and the status come from the local eligible-couple
                        // row. With no row, ec_no and rs_status stay null and pregnant keeps the
                        // server value.
                        c = mydb.getEcId(parser.getValue(e,
                                "Registration_no"));
                        if (c.moveToFirst()) {
                            ec_no = c.getString(c
                                    .getColumnIndex("ec_no"));
                            rs_status = c.getString(c
                                    .getColumnIndex("id"));
                            // the locally stored status replaces the server's one
                            pregnant = c.getString(c
                                    .getColumnIndex("pregnant"));

                        }
                        c.close();
                        // The branches differ only in the status passed to ServerECTracking: "S"
                        // passes the local one, and otherwise the server's Pregnant is passed.
                        // InsertEcsTrackingOld always gets the server's Pregnant.
                        if (pregnant.equalsIgnoreCase("S")) {
                            mydb.ServerECTracking(
                                    parser.getValue(e, "State_Code"),
                                    parser.getValue(e, "District_Code"),
                                    parser.getValue(e, "Rural_Urban"),
                                    parser.getValue(e, "HealthBlock_Code"),
                                    parser.getValue(e, "Taluka_Code"), "0",
                                    parser.getValue(e, "HealthFacilty_Code"),
                                    parser.getValue(e, "HealthSubFacility_Code"),
                                    parser.getValue(e, "Village_Code"),
                                    parser.getValue(e, "Registration_no"),
                                    parser.getValue(e, "Financial_Yr"),
                                    parser.getValue(e, "Financial_Year"),
                                    date[0],
                                    parser.getValue(e, "Visit_No"),
                                    parser.getValue(e, "Method"),
                                    parser.getValue(e, "Other"),
                                    pregnant,
                                    parser.getValue(e, "Mobile_ID"),
                                    parser.getValue(e, "Case_no"),
                                    parser.getValue(e, "Pregnant_test"),
                                    parser.getValue(e, "SourceID"),
                                    parser.getValue(e, "Date_regis"),
                                    parser.getValue(e, "Name_wife"),
                                    parser.getValue(e, "Wife_current_Age"),
                                    parser.getValue(e, "Sterilization"),
                                    parser.getValue(e, "Ecstatus"));
                            // Her old rows are deleted before the first record's insert only,
                            // so every server visit stands once.
                            if (i == 0) mydb.deleteEcsTracking(parser.getValue(e,
                                    "Registration_no"));
                            mydb.InsertEcsTrackingOld(ec_no,
                                    parser.getValue(e, "Registration_no"),
                                    parser.getValue(e, "Case_no"),
                                    rs_status, date[0],
                                    parser.getValue(e, "Pregnant"),
                                    parser.getValue(e, "Pregnant_test"),
                                    parser.getValue(e, "Method"),
                                    parser.getValue(e, "Other"),
                                    parser.getValue(e, "Visit_No"),
                                    parser.getValue(e, "ASHA_ID"),
                                    parser.getValue(e, "ANM_ID"),
                                    parser.getValue(e, "Village_Code"),
                                    parser.getValue(e, "Pregnant_test"));

                        } else {
                            mydb.ServerECTracking(
                                    parser.getValue(e, "State_Code"),
                                    parser.getValue(e, "District_Code"),
                                    parser.getValue(e, "Rural_Urban"),
                                    parser.getValue(e, "HealthBlock_Code"),
                                    parser.getValue(e, "Taluka_Code"), "0",
                                    parser.getValue(e, "HealthFacilty_Code"),
                                    parser.getValue(e, "HealthSubFacility_Code"),
                                    parser.getValue(e, "Village_Code"),
                                    parser.getValue(e, "Registration_no"),
                                    parser.getValue(e, "Financial_Yr"),
                                    parser.getValue(e, "Financial_Year"),
                                    date[0],
                                    parser.getValue(e, "Visit_No"),
                                    parser.getValue(e, "Method"),
                                    parser.getValue(e, "Other"),
                                    parser.getValue(e, "Pregnant"),
                                    parser.getValue(e, "Mobile_ID"),
                                    parser.getValue(e, "Case_no"),
                                    parser.getValue(e, "Pregnant_test"),
                                    parser.getValue(e, "SourceID"),
                                    parser.getValue(e, "Date_regis"),
                                    parser.getValue(e, "Name_wife"),
                                    parser.getValue(e, "Wife_current_Age"),
                                    parser.getValue(e, "Sterilization"),
                                    parser.getValue(e, "Ecstatus"));
                            if (i == 0) mydb.deleteEcsTracking(parser.getValue(e,
                                    "Registration_no"));
                            mydb.InsertEcsTrackingOld(ec_no,
                                    parser.getValue(e, "Registration_no"),
                                    parser.getValue(e, "Case_no"),
                                    rs_status, date[0],
                                    parser.getValue(e, "Pregnant"),
                                    parser.getValue(e, "Pregnant_test"),
                                    parser.getValue(e, "Method"),
                                    parser.getValue(e, "Other"),
                                    parser.getValue(e, "Visit_No"),
                                    parser.getValue(e, "ASHA_ID"),
                                    parser.getValue(e, "ANM_ID"),
                                    parser.getValue(e, "Village_Code"),
                                    parser.getValue(e, "Pregnant_test"));
                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    runOnUiThread(runn);
                }
            } catch (Exception e) {
                e.printStackTrace();
                messageECTracking = "Exception";

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (dl.isShowing()) {
                dl.dismiss();
                // Continues to PregReg only on success; on failure it alerts and clears the flag.
                if (messageECTracking == null) {
                    new PregReg().execute();

                } else {
                    showAlert(getResources().getString(R.string.lb_ma_more1));
                    messageECTracking = null;
                }
            }
        }

    }

    /**
     * List adapter that fills each sync row with its serial number, service label, status and delete control,
     * and wires the row's click handlers.
     */
    public class BeneficiarySyncAdapter extends SimpleCursorAdapter {

        /**
         * layout and inflater are set by the five-argument constructor, the one this activity
         * uses, and newView inflates rows from them.
         */
        private int layout;
        private LayoutInflater inflater = null;
        Context context;
        /**
         * The last computed service name. Each bind overwrites it, so the delete handlers copy it
         * into rowServiceName.
         */
        String serviceName = "";

        /**
         * Used by onCreate and fetchOrRefreshData with the row layout and the _id and url columns.
         */
        public BeneficiarySyncAdapter(Context context, int layout, Cursor c,
                                      String[] from, int[] to) {
            super(context, layout, c, from, to);
            this.context = context;
            this.layout = layout;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Inflates a row, shows its main section and fills it at once. bindView fills it again
         * when the row is reused.
         */
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            final View view = inflater.inflate(layout, parent, false);

            // getCursor is the adapter's cursor, and it is filled at the framework cursor's
            // current position.
            Cursor cursor1 = getCursor();
            int cursorPosition = cursor.getPosition();

            LinearLayout firsrLayout = (LinearLayout) view
                    .findViewById(R.id.layoutFirst);
            LinearLayout linearLayout = (LinearLayout) view
                    .findViewById(R.id.linearLayoutMain);

            firsrLayout.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);

            // The position extra chooses the pregnant-woman or the child row filler, the same way
            // onCreate does.
            if (getIntent().getStringExtra("position").toString()
                    .equals("0")) {
                setDataOnAdapterPW(cursor1, cursorPosition, view);
            } else if (getIntent().getStringExtra("position").toString()
                    .equals("1")) {
                setDataOnAdapterChild(cursor1, cursorPosition, view);
            }

            return view;
        }

        /**
         * Refills a recycled row for the cursor's current position using the same filler.
         */
        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            int cursorPosition = cursor.getPosition();

            if (getIntent().getStringExtra("position").toString()
                    .equals("0")) {
                setDataOnAdapterPW(cursor, cursorPosition, view);
            } else if (getIntent().getStringExtra("position").toString()
                    .equals("1")) {
                setDataOnAdapterChild(cursor, cursorPosition, view);
            }

        }

		/**
		 * Following method is used to set data on adapter.
		 **/
		private void setDataOnAdapterPW(final Cursor cursor, final int position,
				final View view) {
			final Cursor c = cursor; // the row's own cursor: the download tasks reuse the field c
			final TextView txt_srno = (TextView) view
					.findViewById(R.id.titleForSrNo);
			final TextView txt_ws = (TextView) view
					.findViewById(R.id.titleForWebService);
			final TextView txt_status = (TextView) view
					.findViewById(R.id.titleForStatus);
			final ImageView imgview_delete = (ImageView) view
					.findViewById(R.id.titleForDelete);
			// The serial number is the 1-based cursor position.
			txt_srno.setText((position + 1) + "");

			// The display name is built from url: underscores become spaces, then "new", "SetXml"
			// and the known compounds are replaced. For example, "SetXmlMother_delivery_new" gives
			// "Mother delivery ".
			serviceName = cursor.getString(cursor.getColumnIndex("url")).toString()
					.replace("_", " ");
			serviceName = serviceName.replace("new", "");
			serviceName = serviceName.replace("SetXml", "");
			serviceName = serviceName.replace("_Entry", "");
			serviceName = serviceName.replace("EligibleCouple", "Eligible Couple");
			serviceName = serviceName.replace("PWDirectData","PW Direct Data\n");

			// -->Code for displaying proper service name starts
			String[] servicename1 = serviceName.split(" ");
			// Capitalises each word. split drops the trailing empty string, and substring(0, 1)
			// needs every word to have at least one character. "Mother delivery " becomes "Mother
			// Delivery ".
			StringBuilder sb_serviceName = new StringBuilder();
			for (String arr : servicename1) {
				arr = arr.substring(0, 1).toUpperCase() + arr.substring(1);
				sb_serviceName.append(arr + " ");
			}
			String displayName = sb_serviceName.toString();

			// Known names map to localised labels, compared without regard to case. Any other name
			// is shown as it was built.
			if (displayName.trim().equalsIgnoreCase("Eligible Couple")) {
				txt_ws.setText(R.string.lb_dar_ec);
			} else if (displayName.trim().equalsIgnoreCase(
					"Eligible Couple Tracking")) {
				txt_ws.setText(R.string.ecstracking);
			} else if (displayName.trim().equalsIgnoreCase(
					"Mother Registration")) {
				txt_ws.setText(R.string.mother_registration);
			}else if (displayName.trim().equalsIgnoreCase(
					"Mother Medical")) {
				txt_ws.setText(R.string.lb_update_mm);
			}

			else if (displayName.trim().equalsIgnoreCase("Mother ANC")) {
				txt_ws.setText(R.string.mother_anc);
			} else if (displayName.trim().equalsIgnoreCase("Mother Pnc")) {
				txt_ws.setText(R.string.lb_ect_mpc);

			} else if (displayName.trim().equalsIgnoreCase("Mother Delivery")) {
				txt_ws.setText(R.string.mother_delivery);
			} else if (displayName.trim().equalsIgnoreCase("Mother Infant")) {
				txt_ws.setText(R.string.mother_infant);
			} else if (displayName.trim().equalsIgnoreCase("Children Pnc")) {
				txt_ws.setText(R.string.child_pnc);
			} else if (displayName.trim().equalsIgnoreCase("Child Registration")) {
				txt_ws.setText(R.string.InfantTracking);
			} else if (displayName.trim()
					.equalsIgnoreCase("Children Tracking")) {
				txt_ws.setText(R.string.lb_child_tracking);
			} else if (displayName.trim()
					.equalsIgnoreCase("SetSamagradetails")) {
				txt_ws.setText(R.string.samagra);
			}else {
				txt_ws.setText(displayName);
			}

			// Overrides the label for the direct-entry service: "SetXmlPWDirectData_Entry" becomes
			// "PW Direct Data\n Entry ", which matches once the newline is removed.
			if (displayName.replace("\n","").trim().equalsIgnoreCase("PW Direct Data Entry"))
				txt_ws.setText(R.string.mother_registration);
			// <-------- code ends here...

			txt_status.setTag(c.getString(c.getColumnIndex("message")));
			// Both the label and the status carry the row's message as a tag, so tapping either
			// one can show the decoded error.
			txt_ws.setTag(c.getString(c.getColumnIndex("message")));

			// Status: sent "0" with a non-blank message is failed (red) and with none is pending
			// (yellow). sent "1" with a non-blank message is failed, otherwise synced, or
			// downloaded when download_status is "1". Any other value is pending.
			if (c.getString(c.getColumnIndex("sent")).equals("0")) {
				if (c.getString(c.getColumnIndex("message")) != null) {
					if (c.getString(c.getColumnIndex("message"))
							.trim().length() > 0) {
						txt_status.setText(R.string.failed);

						// The delete icon shows only on the last row of the cursor, for example
						// row 3 of 3, and is hidden on earlier failed or pending rows.
						if (cursor.getCount() == (position + 1)) {
							imgview_delete.setVisibility(View.VISIBLE);
						} else
							imgview_delete.setVisibility(View.GONE);

						// A failed row sets the retry state and adds its capitalised name to
						// failedService.
						retryButtonVisibleOrNot = true;
						failedService.add(sb_serviceName.toString());
						txt_status
								.setBackgroundColor(context.getResources()
										.getColor(R.color.clrRed));
					} else {
						txt_status.setText(R.string.lb_home_pending);
						// A pending row blocks the download chain for as long as it stays pending.
						isPAnyRecrdPending = true;
						if (cursor.getCount() == (position + 1)) {
							imgview_delete.setVisibility(View.VISIBLE);
						} else {
							imgview_delete.setVisibility(View.GONE);
						}
						retryButtonVisibleOrNot = false;
						txt_status.setBackgroundColor(context.getResources()
								.getColor(R.color.clrYellow));
					}
				} else {
					txt_status.setText(R.string.lb_home_pending);
					isPAnyRecrdPending = true;
					if (cursor.getCount() == (position + 1)) {
						imgview_delete.setVisibility(View.VISIBLE);
					} else {
						imgview_delete.setVisibility(View.GONE);
					}
					retryButtonVisibleOrNot = false;
					txt_status.setBackgroundColor(context.getResources()
							.getColor(R.color.clrYellow));
				}
			} else if (c.getString(c.getColumnIndex("sent")).equals(
					"1")
					&& c.getString(c.getColumnIndex("message")) != null) {
				// A message that is blank after trimming falls through to the synced or downloaded
				// status.
				if (c.getString(c.getColumnIndex("message")).trim()
						.length() > 0) {
					txt_status.setText(R.string.failed);
					if (cursor.getCount() == (position + 1)) {
						imgview_delete.setVisibility(View.VISIBLE);
					} else
						imgview_delete.setVisibility(View.GONE);

					retryButtonVisibleOrNot = true;
					failedService.add(sb_serviceName.toString());
					txt_status
							.setBackgroundColor(context.getResources().getColor(
									R.color.clrRed));
				} else {
					if (!c.getString(c.getColumnIndex("download_status")).
							equals("1")) {

						txt_status.setText(R.string.synced);
						txt_status.setBackgroundColor(context.getResources()
								.getColor(R.color.clrGreen));
						imgview_delete.setVisibility(View.INVISIBLE);
						retryButtonVisibleOrNot = false;
					}else if (c.getString(c.getColumnIndex("sent")).equals(
							"1") && c.getString(c.getColumnIndex("download_status")).
							equals("1")){

						txt_status.setText(R.string.download_from_server_label);
						txt_status.setBackgroundColor(context.getResources()
								.getColor(R.color.clrGreen));
						imgview_delete.setVisibility(View.INVISIBLE);
						retryButtonVisibleOrNot = false;
					}
				}
			} else if (c.getString(c.getColumnIndex("sent")).equals(
					"1")
					&& !c.getString(c.getColumnIndex("download_status")).
							equals("1")){
				txt_status.setText(R.string.synced);
				txt_status.setBackgroundColor(context.getResources().getColor(
						R.color.clrGreen));
				imgview_delete.setVisibility(View.INVISIBLE);
				retryButtonVisibleOrNot = false;
			}else if (c.getString(c.getColumnIndex("sent")).equals(
					"1") && c.getString(c.getColumnIndex("download_status")).
					equals("1")){
				txt_status.setText(R.string.download_from_server_label);
				txt_status.setBackgroundColor(context.getResources().getColor(
						R.color.clrGreen));
				imgview_delete.setVisibility(View.INVISIBLE);
				retryButtonVisibleOrNot = false;
			} else {
				// Fallback for sent values other than "0" and "1", shown as pending.
				isPAnyRecrdPending = true;
				txt_status.setText(R.string.lb_home_pending);
				if (cursor.getCount() == (position + 1))
					imgview_delete.setVisibility(View.VISIBLE);
				else {
					imgview_delete.setVisibility(View.GONE);
					retryButtonVisibleOrNot = false;
				}
				txt_status.setBackgroundColor(context.getResources().getColor(
						R.color.clrYellow));
			}

			/** To show error message **/
			txt_ws.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A non-empty tag is looked up in ErrorCodeList, and an alert appears only
					// when the lookup returns non-empty text.
					if ((String) v.getTag() != null
							&& ((String) v.getTag()).length() > 0) {
						ErrorCodeList errorCodeList = new ErrorCodeList();
						final String error = errorCodeList
								.getMessageFromErrorCode((String) v.getTag());
						if (error != null && error.length() > 0) {
							showAlert(error);
						}
					}
				}
			});

			txt_status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same lookup as for the service label, so tapping either view shows the same
					// error.
					if ((String) v.getTag() != null
							&& ((String) v.getTag()).length() > 0) {
						ErrorCodeList errorCodeList = new ErrorCodeList();
						final String error = errorCodeList
								.getMessageFromErrorCode((String) v.getTag());
						if (error != null && error.length() > 0) {
							showAlert(error);
						}
					}
				}
			});

			final String rowServiceName = serviceName;
			imgview_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Picks the delete call from this row's serviceName as read when the row was
					// bound, before capitalisation, matched case-insensitively.
					String serviceName = rowServiceName;
					// Matches rowServiceName, so "Mother delivery " trims to a match for
					// DeleteDeliveryRecord. Every branch deletes using this screen's mobile_id and
					// rch id.
					if (serviceName.trim().equalsIgnoreCase("Eligible Couple")) {
						mydb.DeleteECRecord(mobile_id, rchIdString);
					} else if (serviceName.trim().equalsIgnoreCase(
							"Eligible Couple Tracking")) {
						mydb.DeleteECTrackingRecord(mobile_id, mobile_id,
								rchIdString);
					} else if (serviceName.trim().equalsIgnoreCase(
							"Mother registration")) {
						mydb.DeletePWRecord(mobile_id, rchIdString);
					} else if (serviceName.trim().equalsIgnoreCase(
							"Mother medical")) {
						mydb.DeletePWRecord(mobile_id, rchIdString);
					} else if (serviceName.trim().equalsIgnoreCase("Mother ANC")) {
						mydb.DeleteANCRecord(mobile_id, rchIdString);
					} else if (serviceName.trim().equalsIgnoreCase("Mother pnc")) {
						mydb.DeleteMotherPNCRecord(mobile_id, rchIdString);
					} else if (serviceName.trim().equalsIgnoreCase(
							"Mother delivery")) {
						mydb.DeleteDeliveryRecord(mobile_id, rchIdString);
					} else if (serviceName.trim().equalsIgnoreCase(
							"Mother infant")) {
						mydb.DeleteInfantRecord(mobile_id, rchIdString);
					} else if (serviceName.trim().equalsIgnoreCase("Children pnc")) {
						String mobile_id2=mobile_id;
						mobile_id2.substring(0, mobile_id.length()-1);
						mydb.DeleteInfantPNCRecord(mobile_id, rchIdString);
					} else if (serviceName.trim().equalsIgnoreCase("Child registration")) {
						mydb.DeleteChildRecord(mobile_id, rchIdString);
					} else if (serviceName.trim().equalsIgnoreCase(
							"Children tracking")) {
						mydb.DeleteChildTrackingRecord(mobile_id, rchIdString);
					} else if (serviceName.trim().equalsIgnoreCase(
							"Children tracking Medical")) {
						mydb.DeleteChildTrackingMedicalRecord(mobile_id, rchIdString);
					}
					// Rebinds the list so the deleted row disappears and the pending flag is
					// worked out again.
					fetchOrRefreshData();
				}
			});

            // The delete icon is always hidden for the SetSamagradetails service, whose name the
            // replacements leave unchanged.
            if ("SetSamagradetails".equalsIgnoreCase(serviceName))
                imgview_delete.setVisibility(View.GONE);
		}

        /**
         * Variant that also passes SimpleCursorAdapter flags through to the base class.
         */
        public BeneficiarySyncAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to,
                                      int flags) {
            super(context, layout, cursor, from, to, flags);
            this.context = context;
        }

        /**
         * Child-list counterpart of setDataOnAdapterPW with the same status rules; yy is the
         * cursor position.
         */
        private void setDataOnAdapterChild(final Cursor cursor, int yy,
                                           View convertView) {
            final Cursor c = cursor; // the row's own cursor: the download tasks reuse the field c

            TextView text_sr_no = (TextView) convertView
                    .findViewById(R.id.titleForSrNo);
            TextView text_service_name = (TextView) convertView
                    .findViewById(R.id.titleForWebService);
            TextView text_status = (TextView) convertView
                    .findViewById(R.id.titleForStatus);
            ImageView imageDelete = (ImageView) convertView
                    .findViewById(R.id.titleForDelete);
            LinearLayout row_layout = (LinearLayout) convertView
                    .findViewById(R.id.layoutFirst);

            // sr is the 1-based serial number and is also compared with the row count for the
            // delete icon.
            int sr = yy + 1;
            text_sr_no.setText("" + (sr));

            // Same renaming as the pregnant-woman filler, except that "_Entry" and
            // "EligibleCouple" are not replaced, so "SetXmlEligibleCouple_new" is shown as
            // "EligibleCouple".
            serviceName = cursor.getString(cursor.getColumnIndex("url")).toString();
            serviceName = serviceName.replace("_", " ");
            serviceName = serviceName.replace("new", "");
            serviceName = serviceName.replace("SetXml", "");
            serviceName = serviceName.replace("PWDirectData", "PW Direct Data\n");



            // capitalise each word of the service name for display
            String[] temp;
            String a = "";
            temp = serviceName.split(" ");
            for (String str : temp) {
                str = str.substring(0, 1).toUpperCase() + str.substring(1);
                a += str + " ";
            }

            if (a.trim().equalsIgnoreCase("Eligible Couple")) {

                text_service_name.setText(R.string.lb_dar_ec);
            } else if (a.trim().equalsIgnoreCase(
                    "Eligible Couple Tracking")) {

                text_service_name.setText(R.string.ecstracking);
            } else if (a.trim().equalsIgnoreCase(
                    "Mother Registration")) {
                text_service_name.setText(R.string.mother_registration);
            } else if (a.trim().equalsIgnoreCase("Mother Medical")) {
                text_service_name.setText(R.string.lb_update_mm);
            } else if (a.trim().equalsIgnoreCase("Mother ANC")) {
                text_service_name.setText(R.string.mother_anc);
            } else if (a.trim().equalsIgnoreCase("Mother Pnc")) {

                text_service_name.setText(R.string.lb_ect_mpc);
            } else if (a.trim().equalsIgnoreCase("Mother Delivery")) {
                text_service_name.setText(R.string.mother_delivery);
            } else if (a.trim().equalsIgnoreCase("Mother Infant")) {
                text_service_name.setText(R.string.mother_infant);
            } else if (a.trim().equalsIgnoreCase("Children Pnc")) {
                text_service_name.setText(R.string.child_pnc);
            } else if (a.trim().equalsIgnoreCase("Child Registration")) {
                text_service_name.setText(R.string.InfantTracking);
            } else if (a.trim().equalsIgnoreCase("Children Tracking")) {
                text_service_name.setText(R.string.lb_child_tracking);

            } else if (a.trim().equalsIgnoreCase("SetSamagradetails")) {
                text_service_name.setText(R.string.samagra);
            } else {
                text_service_name.setText(a);
            }

            // Here the direct-entry service name maps to the InfantTracking label.
            if (a.replace("\n", "").trim().equalsIgnoreCase("PW Direct Data Entry")) {
                text_service_name.setText(R.string.InfantTracking);
            }

            // The row's message becomes the tag of both views for the error lookup on tap.
            text_status.setTag(c.getString(c
                    .getColumnIndex("message")));
            text_service_name.setTag(c.getString(c
                    .getColumnIndex("message")));
            // record created but not yet sent
            if (c.getString(c.getColumnIndex("sent")).equals("0")) {
                if (c.getString(c.getColumnIndex("message")) != null) {

                    if (c.getString(c.getColumnIndex("message"))
                            .trim().length() > 0) {
                        text_status.setText(R.string.failed);
                        // The delete icon shows only when sr equals the row count, which is the
                        // last row.
                        if (cursor.getCount() == sr) {
                            imageDelete.setVisibility(View.VISIBLE);
                        } else {
                            imageDelete.setVisibility(View.GONE);
                        }
                        retryButtonVisibleOrNot = true;
                        // The capitalised name of a failed row is added to failedService.
                        failedService.add(a);
                        text_status.setBackgroundColor(context.getResources()
                                .getColor(R.color.clrRed));
                    } else {

                        // isPAnyRecrdPending is only ever set to true in this adapter, and is
                        // cleared by fetchOrRefreshData before each reload.
                        isPAnyRecrdPending = true;
                        text_status.setText(R.string.lb_home_pending);
                        if (cursor.getCount() == sr) {
                            imageDelete.setVisibility(View.VISIBLE);
                        } else {
                            imageDelete.setVisibility(View.GONE);
                        }
                        retryButtonVisibleOrNot = false;
                        text_status.setBackgroundColor(context.getResources()
                                .getColor(R.color.clrYellow));
                    }
                } else {
                    isPAnyRecrdPending = true;
                    text_status.setText(R.string.lb_home_pending);
                    if (cursor.getCount() == sr) {
                        imageDelete.setVisibility(View.VISIBLE);
                    } else {
                        imageDelete.setVisibility(View.GONE);

                        retryButtonVisibleOrNot = false;
                    }
                    text_status.setBackgroundColor(context.getResources()
                            .getColor(R.color.clrYellow));
                }

            }
            // record already sent
            else if (c.getString(c.getColumnIndex("sent")).equals("1")) {
                // sent, with a message from the server
                if (c.getString(c.getColumnIndex("message")) != null) {

                    // With sent "1", a non-blank message still marks the row as failed.
                    if (c.getString(c.getColumnIndex("message")).trim().length() > 0) {
                        text_status.setText(R.string.failed);
                        if (cursor.getCount() == sr) {
                            imageDelete.setVisibility(View.VISIBLE);
                        } else {
                            imageDelete.setVisibility(View.GONE);
                        }

                        retryButtonVisibleOrNot = true;
                        failedService.add(a);
                        text_status.setBackgroundColor(context.getResources()
                                .getColor(R.color.clrRed));
                    } else if (!c.getString(c.getColumnIndex("download_status")).equals("1")) {
                        text_status.setText(R.string.synced);
                        text_status.setBackgroundColor(context.getResources()
                                .getColor(R.color.clrGreen));
                        imageDelete.setVisibility(View.INVISIBLE);
                        retryButtonVisibleOrNot = false;
                    } else if (c.getString(c.getColumnIndex("sent")).equals("1")
                            && c.getString(c.getColumnIndex("download_status")).equals("1")) {
                        text_status.setText(R.string.download_from_server_label);
                        text_status.setBackgroundColor(context.getResources()
                                .getColor(R.color.clrGreen));
                        imageDelete.setVisibility(View.INVISIBLE);
                        retryButtonVisibleOrNot = false;

                    }
                } else if (c.getString(c.getColumnIndex("sent")).equals("1") && !c.getString(c.getColumnIndex("download_status")).equals("1")) {
                    text_status.setText(R.string.synced);
                    text_status.setBackgroundColor(context.getResources()
                            .getColor(R.color.clrGreen));
                    imageDelete.setVisibility(View.INVISIBLE);
                    retryButtonVisibleOrNot = false;
                } else if (c.getString(c.getColumnIndex("sent")).equals("1") && c.getString(c.getColumnIndex("download_status")).equals("1")) {
                    text_status.setText(R.string.download_from_server_label);
                    text_status.setBackgroundColor(context.getResources()
                            .getColor(R.color.clrGreen));
                    imageDelete.setVisibility(View.INVISIBLE);

                }
            } else {
                // Fallback for sent values other than "0" and "1", shown as pending.
                isPAnyRecrdPending = true;
                text_status.setText(R.string.lb_home_pending);
                if (cursor.getCount() == sr) {
                    imageDelete.setVisibility(View.VISIBLE);
                } else {
                    imageDelete.setVisibility(View.GONE);

                    retryButtonVisibleOrNot = false;
                }
                text_status.setBackgroundColor(context.getResources().getColor(
                        R.color.clrYellow));
            }

            text_service_name.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v.getTag() != null
                            && ((String) v.getTag()).length() > 0) {
                        String error = new ErrorCodeList()
                                .getMessageFromErrorCode((String) v.getTag());
                        if (error != null && error.length() > 0) {
                            showAlert(error);
                        }
                    }
                }
            });

            text_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same error lookup as the service label handler.
                    if (v.getTag() != null
                            && ((String) v.getTag()).length() > 0) {
                        String error = new ErrorCodeList()
                                .getMessageFromErrorCode((String) v.getTag());
                        if (error != null && error.length() > 0) {
                            showAlert(error);
                        }
                    }
                }
            });

            final String rowServiceName = serviceName;
            imageDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Uses this row's serviceName as read when the row was bound, matched
                    // case-insensitively in its pre-capitalised form.
                    String serviceName = rowServiceName;
                    if (serviceName.trim().equalsIgnoreCase("Eligible Couple")) {
                        mydb.DeleteECRecord(mobile_id, rchIdString);
                    } else if (serviceName.trim().equalsIgnoreCase(
                            "Eligible Couple Tracking")) {
                        mydb.DeleteECTrackingRecord(mobile_id, mobile_id,
                                rchIdString);
                    } else if (serviceName.trim().equalsIgnoreCase("Mother registration")) {
                        mydb.DeletePWRecord(mobile_id, rchIdString);
                    } else if (serviceName.trim().equalsIgnoreCase("Mother medical")) {
                        mydb.DeletePWRecord(mobile_id, rchIdString);
                    } else if (serviceName.trim().equalsIgnoreCase("Mother ANC")) {
                        mydb.DeleteANCRecord(mobile_id, rchIdString);
                    } else if (serviceName.trim().equalsIgnoreCase("Mother pnc")) {
                        mydb.DeleteMotherPNCRecord(mobile_id, rchIdString);
                    } else if (serviceName.trim().equalsIgnoreCase("Mother delivery")) {
                        mydb.DeleteDeliveryRecord(mobile_id, rchIdString);
                    } else if (serviceName.trim().equalsIgnoreCase("Mother infant")) {
                        mydb.DeleteInfantRecord(mobile_id, rchIdString);
                    } else if (serviceName.trim().equalsIgnoreCase("Children pnc")) {
                        // For child PNC the last character of mobile_id is dropped, so "M1"
                        // becomes "M". The pregnant-woman filler passes the id whole.
                        String madid = mobile_id.substring(0, mobile_id.length() - 1);
                        mydb.DeleteInfantPNCRecord(madid, rchIdString);
                    } else if (serviceName.trim().equalsIgnoreCase("Child registration")) {
                        mydb.DeleteChildRecord(mobile_id, rchIdString);
                    } else if (serviceName.trim().equalsIgnoreCase("Children tracking")) {
                        mydb.DeleteChildTrackingRecord(mobile_id, rchIdString);
                    } else if (serviceName.trim().equalsIgnoreCase("Children tracking Medical")) {
                        mydb.DeleteChildTrackingMedicalRecord(mobile_id, rchIdString);
                    }

                    // Rebinds the list after the delete so the row and the pending flag are
                    // refreshed.
                    fetchOrRefreshData();

                }
            });

        }

    }

}
