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
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

// Background sync tasks for postnatal care and infant records: each one fetches the
// server data, stores it locally and then starts the next task in the chain.
public class BeneficiarySync extends ParentActivity {
    String district_code, state_code, healthblock_code, taluka_code;
    String _id, ec_id, anm_id ;
    int case_no1;
    private String URL1;
    private DBAdapter mydb;
    private Cursor c;
    String rchIdString, webserviceId, webservicePwd;
    String messagePnc, messageInfant;
    TextView textView_service_count;

    /**
     * Fetches postnatal care records for the logged-in ANM, stores each one locally and, when
     * nothing failed, starts ChildPnc.
     */
    class PNC extends AsyncTask<Void, Void, Void> {
        /**
         * The dialog is shown as soon as the task object is constructed, so the task must be
         * created on the UI thread while the activity is alive.
         */
        ProgressDialog progressDialog = ProgressDialog.show(BeneficiarySync.this, "", "");
        int villageCount = 0;
        int totalCount = 0;
        ProgressBar progressBar;
        @Override
        protected void onPreExecute() {
            // Replaces the empty dialog content with the step layout, so the progress views below
            // exist only after this call.
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            TextView textView1 = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textView2 = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_service_count=(TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("6 / 12");
            // The bar's maximum comes from the local PNC count, not from the number of records the
            // server returns.
            totalCount = mydb.getAllPncCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            textView1.setText(getResources().getString(R.string.lb_ma_lpd));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Any failure in the request, the response or the parsing ends the whole loop and sets
            // messagePnc, which stops the chain in onPostExecute.
            try {
                SoapObject request = new SoapObject(
                        "http://tempuri.org/",
                        "GetServerRegistrationDetails_Test");

                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", anm_id);
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", district_code);
                request.addProperty("Rural_Urban", "R");
                request.addProperty("HealthBlock_Code", healthblock_code);
                request.addProperty("Taluka_Code", taluka_code);
                request.addProperty("HealthFacility_Code", "0");
                request.addProperty("HealthSubFacility_Code", "0");
                request.addProperty("Village_Code", "0");
                // Mode is the only request field that differs from the Infant task.
                request.addProperty("Mode", "8");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", rchIdString);
                request.addProperty("SourceID", "1");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // Makes ksoap2 serialize the request in the form a .NET service expects.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        null, URL1,
                        URLConstants.TIMEOUT);
                // ksoap2 fills responseDump only when debug is on, and the raw XML below is read
                // from it, so turning this off leaves result null.
                androidHttpTransport.debug = true;
                androidHttpTransport.call(
                        "http://tempuri.org/GetServerRegistrationDetails_Test",
                        envelope);
                String result = androidHttpTransport.responseDump;
                Log.d("result pnc = ", result);

                XMLParser parser = new XMLParser();
                // With no Records elements the loop does nothing and the chain still moves on,
                // because messagePnc stays null.
                NodeList nl = parser.getDomElement(result).getElementsByTagName("Records");
                // looping through all <Records> nodes
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element) nl.item(i);
                    Log.e("getValue(e, \"SNo\")", parser.getValue(e, "SNo"));
                    // A blank PNC_No is read as 0 and stored in the first PNC column. Non-numeric
                    // text throws here, outside the per-record try, so it aborts all remaining
                    // records.
                    Integer pnc_no = Integer.parseInt((parser.getValue(e, "PNC_No").equalsIgnoreCase("")) ? "0" : parser.getValue(e, "PNC_No"));
                    // any number other than 2 to 5 falls back to the first PNC column
                    String pnc_id = "pnc1_date";
                    if (pnc_no == 2) {
                        pnc_id = "pnc2_date";
                    } else if (pnc_no == 3) {
                        pnc_id = "pnc3_date";
                    } else if (pnc_no == 4) {
                        pnc_id = "pnc4_date";
                    } else if (pnc_no == 5) {
                        pnc_id = "pnc5_date";
                    }

                    // When no local beneficiary matches, case_no1, _id and ec_id are left
                    // unchanged.
                    c = mydb.getBeneficiaryId(parser.getValue(e, "Registration_no"));
                    if (c.moveToFirst()) {
                        case_no1 = c.getInt(c.getColumnIndex("case_no"));
                        _id = c.getString(c.getColumnIndex("_id"));
                        ec_id = c.getString(c.getColumnIndex("ec_no"));
                    }
                    // A failure while storing one record is only logged, and the loop continues
                    // with the next record.
                    try {
                        String Date_PNC = parser.getValue(e, "PNC_Date");
                        // Keeps the part before the "T" of a date-time value. An empty value gives
                        // a single empty element, so index 0 is always present.
                        String[] Date_PNC_fin = Date_PNC.split("T");
                        String Mother_Death_Date = parser.getValue(e, "Mother_Death_Date");
                        String [] Mother_Death_Date_fin = Mother_Death_Date.split("T");

                        mydb.ServerPNC(parser.getValue(e, "SNo"), parser.getValue(e, "State_Code"), parser.getValue(e, "District_Code"), parser.getValue(e, "Rural_Urban"), parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"), "0", parser.getValue(e, "HealthFacilty_Code"), parser.getValue(e, "HealthSubFacility_Code"), parser.getValue(e, "Village_Code"), parser.getValue(e, "Registration_no"), parser.getValue(e, "Financial_Yr"), parser.getValue(e, "Financial_Year"), parser.getValue(e, "PNC_No"), pnc_id, parser.getValue(e, "PNC_Type"), Date_PNC_fin[0], parser.getValue(e, "No_of_IFA_Tabs_given_to_mother"), parser.getValue(e, "DangerSign_Mother"), parser.getValue(e, "DangerSign_Mother_Other"), parser.getValue(e, "ReferralFacility_Mother"), parser.getValue(e, "PPC"), parser.getValue(e, "OtherPPC_Method"), parser.getValue(e, "Mother_Death"), parser.getValue(e, "Place_of_death"), Mother_Death_Date_fin[0], parser.getValue(e, "Mother_Death_Reason"), parser.getValue(e, "Mother_Death_Reason_Other"), parser.getValue(e, "Female_child_live"), parser.getValue(e, "Young_child_gender"), parser.getValue(e, "Young_child_age_month"), parser.getValue(e, "Young_child_age_year"), parser.getValue(e, "Infertility_status"), parser.getValue(e, "Remarks"), parser.getValue(e, "ANM_ID"), parser.getValue(e, "ASHA_ID"), parser.getValue(e, "Mobile_ID"), parser.getValue(e, "Case_no"));

                        // Runs after the server copy is stored and before the local insert for the
                        // same registration number.
                        mydb.deletePnc(parser.getValue(e, "Registration_no"));

                        mydb.updateInsertPncOld(parser.getValue(e, "ASHA_ID"), _id, parser.getValue(e, "Village_Code"), parser.getValue(e, "ANM_ID"), parser.getValue(e, "Registration_no"), "", parser.getValue(e, "PNC_Type"), parser.getValue(e, "PNC_No"), Date_PNC_fin[0], parser.getValue(e, "No_of_IFA_Tabs_given_to_mother"), parser.getValue(e, "PPC"), parser.getValue(e, "OtherPPC_Method"), parser.getValue(e, "DangerSign_Mother"), parser.getValue(e, "DangerSign_Mother_Other"), parser.getValue(e, "ReferralFacility_Mother"), parser.getValue(e, "ReferralLoationOther_Mother"), parser.getValue(e, "Mother_Death"), Mother_Death_Date_fin[0], parser.getValue(e, "Mother_Death_Reason"), parser.getValue(e, "Mother_Death_Reason_Other"), parser.getValue(e, "Place_of_death"), "");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // The progress bar is a view, so it may only be changed on the UI thread, not
                    // from this worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(villageCount);
                        }
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                messagePnc = "Exception";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The next task starts, or the alert appears, only if the dialog is still showing.
            // Otherwise the chain ends without a message.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                if (messagePnc == null) {
                    // Infant starts PNC and PNC starts ChildPnc, so each task in the chain runs
                    // only after the previous one succeeded.
                    new ChildPnc().execute();
                } else {
                    showAlert(getResources().getString(R.string.lb_ma_more1));
                    // Cleared so that a later run of the chain starts without the earlier failure.
                    messagePnc = null;
                }
            }
        }
    }

    /**
     * Fetches infant records, stores each one locally and, when nothing failed, starts PNC.
     */
    class Infant extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog = ProgressDialog.show(BeneficiarySync.this, "", "");
        int villageCount = 0;
        int totalCount = 0;
        ProgressBar progressBar;
        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            TextView textView1 = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textView2 = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_service_count=(TextView) progressDialog.findViewById(R.id.textView_service_count);
            // Fixed step label for this stage of the twelve-stage sync.
            textView_service_count.setText("7 / 12");
            totalCount = mydb.getAllInfantCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            textView1.setText(getResources().getString(R.string.lb_ma_lid));
            progressDialog.show();
        }

        /**
         * Same request as PNC apart from Mode, but here the beneficiary lookup is inside the
         * per-record try, so a lookup failure skips only that record.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                SoapObject request = new SoapObject(
                        "http://tempuri.org/",
                        "GetServerRegistrationDetails_Test");

                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", anm_id);
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", district_code);
                request.addProperty("Rural_Urban", "R");
                request.addProperty("HealthBlock_Code", healthblock_code);
                request.addProperty("Taluka_Code", taluka_code);
                request.addProperty("HealthFacility_Code", "0");
                request.addProperty("HealthSubFacility_Code", "0");
                request.addProperty("Village_Code", "0");
                // Mode is the only request field that differs from the PNC task.
                request.addProperty("Mode", "7");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", rchIdString);
                request.addProperty("SourceID", "1");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        null, URL1,
                        URLConstants.TIMEOUT);
                // Needed so that responseDump is filled. The parser reads that raw XML, not the
                // envelope's response object.
                androidHttpTransport.debug = true;
                androidHttpTransport.call(
                        "http://tempuri.org/GetServerRegistrationDetails_Test",
                        envelope);
                String result = androidHttpTransport.responseDump;
                Log.d("result infant = ", result);

                XMLParser parser = new XMLParser();
                NodeList nl = parser.getDomElement(result).getElementsByTagName("Records");
                // looping through all <Records> nodes
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element) nl.item(i);
                    try {
                        // Each vaccine date keeps only the part before the "T". A missing value
                        // becomes an empty string here and null below.
                        String OPV_Date = parser.getValue(e, "OPV_Date");
                        String[] infant_dte_fin = OPV_Date.split("T");

                        String BCG_Date = parser.getValue(e, "BCG_Date");
                        String[] infant_dte_fin1 = BCG_Date.split("T");

                        String HEP_B_Date = parser.getValue(e, "HEP_B_Date");
                        String[] HEP_B_Date1 = HEP_B_Date.split("T");

                        String Vit_K_Date = parser.getValue(e, "Vit_K_Date");
                        String[] Vit_K_Date1 = Vit_K_Date.split("T");

                        // Blank dates are passed on as null rather than as empty strings.
                        if (infant_dte_fin[0].equalsIgnoreCase("") || infant_dte_fin[0] == null) {
                            infant_dte_fin[0] = null;
                        }
                        if (infant_dte_fin1[0].equalsIgnoreCase("") || infant_dte_fin1[0] == null) {
                            infant_dte_fin1[0] = null;
                        }
                        if (HEP_B_Date1[0].equalsIgnoreCase("") || HEP_B_Date1[0] == null) {
                            HEP_B_Date1[0] = null;
                        }
                        if (Vit_K_Date1[0].equalsIgnoreCase("") || Vit_K_Date1[0] == null) {
                            Vit_K_Date1[0] = null;
                        }

                        c = mydb.getBeneficiaryId(parser.getValue(e, "Registration_no"));
                        if (c.moveToFirst()) {
                            case_no1 = c.getInt(c.getColumnIndex("case_no"));
                            _id = c.getString(c.getColumnIndex("_id"));
                            ec_id = c.getString(c.getColumnIndex("ec_no"));
                        }

                        // The argument after Mobile_ID joins the local _id and Infant_No as text,
                        // e.g. _id "12" and Infant_No "1" give "121".
                        mydb.ServerInfant(parser.getValue(e, "SNo"), parser.getValue(e, "State_Code"), parser.getValue(e, "District_Code"), parser.getValue(e, "Rural_Urban"),
                                parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"), "0", parser.getValue(e, "HealthFacilty_Code"),
                                parser.getValue(e, "HealthSubFacility_Code"), parser.getValue(e, "Village_Code"), parser.getValue(e, "Registration_no"),
                                parser.getValue(e, "Financial_Yr"), parser.getValue(e, "Financial_Year"), parser.getValue(e, "Infant_No"),
                                parser.getValue(e, "Infant_Id"), parser.getValue(e, "Infant_Name"), parser.getValue(e, "Infant_Term"), parser.getValue(e, "Baby_Cried_Immediately_At_Birth"),
                                parser.getValue(e, "Resucitation_Done"), parser.getValue(e, "Any_Defect_Seen_At_Birth"), parser.getValue(e, "Gender_Infant"),
                                parser.getValue(e, "Weight"), parser.getValue(e, "Breast_Feeding"), infant_dte_fin[0], infant_dte_fin1[0], HEP_B_Date1[0], Vit_K_Date1[0],
                                parser.getValue(e, "ANM_ID"), parser.getValue(e, "ASHA_ID"), parser.getValue(e, "Inj_Corticosteriods_Given"), parser.getValue(e, "Mobile_ID"), _id + parser.getValue(e, "Infant_No"), parser.getValue(e, "Case_no"));


                        // Runs after the server copy is stored and before the local insert for the
                        // same registration number.
                        mydb.deleteInfantDetails(parser.getValue(e, "Registration_no"));


                        // A literal empty string goes in one argument position, while the dates
                        // passed are the null-normalized values from above.
                        mydb.insertInfantDetails(parser.getValue(e, "ASHA_ID"), _id, parser.getValue(e, "Registration_no"),
                                parser.getValue(e, "Infant_Id"), parser.getValue(e, "Village_Code"), parser.getValue(e, "ANM_ID"), parser.getValue(e, "Infant_Term"),
                                parser.getValue(e, "Inj_Corticosteriods_Given"), parser.getValue(e, "Gender_Infant"), parser.getValue(e, "Baby_Cried_Immediately_At_Birth"),
                                parser.getValue(e, "Resucitation_Done"), parser.getValue(e, "Higher_Facility"), parser.getValue(e, "Any_Defect_Seen_At_Birth"),
                                "", parser.getValue(e, "Weight"), parser.getValue(e, "Breast_Feeding"), infant_dte_fin[0], infant_dte_fin1[0], HEP_B_Date1[0], Vit_K_Date1[0], parser.getValue(e, "Infant_Name"),
                                parser.getValue(e, "Infant_No"), parser.getValue(e, "Step"), parser.getValue(e, "SpO2"), parser.getValue(e, "Temperature"),
                                parser.getValue(e, "Referral_Place"), parser.getValue(e, "Referral_Date"), parser.getValue(e, "Referral_Time"), parser.getValue(e, "Respiration_rate"), parser.getValue(e, "Heart_rate"), parser.getValue(e, "Vitamin_K_Given"));

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(villageCount);
                        }
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure in the request, the response or the parsing sets messageInfant,
                // which stops the chain before PNC.
                messageInfant = "Exception";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                if (messageInfant == null) {
                    // Infant precedes PNC in the chain, so PNC runs only after the infant sync
                    // finished without an outer failure.
                    new PNC().execute();
                } else {
                    showAlert(getResources().getString(R.string.lb_ma_more1));
                    messageInfant = null;
                }
            }
        }
    }

}
