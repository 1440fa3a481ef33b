package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.norvotro.anmol.R;
import org.norvotro.anmol.TimePicker.MyTimePickerDialog;
import org.norvotro.anmol.TimePicker.TimePicker;
import org.norvotro.anmol.control.NumberPickerAge;
import org.norvotro.anmol.control.NumberPickerChildrenBorn;
import org.norvotro.anmol.control.NumberPickerHage;
import org.norvotro.anmol.control.NumberPickerMonth;
import org.norvotro.anmol.control.NumberPickerYear;
import org.norvotro.anmol.utils.DeviceUtil;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class EC_reg extends SuperActivity {

    private static final String TAG = EC_reg.class.getSimpleName();
	private static final int DATE_DIALOG_ID = 0;
	private static final int DATE_DIALOG_ID2 = 2;
	private static final int DATE_DIALOG_ID3 = 3;
	private static final int DATE_DIALOG_ID4 = 4;
	private static final int DATE_DIALOG_ID5 = 5;
	TextView delivery_date, when;
	String chc1, subcenter1, block1, distt1, anm_id, acc_details1, delivery1, cdeath1, state_code, district_code, healthblock_code, healthfacility_code, taluka_code, healthsubfacility_code, village_code, ec_no, strdelivery_date, strwhen, strlmp, strsurvey, whose_mobile1;
	String _id, asha_id, ashaName, bpl1, en_date1, hen_date1, en_time1, hen_time1, financial_year, str_acc_no, str_confirm_acc_no;
	String strIfsccode = "0", eidt = "", heidt = "", infertilty_dh = "0", csex1 = "", pregnant1 = "N", refer1 = "0", sterile1 = "N", village1 = "0", fplanning1 = "H", caste1 = "0", religion1 = "0";
	RadioGroup bpl, csex, caste, sterile, acc_details, hacc_details;
	RadioButton boy, girl, na, steriley, acc_detailsy, hacc_detailsy, enroll, henroll, adhar_no, hadhar_no, hna1, radiobutton;
	EditText mobile, rchID, adhar, hadhar, hmage, wife_name, hname, address, hbranch_name, referother, survey, mcts_id, en_number, hen_number, et_financial_year, hifsc_code, familySamagraId;
	EditText branch_name, acc_no, hacc_no, ifsc_code, confirm_acc_no, en_date, en_time, hen_date, hen_time, samagraNoHusband, samagraNoWomen;
	Spinner whose_mobile, religion, refer, son_born, daughter_born, refer_loc, subcenter, village, asha;
	NumberPickerAge wage, wmage;
	NumberPickerHage hage;
	NumberPickerChildrenBorn son, daughter;
	NumberPickerYear ayear;
	NumberPickerMonth amonth;
	LinearLayout LinearLayout1, LinearLayout2, lay1, lay2, lay3, lay4, lay5, lay6, lay7, lay8, lay11, lay12, lay13, lay14, lay15, lay16, lay17, lay18, lay19, lay20, lay21, lay22, lay23, lay24, lay25, lay26, lay27, lay28, lay_refer, lay_referother, lay_refer_loc, lay10, lay9, lay19_repassword;
    LinearLayout ll_badhar;
	Button next1, next2, back2, code_reader, cont;
	private Button btn_search_ifsc, btn_edit_ifsc, btn_search_ifsc_woman, btn_edit_ifsc_woman;
	ImageButton date_survey, date_en, hdate_en;

    private FrameLayout fl_na_utility;

	final Activity activity = this;
	ToggleButton internet_status, internet_status1;
	private int month5, year5, day5, day2, month2, year2, day, month, year, day3, month3, year3, day4, month4, year4, daymc, monthmc, yearmc;
	int count = 0;
	static boolean radio_on = false;
	private DBAdapter mydb;
	String language;
	AutoCompleteTextView actv, actv1;
	String accNo = "0";
	Date dtsurvey, dtminDob, dtNewValidation;
	DataSetter ds = new DataSetter();

	Integer son_born1 = 0, daughter_born1 = 0;

	List<String> lables1;
	Cursor c;
	String label, label1;
    private RadioGroup rg_is_single_mother;

    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
	String s11 = "", s21 = "";
	List<String> Asha_lables = new ArrayList<String>();
	ArrayList<String> QR_List = new ArrayList<String>();
	ArrayAdapter<String> dataAdapter2, dataAdapter11;
	private String blockCharacterSet1 = "~#^|$%&*!_@%+():.;?/>='<\"";
    CheckBox hna;

    /**
     * This filter keeps the number typed into an EditText within [min, max]. Both bounds are
     * parsed with Integer.parseInt, so they must be numeric strings.
     */
    public class InputFilterMinMax implements InputFilter {

		private int min;
		int max;

		public InputFilterMinMax(String min, String max) {
			this.min = Integer.parseInt(min);
			this.max = Integer.parseInt(max);
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// The candidate value is the old text followed by the inserted text. With range 1..999
			// and "99" already present, typing "9" gives 999 and is kept, while one more digit
			// gives 9999 and is refused.
			try {
				int input = Integer
						.parseInt(dest.toString() + source.toString());
				if (isInRange(min, max, input))
					return null;
			} catch (NumberFormatException e) {
			}
			// Returning "" drops the input, and returning null above keeps it unchanged. Anything
			// that fails to parse as an int, including overflowing input, is dropped.
			return "";
		}

		private boolean isInRange(int a, int b, int c) {
			// min and max may be passed in either order. The range is taken between the smaller
			// and the larger.
			return b > a ? c >= a && c <= b : c >= b && c <= a;
		}
	}
    private String bankCodeMan;
    private String bankCodeWoman;


    @Override
	protected void onCreation() {
	}

	@Override
	protected void loadInfotoViews(String lang, int count_lng) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ec_reg);
        Log.v(TAG, "********* "+TAG+" *********");
		setLocale("");
		GlobalVariable gb = ((GlobalVariable) getApplicationContext());
		internet_status = (ToggleButton) findViewById(R.id.internet_status);
		internet_status1 = (ToggleButton) findViewById(R.id.internet_status1);
		// The toggle only shows connectivity. Its background is refreshed here and in onResume.
		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
		if (radio_on) {
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
			internet_status1.setBackgroundResource(R.drawable.btn_internet2);
		} else {
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
			internet_status1.setBackgroundResource(R.drawable.btn_internet1);
		}

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			chc1 = extras.getString("chc");
			subcenter1 = extras.getString("subcenter");
			block1 = extras.getString("block");
			distt1 = extras.getString("distt");
			anm_id = extras.getString("anm_id");
			state_code = extras.getString("state_code");
			district_code = extras.getString("district_code");
			healthblock_code = extras.getString("healthblock_code");
			healthfacility_code = extras.getString("healthfacility_code");
			healthsubfacility_code = extras.getString("healthsubfacility_code");
			village_code = extras.getString("village_code");
			taluka_code = extras.getString("taluka_code");
			final String healthfacility_type = extras
					.getString("HealthFacility_Type");
			language = extras.getString("language");
			// language chooses the column suffix for whose-mobile, religion and referral names.
			// Missing, empty or the text "null" fall back to "en".
			if (language == null || language.isEmpty() || language.equals("null"))
				language = "en";
		}
		// db adapter//
		mydb = DBAdapter.getInstance(getApplicationContext());
		LinearLayout1 = (LinearLayout) findViewById(R.id.LinearLayout1);
		LinearLayout2 = (LinearLayout) findViewById(R.id.LinearLayout2);
		LinearLayout layHBPL = (LinearLayout) findViewById(R.id.lay_sterile);
		lay_refer = (LinearLayout) findViewById(R.id.lay_refer);
		lay_referother = (LinearLayout) findViewById(R.id.lay_referother);
		enroll = (RadioButton) findViewById(R.id.enroll);
		adhar_no = (RadioButton) findViewById(R.id.adhar_no);
		henroll = (RadioButton) findViewById(R.id.henroll);
		hadhar_no = (RadioButton) findViewById(R.id.hadhar_no);
		hadhar_no.setChecked(true);
		hna1 = (RadioButton) findViewById(R.id.hna1);
		na = (RadioButton) findViewById(R.id.na);
		boy = (RadioButton) findViewById(R.id.boy);
		girl = (RadioButton) findViewById(R.id.girl);
		hacc_detailsy = (RadioButton) findViewById(R.id.hacc_detailsy);
		RadioButton hacc_detailsn = (RadioButton) findViewById(R.id.hacc_detailsn);
		acc_detailsy = (RadioButton) findViewById(R.id.acc_detailsy);
		RadioButton acc_detailsn = (RadioButton) findViewById(R.id.acc_detailsn);
		steriley = (RadioButton) findViewById(R.id.steriley);
		lay1 = (LinearLayout) findViewById(R.id.lay1);
		lay2 = (LinearLayout) findViewById(R.id.lay2);
		lay3 = (LinearLayout) findViewById(R.id.lay3);
		lay4 = (LinearLayout) findViewById(R.id.lay4);
		lay5 = (LinearLayout) findViewById(R.id.lay5);
		lay6 = (LinearLayout) findViewById(R.id.lay6);
		lay7 = (LinearLayout) findViewById(R.id.lay7);
		lay8 = (LinearLayout) findViewById(R.id.lay8);
		lay11 = (LinearLayout) findViewById(R.id.lay11);
		lay12 = (LinearLayout) findViewById(R.id.lay12);
		lay13 = (LinearLayout) findViewById(R.id.lay13);
		lay14 = (LinearLayout) findViewById(R.id.lay14);
		lay15 = (LinearLayout) findViewById(R.id.lay15);
		lay16 = (LinearLayout) findViewById(R.id.lay16);
		lay10 = (LinearLayout) findViewById(R.id.lay10);
		lay9 = (LinearLayout) findViewById(R.id.lay9);
		lay7 = (LinearLayout) findViewById(R.id.lay7);
		lay8 = (LinearLayout) findViewById(R.id.lay8);
		lay20 = (LinearLayout) findViewById(R.id.lay20);
		lay19_repassword = (LinearLayout) findViewById(R.id.lay19_repassword);
		lay19 = (LinearLayout) findViewById(R.id.lay19);
		lay17 = (LinearLayout) findViewById(R.id.lay17);
		lay18 = (LinearLayout) findViewById(R.id.lay18);
		lay21 = (LinearLayout) findViewById(R.id.lay21);
		lay22 = (LinearLayout) findViewById(R.id.lay22);
		lay23 = (LinearLayout) findViewById(R.id.lay23);
		lay24 = (LinearLayout) findViewById(R.id.lay24);
		lay25 = (LinearLayout) findViewById(R.id.lay25);
		lay26 = (LinearLayout) findViewById(R.id.lay26);
		lay27 = (LinearLayout) findViewById(R.id.lay27);
		lay28 = (LinearLayout) findViewById(R.id.lay28);
		lay_refer_loc = (LinearLayout) findViewById(R.id.lay_refer_loc);

		ll_badhar = (LinearLayout) findViewById(R.id.ll_badhar);


        lay10.setVisibility(View.GONE);
		lay11.setVisibility(View.GONE);
		lay12.setVisibility(View.GONE);
		lay13.setVisibility(View.GONE);
		lay14.setVisibility(View.GONE);
		lay15.setVisibility(View.GONE);
		lay15.setVisibility(View.GONE);
		lay22.setVisibility(View.GONE);
		lay23.setVisibility(View.GONE);
		lay24.setVisibility(View.GONE);
		lay25.setVisibility(View.GONE);
		lay26.setVisibility(View.GONE);
		lay27.setVisibility(View.GONE);
		lay28.setVisibility(View.GONE);
        hna1.setChecked(true);
        na.setChecked(true);
        lay21.setVisibility(View.GONE);
        lay9.setVisibility(View.GONE);
		lay10.setVisibility(View.GONE);
		lay4.setVisibility(View.GONE);

        ll_badhar.setVisibility(View.GONE);
		lay_refer.setVisibility(View.GONE);
		acc_details = (RadioGroup) findViewById(R.id.acc_details);
		hacc_details = (RadioGroup) findViewById(R.id.hacc_details);
		ImageView eback = (ImageView) findViewById(R.id.tvback);
		ImageView ehome = (ImageView) findViewById(R.id.tvhome);
		rchID = (EditText) findViewById(R.id.rchID);
		 rchID.setFilters(new InputFilter[]{new InputFilterMinMax("1",
	 					"999")});
		en_number = (EditText) findViewById(R.id.en_number);
		en_date = (EditText) findViewById(R.id.en_date);
		en_time = (EditText) findViewById(R.id.en_time);
		date_en = (ImageButton) findViewById(R.id.date_en);
		ImageButton time_en = (ImageButton) findViewById(R.id.time_en);
		hen_number = (EditText) findViewById(R.id.hen_number);
		hen_date = (EditText) findViewById(R.id.hen_date);
		hen_time = (EditText) findViewById(R.id.hen_time);
		hdate_en = (ImageButton) findViewById(R.id.hdate_en);
		ImageButton htime_en = (ImageButton) findViewById(R.id.htime_en);
		cont = (Button) findViewById(R.id.cont);
        hna = findViewById(R.id.hna);
        rg_is_single_mother = findViewById(R.id.rg_is_single_mother);
        final RadioButton rbSingleMotherNo = findViewById(R.id.rb_is_single_mother_no);
        final RadioButton rbSingleMotherYes = findViewById(R.id.rb_is_single_mother_yes);
        fl_na_utility = findViewById(R.id.fl_na_utility);

        rg_is_single_mother.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // performClick toggles hna first, and setChecked then fixes the final state.
                // Choosing Yes while hna is already checked unchecks and rechecks it, and the hna
                // listener runs both times.
                if (checkedId == R.id.rb_is_single_mother_yes){
                    hna.performClick();
                    hna.setChecked(true);
                }
                else if (checkedId == R.id.rb_is_single_mother_no)
                {
                    hna.performClick();
                    hna.setChecked(false);
                }
            }
        });



        mydb = DBAdapter.getInstance(getApplicationContext());
		whose_mobile = (Spinner) findViewById(R.id.whose_mobile);


		ImageView home_screen_capture = (ImageView) findViewById(R.id.home_screen_capture);
		home_screen_capture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SuperActivity.takeScreenshot(EC_reg.this);
				Toast.makeText(getApplicationContext(), R.string.screen_captured, Toast.LENGTH_SHORT).show();
			}
		});

		ImageView home_screen_capture1 = (ImageView) findViewById(R.id.home_screen_capture1);
		home_screen_capture1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SuperActivity.takeScreenshot(EC_reg.this);
				Toast.makeText(getApplicationContext(), R.string.screen_captured, Toast.LENGTH_SHORT).show();
			}
		});
		lables1 = getAllwhoseMobile(true);

		// Checking "husband not applicable" hides every husband section. It sets the name to "NA",
		// zeroes the age, clears the IDs, enrolment and bank fields, and reloads whose-mobile with
		// getAllwhoseMobile(false).
		hna.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {

				if (ischecked) {
					findViewById(R.id.ll_samagra_id_husband).setVisibility(View.GONE);
					lay1.setVisibility(View.GONE);
					lay2.setVisibility(View.GONE);
					lay3.setVisibility(View.GONE);
					lay4.setVisibility(View.GONE);
					lay5.setVisibility(View.GONE);
					lay6.setVisibility(View.GONE);
					lay7.setVisibility(View.GONE);
					lay8.setVisibility(View.GONE);

					lay13.setVisibility(View.GONE);
					lay14.setVisibility(View.GONE);
					lay15.setVisibility(View.GONE);
					lay16.setVisibility(View.GONE);
					lay21.setVisibility(View.GONE);
					hname.setText("NA");
					hage.setValue(Float.parseFloat("0"));
					hmage.setText("");
					hadhar.setText("");
					hen_number.setText("");
					hen_date.setText("");
					hen_time.setText("");
					actv1.setText("");
					hbranch_name.setText("");
					hacc_no.setText("");
					hifsc_code.setText("");

					lables1.clear();
					lables1 = getAllwhoseMobile(false);
					dataAdapter2 = new ArrayAdapter<String>(EC_reg.this,
							android.R.layout.simple_spinner_item, lables1);

					dataAdapter2
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					whose_mobile.setAdapter(dataAdapter2);
					// hna is made non-clickable on both branches, so after the first change only
					// the single-mother radio group can toggle it. The tinted foreground (alpha
					// 0x80) or the transparent one marks the state.
					hna.setFocusable(false);
					hna.setFocusableInTouchMode(false);
					hna.setClickable(false);
					ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#8087A9CC"));
					fl_na_utility.setForeground(colorDrawable);
					hna.setVisibility(View.VISIBLE);
				}
				else {
					findViewById(R.id.ll_samagra_id_husband).setVisibility(View.VISIBLE);
					lay1.setVisibility(View.VISIBLE);
					lay2.setVisibility(View.VISIBLE);
					lay3.setVisibility(View.VISIBLE);
					// lay4 comes back only if husband Aadhaar is the selected ID type. Otherwise
					// the Aadhaar row stays hidden.
					if (hadhar_no.isChecked()) {
						lay4.setVisibility(View.VISIBLE);
					}
					lay5.setVisibility(View.VISIBLE);
					lay6.setVisibility(View.VISIBLE);
					lay7.setVisibility(View.VISIBLE);
					lay8.setVisibility(View.VISIBLE);
					lay16.setVisibility(View.VISIBLE);
					lay21.setVisibility(View.GONE);
					hname.setText("");
					lables1.clear();
					lables1 = getAllwhoseMobile(true);

					dataAdapter2 = new ArrayAdapter<String>(EC_reg.this,
							android.R.layout.simple_spinner_item, lables1);

					dataAdapter2
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					whose_mobile.setAdapter(dataAdapter2);
                    hna.setFocusable(false);
                    hna.setFocusableInTouchMode(false);
                    hna.setClickable(false);
                    ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#00ffffff"));
                    fl_na_utility.setForeground(colorDrawable);
                    hna.setVisibility(View.GONE);

				}
			}

		});
		final RadioGroup enGroup = (RadioGroup) findViewById(R.id.en);
		final RadioGroup henGroup = (RadioGroup) findViewById(R.id.hen);

		Calendar cal = Calendar.getInstance();
		yearmc = cal.get(Calendar.YEAR);
		monthmc = cal.get(Calendar.MONTH);
		daymc = cal.get(Calendar.DAY_OF_MONTH);
		String dobMin = yearmc + "-" + (monthmc + 1) + "-" + daymc;
		try {
			final Date dtmaxDob = formatter.parse(yearmc + "-" + (monthmc + 1)
					+ "-" + daymc);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// search & edit button bank details
		btn_search_ifsc = (Button) findViewById(R.id.btn_search_ifsc);
		btn_search_ifsc_woman = (Button) findViewById(R.id.btn_search_ifsc_woman);
		btn_edit_ifsc = (Button) findViewById(R.id.btn_edit_ifsc);
		btn_edit_ifsc_woman = (Button) findViewById(R.id.btn_edit_ifsc_woman);

		mobile = (EditText) findViewById(R.id.mobile);
		wife_name = (EditText) findViewById(R.id.wife_name);
		samagraNoHusband = (EditText) findViewById(R.id.samagra_id_husband);
		samagraNoWomen = (EditText) findViewById(R.id.samagra_id_woman);
		familySamagraId = (EditText) findViewById(R.id.family_samagra_id);

		hname = (EditText) findViewById(R.id.hname);
		address = (EditText) findViewById(R.id.address);
		ayear = (NumberPickerYear) findViewById(R.id.ayear);
		acc_no = (EditText) findViewById(R.id.acc_no);
		confirm_acc_no = (EditText) findViewById(R.id.confirm_acc_no);
		branch_name = (EditText) findViewById(R.id.branch_name);
		hbranch_name = (EditText) findViewById(R.id.hbranch_name);
		referother = (EditText) findViewById(R.id.referother);
		amonth = (NumberPickerMonth) findViewById(R.id.amonth);
		survey = (EditText) findViewById(R.id.survey);
		et_financial_year = (EditText) findViewById(R.id.et_financial_year);
		mcts_id = (EditText) findViewById(R.id.mcts_id);
		date_survey = (ImageButton) findViewById(R.id.date_survey);
		adhar = (EditText) findViewById(R.id.adhar);
		hadhar = (EditText) findViewById(R.id.hadhar);
		ifsc_code = (EditText) findViewById(R.id.ifsc_code);
		hifsc_code = (EditText) findViewById(R.id.hifsc_code);
		hacc_no = (EditText) findViewById(R.id.hacc_no);
		hage = (NumberPickerHage) findViewById(R.id.hage);
		wage = (NumberPickerAge) findViewById(R.id.wage);
		hmage = (EditText) findViewById(R.id.hmage);
		wmage = (NumberPickerAge) findViewById(R.id.wmage);
		son = (NumberPickerChildrenBorn) findViewById(R.id.son);
		daughter = (NumberPickerChildrenBorn) findViewById(R.id.daughter);
		son_born = (Spinner) findViewById(R.id.son_born);
		// All age pickers start at 0, and the checks treat 0 as not entered.
		wage.setValue(Float.parseFloat("0"));
		wmage.setValue(Float.parseFloat("0"));
		hage.setValue(Float.parseFloat("0"));

		wife_name.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Rewriting the text inside onTextChanged calls this watcher again. The equality check
			// ends the second pass because the text is already upper case. The cursor is put back
			// at its previous end.
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = wife_name.getText().toString();
				String str2 = s.toString().toUpperCase();
				if (!str2.equals(str)) {
					int cursoePostion = wife_name.getSelectionEnd();
					wife_name.setText(str2);
					wife_name.setSelection(cursoePostion);
				}
			}
		});

		hname.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = hname.getText().toString();
				String str2 = s.toString().toUpperCase();
				if (!str2.equals(str)) {
					int cursoePostion = hname.getSelectionEnd();
					hname.setText(str2);
					hname.setSelection(cursoePostion);
				}
			}
		});

		address.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				// Any edit clears the "enter address" error set by saveData.
				address.setError(null);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				address.setError(null);
			}
		});

		List<String> son_born_spinner = new ArrayList<String>();
		son_born_spinner.add("0");
		son_born_spinner.add("1");
		son_born_spinner.add("2");
		son_born_spinner.add("3");
		son_born_spinner.add("4");
		son_born_spinner.add("5");
		son_born_spinner.add("6");
		son_born_spinner.add("7");
		son_born_spinner.add("8");
		son_born_spinner.add("9");
		son_born_spinner.add("10");
		son_born_spinner.add("11");
		son_born_spinner.add("12");
		son_born_spinner.add("13");
		son_born_spinner.add("14");
		son_born_spinner.add("15");

		ArrayAdapter<String> sonBornAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, son_born_spinner);

		sonBornAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		son_born.setAdapter(sonBornAdapter);

		// The spinner entries are the strings "0" to "15" and are parsed back with
		// Integer.parseInt. The list must stay numeric.
		son_born.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String son_born2 = parent.getItemAtPosition(position)
						.toString();
				son_born1 = Integer.parseInt(son_born2);
				if (son_born1 == 0)
					son.setValue(Float.parseFloat("0"));
				// Only when both counts are zero is the youngest-child data (live counts, age,
				// sex) reset. Otherwise the earlier answers are kept.
				if (son_born1 == 0 && daughter_born1 == 0) {
					son.setValue(Float.parseFloat("0"));
					daughter.setValue(Float.parseFloat("0"));
					ayear.setValue(Float.parseFloat("0"));
					amonth.setValue(Float.parseFloat("0"));
					csex1 = "";
					csex.clearCheck();
				}
				try {
					if (son.getValue() == 0) {
						son.setValue(Float.parseFloat("0"));
					}
					if (ayear.getValue() == 0) {
						ayear.setValue(Float.parseFloat("0"));
					}
					if (amonth.getValue() == 0) {
						amonth.setValue(Float.parseFloat("0"));
					}
					if (csex1.equals(null) && csex1.isEmpty()) {
						csex.clearCheck();
					}
				} catch (Exception e) {
				}

				// The son rows (lay23) and the boy option are visible only with at least one son
				// born. lay24 and girl follow daughters, and the shared rows show if either count
				// is above zero.
				if (son_born1 > 0) {
					if (daughter_born1 == 0) {
						lay22.setVisibility(View.VISIBLE);
						lay23.setVisibility(View.VISIBLE);
						lay24.setVisibility(View.GONE);
						lay25.setVisibility(View.VISIBLE);
						lay26.setVisibility(View.VISIBLE);
						lay27.setVisibility(View.VISIBLE);
						lay28.setVisibility(View.VISIBLE);
						girl.setVisibility(View.GONE);
						boy.setVisibility(View.VISIBLE);
					} else {
						lay22.setVisibility(View.VISIBLE);
						lay23.setVisibility(View.VISIBLE);
						lay24.setVisibility(View.VISIBLE);
						lay25.setVisibility(View.VISIBLE);
						lay26.setVisibility(View.VISIBLE);
						lay27.setVisibility(View.VISIBLE);
						lay28.setVisibility(View.VISIBLE);
						girl.setVisibility(View.VISIBLE);
						boy.setVisibility(View.VISIBLE);
					}

				} else if (son_born1 == 0) {

					if (daughter_born1 == 0) {
						lay22.setVisibility(View.GONE);
						lay23.setVisibility(View.GONE);
						lay24.setVisibility(View.GONE);
						lay25.setVisibility(View.GONE);
						lay26.setVisibility(View.GONE);
						lay27.setVisibility(View.GONE);
						lay28.setVisibility(View.GONE);
					} else {
						lay22.setVisibility(View.VISIBLE);
						lay23.setVisibility(View.GONE);
						lay24.setVisibility(View.VISIBLE);
						lay25.setVisibility(View.VISIBLE);
						lay26.setVisibility(View.VISIBLE);
						lay27.setVisibility(View.VISIBLE);
						lay28.setVisibility(View.VISIBLE);
						girl.setVisibility(View.VISIBLE);
						boy.setVisibility(View.GONE);
					}
				} else if (son_born1 > 0) {
					if (daughter_born1 == 0) {
						lay22.setVisibility(View.VISIBLE);
						lay23.setVisibility(View.VISIBLE);
						lay24.setVisibility(View.GONE);
						lay25.setVisibility(View.VISIBLE);
						lay26.setVisibility(View.VISIBLE);
						lay27.setVisibility(View.VISIBLE);
						lay28.setVisibility(View.VISIBLE);
						girl.setVisibility(View.GONE);
						boy.setVisibility(View.VISIBLE);
					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		daughter_born = (Spinner) findViewById(R.id.daughter_born);

		List<String> daughter_born_spinner = new ArrayList<String>();
		daughter_born_spinner.add("0");
		daughter_born_spinner.add("1");
		daughter_born_spinner.add("2");
		daughter_born_spinner.add("3");
		daughter_born_spinner.add("4");
		daughter_born_spinner.add("5");
		daughter_born_spinner.add("6");
		daughter_born_spinner.add("7");
		daughter_born_spinner.add("8");
		daughter_born_spinner.add("9");
		daughter_born_spinner.add("10");
		daughter_born_spinner.add("11");
		daughter_born_spinner.add("12");
		daughter_born_spinner.add("13");
		daughter_born_spinner.add("14");
		daughter_born_spinner.add("15");

		ArrayAdapter<String> daughterBornAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, daughter_born_spinner);

		daughterBornAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		daughter_born.setAdapter(daughterBornAdapter);

		daughter_born.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String daughter_born1a = parent.getItemAtPosition(position)
						.toString();
				daughter_born1 = Integer.parseInt(daughter_born1a);
				if (daughter_born1 == 0)
					daughter.setValue(Float.parseFloat("0"));
				if (son_born1 == 0 && daughter_born1 == 0) {
					son.setValue(Float.parseFloat("0"));
					daughter.setValue(Float.parseFloat("0"));
					ayear.setValue(Float.parseFloat("0"));
					amonth.setValue(Float.parseFloat("0"));
					csex1 = "";
					csex.clearCheck();
				}
				try {
					if (daughter.getValue() == 0) {
						daughter.setValue(Float.parseFloat("0"));
					}
					if (ayear.getValue() == 0) {
						ayear.setValue(Float.parseFloat("0"));
					}
					if (amonth.getValue() == 0) {
						amonth.setValue(Float.parseFloat("0"));
					}
					if (csex1.equals(null) && csex1.isEmpty()) {
						csex.clearCheck();
					}
				} catch (Exception e) {
				}

				// This mirrors the son spinner so that both listeners leave the same rows visible
				// for the same pair of counts.
				if (daughter_born1 > 0) {
					if (son_born1 == 0) {
						lay22.setVisibility(View.VISIBLE);
						lay23.setVisibility(View.GONE);
						lay24.setVisibility(View.VISIBLE);
						lay25.setVisibility(View.VISIBLE);
						lay26.setVisibility(View.VISIBLE);
						lay27.setVisibility(View.VISIBLE);
						lay28.setVisibility(View.VISIBLE);
						girl.setVisibility(View.VISIBLE);
						boy.setVisibility(View.GONE);
					} else {
						lay22.setVisibility(View.VISIBLE);
						lay23.setVisibility(View.VISIBLE);
						lay24.setVisibility(View.VISIBLE);
						lay25.setVisibility(View.VISIBLE);
						lay26.setVisibility(View.VISIBLE);
						lay27.setVisibility(View.VISIBLE);
						lay28.setVisibility(View.VISIBLE);
						girl.setVisibility(View.VISIBLE);
						boy.setVisibility(View.VISIBLE);
					}
				} else if (daughter_born1 == 0) {

					if (son_born1 == 0) {
						lay22.setVisibility(View.GONE);
						lay23.setVisibility(View.GONE);
						lay24.setVisibility(View.GONE);
						lay25.setVisibility(View.GONE);
						lay26.setVisibility(View.GONE);
						lay27.setVisibility(View.GONE);
						lay28.setVisibility(View.GONE);
					} else {
						lay22.setVisibility(View.VISIBLE);
						lay23.setVisibility(View.VISIBLE);
						lay24.setVisibility(View.GONE);
						lay25.setVisibility(View.VISIBLE);
						lay26.setVisibility(View.VISIBLE);
						lay27.setVisibility(View.VISIBLE);
						lay28.setVisibility(View.VISIBLE);
						girl.setVisibility(View.GONE);
						boy.setVisibility(View.VISIBLE);
					}
				} else if (son_born1 == 0 && daughter_born1 > 0) {
					lay22.setVisibility(View.VISIBLE);
					lay23.setVisibility(View.GONE);
					lay24.setVisibility(View.VISIBLE);
					lay25.setVisibility(View.VISIBLE);
					lay26.setVisibility(View.VISIBLE);
					lay27.setVisibility(View.VISIBLE);
					lay28.setVisibility(View.VISIBLE);
					girl.setVisibility(View.VISIBLE);
					boy.setVisibility(View.GONE);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		sterile = (RadioGroup) findViewById(R.id.sterile);
		bpl = (RadioGroup) findViewById(R.id.bpl);
		csex = (RadioGroup) findViewById(R.id.csex);
		caste = (RadioGroup) findViewById(R.id.caste);

		religion = (Spinner) findViewById(R.id.religion);
		List<String> lables11 = getAllReligion();
		dataAdapter11 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, lables11);

		dataAdapter11
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		religion.setAdapter(dataAdapter11);
		c = mydb.getMobileCode(label);
		religion
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						String label1 = parent.getItemAtPosition(position)
								.toString();

						// Showing selected spinner item
						c = mydb.getReligionCode(label1);

						// religion1 keeps "0" until a selected name matches a row. The matched id
						// is sent as <Religion_Code>.
						if (c.moveToFirst()) {
							religion1 = c.getString(c
									.getColumnIndex("id"));
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		LinearLayout1.setVisibility(View.VISIBLE);
		LinearLayout2.setVisibility(View.GONE);

		dataAdapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, lables1);
		dataAdapter2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		whose_mobile.setAdapter(dataAdapter2);
		c = mydb.getMobileCode(label);
		whose_mobile
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						String label1 = parent.getItemAtPosition(position)
								.toString();

						// Showing selected spinner item
						c = mydb.getMobileCode(label1);

						// whose_mobile1 is the code behind the shown name. saveData refuses "0"
						// and "A".
						if (c.moveToFirst()) {
							whose_mobile1 = c.getString(c
									.getColumnIndex("whose_mobile_code"));

						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		setCurrentDateOnView();
		addListenerOnButton();
		// enrolment dates
		setCurrentDateOnView4();
		addListenerOnButton4();
		setCurrentDateOnView5();
		addListenerOnButton5();

		// ...........................refer.........................
		mydb = DBAdapter.getInstance(getApplicationContext());
		refer_loc = (Spinner) findViewById(R.id.refer_loc);
		refer = (Spinner) findViewById(R.id.refer);
		List<String> lables2 = getAllreferList();

		ArrayAdapter<String> referAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, lables2);

		referAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		refer.setAdapter(referAdapter);
		c = mydb.getReferCode(label1);
		refer
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						String label1 = parent.getItemAtPosition(position).toString();
						// Showing selected spinner item
						c = mydb.getReferCode(label1);
						List<String> lables2 = new ArrayList<String>();
						lables2.clear();
						if (c.moveToFirst()) {
							refer1 = c.getString(c.getColumnIndex("code"));
						}
						// refer1 "0" means no referral level is chosen. For any other level, the
						// location list comes from getPHCCode.
						if (!refer1.equalsIgnoreCase("0") && label1.trim().length() != 0) {
							Cursor CHC_TB = getPHCCode(label1);

							if (CHC_TB != null) {
								if (CHC_TB.getCount() != 0) {
									// If the level has locations, the location spinner is shown.
									// If it has none and the code is "99", free text is asked for.
									// In every other case both are hidden and a toast is shown. A
									// null cursor also falls back to free text.
									lay_refer_loc.setVisibility(View.VISIBLE);
									lay_referother.setVisibility(View.GONE);
									while (CHC_TB.moveToNext()) {

										lables2.add(CHC_TB.getString(CHC_TB
												.getColumnIndex("name_e")));
									}
									ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(
											EC_reg.this,
											android.R.layout.simple_spinner_item,
											lables2);
									dataAdapter2
											.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									refer_loc.setAdapter(dataAdapter2);

								} else if (refer1.equalsIgnoreCase("99")) {

									lay_refer_loc.setVisibility(View.GONE);
									lay_referother.setVisibility(View.VISIBLE);
								} else {
									lay_refer_loc.setVisibility(View.GONE);
									lay_referother.setVisibility(View.GONE);
									referother.getText().clear();
									Toast.makeText(activity,
											getResources().getString(R.string.lb_ecreg_cal),
											Toast.LENGTH_SHORT).show();
								}

							} else {
								lay_refer_loc.setVisibility(View.GONE);
								lay_referother.setVisibility(View.VISIBLE);
							}
							// The free-text referral is cleared on every level change, so old text
							// is never sent with a new level.
							referother.setText("");

						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});


		refer_loc
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						String levelSelected = refer.getSelectedItem().toString();
						String trimed_loc = refer_loc.getSelectedItem().toString();
						// The column read depends on the level's text ("village", "subcentre" or
						// anything else). When several rows match, the last one wins.
						// infertilty_dh stays "0" when none match.
						switch (levelSelected.toLowerCase()) {

							case "village":
							Cursor cursor = mydb.getVillageCodebasedName(trimed_loc);

							while (cursor.moveToNext()) {
								infertilty_dh = cursor.getString(cursor
										.getColumnIndex("VILLAGE_CD"));
							}
							break;
						case "subcentre":
							Cursor cursor1 = mydb.getSubCodebasedName(trimed_loc);

							while (cursor1.moveToNext()) {
								infertilty_dh = cursor1.getString(cursor1
										.getColumnIndex("sid"));
							}
							break;
						default:
							Cursor cursor2 = mydb.getPID(trimed_loc);

							while (cursor2.moveToNext()) {
								infertilty_dh = cursor2.getString(cursor2
										.getColumnIndex("pid"));
							}
							break;
					}

			}

					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		mydb = DBAdapter.getInstance(getApplicationContext());
		actv = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
		mydb = DBAdapter.getInstance(getApplicationContext());
		actv1 = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView2);

		subcenter = (Spinner) findViewById(R.id.subcenter);
		List<String> lables = mydb.getAllSubCentersVillageDets();
		ArrayAdapter<String> subcenterAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, lables);

		subcenterAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		subcenter.setAdapter(subcenterAdapter);
		try {
			subcenter.setSelection(lables.indexOf(subcenter1));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This callback uses village, which is only assigned further down in onCreate. It works
		// only as long as the spinner reports its selection after onCreate has finished.
		subcenter
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						String label1 = parent.getItemAtPosition(position)
								.toString();
						String subcenter_village = "";

						// Showing selected spinner item
						c = mydb.getSubcenterCode(label1);
						if (c.moveToFirst()) {
							healthsubfacility_code = c.getString(c
									.getColumnIndex("HealthSubFacility_Code"));
							subcenter1 = label1;
						}

						// When a village-details row exists, its first column replaces the code
						// read just above and decides the village list. When no row exists, the
						// village spinner shows only "All".
						c = mydb.getSubcenterCodeVillageDets(label1);
						if (c.moveToFirst()) {
							subcenter_village = c.getString(0);
							healthsubfacility_code = c.getString(0);
							subcenter1 = label1;
						} else {
							subcenter_village = "all";
						}

						List<String> lables2 = getAllVillageList(subcenter_village);

						ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(
								EC_reg.this, android.R.layout.simple_spinner_item,
								lables2);
						dataAdapter2
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						village.setAdapter(dataAdapter2);

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		asha = (Spinner) findViewById(R.id.asha);
		village = (Spinner) findViewById(R.id.village);
		List<String> villageLabels = getAllVillageList("");

		ArrayAdapter<String> villageAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, villageLabels);

		villageAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		village.setAdapter(villageAdapter);

		// If the village code from the intent matches a village name, that village is preselected.
		// Failures are only logged.
		try {
			String s1 = mydb.getVillageNameFromVillageCodeAndSubCenter(village_code,
					healthsubfacility_code);
			if (s1 != null && s1.length() > 0) {
				village.setSelection(villageLabels.indexOf(s1));
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		village
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The asha list is rebuilt on each village change. "Select" is placed
						// first only when the village has at least one row, and next1 rejects
						// "Select". With no rows, the adapter is not replaced.
						Asha_lables.clear();
						String label1 = parent.getItemAtPosition(position)
								.toString();
						// Showing selected spinner item
						c = mydb.getVillageCode(label1);
						if (c.moveToFirst()) {
							village1 = c.getString(c.getColumnIndex("village_code"));
							// village1 feeds both the health facility lookup and the asha query.
							// Until a village row matches, it stays "0".
							healthfacility_code = dbAdapter.getHealthFacilityCode(village1);
						}

						c = mydb.getSelectAsha1(village1);
						Cursor c11 = mydb.getSelectedAshaName(asha_id);
						if (c11 != null && c11.moveToFirst()) {
							ashaName = c11.getString(c11.getColumnIndex("asha_name"));
						}

						if (c.moveToFirst()) {
							do {
								if (Asha_lables.size() == 0)
									Asha_lables.add("Select");
								Asha_lables.add(c.getString(c
										.getColumnIndex("asha_name")));

							} while (c.moveToNext());

							ArrayAdapter<String> ashaDataAdapter = new ArrayAdapter<String>(
									EC_reg.this, android.R.layout.simple_spinner_item,
									Asha_lables);
							ashaDataAdapter
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							ashaDataAdapter.notifyDataSetChanged();
							asha.setAdapter(ashaDataAdapter);

						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						asha.setAdapter(null);
					}
				});
		asha
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						String label1 = parent.getItemAtPosition(position)
								.toString();

						// Showing selected spinner item
						c = mydb.getAshaCode(label1);

						if (c.moveToFirst()) {
							asha_id = c.getString(c.getColumnIndex("asha_code"));

						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

        // IFSC text is upper-cased as it is typed. The search regex accepts either case anyway.
        ifsc_code.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                String str = ifsc_code.getText().toString();
                String str2 = s.toString().toUpperCase();
                if (!str2.equals(str)) {
                    int cursoePostion = ifsc_code.getSelectionEnd();
                    ifsc_code.setText(str2);
                    ifsc_code.setSelection(cursoePostion);
                }
            }
        });
        hifsc_code.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                String str = hifsc_code.getText().toString();
                String str2 = s.toString().toUpperCase();
                if (!str2.equals(str)) {
                    int cursoePostion = hifsc_code.getSelectionEnd();
                    hifsc_code.setText(str2);
                    hifsc_code.setSelection(cursoePostion);
                }
            }
        });


		next1 = (Button) findViewById(R.id.next1);
		next1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The Aadhaar text is split into its first six and last six digits. For
				// "123456123456" both halves are "123456", and the check further down rejects it.
				// Any value of six characters or fewer leaves both halves empty and equal, so it
				// is rejected too.
				String s2 = adhar.getText().toString();
				String s3 = "";
				String s4 = "";

				if (s2.length() > 0) {
					try {
						if (s2.length() > 6) {
							s3 = s2.substring(0, 6);
						}
						if (s2.length() == 12) {
							s4 = s2.substring(6, 12);
						}
					} catch (Exception e) {
					}
				}

				if (!actv.getText().toString().matches("")) {

					accNo = acc_no.getText().toString().trim();
					if (accNo.length() > 0) {
						try {
							if (accNo.length() > 10)
								s11 = accNo.substring(0, 10);
							else
								s11 = accNo.substring(0, accNo.length() - 1);

							if (accNo.length() > 11 && accNo.length() < 21) {
								s21 = accNo.substring(10, 20);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// The IFSC read here decides whether the account confirmation dialog is shown.
				strIfsccode = ifsc_code.getText().toString().trim();

				int selectedId = acc_details.getCheckedRadioButtonId();
				// find the radiobutton by returned id
				radiobutton = (RadioButton) findViewById(selectedId);

				switch (selectedId) {
				case R.id.acc_detailsn:
					acc_details1 = "N";
					break;
				case R.id.acc_detailsy:
					acc_details1 = "Y";
					break;
				}

				try {
					if (!s11.matches("")) {
						long accNoPart1 = Long.parseLong(s11);
					}
					if (!s21.matches("")) {
						long accNoPart2 = Long.parseLong(s21);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				str_acc_no = acc_no.getText().toString().trim();
				str_confirm_acc_no = confirm_acc_no.getText().toString().trim();
				// If the register serial is empty, it defaults to the count of couples ever stored plus one. The
				// default is filled in before any check, so it is there even when a later check
				// fails.
				if (rchID.getText().toString().equalsIgnoreCase("")) {
					String totcount =  mydb.getTotalECCount();
					rchID.setText(""+(Integer.parseInt(totcount)+1));
				}
				// Each branch shows one alert and stops, so only the first failing rule is
				// reported. Page two opens only from the last two branches.
				if (asha.getSelectedItem() == null || asha.getSelectedItem().toString().equalsIgnoreCase("Select")) {
					showAlert(getResources().getString(R.string.lb_ancv_psa));
				} else if(!TextUtils.isEmpty(samagraNoWomen.getText().toString().trim()) && samagraNoWomen.getText().toString().trim().length()!= 9) {
					showAlert(getResources().getString(R.string.samagra_id_validation_msg));
				}
				else if(!TextUtils.isEmpty(samagraNoWomen.getText().toString().trim()) && samagraNoWomen.getText().toString().trim().equals("000000000")) {
					showAlert(getResources().getString(R.string.samagra_id_validation_msg));
				}
				else if (TextUtils.isEmpty(survey.getText().toString().trim()) || strsurvey == null) {
					showAlert(getResources().getString(R.string.msgRegDate));
				} else if (rchID.getText().toString().equalsIgnoreCase("")) {
					rchID.setError(Html.fromHtml("<font color='black'>"
							+ getResources().getString(R.string.lb_dpw_pes)
							+ "</font>"));
					rchID.requestFocus();
					showAlert(getResources().getString(R.string.lb_dpw_pes));
				} else if (wife_name.getText().toString()
						.equalsIgnoreCase("")) {
					wife_name
							.setError(Html.fromHtml("<font color='black'>"
									+ getResources().getString(
											R.string.EnterName) + "</font>"));
					wife_name.requestFocus();
					showAlert(getResources().getString(R.string.EnterName));

				} else if (wife_name.getText().toString().length() > 100) {
					showAlert(getResources().getString(R.string.namegreater));
				} else if (wage.getValue() == 0) {
					showAlert(getResources().getString(R.string.woman_age));

				} else if (wmage.getValue() == 0) {
					showAlert(getResources().getString(R.string.woman_marriage_age));
				} else if ((float) wmage.getValue() != 0
						&& ((float) wmage.getValue() > 49
						|| (float) wmage.getValue() < 15)) {
					showAlert(getResources().getString(R.string.msgMagError));
				} else if ((float) wmage.getValue() > 10
						&& (float) wage.getValue() < (float) wmage.getValue()) {
					showAlert(getResources().getString(
							R.string.msgAgeDiffError));
                } else if (rg_is_single_mother.getCheckedRadioButtonId() == -1)  {

                    showAlert(getResources().getString(
                            R.string.please_select_is_single_mother));
                } else if (acc_detailsy.isChecked()
						&& (actv.getText().toString().trim().length() == 0
						|| TextUtils.isEmpty(bankCodeWoman))) {
					showAlert(getResources().getString(R.string.EnterBank));
				} else if (acc_detailsy.isChecked() && (TextUtils.isEmpty(bankCodeWoman)||
                        branch_name.getText().toString()
                                .equalsIgnoreCase("")
                        || acc_no.getText().toString()
                        .equalsIgnoreCase("") || acc_no.getText().toString().trim().length() < 7)) {
					if(acc_no.getText().toString().trim().length() < 7)
                        showAlert(getString(R.string.account_no_not_be_less_then_7));
					else
                        showAlert(getResources().getString(R.string.EnterBank));
				} else if (acc_detailsy.isChecked()
						&& strIfsccode.equalsIgnoreCase("")) {
					showAlert(getResources().getString(R.string.EnterIFSC));
				} else if (acc_detailsy.isChecked() && TextUtils.isEmpty(str_acc_no)) {
                    showAlert(getString(R.string.lb_asp_pecacn));
                    acc_no.requestFocus();
                } else if (!str_acc_no.equals(str_confirm_acc_no)) {
                    showAlert(getString(R.string.account_no_not_matched));
                } else if (!adhar.getText().toString().matches("") && s3.equals(s4)) {
                    showAlert(getString(R.string.msgAdhar));
                    adhar.requestFocus();

                } else if (adhar_no.isChecked()
                        && adhar.getText().toString().startsWith("0")) {
                    adhar.setError(Html.fromHtml("<font color='black'>"
                            + getResources().getString(R.string.msgAdhar)
                            + "</font>"));
                    adhar.requestFocus();
                    adhar.setSelection(0);
                    showAlert(getResources().getString(R.string.msgAdhar));
                } else if (adhar_no.isChecked()
                        && adhar.getText().toString().length() != 12) {
                    adhar.requestFocus();
                    adhar.setError(Html.fromHtml("<font color='black'>"
                            + getResources().getString(R.string.msgAdhar)
                            + "</font>"));
                    showAlert(getResources().getString(R.string.msgAdhar));
                } else if (adhar_no.isChecked() && adhar.getText().toString().length() == 12
                        && mydb.isAadharExist(adhar.getText().toString().trim())) {
                    showAlert(getResources().getString(R.string.lb_dpw_bae));
                } else if (enroll.isChecked()
                        && en_number.getText().toString().length() != 14) {
                    en_number
                            .setError(Html
                                    .fromHtml("<font color='black'>"
                                            + getResources()
                                                    .getString(
                                                            R.string.msgenroll)
                                            + "</font>"));
                    en_number.requestFocus();
                    showAlert(getResources().getString(
                            R.string.msgenroll));
                } else if (enroll.isChecked()
                        && en_number.getText().toString().length() > 0
                        && Long.parseLong(en_number.getText()
                                .toString().trim()) == 0) {
                    en_number
                            .setError(Html
                                    .fromHtml("<font color='black'>"
                                            + getResources()
                                                    .getString(
                                                            R.string.msgenroll)
                                            + "</font>"));
                    en_number.requestFocus();
                    showAlert(getResources().getString(
                            R.string.msgenroll));
                } else if (enroll.isChecked()
                        && (en_date.getText()
                                        .toString().trim().length() == 0 || en_time
                                        .getText().toString().trim().length() == 0)) {
                    showAlert(getResources().getString(R.string.enrollment_no_detail));
                } else if (accNo.length() > 0
                        && strIfsccode.length() > 0) {
                    BankAccountCheck();
                } else {
                    LinearLayout1.setVisibility(View.GONE);
                    LinearLayout2.setVisibility(View.VISIBLE);
                }
			}
		});

		back2 = (Button) findViewById(R.id.back2);
		back2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout1.setVisibility(View.VISIBLE);
				LinearLayout2.setVisibility(View.GONE);
			}
		});

		ImageView back = (ImageView) findViewById(R.id.tvback);
		ImageView home = (ImageView) findViewById(R.id.tvhome);

		code_reader = (Button) findViewById(R.id.code_reader);
		code_reader.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentIntegrator scanIntegrator = new IntentIntegrator(activity);
				scanIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
				scanIntegrator.setPrompt("Scan");
				scanIntegrator.setCameraId(0);
				scanIntegrator.setBeepEnabled(true);
				scanIntegrator.setBarcodeImageEnabled(false);
				scanIntegrator.initiateScan();
			}
		});
		// fills the husband's marriage age from the age difference of the wife
		hmage.setOnClickListener(new OnClickListener() {
			// The husband's marriage age keeps the couple's age gap at marriage equal to the gap
			// now. With wife 30, wife married at 20 and husband 35, dif is 10 and the field shows
			// 25. A negative result shows "0", and husband ages under 10 only raise an alert.
			public void onClick(View v) {
				if ((int) wmage.getValue() != 0) {
					int dif = (int) wage.getValue()
							- (int) wmage.getValue();

					if ((int) hage.getValue() < 10) {
						showAlert(getResources().getString(
								R.string.lb_dpw_peca));
					} else if (((int) hage.getValue() - dif) < 0) {
						hmage.setText("0");
					} else {
						hmage.setText(String.valueOf((int) hage.getValue()
								- dif));
					}
				}
			}
		});


		next2 = (Button) findViewById(R.id.next2);
		next2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				saveData(false);

			}
		});
		cont = (Button) findViewById(R.id.cont);
		cont.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
	}

	/**
	 * Runs the page-two checks in order, showing the first failure only. Only when all of them
	 * pass does it store the couple locally, queue the XML for sending and finish. The isCancel
	 * parameter is not read.
	 */
	private void saveData(boolean isCancel) {
		float m_age = 0.0F;
		try {
			m_age = Float.parseFloat(hmage.getText().toString());
		} catch (Exception e) {
		}
		SharedPreferences pref = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		// anm_id is taken from the "subid" preference, replacing any value from the intent. It
		// becomes part of ec_no and of <Created_By> and <ANM_ID>.
		anm_id = pref.getString("subid", "");
		Cursor result_cursor = mydb.getVillageDetails1();
		// The state, district, block and taluka codes from the first village-details row replace
		// the intent values. Without such a row, the intent values stay.
		if (result_cursor.moveToFirst()) {
			state_code = result_cursor.getString(result_cursor
					.getColumnIndex("State_Code"));
			district_code = result_cursor.getString(result_cursor
					.getColumnIndex("District_Code"));
			healthblock_code = result_cursor.getString(result_cursor
					.getColumnIndex("HealthBlock_Code"));
			taluka_code = result_cursor.getString(result_cursor
					.getColumnIndex("Taluka_Code"));
			final String ANMID1 = result_cursor
					.getString(result_cursor
							.getColumnIndex("HealthFacility_Type"));
		}
		// The husband's and the woman's Aadhaar may not be the same. This case returns at once
		// with a toast rather than an alert.
		if (!hadhar.getText().toString().matches("")
				&& !adhar.getText().toString().matches("")) {
			if ((hadhar.getText().toString()
					.equals(adhar.getText().toString()))) {
				Toast.makeText(this,
						getString(R.string.type_nsame),
						Toast.LENGTH_LONG).show();
				hadhar.requestFocus();
				return;
			}

		}
		String s3 = hadhar.getText().toString();
		String s4 = "";
		if (s3.length() > 0) {
			try {
				if (s3.length() > 6)
					s4 = s3.substring(0, 6);

				if (s3.length() == 12) {
					s4 = s3.substring(6, 12);
				}
			} catch (Exception e) {
			}
		}

		if (!actv1.getText().toString().matches("")) {
			hacc_no.getText().toString().length();
		}
		// eidt combines the picked date and time, such as "2024-04-05 13:07:09". It is filled only
		// when an enrolment number was entered.
		if (!en_number.getText().toString().equalsIgnoreCase(""))
			eidt = en_date1 + " " + en_time1;
		if (!hen_number.getText().toString().equalsIgnoreCase(""))
			heidt = hen_date1 + " " + hen_time1;
		// The caste and BPL codes sent are those assigned below. With no selection, caste1 stays
		// "0" and bpl1 stays null, and both are refused further down.
		int selectedId39 = caste.getCheckedRadioButtonId();
		final RadioButton radioGroup = (RadioButton) findViewById(selectedId39);
		switch (selectedId39) {
		case R.id.obc:
			caste1 = "3";
			break;
		case R.id.sc:
			caste1 = "1";
			break;
		case R.id.st:
			caste1 = "2";
			break;
		case R.id.other1:
			caste1 = "99";
			break;
		}
		wife_name.getText().toString();
		int rgselectedId = bpl.getCheckedRadioButtonId();
		final RadioButton radioGroup00 = (RadioButton) findViewById(rgselectedId);
		switch (rgselectedId) {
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
		final int selectedId1 = hacc_details.getCheckedRadioButtonId();
		final RadioButton radioGroup5 = (RadioButton) findViewById(selectedId1);
		final int selectedId2 = csex.getCheckedRadioButtonId();
		final RadioButton radioGroup6 = (RadioButton) findViewById(selectedId2);

		switch (selectedId2) {
		case R.id.boy:
			csex1 = "M";
			break;
		case R.id.girl:
			csex1 = "F";
			break;
		}
		final int rgselectedId9 = sterile.getCheckedRadioButtonId();
		final RadioButton radioGroup9 = (RadioButton) findViewById(rgselectedId9);
		switch (rgselectedId9) {
		case R.id.sterilen:
			sterile1 = "N";
			break;
		case R.id.steriley:
			sterile1 = "Y";
			break;
		}
		// This recomputes hmage from the current pickers before the checks below read it. It only
		// runs when a husband age has been set.
		if (hage.getValue() > 0) {
			hmage.performClick();
		}
        // A family Samagra ID, when entered, must be 8 characters.
        if (!TextUtils.isEmpty(familySamagraId.getText()) && familySamagraId.getText().toString().trim().length()!=8) {
            showAlert(getResources().getString(R.string.family_samagra_id_validation_msg));
        }
        else if (TextUtils.isEmpty(samagraNoWomen.getText()) && samagraNoWomen.getText().toString().trim().length()!=8) {
            showAlert("Please Enter " + getResources().getString(R.string.samagra_id_women));
        }
        else if (!hna.isChecked() && !TextUtils.isEmpty(samagraNoHusband.getText()) && samagraNoHusband.getText().toString().trim().equals("000000000")) {
            showAlert(getResources().getString(R.string.hus_samagra_id_validation_msg));
        }
        else if (!hna.isChecked() && !TextUtils.isEmpty(samagraNoHusband.getText()) && samagraNoHusband.getText().toString().length()!=9) {
            showAlert(getResources().getString(R.string.hus_samagra_id_validation_msg));
        }
        else if (!TextUtils.isEmpty(samagraNoWomen.getText()) && !TextUtils.isEmpty(samagraNoHusband.getText())  &&
                samagraNoWomen.getText().toString().trim().equals(samagraNoHusband.getText().toString().trim())) {
            showAlert(getResources().getString(R.string.alert_samagra_same));
        }
        else if (!hna.isChecked() && TextUtils.isEmpty(hname.getText().toString().trim())) {
			hname
					.setError(Html
							.fromHtml("<font color='black'>"
									+ getResources().getString(
											R.string.EnterName) + "</font>"));
			hname.requestFocus();
            showAlert(getResources().getString(R.string.EnterName));
        } else if (!hna.isChecked() && hage.getValue()==0) {
            showAlert(getResources().getString(R.string.hus_age));
        }
        else if (!hna.isChecked() && TextUtils.isEmpty(samagraNoHusband.getText())) {
            showAlert("Please Enter " + getResources().getString(R.string.samagra_id_husband));
        }
        else if (!hna.isChecked() && hadhar_no.isChecked()
                && hadhar.getText().toString().length() != 12) {
            hadhar
                    .setError(Html
                            .fromHtml("<font color='black'>"
                                    + getResources().getString(
                                            R.string.msgAdhar) + "</font>"));
            hadhar.requestFocus();
            showAlert(getResources().getString(R.string.msgAdhar));
        }
        else if (!hna.isChecked() && henroll.isChecked()
                && hen_number.getText().toString().length() != 14) {
            hen_number
                    .setError(Html
                            .fromHtml("<font color='black'>"
                                    + getResources()
                                            .getString(R.string.msgenroll)
                                    + "</font>"));
            hen_number.requestFocus();
            showAlert(getResources().getString(R.string.msgenroll));
        } else if (henroll.isChecked()
                && hen_number.getText().toString().length() == 14
                && hen_number.getText().toString().length() > 0
                && Long.parseLong(hen_number
                        .getText().toString().trim().substring(0, 10)) == 0) {
            hen_number
                    .setError(Html
                            .fromHtml("<font color='black'>"
                                    + getResources()
                                            .getString(R.string.msgenroll)
                                    + "</font>"));
            hen_number.requestFocus();
            showAlert(getResources().getString(R.string.msgenroll));
        } else if (!hna.isChecked() && henroll.isChecked()
                && (hen_date.getText()
                                .toString().trim().length() == 0 || hen_time
                                .getText().toString().trim().length() == 0)) {
            showAlert(getResources().getString(
                    R.string.enrollment_no_detail));
        } else if (!hna.isChecked() && hacc_detailsy.isChecked()
                && (TextUtils.isEmpty(actv1.getText().toString()
                        .trim()) || TextUtils.isEmpty(bankCodeMan))) {
            showAlert(getResources().getString(R.string.EnterBank));
        } else if (!hna.isChecked() && hacc_detailsy.isChecked()
                && (TextUtils.isEmpty(bankCodeMan) || hbranch_name
                        .getText().toString().equalsIgnoreCase("") ||
                hacc_no.getText().toString().equalsIgnoreCase("")
                || hacc_no.getText().toString().trim().length() < 7)) {
            if(hacc_no.getText().toString().trim().length() < 7)
                showAlert(getString(R.string.account_no_not_be_less_then_7));
            else
                showAlert(getResources().getString(R.string.EnterBank));
        } else if (!hna.isChecked() && hacc_detailsy.isChecked()
                && TextUtils.isEmpty(hifsc_code.getText().toString().trim())) {
            showAlert(getResources().getString(R.string.EnterIFSC));
        }
        else if (!hna.isChecked() && hacc_detailsy.isChecked() && TextUtils.isEmpty(hacc_no.getText().toString().trim())) {
            showAlert(getString(R.string.lb_asp_pecacn));
            hacc_no.requestFocus();
        }
        else if (!hna.isChecked() && hacc_detailsy.isChecked() && hacc_no.getText().toString().trim().equals(acc_no.getText().toString().trim())){
            showAlert(getString(R.string.account_no_not_be_same));

        }
        else if (address.getText().toString().trim()
				.equalsIgnoreCase("")) {
			address
					.setError(Html
							.fromHtml("<font color='black'>"
									+ getResources().getString(
											R.string.EnterAddress)
									+ "</font>"));
			showAlert(getResources()
					.getString(R.string.EnterAddress));
			address.requestFocus();

		} else if (whose_mobile1.equalsIgnoreCase("0") || whose_mobile1.equalsIgnoreCase("A")) {
            showAlert(getResources().getString(R.string.msgWhoseMo));
        } else if (!mobile.getText().toString().startsWith("6") && !mobile.getText().toString().startsWith("7")
                && !mobile.getText().toString().startsWith("8") && !mobile.getText().toString().startsWith("9")) {
            mobile.requestFocus();
            mobile
                    .setError(Html
                            .fromHtml("<font color='black'>"
                                    + getResources().getString(
                                            R.string.MobileMsg) + "</font>"));
            showAlert(getResources()
                    .getString(R.string.MobileMsg));
        } else if (mobile.getText().toString().trim()
                .length() != 10) {
            mobile.requestFocus();
            mobile
                    .setError(Html
                            .fromHtml("<font color='black'>"
                                    + getResources().getString(
                                            R.string.MobileMsg) + "</font>"));
            showAlert(getResources()
                    .getString(R.string.MobileMsg));
        } else if (mobile
                .getText().toString()
                .equalsIgnoreCase("7777777777")) {
            showAlert(getResources().getString(R.string.lb_crg_pecmn));

        } else if (mobile
                .getText().toString()
                .equalsIgnoreCase("8888888888")) {
            showAlert(getResources().getString(R.string.lb_crg_pecmn));
        } else if (mobile
                .getText().toString()
                .equalsIgnoreCase("9999999999")) {
            showAlert(getResources().getString(R.string.lb_crg_pecmn));

        } else if (mobile
                .getText().toString()
                .equalsIgnoreCase("6666666666")) {
            showAlert(getResources().getString(R.string.lb_crg_pecmn));
        } else if (caste1.equalsIgnoreCase("0")) {
            showAlert(getResources()
                    .getString(R.string.msgCaste));
        } else if (bpl1 == null) {
            showAlert(getResources().getString(
                    R.string.msgBPL));
        } else if (sterile1.equalsIgnoreCase("Y")
                && refer1.equalsIgnoreCase("0")) {
            showAlert(getResources().getString(
                    R.string.ref_facility));
        } else if ((refer1.equalsIgnoreCase("1")
                || refer1.equalsIgnoreCase("99"))
                && lay_referother.getVisibility() == View.VISIBLE
                && referother.getText().toString()
                        .trim().length() == 0) {
            showAlert(getResources().getString(
                    R.string.ref_location));
        } else if (refer1.equalsIgnoreCase("5")
                && infertilty_dh.equalsIgnoreCase("0")
                && lay_referother.getVisibility() == View.VISIBLE
                && referother.getText().toString().trim().length() == 0) {
            showAlert(getResources().getString(
                    R.string.lb_dpw_psrl));
        } else if (son.getValue() + daughter.getValue() > son_born1 + daughter_born1) {
            showAlert(getResources().getString(
                    R.string.msgChlildcal));
        }
        else if ((son.getValue() > 0 || daughter.getValue() > 0) && csex1.equalsIgnoreCase("")) {
            showAlert(getResources().getString(
                    R.string.lb_dpw_peycs));
        }
        else if ((son.getValue() > 0 || daughter.getValue() > 0)
                && amonth.getValue() == 0 && ayear.getValue() == 0) {
            showAlert(getResources().getString(
                    R.string.child_young_age));
        }
        else if (!hna.isChecked() && (hage.getValue() > 99 || hage.getValue() < 10)){
            showAlert(getResources().getString(R.string.bet_age_husband));
        }
        else if ((float) hage.getValue() < m_age) {
            showAlert("Marriage not be greater then current age");
        } else if (son.getValue() == 0 && csex1.equalsIgnoreCase("M")) {
            showAlert(getResources().getString(
                    R.string.lb_dpw_pecycs));

        }
        else if (daughter.getValue() == 0 && csex1.equalsIgnoreCase("F")) {
            showAlert(getResources().getString(
                    R.string.lb_dpw_pecycs));

        }
        else if ((ayear.getValue() > wage.getValue() - 10)) {
            showAlert(getResources().getString(R.string.gap));
        }
        else  if (son.getValue() > son_born1){
            showAlert(getResources().getString(R.string.no_live_child));
        }
        else  if (daughter.getValue() > daughter_born1){
            showAlert(getResources().getString(R.string.no_live_child));
        }
        else if (steriley.isChecked()
                && !refer1.equalsIgnoreCase("0")
                && lay_refer_loc.getVisibility() == View.VISIBLE
                && refer_loc.getSelectedItem().toString()
                .equalsIgnoreCase("Select")) {
            showAlert(getResources().getString(
                    R.string.ex_ref));
        } else if (steriley.isChecked()
                && !refer1.equalsIgnoreCase("0")
                && lay_referother.getVisibility() == View.VISIBLE
                && referother.getText().toString()
                .trim().length() == 0) {
            showAlert(getResources().getString(
                    R.string.ex_ref_other));
        }
		else {
			// Disabling next2 keeps a second tap from inserting the same couple again before
			// finish() closes the screen.
			next2.setClickable(false);
			// generate unique id for EC
			ec_no = AllConstants.getAppVersionForMobileId(this) + state_code + anm_id
					+ String.valueOf(Integer.parseInt(mydb.getTotalECCount())+1);

			// The local row is written before the XML is queued. A failure while building the XML
			// after this point leaves the row stored.
			mydb.insertEcs(ec_no, distt1, block1, chc1, subcenter1,
					village1, strsurvey, wife_name.getText()
							.toString().trim(),
					String.valueOf((float) wage.getValue()), hname
							.getText().toString().trim(),
					String.valueOf((float) hage.getValue()), address
							.getText().toString().trim(), mobile
							.getText().toString(), caste1,
					religion1, "0", bpl1,
					String.valueOf((float) son.getValue()),
					String.valueOf((float) daughter.getValue()),
					String.valueOf((float) ayear.getValue()),
					String.valueOf((float) amonth.getValue()),
					delivery1, ds.getDelivery_date(),
					ds.getDelivery_place(), ds.getDelivery_man(),
					ds.getAnc_checkup(), ds.getJssy(),
					ds.getDelivery_result(), cdeath1, csex1,
					pregnant1, ds.getBaby(), ds.getWhen(),
					ds.getFamily_planning(),
					fplanning1, ds.getWhy(),
					ds.getFuture_family_planning(),strlmp,
					mcts_id.getText().toString(),adhar.getText().toString(),
					hadhar.getText().toString(),asha_id,
					_id,rchID.getText().toString(),bankCodeWoman,
                    branch_name.getText().toString(),acc_no.getText().toString(),
                    ifsc_code.getText().toString(),whose_mobile1,financial_year,
                    bankCodeMan,
					hbranch_name.getText().toString(),
					hacc_no.getText().toString(),
					hmage.getText().toString(),
					(String)son_born.getSelectedItem(),
					(String)daughter_born.getSelectedItem(),
					String.valueOf((float) wmage.getValue()),hifsc_code.getText().toString(),"0",
					healthsubfacility_code,samagraNoWomen.getText().toString()+"",samagraNoHusband.getText().toString()+"",familySamagraId.getText().toString()+""
			);

			// the XML is sent in two parts, split at the registration number
			String xmlEC = "";
			// The record goes out as two strings. msg ends with an open <Registration_no> tag and
			// msg1 starts by closing it. Keep that split point in place when adding tags, or the
			// two halves stop forming one <ecxml> document.
			xmlEC = "<ecxml>"
					+ "<coupleEntryList><SNo></SNo><Whose_mobile>";
			xmlEC = xmlEC + whose_mobile1;
			xmlEC = xmlEC + "</Whose_mobile>";
			xmlEC = xmlEC + "<Taluka_Code>" + taluka_code + "</Taluka_Code>";
			xmlEC = xmlEC + "<Rural_Urban>R</Rural_Urban>";
			xmlEC = xmlEC + "<Address>";
			xmlEC = xmlEC + TextUtils.htmlEncode(address.getText().toString().trim());
			xmlEC = xmlEC + "</Address>";
			xmlEC = xmlEC + "<Pregnant_test></Pregnant_test>";
			xmlEC = xmlEC + "<Pregnant>N</Pregnant>";
            xmlEC = xmlEC + "<PW_IFSCCode>" + ifsc_code.getText().toString() + "</PW_IFSCCode>";
            xmlEC = xmlEC + "<PW_BranchName>" + TextUtils.htmlEncode(branch_name.getText().toString()) + "</PW_BranchName>";
            xmlEC = xmlEC + "<Date_regis>";
			xmlEC = xmlEC + strsurvey;
			xmlEC = xmlEC + "</Date_regis>";
			xmlEC = xmlEC + "<PW_AccNo>";
			xmlEC = xmlEC
					+ (acc_no.getText().toString().equalsIgnoreCase("") ? "0" : acc_no.getText().toString());

			xmlEC = xmlEC + "</PW_AccNo>";

			// An empty enrolment number is sent as 0. A 14-digit number fits within a long.
			xmlEC = xmlEC + "<EID>"
					+ Long.parseLong(en_number.getText()
							.toString().equalsIgnoreCase("") ? "0"
							: en_number.getText().toString())
					+ "</EID>";
			xmlEC = xmlEC + "<EIDT>" + eidt
					+ "</EIDT>";
			xmlEC = xmlEC + "<Name_wife>";
			xmlEC = xmlEC + TextUtils.htmlEncode(wife_name.getText().toString());
			xmlEC = xmlEC + "</Name_wife>";

			xmlEC = xmlEC + "<Name_husband>"
					+ TextUtils.htmlEncode(hname.getText().toString().trim())
					+ "</Name_husband>";

			xmlEC = xmlEC + "<Financial_Yr>"
					+ financial_year
					+ "</Financial_Yr>";
			xmlEC = xmlEC + "<Flag>false</Flag>";
			xmlEC = xmlEC + "<Mobile_no>"
					+ mobile.getText().toString()
					+ "</Mobile_no>";

			xmlEC = xmlEC
					+ "<Landline_no></Landline_no>";

			xmlEC = xmlEC + "<Infertility_refer>";
			xmlEC = xmlEC + TextUtils.htmlEncode(referother
					.getText().toString());
			xmlEC = xmlEC + "</Infertility_refer>";
			xmlEC = xmlEC
					+ "<Identity_number></Identity_number>";
			xmlEC = xmlEC + "<ID_No></ID_No>";

            xmlEC = xmlEC + "<Husband_IFSCCode>" + hifsc_code.getText().toString() + "</Husband_IFSCCode>";
			xmlEC = xmlEC
					+ "<Husband_AadhaarLinked></Husband_AadhaarLinked>";
			xmlEC = xmlEC
					+ "<Husband_AccNo>"
					+ (hacc_no.getText().toString().equalsIgnoreCase("") ? "0" : hacc_no
							.getText().toString())
					+ "</Husband_AccNo>";
			xmlEC = xmlEC
					+ "<Husband_BranchName>"
					+ TextUtils.htmlEncode(hbranch_name.getText().toString())
					+ "</Husband_BranchName>";
			xmlEC = xmlEC + "<Aadhar_No>0</Aadhar_No>";
			xmlEC = xmlEC + "<HusbandAadhaar_no>0</HusbandAadhaar_no>";
			xmlEC = xmlEC + "<Registration_no>";

			String msg = "";
			// Fields that are still null turn into the literal text "null" when concatenated.
			// Stripping every "null" here leaves empty tags instead, and the same applies to any
			// "null" inside entered text.
			msg = xmlEC.replace("null", "");

			String xmlEC1 = "";
			xmlEC1 = "</Registration_no>";
			xmlEC1 = xmlEC1 + "<Register_srno>";
			xmlEC1 = xmlEC1 + rchID.getText().toString();
			xmlEC1 = xmlEC1 + "</Register_srno>";
			xmlEC1 = xmlEC1 + "<HealthSubFacility_Code>"
					+ healthsubfacility_code
					+ "</HealthSubFacility_Code>";
			xmlEC1 = xmlEC1
					+ "<Identity_type>0</Identity_type>";
			xmlEC1 = xmlEC1 + "<Refer_Facility_Nm>";
			xmlEC1 = xmlEC1 + refer1;
			xmlEC1 = xmlEC1 + "</Refer_Facility_Nm>";
			xmlEC1 = xmlEC1
					+ "<InfertilityReferDH>"
					+ infertilty_dh
					+ "</InfertilityReferDH>";

			xmlEC1 = xmlEC1
					+ "<HealthFacility_Type>0</HealthFacility_Type>";
			xmlEC1 = xmlEC1 + "<Infertility_status>";
			xmlEC1 = xmlEC1 + sterile1;
			xmlEC1 = xmlEC1 + "</Infertility_status>";
			xmlEC1 = xmlEC1 + "<HealthFacility_Code>";
			xmlEC1 = xmlEC1 + healthfacility_code;
			xmlEC1 = xmlEC1 + "</HealthFacility_Code>";
			xmlEC1 = xmlEC1 + "<Male_child_born>";
			xmlEC1 = xmlEC1 + String.valueOf(son_born1);
			xmlEC1 = xmlEC1 + "</Male_child_born>";
			xmlEC1 = xmlEC1 + "<Male_child_live>";
			xmlEC1 = xmlEC1
					+ String.valueOf(Math.round(son
							.getValue()));
			xmlEC1 = xmlEC1 + "</Male_child_live>";
			xmlEC1 = xmlEC1 + "<HealthBlock_Code>";
			xmlEC1 = xmlEC1 + healthblock_code;
			xmlEC1 = xmlEC1 + "</HealthBlock_Code>";
			xmlEC1 = xmlEC1 + "<Financial_Year>";
			// financial_year looks like "2023-24", so the first four characters give the starting
			// year "2023". It is non-null only because next1 refuses to leave page one until a
			// survey date has set it.
			xmlEC1 = xmlEC1 + financial_year.substring(0, 4);
			xmlEC1 = xmlEC1 + "</Financial_Year>";
			xmlEC1 = xmlEC1 + "<Female_child_live>";
			xmlEC1 = xmlEC1
					+ String.valueOf(Math.round(daughter
							.getValue()));
			xmlEC1 = xmlEC1 + "</Female_child_live>";
			xmlEC1 = xmlEC1 + "<Female_child_born>";
			xmlEC1 = xmlEC1 + String.valueOf(daughter_born1);
			xmlEC1 = xmlEC1 + "</Female_child_born>";
			xmlEC1 = xmlEC1 + "<District_Code>";
			xmlEC1 = xmlEC1 + district_code;
			xmlEC1 = xmlEC1 + "</District_Code>";
			xmlEC1 = xmlEC1 + "<PW_BankID>" + bankCodeWoman + "</PW_BankID>";
			xmlEC1 = xmlEC1 + "<Created_By>";
			xmlEC1 = xmlEC1 + anm_id;
			xmlEC1 = xmlEC1 + "</Created_By>";
			xmlEC1 = xmlEC1 + "<Caste>";
			xmlEC1 = xmlEC1 + caste1;
			xmlEC1 = xmlEC1 + "</Caste>";
			xmlEC1 = xmlEC1 + "<Case_no>1</Case_no>";
			xmlEC1 = xmlEC1 + "<BPL_APL>";
			xmlEC1 = xmlEC1 + bpl1;
			xmlEC1 = xmlEC1 + "</BPL_APL>";
			xmlEC1 = xmlEC1
					+ "<Hus_current_age>"
					+ String.valueOf(Math.round(hage
							.getValue()))
					+ "</Hus_current_age>";
			xmlEC1 = xmlEC1
					+ "<Hus_marry_age>"
					+ Long.parseLong(hmage.getText().toString()
							.equalsIgnoreCase("") ? "0" : hmage
							.getText().toString()) + "</Hus_marry_age>";
			xmlEC1 = xmlEC1
					+ "<Husband_current_age>"
					+ String.valueOf(Math.round(hage
							.getValue()))
					+ "</Husband_current_age>";
			xmlEC1 = xmlEC1
					+ "<Husband_marry_age>"
					+ Long.parseLong(hmage.getText().toString()
							.equalsIgnoreCase("") ? "0" : hmage
							.getText().toString())
					+ "</Husband_marry_age>";
			xmlEC1 = xmlEC1 + "<Religion_Code>";
			xmlEC1 = xmlEC1 + religion1;
			xmlEC1 = xmlEC1
					+ "</Religion_Code>";
			xmlEC1 = xmlEC1
					+ "<Husband_BankID>" + bankCodeMan + "</Husband_BankID>";
			xmlEC1 = xmlEC1 + "<Mobile_ID>";
			xmlEC1 = xmlEC1 + ec_no;
			xmlEC1 = xmlEC1 + "</Mobile_ID>";
			xmlEC1 = xmlEC1 + "<State_Code>";
			xmlEC1 = xmlEC1 + state_code;
			xmlEC1 = xmlEC1 + "</State_Code>";
			xmlEC1 = xmlEC1 + "<ASHA_ID>";
			xmlEC1 = xmlEC1 + asha_id;
			xmlEC1 = xmlEC1 + "</ASHA_ID>";
			xmlEC1 = xmlEC1 + "<Village_Code>";
			xmlEC1 = xmlEC1 + village1;
			xmlEC1 = xmlEC1 + "</Village_Code>";
			xmlEC1 = xmlEC1 + "<ANM_ID>";
			xmlEC1 = xmlEC1 + anm_id;
			xmlEC1 = xmlEC1 + "</ANM_ID>";

			xmlEC1 = xmlEC1
					+ "<Wife_current_age>"
					+ String.valueOf(Math.round(wage
							.getValue()))
					+ "</Wife_current_age>";
			xmlEC1 = xmlEC1
					+ "<Wife_marry_age>"
					+ String.valueOf(Math.round(wmage
							.getValue()))
					+ "</Wife_marry_age>";
			xmlEC1 = xmlEC1
					+ "<Young_child_age_month>"
					+ String.valueOf(Math.round(amonth
							.getValue()))
					+ "</Young_child_age_month>";
			xmlEC1 = xmlEC1
					+ "<Young_child_age_year>"
					+ String.valueOf(Math.round(ayear
							.getValue()))
					+ "</Young_child_age_year>";
			xmlEC1 = xmlEC1 + "<Young_child_gender>";
			xmlEC1 = xmlEC1 + csex1;
			xmlEC1 = xmlEC1 + "</Young_child_gender>";
			xmlEC1 = xmlEC1
					+ "<Husband_EID>"
					+ Long.parseLong(hen_number.getText()
							.toString().equalsIgnoreCase("") ? "0"
							: hen_number.getText().toString())
					+ "</Husband_EID> <Husband_EIDT>"
					+ heidt + "</Husband_EIDT>";
            xmlEC1 = xmlEC1 + "<SamagrahID_W>" + samagraNoWomen.getText().toString().trim() + "</SamagrahID_W> " +
                    "<SamagrahID_H>" + samagraNoHusband.getText().toString().trim() + "</SamagrahID_H>"+
					"<Family_SamagraID>" + familySamagraId.getText().toString().trim() + "</Family_SamagraID>";
			xmlEC1 = xmlEC1 + "<ReRegDone></ReRegDone><SourceID>"
					+ "1" + "</SourceID>";
			xmlEC1 = xmlEC1
					+ " <Mode>1</Mode>"
					+ "  </coupleEntryList> </ecxml>";

			String msg1 = "";
			// This is the same null stripping as the first half. Both halves must be cleaned
			// before they are handed to sendGPRSNICreg.
			msg1 = xmlEC1.replace("null", "");

			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.regAlert),
					Toast.LENGTH_SHORT)
					.show();

			mydb
					.sendGPRSNICreg(
							msg,
							msg1,
							0,
							ec_no,
							"0",
							"SetXmlEligibleCouple",
							"1",
							state_code);

            Log.v(TAG, "EC Data Saved...");
			finish();
		}
	}

	/**
	 * Each branch runs only when its button becomes checked. Unchecking a choice clears the fields
	 * it owned, so no stale values are saved.
	 */
	public void onRadioButtonClicked(View view) {
		boolean checked = ((RadioButton) view).isChecked();

		// Check which radio button was clicked
		switch (view.getId()) {

		// Choosing "no account" also clears bankCodeWoman and unlocks the IFSC field. The bank
		// checks and BankAccountCheck then do not apply.
		case R.id.acc_detailsn:
			if (checked) {
                lay17.setVisibility(View.GONE);
                lay18.setVisibility(View.GONE);
                lay19.setVisibility(View.GONE);
                lay20.setVisibility(View.GONE);
                lay19_repassword.setVisibility(View.GONE);
				actv.setText("");
				branch_name.setText("");
				acc_no.setText("");
				ifsc_code.setText("");
				confirm_acc_no.setText("");
                bankCodeWoman = null;
                btn_edit_ifsc_woman.setVisibility(View.GONE);
                btn_search_ifsc_woman.setVisibility(View.VISIBLE);
                ifsc_code.setEnabled(true);

            }
			break;
		case R.id.acc_detailsy:
			if (checked) {
                lay17.setVisibility(View.VISIBLE);
                lay18.setVisibility(View.VISIBLE);
                lay19.setVisibility(View.VISIBLE);
                lay20.setVisibility(View.VISIBLE);
                lay19_repassword.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.hacc_detailsn:
			if (checked) {
				lay5.setVisibility(View.GONE);
				lay6.setVisibility(View.GONE);
				lay7.setVisibility(View.GONE);
				lay8.setVisibility(View.GONE);
				actv1.setText("");
				hbranch_name.setText("");
				hacc_no.setText("");
                hifsc_code.setText("");
                bankCodeMan=null;
                btn_edit_ifsc.setVisibility(View.GONE);
                btn_search_ifsc.setVisibility(View.VISIBLE);
                hifsc_code.setEnabled(true);
            }
			break;
		case R.id.hacc_detailsy:
			if (checked) {
				lay5.setVisibility(View.VISIBLE);
				lay6.setVisibility(View.VISIBLE);
				lay7.setVisibility(View.VISIBLE);
				lay8.setVisibility(View.VISIBLE);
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
				en_number.setText("");
				adhar.setText("");
				en_date.setText("");
				en_time.setText("");
				eidt = "";
			}
			// Whatever was clicked in this branch, the husband Aadhaar row is shown or hidden to
			// match hadhar_no.
			if (!hadhar_no.isChecked()) {
				lay4.setVisibility(View.GONE);
			} else {
				lay4.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.adhar_no:
			if (checked) {
				lay9.setVisibility(View.VISIBLE);
				lay10.setVisibility(View.GONE);
				lay11.setVisibility(View.GONE);
				lay12.setVisibility(View.GONE);
				en_number.setText("");
				en_date.setText("");
				en_time.setText("");
				eidt = "";
			}
			break;
		// For the husband, "not applicable" clears his Aadhaar, enrolment number, date, time and
		// heidt. That way no husband identity is sent.
		case R.id.hna1:
			if (checked) {
				lay4.setVisibility(View.GONE);
				lay13.setVisibility(View.GONE);
				lay14.setVisibility(View.GONE);
				lay15.setVisibility(View.GONE);
				hadhar.setText("");
				hen_number.setText("");
				hen_date.setText("");
				hen_time.setText("");
				heidt = "";
			}
			break;
		case R.id.henroll:
			if (checked) {
				lay4.setVisibility(View.GONE);
				lay13.setVisibility(View.VISIBLE);
				lay14.setVisibility(View.VISIBLE);
				lay15.setVisibility(View.VISIBLE);
				hadhar.setText("");
			}
			break;
		case R.id.hadhar_no:
			if (checked) {
				lay4.setVisibility(View.VISIBLE);
				lay13.setVisibility(View.GONE);
				lay14.setVisibility(View.GONE);
				lay15.setVisibility(View.GONE);
				hen_number.setText("");
				hen_date.setText("");
				hen_time.setText("");
				heidt = "";
			} else {
				lay4.setVisibility(View.GONE);
			}
			break;

		// Choosing "not sterilised" sets refer1 back to "0". This turns off the referral checks in
		// saveData.
		case R.id.sterilen:
			if (checked) {
				lay_refer.setVisibility(View.GONE);
				lay_referother.setVisibility(View.GONE);
				lay_refer_loc.setVisibility(View.GONE);
				refer.setSelection(0);
				referother.setText("");
				refer1="0";
			}

			break;
		case R.id.steriley:
			if (checked) {
				lay_refer.setVisibility(View.VISIBLE);
				lay_referother.setVisibility(View.GONE);
			}

			break;

		}
	}

	/**
	 * Validation messages use a dialog that cannot be cancelled and has a single OK button. OK
	 * only closes it.
	 */
	public void showAlert(String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setCancelable(false);
		// set title
		alertDialogBuilder.setTitle(getResources().getString(
				R.string.app_name));
		// set dialog message
		alertDialogBuilder
				.setMessage(
						message)
				.setPositiveButton(
						getResources().getString(
								R.string.lb_wst_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int id) {
							}
						});
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}

	public void setCurrentDateOnView() {
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
	}

	public void addListenerOnButton() {

		date_survey = (ImageButton) findViewById(R.id.date_survey);
		date_survey.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);

			}
		});
		survey.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);

			}
		});
	}

	/** Create a new dialog for date picker */
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		// showDialog caches each dialog by id, so this method runs once per id. The max date of
		// today is fixed when the dialog is first opened.
		switch (id) {
		case DATE_DIALOG_ID:
			DatePickerDialog dpd = new DatePickerDialog(this, datePickerListener, year, month, day);
			DatePicker dp = dpd.getDatePicker();
			dpd.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(survey));
			dp.setMaxDate(Calendar.getInstance().getTimeInMillis());
			return dpd;
		case DATE_DIALOG_ID2:
			DatePickerDialog dpd2 = new DatePickerDialog(this, datePickerListener2, year2, month2, day2);
			DatePicker dp2 = dpd2.getDatePicker();
			dpd2.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(delivery_date));
			dp2.setMaxDate(Calendar.getInstance().getTimeInMillis());
			return dpd2;

		case DATE_DIALOG_ID3:
			DatePickerDialog dpd3 = new DatePickerDialog(this, datePickerListener3, year3, month3, day3);
			DatePicker dp3 = dpd3.getDatePicker();
			dpd3.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(when));
			dp3.setMaxDate(Calendar.getInstance().getTimeInMillis());
			return dpd3;
		case DATE_DIALOG_ID4:
			DatePickerDialog dpd4 = new DatePickerDialog(this, datePickerListener4, year4, month4, day4);
			DatePicker dp4 = dpd4.getDatePicker();
			dpd4.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(en_date));
			dp4.setMaxDate(Calendar.getInstance().getTimeInMillis());
			Calendar cal4 = Calendar.getInstance();
			// Month 0 is January, so enrolment dates before 1 Jan 2009 cannot be picked. The
			// seconds and milliseconds come from the moment the dialog was created.
			cal4.set(2009, 0, 1, 0, 0);
			dp4.setMinDate(cal4.getTimeInMillis());
			return dpd4;
		case DATE_DIALOG_ID5:
			DatePickerDialog dpd5 = new DatePickerDialog(this, datePickerListener5, year5, month5, day5);
			DatePicker dp5 = dpd5.getDatePicker();
			dpd5.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(hen_date));
			dp5.setMaxDate(Calendar.getInstance().getTimeInMillis());
			Calendar cal5 = Calendar.getInstance();
			cal5.set(2009, 0, 1, 0, 0);
			dp5.setMinDate(cal5.getTimeInMillis());
			return dpd5;

		}
		return null;
	}

	/** Register DatePickerDialog listener */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		// the callback received when the user "sets" the Date in the
		// dialog
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			Calendar c = Calendar.getInstance();
			c.set(selectedYear, selectedMonth, selectedDay);

			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			try {

				// formatter's pattern "yyyy-M-dd" also parses single-digit months and days, as in
				// "2024-4-5".
				dtsurvey = formatter.parse(year + "-"
						+ (month + 1) + "-" + day);
				dtminDob = formatter.parse(2010 + "-" + 1 + "-" + 1);
				dtNewValidation = formatter.parse(2010 + "-" + "1" + "-" + "1");
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Dates before 1 Jan 2010 only raise a toast. survey, strsurvey and financial_year
			// keep their previous values, so next1 still blocks while strsurvey is null.
			if (dtsurvey.before(dtNewValidation)) {
				Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
			} else {
				survey.setText(String.format("%d-%s-%d", day, DBAdapter.hmstr[month], year));
				strsurvey = String.format("%04d-%02d-%02d", year , month + 1, day);

				// January to March belongs to the financial year that began the April before. A
				// survey date of 15 Feb 2024 gives "2023-24", and 10 Apr 2024 gives "2024-25".
				if (month + 1 <= 3) {
					financial_year = (String.valueOf(year - 1) + "-" + String.valueOf(year % 100));
				} else {
					financial_year = (String.valueOf(year) + "-" + String.valueOf((year + 1) % 100));
				}
				et_financial_year.setText(financial_year);
			}

		}
	};

	private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			Calendar c = Calendar.getInstance();
			c.set(selectedYear, selectedMonth, selectedDay);
			year2 = selectedYear;
			month2 = selectedMonth;
			day2 = selectedDay;
			delivery_date.setText(String.format("%d-%s-%d",
					  day2, DBAdapter.hmstr[month2],
					  year2));
			strdelivery_date = String.format("%04d-%02d-%02d", year2,
					  month2 + 1, day2);
		}
	};

	private DatePickerDialog.OnDateSetListener datePickerListener3 = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			Calendar c = Calendar.getInstance();
			c.set(selectedYear, selectedMonth, selectedDay);

			year3 = selectedYear;
			month3 = selectedMonth;
			day3 = selectedDay;
			when.setText(String.format("%d-%s-%d", day3,
					  DBAdapter.hmstr[month3], year3));
			strwhen = String.format("%04d-%02d-%02d", year3,
					  month3 + 1, day3);
		}
	};

	private DatePickerDialog.OnDateSetListener datePickerListener4 = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			Calendar c = Calendar.getInstance();
			c.set(selectedYear, selectedMonth, selectedDay);

			year4 = selectedYear;
			month4 = selectedMonth;
			day4 = selectedDay;
			en_date.setText(String.format("%d-%s-%d", day4,
					  DBAdapter.hmstr[month4], year4));
			en_date1 = String.format("%04d-%02d-%02d", year4,
					  month4 + 1, day4);

		}
	};

	private DatePickerDialog.OnDateSetListener datePickerListener5 = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			Calendar c = Calendar.getInstance();
			c.set(selectedYear, selectedMonth, selectedDay);

			year5 = selectedYear;
			month5 = selectedMonth;
			day5 = selectedDay;
			hen_date.setText(String.format("%d-%s-%d", day5,
					  DBAdapter.hmstr[month5], year5));
			hen_date1 = String.format("%04d-%02d-%02d", year5,
					  month5 + 1, day5);

		}
	};

	/**
	 * The enrolment pickers start at today. onCreateDialog keeps their earliest allowed date at 1
	 * Jan 2009.
	 */
	public void setCurrentDateOnView4() {
		final Calendar c = Calendar.getInstance();
		year4 = c.get(Calendar.YEAR);
		month4 = c.get(Calendar.MONTH);
		day4 = c.get(Calendar.DAY_OF_MONTH);
	}

	public void addListenerOnButton4() {

		date_en = (ImageButton) findViewById(R.id.date_en);
		date_en.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				showDialog(DATE_DIALOG_ID4);

			}
		});
		en_date = (EditText) findViewById(R.id.en_date);
		en_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				showDialog(DATE_DIALOG_ID4);

			}
		});
	}

	public void setCurrentDateOnView5() {
		final Calendar c = Calendar.getInstance();
		year5 = c.get(Calendar.YEAR);
		month5 = c.get(Calendar.MONTH);
		day5 = c.get(Calendar.DAY_OF_MONTH);
	}

	public void addListenerOnButton5() {

		hdate_en = (ImageButton) findViewById(R.id.hdate_en);
		hdate_en.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				showDialog(DATE_DIALOG_ID5);

			}
		});
		hen_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				showDialog(DATE_DIALOG_ID5);

			}
		});
	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(EC_reg.this)
				.setMessage(getResources().getString(R.string.msgExit))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).setNegativeButton(getResources().getString(R.string.no), null).show();
	}

	@Override
	public void Pback(View v) {
		new AlertDialog.Builder(EC_reg.this)
				.setMessage(getResources().getString(R.string.msgExit))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).setNegativeButton(getResources().getString(R.string.no), null).show();
	}

	@Override
	public void Phome(View v) {
		// CLEAR_TOP together with SINGLE_TOP reuses an existing Home and finishes the activities
		// above it. finish_all goes to Home with the intent.
		new AlertDialog.Builder(EC_reg.this)
				.setMessage(getResources().getString(R.string.msgExit))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent i = new Intent(getApplicationContext(),
										Home.class);
								i.putExtra("finish_all", true);
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(i);
							}
						}).setNegativeButton(getResources().getString(R.string.no), null).show();
	}

	// ************************************************************************************

	// whose-mobile list
	public List<String> getAllwhoseMobile(boolean entered) {
		List<String> labels = new ArrayList<String>();

		c = mydb.getSelectMobile(entered);

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				labels.add(c.getString(c
						.getColumnIndex("whose_mobile_name_" + language)));
			} while (c.moveToNext());
		}

		return labels;
	}

	/**
	 * The value "all" returns a single "All" entry without a query. Any other value, including "",
	 * is passed to getSelectVillageNewVillageDets.
	 */
	public List<String> getAllVillageList(String subcenter) {
		List<String> labels = new ArrayList<String>();

		if (!subcenter.equalsIgnoreCase("all")) {
			c = mydb.getSelectVillageNewVillageDets(subcenter);

			if (c.moveToFirst()) {
				do {
					labels.add(c.getString(c.getColumnIndex("village_name")));
				} while (c.moveToNext());

			}

		} else {
			labels.add("All");
		}

		return labels;
	}

	public List<String> getAllreferList() {
		List<String> labels = new ArrayList<String>();

		c = mydb.getSelectRefer();

		if (c.moveToFirst()) {
			do {
				labels.add(c.getString(c
						.getColumnIndex("Infertility_refer_" + language)));
			} while (c.moveToNext());
		}

		return labels;
	}

	@Override
	public void setLocale(String lang) {
		String locale= (( GlobalVariable)getApplication()).getLocale();
		Locale myLocale = new Locale(locale);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);

	}

	// religion list
	public List<String> getAllReligion() {
		List<String> labels = new ArrayList<String>();

		c = mydb.getSelectReligion();

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				labels.add(c.getString(c.getColumnIndex("Name_" + language)));
			} while (c.moveToNext());
		}

		return labels;
	}

	// time picker

	public void showPicker(View v) {
		Calendar c = Calendar.getInstance();
		MyTimePickerDialog mTimePicker = new MyTimePickerDialog(this,
				new MyTimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute, int second) {
						hen_time.setText(String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute)
								+ ":" + String.format("%02d", second));
						// Times are zero-padded as HH:mm:ss, such as 09:05:00. That matches the
						// time part of heidt.
						hen_time1 = String.format("%02d", hourOfDay) + ":"
								+ String.format("%02d", minute) + ":"
								+ String.format("%02d", second);
					}
				}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), true);

		mTimePicker.show();
	}

	public void showPicker1(View v) {
		Calendar c = Calendar.getInstance();
		MyTimePickerDialog mTimePicker1 = new MyTimePickerDialog(this,
				new MyTimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute, int second) {
						en_time.setText(String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second));
						en_time1 = String.format("%02d", hourOfDay) + ":"
								+ String.format("%02d", minute) + ":"
								+ String.format("%02d", second);
					}
				}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), true);

		mTimePicker1.show();
	}

	// handle the scan content process
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		if (scanningResult != null) {
			//get the contents from the intent.
			if (scanningResult.getContents() == null) {
				Log.d("MainActivity", "Cancelled scan");
				//handle cancel
				Toast.makeText(this, getResources().getString(R.string.lb_ecreg_cancelled), Toast.LENGTH_LONG).show();
			} else {
				Log.d("MainActivity", "Scanned");

				// strip the XML declaration from the scanned text
				String contents = scanningResult.getContents();
				// The <?xml ... ?> declaration is removed before parsing the scanned text.
				final String regularExpression = "\\<\\?xml(.+?)\\?\\>";
				contents = contents.replaceAll(regularExpression, "").trim();
				String _xml = new String(contents);

				try {
					// XML HELPER
					DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
					// DTD validation is off, entity references are not expanded, and DOCTYPE is
					// refused where the parser supports the feature. If the feature is not
					// supported, parsing goes ahead without it.
					documentBuilderFactory.setValidating(false);
					documentBuilderFactory.setExpandEntityReferences(false);
					try {
						documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
					} catch (ParserConfigurationException e) {
						// feature not supported by this parser
					}

					DocumentBuilder db1 = documentBuilderFactory.newDocumentBuilder();

					Document doc1 = db1.parse(new ByteArrayInputStream(_xml.getBytes("utf-8")));

					//Traversal through the xml.
					QR_List.clear();
					// The values of every attribute on every PrintLetterBarcodeData element are
					// appended to QR_List, in the order getAttributes returns them. The indexes
					// used below depend on that order.
					NodeList nodeList = doc1.getElementsByTagName("PrintLetterBarcodeData");
					for (int i = 0; i < nodeList.getLength(); i++) {
						Element namelist = (Element)nodeList.item(i);
						NamedNodeMap nameMap = namelist.getAttributes();
						for (int j = 0; j < nameMap.getLength(); j++) {
							Attr attribute = (Attr)nameMap.item(j);
							String attributename = attribute.getNodeName();
							String value = attribute.getNodeValue();
							QR_List.add(value);
						}
					}
					// Index 0 goes to Aadhaar, 1 to the wife's name, 4 with "W/O" removed to the
					// husband's name, and 5 to 9 joined by commas to the address. With fewer than
					// 10 values, get() throws inside the try. The fields set before that point
					// keep their new text.
					adhar.setText(QR_List.get(0));
					wife_name.setText(QR_List.get(1));
					String husband_name = (QR_List.get(4)).replace("W/O", "");
					hname.setText(husband_name);
					address.setText(QR_List.get(5) + "," + QR_List.get(6) + "," + QR_List.get(7) + "," + QR_List.get(8) + "," + QR_List.get(9));
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
					Date date = new Date();
					// The age is the current year minus the number at index 3. A value of "1990"
					// scanned in 2024 sets wage to 34.
					int age2 = Integer.parseInt(sdf.format(date)) - Integer.parseInt(QR_List.get(3));
					wage.setValue(age2);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setLocale("");

		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
		if (radio_on) {
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		} else {
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}

	}

	/**
	 * Confirm moves to page two and increases count. Cancel resets count and stays on page one.
	 */
	public void BankAccountCheck() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder
				.setMessage("Please check and confirm your bank account number : "
						+ accNo + " and ifsc code :  " + strIfsccode)
				.setPositiveButton("Confirm",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								count = count + 1;

								Log.d("count", String.valueOf(count));
								LinearLayout1.setVisibility(View.GONE);
								LinearLayout2.setVisibility(View.VISIBLE);
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                count = 0;
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    public void onClickSearchBankDetails(View view) {
        final int id = view.getId();
        String str_ifsc_code = "";
        if (id == R.id.btn_search_ifsc_woman) {
            str_ifsc_code = ifsc_code.getText().toString().trim();
            if (TextUtils.isEmpty(str_ifsc_code)) {
                showAlert(getResources().getString(R.string.EnterIFSC));
                return;
            }
        } else if (id == R.id.btn_search_ifsc) {
            str_ifsc_code = hifsc_code.getText().toString().trim();
            if (TextUtils.isEmpty(str_ifsc_code)) {
                showAlert(getResources().getString(R.string.EnterIFSC));
                return;
            }
        }

        // An IFSC must be 4 letters, a literal 0, then 6 letters or digits, 11 characters in all,
        // as in "ABCD0123456". Anything else is refused before the database is queried.
        if (str_ifsc_code.matches("^[A-Za-z]{4}0[A-Z0-9a-z]{6}$")) {

            Cursor c = mydb.getBankDetailsAsPerIFSC(str_ifsc_code);
            if (c != null && c.moveToFirst()) {
                final List<IFSCMaster> ifscMasterList = new ArrayList<>(c.getCount());
                final List<String> branchNames = new ArrayList<>(c.getCount());
                do {
                    // The bank code is kept only through bankCodeWoman and bankCodeMan. These are
                    // set nowhere except this search, and the validation requires them.
                    IFSCMaster ifscMaster = new IFSCMaster(c.getInt(c.getColumnIndex("BranchId")), str_ifsc_code, c.getString(c.getColumnIndex("BranchName")), c.getInt(c.getColumnIndex("BankID")), c.getString(c.getColumnIndex("BankName")));
                    branchNames.add(c.getString(c.getColumnIndex("BranchName")));
                    ifscMasterList.add(ifscMaster);
                } while (c.moveToNext());
                // When several branches share one IFSC, the user picks from a dialog that cannot
                // be cancelled. The picked branch fills the fields, but the IFSC field stays
                // editable and the edit button is not shown.
                if (ifscMasterList.size() > 1) {
                    final CharSequence[] items = branchNames.toArray(new CharSequence[0]);

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Please Select Branch Name");
                    builder.setCancelable(false);
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            Log.e("ItemIndex", item + "");
                            if (id == R.id.btn_search_ifsc_woman) {
                                bankCodeWoman = String.valueOf(ifscMasterList.get(item).getBankId());
                                actv.setText(ifscMasterList.get(item).getBankName());
                                branch_name.setText(ifscMasterList.get(item).getBranchName());
                            } else if (id == R.id.btn_search_ifsc) {
                                bankCodeMan = String.valueOf(ifscMasterList.get(item).getBankId());
								actv1.setText(ifscMasterList.get(item).getBankName());
								hbranch_name.setText(ifscMasterList.get(item).getBranchName());
							}
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else if (ifscMasterList.size() == 1) {
                    if (id == R.id.btn_search_ifsc_woman) {
                        bankCodeWoman = String.valueOf(ifscMasterList.get(0).getBankId());
                        actv.setText(ifscMasterList.get(0).getBankName());
                        branch_name.setText(ifscMasterList.get(0).getBranchName());
                        ifsc_code.setEnabled(false);
                        btn_search_ifsc_woman.setVisibility(View.GONE);
                        btn_edit_ifsc_woman.setVisibility(View.VISIBLE);
                    } else if (id == R.id.btn_search_ifsc) {
                        bankCodeMan = String.valueOf(ifscMasterList.get(0).getBankId());
                        actv1.setText(ifscMasterList.get(0).getBankName());
                        hbranch_name.setText(ifscMasterList.get(0).getBranchName());
                        hifsc_code.setEnabled(false);
                        btn_search_ifsc.setVisibility(View.GONE);
                        btn_edit_ifsc.setVisibility(View.VISIBLE);
                    }
                    DeviceUtil.hideKeyboard(this);
                }
            } else {
                // When nothing is found, the bank code is cleared as well as the text. The
                // EnterBank checks in next1 and saveData then block saving.
                showAlert(getResources().getString(R.string.data_not_found));
                if (id == R.id.btn_search_ifsc_woman) {
                    bankCodeWoman = null;
                    actv.setText(null);
                    branch_name.setText(null);
                } else if (id == R.id.btn_search_ifsc) {
                    bankCodeMan = null;
                    actv1.setText(null);
                    hbranch_name.setText(null);
                }
            }
        } else {
            showAlert(getResources().getString(R.string.invalid_ifsc));
        }
    }

    /**
     * Editing clears the bank code and the names filled from the previous search. The IFSC has to
     * be searched again before saving.
     */
    public void onClickEditIFSC(View view) {
        if (view.getId() == R.id.btn_edit_ifsc_woman) {
            bankCodeWoman = null;
            actv.setText(null);
            branch_name.setText(null);
            ifsc_code.setEnabled(true);
            btn_search_ifsc_woman.setVisibility(View.VISIBLE);
            btn_edit_ifsc_woman.setVisibility(View.GONE);
            DeviceUtil.showKeyboard(ifsc_code);
        } else if (view.getId() == R.id.btn_edit_ifsc) {
            bankCodeMan = null;
            actv1.setText(null);
            hbranch_name.setText(null);
            hifsc_code.setEnabled(true);
            btn_search_ifsc.setVisibility(View.VISIBLE);
            btn_edit_ifsc.setVisibility(View.GONE);
            DeviceUtil.showKeyboard(hifsc_code);
        }
    }
}
