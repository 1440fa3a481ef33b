package org.norvotro.anmol.eanmapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DownloadNewBeneficiary extends SuperActivity {

    private static final String TAG = DownloadNewBeneficiary.class
            .getSimpleName();
    String webserviceId;
    String webservicePwd;

    Button updateBeneficiary;

    TextView textView_mp_id;
    TextView textView_name;
    TextView textView_husband_name;
    TextView textView_husband_name_label;
    TextView textView_rch_id;
    TextView textView_district;
    TextView textView_block;
    TextView textView_sub_center;
    TextView textView_village;

    LinearLayout linearLayout_bottom;
    LinearLayout linearLayout_not_in_katch_up_label;

    private String searchText = "";
    private String messageError;

    String state_code;
    String district_name;
    String healthBlock_name;
    String subCenter_name;
    String village_name;

    class SearchBeneficiaryStateCode extends AsyncTask<Void, Void, Void> {
        String resultString = "";
        ProgressDialog progressDialog = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");

        boolean isMother;

        public SearchBeneficiaryStateCode(boolean isMother) {
            this.isMother = isMother;
        }


        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.progress_dialog);
            TextView pro_textView1 = (TextView) progressDialog
                    .findViewById(R.id.pro_textView1);
            pro_textView1.setText(R.string.loading);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                SoapObject request = new SoapObject("http://tempuri.org/",
                        "GetServerRegistrationDetails_Test");

                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", "0");
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", "0");

                request.addProperty("Rural_Urban", "0");
                request.addProperty("HealthBlock_Code", "0");
                request.addProperty("Taluka_Code", "0");
                request.addProperty("HealthFacility_Code", "0");
                request.addProperty("HealthSubFacility_Code", "0");
                request.addProperty("Village_Code", "0");
                // Mode 1 looks up a mother, mode 9 a child
                if (isMother) {
                    request.addProperty("Mode", "1");
                } else {
                    request.addProperty("Mode", "9");
                }
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", searchText.trim());
                request.addProperty("SourceID", "1");

                Log.e(TAG, "Request: " + "ec reg " + "\n" + Utilities.getAPIParams("http://203.0.113.10/WebService_RCH.asmx/" + request.toString()));
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER12);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null,
                        "http://203.0.113.10/WebService_RCH.asmx", URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("https://tempuri.org/GetServerRegistrationDetails_Test",
                        envelope);
                resultString = androidHttpTransport.responseDump;
                final XMLParser parser = new XMLParser();
                final Document doc = parser.getDomElement(resultString);
                NodeList nl = doc.getElementsByTagName("Table");

                if (nl.getLength() > 0) {
                    for (int i = 0; i < nl.getLength(); i++) {

                        final Element e = (Element) nl.item(i);

                        DownloadNewBeneficiary.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                linearLayout_bottom.setVisibility(View.VISIBLE);

                                linearLayout_not_in_katch_up_label.setVisibility(View.VISIBLE);
                                updateBeneficiary.setVisibility(View.GONE);

                                if (isMother) {
                                    textView_name.setText(parser.getValue(e, "Name_wife"));
                                    textView_husband_name.setText(parser.getValue(e, "Name_husband"));
                                    textView_rch_id.setText(parser.getValue(e, "Registration_no"));
                                    textView_mp_id.setText(parser.getValue(e, "MPID"));

                                    textView_district.setText(district_name);
                                    textView_block.setText(healthBlock_name);
                                    textView_sub_center.setText(subCenter_name);
                                    textView_village.setText(village_name);
                                } else {
                                    textView_husband_name_label.setText(getString(R.string.mname));
                                    textView_name.setText(parser.getValue(e, "Name_Child"));
                                    textView_husband_name.setText(parser.getValue(e, "Name_Mother") + " w/o " + parser.getValue(e, "Name_Father"));
                                    textView_rch_id.setText(parser.getValue(e, "Registration_no"));
                                    textView_mp_id.setText(parser.getValue(e, "MPID"));

                                    textView_district.setText(district_name);
                                    textView_block.setText(healthBlock_name);
                                    textView_sub_center.setText(subCenter_name);
                                    textView_village.setText(village_name);
                                }
                            }
                        });
                    }
                } else {
                    DownloadNewBeneficiary.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linearLayout_bottom.setVisibility(View.GONE);
                        }
                    });
                }

            } catch (Exception e) {

                e.printStackTrace();
                messageError = "Exception";
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            if (messageError == null) {
                showAlert(getString(R.string.lb_aspw_nbe));
            }

        }
    }
}
