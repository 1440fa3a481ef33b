package org.norvotro.anmol.eanmapp;

import android.app.ProgressDialog;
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
    private String searchText = "";
    String webserviceId, webservicePwd, state_code, district_code, healthblock_code,
            taluka_code, healthfacility_code, healthsubfacility_code,_id,messageChildTrack,infant_no;
    

    TextView textView_service_count,textView_time;

    class ChildTracking2018ChildSection extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");
        ProgressBar progressBar;
        int totalCount = 0;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);

            TextView text = (TextView) progressDialog.findViewById(R.id.pro_textView1);

            TextView text1 = (TextView) progressDialog.findViewById(R.id.pro_textView2);

            progressBar = (ProgressBar) progressDialog
                    .findViewById(R.id.progressBar1);

            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);

            textView_service_count.setText("3 / 4");

            totalCount = mydb.getAllVaccinationCount();

            progressBar.setMax(totalCount);
            progressBar.setProgress(0);

            text.setText(getResources().getString(R.string.lb_ma_lct));

            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
                try {
                    SoapObject request = new SoapObject(
                            "https://tempuri.org/",
                            "GetServerRegistrationDetails_Test");
                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);
                    request.addProperty("ANM_ID", "0");
                    request.addProperty("State_Code", state_code);
                    request.addProperty("District_Code", district_code);
                    request.addProperty("Rural_Urban", "R");
                    request.addProperty("HealthBlock_Code", healthblock_code);
                    request.addProperty("Taluka_Code", taluka_code);
                    request.addProperty("HealthFacility_Code", healthfacility_code);
                    request.addProperty("HealthSubFacility_Code", healthsubfacility_code);
                    request.addProperty("Village_Code", "0");
                    request.addProperty("Mode", "10");
                    request.addProperty("Financial_Year", "0");
                    request.addProperty("Registration_no", searchText.trim());
                    request.addProperty("SourceID", "1");

                    // keep the web service password out of the log
                    String loggedRequest = request.toString();
                    if (webservicePwd != null && !webservicePwd.isEmpty()) {
                        loggedRequest = loggedRequest.replace(webservicePwd, "****");
                    }
                    Log.e(TAG, "Request: c track 18 \n"+ Utilities.getAPIParams("http://203.0.113.10/WebService_RCH.asmx/" + loggedRequest));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(null, "http://203.0.113.10/WebService_RCH.asmx",
                            URLConstants.TIMEOUT);
                    androidHttpTransport.debug = true;
                    androidHttpTransport.call("https://tempuri.org/GetServerRegistrationDetails_Test", envelope);
                    String responseBody = androidHttpTransport.responseDump;
                    XMLParser parser = new XMLParser();
                    NodeList nl = parser.getDomElement(responseBody).getElementsByTagName("Table");

                    try {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                        for (int i = 0; i < nl.getLength(); i++) {
                            Element e = (Element) nl.item(i);

                            parser.getValue(e, "Registration_Date").split("T");
                            String immuDate = parser.getValue(e, "Immu_date").split("T")[0];

                            Log.d("track = ",parser.getValue(e, "Registration_no") +"-"+ parser.getValue(e, "Reason_closure"));

                            mydb.InsertImnciUpdate(parser.getValue(e, "ASHA_ID"),_id, parser.getValue(e, "AEFI_Serious"),
                                    parser.getValue(e, "Serious_Reason"), parser.getValue(e, "Vac_Name"), parser.getValue(e, "Vac_batch"),
                                    parser.getValue(e, "Vac_exp_date"), parser.getValue(e, "Vac_manuf"), parser.getValue(e, "Reason_closure"),
                                    parser.getValue(e, "DeathDate"), parser.getValue(e, "Death_reason"), infant_no, parser.getValue(e, "ANM_ID"),
                                    "", parser.getValue(e, "Registration_no"), parser.getValue(e, "Immu_code"), immuDate);

                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (messageChildTrack != null) {
                        messageChildTrack = "Exception";
                    }
                }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            if (messageChildTrack == null) {
                ChildTracking1ChildSection ct = new ChildTracking1ChildSection();
                ct.execute();
            } else {
                int village_based_ec_count=mydb.getTotalVillageBasedECCount("").getCount();
                village_based_ec_count=village_based_ec_count==0?1:mydb.getTotalVillageBasedECCount("").getCount();
                int village_based_pw_count=mydb.getTotalVillageBasedPwCount("").getCount();
                village_based_pw_count=village_based_pw_count==0?1:mydb.getTotalVillageBasedPwCount("").getCount();
                int village_based_child_count=mydb.getTotalVillageBasedChildCount("").getCount();
                village_based_child_count=village_based_child_count==0?1: mydb.getTotalVillageBasedChildCount("").getCount();
                showAlert(getResources().getString(R.string.lb_ma_more1)+"\n"+
                        getResources().getString(R.string.lb_ma_more1)+"\n"+
                        getResources().getString(R.string.lb_ma_more3)+village_based_ec_count+"\n"+
                        getResources().getString(R.string.lb_ma_more4)+village_based_pw_count+"\n"+
                        getResources().getString(R.string.lb_ma_more5)+village_based_child_count);
                messageChildTrack = null;

            }
        }
    }

}
