package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.norvotro.anmol.R;
import org.norvotro.anmol.control.MyTextView;
import org.norvotro.anmol.control.NumberPickerAge;
import org.norvotro.anmol.control.NumberPickerChildrenBorn;
import org.norvotro.anmol.control.NumberPickerHage;
import org.norvotro.anmol.control.NumberPickerMonth;
import org.norvotro.anmol.control.NumberPickerYear;

/**
 * Re-registration form shown in two pages, LinearLayout1 then LinearLayout2. Page one holds the
 * woman, bank, Aadhaar and enrollment details and is validated by next1. Lists for subcenter,
 * village, ASHA, religion, referral and mobile owner come from the local database.
 */
public class EcReRegistrationActivity extends SuperActivity {

    private static final String TAG = EcReRegistrationActivity.class.getSimpleName();
    LinearLayout LinearLayout1;
    LinearLayout LinearLayout2;
    String chc1, block1, distt1, anm_id, state_code, district_code, healthblock_code, healthfacility_code, healthsubfacility_code, village_code, taluka_code, language;
    String rch_id;

    /**
     * Kept so listeners can pass the activity to the scanner.
     */
    final Activity activity = this;

    Spinner asha;
    Spinner daughter_born;
    Spinner refer, refer_loc;
    Spinner religion;
    private MyTextView lastStatusDate;

    String subcenter1;

    private DBAdapter mydb;
    RadioButton enroll, boy, girl, hna1, na, adhar_no, henroll, hadhar_no;

    EditText mobile, wife_name, hbranch_name, hacc_no, hadhar, hname, hen_number, hen_date, hen_time, hifsc_code, rchID;
    private EditText et_lastStatusDate;
    ImageButton date_en, hdate_en, date_survey;
    Button next1, next2, cont;
    Button back2, code_reader;
    private Button btn_search_ifsc, btn_search_ifsc_woman, btn_edit_ifsc, btn_edit_ifsc_woman;
    EditText en_number, en_date, en_time;
    Spinner son_born;
    EditText address, branch_name, acc_no, confirm_acc_no, survey, adhar, ifsc_code;

    NumberPickerAge wage, wmage;
    NumberPickerHage hage;
    NumberPickerYear ayear;
    NumberPickerMonth amonth;
    NumberPickerChildrenBorn son, daughter;
    EditText et_financial_year, mcts_id, hmage, referother;
    /**
     * Stays "0" until a referral location resolves to a code.
     */
    String infertilty_dh = "0";

    Cursor c;
    /**
     * refer1 "0" is the state in which the referral listener does nothing.
     */
    String csex1 = "", refer1 = "0";
    String strsurvey;
    Integer son_born1;
    /**
     * Both child counts start at 0 so the son and daughter spinner listeners can compare them as
     * int. Otherwise, whichever spinner fires first would unbox a null Integer for the other
     * count.
     */
    Integer daughter_born1 = son_born1 = 0;

    private int yearmc, monthmc, daymc;

    /**
     * village1 stays "0" until a village name resolves to a code.
     */
    String village1 = "0";
    String asha_id;
    String ashaName;
    private EditText samagraNoHusband, samagraNoWomen;
    private EditText familySamagraId;

    RadioButton acc_detailsy, acc_detailsn, steriley, radiobutton, hacc_detailsy, hacc_detailsn;
    RadioGroup acc_details, hacc_details;
    String acc_details1;
    String str_acc_no, str_confirm_acc_no;
    String s11 = "", s21 = "";
    private String bankCodeWoman;
    private String husName;
    String label, label1;
    String whose_mobile1;

    String religion1 = "0";
    LinearLayout lay1, lay2, lay3, lay4, lay5, lay6, lay7, lay8, lay_refer_loc, ll_badhar;
    RadioGroup bpl;
    RadioGroup sterile;
    RadioGroup csex;
    RadioGroup caste;

    LinearLayout lay11, lay12, lay13, lay14, lay15, lay16, lay10, lay9, lay_referother, lay17, lay18, lay19, lay19_repassword, lay20, lay_refer;

    LinearLayout lay21, lay22, lay23, lay24, lay25, lay26, lay27, lay28;

    Spinner subcenter;
    ArrayAdapter<String> dataAdapter11;

    List<String> lables1;

    Spinner village;
    Spinner whose_mobile;

    AutoCompleteTextView actv, actv1;
    ArrayAdapter<String> dataAdapter2;

    static boolean radio_on = false;
    ToggleButton internet_status, internet_status1;

    CheckBox hna;
    private RadioGroup rg_is_single_mother;
    private RadioButton rb_is_single_mother_no, rb_is_single_mother_yes;
    private FrameLayout fl_na_utility;
    private Cursor preg_reg_cursor;

    @Override
    protected void onCreate(Bundle Bundle) {
        super.onCreate(Bundle);
        // requestWindowFeature must be called before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_ec_re_reg);
        Log.v(TAG, "********* " + TAG + " *********");

        TextView tvheading = (MyTextView) findViewById(R.id.tvheading);
        TextView tvheading1 = (MyTextView) findViewById(R.id.tvheading1);
        tvheading.setText(getResources().getString(R.string.re_reg_label));
        tvheading1.setText(getResources().getString(R.string.re_reg_label));

        setLocale("");

        final GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();

//        geting intenet connection
        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        internet_status1 = (ToggleButton) findViewById(R.id.internet_status1);
        // Connectivity is read once at creation, and the toggle backgrounds are not updated
        // afterwards. radio_on is static, so every instance shares the last value.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
            internet_status1.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
            internet_status1.setBackgroundResource(R.drawable.btn_internet1);
        }

        btn_search_ifsc = (Button) findViewById(R.id.btn_search_ifsc);
        btn_search_ifsc_woman = (Button) findViewById(R.id.btn_search_ifsc_woman);
        btn_edit_ifsc = (Button) findViewById(R.id.btn_edit_ifsc);
        btn_edit_ifsc_woman = (Button) findViewById(R.id.btn_edit_ifsc_woman);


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
            extras.getString("HealthFacility_Type");
            language = extras.getString("language");
            rch_id = extras.getString("EC_RCH_ID");

            // A missing, empty or literal "null" language falls back to "en".
            if (language == null || language.isEmpty() || language.equals("null")) {
                language = "en";
            }
        }

        mydb = DBAdapter.getInstance(getApplicationContext());
        // The pregnancy-registration row is looked up with the RCH id passed as "EC_RCH_ID". If
        // there are no extras, that id stays null.
        preg_reg_cursor = mydb.getEcDetialsFromPregRegByRchID(rch_id);

//                screen text view with id's********************************************************************************************
        et_lastStatusDate = (EditText) findViewById(R.id.et_lastStatusDate);
        lastStatusDate = (MyTextView) findViewById(R.id.lastStatusDate);

        LinearLayout1 = (LinearLayout) findViewById(R.id.LinearLayout1);
        LinearLayout2 = (LinearLayout) findViewById(R.id.LinearLayout2);

        LinearLayout layout = (LinearLayout) findViewById(R.id.lay_sterile);

        lay_refer = (LinearLayout) findViewById(R.id.lay_refer);
        lay_referother = (LinearLayout) findViewById(R.id.lay_referother);

        enroll = (RadioButton) findViewById(R.id.enroll);
        adhar_no = (RadioButton) findViewById(R.id.adhar_no);

//        male male radio button id's----------------------------------------------------------------
        henroll = (RadioButton) findViewById(R.id.henroll);
        hadhar_no = (RadioButton) findViewById(R.id.hadhar_no);
        // The Aadhaar option starts selected. The hna listener uses it to decide whether lay4
        // reappears.
        hadhar_no.setChecked(true);
        hna1 = (RadioButton) findViewById(R.id.hna1);
        na = (RadioButton) findViewById(R.id.na);
        boy = (RadioButton) findViewById(R.id.boy);
        girl = (RadioButton) findViewById(R.id.girl);
        hacc_detailsy = (RadioButton) findViewById(R.id.hacc_detailsy);
        hacc_detailsn = (RadioButton) findViewById(R.id.hacc_detailsn);
        acc_detailsy = (RadioButton) findViewById(R.id.acc_detailsy);
        acc_detailsn = (RadioButton) findViewById(R.id.acc_detailsn);
        steriley = (RadioButton) findViewById(R.id.steriley);
//        male male radio button id's==================================================================
        samagraNoHusband = findViewById(R.id.samagra_id_husband);
        samagraNoWomen = findViewById(R.id.samagra_id_woman);
        familySamagraId = findViewById(R.id.family_samagra_id);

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
        lay19 = (LinearLayout) findViewById(R.id.lay19);
        lay19_repassword = (LinearLayout) findViewById(R.id.lay19_repassword);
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

        // The husband bank, identity and child sections start hidden. The child sections open only
        // through the son and daughter spinners.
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

        ImageView back1 = (ImageView) findViewById(R.id.tvback);
        ImageView home1 = (ImageView) findViewById(R.id.tvhome);

        rchID = (EditText) findViewById(R.id.rchID);
        // The RCH field is filtered with bounds "1" and "999".
        rchID.setFilters(new InputFilter[]{new InputFilterMinMax("1", "999")});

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
        hna = (CheckBox) findViewById(R.id.hna);

        // Is single Mother
        rg_is_single_mother = findViewById(R.id.rg_is_single_mother);
        rb_is_single_mother_no = findViewById(R.id.rb_is_single_mother_no);
        rb_is_single_mother_yes = findViewById(R.id.rb_is_single_mother_yes);
        fl_na_utility = findViewById(R.id.fl_na_utility);
        // The single-mother choice is the only way hna changes. Its own listener makes it
        // unclickable in both states. performClick toggles it, then setChecked forces the intended
        // state, so "yes" always ends checked and "no" always unchecked whatever it was before.
        rg_is_single_mother.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_is_single_mother_yes) {
                    hna.performClick();
                    hna.setChecked(true);
                } else if (i == R.id.rb_is_single_mother_no) {
                    hna.performClick();
                    hna.setChecked(false);
                }
            }
        });


        whose_mobile = (Spinner) findViewById(R.id.whose_mobile);
        ImageView home_screen1 = (ImageView) findViewById(R.id.home_screen_capture);
        home_screen1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeScreenshot(EcReRegistrationActivity.this);
                Toast.makeText(getApplicationContext(), R.string.screen_captured, Toast.LENGTH_SHORT).show();
            }
        });

        ImageView home_screen = (ImageView) findViewById(R.id.home_screen_capture1);
        home_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeScreenshot(EcReRegistrationActivity.this);
                Toast.makeText(getApplicationContext(), R.string.screen_captured, Toast.LENGTH_SHORT).show();
            }
        });

        lables1 = getAllwhoseMobile(true);
        // When checked, the husband is marked absent. His sections are hidden, his name is set to
        // "NA", his age, identity and bank fields are cleared, and the whose-mobile list is
        // rebuilt without the husband entries. When unchecked, the sections come back, the name is
        // restored from husName and the account option is set to "yes".
        hna.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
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
                    // Clearing the old list also empties the adapter that still holds it, until
                    // the new adapter is attached below.
                    lables1.clear();
                    lables1 = getAllwhoseMobile(false);
                    dataAdapter2 = new ArrayAdapter<String>(EcReRegistrationActivity.this, android.R.layout.simple_spinner_item, lables1);
                    dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    whose_mobile.setAdapter(dataAdapter2);
                    hna.setFocusable(false);
                    hna.setFocusableInTouchMode(false);
                    hna.setClickable(false);
                    // Color.parseColor reads #AARRGGBB. Alpha 0x80 (128 of 255, about half) tints
                    // the utility frame while the husband is absent. The "#00ffffff" in the other
                    // branch has alpha 0, which removes the tint.
                    ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#8087A9CC"));
                    fl_na_utility.setForeground(colorDrawable);
                    hna.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ll_samagra_id_husband).setVisibility(View.VISIBLE);

                    lay1.setVisibility(View.VISIBLE);
                    lay2.setVisibility(View.VISIBLE);
                    lay3.setVisibility(View.VISIBLE);

                    // lay4 reappears only with the Aadhaar option selected, matching its hidden
                    // start state.
                    if (hadhar_no.isChecked()) {
                        lay4.setVisibility(View.VISIBLE);
                    }

                    lay5.setVisibility(View.VISIBLE);
                    lay6.setVisibility(View.VISIBLE);
                    lay7.setVisibility(View.VISIBLE);
                    lay8.setVisibility(View.VISIBLE);
                    lay16.setVisibility(View.VISIBLE);
                    // lay21 stays hidden in both states.
                    lay21.setVisibility(View.GONE);
                    hname.setText(husName);
                    hacc_detailsy.setChecked(true);
                    lables1.clear();
                    lables1 = getAllwhoseMobile(true);
                    dataAdapter2 = new ArrayAdapter<String>(EcReRegistrationActivity.this, android.R.layout.simple_spinner_item, lables1);
                    dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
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
        hna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        RadioGroup en = (RadioGroup) findViewById(R.id.en);
        RadioGroup hen = (RadioGroup) findViewById(R.id.hen);

        final Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January reads 0. The date string adds 1.
        yearmc = calendar.get(Calendar.YEAR);
        monthmc = calendar.get(Calendar.MONTH);
        daymc = calendar.get(Calendar.DAY_OF_MONTH);

        String current_date = yearmc + "-" + (monthmc + 1) + "-" + daymc;
        try {
            formatter.parse(yearmc + "-" + (monthmc + 1) + "-" + daymc);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        mobile = (EditText) findViewById(R.id.mobile);

        wife_name = (EditText) findViewById(R.id.wife_name);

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

        // Age pickers start at 0, which next1 treats as not entered.
        wage.setValue(0);
        wmage.setValue(0);
        hage.setValue(0);

        wife_name.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The text is compared with its uppercase form first. setText fires this watcher
                // again, and without the equality check it would recurse without end.
                String str = wife_name.getText().toString();
                String str1 = s.toString().toUpperCase();
                if (!str1.equals(str)) {
                    int ss = wife_name.getSelectionEnd();
                    wife_name.setText(str1);
                    // setText moves the cursor, so it is put back where the user was typing.
                    wife_name.setSelection(ss);
                }
            }
        });
        hname.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String str = hname.getText().toString();
                String str1 = s.toString().toUpperCase();
                if (!str1.equals(str)) {
                    int ss = hname.getSelectionEnd();
                    hname.setText(str1);
                    hname.setSelection(ss);
                }
            }
        });

        address.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                address.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                address.setError(null);
            }
        });
        // Son and daughter counts range from 0 to 15.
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

        ArrayAdapter<String> o_born = new ArrayAdapter<String>(EcReRegistrationActivity.this, android.R.layout.simple_spinner_item, son_born_spinner);
        o_born.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        son_born.setAdapter(o_born);
        son_born.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String s = parent.getItemAtPosition(position).toString();
                son_born1 = Integer.parseInt(s);

                // Child detail sections follow the two counts. Son > 0 shows lay23 and the boy
                // option; daughter > 0 shows lay24 and the girl option. Both at 0 hides them all
                // and resets the child pickers and child sex. The daughter listener applies the
                // same table, so either spinner leaves the same result.
                if (son_born1 == 0) {
                    son.setValue(0);
                }
                if (son_born1 == 0 && daughter_born1 == 0) {
                    son.setValue(0);
                    daughter.setValue(0);
                    ayear.setValue(Float.parseFloat("0"));
                    amonth.setValue(Float.parseFloat("0"));
                    csex1 = "";
                    // csex is assigned further down in onCreate. This relies on spinner selection
                    // callbacks arriving only after onCreate has finished.
                    csex.clearCheck();
                }
                try {
                    if (son.getValue() == 0) {
                        son.setValue(0);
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
//  code for child gender-------------------------------------------------------------------------------------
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
            public void onNothingSelected(AdapterView<?> adapterView) {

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

        ArrayAdapter<String> d_born = new ArrayAdapter<String>(EcReRegistrationActivity.this, android.R.layout.simple_spinner_item, daughter_born_spinner);
        d_born.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        daughter_born.setAdapter(d_born);
        daughter_born.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String s = parent.getItemAtPosition(position).toString();

                // Mirrors the son listener. The counts are kept in fields so each listener sees
                // the other's latest value.
                daughter_born1 = Integer.parseInt(s);
//  code for child gender-------------------------------------------------------------------------------------
                if (daughter_born1 == 0) {
                    daughter.setValue(0);
                }

                if (son_born1 == 0 && daughter_born1 == 0) {
                    son.setValue(0);
                    daughter.setValue(0);
                    ayear.setValue(Float.parseFloat("0"));
                    amonth.setValue(Float.parseFloat("0"));
                    csex1 = "";
                    csex.clearCheck();
                }
                try {
                    if (daughter.getValue() == 0) {
                        daughter.setValue(0);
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
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sterile = (RadioGroup) findViewById(R.id.sterile);
        bpl = (RadioGroup) findViewById(R.id.bpl);
        csex = (RadioGroup) findViewById(R.id.csex);
        caste = (RadioGroup) findViewById(R.id.caste);

        religion = (Spinner) findViewById(R.id.religion);
        List<String> lables = getAllReligion();
        dataAdapter11 = new ArrayAdapter<String>(EcReRegistrationActivity.this, android.R.layout.simple_spinner_item, lables);
        dataAdapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        religion.setAdapter(dataAdapter11);
        c = mydb.getMobileCode(label);
        religion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String religion = parent.getItemAtPosition(position).toString();
                c = mydb.getReligionCode(religion);
                if (c.moveToFirst()) {
                    // With no matching row, religion1 keeps its previous code, starting from "0".
                    religion1 = c.getString(c.getColumnIndex("id"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        LinearLayout1.setVisibility(View.VISIBLE);
        LinearLayout2.setVisibility(View.GONE);

        dataAdapter2 = new ArrayAdapter<String>(EcReRegistrationActivity.this, android.R.layout.simple_spinner_item, lables1);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        whose_mobile.setAdapter(dataAdapter2);
        c = mydb.getMobileCode(label);
        whose_mobile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String whose_mobile = parent.getItemAtPosition(position).toString();
                c = mydb.getMobileCode(whose_mobile);
                if (c.moveToFirst()) {
                    // With no matching row, whose_mobile1 keeps its previous code.
                    whose_mobile1 = c.getString(c.getColumnIndex("whose_mobile_code"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        setCurrentDateOnView();
        addListenerOnButton();

        setCurrentDateOnView4();
        addListenerOnButton4();

        setCurrentDateOnView5();
        addListenerOnButton5();

        mydb = DBAdapter.getInstance(getApplicationContext());
        refer_loc = (Spinner) findViewById(R.id.refer_loc);
        refer = (Spinner) findViewById(R.id.refer);
        List<String> lables3 = getAllreferList();
        ArrayAdapter<String> dataAdapter21 = new ArrayAdapter<String>(EcReRegistrationActivity.this, android.R.layout.simple_spinner_item, lables3);
        dataAdapter21.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        refer.setAdapter(dataAdapter21);
        c = mydb.getReferCode(label1);
        refer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String refer_loc1 = parent.getItemAtPosition(position).toString();
                c = mydb.getReferCode(refer_loc1);
                List<String> lables4 = new ArrayList<>();
                lables4.clear();
                if (c.moveToFirst()) {
                    // When the lookup finds no row, refer1 keeps its previous code.
                    refer1 = c.getString(c.getColumnIndex("code"));
                }
                // Code "0" changes nothing, and the previous visibility and free text stay.
                // Otherwise, matching PHC names fill the location spinner. With no matches, code
                // "99" opens the free-text "others" field and any other code hides both with a
                // toast. A null cursor always opens the free-text field.
                if (!refer1.equalsIgnoreCase("0") && refer_loc1.trim().length() != 0) {
                    Cursor phcCursor = getPHCCode(refer_loc1);
                    if (phcCursor != null) {
                        if (phcCursor.getCount() != 0) {
                            lay_refer_loc.setVisibility(View.VISIBLE);
                            lay_referother.setVisibility(View.GONE);
                            while (phcCursor.moveToNext()) {
                                lables4.add(phcCursor.getString(phcCursor.getColumnIndex("name_e")));
                            }
                            ArrayAdapter<String> dataAdapter6 = new ArrayAdapter<String>(EcReRegistrationActivity.this, android.R.layout.simple_spinner_item, lables4);
                            dataAdapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            refer_loc.setAdapter(dataAdapter6);
                        } else {
                            //for others
                            if (refer1.equalsIgnoreCase("99")) {
                                lay_refer_loc.setVisibility(View.GONE);
                                lay_referother.setVisibility(View.VISIBLE);
                            } else {
                                lay_refer_loc.setVisibility(View.GONE);
                                lay_referother.setVisibility(View.GONE);
                                referother.getText().clear();
                                Toast.makeText(EcReRegistrationActivity.this, getResources().getString(R.string.lb_ecreg_cal), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        //for others
                        lay_refer_loc.setVisibility(View.GONE);
                        lay_referother.setVisibility(View.VISIBLE);
                    }
                    // Any code other than "0" clears the free text, so switching the referral type
                    // never carries the old text over.
                    referother.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        refer_loc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, int i, long id) {
                String referPlace = refer.getSelectedItem().toString();
                String refer_loc1 = refer_loc.getSelectedItem().toString();
                // The referral type name picks the lookup table: "village", "subcentre", or
                // anything else. infertilty_dh takes the code from the last matching row and is
                // unchanged when none match.
                switch (referPlace.toLowerCase()) {
                    case "village": {
                        Cursor c = mydb.getVillageCodebasedName(refer_loc1);
                        while (c.moveToNext()) {
                            infertilty_dh = c.getString(c.getColumnIndex("VILLAGE_CD"));
                        }
                    }
                    break;
                    case "subcentre": {
                        Cursor c1 = mydb.getSubCodebasedName(refer_loc1);
                        while (c1.moveToNext()) {
                            infertilty_dh = c1.getString(c1.getColumnIndex("sid"));
                        }
                    }
                    break;
                    default: {
                        Cursor c2 = mydb.getPID(refer_loc1);
                        while (c2.moveToNext()) {
                            infertilty_dh = c2.getString(c2.getColumnIndex("pid"));
                        }
                    }
                    break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mydb = DBAdapter.getInstance(getApplicationContext());
        actv = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);

        actv1 = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView2);

        subcenter = (Spinner) findViewById(R.id.subcenter);
        List<String> subcenterlist = mydb.getAllSubCentersVillageDets();

        ArrayAdapter<String> dataAdapter31 = new ArrayAdapter<String>(EcReRegistrationActivity.this, android.R.layout.simple_spinner_item, subcenterlist);
        dataAdapter31.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subcenter.setAdapter(dataAdapter31);
        try {
            // indexOf gives -1 when subcenter1 is absent from the list.
            int spinnerPosition = subcenterlist.indexOf(subcenter1);
            subcenter.setSelection(spinnerPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String subcenter = parent.getItemAtPosition(position).toString();
                c = mydb.getSubcenterCode(subcenter);
                if (c.moveToFirst()) {
                    healthsubfacility_code = c.getString(c.getColumnIndex("HealthSubFacility_Code"));
                    subcenter1 = subcenter;
                }
                // The second lookup overrides the code from the first when it finds a row. With no
                // row, the village list is requested for "all".
                c = mydb.getSubcenterCodeVillageDets(subcenter);
                String hFcode = "all";
                if (c.moveToFirst()) {
                    hFcode = c.getString(0);
                    healthsubfacility_code = c.getString(0);
                    subcenter1 = subcenter;
                }
                List<String> lables4 = getAllVillageList(hFcode);
                ArrayAdapter<String> dataAdapter41 = new ArrayAdapter<String>(EcReRegistrationActivity.this, android.R.layout.simple_spinner_item, lables4);
                dataAdapter41.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // village is assigned below the registration of this listener. This relies on
                // selection callbacks arriving after onCreate has finished.
                village.setAdapter(dataAdapter41);

                try {
                    // The village passed in through the intent is preselected when it belongs to
                    // the chosen subcenter.
                    String vName = mydb.getVillageNameFromVillageCodeAndSubCenter(village_code, healthsubfacility_code);
                    if (vName != null && vName.length() > 0) {
                        int spinnerPosition1 = lables4.indexOf(vName);
                        village.setSelection(spinnerPosition1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapaterView) {
            }
        });

        asha = (Spinner) findViewById(R.id.asha);
        village = (Spinner) findViewById(R.id.village);
        // The first village list uses the subfacility code from the intent, before any subcenter
        // selection replaces it.
        List<String> lables4 = getAllVillageList(healthsubfacility_code);
        ArrayAdapter<String> dataAdapter41 = new ArrayAdapter<String>(EcReRegistrationActivity.this, android.R.layout.simple_spinner_item, lables4);
        dataAdapter41.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        village.setAdapter(dataAdapter41);

        try {
            String vName = mydb.getVillageNameFromVillageCodeAndSubCenter(village_code, healthsubfacility_code);
            if (vName != null && vName.length() > 0) {
                int spinnerPosition = lables4.indexOf(vName);
                village.setSelection(spinnerPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Asha_lables is a shared list. The previous adapter still holds it, so clearing
                // it empties that adapter as well. A new adapter is attached only when the village
                // has at least one ASHA.
                Asha_lables.clear();
                String village = parent.getItemAtPosition(position).toString();
                c = mydb.getVillageCode(village);
                if (c.moveToFirst()) {
                    village1 = c.getString(c.getColumnIndex("village_code"));
                    healthfacility_code = dbAdapter.getHealthFacilityCode(village1, healthsubfacility_code);
                }
                c = mydb.getSelectAsha1(village1);
                // ashaName is looked up for the ASHA chosen earlier, since asha_id is set only by
                // the ASHA spinner.
                Cursor cc = mydb.getSelectedAshaName(asha_id);
                if (cc != null && cc.moveToFirst()) {
                    ashaName = cc.getString(cc.getColumnIndex("asha_name"));
                }
                if (c.moveToFirst()) {
                    do {
                        // "Select" goes in once, at the top, as the placeholder that next1
                        // rejects.
                        if (Asha_lables.size() == 0) {
                            Asha_lables.add("Select");
                        }
                        Asha_lables.add(c.getString(c.getColumnIndex("asha_name")));
                    } while (c.moveToNext());
                    ArrayAdapter<String> dataAdapter22 = new ArrayAdapter<String>(EcReRegistrationActivity.this, android.R.layout.simple_spinner_item, Asha_lables);
                    dataAdapter22.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter22.notifyDataSetChanged();
                    asha.setAdapter(dataAdapter22);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapaterView) {
                // With nothing selected, the ASHA spinner loses its adapter. "Select" can then not
                // be read from it.
                asha.setAdapter(null);
            }
        });

        asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String asha = parent.getItemAtPosition(position).toString();
                c = mydb.getAshaCode(asha);
                if (c.moveToFirst()) {
                    asha_id = c.getString(c.getColumnIndex("asha_code"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapaterView) {
            }
        });

        ifsc_code.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String str = ifsc_code.getText().toString();
                String str1 = s.toString().toUpperCase();
                if (!str1.equals(str)) {
                    int ss = ifsc_code.getSelectionEnd();
                    ifsc_code.setText(str1);
                    ifsc_code.setSelection(ss);
                }
            }
        });

        hifsc_code.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String str = hifsc_code.getText().toString();
                String str1 = s.toString().toUpperCase();
                if (!str1.equals(str)) {
                    int ss = hifsc_code.getSelectionEnd();
                    hifsc_code.setText(str1);
                    hifsc_code.setSelection(ss);
                }
            }
        });

//        code for level1--------------------------------------------------------------------------------------------------------------->

        next1 = (Button) findViewById(R.id.next1);
        next1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

//-------------------------------------------------------conditions------------------------------------

                String adharCheck = adhar.getText().toString();
                // f6 and l6 are the two six-character halves of a 12-character Aadhaar entry,
                // compared further down. Example: 123456123456 gives equal halves and is rejected.
                // l6 is filled only at exactly 12 characters and f6 only above 6. Any non-empty
                // entry of 6 or fewer characters therefore leaves both empty, and the equal-halves
                // check stops it as well.
                String f6 = "", l6 = "";
                try {
                    if (adharCheck.length() > 0) {
                        f6 = adharCheck.length() > 6 ? adharCheck.substring(0, 6) : "";
                        l6 = adharCheck.length() == 12 ? adharCheck.substring(6, 12) : "";
                    }
                } catch (Exception e) {
                    f6 = "";
                    l6 = "";
                }

                if (!actv.getText().toString().matches("")) {
                    foo1 = acc_no.getText().toString();
                    // This runs only when a bank name is entered. s11 takes the first 10
                    // characters of a longer number, or all but the last character otherwise, e.g.
                    // 12345678 gives 1234567. s11 and s21 are fields, so they keep values from
                    // earlier clicks when this block is skipped.
                    if (foo1.length() > 0) {
                        try {
                            if (foo1.length() > 10) {
                                s11 = foo1.substring(0, 10);
                            } else {
                                s11 = foo1.substring(0, foo1.length() - 1);
                            }
                            if (foo1.length() > 11 && foo1.length() < 21) {
                                s21 = foo1.substring(10, 20);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                strIfsccode = ifsc_code.getText().toString();

//                --------------------account details---------------------------------------------------------------------------------------------------------------------------
                int selectedId = acc_details.getCheckedRadioButtonId();
                radiobutton = (RadioButton) findViewById(selectedId);
                // With neither account radio checked, the id is -1 and acc_details1 keeps its
                // previous value.
                switch (selectedId) {
                    case R.id.acc_detailsy: {
                        acc_details1 = "Y";
                        break;
                    }
                    case R.id.acc_detailsn: {
                        acc_details1 = "N";
                        break;
                    }
                }

                try {
                    if (!s11.matches("")) {
                        long faccno = Long.parseLong(s11);
                    }
                    if (!s21.matches("")) {
                        long saccno = Long.parseLong(s21);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

//                ==========code for matching of account no. and confirm acc_no=======
                str_acc_no = acc_no.getText().toString();
                str_confirm_acc_no = confirm_acc_no.getText().toString();

//===========code for rch_id===========================================
                if (rchID.getText().toString().equalsIgnoreCase("")) {
                    int eccount = Integer.parseInt(mydb.getTotalECCount());
                    rchID.setText("" + (eccount + 1));
                }

                // "Select" is the placeholder the village listener puts first in the ASHA list.
                // Leaving it selected blocks the step before any other validation runs.
                if (asha.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                    showAlert(  getResources().getString(R.string.lb_ancv_psa));
                } else if (!TextUtils.isEmpty(survey.getText().toString().trim()) && strsurvey != null) {

                    if (rchID.getText().toString().equalsIgnoreCase("")) {
                        rchID.setError(Html.fromHtml("<font color='black'>" + getResources().getString(  R.string.lb_dpw_pes) + "</font>"));
                        rchID.requestFocus();
                        showAlert(getResources().getString(R.string.lb_dpw_pes));
                    } else if (!TextUtils.isEmpty(samagraNoWomen.getText().toString().trim()) && (samagraNoWomen.getText().toString().trim()).length()!=9) {
                        showAlert(getResources().getString(R.string.samagra_id_validation_msg));
                    } else if (!TextUtils.isEmpty(samagraNoWomen.getText().toString().trim()) && (samagraNoWomen.getText().toString().trim()).equals("000000000")) {
                        showAlert(getResources().getString(R.string.samagra_id_validation_msg));
                    }else if (TextUtils.isEmpty(samagraNoWomen.getText().toString().trim())) {
                        showAlert(getResources().getString(R.string.samagra_id_validation_msg));
                    } else if (wife_name.getText().toString().equalsIgnoreCase("")) {
                        wife_name.setError(Html.fromHtml("<font color='black'>" + getResources().getString(  R.string.EnterName) + "</font>"));
                        wife_name.requestFocus();
                        showAlert(getResources().getString(R.string.EnterName));
                    } else if (wife_name.getText().toString().length() > 100) {
                        showAlert(getResources().getString(  R.string.namegreater));
                    } else if (wage.getValue() == 0) {
                        showAlert(getResources().getString(R.string.woman_age));
                    } else if (wmage.getValue() == 0) {
                        showAlert(getResources().getString(  R.string.woman_marriage_age));
                    } else if (wmage.getValue() != 0 && (wmage.getValue() > 49 || wmage.getValue() < 10)) {
                        showAlert(  getResources().getString(R.string.msgMagError));
                    } else if (wmage.getValue() > 10 && (wage.getValue() < wmage.getValue())) {
                        showAlert(getResources().getString(  R.string.msgAgeDiffError));
                    } else if (rg_is_single_mother.getCheckedRadioButtonId() == -1) {
                        showAlert(  getResources().getString(R.string.please_select_is_single_mother));
                    } else if (acc_detailsy.isChecked() && (actv.getText().toString().trim().length() == 0 || TextUtils.isEmpty(bankCodeWoman))) {
                        showAlert(getResources().getString(  R.string.EnterBank));
                    } else if (acc_detailsy.isChecked() && (TextUtils.isEmpty(bankCodeWoman) || branch_name.getText().toString().equalsIgnoreCase("") || acc_no.getText().toString().equalsIgnoreCase("") || acc_no.getText().toString().trim().length() < 7)) {
                        if (acc_no.getText().toString().trim().length() < 7) {
                            showAlert(getString(R.string.account_no_not_be_less_then_7));
                        } else {
                            showAlert(getResources().getString(  R.string.EnterBank));
                        }
                    } else if (acc_detailsy.isChecked() && strIfsccode.equalsIgnoreCase("")) {
                        showAlert(getResources().getString(  R.string.EnterIFSC));
                    } else if (acc_detailsy.isChecked() && TextUtils.isEmpty(str_acc_no)) {
                        showAlert(getString(R.string.lb_asp_pecacn));
                        acc_no.requestFocus();
                    } else if (!str_acc_no.equals(str_confirm_acc_no)) {
                        showAlert(getString(R.string.account_no_not_matched));
                    } else if (!adhar.getText().toString().matches("") && f6.equals(l6)) {
                        Toast.makeText(EcReRegistrationActivity.this, getString(R.string.msgAdhar), Toast.LENGTH_LONG).show();
                        adhar.requestFocus();
                    } else if (adhar_no.isChecked() && adhar.getText().toString().startsWith("0")) {
                        adhar.setError(Html.fromHtml("<font color='black'>" + getResources().getString(  R.string.msgAdhar) + "</font>"));
                        adhar.requestFocus();
                        adhar.setSelection(0);
                        showAlert(getResources().getString(R.string.msgAdhar));
                    } else if (adhar_no.isChecked() && adhar.getText().toString().length() != 12) {
                        adhar.requestFocus();
                        adhar.setError(Html.fromHtml("<font color='black'>" + getResources().getString(  R.string.msgAdhar) + "</font>"));
                        showAlert(getResources().getString(R.string.msgAdhar));
                    } else if (adhar_no.isChecked() && adhar.getText().toString().length() == 12 && mydb.isAadharExist(adhar.getText().toString().trim())) {
                        showAlert(getResources().getString(R.string.lb_dpw_bae));
                    } else if (enroll.isChecked() && en_number.getText().toString().length() != 14) {
                        en_number.setError(Html.fromHtml("<font color='black'>" + getResources().getString(  R.string.msgenroll) + "</font>"));
                        en_number.requestFocus();
                        showAlert(getResources().getString(  R.string.msgenroll));
                    } else if (enroll.isChecked() && en_number.getText().toString().length() > 0 && Long.parseLong(en_number.getText().toString().trim()) == 0) {
                        en_number.setError(Html.fromHtml("<font color='black'>" + getResources().getString(  R.string.msgenroll) + "</font>"));
                        en_number.requestFocus();
                        showAlert(getResources().getString(  R.string.msgenroll));
                    } else if (enroll.isChecked() && (en_date.getText().toString().trim().length() == 0 || en_time.getText().toString().trim().length() == 0)) {
                        showAlert(getResources().getString(  R.string.enrollment_no_detail));
                    }    else if ((foo1.length() > 0 && strIfsccode.length() > 0)) {
//                    ===========Bank/account validation
                        BankAccountCheck();
                    } else {
                        // Page one passes only here; page two (LinearLayout2) is shown and page
                        // one hidden. back2 reverses this.
                        LinearLayout1.setVisibility(View.GONE);
                        LinearLayout2.setVisibility(View.VISIBLE);
                    }
                } else {
                    showAlert(  getResources().getString(R.string.msgRegDate));
                }
            }

        });
        back2 = (Button) findViewById(R.id.back2);
        back2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LinearLayout1.setVisibility(View.VISIBLE);
                LinearLayout2.setVisibility(View.GONE);
            }
        });


//        code for level2-------------------------------------------------------------------------------------------------------------->
        ImageView back = (ImageView) findViewById(R.id.tvback);
        ImageView home = (ImageView) findViewById(R.id.tvhome);

        code_reader = (Button) findViewById(R.id.code_reader);
        code_reader.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts a scan for any barcode type on camera 0 with a beep and no saved image.
                // The result comes back through onActivityResult.
                final IntentIntegrator integrator = new IntentIntegrator(activity);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                integrator.setPrompt("Scan");
                integrator.setCameraId(0);
                integrator.setBeepEnabled(true);
                integrator.setBarcodeImageEnabled(false);
                integrator.initiateScan();
            }
        });
        hmage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Derives the husband's marriage age from the wife's ages. Years married = wife
                // age − wife marriage age, and the husband married that many years before his
                // current age. Example: wife 30, married at 22, so 8 years married; husband 34
                // gives 34 − 8 = 26. A negative result is stored as 0. Nothing is computed while
                // the wife's marriage age is still 0.
                if ((int) wmage.getValue() != 0) {

                    int wife_y = (int) wage.getValue();


                    int wife_mage = (int) wmage.getValue();
                    int mage = (int) wife_y - wife_mage;
                    // A husband age under 10 is treated as not yet entered. The alert is shown
                    // instead of a derived value.
                    if ((int) hage.getValue() < 10) {
                        showAlert(getResources().getString(R.string.lb_dpw_peca));
                    } else if ((int) hage.getValue() - mage < 0) {
                        hmage.setText("0");
                    } else {
                        hmage.setText(String.valueOf((int) hage.getValue() - mage));
                    }
                }
            }
        });

        next2 = (Button) findViewById(R.id.next2);
        next2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pages are saved through saveData with false.
                saveData(false);
            }
        });
        cont = (Button) findViewById(R.id.cont);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Runs last, after every view and listener above is bound.
        setDefaultValue();

    }
}
