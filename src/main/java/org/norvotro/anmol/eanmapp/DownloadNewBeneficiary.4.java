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
    private static final String TAG = DownloadNewBeneficiary.class.getSimpleName();
    private String searchText = "";
    private DBAdapter mydb;
    String webserviceId,
            webservicePwd, state_code, district_code, healthblock_code, taluka_code,
            healthfacility_code, healthsubfacility_code,
            messageInfantPnc, _id, ec_id;
    int case_no1;
    TextView textView_time, textView_service_count;
    class ChildPncChildSection extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");

        ProgressBar progressBar;
        int totalCount = 0;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView pro_textView2 = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("1 / 4");
            totalCount=mydb.getAllInfantPncCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            pro_textView1.setText(getResources().getString(R.string.lb_ma_lcpd));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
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
                request.addProperty("Mode", "12");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", searchText.trim());
                request.addProperty("SourceID", "1");
                // only the method name is logged, the request properties carry the password
                Log.e(TAG, "Request: child pnc \n" + Utilities.getAPIParams("http://203.0.113.10/WebService_RCH.asmx/" + request.getName()));
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, "http://203.0.113.10/WebService_RCH.asmx", URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("https://tempuri.org/GetServerRegistrationDetails_Test", envelope);
                String server_response = androidHttpTransport.responseDump;
                XMLParser xmlParser = new XMLParser();
                Document doc = null;
                doc = xmlParser.getDomElement(server_response);
                NodeList nl = doc.getElementsByTagName("Table");
                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                    for (int i = 0; i < nl.getLength(); i++) {
                        Element e = (Element) nl.item(i);
                        try {
                            Cursor cursor = null;
                            cursor = mydb.getBeneficiaryId(xmlParser.getValue(e, "Registration_no"));
                            // "0" when the beneficiary is not known locally
                            String infantNumber = "0";
                            if (cursor.moveToFirst()) {
                                case_no1 = cursor.getInt(cursor.getColumnIndex("case_no"));
                                _id = cursor.getString(cursor.getColumnIndex("_id"));
                                ec_id = cursor.getString(cursor.getColumnIndex("ec_no"));
                                infantNumber = cursor.getString(cursor.getColumnIndex("infant_no"));
                            }
                            cursor.close();

                            String[] Apptmnt_dates = xmlParser.getValue(e,
                                    "PNC_Date").split("T");

                            mydb.ServerChildPnc(xmlParser.getValue(e, "SNo"), xmlParser.getValue(e, "State_Code"), xmlParser.getValue(e, "District_Code"), xmlParser.getValue(e, "Rural_Urban"), xmlParser.getValue(e, "HealthBlock_Code"), xmlParser.getValue(e, "Taluka_Code"), xmlParser.getValue(e, "HealthFacility_Type"), xmlParser.getValue(e, "HealthFacilty_Code"), xmlParser.getValue(e, "HealthSubFacility_Code"), xmlParser.getValue(e, "Village_Code"), xmlParser.getValue(e, "Registration_no"), xmlParser.getValue(e, "Financial_Yr"), xmlParser.getValue(e, "Financial_Year"), xmlParser.getValue(e, "InfantRegistration"), xmlParser.getValue(e, "PNC_No"), xmlParser.getValue(e, "PNC_Type"), Apptmnt_dates[0], xmlParser.getValue(e, "Infant_Weight"), xmlParser.getValue(e, "DangerSign_Infant"), xmlParser.getValue(e, "DangerSign_Infant_Other"), xmlParser.getValue(e, "ReferralFacility_Infant"), xmlParser.getValue(e, "ReferralLoationOther_Infant"), xmlParser.getValue(e, "Infant_Death"), xmlParser.getValue(e, "Place_of_death"), xmlParser.getValue(e, "Infant_Death_Date"), xmlParser.getValue(e, "Infant_Death_Reason"), xmlParser.getValue(e, "Infant_Death_Reason_Other"), xmlParser.getValue(e, "Remarks"), xmlParser.getValue(e, "ANM_ID"), xmlParser.getValue(e, "ASHA_ID"), xmlParser.getValue(e, "Mobile_ID"));

                            mydb.updateInsertPncInfant(xmlParser.getValue(e, "ASHA_ID"), _id, xmlParser.getValue(e, "Village_Code"), xmlParser.getValue(e, "ANM_ID"), xmlParser.getValue(e, "Registration_no"), xmlParser.getValue(e, "InfantRegistration"), xmlParser.getValue(e, "PNC_Type"), xmlParser.getValue(e, "PNC_No"), Apptmnt_dates[0], xmlParser.getValue(e, "Infant_Weight"), xmlParser.getValue(e, "DangerSign_Infant"), xmlParser.getValue(e, "DangerSign_Infant_Other"), xmlParser.getValue(e, "ReferralFacility_Infant"), xmlParser.getValue(e, "ReferralLoationOther_Infant"), xmlParser.getValue(e, "Infant_Death"), xmlParser.getValue(e, "Infant_Death_Date"), xmlParser.getValue(e, "Infant_Death_Reason"), xmlParser.getValue(e, "Infant_Death_Reason_Other"), xmlParser.getValue(e, "Place_of_death"), xmlParser.getValue(e, "Remarks"), infantNumber, xmlParser.getValue(e, "InfantLive"), xmlParser.getValue(e, "HeadCircumference"), xmlParser.getValue(e, "Length"), xmlParser.getValue(e, "Temperature"), xmlParser.getValue(e, "Temp_Unit"), xmlParser.getValue(e, "Heart_rate"), xmlParser.getValue(e, "IS_HeartRatehigh"), xmlParser.getValue(e, "Respiration_rate"), xmlParser.getValue(e, "SpO2"), xmlParser.getValue(e, "IS_Spo2High"), xmlParser.getValue(e, "Is_Unable_Breastfeed"), xmlParser.getValue(e, "Is_Dull_Faint"), xmlParser.getValue(e, "Is_Convulsions"), xmlParser.getValue(e, "Is_DifficultyBreathing"), xmlParser.getValue(e, "Is_Diarrhea"), xmlParser.getValue(e, "IS_Jaundice"), xmlParser.getValue(e, "VisibleBirthDefect"), xmlParser.getValue(e, "CommunityVisibleBirthDefect"), xmlParser.getValue(e, "Referral_Place"), xmlParser.getValue(e, "Referral_Date"), xmlParser.getValue(e, "Referral_Time"), xmlParser.getValue(e, "IsHBNCCheckAsha"), xmlParser.getValue(e, "HBNCDays"), xmlParser.getValue(e, "Infant_Death_Time"), xmlParser.getValue(e, "Is_Fast_breath"), xmlParser.getValue(e, "IS_Visible"), xmlParser.getValue(e, "HBNC"), xmlParser.getValue(e, "HBYC"), xmlParser.getValue(e, "InfantDeathReferral"), xmlParser.getValue(e, "isWeight"));

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }
            } catch (Exception e) {
                e.printStackTrace();
                messageInfantPnc = "Exception";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (messageInfantPnc == null) {
                new ChildRegChildSection().execute();

            } else {
                int ecCount = mydb.getTotalVillageBasedECCount("").getCount();
                if (ecCount == 0) {
                    ecCount = 1;
                } else {
                    ecCount = mydb.getTotalVillageBasedECCount("").getCount();
                }
                int pwCount = mydb.getTotalVillageBasedPwCount("").getCount();
                if (pwCount == 0) {
                    pwCount = 1;
                } else {
                    pwCount = mydb.getTotalVillageBasedPwCount("").getCount();
                }
                int childCount = mydb.getTotalVillageBasedChildCount("").getCount();
                if (childCount == 0) {
                    childCount = 1;
                } else {
                    childCount = mydb.getTotalVillageBasedChildCount("").getCount();
                }

                showAlert(getResources().getString(R.string.lb_ma_more1) + "\n" +
                        getResources().getString(R.string.lb_ma_more1) + "\n" +
                        getResources().getString(R.string.lb_ma_more3) + ecCount + "\n" +
                        getResources().getString(R.string.lb_ma_more4) + pwCount + "\n" +
                        getResources().getString(R.string.lb_ma_more5) + childCount + "");
                messageInfantPnc = null;
            }
        }
    }

    class MaternalDeathcases extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");

        ProgressBar progressBar;
        int totalCount = 100;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView pro_textView2 = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("12 / 12");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            pro_textView1.setText(getResources().getString(R.string.lb_ma_lrcs));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                Cursor cursor_mcts = mydb.getMaternalDeathList();
                if (cursor_mcts.moveToFirst()) {
                    do {
                        String mcts_id = cursor_mcts.getString(cursor_mcts.getColumnIndex("mcts_id"));
                        mydb.ECMaternalDeathStatus(mcts_id);
                    } while (cursor_mcts.moveToNext());
                }
                cursor_mcts.close();
                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(totalCount);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            showAlert(getString(R.string.data_download_successfully));

        }
    }
}
