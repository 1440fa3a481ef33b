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

public class PullService {
    public static final String TAG;

    private String webserviceId, webservicePwd, state_code, district_code, healthblock_code,
            taluka_code, HealthFacility_Type, anm_id, healthfacility_code, healthsubfacility_code,
            village_code, URL, pull_date_time;
    private TextView textView_time, textView_service_count;
    private String cdate, villageName = "";
    private String messageDelivery;
    private int case_no1;
    private DBAdapter mydb;
    private ArrayList<String> allVillageCodeListWithZero = new ArrayList<String>();
    private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<String>();
    private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<Integer>();
    private Activity activity;

    private String ec_id;
    private String _id;


    /**
     * Pulls delivery records village by village and writes them to the local database. On success
     * it hands over to the Infant pull.
     */
    class Delivery extends AsyncTask<Void, Void, Void> {
        /**
         * The dialog is shown as soon as the task object is built, so the task has to be created
         * on the UI thread. onPreExecute then swaps in the custom layout and shows it again.
         */
        ProgressDialog progressDialog = ProgressDialog.show(activity, "", "");
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.pull_service_progress_dialog);
            TextView progressTextView1 = (TextView) progressDialog
                    .findViewById(R.id.pro_textView1);
            TextView progressTextView2 = (TextView) progressDialog
                    .findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog
                    .findViewById(R.id.progressBar1);
            // These are the outer class fields, so each task repoints them to the views of the
            // dialog it currently shows.
            textView_time = (TextView) progressDialog
                    .findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog
                    .findViewById(R.id.textView_service_count);
            progressBar.setProgress(0);
            // Delivery is step 5 of the 15 pulls in the chain.
            String count = "5 / 15";
            textView_service_count.setText(count);
            String title = (String) activity.getResources().getString(
                    R.string.lb_ma_ldd);
            progressTextView1.setText(title);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                String SOAP_ACTION = "http://tempuri.org/GetServerRegistrationdetails";
                String METHOD_NAME = "GetServerRegistrationdetails_WithDate";
                String NAMESPACE = "http://tempuri.org/";

                // The three code lists are read by the same index i and must hold the same
                // villages in the same order. If the facility or sub-centre list is shorter,
                // get(i) throws, the outer catch sets messageDelivery, and no later village is
                // pulled.
                for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {

                    Log.i(TAG, "Check : village_code "
                            + allVillageCodeListWithZero.get(i));

                    villageName = mydb
                            .getVillageNameByVillageCode(allVillageCodeListWithZero
                                    .get(i));
                    if (villageName.equals("0") || villageName.equals(""))
                        villageName = "MCTS";

                    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);
                    request.addProperty("ANM_ID", anm_id);
                    request.addProperty("State_Code", state_code);
                    request.addProperty("District_Code", district_code);
                    request.addProperty("Rural_Urban", "R");
                    request.addProperty("HealthBlock_Code", healthblock_code);
                    request.addProperty("Taluka_Code", taluka_code);
                    request.addProperty("HealthFacility_Code",
                            allVillageHealthFacilityCode.get(i));
                    request.addProperty("HealthSubFacility_Code",
                            allSubCenterCodeListWithZero.get(i));
                    request.addProperty("Village_Code",
                            allVillageCodeListWithZero.get(i));
                    request.addProperty("Mode", "6");
                    request.addProperty("FinancialYear", "0");
                    request.addProperty("SourceID", "1");
                    request.addProperty("last_pull_date_time", pull_date_time);

                    // keep the web service password out of the log
                    String requestText = request.toString();
                    // String.replace with an empty target would put "****" between every character
                    // of the request, so masking runs only when a password is set.
                    if (!TextUtils.isEmpty(webservicePwd)) {
                        requestText = requestText.replace(webservicePwd, "****");
                    }
                    Log.e(TAG,
                            "Request: Delivery Reg \n"
                                    + Utilities.getAPIParams(URL + "/" + requestText));


                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER12);
                    // dotNet makes ksoap2 encode the parameters the way an ASP.NET web service
                    // expects them.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTransport = new HttpTransportSE(
                            null, URL, URLConstants.TIMEOUT);


                    // responseDump is filled only while debug is true; without it the response
                    // string stays null and parsing the reply fails, which ends the whole village
                    // loop through the outer catch.
                    androidHttpTransport.debug = true;

                    androidHttpTransport.call(SOAP_ACTION, envelope);

                    String response = androidHttpTransport.responseDump;

                    XMLParser parser = new XMLParser();

                    Document doc = parser.getDomElement(response);

                    // Each returned row arrives as a "Table" element. With none, nothing is
                    // stored, but the transaction below is still begun and ended.
                    NodeList nl = doc.getElementsByTagName("Table");

                    Log.i(TAG, "Check : Delivery Reg" + " no. of node "
                            + nl.getLength());

                    try {
                        // There is one transaction per village. successFullTransaction is reached
                        // only when the record loop finishes. Errors inside a single record are
                        // caught below, so only a failure outside them skips it. endTransaction
                        // runs in the finally block either way, and the next village still goes
                        // ahead.
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                        for (int j = 0; j < nl.getLength(); j++) {
                            Element e = (Element) nl.item(j);

                            // Server rows are matched to a local beneficiary by Registration_no
                            // and Case_no, and rows with no local match are skipped. The cursor is
                            // closed on both branches before the loop moves on.
                            Cursor cc = mydb.getBeneficiaryIdANC(parser.getValue(e,
                                    "Registration_no"), parser.getValue(e, "Case_no"));
                            if (cc.moveToFirst()) {
                                case_no1 = cc.getInt(cc
                                        .getColumnIndex("case_no"));
                                _id = cc.getString(cc
                                        .getColumnIndex("_id"));
                                ec_id = cc.getString(cc
                                        .getColumnIndex("ec_no"));
                                cc.close();
                            } else {
                                cc.close();
                                continue;
                            }

                            // a record whose dates or birth count cannot be read is skipped
                            String[] deliveryDate;
                            String[] dischargeDate;
                            String[] jsyPaidDate;
                            Integer noOfTwins;
                            // Each date keeps only the part before the first "T", so
                            // "yyyy-MM-ddTHH:mm:ss" leaves "yyyy-MM-dd" in element 0. A value
                            // without "T" is kept whole. A LiveBirth that is empty or not a number
                            // makes parseInt throw and skips the record.
                            try {
                                deliveryDate = parser.getValue(e,
                                        "Delivery_date").split("T");
                                dischargeDate = parser.getValue(e,
                                        "Discharge_Date").split("T");
                                jsyPaidDate = parser.getValue(e,
                                        "JSY_Paid_Date").split("T");

                                parser.getValue(e, "ReRegDone").equalsIgnoreCase("0");

                                noOfTwins = Integer.parseInt(parser
                                        .getValue(e, "LiveBirth"));
                            } catch (Exception e1) {
                                continue;
                            }

                            // the first live birth carries the delivery record, further ones are stored as twins
                            for (int c = 0; c < noOfTwins; c++) {

                                try {
                                    if (c == 0) {
                                        // ServerDelivery receives the raw Discharge_Date and
                                        // JSY_Paid_Date strings, while insertDeliveryOld below
                                        // receives only their date parts.
                                        mydb.ServerDelivery(
                                                parser.getValue(e, "SNo"),
                                                parser.getValue(e,
                                                        "State_Code"),
                                                parser.getValue(e,
                                                        "District_Code"),
                                                parser.getValue(e,
                                                        "Rural_Urban"),
                                                parser.getValue(e,
                                                        "HealthBlock_Code"),
                                                parser.getValue(e,
                                                        "Taluka_Code"),
                                                parser.getValue(e,
                                                        "HealthFacility_Type"),
                                                parser.getValue(e,
                                                        "HealthFacilty_Code"),
                                                parser.getValue(e,
                                                        "HealthSubFacility_Code"),
                                                parser.getValue(e,
                                                        "Village_Code"),
                                                parser.getValue(e, "ECMPID"),
                                                deliveryDate[0],
                                                parser.getValue(e,
                                                        "Delivery_Place"),
                                                parser.getValue(e,
                                                        "Delivery_Location"),
                                                parser.getValue(e,
                                                        "Delivery_Conducted_By"),
                                                parser.getValue(e,
                                                        "Delivery_Conducted_Other"),
                                                parser.getValue(e,
                                                        "Delivery_Type"),
                                                parser.getValue(e,
                                                        "Delivery_Comp1"),
                                                parser.getValue(e,
                                                        "Delivery_Comp2"),
                                                parser.getValue(e,
                                                        "Delivery_Comp3"),
                                                parser.getValue(e,
                                                        "Delivery_Comp4"),
                                                parser.getValue(e, "Death_Cause"),
                                                parser.getValue(e, "Death_Other"),
                                                parser.getValue(e,
                                                        "Delivery_Outcomes"),
                                                parser.getValue(e,
                                                        "Discharge_Date"),
                                                parser.getValue(e,
                                                        "JSY_Benificiary"),
                                                parser.getValue(e,
                                                        "JSY_Paid_Date"),
                                                parser.getValue(e,
                                                        "JSY_Cheque_no"),
                                                parser.getValue(e, "ANM_ID"),
                                                parser.getValue(e, "ASHA_ID"),
                                                parser.getValue(e,
                                                        "Delivery_Time"),
                                                parser.getValue(e,
                                                        "Discharge_Time"),
                                                parser.getValue(e, "LiveBirth"),
                                                parser.getValue(e, "StillBirth"),
                                                parser.getValue(e,
                                                        "Delivery_Complication"),
                                                parser.getValue(e,
                                                        "Mobile_ID"),
                                                parser.getValue(e, "Case_no"),
                                                parser.getValue(e,
                                                        "IsSkipForDelivery"));

                                        // An isFromMP that is empty or cannot be parsed leaves the
                                        // default of 1.
                                        int isFromMP = 1;
                                        try {
                                            isFromMP = TextUtils.isEmpty(parser
                                                    .getValue(e, "isFromMP")) ? 1
                                                    : Integer.parseInt(parser
                                                    .getValue(e, "isFromMP"));
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                        mydb.insertDeliveryOld(
                                                parser.getValue(e, "ASHA_ID"),
                                                _id,
                                                parser.getValue(e, "ECMPID"),
                                                parser.getValue(e, "Village_Code"),
                                                parser.getValue(e, "ANM_ID"),
                                                deliveryDate[0],
                                                parser.getValue(e, "Delivery_Time"),
                                                parser.getValue(e, "Delivery_Place"),
                                                parser.getValue(e,
                                                        "Delivery_Location"),
                                                parser.getValue(e,
                                                        "Delivery_Conducted_By"),
                                                parser.getValue(e,
                                                        "Delivery_Conducted_Other"),
                                                parser.getValue(e, "Delivery_Type"),
                                                parser.getValue(e, "Delivery_Complication"),
                                                "",
                                                "0",
                                                parser.getValue(e, "Death_Cause"),
                                                parser.getValue(e, "Delivery_Outcomes"),
                                                parser.getValue(e, "LiveBirth"), parser
                                                .getValue(e, "StillBirth"),

                                                dischargeDate[0], parser.getValue(e,
                                                        "Discharge_Time"), parser.getValue(
                                                e, "JSY_Benificiary"), jsyPaidDate[0],
                                                parser.getValue(e, "JSY_Cheque_no"),
                                                parser.getValue(e, "DeliveryLocationID"),
                                                parser.getValue(e, "HealthSubFacility_Code"),
                                                isFromMP);
                                    } else {
                                        // The parent details list needs at least six entries,
                                        // since indexes 0 to 5 are read. Fewer throws into the
                                        // catch below, which stops this record's remaining births.
                                        ArrayList<String> parentDetails = mydb
                                                .getParentDetails(parser
                                                        .getValue(e,
                                                                "ECMPID"));

                                        // Twin rows take their location codes, ANM id and village
                                        // code from this service's own fields rather than from the
                                        // server row, and use cdate as their date.
                                        mydb.insertTwins(parser.getValue(e,
                                                        "ASHA_ID"), _id,
                                                parser.getValue(e, "Case_no"),
                                                parentDetails.get(0),
                                                parentDetails.get(1),
                                                parentDetails.get(2),
                                                parentDetails.get(3),
                                                parentDetails.get(4),
                                                parser.getValue(e,
                                                        "Delivery_Place"),
                                                parser.getValue(e,
                                                        "Delivery_Type"),
                                                cdate,
                                                parser.getValue(e, "LiveBirth"), 0,
                                                parser.getValue(e, "ECMPID"),
                                                "0", "0",
                                                parentDetails.get(5),
                                                state_code, district_code,
                                                healthblock_code, taluka_code,
                                                healthfacility_code,
                                                healthsubfacility_code,
                                                HealthFacility_Type, anm_id, village_code);
                                    }

                                } catch (Exception e1) {
                                    // A failed birth abandons the remaining births of this record
                                    // only; the record loop carries on. If the first birth fails,
                                    // no twins are stored for that record.
                                    break;
                                }
                            }
                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    } finally {
                        // endTransaction sits in finally so that every beginTransaction is
                        // matched, even after an exception.
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                messageDelivery = "Exception";
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The chain goes on only while this dialog is still showing. A null messageDelivery
            // starts the Infant pull. Otherwise the timer stops, an alert is shown, and
            // messageDelivery is reset so that a later run starts clear.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                if (messageDelivery == null) {
                    new Infant().execute();
                } else {
                    stopTimerTask();
                    showAlert(activity.getResources().getString(R.string.lb_ma_more1));
                    messageDelivery = null;
                }
            }
        }
    }


    /**
     * ANC is step 4 of the chain and uses the same progress layout as the other steps.
     */
    class ANC extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog = ProgressDialog.show(activity, "", "");
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.pull_service_progress_dialog);
            TextView progressTextView1 = (TextView) progressDialog
                    .findViewById(R.id.pro_textView1);
            TextView progressTextView2 = (TextView) progressDialog
                    .findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog
                    .findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog
                    .findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog
                    .findViewById(R.id.textView_service_count);
            progressBar.setProgress(0);
            String count = "4 / 15";
            textView_service_count.setText(count);
            String title = (String) activity.getResources().getString(
                    R.string.lb_ma_lancd);
            progressTextView1.setText(title);
            progressDialog.show();
        }

}

}
