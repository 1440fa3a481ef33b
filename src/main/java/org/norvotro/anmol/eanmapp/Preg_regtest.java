/*
 * Registers a pregnancy for an eligible-couple record whose details arrive as intent extras. The
 * form spans two pages of one layout: LinearLayout1 holds identity, location, caste, mobile and
 * bank fields, and LinearLayout2 holds the LMP, tests, past illness and earlier pregnancies. The
 * next1 handler validates page one, builds the record key _id from ecs_id and case_no, and swaps
 * pages; next2 and cont both call saveData, which validates page two, writes through DBAdapter,
 * queues three XML messages with sendGPRSNIC and finishes, opening Anc_visit only for cont. Date
 * fields use showDialog ids 0, 8, 9, 10 and 11, and their listeners depend on each other through
 * shared fields: the registration date (dtreg_date) must come before the LMP, and the LMP sets the
 * EDD (dtedd) that bounds the VDRL and HIV dates. Spinner, radio and dialog handlers overwrite
 * fields that saveData reads at the end, so the last handler to run decides each stored value.
 */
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
import java.util.Locale;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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

public class Preg_regtest extends SuperActivity {

    private static final String TAG = Preg_regtest.class.getSimpleName();
    /**
     * Request code for the camera intent started from bimage and takephoto; onActivityResult
     * compares the returned code with it before loading the photo. It is static but not final, so
     * an assignment anywhere would change the match for every instance of the screen.
     */
    private static int TAKE_PICTURE = 0;
    /**
     * Connectivity as found when onCreate last ran. It only picks the background of the two
     * internet_status toggles and is not refreshed later in this class; being static, it is shared
     * by every instance.
     */
    static boolean radio_on = false;
    NumberPickerWeight weight_reg;
    NumberPickerFeet feet;
    NumberPickerAge age;
    NumberPickerHage hage;
    /**
     * rch_id starts from the rch_id extra, and saveData replaces it with the value stored for
     * ecs_id whenever getRchId returns a row. rchSrNo is only passed on to UpdateSamagraVisit by
     * Alert.
     */
    String rch_id, rchSrNo;
    /**
     * Default case number. onCreate replaces it with the case_no extra whenever extras exist, and
     * next1 appends it to ecs_id as text to form _id, so ecs_id 57 with case_no 1 gives the key
     * 571.
     */
    String case_no = "1";
    Button next1, next2, back2, cont;
    RadioButton first_pregn, other1, st, sc, preg_comp_yes, preg_comp1_yes;
    /**
     * LMP as yyyy-MM-dd, set only by datePickerListener and cleared to an empty string when a new
     * registration date is accepted. saveData treats null as missing, and the empty last_lmp text
     * catches the cleared case.
     */
    String strlmp;
    /**
     * Codes sent to the database and XML. Their defaults double as not-chosen markers: caste1
     * stays 0 until a caste radio is mapped in next1, and that 0 stops next1 at the msgCaste
     * alert; jsy1 stays S when neither JSY radio is checked in saveData.
     */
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
    /**
     * GetAsha_Name is the ASHA name found for asha_id each time a village is chosen; when it is
     * empty the ASHA spinner falls back to its ASHA Not Available entry.
     */
    String mobile1, adhar1, GetAsha_Name = "";
    /**
     * anm_id is re-read from the MyPrefs key subid in next1 and again in saveData, so the anm_id
     * extra only lasts until the first of those runs. survey_date must be in yyyy-M-dd form; it is
     * the lower bound of the registration picker and of the check in datePickerListener8.
     */
    String anm_id, asha_id, village_code, survey_date;
    /**
     * financial_year comes from the registration date and goes to the registration XML;
     * financial_year1 comes from the LMP and goes to the medical XML. Both take the form start
     * year, a dash, then the end year modulo 100.
     */
    String financial_year, financial_year1;
    String address1, bank_name1, hname1, name1, first_preg1, religion_name, ecs1, ecs_id, gps1, height;
    String label, label1, label2;
    /**
     * Codes read with getInt, so a missing key gives 0. bpl11 and caste11 preselect radios, and
     * religion11 is looked up to preselect the religion spinner.
     */
    Integer bpl11, caste11, religion11;
    TextView tv1, tpast_health, tpreg_comp, tpreg_comp1, last_visit_date;
    /**
     * Ages from the extras as text. age1 is also rewritten by datePickerListener8 and read by
     * setCurrentDateOnView9 to derive a date of birth.
     */
    String age1 = "", hage1 = "";
    /**
     * Count of earlier pregnancies as chosen in total_preg, with the Select entry stored as 0.
     */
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
    /**
     * Integer form of total_preg1; saveData requires last-to-last pregnancy answers when it is
     * above 1.
     */
    int totalPreg;
    /**
     * strpreg_dob is the date of birth as yyyy-MM-dd, filled from age1, from the sagey radio or
     * from the DOB picker. It stays empty when none of them ran and is written to insertPregReg
     * and the Birth_Date element.
     */
    String strpreg_dob = "", acc_no1, branch_name1, ifsc_code1;
    Dialog myDialog;
    String mobile_name;
    /**
     * whose_mobile1 holds a whose_mobile_code, replaced first by the whose_mobile extra and then
     * by the spinner listener; next1 rejects the value 0. blood_group1 stays 0 until a group is
     * chosen and is set back to 0 by the blood_testn radio.
     */
    String whose_mobile1 = "O", blood_group1 = "0";
    ArrayAdapter myAdap;
    /**
     * Outcome code of the last pregnancy from result_preg. 0 means none chosen, which saveData
     * refuses when there were earlier pregnancies; codes 2, 3 and 4 add still birth, abortion and
     * neo-natal death labels to the HRP text.
     */
    String result_preg2 = "0";
    /**
     * Letter codes for last-to-last pregnancy complications. The last-to-last dialog stores its
     * letters here, and saveData sets L when the no radio is checked.
     */
    String ltol_health1 = "";
    /**
     * Warning text key chosen last by the weight, height, BMI or total-pregnancy handlers; each of
     * them overwrites it.
     */
    String msg;
    /**
     * Outcome code of the last-to-last pregnancy from result_preg1, with the same meaning of 0 and
     * of 2 to 4 as result_preg2.
     */
    String result_preg3 = "0";
    /**
     * Expected delivery place, HIV result, VDRL result and chosen delivery location codes, where 0
     * marks not chosen; the vdrln and hivn radios set their result codes back to 0. preg_comp1
     * stays null until saveData maps a checked preg_comp radio.
     */
    String delivery_place1 = "0", hiv_result1 = "0", vdrl_result1 = "0", ex_delivery_loc = "0", preg_comp1;
    /**
     * HIV test date as yyyy-MM-dd, set only by its picker when the date lies between registration
     * and EDD; saveData treats an empty string as not given.
     */
    String strhiv_date = "";
    String strvdrl_date = "";
    /**
     * cdate is today in unpadded yyyy-M-d form, computed in onCreate over the cdate extra.
     * strreg_date is the accepted registration date as yyyy-MM-dd and stays null until a valid
     * pick.
     */
    String cdate, strreg_date;
    /**
     * Parsed dates shared by the pickers: dtreg_date comes from the registration picker and bounds
     * the LMP, VDRL and HIV dates; dtlmp and dtedd come from the LMP picker, and a null dtedd
     * means no LMP has been accepted.
     */
    Date dtcdate, dtreg_date, dtlmp, dtedd, dthiv_date, dtvdrl_date, dtreg_date1, dtminDob;
    /**
     * VDRL and HIV test flags for the medical XML; saveData replaces them with TRUE or FALSE and
     * True or False when a test radio is checked, otherwise the initial false stays.
     */
    String strvdrl = "false", strhiv = "false";
    /**
     * stredd is the EDD as yyyy-MM-dd, and reg_12week is true or false by the twelve-week rule in
     * the LMP listener, or empty after a new registration date. The location codes start from the
     * extras; next1 and saveData reload state, district, block and taluka from getVillageDetails1.
     */
    String stredd, reg_12week, healthfacility_code, healthsubfacility_code, healthblock_code, taluka_code;
    /**
     * A single M parses both zero-padded and unpadded months, for example 3 and 03, so the same
     * formatter reads today's date and the minimum registration date built without padding.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
    RadioGroup radioGroup_syphilis;
    String subcenter1;
    private RadioButton syphilisDone;
    /**
     * Registration date parts: seeded with today by setCurrentDateOnView8, replaced by each pick,
     * and read by the DOB listener, which computes the age from the year alone.
     */
    private int day8, month8, year8;
    /**
     * HIV date parts, seeded with today by setCurrentDateOnView11 and used as the HIV picker's
     * start when its dialog is first built.
     */
    private int year11, month11, day11;
    /**
     * VDRL date parts, seeded with today by setCurrentDateOnView10 and used as the VDRL picker's
     * start when its dialog is first built.
     */
    private int year10, month10, day10;
    /**
     * Today's date parts, rewritten by onCreate and by the registration and DOB listeners.
     */
    private int yearmc, monthmc, daymc;
    private FrameLayout fl_na_utility;
    EditText compother, lcompother;
    /**
     * Date of birth parts, set from age1, from the sagey radio or from the DOB picker, and used to
     * seed dialog 9 when it is first built.
     */
    private int day9;
    private int month9;
    private int year9;
    /**
     * Whole 30-day months between LMP and registration date, set by the LMP listener.
     */
    Long preg_month;
    Spinner totalNoOFLiveBirthSpinner;
    /**
     * Count of earlier births from the total_birth extra; above 0 it marks the woman as not in her
     * first pregnancy, and 1 to 15 preselects that count in total_preg.
     */
    Integer total_born;
    RadioButton syphilis_p;
    /**
     * yes or no, set in saveData from the syphilisDone radio; only yes lets a positive syphilis
     * result reach the HRP text.
     */
    String syphilis = "no";
    ImageView bimage;
    RelativeLayout takephoto;
    /**
     * Loads the thumbnail for the photo file named after _id.
     */
    public ImageLoader imageLoader;
    ToggleButton internet_status1, internet_status;
    String language;
    /**
     * StrAPH is set to the lb_pc_aph label by either complication dialog when its B box is ticked
     * and is passed to insertPreg.
     */
    String StrAPH, HealthFacility_Type, state_code, district_code;
    /**
     * Unit pickers shown when box H (check9) is ticked in the last or last-to-last complication
     * dialog; their values go to insertPregReg.
     */
    private NumberPickerPreg noOfUnitLtoLPregNumberPicker;
    private NumberPickerPreg noOfUnitLPregNumberPicker;
    /**
     * Outcome labels in the chosen language for result_preg; the last-pregnancy dialog looks up
     * the still birth entry by its index in this list.
     */
    List<String> lastPregnancyOutcome;
    List<String> lables;
    List<String> lables2;
    List<String> lables3;
    List<String> lastToLastPregnancyOutcome;
    /**
     * Labels passed to insertPreg: the past-illness dialog sets strDiabetes, strHypertension and
     * strConceptionpostInfertility, and the complication dialogs set strPreviousCeserean.
     */
    String strConceptionpostInfertility, strHypertension, strDiabetes, strPreviousCeserean;
    /**
     * Record key ecs_id plus case_no, set when next1 passes; it also names the photo file and
     * fills Mobile_ID in every XML message.
     */
    String _id;
    DataSetter ds = new DataSetter();
    /**
     * Seeds for the LMP picker: today from setCurrentDateOnView, then each pick from
     * datePickerListener, and today again from saveData.
     */
    private int day, month, year;
    int spinnerPosition;
    /**
     * Bank code from the extras; onCreate also uses it as the bank_name spinner position, so code
     * n selects entry n of getAllBankList.
     */
    Integer bank_code = 0;
    EditText branch_name, ifsc_code, account_no;
    /**
     * Names for the ASHA spinner, rebuilt with a Select header each time a village is chosen.
     */
    List<String> Asha_lables = new ArrayList<String>();
    /**
     * ANM name and contact number from the chosen sub-centre row, sent as ANM_Name and ANM_MobNo
     * in the beneficiary XML.
     */
    private String anmMobileNumber = "";
    private String anmName = "";
    /**
     * Scratch buffer shared by the three dialog OK handlers and saveData. Each clears it before
     * use, so between calls it only holds what the last of them wrote.
     */
    StringBuilder hrpStringBuilder = new StringBuilder();
    // The HRP entries of the past-illness, last and last-to-last pregnancy dialogs as their last OK
    // left them. Each OK builds its entries afresh in hrpStringBuilder, and each save joins these.
    String hrpPastIllness = "", hrpPregComp = "", hrpPregComp1 = "";
    /**
     * Sent unchanged as FacilityMode in the beneficiary XML.
     */
    private String FacilityMode = "1";
    /**
     * Request code for the Weight screen opened by the scale button.
     */
    private int mRequestCode = 100;

    /**
     * Characters that filter1 blocks.
     */
    private String blockCharacterSet1 = "~#^|$%&*!_@%-+():;?./>='<-,";
    /**
     * Returning an empty string drops the inserted text and returning null keeps it. The whole
     * inserted chunk is tested as a substring of blockCharacterSet1, so a single typed # or @ is
     * dropped, while a pasted chunk such as A# is not a substring and passes. Used with an
     * 11-character limit on the IFSC field.
     */
    private InputFilter filter1 = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && blockCharacterSet1.contains(("" + source))) {
                return "";
            }
            return null;
        }
    };

    /**
     * Same mechanism as filter1 with the quoted text below as the block set: an inserted chunk
     * that occurs inside it, such as a typed @ or $, is dropped, and anything else passes
     * unchanged.
     */
    private InputFilter filterAddress = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && "^[^\\\\~!@$%^&*{}\\[\\]]*$".contains(("" + source))) {
                return "";
            }
            return null;
        }
    };

    /**
     * Handles the LMP pick (dialog 0): an LMP after the registration date is refused; otherwise it
     * fills the LMP text, strlmp, financial_year1, weeks at registration, the twelve-week flag and
     * the EDD.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // A screen rebuilt (turned, say) with this picker open holds no registration date yet.
            if (dtreg_date == null) {
                showAlert(getString(R.string.msgRegDate));
                return;
            }
            // calendar3 holds the picked day with the current time of day; the EDD is added onto
            // it further down.
            Calendar calendar3 = Calendar.getInstance();
            calendar3.set(selectedYear, selectedMonth, selectedDay);
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            final SimpleDateFormat srcDf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // The zero-padded text is parsed back with the matching pattern; on a
                // ParseException dtlmp keeps its previous value.
                dtlmp = srcDf.parse(String.format("%04d-%02d-%02d", year, month + 1, day));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // An LMP after registration shows both a toast and an alert and changes nothing, so
            // any earlier LMP fields stay as they were.
            if ((dtlmp.getTime()) > (dtreg_date.getTime())) {
                Context context = getBaseContext();
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, getResources().getString(R.string.dateAlert), duration);
                toast.show();
                showAlert(getString(R.string.dateAlert));
            } else {
                // hmstr is indexed by the 0-based picker month, giving the day-month-year display
                // text.
                last_lmp.setText(String.format("%d-%s-%d", day, DBAdapter.hmstr[month], year));
                strlmp = String.format("%04d-%02d-%02d", year, month + 1, day);
                // Financial years run April to March: months 1 to 3 (month + 1) belong to the year
                // that began the April before, so a March LMP in year N gives N-1, a dash and N %
                // 100, while an April LMP gives N, a dash and (N+1) % 100.
                if (month + 1 <= 3) {
                    financial_year1 = String.valueOf(year - 1) + "-" + String.valueOf(year % 100);
                } else {
                    financial_year1 = String.valueOf(year) + "-" + String.valueOf((year + 1) % 100);
                }

                // Integer division truncates: an absolute gap of 100 days gives 100 / 7 = 14 weeks
                // and 100 / 30 = 3 months. The picker limits keep the LMP 35 to 322 days before
                // registration, so this gap is normally 5 to 46 weeks.
                long diff123 = dtlmp.getTime() - dtreg_date.getTime();
                diff123 = Math.abs(diff123);
                long week1 = ((diff123 / (1000 * 60 * 60 * 24)) / 7);
                long month1 = ((diff123 / (1000 * 60 * 60 * 24)) / 30);

                //calculating no of months gone by the start of pregnancy i.e. after lmp date
                preg_month = month1;

                String week = String.valueOf(week1);
                weekReg.setText(week);
                // Registered within twelve weeks when the whole-week count is at most 12: 84 days
                // gives 12 and counts, 85 to 90 days still truncate to 12, and 91 days gives 13
                // and does not.
                if (week1 <= 12) {
                    reg12week.setText(getResources().getString(R.string.lb_malnutrition_yes));
                    reg_12week = "true";
                } else {
                    reg12week.setText(getResources().getString(R.string.lb_malnutrition_no));
                    reg_12week = "false";
                }
                // expected delivery date is 280 days after the LMP
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // 280 days is 40 weeks; Calendar.add rolls over into later months and years as
                // needed.
                calendar3.add(Calendar.DATE, 280);
                dtedd = calendar3.getTime();
                String convertedDate = dateFormat.format(calendar3.getTime());
                // The first setText is replaced straight away by the display form from strtodate,
                // while stredd keeps the yyyy-MM-dd form used in storage and XML.
                edd.setText(convertedDate);
                edd.setText(DBAdapter.strtodate(convertedDate));
                stredd = convertedDate;
            }
        }
    };
    /**
     * Handles the registration date pick (dialog 8): it is accepted only when after the fixed
     * minimum and not before survey_date, and then sets the display text, strreg_date,
     * financial_year, age and DOB and clears the LMP.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener8 = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            Calendar calendar3 = Calendar.getInstance();
            calendar3.set(selectedYear, selectedMonth, selectedDay);

            year8 = selectedYear;
            month8 = selectedMonth;
            day8 = selectedDay;

            // Today's parts are refreshed into yearmc, monthmc and daymc.
            Calendar calendar4 = Calendar.getInstance();
            yearmc = calendar4.get(Calendar.YEAR);
            monthmc = calendar4.get(Calendar.MONTH);
            daymc = calendar4.get(Calendar.DAY_OF_MONTH);
            long diff = (calendar4.getTimeInMillis() - calendar3.getTimeInMillis());
            long noOfDays = diff / (1000 * 60 * 60 * 24);
            mydb.checkForAbortion(rch_id);

            // Built zero-padded and parsed with the yyyy-M-dd pattern, which also accepts
            // two-digit months.
            String date_month_years = String.format("%04d-%02d-%02d", year8, month8 + 1, day8);
            Date d11 = null;
            try {
                // survey_date is parsed with the same pattern; a failure in any parse here is only
                // logged.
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
                // The display text and strreg_date change only for an accepted date; next1
                // requires strreg_date to be non-null.
                reg_date.setText(String.format("%d-%s-%d", day8, DBAdapter.hmstr[month8], year8));
                strreg_date = String.format("%04d-%02d-%02d", year8, month8 + 1, day8);
                // Same April-to-March rule as the LMP listener; this value is shown in
                // et_financial_year and goes to the registration XML, where its first four
                // characters also fill Financial_Year.
                if (month8 + 1 <= 3) {
                    financial_year = String.valueOf(year8 - 1) + "-" + String.valueOf(year8 % 100);
                } else {
                    financial_year = String.valueOf(year8) + "-" + String.valueOf((year8 + 1) % 100);
                }

                et_financial_year.setText(financial_year);
                try {
                    SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-M-dd");
                    Date d1 = dfDate.parse(ec_reg_date);

                    // age1 is the age given at the EC registration advanced by the whole years
                    // between ec_reg_date and the new registration date, so a second pick does not
                    // add them again. If that age is empty or not numeric, parseInt throws. The
                    // catch then leaves age1 unchanged and skips setCurrentDateOnView9.
                    int ageInYears = getDiffYears(d1, dtreg_date);
                    age1 = String.valueOf(Integer.parseInt(getIntent().getStringExtra("age")) + ageInYears);
                    // Recomputes the DOB fields as today minus age1 years, using the age just
                    // derived.
                    setCurrentDateOnView9();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The LMP limits and week count depend on the registration date, so a new
                    // registration date clears the LMP text, strlmp, week count, twelve-week flag
                    // and EDD text, and saveData then asks for the LMP again.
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
                // A refused date only shows a toast; reg_date and strreg_date keep any earlier
                // accepted value.
                Context context = getBaseContext();
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, getResources().getString(R.string.dateAlert), duration);
                toast.show();
            }
        }
    };
	// ================================================================================||
			// DOB	
		// ================================================================================||
		private DatePickerDialog.OnDateSetListener datePickerListener9 = new DatePickerDialog.OnDateSetListener() {

		    // when dialog box is closed, below method will be called.
		    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

				// Handles the DOB pick (dialog 9): a future date is refused with a toast;
				// otherwise the DOB text and strpreg_dob are filled and the age picker is set.
				Calendar calendar = Calendar.getInstance();
				calendar.set(selectedYear, selectedMonth, selectedDay);
				
				year9 = selectedYear;
				month9 = selectedMonth;
				day9 = selectedDay;
				Calendar now = Calendar.getInstance();
				yearmc = now.get(Calendar.YEAR);
				monthmc = now.get(Calendar.MONTH);
				daymc = now.get(Calendar.DAY_OF_MONTH);
				if (calendar.after(now)){
	                    Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();					
				}else{
				preg_dob.setText(String.format("%d-%s-%d", day9, DBAdapter.hmstr[month9], year9));
				strpreg_dob =String.format("%04d-%02d-%02d", year9, month9 + 1, day9);
				// Age is the plain year difference between registration year and birth year,
				// ignoring month and day: a birth year 25 before the registration year gives 25
				// whether or not the birthday has passed. year8 is today's year until a
				// registration date is picked.
				int ageYears = year8 - year9;
				age.setValue(ageYears);
				}
				
			}
		};
		// ================================================================================||
		// VDRL DATE	
	// ================================================================================||
	private DatePickerDialog.OnDateSetListener datePickerListener10 = new DatePickerDialog.OnDateSetListener() {

	    // when dialog box is closed, below method will be called.
	    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

			// Handles the VDRL date pick (dialog 10): the date is accepted only when an EDD exists
			// and the date lies from registration to EDD inclusive.
			Calendar calendar = Calendar.getInstance();
			calendar.set(selectedYear, selectedMonth, selectedDay);
			
			year10 = selectedYear;
			month10 = selectedMonth;
			day10 = selectedDay;
			// Built without padding, which the yyyy-M-dd pattern accepts; a failed parse falls
			// back to the current time.
			String dateInString = year10+"-"+(month10+1)+"-"+day10;
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
			try {
				dtvdrl_date = formatter.parse(dateInString);
			} catch (ParseException e) {
				e.printStackTrace();
				dtvdrl_date = new Date();
			}
			// A null dtedd means no LMP has been accepted, so the lb_prg_pelmpd message asks for
			// it first. Otherwise a date before registration or after the EDD gets a toast, and
			// vdrl_date and strvdrl_date keep their old values.
			if (dtedd != null){
				if (dtvdrl_date.getTime() >= dtreg_date.getTime() && dtvdrl_date.getTime() <= dtedd.getTime()){
					vdrl_date.setText(String.format("%d-%s-%d", day10, DBAdapter.hmstr[month10], year10));
					strvdrl_date =String.format("%04d-%02d-%02d", year10, month10 + 1, day10);
				}else{
					Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(getBaseContext(), getResources().getString(R.string.lb_prg_pelmpd), Toast.LENGTH_SHORT).show();				
			}
		}
	};
	// ================================================================================||
	// HIV DATE	
		// ================================================================================||
		private DatePickerDialog.OnDateSetListener datePickerListener11 = new DatePickerDialog.OnDateSetListener() {

		    // when dialog box is closed, below method will be called.
		    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

				// Handles the HIV date pick (dialog 11) with the same registration-to-EDD window
				// as the VDRL listener; on a failed parse dthiv_date keeps its previous value.
				Calendar calendar = Calendar.getInstance();
				calendar.set(selectedYear, selectedMonth, selectedDay);
				
				year11 = selectedYear;
				month11 = selectedMonth;
				day11 = selectedDay;
				String dateInString = year11+"-"+(month11+1)+"-"+day11;
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
				try {
					dthiv_date = formatter.parse(dateInString);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Without an EDD the LMP message is shown; an out-of-range date leaves hiv_date
				// and strhiv_date unchanged.
				if (dtedd != null){
					if (dthiv_date.getTime() >= dtreg_date.getTime() && dthiv_date.getTime() <= dtedd.getTime()){
						hiv_date.setText(String.format("%d-%s-%d", day11, DBAdapter.hmstr[month11], year11));
						strhiv_date =String.format("%04d-%02d-%02d", year11, month11 + 1, day11);
					}else{
						Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(getBaseContext(), getResources().getString(R.string.lb_prg_pelmpd), Toast.LENGTH_SHORT).show();				
				}
			}
		};
				
	/**
	 * Example: first on day 200 of year N and last on day 150 of year N+3 give 3 - 1 = 2; with the
	 * two days swapped the result stays 3. datePickerListener8 uses this to advance age1.
	 */
	public static int getDiffYears(Date first, Date last) {
	    Calendar calFirst = getCalendar(first);
	    Calendar calLast = getCalendar(last);
	    int diff = calLast.get(Calendar.YEAR) - calFirst.get(Calendar.YEAR);
	    // one year less when the later date's day of year has not reached the earlier one's
	    return calFirst.get(Calendar.DAY_OF_YEAR) > calLast.get(Calendar.DAY_OF_YEAR) ? diff - 1 : diff;
	}
	/**
	 * Calendar in the US locale and the default time zone, set to the given instant; a null date
	 * throws from setTime.
	 */
	public static Calendar getCalendar(Date date) {
	    Calendar cal = Calendar.getInstance(Locale.US);
	    cal.setTime(date);
	    return cal;
	}
// Pregnancy registration screen: binds views, spinners and listeners, and handles
// the next, back, photo, weight, height and save actions.



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the screen in a fixed order: views are bound, extras read, the samagra check run,
        // spinners filled and their listeners set, date seeds and picker buttons wired, and
        // finally the page, photo, weight, height and save handlers attached.
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android throws once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.preg_reg);
        Log.v(TAG, "********* " + TAG + " *********");
        // Applies the locale stored in GlobalVariable; setLocale does not use its argument.
        setLocale("");

        GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();
        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        internet_status1 = (ToggleButton) findViewById(R.id.internet_status1);
        // Checked once here: the toggles show btn_internet2 when connected and btn_internet1
        // otherwise, and this class does not update them later.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
            internet_status1.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
            internet_status1.setBackgroundResource(R.drawable.btn_internet1);
        }

        ds.setAlbumin("");
        ds.setSugar("");

        et_financial_year = (EditText) findViewById(R.id.et_financial_year);

        noOfUnitLPregNumberPicker = (NumberPickerPreg) findViewById(R.id.noOfUnitLPregNumberPicker);

        noOfUnitLtoLPregNumberPicker = (NumberPickerPreg) findViewById(R.id.noOfUnitLtoLPregNumberPicker);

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
        findViewById(R.id.view_live_birth);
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
        // Divider views start hidden; the first_preg and total_preg handlers reveal those matching
        // the pregnancy history being shown.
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
        RadioGroup syphilis_result = (RadioGroup) findViewById(R.id.syphilis_result);
        abnormal = (RadioButton) findViewById(R.id.abnormal);
        RadioButton normal = (RadioButton) findViewById(R.id.normal);
        preg_comp_yes = (RadioButton) findViewById(R.id.preg_comp_yes);
        preg_comp1_yes = (RadioButton) findViewById(R.id.preg_comp1_yes);
        vdrly = (RadioButton) findViewById(R.id.vdrly);
        hivy = (RadioButton) findViewById(R.id.hivy);
        first_pregn = (RadioButton) findViewById(R.id.first_pregn);
        RadioButton first_pregy = (RadioButton) findViewById(R.id.first_pregy);
        syphilis_p = (RadioButton) findViewById(R.id.syphilis_p);
        RadioButton syphilis_ne = (RadioButton) findViewById(R.id.syphilis_ne);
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
        NumberPickerPreg live_birth = (NumberPickerPreg) findViewById(R.id.live_birth);
        NumberPickerPreg miscarriage_no = (NumberPickerPreg) findViewById(R.id.miscarriage_no);
        NumberPickerPreg death_birth = (NumberPickerPreg) findViewById(R.id.death_birth);
        NumberPickerPreg total_delivery = (NumberPickerPreg) findViewById(R.id.total_delivery);

        date_last_lmp = (ImageButton) findViewById(R.id.date_last_lmp);
        btn_height = (TextView) findViewById(R.id.btn_height);
        date_reg = (ImageButton) findViewById(R.id.date_reg);
        buttonPreg_dob = (ImageButton) findViewById(R.id.buttonPreg_dob);
        date_vdrl = (ImageButton) findViewById(R.id.date_vdrl);
        date_hiv = (ImageButton) findViewById(R.id.date_hiv);

        rchID = (EditText) findViewById(R.id.rchID);
        rchSr_no = (EditText) findViewById(R.id.rchSr_no);
        dplannedOther = (EditText) findViewById(R.id.et_dplannedOther);
        delivery_loc = ((Spinner) findViewById(R.id.delivery_loc));

        name = (EditText) findViewById(R.id.name);
        illother = (EditText) findViewById(R.id.illother);
        lcompother = (EditText) findViewById(R.id.lcompother);
        compother = (EditText) findViewById(R.id.compother);
        address = (EditText) findViewById(R.id.address);
        // filterAddress is installed again just before the address text is set further down;
        // setFilters replaces the whole list, so both calls leave the same single filter.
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
        fl_na_utility = (FrameLayout) findViewById(R.id.fl_na_utility);


        // Pickers start at 0 and are replaced from the age and hage extras below when present. A
        // weight of 0 is what makes the scale button open the Weight screen and saveData ask for a
        // weight.
        age.setValue(0);
        hage.setValue(0);
        weight_reg.setValue(0);

        // Forces upper case: setText inside onTextChanged re-enters this watcher, and the equality
        // test ends the loop once the text is already upper case. The cursor goes back to the
        // earlier selection end so typing continues in place.
        name.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String etText = name.getText().toString();
                String sss = s.toString();
                String result = sss.toUpperCase();
                if (!result.equals(etText)) {
                    int cursorPosition = name.getSelectionEnd();
                    name.setText(result);
                    name.setSelection(cursorPosition);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Same upper-casing watcher for the husband's name.
        hname.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String etText = hname.getText().toString();
                String sss = s.toString();
                String result = sss.toUpperCase();
                if (!result.equals(etText)) {
                    int cursorPosition = hname.getSelectionEnd();
                    hname.setText(result);
                    hname.setSelection(cursorPosition);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Missing string extras come back null and missing int extras 0, so religion11, caste11,
        // total_born, bpl11 and bank_code default to 0 when their keys are absent. The cdate extra
        // is replaced by today's date further down.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            asha_id = bundle.getString("asha_id");
            cdate = bundle.getString("cdate");
            // The arep_id and hadhar values are read and not kept.
            bundle.getString("arep_id");
            name1 = bundle.getString("name");
            hname1 = bundle.getString("hname");
            mobile1 = bundle.getString("mobile");
            ecs1 = bundle.getString("ecs");
            adhar1 = bundle.getString("adhar");
            bundle.getString("hadhar");
            address1 = bundle.getString("address");
            age1 = bundle.getString("age");
            hage1 = bundle.getString("hage");
            rchSrNo = bundle.getString("rchSrNo");
            ecs_id = bundle.getString("id");
            state_code = bundle.getString("state_code");
            district_code = bundle.getString("district_code");
            healthblock_code = bundle.getString("healthblock_code");
            healthfacility_code = bundle.getString("healthfacility_code");
            healthsubfacility_code = bundle.getString("healthsubfacility_code");
            village_code = bundle.getString("village_code");
            taluka_code = bundle.getString("taluka_code");
            HealthFacility_Type = bundle.getString("HealthFacility_Type");
            anm_id = bundle.getString("anm_id");
            rch_id = bundle.getString("rch_id");
            survey_date = bundle.getString("survey_date");

            religion11 = bundle.getInt("religion");
            caste11 = bundle.getInt("caste");
            total_born = bundle.getInt("total_birth");
            bpl11 = bundle.getInt("bpl");
            acc_no1 = bundle.getString("acc_no");
            ifsc_code1 = bundle.getString("ifsc_code");
            branch_name1 = bundle.getString("branch_name");
            case_no = bundle.getString("case_no");
            bank_code = bundle.getInt("bank_code");
            subcenter1 = bundle.getString("subcenter");
            whose_mobile1 = bundle.getString("whose_mobile");
            // Eligible-couple registration date that datePickerListener8 measures the age gap
            // from.
            ec_reg_date = bundle.getString("reg_date");

            language = bundle.getString("language");

            // language becomes the column suffix for names read later, such as Name_en,
            // whose_mobile_name_en and outcome_en, so en is used when the extra is absent, empty
            // or the text null.
            if (language == null || language.isEmpty()
                    || language.equals("null")) {
                language = "en";
            }
        }

        mydb = DBAdapter.getInstance(getApplicationContext());
        // When a samagra row exists for rch_id, Alert offers to go to UpdateSamagraVisit if the
        // mother's samagra id is empty, the husband's id is empty while his name is not NA, or
        // status1 is null or false. Any exception here, such as from a null cursor, is only
        // logged.
        Cursor samagraFhmk = null;
        try {
            samagraFhmk = mydb.getSamagraDetail(rch_id);
            if (samagraFhmk.getCount() > 0) {
                samagraFhmk.moveToFirst();
                String samagraIdMother = samagraFhmk
                        .getString(samagraFhmk
                                .getColumnIndex("samagra_id_mother"));
                String samagraIdHusband = samagraFhmk
                        .getString(samagraFhmk
                                .getColumnIndex("samagra_id_husband"));
                String husbamdName = samagraFhmk
                        .getString(samagraFhmk
                                .getColumnIndex("hname"));
                String status1 = samagraFhmk
                        .getString(samagraFhmk
                                .getColumnIndex("status1"));

                if (TextUtils.isEmpty(samagraIdMother)
                        || (TextUtils.isEmpty(samagraIdHusband) && !"NA"
                        .equalsIgnoreCase(husbamdName))) {

                    Alert();
                } else if (status1 == null || status1.equalsIgnoreCase("false")) {

                    Alert();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Optional sections start hidden; the radio, spinner and dialog handlers show them
        // according to the answers.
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

        // Delivery Place Name
        lables2 = getAllDplace();
        dataAdapter2 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, lables2);

        // Drop down layout style - list view with radio button
        dataAdapter2
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        delivery_planned.setAdapter(dataAdapter2);

        c = mydb.getReferCode(label2);

        c = mydb.getReligionName(religion11);

        // last_visit_date shows the survey date in display form.
        last_visit_date.setText(DBAdapter.strtodate(survey_date));

        // religion_name is read in the chosen language so that it matches the labels
        // getAllReligion loads with the same suffix.
        if (c.moveToFirst()) {
            religion_name = c.getString(c.getColumnIndex("Name_"
                    + language));
        }

        // Get all religion list
        lables = getAllReligion();
        dataAdapter11 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, lables);
        dataAdapter11
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        religion.setAdapter(dataAdapter11);
        myAdap = (ArrayAdapter<String>) religion.getAdapter();
        // The spinner is preselected by looking that name up in the adapter.
        spinnerPosition = myAdap.getPosition(religion_name);
        religion.setSelection(spinnerPosition);
        // Maps the chosen religion label back to its id in religion1. The listener also runs for
        // the preselected item once the spinner lays out, so religion1 follows the extras unless
        // the user changes it.
        religion.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                c = mydb.getReligionCode(item);
                if (c.moveToFirst()) {
                    religion1 = c.getString(c.getColumnIndex("id"));
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Get all blood group list
        lables3 = getAllBloodGroup();
        dataAdapter111 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, lables3);
        dataAdapter111
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        blood_group.setAdapter(dataAdapter111);
        c = mydb.getReferCode(label1);

        // Current date
        final Calendar cm = Calendar.getInstance();
        // Today's date overrides the cdate extra: the unpadded yyyy-M-d text goes to insertPreg
        // and Created_On, and dtcdate holds its parsed form.
        yearmc = cm.get(Calendar.YEAR);
        monthmc = cm.get(Calendar.MONTH);
        daymc = cm.get(Calendar.DAY_OF_MONTH);
        cdate = ((yearmc) + "-" + (monthmc + 1) + "-" + (daymc));
        try {
            dtcdate = formatter.parse(yearmc + "-" + (monthmc + 1) + "-"
                    + daymc);
        } catch (ParseException e) {
            e.printStackTrace();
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

        // BPL codes: 1 checks bpln, 2 bply and 99 bplnk. next1 and saveData map these radios back
        // to the same codes; any other value leaves all three unchecked and bpl1 at 0.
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
        // Earlier births mean this is not a first pregnancy, so first_pregn is checked and the
        // history sections are shown.
        if (total_born > 0) {
            first_pregn.setChecked(true);
            lay1.setVisibility(View.VISIBLE);
            layLiveBirth.setVisibility(View.VISIBLE);
            lay6.setVisibility(View.VISIBLE);
            lay39.setVisibility(View.VISIBLE);
            lay40.setVisibility(View.VISIBLE);
            lay41.setVisibility(View.VISIBLE);
        }
        // Caste codes 0 and 99 preselect other1, 1 sc and 2 st; code 3 (obc) is not preselected
        // here, though next1 maps obc back to 3.
        if (caste11 == 0 || caste11 == 99) {
            other1.setChecked(true);
        } else if (caste11 == 1) {
            sc.setChecked(true);
        } else if (caste11 == 2) {
            st.setChecked(true);
        }

        // parseFloat accepts both whole and decimal age text. hage1 is parsed whenever it is
        // non-null, so it must then hold a number.
        if (age1 != null && !age1.isEmpty()) {
            age.setValue(Float.parseFloat(age1));

        }

        if (hage1 != null) {
            hage.setValue(Float.parseFloat(hage1));
        }

        rchID.setText(rch_id);
        // Limits the serial number to 1 to 999 while typing; see InputFilterMinMax.
        rchSr_no.setFilters(new InputFilter[]{new InputFilterMinMax("1", "999")});

        name.setText(name1);

        // Clear the name if it holds characters other than letters, '.', '?' and spaces
        Pattern pattern = Pattern.compile("[^a-z.? ]",
                Pattern.CASE_INSENSITIVE);
        Matcher firstNameMatcher = pattern
                .matcher(name.getText().toString());
        final boolean firstNameHasSpecial = firstNameMatcher.find();
        if (firstNameHasSpecial == true) {
            // After clearing, the field is made focusable and clickable so the name can be
            // retyped; the same check follows for the husband's name.
            name.setFocusable(true);
            name.setFocusableInTouchMode(true);
            name.setClickable(true);
            name.setText("");
        }

        address.setFilters(new InputFilter[]{filterAddress});
        address.setText(address1);

        // A husband name of NA, literal or the localized na string, locks the husband name field,
        // hides husband age and covers fl_na_utility with a translucent overlay. With lay_hage
        // hidden, next1 skips the husband age range check.
        if (getString(R.string.na).equalsIgnoreCase(hname1)
                || "NA".equalsIgnoreCase(hname1)) {
            hname.setFocusable(false);
            hname.setFocusableInTouchMode(false);
            hname.setClickable(false);
            lay_hage.setVisibility(View.GONE);
            ColorDrawable cd = new ColorDrawable(Color.parseColor("#8087A9CC"));
            fl_na_utility.setForeground(cd);
            hname.setEnabled(false);

        }
        hname.setText(hname1);

        // Same check for the husband's name
        Pattern patternf = Pattern.compile("[^a-z.? ]",
                Pattern.CASE_INSENSITIVE);
        Matcher firstNameMatcherf = patternf
                .matcher(hname.getText().toString());
        final boolean firstNameHasSpecialf = firstNameMatcherf.find();
        if (firstNameHasSpecialf == true) {
            hname.setFocusable(true);
            hname.setFocusableInTouchMode(true);
            hname.setClickable(true);
            hname.setText("");
        }


        mobile.setText(mobile1);
        account_no.setText(acc_no1);
        branch_name.setText(branch_name1);
        ifsc_code.setText(ifsc_code1);
        // IFSC entry allows at most 11 characters and drops the characters of blockCharacterSet1.
        ifsc_code.setFilters(new InputFilter[]{filter1,new InputFilter.LengthFilter(11)});

        // Positions match counts: position 0 is Select and position n is n, for n from 1 to 15.
        List<String> labels = new ArrayList<>();
        labels.add("Select");
        labels.add("1");
        labels.add("2");
        labels.add("3");
        labels.add("4");
        labels.add("5");
        labels.add("6");
        labels.add("7");
        labels.add("8");
        labels.add("9");
        labels.add("10");
        labels.add("11");
        labels.add("12");
        labels.add("13");
        labels.add("14");
        labels.add("15");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, labels);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        total_preg.setAdapter(dataAdapter);

        final List<String> labels1 = new ArrayList<>();
        labels1.add("Select");
        labels1.add("0");
        labels1.add("1");
        labels1.add("2");
        labels1.add("3");
        labels1.add("4");
        labels1.add("5");
        labels1.add("6");
        labels1.add("7");
        labels1.add("8");
        labels1.add("9");
        labels1.add("10");
        labels1.add("11");
        labels1.add("12");
        labels1.add("13");
        labels1.add("14");
        labels1.add("15");

        // total_born from 1 to 15 preselects the same position, which then runs the total_preg
        // listener; 0 or values above 15 leave Select.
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

        // One list reused by the total_preg listener, cleared and refilled on each selection.
        final List<String> labelsb4Pregnancies = new ArrayList<>();

        total_preg.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Select counts as 0 and first resets the live-birth spinner to its first entry.
                String item1 = parent.getItemAtPosition(position).toString();
                if (item1.equals("Select")) {
                    totalNoOFLiveBirthSpinner.setSelection(0,true);
                    item1 = "0";
                }
                total_preg1 = item1;
                // Entries are plain digits, so parseInt only sees 0 to 15.
                totalPreg = Integer.parseInt(total_preg1);

                // Live births can range from 0 to the total pregnancies
                labelsb4Pregnancies.clear();
                // With totalPreg of 3 the list is 0, 1, 2, 3, so the live-birth position equals
                // the count; saveData relies on this when flagging 3 or more children.
                for (int i = 0; i <= totalPreg; i++) {
                    labelsb4Pregnancies.add(String.valueOf(i));
                }

                // Creating adapter for spinner
                ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(
                        Preg_regtest.this,
                        android.R.layout.simple_spinner_item, labelsb4Pregnancies);

                // Drop down layout style - list view with radio button
                dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // attaching data adapter to spinner
                totalNoOFLiveBirthSpinner.setAdapter(dataAdapter2);

                // 0 hides all history rows; 1 shows the last-pregnancy rows lay6 and lay39; 2 or
                // more also show lay40 and lay41 for the last-to-last pregnancy. Each branch
                // clears complication radios, other-complication text and outcome spinners, so
                // answers given for an earlier count are not kept.
                if (item1.equalsIgnoreCase("0")) {
                    lay6.setVisibility(View.GONE);
                    lay39.setVisibility(View.GONE);
                    lay40.setVisibility(View.GONE);
                    lay41.setVisibility(View.GONE);

                    lay_lcompother.setVisibility(View.GONE);
                    lay_compother.setVisibility(View.GONE);
                    lay_tpreg_comp.setVisibility(View.GONE);
                    lay_tpreg_comp1.setVisibility(View.GONE);
                } else if (item1.equalsIgnoreCase("1")) {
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
                } else if (item1.equalsIgnoreCase("2")) {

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
                } else if (item1.equalsIgnoreCase("3") || item1.equalsIgnoreCase("4")) {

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
                    // For 3 or 4 earlier pregnancies tv1 gets the totalpregAlert text in yellow,
                    // and for 5 or more the totalpregAlert1 text in red. In both cases tv1 is
                    // detached from any parent and msg is set to lb_prg_alert.
                    tv1.setText(getResources().getString(R.string.totalpregAlert));
                    tv1.setTextColor(Color.parseColor("#FFFF00"));
                    tv1.setTextSize(25);
                    ViewGroup parent2 = (ViewGroup) tv1.getParent();
                    if (parent2 != null) {
                        parent2.removeView(tv1);
                    }
                    msg = getResources().getString(R.string.lb_prg_alert);

                } else if (item1.equalsIgnoreCase("5") || item1.equalsIgnoreCase("6")
                        || item1.equalsIgnoreCase("7") || item1.equalsIgnoreCase("8")
                        || item1.equalsIgnoreCase("9") || item1.equalsIgnoreCase("10")
                        || item1.equalsIgnoreCase("11") || item1.equalsIgnoreCase("12")
                        || item1.equalsIgnoreCase("13") || item1.equalsIgnoreCase("14")
                        || item1.equalsIgnoreCase("15")) {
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
                    ViewGroup parent3 = (ViewGroup) tv1.getParent();
                    if (parent3 != null) {
                        parent3.removeView(tv1);
                    }
                    msg = getResources().getString(R.string.lb_prg_alert);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Get mobile data
        c = mydb.getMobileName(whose_mobile1);
        // mobile_name is the label, in the chosen language, for the whose_mobile code from the
        // extras; it preselects the spinner below.
        if (c.moveToFirst()) {
            mobile_name = c.getString(c.getColumnIndex("whose_mobile_name_"
                    + language));
        }

        // Get all whose mobile list
        List<String> labelsw = getAllwhoseMobile();
        // getAllwhoseMobile chooses the options by whether the husband name is NA.
        ArrayAdapter<String> dataAdapterw = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, labelsw);
        dataAdapterw
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        whose_mobile.setAdapter(dataAdapterw);
        c = mydb.getMobileCode(label);
        ArrayAdapter<String> mobileAdap = (ArrayAdapter<String>) whose_mobile.getAdapter();
        int mobilePosition = mobileAdap.getPosition(mobile_name);
        whose_mobile.setSelection(mobilePosition);

        // Each outcome spinner gets its own list; the last-pregnancy list is also where the
        // complication dialog finds the still birth position.
        lastPregnancyOutcome = getAllOutcomes();
        ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, lastPregnancyOutcome);
        dataAdapter4
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        result_preg.setAdapter(dataAdapter4);

        lastToLastPregnancyOutcome = getAllOutcomes();
        ArrayAdapter<String> dataAdapter5 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item,
                lastToLastPregnancyOutcome);
        dataAdapter5
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        result_preg1.setAdapter(dataAdapter5);

        // spinner Item click of whose mobile business no.
        whose_mobile.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Maps the chosen label back to whose_mobile_code; with no matching row the
                // previous code stays.
                String item = parent.getItemAtPosition(position).toString();
                c = mydb.getMobileCode(item);
                if (c.moveToFirst()) {
                    whose_mobile1 = c.getString(c.getColumnIndex("whose_mobile_code"));
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // spinner Item click of blood group
        blood_group.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Stores the code of the chosen blood group; saveData treats codes 5 to 8 as
                // negative groups for the HRP text.
                String item = parent.getItemAtPosition(position).toString();
                c = mydb.getBgroupCode(item);
                if (c.moveToFirst()) {
                    blood_group1 = c.getString(c.getColumnIndex("code"));
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // spinner Item click of result_preg
        result_preg.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Stores the outcome code; codes 2 and 3 also show the
                // outcome_of_last_pregnancy_msg alert. The complication dialog selects an outcome
                // itself, so this listener can run from there too.
                String item = parent.getItemAtPosition(position).toString();
                c = mydb.getOutcomeCode(item);
                if (c.moveToFirst()) {
                    result_preg2 = c.getString(c.getColumnIndex("code"));
                    if (result_preg2.equals("2") || result_preg2.equals("3")) {
                        showAlert(getResources().getString(
                                R.string.outcome_of_last_pregnancy_msg));
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // spinner Item click of result_preg1
        result_preg1.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Stores the last-to-last outcome code, using the same codes as result_preg.
                String item = parent.getItemAtPosition(position).toString();
                c = mydb.getOutcomeCode(item);
                if (c.moveToFirst()) {
                    result_preg3 = c.getString(c.getColumnIndex("code"));
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Other Option Dropdown list for User
        delivery_planned.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Each new delivery place clears the free-text name, stores the place id and then
                // chooses between the free-text field and a list of locations.
                String item = parent.getItemAtPosition(position).toString();

                c = mydb.getDpalceCode(item);
                dplannedOther.getText().clear();
                if (c.moveToFirst()) {
                    delivery_place1 = c.getString(c.getColumnIndex("id"));
                }
                // Places 19, 20, 21 and 99 show the free-text field

                if (delivery_place1.equalsIgnoreCase("19")
                        || delivery_place1.equalsIgnoreCase("20")
                        || delivery_place1.equalsIgnoreCase("99")
                        || delivery_place1.equalsIgnoreCase("21")) {
                    lay_plannedOther.setVisibility(View.VISIBLE);

                }
                else {
                    lay_plannedOther.setVisibility(View.GONE);
                }

                // Auto-populate the delivery locations for the selected delivery place
                final List<String> list = new ArrayList<>();

                list.clear();
                // Code 0 or a blank label skips the location lookup, so the visibility set just
                // above stays. Rows from getPHCCode fill delivery_loc with Select first; no rows
                // hide both fields and show lb_pr_cal; a null cursor shows the free-text field
                // instead.
                if (!(delivery_place1.equalsIgnoreCase("0") || item.trim()
                        .length() == 0)) {
                    Cursor mCursor = getPHCCode(item);
                    if (mCursor != null) {
                        int count = mCursor.getCount();
                        if (count != 0) {
                            lay_delivery_loc.setVisibility(View.VISIBLE);
                            lay_plannedOther.setVisibility(View.GONE);

                            if (list.size() == 0) {
                                list.add("Select");
                            }
                            // The cursor starts before the first row, so moveToNext visits every
                            // row.
                            while (mCursor.moveToNext()) {

                                list.add(mCursor.getString(mCursor
                                        .getColumnIndex("name_e")));
                            }
                            ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<>(
                                    Preg_regtest.this,
                                    android.R.layout.simple_spinner_item, list);

                            // Drop down layout style - list view with radio
                            // button

                            dataAdapter3
                                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // attaching data adapter to spinner
                            delivery_loc.setAdapter(dataAdapter3);
                        } else {
                            lay_delivery_loc.setVisibility(View.GONE);
                            lay_plannedOther.setVisibility(View.GONE);
                            Toast.makeText(Preg_regtest.this,
                                    getResources().getString(R.string.lb_pr_cal),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        lay_delivery_loc.setVisibility(View.GONE);
                        lay_plannedOther.setVisibility(View.VISIBLE);

                    }
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // delivery location item click
        delivery_loc.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Resolves the chosen location to a code by the planned place label: village looks
                // up VILLAGE_CD, subcentre looks up sid, and any other label looks up pid. The
                // label is lower-cased first, so Village and VILLAGE both match. Each loop keeps
                // the last matching row; on any exception ex_delivery_loc keeps its previous
                // value.
                Cursor mCursor;
                try {
                    String deliveryPlanned = delivery_planned.getSelectedItem()
                            .toString();
                    String deliveryLoc = delivery_loc.getSelectedItem()
                            .toString();
                    int spinnerCounterDP = -1;

                    switch (deliveryPlanned.toLowerCase()) {
                        case "village":
                            spinnerCounterDP = 0;
                            break;
                        case "subcentre":
                            spinnerCounterDP = 1;
                            break;
                        default:
                            spinnerCounterDP = -1;
                            break;
                    }
                    switch (spinnerCounterDP) {
                        case 0:
                            mCursor = mydb.getVillageCodebasedName(deliveryLoc);
                            while (mCursor.moveToNext()) {
                                ex_delivery_loc = mCursor.getString(mCursor
                                        .getColumnIndex("VILLAGE_CD"));
                            }
                            break;
                        case 1:
                            mCursor = mydb.getSubCodebasedName(deliveryLoc);
                            while (mCursor.moveToNext()) {
                                ex_delivery_loc = mCursor.getString(mCursor
                                        .getColumnIndex("sid"));

                            }
                            break;
                        default:
                            mCursor = mydb.getPID(deliveryLoc);
                            while (mCursor.moveToNext()) {
                                ex_delivery_loc = mCursor.getString(mCursor
                                        .getColumnIndex("pid"));
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Get all bank list
        List<String> labelsb;
        // bank_code is used directly as the spinner position.
        labelsb = getAllBankList();
        ArrayAdapter<String> dataAdapterb = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, labelsb);
        dataAdapterb
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bank_name.setAdapter(dataAdapterb);
        bank_name.setSelection(bank_code);
        // spinner Item click
        bank_name.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // bank_name1 takes the code of the chosen bank, replacing the value read from the
                // extras.
                String item = parent.getItemAtPosition(position).toString();
                c = mydb.getBankCode(item);
                if (c.moveToFirst()) {
                    bank_name1 = c.getString(c.getColumnIndex("bank_code"));

                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Get all subcentre list
        List<String> labels10 = mydb.getAllSubCentersVillageDets();
        // The extras' sub-centre label is selected by indexOf, which gives -1 for a label not in
        // the list; any exception from that selection is logged.
        ArrayAdapter<String> dataAdapter10 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, labels10);
        dataAdapter10
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subcenter.setAdapter(dataAdapter10);
        try {
            subcenter.setSelection(labels10.indexOf(subcenter1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // spinner Item click subcentre
        subcenter.setOnItemSelectedListener(new OnItemSelectedListener() {
            // The first lookup gives the sub-centre code plus the ANM name and contact sent in the
            // beneficiary XML. The second lookup's first column replaces that code and filters the
            // villages; with no row the filter stays all, and getAllVillageList then offers only
            // its All entry.
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                String item = parent.getItemAtPosition(position).toString();

                c = mydb.getSubcenterCode(item);
                if (c.moveToFirst()) {
                    healthsubfacility_code = c.getString(c
                            .getColumnIndex("HealthSubFacility_Code"));
                    subcenter1 = item;
                    anmName = c.getString(c.getColumnIndex("Name"));

                    anmMobileNumber = c.getString(c
                            .getColumnIndex("Contact_no"));
                }


                // code for get all village list

                c = mydb.getSubcenterCodeVillageDets(item);
                String HealthSubFacility_Code1 = "all";
                if (c.moveToFirst()) {
                    HealthSubFacility_Code1 = c.getString(0);
                    healthsubfacility_code = c.getString(0);
                    subcenter1 = item;
                }
                List<String> labels = getAllVillageList(HealthSubFacility_Code1);
                ArrayAdapter<String> dataAdapter102 = new ArrayAdapter<>(
                        Preg_regtest.this,
                        android.R.layout.simple_spinner_item, labels);
                dataAdapter102
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                village.setAdapter(dataAdapter102);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // village
        List<String> labels102 = getAllVillageList("");
        // The first village list is loaded with an empty code, which is not all, so the query runs
        // with an empty filter; the extras' village is then selected by the name found for
        // village_code and the sub-centre code.
        ArrayAdapter<String> dataAdapter102 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, labels102);
        dataAdapter102
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        village.setAdapter(dataAdapter102);
        try {
            String perVillage = mydb.getVillageNameFromVillageCodeAndSubCenter(village_code, healthsubfacility_code);
            if (perVillage != null && perVillage.length() > 0)
                village.setSelection(labels102.indexOf(perVillage));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Spinner click listener
        village.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a village sets village_code, the health facility code for it and the
                // ASHA list. The ASHA spinner gets a Select header and preselects the ASHA named
                // for asha_id, or its ASHA Not Available entry when that name is empty; if the
                // village has no ASHA rows, the spinner keeps its old adapter.
                String item = parent.getItemAtPosition(position).toString();

                c = mydb.getVillageCode(item);
                Asha_lables.clear();
                if (c.moveToFirst()) {
                    village_code = c.getString(c.getColumnIndex("village_code"));
                }

                c = mydb.getSelectAsha1(village_code);
                healthfacility_code = mydb
                        .getHealthFacilityCode(village_code);
                Cursor mCursor2 = mydb.getSelectedAshaName(asha_id);
                if (mCursor2 != null && mCursor2.moveToFirst()) {
                    GetAsha_Name = mCursor2.getString(mCursor2
                            .getColumnIndex("asha_name"));

                }
                if (c.moveToFirst()) {
                    do {

                        if (Asha_lables.size() == 0) {
                            Asha_lables.add("Select");
                        }
                        Asha_lables.add(c.getString(c
                                .getColumnIndex("asha_name")));

                    } while (c.moveToNext());

                    ArrayAdapter<String> Asha_lableAdap = new ArrayAdapter<>(
                            Preg_regtest.this,
                            android.R.layout.simple_spinner_item, Asha_lables);
                    Asha_lableAdap
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    Asha_lableAdap.notifyDataSetChanged();

                    asha.setAdapter(Asha_lableAdap);
                    if (GetAsha_Name.equalsIgnoreCase("")) {
                        asha.setSelection(Asha_lableAdap.getPosition("ASHA Not Available"));
                    } else {
                        asha.setSelection(Asha_lableAdap.getPosition(GetAsha_Name));
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected the ASHA list is removed, so next1's null check on the
                // selected ASHA asks for one.
                asha.setAdapter(null);
            }

        });
        // spinner Item click of ASHA name
        asha.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // asha_id takes the code for the chosen ASHA name; when the lookup returns no row,
                // asha_id keeps its previous value.
                String item10 = parent.getItemAtPosition(position).toString();
                c = mydb.getAshaCode(item10);
                if (c.moveToFirst()) {
                    asha_id = c.getString(c.getColumnIndex("asha_code"));

                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Each setCurrentDateOnView seeds a picker's starting date before its dialog is first
        // built; setCurrentDateOnView9 also fills the DOB from age1, which must then be a whole
        // number as text.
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
        // Page one is shown and page two hidden until next1 passes.
        LinearLayout1.setVisibility(View.VISIBLE);
        LinearLayout2.setVisibility(View.GONE);

        mydb = DBAdapter.getInstance(getApplicationContext());
        // Validates page one in this order: ASHA, registration date, serial number, name, age,
        // address, husband name, husband age, caste, whose mobile, mobile, BPL and Aadhaar. The
        // first failure shows an alert and stops; only a full pass sets _id and shows page two.
        next1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // anm_id and the state to taluka codes are refreshed from stored settings and
                // getVillageDetails1 on every press.
                final SharedPreferences pref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                anm_id = pref.getString("subid", "");
                Cursor mCursor = mydb.getVillageDetails1();
                if (mCursor.moveToFirst()) {
                    state_code = mCursor.getString(mCursor.getColumnIndex("State_Code"));
                    district_code = mCursor.getString(mCursor.getColumnIndex("District_Code"));
                    healthblock_code = mCursor.getString(mCursor.getColumnIndex("HealthBlock_Code"));
                    taluka_code = mCursor.getString(mCursor.getColumnIndex("Taluka_Code"));
                    HealthFacility_Type = mCursor.getString(mCursor.getColumnIndex("HealthFacility_Type"));
                }

                // Radio ids map to caste codes sc 1, st 2, obc 3 and other1 99; with none checked
                // caste1 keeps its value, and a 0 stops at msgCaste.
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
                    default:
                        break;
                }

                // BPL radios map to the same codes used to preselect them: bpln 1, bply 2, bplnk
                // 99.
                int selectedId1 = bpl.getCheckedRadioButtonId();
                radiobutton = (RadioButton) findViewById(selectedId1);
                switch (selectedId1) {
                    case R.id.bpln:
                        bpl1 = "1";
                        break;
                    case R.id.bply:
                        bpl1 = "2";
                        break;
                    case R.id.bplnk:
                        bpl1 = "99";
                        break;
                }

                // Fill the serial number from the pregnant woman count if empty
                if (rchSr_no.getText().toString().equalsIgnoreCase("")) {
                    // An empty serial is filled by text concatenation, not addition: a count of 41
                    // gives 411. setText also passes through the 1 to 999 filter, so a count of
                    // 100 or more gives four digits, the filter empties the field and the EnterRCH
                    // alert follows.
                    String totalPreWomen = mydb.getTotalPregWomanCount();
                    int Preg_commulative = Integer.parseInt(totalPreWomen);
                    rchSr_no.setText(Preg_commulative + "" + 1);
                }

                // Select is the header entry, so it counts as no ASHA.
                if (asha.getSelectedItem() == null || asha.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                    showAlert(getResources().getString(R.string.lb_ancv_psa));
                } else {

                    String gstrreg_date = reg_date.getText().toString().trim();

                    // Both the displayed text and strreg_date must be present; strreg_date is set
                    // only by an accepted registration pick.
                    if (TextUtils.isEmpty(gstrreg_date)
                            || strreg_date == null) {

                        showAlert(getResources().getString(
                                R.string.msgRegDate));
                        return;
                    }

                    if (rchSr_no.getText().toString().equalsIgnoreCase("")) {
                        rchSr_no.requestFocus();
                        showAlert(getResources().getString(R.string.EnterRCH));
                        return;
                    }

                    if (TextUtils.isEmpty(name.getText().toString().trim())) {
                        name.setError(Html.fromHtml("<font color='black'>" + getResources().getString(R.string.EnterName) + "</font>"));
                        name.requestFocus();
                        showAlert(getResources().getString(
                                R.string.EnterName));
                        return;
                    }

                    // Age must lie from 10 to 49 inclusive. This branch shows its alert and the
                    // else-if chain ends there, so page one stays.
                    if (((float) age.getValue() > 49) || ((float) age.getValue() < 10)) {
                        showAlert(getResources().getString(
                                R.string.msgAgeError));
                    } else if (TextUtils.isEmpty(address.getText().toString().trim())) {
                        address.setError(Html.fromHtml("<font color='black'>" + getResources().getString(R.string.EnterAddress) + "</font>"));
                        address.requestFocus();
                        showAlert(getResources().getString(
                                R.string.EnterAddress));
                        return;
                    } else if (TextUtils.isEmpty(hname.getText().toString().trim())) {
                        hname.setError(Html.fromHtml("<font color='black'>" + getResources().getString(R.string.husband_name) + "</font>"));
                        hname.requestFocus();
                        showAlert(getResources().getString(
                                R.string.husband_name));
                        return;
                    } else {

                        // Husband age, 10 to 99 inclusive, is checked only while its row is
                        // visible, which the NA husband case hides.
                        if (lay_hage.getVisibility() == View.VISIBLE) {

                            if ((float) hage.getValue() > 99 || (float) hage.getValue() < 10) {
                                showAlert(getResources().getString(
                                        R.string.bet_age_husband));
                                return;
                            }
                        }
                        if (caste1.equalsIgnoreCase("0")) {
                            showAlert(getResources()
                                    .getString(R.string.msgCaste));
                        } else if (whose_mobile1.equalsIgnoreCase("0")) {
                            showAlert(getResources().getString(
                                    R.string.msgWhoseMo));
                        } else if (mobile.getText().toString().trim().length() != 10) {
                            mobile.setError(Html.fromHtml("<font color='black'>" + getResources().getString(R.string.MobileMsg) + "</font>"));
                            mobile.requestFocus();
                            showAlert(getResources().getString(
                                    R.string.MobileMsg));
                            return;
                        } else if (!mobile.getText().toString().startsWith("6") && !mobile.getText().toString().startsWith("7") && !mobile.getText().toString().startsWith("8") && !mobile.getText().toString().startsWith("9")) {
                            mobile.setError(Html.fromHtml("<font color='black'>" + getResources().getString(R.string.MobileMsg) + "</font>"));
                            mobile.requestFocus();
                            showAlert(getResources().getString(
                                    R.string.MobileMsg));
                            return;
                        } else if (bpl1 == null) {
                            showAlert(getResources().getString(
                                    R.string.msgBPL));
                        } else if (adhar.getText().toString().length() < 12
                                && adhar.getText().toString().length() > 0) {
                            // Reached for a non-empty Aadhaar shorter than 12 characters; an empty
                            // one passes, and longer text is not checked here.
                            showAlert(getResources().getString(
                                    R.string.msgAdhar));
                        } else {

                            // ecs_id and case_no are joined as text, so 57 and 1 give 571; this
                            // key names the photo file, the saved records and Mobile_ID.
                            _id = ecs_id + case_no;
                            LinearLayout1.setVisibility(View.GONE);
                            LinearLayout2.setVisibility(View.VISIBLE);

                        }
                    }
                }
            }
        });
        // Returns to page one; all entered values stay in their fields.
        back2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout1.setVisibility(View.VISIBLE);
                LinearLayout2.setVisibility(View.GONE);
            }
        });
        /* for showing photo */
        imageLoader = new ImageLoader(this);
        // The thumbnail path is external storage, then /ejan/, then _id and .jpg, the same path
        // the camera writes to.
        String imageUrl;
        imageUrl = Environment.getExternalStorageDirectory() + "/ejan/" + _id + ".jpg";
        imageLoader.DisplayThumbnail(imageUrl, bimage);

        bimage.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // Permission requests return at once and their answers arrive later in
                // onRequestPermissionsResult, so the camera intent below starts whether or not
                // they are granted.
                allPermission();


                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(Environment.getExternalStorageDirectory() + "/ejan/", _id
                        + ".jpg");

                // The lb_cr_op toast shows when a photo already exists for this _id; the capture
                // then writes to the same file.
                if (file.exists()) {
                    Toast.makeText(v.getContext(), getResources().getString(R.string.lb_cr_op), Toast.LENGTH_SHORT).show();
                }

                // Apps targeting Android N or later get a FileUriExposedException for file URIs
                // handed to another app, so a FileProvider content URI with this authority is used
                // there and a plain file URI on older versions.
                Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(Preg_regtest.this, "org.norvotro.anmol.provider", file) :
                        Uri.fromFile(file);


                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(cameraIntent, TAKE_PICTURE);
            }
        });
        /* for showing photo ends here */

        radioGroup_syphilis.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Shows the syphilis result row only while the test is marked done.
                if (checkedId == R.id.syphilisDone) {
                    lay_syphilis.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.syphilisNotDone) {
                    lay_syphilis.setVisibility(View.GONE);
                }
            }
        });
        // Camera Button
        takephoto.setOnClickListener(new OnClickListener() {
            // Same camera flow as tapping the photo itself.
            public void onClick(View v) {

                allPermission();


                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(Environment.getExternalStorageDirectory() + "/ejan/", _id
                        + ".jpg");

                if (file.exists()) {
                    Toast.makeText(v.getContext(), getResources().getString(R.string.lb_cr_op), Toast.LENGTH_SHORT).show();
                }


                Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(Preg_regtest.this, "org.norvotro.anmol.provider", file) :
                        Uri.fromFile(file);


                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(cameraIntent, TAKE_PICTURE);
            }
        });

        // scale Button
        scale.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // A weight of 0 opens the Weight screen. Any other weight at or below 40, or above
                // 60, marks lay14 red and sets msg: 40 is flagged, 40.5 and 60 are not, 60.5 is.
                if (((float) weight_reg.getValue()) != 0) {

                    if (((float) weight_reg.getValue()) <= 40 || ((float) weight_reg.getValue()) > 60) {

                        tv1.setText(getResources().getString(R.string.weightAlert));
                        tv1.setTextColor(Color.parseColor("#DF013A"));
                        tv1.setTextSize(25);
                        ViewGroup parent3 = (ViewGroup) tv1.getParent();
                        if (parent3 != null) {
                            parent3.removeView(tv1);

                        }

                        msg = getResources().getString(R.string.lb_prg_weightalert);
                        lay14.setBackgroundColor(Color.parseColor("#DF013A"));
                    } else {
                        lay14.setBackgroundColor(0x00000000);
                    }

                } else {
                    Intent anm_intent = new Intent(getApplicationContext(), Weight.class);
                    startActivityForResult(anm_intent, mRequestCode);
                }
            }
        });
        // height check and BMI calculation
        btn_height.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // The feet picker value is treated as centimetres: it is compared with 152 - 8 =
                // 144 and divided by 2.54 below to get inches.
                height = Long.toString(Math.round(feet.getValue()));
                Float height1 = Float.valueOf(height.equalsIgnoreCase("") ? "-1" : height);


                // Below 144 marks lay13 red and sets msg to lb_prg_heightalert; 144 itself passes.
                if (height1 < 152-8) {
                    tv1.setText("");
                    tv1.setText(getResources().getString(R.string.heightAlert));
                    tv1.setTextColor(Color.parseColor("#DF013A"));
                    tv1.setTextSize(25);
                    ViewGroup parent3 = (ViewGroup) tv1.getParent();
                    if (parent3 != null) {
                        parent3.removeView(tv1);
                    }
                    msg = getResources().getString(R.string.lb_prg_heightalert);
                    lay13.setBackgroundColor(Color.parseColor("#DF013A"));
                } else {
                    lay13.setBackgroundColor(0x00000000);
                }
                float height = (float) feet.getValue();
                double height2 = ((double) height) / 2.54;
                float weight = (float) weight_reg.getValue();
                // 1548.9 is close to the number of square inches in a square metre, so weight
                // times it over inches squared gives kg per square metre. Example: 50 at 150 gives
                // 59.06 inches, 3487.5 squared, and 77445 / 3487.5 = 22.2. A height of 0 makes the
                // result infinite and the BMI field is left empty.
                double bmi_cal = (((double) weight * 1548.9) / (height2 * height2));
                if (Double.isInfinite(bmi_cal) || Double.isNaN(bmi_cal)) {
                    bmi.setText("");
                } else {
                    Float f_ee = (float) bmi_cal;
                    bmi.setText(f_ee.toString());
                }
                // BMI at or below 18.5 or above 28 marks lay13 red, otherwise it is cleared; this
                // runs after the height check, so lay13 ends with the BMI result. A weight of 0
                // gives BMI 0 and is flagged.
                if(bmi_cal<=18.5 || bmi_cal >28)
                {
                    ViewGroup parent3 = (ViewGroup) tv1.getParent();
                    if (parent3 != null) {
                        parent3.removeView(tv1);

                    }

                    msg = getResources().getString(R.string.lb_prg_bmialert);
                    lay13.setBackgroundColor(Color.parseColor("#DF013A"));
                }
                else

                {
                    lay13.setBackgroundColor(0x00000000);
                }
            }
        });

        // tv1 is the TextView the weight, height and total-pregnancy handlers fill with warning
        // text and detach; one instance is created here and reused by all of them.
        tv1 = new TextView(this);
        next2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // next2 saves and closes the screen; cont saves and then opens Anc_visit.
                saveData(false);
            }
        });
        cont.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData(true);
            }
        });
    }

	
	/**
	 * Validates page two and, when every check passes and isRecordFailed(_id) is false, stores the
	 * registration, updates the couple record, queues the registration, medical and beneficiary
	 * XML and finishes; value true also opens Anc_visit. A failed check shows one alert and saves
	 * nothing.
	 */
	private void saveData(boolean value) {
		SharedPreferences settings1 = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		
	    // anm_id and the location codes are reloaded as in next1.
	    anm_id= settings1.getString("subid", "");
	
		Cursor ch = mydb.getVillageDetails1();
		if (ch.moveToFirst()) {

			state_code = ch.getString(ch.getColumnIndex("State_Code"));
			district_code = ch.getString(ch.getColumnIndex("District_Code"));
			healthblock_code = ch.getString(ch.getColumnIndex("HealthBlock_Code"));
			taluka_code= ch.getString(ch.getColumnIndex("Taluka_Code"));
			HealthFacility_Type=ch.getString(ch.getColumnIndex("HealthFacility_Type"));
		} 
		
		// rch_id is replaced with the stored one for ecs_id when a row exists.
		c = mydb.getRchId(ecs_id);
		if (c.moveToFirst()) {
			rch_id = c.getString(c.getColumnIndex("rch_id"));
		}
		
		// get current date time with Calendar()
		Calendar cal = Calendar.getInstance();
		// year, month and day are set to today; they are the LMP picker seeds and are not read
		// again in this method.
		year=cal.get(Calendar.YEAR);
		month=cal.get(Calendar.MONTH);
		day=cal.get(Calendar.DAY_OF_MONTH);
		
		// Test and result radios become codes: VDRL test TRUE or FALSE, VDRL result P or N, HIV
		// test True or False, HIV result R or N. With nothing checked each keeps its default or
		// the value the vdrln and hivn radios reset it to.
		int selectedId=vdrl.getCheckedRadioButtonId();      
        RadioButton radiobutton1 = (RadioButton)findViewById(selectedId);   
        switch (selectedId) {
        
		case R.id.vdrly:
				strvdrl = "TRUE";
				break;
				case R.id.vdrln:
				strvdrl = "FALSE";
				break;
				 }
		
		int selectedId1=vdrl_result.getCheckedRadioButtonId();      
        RadioButton radiobutton2 = (RadioButton)findViewById(selectedId1);   
        switch (selectedId1) {
        
		case R.id.vdrlp:
				vdrl_result1 = "P";
				break;
				case R.id.vdrlne:
				vdrl_result1 = "N";
				break;	
        }
				int selectedId2=hiv.getCheckedRadioButtonId();      
		        RadioButton radiobutton3 = (RadioButton)findViewById(selectedId2);   
		        switch (selectedId2) {
		        
				
				case R.id.hivy:
					strhiv = "True";		
					break;
					case R.id.hivn:
					strhiv = "False";
					break;	
					 }
				 
				int selectedId3=hiv_result.getCheckedRadioButtonId();      
		        RadioButton radiobutton4 = (RadioButton)findViewById(selectedId3);   
		        switch (selectedId3) {
				case R.id.hivp:
					hiv_result1 = "R";				
					break;
					case R.id.hivne:
					hiv_result1 = "N";
					break;	
					
        }
				 
		// Checks run in this order and stop at the first failure: LMP and EDD present,
		// other-illness text, blood group, first-pregnancy answer, pregnancy and live-birth
		// counts, complication and outcome answers, VDRL and HIV details, weight and height.
		if(TextUtils.isEmpty(last_lmp.getText().toString().trim())) 
		{
			 
			showAlert(getResources().getString(R.string.lb_prg_pelmpd));
		}
		else if(strlmp == null)   
			{
			showAlert(getResources().getString(R.string.lb_prg_pelmpd));
			} 
		else if(TextUtils.isEmpty(edd.getText().toString().trim())) 
		{
			 
			showAlert(getResources().getString(R.string.lb_prg_pelmpd));
		}
		else if(edd.getText().toString().equalsIgnoreCase("DD/MM/YYYY")) 
		{
			 
			// DD/MM/YYYY is treated as placeholder text, the same as an empty EDD.
			showAlert(getResources().getString(R.string.lb_prg_pelmpd));
		}
		else if(abnormal.isChecked() &&
			    (ds.getPast_illness().contains("Z")) &&
			      (illother.getText().toString().equalsIgnoreCase("")))
				{
					// Reached when abnormal past health includes Z, the option whose details go in
					// illother, and that text is empty.
					showAlert(getResources().getString(R.string.lb_prg_peopi));
				}
		else if(blood_testy.isChecked() && blood_group.getSelectedItem().toString().contains("Select"))
		{
			// A done blood test needs a group other than the Select entry.
			showAlert(getResources().getString(R.string.select_blood_group));
		}else if (first_preg.getCheckedRadioButtonId() == -1) 
		{
			showAlert(getResources().getString(R.string.please_select_first_pregnancy_woman));
		}else if(first_pregn.isChecked() && (total_preg.getSelectedItemPosition() == 0 || totalNoOFLiveBirthSpinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION ))
		{
			// Position 0 of total_preg is Select, and an invalid live-birth position means that
			// spinner has no selection; each gets its own alert and return.
			if(total_preg.getSelectedItemPosition() == 0){
				showAlert(getResources().getString(R.string.please_select_total_no_of_prev_pregnancy));
				return;
			}
			if(totalNoOFLiveBirthSpinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION ){
				showAlert(getResources().getString(R.string.please_select_total_no_of_live_birth));
				return;
			}	
		}	
		else if(first_pregn.isChecked() &&
				(total_preg1 == "1") &&
				preg_comp_yes.isChecked() &&
				(ds.getPreg_comp().contains("Z")) &&
			      (compother.getText().toString().equalsIgnoreCase("")))
				{
					showAlert(getResources().getString(R.string.CompMsg));
				}
		else if(first_pregn.isChecked() && (total_preg1 == "1") && preg_comp.getCheckedRadioButtonId() == -1) {
						 
						 showAlert(getResources().getString(R.string.select_comp_option_during_last_preq));
				
			
		}else if(first_pregn.isChecked() && (totalPreg > 1) && preg_comp2.getCheckedRadioButtonId() == -1) {
			 
			 // More than one earlier pregnancy needs an answer for the last-to-last complications.
			 showAlert(getResources().getString(R.string.select_comp_option_during_last_to_last_preq));
	
	
       }		
		else if(first_pregn.isChecked() &&
				(total_preg1 == "1") &&
			    (result_preg2.equalsIgnoreCase("0"))) 
		
		{
			showAlert(getResources().getString(R.string.LastOutcomeMsg));
		}
		
		else if(first_pregn.isChecked() &&
				(totalPreg > 1) &&
				preg_comp_yes.isChecked() &&
				(ds.getPreg_comp().contains("Z")) &&
			      (compother.getText().toString().equalsIgnoreCase("")))
				{
					showAlert(getResources().getString(R.string.CompMsg));
				}
		else if(first_pregn.isChecked() &&
				(totalPreg > 1) &&
				(result_preg2.equalsIgnoreCase("0"))) 
		
		{
			showAlert(getResources().getString(R.string.LastOutcomeMsg));
		}		
			
		else if(first_pregn.isChecked() &&
				(totalPreg > 1) &&
				preg_comp_yes.isChecked() &&
				(ds.getPreg_comp().contains("Z")) &&
			      (compother.getText().toString().equalsIgnoreCase("")))
				{
					showAlert(getResources().getString(R.string.CompMsg));
				}
		else if(first_pregn.isChecked() &&
				(totalPreg > 1) &&
			    (result_preg2.equalsIgnoreCase("0"))) 
		
		{
			showAlert(getResources().getString(R.string.LastOutcomeMsg));
		}
		else if(first_pregn.isChecked() &&
				(totalPreg > 1) &&
				preg_comp1_yes.isChecked() &&
				(ds.getPreg_comp1().contains("Z")) &&
			      (lcompother.getText().toString().equalsIgnoreCase("")))
				{
					
					showAlert(getResources().getString(R.string.LtLCompMsg));
				}
		else if(first_pregn.isChecked() &&
				(totalPreg > 1) &&
			    (result_preg3.equalsIgnoreCase("0"))) 
		
		{
			showAlert(getResources().getString(R.string.LtLOutComeMsg));
		}					
		
		else if(vdrly.isChecked() && (strvdrl_date.equals("")))
		{
			// A VDRL test marked yes needs an accepted date; the next two branches also require a
			// result and a test flag.
			showAlert(getResources().getString(R.string.VDRLMsg));
		}

		else if(vdrly.isChecked() &&
				vdrl_result.getCheckedRadioButtonId() == -1) 
	
			{
			showAlert(getResources().getString(R.string.VDRL_result_Msg));
			}
		
		else if((vdrly.isChecked()) && (strvdrl == null))
		{
			showAlert(getResources().getString(R.string.VDRLTestMsg));
		}
		else if(hivy.isChecked() && ((TextUtils.isEmpty(hiv_date.getText().toString().trim()))||(strhiv_date.equals(""))))
		{
			// An HIV test marked yes needs both the date text and an accepted date.
			showAlert(getResources().getString(R.string.HIVMsg));
		}		
		
		
	 	else if((float) weight_reg.getValue() == 0)
		{
			// Weight 0 means not entered; otherwise it must lie from 30 to 200 inclusive, so 29.9
			// is refused and 30 passes. Height must then lie from 100 to 200 inclusive.
			showAlert(getResources().getString(R.string.WeightMsg));
		}
		else if(((float) weight_reg.getValue() <30) ||((float) weight_reg.getValue() >200))
		{
			showAlert(getResources().getString(R.string.rWeightMsg1));
		}
		
		else if(((float) feet.getValue() <100) ||((float) feet.getValue() >200))
		{
			showAlert(getResources().getString(R.string.rheightMsg1));
		}
		
		else {
			// performClick runs the height handler at once, so the BMI text and red flags are
			// current before the BMI goes into the registration XML.
			btn_height.performClick();
			try {
	            String string1 = strlmp;
	            SimpleDateFormat format = new SimpleDateFormat("DD/MM/YYYY");
	            Date d1 = format.parse(string1);
	            long diff = Math.abs(d1.getTime()-dtcdate.getTime());
	            long diffWeeks = diff / (24 * 60 * 60 * 1000)/7;
	        } catch (Exception e) {
	         e.printStackTrace();
	        }
			
			// Caste and BPL are mapped again because they can change after back2 returns to page
			// one.
			int selectedId4=caste.getCheckedRadioButtonId();      
	        RadioButton radiobutton5 = (RadioButton)findViewById(selectedId4);   
	        switch (selectedId4) {
	        case R.id.sc:
				caste1 = "1";
				break;
			case R.id.st :
				caste1 = "2";
				break;
			case R.id.obc :
				caste1 = "3";
				break;
			case R.id.other1 :
				caste1 = "99";
				break;
	        }
	      
	        int selectstatus=bpl.getCheckedRadioButtonId();      
	        RadioButton bplradiobutton = (RadioButton)findViewById(selectstatus);   
	        
	        
	        switch (selectstatus) {
	        
			case R.id.bply:
				bpl1 = "2";
				break;
			case R.id.bpln :
				bpl1 = "1";
				break;
			case R.id.bplnk :
				bpl1 = "99";
				break;	
	        }
	        
	        // JSY yes gives Y and no gives N; with neither checked jsy1 stays S.
	        int selectstatus2=jsy.getCheckedRadioButtonId();      
	        RadioButton jsyradiobutton = (RadioButton)findViewById(selectstatus2);   
	        
	        
	        switch (selectstatus2) {
	        
			case R.id.jsyy:
				jsy1 = "Y";
				break;
			case R.id.jsyn :
				jsy1 = "N";
				break;
	        }
	        // Y for a first pregnancy, N otherwise; an earlier check makes sure one of them is
	        // chosen.
	        int firstpreg=first_preg.getCheckedRadioButtonId();      
	        RadioButton fpreg = (RadioButton)findViewById(firstpreg);   
	        
	        
	        switch (firstpreg) {
	        
			case R.id.first_pregy:
				first_preg1 = "Y";
				break;
			case R.id.first_pregn :
				first_preg1 = "N";
				break;
	        }
	        
	        // Last-pregnancy complications: yes stores the dialog's letter codes and no stores L;
	        // with neither checked preg_comp1 keeps its value, which starts null.
	        int preg_comp_status=preg_comp.getCheckedRadioButtonId();      
	        RadioButton compys = (RadioButton)findViewById(preg_comp_status);   
	        
	        
	        switch (preg_comp_status) {
	        
			case R.id.preg_comp_yes:
				preg_comp1 = ds.getPreg_comp();
				break;
			case R.id.preg_comp_no :
				preg_comp1 = "L";
				break;
	        }
	        
	        // Only the no answer is mapped here, to L; a yes keeps the letters the last-to-last
	        // dialog stored in ltol_health1.
	        int preg_comp1_status=preg_comp2.getCheckedRadioButtonId();      
	        RadioButton compLys = (RadioButton)findViewById(preg_comp1_status);   
	        
	        
	        switch (preg_comp1_status) {
	        
			case R.id.preg_comp1_no :
				ltol_health1 = "L";
				break;
	        }
	        
	        // Blood test done gives 1 and not done 2; with neither checked blood_test1 stays 0.
	        int selectId5=blood_test.getCheckedRadioButtonId();      
	        RadioButton bldtstraadiobutton = (RadioButton)findViewById(selectId5);   
	        
	        
	        switch (selectId5) {
	        case R.id.blood_testy:
				blood_test1 = "1";
				break;
				case R.id.blood_testn: 
				blood_test1 = "2";
				break;
	        }
	        
	        
			// Normal past health gives N and abnormal gives the dialog's letter codes; with
			// neither checked past_health1 keeps its value.
			int selectId6=past_health.getCheckedRadioButtonId();      
	        RadioButton past_healthRBTN = (RadioButton)findViewById(selectId6);   
	        
	        switch (selectId6) {
	        case R.id.normal:
	        	past_health1 = "N";
				break;
				case R.id.abnormal:
					past_health1 = ds.getPast_illness();
					break;
	         }
	        
	        // When isRecordFailed(_id) is true, nothing is saved and sync_failed_msg is shown
	        // instead.
	        if (!mydb.isRecordFailed(_id)) 
	        {
	        	if(syphilisDone.isChecked())
				{
					lay_syphilis.setVisibility(View.VISIBLE);
				}
				syphilis = syphilisDone.isChecked() ? "yes" : "no";
				
	        	//Start Code for Sickle cell Screening details saving	            
	            boolean isDone = ((RadioButton) findViewById(R.id.vd_done)).isChecked();
	            // Sickle cell screening: Done only when vd_done is checked, else Not Done. The
	            // result is +ve only when the positive radio is checked and -ve otherwise,
	            // including when screening was not done.
	            String psickle="";
	            String scre="";
	            if(isDone)
	            {
	            psickle="Done";
	            }
	            else
	            {
	            	psickle="Not Done";
	            }
	            boolean isPositive = ((RadioButton) findViewById(R.id.vd_screening_result_y)).isChecked();
	            if(isPositive)
	            {
	            	scre="+ve";
	            }
	            else
	            {
	            	scre="-ve";
	            }
	           // End Code for Sickle cell Screening details saving
			
	        	height = Long.toString(Math.round(feet.getValue()));
	        	// Height is rounded to whole units before it is stored; fheight feeds the
	        	// small-height flag.
	        	if(height.equalsIgnoreCase("")){
	    			height = "-1";
	            }
	        	Float fheight = Float.parseFloat(height);
				// Starts the HRP text from the entries the three dialogs kept, then appends a
				// label for each rule met. Example: weight 38, age 19 and height 150 add Low
				// Weight and Under Age and no height label; weight exactly 40 or 60 and age
				// exactly 35 add nothing.
				hrpStringBuilder.setLength(0);
				hrpStringBuilder.append(hrpPastIllness).append(hrpPregComp).append(hrpPregComp1);
				if((float) weight_reg.getValue() < 40.0 ){
					hrpStringBuilder.append("Low Weight, ");
				}else if((float) weight_reg.getValue() > 60.0){
					hrpStringBuilder.append(" High Weight, ");
				}
				
				if((float) age.getValue() <= 19 ){
					hrpStringBuilder.append(" Under Age, ");
				}else if((float) age.getValue() > 35){
					hrpStringBuilder.append(" Above Age, ");
				}
				
				// 145 or less counts as small here, while the height button flags only below 144.
				if(fheight <= 145){
					hrpStringBuilder.append(" small height, ");
				}
				
				// Blood group codes 5 to 8 count as negative groups.
				if(blood_group1.equals("5") || blood_group1.equals("6") || blood_group1.equals("7") || blood_group1.equals("8")){
					hrpStringBuilder.append(" Blood group -ve, ");
				}
				
				ds.getPast_illness().length();
				
				// The flag is based on spinner position; position 0 is "0", so the position is
				// the count and 3 or more is flagged.
				if(totalNoOFLiveBirthSpinner.getSelectedItemPosition() >= 3 ){
					hrpStringBuilder.append(" No of children 3 or more, ");
				}				
				if(ds.getPreg_comp() != null){
					ds.getPreg_comp().length();
				}
				if(ds.getPreg_comp1() != null){
					ds.getPreg_comp1().length();
				}
				
				// Outcome codes 2, 3 and 4 each add one label, so each pregnancy adds at most one.
				if(result_preg2.equals("2")){
					hrpStringBuilder.append(" Still birth in last pregnancy, ");
				}else if(result_preg2.equals("3")){
					hrpStringBuilder.append(" Abortion in last pregnancy, ");
				}else if(result_preg2.equals("4")){
					hrpStringBuilder.append(" Neo-natal death, ");
				}
				
				if(result_preg3.equals("2")){
					hrpStringBuilder.append(" Still birth in last to last pregnancy, ");
				}else if(result_preg3.equals("3")){
					hrpStringBuilder.append(" Abortion in last to last pregnancy, ");
				}else if(result_preg3.equals("4")){
					hrpStringBuilder.append(" Neo-natal death, ");
				}
	        	
	        	// HIV R, VDRL P, sickle cell +ve, and a positive syphilis result when the test was
	        	// done each add their label.
	        	if(hiv_result1.equalsIgnoreCase("R")){
					hrpStringBuilder.append(" HIV +ve, ");
				}
				if(vdrl_result1.equalsIgnoreCase("P")){
					hrpStringBuilder.append(" VDRL is Reactive, ");
				}
				if(scre.equalsIgnoreCase("+ve")){
					hrpStringBuilder.append(" Sickle Cell Anaemia Screening is +ve, ");
				}
				if(syphilis.equalsIgnoreCase("yes")){
					 if(syphilis_p.isChecked()){
						 hrpStringBuilder.append(" Syphilis +ve, ");
					 }
				}
			    
				Log.d("hrpStringBuilder", hrpStringBuilder.toString());
				
	        	// insertPreg receives the HRP text and the labels set by the dialogs; the fixed 0
	        	// and empty strings fill slots this screen does not collect.
	        	mydb.insertPreg(asha_id, _id, name.getText().toString(),Float.toString((float) age.getValue()), ecs_id, hname.getText().toString(),
	        		  Float.toString((float) hage.getValue()), mobile.getText().toString(),
					  	preg_comp1, strlmp,  "0",  height,  Float.toString((float) weight_reg.getValue()),
					 stredd, cdate, gps1,  anm_id,  state_code,  district_code,  healthblock_code,  
					 healthfacility_code,  healthsubfacility_code,  village_code, taluka_code, rchSr_no.getText().toString().trim(), 
					 jsy1,   rch_id, case_no, HealthFacility_Type, financial_year,
					 strreg_date,  delivery_place1, hrpStringBuilder.toString(), "", 
					 result_preg2, result_preg3,
					 StrAPH,  strPreviousCeserean,  strConceptionpostInfertility,  "",  strDiabetes,  strHypertension);
	                  
	        // insertPregReg stores the full form. Aadhaar falls back to the extra when the field
	        // is empty; live births are 0 at position 0 and the selected label otherwise; the unit
	        // counts come from the two transfusion pickers.
	        mydb.insertPregReg(asha_id,_id,  rch_id,strreg_date,rchSr_no.getText().toString().trim(),name.getText().toString(),Float.toString((float) age.getValue()),
				  strpreg_dob,address.getText().toString(),hname.getText().toString(),Float.toString((float) hage.getValue()),
				  religion1,caste1,whose_mobile1,mobile.getText().toString(),adhar.getText().toString().length() > 0 ? adhar.getText().toString() : adhar1,bank_name1,
				  branch_name1,account_no.getText().toString(),
				  ifsc_code.getText().toString(),strlmp,reg_12week,weekReg.getText().toString().trim(),stredd,past_health1,illother.getText().toString(),
				  blood_group1,total_preg1,preg_comp1,result_preg3,
				  compother.getText().toString(),ltol_health1,lcompother.getText().toString(),result_preg2,
					  delivery_place1,strvdrl_date,vdrl_result1,strhiv_date,hiv_result1,height,
					  Float.toString((float) weight_reg.getValue()),anm_id,village_code,bpl1,syphilis,
					  totalNoOFLiveBirthSpinner.getSelectedItemPosition() == 0 ? "0" : (String) totalNoOFLiveBirthSpinner.getSelectedItem(), 
					  String.valueOf(noOfUnitLPregNumberPicker.getValue()), String.valueOf(noOfUnitLtoLPregNumberPicker.getValue()), psickle, scre);

	       // The couple record is linked to _id and marked as registered once both inserts have
	       // been called.
	       mydb.ecUpdateEcs(ecs_id, _id);
	       mydb.ecUpdatepend(ecs1, _id);
	       mydb.pregRegStatus(ecs_id);
	       Toast.makeText(getApplicationContext(),getResources().getString(R.string.regAlert), Toast.LENGTH_SHORT).show();
	       
	       
	       // Each XML message is built as two strings split around the Registration_no element:
	       // the first ends with its opening tag and the second starts with its closing tag, and
	       // sendGPRSNIC receives them as separate arguments. Free-text values pass through
	       // TextUtils.htmlEncode, which escapes characters such as < and &.
	       String motherRegistration = "<MRXml><motherRegistration><Taluka_Code>"+taluka_code
					+"</Taluka_Code><Rural_Urban>R</Rural_Urban><Address>"+TextUtils.htmlEncode(address.getText().toString())+
					"</Address><Registration_Date>"+strreg_date+"</Registration_Date><Name_PW>"+
					TextUtils.htmlEncode(name.getText().toString())+"</Name_PW><Birth_Date>"+strpreg_dob+"</Birth_Date>"+
					"<Name_H>"+TextUtils.htmlEncode(hname.getText().toString())+"</Name_H><Mobile_Relates_To>"+whose_mobile1+
					"</Mobile_Relates_To><Mobile_No>"+TextUtils.htmlEncode(mobile.getText().toString())+"</Mobile_No>"+
					"<Created_On>"+cdate+"</Created_On><JSY_Payment_Received>S</JSY_Payment_Received><JSY_Beneficiary>"+jsy1+
					"</JSY_Beneficiary><Financial_Yr>"+financial_year+ "</Financial_Yr><IP_address></IP_address><Registration_no>";
	       // Financial_Year takes the first four characters of financial_year, the start year; Age
	       // and Age_H are rounded to whole years.
	       String detailsString = "</Registration_no><HealthFacility_Type>"+HealthFacility_Type+"</HealthFacility_Type>"+
		    		"<HealthSubFacility_Code>"+healthsubfacility_code+"</HealthSubFacility_Code><HealthBlock_Code>"+healthblock_code+"</HealthBlock_Code><Age_H>"+
		    		Math.round(hage.getValue())+"</Age_H><Financial_Year>"+financial_year.substring(0, 4)+"</Financial_Year>"+
		    		"<District_Code>"+district_code+"</District_Code>"+
		    		"<Delete_Mother>0</Delete_Mother><Created_By>"+anm_id+"</Created_By>"+
		    		"<Caste>"+caste1+"</Caste><Case_no>"+case_no+"</Case_no><BPL_APL>"+
		    		bpl1+"</BPL_APL><Register_srno>"+TextUtils.htmlEncode(rchSr_no.getText().toString().trim())+"</Register_srno>"+
		    		"<Age>"+String.valueOf(Math.round(age.getValue()))+"</Age><HealthFacility_Code>"+healthfacility_code+"</HealthFacility_Code><Religion_Code>"+religion1+"</Religion_Code>"+
		    		"<ASHA_ID>"+asha_id+"</ASHA_ID><Mobile_ID>"+_id+"</Mobile_ID><State_Code>"+state_code+"</State_Code>"+
		    		"<ANM_ID>"+anm_id+"</ANM_ID><Village_Code>"+village_code+"</Village_Code><isFirst_Preg>"+first_preg1+"</isFirst_Preg>"+
		    		"<Weight>"+String.valueOf(weight_reg.getValue())+"</Weight><Height>"+String.valueOf(feet.getValue())+"</Height><BMI>"+TextUtils.htmlEncode(bmi.getText().toString().trim())+"</BMI>"+
		    		"<SourceID>1</SourceID></motherRegistration></MRXml>";
				
				// The medical message uses the LMP-based financial_year1, the test results and the
				// complication codes with their lengths, where a null code counts as length 0.
				String matermedical = "<MMXml><motherMedical><ANM_ID>"+anm_id+"</ANM_ID><ASHA_ID>"+
						        	asha_id+"</ASHA_ID><Village_Code>"+village_code+"</Village_Code>"+"<VDRL_Test>"+
									strvdrl+"</VDRL_Test><VDRL_Date>"+strvdrl_date+"</VDRL_Date>"+
						        	"<Created_On>"+cdate+"</Created_On><Registration_no>";
			    String detailsMedicalString = "</Registration_no><EDD_Date>"+stredd+"</EDD_Date><Reg_12Weeks>"+reg_12week+"</Reg_12Weeks>"+
			    		"<Financial_Year>"+financial_year1.substring(0, 4)+"</Financial_Year><Financial_Yr>"+financial_year1+"</Financial_Yr>"+
			    		"<HIV_Date>"+strhiv_date+"</HIV_Date><Place_name>"+TextUtils.htmlEncode(dplannedOther.getText().toString())+"</Place_name>"+
			    		"<HIV_Test>"+strhiv+"</HIV_Test><IP_address></IP_address><L2L_Preg_Complication>"+ltol_health1+
			    		"</L2L_Preg_Complication><Past_Illness>"+past_health1+"</Past_Illness><LMP_Date>"+strlmp+"</LMP_Date>"+
			    		"<Last_Preg_Complication>"+preg_comp1+"</Last_Preg_Complication><Outcome_L2L_Preg>"+result_preg3+"</Outcome_L2L_Preg>"+
			    		"<Other_Last_Complication>"+TextUtils.htmlEncode(compother.getText().toString())+"</Other_Last_Complication><Other_L2L_Complication>"+
			    		TextUtils.htmlEncode(lcompother.getText().toString())+"</Other_L2L_Complication><OtherPast_Illness>"+TextUtils.htmlEncode(illother.getText().toString())+
			    		"</OtherPast_Illness><No_Of_Pregnancy>"+total_preg1+"</No_Of_Pregnancy>"+
			    		"<Last_Preg_Complication_Length>"+String.valueOf((preg_comp1 == null) ? 0 : preg_comp1.length())+
			    		"</Last_Preg_Complication_Length><Outcome_Last_Preg>"+result_preg2+"</Outcome_Last_Preg>"+
			    		"<L2L_Preg_Complication_Length>"+String.valueOf((ltol_health1 == null) ? 0 : ltol_health1.length())+
			    		"</L2L_Preg_Complication_Length><Past_Illness_Length>"+String.valueOf((past_health1 == null) ? 0 : past_health1.length())+
			    		"</Past_Illness_Length><HIV_Result>"+hiv_result1+"</HIV_Result><Expected_delivery_place>"+delivery_place1+
			    		"</Expected_delivery_place>"+
			    		"<DeliveryLocationID>"+ex_delivery_loc+"</DeliveryLocationID>"+
			    		"<Mobile_ID>"+_id+"</Mobile_ID><Created_By>"+anm_id+"</Created_By><VDRL_Result>"+vdrl_result1+"</VDRL_Result>"+
			    		"<Case_no>"+case_no+"</Case_no><Blood_Group>"+blood_group1+"</Blood_Group><BloodGroup_Test>"+blood_test1+
			    		"</BloodGroup_Test>"+
			    		"<ECMPID></ECMPID><PWMPID></PWMPID><SourceID>1</SourceID><ReRegDone></ReRegDone> <Message></Message><Weeks_of_Preg_OnRegTime>"+
			    		TextUtils.htmlEncode(weekReg.getText().toString())+"</Weeks_of_Preg_OnRegTime><Tot_No_of_LiveBirth_Para>"+ 
			    		(totalNoOFLiveBirthSpinner.getSelectedItemPosition() == 0 ? "0" : totalNoOFLiveBirthSpinner.getSelectedItem())+"</Tot_No_of_LiveBirth_Para>"+
			    		"<No_of_Unit ></No_of_Unit >"
			    		+"<Sickel_Cell_Anaemia_Screen>"
			    		+psickle+"</Sickel_Cell_Anaemia_Screen><Screening_Result>"+scre+"</Screening_Result>"
			    		+"</motherMedical>";
			    // Location block appended to the medical details; it also closes the MMXml root.
			    String detailsTagString = "<NHMdetailBean>" + 
									"<District_Code>"+district_code+"</District_Code>" +
									"<HealthBlock_Code>"+healthblock_code+"</HealthBlock_Code>" +
									"<HealthFacility_Type>"+HealthFacility_Type+"</HealthFacility_Type>" +
									"<HealthFacility_Code>"+healthfacility_code+"</HealthFacility_Code>" +
									"<HealthSubFacility_Code>"+healthsubfacility_code+"</HealthSubFacility_Code>" +
									"<Rural_Urban>R</Rural_Urban>" +
									"<State_Code>"+state_code+"</State_Code>" +
									"<Taluka_Code>"+taluka_code+"</Taluka_Code>" +
									"</NHMdetailBean></MMXml>";
		            
			    detailsMedicalString = detailsMedicalString + detailsTagString;
			    
			    // Every occurrence of the text null is removed, so a field that is still null is
			    // sent as an empty element instead of the word null.
			    String registrationXML = motherRegistration.replace("null", "");
			    String matermedicalXML = matermedical.replace("null", "");
			    String detailsXML = detailsString.replace("null", "");
			    String detailsMedicalXML = detailsMedicalString.replace("null", "");
			    
			    // The registration and medical messages are queued with their method names and the
			    // types 3 and 4.
			    mydb.sendGPRSNIC(registrationXML,detailsXML, 0, _id,rch_id,state_code,"SetXmlMother_registration_new","3");
			    mydb.sendGPRSNIC(matermedicalXML,detailsMedicalXML, 0, _id,rch_id,state_code,"SetXmlMother_medical_new","4");
			    String beneficiaryString; // generate xml of beneficiary string
				
			    // The beneficiary message is sent as built, and its HRP element carries the
			    // last-pregnancy letter codes rather than the HRP text.
			    beneficiaryString="<NewDataSet><ANMFacilityDetail>"
						+ "<Beneficiary_Name>"+TextUtils.htmlEncode(name.getText().toString())+"</Beneficiary_Name>"
						+ "<State_Code>"+state_code+"</State_Code>"
				    	+ "<District_Code>"+district_code+"</District_Code>"
				    	+ "<Rural_Urban>R</Rural_Urban>"				    	
				    	+ "<HealthBlock_Code>"+healthblock_code+"</HealthBlock_Code>"
				    	+ "<Taluka_Code>"+taluka_code+"</Taluka_Code>"				    	
				    	+ "<HealthFacility_Type>"+HealthFacility_Type+"</HealthFacility_Type>"
				    	+ "<HealthFacility_Code>"+healthfacility_code+"</HealthFacility_Code>"
				    	+ "<HealthSubFacility_Code>"+healthsubfacility_code+"</HealthSubFacility_Code>"
				    	+ "<Village_Code>"+village_code+"</Village_Code>"
				    	+ "<ANM_ID>"+anm_id+"</ANM_ID>"				    	
				    	+ "<BeneficiaryID>";
						 
				  detailsString =	"</BeneficiaryID>"			
				    	+ "<BeneficiaryEDDDate>"+stredd+"</BeneficiaryEDDDate>"
				    	+ "<FacilityType>"+delivery_place1+"</FacilityType>"
				    	+ "<FacilityCode>"+ex_delivery_loc+"</FacilityCode>" 
				    	+ "<Otherfacility></Otherfacility>"
				    	+ "<Deliverydate></Deliverydate>"
				    	+ "<HRP>"+ds.getPreg_comp()+"</HRP>"
				    	+ "<HRPOther>"+TextUtils.htmlEncode(compother.getText().toString())+"</HRPOther>"
				    	+ "<FacilityMode>"+FacilityMode+"</FacilityMode>"
				    	+ "<ANM_Name>"+anmName+"</ANM_Name>"
				    	+ "<ANM_MobNo>"+anmMobileNumber+"</ANM_MobNo>"
				    	+ "<Beneficiary_MobNo>"+TextUtils.htmlEncode(mobile.getText().toString())+"</Beneficiary_MobNo>"				    	
				    	+ "</ANMFacilityDetail></NewDataSet>";
				    	
				    Log.i(TAG, "HRP preg First Part XML --- " +"\n"+ beneficiaryString);
				    Log.i(TAG, "HRP preg First Part XML --- " +"\n"+ detailsString);
				    // The result is only logged; the screen proceeds either way.
				    boolean isSaved = mydb.sendGPRSNIC(beneficiaryString,detailsString, 0, _id,rch_id,state_code,"SetANMFacilitydetail","4");
				    Log.i("", "HRP preg isSaved --- " +"\n" + isSaved);
	        
	       // cont passes the identifiers Anc_visit needs; both buttons then finish this screen.
	       if (value) {
				Intent i=new Intent(getApplicationContext(),Anc_visit.class);
					
				i.putExtra("asha_id",asha_id);
				i.putExtra("_id", _id);
				i.putExtra("ec",ecs1);
				i.putExtra("subcenter",subcenter1);
				i.putExtra("healthfacility_code",healthfacility_code);
	    		i.putExtra("healthsubfacility_code",healthsubfacility_code);
	    		i.putExtra("village_code",village_code);
				startActivity(i);
			}
			finish();
	    
	        }
			else {
				showAlert(getString(R.string.sync_failed_msg));
			}	

		}

           }
// Pregnancy registration screen. The radio-button handler shows dialogs for past illness and
// pregnancy complications, updates visibility of form sections, and sets the date of birth from an age.


    public void onRadioButtonClicked(View view) {

        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            // Dispatches on the clicked radio's id; each case acts only when its radio is now
            // checked, except the screening cases, which act either way. Blood test done shows the
            // group row and resets it to Select.
            case R.id.blood_testy:
                if (checked) {
                    lay_blood_group.setVisibility(View.VISIBLE);
                    blood_group.setSelection(0);
                }
                break;
            // Not done hides the group row and resets its code to 0.
            case R.id.blood_testn:
                if (checked) {
                    lay_blood_group.setVisibility(View.GONE);
                    blood_group.setSelection(0);
                    blood_group1 = "0";
                }
                break;
            // VDRL yes shows the date and result rows.
            case R.id.vdrly:
                if (checked) {
                    lay42.setVisibility(View.VISIBLE);
                    lay43.setVisibility(View.VISIBLE);
                }
                break;
            // VDRL no hides them and clears the date, result and codes, so saveData sends no stale
            // VDRL values.
            case R.id.vdrln:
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
            // HIV yes shows the date row lay44 and keeps lay45 hidden.
            case R.id.hivy:
                if (checked) {
                    lay44.setVisibility(View.VISIBLE);
                    lay45.setVisibility(View.GONE);
                }
                break;
            // HIV no hides the rows and clears the date, result and codes.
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
            case R.id.abnormal:
                if (checked) {
                    myDialog = new Dialog(Preg_regtest.this);
                    myDialog.setContentView(R.layout.past_illness);
                    myDialog.setCancelable(false);



                    final CheckBox check1 = (CheckBox) myDialog.findViewById(R.id.check1),
                            check2 = (CheckBox) myDialog.findViewById(R.id.check2),
                            check3 = (CheckBox) myDialog.findViewById(R.id.check3),
                            check4 = (CheckBox) myDialog.findViewById(R.id.check4),
                            check5 = (CheckBox) myDialog.findViewById(R.id.check5),
                            check6 = (CheckBox) myDialog.findViewById(R.id.check6),
                            check7 = (CheckBox) myDialog.findViewById(R.id.check7),
                            check8 = (CheckBox) myDialog.findViewById(R.id.check8),
                            check9 = (CheckBox) myDialog.findViewById(R.id.check9),
                            check10 = (CheckBox) myDialog.findViewById(R.id.check10),
                            check11 = (CheckBox) myDialog.findViewById(R.id.check11),
                            check12 = (CheckBox) myDialog.findViewById(R.id.check12),
                            check13 = (CheckBox) myDialog.findViewById(R.id.check13);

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

                            // values collects letter codes in box order, past_ill2 the display
                            // text with a leading space and trailing comma per entry, and the HRP
                            // builder labels ending in a comma and space. Example: ticking check2
                            // and check3 gives values BC and sets strDiabetes and strHypertension.
                            StringBuffer values = new StringBuffer("");
                            StringBuffer past_ill2 = new StringBuffer("");
                            hrpStringBuilder.setLength(0);
                            strDiabetes = strHypertension = strConceptionpostInfertility = null;

                            if (check1.isChecked()) {
                                values.append("A");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_tb) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_tb)+", ");
                            }
                            if (check2.isChecked()) {
                                values.append("B");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_db) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_db)+", ");
                                // strDiabetes, strHypertension and strConceptionpostInfertility
                                // are set back above on each OK, and assigned when their box is
                                // ticked.
                                strDiabetes = getResources().getString(R.string.lb_pi_db);
                            }
                            if (check3.isChecked()) {
                                values.append("C");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_hp) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_hp)+", ");
                                strHypertension = getResources().getString(R.string.lb_pi_hp);
                            }
                            if (check4.isChecked()) {
                                values.append("D");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_hd) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_hd)+", ");
                            }
                            if (check5.isChecked()) {
                                values.append("E");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_ep) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_ep)+", ");
                            }
                            if (check6.isChecked()) {
                                values.append("F");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_sr) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_sr)+", ");
                            }
                            if (check7.isChecked()) {
                                values.append("G");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_hv) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_hv)+", ");
                            }
                            if (check8.isChecked()) {
                                values.append("H");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_hb) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_hb)+", ");
                            }
                            if (check9.isChecked()) {
                                values.append("I");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_as) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_as)+", ");
                            }
                            if (check11.isChecked()) {
                                values.append("J1");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_cpit) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_cpit)+", ");
                                strConceptionpostInfertility = getResources().getString(R.string.lb_pi_cpit);
                            }
                            if (check12.isChecked()) {
                                values.append("K");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_hgfm) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_hgfm)+", ");
                            }
                            if (check13.isChecked()) {
                                values.append("L");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_hypoth) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_hypoth)+", ");
                            }

                            // Z replaces the letter codes with Z and the display text with its
                            // label, clears illother and shows its row; the HRP builder keeps
                            // labels already appended for other ticked boxes and adds the Z label.
                            if (check10.isChecked()) {
                                illother.getText().clear();
                                values.delete(0, values.length());
                                past_ill2.delete(0, past_ill2.length());
                                values.append("Z");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_ao));
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_ao)+", ");
                                lay_illother.setVisibility(View.VISIBLE);
                            }

                            if (!check10.isChecked()) {
                                lay_illother.setVisibility(View.GONE);
                            }

                            // hrpPastIllness is what saveData starts its HRP text from; the
                            // letters are kept for the next opening of the dialog.
                            hrpPastIllness = hrpStringBuilder.toString();
                            ds.setPast_illness(values.toString());

                            lay_tpast_health.setVisibility(View.VISIBLE);
                            tpast_health.setText(past_ill2.toString());

                            // With no box ticked the radio group is cleared, so neither normal nor
                            // abnormal stays checked, and the summary and illother rows are
                            // hidden.
                            if (values.toString().equals("")) {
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

            // Normal clears the summary, letter codes, HRP entries and the three illness labels,
            // and sets past_health1 to N.
            case R.id.normal:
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
            // First pregnancy hides every history row and divider.
            case R.id.first_pregy:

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

            // Not a first pregnancy shows the count and live-birth rows, hides the detail rows
            // until a count is chosen and resets the count to Select.
            case R.id.first_pregn:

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


            // No complications clears the other text, hides its rows and empties hrpPregComp;
            // saveData stores L for this answer.
            case R.id.preg_comp_no:
                if (checked) {
                    compother.getText().clear();
                    lay_compother.setVisibility(View.GONE);
                    lay_tpreg_comp.setVisibility(View.GONE);
                    hrpPregComp = "";
                }
                break;
            case R.id.preg_comp_yes:

                if (checked) {
                    myDialog = new Dialog(Preg_regtest.this);
                    myDialog.setContentView(R.layout.preg_comp);
                    myDialog.setCancelable(false);

                    final CheckBox check1 = (CheckBox) myDialog.findViewById(R.id.check1),
                            check2 = (CheckBox) myDialog.findViewById(R.id.check2),
                            check3 = (CheckBox) myDialog.findViewById(R.id.check3),
                            check4 = (CheckBox) myDialog.findViewById(R.id.check4),
                            check5 = (CheckBox) myDialog.findViewById(R.id.check5),
                            check6 = (CheckBox) myDialog.findViewById(R.id.check6),
                            check7 = (CheckBox) myDialog.findViewById(R.id.check7),
                            check8 = (CheckBox) myDialog.findViewById(R.id.check8),
                            check9 = (CheckBox) myDialog.findViewById(R.id.check9),
                            check10 = (CheckBox) myDialog.findViewById(R.id.check10),
                            check11 = (CheckBox) myDialog.findViewById(R.id.check11),
                            check12 = (CheckBox) myDialog.findViewById(R.id.check12),
                            check15 = (CheckBox) myDialog.findViewById(R.id.check15);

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

                            // Builds letters, display text and HRP labels as the past-illness OK
                            // does. The B box sets StrAPH and the G box sets strPreviousCeserean;
                            // H shows the last-pregnancy unit row and hides it otherwise.
                            StringBuffer values = new StringBuffer("");
                            StringBuffer past_ill3 = new StringBuffer("");
                            hrpStringBuilder.setLength(0);

                            if (check1.isChecked()) {
                                values.append("A");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_con));
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_con)+", ");
                            }
                            if (check2.isChecked()) {
                                values.append("B");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_aph) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_aph)+", ");
                                StrAPH = getResources().getString(R.string.lb_pc_aph);
                                Log.d("StrAPH",StrAPH);
                            }
                            if (check3.isChecked()) {
                                values.append("C");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_pih) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_pih)+", ");
                            }
                            if (check4.isChecked()) {
                                values.append("D");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_rpa) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_rpa)+", ");
                            }
                            if (check5.isChecked()) {
                                values.append("E");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_stb) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_stb)+", ");
                            }
                            if (check6.isChecked()) {
                                values.append("F");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_cna) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_cna)+", ");
                            }
                            if (check8.isChecked()) {
                                values.append("G");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_cas) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_cas)+", ");
                                strPreviousCeserean = getResources().getString(R.string.lb_pc_cas);
                            }
                            if (check9.isChecked()) {
                                values.append("H");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_blt) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_blt)+", ");
                                findViewById(R.id.lay_no_of_unit_last_preg).setVisibility(View.VISIBLE);
                            } else findViewById(R.id.lay_no_of_unit_last_preg).setVisibility(View.GONE);
                            if (check10.isChecked()) {
                                values.append("I");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_tns) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_tns)+", ");
                            }
                            if (check11.isChecked()) {
                                values.append("J");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_obl) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_obl)+", ");
                            }
                            if (check12.isChecked()) {
                                values.append("K");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_pph) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_pph)+", ");
                            }
                            if (check15.isChecked()) {
                                values.append("M");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_gdm) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_gdm)+", ");
                            }
                            // Z replaces the letters and display text with its own and shows the
                            // compother row.
                            if (check7.isChecked()) {
                                values.delete(0, values.length());
                                past_ill3.delete(0, past_ill3.length());
                                values.append("Z");
                                lay_compother.setVisibility(View.VISIBLE);
                                past_ill3.append(getResources().getString(R.string.lb_pc_ano));
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_ano)+", ");

                            }

                            if (!check7.isChecked()) {
                                lay_compother.setVisibility(View.GONE);
                            }

                            // hrpPregComp keeps these HRP labels for saveData; the letters are
                            // kept for the next opening of the dialog.
                            hrpPregComp = hrpStringBuilder.toString();
                            ds.setPreg_comp(values.toString());

                            lay_tpreg_comp.setVisibility(View.VISIBLE);
                            try {
                                myDialog.dismiss();
                                // Drop the trailing separator; throws on an empty selection, which is caught below
                                String spastill= past_ill3.toString();
                                String desiredSubstring = spastill.substring(0, spastill.length() - 1);
                                ds.setPreg_comp_values(desiredSubstring);
                                tpreg_comp.setText(desiredSubstring);
                                if (values.toString().equals("")) {
                                    preg_comp_yes.setChecked(false);
                                    lay_tpreg_comp.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // An empty display text hides the summary row.
                            if(past_ill3.length()==0){
                                lay_tpreg_comp.setVisibility(View.GONE);
                            }

                            // When the display text holds the lb_pc_stb label, result_preg moves
                            // to the stillbirth label's position; otherwise it resets to position
                            // 0. The selection runs the result_preg listener, which may show its
                            // own alert.
                            if(past_ill3.toString().contains(getResources().getString(R.string.lb_pc_stb))){
                                result_preg.setSelection(lastPregnancyOutcome.indexOf(getResources().getString(R.string.stillbirth)));
                            }else {
                                result_preg.setSelection(0);
                            }
                            // At most one alert: the lb_pc_rpa, lb_pc_stb, lb_pc_cna, lb_pc_cas
                            // and lb_pc_obl labels take the first message, then lb_pc_aph the
                            // second, then lb_pc_pih the third.
                            if(past_ill3.toString().contains(getResources().getString(R.string.lb_pc_rpa))
                                    || past_ill3.toString().contains(getResources().getString(R.string.lb_pc_stb))
                                    || past_ill3.toString().contains(getResources().getString(R.string.lb_pc_cna))
                                    || past_ill3.toString().contains(getResources().getString(R.string.lb_pc_cas))
                                    || past_ill3.toString().contains(getResources().getString(R.string.lb_pc_obl))){
                                showAlert(getString(R.string.complication_last_pregnancy_selected_alert_msg_first));
                            } else if(past_ill3.toString().contains(getResources().getString(R.string.lb_pc_aph))){
                                showAlert(getString(R.string.complication_last_pregnancy_selected_alert_msg_second));
                            }else if(past_ill3.toString().contains(getResources().getString(R.string.lb_pc_pih))){
                                showAlert(getString(R.string.complication_last_pregnancy_selected_alert_msg_third));

                            }

                        }
                    });

                    myDialog.show();
                }
                break;
            // No complications for the last-to-last pregnancy clears its other text, hides its
            // rows and empties hrpPregComp1.
            case R.id.preg_comp1_no:

                if (checked) {
                    lcompother.getText().clear();
                    lay_lcompother.setVisibility(View.GONE);
                    lay_tpreg_comp1.setVisibility(View.GONE);
                    hrpPregComp1 = "";
                }
                break;
            // Opens the same complication layout for the last-to-last pregnancy, without check15
            // and its letter M; the other letters map to boxes as in the last-pregnancy dialog.
            case R.id.preg_comp1_yes:

                if (checked) {

                    myDialog = new Dialog(Preg_regtest.this);
                    myDialog.setContentView(R.layout.preg_comp);
                    myDialog.setCancelable(false);

                    final CheckBox check1 = (CheckBox) myDialog.findViewById(R.id.check1),
                            check2 = (CheckBox) myDialog.findViewById(R.id.check2),
                            check3 = (CheckBox) myDialog.findViewById(R.id.check3),
                            check4 = (CheckBox) myDialog.findViewById(R.id.check4),
                            check5 = (CheckBox) myDialog.findViewById(R.id.check5),
                            check6 = (CheckBox) myDialog.findViewById(R.id.check6),
                            check7 = (CheckBox) myDialog.findViewById(R.id.check7),
                            check8 = (CheckBox) myDialog.findViewById(R.id.check8),
                            check9 = (CheckBox) myDialog.findViewById(R.id.check9),
                            check10 = (CheckBox) myDialog.findViewById(R.id.check10),
                            check11 = (CheckBox) myDialog.findViewById(R.id.check11),
                            check12 = (CheckBox) myDialog.findViewById(R.id.check12);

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

                            // Built the same way as the last-pregnancy OK; H (check9) shows the
                            // last-to-last unit row instead.
                            StringBuffer values = new StringBuffer("");
                            StringBuffer past_ill3 = new StringBuffer("");
                            hrpStringBuilder.setLength(0);

                            if (check1.isChecked()) {
                                values.append("A");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_con));
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_con)+", ");
                            }
                            if (check2.isChecked()) {
                                values.append("B");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_aph) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_aph)+", ");
                                StrAPH = getResources().getString(R.string.lb_pc_aph);
                            }
                            if (check3.isChecked()) {
                                values.append("C");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_pih) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_pih)+", ");
                            }
                            if (check4.isChecked()) {
                                values.append("D");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_rpa) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_rpa)+", ");
                            }
                            if (check5.isChecked()) {
                                values.append("E");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_stb) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_stb)+", ");
                            }
                            if (check6.isChecked()) {
                                values.append("F");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_cna) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_cna)+", ");
                            }
                            if (check8.isChecked()) {
                                values.append("G");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_cas) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_cas)+", ");
                                strPreviousCeserean = getResources().getString(R.string.lb_pc_cas);
                            }
                            if (check9.isChecked()) {
                                values.append("H");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_blt) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_blt)+", ");
                                findViewById(R.id.lay_no_of_unit_lat_to_last_preg).setVisibility(View.VISIBLE);
                            } else findViewById(R.id.lay_no_of_unit_lat_to_last_preg).setVisibility(View.GONE);
                            if (check10.isChecked()) {
                                values.append("I");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_tns) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_tns)+", ");
                            }
                            if (check11.isChecked()) {
                                values.append("J");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_obl) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_obl)+", ");
                            }
                            if (check12.isChecked()) {
                                values.append("K");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_pph) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_pph)+", ");
                            }

                            // Z replaces the letters and display text and shows the lcompother
                            // row.
                            if (check7.isChecked()) {
                                values.delete(0, values.length());
                                past_ill3.delete(0, past_ill3.length());
                                values.append("Z");
                                lay_lcompother.setVisibility(View.VISIBLE);
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_ano));
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_ano)+", ");
                            }

                            if (!check7.isChecked()) {
                                lay_lcompother.setVisibility(View.GONE);
                            }

                            // The letters go both to the stored last-to-last codes and to
                            // ltol_health1, which saveData keeps for a yes answer; the display
                            // text is shown unless empty.
                            hrpPregComp1 = hrpStringBuilder.toString();
                            ds.setPreg_comp1(values.toString());
                            ds.setPreg_comp1_values(past_ill3.toString());
                            ltol_health1 = values.toString();

                            lay_tpreg_comp1.setVisibility(View.VISIBLE);
                            if(past_ill3.length()==0){
                                lay_tpreg_comp1.setVisibility(View.GONE);
                            }
                            tpreg_comp1.setText(past_ill3.toString());

                            myDialog.dismiss();

                        }
                    });

                    myDialog.show();
                }
                break;

            // The screening result row shows while done is checked; the not-done case mirrors it,
            // hiding the row when not done becomes checked.
            case R.id.vd_done:
                if (checked) {
                    findViewById(R.id.lay_screening_result).setVisibility(View.VISIBLE);
                } else findViewById(R.id.lay_screening_result).setVisibility(View.GONE);
                break;
            case R.id.vd_not_done:
                if (!checked) {
                    findViewById(R.id.lay_screening_result).setVisibility(View.VISIBLE);
                } else findViewById(R.id.lay_screening_result).setVisibility(View.GONE);
                break;
            // Age known: the DOB is today minus the age picker value rounded to whole years, so
            // 24.6 goes back 25 years, and the DOB row replaces the age row.
            case R.id.sagey:
                if (checked) {
                    lay_preg_dob.setVisibility(View.VISIBLE);
                    lay_age.setVisibility(View.GONE);
                    final Calendar c = Calendar.getInstance();
                    c.add(Calendar.YEAR, (int) -Math.round(age.getValue()));
                    year9 = c.get(Calendar.YEAR);
                    month9 = c.get(Calendar.MONTH);
                    day9 = c.get(Calendar.DAY_OF_MONTH);

                    preg_dob.setText(String.format("%d-%s-%d", day9, DBAdapter.hmstr[month9], year9));
                    strpreg_dob = String.format("%04d-%02d-%02d", year9, month9 + 1, day9);
                }
                break;
            // Age not known brings back the age picker and hides the DOB row.
            case R.id.sagen:
                if (checked) {
                    lay_preg_dob.setVisibility(View.GONE);
                    lay_age.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;

        }
    }
	@Override
	protected void loadInfotoViews(String pageName, int loadSum) {
	}

	@Override
	protected void onCreation() {
	}

	/**
	 * Only a successful camera result is handled: the full image is decoded from the _id path and
	 * shown; other request codes get no action here.
	 */
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		if (arg0 == TAKE_PICTURE) {
			if (arg1 == Activity.RESULT_OK) {
				String path = Environment.getExternalStorageDirectory() + "/ejan/" + _id + ".jpg";
				File ff = new File(path);
				if(ff.exists()){
					Bitmap myBitmap = BitmapFactory.decodeFile(path);
					bimage.setImageBitmap(myBitmap);
				}
			}
		}
	}

	/**
	 * Requests camera, gallery and location permissions; the answers come back in
	 * onRequestPermissionsResult.
	 */
	private void allPermission() {
		androidContactPermissions = new AndroidPermissions(Preg_regtest.this);
		androidContactPermissions.requestCameraAndGalleryPermission();
		androidContactPermissions.requestLocationPermission();
	}

	/**
	 * Shows msg with one OK button whose click only closes the dialog.
	 */
	public void showAlert(String msg) {
		
		new AlertDialog.Builder(Preg_regtest.this)
				.setTitle(getResources().getString(R.string.app_name))
				.setMessage(msg)
				.setPositiveButton(
						getResources().getString(R.string.lb_prg_ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	/**
	 * Seeds the LMP picker with today.
	 */
	public void setCurrentDateOnView() {
		final Calendar c1 = Calendar.getInstance();
		year = c1.get(Calendar.YEAR);
		month = c1.get(Calendar.MONTH);
		day = c1.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Both the calendar button and the LMP field open dialog 0.
	 */
	public void addListenerOnButton() {

        date_last_lmp = findViewById(R.id.date_last_lmp);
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

	@Override
	protected Dialog onCreateDialog(int id) {

		// Activity.showDialog builds each id's dialog once through this method and reuses it, so
		// the seeds and limits set here come from the state when that id is first opened. Limits
		// set inside a try are skipped on any exception, and ids without a case return null.
		switch (id) {
		case 0:
			// LMP must lie between 322 and 35 days before the registration date
			dpDialog = new DatePickerDialog(this, datePickerListener, year,
					month, day);
			datePicker = dpDialog.getDatePicker();
			// Cancelling uses the listener that clearDateField returns for last_lmp.
			dpDialog.setOnCancelListener(((GlobalVariable) this.getApplication()).clearDateField(last_lmp));
			try {
				// 322 days is 46 weeks and 35 days is 5 weeks, so an accepted LMP yields 5 to 46
				// in weekReg. Without a registration date setTime throws, the catch leaves the
				// picker unbounded and the listener then asks for the registration date.
				Calendar calendarMax = Calendar.getInstance();
				calendarMax.setTime(dtreg_date);
				calendarMax.add(Calendar.DATE, -35);

				Calendar calendarMin = Calendar.getInstance();
				calendarMin.setTime(dtreg_date);
				calendarMin.add(Calendar.DATE, -322);
				datePicker.setMaxDate(calendarMax.getTimeInMillis());

				datePicker.setMinDate(calendarMin.getTimeInMillis());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return dpDialog;

		case 8:

			// Registration dates range from the survey date to today. If survey_date fails to
			// parse, the catch leaves the picker unbounded and without its cancel listener, since
			// both are set after the parse.
			Dialog date_reg = new DatePickerDialog(this, datePickerListener8,
					year8, month8, day8);

			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd");
				long dateInMillis = sdf.parse(survey_date).getTime();
				DatePicker datePicker = ((DatePickerDialog) date_reg)
						.getDatePicker();
				date_reg.setOnCancelListener(((GlobalVariable) this.getApplication()).clearDateField(reg_date));

				Calendar c = Calendar.getInstance();
				datePicker.setMaxDate(c.getTimeInMillis());

				datePicker.setMinDate(dateInMillis);
			} catch (Exception e) {
			}
			return date_reg;

		case 9:
			Dialog preg_dob = new DatePickerDialog(this, datePickerListener9,
					year9, month9, day9);
			try {

				DatePicker datePicker = ((DatePickerDialog) preg_dob)
						.getDatePicker();
				preg_dob.setOnCancelListener(((GlobalVariable) this.getApplication()).clearDateField(Preg_regtest.this.preg_dob));

				// Date of birth must be at least 10 years ago
				Calendar c = Calendar.getInstance();
				c.add(Calendar.YEAR, -10);
				long currentDate = c.getTimeInMillis();
				datePicker.setMaxDate(currentDate);
			} catch (Exception e) {
			}
			return preg_dob;
			

		case 10:
			// VDRL and HIV pickers allow nothing after today; their listeners also apply the
			// registration-to-EDD window.
			Dialog vdrl_date = new DatePickerDialog(this,
					datePickerListener10, year10, month10, day10);
			DatePicker datePicker = ((DatePickerDialog) vdrl_date)
					.getDatePicker();
			vdrl_date.setOnCancelListener(((GlobalVariable) this.getApplication()).clearDateField(Preg_regtest.this.vdrl_date));

			try {
				Calendar c3 = Calendar.getInstance();
				datePicker.setMaxDate(c3.getTimeInMillis());
			} catch (Exception e) {
			}
			return vdrl_date;

		case 11:
			Dialog hiv_date = new DatePickerDialog(this, datePickerListener11,
					year11, month11, day11);
			try {
				DatePicker datePicker4 = ((DatePickerDialog) hiv_date)
						.getDatePicker();
				hiv_date.setOnCancelListener(((GlobalVariable) this.getApplication()).clearDateField(Preg_regtest.this.hiv_date));

				Calendar c2 = Calendar.getInstance();
				datePicker4.setMaxDate(c2.getTimeInMillis());
			} catch (Exception e) {
			}
			return hiv_date;

		}

		return null;

	}

	/**
	 * Rebinds reg_date and seeds the registration picker with today.
	 */
	public void setCurrentDateOnView8() {

		reg_date = (EditText) findViewById(R.id.reg_date);

		final Calendar c4 = Calendar.getInstance();
		year8 = c4.get(Calendar.YEAR);
		month8 = c4.get(Calendar.MONTH);
		day8 = c4.get(Calendar.DAY_OF_MONTH);

	}

	/**
	 * Both the calendar button and the registration date field open dialog 8.
	 */
	public void addListenerOnButton8() {

        date_reg = findViewById(R.id.date_reg);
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

	// Preg_dob

	public void setCurrentDateOnView9() {

		// Derives the DOB from age1 as today minus that many years; age1 must be whole-number
		// text, since parseInt throws on text such as 24.5, and only the call from
		// datePickerListener8 catches that. Nothing changes when age1 is null or empty.
		preg_dob = (EditText) findViewById(R.id.preg_dob);

		if(age1 != null && !age1.isEmpty()){
			Calendar c8 = Calendar.getInstance();
			c8.add(Calendar.YEAR, -Integer.parseInt(age1));
			year9 = c8.get(Calendar.YEAR);
			month9 = c8.get(Calendar.MONTH);
			day9 = c8.get(Calendar.DAY_OF_MONTH);
			preg_dob.setText(String.format("%d-%s-%d", day9, DBAdapter.hmstr[month9], year9));
			strpreg_dob = String.format("%04d-%02d-%02d", year9 ,(month9+1), day9);
		}

	}

	/**
	 * Both the DOB button and field open dialog 9.
	 */
	public void addListenerOnButton9() {

        buttonPreg_dob = findViewById(R.id.buttonPreg_dob);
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

	/**
	 * Rebinds vdrl_date and seeds its picker with today.
	 */
	public void setCurrentDateOnView10() {

		vdrl_date = (EditText) findViewById(R.id.vdrl_date);

		final Calendar c10 = Calendar.getInstance();
		year10 = c10.get(Calendar.YEAR);
		month10 = c10.get(Calendar.MONTH);
		day10 = c10.get(Calendar.DAY_OF_MONTH);

	}

	/**
	 * Opens dialog 10 unless the EDD text is the DD/MM/YYYY placeholder; an empty EDD passes here
	 * and the listener then refuses the date until an LMP gives an EDD.
	 */
	public void addListenerOnButton10() {

        date_vdrl = findViewById(R.id.date_vdrl);
        date_vdrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((edd.getText().toString() == null)
						|| (edd.getText().toString()
								.equalsIgnoreCase("DD/MM/YYYY"))) {
					showAlert(getResources().getString(
							R.string.lb_prg_pelmpd));

				} else {
					showDialog(10);
				}
			}
		});
        vdrl_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((edd.getText().toString() == null)
						|| (edd.getText().toString()
								.equalsIgnoreCase("DD/MM/YYYY"))) {
					showAlert(getResources().getString(
							R.string.lb_prg_pelmpd));

				} else {
					showDialog(10);
				}
			}
		});
	}

	/**
	 * Rebinds hiv_date and seeds its picker with today.
	 */
	public void setCurrentDateOnView11() {

		hiv_date = (EditText) findViewById(R.id.hiv_date);

		final Calendar c11 = Calendar.getInstance();
		year11 = c11.get(Calendar.YEAR);
		month11 = c11.get(Calendar.MONTH);
		day11 = c11.get(Calendar.DAY_OF_MONTH);

	}

	/**
	 * Opens dialog 11 with no EDD gate here; the HIV listener checks for an EDD.
	 */
	public void addListenerOnButton11() {

        date_hiv = findViewById(R.id.date_hiv);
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

	@Override
	public void onBackPressed() {
		// Back asks for confirmation, and only yes finishes the screen, dropping unsaved input.
		new AlertDialog.Builder(this)
				.setMessage(getResources().getString(R.string.msgExit))
				.setCancelable(false)
				.setPositiveButton(
					getResources().getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Preg_regtest.this.finish();
					}
				})
				
				.setNegativeButton(getResources().getString(R.string.no), null)
				.show();
	}

	// Code to get all lists for spinners

	public List<String> getAllwhoseMobile() {
		// isAF is false when the husband name is NA and is passed to getSelectMobile to choose
		// which options are listed; labels come from the column for the chosen language.
		List<String> labels = new ArrayList<String>();
		boolean isAF = (!"NA".equalsIgnoreCase(hname1));
		c = mydb.getSelectMobile(isAF);
		if (c.moveToFirst()) {
			do {
				labels.add(c.getString(c.getColumnIndex("whose_mobile_name_"
						+ language)));
			} while (c.moveToNext());
		}

		return labels;
	}

	public List<String> getAllBloodGroup() {
		// Blood group labels in the order the query returns them.
		List<String> labels = new ArrayList<String>();
		c = mydb.getSelectBloodGroup();
		if (c.moveToFirst()) {
			do {
				labels.add(c.getString(c.getColumnIndex("blood_group")));
			} while (c.moveToNext());
		}
		return labels;

	}

	public List<String> getAllDplace() {
		// Delivery place labels for the delivery_planned spinner.
		List<String> labels = new ArrayList<String>();
		c = mydb.getSelectDplace();
		if (c.moveToFirst()) {
			do {
				labels.add(c.getString(c.getColumnIndex("place")));
			} while (c.moveToNext());
		}
		return labels;
	}

	public List<String> getAllOutcomes() {
		// Outcome labels in the chosen language; each outcome spinner gets its own fresh list from
		// here.
		List<String> labels = new ArrayList<String>();
		c = mydb.getSelectDOutcome();
		if (c.moveToFirst()) {
			do {
				labels.add(c.getString(c.getColumnIndex("outcome_" + language)));
			} while (c.moveToNext());
		}
		return labels;

	}

	public List<String> getAllReligion() {
		// Religion labels in the chosen language, matched by name when preselecting.
		List<String> labels = new ArrayList<String>();
		c = mydb.getSelectReligion();
		if (c.moveToFirst()) {
			do {
				labels.add(c.getString(c.getColumnIndex("Name_" + language)));
			} while (c.moveToNext());
		}
		return labels;

	}

	public List<String> getAllBankList() {
		// Bank names in query order; onCreate uses a bank code as the position in this list.
		List<String> labels = new ArrayList<String>();
		c = mydb.getSelectBank();
		if (c.moveToFirst()) {
			do {
				labels.add(c.getString(c.getColumnIndex("bank_name")));
			} while (c.moveToNext());

		}
		return labels;
	}

	public List<String> getAllVillageList(String cd) {
		// all in any case gives only the All entry; any other code, including an empty one, lists
		// that code's villages.
		List<String> labels = new ArrayList<String>();
		if (!cd.equalsIgnoreCase("all")) {
			c = mydb.getSelectVillageNewVillageDets(cd);
			if (c.moveToFirst()) {
				do {
					labels.add(c.getString(c.getColumnIndex("village_name")));
				} while (c.moveToNext());
			}
		} else
			labels.add("All");
		return labels;
	}

	@Override
	public void onResume() {
		// Reapplies the stored locale whenever the screen comes back to the front.
		super.onResume();
		setLocale("");
	}

	@Override
	public void setLocale(String lang) {
		// The locale code comes from GlobalVariable and the lang argument is not used;
		// updateConfiguration changes the resources' configuration in place.
		String locale = ((GlobalVariable) this.getApplication()).getLocale();
		Locale myLocale = new Locale(locale);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}

	@Override
	public void Pback(View v) {
		// Same confirmation as the back key.
		new AlertDialog.Builder(this)
				.setMessage(getResources().getString(R.string.msgExit))
				.setCancelable(false)
				.setPositiveButton(
					getResources().getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Preg_regtest.this.finish();
					}
				})

				.setNegativeButton(getResources().getString(R.string.no), null)
				.show();

	}

	@Override
	public void Phome(View v) {
		// Yes starts Home with finish_all true; CLEAR_TOP with SINGLE_TOP reuses a Home already in
		// the task and closes the screens above it, this one included.
		new AlertDialog.Builder(this)
				.setMessage(getResources().getString(R.string.msgExit))
				.setCancelable(false)
				.setPositiveButton(
						getResources().getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent dashboard = new Intent(getApplicationContext(), Home.class);
								dashboard.putExtra("finish_all", true);
								dashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
												Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(dashboard);
							}
						})

				.setNegativeButton(getResources().getString(R.string.no), null)
				.show();
	}

	public void Alert() {
		// Continue opens UpdateSamagraVisit with the identity and location values held now and
		// finishes this screen; Skip only closes the alert, and registration goes on here.
		new AlertDialog.Builder(Preg_regtest.this)
				.setTitle("Alert!")
				.setMessage("Please check and Verify your Samagra details and  Bank details!")
				.setPositiveButton("Continue",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent pre_test = new Intent(
										getApplicationContext(),
										UpdateSamagraVisit.class);
								pre_test.putExtra("ec_no", _id);
								pre_test.putExtra("name", name1);
								pre_test.putExtra("hname", hname1);
								pre_test.putExtra("mcts_id", rch_id);
								pre_test.putExtra("mobile", mobile1);
                                pre_test.putExtra("age", age1);
								pre_test.putExtra("asha_id", asha_id);
								pre_test.putExtra("state_code", state_code);
								pre_test.putExtra("district_code", district_code);
								pre_test.putExtra("healthblock_code", healthblock_code);
								pre_test.putExtra("healthfacility_code",
										healthfacility_code);
								pre_test.putExtra("healthsubfacility_code",
										healthsubfacility_code);
								pre_test.putExtra("village_code", village_code);
								pre_test.putExtra("taluka_code", taluka_code);
								pre_test.putExtra("HealthFacility_Type",
										HealthFacility_Type);
								pre_test.putExtra("anm_id", anm_id);
								pre_test.putExtra("asha_id", asha_id);
                                pre_test.putExtra("rchSrNo", rchSrNo);
								pre_test.putExtra("rch_id", rch_id);
								pre_test.putExtra("case_no", case_no);
								pre_test.putExtra("language", language);
								pre_test.putExtra("total_birth", 0);
								pre_test.putExtra("subcenter", subcenter1);
								setLocale(language);
								startActivity(pre_test);
								Preg_regtest.this.finish();
							}
						})
				.setNegativeButton("Skip",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A toast tells the user when any requested permission was refused; nothing else reacts
		// here.
		if (!androidContactPermissions.areAllRequiredPermissionsGranted(grantResults)) {
			Toast.makeText(this, R.string.permission_message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Limits typed numbers to a range given as text; a value outside it, or text that is not a
	 * whole number, is dropped.
	 */
	public class InputFilterMinMax implements InputFilter {

		private int min;

		int max;

		public InputFilterMinMax(String min, String max) {
			// Bounds are parsed once here; bounds that are not whole numbers throw.
			this.min = Integer.parseInt(min);
			this.max = Integer.parseInt(max);
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			try {
				// Tests dest followed by source, the new value when text is appended at the end:
				// with 99 in the field, typing 9 gives 999 and passes, while 9999 is refused. A
				// first 0 gives 0 and is refused, so the field cannot start with 0.
				int input = Integer.parseInt(dest.toString() + source.toString());
				if (isInRange(min, max, input))
					return null;
			} catch (NumberFormatException nfe) {
			}
			return "";
		}

		// Accepts the bounds in either order
		private boolean isInRange(int a, int b, int c) {
			// Example: (1, 999, 5) and (999, 1, 5) are both true, and (1, 999, 1000) is false.
			return b > a ? c >= a && c <= b : c >= b && c <= a;
		}
	}
}
