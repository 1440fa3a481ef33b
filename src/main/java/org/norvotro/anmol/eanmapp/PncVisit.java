/*
 * Records one postnatal care (PNC) visit for the beneficiary whose id arrives in the intent
 * extras, saving it locally and queuing an XML copy through DBAdapter.sendGPRSNIC. onCreate loads
 * the beneficiary and earlier visits from DBAdapter and wires cascading spinners (subcenter to
 * village to ASHA; facility level to referral to referral location) whose listeners write resolved
 * codes into shared fields. Radio clicks in onRadioButtonClicked reveal sections and open the
 * danger sign checklist. One date dialog per PNC type checks the visit date against dob and today
 * before setting pnc_date1 and the financial year. The save button reads those fields, runs its
 * checks in order, then calls updatePncVisit, updateInsertPnc and sendGPRSNIC and finishes, so a
 * field counts only if its listener has set it before save.
 */
package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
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
import org.norvotro.anmol.control.NumberPickerIfa;
import org.norvotro.anmol.control.NumberPickerOgtt;

/**
 * Besides the Android lifecycle, this screen fills in SuperActivity hooks (setLocale, Pback,
 * Phome, loadInfotoViews, onCreation). Nearly all state lives in package-private fields that
 * spinner, radio and date listeners write and the save handler reads, so a field's value at save
 * time is whatever the last listener left there.
 */
public class PncVisit extends SuperActivity {
	private static final String TAG = PncVisit.class.getSimpleName();
	public ImageLoader imageLoader;
	/**
	 * Beneficiary key, built from the long extra "_id"; getLong yields 0 when the extra is absent,
	 * giving "0". It keys the DB lookups here, names the photo file <_id>.jpg under ejan, and is
	 * sent as Mobile_ID; removeLastChar(_id) is what updateMotherStatus receives.
	 */
	String _id;
	String name;
	String hname;
	String healthsubfacility_code;
	MyTextView bname, mobile, dob, age, rch_srno, check_up,rchID;
	String rch_id;
	RadioButton radiobutton;
	private RadioButton bloodTransfusionYes;
	/**
	 * Date last picked in any of the seven visit-date dialogs, parsed with formatter; each
	 * listener overwrites it before its range checks.
	 */
	Date dtpnc;
	Button save;
	private NumberPickerIfa ifaTabletNumberPicker,calciumTabletNumberPicker;
	private RadioButton ironSucroseYes;
	RadioButton dangersigny;

	LinearLayout lay_mdangersign;
	MyTextView mdangersign;
	String healthblock_code,subcenter1,mobileNumber = "";
	String healthfacility_code,HealthFacility_Type;
	AndroidPermissions androidContactPermissions;
	/**
	 * Position of the chosen pnc spinner item: 0 is the prompt, and 1 to 7 stand for days 1, 3, 7,
	 * 14, 21, 28 and 42. It picks the date dialog, drives the per-type date limits and is written
	 * to PNC_Type, which becomes 0 when a death is recorded.
	 */
	long pnc_type;
	String case_no = "1", strdob, anm_id, cdate;
	String state_code, district_code, taluka_code, village_code;
	String language, benfName, financial_year;

	LinearLayout LinearLayout1, ll_referral_loc,lay1, lay2,lay3, lay4, lay5, lay6, lay7,lay_ppc,lay_no_of_unit;
	/**
	 * Shared cursor reused by many lookups and listeners; each call replaces it, so read it only
	 * right after the call that assigned it.
	 */
	Cursor c;

	MyTextView tvheading;
	String pnc_date1, asha_id;
	EditText et_financial_year;
	/**
	 * Code of the chosen referral location, filled by the refer_loc listener from a village,
	 * subcentre or pid lookup; it stays "0" until a location resolves and is sent as
	 * ReferralFacilityID_Mother.
	 */
	String refer_loc1 = "0";

	Spinner ppc, asha, pnc, subcenter, deathcause, village, refer_loc, refer;
	/**
	 * Code of the chosen postpartum contraception method from getPPCCode. "F" reveals lay1 and
	 * then requires ppcother; save forces "E" when the method "no" radio is checked and refuses
	 * "Z" when "yes" is checked.
	 */
	String ppc1 = "";
	/**
	 * Mother danger sign codes: letters A to F in that order, or "Z" alone for other, built by the
	 * danger sign dialog; save sets "N" when "no" is checked. Its length is also sent as
	 * DangerSign_Mother_length.
	 */
	String dangersign1 ="";

	ImageButton date_pnc;
	Integer pnc_visit;
	int visit_no_new;

	RadioButton methody;
	RadioGroup method, dangersign, place_death;
	EditText pnc_date, remark;
	/**
	 * Each year/month/day triple belongs to one date dialog id: this one to id 0, year1 to id 1,
	 * year2 to year7 to ids 2 to 7. Month is zero-based as DatePicker reports it. onCreateDialog
	 * reads a triple as the initial date when it first builds that dialog.
	 */
	private int year, month, day;
	private int year2, month2, day2;
	private int year3, month3, day3;
	private int year4, month4, day4;
	private int year5, month5, day5;
	private int year6, month6, day6;
	private int year7, month7, day7;
	/**
	 * Referral facility code from getReferralPNCCode; "0" means not referred and switches off the
	 * referral location checks on save. "99" or "21" reveal the free-text location row lay3.
	 */
	String refer1 = "0";
	/**
	 * Place of death code: "1" home, "2" hospital, "3" transit, "0" none chosen, which save
	 * refuses once a death is recorded.
	 */
	String place_death1 = "0";

	RadioGroup death;
	EditText ppcother, signother, referother, death_cother, death_date;
	ImageButton date_death;
	private int year1, month1, day1;
	/**
	 * Death cause code from getDeathCodePnc; "0" or "F" is refused on save for a recorded death,
	 * and "Z" needs text in death_cother.
	 */
	String deathcause1 = "0";
	/**
	 * Zero-padded year-month-day death date, null until the death dialog accepts a date; the "no
	 * death" radio resets it to null.
	 */
	String death_date1;
	/**
	 * Day labels ("1", "3", up to "42") of visits already stored, built in onCreate from
	 * pnc_period. Save refuses when it holds seven entries or already contains the label of the
	 * chosen type.
	 */
	ArrayList<String> array_list ;

	/**
	 * Today's date captured once in onCreate; dtcdate built from it is the upper limit for every
	 * date picker.
	 */
	private int yearmc, monthmc, daymc;

	/**
	 * Death flag kept two ways: mstate1 "0"/"1" for the DB calls and checks, mstate "false"/"true"
	 * for the Mother_Death XML element.
	 */
	String mstate1 = "0";
	/**
	 * Period_Item is pnc_type as a string, set by the pnc spinner; save parses it back into an
	 * index into labels11 and stores it as the period.
	 */
	String mstate = "false",  Period_Item = "",
			Fin_Y;
	ImageView bimage, pnc_call,pnc_chat;
	private static int TAKE_PICTURE = 0;
	List<String> Asha_lables ;
	/**
	 * Lenient parser for dates assembled as year-month-day with unpadded parts, as the listeners
	 * and onCreate build them; numeric fields accept one or two digits, so a month of 4 or 04
	 * parses alike.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
	private DBAdapter mydb;
	Date dtdeath, dtcdate, dtdob, dtlast_visit;
	static boolean radio_on = false;
	ToggleButton internet_status;
	Dialog myDialog;
	ListView lv_visits;
	ArrayList<PNCVisitTrack> pncVisitTracks;


	/**
	 * Facility level chosen by the level radios ("L1", "L2", "L3"), passed with the referral label
	 * to getPHCCode; it stays "0" until a level radio is clicked.
	 */
	String whichLevel="0";



	/**
	 * last_visit holds the latest pnc_date among earlier visits and starts from a sentinel that
	 * onCreate tests for to fall back to dob. GetAsha_Name is the name of the ASHA loaded from
	 * asha_id, used to preselect the asha spinner.
	 */
	String last_visit = "1990-01-01",GetAsha_Name="";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView; Android throws if a window feature is requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.pnc_visit);
		Log.v(TAG, "********* "+TAG+" *********");
		array_list=new ArrayList<>();
		setLocale("");
		Asha_lables=new ArrayList<>();
		GlobalVariable globalvariable = (GlobalVariable) getApplicationContext();


		internet_status = (ToggleButton) findViewById(R.id.internet_status);
		// Connectivity is read once here only to choose the toggle's background; nothing in this
		// class refreshes it.
		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
		if (radio_on)
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		else
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		lv_visits = findViewById(R.id.lv_visits);

		tvheading=findViewById(R.id.tvheading);
		ifaTabletNumberPicker = (NumberPickerIfa) findViewById(R.id.ifaTabletNumberPicker);
		calciumTabletNumberPicker = (NumberPickerIfa) findViewById(R.id.calciumTabletNumberPicker);
		ironSucroseYes = (RadioButton) findViewById(R.id.ironSucroseYes);
		bloodTransfusionYes = (RadioButton) findViewById(R.id.bloodTransfusionYes);
		RadioButton bloodTransfusionNo = (RadioButton) findViewById(R.id.bloodTransfusionNo);

		tvheading.setText(getResources().getString(R.string.lb_pv_pncvisit));
		Bundle bundle = getIntent().getExtras();

		// Without extras, every field read here stays null and the later DB lookups run with those
		// nulls.
		if (bundle != null) {
			asha_id = bundle.getString("asha_id");
			_id = String.valueOf(bundle.getLong("_id"));
			subcenter1 = bundle.getString("subcenter");
			language = bundle.getString("language");
			healthfacility_code = bundle.getString("healthfacility_code");
			healthsubfacility_code = bundle.getString("healthsubfacility_code");
			village_code = bundle.getString("village_code");
			benfName = bundle.getString("b_name");
			// A missing, empty or literal "null" language falls back to "en"; the value becomes
			// the column suffix in getAllPPC and getDeathcausePnc, e.g. "method_en".
			if (language == null || language.isEmpty()
					|| language.equals("null"))
				language = "en";
		}

		mydb = DBAdapter.getInstance(getApplicationContext());
		et_financial_year = (EditText) findViewById(R.id.et_financial_year);

		subcenter = (Spinner)findViewById(R.id.subcenter);

		pnc_call = (ImageView) findViewById(R.id.pnc_call);
		pnc_chat = (ImageView) findViewById(R.id.pnc_chat);
		pnc_call.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// ACTION_DIAL only opens the dialer with the number filled in; mobileNumber is
					// "" until the beneficiary record loads, which gives an empty number.
					Intent i = new Intent(Intent.ACTION_DIAL);
					i.setData(Uri.parse("tel:" + Uri.encode(mobileNumber).trim()));
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(getApplicationContext(), R.string.no_sim, Toast.LENGTH_LONG).show();
					GlobalVariable.showAlert(PncVisit.this, R.string.no_sim);
				}
			}

		});
		pnc_chat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Shares fixed placeholder text through a chooser titled with the app name; no
				// beneficiary data is included.
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject : ");
				sendIntent.putExtra(Intent.EXTRA_TEXT, "Detail : ");
				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent,getResources().getString(R.string.app_name)));

			}

		});
		List<String> labels0 = mydb.getAllSubCentersVillageDets();
		ArrayAdapter<String> dataAdapter0 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, labels0);
		dataAdapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		subcenter.setAdapter(dataAdapter0);


		try {

			// indexOf gives -1 when the passed subcenter name is not in the list; any exception
			// from the selection is caught and only logged.
			int spinnerPosition0 = labels0.indexOf(subcenter1);
			subcenter.setSelection(spinnerPosition0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// ds_visibility is always VISIBLE here, so llRow2 is always hidden.
		int ds_visibility = View.VISIBLE;
		LinearLayout llRow2 = (LinearLayout) findViewById(R.id.llRow2);
		llRow2.setVisibility(ds_visibility == View.VISIBLE? View.GONE: View.VISIBLE);

		subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> tariff, View view, int position, long id) {
				// Resolves the subcenter in two lookups. If the second finds a row, it overrides
				// healthsubfacility_code with its first column and also names the subcenter passed
				// to getAllVillageList. With no row, subcentername stays "all" and the village
				// spinner gets the single entry "All".
				String label = tariff.getItemAtPosition(position).toString();
				c = mydb.getSubcenterCode(label);
				if (c.moveToFirst()) {
					healthsubfacility_code = c.getString(c.getColumnIndex("HealthSubFacility_Code"));
					subcenter1 = (label);
				}
				c = mydb.getSubcenterCodeVillageDets(label);
				String subcentername="all";
				if (c.moveToFirst()) {
					subcentername = c.getString(0);
					healthsubfacility_code = c.getString(0);
					subcenter1 = (label);
				}
				// Replacing the village adapter makes the village listener fire, which in turn
				// rebuilds the ASHA list; this relies on village having been assigned further down
				// in onCreate before the callback runs.
				List<String> labels1 = getAllVillageList(subcentername);

				// Creating adapter for spinner
				ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(PncVisit.this,
						android.R.layout.simple_spinner_item, labels1);

				dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				// attaching data adapter to spinner
				village.setAdapter(dataAdapter1);

			}


			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// All optional sections start hidden; radio clicks and spinner choices below reveal the
		// ones that apply, and several save checks test these visibilities.
		LinearLayout1 = (LinearLayout) findViewById(R.id.LinearLayout1);
		lay1 = (LinearLayout) findViewById(R.id.lay1);
		lay1.setVisibility(View.GONE);
		lay2 = (LinearLayout) findViewById(R.id.lay2);
		lay2.setVisibility(View.GONE);
		lay3 = (LinearLayout) findViewById(R.id.lay3);
		lay3.setVisibility(View.GONE);
		lay4 = (LinearLayout) findViewById(R.id.lay4);
		lay4.setVisibility(View.GONE);
		lay5 = (LinearLayout) findViewById(R.id.lay5);
		lay5.setVisibility(View.GONE);
		lay6 = (LinearLayout) findViewById(R.id.lay6);
		lay6.setVisibility(View.GONE);
		lay7 = (LinearLayout) findViewById(R.id.lay7);
		lay7.setVisibility(View.GONE);
		lay_mdangersign = (LinearLayout) findViewById(R.id.lay_mdangersign);
		lay_mdangersign.setVisibility(View.GONE);
		lay_ppc = (LinearLayout) findViewById(R.id.lay_ppc);
		lay_ppc.setVisibility(View.GONE);

		bname = (MyTextView) findViewById(R.id.bname);
		// Shows the passed name, or "null" when it is absent, until the DB record, if found,
		// replaces it with the name W/o the husband's name.
		bname.setText(benfName+"");
		dob = (MyTextView) findViewById(R.id.dob);
		age = (MyTextView) findViewById(R.id.age);
		mobile = (MyTextView) findViewById(R.id.mobile);
		rch_srno = (MyTextView) findViewById(R.id.rch_srno);
		check_up = (MyTextView) findViewById(R.id.check_up);
		mdangersign = (MyTextView) findViewById(R.id.mdangersign);
		rchID = (MyTextView) findViewById(R.id.rchID);
		methody = (RadioButton) findViewById(R.id.methody);
		RadioButton deathy = (RadioButton) findViewById(R.id.deathy);
		lay_no_of_unit = (LinearLayout) findViewById(R.id.lay_no_of_unit);
		ppcother = (EditText) findViewById(R.id.ppcother);
		signother = (EditText) findViewById(R.id.signother);
		referother = (EditText) findViewById(R.id.referother);
		death_cother = (EditText) findViewById(R.id.death_cother);
		remark = (EditText) findViewById(R.id.remark);

		pnc_date = (EditText) findViewById(R.id.pnc_date);
		death_date = (EditText) findViewById(R.id.death_date);
		date_pnc = (ImageButton) findViewById(R.id.date_pnc);
		date_death = (ImageButton) findViewById(R.id.date_death);
		NumberPickerOgtt no_of_unit = (NumberPickerOgtt) findViewById(R.id.no_of_unit);
		RadioGroup facility_level = (RadioGroup) findViewById(R.id.facility_level);
		RadioButton level1 = (RadioButton) findViewById(R.id.level1);
		RadioButton level2 = (RadioButton) findViewById(R.id.level2);
		RadioButton level3 = (RadioButton) findViewById(R.id.level3);


		mydb = DBAdapter.getInstance(getApplicationContext());
		pnc = (Spinner) findViewById(R.id.pnc);

		// PNC visit days; the position in this list is the PNC type
		List<String> labels11 = new ArrayList<String>();
		// Index 0 is the prompt, so the list position equals the PNC type; e.g. choosing "14"
		// gives position 4.
		labels11.add(getString(R.string.select_label));
		labels11.add("1");
		labels11.add("3");
		labels11.add("7");
		labels11.add("14");
		labels11.add("21");
		labels11.add("28");
		labels11.add("42");
		ArrayAdapter<String> dataAdapter11 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, labels11);

		dataAdapter11
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		pnc.setAdapter(dataAdapter11);

		pnc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int arg2, long arg3) {

				// Updates pnc_type and Period_Item from the position and clears the shown date, so
				// a date picked under another type is not displayed with this one.
				pnc_type = pnc.getSelectedItemPosition();
				Period_Item = String.valueOf(pnc_type);
				pnc_date.setText(null);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		// Ppc

		ppc = (Spinner) findViewById(R.id.ppc);
		List<String> labels1 = getAllPPC();
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, labels1);

		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		ppc.setAdapter(dataAdapter);

		ppc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> tariff, View view,
									   int position, long id) {
				String label = tariff.getItemAtPosition(position).toString();
				// Maps the label to its code; if no row matches, ppc1 keeps its previous value.
				c = mydb.getPPCCode(label);
				if (c.moveToFirst()) {
					ppc1 = c.getString(c.getColumnIndex("ppc"));
				}

				//for Female Sterilization

				if (ppc1.equalsIgnoreCase("F")) {
					lay1.setVisibility(View.VISIBLE);
				} else {
					lay1.setVisibility(View.GONE);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		c = mydb.getAnmname();
		if (c.moveToFirst()) {
			do {
				try {
					c.getString(c.getColumnIndex("Name"));
					c.getString(c.getColumnIndex("Contact_no"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} while (c.moveToNext());
		}

		dangersign = (RadioGroup) findViewById(R.id.dangersign);
		place_death = (RadioGroup) findViewById(R.id.place_death);
		method = (RadioGroup) findViewById(R.id.method);
		death = (RadioGroup) findViewById(R.id.death);
		dangersigny= (RadioButton) findViewById(R.id.dangersigny);

		ll_referral_loc= (LinearLayout) findViewById(R.id.ll_referral_loc);

		refer_loc = (Spinner) findViewById(R.id.refer_loc);
		refer= (Spinner) findViewById(R.id.refer);

		// The level 0 list is used until a facility level radio is clicked; onRadioButtonClicked
		// then swaps in the level 1 to 3 lists.
		List<String> labels10 = getAllreferList(0);
		ArrayAdapter<String> dataAdapter10 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, labels10);

		dataAdapter10
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		refer.setAdapter(dataAdapter10);

		refer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int arg2, long arg3) {

				//for referral code to fill
				String label;
				label = arg0.getItemAtPosition(arg2).toString();
				// Resolves the code of the chosen referral; with no matching row, refer1 keeps its
				// previous value.
				c = mydb.getReferralPNCCode(label);
				if (c.moveToFirst()) {
					refer1 = c.getString(c.getColumnIndex("id"));
				}
				if (refer1.equalsIgnoreCase("99") || refer1.equalsIgnoreCase("21")) {
					lay3.setVisibility(View.VISIBLE);
				} else {
					lay3.setVisibility(View.GONE);
				}
				List<String> phclist=new ArrayList<>();
				phclist.clear();


				// Not referred, or a blank label: stop before the location lookup, leaving the
				// location row as it was.
				if (refer1.equalsIgnoreCase("0") || label.trim().length()==0){
					return;
				}

				// getPHCCode returns the locations for this referral at the chosen level. Null
				// means free text only, so the list is hidden and lay3 shown. An empty cursor
				// hides both rows and shows a toast; save then refuses the referral because
				// neither row is visible.
				Cursor cs = getPHCCode(label,whichLevel);

				if (cs == null) {
					ll_referral_loc.setVisibility(View.GONE);
					lay3.setVisibility(View.VISIBLE);
					return;
				}
				if (cs.getCount() == 0) {
					ll_referral_loc.setVisibility(View.GONE);
					lay3.setVisibility(View.GONE);
					Toast.makeText(PncVisit.this, getResources().getString(R.string.lb_pv_cal), Toast.LENGTH_SHORT).show();
					return;
				}
				ll_referral_loc.setVisibility(View.VISIBLE);
				lay3.setVisibility(View.GONE);
				// phclist was just created, so "Select" is always put first; save refuses that
				// entry while the location row is visible.
				if (phclist.size()==0) {

					phclist.add("Select");
				}

				// A fresh cursor sits before the first row, so moveToNext visits every row.
				while (cs.moveToNext()) {

					phclist.add(cs.getString(cs.getColumnIndex("name_e")));
				}

				ArrayAdapter<String> phc_adapter = new ArrayAdapter<>(PncVisit.this, android.R.layout.simple_spinner_item, phclist);
				phc_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				refer_loc.setAdapter(phc_adapter);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});


		refer_loc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int arg2, long arg3) {

				// Chooses the code column by the referral type's label: "village" reads
				// VILLAGE_CD, "subcentre" reads sid, and anything else reads pid. Each loop keeps
				// the last row's value, and no row leaves refer_loc1 unchanged, including for the
				// "Select" entry.
				String referType=refer.getSelectedItem().toString();
				String V=refer_loc.getSelectedItem().toString();

				switch (referType.toLowerCase()) {
					case "village":
						Cursor villageCursor = mydb.getVillageCodebasedName(V);

						while (villageCursor.moveToNext()) {
							refer_loc1 = villageCursor.getString(villageCursor.getColumnIndex("VILLAGE_CD"));
						}
						break;
					case "subcentre":
						Cursor subCursor = mydb.getSubCodebasedName(V);

						while (subCursor.moveToNext()) {
							refer_loc1 = (subCursor.getString(subCursor.getColumnIndex("sid")));
						}
						break;
					default:
						Cursor pidCursor = mydb.getPID(V);
						while (pidCursor.moveToNext()) {
							refer_loc1 = pidCursor.getString(pidCursor.getColumnIndex("pid"));
						}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});



		// Deathcause

		deathcause = (Spinner) findViewById(R.id.death_cause);
		List<String> labels2 = getDeathcausePnc();
		ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, labels2);

		dataAdapter2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		deathcause.setAdapter(dataAdapter2);

		deathcause
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> tariff, View view,
											   int position, long id) {
						String label = tariff.getItemAtPosition(position)
								.toString();
						// Maps the cause label to its code; "Z" reveals lay7 for the other-cause
						// text.
						c = mydb.getDeathCodePnc(label);
						if (c.moveToFirst()) {
							deathcause1 = (c.getString(c
									.getColumnIndex("id")));
						}
						if (deathcause1.equalsIgnoreCase("Z")) {
							lay7.setVisibility(View.VISIBLE);
						} else {
							lay7.setVisibility(View.GONE);
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}

				});

		asha = (Spinner) findViewById(R.id.asha);
		village = (Spinner) findViewById(R.id.village);
		// An empty subcenter name is not "all", so this queries villages for "" before the
		// subcenter listener replaces the list.
		List<String> labels000 = getAllVillageList("");


		ArrayAdapter<String> dataAdapter00 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, labels000);
		dataAdapter00
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		village.setAdapter(dataAdapter00);

		try {
			// Preselects the village named by the passed village and subcenter codes; a missing
			// name leaves the default selection, and exceptions are only logged.
			String villageName =
					mydb.getVillageNameFromVillageCodeAndSubCenter(village_code, healthsubfacility_code);
			if ((villageName!=null)&&(villageName.length()>0)) {
				int spinnerPosition2 = labels000.indexOf(villageName);
				village.setSelection(spinnerPosition2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> tariff, View view,
									   int position, long id) {
				// Sets village_code and healthfacility_code from the chosen village, then rebuilds
				// the ASHA list for it with a "Select" prompt first. If the village has no ASHA
				// rows, no new adapter is set.
				String label = tariff.getItemAtPosition(position).toString();
				c = mydb.getVillageCode(label);
				Asha_lables.clear();
				if (c.moveToFirst()) {

					village_code = c.getString(c.getColumnIndex("village_code"));

					healthfacility_code = mydb.getHealthFacilityCode(village_code);
				}

				// The name of the ASHA from the extras is looked up so it can be reselected after
				// the adapter is replaced.
				c = mydb.getSelectAsha1(village_code);

				Cursor cur = mydb.getSelectedAshaName(asha_id);
				if (cur!=null && cur.moveToFirst()){
					GetAsha_Name= (cur.getString(cur.getColumnIndex("asha_name")));
				}
				if (c.moveToFirst()) {

					do {

						if (Asha_lables.size() == 0) {
							Asha_lables.add("Select");
						}

						Asha_lables.add(c.getString(c
								.getColumnIndex("asha_name")));

					} while (c.moveToNext());
					ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(
							PncVisit.this, android.R.layout.simple_spinner_item,
							Asha_lables);
					dataAdapter1
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					dataAdapter1.notifyDataSetChanged();
					asha.setAdapter(dataAdapter1);
					// With no known ASHA name, "ASHA Not Available" is selected; getPosition
					// returns -1 when the wanted name is not in the list. Setting the adapter and
					// selection triggers the asha listener, which rewrites asha_id from the chosen
					// name.
					if (GetAsha_Name.equalsIgnoreCase("")){
						asha.setSelection(dataAdapter1.getPosition("ASHA Not Available"));
					} else {
						asha.setSelection(dataAdapter1.getPosition(GetAsha_Name));
					}
				}

			}

			@Override
			public void onNothingSelected(android.widget.AdapterView<?> parent) {
				asha.setAdapter(null);
			}

		});

		asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> tariff, View view,
									   int position, long id) {
				// Turns the chosen ASHA name into asha_id; a name with no row leaves asha_id as it
				// was.
				String label = tariff.getItemAtPosition(position).toString();
				c = mydb.getAshaCode(label);
				if (c.moveToFirst()) {
					asha_id = c.getString(c.getColumnIndex("asha_code"));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		// Earlier visits: one list row per visit, with the PPC, danger sign and referral facility
		// turned into display text by getPPC, getDangerSignMother and getFacilityName, while the
		// latest pnc_date is tracked. A date that fails to parse is skipped for that comparison
		// only.
		Cursor prevCursor = mydb.getAllPNCDetails(_id);

		pncVisitTracks = new ArrayList<>();
		while (prevCursor.moveToNext()) {
			pncVisitTracks.add(new PNCVisitTrack(getValueFromCursor("pnc_period", prevCursor),
					getValueFromCursor("pnc_date",prevCursor), 
					getPPC(getValueFromCursor("ppc",prevCursor)),
					getDangerSignMother(getValueFromCursor("danger_sign",prevCursor)),
					getFacilityName(getValueFromCursor("referral_facility",prevCursor))));
			try {
				if (formatter.parse(last_visit).before(formatter.parse(getValueFromCursor("pnc_date",prevCursor)))) {
					last_visit = getValueFromCursor("pnc_date",prevCursor);
				}
			} catch (Exception e){
				e.printStackTrace();
			}
		}

		// Second pass over the same cursor: pnc_period 1 to 7 maps to the same day labels the pnc
		// spinner shows (e.g. "4" to "14"), and any other value maps to "", so save can test for a
		// repeated type by label.
		if (prevCursor.moveToFirst()) {
			do {
				String Period_Item = prevCursor.getString(prevCursor.getColumnIndex("pnc_period"));
				String _type = Period_Item
						.equalsIgnoreCase("1") ? "1" : Period_Item
						.equalsIgnoreCase("2") ? "3" : Period_Item
						.equalsIgnoreCase("3") ? "7" : Period_Item
						.equalsIgnoreCase("4") ? "14" : Period_Item
						.equalsIgnoreCase("5") ? "21" : Period_Item
						.equalsIgnoreCase("6") ? "28" : Period_Item
						.equalsIgnoreCase("7") ? "42" : "";
				array_list.add(_type);
			} while (prevCursor.moveToNext());
		}
		lv_visits.setAdapter(new PNCVisitsBaseAdapter(this, pncVisitTracks,false));
		// Stops the enclosing scroll parent from intercepting touches so the visit list can scroll
		// itself; returning false lets the list handle the event normally.
		lv_visits.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		// Beneficiary record for this ASHA and id. When it is found, its codes overwrite those
		// from the extras, and pnc_checkup is the stored check-up number; this visit is shown,
		// saved and sent as one higher, e.g. 2 becomes 3.
		c = mydb.getPncVisit(asha_id, _id);
		if (c.moveToFirst()) {
			mobileNumber = c.getString(c.getColumnIndex("mobile"));
			name = c.getString(c.getColumnIndex("name"));
			hname = c.getString(c.getColumnIndex("hname"));

			mobile.setText(getResources().getString(R.string.tvMobile) + " "
					+ c.getString(c.getColumnIndex("mobile")));
			bname.setText(c.getString(c.getColumnIndex("name")) + "  W/o  " +
					c.getString(c.getColumnIndex("hname")));
			dob.setText(getResources().getString(R.string.tvDdate) + " "
					+ DBAdapter.strtodate(c.getString(c.getColumnIndex("dob"))));
			age.setText(getResources().getString(R.string.tvAge) + " "
					+ c.getString(c.getColumnIndex("age")));
			c.getString(c.getColumnIndex("asha_anm"));
			anm_id = c.getString(c.getColumnIndex("anm_id"));
			state_code = c.getString(c.getColumnIndex("state_code"));
			district_code = c.getString(c.getColumnIndex("district_code"));
			healthblock_code = c.getString(c.getColumnIndex("healthblock_code"));
			healthfacility_code = c.getString(c.getColumnIndex("healthfacility_code"));
			healthsubfacility_code = c.getString(c.getColumnIndex("healthsubfacility_code"));
			village_code = c.getString(c.getColumnIndex("village_code"));
			taluka_code = c.getString(c.getColumnIndex("taluka_code"));
			HealthFacility_Type = c.getString(c.getColumnIndex("HealthFacility_Type"));
			c.getString(c.getColumnIndex("ec_no"));
			financial_year = c.getString(c.getColumnIndex("financial_year"));
			pnc_visit = c.getInt(c.getColumnIndex("pnc_checkup"));
			rchID.setText(getResources().getString(R.string.lb_pv_rchid)+" "+ c.getString(c.getColumnIndex("mcts_id")));

			rch_id =  c.getString(c.getColumnIndex("mcts_id"));
			case_no = c.getString(c.getColumnIndex("case_no"));

			rch_srno.setText(getResources().getString(R.string.tvRCH) + " "
					+ c.getString(c.getColumnIndex("rchSrNo")));
			check_up.setText(getResources().getString(R.string.tvCheckUpNo)
					+ " " + String.valueOf(pnc_visit + 1));

			c.getString(c.getColumnIndex("pnc_checkup"));
			pnc_visit = c.getInt(c.getColumnIndex("pnc_checkup"));

			try {
				// dob is parsed as the reference for every visit-date limit and for the date
				// pickers' minimum dates.
				dtdob = new SimpleDateFormat("yyyy-M-dd").parse(c.getString(c.getColumnIndex("dob")));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			strdob = (c.getString(c.getColumnIndex("dob")));
			// Lower bound for the death date: the latest earlier visit, or dob when last_visit
			// still holds its starting sentinel because no earlier date was found.
			if (!last_visit.equalsIgnoreCase("1990-01-01")) {
				try {
					dtlast_visit = formatter.parse(last_visit);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			} else {
				dtlast_visit = dtdob;
			}

			// Prompts to verify Samagra and bank details in three cases: the mother's Samagra id
			// is empty; the husband's id is empty and hname is not "NA"; or status1 is null or
			// "false". No row means no prompt, and errors are only logged.
			try{
				Cursor motherCursor = mydb.getSamagraDetail(rch_id);
				if(motherCursor.getCount()>0){
					motherCursor.moveToFirst();
					String samagra_id =motherCursor.getString(motherCursor.getColumnIndex("samagra_id_mother"));
					String samagra_id_husband = motherCursor.getString(motherCursor.getColumnIndex("samagra_id_husband"));
					String motherHusbanMatch = motherCursor.getString(motherCursor.getColumnIndex("hname"));
					String status = motherCursor.getString(motherCursor.getColumnIndex("status1"));
					if (TextUtils.isEmpty(samagra_id) || (TextUtils.isEmpty(samagra_id_husband)&&!"NA".equalsIgnoreCase(motherHusbanMatch))){
						Alert();
					}else {
						if (status==null||status.equalsIgnoreCase("false")){
							Alert();
						}
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}

		} else {
			Toast.makeText(getApplicationContext(),getString(R.string.val_record_not_found), Toast.LENGTH_LONG).show();
		}

		// cdate is year-month-day with unpadded parts; save recomputes it before sending
		// Created_On.
		final Calendar today = Calendar.getInstance();
		yearmc = today.get(Calendar.YEAR);
		monthmc = today.get(Calendar.MONTH);
		daymc = today.get(Calendar.DAY_OF_MONTH);
		cdate = String.valueOf(yearmc + "-" + (monthmc + 1) + "-" + (daymc));

		try {
			dtcdate = formatter
					.parse(String.valueOf(yearmc + "-" + (monthmc + 1) + "-" + (daymc)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Wires both date buttons and seeds the death dialog's initial date with today.
		setCurrentDateOnView();
		addListenerOnButton();
		addListenerOnButton1();

		setCurrentDateOnView1();
		LinearLayout1.setVisibility(View.VISIBLE);
		mydb = DBAdapter.getInstance(getApplicationContext());

		bimage = (ImageView) findViewById(R.id.bimage);
		imageLoader = new ImageLoader(this);
		String path;
		// The photo for this beneficiary lives at ejan/<_id>.jpg in external storage; the same
		// path is used by the camera, the full view and onActivityResult.
		path = Environment.getExternalStorageDirectory() + "/ejan/"+ _id + ".jpg";
		imageLoader.DisplayThumbnail(path, bimage);


		bimage.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Requests camera and gallery permissions, then starts the camera at once without
				// waiting for the answer; the capture writes straight to the beneficiary's photo
				// file.
				allPermission();
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File file = new File(Environment.getExternalStorageDirectory() + "/ejan/" , _id +".jpg");
				if(file.exists()){
					Toast.makeText(v.getContext(), getResources().getString(R.string.lb_cr_op), Toast.LENGTH_SHORT).show();
				}
				Uri outputUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(
						PncVisit.this,
						"org.norvotro.anmol.provider", file) : Uri.fromFile(file);

				i.putExtra(
						MediaStore.EXTRA_OUTPUT,
						outputUri);

				startActivityForResult(i, TAKE_PICTURE);
				return true;
			}
		});
		bimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Decodes the full photo file and shows it in loadPhoto's dialog; if the file is
				// missing, decodeFile returns null and the dialog shows no image.
				ImageView iv;
				iv = new ImageView(getApplicationContext());
				Bitmap bMap;
				bMap = BitmapFactory.decodeFile( Environment.getExternalStorageDirectory() + "/ejan/"+  _id + ".jpg");
				iv.setImageBitmap(bMap);

				loadPhoto(iv, 100, 100);
			}
		});

		save = (Button) findViewById(R.id.save);

		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int selectedId, dangerId, referId;
				// The ANM id from preferences ("subid") replaces the one loaded with the record.
				SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
				anm_id = settings.getString("subid", "");

				// State, district, block, taluka and facility type are refreshed from
				// getVillageDetails1 and override the record's values; the facility, subfacility
				// and village codes keep the values set earlier.
				Cursor c = mydb.getVillageDetails1();
				if (c.moveToFirst()) {
					state_code = (c.getString(c.getColumnIndex("State_Code")));
					district_code = (c.getString(c.getColumnIndex("District_Code")));
					healthblock_code = (c.getString(c.getColumnIndex("HealthBlock_Code")));
					taluka_code = (c.getString(c.getColumnIndex("Taluka_Code")));
					HealthFacility_Type = (c.getString(c.getColumnIndex("HealthFacility_Type")));
				}

				// Created_On date as of the save click, as unpadded year-month-day.
				Calendar cal = Calendar.getInstance();
				year = cal.get(Calendar.YEAR);
				month = cal.get(Calendar.MONTH);
				day = cal.get(Calendar.DAY_OF_MONTH);
				cdate = String.valueOf(year + "-" + (month + 1) + "-"
						+ (day));

				// get selected radio button from radioGroup
				selectedId = death.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(selectedId);
				dangerId = dangersign.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(dangerId);

				// With no death radio checked, mstate1 and mstate stay as before, initially "0"
				// and "false".
				switch (selectedId) {
					case R.id.deathn:
						mstate1 = "0";
						mstate = "false";
						break;
					case R.id.deathy:
						mstate1 = "1";
						mstate = "true";
						break;
					default:
						break;
				}

				// Only "no" is encoded here; for "yes", dangersign1 already holds the codes from
				// the danger sign dialog.
				if (dangerId == R.id.dangersignn) {
					dangersign1 = "N";
				}
				referId = place_death.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(referId);
				// With no place radio checked, place_death1 keeps its value, which is "0" unless
				// set before.
				switch (referId) {
					case R.id.home:
						place_death1 = "1";
						break;
					case R.id.hospital:
						place_death1 = "2";
						break;
					case R.id.transit:
						place_death1 = "3";
						break;
				}


				selectedId = method.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(selectedId);

				// Method "no" forces code "E" whatever the PPC spinner shows.
				switch (selectedId) {
					case R.id.methodn:
						ppc1 = "E";
						break;
				}
				// From here each rule shows one alert and returns, so only the first failing rule
				// is reported and nothing is written.
				if (asha.getSelectedItem().toString().equalsIgnoreCase("Select")) {
					showAlert(getResources().getString(R.string.lb_ancv_psa));
					return;
				}

				if ((String) pnc.getSelectedItem() == getString(R.string.select_label)) {
					showAlert(getResources().getString(R.string.lb_cpnc_pepncv));
					return;
				}


				// pnc_date1 is set only when a visit-date dialog accepts a date.
				if (pnc_date1 == null) {
					showAlert(getResources().getString(R.string.lb_cpnc_pepncd));
					return;
				}


				// Danger sign "other" needs its description.
				if (dangersign1.contains("Z")&&(signother.getText().toString().equalsIgnoreCase(""))){
					showAlert(getResources().getString(R.string.lb_cpnc_peods));
					return;
				}


				// Method "yes" with code "F" needs the other-method text, and code "Z" is refused.
				if ((methody.isChecked()) && ppc1.equalsIgnoreCase("F")
						&& (ppcother.getText().toString()
						.equalsIgnoreCase(""))) {
					showAlert(getResources().getString(R.string.lb_pv_peoppcm));
					return;
				}if ((methody.isChecked()) && ppc1.equalsIgnoreCase("Z")) {
					showAlert(getResources().getString(R.string.select_lb_pv_peoppcm));
					return;
				}

				if ((dangersigny.isChecked()) && dangersign1.length()==0 && lay2.getVisibility() == View.VISIBLE && signother.getText().toString().trim().length() == 0) {
					showAlert(getResources().getString(R.string.lb_pv_peds));
					return;
				}

				// A recorded death needs a death date, a cause other than "0" or "F", and a place
				// of death.
				if (mstate1.equalsIgnoreCase("1")) {
					if (death_date1 == null) {
						showAlert(getResources().getString(R.string.lb_pv_pemdd));
						return;
					}
				}

				if (mstate1.equalsIgnoreCase("1") && (deathcause1.equalsIgnoreCase("0") || deathcause1.equalsIgnoreCase("F"))) {
					showAlert(getResources().getString(R.string.lb_cpnc_pecd));
					return;
				}

				if ((dangersigny.isChecked()) && dangersign1.length()==0) {
					showAlert(getResources().getString(R.string.lb_pv_peds));
					return;
				}

				if (mstate1.equalsIgnoreCase("1")&&place_death1.equalsIgnoreCase("0")) {
					showAlert(getResources().getString(R.string.lb_pv_pepd));
					return;
				}

				// Other cause of death needs its text.
				if (deathcause1.equalsIgnoreCase("Z")&&(death_cother.getText().toString()
						.equalsIgnoreCase(""))) {
					showAlert(getResources().getString(R.string.lb_cpnc_peocd));
					return;
				}
				// Referral checks: with the location list shown, a real location must be picked;
				// with the free-text row shown, text must be entered. With neither shown, because
				// the lookup was empty or a level click hid both rows, the referral is refused.
				if (!refer1.equalsIgnoreCase("0") && ll_referral_loc.getVisibility()==View.VISIBLE && refer_loc.getSelectedItem().toString().equalsIgnoreCase("Select")) {
					showAlert(getResources().getString(R.string.lb_pv_peedl));
					return;
				}

				if (!refer1.equalsIgnoreCase("0") && lay3.getVisibility() == View.VISIBLE && referother.getText().toString().trim().length() == 0) {
					showAlert(getResources().getString(R.string.lb_pv_peeodl));
					return;
				}

				if (!refer1.equalsIgnoreCase("0") && ll_referral_loc.getVisibility() != View.VISIBLE && lay3.getVisibility() != View.VISIBLE) {
					showAlert(getResources().getString(R.string.lb_ancv_pecl));
					return;
				}



				try {
					Cursor visits = mydb.getCurrentPncVisit(_id);
					visits.moveToFirst();
					visit_no_new = visits.getInt(visits
							.getColumnIndex("pnc_checkup"));
					visits.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// all seven PNC visits already recorded
				if (array_list.size()==7){
					showAlert(getResources().getString(R.string.lb_prg_peop_type_4));
					return;
				}
				// Period_Item turns back into a labels11 index; e.g. "3" gives label "7". A parse
				// failure leaves 0, the prompt. If a visit of the chosen type is already stored,
				// its label is in array_list and save stops.
				int nnn = 0;
				try {
					nnn = Integer.parseInt(Period_Item);
				} catch (Exception e){
					e.printStackTrace();
				}

				String AM = labels11.get(nnn);
				if (array_list.contains(AM)) {
					showAlert(getResources().getString(R.string.lb_prg_peop_type_3));
					return;
				}
				// A failed earlier sync for this beneficiary blocks saving a new visit.
				boolean isRecordFailed = mydb.isRecordFailed(_id);
				if (isRecordFailed){
					showAlert(getString(R.string.sync_failed_msg));
					return;
				}

				// Stores the new check-up number pnc_visit + 1 and the date on the beneficiary
				// record; for a death, it also marks the mother through the id without its last
				// character.
				mydb.updatePncVisit(asha_id, _id,
						strdob, mstate1,pnc_visit + 1, pnc_date1);
				if (mstate1.equals("1")) {
					mydb.updateMotherStatus(removeLastChar(_id));
				}
				// The two radio choices are sent as "yes"/"no" text, both locally and in the XML.
				String isIFASucroseYes = "no";
				if(ironSucroseYes.isChecked()){
					isIFASucroseYes = "yes";
				}
				String isBloodTransfusionYes = "no";
				if (bloodTransfusionYes.isChecked()){
					isBloodTransfusionYes = "yes";
				}
				// Local visit row with every entered field; the IFA count is rounded from the
				// picker value.
				mydb.updateInsertPnc(asha_id, _id, village_code, anm_id, rch_id,
						strdob, Period_Item, String.valueOf(pnc_visit + 1),
						pnc_date1, String.valueOf(Math.round(ifaTabletNumberPicker.getValue())),
						ppc1, ppcother.getText().toString(), dangersign1,
						signother.getText().toString(), refer1,
						referother.getText().toString(), mstate1,
						death_date1, deathcause1,
						death_cother.getText().toString(), place_death1,
						remark.getText().toString(),String.valueOf( calciumTabletNumberPicker.getValue()),
						isIFASucroseYes,isBloodTransfusionYes);

				// the record XML is passed in two parts, split at the registration number
				String xmlnic =
						"<NewDataSet>" + "<Records>" + "<State_Code>"
								+ state_code + "</State_Code>"
								+ "<District_Code>" + (district_code)
								+ "</District_Code>" + "<Rural_Urban>"
								+ "R" + "</Rural_Urban>"
								+ "<HealthBlock_Code>"
								+ (healthblock_code)
								+ "</HealthBlock_Code>"
								+ "<Taluka_Code>" + (taluka_code)
								+ "</Taluka_Code>"
								+ "<HealthFacility_Type>"
								+ (HealthFacility_Type)
								+ "</HealthFacility_Type>"
								+ "<HealthFacility_Code>"
								+ (healthfacility_code)
								+ "</HealthFacility_Code>"
								+ "<HealthSubFacility_Code>"
								+ (healthsubfacility_code)
								+ "</HealthSubFacility_Code>"
								+ "<Village_Code>" + village_code
								+ "</Village_Code>" + "<Financial_Yr>"
								+ financial_year + "</Financial_Yr>"
								+ "<Financial_Year>"
								+ financial_year.substring(0, 4)
								+ "</Financial_Year>"
								+ "<Registration_no>";
				// The second XML part starts with the closing Registration_no tag, so the
				// registration number goes between the two parts. A recorded death sends PNC_Type
				// 0 and a fixed sentinel date instead of the visit date.
				// financial_year.substring(0, 4) in the first part keeps the first year, e.g.
				// "2024-25" gives "2024".
				String xmlnic1 =
						"</Registration_no>" + "<PNC_No>"
								+ (pnc_visit + 1) + "</PNC_No>"
								+ "<PNC_Type>"
								+ (mstate1.equals("1") ? 0 : pnc_type)
								+ "</PNC_Type>"
								+ "<PNC_Date>"
								+ (mstate1.equals("1") ? "1990-01-01" : pnc_date1)
								+ "</PNC_Date>"
								+ "<No_of_IFA_Tabs_given_to_mother>"
								+ String.valueOf(Math.round(ifaTabletNumberPicker.getValue()))
								+ "</No_of_IFA_Tabs_given_to_mother>"
								+ "<Iron_Sucrose_Given>"
								+ isIFASucroseYes
								+ "</Iron_Sucrose_Given>"
								+ "<Blood_Transfusion_Given>"
								+ isBloodTransfusionYes
								+ "</Blood_Transfusion_Given>"
								+ "<No_of_Calcium_Tabs_given_to_mother>"
								+ String.valueOf(Math.round(calciumTabletNumberPicker.getValue()))
								+ "</No_of_Calcium_Tabs_given_to_mother>"
								+ "<DangerSign_Mother>" + dangersign1
								+ "</DangerSign_Mother>"
								+ "<DangerSign_Mother_Other>"
								+ signother.getText().toString()
								+ "</DangerSign_Mother_Other>"
								+ "<ReferralFacility_Mother>"
								+ refer1
								+ "</ReferralFacility_Mother>" + "<PPC>"
								+ ppc1 + "</PPC>"
								+ "<Mother_Death>" + mstate + "</Mother_Death>"
								+ "<Place_of_death>" + place_death1
								+ "</Place_of_death>"
								+ "<Mother_Death_Date>" + death_date1
								+ "</Mother_Death_Date>"
								+ "<Mother_Death_Reason>"
								+ deathcause1
								+ "</Mother_Death_Reason>"
								+ "<Mother_Death_Reason_Other>"
								+ death_cother.getText().toString()
								+ "</Mother_Death_Reason_Other>"
								+ "<Remarks>" + remark.getText().toString()
								+ "</Remarks>" + "<ANM_ID>"  + anm_id
								+ "</ANM_ID>" + "<ASHA_ID>"  + asha_id
								+ "</ASHA_ID>"
								+ "<Case_no>"  + case_no
								+ "</Case_no>" 
								+ "<IP_address>"  + "0"
								+ "</IP_address>" 
								+ "<Created_By>"  + anm_id
								+ "</Created_By>" 
								+ "<Created_On>" + cdate
								+ "</Created_On>"
								+ "<Mobile_ID>" + _id
								+ "</Mobile_ID>" + "<PNC_Type1>"  + 1
								+ "</PNC_Type1>" + "<DangerSign_Mother_length>"
								+ (dangersign1==null ? 0 : dangersign1.length())
								+ "</DangerSign_Mother_length>" 
								+ "<ReferralFacilityID_Mother>"
								+ refer_loc1
								+ "</ReferralFacilityID_Mother>"
								+ "<ReferralLoationOther_Mother>"
								+ referother.getText().toString()
								+ "</ReferralLoationOther_Mother>"
								+ "<OtherPPC_Method>"
								+ ppcother.getText().toString()
								+ "</OtherPPC_Method>"
								+ " <Mother_Death_Reason_length>"
								+ (mstate1.equals("1") ? "1" : "0")
								+ "</Mother_Death_Reason_length>"
								+ " <SNo></SNo><ID_No></ID_No> <SourceID>"
								+ "1"
								+ "</SourceID>"
								+ " <Message></Message> <MPID></MPID><Sno_Pw_RCH_Register>12</Sno_Pw_RCH_Register></Records></NewDataSet>";

				// Null fields concatenate as the text "null", and removing every occurrence turns
				// them into empty elements; this also removes that word from any typed text.
				String xmlans = xmlnic.replace("null", "");
				String xmlans1 = xmlnic1.replace("null", "");
				String recordset = "SetXmlMother_pnc";
				int xmltype1 = 0;
				// Hands both parts to DBAdapter.sendGPRSNIC with the record set name, type 0 and
				// code "8", then closes the screen.
				mydb.sendGPRSNIC(xmlans, xmlans1, xmltype1, _id, rch_id, state_code, recordset,"8");

				finish();
			}
		});
	}

	/**
	 * Receives radio button clicks by view id: shows or hides the sections tied to each choice,
	 * opens the danger sign checklist, and for facility levels swaps the referral list.
	 */
	public void onRadioButtonClicked(View view) {
		// Is the button now checked?

		boolean checked = ((RadioButton) view).isChecked();

		// Check which radio button was clicked
		switch (view.getId()) {
			case R.id.bloodTransfusionYes:
				lay_no_of_unit.setVisibility(View.VISIBLE);
				break;
			case R.id.bloodTransfusionNo:
				lay_no_of_unit.setVisibility(View.GONE);
				break;
			case R.id.methody:
				if (checked) {
					lay_ppc.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.methodn:
				if (checked) {
					lay_ppc.setVisibility(View.GONE);
					lay1.setVisibility(View.GONE);
				}
				break;
			// Death "yes" reveals the date, place and cause rows and lay7 (other cause text),
			// whatever the cause.
			case R.id.deathy:
				if (checked) {
					lay4.setVisibility(View.VISIBLE);
					lay5.setVisibility(View.VISIBLE);
					lay6.setVisibility(View.VISIBLE);
					lay7.setVisibility(View.VISIBLE);
				}
				break;
			// Death "no" clears every death field and its code, so save neither checks nor sends
			// stale death data.
			case R.id.deathn:
				if (checked) {
					death_date.setText("");
					death_cother.setText(null);
					deathcause.setSelection(0);
					place_death.clearCheck();
					place_death1 = "0";
					death_date1 = null;
					deathcause1 = "0";
					lay4.setVisibility(View.GONE);
					lay5.setVisibility(View.GONE);
					lay6.setVisibility(View.GONE);
					lay7.setVisibility(View.GONE);
				}
				break;
			// Danger sign "no" only hides rows; save sets dangersign1 to "N" when it sees this
			// radio.
			case R.id.dangersignn:
				if (checked) {
					lay_mdangersign.setVisibility(View.GONE);
					lay2.setVisibility(View.GONE);
				}
				break;
			// Danger sign "yes" opens a non-cancelable checklist, prechecked from the current
			// codes; a stored "Z" unchecks A to F and checks only other.
			case R.id.dangersigny:
				if (checked) {
					lay_mdangersign.setVisibility(View.VISIBLE);

					// let the user pick the mother's danger signs
					myDialog = new Dialog(this);
					myDialog.setContentView(R.layout.mdanger_sign);
					myDialog.setCancelable(false);
					final CheckBox check1 = (CheckBox) myDialog.findViewById(R.id.check1);
					final CheckBox check2 = (CheckBox) myDialog.findViewById(R.id.check2);
					final CheckBox check3 = (CheckBox) myDialog.findViewById(R.id.check3);
					final CheckBox check4 = (CheckBox) myDialog.findViewById(R.id.check4);
					final CheckBox check5 = (CheckBox) myDialog.findViewById(R.id.check5);
					final CheckBox check6 = (CheckBox) myDialog.findViewById(R.id.check6);
					final CheckBox check7 = (CheckBox) myDialog.findViewById(R.id.check7);
					if (dangersign1.contains("A")) {
						check1.setChecked(true);
					}
					if (dangersign1.contains("B")) {
						check2.setChecked(true);
					}
					if (dangersign1.contains("C")) {
						check3.setChecked(true);
					}
					if (dangersign1.contains("D")) {
						check4.setChecked(true);
					}
					if (dangersign1.contains("E")) {
						check5.setChecked(true);
					}
					if (dangersign1.contains("F")) {
						check6.setChecked(true);
					}
					if (dangersign1.contains("Z")) {
						check1.setChecked(false);
						check2.setChecked(false);
						check3.setChecked(false);
						check4.setChecked(false);
						check5.setChecked(false);
						check6.setChecked(false);
						check7.setChecked(true);
					}
					Button mok = (Button) myDialog.findViewById(R.id.ok);
					// if button is clicked, close the custom dialog
					mok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Rebuilds codes and labels in fixed A to F order from the boxes; e.g.
							// boxes 2 and 5 give "BE". "Other" wipes both and leaves "Z" alone,
							// with lay2 shown. With nothing checked, the radio group is cleared
							// and the summary hidden; any selection shows the
							// mother_danger_sign_select_option alert.
							StringBuffer sb = new StringBuffer("");
							StringBuffer sb1 = new StringBuffer("");
							if (check1.isChecked()) {
								sb.append("A");
								sb1.append(getResources().getString(R.string.lb_pv_checka));
							}
							if (check2.isChecked()) {
								sb.append("B");
								sb1.append(getResources().getString(R.string.lb_pv_checkb));
							}
							if (check3.isChecked()) {
								sb.append("C");
								sb1.append(getResources().getString(R.string.lb_pv_checkc));
							}
							if (check4.isChecked()) {
								sb.append("D");
								sb1.append(getResources().getString(R.string.lb_pv_checkd));
							}
							if (check5.isChecked()) {
								sb.append("E");
								sb1.append(getResources().getString(R.string.lb_pv_checke));
							}
							if (check6.isChecked()) {
								sb.append("F");
								sb1.append(getResources().getString(R.string.lb_pv_checkf));
							}

							// "other" replaces every other sign
							if (check7.isChecked()){
								sb.delete(0,sb.length());
								sb1.delete(0,sb1.length());
								sb.append("Z");
								sb1.append(getResources().getString(R.string.lb_pv_checkg));
								lay2.setVisibility(View.VISIBLE);
							}
							if (!check7.isChecked()){
								lay2.setVisibility(View.GONE);
							}
							dangersign1 = sb.toString();
							mdangersign.setText(sb1.toString());
							if (sb.toString().equals("")){
								dangersign.clearCheck();
								lay_mdangersign.setVisibility(View.GONE);
							}
							if (!sb1.toString().equals("")){
								showAlert(getString(R.string.mother_danger_sign_select_option));
							}
							myDialog.dismiss();
						}
					});
					myDialog.show();

				}
				break;
			// Each level stores its tag for getPHCCode, loads that level's referral list and hides
			// both location rows until a referral is chosen again.
			case R.id.level1: {
				Log.d("level1 clicked", "");
				whichLevel="L1";
				List<String> labels10 = getAllreferList(1);
				ArrayAdapter<String> dataAdapter10 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, labels10);
				dataAdapter10
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				// attaching data adapter to spinner
				refer.setAdapter(dataAdapter10);
				lay3.setVisibility(View.GONE);
				ll_referral_loc.setVisibility(View.GONE);
				break;
			}
			case R.id.level2: {
				Log.d("level2 clicked", "");
				whichLevel="L2";
				List<String> labels10 = getAllreferList(2);
				ArrayAdapter<String> dataAdapter10 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, labels10);
				dataAdapter10
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				// attaching data adapter to spinner
				refer.setAdapter(dataAdapter10);
				lay3.setVisibility(View.GONE);
				ll_referral_loc.setVisibility(View.GONE);
				break;
			}
			case R.id.level3: {
				Log.d("level3 clicked", "");
				whichLevel="L3";
				List<String> labels10 = getAllreferList(3);
				ArrayAdapter<String> dataAdapter10 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, labels10);
				dataAdapter10
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				// attaching data adapter to spinner
				refer.setAdapter(dataAdapter10);
				lay3.setVisibility(View.GONE);
				ll_referral_loc.setVisibility(View.GONE);
				break;
			}

		}
	}

	/**
	 * Single-button message dialog used by every save check; the button only closes it.
	 */
	public void showAlert(String message) {
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.app_name)).setMessage(message)
				.setPositiveButton(getResources().getString(R.string.lb_anmloc_oak), new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialogInterface, int i) {
					}
				}).show();
	}

	public void setCurrentDateOnView() {

		final Calendar c = Calendar.getInstance();

	}

	/**
	 * The visit-date button needs a PNC type first, then opens the dialog for that type; id 1
	 * belongs to the death-date dialog.
	 */
	public void addListenerOnButton() {

		date_pnc = (ImageButton) findViewById(R.id.date_pnc);

		date_pnc.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				if ((String) pnc.getSelectedItem() == getString(R.string.select_label)) {
					showAlert(getResources().getString(R.string.lb_pv_pepncn));
					return;
				}

				// dialog id follows the PNC type; type 1 uses dialog 0
				if (pnc_type == 1) {
					showDialog(0);
				}
				if (pnc_type == 2)
					showDialog(2);
				if (pnc_type == 3)
					showDialog(3);
				if (pnc_type == 4)
					showDialog(4);
				if (pnc_type == 5)
					showDialog(5);
				if (pnc_type == 6)
					showDialog(6);
				if (pnc_type == 7)
					showDialog(7);

			}

		});

	}

	/**
	 * Visit date for type 1 (dialog 0). The picked date is rebuilt as text and parsed; diffDays is
	 * the whole days between dob and that date, e.g. the day after dob gives 1. A future date, or
	 * more than 1 day for type 1, is refused with a toast and leaves pnc_date1 unchanged.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
			final Calendar c = Calendar.getInstance();
			c.set(selectedYear, selectedMonth, selectedDay);
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			try {
				dtpnc = formatter.parse(String.valueOf(year + "-" + (month + 1)
						+ "-" + (day)));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			long diff = Math.abs(dtdob.getTime() - dtpnc.getTime());
			long diffDays = diff / (24 * 60 * 60 * 1000);

			if (dtpnc.after(dtcdate)) {
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}
			else if (pnc_type == 1 && diffDays > 1) { // 1 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}
			else if (pnc_type == 1 && diffDays > 1) {
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 2 && diffDays > 3) { // 3 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 3 && diffDays > 10) { // 7 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 4 && diffDays > 17) { // 14 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 5 && diffDays > 24) { // 21 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 6 && diffDays > 31) { // 28 days
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}else if (pnc_type == 7 && diffDays > 45) { // 42 days
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}
			else {
				// An accepted date is shown as day, DBAdapter.hmstr label for the zero-based
				// month, and year, and kept zero-padded in pnc_date1. It also gives an
				// April-to-March financial year: month index 1 of 2024 gives "2023-24", and index
				// 6 gives "2024-25".
				pnc_date.setText(String.format("%d-%s-%d", day,
						DBAdapter.hmstr[month], year));
				pnc_date1 = String.format("%04d-%02d-%02d", year,
						month + 1, day);
				Fin_Y = String.valueOf(year1);

				if (month + 1 <= 3) {
					financial_year = String.valueOf(year - 1) + "-"
							+ String.valueOf(year % 100);
				} else {
					financial_year = String.valueOf(year) + "-"
							+ String.valueOf((year + 1) % 100);
				}

				et_financial_year.setText(financial_year);
			}
		}
	};

	/**
	 * Type 2 (dialog 2) follows the same flow with its own date fields: up to 3 days from dob, and
	 * the dialog minimum of dob + 3 narrows it to about that day.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
			final Calendar c = Calendar.getInstance();
			c.set(selectedYear, selectedMonth, selectedDay);
			year2 = selectedYear;
			month2 = selectedMonth;
			day2 = selectedDay;
			try {
				dtpnc = formatter.parse(String.valueOf(year2 + "-" + (month2 + 1)
						+ "-" + (day2)));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			long diff = Math.abs(dtdob.getTime() - dtpnc.getTime());
			long diffDays = diff / (24 * 60 * 60 * 1000);

			if (dtpnc.after(dtcdate)) {
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}
			else if (pnc_type == 1 && diffDays > 1) { // 1 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}
			else if (pnc_type == 1 && diffDays > 1) {
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 2 && diffDays > 3) { // 3 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 3 && diffDays > 10) { // 7 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 4 && diffDays > 17) { // 14 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 5 && diffDays > 24) { // 21 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 6 && diffDays > 31) { // 28 days
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}else if (pnc_type == 7 && diffDays > 45) { // 42 days
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}
			else {
				pnc_date.setText(String.format("%d-%s-%d", day2,
						DBAdapter.hmstr[month2], year2));
				pnc_date1 = String.format("%04d-%02d-%02d", year2,
						month2 + 1, day2);
				Fin_Y = String.valueOf(year2);

				if (month2 + 1 <= 3) {
					financial_year = String.valueOf(year2 - 1) + "-"
							+ String.valueOf(year2 % 100);
				} else {
					financial_year = String.valueOf(year2) + "-"
							+ String.valueOf((year2 + 1) % 100);
				}

				et_financial_year.setText(financial_year);
			}
		}
	};

	/**
	 * Type 3 (dialog 3): besides the day-count check, dtpnc1 = dob + 10 days is a calendar upper
	 * bound; with the dialog minimum of dob + 4, the window is dob + 4 to dob + 10.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener3 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
			final Calendar c = Calendar.getInstance();
			c.set(selectedYear, selectedMonth, selectedDay);
			year3 = selectedYear;
			month3 = selectedMonth;
			day3 = selectedDay;

			try {
				dtpnc = formatter.parse(String.valueOf(year3 + "-" + (month3 + 1)
						+ "-" + (day3)));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			long diff = Math.abs(dtdob.getTime() - dtpnc.getTime());
			long diffDays = diff / (24 * 60 * 60 * 1000);
			// latest date allowed for this visit
			Calendar c2 = Calendar.getInstance();
			c2.setTime(dtdob);
			c2.add(Calendar.DATE, 10);
			Date dtpnc1;
			try {
				// Round-trips dob + 10 through text so the bound has no time of day, matching
				// dtpnc; if parsing fails, the bound falls back to now.
				dtpnc1 = formatter.parse(String.valueOf((c2.get(Calendar.YEAR)) + "-" + (c2.get(Calendar.MONTH) + 1)
						+ "-" + (c2.get(Calendar.DATE))));
			} catch (ParseException e) {
				e.printStackTrace();
				dtpnc1 = new Date();
			}

			if (dtpnc.after(dtcdate)||dtpnc.after(dtpnc1)) {
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}

			else if (pnc_type == 1 && diffDays > 1) { // 1 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}
			else if (pnc_type == 1 && diffDays > 1) {
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 2 && diffDays > 3) { // 3 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 3 && diffDays > 10) { // 7 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 4 && diffDays > 17) { // 14 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 5 && diffDays > 24) { // 21 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 6 && diffDays > 31) { // 28 days
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}else if (pnc_type == 7 && diffDays > 45) { // 42 days
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}
			else {
				pnc_date.setText(String.format("%d-%s-%d", day3,
						DBAdapter.hmstr[month3], year3));
				pnc_date1 = String.format("%04d-%02d-%02d", year3,
						month3 + 1, day3);
				Fin_Y = String.valueOf(year3);

				if (month3 + 1 <= 3) {
					financial_year = String.valueOf(year3 - 1) + "-"
							+ String.valueOf(year3 % 100);
				} else {
					financial_year = String.valueOf(year3) + "-"
							+ String.valueOf((year3 + 1) % 100);
				}

				et_financial_year.setText(financial_year);
			}
		}
	};

	/**
	 * Type 4 (dialog 4): window from dob + 11 (the dialog minimum) to dob + 17 (dtpnc1 and the day
	 * count).
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener4 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
			final Calendar c = Calendar.getInstance();
			c.set(selectedYear, selectedMonth, selectedDay);
			year4 = selectedYear;
			month4 = selectedMonth;
			day4 = selectedDay;

			try {
				dtpnc = formatter.parse(String.valueOf(year4 + "-" + (month4 + 1)
						+ "-" + (day4)));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			long diff = Math.abs(dtdob.getTime() - dtpnc.getTime());
			long diffDays = diff / (24 * 60 * 60 * 1000);
			// latest date allowed for this visit
			Calendar c2 = Calendar.getInstance();
			c2.setTime(dtdob);
			c2.add(Calendar.DATE, 17);
			Date dtpnc1;
			try {
				dtpnc1 = formatter.parse(String.valueOf((c2.get(Calendar.YEAR)) + "-" + (c2.get(Calendar.MONTH) + 1)
						+ "-" + (c2.get(Calendar.DATE))));
			} catch (ParseException e) {
				e.printStackTrace();
				dtpnc1 = new Date();
			}
			if (dtpnc.after(dtcdate)||dtpnc.after(dtpnc1)) {
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}

			else if (pnc_type == 1 && diffDays > 1) { // 1 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}
			else if (pnc_type == 1 && diffDays > 1) {
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 2 && diffDays > 3) { // 3 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 3 && diffDays > 10) { // 7 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 4 && diffDays > 17) { // 14 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 5 && diffDays > 24) { // 21 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 6 && diffDays > 31) { // 28 days
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}else if (pnc_type == 7 && diffDays > 45) { // 42 days
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}
			else {
				pnc_date.setText(String.format("%d-%s-%d", day4,
						DBAdapter.hmstr[month4], year4));
				pnc_date1 = String.format("%04d-%02d-%02d", year4,
						month4 + 1, day4);
				Fin_Y = String.valueOf(year4);

				if (month4 + 1 <= 3) {
					financial_year = String.valueOf(year4 - 1) + "-"
							+ String.valueOf(year4 % 100);
				} else {
					financial_year = String.valueOf(year4) + "-"
							+ String.valueOf((year4 + 1) % 100);
				}

				et_financial_year.setText(financial_year);
			}
		}
	};

	/**
	 * Type 5 (dialog 5): window from dob + 18 to dob + 24, built the same way.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener5 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
			final Calendar c = Calendar.getInstance();
			c.set(selectedYear, selectedMonth, selectedDay);
			year5 = selectedYear;
			month5 = selectedMonth;
			day5 = selectedDay;

			try {
				dtpnc = formatter.parse(String.valueOf(year5 + "-" + (month5 + 1)
						+ "-" + (day5)));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			long diff = Math.abs(dtdob.getTime() - dtpnc.getTime());
			long diffDays = diff / (24 * 60 * 60 * 1000);

			// latest date allowed for this visit
			Calendar c2 = Calendar.getInstance();
			c2.setTime(dtdob);
			c2.add(Calendar.DATE, 24);
			Date dtpnc1;
			try {
				dtpnc1 = formatter.parse(String.valueOf((c2.get(Calendar.YEAR)) + "-" + (c2.get(Calendar.MONTH) + 1)
						+ "-" + (c2.get(Calendar.DATE))));
			} catch (ParseException e) {
				e.printStackTrace();
				dtpnc1 = new Date();
			}

			if (dtpnc.after(dtcdate)||dtpnc.after(dtpnc1)) {
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}

			else if (pnc_type == 1 && diffDays > 1) { // 1 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}
			else if (pnc_type == 1 && diffDays > 1) {
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 2 && diffDays > 3) { // 3 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 3 && diffDays > 10) { // 7 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 4 && diffDays > 17) { // 14 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 5 && diffDays > 24) { // 21 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 6 && diffDays > 31) { // 28 days
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}else if (pnc_type == 7 && diffDays > 45) { // 42 days
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}
			else {
				pnc_date.setText(String.format("%d-%s-%d", day5,
						DBAdapter.hmstr[month5], year5));
				pnc_date1 = String.format("%04d-%02d-%02d", year5,
						month5 + 1, day5);
				Fin_Y = String.valueOf(year5);

				if (month5 + 1 <= 3) {
					financial_year = String.valueOf(year5 - 1) + "-"
							+ String.valueOf(year5 % 100);
				} else {
					financial_year = String.valueOf(year5) + "-"
							+ String.valueOf((year5 + 1) % 100);
				}

				et_financial_year.setText(financial_year);
			}
		}
	};

	/**
	 * Type 6 (dialog 6): window from dob + 25 to dob + 31, built the same way.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener6 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
			final Calendar c = Calendar.getInstance();
			c.set(selectedYear, selectedMonth, selectedDay);
			year6 = selectedYear;
			month6 = selectedMonth;
			day6 = selectedDay;

			try {
				dtpnc = formatter.parse(String.valueOf(year6 + "-" + (month6 + 1)
						+ "-" + (day6)));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			long diff = Math.abs(dtdob.getTime() - dtpnc.getTime());
			long diffDays = diff / (24 * 60 * 60 * 1000);

			// latest date allowed for this visit
			Calendar c2 = Calendar.getInstance();
			c2.setTime(dtdob);
			c2.add(Calendar.DATE, 31);
			Date dtpnc1;
			try {
				dtpnc1 = formatter.parse(String.valueOf((c2.get(Calendar.YEAR)) + "-" + (c2.get(Calendar.MONTH) + 1)
						+ "-" + (c2.get(Calendar.DATE))));
			} catch (ParseException e) {
				e.printStackTrace();
				dtpnc1 = new Date();
			}

			if (dtpnc.after(dtcdate)||dtpnc.after(dtpnc1)) {
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}

			else if (pnc_type == 1 && diffDays > 1) { // 1 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}
			else if (pnc_type == 1 && diffDays > 1) {
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 2 && diffDays > 3) { // 3 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 3 && diffDays > 10) { // 7 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 4 && diffDays > 17) { // 14 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 5 && diffDays > 24) { // 21 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 6 && diffDays > 31) { // 28 days
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}else if (pnc_type == 7 && diffDays > 45) { // 42 days
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}
			else {
				pnc_date.setText(String.format("%d-%s-%d", day6,
						DBAdapter.hmstr[month6], year6));
				pnc_date1 = String.format("%04d-%02d-%02d", year6,
						month6 + 1, day6);
				Fin_Y = String.valueOf(year6);

				if (month6 + 1 <= 3) {
					financial_year = String.valueOf(year6 - 1) + "-"
							+ String.valueOf(year6 % 100);
				} else {
					financial_year = String.valueOf(year6) + "-"
							+ String.valueOf((year6 + 1) % 100);
				}

				et_financial_year.setText(financial_year);
			}
		}
	};

	/**
	 * Type 7 (dialog 7): window from dob + 39 to dob + 45, built the same way.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener7 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
			final Calendar c = Calendar.getInstance();
			c.set(selectedYear, selectedMonth, selectedDay);
			year7 = selectedYear;
			month7 = selectedMonth;
			day7 = selectedDay;

			try {
				dtpnc = formatter.parse(String.valueOf(year7 + "-" + (month7 + 1)
						+ "-" + (day7)));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			long diff = Math.abs(dtdob.getTime() - dtpnc.getTime());
			long diffDays = diff / (24 * 60 * 60 * 1000);

			// latest date allowed for this visit
			Calendar c2 = Calendar.getInstance();
			c2.setTime(dtdob);
			c2.add(Calendar.DATE, 45);
			Date dtpnc1;
			try {
				dtpnc1 = formatter.parse(String.valueOf((c2.get(Calendar.YEAR)) + "-" + (c2.get(Calendar.MONTH) + 1)
						+ "-" + (c2.get(Calendar.DATE))));
			} catch (ParseException e) {
				e.printStackTrace();
				dtpnc1 = new Date();
			}

			if (dtpnc.after(dtcdate)||dtpnc.after(dtpnc1)) {
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}

			else if (pnc_type == 1 && diffDays > 1) { // 1 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}
			else if (pnc_type == 1 && diffDays > 1) {
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 2 && diffDays > 3) { // 3 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 3 && diffDays > 10) { // 7 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 4 && diffDays > 17) { // 14 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 5 && diffDays > 24) { // 21 day
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else if (pnc_type == 6 && diffDays > 31) { // 28 days
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}else if (pnc_type == 7 && diffDays > 45) { // 42 days
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			}
			else {
				pnc_date.setText(String.format("%d-%s-%d", day7,
						DBAdapter.hmstr[month7], year7));
				pnc_date1 = String.format("%04d-%02d-%02d", year7,
						month7 + 1, day7);
				Fin_Y = String.valueOf(year7);

				if (month7 + 1 <= 3) {
					financial_year = String.valueOf(year7 - 1) + "-"
							+ String.valueOf(year7 % 100);
				} else {
					financial_year = String.valueOf(year7) + "-"
							+ String.valueOf((year7 + 1) % 100);
				}

				et_financial_year.setText(financial_year);
			}
		}
	};

	/**
	 * Drops the final character, e.g. "12345" becomes "1234"; an empty string throws
	 * StringIndexOutOfBoundsException.
	 */
	private static String removeLastChar(String s) {
		return s.substring(0, s.length() - 1);
	}

	// mother's death date
	private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {
		// Accepts a death date no later than today and not before dtlast_visit (the latest earlier
		// visit, or dob). An accepted date is shown like the visit dates and stored zero-padded in
		// death_date1; otherwise a toast is shown and death_date1 is unchanged.
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
			final Calendar c = Calendar.getInstance();
			c.set(selectedYear, selectedMonth, selectedDay);
			year1 = selectedYear;
			month1 = selectedMonth;
			day1 = selectedDay;
			try {
				dtdeath = formatter.parse(String.valueOf(year1 + "-" + (month1 + 1)
						+ "-" + (day1)));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (dtdeath.after(dtcdate) || dtdeath.before(dtlast_visit)) {
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.dateAlert),
						Toast.LENGTH_SHORT).show();
			} else {
				death_date
						.setText(String.format("%d-%s-%d", day1,
								DBAdapter.hmstr[month1], year1));
				death_date1 = String.format("%04d-%02d-%02d", year1,
						month1 + 1, day1);
			}

		}
	};

	/**
	 * Initial date for the death dialog: today, with a zero-based month.
	 */
	public void setCurrentDateOnView1() {

		final Calendar c = Calendar.getInstance();
		year1 = c.get(Calendar.YEAR);
		month1 = c.get(Calendar.MONTH);
		day1 = c.get(Calendar.DAY_OF_MONTH);

	}

	/**
	 * The death date button opens dialog id 1.
	 */
	public void addListenerOnButton1() {
		date_death = (ImageButton) findViewById(R.id.date_death);
		date_death.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(1);

			}

		});
	}

	/**
	 * Shows the given image's drawable in a dialog built from custom_fullimage_dialog, with one
	 * dismiss button.
	 */
	private void loadPhoto(ImageView imageDetail, int width, int height) {

		AlertDialog.Builder imageDialog = new AlertDialog.Builder(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.custom_fullimage_dialog,
				(ViewGroup) findViewById(R.id.layout_root));

		ImageView dialogImage = (ImageView) layout
				.findViewById(R.id.fullimage);
		dialogImage.setImageDrawable(imageDetail.getDrawable());
		imageDialog.setView(layout);
		imageDialog.setPositiveButton(
				getResources().getString(R.string.lb_malnutrition_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

					}
				});

		imageDialog.create();
		imageDialog.show();

	}

	/**
	 * PPC method labels in the current language, read from column "method_" + language in cursor
	 * order and empty when there are no rows. The ppc listener maps a label back to its code with
	 * getPPCCode.
	 */
	public List<String> getAllPPC() {
		List<String> labels = new ArrayList<String>();

		c = mydb.getSelectPPc();
		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				labels.add(c.getString(c.getColumnIndex("method_" + language)));

			} while (c.moveToNext());
		}

		return labels;
	}
	/**
	 * Death cause labels from column "cause_" + language, e.g. "cause_en"; getDeathCodePnc maps
	 * them back to codes.
	 */
	public List<String> getDeathcausePnc() {
		List<String> labels9 = new ArrayList<String>();

		c = mydb.getSelectDeathCausePnc();
		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				labels9.add(c
						.getString(c.getColumnIndex("cause_" + language)));

			} while (c.moveToNext());
		}

		return labels9;
	}
	/**
	 * Back asks for confirmation; "yes" finishes without saving, and "no" keeps the screen.
	 */
	@Override
	public void onBackPressed() {
		// Ask the user if they want to quit
		new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.msgExit)).setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Stop the activity
						finish();
					}
				}).setNegativeButton(getResources().getString(R.string.no), null)
				.show();
	}

	/**
	 * Builds date dialogs by id for showDialog. The Activity keeps a dialog after first creating
	 * it, so the initial date and minimum are computed once per id. Minimums from dob: id 0 +1
	 * day, id 1 dob itself, id 2 +3, id 3 +4, id 4 +11, id 5 +18, id 6 +25, id 7 +39. Cancel
	 * listeners come from GlobalVariable.clearDateField for the matching text field, and unknown
	 * ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case 0:
				DatePickerDialog pickerDialog0 = new DatePickerDialog(this, datePickerListener, year,
						month, day);
				DatePicker datePicker0 = pickerDialog0.getDatePicker();
				GlobalVariable globalvar0 = (GlobalVariable) getApplication();
				pickerDialog0.setOnCancelListener(globalvar0.clearDateField(pnc_date));
				Calendar c0 = Calendar.getInstance();
				c0.setTime(dtdob);
				c0.add(Calendar.DATE,1);
				datePicker0.setMinDate(c0.getTimeInMillis());
				return pickerDialog0;

			case 1:

				final DatePickerDialog pickerDialog1;
				pickerDialog1 = new DatePickerDialog(this, datePickerListener1, year1,
						month1, day1);
				DatePicker datePicker1 = pickerDialog1.getDatePicker();
				GlobalVariable globalvar = (GlobalVariable) getApplication();
				pickerDialog1.setOnCancelListener(globalvar.clearDateField(death_date));
				Calendar c1 = Calendar.getInstance();
				c1.setTime(dtdob);
				datePicker1.setMinDate(dtdob.getTime());
				return pickerDialog1;

			case 2:
				DatePickerDialog pickerDialog2;
				pickerDialog2 = new DatePickerDialog(this, datePickerListener2, year2,
						month2, day2);
				DatePicker datePicker2 = pickerDialog2.getDatePicker();
				GlobalVariable globalvar2 = (GlobalVariable) getApplication();
				pickerDialog2.setOnCancelListener(globalvar2.clearDateField(pnc_date));
				Calendar c2 = Calendar.getInstance();
				c2.setTime(dtdob);
				c2.add(Calendar.DATE,3);
				datePicker2.setMinDate(c2.getTimeInMillis());
				return pickerDialog2;

			case 3:
				DatePickerDialog pickerDialog3;
				pickerDialog3 = new DatePickerDialog(this, datePickerListener3, year3,
						month3, day3);
				DatePicker datePicker3 = pickerDialog3.getDatePicker();
				GlobalVariable globalvar3 = (GlobalVariable) getApplication();
				pickerDialog3.setOnCancelListener(globalvar3.clearDateField(pnc_date));
				Calendar c3 = Calendar.getInstance();
				c3.setTime(dtdob);
				c3.add(Calendar.DATE, 4);
				datePicker3.setMinDate(c3.getTimeInMillis());
				return pickerDialog3;


			case 4:
				DatePickerDialog pickerDialog4;
				pickerDialog4 = new DatePickerDialog(this, datePickerListener4, year4,
						month4, day4);
				DatePicker datePicker4 = pickerDialog4.getDatePicker();
				GlobalVariable globalvar4 = (GlobalVariable) getApplication();
				pickerDialog4.setOnCancelListener(globalvar4.clearDateField(pnc_date));
				Calendar c4 = Calendar.getInstance();
				c4.setTime(dtdob);
				c4.add(Calendar.DATE, 11);
				datePicker4.setMinDate(c4.getTimeInMillis());
				return pickerDialog4;

			case 5:
				DatePickerDialog pickerDialog5;
				pickerDialog5 = new DatePickerDialog(this, datePickerListener5, year5,
						month5, day5);
				DatePicker datePicker5 = pickerDialog5.getDatePicker();
				GlobalVariable globalvar5 = (GlobalVariable) getApplication();
				pickerDialog5.setOnCancelListener(globalvar5.clearDateField(pnc_date));
				Calendar c5 = Calendar.getInstance();
				c5.setTime(dtdob);
				c5.add(Calendar.DATE, 18);
				datePicker5.setMinDate(c5.getTimeInMillis());
				return pickerDialog5;

			case 6:
				DatePickerDialog pickerDialog6;
				pickerDialog6 = new DatePickerDialog(this, datePickerListener6, year6,
						month6, day6);
				DatePicker datePicker6 = pickerDialog6.getDatePicker();
				GlobalVariable globalvar6 = (GlobalVariable) getApplication();
				pickerDialog6.setOnCancelListener(globalvar6.clearDateField(pnc_date));
				Calendar c6 = Calendar.getInstance();
				c6.setTime(dtdob);
				c6.add(Calendar.DATE, 25);
				datePicker6.setMinDate(c6.getTimeInMillis());
				return pickerDialog6;

			case 7:
				DatePickerDialog pickerDialog7;
				pickerDialog7 = new DatePickerDialog(this, datePickerListener7, year7,
						month7, day7);
				DatePicker datePicker7 = pickerDialog7.getDatePicker();
				GlobalVariable globalvar7 = (GlobalVariable) getApplication();
				pickerDialog7.setOnCancelListener(globalvar7.clearDateField(pnc_date));
				Calendar c7 = Calendar.getInstance();
				c7.setTime(dtdob);
				c7.add(Calendar.DATE, 39);
				datePicker7.setMinDate(c7.getTimeInMillis());
				return pickerDialog7;
		}

		return null;
	}

	/**
	 * Referral facility names for level a (0 before a level is chosen, 1 to 3 after), from column
	 * "facility".
	 */
	public List<String> getAllreferList(int a) {
		List<String> labels12 = new ArrayList<String>();

		c = mydb.getReferralForLevel(a);

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				labels12.add(c.getString(c.getColumnIndex("facility")));
			} while (c.moveToNext());
		}

		return labels12;
	}

	/**
	 * Village names for a subcenter: "all" in any letter case gives the single entry "All" without
	 * a query, and a query with no rows gives an empty list.
	 */
	public List<String> getAllVillageList(String sub) {
		List<String> labels11 = new ArrayList<String>();

		if (!sub.equalsIgnoreCase("all")) {

			c = mydb.getSelectVillageNewVillageDets(sub);

			// looping through all rows and adding to list
			if (c.moveToFirst()) {
				do {

					labels11.add(c.getString(c.getColumnIndex("village_name")));

				} while (c.moveToNext());
			}
		} else {

			labels11.add("All");

		}

		return labels11;
	}

	/**
	 * Reapplies the app locale each time the screen returns to the foreground.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setLocale("");
	}

	/**
	 * SuperActivity hook with nothing to do on this screen.
	 */
	@Override
	protected void loadInfotoViews(String txt, int idx) {

	}

	/**
	 * The argument is replaced by GlobalVariable's locale, so the value callers pass has no
	 * effect; the locale is written into this Activity's resource configuration.
	 */
	@Override
	public void setLocale(String lang) {
		lang = ((GlobalVariable) getApplication()).getLocale();
		Locale myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}

	// back
	@Override
	public void Pback(View view) {
		// Same confirmation as onBackPressed, for the on-screen back control.
		new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.msgExit)).setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Stop the activity
						finish();
					}
				}).setNegativeButton(getResources().getString(R.string.no), null)
				.show();
	}

	// home
	@Override
	public void Phome(View view) {

		// Confirms, then opens Home with "finish_all" set; FLAG_ACTIVITY_CLEAR_TOP removes
		// activities above an existing Home in the task.
		new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.msgExit)).setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								getApplicationContext(),
								Home.class);
						intent.putExtra("finish_all",true);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
					}
				}).setNegativeButton(getResources().getString(R.string.no), null)
				.show();
	}

	/**
	 * Creates the permission helper that onRequestPermissionsResult later uses and asks for camera
	 * and gallery access.
	 */
	private void allPermission() {
		androidContactPermissions = new AndroidPermissions(this);
		androidContactPermissions.requestCameraAndGalleryPermission();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// androidContactPermissions is set only by allPermission; any denial shows a toast.
		if (!androidContactPermissions.areAllRequiredPermissionsGranted(grantResults)) {
			Toast.makeText(this, R.string.permission_message, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * SuperActivity hook with nothing to do on this screen.
	 */
	@Override
	protected void onCreation() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		// The image is refreshed only if the camera wrote the file.
		if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {

			// Reloads the image straight from the file the camera wrote to; a missing file leaves
			// the old image.
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/ejan/" + _id + ".jpg");

			if (file.exists()) {
				Bitmap bMap;
				bMap = BitmapFactory.decodeFile(Environment
						.getExternalStorageDirectory() + "/ejan/" + _id + ".jpg");
				bimage.setImageBitmap(bMap);
			}

		}

	}

	/**
	 * Samagra prompt: "Continue" opens UpdateSamagraVisit with the beneficiary, area and ASHA
	 * details (ec_no is _id) and finishes this screen; "Skip" just closes the dialog.
	 */
	public void Alert(){
		new AlertDialog.Builder(PncVisit.this)
				.setTitle("Alert!")
				.setMessage("Please check and Verify your Samagra details and  Bank details!")
				.setPositiveButton("Continue",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								Intent intent = new Intent(
										getApplicationContext(),
										UpdateSamagraVisit.class);
								intent.putExtra("ec_no", _id);
								intent.putExtra("name", name);
								intent.putExtra("hname", hname);
								intent.putExtra("mcts_id", rch_id);
								intent.putExtra("mobile", mobileNumber);
								intent.putExtra("asha_id", asha_id);
								intent.putExtra("state_code", state_code);
								intent.putExtra("district_code", district_code);
								intent.putExtra("healthblock_code", healthblock_code);
								intent.putExtra("healthfacility_code", healthfacility_code);
								intent.putExtra("healthsubfacility_code", healthsubfacility_code);
								intent.putExtra(
										"village_code",
										village_code);
								intent.putExtra(
										"taluka_code",
										taluka_code);

								intent.putExtra(
										"HealthFacility_Type",
										HealthFacility_Type);
								intent.putExtra("anm_id", anm_id);
								intent.putExtra("asha_id", asha_id);
								intent.putExtra("rch_id", rch_id);
								intent.putExtra("case_no", case_no);
								intent.putExtra("language", language);
								intent.putExtra("total_birth", 0);

								intent.putExtra("subcenter", subcenter1);
								setLocale(language);

								startActivity(intent);
								finish();

							}
						})

				.setNegativeButton("Skip", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

}
