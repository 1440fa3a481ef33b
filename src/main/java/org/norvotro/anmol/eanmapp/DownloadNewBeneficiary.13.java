package org.norvotro.anmol.eanmapp;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DownloadNewBeneficiary extends SuperActivity {
    private static final String TAG = DownloadNewBeneficiary.class.getSimpleName();

    private DBAdapter mydb;
    private String searchText="";
    TextView textView_time, textView_service_count;
    String messageECTracking = null;
    String webserviceId, webservicePwd, state_code, district_code, healthblock_code, taluka_code, healthfacility_code, healthsubfacility_code;

    class ECTracking extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");
        ProgressBar progressBar;
        int totalCount = 0;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            TextView textView = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView villagetextView = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText(2 + " / " + 12);
            totalCount = mydb.getAllECTrackingCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            textView.setText(getResources().getString(R.string.lb_ma_lectd));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... unsued) {

            try {
                String NAMESPACE = "https://tempuri.org/";
                String METHOD_NAME = "GetServerRegistrationDetails_Test";
                String URL = "http://203.0.113.22/WebService_RCH.asmx";
                String SOAP_ACTION = "https://tempuri.org/GetServerRegistrationDetails_Test";
                SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
                Request.addProperty("id", webserviceId);
                Request.addProperty("pwd", webservicePwd);
                Request.addProperty("ANM_ID", "0");
                Request.addProperty("State_Code", state_code);
                Request.addProperty("District_Code", district_code);
                Request.addProperty("Rural_Urban", "R");
                Request.addProperty("HealthBlock_Code", healthblock_code);
                Request.addProperty("Taluka_Code", taluka_code);
                Request.addProperty("HealthFacility_Code", healthfacility_code);
                Request.addProperty("HealthSubFacility_Code", healthsubfacility_code);
                Request.addProperty("Village_Code", "0");
                Request.addProperty("Mode", "2");
                Request.addProperty("Financial_Year", "0");
                Request.addProperty("Registration_no", searchText.trim());
                Request.addProperty("SourceID", "1");
                String requestLog = Request.toString();
                if (webservicePwd != null && !webservicePwd.isEmpty()) {
                    // keep the password out of the log
                    requestLog = requestLog.replace(webservicePwd, "****");
                }
                Log.e(TAG, "Request: ec tracking " + "\n" + Utilities.getAPIParams(URL + "/" + requestLog));
                SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                Envelope.dotNet = true;
                Envelope.setOutputSoapObject(Request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null,URL, URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call(SOAP_ACTION, Envelope);
                String resultXML = androidHttpTransport.responseDump;
                XMLParser parser = new XMLParser();
                NodeList nl = parser.getDomElement(resultXML).getElementsByTagName("Table");
                String ec_id, ec_no;
                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                    for (int i = 0; i < nl.getLength(); i++) {
                        String date;
                        Element e = (Element) nl.item(i);
                        date = parser.getValue(e, "VisitDate");
                        String arr[] = date.split("T");

                        String pregnant = (parser.getValue(e, "Pregnant"));
                        try {
                            Cursor cursor = mydb.getEcId(parser.getValue(e, "Registration_no"));
                            if (cursor.moveToFirst()) {
                                ec_id = cursor.getString(cursor.getColumnIndex("id"));
                                ec_no = cursor.getString(cursor.getColumnIndex("ec_no"));
                                pregnant = cursor.getString(cursor.getColumnIndex("pregnant"));
                            } else {
                                ec_id = null;
                                ec_no = null;
                            }
                            cursor.close();
                            String case_sheet_no_local = mydb.getCaseNoFromEcs(parser.getValue(e, "Registration_no"));
                            String case_sheet_no_server = parser.getValue(e, "Case_no");
                            if (case_sheet_no_local.equalsIgnoreCase(case_sheet_no_server)) {
                                if (pregnant.equalsIgnoreCase("S")) {
                                    try {

                                        mydb.ServerECTracking(parser.getValue(e, "State_Code"), parser.getValue(e, "District_Code"), parser.getValue(e, "Rural_Urban"),
                                                parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"), parser.getValue(e, "HealthFacility_Type"),
                                                parser.getValue(e, "HealthFacilty_Code"), parser.getValue(e, "HealthSubFacility_Code"), parser.getValue(e, "Village_Code"),
                                                parser.getValue(e, "Registration_no"), parser.getValue(e, "Financial_Yr"), parser.getValue(e, "Financial_Year"),
                                                arr[0], parser.getValue(e, "Visit_No"), parser.getValue(e, "Method"), parser.getValue(e, "Other"),
                                                pregnant, parser.getValue(e, "Mobile_ID"), parser.getValue(e, "Case_no"),
                                                parser.getValue(e, "Pregnant_test"), parser.getValue(e, "SourceID"), parser.getValue(e, "Date_regis"),
                                                parser.getValue(e, "Name_wife"), parser.getValue(e, "Wife_current_Age"), parser.getValue(e, "Sterilization"),
                                                parser.getValue(e, "Ecstatus"));
                                        mydb.InsertEcsTrackingOld(
                                                ec_no,
                                                (parser.getValue(e, "Registration_no")),
                                                (parser.getValue(e, "Case_no")),
                                                ec_id, arr[0],
                                                parser.getValue(e, "Pregnant"),
                                                (parser.getValue(e, "Pregnant_test")),
                                                (parser.getValue(e, "Method")),
                                                (parser.getValue(e, "Other")),
                                                (parser.getValue(e, "Visit_No")),
                                                (parser.getValue(e, "ASHA_ID")),
                                                (parser.getValue(e, "ANM_ID")),
                                                (parser.getValue(e, "Village_Code")),
                                                (parser.getValue(e, "Pregnant_test")));
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                } else {
                                    try {
                                        mydb.ServerECTracking(parser.getValue(e, "State_Code"), parser.getValue(e, "District_Code"), parser.getValue(e, "Rural_Urban"),
                                                parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"), parser.getValue(e, "HealthFacility_Type"),
                                                parser.getValue(e, "HealthFacilty_Code"), parser.getValue(e, "HealthSubFacility_Code"), parser.getValue(e, "Village_Code"),
                                                parser.getValue(e, "Registration_no"), parser.getValue(e, "Financial_Yr"), parser.getValue(e, "Financial_Year"),
                                                arr[0], parser.getValue(e, "Visit_No"), parser.getValue(e, "Method"), parser.getValue(e, "Other"),
                                                parser.getValue(e, "Pregnant"), parser.getValue(e, "Mobile_ID"), parser.getValue(e, "Case_no"),
                                                parser.getValue(e, "Pregnant_test"), parser.getValue(e, "SourceID"), parser.getValue(e, "Date_regis"),
                                                parser.getValue(e, "Name_wife"), parser.getValue(e, "Wife_current_Age"), parser.getValue(e, "Sterilization"),
                                                parser.getValue(e, "Ecstatus"));
                                        mydb.InsertEcsTrackingOld(
                                                ec_no,
                                                (parser.getValue(e, "Registration_no")),
                                                (parser.getValue(e, "Case_no")),
                                                ec_id, arr[0],
                                                parser.getValue(e, "Pregnant"),
                                                (parser.getValue(e, "Pregnant_test")),
                                                (parser.getValue(e, "Method")),
                                                (parser.getValue(e, "Other")),
                                                (parser.getValue(e, "Visit_No")),
                                                (parser.getValue(e, "ASHA_ID")),
                                                (parser.getValue(e, "ANM_ID")),
                                                (parser.getValue(e, "Village_Code")),
                                                (parser.getValue(e, "Pregnant_test")));
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());

                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }
            } catch (Exception e) {
                e.printStackTrace();
                messageECTracking = "Exception";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                if (messageECTracking == null) {
                    new PregReg().execute();
                } else {
                    int ecCount = mydb.getTotalVillageBasedECCount("").getCount() == 0 ? 1 : mydb.getTotalVillageBasedECCount("").getCount();
                    int pwCount = mydb.getTotalVillageBasedPwCount("").getCount() == 0 ? 1 : mydb.getTotalVillageBasedPwCount("").getCount();
                    int childCount = mydb.getTotalVillageBasedChildCount("").getCount() == 0 ? 1 : mydb.getTotalVillageBasedChildCount("").getCount();
                    showAlert(getResources().getString(R.string.lb_ma_more1) + "\n" + getResources().getString(R.string.lb_ma_more1) + "\n" + getResources().getString(R.string.lb_ma_more3)
                                    + ecCount + "\n" + getResources().getString(R.string.lb_ma_more4) + pwCount + "\n" + getResources().getString(R.string.lb_ma_more5) + childCount);
                    messageECTracking = null;
                }
            }
        }
    }
}
