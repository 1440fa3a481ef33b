package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Pulls records from the SOAP web service, one village at a time, into the local database using
 * chained AsyncTasks.
 */
public class PullService {

    public static final String TAG = PullService.class.getSimpleName();
    private Activity activity;
    private String webserviceId;
    private String webservicePwd;
    private String anm_id;
    private String state_code;
    private String district_code;
    private String taluka_code;
    /**
     * These three lists are read by the same index in the village loop, so they must stay the same
     * length and in the same order. A shorter facility or subcenter list throws at that index,
     * which sets messageANC and ends the loop.
     */
    private ArrayList<String> allVillageCodeListWithZero = new ArrayList<>();
    private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<>();
    private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<>();
    private String healthblock_code;
    private String URL;
    private DBAdapter mydb;
    private String messageANC;
    private String _id;
    private String pull_date_time;
    private TextView textView_time;
    private TextView textView_service_count;
    private String asha_id;
    private String villageName = "";


    /**
     * For each village code, this task makes one SOAP call, reads every "Table" element as an ANC
     * record, and writes the records to the local database.
     */
    class ANC extends AsyncTask<Void, Void, Void> {

        /**
         * ProgressDialog.show runs when the task object is built, so the task has to be
         * constructed on the UI thread.
         */
        ProgressDialog dl = ProgressDialog.show(activity, "", "");

        @Override
        protected Void doInBackground(Void... params) {

            for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {
                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));
                try {
                    villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(i));

                    // A village name of "0" or empty is replaced with "MCTS".
                    if (villageName.equals("0") || villageName.equals("")) {
                        villageName = "MCTS";
                    }
                    SoapObject request3 = new SoapObject(
                            "http://tempuri.org/",
                            "GetServerRegistrationdetails_WithDate");
                    request3.addProperty("id", webserviceId);
                    request3.addProperty("pwd", webservicePwd);
                    request3.addProperty("ANM_ID", anm_id);
                    request3.addProperty("State_Code", state_code);
                    request3.addProperty("District_Code", district_code);
                    request3.addProperty("Rural_Urban", "R");
                    request3.addProperty("HealthBlock_Code", healthblock_code);
                    request3.addProperty("Taluka_Code", taluka_code); //Tehsil
                    request3.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(i));
                    request3.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(i));
                    request3.addProperty("Village_Code", allVillageCodeListWithZero.get(i));
                    request3.addProperty("Mode", "5");
                    request3.addProperty("FinancialYear", "0");
                    request3.addProperty("SourceID", "1");
                    request3.addProperty("last_pull_date_time", pull_date_time);
                    // Keep the web service password out of the log
                    String requestLog = request3.toString();
                    // The mask is skipped for an empty password because String.replace with an
                    // empty target inserts the replacement between every character, so "ab" would
                    // log as "****a****b****". Any other request value that contains the password
                    // text is masked too.
                    if (!TextUtils.isEmpty(webservicePwd)) {
                        requestLog = requestLog.replace(webservicePwd, "****");
                    }
                    Log.e(TAG, "Request: ANC Reg " + "\n" + Utilities.getAPIParams(URL + "/" + requestLog));
                    SoapSerializationEnvelope envelope3 = new SoapSerializationEnvelope(
                            SoapEnvelope.VER12);
                    // This formats the request body the way .NET SOAP services expect it.
                    envelope3.dotNet = true;
                    envelope3.setOutputSoapObject(request3);
                    HttpTransportSE androidHttp3 = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    // ksoap2 fills responseDump only when debug is on. Without it, the cast below
                    // yields null and parsing the response fails for every village.
                    androidHttp3.debug = true;
                    androidHttp3.call("http://tempuri.org/GetServerRegistrationdetails", envelope3);
                    String xml = (String) androidHttp3.responseDump;
                    Log.d(TAG, "Response: ANC Reg " + "\n" + xml);
                    XMLParser parser = new XMLParser();
                    Document doc = parser.getDomElement(xml);
                    // Each "Table" element is one record. With zero elements, an empty transaction
                    // is still opened and ended.
                    NodeList nl = doc.getElementsByTagName("Table");
                    Log.i(TAG, "Check : ANC Reg no. of node " + nl.getLength());
                    try {
                        // Each village's rows are written in one transaction. The per-row catch
                        // below swallows a failing row, so that row is skipped and the rest of the
                        // village still commits. endTransaction in the finally block runs in every
                        // case.
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        for (int s = 0; s < nl.getLength(); s++) {
                            try {

                                Element e = (Element) nl.item(s);
                                // Only the part before "T" is kept. A value without "T" comes back
                                // whole in [0], and an empty value gives [""].
                                String[] ancDate = parser.getValue(e, "ANC_Date").split("T");
                                boolean isEMTCase = false;
                                String[] ttDate1 = new String[2];
                                String[] ttDate2 = new String[2];
                                String[] ttDate3 = new String[2];

                                String tt = parser.getValue(e, "TT_Code");
                                // TT_Code picks which of the three date slots is filled. 13 fills
                                // ttDate1, 14 fills ttDate2 and 17 fills ttDate3. Any other code
                                // leaves all three null, because a new String[2] holds nulls. At
                                // most one slot is set per row.
                                if (tt.equals("13"))
                                    isEMTCase = true;
                                if (!isEMTCase) {
                                    if (tt.equals("14")) {
                                        ttDate2 = parser.getValue(e, "TT_Date").split("T");
                                    } else {
                                        if (tt.equals("17")) {
                                            ttDate3 = parser.getValue(e, "TT_Date").split("T");
                                        }
                                    }
                                } else {
                                    ttDate1 = parser.getValue(e, "TT_Date").split("T");
                                }
                                if (ttDate1[0] == null)
                                    ttDate1[0] = null;
                                if (ttDate2[0] == null)
                                    ttDate2[0] = null;
                                if (ttDate3[0] == null)
                                    ttDate3[0] = null;

                                String[] deathDate = parser.getValue(e, "Maternal_Death").split("T");
                                String[] abortionDate = parser.getValue(e, "Abortion_date").split("T");
                                // asha_id is overwritten on every row, so it holds the value of
                                // the last record read.
                                asha_id = parser.getValue(e, "ASHA_ID");
                                int ancNo = 0;
                                // Lookup by ECMPID and Case_no uses the first matching row only.
                                // With no match, _id is "" and the local ANC number stays 0.
                                Cursor cursor = mydb.getBeneficiaryIdANC(parser.getValue(e, "ECMPID"), parser.getValue(e, "Case_no"));
                                if (cursor.moveToFirst()) {
                                    _id = cursor.getString(cursor.getColumnIndex("_id"));
                                    ancNo = cursor.getInt(cursor.getColumnIndex("anc_checkup"));
                                } else {
                                    _id = "";
                                }
                                cursor.close();
                                int localAnc = ancNo;
                                // Stored ANC number is the larger of the local anc_checkup and the
                                // server ANC_No. For example, local 3 and server 2 store 3, while
                                // local 1 and server 2 store 2. An empty ANC_No counts as 0, and a
                                // non-numeric one throws and skips the row.
                                ancNo = Integer.parseInt(parser.getValue(e, "ANC_No")
                                        .equalsIgnoreCase("") ? "0" : parser.getValue(e, "ANC_No"));
                                if (localAnc < ancNo) {
                                    localAnc = ancNo;
                                }
                                if (ancNo == 1) {
                                    // BP is joined as "systolic/diastolic", for example "120/80".
                                    // Two empty readings give "/".
                                    mydb.insertAncVisit1(asha_id, _id, parser.getValue(e, "Weight"), parser.getValue(e, "BP_Systolic") + "/" + parser.getValue(e, "BP_Distolic"), parser.getValue(e, "Hb_gm"), parser.getValue(e, "Urine_Test"), parser.getValue(e, "IFA_Given"));
                                }
                                // Each appended risk ends in a comma and spaces, so a non-empty
                                // result keeps a trailing separator. With no risk found, an empty
                                // string is stored.
                                StringBuilder bufferRiskFactors = new StringBuilder();
//                                Risk Factors addition
                                if (ancNo == 1) {
                                    try {
//                                        Weight risk
                                        if (!TextUtils.isEmpty(parser.getValue(e, "Weight"))) {
                                            float weightInFloat = Float.parseFloat(parser.getValue(e, "Weight"));
                                            if (weightInFloat < 40) {
                                                bufferRiskFactors.append("Low Weight,  ");
                                            } else if (weightInFloat > 60) {
                                                bufferRiskFactors.append("High Weight,  ");
                                            }
                                        }
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }

//                                Blood Pressure risk
                                long BP = 0;
                                long DBP = 0;
                                // An empty field parses as 0. Systolic is parsed first, so if it
                                // throws, diastolic also stays 0 and no BP flag is added.
                                try {
                                    BP = Long.parseLong((parser.getValue(e, "BP_Systolic")
                                            .toString().equalsIgnoreCase("") ? "0" : parser.getValue(e, "BP_Systolic")
                                            .toString()));
                                    DBP = Long.parseLong((parser.getValue(e, "BP_Distolic")
                                            .toString().equalsIgnoreCase("") ? "0" : parser.getValue(e, "BP_Distolic")
                                            .toString()));
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                if (BP > 140 || DBP > 90) {
                                    bufferRiskFactors.append("High BP ,  ");
                                }
                                // The "> 0" guards keep missing readings from counting as low. For
                                // example, 150/85 adds only High BP, 85/70 adds only Low BP, and
                                // 150/55 adds both.
                                if ((BP < 90 && BP > 0) || (DBP < 60 && DBP > 0)) {
                                    bufferRiskFactors.append("Low BP ,  ");
                                }
//                                Anaemia risk
                                float hb = 0;
                                try {
                                    // Anaemia is flagged only for 0 < Hb < 9. For example, 8.5 is
                                    // flagged and 9 is not.
                                    if (!TextUtils.isEmpty(parser.getValue(e, "Hb_gm"))) {
                                        hb = Float.parseFloat(parser.getValue(e, "Hb_gm"));
                                        if (hb > 0 && hb < 9) {
                                            bufferRiskFactors.append("Anemia risk,  ");
                                        }
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
//                                Fetal movement
                                String fetalMov = (parser.getValue(e, "Foetal_Movements") == null ? 0 : parser.getValue(e, "Foetal_Movements").length()) + "";
                                if (!fetalMov.equals("0")) {
                                    if (parser.getValue(e, "Foetal_Movements").equalsIgnoreCase("2")) {
                                        bufferRiskFactors.append("Foetal movement is Absent,   ");
                                    } else if (parser.getValue(e, "Foetal_Movements").equalsIgnoreCase("3")) {
                                        bufferRiskFactors.append("Foetal movement is Increased,   ");
                                    } else if (parser.getValue(e, "Foetal_Movements").equalsIgnoreCase("4")) {
                                        bufferRiskFactors.append("Foetal movement is Decreased,   ");
                                    }
                                }

//                                Symptoms high risk: checked, but not added to the risk factors
                                String sIG = (parser.getValue(e, "Symptoms_High_Risk") == null ? 0 : parser.getValue(e, "Symptoms_High_Risk").length()) + "";
                                sIG.equals("0");

                                // The ANC number passed here is localAnc, while the column name is
                                // built from the raw server value. ANC_No "2" gives "anc2_date"
                                // and an empty ANC_No gives "anc_date".
                                mydb.ServerANC(parser.getValue(e, "SNo"), parser.getValue(e, "State_Code"),
                                        parser.getValue(e, "District_Code"), parser.getValue(e, "Rural_Urban"),
                                        parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"),
                                        parser.getValue(e, "HealthFacility_Type"), parser.getValue(e, "HealthFacilty_Code"),
                                        parser.getValue(e, "HealthSubFacility_Code"), parser.getValue(e, "Village_Code"),
                                        parser.getValue(e, "ECMPID"), parser.getValue(e, "Financial_Yr"), parser.getValue(e, "Financial_Year"),
                                        localAnc + "",
                                        parser.getValue(e, "ANC_Type"), ancDate[0], parser.getValue(e, "Pregnancy_Month"), parser.getValue(e, "Abortion_IfAny"), parser.getValue(e, "Abortion_Type"),
                                        parser.getValue(e, "Abortion_Preg_Weeks"), parser.getValue(e, "Weight"),
                                        parser.getValue(e, "BP_Systolic"), parser.getValue(e, "BP_Distolic"), parser.getValue(e, "Odema_Feet"), parser.getValue(e, "Hb_gm"),
                                        parser.getValue(e, "Urine_Albumin"),
                                        parser.getValue(e, "Urine_Sugar"),
                                        parser.getValue(e, "Blood_Sugar_Fasting"), parser.getValue(e, "Blood_Sugar_Post_Prandial"),
                                        ttDate1[0], ttDate2[0], ttDate3[0], parser.getValue(e, "FA_Given"), parser.getValue(e, "IFA_Given"),
                                        parser.getValue(e, "Abdoman_FH"), parser.getValue(e, "Abdoman_FHS"),
                                        parser.getValue(e, "Abdoman_FP"), parser.getValue(e, "Foetal_Movements"), parser.getValue(e, "Symptoms_High_Risk"),
                                        parser.getValue(e, "Referral_Date"), parser.getValue(e, "Referral_facility"),
                                        parser.getValue(e, "Referral_location"), parser.getValue(e, "Maternal_Death"), deathDate[0],
                                        parser.getValue(e, "Death_Reason"), parser.getValue(e, "ANM_ID"), parser.getValue(e, "ASHA_ID"), abortionDate[0],
                                        parser.getValue(e, "Urine_Test"), parser.getValue(e, "BloodSugar_Test"),parser.getValue(e, "TT_Date"), parser.getValue(e, "TT_Code"),
                                        parser.getValue(e, "PPMC"),parser.getValue(e, "Other"), parser.getValue(e, "Mobile_ID"),"anc"+parser.getValue(e, "ANC_No")+"_date", parser.getValue(e, "Case_no"), bufferRiskFactors.toString());

                                Log.d("HepR=> ",parser.getValue(e, "HepatitisResult"));
                                Log.d("HepS=> ",parser.getValue(e, "HepatitisScreening"));
//                                insert data of anc-old when the beneficiary is known
                                if (!_id.equals("")) {
                                    mydb.insertANCOld(
                                            parser.getValue(e, "ASHA_ID"),
                                            _id,
                                            parser.getValue(e, "ECMPID"),
                                            parser.getValue(e, "Village_Code"),
                                            parser.getValue(e, "ANM_ID"),
                                            parser.getValue(e, "FacilityPlaceANCDone"),
                                            ancDate[0],
                                            parser.getValue(e, "ANC_No"),
                                            "",
                                            parser.getValue(e, "ANC_Type"),
                                            parser.getValue(e, "Abortion_IfAny"),
                                            parser.getValue(e, "Abortion_Type"),
                                            parser.getValue(e, "Induced_Indicate_Facility"),
                                            abortionDate[0],
                                            parser.getValue(e, "Weight"),
                                            parser.getValue(e, "BP_Distolic"),
                                            parser.getValue(e, "BP_Systolic"),
                                            parser.getValue(e, "Hb_gm"),
                                            parser.getValue(e, "Urine_Sugar"),
                                            parser.getValue(e, "Urine_Albumin"),
                                            parser.getValue(e, "Blood_Sugar_Fasting"),
                                            parser.getValue(e, "Blood_Sugar_Post_Prandial"),
                                            ttDate1[0],
                                            ttDate2[0],
                                            ttDate3[0],
                                            parser.getValue(e, "FA_Given"),
                                            parser.getValue(e, "IFA_Given"),
                                            parser.getValue(e, "Abdoman_FH"),
                                            parser.getValue(e, "Abdoman_FHS"),
                                            parser.getValue(e, "Abdoman_FP"),
                                            parser.getValue(e, "Foetal_Movements"),
                                            parser.getValue(e, "Symptoms_High_Risk"),
                                            "",
                                            parser.getValue(e, "Referral_facility"),
                                            parser.getValue(e, "Referral_location"),
                                            parser.getValue(e, "Maternal_Death"),
                                            parser.getValue(e, "Death_Reason"),
                                            deathDate[0],

                                            parser.getValue(e, "InjectionIron"),
                                            parser.getValue(e, "IronSucroseDose1_Date"),
                                            parser.getValue(e, "IronSucroseDose2_Date"),
                                            parser.getValue(e, "IronSucroseDose3_Date"),
                                            parser.getValue(e, "IronSucroseDose4_Date"),
                                            parser.getValue(e, "IronSucroseDose5_Date"),
                                            parser.getValue(e, "TransfusionDate"),
                                            parser.getValue(e, "HepatitisResult"),
                                            parser.getValue(e, "HepatitisScreening")

                                    );
                                    Log.d("HepR=> ",parser.getValue(e, "HepatitisResult"));
                                    Log.d("HepS=> ",parser.getValue(e, "HepatitisScreening"));
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }// end for

                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                } catch (Exception e) {
                    // A failed request or parse for one village ends the whole loop. Villages
                    // already processed stay committed, and later villages are not pulled.
                    e.printStackTrace();
                    messageANC = "Exception";
                    break;
                }
            }//end for village loop

            return null;
        }


        @Override
        protected void onPostExecute(Void unused) {
            // Delivery starts only from here, after all villages are done. If the dialog is no
            // longer showing, Delivery is not started.
            if (dl.isShowing()) {
                dl.dismiss();
                (new Delivery()).execute();
            }

        }

    }

    class PregReg extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        ProgressBar progressBar;
        String villageName = "";

        /**
         * The dialog is shown as soon as the task is constructed, and onPreExecute then fills it
         * with the progress layout.
         */
        public PregReg() {
            progressDialog = ProgressDialog.show(activity, "", "");
        }

        @Override
        protected void onPreExecute() {
            // Replacing the content view after show swaps the default message layout for the
            // custom one. The views below must be looked up after this call.
            progressDialog.setContentView(R.layout.pull_service_progress_dialog);
            TextView progress_dialog_status = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView progress_dialog_status_info = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            // These views are stored in outer fields rather than locals, so other code in
            // PullService can update them after this method returns.
            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);


            textView_service_count.setText("3 / 15");
            progressBar.setProgress(0);
            progress_dialog_status.setText(activity.getResources().getString(R.string.lb_ma_lprd));
            progressDialog.show();
        }


    }




}
