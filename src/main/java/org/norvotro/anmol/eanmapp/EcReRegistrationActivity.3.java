package org.norvotro.anmol.eanmapp;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.norvotro.anmol.R;
import org.norvotro.anmol.control.MyTextView;
import org.norvotro.anmol.control.NumberPickerAge;
import org.norvotro.anmol.control.NumberPickerChildrenBorn;
import org.norvotro.anmol.control.NumberPickerHage;
import org.norvotro.anmol.control.NumberPickerMonth;
import org.norvotro.anmol.control.NumberPickerYear;

public class EcReRegistrationActivity extends SuperActivity{
	EditText mcts_id,wife_name,mobile, acc_no,ifsc_code,branch_name,hmage, hname, hacc_no, hifsc_code, hbranch_name, address;
	Spinner religion,whose_mobile;
	CheckBox hna;
	RadioButton acc_detailsy,acc_detailsn,hacc_detailsy,hacc_detailsn;
	ArrayAdapter<String> dataAdapter11;
	private String bankCodeMan;
	private String bankCodeWoman;
	LinearLayout lay5, lay6, lay7, lay8,lay17,lay18,lay19,lay19_repassword,lay20;
	NumberPickerAge wage;
	NumberPickerAge wmage;
	NumberPickerYear ayear;
	NumberPickerMonth amonth;

	NumberPickerHage hage;
	private DBAdapter mydb;
	private Button btn_edit_ifsc,btn_edit_ifsc_woman;
	private Button btn_search_ifsc, btn_search_ifsc_woman;
	String language;
	AutoCompleteTextView actv1 , actv   ;
	String rch_id, ec_no;
	private int caseNo;
	private Cursor preg_reg_cursor;
	
	private MyTextView lastStatusDate; 
	private EditText et_lastStatusDate;

	Spinner  son_born, daughter_born;

	NumberPickerChildrenBorn son,daughter; 
	RadioButton boy,girl;

	private RadioButton rb_is_single_mother_no;
	private RadioButton rb_is_single_mother_yes;
	private String husName;
	String caste1 = "0";
	

	private void setDefaultValue() {
		
		SimpleDateFormat origin = new SimpleDateFormat("dd-MMM-yyyy");
		SimpleDateFormat destination = new SimpleDateFormat("yyyy-MM-dd");

		this.mcts_id.setText(this.rch_id);
		Cursor ew_det_cursor=mydb.getEcDetialsByRchID(rch_id);

		
		// Get last status of pregnancy
		
		if(this.preg_reg_cursor!=null && this.preg_reg_cursor.getCount()>0){
			if(this.preg_reg_cursor.moveToFirst()){
				
				// A null lmp makes parse throw NullPointerException, caught here, so the label
				// reads "LMP Date: " with an empty date.
				try {
					/**if any string is null then get exception NullPointerException*/
					if(this.preg_reg_cursor.getString(this.preg_reg_cursor.getColumnIndex("mis_date")) != null && preg_reg_cursor.getString(preg_reg_cursor.getColumnIndex("mis_date")).length() > 0){
						this.lastStatusDate.setText("Abortion Date: ");
						try {
							// Stored dates are read as yyyy-MM-dd and shown as dd-MMM-yyyy, e.g.
							// "2015-03-07" becomes "07-Mar-2015". The month abbreviation depends
							// on the default locale.
							this.et_lastStatusDate.setText(origin.format(destination.parse(this.preg_reg_cursor.getString(this.preg_reg_cursor.getColumnIndex("mis_date")))));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if(this.preg_reg_cursor.getString(this.preg_reg_cursor.getColumnIndex("dob"))  != null && this.preg_reg_cursor.getString(this.preg_reg_cursor.getColumnIndex("dob")).length() > 0) {
						this.lastStatusDate.setText("Delivery Date: ");
						try {
							this.et_lastStatusDate.setText(origin.format(destination.parse(this.preg_reg_cursor.getString(this.preg_reg_cursor.getColumnIndex("dob")))));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}else{
						this.lastStatusDate.setText("LMP Date: ");
						try {
							this.et_lastStatusDate.setText(origin.format(destination.parse(this.preg_reg_cursor.getString(this.preg_reg_cursor.getColumnIndex("lmp")))));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				} catch (NullPointerException e) {
				}
			}
		}
		
		
		if((ew_det_cursor!=null) && (ew_det_cursor.getCount()>0)) {
			if(ew_det_cursor.moveToFirst()) {
				husName=ew_det_cursor.getString(ew_det_cursor.getColumnIndex("hname"));
				// "NA" as the husband name marks a single mother. A null or empty name leaves both
				// single-mother radio buttons as they were.
				if((husName!=null) && husName.equalsIgnoreCase("NA")){
					hna.setChecked(true);
					rb_is_single_mother_yes.setChecked(true);
				}
				if((husName!=null) && (!husName.equalsIgnoreCase("NA")) && (husName.length()>0)) {
					hname.setText(husName);
					hna.setChecked(false);
					rb_is_single_mother_no.setChecked(true);
				}
				
				String name=ew_det_cursor.getString(ew_det_cursor.getColumnIndex("name"));
				
				// The new case number is one past the stored one, e.g. stored 2 gives 3.
				caseNo = ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("case_no"))+1;
				ec_no = ew_det_cursor.getString(ew_det_cursor.getColumnIndex("ec_no"));
				if(name!=null) {
					this.wife_name.setText(name);
					this.wife_name.setFocusableInTouchMode(false);	
				}
				
				int age_woman = ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("age"));
				

				// getInt gives 0 for a null column, so 0 is taken as unset and the picker keeps
				// its default.
				if(age_woman!=0)
					this.wage.setValue(age_woman);
				
				int womanAgeAtMarriage = ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("age_at_marriage"));
				
				if(womanAgeAtMarriage!=0)
					this.wmage.setValue(womanAgeAtMarriage);

				

				String bank_code_woman = ew_det_cursor.getString(ew_det_cursor.getColumnIndex("bank_code"));
				// A bank_code of null, empty or "0" means no account. The account rows are hidden
				// and the fields are cleared.
				if ((bank_code_woman != null) && bank_code_woman.length() > 0
						&& !bank_code_woman.equalsIgnoreCase("0")) {
					acc_detailsy.setChecked(true);
					acc_detailsn.setChecked(false);
					lay17.setVisibility(View.VISIBLE);
					lay18.setVisibility(View.VISIBLE);
					lay19.setVisibility(View.VISIBLE);
					lay19_repassword.setVisibility(View.VISIBLE);
					lay20.setVisibility(View.VISIBLE);
					mydb = DBAdapter.getInstance(getApplicationContext());
					this.setWifeBAnkDetails(ew_det_cursor);
				} else {
					acc_detailsy.setChecked(false);
					acc_detailsn.setChecked(true);
					lay17.setVisibility(View.GONE);
					lay18.setVisibility(View.GONE);
					lay19.setVisibility(View.GONE);
					lay19_repassword.setVisibility(View.GONE);
					lay20.setVisibility(View.GONE);
					this.actv.setText("");
					this.branch_name.setText("");
					this.acc_no.setText("");
					this.ifsc_code.setText("");
				}
				
				String hAge = ew_det_cursor.getString(ew_det_cursor.getColumnIndex("hage"));
				if((hAge!=null) &&(hAge.length()>0)) {
					// hage must hold only digits. Otherwise parseInt throws and the rest of this
					// setup is skipped.
					this.hage.setValue(Integer.parseInt(hAge));
				}
				String hMarriageYear=ew_det_cursor.getString(ew_det_cursor.getColumnIndex("marriage_year"));
				if((hMarriageYear!=null) && (hMarriageYear.length()>0)) {
					this.hmage.setText(hMarriageYear);
				}
				

				
				// The hbank_name column holds a bank code, not a name, so it is compared with "0".
				String bank_code_man=ew_det_cursor.getString(ew_det_cursor.getColumnIndex("hbank_name"));
				
				if((bank_code_man!=null) && (!bank_code_man.equalsIgnoreCase("0")) && (bank_code_man.length()>0)) {
					hacc_detailsy.setChecked(true);
					hacc_detailsn.setChecked(false);
					lay5.setVisibility(View.VISIBLE);
					lay6.setVisibility(View.VISIBLE);
					lay7.setVisibility(View.VISIBLE);
					lay8.setVisibility(View.VISIBLE);
					this.sethusbantAccountdetails(ew_det_cursor);
				}else{
					hacc_detailsy.setChecked(false);
					hacc_detailsn.setChecked(true);
					lay5.setVisibility(View.GONE);
					lay6.setVisibility(View.GONE);
					lay7.setVisibility(View.GONE);
					lay8.setVisibility(View.GONE);
					this.actv1.setText("");
					this.hbranch_name.setText("");
					this.hacc_no.setText("");
					this.hifsc_code.setText("");
				}
				String man_address = ew_det_cursor.getString(ew_det_cursor.getColumnIndex("address"));
				if((man_address!=null) && (man_address.length()>0)) {
					this.address.setText(man_address);
				}
				String whose_mobileNo = ew_det_cursor.getString(ew_det_cursor.getColumnIndex("whose_mobile"));
				
				// The stored code is turned into the name for the current language through the
				// "whose_mobile_name_" + language column.
				Cursor mobile_cursor=mydb.getMobileName(whose_mobileNo);
				String mn = null;
				if(mobile_cursor.moveToFirst()) {
					mn = mobile_cursor.getString(mobile_cursor.getColumnIndex("whose_mobile_name_"+language));
					}
				
				// The flag passed is false only when the husband name is "NA".
				List<String> labels = this.getAllwhoseMobile(!"NA".equalsIgnoreCase(husName));
				
				ArrayAdapter<String> dataAdapter= new ArrayAdapter<String>(this,  android.R.layout.simple_spinner_item, labels);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				whose_mobile.setAdapter(dataAdapter);

				// getPosition gives -1 when mn is null or not among the labels.
				int spinnerPosition = ((ArrayAdapter<String>)whose_mobile.getAdapter()).getPosition(mn);
				whose_mobile.setSelection(spinnerPosition);
				
				String mobileNo = ew_det_cursor.getString(ew_det_cursor.getColumnIndex("mobile"));
				if((mobileNo!=null) && (mobileNo.length()>0)) {
					this.mobile.setText(mobileNo);
				}
				
				int religion_code = ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("religion"));
				String reli=null;
				Cursor cursor1=mydb.getReligionName(religion_code);
				if(cursor1.moveToFirst()) {
					reli=cursor1.getString(cursor1.getColumnIndex("Name_"+language));
				}
				List<String> labels11 = this.getAllReligion();

				// Creating adapter for spinner
				dataAdapter11 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, labels11);

				// Drop down layout style - list view with radio button
				dataAdapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				// attaching data adapter to spinner
				religion.setAdapter(dataAdapter11);
				int spinnerPosition11 = ((ArrayAdapter<String>)religion.getAdapter()).getPosition(reli);
				religion.setSelection(spinnerPosition11);
				
				int caste_woman = ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("caste"));
				RadioButton sc=(RadioButton)findViewById(R.id.sc);
				RadioButton st=(RadioButton)findViewById(R.id.st);
				RadioButton other1=(RadioButton)findViewById(R.id.other1);
				// Only the codes 1, 2 and 99 are handled. Any other value leaves caste1 at "0" and
				// the caste radio buttons unchanged.
				switch(caste_woman) {
					case 1:
						caste1="1";
						sc.setChecked(true);
						st.setChecked(false);
						other1.setChecked(false);
						break;
					case 2:
						caste1="2";
						sc.setChecked(false);
						st.setChecked(true);
						other1.setChecked(false);
						break;
					
					case 99:
						caste1="99";
						sc.setChecked(false);
						st.setChecked(false);
						other1.setChecked(true);
						break;
				   }
			 
				int bpl = ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("bpl"));
				RadioButton y = (RadioButton) findViewById(R.id.bply);
				RadioButton n = (RadioButton) findViewById(R.id.bpln);
				RadioButton nk = (RadioButton) findViewById(R.id.bplnk);
				
				// Code 1 checks bpln, 2 checks bply and 99 checks bplnk. Other values change
				// nothing.
				switch (bpl) {
				case 1:

					y.setChecked(false);
					n.setChecked(true);
					nk.setChecked(false);

					break;
				case 2:

					y.setChecked(true);
					n.setChecked(false);
					nk.setChecked(false);

					break;
				case 99:

					y.setChecked(false);
					n.setChecked(false);
					nk.setChecked(true);

					break;
				}
				
				//Check Boy or Daughter Born
				if(ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("children_born_male")) >0){
					// The stored count is used directly as the spinner position, so the item at
					// index k must stand for k children.
					son_born.setSelection(ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("children_born_male")));
					if(ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("alive_son"))>0)
						son.setValue(ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("alive_son")));
				}
				
				// The column name is spelled as in the table; it must match exactly.
				if(ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("childern_born_female")) >0){
					daughter_born.setSelection(ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("childern_born_female")));
					if(ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("alive_daughter"))>0)
						daughter.setValue(ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("alive_daughter")));
				}
				
				//Check Last Child Details
				if(ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("ychild_year"))>0)
					ayear.setValue(ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("ychild_year")));
				
				// "F" in any case selects girl, and any other non-empty value selects boy. The
				// month is set only when a sex is stored.
				if((ew_det_cursor.getString(ew_det_cursor.getColumnIndex("csex"))!=null) && (ew_det_cursor.getString(ew_det_cursor.getColumnIndex("csex")).length()>0))
				{
					
					if(ew_det_cursor.getString(ew_det_cursor.getColumnIndex("csex")).equalsIgnoreCase("F")){
						this.boy.setChecked(false);
						this.girl.setChecked(true);
					}
					else{
						this.boy.setChecked(true);
						this.girl.setChecked(false);
					}
					this.amonth.setValue(ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("ychild_month")));
				}
				
			}
			
		}
	}
	/**
	 * Fills the husband's account fields from the row, then looks the IFSC up in the bank master.
	 * A match needs both the bank id and the branch name (ignoring case) to agree. On a match,
	 * bankCodeMan is set and the IFSC field is locked. Otherwise bankCodeMan, bank name and branch
	 * are cleared and search is offered. Any exception is swallowed, so fields set before it stay
	 * filled.
	 */
	private void sethusbantAccountdetails(Cursor cursor) {
		try {
		String husbank_name	= cursor.getString(cursor.getColumnIndex("hbank_branch"));
		if(!TextUtils.isEmpty(husbank_name)){
			hbranch_name.setText(husbank_name);
		}
		String husacc_no	= cursor.getString(cursor.getColumnIndex("hbank_acc"));
		// The account number is shown only if it is all digits and not "0".
		if(!TextUtils.isEmpty(husacc_no) && TextUtils.isDigitsOnly(husacc_no) && !husacc_no.equals("0")){
			hacc_no.setText(husacc_no);
		}
		
		
		String ifsc_code	= cursor.getString(cursor.getColumnIndex("ex_text1"));
		
		if(!TextUtils.isEmpty(ifsc_code)){
			hifsc_code.setText(ifsc_code);
		}
		
		// The bank id comes from the same hbank_name column checked in setDefaultValue.
		int bank_Id = cursor.getInt(cursor.getColumnIndex("hbank_name"));
		boolean isBankFound = false;
		Cursor ifsccursor = this.mydb.getBankDetailsAsPerIFSC(ifsc_code);
		if (ifsccursor != null && ifsccursor.moveToFirst()) {
			do {
				IFSCMaster ifscMaster = new IFSCMaster(
						ifsccursor.getInt(ifsccursor
								.getColumnIndex("BranchId")),
						ifsc_code, ifsccursor.getString(ifsccursor
								.getColumnIndex("BranchName")),
						ifsccursor.getInt(ifsccursor
								.getColumnIndex("BankID")),
						ifsccursor.getString(ifsccursor
								.getColumnIndex("BankName")));
				if (ifscMaster.getBankId() == bank_Id
						&& ifscMaster.getBranchName().equalsIgnoreCase(husbank_name)) {
					this.bankCodeMan = String.valueOf(bank_Id);
					isBankFound = true;
					Toast.makeText(
							this,
							"Bank Details Matched.",
							Toast.LENGTH_LONG).show();
					this.actv1.setText(ifscMaster.getBankName());
					this.hbranch_name.setText(ifscMaster.getBranchName());
					this.hifsc_code.setEnabled(false);
					btn_search_ifsc.setVisibility(View.GONE);
					btn_edit_ifsc.setVisibility(View.VISIBLE);
					// The first matching row ends the search.
					break;
				}
			} while (ifsccursor.moveToNext());

		}
		if (!isBankFound) {
			this.bankCodeMan = null;
			this.actv1.setText(null);
			// This also clears a branch name that was filled from the row above.
			this.hbranch_name.setText(null);
			btn_search_ifsc.setVisibility(View.VISIBLE);
			btn_edit_ifsc.setVisibility(View.GONE);
		}
		} catch (Exception e) {
		}
	}	

	/**
	 * Same flow as sethusbantAccountdetails, for the woman's account. Here the bank id comes from
	 * bank_code and the result goes to bankCodeWoman.
	 */
	private void setWifeBAnkDetails(Cursor cursor) {
		try {
			
			String womanaccno = cursor.getString(cursor.getColumnIndex("acc_no"));
			// The account number is shown only if it is all digits and not "0".
			if(!TextUtils.isEmpty(womanaccno) && TextUtils.isDigitsOnly(womanaccno) && !womanaccno.equals("0")){
				acc_no.setText(womanaccno);
			}
			
			String womanifsc = cursor.getString(cursor.getColumnIndex("ifsc_code"));
			if(!TextUtils.isEmpty(womanifsc)){
				ifsc_code.setText(womanifsc);
			}
			
			String womanbankname	= cursor.getString(cursor.getColumnIndex("branch_name"));
			if(!TextUtils.isEmpty(womanbankname)){
				branch_name.setText(womanbankname);
			}
			
			int bank_Id = cursor.getInt(cursor.getColumnIndex("bank_code"));
			boolean isBankFound = false;
			Cursor ifsccursor = this.mydb.getBankDetailsAsPerIFSC(womanifsc);
			if (ifsccursor != null && ifsccursor.moveToFirst()) {
				do {
					IFSCMaster ifscMaster = new IFSCMaster(
							ifsccursor.getInt(ifsccursor
									.getColumnIndex("BranchId")),
							womanifsc, ifsccursor.getString(ifsccursor
									.getColumnIndex("BranchName")),
							ifsccursor.getInt(ifsccursor
									.getColumnIndex("BankID")),
							ifsccursor.getString(ifsccursor
									.getColumnIndex("BankName")));
					if (ifscMaster.getBankId() == bank_Id
							&& ifscMaster.getBranchName().equalsIgnoreCase(womanbankname)) {
						this.bankCodeWoman = String.valueOf(bank_Id);
						isBankFound = true;
						Toast.makeText(
								this,
								"Bank Details Matched.",
								Toast.LENGTH_LONG).show();
						this.actv.setText(ifscMaster.getBankName());
						this.branch_name.setText(ifscMaster.getBranchName());
						this.ifsc_code.setEnabled(false);
						btn_search_ifsc_woman.setVisibility(View.GONE);
						btn_edit_ifsc_woman.setVisibility(View.VISIBLE);
						break;
					}
				} while (ifsccursor.moveToNext());

			}
			if (!isBankFound) {
				this.bankCodeWoman = null;
				this.actv.setText(null);
				this.branch_name.setText(null);
				btn_search_ifsc_woman.setVisibility(View.VISIBLE);
				btn_edit_ifsc_woman.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}

	


}
