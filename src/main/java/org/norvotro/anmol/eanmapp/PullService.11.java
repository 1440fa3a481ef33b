package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.app.ProgressDialog;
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
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PullService {
    public static final String TAG;

    private Activity activity;
    private DBAdapter mydb;

    private ArrayList<String> allVillageCodeListWithZero = new ArrayList<>();
    private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<>();
    private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<>();
    private String state_code, district_code, taluka_code, healthblock_code, anm_id;
    private String URL;
    private String webserviceId, webservicePwd;
    private String villageName = "", messageEC, pull_date_time;

    private TextView textView_time, textView_service_count;

    // Pulls eligible-couple registrations for each village and stores them locally.
    class ECReg extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        ProgressBar PB;

        ECReg() {
            // The dialog is created in the constructor, so ECReg must be built on the UI thread.
            // onPreExecute then swaps in the custom layout.
            progressDialog = ProgressDialog.show(activity, "", "");
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.pull_service_progress_dialog);

            TextView PText1 = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView tv1 = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            PB = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            // This task is the first of the fifteen pull steps shown in the counter.
            textView_service_count.setText("1 / 15");

            PB.setProgress(0);
            PText1.setText(activity.getResources().getString(R.string.lb_ma_lecd));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Villages are pulled one after another. A failure stops the remaining villages, but
            // villages already committed keep their rows.
            for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {
                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));
                villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(i));
                // A village name of "0" or empty is replaced by "MCTS".
                if (villageName.equals("0") || villageName.equals("")) {
                    villageName = "MCTS";
                }

                try {
                    SoapObject request = new SoapObject("http://tempuri.org/", "GetServerRegistrationdetails_WithDate");
                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);
                    request.addProperty("ANM_ID", anm_id);
                    request.addProperty("State_Code", state_code);
                    request.addProperty("District_Code", district_code);
                    request.addProperty("Rural_Urban", "R");
                    request.addProperty("HealthBlock_Code", healthblock_code);
                    request.addProperty("Taluka_Code", taluka_code);
                    // The facility, sub-centre and village lists are read at the same index, so
                    // they must stay the same length and order. A shorter list throws, and the
                    // outer catch ends the pull with an error.
                    request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(i));
                    request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(i));
                    request.addProperty("Village_Code", allVillageCodeListWithZero.get(i));
                    request.addProperty("Mode", "1");
                    request.addProperty("FinancialYear", "0");
                    request.addProperty("SourceID", "1");
                    request.addProperty("last_pull_date_time", pull_date_time);
                    Log.e(TAG, "Request: EC REg \n" + Utilities.getAPIParams(URL + "/" + request.toString()));
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    // The dotNet flag makes ksoap2 encode the request the way a .NET service in
                    // the tempuri.org namespace expects.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE transport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    // ksoap2 fills responseDump only when debug is set, and the response is parsed
                    // from that raw text, so turning debug off would leave nothing to parse.
                    transport.debug = true;
                    transport.call("http://tempuri.org/GetServerRegistrationdetails", envelope);
                    String sprnumber = transport.responseDump;

                    XMLParser parser = new XMLParser();
                    NodeList nl;
                    Element e;
                    String Hus_age;
                    String date;
                    String Reg_Case_no;
                    String age;
                    // Each "Table" element in the response is one registration record. Zero
                    // elements simply commit an empty transaction.
                    nl = parser.getDomElement(sprnumber).getElementsByTagName("Table");

                    Log.i(TAG, "Check : EC Reg No Of Nodes = " + nl.getLength());

                    try {
                        // There is one transaction per village. It is marked successful only when
                        // every record has been visited; per-record failures are caught inside and
                        // do not stop it.
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        for (int m = 0; m < nl.getLength(); m++) {
                            e = (Element) nl.item(m);
                            age = "0";

                            // A missing or empty husband age is stored as "0".
                            if (parser.getValue(e, "Hus_current_age") != null && !parser.getValue(e, "Hus_current_age").equalsIgnoreCase("")) {
                                Hus_age = parser.getValue(e, "Hus_current_age");
                            } else {
                                Hus_age = age;
                            }
                            date = parser.getValue(e, "Date_regis");
                            // This split sits outside the per-record try. A record without
                            // Date_regis throws here and skips the commit, so the whole village's
                            // batch is rolled back. Part [0] keeps only the date of a value shaped
                            // like yyyy-MM-ddTHH:mm:ss.
                            String twoString[] = date.split("T");
                            String ReRegDone = parser.getValue(e, "ReRegDone");

                            try {
                                // A case number of "0" means the MPID is not stored locally, so
                                // the record is inserted. Otherwise it is only updated.
                                Reg_Case_no = mydb.getCaseNoFromEcs(parser.getValue(e, "MPID"));

                                if (Reg_Case_no.equalsIgnoreCase("0")) {
                                    mydb.ServerECreg(
                                            parser.getValue(e, "State_Code"),
                                            parser.getValue(e, "District_Code"),
                                            parser.getValue(e, "Rural_Urban"),
                                            parser.getValue(e, "HealthBlock_Code"),
                                            parser.getValue(e, "Taluka_Code"),
                                            parser.getValue(e, "HealthFacility_Type"),
                                            parser.getValue(e, "HealthFacilty_Code"),
                                            parser.getValue(e, "HealthSubFacility_Code"),
                                            parser.getValue(e, "Village_Code"),
                                            parser.getValue(e, "Registration_no"),
                                            parser.getValue(e, "Financial_Yr"),
                                            parser.getValue(e, "Financial_Year"),
                                            parser.getValue(e, "Register_srno"),
                                            parser.getValue(e, "Name_wife"),
                                            parser.getValue(e, "Name_husband"),
                                            parser.getValue(e, "Whose_mobile"),
                                            parser.getValue(e, "Mobile_no"),
                                            parser.getValue(e, "Wife_current_age"),
                                            parser.getValue(e, "Wife_marry_age"),
                                            Hus_age,
                                            parser.getValue(e, "Hus_marry_age"),
                                            parser.getValue(e, "Address"),
                                            parser.getValue(e, "Religion_Code"),
                                            parser.getValue(e, "Caste"),
                                            parser.getValue(e, "Male_child_born"),
                                            parser.getValue(e, "Female_child_born"),
                                            parser.getValue(e, "Male_child_live"),
                                            parser.getValue(e, "Female_child_live"),
                                            parser.getValue(e, "Young_child_gender"),
                                            parser.getValue(e, "Young_child_age_month"),
                                            parser.getValue(e, "Young_child_age_year"),
                                            parser.getValue(e, "Infertility_status"),
                                            parser.getValue(e, "Infertility_refer"),
                                            parser.getValue(e, "Pregnant"),
                                            parser.getValue(e, "Pregnant_test"),
                                            parser.getValue(e, "ANM_ID"),
                                            parser.getValue(e, "ASHA_ID"),
                                            parser.getValue(e, "Aadhar_No"),
                                            parser.getValue(e, "BPL_APL"),
                                            parser.getValue(e, "HusbandAadhaar_no"),
                                            twoString[0],
                                            (AllConstants.getAppVersionForMobileId(activity) + state_code + anm_id + String.valueOf(m + 1)),
                                            parser.getValue(e, "Case_no"),
                                            parser.getValue(e, "Delete_Mother"),
                                            parser.getValue(e, "SamagrahID_W"),
                                            parser.getValue(e, "SamagrahID_H"),
                                            parser.getValue(e, "Family_SamagraID"),
                                            parser.getValue(e, "CentralRCHID"),
                                            parser.getValue(e, "CentralCRCHID"),
                                            parser.getValue(e, "Samagra_Name"),
                                            parser.getValue(e, "Samagra_NameHusband"),
                                            parser.getValue(e, "Samagra_HID"),
                                            parser.getValue(e, "Samagra_FID"),
                                            parser.getValue(e, "VerifyPercent"),
                                            parser.getValue(e, "status1"),
                                            parser.getValue(e, "Samagra_Isvalid_Wife"),
                                            parser.getValue(e, "Samagra_Isvalid_Husband"),
                                            parser.getValue(e, "IsValid_Account"),
                                            parser.getValue(e, "PW_BankID"),
                                            parser.getValue(e, "PW_AccNo"),
                                            parser.getValue(e, "PW_BranchName"),
                                            parser.getValue(e, "PW_IFSCCode"),
                                            parser.getValue(e, "MPID")
                                    );
                                } else {

                                    // A non-numeric case number on either side throws here. The
                                    // inner catch then skips just this record.
                                    int dbCaseNumber = Integer.parseInt(Reg_Case_no.trim());
                                    int serverCaseNumber = Integer.parseInt(parser.getValue(e, "Case_no").trim());

                                    // The local record is overwritten only when the server's case
                                    // number is equal or higher, so a stale server copy never
                                    // lowers it.
                                    if (serverCaseNumber >= dbCaseNumber) {

                                        mydb.updateCaseNoEcs(parser.getValue(e, "Registration_no"), parser.getValue(e, "Case_no"), parser.getValue(e, "Pregnant"), twoString[0], parser.getValue(e, "Delete_Mother"));
                                    }
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    messageEC = "Exception";
                    break;
                }

            }

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // The next step or the alert runs only while the dialog is still showing. If it was
            // dismissed elsewhere, the chain stops silently.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                if (messageEC == null) {
                   // On success the pull continues with the next step, eligible-couple tracking.
                   new ECTracking().execute();

                } else {
                    stopTimerTask();
                    // print alert message
                    showAlert(activity.getResources().getString(R.string.lb_ma_more1));
                    // messageEC is cleared so a later pull starts without a stale error.
                    messageEC = null;
                }
            }
        }

    }

}
