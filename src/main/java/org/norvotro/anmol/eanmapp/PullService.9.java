package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Pulls pregnancy registration and medical details for each village from the SOAP service and
 * stores them through DBAdapter. The three code lists are read in parallel by index.
 */
public class PullService {
    public static final String TAG;
    private Activity activity;
    private DBAdapter mydb;
    private String messagePregReg, pull_date_time, webserviceId, webservicePwd, anm_id, healthblock_code, taluka_code, state_code, district_code, ec_id, _id, case_no, messageMedical;

    private ArrayList<String> allVillageCodeListWithZero = new ArrayList<String>();
    private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<String>();
    private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<Integer>();
    private ArrayList<String> deleted_PWBeneficiaryList = new ArrayList<String>();
    private String URL;
    private String villageName = "";

    	/**
    	 * For each village, two requests are made in order: registration rows (Mode 3), then
    	 * medical rows (Mode 4). Each response batch is stored inside its own database
    	 * transaction.
    	 */
    	class PregReg extends AsyncTask<Void, Void, Void> {
        String villageName = "";

        @Override
        protected Void doInBackground(Void... params) {
            // strAge keeps the Age of the last registration row stored, across rows and villages.
            // The medical pass reads this one value for every medical row of the village, not an
            // age taken from the medical row itself.
            String strAge = "";
            for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {
                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));
                try {
                    //To get village name
                    villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(i));
                    // A missing village name, either "0" or empty, falls back to "MCTS".
                    if (villageName.equals("0") || villageName.equals("")) {
                        villageName = "MCTS";
                    }
                    SoapObject request_PregReg = new SoapObject("http://tempuri.org/", "GetServerRegistrationdetails_WithDate");
                    request_PregReg.addProperty("id", webserviceId);
                    request_PregReg.addProperty("pwd", webservicePwd);
                    request_PregReg.addProperty("ANM_ID", anm_id);
                    request_PregReg.addProperty("State_Code", state_code);
                    request_PregReg.addProperty("District_Code", district_code);
                    request_PregReg.addProperty("Rural_Urban", "R");
                    request_PregReg.addProperty("HealthBlock_Code", healthblock_code);
                    request_PregReg.addProperty("Taluka_Code", taluka_code);

                    // The same index i picks the facility, sub-centre and village code. The three
                    // lists must stay the same length and in matching order, or a request pairs
                    // codes from different villages.
                    request_PregReg.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(i));
                    request_PregReg.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(i));
                    request_PregReg.addProperty("Village_Code", allVillageCodeListWithZero.get(i));
                    request_PregReg.addProperty("Mode", "3");
                    request_PregReg.addProperty("FinancialYear", "0");
                    request_PregReg.addProperty("SourceID", "1");
                    request_PregReg.addProperty("last_pull_date_time", pull_date_time);
                    Log.e(TAG, "Request: Preg Reg \n" + Utilities.getAPIParams(URL + "/" + request_PregReg.toString()));
                    // SOAP 1.2 with dotNet set is the envelope form this service is called with.
                    // Both requests use the same settings.
                    SoapSerializationEnvelope envelope_PregReg_SRNO = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
                    envelope_PregReg_SRNO.dotNet = true;
                    envelope_PregReg_SRNO.setOutputSoapObject(request_PregReg);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    // ksoap2 fills responseDump only when debug is true. Both passes parse
                    // responseDump, not the envelope, so turning debug off leaves nothing to
                    // parse.
                    androidHttpTransport.debug = true;
                    androidHttpTransport.call("http://tempuri.org/GetServerRegistrationdetails", envelope_PregReg_SRNO);
                    String xml_registration = androidHttpTransport.responseDump;
                    XMLParser parser_registration = new XMLParser();
                    Document doc_Registration = parser_registration.getDomElement(xml_registration);
                    // Each result row arrives as a "Table" element. With zero rows the loop stores
                    // nothing and the empty transaction is still marked successful.
                    NodeList res_registration = doc_Registration.getElementsByTagName("Table");
                    Log.i(TAG,"Check : Preg Reg no. of node " + res_registration.getLength());

                    try {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        for (int j = 0; j < res_registration.getLength(); j++) {
                            Element e_Registration = (Element) res_registration.item(j);
                            String BeneficiaryECMPID = parser_registration.getValue(e_Registration, "ECMPID");
                            Cursor cursor = mydb.getEcId(BeneficiaryECMPID);
                            // Registration rows are stored only when their ECMPID matches a local
                            // eligible couple record. Rows with no match are skipped, and the
                            // cursor is closed on both branches.
                            if (cursor.moveToFirst()) {
                                case_no = cursor.getString(cursor.getColumnIndex("case_no"));
                                ec_id = cursor.getString(cursor.getColumnIndex("id"));
                                // The local record key is the local eligible couple id followed
                                // directly by the server Case_no, with no separator. For example,
                                // ec_id "12" and Case_no "3" give "123".
                                _id = ec_id + parser_registration.getValue(e_Registration, "Case_no");
                                cursor.close();

                                // The empty-ECMPID check runs after the lookup, so an empty ECMPID
                                // is first looked up and only skipped if a match was found.
                                if (TextUtils.isEmpty(parser_registration.getValue(e_Registration, "ECMPID"))) {
                                    continue;
                                }

                                // A row with the placeholder LMP date or an empty LMP is also
                                // written to the update-LMP table. There is no continue, so it is
                                // still stored below like any other row.
                                if (parser_registration.getValue(e_Registration, "LMP_Date").contains("1990-01-01")
                                        || TextUtils.isEmpty(parser_registration.getValue(e_Registration, "LMP_Date"))) {
                                    Log.i(TAG, "Check : Registration_Date or LMP_Date is not valid, so data inserted into update LMP...ECMPID : " + parser_registration.getValue(e_Registration, "ECMPID"));
                                    String RegistrationDate = parser_registration.getValue(e_Registration, "Registration_Date");
                                    // Splitting on "T" keeps the date part of a
                                    // yyyy-MM-ddTHH:mm:ss value. An empty value splits to a single
                                    // empty string, so index 0 is always present.
                                    String[] Registration_Date = RegistrationDate.split("T");

                                    mydb.insertUpdateLMP(parser_registration.getValue(e_Registration, "RowID")
                                            , _id, parser_registration.getValue(e_Registration, "Registration_no")
                                            , parser_registration.getValue(e_Registration, "Village_Code")
                                            , Registration_Date[0], parser_registration.getValue(e_Registration, "Financial_Year")
                                            , parser_registration.getValue(e_Registration, "Name_PW")
                                            , parser_registration.getValue(e_Registration, "Name_H")
                                            , parser_registration.getValue(e_Registration, "Mobile_No")
                                            , parser_registration.getValue(e_Registration, "Case_no")
                                            , parser_registration.getValue(e_Registration, "Delete_Mother"));
                                }

                                String RegistrationDate = parser_registration.getValue(e_Registration, "Registration_Date");
                                String[] Registration_Date = RegistrationDate.split("T");
                                String LMP_date = parser_registration.getValue(e_Registration, "LMP_Date");
                                String strLMP_date[] = LMP_date.split("T");
                                String EDD_date = parser_registration.getValue(e_Registration, "EDD_Date");
                                String strEDD_date[] = EDD_date.split("T");
                                String Regstr_Date = parser_registration.getValue(e_Registration, "Birth_Date");
                                String strBirth_Date[] = Regstr_Date.split("T");

                                // Only the value "1", compared ignoring case, marks the mother as
                                // deleted. Her ECMPID is collected in deleted_PWBeneficiaryList,
                                // but the registration is still stored below.
                                boolean Delete_Mother = parser_registration.getValue(e_Registration, "Delete_Mother").equalsIgnoreCase("1") ? true : false;
                                if (Delete_Mother) {

                                    deleted_PWBeneficiaryList.add(parser_registration.getValue(e_Registration, "ECMPID"));
                                }
                                strAge = parser_registration.getValue(e_Registration, "Age");
                                // Order per row: the server copy is stored first, then the local
                                // registration row keyed by _id. After that, the LMP is written
                                // back to the eligible couple record.
                                mydb.ServerPregReg(parser_registration.getValue(e_Registration, "Register_srno"),
                                        parser_registration.getValue(e_Registration, "State_Code"), parser_registration.getValue(e_Registration, "District_Code"),
                                        parser_registration.getValue(e_Registration, "Rural_Urban"), parser_registration.getValue(e_Registration, "HealthBlock_Code"), parser_registration.getValue(e_Registration, "Taluka_Code"),
                                        parser_registration.getValue(e_Registration, "HealthFacility_Type"), parser_registration.getValue(e_Registration, "HealthFacility_Code"), parser_registration.getValue(e_Registration, "HealthSubFacility_Code"),
                                        parser_registration.getValue(e_Registration, "Village_Code"), parser_registration.getValue(e_Registration, "ECMPID"),
                                        parser_registration.getValue(e_Registration, "Financial_Yr"), parser_registration.getValue(e_Registration, "Financial_Year"),
                                        parser_registration.getValue(e_Registration, "Name_PW"), parser_registration.getValue(e_Registration, "Name_H"), parser_registration.getValue(e_Registration, "Address"),
                                        Registration_Date[0], strLMP_date[0], strEDD_date[0], parser_registration.getValue(e_Registration, "Mobile_No"), parser_registration.getValue(e_Registration, "Mobile_Relates_To"),
                                        parser_registration.getValue(e_Registration, "Religion_Code"), parser_registration.getValue(e_Registration, "Caste"), parser_registration.getValue(e_Registration, "BPL_APL"),
                                        strBirth_Date[0], parser_registration.getValue(e_Registration, "Age"), parser_registration.getValue(e_Registration, "ANM_ID"), parser_registration.getValue(e_Registration, "ASHA_ID"),
                                        parser_registration.getValue(e_Registration, "JSY_Beneficiary"), parser_registration.getValue(e_Registration, "Mobile_ID"), _id, ec_id, parser_registration.getValue(e_Registration, "Case_no"), parser_registration.getValue(e_Registration, "CentralRCHID"), parser_registration.getValue(e_Registration, "CentralCRCHID"));


                                mydb.insertPregReg1(parser_registration.getValue(e_Registration, "ASHA_ID"),
                                        _id,
                                        parser_registration.getValue(e_Registration, "ECMPID"),
                                        Registration_Date[0], parser_registration.getValue(e_Registration, "Register_srno"),
                                        parser_registration.getValue(e_Registration, "Name_PW"), parser_registration.getValue(e_Registration, "Age"), strBirth_Date[0],
                                        parser_registration.getValue(e_Registration, "Address"), parser_registration.getValue(e_Registration, "Name_H"), parser_registration.getValue(e_Registration, "Religion_code"),
                                        parser_registration.getValue(e_Registration, "Caste"), parser_registration.getValue(e_Registration, "Mobile_Relates_To"), parser_registration.getValue(e_Registration, "Mobile_No"),
                                        parser_registration.getValue(e_Registration, "ANM_ID"), parser_registration.getValue(e_Registration, "Village_Code"), parser_registration.getValue(e_Registration, "BPL_APL"));

                                String Case_no = parser_registration.getValue(e_Registration, "Case_no");
                                mydb.updatedECRegLMP(parser_registration.getValue(e_Registration, "ECMPID"), strLMP_date[0], Case_no);

                            } else {

                                cursor.close();
                            }

                        }
                    } catch (final Exception e) {
                        // A failure while storing the registrations stops the whole pull
                        e.printStackTrace();
                        messagePregReg = "Exception";
                        return null;
                    }

                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (final Exception e) {
                    e.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }

                // The medical request repeats the registration request with Mode "4" instead of
                // "3". It is sent for the same village even when the registration pass stored
                // nothing.
                try {
                    // get medical details
                    SoapObject request_medical = new SoapObject("http://tempuri.org/", "GetServerRegistrationdetails_WithDate");
                    request_medical.addProperty("id", webserviceId);
                    request_medical.addProperty("pwd", webservicePwd);
                    request_medical.addProperty("ANM_ID", anm_id);
                    request_medical.addProperty("State_Code", state_code);
                    request_medical.addProperty("District_Code", district_code);
                    request_medical.addProperty("Rural_Urban", "R");
                    request_medical.addProperty("HealthBlock_Code", healthblock_code);
                    request_medical.addProperty("Taluka_Code", taluka_code);
                    request_medical.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(i));
                    request_medical.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(i));
                    request_medical.addProperty("Village_Code", allVillageCodeListWithZero.get(i));
                    request_medical.addProperty("Mode", "4");
                    request_medical.addProperty("FinancialYear", "0");
                    request_medical.addProperty("SourceID", "1");
                    request_medical.addProperty("last_pull_date_time", pull_date_time);
                    Log.e(TAG, "Request: Preg Reg 2 \n" + Utilities.getAPIParams(URL + "/" + request_medical.toString()));

                    SoapSerializationEnvelope envelope_medical = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
                    envelope_medical.dotNet = true;
                    envelope_medical.setOutputSoapObject(request_medical);

                    HttpTransportSE androidHttpTransport_medical = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    androidHttpTransport_medical.debug = true;
                    androidHttpTransport_medical.call("http://tempuri.org/GetServerRegistrationdetails", envelope_medical);

                    String xml_medical = androidHttpTransport_medical.responseDump;
                    Log.d(TAG, "Response: Preg reg 2 \n" + xml_medical);
                    XMLParser parserP2 = new XMLParser();
                    Document doc_medical = parserP2.getDomElement(xml_medical);
                    NodeList res_medical_LL = doc_medical.getElementsByTagName("Table");
                    Log.i(TAG,"Check : Preg Reg 2 no. of node " + res_medical_LL.getLength());
                    try {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                        for (int k = 0; k < res_medical_LL.getLength(); k++) {
                            Element e_medical_LL = (Element) res_medical_LL.item(k);
                            String LMP_date_ML = parserP2.getValue(e_medical_LL, "LMP_Date");
                            String strLMP_date_ML[] = LMP_date_ML.split("T");
                            String EDD_date_ML = parserP2.getValue(e_medical_LL, "EDD_Date");
                            String strEDD_date_ML[] = EDD_date_ML.split("T");
                            String HIV_Date = parserP2.getValue(e_medical_LL, "HIV_Date");
                            String strHIV_Date[] = HIV_Date.split("T");
                            String VDRL_Date = parserP2.getValue(e_medical_LL, "VDRL_Date");
                            String strVDRL_Date[] = VDRL_Date.split("T");
                            // interpreation stays empty and is passed unchanged to
                            // NewServerMedical.
                            String interpreation = "";
                            // A medical row is stored only if it has an ECMPID and a usable LMP
                            // date. Unlike the registration pass, there is no local eligible
                            // couple lookup here.
                            if (!TextUtils.isEmpty(parserP2.getValue(e_medical_LL, "ECMPID"))
                                    && !parserP2.getValue(e_medical_LL, "LMP_Date").contains("1990-01-01")
                                    && !TextUtils.isEmpty(parserP2.getValue(e_medical_LL, "LMP_Date"))) {

                                mydb.updatedDeliveryPlace(parserP2.getValue(e_medical_LL, "ECMPID"), parserP2.getValue(e_medical_LL, "Expected_delivery_place"));

                                // This builds a free-text risk note from the row. Fragments are
                                // appended with no separator; only past-illness labels end with ",
                                // ". For example, age 18 with Blood_Group "6" gives "Under
                                // AgeBlood group -ve".
                                StringBuilder stringBuilder = new StringBuilder();

                                try {
                                    if (strAge.length() > 0) {
                                        float age = Long.parseLong(strAge);
                                        // Ages up to 19 are flagged as under age and ages above 35
                                        // as above age. Ages 20 to 35 add nothing.
                                        if (age <= 19) {
                                            stringBuilder.append("Under Age");
                                        } else if (age > 35) {
                                            stringBuilder.append("Above Age");
                                        }
                                    }
                                    if (parserP2.getValue(e_medical_LL, "Blood_Group").length() > 0) {

                                        // Blood_Group codes 5 to 8 are the ones flagged as
                                        // negative.
                                        if (parserP2.getValue(e_medical_LL, "Blood_Group").equals("5") || parserP2.getValue(e_medical_LL, "Blood_Group").equals("6") || parserP2.getValue(e_medical_LL, "Blood_Group").equals("7") || parserP2.getValue(e_medical_LL, "Blood_Group").equals("8")) {
                                            stringBuilder.append("Blood group -ve");
                                        }
                                    }
                                    // Past Illness String
                                    if (parserP2.getValue(e_medical_LL, "Past_Illness").length() > 0) {
                                        // Past_Illness is compared as a whole value, so at most
                                        // one label is added. A value holding more than one code
                                        // matches none of these checks.
                                        if (parserP2.getValue(e_medical_LL, "Past_Illness").equals("A")) {
                                            stringBuilder.append(activity.getResources().getString(R.string.lb_pi_tb) + ", ");
                                        }

                                        if (parserP2.getValue(e_medical_LL, "Past_Illness").equals("B")) {
                                            stringBuilder.append(activity.getResources().getString(R.string.lb_pi_db) + ", ");
                                        }

                                        if (parserP2.getValue(e_medical_LL, "Past_Illness").equals("C")) {
                                            stringBuilder.append(activity.getResources().getString(R.string.lb_pi_hp) + ", ");
                                        }
                                        if (parserP2.getValue(e_medical_LL, "Past_Illness").equals("D")) {
                                            stringBuilder.append(activity.getResources().getString(R.string.lb_pi_hd) + ", ");
                                        }
                                        if (parserP2.getValue(e_medical_LL, "Past_Illness").equals("E")) {
                                            stringBuilder.append(activity.getResources().getString(R.string.lb_pi_ep) + ", ");
                                        }
                                        if (parserP2.getValue(e_medical_LL, "Past_Illness").equals("F")) {
                                            stringBuilder.append(activity.getResources().getString(R.string.lb_pi_sr) + ", ");
                                        }
                                        if (parserP2.getValue(e_medical_LL, "Past_Illness").equals("G")) {
                                            stringBuilder.append(activity.getResources().getString(R.string.lb_pi_hv) + ", ");
                                        }
                                        if (parserP2.getValue(e_medical_LL, "Past_Illness").equals("H")) {
                                            stringBuilder.append(activity.getResources().getString(R.string.lb_pi_hb) + ", ");
                                        }

                                        if (parserP2.getValue(e_medical_LL, "Past_Illness").equals("I")) {
                                            stringBuilder.append(activity.getResources().getString(R.string.lb_pi_as) + ", ");
                                        }

                                        if (parserP2.getValue(e_medical_LL, "Past_Illness").equals("J1")) {
                                            stringBuilder.append(activity.getResources().getString(R.string.lb_pi_cpit) + ", ");
                                        }


                                        if (parserP2.getValue(e_medical_LL, "Past_Illness").equals("K")) {
                                            stringBuilder.append(activity.getResources().getString(R.string.lb_pi_hgfm) + ", ");
                                        }

                                        if (parserP2.getValue(e_medical_LL, "Past_Illness").equals("L")) {
                                            stringBuilder.append(activity.getResources().getString(R.string.lb_pi_hypoth) + ", ");
                                        }
                                    }

                                    // The other-illness text is appended as received, right after
                                    // any label.
                                    if (parserP2.getValue(e_medical_LL, "OtherPast_Illness").length() > 0) {


                                        stringBuilder.append(parserP2.getValue(e_medical_LL, "OtherPast_Illness"));

                                    }

                                    if (parserP2.getValue(e_medical_LL, "Last_Preg_Complication").length() > 0) {

                                        stringBuilder.append("Last pregnancy complications ");
                                    }

                                    if (parserP2.getValue(e_medical_LL, "L2L_Preg_Complication").length() > 0) {
                                        stringBuilder.append("Last to last pregnancy complications ");
                                    }

                                    if (parserP2.getValue(e_medical_LL, "Outcome_Last_Preg").length() > 0) {
                                        if (parserP2.getValue(e_medical_LL, "Outcome_Last_Preg").equals("2")) {
                                            stringBuilder.append("Still birth in last pregnancy");
                                        } else if (parserP2.getValue(e_medical_LL, "Outcome_Last_Preg").equals("3")) {
                                            stringBuilder.append("Abortion in last pregnancy");
                                        }
                                    }

                                    if (parserP2.getValue(e_medical_LL, "Outcome_L2L_Preg").length() > 0) {
                                        if (parserP2.getValue(e_medical_LL, "Outcome_L2L_Preg").equals("2")) {
                                            stringBuilder.append("Still birth in last to last pregnancy");
                                        } else if (parserP2.getValue(e_medical_LL, "Outcome_L2L_Preg").equals("3")) {
                                            stringBuilder.append("Abortion in last to last pregnancy");
                                        }
                                    }

                                    if (parserP2.getValue(e_medical_LL, "HIV_Result").length() > 0) {
                                        // Result "R", ignoring case, adds the HIV note; for VDRL
                                        // only "P" adds the reactive note.
                                        if (parserP2.getValue(e_medical_LL, "HIV_Result").equalsIgnoreCase("R")) {
                                            stringBuilder.append("HIV +ve");
                                        }
                                    }
                                    if (parserP2.getValue(e_medical_LL, "VDRL_Result").length() > 0) {
                                        if (parserP2.getValue(e_medical_LL, "VDRL_Result").equalsIgnoreCase("P")) {
                                            stringBuilder.append("VDRL is Reactive");
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }


                                // The VDRL date is passed twice, once cut to its date part and
                                // once raw. The HIV date is passed only in its cut form.
                                mydb.NewServerMedical(parserP2.getValue(e_medical_LL, "SNo"), parserP2.getValue(e_medical_LL, "State_Code"),
                                        parserP2.getValue(e_medical_LL, "District_Code"), parserP2.getValue(e_medical_LL, "Rural_Urban"), parserP2.getValue(e_medical_LL, "HealthBlock_Code"),
                                        parserP2.getValue(e_medical_LL, "Taluka_Code"), parserP2.getValue(e_medical_LL, "HealthFacility_Type"), parserP2.getValue(e_medical_LL, "HealthFacilty_Code"),
                                        parserP2.getValue(e_medical_LL, "HealthSubFacility_Code"), parserP2.getValue(e_medical_LL, "Village_Code"), parserP2.getValue(e_medical_LL, "ECMPID"),
                                        parserP2.getValue(e_medical_LL, "Financial_Yr"), parserP2.getValue(e_medical_LL, "Financial_Year"), strLMP_date_ML[0],
                                        parserP2.getValue(e_medical_LL, "Reg_12Weeks"), strEDD_date_ML[0], parserP2.getValue(e_medical_LL, "Blood_Group"),
                                        parserP2.getValue(e_medical_LL, "Past_Illness"), parserP2.getValue(e_medical_LL, "OtherPast_Illness"), parserP2.getValue(e_medical_LL, "No_Of_Pregnancy"),
                                        parserP2.getValue(e_medical_LL, "Last_Preg_Complication"), parserP2.getValue(e_medical_LL, "Other_Last_Complication"), parserP2.getValue(e_medical_LL, "Outcome_Last_Preg"),
                                        parserP2.getValue(e_medical_LL, "L2L_Preg_Complication"), parserP2.getValue(e_medical_LL, "Outcome_L2L_Preg"), parserP2.getValue(e_medical_LL, "Expected_delivery_place"),
                                        parserP2.getValue(e_medical_LL, "Place_name"), strVDRL_Date[0], parserP2.getValue(e_medical_LL, "VDRL_Date"),
                                        parserP2.getValue(e_medical_LL, "VDRL_Result"), parserP2.getValue(e_medical_LL, "HIV_Test"), strHIV_Date[0],
                                        parserP2.getValue(e_medical_LL, "ANM_ID"), parserP2.getValue(e_medical_LL, "ASHA_ID"), parserP2.getValue(e_medical_LL, "HIV_Result"), parserP2.getValue(e_medical_LL, "Mobile_ID"),
                                        parserP2.getValue(e_medical_LL, "BloodGroup_Test"), parserP2.getValue(e_medical_LL, "Case_no"), stringBuilder.toString(),interpreation);

                                // Then Update in Preg Reg

                                mydb.insertPregReg2(parserP2.getValue(e_medical_LL, "ECMPID"), strLMP_date_ML[0], parserP2.getValue(e_medical_LL, "Reg_12Weeks"),
                                        strEDD_date_ML[0], parserP2.getValue(e_medical_LL, "Past_Illness"), parserP2.getValue(e_medical_LL, "OtherPast_Illness"),
                                        parserP2.getValue(e_medical_LL, "Blood_Group"), parserP2.getValue(e_medical_LL, "No_Of_Pregnancy"), parserP2.getValue(e_medical_LL, "Last_Preg_Complication"),
                                        parserP2.getValue(e_medical_LL, "Outcome_Last_Preg"), parserP2.getValue(e_medical_LL, "Other_Last_Complication"), parserP2.getValue(e_medical_LL, "L2L_Preg_Complication"),
                                        parserP2.getValue(e_medical_LL, "Other_L2L_Complication"), parserP2.getValue(e_medical_LL, "Outcome_L2L_Preg"), parserP2.getValue(e_medical_LL, "Expected_delivery_place"),
                                        parserP2.getValue(e_medical_LL, "VDRL_Date"), parserP2.getValue(e_medical_LL, "VDRL_Result"), parserP2.getValue(e_medical_LL, "HIV_Date"),
                                        parserP2.getValue(e_medical_LL, "HIV_Result"), parserP2.getValue(e_medical_LL, "ANM_ID"), parserP2.getValue(e_medical_LL, "Village_Code"));

                                // As in the registration pass, the LMP from the medical row is
                                // written back to the eligible couple record by ECMPID and case
                                // number.
                                String Case_no = parserP2.getValue(e_medical_LL, "Case_no");
                                mydb.updatedECRegLMP(parserP2.getValue(e_medical_LL, "ECMPID"), strLMP_date_ML[0], Case_no);

                            } else {
                                // Rows skipped for a missing ECMPID or invalid LMP are only
                                // logged.
                                Log.i(TAG,"Check : LMP_Date is not valid, so data won't be inserted...ECMPID : " + parserP2.getValue(e_medical_LL, "ECMPID"));
                            }
                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    }

                    catch (final Exception e) {
                        e.printStackTrace();
                    } finally {

                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    messageMedical = "Exception";
                    break;
                }
            }

            // The outcome is reported only through messagePregReg and messageMedical. They are set
            // only on a failure and are otherwise left as they were.
            return null;
        }
    }
}
