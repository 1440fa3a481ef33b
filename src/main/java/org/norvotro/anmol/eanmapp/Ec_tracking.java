/*
 * Shows one eligible couple's details (passed in as intent extras) and its earlier tracking visits
 * from the local database, then records a new visit. onCreate reads the extras, chains the
 * spinners (subcenter fills villages, village fills ASHAs, the method spinner drives layout
 * visibility and the sterilization preset), and onRadioButtonClicked shows or hides sections and
 * the continue button. The date picker is the only place that sets strMeeting and financial_year,
 * and both click handlers need them. Save and Continue validate, reject a date equal to the last
 * visit, update the couple row, insert a tracking row and queue an XML record through sendGPRSNIC;
 * Continue then opens pregnancy registration.
 */
package org.norvotro.anmol.eanmapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import android.widget.Toast;
import android.widget.ToggleButton;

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
import org.norvotro.anmol.control.MyTextView;

/**
 * The listeners and both click handlers talk through the instance fields below rather than through
 * parameters, so the order in which selections fire matters.
 */
public class Ec_tracking extends SuperActivity
{
	/**
	 * Shared database helper from DBAdapter.getInstance, used by every listener and both click
	 * handlers.
	 */
	private DBAdapter mydb;
	EditText et_financial_year;
	private static final String TAG = Ec_tracking.class.getSimpleName();
	Spinner fplanning, asha, village, subcenter, spinECStatus, sterilizationSpinner;
	RadioGroup pregnant, method, pregnancy_test, test_result;
	ListView lv_visits;
	RadioButton pregnanty, pregnantn, methody_con, pregnancy_testy, pregnancy_testn, test_resulty, test_resultn, pregnantna, radiobutton;
	MyTextView bname, dob, age, mobile, rchID, check_up, rch_SrNo;
	EditText meeting_date, methodother;
	String[] strSterilization;
	ImageButton date_meeting;
	LinearLayout lay1, lay2, lay3, lay4, llRow2, lay_pregnancy_test, lay_test_result;
	Button save, cont;
	String survey_date, reg_date;
	String language = "", subcenter1;
	/**
	 * Shared cursor slot that most listeners and helpers overwrite with their latest query, so any
	 * code reading c must run its own query first.
	 */
	Cursor c;

	ToggleButton internet_status;
	ImageView phone, bimage, message;
	String ec_no1, name1, hname1, mobile1, resources2, _id, rch_id;
	String village_code, taluka_code, anm_id, asha_id, healthsubfacility_code;
	String state_code, district_code, healthblock_code, healthfacility_code, HealthFacility_Type;
	/**
	 * Count of visits already done; the number shown and the saved Visit_No are both visit_no + 1.
	 */
	int visit_no;
	/**
	 * Defaults to "1" but is replaced by the "case_no" extra whenever a bundle is present.
	 */
	String case_no = "1", age1, rchSrNo, address, adhar, hadhar, hage;
	Integer religion, caste, bpl, total_born;
	String financial_year;
	// Set when onCreate preselects the record's village, so the first subcenter selection keeps it.
	boolean keepVillage;
	/**
	 * Static, so the last connectivity check is shared by every instance of this screen.
	 */
	static boolean radio_on = false;
	/**
	 * fplanning1 holds the method code for the current method spinner entry; updateEcs receives it
	 * only when the yes option of the method group is checked, and "Z" otherwise.
	 */
	String fplanning1 = "Z", method1 = "Z", pregnant1, pregnant2, test_result1 = "", pregnancy_test1 = "";
	/**
	 * strECStatusCode is "" while the status spinner is on its first entry; otherwise it is the
	 * matching entry of array_code_ec_status.
	 */
	String strECStatusCode = "", intentValECStatus;

	/**
	 * strMeeting is the accepted visit date in unpadded year-month-day form, e.g. 5 April 2024
	 * becomes "2024-4-5"; it stays null until a date passes the picker checks.
	 */
	String strStart, strMeeting;
	String whose_mobile;
	/**
	 * Position of the method spinner entry; 0 means no contraceptive type has been chosen yet.
	 */
	int label111ID;
	/**
	 * Text of the chosen sterilization entry, or "" for the first entry; written into the Save and
	 * Continue XML.
	 */
	String itemPositionSterilization, GetAsha_Name = "";

	/**
	 * Date picker seed and last accepted date; month is zero-based as in Calendar.
	 */
	private int year;
	private int month;
	private int day;

	/**
	 * Earlier visits in cursor order; the last element is treated as the most recent visit.
	 */
	ArrayList<Visit> trackingList;
	Cursor trackingsCursor;

	AndroidPermissions androidContactPermissions;
	/**
	 * Request code for the camera intent, matched in onActivityResult.
	 */
	private static int TAKE_PICTURE = 0;
	MyTextView tvheading;
	public ImageLoader imageLoader;


	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout must be set before any findViewById call below, and the title must be removed
		// before setContentView.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ecs_update);

		Log.v(TAG,"********* "+TAG+" *********");

		// The argument is ignored; setLocale always applies the locale stored in the application
		// object.
		setLocale("");
		GlobalVariable gv = ((GlobalVariable) getApplicationContext());

		internet_status = (ToggleButton) findViewById(R.id.internet_status);
		// Chooses which background the internet toggle shows, based on connectivity at creation
		// time only.
		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
		if(radio_on)
		{
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		}
		else
		{
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}

		et_financial_year = findViewById(R.id.et_financial_year);

		tvheading = findViewById(R.id.tvheading);
		tvheading.setText(getResources().getString(R.string.lb_ecreg_ectracking));
		RadioButton methodn = findViewById(R.id.methodn);
		methody_con = findViewById(R.id.methody);

		message = (ImageView) findViewById(R.id.message);
		message.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject : ");
				sendIntent.putExtra(Intent.EXTRA_TEXT, "Detail : ");
				startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)));
			}
		});

		// Without extras, every record field below stays null and language stays "".
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			ec_no1 = bundle.getString("ec_no");
			name1 = bundle.getString("name");
			hname1 = bundle.getString("hname");
			mobile1 = bundle.getString("mobile");
			resources2 = bundle.getString("resources");
			_id = bundle.getString("id");
			rch_id = bundle.getString("rch_id");
			visit_no = bundle.getInt("visit_no");
			age1 = bundle.getString("age");
			survey_date = bundle.getString("survey_date");
			reg_date = bundle.getString("reg_date");
			rchSrNo = bundle.getString("rchSrNo");
			state_code = bundle.getString("state_code");
			district_code = bundle.getString("district_code");
			healthblock_code = bundle.getString("healthblock_code");
			healthfacility_code = bundle.getString("healthfacility_code");
			healthsubfacility_code = bundle.getString("healthsubfacility_code");
			village_code = bundle.getString("village_code");
			taluka_code = bundle.getString("taluka_code");
			anm_id = bundle.getString("anm_id");
			asha_id = bundle.getString("asha_id");
			case_no = bundle.getString("case_no");
			language = bundle.getString("language");
			// Bundle.getInt returns 0 for a missing key, so total_born, religion, caste and bpl
			// are never null here.
			total_born = bundle.getInt("total_birth");
			subcenter1 = bundle.getString("subcenter");
			financial_year = bundle.getString("financial_year");
			hage = bundle.getString("hage");
			adhar = bundle.getString("adhar");
			hadhar = bundle.getString("hadhar");
			religion = bundle.getInt("religion");
			caste = bundle.getInt("caste");
			bpl = bundle.getInt("bpl");
			address = bundle.getString("address");
			whose_mobile = bundle.getString("whose_mobile");
			HealthFacility_Type = bundle.getString("HealthFacility_Type");
			intentValECStatus = bundle.getString("ec_status");


			// Falls back to English when no language came in, including the literal text "null";
			// the method columns are later read as "method_" + language.
			if (language==null || language.isEmpty() || language.equals("null"))
				language = "en";

		}

		mydb = DBAdapter.getInstance(getApplicationContext());
		// Converts the registration date to display form once, before it is shown and passed on.
		reg_date = DBAdapter.strtodate(reg_date);

		///// Check Samagra Details...////////
		try {

			// Shows the samagra prompt when the mother's id is empty, when the husband's id is
			// empty and his name is not "NA", or when status1 is null or "false"; any exception,
			// such as a null cursor, is only logged.
			Cursor cur = mydb.getSamagraDetail(rch_id);
			if (cur.getCount() > 0) {
				cur.moveToFirst();
				String samagra_id_mother = cur.getString(cur.getColumnIndex("samagra_id_mother"));
				String samagra_id_husband = cur.getString(cur.getColumnIndex("samagra_id_husband"));
				String husband_name = cur.getString(cur.getColumnIndex("hname"));
				String st_samagra = cur.getString(cur.getColumnIndex("status1"));

				if (TextUtils.isEmpty(samagra_id_mother) || (TextUtils.isEmpty(samagra_id_husband) && !"NA".equalsIgnoreCase(husband_name))) {
					Alert();
				}else if (st_samagra == null || st_samagra.equalsIgnoreCase("false")) {
					Alert();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		pregnantna = findViewById(R.id.pregnantna);

		lay2 = findViewById(R.id.lay2);
		lay3 = findViewById(R.id.lay3);
		lay4 = findViewById(R.id.lay4);
		// lay2 (the method spinner) and lay4 (sterilization) start hidden; the yes option of the
		// method group and the method codes F, E1 and E2 reveal them.
		lay2.setVisibility(View.GONE);
		lay4.setVisibility(View.GONE);
		methodother = findViewById(R.id.methodother);

		bname = findViewById(R.id.bname);
		bname.setText(name1 + getResources().getString(R.string.wo) + hname1);
		dob = findViewById(R.id.dob);

		dob.setText(getResources().getString(R.string.lb_lcae_rd) + " " + reg_date);
		age = findViewById(R.id.age);
		age.setText(getResources().getString(R.string.tvAge) + age1 + getResources().getString(R.string.yrs));
		mobile = findViewById(R.id.mobile);
		mobile.setText(getResources().getString(R.string.tvMobile) + mobile1);

		rch_SrNo = findViewById(R.id.rch_SrNo);
		rch_SrNo.setText(getResources().getString(R.string.tvRCH) + rchSrNo);
		check_up = findViewById(R.id.check_up);
		rchID = findViewById(R.id.rchID);
		// A null rch_id and the value "0" both show the "id awaited" text instead of an id.
		if (rch_id != null)
		{
			if (rch_id.equalsIgnoreCase("0"))
			{
				rchID.setText(getResources().getString(R.string.lb_av_rchid) + getResources().getString(R.string.id_awaited));
			}
			else
			{
				rchID.setText(getResources().getString(R.string.lb_av_rchid) + rch_id);
			}
		}
		else
		{
			rchID.setText(getResources().getString(R.string.lb_av_rchid) + getResources().getString(R.string.id_awaited));
		}
		// For example, two earlier visits show check-up number 3.
		check_up.setText(getResources().getString(R.string.tvCheckUpNo) + " " + (visit_no + 1));

		lv_visits = findViewById(R.id.lv_visits);

		c = mydb.getMethodName(resources2);

		lay_pregnancy_test = findViewById(R.id.lay_pregnancy_test);
		lay_test_result = findViewById(R.id.lay_test_result);
		lay1 = findViewById(R.id.lay1);

		// lay1 holds the free-text field for another method and is only shown for method code "I".
		lay1.setVisibility(View.GONE);
		lay_pregnancy_test.setVisibility(View.GONE);
		lay_test_result.setVisibility(View.GONE);

		meeting_date = findViewById(R.id.meeting_date);
		pregnant = findViewById(R.id.pregnant);
		test_result = findViewById(R.id.test_result);
		method = findViewById(R.id.method);
		pregnancy_test = findViewById(R.id.pregnancy_test);

		pregnanty = findViewById(R.id.pregnanty);
		pregnantn = findViewById(R.id.pregnantn);
		pregnancy_testy = findViewById(R.id.pregnancy_testy);
		pregnancy_testn = findViewById(R.id.pregnancy_testn);
		test_resulty = findViewById(R.id.test_resulty);
		test_resultn = findViewById(R.id.test_resultn);
		save = findViewById(R.id.save);
		cont = findViewById(R.id.cont);
		// The continue button starts hidden; only certain pregnancy and test choices reveal it.
		cont.setVisibility(View.GONE);

		subcenter = findViewById(R.id.subcenter);
		fplanning = findViewById(R.id.fplanning);
		spinECStatus = findViewById(R.id.ec_status);
		sterilizationSpinner = findViewById(R.id.sterilization);
		phone = findViewById(R.id.phone);
		asha = findViewById(R.id.asha);
		village = findViewById(R.id.village);

		llRow2 = findViewById(R.id.llRow2);
		llRow2.setVisibility(View.GONE);

		bimage = findViewById(R.id.bimage);
		date_meeting = findViewById(R.id.date_meeting);
		save = findViewById(R.id.save);
		cont = findViewById(R.id.cont);

		// Spinner Drop down elements
		List<String> lables = mydb.getAllSubCentersVillageDets();
		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, lables);
		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// attaching data adapter to spinner
		subcenter.setAdapter(dataAdapter);

		// indexOf gives -1 when the passed subcenter is not in the list; any exception from the
		// selection is only logged.
		try
		{
			// Setting SubCenter at start time
			int spinnerPosition1 = lables
					.indexOf(subcenter1);
			// set the default according to value
			subcenter.setSelection(spinnerPosition1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// The first entry of array_sterilization acts as a placeholder that the listener maps to
		// "".
		strSterilization = getResources().getStringArray(R.array.array_sterilization);
		ArrayAdapter<String> dataAdapterSterilization = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, strSterilization);
		dataAdapterSterilization.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sterilizationSpinner.setAdapter(dataAdapterSterilization);

		// Spinner click listener
		sterilizationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				if (position == 0) {
					itemPositionSterilization = "";
				} else {
					String item = parent.getItemAtPosition(position).toString();
					itemPositionSterilization = item;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});


		// The code array and the label array are parallel: label i on screen corresponds to code
		// i.
		final String[] strECCodeArray = getResources().getStringArray(R.array.array_code_ec_status);
		String[] strECStatusArray = getResources().getStringArray(R.array.array_ec_status);
		ArrayAdapter<String> dataAdapterECStatus = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, strECStatusArray);
		dataAdapterECStatus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinECStatus.setAdapter(dataAdapterECStatus);

		try{
			// Preselects the status the record came with; if several codes match, the last one
			// wins.
			if(!TextUtils.isEmpty(intentValECStatus)){
				strECStatusCode = intentValECStatus;
				for (int i = 0; i < strECCodeArray.length; i++) {
					if(strECCodeArray[i].equalsIgnoreCase(strECStatusCode)){
						spinECStatus.setSelection(i);
					}
				}
			}

		}catch (Exception ae){
			ae.printStackTrace();
		}

		// Choosing the first entry clears the code and shows the continue button again when both
		// pregnant and test are yes; any other status hides it and checks the negative test
		// result.
		spinECStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
				if (position == 0) {
					strECStatusCode = "";
					if(pregnanty.isChecked() && pregnancy_testy.isChecked()){
						cont.setVisibility(View.VISIBLE);
					}
				} else {
					strECStatusCode = strECCodeArray[position];
					cont.setVisibility(View.GONE);

					test_resultn.setChecked(true);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		// Resolves the picked subcenter name to a code, first through getSubcenterCode and then
		// through the village-details lookup, whose first column wins when both match; if neither
		// matches, scode stays "all" and the village list becomes the single entry "All".
		subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@SuppressLint("Range")
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				String label = parent.getItemAtPosition(position).toString();

				c = mydb.getSubcenterCode(label);
				if (c.moveToFirst())
				{
					healthsubfacility_code = c.getString(c.getColumnIndex("HealthSubFacility_Code"));
					subcenter1 = label;
				}

				c = mydb.getSubcenterCodeVillageDets(label);
				String scode = "all";
				if (c.moveToFirst())
				{
					scode = c.getString(0);

					healthsubfacility_code = c.getString(0);
					subcenter1 = label;

				}
				// keepVillage is set only when onCreate preselected the record's village; Spinner
				// delivers the first selection after layout, so this skip keeps that village list
				// and selection.
				if (keepVillage)
				{
					// The first selection keeps the village list and the village passed in the intent.
					keepVillage = false;
					return;
				}
				List<String> lables1 = getAllVillageList(scode);
				ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(Ec_tracking.this,
						android.R.layout.simple_spinner_item, lables1);
				dataAdapter1
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// attaching data adapter to spinner
				village.setAdapter(dataAdapter1);

			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Method labels are read from the column for the current language, e.g. "method_en".
		List<String> lables1 = getAllMethodList();
		ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, lables1);
		dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Opens the dialer with the mobile number URI-encoded; a device with no dialer activity
		// gets both a toast and an alert.
		phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					Intent callIntent = new Intent(Intent.ACTION_DIAL);
					callIntent.setData(Uri.parse("tel:" + Uri.encode(mobile1.trim())));
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(callIntent);
				} catch (ActivityNotFoundException activityException) {
					Toast.makeText(getApplicationContext(), R.string.no_sim, Toast.LENGTH_LONG).show();
					GlobalVariable.showAlert(Ec_tracking.this, R.string.no_sim);
				}
			}
		});

		fplanning.setAdapter(dataAdapter1);

		// Maps the picked label to its method code; if no row matches, fplanning1 keeps its
		// previous value. Code "I" shows the other-method text, codes F, E1 and E2 show
		// sterilization and preset it from births, and every other code hides both and clears the
		// text.
		fplanning.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				label111 = parent.getItemAtPosition(position).toString();
				label111ID = position;
				c = mydb.getMethodCode(label111);
				if (c.moveToFirst()) {
					fplanning1 = c.getString(c.getColumnIndex("method_code"));
				}

				if (fplanning1.equalsIgnoreCase("I")) {
					lay1.setVisibility(View.VISIBLE);
					lay4.setVisibility(View.GONE);
					setSterializationAtChild(false);
				} else if (fplanning1.equalsIgnoreCase("F") || fplanning1.equalsIgnoreCase("E1") || fplanning1.equalsIgnoreCase("E2")) {
					lay4.setVisibility(View.VISIBLE);
					setSterializationAtChild(true);
					lay1.setVisibility(View.GONE);
				} else {
					lay4.setVisibility(View.GONE);
					setSterializationAtChild(false);
					lay1.setVisibility(View.GONE);
					methodother.getText().clear();
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// An empty code is not "all", so this queries villages for "". The subcenter listener
		// replaces the adapter when it first fires, unless the record's village is preselected below.
		String mHealthSubFacilityCode="";

		// Spinner Drop down elements
		final List<String> lables2 = getAllVillageList(mHealthSubFacilityCode);
		// attaching data adapter to spinner
		ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables2);
		// This first village list comes from querying with an empty subcenter code, so the
		// preselection below looks up names in that list.
		dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		village.setAdapter(dataAdapter2);

		// Looks up the name of the record's village within its subcenter and selects it if it is
		// in lables2.
		String svillage="";
		try
		{
			// Setting village at start time
			svillage=mydb.getVillageNameFromVillageCodeAndSubCenter(village_code, healthsubfacility_code);
			if(svillage!=null&&svillage.length()>0)
			{
				int spinnerPosition = lables2
						.indexOf(svillage);
				// set the default according to value
				village.setSelection(spinnerPosition);
				// Tells the subcenter listener to skip its first rebuild so this selection
				// survives.
				keepVillage = true;
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// For the picked village, reads village_code, its ASHAs and its health facility code, then
		// rebuilds the ASHA spinner with "Select" added once as the first entry and preselects the
		// record's ASHA by name.
		village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				final String label = parent.getItemAtPosition(position).toString();
				c = mydb.getVillageCode(label);
				Asha_lables.clear();
				if (c.moveToFirst()) {
					village_code = c.getString(c.getColumnIndex("village_code"));
				}
				c = mydb.getSelectAsha1(village_code);

				// Uses the current asha_id, which the ASHA listener may already have changed from
				// the intent value.
				Cursor cursor = mydb.getSelectedAshaName(asha_id);
				healthfacility_code = mydb.getHealthFacilityCode(village_code);

				if (cursor != null) {
					if (cursor.moveToFirst()) {
						GetAsha_Name = cursor.getString(cursor.getColumnIndex("asha_name"));
					}
				}

				if (c.moveToFirst()) {
					do {
						if (Asha_lables.size() == 0)
							Asha_lables.add("Select");
						Asha_lables.add(c.getString(c.getColumnIndex("asha_name")));
					} while (c.moveToNext());

					ArrayAdapter<String> dataAdapte = new ArrayAdapter<String>(Ec_tracking.this, android.R.layout.simple_spinner_item, Asha_lables);
					dataAdapte.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					dataAdapte.notifyDataSetChanged();
					asha.setAdapter(dataAdapte);
					// With no known ASHA name it tries the "ASHA Not Available" entry; getPosition
					// returns -1 when a name is absent from the list.
					if (GetAsha_Name.equalsIgnoreCase("")) {
						int spinnerPosition = dataAdapte.getPosition("ASHA Not Available");
						asha.setSelection(spinnerPosition);
					} else {
						int spinnerPosition = dataAdapte.getPosition(GetAsha_Name);
						asha.setSelection(spinnerPosition);
					}
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {
				asha.setAdapter(null);
			}

		});

		// Repeats the preselection now that the village listener is attached, so the ASHA list is
		// built for the record's village; keepVillage is not touched here.
		String village_code1 = village_code;

		svillage = "";
		try
		{
			// Setting village at start time
			svillage = mydb.getVillageNameFromVillageCodeAndSubCenter(
					village_code1, healthsubfacility_code);
			if (svillage != null && svillage.length() > 0)
			{
				int spinnerPosition = lables2.indexOf(svillage);
				// set the default according to value
				village.setSelection(spinnerPosition);
			}


		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Converts the picked ASHA name to its code; when no row matches, asha_id keeps its
		// previous value.
		asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String label = parent.getItemAtPosition(position).toString();
				c = mydb.getAshaCode(label);
				if (c.moveToFirst()) {
					asha_id = c.getString(c.getColumnIndex("asha_code"));
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Loads the record's ASHA name early so the village listener can preselect it; errors are
		// swallowed.
		try{
			// Setting ASHA name at start time
			if (asha_id != null)
			{
				c = mydb.getAshaName(asha_id);
				if (c.moveToFirst())
				{
					GetAsha_Name = c.getString(c.getColumnIndex("asha_name"));
				}
			}

		}catch (Exception e){

		}



			// The photo of the couple lives at <external storage>/ejan/<ec_no1>.jpg; the
			// thumbnail, the camera output and the full view all use this path.
			imageLoader=new ImageLoader(this);
			String imgfile = Environment.getExternalStorageDirectory() + "/ejan/" + ec_no1 + ".jpg";
			imageLoader.DisplayThumbnail(imgfile, bimage);
			// A long press requests camera and gallery permissions, then starts the camera with
			// that same path as its output file.
			bimage.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View view) {

					allPermission();

					Intent takePictureIntent = null;
					takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					File imagesFolder = new File(Environment.getExternalStorageDirectory() + "/ejan/", ec_no1 + ".jpg");

					// An existing photo only triggers a toast; the camera writes over the same
					// file.
					if (imagesFolder.exists()) {
						Toast.makeText(view.getContext(), getResources().getString(R.string.lb_cr_op), Toast.LENGTH_SHORT).show();
					}

					//for New Api
					Uri uriSavedImage;
					// From Android N on, file URIs passed to other apps are rejected, so a
					// FileProvider content URI is used there.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
						uriSavedImage = FileProvider.getUriForFile(Ec_tracking.this, "org.norvotro.anmol.provider", imagesFolder);
					else
						uriSavedImage = Uri.fromFile(imagesFolder);

					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
					// The result comes back in onActivityResult under TAKE_PICTURE.
					startActivityForResult(takePictureIntent, TAKE_PICTURE);

					return true;
				}
			});

			// A tap decodes the full photo and shows it in a dialog, or shows an alert when no
			// decodable file exists.
			bimage.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					ImageView myImage = new ImageView(getApplicationContext());
					final String imgfile = Environment.getExternalStorageDirectory() + "/ejan/" + ec_no1 + ".jpg";

					Log.d("imgfile",imgfile);
					Bitmap myBitmap = BitmapFactory.decodeFile(imgfile);
					if(myBitmap != null)
					{
						myImage.setImageBitmap(myBitmap);
						loadPhoto(myImage,100,100);
					}
					else
					{

						showAlert(getString(R.string.no_image));

					}
				}
			});

		// For each earlier visit, resolves the method code to its name in the current language;
		// the name stays null when no row matches, and the last row wins when several match.
		trackingsCursor = mydb.getEcTrackingList_new(_id, case_no);
		trackingList = new ArrayList<Visit>();
		while (trackingsCursor.moveToNext()) {

			Cursor methodCursor = mydb.getMethodName(getValueFromCursor ("method", trackingsCursor));
			String methodName = null;
			while (methodCursor.moveToNext()){
				methodName = methodCursor.getString (methodCursor.getColumnIndex("method_" + language)) ;
			}

			trackingList.add(new Visit(getValueFromCursor ("visit_date", trackingsCursor),
					methodName,
					getValueFromCursor ("pregnant", trackingsCursor),
					getValueFromCursor ("pregnant_test", trackingsCursor),
					getValueFromCursor ("preg_result", trackingsCursor)));
		}
		lv_visits.setAdapter(new VisitsBaseAdapter(this, trackingList));

		// Stops the parent view from taking the touch, so the visit list can scroll inside a
		// scrolling parent.
		lv_visits.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});

		// add a click listener to the button
		setCurrentDateOnView();
		// Both the calendar icon and the date field open date dialog 0.
		addListenerOnButton();

		// With earlier visits, the header shows the last visit date, and survey_date becomes that
		// date, which the picker uses as its lower bound and the save paths compare against.
		if(trackingList.size()>0)
		{
			dob.setText(getResources().getString(R.string.lb_ecsup_lvisit)+" "+DBAdapter.strtodate(trackingList.get(trackingList.size()-1).getVisitDate()));
			survey_date = trackingList.get(trackingList.size()-1).getVisitDate();
		}
		else
		{
			dob.setText(getResources().getString(R.string.lb_lcae_rd) + " " + reg_date);
		}

		// Save reads the radio groups into codes, validates in a fixed order, then writes locally
		// and queues the server record.
		save.setOnClickListener(new View.OnClickListener()
		{
			@SuppressLint("Range")
			@Override
			public void onClick(View arg0)
			{
				// The ANM id always comes from the "subid" preference, replacing the intent value.
				SharedPreferences mPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
				anm_id = mPreferences.getString("subid", "");

				// The first village-details row replaces the state, district, block, taluka and
				// facility-type codes that came from the intent.
				Cursor villageCursor = mydb.getVillageDetails1();
				if (villageCursor.moveToFirst())
				{
					state_code = villageCursor.getString(villageCursor.getColumnIndex("State_Code"));
					district_code = villageCursor.getString(villageCursor.getColumnIndex("District_Code"));
					healthblock_code = villageCursor.getString(villageCursor.getColumnIndex("HealthBlock_Code"));
					taluka_code = villageCursor.getString(villageCursor.getColumnIndex("Taluka_Code"));
					HealthFacility_Type = villageCursor.getString(villageCursor.getColumnIndex("HealthFacility_Type"));
				}
				if (_id != null)
					c = mydb.getRchId(_id);

				if (c.moveToFirst())
				{
					rch_id = c.getString(c.getColumnIndex("rch_id"));
				}

				// Worked case: pregnant yes, test yes, result no gives pregnant1 "Y", pregnant2
				// "N" and test_result1 "N", because each later switch overrides test_result1 and
				// the result switch overrides pregnant2.
				int selectedId = pregnant.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(selectedId);

				switch (selectedId)
				{
					case R.id.pregnanty:
						pregnant1 = "Y";
						pregnant2 = "Y";
						test_result1="D";
						break;
					case R.id.pregnantn:
						pregnant1 = "N";
						pregnant2 = "N";
						break;
					case R.id.pregnantna:
						pregnant1 = "D";
						pregnant2 = "D";
						break;

				}
				// The yes option saves the current method code; the no option saves "" here, while
				// Continue saves "H".
				int MethodSelectedId = method.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(MethodSelectedId);
				switch (MethodSelectedId)
				{
					case R.id.methody:
						method1 = fplanning1;
						break;
					case R.id.methodn:
						method1 = "";
						break;
				}

				int PregnancyTestselectedId = pregnancy_test.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(PregnancyTestselectedId);
				switch (PregnancyTestselectedId)
				{
					case R.id.pregnancy_testy:
						pregnancy_test1 = "Y";
						test_result1 = "P";
						break;

					case R.id.pregnancy_testn:
						pregnancy_test1 = "N";
						test_result1 = "D";
						break;

				}

				int selectedId1 = test_result.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(selectedId1);
				switch (selectedId1)
				{
					case R.id.test_resulty:
						test_result1 = "P";
						pregnant2 = "Y";
						break;

					case R.id.test_resultn:
						test_result1 = "N";
						pregnant2 = "N";
						break;

				}

				// A selected ASHA still on the "Select" entry blocks saving before any other
				// check.
				if (asha.getSelectedItem() != null && asha.getSelectedItem().toString().equalsIgnoreCase("Select"))
				{
					showAlert(getResources().getString(R.string.lb_ancv_psa));
				}
				else
				{
					// Both the visible date text and strMeeting are required; strMeeting is set
					// only by a date that passed the picker checks.
					if (!TextUtils.isEmpty(meeting_date.getText().toString().trim()) && strMeeting != null)
					{
						if (pregnant1 == null)
						{
							// The checks below run in order, and only the first failing one shows
							// its alert.
							showAlert(getResources().getString(R.string.msgPreg));
						}
						else if (pregnanty.isChecked() && pregnancy_test.getCheckedRadioButtonId() == -1)
						{
							showAlert(getResources().getString(R.string.msgPregTest));
						}
						else if (pregnanty.isChecked() && lay_test_result.getVisibility()==View.VISIBLE && test_result.getCheckedRadioButtonId() == -1)
						{
							showAlert(getResources().getString(R.string.msgPregTestResult));
						}
						else if (pregnantna.isChecked() && pregnancy_test.getCheckedRadioButtonId() == -1)
						{
							showAlert(getResources().getString(R.string.msgPregTest));
						}
						else if (pregnantna.isChecked() && (pregnancy_testy.isChecked())&&test_result.getCheckedRadioButtonId() == -1)
						{
							showAlert(getResources().getString(R.string.msgPregTestResult));
						}
						else if (pregnantn.isChecked() && method.getCheckedRadioButtonId() == -1)
						{
							showAlert(getResources().getString(R.string.msgFplanning));
						}
						else if (pregnantn.isChecked() && method1 == null)
						{
							showAlert(getResources().getString(R.string.msgFplanning));
						}
						/// For PPIUCD
						else if (methody_con.isChecked() && label111ID == 0)
						{
							// Method spinner position 0 counts as no contraceptive type being
							// chosen.
							showAlert(getResources().getString(R.string.type_contr));
						}

						else if (methody_con.isChecked() && methodother.getText().toString().equalsIgnoreCase("-- Select--"))///// Select Type method
						{
							// Compares the free text with the literal placeholder text of the
							// select entry.
							showAlert(getResources().getString(R.string.msgFplanning));
						}
						else if (methody_con.isChecked() && fplanning1.equalsIgnoreCase("I") && methodother.getText().toString().equalsIgnoreCase("")) ///// if select any other
						{
							// Method code "I" requires the free-text description.
							showAlert(getResources().getString(R.string.msgOtherFP));
						}

						else if (methody_con.isChecked() && fplanning1.equalsIgnoreCase("I") && methodother.getText().toString().equalsIgnoreCase("")) ///// if select any other
						{
							showAlert(getResources().getString(R.string.msgOtherFP));
						}

						else
						{
							// Only when earlier visits exist, a visit date that exactly matches
							// the last visit date string is rejected.
							int flagCompareDate = 1;
							if (trackingList.size() > 0)
							{
								if (strMeeting.equals(survey_date))
									flagCompareDate = 0;
							}

							if (flagCompareDate == 0)
							{
								Toast.makeText(Ec_tracking.this, R.string.enter_correct_date, Toast.LENGTH_LONG).show();
							}
							else
							{

								// A record flagged by isRecordFailed cannot be tracked further
								// until that state is cleared.
								boolean isFailed = mydb.isRecordFailed(ec_no1, rch_id);
								if (!isFailed)
								{
									// Integer addition runs first, so visit_no 2 gives "3", not
									// "12".
									String strVisitNo = 1+visit_no+"";

									// updateEcs gets the method code only when the yes option of
									// the method group is checked, and "Z" otherwise; pregnant2
									// follows the test result when one was chosen.
									mydb.updateEcs(ec_no1,methody_con.isChecked() ? fplanning1 : "Z",pregnant2,strMeeting,strStart,(visit_no + 1),_id,"0",strECStatusCode);

									// The local row receives the raw sterilization spinner text,
									// including the placeholder entry, while the XML uses
									// itemPositionSterilization.
									mydb.InsertEcsTracking(ec_no1,
											rch_id,
											case_no,
											_id,
											strMeeting,
											pregnant1,
											test_result1,
											method1,
											methodother.getText().toString(),
											strVisitNo,
											asha_id,
											anm_id,
											village_code, test_result1, (String) sterilizationSpinner.getSelectedItem());

									// The XML is built in two halves around the empty
									// Registration_no content; sendGPRSNIC receives both.
									// financial_year was set together with strMeeting, so
									// "2024-25" yields "2024" for Financial_Year.
									String str = "<NewDataSet><Records><SNo>" + rchSrNo
											+ "</SNo><State_Code>"
											+ state_code + "</State_Code><District_Code>"
											+ district_code
											+ "</District_Code><Rural_Urban>R</Rural_Urban><HealthBlock_Code>"
											+ healthblock_code
											+ "</HealthBlock_Code><Taluka_Code>"
											+ taluka_code
											+ "</Taluka_Code><HealthFacility_Type>0</HealthFacility_Type><HealthFacility_Code>"
											+ healthfacility_code + "</HealthFacility_Code><HealthSubFacility_Code>"
											+ healthsubfacility_code
											+ "</HealthSubFacility_Code><Village_Code>"
											+ village_code + "</Village_Code><Financial_Yr>"
											+ financial_year
											+ "</Financial_Yr><Financial_Year>"
											+ financial_year.substring(0, 4)
											+ "</Financial_Year><Registration_no>";

									String strM = "</Registration_no><ID_No></ID_No><VisitDate>"
											+ strMeeting
											+ "</VisitDate><Visit_No>"
											+ String.valueOf(visit_no + 1)
											+ "</Visit_No><Method>"
											+ method1
											+ "</Method><Other>"
											+ TextUtils.htmlEncode(methodother.getText().toString())
											+ "</Other><ANM_ID>"
											+ anm_id + "</ANM_ID><ASHA_ID>"
											+ asha_id
											+ "</ASHA_ID><Case_no>"
											+ case_no
											+ "</Case_no><IP_address></IP_address><Created_By>"
											+ anm_id
											+ "</Created_By><Created_On>"
											+ strMeeting
											+ "</Created_On><Pregnant>"
											+ pregnant1
											+ "</Pregnant><Pregnant_test>"
											+ test_result1 + "</Pregnant_test><Mobile_ID>"
											+ _id + "</Mobile_ID><Sterilization>" + itemPositionSterilization + "</Sterilization><SourceID>1</SourceID>" +
											" <Message></Message><MPID></MPID> <Date_regis></Date_regis>  <Wife_current_Age>" + age1 + "</Wife_current_Age> <Ecstatus>" + strECStatusCode + "</Ecstatus></Records></NewDataSet>";

									// String concatenation writes "null" for null fields; these
									// replacements turn such tags empty, and they remove the text
									// "null" wherever it occurs in the record.
									str = str.replace("null", "");
									strM = strM.replace("null", "");

									// Queues the two XML halves with the record keys and the
									// service name "SetXmlEligibleCouple_tracking".
									mydb.sendGPRSNIC(str, strM, 0, ec_no1, rch_id, state_code, "SetXmlEligibleCouple_tracking", "2");
									Toast.makeText(getApplicationContext(), getResources().getString(R.string.serverAlert), Toast.LENGTH_SHORT).show();

									Log.v(TAG,"EC Tracking Data Save Successfully....");
									finish();
								}
								else
								{

									showAlert(getString(R.string.sync_failed_msg));
								}

							}
						}

					}
					else
					{
						showAlert(getResources().getString(R.string.please_select_date_of_visit));
					}
				}
			}

		});

		// Continue runs the same flow as Save, with no ASHA check, fewer validations, "H" for no
		// method and a shorter XML; it then opens pregnancy registration.
		cont.setOnClickListener(new View.OnClickListener()
		{
			@SuppressLint("Range")
			@Override
			public void onClick(View arg0)
			{
				SharedPreferences mPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
				// As in Save, the ANM id comes from preferences and the location codes from the
				// first village-details row.
				anm_id = mPreferences.getString("subid", "");

				Cursor villageCursor = mydb.getVillageDetails1();
				if (villageCursor.moveToFirst())
				{
					state_code = villageCursor.getString(villageCursor.getColumnIndex("State_Code"));
					district_code = villageCursor.getString(villageCursor.getColumnIndex("District_Code"));
					healthblock_code = villageCursor.getString(villageCursor.getColumnIndex("HealthBlock_Code"));
					taluka_code = villageCursor.getString(villageCursor.getColumnIndex("Taluka_Code"));
					HealthFacility_Type = villageCursor.getString(villageCursor.getColumnIndex("HealthFacility_Type"));
				}
				if (_id != null)
					c = mydb.getRchId(_id);

				if (c.moveToFirst())
				{
					rch_id = c.getString(c.getColumnIndex("rch_id"));
				}

				int selectedId = pregnant.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(selectedId);
				switch (selectedId)
				{
					case R.id.pregnanty:
						pregnant1 = "Y";
						pregnant2 = "Y";
						test_result1="D";
						break;
					case R.id.pregnantn:
						pregnant1 = "N";
						pregnant2 = "N";
						break;
					case R.id.pregnantna:
						pregnant1 = "D";
						pregnant2 = "D";
						break;

				}
				int MethodSelectedId = method.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(MethodSelectedId);
				switch (MethodSelectedId)
				{
					case R.id.methody:
						method1 = fplanning1;
						break;
					case R.id.methodn:
						method1 = "H";
						break;
				}

				int PregnancyTestselectedId = pregnancy_test.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(PregnancyTestselectedId);
				switch (PregnancyTestselectedId)
				{
					case R.id.pregnancy_testy:
						pregnancy_test1 = "Y";
						test_result1 = "P";
						break;
					case R.id.pregnancy_testn:
						pregnancy_test1 = "N";
						test_result1 = "D";
						break;
				}

				int selectedId1 = test_result.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(selectedId1);
				switch (selectedId1)
				{
					case R.id.test_resulty:
						test_result1 = "P";
						pregnant2 = "Y";
						break;
					case R.id.test_resultn:
						test_result1 = "N";
						pregnant2 = "N";
						break;
				}

				// The same date requirement as Save applies.
				if (!TextUtils.isEmpty(meeting_date.getText().toString().trim()) && strMeeting != null)
				{
					if (pregnant1 == null)
					{
						showAlert(getResources().getString(R.string.msgPreg));
					}
					else if (pregnanty.isChecked()&&pregnancy_test1 == null)
					{
						showAlert(getResources().getString(R.string.msgPregTest));
					}
					else if (pregnantn.isChecked()&&method1 == null)
					{
						showAlert(getResources().getString(R.string.msgFplanning));
					}
					else if (methody_con.isChecked() && fplanning1.equalsIgnoreCase("I") && methodother.getText().toString().equalsIgnoreCase(""))
					{ ///// if select any other
						// Method code "I" still needs its free-text description here.
						showAlert(getResources().getString(R.string.msgOtherFP));
					}

					else
					{
						// The same check against the last visit date as in Save.
						int flagCompareDate = 1;
						if (trackingList.size() > 0)
						{
							if (strMeeting.equals(survey_date))
								flagCompareDate = 0;
						}

						if (flagCompareDate == 0)
						{
							Toast.makeText(Ec_tracking.this, R.string.enter_correct_date, Toast.LENGTH_LONG).show();
						}
						else
						{

							boolean isFailed = mydb.isRecordFailed(ec_no1, rch_id);
							if (!isFailed)
							{
								String strVisitNo = 1+visit_no+"";
								// The local writes are the same as in Save.
								mydb.updateEcs(ec_no1,methody_con.isChecked() ? fplanning1 : "Z",pregnant2,strMeeting,strStart,(visit_no + 1),_id,"0",strECStatusCode);

								mydb.InsertEcsTracking(ec_no1,
										rch_id,
										case_no,
										_id,
										strMeeting,
										pregnant1,
										test_result1,
										method1,
										methodother.getText().toString(),
										strVisitNo,
										asha_id,
										anm_id,
										village_code, test_result1, (String) sterilizationSpinner.getSelectedItem());

								// This XML carries the facility type from the village-details row
								// and places Sterilization right after Method; it has no age or
								// status tags.
								String str = "<NewDataSet><Records><SNo>" + rchSrNo
										+ "</SNo><State_Code>"
										+ state_code + "</State_Code><District_Code>"
										+ district_code
										+ "</District_Code><Rural_Urban>R</Rural_Urban><HealthBlock_Code>"
										+ healthblock_code
										+ "</HealthBlock_Code><Taluka_Code>"
										+ taluka_code
										+ "</Taluka_Code><HealthFacility_Type>"
										+ HealthFacility_Type
										+ "</HealthFacility_Type><HealthFacility_Code>"
										+ healthfacility_code
										+ "</HealthFacility_Code><HealthSubFacility_Code>"
										+ healthsubfacility_code
										+ "</HealthSubFacility_Code><Village_Code>"
										+ village_code
										+ "</Village_Code><Financial_Yr>"
										+ financial_year
										+ "</Financial_Yr><Financial_Year>"
										+ financial_year.substring(0, 4)
										+ "</Financial_Year><Registration_no>";

								String strM = "</Registration_no><ID_No></ID_No><VisitDate>"
										+ strMeeting
										+ "</VisitDate><Visit_No>"
										+ String.valueOf(visit_no + 1)
										+ "</Visit_No><Method>"
										+ method1
										+ "</Method><Sterilization>" + itemPositionSterilization + "</Sterilization><Other>"
										+ TextUtils.htmlEncode(methodother.getText().toString())
										+ "</Other><ANM_ID>"
										+ anm_id
										+ "</ANM_ID><ASHA_ID>"
										+ asha_id + "</ASHA_ID><Case_no>"
										+ case_no
										+ "</Case_no><IP_address></IP_address><Created_By>"
										+ anm_id
										+ "</Created_By><Created_On>"
										+ strMeeting
										+ "</Created_On><Pregnant>"
										+ pregnant1
										+ "</Pregnant><Pregnant_test>"
										+ test_result1
										+ "</Pregnant_test><Mobile_ID>"
										+ _id + "</Mobile_ID><SourceID>1</SourceID></Records></NewDataSet>";

								// The same "null" removal as in Save.
								str = str.replace("null", "");
								strM = strM.replace("null", "");
								mydb.sendGPRSNIC(str, strM, 0, ec_no1, rch_id, state_code, "SetXmlEligibleCouple_tracking", "2");

								Toast.makeText(getApplicationContext(), getResources().getString(R.string.serverAlert), Toast.LENGTH_SHORT).show();

								// Hands the record on to pregnancy registration, with the new
								// visit date as its survey_date.
								Intent in = new Intent(getApplicationContext(), Preg_reg.class);
								in.putExtra("ecs", ec_no1);
								in.putExtra("reg_date", reg_date);
								in.putExtra("name", name1);
								in.putExtra("hname", hname1);
								in.putExtra("mcts_id", rch_id);
								in.putExtra("mobile", mobile1);
								in.putExtra("address", address);
								in.putExtra("adhar", adhar);
								in.putExtra("hadhar", hadhar);
								in.putExtra("age", age1);
								in.putExtra("hage", hage);
								in.putExtra("asha_id", asha_id);
								in.putExtra("id", _id);
								in.putExtra("state_code", state_code);
								in.putExtra("district_code", district_code);
								in.putExtra("healthblock_code", healthblock_code);
								in.putExtra("healthfacility_code", healthfacility_code);
								in.putExtra("healthsubfacility_code", healthsubfacility_code);
								in.putExtra("village_code", village_code);
								in.putExtra("taluka_code", taluka_code);
								in.putExtra("HealthFacility_Type", HealthFacility_Type);
								in.putExtra("anm_id", anm_id);
								in.putExtra("asha_id", asha_id);
								in.putExtra("rchSrNo", rchSrNo);
								in.putExtra("religion", religion);
								in.putExtra("caste", caste);
								in.putExtra("bpl", bpl);
								in.putExtra("rch_id", rch_id);
								in.putExtra("case_no", case_no);
								in.putExtra("survey_date", strMeeting);
								in.putExtra("language", language);
								in.putExtra("total_birth", total_born);
								in.putExtra("subcenter", subcenter1);
								in.putExtra("whose_mobile", whose_mobile);
								// Reapplies the stored application locale before starting the next
								// screen.
								setLocale(language);
								startActivity(in);
								finish();
							}
							else
							{

								showAlert(getString(R.string.sync_failed_msg));
							}

						}
					}

				}
				else
				{
					showAlert(getResources().getString(R.string.please_select_date_of_visit));
				}
			}

		});
	}

	/**
	 * With flag set, 1 or 2 births select entry 1 and three or more select entry 2, while 0 births
	 * leave the selection as it is; with flag clear, the first entry is selected, and the listener
	 * then maps it to "".
	 */
	public void setSterializationAtChild(boolean flag) {
		try {
			if (flag) {
				if (total_born != null && total_born != 0) {
					if (total_born <= 2) {
						sterilizationSpinner.setSelection(1);
					} else {
						sterilizationSpinner.setSelection(2);
					}
				}

			} else {
				sterilizationSpinner.setSelection(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plain informational dialog whose OK button only closes it.
	 */
	public void showAlert(String msg){
		new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.app_name))
				.setMessage(msg)
				.setPositiveButton(getResources().getString(R.string.lb_wst_ok), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface arg0, int arg1) {
					}
				})
				.show();
	}

	/**
	 * Handles radio button clicks by view id; changes made through setChecked in code do not call
	 * it.
	 */
	public void onRadioButtonClicked(View view)
	{
		boolean checked = ((RadioButton) view).isChecked();
		switch (view.getId())
		{
			// Pregnant yes hides all method sections, shows the test sections and clears the test
			// and method choices.
			case R.id.pregnanty:
				if (checked)
				{
					lay1.setVisibility(View.GONE);
					lay2.setVisibility(View.GONE);
					lay3.setVisibility(View.GONE);
					lay4.setVisibility(View.GONE);
					setSterializationAtChild(false);
					lay_pregnancy_test.setVisibility(View.VISIBLE);
					lay_test_result.setVisibility(View.VISIBLE);
					pregnancy_test.clearCheck();
					method.clearCheck();
					if(pregnancy_testy.isChecked() && test_resulty.isChecked() )
					{
						cont.setVisibility(View.VISIBLE);
					}
					else if(pregnancy_testn.isChecked())
					{
						cont.setVisibility(View.VISIBLE);
					}
				}

				break;

			// Pregnant unknown also clears the test result, the other-method text and the method
			// spinner.
			case R.id.pregnantna:
				if (checked)
				{
					lay1.setVisibility(View.GONE);
					lay2.setVisibility(View.GONE);
					lay3.setVisibility(View.GONE);
					lay4.setVisibility(View.GONE);
					setSterializationAtChild(false);
					lay_pregnancy_test.setVisibility(View.VISIBLE);
					lay_test_result.setVisibility(View.VISIBLE);
					pregnancy_test.clearCheck();
					test_result.clearCheck();
					method.clearCheck();
					methodother.getText().clear();
					fplanning.setSelection(0);
					if(pregnancy_testy.isChecked() && test_resulty.isChecked() )
					{
						cont.setVisibility(View.VISIBLE);
					}
				}
				break;
			// Pregnant no hides the test sections, shows the method question, hides continue and
			// clears the dependent choices.
			case R.id.pregnantn:
				if (checked)
				{
					lay_pregnancy_test.setVisibility(View.GONE);
					lay_test_result.setVisibility(View.GONE);
					lay3.setVisibility(View.VISIBLE);
					cont.setVisibility(View.GONE);
					pregnancy_test.clearCheck();
					test_result.clearCheck();
					method.clearCheck();
					fplanning.setSelection(0);
				}

				break;

			// Test yes shows the result question, and shows continue only when pregnant and result
			// are also yes.
			case R.id.pregnancy_testy:
				if (checked)
				{
					if(pregnanty.isChecked() && test_resulty.isChecked())
					{
						cont.setVisibility(View.VISIBLE);
					}

					lay_test_result.setVisibility(View.VISIBLE);
				}

				break;
			// Test no hides and clears the result and hides continue.
			case R.id.pregnancy_testn:
				if (checked)
				{
					cont.setVisibility(View.GONE);
					lay_test_result.setVisibility(View.GONE);
					test_result.clearCheck();
				}
				break;

			// Method yes shows the method spinner and resets it to its first entry.
			case R.id.methody:
				if(checked)
				{
					lay2.setVisibility(View.VISIBLE);
					fplanning.setSelection(0);

				}
				break;
			// Method no hides all method detail sections and resets sterilization.
			case R.id.methodn:
				if(checked)
				{
					lay2.setVisibility(View.GONE);
					lay1.setVisibility(View.GONE);
					lay4.setVisibility(View.GONE);
					setSterializationAtChild(false);
				}
				break;

			// Result yes shows continue only when no EC status is chosen, then resets the status
			// spinner, whose listener clears strECStatusCode.
			case R.id.test_resulty:
				if(checked)
				{
					if(pregnanty.isChecked() && pregnancy_testy.isChecked() && TextUtils.isEmpty(strECStatusCode))
					{
						cont.setVisibility(View.VISIBLE);
					}

					spinECStatus.setSelection(0);
				}
				break;
			// Result no always hides continue.
			case R.id.test_resultn:
				if(checked)
					cont.setVisibility(View.GONE);
				break;
		}
	}

	// display current date
	@SuppressLint("DefaultLocale")
	public void setCurrentDateOnView()
	{
		// Seeds the date picker with today's date.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

	}

	public void addListenerOnButton()
	{
		// Both controls open dialog id 0, which onCreateDialog builds.
		date_meeting = findViewById(R.id.date_meeting);
		date_meeting.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				showDialog(0);
			}

		});

		meeting_date.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showDialog(0);
			}

		});

	}

	/**
	 * Managed dialogs are created once per id, so the picker keeps the date it had when first
	 * built; it caps the date at now, and cancelling clears the date field through clearDateField.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
			case 0:
				DatePickerDialog _date = new DatePickerDialog(this, datePickerListener, year, month, day);
				DatePicker view = _date.getDatePicker();
				_date.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(meeting_date));
				view.setMaxDate(Calendar.getInstance().getTimeInMillis());
				return _date;

		}
		return null;
	}

	/**
	 * Stores the picked date, then accepts it only if it is neither before the last visit nor
	 * after now; only an accepted date sets strMeeting, the date text and financial_year.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		@SuppressLint("DefaultLocale")
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
			final Calendar CALENDER = Calendar.getInstance();
			CALENDER.set(selectedYear, selectedMonth, selectedDay);
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			Calendar c = Calendar.getInstance();
		
			Date currentDate = null, currentSelDate = null;
			try
			{
				if(survey_date!=null)
					currentDate = new SimpleDateFormat("yyyy-M-dd").parse(survey_date);
				// The zero-based month is shifted back, e.g. 5 April 2024 (month 3) parses from
				// "2024-4-5".
				currentSelDate = new SimpleDateFormat("yyyy-M-dd").parse(year+"-"+(month+1)+"-"+day);
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
			
			// When survey_date is null or fails to parse, only the future check applies; today's
			// date passes because it parses as midnight, which is before now.
			if((currentDate != null && currentSelDate.before(currentDate)) || (currentSelDate.after(c.getTime())) )
			{
				Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
			}
			else
			{

				strMeeting = year + "-"+ (month + 1) + "-" +day;
				// Shows the day, the month name from DBAdapter.hmstr and the year, e.g. 5 with
				// hmstr[3] and 2024.
				meeting_date.setText(String.format("%d-%s-%d",day,DBAdapter.hmstr[month],year));
				// financial year runs from April to March
				if ((month + 1) <= 3) {
					// For example, March 2024 gives "2023-24" and May 2024 gives "2024-25".
					financial_year = String.valueOf(year - 1) + "-" + String.valueOf(year % 100);
				} else {
					financial_year = String.valueOf(year) + "-" + String.valueOf((year + 1) % 100);
				}
				et_financial_year.setText(financial_year);
			}

		}

	};



	/**
	 * The code "all" in any case gives the single entry "All"; any other code gives that
	 * subcenter's village names, or an empty list when none exist.
	 */
	public List<String> getAllVillageList(String subcenter)
	{
		List<String> labels = new ArrayList<String>();

		if (!subcenter.equalsIgnoreCase("all"))
		{
			c = mydb.getSelectVillageNewVillageDets(subcenter);
			if (c.moveToFirst())
			{
				do
				{
					labels.add(c.getString(c.getColumnIndex("village_name")));
				}
				while (c.moveToNext());
			}
		}
		else
		{
			labels.add("All");
		}
		return labels;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the stored locale whenever the screen returns to the foreground.
		setLocale("");
	}

	@Override
	public void setLocale(String lang) {
		GlobalVariable gb = ((GlobalVariable)getApplication());
		String lang1 = gb.getLocale();
		Locale myLocale = new Locale(lang1);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}

	public List<String> getAllMethodList()
	{
		// Reads method names from the language column, e.g. "method_en"; the result is empty when
		// the table has no rows.
		List<String> labels = new ArrayList<String>();
		c = mydb.getSelectMethod();
		if (c.moveToFirst())
		{
			do
			{
				labels.add(c.getString(c.getColumnIndex("method_" + language)));
			}
			while (c.moveToNext());
		}
		return labels;
	}

	/**
	 * Backing list of the ASHA adapter; the village listener clears and refills it for each
	 * village.
	 */
	List<String> Asha_lables = new ArrayList<String>();
	/**
	 * Label of the last chosen method, set by the method listener.
	 */
	String label111 = "";

	/**
	 * Overrides with no body.
	 */
	@Override
	protected void onCreation() {

	}

	@Override
	protected void loadInfotoViews(String msg, int var) {

	}


	@Override
	public void Pback(View v) {
		// Asks for confirmation, then only closes this screen.
		new AlertDialog.Builder(this)
				.setMessage(getResources().getString(R.string.msgExit))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				}).setNegativeButton(getResources().getString(R.string.no), null).show();
	}

	@Override
	public void Phome(View v) {
		// On yes, returns to Home with finish_all; CLEAR_TOP with SINGLE_TOP reuses an existing
		// Home and closes the activities above it.
		new AlertDialog.Builder(this)
				.setMessage(getResources().getString(R.string.msgExit))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(getApplicationContext(), Home.class);
						intent.putExtra("finish_all", true);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
					}
				}).setNegativeButton(getResources().getString(R.string.no), null).show();
	}

	private void allPermission() {
		// Creates the permission helper that onRequestPermissionsResult relies on.
		androidContactPermissions = new AndroidPermissions(this);
		androidContactPermissions.requestCameraAndGalleryPermission();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Shows a toast when any requested permission was refused.
		if (!androidContactPermissions.areAllRequiredPermissionsGranted(grantResults)) {
			Toast.makeText(this, R.string.permission_message, Toast.LENGTH_SHORT).show();
		}
	}

	private void loadPhoto(ImageView image,int width,int height)
	{
		// Shows the drawable of the given ImageView in a full-image dialog with a fixed caption
		// and an OK button.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.custom_fullimage_dialog,	(ViewGroup) findViewById(R.id.layout_root));
		ImageView imgMain = (ImageView) layout.findViewById(R.id.fullimage);
		TextView textplacename = (TextView) layout.findViewById(R.id.custom_fullimage_placename);
		imgMain.setImageDrawable(image.getDrawable());
		textplacename.setText("No Image Found.");
		builder.setView(layout);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		builder.create();

		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful capture, reloads the thumbnail from the file the camera wrote.
		if(requestCode == TAKE_PICTURE && resultCode == RESULT_OK){
			String imagePath = Environment.getExternalStorageDirectory() + "/ejan/" + ec_no1 + ".jpg";
			File f= new File(imagePath);
			if(f.exists())
			{
				Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
				bimage.setImageBitmap(myBitmap);
			}
		}
	}


	/**
	 * Samagra prompt from onCreate: Continue opens UpdateSamagraVisit with the record fields and
	 * closes this screen, while Skip only dismisses the prompt.
	 */
	public void Alert()
	{

		new AlertDialog.Builder(this).setTitle("Alert!").setMessage("Please check and Verify your Samagra details and  Bank details!")
				.setPositiveButton("Continue", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface arg0, int arg1) {
						Intent in = new Intent(getApplicationContext(),UpdateSamagraVisit.class); //////// Samagra Verification
						// The row id goes under "ec_no" and the couple number under "ecs";
						// survey_date is still null here because no date has been picked yet.
						in.putExtra("ec_no", _id); //////  for update samagra_id
						in.putExtra("ecs", ec_no1);
						in.putExtra("reg_date", reg_date);
						in.putExtra("name", name1);
						in.putExtra("hname", hname1);
						in.putExtra("mcts_id", rch_id);
						in.putExtra("mobile", mobile1);
						in.putExtra("address", address);
						in.putExtra("adhar", adhar);
						in.putExtra("hadhar", hadhar);
						in.putExtra("age", age1);
						in.putExtra("hage", hage);
						in.putExtra("asha_id", asha_id);
						in.putExtra("state_code", state_code);
						in.putExtra("district_code", district_code);
						in.putExtra("healthblock_code", healthblock_code);
						in.putExtra("healthfacility_code", healthfacility_code);
						in.putExtra("healthsubfacility_code", healthsubfacility_code);
						in.putExtra("village_code", village_code);
						in.putExtra("taluka_code", taluka_code);
						in.putExtra("HealthFacility_Type", HealthFacility_Type);
						in.putExtra("anm_id", anm_id);
						in.putExtra("asha_id", asha_id);
						in.putExtra("rchSrNo", rchSrNo);
						in.putExtra("religion", religion);
						in.putExtra("caste", caste);
						in.putExtra("bpl", bpl);
						in.putExtra("rch_id", rch_id);
						in.putExtra("case_no", case_no);
						in.putExtra("survey_date", strMeeting);
						in.putExtra("language", language);
						in.putExtra("total_birth", 0);
						in.putExtra("subcenter", subcenter1);
						in.putExtra("whose_mobile", whose_mobile);
						setLocale(language);
						startActivity(in);
						finish();




					}
				}).setNegativeButton("Skip", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
					}
				}).show();
	}

}
