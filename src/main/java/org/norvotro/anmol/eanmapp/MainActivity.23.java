package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MainActivity extends SuperActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    private DBAdapter mydb;
    private StringBuilder VillageTalukaCodeNOtMatched,VillageTalukaCodeMatched;
    private ArrayAdapter<String> adapter;
    private String vill_name;
    private String URL;
    private String subId = "";
    private String subCenterID = "", subCenterName = "";
    private TextView subcenter;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor1;
    private String anm_id;
    private String state_code;
    private String webserviceId,webservicePwd;
    private int latestAppVersionCode;
    private String mFacityName = "";
    private String mHealthFacilityCode = "";

    private boolean isForVersionUpdateOnly = false;
    TextView textView_time,textView_service_count;


    /**
     * Fetches the villages for the sub-centre stored under "subid" and stores them. It sorts
     * village names into matched and unmatched lists by taluka code, then decides how to continue.
     */
    class VillageDetails extends AsyncTask<Void, Void, Void> {
        ProgressBar progressBar;
        /**
         * This initializer runs when the task is constructed, so the dialog appears then, and the
         * task must be created on the UI thread.
         */
        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
        int totalCount = 100;
        String subCenterId = "";

        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView text1 = (TextView) dl.findViewById(R.id.pro_textView1);
            TextView text2 = (TextView) dl.findViewById(R.id.pro_textView2);

            try {
                // A missing "subid" preference yields "", which is then sent as ANM_id.
                subCenterId = sharedpreferences.getString("subid","");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
            textView_time =(TextView)dl.findViewById(R.id.textView_time);
            textView_service_count =(TextView)dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("2 / 34");


            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            text1.setText(getResources().getString(R.string.lb_ma_lvd));
            // Both builders are recreated on each run so names from an earlier run do not carry
            // into this one. They must exist before doInBackground appends to them.
            VillageTalukaCodeNOtMatched = new StringBuilder();
            VillageTalukaCodeMatched = new StringBuilder();
            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            Document doc;

            try {

                SoapObject request = new SoapObject("http://tempuri.org/", "GetVillageDetails");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_id", subCenterId);
                request.addProperty("state_id", state_code);

                Log.e(TAG, "Request: Village Details \n" + Utilities.getAPIParams(URL + "/" + request.toString()));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                // .NET-style serialization of the request.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                // ksoap2 fills responseDump only when debug is on, and the parsing below reads
                // that raw dump, so this flag must stay set.
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://tempuri.org/GetVillageDetails", envelope);

                String str_response = androidHttpTransport.responseDump;

                XMLParser parser = new XMLParser();
                doc = parser.getDomElement(str_response);
                NodeList nl = doc.getElementsByTagName("Village");
                Log.i(TAG, "Check : Village Details no. of node " + nl.getLength());
                Element e;
                // The village rows commit as one unit. Success is marked only after the whole loop
                // finishes. An exception skips the mark, and endTransaction in finally runs either
                // way.
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                String taluka_code;
                try {
                    for (int i = 0; i < nl.getLength(); i++) {

                        e = (Element) nl.item(i);
                        // These fields are overwritten for every row, so after the loop they hold
                        // the values of the last village parsed.
                        subCenterID = parser.getValue(e, "SubCentre_ID");
                        taluka_code = parser.getValue(e,
                                "TCode");

                        subCenterName = parser.getValue(e, "SubCentre_Name");
                        mFacityName = parser.getValue(e, "Facility_Name");
                        mHealthFacilityCode = parser.getValue(e, "HealthFacilty_Code");

                        // A taluka code of "BLANK" means the village is not mapped correctly
                        if (!taluka_code.equals("BLANK")) {
                            // An update-only run rewrites the stored village rows. A full load
                            // inserts them.
                            if (isForVersionUpdateOnly) {
                                mydb.updateVillageDetails(
                                        parser.getValue(e, "Village_Name"),
                                        parser.getValue(e, "Village_Code"),
                                        parser.getValue(e, "SubCentre_ID"),
                                        parser.getValue(e, "SubCentre_Name"),
                                        mFacityName,
                                        mHealthFacilityCode
                                );
                            } else {
                                mydb.insertVillageDetails(
                                        parser.getValue(e, "Village_Name"),
                                        parser.getValue(e, "Village_Code"),
                                        parser.getValue(e, "SubCentre_ID"),
                                        parser.getValue(e, "SubCentre_Name"),
                                        mFacityName,
                                        mHealthFacilityCode
                                );
                            }

                            vill_name = parser.getValue(e,"Village_Name");
                            // The first name is appended bare and later ones get a ", " prefix, so
                            // villages A, B and C give "A, B, C".
                            if (null != VillageTalukaCodeMatched
                                    && VillageTalukaCodeMatched.toString().equals("")) {
                                VillageTalukaCodeMatched.append(vill_name);
                            } else {
                                VillageTalukaCodeMatched.append(", " + vill_name);
                            }

                        } else {
                            Log.i(TAG, "Check : Taluka Code is " + taluka_code);
                            if (null != VillageTalukaCodeNOtMatched
                                    && VillageTalukaCodeNOtMatched.toString()
                                    .equals("")) {
                                VillageTalukaCodeNOtMatched.append(parser.getValue(e,"Village_Name"));
                            } else {
                                VillageTalukaCodeNOtMatched.append(", " + parser.getValue(e,"Village_Name"));
                            }
                        }

                    }
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());

                } catch (Exception e1) {
                    e1.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }

                // ASHA rows are loaded only on a full load, in their own transaction, so a failure
                // here leaves the committed village rows in place.
                if (!isForVersionUpdateOnly) {
                    nl = doc.getElementsByTagName("Asha");
                    Log.i(TAG, "Check : Asha details no. of node " + nl.getLength());
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                    try {
                        for (int i = 0; i < nl.getLength(); i++) {

                            e = (Element) nl.item(i);
                            mydb.insertAshaDetails(
                                    parser.getValue(e, "Village_Code"),
                                    parser.getValue(e, "Asha_name"),
                                    parser.getValue(e, "Asha_Mob"),
                                    parser.getValue(e, "Asha_Code"));

                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                }
                // Progress views may only be touched on the UI thread. The dialog check skips the
                // update once it has been dismissed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != dl && dl.isShowing()) {
                            progressBar.setProgress(totalCount);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The result is handled only while the dialog is still showing.
            if (dl.isShowing()) {
                dl.dismiss();

                Log.i(TAG, "Check : VillageTalukaCodeMatched " + VillageTalukaCodeMatched);
                Log.i(TAG, "Check : VillageTalukaCodeNOtMatched " + VillageTalukaCodeNOtMatched);
                // The urban lookup starts directly only when no village matched and the collected
                // unmatched text reads exactly "BLANK".
                if (VillageTalukaCodeMatched.toString().equals("")
                        && VillageTalukaCodeNOtMatched.toString().equals("BLANK")) {
                    new VillageDetailsForUrban().execute();
                }else {
                    // If no village is mapped but some are not, the stored record and all
                    // preferences are cleared before the alert, and the timer is stopped.
                    if (VillageTalukaCodeMatched.toString().length() == 0
                            && VillageTalukaCodeNOtMatched.toString().length() > 0) {
                        mydb.deleteNHM_record();
                        editor1.clear();
                        editor1.commit();
                        subId = "";
                        subcenter.setText(getResources().getString(R.string.lb_ma_al));
                        showAlert("Village mapping is not correct with "
                                + VillageTalukaCodeNOtMatched.toString()
                                + ". Kindly contact with admin.");
                        stopTimerTask();

                    } else if (VillageTalukaCodeMatched.toString().length() > 0
                            && VillageTalukaCodeNOtMatched.toString().length() > 0) {
                        new AlertDialog.Builder(MainActivity.this)
                                .setMessage(
                                        "Village mapping is not correct with "
                                                + VillageTalukaCodeNOtMatched.toString()
                                                + ". Do you want to continue with villages - "
                                                + VillageTalukaCodeMatched.toString())
                                .setCancelable(false)
                                .setPositiveButton(
                                        getResources().getString(R.string.yes),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                new VillageDetailsForUrban().execute();
                                            }
                                        })
                                .setNegativeButton(
                                        getResources().getString(R.string.no),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                mydb.deleteNHM_record();
                                                editor1.clear();
                                                editor1.commit();
                                                subId = "";
                                                subcenter.setText(getResources().getString(R.string.lb_ma_al));
                                                stopTimerTask();
                                            }
                                        }).show();

                    } else if (!isForVersionUpdateOnly) {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        try {
                            mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                        }
                        new VillageDetailsForUrban().execute();
                    } else {
                        isForVersionUpdateOnly = false;
                    }
                }
            }
        }
    }

    /**
     * Sends a login report for this ANM. The response is parsed only to log its NewDataSet node
     * count, and nothing is stored or shown.
     */
    class PostImeiDetails extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {

            Document doc;
            XMLParser parser;

            try
            {
                SoapObject request = new SoapObject("http://tempuri.org/", "UserLoginReport");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd",webservicePwd);
                request.addProperty("StateCode", state_code);
                request.addProperty("ANM_ID", anm_id);
                // Imei1, Imei2 and MacAddress go out as the fixed literals "1", "2" and "mac", not
                // values read from the device.
                request.addProperty("Imei1", "1");
                request.addProperty("Imei2", "2");
                request.addProperty("MacAddress", "mac");
                // AppVersion is sent as the int in latestAppVersionCode, while CodeVersion is the
                // string "2".
                request.addProperty("AppVersion", latestAppVersionCode);
                request.addProperty("CodeVersion", "2");

                Log.e(TAG, "Request: User Login Report \n" + Utilities.getAPIParams(URL + "/" + request.toString()));
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://tempuri.org/UserLoginReport", envelope);

                String str_response = androidHttpTransport.responseDump;

                parser = new XMLParser();
                doc = parser.getDomElement(str_response);
                NodeList nl = doc.getElementsByTagName("NewDataSet");
                Log.i(TAG, "Check : result anm no. of node " + nl.getLength());

            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

        }
    }

}
