package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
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

// Background sync tasks that pull child tracking records from the server
// and update the local child tracking state.
public class PullService {

    public static final String TAG;

    private ArrayList<String> allVillageCodeListWithZero = new ArrayList<String>();
    private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<String>();
    private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<Integer>();
    private Activity activity;
    private String URL, pull_date_time, anm_id, state_code, healthblock_code, taluka_code, district_code, webserviceId, webservicePwd;
    private DBAdapter mydb;
    private String villageName = "";
    private String messageChildTrack;
    private String infant_no, _id;
    private TextView textView_time, textView_service_count;

    // Child Tracking list
    class ChildTracking extends AsyncTask<Void, Void, Void> {

        /**
         * The initializer runs when the task is constructed, so the dialog opens as soon as the
         * task is created, before execute().
         */
        ProgressDialog progressDialog = ProgressDialog.show(activity, "", "");
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.pull_service_progress_dialog);
            TextView textView1 = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textView2 = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog
                    .findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            // Step 10 of the 15-step pull sequence.
            textView_service_count.setText("10" + " /" + " " + "15");
            progressBar.setProgress(0);
            textView1.setText(activity.getResources().getString(R.string.lb_ma_lct));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Each index i is read from three parallel lists (village, health facility,
            // sub-centre), so they must be the same length and aligned per village; a shorter list
            // throws at get(i), which the outer catch turns into a stop.
            for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {

                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));

                try {
                    villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(i));
                    // A null name throws here and ends the loop through the outer catch; "0" or
                    // empty falls back to "MCTS".
                    if (villageName.equals("0") || villageName.equals("")) {
                        villageName = "MCTS";
                    }
                    String method_name = "GetServerRegistrationdetails_WithDate";
                    SoapObject request = new SoapObject("http://tempuri.org/",
                            method_name);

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
                    request.addProperty("Mode", "10");
                    request.addProperty("FinancialYear", "0");
                    request.addProperty("SourceID", "1");
                    request.addProperty("last_pull_date_time", pull_date_time);
                    Log.e(TAG, "Request: c track 18 \n" + Utilities.getAPIParams(URL + "/" + request.toString()));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER12);

                    // Serializes the request the way a .NET SOAP service expects.
                    envelope.dotNet = true;

                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTransport = new HttpTransportSE(
                            null, URL, URLConstants.TIMEOUT);
                    // The raw reply is read from responseDump below, which ksoap2 fills only while
                    // debug is true.
                    androidHttpTransport.debug = true;

                    String SOAP_ACTION = "http://tempuri.org/GetServerRegistrationdetails";

                    androidHttpTransport.call(SOAP_ACTION, envelope);

                    String requestDump = androidHttpTransport.responseDump;

                    XMLParser xmlParser = new XMLParser();
                    org.w3c.dom.Document doc = xmlParser.getDomElement(requestDump);
                    NodeList nl = doc.getElementsByTagName("Table");

                    Log.i(TAG, "Check : c track 18 no. of node " + nl.getLength());
                    // A bad row rolls back only this village's inserts and leaves
                    // messageChildTrack null, so the loop moves on to the next village and the
                    // chain still continues.
                    try {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                        // Iterate each registration
                        for (int j = 0; j < nl.getLength(); j++) {
                            Element e = (Element) nl.item(j);

                            xmlParser.getValue(e, "Registration_Date").split("T");

                            // immu date
                            String Immu_date = xmlParser.getValue(e, "Immu_date");
                            // Keeps only the date part, so "yyyy-MM-ddTHH:mm:ss" becomes
                            // "yyyy-MM-dd"; a value without "T" is kept whole.
                            String immu_date = Immu_date.split("T")[0];


                            mydb.InsertImnciUpdate(xmlParser.getValue(e, "ASHA_ID"), _id, xmlParser.getValue(e, "AEFI_Serious"),
                                    xmlParser.getValue(e, "Serious_Reason"), xmlParser.getValue(e, "Vac_Name"),
                                    xmlParser.getValue(e, "Vac_batch"), xmlParser.getValue(e, "Vac_exp_date"), xmlParser.getValue(e, "Vac_manuf"),
                                    xmlParser.getValue(e, "Reason_closure"), xmlParser.getValue(e, "DeathDate"), xmlParser.getValue(e, "Death_reason"),
                                    infant_no, xmlParser.getValue(e, "ANM_ID"), "", xmlParser.getValue(e, "Registration_no"), xmlParser.getValue(e, "Immu_code"),
                                    immu_date);
                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    // The first failed village stops all remaining villages, and onPostExecute
                    // then shows the alert instead of starting the next step.
                    messageChildTrack = "Exception";
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The next step starts only if this dialog is still showing; if it was dismissed
            // elsewhere, the chain ends here.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                if (messageChildTrack == null) {
                    // Continues the chain: ChildTracking, then ChildVaccination, then
                    // PregregSatus.
                    new ChildVaccination().execute();
                } else {
                    stopTimerTask();
                    showAlert(activity.getResources().getString(R.string.lb_ma_more1));
                }
            }

        }
    }



    // Updates the child tracking state for every closed case
    class ChildVaccination extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog = ProgressDialog.show(activity, "", "");
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.pull_service_progress_dialog);
            TextView textView1 = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textView2 = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog
                    .findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            // Step 11 of the 15-step pull sequence.
            textView_service_count.setText("11" + " /" + " " + "15");
            progressBar.setProgress(0);
            textView1.setText(activity.getResources().getString(R.string.lb_ma_lrcs));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // All closed-case updates share one transaction, so any exception rolls every one of
            // them back.
            try {
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                Cursor cursor = mydb.getCaseCloserDetails();
                // An empty cursor commits an empty transaction and changes nothing.
                if (cursor.moveToFirst()) {
                    do {
                        String crch_id = cursor.getString(cursor.getColumnIndex("crch_id"));
                        mydb.childTrackingCstateUpdate(crch_id);

                    } while (cursor.moveToNext());
                }
                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                // There is no error flag in this step, so PregregSatus runs whether or not the
                // updates were committed.
                new PregregSatus().execute();
            }
        }
    }
}
