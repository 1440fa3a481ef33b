/*
 * Collects a pregnant woman's registration across two panels of one screen. It starts from
 * eligible-couple details passed in the launching intent and ends by storing the record and
 * queueing it for upload. onCreate binds the views and prefills them from the extras and the local
 * database. It also wires spinners, radio groups and date pickers whose listeners keep a set of
 * code fields (caste1, blood_group1, result_preg2 and the like) in step with what is shown. The
 * registration date has to be picked before the LMP, which yields the EDD, the weeks at
 * registration and a second financial year; the VDRL and HIV pickers then need that EDD. next1
 * checks the first panel and reveals the second, and next2 and cont both call saveData, which
 * validates, builds a high-risk summary, writes two database rows and queues three XML payloads.
 */
package org.norvotro.anmol.eanmapp;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.norvotro.anmol.R;
import org.norvotro.anmol.control.NumberPickerAge;
import org.norvotro.anmol.control.NumberPickerFeet;
import org.norvotro.anmol.control.NumberPickerHage;
import org.norvotro.anmol.control.NumberPickerPreg;
import org.norvotro.anmol.control.NumberPickerWeight;
import java.util.Locale;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import androidx.core.content.FileProvider;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.norvotro.anmol.control.NumberPickerInch;
import android.widget.CheckBox;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * All form state lives in instance fields shared by the listeners built in onCreate and by
 * saveData, so a value set in one listener (a code, a date, a year) is read later by another. Many
 * fields start with defaults, and saveData sends those defaults whenever the matching control is
 * never touched.
 */
@SuppressWarnings("deprecation")
public class Preg_reg extends SuperActivity {

    private static final String TAG = Preg_reg.class.getSimpleName();
    /**
     * Static, so only the value from the most recently built screen remains. onCreate assigns it
     * inside its if test and picks both toggle backgrounds from it.
     */
    static boolean radio_on = false;

    ArrayAdapter<String> dataAdapter2;
    /**
     * Mobile id of the new record, formed in next1 as ecs_id followed by case_no. It names the
     * photo file and keys both inserts and every queued payload, and it stays null until next1 has
     * passed all its checks.
     */
    String _id;
    EditText rchID, et_financial_year, rchSr_no;
    /**
     * stredd, strreg_date and strlmp keep yyyy-MM-dd text for storage and XML. The matching
     * EditTexts show a day-month-year form built with the DBAdapter.hmstr entry for the month
     * index.
     */
    String stredd, strreg_date, strlmp, survey_date, mobile1, name1, address1, label, rch_id, financial_year, financial_year1, gps1;
    /**
     * Days between LMP and registration divided by 30, set by the LMP listener.
     */
    Long preg_month;

    ImageButton buttonPreg_dob;
    public ImageLoader imageLoader;
    AndroidPermissions androidContactPermissions;
    ImageView bimage;
    RelativeLayout takephoto;
    /**
     * Request code for the camera intent. onActivityResult matches it to reload the photo from the
     * file the camera wrote.
     */
    private static int TAKE_PICTURE = 0;
    NumberPickerHage hage;
    /**
     * Unit counts for the last and last-to-last pregnancy, whose rows open when the
     * blood-transfusion box (H) is ticked in the matching dialog. Their values are sent to
     * insertPregReg.
     */
    private NumberPickerPreg noOfUnitLPregNumberPicker, noOfUnitLtoLPregNumberPicker;

    LinearLayout llRow2, ll_baadhaar;

    TextView last_visit_date,btn_height;

    EditText name, adhar, mobile, address, bmi, account_no, branch_name, ifsc_code, compother,lcompother,illother, hname, hiv_date, last_lmp, preg_dob, vdrl_date, reg_date, edd, weekReg, reg12week, dplannedOther;
    RadioButton sc, st, bplnk, bply, bpln, preg_comp1_yes, preg_comp_yes, abnormal, blood_testy, radiobutton, hivne, hivp, hivy, vdrlne, vdrlp, vdrly, first_pregn, other1, syphilis_p;
    Spinner religion, village, subcenter, whose_mobile, blood_group, total_preg, result_preg, result_preg1,delivery_planned;
    Spinner delivery_loc, bank_name,totalNoOFLiveBirthSpinner;
    Spinner asha;
    Button next1, next2, cont, back2;

    NumberPickerAge age;
    NumberPickerFeet feet;
    NumberPickerWeight weight_reg;
    ImageButton date_reg, date_last_lmp, date_vdrl, date_hiv, scale;
    RadioGroup caste, bpl, jsy, blood_test, past_health, first_preg, vdrl, hiv, hiv_result, vdrl_result, preg_comp, preg_comp2, radioGroup_syphilis;
    LinearLayout lay1, lay2, lay3, lay4, lay5, lay6, lay13, lay14, lay17, lay39, lay40, lay_preg_dob,lay_plannedOther;
    LinearLayout lay41,lay42,lay43,lay44,lay45,lay_syphilis;
    LinearLayout lay_age, lay_hage, lay_acc, lay_branch, lay_ifsc, lay_blood_group, lay_delivery_loc, lay_tpreg_comp, lay_tpreg_comp1, lay_tpast_health, lay_compother, lay_illother,LinearLayout1,LinearLayout2,layLiveBirth,lay_lcompother;
    TextView tpreg_comp, tpreg_comp1, tpast_health;
    View view_1, view_2, view_3, view_4, view_5, view_6, view_7, view_8, view_9;
    ToggleButton internet_status, internet_status1;
    /**
     * Holds whichever checklist dialog onRadioButtonClicked opened last. Each OK handler dismisses
     * it through this field, so only one checklist should be open at a time.
     */
    Dialog myDialog;
    private DBAdapter mydb;

    int spinnerPosition;
    ArrayAdapter<String> dataAdapter11, dataAdapter111;
    List<String> lables;
    List<String> lastPregnancyOutcome;
    List<String> lables2;
    List<String> lables3;
    List<String> lastToLastPregnancyOutcome;
    /* Date Picker */
    private int year;
    /**
     * year/month/day seed the LMP dialog, year8 the registration dialog, year9 the birth-date
     * dialog, year10 the VDRL dialog and year11 the HIV dialog. Each setCurrentDateOnView method
     * fills one triple with a starting date, and each listener overwrites its triple with the
     * picked date. yearmc/monthmc/daymc hold today as last read.
     */
    private int month;
    private int day;
    private int year8;
    private int month8;
    private int day8;
    private int year9;
    private int month9;
    private int day9;
    private int year10;
    private int month10;
    private int day10;
    private int year11;
    private int month11;
    private int day11;
    private int yearmc;
    private int monthmc;
    private int daymc;
    private FrameLayout fl_na_utility;

    /**
     * Dates shared by the pickers. dtreg_date bounds the LMP dialog and is the lower bound for the
     * VDRL and HIV dates, and dtedd is their upper bound. dtcdate is today as read in onCreate,
     * and dtminDob is the fixed lower bound for registration.
     */
    Date  dtminDob, dtreg_date, dtreg_date1, dtlmp, dtedd, dtcdate,dtvdrl_date,dthiv_date;

    DatePickerDialog dpDialog;
    /**
     * Created near the end of onCreate and never added to the layout in this class. The
     * total-pregnancy, scale and height listeners set its text and colour and detach it from any
     * parent.
     */
    TextView tv1;

    String subcenter1, bank_name1;

    /**
     * Strings copied from the intent extras in onCreate. Several of them (the location codes,
     * asha_id, anm_id, rch_id) are refreshed again from the database or preferences by next1,
     * saveData and the spinner listeners before they are sent.
     */
    String asha_id, case_no = "1", anm_id, ecs1, ecs_id, state_code, healthfacility_code, healthsubfacility_code, district_code, taluka_code, village_code, healthblock_code, acc_no1, branch_name1, ifsc_code1, adhar1, hname1, rchSrNo, mobile_name, label1, label2, height, language, religion_name, cdate, msg;
    private String ec_reg_date;
    /**
     * Holds the letter codes chosen in the three checklist dialogs (past illness, last and
     * last-to-last pregnancy complications). onCreate resets all three to empty strings, so the
     * contains() checks on them never meet null.
     */
    DataSetter ds = new DataSetter();
    ArrayAdapter myAdap;
    int totalPreg;
    Integer religion11, caste11, bpl11, total_born;

    /**
     * Defaults sent when the related control is never answered: no past-health code, blood-test
     * code 0 and religion code 0.
     */
    String past_health1 = "";
    String blood_test1 = "0";
    String religion1 = "0";

    /**
     * Sent unchanged as the FacilityMode element of the facility payload.
     */
    private String FacilityMode = "1";

    /**
     * One shared cursor reused by almost every lookup in this class. Each use must read its rows
     * before the next lookup replaces it, including lookups made inside listeners.
     */
    Cursor c;

    DatePicker datePicker;
    /**
     * Defaults used until the radio groups are read. jsy1 stays "S" when neither JSY button is
     * checked at save time.
     */
    String caste1 = "0";
    String bpl1 = "0";
    String jsy1 = "S";
    String GetAsha_Name = "";
    /**
     * Recomputed by saveData from the done button just before the insert, so the value held here
     * before saving is not what gets stored.
     */
    String syphilis="no";
    /**
     * The single-letter M accepts one- or two-digit months, which matches the unpadded month+1
     * text built for cdate and dtcdate and the padded text built by the pickers.
     */
    SimpleDateFormat formatter = new SimpleDateFormat(
            "yyyy-M-dd");
    /**
     * Labels set when the matching checkbox is ticked in a checklist dialog and passed to
     * insertPreg. They stay null until such a box is ticked, and the past-illness OK and the
     * normal answer reset the three past-illness ones.
     */
    String strDiabetes, strHypertension, strPreviousCeserean, strConceptionpostInfertility;
    String strvdrl = "false";
    String strhiv = "false";
    /**
     * Defaults that survive when a spinner listener finds no row for the chosen item. For example,
     * whose_mobile1 "O" is sent unless a whose-mobile code replaces it, and total_preg1 "0" stands
     * for no previous pregnancy.
     */
    String age1 = "", hage1 = "", total_preg1 = "0", strpreg_dob = "", whose_mobile1 = "O", blood_group1 = "0";
    String strvdrl_date = "", strhiv_date = "";
    /**
     * Code defaults of "0". The outcome checks in saveData and the HRP builder compare against
     * these exact strings, so "0" means "not chosen".
     */
    String result_preg2 = "0", ltol_health1 = "", result_preg3 = "0", delivery_place1 = "0", hiv_result1 = "0", vdrl_result1 = "0", ex_delivery_loc = "0";
    /**
     * Filled from the sub-centre row when a sub-centre is selected and sent only in the facility
     * payload.
     */
    private String anmMobileNumber ="";
    private String anmName ="";
    /**
     * Bank list position taken from the intent. getInt gives 0 when the extra is missing.
     */
    Integer bank_code=0;

    String preg_comp1, first_preg1;
    /**
     * True while the village chosen from the intent has to survive the first sub-centre selection
     * event; the sub-centre listener clears it on that first call.
     */
    boolean keepVillage;
    String StrAPH;
    String HealthFacility_Type;

    private RadioButton syphilisDone;

    /**
     * Rebuilt by the village listener on each selection, and a new adapter is created over this
     * same list each time.
     */
    List<String> Asha_lables = new ArrayList<>();
    /**
     * "true" or "false" text from the LMP listener, cleared to empty by each new registration
     * date.
     */
    String reg_12week;
    /**
     * Scratch buffer shared by the three dialog OK handlers and saveData. Each of them clears it
     * before use, so its content only matters right after one of them has run.
     */
    StringBuilder hrpStringBuilder = new StringBuilder();
    // The HRP entries of the past-illness, last and last-to-last pregnancy dialogs as their last OK
    // left them. Each OK builds its entries afresh in hrpStringBuilder, and each save joins these.
    String hrpPastIllness = "", hrpPregComp = "", hrpPregComp1 = "";

    /**
     * Request code for the Weight screen started from the scale button. onActivityResult uses it
     * to tell that result apart from the camera's.
     */
    private int mRequestCode = 100;

    /**
     * Characters that ifsc_code refuses as typed input. filter1 tests the typed text as a whole
     * against this set.
     */
    private String blockCharacterSet1 = "~#^|$%&*!_@%-+():;?./>='<-,";
    /**
     * Returns an empty string to drop the input when the whole typed text occurs inside
     * blockCharacterSet1, and null to keep it. A single typed '#' is dropped, while a pasted run
     * like "#A" is kept because it is not a substring of the set.
     */
    private InputFilter filter1 = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (source != null && blockCharacterSet1.contains("" + source)) {
                return "";
            }
            return null;
        }

    };

    /**
     * Uses the same contains test as filter1, but against the literal text of blockCharacterSet,
     * which is used here only as text. Single characters from that text, such as '~', '$' or '[',
     * are dropped as they are typed.
     */
    private InputFilter filterAddress = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            String blockCharacterSet = "^[^\\\\~!@$%^&*{}\\[\\]]*$";
            if (source != null && blockCharacterSet.contains("" + source)) {
                return "";
            }
            return null;
        }

    };

    /**
     * Handles the LMP pick. It checks the picked date against dtreg_date, then derives the LMP
     * text, financial_year1, the weeks at registration, the 12-week flag and the EDD. The
     * registration date must be picked first, and onCreateDialog limits this picker to 35 to 322
     * days before that date.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // A screen rebuilt (turned, say) with this picker open holds no registration date yet.
            if (dtreg_date == null) {
                showAlert(getString(R.string.msgRegDate));
                return;
            }
            // myCalendar keeps the picked date, with the current time of day, and is advanced to
            // the EDD further down.
            Calendar myCalendar = Calendar.getInstance();
            myCalendar.set(selectedYear, selectedMonth, selectedDay);

            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;


            // Reparses the picked date at midnight so the day differences below compare whole days
            // with dtreg_date, which is also parsed at midnight.
            SimpleDateFormat srcDf = new SimpleDateFormat("yyyy-MM-dd");

            try {
                dtlmp = srcDf.parse(String.format("%04d-%02d-%02d", year, month + 1, day));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if(dtlmp!=null) {
                Date currentDate=new Date();
                // Registration minus LMP in whole days. A positive gap over 365 clears every
                // LMP-derived field and stops, while an LMP after registration gives a negative
                // gap and goes on to the next test.
                long differnce = dtreg_date.getTime() - dtlmp.getTime();
                long diffdays = TimeUnit.MILLISECONDS.toDays(differnce);
                // LMP more than a year before registration is rejected
                if (diffdays > 365) {
                    last_lmp.setText(null);
                    reg12week.setText(null);
                    weekReg.setText(null);
                    edd.setText(null);
                    showAlert(getString(R.string.dateAlert));
                    return;
                }
            }


            // An LMP after the registration date is refused with both a toast and an alert, and
            // the fields are left unchanged.
            if (dtlmp.getTime() > dtreg_date.getTime()) {
                Toast.makeText(getBaseContext(),
                        getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
                showAlert(getString(R.string.dateAlert));
            } else {
                last_lmp.setText(String.format("%d-%s-%d", day, DBAdapter.hmstr[month], year));
                strlmp = String.format("%04d-%02d-%02d", year, month + 1, day);
                // Financial years start in April. Month indexes 0 to 2 (January to March) belong
                // to the year that began the previous April, so month index 1 of year N gives N-1
                // joined to the last two digits of N. Months from April on give N joined to the
                // last two digits of N+1.
                if ((month+1) <= 3) {
                    financial_year1 = String.valueOf(year - 1) + "-"
                            + String.valueOf(year % 100);
                } else {
                    financial_year1 = String.valueOf(year) + "-"
                            + String.valueOf((year + 1) % 100);
                }
                // Whole days between the two dates. 100 days gives preg_month 3 (100/30) and 14
                // weeks, which is over 12, so reg12week shows no and reg_12week is "false". 84
                // days gives exactly 12 weeks and counts as within.
                long datediff = (Math.abs((dtlmp.getTime() - dtreg_date.getTime()))) / (1000 * 60 * 60 * 24);
                preg_month = datediff / 30;
                Long weekdays = datediff / 7;
                weekReg.setText(String.valueOf(weekdays));
                if (weekdays <= 12) {
                    reg12week.setText(getResources().getString(R.string.lb_malnutrition_yes));
                    reg_12week = "true";
                } else {
                    reg12week.setText(getResources().getString(R.string.lb_malnutrition_no));
                    reg_12week = "false";
                }
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                // expected delivery date: 280 days after the LMP
                myCalendar.add(Calendar.DATE, 280);
                dtedd = myCalendar.getTime();
                // stredd keeps the yyyy-MM-dd form for storage and XML. The field itself is
                // overwritten with DBAdapter.strtodate's display form on the next lines.
                String strDate = sdf1.format(myCalendar.getTime());
                edd.setText(strDate);
                String EDDD = DBAdapter.strtodate(strDate);
                edd.setText(EDDD);
                stredd = strDate;
            }
        }
    };

    /**
     * Handles the registration-date pick. On success it sets the financial year and recomputes the
     * woman's age from the EC registration date. It also clears every LMP-derived value, so the
     * LMP has to be picked again against the new date.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener8 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear8,
                              int selectedMonth8, int selectedDay8) {
            Calendar c11 = Calendar.getInstance();
            c11.set(selectedYear8, selectedMonth8, selectedDay8);

            year8 = selectedYear8;
            month8 = selectedMonth8;
            day8 = selectedDay8;
            Calendar c10 = Calendar.getInstance();
            yearmc = c10.get(Calendar.YEAR);
            monthmc = c10.get(Calendar.MONTH);
            daymc = c10.get(Calendar.DAY_OF_MONTH);
            long diffMilis = c10.getTimeInMillis() - c11.getTimeInMillis();
            long diffDays = diffMilis / (1000 * 60 * 60 * 24);

            // Called with rch_id on every pick, before the date is checked.
            mydb.checkForAbortion(rch_id);
            // datenew is zero-padded, and it still parses under yyyy-M-dd because the
            // single-letter month field accepts two digits.
            String datenew = String.format("%04d-%02d-%02d", year8, month8 + 1, day8);
            Date dt9 = null;
            try {

                dt9 = new SimpleDateFormat("yyyy-M-dd")
                        .parse(survey_date);
                dtreg_date = new SimpleDateFormat("yyyy-M-dd")
                        .parse(datenew);
                dtreg_date1 = new SimpleDateFormat("yyyy-M-dd")
                        .parse(datenew);
                dtminDob = formatter.parse(""
                        + 2013 + "-" + 12 + "-"
                        + 31);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // registration date must be after 2013-12-31 and not before the survey date
            if (!dtreg_date1.after(dtminDob)|| dtreg_date1.getTime() < dt9.getTime()) {
                Toast.makeText(getBaseContext(),
                        getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
                return;
            }else {

                reg_date.setText(String.format("%d-%s-%d", day8, DBAdapter.hmstr[month8], year8));
                strreg_date = String.format("%04d-%02d-%02d", year8, month8 + 1, day8);

                // Same April-start rule as the LMP listener, written to financial_year and shown
                // in et_financial_year. The registration payload later takes its first four
                // characters as the start year.
                if ((month8+1) <= 3) {
                    financial_year = String.valueOf(year8 - 1) + "-"
                            + String.valueOf(year8 % 100);
                } else {
                    financial_year = String.valueOf(year8) + "-"
                            + String.valueOf((year8 + 1) % 100);
                }
                et_financial_year.setText(financial_year);
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd");

                    // If ec_reg_date or the age fails to parse, the exception is caught, age1 stays
                    // unchanged and setCurrentDateOnView9 is skipped.
                    Date newdt = sdf.parse(ec_reg_date);

                    // age grows by the years between EC registration and this registration
                    int Years =  getDiffYears(newdt,dtreg_date);
                    // Adds the years between the EC registration and this registration to the age
                    // given at the EC registration, so a second pick does not add them again. An
                    // age of 24 with a 2-year gap becomes "26".
                    age1= String.valueOf(Integer.parseInt(getIntent().getStringExtra("age"))+Years);
                    // Rebuilds the displayed birth date from the updated age1. It counts back from
                    // today rather than from the registration date.
                    setCurrentDateOnView9();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // a new registration date invalidates the LMP-derived values
                    last_lmp.setText("");
                    strlmp = "";
                    weekReg.setText("");
                    reg_12week = "";
                    edd.setText("");
                    stredd = "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    // Whole years between the two dates, one less when the later date's day of year comes before the earlier one's.
    public static int getDiffYears(Date first, Date last) {
        Calendar a = getCalendar(first);
        Calendar b = getCalendar(last);
        // Example: a first date on day 200 of its year and a last date on day 100 three years
        // later give 3 - 1 = 2.
        int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        return a.get(Calendar.DAY_OF_YEAR) > b.get(Calendar.DAY_OF_YEAR) ? diff - 1 : diff;
    }

    /**
     * Builds the Calendar with a fixed US locale rather than the device locale, so both dates in
     * getDiffYears use the same calendar rules.
     */
    public static Calendar getCalendar(Date date) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;
    }

    /**
     * Handles the birth-date pick. It refuses future dates, stores the display and yyyy-MM-dd
     * forms, and sets the age picker to the registration year minus the birth year. A birth 30
     * calendar years earlier therefore counts as 30 whatever the month, and year8 holds today's
     * year until a registration date is picked.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener9
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            Calendar selectedCal = Calendar.getInstance();
            selectedCal.set(selectedYear,selectedMonth,selectedDay);

            year9 = selectedYear;
            month9 = selectedMonth;
            day9 = selectedDay;

            Calendar mycal = Calendar.getInstance();
            yearmc = mycal.get(Calendar.YEAR);
            monthmc = mycal.get(Calendar.MONTH);
            daymc = mycal.get(Calendar.DAY_OF_MONTH);

            // selectedCal was created a moment before mycal and carries the same time of day, so
            // picking today is not "after" and is accepted.
            if (selectedCal.after(mycal)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else {
                // set selected date into textview
                preg_dob.setText(String.format("%d-%s-%d", day9, DBAdapter.hmstr[month9], year9));
                strpreg_dob = String.format("%04d-%02d-%02d", year9, month9+1, day9);
                int value = year8 - year9;
                age.setValue(value);

            }

        }
    };


    /**
     * Handles the VDRL date. It needs dtedd, which the LMP listener sets, and accepts only dates
     * from the registration date through the EDD. A parse failure falls back to the current time
     * before the range test.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener10
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            Calendar selectedCal = Calendar.getInstance();
            selectedCal.set(selectedYear,selectedMonth,selectedDay);

            year10 = selectedYear;
            month10 = selectedMonth;
            day10 = selectedDay;

            try {
                SimpleDateFormat datetimeformat = new SimpleDateFormat("yyyy-M-dd");
                dtvdrl_date = datetimeformat.parse(year10 + "-" + (month10+1) + "-" + day10);
            } catch (ParseException e) {
                e.printStackTrace();
                dtvdrl_date = new Date();
            }

            // dtedd stays null until an LMP has been accepted, so no VDRL date can be stored
            // before that and a toast asks for the LMP.
            if(dtedd != null) {

                if (dtvdrl_date.getTime() < dtreg_date.getTime() || dtvdrl_date.getTime() > dtedd.getTime()) {
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
                }
                else {
                // set selected date into textview
                    vdrl_date.setText(String.format("%d-%s-%d", day10, DBAdapter.hmstr[month10], year10));
                    strvdrl_date = String.format("%04d-%02d-%02d", year10, month10+1, day10);
                }

            }
            else {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.lb_prg_pelmpd), Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Same range rule as the VDRL listener, from registration through the EDD, applied to the HIV
     * date and written to hiv_date and strhiv_date.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener11
            = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            Calendar selectedCal = Calendar.getInstance();
            selectedCal.set(selectedYear,selectedMonth,selectedDay);

            year11 = selectedYear;
            month11 = selectedMonth;
            day11 = selectedDay;

            try {
                SimpleDateFormat datetimeformat = new SimpleDateFormat("yyyy-M-dd");
                dthiv_date = datetimeformat.parse(year11 + "-" + (month11+1) + "-" + day11);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if(dtedd != null) {
                if (dthiv_date.getTime() < dtreg_date.getTime() || dthiv_date.getTime() > dtedd.getTime()) {
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
                }
                else {
                    // set selected date into textview
                    hiv_date.setText(String.format("%d-%s-%d", day11, DBAdapter.hmstr[month11], year11));
                    strhiv_date = String.format("%04d-%02d-%02d", year11, month11+1, day11);
                }
            }
            else {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.lb_prg_pelmpd), Toast.LENGTH_SHORT).show();
            }
        }
    };
// Registration screen for a pregnant woman.


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the whole form. The intent extras must be read before the database lookups that
        // use rch_id, religion11 and whose_mobile1. The date setters near the end seed each
        // picker, and the birth date comes from the intent age.
        Log.v(TAG, "********* "+TAG+" *********");
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.preg_reg);
        // setLocale ignores its argument and reads the locale from GlobalVariable, so the value
        // passed here does not affect the outcome.
        String lang = "";
        setLocale(lang);
        GlobalVariable applicationContext = (GlobalVariable) getApplicationContext();
        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        internet_status1 = (ToggleButton) findViewById(R.id.internet_status1);
        // The assignment inside the test stores the connectivity result in radio_on and picks the
        // background for both toggles: btn_internet2 when connected and btn_internet1 otherwise.
        if ((radio_on = Connectivity.isConnectingToInternet(getApplicationContext()))) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
            internet_status1.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
            internet_status1.setBackgroundResource(R.drawable.btn_internet1);
        }

        ds.setAlbumin("");
        ds.setSugar("");
        noOfUnitLPregNumberPicker = (NumberPickerPreg) Preg_reg.this.findViewById(R.id.noOfUnitLPregNumberPicker);
        noOfUnitLtoLPregNumberPicker = (NumberPickerPreg) Preg_reg.this.findViewById(R.id.noOfUnitLtoLPregNumberPicker);

        et_financial_year = (EditText) findViewById(R.id.et_financial_year);

        llRow2 = (LinearLayout) findViewById(R.id.llRow2);
        llRow2.setVisibility(View.GONE);
        lay17 = (LinearLayout) findViewById(R.id.lay17);

        lay_branch = (LinearLayout) findViewById(R.id.lay_branch);
        lay_acc = (LinearLayout) findViewById(R.id.lay_acc);
        lay_ifsc = (LinearLayout) findViewById(R.id.lay_ifsc);
        LinearLayout1 = (LinearLayout) findViewById(R.id.LinearLayout1);
        LinearLayout2 = (LinearLayout) findViewById(R.id.LinearLayout2);
        lay_blood_group = (LinearLayout) findViewById(R.id.lay_blood_group);
        lay13 = (LinearLayout) findViewById(R.id.lay13);
        lay14 = (LinearLayout) findViewById(R.id.lay14);
        LinearLayout lay33 = (LinearLayout) findViewById(R.id.lay33);
        lay_tpreg_comp1 = (LinearLayout) findViewById(R.id.lay_tpreg_comp1);
        lay_tpreg_comp = (LinearLayout) findViewById(R.id.lay_tpreg_comp);
        lay_plannedOther = (LinearLayout) findViewById(R.id.lay_plannedOther);
        lay_delivery_loc = (LinearLayout) findViewById(R.id.lay_delivery_loc);

        lay1 = (LinearLayout) findViewById(R.id.lay1);
        layLiveBirth = (LinearLayout) findViewById(R.id.layLiveBirth);
        View view_live_birth = (View) findViewById(R.id.view_live_birth);
        lay2 = (LinearLayout) findViewById(R.id.lay2);
        lay3 = (LinearLayout) findViewById(R.id.lay3);
        lay4 = (LinearLayout) findViewById(R.id.lay4);
        lay5 = (LinearLayout) findViewById(R.id.lay5);
        lay6 = (LinearLayout) findViewById(R.id.lay6);
        lay39 = (LinearLayout) findViewById(R.id.lay39);
        lay40 = (LinearLayout) findViewById(R.id.lay40);
        lay41 = (LinearLayout) findViewById(R.id.lay41);
        lay42 = (LinearLayout) findViewById(R.id.lay42);
        lay43 = (LinearLayout) findViewById(R.id.lay43);
        lay44 = (LinearLayout) findViewById(R.id.lay44);
        lay_hage = (LinearLayout) findViewById(R.id.lay_hage);
        lay45 = (LinearLayout) findViewById(R.id.lay45);
        lay_age = (LinearLayout) findViewById(R.id.lay_age);
        lay_preg_dob = (LinearLayout) findViewById(R.id.lay_preg_dob);
        lay_illother = (LinearLayout) findViewById(R.id.lay_illother);
        ll_baadhaar = (LinearLayout) findViewById(R.id.ll_baadhaar);
        lay_syphilis = (LinearLayout) findViewById(R.id.lay_syphilis);

        view_1 = (View) findViewById(R.id.view_1);
        view_2 = (View) findViewById(R.id.view_2);
        view_3 = (View) findViewById(R.id.view_3);
        view_4 = (View) findViewById(R.id.view_4);
        view_5 = (View) findViewById(R.id.view_5);
        view_6 = (View) findViewById(R.id.view_6);
        view_7 = (View) findViewById(R.id.view_7);
        view_8 = (View) findViewById(R.id.view_8);
        view_9 = (View) findViewById(R.id.view_9);

        // All nine divider views start hidden. The total-pregnancy listener and
        // onRadioButtonClicked show them as their sections open.
        view_1.setVisibility(View.GONE);
        view_2.setVisibility(View.GONE);
        view_3.setVisibility(View.GONE);
        view_4.setVisibility(View.GONE);
        view_5.setVisibility(View.GONE);
        view_6.setVisibility(View.GONE);
        view_7.setVisibility(View.GONE);
        view_8.setVisibility(View.GONE);
        view_9.setVisibility(View.GONE);
        ll_baadhaar.setVisibility(View.GONE);

        lay_lcompother = (LinearLayout) findViewById(R.id.lay_lcompother);
        lay_compother = (LinearLayout) findViewById(R.id.lay_compother);
        lay_tpast_health = (LinearLayout) findViewById(R.id.lay_tpast_health);
        lay45 = (LinearLayout) findViewById(R.id.lay45);
        vdrlp = (RadioButton) findViewById(R.id.vdrlp);
        vdrlne = (RadioButton) findViewById(R.id.vdrlne);
        hivp = (RadioButton) findViewById(R.id.hivp);
        hivne = (RadioButton) findViewById(R.id.hivne);
        blood_testy = (RadioButton) findViewById(R.id.blood_testy);
        last_lmp = (EditText) findViewById(R.id.last_lmp);
        last_visit_date = (TextView) findViewById(R.id.last_visit_date);
        edd = (EditText) findViewById(R.id.edd);
        weekReg = (EditText) findViewById(R.id.weekReg);
        tpreg_comp = (TextView) findViewById(R.id.tpreg_comp);
        tpreg_comp1 = (TextView) findViewById(R.id.tpreg_comp1);

        tpast_health = (TextView) findViewById(R.id.tpast_health);
        RadioGroup sage = (RadioGroup) findViewById(R.id.sage);

        RadioGroup syphilisResult = (RadioGroup) findViewById(R.id.syphilis_result);



        abnormal = (RadioButton) findViewById(R.id.abnormal);
        RadioButton normal = (RadioButton) findViewById(R.id.normal);

        preg_comp_yes = (RadioButton) findViewById(R.id.preg_comp_yes);
        preg_comp1_yes = (RadioButton) findViewById(R.id.preg_comp1_yes);
        vdrly = (RadioButton) findViewById(R.id.vdrly);
        hivy = (RadioButton) findViewById(R.id.hivy);
        first_pregn = (RadioButton) findViewById(R.id.first_pregn);
        RadioButton firstPregY = (RadioButton) findViewById(R.id.first_pregy);
        syphilis_p = (RadioButton) findViewById(R.id.syphilis_p);
        RadioButton syphilisNe = (RadioButton) findViewById(R.id.syphilis_ne);


        reg_date = (EditText) findViewById(R.id.reg_date);
        reg12week = (EditText) findViewById(R.id.reg12week);
        bmi = (EditText) findViewById(R.id.bmi);
        preg_dob = (EditText) findViewById(R.id.preg_dob);
        vdrl_date = (EditText) findViewById(R.id.vdrl_date);
        hiv_date = (EditText) findViewById(R.id.hiv_date);
        feet = (NumberPickerFeet) findViewById(R.id.feet);
        NumberPickerInch inch = (NumberPickerInch) findViewById(R.id.inch);
        caste = (RadioGroup) findViewById(R.id.caste);
        bpl = (RadioGroup) findViewById(R.id.bpl);
        bply = (RadioButton) findViewById(R.id.bply);
        bpln = (RadioButton) findViewById(R.id.bpln);
        bplnk = (RadioButton) findViewById(R.id.bplnk);
        sc = (RadioButton) findViewById(R.id.sc);
        st = (RadioButton) findViewById(R.id.st);
        other1 = (RadioButton) findViewById(R.id.other1);

        jsy = (RadioGroup) findViewById(R.id.jsy);


        radioGroup_syphilis = (RadioGroup) findViewById(R.id.rg_syphilis);


        first_preg = (RadioGroup) findViewById(R.id.first_preg);
        preg_comp = (RadioGroup) findViewById(R.id.preg_comp);
        preg_comp2 = (RadioGroup) findViewById(R.id.preg_comp1);
        blood_test = (RadioGroup) findViewById(R.id.blood_test);
        vdrl = (RadioGroup) findViewById(R.id.vdrl);
        hiv = (RadioGroup) findViewById(R.id.hiv);

        past_health = (RadioGroup) findViewById(R.id.past_health);
        hiv_result = (RadioGroup) findViewById(R.id.hiv_result);
        vdrl_result = (RadioGroup) findViewById(R.id.vdrl_result);

        weight_reg = (NumberPickerWeight) findViewById(R.id.weight_reg);
        age = (NumberPickerAge) findViewById(R.id.age);
        hage = (NumberPickerHage) findViewById(R.id.hage);
        NumberPickerPreg total_delivery = (NumberPickerPreg) findViewById(R.id.total_delivery);
        NumberPickerPreg live_birth = (NumberPickerPreg) findViewById(R.id.live_birth);
        NumberPickerPreg miscarriage_no = (NumberPickerPreg) findViewById(R.id.miscarriage_no);
        NumberPickerPreg death_birth = (NumberPickerPreg) findViewById(R.id.death_birth);


        date_last_lmp = (ImageButton) findViewById(R.id.date_last_lmp);
        btn_height = (TextView) findViewById(R.id.btn_height);
        date_reg = (ImageButton) findViewById(R.id.date_reg);
        buttonPreg_dob = (ImageButton) findViewById(R.id.buttonPreg_dob);
        date_vdrl = (ImageButton) findViewById(R.id.date_vdrl);
        date_hiv = (ImageButton) findViewById(R.id.date_hiv);

        rchID = (EditText) findViewById(R.id.rchID);
        rchSr_no = (EditText) findViewById(R.id.rchSr_no);
        dplannedOther = (EditText) findViewById(R.id.et_dplannedOther);
        delivery_loc = (Spinner) findViewById(R.id.delivery_loc);
        name = (EditText) findViewById(R.id.name);
         illother = (EditText) findViewById(R.id.illother);
        lcompother = (EditText) findViewById(R.id.lcompother);
        compother = (EditText) findViewById(R.id.compother);
        address = (EditText) findViewById(R.id.address);
        address.setFilters(new InputFilter[]{filterAddress});

        hname = (EditText) findViewById(R.id.hname);
        mobile = (EditText) findViewById(R.id.mobile);
        adhar = (EditText) findViewById(R.id.adhar);
        account_no = (EditText) findViewById(R.id.acc_no);
        branch_name = (EditText) findViewById(R.id.branch_name);
        ifsc_code = (EditText) findViewById(R.id.ifsc_code);


        total_preg = (Spinner) findViewById(R.id.total_preg);
        totalNoOFLiveBirthSpinner = (Spinner) findViewById(R.id.totalNoOFLiveBirthSpinner);
        religion = (Spinner) findViewById(R.id.religion);
        whose_mobile = (Spinner) findViewById(R.id.whose_mobile);
        blood_group = (Spinner) findViewById(R.id.blood_group);
        delivery_planned = (Spinner) findViewById(R.id.delivery_planned);
        result_preg = (Spinner) findViewById(R.id.result_preg);
        result_preg1 = (Spinner) findViewById(R.id.result_preg1);
        bank_name = (Spinner) findViewById(R.id.bank_name);
        subcenter = (Spinner) findViewById(R.id.subcenter);
        asha = (Spinner) findViewById(R.id.asha);
        village = (Spinner) findViewById(R.id.village);
        next1 = (Button) findViewById(R.id.next1);
        back2 = (Button) findViewById(R.id.back2);
        bimage = (ImageView) findViewById(R.id.bimage);
        takephoto = (RelativeLayout) findViewById(R.id.takephoto);
        scale = (ImageButton) findViewById(R.id.scale);
        next2 = (Button) findViewById(R.id.next2);
        cont = (Button) findViewById(R.id.cont);
        syphilisDone = (RadioButton) findViewById(R.id.syphilisDone);
        RadioButton syphilisNotDone = (RadioButton) findViewById(R.id.syphilisNotDone);

        // The pickers start at zero. The age and husband age from the intent replace these values
        // further down when they are present.
        age.setValue(0);
        hage.setValue(0);
        weight_reg.setValue(0);
        fl_na_utility = (FrameLayout) findViewById(R.id.fl_na_utility);

        //to convert name into capital letter
        name.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Rewrites the field only when the upper-cased text differs, which stops the setText
            // below from calling this watcher again without end. The cursor is put back at its old
            // end position so typing continues where it was.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String etText = name.getText().toString();
                String ucase = s.toString().toUpperCase();

                if (!ucase.equals(etText)) {

                    int pos = name.getSelectionEnd();
                    name.setText(ucase);
                    name.setSelection(pos);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        //to convert name into capital letter
        hname.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Same upper-casing as for name. The equality check ends the recursion that setText
            // would start.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String etText = hname.getText().toString();
                String ucase = s.toString().toUpperCase();

                if (!ucase.equals(etText)) {

                    int pos = hname.getSelectionEnd();
                    hname.setText(ucase);
                    hname.setSelection(pos);

                }
            }

            public void afterTextChanged(Editable s) {
            }
        });


        // Every value below comes from the launching intent. getInt gives 0 for a missing int
        // extra, so religion11, caste11, total_born, bpl11 and bank_code become 0 when their
        // extras are absent.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            asha_id = extras.getString("asha_id");
            cdate = extras.getString("cdate");
           String arep_id = extras.getString("arep_id");
            name1 = extras.getString("name");
            hname1 = extras.getString("hname");
            mobile1 = extras.getString("mobile");
            ecs1 = extras.getString("ecs");
            adhar1 = extras.getString("adhar");
           String hadhar = extras.getString("hadhar");
            address1 = extras.getString("address");
            age1 = extras.getString("age");
            hage1 = extras.getString("hage");
            rchSrNo = extras.getString("rchSrNo");
            ecs_id = extras.getString("id");
            state_code = extras.getString("state_code");
            district_code = extras.getString("district_code");
            healthblock_code = extras.getString("healthblock_code");
            healthfacility_code = extras.getString("healthfacility_code");
            healthsubfacility_code = extras.getString("healthsubfacility_code");
            village_code = extras.getString("village_code");
            taluka_code = extras.getString("taluka_code");
            HealthFacility_Type = extras.getString("HealthFacility_Type");
            anm_id = extras.getString("anm_id");
            rch_id = extras.getString("rch_id");
            survey_date = extras.getString("survey_date");
            religion11 = extras.getInt("religion");
            caste11 = extras.getInt("caste");
            total_born = extras.getInt("total_birth");
            bpl11 = extras.getInt("bpl");
            acc_no1 = extras.getString("acc_no");
            ifsc_code1 = extras.getString("ifsc_code");
            branch_name1 = extras.getString("branch_name");
            case_no = extras.getString("case_no");
            bank_code = extras.getInt("bank_code");
            subcenter1 = extras.getString("subcenter");
            whose_mobile1 = extras.getString("whose_mobile");

            // The earlier EC registration date. The registration-date listener parses it with
            // yyyy-M-dd to add the elapsed years to the age.
            ec_reg_date = extras.getString("reg_date");

            language = extras.getString("language");
            // A missing, empty or literal "null" language falls back to "en". The value is
            // appended to column names such as Name_, outcome_ and whose_mobile_name_, so it must
            // match a column suffix.
            if (language == null || language.isEmpty() || language.equals("null")) {
                language = "en";
            }

        }

        mydb = DBAdapter.getInstance(getApplicationContext());

        //show in case samagra status rejected or not updated in EC profile module
        try {
            // Alert offers the update screen in three cases: the mother's samagra id is empty, the
            // husband's id is empty for a husband not named NA, or status1 is null or "false". Any
            // exception from the lookup is only logged, and the form carries on.
            Cursor cursor_samagra = mydb.getSamagraDetail(rch_id);
            if (cursor_samagra.getCount() > 0) {
                cursor_samagra.moveToFirst();
                String samagra_id_m = cursor_samagra.getString(cursor_samagra.getColumnIndex("samagra_id_mother"));
                String samagra_id_h = cursor_samagra.getString(cursor_samagra.getColumnIndex("samagra_id_husband"));
                String husband_name = cursor_samagra.getString(cursor_samagra.getColumnIndex("hname"));
                String status = cursor_samagra.getString(cursor_samagra.getColumnIndex("status1"));
                if (TextUtils.isEmpty(samagra_id_m)) {
                    Alert();
                } else if (TextUtils.isEmpty(samagra_id_h) && !("NA").equalsIgnoreCase(husband_name)) {
                    Alert();
                } else {
                    if (status == null || status.equalsIgnoreCase("false")) {
                        Alert();
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every conditional section starts hidden. Later code reopens the ones the prefilled data
        // calls for, such as the previous-pregnancy rows when total_born is above 0.
        lay_lcompother.setVisibility(View.GONE);
        lay_compother.setVisibility(View.GONE);
        lay_tpreg_comp1.setVisibility(View.GONE);
        lay_tpreg_comp.setVisibility(View.GONE);
        lay_plannedOther.setVisibility(View.GONE);
        lay_delivery_loc.setVisibility(View.GONE);
        lay1.setVisibility(View.GONE);
        layLiveBirth.setVisibility(View.GONE);
        lay2.setVisibility(View.GONE);
        lay3.setVisibility(View.GONE);
        lay4.setVisibility(View.GONE);
        lay5.setVisibility(View.GONE);
        lay6.setVisibility(View.GONE);
        lay39.setVisibility(View.GONE);
        lay40.setVisibility(View.GONE);
        lay41.setVisibility(View.GONE);

        // Empty codes let the contains() checks in the dialogs and in saveData run before any
        // dialog has been confirmed.
        ds.setPreg_comp("");
        ds.setPreg_comp1("");
        ds.setPast_illness("");

        lay_tpast_health.setVisibility(View.GONE);
        lay_illother.setVisibility(View.GONE);
        lay_blood_group.setVisibility(View.GONE);
        lay_delivery_loc.setVisibility(View.GONE);
        lay42.setVisibility(View.GONE);
        lay43.setVisibility(View.GONE);
        lay44.setVisibility(View.GONE);
        lay45.setVisibility(View.GONE);

        // Delivery-place names from the database fill delivery_planned, and its listener maps the
        // chosen name back to an id.
        lables2 = getAllDplace();
        dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables2);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        delivery_planned.setAdapter(dataAdapter2);

        this.c = mydb.getReferCode(label2);
        this.c = mydb.getReligionName(religion11);


        last_visit_date.setText(DBAdapter.strtodate(survey_date));

        // religion_name is the name, in the current language, of the religion code from the
        // intent. Its position in the adapter becomes the default selection, and
        // ArrayAdapter.getPosition gives -1 when the name is not in the list.
        if (c.moveToFirst()) {

            religion_name = c.getString(c.getColumnIndex("Name_" + language));
        }

        lables = getAllReligion();
        dataAdapter11 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        dataAdapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        religion.setAdapter(dataAdapter11);
        myAdap = (ArrayAdapter) religion.getAdapter(); //cast to an ArrayAdapter

        spinnerPosition = myAdap.getPosition(religion_name);

        //set the default according to value
        religion.setSelection(spinnerPosition);

        // Maps the shown name back to its id through getReligionCode. religion1 keeps its old
        // value when no row matches.
        religion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String label = parent.getItemAtPosition(position).toString();
                c = mydb.getReligionCode(label);
                if (c.moveToFirst()) {

                    religion1 = c.getString(c.getColumnIndex("id"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        //Blood Group
        lables3 = getAllBloodGroup();
        dataAdapter111 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables3);
        dataAdapter111.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        blood_group.setAdapter(dataAdapter111);
        this.c = mydb.getReferCode(label1);

        Calendar calendar = Calendar.getInstance();
        yearmc = calendar.get(Calendar.YEAR);
        monthmc = calendar.get(Calendar.MONTH);
        daymc = calendar.get(Calendar.DAY_OF_MONTH);
        // cdate is today as yyyy-M-d without zero padding and is sent as Created_On; month index 2
        // and day 5 give "-3-5" at its end. dtcdate is the same day parsed.
        cdate = yearmc + "-" + (monthmc + 1) + "-" + daymc;

        try {
            dtcdate = formatter.parse(yearmc + "-" + (monthmc + 1) + "-" + daymc);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        if (bank_code != 0) {

            lay17.setVisibility(View.VISIBLE);
            lay_branch.setVisibility(View.VISIBLE);
            lay_acc.setVisibility(View.VISIBLE);
            lay_ifsc.setVisibility(View.VISIBLE);

        }
        lay17.setVisibility(View.GONE);
        lay_branch.setVisibility(View.GONE);
        lay_acc.setVisibility(View.GONE);
        lay_ifsc.setVisibility(View.GONE);

        // bpl11 codes: 1 checks bpln, 2 bply and 99 bplnk. Any other value leaves the group as the
        // layout set it.
        if (bpl11 == 1) {
            bpln.setChecked(true);
            bply.setChecked(false);
            bplnk.setChecked(false);
        } else if (bpl11 == 2) {
            bply.setChecked(true);
            bpln.setChecked(false);
            bplnk.setChecked(false);
        } else if (bpl11 == 99) {
            bply.setChecked(false);
            bpln.setChecked(false);
            bplnk.setChecked(true);
        }

        // Any earlier birth on the EC record checks first_pregn, which saveData sends as
        // isFirst_Preg "N", and opens the previous-pregnancy rows.
        if (total_born > 0) {
            first_pregn.setChecked(true);
            lay1.setVisibility(View.VISIBLE);
            layLiveBirth.setVisibility(View.VISIBLE);
            lay6.setVisibility(View.VISIBLE);
            lay39.setVisibility(View.VISIBLE);
            lay40.setVisibility(View.VISIBLE);
            lay41.setVisibility(View.VISIBLE);
        }

        // caste11 of 0 or 99 checks other1, 1 checks sc and 2 checks st. Code 3 (obc, which next1
        // maps) is not preset here.
        if (caste11 == 0 || caste11 == 99) {

            other1.setChecked(true);
        } else if (caste11 == 1) {
            sc.setChecked(true);
        } else if (caste11 == 2) {
            st.setChecked(true);
        }

        // The ages are parsed as floats, so decimal text from the intent is accepted. hage1 is
        // parsed whenever it is not null.
        if (age1 != null && !age1.isEmpty()) {
            age.setValue(Float.parseFloat(age1));
        }
        if (hage1 != null) {
            hage.setValue(Float.parseFloat(hage1));
        }
        rchID.setText(rch_id);
        // rchSr_no only accepts edits that keep its text a number from 1 to 999; see
        // InputFilterMinMax.
        rchSr_no.setFilters(new InputFilter[]{ new InputFilterMinMax("1", "999")});

        name.setText(name1);

        //not allow special charecters in name
        String regex = "[^a-z.? ]";
        // Any character other than letters, dot, question mark or space makes find() true. The
        // prefilled name is then wiped and has to be retyped.
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(name.getText().toString());
        boolean c1 = matcher.find();
        if (c1 == true) {
            name.setFocusable(true);
            name.setFocusableInTouchMode(true);
            name.setClickable(true);
            name.setText("");

        }
        /*address starts*/
        address.setFilters(new InputFilter[]{filterAddress});
        address.setText(address1);
        /*address ends*/


        if (getString(R.string.na).equalsIgnoreCase(hname1) || ("NA").equalsIgnoreCase(hname1)) {
            hname.setFocusable(false);
            hname.setFocusableInTouchMode(false);
            hname.setClickable(false);
            lay_hage.setVisibility(View.GONE);
            ColorDrawable colorDrawable
                    = new ColorDrawable(Color.parseColor("#8087A9CC"));
            fl_na_utility.setForeground(colorDrawable);
            hname.setEnabled(false);
        }
        hname.setText(hname1);

        //not allow special charecters in name
        matcher = pattern.matcher(hname.getText().toString());
        // Same character test for the husband name. A failing prefilled name is cleared and the
        // field is made editable again.
        c1 = matcher.find();
        if (c1 == true) {
            hname.setFocusable(true);
            hname.setFocusableInTouchMode(true);
            hname.setClickable(true);
            hname.setText("");

        }
        mobile.setText(mobile1);
        account_no.setText(acc_no1);
        branch_name.setText(branch_name1);
        ifsc_code.setText(ifsc_code1);
        // IFSC takes at most 11 characters, with filter1 applied to each edit before the length
        // limit.
        ifsc_code.setFilters(new InputFilter[]{filter1, new InputFilter.LengthFilter(11)});


        // Index 0 is "Select", so for counts 1 to 15 the spinner position equals the count.
        List<String> total_delivery1 = new ArrayList<String>();
        total_delivery1.add("Select");
        total_delivery1.add("1");
        total_delivery1.add("2");
        total_delivery1.add("3");
        total_delivery1.add("4");
        total_delivery1.add("5");
        total_delivery1.add("6");
        total_delivery1.add("7");
        total_delivery1.add("8");
        total_delivery1.add("9");
        total_delivery1.add("10");
        total_delivery1.add("11");
        total_delivery1.add("12");
        total_delivery1.add("13");
        total_delivery1.add("14");
        total_delivery1.add("15");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, total_delivery1);

        // Drop down layout style - list view with radio button
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        total_preg.setAdapter(dataAdapter1);

        List<String> total_delivery3 = new ArrayList<String>();
        total_delivery3.add("Select");
        total_delivery3.add("0");
        total_delivery3.add("1");
        total_delivery3.add("2");
        total_delivery3.add("3");
        total_delivery3.add("4");
        total_delivery3.add("5");
        total_delivery3.add("6");
        total_delivery3.add("7");
        total_delivery3.add("8");
        total_delivery3.add("9");
        total_delivery3.add("10");
        total_delivery3.add("11");
        total_delivery3.add("12");
        total_delivery3.add("13");
        total_delivery3.add("14");
        total_delivery3.add("15");

        // Presets the previous-pregnancy count from the EC record. The chain behaves like
        // setSelection(total_born) for 1 to 15, and 0 or any other number leaves "Select". Only 1
        // also shows view_6.
        if (total_born == 1) {

            total_preg.setSelection(1);
            view_6.setVisibility(View.VISIBLE);
        } else if (total_born == 2) {

            total_preg.setSelection(2);
        } else if (total_born == 3) {
            total_preg.setSelection(3);
        } else if (total_born == 4) {
            total_preg.setSelection(4);
        } else if (total_born == 5) {
            total_preg.setSelection(5);
        } else if (total_born == 6) {
            total_preg.setSelection(6);

        } else if (total_born == 7) {
            total_preg.setSelection(7);

        } else if (total_born == 8) {
            total_preg.setSelection(8);
        } else if (total_born == 9) {
            total_preg.setSelection(9);
        } else if (total_born == 10) {
            total_preg.setSelection(10);
        } else if (total_born == 11) {
            total_preg.setSelection(11);

        } else if (total_born == 12) {
            total_preg.setSelection(12);
        } else if (total_born == 13) {
            total_preg.setSelection(13);
        } else if (total_born == 14) {
            total_preg.setSelection(14);
        } else if (total_born == 15) {
            total_preg.setSelection(15);

        }

        // One list reused by every selection of total_preg. A fresh adapter over it is set on the
        // live-birth spinner each time.
        final List<String> livebirth = new ArrayList<String>();

        // adding a spinner item selected listener to total preg
        total_preg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String label = parent.getItemAtPosition(position).toString();

                // "Select" counts as zero previous pregnancies and sends the live-birth spinner
                // back to its first item.
                if (label.equals("Select")) {

                    label = "0";
                    totalNoOFLiveBirthSpinner.setSelection(0, true);
                }
                total_preg1 = label;
                totalPreg = Integer.parseInt(total_preg1);
                livebirth.clear();
                // Live births may range from 0 up to the pregnancy count, so 3 pregnancies give
                // the choices 0, 1, 2 and 3. The new adapter puts the live-birth spinner at its
                // first item, which saveData sends as "0".
                for (int i = 0; i <= totalPreg; i++) {
                    livebirth.add(String.valueOf(i));
                }

                ArrayAdapter<String> dataAdapterNew = new ArrayAdapter<String>(Preg_reg.this, android.R.layout.simple_spinner_item, livebirth);
                dataAdapterNew.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                totalNoOFLiveBirthSpinner.setAdapter(dataAdapterNew);
                // Zero hides every previous-pregnancy section, together with the "other" text rows
                // and the complication label rows.
                if (label.equalsIgnoreCase("0")) {
                    lay6.setVisibility(View.GONE);
                    lay39.setVisibility(View.GONE);
                    lay40.setVisibility(View.GONE);
                    lay41.setVisibility(View.GONE);

                    lay_lcompother.setVisibility(View.GONE);
                    lay_compother.setVisibility(View.GONE);
                    lay_tpreg_comp.setVisibility(View.GONE);
                    lay_tpreg_comp1.setVisibility(View.GONE);
                } else if (label.equalsIgnoreCase("1")) {
                    lay6.setVisibility(View.VISIBLE);
                    lay39.setVisibility(View.VISIBLE);
                    lay40.setVisibility(View.GONE);
                    lay41.setVisibility(View.GONE);
                    view_5.setVisibility(View.VISIBLE);
                    view_6.setVisibility(View.VISIBLE);
                    view_8.setVisibility(View.VISIBLE);
                    preg_comp.clearCheck();
                    compother.getText().clear();
                    lcompother.getText().clear();
                    lay_lcompother.setVisibility(View.GONE);
                    lay_compother.setVisibility(View.GONE);
                    lay_tpreg_comp.setVisibility(View.GONE);
                    lay_tpreg_comp1.setVisibility(View.GONE);
                    result_preg.setSelection(0);
                } else if (label.equalsIgnoreCase("2")) {
                    lay6.setVisibility(View.VISIBLE);
                    lay39.setVisibility(View.VISIBLE);
                    lay40.setVisibility(View.VISIBLE);
                    lay41.setVisibility(View.VISIBLE);
                    view_5.setVisibility(View.VISIBLE);
                    view_8.setVisibility(View.VISIBLE);
                    view_9.setVisibility(View.VISIBLE);
                    preg_comp.clearCheck();
                    result_preg.setSelection(0);
                    preg_comp2.clearCheck();
                    compother.getText().clear();
                    lcompother.getText().clear();
                    lay_lcompother.setVisibility(View.GONE);
                    lay_compother.setVisibility(View.GONE);
                    lay_tpreg_comp.setVisibility(View.GONE);
                    lay_tpreg_comp1.setVisibility(View.GONE);
                    result_preg1.setSelection(0);
                }
                //genrate alert
                else if (label.equalsIgnoreCase("3") || label.equalsIgnoreCase("4")) {
                    lay6.setVisibility(View.VISIBLE);
                    lay39.setVisibility(View.VISIBLE);
                    lay40.setVisibility(View.VISIBLE);
                    lay41.setVisibility(View.VISIBLE);
                    view_5.setVisibility(View.VISIBLE);
                    view_8.setVisibility(View.VISIBLE);
                    view_9.setVisibility(View.VISIBLE);
                    preg_comp.clearCheck();
                    result_preg.setSelection(0);
                    preg_comp2.clearCheck();
                    compother.getText().clear();
                    lcompother.getText().clear();
                    lay_lcompother.setVisibility(View.GONE);
                    lay_compother.setVisibility(View.GONE);
                    lay_tpreg_comp.setVisibility(View.GONE);
                    lay_tpreg_comp1.setVisibility(View.GONE);
                    result_preg1.setSelection(0);

                    // Three or four pregnancies set a yellow warning text on tv1, and five or more
                    // set a red one; both also set msg to the pregnancy alert text.
                    tv1.setText(getResources().getString(R.string.totalpregAlert));
                    tv1.setTextColor(Color.parseColor("#FFFF00"));
                    tv1.setTextSize(25);

                    ViewGroup parent1 = (ViewGroup) tv1.getParent();
                    if (parent1 != null) {
                        parent1.removeView(tv1);
                    }

                    msg = getResources().getString(R.string.lb_prg_alert);
                } else if (label.equalsIgnoreCase("5") || label.equalsIgnoreCase("6") || label.equalsIgnoreCase("7") || label.equalsIgnoreCase("8") || label.equalsIgnoreCase("9") || label.equalsIgnoreCase("10") || label.equalsIgnoreCase("11") || label.equalsIgnoreCase("12") || label.equalsIgnoreCase("13") || label.equalsIgnoreCase("14") || label.equalsIgnoreCase("15")) {

                    lay6.setVisibility(View.VISIBLE);
                    lay39.setVisibility(View.VISIBLE);
                    lay40.setVisibility(View.VISIBLE);
                    lay41.setVisibility(View.VISIBLE);
                    view_5.setVisibility(View.VISIBLE);
                    view_8.setVisibility(View.VISIBLE);
                    view_9.setVisibility(View.VISIBLE);
                    preg_comp.clearCheck();
                    result_preg.setSelection(0);
                    preg_comp2.clearCheck();
                    compother.getText().clear();
                    lcompother.getText().clear();
                    lay_lcompother.setVisibility(View.GONE);
                    lay_compother.setVisibility(View.GONE);
                    lay_tpreg_comp.setVisibility(View.GONE);
                    lay_tpreg_comp1.setVisibility(View.GONE);
                    result_preg1.setSelection(0);

                    tv1.setText(getResources().getString(R.string.totalpregAlert1));
                    tv1.setTextColor(Color.parseColor("#DF013A"));
                    tv1.setTextSize(25);

                    ViewGroup parent1 = (ViewGroup) tv1.getParent();
                    if (parent1 != null) {
                        parent1.removeView(tv1);
                    }

                    msg = getResources().getString(R.string.lb_prg_alert);
                }
//alert finished
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // mobile_name is the display name, in the current language, for the stored whose_mobile1
        // code. Its position in the new adapter becomes the spinner's default.
        c = mydb.getMobileName(whose_mobile1);
        if (c.moveToFirst()) {

            mobile_name = c.getString(c.getColumnIndex("whose_mobile_name_" + language));
        }

        List<String> lables = getAllwhoseMobile();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        whose_mobile.setAdapter(dataAdapter);

        c = mydb.getMobileCode(label);
        ArrayAdapter myAdap = (ArrayAdapter) whose_mobile.getAdapter(); //cast to an ArrayAdapter
        int spinnerPosition1 = myAdap.getPosition(mobile_name);

        // set the default to the stored whose-mobile value
        whose_mobile.setSelection(spinnerPosition1);

        //Last pregnancy Outcome


        lastPregnancyOutcome = getAllOutcomes();

        // Kept in a field because the last-pregnancy dialog looks up the index of the stillbirth
        // entry in this list.
        ArrayAdapter<String> dataAdapter11 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lastPregnancyOutcome);

        // Drop down layout style - list view with radio button
        dataAdapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        result_preg.setAdapter(dataAdapter11);

        //Last to last pregnancy Outcome


        lastToLastPregnancyOutcome = getAllOutcomes();

        // A separate list from the same query backs the last-to-last spinner, so the two spinners
        // do not share one list object.
        ArrayAdapter<String> dataAdapter1_11 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lastToLastPregnancyOutcome);

        // Drop down layout style - list view with radio button
        dataAdapter1_11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        result_preg1.setAdapter(dataAdapter1_11);

        /**
         * Spinner click listener whose_mobile_code
         */
        whose_mobile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       int position, long id) {
                // whose_mobile1 becomes the code for the chosen name, and next1 refuses code "0".
                String abc = (String) whose_mobile.getItemAtPosition(position);
                c = mydb.getMobileCode(abc);
                if (c.moveToFirst()) {

                    whose_mobile1 = c.getString(c.getColumnIndex("whose_mobile_code"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        /**
         * Spinner click listener for blood group code
         */


        blood_group.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       int position, long id) {
                // blood_group1 takes the code of the chosen group. Codes 5 to 8 later add the
                // negative-blood-group HRP entry.
                String abc = (String) blood_group.getItemAtPosition(position);
                c = mydb.getBgroupCode(abc);
                if (c.moveToFirst()) {

                    blood_group1 = c.getString(c.getColumnIndex("code"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        /**
         * Spinner click listener for outcome code
         */
        result_preg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       int position, long id) {
                // Outcome codes 2 and 3 raise an alert as soon as they are chosen. saveData adds
                // codes 2, 3 and 4 to the HRP text.
                String abc = (String) result_preg.getItemAtPosition(position);
                c = mydb.getOutcomeCode(abc);
                if (c.moveToFirst()) {

                    result_preg2 = c.getString(c.getColumnIndex("code"));

                    if(result_preg2.equals("2") || result_preg2.equals("3") ){

                        showAlert(getResources().getString(R.string.outcome_of_last_pregnancy_msg));

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        /**
         * Spinner click listener for outcome code
         */
        result_preg1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       int position, long id) {
                // result_preg3 must be chosen when there were two or more previous pregnancies,
                // otherwise saveData stops with a message.
                String abc = (String) result_preg1.getItemAtPosition(position);
                c = mydb.getOutcomeCode(abc);
                if (c.moveToFirst()) {

                    result_preg3 = c.getString(c.getColumnIndex("code"));

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        delivery_planned.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       int position, long id) {
                String abc = (String) delivery_planned.getItemAtPosition(position);
                c = mydb.getDpalceCode(abc);
                // Each change of planned place clears the free-text place name.
                dplannedOther.getText().clear();
                if (c.moveToFirst()) {

                    delivery_place1 = c.getString(c.getColumnIndex("id"));

                }
                // Ids 19, 20, 21 and 99 open the free-text row. The facility lookup below can
                // close it again.
                if (delivery_place1.equalsIgnoreCase("19") || delivery_place1.equalsIgnoreCase("20") || delivery_place1.equalsIgnoreCase("99") || delivery_place1.equalsIgnoreCase("21")) {
                    lay_plannedOther.setVisibility(View.VISIBLE);
                } else {
                    lay_plannedOther.setVisibility(View.GONE);
                }
                List<String> villname = new ArrayList<String>();
                villname.clear();
                String type = "";
                // Id 0 or a blank name skips the facility lookup and leaves delivery_loc as it
                // was.
                if (delivery_place1.equalsIgnoreCase("0") || abc.trim().length() == 0) {

                } else {
                    type = abc;
                    // Rows from getPHCCode fill delivery_loc after a leading "Select" and close
                    // the free text. No rows hide both rows and show a toast, and a null cursor
                    // opens the free text instead.
                    Cursor cursor1 = getPHCCode(type);
                    if(cursor1 != null){
                    if (cursor1.getCount() != 0) {
                        lay_delivery_loc.setVisibility(View.VISIBLE);
                        lay_plannedOther.setVisibility(View.GONE);

                        if (villname.size() == 0) {
                            villname.add("Select");
                        }
                        while (cursor1.moveToNext()) {

                            villname.add(cursor1.getString(cursor1.getColumnIndex("name_e")));


                        }
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Preg_reg.this,
                                android.R.layout.simple_spinner_item, villname);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        delivery_loc.setAdapter(dataAdapter);
                    } else {
                        lay_delivery_loc.setVisibility(View.GONE);
                        lay_plannedOther.setVisibility(View.GONE);
                        Toast.makeText(Preg_reg.this, getResources().getString(R.string.lb_pr_cal),
                                Toast.LENGTH_SHORT).show();
                    }
                    }
                    else
                    {
                        lay_delivery_loc.setVisibility(View.GONE);
                        lay_plannedOther.setVisibility(View.VISIBLE);
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        delivery_loc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       int position, long id) {

                try {


                    // The planned-place text picks the lookup: "subcentre" and "village" have
                    // their own queries and every other type goes through getPID. In each case the
                    // last row read wins, and any exception (for example, no planned place yet) is
                    // only logged.
                    String str = (String) delivery_planned.getSelectedItem();
                    String str1 = (String) delivery_loc.getSelectedItem();

                    switch (str.toLowerCase()) {

                        case "subcentre":

                            Cursor cursor = mydb.getSubCodebasedName(str1);
                            while (cursor.moveToNext()) {
                                ex_delivery_loc = cursor.getString(cursor.getColumnIndex("sid"));
                            }
                            break;

                        case "village":

                            Cursor cursor1 = mydb.getVillageCodebasedName(str1);
                            while (cursor1.moveToNext()) {
                                ex_delivery_loc = cursor1.getString(cursor1.getColumnIndex("VILLAGE_CD"));
                            }
                            break;

                        default:

                            Cursor cursor2 = mydb.getPID(str1);
                            while (cursor2.moveToNext()) {
                                ex_delivery_loc = cursor2.getString(cursor2.getColumnIndex("pid"));
                            }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        List<String> BankList = getAllBankList();
        ArrayAdapter<String> dataAdapter12 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, BankList);

        // Drop down layout style - list view with radio button
        dataAdapter12.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        bank_name.setAdapter(dataAdapter12);
        // bank_code from the intent is used as a list position, so it has to match the order in
        // which getSelectBank returns banks.
        bank_name.setSelection(bank_code);

        /**
         * Spinner click listener
         */
        bank_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       int position, long id) {

                // bank_name1 becomes the code for the chosen bank and is passed to insertPregReg.
                String bank = (String) bank_name.getItemAtPosition(position);
                c = mydb.getBankCode(bank);
                if (c.moveToFirst()) {

                    bank_name1 = c.getString(c.getColumnIndex("bank_code"));

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        List<String> lablesSubCenter = mydb.getAllSubCentersVillageDets();

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter8 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lablesSubCenter);

        // Drop down layout style - list view with radio button
        dataAdapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subcenter.setAdapter(dataAdapter8);
        try {
            // indexOf gives -1 when the sub-centre from the intent is not in the list.
            subcenter.setSelection(lablesSubCenter.indexOf(subcenter1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       int position, long id) {

                // Reads the sub-centre code, ANM name and contact from one lookup, then prefers
                // the code from the village-details lookup. subfacilityCode stays "all" when that
                // second lookup is empty, which makes getAllVillageList return only "All".
                String abc = (String) subcenter.getItemAtPosition(position);
                c = mydb.getSubcenterCode(abc);
                if (c.moveToFirst()) {

                    healthsubfacility_code = c.getString(c.getColumnIndex("HealthSubFacility_Code"));
                    subcenter1 = abc;
                    anmName = c.getString(c.getColumnIndex("Name"));
                    anmMobileNumber = c.getString(c.getColumnIndex("Contact_no"));
                }
                c = mydb.getSubcenterCodeVillageDets(abc);
                String subfacilityCode = "all";
                if (c.moveToFirst()) {

                    subfacilityCode = c.getString(0);
                    healthsubfacility_code = c.getString(0);

                    subcenter1 = abc;
                }
                if (keepVillage) {
                    // The first selection keeps the village list and the village passed in the intent.
                    keepVillage = false;
                    return;
                }
                List<String> lablesVillage = getAllVillageList(subfacilityCode);
                //village start
                // Creating adapter for spinner
                ArrayAdapter<String> dataAdapter9 = new ArrayAdapter<String>(Preg_reg.this, android.R.layout.simple_spinner_item, lablesVillage);
                // Drop down layout style - list view with radio button
                dataAdapter9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                village.setAdapter(dataAdapter9);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        List<String> lablesVillage = getAllVillageList("");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter91 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lablesVillage);

        // Drop down layout style - list view with radio button
        dataAdapter91.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        village.setAdapter(dataAdapter91);

        try {
            String villageName = mydb.getVillageNameFromVillageCodeAndSubCenter(village_code,healthsubfacility_code);
            // Selection is attempted only for a non-empty name. A name missing from the list still
            // gives index -1. The first sub-centre selection then keeps this list and village.
            keepVillage = villageName!=null && villageName.length()>0;
            if(keepVillage)
            village.setSelection(lablesVillage.indexOf(villageName));
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * Spinner click listener
         */
        village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       int position, long id) {
                // Looks up the village code, the facility code for it and the ASHA list.
                // village_code keeps its old value when the name has no row, and the ASHA adapter
                // is rebuilt only when the village has at least one ASHA row, with "Select" first.
                String abc = (String) village.getItemAtPosition(position);
                c = mydb.getVillageCode(abc);
                Asha_lables.clear();
                if (c.moveToFirst()) {

                    village_code = c.getString(c.getColumnIndex("village_code"));
                }
                c = mydb.getSelectAsha1(village_code);
                healthfacility_code = mydb.getHealthFacilityCode(village_code);
                Cursor cursor_asha=mydb.getSelectedAshaName(asha_id);
                if(cursor_asha!=null && cursor_asha.moveToFirst()){
                    GetAsha_Name = cursor_asha.getString(cursor_asha.getColumnIndex("asha_name"));
                }
                if (c.moveToFirst()) {

                    do {
                        if (Asha_lables.size() == 0) {
                            Asha_lables.add("Select");
                        }
                        Asha_lables.add(c.getString(c.getColumnIndex("asha_name")));

                    } while (c.moveToNext());

                    ArrayAdapter<String> dataAdapters = new ArrayAdapter<String>(Preg_reg.this, android.R.layout.simple_spinner_item, Asha_lables);
                    dataAdapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapters.notifyDataSetChanged();
                    asha.setAdapter(dataAdapters);
                    // An ASHA with no stored name selects the "ASHA Not Available" entry.
                    // getPosition gives -1 when the name is not in the list.
                    if(GetAsha_Name.equalsIgnoreCase("")){
                        int spinnerPosition = dataAdapters.getPosition("ASHA Not Available");
                        asha.setSelection(spinnerPosition);
                    }
                    else{
                        int spinnerPosition = dataAdapters.getPosition(GetAsha_Name);
                        asha.setSelection(spinnerPosition);
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                asha.setAdapter(null);
            }
        });
//Asha
        /**
         * Spinner click listener
         */


        asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       int position, long id) {
                // asha_id becomes the code for the chosen name. The id from the intent is
                // therefore replaced once any name with a row is selected.
                String abc = (String) asha.getItemAtPosition(position);
                c = mydb.getAshaCode(abc);
                if (c.moveToFirst()) {

                    asha_id = c.getString(c.getColumnIndex("asha_code"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Seeds every date picker's starting date and wires its buttons. setCurrentDateOnView9
        // also fills the birth date from the intent age.
        setCurrentDateOnView();
        addListenerOnButton();

        setCurrentDateOnView8();
        addListenerOnButton8();
        setCurrentDateOnView9();
        addListenerOnButton9();
        setCurrentDateOnView10();
        addListenerOnButton10();
        setCurrentDateOnView11();
        addListenerOnButton11();

        // The form starts on the first panel, and next1 and back2 switch between the two.
        LinearLayout1.setVisibility(View.VISIBLE);
        LinearLayout2.setVisibility(View.GONE);

        mydb = DBAdapter.getInstance(getApplicationContext());
        next1.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                // anm_id comes from the "subid" preference, and the state, district, block, taluka
                // and facility-type codes come from the first village-details row. These replace
                // the values from the intent.
                SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                anm_id = settings.getString("subid", "");

                Cursor cursor = mydb.getVillageDetails1();
                if (cursor.moveToFirst()) {
                    state_code = cursor.getString(cursor.getColumnIndex("State_Code"));
                    district_code = cursor.getString(cursor.getColumnIndex("District_Code"));
                    healthblock_code = cursor.getString(cursor.getColumnIndex("HealthBlock_Code"));
                    taluka_code = cursor.getString(cursor.getColumnIndex("Taluka_Code"));
                    HealthFacility_Type = cursor.getString(cursor.getColumnIndex("HealthFacility_Type"));

                }


                // Caste and BPL codes are read from the radio groups here because the checks below
                // test caste1 and bpl1. An unchecked group keeps the previous code.
                int selectedId = caste.getCheckedRadioButtonId();
                radiobutton = (RadioButton) findViewById(selectedId);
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

                int selectedId1 = bpl.getCheckedRadioButtonId();
                radiobutton = (RadioButton) findViewById(selectedId1);
                switch (selectedId1) {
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

                // An empty serial number is filled by joining the pregnant-woman count with the
                // digit 1 as text, so a count of 41 gives 411, not 42.
                if (rchSr_no.getText().toString().equalsIgnoreCase("")) {
                    int rchCount = Integer.parseInt(mydb.getTotalPregWomanCount());
                    String count = rchCount + "1";
                    rchSr_no.setText(count);
                }


                // Checks run in this order and stop at the first failure, with a message through
                // showAlert. Only when all of them pass does _id get its value and the second
                // panel open.
                if (asha.getSelectedItem() == null || asha.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                    showAlert(getResources().getString(R.string.lb_ancv_psa));
                } else if (TextUtils.isEmpty(reg_date.getText().toString().trim()) || strreg_date == null) {
                    showAlert(getResources().getString(R.string.msgRegDate));
                } else if (rchSr_no.getText().toString().equalsIgnoreCase("")) {
                    rchSr_no.requestFocus();
                    showAlert(getResources().getString(R.string.EnterRCH));
                } else if (TextUtils.isEmpty(name.getText().toString().trim())) {
                    name.setError(Html.fromHtml("<font color='black'>" + getResources().getString(R.string.EnterName) + "</font>"));
                    name.requestFocus();
                    showAlert(getResources().getString(R.string.EnterName));
                } else if ((float) age.getValue() > 49 || (float) age.getValue() < 10) {
                    showAlert(getResources().getString(R.string.msgAgeError));
                } else if (TextUtils.isEmpty(address.getText().toString().trim())) {
                    address.setError(Html.fromHtml("<font color='black'>" + getResources().getString(R.string.EnterAddress) + "</font>"));
                    address.requestFocus();
                    showAlert(getResources().getString(R.string.EnterAddress));
                } else if (TextUtils.isEmpty(hname.getText().toString().trim())) {
                    hname.setError(Html.fromHtml("<font color='black'>" + getResources().getString(R.string.husband_name) + "</font>"));
                    hname.requestFocus();
                    showAlert(getResources().getString(R.string.husband_name));
                } else if (lay_hage.getVisibility() == View.VISIBLE && ((float) hage.getValue() > 99 || (float) hage.getValue() < 10)) {
                    showAlert(getResources().getString(R.string.bet_age_husband));
                } else if (caste1.equalsIgnoreCase("0")) {
                    showAlert(getResources().getString(R.string.msgCaste));
                } else if (whose_mobile1.equalsIgnoreCase("0")) {
                    showAlert(getResources().getString(R.string.msgWhoseMo));
                } else if (mobile.getText().toString().trim().length() != 10) {
                    mobile.setError(Html.fromHtml("<font color='black'>" + getResources().getString(R.string.MobileMsg) + "</font>"));
                    mobile.requestFocus();
                    showAlert(getResources().getString(R.string.MobileMsg));
                } else if (!mobile.getText().toString().startsWith("6") && !mobile.getText().toString().startsWith("7") &&
                        !mobile.getText().toString().startsWith("8") && !mobile.getText().toString().startsWith("9") ) {
                    mobile.setError(Html.fromHtml("<font color='black'>" + getResources().getString(R.string.MobileMsg) + "</font>"));
                    mobile.requestFocus();
                    showAlert(getResources().getString(R.string.MobileMsg));
                } else if (bpl1 == null) {
                    showAlert(getResources().getString(R.string.msgBPL));
                } else if (adhar.getText().toString().length() < 12 && (adhar.getText().toString().length() > 0)) {
                    showAlert(getResources().getString(R.string.msgAdhar));
                } else {

                    // _id joins the EC id and the case number as text, so an EC id ending in 5
                    // with case 1 ends in 51.
                    _id = ecs_id + case_no;

                    LinearLayout1.setVisibility(View.GONE);
                    LinearLayout2.setVisibility(View.VISIBLE);


                }

            }


        });

        back2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                LinearLayout1.setVisibility(View.VISIBLE);
                LinearLayout2.setVisibility(View.GONE);
            }
        });


        //Image Download Code

        imageLoader = new ImageLoader(this);
        File file = new File(Environment.getExternalStorageDirectory() + "/ejan/", _id + ".jpg");
        String imageUrl = Environment.getExternalStorageDirectory() + "/ejan/" + _id + ".jpg";
        if (file.exists()) {
            imageLoader.DisplayThumbnail(imageUrl, bimage);
        } else {
            imageLoader.DisplayThumbnail(imageUrl, bimage);
        }
        // Asks for camera, gallery and location permissions, then hands the camera app a file in
        // /ejan named from _id. A toast warns when a photo already exists there, and the camera
        // app writes to that same file.
        bimage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                allPermission();


                Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
                File file = new File(Environment.getExternalStorageDirectory() + "/ejan/", _id + ".jpg");
                if (file.exists()) {
                    Toast.makeText(v.getContext(), getResources().getString(R.string.lb_cr_op), Toast.LENGTH_SHORT).show();
                }
                Uri uri;

                // From Android N, passing a plain file URI to another app throws, so newer
                // versions share the file through the app's FileProvider authority.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(Preg_reg.this, "org.norvotro.anmol.provider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                i.putExtra("output", uri);
                startActivityForResult(i, TAKE_PICTURE);
            }

        });

        // "Syphilis test done" shows the result row and "not done" hides it. saveData adds the
        // positive entry to HRP only when done is checked.
        radioGroup_syphilis.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                 @Override
                                                 public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                     switch (checkedId) {
                                                         case R.id.syphilisDone:
                                                             lay_syphilis.setVisibility(View.VISIBLE);
                                                             break;
                                                         case R.id.syphilisNotDone:
                                                             lay_syphilis.setVisibility(View.GONE);
                                                             break;
                                                     }

                                                 }
                                             }
        );

        // Same capture flow as tapping the photo itself.
        takephoto.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                allPermission();

                Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
                File file = new File(Environment.getExternalStorageDirectory() + "/ejan/", _id + ".jpg");
                if (file.exists()) {
                    Toast.makeText(v.getContext(), getResources().getString(R.string.lb_cr_op), Toast.LENGTH_SHORT).show();
                }
                Uri uri;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(Preg_reg.this, "org.norvotro.anmol.provider", file);
                } else {
                    uri = Uri.fromFile(file);
                }

                i.putExtra("output", uri);
                startActivityForResult(i, TAKE_PICTURE);
            }

        });

        // A weight of 0 opens the Weight screen, and onActivityResult copies its value back. A
        // weight outside 45 to 70 marks its row red and sets msg, and any other weight clears the
        // mark.
        scale.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if ((float) weight_reg.getValue() == 0) {

                    Intent i = new Intent(getApplicationContext(), Weight.class);

                    startActivityForResult(i, mRequestCode);


                } else if ((float) weight_reg.getValue() < 45 || (float) weight_reg.getValue() > 70) {

                    tv1.setText(getResources().getString(R.string.weightAlert)); //set your test
                    tv1.setTextColor(Color.parseColor("#DF013A"));
                    tv1.setTextSize(25);

                    ViewGroup parent1 = (ViewGroup) tv1.getParent();
                    if (parent1 != null) {
                        parent1.removeView(tv1);
                    }

                    msg = getResources().getString(R.string.lb_prg_weightalert);
                    lay14.setBackgroundColor(Color.parseColor("#DF013A"));

                } else {
                    lay14.setBackgroundColor(Color.TRANSPARENT);
                }
            }

        });

        // Flags a height under 144 and a BMI at or below 18.5 or above 28.0 by colouring lay13
        // red, and always writes the BMI text. The BMI result decides the final colour, so a short
        // height with a normal BMI ends up transparent.
        btn_height.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                //If yes, check height
                double feet2 = 0;
                double at_mark = 1.00;
                height = Long.toString(Math.round(feet.getValue()));
                String req = height;
                if (req.equalsIgnoreCase("")) {
                    req = "-1";

                } else {
                    req = height;
                }
                // The comparison uses the rounded value, so 143.6 rounds to 144 and passes.
                if (Float.valueOf(Float.parseFloat(req)) < 144) {
                    tv1.setText(""); //set your test
                    tv1.setText(getResources().getString(R.string.heightAlert)); //set your test
                    tv1.setTextColor(Color.parseColor("#DF013A"));
                    tv1.setTextSize(25);

                    ViewGroup parent1 = (ViewGroup) tv1.getParent();
                    if (parent1 != null) {
                        parent1.removeView(tv1);
                    }

                    msg = getResources().getString(R.string.lb_prg_heightalert);
                    lay13.setBackgroundColor(Color.parseColor("#DF013A"));
                } else {
                    lay13.setBackgroundColor(Color.TRANSPARENT);
                }
                // BMI calculations start here
                String nannan = "";
                // height in centimetres converted to inches
                feet2 = (float) feet.getValue() / 2.54;
                // Worked example: 50 on the weight picker and 150 cm give about 59.06 inches and
                // 3487.5 when squared. 1548.90 × 50 = 77445, and the BMI is about 22.2, inside the
                // normal band.
                double a = at_mark * 1548.90 * ((float) weight_reg.getValue());
                double b = (feet2 * feet2);
                double bmival = (a / b);
                // A zero height gives Infinity or NaN, and the field is then left empty. NaN
                // matches neither bound and clears the mark, while Infinity is above 28 and sets
                // it.
                if (Double.isInfinite(bmival) || Double.isNaN(bmival)) {
                    nannan = "";
                } else {
                    nannan = Float.toString((float) (bmival));
                }
                bmi.setText(nannan);
                // BMI calculation end here

                if ((bmival <= 18.5) || (bmival > 28.0)) {


                    ViewGroup parent1 = (ViewGroup) tv1.getParent();
                    if (parent1 != null) {
                        parent1.removeView(tv1);
                    }

                    msg = getResources().getString(R.string.lb_prg_bmialert);
                    lay13.setBackgroundColor(Color.parseColor("#DF013A"));


                } else {
                    lay13.setBackgroundColor(Color.TRANSPARENT);
                }
                // verification over of height and BMI
            }

        });

        // tv1 is created only here, after the listeners that write to it have been attached. Those
        // listeners run later, on user input or layout.
        tv1 = new TextView(this);

        // next2 saves and closes the screen, while cont saves and then opens the ANC visit screen.
        next2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveData(false);
            }
        });


        //***********CONT Listener
        cont.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveData(true);
            }
        });

    }


    /**
     * Saves the registration when every check passes. It first refreshes the location codes,
     * anm_id and rch_id, maps the test radio groups to codes, then validates in a fixed order. The
     * three outer ifs require LMP text, strlmp and a real EDD. On success it recomputes BMI and
     * maps the remaining groups, and if isRecordFailed(_id) is false it writes both rows, queues
     * the payloads and finishes, opening Anc_visit first when back is true.
     */
    private void saveData(boolean back) {
        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        anm_id = prefs.getString("subid", "");
        Cursor village_details = mydb.getVillageDetails1();
        if (village_details.moveToFirst()) {
            state_code = village_details.getString(village_details.getColumnIndex("State_Code"));
            district_code = village_details.getString(village_details.getColumnIndex("District_Code"));
            healthblock_code = village_details.getString(village_details.getColumnIndex("HealthBlock_Code"));
            taluka_code = village_details.getString(village_details.getColumnIndex("Taluka_Code"));
            HealthFacility_Type = village_details.getString(village_details.getColumnIndex("HealthFacility_Type"));
        }

        // rch_id is replaced by the stored value for this EC id when a row exists.
        c = mydb.getRchId(ecs_id);
        if (c.moveToFirst()) {
            //----------------get RCH ID------------
            rch_id = c.getString(c.getColumnIndex("rch_id"));
        }
        //------------current date--------------------
        Calendar cal = Calendar.getInstance();
        // Overwrites year, month and day, the LMP dialog's seed values, with today.
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        // Unchecked groups return -1 and leave each code at its previous value. The cases write
        // "TRUE"/"FALSE" for VDRL and "True"/"False" for HIV, with the casing shown.
        int idvdrl = vdrl.getCheckedRadioButtonId();
        RadioButton rdtxtvdrl = (RadioButton) findViewById(idvdrl);
        switch (idvdrl) {
            case R.id.vdrln:
                strvdrl = "FALSE";
                break;
            case R.id.vdrly:
                strvdrl = "TRUE";
                break;
        }
        int idvdrl_result = vdrl_result.getCheckedRadioButtonId();
        RadioButton rdtxtvdrl_result = (RadioButton) findViewById(idvdrl_result);
        switch (idvdrl_result) {
            case R.id.vdrlne:
                vdrl_result1 = "N";
                break;
            case R.id.vdrlp:
                vdrl_result1 = "P";
                break;
        }
        int idhiv = hiv.getCheckedRadioButtonId();
        RadioButton rdtxthiv = (RadioButton) findViewById(idhiv);
        switch (idhiv) {
            case R.id.hivn:
                strhiv = "False";
                break;
            case R.id.hivy:
                strhiv = "True";
                break;

        }
        int idhiv_result = hiv_result.getCheckedRadioButtonId();
        RadioButton rdtxthiv_result = (RadioButton) findViewById(idhiv_result);
        // A positive HIV result is coded R, and the HRP builder later tests for R.
        switch (idhiv_result) {
            case R.id.hivne:
                hiv_result1 = "N";
                break;
            case R.id.hivp:
                hiv_result1 = "R";
                break;
        }
        if (!TextUtils.isEmpty(last_lmp.getText().toString().trim())) {
            if (strlmp != null) {
                // The "DD/MM/YYYY" text counts as no EDD, the same as an empty field.
                if (!TextUtils.isEmpty(edd.getText().toString().trim()) && !edd.getText().toString().equalsIgnoreCase("DD/MM/YYYY")) {
                    // An "other" past illness (Z) needs its text, a ticked blood test needs a
                    // chosen group, and the first-pregnancy question must be answered.
                    if (abnormal.isChecked() && ds.getPast_illness().toString().contains("Z") && illother.getText().toString().equalsIgnoreCase("")) {
                        showAlert(getResources().getString(R.string.lb_prg_peopi));
                    } else if (blood_testy.isChecked() && blood_group.getSelectedItem().toString().contains("Select")) {
                        showAlert(getResources().getString(R.string.select_blood_group));
                    } else if (first_preg.getCheckedRadioButtonId() == -1) {
                        showAlert(getResources().getString(R.string.please_select_first_pregnancy_woman));
                    } else if ((first_pregn.isChecked() && (total_preg.getSelectedItemPosition() == 0 || totalNoOFLiveBirthSpinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION))) {
                        if (total_preg.getSelectedItemPosition() == 0) {
                            showAlert(getResources().getString(R.string.please_select_total_no_of_prev_pregnancy));
                            return;
                        } else if (totalNoOFLiveBirthSpinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
                            showAlert(getResources().getString(R.string.please_select_total_no_of_live_birth));
                            return;
                        }
                    } else if ((first_pregn.isChecked() && total_preg1 == "1") && (preg_comp_yes.isChecked() && ds.getPreg_comp().contains("Z") && compother.getText().toString().equalsIgnoreCase(""))) {
                        showAlert(getResources().getString(R.string.CompMsg));
                    } else if ((first_pregn.isChecked() && total_preg1 == "1") && preg_comp.getCheckedRadioButtonId() == -1) {
                        showAlert(getResources().getString(R.string.select_comp_option_during_last_preq));
                    } else if ((first_pregn.isChecked() && totalPreg > 1) && preg_comp2.getCheckedRadioButtonId() == -1) {
                        showAlert(getResources().getString(R.string.select_comp_option_during_last_to_last_preq));
                    } else if ((first_pregn.isChecked() && total_preg1 == "1") && result_preg2.equalsIgnoreCase("0")) {
                        showAlert(getResources().getString(R.string.LastOutcomeMsg));
                    } else if ((first_pregn.isChecked() && totalPreg > 1) && (preg_comp_yes.isChecked() && ds.getPreg_comp().contains("Z")) && compother.getText().toString().equalsIgnoreCase("")) {
                        showAlert(getResources().getString(R.string.CompMsg));
                    } else if ((first_pregn.isChecked() && totalPreg > 1) && result_preg2.equalsIgnoreCase("0")) {
                        showAlert(getResources().getString(R.string.LastOutcomeMsg));
                    } else if ((first_pregn.isChecked() && totalPreg > 1) && (preg_comp_yes.isChecked() && ds.getPreg_comp().contains("Z")) && compother.getText().toString().equalsIgnoreCase("")) {
                        showAlert(getResources().getString(R.string.CompMsg));
                    } else if ((first_pregn.isChecked() && totalPreg > 1) && result_preg2.equalsIgnoreCase("0")) {
                        showAlert(getResources().getString(R.string.LastOutcomeMsg));
                    } else if ((first_pregn.isChecked() && totalPreg > 1) && (preg_comp1_yes.isChecked() && ds.getPreg_comp1().contains("Z")) && lcompother.getText().toString().equalsIgnoreCase("")) {
                        showAlert(getResources().getString(R.string.LtLCompMsg));
                    } else if ((first_pregn.isChecked() && totalPreg > 1) && result_preg3.equalsIgnoreCase("0")) {
                        showAlert(getResources().getString(R.string.LtLOutComeMsg));
                    } else if (vdrly.isChecked() && strvdrl_date.equals("")) {
                        showAlert(getResources().getString(R.string.VDRLMsg));
                    } else if (vdrly.isChecked() && vdrl_result.getCheckedRadioButtonId() == -1) {
                        showAlert(getResources().getString(R.string.VDRL_result_Msg));
                    } else if (vdrly.isChecked() && strvdrl == null) {
                        showAlert(getResources().getString(R.string.VDRLTestMsg));
                    } else if (hivy.isChecked() && (TextUtils.isEmpty(hiv_date.getText().toString().trim()) || strhiv_date.equals(""))) {

                        showAlert(getResources().getString(R.string.HIVMsg));
                    } else if (weight_reg.getValue() == 0) {
                        showAlert(getResources().getString(R.string.WeightMsg));
                    } else if ((weight_reg.getValue() < 30)
                            || (weight_reg.getValue() > 200)) {
                        showAlert(getResources().getString(R.string.rWeightMsg1));
                    } else if ((feet.getValue() < 100)
                            || (feet.getValue() > 200)) {
                        showAlert(getResources().getString(R.string.rheightMsg1));
                    } else {
                        // Running the height button recomputes the BMI field and the height and
                        // BMI marks before the XML reads the BMI text.
                        btn_height.performClick();
                        try {
                            SimpleDateFormat sdformat = new SimpleDateFormat("DD/MM/YYYY");
                            Date d1 = null;
                            Date d2 = null;
                            d1 = sdformat.parse(strlmp);
                            d2 = dtcdate;
                            //in milliseconds
                            long diff = Math.abs(d1.getTime() - d2.getTime());
                            long diffDays = diff / (24 * 60 * 60 * 1000);
                            long diffweeks = diffDays / 7;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Codes are read again from the groups at save time. A group with nothing
                        // checked keeps its earlier value.
                        int idcaste = caste.getCheckedRadioButtonId();
                        RadioButton rdtxtcaste = (RadioButton) findViewById(idcaste);
                        switch (idcaste) {
                            case R.id.obc:
                                caste1 = "3";
                                break;
                            case R.id.other1:
                                caste1 = "99";
                                break;
                            case R.id.sc:
                                caste1 = "1";
                                break;
                            case R.id.st:
                                caste1 = "2";
                                break;
                        }
                        int idbpl = bpl.getCheckedRadioButtonId();
                        RadioButton rdtxtbpl = (RadioButton) findViewById(idbpl);
                        switch (idbpl) {
                            case R.id.bpln:
                                bpl1 = "1";
                                break;
                            case R.id.bplnk:
                                bpl1 = "99";
                                break;
                            case R.id.bply:
                                bpl1 = "2";
                                break;
                        }
                        // jsy1 stays "S" when neither JSY button is checked.
                        int idjsy = jsy.getCheckedRadioButtonId();
                        RadioButton rdtxtjsy = (RadioButton) findViewById(idjsy);
                        switch (idjsy) {
                            case R.id.jsyn:
                                jsy1 = "N";
                                break;
                            case R.id.jsyy:
                                jsy1 = "Y";
                                break;
                        }
                        // first_pregn is sent as N and first_pregy as Y.
                        int idpreg = first_preg.getCheckedRadioButtonId();
                        RadioButton rdtxtpreg = (RadioButton) findViewById(idpreg);
                        switch (idpreg) {
                            case R.id.first_pregn:
                                first_preg1 = "N";
                                break;
                            case R.id.first_pregy:
                                first_preg1 = "Y";
                                break;
                        }

                        // A "no" for last-pregnancy complications is coded L, and "yes" sends the
                        // letter codes from the dialog.
                        int idpreg_comp = preg_comp.getCheckedRadioButtonId();
                        RadioButton rdtxtpreg_comp = (RadioButton) findViewById(idpreg_comp);
                        switch (idpreg_comp) {
                            case R.id.preg_comp_no:
                                preg_comp1 = "L";
                                break;
                            case R.id.preg_comp_yes:
                                preg_comp1 = ds.getPreg_comp();
                                break;
                        }
                        // Only the "no" answer is mapped here. The last-to-last dialog's OK sets
                        // ltol_health1 directly.
                        int idpreg_comp1 = preg_comp2.getCheckedRadioButtonId();
                        RadioButton rdtxtpreg_comp1 = (RadioButton) findViewById(idpreg_comp1);
                        switch (idpreg_comp1) {
                            case R.id.preg_comp1_no:
                                ltol_health1 = "L";
                                break;

                        }
                        // Blood test yes is 1 and no is 2; an unanswered group keeps the default
                        // "0".
                        int idblood_test = blood_test.getCheckedRadioButtonId();
                        RadioButton rdtxtblood_test = (RadioButton) findViewById(idblood_test);
                        switch (idblood_test) {
                            case R.id.blood_testn:
                                blood_test1 = "2";
                                break;
                            case R.id.blood_testy:
                                blood_test1 = "1";
                                break;
                        }
                        // Abnormal sends the past-illness letters, and normal sends N.
                        int idpast_health = past_health.getCheckedRadioButtonId();
                        RadioButton rdtxtpast_health = (RadioButton) findViewById(idpast_health);
                        switch (idpast_health) {
                            case R.id.abnormal:
                                past_health1 = ds.getPast_illness();
                                break;
                            case R.id.normal:
                                past_health1 = "N";
                                break;
                        }

                        // Nothing is written when isRecordFailed returns true for this _id; the
                        // sync-failed message is shown instead.
                        if (mydb.isRecordFailed(_id) == false) {
//------------------Motherregistration-----------------                   
                            if (syphilisDone.isChecked()) {
                                lay_syphilis.setVisibility(View.VISIBLE);
                            }

                            // "yes" when the syphilis test was done, else "no"; insertPregReg stores it.
                            syphilis = syphilisDone.isChecked() ? "yes" : "no";
                            RadioButton rd_vd_done = (RadioButton) findViewById(R.id.vd_done);
                            RadioButton rd_vd_screening_result = (RadioButton) findViewById(R.id.vd_screening_result_y);

                            // Sickle-cell screening is "Done" only with vd_done checked. The
                            // result is "+ve" only with the yes button and "-ve" in every other
                            // case.
                            String strSickleCellScreen = rd_vd_done.isChecked() ? "Done" : "Not Done";
                            String strScreeningResult;
                            if (rd_vd_screening_result.isChecked()) {
                                strScreeningResult = "+ve";
                            } else {
                                strScreeningResult = "-ve";
                            }

                            // Also stores the rounded height in the height field, which both
                            // inserts send.
                            String heightVal = height = Long.toString(Math.round(feet.getValue()));
                            if (heightVal.equalsIgnoreCase("")) {
                                heightVal = "-1";
                            }
                            Float heightValue = Float.parseFloat(heightVal);

                            // The HRP text starts from the three dialog parts and then gains fixed
                            // entries. These cover weight under 40 or over 60, age 19 or under or
                            // over 35, height 145 or under, blood-group codes 5 to 8, three or
                            // more live births, bad outcomes, and positive HIV, VDRL, sickle-cell
                            // or syphilis results. Example: age 18, weight 38 and height 150 add
                            // "Low Weight,  Under Age, ".
                            hrpStringBuilder.setLength(0);
                            hrpStringBuilder.append(hrpPastIllness).append(hrpPregComp).append(hrpPregComp1);
                            if (weight_reg.getValue() < 40) {
                                hrpStringBuilder.append("Low Weight, ");
                            } else if (weight_reg.getValue() > 60) {
                                hrpStringBuilder.append(" High Weight, ");
                            }
                            if (age.getValue() <= 19) {
                                hrpStringBuilder.append(" Under Age, ");
                            } else if (age.getValue() > 35) {
                                hrpStringBuilder.append(" Above Age, ");
                            }

                            if (heightValue <= 145) {
                                hrpStringBuilder.append(" small height, ");
                            }

                            if (blood_group1.equals("5") || blood_group1.equals("6") || blood_group1.equals("7") || blood_group1.equals("8")) {
                                hrpStringBuilder.append(" Blood group -ve, ");
                            }
                            ds.getPast_illness().length();
                            // This compares the spinner position, not the item text. Position 0 is
                            // "0", so the position is the count.
                            if (totalNoOFLiveBirthSpinner.getSelectedItemPosition() >= 3) {
                                hrpStringBuilder.append(" No of children 3 or more, ");
                            }

                            if (ds.getPreg_comp() != null) {
                                ds.getPreg_comp().length();
                            }
                            if (ds.getPreg_comp1() != null) {
                                ds.getPreg_comp1().length();
                            }

                            // Outcome code 2 adds stillbirth, 3 adds abortion and 4 adds neonatal
                            // death, for each of the two pregnancies.
                            if (result_preg2.equals("2")) {
                                hrpStringBuilder.append(" Still birth in last pregnancy, ");
                            } else if (result_preg2.equals("3")) {
                                hrpStringBuilder.append(" Abortion in last pregnancy, ");
                            } else if (result_preg2.equals("4")) {
                                hrpStringBuilder.append(" Neo-natal death, ");
                            }
                            if (result_preg3.equals("2")) {
                                hrpStringBuilder.append(" Still birth in last to last pregnancy, ");
                            } else if (result_preg3.equals("3")) {
                                hrpStringBuilder.append(" Abortion in last to last pregnancy, ");
                            } else if (result_preg3.equals("4")) {
                                hrpStringBuilder.append(" Neo-natal death, ");
                            }

                            if (hiv_result1.equalsIgnoreCase("R")) {
                                hrpStringBuilder.append(" HIV +ve, ");
                            }

                            if (vdrl_result1.equalsIgnoreCase("P")) {
                                hrpStringBuilder.append(" VDRL is Reactive, ");
                            }

                            if (rd_vd_screening_result.isChecked()) {

                                hrpStringBuilder.append(" Sickle Cell Anaemia Screening is +ve, ");
                            }

                            if (syphilis.equalsIgnoreCase("yes")) {
                                if (syphilis_p.isChecked()) {
                                    hrpStringBuilder.append(" Syphilis +ve, ");
                                }
                            }

                            Log.d("hrpStringBuilder", hrpStringBuilder.toString());

                            // insertPreg gets the HRP text and the condition labels set by the
                            // dialogs (APH, previous caesarean, infertility, diabetes,
                            // hypertension).
                            mydb.insertPreg(asha_id, _id, name.getText().toString(), Float.toString((float) age.getValue()), ecs_id,
                                    hname.getText().toString(), Float.toString((float) hage.getValue()), mobile.getText().toString(),
                                    preg_comp1, strlmp, "0", height,
                                    Float.toString((float) weight_reg.getValue()), stredd, cdate, gps1, anm_id,
                                    state_code, district_code, healthblock_code, healthfacility_code,
                                    healthsubfacility_code, village_code, taluka_code, rchSr_no.getText().toString().trim(),
                                    jsy1, rch_id, case_no, HealthFacility_Type, financial_year, strreg_date, delivery_place1,
                                    hrpStringBuilder.toString(), "", result_preg2, result_preg3, StrAPH, strPreviousCeserean,
                                    strConceptionpostInfertility, "", strDiabetes, strHypertension);

                            // insertPregReg keeps the intent's Aadhaar when the field is empty,
                            // and sends "0" live births when the spinner is at position 0.
                            mydb.insertPregReg(asha_id, _id, rch_id, strreg_date, rchSr_no.getText().toString().trim(),
                                    name.getText().toString(), Float.toString((float) age.getValue()), strpreg_dob,
                                    address.getText().toString(), hname.getText().toString(),
                                    Float.toString((float) hage.getValue()), religion1, caste1, whose_mobile1,
                                    mobile.getText().toString(), adhar.getText().toString().length() > 0 ? adhar.getText().toString() : adhar1,
                                    bank_name1, branch_name1,
                                    account_no.getText().toString(), ifsc_code.getText().toString(),
                                    strlmp, reg_12week, weekReg.getText().toString().trim(), stredd,
                                    past_health1, illother.getText().toString(), blood_group1, total_preg1,
                                    preg_comp1, result_preg3, compother.getText().toString(), ltol_health1,
                                    lcompother.getText().toString(),result_preg2,
                                    delivery_place1, strvdrl_date, vdrl_result1, strhiv_date, hiv_result1,
                                    height, Float.toString((float) weight_reg.getValue()), anm_id, village_code,
                                    bpl1, syphilis, totalNoOFLiveBirthSpinner.getSelectedItemPosition() == 0 ? "0"
                                            : ((String) totalNoOFLiveBirthSpinner.getSelectedItem()), String.valueOf(noOfUnitLPregNumberPicker.getValue()),
                                    String.valueOf(noOfUnitLtoLPregNumberPicker.getValue()), strSickleCellScreen,
                                    strScreeningResult);

                            // These three calls pass the EC id, ecs1 and the new _id to the EC
                            // tables once both rows are written.
                            mydb.ecUpdateEcs(ecs_id, _id);
                            mydb.ecUpdatepend(ecs1, _id);
                            mydb.pregRegStatus(ecs_id);

                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.regAlert), Toast.LENGTH_SHORT).show();

                            // The registration XML is split into two strings at the content of
                            // Registration_no, and the two halves are passed to sendGPRSNIC
                            // separately. The trailing numbers in the comments only count
                            // elements.
                            String xml = "<MRXml>"
                                    + "<motherRegistration>"                                                                  //1
                                    + "<Taluka_Code>" + taluka_code + "</Taluka_Code>"                                        //2
                                    + "<Rural_Urban>R</Rural_Urban>"                                                          //3
                                    + "<Address>" + TextUtils.htmlEncode(address.getText().toString()) + "</Address>"                               //4
                                    + "<Registration_Date>" + strreg_date + "</Registration_Date>"                            //5
                                    + "<Name_PW>" + TextUtils.htmlEncode(name.getText().toString()) + "</Name_PW>"                                  //6
                                    + "<Birth_Date>" + strpreg_dob + "</Birth_Date>"                                          //7
                                    + "<Name_H>" + TextUtils.htmlEncode(hname.getText().toString()) + "</Name_H>"                                   //8
                                    + "<Mobile_Relates_To>" + whose_mobile1 + "</Mobile_Relates_To>"                             //9
                                    + "<Mobile_No>" + TextUtils.htmlEncode(mobile.getText().toString()) + "</Mobile_No>"                              //10
                                    + "<Created_On>" + cdate + "</Created_On>"                                                //11
                                    + "<JSY_Payment_Received>S</JSY_Payment_Received>"                                        //12
                                    + "<JSY_Beneficiary>" + jsy1 + "</JSY_Beneficiary>"                                   //13
                                    + "<Financial_Yr>" + financial_year + "</Financial_Yr>"                                   //14
                                    + "<IP_address></IP_address>"                                                             //15
                                    + "<Registration_no>";                                                                    //16

                            // financial_year.substring(0, 4) is the start year of the
                            // registration's financial year. financial_year is set only by the
                            // registration-date listener.
                            String xml1 = "</Registration_no>"
                                    + "<HealthFacility_Type>" + HealthFacility_Type + "</HealthFacility_Type>"                    //17
                                    + "<HealthSubFacility_Code>" + healthsubfacility_code + "</HealthSubFacility_Code>"           //18
                                    + "<HealthBlock_Code>" + healthblock_code + "</HealthBlock_Code>"                             //19
                                    + "<Age_H>" + Math.round(hage.getValue()) + "</Age_H>"                                        //20
                                    + "<Financial_Year>" + financial_year.substring(0, 4) + "</Financial_Year>"               //21
                                    + "<District_Code>" + district_code + "</District_Code>"                                       //22
                                    + "<Delete_Mother>0</Delete_Mother>"                                             //23
                                    + "<Created_By>" + anm_id + "</Created_By>"                                              //24
                                    + "<Caste>" + caste1 + "</Caste>"                                                     //25
                                    + "<Case_no>" + case_no + "</Case_no>"                                                     //26
                                    + "<BPL_APL>" + bpl1 + "</BPL_APL>"                                                  //27
                                    + "<Register_srno>" + TextUtils.htmlEncode(rchSr_no.getText().toString().trim()) + "</Register_srno>"                  //28
                                    + "<Age>" + String.valueOf(Math.round(age.getValue())) + "</Age>"                                         //29
                                    + "<HealthFacility_Code>" + healthfacility_code + "</HealthFacility_Code>"                    //30
                                    + "<Religion_Code>" + religion1 + "</Religion_Code>"                                           //31
                                    + "<ASHA_ID>" + asha_id + "</ASHA_ID>"                                                   //32
                                    + "<Mobile_ID>" + _id + "</Mobile_ID>"                                                   //33
                                    + "<State_Code>" + state_code + "</State_Code>"                                           //34
                                    + "<ANM_ID>" + anm_id + "</ANM_ID>"                                                //35
                                    + "<Village_Code>" + village_code + "</Village_Code>"                                     //36
                                    + "<isFirst_Preg>" + first_preg1 + "</isFirst_Preg>"                                     //37
                                    + "<Weight>" + String.valueOf(weight_reg.getValue()) + "</Weight>"                                 //38
                                    + "<Height>" + String.valueOf(feet.getValue()) + "</Height>"                                       //39
                                    + "<BMI>" + TextUtils.htmlEncode(bmi.getText().toString().trim()) + "</BMI>"                                               //40
                                    + "<SourceID>1</SourceID>"
                                    + "</motherRegistration>"
                                    + "</MRXml>";

//------------------------------Mother Medical--------------------------------------------

                            String xml2 = "<MMXml>"
                                    + "<motherMedical>"
                                    + "<ANM_ID>" + anm_id + "</ANM_ID>"                                               //1
                                    + "<ASHA_ID>" + asha_id + "</ASHA_ID>"                                                   //2
                                    + "<Village_Code>" + village_code + "</Village_Code>"                                     //3
                                    + "<VDRL_Test>" + strvdrl + "</VDRL_Test>"                                                //4
                                    + "<VDRL_Date>" + strvdrl_date + "</VDRL_Date>"                                            //5
                                    + "<Created_On>" + cdate + "</Created_On>"                                                //6
                                    + "<Registration_no>";                                                                    //7

                            // financial_year1 comes from the LMP, so the financial year in this
                            // payload can differ from the one in the registration payload.
                            String xml3 = "</Registration_no>"
                                    + "<EDD_Date>" + stredd + "</EDD_Date>"                                                 //8
                                    + "<Reg_12Weeks>" + reg_12week + "</Reg_12Weeks>"                                          //9
                                    + "<Financial_Year>" + financial_year1.substring(0, 4) + "</Financial_Year>"              //10
                                    + "<Financial_Yr>" + financial_year1 + "</Financial_Yr>"                                  //11
                                    + "<HIV_Date>" + strhiv_date + "</HIV_Date>"                                               //12
                                    + "<Place_name>" + TextUtils.htmlEncode(dplannedOther.getText().toString()) + "</Place_name>"                    //13
                                    + "<HIV_Test>" + strhiv + "</HIV_Test>"                                                         //14
                                    + "<IP_address></IP_address>"                                                      //15
                                    + "<L2L_Preg_Complication>" + ltol_health1 + "</L2L_Preg_Complication>"                    //16
                                    + "<Past_Illness>" + past_health1 + "</Past_Illness>"                                     //17          
                                    + "<LMP_Date>" + strlmp + "</LMP_Date>"                                                   //18
                                    + "<Last_Preg_Complication>" + preg_comp1 + "</Last_Preg_Complication>"                    //19
                                    + "<Outcome_L2L_Preg>" + result_preg3 + "</Outcome_L2L_Preg>"                             //20
                                    + "<Other_Last_Complication>" + TextUtils.htmlEncode(compother.getText().toString()) + "</Other_Last_Complication>"       //21
                                    + "<Other_L2L_Complication>" + TextUtils.htmlEncode(lcompother.getText().toString()) + "</Other_L2L_Complication>"       //22
                                    + "<OtherPast_Illness>" + TextUtils.htmlEncode(illother.getText().toString()) + "</OtherPast_Illness>"                    //23
                                    + "<No_Of_Pregnancy>" + total_preg1 + "</No_Of_Pregnancy>"                                //24
                                    + "<Last_Preg_Complication_Length>" + String.valueOf((preg_comp1 == null ? 0 : preg_comp1.length())) + "</Last_Preg_Complication_Length>"   //25
                                    + "<Outcome_Last_Preg>" + result_preg2 + "</Outcome_Last_Preg>"                                //26
                                    + "<L2L_Preg_Complication_Length>" + String.valueOf((ltol_health1 == null ? 0 : ltol_health1.length())) + "</L2L_Preg_Complication_Length>"  //27
                                    + "<Past_Illness_Length>" + String.valueOf((past_health1 == null ? 0 : past_health1.length())) + "</Past_Illness_Length>"              //28
                                    + "<HIV_Result>" + hiv_result1 + "</HIV_Result>"                                           //29
                                    + "<Expected_delivery_place>" + delivery_place1 + "</Expected_delivery_place>"                //30
                                    + "<DeliveryLocationID>" + ex_delivery_loc + "</DeliveryLocationID>"                           //31
                                    + "<Mobile_ID>" + _id + "</Mobile_ID>"                                                   //32
                                    + "<Created_By>" + anm_id + "</Created_By>"                                                //33
                                    + "<VDRL_Result>" + vdrl_result1 + "</VDRL_Result>"                                        //34
                                    + "<Case_no>" + case_no + "</Case_no>"                                                     //35
                                    + "<Blood_Group>" + blood_group1 + "</Blood_Group>"                                        //36
                                    + "<BloodGroup_Test>" + blood_test1 + "</BloodGroup_Test>"                                    //37
                                    + "<ECMPID></ECMPID>"
                                    + "<PWMPID></PWMPID>"
                                    + "<SourceID>" + 1 + "</SourceID>"                                               //38
                                    + "<ReRegDone></ReRegDone>"
                                    + " <Message></Message>"
                                    + "<Weeks_of_Preg_OnRegTime>" + TextUtils.htmlEncode(weekReg.getText().toString()) + "</Weeks_of_Preg_OnRegTime>"  //39
                                    + "<Tot_No_of_LiveBirth_Para>" + (totalNoOFLiveBirthSpinner.getSelectedItemPosition() == 0 ? "0"
                                    : totalNoOFLiveBirthSpinner.getSelectedItem()) + "</Tot_No_of_LiveBirth_Para>"  //40
                                    + "<No_of_Unit ></No_of_Unit >"
                                    + "<Sickel_Cell_Anaemia_Screen>" + strSickleCellScreen + "</Sickel_Cell_Anaemia_Screen>"
                                    + "<Screening_Result>" + strScreeningResult + "</Screening_Result>"
                                    + "</motherMedical>"
                                    + "<NHMdetailBean>"
                                    + "<District_Code>" + district_code + "</District_Code>"                                       //41
                                    + "<HealthBlock_Code>" + healthblock_code + "</HealthBlock_Code>"                             //42
                                    + "<HealthFacility_Type>" + HealthFacility_Type + "</HealthFacility_Type>"                    //43
                                    + "<HealthFacility_Code>" + healthfacility_code + "</HealthFacility_Code>"                    //44
                                    + "<HealthSubFacility_Code>" + healthsubfacility_code + "</HealthSubFacility_Code>"           //45
                                    + "<Rural_Urban>R</Rural_Urban>"                                                          //46
                                    + "<State_Code>" + state_code + "</State_Code>"                                           //47
                                    + "<Taluka_Code>" + taluka_code + "</Taluka_Code>"                                        //48
                                    + "</NHMdetailBean>"
                                    + "</MMXml>";

                            // Each literal "null" in each part becomes empty, which blanks the
                            // unset fields that string concatenation wrote as null. The
                            // replacement covers typed text as well.
                            String newxml = xml.replace("null", "");
                            String newxml1 = xml2.replace("null", "");
                            String newxml3 = xml1.replace("null", "");
                            String newxml4 = xml3.replace("null", "");
                            // Each payload is queued with its method name and a type of "3" or
                            // "4".
                            mydb.sendGPRSNIC(newxml, newxml3, 0, _id, rch_id, state_code, "SetXmlMother_registration_new", "3");
                            mydb.sendGPRSNIC(newxml1, newxml4, 0, _id, rch_id, state_code, "SetXmlMother_medical_new", "4");

                            // ANM facility detail, split around the beneficiary id
                            String facilityXml = "<NewDataSet>"
                                    + "<ANMFacilityDetail>"
                                    + "<Beneficiary_Name>" + TextUtils.htmlEncode(name.getText().toString()) + "</Beneficiary_Name>"
                                    + "<State_Code>" + state_code + "</State_Code>"
                                    + "<District_Code>" + district_code + "</District_Code>"
                                    + "<Rural_Urban>R</Rural_Urban>"
                                    + "<HealthBlock_Code>" + healthblock_code + "</HealthBlock_Code>"
                                    + "<Taluka_Code>" + taluka_code + "</Taluka_Code>"
                                    + "<HealthFacility_Type>" + HealthFacility_Type + "</HealthFacility_Type>"
                                    + "<HealthFacility_Code>" + healthfacility_code + "</HealthFacility_Code>"
                                    + "<HealthSubFacility_Code>" + healthsubfacility_code + "</HealthSubFacility_Code>"
                                    + "<Village_Code>" + village_code + "</Village_Code>"
                                    + "<ANM_ID>" + anm_id + "</ANM_ID>"
                                    + "<BeneficiaryID>";

                            // The HRP element carries the last-pregnancy letter codes, not the HRP
                            // text built above.
                            String facilityXml1 = "</BeneficiaryID>"
                                    + "<BeneficiaryEDDDate>" + stredd + "</BeneficiaryEDDDate>"
                                    + "<FacilityType>" + delivery_place1 + "</FacilityType>"
                                    + "<FacilityCode>" + ex_delivery_loc + "</FacilityCode>"
                                    + "<Otherfacility></Otherfacility>"
                                    + "<Deliverydate></Deliverydate>"
                                    + "<HRP>" + ds.getPreg_comp() + "</HRP>"
                                    + "<HRPOther>" + TextUtils.htmlEncode(compother.getText().toString()) + "</HRPOther>"
                                    + "<FacilityMode>" + FacilityMode + "</FacilityMode>"
                                    + "<ANM_Name>" + anmName + "</ANM_Name>"
                                    + "<ANM_MobNo>" + anmMobileNumber + "</ANM_MobNo>"
                                    + "<Beneficiary_MobNo>" + TextUtils.htmlEncode(mobile.getText().toString()) + "</Beneficiary_MobNo>"
                                    + "</ANMFacilityDetail>"
                                    + "</NewDataSet>";

                            Log.i(TAG, "HRP preg First Part XML --- \n" + facilityXml);
                            Log.i(TAG, "HRP preg First Part XML --- \n" + facilityXml1);
                            // Logs the value sendGPRSNIC returns for the facility payload.
                            Log.i("", "HRP preg isSaved --- \n" + mydb.sendGPRSNIC(facilityXml, facilityXml1, 0, _id, rch_id, state_code, "SetANMFacilitydetail", "4"));

                            if (back == true) {
                                Intent intent = new Intent(getApplicationContext(), Anc_visit.class);
                                intent.putExtra("asha_id", asha_id);
                                intent.putExtra("_id", _id);
                                intent.putExtra("ec", ecs1);
                                intent.putExtra("subcenter", subcenter1);
                                intent.putExtra("healthfacility_code", healthfacility_code);
                                intent.putExtra("healthsubfacility_code", healthsubfacility_code);
                                intent.putExtra("village_code", village_code);
                                startActivity(intent);
                            }
                            finish();
                        } else {
                            showAlert(getString(R.string.sync_failed_msg));
                        }
                    }
                } else {
                    showAlert(getResources().getString(R.string.lb_prg_pelmpd));
                }
            } else {
                showAlert(getResources().getString(R.string.lb_prg_pelmpd));
            }
        } else {
            showAlert(getResources().getString(R.string.lb_prg_pelmpd));
        }
    }


    /**
     * Handles the radio buttons named in its cases. It switches sections on and off and clears
     * answers a hidden section no longer needs. For past illness and the two complication "yes"
     * buttons it opens a checklist dialog that writes letter codes to ds, labels to the screen and
     * text to the matching hrp field, and reopening a dialog ticks boxes from the stored codes.
     */
    public void onRadioButtonClicked(View view) {

        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.first_pregn:
                // Not a first pregnancy: shows the count and live-birth rows and resets the count
                // to "Select", and the count listener then hides the detail sections.
                if (checked) {
                    lay1.setVisibility(View.VISIBLE);
                    layLiveBirth.setVisibility(View.VISIBLE);
                    lay6.setVisibility(View.GONE);
                    lay39.setVisibility(View.GONE);
                    lay40.setVisibility(View.GONE);
                    lay41.setVisibility(View.GONE);

                    view_2.setVisibility(View.VISIBLE);
                    total_preg.setSelection(0);
                    preg_comp.clearCheck();
                }
                break;

            case R.id.first_pregy:

                // First pregnancy: hides every previous-pregnancy row, its "other" and label rows,
                // and dividers 1 to 8.
                if (checked) {
                    lay1.setVisibility(View.GONE);
                    layLiveBirth.setVisibility(View.GONE);
                    lay2.setVisibility(View.GONE);
                    lay3.setVisibility(View.GONE);
                    lay4.setVisibility(View.GONE);
                    lay5.setVisibility(View.GONE);
                    lay6.setVisibility(View.GONE);

                    lay39.setVisibility(View.GONE);
                    lay40.setVisibility(View.GONE);
                    lay41.setVisibility(View.GONE);

                    view_1.setVisibility(View.GONE);
                    view_2.setVisibility(View.GONE);
                    view_3.setVisibility(View.GONE);
                    view_4.setVisibility(View.GONE);
                    view_5.setVisibility(View.GONE);
                    view_6.setVisibility(View.GONE);
                    view_7.setVisibility(View.GONE);
                    view_8.setVisibility(View.GONE);

                    lay_lcompother.setVisibility(View.GONE);
                    lay_compother.setVisibility(View.GONE);
                    lay_tpreg_comp.setVisibility(View.GONE);
                    lay_tpreg_comp1.setVisibility(View.GONE);

                }
                break;
            case R.id.normal:

                // Normal clears the past-illness codes, the labels, the HRP part and the three
                // condition labels.
                if (checked) {
                    lay_tpast_health.setVisibility(View.GONE);
                    lay_illother.setVisibility(View.GONE);
                    ds.getPast_illness().contains(" ");
                    tpast_health.setText("");
                    past_health1 = "N";
                    ds.setPast_illness("");
                    hrpPastIllness = "";
                    strDiabetes = strHypertension = strConceptionpostInfertility = null;
                }

                break;
            case R.id.abnormal:
                if (checked) {
                    // setCancelable(false) leaves OK as the only way out, so the codes are
                    // rewritten whenever the dialog closes.
                    myDialog = new Dialog(this);
                    myDialog.setContentView(R.layout.past_illness);
                    myDialog.setCancelable(false);
                    final CheckBox check1 = (CheckBox) myDialog.findViewById(R.id.check1);
                    final CheckBox check2 = (CheckBox) myDialog.findViewById(R.id.check2);
                    final CheckBox check3 = (CheckBox) myDialog.findViewById(R.id.check3);
                    final CheckBox check4 = (CheckBox) myDialog.findViewById(R.id.check4);
                    final CheckBox check5 = (CheckBox) myDialog.findViewById(R.id.check5);
                    final CheckBox check6 = (CheckBox) myDialog.findViewById(R.id.check6);
                    final CheckBox check7 = (CheckBox) myDialog.findViewById(R.id.check7);
                    final CheckBox check8 = (CheckBox) myDialog.findViewById(R.id.check8);
                    final CheckBox check9 = (CheckBox) myDialog.findViewById(R.id.check9);
                    final CheckBox check10 = (CheckBox) myDialog.findViewById(R.id.check10);
                    final CheckBox check11 = (CheckBox) myDialog.findViewById(R.id.check11);
                    final CheckBox check12 = (CheckBox) myDialog.findViewById(R.id.check12);

                    final CheckBox check13 = (CheckBox) myDialog.findViewById(R.id.check13);

                    if (ds.getPast_illness().contains("A")) {
                        check1.setChecked(true);
                    }

                    if (ds.getPast_illness().contains("B")) {
                        check2.setChecked(true);
                    }
                    if (ds.getPast_illness().contains("C")) {
                        check3.setChecked(true);
                    }
                    if (ds.getPast_illness().contains("D")) {
                        check4.setChecked(true);
                    }
                    if (ds.getPast_illness().contains("E")) {
                        check5.setChecked(true);
                    }
                    if (ds.getPast_illness().contains("F")) {
                        check6.setChecked(true);
                    }
                    if (ds.getPast_illness().contains("G")) {
                        check7.setChecked(true);
                    }
                    if (ds.getPast_illness().contains("H")) {
                        check8.setChecked(true);
                    }
                    if (ds.getPast_illness().contains("I")) {
                        check9.setChecked(true);
                    }
                    if (ds.getPast_illness().contains("J1")) {
                        check11.setChecked(true);
                    }
                    if (ds.getPast_illness().contains("K")) {
                        check12.setChecked(true);
                    }
                    if (ds.getPast_illness().contains("L")) {
                        check13.setChecked(true);
                    }
                    if (ds.getPast_illness().contains("Z")) {
                        check10.setChecked(true);
                        check1.setChecked(false);
                        check2.setChecked(false);
                        check3.setChecked(false);
                        check4.setChecked(false);
                        check5.setChecked(false);
                        check6.setChecked(false);
                        check8.setChecked(false);
                        check9.setChecked(false);

                        check7.setChecked(false);

                        check12.setChecked(false);
                        check13.setChecked(false);

                    }
                    Button ok = (Button) myDialog.findViewById(R.id.ok);

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Builds the letter codes, the comma-ended labels and the HRP text in
                            // box order, so ticking B and C gives "BC". A tick on check10 (other)
                            // replaces the codes and labels with the "other" entry alone and opens
                            // illother, while the HRP text keeps the earlier entries and adds it.
                            StringBuffer past_illness = new StringBuffer("");
                            StringBuffer labels = new StringBuffer("");
                            hrpStringBuilder.setLength(0);
                            // The three condition labels are cleared first and set again only for
                            // ticked boxes, so unticking diabetes also clears strDiabetes.
                            strDiabetes = strHypertension = strConceptionpostInfertility = null;

                            if (check1.isChecked()) {
                                past_illness.append("A");
                                labels.append(" " + getResources().getString(R.string.lb_pi_tb) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_tb) + ", ");
                            }
                            if (check2.isChecked()) {
                                past_illness.append("B");
                                labels.append(" " + getResources().getString(R.string.lb_pi_db) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_db) + ", ");
                                strDiabetes = getResources().getString(R.string.lb_pi_db);
                            }
                            if (check3.isChecked()) {
                                past_illness.append("C");
                                labels.append(" " + getResources().getString(R.string.lb_pi_hp) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_hp) + ", ");
                                strHypertension = getResources().getString(R.string.lb_pi_hp);
                            }
                            if (check4.isChecked()) {
                                past_illness.append("D");
                                labels.append(" " + getResources().getString(R.string.lb_pi_hd) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_hd) + ", ");
                            }
                            if (check5.isChecked()) {
                                past_illness.append("E");
                                labels.append(" " + getResources().getString(R.string.lb_pi_ep) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_ep) + ", ");
                            }

                            if (check6.isChecked()) {
                                past_illness.append("F");
                                labels.append(" " + getResources().getString(R.string.lb_pi_sr) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_sr) + ", ");
                            }
                            if (check7.isChecked()) {
                                past_illness.append("G");
                                labels.append(" " + getResources().getString(R.string.lb_pi_hv) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_hv) + ", ");
                            }
                            if (check8.isChecked()) {
                                past_illness.append("H");
                                labels.append(" " + getResources().getString(R.string.lb_pi_hb) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_hb) + ", ");
                            }
                            if (check9.isChecked()) {
                                past_illness.append("I");
                                labels.append(" " + getResources().getString(R.string.lb_pi_as) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_as) + ", ");
                            }
                            if (check11.isChecked()) {
                                past_illness.append("J1");
                                labels.append(" " + getResources().getString(R.string.lb_pi_cpit) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_cpit) + ", ");
                                strConceptionpostInfertility = getResources().getString(R.string.lb_pi_cpit);
                            }
                            if (check12.isChecked()) {
                                past_illness.append("K");
                                labels.append(" " + getResources().getString(R.string.lb_pi_hgfm) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_hgfm) + ", ");
                            }
                            if (check13.isChecked()) {
                                past_illness.append("L");
                                labels.append(" " + getResources().getString(R.string.lb_pi_hypoth) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_hypoth) + ", ");
                            }
                            if (check10.isChecked()) {
                                illother.getText().clear();
                                past_illness.delete(0, past_illness.length());
                                labels.delete(0, labels.length());
                                past_illness.append("Z");

                                labels.append(" " + getResources().getString(R.string.lb_pi_ao));
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_ao) + ", ");
                                lay_illother.setVisibility(View.VISIBLE);
                            }
                            if (!check10.isChecked()) {
                                lay_illother.setVisibility(View.GONE);
                            }

                            // Stores this dialog's HRP part before hrpStringBuilder is reused by
                            // another dialog or by saveData.
                            hrpPastIllness = hrpStringBuilder.toString();
                            ds.setPast_illness(past_illness.toString());
                            lay_tpast_health.setVisibility(View.VISIBLE);
                            tpast_health.setText(labels.toString());
                            // Confirming with no box ticked unchecks the abnormal answer and hides
                            // both of its rows.
                            if (past_illness.toString().equals("")) {
                                past_health.clearCheck();
                                lay_tpast_health.setVisibility(View.GONE);
                                lay_illother.setVisibility(View.GONE);
                            }
                            myDialog.dismiss();
                        }
                    });
                    myDialog.show();
                }
                break;
            case R.id.preg_comp1_yes:
                // Uses the preg_comp layout. Its codes are A to F for check1 to check6, G to K for
                // check8 to check12, and Z for check7 (other). The same checklist rules as past
                // illness apply, and H (check9) opens the units row for the last-to-last
                // pregnancy.
                if (checked) {
                    myDialog = new Dialog(this);
                    myDialog.setContentView(R.layout.preg_comp);
                    myDialog.setCancelable(false);
                    final CheckBox check1 = (CheckBox) myDialog.findViewById(R.id.check1);
                    final CheckBox check2 = (CheckBox) myDialog.findViewById(R.id.check2);
                    final CheckBox check3 = (CheckBox) myDialog.findViewById(R.id.check3);
                    final CheckBox check4 = (CheckBox) myDialog.findViewById(R.id.check4);
                    final CheckBox check5 = (CheckBox) myDialog.findViewById(R.id.check5);
                    final CheckBox check6 = (CheckBox) myDialog.findViewById(R.id.check6);
                    final CheckBox check7 = (CheckBox) myDialog.findViewById(R.id.check7);
                    final CheckBox check8 = (CheckBox) myDialog.findViewById(R.id.check8);
                    final CheckBox check9 = (CheckBox) myDialog.findViewById(R.id.check9);
                    final CheckBox check10 = (CheckBox) myDialog.findViewById(R.id.check10);
                    final CheckBox check12 = (CheckBox) myDialog.findViewById(R.id.check12);
                    final CheckBox check11 = (CheckBox) myDialog.findViewById(R.id.check11);

                    if (ds.getPreg_comp1().contains("A")) {
                        check1.setChecked(true);
                    }

                    if (ds.getPreg_comp1().contains("B")) {
                        check2.setChecked(true);
                    }
                    if (ds.getPreg_comp1().contains("C")) {
                        check3.setChecked(true);
                    }
                    if (ds.getPreg_comp1().contains("D")) {
                        check4.setChecked(true);
                    }
                    if (ds.getPreg_comp1().contains("E")) {
                        check5.setChecked(true);
                    }
                    if (ds.getPreg_comp1().contains("F")) {
                        check6.setChecked(true);
                    }
                    if (ds.getPreg_comp1().contains("G")) {
                        check8.setChecked(true);
                    }
                    if (ds.getPreg_comp1().contains("H")) {
                        check9.setChecked(true);
                    }
                    if (ds.getPreg_comp1().contains("I")) {
                        check10.setChecked(true);
                    }
                    if (ds.getPreg_comp1().contains("J")) {
                        check11.setChecked(true);
                    }
                    if (ds.getPreg_comp1().contains("K")) {
                        check12.setChecked(true);
                    }

                    if (ds.getPreg_comp1().contains("Z")) {
                        check7.setChecked(true);
                        check1.setChecked(false);
                        check2.setChecked(false);
                        check3.setChecked(false);
                        check4.setChecked(false);
                        check5.setChecked(false);
                        check6.setChecked(false);
                        check8.setChecked(false);
                        check9.setChecked(false);
                        check10.setChecked(false);
                        check11.setChecked(false);
                        check12.setChecked(false);

                    }
                    Button ok = (Button) myDialog.findViewById(R.id.ok);

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringBuffer preg_comp1 = new StringBuffer("");
                            StringBuffer lables = new StringBuffer("");
                            hrpStringBuilder.setLength(0);

                            if (check1.isChecked()) {
                                preg_comp1.append("A");
                                lables.append(" " + getResources().getString(R.string.lb_pc_con));
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_con) + ", ");
                            }
                            if (check2.isChecked()) {
                                preg_comp1.append("B");
                                lables.append(" " + getResources().getString(R.string.lb_pc_aph) + ",");

                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_aph) + ", ");
                                StrAPH = getResources().getString(R.string.lb_pc_aph);
                            }

                            if (check3.isChecked()) {
                                preg_comp1.append("C");
                                lables.append(" " + getResources().getString(R.string.lb_pc_pih) + ",");

                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_pih) + ", ");
                            }

                            if (check4.isChecked()) {
                                preg_comp1.append("D");
                                lables.append(" " + getResources().getString(R.string.lb_pc_rpa) + ",");

                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_rpa) + ", ");
                            }
                            if (check5.isChecked()) {
                                preg_comp1.append("E");
                                lables.append(" " + getResources().getString(R.string.lb_pc_stb) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_stb) + ", ");
                            }

                            if (check6.isChecked()) {
                                preg_comp1.append("F");
                                lables.append(" " + getResources().getString(R.string.lb_pc_cna) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_cna) + ", ");
                            }
                            if (check8.isChecked()) {
                                preg_comp1.append("G");
                                lables.append(" " + getResources().getString(R.string.lb_pc_cas) + ",");

                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_cas) + ", ");

                                strPreviousCeserean = getResources().getString(R.string.lb_pc_cas);
                            }
                            if (check9.isChecked()) {
                                preg_comp1.append("H");
                                lables.append(" " + getResources().getString(R.string.lb_pc_blt) + ",");

                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_blt) + ", ");

                                findViewById(R.id.lay_no_of_unit_lat_to_last_preg).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.lay_no_of_unit_lat_to_last_preg).setVisibility(View.GONE);
                            }
                            if (check10.isChecked()) {
                                preg_comp1.append("I");
                                lables.append(" " + getResources().getString(R.string.lb_pc_tns) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_tns) + ", ");
                            }
                            if (check11.isChecked()) {
                                preg_comp1.append("J");
                                lables.append(" " + getResources().getString(R.string.lb_pc_obl) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_obl) + ", ");
                            }

                            if (check12.isChecked()) {
                                preg_comp1.append("K");
                                lables.append(" " + getResources().getString(R.string.lb_pc_pph) + ",");

                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_pph) + ", ");
                            }

                            if (check7.isChecked()) {
                                preg_comp1.delete(0, preg_comp1.length());
                                lables.delete(0, lables.length());
                                preg_comp1.append("Z");
                                lay_lcompother.setVisibility(View.VISIBLE);
                                lables.append(" " + getResources().getString(R.string.lb_pc_ano));
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_ano) + ", ");
                            }
                            if (!check7.isChecked()) {
                                lay_lcompother.setVisibility(View.GONE);
                            }


                            hrpPregComp1 = hrpStringBuilder.toString();
                            ds.setPreg_comp1(preg_comp1.toString());
                            ds.setPreg_comp1_values(lables.toString());

                            // ltol_health1 gets the codes directly; it is the same value saveData
                            // sends as the last-to-last complication.
                            ltol_health1 = preg_comp1.toString();

                            lay_tpreg_comp1.setVisibility(View.VISIBLE);
                            // With no label, the label row is hidden.
                            if (lables.length() == 0) {
                                lay_tpreg_comp1.setVisibility(View.GONE);
                            }
                            tpreg_comp1.setText(lables.toString());
                            myDialog.dismiss();
                        }
                    });
                    myDialog.show();


                }

                break;


            case R.id.preg_comp1_no:
                if (checked) {
                    lcompother.getText().clear();
                    lay_lcompother.setVisibility(View.GONE);
                    lay_tpreg_comp1.setVisibility(View.GONE);
                    hrpPregComp1 = "";
                }


                break;


            case R.id.preg_comp_yes:
                // Same layout and letters as the last-to-last dialog, plus M for check15. After OK
                // it presets the last-pregnancy outcome and may raise one of three alerts.
                if (checked) {
                    myDialog = new Dialog(this);
                    myDialog.setContentView(R.layout.preg_comp);
                    myDialog.setCancelable(false);
                    final CheckBox check1 = (CheckBox) myDialog.findViewById(R.id.check1);
                    final CheckBox check2 = (CheckBox) myDialog.findViewById(R.id.check2);
                    final CheckBox check3 = (CheckBox) myDialog.findViewById(R.id.check3);
                    final CheckBox check4 = (CheckBox) myDialog.findViewById(R.id.check4);
                    final CheckBox check5 = (CheckBox) myDialog.findViewById(R.id.check5);
                    final CheckBox check6 = (CheckBox) myDialog.findViewById(R.id.check6);
                    final CheckBox check7 = (CheckBox) myDialog.findViewById(R.id.check7);
                    final CheckBox check8 = (CheckBox) myDialog.findViewById(R.id.check8);
                    final CheckBox check9 = (CheckBox) myDialog.findViewById(R.id.check9);
                    final CheckBox check10 = (CheckBox) myDialog.findViewById(R.id.check10);
                    final CheckBox check12 = (CheckBox) myDialog.findViewById(R.id.check12);
                    final CheckBox check11 = (CheckBox) myDialog.findViewById(R.id.check11);
                    final CheckBox check15 = (CheckBox) myDialog.findViewById(R.id.check15);
                    if (ds.getPreg_comp().contains("A")) {
                        check1.setChecked(true);
                    }

                    if (ds.getPreg_comp().contains("B")) {
                        check2.setChecked(true);
                    }
                    if (ds.getPreg_comp().contains("C")) {
                        check3.setChecked(true);
                    }
                    if (ds.getPreg_comp().contains("D")) {
                        check4.setChecked(true);
                    }
                    if (ds.getPreg_comp().contains("E")) {
                        check5.setChecked(true);
                    }
                    if (ds.getPreg_comp().contains("F")) {
                        check6.setChecked(true);
                    }
                    if (ds.getPreg_comp().contains("G")) {
                        check8.setChecked(true);
                    }
                    if (ds.getPreg_comp().contains("H")) {
                        check9.setChecked(true);
                    }
                    if (ds.getPreg_comp().contains("I")) {
                        check10.setChecked(true);
                    }
                    if (ds.getPreg_comp().contains("J")) {
                        check11.setChecked(true);
                    }
                    if (ds.getPreg_comp().contains("K")) {
                        check12.setChecked(true);
                    }
                    if (ds.getPreg_comp().contains("M")) {
                        check15.setChecked(true);
                    }
                    if (ds.getPreg_comp().contains("Z")) {
                        check7.setChecked(true);
                        check1.setChecked(false);
                        check2.setChecked(false);
                        check3.setChecked(false);
                        check4.setChecked(false);
                        check5.setChecked(false);
                        check6.setChecked(false);
                        check8.setChecked(false);
                        check9.setChecked(false);
                        check10.setChecked(false);
                        check11.setChecked(false);
                        check12.setChecked(false);
                        check15.setChecked(false);

                    }
                    Button ok = (Button) myDialog.findViewById(R.id.ok);

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringBuffer preg_comp = new StringBuffer("");
                            StringBuffer lables = new StringBuffer("");
                            hrpStringBuilder.setLength(0);

                            if (check1.isChecked()) {
                                preg_comp.append("A");
                                lables.append(" " + getResources().getString(R.string.lb_pc_con));
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_con) + ", ");
                            }
                            if (check2.isChecked()) {
                                preg_comp.append("B");
                                lables.append(" " + getResources().getString(R.string.lb_pc_aph) + ",");

                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_aph) + ", ");
                                StrAPH = getResources().getString(R.string.lb_pc_aph);
                                Log.d("StrAPH", StrAPH);
                            }

                            if (check3.isChecked()) {
                                preg_comp.append("C");
                                lables.append(" " + getResources().getString(R.string.lb_pc_pih) + ",");

                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_pih) + ", ");
                            }

                            if (check4.isChecked()) {
                                preg_comp.append("D");
                                lables.append(" " + getResources().getString(R.string.lb_pc_rpa) + ",");

                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_rpa) + ", ");
                            }
                            if (check5.isChecked()) {
                                preg_comp.append("E");
                                lables.append(" " + getResources().getString(R.string.lb_pc_stb) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_stb) + ", ");
                            }

                            if (check6.isChecked()) {
                                preg_comp.append("F");
                                lables.append(" " + getResources().getString(R.string.lb_pc_cna) + ",");

                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_cna) + ", ");
                            }
                            if (check8.isChecked()) {
                                preg_comp.append("G");
                                lables.append(" " + getResources().getString(R.string.lb_pc_cas) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_cas) + ", ");
                                strPreviousCeserean = getResources().getString(R.string.lb_pc_cas);
                            }
                            if (check9.isChecked()) {
                                preg_comp.append("H");
                                lables.append(" " + getResources().getString(R.string.lb_pc_blt) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_blt) + ", ");
                                findViewById(R.id.lay_no_of_unit_last_preg).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.lay_no_of_unit_last_preg).setVisibility(View.GONE);
                            }
                            if (check10.isChecked()) {
                                preg_comp.append("I");
                                lables.append(" " + getResources().getString(R.string.lb_pc_tns) + ",");

                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_tns) + ", ");
                            }

                            if (check11.isChecked()) {
                                preg_comp.append("J");
                                lables.append(" " + getResources().getString(R.string.lb_pc_obl) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_obl) + ", ");
                            }


                            if (check12.isChecked()) {
                                preg_comp.append("K");
                                lables.append(" " + getResources().getString(R.string.lb_pc_pph) + ",");

                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_pph) + ", ");
                            }
                            if (check15.isChecked()) {
                                preg_comp.append("M");
                                lables.append(" " + getResources().getString(R.string.lb_pc_gdm) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_gdm) + ", ");
                            }

                            if (check7.isChecked()) {

                                preg_comp.delete(0, preg_comp.length());
                                lables.delete(0, lables.length());
                                preg_comp.append("Z");
                                lay_compother.setVisibility(View.VISIBLE);
                                lables.append(getResources().getString(R.string.lb_pc_ano));
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_ano) + ", ");
                            }
                            if (!check7.isChecked()) {
                                lay_compother.setVisibility(View.GONE);
                            }

                            hrpPregComp = hrpStringBuilder.toString();
                            ds.setPreg_comp(preg_comp.toString());

                            lay_tpreg_comp.setVisibility(View.VISIBLE);
                            try {
                                myDialog.dismiss();

                                // Drops the final character to remove the trailing comma. With no
                                // label, substring gets -1 and throws; the exception is caught,
                                // and the length check below hides the row.
                                String lables_string = lables.toString();
                                String string = lables_string.substring(0, lables_string.length() - 1);
                                ds.setPreg_comp_values(string);
                                tpreg_comp.setText(string);
                                // Empty codes uncheck the yes button.
                                if (preg_comp.toString().equals("")) {
                                    preg_comp_yes.setChecked(false);
                                    lay_tpreg_comp.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (lables.length() == 0) {
                                lay_tpreg_comp.setVisibility(View.GONE);
                            }

                            // A stillbirth complication selects the stillbirth entry of the
                            // outcome list by its text. Otherwise the outcome goes back to the
                            // first entry, which replaces any earlier outcome pick.
                            if (lables.toString().contains(getResources().getString(R.string.lb_pc_stb))) {
                                result_preg.setSelection(lastPregnancyOutcome.indexOf(getResources().getString(R.string.stillbirth)));
                            } else {
                                result_preg.setSelection(0);
                            }

                            // Only one alert is shown: the first group wins over APH, and APH wins
                            // over PIH.
                            if (lables.toString().contains(getResources().getString(R.string.lb_pc_rpa)) ||
                                    lables.toString().contains(getResources().getString(R.string.lb_pc_stb)) ||
                                    lables.toString().contains(getResources().getString(R.string.lb_pc_cna)) ||
                                    lables.toString().contains(getResources().getString(R.string.lb_pc_cas)) || lables.toString().contains(getResources().getString(R.string.lb_pc_obl))) {

                                showAlert(getString(R.string.complication_last_pregnancy_selected_alert_msg_first));
                            } else if (lables.toString().contains(getResources().getString(R.string.lb_pc_aph))) {
                                showAlert(getString(R.string.complication_last_pregnancy_selected_alert_msg_second));

                            } else if (lables.toString().contains(getResources().getString(R.string.lb_pc_pih))) {

                                showAlert(getString(R.string.complication_last_pregnancy_selected_alert_msg_third));

                            }
                        }

                    });
                    myDialog.show();
                }


                break;

            // No complications clears the "other" text and hides its rows, together with this
            // dialog's HRP part.
            case R.id.preg_comp_no:
                if (checked) {
                    compother.getText().clear();
                    lay_compother.setVisibility(View.GONE);
                    lay_tpreg_comp.setVisibility(View.GONE);
                    hrpPregComp = "";
                }


                break;

            // Both answers reset the group spinner to its first item. "No" also sets blood_group1
            // to "0" directly.
            case R.id.blood_testy:
                if (checked) {
                    lay_blood_group.setVisibility(View.VISIBLE);
                    blood_group.setSelection(0);
                }

                break;
            case R.id.blood_testn:
                if (checked) {
                    lay_blood_group.setVisibility(View.GONE);
                    blood_group.setSelection(0);
                    blood_group1 = "0";
                }

                break;
            case R.id.sagey:
                if (checked) {
                    lay_preg_dob.setVisibility(View.VISIBLE);
                    lay_age.setVisibility(View.GONE);
                    /**
                     *
                     * Estimate the date of birth from the entered age
                     * */
                    final Calendar c = Calendar.getInstance();
                    // The age is rounded and subtracted from today's year, keeping today's month
                    // and day; for example, age 24.6 rounds to 25.
                    int value = (int) -Math.round(age.getValue());

                    c.add(Calendar.YEAR, value);
                    year9 = c.get(Calendar.YEAR);
                    month9 = c.get(Calendar.MONTH);
                    day9 = c.get(Calendar.DAY_OF_MONTH);
                    /** Display the date in label */
                    preg_dob.setText(String.format("%d-%s-%d", day9, DBAdapter.hmstr[month9],
                            year9));
                    strpreg_dob = String.format("%04d-%02d-%02d", year9, (month9 + 1),
                            day9);

                }

                break;

            // Switches back to the age picker; the birth date already stored is kept.
            case R.id.sagen:
                if (checked) {
                    lay_preg_dob.setVisibility(View.GONE);
                    lay_age.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.vdrly:
                if (checked) {
                    lay42.setVisibility(View.VISIBLE);
                    lay43.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.vdrln:
                // VDRL "no" clears the date, the result buttons and their codes, so none of them
                // are saved.
                if (checked) {
                    lay42.setVisibility(View.GONE);
                    lay43.setVisibility(View.GONE);
                    vdrl_date.setText("");
                    vdrlp.setChecked(false);
                    vdrlne.setChecked(false);
                    strvdrl_date = "";
                    vdrl_result1 = "0";
                    vdrl_result.clearCheck();
                }
                break;
            // Both sickle-cell buttons set the result row from their checked state: done shows it
            // and not done hides it.
            case R.id.vd_done:
                if (checked) {
                    findViewById(R.id.lay_screening_result).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.lay_screening_result).setVisibility(View.GONE);
                }
                break;
            case R.id.vd_not_done:
                if (!checked) {
                    findViewById(R.id.lay_screening_result).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.lay_screening_result).setVisibility(View.GONE);
                }
                break;
            // A positive VDRL colours its row red, and a negative one resets it to the light
            // background.
            case R.id.vdrlp:
                if (checked) {
                    Log.e("akjfasf", "hajsgfhakslf;'");
                    lay43.setBackgroundColor(getResources().getColor(R.color.holo_red_dark));
                }
                break;
            case R.id.vdrlne:
                if (checked) {
                    lay43.setBackgroundColor(getResources().getColor(R.color.layout_lite_background));

                }
                break;

            // HIV "yes" opens the date and result rows; "no" clears them and their codes, like
            // VDRL.
            case R.id.hivy:
                if (checked) {
                    lay44.setVisibility(View.VISIBLE);
                    lay45.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.hivn:
                if (checked) {
                    lay45.setVisibility(View.GONE);
                    lay44.setVisibility(View.GONE);
                    hiv_date.setText("");
                    hivp.setChecked(false);
                    hivne.setChecked(false);
                    hiv_result1 = "0";
                    strhiv_date = "";
                    hiv_result.clearCheck();
                }
                break;
        }
    }




    /**
     * Creates a new AndroidPermissions helper on each call and asks for camera, gallery and
     * location permissions. onRequestPermissionsResult uses the helper stored here.
     */
    private void allPermission() {
        androidContactPermissions=new AndroidPermissions(this);
        androidContactPermissions.requestCameraAndGalleryPermission();
        androidContactPermissions.requestLocationPermission();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Copies the weight back only for this request code, an OK result and text that is digits
        // with an optional decimal part, such as "52", "52." or "52.5"; ".5" does not match.
        if (requestCode == mRequestCode && resultCode == Activity.RESULT_OK && data.getStringExtra("weight").matches("\\d+(\\.\\d*)?")) {
            weight_reg.setValue(Float.parseFloat(data.getStringExtra("weight")));
        }
        // After a photo, decodes the file the camera wrote and shows it. Nothing changes when the
        // file is missing.
        if (requestCode ==
                TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
            String filename= Environment.getExternalStorageDirectory() +
                    "/"+"ejan"+ "/"+_id+".jpg";
            File imgFile = new  File(filename);
            if(imgFile.exists()){
                Bitmap myBitmap = BitmapFactory.decodeFile(filename);
                bimage.setImageBitmap(myBitmap);
            }
        }
    }
    /**
     * A dialog with one OK button that only closes it. next1 and saveData report each failed check
     * through here.
     */
    public void showAlert( String final_string)
    {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(final_string)
                .setPositiveButton(getResources().getString(R.string.lb_prg_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })

                .show();
    }

    /**
     * Seeds the LMP dialog with today's date.
     */
    public void setCurrentDateOnView() {

        final Calendar c = Calendar.getInstance();
        year=c.get(Calendar.YEAR);
        month=c.get(Calendar.MONTH);
       day = c.get(Calendar.DAY_OF_MONTH);
    }
    /**
     * Both the calendar button and the LMP field open dialog 0.
     */
    public void addListenerOnButton() {

        date_last_lmp = (ImageButton) findViewById(R.id.date_last_lmp);

        date_last_lmp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(0);

            }

        });
        last_lmp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(0);

            }

        });

    }
    /**
     * Builds the date dialogs by id: 0 for LMP, 8 registration, 9 birth, 10 VDRL and 11 HIV, with
     * cancel handlers that clear the field through GlobalVariable.clearDateField. showDialog
     * creates a dialog once per id and then reuses it, so the limits set here come from the state
     * at the first opening.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 0) {
            dpDialog = new DatePickerDialog(this, datePickerListener, year, month,day);
            datePicker = dpDialog.getDatePicker();
            dpDialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(last_lmp));
            try {
                // LMP must lie between 322 and 35 days before the registration date
                Calendar maxdate=Calendar.getInstance();
                // Without a registration date, setTime throws, the catch skips both limits and the
                // picker opens unbounded; the listener then refuses the pick. A registration day R
                // allows R-322 through R-35.
                maxdate.setTime(dtreg_date);
                maxdate.add(Calendar.DAY_OF_MONTH,-35);

                Calendar mindate=Calendar.getInstance();
                mindate.setTime(dtreg_date);
                mindate.add(Calendar.DAY_OF_MONTH,-322);
                datePicker.setMaxDate(maxdate.getTimeInMillis());
                datePicker.setMinDate(mindate.getTimeInMillis());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return dpDialog;


        }

        else if (id == 8) {

            DatePickerDialog _dpD = new DatePickerDialog(this, datePickerListener8, year8, month8,
                    day8);
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd");
                // The limits run from the survey date to today. A parse failure leaves the limits
                // and the cancel handler unset.
                long minD = sdf.parse(survey_date).getTime();
                DatePicker datePicker = _dpD.getDatePicker();
                _dpD.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(reg_date));
                datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
                datePicker.setMinDate(minD);
            } catch (Exception ex) {
            }

            return _dpD;


        } else if (id == 9) {

            DatePickerDialog _dpD = new DatePickerDialog(this, datePickerListener9, year9, month9,
                    day9);
            try {
                DatePicker datePicker = _dpD.getDatePicker();
                _dpD.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(preg_dob));
                final Calendar c = Calendar.getInstance();
                // The birth date must be at least 10 years before today, with no lower limit.
                c.add(Calendar.YEAR, -10);
                datePicker.setMaxDate(c.getTimeInMillis());
            } catch (Exception ex) {
            }
            return _dpD;

        }else if (id == 10) {
            DatePickerDialog _dpD = new DatePickerDialog(this, datePickerListener10, year10,
                    month10, day10);
            DatePicker datePicker = _dpD.getDatePicker();
            _dpD.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(vdrl_date));
            try {
                Calendar.getInstance();
                // Today is the latest VDRL date, and the listener adds the registration-to-EDD
                // range.
                datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
            } catch (Exception ex) {
            }

            return _dpD;

        }else if (id == 11) {

            DatePickerDialog _dpD = new DatePickerDialog(this, datePickerListener11, year11, month11,
                    day11);
            try {
                DatePicker datePicker = _dpD.getDatePicker();
                _dpD.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(hiv_date));
                datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
            } catch (Exception ex) {
            }

            return _dpD;

        }
        return null;
    }

    /**
     * Seeds the registration dialog with today.
     */
    public void setCurrentDateOnView8() {

        reg_date = (EditText) findViewById(R.id.reg_date);

        final Calendar c = Calendar.getInstance();
        year8=c.get(Calendar.YEAR);
        month8=c.get(Calendar.MONTH);
        day8=c.get(Calendar.DAY_OF_MONTH);

    }
    public void addListenerOnButton8() {

        date_reg = (ImageButton) findViewById(R.id.date_reg);

        date_reg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(8);

            }

        });
        reg_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(8);

            }

        });

    }

    /**
     * Counts age1 whole years back from today to give the starting birth date and fills both
     * forms; age 24 gives today's day and month 24 years earlier. It does nothing when age1 is
     * null or empty.
     */
    public void setCurrentDateOnView9() {

        preg_dob = (EditText) findViewById(R.id.preg_dob);
        if(age1!=null && !age1.isEmpty()){
            final Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR, -Integer.parseInt(age1));
            year9=c.get(Calendar.YEAR);
            month9=c.get(Calendar.MONTH);
            day9=c.get(Calendar.DAY_OF_MONTH);
            preg_dob.setText(String.format("%d-%s-%d", day9, DBAdapter.hmstr[month9], year9));
            strpreg_dob = String.format("%04d-%02d-%02d", year9, month9 + 1, day9);
        }
    }
    /**
     * Both the calendar button and the birth-date field open dialog 9.
     */
    public void addListenerOnButton9() {

        buttonPreg_dob = (ImageButton) findViewById(R.id.buttonPreg_dob);

        buttonPreg_dob.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(9);

            }

        });

        preg_dob.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(9);

            }

        });
    }

    public void setCurrentDateOnView10() {

        vdrl_date = (EditText) findViewById(R.id.vdrl_date);

        final Calendar c = Calendar.getInstance();
        year10=c.get(Calendar.YEAR);
        month10=c.get(Calendar.MONTH);
        day10=c.get(Calendar.DAY_OF_MONTH);

    }
    public void addListenerOnButton10() {

        date_vdrl = (ImageButton) findViewById(R.id.date_vdrl);

        date_vdrl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Dialog 10 opens unless the EDD field shows the "DD/MM/YYYY" text; the listener
                // itself still requires dtedd.
                if(edd.getText().toString() != null &&
                        !edd.getText().toString().equalsIgnoreCase("DD/MM/YYYY"))
                {
                    showDialog(10);
                }else
                {
                    showAlert(getResources().getString(R.string.lb_prg_pelmpd));
                }

            }

        });
        vdrl_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(edd.getText().toString() != null &&
                        !edd.getText().toString().equalsIgnoreCase("DD/MM/YYYY"))
                {
                    showDialog(10);
                }else
                {
                    showAlert(getResources().getString(R.string.lb_prg_pelmpd));
                }

            }

        });

    }

    public void setCurrentDateOnView11() {

        hiv_date = (EditText) findViewById(R.id.hiv_date);

        final Calendar c = Calendar.getInstance();
        year11=c.get(Calendar.YEAR);
        month11=c.get(Calendar.MONTH);
        day11=c.get(Calendar.DAY_OF_MONTH);

    }
    /**
     * Both the button and the field open dialog 11 without the EDD-text test used for VDRL; the
     * listener applies the EDD range.
     */
    public void addListenerOnButton11() {

        date_hiv = (ImageButton) findViewById(R.id.date_hiv);

        date_hiv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(11);

            }

        });
        hiv_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(11);

            }

        });

    }

    /**
     * Back asks before closing, because nothing on this screen is stored until saveData runs.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.msgExit))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                finish();

                            }
                        })
                .setNegativeButton(getResources().getString(R.string.no), null)
                .show();
    }

    /**
     * Whose-mobile names in the current language. f_village is false for a husband named NA and is
     * passed to getSelectMobile.
     */
    public List<String> getAllwhoseMobile(){
        List<String> list1 = new ArrayList<String>();
        boolean f_village=true;
        if("NA".equalsIgnoreCase(hname1)){
            f_village=false;
        }
        c = mydb.getSelectMobile(f_village);
        if (c.moveToFirst()) {
            do {
                list1.add(c.getString(c.getColumnIndex("whose_mobile_name_"+language)));
                } while (c.moveToNext());
            }
        return list1;
    }

    /**
     * Reads the blood_group column of each row into a list in cursor order, using the shared
     * cursor c; an empty result gives an empty list.
     */
    public List<String> getAllBloodGroup(){
        List<String> list = new ArrayList<String>();
        c = mydb.getSelectBloodGroup();
        if (c.moveToFirst()) {
            do {
                list.add(c.getString(c.getColumnIndex("blood_group")));
            } while (c.moveToNext());
        }
        return list;
    }

    /**
     * Same pattern as getAllBloodGroup, reading the place column for delivery_planned.
     */
    public List<String> getAllDplace(){
        List<String> list = new ArrayList<String>();
        c = mydb.getSelectDplace();
        if (c.moveToFirst()) {
            do {
                list.add(c.getString(c.getColumnIndex("place")));
            } while (c.moveToNext());
        }
        return list;
    }

    /**
     * Outcome names in the current language, read from the column for that language, in cursor
     * order.
     */
    public List<String> getAllOutcomes(){
        List list = new ArrayList();
       c =  mydb.getSelectDOutcome();
        if (c.moveToFirst()) {
            do {
                   list.add(c.getString(c.getColumnIndex("outcome_"+language)));

            } while (c.moveToNext());
        }

        return list;
    }

    /**
     * Religion names in the current language, in cursor order. onCreate matches religion_name
     * against this list.
     */
    public List<String> getAllReligion(){
        List list1 = new ArrayList();
        c = mydb.getSelectReligion();
        if (c.moveToFirst()) {
            do {
                list1.add(c.getString(c.getColumnIndex("Name_"+language)));
            } while (c.moveToNext());
        }
        return list1;
    }
    /**
     * Bank names in cursor order. Their positions are what bank_code selects.
     */
    public List<String> getAllBankList(){
        List<String> list1 = new ArrayList<String>();
        c = mydb.getSelectBank();
        if (c.moveToFirst()) {
            do {
                list1.add(c.getString(c.getColumnIndex("bank_name")));
            } while (c.moveToNext());
        }
        return list1;
    }

    /**
     * "all", in any case, returns the single entry "All" without a query. Any other value,
     * including an empty one, lists that sub-facility's village names.
     */
    public List<String> getAllVillageList(String village){
        List<String> list = new ArrayList<String>();

        if(!village.equalsIgnoreCase("all")){
            c = mydb.getSelectVillageNewVillageDets(village);
            if (c.moveToFirst()) {
                do {
                    list.add(c.getString(c.getColumnIndex("village_name")));
                } while (c.moveToNext());
            }
        }else
        {
            list.add("All");
        }
        return list;
    }

    /**
     * Re-applies the stored locale each time the screen comes back to the front.
     */
    @Override
    public  void onResume(){
        super.onResume();
        // load the selected language
        setLocale("");
    }

    /**
     * Ignores var0 and applies GlobalVariable's locale to the resources. Strings read afterwards
     * use that locale.
     */
    @Override
    public void  setLocale(String var0){
        String lang = ((GlobalVariable)getApplication()).getLocale();
        Locale locale = new Locale(lang);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }
    /**
     * Both hooks are required by SuperActivity, and this screen does nothing in them.
     */
    @Override
    protected void loadInfotoViews(String  DATA, int flag) {

    }

    @Override
    protected void onCreation() {

    }

    /**
     * Same confirmation as Back before finishing.
     */
    @Override
    public void Pback(View myview) {
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.msgExit))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.no), null)
                .show();

    }
    /**
     * After confirmation, opens Home with finish_all and CLEAR_TOP plus SINGLE_TOP, which removes
     * the activities above an existing Home instance. This method does not call finish itself.
     */
    @Override
    public void Phome(View myview) {
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.msgExit))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent in1 = new Intent(getApplicationContext(), Home.class);
                                in1.putExtra("finish_all", true);
                                in1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(in1);
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.no), null)
                .show();
    }

    /**
     * Shows a toast when any requested permission was refused, judged by the helper that
     * allPermission stored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!androidContactPermissions.areAllRequiredPermissionsGranted(grantResults)) {
            Toast.makeText(this, R.string.permission_message, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Continue opens UpdateSamagraVisit with the identity and location data and closes this
     * screen. Skip only dismisses the dialog.
     */
    public void Alert(){
        new AlertDialog.Builder(this)
                .setTitle("Alert!")
                .setMessage("Please check and Verify your Samagra details and  Bank details!")
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        Intent intention = new Intent(getApplicationContext(), UpdateSamagraVisit.class);
                        intention.putExtra("ec_no", _id);
                        intention.putExtra("name", name1);
                        intention.putExtra("hname", hname1);
                        intention.putExtra("mcts_id", rch_id);
                        intention.putExtra("mobile", mobile1);
                        intention.putExtra("age", age1);
                        intention.putExtra("asha_id", asha_id);
                        intention.putExtra("state_code", state_code);
                        intention.putExtra("district_code", district_code);
                        intention.putExtra("healthblock_code", healthblock_code);
                        intention.putExtra("healthfacility_code", healthfacility_code);
                        intention.putExtra("healthsubfacility_code", healthsubfacility_code);
                        intention.putExtra("village_code", village_code);
                        intention.putExtra("taluka_code", taluka_code);
                        intention.putExtra("HealthFacility_Type", HealthFacility_Type);
                        intention.putExtra("anm_id", anm_id);
                        intention.putExtra("asha_id", asha_id);
                        intention.putExtra("rchSrNo", rchSrNo);
                        intention.putExtra("rch_id", rch_id);
                        intention.putExtra("case_no", case_no);
                        intention.putExtra("language", language);
                        intention.putExtra("total_birth", 0);
                        intention.putExtra("subcenter", subcenter1);
                        setLocale(language);
                        startActivity(intention);
                        finish();

                    }

                })
                .setNegativeButton("Skip", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
    }

    /**
     * Accepts an edit only when the old text followed by the new text parses as a number within
     * [min, max]; anything else, including non-digits, is dropped.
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
                // Joins the new text to the end of the old, whatever the cursor position. With
                // "99" shown, typing 9 gives 999 and passes, while typing 1 after "999" gives 9991
                // and is refused.
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) { }
            return "";
        }

        /**
         * Accepts the bounds in either order, so (1, 999) and (999, 1) give the same range.
         */
        private boolean isInRange(int a, int b, int c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

}
