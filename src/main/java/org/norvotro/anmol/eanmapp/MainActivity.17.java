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

/**
 * Runs a chain of per-village count downloads. Each task starts the next one from onPostExecute,
 * and only on success, in the order ChildRegCount, VaccinationCount, ChildMedicalCount, ECReg. The
 * "17 / 34" to "19 / 34" labels number these steps. Any failure calls stopTimerTask and ends the
 * chain.
 */
public class MainActivity extends SuperActivity
        implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private static final String TAG = MainActivity.class.getSimpleName();
	private String webserviceId, webservicePwd, anm_id, state_code, district_code, taluka_code, healthblock_code, URL;
	private DBAdapter mydb;
    private ArrayAdapter<String> adapter;
    /**
     * All three lists are read with the same index x, so they must stay in step. The health
     * facility and sub center lists must be at least as long as the village list. A shorter one
     * throws inside the outer try and fails the whole run.
     */
    private ArrayList<String> allVillageCodeListWithZero = new ArrayList<String>();
    private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<String>();
    private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<Integer>();

    /**
     * Each task's onPreExecute repoints these at views inside its own dialog.
     */
    TextView textView_time,textView_service_count;

    private String messageEC;
    /**
     * doInBackground does nothing, so all of ECReg's work happens in onPostExecute on the UI
     * thread.
     */
    class ECReg extends AsyncTask<Void, Void, Void> {
        /**
         * The dialog appears as soon as the task object is constructed, before execute or
         * onPreExecute run. Every task here must therefore be created on the UI thread.
         */
        ProgressDialog dl = ProgressDialog.show(MainActivity.this,"","");
        @Override
        protected void onPostExecute(Void unused) {
            // All follow-up work sits inside this check. If the dialog is no longer showing,
            // neither ECTracking nor the alert runs and the chain ends without a message.
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                // A null messageEC means carry on: all EC count statuses are marked updated and
                // ECTracking starts.
                if(messageEC == null) {
                    mydb.ec_regCountStatusUpdateAll();
                    new ECTracking().execute();
                } else {
                    stopTimerTask();
                    // A count of zero is shown as 1, so the alert never shows 0. With no EC rows
                    // ec_count is 1; with 7 rows it is 7. A nonzero count queries the database
                    // twice.
                    int ec_count = ( mydb.getTotalVillageBasedECCount("" ).getCount( ) == 0 ) ? 1
                                    : mydb.getTotalVillageBasedECCount("" ).getCount( );
                    int pw_count = ( mydb.getTotalVillageBasedPwCount("" ).getCount( ) == 0 ) ? 1
                                    : mydb.getTotalVillageBasedPwCount("" ).getCount( );
                    int child_count = ( mydb.getTotalVillageBasedChildCount("" ).getCount( ) == 0 ) ? 1
                                    : mydb.getTotalVillageBasedChildCount("" ).getCount( );
                    showAlert(getResources().getString(R.string.lb_ma_more1) + "\n"
                            + getResources().getString(R.string.lb_ma_more1) + "\n"
                            + getResources().getString(R.string.lb_ma_more3) + ec_count + "\n"
                            + getResources().getString(R.string.lb_ma_more4) + pw_count + "\n"
                            + getResources().getString(R.string.lb_ma_more5) + child_count);
                    // Cleared so the next run goes on to ECTracking unless messageEC is set again.
                    messageEC = null;
                }
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }

    /**
     * Step 19: sends Mode "11" and stores Total_CHILDMED_Count per village. On success it backs up
     * the database and starts ECReg.
     */
    class ChildMedicalCount extends AsyncTask<Void, Void, String> {
        ProgressBar progressBar;
        ProgressDialog dl = ProgressDialog.show(MainActivity.this,"","");
        @Override
        protected void onPreExecute() {
            // Replaces the default dialog content with the village-wise layout. The findViewById
            // calls below only find views after this.
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView) dl.findViewById(R.id.pro_textView1);
			TextView pro_textView2 = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
			textView_time = (TextView) dl.findViewById(R.id.textView_time);
			textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
			textView_service_count.setText("19 / 34");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            pro_textView1.setText(getResources().getString(R.string.loading_counts));

            dl.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String error = null;
            // One request per village. With an empty list no request is sent, the result stays
            // null and the chain moves on.
            for (int x = 0; x < allVillageCodeListWithZero.size(); x++) {
                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(x));
                try {
                    SoapObject Request = new SoapObject("http://tempuri.org/", "GetServerRegistrationCount");
                    Request.addProperty("id", webserviceId);
                    Request.addProperty("pwd", webservicePwd);
                    Request.addProperty("ANM_ID", anm_id);
                    Request.addProperty("State_Code", state_code);
                    Request.addProperty("District_Code", district_code);
                    // Always rural. HealthFacility_Code is sent as an Integer, the other codes as
                    // strings.
                    Request.addProperty("Rural_Urban", "R");
                    Request.addProperty("HealthBlock_Code", healthblock_code);
                    Request.addProperty("Taluka_Code", taluka_code);
                    Request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(x));
                    Request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(x));
                    Request.addProperty("Village_Code", allVillageCodeListWithZero.get(x));
                    // Mode selects which count the service returns: 9 child registration, 10
                    // vaccination, 11 child medical. The tag read from each Table row below must
                    // match it.
                    Request.addProperty("Mode", "11");

                    // The request carries the web service password, so only the endpoint is logged
                    Log.e(TAG, "Request: Child Medical Count \n" + URL);
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    // Makes ksoap2 encode the request the way .NET services expect.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(Request);
                    HttpTransportSE httpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    // Without debug, responseDump stays null. The reply is parsed from this raw
                    // dump, not from the envelope.
                    httpTransport.debug = true;
                    // The SOAP action must equal the namespace followed by the method name.
                    httpTransport.call("http://tempuri.org/GetServerRegistrationCount", envelope);
                    String response = httpTransport.responseDump;
                    XMLParser parser = new XMLParser();
                    Document doc = parser.getDomElement(response);
                    NodeList nl = doc.getElementsByTagName("Table");
                    int count = nl.getLength();
                    Log.i(TAG, "Check : Child Medical Count no. of node " + count);
                    // A database failure here is only printed, not reported as an error. The loop
                    // moves to the next village and the chain still proceeds. The finally block
                    // ends the transaction whether or not successFullTransaction was reached.
                    try {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        // With no Table rows nothing is written, yet the transaction is still
                        // marked successful.
                        for (int i = 0; i < nl.getLength(); i++) {
                            Element e = (Element) nl.item(i);
                            Log.i(TAG, "Check : Total_CHILDMED_Count : "+parser.getValue(e, "Total_CHILDMED_Count"));
                            mydb.childMedicalCountUpdate(allVillageCodeListWithZero.get(x), parser.getValue(e, "Total_CHILDMED_Count"));
                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                }catch(Exception e)
                {
                    // A request, parse or list index failure ends the loop at once. Later villages
                    // are not queried, and onPostExecute stops the timer instead of starting the
                    // next task.
                    e.printStackTrace();
                    error = "Exception";
                    break;
                }
                // The progress bar may only be touched on the UI thread. The isShowing check skips
                // the update once the dialog is gone.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (dl != null && dl.isShowing()) {
                            progressBar.setProgress((int) totalCount);
                        }
                    }
                });
            }
            return error;
        }

        /**
         * With the bar's maximum at 100 and this value never changed, each village sets the bar to
         * full.
         */
        int totalCount = 100;
        @Override
        protected void onPostExecute(String message) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
            }
            if(message == null) {
                // The database is backed up only after all three count steps succeed, before the
                // EC step.
                backUpDB();
                new ECReg().execute();
            } else {
                Log.i(TAG, "Check : get ChildMedicalCount Exception");
                stopTimerTask();
            }
        }
    }

    /**
     * Step 18: sends Mode "10" and stores Total_CHILDTRAK_Count per village. On success it starts
     * ChildMedicalCount.
     */
    class VaccinationCount extends AsyncTask<Void, Void, String> {
        ProgressBar progressBar;
        /**
         * Shown at construction like the other tasks' dialogs, so create this task on the UI
         * thread.
         */
        ProgressDialog dl = ProgressDialog.show(MainActivity.this,"","");
        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView) dl.findViewById(R.id.pro_textView1);
			TextView pro_textView2 = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
			textView_time = (TextView) dl.findViewById(R.id.textView_time);
			textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
			textView_service_count.setText("18 / 34");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            pro_textView1.setText(getResources().getString(R.string.loading_counts));

            dl.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String error = null;
            for (int x = 0; x < allVillageCodeListWithZero.size(); x++) {
                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(x));
                try {
                    SoapObject Request = new SoapObject("http://tempuri.org/", "GetServerRegistrationCount");
                    Request.addProperty("id", webserviceId);
                    Request.addProperty("pwd", webservicePwd);
                    Request.addProperty("ANM_ID", anm_id);
                    Request.addProperty("State_Code", state_code);
                    Request.addProperty("District_Code", district_code);
                    Request.addProperty("Rural_Urban", "R");
                    Request.addProperty("HealthBlock_Code", healthblock_code);
                    Request.addProperty("Taluka_Code", taluka_code);
                    Request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(x));
                    Request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(x));
                    Request.addProperty("Village_Code", allVillageCodeListWithZero.get(x));
                    Request.addProperty("Mode", "10");

                    // The request carries the web service password, so only the endpoint is logged
                    Log.e(TAG, "Request: Vacsination Count \n" + URL);
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(Request);
                    HttpTransportSE httpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    httpTransport.debug = true;
                    httpTransport.call("http://tempuri.org/GetServerRegistrationCount", envelope);
                    String response = httpTransport.responseDump;
                    XMLParser parser = new XMLParser();
                    Document doc = parser.getDomElement(response);
                    NodeList nl = doc.getElementsByTagName("Table");
                    int count = nl.getLength();
                    Log.i(TAG, "Check : Vacsination Count no. of node " + count);
                    try {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        for (int i = 0; i < nl.getLength(); i++) {
                            Element e = (Element) nl.item(i);
                            Log.i(TAG, "Check : Total_CHILDTRAK_Count : "+parser.getValue(e, "Total_CHILDTRAK_Count"));
                            mydb.vaccinationCountUpdate(allVillageCodeListWithZero.get(x), parser.getValue(e, "Total_CHILDTRAK_Count"));
                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                }catch(Exception e)
                {
                    e.printStackTrace();
                    error = "Exception";
                    break;
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (dl != null && dl.isShowing()) {
                            progressBar.setProgress((int) totalCount);
                        }
                    }
                });
            }
            return error;
        }

        int totalCount = 100;
        @Override
        protected void onPostExecute(String message) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
            }
            if(message == null) {
                new ChildMedicalCount().execute();
            } else {
                Log.i(TAG, "Check : get VaccinationCount Exception");
                stopTimerTask();
            }
        }
    }

    /**
     * Step 17 and the first of the three count tasks: sends Mode "9" and stores
     * Total_CHILDREG_Count per village. On success it starts VaccinationCount.
     */
    class ChildRegCount extends AsyncTask<Void, Void, String> {
        ProgressBar progressBar;
        ProgressDialog dl = ProgressDialog.show(MainActivity.this,"","");
        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView) dl.findViewById(R.id.pro_textView1);
			TextView pro_textView2 = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
			textView_time = (TextView) dl.findViewById(R.id.textView_time);
			textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
			textView_service_count.setText("17 / 34");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            pro_textView1.setText(getResources().getString(R.string.loading_counts));

            dl.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String error = null;
            for (int x = 0; x < allVillageCodeListWithZero.size(); x++) {
                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(x));
                try {
                    SoapObject Request = new SoapObject("http://tempuri.org/", "GetServerRegistrationCount");
                    Request.addProperty("id", webserviceId);
                    Request.addProperty("pwd", webservicePwd);
                    Request.addProperty("ANM_ID", anm_id);
                    Request.addProperty("State_Code", state_code);
                    Request.addProperty("District_Code", district_code);
                    Request.addProperty("Rural_Urban", "R");
                    Request.addProperty("HealthBlock_Code", healthblock_code);
                    Request.addProperty("Taluka_Code", taluka_code);
                    Request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(x));
                    Request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(x));
                    Request.addProperty("Village_Code", allVillageCodeListWithZero.get(x));
                    Request.addProperty("Mode", "9");

                    // The request carries the web service password, so only the endpoint is logged
                    Log.e(TAG, "Request: ChildReg Count \n" + URL);
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(Request);
                    HttpTransportSE httpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    httpTransport.debug = true;
                    httpTransport.call("http://tempuri.org/GetServerRegistrationCount", envelope);
                    String response = httpTransport.responseDump;
                    XMLParser parser = new XMLParser();
                    Document doc = parser.getDomElement(response);
                    NodeList nl = doc.getElementsByTagName("Table");
                    int count = nl.getLength();
                    Log.i(TAG, "Check : ChildReg Count no. of node " + count);
                    try {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        for (int i = 0; i < nl.getLength(); i++) {
                            Element e = (Element) nl.item(i);
                            Log.i(TAG, "Check : Total_CHILDREG_Count : "+parser.getValue(e, "Total_CHILDREG_Count"));
                            mydb.childRegCountUpdate(allVillageCodeListWithZero.get(x), parser.getValue(e, "Total_CHILDREG_Count"));
                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                }catch(Exception e)
                {
                    e.printStackTrace();
                    error = "Exception";
                    break;
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (dl != null && dl.isShowing()) {
                            progressBar.setProgress((int) totalCount);
                        }
                    }
                });
            }
            return error;
        }

        int totalCount = 100;
        @Override
        protected void onPostExecute(String message) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
            }
            if(message == null) {
                new VaccinationCount().execute();
            } else {
                Log.i(TAG, "Check : get ChildRegCount Exception");
                stopTimerTask();
            }
        }
    }

}
