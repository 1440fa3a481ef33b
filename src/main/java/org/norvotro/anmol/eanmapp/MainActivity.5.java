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
 * Activity that downloads records from the SOAP service one village at a time into the local
 * database and shows progress in a dialog.
 */
public class MainActivity extends SuperActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    private String URL;
    private String _id;
    private ArrayAdapter<String> adapter;
    private String anm_id;
    private String district_code;
    private String healthblock_code;
    private String infant_no;
    private String messageChildTrack;
    private DBAdapter mydb;
    private String state_code;
    private String taluka_code;
    TextView textView_service_count;
    TextView textView_time;
    private String webserviceId;
    private String webservicePwd;
    String villageName = "";
    /**
     * These three lists are read in parallel by the same index, so entry w of each must belong to
     * the same village.
     */
    private ArrayList<String> allVillageCodeListWithZero = new ArrayList<String>();
    private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<String>();
    private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<Integer>();

    /**
     * Downloads vaccination rows village by village, resuming after villages already loaded, then
     * starts ChildVaccination if no error message is set.
     */
    class ChildTracking extends AsyncTask<Void, Void, Void> {
        /**
         * The dialog is shown when the task object is constructed, so the task must be created on
         * the UI thread.
         */
        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
        TextView tv_villageName;
        ProgressBar progressBar;
        int villageCount = 0;
        int villageCountTemp = 0;
        int totalCount = 0;

        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView como = (TextView) dl.findViewById(R.id.pro_textView1);
            tv_villageName = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
            // These are activity fields, so each task points them at the views of its own dialog.
            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl
                    .findViewById(R.id.textView_service_count);
            textView_service_count.setText("29 / 34");
            // The bar's maximum is the total vaccination count, and villageCount is measured
            // against it.
            totalCount = mydb.getAllVaccinationCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            como.setText(getResources().getString(R.string.lb_ma_lct));
            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // resume from the first village whose vaccination data is not loaded yet
            int xo = allVillageCodeListWithZero
                    .indexOf(mydb.getResumeVillageCodeForVaccination(allVillageCodeListWithZero));
            // If no resume village is found, start at the first village with the counter at zero;
            // otherwise the counter starts from the rows already loaded so the bar continues.
            if (xo == -1) {
                xo = 0;
            } else
                villageCount = mydb
                        .getLoadedCountsForVaccination(allVillageCodeListWithZero);
            // Any exception in the outer try ends the whole loop, not just the current village.
            for (int w = xo; w < allVillageCodeListWithZero.size(); w++) {
                Log.i(TAG, "Check : village_code "
                        + allVillageCodeListWithZero.get(w));
                try {
                    villageName = mydb
                            .getVillageNameByVillageCode(allVillageCodeListWithZero
                                    .get(w));
                    // A village name of "0" or empty is shown as "MCTS".
                    if (villageName.equals("0") || villageName.equals("")) {
                        villageName = "MCTS";
                    }
                    villageCountTemp = mydb
                            .getVaccinationCountByVillageCode(allVillageCodeListWithZero
                                    .get(w));
                    // Adds this village's expected row count before its rows are fetched, so the
                    // bar jumps to the end of the village.
                    villageCount = villageCount
                            + mydb.getVaccinationCountByVillageCode(allVillageCodeListWithZero
                            .get(w));
                    // doInBackground runs off the UI thread, so every view change goes through
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            tv_villageName.setText(getString(R.string.for_village)
                                    + " "
                                    + villageName
                                    + " ("
                                    + "0" + "/" + String.valueOf(villageCountTemp) + ")");
                        }
                    });
                    // The namespace and method name must match the SOAP action passed to call()
                    // below.
                    SoapObject request = new SoapObject(
                            "http://tempuri.org/",
                            "GetServerRegistrationdetails");

                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);
                    request.addProperty("ANM_ID", anm_id);
                    request.addProperty("State_Code", state_code);
                    request.addProperty("District_Code", district_code);
                    request.addProperty("Rural_Urban", "R");
                    request.addProperty("HealthBlock_Code", healthblock_code);
                    request.addProperty("Taluka_Code", taluka_code);
                    request.addProperty("HealthFacility_Code",
                            allVillageHealthFacilityCode.get(w));
                    request.addProperty("HealthSubFacility_Code",
                            allSubCenterCodeListWithZero.get(w));
                    request.addProperty("Village_Code",
                            allVillageCodeListWithZero.get(w));
                    request.addProperty("Mode", "10");
                    request.addProperty("FinancialYear", "0");
                    request.addProperty("SourceID", "1");
                    Log.e(TAG, "Request: Child Tracking \n"
                            + Utilities.getAPIParams(URL + "/"
                            + request.toString()));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER12);

                    // ksoap2 flag used when calling .NET services.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTransport = new HttpTransportSE(
                            null, URL, URLConstants.TIMEOUT);
                    // Without debug, ksoap2 leaves responseDump null, and the raw response parsed
                    // below would be missing.
                    androidHttpTransport.debug = true;

                    androidHttpTransport.call(
                            "http://tempuri.org/GetServerRegistrationdetails", envelope);
                    String responseStr = androidHttpTransport.responseDump;

                    XMLParser parser = new XMLParser();

                    Document doc = parser.getDomElement(responseStr);

                    // Each "Table" element is one returned row.
                    NodeList node = doc.getElementsByTagName("Table");
                    Log.i(TAG, "Check : Child Tracking no. of node " + node.getLength());
                    try {
                        // All rows of one village are inserted in a single transaction. The
                        // success call is reached only after every row is inserted, and finally
                        // always ends the transaction.
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        for (int i = 0; i < node.getLength(); i++) {
                            Element e = (Element) node.item(i);
                            // Final copy of i so the Runnable can read it.
                            final int temp = i;

                            Log.v(TAG,
                                    "10.CHILDMPID (" + i + "): "
                                            + parser.getValue(e, "CHILDMPID"));
                            // Keeps only the part before "T", so "yyyy-MM-ddTHH:mm:ss" becomes
                            // "yyyy-MM-dd".
                            String[] Immu_date1 = (parser.getValue(e, "Immu_date")).split("T");
                            mydb.InsertImnciUpdate(
                                    parser.getValue(e, "ASHA_ID"), _id,
                                    parser.getValue(e, "AEFI_Serious"),
                                    parser.getValue(e, "Serious_Reason"),
                                    parser.getValue(e, "Vac_Name"),
                                    parser.getValue(e, "Vac_batch"),
                                    parser.getValue(e, "Vac_exp_date"),
                                    parser.getValue(e, "Vac_manuf"),
                                    parser.getValue(e, "Reason_closure"),
                                    parser.getValue(e, "DeathDate"),
                                    parser.getValue(e, "Death_reason"),
                                    infant_no, parser.getValue(e, "ANM_ID"), "",
                                    parser.getValue(e, "CHILDMPID"),
                                    parser.getValue(e, "Immu_code"),
                                    Immu_date1[0]);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Skips UI updates once the dialog is no longer showing.
                                    if (dl != null && dl.isShowing()) {
                                        progressBar.setProgress(villageCount);
                                        tv_villageName
                                                .setText(getString(R.string.for_village)
                                                        + " "
                                                        + villageName
                                                        + " ("
                                                        + String.valueOf(temp)
                                                        + "/"
                                                        + String.valueOf(villageCountTemp) + ")");
                                    }
                                }
                            });
                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                    // Sets both status values to 1 for the village once its rows have been
                    // processed.
                    mydb.vaccinationCountStatusUpdate(
                            allVillageCodeListWithZero.get(w), 1);
                    mydb.updateFullCountStatus(
                            allVillageCodeListWithZero.get(w), 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only a message that is already non-null is replaced; a null message stays
                    // null.
                    if (messageChildTrack != null) {
                        messageChildTrack = "Exception";
                    }
                    break;
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                // A null message takes the continue path: every village is given status 1 and
                // ChildVaccination starts.
                if (messageChildTrack == null) {
                    for (int w = 0; w < allVillageCodeListWithZero.size(); w++) {

                        mydb.vaccinationCountStatusUpdate(
                                allVillageCodeListWithZero.get(w), 1);
                        mydb.updateFullCountStatus(
                                allVillageCodeListWithZero.get(w), 1);
                    }
                    new ChildVaccination().execute();
                } else {
                    // On the message path the timer stops and an alert shows the local counts.
                    stopTimerTask();
                    // A count of zero is shown as 1.
                    int anc = mydb.getTotalVillageBasedECCount("").getCount() == 0 ? 1
                            : mydb.getTotalVillageBasedECCount("").getCount();
                    int pw = mydb.getTotalVillageBasedPwCount("").getCount() == 0 ? 1
                            : mydb.getTotalVillageBasedPwCount("").getCount();
                    int child = mydb.getTotalVillageBasedChildCount("")
                            .getCount() == 0 ? 1 : mydb
                            .getTotalVillageBasedChildCount("").getCount();
                    showAlert(getResources().getString(R.string.lb_ma_more1)
                            + "\n"
                            + getResources().getString(R.string.lb_ma_more1)
                            + "\n"
                            + getResources().getString(R.string.lb_ma_more3)
                            + anc + "\n"
                            + getResources().getString(R.string.lb_ma_more4)
                            + pw + "\n"
                            + getResources().getString(R.string.lb_ma_more5)
                            + child);
                }
            }
        }
    }

    /**
     * Sets up the same village-wise progress dialog, shown as "28 / 34", with its maximum taken
     * from getAllChildRegCount.
     */
    class ChildReg extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
        TextView tv_villageName;
        ProgressBar progressBar;
        int villageCount = 0;
        int villageCountTemp = 0;
        int totalCount = 0;

        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView como = (TextView) dl.findViewById(R.id.pro_textView1);
            tv_villageName = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl
                    .findViewById(R.id.textView_service_count);
            textView_service_count.setText("28 / 34");
            totalCount = mydb.getAllChildRegCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            como.setText(getResources().getString(R.string.lb_ma_lcrd));
            dl.show();
        }
    }
}
