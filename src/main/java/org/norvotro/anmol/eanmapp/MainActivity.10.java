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
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MainActivity extends SuperActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private static final String TAG = MainActivity.class.getSimpleName();
    private String _id, ec_id;
    private int case_no1 = 0;
    private String webservicePwd, webserviceId;
    private String URL;
    private String anm_id, state_code, district_code, healthblock_code, taluka_code;
    private DBAdapter mydb;
    private ArrayAdapter<String> adapter;
    private String messageInfant = null;
    String villageName = "";
    private ArrayList<String> allVillageCodeListWithZero = new ArrayList<String>();
    private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<String>();
    private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<Integer>();

    /*
     * Loads infant registrations village by village from the server into the local
     * database, updating progress as it goes and showing a summary if it fails.
     */
    class Infant extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        ProgressBar progressBar;
        TextView tv_villageName;
        int villageCount = 0, villageCountTemp = 0;

        /**
         * The dialog is shown when the task is created, so the task has to be constructed on the
         * UI thread.
         */
        Infant() {
            progressDialog = ProgressDialog.show(MainActivity.this, "", "");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The database names the village to resume from. If that code is not in the list (-1),
            // the sync starts at the first village. Otherwise the infants already loaded are added
            // to the running total so the progress bar carries on instead of restarting.
            int villageSynced = allVillageCodeListWithZero.indexOf(mydb.getResumeVillageCodeForInfant(allVillageCodeListWithZero));
            if (villageSynced == -1) {
                villageSynced = 0;
            } else {
                villageCount = mydb.getLoadedCountsForInfant(allVillageCodeListWithZero);
            }

            // The village, subcenter and health facility lists are all read with the same index i,
            // so the three must stay aligned position by position.
            for (int i = villageSynced; i < allVillageCodeListWithZero.size(); i++) {
                try {
                    Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));
                    villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(i));
                    // A village whose stored name is "0" or empty is labelled "MCTS" in the
                    // progress text.
                    if (villageName.equals("0") || villageName.equals("")) {
                        villageName = "MCTS";
                    }
                    // villageCountTemp is this village's infant count and is shown as the
                    // denominator. villageCount adds up over all villages and drives the progress
                    // bar.
                    villageCountTemp = mydb.getInfantCountByVillageCode(allVillageCodeListWithZero.get(i));
                    villageCount += mydb.getInfantCountByVillageCode(allVillageCodeListWithZero.get(i));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_villageName.setText(getString(R.string.for_village) + " " + villageName + " (0/" + String.valueOf(villageCountTemp) + ")");
                        }
                    });


                    final SoapObject request;
                    request = new SoapObject("http://tempuri.org/", "GetServerRegistrationdetails");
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
                    request.addProperty("Mode", "7");
                    request.addProperty("FinancialYear", "0");
                    request.addProperty("SourceID", "1");

                    // The request carries the web service credentials, so only the call is logged
                    Log.e(TAG, "Request: Infant Reg \n" + URL + "/GetServerRegistrationdetails");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    // dotNet makes ksoap2 encode the request in the form .NET web services expect.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    // With debug set, responseDump holds the raw response XML, which is parsed
                    // here instead of the envelope's deserialized result.
                    androidHttpTransport.debug = true;
                    androidHttpTransport.call("http://tempuri.org/GetServerRegistrationdetails", envelope);
                    String result = androidHttpTransport.responseDump;
                    XMLParser parser = new XMLParser();
                    Document doc = parser.getDomElement(result);
                    NodeList nodeList = doc.getElementsByTagName("Table");
                    Log.i(TAG, "Check : Infant Reg no. of node " + nodeList.getLength());
                    try {
                        // Each village's rows are written in one transaction. An exception in a
                        // single row is caught inside the loop and does not stop the commit, so
                        // only a failure outside the per-row try leaves the village uncommitted.
                        // endTransaction runs in every case.
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        for (int j = 0; j < nodeList.getLength(); j++) {
                            Element e = (Element) nodeList.item(j);
                            try {
                                Log.v(TAG, "7.ECMPID (" + j + "): " + parser.getValue(e, "ECMPID") + " & Case No.: " + parser.getValue(e, "Case_no"));

                                // The four dates arrive as date-time text, and element 0 keeps
                                // only the part before the first "T".
                                String array_notin_date_of_inj[] = parser.getValue(e, "OPV_Date").split("T");
                                String DOD[] = parser.getValue(e, "BCG_Date").split("T");
                                String Expected_Referral_Date[] = parser.getValue(e, "HEP_B_Date").split("T");
                                String Delivery_Place[] = parser.getValue(e, "Vit_K_Date").split("T");

                                // An empty date part is passed on as null rather than as an empty
                                // string.
                                if (array_notin_date_of_inj[0].equalsIgnoreCase("") || array_notin_date_of_inj[0] == null) {
                                    array_notin_date_of_inj[0] = null;
                                }

                                if (DOD[0].equalsIgnoreCase("") || DOD[0] == null) {
                                    DOD[0] = null;
                                }
                                if (Expected_Referral_Date[0].equalsIgnoreCase("") || Expected_Referral_Date[0] == null) {
                                    Expected_Referral_Date[0] = null;
                                }
                                if (Delivery_Place[0].equalsIgnoreCase("") || Delivery_Place[0] == null) {
                                    Delivery_Place[0] = null;
                                }


                                // case_no1, _id and ec_id are fields. If no local record matches
                                // this ECMPID and case number, they keep the values from an
                                // earlier row or village, and those values are then used below.
                                Cursor check = mydb.getBeneficiaryIdANC(parser.getValue(e, "ECMPID"), parser.getValue(e, "Case_no"));
                                if (check.moveToFirst()) {
                                    case_no1 = check.getInt(check.getColumnIndex("case_no"));
                                    _id = check.getString(check.getColumnIndex("_id"));
                                    ec_id = check.getString(check.getColumnIndex("ec_no"));

                                }
                                check.close();

                                // The second-to-last argument joins the local _id and Infant_No as
                                // strings, so "12" and "1" give "121".
                                mydb.ServerInfant(parser.getValue(e, "SNo"), parser.getValue(e, "State_Code"), parser.getValue(e, "District_Code"),
                                        parser.getValue(e, "Rural_Urban"), parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"),
                                        parser.getValue(e, "HealthFacility_Type"), parser.getValue(e, "HealthFacilty_Code"), parser.getValue(e, "HealthSubFacility_Code"),
                                        parser.getValue(e, "Village_Code"), parser.getValue(e, "ECMPID"), parser.getValue(e, "Financial_Yr"), parser.getValue(e, "Financial_Year"),
                                        parser.getValue(e, "Infant_No"), parser.getValue(e, "CHILDMPID"), parser.getValue(e, "Infant_Name"), parser.getValue(e, "Infant_Term"),
                                        parser.getValue(e, "Baby_Cried_Immediately_At_Birth"), parser.getValue(e, "Resucitation_Done"), parser.getValue(e, "Any_Defect_Seen_At_Birth"),
                                        parser.getValue(e, "Gender_Infant"), parser.getValue(e, "Weight"), parser.getValue(e, "Breast_Feeding"),
                                        array_notin_date_of_inj[0], DOD[0],
                                        Expected_Referral_Date[0], Delivery_Place[0], parser.getValue(e, "ANM_ID"), parser.getValue(e, "ASHA_ID"),
                                        parser.getValue(e, "Inj_Corticosteriods_Given"), parser.getValue(e, "Mobile_ID"),
                                        _id + parser.getValue(e, "Infant_No"), parser.getValue(e, "Case_no"));

                                mydb.insertInfantDetails(parser.getValue(e, "ASHA_ID"), _id, parser.getValue(e, "ECMPID"),
                                        parser.getValue(e, "CHILDMPID"), parser.getValue(e, "Village_Code"), parser.getValue(e, "ANM_ID"),
                                        parser.getValue(e, "Infant_Term"), parser.getValue(e, "Inj_Corticosteriods_Given"), parser.getValue(e, "Gender_Infant"),
                                        parser.getValue(e, "Baby_Cried_Immediately_At_Birth"), parser.getValue(e, "Resucitation_Done"), parser.getValue(e, "Higher_Facility"),
                                        parser.getValue(e, "Any_Defect_Seen_At_Birth"),
                                        "", parser.getValue(e, "Weight"), parser.getValue(e, "Breast_Feeding"), array_notin_date_of_inj[0], DOD[0], Expected_Referral_Date[0], Delivery_Place[0],
                                        parser.getValue(e, "Infant_Name"), parser.getValue(e, "Infant_No"), parser.getValue(e, "Step"), parser.getValue(e, "SpO2"), parser.getValue(e, "Temperature"),
                                        parser.getValue(e, "Referral_Place"), parser.getValue(e, "Referral_Date"), parser.getValue(e, "Referral_Time"), parser.getValue(e, "Respiration_rate"),
                                        parser.getValue(e, "Heart_rate"), parser.getValue(e, "Vitamin_K_Given"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // The village's infant status is set to 1 after every row, whether or
                            // not that row was stored.
                            mydb.infantCountStatusUpdate(allVillageCodeListWithZero.get(i), 1);
                            // j is copied into a final local because the Runnable reads it later
                            // on the UI thread. The shown count starts at 0.
                            final int finalCount1 = j;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!(progressDialog == null) && progressDialog.isShowing()) { // if dialog is still active/present then do it's progress
                                        progressBar.setProgress(villageCount);
                                        tv_villageName.setText(getString(R.string.for_village) + " " + villageName + " (" + String.valueOf(finalCount1) + "/" + String.valueOf(villageCountTemp) + ")");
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
                } catch (Exception e) {
                    // A failure outside the row loop, such as the network call or response
                    // parsing, sets messageInfant and breaks out. Later villages are not tried,
                    // and onPostExecute shows the summary instead of moving on.
                    e.printStackTrace();
                    messageInfant = "Exception";
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            // Nothing after the download runs unless the dialog is still showing. In that case
            // neither the PNC stage nor the failure summary follows.
            if (!(progressDialog == null) && progressDialog.isShowing()) { // if dialog is still active/present then do it's progress
                progressDialog.dismiss();
                if (messageInfant == null) {
                    // On success the next download stage, PNC, is started from here.
                    new PNC().execute();
                } else {
                    stopTimerTask();
                    // A count of zero is shown as 1, so the summary never shows 0 for these
                    // totals.
                    int countEC = mydb.getTotalVillageBasedECCount("").getCount() == 0 ? 1 : mydb.getTotalVillageBasedECCount("").getCount();
                    int countPregnancy = mydb.getTotalVillageBasedPwCount("").getCount() == 0 ? 1 : mydb.getTotalVillageBasedPwCount("").getCount();
                    int countChild = mydb.getTotalVillageBasedChildCount("").getCount() == 0 ? 1 : mydb.getTotalVillageBasedChildCount("").getCount();
                    showAlert(getResources().getString(R.string.lb_ma_more1) + "\n" + getResources().getString(R.string.lb_ma_more1) + "\n" + getResources().getString(R.string.lb_ma_more3)
                            + countEC + "\n" + getResources().getString(R.string.lb_ma_more4) + countPregnancy + "\n" + getResources().getString(R.string.lb_ma_more5) + countChild);
                    // The flag is cleared so a later run does not start in the failed state.
                    messageInfant = null;
                }
            }
        }

    }

}
