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
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

// Holds the nested task that pulls child postnatal care records from the server and stores
// them in the local database.
// Used here, declared elsewhere in the class:
//   public void showAlert(String s)
//   public void stopTimerTask()
//   class ChildReg extends AsyncTask<Void, Void, Void>
public class PullService {

    public static final String TAG;

    private Activity activity;
    private ArrayList<String> allVillageCodeListWithZero = new ArrayList<String>();
    private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<String>();
    private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<Integer>();
    private String URL, webservicePwd, pull_date_time, anm_id, webserviceId, taluka_code, state_code, district_code, healthblock_code;
    private String villageName = "";
    private TextView textView_time, textView_service_count;
    private DBAdapter mydb;
    private String messageInfantPnc;
    private int case_no1;
    private String _id, ec_id;

    /**
     * Step 8 of 15 in the pull chain. It pulls child postnatal care records once per village and
     * stores them locally. If no request failed, it starts ChildReg when done.
     */
    class ChildPnc extends AsyncTask<Void, Void, Void> {
        /**
         * The dialog is created and shown as soon as the task object is constructed, before
         * execute() is called. onPreExecute only swaps in the custom layout.
         */
        ProgressDialog progressDialog = ProgressDialog.show(activity, "", "");
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.pull_service_progress_dialog);
            TextView textView1 = progressDialog.findViewById(R.id.pro_textView1);
            TextView textView2 = progressDialog.findViewById(R.id.pro_textView2);
            progressBar = progressDialog.findViewById(R.id.progressBar1);
            textView_time = progressDialog.findViewById(R.id.textView_time);
            textView_service_count = progressDialog.findViewById(R.id.textView_service_count);
            // This is a fixed position label for the step, matching its place in the chain.
            textView_service_count.setText("8 / 15");
            progressBar.setProgress(0);
            textView1.setText(activity.getResources().getString(R.string.lb_ma_lcpd));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Index i reads three lists in parallel, so they must be the same length and aligned
            // by village. If the facility or subcenter list is shorter, the outer catch takes the
            // exception and ends the loop as a failure. An empty village list sends no request and
            // goes straight on to ChildReg.
            for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {
                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));

                try {
                    villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(i));
                    // If the lookup returns null, the equals call throws, and the outer catch
                    // stops the whole pull.
                    if (villageName.equals("0") || villageName.equals("")) {
                        villageName = "MCTS";
                    }

                    String NAMESPACE = "http://tempuri.org/";
                    String METHOD_NAME = "GetServerRegistrationdetails_WithDate";
                    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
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
                    request.addProperty("Mode", "12");
                    request.addProperty("FinancialYear", "0");
                    request.addProperty("SourceID", "1");
                    request.addProperty("last_pull_date_time", pull_date_time);


                    String apiParams = URL + "/" + request.toString();
                    Log.e(TAG, "Request: " + "Child PNC " + "\n" + Utilities.getAPIParams(apiParams));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE httpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    // This must be true for responseDump to be filled. Without it the response
                    // read below is null and parsing fails.
                    httpTransport.debug = true;

                    String SOAP_ACTION = "http://tempuri.org/GetServerRegistrationdetails";
                    httpTransport.call(SOAP_ACTION, envelope);
                    String response = httpTransport.responseDump;


                    // xml-parsing code
                    XMLParser parser = new XMLParser();
                    // A malformed or empty response throws here, before any transaction is opened.
                    // The outer catch then ends the loop.
                    Document doc = parser.getDomElement(response);
                    NodeList nl = doc.getElementsByTagName("Table");

                    Log.i(TAG, "Check : Child PNC no. of node " + nl.getLength());

                    try {
                        // Each village gets its own transaction, so villages already stored stay
                        // stored if a later one fails.
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());


                        for (int i1 = 0; i1 < nl.getLength(); i1++) {
                            // A failure on one row is logged and that row is skipped. The
                            // remaining rows still go into the same transaction.
                            try {
                                Element e = (Element) nl.item(i1);
                                // look up the local registration record by registration no and case no
                                String beneficiaryRegNo = parser.getValue(e, "Registration_no");
                                String case_no = parser.getValue(e, "Case_no");
                                Cursor cursor_object = mydb.getBeneficiaryIdANC(beneficiaryRegNo, case_no);
                                // Server rows with no matching local registration and case number
                                // are skipped. The cursor is closed on both branches.
                                if (cursor_object.moveToFirst()) {
                                    // These fields are overwritten for every matched row and only
                                    // keep the last match.
                                    case_no1 = cursor_object.getInt(cursor_object.getColumnIndex("case_no"));
                                    _id = cursor_object.getString(cursor_object.getColumnIndex("_id"));
                                    ec_id = cursor_object.getString(cursor_object.getColumnIndex("ec_no"));
                                    int infant_no1 = cursor_object.getColumnIndex("infant_no");
                                    String infant_no = cursor_object.getString(infant_no1);
                                    cursor_object.close();
                                    // This keeps the text before the first "T", which is the date
                                    // part of a date-time value. A value with no "T" is kept
                                    // whole.
                                    String[] sDate = parser.getValue(e, "PNC_Date").split("T");
                                    // The server's copy of the record is stored first. The local
                                    // infant PNC row is then written using the local _id and
                                    // infant_no.
                                    mydb.ServerChildPnc(parser.getValue(e, "SNo"), parser.getValue(e, "State_Code"),
                                            parser.getValue(e, "District_Code"), parser.getValue(e, "Rural_Urban"),
                                            parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"),
                                            parser.getValue(e, "HealthFacility_Type"), parser.getValue(e, "HealthFacilty_Code"),
                                            parser.getValue(e, "HealthSubFacility_Code"), parser.getValue(e, "Village_Code"),
                                            parser.getValue(e, "Registration_no"), parser.getValue(e, "Financial_Yr"),
                                            parser.getValue(e, "Financial_Year"), parser.getValue(e, "InfantRegistration"),
                                            parser.getValue(e, "PNC_No"), parser.getValue(e, "PNC_Type"),
                                            sDate[0], parser.getValue(e, "Infant_Weight"),
                                            parser.getValue(e, "DangerSign_Infant"), parser.getValue(e, "DangerSign_Infant_Other"),
                                            parser.getValue(e, "ReferralFacility_Infant"), parser.getValue(e, "ReferralLoationOther_Infant"),
                                            parser.getValue(e, "Infant_Death"), parser.getValue(e, "Place_of_death"),
                                            parser.getValue(e, "Infant_Death_Date"), parser.getValue(e, "Infant_Death_Reason"),
                                            parser.getValue(e, "Infant_Death_Reason_Other"), parser.getValue(e, "Remarks"),
                                            parser.getValue(e, "ANM_ID"), parser.getValue(e, "ASHA_ID"), parser.getValue(e, "Mobile_ID")
                                    );


                                    // This links the row to the local registration through _id and
                                    // infant_no, taken from the matched cursor rather than from
                                    // the server row.
                                    mydb.updateInsertPncInfant(parser.getValue(e, "ASHA_ID"),
                                            _id,
                                            parser.getValue(e, "Village_Code"),
                                            parser.getValue(e, "ANM_ID"),
                                            parser.getValue(e, "Registration_no"),
                                            parser.getValue(e, "InfantRegistration"),
                                            parser.getValue(e, "PNC_Type"),
                                            parser.getValue(e, "PNC_No"),
                                            sDate[0],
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
                                            infant_no,
                                            parser.getValue(e, "InfantLive")
                                            , parser.getValue(e, "HeadCircumference")
                                            , parser.getValue(e, "Length")
                                            , parser.getValue(e, "Temperature")
                                            , parser.getValue(e, "Temp_Unit")
                                            , parser.getValue(e, "Heart_rate")
                                            , parser.getValue(e, "IS_HeartRatehigh")
                                            , parser.getValue(e, "Respiration_rate")
                                            , parser.getValue(e, "SpO2")
                                            , parser.getValue(e, "IS_Spo2High")
                                            , parser.getValue(e, "Is_Unable_Breastfeed")
                                            , parser.getValue(e, "Is_Dull_Faint")
                                            , parser.getValue(e, "Is_Convulsions")
                                            , parser.getValue(e, "Is_DifficultyBreathing")
                                            , parser.getValue(e, "Is_Diarrhea")
                                            , parser.getValue(e, "IS_Jaundice")
                                            , parser.getValue(e, "VisibleBirthDefect")
                                            , parser.getValue(e, "CommunityVisibleBirthDefect")
                                            , parser.getValue(e, "Referral_Place")
                                            , parser.getValue(e, "Referral_Date")
                                            , parser.getValue(e, "Referral_Time")
                                            , parser.getValue(e, "IsHBNCCheckAsha")
                                            , parser.getValue(e, "HBNCDays")
                                            , parser.getValue(e, "Infant_Death_Time")
                                            , parser.getValue(e, "Is_Fast_breath")
                                            , parser.getValue(e, "IS_Visible")
                                            , parser.getValue(e, "HBNC")
                                            , parser.getValue(e, "HBYC")
                                            , parser.getValue(e, "InfantDeathReferral")
                                            , parser.getValue(e, "isWeight")
                                    );
                                } else {
                                    cursor_object.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The transaction is marked successful only after every row has been
                        // tried. Skipped rows do not stop it.
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e) {
                        // A failure here does not set messageInfantPnc, so the loop moves on to
                        // the next village. The chain is not stopped.
                        e.printStackTrace();
                    } finally {
                        // This runs in finally so the transaction opened for this village always
                        // ends, even after an exception.
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A non-null message makes onPostExecute show an alert instead of starting the
                    // next step.
                    messageInfantPnc = "Exception";
                    // stop pulling the remaining villages after a failed request
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // If the dialog is no longer showing, nothing happens: ChildReg is not started, no
            // alert appears, and messageInfantPnc keeps its value.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (messageInfantPnc == null) {
                        new ChildReg().execute();
                    } else {
                        stopTimerTask();
                        showAlert(activity.getResources().getString(R.string.lb_ma_more1));
                        // The message is cleared so the next run starts without a failure left
                        // over from this one.
                        messageInfantPnc = null;
                    }


                }
            }
        }
    }

}
