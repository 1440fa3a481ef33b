/*
 * Re-registration form for a couple already on record: onCreate finds the views, reads the
 * location and RCH id extras, opens the last pregnancy record and attaches all listeners, then
 * setDefaultValue pre-fills the form from the stored couple record. The form has two pages: next1
 * checks the woman's page and moves to the second page, either directly or through
 * BankAccountCheck's confirmation, and next2 runs saveData, which checks the husband and family
 * page, updates the local record through updateEcs, queues an XML request and finishes. Spinner,
 * radio, picker and IFSC handlers write their results into shared fields (religion1, refer1,
 * infertilty_dh, village1, asha_id, whose_mobile1, strsurvey, financial_year, bankCodeWoman,
 * bankCodeMan and others), and saveData reads them later. So each of those handlers must have
 * fired before saving for its value to count.
 */
package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.database.Cursor;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.norvotro.anmol.R;
import org.norvotro.anmol.control.MyTextView;
import org.norvotro.anmol.control.NumberPickerAge;
import org.norvotro.anmol.control.NumberPickerChildrenBorn;
import org.norvotro.anmol.control.NumberPickerHage;
import org.norvotro.anmol.control.NumberPickerMonth;
import org.norvotro.anmol.control.NumberPickerYear;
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import com.google.zxing.integration.android.IntentIntegrator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import org.norvotro.anmol.TimePicker.MyTimePickerDialog;
import org.norvotro.anmol.TimePicker.TimePicker;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.Spanned;
import android.util.DisplayMetrics;
import com.google.zxing.integration.android.IntentResult;
import java.io.ByteArrayInputStream;
import java.util.Locale;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.norvotro.anmol.utils.DeviceUtil;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class EcReRegistrationActivity extends SuperActivity {
    private static final String TAG = EcReRegistrationActivity.class.getSimpleName();
    /**
     * Connection flag refreshed in onCreate and onResume to choose the toggle background; it is
     * static, so every instance of this activity shares it.
     */
    static boolean radio_on = false;
    LinearLayout LinearLayout1;
    LinearLayout LinearLayout2;
    String _id;
    RadioGroup acc_details;
    String acc_details1;
    RadioButton acc_detailsn;
    RadioButton acc_detailsy;
    EditText acc_no;
    AutoCompleteTextView actv;
    AutoCompleteTextView actv1;
    EditText address;
    EditText adhar;
    RadioButton adhar_no;
    NumberPickerMonth amonth;
    String anm_id;
    Spinner asha;
    String ashaName;
    String asha_id;
    NumberPickerYear ayear;
    Button back2;
    /**
     * Bank id for the husband's account, kept as text; it is set only when an IFSC lookup or the
     * stored-record match succeeds, and is reset to null whenever the husband's IFSC is edited,
     * the lookup fails or his account option is switched off. saveData refuses a husband account
     * while it is empty.
     */
    private String bankCodeMan;
    /**
     * Bank id for the woman's account, set and cleared by the same rules as bankCodeMan but
     * through the woman's IFSC controls; next1 treats an empty value as "bank not resolved" and
     * shows EnterBank.
     */
    private String bankCodeWoman;
    String block1;
    RadioButton boy;
    RadioGroup bpl;
    String bpl1;
    EditText branch_name;
    private Button btn_edit_ifsc;
    private Button btn_edit_ifsc_woman;
    private Button btn_search_ifsc;
    private Button btn_search_ifsc_woman;
    Cursor c;
    /**
     * Stored case_no plus one, filled in setDefaultValue; it is passed to updateEcs, written as
     * Case_no in the request and handed to the send call.
     */
    private int caseNo;
    RadioGroup caste;
    String cdeath1;
    String chc1;
    Button code_reader;
    EditText confirm_acc_no;
    Button cont;
    RadioGroup csex;
    ArrayAdapter<String> dataAdapter11;
    ArrayAdapter<String> dataAdapter2;
    ImageButton date_en;
    ImageButton date_survey;
    NumberPickerChildrenBorn daughter;
    Spinner daughter_born;
    /**
     * day, month and year hold the survey picker's current value; month is zero-based as
     * DatePicker reports it, which is why every formatted output adds 1.
     */
    private int day;
    private int day2;
    private int day3;
    private int day4;
    private int day5;
    private int daymc;
    String delivery1;
    TextView delivery_date;
    String district_code;
    String distt1;
    Date dtNewValidation;
    Date dtminDob;
    Date dtsurvey;
    /**
     * Couple number read from the stored record in setDefaultValue; it goes to updateEcs, to the
     * Mobile_ID element and to the send call.
     */
    String ec_no;
    EditText en_date;
    String en_date1;
    EditText en_number;
    EditText en_time;
    String en_time1;
    RadioButton enroll;
    EditText et_financial_year;
    private EditText et_lastStatusDate;
    private EditText familySamagraId;
    /**
     * Set only by the survey date listener, together with strsurvey, in the form start year, dash,
     * two-digit end year.
     */
    String financial_year;
    private FrameLayout fl_na_utility;
    RadioButton girl;
    RadioGroup hacc_details;
    RadioButton hacc_detailsn;
    RadioButton hacc_detailsy;
    EditText hacc_no;
    EditText hadhar;
    RadioButton hadhar_no;
    NumberPickerHage hage;
    EditText hbranch_name;
    ImageButton hdate_en;
    String healthblock_code;
    String healthfacility_code;
    String healthsubfacility_code;
    EditText hen_date;
    String hen_date1;
    EditText hen_number;
    EditText hen_time;
    String hen_time1;
    RadioButton henroll;
    EditText hifsc_code;
    EditText hmage;
    CheckBox hna;
    RadioButton hna1;
    EditText hname;
    private String husName;
    EditText ifsc_code;
    ToggleButton internet_status;
    ToggleButton internet_status1;
    String label;
    String label1;
    List<String> lables1;
    String language;
    private MyTextView lastStatusDate;
    LinearLayout lay1;
    LinearLayout lay10;
    LinearLayout lay11;
    LinearLayout lay12;
    LinearLayout lay13;
    LinearLayout lay14;
    LinearLayout lay15;
    LinearLayout lay16;
    LinearLayout lay17;
    LinearLayout lay18;
    LinearLayout lay19;
    LinearLayout lay19_repassword;
    LinearLayout lay2;
    LinearLayout lay20;
    LinearLayout lay21;
    LinearLayout lay22;
    LinearLayout lay23;
    LinearLayout lay24;
    LinearLayout lay25;
    LinearLayout lay26;
    LinearLayout lay27;
    LinearLayout lay28;
    LinearLayout lay3;
    LinearLayout lay4;
    LinearLayout lay5;
    LinearLayout lay6;
    LinearLayout lay7;
    LinearLayout lay8;
    LinearLayout lay9;
    LinearLayout lay_refer;
    LinearLayout lay_refer_loc;
    LinearLayout lay_referother;
    LinearLayout ll_badhar;
    EditText mcts_id;
    EditText mobile;
    private int month;
    private int month2;
    private int month3;
    private int month4;
    private int month5;
    private int monthmc;
    private DBAdapter mydb;
    RadioButton na;
    Button next1;
    Button next2;
    /**
     * Last pregnancy record for rch_id, opened in onCreate and kept open because both the survey
     * date listener and setDefaultValue read it; onDestroy closes it.
     */
    private Cursor preg_reg_cursor;
    RadioButton radiobutton;
    private RadioButton rb_is_single_mother_no;
    private RadioButton rb_is_single_mother_yes;
    EditText rchID;
    String rch_id;
    Spinner refer;
    Spinner refer_loc;
    EditText referother;
    Spinner religion;
    private RadioGroup rg_is_single_mother;
    private EditText samagraNoHusband;
    private EditText samagraNoWomen;
    NumberPickerChildrenBorn son;
    Spinner son_born;
    String state_code;
    RadioGroup sterile;
    RadioButton steriley;
    String str_acc_no;
    String str_confirm_acc_no;
    String strdelivery_date;
    String strlmp;
    /**
     * Survey date in yyyy-MM-dd, written only when a picked date passes the minimum-date check;
     * next1 will not leave page one while it is null.
     */
    String strsurvey;
    String strwhen;
    Spinner subcenter;
    String subcenter1;
    EditText survey;
    String taluka_code;
    Spinner village;
    String village_code;
    NumberPickerAge wage;
    TextView when;
    Spinner whose_mobile;
    String whose_mobile1;
    EditText wife_name;
    NumberPickerAge wmage;
    private int year;
    private int year2;
    private int year3;
    private int year4;
    private int year5;
    private int yearmc;
    /**
     * Held as a final reference so the scanner button's anonymous listener can pass the activity
     * to IntentIntegrator.
     */
    final Activity activity = this;
    /**
     * Enrollment date-time strings built in saveData from the picked date and time; eidt and heidt
     * are reset to empty whenever the Aadhaar or NA option replaces enrollment.
     */
    String eidt = "";
    String heidt = "";
    DataSetter ds = new DataSetter();
    /**
     * Code of the chosen referral location, from whichever lookup the refer_loc listener used; it
     * stays "0" until a location is picked and is sent as InfertilityReferDH.
     */
    String infertilty_dh = "0";
    String csex1 = "";
    String pregnant1 = "N";
    /**
     * Referral option code from the refer spinner; "0" means none, and choosing the not-sterile
     * option resets it to "0".
     */
    String refer1 = "0";
    String sterile1 = "N";
    Integer son_born1;
    /**
     * The chained assignment starts both born counts at 0; each born-count spinner listener
     * overwrites its own count and reads the other one, so the visibility rules see both.
     */
    Integer daughter_born1 = son_born1 = 0;
    String village1 = "0";
    String fplanning1 = "H";
    String caste1 = "0";
    String religion1 = "0";
    /**
     * Month pattern without padding, so text built from plain ints such as year, "-", 3, "-", 5
     * still parses; the survey check compares dates parsed with this formatter.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
    String s11 = "";
    String s21 = "";
    List<String> Asha_lables = new ArrayList<>();
    int count = 0;
    /**
     * Woman's account number as next1 last read it; it is refreshed only when a bank name is
     * entered, otherwise it keeps the earlier value, starting at "0".
     */
    String accNo = "0";
    String strIfsccode = "0";
    /**
     * Attribute values from the last scanned QR code, in the order the attribute map lists them;
     * onActivityResult reads fixed positions from it.
     */
    ArrayList<String> QR_List = new ArrayList<>();
    private String blockCharacterSet1 = "~#^|$%&*!_@%+():.;?/>='<\"";

    /**
     * Survey date handler: works out the earliest allowed survey date from the last pregnancy
     * record, then either rejects the pick with dateAlert or writes the display text, strsurvey
     * and the financial year.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int year, int month, int day) {
            Calendar.getInstance().set(year, month, day);
            EcReRegistrationActivity.this.year = year;
            EcReRegistrationActivity.this.month = month;
            EcReRegistrationActivity.this.day = day;
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-M-dd");
            Calendar c = Calendar.getInstance();
            // date1 starts as today, so with no pregnancy record the earliest allowed date is
            // today; since the picker's max date is also today, only today's date then passes.
            String date1 = sdformat.format(c.getTime());
            // Earliest allowed survey date: mis_date, else dob + 45 days, else lmp + 1 day
            if (preg_reg_cursor != null && preg_reg_cursor.getCount() > 0
                    && preg_reg_cursor.moveToFirst()) {
                // A non-empty mis_date takes precedence over dob, and dob over lmp;
                // setDefaultValue labels the last status with the same precedence, so the label
                // shown matches the rule applied here.
                if (preg_reg_cursor.getString(preg_reg_cursor.getColumnIndex("mis_date")) != null
                        && preg_reg_cursor.getString(preg_reg_cursor.getColumnIndex("mis_date")).length() > 0) {
                    try {
                        // If the stored text does not parse, the exception is only printed and c
                        // keeps today's date, so the day offset below is then added to today.
                        c.setTime(sdformat.parse(preg_reg_cursor
                                .getString(preg_reg_cursor
                                        .getColumnIndex("mis_date"))));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Adding zero days keeps the earliest allowed survey date equal to the stored
                    // mis_date itself.
                    c.add(Calendar.DAY_OF_YEAR, 0);

                    try {
                        date1 = sdformat.format(c.getTime());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (preg_reg_cursor.getString(preg_reg_cursor.getColumnIndex("dob")) != null
                        && preg_reg_cursor.getString(preg_reg_cursor.getColumnIndex("dob")).length() > 0) {
                    try {
                        c.setTime(sdformat.parse(preg_reg_cursor.getString(preg_reg_cursor.getColumnIndex("dob"))));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // After a delivery the survey must be at least 45 days later: a delivery on
                    // day D makes D+45 the first day that passes, and any earlier pick shows
                    // dateAlert.
                    c.add(Calendar.DAY_OF_YEAR, 45);
                    try {
                        date1 = sdformat.format(c.getTime());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        c.setTime(sdformat.parse(preg_reg_cursor.getString(preg_reg_cursor.getColumnIndex("lmp"))));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // With only an LMP on record, the day after the LMP is the earliest survey
                    // date.
                    c.add(Calendar.DAY_OF_YEAR, 1);
                    try {
                        date1 = sdformat.format(c.getTime());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The pick is rebuilt as unpadded text and parsed with formatter, so it sits at
            // midnight like dtNewValidation (date1 was formatted without a time); a pick on the
            // earliest day is therefore not "before" it and is accepted.
            try {
                dtsurvey = formatter.parse(EcReRegistrationActivity.this.year + "-"
                        + (EcReRegistrationActivity.this.month + 1) + "-"
                        + EcReRegistrationActivity.this.day);
                dtminDob = formatter.parse(new StringBuilder()
                        .append(2010).append("-")
                        .append(1).append("-")
                        .append(1).toString());
                dtNewValidation = formatter.parse(date1);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // A rejected pick leaves survey, strsurvey and financial_year as they were, so an
            // earlier valid choice stays in force.
            if (dtsurvey.before(dtNewValidation)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else {
                // Display form is day, the month text from DBAdapter.hmstr at the zero-based
                // month, then the year.
                survey.setText(String.format("%d-%s-%d",
                        EcReRegistrationActivity.this.day, DBAdapter.hmstr[EcReRegistrationActivity.this.month],
                        EcReRegistrationActivity.this.year));
                // Stored form is zero-padded with a one-based month: month index 2 and day 7
                // become "03" and "07" after the four-digit year.
                strsurvey = String.format("%04d-%02d-%02d",
                        EcReRegistrationActivity.this.year,
                        EcReRegistrationActivity.this.month + 1,
                        EcReRegistrationActivity.this.day);

                // The year runs April to March, so a January–March pick belongs to the year that
                // started the previous April. Example: month index 1 in 2025 gives 2 <= 3 and
                // "2024-25"; month index 5 in 2025 gives "2025-26". The % 100 part is not
                // zero-padded, so an end year ending in 01–09 shows a single digit.
                if (EcReRegistrationActivity.this.month + 1 <= 3) {
                    financial_year = String.valueOf(EcReRegistrationActivity.this.year - 1)
                            + "-" + String.valueOf(EcReRegistrationActivity.this.year % 100);
                } else {
                    financial_year = String.valueOf(EcReRegistrationActivity.this.year)
                            + "-" + String.valueOf((EcReRegistrationActivity.this.year + 1) % 100);
                }
                et_financial_year.setText(financial_year);
            }

        }
    };

    /**
     * Handler for dialog id 2: keeps the pick in year2/month2/day2 and writes delivery_date and
     * strdelivery_date, with no check beyond the dialog's max date.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int year, int month, int day) {
            Calendar.getInstance().set(year, month, day);
            year2 = year;
            month2 = month;
            day2 = day;
            delivery_date.setText(String.format("%d-%s-%d",
                    day2, DBAdapter.hmstr[month2], year2));
            strdelivery_date = String.format("%04d-%02d-%02d",
                    year2, month2 + 1, day2);
        }
    };

    /**
     * Handler for dialog id 3: keeps the pick in year3/month3/day3 and writes the when view and
     * strwhen in the same two formats as the other pickers.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener3 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int year, int month, int day) {
            Calendar.getInstance().set(year, month, day);
            year3 = year;
            month3 = month;
            day3 = day;
            when.setText(String.format("%d-%s-%d",
                    day3, DBAdapter.hmstr[month3], year3));
            strwhen = String.format("%04d-%02d-%02d",
                    year3, month3 + 1, day3);
        }
    };

    /**
     * Woman's enrollment date (dialog id 4); en_date1 is later joined with en_time1 in saveData to
     * build eidt.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener4 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int year, int month, int day) {
            Calendar.getInstance().set(year, month, day);
            year4 = year;
            month4 = month;
            day4 = day;
            en_date.setText(String.format("%d-%s-%d",
                    day4, DBAdapter.hmstr[month4], year4));
            en_date1 = String.format("%04d-%02d-%02d",
                    year4, month4 + 1, day4);
        }
    };

    /**
     * Husband's enrollment date (dialog id 5); hen_date1 is later joined with hen_time1 in
     * saveData to build heidt.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener5 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int year, int month, int day) {
            Calendar.getInstance().set(year, month, day);
            year5 = year;
            month5 = month;
            day5 = day;
            hen_date.setText(String.format("%d-%s-%d",
                    day5, DBAdapter.hmstr[month5], year5));
            hen_date1 = String.format("%04d-%02d-%02d",
                    year5, month5 + 1, day5);
        }
    };


    /**
     * Builds the screen in a fixed order: views, intent extras, pregnancy cursor, adapters and
     * listeners, and only then setDefaultValue, so the stored values are applied to controls whose
     * listeners are already attached.
     */
    @Override
    protected void onCreate(Bundle Bundle) {
        super.onCreate(Bundle);
        // The framework throws if a window feature is requested after content is set, so this must
        // stay before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_ec_re_reg);
        Log.v(TAG, "********* " + TAG + " *********");

        TextView tvheading = (MyTextView) findViewById(R.id.tvheading);
        TextView tvheading1 = (MyTextView) findViewById(R.id.tvheading1);
        tvheading.setText(getResources().getString(R.string.re_reg_label));
        tvheading1.setText(getResources().getString(R.string.re_reg_label));

        // The argument is not read; setLocale takes the locale from the application object each
        // time.
        setLocale("");

        final GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();

//        geting intenet connection
        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        internet_status1 = (ToggleButton) findViewById(R.id.internet_status1);
        // Picks the toggle background from the current connection state; onResume repeats this for
        // internet_status only.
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


        // Without extras every code field stays null and language is not defaulted, because the
        // "en" fallback runs only inside this block.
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

            // language becomes a column-name suffix (for example "whose_mobile_name_en",
            // "Name_en"), so a missing or literal "null" value falls back to "en".
            if (language == null || language.isEmpty() || language.equals("null")) {
                language = "en";
            }
        }

        mydb = DBAdapter.getInstance(getApplicationContext());
        // Looked up by the RCH id from the extras; it stays open for the survey date listener
        // until onDestroy.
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
        // Husband's identity defaults to Aadhaar, which the hna listener checks before showing
        // lay4 again.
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

        // Rows the layout would otherwise show are hidden up front: the woman's enrollment rows
        // (lay10–12), the husband's (lay13–15), lay21 and the child rows lay22–28 that the
        // born-count spinners reveal. lay9, lay4, ll_badhar and the referral row are hidden as
        // well.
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
        // Both identity groups start on their NA option, so neither Aadhaar nor enrollment fields
        // are in play until the user picks one.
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
        // Limits the register serial number to 1–999; InputFilterMinMax drops any edit whose
        // resulting digits fall outside that range.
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
        // performClick toggles hna and fires its listener, and setChecked then forces the wanted
        // state. Example: hna already checked and "yes" chosen: the click unchecks it, so the
        // listener runs once with false, then setChecked(true) runs it again with true; the end
        // state always matches the radio choice.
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
        // Both screenshot icons, one per page, do the same thing: capture the screen and confirm
        // with a toast.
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

        // Initial mobile-owner list uses the true flag; the hna listener swaps it for the
        // false-flag list when there is no husband.
        lables1 = getAllwhoseMobile(true);
        // Shows or hides the husband's sections according to hna and resets his values. Checked
        // means no husband: his rows are hidden, his name becomes "NA" and his age, marriage age,
        // Aadhaar, enrollment and bank fields are cleared.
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
                    // "NA" is also what setDefaultValue looks for in the stored hname to decide
                    // that hna should start checked.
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
                    // The mobile-owner choices are reloaded with the false flag and given a new
                    // adapter; clear() on the old list first empties what the previous adapter
                    // held.
                    lables1 = getAllwhoseMobile(false);
                    dataAdapter2 = new ArrayAdapter<String>(EcReRegistrationActivity.this, android.R.layout.simple_spinner_item, lables1);
                    dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    whose_mobile.setAdapter(dataAdapter2);
                    // Both branches lock hna, so it never changes by touch; only the single-mother
                    // radio group and setDefaultValue change it.
                    hna.setFocusable(false);
                    hna.setFocusableInTouchMode(false);
                    hna.setClickable(false);
                    // ARGB colour with alpha 0x80 laid over fl_na_utility as a half-transparent
                    // tint while there is no husband.
                    ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#8087A9CC"));
                    fl_na_utility.setForeground(colorDrawable);
                    hna.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ll_samagra_id_husband).setVisibility(View.VISIBLE);

                    lay1.setVisibility(View.VISIBLE);
                    lay2.setVisibility(View.VISIBLE);
                    lay3.setVisibility(View.VISIBLE);

                    // The husband's Aadhaar row comes back only if his Aadhaar option is the one
                    // selected.
                    if (hadhar_no.isChecked()) {
                        lay4.setVisibility(View.VISIBLE);
                    }

                    lay5.setVisibility(View.VISIBLE);
                    lay6.setVisibility(View.VISIBLE);
                    lay7.setVisibility(View.VISIBLE);
                    lay8.setVisibility(View.VISIBLE);
                    lay16.setVisibility(View.VISIBLE);
                    lay21.setVisibility(View.GONE);
                    // Restores the name read from the stored record in setDefaultValue; if no
                    // record was loaded husName is null and the field is cleared.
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
                    // Alpha 00 makes the foreground fully transparent, removing the tint.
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

        // Ages start at 0, which the page checks treat as "not entered".
        wage.setValue(0);
        wmage.setValue(0);
        hage.setValue(0);

        // Forces the woman's name to upper case while typing. setText re-enters this watcher, but
        // the second pass finds the text already upper case and stops; the saved selection end
        // puts the cursor back where it was, e.g. typing "ab" leaves "AB" with the cursor after B.
        wife_name.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String str = wife_name.getText().toString();
                String str1 = s.toString().toUpperCase();
                if (!str1.equals(str)) {
                    int ss = wife_name.getSelectionEnd();
                    wife_name.setText(str1);
                    wife_name.setSelection(ss);
                }
            }
        });
        // Same upper-case rule for the husband's name; it also applies to the "NA" the hna
        // listener writes.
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

        // Clears the address error shown by saveData as soon as the user types.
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
        // Counts 0 to 15 in order, so a count's list position equals the count; setDefaultValue
        // relies on this when it calls setSelection with a stored count.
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
        // Son count handler: stores son_born1, resets the alive-son picker when the count is 0,
        // and when both counts are 0 also resets ages and the youngest child's sex. It then shows
        // the child rows for the combination of son_born1 and daughter_born1.
        son_born.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String s = parent.getItemAtPosition(position).toString();
                son_born1 = Integer.parseInt(s);

                if (son_born1 == 0) {
                    son.setValue(0);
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
        // Daughter count handler: the mirror of the son handler, storing daughter_born1 and
        // applying the same row table, so the final layout does not depend on which spinner
        // changed last.
        daughter_born.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String s = parent.getItemAtPosition(position).toString();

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

                // Example: daughters 2 and sons 0 shows lay22 and lay24–28 with only the girl
                // option; raising sons to 1 later makes the son handler show every row and both
                // options.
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
        // Religion names are read from the column for the current language; the handler maps the
        // chosen name back to its id.
        List<String> lables = getAllReligion();
        dataAdapter11 = new ArrayAdapter<String>(EcReRegistrationActivity.this, android.R.layout.simple_spinner_item, lables);
        dataAdapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        religion.setAdapter(dataAdapter11);
        c = mydb.getMobileCode(label);
        // Turns the chosen religion name into its id in religion1; if no row matches, religion1
        // keeps its previous value (initially "0").
        religion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String religion = parent.getItemAtPosition(position).toString();
                c = mydb.getReligionCode(religion);
                if (c.moveToFirst()) {
                    religion1 = c.getString(c.getColumnIndex("id"));
                }
                c.close();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Page one shows first; next1 and BankAccountCheck switch to page two, and back2 returns.
        LinearLayout1.setVisibility(View.VISIBLE);
        LinearLayout2.setVisibility(View.GONE);

        dataAdapter2 = new ArrayAdapter<String>(EcReRegistrationActivity.this, android.R.layout.simple_spinner_item, lables1);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        whose_mobile.setAdapter(dataAdapter2);
        c = mydb.getMobileCode(label);
        // Turns the chosen mobile-owner name into its code in whose_mobile1; saveData rejects the
        // codes "0" and "A".
        whose_mobile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String whose_mobile = parent.getItemAtPosition(position).toString();
                c = mydb.getMobileCode(whose_mobile);
                if (c.moveToFirst()) {
                    whose_mobile1 = c.getString(c.getColumnIndex("whose_mobile_code"));
                }
                c.close();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Seeds the survey and both enrollment pickers with today's date before their dialogs are
        // first built.
        setCurrentDateOnView();
        addListenerOnButton();

        setCurrentDateOnView4();
        addListenerOnButton4();

        setCurrentDateOnView5();
        addListenerOnButton5();

        mydb = DBAdapter.getInstance(getApplicationContext());
        refer_loc = (Spinner) findViewById(R.id.refer_loc);
        refer = (Spinner) findViewById(R.id.refer);
        // Referral options come from the table column for the current language.
        List<String> lables3 = getAllreferList();
        ArrayAdapter<String> dataAdapter21 = new ArrayAdapter<String>(EcReRegistrationActivity.this, android.R.layout.simple_spinner_item, lables3);
        dataAdapter21.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        refer.setAdapter(dataAdapter21);
        c = mydb.getReferCode(label1);
        // Sets refer1 from the chosen option, then decides how the location is entered: a spinner
        // of places when the place lookup has rows, free text when it returns null or the option
        // code is "99", and neither (with a toast) otherwise.
        refer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String refer_loc1 = parent.getItemAtPosition(position).toString();
                c = mydb.getReferCode(refer_loc1);
                List<String> lables4 = new ArrayList<>();
                lables4.clear();
                if (c.moveToFirst()) {
                    refer1 = c.getString(c.getColumnIndex("code"));
                }
                c.close();
                // A "0" code or a blank entry leaves the location controls exactly as they were.
                if (!refer1.equalsIgnoreCase("0") && refer_loc1.trim().length() != 0) {
                    Cursor phcCursor = getPHCCode(refer_loc1);
                    if (phcCursor != null) {
                        if (phcCursor.getCount() != 0) {
                            lay_refer_loc.setVisibility(View.VISIBLE);
                            lay_referother.setVisibility(View.GONE);
                            // The cursor starts before its first row, so moveToNext visits every
                            // row; each place's name_e text becomes a spinner item.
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
                    // Any non-zero option clears the free-text location, so text typed for an
                    // earlier option is not carried over.
                    referother.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Maps the chosen place to a code by the option's name: "village" reads VILLAGE_CD,
        // "subcentre" reads sid, and anything else reads pid. The loops overwrite infertilty_dh on
        // each row, so the last row wins, and a lookup with no rows leaves the previous code.
        refer_loc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, int i, long id) {
                String referPlace = refer.getSelectedItem().toString();
                String refer_loc1 = refer_loc.getSelectedItem().toString();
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
        // Subcenter names for the spinner; the one passed in the extras is selected below.
        List<String> subcenterlist = mydb.getAllSubCentersVillageDets();

        ArrayAdapter<String> dataAdapter31 = new ArrayAdapter<String>(EcReRegistrationActivity.this, android.R.layout.simple_spinner_item, subcenterlist);
        dataAdapter31.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subcenter.setAdapter(dataAdapter31);
        try {
            // indexOf returns -1 when the passed subcenter is not in the list; the try catches any
            // failure from that selection.
            int spinnerPosition = subcenterlist.indexOf(subcenter1);
            subcenter.setSelection(spinnerPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Resolves the chosen subcenter to its code, rebuilds the village list for it and
        // reselects the village given by village_code. village is assigned further down in
        // onCreate, so this handler relies on that assignment having happened before it runs.
        subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String subcenter = parent.getItemAtPosition(position).toString();
                c = mydb.getSubcenterCode(subcenter);
                if (c.moveToFirst()) {
                    healthsubfacility_code = c.getString(c.getColumnIndex("HealthSubFacility_Code"));
                    subcenter1 = subcenter;
                }
                c.close();
                // The village-details lookup runs second and overrides healthsubfacility_code with
                // its first column; when it finds nothing, hFcode stays "all" and the village list
                // becomes the single entry "All".
                c = mydb.getSubcenterCodeVillageDets(subcenter);
                String hFcode = "all";
                if (c.moveToFirst()) {
                    hFcode = c.getString(0);
                    healthsubfacility_code = c.getString(0);
                    subcenter1 = subcenter;
                }
                c.close();
                List<String> lables4 = getAllVillageList(hFcode);
                ArrayAdapter<String> dataAdapter41 = new ArrayAdapter<String>(EcReRegistrationActivity.this, android.R.layout.simple_spinner_item, lables4);
                dataAdapter41.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                village.setAdapter(dataAdapter41);

                try {
                    // The stored village name is searched in the new list; a name that is missing
                    // gives index -1, and the catch keeps that from stopping the handler.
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
        // Initial village list comes from the subcenter code in the extras, before the subcenter
        // handler has run.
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
        // Resolves the village to village1 and its health facility code, then refills the ASHA
        // spinner for that village. The list starts with "Select", which next1 refuses; if the
        // village has no ASHA rows the spinner keeps the previous village's list.
        village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Asha_lables.clear();
                String village = parent.getItemAtPosition(position).toString();
                c = mydb.getVillageCode(village);
                if (c.moveToFirst()) {
                    village1 = c.getString(c.getColumnIndex("village_code"));
                    healthfacility_code = dbAdapter.getHealthFacilityCode(village1, healthsubfacility_code);
                }
                c.close();
                c = mydb.getSelectAsha1(village1);
                Cursor cc = mydb.getSelectedAshaName(asha_id);
                if (cc != null && cc.moveToFirst()) {
                    ashaName = cc.getString(cc.getColumnIndex("asha_name"));
                }
                if (c.moveToFirst()) {
                    do {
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
                c.close();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapaterView) {
                asha.setAdapter(null);
            }
        });

        // Turns the chosen ASHA name into asha_id; "Select" matches no row, so asha_id keeps its
        // previous value.
        asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String asha = parent.getItemAtPosition(position).toString();
                c = mydb.getAshaCode(asha);
                if (c.moveToFirst()) {
                    asha_id = c.getString(c.getColumnIndex("asha_code"));
                }
                c.close();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapaterView) {
            }
        });

        // Same upper-case watcher as the names, here for the woman's IFSC, so the lookup gets
        // capitals.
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

        // Upper-case watcher for the husband's IFSC.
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
        // Page one check: runs a fixed order of checks, stops at the first failure with an alert
        // or toast, and otherwise moves to page two, through BankAccountCheck when an account
        // number and IFSC are both present.
        next1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

//-------------------------------------------------------conditions------------------------------------

                String adharCheck = adhar.getText().toString();
                // Splits a 12-digit Aadhaar into halves: "123456123456" gives f6 = l6 = "123456"
                // and is refused below. A 1–6 digit entry leaves both empty, which also counts as
                // equal; 7–11 digits leave l6 empty, so that check passes and the length check
                // catches it.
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
                    accNo = acc_no.getText().toString();
                    if (accNo.length() > 0) {
                        try {
                            // Example: a 20-digit number gives s11 = the first ten digits and s21
                            // = the last ten; a 9-digit number gives its first eight digits.
                            if (accNo.length() > 10) {
                                s11 = accNo.substring(0, 10);
                            } else {
                                s11 = accNo.substring(0, accNo.length() - 1);
                            }
                            if (accNo.length() > 11 && accNo.length() < 21) {
                                s21 = accNo.substring(10, 20);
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

                // The parsed numbers are not kept; a parse failure is only printed, so it never
                // blocks the page.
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

                // ASHA must be chosen first; the rest runs only once a survey date has been
                // picked, otherwise msgRegDate is shown.
                if (asha.getSelectedItem() == null || asha.getSelectedItem().toString().equalsIgnoreCase("Select")) {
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
                    }    else if ((accNo.length() > 0 && strIfsccode.length() > 0)) {
//                    ===========Bank/account validation
                        BankAccountCheck();
                    } else {
                        LinearLayout1.setVisibility(View.GONE);
                        LinearLayout2.setVisibility(View.VISIBLE);
                    }
                } else {
                    showAlert(  getResources().getString(R.string.msgRegDate));
                }
            }

        });
        back2 = (Button) findViewById(R.id.back2);
        // Returns to page one without clearing anything entered on page two.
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
        // Starts a scan for any code type with the rear camera; the result comes back in
        // onActivityResult.
        code_reader.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final IntentIntegrator integrator = new IntentIntegrator(activity);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                integrator.setPrompt("Scan");
                integrator.setCameraId(0);
                integrator.setBeepEnabled(true);
                integrator.setBarcodeImageEnabled(false);
                integrator.initiateScan();
            }
        });
        // Works out the husband's marriage age from the years married: woman 30, married at 22,
        // gives 8 years; husband 35 gives 27. A negative result becomes 0, and a husband age below
        // 10 shows an alert instead; with no woman's marriage age nothing happens.
        hmage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((int) wmage.getValue() != 0) {

                    int wife_y = (int) wage.getValue();


                    int wife_mage = (int) wmage.getValue();
                    int mage = wife_y - wife_mage;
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
        // Page two save; all husband and family checks live in saveData.
        next2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData(false);
            }
        });
        cont = (Button) findViewById(R.id.cont);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Runs last so the stored values are applied through the listeners attached above.
        setDefaultValue();

    }
	

	/**
	 * Pre-fills the form from the stored couple record and labels the last pregnancy status;
	 * checked options are set along with the rows they show.
	 */
	private void setDefaultValue() {
		
		SimpleDateFormat destination = new SimpleDateFormat("dd-MMM-yyyy");
		SimpleDateFormat origin = new SimpleDateFormat("yyyy-MM-dd");

		this.mcts_id.setText(this.rch_id);
		// Couple record by RCH id; it is closed at the end of this method.
		Cursor ew_det_cursor=mydb.getEcDetialsByRchID(rch_id);

		
		// Get last status of pregnancy
		
		if(this.preg_reg_cursor!=null && this.preg_reg_cursor.getCount()>0){
			if(this.preg_reg_cursor.moveToFirst()){
				
				// The precedence matches the survey date handler, so the labelled date is the one
				// that sets the earliest survey day.
				try {
					/**if any string is null then get exception NullPointerException*/
					if(this.preg_reg_cursor.getString(this.preg_reg_cursor.getColumnIndex("mis_date")) != null && preg_reg_cursor.getString(preg_reg_cursor.getColumnIndex("mis_date")).length() > 0){
						this.lastStatusDate.setText("Abortion Date: ");
						try {
							// Converts stored yyyy-MM-dd into the display form, day-month
							// abbreviation-year.
							this.et_lastStatusDate.setText(destination.format(origin.parse(this.preg_reg_cursor.getString(this.preg_reg_cursor.getColumnIndex("mis_date")))));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if(this.preg_reg_cursor.getString(this.preg_reg_cursor.getColumnIndex("dob"))  != null && this.preg_reg_cursor.getString(this.preg_reg_cursor.getColumnIndex("dob")).length() > 0) {
						this.lastStatusDate.setText("Delivery Date: ");
						try {
							this.et_lastStatusDate.setText(destination.format(origin.parse(this.preg_reg_cursor.getString(this.preg_reg_cursor.getColumnIndex("dob")))));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}else{
						this.lastStatusDate.setText("LMP Date: ");
						try {
							this.et_lastStatusDate.setText(destination.format(origin.parse(this.preg_reg_cursor.getString(this.preg_reg_cursor.getColumnIndex("lmp")))));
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
				// A stored "NA" means no husband: hna and the yes option are checked, and the hna
				// listener then hides his rows and writes "NA" into the name.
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
				
				// The next case number for this couple; it goes into the update, the XML request
				// and the send call.
				caseNo = ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("case_no"))+1;
				ec_no = ew_det_cursor.getString(ew_det_cursor.getColumnIndex("ec_no"));
				if(name!=null) {
					this.wife_name.setText(name);
					// The stored name is shown but cannot be edited by touch.
					this.wife_name.setFocusableInTouchMode(false);	
				}
				
				int age_woman = ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("age"));
				

				// A stored 0 is treated as missing and leaves the picker at its default.
				if(age_woman!=0)
					this.wage.setValue(age_woman);
				
				int womanAgeAtMarriage = ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("age_at_marriage"));
				
				if(womanAgeAtMarriage!=0)
					this.wmage.setValue(womanAgeAtMarriage);

				

				String bank_code_woman = ew_det_cursor.getString(ew_det_cursor.getColumnIndex("bank_code"));
				// A stored bank code other than empty or "0" means the woman has an account: the
				// account rows are shown and setWifeBAnkDetails tries to match the stored IFSC and
				// branch.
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
					this.hage.setValue(Integer.parseInt(hAge));
				}
				String hMarriageYear=ew_det_cursor.getString(ew_det_cursor.getColumnIndex("marriage_year"));
				if((hMarriageYear!=null) && (hMarriageYear.length()>0)) {
					this.hmage.setText(hMarriageYear);
				}
				

				
				// hbank_name holds the husband's bank id (sethusbantAccountdetails reads it as an
				// int); empty or "0" means no account.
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
				
				// Converts the stored owner code to its name in the current language, then selects
				// that name; a name not in the list gives position -1.
				Cursor mobile_cursor=mydb.getMobileName(whose_mobileNo);
				String mn = null;
				if(mobile_cursor.moveToFirst()) {
					mn = mobile_cursor.getString(mobile_cursor.getColumnIndex("whose_mobile_name_"+language));
					}
				mobile_cursor.close();
				
				// Owner choices use the same flag the hna listener would pick for this husband
				// name.
				List<String> labels = this.getAllwhoseMobile(!"NA".equalsIgnoreCase(husName));
				
				ArrayAdapter<String> dataAdapter= new ArrayAdapter<String>(this,  android.R.layout.simple_spinner_item, labels);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				whose_mobile.setAdapter(dataAdapter);

				int spinnerPosition = ((ArrayAdapter<String>)whose_mobile.getAdapter()).getPosition(mn);
				whose_mobile.setSelection(spinnerPosition);
				
				String mobileNo = ew_det_cursor.getString(ew_det_cursor.getColumnIndex("mobile"));
				if((mobileNo!=null) && (mobileNo.length()>0)) {
					this.mobile.setText(mobileNo);
				}
				
				// Religion id to name, then selected in a rebuilt adapter; the religion listener
				// then sets religion1 from it.
				int religion_code = ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("religion"));
				String reli=null;
				Cursor cursor1=mydb.getReligionName(religion_code);
				if(cursor1.moveToFirst()) {
					reli=cursor1.getString(cursor1.getColumnIndex("Name_"+language));
				}
				cursor1.close();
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
				// Only 1, 2 and 99 are pre-checked; saveData also accepts OBC as "3", and a stored
				// 3 leaves the caste group as the layout set it.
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
				
				// Inverse of saveData's mapping: 1 is the no option, 2 yes and 99 not known.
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
					// List position equals the count, so the stored count selects itself; the
					// alive count is set only when above 0.
					son_born.setSelection(ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("children_born_male")));
					if(ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("alive_son"))>0)
						son.setValue(ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("alive_son")));
				}
				
				if(ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("childern_born_female")) >0){
					daughter_born.setSelection(ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("childern_born_female")));
					if(ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("alive_daughter"))>0)
						daughter.setValue(ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("alive_daughter")));
				}
				
				//Check Last Child Details
				if(ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("ychild_year"))>0)
					ayear.setValue(ew_det_cursor.getInt(ew_det_cursor.getColumnIndex("ychild_year")));
				
				// "F" checks the girl option and any other non-empty value checks boy; the
				// youngest child's month is restored only in this case.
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
		if (ew_det_cursor != null) {
			ew_det_cursor.close();
		}
	}
	/**
	 * Fills the husband's branch, account and IFSC from the record, then looks for an IFSC row
	 * whose bank id and branch both match the stored ones. A match sets bankCodeMan, shows the
	 * bank name and locks the IFSC; no match clears the bank code, bank name and branch and offers
	 * the search button. Any exception is swallowed.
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
		
		
		// The husband's IFSC is stored in the ex_text1 column.
		String ifsc_code	= cursor.getString(cursor.getColumnIndex("ex_text1"));
		
		if(!TextUtils.isEmpty(ifsc_code)){
			hifsc_code.setText(ifsc_code);
		}
		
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
				// Branch names are compared without case; the first matching row wins and the loop
				// stops.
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
					break;
				}
			} while (ifsccursor.moveToNext());

		}
		if (ifsccursor != null) {
			ifsccursor.close();
		}
		// The branch name filled above is cleared again here, so after a failed match only the
		// IFSC and account number remain.
		if (!isBankFound) {
			this.bankCodeMan = null;
			this.actv1.setText(null);
			this.hbranch_name.setText(null);
			btn_search_ifsc.setVisibility(View.VISIBLE);
			btn_edit_ifsc.setVisibility(View.GONE);
		}
		} catch (Exception e) {
		}
	}	

	/**
	 * Same procedure as sethusbantAccountdetails for the woman's columns (acc_no, ifsc_code,
	 * branch_name, bank_code), setting bankCodeWoman and the woman's IFSC controls.
	 */
	private void setWifeBAnkDetails(Cursor cursor) {
		try {
			
			String womanaccno = cursor.getString(cursor.getColumnIndex("acc_no"));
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
			if (ifsccursor != null) {
				ifsccursor.close();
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


    /**
     * Checks the husband and family page in a fixed order and shows the first failure; when all
     * pass, it updates the local record, builds the two-part XML request, queues it and closes the
     * screen. The flag argument is not read.
     */
    private void saveData(boolean flag) {
        android.content.SharedPreferences spm = getSharedPreferences("MyPrefs",
                MODE_PRIVATE);
        // Empty hmage counts as 0; non-numeric text throws here before any check or alert runs.
        float h_daadi = TextUtils.isEmpty(hmage.getText()) ? 0f : Float.parseFloat(hmage.getText().toString());
        // The creator id comes from saved preferences, overriding the extra read in onCreate.
        anm_id=spm.getString("subid", "");

        // State, district, block and taluka codes are taken from the first village-details row and
        // replace the values from the extras.
        Cursor c = mydb.getVillageDetails1();
        if (c.moveToFirst()) {
            state_code = c.getString(c.getColumnIndex("State_Code"));
            district_code = c.getString(c.getColumnIndex("District_Code"));
            healthblock_code = c
                    .getString(c.getColumnIndex("HealthBlock_Code"));
            taluka_code = c.getString(c.getColumnIndex("Taluka_Code"));
            c.getString(c.getColumnIndex("HealthFacility_Type"));
        }

        // Both Aadhaar numbers present and identical stops the save with a toast before any other
        // check.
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

        // An entered enrollment number gets its picked date and time joined with a space, e.g.
        // date part, " ", "09:05:03".
        if (!en_number.getText().toString().equalsIgnoreCase(""))
            eidt = en_date1 + " " + en_time1;

        if (!hen_number.getText().toString().equalsIgnoreCase(""))
            heidt = hen_date1 + " " + hen_time1;

        // Caste codes: SC "1", ST "2", OBC "3", other "99"; with nothing checked caste1 keeps its
        // value, and a value of "0" fails below.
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

        // BPL codes: yes "2", no "1", not known "99"; bpl1 stays null until one is chosen, which
        // is checked below.
        selectedId = bpl.getCheckedRadioButtonId();
        b1 = (RadioButton) findViewById(selectedId);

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

        // Youngest child's sex, "M" or "F"; with nothing checked csex1 keeps its previous value.
        selectedId = csex.getCheckedRadioButtonId();
        b1 = (RadioButton) findViewById(selectedId);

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

        switch (selectedId) {
            case R.id.sterilen:
                sterile1 = "N";
                break;
            case R.id.steriley:
                sterile1 = "Y";
                break;
        }

        // Recomputes hmage from the ages; h_daadi was read before this, so the marriage-age check
        // below compares against the text as it was on entry.
        if (hage.getValue() > 0.0) {
            hmage.performClick();
        }

        // Family Samagra id is optional but must be eight characters when given; the husband's
        // must be nine characters, present and not all zeros unless hna is checked.
        if (!TextUtils.isEmpty(familySamagraId.getText()) &&
                familySamagraId.getText().toString().trim().length()!=8){
            showAlert(getResources().getString(R.string.family_samagra_id_validation_msg));
        }else if(!hna.isChecked() && !TextUtils.isEmpty(samagraNoHusband.getText()) &&
                samagraNoHusband.getText().toString().length()!=9){
            showAlert(getResources().getString(R.string.hus_samagra_id_validation_msg));
        }else if (!hna.isChecked() && TextUtils.isEmpty(samagraNoHusband.getText())){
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

            // Blocks a second tap from starting another save while this one runs.
            next2.setClickable(false);

            // Writes the form to the local record; numeric pickers are passed as float text such
            // as "30.0".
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

            // The first part ends with an opened Registration_no element and this part starts by
            // closing it, so the element's content lies between the two strings.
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

            // Null fields were concatenated as the text "null"; these replacements blank them, and
            // they also remove those four letters wherever they appear in entered text.
            String xmlRequestFinal=xmlRequest.replace("null", "");
            String xmlRequestRestFinal=xmlRequestRest.replace("null", "");

            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.regAlert),
                    Toast.LENGTH_SHORT).show();

            // Queues the two parts for sending, keyed by couple number, RCH id, state and case
            // number.
            mydb.sendGPRSNICreg_new(xmlRequestFinal,
                    xmlRequestRestFinal, 0, ec_no, rch_id,
                    "SetXmlEligibleCouple", "1",
                    state_code,caseNo);


            this.finish();
        }
    }

	/**
	 * Shows and hides rows for the chosen identity, account and sterility options by view id, and
	 * clears the values of any option that is switched away.
	 */
	public void onRadioButtonClicked(View view) {
		boolean checked = ((RadioButton) view).isChecked();
		switch (view.getId()) {
			case R.id.hadhar_no:
				if (checked) {
					// Aadhaar hides the enrollment rows and clears their values and heidt, so a
					// stale enrollment cannot reach saveData.
					lay4.setVisibility(view.VISIBLE);
					lay13.setVisibility(view.GONE);
					lay14.setVisibility(view.GONE);
					lay15.setVisibility(view.GONE);
					hen_number.setText("");
					hen_date.setText("");
					hen_time.setText("");
					heidt = "";
				} else {
					lay4.setVisibility(view.GONE);
				}
				break;
			case R.id.hna1:
				if (checked) {
					lay4.setVisibility(view.GONE);
					lay13.setVisibility(view.GONE);
					lay14.setVisibility(view.GONE);
					lay15.setVisibility(view.GONE);
					hadhar.setText("");
					hen_number.setText("");
					hen_date.setText("");
					hen_time.setText("");
					heidt = "";
				}
				break;
			case R.id.henroll:
				if (checked) {
					lay4.setVisibility(view.GONE);
					lay13.setVisibility(view.VISIBLE);
					lay14.setVisibility(view.VISIBLE);
					lay15.setVisibility(view.VISIBLE);
					hadhar.setText("");
				}
				break;
			case R.id.adhar_no:
				if (checked) {
					lay9.setVisibility(view.VISIBLE);
					lay10.setVisibility(view.GONE);
					lay11.setVisibility(view.GONE);
					lay12.setVisibility(view.GONE);
					en_number.setText("");
					en_date.setText("");
					en_time.setText("");
					eidt = "";
				}
				break;
			case R.id.na:
				if (checked) {
					lay9.setVisibility(view.GONE);
					lay10.setVisibility(view.GONE);
					lay11.setVisibility(view.GONE);
					lay12.setVisibility(view.GONE);
					en_number.setText("");
					adhar.setText("");
					en_date.setText("");
					en_time.setText("");
					eidt = "";
				}
				// Runs whether or not na is checked: the husband's Aadhaar row follows his own
				// Aadhaar option.
				if (hadhar_no.isChecked()) {
					lay4.setVisibility(view.VISIBLE);
				} else {
					lay4.setVisibility(view.GONE);
				}
				break;
			case R.id.enroll:
				if (checked) {
					lay9.setVisibility(view.GONE);
					lay10.setVisibility(view.VISIBLE);
					lay11.setVisibility(view.VISIBLE);
					lay12.setVisibility(view.VISIBLE);
					adhar.setText("");
				}
				break;
			case R.id.acc_detailsy:
				if (checked) {
					lay17.setVisibility(view.VISIBLE);
					lay18.setVisibility(view.VISIBLE);
					lay19.setVisibility(view.VISIBLE);
					lay19_repassword.setVisibility(view.VISIBLE);
					lay20.setVisibility(view.VISIBLE);
					// Reopens the couple record and re-runs the bank match, so switching the
					// account back on restores stored details when the IFSC and branch still
					// match.
					if (rch_id != null) {
						Cursor ecDetails = mydb.getEcDetialsByRchID(rch_id);
						if (ecDetails != null && ecDetails.getCount() > 0) {
							if (ecDetails.moveToFirst()) {
								setWifeBAnkDetails(ecDetails);
							}
						}
						if (ecDetails != null) {
							ecDetails.close();
						}
					}
				}
				break;
			case R.id.acc_detailsn:
				// Switching the account off clears its fields and bankCodeWoman and unlocks the
				// IFSC, so the bank checks on page one are skipped.
				if (checked) {
					lay17.setVisibility(view.GONE);
					lay18.setVisibility(view.GONE);
					lay19.setVisibility(view.GONE);
					lay19_repassword.setVisibility(view.GONE);
					lay20.setVisibility(view.GONE);
					actv.setText("");
					branch_name.setText("");
					acc_no.setText("");
					ifsc_code.setText("");
					bankCodeWoman = null;
					btn_search_ifsc_woman.setVisibility(view.VISIBLE);
					btn_edit_ifsc_woman.setVisibility(view.GONE);
					ifsc_code.setEnabled(true);
				}
				break;
			case R.id.hacc_detailsy:
				if (checked) {
					lay5.setVisibility(view.VISIBLE);
					lay6.setVisibility(view.VISIBLE);
					lay7.setVisibility(view.VISIBLE);
					lay8.setVisibility(view.VISIBLE);
					if (rch_id != null) {
						Cursor ecDetails = mydb.getEcDetialsByRchID(rch_id);
						if (ecDetails != null && ecDetails.getCount() > 0) {
							if (ecDetails.moveToFirst()) {
								sethusbantAccountdetails(ecDetails);
							}
						}
						if (ecDetails != null) {
							ecDetails.close();
						}
					}
				}
				break;
			case R.id.hacc_detailsn:
				// Same clearing for the husband's account, including bankCodeMan, so saveData's
				// husband bank checks no longer apply.
				if (checked) {
					lay5.setVisibility(view.GONE);
					lay6.setVisibility(view.GONE);
					lay7.setVisibility(view.GONE);
					lay8.setVisibility(view.GONE);
					actv1.setText("");
					hbranch_name.setText("");
					hacc_no.setText("");
					hifsc_code.setText("");
					bankCodeMan = null;
					btn_search_ifsc.setVisibility(view.VISIBLE);
					btn_edit_ifsc.setVisibility(view.GONE);
					hifsc_code.setEnabled(true);
				}
				break;
			case R.id.steriley:
				if (checked) {
					lay_refer.setVisibility(view.VISIBLE);
					lay_referother.setVisibility(view.GONE);
				}
				break;
			case R.id.sterilen:
				// Not sterile resets the referral to the first option and refer1 to "0", so the
				// referral checks in saveData are skipped.
				if (checked) {
					lay_refer.setVisibility(view.GONE);
					lay_referother.setVisibility(view.GONE);
					lay_refer_loc.setVisibility(view.GONE);
					refer.setSelection(0);
					referother.setText("");
					refer1 = "0";
				}
				break;
		}
	}

	/**
	 * Modal alert with one OK button that only closes it; every validation message goes through
	 * here.
	 */
	public void showAlert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle(getResources().getString(R.string.app_name)).setMessage(message).setPositiveButton(getResources().getString(R.string.lb_wst_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}

		}).show();
	}

	// display current date
	public void setCurrentDateOnView() {
		// Seeds the survey picker with today's date, which onCreateDialog uses when it first
		// builds dialog 0.
		final Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
	}

	// add a click listener to the button

	public void addListenerOnButton() {
		// Both the calendar icon and the survey field open the survey picker (dialog id 0).
		date_survey = (ImageButton) findViewById(R.id.date_survey);
		date_survey.setOnClickListener(new View.OnClickListener() {


			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {

				showDialog(0);
			}

		});
		survey.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				showDialog(0);
			}

		});
	}

	/**
	 * Builds the date dialogs by id. Managed dialogs are built once per id, so the starting date
	 * comes from the fields as they were on first show. Every dialog stops at today, ids 4 and 5
	 * also have a fixed lower bound, and any other id returns null.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case 0:
				DatePickerDialog tpd_date = new DatePickerDialog(this, datePickerListener, year, month, day);
				final DatePicker dp = tpd_date.getDatePicker();
				// Cancelling the picker lets the application object clear the matching field.
				tpd_date.setOnCancelListener(((GlobalVariable) EcReRegistrationActivity.this.getApplication()).clearDateField(survey));
				dp.setMaxDate(Calendar.getInstance().getTimeInMillis());
				return tpd_date;
			case 2:
				DatePickerDialog tpd2 = new DatePickerDialog(this, datePickerListener2, year2, month2, day2);
				final DatePicker dp2 = tpd2.getDatePicker();
				tpd2.setOnCancelListener(((GlobalVariable) EcReRegistrationActivity.this.getApplication()).clearDateField(delivery_date));
				dp2.setMaxDate(Calendar.getInstance().getTimeInMillis());
				return tpd2;
			case 3:
				DatePickerDialog tpd3 = new DatePickerDialog(this, datePickerListener3, year3, month3, day3);
				final DatePicker dp3 = tpd3.getDatePicker();
				tpd3.setOnCancelListener(((GlobalVariable) EcReRegistrationActivity.this.getApplication()).clearDateField(when));
				dp3.setMaxDate(Calendar.getInstance().getTimeInMillis());
				return tpd3;
			case 4:
				DatePickerDialog tpd4 = new DatePickerDialog(this, datePickerListener4, year4, month4, day4);
				final DatePicker dp4 = tpd4.getDatePicker();
				tpd4.setOnCancelListener(((GlobalVariable) EcReRegistrationActivity.this.getApplication()).clearDateField(en_date));
				dp4.setMaxDate(Calendar.getInstance().getTimeInMillis());
				// Enrollment dates cannot go earlier than the fixed lower bound set here.
				Calendar  calMincal = Calendar.getInstance();
				calMincal.set(2009, 0, 1, 0, 0);
				dp4.setMinDate(calMincal.getTimeInMillis());
				return tpd4;
			case 5:
				DatePickerDialog tpd5 = new DatePickerDialog(this, datePickerListener5, year5, month5, day5);
				final DatePicker dp5 = tpd5.getDatePicker();
				tpd5.setOnCancelListener(((GlobalVariable) EcReRegistrationActivity.this.getApplication()).clearDateField(hen_date));
				dp5.setMaxDate(Calendar.getInstance().getTimeInMillis());
				Calendar  calMincal5 = Calendar.getInstance();
				calMincal5.set(2009, 0, 1, 0, 0);
				dp5.setMinDate(calMincal5.getTimeInMillis());
				return tpd5;
		}
		return null;
	}

	// display current date

	public void setCurrentDateOnView4() {

		// Seeds the woman's enrollment picker (dialog id 4) with today.
		final Calendar cal = Calendar.getInstance();
		year4 = cal.get(Calendar.YEAR);
		month4 = cal.get(Calendar.MONTH);
		day4 = cal.get(Calendar.DAY_OF_MONTH);

	}


	/**
	 * The icon and the date field both open dialog 4.
	 */
	public void addListenerOnButton4() {

		date_en = (ImageButton) findViewById(R.id.date_en);

		date_en.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {

				showDialog(4);

			}

		});

		en_date = (EditText) findViewById(R.id.en_date);

		en_date.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {

				showDialog(4);

			}

		});
	}

	// husband & wife
	public void setCurrentDateOnView5() {

		// Seeds the husband's enrollment picker (dialog id 5) with today.
		final Calendar cal = Calendar.getInstance();
		year5 = cal.get(Calendar.YEAR);
		month5 = cal.get(Calendar.MONTH);
		day5 = cal.get(Calendar.DAY_OF_MONTH);

	}

	// add a click listener to the button

	public void addListenerOnButton5() {

		// The icon and the date field both open dialog 5.
		hdate_en = (ImageButton) findViewById(R.id.hdate_en);

		hdate_en.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				showDialog(5);

			}

		});

		hen_date.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				showDialog(5);

			}

		});

	}

	/////// Backpress method start////////

	@Override
	public void onBackPressed() {
		// Back asks for confirmation first and only closes the screen on yes, so a stray press
		// does not lose the form.
		new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.msgExit)).setCancelable(false).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).setNegativeButton(getResources().getString(R.string.no), null).show();
	}

	@Override
	public void Pback(View v) {
		// The header back icon asks the same question as the hardware back key.
		new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.msgExit)).setCancelable(false).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).setNegativeButton(getResources().getString(R.string.no), null).show();
	}


	/////////////////back home button/////////////
	@Override
	public void Phome(View v) {
		new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.msgExit)).setCancelable(false).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Returns home with finish_all set; CLEAR_TOP with SINGLE_TOP removes the screens
				// above Home rather than stacking a new one.
				Intent a = new Intent(getApplicationContext(), Home.class);
				a.putExtra("finish_all", true);
				a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(a);
			}
		}).setNegativeButton(getResources().getString(R.string.no), null).show();
	}
	//////// home button end//////



	/////////Get all data and list create//////////
	public List<String> getAllwhoseMobile(boolean isWoman) {
		// Reads the mobile-owner names for the current language; the flag chooses which owner set
		// is loaded. The cursor is left in the shared field c.
		List<String> labels = new ArrayList<String>();
		c = mydb.getSelectMobile(isWoman);
		if (c.moveToFirst()) {
			do {
				labels.add(c.getString(c.getColumnIndex("whose_mobile_name_" + language)));
			} while (c.moveToNext());
		}
		return labels;
	}

	public List<String> getAllReligion() {
		// Religion names in the current language, in table order.
		List<String> Rlabels = new ArrayList<String>();
		c = mydb.getSelectReligion();
		if (c.moveToFirst()) {
			do {
				Rlabels.add(c.getString(c.getColumnIndex("Name_" + language)));
			} while (c.moveToNext());
		}
		return Rlabels;
	}

	public List<String> getAllreferList() {
		// Referral options in the current language, in table order.
		List<String> labels = new ArrayList<String>();
		c = mydb.getSelectRefer();
		if (c.moveToFirst()) {
			do {
				labels.add(c.getString(c.getColumnIndex("Infertility_refer_" + language)));
			} while (c.moveToNext());
		}
		return labels;
	}

	/**
	 * Village names for a subcenter code; the code "all" returns the single entry "All" without a
	 * lookup.
	 */
	public List<String> getAllVillageList(String ASHA_ID) {
		List<String> labels = new ArrayList<String>();
		if (!ASHA_ID.equalsIgnoreCase("all")) {
			c = mydb.getSelectVillageNewVillageDets(ASHA_ID);
			if (c.moveToFirst()) {
				do {
					labels.add(c.getString(c.getColumnIndex("village_name")));
				} while (c.moveToNext());
			}
			c.close();
		}else{
			labels.add("All");
		}
		return labels;
	}

	////////// time picker husBand/////////

	public void showPicker(View view) {
		// Husband's enrollment time picker in 24-hour form with seconds; the result feeds
		// hen_time1 and so heidt.
		Calendar myCalender = Calendar.getInstance();
		int hour = myCalender.get(Calendar.HOUR_OF_DAY);
		int minute = myCalender.get(Calendar.MINUTE);
		int second = myCalender.get(Calendar.SECOND);
		MyTimePickerDialog mTimePicker;
		mTimePicker = new MyTimePickerDialog(this, new MyTimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute, int second) {

				// Zero-pads each part: 9, 5 and 3 become "09:05:03".
				String hrs = String.format("%02d", hourOfDay);
				String min = String.format("%02d", minute);
				String sec = String.format("%02d", second);
				hen_time.setText(hrs + ":" + min + ":" + sec);
				hen_time1 = hrs + ":" + min + ":" + sec;

			}
		}, hour, minute, second, true);
		mTimePicker.show();
	}

	////////// time picker wife

	public void showPicker1(View view) {
		// Woman's enrollment time picker; same format, feeding en_time1 and so eidt.
		Calendar myCalender = Calendar.getInstance();
		int hour = myCalender.get(Calendar.HOUR_OF_DAY);
		int minute = myCalender.get(Calendar.MINUTE);
		int second = myCalender.get(Calendar.SECOND);
		MyTimePickerDialog mTimePicker;
		mTimePicker = new MyTimePickerDialog(this, new MyTimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute, int second) {

				String hrs = String.format("%02d", hourOfDay);
				String min = String.format("%02d", minute);
				String sec = String.format("%02d", second);
				en_time.setText(hrs + ":" + min + ":" + sec);
				en_time1 = hrs + ":" + min + ":" + sec;

			}
		}, hour, minute, second, true);
		mTimePicker.show();
	}

    //QR Scanning Code Start
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the scanner's result: a cancelled scan shows a toast, otherwise the scanned XML
        // is parsed and the attributes of each PrintLetterBarcodeData element fill the woman's
        // Aadhaar, name, husband name, address and age. Any other activity result goes to the
        // superclass.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            //we have a result
            if (scanResult.getContents() == null) {
                Log.d("MainActivity", "Cancelled scan");
                Toast.makeText(this, getResources().getString(R.string.lb_ecreg_cancelled), Toast.LENGTH_LONG).show();
            } else {
                Log.d("MainActivity", "Scanned");
                // handle scan result
                String xmlRecords = scanResult.getContents();
                // Removes an XML declaration before parsing, so the scanned text starts at its
                // root element.
                xmlRecords = xmlRecords.replaceAll("\\<\\?xml(.+?)\\?\\>", "").trim();
                String uidXML;
                uidXML = new String(xmlRecords);

                try {

                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    factory.setValidating(false);
                    // scanned content is untrusted: keep entities from being resolved
                    factory.setExpandEntityReferences(false);
                    try {
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException ignored) {
                        // the platform parser does not support this feature
                    }
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document doc = builder.parse(new ByteArrayInputStream(uidXML
                            .getBytes("utf-8")));

                    NodeList nList = doc.getElementsByTagName("PrintLetterBarcodeData");

                    // keep only the values of the current scan
                    QR_List.clear();

                    int nodecount = nList.getLength();
                    for (int i = 0; i < nodecount; i++) {
                        Element anode = (Element) nList.item(i);

                        {
                            NamedNodeMap nmap = anode.getAttributes();
                            int Acount = nmap.getLength();
                            for (int j = 0; j < Acount; j++) {
                                Attr attr = (Attr) nmap.item(j);
                                String anodename = attr.getNodeName();
                                String anodevalue = attr.getNodeValue();
                                QR_List.add(anodevalue);


                            }

                        }
                    }


                    // Fixed positions: 0 Aadhaar, 1 name, 3 birth year, 4 husband name, 5–9
                    // address parts. A code with fewer attributes throws, the catch prints it, and
                    // fields filled before that point keep their new values.
                    adhar.setText(QR_List.get(0));
                    wife_name.setText(QR_List.get(1));
                    String husname = QR_List.get(4);
                    // Strips the "W/O" marker so only the husband's name remains.
                    husname = husname.replace("W/O", "");
                    hname.setText(husname);
                    // Address parts are joined with commas and no spaces.
                    address.setText(QR_List.get(5) + "," + QR_List.get(6) + "," + QR_List.get(7) + "," + QR_List.get(8) + "," + QR_List.get(9));

                    SimpleDateFormat mdformat = new SimpleDateFormat("yyyy");
                    int strY2 = Integer.parseInt(mdformat.format(new Date()));

                    // Age from birth year: current year 2025 minus 1990 gives 35, set as the
                    // woman's age.
                    int s1 = strY2 - Integer.parseInt(QR_List.get(3));
                    wage.setValue(s1);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        } else
            super.onActivityResult(requestCode, resultCode, data);

    }
    //QR Scanning Code End

    @Override
    protected void onCreation() {
    }

    @Override
    protected void loadInfotoViews(String caste, int category_code) {

    }

    /**
     * Closes the pregnancy cursor that stayed open for the survey date handler.
     */
    @Override
    protected void onDestroy() {
        if (preg_reg_cursor != null) {
            preg_reg_cursor.close();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Reapplies the locale and refreshes the first-page connection toggle on each return to
        // the screen.
        super.onResume();
        setLocale("");
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on)
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        else
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
    }

     /**
      * Ignores lang and applies the locale stored in the application to this activity's resources.
      */
     @Override
     public void setLocale(String lang) {

        String paramRequest = ((GlobalVariable) this.getApplication()).getLocale();

        Locale locale = new Locale(paramRequest);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }



    /**
     * Refuses edits that would leave a number outside [min, max]; returning null keeps the edit
     * and returning "" drops it.
     */
    public class InputFilterMinMax implements InputFilter {
        private int min;
        int max;

        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The typed text is appended to the old text wherever the cursor is: "99" plus "9"
                // gives 999 and is kept, a further "9" gives 9999 and is dropped. Deleting the
                // last digit gives an empty string, which fails to parse and drops the edit.
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            return "";
        }

        /**
         * Accepts the bounds in either order, so (999, 1) tests the same range as (1, 999).
         */
        private boolean isInRange(int a, int b, int c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }


    /**
     * Asks the user to confirm the woman's account number and IFSC; confirming moves to page two
     * and counts the confirmation, cancelling stays on page one and resets the count.
     */
    public void BankAccountCheck() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please check and confirm your bank account number : " + accNo + " and ifsc code :  " + strIfsccode);
        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button
                ++count;
                Log.d("count", String.valueOf(count));
                LinearLayout1.setVisibility(View.GONE);
                LinearLayout2.setVisibility(View.VISIBLE);

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                count = 0;
            }
        });

        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Looks up the bank by the IFSC for whichever search button was pressed. An invalid or unknown
     * code shows an alert, and an unknown code also clears that side's bank code and names. One
     * branch fills and locks the fields; several branches let the user pick one.
     */
    public void onClickSearchBankDetails(View view) {

        final int id = view.getId();

        String IFSCcode = "";

        if (id == R.id.btn_search_ifsc_woman) {
            IFSCcode = ifsc_code.getText().toString().trim();
            if (TextUtils.isEmpty(IFSCcode)) {
                showAlert(getResources().getString(R.string.EnterIFSC));
                return;
            }
        } else if (id == R.id.btn_search_ifsc) {
            IFSCcode = hifsc_code.getText().toString().trim();
            if (TextUtils.isEmpty(IFSCcode)) {
                showAlert(getResources().getString(R.string.EnterIFSC));
                return;
            }
        }

        // An IFSC is 11 characters: four letters, a literal 0, then six letters or digits;
        // "ABCD0123456" passes, "ABCD1123456" fails at the fifth character.
        if (!IFSCcode.matches("^[A-Za-z]{4}0[A-Z0-9a-z]{6}$")) {
            showAlert(getResources().getString(R.string.invalid_ifsc));
            return;
        }


        Cursor cursor = mydb.getBankDetailsAsPerIFSC(IFSCcode);

        if (cursor == null || !cursor.moveToFirst()) {
            showAlert(getResources().getString(R.string.data_not_found));
            if (cursor != null) {
                cursor.close();
            }
            if (id == R.id.btn_search_ifsc_woman) {
                bankCodeWoman = null;
                actv.setText(null);
                branch_name.setText(null);
            } else if(id == R.id.btn_search_ifsc) {
                bankCodeMan = null;
                actv1.setText(null);
                hbranch_name.setText(null);
            }
            return;
        }

        // Rows are collected before closing the cursor, so the branch dialog can use them after
        // this method returns.
        final List<IFSCMaster> ifscMasterList = new ArrayList<>(cursor.getCount());
        List<String> branchnameList = new ArrayList<>(cursor.getCount());

        do {

            IFSCMaster ifscMaster = new IFSCMaster(cursor.getInt(cursor.getColumnIndex("BranchId")),
                    IFSCcode,
                    cursor.getString(cursor.getColumnIndex("BranchName")),
                    cursor.getInt(cursor.getColumnIndex("BankID")),
                    cursor.getString(cursor.getColumnIndex("BankName")));

            branchnameList.add(cursor.getString(cursor.getColumnIndex("BranchName")));
            ifscMasterList.add(ifscMaster);

        } while (cursor.moveToNext());
        cursor.close();

        // With several branches the choice only fills the bank code and names; the IFSC stays
        // editable and the search button stays in place.
        if (ifscMasterList.size() > 1) {
            CharSequence[] branchname = new CharSequence[branchnameList.size()];
            branchname = branchnameList.toArray(branchname);

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            alertDialog.setTitle("Please Select Branch Name");
            alertDialog.setCancelable(false);

            alertDialog.setItems(branchname, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Log.e("ItemIndex", "" + which);

                    if (id == R.id.btn_search_ifsc_woman) {
                        bankCodeWoman = String.valueOf(ifscMasterList.get(which).getBankId());
                        String BankName_woman = ifscMasterList.get(which).getBankName();
                        actv.setText(BankName_woman);
                        branch_name.setText(ifscMasterList.get(which).getBranchName());
                    } else if (id == R.id.btn_search_ifsc) {
                        bankCodeMan = String.valueOf(ifscMasterList.get(which).getBankId());
                        String BankName = ifscMasterList.get(which).getBankName();
                        actv1.setText(BankName);
                        hbranch_name.setText(ifscMasterList.get(which).getBranchName());
                    }
                }
            });

            alertDialog.create().show();
        } else if (ifscMasterList.size() == 1) {

            if (id == R.id.btn_search_ifsc_woman) {
                bankCodeWoman = String.valueOf(ifscMasterList.get(0).getBankId());
                String BankName_woman = ifscMasterList.get(0).getBankName();
                actv.setText(BankName_woman);
                branch_name.setText(ifscMasterList.get(0).getBranchName());

                ifsc_code.setEnabled(false);
                btn_search_ifsc_woman.setVisibility(View.GONE);
                btn_edit_ifsc_woman.setVisibility(View.VISIBLE);
            } else if (id == R.id.btn_search_ifsc) {
                bankCodeMan = String.valueOf(ifscMasterList.get(0).getBankId());
                String BankName = ifscMasterList.get(0).getBankName();
                actv1.setText(BankName);
                hbranch_name.setText(ifscMasterList.get(0).getBranchName());

                hifsc_code.setEnabled(false);
                btn_search_ifsc.setVisibility(View.GONE);
                btn_edit_ifsc.setVisibility(View.VISIBLE);
            }

            DeviceUtil.hideKeyboard(this);
        }
    }

    /**
     * Unlocks that side's IFSC for editing and clears its bank code and names, so the validations
     * fail again until a new search succeeds.
     */
    public void onClickEditIFSC(View view) {

        int id = view.getId();

        if (id == R.id.btn_edit_ifsc_woman) {
            bankCodeWoman = null;
            actv.setText(null);

            branch_name.setText(null);


            ifsc_code.setEnabled(true);
            btn_search_ifsc_woman.setVisibility(View.VISIBLE);
            btn_edit_ifsc_woman.setVisibility(View.GONE);
            DeviceUtil.showKeyboard(ifsc_code);
        } else if (id == R.id.btn_edit_ifsc) {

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
