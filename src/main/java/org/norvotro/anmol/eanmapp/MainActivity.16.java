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
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MainActivity extends SuperActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private static final String TAG = MainActivity.class.getSimpleName();

    String villageName = "";
    private ArrayList<String> allVillageCodeListWithZero = new ArrayList();
    private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList();
    private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList();

    private String anm_id, state_code, district_code, healthblock_code,taluka_code;
    private String URL;
    private ArrayAdapter<String> adapter;
    private DBAdapter mydb;
    private String webserviceId, webservicePwd;
    private String messageEC;


    /*
     * Fetches the EC registrations from the server village by village and stores them
     * in the local database, showing the progress per village.
     */
    class ECReg extends AsyncTask<Void, Void, Void> {
        ProgressBar progressBar;
        /**
         * The dialog is shown as soon as the task object is created, before doInBackground runs.
         */
        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
        int villageCount = 0, villageCountTemp = 0;
        TextView tv_villageName;

        @Override
        protected Void doInBackground(Void... params) {
            // The resume village is looked up by code. When it is not in the list, indexOf gives
            // -1 and loading starts at the first village. Otherwise the running total of already
            // loaded records is restored so the progress bar continues from where it stopped.
            int i = allVillageCodeListWithZero.indexOf(mydb.getResumeVillageCodeForEcReg(allVillageCodeListWithZero));
            if (i == -1) {
                i = 0;
            } else {
                // Resuming: restore the count already loaded
                villageCount = mydb.getLoadedCountsForEcReg(allVillageCodeListWithZero);
            }
            // The village, sub-center and health facility lists are read with the same index, so
            // all three must have the same length and order.
            while (i < allVillageCodeListWithZero.size()) {
                int village_code_index = i;

                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(village_code_index));
                villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(village_code_index));

                // A village name of "0" or an empty name is shown as "MCTS".
                if(villageName.equals("0") || villageName.equals("")){
                    villageName = "MCTS";
                }

                // villageCountTemp is this village's own total and is used only for the label.
                // villageCount adds it to the running total that drives the progress bar.
                villageCountTemp = mydb.getECRegCountByVillageCode(allVillageCodeListWithZero.get(village_code_index));
                villageCount = villageCount + mydb.getECRegCountByVillageCode(allVillageCodeListWithZero.get(village_code_index));

                // Views may only be touched on the UI thread. The label shows 0 of the village
                // total before the request is sent.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_villageName.setText(getString(R.string.for_village) + " " + villageName + " (" + 0 + "/" + String.valueOf(villageCountTemp) + ")");
                    }
                });

                try {
                    // Send the POST request
                    SoapObject request = new SoapObject("http://tempuri.org/", "GetServerRegistrationdetails");
                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);
                    request.addProperty("ANM_ID", anm_id);
                    request.addProperty("State_Code", state_code);
                    request.addProperty("District_Code", district_code);
                    request.addProperty("Rural_Urban", "R");
                    request.addProperty("HealthBlock_Code", healthblock_code);
                    request.addProperty("Taluka_Code", taluka_code);
                    // All three codes come from the same index i, so they describe the same
                    // village.
                    request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(village_code_index));
                    request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(village_code_index));
                    request.addProperty("Village_Code", allVillageCodeListWithZero.get(village_code_index));
                    request.addProperty("Mode", "1");
                    request.addProperty("FinancialYear", "0");
                    request.addProperty("SourceID", "1");
                    // The request itself holds the credentials, so only its name is logged
                    Log.e(TAG, "Request: EC REg " + "\n" + Utilities.getAPIParams(URL + "/" + request.getName()));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    // With dotNet set, ksoap2 serializes the request in the form a .NET service
                    // expects.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    // ksoap2 fills responseDump only when debug is set, and the response is parsed
                    // from that dump.
                    androidHttpTransport.debug = true;
                    androidHttpTransport.call("http://tempuri.org/GetServerRegistrationdetails", envelope);

                    String regResponseDump = androidHttpTransport.responseDump;

                    XMLParser parser = new XMLParser();
                    // getting DOM element
                    NodeList nl6 = parser.getDomElement(regResponseDump).getElementsByTagName("Table");
                    Log.i(TAG, "Check : EC Reg No Of Nodes = " + nl6.getLength());
                    try {
                        // All rows of one village are written in one transaction.
                        // successFullTransaction is reached only after the whole row loop
                        // completes, and endTransaction always runs.
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        for (int j = 0; j < nl6.getLength(); j++) {
                            Element e6 = (Element) nl6.item(j);
                            String hus_current_age = null;
                            // A missing or empty husband age is stored as "0".
                            if (parser.getValue(e6, "Hus_current_age") == null
                                    || parser.getValue(e6, "Hus_current_age").equalsIgnoreCase("")) {
                                hus_current_age = "0";
                            } else {
                                hus_current_age = parser.getValue(e6, "Hus_current_age");
                            }

                            // A value such as "<date>T<time>" keeps only the part before "T". A
                            // row without Date_regis throws here, outside the per-row try, so the
                            // rest of this village's rows are skipped and the transaction is not
                            // marked successful.
                            String dateRegistration[] = parser.getValue(e6, "Date_regis").split("T");
                            parser.getValue(e6, "ReRegDone");
                            try {
                                Log.v(TAG, "1." + "MPID (" + j + "): " + parser.getValue(e6, "MPID")
                                        + " & Case No.: " + parser.getValue(e6, "Case_no"));
                                String Get_Case_No = mydb.getCaseNoFromEcs(parser.getValue(e6, "MPID"));
                                // A case number of "0" means no local record exists for this MPID,
                                // so a new record is inserted. Otherwise only the case fields are
                                // updated.
                                if (Get_Case_No.equalsIgnoreCase("0")) {

                                    mydb.ServerECreg(
                                            parser.getValue(e6, "State_Code"),
                                            parser.getValue(e6, "District_Code"),
                                            parser.getValue(e6, "Rural_Urban"),
                                            parser.getValue(e6, "HealthBlock_Code"),
                                            parser.getValue(e6, "Taluka_Code"),
                                            parser.getValue(e6, "HealthFacility_Type"),
                                            parser.getValue(e6, "HealthFacilty_Code"),
                                            parser.getValue(e6, "HealthSubFacility_Code"),
                                            parser.getValue(e6, "Village_Code"),
                                            parser.getValue(e6, "Registration_no"),
                                            parser.getValue(e6, "Financial_Yr"),
                                            parser.getValue(e6, "Financial_Year"),
                                            getValueByKey(parser, e6, "Register_srno"),
                                            parser.getValue(e6, "Name_wife"),
                                            parser.getValue(e6, "Name_husband"),
                                            parser.getValue(e6, "Whose_mobile"),
                                            parser.getValue(e6, "Mobile_no"),
                                            parser.getValue(e6, "Wife_current_age"),
                                            parser.getValue(e6, "Wife_marry_age"),
                                            hus_current_age,
                                            parser.getValue(e6, "Hus_marry_age"),
                                            parser.getValue(e6, "Address"),
                                            parser.getValue(e6, "Religion_Code"),
                                            parser.getValue(e6, "Caste"),
                                            parser.getValue(e6, "Male_child_born"),
                                            parser.getValue(e6, "Female_child_born"),
                                            parser.getValue(e6, "Male_child_live"),
                                            parser.getValue(e6, "Female_child_live"),
                                            parser.getValue(e6, "Young_child_gender"),
                                            parser.getValue(e6, "Young_child_age_month"),
                                            parser.getValue(e6, "Young_child_age_year"),
                                            parser.getValue(e6, "Infertility_status"),
                                            parser.getValue(e6, "Infertility_refer"),
                                            parser.getValue(e6, "Pregnant"),
                                            parser.getValue(e6, "Pregnant_test"),
                                            parser.getValue(e6, "ANM_ID"),
                                            parser.getValue(e6, "ASHA_ID"),
                                            parser.getValue(e6, "Aadhar_No"),
                                            parser.getValue(e6, "BPL_APL"),
                                            parser.getValue(e6, "HusbandAadhaar_no"),
                                            dateRegistration[0],
                                            AllConstants.getAppVersionForMobileId(MainActivity.this) + state_code + anm_id + String.valueOf(j + 1),
                                            parser.getValue(e6, "Case_no"),
                                            parser.getValue(e6, "Delete_Mother"),
                                            parser.getValue(e6, "SamagrahID_W"),
                                            parser.getValue(e6, "SamagrahID_H"),
                                            parser.getValue(e6, "Family_SamagraID"),
                                            parser.getValue(e6, "CentralRCHID"),
                                            parser.getValue(e6, "CentralCRCHID"),
                                            parser.getValue(e6, "Samagra_Name"),
                                            parser.getValue(e6, "Samagra_NameHusband"),
                                            parser.getValue(e6, "Samagra_HID"),
                                            parser.getValue(e6, "Samagra_FID"),
                                            parser.getValue(e6, "VerifyPercent"),
                                            parser.getValue(e6,"status1"),
                                            parser.getValue(e6,"Samagra_Isvalid_Wife"),
                                            parser.getValue(e6,"Samagra_Isvalid_Husband"),
                                            parser.getValue(e6,"IsValid_Account"),
                                            parser.getValue(e6,"PW_BankID"),
                                            parser.getValue(e6,"PW_AccNo"),
                                            parser.getValue(e6,"PW_BranchName"),
                                            parser.getValue(e6,"PW_IFSCCode"),
                                            parser.getValue(e6, "MPID")
                                    );
                                } else {
                                    try {
                                        // A case number that is not numeric skips the update for
                                        // this row only.
                                        int Smp_Case_No = Integer.parseInt(Get_Case_No.trim());
                                        int Mob_Case_No = Integer.parseInt(parser.getValue(e6, "Case_no").trim());
                                        // The update is applied only when the server's case number
                                        // is equal to or newer than the local one. For example,
                                        // local 2 and server 3 updates the record, while local 3
                                        // and server 2 leaves it unchanged.
                                        if (Mob_Case_No >= Smp_Case_No) {
                                            mydb.updateCaseNoEcs(
                                                    parser.getValue(e6, "MPID"),
                                                    parser.getValue(e6, "Case_no"),
                                                    parser.getValue(e6, "Pregnant"),
                                                    dateRegistration[0],
                                                    parser.getValue(e6, "Delete_Mother")
                                            );
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The status is set for every row, including rows whose insert or
                            // update failed.
                            mydb.ec_regCountStatusUpdate(allVillageCodeListWithZero.get(village_code_index), 1);
                            // j is zero-based, so the label shows the index of the row just
                            // handled.
                            final int loadedCount = j;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Once the dialog is dismissed, progress updates are dropped.
                                    if(dl != null && dl.isShowing()){
                                        progressBar.setProgress(villageCount);
                                        tv_villageName.setText(getString(R.string.for_village) + " " + villageName + " (" + String.valueOf(loadedCount) + "/" + String.valueOf(villageCountTemp) + ")");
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
                } catch (Exception e) {
                    // A failed request or response parse stops the whole task. The villages after
                    // this one are not fetched, and messageEC records the failure.
                    e.printStackTrace();
                    messageEC = "Exception";
                    return null;
                }
                // The index advances only after the village's transaction has ended.
                i = i + 1;
            }
            return null;
        }
    }

}
