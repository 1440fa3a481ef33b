package org.norvotro.anmol.eanmapp;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DownloadNewBeneficiary extends SuperActivity {
    private static final String TAG = DownloadNewBeneficiary.class
            .getSimpleName();

    private DBAdapter mydb;

    private String searchText = "";

    String state_code;
    String district_code;
    String taluka_code;
    String healthblock_code;
    String healthfacility_code;
    String healthsubfacility_code;
    String webserviceId;
    String webservicePwd;
    String messagePnc;

    String _id, ec_id;
    int case_no1;

    TextView textView_service_count;
    TextView textView_time;

    /*
     * Downloads the PNC records for the searched registration number and stores them locally.
     */
    class PNC extends AsyncTask<Void, Void, Void> {
        int totalCount = 0;
        ProgressBar progressBar;

        ProgressDialog progressDialog;

        {
            progressDialog = ProgressDialog.show(
                    DownloadNewBeneficiary.this, "", "");
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            TextView txtName = (TextView) progressDialog
                    .findViewById(R.id.pro_textView1);
            TextView msg = (TextView) progressDialog
                    .findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("6 / 12");
            totalCount = mydb.getAllPncCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);

            txtName.setText(getResources().getString(
                    R.string.lb_ma_lpd));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                String METHOD_NAME = "GetServerRegistrationDetails_Test";
                String SOAP_ACTION = "https://tempuri.org/GetServerRegistrationDetails_Test";
                SoapObject Request = new SoapObject("https://tempuri.org/",
                        METHOD_NAME);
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
                Request.addProperty("Mode", "8");
                Request.addProperty("Financial_Year", "0");
                Request.addProperty("Registration_no", searchText.trim());
                Request.addProperty("SourceID", "1");

                // Only the method name is logged so the credentials stay out of the log
                Log.e(TAG, "Request: pnc \n" + Utilities.getAPIParams("http://203.0.113.10/WebService_RCH.asmx/" + Request.getName()));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        120);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(Request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        null, "http://203.0.113.10/WebService_RCH.asmx", URLConstants.TIMEOUT);

                androidHttpTransport.debug = true;

                androidHttpTransport.call(SOAP_ACTION, envelope);
                String response = androidHttpTransport.responseDump;
                XMLParser parser = new XMLParser();

                NodeList nl = parser.getDomElement(response).getElementsByTagName("Table");
                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                    for (int i = 0; i < nl.getLength(); i++) {
                        Element e = (Element) nl.item(i);

                        String fieldName = "pnc1_date";
                        int pncNUM = Integer.parseInt((parser.getValue(e, "PNC_No").equalsIgnoreCase("") ? "0"
                                : parser.getValue(e, "PNC_No")));
                        if (2 == pncNUM) {
                            fieldName = "pnc2_date";
                        } else if (3 == pncNUM) {
                            fieldName = "pnc3_date";
                        } else if (4 == pncNUM) {
                            fieldName = "pnc4_date";
                        } else if (5 == pncNUM) {
                            fieldName = "pnc5_date";
                        }
                        Cursor cursor1 = mydb.getBeneficiaryId(parser
                                .getValue(e, "Registration_no"));

                        if (cursor1.moveToFirst()) {

                            case_no1 = cursor1
                                    .getInt(cursor1
                                            .getColumnIndex("case_no"));
                            _id = cursor1
                                    .getString(cursor1
                                            .getColumnIndex("_id"));
                            ec_id = cursor1
                                    .getString(cursor1
                                            .getColumnIndex("ec_no"));
                        }
                        cursor1.close();
                        try {
                            String pncDate = parser.getValue(e, "PNC_Date");
                            String[] _pncDate = pncDate.split("T");
                            String MotherDeath_Date = parser.getValue(e, "Mother_Death_Date");
                            String[] _MotherDeath_Date = MotherDeath_Date.split("T");
                            mydb.ServerPNC(
                                    parser.getValue(e, "SNo"),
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
                                    parser.getValue(e, "PNC_No"),
                                    fieldName,
                                    parser.getValue(e, "PNC_Type"),
                                    _pncDate[0],
                                    parser.getValue(e,
                                            "No_of_IFA_Tabs_given_to_mother"),
                                    parser.getValue(e, "DangerSign_Mother"),
                                    parser.getValue(e,
                                            "DangerSign_Mother_Other"),
                                    parser.getValue(e,
                                            "ReferralFacility_Mother"),
                                    parser.getValue(e, "PPC"),
                                    parser.getValue(e, "OtherPPC_Method"),
                                    parser.getValue(e, "Mother_Death"),
                                    parser.getValue(e, "Place_of_death"),
                                    _MotherDeath_Date[0],
                                    parser.getValue(e, "Mother_Death_Reason"),
                                    parser.getValue(e,
                                            "Mother_Death_Reason_Other"),
                                    parser.getValue(e, "Female_child_live"),
                                    parser.getValue(e, "Young_child_gender"),
                                    parser.getValue(e, "Young_child_age_month"),
                                    parser.getValue(e, "Young_child_age_year"),
                                    parser.getValue(e, "Infertility_status"),
                                    parser.getValue(e, "Remarks"),
                                    parser.getValue(e, "ANM_ID"),
                                    parser.getValue(e, "ASHA_ID"),
                                    parser.getValue(e, "Mobile_ID"),
                                    parser.getValue(e, "Case_no"));// postnatal care record inserted from server
                            mydb.updateInsertPncOld(
                                    parser.getValue(e, "ASHA_ID"), _id,
                                    parser.getValue(e, "Village_Code"),
                                    parser.getValue(e, "ANM_ID"),
                                    parser.getValue(e, "Registration_no"),
                                    "",
                                    parser.getValue(e, "PNC_Type"),
                                    parser.getValue(e, "PNC_No"),
                                    _pncDate[0],
                                    parser.getValue(e,
                                            "No_of_IFA_Tabs_given_to_mother"),
                                    parser.getValue(e, "PPC"),
                                    parser.getValue(e, "OtherPPC_Method"),
                                    parser.getValue(e, "DangerSign_Mother"),
                                    parser.getValue(e,
                                            "DangerSign_Mother_Other"),
                                    parser.getValue(e,
                                            "ReferralFacility_Mother"),
                                    parser.getValue(e,
                                            "ReferralLoationOther_Mother"),
                                    parser.getValue(e, "Mother_Death"),
                                    _MotherDeath_Date[0],
                                    parser.getValue(e, "Mother_Death_Reason"),
                                    parser.getValue(e,
                                            "Mother_Death_Reason_Other"),
                                    parser.getValue(e, "Place_of_death"),
                                    "");
                        } catch (Exception ex) {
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
                messagePnc = "Exception";
            }
            return null;

        }

        @Override
        protected void onPostExecute(final Void unused) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (messagePnc == null) {
                new ChildPnc().execute();
            } else {
                int EcCount = mydb.getTotalVillageBasedECCount("")
                        .getCount() == 0 ? 1 : mydb
                        .getTotalVillageBasedECCount("").getCount();
                int PwCount = mydb.getTotalVillageBasedPwCount("")
                        .getCount() == 0 ? 1 : mydb
                        .getTotalVillageBasedPwCount("").getCount();
                int ChildCount = mydb.getTotalVillageBasedChildCount("")
                        .getCount() == 0 ? 1 : mydb
                        .getTotalVillageBasedChildCount("").getCount();
                showAlert(getResources().getString(R.string.lb_ma_more1)
                        + "\n" +getResources().getString(R.string.lb_ma_more2)
                        + "\n" + getResources().getString(R.string.lb_ma_more3)
                        + EcCount + "\n"
                        + getResources().getString(R.string.lb_ma_more4)
                        + PwCount + "\n"
                        + getResources().getString(R.string.lb_ma_more5)
                        + ChildCount);
                messagePnc = null;
            }

        }
    }

}
