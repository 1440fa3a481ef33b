package org.norvotro.anmol.eanmapp;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MainActivity extends SuperActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    private SharedPreferences sharedpreferences;
    private DBAdapter mydb;
    private Cursor c;
    private String district_code;
    private String immu_name = null;

    private String webserviceId;
    private String webservicePwd;
    TextView textView_time;
    TextView textView_service_count;
    private String state_code;

    private String URL;
    private ArrayList<String> allVillageCodeListWithZero = new ArrayList<>();
    private StringBuilder VillageTalukaCodeNOtMatched, VillageTalukaCodeMatched;
    private ArrayAdapter<String> adapter;


    /**
     * Second step of the download chain. It stamps the status of locally stored pregnancy
     * registrations, then starts FaciliTyLevel.
     */
    class PregregSatus extends AsyncTask<Void, Void, Void> {
        /**
         * The dialog is created and shown when the task object is built, so the task must be
         * constructed on the UI thread. onPreExecute then swaps in the custom layout.
         */
        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
        int totalCount = 100;
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            // custom dialog
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView tv1 = dl.findViewById(R.id.pro_textView1);
            TextView tv2 = dl.findViewById(R.id.pro_textView2);
            progressBar = dl.findViewById(R.id.progressBar1);
            // textView_time and textView_service_count are activity fields. Each task in the chain
            // repoints them at the views of its own dialog.
            textView_time = dl.findViewById(R.id.textView_time);
            textView_service_count = dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("31 / 34");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            tv1.setText(MainActivity.this.getResources().getString(R.string.lb_ma_lrcs));
            dl.show();
        }


        @Override
        protected Void doInBackground(Void... params) {

            try {
                // All status updates run in one transaction so they are written together rather
                // than row by row.
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                try {
                    c = mydb.getRecordPregRegToUpdateStatus();
                    if (c.moveToFirst()) {
                        do {
                            String ecs_mpid = c.getString(c.getColumnIndex("mcts_id"));
                            String case_no = c.getString(c.getColumnIndex("case_no"));
                            Log.v(TAG, "Update ECS MPID: " + ecs_mpid + " & Case No.: " + case_no);
                            mydb.pregRegStatus2(ecs_mpid, case_no);
                        } while (c.moveToNext());
                    }
                    // Any exception from reading the cursor is caught just below. The transaction
                    // is then still marked successful, so updates made before the failure are
                    // kept.
                    c.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
            // Views may only be touched on the UI thread, so the bar is filled from there.
            // Progress jumps from 0 to 100 in one step; there is no intermediate progress.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (dl != null && dl.isShowing()) {
                        progressBar.setProgress(totalCount);
                    }
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The next step starts only while this dialog is still showing. If the dialog is
            // already gone, the chain stops here.
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                new FaciliTyLevel().execute();
            }
        }
    }

    /**
     * Third step. It downloads the health facility levels for the stored state and district,
     * updates them locally, then starts GETREFDHPLACES.
     */
    class FaciliTyLevel extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
        int totalCount = 100;
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            // custom dialog
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView tv1 = dl.findViewById(R.id.pro_textView1);
            TextView tv2 = dl.findViewById(R.id.pro_textView2);
            progressBar = dl.findViewById(R.id.progressBar1);
            textView_time = dl.findViewById(R.id.textView_time);
            textView_service_count = dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("32 / 33");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            tv1.setText(MainActivity.this.getResources().getString(R.string.lb_ma_lrcs));
            dl.show();
        }


        @Override
        protected Void doInBackground(Void... params) {
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "WSmaster_HealthfacilityLevel");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("State_code", state_code);
                request.addProperty("District_code", district_code);
                request.addProperty("SourceID", "1");

                Log.e(TAG, "Request: WSmaster Healthfacility Level \n" + Utilities.getAPIParams(URL + "/" + request.toString()));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                // dotNet mode makes ksoap2 encode the request the way a .NET web service expects,
                // with the namespace on the method element.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE aht = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                // ksoap2 fills responseDump only when debug is on. The raw XML from it is what
                // gets parsed below, so turning debug off leaves nothing to parse.
                aht.debug = true;
                aht.call("http://tempuri.org/WSmaster_HealthfacilityLevel", envelope);
                String response = aht.responseDump;

                XMLParser xmlParser = new XMLParser();
                // Each "Table" element is one facility row. An empty result runs the loop zero
                // times and commits no changes.
                NodeList nl = xmlParser.getDomElement(response).getElementsByTagName("Table");
                Log.i(TAG, "Check : WSmaster Healthfacility Level " + nl.getLength());
                try {
                    // An exception inside the loop skips successFullTransaction, so the
                    // transaction is ended without being marked successful.
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                    for (int i = 0; i < nl.getLength(); i++) {
                        Element e = (Element) nl.item(i);
                        mydb.updateReferalLevel(xmlParser.getValue(e, "DistrictID"), xmlParser.getValue(e, "HealtfacilityID"),
                                xmlParser.getValue(e, "HealtFacilityName"), xmlParser.getValue(e, "Level"));
                    }
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            runOnUiThread(new Runnable() {
                public void run() {
                    if (dl != null && dl.isShowing()) {
                        progressBar.setProgress(totalCount);
                    }
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // As in the other steps, GETREFDHPLACES starts only if this dialog is still showing.
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                new GETREFDHPLACES().execute();
            }
        }
    }

    /**
     * Fourth step. It replaces the locally stored district hospital referral list, then starts
     * MaternalDeathcases.
     */
    class GETREFDHPLACES extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");

        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView tv1 = dl.findViewById(R.id.pro_textView1);
            TextView tv2 = dl.findViewById(R.id.pro_textView2);
            try {
                sharedpreferences.getString("subid", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressBar = dl.findViewById(R.id.progressBar1);
            textView_time = dl.findViewById(R.id.textView_time);
            textView_service_count = dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("33 / 34");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            tv1.setText(MainActivity.this.getResources().getString(R.string.lb_ma_lvd));
            // Fresh builders on each run, so codes collected by an earlier run do not carry over.
            VillageTalukaCodeNOtMatched = new StringBuilder();
            VillageTalukaCodeMatched = new StringBuilder();
            dl.show();

        }


        @Override
        protected Void doInBackground(Void... params) {
            String village_code;
            // One request is sent per entry in allVillageCodeListWithZero. An empty list sends no
            // request and leaves the stored referral list unchanged.
            for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {
                village_code = allVillageCodeListWithZero.get(i);
                Log.i(TAG, "Check : village_code " + village_code);
                try {
                    SoapObject request = new SoapObject("http://tempuri.org/", "GetDHReffrral_JSON");
                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);

                    Log.e(TAG, "Request: Village Details \n" + Utilities.getAPIParams(URL + "/" + request.toString()));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE aht = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    aht.debug = true;
                    aht.call("http://tempuri.org/GetDHReffrral_JSON", envelope);
                    String response = aht.responseDump;

                    XMLParser xmlParser = new XMLParser();
                    NodeList nl = xmlParser.getDomElement(response).getElementsByTagName("Table");
                    Log.i(TAG, "Check : Village Details no. of node " + nl.getLength());

                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                    // The old list is deleted only when the response has rows. An empty or
                    // row-less answer keeps the existing list.
                    if (nl.getLength() > 0) {
                        // The delete and the inserts share one transaction. They are committed
                        // together only if every insert succeeds.
                        mydb.deleteOldRefferalDhList();
                        try {
                            for (int j = 0; j < nl.getLength(); j++) {
                                Element e = (Element) nl.item(j);
                                mydb.insertRefferalDhList(xmlParser.getValue(e, "HealtfacilityID"), xmlParser.getValue(e, "HealtfacilityName"), xmlParser.getValue(e, "SO"));
                            }
                            mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Unlike the other steps, the next task starts whether or not the dialog was still
            // showing.
            if (dl.isShowing()) {
                dl.dismiss();
            }
            new MaternalDeathcases().execute();
        }
    }

    //------------------------------------- Child Vaccination Comman -------------------------------------------------------------------------------------------
    class ChildVaccination extends AsyncTask<Void, Void, Void> {
        /**
         * First step of the chain. It converts downloaded immunization codes into the local column
         * names, applies case closures, then starts PregregSatus.
         */
        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
        int totalCount = 100;
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            // custom dialog
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView tv1 = dl.findViewById(R.id.pro_textView1);
            TextView tv2 = dl.findViewById(R.id.pro_textView2);
            progressBar = dl.findViewById(R.id.progressBar1);
            textView_time = dl.findViewById(R.id.textView_time);
            textView_service_count = dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("30 / 34");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            tv1.setText(MainActivity.this.getResources().getString(R.string.lb_ma_lrcs));
            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                Cursor cursor = mydb.getImmuDetails();

                if (cursor.moveToFirst()) {
                    do {
                        Integer immu_code = cursor.getInt(cursor.getColumnIndex("immu_code"));
                        String immu_date = cursor.getString(cursor.getColumnIndex("immu_date"));
                        String crch_id = cursor.getString(cursor.getColumnIndex("crch_id"));
                        String clouser_reason = cursor.getString(cursor.getColumnIndex("clouser_reason"));
                        // Reset for every row so a name from the previous row is never reused.
                        immu_name = "";
                        // Codes 1 to 31 and 33 to 44 map to a name. 32, 34, 36 and any code
                        // outside 1 to 44 match no branch and leave immu_name empty.
                        if (immu_code == 1) {
                            immu_name = "bcg0";
                        } else if (immu_code == 2) {
                            immu_name = "opv0";
                        } else if (immu_code == 3) {
                            immu_name = "opv1";
                        } else if (immu_code == 4) {
                            immu_name = "opv2";
                        } else if (immu_code == 5) {
                            immu_name = "opv3";
                        } else if (immu_code == 6) {
                            immu_name = "pbooster1";
                        } else if (immu_code == 7) {
                            immu_name = "dpt1";
                        } else if (immu_code == 8) {
                            immu_name = "dpt2";
                        } else if (immu_code == 9) {
                            immu_name = "dpt3";
                        } else if (immu_code == 10) {
                            immu_name = "dbooster1";
                        } else if (immu_code == 11) {
                            immu_name = "dbooster2";
                        } else if (immu_code == 12) {
                            immu_name = "hepb0";
                        } else if (immu_code == 13) {
                            immu_name = "hepb1";
                        } else if (immu_code == 14) {
                            immu_name = "hepb2";
                        } else if (immu_code == 15) {
                            immu_name = "hepb3";
                        } else if (immu_code == 16) {
                            immu_name = "pentavelent1";
                        } else if (immu_code == 17) {
                            immu_name = "pentavalent2";
                        } else if (immu_code == 18) {
                            immu_name = "pentavalent3";
                        } else if (immu_code == 19) {
                            immu_name = "khasra";
                        } else if (immu_code == 20) {
                            immu_name = "khasra2";
                        } else if (immu_code == 21) {
                            immu_name = "tt10";
                        } else if (immu_code == 22) {
                            immu_name = "tt16";
                        } else if (immu_code == 23) {
                            immu_name = "vitamina";
                        } else if (immu_code == 24) {
                            immu_name = "vitamina2";
                        } else if (immu_code == 25) {
                            immu_name = "vitamina3";
                        } else if (immu_code == 26) {
                            immu_name = "vitamina4";
                        } else if (immu_code == 27) {
                            immu_name = "vitamina5";
                        } else if (immu_code == 28) {
                            immu_name = "vitamina6";
                        } else if (immu_code == 29) {
                            immu_name = "vitamina7";
                        } else if (immu_code == 30) {
                            immu_name = "vitamina8";
                        } else if (immu_code == 31) {
                            immu_name = "vitamina9";
                        } else if (immu_code == 33) {
                            immu_name = "mr2";
                        } else if (immu_code == 35) {
                            immu_name = "rota1";
                        } else if (immu_code == 37) {
                            immu_name = "rota2";
                        } else if (immu_code == 38) {
                            immu_name = "rota3";
                        } else if (immu_code == 39) {
                            immu_name = "ipv1";
                        } else if (immu_code == 40) {
                            immu_name = "ipv2";
                        } else if (immu_code == 41) {
                            immu_name = "pcv1";
                        } else if (immu_code == 42) {
                            immu_name = "pcv2";
                        } else if (immu_code == 43) {
                            immu_name = "pcv_b";
                        } else if (immu_code == 44) {
                            immu_name = "mr1";
                        }
                        // Serverimmu is called for every row, including rows whose code matched no
                        // branch.
                        mydb.Serverimmu(crch_id, immu_name, immu_date, clouser_reason);
                    } while (cursor.moveToNext());
                }
                cursor.close();

                // Closure updates run in the same transaction as the immunization writes, so both
                // are committed together or neither is marked successful.
                cursor = mydb.getCaseCloserDetails();
                if (cursor.moveToFirst()) {
                    do {
                        String crch_id = cursor.getString(cursor.getColumnIndex("crch_id"));
                        mydb.childTrackingCstateUpdate(crch_id);
                    } while (cursor.moveToNext());
                }


                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
            runOnUiThread(new Runnable() {
                public void run() {
                    if (dl != null && dl.isShowing()) {
                        // The activity may have finished while the background work ran. Its views
                        // are updated only while it is still alive.
                        if (!isFinishing() && !isDestroyed()) {
                            progressBar.setProgress(totalCount);
                        }
                    }
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // PregregSatus starts only while this dialog is still showing, so dismissing it stops
            // the remaining steps.
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                new PregregSatus().execute();
            }
        }
    }
}
