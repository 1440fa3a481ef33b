/*
 * Registers a pregnant woman directly through a two-page form and saves her record. Page one
 * (LinearLayout1) collects area codes, ASHA, contact and identity fields; page two (LinearLayout2)
 * collects LMP, obstetric history, tests, height and weight. Spinner listeners turn each chosen
 * label into a code through DBAdapter lookups and keep it in string fields; subcenter, village and
 * ASHA spinners cascade into one another. The next1 handler must run first, because it builds _id,
 * which keys the local records, the photo file and the XML. saveData then validates again, writes
 * two local rows, and queues a registration XML and a medical XML through sendGPRSNIC.
 */
package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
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

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.norvotro.anmol.R;
import org.norvotro.anmol.control.MyTextView;
import org.norvotro.anmol.control.NumberPickerAge;
import org.norvotro.anmol.control.NumberPickerFeet;
import org.norvotro.anmol.control.NumberPickerHage;
import org.norvotro.anmol.control.NumberPickerInch;
import org.norvotro.anmol.control.NumberPickerPreg;
import org.norvotro.anmol.control.NumberPickerWeight;

/**
 * Screen that creates a new pregnancy record without a prior couple-registration step. It extends
 * SuperActivity, overrides its navigation hooks Pback and Phome, and leaves loadInfotoViews and
 * onCreation empty.
 */
public class DirectPWReg extends SuperActivity {

    /**
     * Log tag taken from the simple class name; used once, for the banner written when onCreate
     * starts.
     */
    private static final String TAG = DirectPWReg.class.getSimpleName();

    /**
     * Set once in onCreate from Connectivity.isConnectingToInternet and only used there to pick
     * the background of both status toggles. Because it is static, the value is shared by every
     * instance of this screen.
     */
    static boolean radio_on = false;
    /**
     * Request code for the camera intent. It differs from mRequestCode (100, used for the Weight
     * screen), and onActivityResult relies on that difference to tell the two results apart.
     */
    private static int TAKE_PICTURE = 0;

    /**
     * _id is the mobile id of this pregnancy. next1 builds it by appending case_no to ecs_id, so
     * an ecs_id ending in "42" with case_no "1" gives an _id ending in "421". The same _id names
     * the photo file, keys both local inserts and fills every Mobile_ID element.
     */
    String _id, ecs1, stredd, state_code, district_code, healthblock_code,
            healthfacility_code, healthsubfacility_code, village_code, msg, mobile_name, religion_name, taluka_code;
    Button next1, next2, back2, cont;
    Cursor c;
    /**
     * Shared database helper obtained through DBAdapter.getInstance in onCreate; every lookup,
     * insert and queued send in this screen goes through it.
     */
    private DBAdapter mydb;
    private Context context;
    public ImageLoader imageLoader;

    // String Variables //
    String name1, HealthFacility_Type, address1, adhar1, bank_name1, branch_name1, gps1,
            ecs_id, case_no = "1", financial_year, financial_year1, rch_id, cdate, whose_mobile1 = "O", reg_12week;
    /**
     * Request code for the Weight screen; onActivityResult accepts a "weight" extra only when the
     * result carries this code.
     */
    private int mRequestCode = 100;
    /**
     * Text of the selected total_preg spinner item, "0" to "5". It is written to No_Of_Pregnancy
     * and the local row as is, while totalPreg holds the same number as an int for the "> 1"
     * checks.
     */
    String total_preg1 = "0";

    // Choice Variables //
    String past_health1 = "", blood_test1 = "0", religion1 = "0",
            caste1 = "0", bpl1 = "0", jsy1 = "S", anm_id, height;
    /**
     * "0" means no planned delivery place has been chosen. Validation rejects it, and the
     * delivery_planned listener replaces it with the id looked up for the chosen label.
     */
    String delivery_place1 = "0", subcenter1, asha_id, label, label1, label2;
    /**
     * preg_comp1 and ltol_health1 hold letter codes for the complications of the last and the
     * last-but-one pregnancy. result_preg2 holds the last outcome code and result_preg3 the one
     * before it, and "0" in either fails validation. strpreg_dob stays "" until a date of birth is
     * set.
     */
    String language, preg_comp1, ltol_health1 = "", result_preg2 = "0", result_preg3 = "0", strpreg_dob = "";
    /**
     * Each starts at "0" until a spinner or radio choice replaces it. vdrl_result1 becomes "N" or
     * "P" and hiv_result1 becomes "N" or "R". ex_delivery_loc holds the id of the place picked in
     * delivery_loc.
     */
    String blood_group1 = "0", hiv_result1 = "0", vdrl_result1 = "0", ex_delivery_loc = "0";
    /**
     * Registration date in display form, day-month label-year, as built by datePickerListener8. It
     * is first read from the reg_date field's initial text in onCreate and is sent unchanged as
     * Registration_Date.
     */
    String Regs_date = "";
    /**
     * Read with extras.getInt, which yields 0 when the extra is absent. A non-zero value shows the
     * four bank rows and is used directly as a position in the bank_name spinner.
     */
    Integer bank_code;

    // Date Variables //
    Date dtlmp, dtreg_date, dthiv_date, dtvdrl_date, dtedd, dtcdate, dtsurvey;
    /**
     * Lenient parser for dates joined with '-'. When parsing, the count of pattern letters does
     * not fix the digit count for fields split by a separator, so "2024-3-5" and "2024-03-05" give
     * the same date, at midnight.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
    /**
     * Whole 30-day months between LMP and registration, e.g. 64 days gives 2. The LMP listener
     * writes it; nothing in this class reads it.
     */
    Long preg_month;
    /**
     * strlmp, strvdrl_date and strhiv_date are zero-padded "yyyy-MM-dd" strings set by their
     * pickers. strvdrl starts as "false" and is replaced by "TRUE" or "FALSE", and strhiv by
     * "True" or "False", when the radios are read.
     */
    String strlmp, strvdrl = "false", strhiv = "false", strsurvey, strvdrl_date, strhiv_date;
    int totalPreg;
    /**
     * Start fields for each date dialog: the plain triple for LMP (dialog 0), 8 for registration,
     * 9 for date of birth, 10 for VDRL and 11 for HIV; the mc triple holds today. The plain triple
     * is also written by the registration-date listener, the cont handler and saveData. It
     * therefore only matters the first time dialog 0 is built.
     */
    private int year, month, day, year9, month9, day9, year8, month8, day8, year10, month10, day10, year11, month11, day11, yearmc, monthmc, daymc;

    // Layouts //
    LinearLayout lay1, lay2, lay3, lay4, lay5, lay6, lay39, lay40, lay41, lay42, lay43, lay44, lay45, lay_age, lay_blood_group, lay17, lay_branch, lay_acc, lay_ifsc;
    LinearLayout lay_compother, lay_illother, lay_lcompother, LinearLayout1, LinearLayout2, lay_tpreg_comp1, lay_tpreg_comp, lay_tpast_health, lay_delivery_loc, lay_plannedOther;
    LinearLayout lay13, lay14, visit, lay_preg_dob;

    /**
     * bimage shows the photo stored under the _id file name, and takephoto opens the camera the
     * same way a tap on bimage does. myDialog is reused by the three checkbox dialogs in
     * onRadioButtonClicked.
     */
    ImageView bimage;
    RelativeLayout takephoto;
    Dialog myDialog;
    /**
     * Holds the complication and past-illness code strings between the checkbox dialogs,
     * validation and saveData, through its getPreg_comp, getPreg_comp1 and getPast_illness
     * accessors and the matching setters.
     */
    DataSetter ds = new DataSetter();

    EditText name, address, hname, account_no, ifsc_code, mobile, illother;
    EditText lcompother, compother, rchID, rchSr_no;
    TextView tpreg_comp, tpreg_comp1, tpast_health, gps;
    RadioGroup bpl, jsy, first_preg, preg_comp, preg_comp2,
            blood_test, vdrl, hiv, past_health, caste, vdrl_result, hiv_result;
    RadioButton abnormal, preg_comp_yes, preg_comp1_yes,
            vdrly, hivy, vdrlp, vdrlne, hivp, hivne, radiobutton;
    EditText dplannedOther;
    Spinner total_preg, asha, subcenter, village, delivery_loc, religion;
    NumberPickerAge age;
    NumberPickerHage hage;
    NumberPickerFeet feet;
    NumberPickerWeight weight_reg;
    /**
     * tv1 is a single TextView, created in onCreate, that every alert dialog reuses; it must be
     * detached from its last parent before each devDialog call.
     */
    TextView tv1, btn_height;
    ImageButton date_last_lmp, date_reg, date_hiv, date_vdrl, buttonPreg_dob, scale;
    EditText last_lmp, edd, reg_date, weekReg, bmi, preg_dob, vdrl_date, hiv_date, reg12week;
    ToggleButton internet_status, internet_status1;
    MyTextView title;
    Spinner whose_mobile, blood_group, delivery_planned, bank_name, result_preg, result_preg1;
    /**
     * Set by allPermission each time a camera action starts, and read in
     * onRequestPermissionsResult to judge the grant results.
     */
    AndroidPermissions androidContactPermissions;

    // Labels for the ASHA spinner //
    List<String> Asha_lables = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Runs SuperActivity's own creation first, then builds the whole form, wires all listeners
        // and fills every lookup spinner before the user can interact.
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView; Android throws if it is
        // requested after the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.preg_reg);
        Log.v(TAG, "********* " + TAG + " *********");

        // The argument is not read; setLocale always applies the locale stored in GlobalVariable
        // to the app resources.
        setLocale("");
        // Application-wide state, used below to preselect the village last stored in it.
        final GlobalVariable gv = (GlobalVariable) getApplicationContext();

        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        internet_status1 = (ToggleButton) findViewById(R.id.internet_status1);
        title = (MyTextView) findViewById(R.id.tvheading);
        title.setText(getResources().getString(R.string.lb_dirpw_dpwr));

        visit = (LinearLayout) findViewById(R.id.visit);
        visit.setVisibility(View.GONE);

        // Connectivity is sampled only here, so the status toggles show the state at creation time
        // and are not refreshed later.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
            internet_status1.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
            internet_status1.setBackgroundResource(R.drawable.btn_internet1);
        }

        // Albumin and sugar are reset to empty strings on the holder when the form opens.
        ds.setAlbumin("");
        ds.setSugar("");

        ((ImageView) findViewById(R.id.home_screen_capture)).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Screenshot through the shared SuperActivity helper, then a short confirmation
                // toast.
                SuperActivity.takeScreenshot(DirectPWReg.this);
                Toast.makeText(getApplicationContext(), R.string.screen_captured, Toast.LENGTH_SHORT).show();
            }
        });

        // Getting Intent Extras //
        Bundle extras = getIntent().getExtras();
        // All area codes, the ASHA, the language and the bank come from the starting intent. When
        // the intent has no extras, every one of these stays unset.
        if (extras != null) {
            asha_id = extras.getString("asha_id");
            cdate = extras.getString("cdate");
            ecs_id = extras.getString("id");
            state_code = extras.getString("state_code");
            district_code = extras.getString("district_code");
            healthblock_code = extras.getString("healthblock_code");
            healthfacility_code = extras.getString("healthfacility_code");
            healthsubfacility_code = extras.getString("healthsubfacility_code");
            village_code = extras.getString("village_code");
            taluka_code = extras.getString("taluka_code");
            HealthFacility_Type = extras.getString("HealthFacility_Type");
            language = extras.getString("language");
            anm_id = extras.getString("anm_id");
            // getString with a default returns "1" when the caller sent no case number, so _id
            // always ends with some case number.
            case_no = extras.getString("case_no", "1");
            // bank_code later drives both the visibility of the bank rows and the bank spinner's
            // starting position.
            bank_code = extras.getInt("bank_code");
            // Starting subcenter name, replaced whenever the subcenter spinner resolves a code for
            // a new choice.
            subcenter1 = extras.getString("subcenter");
            // The direct-registration callers send no couple id; a fresh mobile id is made the way
            // EC_reg makes one, numbered by the pregnancies so far.
            if (ecs_id == null)
                ecs_id = AllConstants.getAppVersionForMobileId(this) + state_code + anm_id
                        + String.valueOf(Integer.parseInt(dbAdapter.getTotalPregWomanCount()) + 1);

            // The language is appended to column names such as "whose_mobile_name_", "outcome_"
            // and "Name_". The fallback "en" makes those lookups read columns like "outcome_en"
            // when the caller sent nothing usable.
            if (language == null || language.isEmpty() || language.equals("null"))
                language = "en";
        }
        // Current date as the created date //
        Calendar cal = Calendar.getInstance();
        // Today is taken from Calendar, whose MONTH field counts from 0, so the created date below
        // adds 1.
        yearmc = cal.get(Calendar.YEAR);
        monthmc = cal.get(Calendar.MONTH);
        daymc = cal.get(Calendar.DAY_OF_MONTH);
        // Created date without zero padding, e.g. 5 March 2024 gives "2024-3-5". It overwrites any
        // cdate sent in the extras and is used for Created_On in both XML payloads.
        cdate = yearmc + "-" + (monthmc + 1) + "-" + daymc;
        try {
            // Today's date at midnight. The registration date starts from it, the
            // registration-date listener rejects later dates against it, and saveData measures
            // weeks from it.
            dtcdate = formatter.parse(yearmc + "-" + (monthmc + 1) + "-" + daymc);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Registration date defaults to the current date
        dtreg_date = dtcdate;

        lay17 = (LinearLayout) findViewById(R.id.lay17);
        lay_branch = (LinearLayout) findViewById(R.id.lay_branch);
        lay_acc = (LinearLayout) findViewById(R.id.lay_acc);
        lay_ifsc = (LinearLayout) findViewById(R.id.lay_ifsc);
        // The bank name, branch, account and IFSC rows stay hidden unless the caller sent a
        // non-zero bank code.
        if (bank_code != 0) {
            lay17.setVisibility(View.VISIBLE);
            lay_branch.setVisibility(View.VISIBLE);
            lay_acc.setVisibility(View.VISIBLE);
            lay_ifsc.setVisibility(View.VISIBLE);
        }


        LinearLayout1 = (LinearLayout) findViewById(R.id.LinearLayout1);
        LinearLayout2 = (LinearLayout) findViewById(R.id.LinearLayout2);

        // Blood Group Layout //
        lay_blood_group = (LinearLayout) findViewById(R.id.lay_blood_group);
        // Shown only after blood_testy is chosen in onRadioButtonClicked.
        lay_blood_group.setVisibility(View.GONE);

        // Result Option Layouts //
        lay13 = (LinearLayout) findViewById(R.id.lay13);
        lay14 = (LinearLayout) findViewById(R.id.lay14);
        LinearLayout lay33 = (LinearLayout) findViewById(R.id.lay33);

        lay_tpreg_comp1 = (LinearLayout) findViewById(R.id.lay_tpreg_comp1);
        lay_tpreg_comp = (LinearLayout) findViewById(R.id.lay_tpreg_comp);
        // These rows show the labels picked in the complication dialogs; the dialogs' OK buttons
        // make them visible.
        lay_tpreg_comp1.setVisibility(View.GONE);
        lay_tpreg_comp.setVisibility(View.GONE);

        // delivery plan other
        lay_plannedOther = (LinearLayout) findViewById(R.id.lay_plannedOther);
        // Free-text row for a planned place; the delivery_planned listener shows it for some place
        // ids or when no facility list is available.
        lay_plannedOther.setVisibility(View.GONE);
        lay_delivery_loc = (LinearLayout) findViewById(R.id.lay_delivery_loc);
        // Row holding the delivery_loc spinner, shown only when getPHCCode returns rows for the
        // chosen planned place.
        lay_delivery_loc.setVisibility(View.GONE);
        // Other Layouts //
        lay1 = (LinearLayout) findViewById(R.id.lay1);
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
        LinearLayout lay_hage = (LinearLayout) findViewById(R.id.lay_hage);
        lay45 = (LinearLayout) findViewById(R.id.lay45);
        lay_age = (LinearLayout) findViewById(R.id.lay_age);
        lay_preg_dob = (LinearLayout) findViewById(R.id.lay_preg_dob);

        lay_illother = (LinearLayout) findViewById(R.id.lay_illother);
        // Free-text row for an unlisted past illness; it is shown only when the "other" box in the
        // past-illness dialog is ticked.
        lay_illother.setVisibility(View.GONE);

        lay_lcompother = (LinearLayout) findViewById(R.id.lay_lcompother);
        lay_lcompother.setVisibility(View.GONE);
        // Free-text row for an unlisted last-pregnancy complication, shown by the complication
        // dialog's OK handler.
        lay_compother = (LinearLayout) findViewById(R.id.lay_compother);

        lay_tpast_health = (LinearLayout) findViewById(R.id.lay_tpast_health);
        // Summary of the past illnesses chosen in the dialog; shown on its OK and hidden again by
        // the normal radio.
        lay_tpast_health.setVisibility(View.GONE);

        // Hiding All Layouts Initially //
        lay_compother.setVisibility(View.GONE);
        // Every conditional row starts hidden and is revealed later by onRadioButtonClicked or the
        // total_preg listener. lay1 belongs to the first-pregnancy "no" answer, lay6 and lay39 to
        // the last pregnancy, lay40 and lay41 to the one before it, lay42 and lay43 to VDRL, and
        // lay44 and lay45 to HIV.
        lay_age.setVisibility(View.GONE);
        lay45 = (LinearLayout) findViewById(R.id.lay45);

        lay1.setVisibility(View.GONE);
        lay2.setVisibility(View.GONE);
        lay3.setVisibility(View.GONE);
        lay4.setVisibility(View.GONE);
        lay5.setVisibility(View.GONE);
        lay6.setVisibility(View.GONE);
        lay39.setVisibility(View.GONE);
        lay40.setVisibility(View.GONE);
        lay41.setVisibility(View.GONE);
        lay42.setVisibility(View.GONE);
        lay43.setVisibility(View.GONE);
        lay44.setVisibility(View.GONE);
        lay45.setVisibility(View.GONE);


        // Empty code strings make every contains() check in the dialogs and the validation find no
        // code until a dialog's OK button stores one.
        ds.setPreg_comp("");
        ds.setPreg_comp1("");
        ds.setPast_illness("");

        vdrlp = (RadioButton) findViewById(R.id.vdrlp);
        vdrlne = (RadioButton) findViewById(R.id.vdrlne);
        hivp = (RadioButton) findViewById(R.id.hivp);
        hivne = (RadioButton) findViewById(R.id.hivne);

        last_lmp = (EditText) findViewById(R.id.last_lmp);
        TextView last_visit_date = (TextView) findViewById(R.id.last_visit_date);

        edd = (EditText) findViewById(R.id.edd);
        weekReg = (EditText) findViewById(R.id.weekReg);
        tpreg_comp = (TextView) findViewById(R.id.tpreg_comp);
        tpreg_comp1 = (TextView) findViewById(R.id.tpreg_comp1);
        tpast_health = (TextView) findViewById(R.id.tpast_health);
        RadioGroup scroll_sage = (RadioGroup) findViewById(R.id.sage);
        abnormal = (RadioButton) findViewById(R.id.abnormal);
        preg_comp_yes = (RadioButton) findViewById(R.id.preg_comp_yes);
        preg_comp1_yes = (RadioButton) findViewById(R.id.preg_comp1_yes);
        vdrly = (RadioButton) findViewById(R.id.vdrly);
        hivy = (RadioButton) findViewById(R.id.hivy);
        RadioButton first_preg_no = (RadioButton) findViewById(R.id.first_pregn);
        RadioButton first_preg_yes = (RadioButton) findViewById(R.id.first_pregy);
        reg_date = (EditText) findViewById(R.id.reg_date);
        reg12week = (EditText) findViewById(R.id.reg12week);
        bmi = (EditText) findViewById(R.id.bmi);
        preg_dob = (EditText) findViewById(R.id.preg_dob);
        vdrl_date = (EditText) findViewById(R.id.vdrl_date);
        hiv_date = (EditText) findViewById(R.id.hiv_date);
        feet = (NumberPickerFeet) findViewById(R.id.feet);
        NumberPickerInch inch = (NumberPickerInch) findViewById(R.id.inch);
        // Reads whatever text the layout gives reg_date, before any date has been picked;
        // datePickerListener8 replaces it when a registration date is chosen.
        Regs_date = reg_date.getText().toString().trim();


        // Radio Buttons //
        caste = (RadioGroup) findViewById(R.id.caste);
        bpl = (RadioGroup) findViewById(R.id.bpl);
        RadioButton bply = (RadioButton) findViewById(R.id.bply);
        RadioButton bpln = (RadioButton) findViewById(R.id.bpln);
        RadioButton bplnk = (RadioButton) findViewById(R.id.bplnk);
        RadioButton sc = (RadioButton) findViewById(R.id.sc);
        RadioButton st = (RadioButton) findViewById(R.id.st);
        RadioButton other1 = (RadioButton) findViewById(R.id.other1);
        jsy = (RadioGroup) findViewById(R.id.jsy);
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

        // Zero is the "nothing entered" value: the scale button opens the Weight screen and
        // validation shows WeightMsg while weight_reg still reads 0.
        age.setValue(0.0);
        hage.setValue(0.0);

        weight_reg.setValue(0.0);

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
        rchID.setText(rch_id);
        rchSr_no = (EditText) findViewById(R.id.rchSr_no);
        // Keeps the register serial between 1 and 200; InputFilterMinMax rejects any keystroke
        // that would take the text outside that range.
        rchSr_no.setFilters(new InputFilter[]{new InputFilterMinMax("1", "200")});

        dplannedOther = (EditText) findViewById(R.id.et_dplannedOther);
        delivery_loc = (Spinner) findViewById(R.id.delivery_loc);
        name = (EditText) findViewById(R.id.name);
        illother = (EditText) findViewById(R.id.illother);
        name.setText(name1);
        lcompother = (EditText) findViewById(R.id.lcompother);
        compother = (EditText) findViewById(R.id.compother);
        address = (EditText) findViewById(R.id.address);
        // Address keystrokes pass through filterAddress, which drops characters listed in its
        // literal text.
        address.setFilters(new InputFilter[]{filterAddress});
        address.setText(address1);
        hname = (EditText) findViewById(R.id.hname);
        mobile = (EditText) findViewById(R.id.mobile);

        EditText adhar = (EditText) findViewById(R.id.adhar);
        account_no = (EditText) findViewById(R.id.acc_no);
        EditText branch_name = (EditText) findViewById(R.id.branch_name);
        ifsc_code = (EditText) findViewById(R.id.ifsc_code);
        // filter1 drops characters listed in blockCharacterSet1, and LengthFilter caps the IFSC
        // code at 11 characters.
        ifsc_code.setFilters(new InputFilter[]{filter1, new InputFilter.LengthFilter(11)});

        // The six fixed counts, "0" to "5". Their text is parsed as an int, so any new entry must
        // stay numeric.
        total_preg = (Spinner) findViewById(R.id.total_preg);
        List<String> categories1 = new ArrayList<>();
        categories1.add("0");
        categories1.add("1");
        categories1.add("2");
        categories1.add("3");
        categories1.add("4");
        categories1.add("5");



        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, categories1);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        total_preg.setAdapter(dataAdapter1);
        // Picking a count shows the history rows that count needs and clears any complication or
        // outcome already chosen, so old answers cannot leak into a new count. A Spinner reports
        // its first selection after layout, so the "0" branch also runs when the form first
        // appears.
        total_preg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String preg1 = parent.getItemAtPosition(position).toString();
                total_preg1 = preg1;
                // totalPreg is what the validation compares with "> 1". total_preg1 keeps the text
                // form for the XML and the local row.
                totalPreg = Integer.parseInt(preg1);
                // With "0" every history row is hidden but the answers are not cleared. The
                // first_pregn radio clears the last-pregnancy answer itself when it resets this
                // spinner to 0.
                if (preg1.equalsIgnoreCase("0")) {
                    lay6.setVisibility(View.GONE);
                    lay39.setVisibility(View.GONE);
                    lay40.setVisibility(View.GONE);
                    lay41.setVisibility(View.GONE);
                    lay_lcompother.setVisibility(View.GONE);
                    lay_compother.setVisibility(View.GONE);
                    lay_tpreg_comp.setVisibility(View.GONE);
                    lay_tpreg_comp1.setVisibility(View.GONE);
                } else if (preg1.equalsIgnoreCase("1")) {
                    lay6.setVisibility(View.VISIBLE);
                    lay39.setVisibility(View.VISIBLE);
                    lay40.setVisibility(View.GONE);
                    lay41.setVisibility(View.GONE);
                    preg_comp.clearCheck();
                    compother.getText().clear();
                    lcompother.getText().clear();
                    lay_lcompother.setVisibility(View.GONE);
                    lay_compother.setVisibility(View.GONE);
                    lay_tpreg_comp.setVisibility(View.GONE);
                    lay_tpreg_comp1.setVisibility(View.GONE);
                    result_preg.setSelection(0);
                } else if (preg1.equalsIgnoreCase("2")) {
                    lay6.setVisibility(View.VISIBLE);
                    lay39.setVisibility(View.VISIBLE);
                    lay40.setVisibility(View.VISIBLE);
                    lay41.setVisibility(View.VISIBLE);
                    // clearing last preg complication //
                    preg_comp.clearCheck();
                    result_preg.setSelection(0);

                    // clearing last-but-one preg complication //
                    preg_comp2.clearCheck();
                    compother.getText().clear();
                    lcompother.getText().clear();
                    lay_lcompother.setVisibility(View.GONE);
                    lay_compother.setVisibility(View.GONE);
                    lay_tpreg_comp.setVisibility(View.GONE);
                    lay_tpreg_comp1.setVisibility(View.GONE);

                    result_preg1.setSelection(0);

                } else if (preg1.equalsIgnoreCase("3") || preg1.equalsIgnoreCase("4")) {
                    lay6.setVisibility(View.VISIBLE);
                    lay39.setVisibility(View.VISIBLE);
                    lay40.setVisibility(View.VISIBLE);
                    lay41.setVisibility(View.VISIBLE);
                    // clearing last preg complication //
                    preg_comp.clearCheck();
                    result_preg.setSelection(0);

                    // clearing last-but-one preg complication //
                    preg_comp2.clearCheck();
                    compother.getText().clear();
                    lcompother.getText().clear();
                    lay_lcompother.setVisibility(View.GONE);
                    lay_compother.setVisibility(View.GONE);
                    lay_tpreg_comp.setVisibility(View.GONE);
                    lay_tpreg_comp1.setVisibility(View.GONE);
                    result_preg1.setSelection(0);
                    // tv1 is created later in onCreate, but this listener only fires after
                    // onCreate returns, and its first call takes the "0" branch, so tv1 exists by
                    // the time this line runs.
                    tv1.setText(getResources().getString(R.string.totalpregAlert));
                    tv1.setTextColor(Color.parseColor("#FFFF00"));
                    tv1.setTextSize(25);
                    // A View may have only one parent, and devDialog adds tv1 to a new layout each
                    // time. It must therefore be removed from the layout of the previous dialog,
                    // or addView would throw.
                    ViewGroup parent1 = (ViewGroup) tv1.getParent();
                    if (parent1 != null)
                        parent1.removeView(tv1);
                    // devDialog reads its title from the msg field, so msg has to be set before
                    // each call.
                    msg = "Alert";
                    devDialog(tv1);
                } else if (preg1.equalsIgnoreCase("5")) {
                    lay6.setVisibility(View.VISIBLE);
                    lay39.setVisibility(View.VISIBLE);
                    lay40.setVisibility(View.VISIBLE);
                    lay41.setVisibility(View.VISIBLE);
                    // clearing last preg complication //
                    preg_comp.clearCheck();
                    result_preg.setSelection(0);

                    // clearing last-but-one preg complication //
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
                    if (parent1 != null)
                        parent1.removeView(tv1);
                    msg = "Alert";
                    devDialog(tv1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // code for Religion
        mydb = DBAdapter.getInstance(getApplicationContext());
        religion = (Spinner) findViewById(R.id.religion);
        // The labels are in the current language's "Name_" column, and the listener maps each
        // label back to its id.
        List<String> lables2 = getAllReligion();
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, lables2);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        religion.setAdapter(dataAdapter2);
        // selecting the stored religion
        ArrayAdapter dataAdapter22 = (ArrayAdapter) religion.getAdapter();
        // getPosition returns -1 when religion_name is not among the labels.
        int spinnerPosition22 = dataAdapter22.getPosition(religion_name);
        religion.setSelection(spinnerPosition22);
        religion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                // When no row matches the label, religion1 keeps its previous value, "0" at the
                // start.
                c = mydb.getReligionCode(selectedItem);
                if (c.moveToFirst()) {
                    religion1 = c.getString(c.getColumnIndex("id"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Finds the display name of the default owner code "O" in the current language, so the
        // whose_mobile spinner can open on that entry.
        c = mydb.getMobileName(whose_mobile1);
        if (c.moveToFirst()) {
            mobile_name = c.getString(c.getColumnIndex("whose_mobile_name_" + language));
        }
        whose_mobile = (Spinner) findViewById(R.id.whose_mobile);
        List<String> lables6 = getAllwhoseMobile();
        ArrayAdapter<String> dataAdapter6 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, lables6);
        dataAdapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        whose_mobile.setAdapter(dataAdapter6);
        c = mydb.getMobileCode(label);
        // selecting the stored mobile owner
        ArrayAdapter dataAdapter66 = (ArrayAdapter) whose_mobile.getAdapter();
        // The spinner opens on the entry whose label equals the name found for the default owner
        // code.
        int spinnerPosition66 = dataAdapter66.getPosition(mobile_name);
        whose_mobile.setSelection(spinnerPosition66);

        blood_group = (Spinner) findViewById(R.id.blood_group);
        List<String> lables7 = getAllBloodGroup();
        ArrayAdapter<String> dataAdapter7 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, lables7);
        dataAdapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        blood_group.setAdapter(dataAdapter7);
        c = mydb.getReferCode(label1);

        delivery_planned = (Spinner) findViewById(R.id.delivery_planned);
        List<String> lables8 = getAllDplace();
        ArrayAdapter<String> dataAdapter8 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, lables8);
        dataAdapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        delivery_planned.setAdapter(dataAdapter8);
        c = mydb.getReferCode(label2);

        // result preg spinners
        result_preg = (Spinner) findViewById(R.id.result_preg);
        // Each outcome spinner gets its own list from getAllOutcomes, so the two adapters never
        // share one list.
        List<String> lables11 = getAllOutcomes();
        ArrayAdapter<String> dataAdapter11 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, lables11);
        dataAdapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        result_preg.setAdapter(dataAdapter11);

        result_preg1 = (Spinner) findViewById(R.id.result_preg1);
        List<String> lables10 = getAllOutcomes();
        ArrayAdapter<String> dataAdapter10 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, lables10);
        dataAdapter10.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        result_preg1.setAdapter(dataAdapter10);

        // code for whose mobile
        whose_mobile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                // whose_mobile1 becomes the owner code of the label; next1 shows msgWhoseMo while
                // it is "0".
                c = mydb.getMobileCode(selectedItem);
                if (c.moveToFirst()) {
                    whose_mobile1 = c.getString(c.getColumnIndex("whose_mobile_code"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // blood group code
        blood_group.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                // blood_group1 is sent as Blood_Group; blood_testn puts it back to "0".
                c = mydb.getBgroupCode(selectedItem);
                if (c.moveToFirst()) {
                    blood_group1 = c.getString(c.getColumnIndex("code"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // outcome of previous pregnancies
        result_preg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                // Outcome of the last pregnancy; validation insists on a non-zero code whenever
                // one or more earlier pregnancies are declared.
                c = mydb.getOutcomeCode(selectedItem);
                if (c.moveToFirst()) {
                    result_preg2 = c.getString(c.getColumnIndex("code"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        result_preg1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                // Outcome of the last-but-one pregnancy; it is required only when totalPreg is
                // above 1.
                c = mydb.getOutcomeCode(selectedItem);
                if (c.moveToFirst()) {
                    result_preg3 = c.getString(c.getColumnIndex("code"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Resolves the planned place to an id and decides how the exact location is captured: a
        // facility spinner, a free-text box, or neither. Each choice clears the old free text
        // first.
        delivery_planned.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                c = mydb.getDpalceCode(selectedItem);
                dplannedOther.getText().clear();
                if (c.moveToFirst()) {
                    delivery_place1 = c.getString(c.getColumnIndex("id"));
                }
                // This cursor is closed here because it is not reused, unlike the shared field c
                // in the other listeners.
                c.close();

                // The ids 19, 20, 21 and 99 open the free-text row. The facility lookup below may
                // hide it again when it finds a list.
                if (delivery_place1.equalsIgnoreCase("19") || delivery_place1.equalsIgnoreCase("20") ||
                        delivery_place1.equalsIgnoreCase("99") || delivery_place1.equalsIgnoreCase("21")) {
                    lay_plannedOther.setVisibility(View.VISIBLE);
                } else {
                    lay_plannedOther.setVisibility(View.GONE);
                }



                List<String> lables3 = new ArrayList<>();
                lables3.clear();
                // For a real place (id not "0") the facility list decides the final layout. A null
                // cursor means free text only; zero rows hide both rows and show lb_dpw_cal, which
                // the el3 check then rejects; rows fill delivery_loc. For id "0" the delivery_loc
                // row keeps whatever visibility it had.
                if ((!delivery_place1.equalsIgnoreCase("0")) && (selectedItem.trim().length() != 0)) {
                    Cursor phcCode = getPHCCode(selectedItem);
                    if (phcCode != null) {
                        if (phcCode.getCount() == 0) {
                            lay_delivery_loc.setVisibility(View.GONE);
                            lay_plannedOther.setVisibility(View.GONE);
                            Toast.makeText(DirectPWReg.this, getResources().getString(R.string.lb_dpw_cal), Toast.LENGTH_SHORT).show();
                        } else {
                            lay_delivery_loc.setVisibility(View.VISIBLE);
                            lay_plannedOther.setVisibility(View.GONE);
                            // lables3 is always empty at this point, so "Select" always becomes
                            // item 0. Validation looks for that label to demand a real choice.
                            if (lables3.size() == 0) {
                                lables3.add("Select");
                            }
                            while (phcCode.moveToNext()) {
                                lables3.add(phcCode.getString(phcCode.getColumnIndex("name_e")));
                            }
                            ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<>(DirectPWReg.this, android.R.layout.simple_spinner_item, lables3);
                            dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            delivery_loc.setAdapter(dataAdapter3);
                        }
                        phcCode.close();
                    } else {
                        lay_delivery_loc.setVisibility(View.GONE);
                        lay_plannedOther.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Maps the chosen location name to an id in the table that matches the planned-place
        // label: a village code for "village", a subcentre id for "subcentre", otherwise a pid.
        // Only ex_delivery_loc is written, and it goes into DeliveryLocationID.
        delivery_loc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = delivery_planned.getSelectedItem().toString();
                String selectedItemLoc = delivery_loc.getSelectedItem().toString();
                // The label is lower-cased, so "Village" and "VILLAGE" both take the village
                // branch.
                switch (selectedItem.toLowerCase()) {
                    case "village":
                        Cursor villageCursor = mydb.getVillageCodebasedName(selectedItemLoc);
                        // The loop keeps the last row read. With duplicate names the last match
                        // wins, and with no match ex_delivery_loc keeps its old value.
                        while (villageCursor.moveToNext()) {
                            ex_delivery_loc = villageCursor.getString(villageCursor.getColumnIndex("VILLAGE_CD"));
                        }
                        villageCursor.close();
                        break;
                    case "subcentre":
                        Cursor subCursor = mydb.getSubCodebasedName(selectedItemLoc);
                        while (subCursor.moveToNext()) {
                            ex_delivery_loc = subCursor.getString(subCursor.getColumnIndex("sid"));
                        }
                        subCursor.close();
                        break;
                    default:
                        Cursor pidCursor = mydb.getPID(selectedItemLoc);
                        while (pidCursor.moveToNext()) {
                            ex_delivery_loc = pidCursor.getString(pidCursor.getColumnIndex("pid"));
                        }
                        pidCursor.close();
                        break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // bank
        bank_name = (Spinner) findViewById(R.id.bank_name);
        List<String> banks = getAllBankList();
        ArrayAdapter<String> dataAdapter5 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, banks);
        dataAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bank_name.setAdapter(dataAdapter5);
        // The bank code is used as a list position, so code 3 selects the fourth bank in
        // getAllBankList's order.
        bank_name.setSelection(bank_code.intValue());
        bank_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String selectedItem = parent.getItemAtPosition(position).toString();
                // bank_name1 takes the code of the chosen bank name and goes into
                // insertPregRegOld.
                c = mydb.getBankCode(selectedItem);
                if (c.moveToFirst()) {
                    bank_name1 = c.getString(c.getColumnIndex("bank_code"));

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // subcenter + village
        subcenter = (Spinner) findViewById(R.id.subcenter);
        // Subcenter labels come from the village-details table; the listener turns each one into a
        // code and rebuilds the village list.
        List<String> subcenters = mydb.getAllSubCentersVillageDets();
        ArrayAdapter<String> subdataAdapter5 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, subcenters);
        subdataAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subcenter.setAdapter(subdataAdapter5);
        subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String selectedItem1 = parent.getItemAtPosition(position).toString();
                // First sets healthsubfacility_code from the subcenter table. The village-details
                // lookup below overwrites it with its own first column whenever that lookup
                // returns a row.
                c = mydb.getSubcenterCode(selectedItem1);
                if (c.moveToFirst()) {
                    healthsubfacility_code = c.getString(c.getColumnIndex("HealthSubFacility_Code"));
                    subcenter1 = selectedItem1;
                }
                // getting all villages of the subcenter
                c = mydb.getSubcenterCodeVillageDets(selectedItem1);
                String village_subCenter;
                if (c.moveToFirst()) {
                    village_subCenter = c.getString(0);
                    healthsubfacility_code = c.getString(0);
                    subcenter1 = selectedItem1;
                } else {
                    // With no village-details row, "all" makes getAllVillageList return a single
                    // "All" entry instead of querying.
                    village_subCenter = "all";
                }
                List<String> villages = getAllVillageList(village_subCenter);
                ArrayAdapter<String> subdataAdapter32 = new ArrayAdapter<>(DirectPWReg.this, android.R.layout.simple_spinner_item, villages);
                subdataAdapter32.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // A new adapter resets the village spinner to its first entry, and the village
                // listener then rebuilds the ASHA list for that village.
                village.setAdapter(subdataAdapter32);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // village //
        asha = (Spinner) findViewById(R.id.asha);
        // Assigned after the subcenter listener was registered; that listener only runs once
        // onCreate has finished, so village is set by then.
        village = (Spinner) findViewById(R.id.village);
        List<String> villageList = getAllVillageList("");
        ArrayAdapter<String> subdataAdapter3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, villageList);
        subdataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        village.setAdapter(subdataAdapter3);
        // Preselects the village stored in GlobalVariable. If that name is not in the list,
        // getPosition returns -1.
        village.setSelection(((ArrayAdapter<String>) village.getAdapter()).getPosition(gv.getVillage()));
        village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                // Sets village_code and the matching health facility code, then loads the ASHAs of
                // that village.
                c = mydb.getVillageCode(selectedItem);
                Asha_lables.clear();
                if (c.moveToFirst()) {
                    village_code = c.getString(c.getColumnIndex("village_code"));
                    healthfacility_code = mydb.getHealthFacilityCode(village_code);
                }
                c = mydb.getSelectAsha1(village_code);
                // The ASHA adapter is replaced only when the village has ASHA rows. "Select" is
                // added before the first name so the user must choose one.
                if (c.moveToFirst()) {
                    do {
                        if (Asha_lables.size() == 0) {
                            Asha_lables.add("Select");
                        }
                        Asha_lables.add(c.getString(c.getColumnIndex("asha_name")));

                    } while (c.moveToNext());
                    ArrayAdapter<String> subdataAdapter33 = new ArrayAdapter<>(DirectPWReg.this, android.R.layout.simple_spinner_item, Asha_lables);
                    subdataAdapter33.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    subdataAdapter33.notifyDataSetChanged();
                    asha.setAdapter(subdataAdapter33);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // With no village selected, the ASHA spinner loses its adapter and shows nothing.
                asha.setAdapter(null);
            }
        });

        asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                // "Select" matches no ASHA row, so asha_id keeps its previous value; next1 checks
                // the label rather than asha_id.
                c = mydb.getAshaCode(selectedItem);
                if (c.moveToFirst()) {
                    asha_id = c.getString(c.getColumnIndex("asha_code"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // code for DOB and LMP
        setCurrentDateOnView();
        addListenerOnButton();
        setCurrentDateOnView8();
        addListenerOnButton8();
        addListenerOnButton9();
        setCurrentDateOnView10();
        addListenerOnButton10();
        setCurrentDateOnView11();
        addListenerOnButton11();
        // end DOB and LMP

        LinearLayout1.setVisibility(View.VISIBLE);
        LinearLayout2.setVisibility(View.GONE);

        mydb = DBAdapter.getInstance(getApplicationContext());
        next1 = (Button) findViewById(R.id.next1);
        // Page-one check. It reloads the user and area codes, then tests the fields in a fixed
        // order and stops at the first failure with an alert or a field error. Only when all pass
        // does it build _id and switch to page two.
        next1.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View arg0) {
                SharedPreferences user = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                // The ANM id comes from the "subid" preference, and it overrides any anm_id sent
                // in the extras.
                anm_id = user.getString("subid", "");
                // getting all user details

                Cursor villageDetails1 = mydb.getVillageDetails1();
                // Area codes are taken from the first village-details row and replace the values
                // from the intent; with no row they keep those values.
                if (villageDetails1.moveToFirst()) {
                    state_code = villageDetails1.getString(villageDetails1.getColumnIndex("State_Code"));
                    district_code = villageDetails1.getString(villageDetails1.getColumnIndex("District_Code"));
                    healthblock_code = villageDetails1.getString(villageDetails1.getColumnIndex("HealthBlock_Code"));
                    taluka_code = villageDetails1.getString(villageDetails1.getColumnIndex("Taluka_Code"));
                    HealthFacility_Type = villageDetails1.getString(villageDetails1.getColumnIndex("HealthFacility_Type"));
                }
                villageDetails1.close();

                // The ASHA spinner's first item is "Select", so this blocks the user until a real
                // ASHA is picked.
                if (asha.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                    showAlert(getResources().getString(R.string.lb_ancv_psa));
                } else {
                    if (whose_mobile1.equalsIgnoreCase("0")) {
                        showAlert(getResources().getString(R.string.msgWhoseMo));
                    } else if (!(mobile.getText().toString().startsWith("6") || mobile.getText().toString().startsWith("7") ||
                            mobile.getText().toString().startsWith("8") || mobile.getText().toString().startsWith("9"))) {
                        // The error text is wrapped in black font HTML so it is readable in the
                        // error popup.
                        mobile.setError(Html.fromHtml("<font color='black'>" + getResources().getString(R.string.MobileMsg) + "</font>"));
                        mobile.requestFocus();
                    } else if (mobile.getText().toString().length() != 10) {
                        mobile.setError(Html.fromHtml("<font color='black'>" + getResources().getString(R.string.MobileMsg) + "</font>"));
                        mobile.requestFocus();
                    } else if (name.getText().toString().equalsIgnoreCase("")) {
                        name.setError(Html.fromHtml("<font color='black'>" + getResources().getString(R.string.EnterName) + "</font>"));
                        name.requestFocus();
                    } else if (hname.getText().toString().equalsIgnoreCase("")) {
                        hname.setError(Html.fromHtml("<font color='black'>" + getResources().getString(R.string.EnterName) + "</font>"));
                        hname.requestFocus();
                    } else if (address.getText().toString().equalsIgnoreCase("")) {
                        address.setError(Html.fromHtml("<font color='black'>" + getResources().getString(R.string.EnterAddress) + "</font>"));
                        address.requestFocus();
                    } else {
                        if (Regs_date == null) {
                            showAlert(getResources().getString(R.string.msgRegDate));
                        } else {if (rchSr_no.getText().toString().equalsIgnoreCase("")) {
                                rchSr_no.setError(Html.fromHtml("<font color='black'>" + getResources().getString(R.string.EnterRCH) + "</font>"));
                                rchSr_no.requestFocus();
                            } else {

                                // _id must exist before page two, because saveData, the photo file
                                // name and both XML payloads all use it.
                                _id = ecs_id + case_no;
                                LinearLayout1.setVisibility(View.GONE);
                                LinearLayout2.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });

        back2 = (Button) findViewById(R.id.back2);
        // Returns to page one without clearing anything, so page-two answers survive a round trip.
        back2.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View arg0) {
                LinearLayout1.setVisibility(View.VISIBLE);
                LinearLayout2.setVisibility(View.GONE);
            }
        });

        // Camera code start
        bimage = (ImageView) findViewById(R.id.bimage);

        // Loads a thumbnail of any photo already stored at /ejan/<_id>.jpg under external storage.
        imageLoader = new ImageLoader(this); // Instantiate Image Loader Object
        String path = Environment.getExternalStorageDirectory() + "/ejan/" + _id + ".jpg";

        imageLoader.DisplayThumbnail(path, bimage);
        // clicking the image opens the camera
        bimage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Permissions are only requested here; the camera intent below starts whether or
                // not they have been granted yet.
                allPermission();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

                File file = new File(Environment.getExternalStorageDirectory() + "/ejan/", _id + ".jpg");
                // An existing photo for this _id only produces a notice; the capture then writes
                // over the same file.
                boolean exists = (file.exists());
                if (exists) {
                    Toast.makeText(view.getContext(), getResources().getString(R.string.lb_cr_op), Toast.LENGTH_SHORT).show();
                }
                Uri outputFileUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    outputFileUri = FileProvider.getUriForFile(DirectPWReg.this, "org.norvotro.anmol.provider", file);
                } else {
                    outputFileUri = Uri.fromFile(file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                // The camera writes to the file given in EXTRA_OUTPUT, and onActivityResult under
                // TAKE_PICTURE loads it back into bimage.
                startActivityForResult(intent, TAKE_PICTURE);
            }
        });

        // Takephoto Button Onclick Listener //
        takephoto = (RelativeLayout) findViewById(R.id.takephoto);
        // Same capture flow as a tap on bimage: request permissions, target /ejan/<_id>.jpg, pick
        // the URI type by API level, start the camera.
        takephoto.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View view) {
                allPermission();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

                File file = new File(Environment.getExternalStorageDirectory() + "/ejan/", _id + ".jpg");
                boolean exists = (file.exists());
                if (exists) {
                    Toast.makeText(view.getContext(), getResources().getString(R.string.lb_cr_op), Toast.LENGTH_SHORT).show();
                }
                Uri outputFileUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    outputFileUri = FileProvider.getUriForFile(DirectPWReg.this, "org.norvotro.anmol.provider", file);
                } else {
                    outputFileUri = Uri.fromFile(file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                startActivityForResult(intent, TAKE_PICTURE);
            }
        });

        scale = (ImageButton) findViewById(R.id.scale);
        scale.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View v) {
                // Zero means no weight has been entered yet, so the Weight screen opens under
                // request code 100; onActivityResult puts its reading into weight_reg.
                if ((float) weight_reg.getValue() == 0.0F) {
                    Intent i = new Intent(getApplicationContext(), Weight.class);
                    startActivityForResult(i, mRequestCode);
                } else if ((float) weight_reg.getValue() <= 40.0F || (float) weight_reg.getValue() > 60.0F) {
                    tv1.setText(getResources().getString(R.string.weightAlert));
                    tv1.setTextColor(Color.parseColor("#DF013A"));
                    tv1.setTextSize(25);
                    ViewGroup parent1 = (ViewGroup) tv1.getParent();
                    if (parent1 != null)
                        parent1.removeView(tv1);
                    msg = getResources().getString(R.string.lb_prg_weightalert);
                    devDialog(tv1);
                    lay14.setBackgroundColor(Color.parseColor("#DF013A"));
                } else {
                    lay14.setBackgroundColor(0);
                }
            }
        });

        // Rounds the height, warns below 144, then works out BMI from height and weight and warns
        // outside 18.5 to 28. Both checks paint lay13, so its final colour follows the BMI check.
        btn_height.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View v) {
                // height check //
                long l = Math.round(feet.getValue());
                height = Long.toString(l);
                String height1 = height;
                if (height1.equalsIgnoreCase("")) {
                    height1 = "-1";
                }
                if (Float.valueOf(Float.parseFloat(height1)) < 144.0F) {
                    tv1.setText("");
                    tv1.setText(getResources().getString(R.string.heightAlert));
                    tv1.setTextColor(Color.parseColor("#DF013A"));
                    tv1.setTextSize(25);
                    ViewGroup parent1 = (ViewGroup) tv1.getParent();
                    if (parent1 != null)
                        parent1.removeView(tv1);
                    msg = getResources().getString(R.string.lb_prg_heightalert);
                    devDialog(tv1);
                    lay13.setBackgroundColor(Color.parseColor("#DF013A"));
                } else {
                    lay13.setBackgroundColor(0);
                }
                // BMI check //
                double bmi1;
                // For example, a height of 150 gives h1 of about 59.06, and a weight of 50 gives
                // w1 = 77445. BMI is then 77445 / 3487.5, about 22.2, which is inside the range,
                // so no alert.
                double h1 = (float) feet.getValue() / 2.54;
                double w1 = (float) weight_reg.getValue() * 1548.9;
                bmi1 = w1 / (h1 * h1);

                // The result goes into bmi as a float string, e.g. "22.206".
                bmi.setText(Float.toString((float) bmi1));
                // This may open a second dialog just after the height dialog. Its else branch
                // clears lay13, so a low height with a normal BMI ends with no red background.
                if (bmi1 <= 18.5 || bmi1 > 28.0) {
                    tv1.setText(getResources().getString(R.string.bmiAlert));
                    tv1.setTextColor(Color.parseColor("#DF013A"));
                    tv1.setTextSize(25);
                    ViewGroup parent1 = (ViewGroup) tv1.getParent();
                    if (parent1 != null)
                        parent1.removeView(tv1);
                    msg = getResources().getString(R.string.lb_prg_bmialert);
                    devDialog(tv1);
                    lay13.setBackgroundColor(Color.parseColor("#DF013A"));
                } else {
                    lay13.setBackgroundColor(0);
                }
            }
        });

        // The single TextView reused by every devDialog call; listeners registered earlier in
        // onCreate reach it only after this assignment.
        tv1 = new TextView(this);
        next2 = (Button) findViewById(R.id.next2);
        next2.setOnClickListener(new Button.OnClickListener() {        //save button

            public void onClick(View view) {

                // Save without opening the ANC visit screen; saveData runs all checks itself.
                saveData(false);
            }
        });

        cont = (Button) findViewById(R.id.cont);
        // Reloads the user and area data, reads the test radios, and runs its own checks. Only
        // when all pass does it call saveData(true), which checks again and then opens the ANC
        // visit screen.
        cont.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View arg0) {
                // getting all user details
                SharedPreferences user = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                anm_id = user.getString("subid", "");
                Cursor villageDetails1 = mydb.getVillageDetails1();
                if (villageDetails1.moveToFirst()) {
                    state_code = villageDetails1.getString(villageDetails1.getColumnIndex("State_Code"));
                    district_code = villageDetails1.getString(villageDetails1.getColumnIndex("District_Code"));
                    healthblock_code = villageDetails1.getString(villageDetails1.getColumnIndex("HealthBlock_Code"));
                    taluka_code = villageDetails1.getString(villageDetails1.getColumnIndex("Taluka_Code"));
                    HealthFacility_Type = villageDetails1.getString(villageDetails1.getColumnIndex("HealthFacility_Type"));
                }
                villageDetails1.close();
                // rch_id is looked up by the couple id ecs_id; when no row matches, it keeps its
                // earlier value.
                c = mydb.getRchId(ecs_id);
                if (c.moveToFirst()) {
                    rch_id = c.getString(c.getColumnIndex("rch_id"));
                }
                c.close();

                final Calendar calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);

                int selectedId;
                // An unchecked group returns -1 and hits default, so the field keeps its last
                // value, such as the "false" it starts with.
                selectedId = vdrl.getCheckedRadioButtonId();
                radiobutton = (RadioButton) findViewById(selectedId);
                switch (selectedId) {
                    case R.id.vdrln:
                        strvdrl = "FALSE";
                        break;
                    case R.id.vdrly:
                        strvdrl = "TRUE";
                        break;
                    default:
                        break;
                }

                selectedId = vdrl_result.getCheckedRadioButtonId();
                radiobutton = (RadioButton) findViewById(selectedId);
                switch (selectedId) {
                    case R.id.vdrlne:
                        vdrl_result1 = "N";
                        break;
                    case R.id.vdrlp:
                        vdrl_result1 = "P";
                        break;
                    default:
                        break;
                }

                selectedId = hiv.getCheckedRadioButtonId();
                radiobutton = (RadioButton) findViewById(selectedId);
                switch (selectedId) {
                    case R.id.hivn:
                        strhiv = "False";
                        break;
                    case R.id.hivy:
                        strhiv = "True";
                        break;
                    default:
                        break;
                }
                selectedId = hiv_result.getCheckedRadioButtonId();
                radiobutton = (RadioButton) findViewById(selectedId);
                switch (selectedId) {
                    case R.id.hivne:
                        hiv_result1 = "N";
                        break;
                    case R.id.hivp:
                        // A positive HIV answer is coded "R", unlike VDRL's "P".
                        hiv_result1 = "R";
                        break;
                    default:
                        break;
                }

                // Alerts for the required options //

                if (edd.getText().toString() == null || edd.getText().toString().equalsIgnoreCase("DD/MM/YYYY")) {
                    showAlert(getResources().getString(R.string.lmp_date));
                } else if (abnormal.isChecked() && ds.getPast_illness().contains("Z") && illother.getText().toString().equalsIgnoreCase("")) {
                    showAlert(getResources().getString(R.string.opi));
                } else if (total_preg1 == "1" && preg_comp_yes.isChecked() && ds.getPreg_comp().contains("Z") && compother.getText().toString().equalsIgnoreCase("")) {
                    showAlert(getResources().getString(R.string.CompMsg));
                } else if (total_preg1 == "1" && result_preg2.equalsIgnoreCase("0")) {
                    showAlert(getResources().getString(R.string.LastOutcomeMsg));
                } else if (totalPreg > 1 && preg_comp_yes.isChecked() && ds.getPreg_comp().contains("Z") && compother.getText().toString().equalsIgnoreCase("")) {
                    showAlert(getResources().getString(R.string.CompMsg));
                } else if (totalPreg > 1 && result_preg2.equalsIgnoreCase("0")) {
                    showAlert(getResources().getString(R.string.LastOutcomeMsg));
                } else if (totalPreg > 1 && preg_comp1_yes.isChecked() && ds.getPreg_comp1().contains("Z") && lcompother.getText().toString().equalsIgnoreCase("")) {
                    showAlert(getResources().getString(R.string.LtLCompMsg));
                } else if (totalPreg > 1 && result_preg3.equalsIgnoreCase("0")) {
                    showAlert(getResources().getString(R.string.LtLOutComeMsg));
                } else if (delivery_place1.equalsIgnoreCase("0")) {
                    showAlert(getResources().getString(R.string.DeliveryPlaceMsg));
                } else if (!delivery_place1.equalsIgnoreCase("0") && lay_delivery_loc.getVisibility() == View.VISIBLE && delivery_loc.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                    showAlert(getResources().getString(R.string.el1));
                } else if (!delivery_place1.equalsIgnoreCase("0") && lay_plannedOther.getVisibility() == View.VISIBLE && dplannedOther.getText().toString().trim().length() == 0) {
                    showAlert(getResources().getString(R.string.el2));
                } else if (!delivery_place1.equalsIgnoreCase("0") && lay_plannedOther.getVisibility() != View.VISIBLE && lay_delivery_loc.getVisibility() != View.VISIBLE) {
                    showAlert(getResources().getString(R.string.el3));
                } else if (vdrly.isChecked() && strvdrl_date == null) {
                    showAlert(getResources().getString(R.string.VDRLMsg));
                } else if (hivy.isChecked() && strhiv_date == null) {
                    showAlert(getResources().getString(R.string.HIVMsg));
                } else if (vdrly.isChecked() && strvdrl == null) {
                    showAlert(getResources().getString(R.string.VDRLTestMsg));
                } else if (hivy.isChecked() && strhiv == null) {
                    showAlert(getResources().getString(R.string.HIVTestMsg));
                } else if ((float) weight_reg.getValue() == 0.0F) {
                    showAlert(getResources().getString(R.string.WeightMsg));
                } else if ((float) weight_reg.getValue() < 30.0F || (float) weight_reg.getValue() > 200.0F) {
                    showAlert(getResources().getString(R.string.rWeightMsg));
                } else {
                    saveData(true);
                }
            }
        });
    }

    /**
     * Common save path for next2 (goForVisit false) and cont (true). It reloads the context data,
     * reads every radio group into its code, checks the form, and only then writes, queues and
     * leaves the screen.
     */
    private void saveData(boolean goForVisit) {
        SharedPreferences user = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        anm_id = user.getString("subid", "");
        // Same refresh as next1, so the stored codes follow the device's village-details table
        // even if the page-one values are stale.
        Cursor villageDetails1 = mydb.getVillageDetails1();
        if (villageDetails1.moveToFirst()) {
            state_code = villageDetails1.getString(villageDetails1.getColumnIndex("State_Code"));
            district_code = villageDetails1.getString(villageDetails1.getColumnIndex("District_Code"));
            healthblock_code = villageDetails1.getString(villageDetails1.getColumnIndex("HealthBlock_Code"));
            taluka_code = villageDetails1.getString(villageDetails1.getColumnIndex("Taluka_Code"));
            HealthFacility_Type = villageDetails1.getString(villageDetails1.getColumnIndex("HealthFacility_Type"));
        }
        villageDetails1.close();
        c = mydb.getRchId(ecs_id);
        if (c.moveToFirst()) {
            rch_id = c.getString(c.getColumnIndex("rch_id"));
        }
        c.close();
        // Resets the LMP dialog's shared start triple to today.
        final Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        int selectedId;
        RadioButton radioButton;
        selectedId = vdrl.getCheckedRadioButtonId();
        radioButton = (RadioButton) findViewById(selectedId);
        switch (selectedId) {
            case R.id.vdrln:
                strvdrl = "FALSE";
                break;
            case R.id.vdrly:
                strvdrl = "TRUE";
                break;
            default:
                break;
        }

        selectedId = vdrl_result.getCheckedRadioButtonId();
        radioButton = (RadioButton) findViewById(selectedId);
        switch (selectedId) {
            case R.id.vdrlne:
                vdrl_result1 = "N";
                break;
            case R.id.vdrlp:
                vdrl_result1 = "P";
                break;
            default:
                break;
        }

        selectedId = hiv.getCheckedRadioButtonId();
        radioButton = (RadioButton) findViewById(selectedId);
        switch (selectedId) {
            case R.id.hivn:
                strhiv = "False";
                break;
            case R.id.hivy:
                strhiv = "True";
                break;
            default:
                break;
        }
        selectedId = hiv_result.getCheckedRadioButtonId();
        radioButton = (RadioButton) findViewById(selectedId);
        switch (selectedId) {
            case R.id.hivne:
                hiv_result1 = "N";
                break;
            case R.id.hivp:
                hiv_result1 = "R";
                break;
            default:
                break;
        }

        // Alerts for the required options //

        if (edd.getText().toString() == null || edd.getText().toString().equalsIgnoreCase("DD/MM/YYYY")) {
            showAlert(getResources().getString(R.string.lmp_date));
        } else if (abnormal.isChecked() && ds.getPast_illness().contains("Z") && illother.getText().toString().equalsIgnoreCase("")) {
            showAlert(getResources().getString(R.string.opi));
        } else if (total_preg1 == "1" && preg_comp_yes.isChecked() && ds.getPreg_comp().contains("Z") && compother.getText().toString().equalsIgnoreCase("")) {
            showAlert(getResources().getString(R.string.CompMsg));
        } else if (total_preg1 == "1" && result_preg2.equalsIgnoreCase("0")) {
            showAlert(getResources().getString(R.string.LastOutcomeMsg));
        } else if (totalPreg > 1 && preg_comp_yes.isChecked() && ds.getPreg_comp().contains("Z") && compother.getText().toString().equalsIgnoreCase("")) {
            showAlert(getResources().getString(R.string.CompMsg));
        } else if (totalPreg > 1 && result_preg2.equalsIgnoreCase("0")) {
            showAlert(getResources().getString(R.string.LastOutcomeMsg));
        } else if (totalPreg > 1 && preg_comp1_yes.isChecked() && ds.getPreg_comp1().contains("Z") && lcompother.getText().toString().equalsIgnoreCase("")) {
            showAlert(getResources().getString(R.string.LtLCompMsg));
        } else if (totalPreg > 1 && result_preg3.equalsIgnoreCase("0")) {
            showAlert(getResources().getString(R.string.LtLOutComeMsg));
        } else if (delivery_place1.equalsIgnoreCase("0")) {
            showAlert(getResources().getString(R.string.DeliveryPlaceMsg));
        } else if (!delivery_place1.equalsIgnoreCase("0") && lay_delivery_loc.getVisibility() == View.VISIBLE && delivery_loc.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            showAlert(getResources().getString(R.string.el1));
        } else if (!delivery_place1.equalsIgnoreCase("0") && lay_plannedOther.getVisibility() == View.VISIBLE && dplannedOther.getText().toString().trim().length() == 0) {
            showAlert(getResources().getString(R.string.el2));
        } else if (!delivery_place1.equalsIgnoreCase("0") && lay_plannedOther.getVisibility() != View.VISIBLE && lay_delivery_loc.getVisibility() != View.VISIBLE) {
            showAlert(getResources().getString(R.string.el3));
        } else if (vdrly.isChecked() && strvdrl_date == null) {
            showAlert(getResources().getString(R.string.VDRLMsg));
        } else if (hivy.isChecked() && strhiv_date == null) {
            showAlert(getResources().getString(R.string.HIVMsg));
        } else if ((float) weight_reg.getValue() == 0.0F) {
            showAlert(getResources().getString(R.string.WeightMsg));
        } else if ((float) weight_reg.getValue() < 30.0F || (float) weight_reg.getValue() > 200.0F) {
            showAlert(getResources().getString(R.string.rWeightMsg));
        } else if (vdrly.isChecked() && strvdrl == null) {
            showAlert(getResources().getString(R.string.VDRLTestMsg));
        } else if (hivy.isChecked() && strhiv == null) {
            showAlert(getResources().getString(R.string.HIVTestMsg));
        } else {
            Date dt = null;
            try {
                // strlmp is zero-padded "yyyy-MM-dd", which this lenient pattern also accepts.
                dt = new SimpleDateFormat("yyyy-M-dd").parse(strlmp);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // weeks between LMP and today
            long weeks = Math.abs(dt.getTime() - dtcdate.getTime()) / 86400000L / 7L;


            // code for Caste
            selectedId = caste.getCheckedRadioButtonId();
            radioButton = (RadioButton) findViewById(selectedId);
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

            // code for BPL

            selectedId = bpl.getCheckedRadioButtonId();
            radioButton = (RadioButton) findViewById(selectedId);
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
                default:
                    break;
            }

            // code for JSY

            selectedId = jsy.getCheckedRadioButtonId();
            radioButton = (RadioButton) findViewById(selectedId);
            switch (selectedId) {
                case R.id.jsyn:
                    jsy1 = "N";
                    break;
                case R.id.jsyy:
                    jsy1 = "Y";
                    break;
                default:
                    break;
            }

            selectedId = first_preg.getCheckedRadioButtonId();
            radioButton = (RadioButton) findViewById(selectedId);
            // Yes takes the codes stored by the complication dialog, no gives "L", and neither
            // leaves preg_comp1 as it was.
            selectedId = preg_comp.getCheckedRadioButtonId();
            radioButton = (RadioButton) findViewById(selectedId);
            switch (selectedId) {
                case R.id.preg_comp_yes:
                    preg_comp1 = ds.getPreg_comp();
                    break;
                case R.id.preg_comp_no:
                    preg_comp1 = "L";
                    break;
                default:
                    break;
            }
            // Only the "no" answer is read here; for "yes" the dialog's OK handler has already
            // written its codes into ltol_health1.
            selectedId = preg_comp2.getCheckedRadioButtonId();
            radioButton = (RadioButton) findViewById(selectedId);
            switch (selectedId) {
                case R.id.preg_comp1_no:
                    ltol_health1 = "L";
                    break;
                default:
                    break;
            }

            // Blood test yes is "1" and no is "2"; otherwise blood_test1 stays "0".
            selectedId = blood_test.getCheckedRadioButtonId();
            radioButton = (RadioButton) findViewById(selectedId);
            switch (selectedId) {
                case R.id.blood_testy:
                    blood_test1 = "1";
                    break;
                case R.id.blood_testn:
                    blood_test1 = "2";
                    break;
                default:
                    break;
            }
            // Abnormal takes the past-illness codes from the dialog, normal gives "J", and neither
            // keeps past_health1 as it was.
            selectedId = past_health.getCheckedRadioButtonId();
            radioButton = (RadioButton) findViewById(selectedId);
            switch (selectedId) {
                case R.id.abnormal:
                    past_health1 = ds.getPast_illness();
                    break;
                case R.id.normal:
                    past_health1 = "J";
                    break;
                default:
                    break;
            }
            // Records are written only when isRecordFailed is false for this _id; otherwise the
            // sync-failed alert is shown and the screen stays open.
            if (!mydb.isRecordFailed(_id)) {

                // Arguments are matched by position and almost all are Strings, so a swapped pair
                // still compiles. The order must follow DBAdapter.insertPreg's parameter list
                // exactly. Ages and weight are stored as float text, e.g. "24.0".
                mydb.insertPreg(asha_id, _id, name.getText().toString(), Float.toString((float) age.getValue()), ecs_id, hname.getText().toString(), Float.toString((float) hage.getValue()),
                        mobile.getText().toString(), preg_comp1, strlmp, "0", height, Float.toString((float) weight_reg.getValue()), stredd, cdate, gps1,
                        anm_id, state_code, district_code, healthblock_code, healthfacility_code, healthsubfacility_code, village_code, taluka_code,
                        rchSr_no.getText().toString(), jsy1, rch_id, case_no, HealthFacility_Type, financial_year, Regs_date, "", "", "", "", "", "", "", "", "", "", "");

                // Second local row holding the full form; the same positional caution applies to
                // insertPregRegOld's parameter list.
                mydb.insertPregRegOld(asha_id, _id, rch_id, Regs_date, rchSr_no.getText().toString(), name.getText().toString(), Float.toString((float) age.getValue()), strpreg_dob,
                        address.getText().toString(), hname.getText().toString(), Float.toString((float) hage.getValue()), religion1,
                        caste1, whose_mobile1, mobile.getText().toString(), adhar1, bank_name1, branch_name1, account_no.getText().toString(),
                        ifsc_code.getText().toString(), strlmp, reg_12week, weekReg.getText().toString().trim(), stredd, past_health1, illother.getText().toString(),
                        blood_group1, total_preg1, preg_comp1, result_preg3, compother.getText().toString(), ltol_health1,
                        lcompother.getText().toString(), result_preg2, delivery_place1, strvdrl_date, vdrl_result1, strhiv_date, hiv_result1, height, Float.toString((float) weight_reg.getValue()), anm_id, village_code, bpl1);



                // Links the couple record ecs_id to the new pregnancy _id, then updates the
                // pending record and the registration status.
                mydb.ecUpdateEcs(ecs_id, _id);
                mydb.ecUpdatepend(ecs1, _id);
                mydb.pregRegStatus(ecs_id);

                Toast.makeText(getApplicationContext(), getResources().getString(R.string.regAlert), Toast.LENGTH_SHORT).show();

                // The registration XML is built in two parts that split inside the Registration_no
                // element, and both parts go to sendGPRSNIC separately. Only the free-text fields
                // go through escapeXml; codes and dates are inserted as they are.
                String xmlMR = "<MRXml>" + "<motherRegistration><Taluka_Code>"
                        + taluka_code + "</Taluka_Code><Rural_Urban>R</Rural_Urban><Address>"
                        + escapeXml(address.getText().toString()) + "</Address><Registration_Date>" + Regs_date + "</Registration_Date><Name_PW>"
                        + escapeXml(name.getText().toString()) + "</Name_PW><Birth_Date>"
                        + strpreg_dob + "</Birth_Date><Name_H>"
                        + escapeXml(hname.getText().toString()) + "</Name_H><Mobile_Relates_To>"
                        + whose_mobile1 + "</Mobile_Relates_To><Mobile_No>"
                        + escapeXml(mobile.getText().toString()) + "</Mobile_No><Created_On>"
                        + cdate + "</Created_On><JSY_Payment_Received>"
                        + "S" + "</JSY_Payment_Received><JSY_Beneficiary>"
                        + jsy1 + "</JSY_Beneficiary><Financial_Yr>"
                        + financial_year + "</Financial_Yr><IP_address></IP_address><Registration_no>";
                String xmlMR1 = "</Registration_no><HealthFacility_Type>"
                        + HealthFacility_Type + "</HealthFacility_Type><HealthSubFacility_Code>"
                        + healthsubfacility_code + "</HealthSubFacility_Code><HealthBlock_Code>"
                        + healthblock_code + "</HealthBlock_Code><Financial_Year>"
                        + ((financial_year != null) ? financial_year.substring(0, 4) : "") + "</Financial_Year><District_Code>"
                        + district_code + "</District_Code><Delete_Mother>0</Delete_Mother><Created_By>"
                        + anm_id + "</Created_By><Caste>"
                        + caste1 + "</Caste><Case_no>"
                        + case_no + "</Case_no><BPL_APL>"
                        + bpl1 + "</BPL_APL><Register_srno>"
                        + escapeXml(rchSr_no.getText().toString()) + "</Register_srno><Age>"
                        + String.valueOf(Math.round(age.getValue())) + "</Age><HealthFacility_Code>"
                        + healthfacility_code + "</HealthFacility_Code><Religion_Code>"
                        + religion1 + "</Religion_Code><ASHA_ID>"
                        + asha_id + "</ASHA_ID><Mobile_ID>"
                        + _id + "</Mobile_ID><State_Code>"
                        + state_code + "</State_Code><ANM_ID>"
                        + anm_id + "</ANM_ID><Village_Code>"
                        + village_code + "</Village_Code><Weight>"
                        + weight_reg.getValue() + "</Weight></motherRegistration>" + "</MRXml>";


                // The medical XML is split the same way around Registration_no. It carries the
                // LMP-based fields, tests, obstetric history and delivery plan, and then an
                // NHMdetailBean block with the area codes.
                String xmlMM = "<MMXml><motherMedical><ANM_ID>"
                        + anm_id + "</ANM_ID><ASHA_ID>"
                        + asha_id + "</ASHA_ID><Village_Code>"
                        + village_code + "</Village_Code><VDRL_Test>"
                        + strvdrl + "</VDRL_Test><VDRL_Date>"
                        + strvdrl_date + "</VDRL_Date><Created_On>"
                        + cdate + "</Created_On><Registration_no>";
                String xmlMM1 = "</Registration_no><EDD_Date>"
                        + stredd + "</EDD_Date><Reg_12Weeks>"
                        + reg_12week + "</Reg_12Weeks><Financial_Year>"
                        + ((financial_year1 != null) ? financial_year1.substring(0, 4) : "")
                        + "</Financial_Year><Financial_Yr>"
                        + financial_year1 + "</Financial_Yr><HIV_Date>"
                        + strhiv_date + "</HIV_Date><Place_name>"
                        + escapeXml(dplannedOther.getText().toString()) + "</Place_name><HIV_Test>"
                        + strhiv + "</HIV_Test><IP_address></IP_address><L2L_Preg_Complication>"
                        + ltol_health1 + "</L2L_Preg_Complication><Past_Illness>"
                        + past_health1 + "</Past_Illness><LMP_Date>"
                        + strlmp + "</LMP_Date><Last_Preg_Complication>"
                        + preg_comp1 + "</Last_Preg_Complication><Outcome_L2L_Preg>"
                        + result_preg3 + "</Outcome_L2L_Preg><Other_Last_Complication>"
                        + escapeXml(compother.getText().toString()) + "</Other_Last_Complication><Other_L2L_Complication>"
                        + escapeXml(lcompother.getText().toString()) + "</Other_L2L_Complication><OtherPast_Illness>"
                        + escapeXml(illother.getText().toString()) + "</OtherPast_Illness><No_Of_Pregnancy>"
                        + total_preg1 + "</No_Of_Pregnancy><Last_Preg_Complication_Length>"
                        + ((preg_comp1 == null) ? 0 : preg_comp1.length()) + "</Last_Preg_Complication_Length><Outcome_Last_Preg>"
                        + result_preg2 + "</Outcome_Last_Preg><L2L_Preg_Complication_Length>"
                        + (ltol_health1 == null ? 0 : ltol_health1.length()) + "</L2L_Preg_Complication_Length><Past_Illness_Length>"
                        + (past_health1 == null ? 0 : past_health1.length()) + "</Past_Illness_Length><HIV_Result>"
                        + hiv_result1 + "</HIV_Result><Expected_delivery_place>"
                        + delivery_place1 + "</Expected_delivery_place><DeliveryLocationID>"
                        + ex_delivery_loc + "</DeliveryLocationID><Mobile_ID>"
                        + _id + "</Mobile_ID><Created_By>"
                        + anm_id + "</Created_By><VDRL_Result>"
                        + vdrl_result1 + "</VDRL_Result><Case_no>"
                        + case_no + "</Case_no><Blood_Group>"
                        + blood_group1 + "</Blood_Group><BloodGroup_Test>"
                        + blood_test1 + "</BloodGroup_Test></motherMedical>"
                        + "<NHMdetailBean><District_Code>"
                        + district_code + "</District_Code><HealthBlock_Code>"
                        + healthblock_code + "</HealthBlock_Code><HealthFacility_Type>"
                        + HealthFacility_Type + "</HealthFacility_Type><HealthFacility_Code>"
                        + healthfacility_code + "</HealthFacility_Code><HealthSubFacility_Code>"
                        + healthsubfacility_code + "</HealthSubFacility_Code><Rural_Urban>"
                        + "R" + "</Rural_Urban><State_Code>"
                        + state_code + "</State_Code><Taluka_Code>"
                        + taluka_code + "</Taluka_Code></NHMdetailBean></MMXml>";

                // Concatenating a null field produces the text "null", so this turns e.g.
                // "<LMP_Date>null</LMP_Date>" into an empty element in all four parts.
                xmlMR = xmlMR.replace("null", "");
                xmlMM = xmlMM.replace("null", "");
                xmlMR1 = xmlMR1.replace("null", "");
                xmlMM1 = xmlMM1.replace("null", "");
                // Queues both payloads under the same _id, rch_id and state, with different method
                // names and type codes, "3" for registration and "4" for medical.
                mydb.sendGPRSNIC(xmlMR, xmlMR1, 0, _id, rch_id, state_code, "SetXmlMother_registration_new", "3");
                mydb.sendGPRSNIC(xmlMM, xmlMM1, 0, _id, rch_id, state_code, "SetXmlMother_medical_new", "4");
                // Only the cont path opens the ANC visit screen, passing the ASHA, the new _id,
                // the couple value and the subcenter name.
                if (goForVisit) {
                    Intent intent1 = new Intent(getApplicationContext(), Anc_visit.class);
                    intent1.putExtra("asha_id", asha_id);
                    intent1.putExtra("_id", _id);
                    intent1.putExtra("ec", ecs1);
                    intent1.putExtra("subcenter", subcenter1);
                    startActivity(intent1);
                }

                // The screen closes after any successful write, whether or not a visit screen was
                // opened.
                finish();
            } else {
                // Nothing is written in this branch, so the user can retry from the same form.
                showAlert(getString(R.string.sync_failed_msg));
            }
        }
    }

    // Escapes characters that would break the XML sent to the server
    private static String escapeXml(String s) {
        // & must be replaced first. Otherwise the & in the entities added for < > " ' would be
        // escaped a second time, turning "<" into "&amp;lt;".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

// Radio Groups Code //

    public void onRadioButtonClicked(View view) {
        // Handles clicks from the form's radio buttons, chosen by view id. Each branch acts only
        // when the clicked button is now checked, showing or hiding dependent rows and opening the
        // checkbox dialogs that build code strings.
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.sagen:
                if (checked) {
                    lay_preg_dob.setVisibility(View.GONE);
                    lay_age.setVisibility(View.VISIBLE);
                }
                break;
            // Date of birth is known: the DOB row replaces the age row and is prefilled with today
            // minus the rounded age. For example, age 24.6 on 5 March 2024 gives 5 March 1999 and
            // strpreg_dob "1999-03-05".
            case R.id.sagey:
                if (checked) {
                    lay_preg_dob.setVisibility(View.VISIBLE);
                    lay_age.setVisibility(View.GONE);

                    final Calendar c1 = Calendar.getInstance();
                    c1.add(Calendar.YEAR, (int) -Math.round(age.getValue()));
                    year9 = c1.get(Calendar.YEAR);
                    month9 = c1.get(Calendar.MONTH);
                    day9 = c1.get(Calendar.DAY_OF_MONTH);
                    // Shows day, the month label at the zero-based index in DBAdapter.hmstr, and
                    // year. The same triple is the start date of the DOB dialog when it is first
                    // built.
                    preg_dob.setText(String.format("%d-%s-%d", day9, DBAdapter.hmstr[month9], year9));
                    strpreg_dob = String.format("%04d-%02d-%02d", year9, month9 + 1, day9);
                }
                break;
            // "No" reveals lay1, hides the previous-pregnancy rows, resets the count spinner to
            // "0" and clears the last complication answer.
            case R.id.first_pregn:
                if (checked) {
                    lay1.setVisibility(View.VISIBLE);
                    lay6.setVisibility(View.GONE);
                    lay39.setVisibility(View.GONE);
                    lay40.setVisibility(View.GONE);
                    lay41.setVisibility(View.GONE);
                    total_preg.setSelection(0);
                    preg_comp.clearCheck();
                }
                break;
            // "Yes" hides every history row and complication summary; the answers themselves are
            // not cleared here.
            case R.id.first_pregy:
                if (checked) {
                    lay1.setVisibility(View.GONE);
                    lay2.setVisibility(View.GONE);
                    lay3.setVisibility(View.GONE);
                    lay4.setVisibility(View.GONE);
                    lay5.setVisibility(View.GONE);
                    lay6.setVisibility(View.GONE);
                    lay39.setVisibility(View.GONE);
                    lay40.setVisibility(View.GONE);
                    lay41.setVisibility(View.GONE);
                    lay_lcompother.setVisibility(View.GONE);
                    lay_compother.setVisibility(View.GONE);
                    lay_tpreg_comp.setVisibility(View.GONE);
                    lay_tpreg_comp1.setVisibility(View.GONE);
                }
                break;
            // Opens a new checkbox dialog each time and ticks the boxes whose codes are already
            // stored, so reopening shows the earlier picks. For example, stored "AL1" ticks check1
            // and check13. Stored "Z" ticks check7 and unticks check1 to check12.
            case R.id.preg_comp_yes:
                if (checked) {

                    myDialog = new Dialog(this);
                    myDialog.setContentView(R.layout.preg_comp);
                    myDialog.setCancelable(true);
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
                    final CheckBox check14 = (CheckBox) myDialog.findViewById(R.id.check14);
                    if (ds.getPreg_comp().contains("A")) {check1.setChecked(true);}
                    if (ds.getPreg_comp().contains("B")) {check2.setChecked(true);}
                    if (ds.getPreg_comp().contains("C")) {check3.setChecked(true);}
                    if (ds.getPreg_comp().contains("D")) {check4.setChecked(true);}
                    if (ds.getPreg_comp().contains("E")) {check5.setChecked(true);}
                    if (ds.getPreg_comp().contains("F")) {check6.setChecked(true);}
                    if (ds.getPreg_comp().contains("G")) {check8.setChecked(true);}
                    if (ds.getPreg_comp().contains("H")) {check9.setChecked(true);}
                    if (ds.getPreg_comp().contains("I")) {check10.setChecked(true);}
                    if (ds.getPreg_comp().contains("J")) {check11.setChecked(true);}
                    if (ds.getPreg_comp().contains("K")) {check12.setChecked(true);}
                    if (ds.getPreg_comp().contains("L1")) {check13.setChecked(true);}
                    if (ds.getPreg_comp().contains("L2")) {check14.setChecked(true);}
                    if (ds.getPreg_comp().contains("Z")) {check7.setChecked(true);
                        check1.setChecked(false);check2.setChecked(false);check3.setChecked(false);check4.setChecked(false);
                        check5.setChecked(false);check6.setChecked(false);check8.setChecked(false);check9.setChecked(false);
                        check10.setChecked(false);check11.setChecked(false);check12.setChecked(false);
                    }
                    Button ok = (Button) myDialog.findViewById(R.id.ok);
                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Codes are appended in a fixed order, A to K, then L1 and L2,
                            // whatever order the boxes were ticked in. Ticking check3 and check1
                            // stores "AC", and the labels are joined with no separator.
                            StringBuffer pc = new StringBuffer();
                            StringBuffer checked_val1 = new StringBuffer();

                            if (check1.isChecked()) {
                                pc.append("A");
                                checked_val1.append(getResources().getString(R.string.lb_hr_conv));
                            }
                            if (check2.isChecked()) { pc.append("B");
                                checked_val1.append(getResources().getString(R.string.lb_dpw_p1));
                            }
                            if (check3.isChecked()) { pc.append("C");
                                checked_val1.append(getResources().getString(R.string.lb_dpw_p2));
                            }
                            if (check4.isChecked()) { pc.append("D");
                                checked_val1.append(getResources().getString(R.string.lb_dpw_p3));
                            }
                            if (check5.isChecked()) { pc.append("E");
                                checked_val1.append(getResources().getString(R.string.lb_dpw_p4));
                            }
                            if (check6.isChecked()) { pc.append("F");
                                checked_val1.append(getResources().getString(R.string.lb_dpw_p5));
                            }
                            if (check8.isChecked()) { pc.append("G");
                                checked_val1.append(getResources().getString(R.string.lb_dpw_p6));
                            }
                            if (check9.isChecked()) { pc.append("H");
                                checked_val1.append(getResources().getString(R.string.lb_dpw_p7));
                            }
                            if (check10.isChecked()) { pc.append("I");
                                checked_val1.append(getResources().getString(R.string.lb_dpw_p8));
                            }
                            if (check11.isChecked()) { pc.append("J");
                                checked_val1.append(getResources().getString(R.string.lb_dpw_p9));
                            }
                            if (check12.isChecked()) { pc.append("K");
                                checked_val1.append(getResources().getString(R.string.lb_dpw_p10));
                            }
                            if (check13.isChecked()) { pc.append("L1");
                                checked_val1.append(getResources().getString(R.string.lb_pc_ptd));
                            }
                            if (check14.isChecked()) { pc.append("L2");
                                checked_val1.append(getResources().getString(R.string.lb_pc_in));
                            }
                            // The "other" box (check7) replaces everything with "Z", so ticking
                            // check1 together with check7 stores only "Z" and shows the free-text
                            // row.
                            if (check7.isChecked()) { pc.delete(0, pc.length());
                                checked_val1.delete(0, checked_val1.length());
                                pc.append("Z");
                                lay_compother.setVisibility(View.VISIBLE);
                                checked_val1.append(getResources().getString(R.string.lb_dpw_p11));
                            }
                            if (!check7.isChecked()) {
                                lay_compother.setVisibility(View.GONE);
                            }
                            // The stored codes are what validation's "Z" check and saveData's
                            // preg_comp1 read later.
                            ds.setPreg_comp(pc.toString());
                            lay_tpreg_comp.setVisibility(View.VISIBLE);
                            tpreg_comp.setText(checked_val1.toString());
                            myDialog.dismiss();
                        }
                    });

                    myDialog.show();
                }
                break;
            case R.id.preg_comp_no:
                if (checked) {
                    compother.getText().clear();
                    lay_compother.setVisibility(View.GONE);
                    lay_tpreg_comp.setVisibility(View.GONE);
                }
                break;
            // "No" for the last-but-one pregnancy clears its free text and hides its rows;
            // saveData codes it as "L".
            case R.id.preg_comp1_no:
                if (checked) {
                    lcompother.getText().clear();
                    lay_lcompother.setVisibility(View.GONE);
                    lay_tpreg_comp1.setVisibility(View.GONE);
                }
                break;
            // Same dialog for the last-but-one pregnancy, backed by the preg_comp1 codes. Its OK
            // handler also writes ltol_health1 directly, since saveData only codes the "no"
            // answer.
            case R.id.preg_comp1_yes:
                if (checked) {
                    myDialog = new Dialog(this);
                    myDialog.setContentView(R.layout.preg_comp);
                    myDialog.setCancelable(true);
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
                    final CheckBox check14 = (CheckBox) myDialog.findViewById(R.id.check14);
                    if (ds.getPreg_comp1().contains("A")) {check1.setChecked(true);}
                    if (ds.getPreg_comp1().contains("B")) {check2.setChecked(true);}
                    if (ds.getPreg_comp1().contains("C")) {check3.setChecked(true);}
                    if (ds.getPreg_comp1().contains("D")) {check4.setChecked(true);}
                    if (ds.getPreg_comp1().contains("E")) {check5.setChecked(true);}
                    if (ds.getPreg_comp1().contains("F")) {check6.setChecked(true);}
                    if (ds.getPreg_comp1().contains("G")) {check8.setChecked(true);}
                    if (ds.getPreg_comp1().contains("H")) {check9.setChecked(true);}
                    if (ds.getPreg_comp1().contains("I")) {check10.setChecked(true);}
                    if (ds.getPreg_comp1().contains("J")) {check11.setChecked(true);}
                    if (ds.getPreg_comp1().contains("K")) {check12.setChecked(true);}
                    if (ds.getPreg_comp1().contains("L1")) {check13.setChecked(true);}
                    if (ds.getPreg_comp1().contains("L2")) {check14.setChecked(true);}
                    if (ds.getPreg_comp1().contains("Z")) {check7.setChecked(true);
                        check1.setChecked(false);check2.setChecked(false);check3.setChecked(false);check4.setChecked(false);
                        check5.setChecked(false);check6.setChecked(false);check8.setChecked(false);check9.setChecked(false);
                        check10.setChecked(false);check11.setChecked(false);check12.setChecked(false);
                    }
                    Button ok = (Button) myDialog.findViewById(R.id.ok);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringBuffer pc = new StringBuffer();
                            StringBuffer checked_val3 = new StringBuffer();
                            if (check1.isChecked()) {
                                pc.append("A");
                                checked_val3.append(getResources().getString(R.string.lb_hr_conv));
                            } if (check2.isChecked()) { pc.append("B");
                                checked_val3.append(getResources().getString(R.string.lb_dpw_p1));
                            } if (check3.isChecked()) { pc.append("C");
                                checked_val3.append(getResources().getString(R.string.lb_dpw_p2));
                            } if (check4.isChecked()) { pc.append("D");
                                checked_val3.append(getResources().getString(R.string.lb_dpw_p3));
                            } if (check5.isChecked()) { pc.append("E");
                                checked_val3.append(getResources().getString(R.string.lb_dpw_p4));
                            } if (check6.isChecked()) { pc.append("F");
                                checked_val3.append(getResources().getString(R.string.lb_dpw_p5));
                            } if (check8.isChecked()) { pc.append("G");
                                checked_val3.append(getResources().getString(R.string.lb_dpw_p6));
                            } if (check9.isChecked()) { pc.append("H");
                                checked_val3.append(getResources().getString(R.string.lb_dpw_p7));
                            } if (check10.isChecked()) { pc.append("I");
                                checked_val3.append(getResources().getString(R.string.lb_dpw_p8));
                            } if (check11.isChecked()) { pc.append("J");
                                checked_val3.append(getResources().getString(R.string.lb_dpw_p9));
                            } if (check12.isChecked()) { pc.append("K");
                                checked_val3.append(getResources().getString(R.string.lb_dpw_p10));
                            } if (check13.isChecked()) { pc.append("L1");
                                checked_val3.append(getResources().getString(R.string.lb_pc_ptd));
                            } if (check14.isChecked()) { pc.append("L2");
                                checked_val3.append(getResources().getString(R.string.lb_pc_in));
                            } if (check7.isChecked()) { pc.delete(0, pc.length());
                                checked_val3.delete(0, checked_val3.length());
                                pc.append("Z");
                                lay_lcompother.setVisibility(View.VISIBLE);
                                checked_val3.append(getResources().getString(R.string.lb_pi_ao));
                            }
                            if (!check7.isChecked()) {
                                lay_lcompother.setVisibility(View.GONE);
                            }
                            ds.setPreg_comp1(pc.toString());
                            ltol_health1 = pc.toString();
                            lay_tpreg_comp1.setVisibility(View.VISIBLE);
                            tpreg_comp1.setText(checked_val3.toString());
                            myDialog.dismiss();
                        }
                    });

                    myDialog.show();
                }
                break;
            // Yes reveals the VDRL date and result rows; validation then needs strvdrl_date.
            case R.id.vdrly:
                if (checked) {
                    lay42.setVisibility(View.VISIBLE);
                    lay43.setVisibility(View.VISIBLE);

                }
                break;
            // No hides the rows and clears the date and result. Setting strvdrl_date to "" rather
            // than null lets the date check pass, and vdrl_result1 goes back to "0".
            case R.id.vdrln:
                if (checked) {
                    lay42.setVisibility(View.GONE);
                    lay43.setVisibility(View.GONE);
                    vdrl_date.setText("");
                    vdrlp.setChecked(false);
                    vdrlne.setChecked(false);
                    strvdrl_date = "";
                    vdrl_result1 = "0";
                }
                break;
            // Yes reveals the HIV date and result rows.
            case R.id.hivy:

                if (checked) {
                    lay44.setVisibility(View.VISIBLE);
                    lay45.setVisibility(View.VISIBLE);
                }
                break;
            // No mirrors the VDRL case: rows hidden, radios cleared, hiv_result1 "0", and
            // strhiv_date set to "" so the date check passes.
            case R.id.hivn:
                if (checked) {
                    lay45.setVisibility(View.GONE);
                    lay44.setVisibility(View.GONE);
                    hiv_date.setText("");
                    hivp.setChecked(false);
                    hivne.setChecked(false);
                    hiv_result1 = "0";
                    strhiv_date = "";
                }
                break;
            // Past-illness dialog with eleven boxes, backed by the past-illness codes. check10 is
            // the "other" box (code "Z") and check11 stores "J1". Stored codes tick their boxes
            // again when it reopens.
            case R.id.abnormal:
                if (checked) {

                    myDialog = new Dialog(this);
                    myDialog.setContentView(R.layout.past_illness);
                    myDialog.setCancelable(true);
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
                    if (ds.getPast_illness().contains("A")) {check1.setChecked(true);}
                    if (ds.getPast_illness().contains("B")) {check2.setChecked(true);}
                    if (ds.getPast_illness().contains("C")) {check3.setChecked(true);}
                    if (ds.getPast_illness().contains("D")) {check4.setChecked(true);}
                    if (ds.getPast_illness().contains("E")) {check5.setChecked(true);}
                    if (ds.getPast_illness().contains("F")) {check6.setChecked(true);}
                    if (ds.getPast_illness().contains("G")) {check7.setChecked(true);}
                    if (ds.getPast_illness().contains("H")) {check8.setChecked(true);}
                    if (ds.getPast_illness().contains("I")) {check9.setChecked(true);}
                    if (ds.getPast_illness().contains("J1")) {check11.setChecked(true);}
                    if (ds.getPast_illness().contains("Z")) {check10.setChecked(true);
                        check1.setChecked(false);check2.setChecked(false);check3.setChecked(false);check4.setChecked(false);
                        check5.setChecked(false);check6.setChecked(false);check8.setChecked(false);check9.setChecked(false);check7.setChecked(false);
                    }
                    Button ok = (Button) myDialog.findViewById(R.id.ok);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringBuffer pc = new StringBuffer();
                            StringBuffer checked_val2 = new StringBuffer();
                            // Codes are appended in box order A to I, then J1. Ticking check2 and
                            // check5 stores "BE".
                            if (check1.isChecked()) {
                                pc.append("A");
                                checked_val2.append(getResources().getString(R.string.lb_pi_tb));
                            } if (check2.isChecked()) { pc.append("B");
                                checked_val2.append(getResources().getString(R.string.lb_pi_db));
                            } if (check3.isChecked()) { pc.append("C");
                                checked_val2.append(getResources().getString(R.string.lb_pi_hp));
                            } if (check4.isChecked()) { pc.append("D");
                                checked_val2.append(getResources().getString(R.string.lb_pi_hd));
                            } if (check5.isChecked()) { pc.append("E");
                                checked_val2.append(getResources().getString(R.string.lb_pi_ep));
                            } if (check6.isChecked()) { pc.append("F");
                                checked_val2.append(getResources().getString(R.string.lb_pi_sr));
                            } if (check7.isChecked()) { pc.append("G");
                                checked_val2.append(getResources().getString(R.string.lb_pi_hv));
                            } if (check8.isChecked()) { pc.append("H");
                                checked_val2.append(getResources().getString(R.string.lb_pi_hb));
                            } if (check9.isChecked()) { pc.append("I");
                                checked_val2.append(getResources().getString(R.string.lb_pi_as));
                            } if (check11.isChecked()) { pc.append("J1");
                                checked_val2.append(getResources().getString(R.string.lb_pi_cpit));
                            } if (check10.isChecked()) { illother.getText().clear();
                                pc.delete(0, pc.length());
                                checked_val2.delete(0, checked_val2.length());
                                pc.append("Z");
                                checked_val2.append(getResources().getString(R.string.lb_pi_ao));
                                lay_illother.setVisibility(View.VISIBLE);
                            }
                            if (!check10.isChecked()) {
                                lay_illother.setVisibility(View.GONE);
                            }
                            ds.setPast_illness(pc.toString());
                            lay_tpast_health.setVisibility(View.VISIBLE);
                            tpast_health.setText(checked_val2.toString());
                            myDialog.dismiss();
                        }
                    });

                    myDialog.show();
                }
                break;

            // Normal clears the summary, the free text and the stored codes, and sets past_health1
            // to "J" straight away.
            case R.id.normal:
                if (checked) {
                    lay_tpast_health.setVisibility(View.GONE);
                    lay_illother.setVisibility(View.GONE);
                    ds.getPast_illness().contains(" ");
                    tpast_health.setText("");
                    past_health1 = "J";
                    ds.setPast_illness("");
                }
                break;
            // Yes shows the blood group spinner at its first entry; no hides it and resets
            // blood_group1 to "0".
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
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Weight screen's reading goes into weight_reg. On a camera success the image at the
        // same _id path is decoded and shown; a cancelled capture leaves the previous image in place.
        if (requestCode == mRequestCode && resultCode == Activity.RESULT_OK && data.getStringExtra("weight").matches("\\d+(\\.\\d*)?")) {
            weight_reg.setValue(Float.parseFloat(data.getStringExtra("weight")));
        }
        if (requestCode == TAKE_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {
                String path = Environment.getExternalStorageDirectory() + "/ejan/" + _id + ".jpg";
                File imgFile = new File(path);
                if (imgFile.exists()) {
                    // The file is decoded at full size into the preview.
                    Bitmap myBitmap = BitmapFactory.decodeFile(path);
                    bimage.setImageBitmap(myBitmap);
                }
            }
        }
    }

    /**
     * Shows the given TextView inside a new layout in an alert titled with the msg field, with one
     * OK button that just closes it. The caller must first detach the TextView from any earlier
     * parent and set msg.
     */
    public void devDialog(TextView msssg_txt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout llayout = new LinearLayout(this);
        llayout.addView(msssg_txt);
        msssg_txt.setMovementMethod(new ScrollingMovementMethod());
        builder.setView(llayout);
        builder.setTitle(msg).setPositiveButton(getResources().getString(R.string.lb_pi_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }


    /**
     * Plain alert titled with the app name. The parameter shadows the msg field, so the field used
     * by devDialog is untouched.
     */
    public void showAlert(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DirectPWReg.this);
        alertDialog.setTitle(getResources().getString(R.string.app_name))
                .setMessage(msg)
                .setPositiveButton(getResources().getString(R.string.lb_pi_ok), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int whichButton) {
                    }
                }).show();
    }

    private InputFilter filterAddress = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // source is tested with String.contains against this literal text, not as a regular
            // expression, so a typed character is dropped when it appears in that text. For
            // example "@" or "{" is dropped and a letter is kept. Returning null keeps the input
            // as typed.
            if (source != null && "^[^\\\\~!@$%^&*{}\\[\\]]*$".contains(("" + source))) {
                return "";
            }
            return null;
        }
    };

    private InputFilter filter1 = new InputFilter() {

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Same mechanism with blockCharacterSet1: "-" or "." typed into the IFSC field is
            // dropped, while "A" or "0" is kept.
            if (source != null && blockCharacterSet1.contains(("" + source))) {
                return "";
            }
            return null;
        }
    };

    /**
     * Declared after filter1, but filter1 reads it only when filter runs, by which time every
     * field initializer has run.
     */
    private String blockCharacterSet1 = "~#^|$%&*!_@%-+():;?./>='<-,";

    // LMP Date //
    public void setCurrentDateOnView() {
        // Start date for the LMP dialog is today.
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The calendar button and the LMP field both open dialog 0.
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

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0: {
                // With a registration date of 5 March 2024, the picker allows 18 April 2023 to 30
                // January 2024.
                DatePickerDialog dpdl = new DatePickerDialog(this, datePickerListener, year, month, day);
                DatePicker dp1 = dpdl.getDatePicker();
                dpdl.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(last_lmp));
                try {
                    // LMP must lie between 322 and 35 days before registration
                    Calendar c3 = Calendar.getInstance();
                    c3.setTime(dtreg_date);
                    c3.add(Calendar.DAY_OF_MONTH, -35);

                    Calendar c1 = Calendar.getInstance();
                    c1.setTime(dtreg_date);
                    c1.add(Calendar.DAY_OF_MONTH, -322);

                    dp1.setMaxDate(c3.getTimeInMillis());
                    dp1.setMinDate(c1.getTimeInMillis());
                } catch (Exception e) {
                }
                return dpdl;
            }
            case 8: {
                // The registration date cannot be later than the moment the dialog is built.
                DatePickerDialog dpdl1 = new DatePickerDialog(this, datePickerListener8, year8, month8, day8);
                try {
                    DatePicker dp = dpdl1.getDatePicker();
                    dpdl1.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(reg_date));
                    Calendar c2 = Calendar.getInstance();
                    dp.setMaxDate(c2.getTimeInMillis());
                } catch (Exception e) {
                }

                return dpdl1;
            }
            case 9: {
                // The DOB picker allows only dates at least ten years before today.
                DatePickerDialog dpdl2 = new DatePickerDialog(this, datePickerListener9, year9, month9, day9);

                try {
                    DatePicker dp1 = dpdl2.getDatePicker();
                    dpdl2.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(preg_dob));
                    Calendar c3 = Calendar.getInstance();
                    c3.add(Calendar.YEAR, -10);
                    dp1.setMaxDate(c3.getTimeInMillis());
                } catch (Exception e) {
                }

                return dpdl2;
            }
            case 10: {
                // VDRL dates are capped at today here; the listener also rejects dates before the
                // registration date.
                DatePickerDialog dpdl3 = new DatePickerDialog(this, datePickerListener10, year10, month10, day10);
                DatePicker dp = dpdl3.getDatePicker();
                dpdl3.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(vdrl_date));
                try {
                    Calendar.getInstance();
                    Calendar cal = Calendar.getInstance();
                    dp.setMaxDate(cal.getTimeInMillis());
                } catch (Exception e) {
                }
                return dpdl3;
            }
            case 11: {
                // HIV dates are capped at today, with the same lower limit applied in the
                // listener.
                DatePickerDialog dpdl4 = new DatePickerDialog(this, datePickerListener11, year11, month11, day11);
                try {
                    DatePicker dp = dpdl4.getDatePicker();
                    dpdl4.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(hiv_date));
                    Calendar cal = Calendar.getInstance();
                    dp.setMaxDate(cal.getTimeInMillis());
                } catch (Exception e) {
                }

                return dpdl4;
            }
            default:
                return null;
        }
    }

    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {
        // Takes the LMP and derives the week of pregnancy at registration, the 12-week flag, the
        // financial year and the EDD, 280 days after the LMP.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            Calendar cal = Calendar.getInstance();
            // cal holds the picked date with the current time of day; the EDD is added to it
            // further down.
            cal.set(selectedYear, selectedMonth, selectedDay);

            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

            try {
                dtlmp = sdf2.parse(String.format("%04d-%02d-%02d", year, month + 1, day));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The picker's range already ends 35 days before registration, and this check rejects
            // an LMP after the registration date as well.
            if (dtlmp.getTime() > dtreg_date.getTime()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else {
                last_lmp.setText(String.format("%d-%s-%d", day, DBAdapter.hmstr[month], year));
                // strlmp is zero-padded for storage. The financial year then starts in April: an
                // LMP in April 2024 gives "2024-25", and one in February 2024 gives "2023-24".
                strlmp = String.format("%04d-%02d-%02d", year, month + 1, day);

                // financial year //
                if (month + 1 <= 3) financial_year1 = ((year - 1) + "-" + ((year) % 100));
                else financial_year1 = (year + "-" + ((year + 1) % 100));

                // days between LMP and registration
                Long c0 = Math.abs(dtlmp.getTime() - dtreg_date.getTime()) / (24 * 60 * 60 * 1000);
                // For example, an LMP of 1 January 2024 and registration on 5 March 2024 are 64
                // days apart, which gives 2 months and 9 weeks.
                preg_month = c0 / 30;
                Long flw = Math.abs(c0 / 7);    // weeks of pregnancy at registration
                weekReg.setText(String.valueOf(flw));
                // Twelve weeks counts as early: 84 to 90 days give 12 and "true", while 91 days
                // give 13 and "false".
                if ((flw) <= 12) {
                    reg12week.setText(getResources().getString(R.string.yes));
                    reg_12week = "true";
                } else {
                    reg12week.setText(getResources().getString(R.string.no));
                    reg_12week = "false";
                }
                // EDD calculation //
                SimpleDateFormat eddcal = new SimpleDateFormat("yyyy-MM-dd");

                // For example, an LMP of 1 January 2024 gives an EDD of 7 October 2024.
                cal.add(Calendar.DAY_OF_MONTH, 280);
                dtedd = cal.getTime();
                String eddDate = eddcal.format((cal.getTime()));
                edd.setText(eddDate);
                // The display text is DBAdapter.strtodate's form of the date, while stredd keeps
                // "yyyy-MM-dd" for storage and the EDD_Date element.
                edd.setText(DBAdapter.strtodate(eddDate));
                stredd = eddDate;
            }
        }
    };

    // Reg Date //
    public void setCurrentDateOnView8() {

        // Also looks up reg_date again before setting the registration dialog's start to today.
        reg_date = (EditText) findViewById(R.id.reg_date);
        Calendar cal = Calendar.getInstance();
        year8 = cal.get(Calendar.YEAR);
        month8 = cal.get(Calendar.MONTH);
        day8 = cal.get(Calendar.DAY_OF_MONTH);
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

    private DatePickerDialog.OnDateSetListener datePickerListener8
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // Rejects a registration date after today. Otherwise it sets the display text,
            // Regs_date, strsurvey and financial_year. It writes the plain year, month and day
            // triple shared with the LMP dialog.
            Calendar cal = Calendar.getInstance();
            cal.set(selectedYear, selectedMonth, selectedDay);

            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            try {
                dtsurvey = formatter.parse(year + "-" + (month + 1) + "-" + day);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (dtsurvey.after(dtcdate)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else {
                reg_date.setText(String.format("%d-%s-%d", day, DBAdapter.hmstr[month], year));
                // Display form such as "5-<month label>-2024", which is also what is stored. The
                // financial year follows the April start, so March 2024 gives "2023-24".
                Regs_date = String.format("%d-%s-%d", day, DBAdapter.hmstr[month], year);
                strsurvey = String.format("%04d-%02d-%02d", year, month + 1, day);

                if (month + 1 <= 3) financial_year = ((year - 1) + "-" + ((year) % 100));
                else financial_year = (year + "-" + ((year + 1) % 100));
            }
        }
    };

    /**
     * The calendar button and the DOB field both open dialog 9.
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

    private DatePickerDialog.OnDateSetListener datePickerListener9
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // Rejects a birth date later than now. Otherwise it shows the date, stores strpreg_dob
            // and sets age from the difference in years.
            Calendar cal = Calendar.getInstance();
            cal.set(selectedYear, selectedMonth, selectedDay);

            year9 = selectedYear;
            month9 = selectedMonth;
            day9 = selectedDay;

            Calendar c1 = Calendar.getInstance();

            yearmc = c1.get(Calendar.YEAR);
            monthmc = c1.get(Calendar.MONTH);
            daymc = c1.get(Calendar.DAY_OF_MONTH);

            if (cal.after(c1)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else {
                preg_dob.setText(String.format("%d-%s-%d", day9, DBAdapter.hmstr[month9], year9));
                strpreg_dob = String.format("%04d-%02d-%02d", year9, month9 + 1, day9);
                // year8 is the current year set when the form opened, so only years count: a birth
                // date of 20 December 1999 in 2024 gives 25.
                int diff = year8 - year9;        // age in years

                age.setValue(diff);
            }
        }
    };

    // Vdrl Date //
    public void setCurrentDateOnView10() {

        vdrl_date = (EditText) findViewById(R.id.vdrl_date);
        Calendar cal = Calendar.getInstance();
        year10 = cal.get(Calendar.YEAR);
        month10 = cal.get(Calendar.MONTH);
        day10 = cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The VDRL dialog opens only once an LMP has produced an EDD; otherwise the LMP alert is
     * shown.
     */
    public void addListenerOnButton10() {
        date_vdrl = (ImageButton) findViewById(R.id.date_vdrl);
        date_vdrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (edd.getText().toString() == null || edd.getText().toString().equalsIgnoreCase("DD/MM/YYYY")) {
                    showAlert(getResources().getString(R.string.lmp_date));
                } else {
                    showDialog(10);}
            }
        });

        vdrl_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edd.getText().toString() == null || edd.getText().toString().equalsIgnoreCase("DD/MM/YYYY")) {
                    showAlert(getResources().getString(R.string.lmp_date));
                } else {
                    showDialog(10);}
            }
        });
    }

    private DatePickerDialog.OnDateSetListener datePickerListener10
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // Accepts only dates on or after dtreg_date, then stores the display and zero-padded
            // forms.
            Calendar cal = Calendar.getInstance();
            cal.set(selectedYear, selectedMonth, selectedDay);

            year10 = selectedYear;
            month10 = selectedMonth;
            day10 = selectedDay;

            try {
                dtvdrl_date = new SimpleDateFormat("yyyy-M-dd").parse(year10 + "-" + (month10 + 1) + "-" + day10);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (dtvdrl_date.getTime() < dtreg_date.getTime()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else {

                vdrl_date.setText(String.format("%d-%s-%d", day10, DBAdapter.hmstr[month10], year10));
                strvdrl_date = String.format("%04d-%02d-%02d", year10, month10 + 1, day10);
            }

        }
    };

    // HIV Date //
    public void setCurrentDateOnView11() {

        hiv_date = (EditText) findViewById(R.id.hiv_date);
        Calendar cal = Calendar.getInstance();
        year11 = cal.get(Calendar.YEAR);
        month11 = cal.get(Calendar.MONTH);
        day11 = cal.get(Calendar.DAY_OF_MONTH);
    }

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

    private DatePickerDialog.OnDateSetListener datePickerListener11
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // Same rule as VDRL: a date before dtreg_date is rejected with dateAlert.
            Calendar cal = Calendar.getInstance();
            cal.set(selectedYear, selectedMonth, selectedDay);

            year11 = selectedYear;
            month11 = selectedMonth;
            day11 = selectedDay;

            try {
                dthiv_date = new SimpleDateFormat("yyyy-M-dd").parse(year11 + "-" + (month11 + 1) + "-" + day11);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (dthiv_date.getTime() < dtreg_date.getTime()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else {

                hiv_date.setText(String.format("%d-%s-%d", day11, DBAdapter.hmstr[month11], year11));
                strhiv_date = String.format("%04d-%02d-%02d", year11, month11 + 1, day11);
            }
        }
    };

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(DirectPWReg.this).setMessage(getResources().getString(R.string.msgExit)).setCancelable(false).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        }).setNegativeButton(getResources().getString(R.string.no), null).show();
    }

    /**
     * Owner labels come from the column for the current language, e.g. "whose_mobile_name_en".
     * Like every list helper below, it reuses the shared cursor field c.
     */
    public List<String> getAllwhoseMobile() {
        List<String> labels = new ArrayList<>();

        c = mydb.getSelectMobile(false);
        if (c.moveToFirst()) {
            do {
                labels.add(c.getString(c.getColumnIndex("whose_mobile_name_" + language)));
            }
            while (c.moveToNext());
        }
        return labels;
    }

    /**
     * Blood group labels read from the "blood_group" column of the lookup table.
     */
    public List<String> getAllBloodGroup() {
        List<String> labels = new ArrayList<>();

        c = mydb.getSelectBloodGroup();
        if (c.moveToFirst()) {
            do {
                labels.add(c.getString(c.getColumnIndex("blood_group")));
            }
            while (c.moveToNext());
        }
        return labels;
    }

    /**
     * Planned-place labels read from the "place" column; the listener turns them back into ids.
     */
    public List<String> getAllDplace() {
        List<String> labels = new ArrayList<>();

        c = mydb.getSelectDplace();
        if (c.moveToFirst()) {
            do {
                labels.add(c.getString(c.getColumnIndex("place")));
            }
            while (c.moveToNext());
        }
        return labels;
    }
    /**
     * Outcome labels for the current language, e.g. "outcome_en".
     */
    public List<String> getAllOutcomes() {
        List<String> labels = new ArrayList<>();

        c = mydb.getSelectDOutcome();
        if (c.moveToFirst()) {
            do {
                labels.add(c.getString(c.getColumnIndex("outcome_" + language)));
            }
            while (c.moveToNext());
        }
        return labels;
    }

    /**
     * Religion labels for the current language, e.g. "Name_en".
     */
    public List<String> getAllReligion() {
        List<String> labels = new ArrayList<>();

        c = mydb.getSelectReligion();
        if (c.moveToFirst()) {
            do {
                labels.add(c.getString(c.getColumnIndex("Name_" + language)));
            }
            while (c.moveToNext());
        }
        return labels;
    }

    /**
     * Bank names in table order; this order is what makes bank_code usable as a spinner position.
     */
    public List<String> getAllBankList() {
        List<String> labels = new ArrayList<>();

        c = mydb.getSelectBank();
        if (c.moveToFirst()) {
            do {
                labels.add(c.getString(c.getColumnIndex("bank_name")));
            }
            while (c.moveToNext());
        }
        return labels;
    }

    // villages of a subcenter
    public List<String> getAllVillageList(String subcenter) {
        // For any subcenter other than "all" it returns that subcenter's village names; "all", in
        // any case, returns just "All".
        List<String> labels = new ArrayList<>();

        if (!subcenter.equalsIgnoreCase("all")) {
            c = mydb.getSelectVillageNewVillageDets(subcenter);
            if (c.moveToFirst()) {
                do {
                    labels.add(c.getString(c.getColumnIndex("village_name")));
                }
                while (c.moveToNext());
            }
        } else {
            labels.add("All");
        }
        return labels;
    }

    @Override
    public void onResume() {
        // Locale is applied again on every resume, so string lookups follow the app's stored
        // locale.
        super.onResume();
        setLocale("");
    }

    public void setLocale(String lang) {
        // Updates the resource configuration with GlobalVariable's locale; the lang argument is
        // not read.
        Resources res = getResources();
        GlobalVariable gv = (GlobalVariable) getApplication();
        String locale = gv.getLocale();
        Locale obj = new Locale(locale);
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = obj;
        res.updateConfiguration(conf, dm);

    }

    @Override
    protected void loadInfotoViews(String TableDesc, int id) {
    }

    @Override
    protected void onCreation() {

    }

    @Override
    public void Pback(View v) {
        new AlertDialog.Builder(DirectPWReg.this).setMessage(getResources().getString(R.string.msgExit)).setCancelable(false).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        }).setNegativeButton(getResources().getString(R.string.no), null).show();

    }

    @Override
    public void Phome(View v) {
        new AlertDialog.Builder(DirectPWReg.this).setMessage(getResources().getString(R.string.msgExit)).setCancelable(false).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent i = new Intent(getApplicationContext(), Home.class);
                i.putExtra("finish_all", true);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        }).setNegativeButton(getResources().getString(R.string.no), null).show();
    }

    private void allPermission() {
        // A new helper is made on every camera action and kept in the field that
        // onRequestPermissionsResult reads.
        androidContactPermissions = new AndroidPermissions(this);
        androidContactPermissions.requestCameraAndGalleryPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Grants are judged by AndroidPermissions; anything missing only produces a toast, and the
        // capture intent has already been started.
        if (!androidContactPermissions.areAllRequiredPermissionsGranted(grantResults)) {
            Toast.makeText(this, R.string.permission_message, Toast.LENGTH_SHORT).show();
        }

    }

    // Location //
    private LocationListener locListener = new MyLocationListener();
    private LocationManager locManager;

    /**
     * Takes a single fix: it stops further updates, writes longitude, latitude, altitude, accuracy
     * and time into gps, and stores "longitude latitude" in gps1, which insertPreg receives.
     */
    class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location loc1) {

            if (loc1 != null) {
                locManager.removeUpdates(locListener);
                String Text1 = getResources().getString(R.string.lb_dpw_lng) + loc1.getLongitude();
                String Text2 = getResources().getString(R.string.lb_dpw_lat) + loc1.getLatitude();
                String Text3 = getResources().getString(R.string.lb_dpw_alt) + loc1.getAltitude();
                String Text4 = getResources().getString(R.string.lb_dpw_acr) + loc1.getAccuracy();
                String time = getResources().getString(R.string.lb_dpw_tim) + loc1.getTime();
                gps.setText(Text1 + "\n" + Text2 + "\n" + Text3 + "\n" + Text4 + "\n" + time);
                gps1 = loc1.getLongitude() + " " + loc1.getLatitude();
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    /**
     * Rejects any keystroke whose result would fall outside [min, max], including non-numeric
     * text.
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
                // The check joins the existing text and the new input, whatever the cursor
                // position. With 1 to 200: "20" then "0" gives 200 and is accepted, "201" is
                // rejected, and "0" typed first is rejected.
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // Either bound order works: (1, 200) and (200, 1) both accept 1 to 200.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

}
