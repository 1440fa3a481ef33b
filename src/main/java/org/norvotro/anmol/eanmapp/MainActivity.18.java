package org.norvotro.anmol.eanmapp;

import android.app.ProgressDialog;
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

// The count tasks below fetch infant and mother counts per village from the web service,
// store them in the local database, and chain into one another.
public class MainActivity extends SuperActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private static final String TAG = MainActivity.class.getSimpleName();
    private String URL;
    private String webserviceId;
    private String webservicePwd;
    private DBAdapter mydb;
    private String anm_id, state_code, district_code, healthblock_code, taluka_code;
    private ArrayAdapter<String> adapter;
    private ArrayList<String> allVillageCodeListWithZero = new ArrayList<>();
    private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<>();
    private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<>();
    TextView textView_service_count,textView_time;

/*Infant_Pnc_Count API*/
class InfantPncCount extends AsyncTask<Void, Void, String> {
    /**
     * Third step of the chain: started by InfantCount, and on success starts ChildRegCount.
     */
    ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
    int totalCount = 100;
    ProgressBar progressBar;
    @Override
    protected void onPreExecute() {
        dl.setContentView(R.layout.village_wise_progress_dialog);
        TextView textViewGreenBar = (TextView) dl.findViewById(R.id.pro_textView1);
        TextView textViewWhiteBar = (TextView) dl.findViewById(R.id.pro_textView2);
        progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
        textView_time = (TextView) dl.findViewById(R.id.textView_time);
        textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);

        textView_service_count.setText("16" + " / " + "34");

        progressBar.setMax(totalCount);
        progressBar.setProgress(0);
        textViewGreenBar.setText(getResources().getString(R.string.loading_counts));
        dl.show();
    }

    @Override
    protected String doInBackground(Void... voids) {
        for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {
            Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));
            try {
                String request_method_name = "GetServerRegistrationCount";
                SoapObject request = new
                        SoapObject("http://tempuri.org/", request_method_name);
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
                // Mode "12" pairs with the Total_PNC_Count tag read below.
                request.addProperty("Mode", "12");

                // the password is masked before the request is logged
                String requestText = request.toString();
                if (webservicePwd != null && !webservicePwd.isEmpty()) {
                    requestText = requestText.replace(webservicePwd, "****");
                }
                Log.e(TAG, "Request: Infant PNC Count \n" + Utilities.getAPIParams(URL + "/" + requestText));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                httpTransport.debug = true;
                String SOAP_ACTION = "http://tempuri.org/" + request_method_name;
                httpTransport.call(SOAP_ACTION, envelope);
                String xmlReceived = httpTransport.responseDump;

                XMLParser xmlParser = new XMLParser();
                Document doc = xmlParser.getDomElement(xmlReceived);
                NodeList nl = doc.getElementsByTagName("Table");
                Log.i(TAG, "Check : Infant PNC Count no. of node " + nl.getLength());

                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                    for (int j = 0; j < nl.getLength(); j++) {
                        Element elementXml = (Element) nl.item(j);
                        Log.i(TAG, "Check : Total_PNC_Count : " + xmlParser.getValue(elementXml, "Total_PNC_Count"));
                        mydb.infantPncCountUpdate(allVillageCodeListWithZero.get(i), xmlParser.getValue(elementXml, "Total_PNC_Count"));
                    }
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dl != null && dl.isShowing()) {
                            progressBar.setProgress(totalCount);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                return "Exception";
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        if (dl != null && dl.isShowing()) {
            dl.dismiss();
        }
        if (result == null) {
            new ChildRegCount().execute();
        } else {
            Log.i(TAG, "Check : get InfantPncCount Exception");
            // On failure the chain ends here and the timer is stopped; no later count task runs.
            stopTimerTask();
        }
    }
}
/*Infant Count API*/
class InfantCount extends AsyncTask<Void, Void, String> {
        /**
         * Second step of the chain: started by PNCCount, and on success starts InfantPncCount.
         */
        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
        int totalCount = 100;
        ProgressBar progressBar;
        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView textViewGreenBar = (TextView) dl.findViewById(R.id.pro_textView1);
            TextView textViewWhiteBar = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);

            textView_service_count.setText("15" + " / " + "34");

            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            textViewGreenBar.setText(getResources().getString(R.string.loading_counts));
            dl.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {
                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));
                try {
                    String request_method_name = "GetServerRegistrationCount";
                    SoapObject request = new
                            SoapObject("http://tempuri.org/", request_method_name);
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
                    // Mode "7" pairs with the Total_MOTHERINFANT_Count tag read below.
                    request.addProperty("Mode", "7");

                    // the password is masked before the request is logged
                    String requestText = request.toString();
                    if (webservicePwd != null && !webservicePwd.isEmpty()) {
                        requestText = requestText.replace(webservicePwd, "****");
                    }
                    Log.e(TAG, "Request: Infant Count \n" + Utilities.getAPIParams(URL + "/" + requestText));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE httpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    httpTransport.debug = true;
                    String SOAP_ACTION = "http://tempuri.org/" + request_method_name;
                    httpTransport.call(SOAP_ACTION, envelope);
                    String xmlReceived = httpTransport.responseDump;

                    XMLParser xmlParser = new XMLParser();
                    Document doc = xmlParser.getDomElement(xmlReceived);
                    NodeList nl = doc.getElementsByTagName("Table");
                    Log.i(TAG, "Check : Infant Count no. of node " + nl.getLength());

                    try {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        for (int j = 0; j < nl.getLength(); j++) {
                            Element elementXml = (Element) nl.item(j);
                            Log.i(TAG, "Check : Total_MOTHERINFANT_Count : " + xmlParser.getValue(elementXml, "Total_MOTHERINFANT_Count"));
                            mydb.infantCountUpdate(allVillageCodeListWithZero.get(i), xmlParser.getValue(elementXml, "Total_MOTHERINFANT_Count"));
                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dl != null && dl.isShowing()) {
                                progressBar.setProgress(totalCount);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    return "Exception";
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
            }
            if (result == null) {
                new InfantPncCount().execute();
            } else {
                Log.i(TAG, "Check : get InfantCount Exception");
                stopTimerTask();
            }
        }
    }
/*PNC Count API*/
class PNCCount extends AsyncTask<Void, Void, String> {
    /**
     * First task of this chain: PNCCount, then InfantCount, then InfantPncCount, then
     * ChildRegCount. Any failed request stops the chain and the timer. The dialog is shown from
     * the field initializer, so the task must be constructed on the UI thread, and it stays blank
     * until onPreExecute swaps in the custom layout.
     */
    ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
    int totalCount = 100;
    ProgressBar progressBar;
    @Override
    protected void onPreExecute() {
        dl.setContentView(R.layout.village_wise_progress_dialog);
        TextView textViewGreenBar = (TextView) dl.findViewById(R.id.pro_textView1);
        TextView textViewWhiteBar = (TextView) dl.findViewById(R.id.pro_textView2);
        progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
        // These are activity fields, so each task in the chain repoints them at its own dialog's
        // views; whatever updates them later reaches the latest dialog.
        textView_time = (TextView) dl.findViewById(R.id.textView_time);
        textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);

        // Fixed step label; this chain shows 14, 15 and 16 in order.
        textView_service_count.setText("14" + " / " + "34");

        progressBar.setMax(totalCount);
        progressBar.setProgress(0);
        textViewGreenBar.setText(getResources().getString(R.string.loading_counts));
        dl.show();
    }

    @Override
    protected String doInBackground(Void... voids) {
        // The three code lists are read by the same index, so they must stay the same length and
        // order. An empty village list skips the loop and counts as success.
        for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {
            Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));
            try {
                String request_method_name = "GetServerRegistrationCount";
                SoapObject request = new
                        SoapObject("http://tempuri.org/", request_method_name);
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
                // All three tasks call the same service method; Mode alone selects which count
                // comes back, and the tag read below must match it ("8" pairs with
                // Total_MOTHERPNC_Count).
                request.addProperty("Mode", "8");

                // the password is masked before the request is logged
                String requestText = request.toString();
                // A null password would make replace throw, and an empty one would put the mask
                // between every character, so both are logged unmasked. Every occurrence of the
                // password text is masked, including any inside other fields.
                if (webservicePwd != null && !webservicePwd.isEmpty()) {
                    requestText = requestText.replace(webservicePwd, "****");
                }
                Log.e(TAG, "Request: MotherPNC Count \n" + Utilities.getAPIParams(URL + "/" + requestText));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                // Selects ksoap2's .NET-style encoding of the request.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                // ksoap2 only fills responseDump when debug is set; without it the raw XML parsed
                // below would be null.
                httpTransport.debug = true;
                // The action is namespace plus method name and must match the SoapObject built
                // above.
                String SOAP_ACTION = "http://tempuri.org/" + request_method_name;
                httpTransport.call(SOAP_ACTION, envelope);

                String xmlReceived = httpTransport.responseDump;
                XMLParser xmlParser = new XMLParser();
                Document doc = xmlParser.getDomElement(xmlReceived);
                NodeList nl = doc.getElementsByTagName("Table");
                Log.i(TAG, "Check : MotherPNC Count no. of node " + nl.getLength());

                // One transaction per village, committed only if every Table row was written. A
                // database error rolls that village back, is printed, and the loop goes on to the
                // next village.
                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                    for (int j = 0; j < nl.getLength(); j++) {
                        Element elementXml = (Element) nl.item(j);
                        Log.i(TAG, "Check : Total_MOTHERPNC_Count : " + xmlParser.getValue(elementXml, "Total_MOTHERPNC_Count"));
                        // Every Table row is written against village i, so several rows in one
                        // response all update the same village.
                        mydb.pncCountUpdate(allVillageCodeListWithZero.get(i), xmlParser.getValue(elementXml, "Total_MOTHERPNC_Count"));
                    }
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }
                // Progress views may only be touched on the UI thread. The bar is set straight to
                // its maximum after each village rather than stepped per village.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dl != null && dl.isShowing()) {
                            progressBar.setProgress(totalCount);
                        }
                    }
                });
            } catch (Exception e) {
                // A network or parse failure ends the whole task at this village; later villages
                // are not requested and the chain does not continue.
                e.printStackTrace();
                return "Exception";
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        if (dl != null && dl.isShowing()) {
            dl.dismiss();
        }
        // A null result means every village completed; the next count in the chain starts only
        // then.
        if (result == null) {
            new InfantCount().execute();
        } else {
            Log.i(TAG, "Check : get PNCCount Exception");
            stopTimerTask();
        }
    }
}
}
