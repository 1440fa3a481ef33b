package org.norvotro.anmol.eanmapp;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.TextView;
import android.widget.ToggleButton;
import java.util.Date;
import java.util.HashMap;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressWarnings("all")
public class BeneficiarySync extends ParentActivity {

    private final static String TAG = BeneficiarySync.class.getSimpleName();
    String errorMsg = "No Response";
    String mobile_id, resultString, webservicePwd, webserviceId, anm_id;
    private String URL1;
    private DBAdapter mydb;

    @SuppressLint("StaticFieldLeak")
    private void retrySyncData(final String _mobile_id, final String serviceName) {
        try {
            new AsyncTask<Void, Void, Void>() {
                // The dialog is created when the task object is built, on the calling thread;
                // onPreExecute then swaps in the custom layout.
                ProgressDialog d1 = ProgressDialog.show(BeneficiarySync.this, "", "");
                protected void onPreExecute() {
                    d1.setContentView(R.layout.progress_dialog);
                    TextView tv = d1.findViewById(R.id.pro_textView1);
                    tv.setText(getResources().getString(R.string.lb_wst_lr));
                    d1.show();
                }

                @Override
                protected Void doInBackground(Void... aVoid) {
                    Cursor curs = mydb.getFailedRecordForRetry(_mobile_id, serviceName);

                    int id;
                    String message, msg1, url, rch_id, record_mobile_id, state_code;
                    int rtype = 0;

                    // only the first failed record is retried
                    if (curs.moveToFirst()) {
                        id = curs.getInt(curs.getColumnIndex("id"));
                        message = curs.getString(curs.getColumnIndex("msg"));
                        msg1 = curs.getString(curs.getColumnIndex("msg1"));
                        url = curs.getString(curs.getColumnIndex("url"));
                        rch_id = curs.getString(curs.getColumnIndex("rch_id"));
                        record_mobile_id = curs.getString(curs.getColumnIndex("mobile_id"));
                        state_code = curs.getString(curs.getColumnIndex("state_code"));
                        rtype = curs.getInt(curs.getColumnIndex("rtype"));

                        // rch_id is sent between message and msg1, so a null value or the literal
                        // text "null" becomes empty to keep "null" out of the payload.
                        if (rch_id == null || rch_id.equalsIgnoreCase("null")) {
                            rch_id = "";
                        }

                        // The "_new" delivery payload gets a Mode of 0 inserted after
                        // motherDelivery. The four patterns cover different spacing between the
                        // tags, and each later one runs only while no Mode is present, so only one
                        // Mode is added.
                        if (url.equalsIgnoreCase("SetXmlMother_delivery_new")) {
                            message = message.replace("<MDXml><motherDelivery><ANM_ID>", "<MDXml><motherDelivery><Mode>0</Mode><ANM_ID>");
                            if (!message.contains("<Mode>"))
                                message = message.replace("<MDXml> <motherDelivery> <ANM_ID>", "<MDXml><motherDelivery><Mode>0</Mode><ANM_ID>");
                            if (!message.contains("<Mode>"))
                                message = message.replace("<MDXml><motherDelivery> <ANM_ID>", "<MDXml><motherDelivery><Mode>0</Mode><ANM_ID>");
                            if (!message.contains("<Mode>"))
                                message = message.replace("<MDXml> <motherDelivery><ANM_ID>", "<MDXml><motherDelivery><Mode>0</Mode><ANM_ID>");

                            // This runs before the zero-time removals, so a time such as "10:30
                            // PM" becomes "10:30:PM". A time ending in "00:00" with either
                            // separator then loses that ending and its AM or PM.
                            message = message.replace(" PM</Delivery_Time>", ":PM</Delivery_Time>");
                            message = message.replace(" AM</Delivery_Time>", ":AM</Delivery_Time>");
                            message = message.replace("00:00 PM</Delivery_Time>", "</Delivery_Time>");
                            message = message.replace("00:00:PM</Delivery_Time>", "</Delivery_Time>");
                            message = message.replace("00:00 AM</Delivery_Time>", "</Delivery_Time>");
                            message = message.replace("00:00:AM</Delivery_Time>", "</Delivery_Time>");
                            // An empty or zero ANM_ID is filled with this activity's anm_id.
                            message = message.replace("<ANM_ID></ANM_ID>", "<ANM_ID>" + anm_id + "</ANM_ID>");
                            message = message.replace("<ANM_ID>0</ANM_ID>", "<ANM_ID>" + anm_id + "</ANM_ID>");
                            // The rewritten payload is posted under the older service name, and
                            // every later comparison uses that name.
                            url = "SetXmlMother_delivery";
                        }
                        Log.d("URL", url);
                        Log.d("Msg", message + rch_id + msg1);
                        HashMap<String, String> map = new HashMap<String, String>();
                        try {
                            // The SOAPAction is the tempuri namespace followed by the method name,
                            // and dotNet is set for the .NET service.
                            SoapObject request = new SoapObject("http://tempuri.org/", url);
                            request.addProperty("id", webserviceId);
                            request.addProperty("pwd", webservicePwd);
                            request.addProperty("xmlData", message + rch_id + msg1);
                            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                            String request_string = Utilities.getAPIParams(URL1 + "/" + request.toString());
                            Log.e(TAG, "Request: beneficiary sync \n" + request_string);
                            envelope.dotNet = true;
                            envelope.setOutputSoapObject(request);
                            HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL1, URLConstants.TIMEOUT);
                            androidHttpTransport.debug = true;
                            androidHttpTransport.call("http://tempuri.org/" + url, envelope);
                            // With debug on, responseDump holds the raw response text, which is
                            // parsed here in place of the envelope body.
                            resultString = androidHttpTransport.responseDump;
                            XMLParser parser = new XMLParser();
                            Document doc = parser.getDomElement(resultString);
                            NodeList nl = null;
                            nl = doc.getElementsByTagName("NewDataSet");
                            //for error
                            if (nl.getLength() <= 0) {
                                NodeList nl_error = doc.getElementsByTagName("DocumentElement");
                                if (nl_error.getLength() > 0) {
                                    Element e = (Element) nl_error.item(0);
                                    errorMsg = parser.getValue(e, "Message");
                                }
                                mydb.setError(id, errorMsg);
                                // throws when no message is set, skipping the updates below
                                if (errorMsg == null)
                                    errorMsg.equalsIgnoreCase("");
                                if (errorMsg != null && errorMsg.toString().length() > 0)
                                    mydb.setIncrementalError(record_mobile_id, id, errorMsg);
                                mydb.setErrorSync(id, errorMsg);
                            }
                            // Once a row has been recorded as a plain error, stop ends the loop.
                            boolean stop = false;
                            for (int i = 0; i < nl.getLength(); i++) {
                                HashMap<String, String> map1 = new HashMap<String, String>();
                                Element e = (Element) nl.item(i);
                                map1.put("Success", parser.getValue(e, "Success"));
                                errorMsg = parser.getValue(e, "Message");
                                Log.d("Test Mobile ID", mobile_id);
                                Log.d("Test Success", parser.getValue(e, "Message"));
                                if (mobile_id != null || !mobile_id.equals("") || mobile_id.trim().length() > 0) {
                                    if (!parser.getValue(e, "Message").equalsIgnoreCase("Please check your URL or Security Code")) {
                                        mydb.deleteWeb(id);
                                        // Messages equal to one of these codes take the else
                                        // branch instead. Any other message is stored as the
                                        // record's error, and the sync date and retry count are
                                        // updated.
                                        if (!errorMsg.equals("25") && !errorMsg.equals("35") && !errorMsg.equals("45") && !errorMsg.equals("55") && !errorMsg.equals("65") && !errorMsg.equals("75") && !errorMsg.equals("85") && !errorMsg.equals("95") && !errorMsg.equals("105") && !errorMsg.equals("115") && !errorMsg.equals("125")) {
                                            mydb.setError(id, parser.getValue(e, "Message"));
                                            if (parser.getValue(e, "Message") != null && parser.getValue(e, "Message").toString().length() > 0) {
                                                mydb.setIncrementalError(record_mobile_id, id, parser.getValue(e, "Message"));
                                                mydb.updateSyncDate(record_mobile_id, DateFormat.format("dd-MM-yyyy hh:mm:ss", new Date()).toString());
                                                // The retry count is kept per record_mobile_id, not
                                                // per queued row id.
                                                int temp = mydb.getRetryCount(record_mobile_id) + 1;
                                                mydb.updateRetryCount(record_mobile_id, temp);

                                                runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        // This runs later on the UI thread and reads Message
                                                        // again from the same element.
                                                        String message = parser.getValue(e, "Message");
                                                        showAlert(message);
                                                    }
                                                });
                                            }
                                            Log.d("RCH Test", "Asha" + mobile_id);
                                            boolean url_one = url.equalsIgnoreCase("SetXmlEligibleCouple");
                                            boolean url_two = url.equalsIgnoreCase("SetXmlEligibleCouple_new");
                                            boolean url_three = url.equalsIgnoreCase("SetXmlPWDirectData_Entry_New");
                                            boolean url_four = url.equalsIgnoreCase("SetXmlPWDirectData_Entry");
                                            if (url_one || url_two || url_three || url_four) {
                                                // The Success text is split on whitespace and the
                                                // fourth token is taken as the new id. For example,
                                                // "a b c 123456789012" gives "123456789012". Fewer
                                                // than four tokens throws, and the outer catch then
                                                // skips the rest of this response.
                                                String[] arr = parser.getValue(e, "Success").split("\\s+");
                                                String couple_id = arr[3];
                                                // Only an id of exactly 12 characters counts as a
                                                // real registration. Anything else ends the loop,
                                                // and the record is reset to unsent only when
                                                // Message is empty.
                                                if (couple_id.length() == 12) {
                                                    mydb.InsertRCH(couple_id, record_mobile_id);
                                                    // Infant rows are keyed by record_mobile_id with 1
                                                    // to 6 appended. For example, "M100" gives "M1001"
                                                    // through "M1006".
                                                    for (int k = 1; k <= 6; k++)
                                                        mydb.InsertRCHInfant(couple_id, record_mobile_id.concat(String.valueOf(k)));
                                                    mydb.InsertRCH1(couple_id, record_mobile_id);
                                                    mydb.InsertRCH2(couple_id, record_mobile_id);
                                                    mydb.InsertRCHSync(couple_id, record_mobile_id);
                                                } else {
                                                    if (parser.getValue(e, "Message").length() <= 0)
                                                        mydb.updateSentAsZero(record_mobile_id);
                                                    break;
                                                }
                                                //for child
                                            } else if (url.equalsIgnoreCase("SetXmlChild_registration") || url.equalsIgnoreCase("SetXmlChild_registration_new")) {
                                                // A child id is read from the response only when the
                                                // record had no RCH id of three or more characters.
                                                if (rch_id.length() < 3) {
                                                    String[] arr1 = parser.getValue(e, "Success").split("\\s+");
                                                    String child_id = arr1[3];
                                                    if (child_id.length() == 12) {
                                                        mydb.InsertInfantRCH(record_mobile_id, child_id);
                                                        mydb.InsertInfantRCH1(record_mobile_id, child_id);
                                                        mydb.InsertInfantRCHSync(record_mobile_id, child_id);
                                                    } else {
                                                        if (parser.getValue(e, "Message").length() <= 0)
                                                            mydb.updateSentAsZero(record_mobile_id);
                                                        break;
                                                    }
                                                }
                                                //for infant
                                            } else if (url.equalsIgnoreCase("SetXmlMother_infant_new")) {
                                                // The infant id comes from the mobile_id field, not
                                                // from the response: the third whitespace token,
                                                // taken after its first colon. For example, "a b
                                                // id:123456789012" gives "123456789012".
                                                String[] arr1 = mobile_id.split("\\s+");
                                                String[] arr2 = arr1[2].split(":");
                                                String infant_id = arr2[1];
                                                Log.d("Infant id", infant_id);
                                                Log.d("Infant Mobile", record_mobile_id);
                                                if (infant_id.length() == 12) {
                                                    mydb.InsertInfantRCH(record_mobile_id, infant_id);
                                                    mydb.InsertInfantRCH1(record_mobile_id, infant_id);
                                                    mydb.InsertInfantRCHSync(record_mobile_id, infant_id);
                                                } else {
                                                    if (parser.getValue(e, "Message").length() <= 0)
                                                        mydb.updateSentAsZero(record_mobile_id);
                                                }
                                            }
                                        } else {
                                            // When the delivery service answers 65, the payload is
                                            // sent again with Mode 1 before the queued row is
                                            // deleted.
                                            if (url.equalsIgnoreCase("SetXmlMother_delivery") && errorMsg.equals("65")) {
                                                message = message.replace("<MDXml><motherDelivery><ANM_ID>", "<MDXml><motherDelivery><Mode>1</Mode><ANM_ID>");
                                                message = message.replace("<MDXml><motherDelivery><Mode>0</Mode><ANM_ID>", "<MDXml><motherDelivery><Mode>1</Mode><ANM_ID>");
                                                postDeliveryData(id, message, msg1, url, rch_id, record_mobile_id);
                                            }
                                            mydb.deleteWeb(id);
                                            mydb.updateDuplicateFailed(id);
                                        }
                                    } else {
                                        // This exact message stops the loop without touching the
                                        // record, so it stays queued for another retry.
                                        break;
                                    }

                                } else {
                                    try {
                                        // A blank message is stored as "No Response".
                                        if (errorMsg.trim().length() == 0)
                                            errorMsg = "No Response";
                                        if (!errorMsg.equals("25") && !errorMsg.equals("35") && !errorMsg.equals("45") && !errorMsg.equals("55") && !errorMsg.equals("65") && !errorMsg.equals("75") && !errorMsg.equals("85") && !errorMsg.equals("95") && !errorMsg.equals("105") && !errorMsg.equals("115") && !errorMsg.equals("125")) {
                                            Log.d("errorMsg", errorMsg);
                                            mydb.setError(id, errorMsg);
                                            if (errorMsg != null && errorMsg.toString().length() > 0)
                                                mydb.setIncrementalError(record_mobile_id, id, errorMsg);
                                            if (errorMsg != null || !errorMsg.equalsIgnoreCase("")) {
                                                stop = true;
                                            }
                                            mydb.setErrorSync(id, errorMsg);
                                        } else {
                                            if (url.equalsIgnoreCase("SetXmlMother_delivery") && errorMsg.equals("65")) {
                                                message.replace("<MDXml><motherDelivery><ANM_ID>", "<MDXml><motherDelivery><Mode>1</Mode><ANM_ID>");
                                                postDeliveryData(id, message, msg1, url, rch_id, record_mobile_id);
                                            }
                                            mydb.deleteWeb(id);
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                if (stop)
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The last-sync time is written whenever a record was found, whatever the
                        // outcome.
                        getSharedPreferences("lastsync", MODE_PRIVATE).edit().putString("lastsync", DateFormat.format("dd-MM-yyyy hh:mm:ss", new Date()).toString()).commit();
                    }

                    // The cursor is closed whether or not a row was found.
                    curs.close();
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    if (d1.isShowing())
                        d1.dismiss();

                    fetchOrRefreshData();

                }
            }.execute();

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Makes a blocking network call, so it must run off the main thread. Credentials come from the
     * application object. It overwrites the shared fields mobile_id, errorMsg and resultString,
     * which the calling loop reads afterwards.
     */
    private void postDeliveryData(int id, String message, String msg1, String url, String rch_id, String record_mobile_id) {

        Log.d("URL", url);
        Log.d("Msg", message + rch_id + msg1);
        HashMap<String, String> map = new HashMap<>();
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", url);
            request.addProperty("id", ((GlobalVariable) getApplication()).getWebserviceId());
            request.addProperty("pwd", ((GlobalVariable) getApplication()).getWebservicePwd());
            request.addProperty("xmlData", message + rch_id + msg1);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL1, URLConstants.TIMEOUT);
            androidHttpTransport.debug = true;
            androidHttpTransport.call("http://tempuri.org/" + url, envelope);
            resultString = androidHttpTransport.responseDump;
            Log.d("Response", resultString);
            XMLParser parser = new XMLParser();
            Document doc = parser.getDomElement(resultString);
            NodeList nl = doc.getElementsByTagName("NewDataSet");
            // With no NewDataSet, the current errorMsg field value is stored as the error.
            if (nl.getLength() > 0) {
                for (int i = 0; i < nl.getLength(); i++) {
                    HashMap<String, String> map1 = new HashMap<String, String>();
                    Element e = (Element) nl.item(i);
                    map1.put("Success", parser.getValue(e, "Success"));
                    mobile_id = parser.getValue(e, "Success");
                    errorMsg = parser.getValue(e, "Message");
                    Log.d("Test Mobile ID", mobile_id);
                    Log.d("Test Success", parser.getValue(e, "Message"));
                    if (mobile_id != null || !mobile_id.equals("") || mobile_id.trim().length() > 0) {
                        parser.getValue(e, "Message");
                        mydb.deleteWeb(id);
                        // For the listed codes the queued row is only deleted; any other message
                        // is also stored against the record.
                        if (!errorMsg.equals("25") && !errorMsg.equals("35") && !errorMsg.equals("45") && !errorMsg.equals("55") && !errorMsg.equals("65") && !errorMsg.equals("75") && !errorMsg.equals("85") && !errorMsg.equals("95") && !errorMsg.equals("105") && !errorMsg.equals("115") && !errorMsg.equals("125")) {
                            mydb.setError(id, parser.getValue(e, "Message"));
                            if (parser.getValue(e, "Message") != null && parser.getValue(e, "Message").toString().length() > 0) {
                                mydb.setIncrementalError(record_mobile_id, id, parser.getValue(e, "Message"));
                            }
                            Log.d("RCH Test", "Asha" + mobile_id);
                        } else {
                            mydb.deleteWeb(id);
                        }
                    } else {
                        try {
                            Log.d("errorMsg", errorMsg);
                            if (!errorMsg.equals("25") && !errorMsg.equals("35") && !errorMsg.equals("45") && !errorMsg.equals("55") && !errorMsg.equals("65") && !errorMsg.equals("75") && !errorMsg.equals("85") && !errorMsg.equals("95") && !errorMsg.equals("105") && !errorMsg.equals("115") && !errorMsg.equals("125")) {
                                if (errorMsg.trim().length() == 0) {
                                    errorMsg = "No Response";
                                }
                                mydb.setError(id, errorMsg);
                                if (errorMsg != null && errorMsg.toString().length() > 0) {
                                    mydb.setIncrementalError(record_mobile_id, id, errorMsg);
                                }
                                mydb.setErrorSync(id, errorMsg);
                            } else {
                                mydb.deleteWeb(id);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            } else {
                mydb.setError(id, errorMsg);
                if (errorMsg != null && errorMsg.toString().length() > 0) {
                    mydb.setIncrementalError(record_mobile_id, id, errorMsg);
                }
                mydb.setErrorSync(id, errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // The internet indicator is refreshed on every resume, so it follows connectivity changes
        // made while the activity was away.
        ToggleButton internet = (ToggleButton) findViewById(R.id.internet_status);
        if (Connectivity.isConnectingToInternet(getApplicationContext())) {
            internet.setBackgroundResource(R.drawable.btn_internet2);
        }else {
            internet.setBackgroundResource(R.drawable.btn_internet1);
        }
    }

}
