package org.norvotro.anmol.eanmapp;

import android.content.Context;
import android.database.Cursor;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.norvotro.anmol.control.MyTextView;
import org.norvotro.anmol.control.NumberPickerBirth;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;
import org.norvotro.anmol.R;
import android.view.View;
import java.text.ParseException;
import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Window;
import android.widget.ArrayAdapter;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import java.io.File;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import java.util.Locale;

/**
 * Activity holding the child visit form widgets and values. It receives spinner selections through
 * AdapterView.OnItemSelectedListener, so it must provide onItemSelected and onNothingSelected.
 */
public class Imnci_visit extends ParentActivity implements AdapterView.OnItemSelectedListener {

    private final static String TAG = Imnci_visit.class.getSimpleName();
    /**
     * Static, so one value is shared by every instance of this activity and survives activity
     * recreation for as long as the process lives.
     */
    public static float f_weight;
    public String nineMonthsDate = "";
    /**
     * Static like f_weight, so a value set by one instance is seen by the next.
     */
    static boolean radio_on = false;
    String language = " ";
    /**
     * Only the fields with initial values here start non-null; every other field in this
     * declaration stays null until assigned.
     */
    String _id, state_code, village_code, district_code, healthfacility_code, healthsubfacility_code,
            healthblock_code, taluka_code, HealthFacility_Type, ChildRchId, asha_id, anm_id, cname, infant_no,
            cdate, death_cause1 = "0", death_date1 = "", place_death1 = "0", immu_medical = "19", clouser_reason1 = "0";
    String rchID, rchSrNO1;
    String csex1;
    String subcenter1;
    String adverse_sign1;
    /**
     * Boxed Long, so these are null until assigned, and unboxing them before then throws
     * NullPointerException.
     */
    Long days, month_no, week;
    MyTextView rchSrNO;
    MyTextView rchID1;
    MyTextView mname;
    MyTextView gender;
    MyTextView dob;
    MyTextView exdate;
    MyTextView mobile;
    MyTextView bname;
    MyTextView death_date;
    ToggleButton internet_status;
    NumberPickerBirth cweight;
    NumberPickerBirth cHeight;
    ImageButton cscale;
    Spinner asha, subcenter, village;
    AndroidPermissions androidContactPermissions;
    private Context context;
    private int day1, month1, year1;
    private int day2, month2, year2;
    private int day3, month3, year3;
    private int day4, month4, year4;
    private int day5, month5, year5;
    private int day6, month6, year6;
    private int day7, month7, year7;
    private int day8, month8, year8;
    private int day9, month9, year9;
    private int day10, month10, year10;
    private int day11, month11, year11;
    private int day12, month12, year12;
    private int day13, month13, year13;
    private int day14, month14, year14;
    private int day15, month15, year15;
    private int day16, month16, year16;
    private int day17, month17, year17;
    private int day18, month18, year18;
    private int day19, month19, year19;
    private int day20, month20, year20;
    private int day21, month21, year21;
    private int day23, month23, year23;
    private int day24, month24, year24;
    private int day25, month25, year25;
    private int day26, month26, year26;
    private int day27, month27, year27;
    private int day28, month28, year28;
    private int day29, month29, year29;
    private int day30, month30, year30;
    private int day31, month31, year31;
    private int day32, month32, year32;
    private int day33, month33, year33;
    private int day34, month34, year34;
    private int day35, month35, year35;
    private int day36, month36, year36;
    private int day37, month37, year37;
    private int monthmr1, daymr1;
    private int monthmc, daymc, yearmr1, yearmc;
    private int yearMr;
    private int monthMr;
    private int dayMr;
    private int monthPcv1;
    private int dayPcv1;
    private int yearPcv1;
    private int monthPcv2;
    private int dayPcv2;
    private int yearPcv2;
    private int monthPcvB;
    private int dayPcvB;
    private int yearPcvB;
    private int yearRota1;
    private int monthRota1 ;
    private int dayRota1;
    private int yearRota2;
    private int monthRota2;
    private int dayRota2;
    private int yearRota3;
    private int monthRota3;
    private int dayRota3;
    private int yearIpv1;
    private int monthIpv1;
    private int dayIpv1;
    private int yearIpv2;
    private int monthIpv2;
    private int dayIpv2;
    private int yearMr2;
    private int monthMr2;
    private int dayMr2;
    private int yearRefDate;
    private int monthRefDate;
    private int dayRefDate;
    private int hour2, minute2;
    private Calendar c9;
    private String lastVisitDate;
    private boolean isBBdoseUpdated, isHBdoseUpdated, isOBdoseUpdated;
    String adverse1 = "3", i__id = null, vreason1 = "0";
    Date dtbcg;
    Date dtopv0;
    Date dthepb0;
    Date dtpbooster1;
    Date dtpbooster2;
    Date dtpentavalent1;

    Date dtpentavalent2;

    Date dtpentavalent3;
    Date dthepb1;
    Date dthepb2;
    Date dthepb3;
    Date dtpoliyo1;
    Date dtpoliyo2;
    Date dtpoliyo3;

    Date dtcdate;
    Date dtdbooster1;
    Date dtdbooster2;
    Date dtdpt1;
    Date dtdpt2;
    Date dtdpt3;

    Date dtkhasra;
    Date dtkhasra2;
    Date dttt10;
    Date dttt16;
    Date dtvitk;
    Date dtvitamina;
    Date dtvitamina2;
    Date dtvitamina3;
    Date dtvitamina4;
    Date dtvitamina5;
    Date dtvitamina6;
    Date dtvitamina7;
    Date dtvitamina8;
    Date dtvitamina9;
    Date dtdob;
    Date dtdeath;
    Date dtmr1;
    Date dtmr2;
    private Date bDoseDate;
    private Date bDoseDate1;
    Date dtpcv1;
    Date dtpcv2;
    Date dtpcvB;
    Date dtRota1;
    Date dtRota2;
    Date dtRota3;
    Date dtIpv1;
    Date dtIpv2;
    Date dtMrVaccine;
    Date dtmeeting;
    String strbcg;
    String strdpt1,strhepb1,strhepb2,strhepb3;
    String strRota1,strRota2,strRota3;
    String strRefDate, strRefTime;
    String stripv1;
    String stripv2;
    EditText etRefDate;
    EditText etRefTime;
    String strpoliyo1;
    String strpoliyo2;
    String strpoliyo3;
    private DBAdapter mydb;
    MyTextView tvheading;
    LinearLayout lay_vbatch,lay_nonserious_reason,lay_otherreason,lay_cause_other,lay_vreason,lay_mr,lay_vdetails,lay_vname,lay_death_date,lay_place,lay_clouser_reason,lay_adverse;

    String opv01, hepb01, vitk1;
    String immbcg, immopv0, immhepb0,immdpt1,immdpt2,immdpt3,immhepb1,immdbooster1;
    String immdbooster2,immhepb2,immhepb3,immkhasra,immkhasra2,immMr;
    String immRota1,immRota2,immRota3,immIpv1,immIpv2;
    String immpbooster1, immpbooster2;
    /**
     * "M" is not zero-padded on output, so 5 March 2021 formats as "2021-3-05", while
     * formatter_new1 and sdf give "2021-03-05". Strings from the two patterns do not match as
     * text. When parsing, "M" accepts one or two digits.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
    /**
     * The month abbreviation comes from the device default locale, e.g. "05-Mar-2021" under
     * English.
     */
    SimpleDateFormat formatter_new = new SimpleDateFormat("dd-MMM-yyyy");
    SimpleDateFormat formatter_new1 = new SimpleDateFormat("yyyy-MM-dd");
    List<String> Asha_lables = new ArrayList<>();
    /**
     * Same pattern as formatter_new1, kept as a separate instance.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    double a = Math.random();
    String GetAsha_Name="";
    String strDOB = "";
    String strdpt2;
    String strdpt3;
    String strmeeting;
    String strdbooster1;
    String strdbooster2;
    String strkhasra;
    String strkhasra2;
    String strtt10;
    String strtt16 ;
    String strvitamina ;
    String strvitamina2 ;
    String strvitamina3 ;
    String strvitamina4 ;
    String strvitamina5 ;
    String strvitamina6 ;
    String strvitamina7 ;
    String strvitamina8 ;
    String strvitamina9 ;
    String strdob;
    String strexdate;
    String strpbooster1, strpbooster2;
    String strpentavalent1,strpentavalent2,strpentavalent3;
    String strPcv1, strPcv2, strPcvB;
    String strMr1,strMr2;
    String mobile1 , mname1;
    TextView vitamina2_text,vitamina3_text,vitamina4_text,vitamina5_text,vitamina6_text,
            vitamina7_text, vitamina8_text,vitamina9_text, vitamina_text,dpt1_text;
    /**
     * Held as the text "false" rather than a boolean.
     */
    String case_clouser1 = "false";
    /**
     * Empty-string defaults keep these non-null before the date of birth is split into parts.
     */
    String dobDate = "", dobMonth = "", dobMonthNumeric = "", dobYear = "";
    Cursor stateCodeCursor, c;
    Spinner death_cause, vreason;
    RadioButton radiobutton;
    private TextView tv_heart_rate_condition, tv_spO2_condition;
    CheckBox case_clouser;
    RadioGroup clouser_reason, place_death, adverse, adverse_sign;
    ImageView bimage;
    ListView child_lv_visits;
    TextView bcg_text, dbooster1_text, dbooster2_text;
    private EditText et_heart_rate, et_spO2;
    private EditText et_temperature;
    EditText meeting, dpt2, dpt3, bcg, poliyo1, poliyo2, poliyo3, dbooster1, dbooster2, khasra, khasra2, tt10, tt16, vitamina, vitamina2, vitamina3, vitamina4, vitamina5, vitamina6, vitamina7, vitamina8, vitamina9, remark, nonserious_reason, otherreason;
    EditText death_cother, vbatch, vdetail, vname;
    ImageButton date_bcg, date_hepb1 , date_khasra2, date_tt10, date_tt16, date_vitamina, date_vitamina2, date_vitamina3, date_vitamina4, date_vitamina5, date_vitamina6, date_vitamina7, date_vitamina8, date_vitamina9, date_ex, graph, date_hepb2, date_pbooster1;
    ImageButton hepb0_date, opv0_date, vitk_date, meeting_date, child_height_graph;
    ImageButton date_death, date_khasra;
    ImageView phone, message;
    LinearLayout lay2, lay3, lay4, lay5, lay6, lay7, lay8, lay9, lay10, lay11, lay12, lay13, lay14, lay15, lay16, lay17, lay18, lay19, lay20, lay21, lay22, lay23, lay24, lay25, lay26, lay27, lay28, lay29, lay30;
    LinearLayout lay_death_cause, lay_exdate ;
    EditText dpt1, hepb0, opv0;
    TextView dpt2_text, dpt3_text, opv0_text, khasra_text, khasra2_text, hepb0_text, poliyo1_text, poliyo2_text, poliyo3_text, pbooster1_text;
    TextView tt10_text, tt16_text, hepb1_text, hepb2_text, hepb3_text, pentavalent1_text, pentavalent2_text, pentavalent3_text, vitk_text;
    ImageButton date_dpt2, date_dpt3, date_dbooster1;
    ImageButton date_ipv1, date_ipv2, date_rota1, date_rota2, date_rota3;

    EditText pentavalent1, pbooster1, pbooster2, pentavalent2, pentavalent3;

    EditText editText_mr, editText_ipv1, editText_ipv2, editText_rota1, editText_rota2, editText_rota3;
    TextView text_mr, text_ipv1, text_ipv2, text_rota1, text_rota2, text_rota3;
    LinearLayout layMROne, layMr2, layIpv1, layIpv2, layRota1, layRota2, layRota3;
    LinearLayout layPcv1, layPcv2, layPcvB;
    Button save, cont;
    EditText ttMr2, ttPcv1, ttPcv2, ttPcvB, hepb1, hepb2, hepb3,vitk;
    TextView ttMr2_text, ttPcv1_text, ttPcv2_text, ttPcvB_text;
    TextView tv_mr1;
    ImageButton date_mr, date_mr1,date_ttPcv2, date_ttPcvB, date_ttPcv1, date_ttMr2, date_hepb3, date_pbooster2, date_dbooster2, date_dpt1,
            date_pentavalent1, date_pentavalent2, date_pentavalent3, date_poliyo1, date_poliyo2, date_poliyo3;
    EditText et_mr1;
    String immttMr1, immttMr2, immttPcv1, immttPcv2, immttPcvB, strMr;
    String immpoliyo1, immpoliyo2, immpoliyo3;
    String immpentavalent1, immpentavalent2, immpentavalent3;
    String immtt10, immtt16;
    String immvitamina, immvitamina2, immvitamina3, immvitamina4, immvitamina5, immvitamina6, immvitamina7, immvitamina8, immvitamina9;
    private boolean is_heart_rate_valid, is_spO2_valid;
    String mobile_id;
    ArrayList<PNCVisitTrack> child_trackvisit;

    // image
    public ImageLoader imageLoader;
    //Reffering Center
    LinearLayout llRefPlace;
    ImageButton refBtnDate,refBtnTime ;
    boolean isVisibleRefPlace;

    private static int TAKE_PICTURE = 0;
    private int mRequestCode = 100;

    // characters rejected by the text-entry filters
    private String blockCharacterSet1 = "~#^|$%&*!_@%-+():;?,/>0123456789='<-\"";
    /**
     * Same characters as blockCharacterSet1 minus the digits and the parentheses, so fields using
     * filter2 still accept numbers and brackets.
     */
    private String blockCharacterSet2 = "~#^|$%&*!_@%+:;?,/>='<-\"";

    /**
     * Returning "" drops the inserted text and returning null keeps it unchanged. Here the blocked
     * set includes digits, so fields using filter1 reject numbers.
     */
    private InputFilter filter1 = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence sequence, int start, int end, Spanned dest, int dstart, int dend) {
            // The test is a substring match on the whole inserted text. One typed character is
            // rejected when it appears anywhere in the set. A multi-character paste is rejected
            // only when it appears as a contiguous run inside the set, e.g. "123". An empty
            // sequence (a deletion) also matches, and returning "" for it still removes the text.
            if (sequence != null && Imnci_visit.this.blockCharacterSet1.contains("" + sequence)) {
                return "";
            }
            return null;
        }
    };

    /**
     * Same rule as filter1, but checked against blockCharacterSet2.
     */
    private InputFilter filter2 = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence sequence, int start, int end, Spanned dest, int dstart, int dend) {
            if (sequence != null && Imnci_visit.this.blockCharacterSet2.contains("" + sequence)) {
                return "";
            }
            return null;
        }
    };
/**
 * Screen for a visit's meeting date and seven immunisation dates. Each field has its own
 * date-picker listener, which checks the chosen date and only on success updates the field, its
 * zero-padded date string and, for vaccines, its imm code.
 */


    private DatePickerDialog.OnDateSetListener datePickerListener1
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            Calendar currentDate = Calendar.getInstance();
            final Calendar c = Calendar.getInstance();
            c.set(selectedYear, selectedMonth, selectedDay);
            year1 = selectedYear;
            month1 = selectedMonth;
            day1 = selectedDay;
            Date cdate = new Date();
            ArrayList<Object> array = new ArrayList<Object>();
            String monthString;
            if ((month1 + 1) < 10)
                monthString = "0" + (month1 + 1);
            else
                monthString = "" + (month1 + 1);
            String driver = (year1 + "-"
                    + monthString + "-" + day1);
            Date mdriver = new Date();
            try{
                dtmeeting = formatter.parse(year1+"-"+(month1+1)+"-"+day1);
                // Today's date is rebuilt from its parts, so cdate is today at midnight. Picking
                // today is then not "after" cdate and is accepted.
                cdate = formatter.parse(currentDate.get(Calendar.YEAR) + "-"
                        + (currentDate.get(Calendar.MONTH) + 1) + "-"
                        + currentDate.get(Calendar.DAY_OF_MONTH));
                try {
                    String JSONString = DBAdapter.strtodate(lastVisitDate);
                    String datearr[] = JSONString.split(":");
                    String d = datearr[datearr.length-1];
                    // mdriver starts as the current instant and is replaced only if lastVisitDate
                    // parses. If it does not parse, any earlier meeting date fails the last-visit
                    // check below.
                    mdriver = formatter.parse(lastVisitDate.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Rows come newest first, so the last assignment leaves dtdob at the earliest
                // immu_date. With no rows, or rows that fail to parse, dtdob keeps its previous
                // value.
                Cursor c1 = mydb.rawQuery("SELECT immu_date, * from child_tracking where mobile_id= '"+ _id+"'  ORDER BY immu_date DESC");
                while (c1.moveToNext()) {
                    String dttemp = c1.getString(c1.getColumnIndex("immu_date"));
                    array.add(dttemp);
                    try {
                        dtdob = formatter.parse(c1.getString(c1.getColumnIndex("immu_date")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }catch (Exception e){e.printStackTrace();}

            // A meeting date must fall between the earliest tracked date and today, and not before
            // the last visit. All three failures show the same dateAlert.
            if (dtmeeting.before(dtdob)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else if (dtmeeting.after(cdate)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else if(dtmeeting.before(mdriver)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            }
            else {


                meeting.setText(String.format("%d-%s-%d", day1, DBAdapter.hmstr[month1], year1));
                // Stored form is zero-padded, for example 2021-03-05, while the field shows the
                // day, month name and year.
                strmeeting = String.format("%04d-%02d-%02d", year1, (month1 + 1), day1);
            }
        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener2
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            final Calendar c = Calendar.getInstance();
            c.set(selectedYear, selectedMonth, selectedDay);
            year2 = selectedYear;
            month2 = selectedMonth;
            day2 = selectedDay;
            try{
                dtbcg = formatter.parse(year2+"-"+(month2+1)+"-"+day2);
            }catch (Exception e){e.printStackTrace();}
            // The vaccine listeners compare against dtdob and dtcdate, so both must be set before
            // any picker opens. Bounds are inclusive: a date equal to dtdob or today passes.
            if (dtbcg.after(dtcdate) || dtbcg.before(dtdob)){
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();}
            else {

                bcg.setText(String.format("%d-%s-%d", day2, DBAdapter.hmstr[month2], year2));
                strbcg = String.format("%04d-%02d-%02d", year2, (month2 + 1), day2);
                immbcg = "1";
            }
        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener3
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            final Calendar c = Calendar.getInstance();
            c.set(selectedYear, selectedMonth, selectedDay);
            year3 = selectedYear;
            month3 = selectedMonth;
            day3 = selectedDay;
            try{
                dtdpt1 = formatter.parse(year3+"-"+(month3+1)+"-"+day3);
            }catch (Exception e){e.printStackTrace();}


            if (dtdpt1.after(dtcdate) || dtdpt1.before(dtdob)){
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();}
            else {
                dpt1.setText(String.format("%d-%s-%d", day3, DBAdapter.hmstr[month3], year3));
                strdpt1 = String.format("%04d-%02d-%02d", year3, (month3 + 1), day3);
                // DPT1 and Pentavalent1 exclude each other. Accepting DPT1 clears any recorded
                // Pentavalent1 date, string and code.
                immdpt1 = "7";
                immpentavalent1 = null;
                strpentavalent1 = null;
                pentavalent1.setText("");
            }
        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener4
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            final Calendar c = Calendar.getInstance();
            c.set(selectedYear, selectedMonth, selectedDay);
            year4 = selectedYear;
            month4 = selectedMonth;
            day4 = selectedDay;
            try{
                dtpoliyo1 = formatter.parse(year4+"-"+(month4+1)+"-"+day4);
            }catch (Exception e){e.printStackTrace();}

            if (dtpoliyo1.after(dtcdate) || dtpoliyo1.before(dtdob)){
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();}
            else {

                poliyo1.setText(String.format("%d-%s-%d", day4, DBAdapter.hmstr[month4], year4));
                strpoliyo1 = String.format("%04d-%02d-%02d", year4, (month4 + 1), day4);
                immpoliyo1 = "3";
            }
        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener5
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            final Calendar c = Calendar.getInstance();
            c.set(selectedYear, selectedMonth, selectedDay);
            year5 = selectedYear;
            month5 = selectedMonth;
            day5 = selectedDay;
            Calendar cal = Calendar.getInstance();
            cal.setTime(dtdob);
            // Cutoff is dtdob plus 365 days, not one calendar year. For dtdob 2020-01-10 (a leap
            // year) the last accepted date is 2021-01-09.
            cal.add(Calendar.DATE, 365);
            try{
                dthepb1 = formatter.parse(year5+"-"+(month5+1)+"-"+day5);
            }catch (Exception e){e.printStackTrace();}
            if (dthepb1.after(dtcdate) || dthepb1.before(dtdob)){
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();}
            else {
                if(dthepb1.getTime() >cal.getTimeInMillis()){
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();}
                else {
                    hepb1.setText(String.format("%d-%s-%d", day5, DBAdapter.hmstr[month5], year5));
                    strhepb1 = String.format("%04d-%02d-%02d", year5, (month5 + 1), day5);
                    immhepb1 = "13";
                }
            }

        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener6
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            final Calendar c = Calendar.getInstance();
            c.set(selectedYear, selectedMonth, selectedDay);
            year6 = selectedYear;
            month6 = selectedMonth;
            day6 = selectedDay;
            Calendar cal = Calendar.getInstance();
            cal.setTime(dtdob);
            // Same 365-day cutoff as Hep B1. For dtdob 2021-06-01 the last accepted date is
            // 2022-06-01.
            cal.add(Calendar.DATE, 365);
            try{
                dtpentavalent1 = formatter.parse(year6+"-"+(month6+1)+"-"+day6);
            }catch (Exception e){e.printStackTrace();}

            if (dtpentavalent1.after(dtcdate) || dtpentavalent1.before(dtdob)){
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();}

            else {
                if(dtpentavalent1.getTime() >cal.getTimeInMillis()){
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();}
                else {


                    pentavalent1.setText(String.format("%d-%s-%d", day6, DBAdapter.hmstr[month6], year6));
                    strpentavalent1 = String.format("%04d-%02d-%02d", year6, (month6 + 1), day6);
                    immpentavalent1 = "16";
                    // Accepting Pentavalent1 clears both DPT1 and Hep B1, so at most one of the
                    // two schemes is ever recorded.
                    dpt1.setText("");
                    hepb1.setText("");
                    strhepb1 = null;
                    immhepb1 = null;
                    strdpt1 = null;
                    immdpt1 = null;
                }
            }
        }
    };


    private DatePickerDialog.OnDateSetListener datePickerListener7
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            final Calendar c = Calendar.getInstance();
            c.set(selectedYear, selectedMonth, selectedDay);
            year7 = selectedYear;
            month7 = selectedMonth;
            day7 = selectedDay;
            try{
                dtdpt2 = formatter.parse(year7+"-"+(month7+1)+"-"+day7);
            }catch (Exception e){e.printStackTrace();}

            // Day count is the absolute gap, truncated by integer division, so DPT2 may fall
            // before or after DPT1. For DPT1 2021-03-01, a DPT2 of 2021-03-29 (28 days) passes and
            // 2021-03-28 (27) is rejected. dtdpt1 must be set through its own picker first.
            long lastVisitDiff = Math.abs(dtdpt2.getTime() - dtdpt1.getTime()) / (24 * 60 * 60 * 1000);
            // DPT2 has no lower bound against dtdob; only the 28-day gap and today limit it.
            if (dtdpt2.after(dtcdate) || lastVisitDiff<28){
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();}

            else {
                dpt2.setText(String.format("%d-%s-%d", day7, DBAdapter.hmstr[month7], year7));
                strdpt2 = String.format("%04d-%02d-%02d", year7, (month7 + 1), day7);
                immdpt2 = "8";
            }
        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener8
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            final Calendar c = Calendar.getInstance();
            c.set(selectedYear, selectedMonth, selectedDay);
            year8 = selectedYear;
            month8 = selectedMonth;
            day8 = selectedDay;
            Calendar cal = Calendar.getInstance();
            cal.setTime(dtdob);
            // Unlike the 365-day cutoffs, this adds two calendar years. For dtdob 2020-02-29 the
            // cutoff becomes 2022-02-28.
            cal.add(Calendar.YEAR, 2);
            try{
                dtpoliyo2 = formatter.parse(year8+"-"+(month8+1)+"-"+day8);
            }catch (Exception e){e.printStackTrace();}

            // Same absolute, truncated 28-day rule as DPT2, measured against Polio1. dtpoliyo1
            // must already be set.
            long poliyo1Diff = Math.abs(dtpoliyo2.getTime() - dtpoliyo1.getTime()) / (24 * 60 * 60 * 1000);
            if (dtpoliyo2.after(dtcdate) || poliyo1Diff<28){
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();}

            else {
                if(dtpoliyo2.getTime() >cal.getTimeInMillis()){
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();}
                else {
                    poliyo2.setText(String.format("%d-%s-%d", day8, DBAdapter.hmstr[month8], year8));
                    strpoliyo2 = String.format("%04d-%02d-%02d", year8, (month8 + 1), day8);
                    immpoliyo2 = "4";
                }
            }
        }
    };
/**
 * Screen for the later childhood doses. Each listener below checks the picked date against the
 * birth date, the current date or an earlier dose. If the date fails, it shows the dateAlert
 * toast. If it passes, it fills the display field, the yyyy-MM-dd string and the dose code.
 */



    private DatePickerDialog.OnDateSetListener datePickerListener9 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {


            Calendar expectingDate = Calendar.getInstance();
            expectingDate.set(selectedYear, selectedMonth, selectedDay);


/***************************Date Picker For HEPB 2 field Dialog Date Picker dt9*****************************/

            year9 = selectedYear;
            month9 = selectedMonth;
            day9 = selectedDay;
            final Calendar cal9 = Calendar.getInstance();
            cal9.setTime(dtdob);
            // Latest allowed date is birth plus 365 days. For example, a birth on 2020-03-01
            // allows up to 2021-03-01.
            cal9.add(Calendar.DATE, 365);
            try {
                dthepb2 = formatter.parse( year9 + "-" + (month9 + 1) + "-" + day9);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The gap has no sign and is counted in whole days, truncated. For example, 1 Jan to
            // 29 Jan gives 28 and passes, while 1 Jan to 28 Jan gives 27 and is rejected. dthepb1
            // must already be set, or this line throws.
            long diff = Math.abs(dthepb2.getTime() - dthepb1.getTime());
            long diffDays = diff / (24 * 60 * 60 * 1000);
            // Rejects a future date or one less than 28 days from the first dose. On rejection the
            // field, strhepb2 and immhepb2 keep their earlier values.
            if (dthepb2.after(dtcdate) || diffDays < 28) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),
                        Toast.LENGTH_SHORT).show();

            } else if (dthepb2.getTime() > cal9.getTimeInMillis()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),
                        Toast.LENGTH_SHORT).show();


            } else {
                // The picker month is 0-based, so it indexes DBAdapter.hmstr directly. The stored
                // string adds 1 and pads it, for example 2021-03-05.
                hepb2.setText(String.format("%d-%s-%d",
                        day9,
                        DBAdapter.hmstr[month9],
                        year9));
                strhepb2 = String.format("%04d-%02d-%02d",

                        year9,
                        (month9 + 1),
                        day9);

                // Set only when the date is accepted.
                immhepb2 = "14"; //hep b 2 dose

            }


        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener10 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {


            Calendar expectingDate = Calendar.getInstance();
            expectingDate.set(selectedYear, selectedMonth, selectedDay);



    /***************************Date Picker For Pentavalent 2 field Dialog Date Picker DT10*****************************/

            year10 = selectedYear;
            month10 = selectedMonth;
            day10 = selectedDay;
            final Calendar cal10 = Calendar.getInstance();
            cal10.setTime(dtdob);
            // Same one-year-from-birth limit as the HepB 2 picker.
            cal10.add(Calendar.DATE, 365);

            try {
                dtpentavalent2 = formatter.parse(year10 + "-" + (month10 + 1) + "-" + day10);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Same 28-day rule, measured from dtpentavalent1, which must be set before this dialog
            // is used.
            long diff = Math.abs(dtpentavalent2.getTime() - dtpentavalent1.getTime());
            long diffDays = diff / (24 * 60 * 60 * 1000);

            if (dtpentavalent2.after(dtcdate) || diffDays < 28) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),
                        Toast.LENGTH_SHORT).show();

            } else if (dtpentavalent2.getTime() > cal10.getTimeInMillis()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),
                        Toast.LENGTH_SHORT).show();


            } else {
                pentavalent2.setText(String.format("%d-%s-%d",
                        day10,
                        DBAdapter.hmstr[month10],
                        year10));
                strpentavalent2 = String.format("%04d-%02d-%02d",

                        year10,
                        (month10 + 1),
                        day10);

                immpentavalent2 = "17";  /// dtp 2 dose


            }


        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener11 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {


            Calendar expectingDate = Calendar.getInstance();
            expectingDate.set(selectedYear, selectedMonth, selectedDay);



    /***************************Date Picker For DPT 3 field Dialog Date Picker dt11*****************************/

            year11 = selectedYear;
            month11 = selectedMonth;
            day11 = selectedDay;

            try {
                dtdpt3 = formatter.parse(year11 + "-" + (month11 + 1) + "-" + day11);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // DPT 3 is checked only against dtdpt2 and the current date. There is no upper age
            // limit here.
            long diff = Math.abs(dtdpt3.getTime() - dtdpt2.getTime());
            long diffDays = diff / (24 * 60 * 60 * 1000);
            if (dtdpt3.after(dtcdate) || diffDays < 28) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),
                        Toast.LENGTH_SHORT).show();

            } else {
                dpt3.setText(String.format("%d-%s-%d",
                        day11,
                        DBAdapter.hmstr[month11],
                        year11));
                strdpt3 = String.format("%04d-%02d-%02d",

                        year11,
                        (month11 + 1),
                        day11);

                immdpt3 = "9"; //dpt3 dose



            }


        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener12 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {


            Calendar expectingDate = Calendar.getInstance();
            expectingDate.set(selectedYear, selectedMonth, selectedDay);


    /***************************Date Picker For OPV 3 field Dialog Date Picker dt12*****************************/

            year12 = selectedYear;
            month12 = selectedMonth;
            day12 = selectedDay;

            try {
                dtpoliyo3 = formatter.parse(year12 + "-" + (month12 + 1) + "-" + day12);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Measured from dtpoliyo2, which must be set before this dialog is used.
            long diff = Math.abs(dtpoliyo3.getTime() - dtpoliyo2.getTime());
            long diffDays = diff / (24 * 60 * 60 * 1000);

            // Hindi ---   यदि वर्तमान तिथि चयनित तिथि से पहले है तो अलर्ट दिखाएगा
            if (dtpoliyo3.after(dtcdate) || diffDays < 28) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),
                        Toast.LENGTH_SHORT).show();


            } else {
                poliyo3.setText(String.format("%d-%s-%d",
                        day12,
                        DBAdapter.hmstr[month12],
                        year12));
                strpoliyo3 = String.format("%04d-%02d-%02d",

                        year12,
                        (month12 + 1),
                        day12);

                immpoliyo3 = "5";  // oral polio vaccine for third dose

            }


        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener13 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {



    /***************************Date Picker For Pentavalent 3 field Dialog Date Picker dt13*****************************/
            year13 = selectedYear;
            month13 = selectedMonth;
            day13 = selectedDay;
            try {
                dtpentavalent3 = formatter.parse(year13 + "-" + (month13 + 1) + "-" + day13);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Measured from dtpentavalent2, so either the Pentavalent 2 picker or other code must
            // have set it first.
            long diff = Math.abs(dtpentavalent3.getTime() - dtpentavalent2.getTime());
            long diffDays = diff / (24 * 60 * 60 * 1000);
            if (dtpentavalent3.after(dtcdate) || diffDays < 28) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),
                        Toast.LENGTH_SHORT).show();

            } else {
                pentavalent3.setText(String.format("%d-%s-%d",
                        day13,
                        DBAdapter.hmstr[month13],
                        year13));
                strpentavalent3 = String.format("%04d-%02d-%02d",

                        year13,
                        (month13 + 1),
                        day13);

                immpentavalent3 = "18";  //// dpt 3 dose



            }


        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener14 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

    /***************************Date Picker For Khasra field Dialog Date Picker dt14*****************************/

            year14 = selectedYear;
            month14 = selectedMonth;
            day14 = selectedDay;
            final Calendar cal14 = Calendar.getInstance();
            cal14.setTime(dtdob);
            // Five calendar years, not days. A birth on 29 Feb gives 28 Feb five years later.
            cal14.add(Calendar.YEAR, 5);
            try {
                dtkhasra = formatter.parse(year14 + "-" + (month14 + 1) + "-" + day14);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unlike the other pickers, a rejection here also blanks the field to "-" and shows
            // the date_mr1 button. strkhasra keeps its earlier value.
            if (dtkhasra.after(dtcdate)
                    || (dtkhasra.getTime() > cal14.getTimeInMillis())) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),
                        Toast.LENGTH_SHORT).show();
                date_mr1.setVisibility(View.VISIBLE);
                khasra.setText("-");

            } else {
                khasra.setText(String.format("%d-%s-%d",
                        day14,
                        DBAdapter.hmstr[month14],
                        year14));
                strkhasra = String.format("%04d-%02d-%02d",

                        year14,
                        (month14 + 1),
                        day14);

                // An accepted Khasra date switches the screen to the continue path. It hides save
                // and the date_mr1 button, and sets et_mr1 to "-".
                immkhasra = "19";
                cont.setVisibility(View.VISIBLE);
                save.setVisibility(View.GONE);
                immu_medical = "19";
                // Same value as strkhasra.
                strmeeting = String.format("%04d-%02d-%02d",

                year14,
                (month14 + 1),
                day14);
                date_mr1.setVisibility(View.GONE);
                et_mr1.setText("-");
            }


        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener15 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {



    /***************************Date Picker For Vitamin-A field Dialog Date Picker dt15*****************************/

            year15 = selectedYear;
            month15 = selectedMonth;
            day15 = selectedDay;

            try {
                dtvitamina = formatter.parse(year15 + "-" + (month15 + 1) + "-" + day15);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Vitamin A only has to fall between birth and the current date. No interval from
            // another dose is checked.
            if (dtvitamina.after(dtcdate)
                    || (dtvitamina.before(dtdob))) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),
                        Toast.LENGTH_SHORT).show();

            } else {
                vitamina.setText(String.format("%d-%s-%d",
                        day15,
                        DBAdapter.hmstr[month15],
                        year15));
                strvitamina = String.format("%04d-%02d-%02d",

                        year15,
                        (month15 + 1),
                        day15);

                immvitamina = "23"; // VitaminA
            }


        }
    };


    private DatePickerDialog.OnDateSetListener datePickerListener16 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {



    /***************************Date Picker For Khasra 2 field Dialog Date Picker dt16*****************************/

            year16 = selectedYear;
            month16 = selectedMonth;
            day16 = selectedDay;

            try {
                dtkhasra2 = formatter.parse(year16 + "-" + (month16 + 1) + "-" + day16);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Khasra 2 only has to be on or before the current date.
            if (dtkhasra2.after(dtcdate)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),
                        Toast.LENGTH_SHORT).show();

            } else {
                khasra2.setText(String.format("%d-%s-%d",
                        day16,
                        DBAdapter.hmstr[month16],
                        year16));
                strkhasra2 = String.format("%04d-%02d-%02d",

                        year16,
                        (month16 + 1),
                        day16);

                immkhasra2 = "20";

            }


        }
    };


    private DatePickerDialog.OnDateSetListener datePickerListener17 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {



    /***************************Date Picker For Penta Booster 1 field Dialog Date Picker dt17*****************************/
            year17 = selectedYear;
            month17 = selectedMonth;
            day17 = selectedDay;
            try {
                dtpbooster1 = formatter.parse(year17 + "-" + (month17 + 1) + "-" + day17);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The lower bound is the OPV 3 date, so dtpoliyo3 must be set before this dialog is
            // used.
            if (dtpbooster1.after(dtcdate)
                    || (dtpbooster1.before(dtpoliyo3))) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),
                        Toast.LENGTH_SHORT).show();

            } else {
                pbooster1.setText(String.format("%d-%s-%d",
                        day17,
                        DBAdapter.hmstr[month17],
                        year17));
                strpbooster1 = String.format("%04d-%02d-%02d",

                        year17,
                        (month17 + 1),
                        day17);

                // Set only when the booster date is accepted.
                immpbooster1 = "6"; ////  Penta Booster dose

            }


        }
    };
// Date-picker listeners that set the rota, IPV, MR and booster dates, validate them against the
// birth and current dates, and fill in the matching text fields and immunisation codes.


    private DatePickerDialog.OnDateSetListener datePickerListenerRota1
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // These fields take the picked values even when the checks below reject the date. The
            // month is the picker's 0-based index.
            yearRota1 = selectedYear;
            monthRota1 = selectedMonth;
            dayRota1 = selectedDay;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dtdob);
            // latest allowed date: 365 days after birth
            calendar.add(Calendar.DATE, 365);
            try {

                // The month is shifted to 1-based for parsing. The values are not padded, e.g.
                // year y, index 2, day 7 becomes "y-3-7".
                dtRota1 = formatter.parse(yearRota1 + "-" + (monthRota1 + 1) + "-" + (dayRota1));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The checks run in order and the first match wins. Every failure shows the same alert
            // and leaves the text field, string and code unchanged.
            if (dtRota1.after(dtcdate)) {
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();
            } else if (dtRota1.before(dtdob))
            {Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();
            }
            else if(dtRota1.getTime() > calendar.getTimeInMillis()){
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

            }
                else {
                // set selected date into textview
                editText_rota1.setText(String.format("%d-%s-%d",dayRota1, DBAdapter.hmstr[monthRota1],yearRota1));
                // Zero-padded stored form: picker values y, 2, 7 give "y-03-07".
                strRota1 = String.format("%04d-%02d-%02d", yearRota1, monthRota1 + 1, dayRota1);
                // This code is set only together with an accepted date.
                immRota1="35";
            }
        }
    };
    private DatePickerDialog.OnDateSetListener datePickerListenerRota2
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            yearRota2 = selectedYear;
            monthRota2 = selectedMonth;
            dayRota2 = selectedDay;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dtdob);
            // latest allowed date: 365 days after birth
            calendar.add(Calendar.DATE, 365);
            try {

                dtRota2 = formatter.parse(yearRota2 + "-" + (monthRota2 + 1) + "-" + (dayRota2));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The gap is measured against dtRota1, which holds the last dose-1 date picked, even
            // one rejected above, because it is set before the checks. It is absolute, so a date
            // 28 or more days before dose 1 also passes.
            long diff = Math.abs( dtRota2.getTime()- dtRota1.getTime());

            // Whole days, rounded down: 27 days and 23 hours gives 27 and is rejected. The divisor
            // is 86,400,000 ms.
            long days = diff / (24 * 60 * 60 * 1000);
            if (dtRota2.after(dtcdate) || days<28) {
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();
            }
            else if(dtRota2.getTime() > calendar.getTimeInMillis()){
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

            }
            else {
                // set selected date into textview
                editText_rota2.setText(String.format("%d-%s-%d",dayRota2, DBAdapter.hmstr[monthRota2],yearRota2));
                strRota2 = String.format("%04d-%02d-%02d", yearRota2, monthRota2 + 1, dayRota2);
                immRota2="37";
            }
        }
    };
    private DatePickerDialog.OnDateSetListener datePickerListenerRota3
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            yearRota3 = selectedYear;
            monthRota3 = selectedMonth;
            dayRota3 = selectedDay;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dtdob);
            // latest allowed date: 365 days after birth
            calendar.add(Calendar.DATE, 365);
            try {

                dtRota3 = formatter.parse(yearRota3 + "-" + (monthRota3 + 1) + "-" + (dayRota3));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same rule as dose 2: at least 28 whole days from the last picked dose-2 date, in
            // either direction.
            long diff = Math.abs( dtRota3.getTime()- dtRota2.getTime());

            long days = diff / (24 * 60 * 60 * 1000);
            if ( dtRota3.after(dtcdate) || days<28) {
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();
            }
            else if(dtRota3.getTime() > calendar.getTimeInMillis()){
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

            }
            else {
                // set selected date into textview
                editText_rota3.setText(String.format("%d-%s-%d",dayRota3, DBAdapter.hmstr[monthRota3],yearRota3));
                strRota3 = String.format("%04d-%02d-%02d", yearRota3, monthRota3 + 1, dayRota3);
                immRota3="38";
            }
        }
    };
    private DatePickerDialog.OnDateSetListener datePickerListenerIpv1
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            yearIpv1 = selectedYear;
            monthIpv1 = selectedMonth;
            dayIpv1 = selectedDay;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dtdob);
            // latest allowed date: 365 days after birth
            calendar.add(Calendar.DATE, 365);
            try {

                dtIpv1 = formatter.parse(yearIpv1 + "-" + (monthIpv1 + 1) + "-" + (dayIpv1));

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (dtIpv1.after(dtcdate)) {
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();
            } else if (dtIpv1.before(dtdob))
            {Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();
            }
            else if(dtIpv1.getTime() > calendar.getTimeInMillis()){
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

            }
            else {
                // set selected date into textview
                editText_ipv1.setText(String.format("%d-%s-%d",dayIpv1, DBAdapter.hmstr[monthIpv1],yearIpv1));
                stripv1 = String.format("%04d-%02d-%02d", yearIpv1, monthIpv1 + 1, dayIpv1);
                immIpv1="39";
            }
        }
    };
    private DatePickerDialog.OnDateSetListener datePickerListenerIpv2
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            yearIpv2 = selectedYear;
            monthIpv2 = selectedMonth;
            dayIpv2 = selectedDay;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dtdob);
            // latest allowed date: 365 days after birth
            calendar.add(Calendar.DATE, 365);
            try {

                dtIpv2 = formatter.parse(yearIpv2 + "-" + (monthIpv2 + 1) + "-" + (dayIpv2));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // IPV dose 2 needs at least 56 whole days from the last picked IPV dose-1 date, in
            // either direction.
            long diff = Math.abs( dtIpv2.getTime()- dtIpv1.getTime());

            long days = diff / (24 * 60 * 60 * 1000);
            if (dtIpv2.after(dtcdate) || days<56) {
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();
            }
            else if(dtIpv2.getTime() > calendar.getTimeInMillis()){
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

            }
            else {
                // set selected date into textview
                editText_ipv2.setText(String.format("%d-%s-%d",dayIpv2, DBAdapter.hmstr[monthIpv2],yearIpv2));
                stripv2 = String.format("%04d-%02d-%02d", yearIpv2, monthIpv2 + 1, dayIpv2);
                immIpv2="40";
            }
        }
    };
    private DatePickerDialog.OnDateSetListener datePickerListenerMr
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            yearMr = selectedYear;
            monthMr = selectedMonth;
            dayMr = selectedDay;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dtdob);
            // latest allowed date: 5 years after birth
            calendar.add(Calendar.YEAR, 5);
            try {

                dtMrVaccine = formatter.parse(yearMr + "-" + (monthMr + 1) + "-" + (dayMr));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The MR gap is counted from dtkhasra, not from birth. It needs at least 180 whole
            // days, in either direction.
            long diff = Math.abs( dtMrVaccine.getTime()-dtkhasra.getTime() );

            long days = diff / (24 * 60 * 60 * 1000);
            if (dtMrVaccine.after(dtcdate) || days<180) {
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();
            }
            else if(dtMrVaccine.getTime() > calendar.getTimeInMillis()){
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

            }
            else {
                // set selected date into textview
                editText_mr.setText(String.format("%d-%s-%d",dayMr, DBAdapter.hmstr[monthMr],yearMr));
                strMr = String.format("%04d-%02d-%02d", yearMr, monthMr + 1, dayMr);
                immMr="33";
            }
        }
    };




    private DatePickerDialog.OnDateSetListener datePickerListener18
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year18 = selectedYear;
            month18 = selectedMonth;
            day18 = selectedDay;
            try {

                dtdbooster1 = formatter.parse(year18 + "-" + (month18 + 1) + "-" + (day18));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Booster 1 is checked only against the current date. There is no birth-date lower
            // bound or upper age limit here.
            if (dtdbooster1.after(dtcdate)) {
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();
            }
            else {
                // set selected date into textview
                dbooster1.setText(String.format("%d-%s-%d",day18, DBAdapter.hmstr[month18],year18));
                strdbooster1 = String.format("%04d-%02d-%02d", year18, month18+1, day18);
                immdbooster1="10";
                // Accepting booster 1 shows the continue button in place of save.
                cont.setVisibility(View.VISIBLE);
                save.setVisibility(View.GONE);
                immu_medical="10";
                // The meeting date is always the booster-1 date, in the same zero-padded form as
                // strdbooster1.
                strmeeting = String.format("%04d-%02d-%02d", year18, month18+1, day18);
            }
        }
    };
    private DatePickerDialog.OnDateSetListener datePickerListener19
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year19 = selectedYear;
            month19 = selectedMonth;
            day19 = selectedDay;

            try {

                dtpbooster2 = formatter.parse(year19 + "-" + (month19 + 1) + "-" + (day19));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Booster 2 is checked only against the current date.
            if (dtpbooster2.after(dtcdate)) {
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

            }
            else {
                // set selected date into textview
                pbooster2.setText(String.format("%d-%s-%d",day19, DBAdapter.hmstr[month19],year19));
                strpbooster2 = String.format("%04d-%02d-%02d", year19, month19+1, day19);
                immpbooster2="11";
            }
        }
    };
/*
 * Date picker listeners for the vaccine and booster dates. Each stores the chosen date
 * and checks it against the current date and, where needed, the date of birth and the
 * previous dose date.
 */


	private DatePickerDialog.OnDateSetListener datePickerListener20 = new DatePickerDialog.OnDateSetListener() {

		// when dialog is closed, this method is fired...
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {

			year20 = selectedYear;
			month20 = selectedMonth;
			day20 = selectedDay;
			try {
				// DatePicker months are zero-based, so 1 is added before parsing. Picking 5 March
				// 2020 arrives as month 2 and becomes "2020-3-5", which "yyyy-M-dd" still reads as
				// 5 March.
				dtdbooster2 = formatter.parse(year20+"-"+(month20+1)+"-"+day20);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// dtdbooster2 is assigned before this check, so it keeps the picked date even when the
			// pick is rejected. Only the text, the stored string and the code are left unchanged
			// on rejection.
			if(dtdbooster2.after(dtcdate))
			{
				Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();
			}
			else
			{
			// set selected date into textview
			dbooster2.setText(String.format("%d-%s-%d", day20,DBAdapter.hmstr[month20],year20));

			// The stored form is zero-padded with a numeric month, for example 2020-03-05. The
			// text shown to the user instead uses DBAdapter.hmstr indexed by the zero-based month.
			strdbooster2  = String.format("%04d-%02d-%02d",year20,(month20+1),day20);
			// Each immunization code is set only when its date passes every check.
			immdbooster2="11";
			}
		}
	};
	private DatePickerDialog.OnDateSetListener datePickerListener21 = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
				year21 = selectedYear;
			month21 = selectedMonth;
			day21 = selectedDay;

			Calendar cal = Calendar.getInstance();
			cal.setTime(dtdob);
			// This adds 365 days, not one calendar year. For a birth on 2020-01-01 the cutoff is
			// 2020-12-31, because 2020 has 366 days.
			cal.add(Calendar.DATE, 365);
			try {
				dthepb3= formatter.parse(year21+"-"+(month21+1)+"-"+day21);
			} catch (Exception e) {
				e.printStackTrace();
			}

			long diff = Math.abs(dthepb3.getTime() - dthepb2.getTime());
			// This converts milliseconds to whole days, rounding down. A gap of 27 days and 23
			// hours counts as 27 days and fails the 28-day rule. Because of Math.abs, a date 30
			// days before the previous dose counts the same as one 30 days after it.
			long diffDays = diff / (24 * 60 * 60 * 1000);

			// Hep B 3 is accepted only if it is not after dtcdate and is at least 28 days from
			// dthepb2. The date of birth plus 365 days is checked separately as an upper limit.
			if(dthepb3.after(dtcdate)||diffDays<28)
			{
				Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

			}
			else
			{
			// set selected date into edittext

				if (dthepb3.getTime() > cal.getTimeInMillis()) {
					Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
				} else {
					hepb3.setText(String.format("%d-%s-%d", day21, DBAdapter.hmstr[month21], year21));

					strhepb3 = String.format("%04d-%02d-%02d", year21, (month21 + 1), day21);
					immhepb3 = "15";
				}
			}
		}
	};

	private DatePickerDialog.OnDateSetListener datePickerListener23 = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
				year23= selectedYear;
			month23= selectedMonth;
			day23= selectedDay;
			Calendar cal = Calendar.getInstance();
			cal.setTime(dtdob);
			// Adding months clamps to the last valid day. A birth on 2019-10-31 plus 16 months
			// gives 2021-02-28.
			cal.add(Calendar.MONTH, 16);
			try {
				dtvitamina2 = formatter.parse(year23+"-"+(month23+1)+"-"+day23);
			} catch (Exception e) {
				e.printStackTrace();
			}
			long diff = Math.abs(dtvitamina2.getTime() - dtvitamina.getTime());
			long diffDays = diff / (24 * 60 * 60 * 1000);
			// Dose 2 needs all three conditions: not after dtcdate, on or after the 16-month age,
			// and at least 270 days from dtvitamina.
			if(dtvitamina2.after(dtcdate)||dtvitamina2.getTime()<cal.getTimeInMillis()||diffDays<270)
			{
				Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

			}
			else
			{
			// set selected date into edittext
				vitamina2.setText(String.format("%d-%s-%d", day23,DBAdapter.hmstr[month23],year23));

			strvitamina2  = String.format("%04d-%02d-%02d",year23,(month23+1),day23);
			immvitamina2="24";
			}
		}
	};


	private DatePickerDialog.OnDateSetListener datePickerListener24 = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
				year24= selectedYear;
			month24= selectedMonth;
			day24= selectedDay;
			Calendar cal = Calendar.getInstance();
			cal.setTime(dtdob);
			cal.add(Calendar.YEAR, 2);
			try {
				dtvitamina3 = formatter.parse(year24+"-"+(month24+1)+"-"+day24);
			} catch (Exception e) {
				e.printStackTrace();
			}
			long diff = Math.abs(dtvitamina3.getTime() - dtvitamina2.getTime());
			long diffDays = diff / (24 * 60 * 60 * 1000);

			// Dose 3 must be at least 180 days from dose 2 and not after dtcdate. The age of two
			// years is checked after that.
			if(dtvitamina3.after(dtcdate)||diffDays<180)
			{
				Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

			}
			else {
				// set selected date into edittext

				if (dtvitamina3.getTime()<cal.getTimeInMillis()){
					Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
				} else{
					vitamina3.setText(String.format("%d-%s-%d", day24, DBAdapter.hmstr[month24], year24));

					strvitamina3 = String.format("%04d-%02d-%02d", year24, (month24 + 1), day24);
					immvitamina3 = "25";
				}
			}
		}
	};
	private DatePickerDialog.OnDateSetListener datePickerListener25 = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
				year25 = selectedYear;
			month25 = selectedMonth;
			day25 = selectedDay;
			Calendar cal = Calendar.getInstance();
			cal.setTime(dtdob);
			cal.add(Calendar.MONTH, 30);
			try {
				dtvitamina4 = formatter.parse(year25+"-"+(month25+1)+"-"+day25);
			} catch (Exception e) {
				e.printStackTrace();
			}
			long diff = Math.abs(dtvitamina4.getTime() - dtvitamina3.getTime());
			long diffDays = diff / (24 * 60 * 60 * 1000);

			// This is the same 180-day rule as dose 3, here measured from dose 3, with a minimum
			// age of 30 months.
			if(dtvitamina4.after(dtcdate)||diffDays<180)
			{
				Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

			}
			else {

				if (dtvitamina4.getTime()<cal.getTimeInMillis()){
					Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
				}
				else {

					// set selected date into edittext
					vitamina4.setText(String.format("%d-%s-%d", day25, DBAdapter.hmstr[month25], year25));

					strvitamina4 = String.format("%04d-%02d-%02d", year25, (month25 + 1), day25);
					immvitamina4 = "26";
				}
			}
		}
	};

	private DatePickerDialog.OnDateSetListener datePickerListener26 = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
				year26 = selectedYear;
			month26 = selectedMonth;
			day26 = selectedDay;
			Calendar cal = Calendar.getInstance();
			cal.setTime(dtdob);
			cal.add(Calendar.YEAR, 3);
			try {
				dtvitamina5 = formatter.parse(year26+"-"+(month26+1)+"-"+day26);
			} catch (Exception e) {
				e.printStackTrace();
			}
			long diff = Math.abs(dtvitamina5.getTime() - dtvitamina4.getTime());
			long diffDays = diff / (24 * 60 * 60 * 1000);

			// This is the same 180-day rule, measured from dose 4, with a minimum age of three
			// years.
			if(dtvitamina5.after(dtcdate)||diffDays<180)
			{
				Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

			}
			else {
				// set selected date into edittext

				if (dtvitamina5.getTime()<cal.getTimeInMillis()){
					Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
				}
				else {
					vitamina5.setText(String.format("%d-%s-%d", day26, DBAdapter.hmstr[month26], year26));

					strvitamina5 = String.format("%04d-%02d-%02d", year26, (month26 + 1), day26);
					immvitamina5 = "27";
				}
			}
		}
	};

	private DatePickerDialog.OnDateSetListener datePickerListener27 = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
				year27 = selectedYear;
			month27 = selectedMonth;
			day27 = selectedDay;
			Calendar cal = Calendar.getInstance();
			cal.setTime(dtdob);
			cal.add(Calendar.MONTH, 42);
			try {
				dtvitamina6 = formatter.parse(year27+"-"+(month27+1)+"-"+day27);
			} catch (Exception e) {
				e.printStackTrace();
			}
			long diff = Math.abs(dtvitamina6.getTime() - dtvitamina5.getTime());
			long diffDays = diff / (24 * 60 * 60 * 1000);

			// This is the same 180-day rule, measured from dose 5, with a minimum age of 42
			// months.
			if(dtvitamina6.after(dtcdate)||diffDays<180)
			{
				Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

			}
			else {
				// set selected date into edittext

				if (dtvitamina6.getTime()<cal.getTimeInMillis()){
					Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
				}
				else {
					vitamina6.setText(String.format("%d-%s-%d", day27, DBAdapter.hmstr[month27], year27));
					strvitamina6 = String.format("%04d-%02d-%02d", year27, (month27 + 1), day27);
					immvitamina6 = "28";
				}
			}
		}
	};


	private DatePickerDialog.OnDateSetListener datePickerListener28 = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
				year28 = selectedYear;
			month28 = selectedMonth;
			day28 = selectedDay;
			Calendar cal = Calendar.getInstance();
			cal.setTime(dtdob);
			cal.add(Calendar.YEAR, 4);
			try {
				dtvitamina7 = formatter.parse(year28+"-"+(month28+1)+"-"+day28);
			} catch (Exception e) {
				e.printStackTrace();
			}
			long diff = Math.abs(dtvitamina7.getTime() - dtvitamina6.getTime());
			long diffDays = diff / (24 * 60 * 60 * 1000);

			// This is the same 180-day rule, measured from dose 6, with a minimum age of four
			// years.
			if(dtvitamina7.after(dtcdate)||diffDays<180)
			{
				Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

			}
			else {
				// set selected date into edittext

				if (dtvitamina7.getTime()<cal.getTimeInMillis()){
					Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
				}
				else {
					vitamina7.setText(String.format("%d-%s-%d", day28, DBAdapter.hmstr[month28], year28));
					strvitamina7 = String.format("%04d-%02d-%02d", year28, (month28 + 1), day28);
					immvitamina7 = "29";
				}
			}
		}
	};
// Date picker listeners that set the vaccination and visit dates, check them against the
// child's date of birth, and fill in the related text fields.


    /**
     * Accepts the date only if it is not after dtcdate, is at least 180 days from dtvitamina7, and
     * falls on or after the date of birth plus 54 months. Otherwise it only shows the alert and
     * leaves the fields unchanged.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener29
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year29 = selectedYear;
            month29 = selectedMonth;
            day29 = selectedDay;

            Calendar cal = Calendar.getInstance();
            cal.setTime(dtdob);
            cal.add(Calendar.MONTH, 54);

            try {
                // The picker month is 0-based, so it is incremented for parsing. Picker month 2
                // becomes "3" here, which the "yyyy-M-dd" pattern accepts without zero padding.
                dtvitamina8 = formatter.parse(year29 + "-" + (month29 + 1) + "-" + day29);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The gap is an absolute value, so a date 180 or more days before dtvitamina7 also
            // passes this check.
            long diff = Math.abs(dtvitamina8.getTime() - dtvitamina7.getTime());
            // Integer division truncates to whole days, so a gap of 179 days and 23 hours counts
            // as 179 and is rejected.
            long diffDays = diff / (24 * 60 * 60 * 1000);

            if (dtvitamina8.after(dtcdate) || diffDays < 180) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else if (dtvitamina8.getTime() < cal.getTimeInMillis()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else {
                // The display text indexes DBAdapter.hmstr with the 0-based month as is. The
                // stored string is zero padded, so picker month 2 and day 7 give "-03-07".
                vitamina8.setText(String.format("%d-%s-%d", day29, DBAdapter.hmstr[month29], year29));
                strvitamina8 = String.format("%04d-%02d-%02d", year29, (month29 + 1), day29);
                immvitamina8 = "30";
            }
        }
    };

    /**
     * Same rules as datePickerListener29, but the gap is measured from dtvitamina8 and the lower
     * bound is the date of birth plus 5 years. That bound is kept in the field c9.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener30
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year30 = selectedYear;
            month30 = selectedMonth;
            day30 = selectedDay;

            c9 = Calendar.getInstance();
            c9.setTime(dtdob);
            c9.add(Calendar.YEAR, 5);

            try {
                dtvitamina9 = formatter.parse(year30 + "-" + (month30 + 1) + "-" + day30);
            } catch (Exception e) {
                e.printStackTrace();
            }

            long diff = Math.abs(dtvitamina9.getTime() - dtvitamina8.getTime());
            long diffDays = diff / (24 * 60 * 60 * 1000);

            if (dtvitamina9.after(dtcdate) || diffDays < 180)
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            else if (dtvitamina9.getTime() < c9.getTimeInMillis()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else {
                vitamina9.setText(String.format("%d-%s-%d", day30, DBAdapter.hmstr[month30], year30));
                strvitamina9 = String.format("%04d-%02d-%02d", year30, (month30 + 1), day30);
                immvitamina9 = "31";
            }
        }
    };
    /**
     * Accepts only dates that are not after dtcdate and are no later than the date of birth plus
     * 365 days. Across a leap day, 365 days ends one day before the first birthday.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener31
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year31 = selectedYear;
            month31 = selectedMonth;
            day31 = selectedDay;

            Calendar cal = Calendar.getInstance();
            cal.setTime(dtdob);
            cal.add(Calendar.DATE, 365);

            try {
                dttt10 = formatter.parse(year31 + "-" + (month31 + 1) + "-" + day31);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (dttt10.after(dtcdate)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else if (dttt10.getTime() > cal.getTimeInMillis()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else {
                tt10.setText(String.format("%d-%s-%d", day31, DBAdapter.hmstr[month31], year31));
                strtt10 = String.format("%04d-%02d-%02d", year31, (month31 + 1), day31);
                immtt10 = "21";
            }
        }
    };

    /**
     * Upper bound is the date of birth plus 5 years.
     */
    private DatePickerDialog.OnDateSetListener datePickerListenerMr1
            = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            yearmr1 = selectedYear;
            monthmr1 = selectedMonth;
            daymr1 = selectedDay;

            Calendar cal = Calendar.getInstance();
            cal.setTime(dtdob);
            cal.add(Calendar.YEAR, 5);

            try {
                dtmr1 = formatter.parse(yearmr1 + "-" + (monthmr1 + 1) + "-" + daymr1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both rejection paths mark et_mr1 with "-" and show the date_khasra buttons again, so
            // an entry can be made there instead.
            if (dtmr1.after(dtcdate)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
                date_khasra.setVisibility(View.VISIBLE);
                date_khasra2.setVisibility(View.VISIBLE);
                et_mr1.setText("-");
            } else if (dtmr1.getTime() > cal.getTimeInMillis()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
                date_khasra.setVisibility(View.VISIBLE);
                date_khasra2.setVisibility(View.VISIBLE);
                et_mr1.setText("-");
            } else {
                // On acceptance the khasra fields are set to "-", their picker buttons are hidden
                // and save is shown. This is the reverse of the rejection paths above.
                et_mr1.setText(String.format("%d-%s-%d", daymr1, DBAdapter.hmstr[monthmr1], yearmr1));
                khasra.setText("-");
                khasra2.setText("-");
                strMr1 = String.format("%04d-%02d-%02d", yearmr1, (monthmr1 + 1), daymr1);
                immttMr1 = "44";
                save.setVisibility(View.VISIBLE);
                date_khasra.setVisibility(View.GONE);
                date_khasra2.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Accepts only dates that are not after dtcdate and no later than the date of birth plus 5
     * years.
     */
    private DatePickerDialog.OnDateSetListener datePickerListenerMr2
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            yearMr2 = selectedYear;
            monthMr2 = selectedMonth;
            dayMr2 = selectedDay;
            Calendar cal = Calendar.getInstance();
            cal.setTime(dtdob);
            cal.add(Calendar.YEAR, 5);

            try {
                dtmr2 = formatter.parse(yearMr2 + "-" + (monthMr2 + 1) + "-" + dayMr2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (dtmr2.after(dtcdate)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else if (dtmr2.getTime() > cal.getTimeInMillis()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else {
                ttMr2.setText(String.format("%d-%s-%d", dayMr2, DBAdapter.hmstr[monthMr2], yearMr2));
                strMr2 = String.format("%04d-%02d-%02d", yearMr2, (monthMr2 + 1), dayMr2);
                immttMr2 = "33";
            }
        }
    };

    /**
     * Same window as datePickerListener31: not after dtcdate and no later than the date of birth
     * plus 365 days.
     */
    private DatePickerDialog.OnDateSetListener datePickerListenerPcv1
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            yearPcv1 = selectedYear;
            monthPcv1 = selectedMonth;
            dayPcv1 = selectedDay;
            Calendar cal = Calendar.getInstance();
            cal.setTime(dtdob);
            cal.add(Calendar.DATE, 365);

            try {
                dtpcv1 = formatter.parse(yearPcv1 + "-" + (monthPcv1 + 1) + "-" + dayPcv1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (dtpcv1.after(dtcdate)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else if (dtpcv1.getTime() > cal.getTimeInMillis()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else {
                ttPcv1.setText(String.format("%d-%s-%d", dayPcv1, DBAdapter.hmstr[monthPcv1], yearPcv1));
                strPcv1 = String.format("%04d-%02d-%02d", yearPcv1, (monthPcv1 + 1), dayPcv1);
                immttPcv1 = "41";
            }
        }
    };

    /**
     * dtpcv1 must already be set, because the first bound is computed from it. The date must
     * satisfy both upper bounds, and every rejection resets ttPcvB_text to nineMonthsDate.
     */
    private DatePickerDialog.OnDateSetListener datePickerListenerPcv2
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            yearPcv2 = selectedYear;
            monthPcv2 = selectedMonth;
            dayPcv2 = selectedDay;

            Calendar cal = Calendar.getInstance();
            // The date may be at most 365 days after the first PCV dose.
            cal.setTime(dtpcv1);
            cal.add(Calendar.DATE, 365);

            Calendar cal1 = Calendar.getInstance();
            // It must also fall on or before the date of birth plus 365 days.
            cal1.setTime(dtdob);
            cal1.add(Calendar.DATE, 365);

            try {
                dtpcv2 = formatter.parse(yearPcv2 + "-" + (monthPcv2 + 1) + "-" + dayPcv2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (dtpcv2.after(dtcdate)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
                ttPcvB_text.setText(nineMonthsDate);
            } else if (dtpcv2.getTime() > cal.getTimeInMillis()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
                ttPcvB_text.setText(nineMonthsDate);
            } else if (dtpcv2.getTime() > cal1.getTimeInMillis()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
                ttPcvB_text.setText(nineMonthsDate);
            } else {
                ttPcv2.setText(String.format("%d-%s-%d", dayPcv2, DBAdapter.hmstr[monthPcv2], yearPcv2));
                strPcv2 = String.format("%04d-%02d-%02d", yearPcv2, (monthPcv2 + 1), dayPcv2);
                immttPcv2 = "42";

                // Builds the booster window shown in ttPcvB_text. It starts 6 months after this
                // dose and ends at the date of birth plus 365 days.
                Calendar c2 = Calendar.getInstance();
                if (ttPcv2.getText().toString() != null
                        && !ttPcv2.getText().toString().equalsIgnoreCase("")
                        && !ttPcv2.getText().toString().equalsIgnoreCase("-")) {
                    try {
                        // Reads back the text set just above through formatter_new
                        // ("dd-MMM-yyyy"). This only parses if the hmstr month text matches what
                        // MMM expects in the default locale.
                        c2.setTime(formatter_new.parse(ttPcv2.getText().toString()));
                        c2.add(Calendar.MONTH, 6);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // If parsing fails, or the field holds "" or "-", the window starts at the
                        // date of birth plus 9 months instead.
                        c2.setTime(dtdob);
                        c2.add(Calendar.MONTH, 9);
                    }
                } else {
                    c2.setTime(dtdob);
                    c2.add(Calendar.MONTH, 9);
                }

                // sdf zero pads month and day for DBAdapter.strtodate. The unpadded formatter is
                // used only for parsing picker values.
                String ttPcvB_from = sdf.format(c2.getTime());
                Calendar c3 = Calendar.getInstance();
                c3.setTime(dtdob);
                c3.add(Calendar.DATE, 365);

                String ttPcvB_to = sdf.format(c3.getTime());
                ttPcvB_text.setText(DBAdapter.strtodate(ttPcvB_from) + "  -  " + DBAdapter.strtodate(ttPcvB_to));
            }
        }
    };
/**
 * Visit screen whose date pickers check each chosen date against the birth date dtdob and, for
 * some fields, the current date dtcdate. Each accepted date is kept twice: as display text
 * "d-<hmstr name>-yyyy" and as a "yyyy-MM-dd" string for storage. dtdob and dtcdate must be set
 * before any picker fires, since the listeners read them without a null check.
 */

	private DatePickerDialog.OnDateSetListener datePickerListenerPcvB = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear1,
				int selectedMonth1, int selectedDay1) {

			yearPcvB = selectedYear1;
			monthPcvB = selectedMonth1;
			dayPcvB = selectedDay1;
			Calendar calendar1 = Calendar.getInstance();
			calendar1.setTime(dtdob);
			// Limit is 365 days after birth. A child born 2023-01-10 can take this dose up to
			// 2024-01-10.
			calendar1.add(Calendar.DATE, +(365));
			Calendar calendar2 = Calendar.getInstance();
			calendar2.setTime(dtdob);
			calendar2.add(Calendar.DATE, +(365));
			try {
				dtpcvB = formatter.parse(yearPcvB + "-" + (monthPcvB + 1)
						+ "-" + dayPcvB);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Rejected if the date is after the current date or past that one-year limit. Only
			// then is immttPcvB set.
			if (dtpcvB.after(dtcdate)
					|| dtpcvB.getTime() > calendar1.getTimeInMillis())
			{
				Toast.makeText(getBaseContext(), getResources()
						.getString(R.string.dateAlert), Toast.LENGTH_SHORT)
						.show();
			} else if (dtpcvB.getTime() > calendar2.getTimeInMillis()) {
				Toast.makeText(getBaseContext(), getResources()
						.getString(R.string.dateAlert), Toast.LENGTH_SHORT)
						.show();

			} else {
				// DatePicker months are zero-based. hmstr is indexed directly, and 1 is added only
				// for the stored form. 5 March 2024 gives "5-" + hmstr[2] + "-2024" and
				// "2024-03-05".
				ttPcvB.setText(String.format("%d-%s-%d", dayPcvB,
						DBAdapter.hmstr[monthPcvB], yearPcvB));
				strPcvB = String.format("%04d-%02d-%02d", yearPcvB,
						(monthPcvB + 1), dayPcvB);
				immttPcvB = "43";
			}
		}
	};
	private DatePickerDialog.OnDateSetListener datePickerListener32 = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int selectedYear1,
				int selectedMonth1, int selectedDay1) {

			
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dtdob);
			// Upper bound is the 16th birthday, counted by calendar year from dtdob.
			calendar.add(Calendar.YEAR, +16);

			year32 = selectedYear1;
			month32 = selectedMonth1;
			day32 = selectedDay1;

			try {
				dttt16 = formatter.parse(year32 + "-" + (month32 + 1) + "-"
						+ day32);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (dttt16.after(dtcdate) || dttt10.getTime()>calendar.getTimeInMillis()) {
					Toast.makeText(getBaseContext(), getResources()
							.getString(R.string.dateAlert), Toast.LENGTH_SHORT)
							.show();

				} else {
					tt16.setText(String.format("%d-%s-%d", day32,
							DBAdapter.hmstr[month32], year32));
					strtt16 = String.format("%04d-%02d-%02d", year32,
							(month32 + 1), day32);
					immtt16 = "22";
				}
			} catch (Exception e) {

			}
		}
	};
	private DatePickerDialog.OnDateSetListener datePickerListener33 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int yr, int monthOfyear,
				int day) {
			Calendar c = Calendar.getInstance();
			Calendar c1 = Calendar.getInstance();
			c.set(yr, monthOfyear, day);
			year33 = yr;
			month33 = monthOfyear;
			day33 = day;

			Date d1 = new Date();
			try {
				dtdeath = formatter.parse(year33 + "-" + (month33 + 1) + "-"
						+ day33);
				// Today's date is parsed back through the formatter, so it is midnight. A death
				// date of today passes, and any later day is rejected.
				d1 = formatter.parse(c1.get(Calendar.YEAR) + "-"
						+ (c1.get(Calendar.MONTH) + 1) + "-"
						+ c1.get(Calendar.DATE));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// the death date may not lie before the last visit date
			Date dbdate = dtdob;
			// If the last visit cannot be read or parsed, dbdate keeps dtdob. The death date is
			// then checked only against the birth date.
			try {
				String Last_date = "";				
				// lastVisitDate is converted by DBAdapter.strtodate and split on ":". The last
				// piece is taken as the most recent visit.
				int visitno=DBAdapter.strtodate(lastVisitDate).split(":").length;
				Last_date=DBAdapter.strtodate(lastVisitDate).split(":")[visitno-1];
				// That piece is read as day-month-year, with a month name that
				// getIntMonthFromString maps to a zero-based number. This is why 1 is added.
				String[] arrdate = Last_date.split("-");
				dbdate = formatter.parse(arrdate[2]
						+ "-"
						+ (Integer.parseInt(getIntMonthFromString(arrdate[1])) + 1)
						+ "-" + arrdate[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (dtdeath.before(dtdob) || dtdeath.before(dbdate)) {
				Toast.makeText(getBaseContext(), getResources()
						.getString(R.string.dateAlert), Toast.LENGTH_SHORT)
						.show();
			} else if (dtdeath.after(d1)) {
				Toast.makeText(getBaseContext(), getResources()
						.getString(R.string.dateAlert), Toast.LENGTH_SHORT)
						.show();
			} else {
				death_date.setText(String.format("%d-%s-%d", day33,
						DBAdapter.hmstr[month33], year33));
				death_date1 = String.format("%04d-%02d-%02d", year33,
						(month33 + 1), day33);
			}
		}
	};
	private DatePickerDialog.OnDateSetListener datePickerListener34 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int yr, int monthOfyear,
				int day) {
			Calendar c = Calendar.getInstance();
			c.set(yr, monthOfyear, day);
			year34 = yr;
			month34 = monthOfyear;
			day34 = day;
			try {
                dthepb0 = formatter.parse(year34 + "-" + (month34 + 1) + "-"
                        + day34);
            } catch (Exception e) {
                e.printStackTrace();
            }
			// The only rule here is that the date is not before birth. immhepb0 is set only when
			// it passes.
			if (dthepb0.before(dtdob)) {
				Toast.makeText(getBaseContext(), getResources()
						.getString(R.string.dateAlert), Toast.LENGTH_SHORT)
						.show();
			} else {
				hepb0.setText(String.format("%d-%s-%d", day34, DBAdapter.hmstr[month34],
						year34));
				hepb01 = String.format("%04d-%02d-%02d", year34, (month34 + 1),
						day34);
				immhepb0 = "12";
			}

		}
	};
	private DatePickerDialog.OnDateSetListener datePickerListener35 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int yr, int monthOfyear,
				int day) {
			Calendar c = Calendar.getInstance();
			c.set(yr, monthOfyear, day);
			year35 = yr;
			month35 = monthOfyear;
			day35 = day;
			try {
				dtopv0 = formatter.parse(year35 + "-" + (month35 + 1) + "-"
						+ day35);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Same rule as the birth-dose check. immopv0 is set only on acceptance.
			if (dtopv0.before(dtdob)) {
				Toast.makeText(getBaseContext(), getResources()
						.getString(R.string.dateAlert), Toast.LENGTH_SHORT)
						.show();
			} else {
				opv0.setText(String.format("%d-%s-%d", day35, DBAdapter.hmstr[month35],
						year35));
				opv01 = String.format("%04d-%02d-%02d", year35, (month35 + 1),
						day35);
				immopv0 = "2";
			}

		}
	};
	private DatePickerDialog.OnDateSetListener datePickerListener36 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int yr, int monthOfyear,
				int day) {
			Calendar c = Calendar.getInstance();
			c.set(yr, monthOfyear, day);
			year36 = yr;
			month36 = monthOfyear;
			day36 = day;

			try {
				dtvitk = formatter.parse(year36 + "-" + (month36 + 1) + "-"
						+ day36);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (dtvitk.before(dtdob)) {
				Toast.makeText(getBaseContext(), getResources()
						.getString(R.string.dateAlert), Toast.LENGTH_SHORT)
						.show();
			} else {
				vitk.setText(String.format("%d-%s-%d", day36, DBAdapter.hmstr[month36],
						year36));
				vitk1 = String.format("%04d-%02d-%02d", year36, (month36 + 1),
						day36);

			}

		}
	};
	private DatePickerDialog.OnDateSetListener datePickerListener37 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int yr, int monthOfyear,
				int day) {
			Calendar c = Calendar.getInstance();
			c.set(yr, monthOfyear, day);
			year37 = yr;
			month37 = monthOfyear;
			day37 = day;
			// The expiry date is stored as chosen, with no range check.
			exdate.setText(String.format("%d-%s-%d", day37, DBAdapter.hmstr[month37],
					year37));
			strexdate = String.format("%04d-%02d-%02d", year37, (month37 + 1),
					day37);
		}
	};
	private DatePickerDialog.OnDateSetListener datePickerListenerRefDate = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int yr, int monthOfyear,
				int day) {
			Calendar c = Calendar.getInstance();
			c.set(yr, monthOfyear, day);
			yearRefDate = yr;
			monthRefDate = monthOfyear;
			dayRefDate = day;
			// The referral date is also taken without validation.
			etRefDate.setText(String.format("%d-%s-%d", dayRefDate, DBAdapter.hmstr[monthRefDate], yearRefDate));
			strRefDate = String.format("%04d-%02d-%02d", yearRefDate, (monthRefDate + 1), dayRefDate);
		}
	};
// RefTime Time TimePicker method of Imnci Visit
	private TimePickerDialog.OnTimeSetListener timePickerListenerRef = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int selectedHour,
				int selectedMinute) {
			hour2 = selectedHour;
			minute2 = selectedMinute;

			// set current time into textview
			String a;
			int hours;
			// Converts 24-hour picker time to a 12-hour text with a suffix. 13:05 becomes
			// "01:05:PM".
			if (hour2 < 12) {
				a = "AM";
				hours = hour2;
			} else {
				a = "PM";
				hours = hour2 - 12;
			}
			if (hours == 0) hours = 12;
			etRefTime.setText(String.format("%02d:%02d:%s", hours,
					minute2, a));
			strRefTime= String.format("%02d:%02d:%s", hours,
					minute2, a);
		}
	};
/**
 * Visit screen for one child. Vaccine due windows are worked out from the date of birth and
 * earlier doses. The screen records new doses, weight and vitals, adverse events and case closure.
 * save writes the visit and finishes; cont writes the same records and then opens Child_medical.
 */


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.imnci_visit);
        Log.v(TAG, "********* " + TAG + " *********");
        setLocale("");
        // Birth doses stored with this date get their date buttons shown again so the date can be updated
        try {
            bDoseDate = formatter_new.parse("22-OCT-2017");
            // The marker is parsed in two patterns. bDoseDate uses the display pattern and is
            // compared with field text on load. bDoseDate1 uses the stored pattern and is compared
            // with raw column values at save. If a parse fails, that field stays null.
            bDoseDate1 = formatter_new1.parse("2017-10-22");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        // Connectivity is read once at creation. The toggle background is not updated later.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
        Bundle b = getIntent().getExtras();
        if (b != null) {
            asha_id = b.getString("asha_id");
            lastVisitDate = b.getString("last_visit_date");
            // getLong returns 0 when the extra is absent, so _id is "0" and not null in that case.
            _id = String.valueOf(b.getLong("_id"));
            infant_no = b.getString("infant_no");
            language = b.getString("language");
            b.getString("subcenter");
            b.getString("crch_id");
            // A missing or empty language, or the literal text "null", falls back to "en".
            if (language == null||language.isEmpty()||language.equals("null")) {
                language = "en";
            } }
        mydb = DBAdapter.getInstance(getApplicationContext());
        // mobile_id is string concatenation. _id "12" with infant_no "1" gives "121", and a null
        // infant_no gives "12null".
        mobile_id = _id + infant_no;

        RadioButton serious = (RadioButton)findViewById(R.id.serious);
        RadioButton nonserious = (RadioButton)findViewById(R.id.nonserious);
        initlizeAllCalendarButtons();
        ((LinearLayout)findViewById(R.id.llRow2)).setVisibility(View.GONE);
        et_spO2 = findViewById(R.id.et_spO2);
        tv_spO2_condition = findViewById(R.id.tv_spO2_condition);
        et_heart_rate = findViewById(R.id.et_heart_rate);
        tv_heart_rate_condition = findViewById(R.id.tv_heart_rate_condition);
        et_temperature = findViewById(R.id.et_temperature);
        LinearLayout linearLayout_previous_visit_date = findViewById(R.id.linearLayout_previous_visit_date);
        llRefPlace =  findViewById(R.id.llRefPlace);
        LinearLayout lay1 = (LinearLayout) findViewById(R.id.lay1);
        lay2 = (LinearLayout) findViewById(R.id.lay2);
        lay3 = (LinearLayout) findViewById(R.id.lay3);
        lay4 = (LinearLayout) findViewById(R.id.lay4);
        lay5 = (LinearLayout) findViewById(R.id.lay5);
        lay6 = (LinearLayout) findViewById(R.id.lay6);
        lay7 = (LinearLayout) findViewById(R.id.lay7);
        lay8 = (LinearLayout) findViewById(R.id.lay8);
        lay9 = (LinearLayout) findViewById(R.id.lay9);
        lay10 = (LinearLayout) findViewById(R.id.lay10);
        lay11 = (LinearLayout) findViewById(R.id.lay11);
        lay12 = (LinearLayout) findViewById(R.id.lay12);
        lay13 = (LinearLayout) findViewById(R.id.lay13);
        lay14 = (LinearLayout) findViewById(R.id.lay14);
        lay15 = (LinearLayout) findViewById(R.id.lay15);
        lay16 = (LinearLayout) findViewById(R.id.lay16);
        lay17 = (LinearLayout) findViewById(R.id.lay17);
        lay18 = (LinearLayout) findViewById(R.id.lay18);
        lay19 = (LinearLayout) findViewById(R.id.lay19);
        lay20 = (LinearLayout) findViewById(R.id.lay20);
        lay21 = (LinearLayout) findViewById(R.id.lay21);
        lay22 = (LinearLayout) findViewById(R.id.lay22);
        lay23 = (LinearLayout) findViewById(R.id.lay23);
        lay24 = (LinearLayout) findViewById(R.id.lay24);
        lay25 = (LinearLayout) findViewById(R.id.lay25);
        lay26 = (LinearLayout) findViewById(R.id.lay26);
        lay27 = (LinearLayout) findViewById(R.id.lay27);
        lay28 = (LinearLayout) findViewById(R.id.lay28);
        lay29 = (LinearLayout) findViewById(R.id.lay29);
        lay30 = (LinearLayout) findViewById(R.id.lay30);
        LinearLayout lay31 = (LinearLayout) findViewById(R.id.lay31);
        LinearLayout lay32 = (LinearLayout) findViewById(R.id.lay32);
        LinearLayout lay33 = (LinearLayout) findViewById(R.id.lay33);
        layMROne = findViewById(R.id.layMROne);
        layMr2 = findViewById(R.id.layMr2);
        layPcv1 = findViewById(R.id.layPcv1);
        layPcv2  = findViewById(R.id.layPcv2);
        layPcvB = findViewById(R.id.layPcvB);
        layRota1 = findViewById(R.id.layRota1);
        layRota2 = findViewById(R.id.layRota2);
        layRota3 = findViewById(R.id.layRota3);
        layIpv1 = findViewById(R.id.layIpv1);
        layIpv2 = findViewById(R.id.layIpv2);
       lay_mr = (LinearLayout) findViewById(R.id.lay_mr);
        lay_mr.setVisibility(View.GONE);
        lay_clouser_reason = (LinearLayout) findViewById(R.id.lay_clouser_reason);
        lay_death_date  = findViewById(R.id.lay_death_date);
        lay_place = (LinearLayout) findViewById(R.id.lay_place);
        lay_death_cause = (LinearLayout) findViewById(R.id.lay_death_cause);
        lay_otherreason = (LinearLayout) findViewById(R.id.lay_otherreason);
        LinearLayout lay_remark = (LinearLayout) findViewById(R.id.lay_remark);
        lay_cause_other = (LinearLayout) findViewById(R.id.lay_cause_other);
        lay_clouser_reason.setVisibility(View.GONE);
        lay_death_date.setVisibility(View.GONE);
        lay_place.setVisibility(View.GONE);
        lay_death_cause.setVisibility(View.GONE);
        lay_otherreason.setVisibility(View.GONE);
        lay_cause_other.setVisibility(View.GONE);
        lay_vdetails = (LinearLayout) findViewById(R.id.lay_vdetails);
        lay_vreason = (LinearLayout) findViewById(R.id.lay_vreason);
        lay_vbatch = (LinearLayout) findViewById(R.id.lay_vbatch);
        lay_vname = (LinearLayout) findViewById(R.id.lay_vname);
        lay_exdate = (LinearLayout) findViewById(R.id.lay_exdate);
        lay_adverse = (LinearLayout) findViewById(R.id.lay_adverse);
        lay_adverse.setVisibility(View.GONE);
        lay_nonserious_reason = (LinearLayout) findViewById(R.id.lay_nonserious_reason);
        lay_nonserious_reason.setVisibility(View.GONE);
        cweight = (NumberPickerBirth) findViewById(R.id.cweight);
        cHeight = (NumberPickerBirth) findViewById(R.id.cHeight);
        cweight.valueText.setClickable(true);
        cweight.valueText.setFocusable(true);
        cweight.valueText.setFocusableInTouchMode(true);
        cHeight.valueText.setClickable(true);
        cHeight.valueText.setFocusable(true);
        cHeight.valueText.setFocusableInTouchMode(true);
        bcg_text = (TextView) findViewById(R.id.bcg_text);
        dpt1_text = (TextView) findViewById(R.id.dpt1_text);
        poliyo1_text = (TextView) findViewById(R.id.poliyo1_text);
        hepb1_text = (TextView) findViewById(R.id.hepb1_text);
        pentavalent1_text = (TextView) findViewById(R.id.pentavalent1_text);
        dpt2_text = (TextView) findViewById(R.id.dpt2_text);
        poliyo2_text = (TextView) findViewById(R.id.poliyo2_text);
        hepb2_text = (TextView) findViewById(R.id.hepb2_text);
        pentavalent2_text = (TextView) findViewById(R.id.pentavalent2_text);
        dpt3_text = (TextView) findViewById(R.id.dpt3_text);
        poliyo3_text = (TextView) findViewById(R.id.poliyo3_text);
        hepb3_text = (TextView) findViewById(R.id.hepb3_text);
        pentavalent3_text = (TextView) findViewById(R.id.pentavalent3_text);
        khasra_text = (TextView) findViewById(R.id.khasra_text);
        khasra2_text = (TextView) findViewById(R.id.khasra2_text);
        vitamina_text = (TextView) findViewById(R.id.vitamina_text);
        dbooster1_text = (TextView) findViewById(R.id.dbooster1_text);
        dbooster2_text = (TextView) findViewById(R.id.dbooster2_text);
        pbooster1_text = (TextView) findViewById(R.id.pbooster1_text);
        vitamina2_text = (TextView) findViewById(R.id.vitamina2_text);
        vitamina3_text = (TextView) findViewById(R.id.vitamina3_text);
        vitamina4_text = (TextView) findViewById(R.id.vitamina4_text);
        vitamina5_text = (TextView) findViewById(R.id.vitamina5_text);
        vitamina6_text = (TextView) findViewById(R.id.vitamina6_text);
        vitamina7_text = (TextView) findViewById(R.id.vitamina7_text);
        vitamina8_text = (TextView) findViewById(R.id.vitamina8_text);
        vitamina9_text = (TextView) findViewById(R.id.vitamina9_text);
        tt10_text = (TextView) findViewById(R.id.tt10_text);
        tt16_text = (TextView) findViewById(R.id.tt16_text);
        hepb0_text = (TextView) findViewById(R.id.hepb0_text);
        opv0_text = (TextView) findViewById(R.id.opv0_text);
        vitk_text = (TextView) findViewById(R.id.vitk_text);
        editText_rota1  = (EditText) findViewById(R.id.editText_rota1);
        editText_rota2 = (EditText) findViewById(R.id.editText_rota2);
        editText_rota3 =  (EditText) findViewById(R.id.editText_rota3);
        editText_ipv1 = (EditText) findViewById(R.id.editText_ipv1);
        editText_ipv2 = (EditText) findViewById(R.id.editText_ipv2);
        editText_mr =  (EditText) findViewById(R.id.editText_mr);
        et_mr1 = (EditText) findViewById(R.id.et_mr1);
        ttMr2 = (EditText) findViewById(R.id.ttMr2);
        ttPcv1 = (EditText) findViewById(R.id.editText_Pcv1);
        ttPcv2 = (EditText) findViewById(R.id.editText_Pcv2);
        ttPcvB = (EditText) findViewById(R.id.editText_PcvB);

        text_rota1 = findViewById(R.id.text_rota1);
        text_rota2 = findViewById(R.id.text_rota2);
        text_rota3 = findViewById(R.id.text_rota3);
        text_ipv1 = (TextView) findViewById(R.id.text_ipv1);
        text_ipv2 = (TextView) findViewById(R.id.text_ipv2);
        text_mr = (TextView) findViewById(R.id.text_mr);
        tv_mr1 = (TextView) findViewById(R.id.tv_mr1);
        ttMr2_text = (TextView) findViewById(R.id.ttMr2_text);
        ttPcv1_text = (TextView) findViewById(R.id.text_Pcv1);
        ttPcv2_text = (TextView) findViewById(R.id.text_Pcv2);
        ttPcvB_text = (TextView) findViewById(R.id.text_PcvB);
        adverse = (RadioGroup) findViewById(R.id.adverse);
        etRefDate = (EditText) findViewById(R.id.etRefDate);
        etRefTime = (EditText)  findViewById(R.id.etRefTime);
        refBtnDate = (ImageButton) findViewById(R.id.refBtnDate);
        refBtnTime  = (ImageButton) findViewById(R.id.refBtnTime);
        case_clouser = (CheckBox) findViewById(R.id.case_clouser);
        phone = (ImageView) findViewById(R.id.phone);
        message = (ImageView) findViewById(R.id.message);
        stateCodeCursor = mydb.getStateCode();
        // The weight picker's text decides whether the referral place row shows. Below 1.8 kg it
        // shows; at 1.8 kg or more it is hidden.
        cweight.valueText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s){ }

            public void beforeTextChanged(CharSequence s,int start,int count,int after){ }

            public void onTextChanged (CharSequence s,int start,int before,int count) {
                // The flag is cleared first. Text that is not a number, or a weight of 0, leaves
                // the flag false and does not change the row's visibility.
                isVisibleRefPlace = false;
                try {
                    double weight = Double.parseDouble(s.toString());
                    if(weight!= 0){
                        if (weight < 1.8){
                            isVisibleRefPlace = true;
                            llRefPlace.setVisibility(View.VISIBLE);
                        }
                        else{
                            isVisibleRefPlace = false;
                            llRefPlace.setVisibility(View.GONE);
                        }

                    }
                } catch (NumberFormatException e) {
                    Log.e(TAG, "NumberFormatException");
                }
            }
        });
        // SpO2 below 94 reads as low; 94 and above reads as normal and sets is_spO2_valid. A value
        // of 0 or non-numeric text clears the label and leaves the flag false.
        et_spO2.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                is_spO2_valid = false;
                // The colour is reset first so a stale label is not shown when the new value is 0
                // or does not parse.
                tv_spO2_condition.setTextColor(Color.TRANSPARENT);
                try {
                    int spo2 = Integer.parseInt(s.toString());
                    if(spo2 == 0)
                        tv_spO2_condition.setText(null);
                    else if(spo2 < 94){
                        tv_spO2_condition.setTextColor(Color.BLUE);
                        tv_spO2_condition.setText(R.string.low_saturation);
                    }else {
                        tv_spO2_condition.setTextColor(ContextCompat.getColor(Imnci_visit.this,R.color.green));
                        tv_spO2_condition.setText(R.string.normal_saturation);
                        is_spO2_valid = true;
                    }

                } catch (NumberFormatException e) {
                    Log.e(TAG, "NumberFormatException");
                    tv_spO2_condition.setText(null);
                }

            }
        });
        // Temperature below 35.5 or above 38.5 shows the referral place row. The row is shared
        // with the weight watcher, so whichever field changed last decides whether it shows. This
        // watcher does not set isVisibleRefPlace.
        et_temperature.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

            public void onTextChanged(CharSequence s, int start,int before, int count) {
                try {
                    double temper = Double.parseDouble(s.toString());
                    if(temper!= 0){
                        if ((temper < 35.5) || (temper > 38.5)) {
                            llRefPlace.setVisibility(View.VISIBLE);
                        }
                        else {
                            llRefPlace.setVisibility(View.GONE);
                        }}
                } catch (NumberFormatException e) {
                    Log.e(TAG, "NumberFormatException");
                }
            }
        });
        // Heart rate up to 100 reads as low, including 0 and negative numbers. 101 to 160 reads as
        // normal and is the only range that sets is_heart_rate_valid. Above 160 reads as high.
        et_heart_rate.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                is_heart_rate_valid =false;
                try{
                    int rate = Integer.parseInt(s.toString());
                    if (rate <= 100) {
                        tv_heart_rate_condition.setText(R.string.low);
                        tv_heart_rate_condition.setTextColor(Color.RED);
                    } else if ((rate >= 101) && (rate <= 160)) {
                        tv_heart_rate_condition.setText(R.string.normal);
                        tv_heart_rate_condition.setTextColor(ContextCompat.getColor(Imnci_visit.this, R.color.green));
                        is_heart_rate_valid =true;
                    } else {
                        tv_heart_rate_condition.setText(R.string.high);
                        tv_heart_rate_condition.setTextColor(Color.RED);
                    }
                }catch(NumberFormatException e) {
                    Log.e(TAG,"NumberFormatException");
                    tv_heart_rate_condition.setText(null);
                }
            }
        });
        phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    Intent dial = new Intent(Intent.ACTION_DIAL);
                    // The number is trimmed and URI-encoded before it goes into the tel: URI. A
                    // null mobile1 throws here, and that is not caught.
                    dial.setData(Uri.parse("tel:"+ Uri.encode(mobile1.trim())));
                    dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(dial);
                } catch (ActivityNotFoundException ae) {
                    Toast.makeText(getApplicationContext(), R.string.no_sim,	Toast.LENGTH_LONG).show();
                    GlobalVariable.showAlert(Imnci_visit.this, R.string.no_sim);

                }

            }
        });
        message.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This opens a plain-text share chooser with fixed subject and body prefixes. It
                // sends no data about the child.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("text/plain");
                email.putExtra(Intent.EXTRA_SUBJECT, "Subject : ");
                email.putExtra(Intent.EXTRA_TEXT, "Detail : ");
                startActivity(Intent.createChooser(email, getResources().getString(R.string.app_name)));
            }

        });

        // Unchecking closure clears the reason and hides all death and other-reason fields, so
        // hidden answers are not kept. case_clouser1 holds "true" or "false" as text.
        case_clouser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckBox checkbox = (CheckBox) v;
                if (checkbox.isChecked()) {
                    lay_clouser_reason.setVisibility(View.VISIBLE);
                    case_clouser1 = "true";
                }
                if (!checkbox.isChecked()) {
                    clouser_reason.clearCheck();
                    lay_clouser_reason.setVisibility(View.GONE);
                    lay_death_date.setVisibility(View.GONE);
                    lay_place.setVisibility(View.GONE);
                    lay_death_cause.setVisibility(View.GONE);
                    lay_otherreason.setVisibility(View.GONE);
                    lay_cause_other.setVisibility(View.GONE);
                    case_clouser1 = "false";
                }
            }

        });


        subcenter = (Spinner) findViewById(R.id.subcenter);
        subcenter.setOnItemSelectedListener(this);
        List<String> Subcenter_lables_list = mydb.getAllSubCentersVillageDets();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Subcenter_lables_list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subcenter.setAdapter(dataAdapter);
        // The first lookup sets the subfacility code by column name. When the second lookup finds
        // a row, its first column replaces that code and also filters the village list. With no
        // row, "all" is passed.
        subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String label = parent.getItemAtPosition(position).toString();
                c = mydb.getSubcenterCode(label);
                if (c.moveToFirst()) {
                    healthsubfacility_code = c.getString(c.getColumnIndex("HealthSubFacility_Code"));
                    subcenter1 = label;
                }
                String village_code = "all";
                c = mydb.getSubcenterCodeVillageDets(label);
                if (c.moveToFirst()) {
                    village_code = c.getString(0);
                    healthsubfacility_code = c.getString(0);
                    subcenter1 = label;
                }
                List<String> village_lables = getAllVillageList(village_code);
                ArrayAdapter<String> dSubcenterAdapter = new ArrayAdapter<String>(Imnci_visit.this, android.R.layout.simple_spinner_item, village_lables);
                dSubcenterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                village.setAdapter(dSubcenterAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        asha = (Spinner) findViewById(R.id.asha);
        asha.setOnItemSelectedListener(this);

        village = (Spinner) findViewById(R.id.village);
        village.setOnItemSelectedListener(this);
        List<String> village_lables = getAllVillageList("");
        ArrayAdapter<String> dVillageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, village_lables);
        dVillageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        village.setAdapter(dVillageAdapter);
        // Choosing a village reloads the ASHA list for that village and refreshes
        // healthfacility_code from the village code.
        village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String label = parent.getItemAtPosition(position).toString();
                c = mydb.getVillageCode(label);
                Asha_lables.clear();

                if (c.moveToFirst()) {
                    village_code = c.getString(c.getColumnIndex("village_code"));
                     healthfacility_code=mydb.getHealthFacilityCode(village_code);
                }
                c = mydb.getSelectAsha1(village_code);
                healthfacility_code=mydb.getHealthFacilityCode(village_code);
                // The ASHA passed in by asha_id is looked up by name so it can be preselected in
                // the rebuilt list.
                Cursor currentAshaCursor = mydb.getSelectedAshaName(asha_id);
                if(currentAshaCursor != null && currentAshaCursor.moveToFirst()){
                    GetAsha_Name = currentAshaCursor.getString(currentAshaCursor.getColumnIndex("asha_name"));
                    Log.e(GetAsha_Name, GetAsha_Name);
                }

                if (c.moveToFirst()) {
                    do {
                        // "Select" is added only once, ahead of the first ASHA row. A village with
                        // no ASHA rows leaves the spinner's adapter as it was.
                        if (Asha_lables.size() == 0) {
                            Asha_lables.add("Select");
                        }
                        Asha_lables.add(c.getString(c.getColumnIndex("asha_name")));
                    } while (c.moveToNext());
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Imnci_visit.this,
                            android.R.layout.simple_spinner_item, Asha_lables);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    asha.setAdapter(dataAdapter);

                    // An empty ASHA name selects the "ASHA Not Available" entry; otherwise the
                    // current ASHA's name is selected.
                    if (GetAsha_Name.equalsIgnoreCase(""))
                        asha.setSelection(dataAdapter.getPosition("ASHA Not Available"));
                    else
                        asha.setSelection(dataAdapter.getPosition(GetAsha_Name));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                asha.setAdapter(null);
            }
        });
        // asha_id starts as the value passed in. Each selection replaces it with the chosen name's
        // code, and that code is what the visit is saved under.
        asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String label = parent.getItemAtPosition(position).toString();

                c = mydb.getAshaCode(label);
                if (c.moveToFirst()) {
                    asha_id = c.getString(c.getColumnIndex("asha_code"));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

		   bimage = (ImageView) findViewById(R.id.bimage);
		   imageLoader = new ImageLoader(this);
		   // The child's photo lives at <external storage>/ejan/<_id>.jpg. The long-press capture
		   // and the tap viewer use the same path.
		   String path = Environment.getExternalStorageDirectory() + "/ejan/" + _id + ".jpg";
		   imageLoader.DisplayThumbnail(path, bimage);

           bimage.setOnLongClickListener(new View.OnLongClickListener()
           {
               @Override
               public boolean onLongClick(View view) {
                   allPermission();
                   Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                   File file = new File(Environment.getExternalStorageDirectory() + "/ejan/", _id + ".jpg");
                   // An existing photo only triggers a notice. The camera then writes over the
                   // same file.
                   if (file.exists()) {
                       Toast.makeText(view.getContext(), getResources().getString(R.string.lb_cr_op), Toast.LENGTH_SHORT).show();
                   }
                   Uri imageUri ;
                   if (Build.VERSION.SDK_INT >= 24) {
                        imageUri = FileProvider.getUriForFile(Imnci_visit.this,
                               "org.norvotro.anmol.provider",
                               file);

                   } else {
                        imageUri = Uri.fromFile(file);
                   }
                   intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                   startActivityForResult(intent, TAKE_PICTURE);
                   return true;

               }

           });

		/* details dialog */
           bimage.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // A tap decodes the full file from the same path and shows it in a dialog.
                   ImageView imageView = new ImageView(getApplicationContext());
                   String path = Environment.getExternalStorageDirectory() + "/ejan/" + _id + ".jpg";
                   imageView.setImageBitmap(BitmapFactory.decodeFile(path));
                   loadPhoto(imageView, 100, 100);
               }
           });

        hepb0 = (EditText) findViewById(R.id.hepb0);
        opv0 = (EditText) findViewById(R.id.opv0);
        vitk =(EditText) findViewById(R.id.vitk);
        hepb0_date = (ImageButton) findViewById(R.id.hepb0_date);
        opv0_date = (ImageButton) findViewById(R.id.opv0_date);
        vitk_date = (ImageButton) findViewById(R.id.vitk_date);
        meeting_date = (ImageButton) findViewById(R.id.meeting_date);
        death_date  = (MyTextView) findViewById(R.id.death_date);
        tvheading = (MyTextView) findViewById(R.id.tvheading);
        tvheading.setText(getResources().getString(R.string.child_vacc));
        clouser_reason = (RadioGroup) findViewById(R.id.clouser_reason);
        place_death = (RadioGroup) findViewById(R.id.place_death);
        adverse_sign = (RadioGroup) findViewById(R.id.adverse_sign);
        date_death = (ImageButton)  findViewById(R.id.date_death);
        bname = (MyTextView) findViewById(R.id.bname);
        mname = (MyTextView) findViewById(R.id.mname);
        gender = (MyTextView) findViewById(R.id.gender);
        rchID1 = (MyTextView) findViewById(R.id.rchID);
        meeting = (EditText) findViewById(R.id.meeting);
        dob = (MyTextView) findViewById(R.id.dob);
        rchSrNO = (MyTextView) findViewById(R.id.rchSrNO);
        mobile = (MyTextView) findViewById(R.id.mobile);
        death_cother = (EditText) findViewById(R.id.death_cother);
        otherreason = (EditText) findViewById(R.id.otherreason);
        remark = (EditText) findViewById(R.id.remark);
        vname = (EditText) findViewById(R.id.vname);
        vname.setFilters(new InputFilter[]{ filter2 });
        vbatch = (EditText) findViewById(R.id.vbatch);
        vbatch.setFilters(new InputFilter[]{ filter2 });
        vdetail = (EditText) findViewById(R.id.vdetail);
        vdetail.setFilters(new InputFilter[]{ filter1 });
        nonserious_reason = (EditText) findViewById(R.id.nonserious_reason);
        bcg = (EditText) findViewById(R.id.bcg);
        dpt1 = (EditText) findViewById(R.id.dpt1);
        poliyo1 = (EditText) findViewById(R.id.poliyo1);
        hepb1 = (EditText) findViewById(R.id.hepb1);
        pentavalent1 = (EditText) findViewById(R.id.pentavalent1);
        dpt2 = (EditText) findViewById(R.id.dpt2);
        poliyo2 = (EditText) findViewById(R.id.poliyo2);
        hepb2 = (EditText) findViewById(R.id.hepb2);
        pentavalent2 = (EditText) findViewById(R.id.pentavalent2);
        dpt3 = (EditText) findViewById(R.id.dpt3);
        poliyo3 = (EditText) findViewById(R.id.poliyo3);
        hepb3 = (EditText) findViewById(R.id.hepb3);
        pentavalent3 = (EditText) findViewById(R.id.pentavalent3);
        khasra = (EditText) findViewById(R.id.khasra);
        khasra2 = (EditText) findViewById(R.id.khasra2);
        vitamina = (EditText) findViewById(R.id.vitamina);
        dbooster1 = (EditText) findViewById(R.id.dbooster1);
        dbooster2 = (EditText) findViewById(R.id.dbooster2);
        pbooster1 = (EditText) findViewById(R.id.pbooster1);
        exdate = (MyTextView) findViewById(R.id.exdate);
        vitamina2 = (EditText) findViewById(R.id.vitamina2);
        vitamina3 = (EditText) findViewById(R.id.vitamina3);
        vitamina4 = (EditText) findViewById(R.id.vitamina4);
        vitamina5 = (EditText) findViewById(R.id.vitamina5);
        vitamina6 = (EditText) findViewById(R.id.vitamina6);
        vitamina7 = (EditText) findViewById(R.id.vitamina7);
        vitamina8 = (EditText) findViewById(R.id.vitamina8);
        vitamina9 = (EditText) findViewById(R.id.vitamina9);
        tt10 = (EditText) findViewById(R.id.tt10);
        tt16 = (EditText) findViewById(R.id.tt16);
        date_bcg = (ImageButton) findViewById(R.id.date_bcg);
        date_dpt1 = (ImageButton) findViewById(R.id.date_dpt1);
        date_poliyo1 = (ImageButton) findViewById(R.id.date_poliyo1);
        date_hepb1 = (ImageButton) findViewById(R.id.date_hepb1);
        date_pentavalent1 = (ImageButton) findViewById(R.id.date_pentavalent1);
        date_dpt2 = (ImageButton) findViewById(R.id.date_dpt2);
        date_poliyo2 = (ImageButton) findViewById(R.id.date_poliyo2);
        date_hepb2 = (ImageButton) findViewById(R.id.date_hepb2);
        date_pentavalent2 = (ImageButton) findViewById(R.id.date_pentavalent2);
        date_dpt3 = (ImageButton) findViewById(R.id.date_dpt3);
        date_poliyo3 = (ImageButton) findViewById(R.id.date_poliyo3);
        date_hepb3 = (ImageButton) findViewById(R.id.date_hepb3);
        date_pentavalent3 = (ImageButton) findViewById(R.id.date_pentavalent3);
        date_khasra = (ImageButton) findViewById(R.id.date_khasra);
        date_khasra2 = (ImageButton) findViewById(R.id.date_khasra2);
        date_vitamina = (ImageButton) findViewById(R.id.date_vitamina);
        date_dbooster1 = (ImageButton) findViewById(R.id.date_dbooster1);
        date_dbooster2 = (ImageButton) findViewById(R.id.date_dbooster2);
        date_pbooster1 = (ImageButton) findViewById(R.id.date_pbooster1);
        date_pbooster2 = (ImageButton) findViewById(R.id.date_pbooster2);
        date_vitamina2 = (ImageButton) findViewById(R.id.date_vitamina2);
        date_vitamina3 = (ImageButton) findViewById(R.id.date_vitamina3);
        date_vitamina4 = (ImageButton) findViewById(R.id.date_vitamina4);
        date_vitamina5 = (ImageButton) findViewById(R.id.date_vitamina5);
        date_vitamina6 = (ImageButton) findViewById(R.id.date_vitamina6);
        date_vitamina7 = (ImageButton) findViewById(R.id.date_vitamina7);
        date_vitamina8 = (ImageButton) findViewById(R.id.date_vitamina8);
        date_vitamina9 = (ImageButton) findViewById(R.id.date_vitamina9);
        date_tt10 = (ImageButton) findViewById(R.id.date_tt10);
        date_tt16 = (ImageButton) findViewById(R.id.date_tt16);
        date_mr1 = (ImageButton)  findViewById(R.id.date_mr1);
        date_ttMr2 = findViewById(R.id.date_ttMr2);
        date_ttPcv1 = findViewById(R.id.date_Pcv1);
        date_ttPcv2 = findViewById(R.id.date_Pcv2);
        date_ttPcvB = findViewById(R.id.date_PcvB);
        // Later-dose buttons start hidden. The dose blocks after the record is read show them one
        // step at a time, as each earlier dose is found.
        date_dpt2.setVisibility(View.GONE);
        date_poliyo2.setVisibility(View.GONE);
        date_hepb2.setVisibility(View.GONE);
        date_pentavalent2.setVisibility(View.GONE);
        date_dpt3.setVisibility(View.GONE);
        date_poliyo3.setVisibility(View.GONE);
        date_hepb3.setVisibility(View.GONE);
        date_pentavalent3.setVisibility(View.GONE);
        date_pbooster1.setVisibility(View.GONE);
        date_pbooster2.setVisibility(View.GONE);
        date_vitamina2.setVisibility(View.GONE);
        date_vitamina3.setVisibility(View.GONE);
        date_vitamina4.setVisibility(View.GONE);
        date_vitamina5.setVisibility(View.GONE);
        date_vitamina6.setVisibility(View.GONE);
        date_vitamina7.setVisibility(View.GONE);
        date_vitamina8.setVisibility(View.GONE);
        date_vitamina9.setVisibility(View.GONE);
        lay_vdetails.setVisibility(View.GONE);
        lay_vreason.setVisibility(View.GONE);
        lay_vbatch.setVisibility(View.GONE);
        lay_vname.setVisibility(View.GONE);
        lay_exdate.setVisibility(View.GONE);
        graph = (ImageButton) findViewById(R.id.graph);
        // date_ipv2, date_rota2, date_rota3 and date_mr are not assigned with findViewById in this
        // method. initlizeAllCalendarButtons must therefore run before these calls.
        date_ipv2.setVisibility(View.GONE);
        date_rota2.setVisibility(View.GONE);
        date_rota3.setVisibility(View.GONE);
        date_mr.setVisibility(View.GONE);

        death_cause =  (Spinner) findViewById(R.id.death_cause);
        death_cause.setOnItemSelectedListener(this);
        List<String> death_lables = getAllcauseInfant();
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, death_lables);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        death_cause.setAdapter(dataAdapter1);
        // Choosing the cause with id 99 shows the free-text cause field; any other id hides it. If
        // the lookup finds no row, death_cause1 keeps its previous value.
        death_cause.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String label = parent.getItemAtPosition(position).toString();
                c = mydb.getCauseInfantCode(label);
                if (c.moveToFirst()) {
                    death_cause1 =c.getString(c.getColumnIndex("id"));
                }
                if (death_cause1.equalsIgnoreCase("99")) {
                    lay_cause_other.setVisibility(View.VISIBLE);
                } else {
                    lay_cause_other.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        vreason =  (Spinner) findViewById(R.id.vreason);
        vreason.setOnItemSelectedListener(this);
        List<String> vreason_lables = getAllVreason();
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, vreason_lables);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        vreason.setAdapter(dataAdapter2);
        // vreason1 holds the id of the chosen reason, looked up by its label. It is checked
        // against "4" at save.
        vreason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String label = parent.getItemAtPosition(position).toString();

                c = mydb.getvreasonCode(label);
                if (c.moveToFirst()) {
                    vreason1 = c.getString(c.getColumnIndex("id"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // List of the child's earlier weight visits
        try {
            child_lv_visits = (ListView) findViewById(R.id.child_lv_visits);
            // infant_no is escaped with sqlEscapeString before it goes into the SQL text. A null
            // infant_no becomes "= NULL", which matches no row in SQL, so the list is empty. _id
            // comes from a long extra, so it is always numeric.
            String infantNoLiteral = infant_no == null ? "NULL" : DatabaseUtils.sqlEscapeString(infant_no);
            Cursor visitCursor = mydb.rawQuery("SELECT * FROM imnci_weight where _id = " + _id + " and infant_no = " + infantNoLiteral);
            child_trackvisit = new ArrayList<PNCVisitTrack>();
            // Each stored weight visit becomes one list row showing its visit date and weight; the
            // other columns are empty strings.
            while (visitCursor.moveToNext()) {
                String wgt = visitCursor.getString(visitCursor.getColumnIndex("baby_weight"));
                String visitdate = visitCursor.getString(visitCursor.getColumnIndex("visit_date"));
                child_trackvisit.add(new PNCVisitTrack(visitdate, "", wgt, "",""));
            }
                LazyCursorAdapterChildTracking_List lcac = new LazyCursorAdapterChildTracking_List(this, child_trackvisit);
                child_lv_visits.setAdapter(lcac);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        // The main record for this child, looked up by ASHA, _id and infant_no. If no row is
        // found, the labels and dose fields are not filled, the dose strings stay null, and the
        // age falls back to 0 days.
        c = mydb.getImnciVisit(asha_id, _id,infant_no);
        if (c.moveToFirst()) {
            strDOB = DBAdapter.strtodate(c.getString(c.getColumnIndex("dob")));
            Log.d("strDOB:",strDOB);
            // strtodate output is split on "-" into day, month abbreviation and year. A date
            // without two dashes throws ArrayIndexOutOfBoundsException here.
            String[] DOB_lables = strDOB.split("-");
			  dobDate = DOB_lables[0];
			  dobMonth = DOB_lables[1];
			  dobYear = DOB_lables[2];
			  // Month abbreviations map to zero-based numbers, as Calendar.MONTH uses. An
			  // abbreviation not listed leaves dobMonthNumeric unchanged.
			  if( dobMonth.equals("JAN") ){
     dobMonthNumeric = "0";
			  }else if( dobMonth.equals("FEB")){
     dobMonthNumeric = "1";
			  }else if( dobMonth.equals("MAR")){
     dobMonthNumeric = "2";
			  }else if( dobMonth.equals("APR")){
     dobMonthNumeric = "3";
			  }else if( dobMonth.equals("MAY")){
     dobMonthNumeric = "4";
			  }else if( dobMonth.equals("JUN")){
     dobMonthNumeric = "5";
			  }else if( dobMonth.equals("JUL")){
     dobMonthNumeric = "6";
			  }else if( dobMonth.equals("AUG")){
     dobMonthNumeric = "7";
			  }else if( dobMonth.equals("SEP")){
     dobMonthNumeric = "8";
			  }else if( dobMonth.equals("OCT")){
     dobMonthNumeric = "9";
			  }else if( dobMonth.equals("NOV")){
     dobMonthNumeric = "10";
			  }else if( dobMonth.equals("DEC")){
     dobMonthNumeric = "11";
			  }
            dob.setText(getResources().getString(R.string.lb_cp_dob)+ ": " + DBAdapter.strtodate(c.getString(c.getColumnIndex("dob"))));
            strdob = c.getString(c.getColumnIndex("dob"));
            mname.setText(getResources().getString(R.string.lb_imnciv_mother)	 + c.getString(c.getColumnIndex("name")));
            mname1 = c.getString(c.getColumnIndex("name"));
            mobile.setText(getResources().getString(R.string.tvMobile) + c.getString(c.getColumnIndex("mobile")));
            mobile1 = c.getString(c.getColumnIndex("mobile"));
            rchSrNO.setText(getResources().getString(R.string.tvRCH) + c.getString(c.getColumnIndex("rchSrNo")));
            rchSrNO1 = c.getString(c.getColumnIndex("rchSrNo"));
            mname.setText(getResources().getString(R.string.lb_imnciv_mother)	 + c.getString(c.getColumnIndex("name")));
            csex1 = c.getString(c.getColumnIndex("csex"));
            cname = c.getString(c.getColumnIndex("cname"));
            anm_id = c.getString(c.getColumnIndex("anm_id"));
            state_code = c.getString(c.getColumnIndex("state_code"));
            district_code = c.getString(c.getColumnIndex("district_code"));
            healthblock_code = c.getString(c.getColumnIndex("healthblock_code"));
            healthfacility_code =c.getString(c.getColumnIndex("healthfacility_code"));
            healthsubfacility_code = c.getString(c.getColumnIndex("healthsubfacility_code"));
            village_code = c.getString(c.getColumnIndex("village_code"));
            taluka_code = c.getString(c.getColumnIndex("taluka_code"));
            HealthFacility_Type = c.getString(c.getColumnIndex("HealthFacility_Type"));
            rchID = c.getString(c.getColumnIndex("mcts_id"));
            ChildRchId = c.getString(c.getColumnIndex("crch_id"));

		   rchID1.setText(getResources().getString(R.string.lb_av_rchid) + ChildRchId);
            // A null or "0" child RCH id shows as awaited; any other value is shown with the child
            // RCH label.
            if (ChildRchId == null) {
                rchID1.setText(getResources().getString(R.string.lb_av_rchid) + getResources().getString(R.string.id_awaited));
            } else {
                if (ChildRchId.equalsIgnoreCase("0") ) {
                    rchID1.setText(getResources().getString(R.string.lb_av_rchid) + getResources().getString(R.string.id_awaited));
                }
                else{
                    rchID1.setText(getResources().getString(R.string.lb_cml_rchid) + ChildRchId);
                }
            }

            try {
                formatter.parse(mydb.getLastImmunizationDate(ChildRchId));
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            // Sex "M" (any case) shows Boy and any other non-null value shows Girl. A null value
            // leaves the label empty.
            if (csex1 != null) {
                if (csex1.equalsIgnoreCase("M")) {
                    gender.setText(getResources().getString(R.string.tvBoy));
                } else {
                    gender.setText(getResources().getString(R.string.tvGirl));
                }
            }

            // When the child has no name, the mother's name is shown with a suffix label.
            if (cname == null) {
                bname.setText(c.getString(c.getColumnIndex("name")) + " " + getResources().getString(R.string.lb_lcai_fbo));
            } else {
                bname.setText(c.getString(c.getColumnIndex("cname")));
            }

            bcg.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("bcg0"))));
            Log.d("bcg0", DBAdapter.strtodate(c.getString(c.getColumnIndex("bcg0"))));
            dpt1.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("dpt1"))));

            Log.d("dpt1", String.valueOf(c.getColumnIndex("dpt1")));
            poliyo1.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("opv1"))));
            Log.d("opv1", DBAdapter.strtodate(c.getString(c.getColumnIndex("opv1"))));
            hepb1.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("hepb1"))));
            pentavalent1.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("pentavelent1"))));
            dpt2.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("dpt2"))));
            poliyo2.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("opv2"))));
            hepb2.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("hepb2"))));
            pentavalent2.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("pentavalent2"))));
            dpt3.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("dpt3"))));
            poliyo3.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("opv3"))));
            hepb3.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("hepb3"))));
            pentavalent3.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("pentavalent3"))));
            khasra.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("khasra"))));
            khasra2.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("khasra2"))));
            vitamina.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("vitamina"))));
            dbooster1.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("dbooster1"))));
            dbooster2.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("dbooster2"))));
            pbooster1.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("pbooster1"))));
            vitamina2.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("vitamina2"))));
            vitamina3.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("vitamina3"))));
            vitamina4.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("vitamina4"))));
            vitamina5.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("vitamina5"))));
            vitamina6.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("vitamina6"))));
            vitamina7.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("vitamina7"))));
            vitamina8.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("vitamina8"))));
            vitamina9.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("vitamina9"))));
            tt10.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("tt10"))));
            tt16.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("tt16"))));
            hepb0.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("hepb0"))));
            opv0.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("opv0"))));
            vitk.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("vitk"))));
            editText_rota1.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("rota1"))));
            editText_rota2.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("rota2"))));
            editText_rota3.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("rota3"))));
            editText_ipv1.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("ipv1"))));
            editText_ipv2.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("ipv2"))));
            editText_mr.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("mr"))));
            et_mr1.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("mr1"))));
            ttMr2.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("mr2"))));
            ttPcv1.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("pcv1"))));
            ttPcv2.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("pcv2"))));
            ttPcvB.setText(DBAdapter.strtodate(c.getString(c.getColumnIndex("pcv_b"))));
            try {
                dtdob = formatter.parse(c.getString(c.getColumnIndex("dob")));
            }catch (Exception e1) {
                e1.printStackTrace();
            }

            // Measles and MR are kept apart. A recorded first measles dose (more than five
            // characters shown) hides both MR date buttons, and a recorded MR 1 hides both measles
            // buttons.
            if (khasra.getText().toString() != null && khasra.getText().toString().length()>5) {
                date_mr1.setVisibility(View.GONE);
                date_ttMr2.setVisibility(View.GONE);
            }
            if (et_mr1.getText().toString() != null && et_mr1.getText().toString().length()>5) {
                date_khasra.setVisibility(View.GONE);
                date_khasra2.setVisibility(View.GONE);
            }
            // Every window bound below comes from dtdob, the raw stored date of birth. cal365 adds
            // 365 days, not a calendar year. When the year includes a 29 February, the end date is
            // one day before the birthday.
            Calendar cal365 = Calendar.getInstance();
            cal365.setTime(dtdob);
            cal365.add(Calendar.DATE, 365);
            String vitamina_day365 = sdf.format(cal365.getTime());


            // Despite the name, this is the date of birth plus 15 days. It is used only as the end
            // of the zero-dose OPV window.
            Calendar c1 = Calendar.getInstance();
            c1.setTime(dtdob);
            c1.add(Calendar.DATE, 15);
            final String hepb2_day42Varaibale =sdf.format(c1.getTime());

            // Date of birth plus 1 day. It is the end of the hepatitis B birth-dose and vitamin K
            // windows.
            Calendar c3 = Calendar.getInstance();
            c3.setTime(dtdob);
            c3.add(Calendar.DATE, 1);
            final String rota1_day42Varaibale =sdf.format(c3.getTime());

            // Day 42 from birth. It starts the windows for the first DPT, OPV, hepatitis B,
            // pentavalent, rota, IPV and PCV doses.
            Calendar cipv1 = Calendar.getInstance();
            cipv1.setTime(dtdob);
            cipv1.add(Calendar.DATE, 42);
            final String ipv1_day42Varaibale =sdf.format(cipv1.getTime());

            // Year 2 from birth. It ends the OPV windows.
            Calendar c4 = Calendar.getInstance();
            c4.setTime(dtdob);
            c4.add(Calendar.YEAR, 2);
            final String mr_day42 = sdf.format(c4.getTime());

            // Year 7 from birth. It ends the DPT windows, both DPT boosters and the ninth vitamin
            // A dose.
            Calendar c5 = Calendar.getInstance();
            c5.setTime(dtdob);
            c5.add(Calendar.YEAR, 7);
            final String mr2_var = sdf.format(c5.getTime());

            // Month 16 from birth. Calendar.add(MONTH) keeps the day of month and clamps it to the
            // last valid day, so the 31st can land on the 30th.
            Calendar c16Month = Calendar.getInstance();
            c16Month.setTime(dtdob);
            c16Month.add(Calendar.MONTH, 16);
            final String month16Date = sdf.format(c16Month.getTime());

            // Month 9 from birth. It starts the measles windows, the first vitamin A dose, tt10
            // and MR 1.
            Calendar PCV1 = Calendar.getInstance();
            PCV1.setTime(dtdob);
            PCV1.add(Calendar.MONTH, 9);
            final String pcv_day9 = sdf.format(PCV1.getTime());

            // Year 5 from birth. It ends most booster, measles, vitamin A and MR windows.
            Calendar c5Year = Calendar.getInstance();
            c5Year.setTime(dtdob);
            c5Year.add(Calendar.YEAR, 5);
            final String year5Date = sdf.format(c5Year.getTime());

            // Day 70 from birth. Its label is overwritten on the next line, so it does not stay
            // visible.
            Calendar day6Month = Calendar.getInstance();
            day6Month.setTime(dtdob);
            day6Month.add(Calendar.DATE, 70);
            final String  day6monthXlabel= sdf.format(day6Month.getTime());

            // Day 98 from birth. It starts the second rota and second IPV windows until a recorded
            // earlier dose replaces them.
            Calendar day10Month = Calendar.getInstance();
            day10Month.setTime(dtdob);
            day10Month.add(Calendar.DATE, 98);
            final String  day10monthXlabel= sdf.format(day10Month.getTime());

            // Start of the window shown under the second PCV row. With no first dose in the field
            // (blank or "-") it is day 98 from birth; otherwise it is the first dose date plus 56
            // days. If that text fails to parse, it falls back to the date of birth with no
            // offset.
            Calendar PCVBooster = Calendar.getInstance();
            if(ttPcv1.getText().toString() == null || ttPcv1.getText().toString().equalsIgnoreCase("") || ttPcv1.getText().toString().equalsIgnoreCase("-")) {

                PCVBooster.setTime(dtdob);
                PCVBooster.add(Calendar.DATE, 98);
            }else{
                try {
                    PCVBooster.setTime(formatter_new.parse(ttPcv1.getText().toString()));
                    PCVBooster.add(Calendar.DATE, 56);
                }catch(ParseException e) {
                    e.printStackTrace();
                    PCVBooster.setTime(dtdob);
                }
            }
            final String  pcvB = sdf.format(PCVBooster.getTime());

            // Start of the window shown under the PCV booster row. It is month 9 from birth while
            // the second PCV field is blank or "-".
            Calendar PCV2 = Calendar.getInstance();
            if(ttPcv2.getText().toString() == null || ttPcv2.getText().toString().equalsIgnoreCase("") || ttPcv2.getText().toString().equalsIgnoreCase("-")) {

                PCV2.setTime(dtdob);
                PCV2.add(Calendar.MONTH, 9);
            }else{
                try {
                    PCV2.setTime(formatter_new.parse(ttPcv1.getText().toString()));
                    PCV2.add(Calendar.MONTH, 6);
                }catch(ParseException e) {
                    e.printStackTrace();
                    PCV2.setTime(dtdob);
                    PCV2.add(Calendar.MONTH, 9);
                }
            }
            final String  pcvsecond = sdf.format(PCV2.getTime());


            // Month 9 to day 365. The range is kept in nineMonthsDate and is not applied to any
            // view here.
            Calendar c2 = Calendar.getInstance();
            c2.setTime(dtdob);
            c2.add(Calendar.MONTH, 9);
            nineMonthsDate=DBAdapter.strtodate(sdf.format(c2.getTime())) + "  -  " +DBAdapter.strtodate(vitamina_day365);

            // Start of the second MR window. It is month 16 from birth when MR 1 is blank or "-",
            // otherwise one month after MR 1. If the text does not parse, it falls back to month
            // 16.
            Calendar Mr2 = Calendar.getInstance();
            if(et_mr1.getText().toString() == null || et_mr1.getText().toString().equalsIgnoreCase("") || et_mr1.getText().toString().equalsIgnoreCase("-")) {

                Mr2.setTime(dtdob);
                Mr2.add(Calendar.MONTH, 16);

            }else{
                try {
                    Mr2.setTime(formatter_new.parse(et_mr1.getText().toString()));
                    Mr2.add(Calendar.MONTH, 1);
                }catch(ParseException e) {
                    e.printStackTrace();
                    Mr2.setTime(dtdob);
                    Mr2.add(Calendar.MONTH, 16);
                }
            }
            final String  mr2_day42 = sdf.format(Mr2.getTime());

            // Every label has the form "start  -  end". Both ends go through strtodate, so they
            // follow the display format of the fields. The labels set here are defaults; the dose
            // blocks below overwrite the next dose's label once an earlier dose is recorded.
            bcg_text.setText(DBAdapter.strtodate(strdob) + "  -  " + DBAdapter.strtodate(vitamina_day365));
            dpt1_text.setText(DBAdapter.strtodate(ipv1_day42Varaibale) + "  -  " + DBAdapter.strtodate(mr2_var));
            poliyo1_text.setText(DBAdapter.strtodate(ipv1_day42Varaibale) + "  -  " + DBAdapter.strtodate(mr_day42));
            hepb1_text.setText(DBAdapter.strtodate(ipv1_day42Varaibale) + "  -  " + DBAdapter.strtodate(vitamina_day365));
            text_rota1.setText(DBAdapter.strtodate(ipv1_day42Varaibale) + "  -  " + DBAdapter.strtodate(vitamina_day365));
            text_ipv1.setText(DBAdapter.strtodate(ipv1_day42Varaibale) + "  -  " + DBAdapter.strtodate(vitamina_day365));
            pentavalent1_text.setText(DBAdapter.strtodate(ipv1_day42Varaibale) + "  -  " + DBAdapter.strtodate(vitamina_day365));
            // The hepatitis B birth dose and vitamin K run from birth to the next day, and
            // zero-dose OPV runs from birth to day 15.
            hepb0_text.setText(DBAdapter.strtodate(strdob) + "  -  " + DBAdapter.strtodate(rota1_day42Varaibale));
            opv0_text.setText(DBAdapter.strtodate(strdob) + "  -  " + DBAdapter.strtodate(hepb2_day42Varaibale));
            vitk_text.setText(DBAdapter.strtodate(strdob) + "  -  " + DBAdapter.strtodate(rota1_day42Varaibale));
            text_rota2.setText(DBAdapter.strtodate(day6monthXlabel) + "  -  " + DBAdapter.strtodate(vitamina_day365));
            text_rota2.setText(DBAdapter.strtodate(day10monthXlabel) + "  -  " + DBAdapter.strtodate(vitamina_day365));
            text_ipv2.setText(DBAdapter.strtodate(day10monthXlabel) + "  -  " + DBAdapter.strtodate(vitamina_day365));
            khasra_text .setText(DBAdapter.strtodate(pcv_day9) + "  -  " + DBAdapter.strtodate(year5Date));
            khasra2_text.setText(DBAdapter.strtodate(month16Date) + "  -  " + DBAdapter.strtodate(year5Date));
            vitamina_text.setText(DBAdapter.strtodate(pcv_day9) + "  -  " + DBAdapter.strtodate(year5Date));
            dbooster1_text.setText(DBAdapter.strtodate(month16Date) + "  -  " + DBAdapter.strtodate(mr2_var));
            dbooster2_text.setText(DBAdapter.strtodate(year5Date) + "  -  " + DBAdapter.strtodate(mr2_var));
            pbooster1_text.setText(DBAdapter.strtodate(month16Date) + "  -  " + DBAdapter.strtodate(mr_day42));
            tt10_text.setText(DBAdapter.strtodate(pcv_day9) + "  -  " + DBAdapter.strtodate(vitamina_day365));
            tv_mr1.setText(DBAdapter.strtodate(pcv_day9) + "  -  " + DBAdapter.strtodate(vitamina_day365));
            tt16_text.setText(DBAdapter.strtodate(month16Date) + "  -  " + DBAdapter.strtodate(year5Date));
            ttMr2_text.setText(DBAdapter.strtodate(mr2_day42) + "  -  " + DBAdapter.strtodate(year5Date));
            ttPcv1_text.setText(DBAdapter.strtodate(ipv1_day42Varaibale) + "  -  " + DBAdapter.strtodate(vitamina_day365));
            ttPcv2_text.setText(DBAdapter.strtodate(pcvB) + "  -  " + DBAdapter.strtodate(vitamina_day365));
            ttPcvB_text.setText(DBAdapter.strtodate(pcvsecond) + "  -  " + DBAdapter.strtodate(vitamina_day365));
            text_mr.setText(DBAdapter.strtodate(month16Date) + "  -  " + DBAdapter.strtodate(year5Date));

            // stateCodeCursor must be moved onto its first row before getInt(0) is read in the
            // birth-dose checks below.
            stateCodeCursor.moveToFirst();
            try {
                // A birth dose is reopened for editing only when all of these hold: the column is
                // non-null, the first column of the state-code row equals 21, and the displayed
                // date parses to the marker date. Its date button then stays visible and
                // isHBdoseUpdated is set, so at save it goes out in the birth-dose update message
                // instead of saveChildVaccination. If the displayed text does not parse, the
                // ParseException skips both branches, so hepb01 and dthepb0 stay unset.
                if (!c.isNull(c.getColumnIndex("hepb0")) && stateCodeCursor.getInt(0) == 21
                        && formatter_new.parse(hepb0.getText().toString()).compareTo(bDoseDate) == 0) {
                    if (c.getString(c.getColumnIndex("hepb0")).length()>1) {
                        hepb01 = c.getString(c.getColumnIndex("hepb0"));
                        hepb0_date.setVisibility(View.VISIBLE);
                        isHBdoseUpdated = true;
                        try {
                            dthepb0 = formatter.parse(c.getString(c.getColumnIndex("hepb0")));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else if (!c.isNull(c.getColumnIndex("hepb0")) && c.getString(c.getColumnIndex("hepb0")).length()  > 1) {
                    hepb01 = c.getString(c.getColumnIndex("hepb0"));
                    hepb0_date.setVisibility(View.GONE);
                    try {
                        dthepb0 = formatter.parse(c.getString(c.getColumnIndex("hepb0")));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }catch(ParseException e) {
                e.printStackTrace();
            }
            try {
                // Same rule as the hepatitis B birth dose, with an extra null check on State_Code.
                // The condition short-circuits, so the displayed text is parsed only when the
                // state code is 21. For any other state the else branch records the stored dose
                // and hides the button.
                if (!c.isNull(c.getColumnIndex("opv0")) && !stateCodeCursor.isNull(stateCodeCursor.getColumnIndex("State_Code"))
                        && stateCodeCursor.getInt(0) == 21
                        && formatter_new.parse(opv0.getText().toString()).compareTo(bDoseDate) == 0) {
                    if (c.getString(c.getColumnIndex("opv0")).length() > 1) {
                        opv01 = c.getString(c.getColumnIndex("opv0"));
                        opv0_date.setVisibility(View.VISIBLE);
                        isOBdoseUpdated = true;
                        try {
                            dtopv0 = formatter.parse(c.getString(c.getColumnIndex("opv0")));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else if (!c.isNull(c.getColumnIndex("opv0")) && c.getString(c.getColumnIndex("opv0")).length() > 1) {
                    opv01 = c.getString(c.getColumnIndex("opv0"));
                    opv0_date.setVisibility(View.GONE);
                    try {
                        dtopv0 = formatter.parse(c.getString(c.getColumnIndex("opv0")));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }catch(ParseException e) {
                e.printStackTrace();
            }
            // Vitamin K has no marker-date path. A recorded value always hides its button.
            if (!c.isNull(c.getColumnIndex("vitk"))) {
                if (c.getString(c.getColumnIndex("vitk")).length() > 1) {
                    vitk1 = c.getString(c.getColumnIndex("vitk"));
                    vitk_date.setVisibility(View.GONE);
                    try {
                        dtvitk = formatter.parse(c.getString(c.getColumnIndex("vitk")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            try {
                // Same birth-dose rule for BCG. strbcg and isBBdoseUpdated set here decide at save
                // whether BCG goes through the update message or through saveChildVaccination.
                if (!c.isNull(c.getColumnIndex("bcg0")) && !stateCodeCursor.isNull(stateCodeCursor.getColumnIndex("State_Code"))
                        && stateCodeCursor.getInt(0) == 21
                        && formatter_new.parse(bcg.getText().toString()).compareTo(bDoseDate) == 0) {
                    if (c.getString(c.getColumnIndex("bcg0")).length() > 1) {
                        strbcg = c.getString(c.getColumnIndex("bcg0"));
                        date_bcg.setVisibility(View.VISIBLE);
                        isBBdoseUpdated = true;
                        try {
                            dtbcg = formatter.parse(c.getString(c.getColumnIndex("bcg0")));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else if (!c.isNull(c.getColumnIndex("bcg0")) && c.getString(c.getColumnIndex("bcg0")).length() > 1) {
                    strbcg = c.getString(c.getColumnIndex("bcg0"));
                    date_bcg.setVisibility(View.GONE);
                    try {
                        dtbcg = formatter.parse(c.getString(c.getColumnIndex("bcg0")));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }catch(ParseException e){
                e.printStackTrace();
            }
            // The same pattern repeats for every dose below. A value longer than one character
            // counts as given. That dose's date button is then hidden and the next dose's button
            // is shown. The next window starts from the recorded date instead of from the date of
            // birth.
            if (!c.isNull(c.getColumnIndex("dpt1"))) {
                if (c.getString(c.getColumnIndex("dpt1")).length() > 1) {
                    strdpt1 = c.getString(c.getColumnIndex("dpt1"));
                    date_dpt1.setVisibility(View.GONE);
                    date_dpt2.setVisibility(View.VISIBLE);
                    // A recorded DPT 1 also hides the first pentavalent button, so only one of the
                    // two first-dose series can be entered.
                    date_pentavalent1.setVisibility(View.GONE);
                    try {
                        dtdpt1 = formatter.parse(c.getString(c.getColumnIndex("dpt1")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // Second DPT window: dose 1 date plus 28 days, up to year 7 from birth. For
                    // example, a first dose on day 45 after birth opens the second dose on day 73.
                    Calendar c23= Calendar.getInstance();
                    c23.setTime(dtdpt1);
                    c23.add(Calendar.DATE, 28);
                    final String dpt2_day41=sdf.format(c23.getTime());
                    dpt2_text.setText(DBAdapter.strtodate(dpt2_day41) + "  -  " + DBAdapter.strtodate(mr2_var));
                }
            }
            if (!c.isNull(c.getColumnIndex("opv1"))) {
                if (c.getString(c.getColumnIndex("opv1")).length() > 1) {
                    strpoliyo1 = c.getString(c.getColumnIndex("opv1"));
                    date_poliyo1.setVisibility(View.GONE);
                    date_poliyo2.setVisibility(View.VISIBLE);
                    try {
                        dtpoliyo1 = formatter.parse(c.getString(c.getColumnIndex("opv1")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    Calendar c24= Calendar.getInstance();
                    c24.setTime(dtpoliyo1);
                    c24.add(Calendar.DATE, 28);

                    final String poliyo1_day41=sdf.format(c24.getTime());
                    poliyo2_text.setText(DBAdapter.strtodate(poliyo1_day41) + "  -  " + DBAdapter.strtodate(mr_day42));
                }
            }
            if (!c.isNull(c.getColumnIndex("hepb1"))) {
                if (c.getString(c.getColumnIndex("hepb1")).length() > 1) {
                    strhepb1 = c.getString(c.getColumnIndex("hepb1"));
                    date_hepb1.setVisibility(View.GONE);
                    date_hepb2.setVisibility(View.VISIBLE);
                    try {
                        dthepb1 = formatter.parse(c.getString(c.getColumnIndex("hepb1")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    Calendar c25= Calendar.getInstance();
                    c25.setTime(dthepb1);
                    c25.add(Calendar.DATE, 28);

                    final String hepb1_day41=sdf.format(c25.getTime());
                    hepb2_text.setText(DBAdapter.strtodate(hepb1_day41) + "  -  " + DBAdapter.strtodate(vitamina_day365));
                }
            }
            // A recorded first pentavalent dose also hides the DPT 1 and hepatitis B 1 buttons.
            // This is the reverse of the DPT 1 block above.
            if (!c.isNull(c.getColumnIndex("pentavelent1"))) {
                if (c.getString(c.getColumnIndex("pentavelent1")).length() > 1) {
                    strpentavalent1 = c.getString(c.getColumnIndex("pentavelent1"));
                    date_pentavalent1.setVisibility(View.GONE);
                    date_pentavalent2.setVisibility(View.VISIBLE);
                    date_dpt1.setVisibility(View.GONE);
                    date_hepb1.setVisibility(View.GONE);
                    try {
                        dtpentavalent1 = formatter.parse(c.getString(c.getColumnIndex("pentavelent1")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    Calendar c26= Calendar.getInstance();
                    c26.setTime(dtpentavalent1);
                    c26.add(Calendar.DATE, 28);

                    final String pentavalent1_day32=sdf.format(c26.getTime());
                    pentavalent2_text.setText(DBAdapter.strtodate(pentavalent1_day32) + "  -  " + DBAdapter.strtodate(vitamina_day365));
                }
            }
            if (!c.isNull(c.getColumnIndex("dpt2"))) {
                if (c.getString(c.getColumnIndex("dpt2")).length() > 1) {
                    strdpt2 = c.getString(c.getColumnIndex("dpt2"));
                    date_dpt2.setVisibility(View.GONE);
                    date_dpt3.setVisibility(View.VISIBLE);
                    try {
                        dtdpt2 = formatter.parse(c.getString(c.getColumnIndex("dpt2")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    Calendar c231= Calendar.getInstance();
                    c231.setTime(dtdpt2);
                    c231.add(Calendar.DATE, 28);

                    final String dpt3_day41=sdf.format(c231.getTime());
                    dpt3_text.setText(DBAdapter.strtodate(dpt3_day41) + "  -  " + DBAdapter.strtodate(mr2_var));
                }
            }
            if (!c.isNull(c.getColumnIndex("opv2"))) {
                if (c.getString(c.getColumnIndex("opv2")).length() > 1) {
                    strpoliyo2 = c.getString(c.getColumnIndex("opv2"));
                    date_poliyo2.setVisibility(View.GONE);
                    date_poliyo3.setVisibility(View.VISIBLE);
                    try {
                        dtpoliyo2 = formatter.parse(c.getString(c.getColumnIndex("opv2")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    Calendar c241= Calendar.getInstance();
                    c241.setTime(dtpoliyo2);
                    c241.add(Calendar.DATE, 28);
                    final String poliyo2_day41=sdf.format(c241.getTime());
                    poliyo3_text.setText(DBAdapter.strtodate(poliyo2_day41) + "  -  " + DBAdapter.strtodate(mr_day42));
                }
            }
            if (!c.isNull(c.getColumnIndex("hepb2"))) {
                if (c.getString(c.getColumnIndex("hepb2")).length() > 1) {
                    strhepb2 = c.getString(c.getColumnIndex("hepb2"));
                    date_hepb2.setVisibility(View.GONE);
                    date_hepb3.setVisibility(View.VISIBLE);
                    try {
                        dthepb2 = formatter.parse(c.getString(c.getColumnIndex("hepb2")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    Calendar c242= Calendar.getInstance();
                    c242.setTime(dthepb2);
                    c242.add(Calendar.DATE, 28);

                    final String hepb2_day41=sdf.format(c242.getTime());
                    hepb3_text.setText(DBAdapter.strtodate(hepb2_day41) + "  -  " + DBAdapter.strtodate(vitamina_day365));
                }
            }
            if (!c.isNull(c.getColumnIndex("pentavalent2"))) {
                if (c.getString(c.getColumnIndex("pentavalent2")).length() > 1) {
                    strpentavalent2 = c.getString(c.getColumnIndex("pentavalent2"));
                    date_pentavalent2.setVisibility(View.GONE);
                    date_pentavalent3.setVisibility(View.VISIBLE);
                    try {
                        dtpentavalent2 = formatter.parse(c.getString(c.getColumnIndex("pentavalent2")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    Calendar c243= Calendar.getInstance();
                    c243.setTime(dtpentavalent2);
                    c243.add(Calendar.DATE, 28);

                    final String pentavalent2_day41=sdf.format(c243.getTime());
                    pentavalent3_text.setText(DBAdapter.strtodate(pentavalent2_day41) + "  -  " + DBAdapter.strtodate(vitamina_day365));
                }
            }
            if (!c.isNull(c.getColumnIndex("dpt3"))) {
                if (c.getString(c.getColumnIndex("dpt3")).length() > 1) {
                    strdpt3 = c.getString(c.getColumnIndex("dpt3"));
                    date_dpt3.setVisibility(View.GONE);
                    date_dbooster1.setVisibility(View.VISIBLE);
                    try {
                        dtdpt3 = formatter.parse(c.getString(c.getColumnIndex("dpt3")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            if (!c.isNull(c.getColumnIndex("opv3"))) {
                if (c.getString(c.getColumnIndex("opv3")).length() > 1) {
                    strpoliyo3 = c.getString(c.getColumnIndex("opv3"));
                    date_poliyo3.setVisibility(View.GONE);
                    date_pbooster1.setVisibility(View.VISIBLE);
                    try {
                        dtpoliyo3 = formatter.parse(c.getString(c.getColumnIndex("opv3")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            if (!c.isNull(c.getColumnIndex("hepb3"))) {
                if (c.getString(c.getColumnIndex("hepb3")).length() > 1) {
                    strhepb3 = c.getString(c.getColumnIndex("hepb3"));
                    date_hepb3.setVisibility(View.GONE);
                    try {
                        dthepb3 = formatter.parse(c.getString(c.getColumnIndex("hepb3")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            if (!c.isNull(c.getColumnIndex("pentavalent3"))) {
                if (c.getString(c.getColumnIndex("pentavalent3")).length() > 1) {
                    strpentavalent3 = c.getString(c.getColumnIndex("pentavalent3"));
                    date_pentavalent3.setVisibility(View.GONE);
                    try {
                        dtpentavalent3 = formatter.parse(c.getString(c.getColumnIndex("pentavalent3")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }

            // The second measles button starts hidden and is shown only when the first dose is
            // recorded in the block below.
            date_khasra2.setVisibility(View.GONE);
            if (!c.isNull(c.getColumnIndex("khasra"))) {
                if (c.getString(c.getColumnIndex("khasra")).length() > 1) {
                    strkhasra = c.getString(c.getColumnIndex("khasra"));
                    date_khasra.setVisibility(View.GONE);
                    date_khasra2.setVisibility(View.VISIBLE);
                    date_mr1.setVisibility(View.GONE);
                    date_ttMr2.setVisibility(View.GONE);
                    try {
                        dtkhasra = formatter.parse(c.getString(c.getColumnIndex("khasra")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                // The MR label then starts 180 days after the first measles dose and ends at year
                // 5.
                Calendar c27= Calendar.getInstance();
                c27.setTime(dtkhasra);
                c27.add(Calendar.DATE, 180);
                final String vitamin_day180=sdf.format(c27.getTime());
                text_mr.setText(DBAdapter.strtodate(vitamin_day180) + "  -  " + DBAdapter.strtodate(year5Date));
            }
            // The second vitamin A dose opens 9 months after the first. Each later dose below
            // opens 6 months after the previous one.
            if (!c.isNull(c.getColumnIndex("vitamina"))) {
                if (c.getString(c.getColumnIndex("vitamina")).length() > 1) {
                    strvitamina = c.getString(c.getColumnIndex("vitamina"));
                    date_vitamina.setVisibility(View.GONE);
                    date_vitamina2.setVisibility(View.VISIBLE);
                    try {
                        dtvitamina = formatter.parse(c.getString(c.getColumnIndex("vitamina")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    Calendar c32= Calendar.getInstance();
                    c32.setTime(dtvitamina);
                    c32.add(Calendar.MONTH, 9);
                    final String vitamin2_temp=sdf.format(c32.getTime());
                    vitamina2_text.setText(DBAdapter.strtodate(vitamin2_temp) + "  -  " + DBAdapter.strtodate(year5Date));
                }
            }
            if (!c.isNull(c.getColumnIndex("khasra2"))) {
                if (c.getString(c.getColumnIndex("khasra2")).length() > 1) {
                    strkhasra2 = c.getString(c.getColumnIndex("khasra2"));
                    date_khasra2.setVisibility(View.GONE);
                    try {
                        dtkhasra2 = formatter.parse(c.getString(c.getColumnIndex("khasra2")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            if (!c.isNull(c.getColumnIndex("dbooster1"))) {
                if (c.getString(c.getColumnIndex("dbooster1")).length() > 1) {
                    strdbooster1 = c.getString(c.getColumnIndex("dbooster1"));
                    date_dbooster1.setVisibility(View.GONE);
                    try {
                        dtdbooster1 = formatter.parse(c.getString(c.getColumnIndex("dbooster1")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            if (!c.isNull(c.getColumnIndex("dbooster2"))) {
                if (c.getString(c.getColumnIndex("dbooster2")).length() > 1) {
                    strdbooster2 = c.getString(c.getColumnIndex("dbooster2"));
                    date_dbooster2.setVisibility(View.GONE);
                    try {
                        dtdbooster2 = formatter.parse(c.getString(c.getColumnIndex("dbooster2")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            if (!c.isNull(c.getColumnIndex("pbooster1"))) {
                if (c.getString(c.getColumnIndex("pbooster1")).length() > 1) {
                    strpbooster1 = c.getString(c.getColumnIndex("pbooster1"));
                    date_pbooster1.setVisibility(View.GONE);
                    date_pbooster2.setVisibility(View.VISIBLE);
                    try {
                        dtpbooster1 = formatter.parse(c.getString(c.getColumnIndex("pbooster1")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            if (!c.isNull(c.getColumnIndex("vitamina2"))) {
                if (c.getString(c.getColumnIndex("vitamina2")).length() > 1) {
                    strvitamina2 = c.getString(c.getColumnIndex("vitamina2"));
                    date_vitamina2.setVisibility(View.GONE);
                    date_vitamina3.setVisibility(View.VISIBLE);
                    try {
                        dtvitamina2 = formatter.parse(c.getString(c.getColumnIndex("vitamina2")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    Calendar c321= Calendar.getInstance();
                    c321.setTime(dtvitamina2);
                    c321.add(Calendar.MONTH, 6);
                    final String vitamin3_temp=sdf.format(c321.getTime());
                    vitamina3_text.setText(DBAdapter.strtodate(vitamin3_temp) + "  -  " + DBAdapter.strtodate(year5Date));
                }
            }
            if (!c.isNull(c.getColumnIndex("vitamina3"))) {
                if (c.getString(c.getColumnIndex("vitamina3")).length() > 1) {
                    strvitamina3 = c.getString(c.getColumnIndex("vitamina3"));
                    date_vitamina3.setVisibility(View.GONE);
                    date_vitamina4.setVisibility(View.VISIBLE);
                    try {
                        dtvitamina3 = formatter.parse(c.getString(c.getColumnIndex("vitamina3")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    Calendar c322= Calendar.getInstance();
                    c322.setTime(dtvitamina3);
                    c322.add(Calendar.MONTH, 6);
                    final String vitamin3_temp=sdf.format(c322.getTime());
                    vitamina4_text.setText(DBAdapter.strtodate(vitamin3_temp) + "  -  " + DBAdapter.strtodate(year5Date));
                }
            }
            if (!c.isNull(c.getColumnIndex("vitamina4"))) {
                if (c.getString(c.getColumnIndex("vitamina4")).length() > 1) {
                    strvitamina4 = c.getString(c.getColumnIndex("vitamina4"));
                    date_vitamina4.setVisibility(View.GONE);
                    date_vitamina5.setVisibility(View.VISIBLE);
                    try {
                        dtvitamina4 = formatter.parse(c.getString(c.getColumnIndex("vitamina4")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    Calendar c323= Calendar.getInstance();
                    c323.setTime(dtvitamina4);
                    c323.add(Calendar.MONTH, 6);
                    final String vitamin3_temp=sdf.format(c323.getTime());
                    vitamina5_text.setText(DBAdapter.strtodate(vitamin3_temp) + "  -  " + DBAdapter.strtodate(year5Date));
                }
            }
            if (!c.isNull(c.getColumnIndex("vitamina5"))) {
                if (c.getString(c.getColumnIndex("vitamina5")).length() > 1) {
                    strvitamina5 = c.getString(c.getColumnIndex("vitamina5"));
                    date_vitamina5.setVisibility(View.GONE);
                    date_vitamina6.setVisibility(View.VISIBLE);
                    try {
                        dtvitamina5 = formatter.parse(c.getString(c.getColumnIndex("vitamina5")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    Calendar c324= Calendar.getInstance();
                    c324.setTime(dtvitamina5);
                    c324.add(Calendar.MONTH, 6);
                    final String vitamin3_temp=sdf.format(c324.getTime());
                    vitamina6_text.setText(DBAdapter.strtodate(vitamin3_temp) + "  -  " + DBAdapter.strtodate(year5Date));
                }
            }
            if (!c.isNull(c.getColumnIndex("vitamina6"))) {
                if (c.getString(c.getColumnIndex("vitamina6")).length() > 1) {
                    strvitamina6 = c.getString(c.getColumnIndex("vitamina6"));
                    date_vitamina6.setVisibility(View.GONE);
                    date_vitamina7.setVisibility(View.VISIBLE);
                    try {
                        dtvitamina6 = formatter.parse(c.getString(c.getColumnIndex("vitamina6")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    Calendar c325= Calendar.getInstance();
                    c325.setTime(dtvitamina6);
                    c325.add(Calendar.MONTH, 6);
                    final String vitamin3_temp=sdf.format(c325.getTime());
                    vitamina7_text.setText(DBAdapter.strtodate(vitamin3_temp) + "  -  " + DBAdapter.strtodate(year5Date));
                }
            }
            if (!c.isNull(c.getColumnIndex("vitamina7"))) {
                if (c.getString(c.getColumnIndex("vitamina7")).length() > 1) {
                    strvitamina7 = c.getString(c.getColumnIndex("vitamina7"));
                    date_vitamina7.setVisibility(View.GONE);
                    date_vitamina8.setVisibility(View.VISIBLE);
                    try {
                        dtvitamina7 = formatter.parse(c.getString(c.getColumnIndex("vitamina7")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    Calendar c33= Calendar.getInstance();
                    c33.setTime(dtvitamina7);
                    c33.add(Calendar.MONTH, 6);
                    final String vitamin3_temp=sdf.format(c33.getTime());
                    vitamina8_text.setText(DBAdapter.strtodate(vitamin3_temp) + "  -  " + DBAdapter.strtodate(year5Date));
                }
            }
            if (!c.isNull(c.getColumnIndex("vitamina8"))) {
                if (c.getString(c.getColumnIndex("vitamina8")).length() > 1) {
                    strvitamina8 = c.getString(c.getColumnIndex("vitamina8"));
                    date_vitamina8.setVisibility(View.GONE);
                    date_vitamina9.setVisibility(View.VISIBLE);
                    try {
                        dtvitamina8 = formatter.parse(c.getString(c.getColumnIndex("vitamina8")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // The ninth vitamin A window ends at year 7 (mr2_var). Doses two to eight end
                    // at year 5.
                    Calendar c34= Calendar.getInstance();
                    c34.setTime(dtvitamina8);
                    c34.add(Calendar.MONTH, 6);
                    final String vitamin3_temp=sdf.format(c34.getTime());
                    vitamina9_text.setText(DBAdapter.strtodate(vitamin3_temp) + "  -  " + DBAdapter.strtodate(mr2_var));
                }
            }
            if (!c.isNull(c.getColumnIndex("vitamina9"))) {
                if (c.getString(c.getColumnIndex("vitamina9")).length() > 1) {
                    strvitamina9 = c.getString(c.getColumnIndex("vitamina9"));
                    date_vitamina9.setVisibility(View.GONE);
                    try {
                        dtvitamina9 = formatter.parse(c.getString(c.getColumnIndex("vitamina9")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            if (!c.isNull(c.getColumnIndex("tt10"))) {
                if (c.getString(c.getColumnIndex("tt10")).length() > 1) {
                    strtt10 = c.getString(c.getColumnIndex("tt10"));
                    date_tt10.setVisibility(View.GONE);
                    try {
                        dttt10 = formatter.parse(c.getString(c.getColumnIndex("tt10")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            // The second MR button starts hidden. It is shown only when MR 1 is recorded and
            // hidden again once MR 2 is recorded.
            date_ttMr2.setVisibility(View.GONE);
            if (!c.isNull(c.getColumnIndex("mr1"))) {
                if (c.getString(c.getColumnIndex("mr1")).length() > 1) {
                    strMr1 = c.getString(c.getColumnIndex("mr1"));
                    date_mr1.setVisibility(View.GONE);
                    date_ttMr2.setVisibility(View.VISIBLE);
                    try {
                        dtmr1 = formatter.parse(c.getString(c.getColumnIndex("mr1")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }if (!c.isNull(c.getColumnIndex("mr2"))) {
                if (c.getString(c.getColumnIndex("mr2")).length() > 1) {
                    strMr2 = c.getString(c.getColumnIndex("mr2"));
                    date_ttMr2.setVisibility(View.GONE);
                    try {
                        dtmr2 = formatter.parse(c.getString(c.getColumnIndex("mr2")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }

            if (!c.isNull(c.getColumnIndex("pcv1"))) {
                if (c.getString(c.getColumnIndex("pcv1")).length() > 1) {
                    strPcv1 = c.getString(c.getColumnIndex("pcv1"));
                    date_ttPcv1.setVisibility(View.GONE);
                    try {
                        dtpcv1 = formatter.parse(c.getString(c.getColumnIndex("pcv1")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }else{
                // When the pcv1 column is SQL NULL, the second PCV button and its label are
                // hidden. An empty string is not NULL, so that case leaves them visible.
                date_ttPcv2.setVisibility(View.GONE);
                ttPcv2_text.setVisibility(View.GONE);
            }
            if (!c.isNull(c.getColumnIndex("pcv2"))) {
                if (c.getString(c.getColumnIndex("pcv2")).length() > 1) {
                    strPcv2=c.getString(c.getColumnIndex("pcv2"));
                    date_ttPcv2.setVisibility(View.GONE);
                    try {
                        dtpcv2 = formatter.parse(c.getString(c.getColumnIndex("pcv2")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }else{
                // When pcv2 is NULL, the PCV booster button and label are hidden. The same NULL
                // versus empty-string rule applies.
                date_ttPcvB.setVisibility(View.GONE);
                ttPcvB_text.setVisibility(View.GONE);
            }
            if (!c.isNull(c.getColumnIndex("pcv_b"))) {
                if (c.getString(c.getColumnIndex("pcv_b")).length() > 1) {
                    strPcvB = c.getString(c.getColumnIndex("pcv_b"));
                    date_ttPcvB.setVisibility(View.GONE);
                    try {
                        dtpcvB = formatter.parse(c.getString(c.getColumnIndex("pcv_b")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }

            if (!c.isNull(c.getColumnIndex("tt16"))) {
                if (c.getString(c.getColumnIndex("tt16")).length() > 1) {
                    strtt16 = c.getString(c.getColumnIndex("tt16"));
                    date_tt16.setVisibility(View.GONE);
                    try {
                        dttt16 = formatter.parse(c.getString(c.getColumnIndex("tt16")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            if (!c.isNull(c.getColumnIndex("pbooster1"))) {
                if (c.getString(c.getColumnIndex("pbooster1")).length() > 1) {
                    strpbooster1 = c.getString(c.getColumnIndex("pbooster1"));
                    date_pbooster1.setVisibility(View.GONE);
                    date_pbooster2.setVisibility(View.VISIBLE);
                    try {
                        dtpbooster1 = formatter.parse(c.getString(c.getColumnIndex("pbooster1")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }

            if (!c.isNull(c.getColumnIndex("pbooster1"))) {
                if (c.getString(c.getColumnIndex("pbooster1")).length() > 1) {
                    strpbooster1 = c.getString(c.getColumnIndex("pbooster1"));
                    date_pbooster1.setVisibility(View.GONE);
                    date_pbooster2.setVisibility(View.VISIBLE);
                    try {
                        dtpbooster1 = formatter.parse(c.getString(c.getColumnIndex("pbooster1")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }

            if (!c.isNull(c.getColumnIndex("pbooster1"))) {
                if (c.getString(c.getColumnIndex("pbooster1")).length() > 1) {
                    strpbooster1 = c.getString(c.getColumnIndex("pbooster1"));
                    date_pbooster1.setVisibility(View.GONE);
                    date_pbooster2.setVisibility(View.VISIBLE);
                    try {
                        dtpbooster1 = formatter.parse(c.getString(c.getColumnIndex("pbooster1")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }

            if (!c.isNull(c.getColumnIndex("pbooster1"))) {
                if (c.getString(c.getColumnIndex("pbooster1")).length() > 1) {
                    strpbooster1 = c.getString(c.getColumnIndex("pbooster1"));
                    date_pbooster1.setVisibility(View.GONE);
                    date_pbooster2.setVisibility(View.VISIBLE);
                    try {
                        dtpbooster1 = formatter.parse(c.getString(c.getColumnIndex("pbooster1")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }

            if (!c.isNull(c.getColumnIndex("pbooster1"))) {
                if (c.getString(c.getColumnIndex("pbooster1")).length() > 1) {
                    strpbooster1 = c.getString(c.getColumnIndex("pbooster1"));
                    date_pbooster1.setVisibility(View.GONE);
                    date_pbooster2.setVisibility(View.VISIBLE);
                    try {
                        dtpbooster1 = formatter.parse(c.getString(c.getColumnIndex("pbooster1")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            if (!c.isNull(c.getColumnIndex("rota1"))) {
                if (c.getString(c.getColumnIndex("rota1")).length() > 1) {
                    strRota1 = c.getString(c.getColumnIndex("rota1"));
                    date_rota1.setVisibility(View.GONE);
                    date_rota2.setVisibility(View.VISIBLE);
                    try {
                        dtRota1 = formatter.parse(c.getString(c.getColumnIndex("rota1")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // The second rota window opens 28 days after rota 1 and ends at day 365. It
                    // replaces the day-98 start set earlier.
                    Calendar c322= Calendar.getInstance();
                    c322.setTime(dtRota1);
                    c322.add(Calendar.DATE, 28);

                    final String rota2x=sdf.format(c322.getTime());
                    text_rota2.setText(DBAdapter.strtodate(rota2x) + "  -  " + DBAdapter.strtodate(vitamina_day365));

                }
            }
            if (!c.isNull(c.getColumnIndex("rota2"))) {
                if (c.getString(c.getColumnIndex("rota2")).length() > 1) {
                    strRota2 = c.getString(c.getColumnIndex("rota2"));
                    date_rota2.setVisibility(View.GONE);
                    date_rota3.setVisibility(View.VISIBLE);
                    try {
                        dtRota2 = formatter.parse(c.getString(c.getColumnIndex("rota2")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    Calendar c323= Calendar.getInstance();
                    c323.setTime(dtRota2);
                    c323.add(Calendar.DATE, 28);
                    final String rota3x=sdf.format(c323.getTime());
                    text_rota3.setText(DBAdapter.strtodate(rota3x) + "  -  " + DBAdapter.strtodate(vitamina_day365));
                }
            }
            if (!c.isNull(c.getColumnIndex("rota3"))) {
                if (c.getString(c.getColumnIndex("rota3")).length() > 1) {
                    strRota3 = c.getString(c.getColumnIndex("rota3"));
                    date_rota3.setVisibility(View.GONE);
                    try {
                        dtRota3 = formatter.parse(c.getString(c.getColumnIndex("rota3")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            if (!c.isNull(c.getColumnIndex("ipv1"))) {
                    if (c.getString(c.getColumnIndex("ipv1")).length() > 1) {
                        stripv1 = c.getString(c.getColumnIndex("ipv1"));
                        date_ipv1.setVisibility(View.GONE);
                        date_ipv2.setVisibility(View.VISIBLE);
                        try {
                            dtIpv1 = formatter.parse(c.getString(c.getColumnIndex("ipv1")));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                // The second IPV window opens 56 days after IPV 1 and ends at day 365.
                Calendar c324= Calendar.getInstance();
                c324.setTime(dtIpv1);
                c324.add(Calendar.DATE, 56);
                final String ipv2x = sdf.format(c324.getTime());
                text_ipv2.setText(DBAdapter.strtodate(ipv2x) + "  -  " + DBAdapter.strtodate(vitamina_day365));
            }
            if (!c.isNull(c.getColumnIndex("ipv2"))) {
                if (c.getString(c.getColumnIndex("ipv2")).length() > 1) {
                    stripv2 = c.getString(c.getColumnIndex("ipv2"));
                    date_ipv2.setVisibility(View.GONE);
                    try {
                        dtIpv2 = formatter.parse(c.getString(c.getColumnIndex("ipv2")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            if (!c.isNull(c.getColumnIndex("mr"))) {
                if (c.getString(c.getColumnIndex("mr")).length() > 1) {
                    strMr = c.getString(c.getColumnIndex("mr"));
                    date_mr.setVisibility(View.GONE);

                    try {
                        dtMrVaccine = formatter.parse(c.getString(c.getColumnIndex("mr")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        // cdate has no zero padding. Month index 2 and day 5 give "<year>-3-5". The month gets +1
        // because Calendar.MONTH counts from 0.
        Calendar cfive= Calendar.getInstance();
        yearmc = cfive.get(Calendar.YEAR);
        monthmc = cfive.get(Calendar.MONTH);
        daymc = cfive.get(Calendar.DAY_OF_MONTH);
        cdate = yearmc + "-" + (monthmc + 1) + "-" + daymc;

        try {
            dtcdate = formatter.parse(yearmc + "-" + (monthmc + 1) + "-" + daymc);
        } catch (Exception e2) {
            e2.printStackTrace();
        }


        Date date = null, date2 = null;
        try {
            // Today and the raw date of birth are parsed in "yyyy-M-dd" only to measure the age
            // below.
            date = new SimpleDateFormat("yyyy-M-dd").parse(yearmc + "-" + (monthmc + 1) + "-" + daymc);
            date2 = new SimpleDateFormat("yyyy-M-dd").parse(strdob);
        }
        catch (Exception e3) {
            e3.printStackTrace();
        }
        // Child's age, from the date of birth to today
        long diff = 0;
        try {
            // Math.abs makes a date of birth in the future count as a positive age. If either date
            // failed to parse, the NullPointerException is caught and diff stays 0. The age is
            // then 0 days, which hides every row below.
            diff = Math.abs(date2.getTime() - date.getTime());
        } catch(Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Days: " + 0L, Toast.LENGTH_LONG).show();
        }
        // Whole days between the parsed date of birth and today. week and month_no use integer
        // division, and a month counts as 30 days. For example, 100 days gives week 14 and
        // month_no 3; 269 days gives month_no 8.
        days = diff / (1000 * 60 * 60 * 24);
        week = days / 7;
        month_no = days/30;
		// The checks below only ever hide rows and never show one. A young child meets every later
		// condition as well, so the hidden sets add up. For example, at 60 days (week 8, month_no
		// 2) the week < 10 block hides lay6 onward, and lay2 to lay5 stay visible.
		if( days < 15 ){
			lay2.setVisibility(View.GONE);
			lay3.setVisibility(View.GONE);
			lay4.setVisibility(View.GONE);
			lay5.setVisibility(View.GONE);
			lay6.setVisibility(View.GONE);
			lay7.setVisibility(View.GONE);
			lay8.setVisibility(View.GONE);
			lay9.setVisibility(View.GONE);
			lay10.setVisibility(View.GONE);
			lay11.setVisibility(View.GONE);
			lay12.setVisibility(View.GONE);
			lay13.setVisibility(View.GONE);
			lay14.setVisibility(View.GONE);
			lay15.setVisibility(View.GONE);
			lay16.setVisibility(View.GONE);
			lay17.setVisibility(View.GONE);
			lay18.setVisibility(View.GONE);
			lay_mr.setVisibility(View.GONE);
			lay19.setVisibility(View.GONE);
			lay20.setVisibility(View.GONE);
			lay21.setVisibility(View.GONE);
			lay22.setVisibility(View.GONE);
			lay23.setVisibility(View.GONE);
			lay24.setVisibility(View.GONE);
			lay25.setVisibility(View.GONE);
			lay26.setVisibility(View.GONE);
			lay27.setVisibility(View.GONE);
			lay28.setVisibility(View.GONE);
			lay29.setVisibility(View.GONE);
			lay30.setVisibility(View.GONE);
			layRota1.setVisibility(View.GONE);
			layRota2.setVisibility(View.GONE);
			layRota3.setVisibility(View.GONE);
			layIpv1.setVisibility(View.GONE);
			layIpv2.setVisibility(View.GONE);
            lay_mr.setVisibility(View.GONE);
            layMROne.setVisibility(View.GONE);
            layMr2.setVisibility(View.GONE);
            layPcv1.setVisibility(View.GONE);
            layPcv2.setVisibility(View.GONE);
            layPcvB.setVisibility(View.GONE);
		}
		// From week 6 the lay2 to lay5 rows, layRota1, layIpv1 and layPcv1 are no longer hidden by
		// this block.
		if( week < 6 ){
			lay2.setVisibility(View.GONE);
			lay3.setVisibility(View.GONE);
			lay4.setVisibility(View.GONE);
			lay5.setVisibility(View.GONE);
			lay6.setVisibility(View.GONE);
			lay7.setVisibility(View.GONE);
			lay8.setVisibility(View.GONE);
			lay9.setVisibility(View.GONE);
			lay10.setVisibility(View.GONE);
			lay11.setVisibility(View.GONE);
			lay12.setVisibility(View.GONE);
			lay13.setVisibility(View.GONE);
			lay14.setVisibility(View.GONE);
			lay15.setVisibility(View.GONE);
			lay16.setVisibility(View.GONE);
			lay17.setVisibility(View.GONE);
			lay18.setVisibility(View.GONE);
			lay_mr.setVisibility(View.GONE);
			lay19.setVisibility(View.GONE);
			lay20.setVisibility(View.GONE);
			lay21.setVisibility(View.GONE);
			lay22.setVisibility(View.GONE);
			lay23.setVisibility(View.GONE);
			lay24.setVisibility(View.GONE);
			lay25.setVisibility(View.GONE);
			lay26.setVisibility(View.GONE);
			lay27.setVisibility(View.GONE);
			lay28.setVisibility(View.GONE);
			lay29.setVisibility(View.GONE);
			lay30.setVisibility(View.GONE);
			layRota1.setVisibility(View.GONE);
			layRota2.setVisibility(View.GONE);
			layRota3.setVisibility(View.GONE);
			layIpv1.setVisibility(View.GONE);
			layIpv2.setVisibility(View.GONE);
            lay_mr.setVisibility(View.GONE);
            layMROne.setVisibility(View.GONE);
			layMr2.setVisibility(View.GONE);
            layPcv1.setVisibility(View.GONE);
            layPcv2.setVisibility(View.GONE);
            layPcvB.setVisibility(View.GONE);
		}
		// Between week 6 and week 9 only the first-dose rows stay visible. The second and third
		// doses, MR and the PCV second dose and booster stay hidden.
		if( week < 10 ){
			lay6.setVisibility(View.GONE);
			lay7.setVisibility(View.GONE);
			lay8.setVisibility(View.GONE);
			lay9.setVisibility(View.GONE);
			lay10.setVisibility(View.GONE);
			lay11.setVisibility(View.GONE);
			lay12.setVisibility(View.GONE);
			lay13.setVisibility(View.GONE);
			lay14.setVisibility(View.GONE);
			lay15.setVisibility(View.GONE);
			lay16.setVisibility(View.GONE);
			lay17.setVisibility(View.GONE);
			lay18.setVisibility(View.GONE);
			lay_mr.setVisibility(View.GONE);
			lay19.setVisibility(View.GONE);
			lay20.setVisibility(View.GONE);
			lay21.setVisibility(View.GONE);
			lay22.setVisibility(View.GONE);
			lay23.setVisibility(View.GONE);
			lay24.setVisibility(View.GONE);
			lay25.setVisibility(View.GONE);
			lay26.setVisibility(View.GONE);
			lay27.setVisibility(View.GONE);
			lay28.setVisibility(View.GONE);
			lay29.setVisibility(View.GONE);
			lay30.setVisibility(View.GONE);
			layRota2.setVisibility(View.GONE);
			layRota3.setVisibility(View.GONE);
			layIpv2.setVisibility(View.GONE);
            lay_mr.setVisibility(View.GONE);
            layMROne.setVisibility(View.GONE);
			layMr2.setVisibility(View.GONE);
            layPcv2.setVisibility(View.GONE);
            layPcvB.setVisibility(View.GONE);
	}
		// From week 14 the lay6 to lay9 rows and layRota2 stay visible. The third rota dose and
		// the second IPV dose are hidden until then.
		if( week < 14 ){
			lay10.setVisibility(View.GONE);
			lay11.setVisibility(View.GONE);
			lay12.setVisibility(View.GONE);
			lay13.setVisibility(View.GONE);
			lay14.setVisibility(View.GONE);
			lay15.setVisibility(View.GONE);
			lay16.setVisibility(View.GONE);
			lay17.setVisibility(View.GONE);
			lay18.setVisibility(View.GONE);
			lay_mr.setVisibility(View.GONE);
			lay19.setVisibility(View.GONE);
			lay20.setVisibility(View.GONE);
			lay21.setVisibility(View.GONE);
			lay22.setVisibility(View.GONE);
			lay23.setVisibility(View.GONE);
			lay24.setVisibility(View.GONE);
			lay25.setVisibility(View.GONE);
			lay26.setVisibility(View.GONE);
			lay27.setVisibility(View.GONE);
			lay28.setVisibility(View.GONE);
			lay29.setVisibility(View.GONE);
			lay30.setVisibility(View.GONE);
			layRota3.setVisibility(View.GONE);
			layIpv2.setVisibility(View.GONE);
            lay_mr.setVisibility(View.GONE);
            layMROne.setVisibility(View.GONE);
			layMr2.setVisibility(View.GONE);
            layPcv2.setVisibility(View.GONE);
            layPcvB.setVisibility(View.GONE);
		}
		// month_no counts 30-day months, so this block stops applying at 270 days, not at the
		// calendar nine-month date.
		if( month_no < 9 ){
			lay14.setVisibility(View.GONE);
			lay15.setVisibility(View.GONE);
			lay16.setVisibility(View.GONE);
			lay17.setVisibility(View.GONE);
			lay18.setVisibility(View.GONE);
			lay19.setVisibility(View.GONE);
			lay20.setVisibility(View.GONE);
			lay21.setVisibility(View.GONE);
			lay22.setVisibility(View.GONE);
			lay23.setVisibility(View.GONE);
			lay24.setVisibility(View.GONE);
			lay25.setVisibility(View.GONE);
			lay26.setVisibility(View.GONE);
			lay27.setVisibility(View.GONE);
			lay28.setVisibility(View.GONE);
			lay29.setVisibility(View.GONE);
			lay30.setVisibility(View.GONE);
			lay_mr.setVisibility(View.GONE);
			layMROne.setVisibility(View.GONE);
            layMr2.setVisibility(View.GONE);
            layPcvB.setVisibility(View.GONE);
		}
		// From 16 months (480 days) lay16 to lay18 and the later rows it lists become visible,
		// unless a later block hides them again.
		if( month_no < 16 ){
			lay16.setVisibility(View.GONE);
			lay17.setVisibility(View.GONE);
			lay18.setVisibility(View.GONE);
			lay_mr.setVisibility(View.GONE);
			lay19.setVisibility(View.GONE);
			lay20.setVisibility(View.GONE);
			lay21.setVisibility(View.GONE);
			lay22.setVisibility(View.GONE);
			lay23.setVisibility(View.GONE);
			lay24.setVisibility(View.GONE);
			lay25.setVisibility(View.GONE);
			lay26.setVisibility(View.GONE);
			lay27.setVisibility(View.GONE);
			lay28.setVisibility(View.GONE);
			lay30.setVisibility(View.GONE);
			lay_mr.setVisibility(View.GONE);
            layMr2.setVisibility(View.GONE);
		}
		if( month_no < 18 ){
			lay19.setVisibility(View.GONE);
			lay20.setVisibility(View.GONE);
			lay21.setVisibility(View.GONE);
			lay22.setVisibility(View.GONE);
			lay23.setVisibility(View.GONE);
			lay24.setVisibility(View.GONE);
			lay25.setVisibility(View.GONE);
			lay26.setVisibility(View.GONE);
			lay27.setVisibility(View.GONE);
			lay28.setVisibility(View.GONE);
		}
		if( month_no < 24 ){
			lay19.setVisibility(View.GONE);
			lay20.setVisibility(View.GONE);
			lay22.setVisibility(View.GONE);
			lay23.setVisibility(View.GONE);
			lay24.setVisibility(View.GONE);
			lay25.setVisibility(View.GONE);
			lay26.setVisibility(View.GONE);
			lay27.setVisibility(View.GONE);
			lay28.setVisibility(View.GONE);
		}
		if( month_no < 36 ){
			lay19.setVisibility(View.GONE);
			lay20.setVisibility(View.GONE);
			lay24.setVisibility(View.GONE);
			lay25.setVisibility(View.GONE);
			lay26.setVisibility(View.GONE);
			lay27.setVisibility(View.GONE);
			lay28.setVisibility(View.GONE);
		}
		if( month_no < 48 ){
			lay19.setVisibility(View.GONE);
			lay20.setVisibility(View.GONE);
			lay26.setVisibility(View.GONE);
			lay27.setVisibility(View.GONE);
			lay28.setVisibility(View.GONE);
		}
		// lay19 is shown only from month_no 60, which is 1800 days. lay20 is hidden in both
		// branches, so it never shows.
		if( month_no < 60 ) {
			lay19.setVisibility(View.GONE);
			lay20.setVisibility(View.GONE);
		}else{
            lay20.setVisibility(View.GONE);
        }

        mydb = DBAdapter.getInstance(getApplicationContext());
        EditText textfield = (EditText) findViewById(R.id.editText_last_VisitDate);
        try {
            // Only the part after the last ":" in the converted last visit date is shown. If
            // conversion or splitting throws, for example on null, the raw value is shown instead.
            int len = DBAdapter.strtodate(lastVisitDate).split(":").length - 1;
            textfield.setText((DBAdapter.strtodate(lastVisitDate).split(":"))[len]);
        } catch(Exception e) {
            textfield.setText(lastVisitDate);
            e.printStackTrace();
        }
        save = (Button) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before validation, the location codes are reloaded from the stored village
                // details and anm_id from preferences. These replace the values read from the
                // child record on load.
                final SharedPreferences myPrefs = getSharedPreferences("MyPrefs", android.content.Context.MODE_PRIVATE);
                anm_id = myPrefs.getString("subid", "");
                Cursor p1Cursor = mydb.getVillageDetails1();
                if (p1Cursor.moveToFirst()) {
                    state_code = p1Cursor.getString(p1Cursor.getColumnIndex("State_Code"));
                    district_code = p1Cursor.getString(p1Cursor.getColumnIndex("District_Code"));
                    healthblock_code = p1Cursor.getString(p1Cursor.getColumnIndex("HealthBlock_Code"));
                    taluka_code = 	p1Cursor.getString(p1Cursor.getColumnIndex("Taluka_Code"));
                    HealthFacility_Type = p1Cursor.getString(p1Cursor.getColumnIndex("HealthFacility_Type"));
                }
                // The static weight is reset on every save press, whether or not validation
                // passes.
                f_weight = 0;
                // ChildRchId is read again by _id so the saved records carry the current child RCH
                // id.
                c = mydb.getCRchId(_id);
                if (c.moveToFirst()) {
                    ChildRchId = c.getString(c.getColumnIndex("crch_id"));
                }
                // Closure codes: death "1", migrated "2", other "99". When nothing is checked the
                // id is -1, the default case runs, and clouser_reason1 keeps its previous value.
                int selectedId = clouser_reason.getCheckedRadioButtonId();
                radiobutton = (RadioButton) findViewById(selectedId);
                switch (selectedId) {
                    case R.id.death:
                        clouser_reason1 = "1";
                        break;
                    case R.id.migrated:
                        clouser_reason1 = "2";
                        break;
                    case R.id.other:
                        clouser_reason1 = "99";
                        break;
                    default:
                        break;
                }
                int selectedId1 = place_death.getCheckedRadioButtonId();
                radiobutton = (RadioButton) findViewById(selectedId1);
                switch (selectedId1) {
                    case R.id.hospital:
                        place_death1 = "1";
                        break;
                    case R.id.home:
                        place_death1 = "2";
                        break;
                    case R.id.transit:
                        place_death1 = "3";
                        break;
                    default:
                        break;
                }
                // Adverse sign yes is "1" and no is "2". adverse_sign1 stays null until one is
                // chosen, and the check below uses that null to block saving.
                int selectedId_adverse_sign = adverse_sign.getCheckedRadioButtonId();
                radiobutton = (RadioButton) findViewById(selectedId_adverse_sign);
                switch (selectedId_adverse_sign) {
                    case R.id.adverse_signy:
                        adverse_sign1 = "1";
                        break;
                    case R.id.adverse_signn:
                        adverse_sign1 = "2";
                        break;
                    default:
                        break;
                }


                // Serious is "1" and non-serious is "2". The default case leaves adverse1
                // unchanged.
                int selectedId2 = adverse.getCheckedRadioButtonId();
                radiobutton = (RadioButton) findViewById(selectedId2);
                switch (selectedId2) {
                    case R.id.serious:
                        adverse1 = "1";
                        break;
                    case R.id.nonserious:
                        adverse1 = "2";
                        break;
                    default:
                        break;
                }

                // Checks run in order. The first one that fails shows its alert and nothing is
                // written. The ASHA spinner must be off its "Select" entry.
                if (asha.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                    showAlert(getResources().getString(R.string.lb_ancv_psa));
                } else if (adverse_sign1 == null) {
                    showAlert(getResources().getString(R.string.msgVdefect));
                } else  if ((float) cweight.getValue()< 0.5) {
                    showAlert(getResources().getString(R.string.WeightMsg));
                }else  if ((float) cweight.getValue()> 50) {
                    showAlert(getResources().getString(R.string.rWeightMsg));
                }else if (vreason1.equalsIgnoreCase("4") && !case_clouser.isChecked() ) {
                    showAlert(getResources().getString(R.string.s_reason));
                }else if (case_clouser.isChecked()&& clouser_reason1=="0") {
                    showAlert(getResources().getString(R.string.msgClouser));
                }else if(clouser_reason1=="1"&&(death_date1 ==null || death_date1.equals(""))){
                    showAlert(getResources().getString(R.string.msgDeathDate));

                }else if (clouser_reason1 == "1" && death_cause1.equalsIgnoreCase("0")) {
                    showAlert(getResources().getString(R.string.msgDeathReason));
                } else if (clouser_reason1 == "1" && place_death1=="0") {
                    showAlert(getResources().getString(R.string.msgDeathPlace));
                } else if ((death_cause1.equalsIgnoreCase("99")&&death_cother.getText().toString().equalsIgnoreCase(""))) {
                    showAlert(getResources().getString(R.string.msgDeathOther));
                } else if (clouser_reason1=="99"&&otherreason.getText().toString().equalsIgnoreCase("")) {
                    showAlert(getResources().getString(R.string.msgCouserOther));
                } else if (adverse_sign1 != null && adverse_sign1.equalsIgnoreCase("1") && adverse1.equalsIgnoreCase("3"))  {
                    showAlert(getResources().getString(R.string.msgResultAdverseEvent));
                } else if (adverse_sign1 != null && adverse_sign1.equalsIgnoreCase("1") && adverse1.equalsIgnoreCase("1") && (vreason.getSelectedItemPosition()==0||vname.getText().toString().equals("")||vbatch.getText().toString().equals("")||exdate.getText().toString().equals("")||vdetail.getText().toString().equals("")))  {
                    showAlert(getResources().getString(R.string.fill_all_serious_data));
                } else if (adverse_sign1 != null && adverse_sign1.equalsIgnoreCase("1") && adverse1.equalsIgnoreCase("2") && (nonserious_reason.getText().toString().equals("")||vname.getText().toString().equals("")||vbatch.getText().toString().equals("")||exdate.getText().toString().equals("")||vdetail.getText().toString().equals(""))) {
                    showAlert(getResources().getString(R.string.fill_all_non_serious_data));
                } else {
                    // A weight under 2.5 kg only shows a warning. The save continues in the same
                    // press.
                    if ((float) cweight.getValue() < 2.5) {
                        showAlert(getResources().getString(R.string.weight_less_than_2_5));
                    }
                    // If an earlier sync of this record failed, nothing is saved and the user is
                    // told.
                    if (mydb.isRecordFailed(mobile_id)) {
                        showAlert(getString(R.string.sync_failed_msg));
                    } else {
                        // First the dose dates and visit date are written. Then the weight is
                        // stored against the age in weeks, and then the adverse-event and closure
                        // details.
                        mydb.updateImnci1(asha_id, _id, strmeeting, strbcg, strdpt1, strpoliyo1, strhepb1, strpentavalent1, strdpt2, strpoliyo2, strhepb2, strpentavalent2, strdpt3, strpoliyo3, strhepb3, strpentavalent3, strkhasra, strvitamina, strkhasra2, strdbooster1, strdbooster2, strpbooster1, strpbooster2, cdate, strvitamina2, strvitamina3, strvitamina4, strvitamina5, strvitamina6, strvitamina7, strvitamina8, strvitamina9, strtt10, strMr1, strtt16, hepb01,opv01, vitk1, mobile_id, clouser_reason1, strRota1, strRota2, strRota3, stripv1, stripv2, strMr, infant_no, strMr2,strPcv1,strPcv2,strPcvB);
                        mydb.insertWeight(_id, Float.toString((float) cweight.getValue()), week, strmeeting, infant_no);
                        Log.e("Test1", " : " + _id + "  -  " + Float.toString((float) cweight.getValue()) + "  -  " + week+ " - " + cdate+ " Visit date" + strmeeting);
                        mydb.InsertImnciUpdate(asha_id, _id, adverse1, vreason1, vname.getText().toString(), vbatch.getText().toString(), strexdate, vdetail.getText().toString(), clouser_reason1, death_date1, death_cause1, infant_no, anm_id, rchID, ChildRchId,"","");

                        // Runs only when a birth dose was reopened on load. Mother and child
                        // details go in one update call with the fixed arguments shown.
                        // Mother_Regd_no is sent as an empty string when rchID is null or empty.
                        if (isHBdoseUpdated || isOBdoseUpdated || isBBdoseUpdated) {
                            JSONObject motherObject = new JSONObject();
                            try {
                                motherObject.put("state_code", state_code);
                                if (rchID != null && rchID.length()>0) {
                                    motherObject.put("Mother_Regd_no", rchID);
                                } else {
                                    motherObject.put("Mother_Regd_no", "");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            JSONObject childObject = new JSONObject();
                            try {
                                // A dose date is sent only when its flag is set and the stored
                                // value differs from the marker. Otherwise an empty string is
                                // sent, so an untouched reopened dose is not reported. If one
                                // value does not parse, the ParseException ends the block and the
                                // later keys are not added.
                                if ((formatter_new1.parse(strbcg)).compareTo(bDoseDate1) != 0 && isBBdoseUpdated) {
                                    childObject.put("BCG_Date", strbcg);
                                } else {
                                    childObject.put("BCG_Date", "");
                                }
                                if ((formatter_new1.parse(opv01)).compareTo(bDoseDate1) != 0 && isOBdoseUpdated) {
                                    childObject.put("OPV_Date", opv01);
                                } else {
                                    childObject.put("OPV_Date", "");
                                }
                                if ((formatter_new1.parse(hepb01)).compareTo(bDoseDate1) != 0 && isHBdoseUpdated) {
                                    childObject.put("HEP_B_Date", hepb01);
                                } else {
                                    childObject.put("HEP_B_Date", "");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            mydb.sendGPRSNIC(motherObject.toString(), childObject.toString(), 0, mobile_id, ChildRchId, state_code, "Update_BirthDoes","11");
                        }

                        // When the closure reason is death, saveChildVaccination is called once
                        // with the closure flag and empty vaccine values, before the per-dose
                        // saves.
                        if(clouser_reason1.equalsIgnoreCase("1")){
                            saveChildVaccination(true,"","");
                        }
                        // Birth doses that were reopened are left out here because they already
                        // went in the update message above. Each dose is therefore sent by only
                        // one path.
                        if (immbcg != null) {
                            if (!isBBdoseUpdated) {
                                saveChildVaccination(false,immbcg, strbcg);
                            }
                        }
                        if (immdpt1 != null) {
                            saveChildVaccination(false,immdpt1, strdpt1);
                        }
                        if (immpoliyo1 != null) {
                            saveChildVaccination(false,immpoliyo1, strpoliyo1);
                        }
                        if (immhepb1 != null) {
                            saveChildVaccination(false,immhepb1, strhepb1);
                        }
                        if (immpentavalent1 != null) {
                            saveChildVaccination(false,immpentavalent1, strpentavalent1);
                        }
                        if (immdpt2 != null) {
                            saveChildVaccination(false,immdpt2, strdpt2);
                        }
                        if (immpoliyo2 != null) {
                            saveChildVaccination(false,immpoliyo2, strpoliyo2);
                        }
                        if (immhepb2 != null) {
                            saveChildVaccination(false,immhepb2, strhepb2);
                        }
                        if (immpentavalent2 != null) {
                            saveChildVaccination(false,immpentavalent2, strpentavalent2);
                        }
                        if (immdpt3 != null) {
                            saveChildVaccination(false,immdpt3, strdpt3);
                        }
                        if (immpoliyo3 != null) {
                            saveChildVaccination(false,immpoliyo3, strpoliyo3);
                        }
                        if (immhepb3 != null) {
                            saveChildVaccination(false,immhepb3, strhepb3);
                        }
                        if (immpentavalent3 != null) {
                            saveChildVaccination(false,immpentavalent3, strpentavalent3);
                        }
                        if (immkhasra != null) {
                            saveChildVaccination(false,immkhasra, strkhasra);
                        }
                        if (immvitamina != null) {
                            saveChildVaccination(false,immvitamina, strvitamina);
                        }
                        if (immkhasra2 != null) {
                            saveChildVaccination(false,immkhasra2, strkhasra2);
                        }
                        if (immdbooster1 != null) {
                            saveChildVaccination(false,immdbooster1, strdbooster1);
                        }
                        if (immdbooster2 != null) {
                            saveChildVaccination(false,immdbooster2, strdbooster2);
                        }
                        if (immpbooster1 != null) {
                            saveChildVaccination(false,immpbooster1, strpbooster1);
                        }
                        if (immvitamina2 != null) {
                            saveChildVaccination(false,immvitamina2, strvitamina2);
                        }
                        if (immvitamina3 != null) {
                            saveChildVaccination(false,immvitamina3, strvitamina3);
                        }
                        if (immvitamina4 != null) {
                            saveChildVaccination(false,immvitamina4, strvitamina4);
                        }
                        if (immvitamina5 != null) {
                            saveChildVaccination(false,immvitamina5, strvitamina5);
                        }
                        if (immvitamina6 != null) {
                            saveChildVaccination(false,immvitamina6, strvitamina6);
                        }
                        if (immvitamina7 != null) {
                            saveChildVaccination(false,immvitamina7, strvitamina7);
                        }
                        if (immvitamina8 != null) {
                            saveChildVaccination(false,immvitamina8, strvitamina8);
                        }
                        if (immvitamina9 != null) {
                            saveChildVaccination(false,immvitamina9, strvitamina9);
                        }
                        if (immtt10 != null) {
                            saveChildVaccination(false,immtt10, strtt10);
                        }
                        // Each dose is saved only if its imm field is non-null. Doses with no imm
                        // value are not sent.
                        if (immttMr1!= null) {
                            saveChildVaccination(false,immttMr1, strMr1);
                        }
                        if (immttMr2 != null) {
                            saveChildVaccination(false,immttMr2, strMr2);
                        }
                        if (immttPcv1 != null) {
                            saveChildVaccination(false,immttPcv1, strPcv1);
                        }
                        if (immttPcv2 != null) {
                            saveChildVaccination(false,immttPcv2, strPcv2);
                        }
                        if (immttPcvB != null) {
                            saveChildVaccination(false,immttPcvB, strPcvB);
                        }
                        if (immhepb0 != null) {
                            if (!isHBdoseUpdated) {
                                saveChildVaccination(false,immhepb0, hepb01);
                            }
                        }
                        if (immtt16 != null) {
                            saveChildVaccination(false,immtt16, strtt16);
                        }
                        if (immopv0 != null) {
                            if (!isOBdoseUpdated) {
                                saveChildVaccination(false,immopv0, opv01);
                            }
                        }
                        if (immRota1 != null) {
                            saveChildVaccination(false,immRota1, strRota1);
                        }

                        if (immRota2 != null) {
                            saveChildVaccination(false,immRota2, strRota2);
                        }
                        if (immRota3 != null) {
                            saveChildVaccination(false,immRota3, strRota3);
                        }
                        if (immIpv1 != null) {
                            saveChildVaccination(false,immIpv1, stripv1);
                        }
                        if (immIpv2 != null) {
                            saveChildVaccination(false,immIpv2, stripv2);
                        }
                        if (immMr != null) {
                            saveChildVaccination(false,immMr, strMr);
                        }
                        // The screen closes once all writes have been issued.
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.serverAlert), Toast.LENGTH_SHORT).show();
                        finish();

                    }

                }
            }

        });

        cont = (Button) findViewById(R.id.cont);
        // Same flow as save, followed by opening Child_medical. Its weight range and death-cause
        // checks are its own, and it has no 2.5 kg warning or death closure call.
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SharedPreferences myPrefs = getSharedPreferences("MyPrefs", android.content.Context.MODE_PRIVATE);
                anm_id = myPrefs.getString("subid", "");
                Cursor p1Cursor = mydb.getVillageDetails1();
                if (p1Cursor.moveToFirst()) {
                    state_code = p1Cursor.getString(p1Cursor.getColumnIndex("State_Code"));
                    district_code = p1Cursor.getString(p1Cursor.getColumnIndex("District_Code"));
                    healthblock_code = p1Cursor.getString(p1Cursor.getColumnIndex("HealthBlock_Code"));
                    taluka_code = 	p1Cursor.getString(p1Cursor.getColumnIndex("Taluka_Code"));
                    HealthFacility_Type = p1Cursor.getString(p1Cursor.getColumnIndex("HealthFacility_Type"));
                }
                c = mydb.getCRchId(_id);
                if (c.moveToFirst()) {
                    ChildRchId = c.getString(c.getColumnIndex("crch_id"));
                }

                int selectedId = clouser_reason.getCheckedRadioButtonId();
                radiobutton = (RadioButton) findViewById(selectedId);

                switch (selectedId)
                {
                    case R.id.death:
                        clouser_reason1 = "1";
                        break;
                    case R.id.migrated:
                        clouser_reason1 = "2";
                        break;
                    case R.id.other:
                        clouser_reason1 = "99";
                        break;
                    default:
                        break;
                }
                int selectedId1 = place_death.getCheckedRadioButtonId();
                radiobutton = (RadioButton) findViewById(selectedId1);
                switch (selectedId1) {
                    case R.id.home:
                        place_death1 = "1";
                        break;
                    case R.id.hospital:
                        place_death1 = "2";
                        break;
                    case R.id.transit:
                        place_death1 = "3";
                        break;
                    default:
                        break;
                }
                int selectedId_adverse_sign = adverse_sign.getCheckedRadioButtonId();
                radiobutton = (RadioButton) findViewById(selectedId_adverse_sign);
                switch (selectedId_adverse_sign) {
                    case R.id.adverse_signy:
                        adverse_sign1 = "1";
                        break;
                    case R.id.adverse_signn:
                        adverse_sign1 = "2";
                        break;
                    default:
                        break;
                }
                int selectedId2 = adverse.getCheckedRadioButtonId();
                radiobutton = (RadioButton) findViewById(selectedId2);
                switch (selectedId2) {
                    case R.id.serious:
                        adverse1 = "1";
                        break;
                    case R.id.nonserious:
                        adverse1 = "2";
                        break;
                    default:
                        break;
                }

                if (adverse_sign1 == null) {
                    showAlert(getResources().getString(R.string.msgVdefect));
                }else if ((float) cweight.getValue() < 5) {
                    showAlert(getResources().getString(R.string.rWeightMsg));
                }else if ((float) cweight.getValue() > 15) {
                    showAlert(getResources().getString(R.string.rWeightMsg));
                }
                else if(asha.getSelectedItem().toString().equalsIgnoreCase("Select") ){
                    showAlert(getResources().getString(R.string.lb_ancv_psa));
                } else if (case_clouser.isChecked()&& clouser_reason1=="0") {
                    showAlert(getResources().getString(R.string.msgClouser));
                }else if(clouser_reason1=="1"&&(death_date1 ==null || death_date1.equals(""))){
                    showAlert(getResources().getString(R.string.msgDeathDate));

                }else if (clouser_reason1 == "1" && death_cause1.equalsIgnoreCase("F")) {
                    showAlert(getResources().getString(R.string.msgDeathReason));
                } else if (clouser_reason1 == "1" && place_death1=="0") {
                    showAlert(getResources().getString(R.string.msgDeathPlace));
                } else if ((death_cause1.equalsIgnoreCase("Z")&&death_cother.getText().toString().equalsIgnoreCase(""))) {
                    showAlert(getResources().getString(R.string.msgDeathOther));
                } else if (clouser_reason1=="99"&&otherreason.getText().toString().equalsIgnoreCase("")) {
                    showAlert(getResources().getString(R.string.msgCouserOther));
                } else {
                    if (mydb.isRecordFailed(_id)) {
                        showAlert(getString(R.string.sync_failed_msg));
                    } else {
                        mydb.updateImnci1(asha_id, _id, strmeeting, strbcg, strdpt1, strpoliyo1, strhepb1, strpentavalent1, strdpt2, strpoliyo2, strhepb2, strpentavalent2, strdpt3, strpoliyo3, strhepb3, strpentavalent3, strkhasra, strvitamina, strkhasra2, strdbooster1, strdbooster2, strpbooster1, strpbooster2, cdate, strvitamina2, strvitamina3, strvitamina4, strvitamina5, strvitamina6, strvitamina7, strvitamina8, strvitamina9, strtt10, strMr1, strtt16, hepb01,opv01, vitk1, mobile_id, clouser_reason1, strRota1, strRota2, strRota3, stripv1, stripv2, strMr, infant_no, strMr2,strPcv1,strPcv2,strPcvB);
                        mydb.insertWeight(_id, Float.toString((float) cweight.getValue()), week, strmeeting, infant_no);
                        Log.e("Test2 ", " : " + _id + " - " + Float.toString((float) cweight.getValue()) + " - " + week + " - " + cdate+ " Visit date" + strmeeting);
                        mydb.InsertImnciUpdate(asha_id, _id, adverse1, vreason1, vname.getText().toString(), vbatch.getText().toString(), strexdate, vdetail.getText().toString(), clouser_reason1, death_date1, death_cause1, infant_no, anm_id, rchID, ChildRchId, "","");

                        if (isHBdoseUpdated || isOBdoseUpdated || isBBdoseUpdated) {
                            JSONObject motherObject = new JSONObject();
                            try {
                                motherObject.put("state_code", state_code);
                                if (rchID != null && rchID.length()>0) {
                                    motherObject.put("Mother_Regd_no", rchID);
                                } else {
                                    motherObject.put("Mother_Regd_no", "");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            JSONObject childObject = new JSONObject();
                            try {
                                if ((formatter_new1.parse(strbcg)).compareTo(bDoseDate1) != 0 && isBBdoseUpdated) {
                                    childObject.put("BCG_Date", strbcg);
                                } else {
                                    childObject.put("BCG_Date", "");
                                }
                                if ((formatter_new1.parse(opv01)).compareTo(bDoseDate1) != 0 && isOBdoseUpdated) {
                                    childObject.put("OPV_Date", opv01);
                                } else {
                                    childObject.put("OPV_Date", "");
                                }
                                if ((formatter_new1.parse(hepb01)).compareTo(bDoseDate1) != 0 && isHBdoseUpdated) {
                                    childObject.put("HEP_B_Date", hepb01);
                                } else {
                                    childObject.put("HEP_B_Date", "");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            mydb.sendGPRSNIC(motherObject.toString(), childObject.toString(), 0, mobile_id, ChildRchId, state_code, "Update_BirthDoes","11");
                        }
                        if (immbcg != null) {
                            if (!isBBdoseUpdated) {
                                saveChildVaccination(false,immbcg, strbcg);
                            }
                        }
                        if (immdpt1 != null) {
                            saveChildVaccination(false,immdpt1, strdpt1);
                        }
                        if (immpoliyo1 != null) {
                            saveChildVaccination(false,immpoliyo1, strpoliyo1);
                        }
                        if (immhepb1 != null) {
                            saveChildVaccination(false,immhepb1, strhepb1);
                        }
                        if (immpentavalent1 != null) {
                            saveChildVaccination(false,immpentavalent1, strpentavalent1);
                        }
                        if (immdpt2 != null) {
                            saveChildVaccination(false,immdpt2, strdpt2);
                        }
                        if (immpoliyo2 != null) {
                            saveChildVaccination(false,immpoliyo2, strpoliyo2);
                        }
                        if (immhepb2 != null) {
                            saveChildVaccination(false,immhepb2, strhepb2);
                        }
                        if (immpentavalent2 != null) {
                            saveChildVaccination(false,immpentavalent2, strpentavalent2);
                        }
                        if (immdpt3 != null) {
                            saveChildVaccination(false,immdpt3, strdpt3);
                        }
                        if (immpoliyo3 != null) {
                            saveChildVaccination(false,immpoliyo3, strpoliyo3);
                        }
                        if (immhepb3 != null) {
                            saveChildVaccination(false,immhepb3, strhepb3);
                        }
                        if (immpentavalent3 != null) {
                            saveChildVaccination(false,immpentavalent3, strpentavalent3);
                        }
                        if (immkhasra != null) {
                            saveChildVaccination(false,immkhasra, strkhasra);
                        }
                        if (immvitamina != null) {
                            saveChildVaccination(false,immvitamina, strvitamina);
                        }
                        if (immkhasra2 != null) {
                            saveChildVaccination(false,immkhasra2, strkhasra2);
                        }
                        if (immdbooster1 != null) {
                            saveChildVaccination(false,immdbooster1, strdbooster1);
                        }
                        if (immdbooster2 != null) {
                            saveChildVaccination(false,immdbooster2, strdbooster2);
                        }
                        if (immpbooster1 != null) {
                            saveChildVaccination(false,immpbooster1, strpbooster1);
                        }
                        if (immvitamina2 != null) {
                            saveChildVaccination(false,immvitamina2, strvitamina2);
                        }
                        if (immvitamina3 != null) {
                            saveChildVaccination(false,immvitamina3, strvitamina3);
                        }
                        if (immvitamina4 != null) {
                            saveChildVaccination(false,immvitamina4, strvitamina4);
                        }
                        if (immvitamina5 != null) {
                            saveChildVaccination(false,immvitamina5, strvitamina5);
                        }
                        if (immvitamina6 != null) {
                            saveChildVaccination(false,immvitamina6, strvitamina6);
                        }
                        if (immvitamina7 != null) {
                            saveChildVaccination(false,immvitamina7, strvitamina7);
                        }
                        if (immvitamina8 != null) {
                            saveChildVaccination(false,immvitamina8, strvitamina8);
                        }
                        if (immvitamina9 != null) {
                            saveChildVaccination(false,immvitamina9, strvitamina9);
                        }
                        if (immtt10 != null) {
                            saveChildVaccination(false,immtt10, strtt10);
                        }
                        if (immttMr1!= null) {
                            saveChildVaccination(false,immttMr1, strMr1);
                        }
                        if (immttMr2 != null) {
                            saveChildVaccination(false,immttMr2, strMr2);
                        }
                        if (immttPcv1 != null) {
                            saveChildVaccination(false,immttPcv1, strPcv1);
                        }
                        if (immttPcv2 != null) {
                            saveChildVaccination(false,immttPcv2, strPcv2);
                        }
                        if (immttPcvB != null) {
                            saveChildVaccination(false,immttPcvB, strPcvB);
                        }
                        if (immhepb0 != null) {
                            if (!isHBdoseUpdated) {
                                saveChildVaccination(false,immhepb0, hepb01);
                            }
                        }
                        if (immtt16 != null) {
                            saveChildVaccination(false,immtt16, strtt16);
                        }
                        if (immopv0 != null) {
                            if (!isOBdoseUpdated) {
                                saveChildVaccination(false,immopv0, opv01);
                            }
                        }
                        if (immRota1 != null) {
                            saveChildVaccination(false,immRota1, strRota1);
                        }

                        if (immRota2 != null) {
                            saveChildVaccination(false,immRota2, strRota2);
                        }
                        if (immRota3 != null) {
                            saveChildVaccination(false,immRota3, strRota3);
                        }
                        if (immIpv1 != null) {
                            saveChildVaccination(false,immIpv1, stripv1);
                        }
                        if (immIpv2 != null) {
                            saveChildVaccination(false,immIpv2, stripv2);
                        }
                        if (immMr != null) {
                            saveChildVaccination(false,immMr, strMr);
                        }
                        // Child_medical receives the identifiers, location codes, weight, and
                        // mother and child details gathered here. csex1 is the displayed Boy/Girl
                        // text, not the stored sex code.
                        Intent i = new Intent(getApplicationContext(), Child_medical.class);
                        i.putExtra("asha_id", asha_id);
                        i.putExtra("_id", _id);
                        i.putExtra("mobile_id", mobile_id);
                        i.putExtra("infant_no", infant_no);
                        i.putExtra("language", language);
                        i.putExtra("cweight", String.valueOf((float) cweight.getValue()));
                        i.putExtra("cname", cname);
                        i.putExtra("mname", mname1);
                        i.putExtra("mobile", mobile1);
                        i.putExtra("rchSrNO", rchSrNO1);
                        i.putExtra("csex1", gender.getText().toString());
                        i.putExtra("state_code", state_code);
                        i.putExtra("district_code", district_code);
                        i.putExtra("healthblock_code", healthblock_code);
                        i.putExtra("healthfacility_code", healthfacility_code);
                        i.putExtra("healthsubfacility_code", healthsubfacility_code);
                        i.putExtra("village_code", village_code);
                        i.putExtra("taluka_code", taluka_code);
                        i.putExtra("rchID", rchID);
                        i.putExtra("ChildRchId", ChildRchId);
                        i.putExtra("meeting", strmeeting);
                        i.putExtra("dob", strdob);
                        i.putExtra("anm_id", anm_id);
                        i.putExtra("immu_medical", immu_medical);
                        // The chosen language is applied before the next screen starts, after the
                        // default-locale call made at creation.
                        setLocale(language);
                        startActivity(i);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.serverAlert),	Toast.LENGTH_SHORT).show();
                        finish();

                    }
                }
            }

        });
        Intent call = getIntent();
        try {

            // i__id is read again with a default of 0 and is used only for the log line below.
            i__id = String.valueOf(call.getLongExtra("_id", 0));
            call.getStringExtra("asha_id");
            call.getStringExtra("village_id");
            call.getStringExtra("mobile_id");
            call.getStringExtra("rch_id");
            call.getStringExtra("crch_id");
            call.getStringExtra("sr_no");
            call.getStringExtra("reg_date");
            call.getStringExtra("cname");
            call.getStringExtra("sex");
            call.getStringExtra("mname");
            call.getStringExtra("fname");
            call.getStringExtra("address");
            call.getStringExtra("whose_mobile");
            call.getStringExtra("mobile");
            call.getStringExtra("aadhar_no");
            call.getStringExtra("dob");
            call.getStringExtra("weight_birth");
            call.getStringExtra("birth_place");
            call.getStringExtra("birth_name");
            call.getStringExtra("religion");
            call.getStringExtra("caste");
            call.getStringExtra("infant_no");
            call.getStringExtra("birth_reg_ex1");
            call.getStringExtra("birth_reg_ex2");
            if (i__id != null)
                Log.d("fetched-id:-", i__id);
        }
        catch (Exception e1) {
            e1.printStackTrace();
        }

        graph = (ImageButton) findViewById(R.id.graph);
        child_height_graph = (ImageButton) findViewById(R.id.child_height_graph);
        graph.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Graph.class);
                i.putExtra("_id", _id);
                startActivity(i);
            }

        });
        child_height_graph.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Graph.class);
                i.putExtra("_id", _id);
                startActivity(i);
            }

        });


            cscale = (ImageButton) findViewById(R.id.cscale);
            cscale.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        }
            );
    }
/**
 * Visit form whose death, exit and adverse-event rows are shown or hidden by radio choices in
 * onRadioButtonClicked.
 */


	/**
	 * Pairs run in the listed order, not numeric order, and each pair calls setCurrentDateOnView
	 * before addListenerOnButton with the same suffix.
	 */
	private void initlizeAllCalendarButtons() {
		setCurrentDateOnView1();
		addListenerOnButton1();
		
		setCurrentDateOnView2();
		addListenerOnButton2();
		
		setCurrentDateOnView3();
		addListenerOnButton3();
		
		setCurrentDateOnView4();
		addListenerOnButton4();
		
		setCurrentDateOnView5();
		addListenerOnButton5();
		
		setCurrentDateOnView6();
		addListenerOnButton6();
		
		setCurrentDateOnView7();
		addListenerOnButton7();
		
		setCurrentDateOnView8();
		addListenerOnButton8();
		
		setCurrentDateOnView9();
		addListenerOnButton9();
		
		setCurrentDateOnView10();
		addListenerOnButton10();
		
		setCurrentDateOnView11();
		addListenerOnButton11();
		
		setCurrentDateOnView12();
		addListenerOnButton12();
		
		setCurrentDateOnView13();
		addListenerOnButton13();
		
		setCurrentDateOnView14();
		addListenerOnButton14();
		
		setCurrentDateOnView15();
		addListenerOnButton15();
		
		setCurrentDateOnView16();
		addListenerOnButton16();
		
		setCurrentDateOnView17();
		addListenerOnButton17();
		
		setCurrentDateOnView18();
		addListenerOnButton18();
		
		setCurrentDateOnView19();
		addListenerOnButton19();
		
		setCurrentDateOnView20();
		addListenerOnButton20();
		
		setCurrentDateOnView21();
		addListenerOnButton21();
		
		setCurrentDateOnView32();
		addListenerOnButton32();
		
		setCurrentDateOnView31();
		addListenerOnButton31();
		
		setCurrentDateOnView30();
		addListenerOnButton30();
		
		setCurrentDateOnView23();
		addListenerOnButton23();
		
		setCurrentDateOnView24();
		addListenerOnButton24();
		
		setCurrentDateOnView25();
		addListenerOnButton25();
		
		setCurrentDateOnView26();
		addListenerOnButton26();
		
		setCurrentDateOnView27();
		addListenerOnButton27();
		
		setCurrentDateOnView28();
		addListenerOnButton28();
		
		setCurrentDateOnView29();
		addListenerOnButton29();
		
		setCurrentDateOnView33();
		addListenerOnButton33();
		
		setCurrentDateOnView34();
		addListenerOnButton34();
		
		setCurrentDateOnView35();
		addListenerOnButton35();
		
		setCurrentDateOnView36();
		addListenerOnButton36();
		
		
		setCurrentDateOnViewMr();
		addListenerOnButtonMr();
		
		setCurrentDateOnViewRota1();
		addListenerOnButtonRota1();
		
		setCurrentDateOnViewRota2();
		addListenerOnButtonRota2();
		
		setCurrentDateOnViewRota3();
		addListenerOnButtonRota3();
		
		setCurrentDateOnViewIpv1();
		addListenerOnButtonIpv1();
		
		setCurrentDateOnViewIpv2();
		addListenerOnButtonIpv2();
		
		setCurrentDateOnView37();
		addListenerOnButton37();
		
		setCurrentDateOnViewmr1();
		addListenerOnButtonmr1();
		
		setCurrentDateOnViewMr2();
		addListenerOnButtonMr2();
		
		setCurrentDateOnViewPcv1();
		addListenerOnButtonPcv1();
		
		setCurrentDateOnViewPcv2();
		addListenerOnButtonPcv2();
		
		setCurrentDateOnViewPcvB();
		addListenerOnButtonPcvB();
		
		// The referral date and time buttons get listeners only, with no preset value.
		addListenerOnRefDateBtn();
		addListenerOnRefTimeBtn();
	}

	/**
	 * A click on an already checked button still arrives here, so each branch acts only while its
	 * button is checked.
	 */
	public void onRadioButtonClicked(View view) {
		// Is the view now checked?
		boolean checked = ((RadioButton) view).isChecked();

		// Check which radio button was clicked
		switch (view.getId()) {
		// Death resets the death fields first so values typed under another choice are not kept,
		// then shows date, place and cause.
		case R.id.death:
			if (checked) {
				// for death
				death_date.setText("");
				death_cause.setSelection(0);
				place_death.clearCheck();
				death_cother.getText().clear();
				otherreason.getText().clear();

				lay_death_date.setVisibility(View.VISIBLE);
				lay_place.setVisibility(View.VISIBLE);
				lay_death_cause.setVisibility(View.VISIBLE);
				lay_otherreason.setVisibility(View.GONE);
				lay_cause_other.setVisibility(View.GONE);
			}
			break;
		// Other shows only the free-text reason row and hides every death row.
		case R.id.other:
			if (checked) {
				// for Other
				death_date.setText("");
				death_cause.setSelection(0);
				place_death.clearCheck();
				lay_death_date.setVisibility(View.GONE);
				lay_place.setVisibility(View.GONE);
				lay_death_cause.setVisibility(View.GONE);
				lay_otherreason.setVisibility(View.VISIBLE);
				lay_cause_other.setVisibility(View.GONE);
			}
			break;

		// Migrated clears all death and reason fields and hides every row in this group.
		case R.id.migrated:
			if (checked) {
				// for Migrated
				death_date.setText("");
				death_cause.setSelection(0);
				place_death.clearCheck();
				death_cother.getText().clear();
				otherreason.getText().clear();

				lay_death_date.setVisibility(View.GONE);
				lay_place.setVisibility(View.GONE);
				lay_death_cause.setVisibility(View.GONE);
				lay_otherreason.setVisibility(View.GONE);
				lay_cause_other.setVisibility(View.GONE);
			}
			break;
		// vaccination details
		case R.id.nonserious:
			// Non-serious and serious reset the same fields and differ only in showing the
			// non-serious reason row or the reason spinner.
			if (checked) {
				// for Non Serious
				vreason.setSelection(0);
				vname.getText().clear();
				vbatch.getText().clear();
				nonserious_reason.getText().clear();
				exdate.setText("");
				vdetail.getText().clear();
				lay_vdetails.setVisibility(View.VISIBLE);
				lay_vreason.setVisibility(View.GONE);
				lay_vbatch.setVisibility(View.VISIBLE);
				lay_vname.setVisibility(View.VISIBLE);
				lay_exdate.setVisibility(View.VISIBLE);
				lay_nonserious_reason.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.serious:
			if (checked) {
				// for Serious Adverse Incident
				vreason.setSelection(0);
				vname.getText().clear();
				vbatch.getText().clear();
				nonserious_reason.getText().clear();
				exdate.setText("");
				vdetail.getText().clear();
				lay_vdetails.setVisibility(View.VISIBLE);
				lay_vreason.setVisibility(View.VISIBLE);
				lay_vbatch.setVisibility(View.VISIBLE);
				lay_vname.setVisibility(View.VISIBLE);
				lay_exdate.setVisibility(View.VISIBLE);
				lay_nonserious_reason.setVisibility(View.GONE);
			}
			break;
		// Only the section container is shown here; the detail rows stay hidden until a severity
		// button is checked.
		case R.id.adverse_signy:
			if (checked) {
				// adverse sign present: show the adverse section
				lay_adverse.setVisibility(View.VISIBLE);
			}
			break;
		// The severity choice is cleared too, so reopening the section starts with no severity and
		// no detail rows.
		case R.id.adverse_signn:
			if (checked) {
				// no adverse sign: reset and hide the adverse section
				adverse.clearCheck();
				vreason.setSelection(0);
				vname.getText().clear();
				vbatch.getText().clear();
				nonserious_reason.getText().clear();
				exdate.setText("");
				vdetail.getText().clear();
				lay_vdetails.setVisibility(View.GONE);
				lay_vreason.setVisibility(View.GONE);
				lay_vbatch.setVisibility(View.GONE);
				lay_vname.setVisibility(View.GONE);
				lay_exdate.setVisibility(View.GONE);
				lay_nonserious_reason.setVisibility(View.GONE);
				lay_adverse.setVisibility(View.GONE);
			}
			break;

		}
	}

	
	/**
	 * The OK listener is empty; pressing OK only closes the dialog.
	 */
	public void showAlert(String msg) {

		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.app_name))
				.setMessage(msg)
				.setPositiveButton(
						getResources().getString(R.string.lb_bw_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).show();

	}
// onCreateDialog builds the date and time picker dialogs for each visit field and sets their
// limits from the child's date of birth and from earlier doses.


    @Override
    protected Dialog onCreateDialog(int id) {
        Calendar rightNow = Calendar.getInstance();
        rightNow = Calendar.getInstance();
        DatePickerDialog dialog;
        DatePicker datePicker;


        switch (id) {
            case 1:

                // open datepicker dialog.
                // add pickerListener listner to date picker
                dialog = new DatePickerDialog(this, datePickerListener1,
                        year1, month1, day1);
                // The inner DatePicker carries the min and max bounds. The dialog itself does not.
                datePicker = dialog.getDatePicker();
                // clearDateField returns the cancel listener for the given field. Cancelling
                // clears that field.
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(meeting));
                Calendar calbir = Calendar.getInstance();
                // Parsing stops at the first string that is not a number. That field and any after
                // it stay 0 when calbir.set runs.
                int year = 0, month = 0, day = 0;
                try {
                    year = Integer.parseInt(dobYear);
                    month = Integer.parseInt(dobMonthNumeric);
                    day = Integer.parseInt(dobDate);

                } catch (NumberFormatException nfe) {

                    System.out.println("Could not parse " + nfe);
                }
                // Only year, month and day are replaced here. Hours, minutes and seconds stay
                // those of the moment the dialog is built.
                calbir.set(year, month, day);
                // Moves the lower bound 10 000 ms earlier. calbir keeps the current time of day,
                // so without the shift the birth day itself could fall just below the minimum.
                datePicker.setMinDate(calbir.getTimeInMillis() - 10000);
                rightNow = Calendar.getInstance();
                return dialog;
            case 2:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener2,
                        year2, month2, day2);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(bcg));
                Calendar current = Calendar.getInstance();

                Calendar lt = Calendar.getInstance();

                lt.setTime(dtdob);
                lt.add(Calendar.DATE, 365);

                // The maximum is whichever comes first: one year (365 days) after birth, or today.
                // A child born 200 days ago gets today. A child born 400 days ago gets the day 365
                // days after birth.
                if (lt.getTimeInMillis() > current.getTimeInMillis()) {
                    datePicker.setMaxDate(current.getTimeInMillis());
                } else {
                    datePicker.setMaxDate(lt.getTimeInMillis());
                }

                return dialog;
            case 3:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener3,
                        year3, month3, day3);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(dpt1));
                Calendar DPT_max = Calendar.getInstance();
                DPT_max.setTime(dtdob);
                // The first DPT dose is allowed from 6 weeks up to 7 years after birth.
                DPT_max.add(Calendar.YEAR, 7);
                datePicker.setMaxDate(DPT_max.getTimeInMillis());
                Calendar mpolio1 = Calendar.getInstance();
                mpolio1.setTime(dtdob);
                // dob plus 6 weeks
                mpolio1.add(Calendar.DATE, 42);
                datePicker.setMinDate(mpolio1.getTimeInMillis());
                return dialog;
            case 4:
                try {

                    // open datepicker dialog.
                    // add pickerListener listner to date picker
                    dialog = new DatePickerDialog(this, datePickerListener4,
                            year4, month4, day4);
                    datePicker = dialog.getDatePicker();
                    dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(poliyo1));
                    Calendar polio_max = Calendar.getInstance();
                    polio_max.setTime(dtdob);
                    // The first polio dose is allowed from 6 weeks up to 2 years after birth.
                    polio_max.add(Calendar.YEAR, 2);

                    datePicker.setMaxDate(polio_max.getTimeInMillis());
                    Calendar mpolio = Calendar.getInstance();
                    mpolio.setTime(dtdob);
                    // dob plus 6 weeks
                    mpolio.add(Calendar.DATE, 42);
                    datePicker.setMinDate(mpolio.getTimeInMillis());
                    return dialog;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            case 5:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener5,
                        year5, month5, day5);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(hepb1));
                Calendar hepb1min = Calendar.getInstance();
                hepb1min.setTime(dtdob);
                // dob plus 6 weeks
                hepb1min.add(Calendar.DATE, 42);
                // Only a lower bound is set here. Later dates have no cap.
                datePicker.setMinDate(hepb1min.getTimeInMillis());
                return dialog;
            case 6:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener6,
                        year6, month6, day6);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(pentavalent1));
                Calendar penta1min = Calendar.getInstance();
                penta1min.setTime(dtdob);
                // dob plus 6 weeks
                penta1min.add(Calendar.DATE, 42);
                datePicker.setMinDate(penta1min.getTimeInMillis());
                return dialog;
            case 7:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener7,
                        year7, month7, day7);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(dpt2));
                Calendar DP2min = Calendar.getInstance();
                // dtdpt1 must already be set. The second dose opens 28 days (4 weeks) after the
                // first.
                DP2min.setTime(dtdpt1);
                // previous dose plus 4 weeks
                DP2min.add(Calendar.DATE, 28);
                datePicker.setMinDate(DP2min.getTimeInMillis());
                return dialog;
            case 8:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener8,
                        year8, month8, day8);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(poliyo2));
                Calendar Poliyo2min = Calendar.getInstance();
                // dtpoliyo1 must be set. The second dose opens 28 days after the first.
                Poliyo2min.setTime(dtpoliyo1);
                // previous dose plus 4 weeks
                Poliyo2min.add(Calendar.DATE, 28);
                datePicker.setMinDate(Poliyo2min.getTimeInMillis());
                return dialog;
            case 9:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener9,
                        year9, month9, day9);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(hepb2));
                Calendar hepb2min = Calendar.getInstance();
                // dthepb1 must be set. The second dose opens 28 days after the first.
                hepb2min.setTime(dthepb1);
                // previous dose plus 4 weeks
                hepb2min.add(Calendar.DATE, 28);
                datePicker.setMinDate(hepb2min.getTimeInMillis());
                return dialog;
            case 10:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener10,
                        year10, month10, day10);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(pentavalent2));
                Calendar penta2min = Calendar.getInstance();
                // dtpentavalent1 must be set. The second dose opens 28 days after the first.
                penta2min.setTime(dtpentavalent1);
                // previous dose plus 4 weeks
                penta2min.add(Calendar.DATE, 28);
                datePicker.setMinDate(penta2min.getTimeInMillis());
                return dialog;
            case 11:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener11,
                        year11, month11, day11);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(dpt3));
                Calendar DP3min = Calendar.getInstance();
                // dtdpt2 must be set. The third dose opens 28 days after the second.
                DP3min.setTime(dtdpt2);
                // previous dose plus 4 weeks
                DP3min.add(Calendar.DATE, 28);
                datePicker.setMinDate(DP3min.getTimeInMillis());
                return dialog;
            case 12:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener12,
                        year12, month12, day12);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(poliyo3));
                Calendar Polio3min = Calendar.getInstance();
                // dtpoliyo2 must be set. The third dose opens 28 days after the second.
                Polio3min.setTime(dtpoliyo2);
                // previous dose plus 4 weeks
                Polio3min.add(Calendar.DATE, 28);
                datePicker.setMinDate(Polio3min.getTimeInMillis());
                return dialog;
            case 13:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener13,
                        year13, month13, day13);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(pentavalent3));
                Calendar penta3min = Calendar.getInstance();
                // dtpentavalent2 must be set. The third dose opens 28 days after the second.
                penta3min.setTime(dtpentavalent2);
                // previous dose plus 4 weeks
                penta3min.add(Calendar.DATE, 28);
                datePicker.setMinDate(penta3min.getTimeInMillis());
                return dialog;
            case 14:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener14,
                        year14, month14, day14);
                datePicker = dialog.getDatePicker();
                // Cancelling this dialog marks all three related fields with "-" instead of
                // clearing just one.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {

                        et_mr1.setText("-");
                        khasra.setText("-");
                        khasra2.setText("-");

                    }
                });
                Calendar mr_min = Calendar.getInstance();
                mr_min.setTime(dtdob);
                // Calendar.MONTH addition keeps the day of month where possible. A child born on
                // 31 May gets a minimum on the last day of the following February.
                mr_min.add(Calendar.MONTH, 9);
                datePicker.setMinDate(mr_min.getTimeInMillis());
                return dialog;
            case 15:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener15,
                        year15, month15, day15);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(vitamina));
                Calendar vA = Calendar.getInstance();
                vA.setTime(dtdob);
                vA.add(Calendar.MONTH, 9);
                datePicker.setMinDate(vA.getTimeInMillis());
                return dialog;

            case 16:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener16,
                        year16, month16, day16);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(khasra2));
                Calendar vAA = Calendar.getInstance();
                vAA.setTime(dtdob);
                // The lower bound is 16 months after birth. A child born in January opens in May
                // of the following year.
                vAA.add(Calendar.MONTH, 16);
                datePicker.setMinDate(vAA.getTimeInMillis());

                Calendar vAAA = Calendar.getInstance();
                // This cap counts five years from today, not from birth. The lower bound above
                // counts from birth.
                vAAA.add(Calendar.YEAR, 5);
                datePicker.setMaxDate(vAAA.getTimeInMillis());
                return dialog;

            case 17:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener17,
                        year17, month17, day17);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(pbooster1));
                Calendar vA0 = Calendar.getInstance();
                vA0.setTime(dtdob);
                // Same 16-month lower bound as id 16, with no upper bound.
                vA0.add(Calendar.MONTH, 16);
                datePicker.setMinDate(vA0.getTimeInMillis());
                return dialog;
            case 18:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener18,
                        year18, month18, day18);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(dbooster1));
                Calendar d_vA0 = Calendar.getInstance();
                d_vA0.setTime(dtdob);
                d_vA0.add(Calendar.MONTH, 16);
                datePicker.setMinDate(d_vA0.getTimeInMillis());
                return dialog;
            case 19:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener19,
                        year19, month19, day19);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(pbooster2));

                // Only an upper bound of today is set. Any earlier date can be picked.
                Calendar p_2nd_booster_current = Calendar.getInstance();
                datePicker.setMaxDate(p_2nd_booster_current.getTimeInMillis());

                return dialog;
            case 20:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener20,
                        year20, month20, day20);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(dbooster2));
                Calendar d_vA3 = Calendar.getInstance();
                d_vA3.setTime(dtdob);
                // The lower bound is the fifth birthday, with no upper bound.
                d_vA3.add(Calendar.YEAR, 5);
                datePicker.setMinDate(d_vA3.getTimeInMillis());
                return dialog;
            case 21:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener21,
                        year21, month21, day21);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(hepb3));
                Calendar hepb3min = Calendar.getInstance();
                // dthepb2 must be set. The third dose opens 28 days after the second.
                hepb3min.setTime(dthepb2);
                // previous dose plus 4 weeks
                hepb3min.add(Calendar.DATE, 28);
                datePicker.setMinDate(hepb3min.getTimeInMillis());
                return dialog;
            case 23:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener23,
                        year23, month23, day23);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(vitamina2));
                Calendar vA_2 = Calendar.getInstance();
                // Ids 23 to 30 share this shape: the picker is capped at today with no lower
                // bound.
                datePicker.setMaxDate(vA_2.getTimeInMillis());
                return dialog;
            case 24:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener24,
                        year24, month24, day24);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(vitamina3));
                Calendar vA_3 = Calendar.getInstance();
                datePicker.setMaxDate(vA_3.getTimeInMillis());
                return dialog;
            case 25:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener25,
                        year25, month25, day25);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(vitamina4));
                Calendar vA_4 = Calendar.getInstance();
                datePicker.setMaxDate(vA_4.getTimeInMillis());
                return dialog;
            case 26:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener26,
                        year26, month26, day26);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(vitamina5));
                Calendar vA_5 = Calendar.getInstance();
                datePicker.setMaxDate(vA_5.getTimeInMillis());
                return dialog;
            case 27:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener27,
                        year27, month27, day27);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(vitamina6));
                Calendar vA_6 = Calendar.getInstance();
                datePicker.setMaxDate(vA_6.getTimeInMillis());
                return dialog;
            case 28:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener28,
                        year28, month28, day28);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(vitamina7));
                Calendar vA_7 = Calendar.getInstance();
                datePicker.setMaxDate(vA_7.getTimeInMillis());
                return dialog;
            case 29:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener29,
                        year29, month29, day29);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(vitamina8));
                Calendar vA_8 = Calendar.getInstance();
                datePicker.setMaxDate(vA_8.getTimeInMillis());
                return dialog;
            case 30:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener30,
                        year30, month30, day30);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(vitamina9));
                Calendar vA_9 = Calendar.getInstance();
                datePicker.setMaxDate(vA_9.getTimeInMillis());
                return dialog;

            case 31:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener31,
                        year31, month31, day31);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(tt10));
                Calendar vA1 = Calendar.getInstance();
                vA1.setTime(dtdob);
                // The lower bound is 9 months after birth, the same as id 15.
                vA1.add(Calendar.MONTH, 9);
                datePicker.setMinDate(vA1.getTimeInMillis());
                return dialog;
            case 32:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener32,
                        year32, month32, day32);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(tt16));
                Calendar vB1 = Calendar.getInstance();
                vB1.setTime(dtdob);
                // The lower bound is 16 months after birth, the same as id 17.
                vB1.add(Calendar.MONTH, 16);
                datePicker.setMinDate(vB1.getTimeInMillis());
                return dialog;
            case 33:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener33,
                        year33, month33, day33);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(death_date));
                rightNow = Calendar.getInstance();
                // The minimum is the exact birth instant, so no earlier day can be picked.
                datePicker.setMinDate(dtdob.getTime());

                return dialog;
            case 34:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener34,
                        year34, month34, day34);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(hepb0));
                rightNow = Calendar.getInstance();
                Calendar cal_dob = Calendar.getInstance();
                cal_dob.setTime(dtdob);
                cal_dob.add(Calendar.DATE, 1);
                // Same rule with a one-day window. The maximum is the day after birth, or today if
                // the child was born today.
                if (cal_dob.getTimeInMillis() > rightNow.getTimeInMillis()) {
                    datePicker.setMaxDate(rightNow.getTimeInMillis());
                } else {
                    datePicker.setMaxDate(cal_dob.getTimeInMillis());
                }

                return dialog;
            case 35:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener35,
                        year35, month35, day35);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(opv0));
                rightNow = Calendar.getInstance();
                Calendar cal_dob2 = Calendar.getInstance();
                cal_dob2.setTime(dtdob);
                cal_dob2.add(Calendar.DATE, 15);
                // Same rule with a 15-day window. A child born 10 days ago is capped at today. One
                // born 30 days ago is capped at day 15.
                if (cal_dob2.getTimeInMillis() > rightNow.getTimeInMillis()) {
                    datePicker.setMaxDate(rightNow.getTimeInMillis());
                } else {
                    datePicker.setMaxDate(cal_dob2.getTimeInMillis());
                }

                return dialog;
            case 36:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener36,
                        year36, month36, day36);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(vitk));
                rightNow = Calendar.getInstance();
                cal_dob2 = Calendar.getInstance();
                cal_dob2.setTime(dtdob);
                cal_dob2.add(Calendar.DATE, 1);
                // Same one-day rule as id 34, here for vitk. cal_dob2 is reused from id 35 and
                // fully reset first.
                if (cal_dob2.getTimeInMillis() > rightNow.getTimeInMillis()) {
                    datePicker.setMaxDate(rightNow.getTimeInMillis());
                } else {
                    datePicker.setMaxDate(cal_dob2.getTimeInMillis());
                }

                return dialog;

            case 37:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener37,
                        year37, month37, day37);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(exdate));
                Calendar rightNow3 = Calendar.getInstance();
                // The picker is capped at today with no lower bound.
                datePicker.setMaxDate(rightNow3.getTimeInMillis());

                return dialog;
            case 117:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListenerMr,
                        year17, month17, day17);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(editText_mr));
                Calendar calMr = Calendar.getInstance();
                // dtkhasra must be set before this id is shown. The lower bound is 180 days after
                // it.
                calMr.setTime(dtkhasra);
                calMr.add(Calendar.DATE, 180);
                datePicker.setMinDate(calMr.getTimeInMillis());
                return dialog;
            case 118:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListenerRota1,
                        year3, month3, day3);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(editText_rota1));
                Calendar cal_rota = Calendar.getInstance();
                cal_rota.setTime(dtdob);
                cal_rota.add(Calendar.DATE, 42);
                datePicker.setMinDate(cal_rota.getTimeInMillis());
                return dialog;
            case 119:
                dialog = new DatePickerDialog(this, datePickerListenerRota2,
                        year10, month10, day10);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(editText_rota2));
                Calendar cal_rota1 = Calendar.getInstance();
                cal_rota1.setTime(dtRota1);
                cal_rota1.add(Calendar.DATE, 28);
                datePicker.setMinDate(cal_rota1.getTimeInMillis());
                return dialog;
            case 120:
                dialog = new DatePickerDialog(this, datePickerListenerRota3,
                        year10, month10, day10);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(editText_rota3));
                Calendar cal_rota2 = Calendar.getInstance();
                cal_rota2.setTime(dtRota2);
                cal_rota2.add(Calendar.DATE, 28);
                datePicker.setMinDate(cal_rota2.getTimeInMillis());
                return dialog;
            case 121:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListenerIpv1,
                        year3, month3, day3);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(editText_ipv1));
                Calendar cal_ipv1 = Calendar.getInstance();
                cal_ipv1.setTime(dtdob);
                cal_ipv1.add(Calendar.DATE, 42);
                datePicker.setMinDate(cal_ipv1.getTimeInMillis());
                return dialog;
            case 122:
                dialog = new DatePickerDialog(this, datePickerListenerIpv2,
                        year10, month10, day10);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(editText_ipv2));
                Calendar cal_ipv11 = Calendar.getInstance();
                cal_ipv11.setTime(dtIpv1);
                // The second IPV dose opens 56 days (8 weeks) after the first.
                cal_ipv11.add(Calendar.DATE, 56);
                datePicker.setMinDate(cal_ipv11.getTimeInMillis());
                return dialog;
            case 123:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListenerMr1,
                        yearmr1, monthmr1, daymr1);
                datePicker = dialog.getDatePicker();
                // Cancelling resets the three related fields to "-" and shows both khasra date
                // buttons again.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        khasra.setText("-");
                        khasra2.setText("-");
                        et_mr1.setText("-");
                        date_khasra.setVisibility(View.VISIBLE);
                        date_khasra2.setVisibility(View.VISIBLE);

                    }
                });
                Calendar mr1_min = Calendar.getInstance();
                mr1_min.setTime(dtdob);
                mr1_min.add(Calendar.MONTH, 9);
                // The window for this dose runs from 9 months to 5 years after birth.
                datePicker.setMinDate(mr1_min.getTimeInMillis());

                Calendar cal_mr = Calendar.getInstance();
                cal_mr.setTime(dtdob);
                cal_mr.add(Calendar.YEAR, 5);

                datePicker.setMaxDate(cal_mr.getTimeInMillis());
                return dialog;
            case 124:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListenerMr2,
                        yearMr2, monthMr2, dayMr2);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(ttMr2));
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(khasra));
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(khasra2));
                Calendar mr2_min = Calendar.getInstance();
                mr2_min.setTime(dtdob);
                mr2_min.add(Calendar.MONTH, 16);
                // Any text in et_mr1, including "-", takes the first-dose branch. That branch then
                // needs dtmr1 to be non-null.
                if (!et_mr1.getText().toString().equalsIgnoreCase(""))
                {
                    // first MR dose plus 30 days
                    Calendar mr_2_current = Calendar.getInstance();
                    mr_2_current.setTime(dtmr1);
                    mr_2_current.add(Calendar.DATE, 30);
                    // getTime().getTime() gives the same millisecond value as getTimeInMillis().
                    datePicker.setMinDate(mr_2_current.getTime().getTime());
                } else
                    datePicker.setMinDate(mr2_min.getTimeInMillis());

                Calendar mr_2_current_max = Calendar.getInstance();
                mr_2_current_max.setTime(dtdob);
                mr_2_current_max.add(Calendar.YEAR, 5);

                // The upper bound is five years after birth in both branches.
                datePicker.setMaxDate(mr_2_current_max.getTimeInMillis());
                return dialog;
            case 125:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListenerPcv1,
                        yearPcv1, monthPcv1, dayPcv1);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(ttPcv1));

                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(ttPcv1));
                Calendar pcv1cal = Calendar.getInstance();
                pcv1cal.setTime(dtdob);
                // The first PCV dose is allowed from 42 days up to one calendar year after birth.
                pcv1cal.add(Calendar.DATE, 42);
                datePicker.setMinDate(pcv1cal.getTimeInMillis());

                Calendar pcv1cal_max = Calendar.getInstance();
                pcv1cal_max.setTime(dtdob);
                pcv1cal_max.add(Calendar.YEAR, 1);
                datePicker.setMaxDate(pcv1cal_max.getTimeInMillis());
                return dialog;
            case 126:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListenerPcv2,
                        yearPcv2, monthPcv2, dayPcv2);
                datePicker = dialog.getDatePicker();
                // Cancelling restores the booster label to nineMonthsDate and marks the second
                // dose with "-".
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        ttPcvB_text.setText(nineMonthsDate);
                        ttPcv2.setText("-");
                    }
                });
                Calendar pcv2cal = Calendar.getInstance();
                pcv2cal.setTime(dtpcv1);
                pcv2cal.add(Calendar.DATE, 56);
                // Both branches use the same lower bound, first PCV dose plus 56 days, so dtpcv1
                // must be set either way. Only the "-" branch also caps the date at 365 days after
                // birth.
                if (!ttPcv1.getText().toString().equalsIgnoreCase("-")) {
                    Calendar pcv_2_current = Calendar.getInstance();
                    pcv_2_current.setTime(dtpcv1);
                    pcv_2_current.add(Calendar.DATE, 56);
                    datePicker.setMinDate(pcv_2_current.getTime().getTime());
                } else {
                    datePicker.setMinDate(pcv2cal.getTimeInMillis());
                    Calendar pcv2cal_max = Calendar.getInstance();
                    pcv2cal_max.setTime(dtdob);
                    // This adds 365 days, while id 125 adds one calendar year. Across a 29
                    // February the two caps differ by one day.
                    pcv2cal_max.add(Calendar.DATE, 365);

                    datePicker.setMaxDate(pcv2cal_max.getTimeInMillis());
                }

                return dialog;
            case 127:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListenerPcvB,
                        yearPcvB, monthPcvB, dayPcvB);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(ttPcvB));
                Calendar pcvBcal = Calendar.getInstance();
                pcvBcal.setTime(dtdob);
                // dob plus 9 months
                pcvBcal.add(Calendar.MONTH, 9);

                // Both the text and dtpcv2 must be present to use the later base. Otherwise the
                // window is 9 months to 1 year after birth.
                if (!ttPcv2.getText().toString().equalsIgnoreCase("") && dtpcv2 != null) {
                    // second PCV dose plus 6 months
                    Calendar pcv_b_current = Calendar.getInstance();
                    pcv_b_current.setTime(dtpcv2);
                    // Month addition clamps to the last valid day of the month. A second dose on
                    // 31 August plus 6 months lands on 28 or 29 February.
                    pcv_b_current.add(Calendar.MONTH, 6);
                    // This branch sets no upper bound.
                    datePicker.setMinDate(pcv_b_current.getTime().getTime());
                } else {
                    datePicker.setMinDate(pcvBcal.getTimeInMillis());

                    Calendar pcvBcal_max = Calendar.getInstance();
                    pcvBcal_max.setTime(dtdob);
                    pcvBcal_max.add(Calendar.YEAR, 1);
                    datePicker.setMaxDate(pcvBcal_max.getTimeInMillis());
                }
                return dialog;
            case 128:

                dialog = new DatePickerDialog(this, datePickerListenerRefDate,
                        yearRefDate, monthRefDate, dayRefDate);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(etRefDate));

                rightNow = Calendar.getInstance();
                // The reference date can be any day up to today.
                datePicker.setMaxDate(rightNow.getTimeInMillis());
                return dialog;
            case 129:
                // The last argument false makes the picker use a 12-hour clock with AM/PM.
                return new TimePickerDialog(this, timePickerListenerRef, hour2, minute2, false);

        }
        return null;
    }
/*
 * Date and button setup for the vaccination and visit date pickers, along with
 * their current-date helpers.
 */



    /**
     * Seeds the meeting picker with today and also fills strmeeting. It is the only method here
     * that produces a text form of the date, and strmeeting stays null until it runs.
     */
    public void setCurrentDateOnView1() {
        // Each seeding method builds its own Calendar from the device clock in the default time
        // zone. Two of them run on either side of midnight will seed different days.
        final Calendar c = Calendar.getInstance();
        year1 = c.get(Calendar.YEAR);
        month1 = c.get(Calendar.MONTH);
        day1 = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, hence the +1 here. A month index of 0 with day 7 formats
        // as "-01-07", and %04d and %02d pad with zeros, so a four-digit year always gives a
        // ten-character yyyy-MM-dd string.
        strmeeting = String.format("%04d-%02d-%02d", year1, month1 + 1, day1);
    }

    public void addListenerOnButton1() {
        // findViewById only sees views in the layout already set, so this must run after
        // setContentView. An id missing from that layout returns null, and setOnClickListener then
        // throws a NullPointerException. The same holds for every addListener method in this
        // class.
        meeting_date = (ImageButton) findViewById(R.id.meeting_date);
        meeting_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Activity.showDialog hands the id to onCreateDialog the first time and reuses
                // that dialog afterwards, calling onPrepareDialog on each show. The id must match
                // a case there and must differ from every other picker id in this class.
                showDialog(1);
            }
        });
    }

    /**
     * This is the date half of the ref pair and uses id 128, well clear of the vaccine ids. No
     * seeding method for it appears here.
     */
    public void addListenerOnRefDateBtn() {
        refBtnDate = (ImageButton) findViewById(R.id.refBtnDate);
        refBtnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 128 must match the ref date case wherever the dialog is created, and refBtnTime
                // must keep using a different id.
                showDialog(128);
            }
        });
    }
    /**
     * This is the time half of the ref pair and uses id 129. It must not collide with 128 or with
     * any vaccine id, or one button would open the other's dialog.
     */
    public void addListenerOnRefTimeBtn() {
        refBtnTime = (ImageButton) findViewById(R.id.refBtnTime);
        refBtnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(129);
            }
        });
    }




    //bcg
    public void setCurrentDateOnView2() {
        // Despite the name, no view changes; only the bcg fields are seeded. The same is true of
        // every setCurrentDateOnView method below.
        final Calendar c = Calendar.getInstance();
        year2 = c.get(Calendar.YEAR);
        month2 = c.get(Calendar.MONTH);
        day2 = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calling this again replaces the click listener rather than adding a second one, because a
     * View keeps a single OnClickListener.
     */
    public void addListenerOnButton2() {
        date_bcg = (ImageButton) findViewById(R.id.date_bcg);
        date_bcg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Numbered ids equal the field suffix, so bcg uses 2 and reads year2, month2 and
                // day2. The numbers run 1 to 30 with no 22 in this class, so counting buttons does
                // not give the id.
                showDialog(2);
            }
        });
    }

    //dpt1
    public void setCurrentDateOnView3() {
        final Calendar c = Calendar.getInstance();
        year3 = c.get(Calendar.YEAR);
        month3 = c.get(Calendar.MONTH);
        day3 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton3() {
        date_dpt1 = (ImageButton) findViewById(R.id.date_dpt1);
        date_dpt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(3);
            }
        });
    }

    //poliyo1
    public void setCurrentDateOnView4() {
        final Calendar c = Calendar.getInstance();
        year4 = c.get(Calendar.YEAR);
        month4 = c.get(Calendar.MONTH);
        day4 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton4() {
        date_poliyo1 = (ImageButton) findViewById(R.id.date_poliyo1);
        date_poliyo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(4);
            }
        });
    }

    //hepb1
    public void setCurrentDateOnView5() {
        final Calendar c = Calendar.getInstance();
        year5 = c.get(Calendar.YEAR);
        month5 = c.get(Calendar.MONTH);
        day5 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton5() {
        date_hepb1 = (ImageButton) findViewById(R.id.date_hepb1);
        date_hepb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(5);
            }
        });
    }

    //pentavalent1
    public void setCurrentDateOnView6() {
        final Calendar c = Calendar.getInstance();
        year6 = c.get(Calendar.YEAR);
        month6 = c.get(Calendar.MONTH);
        day6 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton6() {
        date_pentavalent1 = (ImageButton) findViewById(R.id.date_pentavalent1);
        date_pentavalent1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(6);
            }
        });
    }

    //dpt2
    public void setCurrentDateOnView7() {
        final Calendar c = Calendar.getInstance();
        year7 = c.get(Calendar.YEAR);
        month7 = c.get(Calendar.MONTH);
        day7 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton7() {
        date_dpt2 = (ImageButton) findViewById(R.id.date_dpt2);
        date_dpt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(7);
            }
        });
    }

    //poliyo2
    public void setCurrentDateOnView8() {
        final Calendar c = Calendar.getInstance();
        year8 = c.get(Calendar.YEAR);
        month8 = c.get(Calendar.MONTH);
        day8 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton8() {
        date_poliyo2 = (ImageButton) findViewById(R.id.date_poliyo2);
        date_poliyo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(8);
            }
        });
    }

    //hepb2
    public void setCurrentDateOnView9() {
        final Calendar c = Calendar.getInstance();
        year9 = c.get(Calendar.YEAR);
        month9 = c.get(Calendar.MONTH);
        day9 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton9() {
        date_hepb2 = (ImageButton) findViewById(R.id.date_hepb2);
        date_hepb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(9);
            }
        });
    }

    //pentavalent2
    public void setCurrentDateOnView10() {
        final Calendar c = Calendar.getInstance();
        year10 = c.get(Calendar.YEAR);
        month10 = c.get(Calendar.MONTH);
        day10 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton10() {
        date_pentavalent2 = (ImageButton) findViewById(R.id.date_pentavalent2);
        date_pentavalent2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(10);
            }
        });
    }

    //dpt3
    public void setCurrentDateOnView11() {
        final Calendar c = Calendar.getInstance();
        year11 = c.get(Calendar.YEAR);
        month11 = c.get(Calendar.MONTH);
        day11 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton11() {
        date_dpt3 = (ImageButton) findViewById(R.id.date_dpt3);
        date_dpt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(11);
            }
        });
    }

    //poliyo3
    public void setCurrentDateOnView12() {
        final Calendar c = Calendar.getInstance();
        year12 = c.get(Calendar.YEAR);
        month12 = c.get(Calendar.MONTH);
        day12 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton12() {
        date_poliyo3 = (ImageButton) findViewById(R.id.date_poliyo3);
        date_poliyo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(12);
            }
        });
    }

    //pentavalent3
    public void setCurrentDateOnView13() {
        final Calendar c = Calendar.getInstance();
        year13 = c.get(Calendar.YEAR);
        month13 = c.get(Calendar.MONTH);
        day13 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton13() {
        date_pentavalent3 = (ImageButton) findViewById(R.id.date_pentavalent3);
        date_pentavalent3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(13);
            }
        });
    }

    //khasra
    public void setCurrentDateOnView14() {
        final Calendar c = Calendar.getInstance();
        year14 = c.get(Calendar.YEAR);
        month14 = c.get(Calendar.MONTH);
        day14 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton14() {
        date_khasra = (ImageButton) findViewById(R.id.date_khasra);
        date_khasra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(14);

            }
        });
    }

    //vitamina
    public void setCurrentDateOnView15() {
        final Calendar c = Calendar.getInstance();
        year15 = c.get(Calendar.YEAR);
        month15 = c.get(Calendar.MONTH);
        day15 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton15() {
        date_vitamina = (ImageButton) findViewById(R.id.date_vitamina);
        date_vitamina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(15);

            }
        });
    }

    //khasra2
    public void setCurrentDateOnView16() {
        final Calendar c = Calendar.getInstance();
        year16 = c.get(Calendar.YEAR);
        month16 = c.get(Calendar.MONTH);
        day16 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton16() {
        date_khasra2 = (ImageButton) findViewById(R.id.date_khasra2);
        date_khasra2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // khasra2 takes 16 because 15 already belongs to vitamina. Ids follow the field
                // suffixes, not the order of the doses.
                showDialog(16);

            }
        });
    }

    //pbooster1
    public void setCurrentDateOnView17() {
        final Calendar c = Calendar.getInstance();
        year17 = c.get(Calendar.YEAR);
        month17 = c.get(Calendar.MONTH);
        day17 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton17() {
        date_pbooster1 = (ImageButton) findViewById(R.id.date_pbooster1);
        date_pbooster1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(17);

            }
        });
    }


    //Rotavaccine

    public void setCurrentDateOnViewRota1() {
        final Calendar c = Calendar.getInstance();
        yearRota1 = c.get(Calendar.YEAR);
        monthRota1 = c.get(Calendar.MONTH);
        dayRota1 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButtonRota1() {
        date_rota1 = (ImageButton) findViewById(R.id.date_rota1);
        date_rota1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Changing any id in the 118 to 122 range also means changing the matching
                // onCreateDialog case, or the button opens the wrong picker or none.
                showDialog(118);

            }
        });
    }

    public void setCurrentDateOnViewRota2() {
        final Calendar c = Calendar.getInstance();
        yearRota2 = c.get(Calendar.YEAR);
        monthRota2 = c.get(Calendar.MONTH);
        dayRota2 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButtonRota2() {
        date_rota2 = (ImageButton) findViewById(R.id.date_rota2);
        date_rota2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(119);

            }
        });
    }

    public void setCurrentDateOnViewRota3() {
        final Calendar c = Calendar.getInstance();
        yearRota3 = c.get(Calendar.YEAR);
        monthRota3 = c.get(Calendar.MONTH);
        dayRota3 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButtonRota3() {
        date_rota3 = (ImageButton) findViewById(R.id.date_rota3);
        date_rota3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(120);

            }
        });
    }

    //ipv1

    public void setCurrentDateOnViewIpv1() {
        final Calendar c = Calendar.getInstance();
        yearIpv1 = c.get(Calendar.YEAR);
        monthIpv1 = c.get(Calendar.MONTH);
        dayIpv1 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButtonIpv1() {
        date_ipv1 = (ImageButton) findViewById(R.id.date_ipv1);
        date_ipv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(121);

            }
        });
    }

    //ipv2

    public void setCurrentDateOnViewIpv2() {
        final Calendar c = Calendar.getInstance();
        yearIpv2 = c.get(Calendar.YEAR);
        monthIpv2 = c.get(Calendar.MONTH);
        dayIpv2 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButtonIpv2() {
        date_ipv2 = (ImageButton) findViewById(R.id.date_ipv2);
        date_ipv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(122);

            }
        });
    }

    //mr
    public void setCurrentDateOnViewMr() {
        final Calendar c = Calendar.getInstance();
        yearMr = c.get(Calendar.YEAR);
        monthMr = c.get(Calendar.MONTH);
        dayMr = c.get(Calendar.DAY_OF_MONTH);

    }

    // Only looks the button up; no click listener is attached.
    public void addListenerOnButtonMr() {
        date_mr = (ImageButton) findViewById(R.id.date_mr);

    }

    //dbooster1
    public void setCurrentDateOnView18() {
        final Calendar c = Calendar.getInstance();
        year18 = c.get(Calendar.YEAR);
        month18 = c.get(Calendar.MONTH);
        day18 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton18() {
        date_dbooster1 = (ImageButton) findViewById(R.id.date_dbooster1);
        date_dbooster1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // dbooster1 uses 18 even though it sits after the rota, ipv and Mr methods.
                // Position in the file says nothing about the id.
                showDialog(18);

            }
        });
    }

    //pbooster2
    public void setCurrentDateOnView19() {
        final Calendar c = Calendar.getInstance();
        year19 = c.get(Calendar.YEAR);
        month19 = c.get(Calendar.MONTH);
        day19 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton19() {
        date_pbooster2 = (ImageButton) findViewById(R.id.date_pbooster2);
        date_pbooster2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(19);

            }
        });
    }

    //dbooster2
    public void setCurrentDateOnView20() {
        final Calendar c = Calendar.getInstance();
        year20 = c.get(Calendar.YEAR);
        month20 = c.get(Calendar.MONTH);
        day20 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton20() {
        date_dbooster2 = (ImageButton) findViewById(R.id.date_dbooster2);
        date_dbooster2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(20);

            }
        });
    }


    //hepb3
    public void setCurrentDateOnView21() {
        final Calendar c = Calendar.getInstance();
        year21 = c.get(Calendar.YEAR);
        month21 = c.get(Calendar.MONTH);
        day21 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton21() {
        date_hepb3 = (ImageButton) findViewById(R.id.date_hepb3);
        date_hepb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(21);

            }
        });
    }






    //vitamina2
    public void setCurrentDateOnView23() {
        final Calendar c = Calendar.getInstance();
        year23 = c.get(Calendar.YEAR);
        month23 = c.get(Calendar.MONTH);
        day23 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton23() {
        date_vitamina2 = (ImageButton) findViewById(R.id.date_vitamina2);
        date_vitamina2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // vitamina2 to vitamina9 take ids 23 to 30, which is the dose number plus 21. For
                // example, vitamina5 opens 26 and reads year26, month26 and day26.
                showDialog(23);

            }
        });
    }

    //vitamina3
    public void setCurrentDateOnView24() {
        final Calendar c = Calendar.getInstance();
        year24 = c.get(Calendar.YEAR);
        month24 = c.get(Calendar.MONTH);
        day24 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton24() {
        date_vitamina3 = (ImageButton) findViewById(R.id.date_vitamina3);
        date_vitamina3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(24);

            }
        });
    }

    //vitamina4
    public void setCurrentDateOnView25() {
        final Calendar c = Calendar.getInstance();
        year25 = c.get(Calendar.YEAR);
        month25 = c.get(Calendar.MONTH);
        day25 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton25() {
        date_vitamina4 = (ImageButton) findViewById(R.id.date_vitamina4);
        date_vitamina4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(25);

            }
        });
    }

    //vitamina5
    public void setCurrentDateOnView26() {
        final Calendar c = Calendar.getInstance();
        year26 = c.get(Calendar.YEAR);
        month26 = c.get(Calendar.MONTH);
        day26 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton26() {
        date_vitamina5 = (ImageButton) findViewById(R.id.date_vitamina5);
        date_vitamina5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(26);

            }
        });
    }

    //vitamina6
    public void setCurrentDateOnView27() {
        final Calendar c = Calendar.getInstance();
        year27 = c.get(Calendar.YEAR);
        month27 = c.get(Calendar.MONTH);
        day27 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton27() {
        date_vitamina6 = (ImageButton) findViewById(R.id.date_vitamina6);
        date_vitamina6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(27);

            }
        });
    }

    //vitamina7
    public void setCurrentDateOnView28() {
        final Calendar c = Calendar.getInstance();
        year28 = c.get(Calendar.YEAR);
        month28 = c.get(Calendar.MONTH);
        day28 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton28() {
        date_vitamina7 = (ImageButton) findViewById(R.id.date_vitamina7);
        date_vitamina7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(28);

            }
        });
    }

    //vitamina8
    public void setCurrentDateOnView29() {
        final Calendar c = Calendar.getInstance();
        year29 = c.get(Calendar.YEAR);
        month29 = c.get(Calendar.MONTH);
        day29 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton29() {
        date_vitamina8 = (ImageButton) findViewById(R.id.date_vitamina8);
        date_vitamina8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(29);

            }
        });
    }

    //vitamina9
    public void setCurrentDateOnView30() {
        final Calendar c = Calendar.getInstance();
        year30 = c.get(Calendar.YEAR);
        month30 = c.get(Calendar.MONTH);
        day30 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton30() {
        date_vitamina9 = (ImageButton) findViewById(R.id.date_vitamina9);
        date_vitamina9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(30);

            }
        });
    }
/**
 * Visit screen for a child record; the item-selection callbacks are required by the interface and
 * do nothing here.
 */


    /**
     * Seeds the picker for date_tt10 with today; run it before the dialog opens, or the fields
     * stay at zero.
     */
    public void setCurrentDateOnView31() {
        final Calendar c = Calendar.getInstance();
        year31 = c.get(Calendar.YEAR);
        month31 = c.get(Calendar.MONTH);
        day31 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton31() {
        date_tt10 = (ImageButton) findViewById(R.id.date_tt10);
        date_tt10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The id given to showDialog is the one onCreateDialog receives, so every date
                // button needs its own id.
                showDialog(31);
            }

        });
    }

    public void setCurrentDateOnViewmr1() {
        final Calendar c = Calendar.getInstance();
        yearmr1 = c.get(Calendar.YEAR);
        monthmr1 = c.get(Calendar.MONTH);
        daymr1 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButtonmr1() {
        date_mr1 = (ImageButton) findViewById(R.id.date_mr1);
        date_mr1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The MR and PCV buttons use 123 to 127 rather than the 3x series; keep them clear
                // of the other ids.
                showDialog(123);
            }

        });
    }

    public void setCurrentDateOnViewMr2() {
        final Calendar c = Calendar.getInstance();
        yearMr2 = c.get(Calendar.YEAR);
        monthMr2 = c.get(Calendar.MONTH);
        dayMr2 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButtonMr2() {
        date_ttMr2 = (ImageButton) findViewById(R.id.date_ttMr2);
        date_ttMr2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(124);
            }

        });
    }

    public void setCurrentDateOnViewPcv1() {
        final Calendar c = Calendar.getInstance();
        yearPcv1 = c.get(Calendar.YEAR);
        monthPcv1 = c.get(Calendar.MONTH);
        dayPcv1 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButtonPcv1() {
        date_ttPcv1 = (ImageButton) findViewById(R.id.date_Pcv1);
        date_ttPcv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(125);
            }

        });
    }

    public void setCurrentDateOnViewPcv2() {
        final Calendar c = Calendar.getInstance();
        yearPcv2 = c.get(Calendar.YEAR);
        monthPcv2 = c.get(Calendar.MONTH);
        dayPcv2 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButtonPcv2() {
        date_ttPcv2 = (ImageButton) findViewById(R.id.date_Pcv2);
        date_ttPcv2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(126);
            }

        });
    }

    public void setCurrentDateOnViewPcvB() {
        final Calendar c = Calendar.getInstance();
        yearPcvB = c.get(Calendar.YEAR);
        monthPcvB = c.get(Calendar.MONTH);
        dayPcvB = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButtonPcvB() {
        date_ttPcvB = (ImageButton) findViewById(R.id.date_PcvB);
        date_ttPcvB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(127);
            }

        });
    }

    public void setCurrentDateOnView32() {
        final Calendar c = Calendar.getInstance();
        year32 = c.get(Calendar.YEAR);
        month32 = c.get(Calendar.MONTH);
        day32 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton32() {
        date_tt16 = (ImageButton) findViewById(R.id.date_tt16);
        date_tt16.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(32);
            }

        });
    }


    public void setCurrentDateOnView33() {
        final Calendar c1 = Calendar.getInstance();
        year33 = c1.get(Calendar.YEAR);
        month33 = c1.get(Calendar.MONTH);
        day33 = c1.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton33() {
        date_death = (ImageButton) findViewById(R.id.date_death);
        date_death.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(33);
            }

        });
    }
    /**
     * Maps an upper-case three-letter month to a zero-based month number as text, matching
     * Calendar.MONTH. The match is case-sensitive, so "Jan" or any unknown value also returns "0",
     * the same as "JAN". A null argument throws.
     */
    private String getIntMonthFromString(String month) {
        String monthInt = "0";
        if (month.equals("JAN"))
            monthInt = "0";
        else if (month.equals("FEB"))
            monthInt = "1";
        else if (month.equals("MAR"))
            monthInt = "2";
        else if (month.equals("APR"))
            monthInt = "3";
        else if (month.equals("MAY"))
            monthInt = "4";
        else if (month.equals("JUN"))
            monthInt = "5";
        else if (month.equals("JUL"))
            monthInt = "6";
        else if (month.equals("AUG"))
            monthInt = "7";
        else if (month.equals("SEP"))
            monthInt = "8";
        else if (month.equals("OCT"))
            monthInt = "9";
        else if (month.equals("NOV"))
            monthInt = "10";
        else if (month.equals("DEC"))
            monthInt = "11";
        return monthInt;
    }
    public void setCurrentDateOnView34() {
        final Calendar c2 = Calendar.getInstance();
        year34 = c2.get(Calendar.YEAR);
        month34 = c2.get(Calendar.MONTH);
        day34 = c2.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton34() {
        hepb0_date = (ImageButton) findViewById(R.id.hepb0_date);
        hepb0_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(34);
            }

        });
    }
    public void setCurrentDateOnView35() {
        final Calendar c3 = Calendar.getInstance();
        year35 = c3.get(Calendar.YEAR);
        month35 = c3.get(Calendar.MONTH);
        day35 = c3.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton35() {
        opv0_date = (ImageButton) findViewById(R.id.opv0_date);
        opv0_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(35);
            }

        });
    }
    public void setCurrentDateOnView36() {
        final Calendar c4 = Calendar.getInstance();
        year36 = c4.get(Calendar.YEAR);
        month36 = c4.get(Calendar.MONTH);
        day36 = c4.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton36() {
        vitk_date = (ImageButton) findViewById(R.id.vitk_date);
        vitk_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(36);
            }

        });
    }
    public void setCurrentDateOnView37() {
        final Calendar c5 = Calendar.getInstance();
        year37 = c5.get(Calendar.YEAR);
        month37 = c5.get(Calendar.MONTH);
        day37 = c5.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton37() {
        date_ex = (ImageButton) findViewById(R.id.date_ex);
        date_ex.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(37);
            }

        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and any other request, so a back-out leaves f_weight as it
        // was.
        if(requestCode==mRequestCode && resultCode==RESULT_OK)
        {
            // Re-reads the picker's own value and writes it back, keeping the static copy in step
            // with the picker.
            float f=(float)cweight.getValue();
            f_weight=f;
            cweight.setValue(f);
        }
    }

    public void onBackPressed() {
        // Not cancellable, so the user must answer; "No" has no listener and only closes the
        // dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.msgExit)).setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                }).setNegativeButton(getResources().getString(R.string.no), null).show();
    }
    public List<String> getAllcauseInfant() {
        List<String> labels = new ArrayList<String>();
        c = mydb.getSelectCauseInfant();
        // The cursor is kept in the shared field c, replacing whatever query it held; an empty
        // result gives an empty list.
        if (c.moveToFirst()) {
            do {
                // The label column is "cause_" plus the current language suffix.
                labels.add(c.getString(c.getColumnIndex("cause_"+language)));
            } while (c.moveToNext());
        }
        return labels;
    }
    public List<String> getAllVreason() {
        List<String> labels = new ArrayList<String>();
        c = mydb.getSelectvreason();
        if (c.moveToFirst()) {
            do {
                labels.add(c.getString(c.getColumnIndex("value_"+language)));
            } while (c.moveToNext());
        }
        return labels;
    }
    public List<String> getAllVillageList(String village_code_list) {
        List<String> labels = new ArrayList<String>();
        String vilcode=village_code_list;
        // "all" in any letter case yields the single label "All" without touching the database.
        if (vilcode.equalsIgnoreCase("all")) {
            labels.add("All");
        } else {
            c = mydb.getSelectVillageNewVillageDets(vilcode);
            if (c.moveToFirst()) {
                do {
                    labels.add(c.getString(c.getColumnIndex("village_name")));
                } while (c.moveToNext());
            }
        }
        return labels;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The argument is not used; the locale is always taken from the application object, and
        // running it on every resume applies a change made while another screen was open.
        setLocale("");
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
    @Override
    public void Pback(View v) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.msgExit)).setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                }).setNegativeButton(getResources().getString(R.string.no), null).show();
    }
    @Override
    public void Phome(View v) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.msgExit)).setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent Pintent = new Intent(getApplicationContext(),Home.class);
                        Pintent.putExtra("finish_all",true);
                        // CLEAR_TOP removes every activity above an existing Home, this one
                        // included; SINGLE_TOP makes that Home receive the intent instead of being
                        // created again.
                        Pintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(Pintent);
                    }
                }).setNegativeButton(getResources().getString(R.string.no), null).show();
    }
    @Override
    public void setLocale(String lang) {
        // The language code comes from GlobalVariable, so changing it there is what switches the
        // strings on this screen.
        String langcode = ((GlobalVariable) this.getApplication()).getLocale();
        Locale myLocale = new Locale(langcode);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

    }

    private void loadPhoto(final ImageView imageView, final int width, final int height) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        View layout = ((LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.custom_fullimage_dialog,
                        (ViewGroup)findViewById(R.id.layout_root));

        ImageView image = (ImageView)layout.findViewById(R.id.fullimage);
        image.setImageDrawable(imageView.getDrawable());

        alertDialog.setView(layout);
        alertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    private void allPermission() {
        androidContactPermissions = new AndroidPermissions(this);
        androidContactPermissions.requestCameraAndGalleryPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Needs allPermission to have run first, since that is where androidContactPermissions is
        // set. A denial only shows a toast; nothing else is blocked here.
        if (!androidContactPermissions.areAllRequiredPermissionsGranted(grantResults)) {
            Toast.makeText(Imnci_visit.this, R.string.permission_message, Toast.LENGTH_SHORT).show();
        }
    }
    // The record XML is built in two parts, split around the Registration_no value,
    // and both parts are handed to sendGPRSNIC.
    private void saveChildVaccination(boolean imunization, String code_immu, String date_immu) {
        // With imunization set, the passed code and date are ignored: the record is sent with
        // Immu_code 0, an empty Immu_date and a blank NonSerious_Reason.
        String H_serializer1;
        String H_serializer2;
        if (imunization) {
            H_serializer1 = "<NewDataSet><Records><State_Code>"+state_code+"</State_Code><District_Code>"+district_code+"</District_Code><Rural_Urban>R</Rural_Urban>" +
                    "<HealthBlock_Code>"+healthblock_code+"</HealthBlock_Code><Taluka_Code>"+taluka_code+"</Taluka_Code><HealthFacility_Type>"+HealthFacility_Type+"</HealthFacility_Type>" +
                    "<HealthFacility_Code>"+healthfacility_code+"</HealthFacility_Code><HealthSubFacility_Code>"+healthsubfacility_code+"</HealthSubFacility_Code><Village_Code>"+village_code+"</Village_Code>" +
                    "<Registration_no>";
            // Only free-text fields go through htmlEncode; the code fields and IDs are inserted as
            // they are, so they must not contain markup characters.
            H_serializer2 = "</Registration_no><Immu_code>0</Immu_code><Immu_date></Immu_date><Immu_Source>0</Immu_Source>" +
                    "<AEFI_Serious>"+adverse1+"</AEFI_Serious><Serious_Reason>"+vreason1+"</Serious_Reason><Weight>"+cweight.getValue()+"</Weight><height>"+cHeight.getValue()+"</height><Vac_Name>"+TextUtils.htmlEncode(vname.getText().toString())+"</Vac_Name>" +
                    "<Vac_batch>"+TextUtils.htmlEncode(vbatch.getText().toString())+"</Vac_batch><Vac_exp_date>"+strexdate+"</Vac_exp_date><Vac_manuf>"+TextUtils.htmlEncode(vdetail.getText().toString())+"</Vac_manuf>" +
                    "<ANM_ID>"+anm_id+"</ANM_ID><ASHA_ID>"+asha_id+"</ASHA_ID><IP_address>0</IP_address><Created_By>"+anm_id+"</Created_By><Remarks>"+TextUtils.htmlEncode(remark.getText().toString())+"</Remarks>" +
                    "<Reason_closure>"+clouser_reason1+"</Reason_closure><Death_reason>"+death_cause1+"</Death_reason><Other_Death_reason>"+TextUtils.htmlEncode(death_cother.getText().toString())+"</Other_Death_reason>" +
                    "<Closure_Remarks>0</Closure_Remarks><NonSerious_Reason> </NonSerious_Reason><Fully_Immunized>0</Fully_Immunized>" +
                    "<Received_AllVaccines>2</Received_AllVaccines><Mobile_ID>"+_id+"</Mobile_ID><DeathDate>"+death_date1+"</DeathDate><DeathPlace>"+place_death1+"</DeathPlace>" +
                    "<Case_closure>"+case_clouser1+"</Case_closure><Reason_closure_Other></Reason_closure_Other></Records></NewDataSet>";
        } else {
            H_serializer1 = "<NewDataSet><Records><State_Code>"+state_code+"</State_Code><District_Code>"+district_code+"</District_Code><Rural_Urban>R</Rural_Urban>" +
                    "<HealthBlock_Code>"+healthblock_code+"</HealthBlock_Code><Taluka_Code>"+taluka_code+"</Taluka_Code><HealthFacility_Type>"+HealthFacility_Type+"</HealthFacility_Type>" +
                    "<HealthFacility_Code>"+healthfacility_code+"</HealthFacility_Code><HealthSubFacility_Code>"+healthsubfacility_code+"</HealthSubFacility_Code><Village_Code>"+village_code+"</Village_Code>" +
                    "<Registration_no>";
            // Here the caller's code and date go straight into Immu_code and Immu_date, and
            // NonSerious_Reason takes the typed text.
            H_serializer2 = "</Registration_no><Immu_code>"+code_immu+"</Immu_code><Immu_date>"+date_immu+"</Immu_date><Immu_Source>0</Immu_Source>" +
                    "<AEFI_Serious>"+adverse1+"</AEFI_Serious><Serious_Reason>"+vreason1+"</Serious_Reason><Weight>"+cweight.getValue()+"</Weight><height>"+cHeight.getValue()+"</height><Vac_Name>"+TextUtils.htmlEncode(vname.getText().toString())+"</Vac_Name>" +
                    "<Vac_batch>"+TextUtils.htmlEncode(vbatch.getText().toString())+"</Vac_batch><Vac_exp_date>"+strexdate+"</Vac_exp_date><Vac_manuf>"+TextUtils.htmlEncode(vdetail.getText().toString())+"</Vac_manuf>" +
                    "<ANM_ID>"+anm_id+"</ANM_ID><ASHA_ID>"+asha_id+"</ASHA_ID><IP_address>0</IP_address><Created_By>"+anm_id+"</Created_By><Remarks>"+TextUtils.htmlEncode(remark.getText().toString())+"</Remarks>" +
                    "<Reason_closure>"+clouser_reason1+"</Reason_closure><Death_reason>"+death_cause1+"</Death_reason><Other_Death_reason>"+TextUtils.htmlEncode(death_cother.getText().toString())+"</Other_Death_reason>" +
                    "<Closure_Remarks>0</Closure_Remarks><NonSerious_Reason>"+TextUtils.htmlEncode(nonserious_reason.getText().toString())+"</NonSerious_Reason><Fully_Immunized>0</Fully_Immunized>" +
                    "<Received_AllVaccines>2</Received_AllVaccines><Mobile_ID>"+_id+"</Mobile_ID><DeathDate>"+death_date1+"</DeathDate><DeathPlace>"+place_death1+"</DeathPlace>" +
                    "<Case_closure>"+case_clouser1+"</Case_closure><Reason_closure_Other></Reason_closure_Other></Records></NewDataSet>";
        }
        // Unset String fields concatenate as the text "null"; this strips every occurrence,
        // including any inside entered text, so a remark "nullify" is sent as "ify".
        H_serializer1 = H_serializer1.replace("null", "");
        H_serializer2 = H_serializer2.replace("null", "");
        // Both parts go to sendGPRSNIC together with the child's RCH id, which is kept as a
        // separate argument from the two XML parts.
        mydb.sendGPRSNIC(H_serializer1, H_serializer2, 0, mobile_id, ChildRchId, state_code, "SetXmlChildren_tracking_new", "11");
    }

}
