package org.norvotro.anmol.eanmapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.HashMap;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

//master data loader (village -> subcenter -> facility -> block -> ec_regcount)
public class MainActivity extends SuperActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Each task's onPreExecute reassigns these two views to its own dialog, so they point at
     * whichever dialog in the chain was set up last.
     */
    TextView textView_time, textView_service_count;
    private String URL;
    private static final String TAG = MainActivity.class.getSimpleName();
    private DBAdapter mydb;
    private ArrayAdapter<String> adapter;
    private TextView subcenter;
    private String webserviceId, webservicePwd, state_code, district_code, healthfacility_code, healthsubfacility_code;


    //Master data functions
    //MASTER BLOCK
    class MasterBlock extends AsyncTask<Void, Void, Void> {
        /**
         * The next step starts only from onPostExecute, and only while this dialog is still
         * showing. Dismissing it by any other path ends the chain at this step.
         */
        ProgressDialog progressDialog;
        int totalCount = 100;
        ProgressBar progressBar;

        /**
         * ProgressDialog.show runs in the constructor, so the task must be created on the UI
         * thread. The chain does this by creating each next task in onPostExecute.
         */
        MasterBlock() {
            progressDialog = ProgressDialog.show(MainActivity.this, "", "");
        }

        @Override
        protected void onPreExecute() {
            // This swaps the default dialog body for the progress layout. The findViewById calls
            // below only resolve against this layout.
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            final TextView textView_title = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            final TextView textView_count = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            // The step label is hard-coded per task (village 4, subcenter 5, facility 6, block 7).
            // Reordering the chain means updating these labels by hand.
            textView_service_count.setText("7 / 34");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            textView_title.setText(R.string.loading_master_data);
            progressDialog.show();
        }


        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "WSmaster_HealthBlock");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("State_code", state_code);
                request.addProperty("District_code", district_code);
                request.addProperty("HealthBlock_Code", "0");
                request.addProperty("Taluka_code", "0");
                // the request holds the credentials, so only its name is logged
                Log.e(TAG, "Request: MasterBlock \n" + URL + "/" + request.getName());
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

                // This makes ksoap2 write the request in the form a .NET SOAP service expects.
                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);
                // A null proxy means a direct connection. The call gives up after
                // URLConstants.TIMEOUT.
                HttpTransportSE androidHttpTranport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                // This is required because responseDump is only filled when debug is on. Without
                // it, xmlString stays null and the parse below fails into the outer catch.
                androidHttpTranport.debug = true;
                // The SOAP action must be the namespace plus the method name given to the
                // SoapObject above.
                androidHttpTranport.call("http://tempuri.org/WSmaster_HealthBlock", envelope);
                String xmlString = androidHttpTranport.responseDump;

                XMLParser xmlParser = new XMLParser();
                Document doc = xmlParser.getDomElement(xmlString);
                // Each returned row is a "Table" element. An empty result gives zero iterations,
                // yet the batch is still marked successful and the chain continues.
                NodeList nodeList = doc.getElementsByTagName("Table");

                Log.i(TAG, "Check : MasterBlock " + "no. of node " + nodeList.getLength());
                // looping through all item nodes <nodelist>
                try {
                    // All inserts for this master go inside one transaction.
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                    for (int j = 0; j < nodeList.getLength(); j++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        Element e = (Element) nodeList.item(j);

                        String HealthBlockID = xmlParser.getValue(e, "HealthBlockID"); // health blockID
                        String HealthBlockName = xmlParser.getValue(e, "HealthBlockName"); // health blockName
                        String TalukaID = xmlParser.getValue(e, "TalukaID");  // taluk id
                        String MDDSCode = xmlParser.getValue(e, "MDDSCode");  // mDDs code

                        // The district is stored from the district_code field, not read from the
                        // response row.
                        mydb.InsertMasterBlock(HealthBlockID, HealthBlockName, district_code, TalukaID, MDDSCode);
                    }


                    // This is reached only if every insert succeeded. An exception part way skips
                    // it.
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (Exception e) {
                    // The insert failure is swallowed here. The progress bar still fills and the
                    // chain still moves on.
                    e.printStackTrace();
                } finally {
                    // This runs on success and failure alike, so the transaction is always ended
                    // before the UI update.
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }


                // Progress views may only be touched on the UI thread. This is posted only after
                // the database work has finished.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This skips the update if the dialog was dismissed while the request was
                        // running.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressBar.setProgress(totalCount);
                        }
                    }
                });

            } catch (Exception e) {

                // Network and parse failures end here silently. onPostExecute still runs and
                // starts the next step, so the remaining masters load even when this one did not.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A dialog that is no longer showing stops the chain. ECRegCount is then never
            // started.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                // Block is the last master step; from here ECRegCount takes over.
                new ECRegCount().execute();

            }


        }
    }


    //MASTER FACILITY
    class MasterFacility extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        int totalCount = 100;
        ProgressBar progressBar;

        MasterFacility() {
            progressDialog = ProgressDialog.show(MainActivity.this, "", "");
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            final TextView textView_title = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            final TextView textView_count = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            // This is the step label for facility; keep it in sequence with subcenter (5) and
            // block (7).
            textView_service_count.setText("6 / 34");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            textView_title.setText(R.string.loading_master_data);
            progressDialog.show();
        }


        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "WSmaster_HealthFacility");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("State_code", state_code);
                request.addProperty("District_code", district_code);
                request.addProperty("HealthBlock_Code", "0");
                request.addProperty("Taluka_code", "0");
                request.addProperty("HealthFacility_Type", "0");
                // the request holds the credentials, so only its name is logged
                Log.e(TAG, "Request: MasterFacility \n" + URL + "/" + request.getName());
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTranport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                androidHttpTranport.debug = true;
                androidHttpTranport.call("http://tempuri.org/WSmaster_HealthFacility", envelope);
                String xmlString = androidHttpTranport.responseDump;

                XMLParser xmlParser = new XMLParser();
                Document doc = xmlParser.getDomElement(xmlString);
                NodeList nodeList = doc.getElementsByTagName("Table");

                Log.i(TAG, "Check : MasterFacility " + "no. of node " + nodeList.getLength());
                // looping through all item nodes <nodelist>
                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                    for (int j = 0; j < nodeList.getLength(); j++) {

                        Element e = (Element) nodeList.item(j);

                        String HealtfacilityID = xmlParser.getValue(e, "HealtfacilityID"); // health facilityID
                        String HealtfacilityName = xmlParser.getValue(e, "HealtfacilityName"); // health facilityName
                        // As in the block step, the district comes from district_code rather than
                        // from the row.
                        String DistrictID = district_code;  // district code
                        String TalukaID = xmlParser.getValue(e, "TalukaID"); // health TalukaID
                        String HealthBlockID = xmlParser.getValue(e, "HealthBlockID");  // health blockID
                        String HealtfacilityType = xmlParser.getValue(e, "HealtfacilityType");  // health facility type
                        String Level = xmlParser.getValue(e, "Level");  // facility level


                        mydb.InsertMasterFacility(HealtfacilityID, HealtfacilityName, DistrictID, TalukaID, HealthBlockID, HealtfacilityType, Level);
                    }

                    // This is reached only if every facility row was inserted.
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressBar.setProgress(totalCount);
                        }
                    }
                });

            } catch (Exception e) {

                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                // This continues the chain with the block master.
                new MasterBlock().execute();
            }


        }
    }


    //MASTER SUBCENTER
    class MasterSubcenter extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        int totalCount = 100;
        ProgressBar progressBar;

        MasterSubcenter() {
            progressDialog = ProgressDialog.show(MainActivity.this, "", "");
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            final TextView textView_title = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            final TextView textView_count = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("5 / 34");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            textView_title.setText(R.string.loading_master_data);
            progressDialog.show();
        }


        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "WSmaster_HealthSubfacility");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("State_code", state_code);
                request.addProperty("District_code", district_code);
                // Subcenters are requested only for the facility held in healthfacility_code.
                request.addProperty("HealthFacility_code", healthfacility_code);
                request.addProperty("Taluka_code", "0");
                request.addProperty("HealthSubCentre_code", "0");
                // the request holds the credentials, so only its name is logged
                Log.e(TAG, "Request: MasterSubcenter \n" + URL + "/" + request.getName());
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTranport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                androidHttpTranport.debug = true;
                androidHttpTranport.call("http://tempuri.org/WSmaster_HealthSubfacility", envelope);
                String xmlString = androidHttpTranport.responseDump;

                XMLParser xmlParser = new XMLParser();
                Document doc = xmlParser.getDomElement(xmlString);
                NodeList nodeList = doc.getElementsByTagName("Table");

                Log.i(TAG, "Check : MasterSubcenter " + "no. of node " + nodeList.getLength());
                // looping through all item nodes <nodelist>
                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                    for (int j = 0; j < nodeList.getLength(); j++) {

                        Element e = (Element) nodeList.item(j);

                        String HealtSubfacilityID = xmlParser.getValue(e, "HealtSubfacilityID"); // health subfacility ID
                        String HealthSubCentreName = xmlParser.getValue(e, "HealthSubCentreName"); // health subcentre Name
                        String HealtfacilityID = xmlParser.getValue(e, "HealtfacilityID");  // health facility ID
                        String TalukaID = xmlParser.getValue(e, "TalukaID"); // health talukaID
                        // Unlike the block and facility steps, the district here is read from each
                        // response row.
                        String DistrictID = xmlParser.getValue(e, "DistrictID");  // district ID


                        mydb.InsertMasterSubcenter(HealtSubfacilityID, HealthSubCentreName, HealtfacilityID, TalukaID, DistrictID);
                    }

                    // This is reached only if every subcenter row was inserted.
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressBar.setProgress(totalCount);
                        }
                    }
                });

            } catch (Exception e) {

                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                // This continues the chain with the facility master.
                new MasterFacility().execute();
            }


        }
    }


    //MASTER VILLAGE
    class MasterVillage extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        int totalCount = 100;
        ProgressBar progressBar;

        MasterVillage() {
            progressDialog = ProgressDialog.show(MainActivity.this, "", "");
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            final TextView textView_title = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            final TextView textView_count = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("4 / 34");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            textView_title.setText(R.string.loading_master_data);
            progressDialog.show();
        }


        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "WSmaster_HealthVillage");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("State_code", state_code);
                request.addProperty("District_code", district_code);
                request.addProperty("HealthFacility_code", healthfacility_code);
                request.addProperty("Taluka_code", "0");
                // Villages are requested for the one subcenter held in healthsubfacility_code,
                // within healthfacility_code.
                request.addProperty("HealthSubCentre_code", healthsubfacility_code);
                request.addProperty("Village_code", "0");
                // the request holds the credentials, so only its name is logged
                Log.e(TAG, "Request: Village master \n" + URL + "/" + request.getName());
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTranport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                androidHttpTranport.debug = true;
                androidHttpTranport.call("http://tempuri.org/WSmaster_HealthVillage", envelope);
                String xmlString = androidHttpTranport.responseDump;

                XMLParser xmlParser = new XMLParser();
                Document doc = xmlParser.getDomElement(xmlString);
                NodeList nodeList = doc.getElementsByTagName("Table");

                Log.i(TAG, "Check : Village master " + "no. of node " + nodeList.getLength());
                // looping through all item nodes <nodelist>
                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                    for (int j = 0; j < nodeList.getLength(); j++) {
                        Element e = (Element) nodeList.item(j);

                        String DistrictID = xmlParser.getValue(e, "DistrictID"); // health DistrictID
                        String TalukaID = xmlParser.getValue(e, "TalukaID"); // health talukaID
                        String HealtfacilityID = xmlParser.getValue(e, "HealtfacilityID");  // health facility ID
                        String HealtSubfacilityID = xmlParser.getValue(e, "HealtSubfacilityID"); // health subfacilityID
                        String VillageID = xmlParser.getValue(e, "VillageID");  // village code
                        String VillageName = xmlParser.getValue(e, "VillageName");  // village name


                        // The argument order here is district, taluka, facility, subfacility,
                        // village id, village name. It differs from the order the fields are read
                        // for the other masters.
                        mydb.InsertMasterVillage(DistrictID, TalukaID, HealtfacilityID, HealtSubfacilityID, VillageID, VillageName);
                    }

                    // This is reached only if every village row was inserted.
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressBar.setProgress(totalCount);
                        }
                    }
                });

            } catch (Exception e) {

                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Village is the first step of the chain. If its dialog is gone, none of the later
            // masters load.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                // This continues the chain with the subcenter master.
                new MasterSubcenter().execute();
            }


        }
    }


}
