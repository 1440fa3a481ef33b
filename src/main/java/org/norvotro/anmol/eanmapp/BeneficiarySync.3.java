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
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The sync runs as a chain of tasks, each started from the previous one's onPostExecute:
 * ChildTracking (10/12), then ChildTracking1 (11/12), then PregregSatus and MaternalDeathcases
 * (both labelled 12/12). The tasks never overlap, so sharing the cursor field c and
 * textView_service_count between them does not race.
 */
public class BeneficiarySync extends ParentActivity {

    ArrayList<String> deleted_PWBeneficiaryList = new ArrayList<>();
    ArrayList<String> deleted_CHBeneficiaryList = new ArrayList<>();


    private Cursor c;
    private DBAdapter mydb;
    String webserviceId, webservicePwd, rchIdString, messageChildTrack2012;
    String anm_id, _id, infant_no, state_code, district_code;
    String healthblock_code, taluka_code;
    TextView textView_service_count;
    String immu_name = null;

    private String URL1;

    class MaternalDeathcases extends AsyncTask<Void, Void, Void> {

        /**
         * The dialog is shown when the task object is constructed, before execute. onPreExecute
         * then swaps in the custom layout.
         */
        ProgressDialog progressDialog = ProgressDialog.show(BeneficiarySync.this, "", "");
        ;

        ProgressBar progressBar;
        int totalCount = 100;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            final TextView textTitle = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textData = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("12 / 12");

            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            textTitle.setText(getResources().getString(R.string.lb_ma_lrcs));
            progressDialog.show();


        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // An empty cursor skips the loop, and the bar still jumps to full.
            c = mydb.getMaternalDeathList();
            // looping through all rows
            if (c.moveToFirst()) {
                do {
                    String mcts = c.getString(c.getColumnIndex("mcts_id"));
                    mydb.ECMaternalDeathStatus(mcts);


                } while (c.moveToNext());
            }
            // doInBackground is off the UI thread, so the bar is updated through runOnUiThread. It
            // goes straight from 0 to totalCount once all rows are processed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    progressBar.setProgress(totalCount);

                }
            });

            return null;

        }


        @Override
        protected void onPostExecute(Void result) {

            // This is the last step of the chain. The deleted-state updates run on the UI thread,
            // after the dialog is gone and whether or not it was showing. Neither list is cleared
            // here.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();

            }


            for (String id : deleted_PWBeneficiaryList) {

                mydb.updateDeleteBeneficiaryState_PW(id);
            }

            for (String id : deleted_CHBeneficiaryList) {

                mydb.updateDeleteBeneficiaryState_CH(id);
            }

        }
    }

    class PregregSatus extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog = ProgressDialog.show(BeneficiarySync.this, "", "");
        ;

        ProgressBar progressBar;
        int totalCount = 100;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            final TextView textTitle = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textData = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("12 / 12");

            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            textTitle.setText(getResources().getString(R.string.lb_ma_lrcs));
            progressDialog.show();


        }

        @Override
        protected Void doInBackground(Void... arg0) {

            c = mydb.getRecordPregReg();
            // looping through all rows
            if (c.moveToFirst()) {
                do {
                    String rch_id = c.getString(c.getColumnIndex("rch_id"));
                    mydb.pregRegStatus1(rch_id);


                } while (c.moveToNext());
            }
            // doInBackground is off the UI thread, so the bar is updated through runOnUiThread. It
            // goes straight from 0 to totalCount once all rows are processed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    progressBar.setProgress(totalCount);

                }
            });

            return null;

        }


        @Override
        protected void onPostExecute(Void result) {

            // The next step starts only while this dialog is still showing. A dialog dismissed
            // some other way ends the chain.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                new MaternalDeathcases().execute();
            }

        }
    }


    class ChildTracking1 extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog = ProgressDialog.show(BeneficiarySync.this, "", "");
        ;

        ProgressBar progressBar;
        int totalCount = 100;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            final TextView textTitle = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textData = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("11 / 12");

            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            textTitle.setText(getResources().getString(R.string.lb_ma_lrcs));
            progressDialog.show();


        }

        @Override
        protected Void doInBackground(Void... arg0) {

            c = mydb.getImmuDetails();
            // looping through all rows
            if (c.moveToFirst()) {
                do {
                    // getInt returns 0 for a NULL column, and 0 matches no branch below.
                    Integer vacid = c.getInt(c.getColumnIndex("immu_code"));
                    String actualdate = c.getString(c.getColumnIndex("immu_date"));
                    String rchid1 = c.getString(c.getColumnIndex("crch_id"));
                    String reason = c.getString(c.getColumnIndex("clouser_reason"));

                    // This maps the local immu_code to the column name that Serverimmu expects.
                    // The codes are not contiguous: 32, 34 and 36 have no entry, and 33 and 44 map
                    // to mr2 and mr1.
                    if (vacid == 1) {
                        immu_name = "bcg0";

                    } else if (vacid == 2) {
                        immu_name = "opv0";
                    } else if (vacid == 3) {
                        immu_name = "opv1";
                    } else if (vacid == 4) {
                        immu_name = "opv2";
                    } else if (vacid == 5) {
                        immu_name = "opv3";
                    } else if (vacid == 6) {
                        immu_name = "pbooster1";
                    } else if (vacid == 7) {
                        immu_name = "dpt1";
                    } else if (vacid == 8) {
                        immu_name = "dpt2";
                    } else if (vacid == 9) {
                        immu_name = "dpt3";
                    } else if (vacid == 10) {
                        immu_name = "dbooster1";
                    } else if (vacid == 11) {
                        immu_name = "dbooster2";
                    } else if (vacid == 12) {
                        immu_name = "hepb0";
                    } else if (vacid == 13) {
                        immu_name = "hepb1";
                    } else if (vacid == 14) {
                        immu_name = "hepb2";
                    } else if (vacid == 15) {
                        immu_name = "hepb3";
                    } else if (vacid == 16) {
                        immu_name = "pentavelent1";
                    } else if (vacid == 17) {
                        immu_name = "pentavalent2";
                    } else if (vacid == 18) {
                        immu_name = "pentavalent3";
                    } else if (vacid == 19) {
                        immu_name = "khasra";
                    } else if (vacid == 20) {
                        immu_name = "khasra2";
                    } else if (vacid == 21) {
                        immu_name = "tt10";
                    } else if (vacid == 22) {
                        immu_name = "tt16";
                    } else if (vacid == 23) {
                        immu_name = "vitamina";
                    } else if (vacid == 24) {
                        immu_name = "vitamina2";
                    } else if (vacid == 25) {
                        immu_name = "vitamina3";
                    } else if (vacid == 26) {
                        immu_name = "vitamina4";
                    } else if (vacid == 27) {
                        immu_name = "vitamina5";
                    } else if (vacid == 28) {
                        immu_name = "vitamina6";
                    } else if (vacid == 29) {
                        immu_name = "vitamina7";
                    } else if (vacid == 30) {
                        immu_name = "vitamina8";
                    } else if (vacid == 31) {
                        immu_name = "vitamina9";
                    } else if (vacid == 35) {
                        immu_name = "rota1";
                    } else if (vacid == 37) {
                        immu_name = "rota2";
                    } else if (vacid == 38) {
                        immu_name = "rota3";
                    } else if (vacid == 39) {
                        immu_name = "ipv1";
                    } else if (vacid == 40) {
                        immu_name = "ipv2";
                    } else if (vacid == 33) {
                        immu_name = "mr2";
                    } else if (vacid == 44) {
                        immu_name = "mr1";
                    } else if (vacid == 41) {
                        immu_name = "pcv1";
                    } else if (vacid == 42) {
                        immu_name = "pcv2";
                    } else if (vacid == 43) {
                        immu_name = "pcv_b";
                    }

                    mydb.Serverimmu(rchid1, immu_name, actualdate, reason);

                } while (c.moveToNext());
            }
            // doInBackground is off the UI thread, so the bar is updated through runOnUiThread. It
            // goes straight from 0 to totalCount once all rows are processed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    progressBar.setProgress(totalCount);

                }
            });

            return null;

        }


        @Override
        protected void onPostExecute(Void result) {

            // The chain continues to PregregSatus only if this dialog is still showing.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                new PregregSatus().execute();
            }

        }
    }

    class ChildTracking extends AsyncTask<Void, Void, Void> {

        /**
         * The dialog is shown when the task object is constructed, before execute. onPreExecute
         * then swaps in the custom layout.
         */
        ProgressDialog progressDialog = ProgressDialog.show(BeneficiarySync.this, "", "");
        ;
        int villageCount = 0, totalCount = 0;
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            final TextView textTitle = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textData = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("10 / 12");
            // The bar's maximum is the local vaccination count, read on the UI thread before the
            // request is sent.
            totalCount = mydb.getAllVaccinationCount();

            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            textTitle.setText(getResources().getString(R.string.lb_ma_lct));

            progressDialog.show();


        }

        @Override
        protected Void doInBackground(Void... arg0) {

            try {

                SoapObject request = new SoapObject("http://tempuri.org/", "GetServerRegistrationDetails_Test");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", anm_id);
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", district_code);
                request.addProperty("Rural_Urban", "R");
                request.addProperty("HealthBlock_Code", healthblock_code);
                request.addProperty("Taluka_Code", taluka_code);
                request.addProperty("HealthFacility_Code", "0");
                request.addProperty("HealthSubFacility_Code", "0");
                request.addProperty("Village_Code", "0");
                request.addProperty("Mode", "10");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", rchIdString);
                request.addProperty("SourceID", "1");


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // The request targets a .NET SOAP 1.1 service. The action string below must equal
                // the namespace plus the method name used in the SoapObject.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE aht = new HttpTransportSE(null, URL1, URLConstants.TIMEOUT);
                // responseDump is only filled when debug is on, and the raw XML is parsed below
                // instead of the envelope's result, so this flag must stay set. If the dump is
                // null, toString throws and the catch below ends the chain.
                aht.debug = true;
                aht
                        .call("http://tempuri.org/GetServerRegistrationDetails_Test", envelope);
                Object response = aht.responseDump;
                Log.d("result c track 12 = ", response.toString());
                XMLParser parser = new XMLParser();
                String xml = response.toString();

                Document doc = parser.getDomElement(xml); // getting DOM element

                // Each Records element is one immunization row. A response with none inserts
                // nothing and still counts as success.
                NodeList nl = doc.getElementsByTagName("Records");
                // looping through all Records nodes
                for (int i = 0; i < nl.getLength(); i++) {

                    Element e = (Element) nl.item(i);

                    // Calling method getValue to get values of node
                    String Regigistration_date = parser.getValue(e, "Registration_Date");

                    String[] splitString = Regigistration_date.split("T");

                    String actualdate = parser.getValue(e, "Immu_date");

                    // This keeps the date part of a timestamp such as "yyyy-MM-ddTHH:mm:ss". A
                    // value without "T" is kept whole, and an empty value gives an empty act_date
                    // rather than an error.
                    String[] splitString1 = actualdate.split("T");
                    String act_date = splitString1[0];

                    // _id and infant_no come from the activity's fields, not from the record, so
                    // every row in this response gets the same values.
                    mydb.InsertImnciUpdate(
                            parser.getValue(e, "ASHA_ID"),
                            _id,
                            parser.getValue(e, "AEFI_Serious"),
                            parser.getValue(e, "Serious_Reason"),
                            parser.getValue(e, "Vac_Name"),
                            parser.getValue(e, "Vac_batch"),
                            parser.getValue(e, "Vac_exp_date"),
                            parser.getValue(e, "Vac_manuf"),
                            parser.getValue(e, "Reason_closure"),
                            parser.getValue(e, "DeathDate"),
                            parser.getValue(e, "Death_reason"),
                            infant_no,
                            parser.getValue(e, "ANM_ID"),
                            "",
                            parser.getValue(e, "Registration_no"),
                            parser.getValue(e, "Immu_code"),
                            act_date

                    );

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            progressBar.setProgress(villageCount);

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including network, parse or a missing field, lands here. Records
                // inserted before the failure stay in the database.
                messageChildTrack2012 = "Exception";
            }
            return null;

        }


        @Override
        protected void onPostExecute(Void result) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                // A null message means the request and parse finished without an exception. Only
                // then does the chain go on to step 11. On failure the chain stops here, and the
                // message is reset so the next run starts clean.
                if (messageChildTrack2012 == null) {
                    new ChildTracking1().execute();
                } else {
                    showAlert(getResources().getString(R.string.lb_ma_more1));
                    messageChildTrack2012 = null;
                }

            }

        }
    }

}
