/*
 * Runs as a WorkManager job that uploads pending records to a SOAP web service and updates the
 * local database from each reply. When the device is online, it reads the service user, password
 * and endpoint from the first row of getVillageDetails1. It then makes up to two passes over the
 * rows returned by getPdataList. Each record is posted as a SOAP call, and the raw reply is stored
 * with insertServerResonse. The reply's Success or Message node then decides whether the row is
 * deleted, given new RCH ids, or marked with an error and retry count. Update_BirthDoes records
 * take a separate branch that builds named parameters from JSON.
 */
package org.norvotro.anmol.eanmapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UploadDataWorker extends Worker {
    /**
     * Static, so the last connectivity result is shared by every instance of this worker.
     */
    static boolean radio_on;
    /**
     * Filled from the first getVillageDetails1 row in doWork; they stay null if that query returns
     * no rows.
     */
    String URL1, webserviceId, webservicePwd;
    Context context;
    /**
     * Reset to null before each record so that one record's Success or Message text cannot carry
     * over to the next.
     */
    String resultString, successNode;
    /**
     * Counts passes that found no pending rows and is reset to 0 when a record is found; it is
     * only logged.
     */
    int idle = 0;
    private DBAdapter mydb;
    /**
     * Starts as "No Response" but is set to null before each record is processed.
     */
    private String errorMsg = "No Response";
    private final static String TAG = UploadDataWorker.class.getSimpleName();

    public UploadDataWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        // The shared DBAdapter instance supplies every query and update used in doWork.
        this.mydb = DBAdapter.getInstance(this.context);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Log.d(TAG, "doWork: Inside Worker");
            // When offline, nothing is read or sent and the job still reports success.
            radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
            if (radio_on) {
                Cursor states = mydb.getVillageDetails1();
                if (states.moveToFirst()) {
                    webserviceId = states.getString(states.getColumnIndex("user_name"));
                    webservicePwd = states.getString(states.getColumnIndex("pwd"));
                    URL1 = states.getString(states.getColumnIndex("url"));
                }
                states.close();
                // Runs two passes, so rows left pending or added during the first pass get a
                // second chance in the same job.
                for (int i = 0; i < 2; i++) {
                    Cursor cursor = mydb.getPdataList();
                    cursor.getCount();
                    // An empty pending list only bumps idle and moves to the next pass.
                    if (null == cursor || !cursor.moveToFirst()) {
                        Log.d("UploadDataWorker", "No pending sms " + String.valueOf(idle));
                        idle++;
                        cursor.close();
                        continue;
                    }
                    // The outer cursor only bounds how many steps run, one per row in its
                    // snapshot. Each step re-queries getPdataList and works on the first row of
                    // that fresh result. A row that is deleted makes the next row come first,
                    // while a row that stays is sent again on the next step.
                    do {
                        @SuppressLint("Recycle")
                        Cursor c = mydb.getPdataList();
                        // The list can empty out before the snapshot's rows are used up, because
                        // rows are deleted during the pass; in that case the pass ends early.
                        if (null != c && c.moveToFirst()) {

                            idle = 0;
                        } else {
                            if (c != null)
                                c.close();
                            break;
                        }

                        successNode = null;
                        errorMsg = null;
                        String id = c.getString(c.getColumnIndex("id"));
                        String msg = c.getString(c.getColumnIndex("msg"));
                        String msg1 = c.getString(c.getColumnIndex("msg1"));
                        String methodName = c.getString(c.getColumnIndex("url"));
                        String rchId = c.getString(c.getColumnIndex("rch_id"));
                        // As in the other senders, a missing RCH id is sent as empty text.
                        if (rchId == null || rchId.equalsIgnoreCase("null")) rchId = "";
                        String mobileNumber = c.getString(c.getColumnIndex("mobile_id"));
                        int caseId = c.getInt(c.getColumnIndex("case_no"));
                        Log.d("URL", methodName);

                        Log.d("Msg", msg + rchId + msg1);

                        // Every method except Update_BirthDoes sends one xmlData string made of
                        // msg, rchId and msg1 joined in that order. For example, "<r><id>", "77"
                        // and "</id></r>" become "<r><id>77</id></r>".
                        if (!methodName.equalsIgnoreCase("Update_BirthDoes")) {

                            SoapObject soapObject = null;
                            HttpTransportSE transport;
                            Map<String, Object> responseMap = new HashMap<>();
                            try {
                                String soapAction = "https://tempuri.org/" + methodName;
                                // The SOAP method name is the row's url column, and the action is
                                // the namespace followed by that name.
                                soapObject = new SoapObject("https://tempuri.org/", methodName);
                                soapObject.addProperty("id", webserviceId);
                                soapObject.addProperty("pwd", webservicePwd);
                                soapObject.addProperty("xmlData", msg + rchId + msg1);
                                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                                // dotNet mode makes ksoap2 qualify the parameters in the form an
                                // ASP.NET service expects.
                                envelope.dotNet = true;
                                envelope.setOutputSoapObject(soapObject);
                                // Uses no service-connection override, the stored endpoint and the
                                // shared timeout.
                                transport = new HttpTransportSE(null,URL1, URLConstants.TIMEOUT);
                                // responseDump is only filled when debug is on, and the code below
                                // reads the raw reply from it instead of from the envelope.
                                transport.debug = true;
                                transport.call(soapAction, envelope);
                                Log.d("Response", transport.responseDump);
                                resultString = transport.responseDump;
                                try {
                                    // Logs the request and reply; a failure here is printed and
                                    // does not stop the upload.
                                    mydb.insertServerResonse(methodName, "https://tempuri.org/", webserviceId, webservicePwd, msg + rchId + msg1, resultString);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // This reply ends the current pass, leaving the rest of the rows
                                // for the next pass or the next run.
                                if ((resultString != null && resultString.contains("Please check your URL or Security Code"))) {
                                    // stop uploading the pending records of this pass
                                    c.close();
                                    break;
                                }

                                if (resultString != null && resultString.length() > 0) {
                                    XMLParser xmlParser = new XMLParser();
                                    Document doc = null;
                                    NodeList resultNodes;
                                    try {
                                        doc = xmlParser.getDomElement(resultString);
                                        // Only NewDataSet elements are examined; a reply without
                                        // them leaves the row pending without changes.
                                        resultNodes = doc.getElementsByTagName("NewDataSet");
                                        int n = resultNodes.getLength();
                                        if (n > 0) {
                                            try {
                                                for (int j = 0; j < resultNodes.getLength(); j++) {
                                                    if (resultNodes.item(j) != null) {
                                                        Element element = (Element) resultNodes.item(j);
                                                        // Only the first Success and the first Message under
                                                        // each data set are used.
                                                        NodeList subsidNodes = element.getElementsByTagName("Success");

                                                        if (subsidNodes.getLength() > 0) {
                                                            successNode = subsidNodes
                                                                    .item(0).getTextContent();
                                                        }
                                                        subsidNodes = element
                                                                .getElementsByTagName("Message");

                                                        if (subsidNodes.getLength() > 0) {
                                                            errorMsg = subsidNodes
                                                                    .item(0).getTextContent();

                                                        }


                                                        if (successNode != null) {
                                                            if (methodName.equalsIgnoreCase("SetXmlEligibleCouple") || methodName.equalsIgnoreCase("SetXmlPWDirectData_Entry_New")) {
                                                                // The success text is split on whitespace, and its
                                                                // second token is the new RCH id. For example,
                                                                // "Saved 1234567" gives "1234567", which is longer
                                                                // than 4 characters and so is accepted. With a
                                                                // single token the index throws, the error is caught
                                                                // below and the row stays pending.
                                                                String[] successResponse1 = successNode.split("\\s+");
                                                                String rchid = successResponse1[1];

                                                                if (rchid.length() > 4) {

                                                                    mydb.InsertRCH(rchid, mobileNumber);
                                                                    String motherId = mobileNumber;
                                                                    if (methodName.equalsIgnoreCase("SetXmlEligibleCouple")) {
                                                                        // For eligible couples, the mother id is the ecs row
                                                                        // whose ec_no matches the mobile_id column;
                                                                        // otherwise the mobile_id value itself is used.
                                                                        Cursor c1 = mydb.rawQuery("select id from ecs where ec_no ="
                                                                                + DatabaseUtils.sqlEscapeString(mobileNumber));

                                                                        // If no ecs row matches, motherId keeps the mobile
                                                                        // number.
                                                                        if (c1 != null
                                                                                && c1.moveToFirst()) {
                                                                            motherId = c1
                                                                                    .getString(0);
                                                                        }
                                                                        c1.close();
                                                                    }
                                                                    mydb.updateMotherRCHId(rchid, motherId);
                                                                    mydb.InsertRCH1(rchid, mobileNumber);
                                                                    mydb.InsertRCH2(rchid, mobileNumber);
                                                                    mydb.InsertRCHSync(rchid, mobileNumber);
                                                                    // The pending row is deleted only after all the RCH
                                                                    // tables have been updated.
                                                                    mydb.deleteWebNew(id);
                                                                } else {
                                                                    // An id of 4 characters or fewer is treated as not
                                                                    // assigned, so the record's sent flag is cleared and
                                                                    // the remaining data sets of this reply are skipped.
                                                                    mydb.updateSentAsZero(mobileNumber, rchId);
                                                                    // stop reading the response nodes of this record
                                                                    break;
                                                                }

                                                            } else if (methodName.equalsIgnoreCase("SetXmlChild_registration") && rchId.length() < 3) {
                                                                // Only applies when the child had no RCH id (under 3
                                                                // characters, which includes the empty text set
                                                                // above); a child that already has one falls through
                                                                // to a plain delete.
                                                                String[] successResponse2 = successNode.split("\\s+");
                                                                String rchid = successResponse2[1];
                                                                if (rchid.length() > 4) {
                                                                    mydb.InsertInfantRCH(mobileNumber, rchid);
                                                                    mydb.InsertInfantRCH1(mobileNumber, rchid);
                                                                    mydb.InsertInfantRCHSync(mobileNumber, rchid);
                                                                    mydb.deleteWebNew(id);
                                                                } else {
                                                                    mydb.updateSentAsZero(mobileNumber, rchId);
                                                                    break;
                                                                }

                                                            } else if (methodName.equalsIgnoreCase("SetXmlMother_infant_new")) {
                                                                // Reads the second token as the mother RCH id and
                                                                // the third as "label:value", keeping the part after
                                                                // the colon as the infant id. For example, "OK 111
                                                                // X:22222" gives 111 and 22222. A missing token or
                                                                // colon throws and is caught below.
                                                                String[] successResponse3 = successNode.split("\\s+");
                                                                String rchid = successResponse3[1];
                                                                String strInfantID = successResponse3[2];
                                                                String[] unique_id = strInfantID.split(":");
                                                                String unique_Id = unique_id[1];
                                                                Log.d("Infant id", unique_Id);
                                                                Log.d("Infant Mobile", mobileNumber);
                                                                if (unique_Id.length() > 4) {
                                                                    mydb.InsertInfantRCH(mobileNumber, unique_Id);
                                                                    mydb.InsertInfantRCH1(rchid, unique_Id);
                                                                    mydb.InsertInfantRCHSync(rchid, unique_Id);
                                                                    mydb.deleteWebNew(id);
                                                                } else {
                                                                    mydb.updateSentAsZero(mobileNumber, rchId);
                                                                    break;
                                                                }
                                                            } else {
                                                                // Any other success reply just removes the pending
                                                                // row.
                                                                mydb.deleteWebNew(id);

                                                            }
                                                        } else {
                                                            // Altogether this test passes only when errorMsg is
                                                            // non-null and not empty.
                                                            if (errorMsg != null
                                                                    && (!errorMsg.equals("") || errorMsg
                                                                    .length() > 0)
                                                                    && (errorMsg == null || errorMsg
                                                                    .length() > 0)) {
                                                                // Unlike the raw-text check above, this only stops
                                                                // reading this reply's data sets; the row stays and
                                                                // the pass continues.
                                                                if (errorMsg.equalsIgnoreCase("Please check your URL or Security Code")) {

                                                                    break;
                                                                }

                                                                // These listed codes remove the row without
                                                                // recording an error.
                                                                if (errorMsg.equals("25") || errorMsg.equals("35") || errorMsg.equals("45") || errorMsg.equals("55") || errorMsg.equals("65") || errorMsg.equals("75") || errorMsg.equals("85") || errorMsg.equals("95") || errorMsg.equals("105") || errorMsg.equals("115") || errorMsg.equals("125")) {
                                                                    mydb.deleteWebNew(id);
                                                                } else if (errorMsg.equalsIgnoreCase("15") && rchId.length() == 12) {

                                                                    mydb.UpdateSyncInCaseDuplicate(id);
                                                                } else if (errorMsg.equalsIgnoreCase("90") && rchId.length() == 12) {

                                                                    mydb.UpdateSyncInCaseDuplicate(id);
                                                                } else if (errorMsg.equalsIgnoreCase("501")) {
                                                                    if (methodName.equalsIgnoreCase("SetXmlEligibleCouple_tracking") || methodName.equalsIgnoreCase("SetXmlMother_medical_new") || methodName.equalsIgnoreCase("SetXmlMother_registration_new")
                                                                            || methodName.equalsIgnoreCase("SetXmlMother_ANC_new") || methodName.equalsIgnoreCase("SetXmlMother_pnc") || methodName.equalsIgnoreCase("SetXmlMother_delivery") || methodName.equalsIgnoreCase("SetXmlMother_infant_new")) {
                                                                        try {
                                                                            mydb.updateDeleteStatus_ECS("1", mobileNumber);

                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                        try {
                                                                            mydb.updateDeleteStatus_PW("1", mobileNumber);

                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    } else if (methodName.equalsIgnoreCase("SetXmlChild_registration") || methodName.equalsIgnoreCase("SetXmlChildren_tracking_new")) {
                                                                        try {
                                                                            mydb.updateDeleteStatus_CR("1", mobileNumber);

                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                    mydb.setIncrementalErrorNew(mobileNumber, id, errorMsg, caseId);
                                                                    mydb.updateSyncDate(id, rchId, DateFormat.format("dd-MM-yyyy hh:mm:ss", new java.util.Date()).toString());
                                                                    // Read-increment-write of the retry counter for this
                                                                    // mobile number and RCH id; a stored 2 becomes 3.
                                                                    int counter = mydb.getRetryCount(mobileNumber, rchId);
                                                                    counter = counter + 1;
                                                                    mydb.updateRetryCount(mobileNumber, rchId, counter);
                                                                } else if (errorMsg.equalsIgnoreCase("Registration_no should be 0") && methodName.equalsIgnoreCase("SetXmlEligibleCouple")) {
                                                                    mydb.deleteWebNew(id);
                                                                } else if (errorMsg.equalsIgnoreCase("116")) {
                                                                    mydb.setIncrementalErrorNew(mobileNumber, id, errorMsg, caseId);
                                                                } else {


                                                                    // Any other message is recorded with the current
                                                                    // sync time and one more retry, the same as code 501
                                                                    // but without the delete-status updates.
                                                                    mydb.setIncrementalErrorNew(mobileNumber, id, errorMsg, caseId);
                                                                    mydb.updateSyncDate(id, rchId, DateFormat.format("dd-MM-yyyy hh:mm:ss", new java.util.Date()).toString());
                                                                    int counter = mydb.getRetryCount(mobileNumber, rchId);
                                                                    counter = counter + 1;
                                                                    mydb.updateRetryCount(mobileNumber, rchId, counter);
                                                                }

                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }


                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception a) {
                                a.printStackTrace();
                            }

                        } else {
                            // Update BirthDoes
                            try {
                                // Both msg and msg1 must be JSON objects holding the listed keys.
                                // A missing key throws a JSONException, which is caught below, so
                                // nothing is sent and the row stays.
                                JSONObject json = new JSONObject(msg);
                                String State_Code = json.getString("state_code");
                                String Mother_Regd_No = json.getString("Mother_Regd_no");

                                JSONObject msg1json = new JSONObject(msg1);
                                String BCG_Date = msg1json.getString("BCG_Date");
                                String OPV_Date = msg1json.getString("OPV_Date");
                                String HEP_B_Date = msg1json.getString("HEP_B_Date");
                                HttpTransportSE transport;
                                Map<String, Object> responseMap = new HashMap<>();
                                try {
                                    String soapAction = "https://tempuri.org/" + methodName;
                                    SoapObject soapObject = new SoapObject("https://tempuri.org/", methodName);
                                    soapObject.addProperty("id", webserviceId);
                                    soapObject.addProperty("pwd", webservicePwd);
                                    soapObject.addProperty("state_code", State_Code);
                                    soapObject.addProperty("Mother_Regd_no", Mother_Regd_No);
                                    // The row's RCH id is sent as the child registration number.
                                    soapObject.addProperty("Child_Regd_no", rchId);
                                    soapObject.addProperty("OPV_Date", OPV_Date);
                                    soapObject.addProperty("BCG_Date", BCG_Date);
                                    soapObject.addProperty("HEP_B_Date", HEP_B_Date);
                                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                                    envelope.dotNet = true;
                                    envelope.setOutputSoapObject(soapObject);
                                    transport = new HttpTransportSE(null,URL1, URLConstants.TIMEOUT);
                                    transport.debug = true;
                                    transport.call(soapAction, envelope);
                                    Log.d("Update_Response", transport.responseDump);
                                    resultString = transport.responseDump;
                                    try {
                                        mydb.insertServerResonse(methodName, "https://tempuri.org/", webserviceId, webservicePwd, msg + rchId + msg1, resultString);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if ((resultString != null && resultString.contains("Please check your URL or Security Code"))) {
                                        // stop uploading the pending records of this pass
                                        c.close();
                                        break;
                                    }

                                    // Any non-empty reply deletes the row; its content is not
                                    // parsed.
                                    if (resultString != null && resultString.length() > 0) {
                                        mydb.deleteWebNew(id);
                                    }
                                } catch (Exception a) {
                                    a.printStackTrace();
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }


                        // record the time of the last sync
                        SharedPreferences syncTime = context.getSharedPreferences(
                                "lastsync", Context.MODE_PRIVATE);
                        // Stamped after every record that reaches this point, whether or not it
                        // succeeded. commit writes synchronously on this background thread. Paths
                        // that break out of the loop skip it.
                        syncTime.edit()
                                .putString("lastsync",
                                        DateFormat.format(
                                                "dd-MM-yyyy hh:mm:ss",
                                                new java.util.Date())
                                                .toString()).commit();
                        if (c != null) {
                            c.close();
                        }
                    }
                    while (cursor.moveToNext());
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            Log.d(TAG, "doWork: Outside Worker");
        } catch (Exception a) {
            a.printStackTrace();
        }
        return Result.success();
    }
}
