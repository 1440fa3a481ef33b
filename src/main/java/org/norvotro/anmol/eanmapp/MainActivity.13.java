package org.norvotro.anmol.eanmapp;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
 * This activity downloads server records village by village into the local database.
 */
public class MainActivity extends SuperActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    private ArrayList<String> allVillageCodeListWithZero = new ArrayList<>();
    private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<>();
    private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<>();

    private String _id;

    private ArrayAdapter<String> adapter;

    private DBAdapter mydb;

    private String URL;
    private String anm_id;
    private String webserviceId;
    private String webservicePwd;
    private String state_code;
    private String district_code;
    private String healthblock_code;
    private String taluka_code;
    private String asha_id;
    private String messageANC;

    TextView textView_service_count;
    TextView textView_time;

    /**
     * This field is written by the background task and read by Runnables on the UI thread.
     */
    String villageName = "";


    /**
     * This task fetches ANC records for each village, stores them, and then starts the Delivery
     * task.
     */
    class ANC extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl;
        TextView tv_villageName;
        ProgressBar progressBar;
        int villageCount;
        int villageCountTemp;

        ANC() {
            // Constructing the task shows the dialog at once, so the task must be constructed on
            // the UI thread.
            dl = ProgressDialog.show(MainActivity.this, "", "");
            villageCount = 0;
            villageCountTemp = 0;
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The task resumes at the village the database reports. If that code is not in the
            // list, it starts from the first village. Otherwise villageCount is seeded with the
            // records already loaded, so the progress bar continues from there.
            int villageFrom = allVillageCodeListWithZero.indexOf(mydb.getResumeVillageCodeForAnc(allVillageCodeListWithZero));
            if (villageFrom == -1) {
                villageFrom = 0;
            } else {
                villageCount = mydb.getLoadedCountsForAnc(allVillageCodeListWithZero);
            }
            // villageCode is an index, not a code. It reads allVillageCodeListWithZero,
            // allSubCenterCodeListWithZero and allVillageHealthFacilityCode at the same position,
            // so the three lists must have the same length and order.
            for (int villageCode = villageFrom; villageCode < allVillageCodeListWithZero.size(); villageCode++) {

                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(villageCode));
                try {
                    villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(villageCode));
                    // Villages with no name, or a name of "0", are shown as "MCTS".
                    if (villageName.equals("0") || villageName.equals("")) {
                        villageName = "MCTS";
                    }

                    // villageCountTemp is the current village's total, shown as the denominator.
                    // villageCount is the running total through this village and drives the
                    // progress bar.
                    villageCountTemp = mydb.getAncCountByVillageCode(allVillageCodeListWithZero.get(villageCode));
                    villageCount = villageCount + mydb.getAncCountByVillageCode(allVillageCodeListWithZero.get(villageCode));
                    // doInBackground runs off the UI thread, so view updates are posted back to
                    // it.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            tv_villageName.setText(getString(R.string.for_village)+" " +villageName + " (0/" + String.valueOf(villageCountTemp) + ")");
                        }
                    });

                    // Create request
                    SoapObject request = new SoapObject("http://tempuri.org/", "GetServerRegistrationdetails");
                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);
                    request.addProperty("ANM_ID", anm_id);
                    request.addProperty("State_Code", state_code);
                    request.addProperty("District_Code", district_code);
                    request.addProperty("Rural_Urban", "R");
                    request.addProperty("HealthBlock_Code", healthblock_code);
                    request.addProperty("Taluka_Code", taluka_code);
                    request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(villageCode));
                    request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(villageCode));
                    request.addProperty("Village_Code", allVillageCodeListWithZero.get(villageCode));
                    request.addProperty("Mode", "5");
                    request.addProperty("FinancialYear", "0");
                    request.addProperty("SourceID", "1");

                    // Keep the web service password out of the log
                    String requestLog = request.toString();
                    // The mask is applied only to a non-empty password, because String.replace
                    // with an empty target would insert "****" between every character of the
                    // logged request.
                    if (!TextUtils.isEmpty(webservicePwd)) {
                        requestLog = requestLog.replace(webservicePwd, "****");
                    }
                    // Only the masked copy of the request is logged.
                    Log.e(TAG, "Request: ANC Reg \n" + Utilities.getAPIParams(URL + "/" + requestLog));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER12);

                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    // ksoap2 fills responseDump with the raw response XML only when debug is on,
                    // and the parsing below reads that dump rather than the envelope.
                    androidHttpTransport.debug = true;

                    androidHttpTransport.call(
                            "http://tempuri.org/GetServerRegistrationdetails", envelope);

                    String resultXML = androidHttpTransport.responseDump;

                    XMLParser parser = new XMLParser();

                    Document doc = parser.getDomElement(resultXML);

                    // Each "Table" element in the response is one ANC record.
                    NodeList nl = doc.getElementsByTagName("Table");

                    Log.i(TAG, "Check : ANC Reg no. of node " + nl.getLength());
                    int ANCcount = 0;

                    try {
                        // There is one transaction per village. Per-record failures are caught
                        // inside the loop, so one bad record does not roll back the village. The
                        // transaction is marked successful only if the loop finishes, and the
                        // finally block always ends it.
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        // ANCcount is declared outside the loop so its value can be copied for the
                        // progress text.
                        for (ANCcount = 0; ANCcount < nl.getLength(); ANCcount++) {
                            Element e = (Element) nl.item(ANCcount);

                            try {
                                Log.v(TAG, "5.ECMPID (" + ANCcount + "): " + parser.getValue(e, "ECMPID") + " & Case No.: " + parser.getValue(e, "Case_no"));
                                // Splitting on "T" keeps the date part of a date-time value. A
                                // value without "T" stays whole, and an empty value gives "" at
                                // index 0.
                                String ancDate[] = parser.getValue(e, "ANC_Date").split("T");

                                String ttCode = parser.getValue(e, "TT_Code");
                                // Each array starts as two nulls, so index 0 stays null unless the
                                // record's TT_Code selects that array. At most one of the three is
                                // filled per record.
                                String[] ttDate1 = new String[2];
                                String[] ttDate2 = new String[2];
                                String[] ttDate3 = new String[2];

                                boolean Status = false;
                                if (ttCode.equals("13")) {
                                    Status = true;
                                } else if (ttCode.equals("14")) {
                                    Status = true;
                                } else if (ttCode.equals("17")) {
                                    Status = true;
                                }

                                if (Status) {
                                    if (ttCode.equals("13")) {
                                        ttDate1 = parser.getValue(e, "TT_Date").split("T");
                                    } else if (ttCode.equals("14")) {
                                        ttDate2 = parser.getValue(e, "TT_Date").split("T");
                                    } else if (ttCode.equals("17")) {
                                        ttDate3 = parser.getValue(e, "TT_Date").split("T");
                                    }
                                }

                                if (ttDate1[0] == null) {
                                    ttDate1[0] = null;
                                }
                                if (ttDate2[0] == null) {
                                    ttDate2[0] = null;
                                }
                                if (ttDate3[0] == null) {
                                    ttDate3[0] = null;
                                }
                                String[] maternal = parser.getValue(e, "Maternal_Death").split("T");
                                String[] AbortionDate = parser.getValue(e, "Abortion_date").split("T");
                                int fileNoVisit = 0;
                                asha_id = parser.getValue(e, "ASHA_ID");

                                Cursor cur = mydb.getBeneficiaryIdANC(parser.getValue(e, "ECMPID"), parser.getValue(e, "Case_no"));
                                if (cur.moveToFirst()) {
                                    // _id stays empty when no local beneficiary matches ECMPID and
                                    // Case_no. insertANCOld below runs only when a match was
                                    // found.
                                    _id = cur.getString(cur.getColumnIndex("_id"));
                                    fileNoVisit = cur.getInt(cur.getColumnIndex("anc_checkup"));
                                } else {
                                    _id = "";
                                }
                                cur.close();

                                String anc_no = parser.getValue(e, "ANC_No");
                                // An empty ANC_No counts as visit 0, so parseInt does not throw. A
                                // non-numeric value still throws, and the record is skipped by the
                                // catch below.
                                if (anc_no.equalsIgnoreCase("")) {
                                    anc_no = "0";
                                }
                                int getvisitNo = Integer.parseInt(anc_no);
                                // The visit number kept is the higher of the local anc_checkup and
                                // the server's ANC_No. For example, local 2 and server 3 gives 3.
                                if (fileNoVisit < getvisitNo) {
                                    fileNoVisit = getvisitNo;
                                }

                                if (getvisitNo == 1) {
                                    mydb.insertAncVisit1(asha_id, _id, parser.getValue(e, "Weight"), parser.getValue(e, "BP_Systolic") + "/" + parser.getValue(e, "BP_Distolic"), parser.getValue(e, "Hb_gm"), parser.getValue(e, "Urine_Test"), parser.getValue(e, "IFA_Given"));
                                }

                                String description = "";
                                // Weight is judged only on the first visit. The bounds are
                                // exclusive: 40 and 60 add nothing, 39.5 is low and 60.5 is high.
                                if( getvisitNo == 1) {
                                    try {

                                        if(!TextUtils.isEmpty(parser.getValue(e, "Weight"))) {
                                            float h_weight = Float.parseFloat(parser.getValue(e, "Weight"));

                                            if (h_weight < 40.0f) {
                                                description = description + "Low Weight,  ";
                                            } else if (h_weight > 60.0f) {
                                                description = description + "High Weight,  ";
                                            }
                                        }

                                    } catch (Exception exs) {
                                        exs.printStackTrace();
                                    }
                                }

                                // A missing BP reading parses as 0. The low-BP test excludes 0, so
                                // a missing value is never flagged low. Both flags can apply:
                                // 150/55 appends "High BP" and then "Low BP".
                                long HBP = 0l, LBP = 0l;
                                try {
                                    HBP = Long.parseLong(parser.getValue(e, "BP_Systolic").toString().equalsIgnoreCase("") ? "0" : parser.getValue(e, "BP_Systolic").toString());
                                    LBP = Long.parseLong(parser.getValue(e, "BP_Distolic").toString().equalsIgnoreCase("") ? "0" : parser.getValue(e, "BP_Distolic").toString());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                if (HBP > 140l || LBP > 90l) {
                                    description = description + "High BP ,  ";
                                }
                                if ((HBP < 90l && HBP > 0) || (LBP < 60l && LBP > 0)) {
                                    description = description + "Low BP ,  ";
                                }

                                try {
                                    if(!TextUtils.isEmpty(parser.getValue(e, "Hb_gm"))) {
                                        float h_gm = Float.parseFloat(parser.getValue(e, "Hb_gm"));
                                        // A haemoglobin value of 0 is not flagged, only values
                                        // strictly between 0 and 9.
                                        if (h_gm > 0.0f && h_gm < 9.0f) {
                                            description = description + "Anemia risk,  ";
                                        }
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // This is true when Foetal_Movements is null or empty. Only codes
                                // 2, 3 and 4 add a description.
                                boolean foetal_movement_length = String.valueOf((parser.getValue(e, "Foetal_Movements") == null) ? 0 : parser.getValue(e, "Foetal_Movements").length()).equals("0");
                                if (!foetal_movement_length) {
                                    if (parser.getValue(e, "Foetal_Movements").equalsIgnoreCase("2")) {
                                        description = description + "Foetal movement is Absent,   ";
                                    } else if (parser.getValue(e, "Foetal_Movements").equalsIgnoreCase("3")) {
                                        description = description + "Foetal movement is Increased,   ";
                                    } else if (parser.getValue(e, "Foetal_Movements").equalsIgnoreCase("4")) {
                                        description = description + "Foetal movement is Decreased,   ";
                                    }
                                }

                                boolean symptoms_length = String.valueOf((parser.getValue(e, "Symptoms_High_Risk") == null) ? 0 : parser.getValue(e, "Symptoms_High_Risk").length()).equals("0");

                                // The visit column name is built from the raw ANC_No, not from the
                                // "0" substitute. ANC_No "3" gives "anc3_date", and an empty
                                // ANC_No gives "ancdate". The visit number passed here is
                                // fileNoVisit, the larger of the local and server counts.
                                mydb.ServerANC(parser.getValue(e, "SNo"), parser.getValue(e, "State_Code"), parser.getValue(e, "District_Code"), parser.getValue(e, "Rural_Urban"), parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"), parser.getValue(e, "HealthFacility_Type"), parser.getValue(e, "HealthFacilty_Code"), parser.getValue(e, "HealthSubFacility_Code"), parser.getValue(e, "Village_Code"), parser.getValue(e, "ECMPID"), parser.getValue(e, "Financial_Yr"), parser.getValue(e, "Financial_Year"), String.valueOf(fileNoVisit), parser.getValue(e, "ANC_Type"), ancDate[0], parser.getValue(e, "Pregnancy_Month"), parser.getValue(e, "Abortion_IfAny"), parser.getValue(e, "Abortion_Type"), parser.getValue(e, "Abortion_Preg_Weeks"), parser.getValue(e, "Weight"), parser.getValue(e, "BP_Systolic"), parser.getValue(e, "BP_Distolic"), parser.getValue(e, "Odema_Feet"), parser.getValue(e, "Hb_gm"), parser.getValue(e, "Urine_Albumin"), parser.getValue(e, "Urine_Sugar"), parser.getValue(e, "Blood_Sugar_Fasting"), parser.getValue(e, "Blood_Sugar_Post_Prandial"), ttDate1[0], ttDate2[0], ttDate3[0], parser.getValue(e, "FA_Given"), parser.getValue(e, "IFA_Given"), parser.getValue(e, "Abdoman_FH"), parser.getValue(e, "Abdoman_FHS"), parser.getValue(e, "Abdoman_FP"), parser.getValue(e, "Foetal_Movements"), parser.getValue(e, "Symptoms_High_Risk"), parser.getValue(e, "Referral_Date"), parser.getValue(e, "Referral_facility"), parser.getValue(e, "Referral_location"), parser.getValue(e, "Maternal_Death"), maternal[0], parser.getValue(e, "Death_Reason"), parser.getValue(e, "ANM_ID"), parser.getValue(e, "ASHA_ID"), AbortionDate[0], parser.getValue(e, "Urine_Test"), parser.getValue(e, "BloodSugar_Test"), parser.getValue(e, "TT_Date"), parser.getValue(e, "TT_Code"), parser.getValue(e, "PPMC"), parser.getValue(e, "Other"), parser.getValue(e, "Mobile_ID"), "anc" + parser.getValue(e, "ANC_No") + "_date", parser.getValue(e, "Case_no"), description);

                                if (!TextUtils.isEmpty(_id)) {
                                    mydb.insertANCOld(parser.getValue(e, "ASHA_ID"), _id, parser.getValue(e, "ECMPID"), parser.getValue(e, "Village_Code"), parser.getValue(e, "ANM_ID"), parser.getValue(e, "FacilityPlaceANCDone"), ancDate[0], parser.getValue(e, "ANC_No"), "", parser.getValue(e, "ANC_Type"), parser.getValue(e, "Abortion_IfAny"), parser.getValue(e, "Abortion_Type"), parser.getValue(e, "Induced_Indicate_Facility"), AbortionDate[0], parser.getValue(e, "Weight"), parser.getValue(e, "BP_Distolic"), parser.getValue(e, "BP_Systolic"), parser.getValue(e, "Hb_gm"), parser.getValue(e, "Urine_Sugar"), parser.getValue(e, "Urine_Albumin"), parser.getValue(e, "Blood_Sugar_Fasting"), parser.getValue(e, "Blood_Sugar_Post_Prandial"), ttDate1[0], ttDate2[0], ttDate3[0], parser.getValue(e, "FA_Given"), parser.getValue(e, "IFA_Given"), parser.getValue(e, "Abdoman_FH"), parser.getValue(e, "Abdoman_FHS"), parser.getValue(e, "Abdoman_FP"), parser.getValue(e, "Foetal_Movements"), parser.getValue(e, "Symptoms_High_Risk"), "", parser.getValue(e, "Referral_facility"), parser.getValue(e, "Referral_location"), parser.getValue(e, "Maternal_Death"), parser.getValue(e, "Death_Reason"), maternal[0], parser.getValue(e, "InjectionIron"), parser.getValue(e, "IronSucroseDose1_Date"), parser.getValue(e, "IronSucroseDose2_Date"), parser.getValue(e, "IronSucroseDose3_Date"), parser.getValue(e, "IronSucroseDose4_Date"), parser.getValue(e, "IronSucroseDose5_Date"), parser.getValue(e, "TransfusionDate"), parser.getValue(e, "HepatitisResult"), parser.getValue(e, "HepatitisScreening"));
                                }

                            } catch (Exception ees) {
                                ees.printStackTrace();
                            }

                            // This runs once for every record, including records whose processing
                            // threw above.
                            mydb.ancCountStatusUpdate(allVillageCodeListWithZero.get(villageCode), 1);
                            // The anonymous Runnable can only capture an effectively final local,
                            // so the loop index is copied first.
                            final int temp = ANCcount;
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // The UI is refreshed only while the dialog is showing. The
                                    // Runnable runs later on the UI thread and may see later
                                    // values of villageCount and villageName.
                                    if (dl != null && dl.isShowing()) {
                                        progressBar.setProgress(villageCount);
                                        tv_villageName.setText(getString(R.string.for_village)+" " +villageName + " (" + String.valueOf(temp) + "/" + String.valueOf(villageCountTemp) + ")");
                                    }
                                }
                            });
                        }

                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                } catch (Exception es) {
                    es.printStackTrace();
                    messageANC = "Exception";
                    break;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Delivery starts only if the dialog is still showing, so dismissing it elsewhere ends
            // the chain.
            if (dl.isShowing()) {
                dl.dismiss();

                new Delivery().execute();

            }
        }
    }

    /**
     * This task shows the village-wise progress dialog used for pregnancy registration loading.
     */
    class PregReg extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl;
        TextView tv_villageName;
        ProgressBar progressBar;
        int villageCount;
        int villageCountTemp;
        int totalCount;
        String villageName;

        PregReg() {
            dl = ProgressDialog.show(MainActivity.this, "", "");
            villageCount = 0;
            villageCountTemp = 0;
            totalCount = 0;
            villageName = "";
        }

        @Override
        protected void onPreExecute() {
            // The custom layout replaces the dialog's content, so the views below must be looked
            // up after this call.
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView tv_title = (TextView) dl.findViewById(R.id.pro_textView1);
            tv_villageName = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);

            // These views are activity fields, so later code outside this task reaches the current
            // dialog through them.
            textView_time = (TextView) dl.findViewById(R.id.textView_time);

            textView_service_count = (TextView) dl .findViewById(R.id.textView_service_count);
            textView_service_count.setText("22 / 34");

            // The progress maximum is the total registration count, read on the UI thread before
            // the background work starts.
            totalCount = mydb.getAllPWRegCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            tv_title.setText(getResources().getString(R.string.lb_ma_lprd));
            dl.show();
        }
    }
}
