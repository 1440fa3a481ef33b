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

}
