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

    String _id;
    int case_no1;
    String district_code;
    String ec_id;
    String healthblock_code;
    String healthfacility_code;
    String healthsubfacility_code;
    String messageInfantPnc;

    private DBAdapter mydb;

    String state_code;
    String taluka_code;
    TextView textView_service_count;
    TextView textView_time;
    String webserviceId;
    String webservicePwd;
    private String searchText = "";

    class ChildPnc extends AsyncTask<Void, Void, Void> {
        ProgressBar progressBar;
        ProgressDialog dl = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");
        int totalCount = 0;

        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_text1 = (TextView) dl.findViewById(R.id.pro_textView1);
            TextView pro_text2 = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("8 / 12");
            totalCount = mydb.getAllInfantPncCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            pro_text1.setText(getResources().getString(R.string.lb_ma_lcpd));
            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String apiparams = null;
            String SOAP_ACTION = "https://tempuri.org/GetServerRegistrationDetails_Test";
            String NAMESPACE = "https://tempuri.org/";
            String METHOD_NAME = "GetServerRegistrationDetails_Test";
            String URL = "http://203.0.113.10/WebService_RCH.asmx";

            try {
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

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
                // Keep the password out of the log
                String requestText = request.toString();
                if (webservicePwd != null && !webservicePwd.isEmpty()) {
                    requestText = requestText.replace(webservicePwd, "****");
                }
                apiparams = URL + "/" + requestText;
                Log.e(TAG, "Request: child pnc \n" + Utilities.getAPIParams(apiparams));
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE transport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                transport.debug = true;
                transport.call(SOAP_ACTION, envelope);
                String responseString = transport.responseDump;


                XMLParser parser = new XMLParser();

                Document doc = parser.getDomElement(responseString);
                NodeList nl = doc.getElementsByTagName("Table");
                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                    for (int i = 0; i < nl.getLength(); i++) {
                        try {
                            Element e = (Element) nl.item(i);

                            String Re_No_inf;
                            String SNo = parser.getValue(e, "SNo");
                            String State_Code = parser.getValue(e, "State_Code");
                            String District_Code = parser.getValue(e, "District_Code");
                            String Rural_Urban = parser.getValue(e, "Rural_Urban");
                            String HealthBlock_Code = parser.getValue(e, "HealthBlock_Code");
                            String Taluka_Code = parser.getValue(e, "Taluka_Code");
                            String HealthFacility_Type = parser.getValue(e, "HealthFacility_Type");
                            String HealthFacilty_Code = parser.getValue(e, "HealthFacilty_Code");
                            String HealthSubFacility_Code = parser.getValue(e, "HealthSubFacility_Code");
                            String Village_Code = parser.getValue(e, "Village_Code");
                            String Registration_no = parser.getValue(e, "Registration_no");
                            String Financial_Yr = parser.getValue(e, "Financial_Yr");
                            String Financial_Year = parser.getValue(e, "Financial_Year");
                            String InfantRegistration = parser.getValue(e, "InfantRegistration");
                            String PNCNO = parser.getValue(e, "PNC_No");
                            String PNC_Type = parser.getValue(e, "PNC_Type");
                            String PNC_Date = parser.getValue(e, "PNC_Date").split("T")[0];
                            String InfantWeight = parser.getValue(e, "Infant_Weight");
                            String Danger_Sign_Infant = parser.getValue(e, "DangerSign_Infant");
                            String DangerSignInfantOther = parser.getValue(e, "DangerSign_Infant_Other");
                            String ReferralFacilityInfant = parser.getValue(e, "ReferralFacility_Infant");
                            String Referral_Place_Infant = parser.getValue(e, "ReferralLoationOther_Infant");
                            String InfantDeath = parser.getValue(e, "Infant_Death");
                            String Place_of_death = parser.getValue(e, "Place_of_death");
                            String InfantDeathDate = parser.getValue(e, "Infant_Death_Date");
                            String InfantDeathReason = parser.getValue(e, "Infant_Death_Reason");
                            String InfantDeathReasonOther = parser.getValue(e, "Infant_Death_Reason_Other");
                            String PWRemarks = parser.getValue(e, "Remarks");
                            String ANM_ID = parser.getValue(e, "ANM_ID");
                            String ASHA_ID = parser.getValue(e, "ASHA_ID");
                            String MobileID = parser.getValue(e, "Mobile_ID");

                            String etHeadCircum = parser.getValue(e, "HeadCircumference");

                            String etLenth = parser.getValue(e, "Length");

                            String tvTempValue = parser.getValue(e, "Temperature");

                            String tempType = parser.getValue(e, "Temp_Unit");

                            String heart_rate = parser.getValue(e, "Heart_rate");

                            String heartRatehigh = parser.getValue(e, "IS_HeartRatehigh");

                            String respiRatehigh = parser.getValue(e, "Respiration_rate");

                            String spo2 = parser.getValue(e, "SpO2");

                            String spo2High = parser.getValue(e, "IS_Spo2High");

                            String breastFeed = parser.getValue(e, "Is_Unable_Breastfeed");

                            String dullFaint = parser.getValue(e, "Is_Dull_Faint");

                            String conv = parser.getValue(e, "Is_Convulsions");

                            String diffBrea = parser.getValue(e, "Is_DifficultyBreathing");

                            String diarrhea = parser.getValue(e, "Is_Diarrhea");

                            String jaundice = parser.getValue(e, "IS_Jaundice");

                            String infntDefe = parser.getValue(e, "VisibleBirthDefect");

                            String infntDefe1 = parser.getValue(e, "CommunityVisibleBirthDefect");

                            String referralPlace = parser.getValue(e, "Referral_Place");

                            String referralDate = parser.getValue(e, "Referral_Date");

                            String referralTime = parser.getValue(e, "Referral_Time");

                            String ISHBNCCheckAsha = parser.getValue(e, "IsHBNCCheckAsha");

                            String HBNCDays = parser.getValue(e, "HBNCDays");

                            String infantDeathTime = parser.getValue(e, "Infant_Death_Time");

                            String is_fast_breath = parser.getValue(e, "Is_Fast_breath");

                            String isVisible = parser.getValue(e, "IS_Visible");

                            String HBNC = parser.getValue(e, "HBNC");

                            String HBYC = parser.getValue(e, "HBYC");

                            String InfantDeathReferral = parser.getValue(e, "InfantDeathReferral");

                            String isWeight = parser.getValue(e, "isWeight");

                            Cursor caseCursor = mydb.getBeneficiaryId(parser.getValue(e, "Registration_no"));
                            if (caseCursor.moveToFirst()) {
                                case_no1 = caseCursor.getInt(caseCursor.getColumnIndex("case_no"));
                                _id = caseCursor.getString(caseCursor.getColumnIndex("_id"));
                                ec_id = caseCursor.getString(caseCursor.getColumnIndex("ec_no"));
                                Re_No_inf = caseCursor.getString(caseCursor.getColumnIndex("infant_no"));
                            } else {
                                Re_No_inf = "0";
                            }
                            caseCursor.close();
                            mydb.ServerChildPnc(SNo, State_Code, District_Code, Rural_Urban, HealthBlock_Code,
                                    Taluka_Code, HealthFacility_Type, HealthFacilty_Code, HealthSubFacility_Code, Village_Code,
                                    Registration_no, Financial_Yr, Financial_Year, InfantRegistration, PNCNO, PNC_Type, PNC_Date,
                                    InfantWeight, Danger_Sign_Infant, DangerSignInfantOther, ReferralFacilityInfant,
                                    Referral_Place_Infant, InfantDeath, Place_of_death, InfantDeathDate, InfantDeathReason,
                                    InfantDeathReasonOther, PWRemarks, ANM_ID, ASHA_ID, MobileID);

                            mydb.updateInsertPncInfant(parser.getValue(e, "ASHA_ID"), _id, parser.getValue(e, "Village_Code"),
                                    parser.getValue(e, "ANM_ID"), parser.getValue(e, "Registration_no"),
                                    parser.getValue(e, "InfantRegistration"),
                                    parser.getValue(e, "PNC_Type"), parser.getValue(e, "PNC_No"),
                                    parser.getValue(e, "PNC_Date").split("T")[0],
                                    parser.getValue(e, "Infant_Weight"),
                                    parser.getValue(e, "DangerSign_Infant"),
                                    parser.getValue(e, "DangerSign_Infant_Other"),
                                    parser.getValue(e, "ReferralFacility_Infant"),
                                    parser.getValue(e, "ReferralLoationOther_Infant"), parser.getValue(e, "Infant_Death"),
                                    parser.getValue(e, "Infant_Death_Date"),
                                    parser.getValue(e, "Infant_Death_Reason"),
                                    parser.getValue(e, "Infant_Death_Reason_Other"), parser.getValue(e, "Place_of_death"),
                                    parser.getValue(e, "Remarks"), Re_No_inf, parser.getValue(e, "InfantLive"),
                                    etHeadCircum, etLenth, tvTempValue, tempType, heart_rate, heartRatehigh, respiRatehigh, spo2,
                                    spo2High, breastFeed, dullFaint, conv, diffBrea, diarrhea, jaundice, infntDefe, infntDefe1,
                                    referralPlace, referralDate, referralTime, ISHBNCCheckAsha, HBNCDays, infantDeathTime, is_fast_breath,
                                    isVisible, HBNC, HBYC, InfantDeathReferral, isWeight);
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
        protected void onPostExecute(Void aVoid) {
            if (dl.isShowing())
                dl.dismiss();
            if (messageInfantPnc == null) {
                new ChildReg().execute();
            } else {
                int totalVillagECcCount = (mydb.getTotalVillageBasedECCount("").getCount() == 0) ? 1 :
                        mydb.getTotalVillageBasedECCount("").getCount();
                int totalVillagePwCount = (mydb.getTotalVillageBasedPwCount("").getCount() == 0) ? 1 :
                        mydb.getTotalVillageBasedPwCount("").getCount();
                int totalVillageChildCount = (mydb.getTotalVillageBasedChildCount("").getCount() == 0) ? 1 :
                        mydb.getTotalVillageBasedChildCount("").getCount();
                showAlert(getResources().getString(R.string.lb_ma_more1) + "\n"
                        + getResources().getString(R.string.lb_ma_more1) + "\n"
                        + getResources().getString(R.string.lb_ma_more3) + totalVillagECcCount + "\n"
                        + getResources().getString(R.string.lb_ma_more4) + totalVillagePwCount + "\n"
                        + getResources().getString(R.string.lb_ma_more5) + totalVillageChildCount);
                messageInfantPnc = null;
            }
        }
    }

}
