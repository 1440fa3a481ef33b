package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Pulls records from the SOAP web service into the local database, one village at a time, and
 * chains each pull step to the next.
 */
public class PullService {

    public static final String TAG = PullService.class.getSimpleName();

    private Activity activity;

    //Webservice parameter
    private String webserviceId;
    private String webservicePwd;
    private String anm_id;
    private String state_code;
    private String district_code;
    private String healthblock_code;
    private String taluka_code;
    //Webservice URL String
    private String URL;

    private TextView textView_service_count;
    private TextView textView_time;
    private String pull_date_time;

    private DBAdapter mydb;

    private String messageChild;

    private ArrayList<String> allVillageCodeListWithZero = new ArrayList<String>();
    private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<String>();
    private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<Integer>();

    private ArrayList<String> deleted_CHBeneficiaryList = new ArrayList<String>();
    private String villageName = "";
    private int case_no1;
    private String _id;
    private String infant_no;

    /**
     * Pulls child registrations for every village in allVillageCodeListWithZero. On success it
     * starts ChildTracking. On failure it stops the timer and shows an alert.
     */
    class ChildReg extends AsyncTask<Void, Void, Void> {

        /**
         * The dialog is created and shown when the task object is built, not in onPreExecute, so
         * ChildReg must be constructed on the UI thread.
         */
        ProgressDialog dl = ProgressDialog.show(activity, "", "");
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            // do initialization of required objects objects here
            dl.setContentView(R.layout.pull_service_progress_dialog);
            TextView pro_text1 = (TextView) dl.findViewById(R.id.pro_textView1);
            TextView pro_text2 = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
            // These are outer fields, so they point at this dialog's views from now until another
            // step's dialog replaces them.
            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
            // Fixed position of this step in the overall pull sequence, matching the Mode "9" sent
            // below.
            textView_service_count.setText("9 / 15");
            progressBar.setProgress(0);
            pro_text1.setText(activity.getResources().getString(R.string.lb_ma_lcrd));
            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Index i is also used for allVillageHealthFacilityCode and
                // allSubCenterCodeListWithZero, so all three lists must be the same length and in
                // the same village order. A shorter list throws inside the outer try, which aborts
                // every remaining village.
                for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {

                    String NAMESPACE = "http://tempuri.org/";
                    String METHOD_NAME = "GetServerRegistrationdetails_WithDate";
                    String SOAP_ACTION = "http://tempuri.org/GetServerRegistrationdetails";

                    Log.i(TAG,"Check : village_code "+allVillageCodeListWithZero.get(i));
                    /* first check  Village name using village code from AllVillageCode list */
                    villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(i));

                    // Both "0" and an empty name from the lookup fall back to "MCTS".
                    if (villageName.equals("0") || villageName.equals("")) {
                        villageName = "MCTS";
                    }

                    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);

                    request.addProperty("ANM_ID", anm_id);
                    request.addProperty("State_Code", state_code);
                    request.addProperty("District_Code", district_code);
                    request.addProperty("Rural_Urban", "R");
                    request.addProperty("HealthBlock_Code", healthblock_code);
                    request.addProperty("Taluka_Code", taluka_code);
                    // The facility code comes from an Integer list, while every other code is sent
                    // as a String.
                    request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(i));
                    request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(i));
                    request.addProperty("Village_Code", allVillageCodeListWithZero.get(i));
                    request.addProperty("Mode", "9");
                    request.addProperty("FinancialYear", "0");
                    request.addProperty("SourceID", "1");
                    request.addProperty("last_pull_date_time", pull_date_time);

                    Log.e(TAG, "Request: Child Reg \n" + Utilities.getAPIParams(URL+"/"+request.toString()));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    // Makes ksoap2 serialize parameters in the .NET style the service expects.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE holder = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    ((HttpTransportSE) holder).debug = true;

                    holder.call(SOAP_ACTION, envelope);
                    // responseDump is only filled because debug was set to true above. Without it,
                    // the raw XML would not be available here.
                    String xmlString = ((HttpTransportSE) holder).responseDump;

                    XMLParser parser = new XMLParser();
                    Document doc = parser.getDomElement(xmlString);
                    // Each "Table" element is one child record. An empty response simply writes
                    // nothing for this village.
                    NodeList nl = doc.getElementsByTagName("Table");

                    Log.i(TAG,"Check : Child Reg no. of node "+nl.getLength());
                    try {
                        // One transaction per village, so each village's records are committed
                        // together.
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        for (int j = 0; j < nl.getLength(); j++) {
                            Element e = (Element) nl.item(j);
                            // A per-record try means one bad record is logged and skipped, while
                            // the rest of the village still reaches the commit.
                            try {
                                String birth_date = parser.getValue(e, "Birth_Date");
                                // Keeps only the date part of an ISO date-time, e.g.
                                // "2015-04-01T00:00:00" becomes "2015-04-01". A value without "T"
                                // is kept whole.
                                String dateOfBirth[] = birth_date.split("T");

                                String registration_Date = parser.getValue(e, "Registration_Date");
                                String registrationDate[] = registration_Date.split("T");

                                String created_On = parser.getValue(e, "Created_On");
                                String createdOn[] = created_On.split("T");

                                // flag is true only when the count in the first column is above
                                // zero. It selects insert versus update below.
                                Cursor isChildPresent = mydb.getCheckChild(parser.getValue(e, "Registration_no"));
                                boolean flag = isChildPresent.moveToFirst()
                                        && Integer.valueOf(isChildPresent.getInt(0)) > 0;

                                isChildPresent.close();

                                // case_no1, _id and infant_no are fields. When no row matches,
                                // they still hold the values from the last record that had one.
                                Cursor cursor1 = mydb.getChildId(parser.getValue(e, "Registration_no"));
                                if (cursor1.moveToFirst()) {
                                    case_no1 = cursor1
                                            .getInt(cursor1
                                                    .getColumnIndex("case_no"));
                                    _id = cursor1.getString(cursor1
                                            .getColumnIndex("_id"));
                                    infant_no = cursor1.getString(cursor1
                                            .getColumnIndex("infant_no"));
                                    cursor1.close();
                                } else {
                                    cursor1.close();
                                }
                                // Any casing of "1" marks the registration as deleted. It is still
                                // inserted or updated below.
                                if (parser.getValue(e, "Delete_mother").equalsIgnoreCase("1"))
                                    deleted_CHBeneficiaryList.add(parser.getValue(e, "Registration_no"));

                                if (!flag) {
                                    // Here the second-to-last argument is Registration_no, whereas
                                    // the update path passes CentralCRCHID in that position.
                                    mydb.ServerInsertBirthReg(parser.getValue(e, "Register_srno"),
                                            parser.getValue(e, "State_Code"),
                                            parser.getValue(e, "District_Code"),
                                            parser.getValue(e, "Rural_Urban"),
                                            parser.getValue(e, "HealthBlock_Code"),
                                            parser.getValue(e, "Taluka_Code"),
                                            parser.getValue(e, "HealthFacility_Type"),
                                            parser.getValue(e, "HealthFacility_Code"),
                                            parser.getValue(e, "HealthSubFacility_Code"),
                                            parser.getValue(e, "Village_Code"),
                                            parser.getValue(e, "Registration_no"),
                                            parser.getValue(e, "Financial_Yr"),
                                            parser.getValue(e, "Financial_Year"),
                                            parser.getValue(e, "Register_srno"),
                                            registrationDate[0],
                                            parser.getValue(e, "Name_Child"),
                                            parser.getValue(e, "Gender"),
                                            parser.getValue(e, "Mother_Reg_no"),
                                            parser.getValue(e, "Mother_ID_No"),
                                            parser.getValue(e, "ID_No"),
                                            parser.getValue(e, "Name_Mother"),
                                            parser.getValue(e, "Mobile_no"),
                                            parser.getValue(e, "Address"),
                                            parser.getValue(e, "Religion_code"),
                                            parser.getValue(e, "Caste"),
                                            parser.getValue(e, "ANM_ID"),
                                            parser.getValue(e, "ASHA_ID"),
                                            parser.getValue(e, "Name_Father"),
                                            parser.getValue(e, "Mobile_Relates_To"),
                                            parser.getValue(e, "Weight"),
                                            parser.getValue(e, "Mobile_ID"),
                                            parser.getValue(e, "Child_Aadhar_No"),
                                            parser.getValue(e, "Birth_CertificateNo"),
                                            dateOfBirth[0],
                                            parser.getValue(e, "Birth_Place"),
                                            createdOn[0],
                                            parser.getValue(e, "Registration_no"),
                                            parser.getValue(e, "Delete_mother"));
                                } else {

                                    mydb.ServerBirthReg(parser.getValue(e, "Register_srno"),
                                            parser.getValue(e, "State_Code"),
                                            parser.getValue(e, "District_Code"),
                                            parser.getValue(e, "Rural_Urban"),
                                            parser.getValue(e, "HealthBlock_Code"),
                                            parser.getValue(e, "Taluka_Code"),
                                            parser.getValue(e, "HealthFacility_Type"),
                                            parser.getValue(e, "HealthFacility_Code"),
                                            parser.getValue(e, "HealthSubFacility_Code"),
                                            parser.getValue(e, "Village_Code"),
                                            parser.getValue(e, "Registration_no"),
                                            parser.getValue(e, "Financial_Yr"),
                                            parser.getValue(e, "Financial_Year"),
                                            parser.getValue(e, "Register_srno"),
                                            registrationDate[0],
                                            parser.getValue(e, "Name_Child"),
                                            parser.getValue(e, "Gender"),
                                            parser.getValue(e, "Mother_Reg_no"),
                                            parser.getValue(e, "Mother_ID_No"),
                                            parser.getValue(e, "ID_No"),
                                            parser.getValue(e, "Name_Mother"),
                                            parser.getValue(e, "Mobile_no"),
                                            parser.getValue(e, "Address"),
                                            parser.getValue(e, "Religion_code"),
                                            parser.getValue(e, "Caste"),
                                            parser.getValue(e, "ANM_ID"),
                                            parser.getValue(e, "ASHA_ID"),
                                            parser.getValue(e, "Name_Father"),
                                            parser.getValue(e, "Mobile_Relates_To"),
                                            parser.getValue(e, "Weight"),
                                            parser.getValue(e, "Mobile_ID"),
                                            parser.getValue(e, "Child_Aadhar_No"),
                                            parser.getValue(e, "Birth_CertificateNo"),
                                            dateOfBirth[0],
                                            parser.getValue(e, "Birth_Place"),
                                            createdOn[0],
                                            parser.getValue(e, "CentralCRCHID"),
                                            parser.getValue(e, "Delete_mother"));
                                }

                                // Read again after the insert or update, so that a newly inserted
                                // child's _id is the one passed to insertBirtregUpdate.
                                Cursor cursor = mydb.getChildId(parser.getValue(e, "Registration_no"));
                                if (cursor.moveToFirst()) {
                                    case_no1 = cursor
                                            .getInt(cursor
                                                    .getColumnIndex("case_no"));
                                    _id = cursor.getString(cursor
                                            .getColumnIndex("_id"));
                                    infant_no = cursor.getString(cursor
                                            .getColumnIndex("infant_no"));
                                    cursor.close();
                                } else {
                                    cursor.close();
                                }

                                // Extra fields go in one JSON string. If a put fails, the JSON
                                // keeps the fields added so far and the record is still saved.
                                JSONObject json = new JSONObject();

                                try {
                                    json.put("deliveryLocationId",
                                            parser.getValue(e, "DeliveryLocationID"));
                                    json.put("deliveryLocation",
                                            parser.getValue(e, "Delivery_Location"));
                                    json.put("childEidt",
                                            parser.getValue(e, "Child_EIDT"));
                                    json.put("birthCert",
                                            parser.getValue(e, "Birth_Certificate_No"));
                                    json.put("enNumber",
                                            parser.getValue(e, "Child_EID"));

                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }

                                mydb.insertBirtregUpdate(parser
                                                .getValue(e, "ASHA_ID"),
                                        parser.getValue(e, "Village_Code"), _id,
                                        parser.getValue(e, "Mother_Reg_no"),
                                        parser.getValue(e, "Registration_no"),
                                        parser.getValue(e, "Register_srno"),
                                        registrationDate[0],
                                        parser.getValue(e, "Name_Child"),
                                        parser.getValue(e, "Gender"),
                                        parser.getValue(e, "Name_Mother"),
                                        parser.getValue(e, "Name_Father"),
                                        parser.getValue(e, "Address"),
                                        parser.getValue(e, "Mobile_Relates_To"),
                                        parser.getValue(e, "Mobile_no"),
                                        parser.getValue(e, "Child_Aadhar_No"),
                                        dateOfBirth[0],
                                        parser.getValue(e, "Weight"),
                                        parser.getValue(e, "Birth_Place"),
                                        parser.getValue(e, "Religion_code"),
                                        parser.getValue(e, "Caste"), "1",
                                        parser.getValue(e, "SNo"), json.toString());

                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        // Only reached when the record loop finishes. Errors in single records are
                        // swallowed and do not prevent it.
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    } finally {
                        // Runs even if the loop or the commit mark throws, so a village's
                        // transaction is never left open before the next one begins.
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                messageChild = "Exception";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // If the dialog is no longer showing, neither the next step nor the alert runs.
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                // messageChild is only set on failure, so null means every village was processed.
                if (messageChild == null) {
                    new ChildTracking().execute();
                } else {
                    stopTimerTask();
                    showAlert(activity.getResources().getString(R.string.lb_ma_more1));
                    // Cleared so a later run of this step starts without the old failure flag.
                    messageChild = null;
                }
            }

        }
    }
    
}
