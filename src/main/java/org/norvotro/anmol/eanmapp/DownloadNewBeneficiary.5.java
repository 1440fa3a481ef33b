package org.norvotro.anmol.eanmapp;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DownloadNewBeneficiary extends SuperActivity {
    String healthfacility_code, healthsubfacility_code, state_code, district_code, taluka_code, healthblock_code, _id, webserviceId, webservicePwd, infant_no, messageChildTrack;
    private DBAdapter mydb;
    private String searchText = "";
    TextView textView_time, textView_service_count;
    String immu_name = null;
    private static final String TAG = DownloadNewBeneficiary.class.getSimpleName();


    class PregregSatus extends AsyncTask<Void, Void, Void> {
        ProgressDialog pDialog1 = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");
        ProgressBar pb1;
        int TotalCount = 100;

        @Override
        protected void onPreExecute() {
            pDialog1.setContentView(R.layout.village_wise_progress_dialog);
            TextView progressText = pDialog1.findViewById(R.id.pro_textView1);
            TextView webPageAdress = pDialog1.findViewById(R.id.pro_textView2);
            pb1 = pDialog1.findViewById(R.id.progressBar1);
            textView_time = pDialog1.findViewById(R.id.textView_time);
            textView_service_count = pDialog1.findViewById(R.id.textView_service_count);
            textView_service_count.setText("12 / 12");
            pb1.setMax(100);
            pb1.setProgress(0);
            progressText.setText(getResources().getString(R.string.lb_ma_lrcs));
            pDialog1.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                try {

                    String rch_id = null;
                    Cursor cursor = mydb.getRecordPregReg();

                    if (cursor.moveToFirst()) {
                        do {
                            rch_id = cursor.getString(cursor.getColumnIndex("rch_id"));
                            mydb.pregRegStatus1(rch_id);
                        } while (cursor.moveToNext());

                    }
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());

            } catch (Exception ex) {
                ex.printStackTrace();

            } finally {
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pb1.setProgress(TotalCount);

                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (pDialog1 != null && pDialog1.isShowing()) {
                pDialog1.dismiss();
            }
            new MaternalDeathcases().execute();
        }
    }


    // check the child tracking status close or not from the getImmuDetails
    class ChildTracking1 extends AsyncTask<Void, Void, Void> {
        ProgressDialog pDialog1 = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");
        ProgressBar pb1;
        int TotalCount = 100;

        @Override
        protected void onPreExecute() {
            pDialog1.setContentView(R.layout.village_wise_progress_dialog);
            TextView progressText = pDialog1.findViewById(R.id.pro_textView1);
            TextView webPageAdress = pDialog1.findViewById(R.id.pro_textView2);
            pb1 = pDialog1.findViewById(R.id.progressBar1);
            textView_time = pDialog1.findViewById(R.id.textView_time);
            textView_service_count = pDialog1.findViewById(R.id.textView_service_count);
            textView_service_count.setText("11 / 12");
            pb1.setMax(100);
            pb1.setProgress(0);
            progressText.setText(getResources().getString(R.string.lb_ma_lrcs));
            pDialog1.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                String crch_id = null, immu_date = null, clouser_reason = null;
                Integer immu_code = null;

                Cursor cursor1 = mydb.getImmuDetails();
                if (cursor1.moveToFirst()) {
                    do {
                        immu_code = cursor1.getInt(cursor1.getColumnIndex("immu_code"));
                        immu_date = cursor1.getString(cursor1.getColumnIndex("immu_date"));
                        crch_id = cursor1.getString(cursor1.getColumnIndex("crch_id"));
                        clouser_reason = cursor1.getString(cursor1.getColumnIndex("clouser_reason"));

                        if (immu_code == 1) { immu_name = "bcg0";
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
                        } else if (immu_code == 20) { immu_name = "khasra2";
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
                        } else if (immu_code == 33) {
                            immu_name = "mr2";
                        } else if (immu_code == 44) {
                            immu_name = "mr1";
                        } else if (immu_code == 41) {
                            immu_name = "pcv1";
                        } else if (immu_code == 42) {
                            immu_name = "pcv2";
                        } else if (immu_code == 43) {
                            immu_name = "pcv_b";
                        }
                        mydb.Serverimmu(crch_id, immu_name, immu_date, clouser_reason);
                    } while (cursor1.moveToNext());

                }
                cursor1.close();
                String crchId = null;
                Cursor cursor2 = mydb.getCaseCloserDetails();
                if (cursor2.moveToFirst()) {
                    do {
                        crchId = cursor2.getString(cursor2.getColumnIndex("crch_id"));
                        mydb.childTrackingCstateUpdate(crchId);

                    } while (cursor2.moveToNext());

                }
                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());

            } catch (Exception ex) {
                ex.printStackTrace();

            } finally {
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pb1.setProgress(TotalCount);

                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (pDialog1 != null && pDialog1.isShowing()) {
                pDialog1.dismiss();
            }
            new PregregSatus().execute();
        }
    }


    class ChildTracking2018 extends AsyncTask<Void, Void, Void> {
        ProgressDialog pDialog1 = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");
        ProgressBar pb1;
        int TotalCount = 0;

        protected void onPreExecute() {
            pDialog1.setContentView(R.layout.village_wise_progress_dialog);
            TextView progressText = pDialog1.findViewById(R.id.pro_textView1);
            TextView webPageAdress = pDialog1.findViewById(R.id.pro_textView2);
            pb1 = pDialog1.findViewById(R.id.progressBar1);
            textView_time = pDialog1.findViewById(R.id.textView_time);
            textView_service_count = pDialog1.findViewById(R.id.textView_service_count);
            textView_service_count.setText("10 / 12");
            TotalCount = mydb.getAllVaccinationCount();
            pb1.setMax(TotalCount);
            pb1.setProgress(0);
            progressText.setText(getResources().getString(R.string.lb_ma_lct));
            pDialog1.show(); // display the progress bar
        }

        protected Void doInBackground(Void... voids) {
            try {
                // Create request
                SoapObject request = new SoapObject("https://tempuri.org/", "GetServerRegistrationDetails_Test");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", "0");
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", district_code);
                request.addProperty("Rural_Urban", "R");
                request.addProperty("HealthBlock_Code", healthblock_code);
                request.addProperty("Taluka_Code", taluka_code);
                request.addProperty("HealthFacility_Code", healthfacility_code);
                request.addProperty("HealthSubFacility_Code", healthsubfacility_code);
                request.addProperty("Village_Code", "0");
                request.addProperty("Mode", "10");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", searchText.trim());
                request.addProperty("SourceID", "1");
                // the request holds the web service password, so only its method name is logged
                Log.e(TAG, "Request: c track 18 \n" + Utilities.getAPIParams("http://203.0.113.10/WebService_RCH.asmx/" + request.getName()));

                // Create envelope
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                // Create HTTP call object
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, "http://203.0.113.10/WebService_RCH.asmx", URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;

                // Invoke web service
                androidHttpTransport.call("https://tempuri.org/GetServerRegistrationDetails_Test", envelope);

                //Get the response
                String response = androidHttpTransport.responseDump;

                XMLParser xmlParser = new XMLParser();
                String xml = response;
                Document doc = xmlParser.getDomElement(xml); // getting DOM element
                NodeList nl = doc.getElementsByTagName("Table"); //parsing xml data on table

                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                    for (int i = 0; i < nl.getLength(); i++) {
                        Element e = (Element) nl.item(i);
                        //getting details from xml tags
                        String anm_id = xmlParser.getValue(e, "ASHA_ID");
                        String[] Registration_Date = xmlParser.getValue(e, "Registration_Date").split("T");
                        String[] immu_date = xmlParser.getValue(e, "Immu_date").split("T");
                        Log.d("track = ", xmlParser.getValue(e, "Registration_no") + "-" + xmlParser.getValue(e, "Reason_closure"));

                        mydb.InsertImnciUpdate(anm_id,
                                _id, xmlParser.getValue(e, "AEFI_Serious"),
                                xmlParser.getValue(e, "Serious_Reason"), xmlParser.getValue(e, "Vac_Name"),
                                xmlParser.getValue(e, "Vac_batch"),
                                xmlParser.getValue(e, "Vac_exp_date"), xmlParser.getValue(e, "Vac_manuf"),
                                xmlParser.getValue(e, "Reason_closure"), xmlParser.getValue(e, "DeathDate"),
                                xmlParser.getValue(e, "Death_reason"), infant_no,
                                xmlParser.getValue(e, "ANM_ID"), "",
                                xmlParser.getValue(e, "Registration_no"),
                                xmlParser.getValue(e, "Immu_code"), immu_date[0]);
                    }
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (Exception ex) {


                    ex.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }
            } catch (Exception e) {
                // Assign error message to a variable for display in post method
                e.printStackTrace();
                if (messageChildTrack != null) {
                    messageChildTrack = "Exception";
                }
            }
            return null;
        }


        protected void onPostExecute(Void aVoid) {
            if (pDialog1 != null && pDialog1.isShowing()) {
                pDialog1.dismiss();
            }

            if (messageChildTrack == null) {
                new ChildTracking1().execute();
            } else {
                int EC, PW, child;
                if (mydb.getTotalVillageBasedECCount("").getCount() == 0) {
                    EC = 1;
                } else {
                    EC = mydb.getTotalVillageBasedECCount("").getCount();
                }
                if (mydb.getTotalVillageBasedPwCount("").getCount() == 0) {
                    PW = 1;
                } else {
                    PW = mydb.getTotalVillageBasedPwCount("").getCount();
                }
                if (mydb.getTotalVillageBasedChildCount("").getCount() == 0) {
                    child = 1;
                } else {
                    child = mydb.getTotalVillageBasedChildCount("").getCount();
                }
                showAlert(getResources().getString(R.string.lb_ma_more1) + "\n"
                        + getResources().getString(R.string.lb_ma_more1) + "\n"
                        + getResources().getString(R.string.lb_ma_more3) + EC + "\n"
                        + getResources().getString(R.string.lb_ma_more4) + PW + "\n"
                        + getResources().getString(R.string.lb_ma_more5) + child);
                messageChildTrack = null;
            }
        }

    }


}
