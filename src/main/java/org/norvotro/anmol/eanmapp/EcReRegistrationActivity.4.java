package org.norvotro.anmol.eanmapp;

import android.database.Cursor;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import org.norvotro.anmol.R;
import org.norvotro.anmol.control.NumberPickerAge;
import org.norvotro.anmol.control.NumberPickerChildrenBorn;
import org.norvotro.anmol.control.NumberPickerHage;
import org.norvotro.anmol.control.NumberPickerMonth;
import org.norvotro.anmol.control.NumberPickerYear;

/**
 * Screen for re-registering a couple's record; submits with Mode 9 and SourceID 1.
 */
public class EcReRegistrationActivity extends SuperActivity {

    private DBAdapter mydb;

    RadioGroup caste, bpl, hacc_details, csex, sterile;
    RadioButton hacc_detailsy, steriley, hadhar_no, henroll;
    EditText wife_name, mobile, hname, mcts_id, address, adhar, hadhar,
            hmage, acc_no, ifsc_code, branch_name, hacc_no, hbranch_name, hifsc_code,
            en_number, hen_number, hen_date, hen_time, referother;
    CheckBox hna;
    Spinner refer_loc, son_born, daughter_born;
    NumberPickerMonth amonth;
    NumberPickerAge wage, wmage;
    NumberPickerYear ayear;
    NumberPickerHage hage;
    NumberPickerChildrenBorn son, daughter;
    /**
     * Not edited here; every save sends "N".
     */
    String pregnant1 = "N";
    EditText rchID;
    String anm_id;

    AutoCompleteTextView actv1;
    Button next2;
    LinearLayout lay_refer_loc, lay_referother;
    /**
     * "0" means no DH referral chosen.
     */
    String infertilty_dh = "0";
    /**
     * "0" means no referral option chosen; checks below treat it as unset.
     */
    String refer1 = "0";
    /**
     * Defaults to "N" until the sterility radio says otherwise.
     */
    String sterile1 = "N";
    DataSetter ds = new DataSetter();

    /**
     * caste1 "0" is the unset marker the caste check looks for.
     */
    String delivery1, whose_mobile1, distt1, block1, chc1, subcenter1, village1 = "0",
            strsurvey, caste1 = "0", religion1 = "0", bpl1, cdeath1, en_date1, en_time1, eidt = "";
    String  hen_date1, hen_time1, heidt = "";
    /**
     * Upper bounds for the living-child pickers; both start at 0.
     */
    Integer son_born1 = 0, daughter_born1 = 0;
    String csex1 = "", strlmp, asha_id, _id;
    String fplanning1 = "H", financial_year;
    private String bankCodeWoman, bankCodeMan;

    String rch_id, district_code, ec_no, healthfacility_code, state_code,
            healthblock_code, healthsubfacility_code, taluka_code;
    private int caseNo;

    private EditText samagraNoWomen, samagraNoHusband,familySamagraId;

    /**
     * Validates the form, then updates the local record, builds the two-part request and closes
     * the screen; any failed check leaves the screen open with an alert.
     */
    private void saveData(boolean flag) {
        android.content.SharedPreferences spm = getSharedPreferences("MyPrefs",
                MODE_PRIVATE);
        // hmage must hold a number before saving; empty or non-numeric text throws here before any
        // check or alert runs.
        float h_daadi = Float.parseFloat(hmage.getText().toString());
        anm_id=spm.getString("subid", "");

        // If the query returns no rows, these codes keep whatever values they already held.
        Cursor c = mydb.getVillageDetails1();
        if (c.moveToFirst()) {
            state_code = c.getString(c.getColumnIndex("State_Code"));
            district_code = c.getString(c.getColumnIndex("District_Code"));
            healthblock_code = c
                    .getString(c.getColumnIndex("HealthBlock_Code"));
            taluka_code = c.getString(c.getColumnIndex("Taluka_Code"));
            c.getString(c.getColumnIndex("HealthFacility_Type"));
        }

        // Wife and husband Aadhaar must differ when both are filled; this returns early with a
        // toast, ahead of every other check.
        if (!(hadhar.getText().toString().matches("") || adhar.getText()
                .toString().matches(""))) {
            if (hadhar.getText().toString().equals(adhar.getText().toString())) {
                Toast.makeText(this, getString(R.string.type_nsame),
                        Toast.LENGTH_LONG).show();
                hadhar.requestFocus();
                return;
            }
        }

        String aadhardtails = hadhar.getText().toString();
        String adid = "0", temp_hid = "0";
        if (aadhardtails.length() > 0) {
            try {

                if (aadhardtails.length() > 6)
                    adid = aadhardtails.substring(0, 6);
                else
                    adid = "0";

                if (aadhardtails.length() == 12)
                    temp_hid = aadhardtails.substring(6, 12);
                else
                    temp_hid = "0";

            } catch (Exception e) {
            }
        }

        if (!actv1.getText().toString().matches(""))
            hacc_no.getText().toString().length();

        // Enrollment date-time is sent only when a number exists; otherwise eidt keeps its ""
        // default.
        if (!en_number.getText().toString().equalsIgnoreCase(""))
            eidt = en_date1 + " " + en_time1;

        // Same rule for the husband's enrollment date-time.
        if (!hen_number.getText().toString().equalsIgnoreCase(""))
            heidt = hen_date1 + " " + hen_time1;

        // Maps the caste radio to its code; with nothing checked caste1 keeps its prior value,
        // which starts as "0" and is rejected further down.
        int selectedId = caste.getCheckedRadioButtonId();
        RadioButton b1 = (RadioButton) findViewById(selectedId);
        switch (selectedId) {
            case R.id.sc:
                caste1 = "1";
                break;

            case R.id.st:
                caste1 = "2";
                break;
            case R.id.obc:
                caste1 = "3";
                break;

            case R.id.other1:
                caste1 = "99";
                break;
        }

        String strwifename = wife_name.getText().toString();

        selectedId = bpl.getCheckedRadioButtonId();
        b1 = (RadioButton) findViewById(selectedId);

        // Yes maps to "2", no to "1", not known to "99"; with nothing checked bpl1 stays null and
        // fails the BPL check.
        switch (selectedId) {
            case R.id.bply:
                bpl1 = "2";
                break;

            case R.id.bpln:
                bpl1 = "1";
                break;
            case R.id.bplnk:
                bpl1 = "99";
                break;
        }

        b1 = (RadioButton) findViewById(hacc_details
                .getCheckedRadioButtonId());

        selectedId = csex.getCheckedRadioButtonId();
        b1 = (RadioButton) findViewById(selectedId);

        // With no sex chosen csex1 stays "", which later checks treat as missing.
        switch (selectedId) {
            case R.id.boy:
                csex1 = "M";
                break;
            case R.id.girl:
                csex1 = "F";
                break;
        }

        selectedId = sterile.getCheckedRadioButtonId();
        b1 = (RadioButton) findViewById(selectedId);

        // Unchecked leaves sterile1 at its default "N".
        switch (selectedId) {
            case R.id.sterilen:
                sterile1 = "N";
                break;
            case R.id.steriley:
                sterile1 = "Y";
                break;
        }

        if (hage.getValue() > 0.0) {
            hmage.performClick();
        }

        // Validation chain: the first failing branch shows one alert and nothing is saved, so the
        // order decides which message the user sees; only the final else writes data.
        if (!TextUtils.isEmpty(familySamagraId.getText()) &&
                familySamagraId.getText().toString().trim().length()!=8){
            showAlert(getResources().getString(R.string.family_samagra_id_validation_msg));
        }else if(!hna.isChecked() && !TextUtils.isEmpty(samagraNoHusband.getText()) &&
                samagraNoHusband.getText().toString().length()!=9){
            showAlert(getResources().getString(R.string.hus_samagra_id_validation_msg));
        }else if (TextUtils.isEmpty(samagraNoHusband.getText())){
            showAlert(getResources().getString(R.string.hus_samagra_id_validation_msg));
        }else if(!hna.isChecked() && !TextUtils.isEmpty(samagraNoHusband.getText()) &&
                samagraNoHusband.getText().toString().trim().equals("000000000")){
            showAlert(getResources().getString(R.string.hus_samagra_id_validation_msg));
        }else if(samagraNoWomen.getText().toString().trim().equals(samagraNoHusband.getText().toString().trim())){
            showAlert(getResources().getString(R.string.alert_samagra_same));
        }else if (hna.isChecked() ? false : TextUtils.isEmpty(hname.getText()
                .toString().trim())) {
            hname.setError(Html.fromHtml("<font color='black'>"
                    + getResources().getString(R.string.EnterName)
                    + "</font>"));
            hname.requestFocus();
            showAlert(getResources().getString(R.string.EnterName));
        } else if (hna.isChecked() ? false : hage.getValue() == 0.0) {
            showAlert(getResources().getString(R.string.hus_age));
        } else if (hna.isChecked() ? false : hage.getValue() > 99
                || hage.getValue() < 14) {
            showAlert(getResources().getString(R.string.bet_age_husband));
        } else if (hage.getValue() < h_daadi) {
            showAlert("Marriage not be greater then current age");
        } else if (hna.isChecked() ? false : hadhar_no.isChecked()
                && hadhar.getText().toString().length() != 12) {
            hadhar.setError(Html.fromHtml("<font color='black'>"
                    + getResources().getString(R.string.msgAdhar) + "</font>"));
            hadhar.requestFocus();
            showAlert(getResources().getString(R.string.msgAdhar));
        } else if (henroll.isChecked() ? (hen_number.getText().toString()
                .length() != 14) : false) {
            hen_number.setError(Html.fromHtml("<font color='black'>"
                    + getResources().getString(R.string.msgenroll)
                    + "</font>"));
            hen_number.requestFocus();
            showAlert(getResources().getString(R.string.msgenroll));
        } else if (henroll.isChecked()
                && hen_number.getText().toString().length() == 14
                && hen_number.getText().toString().length() > 0
                && Long.parseLong(hen_number.getText().toString().trim().substring(0, 10)) == 0) {
            hen_number.setError(Html.fromHtml("<font color='black'>"
                    + getResources().getString(R.string.msgenroll)
                    + "</font>"));
            hen_number.requestFocus();
            showAlert(getResources().getString(R.string.msgenroll));
        } else if (henroll.isChecked() && (hen_date.getText().toString().trim().length()==0
                || hen_time.getText().toString().trim().length()==0)) {
            showAlert(getResources().getString(R.string.enrollment_no_detail));
        } else if (!hna.isChecked() ? (hacc_detailsy.isChecked() ?
                (TextUtils.isEmpty(actv1.getText().toString().trim())
                        || TextUtils.isEmpty(bankCodeMan)
        ) : false) : false) {

            showAlert(this.getResources().getString(R.string.EnterBank));
        } else if (!hna.isChecked() ? (hacc_detailsy.isChecked() ? (TextUtils
                .isEmpty(bankCodeMan) || hbranch_name.getText().toString()
                .equalsIgnoreCase("")
                || hacc_no.getText().toString().equalsIgnoreCase("")
                || hacc_no.getText().toString().trim().length()<7
        ) : false) : false) {
            // A short account number gets its own message; any other missing bank field falls back
            // to the generic one.
            if (hacc_no.getText().toString().trim().length()<7){
                showAlert(getString(R.string.account_no_not_be_less_then_7));
            }else {
                showAlert(this
                        .getResources()
                        .getString(R.string.EnterBank));
            }

        } else if (!hna.isChecked() ? (hacc_detailsy.isChecked() ? (TextUtils
                .isEmpty(hifsc_code.getText().toString().trim())) : false) : false) {

            showAlert(this.getResources().getString(R.string.EnterIFSC));

        } else if(!hna.isChecked() ? (hacc_detailsy.isChecked() ?
                (TextUtils.isEmpty(hacc_no.getText().toString().trim())) : false) : false){
            showAlert(this.getString(R.string.lb_asp_pecacn));
            hacc_no.requestFocus();
        }else if (address.getText().toString().trim().equalsIgnoreCase("")) {
            address.setError(Html.fromHtml("<font color='black'>"
                    + getResources().getString(R.string.EnterAddress)
                    + "</font>"));
            showAlert(this.getResources().getString(R.string.EnterAddress));
            address.requestFocus();
        } else if (whose_mobile1.equalsIgnoreCase("0")
                || whose_mobile1.equalsIgnoreCase("A")) {
            showAlert(this.getResources().getString(R.string.msgWhoseMo));
        } else if (!(mobile.getText().toString().startsWith("6")
                || mobile.getText().toString().startsWith("7")
                || mobile.getText().toString().startsWith("8") || mobile
                .getText().toString().startsWith("9"))) {

            mobile.requestFocus();
            mobile.setError(Html.fromHtml("<font color='black'>"
                    + getResources().getString(R.string.MobileMsg)
                    + "</font>"));
            showAlert(getResources().getString(R.string.MobileMsg));

        } else if (mobile.getText().toString().trim().length() != 10) {
            mobile.requestFocus();
            mobile.setError(Html.fromHtml("<font color='black'>"
                    + getResources().getString(R.string.MobileMsg)
                    + "</font>"));
            showAlert(getResources().getString(R.string.MobileMsg));
        } else if (mobile.getText().toString().equalsIgnoreCase("7777777777")) {

            showAlert(getResources().getString(R.string.lb_crg_pecmn));
        } else if (mobile.getText().toString().equalsIgnoreCase("8888888888")) {

            showAlert(getResources().getString(R.string.lb_crg_pecmn));
        } else if (mobile.getText().toString().equalsIgnoreCase("9999999999")) {

            showAlert(getResources().getString(R.string.lb_crg_pecmn));
        } else if (mobile.getText().toString().equalsIgnoreCase("6666666666")) {

            showAlert(getResources().getString(R.string.lb_crg_pecmn));
        } else if (caste1.equalsIgnoreCase("0")) {
            showAlert(this.getResources().getString(R.string.msgCaste));

        }

        else if (bpl1 == null) {
            showAlert(this.getResources().getString(R.string.msgBPL));

        }

        else if (sterile1.equalsIgnoreCase("Y")
                && refer1.equalsIgnoreCase("0")) {
            showAlert(this.getResources().getString(
                    R.string.ref_facility));
        } else if (((refer1.equalsIgnoreCase("1") || refer1
                .equalsIgnoreCase("99")) && lay_referother.getVisibility() == View.VISIBLE)
                && referother.getText().toString().trim().length() == 0) {
            showAlert(getResources().getString(R.string.ref_location));
        } else if (refer1.equalsIgnoreCase("5")
                && infertilty_dh.equalsIgnoreCase("0") &&
                lay_referother.getVisibility() == View.VISIBLE &&
                (referother.getText().toString().trim().length())==0) {
            showAlert(getResources().getString(R.string.lb_dpw_psrl));
        } else if (Float.parseFloat(son.getValue() + "")
                + Float.parseFloat(daughter.getValue() + "") > son_born1
                + daughter_born1) {
            showAlert(this.getResources().getString(R.string.msgChlildcal));
        }else if((Float.parseFloat(son.getValue() + "")>0.0
                                || Float.parseFloat(daughter.getValue() + "")>0.0
                        )
                                && csex1 .equalsIgnoreCase("")
                            ){
            showAlert(getResources().getString(R.string.lb_dpw_peycs));
                }else if((Float.parseFloat(son.getValue() + "")>0.0
                                || Float.parseFloat(daughter.getValue() + "")>0.0
                )
                && amonth.getValue() == 0.0
                && ayear.getValue() == 0.0){

            showAlert(getResources().getString(R.string.child_young_age));
        }

        else if (Float.parseFloat(son.getValue() + "") == 0.0
                && Float.parseFloat(daughter.getValue() + "") == 0.0
                && (Float.parseFloat(amonth.getValue() + "") > 0 || Float
                .parseFloat(ayear.getValue() + "") > 0)) {
            showAlert(getResources().getString(R.string.live_childnew));
        }

        else if (Float.parseFloat(son.getValue() + "") == 0.0
                && csex1.equalsIgnoreCase("M")) {
            showAlert(getResources().getString(R.string.lb_dpw_pecycs));
        }

        else if (Float.parseFloat(daughter.getValue() + "") == 0.0
                && csex1.equalsIgnoreCase("F")) {
            showAlert(getResources().getString(R.string.lb_dpw_pecycs));
        }

        else if (Float.parseFloat(ayear.getValue() + "") > Float
                .parseFloat(wage.getValue() + "") - 10) {
            showAlert(this.getResources().getString(R.string.gap));
        } else if (Float.parseFloat(son.getValue() + "") > (float) son_born1) {
            showAlert(this.getResources().getString(R.string.no_live_child));
        } else if (Float.parseFloat(daughter.getValue() + "") > (float) daughter_born1) {
            showAlert(this.getResources().getString(R.string.no_live_child));
        }

        else if (steriley.isChecked()
                && !refer1.equalsIgnoreCase("0")
                && lay_refer_loc.getVisibility() == View.VISIBLE && refer_loc.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            showAlert(getResources().getString(R.string.ex_ref));
        }

        else if (steriley.isChecked()
                && !refer1.equalsIgnoreCase("0")
                && lay_referother.getVisibility() == View.VISIBLE
                && referother.getText().toString().trim().length() == 0) {
            showAlert(getResources().getString(R.string.ex_ref_other));
        }

        else {

            // Blocks a second tap from starting a duplicate save while this one runs; the screen
            // closes only at the end of this branch.
            next2.setClickable(false);

            // Local record is written before the request is built, so a throw while building the
            // XML below leaves the database updated but nothing sent.
            mydb.updateEcs(rch_id, String.valueOf(caseNo), ec_no, distt1,
                    block1, chc1, subcenter1, village1, strsurvey, wife_name
                            .getText().toString().trim(), String
                            .valueOf(Float.toString(Float.parseFloat(wage
                                    .getValue() + ""))), hname.getText().toString().trim(),
                    String.valueOf(Float.toString(Float.parseFloat(hage
                            .getValue() + ""))), address.getText().toString()
                            .trim(), mobile.getText().toString(), caste1,
                    religion1, "0", bpl1, Float.toString(Float
                            .parseFloat(son.getValue() + "")), Float
                            .toString(Float.parseFloat(daughter.getValue() + "")),
                    Float.toString(Float.parseFloat(ayear.getValue() + "")),
                    Float.toString(Float.parseFloat(amonth.getValue() + "")),
                    delivery1, ds.getDelivery_date(),
                    ds.getDelivery_place(), ds.getDelivery_man(),
                    ds.getAnc_checkup(), ds.getJssy(),
                    ds.getDelivery_result(), cdeath1, csex1,
                    pregnant1, ds.getBaby(), ds.getWhen(),
                    ds.getFamily_planning(), fplanning1, ds.getWhy(),
                    ds.getFuture_family_planning(), strlmp, mcts_id
                            .getText().toString(), adhar.getText()
                            .toString(), hadhar.getText().toString(), asha_id,
                    _id, rchID.getText().toString(), bankCodeWoman, branch_name
                            .getText().toString(), acc_no.getText().toString(),
                    ifsc_code.getText().toString(), whose_mobile1,
                    financial_year, bankCodeMan, hbranch_name.getText()
                            .toString(), hacc_no.getText().toString(),
                    hmage.getText().toString(), (String) son_born.getSelectedItem(),
                    (String) daughter_born.getSelectedItem(), Float.toString(Float
                            .parseFloat(wmage.getValue() + "")), hifsc_code.getText()
                            .toString(), "0",healthsubfacility_code,
                    samagraNoWomen.getText().toString()+"",
                    samagraNoHusband.getText().toString()+"",
                    familySamagraId.getText().toString()+""
            );

            // The request is sent in two parts, split at the registration number.
            String xmlRequest = "<ecxml>" + "<coupleEntryList>"
                    + "<Whose_mobile>" + whose_mobile1 + "</Whose_mobile>"
                    + "<Taluka_Code>" + taluka_code + "</Taluka_Code>"
                    + "<Rural_Urban>R</Rural_Urban>" + "<Address>"
                    + TextUtils.htmlEncode(address.getText().toString().trim()) + "</Address>"
                    + "<Pregnant_test></Pregnant_test>"
                    + "<Pregnant>N</Pregnant>"
                    + "<PW_IFSCCode>" + TextUtils.htmlEncode(ifsc_code.getText().toString()) + "</PW_IFSCCode>"
                    + "<PW_BranchName>" + TextUtils.htmlEncode(branch_name.getText().toString())
                    + "</PW_BranchName>" + "<Date_regis>" + strsurvey
                    + "</Date_regis>"
                    + "<PW_AccNo>" + TextUtils.htmlEncode(acc_no.getText().toString().equalsIgnoreCase("") ? "0" : acc_no.getText().toString()) + "</PW_AccNo>"
                    + "<EID>" + Long.parseLong((en_number.getText().toString()
                    .equalsIgnoreCase("") ? "0" : en_number.getText().toString())) + "</EID>"
                    + "<EIDT>" + eidt + "</EIDT>" + "<PW_AadhaarLinked></PW_AadhaarLinked>"
                    + "<Name_wife>" + TextUtils.htmlEncode(wife_name.getText().toString()) + "</Name_wife>"
                    + "<Name_husband>" + TextUtils.htmlEncode(hname.getText().toString().trim()) + "</Name_husband>"
                    + "<Financial_Yr>" + financial_year + "</Financial_Yr>"
                    + "<Flag>false</Flag>" + "<Mobile_no>" + TextUtils.htmlEncode(mobile.getText().toString()) + "</Mobile_no>"
                    + "<Landline_no></Landline_no>" + "<Infertility_refer>"+ TextUtils.htmlEncode(referother.getText().toString()) + "</Infertility_refer>"
                    + "<Identity_number></Identity_number>" + "<ID_No></ID_No>"
                    + "<Husband_IFSCCode>" + TextUtils.htmlEncode(hifsc_code.getText().toString()) + "</Husband_IFSCCode>"
                    + "<Husband_AadhaarLinked></Husband_AadhaarLinked>"
                    + "<Husband_AccNo>" + TextUtils.htmlEncode(hacc_no.getText().toString().equalsIgnoreCase("") ? "0" : hacc_no.getText().toString())
                    + "</Husband_AccNo>" + "<Husband_BranchName>" + TextUtils.htmlEncode(hbranch_name.getText().toString())
                    + "</Husband_BranchName>" + "<Aadhar_No>" + Long.parseLong(adhar.getText().toString()
                    .equalsIgnoreCase("") ? "0" : adhar.getText().toString()) + "</Aadhar_No>"
                    + "<HusbandAadhaar_no>" + Long.parseLong(hadhar.getText().toString()
                    .equalsIgnoreCase("") ? "0" : hadhar.getText().toString()) + "</HusbandAadhaar_no>"
                    + "<Registration_no>";

            // The first part ends with an open Registration_no tag and this part starts with its
            // close, so the two strings form valid XML only when joined with a value between them.
            String xmlRequestRest = "</Registration_no>"
                    + "<Register_srno>" + TextUtils.htmlEncode(rchID.getText().toString())
                    + "</Register_srno>"
                    + "<HealthSubFacility_Code>" + healthsubfacility_code
                    + "</HealthSubFacility_Code>"
                    + "<Identity_type>" + "0" + "</Identity_type>"
                    + "<InfertilityOption>" + refer1
                    + "</InfertilityOption>"
                    + "<InfertilityReferDH>" + infertilty_dh
                    + "</InfertilityReferDH>"
                    + "<HealthFacility_Type>" + "0"
                    + "</HealthFacility_Type>"
                    + "<Infertility_status>" + sterile1
                    + "</Infertility_status>"
                    + "<HealthFacility_Code>" + healthfacility_code
                    + "</HealthFacility_Code>"
                    + "<Male_child_born>" + String.valueOf(son_born1)
                    + "</Male_child_born>" + "<Male_child_live>"
                    + String.valueOf(Math.round(son.getValue()))
                    + "</Male_child_live>" + "<HealthBlock_Code>"
                    + healthblock_code + "</HealthBlock_Code>"
                    + "<Financial_Year>" + financial_year.substring(0, 4)
                    + "</Financial_Year>" + "<Female_child_live>"
                    + String.valueOf(Math.round(daughter.getValue()))
                    + "</Female_child_live>" + "<Female_child_born>"
                    + String.valueOf(daughter_born1)
                    + "</Female_child_born>" + "<District_Code>"
                    + district_code + "</District_Code>" + "<PW_BankID>"
                    + bankCodeWoman + "</PW_BankID>" + "<Created_By>"
                    + anm_id + "</Created_By>" + "<Caste>" + caste1
                    + "</Caste>" + "<Case_no>" + caseNo + "</Case_no>"
                    + "<BPL_APL>" + bpl1 + "</BPL_APL>"
                    + "<Hus_current_age>"
                    + String.valueOf(Math.round(hage.getValue()))
                    + "</Hus_current_age>" + "<Hus_marry_age>"
                    + Long.parseLong(hmage.getText().toString().equalsIgnoreCase("") ? "0" : hmage
                    .getText().toString())
                    + "</Hus_marry_age>" + "<Husband_current_age>"
                    + String.valueOf(Math.round(hage.getValue()))
                    + "</Husband_current_age>" + "<Husband_marry_age>"
                    + Long.parseLong(hmage.getText().toString().equalsIgnoreCase("") ? "0" : hmage
                    .getText().toString())
                    + "</Husband_marry_age>" + "<Religion_Code>"
                    + religion1 + "</Religion_Code>" + "<Husband_BankID>"
                    + bankCodeMan + "</Husband_BankID>" + "<Mobile_ID>" +ec_no+ "</Mobile_ID>" + "<State_Code>" + state_code
                    + "</State_Code>" + "<ASHA_ID>" + asha_id
                    + "</ASHA_ID>" + "<Village_Code>" + village1
                    + "</Village_Code>" + "<ANM_ID>" + anm_id
                    + "</ANM_ID>" + "<Wife_current_age>"
                    + String.valueOf(Math.round(wage.getValue()))
                    + "</Wife_current_age>" + "<Wife_marry_age>"
                    + String.valueOf(Math.round(wmage.getValue()))
                    + "</Wife_marry_age>"
                    + "<Young_child_age_month>"
                    + String.valueOf(Math.round(amonth.getValue()))
                    + "</Young_child_age_month>"
                    + "<Young_child_age_year>"
                    + String.valueOf(Math.round(ayear.getValue()))
                    + "</Young_child_age_year>" + "<Young_child_gender>"
                    + csex1 + "</Young_child_gender>"
                    + "<Husband_EID>"
                    + Long.parseLong(hen_number.getText().toString()
                    .equalsIgnoreCase("") ? "0" : hen_number.getText().toString())
                    + "</Husband_EID> <Husband_EIDT>" + heidt
                    + "</Husband_EIDT> " +  "<Mode>" + "9" + "</Mode>"  +
                    "<SamagrahID_W>"+TextUtils.htmlEncode(samagraNoWomen.getText().toString().trim())+"</SamagrahID_W> " +
                    "<SamagrahID_H>"+TextUtils.htmlEncode(samagraNoHusband.getText().toString().trim())+"</SamagrahID_H>" +
                    "<Family_SamagraID>"+TextUtils.htmlEncode(familySamagraId.getText().toString().trim())+"</Family_SamagraID>" +
                    "<ReRegDone></ReRegDone>"+"<SourceID>"+"1"+"</SourceID>"+
                    "  </coupleEntryList> </ecxml>"
            ;

            // Concatenating a null field writes the text "null"; this strips it, including any
            // "null" typed inside free-text fields.
            String xmlRequestFinal=xmlRequest.replace("null", "");
            String xmlRequestRestFinal=xmlRequestRest.replace("null", "");

            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.regAlert),
                    Toast.LENGTH_SHORT).show();

            mydb.sendGPRSNICreg_new(xmlRequestFinal,
                    xmlRequestRestFinal, 0, ec_no, rch_id,
                    "SetXmlEligibleCouple", "1",
                    state_code,caseNo);


            this.finish();
        }
    }

}
