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

public class PullService {

    public static final String TAG = "PullService";
    private int totalSecs = 0;
    private String toatlTimeString = "";
    private Timer timer;
    private TimerTask timerTask;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the object must be
     * built on a looper thread; clock updates are posted here so the TextView is touched only on
     * that thread.
     */
    private final Handler handler = new Handler();
    private TextView textView_time, textView_service_count;
    private DBAdapter mydb;
    private ArrayList<String> deleted_PWBeneficiaryList = new ArrayList<String>();
    private ArrayList<String> deleted_CHBeneficiaryList = new ArrayList<String>();
    private String _id, case_no, infant_no, ec_id, village_code, healthfacility_code;
    private String cdate, messageEC, messagePnc, messageANC, messageDelivery, messageChild, messageInfant, asha_id;
    private int year, month, day, case_no1;
    private Activity activity;
    private String state_code, district_code, taluka_code, healthblock_code, healthsubfacility_code, HealthFacility_Type, URL, anm_id, pull_date_time, villageName = "", messageECTracking, messageChildTrack, messageInfantPnc, messageMedical, messagePregReg;
    private String webserviceId, webservicePwd;
    private ArrayList<String> allVillageCodeList = new ArrayList<String>();
    private ArrayList<String> allVillageCodeListWithZero = new ArrayList<String>();
    private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<String>();
    private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<Integer>();

    /**
     * Reads the first village-details row and both preference files; if the cursor has no row, the
     * code and credential fields stay null.
     */
    public PullService(Activity activity) {
        this.activity = activity;

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, hence the + 1; month index 2 with day 7 gives "-03-07" at
        // the end.
        cdate = String.format("%04d-%02d-%02d", year, (month + 1), day);

        mydb = DBAdapter.getInstance(this.activity.getApplicationContext());
        Cursor cursor = mydb.getVillageDetails1();

        if (cursor != null && cursor.moveToFirst()) {

            // When the row exists, a null column becomes "" for the URL and "0" for every other
            // field.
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

        // Two separate preference files are read here: subid comes from "MyPrefs", and plogin
        // comes from "Prefs" below.
        SharedPreferences prefs = this.activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        anm_id = prefs.getString("subid", "");

        prefs = this.activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        pull_date_time = prefs.getString("plogin", "");

        // Constructing this object starts the pull by itself: getAllVillageList starts the clock
        // and launches ECReg, so the whole step chain begins here.
        getAllVillageList();
    }

    /**
     * The dialog can be cancelled, and the OK button only closes it.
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
        builder.show();

    }

    public void startTimer() {
        timer = new Timer();
        initializeTimerTask();
        // The first run is at once and then every 1000 ms; each run only posts to handler.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * The count and text are reset as well, so a later startTimer counts from zero.
     */
    public void stopTimerTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        totalSecs = 0;
        toatlTimeString = "";
    }

    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {

                        // The count is incremented before formatting, so the first tick shows
                        // 00:00:01; 3725 seconds shows 01:02:05.
                        totalSecs++;
                        int hours = totalSecs / 3600;
                        int minutes = (totalSecs % 3600) / 60;
                        int seconds = totalSecs % 60;

                        toatlTimeString = String.format("%02d:%02d:%02d", hours,
                                minutes, seconds);
                        if (textView_time != null)
                            textView_time.setText(toatlTimeString);
                    }
                });
            }
        };
    }

    public void getAllVillageList() {
        Cursor list = mydb.getSelectVillage();
        // The lists are cleared first so that a repeat call rebuilds them instead of appending.
        // Each cursor row adds one entry to all four lists, which keeps them index-aligned.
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
        new PullService.ECReg().execute();
    }

    /** Async task for updating Maternal Death cases at last in pull service */
    class MaternalDeathcases extends AsyncTask<Void, Void, Void> {
        /**
         * The dialog is shown as soon as the task object is built, on the thread calling new and
         * before execute; onPreExecute then replaces its content with the custom layout.
         */
        ProgressDialog dl = ProgressDialog.show(activity, "", "");
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.pull_service_progress_dialog);

            TextView textView1 = (TextView) dl.findViewById(R.id.pro_textView1);
            TextView textView2 = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
            // textView_time is one shared field that each step rebinds, so the running clock
            // follows whichever dialog is on screen.
            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);

            // The shown steps run as 12 PregregSatus, 13 FaciliTyLevel, 14 this task, and 15
            // GETREFFDH.
            textView_service_count.setText("14 / 15");
            progressBar.setProgress(0);
            textView1.setText(activity.getResources().getString(R.string.lb_ma_lrcs));

            dl.show();
        }

        @Override
        protected Void doInBackground(Void... unused) {
            try {
                // All status updates share one transaction, and success is marked only after every
                // row is handled, so an exception in any row skips the mark.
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
            // The next step is launched only inside this check, so if the dialog was closed some
            // other way the chain stops here and plogin is not rewritten.
            if (dl != null && dl.isShowing()) {
                dl.dismiss();

                // The clock is stopped and reset before the last step, and nothing restarts it, so
                // the refer DH dialog shows no running time.
                stopTimerTask();

                // Deleted beneficiaries are applied here on the UI thread, after and outside the
                // transaction above.
                for (String _id : deleted_PWBeneficiaryList) {
                    mydb.updateDeleteBeneficiaryState_PW(_id);

                }
                for (String _id : deleted_CHBeneficiaryList) {
                    mydb.updateDeleteBeneficiaryState_CH(_id);

                }

                SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                String currentDateandTime = DateFormat.format("dd-MM-yyyy hh:mm:ss", new Date()).toString();

                // This is the "plogin" value the constructor reads back into pull_date_time, so
                // this format is the one seen there.
                editor.putString("plogin", currentDateandTime);
                editor.commit();
                // The success alert is shown before GETREFFDH runs, so the outcome of that last
                // step does not change the message.
                showAlert("Data updated successfully till " + currentDateandTime);

                new GETREFFDH().execute();

            }
        }
    }

    /** Async task for get Refer DH list Webservice in pull service. */
    class GETREFFDH extends AsyncTask<Void, Void, Void> {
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
            // The loop makes one call per entry in allVillageCodeListWithZero, but the request
            // carries only the credentials, so each pass replaces the stored list with the same
            // kind of reply. An empty village list means no call at all.
            for (int a = 0; a < allVillageCodeListWithZero.size(); a++) {
                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(a));
                try {
                    SoapObject request = new SoapObject("http://tempuri.org/", "GetDHReffrral_JSON");
                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);

                    Log.e(TAG, "Request: Village Details \n" + Utilities.getAPIParams(URL + "/" + request.toString()));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    androidHttpTransport.debug = true;
                    // The SOAP action is the namespace plus the method name and must match the
                    // method given to the SoapObject.
                    androidHttpTransport.call("http://tempuri.org/GetDHReffrral_JSON", envelope);

                    // The transport fills responseDump only because debug is set to true above;
                    // with debug off this would be null.
                    String response = androidHttpTransport.responseDump;

                    XMLParser parser = new XMLParser();
                    String xml = response;
                    Document doc = parser.getDomElement(xml);
                    NodeList nl = doc.getElementsByTagName("Table");

                    Log.i(TAG, "Check : Village Details no. of node " + nl.getLength());

                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                    // Old referral rows are deleted only when the reply has at least one Table
                    // row, so an empty reply keeps the stored list.
                    if (nl.getLength() > 0) {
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
            if (dl != null && dl.isShowing()) {
                // This is the last step; nothing is launched after it.
                dl.dismiss();

            }
        }
    }

    /** Async task for get Facility Levels Webservice in pull service. */
    class FaciliTyLevel extends AsyncTask<Void, Void, Void> {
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
                SoapObject request = new SoapObject("http://tempuri.org/", "WSmaster_HealthfacilityLevel");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("State_code", state_code);
                request.addProperty("District_code", district_code);
                request.addProperty("SourceID", "1");

                Log.e(TAG, "Request: WSmaster Healthfacility Level \n" + Utilities.getAPIParams(URL + "/" + request.toString()));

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

                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                    // Rows are updated in place and nothing is deleted first, so facilities
                    // missing from the reply keep their stored level.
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

                // This hands over to step 14.
                new MaternalDeathcases().execute();
            }
        }
    }

    /** Async task for the pregnant woman status step in pull service; its transaction is empty. */
    class PregregSatus extends AsyncTask<Void, Void, Void> {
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
            try {
                // The transaction is begun and marked successful with nothing in between.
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

                // This hands over to step 13.
                new FaciliTyLevel().execute();
            }
        }
    }

}
