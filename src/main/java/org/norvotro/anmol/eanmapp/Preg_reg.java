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

@SuppressWarnings("deprecation")
public class Preg_reg extends SuperActivity {

    private static final String TAG = Preg_reg.class.getSimpleName();
    static boolean radio_on = false;

    ArrayAdapter<String> dataAdapter2;
    String _id;
    EditText rchID, et_financial_year, rchSr_no;
    String stredd, strreg_date, strlmp, survey_date, mobile1, name1, address1, label, rch_id, financial_year, financial_year1, gps1;
    Long preg_month;

    ImageButton buttonPreg_dob;
    public ImageLoader imageLoader;
    AndroidPermissions androidContactPermissions;
    ImageView bimage;
    RelativeLayout takephoto;
    private static int TAKE_PICTURE = 0;
    NumberPickerHage hage;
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

    Date  dtminDob, dtreg_date, dtreg_date1, dtlmp, dtedd, dtcdate,dtvdrl_date,dthiv_date;

    DatePickerDialog dpDialog;
    TextView tv1;

    String subcenter1, bank_name1;

    String asha_id, case_no = "1", anm_id, ecs1, ecs_id, state_code, healthfacility_code, healthsubfacility_code, district_code, taluka_code, village_code, healthblock_code, acc_no1, branch_name1, ifsc_code1, adhar1, hname1, rchSrNo, mobile_name, label1, label2, height, language, religion_name, cdate, msg;
    private String ec_reg_date;
    DataSetter ds = new DataSetter();
    ArrayAdapter myAdap;
    int totalPreg;
    Integer religion11, caste11, bpl11, total_born;

    String past_health1 = "";
    String blood_test1 = "0";
    String religion1 = "0";

    private String FacilityMode = "1";

    Cursor c;

    DatePicker datePicker;
    String caste1 = "0";
    String bpl1 = "0";
    String jsy1 = "S";
    String GetAsha_Name = "";
    String syphilis="no";
    SimpleDateFormat formatter = new SimpleDateFormat(
            "yyyy-M-dd");
    String strDiabetes, strHypertension, strPreviousCeserean, strConceptionpostInfertility;
    String strvdrl = "false";
    String strhiv = "false";
    String age1 = "", hage1 = "", total_preg1 = "0", strpreg_dob = "", whose_mobile1 = "O", blood_group1 = "0";
    String strvdrl_date = "", strhiv_date = "";
    String result_preg2 = "0", ltol_health1 = "", result_preg3 = "0", delivery_place1 = "0", hiv_result1 = "0", vdrl_result1 = "0", ex_delivery_loc = "0";
    private String anmMobileNumber ="";
    private String anmName ="";
    Integer bank_code=0;

    String preg_comp1, first_preg1;
    String StrAPH;
    String HealthFacility_Type;

    private RadioButton syphilisDone;

    List<String> Asha_lables = new ArrayList<>();
    String reg_12week;
    StringBuilder hrpStringBuilder = new StringBuilder();

    private int mRequestCode = 100;

    private String blockCharacterSet1 = "~#^|$%&*!_@%-+():;?./>='<-,";
    /**
     * Drops the typed text only when the whole of it occurs in blockCharacterSet1, so a single
     * listed character is refused, while a longer paste such as "a@" passes because that sequence
     * is not in the set. Returning null keeps the input unchanged.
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

    private InputFilter filterAddress = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // This string is searched as plain text with contains, not applied as a pattern, so a
            // typed character is dropped when it appears anywhere in the literal, brackets and
            // backslash included.
            String blockCharacterSet = "^[^\\\\~!@$%^&*{}\\[\\]]*$";
            if (source != null && blockCharacterSet.contains("" + source)) {
                return "";
            }
            return null;
        }

    };

    /**
     * Handles the LMP picker. It reads dtreg_date, so the registration date should be chosen
     * first.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            Calendar myCalendar = Calendar.getInstance();
            myCalendar.set(selectedYear, selectedMonth, selectedDay);

            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;


            SimpleDateFormat strdtreg_date = new SimpleDateFormat("yyyy-MM-dd");

            try {
                // The picker month is 0-based, hence month + 1 in the text that gets parsed.
                dtlmp = strdtreg_date.parse(String.format("%04d-%02d-%02d", year, month + 1, day));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if(dtlmp!=null) {
                Date currentDate=new Date();
                // Both dates come from the pickers at midnight, so whole days divide evenly here.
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


            // Only an LMP strictly after the registration date is refused; the same day is
            // accepted.
            if (dtlmp.getTime() > dtreg_date.getTime()) {
                Toast.makeText(getBaseContext(),
                        getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
                showAlert(getString(R.string.dateAlert));
            } else {
                // DBAdapter.hmstr is indexed by the 0-based picker month.
                last_lmp.setText(String.format("%d-%s-%d", day, DBAdapter.hmstr[month], year));
                strlmp = String.format("%04d-%02d-%02d", year, month + 1, day);
                // The financial year starts in April: an LMP of 2023-02-10 gives "2022-23" and
                // 2023-05-10 gives "2023-24". The second part is year % 100 without padding, so
                // 2009 gives "2008-9".
                if ((month+1) <= 3) {
                    financial_year1 = String.valueOf(year - 1) + "-"
                            + String.valueOf(year % 100);
                } else {
                    financial_year1 = String.valueOf(year) + "-"
                            + String.valueOf((year + 1) % 100);
                }
                // Whole days between LMP and registration. Months and weeks are truncated: 90 days
                // gives 3 months and 12 weeks.
                long datediff = (Math.abs((dtlmp.getTime() - dtreg_date.getTime()))) / (1000 * 60 * 60 * 24);
                preg_month = datediff / 30;
                Long weekdays = datediff / 7;
                weekReg.setText(String.valueOf(weekdays));
                // Exactly 12 full weeks still counts as within 12 weeks, so 84 to 90 days gives
                // yes and 91 days gives no.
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
                // myCalendar still holds the chosen LMP date, so this is LMP plus 280 days. For
                // example, LMP 2023-01-01 gives 2023-10-08.
                dtedd = myCalendar.getTime();
                String strDate = sdf1.format(myCalendar.getTime());
                edd.setText(strDate);
                String EDDD = DBAdapter.strtodate(strDate);
                // Replaces the text from the line above with the display form. stredd keeps the
                // yyyy-MM-dd value.
                edd.setText(EDDD);
                stredd = strDate;
            }
        }
    };

    /**
     * Handles the registration-date picker. It sets dtreg_date, which the LMP listener measures
     * against.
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

            mydb.checkForAbortion(rch_id);
            String datenew = String.format("%04d-%02d-%02d", year8, month8 + 1, day8);
            Date dt9 = null;
            try {

                // The pattern "yyyy-M-dd" parses one- or two-digit months, so zero-padded and
                // unpadded dates both work.
                dt9 = new SimpleDateFormat("yyyy-M-dd")
                        .parse(survey_date);
                dtreg_date = new SimpleDateFormat("yyyy-M-dd")
                        .parse(datenew);
                dtreg_date1 = new SimpleDateFormat("yyyy-M-dd")
                        .parse(datenew);
                // after() is strict, so the earliest accepted registration date is 2014-01-01.
                dtminDob = formatter.parse(""
                        + 2013 + "-" + 12 + "-"
                        + 31);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // registration date must be after 2013-12-31 and not before the survey date
            if (!dtreg_date1.after(dtminDob)|| dtreg_date1.getTime() < dt9.getTime()) {
                // On rejection, the earlier registration text and financial year are left as they
                // were, but dtreg_date already holds the rejected date.
                Toast.makeText(getBaseContext(),
                        getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
                return;
            }else {

                reg_date.setText(String.format("%d-%s-%d", day8, DBAdapter.hmstr[month8], year8));
                strreg_date = String.format("%04d-%02d-%02d", year8, month8 + 1, day8);

                // Same April-start rule as the LMP listener. A registration in March 2024 falls in
                // "2023-24".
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

                    // If ec_reg_date or age1 fails to parse, the exception is caught, age1 stays
                    // unchanged and setCurrentDateOnView9 is skipped.
                    Date newdt = sdf.parse(ec_reg_date);

                    // age grows by the years between EC registration and this registration
                    int Years =  getDiffYears(dtreg_date,newdt);
                    // Adds the years between the EC registration and this registration. An age of
                    // 24 with a 2-year gap becomes "26".
                    age1= String.valueOf(Integer.parseInt(age1)+Years);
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

}
