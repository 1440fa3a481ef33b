package org.norvotro.anmol.eanmapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.norvotro.anmol.R;
import org.norvotro.anmol.control.NumberPickerAge;
import org.norvotro.anmol.control.NumberPickerFeet;
import org.norvotro.anmol.control.NumberPickerHage;
import org.norvotro.anmol.control.NumberPickerPreg;
import org.norvotro.anmol.control.NumberPickerWeight;

public class Preg_reg extends SuperActivity {

    private static final String TAG = Preg_reg.class.getSimpleName();
    String gps1, asha_id, strlmp, stredd, cdate, anm_id, state_code,
            district_code, healthblock_code, healthfacility_code, healthsubfacility_code, village_code, mobile1,
            subcenter1, ecs_id, ecs1, taluka_code, case_no = "1", _id, past_health1 = "", preg_comp1,
            blood_test1 = "0", religion1 = "0", caste1 = "0", bpl1 = "0", jsy1 = "S",
            adhar1, financial_year, financial_year1, bank_name1, branch_name1, total_preg1 = "0",
            first_preg1, result_preg2 = "0", result_preg3 = "0", ltol_health1 = "", whose_mobile1 = "O",
            blood_group1 = "0", delivery_place1 = "0", ex_delivery_loc = "0", rch_id,
            HealthFacility_Type, reg_12week, hiv_result1 = "0",
            vdrl_result1 = "0", syphilis = "no", strvdrl = "false", strhiv = "false", StrAPH, strConceptionpostInfertility, strPreviousCeserean,
            strDiabetes, strHypertension;
    DataSetter ds = new DataSetter();
    private DBAdapter mydb;
    Cursor c;
    EditText mobile, compother, dplannedOther, edd, weekReg,
            lcompother, name, hname, bmi, account_no, ifsc_code, address, illother,
            rchSr_no, hiv_date, last_lmp;
    String strreg_date, strpreg_dob = "", height, strvdrl_date = "",
            strhiv_date = "";
    private String anmMobileNumber = "", anmName = "";
    int totalPreg;
    RadioButton syphilis_p, preg_comp1_yes, preg_comp_yes, abnormal,
            blood_testy, hivy, vdrly, first_pregn;
    private RadioButton syphilisDone;
    RadioGroup preg_comp, preg_comp2, blood_test, past_health,
            first_preg, vdrl, vdrl_result, hiv, hiv_result, caste, bpl, jsy;
    NumberPickerAge age;
    NumberPickerHage hage;
    NumberPickerFeet feet;
    NumberPickerWeight weight_reg;
    private NumberPickerPreg noOfUnitLPregNumberPicker, noOfUnitLtoLPregNumberPicker;
    Date dtcdate;
    private int year, month, day;
    TextView btn_height;
    private String FacilityMode="1";
    Spinner total_preg, blood_group, totalNoOFLiveBirthSpinner;
    LinearLayout lay_syphilis;
    StringBuilder hrpStringBuilder = new StringBuilder();


    /**
     * Validates the form, then writes the pregnancy locally and queues three XML uploads. The
     * first failed check shows one alert and returns with nothing saved. So the order of the
     * checks decides which message appears when several fields are wrong.
     */
    private void saveData(boolean back) {
        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        anm_id = prefs.getString("subid", "");
        // Codes come from the first village row only. With no row, they keep their earlier values,
        // which are null on a first save.
        Cursor village_details = mydb.getVillageDetails1();
        if (village_details.moveToFirst()) {
            state_code = village_details.getString(village_details.getColumnIndex("State_Code"));
            district_code = village_details.getString(village_details.getColumnIndex("District_Code"));
            healthblock_code = village_details.getString(village_details.getColumnIndex("HealthBlock_Code"));
            taluka_code = village_details.getString(village_details.getColumnIndex("Taluka_Code"));
            HealthFacility_Type = village_details.getString(village_details.getColumnIndex("HealthFacility_Type"));
        }

        // rch_id is left unchanged when no row matches ecs_id.
        c = mydb.getRchId(ecs_id);
        if (c.moveToFirst()) {
            //----------------get RCH ID------------
            rch_id = c.getString(c.getColumnIndex("rch_id"));
        }
        //------------current date--------------------
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        // VDRL test is "TRUE" or "FALSE". With nothing checked, strvdrl keeps its earlier value,
        // "false" at start.
        int idvdrl = vdrl.getCheckedRadioButtonId();
        RadioButton rdtxtvdrl = (RadioButton) findViewById(idvdrl);
        switch (idvdrl) {
            case R.id.vdrln:
                String sdrl = "FALSE";
                strvdrl = sdrl;
                break;
            case R.id.vdrly:
                String sdrl1 = "TRUE";
                strvdrl = sdrl1;
                break;
        }
        // VDRL result is "N" or "P". "P" later adds "VDRL is Reactive" to the HRP text.
        int idvdrl_result = vdrl_result.getCheckedRadioButtonId();
        RadioButton rdtxtvdrl_result = (RadioButton) findViewById(idvdrl_result);
        switch (idvdrl_result) {
            case R.id.vdrlne:
                vdrl_result1 = "N";
                break;
            case R.id.vdrlp:
                vdrl_result1 = "P";
                break;
        }
        // HIV test is "True" or "False". Unlike VDRL, these values are mixed case.
        int idhiv = hiv.getCheckedRadioButtonId();
        RadioButton rdtxthiv = (RadioButton) findViewById(idhiv);
        switch (idhiv) {
            case R.id.hivn:
                String shiv1 = "False";
                strhiv = shiv1;
                break;
            case R.id.hivy:
                String shiv = "True";
                strhiv = shiv;
                break;

        }
        // HIV result is "N" or "R". "R" later adds "HIV +ve" to the HRP text.
        int idhiv_result = hiv_result.getCheckedRadioButtonId();
        RadioButton rdtxthiv_result = (RadioButton) findViewById(idhiv_result);
        switch (idhiv_result) {
            case R.id.hivne:
                hiv_result1 = "N";
                break;
            case R.id.hivp:
                hiv_result1 = "R";
                break;
        }
        // The three nested checks share one message: the LMP field must have text, strlmp must be
        // set, and the EDD must be neither empty nor still the "DD/MM/YYYY" hint.
        if (!TextUtils.isEmpty(last_lmp.getText().toString().trim())) {
            if (strlmp != null) {
                if (!TextUtils.isEmpty(edd.getText().toString().trim()) && !edd.getText().toString().equalsIgnoreCase("DD/MM/YYYY")) {
                    // When past illness is abnormal and its code string contains "Z", the
                    // other-illness text must not be empty.
                    if (abnormal.isChecked() && ds.getPast_illness().toString().contains("Z") && illother.getText().toString().equalsIgnoreCase("")) {
                        showAlert(getResources().getString(R.string.lb_prg_peopi));
                    } else if (blood_testy.isChecked() && blood_group.getSelectedItem().toString().contains("Select")) {
                        showAlert(getResources().getString(R.string.select_blood_group));
                    } else if ((first_preg.getCheckedRadioButtonId() == -1) && true) {
                        showAlert(getResources().getString(R.string.please_select_first_pregnancy_woman));
                    } else if ((first_pregn.isChecked() && (total_preg.getSelectedItemPosition() == 0 || totalNoOFLiveBirthSpinner.getSelectedItemPosition() == 0))) {
                        if (total_preg.getSelectedItemPosition() == 0) {
                            showAlert(getResources().getString(R.string.please_select_total_no_of_prev_pregnancy));
                            return;
                        } else if (totalNoOFLiveBirthSpinner.getSelectedItemPosition() == 0) {
                            showAlert(getResources().getString(R.string.please_select_total_no_of_live_birth));
                            return;
                        }
                    } else if ((first_pregn.isChecked() && total_preg1 == "1") && (preg_comp_yes.isChecked() && ds.getPreg_comp().contains("Z") && compother.getText().toString().equalsIgnoreCase(""))) {
                        showAlert(getResources().getString(R.string.CompMsg));
                    } else if ((first_pregn.isChecked() && total_preg1 == "1") && preg_comp.getCheckedRadioButtonId() == -1) {
                        showAlert(getResources().getString(R.string.select_comp_option_during_last_preq));
                    } else if ((first_pregn.isChecked() && totalPreg > 1) && preg_comp2.getCheckedRadioButtonId() == -1) {
                        showAlert(getResources().getString(R.string.select_comp_option_during_last_to_last_preq));
                    } else if ((first_pregn.isChecked() && total_preg1 == "1") && result_preg2.equalsIgnoreCase("0")) {
                        showAlert(getResources().getString(R.string.LastOutcomeMsg));
                    } else if ((first_pregn.isChecked() && totalPreg > 1) && (preg_comp_yes.isChecked() && ds.getPreg_comp().contains("Z")) && compother.getText().toString().equalsIgnoreCase("")) {
                        showAlert(getResources().getString(R.string.CompMsg));
                    } else if ((first_pregn.isChecked() && totalPreg > 1) && result_preg2.equalsIgnoreCase("0")) {
                        showAlert(getResources().getString(R.string.LastOutcomeMsg));
                    } else if ((first_pregn.isChecked() && totalPreg > 1) && (preg_comp_yes.isChecked() && ds.getPreg_comp().contains("Z")) && compother.getText().toString().equalsIgnoreCase("")) {
                        showAlert(getResources().getString(R.string.CompMsg));
                    } else if ((first_pregn.isChecked() && totalPreg > 1) && result_preg2.equalsIgnoreCase("0")) {
                        showAlert(getResources().getString(R.string.LastOutcomeMsg));
                    } else if ((first_pregn.isChecked() && totalPreg > 1) && (preg_comp1_yes.isChecked() && ds.getPreg_comp1().contains("Z")) && lcompother.getText().toString().equalsIgnoreCase("")) {
                        showAlert(getResources().getString(R.string.LtLCompMsg));
                    } else if ((first_pregn.isChecked() && totalPreg > 1) && result_preg3.equalsIgnoreCase("0")) {
                        showAlert(getResources().getString(R.string.LtLOutComeMsg));
                    } else if (vdrly.isChecked() && strvdrl_date.equals("")) {
                        showAlert(getResources().getString(R.string.VDRLMsg));
                    } else if (vdrly.isChecked() && vdrl_result.getCheckedRadioButtonId() == -1) {
                        showAlert(getResources().getString(R.string.VDRL_result_Msg));
                    } else if (vdrly.isChecked() && strvdrl == null) {
                        showAlert(getResources().getString(R.string.VDRLTestMsg));
                    } else if (hivy.isChecked() && (TextUtils.isEmpty(hiv_date.getText().toString().trim()) || strhiv_date.equals(""))) {

                        showAlert(getResources().getString(R.string.HIVMsg));
                    } else if (weight_reg.getValue() == 0) {
                        showAlert(getResources().getString(R.string.WeightMsg));
                    } else if ((weight_reg.getValue() < 30)
                            || (weight_reg.getValue() > 200)) {
                        showAlert(getResources().getString(R.string.rWeightMsg1));
                    } else if ((feet.getValue() < 100)
                            || (feet.getValue() > 200)) {
                        showAlert(getResources().getString(R.string.rheightMsg1));
                    } else {
                        // Runs btn_height's click handler before any value is read for saving.
                        btn_height.performClick();
                        // A parse failure is only printed, so this block never stops the save.
                        try {
                            SimpleDateFormat sdformat = new SimpleDateFormat("DD/MM/YYYY");
                            Date d1 = null;
                            Date d2 = null;
                            d1 = sdformat.parse(strlmp);
                            d2 = dtcdate;
                            //in milliseconds
                            long diff = Math.abs(d1.getTime() - d2.getTime());
                            long diffDays = diff / (24 * 60 * 60 * 1000);
                            long diffweeks = diffDays / 7;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Caste codes: SC "1", ST "2", OBC "3", other "99". If nothing is checked,
                        // caste1 keeps its earlier value, "0" at start.
                        int idcaste = caste.getCheckedRadioButtonId();
                        RadioButton rdtxtcaste = (RadioButton) findViewById(idcaste);
                        switch (idcaste) {
                            case R.id.obc:
                                String scaste1 = "3";
                                caste1 = scaste1;
                                break;
                            case R.id.other1:
                                String scaste4 = "99";
                                caste1 = scaste4;
                                break;
                            case R.id.sc:
                                String scaste2 = "1";
                                caste1 = scaste2;
                                break;
                            case R.id.st:
                                String scaste3 = "2";
                                caste1 = scaste3;
                                break;
                        }
                        // BPL codes: no "1", yes "2", not known "99". With nothing checked, bpl1
                        // keeps "0".
                        int idbpl = bpl.getCheckedRadioButtonId();
                        RadioButton rdtxtbpl = (RadioButton) findViewById(idbpl);
                        switch (idbpl) {
                            case R.id.bpln:
                                String sbpl2 = "1";
                                bpl1 = sbpl2;
                                break;
                            case R.id.bplnk:
                                String sbpl3 = "99";
                                bpl1 = sbpl3;
                                break;
                            case R.id.bply:
                                String sbpl1 = "2";
                                bpl1 = sbpl1;
                                break;
                        }
                        // JSY is "Y" or "N". With nothing checked, jsy1 stays "S".
                        int idjsy = jsy.getCheckedRadioButtonId();
                        RadioButton rdtxtjsy = (RadioButton) findViewById(idjsy);
                        switch (idjsy) {
                            case R.id.jsyn:
                                String sjsy1 = "N";
                                jsy1 = sjsy1;
                                break;
                            case R.id.jsyy:
                                String sjsy = "Y";
                                jsy1 = sjsy;
                                break;
                        }
                        // first_preg1 is never null here, because the earlier check requires a
                        // choice in first_preg.
                        int idpreg = first_preg.getCheckedRadioButtonId();
                        RadioButton rdtxtpreg = (RadioButton) findViewById(idpreg);
                        switch (idpreg) {
                            case R.id.first_pregn:
                                String sfirst_pre1 = "N";
                                first_preg1 = sfirst_pre1;
                                break;
                            case R.id.first_pregy:
                                String sfirst_pre = "Y";
                                first_preg1 = sfirst_pre;
                                break;
                        }

                        // "L" marks no complication in the last pregnancy. "Yes" stores the code
                        // string from ds.getPreg_comp() as it is.
                        int idpreg_comp = preg_comp.getCheckedRadioButtonId();
                        RadioButton rdtxtpreg_comp = (RadioButton) findViewById(idpreg_comp);
                        switch (idpreg_comp) {
                            case R.id.preg_comp_no:
                                String spreg1 = "L";
                                preg_comp1 = spreg1;
                                break;
                            case R.id.preg_comp_yes:
                                String spreg2 = ds.getPreg_comp();
                                preg_comp1 = spreg2;
                                break;
                        }
                        int idpreg_comp1 = preg_comp2.getCheckedRadioButtonId();
                        RadioButton rdtxtpreg_comp1 = (RadioButton) findViewById(idpreg_comp1);
                        switch (idpreg_comp1) {
                            case R.id.preg_comp1_no:
                                String spreg3 = "L";
                                ltol_health1 = spreg3;
                                break;

                        }
                        // Blood test codes: done "1", not done "2". With nothing checked,
                        // blood_test1 stays "0".
                        int idblood_test = blood_test.getCheckedRadioButtonId();
                        RadioButton rdtxtblood_test = (RadioButton) findViewById(idblood_test);
                        switch (idblood_test) {
                            case R.id.blood_testn:
                                String sblood2 = "2";
                                blood_test1 = sblood2;
                                break;
                            case R.id.blood_testy:
                                String sblood1 = "1";
                                blood_test1 = sblood1;
                                break;
                        }
                        // Abnormal stores ds.getPast_illness() and normal stores "N". With nothing
                        // checked, past_health1 keeps "".
                        int idpast_health = past_health.getCheckedRadioButtonId();
                        RadioButton rdtxtpast_health = (RadioButton) findViewById(idpast_health);
                        switch (idpast_health) {
                            case R.id.abnormal:
                                String spast2 = ds.getPast_illness();
                                past_health1 = spast2;
                                break;
                            case R.id.normal:
                                String spast1 = "N";
                                past_health1 = spast1;
                                break;
                        }

                        // Nothing is inserted or queued when isRecordFailed returns true for this
                        // _id. The user only sees the sync failure alert.
                        if (mydb.isRecordFailed(_id) == false) {
//------------------Motherregistration-----------------                   
                            if (syphilisDone.isChecked()) {
                                lay_syphilis.setVisibility(View.VISIBLE);
                            }

                            // syphilis is always "yes" from here on, so only syphilis_p decides
                            // the "Syphilis +ve" entry and insertPregReg always receives "yes".
                            syphilis = "yes";
                            RadioButton rd_vd_done = (RadioButton) findViewById(R.id.vd_done);
                            RadioButton rd_vd_screening_result = (RadioButton) findViewById(R.id.vd_screening_result_y);

                            // Only "Done" or "Not Done" is stored. The screening result is "+ve"
                            // only when vd_screening_result_y is checked; in every other case it
                            // is "-ve".
                            String strSickleCellScreen = rd_vd_done.isChecked() ? "Done" : "Not Done";
                            String strScreeningResult;
                            if (rd_vd_screening_result.isChecked()) {
                                strScreeningResult = "+ve";
                            } else {
                                strScreeningResult = "-ve";
                            }

                            // height is the rounded picker value as text, for example 152.6
                            // becomes "153". The same text is stored in both inserts.
                            String heightVal = height = Long.toString(Math.round(feet.getValue()));
                            if (heightVal.equalsIgnoreCase("")) {
                                heightVal = "-1";
                            }
                            Float heightValue = Float.parseFloat(heightVal);

                            // Every HRP entry ends with ", ", so the text keeps a trailing comma.
                            // For example, weight 38 and age 18 give "Low Weight,  Under Age, ".
                            if (weight_reg.getValue() < 40) {
                                hrpStringBuilder.append("Low Weight, ");
                            } else if (weight_reg.getValue() > 60) {
                                hrpStringBuilder.append(" High Weight, ");
                            }
                            // Age 19 or below counts as under age, and above 35 as above age.
                            // Exactly 35 adds nothing.
                            if (age.getValue() <= 19) {
                                hrpStringBuilder.append(" Under Age, ");
                            } else if (age.getValue() > 35) {
                                hrpStringBuilder.append(" Above Age, ");
                            }

                            // 145 itself counts as small height.
                            if (heightValue <= 145) {
                                hrpStringBuilder.append(" small height, ");
                            }

                            // Blood group codes 5 to 8 are the ones flagged as negative.
                            if (blood_group1.equals("5") || blood_group1.equals("6") || blood_group1.equals("7") || blood_group1.equals("8")) {
                                hrpStringBuilder.append(" Blood group -ve, ");
                            }
                            ds.getPast_illness().length();
                            // This compares the spinner position, not the item text. Position 0 is
                            // the placeholder.
                            if (totalNoOFLiveBirthSpinner.getSelectedItemPosition() >= 3) {
                                hrpStringBuilder.append(" No of children 3 or more, ");
                            }

                            if (ds.getPreg_comp() != null) {
                                ds.getPreg_comp().length();
                            }
                            if (ds.getPreg_comp1() != null) {
                                ds.getPreg_comp1().length();
                            }

                            // Outcome codes 2, 3 and 4 add still birth, abortion and neonatal
                            // death. Other codes, including "0", add nothing.
                            if (result_preg2.equals("2")) {
                                hrpStringBuilder.append(" Still birth in last pregnancy, ");
                            } else if (result_preg2.equals("3")) {
                                hrpStringBuilder.append(" Abortion in last pregnancy, ");
                            } else if (result_preg2.equals("4")) {
                                hrpStringBuilder.append(" Neo-natal death, ");
                            }
                            if (result_preg3.equals("2")) {
                                hrpStringBuilder.append(" Still birth in last to last pregnancy, ");
                            } else if (result_preg3.equals("3")) {
                                hrpStringBuilder.append(" Abortion in last to last pregnancy, ");
                            } else if (result_preg3.equals("4")) {
                                hrpStringBuilder.append(" Neo-natal death, ");
                            }

                            if (hiv_result1.equalsIgnoreCase("R")) {
                                hrpStringBuilder.append(" HIV +ve, ");
                            }

                            if (vdrl_result1.equalsIgnoreCase("P")) {
                                hrpStringBuilder.append(" VDRL is Reactive, ");
                            }

                            // Reads the radio button directly, so it matches strScreeningResult
                            // being "+ve".
                            if (rd_vd_screening_result.isChecked()) {

                                hrpStringBuilder.append(" Sickle Cell Anaemia Screening is +ve, ");
                            }

                            if (syphilis.equalsIgnoreCase("yes")) {
                                if (syphilis_p.isChecked()) {
                                    hrpStringBuilder.append(" Syphilis +ve, ");
                                }
                            }

                            Log.d("hrpStringBuilder", hrpStringBuilder.toString());

                            // The local rows are written before any XML is queued. The free text
                            // goes in raw here, while the XML copies are html-encoded.
                            mydb.insertPreg(asha_id, _id, name.getText().toString(), Float.toString((float) age.getValue()), ecs_id,
                                    hname.getText().toString(), Float.toString((float) hage.getValue()), mobile.getText().toString(),
                                    preg_comp1, strlmp, "0", height,
                                    Float.toString((float) weight_reg.getValue()), stredd, cdate, gps1, anm_id,
                                    state_code, district_code, healthblock_code, healthfacility_code,
                                    healthsubfacility_code, village_code, taluka_code, rchSr_no.getText().toString().trim(),
                                    jsy1, rch_id, case_no, HealthFacility_Type, financial_year, strreg_date, delivery_place1,
                                    hrpStringBuilder.toString(), "", result_preg2, result_preg3, StrAPH, strPreviousCeserean,
                                    strConceptionpostInfertility, "", strDiabetes, strHypertension);

                            mydb.insertPregReg(asha_id, _id, rch_id, strreg_date, rchSr_no.getText().toString().trim(),
                                    name.getText().toString(), Float.toString((float) age.getValue()), strpreg_dob,
                                    address.getText().toString(), hname.getText().toString(),
                                    Float.toString((float) hage.getValue()), religion1, caste1, whose_mobile1,
                                    mobile.getText().toString(), adhar1, bank_name1, branch_name1,
                                    account_no.getText().toString(), ifsc_code.getText().toString(),
                                    strlmp, reg_12week, weekReg.getText().toString().trim(), stredd,
                                    past_health1, illother.getText().toString(), blood_group1, total_preg1,
                                    preg_comp1, result_preg3, compother.getText().toString(), ltol_health1,
                                    lcompother.getText().toString(),result_preg2,
                                    delivery_place1, strvdrl_date, vdrl_result1, strhiv_date, hiv_result1,
                                    height, Float.toString((float) weight_reg.getValue()), anm_id, village_code,
                                    bpl1, syphilis, totalNoOFLiveBirthSpinner.getSelectedItemPosition() == 0 ? "0"
                                            : ((String) totalNoOFLiveBirthSpinner.getSelectedItem()), String.valueOf(noOfUnitLPregNumberPicker.getValue()),
                                    String.valueOf(noOfUnitLtoLPregNumberPicker.getValue()), strSickleCellScreen,
                                    strScreeningResult);

                            // These run only after both inserts succeed in this call. They key off
                            // ecs_id, ecs1 and _id.
                            mydb.ecUpdateEcs(ecs_id, _id);
                            mydb.ecUpdatepend(ecs1, _id);
                            mydb.pregRegStatus(ecs_id);

                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.regAlert), Toast.LENGTH_SHORT).show();

                            // The registration XML is cut open right after the Registration_no
                            // start tag. xml and xml1 go to sendGPRSNIC as separate halves, so no
                            // value is written between them here.
                            String xml = "<MRXml>"
                                    + "<motherRegistration>"                                                                  //1
                                    + "<Taluka_Code>" + taluka_code + "</Taluka_Code>"                                        //2
                                    + "<Rural_Urban>R</Rural_Urban>"                                                          //3
                                    + "<Address>" + TextUtils.htmlEncode(address.getText().toString()) + "</Address>"                               //4
                                    + "<Registration_Date>" + strreg_date + "</Registration_Date>"                            //5
                                    + "<Name_PW>" + TextUtils.htmlEncode(name.getText().toString()) + "</Name_PW>"                                  //6
                                    + "<Birth_Date>" + strpreg_dob + "</Birth_Date>"                                          //7
                                    + "<Name_H>" + TextUtils.htmlEncode(hname.getText().toString()) + "</Name_H>"                                   //8
                                    + "<Mobile_Relates_To>" + whose_mobile1 + "</Mobile_Relates_To>"                             //9
                                    + "<Mobile_No>" + TextUtils.htmlEncode(mobile.getText().toString()) + "</Mobile_No>"                              //10
                                    + "<Created_On>" + cdate + "</Created_On>"                                                //11
                                    + "<JSY_Payment_Received>S</JSY_Payment_Received>"                                        //12
                                    + "<JSY_Beneficiary>" + jsy1 + "</JSY_Beneficiary>"                                   //13
                                    + "<Financial_Yr>" + financial_year + "</Financial_Yr>"                                   //14
                                    + "<IP_address></IP_address>"                                                             //15
                                    + "<Registration_no>";                                                                    //16

                            // financial_year must have at least four characters, or substring
                            // throws. That would happen after insertPreg and insertPregReg have
                            // already run, leaving local rows with no queued XML.
                            String xml1 = "</Registration_no>"
                                    + "<HealthFacility_Type>" + HealthFacility_Type + "</HealthFacility_Type>"                    //17
                                    + "<HealthSubFacility_Code>" + healthsubfacility_code + "</HealthSubFacility_Code>"           //18
                                    + "<HealthBlock_Code>" + healthblock_code + "</HealthBlock_Code>"                             //19
                                    + "<Age_H>" + Math.round(hage.getValue()) + "</Age_H>"                                        //20
                                    + "<Financial_Year>" + financial_year.substring(0, 4) + "</Financial_Year>"               //21
                                    + "<District_Code>" + district_code + "</District_Code>"                                       //22
                                    + "<Delete_Mother>0</Delete_Mother>"                                             //23
                                    + "<Created_By>" + anm_id + "</Created_By>"                                              //24
                                    + "<Caste>" + caste1 + "</Caste>"                                                     //25
                                    + "<Case_no>" + case_no + "</Case_no>"                                                     //26
                                    + "<BPL_APL>" + bpl1 + "</BPL_APL>"                                                  //27
                                    + "<Register_srno>" + TextUtils.htmlEncode(rchSr_no.getText().toString().trim()) + "</Register_srno>"                  //28
                                    + "<Age>" + String.valueOf(Math.round(age.getValue())) + "</Age>"                                         //29
                                    + "<HealthFacility_Code>" + healthfacility_code + "</HealthFacility_Code>"                    //30
                                    + "<Religion_Code>" + religion1 + "</Religion_Code>"                                           //31
                                    + "<ASHA_ID>" + asha_id + "</ASHA_ID>"                                                   //32
                                    + "<Mobile_ID>" + _id + "</Mobile_ID>"                                                   //33
                                    + "<State_Code>" + state_code + "</State_Code>"                                           //34
                                    + "<ANM_ID>" + anm_id + "</ANM_ID>"                                                //35
                                    + "<Village_Code>" + village_code + "</Village_Code>"                                     //36
                                    + "<isFirst_Preg>" + first_preg1 + "</isFirst_Preg>"                                     //37
                                    + "<Weight>" + String.valueOf(weight_reg.getValue()) + "</Weight>"                                 //38
                                    + "<Height>" + String.valueOf(feet.getValue()) + "</Height>"                                       //39
                                    + "<BMI>" + TextUtils.htmlEncode(bmi.getText().toString().trim()) + "</BMI>"                                               //40
                                    + "<SourceID>1</SourceID>"
                                    + "</motherRegistration>"
                                    + "</MRXml>";

//------------------------------Mother Medical--------------------------------------------

                            String xml2 = "<MMXml>"
                                    + "<motherMedical>"
                                    + "<ANM_ID>" + anm_id + "</ANM_ID>"                                               //1
                                    + "<ASHA_ID>" + asha_id + "</ASHA_ID>"                                                   //2
                                    + "<Village_Code>" + village_code + "</Village_Code>"                                     //3
                                    + "<VDRL_Test>" + strvdrl + "</VDRL_Test>"                                                //4
                                    + "<VDRL_Date>" + strvdrl_date + "</VDRL_Date>"                                            //5
                                    + "<Created_On>" + cdate + "</Created_On>"                                                //6
                                    + "<Registration_no>";                                                                    //7

                            // financial_year1 needs at least four characters. A shorter value
                            // makes substring throw, and null throws before any upload is queued.
                            String xml3 = "</Registration_no>"
                                    + "<EDD_Date>" + stredd + "</EDD_Date>"                                                 //8
                                    + "<Reg_12Weeks>" + reg_12week + "</Reg_12Weeks>"                                          //9
                                    + "<Financial_Year>" + financial_year1.substring(0, 4) + "</Financial_Year>"              //10
                                    + "<Financial_Yr>" + financial_year1 + "</Financial_Yr>"                                  //11
                                    + "<HIV_Date>" + strhiv_date + "</HIV_Date>"                                               //12
                                    + "<Place_name>" + TextUtils.htmlEncode(dplannedOther.getText().toString()) + "</Place_name>"                    //13
                                    + "<HIV_Test>" + strhiv + "</HIV_Test>"                                                         //14
                                    + "<IP_address></IP_address>"                                                      //15
                                    + "<L2L_Preg_Complication>" + ltol_health1 + "</L2L_Preg_Complication>"                    //16
                                    + "<Past_Illness>" + past_health1 + "</Past_Illness>"                                     //17          
                                    + "<LMP_Date>" + strlmp + "</LMP_Date>"                                                   //18
                                    + "<Last_Preg_Complication>" + preg_comp1 + "</Last_Preg_Complication>"                    //19
                                    + "<Outcome_L2L_Preg>" + result_preg3 + "</Outcome_L2L_Preg>"                             //20
                                    + "<Other_Last_Complication>" + TextUtils.htmlEncode(compother.getText().toString()) + "</Other_Last_Complication>"       //21
                                    + "<Other_L2L_Complication>" + TextUtils.htmlEncode(lcompother.getText().toString()) + "</Other_L2L_Complication>"       //22
                                    + "<OtherPast_Illness>" + TextUtils.htmlEncode(illother.getText().toString()) + "</OtherPast_Illness>"                    //23
                                    + "<No_Of_Pregnancy>" + total_preg1 + "</No_Of_Pregnancy>"                                //24
                                    + "<Last_Preg_Complication_Length>" + String.valueOf((Integer) (preg_comp1 == null ? 0 : preg_comp1.length())) + "</Last_Preg_Complication_Length>"   //25
                                    + "<Outcome_Last_Preg>" + result_preg2 + "</Outcome_Last_Preg>"                                //26
                                    + "<L2L_Preg_Complication_Length>" + String.valueOf((Integer) (ltol_health1 == null ? 0 : ltol_health1.length())) + "</L2L_Preg_Complication_Length>"  //27
                                    + "<Past_Illness_Length>" + String.valueOf((Integer) (past_health1 == null ? 0 : past_health1.length())) + "</Past_Illness_Length>"              //28
                                    + "<HIV_Result>" + hiv_result1 + "</HIV_Result>"                                           //29
                                    + "<Expected_delivery_place>" + delivery_place1 + "</Expected_delivery_place>"                //30
                                    + "<DeliveryLocationID>" + ex_delivery_loc + "</DeliveryLocationID>"                           //31
                                    + "<Mobile_ID>" + _id + "</Mobile_ID>"                                                   //32
                                    + "<Created_By>" + anm_id + "</Created_By>"                                                //33
                                    + "<VDRL_Result>" + vdrl_result1 + "</VDRL_Result>"                                        //34
                                    + "<Case_no>" + case_no + "</Case_no>"                                                     //35
                                    + "<Blood_Group>" + blood_group1 + "</Blood_Group>"                                        //36
                                    + "<BloodGroup_Test>" + blood_test1 + "</BloodGroup_Test>"                                    //37
                                    + "<ECMPID></ECMPID>"
                                    + "<PWMPID></PWMPID>"
                                    + "<SourceID>" + 1 + "</SourceID>"                                               //38
                                    + "<ReRegDone></ReRegDone>"
                                    + " <Message></Message>"
                                    + "<Weeks_of_Preg_OnRegTime>" + TextUtils.htmlEncode(weekReg.getText().toString()) + "</Weeks_of_Preg_OnRegTime>"  //39
                                    + "<Tot_No_of_LiveBirth_Para>" + (totalNoOFLiveBirthSpinner.getSelectedItemPosition() == 0 ? "0"
                                    : totalNoOFLiveBirthSpinner.getSelectedItem()) + "</Tot_No_of_LiveBirth_Para>"  //40
                                    + "<No_of_Unit ></No_of_Unit >"
                                    + "<Sickel_Cell_Anaemia_Screen>" + strSickleCellScreen + "</Sickel_Cell_Anaemia_Screen>"
                                    + "<Screening_Result>" + strScreeningResult + "</Screening_Result>"
                                    + "</motherMedical>"
                                    + "<NHMdetailBean>"
                                    + "<District_Code>" + district_code + "</District_Code>"                                       //41
                                    + "<HealthBlock_Code>" + healthblock_code + "</HealthBlock_Code>"                             //42
                                    + "<HealthFacility_Type>" + HealthFacility_Type + "</HealthFacility_Type>"                    //43
                                    + "<HealthFacility_Code>" + healthfacility_code + "</HealthFacility_Code>"                    //44
                                    + "<HealthSubFacility_Code>" + healthsubfacility_code + "</HealthSubFacility_Code>"           //45
                                    + "<Rural_Urban>R</Rural_Urban>"                                                          //46
                                    + "<State_Code>" + state_code + "</State_Code>"                                           //47
                                    + "<Taluka_Code>" + taluka_code + "</Taluka_Code>"                                        //48
                                    + "</NHMdetailBean>"
                                    + "</MMXml>";

                            // Concatenating a null String gives the text "null", so each half
                            // drops every "null". This also drops that sequence if it appears
                            // inside typed text. These four replaces run after htmlEncode, so
                            // encoding does not affect them.
                            String newxml = xml.replace("null", "");
                            String newxml1 = xml2.replace("null", "");
                            String newxml3 = xml1.replace("null", "");
                            String newxml4 = xml3.replace("null", "");
                            // Each call gets both halves of one document plus a service name, so
                            // the halves must stay paired in this order.
                            mydb.sendGPRSNIC(newxml, newxml3, 0, _id, rch_id, state_code, "SetXmlMother_registration_new", "3");
                            mydb.sendGPRSNIC(newxml1, newxml4, 0, _id, rch_id, state_code, "SetXmlMother_medical_new", "4");

                            // ANM facility detail, split around the beneficiary id
                            String facilityXml = "<NewDataSet>"
                                    + "<ANMFacilityDetail>"
                                    + "<Beneficiary_Name>" + TextUtils.htmlEncode(name.getText().toString()) + "</Beneficiary_Name>"
                                    + "<State_Code>" + state_code + "</State_Code>"
                                    + "<District_Code>" + district_code + "</District_Code>"
                                    + "<Rural_Urban>R</Rural_Urban>"
                                    + "<HealthBlock_Code>" + healthblock_code + "</HealthBlock_Code>"
                                    + "<Taluka_Code>" + taluka_code + "</Taluka_Code>"
                                    + "<HealthFacility_Type>" + HealthFacility_Type + "</HealthFacility_Type>"
                                    + "<HealthFacility_Code>" + healthfacility_code + "</HealthFacility_Code>"
                                    + "<HealthSubFacility_Code>" + healthsubfacility_code + "</HealthSubFacility_Code>"
                                    + "<Village_Code>" + village_code + "</Village_Code>"
                                    + "<ANM_ID>" + anm_id + "</ANM_ID>"
                                    + "<BeneficiaryID>";

                            // These halves are not passed through the "null" replace, so a null
                            // code or a null ds.getPreg_comp() goes out as the text "null". HRP
                            // here carries ds.getPreg_comp(), not the text built in
                            // hrpStringBuilder.
                            String facilityXml1 = "</BeneficiaryID>"
                                    + "<BeneficiaryEDDDate>" + stredd + "</BeneficiaryEDDDate>"
                                    + "<FacilityType>" + delivery_place1 + "</FacilityType>"
                                    + "<FacilityCode>" + ex_delivery_loc + "</FacilityCode>"
                                    + "<Otherfacility></Otherfacility>"
                                    + "<Deliverydate></Deliverydate>"
                                    + "<HRP>" + ds.getPreg_comp() + "</HRP>"
                                    + "<HRPOther>" + TextUtils.htmlEncode(compother.getText().toString()) + "</HRPOther>"
                                    + "<FacilityMode>" + FacilityMode + "</FacilityMode>"
                                    + "<ANM_Name>" + anmName + "</ANM_Name>"
                                    + "<ANM_MobNo>" + anmMobileNumber + "</ANM_MobNo>"
                                    + "<Beneficiary_MobNo>" + mobile1 + "</Beneficiary_MobNo>"
                                    + "</ANMFacilityDetail>"
                                    + "</NewDataSet>";

                            Log.i(TAG, "HRP preg First Part XML --- \n" + facilityXml);
                            Log.i(TAG, "HRP preg First Part XML --- \n" + facilityXml1);
                            // The logged value is the return of the third sendGPRSNIC call, which
                            // queues the facility XML.
                            Log.i("", "HRP preg isSaved --- \n" + mydb.sendGPRSNIC(facilityXml, facilityXml1, 0, _id, rch_id, state_code, "SetANMFacilitydetail", "4"));

                            // Only a save with back set opens Anc_visit, passing the ids needed to
                            // continue with this woman.
                            if (back == true) {
                                Intent intent = new Intent(getApplicationContext(), Anc_visit.class);
                                intent.putExtra("asha_id", asha_id);
                                intent.putExtra("_id", _id);
                                intent.putExtra("ec", ecs1);
                                intent.putExtra("subcenter", subcenter1);
                                intent.putExtra("healthfacility_code", healthfacility_code);
                                intent.putExtra("healthsubfacility_code", healthsubfacility_code);
                                intent.putExtra("village_code", village_code);
                                startActivity(intent);
                            }
                            // The activity closes after every successful save, whether or not
                            // Anc_visit was opened.
                            finish();
                        } else {
                            showAlert(getString(R.string.sync_failed_msg));
                        }
                    }
                } else {
                    showAlert(getResources().getString(R.string.lb_prg_pelmpd));
                }
            } else {
                showAlert(getResources().getString(R.string.lb_prg_pelmpd));
            }
        } else {
            // The same message is shown whether the LMP is missing, strlmp is unset, or the EDD is
            // missing.
            showAlert(getResources().getString(R.string.lb_prg_pelmpd));
        }
    }
}
