package org.norvotro.anmol.eanmapp;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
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


    private String village_pro_code, village_code, taluka_code, healthfacility_code, HealthFacility_Type;

    private String state_code, district_code, healthblock_code, healthsubfacility_code, asha_id;

    private String webserviceId, webservicePwd;

    private String URL;

    private StringBuilder VillageTalukaCodeMatched;
    private StringBuilder VillageTalukaCodeNOtMatched;

    private ArrayAdapter<String> adapter;

    private DBAdapter mydb;

    private TextView subcenter;

    private ArrayList<String> vi_code;

    private SharedPreferences sharedpreferences;

    private SharedPreferences.Editor editor1;

    TextView textView_time;


    TextView textView_service_count;


    private String subId = "", subCenterID = "", subCenterName = "";
    private int SubCenterVillagecount = 0;

    private ArrayList<String> allVillageCodeList = new ArrayList<String>();
    private ArrayList<String> allVillageCodeListWithZero = new ArrayList<String>();
    private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<String>();
    private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<Integer>();


    private boolean isForVersionUpdateOnly = false;

    // Downloads the profile of every village and stores it in the local database
    class VillageProfile extends AsyncTask<Void, Void, Void> {

        /**
         * ProgressDialog.show runs when the task object is created, so the task has to be
         * constructed on the UI thread.
         */
        ProgressDialog progressDialog = ProgressDialog.show(MainActivity.this, "", "");
        ProgressBar progressBar;
        int totalCount = 100;

        @Override
        protected void onPreExecute() {
            // Replaces the default content of the already shown dialog with the village progress
            // layout.
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);

            TextView textView1 = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textView2 = (TextView) progressDialog.findViewById(R.id.pro_textView2);

            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);

            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);

            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);

            textView_service_count.setText("3 / 34");

            progressBar.setMax(100);
            progressBar.setProgress(0);

            textView1.setText(getResources().getString(R.string.lb_ma_lvp));
            progressDialog.show();

        }


        @Override
        protected Void doInBackground(Void... params) {

            try {


                List<String> allList = getAllVillageList();

                allVillageCodeList = getAllVillageList();
                allVillageCodeListWithZero = getAllVillageList();

                // Each village index is also used to read allVillageHealthFacilityCode and
                // allSubCenterCodeListWithZero, so both lists need at least as many entries as
                // allList. A shorter list throws out of the loop into the outer catch, and the
                // remaining villages are skipped.
                for (int i = 0; i < allList.size(); i++) {

                    Log.i(TAG, "Check : village_code " + allList.get(i));

                    village_pro_code = String.valueOf(allList);

                    vi_code.add(village_pro_code);


                    SoapObject request = new SoapObject("http://tempuri.org/", "GetVillageWiseRecord");

                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);
                    request.addProperty("stateCode", state_code);
                    request.addProperty("districtCode", district_code);
                    request.addProperty("healthblockCode", healthblock_code);
                    request.addProperty("healthfaciltyCode", allVillageHealthFacilityCode.get(i));
                    request.addProperty("healthsubfacilityCode", allSubCenterCodeListWithZero.get(i));
                    request.addProperty("village_code", allList.get(i));

                    // the password is masked before the request is logged
                    String requestLog = request.toString();
                    // The null check avoids a NullPointerException. The empty check matters
                    // because replacing "" inserts the mask between every character, e.g. "ab"
                    // becomes "****a****b****".
                    if (webservicePwd != null && !webservicePwd.isEmpty()) {
                        requestLog = requestLog.replace(webservicePwd, "****");
                    }
                    Log.e(TAG, "Request: Village Profile \n" + Utilities.getAPIParams(URL + "/" + requestLog));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

                    // Makes ksoap2 serialise the request in the form .NET web services expect.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTransport = new HttpTransportSE(null,
                            URL, URLConstants.TIMEOUT);
                    // ksoap2 fills responseDump only when debug is true. Without it the response
                    // below is null and parsing fails.
                    androidHttpTransport.debug = true;
                    androidHttpTransport.call("http://tempuri.org/GetVillageWiseRecord", envelope);
                    String response = androidHttpTransport.responseDump;

                    XMLParser parser = new XMLParser();
                    Document doc = parser.getDomElement(response);
                    NodeList nl = doc.getElementsByTagName("Records");

                    Log.i(TAG, "Check : Village Profile no. of node " + nl.getLength());


                    // The try is inside the per-village loop, so a parse or insert failure for one
                    // village is logged and the next village is still requested.
                    try {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                        for (int j = 0; j < nl.getLength(); j++) {

                            Element e111 = (Element) nl.item(j);

                            // Only the part before the first "T" is stored, e.g. "aTb" gives "a".
                            // A value with no "T" is kept whole.
                            String[] created_on = parser.getValue(e111, "Created_On").split("T");
                            String[] upadted_on = parser.getValue(e111, "Updated_On").split("T");

                            mydb.VillageUpdate(parser.getValue(e111, "Village_code"),
                                    parser.getValue(e111, "Village_Population"),
                                    parser.getValue(e111, "Eligible_Couples"),
                                    parser.getValue(e111, "Estimated_PW"),
                                    parser.getValue(e111, "Estimated_Infant"),
                                    parser.getValue(e111, "PHC_LL"),
                                    parser.getValue(e111, "PHC_Mob"),
                                    parser.getValue(e111, "FRU_Name"),
                                    parser.getValue(e111, "FRU_LL"),
                                    parser.getValue(e111, "FRU_Mob"),
                                    parser.getValue(e111, "Trsprt_LL"),
                                    parser.getValue(e111, "Trsprt_Mob"),
                                    parser.getValue(e111, "Created_By"),
                                    created_on[0],
                                    parser.getValue(e111, "Updated_By"),
                                    upadted_on[0],
                                    parser.getValue(e111, "PHC_Name"),
                                    parser.getValue(e111, "PHC_Address"),
                                    parser.getValue(e111, "FRU_Address"),
                                    parser.getValue(e111, "anmCount"),
                                    parser.getValue(e111, "ashaCount"),
                                    parser.getValue(e111, "awwCount"),
                                    parser.getValue(e111, "mpwCount"));
                        }


                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e) {
                        e.printStackTrace();

                    } finally {

                        // In finally so every beginTransaction is paired with endTransaction, even
                        // when a row throws.
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());

                    }


                }


                // Progress changes on the UI thread and only once, after every village has been
                // handled.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (null != progressDialog && progressDialog.isShowing()) {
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

            // The follow-up steps run only while the dialog is still showing. If it was dismissed
            // elsewhere, MasterVillage is never started.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();

                // Only the first row is read. Its values overwrite the codes used by the requests
                // of later tasks.
                Cursor cursor = mydb.getVillageDetails1();
                if (cursor.moveToFirst()) {
                    state_code = cursor.getString(cursor.getColumnIndex("State_Code"));
                    district_code = cursor.getString(cursor.getColumnIndex("District_Code"));
                    healthblock_code = cursor.getString(cursor.getColumnIndex("HealthBlock_Code"));
                    healthfacility_code = cursor.getString(cursor.getColumnIndex("HealthFacilityCode"));
                    healthsubfacility_code = cursor.getString(cursor.getColumnIndex("HealthSubFacility_Code"));
                    village_code = cursor.getString(cursor.getColumnIndex("Village_Code"));
                    taluka_code = cursor.getString(cursor.getColumnIndex("Taluka_Code"));
                    asha_id = cursor.getString(cursor.getColumnIndex("asha_id"));
                    HealthFacility_Type = cursor.getString(cursor.getColumnIndex("HealthFacility_Type"));
                }
                cursor.close();

                // Next step of the download chain. It starts only after the village profiles are
                // stored and the codes above are refreshed.
                new MasterVillage().execute();


            }
        }
    }


    // Downloads the sub-centres mapped to the ANM and stores them as village details
    class VillageDetailsForUrban extends AsyncTask<Void, Void, Void> {

        /**
         * Shown when the task is constructed, like in VillageProfile, so construction has to
         * happen on the UI thread.
         */
        ProgressDialog progressDialog = ProgressDialog.show(MainActivity.this, "", "");
        ProgressBar progressBar;
        int totalCount = 100;
        String mSubCenterId = "";


        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);

            TextView textView1 = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textView2 = (TextView) progressDialog.findViewById(R.id.pro_textView2);

            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);

            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);

            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);

            textView_service_count.setText("3 / 34");

            try {
                // Read on the UI thread before the background request. A missing key or a failed
                // read leaves the id as "".
                mSubCenterId = sharedpreferences.getString("subid", "");
            } catch (Exception e) {

            }

            progressBar.setMax(100);
            progressBar.setProgress(0);
            textView1.setText(getResources().getString(R.string.lb_ma_lvd));
            progressDialog.show();

        }


        @Override
        protected Void doInBackground(Void... params) {

            try {


                SoapObject request = new SoapObject("http://tempuri.org/", "GetAnmMappedWith_Subcentre");

                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                // The ANM id sent is the value stored under the "subid" preference.
                request.addProperty("ANM_id", mSubCenterId);
                request.addProperty("State_ID", state_code);


                // the password is masked before the request is logged
                String requestLog = request.toString();
                if (webservicePwd != null && !webservicePwd.isEmpty()) {
                    requestLog = requestLog.replace(webservicePwd, "****");
                }
                Log.e(TAG, "Request: VillageDetailsForUrban \n" +
                        Utilities.getAPIParams(URL + "/" + requestLog));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(null,
                        URL, URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://tempuri.org/GetAnmMappedWith_Subcentre", envelope);
                String response = androidHttpTransport.responseDump;

                XMLParser parser = new XMLParser();
                Document doc = parser.getDomElement(response);
                NodeList nl = doc.getElementsByTagName("Table");

                Log.i(TAG, "Check : VillageDetailsForUrban no. of node " + nl.getLength());


                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                // Starts as the node count. A single row without SubCentre_Code resets it to 0,
                // and onPostExecute reads 0 as no mapping.
                SubCenterVillagecount = nl.getLength();
                try {


                    for (int i = 0; i < nl.getLength(); i++) {

                        Element e111 = (Element) nl.item(i);

                        if (null != parser.getValue(e111, "SubCentre_Code") && parser.getValue(e111, "SubCentre_Code").length() > 0) {

                            subCenterID = parser.getValue(e111, "SubCentre_Code");
                            subCenterName = parser.getValue(e111, "SubCentre_Name");


                            // A version update rewrites the existing village rows. A fresh
                            // download inserts new rows with "Direct Entry" and "0" in the first
                            // two fields.
                            if (isForVersionUpdateOnly) {

                                mydb.updateVillageDetails(subCenterName,
                                        subCenterID,
                                        subCenterID,
                                        subCenterName,
                                        parser.getValue(e111, "Facility_Name"),
                                        parser.getValue(e111, "Facility_Code"));

                            } else {

                                mydb.insertVillageDetails("Direct Entry",
                                        "0",
                                        subCenterID,
                                        subCenterName,
                                        parser.getValue(e111, "Facility_Name"),
                                        parser.getValue(e111, "Facility_Code"));

                            }
                        } else {
                            SubCenterVillagecount = 0;

                        }


                    }


                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());


                    // The placeholder Asha row is added only on a fresh download, not on a version
                    // update.
                    if (!isForVersionUpdateOnly) {
                        Log.i(TAG, "Check : Asha not available");

                        mydb.insertAshaDetails("0", "Asha Not Available", "0", "0");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                } finally {

                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());

                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (null != progressDialog && progressDialog.isShowing()) {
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
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();

                // All three conditions must hold to treat the download as empty. Both builders
                // must be non-null by the time this runs.
                if (VillageTalukaCodeMatched.toString().equals("") &&
                        VillageTalukaCodeNOtMatched.toString().equals("BLANK") &&
                        SubCenterVillagecount == 0) {
                    Log.i(TAG, "Check : SubCenterVillagecount: " + SubCenterVillagecount);
                    showAlert(getResources().getString(R.string.lb_ma_connection));

                    // Wipes the stored record and all preferences so the next start behaves like a
                    // first login.
                    mydb.deleteNHM_record();
                    editor1.clear();

                    // commit writes synchronously, so the cleared preferences are on disk before
                    // the alert is acted on.
                    editor1.commit();

                    subId = "";
                    subcenter.setText(getResources().getString(R.string.lb_ma_al));

                    stopTimerTask();

                } else {

                    // A fresh download continues the chain with VillageProfile. A version update
                    // ends here.
                    if (!isForVersionUpdateOnly) {
                        new VillageProfile().execute();
                    } else {

                        // Reset so a later run of this task inserts rows instead of updating them.
                        isForVersionUpdateOnly = false;
                    }

                }

            }
        }
    }


}
