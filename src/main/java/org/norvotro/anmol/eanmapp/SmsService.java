/*
 * Runs a background upload loop: every 45 seconds it takes the first queued record from the local
 * database, posts it to a SOAP web service and updates the queue from the reply. onCreate
 * schedules periodicTask on a Handler; each run checks connectivity, reads stored login fields and
 * starts an AsyncTask whose doInBackground sends one row, parses the NewDataSet reply, then
 * deletes the row, records an error or stores a returned 12-character registration number in
 * related tables. postDeliveryData resends a delivery payload with a changed Mode element when the
 * reply carries code 65. After more than 20 consecutive empty runs the loop closes the database
 * and stops the service.
 */
package org.norvotro.anmol.eanmapp;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SmsService extends Service {

    private static final String TAG = SmsService.class.getSimpleName();
    private Timer timer;
    private TimerTask task;
    /**
     * Set to the queue size at the start of each background run.
     */
    private int pending;
    private DBAdapter mydb;
    /**
     * Counts consecutive runs that found no queued row; reset to 0 whenever a row is found, so
     * only uninterrupted empty runs lead to the service stopping itself.
     */
    int idle = 0;
    /**
     * Static so other code can see whether the loop is active; periodicTask reposts itself only
     * while this is true.
     */
    static boolean serviceRunning = false;
    /**
     * Filled from the first row of getVillageDetails1 on each connected run; the SOAP requests
     * below take their id and pwd from the application object instead.
     */
    String webserviceId;
    String webservicePwd;
    String resultString;
    /**
     * Holds the Success text of the last parsed reply, written by both the main loop and
     * postDeliveryData; distinct from the local mobile_id read from each queued row.
     */
    String mobile_id;
    /**
     * Last connectivity result, refreshed at the start of every run.
     */
    static boolean radio_on = false;
    /**
     * Created with the service, so periodicTask runs on the Handler's thread and only the
     * AsyncTask body runs in the background.
     */
    private Handler mHandler = new Handler();
    /**
     * Message text of the last parsed reply; shared with postDeliveryData, which overwrites it.
     */
    private String errorMsg = "No Response";

    public SmsService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Bound clients get a LocalBinder built around this instance rather than a remote
        // interface.
        return new LocalBinder<SmsService>(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Intent intent = new Intent("com.example.ejan.smsservice");
        // The flag must be true before the first post, because periodicTask only reschedules
        // itself while it is set.
        serviceRunning = true;
        // The first sync run happens 45 seconds after the service is created, not immediately.
        mHandler.postDelayed(periodicTask, 45000);
    }

    private Runnable periodicTask = new Runnable() {
        @Override
        @SuppressLint("StaticFieldLeak")
        public void run() {
            Log.v(TAG, "periodicTask called For Data Sync..." );

            // permitAll lifts the StrictMode thread checks for the thread running this Runnable.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            // The adapter is fetched again on every run before any query.
            mydb = DBAdapter.getInstance(getBaseContext());

            // When offline the run skips all database and network work but still reschedules, so
            // offline runs never count toward the idle limit.
            radio_on = Connectivity.isConnectingToInternet(getApplicationContext());


            if (radio_on) {

                // Only the first row is read; if the cursor is empty the two credential fields
                // keep their previous values.
                Cursor cursorSession = mydb.getVillageDetails1();

                if (cursorSession.moveToFirst()) {
                    webserviceId = cursorSession.getString(cursorSession.getColumnIndex("user_name"));
                    webservicePwd = cursorSession.getString(cursorSession.getColumnIndex("pwd"));
                }
                cursorSession.close();

                try {
                    AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... params) {
                            // Only the first queued row is handled per run, so a queue of 10 rows
                            // needs at least 10 runs, about 7.5 minutes at 45 seconds apart.
                            Cursor cursor = mydb.getPdataList();
                            pending = cursor.getCount();
                            if (cursor.moveToFirst()) {

                                idle=0;
                                int id = cursor.getInt(cursor.getColumnIndex("id"));
                                String msg = cursor.getString(cursor.getColumnIndex("msg"));
                                String msg1 = cursor.getString(cursor.getColumnIndex("msg1"));
                                String URLstring = cursor.getString(cursor.getColumnIndex("url"));
                                String rch_id = cursor.getString(cursor.getColumnIndex("rch_id"));
                                // This local shadows the field of the same name; the field is
                                // reached below through SmsService.this.
                                String mobile_id = cursor.getString(cursor.getColumnIndex("mobile_id"));
                                String state_code = cursor.getString(cursor.getColumnIndex("state_code"));
                                int rtype = cursor.getInt(cursor.getColumnIndex("rtype"));


                                // Rows queued under the _new delivery name are sent to
                                // SetXmlMother_delivery with a Mode 0 element inserted after the
                                // opening tags, e.g. "<MDXml><motherDelivery><ANM_ID>" becomes
                                // "<MDXml><motherDelivery><Mode>0</Mode><ANM_ID>"; a later 65
                                // reply switches it to Mode 1.
                                if (URLstring.equalsIgnoreCase("SetXmlMother_delivery_new")) {
                                    msg = msg.replace("<MDXml><motherDelivery><ANM_ID>", "<MDXml><motherDelivery><Mode>0</Mode><ANM_ID>");
                                    URLstring = "SetXmlMother_delivery";
                                }

                                Log.d(TAG, "URL " + "\n" + URLstring);
                                Log.d(TAG, " Final XML Msg " + "\n" + msg + rch_id + msg1);

                                // For this method msg and msg1 hold JSON objects instead of XML
                                // fragments, and their values go out as separate SOAP parameters
                                // rather than one xmlData string.
                                if (URLstring.equalsIgnoreCase("Update_BirthDoes"))
                                {

                                    try {
                                        // msg must contain state_code and Mother_Regd_no and msg1
                                        // the three vaccine dates; a missing key throws
                                        // JSONException, caught below, so nothing is sent and the
                                        // row is not deleted.
                                        JSONObject child_f = new JSONObject(msg);
                                        String state_Code = child_f.getString("state_code");
                                        String Mother_Regd_no = child_f.getString("Mother_Regd_no");


                                        JSONObject child = new JSONObject(msg1);
                                        String BCG_Date = child.getString("BCG_Date");
                                        String OPV_Date = child.getString("OPV_Date");
                                        String HEP_B_Date = child.getString("HEP_B_Date");


                                        // The method name stored in the row is used directly as
                                        // the SOAP operation name.
                                        SoapObject request = new SoapObject("http://tempuri.org/", URLstring);


                                        request.addProperty("id", (( GlobalVariable ) getApplication()).getWebserviceId());
                                        request.addProperty("pwd", (( GlobalVariable ) getApplication()).getWebservicePwd());
                                        request.addProperty("state_code", state_Code);
                                        request.addProperty("Mother_Regd_no", Mother_Regd_no);
                                        // The row's rch_id column supplies the child registration
                                        // number for this call.
                                        request.addProperty("Child_Regd_no", rch_id);
                                        request.addProperty("OPV_Date", OPV_Date);
                                        request.addProperty("BCG_Date", BCG_Date);
                                        request.addProperty("HEP_B_Date", HEP_B_Date);

                                        // The request itself carries the credentials, so only the method is logged
                                        String str = ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx/" + URLstring;
                                        Log.e(TAG, "Request: Update_BirthDoes_Response " + "\n" + Utilities.getAPIParams(str));

                                        // SOAP 1.2 envelope; dotNet = true makes ksoap2 write
                                        // parameters in the namespace-qualified form that ASP.NET
                                        // services expect.
                                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                                        envelope.dotNet = true;
                                        envelope.setOutputSoapObject(request);
                                        HttpTransportSE androidHttpTransport = new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
                                        // With debug enabled HttpTransportSE keeps the raw reply
                                        // in responseDump, which the lines below read; without it
                                        // responseDump stays null.
                                        androidHttpTransport.debug = true;
                                        // The SOAP action is the namespace string followed by the
                                        // method name, matching the operation name used for the
                                        // request.
                                        androidHttpTransport.call("http://tempuri.org/" + URLstring, envelope);


                                        // This path does not parse the reply: the row is deleted
                                        // only when the raw text is non-empty and does not contain
                                        // the security-code message, otherwise it stays queued.
                                        resultString = androidHttpTransport.responseDump;
                                        boolean dontfind = resultString.contains("Please check your URL or Security Code");
                                        if ((!dontfind) && (resultString != null) && (resultString.length() > 0)) {
                                            mydb.deleteWeb(id);
                                        }


                                    }


                                        catch (Exception e) {
                                            // Network, timeout or JSON failures are only logged,
                                            // leaving the row in the queue.
                                            e.printStackTrace();
                                        }


                                }
                                    else {
                                        HashMap<String, Object> map = new HashMap<String, Object>();
                                        try {
                                            SoapObject request = new SoapObject("http://tempuri.org/", URLstring);
                                            request.addProperty("id", (( GlobalVariable ) getApplication()).getWebserviceId());
                                            request.addProperty("pwd", (( GlobalVariable ) getApplication()).getWebservicePwd());
                                            // The payload is stored in two parts with rch_id
                                            // spliced between them, so msg "A", rch_id "12" and
                                            // msg1 "B" send "A12B".
                                            request.addProperty("xmlData", msg + rch_id + msg1);

                                            // The request itself carries the credentials, so only the method is logged
                                            String str = ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx/" + URLstring;
                                            Log.e(TAG, "Request: sync " + "\n" + Utilities.getAPIParams(str));


                                            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                                            envelope.dotNet = true;
                                            envelope.setOutputSoapObject(request);
                                            HttpTransportSE androidHttpTransport = new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
                                            androidHttpTransport.debug = true;
                                            String url = "http://tempuri.org/";
                                            androidHttpTransport.call(url + URLstring, envelope);

                                            resultString = androidHttpTransport.responseDump;

                                                // The raw reply is parsed into a DOM and each
                                                // NewDataSet element is treated as one reply record
                                                // carrying Success and Message values.
                                                XMLParser parser = new XMLParser();


                                                String xml = resultString;
                                                NodeList nl = parser.getDomElement(xml).getElementsByTagName("NewDataSet");
                                                // A reply without any NewDataSet element is handled
                                                // by the else branch further down, which records "No
                                                // Response" against the row.
                                                if (nl.getLength() > 0) {

                                                    for (int ii = 0; ii < nl.getLength(); ii++) {

                                                        map = new HashMap<String, Object>();
                                                        Element e = (Element) nl.item(ii);
                                                        map.put("Success", parser.getValue(e, "Success"));


                                                        // An empty Success value marks the record as
                                                        // rejected and sends it to the error branch; any
                                                        // non-empty value means the server accepted the
                                                        // data.
                                                        SmsService.this.mobile_id = parser.getValue(e, "Success");
                                                        errorMsg = parser.getValue(e, "Message");
                                                        Log.d("Test Mobile ID", SmsService.this.mobile_id);

                                                        Log.d("Test Success", parser.getValue(e, "Message"));



                                                        if (((SmsService.this.mobile_id == null) || (SmsService.this.mobile_id.equals("")) || (SmsService.this.mobile_id.trim().length() <= 0)))
                                                        {
                                                            try {
                                                                Log.d("errorMsg", errorMsg);

                                                                // A Message equal to any of the eleven listed codes
                                                                // is treated as final: the row is deleted rather
                                                                // than marked with an error.
                                                                if (errorMsg.equals("25") || errorMsg.equals("35") || errorMsg.equals("45") || errorMsg.equals("55")
                                                                        || errorMsg.equals("65") || errorMsg.equals("75") || errorMsg.equals("85") || errorMsg.equals("95") || errorMsg.equals("105") || errorMsg.equals("115") || errorMsg.equals("125")) {
                                                                    // For delivery uploads code 65 triggers an immediate
                                                                    // resend with Mode 1; both replacements are needed
                                                                    // so payloads with or without the inserted Mode 0
                                                                    // element end up with Mode 1 before the row is
                                                                    // deleted.
                                                                    if ((URLstring.equalsIgnoreCase("SetXmlMother_delivery")) && (errorMsg.equals("65"))) {
                                                                        msg = msg.replace("<MDXml><motherDelivery><ANM_ID>", "<MDXml><motherDelivery><Mode>1</Mode><ANM_ID>");
                                                                        msg = msg.replace("<MDXml><motherDelivery><Mode>0</Mode><ANM_ID>", "<MDXml><motherDelivery><Mode>1</Mode><ANM_ID>");
                                                                        postDeliveryData(id, msg, msg1, URLstring, rch_id, mobile_id);
                                                                    }
                                                                    mydb.deleteWeb(id);
                                                                } else {

                                                                    // A blank message is replaced so the stored error
                                                                    // text is never empty.
                                                                    if (errorMsg.trim().length() == 0) {
                                                                        errorMsg = "No Response";
                                                                    }

                                                                    // The error is recorded three ways (row error,
                                                                    // incremental error keyed by the row's mobile_id,
                                                                    // and sync error); the row is not deleted on this
                                                                    // path.
                                                                    mydb.setError(id, errorMsg);
                                                                    if (errorMsg != null) {if (errorMsg.toString().length() > 0) {mydb.setIncrementalError(mobile_id, id, errorMsg);}}

                                                                    if (errorMsg == null) { errorMsg.equalsIgnoreCase("");
                                                                    }

                                                                    mydb.setErrorSync(id, errorMsg);
                                                                }
                                                            } catch (Exception e2) {
                                                                e2.printStackTrace();
                                                            }


                                                        } else {

                                                            // On an accepted record, the security-code message
                                                            // aborts the loop before the row is deleted, so it
                                                            // stays queued.
                                                            String meg = parser.getValue(e, "Message");
                                                            if (meg.equalsIgnoreCase("Please check your URL or Security Code")) {
                                                                break;
                                                            }

                                                            // The row is removed as soon as the server accepts
                                                            // it; the checks that follow only decide what extra
                                                            // bookkeeping happens.
                                                            mydb.deleteWeb(id);

                                                            if (errorMsg.equals("25") || errorMsg.equals("35") || errorMsg.equals("45") || errorMsg.equals("55")
                                                                    || errorMsg.equals("65") || errorMsg.equals("75") || errorMsg.equals("85") || errorMsg.equals("95") || errorMsg.equals("105") || errorMsg.equals("115") || errorMsg.equals("125")) {
                                                                // Same Mode 1 resend as in the rejected branch,
                                                                // taken when an accepted reply also carries code 65.
                                                                if ((URLstring.equalsIgnoreCase("SetXmlMother_delivery")) && (errorMsg.equals("65"))) {
                                                                    msg = msg.replace("<MDXml><motherDelivery><ANM_ID>", "<MDXml><motherDelivery><Mode>1</Mode><ANM_ID>");
                                                                    msg = msg.replace("<MDXml><motherDelivery><Mode>0</Mode><ANM_ID>", "<MDXml><motherDelivery><Mode>1</Mode><ANM_ID>");
                                                                    postDeliveryData(id, msg, msg1, URLstring, rch_id, mobile_id);
                                                                }
                                                                mydb.deleteWeb(id);
                                                            } else {
                                                                if (!meg.equalsIgnoreCase("Please check your URL or Security Code")) {
                                                                    // Even on acceptance the reply Message is written to
                                                                    // the row and, if non-empty, logged as an
                                                                    // incremental error.
                                                                    mydb.setError(id, parser.getValue(e, "Message"));


                                                                    if (parser.getValue(e, "Message").equalsIgnoreCase("")) {

                                                                    }

                                                                    if (parser.getValue(e, "Message") != null) {if (parser.getValue(e, "Message").toString().length() > 0) {mydb.setIncrementalError(mobile_id, id, parser.getValue(e, "Message"));}}



                                                                            // For these four registration methods the Success
                                                                            // text carries the new registration number as its
                                                                            // second whitespace-separated word; a one-word
                                                                            // Success makes temp[1] throw, which the outer catch
                                                                            // swallows.
                                                                            if ((URLstring.equalsIgnoreCase("SetXmlEligibleCouple")) || (URLstring.equalsIgnoreCase("SetXmlEligibleCouple_new")) || (URLstring.equalsIgnoreCase("SetXmlPWDirectData_Entry_New")) || (URLstring.equalsIgnoreCase("SetXmlPWDirectData_Entry"))) {
                                                                                String RegistrationNumber123 = parser.getValue(e, "Success");

                                                                                String[] temp = RegistrationNumber123.split("\\s+");

                                                                                // second word of the success message is the registration number
                                                                                String REgistrationNumber = temp[1];

                                                                                // Only a value of exactly 12 characters is treated
                                                                                // as a registration number and stored against the
                                                                                // row's local mobile_id in the mother, sync and
                                                                                // infant tables.
                                                                                if (REgistrationNumber.length() == 12) {
                                                                                    mydb.InsertRCH(REgistrationNumber, mobile_id);

                                                                                    // Six infant entries are created with keys mobile_id
                                                                                    // plus 1 to 6, so mobile_id "M7" gives "M71" through
                                                                                    // "M76".
                                                                                    for (int i = 1; i <= 6; i++) {
                                                                                        mydb.InsertRCHInfant(REgistrationNumber, mobile_id.concat(String.valueOf(i)));
                                                                                    }

                                                                                    mydb.InsertRCH1(REgistrationNumber, mobile_id);
                                                                                    mydb.InsertRCH2(REgistrationNumber, mobile_id);
                                                                                    mydb.InsertRCHSync(REgistrationNumber, mobile_id);

                                                                                } else {
                                                                                    // When no 12-character number comes back,
                                                                                    // updateSentAsZero runs only if the Message is
                                                                                    // empty, and break stops processing any further
                                                                                    // reply records.
                                                                                    if (parser.getValue(e, "Message").length() <= 0) {
                                                                                        mydb.updateSentAsZero(mobile_id, rch_id);
                                                                                    }
                                                                                    break;
                                                                                }

                                                                            } else {

                                                                                if ((URLstring.equalsIgnoreCase("SetXmlChild_registration")) || (URLstring.equalsIgnoreCase("SetXmlChild_registration_new")))
                                                                                    {

                                                                                    // Child registration replies are only processed when
                                                                                    // the row's rch_id is shorter than three characters.
                                                                                    if (rch_id.length() < 3) {

                                                                                        String RegistrationNumber = parser.getValue(e, "Success");

                                                                                        String[] temp = RegistrationNumber.split("\\s+");

                                                                                        // second word of the success message is the registration number
                                                                                        String REgistrationNumber = temp[1];

                                                                                        if (REgistrationNumber.length() == 12) {


                                                                                            // Here mobile_id is passed first and the
                                                                                            // registration number second, the reverse of the
                                                                                            // mother-registration inserts above.
                                                                                            mydb.InsertInfantRCH(mobile_id, REgistrationNumber);
                                                                                            mydb.InsertInfantRCH1(mobile_id, REgistrationNumber);
                                                                                            mydb.InsertInfantRCHSync(mobile_id, REgistrationNumber);
                                                                                        } else {
                                                                                            if (parser.getValue(e, "Message").length() <= 0) {
                                                                                                mydb.updateSentAsZero(mobile_id, rch_id);
                                                                                            }
                                                                                            break;
                                                                                        }
                                                                                    }
                                                                                } else {

                                                                                    // The Success text is expected to have at least
                                                                                    // three words: the second is the mother's number,
                                                                                    // and the third is split on ":" with the part after
                                                                                    // the first colon taken as the infant id, e.g. third
                                                                                    // word "X:123456789012" gives iufid "123456789012".
                                                                                    if ((URLstring.equalsIgnoreCase("SetXmlMother_infant_new"))) {

                                                                                        String RegistrationNumber = parser.getValue(e, "Success");
                                                                                        String[] temp = RegistrationNumber.split("\\s+");

                                                                                        //use sucess message to split
                                                                                        String regdnumber = temp[1];

                                                                                        String r1 = temp[2];
                                                                                        String[] r2 = r1.split(":");

                                                                                        String iufid = r2[1];
                                                                                        Log.d(TAG, "Infant id " + iufid);
                                                                                        Log.d(TAG, "Infant Mobile " + mobile_id);

                                                                                        // The mobile_id-keyed entry is inserted first, then
                                                                                        // two entries keyed by the mother's number, all
                                                                                        // pointing at the same infant id.
                                                                                        if (iufid.length() == 12) {
                                                                                            mydb.InsertInfantRCH(mobile_id, iufid);
                                                                                            mydb.InsertInfantRCH1(regdnumber, iufid);
                                                                                            mydb.InsertInfantRCHSync(regdnumber, iufid);
                                                                                        }
                                                                                        else {if (parser.getValue(e, "Message").length() <= 0) {mydb.updateSentAsZero(mobile_id, rch_id);} break;}


                                                                                      }
                                                                                }
                                                                            }
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else

                                                {
                                                    // With no parseable reply record the row is marked
                                                    // "No Response" in all three error stores and left
                                                    // in place.
                                                    errorMsg = "No Response";
                                                    mydb.setError(id, errorMsg);

                                                    if (errorMsg == null) { errorMsg.equalsIgnoreCase("");
                                                    }

                                                    if (errorMsg != null) {
                                                        if (errorMsg.toString().length() > 0) {
                                                            mydb.setIncrementalError(mobile_id, id, errorMsg);
                                                        }
                                                    }

                                                    mydb.setErrorSync(id, errorMsg);
                                                }
                                            }

                                        catch (Exception e) {
                                            // Any failure during the call, parsing or bookkeeping
                                            // is logged and leaves the queue in whatever state it
                                            // reached before the exception.
                                            e.printStackTrace();
                                        }
                                    // The last-sync time is written after every attempt on this
                                    // XML path, whether it succeeded or not; Update_BirthDoes
                                    // uploads do not update it. commit writes synchronously on
                                    // this background thread.
                                    SharedPreferences pref1 = getSharedPreferences("lastsync",Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = pref1.edit();
                                    editor.putString("lastsync", DateFormat.format("dd-MM-yyyy hh:mm:ss", new java.util.Date()).toString());
                                    editor.commit();

                                     }

                                }
                                else {
                                // Empty queue: idle climbs by one per run, so the 21st consecutive
                                // empty run closes the database, removes any pending repost and
                                // stops the service.
                                Log.d(TAG, "SmsService No pending sms " + String.valueOf(idle));
                                idle++;
                                if (idle > 20)
                                {
                                    mydb.myclose();
                                    mHandler.removeCallbacks(periodicTask);
                                    // stopSelf leads to onDestroy, which clears the flag and
                                    // removes callbacks again.
                                    SmsService.this.stopSelf();

                                    serviceRunning = false;
                                }
                            }


                            cursor.close();
                            return null;
                        }
                    };
                    // The task starts here and runs on its own; the Runnable continues immediately
                    // without waiting for the upload to finish.
                    asyncTask.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.d(TAG, "DataService No dataservice");
            }
            if (serviceRunning) {
                // The next run is scheduled 45 seconds after this one started the task, not after
                // the upload completes.
                mHandler.postDelayed(periodicTask, 45000);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Clearing the flag stops periodicTask from reposting itself if it is already running.
        serviceRunning = false;

        if (mydb != null) {
            mydb.myclose();
        }

        // timer and task are only cancelled when timer has been set; both are cancelled together.
        if (timer != null){
            timer.cancel();
            task.cancel();
        }

        Log.d("SmsService", "SMS Service destroyed ");
        Toast.makeText(this, getResources().getString(R.string.lb_ss_ssd), Toast.LENGTH_SHORT).show();
        super.onDestroy();
        // Removes any queued run so no sync starts after the service is gone.
        mHandler.removeCallbacks(periodicTask);

    }

    @Override
    public boolean stopService(Intent name) {
        serviceRunning = false;
        if (mydb != null) {
            mydb.close();
        }

        if (timer != null) {
            timer.cancel();
            task.cancel();
        }

        Log.d("SmsService", "SMS Service stopped ");
        Toast.makeText(this, getResources().getString(R.string.lb_ss_sss), Toast.LENGTH_SHORT).show();
        return super.stopService(name);
    }

    /**
     * Sends one extra upload of a delivery payload and applies the same reply handling as the main
     * loop, minus the registration bookkeeping. It runs on the AsyncTask's thread and overwrites
     * the shared mobile_id, errorMsg and resultString fields, so the caller sees the resend's
     * values afterwards.
     */
    private void postDeliveryData(int id, String msg, String msg1, String URLstring, String rch_id, String mobile_id) {
        Log.d("URL", URLstring);
        Log.d("Msg", msg + rch_id + msg1);
        HashMap<String, Object> map = new HashMap<String, Object>();
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", URLstring);
            request.addProperty("id", (( GlobalVariable ) getApplication()).getWebserviceId());
            request.addProperty("pwd", (( GlobalVariable ) getApplication()).getWebservicePwd());
            // Same split payload as the main loop: msg, then rch_id, then msg1 joined into one
            // xmlData string.
            request.addProperty("xmlData", msg + rch_id + msg1);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
            androidHttpTransport.debug = true;
            String url = "http://tempuri.org/";
            androidHttpTransport.call(url + URLstring, envelope);
            resultString = androidHttpTransport.responseDump;
            Log.d("Response", resultString);

            XMLParser parser = new XMLParser();
            String xml = resultString;
            NodeList nl = parser.getDomElement(xml).getElementsByTagName("NewDataSet");
            // Each NewDataSet element is handled as one reply record, as in the main loop.
            if (nl.getLength() > 0) {
                for (int ii = 0; ii < nl.getLength(); ii++) {
                    map = new HashMap<String, Object>();
                    Element e = (Element) nl.item(ii);
                    map.put("Success", parser.getValue(e, "Success"));
                    this.mobile_id = parser.getValue(e, "Success");

                    errorMsg = parser.getValue(e, "Message");

                    Log.d("Test Mobile ID", this.mobile_id);

                    Log.d("Test Success", parser.getValue(e, "Message"));


                    // An empty Success value means the resend was rejected.
                    if((this.mobile_id == null || this.mobile_id.equals("") || (this.mobile_id.trim().length() <= 0))){
                        try {
                            Log.d("errorMsg",errorMsg);

                            // A listed code deletes the queued row; any other message marks it
                            // with an error instead.
                            if (errorMsg.equals("25") || errorMsg.equals("35") || errorMsg.equals("45") || errorMsg.equals("55")
                                    || errorMsg.equals("65") || errorMsg.equals("75") || errorMsg.equals("85") || errorMsg.equals("95") || errorMsg.equals("105") || errorMsg.equals("115")
                                    || errorMsg.equals("125") ) {
                                mydb.deleteWeb(id);
                            } else {
                                // A blank message is stored as "No Response" so the error text is
                                // never empty.
                                if (errorMsg.trim().length() == 0) {
                                    errorMsg = "No Response";
                                }
                                mydb.setError(id, errorMsg);

                                if (errorMsg != null) {
                                    if (errorMsg.toString().length() > 0) {
                                        mydb.setIncrementalError(mobile_id, id, errorMsg);
                                    }
                                }
                                mydb.setErrorSync(id, errorMsg);


                            }
                        }
                        catch (Exception e2) {
                            e2.printStackTrace();
                        }

                    }else
                    {
                        String meg = parser.getValue(e, "Message");
                        // An accepted resend removes the queued row before the code check.
                        mydb.deleteWeb(id);

                        if (errorMsg.equals("25") || errorMsg.equals("35") || errorMsg.equals("45") || errorMsg.equals("55")
                                || errorMsg.equals("65") || errorMsg.equals("75") || errorMsg.equals("85") || errorMsg.equals("95") || errorMsg.equals("105") || errorMsg.equals("115")
                                || errorMsg.equals("125") ) {

                            mydb.deleteWeb(id);


                        } else {
                            // Any other Message is stored on the row and, if non-empty, logged as
                            // an incremental error.
                            mydb.setError(id, parser.getValue(e, "Message"));

                            if (parser.getValue(e, "Message") != null) {
                                if (parser.getValue(e, "Message").toString().length() > 0) {
                                    mydb.setIncrementalError(mobile_id, id, parser.getValue(e, "Message"));
                                }
                            }


                            Log.d("RCH Test","Sam" + this.mobile_id);
                        }
                    }
                }
            }
            else
            {
                // Unlike the main loop, errorMsg is not reset here, so the value recorded is
                // whatever the shared field held before this call.
                mydb.setError(id, errorMsg);

                if (errorMsg != null) {
                    if (errorMsg.toString().length() > 0) {
                        mydb.setIncrementalError(mobile_id, id, errorMsg);
                    }
                }

                mydb.setErrorSync(id, errorMsg);
            }

        } catch (Exception e) {
            // Failures are only logged; the caller continues and deletes the original row
            // regardless.
            e.printStackTrace();
        }
    }
}
