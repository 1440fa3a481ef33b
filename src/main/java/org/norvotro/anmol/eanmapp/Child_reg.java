/*
 * Runs a form that registers a newborn child. The form is prefilled from intent extras and from
 * database rows about the mother, and the finished record is queued for upload. onCreate wires
 * every widget: spinners cascade from subcentre to village to ASHA, and each selection writes its
 * code into shared fields. Three date dialogs and a time picker fill the birth, registration and
 * enrollment dates, each as display text and as a yyyy-MM-dd string. The next button runs an
 * ordered chain of checks, then writes the child through DBAdapter insert or update calls and
 * builds a delivery JSON and a two-part XML record. Camera, weight and barcode results return
 * through onActivityResult, which fills the photo, weight or identity fields.
 */
package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.FileProvider;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.norvotro.anmol.R;
import org.norvotro.anmol.TimePicker.MyTimePickerDialog;
import org.norvotro.anmol.TimePicker.TimePicker;
import org.norvotro.anmol.control.NumberPickerBirth;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class Child_reg extends SuperActivity implements OnItemSelectedListener
{

	private static final String TAG = Child_reg.class.getSimpleName();
	/**
	 * Set by the connectivity check in onCreate; it picks which internet-status drawable the
	 * toggle shows.
	 */
	static boolean radio_on = false;
	/**
	 * Request code for the camera intent; onActivityResult matches it to reload the photo saved as
	 * /ejan/<_id>.jpg.
	 */
	private static int TAKE_PICTURE = 0;
	TextView dplace;
	RadioButton na;
	private DBAdapter mydb;
	Cursor c;
	private int year, month, day, daymc, monthmc, yearmc;
	private int year1, month1, day1;
	double randomValue;
	/**
	 * Random suffix from 0 to 99, fixed for the life of the activity. It is appended to the mobile
	 * number to form _id when no id was passed, e.g. mobile 9876543210 and ram 42 give
	 * 987654321042.
	 */
	int ram = (int) ((randomValue = Math.random()) * 100.0);
	EditText dob, address, mobile, dlocation, name, hname, cname, en_date, en_time, meeting;
	EditText rchSrNo, mcts_id, child_mcts, en_number, et_financial_year, adhar, birth_cert;
	Integer caste11, religion11;
	int infant_no;
	String religion_name, cweight1, whose_mobile1, GetAsha_Name = "", cdate, crch_id, subcenter1, caste1 = "99", mother_mcts, language, HealthFacility_Type, ec_no, mobile1, strdob, name1, hname1, _id, child_eidt, csex, csex1, financial_year, label;
	private String isEdit;
	/**
	 * Set when onCreate preselects the passed village. The first subcentre selection then clears
	 * it and skips rebuilding the village list, so the preselection survives the spinner's first
	 * callback.
	 */
	boolean keepVillage;
	/**
	 * delivery_location_id starts at "0" and changes only when the delivery-location spinner finds
	 * a matching row. case_no is overwritten with the intent's value whenever extras exist.
	 */
	String delivery_location, en_date1, en_time1, i_whose_mobile = null, i_mobile_id = null, delivery_location_id = "0", district_code, taluka_code, village_code, healthfacility_code, case_no = "1";
	String asha_id, healthsubfacility_code, strmeeting, anm_id, religion1 = "99", dplace1 = "0", state_code, healthblock_code;
	String sDOB = "", dobDate = "", dobMonth = "", dobYear = "", dobMonthNumeric = "";
	RadioGroup sex, caste;
	RadioButton enroll, adhar_no;
	RadioButton radiobutton, sc, st, other1;
	LinearLayout lay9, lay10, lay11, lay12, lay_dlocation, lay_dplace_loc;
	ToggleButton internet_status;
	public ImageLoader imageLoader;
	Button next1;
	Spinner religion, whose_mobile, sp_dplace_loc, sp_religion, subcenter, village, asha;
	ImageView bimage;
	RelativeLayout takephotochild;
	LinearLayout linearLayout_aadhar_main, ll_baadhaar;
	TextView textView_mother_photo_label;
	/**
	 * Month pattern without zero padding, because dates are built as year-(month+1)-day, e.g.
	 * 2024-3-5, which this pattern still parses.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
	/**
	 * dtdob and dtmeeting hold the chosen birth and registration dates for the ordering check in
	 * the registration listener. newDate is the five-years-back cutoff for birth dates. dtminDob
	 * is the chosen day and month placed in 2010.
	 */
	Date dtdob, dtmeeting, newDate, dtminDob, current;
	NumberPickerBirth cweight;
	String Final_Year;
	ImageButton date_meeting;
	List<String> Asha_lables = new ArrayList<>();
	/**
	 * Filled with attribute values from a scanned QR code; onActivityResult reads fixed positions
	 * from it.
	 */
	ArrayList<String> QR_List = new ArrayList<>();
	/**
	 * Request code under which a returned weight is accepted in onActivityResult.
	 */
	private int mRequestCode = 100;

	// returns the date five years before the given date
	public static Date addDays(Date date) {

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Example: 10 June 2024 gives 10 June 2019. Calendar clamps the day when needed, so 29
		// February 2024 gives 28 February 2019.
		cal.add(Calendar.YEAR, -5);
		return cal.getTime();

	}

	/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.child_newreg);
		Log.v(TAG, "********* "+TAG+" *********");
		// Applies the app-wide locale before any string resources are read below for labels and
		// messages.
		setLocale("");

		current = new Date();
		System.out.println(current);

		// The birth date picker refuses dates earlier than this cutoff.
		newDate = addDays(current);

		linearLayout_aadhar_main = (LinearLayout) findViewById(R.id.linearLayout_aadhar_main);
		ll_baadhaar = (LinearLayout) findViewById(R.id.ll_baadhaar);
		ll_baadhaar.setVisibility(View.GONE);

		// network connectivity
		internet_status = (ToggleButton) findViewById(R.id.internet_status);

		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());

		if (radio_on == true)
		{
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		} else {
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}

		final LinearLayout llRow2 = (LinearLayout) findViewById(R.id.llRow2);
		llRow2.setVisibility(View.GONE);
		adhar_no = (RadioButton) findViewById(R.id.adhar_no);
		enroll = (RadioButton) findViewById(R.id.enroll);
		na = (RadioButton) findViewById(R.id.na);
		// NA starts checked, so the aadhaar and enrollment rows start hidden and the identity
		// checks in the next button do not apply.
		na.setChecked(true);
		et_financial_year=(EditText)findViewById(R.id.et_financial_year);
		ImageView screen_share=(ImageView)findViewById(R.id.home_screen_capture);
		screen_share.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				takeScreenshot(Child_reg.this);
				Toast.makeText(getApplicationContext(), R.string.screen_captured, Toast.LENGTH_SHORT).show();
			}
		});
		// Extras arrive when the form is opened for a known mother or child. Without them every
		// copied field keeps its declared default and the form starts empty.
		Bundle b = getIntent().getExtras();

		if(b!=null)
		{
			asha_id = b.getString("asha_id");
			anm_id = b.getString("anm_id");

			state_code = b.getString("state_code");
			district_code = b.getString("district_code");
			healthblock_code = b.getString("healthblock_code");
			healthfacility_code = b.getString("healthfacility_code");
			healthsubfacility_code = b.getString("healthsubfacility_code");
			village_code = b.getString("village_code");
			b.getString("village");
			taluka_code = b.getString("taluka_code");
			HealthFacility_Type = b.getString("HealthFacility_Type");

			language = b.getString("language");
			name1 = b.getString("name");
			hname1 = b.getString("hname");
			mobile1 = b.getString("mobile");
			strdob = b.getString("dob");
			// sDOB keeps the passed birth date string as the lower bound for the registration date
			// picker, even after the birth date picker changes strdob.
			sDOB= strdob;
			ec_no = b.getString("ec");
			_id = b.getString("_id");

			cweight1 = b.getString("cweight");
			subcenter1 = b.getString("subcenter");
			crch_id = b.getString("crch_id");
			csex = b.getString("csex");
			i_whose_mobile = b.getString("whose_mobile");
			infant_no = b.getInt("infant_no");
			mother_mcts = b.getString("rch_id_mother");
			isEdit = b.getString("isEdit");
			case_no = b.getString("case_no");

			date_dob = (ImageButton) findViewById(R.id.date_dob);

			// A child id that is neither empty nor the text "null" disables the birth date button
			// and hides the whole aadhaar section.
			if(crch_id != null && !crch_id.isEmpty() && !crch_id.equals("null")) {
				date_dob.setEnabled(false);
				linearLayout_aadhar_main.setVisibility(View.GONE);
			} else {
				date_dob.setEnabled(true);
			}

			// Later code compares crch_id with "0" and passes it to the sync call, so a missing id
			// is set to "0" here.
			if(crch_id == null || crch_id == "") {
				crch_id = "0";
			}

			// The language chooses column suffixes such as Name_en and whose_mobile_name_en, so it
			// defaults to "en" when absent.
			if(language == null || language.isEmpty() || language.equals("null")) {
				language = "en";
			}
		}else Log.d("reg=>", "direct child reg");

		sex = (RadioGroup) findViewById(R.id.sex);
		// Any sex code other than M (case-insensitive) checks girl; with no code, neither is
		// checked.
		if(csex != null) {
			if(csex.equalsIgnoreCase("M"))
				sex.check(org.norvotro.anmol.R.id.boy);
			else
				sex.check(org.norvotro.anmol.R.id.girl);
		}

		final Calendar cal = Calendar.getInstance();
		yearmc = cal.get(Calendar.YEAR);
		monthmc = cal.get(Calendar.MONTH);
		daymc = cal.get(Calendar.DAY_OF_MONTH);
		// Today as year-month-day without padding, e.g. 2024-3-7. It is sent as the creation date
		// to insertBirtreg and updateBirtreg.
		cdate = yearmc+"-"+(monthmc+1) +"-"+daymc;

		try {
			formatter.parse(yearmc+"-"+(monthmc+1) +"-"+daymc);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		mydb = DBAdapter.getInstance(getApplicationContext());
		subcenter = (Spinner) findViewById(R.id.subcenter);
		subcenter.setOnItemSelectedListener(this);
		List<String> allSubcenterlist = mydb.getAllSubCentersVillageDets();
		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, allSubcenterlist);
		// Drop down layout style - list view with radio button
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// attaching data adapter to spinner
		subcenter.setAdapter(dataAdapter);

		try {
			// Preselects the passed subcentre name. indexOf gives -1 when the name is not in the
			// list.
			subcenter.setSelection(allSubcenterlist.indexOf(subcenter1));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// setOnItemSelectedListener replaces the activity listener set above, so only this handler
		// runs for the subcentre spinner.
		subcenter.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				String subcenterName = arg0.getItemAtPosition(arg2).toString();
				subcenter1 = subcenterName;
				// Two lookups set healthsubfacility_code, and the second wins when it finds a row.
				// When it finds none, the code "all" makes getAllVillageList return the single
				// entry "All".
				c = mydb.getSubcenterCode(subcenterName);
				if (c.moveToFirst()) {
					healthsubfacility_code = c.getString(c.getColumnIndex("HealthSubFacility_Code"));
				}
				c = mydb.getSubcenterCodeVillageDets(subcenterName);
				String subcenterCode = "";
				if (c.moveToFirst()) {
					subcenterCode = c.getString(0);
					healthsubfacility_code = c.getString(0);
				}
				else {
					subcenterCode = "all";
				}
				if (keepVillage) {
					// The first selection keeps the village list and the village passed in the intent.
					keepVillage = false;
					return;
				}
				List<String> allVillageList = getAllVillageList(subcenterCode);
				ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>
				(Child_reg.this, android.R.layout.simple_spinner_item, allVillageList);
				dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				village.setAdapter(dataAdapter2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		bimage = (ImageView) findViewById(org.norvotro.anmol.R.id.bimage);
		takephotochild = (RelativeLayout) findViewById(R.id.takephotochild);
		textView_mother_photo_label = (TextView) findViewById(R.id.textView_mother_photo_label);
		// For Image
		String mCurrentPhotoPath = Environment.getExternalStorageDirectory()
				+"/ejan/"+_id+".jpg";

		// Only hides the label when the photo exists; the same check further down decides the
		// final visibility.
		File imgFile = new File(mCurrentPhotoPath);
		if(imgFile.exists()){
			textView_mother_photo_label.setVisibility(View.GONE);
		}

		lay9 = (LinearLayout) findViewById(R.id.lay9);
		lay10 = (LinearLayout) findViewById(R.id.lay10);
		lay11 = (LinearLayout) findViewById(R.id.lay11);
		lay12 = (LinearLayout) findViewById(R.id.lay12);
		lay9.setVisibility(View.GONE);

		//LOCATION OF DELIVERY
		lay_dlocation = (LinearLayout) findViewById(R.id.lay_dlocation);
		lay_dplace_loc = (LinearLayout) findViewById(R.id.lay_dplace_loc);
		lay_dlocation.setVisibility(View.GONE);
		lay_dplace_loc.setVisibility(View.GONE);
		sp_dplace_loc = (Spinner) findViewById(R.id.sp_dplace_loc);

		mobile = (EditText) findViewById(R.id.mobile);
		mobile.setText(mobile1);
		mcts_id = (EditText) findViewById(R.id.mcts_id);
		mcts_id.setText(mother_mcts);
		child_mcts = (EditText) findViewById(R.id.child_RCH);
		child_mcts.setText(crch_id);

		name = (EditText) findViewById(R.id.name);
		name.setText(name1);

		hname = (EditText) findViewById(R.id.hname);
		hname.setText(hname1);

		cname = (EditText) findViewById(R.id.cname);
		address = (EditText) findViewById(R.id.address);
		birth_cert = (EditText) findViewById(R.id.birth_cert);
		// filter1 drops special characters typed into the birth certificate number.
		birth_cert.setFilters(new InputFilter[] { filter1 });

		dlocation= (EditText) findViewById(R.id.dlocation);

		rchSrNo = (EditText) findViewById(R.id.rchSrNo);
		en_number = (EditText) findViewById(R.id.en_number);
		adhar = (EditText) findViewById(R.id.adhar);
		// Limits the typed register serial to 1 through 999.
		rchSrNo.setFilters(new InputFilter[]{ new InputFilterMinMax("1", "999")});

		dob = (EditText) findViewById(R.id.dob);
		EditText tv_sex= (EditText) findViewById(R.id.tv_sex);
		// Shows the passed birth date converted for display by DBAdapter.strtodate.
		dob.setText(DBAdapter.strtodate(strdob));
		meeting = (EditText) findViewById(R.id.meeting);
		en_date = (EditText) findViewById(R.id.en_date);
		en_time = (EditText) findViewById(R.id.en_time);
		date_en = (ImageButton) findViewById(R.id.date_en);
		ImageButton time_en = (ImageButton) findViewById(R.id.time_en);

		lay9.setVisibility(View.GONE);
		lay10.setVisibility(View.GONE);
		lay11.setVisibility(View.GONE);
		lay12.setVisibility(View.GONE);

		sc = (RadioButton) findViewById(org.norvotro.anmol.R.id.sc);
		st = (RadioButton) findViewById(org.norvotro.anmol.R.id.st);

		other1 = (RadioButton) findViewById(org.norvotro.anmol.R.id.other1);
		final RadioButton boy = (RadioButton) findViewById(org.norvotro.anmol.R.id.boy);
		final RadioButton girl = (RadioButton) findViewById(org.norvotro.anmol.R.id.girl);

		date_meeting = (ImageButton) findViewById(R.id.date_meeting);
		cweight = (NumberPickerBirth) findViewById(R.id.cweight);
		// A missing weight extra shows 0.
		cweight.setValue(Float.parseFloat(cweight1== null ? "0" : cweight1 ));
		// Lets the picker's value text take focus and clicks, so the weight can be entered
		// directly.
		cweight.valueText.setClickable(true);
		cweight.valueText.setFocusable(true);
		cweight.valueText.setFocusableInTouchMode(true);

		sex = (RadioGroup) findViewById(R.id.sex);
		caste = (RadioGroup) findViewById(R.id.caste);

		mydb = DBAdapter.getInstance(getApplicationContext());

		religion = (Spinner) findViewById(R.id.religion);
		religion.setOnItemSelectedListener(this);
		// Religion labels come from the column for the current language; the same list is loaded
		// into sp_religion below.
		List<String> allLabels = getAllReligion();
		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapterReligion = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, allLabels);
		// Drop down layout style - list view with radio button
		dataAdapterReligion.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// attaching data adapter to spinner
		religion.setAdapter(dataAdapterReligion);
		try
		{
			sp_religion = (Spinner) findViewById(R.id.sp_religion);
			sp_religion.setOnItemSelectedListener(this);
			List<String> allLabels1 = getAllReligion();
			// Creating adapter for spinner
			ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, allLabels1);
			// Drop down layout style - list view with radio button
			dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// attaching data adapter to spinner
			sp_religion.setAdapter(dataAdapter1);
		}
		catch(NullPointerException e)
		{

		}

		// When a mother id is known, preselects her religion using the en, hi or kn column. Any
		// other language leaves religionName null, and the spinner stays on its first entry.
		if (mother_mcts != null && mother_mcts.length() > 0) {
			int religionID = mydb.getChildReligionFromEcs(mother_mcts);
			Cursor cur_cname = mydb.getReligionName(religionID);
			if (cur_cname.getCount() > 0) {
				cur_cname.moveToFirst();
				String religionName = null;

				if (language.equals("en")) {
					religionName = cur_cname.getString(cur_cname.getColumnIndex("Name_en"));
				} else if (language.equals("hi")) {
					religionName = cur_cname.getString(cur_cname.getColumnIndex("Name_hi"));
				} else if (language.equals("kn")) {
					religionName = cur_cname.getString(cur_cname.getColumnIndex("Name_kn"));
				}

				if (religionName != null) {
					religion.setSelection(allLabels.indexOf(religionName));
				}
			}

		}

		// Replaces the activity listener set on this spinner earlier. The chosen name maps to its
		// id in religion1, which stays "99" until a lookup finds a row.
		religion.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				String religionName = arg0.getItemAtPosition(arg2).toString();
				c = mydb.getReligionCode(religionName);
				if (c.moveToFirst()) {
					religion1 = c.getString(c.getColumnIndex("id"));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		dplace = (TextView) findViewById(R.id.dplace);
		String mother_mcts1 = mother_mcts;

		// Shows the place name recorded for the mother's delivery; the sp_dplace_loc listener
		// below branches on this text.
		if(mother_mcts1!= null){
			Cursor curTempdeliveryTable = mydb.getDeliveryDataFromRCHID(mother_mcts1);
			if(curTempdeliveryTable.getCount()>0){
				curTempdeliveryTable.moveToFirst();
				String delivery_palce = curTempdeliveryTable.getString(curTempdeliveryTable.getColumnIndex("delivery_place"));
				curTempdeliveryTable.getString(curTempdeliveryTable.getColumnIndex("location_delivery"));
				String deliveryPlaceName = mydb.getDeliveryPlaceNameFromCode(delivery_palce);
				if(deliveryPlaceName != null){
					dplace.setText(deliveryPlaceName );
				}
			}
		}

		sp_dplace_loc.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				final String dplaceText = dplace.getText().toString();
				final String selectedDeliveryLocationType = sp_dplace_loc.getSelectedItem().toString( );

				// The lower-cased place text picks the lookup: "village" gives a VILLAGE_CD,
				// "subcentre" gives a sid, and anything else gives a pid. Each loop keeps the last
				// row's value, and an empty cursor leaves delivery_location_id unchanged.
				switch (dplaceText.toLowerCase()) {
				case "village":
					Cursor cur_Villages = mydb.getVillageCodebasedName(selectedDeliveryLocationType);
					while(cur_Villages.moveToNext()) {
						delivery_location_id = cur_Villages.getString(cur_Villages.getColumnIndex("VILLAGE_CD"));
					}
					break;

				case "subcentre":
					Cursor cur_Subcentres = mydb.getSubCodebasedName(selectedDeliveryLocationType);
					while(cur_Subcentres.moveToNext()) {
						delivery_location_id = cur_Subcentres.getString(cur_Subcentres.getColumnIndex("sid"));
					}
					break;

				default:
					Cursor cur_Others = mydb.getPID(selectedDeliveryLocationType);
					while(cur_Others.moveToNext()) {
						delivery_location_id = cur_Others.getString(cur_Others.getColumnIndex("pid"));
					}
					break;
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// for code reader

		Button code = (Button) findViewById(org.norvotro.anmol.R.id.code_reader);
		code.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Starts the barcode scanner for any code type; the result returns through
				// IntentIntegrator.parseActivityResult in onActivityResult.
				IntentIntegrator integrator = new IntentIntegrator(Child_reg.this);
				integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
				integrator.setPrompt("Scan");
				integrator.setCameraId(0);
				integrator.setBeepEnabled(true);
				integrator.setBarcodeImageEnabled(false);
				integrator.initiateScan();

			}
		});

		// A passed birth date means the mother's details came with the intent. Names are kept and
		// locked only when they pass the pattern check below.
		if (strdob != null) {
			cname.setText(getResources().getString(R.string.lb_crg_baby) + " "+name1);

			// A name made only of Latin letters, dots, question marks and spaces stays as passed
			// and becomes read-only. Anything else, such as another script, is cleared and left
			// editable. An empty name also matches and is locked.
			if(!(name.getText().toString().matches("[a-zA-Z.? ]*"))) {
				name.setFocusable(true);
				name.setFocusableInTouchMode(true);
				name.setClickable(true);
				name.setText("");
				cname.setText("");
			} else {
				name.setFocusable(false);
				name.setFocusableInTouchMode(false);
				name.setClickable(false);
			}

			if(!(hname.getText().toString().matches("[a-zA-Z.? ]*"))) {
				hname.setFocusable(true);
				hname.setFocusableInTouchMode(true);
				hname.setClickable(true);
				hname.setText("");
			}
			else {
				hname.setFocusable(false);
				hname.setFocusableInTouchMode(false);
				hname.setClickable(false);
			}

			mcts_id.setFocusable(false);
			mcts_id.setFocusableInTouchMode(false);
			mcts_id.setClickable(false);

			// Reads address, caste and religion from the first row for ec_no.
			c = mydb.getInfantDetails(ec_no);

			if (c.moveToFirst()) {
				address.setText(c.getString(c.getColumnIndex("address")));
				// The address may also contain digits. When it fails the pattern it is cleared and
				// made editable; a matching address keeps its default editability.
				if(!(address.getText().toString().matches("[a-zA-Z0-9.? ]*"))) {
					address.setFocusable(true);
					address.setFocusableInTouchMode(true);
					address.setClickable(true);
					address.setText("");
				}
				caste11 = c.getInt(c.getColumnIndex("caste"));
				religion11 = c.getInt(c.getColumnIndex("religion"));
				// Caste code 0 or 99 checks Other, 1 checks SC and 2 checks ST; any other code
				// leaves the group unchecked.
				if (caste11 == 0 || caste11 == 99) {
					other1.setChecked(true);
				} else if (caste11 == 1) {
					sc.setChecked(true);
				} else if (caste11 == 2) {
					st.setChecked(true);
				}
				try {
					// The registration date check needs dtdob to refuse a registration before
					// birth.
					dtdob = formatter.parse(strdob);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// Overrides the mother-religion preselection above with this row's religion.
			// getPosition returns -1 when the name is not in the adapter.
			if (religion11 != null) {
				c = mydb.getReligionName(religion11);
				if(c.moveToFirst()){

					religion_name  = c.getString(c.getColumnIndex("Name_"+language));

				}

				@SuppressWarnings("unchecked")
				ArrayAdapter<String> myAdap = (ArrayAdapter<String>) religion
						.getAdapter();
				int spinnerPosition = myAdap.getPosition(religion_name);
				religion.setSelection(spinnerPosition);

			}

		}

		// get the current date
		setCurrentDateOnView();
		addListenerOnButton();

		setCurrentDateOnView1();
		addListenerOnButton1();

		setCurrentDateOnView4();
		addListenerOnButton4();

		// The birth date box only displays a value; it changes through the picker, whose button is
		// also locked when a mother id was passed.
		dob.setFocusable(false);
		dob.setEnabled(false);
		dob.setClickable(false);
		if(mother_mcts!= null){
			date_dob.setFocusable(false);
			date_dob.setEnabled(false);
			date_dob.setClickable(false);
		}

		mydb = DBAdapter.getInstance(getApplicationContext());
		whose_mobile = (Spinner) findViewById(R.id.whose_mobile);
		whose_mobile.setOnItemSelectedListener(this);
		List<String> allLabels1 = getAllwhoseMobile();
		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, allLabels1);
		// Drop down layout style - list view with radio button
		dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// attaching data adapter to spinner
		whose_mobile.setAdapter(dataAdapter1);
		c = mydb.getMobileCode(label);

		asha = (Spinner) findViewById(R.id.asha);
		asha.setOnItemSelectedListener(this);
		village = (Spinner) findViewById(R.id.village);
		village.setOnItemSelectedListener(this);
		// The village list first comes from a query with an empty subcentre code. The subcentre
		// callback rebuilds it later unless keepVillage holds.
		List<String> allVillageList = getAllVillageList("");
		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapterVillage = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, allVillageList);
		// Drop down layout style - list view with radio button
		dataAdapterVillage.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// attaching data adapter to spinner
		village.setAdapter(dataAdapterVillage);

		try {
			// Looks up the passed village by code within the passed subcentre. When no name is
			// found, the first village stays selected and keepVillage stays false.
			String villageNameFromVillageCode = mydb.getVillageNameFromVillageCodeAndSubCenter(village_code,healthsubfacility_code);
			if(villageNameFromVillageCode != null && villageNameFromVillageCode.length() > 0) {
				village.setSelection(allVillageList.indexOf(villageNameFromVillageCode));
				// the first subcenter selection keeps this list and village
				keepVillage = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Replaces the activity listener set on the village spinner above.
		village.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Each village change reloads the ASHA spinner: the village code and facility code
				// are looked up, then the village's ASHA names are listed after a leading "Select"
				// entry. If the village has no ASHA rows, the previous ASHA adapter stays.
				String villageName = arg0.getItemAtPosition(arg2).toString();

				c = mydb.getVillageCode(villageName);

				Asha_lables.clear();
				if (c.moveToFirst()) {
					village_code = c.getString(c.getColumnIndex("village_code"));
					healthfacility_code = mydb.getHealthFacilityCode(village_code);
				}
				c = mydb.getSelectAsha1(village_code);
				//get health facility code
				healthfacility_code = mydb.getHealthFacilityCode(village_code);

				// GetAsha_Name keeps its previous value when the lookup for asha_id finds no row.
				Cursor getAshaName = mydb.getSelectedAshaName(asha_id);

				if(getAshaName!=null)
				{
					if(getAshaName.moveToFirst())
					{
						GetAsha_Name=getAshaName.getString(getAshaName.getColumnIndex("asha_name"));
					}
				}

				if (c.moveToFirst()) {

					do {
						if(Asha_lables.size() == 0) {
							Asha_lables.add("Select");
						}
						Asha_lables.add( c.getString(c.getColumnIndex("asha_name")));
					} while (c.moveToNext());
					ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(Child_reg.this, android.R.layout.simple_spinner_item,Asha_lables);
					// Drop down layout style - list view with radio button
					dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// attaching data adapter to spinner
					dataAdapter2.notifyDataSetChanged();
					asha.setAdapter(dataAdapter2);

					// With a passed or earlier chosen asha_id, preselects that ASHA. An empty name
					// selects "ASHA Not Available", and a name missing from the list gives
					// position -1.
					if(asha_id != null) {
						if(GetAsha_Name.equalsIgnoreCase("")){
							asha.setSelection(dataAdapter2.getPosition("ASHA Not Available"));
						} else {
							asha.setSelection(dataAdapter2.getPosition(GetAsha_Name));
						}

					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				asha.setAdapter(null);
			}
		});

		asha = (Spinner) findViewById(R.id.asha);
		asha.setOnItemSelectedListener(this);
		// Replaces the activity listener set on the line above. The chosen name maps to asha_code;
		// a name without a row leaves asha_id unchanged.
		asha.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				String ashaName = arg0.getItemAtPosition(arg2).toString();

				c = mydb.getAshaCode(ashaName);
				if (c.moveToFirst()) {
					asha_id = c.getString(c.getColumnIndex("asha_code"));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// For displaying thumbnail image
		bimage = (ImageView) findViewById(org.norvotro.anmol.R.id.bimage);
		imageLoader = new ImageLoader(this);
		String mCurrentPhotoPath1 = Environment.getExternalStorageDirectory()
				+"/ejan/"+_id+".jpg";
		// Shows a thumbnail of any photo already stored under the child's _id.
		imageLoader.DisplayThumbnail(mCurrentPhotoPath1, bimage);

		File imgFile1 = new File(mCurrentPhotoPath1);
		// Shows the label when the photo exists and hides it otherwise, overriding the earlier
		// check.
		if(imgFile1.exists()){
			textView_mother_photo_label.setVisibility(View.VISIBLE);
		}else{
			textView_mother_photo_label.setVisibility(View.GONE);
		}
		bimage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The photo file is named after _id, which may be built from the mobile number. So
				// the number must start with 6 to 9 and have exactly 10 characters before the
				// camera opens.
				if (!(mobile.getText().toString().startsWith("6"))
						&& !(mobile.getText().toString().startsWith("7"))
						&& !(mobile.getText().toString().startsWith("8"))
						&& !(mobile.getText().toString().startsWith("9"))) {
					mobile.setError(Html.fromHtml("<font color='black'>"
							+ getResources().getString(R.string.MobileMsg)
							+ "</font>"));
					mobile.requestFocus();

				} else if (mobile.getText().toString().length() != 10) {
					mobile.setError(Html.fromHtml("<font color='black'>"
							+ getResources().getString(R.string.MobileMsg)
							+ "</font>"));
					mobile.requestFocus();
				}
				else {
					// A new child gets _id = mobile + ram; the same id names the photo and the
					// saved records.
					if(_id == null || _id.equalsIgnoreCase("0")) {
						_id =  mobile.getText().toString()+ram;
					}
					// Requests camera and storage permission; the capture intent is started right
					// after, without waiting for the answer.
					allPermission();

					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					String imageFileName = _id;
					File photo = new File(
							Environment.getExternalStorageDirectory()+"/ejan/", imageFileName+".jpg");
					// An existing photo is reported with a toast, and the capture still goes ahead
					// with the same file as output.
					if(photo.exists()){
						Toast.makeText(v.getContext(), getResources().getString(org.norvotro.anmol.R.string.lb_cr_op), Toast.LENGTH_SHORT).show();
					}

					Uri mImageUri = null;
					if (Build.VERSION.SDK_INT >= 24) {
						mImageUri = FileProvider.getUriForFile(Child_reg.this, "org.norvotro.anmol.provider", photo);
					} else {
						mImageUri = Uri.fromFile(photo);
					}
					intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
					startActivityForResult(intent, TAKE_PICTURE);
				}
			}
		});
		// Same capture as the thumbnail click, but without the mobile check, so _id is used as it
		// stands.
		takephotochild.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				allPermission();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				String imageFileName = _id;
				File photo = new File(
						Environment.getExternalStorageDirectory()+"/ejan/", imageFileName+".jpg");
				if(photo.exists()){
					Toast.makeText(v.getContext(), getResources().getString(org.norvotro.anmol.R.string.lb_cr_op), Toast.LENGTH_SHORT).show();
				}

				Uri mImageUri = null;
				if (Build.VERSION.SDK_INT >= 24) {
					mImageUri = FileProvider.getUriForFile(Child_reg.this, "org.norvotro.anmol.provider", photo);
				} else {
					mImageUri = Uri.fromFile(photo);
				}
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
				startActivityForResult(intent, TAKE_PICTURE);
			}
		});

		// Maps the passed whose-mobile code to a fixed spinner position and stores the code
		// directly: W to 1, H to 2, N to 3, R to 4 and O to 5. Any other code changes neither.
		if ((i_whose_mobile) != null) {

			if (i_whose_mobile.equals("W")) {
				whose_mobile.setSelection(1);
				whose_mobile1 = "W";

			} else if (i_whose_mobile.equals("H")) {
				whose_mobile.setSelection(2);
				whose_mobile1 = "H";

			} else if (i_whose_mobile.equals("N")) {
				whose_mobile.setSelection(3);
				whose_mobile1="N";

			}
			else if (i_whose_mobile.equals("R")) {
				whose_mobile.setSelection(4);
				whose_mobile1="R";

			}
			else if (i_whose_mobile.equals("O")) {
				whose_mobile.setSelection(5);
				whose_mobile1="O";

			}

		}

		next1 = (Button) findViewById(org.norvotro.anmol.R.id.next1);
		next1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// On every click anm_id is replaced by the stored subid, whatever the intent
				// passed.
				SharedPreferences appSharedPrefs = getSharedPreferences(
						"MyPrefs", MODE_PRIVATE);
				anm_id = appSharedPrefs.getString("subid", "");

				//state_code healthfacility_code
				Cursor cur_cname2 = mydb.getVillageDetails1();

				// When the village details table has a row, overwrites the state, district, block,
				// taluka and facility-type codes with its first row.
				if (cur_cname2.moveToFirst()) {
					state_code = cur_cname2.getString(cur_cname2
							.getColumnIndex("State_Code"));
					district_code = cur_cname2.getString(cur_cname2
							.getColumnIndex("District_Code"));
					healthblock_code = cur_cname2
							.getString(cur_cname2
									.getColumnIndex("HealthBlock_Code"));
					taluka_code = cur_cname2.getString(cur_cname2
							.getColumnIndex("Taluka_Code"));
					HealthFacility_Type = cur_cname2
							.getString(cur_cname2
									.getColumnIndex("HealthFacility_Type"));
				}
				// Adhar Number Starts
				String aadharFirst = "",aadharLast = "", aadhar = adhar
						.getText().toString();
				// Splits the aadhaar number into halves: the first six characters when it is
				// longer than 6, the last six only when it is exactly 12. E.g. 123456123456 gives
				// equal halves and is refused below. A 5-digit entry leaves both halves empty,
				// which are also equal and refused.
				int lengthOfaadhar = aadhar.length();
				try {
					if (lengthOfaadhar > 0) {
						if (lengthOfaadhar > 6) {
							aadharFirst = aadhar.substring(0, 6);
						}
						if (lengthOfaadhar == 12) {
							aadharLast = aadhar.substring(6, 12);
						}
					}
				} catch (Exception e) {
				}
				// Aadhar Number Ends
				if (_id == null || _id.equalsIgnoreCase("0")) {
					_id = mobile.getText().toString() + ram;
				}
				// With no sex chosen, csex1 keeps its earlier value, null on a fresh form, and the
				// chain below refuses it.
				int selectedId = sex.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(selectedId);

				switch (selectedId) {

				case org.norvotro.anmol.R.id.boy:
					csex1= "M";
					break;

				case org.norvotro.anmol.R.id.girl:
					csex1 = "F";
					break;

				}
				// isValidRCH is 0 only when the mother id has 1 to 4 characters, and that case is
				// refused. An empty id, or one of 5 or more characters, passes.
				int isValidRCH = 0;

				if(mcts_id.getText().toString().length() > 0 && mcts_id.getText().toString().length() <= 4) {

				}
				else {
					isValidRCH = 1;
				}

				// A blank serial is filled with the total registered count plus one before the
				// checks run, e.g. 41 existing children give 42.
				if (rchSrNo.getText().toString().equalsIgnoreCase("")) {
					String mytotalcount = mydb.getTotalChildRegisteredCount();
					int count = Integer.parseInt(mytotalcount);
					rchSrNo.setText("" + (count + 1));
				}
				// Adhar Number Check
				if (!adhar.getText().toString().matches("") && (aadharFirst.equals(aadharLast))) {
					Toast.makeText(Child_reg.this, getString(R.string.msgAdhar), Toast.LENGTH_LONG).show();
					adhar.requestFocus();
				}
				else if(asha.getSelectedItem().toString().equalsIgnoreCase("Select")) {
					showAlert(getResources().getString(org.norvotro.anmol.R.string.lb_crg_psa));
				}
				else if (Child_reg.this.cname.getText().toString().equalsIgnoreCase("")) {
					Child_reg.this.cname.setError(Html.fromHtml("<font color='black'>"
							+ getResources().getString(org.norvotro.anmol.R.string.EnterName)
							+ "</font>"));
					Child_reg.this.cname.requestFocus();
				}

				else if(strdob == null) {
					showAlert(getResources().getString(org.norvotro.anmol.R.string.msgDOBDate));
				}
				else if (rchSrNo.getText().toString().equalsIgnoreCase("")) {
					rchSrNo.setError(Html.fromHtml("<font color='black'>"
							+ "RCH Sr. No"
							+ "</font>"));
					rchSrNo.requestFocus();
				}

				else if(strmeeting == null) {
					showAlert(getResources().getString(org.norvotro.anmol.R.string.msgRegDate));
				} else if(TextUtils.isEmpty(whose_mobile1)) {
					showAlert(getResources().getString(org.norvotro.anmol.R.string.msgWhoseMo));
				} else if(!((mobile.getText().toString().startsWith("6")) || (mobile.getText().toString().startsWith("7")) || (mobile.getText().toString().startsWith("8")) || (mobile.getText().toString().startsWith("9")))){
					mobile.setError(Html.fromHtml("<font color='black'>"
							+ getResources().getString(org.norvotro.anmol.R.string.MobileMsg) + "</font>"));

					mobile.requestFocus();

				}
				else if(mobile.getText().toString().length() != 10)
				{
					mobile.setError(Html.fromHtml("<font color='black'>"
							+getResources().getString(org.norvotro.anmol.R.string.MobileMsg)+ "</font>"));

					mobile.requestFocus();

				}
				else if(mobile.getText().toString().equalsIgnoreCase("6666666666")) {
					showAlert(getResources().getString(org.norvotro.anmol.R.string.lb_crg_pecmn));
				}
				else if(mobile.getText().toString().equalsIgnoreCase("7777777777")) {
					showAlert(getResources().getString(org.norvotro.anmol.R.string.lb_crg_pecmn));
				}
				else if(mobile.getText().toString().equalsIgnoreCase("8888888888")) {
					showAlert(getResources().getString(org.norvotro.anmol.R.string.lb_crg_pecmn));
				}
				else if(mobile.getText().toString().equalsIgnoreCase("9999999999")) {
					showAlert(getResources().getString(org.norvotro.anmol.R.string.lb_crg_pecmn));
				}
				else if (Child_reg.this.name.getText().toString().equalsIgnoreCase("")) {

					Child_reg.this.name.setError(Html.fromHtml("<font color='black'>"
							+ getResources().getString(org.norvotro.anmol.R.string.EnterName)
							+ "</font>"));
					Child_reg.this.name.requestFocus();
				}

				else if (Child_reg.this.address.getText().toString().equalsIgnoreCase("")) {

					Child_reg.this.address.setError(Html.fromHtml("<font color='black'>"
							+ getResources().getString(org.norvotro.anmol.R.string.EnterAddress)
							+ "</font>"));
					Child_reg.this.address.requestFocus();
				}
				else if (csex1 == null) {
					showAlert(getResources().getString(org.norvotro.anmol.R.string.lb_crg_pecs));
				}

				else if (isValidRCH == 0) {
					showAlert(getResources().getString(org.norvotro.anmol.R.string.correct_rch_mother));

				} else if(cweight.getValue() < 0.5) {
					showAlert(getResources().getString(org.norvotro.anmol.R.string.rWeightMsg));
				}
				else if(cweight.getValue() > 50) {
					showAlert(getResources().getString(org.norvotro.anmol.R.string.rWeightMsg));
				}

				else if ((dplace1.equalsIgnoreCase("9") || dplace1.equalsIgnoreCase("12") ||(dplace1.equalsIgnoreCase("10"))) && (dlocation.getText().toString().equalsIgnoreCase(""))) {
					showAlert(getResources().getString(org.norvotro.anmol.R.string.msgoutdlocation));
				}

				else if((!dplace1.equalsIgnoreCase("0")) && (lay_dplace_loc.getVisibility() == View.VISIBLE) && (sp_dplace_loc.getSelectedItem().toString().equalsIgnoreCase("Select"))){
					showAlert(getResources().getString(org.norvotro.anmol.R.string.lb_crg_pebp));
				} else if((!dplace1.equalsIgnoreCase("0")) && (lay_dlocation.getVisibility() == View.VISIBLE) && dlocation.getText().toString().trim().length() == 0){
					showAlert(getResources().getString(org.norvotro.anmol.R.string.lb_crg_pebpl));
				} else if((!dplace1.equalsIgnoreCase("0")) && (lay_dplace_loc.getVisibility() != View.VISIBLE && lay_dlocation.getVisibility() != View.VISIBLE)) {
					showAlert(getResources().getString(org.norvotro.anmol.R.string.lb_crg_pecl));

				}

				else if (adhar_no.isChecked() && adhar.getText().toString()
						.startsWith("0")) {
					adhar.setError(Html.fromHtml("<font color='black'>"
							+ getResources().getString(org.norvotro.anmol.R.string.msgAdhar)
							+ "</font>"));
					adhar.requestFocus();
					adhar.setSelection(0);
					showAlert(getResources().getString(org.norvotro.anmol.R.string.msgAdhar));
				}
				else if (adhar_no.isChecked() && (adhar.getText().toString().length() != 12)) {
					adhar.requestFocus();
					adhar.setError(Html.fromHtml("<font color='black'>"
							+ getResources().getString(org.norvotro.anmol.R.string.msgAdhar)
							+ "</font>"));
					showAlert(getResources().getString(org.norvotro.anmol.R.string.msgAdhar));
				}

				else if  (enroll.isChecked() && (en_number.getText().toString().length() != 14)) {
					en_number.setError(Html.fromHtml("<font color='black'>"
							+ getResources().getString(org.norvotro.anmol.R.string.msgenroll)
							+ "</font>"));
					en_number.requestFocus();

					showAlert(getResources().getString(org.norvotro.anmol.R.string.msgenroll));
				}
				else if (enroll.isChecked() && en_number.getText().toString().length() > 0
						&& Long.parseLong(en_number.getText().toString().trim()) == 0) {
					en_number.setError(Html.fromHtml("<font color='black'>"
							+ getResources().getString(org.norvotro.anmol.R.string.msgenroll)
							+ "</font>"));
					en_number.requestFocus();

					showAlert(getResources().getString(org.norvotro.anmol.R.string.msgenroll));
				}

				else if (enroll.isChecked() && (en_date.getText().toString().trim().length() == 0 || en_time.getText().toString().trim().length() == 0)) {

					showAlert(getResources().getString(org.norvotro.anmol.R.string.enrollment_no_detail));

				}

				else
				{

					// A child id of "0" is kept for the first infant and becomes null for later
					// infants; the value goes to the sync call.
					if(crch_id.equalsIgnoreCase("0")) {
						if(infant_no == 0) {
							crch_id = "0";
						} else {
							crch_id = null;
						}
					}
					//LOCATION OF DELIVERY
					delivery_location = dlocation.getText().toString();

					// Joins the enrollment date and time, e.g. 2023-05-04 10:15:00. The value is
					// empty when there is no enrollment number.
					if(!en_number.getText().toString().equalsIgnoreCase("")) {
						child_eidt=en_date1+" "+en_time1 ;

					}
					else{

						child_eidt="";
						if(en_time1==null) {
							child_eidt="";
						}

					}

					// SC maps to 1, ST to 2, OBC to 3 and Other to 99. With nothing checked,
					// caste1 keeps its value, "99" by default.
					int caste_selected_id = caste.getCheckedRadioButtonId();
					radiobutton = (RadioButton) findViewById(caste_selected_id);

					switch (caste_selected_id) {

					case org.norvotro.anmol.R.id.sc:
						caste1 = "1";
						break;
					case org.norvotro.anmol.R.id.st:
						caste1 = "2";
						break;
					case org.norvotro.anmol.R.id.obc:
						caste1 = "3";
						break;
					case org.norvotro.anmol.R.id.other1:
						caste1 = "99";
						break;
					}

					// With no mother id (empty or "0") and no infant number yet, the child is
					// inserted as infant 1 and infant_no is set to match. Otherwise updateBirtreg
					// is called with the current infant number.
					if ((TextUtils.isEmpty(mother_mcts) || "0".equals(mother_mcts)) && infant_no == 0) {
						infant_no = 1;
						mydb.insertBirtreg(asha_id,_id,strmeeting, cname.getText().toString(),
								name.getText().toString(),
								hname.getText().toString(),
								ec_no, mobile.getText().toString(),
								strdob, mcts_id.getText().toString(),
								child_mcts.getText().toString(), cdate, csex1,
								anm_id ,state_code, district_code, healthblock_code,healthfacility_code, healthsubfacility_code, village_code, taluka_code,
								HealthFacility_Type,1 ,financial_year,  rchSrNo.getText().toString(),cweight.getValue()+"");
					} else {
						mydb.updateBirtreg(asha_id,_id,strmeeting,cname.getText().toString(),
								name.getText().toString(),
								hname.getText().toString(),
								ec_no, mobile.getText().toString(),
								strdob, mcts_id.getText().toString(),
								child_mcts.getText().toString(), cdate, csex1,
								anm_id ,state_code, district_code, healthblock_code,healthfacility_code, healthsubfacility_code, village_code, taluka_code,
								HealthFacility_Type, infant_no,financial_year, rchSrNo.getText().toString(),cweight.getValue()+"");
					}

					// Mobile_ID adds the infant number to i_mobile_id in edit mode, or to _id
					// otherwise, e.g. _id 987654321042 and infant 1 give 9876543210421. The same
					// value keys the failed-record check and the sync call.
					String mobileId = isEdit != null ? (Child_reg.this.i_mobile_id + infant_no) : (_id + infant_no);

					// Delivery details travel as one JSON string in the last argument of
					// insertBirtregUpdate.
					JSONObject jsonObjDelivery = new JSONObject();

					try {
						jsonObjDelivery.put("deliveryLocationId", delivery_location_id);
						jsonObjDelivery.put("deliveryLocation", delivery_location);
						jsonObjDelivery.put("childEidt", child_eidt);
						jsonObjDelivery.put("birthCert", birth_cert.getText().toString());
						// enNumber is stored as a long, 0 when the box is empty.
						jsonObjDelivery.put("enNumber", Long.parseLong(en_number.getText().toString().equalsIgnoreCase("") ? "0" : en_number.getText().toString()));

					} catch (JSONException e) {
						e.printStackTrace();
					}

					// Saves the full form, with the delivery JSON, through insertBirtregUpdate
					// before the XML is built.
					mydb.insertBirtregUpdate(asha_id, village_code, _id, mcts_id.getText().toString(), child_mcts.getText().toString(), rchSrNo.getText().toString(),
							strmeeting, cname.getText().toString(), csex1, name.getText().toString(), hname.getText().toString(),
							address.getText().toString(), whose_mobile1, mobile.getText().toString(), adhar.getText().toString(),
							strdob, String.valueOf(cweight.getValue()), dplace1, religion1, caste1,
							(String.valueOf(infant_no).equalsIgnoreCase("")? "0" : String.valueOf(infant_no)), rchSrNo.getText().toString(), jsonObjDelivery.toString());

					// The record's child name is "Baby of" plus the passed mother name when one
					// was passed, else the typed child name.
					String child_Name = (name1 == null)?cname.getText().toString():"Baby of "+ name1;

					// first part of the record, up to the registration number
					String childReg = "<NewDataSet><Records><SNo>"
							+ rchSrNo.getText().toString() + "</SNo><State_Code>"
							+ state_code + "</State_Code><District_Code>" + district_code
							+ "</District_Code><Rural_Urban>R</Rural_Urban><HealthBlock_Code>"
							+ healthblock_code + "</HealthBlock_Code><Taluka_Code>"
							+ taluka_code + "</Taluka_Code><HealthFacility_Type>"
							+ HealthFacility_Type + "</HealthFacility_Type><HealthFacility_Code>"
							+ healthfacility_code + "</HealthFacility_Code>"
							+"<HealthSubFacility_Code>" + healthsubfacility_code
							+ "</HealthSubFacility_Code><Village_Code>" + village_code
							+ "</Village_Code>"+ "<Financial_Yr>" + financial_year + "</Financial_Yr><Financial_Year>" + financial_year.substring(0, 4) + "</Financial_Year><Register_srno>" + rchSrNo.getText().toString()+"</Register_srno>"+"<Registration_no>";

					// remaining part of the record
					String Child_reg_val = "</Registration_no><Registration_Date>"
							+ strmeeting + "</Registration_Date><Name_Child>" + child_Name + "</Name_Child><Gender>"
							+ csex1 + "</Gender>"
							+ "<Birth_Date>" + strdob + "</Birth_Date>"
							+"<Birth_place>"
							+  dplace1
							+"</Birth_place>"
							+ "<Mother_Reg_no>" + Long.parseLong(mcts_id.getText().toString().equalsIgnoreCase("") ? "0" : mcts_id.getText().toString())
							+ "</Mother_Reg_no>"
							+ "<Name_Mother>" + name.getText().toString() + "</Name_Mother>"
							+ "<Landline_no></Landline_no>"
							+ "<Mobile_no>" + mobile.getText().toString() + "</Mobile_no>" + "<Address>"
							+ address.getText().toString()
							+ "</Address>"
							+ "<Religion_code>" + religion1 + "</Religion_code>"
							+ "<Caste>"
							+ caste1 + "</Caste>"
							+"<Identity_type>"
							+"0"
							+ "</Identity_type><Identity_number></Identity_number>"

							+ "<ANM_ID>" + anm_id + "</ANM_ID>"
							+ "<ASHA_ID>" + asha_id + "</ASHA_ID>"
							+ "<IP_address>"+ "0" + "</IP_address><Created_By>"+ anm_id + "</Created_By>"
							+ "<Name_Father>" + hname.getText().toString() + "</Name_Father>"
							+ "<Mobile_Relates_To>" + whose_mobile1
							+ "</Mobile_Relates_To><Weight>"+ String.valueOf(cweight.getValue())+"</Weight>"
							+ "<DeliveryLocationID>"+ delivery_location_id +"</DeliveryLocationID>"
							+ "<Mobile_ID>"+ mobileId +"</Mobile_ID>"
							+ "<Delivery_Location>"+ delivery_location +"</Delivery_Location>"
							+ "<Child_EID>"+ Long.parseLong(en_number.getText().toString().equalsIgnoreCase("") ? "0" : en_number.getText().toString()) +"</Child_EID>"
							+ "<Child_EIDT>"+ child_eidt +"</Child_EIDT>"
							+ "<Child_Aadhar_No>"+ Long.parseLong(adhar.getText().toString().equalsIgnoreCase("") ? "0" : adhar.getText().toString()) +"</Child_Aadhar_No>"
							+ "<Birth_Certificate_No>"+ birth_cert.getText().toString() +"</Birth_Certificate_No>"
							+ "<Case_no>"+ case_no +"</Case_no>"
							+ "<Status>"
							+ "4" + "</Status></Records></NewDataSet>";

					// Removes the text "null" from the first part only, so a missing code such as
					// taluka_code gives an empty element. Financial_Year in that part is the first
					// four characters of financial_year, e.g. 2023 from 2023-24. financial_year is
					// set whenever strmeeting is, since both come from the registration date
					// listener.
					childReg = childReg.replace("null", "");

					Log.e("childReg",childReg);
					Log.e("childReg1",Child_reg_val);
					// Queues the two XML parts for upload under SetXmlChild_registration, with the
					// Registration_no element left open between them. When this Mobile_ID is
					// marked failed, nothing is sent and the form stays open.
					if(!mydb.isRecordFailed(mobileId)) {
						mydb.sendGPRSNICregupdate(childReg, Child_reg_val, 0, mobileId, crch_id, "SetXmlChild_registration", "10",state_code);

						Toast.makeText(getApplicationContext(), getResources().getString(org.norvotro.anmol.R.string.regAlert) ,Toast.LENGTH_SHORT).show();
						finish();
					} else {
						showAlert(getString(R.string.sync_failed_msg));
					}

				}
			}
		}
		);

	}

	/**
	 * Shows only the input rows for the chosen identity option and clears the other options' text,
	 * so hidden aadhaar or enrollment values are neither checked nor saved. Aadhaar shows lay9,
	 * enrollment shows lay10 to lay12, and NA hides all four.
	 */
	public void onRadioButtonClicked(View view)
	{

		// Is the button now checked?
		boolean checked = ((RadioButton) view).isChecked();

		// Check which radio button was clicked

		switch (view.getId()) {

		case R.id.adhar_no:
			if (checked) {
				lay9.setVisibility(View.VISIBLE);
				lay10.setVisibility(View.GONE);
				lay11.setVisibility(View.GONE);
				lay12.setVisibility(View.GONE);
				en_date.setText("");
				en_number.setText("");
				en_time.setText("");

			}
			break;

		case R.id.enroll:
			if (checked) {
				lay9.setVisibility(View.GONE);
				lay10.setVisibility(View.VISIBLE);
				lay11.setVisibility(View.VISIBLE);
				lay12.setVisibility(View.VISIBLE);
				adhar.setText("");
			}
			break;

		case R.id.na:
			if (checked) {
				lay9.setVisibility(View.GONE);
				lay10.setVisibility(View.GONE);
				lay11.setVisibility(View.GONE);
				lay12.setVisibility(View.GONE);
				adhar.setText("");
				en_date.setText("");
				en_number.setText("");
				en_time.setText("");

			}
			break;

		}
	}

	/**
	 * Shows msg in a dialog whose single OK button only closes it.
	 */
	public void showAlert(String msg) {
		new AlertDialog.Builder(this)
				.setTitle(
						getResources().getString(org.norvotro.anmol.R.string.lb_crg_alert))
				.setMessage(msg)
				.setPositiveButton(
						getResources().getString(org.norvotro.anmol.R.string.lb_crg_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {

							}
						}).show();
	}

	// initialise the date of birth picker with the current date
	public void setCurrentDateOnView() {

		// Seeds the birth date picker with today; its listener later moves these fields to the
		// last chosen date.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

	}

	/**
	 * Also assigned in onCreate before addListenerOnButton looks it up again, because the intent
	 * branch disables it early.
	 */
	ImageButton date_dob;

	public void addListenerOnButton() {

		date_dob = (ImageButton) findViewById(org.norvotro.anmol.R.id.date_dob);

		date_dob.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Dialog id 0 is the birth date picker built in onCreateDialog.
				showDialog(0);

			}

		});

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// showDialog builds each id's dialog once through this method and reuses it afterwards, so
		// the bounds and start dates are fixed at the first opening.
		switch (id) {
		case 0:
			// The birth date can be no later than now; cancelling clears the dob field through
			// GlobalVariable.clearDateField.
			DatePickerDialog dialog = new DatePickerDialog(this,datePickerListener, year, month, day);
			DatePicker datepicker = dialog.getDatePicker();

			OnCancelListener listener = ((GlobalVariable) getApplication()).clearDateField(dob);
			dialog.setOnCancelListener(listener);
			datepicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
			return dialog;
		case 1:
			DatePickerDialog dialog1 = new DatePickerDialog(this,
					datePickerListener1, year1, month1, day1);
			DatePicker datePicker = dialog1.getDatePicker();
			Calendar calendar = null;
			try {
				// The registration date's lower bound comes from the passed birth date sDOB, split
				// as year-month-day. The month may be a three-letter abbreviation or a number. A
				// null or short sDOB throws here and is caught, leaving the parts empty.
				String[] pieces = sDOB.split("-");
				dobDate = pieces[2];
				dobMonth = pieces[1];
				dobYear = pieces[0];

				if (dobMonth.equals("JAN")) {
					dobMonthNumeric = "0";
				} else if (dobMonth.equals("FEB")) {
					dobMonthNumeric = "1";
				} else if (dobMonth.equals("MAR")) {
					dobMonthNumeric = "2";
				} else if (dobMonth.equals("APR")) {
					dobMonthNumeric = "3";
				} else if (dobMonth.equals("MAY")) {
					dobMonthNumeric = "4";
				} else if (dobMonth.equals("JUN")) {
					dobMonthNumeric = "5";
				} else if (dobMonth.equals("JUL")) {
					dobMonthNumeric = "6";
				} else if (dobMonth.equals("AUG")) {
					dobMonthNumeric = "7";
				} else if (dobMonth.equals("SEP")) {
					dobMonthNumeric = "8";
				} else if (dobMonth.equals("OCT")) {
					dobMonthNumeric = "9";
				} else if (dobMonth.equals("NOV")) {
					dobMonthNumeric = "10";
				} else if (dobMonth.equals("DEC")) {
					dobMonthNumeric = "11";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// numeric month of birth, zero based
			if (dobMonthNumeric.equals("")) {

				if(dobMonth.equals("")) {
					dobMonthNumeric = "";
				} else {
					int month = Integer.parseInt(dobMonth);
					dobMonthNumeric = String.valueOf(month -1);

				}

			}

			int date = 0;
			int p = 0;
			int r = 0;
			// Parsing stops at the first bad part, so that part and those after it stay 0. With
			// all three parsed, 2024-03-05 sets the calendar to 5 March 2024.
			try {
				date= Integer.parseInt(dobDate);
				r = Integer.parseInt(dobYear);
				p = Integer.parseInt(dobMonthNumeric);
			} catch (NumberFormatException nfe) {
				System.out.println("Could not parse " + nfe);

			}
			calendar = Calendar.getInstance();
			calendar.set(r, p, date);

			// One second before that moment, so the birth day itself stays selectable.
			datePicker.setMinDate(calendar.getTimeInMillis() - 1000);
			datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
			OnCancelListener listener1 = ((GlobalVariable) getApplication()).clearDateField(meeting);
			dialog1.setOnCancelListener(listener1);
			return dialog1;
		// Ids 2 and 3 produce no dialog.
		case 2:
			return null;
		case 3:
			return null;
		case 4:
			// The enrollment date must fall between 1 January 2009 and now; cancelling clears
			// en_date.
			DatePickerDialog dialog4 = new DatePickerDialog(this,datePickerListener4, year4, month4, day4);
			DatePicker datePicker4 = dialog4.getDatePicker();

			OnCancelListener listener4 = ((GlobalVariable) getApplication()).clearDateField(en_date);
			dialog4.setOnCancelListener(listener4);
			datePicker4.setMaxDate(Calendar.getInstance().getTimeInMillis());
			Calendar minDate4 = Calendar.getInstance();
			minDate4.set(2009, 0, 1, 0, 0);
			datePicker4.setMinDate(minDate4.getTimeInMillis());
			return dialog4;

		}
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Check which request we're responding to
		if (requestCode == mRequestCode) {
			// Make sure the request was successful
			if (resultCode == RESULT_OK) {
				// A weight returned under request code 100 replaces the picker value.
				cweight.setValue(Float.parseFloat(data.getStringExtra("weight")));
			}
		}
		// After a successful capture, reloads the stored photo into bimage at full size and hides
		// the label.
		if (requestCode == TAKE_PICTURE) {
			if ((resultCode == RESULT_OK)) {
				String mCurrentPhotoPath = Environment
						.getExternalStorageDirectory() + "/ejan/" + _id
						+ ".jpg";

				File imgFile = new File(mCurrentPhotoPath);
				if (imgFile.exists()) {

					textView_mother_photo_label.setVisibility(View.GONE);
					Bitmap myBitmap = BitmapFactory.decodeFile(imgFile
							.getAbsolutePath());
					bimage.setImageBitmap(myBitmap);

				}

			}
		}

		//code for scan Qr code
		IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
		// parseActivityResult returns null for request codes that are not the scanner's. Only
		// those non-scan results are passed to super.
		if (scanResult!= null) {

			if (scanResult.getContents() == null) {

				Toast.makeText(this, getResources().getString(org.norvotro.anmol.R.string.lb_ecreg_cancelled), Toast.LENGTH_LONG).show();
			}

			//QR Scaned successful
			else{

				String QR_Content=scanResult.getContents();

				Log.d("sssssssssssssssss",QR_Content);
				// Strips the XML declaration, then parses the scanned text as UTF-8.
				QR_Content = QR_Content.replaceAll("\\<\\?xml(.+?)\\?\\>", "").trim();//removes the xml tag
				String xml = new String(QR_Content);
				try {
					DocumentBuilder db = null;
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					// Validation and entity expansion are turned off for the scanned XML.
					dbf.setValidating(false);
					dbf.setExpandEntityReferences(false);
					db = dbf.newDocumentBuilder();
					Document doc = db.parse(new ByteArrayInputStream(xml
							.getBytes("utf-8")));
					// xml file start element
					NodeList node = doc
							.getElementsByTagName("PrintLetterBarcodeData");
					int no_node = node.getLength();
					// Collects every attribute value of every PrintLetterBarcodeData element into
					// QR_List, in the order getAttributes returns them.
					for (int i = 0; i < no_node; i++) {
						Element element = (Element) node.item(i);
						NamedNodeMap namedMap = element.getAttributes();
						int no_attrb = namedMap.getLength();
						for (int j = 0; j < no_attrb; j++) {
							Attr attribute = (Attr) namedMap.item(j);
							attribute.getNodeName();
							String attr_value = attribute.getNodeValue();
							QR_List.add(attr_value);
						}
					}
					for(String s : QR_List){
						Log.d("aaaaaaaaaaaa", s);
					}

					// Reads fixed positions: 0 fills aadhaar, 1 the child name, 5 to 9 the
					// comma-joined address, and 13 the displayed birth date. A list shorter than
					// 14 throws IndexOutOfBoundsException, which is caught below after the earlier
					// fields were already set.
					adhar.setText(QR_List.get(0));
					cname.setText(QR_List.get(1));
					address.setText(QR_List.get(5) + ","+QR_List.get(6)+","+QR_List.get(7)+","+QR_List.get(8)+","+QR_List.get(9));
					dob.setText(DBAdapter.strtodate(QR_List.get(13)));

				} catch (Exception e){
					e.printStackTrace();

				}
			}

		} else {

			// not a scan result

			super.onActivityResult(requestCode, resultCode, data);

		}

	}

	public void setCurrentDateOnView1() {

		final Calendar c = Calendar.getInstance();
		// Seeds the registration date picker with today.
		year1 = c.get(Calendar.YEAR);
		month1 = c.get(Calendar.MONTH);
		day1 = c.get(Calendar.DAY_OF_MONTH);

	}

	public void addListenerOnButton1() {

		date_meeting = (ImageButton) findViewById(R.id.date_meeting);

		date_meeting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				showDialog(1);

			}

		});

	}
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(selectedYear, selectedMonth, selectedDay);

			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			try {
				dtdob = formatter.parse(year+"-"+(month+1) +"-"+day);
				dtminDob = formatter.parse("2010-"+(month+1) +"-"+day);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// A birth date before the five-year cutoff is refused with a toast and leaves dob and
			// strdob unchanged. Otherwise dob shows day, DBAdapter.hmstr[month] and year joined by
			// dashes, and strdob takes the padded form, e.g. 3 March 2024 gives 2024-03-03.
			if (dtdob.before(newDate)) {
				Toast.makeText(getBaseContext(), getResources().getString(org.norvotro.anmol.R.string.dateAlert), Toast.LENGTH_SHORT).show();
			}  else {
				dob.setText(String.format("%d-%s-%d", day,DBAdapter.hmstr[month], year));
				strdob = String.format("%04d-%02d-%02d", year, (month+1), day);
			}

		}
	};

	private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(selectedYear, selectedMonth, selectedDay);

			year1 = selectedYear;
			month1 = selectedMonth;
			day1 = selectedDay;

			Final_Year=String.valueOf(year1);

			try {
				dtmeeting = formatter.parse(year1+"-"+(month1+1) +"-"+day1);
				dtminDob = formatter.parse("2010-"+(month1+1) +"-"+day1);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Refused when the registration date is before the stored birth date, or before the
			// same day and month of 2010.
			if (((strdob != null && (dtdob != null && dtmeeting != null && dtmeeting.before(dtdob))) || dtmeeting.before(dtminDob)) ) {
				Toast.makeText(getBaseContext(), getResources().getString(org.norvotro.anmol.R.string.dateAlert), Toast.LENGTH_SHORT).show();
			} else {
				// Without a birth date, the registration date is not stored, but the financial
				// year below is still computed and shown.
				if(dob.getText().toString().length() == 0) {
					showAlert(getString(R.string.dob_first));
				} else {
					meeting.setText(String.format("%d-%s-%d", day1,DBAdapter.hmstr[month1], year1));
					strmeeting = String.format("%04d-%02d-%02d", year1, (month1+1), day1);
				}

				Log.e("strmeeting", String.valueOf(strmeeting));
				// condition for financial year start...

				int intMonth1 = month1+1;

				// Financial years run from April to March: 15 February 2024 gives 2023-24, and 10
				// June 2024 gives 2024-25.
				if (intMonth1 <= 3) {
					financial_year = String.valueOf((year1-1)) + "-" + String.valueOf(year1%100);
					Log.e("financial_year1", financial_year);
				} else {
					financial_year = String.valueOf(year1) + "-" + String.valueOf((year1+1)%100);
					Log.e("financial_year2", financial_year);
				}

				// condition for financial year end...
				et_financial_year.setText(financial_year);

			}
		}
	};

	public void setCurrentDateOnView4() {

		final Calendar c = Calendar.getInstance();
		// Seeds the enrollment date picker with today.
		year4 = c.get(Calendar.YEAR);
		month4 = c.get(Calendar.MONTH);
		day4 = c.get(Calendar.DAY_OF_MONTH);

	}
	ImageButton date_en;
	public void addListenerOnButton4() {

		date_en = (ImageButton) findViewById(R.id.date_en);

		date_en.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				showDialog(4);

			}

		});

	}
	private int year4,month4,day4;
	private DatePickerDialog.OnDateSetListener datePickerListener4 = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(selectedYear, selectedMonth, selectedDay);
			year4 = selectedYear;
			month4 = selectedMonth;
			day4 = selectedDay;

			en_date.setText(String.format("%d-%s-%d", day4,DBAdapter.hmstr[month4], year4));
			// en_date1 is the padded date, e.g. 2023-05-04, later joined with en_time1 into
			// child_eidt.
			en_date1 = String.format("%04d-%02d-%02d", year4, (month4+1), day4);

		}
	};
	@Override
	public void onBackPressed() {
		// Leaving asks for confirmation; No only closes the dialog and keeps the form.
		new AlertDialog.Builder(this)
		.setMessage(getResources().getString(org.norvotro.anmol.R.string.msgExit))
		.setCancelable(false)
		.setPositiveButton(
				getResources().getString(org.norvotro.anmol.R.string.yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						finish();

					}
				}).setNegativeButton(
						getResources().getString(org.norvotro.anmol.R.string.no), null).show();

	}

	/**
	 * Display labels in the current language, in cursor order. Order matters because onCreate
	 * preselects whose-mobile entries by index.
	 */
	public List<String> getAllwhoseMobile() {
		List<String> labels1 = new ArrayList<String>();

		c = mydb.getSelectMobileChild();

		if (c.moveToFirst()) {
			do {
				labels1.add(c.getString(c.getColumnIndex("whose_mobile_name_"
						+ language)));

			} while (c.moveToNext());

		}

		return labels1;

	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int pos,
			long arg3) {

		// Handles the spinners that still have the activity as their listener after onCreate:
		// whose_mobile and sp_religion. The label is looked up as a whose-mobile code, and
		// whose_mobile1 changes only when a row is found.
		String label1 = parent.getItemAtPosition(pos).toString();
		c = mydb.getMobileCodeChild(label1);

		if (c.moveToFirst()) {

			whose_mobile1 = c.getString(c.getColumnIndex("whose_mobile_code"));

		}

	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Religion labels in the current language; the same list backs both religion spinners.
	 */
	public List<String> getAllReligion() {
		List<String> labels1 = new ArrayList<String>();

		c = mydb.getSelectReligion();

		if (c.moveToFirst()) {
			do {
				labels1.add(c.getString(c.getColumnIndex("Name_"
						+ language)));
			} while (c.moveToNext());

		}

		return labels1;

	}

	public List<String> getAllVillageList(String subcenterCode) {
		List<String> labels1 = new ArrayList<String>();

		// The code "all" returns the single label "All" without a query.
		if(!subcenterCode.equalsIgnoreCase("all")){
			c = mydb.getSelectVillageNewVillageDets(subcenterCode);
			if (c.moveToFirst()) {
				do {
					labels1.add(c.getString(c.getColumnIndex("village_name")));

				} while (c.moveToNext());

			}
		} else {
			labels1.add("All");
		}

		return labels1;

	}

	@Override
	protected void loadInfotoViews(String id, int position) {

	}

	@Override
	protected void onCreation() {

	}

	@Override
	public void onResume() {
		super.onResume();
		setLocale("");
	}

	@Override
	public void setLocale(String lang) {
		// The argument is ignored; the locale always comes from GlobalVariable.getLocale. Updating
		// the Resources configuration makes later getString calls use it, and onResume repeats
		// this.
		lang = ((GlobalVariable) getApplication()).getLocale();

		Locale myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}

	public void showPicker(View view) {
		Calendar calendar = Calendar.getInstance();
		new MyTimePickerDialog(this, new MyTimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(TimePicker picker, int hourOfDay, int minute, int seconds) {
				// Stores the enrollment time as HH:mm:ss in both en_time and en_time1 and echoes
				// it in an alert, e.g. 9:05:07 gives 09:05:07.
				en_time.setText(String.format("%02d", hourOfDay) + ":"
						+ String.format("%02d", minute) + ":" + String.format("%02d", seconds));
				en_time1 = String.format("%02d", hourOfDay) + ":"
						+ String.format("%02d", minute) + ":" + String.format("%02d", seconds);
				showAlert(en_time1);
			}
		}, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), true).show();
	}

	/**
	 * Accepts an edit only when the existing text, with the new input appended, parses to a number
	 * in range. Returning "" drops the input; returning null keeps it.
	 */
	public class InputFilterMinMax implements InputFilter {

		private int min, max;

		public InputFilterMinMax(String min, String max) {
			this.min = Integer.parseInt(min);
			this.max = Integer.parseInt(max);
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			try {
				// E.g. with 1 to 999: typing 0 into an empty box gives 0 and is dropped, 99 plus 9
				// gives 999 and is kept, and 999 plus 1 gives 9991 and is dropped. Non-numeric
				// text throws and is dropped.
				int input = Integer.parseInt(dest.toString() + source.toString());
				if (isInRange(min, max, input))
					return null;
			} catch (NumberFormatException nfe) { }
			return "";
		}

		private boolean isInRange(int a, int b, int c) {
			// Accepts either bound order: with a = 999 and b = 1 the range is still 1 to 999.
			return b > a ? c >= a && c <= b : c >= b && c <= a;
		}
	}

	// blocks special characters in the birth certificate number
	private String blockCharacterSet1 = "~#^|$%&*!_@%-+():.;?,/>='<-\"";

	private InputFilter filter1 = new InputFilter() {

		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// The whole inserted text is tested as a substring of the set, so one typed special
			// character is dropped. Longer pasted text passes unless it occurs in the set as a
			// run. An empty source also matches, but returning "" for it changes nothing, so
			// deletions still work.
			if (source != null && blockCharacterSet1.contains("" + source)) {
				return "";
			}
			return null;
		}
	};

	@Override
	public void Pback(View view) {
		// Same exit confirmation as onBackPressed, triggered by a view click.
		new AlertDialog.Builder(this)
		.setMessage(getResources().getString(org.norvotro.anmol.R.string.msgExit))
		.setCancelable(false)
		.setPositiveButton(
				getResources().getString(org.norvotro.anmol.R.string.yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				}).setNegativeButton(
						getResources().getString(org.norvotro.anmol.R.string.no), null).show();
	}

	@Override
	public void Phome(View view) {
		new AlertDialog.Builder(Child_reg.this).setMessage(getResources().getString(org.norvotro.anmol.R.string.msgExit)).setCancelable(false).setPositiveButton(
				getResources().getString(org.norvotro.anmol.R.string.yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						// Returns to Home. CLEAR_TOP removes the activities above an existing
						// Home, this one included, and SINGLE_TOP delivers the intent to that
						// instance. The finish_all extra is passed for Home to read.
						Intent i = new Intent(getApplicationContext(), Home.class);
						i.putExtra("finish_all", true);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(i);

					}
				}).setNegativeButton(
						getResources().getString(org.norvotro.anmol.R.string.no), null).show();
	}

	AndroidPermissions androidContactPermissions;
	private void allPermission() {
		// Creates a new helper on each call and keeps it for onRequestPermissionsResult.
		androidContactPermissions = new AndroidPermissions(Child_reg.this);
		androidContactPermissions.requestCameraAndGalleryPermission();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode,permissions,grantResults);
		// Relies on allPermission having created the helper; a denied permission only shows a
		// toast.
		if (!androidContactPermissions.areAllRequiredPermissionsGranted(grantResults)) {
			Toast.makeText(Child_reg.this,R.string.permission_message, Toast.LENGTH_SHORT).show();
		}
	}

}
