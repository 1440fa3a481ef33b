package org.norvotro.anmol.eanmapp;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.ArrayList;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MainActivity extends SuperActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    //for services communication
    TextView textView_time, textView_service_count;

    private static final String TAG = MainActivity.class.getSimpleName();
    private ArrayAdapter<String> adapter;


    // DB Class to perform DB related operations
    private DBAdapter mydb;

    private String webserviceId;
    private String webservicePwd;

    private String _id;
    private int case_no1;

    String villageName = "";

    private String messageInfantPnc;
    /**
     * These three lists are read by the same index in ChildPnc, so they must stay the same length
     * and in the same village order.
     */
    private ArrayList<String> allVillageCodeListWithZero = new ArrayList<String>();
    private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<String>();
    private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<Integer>();

    /*webservice data details*/
    private String anm_id, state_code, district_code, healthblock_code, taluka_code;
    private String ec_id, URL;


    class ChildReg extends AsyncTask<Void, Void, Void> {
    }

    /**
     * Downloads infant PNC records village by village from the SOAP service and stores each
     * village's rows in one local transaction. A failed request stops the loop and shows a
     * summary. Otherwise the chain continues with ChildReg.
     */
    class ChildPnc extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            // resume from the village where the last run stopped
            int zeroVillageCodePos = allVillageCodeListWithZero.indexOf(mydb.getResumeVillageCodeForInfantPnc(allVillageCodeListWithZero));
            // indexOf gives -1 when the resume code is not in the list. The run then starts at the
            // first village with a progress count of zero.
            if (zeroVillageCodePos == -1) {
                zeroVillageCodePos = 0;
            } else {
                // When resuming, progress starts from the records already loaded, so the bar
                // continues rather than restarting at 0.
                villageCount = mydb.getLoadedCountsForInfantPnc(allVillageCodeListWithZero);
            }

            //loop for every village code and execute services
            for (int i = zeroVillageCodePos; i < allVillageCodeListWithZero.size(); i++) {
                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));


                try {
                    villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(i));
                    // A village with an empty name or "0" is shown as "MCTS".
                    if (villageName.equals("0") || villageName.equals("")) {
                        villageName = "MCTS";
                    }
                    // villageCountTemp is this village's total, used for the "(x/N)" label.
                    // villageCount is the running total over all villages so far, measured against
                    // totalCount.
                    villageCountTemp = mydb.getInfantPncCountByVillageCode(allVillageCodeListWithZero.get(i));
                    villageCount += mydb.getInfantPncCountByVillageCode(allVillageCodeListWithZero.get(i));
                    // doInBackground runs off the main thread, so view updates must be posted with
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            tv_villageName.setText(getString(R.string.for_village) + " " + villageName + " (0/" + String.valueOf(villageCountTemp) + ")");

                        }
                    });
                    //request and response implementation {start}
                    SoapObject request = new SoapObject("http://tempuri.org/", "GetServerRegistrationdetails");
                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);
                    request.addProperty("ANM_ID", anm_id);
                    request.addProperty("State_Code", state_code);
                    request.addProperty("District_Code", district_code);
                    request.addProperty("Rural_Urban", "R");
                    request.addProperty("HealthBlock_Code", healthblock_code);
                    request.addProperty("Taluka_Code", taluka_code);
                    // A shorter facility or subcenter list throws IndexOutOfBoundsException here,
                    // which the outer catch turns into a stop of all remaining villages.
                    request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(i));
                    request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(i));
                    request.addProperty("Village_Code", allVillageCodeListWithZero.get(i));
                    request.addProperty("Mode", "12");
                    request.addProperty("FinancialYear", "0");
                    request.addProperty("SourceID", "1");

                    Log.e(TAG, "Request: Child PNC \n" + Utilities.getAPIParams(URL + "/" + request.toString()));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);

                    // Makes ksoap2 serialize the request the way .NET SOAP services expect.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL,
                            URLConstants.TIMEOUT);
                    // Without debug, ksoap2 leaves responseDump unset and the XML parse below has
                    // nothing to read.
                    androidHttpTransport.debug = true;

                    androidHttpTransport.call("http://tempuri.org/GetServerRegistrationdetails", envelope);
                    String xml1 = androidHttpTransport.responseDump;

                    XMLParser parser = new XMLParser();
                    // Each "Table" element is one PNC record. An empty result gives zero nodes and
                    // no inserts for this village.
                    NodeList ndlist = parser.getDomElement(xml1).getElementsByTagName("Table");
                    Log.i(TAG, "Check : Child PNC no. of node " + ndlist.getLength());
                    //request and response implementation {end}


                    try {
                        //---- insert data into database for child PNC {start}
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        // Per-row exceptions are caught inside the loop. Only an exception outside
                        // that try, such as a failed Element cast, skips the success mark and
                        // reaches the outer catch.
                        for (int j = 0; j < ndlist.getLength(); j++) {
                            Element e = (Element) ndlist.item(j);
                            try {
                                Log.v(TAG, "12." + "ECMPID (" + j + "): " + parser.getValue(e, "ECMPID") + " & Case No.: " + parser.getValue(e, "Case_no"));
                                // Server rows are matched to a local beneficiary by ECMPID and
                                // case number. Rows with no local match are skipped.
                                Cursor cursorBeneficiaryIdAnc = mydb.getBeneficiaryIdANC(parser.getValue(e, "ECMPID"), parser.getValue(e, "Case_no"));
                                if (cursorBeneficiaryIdAnc.moveToFirst()) {
                                    case_no1 = cursorBeneficiaryIdAnc.getInt(cursorBeneficiaryIdAnc.getColumnIndex("case_no"));
                                    _id = cursorBeneficiaryIdAnc.getString(cursorBeneficiaryIdAnc.getColumnIndex("_id"));
                                    ec_id = cursorBeneficiaryIdAnc.getString(cursorBeneficiaryIdAnc.getColumnIndex("ec_no"));
                                    String infant_no = cursorBeneficiaryIdAnc.getString(cursorBeneficiaryIdAnc.getColumnIndex("infant_no"));
                                    cursorBeneficiaryIdAnc.close();
                                    String pnc_date = parser.getValue(e, "PNC_Date");
                                    // Keeps only the part before "T". For a value like
                                    // YYYY-MM-DDThh:mm:ss only YYYY-MM-DD is stored. A value
                                    // without "T" is kept whole.
                                    String date[] = pnc_date.split("T");
                                    // Each row is written twice: once as the server copy, and once
                                    // into the infant PNC record linked to the local beneficiary
                                    // _id.
                                    mydb.ServerChildPnc(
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
                                            parser.getValue(e, "ECMPID"),
                                            parser.getValue(e, "Financial_Yr"),
                                            parser.getValue(e, "Financial_Year"),
                                            parser.getValue(e, "CHILDMPID"),
                                            parser.getValue(e, "PNC_No"),
                                            parser.getValue(e, "PNC_Type"),
                                            date[0],
                                            parser.getValue(e, "Infant_Weight"),
                                            parser.getValue(e, "DangerSign_Infant"),
                                            parser.getValue(e, "DangerSign_Infant_Other"),
                                            parser.getValue(e, "ReferralFacility_Infant"),
                                            parser.getValue(e, "ReferralLoationOther_Infant"),
                                            parser.getValue(e, "Infant_Death"),
                                            parser.getValue(e, "Place_of_death"),
                                            parser.getValue(e, "Infant_Death_Date"),
                                            parser.getValue(e, "Infant_Death_Reason"),
                                            parser.getValue(e, "Infant_Death_Reason_Other"),
                                            parser.getValue(e, "Remarks"),
                                            parser.getValue(e, "ANM_ID"),
                                            parser.getValue(e, "ASHA_ID"),
                                            parser.getValue(e, "Mobile_ID"));
                                    mydb.updateInsertPncInfant(parser.getValue(e, "ASHA_ID"), _id,
                                            parser.getValue(e, "Village_Code"),
                                            parser.getValue(e, "ANM_ID"),
                                            parser.getValue(e, "ECMPID"),
                                            parser.getValue(e, "CHILDMPID"),
                                            parser.getValue(e, "PNC_Type"),
                                            parser.getValue(e, "PNC_No"),
                                            date[0],
                                            parser.getValue(e, "Infant_Weight"),
                                            parser.getValue(e, "DangerSign_Infant"),
                                            parser.getValue(e, "DangerSign_Infant_Other"),
                                            parser.getValue(e, "ReferralFacility_Infant"),

                                            parser.getValue(e, "ReferralLoationOther_Infant"),
                                            parser.getValue(e, "Infant_Death"),
                                            parser.getValue(e, "Infant_Death_Date"),

                                            parser.getValue(e, "Infant_Death_Reason"),
                                            parser.getValue(e, "Infant_Death_Reason_Other"),
                                            parser.getValue(e, "Place_of_death"),
                                            parser.getValue(e, "Remarks"),
                                            infant_no, //infant no tag
                                            parser.getValue(e, "InfantLive"),
                                            parser.getValue(e, "HeadCircumference"),
                                            parser.getValue(e, "Length"),
                                            parser.getValue(e, "Temperature"),
                                            parser.getValue(e, "Temp_Unit"),

                                            parser.getValue(e, "Heart_rate"),
                                            parser.getValue(e, "IS_HeartRatehigh"),
                                            parser.getValue(e, "Respiration_rate"),
                                            parser.getValue(e, "SpO2"),
                                            parser.getValue(e, "IS_Spo2High"),

                                            parser.getValue(e, "Is_Unable_Breastfeed"),
                                            parser.getValue(e, "Is_Dull_Faint"),
                                            parser.getValue(e, "Is_Convulsions"),
                                            parser.getValue(e, "Is_DifficultyBreathing"),
                                            parser.getValue(e, "Is_Diarrhea"),
                                            parser.getValue(e, "IS_Jaundice"),

                                            parser.getValue(e, "VisibleBirthDefect"),
                                            parser.getValue(e, "CommunityVisibleBirthDefect"),
                                            parser.getValue(e, "Referral_Place"),
                                            parser.getValue(e, "Referral_Date"),
                                            parser.getValue(e, "Referral_Time"),
                                            parser.getValue(e, "IsHBNCCheckAsha"),
                                            parser.getValue(e, "HBNCDays"),
                                            parser.getValue(e, "Infant_Death_Time"),
                                            parser.getValue(e, "Is_Fast_breath"),
                                            parser.getValue(e, "IS_Visible"),
                                            parser.getValue(e, "HBNC"),
                                            parser.getValue(e, "HBYC"),
                                            parser.getValue(e, "InfantDeathReferral"),
                                            parser.getValue(e, "isWeight")
                                    );


                                } else {
                                    // The cursor is closed on both branches before leaving this
                                    // row.
                                    cursorBeneficiaryIdAnc.close();
                                    // no matching beneficiary: skip status and progress update
                                    continue;
                                }
                            } catch (Exception ex) {

                                // A failed row is only logged. Execution still falls through to
                                // the status update, so it counts as handled.
                                ex.printStackTrace();
                            }

                            // Runs once per matched row, including rows whose inserts threw.
                            mydb.infantPncCountStatusUpdate(allVillageCodeListWithZero.get(i), 1);

                            // The Runnable needs a final copy because j keeps changing. The label
                            // is zero-based: the first row shows 0/N.
                            final int elementPos = j;
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // The dialog can already be dismissed while rows are still
                                    // being processed. Views are touched only while it is showing.
                                    if (dl != null && dl.isShowing()) {
                                        progressBar.setProgress(villageCount);
                                        tv_villageName.setText(getString(R.string.for_village) + " " + villageName + " (" + String.valueOf(elementPos) + "/" + String.valueOf(villageCountTemp) + ")");
                                    }
                                }
                            });
                        }
                        // Reached only when the row loop finishes without an exception escaping
                        // it. The finally block ends the transaction either way.
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception ex) {
                        // A database failure here only affects this village. The loop goes on to
                        // the next one.
                        ex.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                    //---- end
                } catch (Exception e) {
                    // A request or parse failure stops all remaining villages. The non-null
                    // message makes onPostExecute show the summary instead of starting ChildReg.
                    e.printStackTrace();
                    messageInfantPnc = "Exception";
                    break;
                }
            }

            //loop for every village code and execute services {end}

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                // A null message means no village request failed, so the download sequence
                // continues.
                if (messageInfantPnc == null) {
                    new ChildReg().execute();
                } else {
                    stopTimerTask();
                    // Totals of zero are shown as 1. Each count query runs twice.
                    int ecCountTotal = mydb.getTotalVillageBasedECCount("").getCount() == 0 ? 1
                            : mydb.getTotalVillageBasedECCount("").getCount();
                    int pwCountTotal = mydb.getTotalVillageBasedPwCount("").getCount() == 0 ? 1
                            : mydb.getTotalVillageBasedPwCount("").getCount();
                    int childCountTotal = mydb.getTotalVillageBasedChildCount("").getCount() != 0
                            ? mydb.getTotalVillageBasedChildCount("").getCount() : 1;

                    showAlert(getResources().getString(
                            R.string.lb_ma_more1)
                            + "\n"
                            + getResources().getString(
                            R.string.lb_ma_more1)
                            + "\n"
                            + getResources().getString(
                            R.string.lb_ma_more3) + ecCountTotal + "\n" + getResources().getString(
                            R.string.lb_ma_more4) + pwCountTotal + "\n"
                            + getResources().getString(
                            R.string.lb_ma_more5) + childCountTotal);
                    // Cleared so the next run starts with no failure recorded.
                    messageInfantPnc = null;
                }
            }
        }

        /**
         * Created in the constructor as a field initializer, so the task must be constructed on
         * the UI thread. The dialog is already visible before onPreExecute.
         */
        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
        ProgressBar progressBar;
        TextView tv_villageName;
        int villageCount = 0;
        int villageCountTemp = 0;
        int totalCount = 0;

        @Override
        protected void onPreExecute() {
            // Replaces the default dialog content with the village-wise progress layout.
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView textViewHeading = (TextView) dl.findViewById(R.id.pro_textView1);
            tv_villageName = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);


            //for services communication
            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);

            // Fixed label for this task's position in the service sequence. It must be updated if
            // services are added or reordered.
            textView_service_count.setText("27 / 34");


            totalCount = mydb.getAllInfantPncCount();

            // The maximum is the total over all villages, which matches the cumulative
            // villageCount set during the run.
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            textViewHeading.setText(getResources().getString(R.string.lb_ma_lcpd));
            dl.show();

        }


    }

    class PNC extends AsyncTask<Void, Void, Void> {

        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
        ProgressBar progressBar;
        TextView tv_villageName;
        int villageCount = 0;
        int villageCountTemp = 0;
        int totalCount = 0;


    }

}
