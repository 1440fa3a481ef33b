/*
 * Downloads beneficiary records from a SOAP web service into the local database, as a chain of
 * fifteen background steps, each with its own progress dialog and a shared running clock. Building
 * the object reads the connection settings, location codes and credentials from the local database
 * and preferences, loads the selected villages, starts the clock and launches the first step at
 * once. Each step is a nested AsyncTask whose onPostExecute starts the next one, so steps never
 * overlap while they reuse shared fields such as _id, ec_id and the village lists. A step that
 * sets its message field to "Exception" ends the chain with an alert. The fourteenth step saves
 * the finish time, and the next pull sends that time as last_pull_date_time.
 */
package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.json.JSONException;
import org.json.JSONObject;
import android.text.TextUtils;

/**
 * An ordinary object, not an Android Service, tied to one Activity. Every step uses that Activity
 * for its dialogs, string resources and preferences, so the object must not outlive it. Callers
 * only construct it: the constructor runs the whole pull by itself.
 */
public class PullService {

    /**
     * Log tag used by every step, both for the masked request logs and for the per-village node
     * counts.
     */
    public static final String TAG = "PullService";
    /**
     * Seconds elapsed since startTimer. It is incremented once per tick on the handler's thread
     * and reset to zero by stopTimerTask, so each pull counts from zero.
     */
    private int totalSecs = 0;
    /**
     * The last elapsed time formatted as HH:MM:SS. It is rebuilt from totalSecs on every tick and
     * cleared by stopTimerTask.
     */
    private String toatlTimeString = "";
    /**
     * Created by startTimer and cancelled, then set to null, by stopTimerTask. It is null whenever
     * no clock is running.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Bound to the looper of the thread that constructs this object. Ticks are posted here so that
     * the counter and the TextView change on that thread, which must therefore be the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * These point at the views of whichever step dialog is showing. Each step's onPreExecute
     * reassigns them, so the clock keeps writing into the visible dialog as one step's dialog
     * replaces the last.
     */
    private TextView textView_time, textView_service_count;
    private DBAdapter mydb;
    /**
     * ECMPIDs whose registration row came back with Delete_Mother equal to 1 during PregReg. They
     * are marked deleted only in MaternalDeathcases, so if the chain stops earlier they are never
     * applied for this pull.
     */
    private ArrayList<String> deleted_PWBeneficiaryList = new ArrayList<String>();
    /**
     * Child Registration_no values that ChildReg saw with Delete_mother equal to 1. They are
     * applied by MaternalDeathcases after all child data has been written.
     */
    private ArrayList<String> deleted_CHBeneficiaryList = new ArrayList<String>();
    /**
     * Scratch values for the record being handled. Several steps overwrite them row by row, and a
     * value can still be left over from an earlier row, so read each one only right after the
     * lookup in the same step that sets it.
     */
    private String _id, case_no, infant_no, ec_id, village_code, healthfacility_code;
    /**
     * cdate is today's date as yyyy-MM-dd, set once in the constructor. The message fields are
     * per-step failure flags: null while a step succeeds and "Exception" after a village request
     * fails. onPostExecute reads its flag to choose between the next step and the alert.
     */
    private String cdate, messageEC, messagePnc, messageANC, messageDelivery, messageChild, messageInfant, asha_id;
    /**
     * Calendar parts are captured once at construction. case_no1 holds the case number from the
     * most recent child or beneficiary lookup.
     */
    private int year, month, day, case_no1;
    private Activity activity;
    /**
     * The location codes, service URL and facility type come from the first village-details row,
     * and every request carries the codes. pull_date_time is the stored plogin value, sent
     * unchanged as last_pull_date_time by every per-village request.
     */
    private String state_code, district_code, taluka_code, healthblock_code, healthsubfacility_code, HealthFacility_Type, URL, anm_id, pull_date_time, villageName = "", messageECTracking, messageChildTrack, messageInfantPnc, messageMedical, messagePregReg;
    /**
     * Web service credentials from the same settings row. They go into every request as id and
     * pwd, and the password text is masked out of every logged request.
     */
    private String webserviceId, webservicePwd;
    /**
     * These four lists are filled together by getAllVillageList and stay index-aligned: entry i of
     * each comes from the same selected village row. Every per-village loop reads the village,
     * sub-centre and facility codes at the same index.
     */
    private ArrayList<String> allVillageCodeList = new ArrayList<String>();
    private ArrayList<String> allVillageCodeListWithZero = new ArrayList<String>();
    private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<String>();
    /**
     * Integers read from the HealthFacilty_Code column of the selected villages. Each one is sent
     * as the HealthFacility_Code property for its village.
     */
    private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<Integer>();

    /**
     * Reads the settings and then starts the pull before returning: getAllVillageList loads the
     * villages, starts the clock and launches ECReg. No field can be configured after
     * construction. The constructor must run on the UI thread, because it creates the Handler and
     * the first step shows a dialog.
     */
    public PullService(Activity activity) {
        this.activity = activity;

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, so one is added before formatting. For example, month 0
        // and day 5 give the parts "01" and "05". Delivery writes this date onto every twin record
        // it creates.
        cdate = String.format("%04d-%02d-%02d", year, (month + 1), day);

        // One adapter instance is shared, so every step's queries and transactions go through the
        // same database object. Because the steps run one after another, only one step has a
        // transaction open at a time.
        mydb = DBAdapter.getInstance(this.activity.getApplicationContext());
        Cursor cursor = mydb.getVillageDetails1();

        // Only the first settings row is read. A null column falls back to "0", or to an empty
        // URL, so the request properties built later always have a value.
        if (cursor != null && cursor.moveToFirst()) {

            URL = cursor.getString(cursor.getColumnIndex("url")) == null ? "" : cursor.getString(cursor.getColumnIndex("url"));
            state_code = cursor.getString(cursor.getColumnIndex("State_Code")) == null ? "0" : cursor.getString(cursor.getColumnIndex("State_Code"));
            district_code = cursor.getString(cursor.getColumnIndex("District_Code")) == null ? "0" : cursor.getString(cursor.getColumnIndex("District_Code"));
            healthblock_code = cursor.getString(cursor.getColumnIndex("HealthBlock_Code")) == null ? "0" : cursor.getString(cursor.getColumnIndex("HealthBlock_Code"));
            taluka_code = cursor.getString(cursor.getColumnIndex("Taluka_Code")) == null ? "0" : cursor.getString(cursor.getColumnIndex("Taluka_Code"));
            village_code = cursor.getString(cursor.getColumnIndex("Village_Code")) == null ? "0" : cursor.getString(cursor.getColumnIndex("Village_Code"));
            healthfacility_code = cursor.getString(cursor.getColumnIndex("HealthFacilityCode")) == null ? "0" : cursor.getString(cursor.getColumnIndex("HealthFacilityCode"));
            healthsubfacility_code = cursor.getString(cursor.getColumnIndex("HealthSubFacility_Code")) == null ? "0" : cursor.getString(cursor.getColumnIndex("HealthSubFacility_Code"));

            webserviceId = cursor.getString(cursor.getColumnIndex("user_name")) == null ? "0" : cursor.getString(cursor.getColumnIndex("user_name"));
            webservicePwd = cursor.getString(cursor.getColumnIndex("pwd")) == null ? "0" : cursor.getString(cursor.getColumnIndex("pwd"));

            HealthFacility_Type = cursor.getString(cursor.getColumnIndex("HealthFacility_Type")) == null ? "0" : cursor.getString(cursor.getColumnIndex("HealthFacility_Type"));

        }
        cursor.close();

        // The ANM id comes from the subid key of MyPrefs and is empty when that key is missing. It
        // is sent as ANM_ID and is also part of the Mobile_ID that ECReg builds.
        SharedPreferences prefs = this.activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        anm_id = prefs.getString("subid", "");

        // MaternalDeathcases writes plogin at the end of a run that reaches step 14, so each pull
        // sends the time the previous complete pull finished. The value is empty before the first
        // such run.
        prefs = this.activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        pull_date_time = prefs.getString("plogin", "");

        // This call must come last, because it starts the timer and the first step, and those read
        // every field set above.
        getAllVillageList();
    }

    /**
     * Shows a cancelable dialog with a single OK button. The button's listener is empty, so
     * pressing it only closes the dialog. This dialog carries both the failure notice and the
     * final success message.
     */
    public void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setTitle(activity.getResources().getString(R.string.lb_logistic_al)).setMessage(message).setPositiveButton(activity.getResources().getString(R.string.lb_logistic_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    }
                });
        // Every caller runs inside onPostExecute, on the UI thread, which is where a dialog has to
        // be shown.
        builder.show();

    }

    /** The request as logged: the web service password is masked. */
    private String logText(SoapObject request) {
        String text = request.toString();
        // Each occurrence of the password text is replaced. A null or empty password leaves the
        // text as it is, because replacing an empty string with stars would put stars between
        // every character of the request.
        return TextUtils.isEmpty(webservicePwd) ? text : text.replace(webservicePwd, "****");
    }

    /**
     * Schedules the tick on a new Timer thread with no first delay and a one-second period.
     * getAllVillageList calls this once for each pull, before the first step starts.
     */
    public void startTimer() {
        timer = new Timer();
        initializeTimerTask();
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Called when a step fails and at the end of the chain. Resetting the counter means the next
     * startTimer counts from zero instead of carrying on from this pull.
     */
    public void stopTimerTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        totalSecs = 0;
        toatlTimeString = "";
    }

    /**
     * The Timer thread only posts the work. Incrementing the counter and setting the text both
     * happen in the posted Runnable on the handler's thread, since views may only be changed
     * there.
     */
    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {

                        totalSecs++;
                        // Example: totalSecs 3725 gives 3725 / 3600 = 1 hour, (3725 % 3600) / 60 =
                        // 2 minutes and 3725 % 60 = 5 seconds, shown as 01:02:05. Hours are not
                        // wrapped, so 100 hours shows as 100:00:00.
                        int hours = totalSecs / 3600;
                        int minutes = (totalSecs % 3600) / 60;
                        int seconds = totalSecs % 60;

                        toatlTimeString = String.format("%02d:%02d:%02d", hours,
                                minutes, seconds);
                        // Guards against a tick that runs before any step has found its time view.
                        if (textView_time != null)
                            textView_time.setText(toatlTimeString);
                    }
                });
            }
        };
    }

    /**
     * Reloads the aligned village lists from the selected villages, then starts the clock and step
     * 1. With no villages selected the chain still runs: each per-village loop does nothing, and
     * the later steps that do not depend on villages still run.
     */
    public void getAllVillageList() {
        Cursor list = mydb.getSelectVillage();
        allVillageCodeList.clear();
        allVillageCodeListWithZero.clear();
        allSubCenterCodeListWithZero.clear();
        allVillageHealthFacilityCode.clear();

        if (list.moveToFirst()) {
            do {
                allVillageCodeList.add(list.getString(list.getColumnIndex("village_code")));
                allVillageCodeListWithZero.add(list.getString(list.getColumnIndex("village_code")));
                allSubCenterCodeListWithZero.add(list.getString(list.getColumnIndex("sub_center_code")));
                allVillageHealthFacilityCode.add(list.getInt(list.getColumnIndex("HealthFacilty_Code")));
            } while (list.moveToNext());
        }
        list.close();

        startTimer();
        // Step 1 of 15. Every later step is started only from the onPostExecute of the step before
        // it, so this is the only place the chain begins.
        new PullService.ECReg().execute();
    }

    /** Async task for updating Maternal Death cases at last in pull service */
    class MaternalDeathcases extends AsyncTask<Void, Void, Void> {
        /**
         * Built in the field initializer, so the dialog appears as soon as the task object is
         * created on the UI thread, before execute. onPreExecute then swaps in the shared progress
         * layout.
         */
        ProgressDialog dl = ProgressDialog.show(activity, "", "");
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.pull_service_progress_dialog);

            TextView textView1 = (TextView) dl.findViewById(R.id.pro_textView1);
            TextView textView2 = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);

            // The step label is fixed text. The progress bar is set to zero and never advanced, so
            // the running clock is the only indicator that changes.
            textView_service_count.setText("14 / 15");
            progressBar.setProgress(0);
            textView1.setText(activity.getResources().getString(R.string.lb_ma_lrcs));

            dl.show();
        }

        @Override
        protected Void doInBackground(Void... unused) {
            try {
                // All the status updates share one transaction. An exception skips
                // successFullTransaction, and the finally block then ends the transaction without
                // marking it successful, so none of the updates are kept.
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                Cursor c = mydb.getMaternalDeathList();

                if (c.moveToFirst()) {
                    do {

                        String mcts_id = "";
                        mcts_id = c.getString(c.getColumnIndex("mcts_id"));

                        mydb.ECMaternalDeathStatus(mcts_id);

                    } while (c.moveToNext());
                }
                c.close();
                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The closing work runs only while this step's dialog is still showing. If the dialog
            // was closed some other way, the pull time is not saved and the last step never
            // starts.
            if (dl != null && dl.isShowing()) {
                dl.dismiss();

                stopTimerTask();

                // Deletions collected by PregReg and ChildReg are applied here, after all
                // beneficiary data of this pull has been written, and outside any transaction.
                for (String _id : deleted_PWBeneficiaryList) {
                    mydb.updateDeleteBeneficiaryState_PW(_id);

                }
                for (String _id : deleted_CHBeneficiaryList) {
                    mydb.updateDeleteBeneficiaryState_CH(_id);

                }

                // These are the same preferences and the same key the constructor reads into
                // pull_date_time, so the value written here becomes the next pull's starting
                // point.
                SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                // The text uses day-month-year order with a time. The next pull sends it unchanged
                // as last_pull_date_time, and the success alert shows it.
                String currentDateandTime = DateFormat.format("dd-MM-yyyy hh:mm:ss", new Date()).toString();

                editor.putString("plogin", currentDateandTime);
                // commit writes synchronously, so the time is stored before the alert is shown and
                // before the last step starts.
                editor.commit();
                showAlert("Data updated successfully till " + currentDateandTime);

                // Step 15 starts after the success alert, and nothing it does changes the saved
                // pull time.
                new GETREFFDH().execute();

            }
        }
    }

    /** Async task for get Refer DH list Webservice in pull service. */
    class GETREFFDH extends AsyncTask<Void, Void, Void> {
        /**
         * Step 15 is the last step. It downloads the referral facility list, sending only the
         * credentials, and replaces the stored list. Failures are only printed, and no step
         * follows.
         */
        ProgressDialog dl = ProgressDialog.show(activity, "", "");
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.pull_service_progress_dialog);

            TextView textView1 = (TextView) dl.findViewById(R.id.pro_textView1);
            TextView textView2 = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);

            textView_service_count.setText("15 / 15");
            progressBar.setProgress(0);
            textView1.setText(activity.getResources().getString(R.string.lb_ma_refdh));

            dl.show();
        }

        @Override
        protected Void doInBackground(Void... unused) {
            // The loop runs once per village code, but the request carries no village value, so
            // every pass sends the same request. Each pass that returns rows deletes and rewrites
            // the stored list, so the table ends up holding the last successful response.
            for (int a = 0; a < allVillageCodeListWithZero.size(); a++) {
                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(a));
                try {
                    SoapObject request = new SoapObject("http://tempuri.org/", "GetDHReffrral_JSON");
                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);

                    Log.e(TAG, "Request: Village Details \n" + Utilities.getAPIParams(URL + "/" + logText(request)));

                    // Builds a SOAP 1.2 envelope. dotNet is set so that ksoap2 writes the
                    // parameters in the form an ASP.NET service reads.
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    androidHttpTransport.debug = true;
                    androidHttpTransport.call("http://tempuri.org/GetDHReffrral_JSON", envelope);

                    // The raw response text is parsed here, not the envelope's result object.
                    String response = androidHttpTransport.responseDump;

                    XMLParser parser = new XMLParser();
                    String xml = response;
                    Document doc = parser.getDomElement(xml);
                    // Each result row is a Table element of the response. An empty response gives
                    // zero rows, and then nothing is changed.
                    NodeList nl = doc.getElementsByTagName("Table");

                    Log.i(TAG, "Check : Village Details no. of node " + nl.getLength());

                    // Old rows are deleted only when the response has rows, so an empty reply
                    // keeps the previous list. The delete and the inserts share one transaction,
                    // which is not marked successful if an insert throws.
                    if (nl.getLength() > 0) {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        // Delete old data from database
                        mydb.deleteOldRefferalDhList();
                        try {
                            for (int i = 0; i < nl.getLength(); i++) {
                                Element element = (Element) nl.item(i);

					/* Insert refer DH details in database. */
                                mydb.insertRefferalDhList(
                                        parser.getValue(element, "HealtfacilityID"),
                                        parser.getValue(element, "HealtfacilityName"),
                                        parser.getValue(element, "SO"));

                            }

                            mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        } finally {
                            mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The last step only closes its dialog, because step 14 has already stopped the clock
            // and saved the pull time.
            if (dl != null && dl.isShowing()) {
                dl.dismiss();

            }
        }
    }

    /** Async task for get Facility Levels Webservice in pull service. */
    class FaciliTyLevel extends AsyncTask<Void, Void, Void> {
        /**
         * Step 13 makes a single request scoped by state and district, not per village, and
         * updates the stored level of each facility it returns. There is no failure flag, so step
         * 14 always follows while the dialog is showing.
         */
        ProgressDialog dl = ProgressDialog.show(activity, "", "");
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.pull_service_progress_dialog);

            TextView textView1 = (TextView) dl.findViewById(R.id.pro_textView1);
            TextView textView2 = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);

            textView_service_count.setText("13 / 15");
            progressBar.setProgress(0);
            textView1.setText(activity.getResources().getString(R.string.lb_ma_lrcs));

            dl.show();
        }

        @Override
        protected Void doInBackground(Void... unused) {
            try {
                // Unlike the per-village steps, this request uses its own method with the same
                // action and namespace pattern, and it sends neither the ANM id nor the last pull
                // time.
                SoapObject request = new SoapObject("http://tempuri.org/", "WSmaster_HealthfacilityLevel");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("State_code", state_code);
                request.addProperty("District_code", district_code);
                // SourceID is the same fixed value sent by every request in this class.
                request.addProperty("SourceID", "1");

                Log.e(TAG, "Request: WSmaster Healthfacility Level \n" + Utilities.getAPIParams(URL + "/" + logText(request)));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://tempuri.org/WSmaster_HealthfacilityLevel", envelope);

                String response = androidHttpTransport.responseDump;

                XMLParser parser = new XMLParser();
                String xml = response;
                Document doc = parser.getDomElement(xml);
                NodeList nl = doc.getElementsByTagName("Table");

                Log.i(TAG, "Check : WSmaster Healthfacility Level " + nl.getLength());

                // The transaction is opened even when there are zero rows. An update that throws
                // leaves the remaining rows unprocessed, and the transaction is not marked
                // successful.
                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                    for (int i = 0; i < nl.getLength(); i++) {
                        Element element = (Element) nl.item(i);

                        /* Update Facility levels in database. */
                        mydb.updateReferalLevel(
                                parser.getValue(element, "DistrictID"),
                                parser.getValue(element, "HealtfacilityID"),
                                parser.getValue(element, "HealtFacilityName"),
                                parser.getValue(element, "Level"));
                    }

                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (Exception e1) {
                    e1.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();

                // Step 14 starts whether or not the request above succeeded.
                new MaternalDeathcases().execute();
            }
        }
    }

    /** Async task for the pregnant woman status step in pull service; its transaction is empty. */
    class PregregSatus extends AsyncTask<Void, Void, Void> {
        /**
         * Step 12. Like every step, it builds its dialog when the task object is created.
         */
        ProgressDialog dl = ProgressDialog.show(activity, "", "");
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.pull_service_progress_dialog);

            TextView textView1 = (TextView) dl.findViewById(R.id.pro_textView1);
            TextView textView2 = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);

            textView_service_count.setText("12 / 15");
            progressBar.setProgress(0);
            textView1.setText(activity.getResources().getString(R.string.lb_ma_lrcs));

            dl.show();
        }

        @Override
        protected Void doInBackground(Void... unused) {
            // Only the transaction calls run here, so no stored data changes. The step shows its
            // dialog and moves on.
            try {
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());


                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();

                // This step keeps no failure flag, so step 13 always follows while the dialog is
                // showing.
                new FaciliTyLevel().execute();
            }
        }
    }
// Background sync tasks that pull child tracking records from the server
// and update the local child tracking state.


    // Child Tracking list
    class ChildTracking extends AsyncTask<Void, Void, Void> {

        /**
         * Step 10: for each village, sends Mode 10 and writes every returned row through
         * InsertImnciUpdate. The local child is found by Registration_no.
         */
        ProgressDialog progressDialog = ProgressDialog.show(activity, "", "");
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.pull_service_progress_dialog);
            TextView textView1 = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textView2 = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog
                    .findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("10" + " /" + " " + "15");
            progressBar.setProgress(0);
            textView1.setText(activity.getResources().getString(R.string.lb_ma_lct));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A failed request or parse for one village sets messageChildTrack and breaks out of
            // the loop. The remaining villages are not pulled, and onPostExecute stops the chain
            // with an alert.
            for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {

                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));

                try {
                    villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(i));
                    if (villageName.equals("0") || villageName.equals("")) {
                        villageName = "MCTS";
                    }
                    // Every per-village step calls this same method with the same SOAPAction. Only
                    // the Mode value, the progress label and the handling of the rows differ from
                    // step to step.
                    String method_name = "GetServerRegistrationdetails_WithDate";
                    SoapObject request = new SoapObject("http://tempuri.org/",
                            method_name);

                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);
                    request.addProperty("ANM_ID", anm_id);
                    request.addProperty("State_Code", state_code);
                    request.addProperty("District_Code", district_code);
                    request.addProperty("Rural_Urban", "R");
                    request.addProperty("HealthBlock_Code", healthblock_code);
                    request.addProperty("Taluka_Code", taluka_code);
                    // The same index i is used for all three aligned lists, so the facility,
                    // sub-centre and village codes sent together belong to one village.
                    request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(i));
                    request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(i));
                    request.addProperty("Village_Code", allVillageCodeListWithZero.get(i));
                    request.addProperty("Mode", "10");
                    request.addProperty("FinancialYear", "0");
                    request.addProperty("SourceID", "1");
                    // Empty on the first pull. Otherwise it holds the time saved by the last run
                    // that reached step 14.
                    request.addProperty("last_pull_date_time", pull_date_time);
                    Log.e(TAG, "Request: c track 18 \n" + Utilities.getAPIParams(URL + "/" + logText(request)));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER12);

                    envelope.dotNet = true;

                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTransport = new HttpTransportSE(
                            null, URL, URLConstants.TIMEOUT);
                    androidHttpTransport.debug = true;

                    String SOAP_ACTION = "http://tempuri.org/GetServerRegistrationdetails";

                    androidHttpTransport.call(SOAP_ACTION, envelope);

                    String requestDump = androidHttpTransport.responseDump;

                    XMLParser xmlParser = new XMLParser();
                    org.w3c.dom.Document doc = xmlParser.getDomElement(requestDump);
                    NodeList nl = doc.getElementsByTagName("Table");

                    Log.i(TAG, "Check : c track 18 no. of node " + nl.getLength());
                    try {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                        // Iterate each registration
                        for (int j = 0; j < nl.getLength(); j++) {
                            Element e = (Element) nl.item(j);

                            xmlParser.getValue(e, "Registration_Date").split("T");

                            // immu date
                            String Immu_date = xmlParser.getValue(e, "Immu_date");
                            // Keeps only the part before the T, so a value shaped like
                            // YYYY-MM-DDThh:mm:ss is stored as its date. A value without a T is
                            // kept whole, and an empty value gives an empty string.
                            String immu_date = Immu_date.split("T")[0];

                            Cursor childCursor = mydb.getChildId(xmlParser.getValue(e, "Registration_no"));
                            // Reset for each row, so a Registration_no with no local child writes
                            // an empty id and infant number instead of the previous row's values.
                            _id = "";
                            infant_no = "";
                            if (childCursor.moveToFirst()) {
                                _id = childCursor.getString(childCursor.getColumnIndex("_id"));
                                infant_no = childCursor.getString(childCursor.getColumnIndex("infant_no"));
                            }
                            childCursor.close();


                            // Called for every row, matched or not. A throw here ends this
                            // village's rows, because the catch below only prints, and the
                            // transaction is then not marked successful. The next village still
                            // runs.
                            mydb.InsertImnciUpdate(xmlParser.getValue(e, "ASHA_ID"), _id, xmlParser.getValue(e, "AEFI_Serious"),
                                    xmlParser.getValue(e, "Serious_Reason"), xmlParser.getValue(e, "Vac_Name"),
                                    xmlParser.getValue(e, "Vac_batch"), xmlParser.getValue(e, "Vac_exp_date"), xmlParser.getValue(e, "Vac_manuf"),
                                    xmlParser.getValue(e, "Reason_closure"), xmlParser.getValue(e, "DeathDate"), xmlParser.getValue(e, "Death_reason"),
                                    infant_no, xmlParser.getValue(e, "ANM_ID"), "", xmlParser.getValue(e, "Registration_no"), xmlParser.getValue(e, "Immu_code"),
                                    immu_date);
                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    messageChildTrack = "Exception";
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The next step starts only while this step's dialog is still showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                // A null flag means every village request succeeded. Failures of single rows or
                // transactions are printed but never set the flag.
                if (messageChildTrack == null) {
                    new ChildVaccination().execute();
                } else {
                    stopTimerTask();
                    showAlert(activity.getResources().getString(R.string.lb_ma_more1));
                }
            }

        }
    }



    // Updates the child tracking state for every closed case
    class ChildVaccination extends AsyncTask<Void, Void, Void> {

        /**
         * Step 11 makes no web request. For each closed case from getCaseCloserDetails, it applies
         * childTrackingCstateUpdate to the case's crch_id, all inside one transaction.
         */
        ProgressDialog progressDialog = ProgressDialog.show(activity, "", "");
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.pull_service_progress_dialog);
            TextView textView1 = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textView2 = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog
                    .findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("11" + " /" + " " + "15");
            progressBar.setProgress(0);
            textView1.setText(activity.getResources().getString(R.string.lb_ma_lrcs));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                Cursor cursor = mydb.getCaseCloserDetails();
                // An empty cursor makes no updates, and the empty transaction is still marked
                // successful.
                if (cursor.moveToFirst()) {
                    do {
                        String crch_id = cursor.getString(cursor.getColumnIndex("crch_id"));
                        mydb.childTrackingCstateUpdate(crch_id);

                    } while (cursor.moveToNext());
                }
                cursor.close();
                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                // This step keeps no failure flag. Exceptions above are only printed, and step 12
                // still follows.
                new PregregSatus().execute();
            }
        }
    }


    class ChildReg extends AsyncTask<Void, Void, Void> {

        /**
         * Step 9: for each village, Mode 9 child registrations are inserted or updated, then
         * written again through insertBirtregUpdate. Extra delivery fields travel as a JSON
         * string.
         */
        ProgressDialog dl = ProgressDialog.show(activity, "", "");
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            // do initialization of required objects objects here
            dl.setContentView(R.layout.pull_service_progress_dialog);
            TextView pro_text1 = (TextView) dl.findViewById(R.id.pro_textView1);
            TextView pro_text2 = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("9 / 15");
            progressBar.setProgress(0);
            pro_text1.setText(activity.getResources().getString(R.string.lb_ma_lcrd));
            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The village loop sits inside the one outer try. A failed request for any village
                // jumps past all the remaining villages and sets messageChild, so no break is
                // needed.
                for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {

                    String NAMESPACE = "http://tempuri.org/";
                    String METHOD_NAME = "GetServerRegistrationdetails_WithDate";
                    String SOAP_ACTION = "http://tempuri.org/GetServerRegistrationdetails";

                    Log.i(TAG,"Check : village_code "+allVillageCodeListWithZero.get(i));
                    /* first check  Village name using village code from AllVillageCode list */
                    villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(i));

                    if (villageName.equals("0") || villageName.equals("")) {
                        villageName = "MCTS";
                    }

                    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);

                    request.addProperty("ANM_ID", anm_id);
                    request.addProperty("State_Code", state_code);
                    request.addProperty("District_Code", district_code);
                    request.addProperty("Rural_Urban", "R");
                    request.addProperty("HealthBlock_Code", healthblock_code);
                    request.addProperty("Taluka_Code", taluka_code);
                    request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(i));
                    request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(i));
                    request.addProperty("Village_Code", allVillageCodeListWithZero.get(i));
                    request.addProperty("Mode", "9");
                    request.addProperty("FinancialYear", "0");
                    request.addProperty("SourceID", "1");
                    request.addProperty("last_pull_date_time", pull_date_time);

                    Log.e(TAG, "Request: Child Reg \n" + Utilities.getAPIParams(URL + "/" + logText(request)));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    // A new transport is created for every village, with the shared timeout. Its
                    // debug flag stays on because the response is read from responseDump.
                    HttpTransportSE holder = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    holder.debug = true;

                    holder.call(SOAP_ACTION, envelope);
                    String xmlString = holder.responseDump;

                    XMLParser parser = new XMLParser();
                    Document doc = parser.getDomElement(xmlString);
                    NodeList nl = doc.getElementsByTagName("Table");

                    Log.i(TAG,"Check : Child Reg no. of node "+nl.getLength());
                    try {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        for (int j = 0; j < nl.getLength(); j++) {
                            Element e = (Element) nl.item(j);
                            try {
                                // Each date keeps its part before the T. Splitting an empty value
                                // gives one empty element, so index 0 always exists, even for rows
                                // that lack the field.
                                String birth_date = parser.getValue(e, "Birth_Date");
                                String dateOfBirth[] = birth_date.split("T");

                                String registration_Date = parser.getValue(e, "Registration_Date");
                                String registrationDate[] = registration_Date.split("T");

                                String created_On = parser.getValue(e, "Created_On");
                                String createdOn[] = created_On.split("T");

                                // flag is true only when the check query returns a row whose first
                                // column is above zero. It decides between inserting a new child
                                // and updating a known one.
                                Cursor isChildPresent = mydb.getCheckChild(parser.getValue(e, "Registration_no"));
                                boolean flag = isChildPresent.moveToFirst()
                                        && Integer.valueOf(isChildPresent.getInt(0)) > 0;

                                isChildPresent.close();

                                // When no local child matches, this lookup leaves _id, case_no1
                                // and infant_no as they were. All three are read again after the
                                // write below, and that later read is what insertBirtregUpdate
                                // uses.
                                Cursor cursor1 = mydb.getChildId(parser.getValue(e, "Registration_no"));
                                if (cursor1.moveToFirst()) {
                                    case_no1 = cursor1
                                            .getInt(cursor1
                                                    .getColumnIndex("case_no"));
                                    _id = cursor1.getString(cursor1
                                            .getColumnIndex("_id"));
                                    infant_no = cursor1.getString(cursor1
                                            .getColumnIndex("infant_no"));
                                    cursor1.close();
                                } else {
                                    cursor1.close();
                                }
                                // Compared ignoring case. Only the text 1 queues the child to be
                                // marked deleted in step 14.
                                if (parser.getValue(e, "Delete_mother").equalsIgnoreCase("1"))
                                    deleted_CHBeneficiaryList.add(parser.getValue(e, "Registration_no"));

                                // Both writes take the same fields in the same order except the
                                // second-to-last argument. A new child passes its Registration_no
                                // there, and a known child passes CentralCRCHID.
                                if (!flag) {
                                    mydb.ServerInsertBirthReg(parser.getValue(e, "Register_srno"),
                                            parser.getValue(e, "State_Code"),
                                            parser.getValue(e, "District_Code"),
                                            parser.getValue(e, "Rural_Urban"),
                                            parser.getValue(e, "HealthBlock_Code"),
                                            parser.getValue(e, "Taluka_Code"),
                                            parser.getValue(e, "HealthFacility_Type"),
                                            parser.getValue(e, "HealthFacility_Code"),
                                            parser.getValue(e, "HealthSubFacility_Code"),
                                            parser.getValue(e, "Village_Code"),
                                            parser.getValue(e, "Registration_no"),
                                            parser.getValue(e, "Financial_Yr"),
                                            parser.getValue(e, "Financial_Year"),
                                            parser.getValue(e, "Register_srno"),
                                            registrationDate[0],
                                            parser.getValue(e, "Name_Child"),
                                            parser.getValue(e, "Gender"),
                                            parser.getValue(e, "Mother_Reg_no"),
                                            parser.getValue(e, "Mother_ID_No"),
                                            parser.getValue(e, "ID_No"),
                                            parser.getValue(e, "Name_Mother"),
                                            parser.getValue(e, "Mobile_no"),
                                            parser.getValue(e, "Address"),
                                            parser.getValue(e, "Religion_code"),
                                            parser.getValue(e, "Caste"),
                                            parser.getValue(e, "ANM_ID"),
                                            parser.getValue(e, "ASHA_ID"),
                                            parser.getValue(e, "Name_Father"),
                                            parser.getValue(e, "Mobile_Relates_To"),
                                            parser.getValue(e, "Weight"),
                                            parser.getValue(e, "Mobile_ID"),
                                            parser.getValue(e, "Child_Aadhar_No"),
                                            parser.getValue(e, "Birth_CertificateNo"),
                                            dateOfBirth[0],
                                            parser.getValue(e, "Birth_Place"),
                                            createdOn[0],
                                            parser.getValue(e, "Registration_no"),
                                            parser.getValue(e, "Delete_mother"));
                                } else {

                                    // Update path for a child whose registration number is already
                                    // stored. The rest of the row is handled the same as an
                                    // insert.
                                    mydb.ServerBirthReg(parser.getValue(e, "Register_srno"),
                                            parser.getValue(e, "State_Code"),
                                            parser.getValue(e, "District_Code"),
                                            parser.getValue(e, "Rural_Urban"),
                                            parser.getValue(e, "HealthBlock_Code"),
                                            parser.getValue(e, "Taluka_Code"),
                                            parser.getValue(e, "HealthFacility_Type"),
                                            parser.getValue(e, "HealthFacility_Code"),
                                            parser.getValue(e, "HealthSubFacility_Code"),
                                            parser.getValue(e, "Village_Code"),
                                            parser.getValue(e, "Registration_no"),
                                            parser.getValue(e, "Financial_Yr"),
                                            parser.getValue(e, "Financial_Year"),
                                            parser.getValue(e, "Register_srno"),
                                            registrationDate[0],
                                            parser.getValue(e, "Name_Child"),
                                            parser.getValue(e, "Gender"),
                                            parser.getValue(e, "Mother_Reg_no"),
                                            parser.getValue(e, "Mother_ID_No"),
                                            parser.getValue(e, "ID_No"),
                                            parser.getValue(e, "Name_Mother"),
                                            parser.getValue(e, "Mobile_no"),
                                            parser.getValue(e, "Address"),
                                            parser.getValue(e, "Religion_code"),
                                            parser.getValue(e, "Caste"),
                                            parser.getValue(e, "ANM_ID"),
                                            parser.getValue(e, "ASHA_ID"),
                                            parser.getValue(e, "Name_Father"),
                                            parser.getValue(e, "Mobile_Relates_To"),
                                            parser.getValue(e, "Weight"),
                                            parser.getValue(e, "Mobile_ID"),
                                            parser.getValue(e, "Child_Aadhar_No"),
                                            parser.getValue(e, "Birth_CertificateNo"),
                                            dateOfBirth[0],
                                            parser.getValue(e, "Birth_Place"),
                                            createdOn[0],
                                            parser.getValue(e, "CentralCRCHID"),
                                            parser.getValue(e, "Delete_mother"));
                                }

                                // Repeated after the write, so that a child inserted just above
                                // gets its new local _id and infant_no before the second table is
                                // written.
                                Cursor cursor = mydb.getChildId(parser.getValue(e, "Registration_no"));
                                if (cursor.moveToFirst()) {
                                    case_no1 = cursor
                                            .getInt(cursor
                                                    .getColumnIndex("case_no"));
                                    _id = cursor.getString(cursor
                                            .getColumnIndex("_id"));
                                    infant_no = cursor.getString(cursor
                                            .getColumnIndex("infant_no"));
                                    cursor.close();
                                } else {
                                    cursor.close();
                                }

                                // Five delivery-related fields are packed under fixed keys into
                                // one JSON string. A failed put is only printed, and the keys
                                // added before it are still sent.
                                JSONObject json = new JSONObject();

                                try {
                                    json.put("deliveryLocationId",
                                            parser.getValue(e, "DeliveryLocationID"));
                                    json.put("deliveryLocation",
                                            parser.getValue(e, "Delivery_Location"));
                                    json.put("childEidt",
                                            parser.getValue(e, "Child_EIDT"));
                                    json.put("birthCert",
                                            parser.getValue(e, "Birth_Certificate_No"));
                                    json.put("enNumber",
                                            parser.getValue(e, "Child_EID"));

                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }

                                // Runs for every row, inserted or updated, with the refreshed _id
                                // and the dates cut to their date part.
                                mydb.insertBirtregUpdate(parser
                                                .getValue(e, "ASHA_ID"),
                                        parser.getValue(e, "Village_Code"), _id,
                                        parser.getValue(e, "Mother_Reg_no"),
                                        parser.getValue(e, "Registration_no"),
                                        parser.getValue(e, "Register_srno"),
                                        registrationDate[0],
                                        parser.getValue(e, "Name_Child"),
                                        parser.getValue(e, "Gender"),
                                        parser.getValue(e, "Name_Mother"),
                                        parser.getValue(e, "Name_Father"),
                                        parser.getValue(e, "Address"),
                                        parser.getValue(e, "Mobile_Relates_To"),
                                        parser.getValue(e, "Mobile_no"),
                                        parser.getValue(e, "Child_Aadhar_No"),
                                        dateOfBirth[0],
                                        parser.getValue(e, "Weight"),
                                        parser.getValue(e, "Birth_Place"),
                                        parser.getValue(e, "Religion_code"),
                                        parser.getValue(e, "Caste"), "1",
                                        parser.getValue(e, "SNo"), json.toString());

                            } catch (Exception e2) {
                                // A bad row is printed and skipped. The village transaction
                                // continues with the next row and is still marked successful.
                                e2.printStackTrace();
                            }
                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                messageChild = "Exception";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                // On failure the flag is cleared after the alert, so the step can pass again if
                // getAllVillageList is called once more on this object.
                if (messageChild == null) {
                    new ChildTracking().execute();
                } else {
                    stopTimerTask();
                    showAlert(activity.getResources().getString(R.string.lb_ma_more1));
                    messageChild = null;
                }
            }

        }
    }
// Holds the nested task that pulls child postnatal care records from the server and stores
// them in the local database.


    class ChildPnc extends AsyncTask<Void, Void, Void> {
        /**
         * Step 8: for each village, Mode 12 rows are matched to a local beneficiary by
         * Registration_no and Case_no. A matched row is written twice, raw through ServerChildPnc
         * and as an infant visit through updateInsertPncInfant. Unmatched rows are dropped.
         */
        ProgressDialog progressDialog = ProgressDialog.show(activity, "", "");
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.pull_service_progress_dialog);
            TextView textView1 = progressDialog.findViewById(R.id.pro_textView1);
            TextView textView2 = progressDialog.findViewById(R.id.pro_textView2);
            progressBar = progressDialog.findViewById(R.id.progressBar1);
            textView_time = progressDialog.findViewById(R.id.textView_time);
            textView_service_count = progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("8 / 15");
            progressBar.setProgress(0);
            textView1.setText(activity.getResources().getString(R.string.lb_ma_lcpd));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {
                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));

                try {
                    villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(i));
                    if (villageName.equals("0") || villageName.equals("")) {
                        villageName = "MCTS";
                    }

                    String NAMESPACE = "http://tempuri.org/";
                    String METHOD_NAME = "GetServerRegistrationdetails_WithDate";
                    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);
                    request.addProperty("ANM_ID", anm_id);
                    request.addProperty("State_Code", state_code);
                    request.addProperty("District_Code", district_code);
                    request.addProperty("Rural_Urban", "R");
                    request.addProperty("HealthBlock_Code", healthblock_code);
                    request.addProperty("Taluka_Code", taluka_code);
                    request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(i));
                    request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(i));
                    request.addProperty("Village_Code", allVillageCodeListWithZero.get(i));
                    request.addProperty("Mode", "12");
                    request.addProperty("FinancialYear", "0");
                    request.addProperty("SourceID", "1");
                    request.addProperty("last_pull_date_time", pull_date_time);


                    // The logged text has the password masked. The real request keeps it.
                    String apiParams = URL + "/" + logText(request);
                    Log.e(TAG, "Request: " + "Child PNC " + "\n" + Utilities.getAPIParams(apiParams));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE httpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    httpTransport.debug = true;

                    String SOAP_ACTION = "http://tempuri.org/GetServerRegistrationdetails";
                    httpTransport.call(SOAP_ACTION, envelope);
                    String response = httpTransport.responseDump;


                    // xml-parsing code
                    XMLParser parser = new XMLParser();
                    Document doc = parser.getDomElement(response);
                    NodeList nl = doc.getElementsByTagName("Table");

                    Log.i(TAG, "Check : Child PNC no. of node " + nl.getLength());

                    try {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());


                        for (int i1 = 0; i1 < nl.getLength(); i1++) {
                            try {
                                Element e = (Element) nl.item(i1);
                                // look up the local registration record by registration no and case no
                                String beneficiaryRegNo = parser.getValue(e, "Registration_no");
                                // This local case_no hides the field of the same name, so the
                                // shared field is not changed by this step.
                                String case_no = parser.getValue(e, "Case_no");
                                Cursor cursor_object = mydb.getBeneficiaryIdANC(beneficiaryRegNo, case_no);
                                if (cursor_object.moveToFirst()) {
                                    case_no1 = cursor_object.getInt(cursor_object.getColumnIndex("case_no"));
                                    _id = cursor_object.getString(cursor_object.getColumnIndex("_id"));
                                    ec_id = cursor_object.getString(cursor_object.getColumnIndex("ec_no"));
                                    int infant_no1 = cursor_object.getColumnIndex("infant_no");
                                    // Also a local that hides the infant_no field. The infant
                                    // number written below is the matched row's own.
                                    String infant_no = cursor_object.getString(infant_no1);
                                    cursor_object.close();
                                    // Only the date part of PNC_Date is written, and both writes
                                    // for this row use it.
                                    String[] sDate = parser.getValue(e, "PNC_Date").split("T");
                                    mydb.ServerChildPnc(parser.getValue(e, "SNo"), parser.getValue(e, "State_Code"),
                                            parser.getValue(e, "District_Code"), parser.getValue(e, "Rural_Urban"),
                                            parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"),
                                            parser.getValue(e, "HealthFacility_Type"), parser.getValue(e, "HealthFacilty_Code"),
                                            parser.getValue(e, "HealthSubFacility_Code"), parser.getValue(e, "Village_Code"),
                                            parser.getValue(e, "Registration_no"), parser.getValue(e, "Financial_Yr"),
                                            parser.getValue(e, "Financial_Year"), parser.getValue(e, "InfantRegistration"),
                                            parser.getValue(e, "PNC_No"), parser.getValue(e, "PNC_Type"),
                                            sDate[0], parser.getValue(e, "Infant_Weight"),
                                            parser.getValue(e, "DangerSign_Infant"), parser.getValue(e, "DangerSign_Infant_Other"),
                                            parser.getValue(e, "ReferralFacility_Infant"), parser.getValue(e, "ReferralLoationOther_Infant"),
                                            parser.getValue(e, "Infant_Death"), parser.getValue(e, "Place_of_death"),
                                            parser.getValue(e, "Infant_Death_Date"), parser.getValue(e, "Infant_Death_Reason"),
                                            parser.getValue(e, "Infant_Death_Reason_Other"), parser.getValue(e, "Remarks"),
                                            parser.getValue(e, "ANM_ID"), parser.getValue(e, "ASHA_ID"), parser.getValue(e, "Mobile_ID")
                                    );


                                    // Second write for the same visit. Besides the raw fields, it
                                    // takes the local _id and infant number found by the lookup.
                                    mydb.updateInsertPncInfant(parser.getValue(e, "ASHA_ID"),
                                            _id,
                                            parser.getValue(e, "Village_Code"),
                                            parser.getValue(e, "ANM_ID"),
                                            parser.getValue(e, "Registration_no"),
                                            parser.getValue(e, "InfantRegistration"),
                                            parser.getValue(e, "PNC_Type"),
                                            parser.getValue(e, "PNC_No"),
                                            sDate[0],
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
                                            parser.getValue(e, "InfantLive")
                                            , parser.getValue(e, "HeadCircumference")
                                            , parser.getValue(e, "Length")
                                            , parser.getValue(e, "Temperature")
                                            , parser.getValue(e, "Temp_Unit")
                                            , parser.getValue(e, "Heart_rate")
                                            , parser.getValue(e, "IS_HeartRatehigh")
                                            , parser.getValue(e, "Respiration_rate")
                                            , parser.getValue(e, "SpO2")
                                            , parser.getValue(e, "IS_Spo2High")
                                            , parser.getValue(e, "Is_Unable_Breastfeed")
                                            , parser.getValue(e, "Is_Dull_Faint")
                                            , parser.getValue(e, "Is_Convulsions")
                                            , parser.getValue(e, "Is_DifficultyBreathing")
                                            , parser.getValue(e, "Is_Diarrhea")
                                            , parser.getValue(e, "IS_Jaundice")
                                            , parser.getValue(e, "VisibleBirthDefect")
                                            , parser.getValue(e, "CommunityVisibleBirthDefect")
                                            , parser.getValue(e, "Referral_Place")
                                            , parser.getValue(e, "Referral_Date")
                                            , parser.getValue(e, "Referral_Time")
                                            , parser.getValue(e, "IsHBNCCheckAsha")
                                            , parser.getValue(e, "HBNCDays")
                                            , parser.getValue(e, "Infant_Death_Time")
                                            , parser.getValue(e, "Is_Fast_breath")
                                            , parser.getValue(e, "IS_Visible")
                                            , parser.getValue(e, "HBNC")
                                            , parser.getValue(e, "HBYC")
                                            , parser.getValue(e, "InfantDeathReferral")
                                            , parser.getValue(e, "isWeight")
                                    );
                                } else {
                                    // A row with no local beneficiary is skipped without an error,
                                    // after its cursor is closed.
                                    cursor_object.close();
                                }
                            } catch (Exception e) {
                                // A failure while writing one row skips only that row. The
                                // transaction goes on with the next one.
                                e.printStackTrace();
                            }
                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    messageInfantPnc = "Exception";
                    // stop pulling the remaining villages after a failed request
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // A null flag means every village request succeeded. Otherwise the clock
                    // stops, the alert shows and the flag is cleared.
                    if (messageInfantPnc == null) {
                        new ChildReg().execute();
                    } else {
                        stopTimerTask();
                        showAlert(activity.getResources().getString(R.string.lb_ma_more1));
                        messageInfantPnc = null;
                    }


                }
            }
        }
    }

	class PNC extends AsyncTask<Void, Void, Void> {
		ProgressBar progressBar;
		/**
		 * Step 7: for each village, Mode 8 mother PNC rows are matched like the rows of ChildPnc.
		 * Each one is stored with a visit column name picked from its PNC_No.
		 */
		ProgressDialog dl = ProgressDialog.show(activity, "", "");

		@Override
		protected void onPreExecute() {
			dl.setContentView(R.layout.pull_service_progress_dialog);
			TextView progressText1 = (TextView) dl.findViewById(R.id.pro_textView1);
			TextView pro_textView2 = (TextView) dl.findViewById(R.id.pro_textView2);

			progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
			textView_time = (TextView) dl.findViewById(R.id.textView_time);
			textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
			textView_service_count.setText("7 / 15");
			progressBar.setProgress(0);
			progressText1.setText(activity.getResources().getString(R.string.lb_ma_lpd));
			dl.show();
		}

		@Override
		protected Void doInBackground(Void... voids) {
			for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {
				Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));
				try {

					villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(i));
					if (villageName.equals("0") || villageName.equals(""))
						villageName = "MCTS";

					SoapObject request = new SoapObject("http://tempuri.org/", "GetServerRegistrationdetails_WithDate");

					request.addProperty("id", webserviceId);
					request.addProperty("pwd", webservicePwd);
					request.addProperty("ANM_ID", anm_id);
					request.addProperty("State_Code", state_code);
					request.addProperty("District_Code", district_code);
					request.addProperty("Rural_Urban", "R");
					request.addProperty("HealthBlock_Code", healthblock_code);
					request.addProperty("Taluka_Code", taluka_code);

					request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(i));
					request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(i));
					request.addProperty("Village_Code", allVillageCodeListWithZero.get(i));
					request.addProperty("Mode", "8");
					request.addProperty("FinancialYear", "0");
					request.addProperty("SourceID", "1");
					request.addProperty("last_pull_date_time", pull_date_time);

					Log.e(TAG, "Request: PNC Reg \n" + Utilities.getAPIParams(URL + "/" + logText(request)));

					SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

					soapEnvelope.dotNet = true;

					soapEnvelope.setOutputSoapObject(request);

					HttpTransportSE transport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);

					transport.debug = true;

					transport.call("http://tempuri.org/GetServerRegistrationdetails", soapEnvelope);

					String responseString = transport.responseDump;
					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(responseString);

					NodeList nodes = doc.getElementsByTagName("Table");
					Log.i(TAG, "Check : PNC Reg no. of node " + nodes.getLength());

					// a failure inside the transaction skips the rest of this village only
					try {
						mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

						for (int s = 0; s < nodes.getLength(); s++) {
							Element element = (Element) nodes.item(s);

							// An empty PNC_No is read as 0, for example "3" gives 3 and "" gives
							// 0. A value that is not a number throws outside the per-row try,
							// which ends this village's rows.
							Integer pncNo = Integer.parseInt(parser.getValue(element, "PNC_No").equalsIgnoreCase("") ? "0" : parser.getValue(element, "PNC_No"));

							// Default column. Numbers 1 to 5 pick pnc1_date to pnc5_date, and 0 or
							// any number above 5 stays on pnc1_date. For example, PNC_No 4 picks
							// pnc4_date, and PNC_No 6 picks pnc1_date.
							String pnc_no = "pnc1_date";
							if (pncNo == 1) {
								pnc_no = "pnc1_date";
							} else if (pncNo == 2) {
								pnc_no = "pnc2_date";
							} else if (pncNo == 3) {
								pnc_no = "pnc3_date";
							} else if (pncNo == 4) {
								pnc_no = "pnc4_date";
							} else if (pncNo == 5) {
								pnc_no = "pnc5_date";
							}

							// Both the registration number and the case number must match a local
							// row. Otherwise the cursor is closed and the row is skipped.
							Cursor executeSQL = mydb.getBeneficiaryIdANC(parser.getValue(element, "Registration_no"), parser.getValue(element, "Case_no"));
							if (executeSQL.moveToFirst()) {
								case_no1 = executeSQL.getInt(executeSQL.getColumnIndex("case_no"));
								_id = executeSQL.getString(executeSQL.getColumnIndex("_id"));
								ec_id = executeSQL.getString(executeSQL.getColumnIndex("ec_no"));
							} else {
								executeSQL.close();
								continue;
							}
							executeSQL.close();
							// Errors while cutting the dates or writing are kept to this row. The
							// loop moves on to the next row.
							try{
								String pnc_date = parser.getValue(element, "PNC_Date");
								// Keeps only the date part. The mother's death date below is cut
								// the same way, and an empty value stays empty.
								pnc_date = pnc_date.split("T")[0];

								String mother_death_date = parser.getValue(element, "Mother_Death_Date");
								mother_death_date = mother_death_date.split("T")[0];

								mydb.ServerPNC(parser.getValue(element, "SNo"), parser.getValue(element, "State_Code"), parser.getValue(element, "District_Code"), parser.getValue(element, "Rural_Urban"), parser.getValue(element, "HealthBlock_Code"), parser.getValue(element, "Taluka_Code"), parser.getValue(element, "HealthFacility_Type"), parser.getValue(element, "HealthFacilty_Code"), parser.getValue(element, "HealthSubFacility_Code"), parser.getValue(element, "Village_Code"), parser.getValue(element, "Registration_no"), parser.getValue(element, "Financial_Yr"), parser.getValue(element, "Financial_Year"), parser.getValue(element, "PNC_No"), pnc_no, parser.getValue(element, "PNC_Type"), pnc_date, parser.getValue(element, "No_of_IFA_Tabs_given_to_mother"), parser.getValue(element, "DangerSign_Mother"), parser.getValue(element, "DangerSign_Mother_Other"), parser.getValue(element, "ReferralFacility_Mother"), parser.getValue(element, "PPC"), parser.getValue(element, "OtherPPC_Method"), parser.getValue(element, "Mother_Death"), parser.getValue(element, "Place_of_death"), mother_death_date, parser.getValue(element, "Mother_Death_Reason"), parser.getValue(element, "Mother_Death_Reason_Other"), parser.getValue(element, "Female_child_live"), parser.getValue(element, "Young_child_gender"), parser.getValue(element, "Young_child_age_month"), parser.getValue(element, "Young_child_age_year"), parser.getValue(element, "Infertility_status"), parser.getValue(element, "Remarks"), parser.getValue(element, "ANM_ID"), parser.getValue(element, "ASHA_ID"), parser.getValue(element, "Mobile_ID"), parser.getValue(element, "Case_no"));

								// Mirrors the visit into the second PNC table with the same cut
								// dates. Two arguments are passed as empty text.
								mydb.updateInsertPncOld(parser.getValue(element, "ASHA_ID"), _id, parser.getValue(element, "Village_Code"), parser.getValue(element, "ANM_ID"), parser.getValue(element, "Registration_no"), "", parser.getValue(element, "PNC_Type"), parser.getValue(element, "PNC_No"), pnc_date, parser.getValue(element, "No_of_IFA_Tabs_given_to_mother"), parser.getValue(element, "PPC"), parser.getValue(element, "OtherPPC_Method"), parser.getValue(element, "DangerSign_Mother"), parser.getValue(element, "DangerSign_Mother_Other"), parser.getValue(element, "ReferralFacility_Mother"), parser.getValue(element, "ReferralLoationOther_Mother"), parser.getValue(element, "Mother_Death"), mother_death_date, parser.getValue(element, "Mother_Death_Reason"), parser.getValue(element, "Mother_Death_Reason_Other"), parser.getValue(element, "Place_of_death"), "");

							}catch(Exception e){
								e.printStackTrace();
							}

						}
						mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						mydb.endTransaction(mydb.getSQLiteDataBaseObject());
					}
				} catch (Exception e) {
					e.printStackTrace();
					messagePnc = "Exception";
					break;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void login_check) {
			if (dl != null && dl.isShowing()) {
				dl.dismiss();
				// On success the chain moves to the child PNC step. On failure the clock stops and
				// the flag is cleared after the alert.
				if (messagePnc == null) {
					new ChildPnc().execute();
				}else {
					stopTimerTask();
					showAlert(activity.getResources().getString(R.string.lb_ma_more1));
					messagePnc = null;
				}
			}
		}
	}

	class Infant extends AsyncTask<Void, Void, Void> {

		/**
		 * Step 6: for each village, Mode 7 infant rows are matched to a local beneficiary through
		 * ECMPID and Case_no. Each one is written to two tables, with the four birth-dose dates
		 * cut to their date part or set to null.
		 */
		ProgressDialog progressDialog = ProgressDialog.show(activity, "", "");
		ProgressBar progressBar;

		@Override
		protected void onPreExecute() {
			progressDialog.setContentView(R.layout.pull_service_progress_dialog);
			TextView pro_textView1 = (TextView) progressDialog
					.findViewById(R.id.pro_textView1);
			TextView pro_textView2 = (TextView) progressDialog
					.findViewById(R.id.pro_textView2);
			progressBar = (ProgressBar) progressDialog
					.findViewById(R.id.progressBar1);
			textView_time = (TextView) progressDialog
					.findViewById(R.id.textView_time);
			textView_service_count = (TextView) progressDialog
					.findViewById(R.id.textView_service_count);
			textView_service_count.setText("6 / 15");
			progressBar.setProgress(0);
			pro_textView1.setText(activity.getResources().getString(
					R.string.lb_ma_lid));
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {

				Log.i(TAG, "Check : village_code "
						+ allVillageCodeListWithZero.get(i));
				try {
					villageName = mydb
							.getVillageNameByVillageCode(allVillageCodeListWithZero
									.get(i));
					if (villageName.equals("0") || villageName.equals("")) {
						villageName = "MCTS";
					}
					SoapObject request = new SoapObject(
							"http://tempuri.org/",
							"GetServerRegistrationdetails_WithDate");

					request.addProperty("id", webserviceId);
					request.addProperty("pwd", webservicePwd);
					request.addProperty("ANM_ID", anm_id);
					request.addProperty("State_Code", state_code);
					request.addProperty("District_Code", district_code);
					request.addProperty("Rural_Urban", "R");
					request.addProperty("HealthBlock_Code", healthblock_code);
					request.addProperty("Taluka_Code", taluka_code);
					request.addProperty("HealthFacility_Code",
							allVillageHealthFacilityCode.get(i));
					request.addProperty("HealthSubFacility_Code",
							allSubCenterCodeListWithZero.get(i));
					request.addProperty("Village_Code",
							allVillageCodeListWithZero.get(i));
					request.addProperty("Mode", "7");
					request.addProperty("FinancialYear", "0");
					request.addProperty("SourceID", "1");

					request.addProperty("last_pull_date_time", pull_date_time);
					Log.e(TAG, "Request: Infant Reg \n"
							+ Utilities.getAPIParams(URL + "/" + logText(request)));

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER12);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							null, URL, URLConstants.TIMEOUT);
					androidHttpTransport.debug = true;
					androidHttpTransport.call(
							"http://tempuri.org/GetServerRegistrationdetails",
							envelope);
					String xml = androidHttpTransport.responseDump;
					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(xml); // getting DOM
																// element
					NodeList nl_Infant = doc.getElementsByTagName("Table");

					Log.i(TAG, "Check : Infant Reg no. of node "
							+ nl_Infant.getLength());

					try {
						mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
						for (int j = 0; j < nl_Infant.getLength(); j++) {

							Element e = (Element) nl_Infant.item(j);
							try {
								String Infant_Opv_Date = parser.getValue(e,
										"OPV_Date");
								String[] arr_value1 = Infant_Opv_Date
										.split("T");
								String Infant_Bcg_Date = parser.getValue(e,
										"BCG_Date");
								String[] arr_Infant_Bcg_Date = Infant_Bcg_Date
										.split("T");
								String Infant_HEP_B_Date = parser.getValue(e,
										"HEP_B_Date");
								String[] arr_Infant_HEP_B_Date = Infant_HEP_B_Date
										.split("T");
								String Infant_Vit_K_Date = parser.getValue(e,
										"Vit_K_Date");
								String[] arr_Infant_Vit_K_Date = Infant_Vit_K_Date
										.split("T");

								// An empty date part is replaced with null, so an absent date is
								// stored as null rather than as empty text. The other three dates
								// get the same treatment.
								if (arr_value1[0].equalsIgnoreCase("")
										|| arr_value1[0] == null) {
									arr_value1[0] = null;
								}

								if (arr_Infant_Bcg_Date[0]
										.equalsIgnoreCase("")
										|| arr_Infant_Bcg_Date[0] == null) {
									arr_Infant_Bcg_Date[0] = null;
								}

								if (arr_Infant_HEP_B_Date[0]
										.equalsIgnoreCase("")
										|| arr_Infant_HEP_B_Date[0] == null) {
									arr_Infant_HEP_B_Date[0] = null;
								}

								if (arr_Infant_Vit_K_Date[0]
										.equalsIgnoreCase("")
										|| arr_Infant_Vit_K_Date[0] == null) {
									arr_Infant_Vit_K_Date[0] = null;
								}

								// Looked up by ECMPID, whereas most steps use Registration_no. The
								// case number is the second key in both.
								Cursor mycursor_rowId = mydb
										.getBeneficiaryIdANC(parser
												.getValue(e, "ECMPID"),
												parser.getValue(e,
														"Case_no"));
								// _id, case_no1 and ec_id are outer fields. When no local row
								// matches, the row is skipped.
								if (mycursor_rowId.moveToFirst()) {
									case_no1 = mycursor_rowId
											.getInt(mycursor_rowId
													.getColumnIndex("case_no"));
									_id = mycursor_rowId
											.getString(mycursor_rowId
													.getColumnIndex("_id"));
									ec_id = mycursor_rowId
											.getString(mycursor_rowId
													.getColumnIndex("ec_no"));
								} else {
									mycursor_rowId.close();
									continue;
								}
								mycursor_rowId.close();
								// The second-to-last argument joins the local _id and Infant_No as
								// text, so _id "A7" with Infant_No "2" gives "A72".
								mydb
										.ServerInfant(
												parser.getValue(e, "SNo"),
												parser.getValue(e,
														"State_Code"),
												parser.getValue(e,
														"District_Code"),
												parser.getValue(e,
														"Rural_Urban"),
												parser.getValue(e,
														"HealthBlock_Code"),
												parser.getValue(e,
														"Taluka_Code"),
												parser.getValue(e,
														"HealthFacility_Type"),
												parser.getValue(e,
														"HealthFacilty_Code"),
												parser.getValue(e,
														"HealthSubFacility_Code"),
												parser.getValue(e,
														"Village_Code"),
												parser.getValue(e, "ECMPID"),
												parser.getValue(e,
														"Financial_Yr"),
												parser.getValue(e,
														"Financial_Year"),
												parser.getValue(e,
														"Infant_No"),
												parser.getValue(e,
														"Infant_Id"),
												parser.getValue(e,
														"Infant_Name"),
												parser.getValue(e,
														"Infant_Term"),
												parser.getValue(e,
														"Baby_Cried_Immediately_At_Birth"),
												parser.getValue(e,
														"Resucitation_Done"),
												parser.getValue(e,
														"Any_Defect_Seen_At_Birth"),
												parser.getValue(e,
														"Gender_Infant"),
												parser.getValue(e, "Weight"),
												parser.getValue(e,
														"Breast_Feeding"),
												arr_value1[0],
												arr_Infant_Bcg_Date[0],
												arr_Infant_HEP_B_Date[0],
												arr_Infant_Vit_K_Date[0],
												parser.getValue(e, "ANM_ID"),
												parser.getValue(e, "ASHA_ID"),
												parser.getValue(e,
														"Inj_Corticosteriods_Given"),
												parser.getValue(e,
														"Mobile_ID"),
												_id + parser.getValue(e, "Infant_No"),
												parser.getValue(e,
														"Case_no"));

								// Second write for the same infant. It adds fields such as Step,
								// SpO2 and the referral details, and uses the same nulled dates.
								mydb.insertInfantDetails(parser.getValue(e, "ASHA_ID"), _id, parser.getValue(e, "ECMPID"), parser.getValue(e, "Infant_Id"), parser.getValue(e, "Village_Code"), parser.getValue(e, "ANM_ID"), parser.getValue(e, "Infant_Term"), parser.getValue(e, "Inj_Corticosteriods_Given"), parser.getValue(e, "Gender_Infant"), parser.getValue(e, "Baby_Cried_Immediately_At_Birth"), parser.getValue(e, "Resucitation_Done"), parser.getValue(e, "Higher_Facility"), parser.getValue(e, "Any_Defect_Seen_At_Birth"), "", parser.getValue(e, "Weight"), parser.getValue(e, "Breast_Feeding"), arr_value1[0], arr_Infant_Bcg_Date[0], arr_Infant_HEP_B_Date[0], arr_Infant_Vit_K_Date[0], parser.getValue(e, "Infant_Name"), parser.getValue(e, "Infant_No"), parser.getValue(e, "Step"), parser.getValue(e, "SpO2"), parser.getValue(e, "Temperature"), parser.getValue(e, "Referral_Place"), parser.getValue(e, "Referral_Date"), parser.getValue(e, "Referral_Time"), parser.getValue(e, "Respiration_rate"), parser.getValue(e, "Heart_rate"), parser.getValue(e, "Vitamin_K_Given"));
							} catch (Exception InnereException2) {

								// A failed row is printed and skipped. The village transaction
								// carries on and is still marked successful.
								InnereException2.printStackTrace();
							}
						}

						mydb.successFullTransaction(mydb
								.getSQLiteDataBaseObject());
					} catch (Exception eInsert) {
						eInsert.printStackTrace();
					} finally {
						mydb.endTransaction(mydb.getSQLiteDataBaseObject());
					}

				} catch (Exception e) {
					e.printStackTrace();

					messageInfant = "Exception";
					// a failed village request stops the whole pull
					break;
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				// On success the chain moves to the mother PNC step. On failure the clock stops
				// and the flag is cleared after the alert.
				if (messageInfant == null) {

					new PNC().execute();
				} else {
					stopTimerTask();
					showAlert(activity.getResources().getString(
							R.string.lb_ma_more1));
					messageInfant = null;
				}
			}

		}
	}


    class Delivery extends AsyncTask<Void, Void, Void> {
        /**
         * Step 5: for each village, Mode 6 delivery rows that match a local beneficiary are stored
         * as a delivery, plus one twin record for each extra live birth.
         */
        ProgressDialog progressDialog = ProgressDialog.show(activity, "", "");
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.pull_service_progress_dialog);
            TextView progressTextView1 = (TextView) progressDialog
                    .findViewById(R.id.pro_textView1);
            TextView progressTextView2 = (TextView) progressDialog
                    .findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog
                    .findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog
                    .findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog
                    .findViewById(R.id.textView_service_count);
            progressBar.setProgress(0);
            String count = "5 / 15";
            textView_service_count.setText(count);
            String title = activity.getResources().getString(
                    R.string.lb_ma_ldd);
            progressTextView1.setText(title);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                String SOAP_ACTION = "http://tempuri.org/GetServerRegistrationdetails";
                String METHOD_NAME = "GetServerRegistrationdetails_WithDate";
                String NAMESPACE = "http://tempuri.org/";

                // The village loop is inside the one outer try. Any exception that escapes a
                // village ends the whole step with messageDelivery set.
                for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {

                    Log.i(TAG, "Check : village_code "
                            + allVillageCodeListWithZero.get(i));

                    villageName = mydb
                            .getVillageNameByVillageCode(allVillageCodeListWithZero
                                    .get(i));
                    if (villageName.equals("0") || villageName.equals(""))
                        villageName = "MCTS";

                    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);
                    request.addProperty("ANM_ID", anm_id);
                    request.addProperty("State_Code", state_code);
                    request.addProperty("District_Code", district_code);
                    request.addProperty("Rural_Urban", "R");
                    request.addProperty("HealthBlock_Code", healthblock_code);
                    request.addProperty("Taluka_Code", taluka_code);
                    request.addProperty("HealthFacility_Code",
                            allVillageHealthFacilityCode.get(i));
                    request.addProperty("HealthSubFacility_Code",
                            allSubCenterCodeListWithZero.get(i));
                    request.addProperty("Village_Code",
                            allVillageCodeListWithZero.get(i));
                    request.addProperty("Mode", "6");
                    request.addProperty("FinancialYear", "0");
                    request.addProperty("SourceID", "1");
                    request.addProperty("last_pull_date_time", pull_date_time);

                    // keep the web service password out of the log
                    String requestText = request.toString();
                    if (!TextUtils.isEmpty(webservicePwd)) {
                        requestText = requestText.replace(webservicePwd, "****");
                    }
                    Log.e(TAG,
                            "Request: Delivery Reg \n"
                                    + Utilities.getAPIParams(URL + "/" + requestText));


                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTransport = new HttpTransportSE(
                            null, URL, URLConstants.TIMEOUT);


                    androidHttpTransport.debug = true;

                    androidHttpTransport.call(SOAP_ACTION, envelope);

                    String response = androidHttpTransport.responseDump;

                    XMLParser parser = new XMLParser();

                    Document doc = parser.getDomElement(response);

                    NodeList nl = doc.getElementsByTagName("Table");

                    Log.i(TAG, "Check : Delivery Reg" + " no. of node "
                            + nl.getLength());

                    try {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                        for (int j = 0; j < nl.getLength(); j++) {
                            Element e = (Element) nl.item(j);

                            // Matched by Registration_no and Case_no. A row without a local
                            // beneficiary is skipped before any date is read.
                            Cursor cc = mydb.getBeneficiaryIdANC(parser.getValue(e,
                                    "Registration_no"), parser.getValue(e, "Case_no"));
                            if (cc.moveToFirst()) {
                                case_no1 = cc.getInt(cc
                                        .getColumnIndex("case_no"));
                                _id = cc.getString(cc
                                        .getColumnIndex("_id"));
                                ec_id = cc.getString(cc
                                        .getColumnIndex("ec_no"));
                                cc.close();
                            } else {
                                cc.close();
                                continue;
                            }

                            // a record whose dates or birth count cannot be read is skipped
                            String[] deliveryDate;
                            String[] dischargeDate;
                            String[] jsyPaidDate;
                            Integer noOfTwins;
                            // The dates are cut here. A LiveBirth that is empty or not a number
                            // throws, and the whole row is skipped, including its delivery record.
                            try {
                                deliveryDate = parser.getValue(e,
                                        "Delivery_date").split("T");
                                dischargeDate = parser.getValue(e,
                                        "Discharge_Date").split("T");
                                jsyPaidDate = parser.getValue(e,
                                        "JSY_Paid_Date").split("T");

                                parser.getValue(e, "ReRegDone").equalsIgnoreCase("0");

                                noOfTwins = Integer.parseInt(parser
                                        .getValue(e, "LiveBirth"));
                            } catch (Exception e1) {
                                continue;
                            }

                            // the first pass carries the delivery record, further live births are stored as twins
                            for (int c = 0; c < Math.max(noOfTwins, 1); c++) {

                                try {
                                    // Math.max keeps at least one pass, so a row with LiveBirth 0
                                    // still stores its delivery. Example: LiveBirth 3 gives passes
                                    // 0, 1 and 2, that is the delivery and then two twin records.
                                    if (c == 0) {
                                        mydb.ServerDelivery(
                                                parser.getValue(e, "SNo"),
                                                parser.getValue(e,
                                                        "State_Code"),
                                                parser.getValue(e,
                                                        "District_Code"),
                                                parser.getValue(e,
                                                        "Rural_Urban"),
                                                parser.getValue(e,
                                                        "HealthBlock_Code"),
                                                parser.getValue(e,
                                                        "Taluka_Code"),
                                                parser.getValue(e,
                                                        "HealthFacility_Type"),
                                                parser.getValue(e,
                                                        "HealthFacilty_Code"),
                                                parser.getValue(e,
                                                        "HealthSubFacility_Code"),
                                                parser.getValue(e,
                                                        "Village_Code"),
                                                parser.getValue(e, "ECMPID"),
                                                deliveryDate[0],
                                                parser.getValue(e,
                                                        "Delivery_Place"),
                                                parser.getValue(e,
                                                        "Delivery_Location"),
                                                parser.getValue(e,
                                                        "Delivery_Conducted_By"),
                                                parser.getValue(e,
                                                        "Delivery_Conducted_Other"),
                                                parser.getValue(e,
                                                        "Delivery_Type"),
                                                parser.getValue(e,
                                                        "Delivery_Comp1"),
                                                parser.getValue(e,
                                                        "Delivery_Comp2"),
                                                parser.getValue(e,
                                                        "Delivery_Comp3"),
                                                parser.getValue(e,
                                                        "Delivery_Comp4"),
                                                parser.getValue(e, "Death_Cause"),
                                                parser.getValue(e, "Death_Other"),
                                                parser.getValue(e,
                                                        "Delivery_Outcomes"),
                                                parser.getValue(e,
                                                        "Discharge_Date"),
                                                parser.getValue(e,
                                                        "JSY_Benificiary"),
                                                parser.getValue(e,
                                                        "JSY_Paid_Date"),
                                                parser.getValue(e,
                                                        "JSY_Cheque_no"),
                                                parser.getValue(e, "ANM_ID"),
                                                parser.getValue(e, "ASHA_ID"),
                                                parser.getValue(e,
                                                        "Delivery_Time"),
                                                parser.getValue(e,
                                                        "Discharge_Time"),
                                                parser.getValue(e, "LiveBirth"),
                                                parser.getValue(e, "StillBirth"),
                                                parser.getValue(e,
                                                        "Delivery_Complication"),
                                                parser.getValue(e,
                                                        "Mobile_ID"),
                                                parser.getValue(e, "Case_no"),
                                                parser.getValue(e,
                                                        "IsSkipForDelivery"));

                                        // Defaults to 1 when the field is empty. A value that is
                                        // not a number is printed and also leaves 1.
                                        int isFromMP = 1;
                                        try {
                                            isFromMP = TextUtils.isEmpty(parser
                                                    .getValue(e, "isFromMP")) ? 1
                                                    : Integer.parseInt(parser
                                                    .getValue(e, "isFromMP"));
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                        // Unlike ServerDelivery, which receives the raw discharge
                                        // and JSY payment values, this write gets all three dates
                                        // cut to their date part.
                                        mydb.insertDeliveryOld(
                                                parser.getValue(e, "ASHA_ID"),
                                                _id,
                                                parser.getValue(e, "ECMPID"),
                                                parser.getValue(e, "Village_Code"),
                                                parser.getValue(e, "ANM_ID"),
                                                deliveryDate[0],
                                                parser.getValue(e, "Delivery_Time"),
                                                parser.getValue(e, "Delivery_Place"),
                                                parser.getValue(e,
                                                        "Delivery_Location"),
                                                parser.getValue(e,
                                                        "Delivery_Conducted_By"),
                                                parser.getValue(e,
                                                        "Delivery_Conducted_Other"),
                                                parser.getValue(e, "Delivery_Type"),
                                                parser.getValue(e, "Delivery_Complication"),
                                                "",
                                                "0",
                                                parser.getValue(e, "Death_Cause"),
                                                parser.getValue(e, "Delivery_Outcomes"),
                                                parser.getValue(e, "LiveBirth"), parser
                                                .getValue(e, "StillBirth"),

                                                dischargeDate[0], parser.getValue(e,
                                                        "Discharge_Time"), parser.getValue(
                                                e, "JSY_Benificiary"), jsyPaidDate[0],
                                                parser.getValue(e, "JSY_Cheque_no"),
                                                parser.getValue(e, "DeliveryLocationID"),
                                                parser.getValue(e, "HealthSubFacility_Code"),
                                                isFromMP);
                                    } else {
                                        // The list must hold at least six entries, read at indexes
                                        // 0 to 5. A shorter list throws, and the catch below then
                                        // ends the twin passes for this row.
                                        ArrayList<String> parentDetails = mydb
                                                .getParentDetails(parser
                                                        .getValue(e,
                                                                "ECMPID"));

                                        // The location codes for twin records come from this
                                        // device's settings fields rather than from the row. The
                                        // date written is cdate, today's date.
                                        mydb.insertTwins(parser.getValue(e,
                                                        "ASHA_ID"), _id,
                                                parser.getValue(e, "Case_no"),
                                                parentDetails.get(0),
                                                parentDetails.get(1),
                                                parentDetails.get(2),
                                                parentDetails.get(3),
                                                parentDetails.get(4),
                                                parser.getValue(e,
                                                        "Delivery_Place"),
                                                parser.getValue(e,
                                                        "Delivery_Type"),
                                                cdate,
                                                parser.getValue(e, "LiveBirth"), 0,
                                                parser.getValue(e, "ECMPID"),
                                                "0", "0",
                                                parentDetails.get(5),
                                                state_code, district_code,
                                                healthblock_code, taluka_code,
                                                healthfacility_code,
                                                healthsubfacility_code,
                                                HealthFacility_Type, anm_id, village_code);
                                    }

                                } catch (Exception e1) {
                                    // A failure ends only this row's passes. The delivery and any
                                    // twins already written stay in the village transaction.
                                    break;
                                }
                            }
                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                messageDelivery = "Exception";
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                // On success the chain moves to the infant step. On failure the clock stops and
                // the flag is cleared after the alert.
                if (messageDelivery == null) {
                    new Infant().execute();
                } else {
                    stopTimerTask();
                    showAlert(activity.getResources().getString(R.string.lb_ma_more1));
                    messageDelivery = null;
                }
            }
        }
    }


    class ANC extends AsyncTask<Void, Void, Void> {
        /**
         * Step 4: for each village, Mode 5 ANC visits are stored with a visit count raised to the
         * local checkup count. A risk text is built from weight, blood pressure, haemoglobin and
         * foetal movement.
         */
        ProgressDialog progressDialog = ProgressDialog.show(activity, "", "");
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.pull_service_progress_dialog);
            TextView progressTextView1 = (TextView) progressDialog
                    .findViewById(R.id.pro_textView1);
            TextView progressTextView2 = (TextView) progressDialog
                    .findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog
                    .findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog
                    .findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog
                    .findViewById(R.id.textView_service_count);
            progressBar.setProgress(0);
            String count = "4 / 15";
            textView_service_count.setText(count);
            String title = activity.getResources().getString(
                    R.string.lb_ma_lancd);
            progressTextView1.setText(title);
            progressDialog.show();
        }


        @Override
        protected Void doInBackground(Void... params) {

            for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {
                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));
                try {
                    villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(i));

                    if (villageName.equals("0") || villageName.equals("")) {
                        villageName = "MCTS";
                    }
                    SoapObject request3 = new SoapObject(
                            "http://tempuri.org/",
                            "GetServerRegistrationdetails_WithDate");
                    request3.addProperty("id", webserviceId);
                    request3.addProperty("pwd", webservicePwd);
                    request3.addProperty("ANM_ID", anm_id);
                    request3.addProperty("State_Code", state_code);
                    request3.addProperty("District_Code", district_code);
                    request3.addProperty("Rural_Urban", "R");
                    request3.addProperty("HealthBlock_Code", healthblock_code);
                    request3.addProperty("Taluka_Code", taluka_code); //Tehsil
                    request3.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(i));
                    request3.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(i));
                    request3.addProperty("Village_Code", allVillageCodeListWithZero.get(i));
                    request3.addProperty("Mode", "5");
                    request3.addProperty("FinancialYear", "0");
                    request3.addProperty("SourceID", "1");
                    request3.addProperty("last_pull_date_time", pull_date_time);
                    // Keep the web service password out of the log
                    String requestLog = request3.toString();
                    if (!TextUtils.isEmpty(webservicePwd)) {
                        requestLog = requestLog.replace(webservicePwd, "****");
                    }
                    Log.e(TAG, "Request: ANC Reg " + "\n" + Utilities.getAPIParams(URL + "/" + requestLog));
                    SoapSerializationEnvelope envelope3 = new SoapSerializationEnvelope(
                            SoapEnvelope.VER12);
                    envelope3.dotNet = true;
                    envelope3.setOutputSoapObject(request3);
                    HttpTransportSE androidHttp3 = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    // ksoap2 fills responseDump only when debug is on. Without it, xml below is
                    // null and parsing the response fails for every village.
                    androidHttp3.debug = true;
                    androidHttp3.call("http://tempuri.org/GetServerRegistrationdetails", envelope3);
                    String xml = androidHttp3.responseDump;
                    Log.d(TAG, "Response: ANC Reg " + "\n" + xml);
                    XMLParser parser = new XMLParser();
                    Document doc = parser.getDomElement(xml);
                    NodeList nl = doc.getElementsByTagName("Table");
                    Log.i(TAG, "Check : ANC Reg no. of node " + nl.getLength());
                    try {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        for (int s = 0; s < nl.getLength(); s++) {
                            try {

                                Element e = (Element) nl.item(s);
                                String[] ancDate = parser.getValue(e, "ANC_Date").split("T");
                                boolean isEMTCase = false;
                                // Each slot starts as a two-element array of nulls, so a TT date
                                // slot that is not filled passes null to both writes.
                                String[] ttDate1 = new String[2];
                                String[] ttDate2 = new String[2];
                                String[] ttDate3 = new String[2];

                                // TT_Code decides which slot gets the TT date: "13" fills the
                                // first, "14" the second, "17" the third. Any other code leaves
                                // all three slots null.
                                String tt = parser.getValue(e, "TT_Code");
                                if (tt.equals("13"))
                                    isEMTCase = true;
                                if (!isEMTCase) {
                                    if (tt.equals("14")) {
                                        ttDate2 = parser.getValue(e, "TT_Date").split("T");
                                    } else {
                                        if (tt.equals("17")) {
                                            ttDate3 = parser.getValue(e, "TT_Date").split("T");
                                        }
                                    }
                                } else {
                                    ttDate1 = parser.getValue(e, "TT_Date").split("T");
                                }
                                if (ttDate1[0] == null)
                                    ttDate1[0] = null;
                                if (ttDate2[0] == null)
                                    ttDate2[0] = null;
                                if (ttDate3[0] == null)
                                    ttDate3[0] = null;

                                String[] deathDate = parser.getValue(e, "Maternal_Death").split("T");
                                String[] abortionDate = parser.getValue(e, "Abortion_date").split("T");
                                asha_id = parser.getValue(e, "ASHA_ID");
                                int ancNo = 0;
                                // A row without a local beneficiary still gets its ServerANC
                                // write, but with _id empty it skips insertANCOld below, and ancNo
                                // starts from 0.
                                Cursor cursor = mydb.getBeneficiaryIdANC(parser.getValue(e, "ECMPID"), parser.getValue(e, "Case_no"));
                                if (cursor.moveToFirst()) {
                                    _id = cursor.getString(cursor.getColumnIndex("_id"));
                                    ancNo = cursor.getInt(cursor.getColumnIndex("anc_checkup"));
                                } else {
                                    _id = "";
                                }
                                cursor.close();
                                // localAnc ends as the larger of the local checkup count and the
                                // server's ANC_No. For example, local 3 with server 2 gives 3, and
                                // local 1 with server 2 gives 2. An empty ANC_No counts as 0.
                                int localAnc = ancNo;
                                ancNo = Integer.parseInt(parser.getValue(e, "ANC_No")
                                        .equalsIgnoreCase("") ? "0" : parser.getValue(e, "ANC_No"));
                                if (localAnc < ancNo) {
                                    localAnc = ancNo;
                                }
                                // Only the first visit updates the visit-1 record. Blood pressure
                                // is stored as systolic/diastolic text, for example "120/80".
                                if (ancNo == 1) {
                                    mydb.insertAncVisit1(asha_id, _id, parser.getValue(e, "Weight"), parser.getValue(e, "BP_Systolic") + "/" + parser.getValue(e, "BP_Distolic"), parser.getValue(e, "Hb_gm"), parser.getValue(e, "Urine_Test"), parser.getValue(e, "IFA_Given"));
                                }
                                StringBuilder bufferRiskFactors = new StringBuilder();
//                                Risk Factors addition
                                if (ancNo == 1) {
                                    // Weight is checked on the first visit only: below 40 adds the
                                    // low text, above 60 the high text, and 40 to 60 adds nothing.
                                    // A weight that is not a number is printed and adds nothing.
                                    try {
//                                        Weight risk
                                        if (!TextUtils.isEmpty(parser.getValue(e, "Weight"))) {
                                            float weightInFloat = Float.parseFloat(parser.getValue(e, "Weight"));
                                            if (weightInFloat < 40) {
                                                bufferRiskFactors.append("Low Weight,  ");
                                            } else if (weightInFloat > 60) {
                                                bufferRiskFactors.append("High Weight,  ");
                                            }
                                        }
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }

//                                Blood Pressure risk
                                long BP = 0;
                                long DBP = 0;
                                // Empty values count as 0. A value that is not a number is
                                // printed, and that reading stays 0, so it cannot add any blood
                                // pressure text.
                                try {
                                    BP = Long.parseLong((parser.getValue(e, "BP_Systolic")
                                            .toString().equalsIgnoreCase("") ? "0" : parser.getValue(e, "BP_Systolic")
                                            .toString()));
                                    DBP = Long.parseLong((parser.getValue(e, "BP_Distolic")
                                            .toString().equalsIgnoreCase("") ? "0" : parser.getValue(e, "BP_Distolic")
                                            .toString()));
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                // High needs systolic above 140 or diastolic above 90. Low needs a
                                // positive systolic below 90 or a positive diastolic below 60, so
                                // zeros never count as low. Example: 150 and 85 add only High BP,
                                // 85 and 0 add only Low BP, and 150 and 55 add both.
                                if (BP > 140 || DBP > 90) {
                                    bufferRiskFactors.append("High BP ,  ");
                                }
                                if ((BP < 90 && BP > 0) || (DBP < 60 && DBP > 0)) {
                                    bufferRiskFactors.append("Low BP ,  ");
                                }
//                                Anaemia risk
                                float hb = 0;
                                try {
                                    if (!TextUtils.isEmpty(parser.getValue(e, "Hb_gm"))) {
                                        hb = Float.parseFloat(parser.getValue(e, "Hb_gm"));
                                        // A positive haemoglobin below 9 adds the anaemia text.
                                        // For example, 8.5 adds it, while 9 and 0 do not.
                                        if (hb > 0 && hb < 9) {
                                            bufferRiskFactors.append("Anemia risk,  ");
                                        }
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
//                                Fetal movement
                                String fetalMov = (parser.getValue(e, "Foetal_Movements") == null ? 0 : parser.getValue(e, "Foetal_Movements").length()) + "";
                                if (!fetalMov.equals("0")) {
                                    if (parser.getValue(e, "Foetal_Movements").equalsIgnoreCase("2")) {
                                        bufferRiskFactors.append("Foetal movement is Absent,   ");
                                    } else if (parser.getValue(e, "Foetal_Movements").equalsIgnoreCase("3")) {
                                        bufferRiskFactors.append("Foetal movement is Increased,   ");
                                    } else if (parser.getValue(e, "Foetal_Movements").equalsIgnoreCase("4")) {
                                        bufferRiskFactors.append("Foetal movement is Decreased,   ");
                                    }
                                }

//                                Symptoms high risk: checked, but not added to the risk factors
                                String sIG = (parser.getValue(e, "Symptoms_High_Risk") == null ? 0 : parser.getValue(e, "Symptoms_High_Risk").length()) + "";
                                sIG.equals("0");

                                // The visit count written is localAnc, while the column name is
                                // built from the server's ANC_No, so ANC_No 2 gives anc2_date. The
                                // built risk text is the last argument.
                                mydb.ServerANC(parser.getValue(e, "SNo"), parser.getValue(e, "State_Code"),
                                        parser.getValue(e, "District_Code"), parser.getValue(e, "Rural_Urban"),
                                        parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"),
                                        parser.getValue(e, "HealthFacility_Type"), parser.getValue(e, "HealthFacilty_Code"),
                                        parser.getValue(e, "HealthSubFacility_Code"), parser.getValue(e, "Village_Code"),
                                        parser.getValue(e, "ECMPID"), parser.getValue(e, "Financial_Yr"), parser.getValue(e, "Financial_Year"),
                                        localAnc + "",
                                        parser.getValue(e, "ANC_Type"), ancDate[0], parser.getValue(e, "Pregnancy_Month"), parser.getValue(e, "Abortion_IfAny"), parser.getValue(e, "Abortion_Type"),
                                        parser.getValue(e, "Abortion_Preg_Weeks"), parser.getValue(e, "Weight"),
                                        parser.getValue(e, "BP_Systolic"), parser.getValue(e, "BP_Distolic"), parser.getValue(e, "Odema_Feet"), parser.getValue(e, "Hb_gm"),
                                        parser.getValue(e, "Urine_Albumin"),
                                        parser.getValue(e, "Urine_Sugar"),
                                        parser.getValue(e, "Blood_Sugar_Fasting"), parser.getValue(e, "Blood_Sugar_Post_Prandial"),
                                        ttDate1[0], ttDate2[0], ttDate3[0], parser.getValue(e, "FA_Given"), parser.getValue(e, "IFA_Given"),
                                        parser.getValue(e, "Abdoman_FH"), parser.getValue(e, "Abdoman_FHS"),
                                        parser.getValue(e, "Abdoman_FP"), parser.getValue(e, "Foetal_Movements"), parser.getValue(e, "Symptoms_High_Risk"),
                                        parser.getValue(e, "Referral_Date"), parser.getValue(e, "Referral_facility"),
                                        parser.getValue(e, "Referral_location"), parser.getValue(e, "Maternal_Death"), deathDate[0],
                                        parser.getValue(e, "Death_Reason"), parser.getValue(e, "ANM_ID"), parser.getValue(e, "ASHA_ID"), abortionDate[0],
                                        parser.getValue(e, "Urine_Test"), parser.getValue(e, "BloodSugar_Test"),parser.getValue(e, "TT_Date"), parser.getValue(e, "TT_Code"),
                                        parser.getValue(e, "PPMC"),parser.getValue(e, "Other"), parser.getValue(e, "Mobile_ID"),"anc"+parser.getValue(e, "ANC_No")+"_date", parser.getValue(e, "Case_no"), bufferRiskFactors.toString());

                                Log.d("HepR=> ",parser.getValue(e, "HepatitisResult"));
                                Log.d("HepS=> ",parser.getValue(e, "HepatitisScreening"));
//                                insert data of anc-old when the beneficiary is known
                                if (!_id.equals("")) {
                                    mydb.insertANCOld(
                                            parser.getValue(e, "ASHA_ID"),
                                            _id,
                                            parser.getValue(e, "ECMPID"),
                                            parser.getValue(e, "Village_Code"),
                                            parser.getValue(e, "ANM_ID"),
                                            parser.getValue(e, "FacilityPlaceANCDone"),
                                            ancDate[0],
                                            parser.getValue(e, "ANC_No"),
                                            "",
                                            parser.getValue(e, "ANC_Type"),
                                            parser.getValue(e, "Abortion_IfAny"),
                                            parser.getValue(e, "Abortion_Type"),
                                            parser.getValue(e, "Induced_Indicate_Facility"),
                                            abortionDate[0],
                                            parser.getValue(e, "Weight"),
                                            parser.getValue(e, "BP_Distolic"),
                                            parser.getValue(e, "BP_Systolic"),
                                            parser.getValue(e, "Hb_gm"),
                                            parser.getValue(e, "Urine_Sugar"),
                                            parser.getValue(e, "Urine_Albumin"),
                                            parser.getValue(e, "Blood_Sugar_Fasting"),
                                            parser.getValue(e, "Blood_Sugar_Post_Prandial"),
                                            ttDate1[0],
                                            ttDate2[0],
                                            ttDate3[0],
                                            parser.getValue(e, "FA_Given"),
                                            parser.getValue(e, "IFA_Given"),
                                            parser.getValue(e, "Abdoman_FH"),
                                            parser.getValue(e, "Abdoman_FHS"),
                                            parser.getValue(e, "Abdoman_FP"),
                                            parser.getValue(e, "Foetal_Movements"),
                                            parser.getValue(e, "Symptoms_High_Risk"),
                                            "",
                                            parser.getValue(e, "Referral_facility"),
                                            parser.getValue(e, "Referral_location"),
                                            parser.getValue(e, "Maternal_Death"),
                                            parser.getValue(e, "Death_Reason"),
                                            deathDate[0],

                                            parser.getValue(e, "InjectionIron"),
                                            parser.getValue(e, "IronSucroseDose1_Date"),
                                            parser.getValue(e, "IronSucroseDose2_Date"),
                                            parser.getValue(e, "IronSucroseDose3_Date"),
                                            parser.getValue(e, "IronSucroseDose4_Date"),
                                            parser.getValue(e, "IronSucroseDose5_Date"),
                                            parser.getValue(e, "TransfusionDate"),
                                            parser.getValue(e, "HepatitisResult"),
                                            parser.getValue(e, "HepatitisScreening")

                                    );
                                    Log.d("HepR=> ",parser.getValue(e, "HepatitisResult"));
                                    Log.d("HepS=> ",parser.getValue(e, "HepatitisScreening"));
                                }


                            } catch (Exception e) {
                                // A failing row is printed and skipped. The village transaction
                                // carries on with the next row.
                                e.printStackTrace();
                            }
                        }// end for

                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    messageANC = "Exception";
                    break;
                }
            }//end for village loop

            return null;
        }


        @Override
        protected void onPostExecute(Void unused) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                // On success the chain moves to the delivery step. On failure the clock stops and
                // the flag is cleared after the alert.
                if (messageANC == null) {
                    (new Delivery()).execute();
                } else {
                    stopTimerTask();
                    showAlert(activity.getResources().getString(R.string.lb_ma_more1));
                    messageANC = null;
                }
            }

        }

}


    	/**
    	 * For each village, two requests are made in order: registration rows (Mode 3), then
    	 * medical rows (Mode 4). Each response batch is stored inside its own database
    	 * transaction.
    	 */
// end EC Tracking

    class PregReg extends AsyncTask<Void, Void, Void> {

        /**
         * Step 3. The dialog is created in the constructor rather than in a field initializer,
         * with the same effect: it shows as soon as the task object is built on the UI thread.
         */
        ProgressDialog progressDialog;
        ProgressBar progressBar;
        /**
         * This field hides the outer villageName, so the lookups in this step do not change the
         * shared value.
         */
        String villageName = "";

        public PregReg() {
            progressDialog = ProgressDialog.show(activity, "", "");
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.pull_service_progress_dialog);
            TextView progress_dialog_status = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView progress_dialog_status_info = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);


            textView_service_count.setText("3 / 15");
            progressBar.setProgress(0);
            progress_dialog_status.setText(activity.getResources().getString(R.string.lb_ma_lprd));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // strAge is set for each medical row to the Age stored for that woman's ECMPID by the
            // registration pass, and is empty when none was stored.
            String strAge = "";
            // Filled by the registration pass and kept across all the villages of this step. A
            // later registration for the same ECMPID replaces the age stored earlier.
            HashMap<String, String> ageByECMPID = new HashMap<String, String>();
            for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {
                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));
                try {
                    //To get village name
                    villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(i));
                    if (villageName.equals("0") || villageName.equals("")) {
                        villageName = "MCTS";
                    }
                    SoapObject request_PregReg = new SoapObject("http://tempuri.org/", "GetServerRegistrationdetails_WithDate");
                    request_PregReg.addProperty("id", webserviceId);
                    request_PregReg.addProperty("pwd", webservicePwd);
                    request_PregReg.addProperty("ANM_ID", anm_id);
                    request_PregReg.addProperty("State_Code", state_code);
                    request_PregReg.addProperty("District_Code", district_code);
                    request_PregReg.addProperty("Rural_Urban", "R");
                    request_PregReg.addProperty("HealthBlock_Code", healthblock_code);
                    request_PregReg.addProperty("Taluka_Code", taluka_code);

                    request_PregReg.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(i));
                    request_PregReg.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(i));
                    request_PregReg.addProperty("Village_Code", allVillageCodeListWithZero.get(i));
                    request_PregReg.addProperty("Mode", "3");
                    request_PregReg.addProperty("FinancialYear", "0");
                    request_PregReg.addProperty("SourceID", "1");
                    request_PregReg.addProperty("last_pull_date_time", pull_date_time);
                    Log.e(TAG, "Request: Preg Reg \n" + Utilities.getAPIParams(URL + "/" + logText(request_PregReg)));
                    SoapSerializationEnvelope envelope_PregReg_SRNO = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
                    envelope_PregReg_SRNO.dotNet = true;
                    envelope_PregReg_SRNO.setOutputSoapObject(request_PregReg);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    androidHttpTransport.debug = true;
                    androidHttpTransport.call("http://tempuri.org/GetServerRegistrationdetails", envelope_PregReg_SRNO);
                    String xml_registration = androidHttpTransport.responseDump;
                    XMLParser parser_registration = new XMLParser();
                    Document doc_Registration = parser_registration.getDomElement(xml_registration);
                    NodeList res_registration = doc_Registration.getElementsByTagName("Table");
                    Log.i(TAG,"Check : Preg Reg no. of node " + res_registration.getLength());

                    try {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        for (int j = 0; j < res_registration.getLength(); j++) {
                            Element e_Registration = (Element) res_registration.item(j);
                            String BeneficiaryECMPID = parser_registration.getValue(e_Registration, "ECMPID");
                            // A registration row is handled only when a local couple row exists
                            // for its ECMPID. _id is then built by appending the server's Case_no
                            // to that row's id, so id "15" with Case_no "2" gives "152".
                            Cursor cursor = mydb.getEcId(BeneficiaryECMPID);
                            if (cursor.moveToFirst()) {
                                case_no = cursor.getString(cursor.getColumnIndex("case_no"));
                                ec_id = cursor.getString(cursor.getColumnIndex("id"));
                                _id = ec_id + parser_registration.getValue(e_Registration, "Case_no");
                                cursor.close();

                                // This check comes after the lookup, so an ECMPID is skipped for
                                // being empty only once a query for it has already run.
                                if (TextUtils.isEmpty(parser_registration.getValue(e_Registration, "ECMPID"))) {
                                    continue;
                                }

                                // An LMP_Date that is empty or contains the tested value is also
                                // sent to insertUpdateLMP. The row is stored below in either case.
                                if (parser_registration.getValue(e_Registration, "LMP_Date").contains("1990-01-01")
                                        || TextUtils.isEmpty(parser_registration.getValue(e_Registration, "LMP_Date"))) {
                                    Log.i(TAG, "Check : Registration_Date or LMP_Date is not valid, so data inserted into update LMP...ECMPID : " + parser_registration.getValue(e_Registration, "ECMPID"));
                                    String RegistrationDate = parser_registration.getValue(e_Registration, "Registration_Date");
                                    String[] Registration_Date = RegistrationDate.split("T");

                                    mydb.insertUpdateLMP(parser_registration.getValue(e_Registration, "RowID")
                                            , _id, parser_registration.getValue(e_Registration, "Registration_no")
                                            , parser_registration.getValue(e_Registration, "Village_Code")
                                            , Registration_Date[0], parser_registration.getValue(e_Registration, "Financial_Year")
                                            , parser_registration.getValue(e_Registration, "Name_PW")
                                            , parser_registration.getValue(e_Registration, "Name_H")
                                            , parser_registration.getValue(e_Registration, "Mobile_No")
                                            , parser_registration.getValue(e_Registration, "Case_no")
                                            , parser_registration.getValue(e_Registration, "Delete_Mother"));
                                }

                                String RegistrationDate = parser_registration.getValue(e_Registration, "Registration_Date");
                                String[] Registration_Date = RegistrationDate.split("T");
                                String LMP_date = parser_registration.getValue(e_Registration, "LMP_Date");
                                String strLMP_date[] = LMP_date.split("T");
                                String EDD_date = parser_registration.getValue(e_Registration, "EDD_Date");
                                String strEDD_date[] = EDD_date.split("T");
                                String Regstr_Date = parser_registration.getValue(e_Registration, "Birth_Date");
                                String strBirth_Date[] = Regstr_Date.split("T");

                                // Only Delete_Mother equal to 1, ignoring case, queues the ECMPID
                                // to be marked deleted in step 14.
                                boolean Delete_Mother = parser_registration.getValue(e_Registration, "Delete_Mother").equalsIgnoreCase("1") ? true : false;
                                if (Delete_Mother) {

                                    deleted_PWBeneficiaryList.add(parser_registration.getValue(e_Registration, "ECMPID"));
                                }
                                // Stored before the writes, so the medical pass of this and any
                                // later village can look up the age by ECMPID.
                                strAge = parser_registration.getValue(e_Registration, "Age");
                                ageByECMPID.put(BeneficiaryECMPID, strAge);
                                mydb.ServerPregReg(parser_registration.getValue(e_Registration, "Register_srno"),
                                        parser_registration.getValue(e_Registration, "State_Code"), parser_registration.getValue(e_Registration, "District_Code"),
                                        parser_registration.getValue(e_Registration, "Rural_Urban"), parser_registration.getValue(e_Registration, "HealthBlock_Code"), parser_registration.getValue(e_Registration, "Taluka_Code"),
                                        parser_registration.getValue(e_Registration, "HealthFacility_Type"), parser_registration.getValue(e_Registration, "HealthFacility_Code"), parser_registration.getValue(e_Registration, "HealthSubFacility_Code"),
                                        parser_registration.getValue(e_Registration, "Village_Code"), parser_registration.getValue(e_Registration, "ECMPID"),
                                        parser_registration.getValue(e_Registration, "Financial_Yr"), parser_registration.getValue(e_Registration, "Financial_Year"),
                                        parser_registration.getValue(e_Registration, "Name_PW"), parser_registration.getValue(e_Registration, "Name_H"), parser_registration.getValue(e_Registration, "Address"),
                                        Registration_Date[0], strLMP_date[0], strEDD_date[0], parser_registration.getValue(e_Registration, "Mobile_No"), parser_registration.getValue(e_Registration, "Mobile_Relates_To"),
                                        parser_registration.getValue(e_Registration, "Religion_Code"), parser_registration.getValue(e_Registration, "Caste"), parser_registration.getValue(e_Registration, "BPL_APL"),
                                        strBirth_Date[0], parser_registration.getValue(e_Registration, "Age"), parser_registration.getValue(e_Registration, "ANM_ID"), parser_registration.getValue(e_Registration, "ASHA_ID"),
                                        parser_registration.getValue(e_Registration, "JSY_Beneficiary"), parser_registration.getValue(e_Registration, "Mobile_ID"), _id, ec_id, parser_registration.getValue(e_Registration, "Case_no"), parser_registration.getValue(e_Registration, "CentralRCHID"), parser_registration.getValue(e_Registration, "CentralCRCHID"));


                                mydb.insertPregReg1(parser_registration.getValue(e_Registration, "ASHA_ID"),
                                        _id,
                                        parser_registration.getValue(e_Registration, "ECMPID"),
                                        Registration_Date[0], parser_registration.getValue(e_Registration, "Register_srno"),
                                        parser_registration.getValue(e_Registration, "Name_PW"), parser_registration.getValue(e_Registration, "Age"), strBirth_Date[0],
                                        parser_registration.getValue(e_Registration, "Address"), parser_registration.getValue(e_Registration, "Name_H"), parser_registration.getValue(e_Registration, "Religion_code"),
                                        parser_registration.getValue(e_Registration, "Caste"), parser_registration.getValue(e_Registration, "Mobile_Relates_To"), parser_registration.getValue(e_Registration, "Mobile_No"),
                                        parser_registration.getValue(e_Registration, "ANM_ID"), parser_registration.getValue(e_Registration, "Village_Code"), parser_registration.getValue(e_Registration, "BPL_APL"));

                                String Case_no = parser_registration.getValue(e_Registration, "Case_no");
                                // Writes the cut LMP date against the ECMPID and Case_no. The
                                // medical pass repeats this with its own LMP value.
                                mydb.updatedECRegLMP(parser_registration.getValue(e_Registration, "ECMPID"), strLMP_date[0], Case_no);

                            } else {

                                cursor.close();
                            }

                        }
                    } catch (final Exception e) {
                        // A failure while storing the registrations stops the whole pull
                        e.printStackTrace();
                        messagePregReg = "Exception";
                        // Returning here skips successFullTransaction and the medical pass. The
                        // outer finally still ends the transaction, and onPostExecute sees
                        // messagePregReg and stops the chain.
                        return null;
                    }

                    // Reached only when every registration row was written. A failed registration
                    // request is only printed, and the medical request for the same village still
                    // runs.
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (final Exception e) {
                    e.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }

                // Medical pass for the same village. A failed request sets messageMedical and
                // breaks, so the remaining villages are not pulled.
                try {
                    // get medical details
                    SoapObject request_medical = new SoapObject("http://tempuri.org/", "GetServerRegistrationdetails_WithDate");
                    request_medical.addProperty("id", webserviceId);
                    request_medical.addProperty("pwd", webservicePwd);
                    request_medical.addProperty("ANM_ID", anm_id);
                    request_medical.addProperty("State_Code", state_code);
                    request_medical.addProperty("District_Code", district_code);
                    request_medical.addProperty("Rural_Urban", "R");
                    request_medical.addProperty("HealthBlock_Code", healthblock_code);
                    request_medical.addProperty("Taluka_Code", taluka_code);
                    request_medical.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(i));
                    request_medical.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(i));
                    request_medical.addProperty("Village_Code", allVillageCodeListWithZero.get(i));
                    request_medical.addProperty("Mode", "4");
                    request_medical.addProperty("FinancialYear", "0");
                    request_medical.addProperty("SourceID", "1");
                    request_medical.addProperty("last_pull_date_time", pull_date_time);
                    Log.e(TAG, "Request: Preg Reg 2 \n" + Utilities.getAPIParams(URL + "/" + logText(request_medical)));

                    SoapSerializationEnvelope envelope_medical = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
                    envelope_medical.dotNet = true;
                    envelope_medical.setOutputSoapObject(request_medical);

                    HttpTransportSE androidHttpTransport_medical = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    androidHttpTransport_medical.debug = true;
                    androidHttpTransport_medical.call("http://tempuri.org/GetServerRegistrationdetails", envelope_medical);

                    String xml_medical = androidHttpTransport_medical.responseDump;
                    Log.d(TAG, "Response: Preg reg 2 \n" + xml_medical);
                    XMLParser parserP2 = new XMLParser();
                    Document doc_medical = parserP2.getDomElement(xml_medical);
                    NodeList res_medical_LL = doc_medical.getElementsByTagName("Table");
                    Log.i(TAG,"Check : Preg Reg 2 no. of node " + res_medical_LL.getLength());
                    try {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                        for (int k = 0; k < res_medical_LL.getLength(); k++) {
                            Element e_medical_LL = (Element) res_medical_LL.item(k);
                            String LMP_date_ML = parserP2.getValue(e_medical_LL, "LMP_Date");
                            String strLMP_date_ML[] = LMP_date_ML.split("T");
                            String EDD_date_ML = parserP2.getValue(e_medical_LL, "EDD_Date");
                            String strEDD_date_ML[] = EDD_date_ML.split("T");
                            String HIV_Date = parserP2.getValue(e_medical_LL, "HIV_Date");
                            String strHIV_Date[] = HIV_Date.split("T");
                            String VDRL_Date = parserP2.getValue(e_medical_LL, "VDRL_Date");
                            String strVDRL_Date[] = VDRL_Date.split("T");
                            // Stays empty and is passed as the last argument of NewServerMedical.
                            String interpreation = "";
                            // A medical row is stored only when it has a non-empty ECMPID and a
                            // usable LMP_Date. Other rows are logged and skipped. Unlike the
                            // registration pass, no local lookup is made here.
                            if (!TextUtils.isEmpty(parserP2.getValue(e_medical_LL, "ECMPID"))
                                    && !parserP2.getValue(e_medical_LL, "LMP_Date").contains("1990-01-01")
                                    && !TextUtils.isEmpty(parserP2.getValue(e_medical_LL, "LMP_Date"))) {

                                mydb.updatedDeliveryPlace(parserP2.getValue(e_medical_LL, "ECMPID"), parserP2.getValue(e_medical_LL, "Expected_delivery_place"));

                                StringBuilder stringBuilder = new StringBuilder();

                                try {
                                    // Ages from the registration pass: 19 or less adds Under Age,
                                    // and above 35 adds Above Age. For example, 19 gives Under
                                    // Age, 36 gives Above Age and 30 adds nothing. An ECMPID with
                                    // no stored age gives an empty string, and no age check is
                                    // made.
                                    strAge = ageByECMPID.containsKey(parserP2.getValue(e_medical_LL, "ECMPID")) ? ageByECMPID.get(parserP2.getValue(e_medical_LL, "ECMPID")) : "";
                                    if (strAge.length() > 0) {
                                        // An age that is not a number throws into the catch below.
                                        // That skips every remaining risk check for this row, but
                                        // the row is still stored, with whatever text was built so
                                        // far.
                                        float age = Long.parseLong(strAge);
                                        if (age <= 19) {
                                            stringBuilder.append("Under Age");
                                        } else if (age > 35) {
                                            stringBuilder.append("Above Age");
                                        }
                                    }
                                    if (parserP2.getValue(e_medical_LL, "Blood_Group").length() > 0) {

                                        // Blood_Group values 5 to 8 add the negative-group text.
                                        // The texts in this block are appended with no separator,
                                        // so Age 18 with Blood_Group 6 gives "Under AgeBlood group
                                        // -ve".
                                        if (parserP2.getValue(e_medical_LL, "Blood_Group").equals("5") || parserP2.getValue(e_medical_LL, "Blood_Group").equals("6") || parserP2.getValue(e_medical_LL, "Blood_Group").equals("7") || parserP2.getValue(e_medical_LL, "Blood_Group").equals("8")) {
                                            stringBuilder.append("Blood group -ve");
                                        }
                                    }
                                    // Past Illness String
                                    if (parserP2.getValue(e_medical_LL, "Past_Illness").length() > 0) {
                                        // Past_Illness is compared as a whole value against each
                                        // single code. A match adds that code's localized label
                                        // followed by a comma.
                                        if (parserP2.getValue(e_medical_LL, "Past_Illness").equals("A")) {
                                            stringBuilder.append(activity.getResources().getString(R.string.lb_pi_tb) + ", ");
                                        }

                                        if (parserP2.getValue(e_medical_LL, "Past_Illness").equals("B")) {
                                            stringBuilder.append(activity.getResources().getString(R.string.lb_pi_db) + ", ");
                                        }

                                        if (parserP2.getValue(e_medical_LL, "Past_Illness").equals("C")) {
                                            stringBuilder.append(activity.getResources().getString(R.string.lb_pi_hp) + ", ");
                                        }
                                        if (parserP2.getValue(e_medical_LL, "Past_Illness").equals("D")) {
                                            stringBuilder.append(activity.getResources().getString(R.string.lb_pi_hd) + ", ");
                                        }
                                        if (parserP2.getValue(e_medical_LL, "Past_Illness").equals("E")) {
                                            stringBuilder.append(activity.getResources().getString(R.string.lb_pi_ep) + ", ");
                                        }
                                        if (parserP2.getValue(e_medical_LL, "Past_Illness").equals("F")) {
                                            stringBuilder.append(activity.getResources().getString(R.string.lb_pi_sr) + ", ");
                                        }
                                        if (parserP2.getValue(e_medical_LL, "Past_Illness").equals("G")) {
                                            stringBuilder.append(activity.getResources().getString(R.string.lb_pi_hv) + ", ");
                                        }
                                        if (parserP2.getValue(e_medical_LL, "Past_Illness").equals("H")) {
                                            stringBuilder.append(activity.getResources().getString(R.string.lb_pi_hb) + ", ");
                                        }

                                        if (parserP2.getValue(e_medical_LL, "Past_Illness").equals("I")) {
                                            stringBuilder.append(activity.getResources().getString(R.string.lb_pi_as) + ", ");
                                        }

                                        if (parserP2.getValue(e_medical_LL, "Past_Illness").equals("J1")) {
                                            stringBuilder.append(activity.getResources().getString(R.string.lb_pi_cpit) + ", ");
                                        }


                                        if (parserP2.getValue(e_medical_LL, "Past_Illness").equals("K")) {
                                            stringBuilder.append(activity.getResources().getString(R.string.lb_pi_hgfm) + ", ");
                                        }

                                        if (parserP2.getValue(e_medical_LL, "Past_Illness").equals("L")) {
                                            stringBuilder.append(activity.getResources().getString(R.string.lb_pi_hypoth) + ", ");
                                        }
                                    }

                                    if (parserP2.getValue(e_medical_LL, "OtherPast_Illness").length() > 0) {


                                        stringBuilder.append(parserP2.getValue(e_medical_LL, "OtherPast_Illness"));

                                    }

                                    if (parserP2.getValue(e_medical_LL, "Last_Preg_Complication").length() > 0) {

                                        stringBuilder.append("Last pregnancy complications ");
                                    }

                                    if (parserP2.getValue(e_medical_LL, "L2L_Preg_Complication").length() > 0) {
                                        stringBuilder.append("Last to last pregnancy complications ");
                                    }

                                    // Only outcome codes 2 and 3 add text. Any other outcome adds
                                    // nothing, and the outcome before last is checked the same
                                    // way.
                                    if (parserP2.getValue(e_medical_LL, "Outcome_Last_Preg").length() > 0) {
                                        if (parserP2.getValue(e_medical_LL, "Outcome_Last_Preg").equals("2")) {
                                            stringBuilder.append("Still birth in last pregnancy");
                                        } else if (parserP2.getValue(e_medical_LL, "Outcome_Last_Preg").equals("3")) {
                                            stringBuilder.append("Abortion in last pregnancy");
                                        }
                                    }

                                    if (parserP2.getValue(e_medical_LL, "Outcome_L2L_Preg").length() > 0) {
                                        if (parserP2.getValue(e_medical_LL, "Outcome_L2L_Preg").equals("2")) {
                                            stringBuilder.append("Still birth in last to last pregnancy");
                                        } else if (parserP2.getValue(e_medical_LL, "Outcome_L2L_Preg").equals("3")) {
                                            stringBuilder.append("Abortion in last to last pregnancy");
                                        }
                                    }

                                    // Compared ignoring case, so r and R both add the HIV text.
                                    // The VDRL check below treats P the same way.
                                    if (parserP2.getValue(e_medical_LL, "HIV_Result").length() > 0) {
                                        if (parserP2.getValue(e_medical_LL, "HIV_Result").equalsIgnoreCase("R")) {
                                            stringBuilder.append("HIV +ve");
                                        }
                                    }
                                    if (parserP2.getValue(e_medical_LL, "VDRL_Result").length() > 0) {
                                        if (parserP2.getValue(e_medical_LL, "VDRL_Result").equalsIgnoreCase("P")) {
                                            stringBuilder.append("VDRL is Reactive");
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }


                                // The LMP, EDD, VDRL and HIV dates are passed cut to their date
                                // part, and VDRL_Date is also passed raw. The built risk text is
                                // the second-to-last argument.
                                mydb.NewServerMedical(parserP2.getValue(e_medical_LL, "SNo"), parserP2.getValue(e_medical_LL, "State_Code"),
                                        parserP2.getValue(e_medical_LL, "District_Code"), parserP2.getValue(e_medical_LL, "Rural_Urban"), parserP2.getValue(e_medical_LL, "HealthBlock_Code"),
                                        parserP2.getValue(e_medical_LL, "Taluka_Code"), parserP2.getValue(e_medical_LL, "HealthFacility_Type"), parserP2.getValue(e_medical_LL, "HealthFacilty_Code"),
                                        parserP2.getValue(e_medical_LL, "HealthSubFacility_Code"), parserP2.getValue(e_medical_LL, "Village_Code"), parserP2.getValue(e_medical_LL, "ECMPID"),
                                        parserP2.getValue(e_medical_LL, "Financial_Yr"), parserP2.getValue(e_medical_LL, "Financial_Year"), strLMP_date_ML[0],
                                        parserP2.getValue(e_medical_LL, "Reg_12Weeks"), strEDD_date_ML[0], parserP2.getValue(e_medical_LL, "Blood_Group"),
                                        parserP2.getValue(e_medical_LL, "Past_Illness"), parserP2.getValue(e_medical_LL, "OtherPast_Illness"), parserP2.getValue(e_medical_LL, "No_Of_Pregnancy"),
                                        parserP2.getValue(e_medical_LL, "Last_Preg_Complication"), parserP2.getValue(e_medical_LL, "Other_Last_Complication"), parserP2.getValue(e_medical_LL, "Outcome_Last_Preg"),
                                        parserP2.getValue(e_medical_LL, "L2L_Preg_Complication"), parserP2.getValue(e_medical_LL, "Outcome_L2L_Preg"), parserP2.getValue(e_medical_LL, "Expected_delivery_place"),
                                        parserP2.getValue(e_medical_LL, "Place_name"), strVDRL_Date[0], parserP2.getValue(e_medical_LL, "VDRL_Date"),
                                        parserP2.getValue(e_medical_LL, "VDRL_Result"), parserP2.getValue(e_medical_LL, "HIV_Test"), strHIV_Date[0],
                                        parserP2.getValue(e_medical_LL, "ANM_ID"), parserP2.getValue(e_medical_LL, "ASHA_ID"), parserP2.getValue(e_medical_LL, "HIV_Result"), parserP2.getValue(e_medical_LL, "Mobile_ID"),
                                        parserP2.getValue(e_medical_LL, "BloodGroup_Test"), parserP2.getValue(e_medical_LL, "Case_no"), stringBuilder.toString(),interpreation);

                                // Then Update in Preg Reg

                                mydb.insertPregReg2(parserP2.getValue(e_medical_LL, "ECMPID"), strLMP_date_ML[0], parserP2.getValue(e_medical_LL, "Reg_12Weeks"),
                                        strEDD_date_ML[0], parserP2.getValue(e_medical_LL, "Past_Illness"), parserP2.getValue(e_medical_LL, "OtherPast_Illness"),
                                        parserP2.getValue(e_medical_LL, "Blood_Group"), parserP2.getValue(e_medical_LL, "No_Of_Pregnancy"), parserP2.getValue(e_medical_LL, "Last_Preg_Complication"),
                                        parserP2.getValue(e_medical_LL, "Outcome_Last_Preg"), parserP2.getValue(e_medical_LL, "Other_Last_Complication"), parserP2.getValue(e_medical_LL, "L2L_Preg_Complication"),
                                        parserP2.getValue(e_medical_LL, "Other_L2L_Complication"), parserP2.getValue(e_medical_LL, "Outcome_L2L_Preg"), parserP2.getValue(e_medical_LL, "Expected_delivery_place"),
                                        parserP2.getValue(e_medical_LL, "VDRL_Date"), parserP2.getValue(e_medical_LL, "VDRL_Result"), parserP2.getValue(e_medical_LL, "HIV_Date"),
                                        parserP2.getValue(e_medical_LL, "HIV_Result"), parserP2.getValue(e_medical_LL, "ANM_ID"), parserP2.getValue(e_medical_LL, "Village_Code"));

                                String Case_no = parserP2.getValue(e_medical_LL, "Case_no");
                                // Runs after the registration pass has already updated the LMP for
                                // this village, and uses the medical pass's own date.
                                mydb.updatedECRegLMP(parserP2.getValue(e_medical_LL, "ECMPID"), strLMP_date_ML[0], Case_no);

                            } else {
                                // Rows skipped here are only logged. They set no flag and do not
                                // stop the village.
                                Log.i(TAG,"Check : LMP_Date is not valid, so data won't be inserted...ECMPID : " + parserP2.getValue(e_medical_LL, "ECMPID"));
                            }
                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    }

                    catch (final Exception e) {
                        e.printStackTrace();
                    } finally {

                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    messageMedical = "Exception";
                    break;
                }
            }

            return null;
        }

		@Override
		protected void onPostExecute(Void result) {

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();

				// This step stops the chain when either message is set. Otherwise ANC runs
				// next.
				if (messageMedical != null || messagePregReg != null) {
					stopTimerTask();
					showAlert(activity.getResources().getString(
							R.string.lb_ma_more1));
					messageMedical = null;
					messagePregReg = null;
				} else {
					// Step 4 starts only when both passes succeeded for every village.
					new ANC().execute();
				}

			}

		}


    }

// Shared state and the background tasks that pull EC tracking and pregnancy
// registration data from the server and store it locally.



	class ECTracking extends AsyncTask<Void, Void, Void> {
		/**
		 * Step 2: for each village, a Mode 2 tracking row is applied only when a local couple row
		 * exists for its MPID and the local case number equals the row's Case_no.
		 */
		ProgressDialog progressDialog = ProgressDialog.show(activity, "", "");
		ProgressBar progressBar;

		@Override
		protected void onPreExecute() {
			progressDialog.setContentView(R.layout.pull_service_progress_dialog);

			TextView textView = (TextView) progressDialog
					.findViewById(R.id.pro_textView1);
			TextView itemcount = (TextView) progressDialog
					.findViewById(R.id.pro_textView2);

			progressBar = (ProgressBar) progressDialog
					.findViewById(R.id.progressBar1);

			textView_time = (TextView) progressDialog
					.findViewById(R.id.textView_time);

			textView_service_count = (TextView) progressDialog
					.findViewById(R.id.textView_service_count);
			textView_service_count.setText("2 / 15");
			progressBar.setProgress(0);
			textView.setText(activity.getResources().getString(R.string.lb_ma_lectd));
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			for (int k = 0; k < allVillageCodeListWithZero.size(); k++) {

				Log.i(TAG, "Check : village_code "
						+ allVillageCodeListWithZero.get(k));

				try {

					villageName = mydb
							.getVillageNameByVillageCode(allVillageCodeListWithZero
									.get(k));

					if (villageName.equals("0") || villageName.equals(""))
						villageName = "MCTS";

					String SOAP_ACTION = "http://tempuri.org/GetServerRegistrationdetails";
					String METHOD_NAME = "GetServerRegistrationdetails_WithDate";
					String NAMESPACE = "http://tempuri.org/";

					SoapObject request = new SoapObject(NAMESPACE,
							METHOD_NAME);
					// Request Tracking: EC Tracking
					request.addProperty("id", webserviceId);
					request.addProperty("pwd", webservicePwd);
					request.addProperty("ANM_ID", anm_id);
					request.addProperty("State_Code", state_code);
					request.addProperty("District_Code", district_code);
					request.addProperty("Rural_Urban", "R");
					request.addProperty("HealthBlock_Code",
							healthblock_code);
					request.addProperty("Taluka_Code", taluka_code);
					request.addProperty("HealthFacility_Code",
							allVillageHealthFacilityCode.get(k));

					request.addProperty("HealthSubFacility_Code",
							allSubCenterCodeListWithZero.get(k));
					request.addProperty("Village_Code",
							allVillageCodeListWithZero.get(k));
					request.addProperty("Mode", "2");
					request.addProperty("FinancialYear", "0");
					request.addProperty("SourceID", "1");
					request.addProperty("last_pull_date_time",
							pull_date_time);

					// keep the web service password out of the log
					String requestLog = request.toString();
					if (webservicePwd != null && webservicePwd.length() > 0)
						requestLog = requestLog.replace(webservicePwd, "****");

					Log.e(TAG,
							"Request: EC Tracking "
							+ "\n"+ Utilities.getAPIParams(URL + "/"
									+ requestLog));

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER12);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					HttpTransportSE androidHttpTransport = new HttpTransportSE(null,
							URL, URLConstants.TIMEOUT);
					androidHttpTransport.debug = true;

					androidHttpTransport.call(SOAP_ACTION, envelope);

					String responseAPI = androidHttpTransport.responseDump;

					XMLParser parser = new XMLParser();
					Document xmlDoc = parser.getDomElement(responseAPI);

					NodeList nl = xmlDoc.getElementsByTagName("Table");

					Log.i(TAG, "Check : EC Tracking no. of node "
							+ nl.getLength());

					try {
						mydb.beginTransaction(mydb
								.getSQLiteDataBaseObject());

						for (int i = 0; i < nl.getLength(); i++) {

							Element e = (Element) nl.item(i);

							String str = parser.getValue(e, "VisitDate");
							String[] arr = str.split("T");

							parser.getValue(e, "Pregnant");

							try {
								// update

								Cursor cursor = mydb
										.getEcId(parser.getValue(e, "MPID"));
								// These locals hide the ec_id and case_no fields, so this step
								// leaves the shared fields untouched.
								String ec_id = null, ec_prg_id = null, preg = null, case_no = null;
								boolean cond1 = false;

								if (cursor.moveToFirst()) {
									ec_id = cursor.getString(cursor
											.getColumnIndex("ec_no"));
									ec_prg_id = cursor.getString(cursor
											.getColumnIndex("id"));
									preg = cursor.getString(cursor
											.getColumnIndex("pregnant"));
									cursor.close();
								} else {
									cursor.close();
									continue;
								}

								// Compared as text ignoring case. For example, local 2 with server
								// 2 goes on, while local 2 with server 3 is logged and skipped.
								case_no = mydb.getCaseNoFromEcs(parser
										.getValue(e, "MPID"));

								if (case_no
										.equalsIgnoreCase(parser.getValue(e,
												"Case_no")))
									cond1 = preg.equalsIgnoreCase("S");
								else {
									Log.i(TAG,
											"Check : Response EC Tracking Case No. Not Matched So, NO Data will be Inserted..MPID: "
													+ parser.getValue(e,
															"MPID"));
									continue;
								}

								// Update

								if (cond1) {

									// The two branches differ only in the pregnant value written
									// here. When the local row is marked S, the local value is
									// kept; otherwise the server's Pregnant is written.
									// InsertEcsTrackingOld gets the same arguments in both
									// branches.
									mydb.ServerECTracking(
											parser.getValue(e, "State_Code"),
											parser.getValue(e, "District_Code"),
											parser.getValue(e, "Rural_Urban"),
											parser.getValue(e, "HealthBlock_Code"),
											parser.getValue(e, "Taluka_Code"),
											parser.getValue(e, "HealthFacility_Type"),
											parser.getValue(e, "HealthFacilty_Code"),
											parser.getValue(e, "HealthSubFacility_Code"),
											parser.getValue(e, "Village_Code"),
											parser.getValue(e, "MPID"),

											parser.getValue(e, "Financial_Yr"),
											parser.getValue(e, "Financial_Year"),
											arr[0],
											parser.getValue(e, "Visit_No"),

											parser.getValue(e, "Method"),
											parser.getValue(e, "Other"),
											preg,
											parser.getValue(e, "Mobile_ID"),

											parser.getValue(e, "Case_no"),
											parser.getValue(e, "Pregnant_test"),
											parser.getValue(e, "SourceID"),
											parser.getValue(e, "Name_wife"),

											parser.getValue(e, "Date_regis"),
											parser.getValue(e, "Wife_current_Age"),
											parser.getValue(e, "Sterilization"),
											parser.getValue(e, "Ecstatus"));

									// Second write for the same visit, linking it to the local
									// couple row through ec_id and ec_prg_id from the lookup.
									mydb.InsertEcsTrackingOld(ec_id,
											parser.getValue(e, "MPID"),
											parser.getValue(e, "Case_no"), ec_prg_id,
											arr[0], parser.getValue(e, "Pregnant"),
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
											parser.getValue(e, "Taluka_Code"),
											parser.getValue(e, "HealthFacility_Type"),
											parser.getValue(e, "HealthFacilty_Code"),
											parser.getValue(e, "HealthSubFacility_Code"),
											parser.getValue(e, "Village_Code"),
											parser.getValue(e, "MPID"),

											parser.getValue(e, "Financial_Yr"),
											parser.getValue(e, "Financial_Year"),
											arr[0],
											parser.getValue(e, "Visit_No"),

											parser.getValue(e, "Method"),
											parser.getValue(e, "Other"),
											parser.getValue(e, "Pregnant"),
											parser.getValue(e, "Mobile_ID"),

											parser.getValue(e, "Case_no"),
											parser.getValue(e, "Pregnant_test"),
											parser.getValue(e, "SourceID"),
											parser.getValue(e, "Name_wife"),

											parser.getValue(e, "Date_regis"),
											parser.getValue(e, "Wife_current_Age"),
											parser.getValue(e, "Sterilization"),
											parser.getValue(e, "Ecstatus"));

									mydb.InsertEcsTrackingOld(ec_id,
											parser.getValue(e, "MPID"),
											parser.getValue(e, "Case_no"), ec_prg_id,
											arr[0], parser.getValue(e, "Pregnant"),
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
								// A failing row, including one whose local pregnant value is null,
								// is printed and skipped. The transaction continues.
								ex.printStackTrace();
							}

						}
						mydb.successFullTransaction(mydb
								.getSQLiteDataBaseObject());
					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						mydb.endTransaction(mydb.getSQLiteDataBaseObject());
					}

				} catch (Exception ex) {
					ex.printStackTrace();
					messageECTracking = "Exception";
					break;
				}

			}// end of villages

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				// On success the chain moves to pregnancy registration. On failure the clock stops
				// and the flag is cleared after the alert.
				if (messageECTracking == null) {
					new PregReg().execute();
				} else {
					stopTimerTask();
					showAlert(activity.getResources()
							.getString(R.string.lb_ma_more1));
					messageECTracking = null;
				}
			}

		}
	}// end Preg Reg



    // Pulls eligible-couple registrations for each village and stores them locally.
    class ECReg extends AsyncTask<Void, Void, Void> {
        /**
         * Step 1: for each village, a Mode 1 couple row is inserted when no local case number
         * exists for its MPID, or updates the stored case number when the server's is not lower.
         */
        ProgressDialog progressDialog;
        ProgressBar PB;

        /**
         * Shows the dialog while the task is being built, on the UI thread that runs
         * getAllVillageList.
         */
        ECReg() {
            progressDialog = ProgressDialog.show(activity, "", "");
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.pull_service_progress_dialog);

            TextView PText1 = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView tv1 = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            PB = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("1 / 15");

            PB.setProgress(0);
            PText1.setText(activity.getResources().getString(R.string.lb_ma_lecd));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {
                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));
                villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(i));
                if (villageName.equals("0") || villageName.equals("")) {
                    villageName = "MCTS";
                }

                try {
                    SoapObject request = new SoapObject("http://tempuri.org/", "GetServerRegistrationdetails_WithDate");
                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);
                    request.addProperty("ANM_ID", anm_id);
                    request.addProperty("State_Code", state_code);
                    request.addProperty("District_Code", district_code);
                    request.addProperty("Rural_Urban", "R");
                    request.addProperty("HealthBlock_Code", healthblock_code);
                    request.addProperty("Taluka_Code", taluka_code);
                    request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(i));
                    request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(i));
                    request.addProperty("Village_Code", allVillageCodeListWithZero.get(i));
                    request.addProperty("Mode", "1");
                    request.addProperty("FinancialYear", "0");
                    request.addProperty("SourceID", "1");
                    request.addProperty("last_pull_date_time", pull_date_time);
                    Log.e(TAG, "Request: EC REg \n" + Utilities.getAPIParams(URL + "/" + logText(request)));
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE transport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    transport.debug = true;
                    transport.call("http://tempuri.org/GetServerRegistrationdetails", envelope);
                    String sprnumber = transport.responseDump;

                    XMLParser parser = new XMLParser();
                    NodeList nl;
                    Element e;
                    String Hus_age;
                    String date;
                    String Reg_Case_no;
                    String age;
                    nl = parser.getDomElement(sprnumber).getElementsByTagName("Table");

                    Log.i(TAG, "Check : EC Reg No Of Nodes = " + nl.getLength());

                    try {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        for (int m = 0; m < nl.getLength(); m++) {
                            e = (Element) nl.item(m);
                            // Hus_age falls back to "0" when the field is null or empty.
                            age = "0";

                            if (parser.getValue(e, "Hus_current_age") != null && !parser.getValue(e, "Hus_current_age").equalsIgnoreCase("")) {
                                Hus_age = parser.getValue(e, "Hus_current_age");
                            } else {
                                Hus_age = age;
                            }
                            date = parser.getValue(e, "Date_regis");
                            String twoString[] = date.split("T");
                            String ReRegDone = parser.getValue(e, "ReRegDone");

                            try {
                                // A returned "0" selects a fresh insert. Any other value is parsed
                                // and compared with the server's Case_no.
                                Reg_Case_no = mydb.getCaseNoFromEcs(parser.getValue(e, "MPID"));

                                if (Reg_Case_no.equalsIgnoreCase("0")) {
                                    // Mobile_ID is built by joining the app version text, the
                                    // state code, the ANM id and the row's position plus one
                                    // within this village's response. For example, the third row
                                    // ends in "3".
                                    mydb.ServerECreg(
                                            parser.getValue(e, "State_Code"),
                                            parser.getValue(e, "District_Code"),
                                            parser.getValue(e, "Rural_Urban"),
                                            parser.getValue(e, "HealthBlock_Code"),
                                            parser.getValue(e, "Taluka_Code"),
                                            parser.getValue(e, "HealthFacility_Type"),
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
                                            Hus_age,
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
                                            twoString[0],
                                            (AllConstants.getAppVersionForMobileId(activity) + state_code + anm_id + String.valueOf(m + 1)),
                                            parser.getValue(e, "Case_no"),
                                            parser.getValue(e, "Delete_Mother"),
                                            parser.getValue(e, "SamagrahID_W"),
                                            parser.getValue(e, "SamagrahID_H"),
                                            parser.getValue(e, "Family_SamagraID"),
                                            parser.getValue(e, "CentralRCHID"),
                                            parser.getValue(e, "CentralCRCHID"),
                                            parser.getValue(e, "Samagra_Name"),
                                            parser.getValue(e, "Samagra_NameHusband"),
                                            parser.getValue(e, "Samagra_HID"),
                                            parser.getValue(e, "Samagra_FID"),
                                            parser.getValue(e, "VerifyPercent"),
                                            parser.getValue(e, "status1"),
                                            parser.getValue(e, "Samagra_Isvalid_Wife"),
                                            parser.getValue(e, "Samagra_Isvalid_Husband"),
                                            parser.getValue(e, "IsValid_Account"),
                                            parser.getValue(e, "PW_BankID"),
                                            parser.getValue(e, "PW_AccNo"),
                                            parser.getValue(e, "PW_BranchName"),
                                            parser.getValue(e, "PW_IFSCCode"),
                                            parser.getValue(e, "MPID")
                                    );
                                } else {

                                    // Both case numbers are trimmed and parsed, and a value that
                                    // is not a number throws into the row catch. For example,
                                    // local 2 with server 3 or 2 updates, while server 1 leaves
                                    // the local row unchanged.
                                    int dbCaseNumber = Integer.parseInt(Reg_Case_no.trim());
                                    int serverCaseNumber = Integer.parseInt(parser.getValue(e, "Case_no").trim());

                                    if (serverCaseNumber >= dbCaseNumber) {

                                        mydb.updateCaseNoEcs(parser.getValue(e, "Registration_no"), parser.getValue(e, "Case_no"), parser.getValue(e, "Pregnant"), twoString[0], parser.getValue(e, "Delete_Mother"));
                                    }
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    messageEC = "Exception";
                    break;
                }

            }

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                // On success the chain moves to EC tracking. On failure the clock stops and the
                // flag is cleared after the alert.
                if (messageEC == null) {
                   new ECTracking().execute();

                } else {
                    stopTimerTask();
                    // print alert message
                    showAlert(activity.getResources().getString(R.string.lb_ma_more1));
                    messageEC = null;
                }
            }
        }

    }

}
