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
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

// This file is an excerpt of DownloadNewBeneficiary. It holds the ECReg task, which downloads
// EC registration records from the server and stores them in the local database.
// Members used here but declared elsewhere in the class:
//   public void showAlert(String s)
//   class ECTracking extends AsyncTask<Void, Void, Void>
public class DownloadNewBeneficiary extends SuperActivity {
	
String messageEC=null;
private DBAdapter mydb;

String state_code,district_code,taluka_code,healthblock_code,
healthfacility_code,healthsubfacility_code;

private String anm_id;
private String searchText = "";

 String webserviceId;
 String webservicePwd;
 TextView textView_time,textView_service_count;
 private static final String TAG = DownloadNewBeneficiary.class.getSimpleName();

    class ECReg extends AsyncTask<Void, Void, Void> {
        ProgressBar progressBar;
        ProgressDialog progressDialog = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");
        int totalCount = 0;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            TextView textView = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textView2 = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = progressDialog.findViewById(R.id.textView_time);
            textView_service_count = progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("1" + " / " + "12");
            totalCount = mydb.getAllECRegCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            textView.setText(getResources().getString(R.string.lb_ma_lecd));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            SoapObject request;
            XMLParser parser;
            int i = 0;
            NodeList eCRegList;
            try {

                request = new SoapObject(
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
                request.addProperty("Mode", "1");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", searchText.trim());
                request.addProperty("SourceID", "1");

                // The request carries the web service credentials, so only the endpoint is logged
                Log.e(TAG, "Request: ec reg \n" + Utilities.getAPIParams("http://203.0.113.10/WebService_RCH.asmx/"));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, "http://203.0.113.10/WebService_RCH.asmx", URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("https://tempuri.org/GetServerRegistrationDetails_Test", envelope);
                String list = androidHttpTransport.responseDump;

                parser = new XMLParser();
                Document doc = parser.getDomElement(list);
                eCRegList = doc.getElementsByTagName("Table");

                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                    for (i = 0; i < eCRegList.getLength(); i++) {
                        try {
                            Element e = (Element) eCRegList.item(i);

                            String hustand_current_age;
                            if (parser.getValue(e, "Hus_current_age") != null && !parser.getValue(e, "Hus_current_age").equalsIgnoreCase("")) {
                                hustand_current_age = parser.getValue(e, "Hus_current_age");
                            } else {
                                hustand_current_age = "0";
                            }
                            String[] Date_regis = parser.getValue(e, "Date_regis").split("T");

                            parser.getValue(e, "ReRegDone");

                            String cases_nos = mydb.getCaseNoFromEcs(parser.getValue(e, "Registration_no"));

                            // "0" means the registration is not stored locally yet
                            if (cases_nos.equalsIgnoreCase("0")) {

                                try {

                                    mydb.ServerECreg(parser.getValue(e, "State_Code"), parser.getValue(e, "District_Code"),
                                            parser.getValue(e, "Rural_Urban"), parser.getValue(e, "HealthBlock_Code"),
                                            parser.getValue(e, "Taluka_Code"), parser.getValue(e, "HealthFacility_Type"),
                                            parser.getValue(e, "HealthFacility_Code"), parser.getValue(e, "HealthSubFacility_Code"),
                                            parser.getValue(e, "Village_Code"), parser.getValue(e, "Registration_no"), parser.getValue(e, "Financial_Yr"),
                                            parser.getValue(e, "Financial_Year"), parser.getValue(e, "Register_srno"), parser.getValue(e, "Name_wife"),
                                            parser.getValue(e, "Name_husband"), parser.getValue(e, "Whose_mobile"),
                                            parser.getValue(e, "Mobile_no"), parser.getValue(e, "Wife_current_age"),
                                            parser.getValue(e, "Wife_marry_age"), hustand_current_age,
                                            parser.getValue(e, "Hus_marry_age"), parser.getValue(e, "Address"),
                                            parser.getValue(e, "Religion"), parser.getValue(e, "Caste"), parser.getValue(e, "Male_child_born"),
                                            parser.getValue(e, "Female_child_born"), parser.getValue(e, "Male_child_live"),
                                            parser.getValue(e, "Female_child_live"), parser.getValue(e, "Young_child_gender"),
                                            parser.getValue(e, "Young_child_age_month"), parser.getValue(e, "Young_child_age_year"),
                                            parser.getValue(e, "Infertility_status"), parser.getValue(e, "EC_infertile_Ref_to"),
                                            parser.getValue(e, "Pregnant"), parser.getValue(e, "Pregnant_test"),
                                            parser.getValue(e, "ANM_ID"), parser.getValue(e, "ASHA_ID"), "0", parser.getValue(e, "BPL_APL"), "0", Date_regis[0],
                                            String.valueOf(AllConstants.getAppVersionForMobileId(DownloadNewBeneficiary.this) + state_code + anm_id + String.valueOf(i + 1)),
                                            parser.getValue(e, "Case_no"), parser.getValue(e, "Delete_Mother")
                                            , parser.getValue(e, "SamagrahID_W"), parser.getValue(e, "SamagrahID_H")
                                            , parser.getValue(e, "Family_SamagraID"), parser.getValue(e, "CentralRCHID")
                                            , parser.getValue(e, "CentralCRCHID"), parser.getValue(e, "Samagra_Name")
                                            , parser.getValue(e, "Samagra_NameHusband"), parser.getValue(e, "Samagra_HID")
                                            , parser.getValue(e, "Samagra_FID"), parser.getValue(e, "VerifyPercent")
                                            , parser.getValue(e, "status1"), parser.getValue(e, "Samagra_Isvalid_Wife")
                                            , parser.getValue(e, "Samagra_Isvalid_Husband"), parser.getValue(e, "IsValid_Account")
                                            , parser.getValue(e, "PW_BankID"), parser.getValue(e, "PW_AccNo")
                                            , parser.getValue(e, "PW_BranchName"), parser.getValue(e, "PW_IFSCCode"), parser.getValue(e, "MPID"));

                                } catch (Exception exceptionEcReg) {
                                    exceptionEcReg.printStackTrace();
                                }
                            } else {
                                try {
                                    long cid = Integer.parseInt(cases_nos.trim());
                                    String currentCaseno = parser.getValue(e, "Case_no");
                                    long caseNo = Integer.parseInt(currentCaseno.trim());
                                    if (caseNo >= cid) {
                                        mydb.updateCaseNoEcs(parser.getValue(e, "Registration_no"),
                                                currentCaseno, parser.getValue(e, "Pregnant"), Date_regis[0],
                                                parser.getValue(e, "Delete_Mother"));
                                    }

                                } catch (Exception exceptionUpdateEc) {
                                    exceptionUpdateEc.printStackTrace();
                                }
                            }
                        } catch (Exception ecRegException) {
                            ecRegException.printStackTrace();
                        }

                    }
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());

                } catch (Exception exceptionEcReg) {
                    exceptionEcReg.printStackTrace();

                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }

            } catch (Exception exceptionEcRegOut) {

                exceptionEcRegOut.printStackTrace();
                messageEC = "Exception";

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                if (messageEC == null) {
                    mydb.ec_regCountStatusUpdateAll();
                    new ECTracking().execute();
                } else {
                    int ec_count = mydb.getTotalVillageBasedECCount("").getCount() == 0 ? 1 : mydb.getTotalVillageBasedECCount("").getCount();
                    int pw_count = mydb.getTotalVillageBasedPwCount("").getCount() == 0 ? 1 : mydb.getTotalVillageBasedPwCount("").getCount();
                    int child_count = mydb.getTotalVillageBasedChildCount("").getCount() == 0 ? 1 : mydb.getTotalVillageBasedChildCount("").getCount();

                    showAlert(
                            getResources().getString(R.string.lb_ma_more1)
                                    + "\n" + getResources().getString(R.string.lb_ma_more1)
                                    + "\n" + getResources().getString(R.string.lb_ma_more3) + ec_count + "\n"
                                    + getResources().getString(R.string.lb_ma_more4) + pw_count + "\n"
                                    + getResources().getString(R.string.lb_ma_more5) + child_count);
                    messageEC = null;
                }
            }

        }
    }

}
