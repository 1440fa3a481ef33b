package org.norvotro.anmol.eanmapp;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DownloadNewBeneficiary extends SuperActivity {
    private static final String TAG = DownloadNewBeneficiary.class.getSimpleName();
    String _id;
    int case_no1;
    String district_code;
    String healthblock_code;
    String healthfacility_code;
    String healthsubfacility_code;
    String infant_no;
    String messageChild;
    private DBAdapter mydb;
    String state_code;
    String taluka_code;
    TextView textView_service_count;
    TextView textView_time;
    String webserviceId;
    String webservicePwd;
    private String searchText = "";

    class ChildRegChildSection extends AsyncTask<Void, Void, Void> {
        ProgressBar progressBar;
        ProgressDialog progressDialog;
        int totalCount;

        ChildRegChildSection() {
            progressDialog = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");
            totalCount = 0;
        }

        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            TextView textView = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textView2 = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = progressDialog.findViewById(R.id.progressBar1);
            textView_time = progressDialog.findViewById(R.id.textView_time);
            textView_service_count = progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("2" + " / " + 4);
            totalCount = mydb.getAllChildRegCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            textView.setText(getResources().getString(R.string.lb_ma_lcrd));
            progressDialog.show();
        }

        protected Void doInBackground(Void... arg0) {
            try {
                SoapObject request = new SoapObject("https://tempuri.org/", "GetServerRegistrationDetails_Test");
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
                request.addProperty("Mode", "9");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", searchText.trim());
                request.addProperty("SourceID", "1");


                // The request carries the service credentials, so only its purpose is logged
                Log.e(TAG, "Request: " + "child reg ");

                @SuppressWarnings({"deprecation", "deprecation"})
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER12);

                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        null, "http://203.0.113.22/WebService_RCH.asmx", URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;


                androidHttpTransport.call("https://tempuri.org/GetServerRegistrationDetails_Test", envelope);
                String responce = androidHttpTransport.responseDump;
                XMLParser parser = new XMLParser();
                NodeList nodes = parser.getDomElement(responce).getElementsByTagName("Table");
                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                    for (int i = 0; i < nodes.getLength(); i++) {

                        try {
                            Element element = (Element) nodes.item(i);

                            String birthDate = parser.getValue(element, "Birth_Date");

                            String[] splitBirthDate = birthDate.split("T");

                            String regDate = parser.getValue(element, "Registration_Date");

                            String[] splitRegDate = regDate.split("T");

                            String creDate = parser.getValue(element, "Created_On");

                            String[] splitCreDate = creDate.split("T");

                            Cursor cursor = mydb.getCheckChild(parser.getValue(element, "Registration_no"));

                            boolean cursorRegNo = cursor.moveToFirst();
                            boolean childPresent = false;

                            if (cursorRegNo && Integer.valueOf(cursor.getInt(0)) > 0) {
                                childPresent = true;
                            }
                            cursor.close();

                            Cursor childAttendDetails = mydb.getChildId(parser.getValue(element, "Registration_no"));

                            if (childAttendDetails.moveToFirst()) {
                                case_no1 = childAttendDetails.getInt(childAttendDetails.getColumnIndex("case_no"));
                                _id = childAttendDetails.getString(childAttendDetails.getColumnIndex("_id"));
                                infant_no = childAttendDetails.getString(childAttendDetails.getColumnIndex("infant_no"));
                            }
                            childAttendDetails.close();


                            if (!childPresent) {
                                mydb.ServerInsertBirthReg(
                                        parser.getValue(element, "Register_srno"),
                                        parser.getValue(element, "State_Code"),
                                        parser.getValue(element, "District_Code"),
                                        parser.getValue(element, "Rural_Urban"),
                                        parser.getValue(element, "HealthBlock_Code"),
                                        parser.getValue(element, "Taluka_Code"),
                                        parser.getValue(element, "HealthFacility_Type"),
                                        parser.getValue(element, "HealthFacility_Code"),
                                        parser.getValue(element, "HealthSubFacility_Code"),
                                        parser.getValue(element, "Village_Code"),
                                        parser.getValue(element, "Registration_no"),
                                        parser.getValue(element, "Financial_Yr"),
                                        parser.getValue(element, "Financial_Year"),
                                        parser.getValue(element, "Register_srno"),
                                        splitRegDate[0],
                                        parser.getValue(element, "Name_Child"),
                                        parser.getValue(element, "Gender"),
                                        parser.getValue(element, "Mother_Reg_no"),
                                        parser.getValue(element, "Mother_ID_No"),
                                        parser.getValue(element, "ID_No"),
                                        parser.getValue(element, "Name_Mother"),
                                        parser.getValue(element, "Mobile_no"),
                                        parser.getValue(element, "Address"),
                                        parser.getValue(element, "Religion_code"),
                                        parser.getValue(element, "Caste"),
                                        parser.getValue(element, "ANM_ID"),
                                        parser.getValue(element, "ASHA_ID"),
                                        parser.getValue(element, "Name_Father"),
                                        parser.getValue(element, "Mobile_Relates_To"),
                                        parser.getValue(element, "Weight"),
                                        parser.getValue(element, "Mobile_ID"),
                                        parser.getValue(element, "Child_Aadhar_No"),
                                        parser.getValue(element, "Birth_CertificateNo"),
                                        splitBirthDate[0],
                                        parser.getValue(element, "Birth_Place"),
                                        splitCreDate[0],
                                        parser.getValue(element, "Registration_no"),
                                        parser.getValue(element, "Delete_mother")
                                );


                            } else {
                                Log.e("Child id Present", "Child id Presnet");
                                mydb.ServerBirthReg(
                                        parser.getValue(element, "Register_srno"),
                                        parser.getValue(element, "State_Code"),
                                        parser.getValue(element, "District_Code"),
                                        parser.getValue(element, "Rural_Urban"),
                                        parser.getValue(element, "HealthBlock_Code"),
                                        parser.getValue(element, "Taluka_Code"),
                                        parser.getValue(element, "HealthFacility_Type"),
                                        parser.getValue(element, "HealthFacility_Code"),
                                        parser.getValue(element, "HealthSubFacility_Code"),
                                        parser.getValue(element, "Village_Code"),
                                        parser.getValue(element, "Registration_no"),
                                        parser.getValue(element, "Financial_Yr"),
                                        parser.getValue(element, "Financial_Year"),
                                        parser.getValue(element, "Register_srno"),
                                        splitRegDate[0],
                                        parser.getValue(element, "Name_Child"),
                                        parser.getValue(element, "Gender"),
                                        parser.getValue(element, "Mother_Reg_no"),
                                        parser.getValue(element, "Mother_ID_No"),
                                        parser.getValue(element, "ID_No"),
                                        parser.getValue(element, "Name_Mother"),
                                        parser.getValue(element, "Mobile_no"),
                                        parser.getValue(element, "Address"),
                                        parser.getValue(element, "Religion_code"),
                                        parser.getValue(element, "Caste"),
                                        parser.getValue(element, "ANM_ID"),
                                        parser.getValue(element, "ASHA_ID"),
                                        parser.getValue(element, "Name_Father"),
                                        parser.getValue(element, "Mobile_Relates_To"),
                                        parser.getValue(element, "Weight"),
                                        parser.getValue(element, "Mobile_ID"),
                                        parser.getValue(element, "Child_Aadhar_No"),
                                        parser.getValue(element, "Birth_CertificateNo"),
                                        splitBirthDate[0],
                                        parser.getValue(element, "Birth_Place"),
                                        splitCreDate[0],
                                        "",
                                        parser.getValue(element, "Delete_mother")
                                );
                            }

                            Cursor childIDCheck = mydb.getChildId(parser.getValue(element, "Registration_no"));

                            if (childIDCheck.moveToFirst()) {
                                case_no1 = childIDCheck.getInt(childIDCheck.getColumnIndex("case_no"));
                                _id = childIDCheck.getString(childIDCheck.getColumnIndex("_id"));
                                infant_no = childIDCheck.getString(childIDCheck.getColumnIndex("infant_no"));
                            }

                            childIDCheck.close();

                            JSONObject object = new JSONObject();
                            try {
                                object.put("deliveryLocationId", parser.getValue(element, "DeliveryLocationID"));
                                object.put("deliveryLocation", parser
                                        .getValue(element, "Delivery_Location"));
                                object.put("childEidt", parser.getValue(element, "Child_EIDT"));
                                object.put("birthCert", parser.getValue(element, "Birth_Certificate_No"));
                                object.put("enNumber", parser.getValue(element, "Child_EID"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            mydb.insertBirtregUpdate(
                                    parser.getValue(element, "ASHA_ID"),
                                    parser.getValue(element, "Village_Code"),
                                    _id,
                                    parser.getValue(element, "Mother_Reg_no"),
                                    parser.getValue(element, "Registration_no"),
                                    parser.getValue(element, "Register_srno"),
                                    splitRegDate[0],
                                    parser.getValue(element, "Name_Child"),
                                    parser.getValue(element, "Gender"),
                                    parser.getValue(element, "Name_Mother"),
                                    parser.getValue(element, "Name_Father"),
                                    parser.getValue(element, "Address"),
                                    parser.getValue(element, "Mobile_Relates_To"),
                                    parser.getValue(element, "Mobile_no"),
                                    parser.getValue(element, "Child_Aadhar_No"),
                                    splitBirthDate[0],
                                    parser.getValue(element, "Weight"),
                                    parser.getValue(element, "Birth_Place"),
                                    parser.getValue(element, "Religion_code"),
                                    parser.getValue(element, "Caste"),
                                    "1",
                                    parser.getValue(element, "SNo"),
                                    object.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                messageChild = "Exception";
            }

            return null;
        }

        protected void onPostExecute(Void result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (messageChild == null) {
                new ChildTracking2018ChildSection().execute();
            } else {
                int eccount = mydb.getTotalVillageBasedECCount("").getCount() == 0 ? 1 :
                        mydb.getTotalVillageBasedECCount("").getCount();
                int pwcount = mydb.getTotalVillageBasedPwCount("").getCount() == 0 ? 1 :
                        mydb.getTotalVillageBasedPwCount("").getCount();
                int childcount = mydb.getTotalVillageBasedChildCount("").getCount() == 0 ? 1 :
                        mydb.getTotalVillageBasedChildCount("").getCount();
                showAlert(getResources().getString(R.string.lb_ma_more1) + "\n"
                        + getResources().getString(R.string.lb_ma_more1) + "\n"
                        + getResources().getString(R.string.lb_ma_more3) + eccount + "\n"
                        + getResources().getString(R.string.lb_ma_more4) + pwcount + "\n"
                        + getResources().getString(R.string.lb_ma_more5) + childcount);
                messageChild = null;
            }
        }
    }
}
