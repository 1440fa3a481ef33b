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
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MainActivity extends SuperActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    private int case_no1;

    private ArrayList<String> allVillageCodeListWithZero = new ArrayList<String>();
    private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<String>();
    private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<Integer>();

    private String webserviceId, webservicePwd, anm_id, state_code, district_code, healthblock_code, taluka_code, URL;

    String villageName = ""; //hold village name for printing in progress.

    TextView textView_time, textView_service_count;

    private DBAdapter mydb;
    private ArrayAdapter<String> adapter;

    private String ec_id, _id, messagePnc;

    /**
     * PNC data from server
     */
    class PNC extends AsyncTask<Void, Void, Void> {

        /**
         * The dialog is shown as soon as the task object is constructed, so the task must be
         * created on the UI thread.
         */
        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
        TextView tv_villageName;
        ProgressBar progressBar;


        int villageCount = 0;
        /**
         * This counts only the current village, for the "(n/m)" label. villageCount is cumulative
         * across villages.
         */
        int villageCountTemp = 0;

        int totalCount = 0;


        @Override
        protected void onPreExecute() {

            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView) dl.findViewById(R.id.pro_textView1);
            tv_villageName = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("26 / 34");
            // The bar's maximum is the local PNC total, and villageCount is measured against it.
            totalCount = mydb.getAllPncCount();

            progressBar.setMax(totalCount);
            progressBar.setProgress(0);

            pro_textView1.setText(getResources().getString(R.string.lb_ma_lpd));
            dl.show();

        }

        @Override
        protected Void doInBackground(Void... params) {

            int i = 0;

            // This resumes from the village returned here. villageCount starts from the counts
            // already loaded, so the bar continues rather than restarting. If the code is not in
            // the list, loading starts at the first village.
            String view = mydb.getResumeVillageCodeForPnc(allVillageCodeListWithZero);


            i = allVillageCodeListWithZero.indexOf(view);
            if (i == -1) {
                i = 0;
            } else {

                villageCount = mydb.getLoadedCountsForPnc(allVillageCodeListWithZero);
            }
            SoapSerializationEnvelope envelope;
            // The facility, sub-centre and village lists are read with the same index i. The first
            // two must be at least as long as the village list, or the outer catch ends the run.
            while (i < allVillageCodeListWithZero.size()) {

                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));

                try {
                    villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(i));
                    // Villages without a usable name are labelled "MCTS" in the progress text.
                    if (villageName.equals("0") || villageName.equals("")) {
                        villageName = "MCTS";
                    }


                    villageCountTemp = mydb.getPncCountByVillageCode(allVillageCodeListWithZero.get(i));
                    // This village's full count is added before any row is stored. The bar
                    // therefore jumps to the end of the village at its first row.
                    villageCount = villageCount + mydb.getPncCountByVillageCode(allVillageCodeListWithZero.get(i));
                    // The runnable reads the villageName and villageCountTemp fields when it runs,
                    // not when it is posted.
                    runOnUiThread(new Runnable() {
                        public void run() {

                            tv_villageName.setText(getString(R.string.for_village) + " " + villageName + " (0/" + String.valueOf(villageCountTemp) + ")");


                        }
                    });
                    SoapObject request = new SoapObject("http://tempuri.org/", "GetServerRegistrationdetails");

                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);
                    request.addProperty("ANM_ID", anm_id);
                    request.addProperty("State_Code", state_code);
                    request.addProperty("District_Code", district_code);
                    request.addProperty("Rural_Urban", "R");
                    request.addProperty("HealthBlock_Code", healthblock_code);
                    request.addProperty("Taluka_Code", taluka_code);
                    request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(i));
                    request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(i));
                    request.addProperty("Village_Code", allVillageCodeListWithZero.get(i));

                    request.addProperty("Mode", "8");
                    request.addProperty("FinancialYear", "0");
                    request.addProperty("SourceID", "1");

                    // the password is masked so that it does not end up in the log
                    String requestLog = request.toString();
                    // replace throws on a null target. An empty target would match between every
                    // character, so masking is skipped in both cases.
                    if (webservicePwd != null && !webservicePwd.isEmpty()) {
                        requestLog = requestLog.replace(webservicePwd, "****");
                    }
                    Log.e(TAG, "Request: PNC Reg \n" + Utilities.getAPIParams(URL + "/" + requestLog));
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    // Set for the .NET service this targets, with a SOAP 1.2 envelope.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE httpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    httpTransport.debug = true;

                    httpTransport.call("http://tempuri.org/GetServerRegistrationdetails", envelope);

                    String response = httpTransport.responseDump;
                    XMLParser parser = new XMLParser();
                    String xml = response; // getting XML

                    // Each "Table" element is one PNC record. With no elements, the empty
                    // transaction simply commits.
                    NodeList nl = parser.getDomElement(xml) // getting DOM element
                            .getElementsByTagName("Table");
                    Log.i(TAG, "Check : PNC Reg no. of node " + nl.getLength());

                    try {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        for (int j = 0; j < nl.getLength(); j++) {
                            Element e = (Element) nl.item(j);
                            Log.v(TAG, "8.ECMPID (" + j + "): " + parser.getValue(e, "ECMPID") + " & Case No.: " + parser.getValue(e, "Case_no"));
                            // An empty PNC_No becomes 0. A non-numeric value throws here, outside
                            // the per-row catch, and rolls back the village batch.
                            Integer PNC_No = Integer.parseInt((parser.getValue(e, "PNC_No").equalsIgnoreCase("")) ? "0" : parser.getValue(e, "PNC_No"));
                            String pncNo = "pnc1_date";

                            // Only 1 to 5 select a column. Any other number, including 0 from an
                            // empty value, keeps the pnc1_date default. For example, "3" gives
                            // pnc3_date.
                            if (PNC_No == 1) {
                                pncNo = "pnc1_date";
                            } else if (PNC_No == 2) {
                                pncNo = "pnc2_date";
                            } else if (PNC_No == 3) {
                                pncNo = "pnc3_date";
                            } else if (PNC_No == 4) {
                                pncNo = "pnc4_date";
                            } else if (PNC_No == 5) {
                                pncNo = "pnc5_date";
                            }


                            // get beneficiary id from ANC for pnc table
                            String str_ec_id = parser.getValue(e, "ECMPID");
                            String case_no = parser.getValue(e, "Case_no");
                            // If no ANC row matches, _id, ec_id and case_no1 keep whatever the
                            // previous record or run left in them. That _id then goes to
                            // updateInsertPncOld.
                            Cursor beneficiaryCursor = mydb.getBeneficiaryIdANC(str_ec_id, case_no);

                            if (beneficiaryCursor.moveToFirst()) {

                                case_no1 = beneficiaryCursor.getInt(beneficiaryCursor.getColumnIndex("case_no"));
                                _id = beneficiaryCursor.getString(beneficiaryCursor.getColumnIndex("_id"));
                                ec_id = beneficiaryCursor.getString(beneficiaryCursor.getColumnIndex("ec_no"));


                            }
                            // The cursor is closed before the next row opens another.
                            beneficiaryCursor.close();

                            try {
                                String _ifa = parser.getValue(e, "No_of_IFA_Tabs_given_to_mother");


                                String motherdeathDate = parser.getValue(e, "Mother_Death_Date");

                                // Splitting on "T" keeps the date part of a value like
                                // yyyy-MM-ddTHH:mm:ss. An empty value splits to a single empty
                                // string, so index 0 always exists.
                                String[] date_mother_sep = motherdeathDate.split("T");
                                String[] pnc_date = parser.getValue(e, "PNC_Date").split("T");

                                mydb.ServerPNC(parser.getValue(e, "SNo"),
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
                                        parser.getValue(e, "PNC_No"),
                                        pncNo,
                                        parser.getValue(e, "PNC_Type"),
                                        pnc_date[0],
                                        parser.getValue(e, "No_of_IFA_Tabs_given_to_mother"),
                                        parser.getValue(e, "DangerSign_Mother"),
                                        parser.getValue(e, "DangerSign_Mother_Other"),
                                        parser.getValue(e, "ReferralFacility_Mother"),
                                        parser.getValue(e, "PPC"),
                                        parser.getValue(e, "OtherPPC_Method"),
                                        parser.getValue(e, "Mother_Death"),
                                        parser.getValue(e, "Place_of_death"),
                                        date_mother_sep[0],
                                        parser.getValue(e, "Mother_Death_Reason"),
                                        parser.getValue(e, "Mother_Death_Reason_Other"),
                                        parser.getValue(e, "Female_child_live"),
                                        parser.getValue(e, "Young_child_gender"),
                                        parser.getValue(e, "Young_child_age_month"),
                                        parser.getValue(e, "Young_child_age_year"),
                                        parser.getValue(e, "Infertility_status"),
                                        parser.getValue(e, "Remarks"),
                                        parser.getValue(e, "ANM_ID"),
                                        parser.getValue(e, "ASHA_ID"),
                                        parser.getValue(e, "Mobile_ID"),
                                        parser.getValue(e, "Case_no"));

                                mydb.updateInsertPncOld(parser.getValue(e, "ASHA_ID"),
                                        _id,
                                        parser.getValue(e, "Village_Code"),
                                        parser.getValue(e, "ANM_ID"),
                                        parser.getValue(e, "ECMPID"),
                                        "",
                                        parser.getValue(e, "PNC_Type"),
                                        parser.getValue(e, "PNC_No"),
                                        pnc_date[0],
                                        _ifa,
                                        parser.getValue(e, "PPC"),
                                        parser.getValue(e, "OtherPPC_Method"),
                                        parser.getValue(e, "DangerSign_Mother"),
                                        parser.getValue(e, "DangerSign_Mother_Other"),
                                        parser.getValue(e, "ReferralFacility_Mother"),
                                        parser.getValue(e, "ReferralLoationOther_Mother"),
                                        parser.getValue(e, "Mother_Death"),
                                        date_mother_sep[0],
                                        parser.getValue(e, "Mother_Death_Reason"),
                                        parser.getValue(e, "Mother_Death_Reason_Other"),
                                        parser.getValue(e, "Place_of_death"),
                                        ""

                                );

                            } catch (Exception e1) {
                                e1.printStackTrace();

                            }


                            // This runs once per server row, whether or not the row was stored.
                            mydb.pncCountStatusUpdate(allVillageCodeListWithZero.get(i), 1);


                            // The anonymous class needs an effectively final copy. The shown index
                            // is 0-based, so three rows display 0/3, 1/3 and 2/3.
                            final int finalJ = j;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // This skips the update once the dialog has been dismissed.
                                    if (dl != null && dl.isShowing()) {
                                        progressBar.setProgress(villageCount);
                                        tv_villageName.setText(getString(R.string.for_village) + " " + villageName + " (" + String.valueOf(finalJ) + "/" + villageCountTemp + ")");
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
                } catch (Exception exception) {
                    exception.printStackTrace();
                    messagePnc = "Exception";
                    break;
                }


                i = i + 1;
            }

            return null;
        }

    }
}
