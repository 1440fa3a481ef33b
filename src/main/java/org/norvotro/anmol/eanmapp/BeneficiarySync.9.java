package org.norvotro.anmol.eanmapp;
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

public class BeneficiarySync extends ParentActivity {

    /**
     * These identify the ANM and her area, and are sent with both calls in doInBackground.
     */
    String anm_id, district_code, healthblock_code, taluka_code, rchIdString, ec_id, _id, state_code;
    String webserviceId, webservicePwd;
    TextView textView_service_count;
    private String URL1;
    /**
     * A non-null value means that step hit an exception. onPostExecute reads and clears them.
     */
    String messageMedical,messagePregReg;
    private DBAdapter mydb;
    /**
     * Registration numbers of records the server flags with Delete_Mother "1". New entries are
     * added to whatever the list already holds.
     */
    ArrayList<String> deleted_PWBeneficiaryList = new ArrayList<String>();
    private Cursor c;
    String case_no;

    /**
     * Downloads the ANM's registration and medical records from the server in two SOAP calls and
     * rewrites the local tables with them. When it finishes it either shows an alert or starts the
     * ANC task.
     */
    class PregReg extends AsyncTask<Void, Void, Void> {

        /** The progress dialog. */
        ProgressDialog progressDialog = ProgressDialog.show(BeneficiarySync.this, "", "");

        /** The village count. */
        int villageCount = 0;

        /** The total count. */
        int totalCount = 0;

        /** The progress bar. */
        ProgressBar progressBar;

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#onPreExecute()
         */
        @Override
        protected void onPreExecute() {
            // The dialog was shown when the task was constructed. Its layout is swapped in here on
            // the UI thread before any view lookups, because findViewById only finds views in the
            // current layout.
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            TextView mTitle = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textViewCompletedCount = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            // A fixed step label, not derived from any count.
            textView_service_count.setText("3 / 12");
            // The bar is scaled to the local registration count, not to the number of records the
            // server returns.
            totalCount = mydb.getAllPWRegCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(villageCount);
            mTitle.setText(getResources().getString(R.string.lb_ma_lprd));
            progressDialog.show();
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @Override
        protected Void doInBackground(Void... params) {
            // Each call has its own try block. If the Mode 3 call fails, the Mode 4 call below
            // still runs, and each failure sets only its own message.
            try{
                String SOAP_ACTION = "http://tempuri.org/GetServerRegistrationDetails_Test";
                String METHOD_NAME = "GetServerRegistrationDetails_Test";
                String NAMESPACE = "http://tempuri.org/";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", anm_id);
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", district_code);
                request.addProperty("Rural_Urban", "R");
                request.addProperty("HealthBlock_Code", healthblock_code);
                request.addProperty("Taluka_Code", taluka_code);


                request.addProperty("HealthFacility_Code","0");
                request.addProperty("HealthSubFacility_Code", "0");

                request.addProperty("Village_Code", "0");
                // Mode 3 returns registration records. The second call is identical except for
                // Mode 4, which returns medical records.
                request.addProperty("Mode", "3");

                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no",rchIdString);
                request.addProperty("SourceID", "1");


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // ksoap2 flag for .NET style services, which changes how the request is encoded.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL1, org.norvotro.anmol.eanmapp.URLConstants.TIMEOUT);
                // ksoap2 fills responseDump only when debug is on, and the raw XML below is read
                // from it.
                androidHttpTransport.debug = true;

                //this is the actual part that will call the webservice
                androidHttpTransport.call(SOAP_ACTION, envelope);

                // The raw response text is parsed instead of envelope.getResponse(), so each
                // record is read by tag name.
                String result = androidHttpTransport.responseDump;
                Log.d("result preg reg = ", result);

                XMLParser parser = new XMLParser();

                NodeList nl = parser.getDomElement(result).getElementsByTagName("Records");
                // A failure while parsing or storing records sets the same message as a failed
                // call. Records already written before the failure stay in the database.
                try {
                    for (int i = 0; i < nl.getLength(); i++) {
                        Element e = (Element) nl.item(i);
                        // Looks up the local eligible-couple row for this registration number, to
                        // build the local ids.
                        c = mydb.getEcId(parser.getValue(e,
                                "Registration_no"));
                        if (c.moveToFirst()) {
                            case_no = c.getString(c
                                    .getColumnIndex("case_no"));
                            ec_id = c.getString(c
                                    .getColumnIndex("id"));
                            // Concatenates the text without a separator. For example, ec_id "12"
                            // and Case_no "3" give "123".
                            _id = ec_id + parser.getValue(e,
                                    "Case_no");
                        }

                        // Records whose Registration_Date is exactly this value are skipped
                        // entirely. They are not written and not added to the deleted list.
                        if(!parser.getValue(
                                e, "Registration_Date").equalsIgnoreCase("1990-01-01T00:00:00+05:30")){
                            String regDateString = parser.getValue(
                                    e, "Registration_Date");
                            // Keeps only the date part before "T". For example,
                            // "2017-04-05T00:00:00+05:30" becomes "2017-04-05". A string without
                            // "T" is kept whole.
                            String servicesArr[] = regDateString.split("T");

                            String birthdate = parser.getValue(
                                    e, "Birth_Date");
                            String birthdateArr[] = birthdate.split("T");
                            if(parser.getValue(
                                    e, "Delete_Mother").equalsIgnoreCase("1")){
                                // Flagged records are still written below. Only their registration
                                // number is collected here.
                                deleted_PWBeneficiaryList.add(parser.getValue(
                                        e, "Registration_no"));
                            }

                            mydb.ServerUpdatePregReg(
                                    parser.getValue(
                                            e, "Register_srno"),
                                    parser.getValue(
                                            e, "State_Code"),
                                    parser.getValue(
                                            e, "District_Code"),
                                    parser.getValue(
                                            e, "Rural_Urban"),
                                    parser.getValue(
                                            e, "HealthBlock_Code"),
                                    parser.getValue(
                                            e, "Taluka_Code"),
                                    "0",
                                    parser.getValue(
                                            e, "HealthFacility_Code"),
                                    parser.getValue(
                                            e, "HealthSubFacility_Code"),
                                    parser.getValue(
                                            e, "Village_Code"),
                                    parser.getValue(
                                            e, "Registration_no"),
                                    parser.getValue(
                                            e, "Financial_Yr"),
                                    parser.getValue(
                                            e, "Financial_Year"),
                                    parser.getValue(
                                            e, "Name_PW"),
                                    parser.getValue(
                                            e, "Name_H"),
                                    parser.getValue(
                                            e, "Address"),
                                    servicesArr[0],
                                    parser.getValue(
                                            e, "Mobile_No"),
                                    parser.getValue(
                                            e, "Mobile_Relates_To"),
                                    parser.getValue(
                                            e, "Religion_Code"),
                                    parser.getValue(
                                            e, "Caste"),
                                    parser.getValue(
                                            e, "BPL_APL"),
                                    birthdateArr[0],
                                    parser.getValue(
                                            e, "Age"),
                                    parser.getValue(
                                            e, "ANM_ID"),
                                    parser.getValue(
                                            e, "ASHA_ID"),
                                    parser.getValue(
                                            e, "JSY_Beneficiary"),
                                    parser.getValue(
                                            e, "Mobile_ID"),
                                    _id,ec_id,
                                    parser.getValue(
                                            e, "Case_no"),
                                    parser.getValue(
                                            e, "Delete_Mother"));
                            // Runs after ServerUpdatePregReg and before insertPregReg1, so the
                            // insert follows the removal of rows keyed by this Register_srno.
                            mydb.deletePregReg1(parser.getValue(
                                    e, "Register_srno"));
                            mydb.insertPregReg1(parser.getValue(
                                    e, "ASHA_ID"), _id,
                                    parser.getValue(
                                            e, "Registration_no"),
                                    servicesArr[0],
                                    parser.getValue(
                                            e, "Register_srno"),
                                    parser.getValue(
                                            e, "Name_PW"),
                                    parser.getValue(
                                            e, "Age"),
                                    birthdateArr[0],
                                    parser.getValue(
                                            e, "Address"),
                                    parser.getValue(e, "Name_H"),
                                    parser.getValue(
                                            e, "Religion_code"),
                                    parser.getValue(e, "Caste"),
                                    parser.getValue(
                                            e, "Mobile_Relates_To"),
                                    parser.getValue(e, "Mobile_No"),
                                    parser.getValue(e, "ANM_ID"),
                                    parser.getValue(
                                            e, "Village_Code"),
                                    parser.getValue(e, "BPL_APL"));
                        }
                    }
                } catch (Exception e1) {
                    // The message text only needs to be non-null. onPostExecute checks for null,
                    // not for the wording.
                    e1.printStackTrace();
                    messagePregReg = "Exception";
                }

            }catch (Exception e){
                e.printStackTrace();
                messagePregReg = "Exception";
            }

            try{
                String SOAP_ACTION = "http://tempuri.org/GetServerRegistrationDetails_Test";
                String METHOD_NAME = "GetServerRegistrationDetails_Test";
                String NAMESPACE = "http://tempuri.org/";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", anm_id);
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", district_code);
                request.addProperty("Rural_Urban", "R");
                request.addProperty("HealthBlock_Code", healthblock_code);
                request.addProperty("Taluka_Code", taluka_code);


                request.addProperty("HealthFacility_Code","0");
                request.addProperty("HealthSubFacility_Code", "0");

                request.addProperty("Village_Code", "0");
                request.addProperty("Mode", "4");

                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", rchIdString);
                request.addProperty("SourceID", "1");


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL1, URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;

                //this is the actual part that will call the webservice
                androidHttpTransport.call(SOAP_ACTION, envelope);

                String result1 = androidHttpTransport.responseDump;
                Log.d("result preg reg2 = ", result1);

                XMLParser parser = new XMLParser();

                NodeList nl = parser.getDomElement(result1).getElementsByTagName("Records");

                // Every returned record is written. There is no date filter here, unlike the Mode
                // 3 loop.
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element) nl.item(i);
                    String date = parser.getValue(
                            e, "LMP_Date");
                    // Each date is cut at "T" as in the first call. An empty value splits to a
                    // single empty element, so index 0 still exists.
                    String[] dateArray=date.split("T");

                    String date_12 = parser.getValue(
                            e, "EDD_Date");
                    String[] date_12Array=date_12.split("T");

                    String hiv_testdate = parser.getValue(
                            e, "HIV_Date");
                    String[] hiv_testdateArray=hiv_testdate.split("T");

                    String vdrl_testdate = parser.getValue(
                            e, "VDRL_Date");
                    String[] vdrl_testdateArray=vdrl_testdate.split("T");

                    // VDRL_Date is passed twice, first cut to the date part and then as received.
                    // The last two arguments are always empty strings.
                    mydb.NewServerMedical(
                            parser.getValue(
                                    e, "SNo"),
                            parser.getValue(
                                    e, "State_Code"),
                            parser.getValue(
                                    e, "District_Code"),
                            parser.getValue(
                                    e, "Rural_Urban"),
                            parser.getValue(
                                    e, "HealthBlock_Code"),
                            parser.getValue(
                                    e, "Taluka_Code"),
                            "0",
                            parser.getValue(
                                    e, "HealthFacilty_Code"),
                            parser.getValue(
                                    e, "HealthSubFacility_Code"),
                            parser.getValue(
                                    e, "Village_Code"),
                            parser.getValue(
                                    e, "Registration_no"),
                            parser.getValue(
                                    e, "Financial_Yr"),
                            parser.getValue(
                                    e, "Financial_Year"),
                            dateArray[0],
                            parser.getValue(
                                    e, "Reg_12Weeks"),
                            date_12Array[0],
                            parser.getValue(
                                    e, "Blood_Group"),
                            parser.getValue(
                                    e, "Past_Illness"),
                            parser.getValue(
                                    e, "OtherPast_Illness"),
                            parser.getValue(
                                    e, "No_Of_Pregnancy"),
                            parser.getValue(
                                    e, "Last_Preg_Complication"),
                            parser.getValue(
                                    e, "Other_Last_Complication"),
                            parser.getValue(
                                    e, "Outcome_Last_Preg"),
                            parser.getValue(
                                    e, "L2L_Preg_Complication"),
                            parser.getValue(
                                    e, "Outcome_L2L_Preg"),
                            parser.getValue(
                                    e, "Expected_delivery_place"),
                            parser.getValue(
                                    e, "Place_name"),
                            vdrl_testdateArray[0],
                            parser.getValue(
                                    e, "VDRL_Date"),
                            parser.getValue(
                                    e, "VDRL_Result"),
                            parser.getValue(
                                    e, "HIV_Test"),
                            hiv_testdateArray[0],
                            parser.getValue(
                                    e, "ANM_ID"),
                            parser.getValue(
                                    e, "ASHA_ID"),
                            parser.getValue(
                                    e, "HIV_Result"),
                            parser.getValue(
                                    e, "Mobile_ID"),
                            parser.getValue(
                                    e, "BloodGroup_Test"),
                            parser.getValue(
                                    e, "Case_no"), "", "");

                    // VDRL_Date and HIV_Date go in here as received, not cut at "T" as they are
                    // for NewServerMedical.
                    mydb.insertPregReg2(
                            parser.getValue(
                                    e, "Registration_no"),
                            dateArray[0],
                            parser.getValue(
                                    e, "Reg_12Weeks"),
                            date_12Array[0],
                            parser.getValue(
                                    e, "Past_Illness"),
                            parser.getValue(
                                    e, "OtherPast_Illness"),
                            parser.getValue(
                                    e, "Blood_Group"),
                            parser.getValue(
                                    e, "No_Of_Pregnancy"),
                            parser.getValue(
                                    e, "Last_Preg_Complication"),
                            parser.getValue(
                                    e, "Outcome_Last_Preg"),
                            parser.getValue(
                                    e, "Other_Last_Complication"),
                            parser.getValue(
                                    e, "L2L_Preg_Complication"),
                            parser.getValue(
                                    e, "Other_L2L_Complication"),
                            parser.getValue(
                                    e, "Outcome_L2L_Preg"),
                            parser.getValue(
                                    e, "Expected_delivery_place"),
                            parser.getValue(
                                    e, "VDRL_Date"),
                            parser.getValue(
                                    e, "VDRL_Result"),
                            parser.getValue(
                                    e, "HIV_Date"),
                            parser.getValue(
                                    e, "HIV_Result"),
                            parser.getValue(
                                    e, "ANM_ID"),
                            parser.getValue(
                                    e, "Village_Code"));

                    // Progress views may only be touched on the UI thread, and doInBackground runs
                    // on a worker thread.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            progressBar.setProgress(villageCount);

                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
                messageMedical = "Exception";
            }


            return null;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(Void result) {
            // Nothing follows if the dialog is already gone, so neither the alert nor the ANC task
            // runs then.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                // The alert appears only when both calls failed. If either call succeeded, the
                // sync goes on to the ANC task.
                if(messageMedical!=null && messagePregReg!=null) {
                    showAlert(getResources().getString(R.string.lb_ma_more1));
                    // Cleared so the next run starts with no recorded failure.
                    messageMedical = null;
                    messagePregReg = null;
                } else {
                    new ANC().execute();
                }
            }
        }
    }
}
