package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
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
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MainActivity extends SuperActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    TextView textView_service_count;
    TextView textView_time;
    private String URL;
    private DBAdapter mydb;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private SharedPreferences.Editor editor1;
    private String dist_name, state_name;
    private String healthblock_code, healthfacility_code, healthsubfacility_code, block_name, phc_name, subphc_name, village_code, village_name, taluka_name, taluka_code;
    private String state_code, district_code;
    private String name, contact_no, asha_id, asha_name, adhar_no, rural_urban, HealthFacility_Type;
    private String subId = "", subCenterID = "", subCenterName = "";
    private ArrayAdapter<String> adapter;
    private TextView subcenter;
    private String webserviceId, webservicePwd, aname;

    // Fetches the ANM's health hierarchy from the SOAP service and stores it locally
    class ANMHierarchy extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
        int totalCount = 100;
        String errorMsg = "";
        ProgressBar progressBar;
        String mSubCenterId = "";

        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView progressTextView1 = (TextView) dl.findViewById(R.id.pro_textView1);
            TextView progressTextView2 = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("1 / 34");
            try {
                mSubCenterId = sharedpreferences.getString("subid", "");
            } catch (Exception e) {
            }

            progressBar.setMax(100);
            progressBar.setProgress(0);
            progressTextView1.setText(getResources().getString(R.string.lb_ma_lad));
            dl.show();
        }


        @Override
        protected Void doInBackground(Void... params) {
            try {
                SoapObject Req = new SoapObject("http://tempuri.org/", "GetNHMdetail");
                Req.addProperty("id", webserviceId);
                Req.addProperty("pwd", webservicePwd);
                Req.addProperty("ANM_id", mSubCenterId);
                Req.addProperty("State_ID", state_code);

                Log.e(TAG, "Request: ANM ANMHierarchy \n" + Utilities.getAPIParams(URL + "/" + Req.toString()));

                SoapSerializationEnvelope soapEnveloper = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                soapEnveloper.dotNet = true;
                soapEnveloper.setOutputSoapObject(Req);

                HttpTransportSE transportSE = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                transportSE.debug = true;
                transportSE.call("http://tempuri.org/GetNHMdetail", soapEnveloper);
                String resultXML = transportSE.responseDump;
                XMLParser xmlParser = new XMLParser();
                NodeList node = xmlParser.getDomElement(resultXML).getElementsByTagName("NewDataSet");

                Log.i(TAG, "Check : ANM ANMHierarchy no. of node " + node.getLength());

                if (node.getLength() == 0) errorMsg = "Data not available";
                for (int i = 0; i < node.getLength(); i++) {
                    Element e = (Element) node.item(i);
                    state_name = String.valueOf(xmlParser.getValue(e, "StateName"));
                    state_code = String.valueOf(xmlParser.getValue(e, "State_Code"));
                    district_code = String.valueOf(xmlParser.getValue(e, "District_Code"));
                    dist_name = String.valueOf(xmlParser.getValue(e, "DIST_NAME_ENG"));
                    healthblock_code = String.valueOf(xmlParser.getValue(e, "HealthBlock_Code"));
                    block_name = String.valueOf(xmlParser.getValue(e, "Block_Name_E"));
                    healthfacility_code = String.valueOf(xmlParser.getValue(e, "HealthFacilty_Code"));
                    phc_name = String.valueOf(xmlParser.getValue(e, "PHC_NAME"));
                    taluka_code = String.valueOf(xmlParser.getValue(e, "Taluka_Code"));
                    taluka_name = String.valueOf(xmlParser.getValue(e, "Taluka_Name"));
                    healthsubfacility_code = String.valueOf(xmlParser.getValue(e, "HealthSubFacility_Code"));
                    subphc_name = String.valueOf(xmlParser.getValue(e, "SUBPHC_NAME_E"));
                    village_code = String.valueOf(xmlParser.getValue(e, "Village_Code"));
                    village_name = String.valueOf(xmlParser.getValue(e, "Village_Name"));
                    name = String.valueOf(xmlParser.getValue(e, "Name"));
                    contact_no = String.valueOf(xmlParser.getValue(e, "Contact_No"));
                    adhar_no = String.valueOf(xmlParser.getValue(e, "Aadhaar_No"));
                    rural_urban = String.valueOf(xmlParser.getValue(e, "Rural_Urban"));
                    HealthFacility_Type = String.valueOf(xmlParser.getValue(e, "HealthFacility_Type"));

                    subCenterID = healthsubfacility_code;
                    subCenterName = subphc_name;
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                    try {
                        mydb.insertAnmDetails(
                                state_code,
                                state_name,
                                district_code,
                                dist_name,
                                healthblock_code,
                                block_name,
                                healthfacility_code,
                                phc_name,
                                healthsubfacility_code,
                                subphc_name,
                                village_code,
                                village_name,
                                name,
                                taluka_code,
                                taluka_name,
                                contact_no,
                                adhar_no,
                                asha_name,
                                asha_id,
                                rural_urban,
                                HealthFacility_Type,
                                webserviceId,
                                webservicePwd,
                                URL
                        );

                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dl != null && dl.isShowing()) {
                                progressBar.setProgress(totalCount);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (dl.isShowing()) {
                dl.dismiss();
                if (errorMsg.equalsIgnoreCase("Data not available")) {
                    stopTimerTask();
                    showAlert(getResources().getString(R.string.record_not_found));
                    mydb.deleteNHM_record();
                    editor1.clear();
                    editor1.commit();
                    subId = "";
                    subcenter.setText(getResources().getString(R.string.lb_ma_al));

                    stopTimerTask();
                    return;
                }

                Cursor crsr = mydb.getVillageDetails1();

                if (crsr.moveToFirst()) {
                    String village_name = crsr.getString(crsr.getColumnIndex("Name"));
                    String block_code = crsr.getString(crsr.getColumnIndex("HealthBlock_Code"));
                    aname = village_name.trim().length() == 0 ? "-" : village_name;

                    if (!errorMsg.equals("")) {
                        errorMsg = "";
                        stopTimerTask();
                        showAlert(getString(R.string.rch_error));
                        mydb.deleteNHM_record();
                        editor1.clear();
                        editor1.commit();
                        subId = "";
                        subcenter.setText(getResources().getString(R.string.lb_ma_al));
                        stopTimerTask();
                    } else if (village_name.equals("") || block_code.equals("")) {
                        showAlert(getResources().getString(R.string.lb_ma_peclc));

                        mydb.deleteNHM_record();
                        editor1.clear();
                        editor1.commit();
                        subId = "";
                        subcenter.setText(getResources().getString(R.string.lb_ma_al));
                        stopTimerTask();

                    } else {
                        new VillageDetails().execute();
                    }
                }
                crsr.close();

                if (aname == "" || aname == null) {
                    stopTimerTask();
                    showAlert(getResources().getString(R.string.lb_ma_cp));
                    mydb.deleteNHM_record();
                    editor1.clear();
                    editor1.commit();
                    subId = "";
                    subcenter.setText(getResources().getString(R.string.lb_ma_al));

                    stopTimerTask();
                }
            }
        }
    }

    // Asks the server whether the app has been stopped by an administrator for the district
    class StopAppByAdmin extends AsyncTask<Void, Void, String> {

        private String districtCode;
        private ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "Please wait...");

        public StopAppByAdmin(String districtCode, boolean show) {
            this.districtCode = districtCode;
        }

        @Override
        protected void onPreExecute() {
            dl.setCancelable(false);
            dl.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                String url = "http://api.example/anmol-api/api/v1/getanmtransferstatus?DistrictCode="
                        + URLEncoder.encode(districtCode, "utf-8");
                HttpURLConnection connection = (HttpURLConnection) (new URL(url)
                        .openConnection());
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        connection.getInputStream()));
                String inputLine;
                StringBuilder response = new StringBuilder();
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                connection.disconnect();
                return response.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            if (dl.isShowing()) {
                dl.dismiss();
            }
            SharedPreferences sharedPreferences = MainActivity.this.getSharedPreferences("SYNC_DATA", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if ("true".equalsIgnoreCase(response)) {
                editor.putBoolean("app_stop", true);
                new AlertDialog.Builder(MainActivity.this).setCancelable(false).setTitle(getResources().getString(R.string.app_name))
                        .setMessage(R.string.app_stop_by_admin)
                        .setPositiveButton(getResources().getString(R.string.lb_wst_ok), (dialog, which) -> {
                            Toast.makeText(MainActivity.this, R.string.app_stop_by_admin, Toast.LENGTH_LONG).show();
                            MainActivity.this.finishAffinity();
                        }).show();
            } else if ("false".equalsIgnoreCase(response)) {
                editor.putBoolean("app_stop", false);
            }
            editor.apply();
            editor.commit();
        }
    }
}
