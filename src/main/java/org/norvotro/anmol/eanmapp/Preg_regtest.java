package org.norvotro.anmol.eanmapp;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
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

import org.norvotro.anmol.R;
import org.norvotro.anmol.control.NumberPickerAge;
import org.norvotro.anmol.control.NumberPickerFeet;
import org.norvotro.anmol.control.NumberPickerHage;
import org.norvotro.anmol.control.NumberPickerPreg;
import org.norvotro.anmol.control.NumberPickerWeight;

/**
 * Pregnancy registration screen. The registration date must be picked before the LMP date, because
 * the LMP listener measures against dtreg_date. Picking a new registration date clears every value
 * derived from the LMP.
 */
public class Preg_regtest extends SuperActivity {

    private static final String TAG = Preg_regtest.class.getSimpleName();
    private static int TAKE_PICTURE = 0;
    static boolean radio_on = false;
    NumberPickerWeight weight_reg;
    NumberPickerFeet feet;
    NumberPickerAge age;
    NumberPickerHage hage;
    String rch_id, rchSrNo;
    String case_no = "1";
    Button next1, next2, back2, cont;
    RadioButton first_pregn, other1, st, sc, preg_comp_yes, preg_comp1_yes;
    String strlmp;
    String past_health1 = "", blood_test1 = "0", religion1 = "0", caste1 = "0", bpl1 = "0", jsy1 = "S";
    RadioGroup past_health, first_preg, blood_test, bpl, caste, preg_comp, jsy, preg_comp2;

    RadioButton radiobutton, abnormal, blood_testy, bpln, bplnk, bply;
    RadioGroup hiv_result, vdrl_result, hiv, vdrl;
    RadioButton hivne, hivp, hivy, vdrlne, vdrlp, vdrly;
    EditText weekReg, reg12week, bmi, et_financial_year, hiv_date, last_lmp, reg_date, preg_dob, rchID, mobile, name, adhar, address, rchSr_no, dplannedOther, illother, edd, hname, vdrl_date;
    Spinner asha, subcenter, village, bank_name, religion, whose_mobile, delivery_loc, blood_group, delivery_planned, result_preg, result_preg1, total_preg;
    DatePickerDialog dpDialog;
    DatePicker datePicker;
    ImageButton buttonPreg_dob, date_hiv, date_last_lmp, date_reg, date_vdrl, scale;
    ArrayAdapter<String> dataAdapter2, dataAdapter11, dataAdapter111;
    String mobile1, adhar1, GetAsha_Name = "";
    String anm_id, asha_id, village_code, survey_date;
    String financial_year, financial_year1;
    String address1, bank_name1, hname1, name1, first_preg1, religion_name, ecs1, ecs_id, gps1, height;
    String label, label1, label2;
    Integer bpl11, caste11, religion11;
    TextView tv1, tpast_health, tpreg_comp, tpreg_comp1, last_visit_date;
    String age1 = "", hage1 = "";
    String total_preg1 = "0";
    Cursor c;
    private DBAdapter mydb;
    AndroidPermissions androidContactPermissions;
    private String ec_reg_date;
    LinearLayout lay1, lay2, lay3, lay4, lay5, lay6, lay13, lay14, lay17, lay39, lay40, lay42, lay41;
    LinearLayout lay_preg_dob, lay_age, lay_hage, layLiveBirth, lay_tpreg_comp, lay_tpreg_comp1, lay_tpast_health, lay_blood_group, lay_delivery_loc;
    LinearLayout LinearLayout1, LinearLayout2, ll_baadhaar;
    LinearLayout lay_acc, lay_branch, lay_ifsc, lay_syphilis, lay_illother, lay_compother, lay_plannedOther, lay_lcompother;
    LinearLayout lay43, lay44, lay45, llRow2;
    View view_1, view_2, view_3, view_4, view_5, view_6, view_7, view_8, view_9;
    TextView btn_height;
    int totalPreg;
    String strpreg_dob = "", acc_no1, branch_name1, ifsc_code1;
    Dialog myDialog;
    String mobile_name;
    String whose_mobile1 = "O", blood_group1 = "0";
    ArrayAdapter myAdap;
    String result_preg2 = "0";
    String ltol_health1 = "";
    String msg;
    String result_preg3 = "0";
    String delivery_place1 = "0", hiv_result1 = "0", vdrl_result1 = "0", ex_delivery_loc = "0", preg_comp1;
    String strhiv_date = "";
    String strvdrl_date = "";
    String cdate, strreg_date;
    Date dtcdate, dtreg_date, dtlmp, dtedd, dthiv_date, dtvdrl_date, dtreg_date1, dtminDob;
    String strvdrl = "false", strhiv = "false";
    String stredd, reg_12week, healthfacility_code, healthsubfacility_code, healthblock_code, taluka_code;
    /**
     * The single-M pattern parses both zero-padded and unpadded months, so "2013-12-31" and the
     * padded strings built below both parse.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
    RadioGroup radioGroup_syphilis;
    String subcenter1;
    private RadioButton syphilisDone;
    private int day8, month8, year8;
    private int year11, month11, day11;
    private int year10, month10, day10;
    private int yearmc, monthmc, daymc;
    private FrameLayout fl_na_utility;
    EditText compother, lcompother;
    private int day9;
    private int month9;
    private int year9;
    Long preg_month;
    Spinner totalNoOFLiveBirthSpinner;
    Integer total_born;
    RadioButton syphilis_p;
    String syphilis = "no";
    ImageView bimage;
    RelativeLayout takephoto;
    public ImageLoader imageLoader;
    ToggleButton internet_status1, internet_status;
    String language;
    String StrAPH, HealthFacility_Type, state_code, district_code;
    private NumberPickerPreg noOfUnitLtoLPregNumberPicker;
    private NumberPickerPreg noOfUnitLPregNumberPicker;
    List<String> lastPregnancyOutcome;
    List<String> lables;
    List<String> lables2;
    List<String> lables3;
    List<String> lastToLastPregnancyOutcome;
    String strConceptionpostInfertility, strHypertension, strDiabetes, strPreviousCeserean;
    String _id;
    DataSetter ds = new DataSetter();
    private int day, month, year;
    int spinnerPosition;
    Integer bank_code = 0;
    EditText branch_name, ifsc_code, account_no;
    List<String> Asha_lables = new ArrayList<String>();
    private String anmMobileNumber = "";
    private String anmName = "";
    StringBuilder hrpStringBuilder = new StringBuilder();
    private String FacilityMode = "1";
    private int mRequestCode = 100;

    private String blockCharacterSet1 = "~#^|$%&*!_@%-+():;?./>='<-,";
    /**
     * A typed character found in blockCharacterSet1 is replaced by nothing. Returning null keeps
     * the input as typed. A multi-character source is dropped only when the whole string occurs in
     * the set.
     */
    private InputFilter filter1 = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && blockCharacterSet1.contains(("" + source))) {
                return "";
            }
            return null;
        }
    };

    private InputFilter filterAddress = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && "^[^\\\\~!@$%^&*{}\\[\\]]*$".contains(("" + source))) {
                return "";
            }
            return null;
        }
    };

    /**
     * Handles the LMP date. It rejects an LMP later than the registration date. Otherwise it
     * derives the weeks at registration, the under-12-week flag, the LMP financial year and the
     * EDD.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            Calendar calendar3 = Calendar.getInstance();
            calendar3.set(selectedYear, selectedMonth, selectedDay);
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            final SimpleDateFormat srcDf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // DatePicker months are 0-based, so one is added before formatting as yyyy-MM-dd.
                dtlmp = srcDf.parse(String.format("%04d-%02d-%02d", year, month + 1, day));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Both dates are parsed to midnight, so an LMP on the registration day itself is
            // accepted.
            if ((dtlmp.getTime()) > (dtreg_date.getTime())) {
                Context context = getBaseContext();
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, getResources().getString(R.string.dateAlert), duration);
                toast.show();
                showAlert(getString(R.string.dateAlert));
            } else {
                // hmstr is indexed by the 0-based month, so month is passed without adding one.
                last_lmp.setText(String.format("%d-%s-%d", day, DBAdapter.hmstr[month], year));
                strlmp = String.format("%04d-%02d-%02d", year, month + 1, day);
                // Financial years run April to March. A January–March date belongs to the year
                // that began the previous April, so a February pick in year Y gives "(Y-1)-YY" and
                // a May pick gives "Y-(Y+1)YY".
                if (month + 1 <= 3) {
                    financial_year1 = String.valueOf(year - 1) + "-" + String.valueOf(year % 100);
                } else {
                    financial_year1 = String.valueOf(year) + "-" + String.valueOf((year + 1) % 100);
                }

                long diff123 = dtlmp.getTime() - dtreg_date.getTime();
                // The LMP is never after the registration date in this branch, so abs only guards
                // the sign.
                diff123 = Math.abs(diff123);
                // Integer division floors. A 90-day gap gives 12 weeks here and 3 thirty-day
                // months below.
                long week1 = ((diff123 / (1000 * 60 * 60 * 24)) / 7);
                long month1 = ((diff123 / (1000 * 60 * 60 * 24)) / 30);

                //calculating no of months gone by the start of pregnancy i.e. after lmp date
                preg_month = month1;

                String week = String.valueOf(week1);
                weekReg.setText(week);
                // Exactly 12 completed weeks still counts as registered within 12 weeks.
                if (week1 <= 12) {
                    reg12week.setText(getResources().getString(R.string.lb_malnutrition_yes));
                    reg_12week = "true";
                } else {
                    reg12week.setText(getResources().getString(R.string.lb_malnutrition_no));
                    reg_12week = "false";
                }
                // expected delivery date is 280 days after the LMP
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // calendar3 still holds the picked LMP, so the EDD is LMP plus 280 days, which is
                // 40 weeks.
                calendar3.add(Calendar.DATE, 280);
                dtedd = calendar3.getTime();
                String convertedDate = dateFormat.format(calendar3.getTime());
                edd.setText(convertedDate);
                // The field shows the display form, while stredd keeps the yyyy-MM-dd form for
                // storage.
                edd.setText(DBAdapter.strtodate(convertedDate));
                stredd = convertedDate;
            }
        }
    };
    /**
     * Handles the registration date. It must fall after the minimum date and on or after
     * survey_date, and survey_date must be in yyyy-M-dd form.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener8 = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            Calendar calendar3 = Calendar.getInstance();
            calendar3.set(selectedYear, selectedMonth, selectedDay);

            year8 = selectedYear;
            month8 = selectedMonth;
            day8 = selectedDay;

            Calendar calendar4 = Calendar.getInstance();
            yearmc = calendar4.get(Calendar.YEAR);
            monthmc = calendar4.get(Calendar.MONTH);
            daymc = calendar4.get(Calendar.DAY_OF_MONTH);
            long diff = (calendar4.getTimeInMillis() - calendar3.getTimeInMillis());
            long noOfDays = diff / (1000 * 60 * 60 * 24);
            mydb.checkForAbortion(rch_id);

            // Zero-padded yyyy-MM-dd with the 1-based month. This matches the strreg_date format
            // stored below.
            String date_month_years = String.format("%04d-%02d-%02d", year8, month8 + 1, day8);
            Date d11 = null;
            try {
                d11 = new SimpleDateFormat("yyyy-M-dd").parse(survey_date);
                dtreg_date = new SimpleDateFormat("yyyy-M-dd").parse(date_month_years);
                dtreg_date1 = new SimpleDateFormat("yyyy-M-dd").parse(date_month_years);
                dtminDob = formatter.parse("2013" + "-" + 12 + "-" + 31);
                Log.d("strreg_date1 ", date_month_years.toString());
                Log.d("stdtreg_date ", dtreg_date.toString());
                Log.d("stdtminDob ", dtminDob.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // registration date must be after 2013-12-31 and not before the survey date
            if (dtreg_date1.after(dtminDob) && (dtreg_date1.getTime()) >= (d11.getTime())) {
                reg_date.setText(String.format("%d-%s-%d", day8, DBAdapter.hmstr[month8], year8));
                strreg_date = String.format("%04d-%02d-%02d", year8, month8 + 1, day8);
                // Same April–March financial-year rule as for the LMP. Here the result is also
                // shown in et_financial_year.
                if (month8 + 1 <= 3) {
                    financial_year = String.valueOf(year8 - 1) + "-" + String.valueOf(year8 % 100);
                } else {
                    financial_year = String.valueOf(year8) + "-" + String.valueOf((year8 + 1) % 100);
                }

                et_financial_year.setText(financial_year);
                try {
                    SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-M-dd");
                    Date d1 = dfDate.parse(ec_reg_date);

                    // age1 is advanced by the whole years between ec_reg_date and the new
                    // registration date. If age1 is empty or not numeric, parseInt throws. The
                    // catch then leaves age1 unchanged and skips setCurrentDateOnView9.
                    int ageInYears = getDiffYears(dtreg_date, d1);
                    age1 = String.valueOf(Integer.parseInt(age1) + ageInYears);
                    setCurrentDateOnView9();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Weeks at registration and the EDD were worked out against the old
                    // registration date. They are cleared so the LMP has to be picked again.
                    last_lmp.setText("");
                    strlmp = "";
                    weekReg.setText("");
                    reg_12week = "";
                    edd.setText("");
                    stredd = "";

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Only a toast is shown here, with no alert dialog, and the date fields keep their
                // previous text.
                Context context = getBaseContext();
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, getResources().getString(R.string.dateAlert), duration);
                toast.show();
            }
        }
    };
}
