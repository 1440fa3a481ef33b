package org.norvotro.anmol.eanmapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Activity that pulls one beneficiary's records, selected by rchIdString, from the SOAP service
 * and merges them into the local database. The downloads run one after another.
 */
public class BeneficiarySync extends ParentActivity {
    private static final String TAG = BeneficiarySync.class.getSimpleName();
    private DBAdapter mydb;

    String anm_id, state_code, district_code, healthblock_code, taluka_code;
    String webserviceId, webservicePwd;
    String messageEC, messageECTracking;
    private String URL1;
    String rchIdString,resultString;
    private Cursor c;
    TextView textView_service_count;

           /* EC Registration Download */

    class ECReg extends AsyncTask<Void, Void, Void> {

        /**
         * Step 1 of the download chain. On success onPostExecute starts ECTracking, which then
         * starts PregReg, so each step starts only after the previous one has finished without an
         * outer failure.
         */
        ProgressDialog dl;
        int villageCount = 0;
        ProgressBar progressBar;
        int totalCount = 0;

        public ECReg() {
            // The dialog is shown on the thread that creates the task, so it is already up before
            // onPreExecute swaps in the custom layout.
            dl = ProgressDialog.show(BeneficiarySync.this, "", "");
        }

        /**
         * Posted through runOnUiThread because the progress bar may only be touched from the UI
         * thread, while doInBackground runs on a worker.
         */
        final Runnable runn = new Runnable() {

            public void run() {
                progressBar.setProgress(villageCount);

            }

        };

        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView lb_1 = (TextView) dl.findViewById(R.id.pro_textView1);
            TextView lb_2 = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl
                    .findViewById(R.id.progressBar1);
            textView_service_count = (TextView) dl
                    .findViewById(R.id.textView_service_count);
            // Step label for the chain; ECTracking shows "2 / 12".
            textView_service_count.setText("1 / 12");
            // The bar's maximum is the count of locally stored EC registrations, not the number of
            // records in the response.
            totalCount = mydb.getAllECRegCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            lb_1.setText(getResources().getString(R.string.lb_ma_lecd));

            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String namespace = "http://tempuri.org/";
            String methodName = "GetServerRegistrationDetails_Test";
            try {
                SoapObject Sobject = new SoapObject(namespace, methodName);
                Sobject.addProperty("id", webserviceId);
                Sobject.addProperty("pwd", webservicePwd);
                Sobject.addProperty("ANM_ID", anm_id);
                Sobject.addProperty("State_Code", state_code);
                Sobject.addProperty("District_Code", district_code);
                Sobject.addProperty("Rural_Urban", "R");
                Sobject.addProperty("HealthBlock_Code", healthblock_code);
                Sobject.addProperty("Taluka_Code", taluka_code);
                Sobject.addProperty("HealthFacility_Code", "0");
                Sobject.addProperty("HealthSubFacility_Code", "0");
                Sobject.addProperty("Village_Code", "0");
                // Mode "1" asks GetServerRegistrationDetails_Test for registrations. ECTracking
                // sends the same request with Mode "2".
                Sobject.addProperty("Mode", "1");
                Sobject.addProperty("Financial_Year", "0");
                Sobject.addProperty("Registration_no", rchIdString);
                Sobject.addProperty("SourceID", "1");

                // keep the web service password out of the log
                String requestText = Sobject.toString();
                // The empty check matters: String.replace with an empty target inserts the mask
                // between every character, so "ab" would become "****a****b****".
                if (webservicePwd != null && !webservicePwd.isEmpty()) {
                    requestText = requestText.replace(webservicePwd, "****");
                }
                Log.e(TAG, "Request: ec reg \n"
                        + Utilities.getAPIParams(URL1 + "/" + requestText));

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                        110);
                // With dotNet set, ksoap2 writes the request in the form .NET services expect,
                // with parameters in the method's namespace.
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(Sobject);

                HttpTransportSE httpTransport = new HttpTransportSE(null,
                        URL1, URLConstants.TIMEOUT);
                // responseDump is only filled when debug is on. Without it resultString would be
                // null and the parsing below would fail.
                httpTransport.debug = true;

                httpTransport.call(
                        "http://tempuri.org/GetServerRegistrationDetails_Test",
                        soapEnvelope);

                // The raw response XML is parsed directly instead of reading the envelope's typed
                // result.
                resultString = httpTransport.responseDump;

                XMLParser parser = new XMLParser();
                NodeList nl = parser.getDomElement(resultString)
                        .getElementsByTagName("Records");

                for (int i = 0; i < nl.getLength(); i++) {
                    String RchIdDate;
                    Element e = (Element) nl.item(i);
                    // A missing or empty husband age is stored as "0".
                    if ((parser.getValue(e, "Hus_current_age") != null)
                            && !(parser.getValue(e, "Hus_current_age")
                            .equalsIgnoreCase(""))) {
                        RchIdDate = parser.getValue(e, "Hus_current_age");
                    } else {
                        RchIdDate = "0";
                    }
                    String date_reg = parser.getValue(e, "Date_regis");
                    // Keeps the date part of a timestamp: "yyyy-MM-ddTHH:mm:ss" gives
                    // "yyyy-MM-dd", and a value without "T" is kept whole. This runs outside the
                    // per-record try, so if getValue returns null the NullPointerException reaches
                    // the outer catch, ends the loop and marks the whole step as failed.
                    String dateregarr[] = date_reg.split("T");
                    parser.getValue(e, "ReRegDone");
                    String cas_no;
                    try {
                        // A case number of "0" is treated as "not stored yet", so the full record
                        // is inserted. Any other value is parsed as a numeric case number.
                        cas_no = mydb.getCaseNoFromEcs(parser.getValue(e,
                                "Registration_no"));
                        if (cas_no.equalsIgnoreCase("0")) {
                            // The mobile id passed near the end is app version + state_code +
                            // anm_id + the record's 1-based position in this response, so the
                            // third record ends in "3". The same record gets a different id if the
                            // response order changes.
                            mydb.ServerUpdateECreg(
                                    parser.getValue(e, "State_Code"),
                                    parser.getValue(e, "District_Code"),
                                    parser.getValue(e, "Rural_Urban"),
                                    parser.getValue(e, "HealthBlock_Code"),
                                    parser.getValue(e, "Taluka_Code"), "0",
                                    parser.getValue(e, "HealthFacilty_Code"),
                                    parser.getValue(e, "HealthSubFacility_Code"),
                                    parser.getValue(e, "Village_Code"),
                                    parser.getValue(e, "Registration_no"),
                                    parser.getValue(e, "Financial_Yr"),
                                    parser.getValue(e, "Financial_Year"),
                                    parser.getValue(e, "Register_srno"),
                                    parser.getValue(e, "Name_wife"),
                                    parser.getValue(e, "Name_husband"),
                                    parser.getValue(e, "Whose_mobile"),
                                    parser.getValue(e, "Mobile_no"),
                                    parser.getValue(e, "Wife_current_age"),
                                    parser.getValue(e, "Wife_marry_age"),
                                    RchIdDate,
                                    parser.getValue(e, "Hus_marry_age"),
                                    parser.getValue(e, "Address"),
                                    parser.getValue(e, "Religion_Code"),
                                    parser.getValue(e, "Caste"),
                                    parser.getValue(e, "Male_child_born"),
                                    parser.getValue(e, "Female_child_born"),
                                    parser.getValue(e, "Male_child_live"),
                                    parser.getValue(e, "Female_child_live"),
                                    parser.getValue(e, "Young_child_gender"),
                                    parser.getValue(e, "Young_child_age_month"),
                                    parser.getValue(e, "Young_child_age_year"),
                                    parser.getValue(e, "Infertility_status"),
                                    parser.getValue(e, "Infertility_refer"),
                                    parser.getValue(e, "Pregnant"),
                                    parser.getValue(e, "Pregnant_test"),
                                    parser.getValue(e, "ANM_ID"),
                                    parser.getValue(e, "ASHA_ID"),
                                    parser.getValue(e, "Aadhar_No"),
                                    parser.getValue(e, "BPL_APL"),
                                    parser.getValue(e, "HusbandAadhaar_no"),
                                    dateregarr[0],
                                    AllConstants
                                            .getAppVersionForMobileId(BeneficiarySync.this)
                                            + state_code + anm_id
                                            + String.valueOf(i + 1), parser
                                    .getValue(e, "Case_no"), parser
                                    .getValue(e, "Delete_Mother"));

                        } else {

                            // Case numbers compare as integers, so "10" beats "9". A non-numeric
                            // value on either side throws NumberFormatException, which the
                            // per-record catch swallows, leaving that record unchanged.
                            int mysql_case_no = Integer.parseInt(cas_no.trim());
                            int case_no = Integer.parseInt(parser.getValue(e,
                                    "Case_no").trim());
                            // Equal case numbers still update, so a repeated download refreshes
                            // Pregnant, registration date and Delete_Mother for the current case.
                            // A lower server number is ignored.
                            if (case_no >= mysql_case_no) {
                                mydb.updateCaseNoEcs(
                                        parser.getValue(e, "Registration_no"),
                                        parser.getValue(e, "Case_no"),
                                        parser.getValue(e, "Pregnant"),
                                        dateregarr[0],
                                        parser.getValue(e, "Delete_Mother"));
                            }
                        }
                    } catch (Exception ex) {
                        // A failure on one record is only logged. The loop goes on and messageEC
                        // stays null, so the chain still continues.
                        ex.printStackTrace();
                    }

                    runOnUiThread(runn);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure outside the per-record try (network, parsing, a missing date) marks
                // the step failed, and the next step is then not started.
                messageEC = "Exception";

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // If the dialog is no longer showing, nothing is started or reported and the chain
            // stops here.
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                if (messageEC == null) {
                    // The download status is only updated after a step that had no outer failure.
                    mydb.updateDownloadStatusPendWeb(rchIdString);
                    new ECTracking().execute();

                } else {
                    showAlert(getResources().getString(R.string.lb_ma_more1));
                    // Reset so a later run in this activity does not see the old failure.
                    messageEC = null;
                }

            }
        }

    }

            /* EC Tracking Download */

    class ECTracking extends AsyncTask<Void, Void, Void> {

        /**
         * Step 2: downloads the tracking visits for the same registration and merges them, then
         * starts PregReg.
         */
        ProgressDialog dl;
        int villageCount = 0;
        ProgressBar progressBar;
        int totalCount = 0;

        public ECTracking() {
            dl = ProgressDialog.show(BeneficiarySync.this, "", "");
        }

        final Runnable runn = new Runnable() {

            public void run() {
                progressBar.setProgress(villageCount);

            }

        };

        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView lb_1 = (TextView) dl.findViewById(R.id.pro_textView1);
            TextView lb_2 = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl
                    .findViewById(R.id.progressBar1);
            textView_service_count = (TextView) dl
                    .findViewById(R.id.textView_service_count);
            textView_service_count.setText("2 / 12");
            totalCount = mydb.getAllECTrackingCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            lb_1.setText(getResources().getString(R.string.lb_ma_lectd));

            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String namespace = "http://tempuri.org/";
            String methodName = "GetServerRegistrationDetails_Test";
            try {
                SoapObject Sobject = new SoapObject(namespace, methodName);
                Sobject.addProperty("id", webserviceId);
                Sobject.addProperty("pwd", webservicePwd);
                Sobject.addProperty("ANM_ID", anm_id);
                Sobject.addProperty("State_Code", state_code);
                Sobject.addProperty("District_Code", district_code);
                Sobject.addProperty("Rural_Urban", "R");
                Sobject.addProperty("HealthBlock_Code", healthblock_code);
                Sobject.addProperty("Taluka_Code", taluka_code);
                Sobject.addProperty("HealthFacility_Code", "0");
                Sobject.addProperty("HealthSubFacility_Code", "0");
                Sobject.addProperty("Village_Code", "0");
                Sobject.addProperty("Mode", "2");
                Sobject.addProperty("Financial_Year", "0");
                Sobject.addProperty("Registration_no", rchIdString);
                Sobject.addProperty("SourceID", "1");

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                        110);
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(Sobject);

                HttpTransportSE httpTransport = new HttpTransportSE(null,
                        URL1, URLConstants.TIMEOUT);
                httpTransport.debug = true;

                httpTransport.call(
                        "http://tempuri.org/GetServerRegistrationDetails_Test",
                        soapEnvelope);

                String responseDump = httpTransport.responseDump;

                Log.d("result ec tracking = ", responseDump);

                XMLParser parser = new XMLParser();
                NodeList nl = parser.getDomElement(responseDump)
                        .getElementsByTagName("Records");

                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element) nl.item(i);
                    // Outside the per-record try, like the date split in ECReg: if VisitDate comes
                    // back null, the whole step fails.
                    String date[] = parser.getValue(e, "VisitDate").split("T");
                    String pregnant = parser.getValue(e, "Pregnant");
                    String ec_no = null,rs_status=null;
                    try {
                        // With no matching local row, ec_no and rs_status stay null and the
                        // server's Pregnant is kept.
                        c = mydb.getEcId(parser.getValue(e,
                                "Registration_no"));
                        if (c.moveToFirst()) {
                            ec_no = c.getString(c
                                    .getColumnIndex("ec_no"));
                            rs_status = c.getString(c
                                    .getColumnIndex("id"));
                            // the locally stored status replaces the server's one
                            pregnant = c.getString(c
                                    .getColumnIndex("pregnant"));

                        }
                        // If pregnant is null here, the NullPointerException is caught below and
                        // only this record is skipped. The two branches differ only in the status
                        // passed to ServerECTracking: "S" passes the local value, otherwise the
                        // server's.
                        if (pregnant.equalsIgnoreCase("S")) {
                            mydb.ServerECTracking(
                                    parser.getValue(e, "State_Code"),
                                    parser.getValue(e, "District_Code"),
                                    parser.getValue(e, "Rural_Urban"),
                                    parser.getValue(e, "HealthBlock_Code"),
                                    parser.getValue(e, "Taluka_Code"), "0",
                                    parser.getValue(e, "HealthFacilty_Code"),
                                    parser.getValue(e, "HealthSubFacility_Code"),
                                    parser.getValue(e, "Village_Code"),
                                    parser.getValue(e, "Registration_no"),
                                    parser.getValue(e, "Financial_Yr"),
                                    parser.getValue(e, "Financial_Year"),
                                    date[0],
                                    parser.getValue(e, "Visit_No"),
                                    parser.getValue(e, "Method"),
                                    parser.getValue(e, "Other"),
                                    pregnant,
                                    parser.getValue(e, "Mobile_ID"),
                                    parser.getValue(e, "Case_no"),
                                    parser.getValue(e, "Pregnant_test"),
                                    parser.getValue(e, "SourceID"),
                                    parser.getValue(e, "Date_regis"),
                                    parser.getValue(e, "Name_wife"),
                                    parser.getValue(e, "Wife_current_Age"),
                                    parser.getValue(e, "Sterilization"),
                                    parser.getValue(e, "Ecstatus"));
                            // Runs before InsertEcsTrackingOld for the same registration number;
                            // swapping the two calls changes which rows survive.
                            mydb.deleteEcsTracking(parser.getValue(e,
                                    "Registration_no"));
                            // InsertEcsTrackingOld always gets the server's Pregnant, not the
                            // local one, in both branches. Pregnant_test is passed twice.
                            mydb.InsertEcsTrackingOld(ec_no,
                                    parser.getValue(e, "Registration_no"),
                                    parser.getValue(e, "Case_no"),
                                    rs_status, date[0],
                                    parser.getValue(e, "Pregnant"),
                                    parser.getValue(e, "Pregnant_test"),
                                    parser.getValue(e, "Method"),
                                    parser.getValue(e, "Other"),
                                    parser.getValue(e, "Visit_No"),
                                    parser.getValue(e, "ASHA_ID"),
                                    parser.getValue(e, "ANM_ID"),
                                    parser.getValue(e, "Village_Code"),
                                    parser.getValue(e, "Pregnant_test"));

                        } else {
                            mydb.ServerECTracking(
                                    parser.getValue(e, "State_Code"),
                                    parser.getValue(e, "District_Code"),
                                    parser.getValue(e, "Rural_Urban"),
                                    parser.getValue(e, "HealthBlock_Code"),
                                    parser.getValue(e, "Taluka_Code"), "0",
                                    parser.getValue(e, "HealthFacilty_Code"),
                                    parser.getValue(e, "HealthSubFacility_Code"),
                                    parser.getValue(e, "Village_Code"),
                                    parser.getValue(e, "Registration_no"),
                                    parser.getValue(e, "Financial_Yr"),
                                    parser.getValue(e, "Financial_Year"),
                                    date[0],
                                    parser.getValue(e, "Visit_No"),
                                    parser.getValue(e, "Method"),
                                    parser.getValue(e, "Other"),
                                    parser.getValue(e, "Pregnant"),
                                    parser.getValue(e, "Mobile_ID"),
                                    parser.getValue(e, "Case_no"),
                                    parser.getValue(e, "Pregnant_test"),
                                    parser.getValue(e, "SourceID"),
                                    parser.getValue(e, "Date_regis"),
                                    parser.getValue(e, "Name_wife"),
                                    parser.getValue(e, "Wife_current_Age"),
                                    parser.getValue(e, "Sterilization"),
                                    parser.getValue(e, "Ecstatus"));
                            mydb.deleteEcsTracking(parser.getValue(e,
                                    "Registration_no"));
                            mydb.InsertEcsTrackingOld(ec_no,
                                    parser.getValue(e, "Registration_no"),
                                    parser.getValue(e, "Case_no"),
                                    rs_status, date[0],
                                    parser.getValue(e, "Pregnant"),
                                    parser.getValue(e, "Pregnant_test"),
                                    parser.getValue(e, "Method"),
                                    parser.getValue(e, "Other"),
                                    parser.getValue(e, "Visit_No"),
                                    parser.getValue(e, "ASHA_ID"),
                                    parser.getValue(e, "ANM_ID"),
                                    parser.getValue(e, "Village_Code"),
                                    parser.getValue(e, "Pregnant_test"));
                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    runOnUiThread(runn);
                }
            } catch (Exception e) {
                e.printStackTrace();
                messageECTracking = "Exception";

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // dl is not null-checked here; the constructor always assigns it.
            if (dl.isShowing()) {
                dl.dismiss();
                if (messageECTracking == null) {
                    new PregReg().execute();

                } else {
                    showAlert(getResources().getString(R.string.lb_ma_more1));
                    messageECTracking = null;
                }
            }
        }

    }

    /**
     * Row adapter. The intent extra "position" picks the filler: "0" uses setDataOnAdapterPW and
     * "1" uses setDataOnAdapterChild. Any other value leaves the row as inflated, and a missing
     * extra throws NullPointerException.
     */
    public class BeneficiarySyncAdapter extends SimpleCursorAdapter {

        private int layout;
        private LayoutInflater inflater = null;
        Context context;
        String serviceName = "";

        public BeneficiarySyncAdapter(Context context, int layout, Cursor c,
                                      String[] from, int[] to) {
            super(context, layout, c, from, to);
            this.context = context;
            this.layout = layout;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            final View view = inflater.inflate(layout, parent, false);

            // CursorAdapter passes its own cursor to newView, so getCursor() and the passed cursor
            // share this position.
            Cursor cursor1 = getCursor();
            int cursorPosition = cursor.getPosition();

            LinearLayout firsrLayout = (LinearLayout) view
                    .findViewById(R.id.layoutFirst);
            LinearLayout linearLayout = (LinearLayout) view
                    .findViewById(R.id.linearLayoutMain);

            // Visibility is only set when a row is created. bindView reuses such views and relies
            // on this.
            firsrLayout.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);

            if (getIntent().getStringExtra("position").toString()
                    .equals("0")) {
                setDataOnAdapterPW(cursor1, cursorPosition, view);
            } else if (getIntent().getStringExtra("position").toString()
                    .equals("1")) {
                setDataOnAdapterChild(cursor1, cursorPosition, view);
            }

            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // Recycled rows are refilled here; without this they would keep the previous row's
            // data.
            int cursorPosition = cursor.getPosition();

            if (getIntent().getStringExtra("position").toString()
                    .equals("0")) {
                setDataOnAdapterPW(cursor, cursorPosition, view);
            } else if (getIntent().getStringExtra("position").toString()
                    .equals("1")) {
                setDataOnAdapterChild(cursor, cursorPosition, view);
            }

        }

    }


}
