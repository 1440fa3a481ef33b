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

/**
 * Screen for registering a pregnancy. saveData() checks the form, writes the record to the local
 * database, queues XML payloads for sending, and then closes the screen.
 */
public class Preg_regtest extends SuperActivity {
    private static final String TAG = Preg_regtest.class.getSimpleName();
	private DBAdapter mydb;	
	EditText name;
	EditText hname,last_lmp,edd,address,account_no,ifsc_code,mobile,illother,compother,lcompother,rchSr_no,dplannedOther,hiv_date;
	private int year,month,day;
	TextView btn_height;
	RadioGroup hiv,bpl,caste,blood_test,vdrl,vdrl_result,past_health,first_preg,preg_comp,preg_comp2,jsy,hiv_result;
	RadioButton abnormal,preg_comp_yes,hivy,first_pregn,preg_comp1_yes,syphilis_p,blood_testy,vdrly;
	Spinner blood_group,total_preg,totalNoOFLiveBirthSpinner;
	int totalPreg;
	LinearLayout lay_syphilis;
	NumberPickerAge age;
	NumberPickerHage hage;
	private NumberPickerPreg noOfUnitLPregNumberPicker,noOfUnitLtoLPregNumberPicker;
	NumberPickerWeight weight_reg;
	NumberPickerFeet feet;
	EditText weekReg;
	String stredd,strlmp,cdate,_id,anm_id,asha_id,subcenter1,ecs1;
	Date dtcdate;
	EditText bmi;
	String bpl1 = "0",adhar1,religion1 = "0",caste1 = "0",bank_name1,branch_name1,strreg_date,gps1;	

	String past_health1 = "",whose_mobile1 = "O";
	String blood_group1 = "0",strhiv_date = "",ecs_id,rch_id,strpreg_dob = "",case_no = "1",district_code;
	String blood_test1 = "0",strvdrl = "false",strvdrl_date = "",strhiv = "false",total_preg1 = "0",preg_comp1,result_preg2 = "0",ltol_health1 = "",healthfacility_code,healthsubfacility_code;
	String jsy1 = "S",first_preg1,financial_year,state_code,village_code,taluka_code,HealthFacility_Type;
	String result_preg3 = "0",healthblock_code,reg_12week,mobile1,delivery_place1 = "0",height;
	StringBuilder hrpStringBuilder = new StringBuilder();;
	String syphilis = "no";
	String hiv_result1 = "0",vdrl_result1 = "0",ex_delivery_loc = "0";	
	private RadioButton syphilisDone;
	Cursor c;
	DataSetter ds = new DataSetter();
	String strConceptionpostInfertility,strPreviousCeserean,strHypertension,strDiabetes,financial_year1,StrAPH;
	private String FacilityMode="1";
	private String anmMobileNumber = "";
	private String anmName = "";
	
	/**
	 * When value is true, the Anc_visit screen opens after a successful save. Either way the
	 * activity finishes on success. If validation or the failed-record check stops the save,
	 * nothing is written and the screen stays open.
	 */
	private void saveData(boolean value) {
		SharedPreferences settings1 = getSharedPreferences("MyPrefs", 0);
		
	    anm_id= settings1.getString("subid", "");
	
		// If the cursor is empty, the location codes keep whatever they held before, possibly
		// null. Null codes are later printed as "null" in the XML and stripped out again.
		Cursor ch = mydb.getVillageDetails1();
		if (ch.moveToFirst()) {

			state_code = ch.getString(ch.getColumnIndex("State_Code"));
			district_code = ch.getString(ch.getColumnIndex("District_Code"));
			healthblock_code = ch.getString(ch.getColumnIndex("HealthBlock_Code"));
			taluka_code= ch.getString(ch.getColumnIndex("Taluka_Code"));
			HealthFacility_Type=ch.getString(ch.getColumnIndex("HealthFacility_Type"));
		} 
		
		// The rch_id lookup is keyed on ecs_id. With no matching row, rch_id keeps its previous
		// value.
		c = mydb.getRchId(ecs_id);
		if (c.moveToFirst()) {
			rch_id = c.getString(c.getColumnIndex("rch_id"));
		}
		
		// get current date time with Calendar()
		Calendar cal = Calendar.getInstance();
		year=cal.get(Calendar.YEAR);
		month=cal.get(Calendar.MONTH);
		day=cal.get(Calendar.DAY_OF_MONTH);
		
		// getCheckedRadioButtonId() returns -1 when nothing in the group is checked. No case
		// matches -1, so each field below keeps its default or earlier value.
		int selectedId=vdrl.getCheckedRadioButtonId();      
        RadioButton radiobutton1 = (RadioButton)findViewById(selectedId);   
        switch (selectedId) {
        
		case R.id.vdrly:
				strvdrl = "TRUE";
				break;
				case R.id.vdrln:
				strvdrl = "FALSE";
				break;
				 }
		
		int selectedId1=vdrl_result.getCheckedRadioButtonId();      
        RadioButton radiobutton2 = (RadioButton)findViewById(selectedId1);   
        switch (selectedId1) {
        
		case R.id.vdrlp:
				vdrl_result1 = "P";
				break;
				case R.id.vdrlne:
				vdrl_result1 = "N";
				break;	
        }
				int selectedId2=hiv.getCheckedRadioButtonId();      
		        RadioButton radiobutton3 = (RadioButton)findViewById(selectedId2);   
		        switch (selectedId2) {
		        
				
				case R.id.hivy:
					strhiv = "True";		
					break;
					case R.id.hivn:
					strhiv = "False";
					break;	
					 }
				 
				int selectedId3=hiv_result.getCheckedRadioButtonId();      
		        RadioButton radiobutton4 = (RadioButton)findViewById(selectedId3);   
		        switch (selectedId3) {
				case R.id.hivp:
					hiv_result1 = "R";				
					break;
					case R.id.hivne:
					hiv_result1 = "N";
					break;	
					
        }
				 
		// The checks form one else-if chain. Only the first failing rule shows an alert, and
		// saving happens only in the final else, so the order of branches decides which message
		// the user sees first.
		if(TextUtils.isEmpty(last_lmp.getText().toString().trim())) 
		{
			 
			showAlert(getResources().getString(R.string.lb_prg_pelmpd));
		}
		else if(strlmp == null)   
			{
			showAlert(getResources().getString(R.string.lb_prg_pelmpd));
			} 
		else if(TextUtils.isEmpty(edd.getText().toString().trim())) 
		{
			 
			showAlert(getResources().getString(R.string.lb_prg_pelmpd));
		}
		else if(edd.getText().toString().equalsIgnoreCase("DD/MM/YYYY")) 
		{
			 
			showAlert(getResources().getString(R.string.lb_prg_pelmpd));
		}
		else if(abnormal.isChecked() &&
			    (ds.getPast_illness().contains("Z")) &&
			      (illother.getText().toString().equalsIgnoreCase("")))
				{
					showAlert(getResources().getString(R.string.lb_prg_peopi));
				}
		else if(blood_testy.isChecked() && blood_group.getSelectedItem().toString().contains("Select"))
		{
			showAlert(getResources().getString(R.string.select_blood_group));
		}else if (first_preg.getCheckedRadioButtonId() == -1) 
		{
			showAlert(getResources().getString(R.string.please_select_first_pregnancy_woman));
		}else if(first_pregn.isChecked() && (total_preg.getSelectedItemPosition() == 0 || totalNoOFLiveBirthSpinner.getSelectedItemPosition() == 0 ))
		{
			if(total_preg.getSelectedItemPosition() == 0){
				showAlert(getResources().getString(R.string.please_select_total_no_of_prev_pregnancy));
				return;
			}
			if(totalNoOFLiveBirthSpinner.getSelectedItemPosition() == 0 ){
				showAlert(getResources().getString(R.string.please_select_total_no_of_live_birth));
				return;
			}	
		}	
		else if(first_pregn.isChecked() &&
				(total_preg1 == "1") &&
				preg_comp_yes.isChecked() &&
				(ds.getPreg_comp().contains("Z")) &&
			      (compother.getText().toString().equalsIgnoreCase("")))
				{
					showAlert(getResources().getString(R.string.CompMsg));
				}
		else if(first_pregn.isChecked() && (total_preg1 == "1") && preg_comp.getCheckedRadioButtonId() == -1) {
						 
						 showAlert(getResources().getString(R.string.select_comp_option_during_last_preq));
				
			
		}else if(first_pregn.isChecked() && (totalPreg > 1) && preg_comp2.getCheckedRadioButtonId() == -1) {
			 
			 showAlert(getResources().getString(R.string.select_comp_option_during_last_to_last_preq));
	
	
       }		
		else if(first_pregn.isChecked() &&
				(total_preg1 == "1") &&
			    (result_preg2.equalsIgnoreCase("0"))) 
		
		{
			showAlert(getResources().getString(R.string.LastOutcomeMsg));
		}
		
		else if(first_pregn.isChecked() &&
				(totalPreg > 1) &&
				preg_comp_yes.isChecked() &&
				(ds.getPreg_comp().contains("Z")) &&
			      (compother.getText().toString().equalsIgnoreCase("")))
				{
					showAlert(getResources().getString(R.string.CompMsg));
				}
		else if(first_pregn.isChecked() &&
				(totalPreg > 1) &&
				(result_preg2.equalsIgnoreCase("0"))) 
		
		{
			showAlert(getResources().getString(R.string.LastOutcomeMsg));
		}		
			
		else if(first_pregn.isChecked() &&
				(totalPreg > 1) &&
				preg_comp_yes.isChecked() &&
				(ds.getPreg_comp().contains("Z")) &&
			      (compother.getText().toString().equalsIgnoreCase("")))
				{
					showAlert(getResources().getString(R.string.CompMsg));
				}
		else if(first_pregn.isChecked() &&
				(totalPreg > 1) &&
			    (result_preg2.equalsIgnoreCase("0"))) 
		
		{
			showAlert(getResources().getString(R.string.LastOutcomeMsg));
		}
		else if(first_pregn.isChecked() &&
				(totalPreg > 1) &&
				preg_comp1_yes.isChecked() &&
				(ds.getPreg_comp1().contains("Z")) &&
			      (lcompother.getText().toString().equalsIgnoreCase("")))
				{
					
					showAlert(getResources().getString(R.string.LtLCompMsg));
				}
		else if(first_pregn.isChecked() &&
				(totalPreg > 1) &&
			    (result_preg3.equalsIgnoreCase("0"))) 
		
		{
			showAlert(getResources().getString(R.string.LtLOutComeMsg));
		}					
		
		else if(vdrly.isChecked() && (strvdrl_date.equals("")))
		{
			showAlert(getResources().getString(R.string.VDRLMsg));
		}

		else if(vdrly.isChecked() &&
				vdrl_result.getCheckedRadioButtonId() == -1) 
	
			{
			showAlert(getResources().getString(R.string.VDRL_result_Msg));
			}
		
		else if((vdrly.isChecked()) && (strvdrl == null))
		{
			showAlert(getResources().getString(R.string.VDRLTestMsg));
		}
		else if(hivy.isChecked() && ((TextUtils.isEmpty(hiv_date.getText().toString().trim()))||(strhiv_date.equals(""))))
		{
			showAlert(getResources().getString(R.string.HIVMsg));
		}		
		
		
	 	else if((float) weight_reg.getValue() == 0)
		{
			showAlert(getResources().getString(R.string.WeightMsg));
		}
		else if(((float) weight_reg.getValue() <30) ||((float) weight_reg.getValue() >200))
		{
			showAlert(getResources().getString(R.string.rWeightMsg1));
		}
		
		else if(((float) feet.getValue() <100) ||((float) feet.getValue() >200))
		{
			showAlert(getResources().getString(R.string.rheightMsg1));
		}
		
		else {
			// performClick() runs btn_height's click listener synchronously, so whatever it sets
			// is in place before the fields below are read.
			btn_height.performClick();
			try {
	            String string1 = strlmp;
	            SimpleDateFormat format = new SimpleDateFormat("DD/MM/YYYY");
	            Date d1 = format.parse(string1);
	            long diff = Math.abs(d1.getTime()-dtcdate.getTime());
	            long diffWeeks = diff / (24 * 60 * 60 * 1000)/7;
	        } catch (Exception e) {
	         e.printStackTrace();
	        }
			
			int selectedId4=caste.getCheckedRadioButtonId();      
	        RadioButton radiobutton5 = (RadioButton)findViewById(selectedId4);   
	        // Each radio group maps to the code sent to the server. An unchecked group leaves the
	        // field's default, for example caste1 stays "0".
	        switch (selectedId4) {
	        case R.id.sc:
				caste1 = "1";
				break;
			case R.id.st :
				caste1 = "2";
				break;
			case R.id.obc :
				caste1 = "3";
				break;
			case R.id.other1 :
				caste1 = "99";
				break;
	        }
	      
	        int selectstatus=bpl.getCheckedRadioButtonId();      
	        RadioButton bplradiobutton = (RadioButton)findViewById(selectstatus);   
	        
	        
	        switch (selectstatus) {
	        
			case R.id.bply:
				bpl1 = "2";
				break;
			case R.id.bpln :
				bpl1 = "1";
				break;
			case R.id.bplnk :
				bpl1 = "99";
				break;	
	        }
	        
	        int selectstatus2=jsy.getCheckedRadioButtonId();      
	        RadioButton jsyradiobutton = (RadioButton)findViewById(selectstatus2);   
	        
	        
	        switch (selectstatus2) {
	        
			case R.id.jsyy:
				jsy1 = "Y";
				break;
			case R.id.jsyn :
				jsy1 = "N";
				break;
	        }
	        int firstpreg=first_preg.getCheckedRadioButtonId();      
	        RadioButton fpreg = (RadioButton)findViewById(firstpreg);   
	        
	        
	        switch (firstpreg) {
	        
			case R.id.first_pregy:
				first_preg1 = "Y";
				break;
			case R.id.first_pregn :
				first_preg1 = "N";
				break;
	        }
	        
	        int preg_comp_status=preg_comp.getCheckedRadioButtonId();      
	        RadioButton compys = (RadioButton)findViewById(preg_comp_status);   
	        
	        
	        switch (preg_comp_status) {
	        
			// For "yes", the complication codes come from the DataSetter selection. "L" is stored
			// for "no".
			case R.id.preg_comp_yes:
				preg_comp1 = ds.getPreg_comp();
				break;
			case R.id.preg_comp_no :
				preg_comp1 = "L";
				break;
	        }
	        
	        int preg_comp1_status=preg_comp2.getCheckedRadioButtonId();      
	        RadioButton compLys = (RadioButton)findViewById(preg_comp1_status);   
	        
	        
	        switch (preg_comp1_status) {
	        
			case R.id.preg_comp1_no :
				ltol_health1 = "L";
				break;
	        }
	        
	        int selectId5=blood_test.getCheckedRadioButtonId();      
	        RadioButton bldtstraadiobutton = (RadioButton)findViewById(selectId5);   
	        
	        
	        switch (selectId5) {
	        case R.id.blood_testy:
				blood_test1 = "1";
				break;
				case R.id.blood_testn: 
				blood_test1 = "2";
				break;
	        }
	        
	        
			int selectId6=past_health.getCheckedRadioButtonId();      
	        RadioButton past_healthRBTN = (RadioButton)findViewById(selectId6);   
	        
	        switch (selectId6) {
	        case R.id.normal:
	        	past_health1 = "N";
				break;
				case R.id.abnormal:
					past_health1 = ds.getPast_illness();
					break;
	         }
	        
	        // Nothing is stored or queued when the record is flagged as failed. The user gets the
	        // sync-failed message instead.
	        if (!mydb.isRecordFailed(_id)) 
	        {
	        	if(syphilisDone.isChecked())
				{
					lay_syphilis.setVisibility(View.VISIBLE);
				}
				syphilis = "yes";
				
	        	//Start Code for Sickle cell Screening details saving	            
	            boolean isNo = ((RadioButton) findViewById(R.id.vd_done)).isChecked();
	            String psickle="";
	            String scre="";
	            if(isNo)
	            {
	            psickle="Done";
	            }
	            else
	            {
	            	psickle="Not Done";
	            }
	            // scre is "-ve" whenever the positive result button is unchecked, including when
	            // screening is "Not Done".
	            boolean isNo1 = ((RadioButton) findViewById(R.id.vd_screening_result_y)).isChecked();
	            if(isNo1)
	            {
	            	scre="+ve";
	            }
	            else
	            {
	            	scre="-ve";
	            }
	           // End Code for Sickle cell Screening details saving
			
	        	height = Long.toString(Math.round(feet.getValue()));
	        	if(height.equalsIgnoreCase("")){
	    			height = "-1";
	            }
	        	Float fheight = Float.parseFloat(height);
				// The high-risk (HRP) summary is built from fixed thresholds: weight under 40 or
				// over 60, age 19 or less or over 35, height 145 or less.
				if((float) weight_reg.getValue() < 40.0 ){
					// Every entry ends with ", ", so the text keeps a trailing comma. For example,
					// weight 35 and age 18 give "Low Weight,  Under Age, ".
					hrpStringBuilder.append("Low Weight, ");
				}else if((float) weight_reg.getValue() > 60.0){
					hrpStringBuilder.append(" High Weight, ");
				}
				
				if((float) age.getValue() <= 19 ){
					hrpStringBuilder.append(" Under Age, ");
				}else if((float) age.getValue() > 35){
					hrpStringBuilder.append(" Above Age, ");
				}
				
				if(fheight <= 145){
					hrpStringBuilder.append(" small height, ");
				}
				
				// Blood group codes "5" to "8" are the ones this code labels as negative.
				if(blood_group1.equals("5") || blood_group1.equals("6") || blood_group1.equals("7") || blood_group1.equals("8")){
					hrpStringBuilder.append(" Blood group -ve, ");
				}
				
				ds.getPast_illness().length();
				
				// The flag is based on spinner position, counting from the prompt at 0, so
				// position 3 or higher is flagged.
				if(totalNoOFLiveBirthSpinner.getSelectedItemPosition() >= 3 ){
					hrpStringBuilder.append(" No of children 3 or more, ");
				}				
				if(ds.getPreg_comp() != null){
					ds.getPreg_comp().length();
				}
				if(ds.getPreg_comp1() != null){
					ds.getPreg_comp1().length();
				}
				
				// Outcome codes "2", "3" and "4" add still birth, abortion and neo-natal death
				// entries. Any other code adds nothing.
				if(result_preg2.equals("2")){
					hrpStringBuilder.append(" Still birth in last pregnancy, ");
				}else if(result_preg2.equals("3")){
					hrpStringBuilder.append(" Abortion in last pregnancy, ");
				}else if(result_preg2.equals("4")){
					hrpStringBuilder.append(" Neo-natal death, ");
				}
				
				if(result_preg3.equals("2")){
					hrpStringBuilder.append(" Still birth in last to last pregnancy, ");
				}else if(result_preg3.equals("3")){
					hrpStringBuilder.append(" Abortion in last to last pregnancy, ");
				}else if(result_preg3.equals("4")){
					hrpStringBuilder.append(" Neo-natal death, ");
				}
	        	
	        	if(hiv_result1.equalsIgnoreCase("R")){
					hrpStringBuilder.append(" HIV +ve, ");
				}
				if(vdrl_result1.equalsIgnoreCase("P")){
					hrpStringBuilder.append(" VDRL is Reactive, ");
				}
				if(scre.equalsIgnoreCase("+ve")){
					hrpStringBuilder.append(" Sickle Cell Anaemia Screening is +ve, ");
				}
				if(syphilis.equalsIgnoreCase("yes")){
					 if(syphilis_p.isChecked()){
						 hrpStringBuilder.append(" Syphilis +ve, ");
					 }
				}
			    
				Log.d("hrpStringBuilder", hrpStringBuilder.toString());
				
	        	// The same values are written to two tables: insertPreg gets the HRP summary, and
	        	// insertPregReg gets the full registration form.
	        	mydb.insertPreg(asha_id, _id, name.getText().toString(),Float.toString((float) age.getValue()), ecs_id, hname.getText().toString(),
	        		  Float.toString((float) hage.getValue()), mobile.getText().toString(),
					  	preg_comp1, strlmp,  "0",  height,  Float.toString((float) weight_reg.getValue()),
					 stredd, cdate, gps1,  anm_id,  state_code,  district_code,  healthblock_code,  
					 healthfacility_code,  healthsubfacility_code,  village_code, taluka_code, rchSr_no.getText().toString().trim(), 
					 jsy1,   rch_id, case_no, HealthFacility_Type, financial_year,
					 strreg_date,  delivery_place1, hrpStringBuilder.toString(), "", 
					 result_preg2, result_preg3,
					 StrAPH,  strPreviousCeserean,  strConceptionpostInfertility,  "",  strDiabetes,  strHypertension);
	                  
	        mydb.insertPregReg(asha_id,_id,  rch_id,strreg_date,rchSr_no.getText().toString().trim(),name.getText().toString(),Float.toString((float) age.getValue()),
				  strpreg_dob,address.getText().toString(),hname.getText().toString(),Float.toString((float) hage.getValue()),
				  religion1,caste1,whose_mobile1,mobile.getText().toString(),adhar1,bank_name1,
				  branch_name1,account_no.getText().toString(),
				  ifsc_code.getText().toString(),strlmp,reg_12week,weekReg.getText().toString().trim(),stredd,past_health1,illother.getText().toString(),
				  blood_group1,total_preg1,preg_comp1,result_preg3,
				  compother.getText().toString(),ltol_health1,lcompother.getText().toString(),result_preg2,
					  delivery_place1,strvdrl_date,vdrl_result1,strhiv_date,hiv_result1,height,
					  Float.toString((float) weight_reg.getValue()),anm_id,village_code,bpl1,syphilis,
					  totalNoOFLiveBirthSpinner.getSelectedItemPosition() == 0 ? "0" : (String) totalNoOFLiveBirthSpinner.getSelectedItem(), 
					  String.valueOf(noOfUnitLPregNumberPicker.getValue()), String.valueOf(noOfUnitLtoLPregNumberPicker.getValue()), psickle, scre);

	       mydb.ecUpdateEcs(ecs_id, _id);
	       mydb.ecUpdatepend(ecs1, _id);
	       mydb.pregRegStatus(ecs_id);
	       Toast.makeText(getApplicationContext(),getResources().getString(R.string.regAlert), Toast.LENGTH_SHORT).show();
	       
	       
	       // Free-text user input goes through htmlEncode so characters like < and & cannot break
	       // the XML. Codes and dates are concatenated as they are.
	       String motherRegistration = "<MRXml><motherRegistration><Taluka_Code>"+taluka_code
					+"</Taluka_Code><Rural_Urban>R</Rural_Urban><Address>"+TextUtils.htmlEncode(address.getText().toString())+
					"</Address><Registration_Date>"+strreg_date+"</Registration_Date><Name_PW>"+
					TextUtils.htmlEncode(name.getText().toString())+"</Name_PW><Birth_Date>"+strpreg_dob+"</Birth_Date>"+
					"<Name_H>"+TextUtils.htmlEncode(hname.getText().toString())+"</Name_H><Mobile_Relates_To>"+whose_mobile1+
					"</Mobile_Relates_To><Mobile_No>"+TextUtils.htmlEncode(mobile.getText().toString())+"</Mobile_No>"+
					"<Created_On>"+cdate+"</Created_On><JSY_Payment_Received>S</JSY_Payment_Received><JSY_Beneficiary>"+jsy1+
					"</JSY_Beneficiary><Financial_Yr>"+financial_year+ "</Financial_Yr><IP_address></IP_address><Registration_no>";
	       String detailsString = "</Registration_no><HealthFacility_Type>"+HealthFacility_Type+"</HealthFacility_Type>"+
		    		"<HealthSubFacility_Code>"+healthsubfacility_code+"</HealthSubFacility_Code><HealthBlock_Code>"+healthblock_code+"</HealthBlock_Code><Age_H>"+
		    		Math.round(hage.getValue())+"</Age_H><Financial_Year>"+financial_year.substring(0, 4)+"</Financial_Year>"+
		    		"<District_Code>"+district_code+"</District_Code>"+
		    		"<Delete_Mother>0</Delete_Mother><Created_By>"+anm_id+"</Created_By>"+
		    		"<Caste>"+caste1+"</Caste><Case_no>"+case_no+"</Case_no><BPL_APL>"+
		    		bpl1+"</BPL_APL><Register_srno>"+TextUtils.htmlEncode(rchSr_no.getText().toString().trim())+"</Register_srno>"+
		    		"<Age>"+String.valueOf(Math.round(age.getValue()))+"</Age><HealthFacility_Code>"+healthfacility_code+"</HealthFacility_Code><Religion_Code>"+religion1+"</Religion_Code>"+
		    		"<ASHA_ID>"+asha_id+"</ASHA_ID><Mobile_ID>"+_id+"</Mobile_ID><State_Code>"+state_code+"</State_Code>"+
		    		"<ANM_ID>"+anm_id+"</ANM_ID><Village_Code>"+village_code+"</Village_Code><isFirst_Preg>"+first_preg1+"</isFirst_Preg>"+
		    		"<Weight>"+String.valueOf(weight_reg.getValue())+"</Weight><Height>"+String.valueOf(feet.getValue())+"</Height><BMI>"+TextUtils.htmlEncode(bmi.getText().toString().trim())+"</BMI>"+
		    		"<SourceID>1</SourceID></motherRegistration></MRXml>";
				
				String matermedical = "<MMXml><motherMedical><ANM_ID>"+anm_id+"</ANM_ID><ASHA_ID>"+
						        	asha_id+"</ASHA_ID><Village_Code>"+village_code+"</Village_Code>"+"<VDRL_Test>"+
									strvdrl+"</VDRL_Test><VDRL_Date>"+strvdrl_date+"</VDRL_Date>"+
						        	"<Created_On>"+cdate+"</Created_On><Registration_no>";
			    String detailsMedicalString = "</Registration_no><EDD_Date>"+stredd+"</EDD_Date><Reg_12Weeks>"+reg_12week+"</Reg_12Weeks>"+
			    		"<Financial_Year>"+financial_year1.substring(0, 4)+"</Financial_Year><Financial_Yr>"+financial_year1+"</Financial_Yr>"+
			    		"<HIV_Date>"+strhiv_date+"</HIV_Date><Place_name>"+TextUtils.htmlEncode(dplannedOther.getText().toString())+"</Place_name>"+
			    		"<HIV_Test>"+strhiv+"</HIV_Test><IP_address></IP_address><L2L_Preg_Complication>"+ltol_health1+
			    		"</L2L_Preg_Complication><Past_Illness>"+past_health1+"</Past_Illness><LMP_Date>"+strlmp+"</LMP_Date>"+
			    		"<Last_Preg_Complication>"+preg_comp1+"</Last_Preg_Complication><Outcome_L2L_Preg>"+result_preg3+"</Outcome_L2L_Preg>"+
			    		"<Other_Last_Complication>"+TextUtils.htmlEncode(compother.getText().toString())+"</Other_Last_Complication><Other_L2L_Complication>"+
			    		TextUtils.htmlEncode(lcompother.getText().toString())+"</Other_L2L_Complication><OtherPast_Illness>"+TextUtils.htmlEncode(illother.getText().toString())+
			    		"</OtherPast_Illness><No_Of_Pregnancy>"+total_preg1+"</No_Of_Pregnancy>"+
			    		"<Last_Preg_Complication_Length>"+String.valueOf((preg_comp1 == null) ? 0 : preg_comp1.length())+
			    		"</Last_Preg_Complication_Length><Outcome_Last_Preg>"+result_preg2+"</Outcome_Last_Preg>"+
			    		"<L2L_Preg_Complication_Length>"+String.valueOf((ltol_health1 == null) ? 0 : ltol_health1.length())+
			    		"</L2L_Preg_Complication_Length><Past_Illness_Length>"+String.valueOf((past_health1 == null) ? 0 : past_health1.length())+
			    		"</Past_Illness_Length><HIV_Result>"+hiv_result1+"</HIV_Result><Expected_delivery_place>"+delivery_place1+
			    		"</Expected_delivery_place>"+
			    		"<DeliveryLocationID>"+ex_delivery_loc+"</DeliveryLocationID>"+
			    		"<Mobile_ID>"+_id+"</Mobile_ID><Created_By>"+anm_id+"</Created_By><VDRL_Result>"+vdrl_result1+"</VDRL_Result>"+
			    		"<Case_no>"+case_no+"</Case_no><Blood_Group>"+blood_group1+"</Blood_Group><BloodGroup_Test>"+blood_test1+
			    		"</BloodGroup_Test>"+
			    		"<ECMPID></ECMPID><PWMPID></PWMPID><SourceID>1</SourceID><ReRegDone></ReRegDone> <Message></Message><Weeks_of_Preg_OnRegTime>"+
			    		TextUtils.htmlEncode(weekReg.getText().toString())+"</Weeks_of_Preg_OnRegTime><Tot_No_of_LiveBirth_Para>"+ 
			    		(totalNoOFLiveBirthSpinner.getSelectedItemPosition() == 0 ? "0" : totalNoOFLiveBirthSpinner.getSelectedItem())+"</Tot_No_of_LiveBirth_Para>"+
			    		"<No_of_Unit ></No_of_Unit >"
			    		+"<Sickel_Cell_Anaemia_Screen>"
			    		+psickle+"</Sickel_Cell_Anaemia_Screen><Screening_Result>"+scre+"</Screening_Result>"
			    		+"</motherMedical>";
			    // This tail also closes the MMXml root, so the medical payload is well-formed only
			    // with this tail appended.
			    String detailsTagString = "<NHMdetailBean>" + 
									"<District_Code>"+district_code+"</District_Code>" +
									"<HealthBlock_Code>"+healthblock_code+"</HealthBlock_Code>" +
									"<HealthFacility_Type>"+HealthFacility_Type+"</HealthFacility_Type>" +
									"<HealthFacility_Code>"+healthfacility_code+"</HealthFacility_Code>" +
									"<HealthSubFacility_Code>"+healthsubfacility_code+"</HealthSubFacility_Code>" +
									"<Rural_Urban>R</Rural_Urban>" +
									"<State_Code>"+state_code+"</State_Code>" +
									"<Taluka_Code>"+taluka_code+"</Taluka_Code>" +
									"</NHMdetailBean></MMXml>";
		            
			    detailsMedicalString = detailsMedicalString + detailsTagString;
			    
			    // Concatenating a null field prints "null". These calls remove every "null"
			    // substring in the whole string, including any inside encoded user text.
			    String registrationXML = motherRegistration.replace("null", "");
			    String matermedicalXML = matermedical.replace("null", "");
			    String detailsXML = detailsString.replace("null", "");
			    String detailsMedicalXML = detailsMedicalString.replace("null", "");
			    
			    // The registration and medical payloads are queued with the action names and type
			    // codes the receiving side expects. Changing them changes which service handles
			    // the data.
			    mydb.sendGPRSNIC(registrationXML,detailsXML, 0, _id,rch_id,state_code,"SetXmlMother_registration_new","3");
			    mydb.sendGPRSNIC(matermedicalXML,detailsMedicalXML, 0, _id,rch_id,state_code,"SetXmlMother_medical_new","4");
			    String beneficiaryString; // generate xml of beneficiary string
				
			    // The beneficiary payload is not passed through the null-stripping step, so a null
			    // code appears here as the text "null".
			    beneficiaryString="<NewDataSet><ANMFacilityDetail>"
						+ "<Beneficiary_Name>"+TextUtils.htmlEncode(name.getText().toString())+"</Beneficiary_Name>"
						+ "<State_Code>"+state_code+"</State_Code>"
				    	+ "<District_Code>"+district_code+"</District_Code>"
				    	+ "<Rural_Urban>R</Rural_Urban>"				    	
				    	+ "<HealthBlock_Code>"+healthblock_code+"</HealthBlock_Code>"
				    	+ "<Taluka_Code>"+taluka_code+"</Taluka_Code>"				    	
				    	+ "<HealthFacility_Type>"+HealthFacility_Type+"</HealthFacility_Type>"
				    	+ "<HealthFacility_Code>"+healthfacility_code+"</HealthFacility_Code>"
				    	+ "<HealthSubFacility_Code>"+healthsubfacility_code+"</HealthSubFacility_Code>"
				    	+ "<Village_Code>"+village_code+"</Village_Code>"
				    	+ "<ANM_ID>"+anm_id+"</ANM_ID>"				    	
				    	+ "<BeneficiaryID>";
						 
				  // detailsString is reused for the beneficiary tail. This is fine only because
				  // detailsXML was already taken from its earlier value.
				  detailsString =	"</BeneficiaryID>"			
				    	+ "<BeneficiaryEDDDate>"+stredd+"</BeneficiaryEDDDate>"
				    	+ "<FacilityType>"+delivery_place1+"</FacilityType>"
				    	+ "<FacilityCode>"+ex_delivery_loc+"</FacilityCode>" 
				    	+ "<Otherfacility></Otherfacility>"
				    	+ "<Deliverydate></Deliverydate>"
				    	+ "<HRP>"+ds.getPreg_comp()+"</HRP>"
				    	+ "<HRPOther>"+TextUtils.htmlEncode(compother.getText().toString())+"</HRPOther>"
				    	+ "<FacilityMode>"+FacilityMode+"</FacilityMode>"
				    	+ "<ANM_Name>"+anmName+"</ANM_Name>"
				    	+ "<ANM_MobNo>"+anmMobileNumber+"</ANM_MobNo>"
				    	+ "<Beneficiary_MobNo>"+mobile1+"</Beneficiary_MobNo>"				    	
				    	+ "</ANMFacilityDetail></NewDataSet>";
				    	
				    Log.i(TAG, "HRP preg First Part XML --- " +"\n"+ beneficiaryString);
				    Log.i(TAG, "HRP preg First Part XML --- " +"\n"+ detailsString);
				    // The return value is only logged. Registration continues and the screen
				    // closes whether or not this payload was saved.
				    boolean isSaved = mydb.sendGPRSNIC(beneficiaryString,detailsString, 0, _id,rch_id,state_code,"SetANMFacilitydetail","4");
				    Log.i("", "HRP preg isSaved --- " +"\n" + isSaved);
	        
	       // The location and ID extras are passed on so the ANC visit screen opens for the same
	       // beneficiary.
	       if (value) {
				Intent i=new Intent(getApplicationContext(),Anc_visit.class);
					
				i.putExtra("asha_id",asha_id);
				i.putExtra("_id", _id);
				i.putExtra("ec",ecs1);
				i.putExtra("subcenter",subcenter1);
				i.putExtra("healthfacility_code",healthfacility_code);
	    		i.putExtra("healthsubfacility_code",healthsubfacility_code);
	    		i.putExtra("village_code",village_code);
				startActivity(i);
			}
			finish();
	    
	        }
			else {
				showAlert(getString(R.string.sync_failed_msg));
			}	

		}

           }
}
