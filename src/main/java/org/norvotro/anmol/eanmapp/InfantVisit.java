/*
 * Records the birth details of one infant for a mother's visit, stores them locally and queues an
 * XML record built from them. onCreate loads the mother and delivery row from DBAdapter using the
 * intent extras, then fills the header, the gestation term, the financial year and the screening
 * results. It also wires the spinners, date and time pickers and live vital-sign labels. Those
 * listeners write into shared fields, and the save button reads the same fields back, validates
 * them in a fixed order and hands them to saveAndSubmitData. dtdob must be parsed before any
 * picker is used, because every date limit and most date checks compare against it.
 */
package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.norvotro.anmol.R;
import org.norvotro.anmol.control.MedicalAlertMessageAdapter;
import org.norvotro.anmol.control.MedicalMsgItem;
import org.norvotro.anmol.control.MyTextView;
import org.norvotro.anmol.control.NumberPickerInfantDetails;

/**
 * One screen whose state lives almost entirely in instance fields. Listeners fill them as the user
 * edits, and the save path reads them back, so a field left unset by the user keeps its declared
 * default or its last value.
 */
public class InfantVisit extends ParentActivity {

	private static final String TAG = InfantVisit.class.getSimpleName();

	Button save;
	/**
	 * row_id is passed straight through to updateInfantDetails. _id is the long extra "_id" turned
	 * into text, so a missing extra gives "0". It keys the visit query, the photo file name and
	 * Mobile_ID.
	 */
	String row_id, _id;
	MyTextView bname, dob, age, mobile, rch_srno,infant_no,rchID;
	LinearLayout lay_dos_detail,lay_spin_dose,lay_resuscitationSteps;
	/**
	 * Comes from the int extra "infant_no", which is 0 when absent. It selects the baby-name text
	 * and is appended to _id to form the record key.
	 */
	int infantNo;
	/**
	 * Set once in onCreate from the connectivity check, and only used to choose the background of
	 * the internet toggle.
	 */
	static boolean radio_on = false;
	private DBAdapter mydb;
	/**
	 * c is one cursor field reused by onCreate and by every spinner listener. Each user opens it,
	 * reads it and closes it before the next query reuses the field.
	 */
	Cursor c, cursorPrgWmn ,cusrorHepatitis;
	RadioGroup sex, cry, reffered, atternal, resuscitation, feed_imme;
	LinearLayout lay1, lay_birth_defect, lay_defect_other,lay_hapetitis,lay_antenal;
	MyTextView tvheading;
	/**
	 * Several codes come from the visit row and are later overwritten by the village details and
	 * preferences read at save time. The defaults cry1 "Y", reffered1 "NA" and resuscitation1 "0"
	 * are what gets sent when their radio group is left unchecked. sex1 and feed_imme1 start null,
	 * which blocks the save.
	 */
	String sex1, rch_srno1 = "0", rch_id, anm_id, state_code, taluka_code, district_code, healthblock_code, healthsubfacility_code,
			healthfacility_code, HealthFacility_Type, financial_year, feed_imme1, cry1 = "Y", atternal_val,
			reffered1 = "NA", resuscitation1 = "0";
	ImageButton bcg0_date, hepb0_date, opv0_date, vitk_date,img_dose_date,refBtnDate,refBtnTime,img_dose_time;
	EditText bcg0,etRefDate,etRefTime,hepb0, opv0, vitk,et_dose_date,et_dose_time,etPwHepatitis,etPwSyphllis;
	EditText defect_other;
	Spinner birth_defect,spin_resuscitationSteps,spin_dose,refPlaceSpin;
	RadioButton radiobutton, defecty, cryy;
	/**
	 * Each picker keeps its own year, zero-based month and day. setCurrentDateOnView* seeds them
	 * with today. With the deprecated showDialog API the dialog for an id is created once and then
	 * reused, so these seeds only matter for the first opening.
	 */
	private int year, month, day, yearmc, monthmc, daymc;
	private int year1, month1, day1;
	private int year2, month2, day2;
	private int year3, month3, day3;
	/**
	 * Dose date and time parts. The hour and minute stay 0 until a time is picked, so the first
	 * time picker opens at 00:00.
	 */
	private int yearDsDt, monthDsDt, dayDsDt,hourDsDt, minuteDsDt;
	/**
	 * Referral date parts plus hour2 and minute2, which hold the 24-hour referral time that was
	 * last picked.
	 */
	private int yearRefDate, monthRefDate, dayRefDate,hour2,minute2;

	LinearLayout LinearLayout1, llRefPlace;
	RadioGroup defect,Corticosteriod,vitamin_k_given_radio;
	/**
	 * bcg01, hepb01, opv01 and vitk1 stay "" until a valid date is picked, and then hold
	 * zero-padded year-month-day text that is saved and sent unchanged. vitkGiven stays null
	 * unless one of the three vitamin K radios is checked.
	 */
	String bcg01="", hepb01="", opv01="",vitk1="",village_code, subcenter1, Corticosteriod1 = "NA",case_no="1",vitkGiven;
	/**
	 * Starts at "100". The birth-defect spinner replaces it with the ID of the chosen row, and the
	 * "no defect" radio sets "7" at save time.
	 */
	String birth_defect1 = "100";
	public ImageLoader imageLoader;
	ImageView bimage;
	NumberPickerInfantDetails bweight;
	/**
	 * Request code for the camera intent, matched again in onActivityResult.
	 */
	private static int TAKE_PICTURE = 0;
	MyTextView tv_temp_condition;
	private EditText et_heart_rate ,et_spO2 ,et_temperature;
	private TextView tv_resp_condition;
	private TextView tv_heart_rate_condition;
	private TextView tv_spO2_condition;
	EditText numWeeks, preterm, et_respiration_rate;
	/**
	 * Last integer parsed from the respiration field. Empty or unparsable text leaves the previous
	 * number in place.
	 */
	int respiration_value = 0;
	String cdate = "",term ,GetAsha_Name = "";
	private boolean is_spO2_valid;
	/**
	 * Pattern with an unpadded month, used to parse both database dates and the strings built from
	 * picker parts such as year + "-" + (month + 1) + "-" + day. Because the fields are separated
	 * by '-', one- and two-digit months and days both parse.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
	List<String> Asha_lables = new ArrayList<String>();
	Spinner subcenter, village, asha;
	String mobileNumber = "", language, name, asha_id;
	/**
	 * dtdob is parsed from the visit row in onCreate. The BCG, hepatitis B, OPV, vitamin K and
	 * referral pickers all need it non-null, both to set their limits and to reject earlier dates.
	 */
	Date dtlmp, dtdob, dtbcg0, dthepb0, dtopv0, dtvitk;
    String syphillScreeningVal = "";
	LinearLayout linearLayout_weight_main, llRow2;
	ToggleButton internet_status;
    String hepatitisResult= "";
    String strDoseDate;
	String strDoseTime;

	String strRefDate ="";
	String strRefTime ="";

    String temprature_val = "";
	String heart_rate_value = "";
	String spo2_value = "";

    String refPlacevalue = "";


	/**
	 * Stores the picked referral date. A date before birth is rejected with a toast and leaves
	 * strRefDate unchanged. Otherwise the field shows day, the DBAdapter.hmstr entry for the
	 * zero-based month and year, while strRefDate keeps a zero-padded year-month-day value for the
	 * record.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListenerRefDate = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
			Calendar myCalendar = Calendar.getInstance();
			yearRefDate = selectedYear;
			monthRefDate = selectedMonth;
			dayRefDate = selectedDay;
			myCalendar.set(selectedYear, selectedMonth, selectedDay);
			try {
				// DatePicker months are zero-based, so 1 is added before parsing. For example,
				// selectedMonth 0 is parsed as month 1.
				refDate = formatter.parse(yearRefDate + "-" + (monthRefDate + 1) + "-" + dayRefDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (refDate.before(dtdob)) {
				Toast.makeText(getBaseContext(),
							getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT)
						.show();
			} else {
				etRefDate.setText(String.format("%d-%s-%d", dayRefDate,
						DBAdapter.hmstr[monthRefDate], yearRefDate));
				// %02d pads the month and day, so month index 3 and day 7 become "04" and "07" in
				// the stored text.
				strRefDate = String.format("%04d-%02d-%02d",yearRefDate,(monthRefDate+1)
						,dayRefDate);
			}

		}

	};
	/**
	 * Last parsed referral date. It is only compared with dtdob in the listener above.
	 */
	Date refDate;
	/**
	 * Converts the 0–23 hour into 12-hour text, for example 14:05 gives "02:05:PM". Hour 0 gives
	 * "12:..:AM" and hour 12 gives "12:..:PM". hour2 and minute2 keep the 24-hour values for
	 * reopening the picker.
	 */
	private TimePickerDialog.OnTimeSetListener timePickerListenerRef = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hour, int minute) {
			String am_pm;
			hour2 = hour;
			minute2 = minute;
			if (hour2 < 12) {
				am_pm = "AM";
			} else {
				am_pm = "PM";
				hour -= 12;
			}
			if (hour == 0) hour = 12;
			// Set the time into the TextView
			etRefTime.setText(String.format("%02d:%02d:%s", hour, minute, am_pm));
			// The same 12-hour text that is displayed is stored and later sent as Referral_Time.
			strRefTime = String.format("%02d:%02d:%s", hour, minute, am_pm);
		}

	};
	/**
	 * BCG date listener. It follows the referral pattern: parse, reject dates before birth with a
	 * toast, otherwise show the readable date and keep the padded value in bcg01.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			Calendar myCalendar = Calendar.getInstance();

			// set selected date into textview
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			myCalendar.set(selectedYear, selectedMonth, selectedDay);
			try {
			    dtbcg0 = formatter.parse(year + "-" + (month + 1) + "-" + day);
			    
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (dtbcg0.before(dtdob)) {
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT)
						.show();
			} else {
				bcg0.setText(String.format("%d-%s-%d", day,
						DBAdapter.hmstr[month], year));
				bcg01 = String.format("%04d-%02d-%02d",year,(month+1),day);
			}

		}
	};

	/**
	 * Hepatitis B birth-dose date listener. It uses the year1, month1 and day1 parts and fills
	 * hepb0 and hepb01 with the same before-birth check.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			Calendar myCalendar = Calendar.getInstance();

			// set selected date into textview
			year1 = selectedYear;
			month1 = selectedMonth;
			day1 = selectedDay;
			myCalendar.set(selectedYear, selectedMonth, selectedDay);
			try {
				dthepb0 = formatter.parse(year1 + "-" + (month1 + 1) + "-" + day1);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (dthepb0.before(dtdob)) {
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT)
						.show();
			} else {
				hepb0.setText(String.format("%d-%s-%d", day1,
						DBAdapter.hmstr[month1], year1));
				hepb01 = String.format("%04d-%02d-%02d",year1,(month1+1),day1);
			}
		}
	};

	/**
	 * OPV birth-dose date listener. It uses the year2, month2 and day2 parts and fills opv0 and
	 * opv01 with the same before-birth check.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			Calendar myCalendar = Calendar.getInstance();

			// set selected date into textview
			year2 = selectedYear;
			month2 = selectedMonth;
			day2 = selectedDay;
			myCalendar.set(selectedYear, selectedMonth, selectedDay);
			try {
				dtopv0 = formatter.parse(year2 + "-" + (month2 + 1) + "-" + day2);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (dtopv0.before(dtdob)) {
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT)
						.show();
			} else {
				opv0.setText(String.format("%d-%s-%d", day2,
						DBAdapter.hmstr[month2], year2));
				opv01 = String.format("%04d-%02d-%02d",year2,(month2+1),day2);
			}
		}
	};

	/**
	 * Dose date listener. Unlike the other date listeners it does not compare with dtdob; its only
	 * limit is the picker's maximum of today.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListenerDsDt = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			Calendar myCalendar = Calendar.getInstance();

			yearDsDt = selectedYear;
			monthDsDt = selectedMonth;
			dayDsDt = selectedDay;
			myCalendar.set(selectedYear, selectedMonth, selectedDay);
			// The text field shows year, the DBAdapter.hmstr entry for the month, then day.
			// strDoseDate keeps zero-padded year-month-day.
			et_dose_date.setText(String.format("%d-%s-%d",yearDsDt,
					DBAdapter.hmstr[monthDsDt], dayDsDt));
			strDoseDate = String.format("%04d-%02d-%02d",yearDsDt,(monthDsDt+1)
					,dayDsDt);

		}

	};

	/**
	 * Dose time listener, using the same 24-to-12-hour conversion as the referral time listener.
	 * hourDsDt and minuteDsDt keep the raw 24-hour values.
	 */
	private TimePickerDialog.OnTimeSetListener timePickerListenerDsDt = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hour, int minute) {
			String am_pm;
			hourDsDt = hour;
			minuteDsDt = minute;
			if (hourDsDt < 12) {
				am_pm = "AM";
			} else {
				am_pm = "PM";
				hour -= 12;
			}
			if (hour == 0) hour = 12;
			// Set the time into the TextView
			et_dose_time.setText(String.format("%02d:%02d:%s",hour,minute,am_pm));
			strDoseTime = String.format("%02d:%02d:%s", hour, minute, am_pm);
		}

	};

	/**
	 * Vitamin K date listener. It uses the year3, month3 and day3 parts and fills vitk and vitk1
	 * after the before-birth check.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener3 = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			Calendar myCalendar = Calendar.getInstance();

			// set selected date into textview
			year3 = selectedYear;
			month3 = selectedMonth;
			day3 = selectedDay;
			myCalendar.set(selectedYear, selectedMonth, selectedDay);

			try {
				dtvitk = formatter.parse(year3 + "-" + (month3 + 1) + "-" + day3);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (dtvitk.before(dtdob)) {
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT)
						.show();
			} else {
				vitk.setText(String.format("%d-%s-%d", day3,
						DBAdapter.hmstr[month3], year3));
				vitk1 = String.format("%04d-%02d-%02d",year3,(month3+1),day3);
			}
		}
	};
	/**
	 * Birth weight parsed from the weight picker's text. It stays 0 until a number is typed, and
	 * allConditions treats 0 as "not entered".
	 */
	private double wOfChild = 0;
	AndroidPermissions androidContactPermissions;

	/**
	 * Creates the permission helper and requests camera and gallery access.
	 * onRequestPermissionsResult reads androidContactPermissions, so it relies on this method
	 * having run first.
	 */
	private void allPermission() {
		androidContactPermissions = new AndroidPermissions(InfantVisit.this);
		androidContactPermissions.requestCameraAndGalleryPermission();
	}

	/**
	 * Returns quietly when every requested permission was granted. Otherwise it shows a toast; the
	 * camera intent has already been started by the long-press handler either way.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (androidContactPermissions.areAllRequiredPermissionsGranted(grantResults)) {
			return;
		} else {
			Toast.makeText(InfantVisit.this, R.string.permission_message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Message dialog under the app name whose only button dismisses it. The save path uses it for
	 * each validation message and for sync failures.
	 */
	public void showAlert(String msg) {
		new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.app_name))
				.setMessage(msg)
				.setPositiveButton(getResources().getString(R.string.lb_cpnc_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
	}
	/**
	 * bodyTemp, postitonSpinResusciation and spO2 feed allConditions together with wOfChild and
	 * respiration_value. A value of 0 means "not entered" for the numeric ones.
	 */
	private double bodyTemp = 0;
	private String resuscitationStepsValue = "";
	private int postitonSpinResusciation = 0;
	private int spO2 =0;

	/**
	 * Order matters here. The visit row must be read, and dtdob parsed, before the pickers are
	 * wired, and rch_id must be set before the syphilis, hepatitis and Samagra lookups.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// hide the title bar
		setContentView(R.layout.infant);
		Log.v(TAG, "********* " + TAG + " *********");
		setLocale("");
		// gv is not read later in this method.
		final GlobalVariable gv = (GlobalVariable) getApplicationContext();

		linearLayout_weight_main = findViewById(R.id.linearLayout_weight_main);

		internet_status = (ToggleButton) findViewById(R.id.internet_status);
		// check internet status
		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());

		// set radio on
		if (radio_on) {
			this.internet_status
					.setBackgroundResource(R.drawable.btn_internet2);
		} else {
			this.internet_status
					.setBackgroundResource(R.drawable.btn_internet1);
		}
		tvheading = (MyTextView) findViewById(R.id.tvheading);
		tvheading.setText(getResources().getString(R.string.Infant));
		mydb = DBAdapter.getInstance(getApplicationContext());
		spin_resuscitationSteps = findViewById(R.id.spin_resuscitationSteps);
		spin_dose = findViewById(R.id.spin_dose);
		refPlaceSpin = findViewById(R.id.refPlaceSpin);

		// Missing extras leave the codes null. language falls back to "en" when it is null, empty
		// or the literal text "null".
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			row_id = extras.getString("row_id");
			asha_id = extras.getString("asha_id");
			_id = String.valueOf(extras.getLong("_id"));
			infantNo = extras.getInt("infant_no");
			extras.getString("arep_id");
			subcenter1 = extras.getString("subcenter");
			language = extras.getString("language");

			healthfacility_code = extras.getString("healthfacility_code");
			healthsubfacility_code = extras.getString("healthsubfacility_code");
			village_code = extras.getString("village_code");

			if (language == null || language.isEmpty()
					|| language.equals("null")) {
				language = "en";
			}

		}

		LinearLayout1 = (LinearLayout) findViewById(R.id.LinearLayout1);
		lay1 = (LinearLayout) findViewById(R.id.lay1);
		// lay1 and both birth-defect layouts start hidden. onRadioButtonClicked and the defect
		// spinner reveal them.
		lay1.setVisibility(View.GONE);
		lay_birth_defect = (LinearLayout) findViewById(R.id.lay_birth_defect);
		lay_defect_other = (LinearLayout) findViewById(R.id.lay_defect_other);
		lay_birth_defect.setVisibility(View.GONE);
		lay_defect_other.setVisibility(View.GONE);

		llRefPlace = findViewById(R.id.llRefPlace);
		lay_dos_detail = (LinearLayout)findViewById(R.id.lay_dos_detail);

		lay_hapetitis = (LinearLayout)findViewById(R.id.lay_hapetitis);
		lay_antenal = (LinearLayout)findViewById(R.id.lay_syphilis);
		tv_temp_condition = findViewById(R.id.tv_temp_condition);
		lay_antenal = (LinearLayout)findViewById(R.id.lay_antenal);
		et_temperature = findViewById(R.id.et_temperature);
		et_heart_rate = findViewById(R.id.et_heart_rate);
		tv_heart_rate_condition = findViewById(R.id.tv_heart_rate_condition);
		et_spO2 = findViewById(R.id.et_spO2);
		tv_spO2_condition = findViewById(R.id.tv_spO2_condition);
		lay_resuscitationSteps = findViewById(R.id.lay_resuscitationSteps);
		tv_resp_condition = findViewById(R.id.tv_resp_condition);
		lay_spin_dose = findViewById(R.id.lay_spin_dose);

		llRow2 = findViewById(R.id.llRow2);
		// llRow2 is hidden here and is not shown again by this screen.
		llRow2.setVisibility(View.GONE);

		bname = (MyTextView) findViewById(R.id.bname);
		dob = (MyTextView) findViewById(R.id.dob);
		age = (MyTextView) findViewById(R.id.age);
		mobile = (MyTextView) findViewById(R.id.mobile);
		rch_srno = (MyTextView) findViewById(R.id.rch_srno);
		rchID = (MyTextView) findViewById(R.id.rchID);
		infant_no = (MyTextView) findViewById(R.id.infant_no);
		bweight = (NumberPickerInfantDetails) findViewById(R.id.bweight);
		// The weight picker's text field is made focusable so that typing works and so that its
		// focus-loss handler can run the low-weight check.
		bweight.valueText.setClickable(true);
		bweight.valueText.setFocusable(true);
		bweight.valueText.setFocusableInTouchMode(true);
		// Only onTextChanged acts. An empty field throws NumberFormatException, which is logged,
		// so wOfChild keeps its last value.
		bweight.valueText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
			public void onTextChanged(CharSequence s, int start,int before, int count)
			{
				try{
					wOfChild = Double.parseDouble(s.toString());
				}catch (NumberFormatException e){
					Log.e(TAG, "NumberFormatException");
				}
			}
		});
		et_temperature.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
			public void onTextChanged(CharSequence s, int start,int before, int count)
			{
				try{
					// bodyTemp is updated before the range test, so an abnormal value is still
					// seen by allConditions the next time any of its triggers fires.
					bodyTemp = Double.parseDouble(s.toString());
					// Only temperatures from 36.5 to 37.5 inclusive set the label to Normal and
					// re-run the referral-row check. A value outside that range changes neither the label
					// nor the row.
					if (bodyTemp!=0 && !(bodyTemp < 36.5)) {
						if (!(bodyTemp > 37.5)){
							tv_temp_condition.setText("Normal");
							tv_temp_condition.setTextColor(getResources().getColor(R.color.clrGreen));
							allConditions();
						}
					}
				}catch (NumberFormatException e){
					Log.e(TAG, "NumberFormatException");
				}
			}
		});


		et_respiration_rate = findViewById(R.id.et_respiration_rate);

		// Each change resets the label colour to transparent first. Text 0 clears the label; 1 to
		// 59 shows green normal, for example 45; any other parsed value, such as 60, shows red
		// high. This watcher does not call allConditions.
		et_respiration_rate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				tv_resp_condition.setTextColor(Color.TRANSPARENT);
				try{
					respiration_value = Integer.parseInt(s.toString());
					if (respiration_value==0) {
						tv_resp_condition.setText(null);
					}else if (respiration_value > 0 && respiration_value < 60) {
						tv_resp_condition.setTextColor(ContextCompat.getColor(InfantVisit.this,R.color.green));

						tv_resp_condition.setText(R.string.normal);
					} else {
						tv_resp_condition.setTextColor(ContextCompat.getColor(InfantVisit.this,R.color.red));
						tv_resp_condition.setText(R.string.high);
					}
				}catch (NumberFormatException e){
					Log.e(TAG, "NumberFormatException");
					// Empty or non-numeric text clears the label, but respiration_value keeps its
					// previous number, which is what gets saved.
					tv_resp_condition.setText(null);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// is_spO2_valid becomes true only for readings of 94 or more. A reading of 93 shows the
		// blue low-saturation label, 94 shows the green normal label, and both rerun
		// allConditions. A reading of 0 clears the label without rerunning it.
		et_spO2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				is_spO2_valid = false;
				tv_spO2_condition.setTextColor(Color.TRANSPARENT);
				try{
					spO2 = Integer.parseInt(s.toString());
					if (spO2 ==0) {
						tv_spO2_condition.setText(null);

					} else if (spO2 < 94) {
						tv_spO2_condition.setTextColor(Color.BLUE);
						tv_spO2_condition.setText(R.string.low_saturation);
						allConditions();
					} else {
						allConditions();
						tv_spO2_condition.setTextColor(ContextCompat.getColor(InfantVisit.this,R.color.green));
						tv_spO2_condition.setText(R.string.normal_saturation);
						is_spO2_valid = true;
					}
				}catch (NumberFormatException e){
					Log.e(TAG, "NumberFormatException");
					// On unparsable or empty text the label is cleared but spO2 keeps its last
					// number, so allConditions may still count a reading that has been deleted.
					tv_spO2_condition.setText(null);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		// Heart rate bands: 100 or less is red low, 101 to 160 is green normal, and above 160 is
		// red high. For example, 100 gives low and 161 gives high. Only the label changes; saving
		// takes the raw text.
		et_heart_rate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				try{
					int value = Integer.parseInt(s.toString());
					if (value <= 100) {
						tv_heart_rate_condition.setText(R.string.low);
						tv_heart_rate_condition.setTextColor(Color.RED);
					} else if (value >= 101 && value <= 160) {
						tv_heart_rate_condition.setText(R.string.normal);
						tv_heart_rate_condition.setTextColor(ContextCompat.getColor(InfantVisit.this,R.color.green));
					} else {
						tv_heart_rate_condition.setText(R.string.high);
						tv_heart_rate_condition.setTextColor(Color.RED);
					}
				}catch (NumberFormatException e){
					Log.e(TAG, "NumberFormatException");
					tv_heart_rate_condition.setText(null);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		bcg0 = (EditText) findViewById(R.id.bcg0);
		defect_other = (EditText) findViewById(R.id.defect_other);
		hepb0 = (EditText) findViewById(R.id.hepb0);
		opv0 = (EditText) findViewById(R.id.opv0);
		vitk = (EditText) findViewById(R.id.vitk);
		et_dose_date = findViewById(R.id.et_dose_date);
		et_dose_time =  findViewById(R.id.et_dose_time);
		etPwHepatitis =  findViewById(R.id.etPwHepatitis);
		etPwSyphllis =  findViewById(R.id.etPwSyphllis);
		bcg0_date = (ImageButton) findViewById(R.id.bcg0_date);
		hepb0_date = (ImageButton) findViewById(R.id.hepb0_date);
		opv0_date = (ImageButton) findViewById(R.id.opv0_date);
		vitk_date = (ImageButton) findViewById(R.id.vitk_date);

		etRefDate = (EditText) findViewById(R.id.etRefDate);
		etRefTime =  findViewById(R.id.etRefTime);

		img_dose_date =  findViewById(R.id.img_dose_date);
		img_dose_time = findViewById(R.id.img_dose_time);

		preterm = (EditText) findViewById(R.id.preterm);
		numWeeks = (EditText) findViewById(R.id.numWeeks);
		sex = (RadioGroup) findViewById(R.id.sex);
		reffered = (RadioGroup) findViewById(R.id.referred);
		cry = (RadioGroup) findViewById(R.id.cry);
		atternal = (RadioGroup) findViewById(R.id.atternal);
		resuscitation =  findViewById(R.id.resuscitation);
		feed_imme = (RadioGroup) findViewById(R.id.feed_imme);
		vitamin_k_given_radio = findViewById(R.id.vitamin_k_given_radio);
		Corticosteriod = (RadioGroup) findViewById(R.id.Corticosteriod);
		cryy = (RadioButton) findViewById(R.id.cryn);
		defect = (RadioGroup) findViewById(R.id.defect);
		defecty = (RadioButton) findViewById(R.id.defecty);

		mydb = DBAdapter.getInstance(getApplicationContext());

        ImageView phone = (ImageView) findViewById(R.id.phone);
        // ACTION_DIAL only opens the dialer with the encoded mobile number filled in, so no call
        // is placed until the user confirms. When no app can dial, a toast and an alert are shown.
        phone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"
                            + Uri.encode(mobileNumber).trim()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(),
                            R.string.no_sim, Toast.LENGTH_LONG).show();
                    GlobalVariable.showAlert(InfantVisit.this, R.string.no_sim);
                }
            }
        });
        ImageView msg = (ImageView) findViewById(R.id.message);
        // Opens a share chooser with a fixed plain-text subject and body. Any failure to start it
        // shows the same no-SIM toast.
        msg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent Email = new Intent(Intent.ACTION_SEND);
                    Email.setType("text/plain");
                    Email.putExtra(Intent.EXTRA_SUBJECT, "Subject : ");
                    Email.putExtra(Intent.EXTRA_TEXT, "Detail : ");
                    startActivity(Intent.createChooser(Email, getResources()
                            .getString(R.string.app_name)));
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            R.string.no_sim, Toast.LENGTH_LONG).show();
                }
            }
        });
		subcenter = (Spinner) findViewById(R.id.subcenter);
		List SubcenterList = null;
		// The sub-center names come from the village-details table. The extra's subcenter1 is
		// preselected by position.
		SubcenterList = mydb
				.getAllSubCentersVillageDets();

		ArrayAdapter subcenterDataAdapter = new ArrayAdapter(
				this,
				android.R.layout.simple_spinner_item, SubcenterList);
		subcenterDataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		subcenter.setAdapter(subcenterDataAdapter);

        try {
            // If subcenter1 is not in the list, indexOf gives -1. Any exception from setSelection
            // is caught and printed, leaving the default first entry selected.
            subcenter.setSelection(SubcenterList.indexOf(subcenter1));
        }catch (Exception e){
			e.printStackTrace();
		}

		subcenter
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView,
							View view, int position, long id) {
						// The first lookup sets healthsubfacility_code from the sub-center table.
						// The second lookup, if it finds a row, overwrites that code with its
						// first column and uses the same value to filter villages.
						String subcenterName = (adapterView
								.getItemAtPosition(position)).toString();
						c = mydb
								.getSubcenterCode(subcenterName);

						if (c.moveToFirst()) {
							healthsubfacility_code = c.getString(c.getColumnIndex("HealthSubFacility_Code"));
							subcenter1 = subcenterName;
						}
						c.close();

                        String VillageSubcenter = "";
                        c = mydb.getSubcenterCodeVillageDets(subcenterName);
                        if (c.moveToFirst()) {
                            VillageSubcenter = c.getString(0);
							healthsubfacility_code = c.getString(0);
                            subcenter1 = subcenterName;
                        } else {
                            // With no matching row the village list becomes the single entry
                            // "All", because getAllVillageList treats "all" as a marker, not a
                            // query.
                            VillageSubcenter = "all";
                        }
                        c.close();
                        List VillageList = getAllVillageList(VillageSubcenter);

                        ArrayAdapter adapter = new ArrayAdapter(
                                InfantVisit.this,
                                android.R.layout.simple_spinner_item, VillageList);

                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        // Replacing the village adapter makes the village spinner select again,
                        // which in turn reloads the ASHA list for the new village.
                        village.setAdapter(adapter);
					}

					public void onNothingSelected(AdapterView<?> adapterView) {
						return;
					}
				});

		birth_defect = (Spinner) findViewById(R.id.birth_defect);
		List birthdefectList = null;
		birthdefectList = getAllBirthDefects();

		ArrayAdapter birthdefectDataAdapter = new ArrayAdapter(
				this,
				android.R.layout.simple_spinner_item, birthdefectList);
		birthdefectDataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		birth_defect.setAdapter(birthdefectDataAdapter);

		birth_defect
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView,
							View view, int position, long id) {
						String birthdefect = (adapterView
								.getItemAtPosition(position)).toString();
						// The spinner shows defect names. The row's ID column becomes
						// birth_defect1, and a name with no row keeps the previous ID.
						c = mydb.getBirthDefectsCode(birthdefect);

						if (c.moveToFirst()) {
							birth_defect1 = c.getString(c.getColumnIndex("ID"));
						}
						c.close();
						// ID "5" is the one choice that also needs the free-text field; the save
						// check requires text in defect_other when it is selected.
						if (birth_defect1.equalsIgnoreCase("5")) {
							lay_defect_other.setVisibility(View.VISIBLE);
						} else {
							lay_defect_other.setVisibility(View.GONE);
						}
					}

					public void onNothingSelected(AdapterView<?> adapterView) {
						return;
					}
				});

		asha = (Spinner) findViewById(R.id.asha);
		village = (Spinner) findViewById(R.id.village);
		List villageList = null;
		// The initial village list is queried with an empty sub-center value. The sub-center
		// listener replaces this adapter once it fires.
		villageList = getAllVillageList("");

		ArrayAdapter villageDataAdapter = new ArrayAdapter(
				this,
				android.R.layout.simple_spinner_item, villageList);
		villageDataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		village.setAdapter(villageDataAdapter);

		try {
		// Preselects the village named by the extra's village code and sub-center code. A null or
		// empty name leaves the default selection.
		String villageName = mydb.getVillageNameFromVillageCodeAndSubCenter(village_code,healthsubfacility_code);
			if (villageName != null && villageName.length() > 0) {
				village.setSelection(villageList.indexOf(villageName));
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView,
							View view, int position, long id) {
						String villageName = (adapterView
								.getItemAtPosition(position)).toString();

						// village_code and healthfacility_code change only when the village name
						// is found. Otherwise the ASHA query below runs with the previous
						// village_code.
						c = mydb.getVillageCode(villageName);

						Asha_lables.clear();
						if (c.moveToFirst()) {
							village_code = c.getString(c.getColumnIndex("village_code"));
                            healthfacility_code = mydb
                                    .getHealthFacilityCode(village_code);
						}
						c.close();

                        c = mydb.getSelectAsha1(village_code);

						// Looks up the name belonging to the current asha_id so the same worker
						// can be preselected in the rebuilt list.
						Cursor cursorEbVisit = mydb.getSelectedAshaName(asha_id);

						if (cursorEbVisit != null && cursorEbVisit.moveToFirst()) {
							GetAsha_Name = cursorEbVisit.getString(cursorEbVisit.getColumnIndex("asha_name"));
						}
						if (cursorEbVisit != null) cursorEbVisit.close();

						if (c.moveToFirst()) {
							do {
								// "Select" is inserted once, as the first entry, before the first
								// name. The save check rejects it as "no ASHA chosen".
								if (Asha_lables.size() == 0)
									Asha_lables.add("Select");
								Asha_lables.add(c.getString(c
										.getColumnIndex("asha_name")));
							} while (c.moveToNext());

							ArrayAdapter asha_adapter = new ArrayAdapter<String>(
									InfantVisit.this,
									android.R.layout.simple_spinner_item,
									Asha_lables);

							asha_adapter
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							asha_adapter.notifyDataSetChanged();
							asha.setAdapter(asha_adapter);

							// With no stored name, the entry "ASHA Not Available" is preselected.
							// getPosition gives -1 when that text or the stored name is absent
							// from the list.
							if (GetAsha_Name.equalsIgnoreCase("")) {
								int spinnerPosition = asha_adapter
										.getPosition("ASHA Not Available");
								asha.setSelection(spinnerPosition);
							} else {
								int spinnerPosition = asha_adapter
										.getPosition(GetAsha_Name);
								asha.setSelection(spinnerPosition);
							}
						}
						c.close();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						// Clearing the adapter leaves asha.getSelectedItem() null, which the save
						// check reports as a missing ASHA.
						asha.setAdapter(null);
					}
				});

		asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView,
					View view, int position, long id) {
				String asha_name = (adapterView
						.getItemAtPosition(position)).toString();
				// Maps the chosen name back to asha_code. "Select" or an unknown name finds no
				// row, so asha_id keeps its previous value.
				c = mydb.getAshaCode(asha_name);

				if (c.moveToFirst()) {
					asha_id = c.getString(c.getColumnIndex("asha_code"));
				}
				c.close();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});

		infant_no.setText(getResources().getString(R.string.lb_iv_infant) + infantNo);
		// Spinner selection callbacks are delivered after onCreate returns, so this query still
		// uses the asha_id passed in the extras.
		c = mydb.getPncVisit(asha_id, _id);

		if (c.moveToFirst()) {

			try {
				mobileNumber = c.getString(c.getColumnIndex("mobile"));
				mobile.setText(getResources().getString(R.string.tvMobile)
						+ " " + c.getString(c.getColumnIndex("mobile")));
				name = c.getString(c.getColumnIndex("name"));
				// infantNo 1 to 6 gives an ordinal "baby of" text and 0 gives plain "Baby of". Any
				// other number leaves bname empty, and that empty text is what gets saved as the
				// name. Both locale branches set the same English texts.
				if (name!= null && !name.isEmpty() && !name.equals("null")) {
					if (GlobalVariable.getInstance().getLocale().equalsIgnoreCase("hi")) {
						if (String.valueOf(infantNo).equals("1")) {
							bname.setText("First baby of  " + name);
						}
						if (String.valueOf(infantNo).equals("2")) {
							bname.setText("Second baby of  " + name);
						}
						if (String.valueOf(infantNo).equals("3")) {
							bname.setText("Third baby of  " + name);
						}
						if (String.valueOf(infantNo).equals("4")) {
							bname.setText("Forth baby of  " + name);
						}
						if (String.valueOf(infantNo).equals("5")) {
							bname.setText("Fifth baby of  " + name);
						}
						if (String.valueOf(infantNo).equals("6")) {
							bname.setText("Sixth baby of  " + name);
						}
						if (String.valueOf(infantNo).equals("0")) {
							bname.setText("Baby of " + name);
						}
					} else {
						if (String.valueOf(infantNo).equals("1")) {
							bname.setText("First baby of  " + name);
						}
						if (String.valueOf(infantNo).equals("2")) {
							bname.setText("Second baby of  " + name);
						}
						if (String.valueOf(infantNo).equals("3")) {
							bname.setText("Third baby of  " + name);
						}
						if (String.valueOf(infantNo).equals("4")) {
							bname.setText("Forth baby of  " + name);
						}
						if (String.valueOf(infantNo).equals("5")) {
							bname.setText("Fifth baby of  " + name);
						}
						if (String.valueOf(infantNo).equals("6")) {
							bname.setText("Sixth baby of  " + name);
						}
						if (String.valueOf(infantNo).equals("0")) {
							bname.setText("Baby of " + name);
						}
					}
				}

				dob.setText(getResources().getString(R.string.tvDdate)
						+ " "
						+ DBAdapter.strtodate(c.getString(c
								.getColumnIndex("dob"))));
				age.setText(getResources().getString(R.string.mother_age)
						+ " " + c.getString(c.getColumnIndex("age")));

				c.getString(c.getColumnIndex("asha_anm"));

				// These codes identify the mother's record. state, district, block, taluka and
				// facility type are replaced again from the village details at save time.
				anm_id = c.getString(c.getColumnIndex("anm_id"));
				state_code = c.getString(c.getColumnIndex("state_code"));
				district_code = c.getString(c.getColumnIndex("district_code"));
				healthblock_code = c.getString(c.getColumnIndex("healthblock_code"));
				healthfacility_code = c.getString(c.getColumnIndex("healthfacility_code"));
				healthsubfacility_code = c.getString(c.getColumnIndex("healthsubfacility_code"));
				village_code = c.getString(c.getColumnIndex("village_code"));
				taluka_code = c.getString(c.getColumnIndex("taluka_code"));

				rchID.setText(getResources().getString(R.string.lb_cpnc_rchid)
						+ " " + c.getString(c.getColumnIndex("mcts_id")));

				HealthFacility_Type = c.getString(c.getColumnIndex("HealthFacility_Type"));
				financial_year = c.getString(c.getColumnIndex("financial_year"));
				case_no = c.getString(c.getColumnIndex("case_no"));
				rch_id = c.getString(c.getColumnIndex("mcts_id"));
				// Derives an April-to-March financial year from the birth date's month. Month 3 of
				// 2020 gives "2019-20" and month 4 gives "2020-21". A malformed date is caught and
				// leaves the value read from the row.
				try {
					String[] financial_year_data = c.getString(c.getColumnIndex("dob")).split("-");

					String str_month, str_year;

					str_month = financial_year_data[1];
					str_year = financial_year_data[0];

					int dobMonth = Integer.parseInt(str_month.trim());
					int dobYear = Integer.parseInt(str_year.trim());
					if (dobMonth <= 3) {
						financial_year = String.valueOf(dobYear - 1)
								+ "-"
								+ String.valueOf(dobYear % 100);
					} else {
						financial_year = String.valueOf(dobYear)
								+ "-"
								+ String.valueOf((dobYear + 1) % 100);
					}
					Log.d("financial_year", financial_year);
				} catch (Exception e) {
					e.printStackTrace();
				}
				rch_srno
						.setText(getResources().getString(R.string.tvRCH)
								+ " "
								+ c.getString(c.getColumnIndex("rchSrNo")));
				rch_srno1 = c.getString(c.getColumnIndex("rchSrNo"));
				// dtlmp is parsed last in this try block, so any earlier failure leaves it null
				// and skips the gestation calculation below.
				dtlmp = formatter.parse(c.getString(c.getColumnIndex("lmp")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// dtdob is parsed in its own try block so that it is still set when an earlier field
			// of the row fails.
			try {
				dtdob = formatter.parse(c.getString(c.getColumnIndex("dob")));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		c.close();

		cursorPrgWmn = mydb.getPWSyphills(rch_id);

		// Shows the mother's syphilis screening result when the row has one. The value is only
		// displayed, not saved with the infant record.
		if (cursorPrgWmn.moveToFirst()) {
            try {
                cursorPrgWmn.getString(cursorPrgWmn.getColumnIndex("syphilis"));
                syphillScreeningVal = cursorPrgWmn.getString(cursorPrgWmn.getColumnIndex("screening_result"));
                if (syphillScreeningVal != null ) {
                   etPwSyphllis.setText(syphillScreeningVal);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		cursorPrgWmn.close();


		cusrorHepatitis = mydb.getAncHepatitis(rch_id);

		if (cusrorHepatitis.moveToFirst()) {

			try {
				cusrorHepatitis.getString(cusrorHepatitis.getColumnIndex("hepatitis"));
				hepatitisResult = cusrorHepatitis.getString(cusrorHepatitis.getColumnIndex("hepatitisResult"));

				if (hepatitisResult != null ) {
					// The hepatitis layout is revealed only for the result "P"; any other result
					// leaves it hidden.
					if (hepatitisResult.equals("P") ) {
						lay_hapetitis.setVisibility(View.VISIBLE);
						etPwHepatitis.setText(hepatitisResult);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}


		}
		cusrorHepatitis.close();

		Calendar cal3 = Calendar.getInstance();
		yearmc = cal3.get(Calendar.YEAR);
		monthmc = cal3.get(Calendar.MONTH);
		daymc = cal3.get(Calendar.DAY_OF_MONTH);
		// Today's date in unpadded year-month-day form, sent as Created_On.
		cdate = String.valueOf(yearmc) + "-" + String.valueOf(monthmc + 1)
				+ "-" + String.valueOf(daymc);
		try {
			formatter.parse(String.valueOf(yearmc)
					+ "-" + String.valueOf(monthmc + 1)
					+ "-" + String.valueOf(daymc));

		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			// Gestation in whole weeks is the absolute day gap between LMP and birth, divided by 7
			// with integer division. 259 days gives 37 weeks, which counts as preterm "P". 266
			// days gives 38, which is term "F". 301 days gives 43, which is "Post".
			long diff = Math.abs(dtlmp.getTime() - dtdob.getTime());
			long days = diff / (24 * 60 * 60 * 1000);

			numWeeks.setText(String.valueOf((days / 7)));
			if (days / 7 <= 37) {
				preterm.setText(getResources().getString(R.string.tvPreterm));
				term = "P";
			} else if ((days / 7) > 42) {

				preterm.setText(getResources().getString(R.string.tvPostterm));
				term = "Post";
			} else {
				preterm.setText("Term");
				term = "F";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// get the current date
		setCurrentDateOnView();
		addListenerOnButton();

		setCurrentDateOnView1();
		addListenerOnButton1();

		setCurrentDateOnView2();
		addListenerOnButton2();

		setCurrentDateOnView3();
		addListenerOnButton3();

		addListenerOnDosedate();

		addListenerOnDoseTimeBtn();

		addListenerOnRefDateBtn();

		addListenerOnRefTimeBtn();


		LinearLayout1.setVisibility(View.VISIBLE);
		mydb = DBAdapter.getInstance(getApplicationContext());
		bimage = (ImageView) findViewById(R.id.bimage);
		imageLoader = new ImageLoader(this);
		// The same external-storage path, /ejan/ plus _id plus ".jpg", is used by the thumbnail,
		// the camera capture, the tap-to-view dialog and onActivityResult.
		String filename1 = Environment.getExternalStorageDirectory()
				+ "/ejan/" + _id + ".jpg";
		imageLoader.DisplayThumbnail(filename1, bimage);
		bimage.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				allPermission();
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				File file = new File(Environment.getExternalStorageDirectory()
						+ "/ejan/", _id + ".jpg");

				// An existing photo only triggers a notice; the capture still goes ahead and
				// writes to the same file.
				if (file.exists()) {
					Toast.makeText(
							v.getContext(),
							getResources()
									.getString(R.string.lb_cr_op),
							Toast.LENGTH_SHORT).show();
				}
				Uri imageFileUri = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? FileProvider.getUriForFile(InfantVisit.this,
						"org.norvotro.anmol.provider", file) : Uri.fromFile(file);

				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
				startActivityForResult(cameraIntent, TAKE_PICTURE);
				return true;
			}
		});

		bimage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageView imgv = new ImageView(getApplicationContext());
				String filename = Environment.getExternalStorageDirectory()
						+ "/ejan/" + _id + ".jpg";
				// decodeFile returns null when the file is missing, so the dialog then shows an
				// empty image.
				Bitmap bitmap = BitmapFactory.decodeFile(filename);
				imgv.setImageBitmap(bitmap);
				loadPhoto(imgv, 100, 100);
			}
		});

		save = (Button) findViewById(R.id.save);
		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

                SharedPreferences pref = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                // anm_id is replaced with the stored "subid" preference, or "" if none is stored,
                // overriding the value read from the visit row.
                anm_id = pref.getString("subid", "");
				Cursor villageDetails = mydb.getVillageDetails1();

				if (villageDetails.moveToFirst()) {
					state_code = villageDetails.getString(villageDetails.getColumnIndex("State_Code"));
					district_code = villageDetails.getString(villageDetails.getColumnIndex("District_Code"));
					healthblock_code = villageDetails.getString(villageDetails.getColumnIndex("HealthBlock_Code"));
					taluka_code = villageDetails.getString(villageDetails.getColumnIndex("Taluka_Code"));
					HealthFacility_Type = villageDetails.getString(villageDetails.getColumnIndex("HealthFacility_Type"));
				}
				villageDetails.close();

				// Vital signs are copied only when their field is non-blank. A cleared field keeps
				// the previously copied text, or "" if nothing was ever entered.
				if (et_spO2.getText().toString().trim().length() != 0) {
					spo2_value = et_spO2.getText().toString();
				}

				if (et_temperature.getText().toString().trim().length() != 0) {
					temprature_val = et_temperature.getText().toString();
				}

				if (et_heart_rate.getText().toString().trim().length() != 0) {
					heart_rate_value = et_heart_rate.getText().toString();
				}

				// Each radio group maps its checked id to a code. An unchecked group returns -1,
				// matches no case and leaves the field's earlier value.
				int selectedId = sex.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(selectedId);
				switch (selectedId) {
				case R.id.boy:
					sex1 = "M";
					break;
				case R.id.girl:
					sex1 = "F";
					break;
				case R.id.ambiguous:
					sex1 = "A";
					break;
				}

				int selectedId_Refer = reffered.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(selectedId_Refer);
				switch (selectedId_Refer) {
				case R.id.refferedy:
					reffered1 = "Y";
					break;
				case R.id.refferedn:
					reffered1 = "N";
					break;
				}

				int selectedId_cry = cry.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(selectedId_cry);
				switch (selectedId_cry) {
				case R.id.cryy:
					cry1 = "Y";
					break;
				case R.id.cryn:
					cry1 = "N";
					break;
				case R.id.crydntknw:
					cry1 = "DN";
					break;
				}

				int selectedId_att = atternal.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(selectedId_att);
				switch (selectedId_att) {
				case R.id.atternaly:
					atternal_val = "Y";
					break;
				case R.id.atternaln:
					atternal_val = "N";
					break;
				}

				int selectedId_resuscitation = resuscitation.getCheckedRadioButtonId();
				// Only the resuscitation group guards against -1; the switch statements alone
				// already ignore it.
				if(selectedId_resuscitation != -1){

					radiobutton = (RadioButton) findViewById(selectedId_resuscitation);

					switch (selectedId_resuscitation) {
						case R.id.resuscitationn:
							resuscitation1 = "N";
							break;
						case R.id.resuscitationy:
							resuscitation1 = "Y";
							break;
					}
				}


				int selectedId_feed = feed_imme.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(selectedId_feed);
				switch (selectedId_feed) {
				case R.id.feed_immen:
					feed_imme1 = "false";
					break;
				case R.id.feed_immey:
					feed_imme1 = "true";
					break;
				}

				int vitamin_k_given_radio_id = vitamin_k_given_radio.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(selectedId_feed);
				switch (vitamin_k_given_radio_id) {
					case R.id.vitamin_k_given_dntknw:
						vitkGiven = "DN";
						break;
					case R.id.vitamin_k_given_n:
						vitkGiven = "N";
						break;
					case R.id.vitamin_k_given_y:
						vitkGiven = "Y";
						break;
				}
				int selectedId_defect = defect.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(selectedId_defect);
				// Only "no defect" sets a code here ("7"). "Yes" keeps the ID chosen in the defect
				// spinner, or "100" if none was chosen.
				switch (selectedId_defect) {
				case R.id.defectn:
					birth_defect1 = "7";
					break;
				}

				int selectedId_cor = Corticosteriod.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(selectedId_cor);
				switch (selectedId_cor) {
				case R.id.Corticosteriody:
					Corticosteriod1 = "Y";
					break;
				case R.id.Corticosteriodn:
					Corticosteriod1 = "N";
					break;
				case R.id.Corticosteriodna:
					Corticosteriod1 = "NA";
					break;
				}

				// Checks run in this order and stop at the first failure: ASHA chosen, sex, a
				// defect choice when "yes" is checked, free text for defect 5, breastfeeding
				// answer, and a non-zero weight. Only when all pass is the data saved.
				if (asha.getSelectedItem() == null || asha.getSelectedItem().toString().equalsIgnoreCase("Select")) {
					showAlert(getResources().getString(R.string.ashanew));
				} else if (sex1 == null) {
					showAlert(getResources().getString(R.string.tvSex));
				} 
				else if (defecty.isChecked() && birth_defect1.equalsIgnoreCase("0")) {
	
					showAlert(getResources().getString(R.string.msgBdefect_select));
					
				} 
				else if ((defecty.isChecked()) && birth_defect1.equalsIgnoreCase("5")
						&&(defect_other.getText().toString().equalsIgnoreCase("")))
				{
					showAlert(getResources().getString(R.string.msgBdefect));
				}
				else if (feed_imme1 == null) {
					showAlert(getResources().getString(R.string.msgFeed));
				}
				else if (bweight.getValue() == 0) {
					showAlert(getResources().getString(R.string.WeightMsg));
				} 
				else {
					saveAndSubmitData();
				}

			}

		});

		spin_resuscitationSteps.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the placeholder and is saved as "0" without rerunning
				// allConditions. Other positions save the item text, and positions 2 to 4 make
				// allConditions show the referral row.
				resuscitationStepsValue = parent.getItemAtPosition(position).toString();
				Log.d("value=. ", resuscitationStepsValue + " " + String.valueOf(position));
				postitonSpinResusciation = position;
				if(postitonSpinResusciation == 0){
					resuscitationStepsValue = "0";
				}
				else {
					allConditions();
				}
			}


			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		spin_dose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String doseValue = parent.getItemAtPosition(position).toString();
				Log.d("value=. ", doseValue + " " + String.valueOf(position));
				// Only the item at position 4 reveals the dose date and time layout; every other
				// item hides it.
				if(position == 4){
					lay_dos_detail.setVisibility(View.VISIBLE);
				}
				else{
					lay_dos_detail.setVisibility(View.GONE);
				}

			}


			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		refPlaceSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// Position 0 is the placeholder and is saved as an empty referral place.
				if(position == 0){
					refPlacevalue = "";
				}
				else{
					refPlacevalue = parent.getItemAtPosition(position).toString();
				}

			}


			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		bweight.valueText.setOnClickListener(new OnClickListener()
		{
			public void onClick(View view)
			{
				// Focus is restored on tap because onRadioButtonClicked makes this field
				// non-focusable to pull focus away from it.
				bweight.valueText.setFocusable(true);
				bweight.valueText.setFocusableInTouchMode(true);
			}
		});

		bweight.valueText.setFocusable(true);
		bweight.valueText.setFocusableInTouchMode(true);
		bweight.valueText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override  
			public void onFocusChange(View v, boolean hasFocus)
			{
			     
			    // On losing focus, a weight above 0 and below 2.5 tints the weight row and shows a
			    // non-cancelable low-weight alert. For example, 2.4 triggers it, while 2.5 or 0
			    // resets the row to white.
			    if (!hasFocus)
			    {
			    	if((bweight.getValue()!=0)&&(bweight.getValue()<2.5))
			    	{
			    		linearLayout_weight_main.setBackgroundColor(Color.parseColor("#98AFC7"));
			            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(InfantVisit.this);
			            alertDialogBuilder.setCancelable(false);
			            alertDialogBuilder
			                    .setTitle(getResources().getString(R.string.app_name))
			                    .setMessage(R.string.weight_less_than_2_5)
			                    .setPositiveButton(getResources().getString(R.string.lb_cpnc_ok), new DialogInterface.OnClickListener() {
			                        public void onClick(DialogInterface dialog, int id) {
			                        	
			                        }
			                    });

			            alertDialogBuilder.show();
			    	}
			        else
			        {
			        	linearLayout_weight_main.setBackgroundColor(Color.parseColor("#FFFFFF"));
			        }
			    }
			}

		});
		
		ImageView weightMsg = (ImageView) findViewById(R.id.weightMsg);
		 weightMsg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Builds a one-item list so the shared list dialog can show the birth-weight
				// guidance.
				MedicalMsgItem details = new MedicalMsgItem(getResources().getString(R.string.birth_weight_msg_title1),
						getResources().getString(R.string.birth_weight_msg1));
				
				ArrayList<MedicalMsgItem> list = new ArrayList<>();
				list.add(details);
				showMedicalAlert(getResources().getString(R.string.birth_weight_msg_heading),list);
			}
		});


		Log.d("rch Id ", rch_id);
		try {
			Cursor cursorSamagra = mydb.getSamagraDetail(rch_id);
			// The Samagra prompt appears when the mother's id is empty, or the husband's id is
			// empty while hname is not "NA", or status is null or "false". A missing row shows
			// nothing.
			if (cursorSamagra.getCount() > 0) {
				cursorSamagra.moveToFirst();

				String samagra_id_mother = cursorSamagra.getString(cursorSamagra.getColumnIndex("samagra_id_mother"));
				String samagra_id_husband = cursorSamagra.getString(cursorSamagra.getColumnIndex("samagra_id_husband"));
				String hname = cursorSamagra.getString(cursorSamagra.getColumnIndex("hname"));
				String status = cursorSamagra.getString(cursorSamagra.getColumnIndex("status1"));

				if (TextUtils.isEmpty(samagra_id_mother) || (TextUtils.isEmpty(samagra_id_husband) && !"NA".equalsIgnoreCase(hname))) {
					Alert();
				} else if (status == null || status.equalsIgnoreCase("false")) {
					Alert();

				}
			}
			cursorSamagra.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * isRecordFailed(_id) gates the whole save: when it is true, nothing is stored and only the
	 * sync-failure alert is shown.
	 */
	private void saveAndSubmitData() {
		if (!mydb.isRecordFailed(_id)) {

			// Updates the existing infant row, then inserts the detailed visit record. Both happen
			// before the XML is built, so a later exception does not undo them.
			mydb.updateInfantDetails(asha_id, _id,
					infantNo, sex1,
					bcg01, opv01, hepb01, vitk1,
					String.valueOf(bweight.getValue()),
					bname.getText().toString(), row_id);
			mydb.insertInfantDetails(asha_id , _id, rch_id, "0", village_code, anm_id, term, Corticosteriod1, sex1, cry1,
					resuscitation1, reffered1, birth_defect1, "", String.valueOf(bweight.getValue()), feed_imme1, opv01,
					bcg01, hepb01, vitk1, bname.getText().toString() ,String.valueOf(infantNo),
					resuscitationStepsValue, spo2_value, temprature_val, refPlacevalue,
					strRefDate, strRefTime, String.valueOf(respiration_value), heart_rate_value, vitkGiven);

			// If building or sending throws, the error is logged and shown and finish() is not
			// reached, so the screen stays open after the local insert above.
			try {

				// first part of the record, up to the opening Registration_no tag
				String cardRegister = "<NewDataSet><Records><SNo>" + rch_srno1
						+ "</SNo><" + "State_Code" + ">" + state_code + "</"
						+ "State_Code" + "><" + "District_Code" + ">"
						+ district_code + "</" + "District_Code" + ">" + "<"
						+ "Rural_Urban" + ">" + "R" + "</" + "Rural_Urban"
						+ "><" + "HealthBlock_Code" + ">" + healthblock_code
						+ "</" + "HealthBlock_Code" + "><" + "Taluka_Code"
						+ ">" + taluka_code + "</" + "Taluka_Code" + "><" + "HealthFacility_Type" + ">"
						+ HealthFacility_Type + "</" + "HealthFacility_Type" + "><" + "HealthFacility_Code" + ">"
						+ healthfacility_code + "</" + "HealthFacility_Code"
						+ "><" + "HealthSubFacility_Code" + ">" + healthsubfacility_code
						+ "</" + "HealthSubFacility_Code" + ">" + "<"
						+ "Village_Code" + ">" + village_code + "</"
						+ "Village_Code" + "><" + "Financial_Yr" + ">"
						+ financial_year + "</" + "Financial_Yr" + "><"
						+ "Financial_Year" + ">"
						+ financial_year.substring(0, 4) + "</"
						+ "Financial_Year" + ">";

				// The first half ends with an open Registration_no tag and the second half starts
				// with its closing tag. The two halves travel separately to sendGPRSNICreg, so the
				// number itself is never written here.
				cardRegister += "<" + "Registration_no" + ">";


				// second part of the record, from the closing Registration_no tag
				String cardRegister1 = "</" + "Registration_no" + ">" +

						"<" + "Infant_No" + ">" + this.infantNo + "</"
						+ "Infant_No" + ">" + "<" + "Infant_Id" + ">" + "0"
						+ "</" + "Infant_Id" + ">" + "<" + "Infant_Name"
						+ ">" + TextUtils.htmlEncode(this.bname.getText().toString()) + "</" + "Infant_Name"
						+ ">" + "<" + "Infant_Term" + ">" + this.term + "</"
						+ "Infant_Term" + ">" + "<"
						+ "Baby_Cried_Immediately_At_Birth" + ">" + this.cry1
						+ "</" + "Baby_Cried_Immediately_At_Birth" + ">"

						+ "<" + "Resucitation_Done" + ">" + this.resuscitation1
						+ "</" + "Resucitation_Done" + ">" + "<"
						+ "Any_Defect_Seen_At_Birth" + ">"
						+ this.birth_defect1 + "</"
						+ "Any_Defect_Seen_At_Birth" + ">" +

						"<" + "Gender_Infant" + ">" + this.sex1 + "</"
						+ "Gender_Infant" + ">" + "<" + "Weight" + ">"
						+ (String.valueOf(bweight.getValue())) + "</" + "Weight"
						+ ">" + "<" + "Breast_Feeding" + ">" + this.feed_imme1
						+ "</" + "Breast_Feeding" + ">" +
						"<" + "Vitamin_K_Given" + ">" + this.vitkGiven
						+ "</" + "Vitamin_K_Given" + ">" +

						"<" + "OPV_Date" + ">" + this.opv01 + "</"
						+ "OPV_Date" + ">" + "<" + "BCG_Date" + ">"
						+ this.bcg01 + "</" + "BCG_Date" + ">" + "<"
						+ "HEP_B_Date" + ">" + this.hepb01 + "</"
						+ "HEP_B_Date" + ">" + "<"
						+ "Vit_K_Date" + ">" + this.vitk1
						+ "</" + "Vit_K_Date" + ">" +

						"<" + "ANM_ID" + ">" + anm_id + "</" + "ANM_ID"
						+ ">" + "<" + "ASHA_ID" + ">" + asha_id + "</"
						+ "ASHA_ID" + ">" + "<" + "Case_no" + ">" + case_no
						+ "</" + "Case_no" + ">" +
						"<" + "Step" + ">" + resuscitationStepsValue + "</"
						+ "Step" + ">" +
						"<" + "SpO2" + ">" + TextUtils.htmlEncode(spo2_value) + "</"
						+ "SpO2" + ">" +
						"<" + "Temperature" + ">" + TextUtils.htmlEncode(temprature_val) + "</"
						+ "Temperature" + ">" +
						"<" + "Referral_Place" + ">" + refPlacevalue + "</"
						+ "Referral_Place" + ">" +
						"<" + "Referral_Date" + ">" + strRefDate + "</"
						+ "Referral_Date" + ">" +
						"<" + "Referral_Time" + ">" + strRefTime + "</"
						+ "Referral_Time" + ">" +
						"<" + "Respiration_rate" + ">" + respiration_value + "</"
						+ "Respiration_rate" + ">" +
						"<" + "Heart_rate" + ">" + TextUtils.htmlEncode(heart_rate_value) + "</"
						+ "Heart_rate" + ">" +


						"<" + "IP_address" + ">" + "0" + "</" + "IP_address"
						+ ">" + "<" + "Created_By" + ">" + anm_id + "</"
						+ "Created_By" + ">" + "<" + "Created_On" + ">"
						+ cdate + "</" + "Created_On" + ">" +
						"<" + "Inj_Corticosteriods_Given" + ">"
						+ Corticosteriod1 + "</" + "Inj_Corticosteriods_Given"
						+ ">" + "<" + "Higher_Facility" + ">" + reffered1
						+ "</" + "Higher_Facility" + ">" + "<"
						+ "Mobile_ID" + ">" + _id
						+ infantNo + "</" + "Mobile_ID" + ">"

						+ " <"
						+ "SourceID" + ">" + "1" + "</" + "SourceID"
						+ ">" + "<" + "Message" + ">" + "" + "</"
						+ "Message" + ">" + "<" + "ECMPID" + ">" + ""
						+ "</" + "ECMPID" + ">" + "<" + "PWMPID"
						+ ">" + "" + "</" + "PWMPID" + ">" + "<"
						+ "CHILDMPID" + ">" + "" + "</" + "CHILDMPID"
						+ ">"
						+ "<" + "Infant_Height" + ">" + "" + "</" + "Infant_Height" + ">"
						+ "</Records>" +
						"</" + "NewDataSet" + ">";

				// Concatenating a null field writes the text "null". These replacements remove it,
				// along with any "null" inside user-entered text such as a name.
				cardRegister = cardRegister.replace("null", "");
				cardRegister1 = cardRegister1.replace("null", "");

				mydb.sendGPRSNICreg(cardRegister, cardRegister1, 0, _id + infantNo, rch_id,
						"SetXmlMother_infant_new", "8", state_code);
				// finish() runs only after the record has been handed to sendGPRSNICreg without
				// throwing.
				finish();
			} catch (Exception ex) {
				Log.e(TAG, "Infant record not queued", ex);
				showAlert(getString(R.string.sync_failed_msg));
			}


		}else{
			showAlert(getString(R.string.sync_failed_msg));
		}
	}
	/**
	 * Calling setFocusable(false) on the focused weight field clears its focus, which fires the
	 * focus-loss weight check. The weight field's click listener makes it focusable again. Only
	 * the visibility line directly after each "if (checked)" depends on the check.
	 */
	public void onRadioButtonClicked(View view) {
	    // Is the button now checked?
	    boolean checked = ((RadioButton) view).isChecked();
	    
	    // Check which radio button was clicked
	    switch(view.getId()) {
	        case R.id.cryy:
	            if (checked)
	            	lay1.setVisibility(View.GONE);
				if(bweight.valueText.hasFocus()){
					bweight.valueText.setFocusable(false);
				}
	            break;
	        case R.id.cryn:
				if(bweight.valueText.hasFocus()){
					bweight.valueText.setFocusable(false);
				}
	            break;
	        case R.id.defecty:
	            if (checked)
	            	lay_birth_defect.setVisibility(View.VISIBLE);
				if(bweight.valueText.hasFocus()){
					bweight.valueText.setFocusable(false);
				}
	            break;
	        case R.id.defectn:
	            if (checked){
	            	lay_birth_defect.setVisibility(View.GONE);
	            	lay_defect_other.setVisibility(View.GONE);
					bweight.valueText.setFocusable(false);
				}
				if(bweight.valueText.hasFocus()){
					bweight.valueText.setFocusable(false);
				}
	            break;
	        case R.id.boy:
				if(bweight.valueText.hasFocus()){
					bweight.valueText.setFocusable(false);
				}
	            break;
	        case R.id.girl:
				if(bweight.valueText.hasFocus()){
					bweight.valueText.setFocusable(false);
				}
	            break;
	        case R.id.feed_immen:
				if(bweight.valueText.hasFocus()){
					bweight.valueText.setFocusable(false);
				}
	            break;
	        case R.id.feed_immey:
				if(bweight.valueText.hasFocus()){
					bweight.valueText.setFocusable(false);
				}
	            break; 
	        case R.id.Corticosteriody:
				if(bweight.valueText.hasFocus()){
					bweight.valueText.setFocusable(false);
				}
	            break;
	        case R.id.Corticosteriodn:
				if(bweight.valueText.hasFocus()){
					bweight.valueText.setFocusable(false);
				}
	            break;
	        case R.id.Corticosteriodna:
				if(bweight.valueText.hasFocus()){
					bweight.valueText.setFocusable(false);
				}
	            break;
	        // The two answers for this group only show or hide the dose spinner; they do not move
	        // focus.
	        case R.id.atternaly:
					lay_spin_dose.setVisibility(View.VISIBLE);
				break;
			case R.id.atternaln:
					lay_spin_dose.setVisibility(View.GONE);
				break;
			case R.id.refferedy:
				if(bweight.valueText.hasFocus()){
					bweight.valueText.setFocusable(false);
				}				
				break;
			case R.id.refferedn:
				if(bweight.valueText.hasFocus()){
					bweight.valueText.setFocusable(false);
				}				
				break;

			// Resuscitation "yes" shows the steps spinner and "no" hides it. The spinner's last
			// position still stays in postitonSpinResusciation for allConditions.
			case R.id.resuscitationy:
				if(bweight.valueText.hasFocus()){
					bweight.valueText.setFocusable(false);
				}
				lay_resuscitationSteps.setVisibility(View.VISIBLE);
				break;
	        case R.id.resuscitationn:
				if(bweight.valueText.hasFocus()){
					bweight.valueText.setFocusable(false);
				}
				lay_resuscitationSteps.setVisibility(View.GONE);
				break;
	    }
	}

	/**
	 * Seeds the BCG picker parts with today's date.
	 */
	public void setCurrentDateOnView() {
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
	}

	public void addListenerOnButton() {
		bcg0_date = (ImageButton) findViewById(R.id.bcg0_date);
		bcg0_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(0);
			}
		});

	}

	/**
	 * Shows a list dialog of titled medical messages with one OK button. The WRAP_CONTENT sizing
	 * is applied to the window after show(), together with a transparent background.
	 */
	private void showMedicalAlert(String title, ArrayList<MedicalMsgItem> list) {
		final Dialog dialog = new Dialog(this);
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_list_medical_alert, null);
		ListView listView = (ListView) dialogView.findViewById(R.id.custom_list);
		TextView titleTextView = (TextView) dialogView.findViewById(R.id.textViewTitle);
		Button buttonOk = (Button) dialogView.findViewById(R.id.buttonOk);
		titleTextView.setText(title);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		MedicalAlertMessageAdapter adapter = new MedicalAlertMessageAdapter(this,list);
		listView.setAdapter(adapter);
		buttonOk.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
			
		});
		
		
		dialog.setContentView(dialogView); 
		dialog.show();
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

	}

	/**
	 * Builds the picker for each id the first time showDialog asks for it. Each date picker clears
	 * its text field on cancel through GlobalVariable.clearDateField. The upper limits are the
	 * earlier of today and birth plus 365 days for BCG, 1 day for hepatitis B, 15 days for OPV and
	 * 1 day for vitamin K.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			DatePickerDialog bcg0Date = new DatePickerDialog(this,
					datePickerListener, year, month, day);
			DatePicker bcg0DatePicker = bcg0Date.getDatePicker();
			bcg0Date.setOnCancelListener(((GlobalVariable) getApplication())
					.clearDateField(bcg0));
			Calendar calendar2 = Calendar.getInstance();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dtdob);
			calendar.add(Calendar.DATE, 365);
			// For a child born 10 days ago, birth plus 365 days lies in the future, so today
			// becomes the limit. For a child born 400 days ago, birth plus 365 days is used.
			if (calendar.getTimeInMillis() > calendar2.getTimeInMillis()) {
				bcg0DatePicker.setMaxDate(calendar2.getTimeInMillis());
			} else {
				bcg0DatePicker.setMaxDate(calendar.getTimeInMillis());
			}
			return bcg0Date;
		case 1:
			DatePickerDialog hepb0Date = new DatePickerDialog(this,
					datePickerListener1, year1, month1, day1);
			DatePicker hepb0DatePicker = hepb0Date.getDatePicker();
			hepb0Date.setOnCancelListener(((GlobalVariable) getApplication())
					.clearDateField(hepb0));
			Calendar calendar3 = Calendar.getInstance();
			Calendar calendar1 = Calendar.getInstance();
			calendar1.setTime(dtdob);
			calendar1.add(Calendar.DATE, 1);
			if (calendar1.getTimeInMillis() > calendar3.getTimeInMillis()) {
				hepb0DatePicker.setMaxDate(calendar3.getTimeInMillis());
			} else {
				hepb0DatePicker.setMaxDate(calendar1.getTimeInMillis());
			}
			return hepb0Date;
		case 2:
			DatePickerDialog opv0Date = new DatePickerDialog(this,
					datePickerListener2, year2, month2, day2);
			DatePicker opv0DatePicker = opv0Date.getDatePicker();
			opv0Date.setOnCancelListener(((GlobalVariable) getApplication())
					.clearDateField(opv0));
			Calendar calendar4 = Calendar.getInstance();
			Calendar calendar5 = Calendar.getInstance();
			calendar5.setTime(dtdob);
			// For a child born 20 days ago, birth plus 15 days lies in the past and becomes the
			// limit. For a child born 5 days ago, today is used.
			calendar5.add(Calendar.DATE, 15);
			if (calendar5.getTimeInMillis() > calendar4.getTimeInMillis()) {
				opv0DatePicker.setMaxDate(calendar4.getTimeInMillis());
			} else {
				opv0DatePicker.setMaxDate(calendar5.getTimeInMillis());
			}
			return opv0Date;
		case 3:
			DatePickerDialog vitk0Date = new DatePickerDialog(this,
					datePickerListener3, year3, month3, day3);
			DatePicker vitk0DatePicker = vitk0Date.getDatePicker();
			vitk0Date.setOnCancelListener(((GlobalVariable) getApplication())
					.clearDateField(vitk));
			Calendar calendar6 = Calendar.getInstance();
			Calendar calendar7 = Calendar.getInstance();
			calendar7.setTime(dtdob);
			calendar7.add(Calendar.DATE, 1);

			if (calendar7.getTimeInMillis() > calendar6.getTimeInMillis()) {
				vitk0DatePicker.setMaxDate(calendar6.getTimeInMillis());
			} else {
				vitk0DatePicker.setMaxDate(calendar7.getTimeInMillis());
			}
			return vitk0Date;

		case 4:
			DatePickerDialog doseDate = new DatePickerDialog(this,
					datePickerListenerDsDt, yearDsDt, monthDsDt, dayDsDt);
			DatePicker doseDatepicker = doseDate.getDatePicker();
			doseDate.setOnCancelListener(((GlobalVariable) getApplication())
					.clearDateField(et_dose_date));

			Calendar calendar9 = Calendar.getInstance();

			// The dose date has no lower limit, only today as its maximum.
			doseDatepicker.setMaxDate(calendar9.getTimeInMillis());
			return doseDate;
		case 5:
			return new TimePickerDialog(this,
					timePickerListenerDsDt, hourDsDt, minuteDsDt, false);
		case 6:
			DatePickerDialog refDate = new DatePickerDialog(this,
					datePickerListenerRefDate, yearRefDate, monthRefDate, dayRefDate);
			DatePicker rerDatepicker = refDate.getDatePicker();
			refDate.setOnCancelListener(((GlobalVariable) getApplication())
					.clearDateField(etRefDate));
			Calendar calendarNow = Calendar.getInstance();
			Calendar calendarSt = Calendar.getInstance();
			Log.d("dt=> ", dtdob.toString());
			Log.d("dt2=> ",String.valueOf(calendarNow.getTimeInMillis()));
			calendarSt.setTime(dtdob);
			Log.d("dt22=> ",String.valueOf(calendarSt.getTimeInMillis()));
			// The referral date has no upper limit, but the picker cannot go before birth. The
			// listener also rejects earlier dates.
			rerDatepicker.setMinDate(calendarSt.getTimeInMillis());

			return refDate;
		case 7:
			return new TimePickerDialog(this,
					timePickerListenerRef, hour2, minute2, false);
		}
		return null;
	}

	/**
	 * Opens dialog id 6, the referral date picker.
	 */
	public void addListenerOnRefDateBtn() {
		refBtnDate = (ImageButton) findViewById(R.id.refBtnDate);
		refBtnDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(6);
			}
		});
	}

	/**
	 * Opens dialog id 7, the referral time picker.
	 */
	public void addListenerOnRefTimeBtn() {
		refBtnTime = (ImageButton) findViewById(R.id.refBtnTime);
		refBtnTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(7);
			}
		});
	}

	/**
	 * Seeds the hepatitis B picker parts with today's date.
	 */
	public void setCurrentDateOnView1() {
		final Calendar c = Calendar.getInstance();
		year1 = c.get(Calendar.YEAR);
		month1 = c.get(Calendar.MONTH);
		day1 = c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Opens dialog id 1, the hepatitis B date picker.
	 */
	public void addListenerOnButton1() {
		hepb0_date = (ImageButton) findViewById(R.id.hepb0_date);
		hepb0_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(1);
			}
		});

	}

	/**
	 * Seeds the OPV picker parts with today's date.
	 */
	public void setCurrentDateOnView2() {
		final Calendar c = Calendar.getInstance();
		year2 = c.get(Calendar.YEAR);
		month2 = c.get(Calendar.MONTH);
		day2 = c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Opens dialog id 2, the OPV date picker.
	 */
	public void addListenerOnButton2() {
		opv0_date = (ImageButton) findViewById(R.id.opv0_date);
		opv0_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(2);
			}
		});

	}

	/**
	 * Opens dialog id 4, the dose date picker.
	 */
	public void addListenerOnDosedate() {
		img_dose_date = (ImageButton) findViewById(R.id.img_dose_date);
		img_dose_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(4);
			}
		});

	}
	/**
	 * Opens dialog id 5, the dose time picker.
	 */
	public void addListenerOnDoseTimeBtn() {
		img_dose_time = findViewById(R.id.img_dose_time);
		img_dose_time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(5);
			}
		});
	}

	/**
	 * Seeds the vitamin K picker parts with today's date.
	 */
	public void setCurrentDateOnView3() {
		final Calendar c = Calendar.getInstance();
		year3 = c.get(Calendar.YEAR);
		month3 = c.get(Calendar.MONTH);
		day3 = c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Opens dialog id 3, the vitamin K date picker.
	 */
	public void addListenerOnButton3() {
		vitk_date = (ImageButton) findViewById(R.id.vitk_date);
		vitk_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(3);
			}
		});

	}

	/**
	 * Shows the given image's drawable full size in a dialog with an OK button. The two size
	 * arguments are not read.
	 */
	private void loadPhoto(ImageView imageView, int i, int j) {
		AlertDialog.Builder imageDialog = new AlertDialog.Builder(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.custom_fullimage_dialog,
				(ViewGroup) findViewById(R.id.layout_root));
		ImageView image = (ImageView) layout.findViewById(R.id.fullimage);
		image.setImageDrawable(imageView.getDrawable());

		imageDialog.setView(layout);
		imageDialog.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		imageDialog.create();
		imageDialog.show();
	}

	/**
	 * Back asks for confirmation; only "yes" finishes the screen without saving.
	 */
	public void onBackPressed() {

		new AlertDialog.Builder(this)
				.setMessage(getResources().getString(R.string.msgExit))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.yes),
						new Dialog.OnClickListener() {
							public void onClick(
									DialogInterface dialoginterface, int i) {
								InfantVisit.this.finish();
							}
						}

				)
				.setNegativeButton(getResources().getString(R.string.no), null)
				.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK. The photo is reloaded from its fixed path because the camera
		// wrote to that file through EXTRA_OUTPUT.
		if (requestCode == TAKE_PICTURE) {
			if (resultCode == -1) {
				String filename1 = Environment.getExternalStorageDirectory()
						+ "/ejan/" + _id + ".jpg";
				File file = new File(filename1);
				if (file.exists()) {
					Bitmap bitmap = BitmapFactory.decodeFile(filename1);
					bimage.setImageBitmap(bitmap);

				}
			}

		}
	}

	/**
	 * Reads every birth-defect name in cursor order and uses the shared cursor field. The spinner
	 * listener maps a chosen name back to its ID.
	 */
	public List<String> getAllBirthDefects() {
		List<String> birthdefectdata = new ArrayList<>();
		c = mydb.getBirthDefects();

		if (c.moveToFirst()) {
			do {
				birthdefectdata.add(c.getString(c.getColumnIndex("NAME")));
			} while (c.moveToNext());
		}
		c.close();

		return birthdefectdata;
	}

	/**
	 * "all", in any letter case, yields the single entry "All" without a query. Any other value,
	 * including "", is passed to the village query.
	 */
	public List<String> getAllVillageList(String SubCenter) {
		List<String> villagedata = new ArrayList<>();

		if (!SubCenter.equalsIgnoreCase("all")) {

			c = mydb.getSelectVillageNewVillageDets(SubCenter);

			if (c.moveToFirst()) {
				do {
					villagedata.add(c.getString(c
							.getColumnIndex("village_name")));
				} while (c.moveToNext());
			}
			c.close();
		} else {
			villagedata.add("All");
		}

		return villagedata;
	}

	/**
	 * The locale is applied again on each resume, so resource lookups made after returning from
	 * another screen use the app's current language.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setLocale("");
	}

	/**
	 * The lang argument is not read; the locale always comes from GlobalVariable. Resource lookups
	 * made after the update use it, but text already inflated keeps the language it was created
	 * with.
	 */
	public void setLocale(String lang) {
		String locale = ((GlobalVariable) getApplication()).getLocale();

		Locale mylocale = new Locale(locale);
		Resources resources = getResources();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		Configuration conf = resources.getConfiguration();
		conf.locale = mylocale;
		resources.updateConfiguration(conf, displayMetrics);

	}

	/**
	 * Header back button; it behaves like onBackPressed.
	 */
	@Override
	public void Pback(View v) {
		new AlertDialog.Builder(this)
				.setMessage(getResources().getString(R.string.msgExit))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.yes),
						new Dialog.OnClickListener() {
							public void onClick(
									DialogInterface dialoginterface, int i) {
								InfantVisit.this.finish();
							}
						}

				)
				.setNegativeButton(getResources().getString(R.string.no), null)
				.show();

	}

	/**
	 * "Yes" returns to Home with CLEAR_TOP and SINGLE_TOP. If Home is already in the task, the
	 * activities above it, this one included, are closed, and the finish_all extra is passed
	 * along.
	 */
	@Override
	public void Phome(View v) {
		new AlertDialog.Builder(this)
				.setMessage(getResources().getString(R.string.msgExit))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.yes),
						new Dialog.OnClickListener() {
							public void onClick(
									DialogInterface dialoginterface, int i) {

								Intent next = new Intent(getApplicationContext(),
										Home.class);
								next.putExtra("finish_all", true);
								next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(next);
							}
						}

				)
				.setNegativeButton(getResources().getString(R.string.no), null)
				.show();

	}
	
	/**
	 * "Continue" opens the Samagra update screen with this mother's identifiers and finishes this
	 * screen without saving. "Skip" only dismisses the dialog.
	 */
	public void Alert() {
		new AlertDialog.Builder(this)
				.setTitle("Alert!")
				.setMessage("Please check and Verify your Samagra details and  Bank details!")
				.setPositiveButton("Continue",
						new Dialog.OnClickListener() {
							public void onClick(
									DialogInterface dialoginterface, int i) {
								Intent i0 = new Intent(getApplicationContext(), UpdateSamagraVisit.class);
								i0.putExtra("ec_no", _id);
								i0.putExtra("name", name);
								i0.putExtra("hname", "");
								i0.putExtra("mcts_id", rch_id);
								i0.putExtra("mobile", mobileNumber);
								i0.putExtra("asha_id", asha_id);
								i0.putExtra("state_code", state_code);
								i0.putExtra("district_code", district_code);
								i0.putExtra("healthblock_code", healthblock_code);
								i0.putExtra("healthfacility_code", healthfacility_code);
								i0.putExtra("healthsubfacility_code", healthsubfacility_code);
								i0.putExtra("village_code", village_code);
								i0.putExtra("taluka_code", taluka_code);
								i0.putExtra("HealthFacility_Type", HealthFacility_Type);
								i0.putExtra("anm_id", anm_id);
								i0.putExtra("asha_id", asha_id);
								i0.putExtra("rch_id", rch_id);
								i0.putExtra("case_no", case_no);
								i0.putExtra("language", language);
								i0.putExtra("total_birth", 0);
								i0.putExtra("subcenter", subcenter1);
								setLocale(language);
								startActivity(i0);
								finish();
							}
						}

				)
				.setNegativeButton("Skip", new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}

				})

				.show();
	}

	/**
	 * The referral row is shown when any of these holds: weight above 0 and below 1.8, temperature
	 * above 0 and below 36.5 or above 37.5, SpO2 above 0 and below 94, respiration 60 or more, or
	 * resuscitation step 2, 3 or 4. For example, weight 1.7 alone shows the row. Otherwise the row
	 * is hidden.
	 */
	void allConditions() {
		// This check only reruns from the SpO2 and temperature watchers and the resuscitation-steps spinner. A new
		// weight or respiration value takes effect here only at the next such change.
		if (wOfChild > 0 && wOfChild < 1.8 || (bodyTemp > 0 && bodyTemp < 36.5) || bodyTemp > 37.5
				|| (spO2 > 0 && spO2 < 94)
				|| ( respiration_value > 59)
				|| ( postitonSpinResusciation != 0 &&
				(postitonSpinResusciation == 2 || postitonSpinResusciation == 3 || postitonSpinResusciation == 4 ))){
			llRefPlace.setVisibility(View.VISIBLE);
		}
		else
			llRefPlace.setVisibility(View.GONE);
	}

}
