package org.norvotro.anmol.eanmapp;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DownloadNewBeneficiary extends SuperActivity {
    private static final String TAG = DownloadNewBeneficiary.class.getSimpleName();
    private DBAdapter mydb;

    String webserviceId, webservicePwd;
    String state_code, district_code, healthblock_code, healthfacility_code, healthsubfacility_code;
    String _id,messageANC;
    private String searchText = "";
    private String asha_id;
    String taluka_code;

    /**
     * Fetches antenatal care records from the web service and stores them in the local database.
     */
    class ANC extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... voids) {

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
                request.addProperty("Mode", "5");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", searchText.trim());
                request.addProperty("SourceID", "1");

                // the password is masked so that it does not end up in the log
                Log.e(TAG, "Request: anc \n" + Utilities.getAPIParams("http://203.0.113.10/WebService_RCH.asmx/"
                        + request.toString().replace("pwd=" + webservicePwd, "pwd=***")));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE httpTransport = new HttpTransportSE(null, "http://203.0.113.10/WebService_RCH.asmx", URLConstants.TIMEOUT);
                httpTransport.debug = true;

                httpTransport.call("https://tempuri.org/GetServerRegistrationDetails_Test", envelope);
                String strResponse = httpTransport.responseDump;

                XMLParser parser = new XMLParser();
                Document doc = parser.getDomElement(strResponse);
                NodeList nl = doc.getElementsByTagName("Table");

                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                    for (int i = 0; i < nl.getLength(); i++) {
                        try {
                            Element e = (Element) nl.item(i);

                            String[] ANC_Date = parser.getValue(e, "ANC_Date").split("T");
                            String[] TT1_Date = new String[2];
                            String[] TT2_Date = new String[2];
                            String[] TT3_Date = new String[2];

                            String TT_Code = parser.getValue(e, "TT_Code");
                            boolean booleantempdateflag = TT_Code.equals("13");
                            if (!booleantempdateflag) {
                                if (TT_Code.equals("14")) {
                                    TT2_Date = parser.getValue(e, "TT_Date").split("T");
                                } else if (TT_Code.equals("17")) {
                                    TT3_Date = parser.getValue(e, "TT_Date").split("T");
                                }
                            } else {
                                TT1_Date = parser.getValue(e, "TT_Date").split("T");
                            }
                            if (TT1_Date[0] == null) TT1_Date[0] = null;
                            if (TT2_Date == null || TT2_Date[0] == null) TT2_Date[0] = null;
                            if (TT3_Date[0] == null) TT3_Date[0] = null;

                            String[] Maternal_Death = parser.getValue(e, "Maternal_Death").split("T");
                            String[] Abortin_date = parser.getValue(e, "Abortion_date").split("T");

                            int visitNumber = 0;

                            asha_id = parser.getValue(e, "ASHA_ID");

                            Cursor cursor = mydb.getBeneficiaryId(parser.getValue(e, "Registration_no"));
                            if (cursor.moveToFirst()) {
                                _id = cursor.getString(cursor.getColumnIndex("_id"));
                                visitNumber = cursor.getInt(cursor.getColumnIndex("anc_checkup"));
                            } else {
                                _id = "";
                            }
                            cursor.close();

                            int anc_visit = Integer.parseInt(parser.getValue(e, "ANC_No").equalsIgnoreCase("") ? "0" : parser.getValue(e, "ANC_No"));
                            Log.d("***** visitNumber", "" + visitNumber);
                            Log.d("***** anc_visit", "" + anc_visit);
                            Log.d("***** condition", "" + (visitNumber < anc_visit));

                            if (visitNumber < anc_visit)
                                visitNumber = anc_visit;

                            if (anc_visit == 1) {
                                mydb.insertAncVisit1(asha_id, _id, parser.getValue(e, "Weight"), parser.getValue(e, "BP_Systolic") + "/" + parser.getValue(e, "BP_Distolic"), parser.getValue(e, "Hb_gm"), parser.getValue(e, "Urine_Test"), parser.getValue(e, "IFA_Given"));
                            }

                            mydb.ServerANC(parser.getValue(e, "SNo"), parser.getValue(e, "State_Code"), parser.getValue(e, "District_Code"),
                                    parser.getValue(e, "Rural_Urban"), parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"),
                                    parser.getValue(e, "HealthFacility_Type"), parser.getValue(e, "HealthFacilty_Code"),
                                    parser.getValue(e, "HealthSubFacility_Code"), parser.getValue(e, "Village_Code"), parser.getValue(e, "Registration_no"),
                                    parser.getValue(e, "Financial_Yr"), parser.getValue(e, "Financial_Year"), String.valueOf(visitNumber),
                                    parser.getValue(e, "ANC_Type"), ANC_Date[0], parser.getValue(e, "Pregnancy_Month"), parser.getValue(e, "Abortion_IfAny"),
                                    parser.getValue(e, "Abortion_Type"), parser.getValue(e, "Abortion_Preg_Weeks"), parser.getValue(e, "Weight"),
                                    parser.getValue(e, "BP_Systolic"), parser.getValue(e, "BP_Distolic"), parser.getValue(e, "Odema_Feet"),
                                    parser.getValue(e, "Hb_gm"), parser.getValue(e, "Urine_Albumin"), parser.getValue(e, "Urine_Sugar"),
                                    parser.getValue(e, "Blood_Sugar_Fasting"), parser.getValue(e, "Blood_Sugar_Post_Prandial"),
                                    TT1_Date[0], TT2_Date[0], TT3_Date[0], parser.getValue(e, "FA_Given"),
                                    parser.getValue(e, "IFA_Given"), parser.getValue(e, "Abdoman_FH"),
                                    parser.getValue(e, "Abdoman_FHS"), parser.getValue(e, "Abdoman_FP"),
                                    parser.getValue(e, "Foetal_Movements"), parser.getValue(e, "Symptoms_High_Risk"),
                                    parser.getValue(e, "Referral_Date"), parser.getValue(e, "Referral_facility"),
                                    parser.getValue(e, "Referral_location"), parser.getValue(e, "Maternal_Death"), Maternal_Death[0],
                                    parser.getValue(e, "Death_Reason"), parser.getValue(e, "ANM_ID"),
                                    parser.getValue(e, "ASHA_ID"), Abortin_date[0], parser.getValue(e, "Urine_Test"),
                                    parser.getValue(e, "BloodSugar_Test"), parser.getValue(e, "TT_Date"),
                                    parser.getValue(e, "TT_Code"), parser.getValue(e, "PPMC"), parser.getValue(e, "Other"),
                                    parser.getValue(e, "Mobile_ID"), "anc" + parser.getValue(e, "ANC_No") + "_date",
                                    parser.getValue(e, "Case_no"),"");

                            if (!_id.equals(""))
                                mydb.insertANCOld(parser.getValue(e, "ASHA_ID"), _id, parser.getValue(e, "Registration_no"),
                                        parser.getValue(e, "Village_Code"), parser.getValue(e, "ANM_ID"),
                                        parser.getValue(e, "FacilityPlaceANCDone"), ANC_Date[0], String.valueOf(visitNumber),
                                        "", parser.getValue(e, "ANC_Type"), parser.getValue(e, "Abortion_IfAny"),
                                        parser.getValue(e, "Abortion_Type"), parser.getValue(e, "Induced_Indicate_Facility"),
                                        parser.getValue(e, "Abortion_date"), parser.getValue(e, "Weight"),
                                        parser.getValue(e, "BP_Distolic"), parser.getValue(e, "BP_Systolic"),
                                        parser.getValue(e, "Hb_gm"), parser.getValue(e, "Urine_Sugar"), parser.getValue(e, "Urine_Albumin"),
                                        parser.getValue(e, "Blood_Sugar_Fasting"), parser.getValue(e, "Blood_Sugar_Post_Prandial"), TT1_Date[0], TT2_Date[0], TT3_Date[0],
                                        parser.getValue(e, "FA_Given"), parser.getValue(e, "IFA_Given"), parser.getValue(e, "Abdoman_FH"),
                                        parser.getValue(e, "Abdoman_FHS"), parser.getValue(e, "Abdoman_FP"),
                                        parser.getValue(e, "Foetal_Movements"), parser.getValue(e, "Symptoms_High_Risk"),
                                        "", parser.getValue(e, "Referral_facility"), parser.getValue(e, "Referral_location"),
                                        parser.getValue(e, "Maternal_Death"), parser.getValue(e, "Death_Reason"), Maternal_Death[0],
                                        parser.getValue(e, "InjectionIron"), parser.getValue(e, "IronSucroseDose1_Date"),
                                        parser.getValue(e, "IronSucroseDose2_Date"), parser.getValue(e, "IronSucroseDose3_Date"),
                                        parser.getValue(e, "IronSucroseDose4_Date"), parser.getValue(e, "IronSucroseDose5_Date"),
                                        parser.getValue(e, "TransfusionDate"), parser.getValue(e, "HepatitisResult"),
                                        parser.getValue(e, "HepatitisScreening"));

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
            }catch (Exception ex){
                ex.printStackTrace();
                messageANC = "Exception";
            }
            return null;
        }
    }
}
