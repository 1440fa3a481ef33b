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
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DownloadNewBeneficiary extends SuperActivity {

    TextView textView_service_count, textView_time;

    private DBAdapter mydb;
    String messageInfant = null;
    int case_no1 = 0;
    String ec_id;
    String _id;
    String state_code;
    String district_code;
    String healthblock_code;
    String taluka_code;
    String healthfacility_code;
    String healthsubfacility_code;
    String webserviceId;
    String webservicePwd;
    private String searchText = "";
    private static final String TAG = DownloadNewBeneficiary.class.getSimpleName();

    // Downloads infant records from the server into the local database.
    class Infant extends AsyncTask<Void, Void, Void> {

        int totalCount = 0;
        ProgressDialog progressDialog = ProgressDialog.show(
                DownloadNewBeneficiary.this, "", "");

        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            TextView text = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView text1 = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("7 / 12");

            totalCount = mydb.getAllInfantCount();

            progressBar.setMax(totalCount);
            progressBar.setProgress(0);

            text.setText(getResources().getString(R.string.lb_ma_lid));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try
            {
                //for infant registration details of selected block

                //for cretaing a request object to call webservice method
                SoapObject requestParameter = new SoapObject("https://tempuri.org/",
                        "GetServerRegistrationDetails_Test");

                //adding credentials, location codes and search text as input parameters
                requestParameter.addProperty("id", webserviceId);
                requestParameter.addProperty("pwd", webservicePwd);
                requestParameter.addProperty("ANM_ID", "0");
                requestParameter.addProperty("State_Code", state_code);
                requestParameter.addProperty("District_Code", district_code);
                requestParameter.addProperty("Rural_Urban", "R");
                requestParameter.addProperty("HealthBlock_Code", healthblock_code);
                requestParameter.addProperty("Taluka_Code", taluka_code);
                requestParameter.addProperty("HealthFacility_Code", healthfacility_code);
                requestParameter.addProperty("HealthSubFacility_Code", healthsubfacility_code);
                requestParameter.addProperty("Village_Code", "0");
                requestParameter.addProperty("Mode", "7");
                requestParameter.addProperty("Financial_Year", "0");
                requestParameter.addProperty("Registration_no", searchText.trim());
                requestParameter.addProperty("SourceID", "1");

                Log.e(TAG, "Request: infant \n" + "http://203.0.113.10/WebService_RCH.asmx/GetServerRegistrationDetails_Test");
                //for create envelope
                SoapSerializationEnvelope soapEnvelop = new SoapSerializationEnvelope(
                        SoapEnvelope.VER12);
                soapEnvelop.dotNet = true;
                soapEnvelop.setOutputSoapObject(requestParameter);

                //for cretaing a http transport
                HttpTransportSE transportSE = new HttpTransportSE(null, "http://203.0.113.10/WebService_RCH.asmx", URLConstants.TIMEOUT);
                transportSE.debug = true;

                transportSE.call("https://tempuri.org/GetServerRegistrationDetails_Test", soapEnvelop);

                //getting string of result
                String registration_info = transportSE.responseDump;

                //creating a object of XML parser
                XMLParser parser = new XMLParser();

                //creating a instance of documnet and passing a result in parse function
                Document doc = parser.getDomElement(registration_info);

                //creating a nodelist and fetching data from "table" in result string
                NodeList nl = doc.getElementsByTagName("Table");
                try {
                    //inserting data into database
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                    for (int i = 0; i < nl.getLength(); i++) {
                        Element e = (Element) nl.item(i);
                        try {
                            //splitting the date and time in separate string
                            String[] separated12 = parser.getValue(e,
                                    "OPV_Date").split("T");
                            String[] separated13 = parser.getValue(e,
                                    "BCG_Date").split("T");
                            String[] separated14 = parser.getValue(e,
                                    "HEP_B_Date").split("T");
                            String[] separated15 = parser.getValue(e,
                                    "Vit_K_Date").split("T");


                            if (separated12[0].equalsIgnoreCase("") || separated12[0] == null) {
                                separated12[0] = null;
                            }
                            if (separated13[0].equalsIgnoreCase("") || separated13[0] == null) {
                                separated13[0] = null;
                            }
                            if (separated14[0].equalsIgnoreCase("") || separated14[0] == null) {
                                separated14[0] = null;
                            }
                            if (separated15[0].equalsIgnoreCase("") || separated15[0] == null) {
                                separated15[0] = null;
                            }
                            Cursor c = mydb.getBeneficiaryId(parser.getValue(e,
                                    "Registration_no"));
                            //moving cursor to first row
                            if (c.moveToFirst()) {
                                //get column data from cursor
                                case_no1 = c.getInt(c
                                        .getColumnIndex("case_no"));
                                _id = c.getString(c
                                        .getColumnIndex("_id"));
                                ec_id = c.getString(c
                                        .getColumnIndex("ec_no"));

                            }
                            //closing cursor
                            c.close();

                            //inserting data into database
                            mydb.ServerInfant(parser.getValue(e, "SNo"), parser
                                            .getValue(e, "State_Code"),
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
                                    parser.getValue(e, "Infant_No"),
                                    parser.getValue(e, "Infant_Id"),
                                    parser.getValue(e, "Infant_Name"),
                                    parser.getValue(e, "Infant_Term"),
                                    parser.getValue(e,
                                            "Baby_Cried_Immediately_At_Birth"),
                                    parser.getValue(e, "Resucitation_Done"),
                                    parser.getValue(e, "Any_Defect_Seen_At_Birth"),
                                    parser.getValue(e, "Gender_Infant"),
                                    parser.getValue(e, "Weight"),
                                    parser.getValue(e, "Breast_Feeding"),
                                    separated12[0], separated13[0],
                                    separated14[0], separated15[0],
                                    parser.getValue(e, "ANM_ID"),
                                    parser.getValue(e, "ASHA_ID"),
                                    parser.getValue(e,
                                            "Inj_Corticosteriods_Given"),
                                    parser.getValue(e, "Mobile_ID"),
                                    _id + parser.getValue(e, "Infant_No"),
                                    parser.getValue(e, "Case_no"));

                            //inserting data into database
                            String d = separated12[0];
                            String d1 = separated13[0];
                            String d2 = separated14[0];
                            String d3 = separated15[0];
                            mydb.insertInfantDetails(parser.getValue(e,
                                    "ASHA_ID"), _id, parser.getValue(e,
                                    "Registration_no"), parser.getValue(
                                    e, "Infant_Id"), parser.getValue(e,
                                    "Village_Code"), parser.getValue(e,
                                    "ANM_ID"), parser.getValue(e,
                                    "Infant_Term"), parser.getValue(e,
                                    "Inj_Corticosteriods_Given"), parser
                                            .getValue(e, "Gender_Infant"), parser
                                            .getValue(e,
                                                    "Baby_Cried_Immediately_At_Birth"), parser
                                            .getValue(e,
                                                    "Resucitation_Done"), parser
                                            .getValue(e,
                                                    "Higher_Facility"), parser
                                            .getValue(e,
                                                    "Any_Defect_Seen_At_Birth"),
                                    "", parser
                                            .getValue(e, "Weight"), parser
                                            .getValue(e, "Breast_Feeding"), d,
                                    d1, d2, d3, parser.getValue(e,
                                            "Infant_Name"), parser.getValue(e,
                                            "Infant_No"), parser.getValue(e,
                                            "Step"), parser.getValue(e, "SpO2"),
                                    parser.getValue(e, "Temperature"), parser
                                            .getValue(e,
                                                    "Referral_Place"), parser
                                            .getValue(e,
                                                    "Referral_Date"), parser
                                            .getValue(e,
                                                    "Referral_Time"), parser
                                            .getValue(e,
                                                    "Respiration_rate"), parser
                                            .getValue(e,
                                                    "Heart_rate"),
                                    parser
                                            .getValue(e,
                                                    "Vitamin_K_Given"));
                        } catch (Exception inerror) {
                            inerror.printStackTrace();
                        }
                    }

                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());


                } catch (Exception erroerer) {
                    erroerer.printStackTrace();
                } finally {
                    //ending database transaction
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }
            } catch (Exception e) {
                e.printStackTrace();
                messageInfant = "Exception";

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (messageInfant == null) {
                new PNC().execute(new Void[0]);
            } else {
                int ecCount, pwCount, childCount;
                ecCount = mydb.getTotalVillageBasedECCount("").getCount() == 0 ? 1
                        : mydb.getTotalVillageBasedECCount("").getCount();
                pwCount = mydb.getTotalVillageBasedPwCount("").getCount() == 0 ? 1
                        : mydb.getTotalVillageBasedPwCount("").getCount();
                childCount = mydb.getTotalVillageBasedChildCount("").getCount() == 0 ? 1
                        : mydb.getTotalVillageBasedChildCount("").getCount();

                showAlert(getResources().getString(R.string.lb_ma_more1) + "\n"
                        + getResources().getString(R.string.lb_ma_more1) + "\n"
                        + getResources().getString(R.string.lb_ma_more3) + ecCount
                        + "\n" + getResources().getString(R.string.lb_ma_more4)
                        + pwCount + "\n" + getResources().getString(R.string.lb_ma_more5)
                        + childCount);
                messageInfant = null;
            }
        }

    }

}
