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

public class EcReRegistrationActivity extends SuperActivity {
    private static final String TAG = EcReRegistrationActivity.class.getSimpleName();
    /**
     * As a static field, this value is shared by every instance of the activity and outlives any
     * single one.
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
    private String bankCodeMan;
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
    final Activity activity = this;
    String eidt = "";
    String heidt = "";
    DataSetter ds = new DataSetter();
    String infertilty_dh = "0";
    String csex1 = "";
    String pregnant1 = "N";
    String refer1 = "0";
    String sterile1 = "N";
    Integer son_born1;
    /**
     * Both counters start at 0. The chained assignment also sets son_born1, which has no
     * initializer of its own.
     */
    Integer daughter_born1 = son_born1 = 0;
    String village1 = "0";
    String fplanning1 = "H";
    String caste1 = "0";
    String religion1 = "0";
    /**
     * The "M" in the pattern parses one-digit and two-digit months alike. Both "2021-4-05" and
     * "2021-04-05" read back to the same date.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
    String s11 = "";
    String s21 = "";
    List<String> Asha_lables = new ArrayList<>();
    int count = 0;
    String foo1 = "0";
    String strIfsccode = "0";
    ArrayList<String> QR_List = new ArrayList<>();
    private String blockCharacterSet1 = "~#^|$%&*!_@%+():.;?/>='<\"";

    /**
     * This listener handles the survey date. A picked date is accepted only if it is not before a
     * minimum taken from the first row of preg_reg_cursor.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int year, int month, int day) {
            Calendar.getInstance().set(year, month, day);
            EcReRegistrationActivity.this.year = year;
            EcReRegistrationActivity.this.month = month;
            EcReRegistrationActivity.this.day = day;
            // This uses the same pattern as formatter, so date1 parses back with formatter on the
            // line that sets dtNewValidation.
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-M-dd");
            // The calendar starts at today and date1 is already today's date. With no record in
            // preg_reg_cursor, a survey date earlier than today is rejected.
            Calendar c = Calendar.getInstance();
            String date1 = sdformat.format(c.getTime());
            // Earliest allowed survey date: mis_date, else dob + 45 days, else lmp + 1 day
            if (preg_reg_cursor != null && preg_reg_cursor.getCount() > 0
                    && preg_reg_cursor.moveToFirst()) {
                if (preg_reg_cursor.getString(preg_reg_cursor.getColumnIndex("mis_date")) != null
                        && preg_reg_cursor.getString(preg_reg_cursor.getColumnIndex("mis_date")).length() > 0) {
                    try {
                        // If mis_date fails to parse, the calendar stays at today and date1
                        // becomes today's date.
                        c.setTime(sdformat.parse(preg_reg_cursor
                                .getString(preg_reg_cursor
                                        .getColumnIndex("mis_date"))));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Adding zero days leaves the date unchanged, so mis_date itself is an allowed
                    // survey date.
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
                    // A survey date is allowed from 45 days after dob. For example, dob 2020-1-10
                    // gives 2020-2-24 (10 + 45 = 55, and 55 - 31 days of January = 24).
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
                    // One day is added to lmp, so the survey must fall strictly after lmp.
                    c.add(Calendar.DAY_OF_YEAR, 1);
                    try {
                        date1 = sdformat.format(c.getTime());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                // DatePicker months are 0-based, so one is added before parsing. The result then
                // compares on the same basis as date1, which was formatted with the same
                // "yyyy-M-dd" pattern.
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
            // before() is strict, so a survey date equal to the earliest allowed date is accepted.
            // Only a rejected date leaves survey, strsurvey and financial_year unchanged.
            if (dtsurvey.before(dtNewValidation)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else {
                // hmstr is indexed by the 0-based month, so it needs at least twelve entries. The
                // display form is day-monthname-year, while strsurvey keeps the sortable
                // yyyy-MM-dd form.
                survey.setText(String.format("%d-%s-%d",
                        EcReRegistrationActivity.this.day, DBAdapter.hmstr[EcReRegistrationActivity.this.month],
                        EcReRegistrationActivity.this.year));
                strsurvey = String.format("%04d-%02d-%02d",
                        EcReRegistrationActivity.this.year,
                        EcReRegistrationActivity.this.month + 1,
                        EcReRegistrationActivity.this.day);

                // Financial years run April to March, so January to March belong to the year that
                // began the April before. For example, February 2021 gives "2020-21" and April
                // 2021 gives "2021-22". The second part is year % 100 with no zero padding, so
                // 2009 gives "2008-9".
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
     * Unlike the survey listener, this one and the three that follow store the picked date without
     * any range check. Each writes its own year/month/day fields plus a display string and a
     * yyyy-MM-dd string.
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
}
