/*
 * Records the outcome of one registered pregnant woman's delivery and queues it for sending. It
 * fills a header from her getPncVisit row, offers spinners, radio groups and date and time pickers
 * for place, attendant, type, complications, outcomes, discharge and payment, then checks the
 * choices on save. Valid data goes to the local database through DBAdapter, and a two-part XML
 * message goes to sendGPRSNIC. Spinner and picker listeners store codes in instance fields such as
 * dplace1, delivery_man1, dtype1, delivery_comp1 and strdob, and the save handler reads those
 * fields, so what is saved is the last value a listener stored. When the intent carries
 * comingfrom, values read by getDeliveryDataFromRCHID are pushed back into the views at the end of
 * onCreate, and saving updates the record instead of inserting one.
 */
package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TimePicker;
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
import org.norvotro.anmol.control.NumberPickerDelivery;

/**
 * Extends SuperActivity and overrides its hooks onCreation, loadInfotoViews, setLocale, Pback and
 * Phome. Nearly all behaviour lives in onCreate and in the anonymous listeners it registers, which
 * share state through the fields declared below.
 */
public class Delivery extends SuperActivity {

    private static final String TAG = Delivery.class.getSimpleName();
    /**
     * Static, so every instance of this class shares the connectivity result last read in
     * onCreate; here it only chooses the drawable of the internet toggle.
     */
    static boolean radio_on = false;
    /**
     * Request code for the camera intent; onActivityResult compares against the same field, so
     * both sides always agree.
     */
    private static int TAKE_PICTURE = 0;
    String HealthFacility_Type;
    LinearLayout LinearLayout1;
    String _id, state_code, taluka_code;
    Spinner asha, village, delivery_man, delivery_comp, subcenter, dtype, dplace, delivery_loc,
            death_cause;
    ToggleButton internet_status;
    String anm_id, asha_id, rch_id, district_code, healthblock_code, healthfacility_code, healthsubfacility_code,
            village_code;
    RadioGroup comp, jsy_received, pw_from_mp;
    RadioButton radiobutton, compy, compn, jsyy, jsyn;
    /**
     * dob_time1 and discharge_time1 hold the hh:mm:AM/PM strings written by the time pickers, and
     * jsy_payment holds the payment date as yyyy-MM-dd; an empty string means nothing was picked,
     * and the save path tests jsy_payment against that.
     */
    String comp1, jsy1, mobile1, name1, hname1, dob_time1 = "", discharge_time1 = "", jsy_payment = "";
    /**
     * jsy3 becomes "true" or "false" from the jsy_received group on save. from_mp becomes "1" or
     * "0" from the pw_from_mp group and is passed through Integer.parseInt to insertDelivery, so
     * it must stay a numeric string.
     */
    String jsy3 = "false", from_mp = "1";
    /**
     * Spinner codes. "0" is the not-yet-chosen marker that the save checks test for delivery_man1
     * and dtype1, while dplace1 starts null and gets a code on the place spinner's first selection
     * callback. strDischarge holds the discharge date as yyyy-MM-dd.
     */
    String delivery_man1 = "0", dplace1, dtype1 = "1", delivery_loc1 = "0", strDischarge = "";
    /**
     * mstate1 is "1" only after complication G is chosen and "0" otherwise. caseNo comes from the
     * intent and is passed to insertTwins, whereas case_no below comes from the woman's row and
     * goes into the XML and the follow-up screen.
     */
    String mstate1 = "0", caseNo = "1", ec_no;
    /**
     * Complication code string. The dialog in onRadioButtonClicked concatenates letters, for
     * example "AC" when the first and third boxes are ticked; the save handler sets "J" when no
     * complication is chosen; and the complication spinner can store a single id. The save path
     * branches on "G", "H" and "E".
     */
    String delivery_comp1 = "";
    /**
     * Sent as the MMSSPSbeneficiary value. On the insert path it switches to "yes" when mmsspsYes
     * is checked and is not set back to "no" within this instance.
     */
    String mmsps = "no";
    EditText dob, dob_time, discharge_time, dother, comp_other, death_cother, dlocation, cheque_no, jsy_payment_date;
    EditText discharge_date;
    Cursor c;
    Date dtcdate;
    Calendar calendar;
    long age_days;
    AndroidPermissions androidContactPermissions;
    /**
     * strdob is the delivery date as yyyy-MM-dd and stays empty until a valid pick or a restored
     * date; the discharge and payment buttons refuse to open their pickers while it is empty.
     * religion1 and caste1 stay "0" and are passed as they are to insertTwins, and death_cause1
     * stays "0" until a cause is picked.
     */
    String cdate, strdob = "", religion1 = "0", caste1 = "0", death_cause1 = "0";
    Button save;
    /**
     * Outcome counters. On save, total_birth must be non-zero and equal to live_birth plus
     * still_birth, and the value of live_birth decides how many child rows insertTwins adds.
     */
    NumberPickerDelivery still_birth, live_birth, total_birth;
    /**
     * Financial year text of the form yyyy-yy, first read from the woman's row and then recomputed
     * by the delivery date listener; the XML takes its first four characters as Financial_Year.
     */
    String financial_year = "";
    /**
     * dtdob is the delivery date and dtlmp the last menstrual period date. The date dialogs use
     * them to anchor their windows, and while dtlmp is null the delivery date listener rejects
     * every pick.
     */
    Date dtdob, dtlmp;
    Long week;
    /**
     * Seed and last pick of the delivery date dialog (id 0); month is zero-based as in Calendar.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Seed and last pick of the discharge date dialog (id 13).
     */
    private int year13, month13, day13;
    /**
     * Seed and last pick of the JSY payment date dialog (id 15).
     */
    private int year15, month15, day15;
    /**
     * Calendar parts of LMP plus 141 days, computed in the delivery date listener to test the
     * earliest allowed delivery date.
     */
    private int year141, month141, day141;
    /**
     * Set to today in onCreate and to LMP plus 364 days in the delivery date listener, which uses
     * them for the latest allowed delivery date.
     */
    private int yearmc, monthmc, daymc;
    /**
     * Shared DBAdapter from getInstance; onCreate assigns it several times from the same call.
     */
    private DBAdapter mydb;
    ImageButton date_discharge, date_dob, time_dob, date_jsy_payment, time_discharge;
    /**
     * Receives the complication letter string through setPreg_comp each time the complication
     * dialog's OK is pressed; onCreate first calls setDelivery_comp with an empty string.
     */
    DataSetter ds = new DataSetter();
    /**
     * Optional sections shown and hidden by listeners. lay1 appears for attendant code 99, lay2
     * for complication H, lay3 for the death cause codes that need a free-text cause, and lay4 for
     * complication G; lay_dlocation and lay_referral_loc are the two forms of delivery location.
     */
    LinearLayout lay1, lay2, lay3, lay4, lay_dlocation, lay_referral_loc, lay_jsy_payment, lay_jsy, lay_discharge_time;
    LinearLayout lay_payment_date, lay_cheque_no, lay_delivery_comp, lay_discharge_date, lay_tpreg_comp;
    /**
     * Header text views filled from the getPncVisit row and, on the edit path, from the intent
     * values.
     */
    MyTextView mobile, bname, age, edd, tvheading, rchID, rch_SrNo, lmp_date;
    private RadioButton radioButtonCompl;
    MyTextView tpreg_comp;
    /**
     * Case number read from the woman's row; it goes into the XML Case_no element and to the
     * follow-up screen opened by Alert.
     */
    String case_no = "1";
    /**
     * Seed and last pick of the delivery time dialog (id 51), as 24-hour values.
     */
    private int hour1, minute1;
    /**
     * Seed and last pick of the discharge time dialog (id 52), as 24-hour values.
     */
    private int hour2, minute2;
    EditText et_financial_year;
    private RadioButton mmsspsYes;
    Dialog myDialog;
    /**
     * iValue is the complication spinner's position and strRBC is the text of the checked comp
     * radio button; the complication spinner listener captures both, and the save handler stops
     * when strRBC is exactly "Yes" while iValue is 0.
     */
    int iValue = 0;
    String strRBC = "";
    /**
     * A comingfrom extra that is non-null, non-empty and not the text "null" switches onCreate to
     * the edit path and the save handler to updateDDelivery. mobileNumber is the number that the
     * call button dials.
     */
    String scomingfrom = "", mobileNumber = "";
    /**
     * Parses yyyy-M-dd. SimpleDateFormat parsing reads as many month digits as are present, so
     * months written as 3 or 03 both parse. The date listeners, the dialogs and the header code
     * all share this one instance on the UI thread.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
    String sedd = "", slmp = "";
    /**
     * Set in onCreate when the intent's village was found and preselected; the first subcenter
     * callback clears it and leaves the village list alone instead of rebuilding it.
     */
    boolean keepVillage;
    /**
     * Values for the edit path, filled from intent extras and from the getDeliveryDataFromRCHID
     * row. The end of onCreate copies each one into its view only when it is non-null, non-empty
     * and not the text "null".
     */
    String s_id = "", svillage_code = "", srch_id = "", sname = "", hname = "", sage = "", smobile = "";
    String srchSrNo = "", sdateofdelivery = "";
    String sdob = "";
    String stob = "";
    String sdelivery_place = "";
    String slocation_delivery = "";
    String swho_conduct_delivery = "";
    String stype_of_delivery = "";
    String scomp_during_delivery = "";
    String sother_comp;
    String sdate_discharge;
    String sdischarge_time;
    String sother_cause;
    String sdelivery_outcomes = "";
    String slive_birth = "";
    String sstill_birth = "";
    /**
     * Discharge date as a Date, set by the discharge listener or restored on the edit path; the
     * discharge listener compares it against dtdob.
     */
    Date dtdischarge_date = null;
    /**
     * Language code set by setLocale. It is also appended to column names when label lists are
     * read, so "en" reads comp_en, dtype_en, name_en and cause_en.
     */
    String language;
    ImageView bimage, delivery_call, delivery_chat;
    private Context context;
    /**
     * List behind the ASHA spinner, reused across villages. Each village selection clears it and,
     * when the village has ASHA rows, refills it with "Select" followed by the names.
     */
    List<String> Asha_lables = new ArrayList<String>();
    String subcenter1;
    /**
     * Name of the ASHA whose id came in with the intent; the village listener preselects that name
     * when the ASHA list is rebuilt.
     */
    String GetAsha_Name = "";
    public ImageLoader imageLoader;

    /**
     * Drops the last character, so "1234" becomes "123". The argument needs at least one
     * character, since substring with an end index of -1 throws StringIndexOutOfBoundsException.
     */
    private static String removeLastChar(String s) {
        return s.substring(0, s.length() - 1);
    }

    /**
     * No work here; this activity does its setup in onCreate.
     */
    @Override
    protected void onCreation() {
    }

    /**
     * Left empty; header views are filled in onCreate from getPncVisit and from the edit-path
     * values.
     */
    @Override
    protected void loadInfotoViews(String fetchDate, int age) {

    }

    /**
     * Builds the screen in a fixed order: extras, view binding, spinners with listeners, header
     * from getPncVisit, picker seeds, photo and save handlers, and last the edit-path values
     * pushed into the views. The order matters because listeners read fields that earlier steps
     * set, such as language, asha_id and slocation_delivery. The final restore block can call
     * setSelection only after every spinner has its adapter and listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; the platform throws if content
        // has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.delivery);

        Log.v(TAG, "********* " + TAG + " *********");

        // Reads the application-wide locale into language and applies it to the resources; the
        // argument is not used by the override below.
        setLocale("");

        calendar = Calendar.getInstance();

        GlobalVariable gv = (GlobalVariable) getApplicationContext();

        internet_status = (ToggleButton) findViewById(R.id.internet_status);

        // Connectivity is checked once here, so the toggle's drawable does not follow later
        // changes while the screen is open.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }

        mydb = DBAdapter.getInstance(getApplicationContext());

        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            // Bundle.getLong returns 0 for a missing key, so a missing id becomes the string "0".
            asha_id = String.valueOf(extras.getLong("asha_id"));
            _id = String.valueOf(extras.getLong("_id"));
            // The second assignment wins, so _id holds the s_id extra; later on it serves as the
            // woman's key for ANC lookups, image paths and database updates.
            _id = String.valueOf(extras.getLong("s_id"));
            // String.valueOf turns a missing case_no extra into the text "null".
            caseNo = String.valueOf(extras.getString("case_no"));
            subcenter1 = extras.getString("subcenter");
            anm_id = extras.getString("anm_id");
            state_code = extras.getString("state_code");
            district_code = extras.getString("district_code");
            healthblock_code = extras.getString("healthblock_code");
            healthfacility_code = extras.getString("healthfacility_code");
            healthsubfacility_code = extras.getString("healthsubfacility_code");
            village_code = extras.getString("village_code");
            taluka_code = extras.getString("taluka_code");
            HealthFacility_Type = extras.getString("HealthFacility_Type");

            language = extras.getString("language");

            // Falls back to English when no usable language came with the intent; the same check
            // is repeated after the edit-path block, which reads the language extra again.
            if (language == null || language.isEmpty() || language.equals("null")) {
                language = "en";
            }

            scomingfrom = extras.getString("comingfrom");
            // Edit path: loads the saved delivery row for the given rch_id. When the cursor has no
            // row, the s-prefixed fields keep their defaults and the form opens empty, while the
            // save handler still takes the update branch.
            if (scomingfrom != null && !scomingfrom.isEmpty()
                    && !scomingfrom.equals("null")) {
                rch_id = extras.getString("rch_id");
                // The header text (name, husband name, age, mobile, LMP, EDD, serial number,
                // delivery date) comes from extras, while the clinical fields come from the row
                // returned by getDeliveryDataFromRCHID.
                Cursor c2 = mydb.getDeliveryDataFromRCHID(rch_id);
                if (c2.moveToFirst()) {
                    String arep_id = extras.getString("arep_id");
                    subcenter1 = extras.getString("subcenter");
                    language = extras.getString("language");
                    anm_id = c2.getString(c2.getColumnIndex("anm_id"));
                    srch_id = c2.getString(c2.getColumnIndex("rch_id"));
                    sname = extras.getString("name");
                    hname = extras.getString("hname") + "";
                    sage = extras.getString("age");
                    smobile = extras.getString("mobile");

                    slmp = extras.getString("lmp");

                    sedd = extras.getString("edd");
                    srchSrNo = extras.getString("rchSrNo");
                    sdateofdelivery = extras.getString("dateofdelivery");
                    sdob = c2.getString(c2.getColumnIndex("dob"));
                    stob = c2.getString(c2.getColumnIndex("tob"));
                    sdelivery_place = c2.getString(c2.getColumnIndex("delivery_place"));
                    slocation_delivery = c2.getString(c2.getColumnIndex("location_delivery"));
                    swho_conduct_delivery = c2.getString(c2
                            .getColumnIndex("who_conduct_delivery"));
                    String swho_other = c2.getString(c2.getColumnIndex("who_other"));
                    stype_of_delivery = c2.getString(c2.getColumnIndex("type_of_delivery"));
                    scomp_during_delivery = c2.getString(c2
                            .getColumnIndex("comp_during_delivery"));
                    sother_comp = c2.getString(c2.getColumnIndex("other_comp"));
                    String smetarnal_death = c2.getString(c2.getColumnIndex("metarnal_death"));
                    String sprobable_cause = c2.getString(c2.getColumnIndex("probable_cause"));
                    sother_cause = c2.getString(c2.getColumnIndex("other_cause"));
                    sdate_discharge = c2.getString(c2.getColumnIndex("date_discharge"));
                    sdischarge_time = c2.getString(c2.getColumnIndex("discharge_time"));
                    sdelivery_outcomes = c2.getString(c2.getColumnIndex("delivery_outcomes"));
                    slive_birth = c2.getString(c2.getColumnIndex("live_birth"));
                    sstill_birth = c2.getString(c2.getColumnIndex("still_birth"));
                    sdelivery_outcomes = c2.getString(c2.getColumnIndex("delivery_outcomes"));
                    slive_birth = c2.getString(c2.getColumnIndex("live_birth"));
                    sstill_birth = c2.getString(c2.getColumnIndex("still_birth"));
                }
            }


            lay_tpreg_comp = (LinearLayout) findViewById(R.id.lay_tpreg_comp);
            if (language == null || language.isEmpty() || language.equals("null")) {
                language = "en";
            }
        }

        MyTextView textView_outcome_label = (MyTextView) findViewById(R.id.textView_outcome_label);
        textView_outcome_label.setText(R.string.delivery_outcomes);

        // Clears any complication string held by the DataSetter before the screen is used.
        ds.setDelivery_comp("");

        tvheading = (MyTextView) findViewById(R.id.tvheading);
        tpreg_comp = (MyTextView) findViewById(R.id.tpreg_comp);

        tvheading.setText(getResources().getString(R.string.lb_av_delivery));
        LinearLayout llRow2 = (LinearLayout) findViewById(R.id.llRow2);
        llRow2.setVisibility(View.GONE);

        et_financial_year = (EditText) findViewById(R.id.et_financial_year);

        LinearLayout1 = (LinearLayout) findViewById(R.id.LinearLayout1);
        lay_delivery_comp = (LinearLayout) findViewById(R.id.lay_delivery_comp);
        lay_discharge_date = (LinearLayout) findViewById(R.id.lay_discharge_date);
        lay_discharge_time = (LinearLayout) findViewById(R.id.lay_discharge_time);

        lay1 = (LinearLayout) findViewById(R.id.lay1);
        // Every optional section starts hidden; the spinner and radio listeners reveal a section
        // only when a choice needs its input.
        lay1.setVisibility(View.GONE);

        lay2 = (LinearLayout) findViewById(R.id.lay2);
        lay2.setVisibility(View.GONE);

        lay3 = (LinearLayout) findViewById(R.id.lay3);
        lay3.setVisibility(View.GONE);

        lay4 = (LinearLayout) findViewById(R.id.lay4);
        lay4.setVisibility(View.GONE);

        lay_dlocation = (LinearLayout) findViewById(R.id.lay_dlocation);
        lay_referral_loc = (LinearLayout) findViewById(R.id.lay_referral_loc);
        lay_jsy_payment = (LinearLayout) findViewById(R.id.lay_jsy_payment);
        lay_jsy = (LinearLayout) findViewById(R.id.lay_jsy);
        lay_payment_date = (LinearLayout) findViewById(R.id.lay_payment_date);
        lay_cheque_no = (LinearLayout) findViewById(R.id.lay_cheque_no);

        lay_jsy.setVisibility(View.GONE);
        lay_cheque_no.setVisibility(View.GONE);

        lay_jsy_payment.setVisibility(View.GONE);
        lay_payment_date.setVisibility(View.GONE);
        lay_dlocation.setVisibility(View.GONE);

        lay_referral_loc.setVisibility(View.GONE);
        lay_delivery_comp.setVisibility(View.GONE);
        lay_discharge_date.setVisibility(View.GONE);
        lay_discharge_time.setVisibility(View.GONE);

        mobile = (MyTextView) findViewById(R.id.mobile);
        delivery_loc = (Spinner) findViewById(R.id.delivery_loc);
        jsyy = (RadioButton) findViewById(R.id.jsyy);
        jsyn = (RadioButton) findViewById(R.id.jsyn);

        death_cother = (EditText) findViewById(R.id.death_cother);
        comp_other = (EditText) findViewById(R.id.compother);
        dother = (EditText) findViewById(R.id.dother);
        bname = (MyTextView) findViewById(R.id.bname);
        age = (MyTextView) findViewById(R.id.age);

        edd = (MyTextView) findViewById(R.id.edd);
        lmp_date = (MyTextView) findViewById(R.id.lmp);
        mobile = (MyTextView) findViewById(R.id.mobile);
        rchID = (MyTextView) findViewById(R.id.rchID);

        rch_SrNo = (MyTextView) findViewById(R.id.rch_SrNo);

        dlocation = (EditText) findViewById(R.id.dlocation);
        cheque_no = (EditText) findViewById(R.id.cheque_no);


        total_birth = (NumberPickerDelivery) findViewById(R.id.total_birth);
        still_birth = (NumberPickerDelivery) findViewById(R.id.stillbirth);
        live_birth = (NumberPickerDelivery) findViewById(R.id.live_birth);

        dob = (EditText) findViewById(R.id.dob);
        jsy_payment_date = (EditText) findViewById(R.id.jsy_payment_date);
        dob_time = (EditText) findViewById(R.id.dob_time);
        discharge_time = (EditText) findViewById(R.id.discharge_time);
        date_jsy_payment = (ImageButton) findViewById(R.id.date_jsy_payment);
        time_dob = (ImageButton) findViewById(R.id.time_dob);

        time_discharge = (ImageButton) findViewById(R.id.time_discharge);

        // Getting instance of JSY
        RadioGroup jsy = (RadioGroup) findViewById(R.id.jsy);

        jsy_received = (RadioGroup) findViewById(R.id.jsy_received);

        comp = (RadioGroup) findViewById(R.id.comp);

        pw_from_mp = (RadioGroup) findViewById(R.id.pw_from_mp);

        discharge_date = (EditText) findViewById(R.id.discharge_date);
        date_discharge = (ImageButton) findViewById(R.id.date_discharge);

        delivery_call = (ImageView) findViewById(R.id.delivery_call);
        delivery_chat = (ImageView) findViewById(R.id.delivery_chat);

        compy = (RadioButton) findViewById(R.id.compy);
        compn = (RadioButton) findViewById(R.id.compn);

        RadioButton yes_mp = (RadioButton) findViewById(R.id.rb_yes_mp);
        RadioButton no_mp = (RadioButton) findViewById(R.id.rb_no_mp);

        mmsspsYes = (RadioButton) findViewById(R.id.mmsspsYes);

        // Used to make a call
        delivery_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call. mobileNumber is empty until getPncVisit supplies it, and when no
                    // dialer activity exists, both a toast and an alert report it.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:"
                            + (Uri.encode(mobileNumber).trim())));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(callIntent);
                } catch (ActivityNotFoundException activityException) {
                    Toast.makeText(getApplicationContext(), R.string.no_sim,
                            Toast.LENGTH_LONG).show();
                    GlobalVariable.showAlert(Delivery.this, R.string.no_sim);
                }
            }
        });

        // Used to share text
        delivery_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers a plain-text share through the system chooser, titled with the app name
                // and with a fixed subject and body.
                Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject : ");
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Detail : " + "");
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)));

            }
        });

        // Getting instantiation of the database class
        mydb = DBAdapter.getInstance(getApplicationContext());

        /** Spinner for SUBCENTER */

        // Spinner Drop down elements
        subcenter = (Spinner) findViewById(R.id.subcenter);

        // Subcenter names for the spinner, in the order the DBAdapter returns them; the selection
        // preselects the subcenter named in the intent, inside a try that only logs a failure.
        List<String> sub_lables = mydb.getAllSubCentersVillageDets();

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapterSubcenter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, sub_lables);

        // Drop down layout style - list view with radio button
        dataAdapterSubcenter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        subcenter.setAdapter(dataAdapterSubcenter);

        try {
            subcenter.setSelection(sub_lables.indexOf(subcenter1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Spinner click listener for subcenter
        subcenter.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // On selecting a spinner item
                String item = parent.getItemAtPosition(position).toString();
                // Looks up the subcenter code first by name, then through the village-details
                // table; the second lookup overrides the first when it finds a row. When it finds
                // none, filesub_cd becomes "all" and the village list shrinks to a single "All"
                // entry.
                c = mydb.getSubcenterCode(item);
                if (c.moveToFirst()) {
                    healthsubfacility_code = c.getString(c.getColumnIndex("HealthSubFacility_Code"));
                    subcenter1 = item;
                }

                // for all sub center under particular village

                c = mydb.getSubcenterCodeVillageDets(item);
                String filesub_cd = "";
                if (c.moveToFirst()) {
                    filesub_cd = c.getString(0);
                    healthsubfacility_code = c.getString(0);
                    subcenter1 = item;
                } else {
                    filesub_cd = "all";
                }
                // Returning here leaves the village adapter built in onCreate in place, so the
                // village chosen from village_code is not reset to the first entry.
                if (keepVillage) {
                    // The first selection keeps the village list and the village passed in the intent.
                    keepVillage = false;
                    return;
                }

                // Replacing the adapter resets the village spinner to its first entry, and the
                // village listener then rebuilds the ASHA list for that village.
                List<String> allVillageList = getAllVillageList(filesub_cd);

                ArrayAdapter<String> villages = new ArrayAdapter<String>(Delivery.this,
                        android.R.layout.simple_spinner_item, allVillageList);
                villages.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                village.setAdapter(villages);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Spinner Drop down elements
        dtype = (Spinner) findViewById(R.id.dtype);

        /** Spinner for DELIVERY TYPE */

        // Spinner Drop down elements
        dtype = (Spinner) findViewById(R.id.dtype);

        // Delivery type labels in the current language, read from the dtype_ column that matches
        // language.
        List<String> dtype_lables = getAllDeliveryType();

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapterDtype = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, dtype_lables);

        // Drop down layout style - list view with radio button
        dataAdapterDtype
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        dtype.setAdapter(dataAdapterDtype);

        // Spinner click listener DELIVERY TYPE
        dtype.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // On selecting a spinner item
                String item = parent.getItemAtPosition(position).toString();

                // Maps the chosen label back to its code. When no row matches, dtype1 keeps its
                // previous value, which starts as "1".
                c = mydb.getDeliveryType(item);
                if (c.moveToFirst()) {
                    dtype1 = c.getString(c.getColumnIndex("code"));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /** Spinner for DELIVERY COMPLICATIONS */

        // Spinner Drop down elements
        delivery_comp = (Spinner) findViewById(R.id.delivery_comp);

        // Complication labels in the current language; iValue below records the chosen position.
        List<String> dcmpl_lables = getAllDeliveryComp();

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapterDcmpl = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, dcmpl_lables);

        // Drop down layout style - list view with radio button
        dataAdapterDcmpl
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        delivery_comp.setAdapter(dataAdapterDcmpl);

        // Spinner click listener
        delivery_comp.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // On selecting a spinner item
                String item = parent.getItemAtPosition(position).toString();

                // Captures the spinner position and the checked comp radio's text for the check in
                // the save handler, which stops a save when the text is "Yes" and the position is
                // 0.
                iValue = position;
                int selectedId = comp.getCheckedRadioButtonId();
                radioButtonCompl = (RadioButton) findViewById(selectedId);
                strRBC = radioButtonCompl.getText().toString();

                // Maps the label to its id. "H" shows the other-complication section, "G" shows
                // the death cause section and sets mstate1 to "1", and any other id hides all
                // three sections with mstate1 "0".
                c = mydb.getDeliveryCompCode(item);
                if (c.moveToFirst()) {
                    delivery_comp1 = c.getString(c.getColumnIndex("id"));
                }

                if (delivery_comp1.equalsIgnoreCase("H")) {
                    lay2.setVisibility(View.VISIBLE);
                    lay4.setVisibility(View.GONE);
                    lay3.setVisibility(View.GONE);
                    mstate1 = "0";
                } else if (delivery_comp1.equalsIgnoreCase("G")) {
                    lay2.setVisibility(View.GONE);
                    lay4.setVisibility(View.VISIBLE);
                    lay3.setVisibility(View.GONE);
                    mstate1 = "1";
                } else {
                    lay2.setVisibility(View.GONE);
                    lay4.setVisibility(View.GONE);
                    lay3.setVisibility(View.GONE);
                    mstate1 = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /** Spinner for PLACE OF DELIVERY */

        dplace = (Spinner) findViewById(R.id.dplace);

        // Place labels come from the place column, with no language suffix; the position in this
        // list is what the edit path restores through indexOf.
        List<String> dplace_lables = getAllDeliveryPlace();

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapterDplace = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, dplace_lables);

        // Drop down layout style - list view with radio button
        dataAdapterDplace
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        dplace.setAdapter(dataAdapterDplace);

        // Spinner click listener PLACE OF DELIVERY
        dplace.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                                       long id) {
                // On selecting a spinner item
                String item = arg0.getItemAtPosition(pos).toString();

                // Maps the place label to its DeliveryReffID code; without a matching row, dplace1
                // keeps its previous value.
                c = mydb.getDPlaceCode(item);
                if (c.moveToFirst()) {
                    dplace1 = c.getString(c.getColumnIndex("DeliveryReffID"));
                }

                // Only position 0 or a place whose code is 21, 22, 27 or 28 is accepted. Any other
                // pick snaps back to position 0 with an alert and stops here, and setSelection(0)
                // then calls this listener again for position 0.
                if (pos != 0) {
                    if (!dplace1.equalsIgnoreCase("21") && !dplace1.equalsIgnoreCase("22")
                            && !dplace1.equalsIgnoreCase("27") && !dplace1.equalsIgnoreCase("28")) {
                        dplace.setSelection(0);
                        showAlert(getString(R.string.val_place_of_delivery));
                        return;
                    }

                }

                // Codes 19 and 21 ask for a free-text location. Codes 22, 27 and 28 hide it, and
                // of those only 22 also hides the discharge date and time; every other code shows
                // the discharge fields. Each branch clears the free-text location.
                if (dplace1.equalsIgnoreCase("19") || dplace1.equalsIgnoreCase("21")) {
                    lay_dlocation.setVisibility(View.VISIBLE);
                    dlocation.setText("");

                } else if (dplace1.equalsIgnoreCase("22") || dplace1.equalsIgnoreCase("27") || dplace1.equalsIgnoreCase("28")) {
                    lay_dlocation.setVisibility(View.GONE);
                    dlocation.setText("");

                    if (dplace1.equalsIgnoreCase("22")) {
                        lay_discharge_date.setVisibility(View.GONE);
                        lay_discharge_time.setVisibility(View.GONE);
                    } else {
                        lay_discharge_date.setVisibility(View.VISIBLE);
                        lay_discharge_time.setVisibility(View.VISIBLE);
                    }


                } else {
                    lay_dlocation.setVisibility(View.GONE);
                    dlocation.setText("");

                    lay_discharge_date.setVisibility(View.VISIBLE);
                    lay_discharge_time.setVisibility(View.VISIBLE);
                }

                // For a code outside 0, 19, 21, 22, 27 and 28, the location comes from the cursor
                // returned by getPHCCode for the place label. A non-empty cursor fills the
                // referral spinner, an empty one hides both location forms with a toast, and a
                // null cursor falls back to free text.
                if (!dplace1.equalsIgnoreCase("0") && !dplace1.equalsIgnoreCase("19")
                        && !dplace1.equalsIgnoreCase("21")
                        && !dplace1.equalsIgnoreCase("22")
                        && !dplace1.equalsIgnoreCase("27") && !dplace1.equalsIgnoreCase("28")) {
                    List<String> code = new ArrayList<String>();

                    code.clear();
                    if (item.trim().length() != 0) {

                        Cursor ct = getPHCCode(item);

                        if (ct != null) {
                            if (ct.getCount() != 0) {
                                lay_referral_loc.setVisibility(View.VISIBLE);
                                lay_dlocation.setVisibility(View.GONE);
                                dlocation.setText("");

                                // "Select" sits at position 0 so that the save handler can test
                                // for it and refuse a referral location nobody picked.
                                if (code.size() == 0) {
                                    code.add("Select");
                                }

                                // A fresh cursor starts before its first row, so moveToNext visits
                                // every row and adds each name_e value after "Select".
                                while (ct.moveToNext()) {
                                    code.add(ct.getString(ct
                                            .getColumnIndex("name_e")));
                                }

                                // Spinner Drop down elements

                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(Delivery.this,
                                        android.R.layout.simple_spinner_item, code);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                delivery_loc.setAdapter(adapter);
                            } else {
                                lay_referral_loc.setVisibility(View.GONE);
                                lay_dlocation.setVisibility(View.GONE);
                                dlocation.setText("");

                                Toast.makeText(Delivery.this,
                                        getResources().getString(R.string.lb_delivery_cal),
                                        Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            // The free-text location is prefilled with the stored location on the
                            // edit path, and left empty otherwise.
                            lay_referral_loc.setVisibility(View.GONE);
                            lay_dlocation.setVisibility(View.VISIBLE);
                            dlocation.setText("");

                            if (slocation_delivery != null
                                    && !slocation_delivery.isEmpty()
                                    && !slocation_delivery.equals("null")) {
                                dlocation.setText(slocation_delivery);
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        /** Spinner for DELIVERY LOCATION */

        delivery_loc.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Decides which table holds the code by the lowercased place label. "subcentre"
                // reads sid, "village" reads VILLAGE_CD, and any other place reads pid. Each loop
                // keeps the value from the last matching row.
                String item1 = dplace.getSelectedItem().toString();
                String item = delivery_loc.getSelectedItem().toString();

                // On selecting a spinner item
                try {
                    switch (item1.toLowerCase()) {
                        case "subcentre":

                            Cursor subCursor = mydb.getSubCodebasedName(item);
                            while (subCursor.moveToNext()) {
                                delivery_loc1 = subCursor
                                        .getString(subCursor.getColumnIndex("sid"));
                            }
                            break;
                        case "village":

                            Cursor villageCursor = mydb.getVillageCodebasedName(item);
                            while (villageCursor.moveToNext()) {
                                delivery_loc1 = villageCursor.getString(villageCursor
                                        .getColumnIndex("VILLAGE_CD"));
                            }
                            break;
                        default:
                            Cursor pidCursor = mydb.getPID(item);
                            while (pidCursor.moveToNext()) {
                                delivery_loc1 = pidCursor.getString(pidCursor.getColumnIndex("pid"));
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Shows the place label and the resolved location code as a short toast each time
                // a location is picked.
                Toast.makeText(Delivery.this, item1 + "----" + delivery_loc1,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /** Spinner for WHO CONDUCTED DELIVERY */

        delivery_man = (Spinner) findViewById(R.id.delivery_man);

        // Attendant labels in the current language, from the name_ column that matches language.
        List<String> dman_lables = getSelectDConducted();

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapterDelMan = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, dman_lables);

        // Drop down layout style - list view with radio button
        dataAdapterDelMan
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        delivery_man.setAdapter(dataAdapterDelMan);

        // Spinner click listener WHO CONDUCTED DELIVERY
        delivery_man.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // On selecting a spinner item
                String item = parent.getItemAtPosition(position).toString();

                c = mydb.getDConductedCode(item);
                if (c.moveToFirst()) {
                    delivery_man1 = c.getString(c.getColumnIndex("id"));
                }

                // Checks the attendant against the place. With place 22, attendant codes 3 and 4
                // are refused; with any other non-empty place, codes 5 and 99 are refused. A
                // refusal shows an alert, resets the spinner to position 0 and skips the section
                // update below.
                if (dplace1.equalsIgnoreCase("22") && (delivery_man1.equalsIgnoreCase("3") || delivery_man1.equalsIgnoreCase("4"))) {
                    showAlert(getString(R.string.invalid_for_home_delivery));
                    delivery_man.setSelection(0);
                    return;
                } else if (!TextUtils.isEmpty(dplace1) && !dplace1.equalsIgnoreCase("22") && (delivery_man1.equalsIgnoreCase("5") || delivery_man1.equalsIgnoreCase("99"))) {
                    showAlert(getString(R.string.invalid_for_facility_delivery));
                    delivery_man.setSelection(0);
                    return;
                }

                // Attendant code 99 shows the section holding the dother text, which the save
                // handler then requires.
                if (delivery_man1.equalsIgnoreCase("99")) {
                    lay1.setVisibility(View.VISIBLE);
                } else {
                    lay1.setVisibility(View.GONE);
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /** Spinner for DEATH CAUSE - DELIVERY COMPLICATIONS */

        death_cause = (Spinner) findViewById(R.id.death_cause);

        // Death cause labels in the current language; complication G sets this list again each
        // time the complication dialog confirms G.
        List<String> cdel_lables = getDeathcause();

        ArrayAdapter<String> dataAdapterCDel = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, cdel_lables);

        dataAdapterCDel
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        death_cause.setAdapter(dataAdapterCDel);

        // Spinner click listener DEATH CAUSE - DELIVERY COMPLICATIONS
        death_cause.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // On selecting a spinner item
                String item = parent.getItemAtPosition(position).toString();

                c = mydb.getDeathCodeDelivery(item);
                if (c.moveToFirst()) {
                    death_cause1 = c.getString(c.getColumnIndex("id"));
                }

                // Codes 99 and 991 to 994 show the free-text cause section. The save handler only
                // requires that text for code 99 together with complication G.
                if (death_cause1.equalsIgnoreCase("99") || death_cause1.equalsIgnoreCase("991") || death_cause1.equalsIgnoreCase("992") || death_cause1.equalsIgnoreCase("993") || death_cause1.equalsIgnoreCase("994")) {
                    lay3.setVisibility(View.VISIBLE);
                } else {
                    lay3.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /**
         * ASHA Menu => Dropdown
         */

        asha = (Spinner) findViewById(R.id.asha);

        // The village spinner is built with an empty filter; an empty filter is not "all", so it
        // is passed on to getSelectVillageNewVillageDets.
        village = (Spinner) findViewById(R.id.village);

        List<String> allVillageList = getAllVillageList("");
        ArrayAdapter<String> ancvvillages = new ArrayAdapter<String>(Delivery.this,
                android.R.layout.simple_spinner_item, allVillageList);
        ancvvillages.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        village.setAdapter(ancvvillages);

        try {
            // Preselects the village given by the intent's village_code and
            // healthsubfacility_code. This runs before getPncVisit replaces those codes, and
            // keepVillage is only set when a name was found.
            String villageNameFromVillageCodeAndSubCenter = mydb.getVillageNameFromVillageCodeAndSubCenter(village_code, healthsubfacility_code);
            if (villageNameFromVillageCodeAndSubCenter != null && villageNameFromVillageCodeAndSubCenter.length() > 0) {
                village.setSelection(allVillageList.indexOf(villageNameFromVillageCodeAndSubCenter));
                // the first subcenter selection keeps this list and village
                keepVillage = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // OnChangeListener for VILLAGE spinner

        village.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // On selecting a spinner item
                String item = parent.getItemAtPosition(position).toString();
                // Resolves the village code and its health facility code, then loads the ASHA rows
                // for that code. When the village name has no row, the previous village_code is
                // used for the ASHA lookup.
                c = mydb.getVillageCode(item);
                Asha_lables.clear();
                if (c.moveToFirst()) {
                    village_code = c.getString(c.getColumnIndex("village_code"));

                    healthfacility_code = mydb.getHealthFacilityCode(village_code);
                }
                c = mydb.getSelectAsha1(village_code);

                // Looks up the name of the ASHA passed in, so the rebuilt list can preselect her.
                Cursor cursorGetAshaName = mydb.getSelectedAshaName(asha_id);
                if (cursorGetAshaName != null
                        && cursorGetAshaName.moveToFirst()) {
                    GetAsha_Name = cursorGetAshaName.getString(cursorGetAshaName
                            .getColumnIndex("asha_name"));
                }

                // The list is only rebuilt and reattached when the village has ASHA rows; "Select"
                // is added once, before the first name.
                if (c.moveToFirst()) {
                    do {
                        if (Asha_lables.size() == 0) {
                            Asha_lables.add("Select");
                        }
                        Asha_lables.add(c.getString(c
                                .getColumnIndex("asha_name")));
                    } while (c.moveToNext());

                    // Spinner Drop down elements
                    ArrayAdapter<String> asha_adapter = new ArrayAdapter<String>(Delivery.this,
                            android.R.layout.simple_spinner_item,
                            Asha_lables);

                    // Drop down layout style - list view with radio button
                    asha_adapter
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    asha_adapter.notifyDataSetChanged();
                    // attaching data adapter to spinner
                    asha.setAdapter(asha_adapter);

                    // With no known ASHA name, the entry labelled "ASHA Not Available" is
                    // preselected. ArrayAdapter.getPosition returns -1 for a label it does not
                    // hold.
                    if (GetAsha_Name.equalsIgnoreCase("")) {
                        int spinnerPosition = asha_adapter.getPosition("ASHA Not Available");
                        asha.setSelection(spinnerPosition);
                    } else {
                        int spinnerPosition = asha_adapter.getPosition(GetAsha_Name);
                        asha.setSelection(spinnerPosition);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With no village selected, the ASHA spinner loses its adapter, so the save
                // handler's null check on the selected ASHA applies.
                asha.setAdapter(null);
            }
        });

        asha.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // On select a spinner item
                String item = parent.getItemAtPosition(position).toString();

                // Stores the chosen ASHA's code as asha_id. Picking "Select" matches no row and
                // leaves asha_id unchanged, but the save handler refuses "Select" anyway.
                c = mydb.getAshaCode(item);
                if (c.moveToFirst()) {
                    asha_id = c.getString(c.getColumnIndex("asha_code"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Today's date. cdate is built without zero padding, so a single-digit month or day stays
        // one digit, and dtcdate parses the same text through formatter.
        Calendar ancv = Calendar.getInstance();
        yearmc = ancv.get(Calendar.YEAR);
        monthmc = ancv.get(Calendar.MONTH);
        daymc = ancv.get(Calendar.DAY_OF_MONTH);
        cdate = (yearmc) + "-" + (monthmc + 1) + "-" + (daymc);

        try {
            dtcdate = formatter.parse((yearmc) + "-" + (monthmc + 1) + "-"
                    + (daymc));

        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        context = this;

        // Reads the woman's row for the header, her location codes, JSY flag, financial year, case
        // numbers and the mcts_id used as rch_id.
        c = mydb.getPncVisit(asha_id, _id);

        if (c.moveToFirst()) {
            mobileNumber = c.getString(c.getColumnIndex("mobile"));
            bname.setText(c.getString(c.getColumnIndex("name")) + " W/o " + c.getString(c.getColumnIndex("hname")));
            edd.setText(getResources().getString(R.string.lb_lc_edd) + " " +
                    DBAdapter.strtodate(c.getString(c.getColumnIndex("edd"))));
            lmp_date.setText(getResources().getString(R.string.lmp) + " " +
                    DBAdapter.strtodate(c.getString(c.getColumnIndex("lmp"))));
            age.setText(getResources().getString(R.string.tvAge) +
                    c.getString(c.getColumnIndex("age")) + " Yrs");
            mobile.setText(getResources().getString(R.string.tvMobile) +
                    c.getString(c.getColumnIndex("mobile")));
            rch_SrNo.setText(getResources().getString(R.string.tvRCH) +
                    c.getString(c.getColumnIndex("rchSrNo")));

            c.getString(c.getColumnIndex("asha_anm"));
            // These values replace the codes that came with the intent; the save handler
            // overwrites state, district, block, taluka and facility type once more from
            // getVillageDetails1.
            anm_id = c.getString(c.getColumnIndex("anm_id"));
            state_code = c.getString(c.getColumnIndex("state_code"));
            district_code = c.getString(c.getColumnIndex("district_code"));
            healthblock_code = c.getString(c.getColumnIndex("healthblock_code"));
            healthfacility_code = c.getString(c.getColumnIndex("healthfacility_code"));
            healthsubfacility_code = c.getString(c.getColumnIndex("healthsubfacility_code"));
            village_code = c.getString(c.getColumnIndex("village_code"));
            taluka_code = c.getString(c.getColumnIndex("taluka_code"));
            HealthFacility_Type = c.getString(c.getColumnIndex("HealthFacility_Type"));
            name1 = c.getString(c.getColumnIndex("name"));
            hname1 = c.getString(c.getColumnIndex("hname"));
            mobile1 = c.getString(c.getColumnIndex("mobile"));
            jsy1 = c.getString(c.getColumnIndex("jsy"));
            financial_year = c.getString(c.getColumnIndex("financial_year"));

            rchID.setText(getResources().getString(R.string.lb_av_rchid) +
                    c.getString(c.getColumnIndex("mcts_id")));

            // A null mcts_id or the value "0" shows the id_awaited text after the RCH label
            // instead of the id.
            if (c.getString(c.getColumnIndex("mcts_id")) == null) {

                rchID.setText(getResources().getString(R.string.lb_av_rchid) + getResources()
                        .getString(R.string.id_awaited));

            } else if (c.getString(c.getColumnIndex("mcts_id"))
                    .equalsIgnoreCase("0")) {

                rchID.setText(getResources().getString(R.string.lb_av_rchid) + getResources()
                        .getString(R.string.id_awaited));

            } else {
                rchID.setText(getResources().getString(R.string.lb_av_rchid) +
                        c.getString(c.getColumnIndex("mcts_id")));
            }

            rch_id = c.getString(c.getColumnIndex("mcts_id"));
            case_no = c.getString(c.getColumnIndex("case_no"));
            ec_no = c.getString(c.getColumnIndex("ec_no"));

            // Both JSY radios are cleared first. "Y" checks yes and shows both JSY sections, "N"
            // checks no and hides them, and any other value leaves both radios unchecked.
            jsyn.setChecked(false);
            jsyy.setChecked(false);
            if (jsy1 != null) {
                if (jsy1.equalsIgnoreCase("N")) {
                    jsyn.setChecked(true);
                    lay_jsy.setVisibility(View.GONE);
                    lay_jsy_payment.setVisibility(View.GONE);

                } else if (jsy1.equalsIgnoreCase("Y")) {
                    jsyy.setChecked(true);
                    lay_jsy.setVisibility(View.VISIBLE);
                    lay_jsy_payment.setVisibility(View.VISIBLE);

                }
            }

            try {
                // A failed parse leaves dtlmp null, and then the delivery date listener rejects
                // every pick unless the edit path supplies an LMP.
                dtlmp = formatter.parse(c.getString(c.getColumnIndex("lmp")));
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            try {
                // The local cursor c hides the field c inside this block. Alert opens when the
                // mother id is empty, when the husband id is empty while hname is not "NA", or
                // when status1 is null or "false".
                Cursor c = mydb.getSamagraDetail(rch_id);
                if (c.getCount() > 0) {
                    c.moveToFirst();

                    String samagra_id_mother = c.getString(c.getColumnIndex("samagra_id_mother"));
                    String samagra_id_husband = c.getString(c.getColumnIndex("samagra_id_husband"));
                    String hname = c.getString(c.getColumnIndex("hname"));
                    String status1 = c.getString(c.getColumnIndex("status1"));


                    if (TextUtils.isEmpty(samagra_id_mother) || (TextUtils.isEmpty(samagra_id_husband) && !"NA".equalsIgnoreCase(hname))) {
                        Alert();
                    } else {
                        if (status1 == null || status1.equalsIgnoreCase("false")) {
                            Alert();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // method call for date
        setCurrentDateOnView();
        // The seed methods must run before any showDialog call, because onCreateDialog reads these
        // fields when it first builds each dialog.
        addListenerOnButton();
        addListenerOnButton15();
        // for payment date on payment
        setCurrentDateOnView15();

        // method call for date
        setCurrentDateOnView13();
        addListenerOnButton13();
        // end

        // method call for time
        setCurrentTimeOnView51();
        addListenerOnButton51();
        // end

        // method call for time discharge
        setCurrentTimeOnView52();
        addListenerOnButton52();
        // end

        LinearLayout1.setVisibility(View.VISIBLE);

        // Getting instantiation of the database class
        mydb = DBAdapter.getInstance(getApplicationContext());

        // Picture Capture

        bimage = (ImageView) findViewById(R.id.bimage);

        // Shows the thumbnail stored at ejan/<_id>.jpg under external storage; the camera and the
        // click handler below use the same path.
        imageLoader = new ImageLoader(context);
        String path = Environment.getExternalStorageDirectory() + "/ejan/" + _id + ".jpg";

        imageLoader.DisplayThumbnail(path, bimage);

        // picture
        bimage.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // The permission request is started, but the capture intent below is launched
                // straight away without waiting for the user's answer.
                allPermission();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(Environment.getExternalStorageDirectory() + "/" + "ejan/", _id + ".jpg");
                // An existing photo only triggers a toast; the camera is then asked to write to
                // the same file.
                if (file.exists()) {
                    Toast.makeText(v.getContext(), getResources().getString(R.string.lb_cr_op), Toast.LENGTH_SHORT)
                            .show();
                }
                Uri outputFileUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    Uri imageUri = FileProvider.getUriForFile(Delivery.this, "org.norvotro.anmol.provider", file);
                    outputFileUri = imageUri;

                } else {

                    outputFileUri = Uri.fromFile(file);

                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

                startActivityForResult(intent, TAKE_PICTURE);
                return true;

            }
        });

        bimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // BitmapFactory.decodeFile returns null when the file is absent or unreadable, so
                // the enlarged view may be blank.
                ImageView img1 = new ImageView(getApplicationContext());
                img1.setImageBitmap(BitmapFactory.decodeFile(Environment
                        .getExternalStorageDirectory() + "/ejan/" + _id + ".jpg"));

                loadPhoto(img1, 100, 100);

            }
        });

        save = (Button) findViewById(R.id.save);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // anm_id is taken from the subid preference; when that is null or "0", it is read
                // again from the anm_id preference further down.
                SharedPreferences prefs3 = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                anm_id = prefs3.getString("subid", "");

                // The first row of getVillageDetails1 supplies the state, district, block, taluka
                // and facility type codes that go into the XML and the database rows.
                Cursor cForVDto = mydb.getVillageDetails1();
                if (cForVDto.moveToFirst()) {
                    state_code = cForVDto.getString(cForVDto.getColumnIndex("State_Code"));
                    district_code = cForVDto.getString(cForVDto.getColumnIndex("District_Code"));
                    healthblock_code = cForVDto.getString(cForVDto.getColumnIndex("HealthBlock_Code"));
                    taluka_code = cForVDto.getString(cForVDto.getColumnIndex("Taluka_Code"));
                    HealthFacility_Type = cForVDto.getString(cForVDto.getColumnIndex("HealthFacility_Type"));
                }

                // Unchecked radio groups give -1, which matches no case. Choosing no complication
                // stores "J" in both comp1 and delivery_comp1, and choosing yes copies the letter
                // string built by the dialog into comp1.
                int selectedId = comp.getCheckedRadioButtonId();
                radiobutton = (RadioButton) findViewById(selectedId);
                switch (selectedId) {
                    case R.id.compn:
                        comp1 = "J";
                        delivery_comp1 = "J";

                }
                switch (selectedId) {
                    case R.id.compy:
                        comp1 = delivery_comp1;
                        break;
                }

                // jsy3 keeps its previous value, starting "false", when neither received button is
                // checked.
                selectedId = jsy_received.getCheckedRadioButtonId();
                radiobutton = (RadioButton) findViewById(selectedId);

                switch (selectedId) {
                    case R.id.jsy_receivedn:
                        jsy3 = "false";
                        break;
                    case R.id.jsy_receivedy:
                        jsy3 = "true";
                        break;
                }

                // from_mp keeps its previous value, starting "1", when neither button is checked.
                selectedId = pw_from_mp.getCheckedRadioButtonId();
                radiobutton = (RadioButton) findViewById(selectedId);

                switch (selectedId) {
                    case R.id.rb_no_mp:
                        from_mp = "0";
                        break;
                    case R.id.rb_yes_mp:
                        from_mp = "1";
                        break;
                }

                // Delivery date must not be before the last ANC date
                if (!TextUtils.isEmpty(strdob)) {
                    // Compares against the date on the last row of getAllANCDetails. Any parse or
                    // read failure abandons the save without a message.
                    Cursor c1 = mydb.getAllANCDetails(_id);

                    if (c1.moveToLast()) {
                        try {
                            String last_anc_date = c1.getString(c1.getColumnIndex("anc_date"));
                            if (!TextUtils.isEmpty(last_anc_date)) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Date ancDate = sdf.parse(last_anc_date);
                                Date b = sdf.parse(strdob);

                                if (ancDate.before(b) || ancDate.equals(b)) {
                                    //good case
                                } else {
                                    showAlert("Delivery Date should be equal to OR greater then Last ANC Date..!");
                                    return;
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }


                // When the complication radio says "Yes" but the spinner is still on its first
                // entry, the save stops with a toast.
                if (strRBC.matches("Yes")) {
                    if (iValue == 0) {
                        Toast.makeText(Delivery.this, getString(R.string.deliverycmpl),
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // The checks run in a fixed order and only the first failing one is reported:
                // ASHA, JSY payment date, delivery date, place, referral location, free-text
                // location, and a location form that must be visible.
                if (asha.getSelectedItem() == null || asha.getSelectedItem().toString()
                        .equalsIgnoreCase("Select")) {
                    showAlert(getResources().getString(R.string.lb_ancv_psa));
                } else if (jsy3.equals("true")
                        && jsy_payment.equalsIgnoreCase("")) {
                    showAlert(getResources().getString(R.string.jsynew));
                } else if (strdob.equalsIgnoreCase("")) {
                    showAlert(getResources().getString(R.string.msgDOD));
                } else if (dplace1.equalsIgnoreCase("0")) {
                    showAlert(getResources().getString(R.string.msgDplace));
                } else if (!dplace1.equalsIgnoreCase("0") &&
                        lay_referral_loc.getVisibility() == View.VISIBLE &&
                        delivery_loc.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                    showAlert(getResources().getString(R.string.lab1));
                } else if (!dplace1.equalsIgnoreCase("0") && lay_dlocation.getVisibility() == View.VISIBLE &&
                        dlocation.getText().toString().trim().length() == 0) {
                    showAlert(getResources().getString(R.string.lab2));
                } else if (!dplace1.equalsIgnoreCase("0")
                        && !dplace1.equalsIgnoreCase("22") && !dplace1.equalsIgnoreCase("27") && !dplace1.equalsIgnoreCase("28")
                        && lay_referral_loc.getVisibility() != View.VISIBLE
                        && lay_dlocation.getVisibility() != View.VISIBLE) {
                    showAlert(getResources().getString(R.string.lab3));
                } else if ((!dplace1.equalsIgnoreCase("19")
                        && !dplace1.equalsIgnoreCase("21"))
                        || !dlocation.getText().toString().equalsIgnoreCase("")) {
                    // Reached when the place is not 19 or 21, or when a free-text location was
                    // typed. Attendant, attendant text for code 99, type and complication choice
                    // are checked in that order.
                    if (delivery_man1.equalsIgnoreCase("0")) {
                        showAlert(getResources().getString(R.string.msgDman));
                    } else if (delivery_man1.equalsIgnoreCase("99")
                            && dother.getText().toString()
                            .equalsIgnoreCase("")) {
                        showAlert(getResources().getString(R.string.msgDmanOther));
                    } else if (dtype1.equalsIgnoreCase("0")) {
                        showAlert(getResources().getString(R.string.msgDtype));
                    } else if (comp.getCheckedRadioButtonId() == -1
                            || comp1 == null) {
                        showAlert(getResources().getString(R.string.msgPregComp));
                    } else {
                        // Complication H needs the other-complication text, G needs a death cause,
                        // and G with cause 99 needs the cause text. E needs at least two outcomes,
                        // the value the dialog sets when E is ticked.
                        if (delivery_comp1.equalsIgnoreCase("H")
                                && comp_other.getText().toString()
                                .equalsIgnoreCase("")) {
                            showAlert(getResources().getString(R.string.msgCompOther));
                            return;
                        }

                        if (delivery_comp1.equalsIgnoreCase("G")
                                && death_cause1.equalsIgnoreCase("0")) {
                            showAlert(getResources().getString(R.string.msgDeathReason));
                            return;
                        }

                        if (death_cause1.equalsIgnoreCase("99") && delivery_comp1.equalsIgnoreCase("G")
                                && death_cother.getText().toString().trim().length() == 0) {
                            showAlert(getResources().getString(R.string.msgDeathOther));
                            return;
                        } else if (delivery_comp1.equalsIgnoreCase("E") &&
                                total_birth.getValue() < 2) {
                            showAlert(getResources().getString(R.string.invalid_outcome_for_twins));
                            return;
                        }

                        // Outcomes must be non-zero and add up. Total 3 with live 2 and still 1
                        // passes; total 3 with live 2 and still 0 is refused with msgoutcomeTotal.
                        if (total_birth.getValue() == 0) {
                            showAlert(getResources().getString(R.string.msgTotalBirth));
                        } else if (total_birth.getValue() != live_birth.getValue()
                                + still_birth.getValue()) {
                            showAlert(getResources().getString(R.string.msgoutcomeTotal));
                        } else {

                            Calendar Cal1 = Calendar.getInstance();
                            // These assignments overwrite the fields that also seed the delivery
                            // date dialog, and cdate is rebuilt as today's date for Created_On and
                            // the PNC rows.
                            year = Cal1.get(Calendar.YEAR);
                            month = Cal1.get(Calendar.MONTH);
                            day = Cal1.get(Calendar.DAY_OF_MONTH);
                            cdate = (year) + "-" + (month + 1) + "-" + (day);

                            Date strD = null;
                            Date endD = null;
                            try {

                                SimpleDateFormat curFormater1 = new SimpleDateFormat("yyyy" + "-M-dd");
                                endD = curFormater1.parse((year) + "-" + (month + 1) + "-" + (day));

                                SimpleDateFormat curFormater = new SimpleDateFormat("yyyy" + "-M-dd");
                                strD = curFormater.parse(strdob);

                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }

                            // Falls back to the anm_id preference when the id is null or "0";
                            // without that key the value stays as it was.
                            if (anm_id == null) {
                                SharedPreferences prefs4 = getSharedPreferences("MyPrefs", MODE_PRIVATE);

                                if (prefs4.contains("anm_id")) {
                                    anm_id = prefs4.getString("anm_id", "");
                                }

                            } else if (anm_id.equalsIgnoreCase("0")) {

                                SharedPreferences prefs4 = getSharedPreferences("MyPrefs", MODE_PRIVATE);

                                if (prefs4.contains("anm_id")) {
                                    anm_id = prefs4.getString("anm_id", "");
                                }
                            }


                            // Nothing is written while isRecordFailed reports true for this woman;
                            // the sync_failed_msg alert is shown instead and the screen stays
                            // open.
                            boolean isRecordFailed = mydb.isRecordFailed(_id);
                            if (!isRecordFailed) {
                                // The edit path only updates the delivery date and the three
                                // counts through updateDDelivery; the insert path writes every
                                // field.
                                if (scomingfrom != null && !scomingfrom.isEmpty() && !scomingfrom.equals("null")) {

                                    Toast.makeText(Delivery.this, getString(R.string.update) + " " + s_id, Toast.LENGTH_SHORT).show();
                                    mydb.updateDDelivery(rch_id, s_id, strdob, String.valueOf(Math.round(total_birth.getValue())), String.valueOf(Math.round(live_birth.getValue())), String.valueOf(Math.round(still_birth.getValue())));

                                } else {
                                    if (mmsspsYes.isChecked()) {
                                        mmsps = "yes";
                                    }
                                    // The location argument is the typed text when the free-text
                                    // section is visible, and the code resolved from the referral
                                    // spinner otherwise.
                                    mydb.insertDelivery(asha_id, _id, rch_id,
                                            village_code, anm_id,
                                            strdob, dob_time1, dplace1,
                                            lay_dlocation.getVisibility() == View.VISIBLE ? dlocation.getText().toString() : delivery_loc1,
                                            delivery_man1,
                                            dother.getText().toString(),
                                            dtype1, comp1,
                                            comp_other.getText().toString(),
                                            mstate1, death_cause1,
                                            String.valueOf(Math.round(total_birth.getValue())),
                                            String.valueOf(Math.round(live_birth.getValue())),
                                            String.valueOf(Math.round(still_birth.getValue())), strDischarge,
                                            discharge_time1, jsy1, jsy_payment, cheque_no.getText().toString(),
                                            delivery_loc1, healthsubfacility_code,
                                            mmsps, Integer.parseInt(from_mp));

                                }
                                // Whole weeks between the delivery date and today; 20 days apart
                                // gives 2.
                                long diff = Math.abs(strD.getTime() - endD.getTime());
                                long diffDays = diff / (24 * 60 * 60 * 1000);
                                week = diffDays / 7;
                                // updateedd and updateMotherStatus receive _id without its last
                                // character, while the other calls use the full _id.
                                mydb.updateedd(removeLastChar(_id), strdob);

                                // The PNC row is updated with a final argument of 0 for 0 or 1
                                // live births and 1 for 2 to 6. For each extra child, insertTwins
                                // adds a row numbered from 2 up to the count. A count above 6
                                // matches no branch, so neither call runs.
                                if (live_birth.getValue() == 0) {
                                    mydb.updatePnc1(asha_id, _id, strdob,
                                            mstate1, dplace1, dtype1, cdate,
                                            String.valueOf((float) live_birth.getValue()), 0);
                                } else if (live_birth.getValue() == 1) {
                                    mydb.updatePnc1(asha_id, _id, strdob,
                                            mstate1, dplace1, dtype1, cdate,
                                            String.valueOf((float) live_birth.getValue()), 0);

                                }

                                // Twins
                                else if (live_birth.getValue() == 2) {
                                    mydb.updatePnc1(asha_id, _id, strdob,
                                            mstate1, dplace1, dtype1, cdate,
                                            String.valueOf((float) live_birth.getValue()), 1);

                                    // Child number 2; the later branches repeat this call with
                                    // numbers 3 up to the live-birth count.
                                    mydb.insertTwins(asha_id, _id, caseNo, name1,
                                            hname1, mobile1, strdob, mstate1,
                                            dplace1, dtype1, cdate,
                                            String.valueOf((float) live_birth.getValue()), 2, rch_id,
                                            religion1, caste1, ec_no, state_code, district_code, healthblock_code,
                                            taluka_code, healthfacility_code, healthsubfacility_code, HealthFacility_Type, anm_id, village_code);
                                }
                                // Triplets

                                else if (live_birth.getValue() == 3) {
                                    mydb.updatePnc1(asha_id, _id, strdob,
                                            mstate1, dplace1, dtype1, cdate,
                                            String.valueOf((float) live_birth.getValue()), 1);

                                    mydb.insertTwins(asha_id, _id, caseNo, name1,
                                            hname1, mobile1, strdob, mstate1,
                                            dplace1, dtype1, cdate,
                                            String.valueOf((float) live_birth.getValue()), 2, rch_id,
                                            religion1, caste1, ec_no, state_code, district_code, healthblock_code,
                                            taluka_code, healthfacility_code, healthsubfacility_code, HealthFacility_Type, anm_id, village_code);
                                    mydb.insertTwins(asha_id, _id, caseNo, name1,
                                            hname1, mobile1, strdob, mstate1,
                                            dplace1, dtype1, cdate,
                                            String.valueOf((float) live_birth.getValue()), 3, rch_id,
                                            religion1, caste1, ec_no, state_code, district_code, healthblock_code,
                                            taluka_code, healthfacility_code, healthsubfacility_code, HealthFacility_Type, anm_id, village_code);

                                }
                                // Four
                                else if (live_birth.getValue() == 4) {
                                    mydb.updatePnc1(asha_id, _id, strdob,
                                            mstate1, dplace1, dtype1, cdate,
                                            String.valueOf((float) live_birth.getValue()), 1);

                                    mydb.insertTwins(asha_id, _id, caseNo, name1,
                                            hname1, mobile1, strdob, mstate1,
                                            dplace1, dtype1, cdate,
                                            String.valueOf((float) live_birth.getValue()), 2, rch_id,
                                            religion1, caste1, ec_no, state_code, district_code, healthblock_code,
                                            taluka_code, healthfacility_code, healthsubfacility_code, HealthFacility_Type, anm_id, village_code);
                                    mydb.insertTwins(asha_id, _id, caseNo, name1,
                                            hname1, mobile1, strdob, mstate1,
                                            dplace1, dtype1, cdate,
                                            String.valueOf((float) live_birth.getValue()), 3, rch_id,
                                            religion1, caste1, ec_no, state_code, district_code, healthblock_code,
                                            taluka_code, healthfacility_code, healthsubfacility_code, HealthFacility_Type, anm_id, village_code);
                                    mydb.insertTwins(asha_id, _id, caseNo, name1,
                                            hname1, mobile1, strdob, mstate1,
                                            dplace1, dtype1, cdate,
                                            String.valueOf((float) live_birth.getValue()), 4, rch_id,
                                            religion1, caste1, ec_no, state_code, district_code, healthblock_code,
                                            taluka_code, healthfacility_code, healthsubfacility_code, HealthFacility_Type, anm_id, village_code);

                                }
                                // five
                                else if (live_birth.getValue() == 5) {
                                    mydb.updatePnc1(asha_id, _id, strdob,
                                            mstate1, dplace1, dtype1, cdate,
                                            String.valueOf((float) live_birth.getValue()), 1);

                                    mydb.insertTwins(asha_id, _id, caseNo, name1,
                                            hname1, mobile1, strdob, mstate1,
                                            dplace1, dtype1, cdate,
                                            String.valueOf((float) live_birth.getValue()), 2, rch_id,
                                            religion1, caste1, ec_no, state_code, district_code, healthblock_code,
                                            taluka_code, healthfacility_code, healthsubfacility_code, HealthFacility_Type, anm_id, village_code);
                                    mydb.insertTwins(asha_id, _id, caseNo, name1,
                                            hname1, mobile1, strdob, mstate1,
                                            dplace1, dtype1, cdate,
                                            String.valueOf((float) live_birth.getValue()), 3, rch_id,
                                            religion1, caste1, ec_no, state_code, district_code, healthblock_code,
                                            taluka_code, healthfacility_code, healthsubfacility_code, HealthFacility_Type, anm_id, village_code);
                                    mydb.insertTwins(asha_id, _id, caseNo, name1,
                                            hname1, mobile1, strdob, mstate1,
                                            dplace1, dtype1, cdate,
                                            String.valueOf((float) live_birth.getValue()), 4, rch_id,
                                            religion1, caste1, ec_no, state_code, district_code, healthblock_code,
                                            taluka_code, healthfacility_code, healthsubfacility_code, HealthFacility_Type, anm_id, village_code);
                                    mydb.insertTwins(asha_id, _id, caseNo, name1,
                                            hname1, mobile1, strdob, mstate1,
                                            dplace1, dtype1, cdate,
                                            String.valueOf((float) live_birth.getValue()), 5, rch_id,
                                            religion1, caste1, ec_no, state_code, district_code, healthblock_code,
                                            taluka_code, healthfacility_code, healthsubfacility_code, HealthFacility_Type, anm_id, village_code);

                                }

                                // six
                                else if (live_birth.getValue() == 6) {
                                    mydb.updatePnc1(asha_id, _id, strdob,
                                            mstate1, dplace1, dtype1, cdate,
                                            String.valueOf((float) live_birth.getValue()), 1);

                                    mydb.insertTwins(asha_id, _id, caseNo, name1,
                                            hname1, mobile1, strdob, mstate1,
                                            dplace1, dtype1, cdate,
                                            String.valueOf((float) live_birth.getValue()), 2, rch_id,
                                            religion1, caste1, ec_no, state_code, district_code, healthblock_code,
                                            taluka_code, healthfacility_code, healthsubfacility_code, HealthFacility_Type, anm_id, village_code);
                                    mydb.insertTwins(asha_id, _id, caseNo, name1,
                                            hname1, mobile1, strdob, mstate1,
                                            dplace1, dtype1, cdate,
                                            String.valueOf((float) live_birth.getValue()), 3, rch_id,
                                            religion1, caste1, ec_no, state_code, district_code, healthblock_code,
                                            taluka_code, healthfacility_code, healthsubfacility_code, HealthFacility_Type, anm_id, village_code);
                                    mydb.insertTwins(asha_id, _id, caseNo, name1,
                                            hname1, mobile1, strdob, mstate1,
                                            dplace1, dtype1, cdate,
                                            String.valueOf((float) live_birth.getValue()), 4, rch_id,
                                            religion1, caste1, ec_no, state_code, district_code, healthblock_code,
                                            taluka_code, healthfacility_code, healthsubfacility_code, HealthFacility_Type, anm_id, village_code);
                                    mydb.insertTwins(asha_id, _id, caseNo, name1,
                                            hname1, mobile1, strdob, mstate1,
                                            dplace1, dtype1, cdate,
                                            String.valueOf((float) live_birth.getValue()), 5, rch_id,
                                            religion1, caste1, ec_no, state_code, district_code, healthblock_code,
                                            taluka_code, healthfacility_code, healthsubfacility_code, HealthFacility_Type, anm_id, village_code);
                                    mydb.insertTwins(asha_id, _id, caseNo, name1,
                                            hname1, mobile1, strdob, mstate1,
                                            dplace1, dtype1, cdate,
                                            String.valueOf((float) live_birth.getValue()), 6, rch_id,
                                            religion1, caste1, ec_no, state_code, district_code, healthblock_code,
                                            taluka_code, healthfacility_code, healthsubfacility_code, HealthFacility_Type, anm_id, village_code);

                                }

                                // Only complication G updates the mother's status through
                                // updateMotherStatus.
                                if (delivery_comp1.equalsIgnoreCase("G")) {
                                    mydb.updateMotherStatus(removeLastChar(_id));
                                }

                                mydb.Updatefinancial_year(_id, financial_year);
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.delivery_completed),
                                        Toast.LENGTH_SHORT).show();
                                // A delivery time of exactly midnight, which the time picker
                                // writes as "00:00:AM", is sent as an empty time.
                                if (dob_time1.equalsIgnoreCase("00:00:AM") || dob_time1.equalsIgnoreCase("00:00 AM")) {
                                    dob_time1 = "";
                                }

                                // The IsSkipForDelivery element gets "1" when
                                // isSkipForDeliveryRecord reports true, and stays empty otherwise.
                                boolean isSkipForDelivery = mydb.isSkipForDeliveryRecord(_id);

                                // First part of the XML, up to the opening Registration_no tag
                                String finalXMLSet = "<MDXml><motherDelivery><ANM_ID>" + anm_id + "</ANM_ID>" +
                                        "<ASHA_ID>" + asha_id + "</ASHA_ID>" +
                                        "<Village_Code>" + village_code + "</Village_Code>" +
                                        "<Registration_no>";

                                // Second part of the XML, from the closing Registration_no tag to the end
                                String SetXMLNHMdetails = "</Registration_no>" +
                                        "<IsSkipForDelivery>" + (isSkipForDelivery ? "1" : "") + "</IsSkipForDelivery>" +
                                        "<Created_On>" + cdate + "</Created_On>" +
                                        "<JSY_Paid_Date>" + jsy_payment + "</JSY_Paid_Date><Death_Other>" + TextUtils.htmlEncode(death_cother.getText().toString()) + "</Death_Other>" +
                                        "<DeliveryLocationID>" + dplace1 + "</DeliveryLocationID>" +
                                        "<DeliveryLocation>" + dplace1 + "</DeliveryLocation>" +
                                        "<Delivery_Complication>" + comp1 + "</Delivery_Complication>" +
                                        "<JSY_Cheque_no>" + TextUtils.htmlEncode(cheque_no.getText().toString()) + "</JSY_Cheque_no>" +
                                        "<Delivery_Conducted_Other>" + TextUtils.htmlEncode(dother.getText().toString()) + "</Delivery_Conducted_Other>" +
                                        "<Delivery_Location>" + TextUtils.htmlEncode(dlocation.getText().toString()) + "</Delivery_Location>" +
                                        "<Higher_Facility></Higher_Facility>" +
                                        "<Delivery_Time>" + dob_time1 + "</Delivery_Time>" +
                                        "<Delivery_date>" + strdob + "</Delivery_date>" +
                                        "<Discharge_Date>" + strDischarge + "</Discharge_Date>" +
                                        "<Discharge_Time>" + discharge_time1 + "</Discharge_Time>" +
                                        "<Financial_Year>" + financial_year.substring(0, 4) + "</Financial_Year>" +
                                        "<Financial_Yr>" + financial_year + "</Financial_Yr>" +
                                        "<Delivery_Type>" + dtype1 + "</Delivery_Type>" +
                                        "<Delivery_Place>" + dplace1 + "</Delivery_Place>" +
                                        "<Delivery_Outcomes>" + String.valueOf(Math.round(total_birth.getValue())) + "</Delivery_Outcomes><IP_address></IP_address>" +
                                        "<JSY_Benificiary>" + jsy3 + "</JSY_Benificiary><Delivery_Conducted_By>" + delivery_man1 + "</Delivery_Conducted_By>" +
                                        "<Death_Cause>" + death_cause1 + "</Death_Cause><LiveBirth>" + String.valueOf(Math.round(live_birth.getValue())) + "</LiveBirth>" +
                                        "<Created_By>" + anm_id + "</Created_By><Mobile_ID>" + _id + "</Mobile_ID>" +
                                        "<OtherDelivery_Complication>" + TextUtils.htmlEncode(comp_other.getText().toString()) + "</OtherDelivery_Complication><StillBirth>" + String.valueOf
                                        (Math.round(still_birth.getValue())) + "</StillBirth>" +
                                        "<Case_no>" + case_no + "</Case_no> <MMSSPSbeneficiary>"
                                        + mmsps + "</MMSSPSbeneficiary>" +
                                        "<Mobile_ID></Mobile_ID><SourceID>" + "1" + "</SourceID>" +
                                        "<Entry_Type></Entry_Type> <Message></Message> " +
                                        "<Weight>70</Weight>" +
                                        "<ECMPID></ECMPID><PWMPID></PWMPID><BMI>21.60</BMI>" +
                                        "</motherDelivery>"
                                        + "<NHMdetailBean>"
                                        + "<District_Code>" + district_code + "</District_Code>" +
                                        "<HealthBlock_Code>" + healthblock_code + "</HealthBlock_Code>" +
                                        "<HealthFacility_Type>" + HealthFacility_Type + "</HealthFacility_Type>" +
                                        "<HealthFacility_Code>" + healthfacility_code + "</HealthFacility_Code>" +
                                        "<HealthSubFacility_Code>" + healthsubfacility_code + "</HealthSubFacility_Code>" +
                                        "<Rural_Urban>" + "R" + "</Rural_Urban>" +
                                        "<State_Code>" + state_code + "</State_Code>" +
                                        "<Taluka_Code>" + taluka_code + "</Taluka_Code>" +
                                        "<isFromMP>" + from_mp + "</isFromMP><VersionId_DT>" + getVersionIdDateTime() + "</VersionId_DT>" +
                                        "</NHMdetailBean>"
                                        + "</MDXml>";

                                String fXMLT1;
                                String fXMLT2;
                                // Every occurrence of the text null is removed from both parts,
                                // which turns a null field into an empty element such as
                                // <Case_no></Case_no>; the removal applies to the typed values as
                                // well.
                                fXMLT1 = finalXMLSet.replace("null", "");
                                fXMLT2 = SetXMLNHMdetails.replace("null", "");

                                // Both parts are handed over separately with the woman's _id,
                                // rch_id and state code, the method name SetXmlMother_delivery and
                                // the fixed arguments 0 and "6".
                                mydb.sendGPRSNIC(fXMLT1, fXMLT2, 0, _id, rch_id, state_code, "SetXmlMother_delivery", "6");

                                // Both parts are logged in full at error level, including the
                                // woman's identifiers and the typed values.
                                Log.e(TAG, "Save Delivery Data First Part XML----\n" + fXMLT1);
                                Log.e(TAG, "Save Delivery Data Second Part XML----\n" + fXMLT2);

                                // Closes the screen only after every write above; an exception
                                // before this point leaves the screen open.
                                finish();

                            } else {

                                // isRecordFailed reported true, so no write happens and the form
                                // stays open for another try.
                                showAlert(getString(R.string.sync_failed_msg));
                            }

                        }
                    }
                } else {
                    // Reached when the place is 19 or 21 and no free-text location was typed while
                    // that section was hidden.
                    showAlert(getResources().getString(R.string.msgoutdlocation));
                }

            }
        });

        if (svillage_code != null && !svillage_code.isEmpty()
                && !svillage_code.equals("null")) {
        }

        // The values below come from the edit path and replace what the getPncVisit row showed in
        // the header.
        if (srch_id != null && !srch_id.isEmpty() && !srch_id.equals("null")) {
            rchID.setText(getResources().getString(R.string.lb_av_rchid) + srch_id);
        }

        if (sname != null && !sname.isEmpty() && !sname.equals("null")) {
            bname.setText(sname + " W/o " + hname);
        }

        if (sage != null && !sage.isEmpty() && !sage.equals("null")) {
            age.setText(getResources().getString(R.string.tvAge) + sage + " Yrs");
        }

        if (smobile != null && !smobile.isEmpty() && !smobile.equals("null")) {
            mobile.setText(getResources().getString(R.string.tvMobile) + smobile);
        }

        // Reformats the yyyy-M-dd LMP for display as dd-MMM-yyyy and also sets dtlmp, so the
        // delivery date window uses this LMP.
        if (slmp != null && !slmp.isEmpty() && !slmp.equals("null")) {
            Date date = null;
            SimpleDateFormat curFormater = new SimpleDateFormat("yyyy" + "-M-dd");

            try {
                date = curFormater.parse(slmp);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat postFormater = new SimpleDateFormat("dd-MMM-yyyy");

            String newDateStr = postFormater.format(date);
            Log.d("survey_new", newDateStr);

            dtlmp = date;

            lmp_date.setText(getResources().getString(R.string.lmp) + newDateStr);
        }

        // Same reformatting for the EDD, which is only shown and feeds no check.
        if (sedd != null && !sedd.isEmpty() && !sedd.equals("null")) {
            Date date = null;
            SimpleDateFormat curFormater = new SimpleDateFormat("yyyy" + "-M-dd");

            try {
                date = curFormater.parse(sedd);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat postFormater = new SimpleDateFormat("dd-MMM-yyyy");

            String newDateStr = postFormater.format(date);
            Log.d("survey_new", newDateStr);

            edd.setText(getResources().getString(R.string.lb_lc_edd) + newDateStr);
        }

        if (srchSrNo != null && !srchSrNo.isEmpty() && !srchSrNo.equals("null")) {
            rch_SrNo.setText(getResources().getString(R.string.rchSrNonew) + srchSrNo);
        }

        // A restored delivery date sets strdob and dtdob, so the discharge and payment pickers
        // open without a fresh pick, and shows the financial year read from the woman's row.
        if (sdateofdelivery != null && !sdateofdelivery.isEmpty() && !sdateofdelivery.equals("null")) {
            strdob = sdateofdelivery;
            et_financial_year.setText(financial_year);
            SimpleDateFormat curFormater = new SimpleDateFormat("yyyy" + "-M-dd");
            dtdob = null;
            try {
                dtdob = curFormater.parse(strdob);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat postFormater = new SimpleDateFormat("dd-MMM-yyyy");

            String newDateStr = postFormater.format(dtdob);
            Log.d("survey_new", newDateStr);

            dob.setText(newDateStr);
        }

        // The discharge date is only restored when a discharge time is stored; strDischarge then
        // holds the stored date text as it is.
        if (sdischarge_time != null && !sdischarge_time.isEmpty() && !sdischarge_time.equals("null")) {
            try {
                strDischarge = sdate_discharge;

                SimpleDateFormat curFormater = new SimpleDateFormat("yyyy" + "-M-dd");
                dtdischarge_date = null;
                try {
                    dtdischarge_date = curFormater.parse(strDischarge);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SimpleDateFormat postFormater = new SimpleDateFormat("dd-MMM-yyyy");

                try {
                    String newDateStr = postFormater.format(dtdischarge_date);
                    discharge_date.setText(newDateStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Counts are stored as text and parsed as doubles for the number pickers; a non-numeric
        // value throws NumberFormatException.
        if (sdelivery_outcomes != null && !sdelivery_outcomes.isEmpty() && !sdelivery_outcomes.equals("null")) {
            total_birth.setValue(Double.parseDouble(sdelivery_outcomes));
        }

        // live_birth
        if (slive_birth != null && !slive_birth.isEmpty() && !slive_birth.equals("null")) {
            live_birth.setValue(Double.parseDouble(slive_birth));
        }

        // still_birth
        if (sstill_birth != null && !sstill_birth.isEmpty() && !sstill_birth.equals("null")) {
            still_birth.setValue(Double.parseDouble(sstill_birth));
        }

        if (slive_birth != null && !slive_birth.isEmpty() && !slive_birth.equals("null")) {
            live_birth.setValue(Double.parseDouble(slive_birth));
        }

        if (sstill_birth != null && !sstill_birth.isEmpty() && !sstill_birth.equals("null")) {
            still_birth.setValue(Double.parseDouble(sstill_birth));
        }

        if (sother_cause != null && !sother_cause.isEmpty() && !sother_cause.equals("null")) {
            death_cother.setText(sother_cause);
        }

        if (sother_comp != null && !sother_comp.isEmpty() && !sother_comp.equals("null")) {
            comp_other.setText(sother_comp);
        }

        if (sother_cause != null && !sother_cause.isEmpty() && !sother_cause.equals("null")) {
            dother.setText(sother_cause);
        }

        // Runs after the dd-MMM-yyyy text set above, so when both values exist, the raw stored
        // date is what dob shows. The same happens for the discharge date below.
        if (sdob != null && !sdob.isEmpty() && !sdob.equals("null")) {
            dob.setText(sdob);
        }

        // dob_time1 takes the stored time so that an unchanged time is saved again.
        if (stob != null && !stob.isEmpty() && !stob.equals("null")) {
            dob_time.setText(stob);
            dob_time1 = stob;
        }

        if (sdate_discharge != null && !sdate_discharge.isEmpty() && !sdate_discharge.equals("null")) {
            discharge_date.setText(sdate_discharge);
        }

        if (sdischarge_time != null && !sdischarge_time.isEmpty() && !sdischarge_time.equals("null")) {
            discharge_time.setText(sdischarge_time);
        }

        // Spinners are restored by turning the stored code back into a label and finding its
        // position. The resulting selection runs the spinner's listener, which recomputes the code
        // and applies the same place and attendant checks.
        if (sdelivery_place != null && !sdelivery_place.isEmpty() && !sdelivery_place.equals("null")) {
            dplace.setSelection(dplace_lables.indexOf(mydb.getDPlaceNameFromCode(sdelivery_place)));
        }

        if (slocation_delivery != null && !slocation_delivery.isEmpty() && !slocation_delivery.equals("null")) {
            dlocation.setText(slocation_delivery);
        }

        if (stype_of_delivery != null && !stype_of_delivery.isEmpty() && !stype_of_delivery.equals("null")) {
            dtype.setSelection(dtype_lables.indexOf(mydb.getDeliveryTypeLabelFromCode(stype_of_delivery, language)));
        }

        if (swho_conduct_delivery != null && !swho_conduct_delivery.isEmpty() && !swho_conduct_delivery.equals("null")) {
            delivery_man.setSelection(dman_lables.indexOf(mydb.getSelectDConductedLabel(swho_conduct_delivery, language)));
        }

        // No stored complication and "J" both check the no button, while any other value checks
        // yes and keeps the letters for the dialog to pre-tick. setChecked changes state without a
        // click, so click handlers do not run here.
        if (scomp_during_delivery == null || scomp_during_delivery.isEmpty() || scomp_during_delivery.equals("null")) {
            compn.setChecked(true);
            delivery_comp1 = "";
        } else if (scomp_during_delivery.equalsIgnoreCase("J")) {
            compn.setChecked(true);
            delivery_comp1 = scomp_during_delivery;
        } else {
            if (!scomp_during_delivery.equals("")) {
                compy.setChecked(true);
                delivery_comp1 = scomp_during_delivery;
            }
        }

    }

    /**
     * Handles a click on one of the listed radio buttons by its view id, and acts only when the
     * clicked button ends up checked.
     */
    public void onRadioButtonClicked(View label_bTG) {

        // Is the button now checked?
        boolean checked = ((RadioButton) label_bTG).isChecked();
        // Check which radio button was clicked
        switch (label_bTG.getId()) {
            case R.id.compn:
                if (checked) {

                    // Choosing no complication clears the letters and hides the complication
                    // sections; the save handler then stores "J".
                    lay_delivery_comp.setVisibility(View.GONE);
                    delivery_comp1.contains(" ");
                    delivery_comp1 = "";
                    lay2.setVisibility(View.GONE);
                    lay_tpreg_comp.setVisibility(View.GONE);
                    lay4.setVisibility(View.GONE);

                }
                break;
            case R.id.compy:

                if (checked) {
                    // The dialog cannot be cancelled, so it closes only through OK; each click on
                    // yes builds a new dialog.
                    myDialog = new Dialog(Delivery.this);
                    myDialog.setContentView(R.layout.dialog_delivery_comp);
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
                    final CheckBox check14 = (CheckBox) myDialog.findViewById(R.id.check14);
                    final CheckBox check15 = (CheckBox) myDialog.findViewById(R.id.check15);

                    // Pre-ticks boxes from the current letters. Box 8 is only ticked when the
                    // string is exactly "H", and Z is never pre-ticked.
                    if (delivery_comp1.contains("A")) {
                        check1.setChecked(true);
                    }
                    if (delivery_comp1.contains("B")) {
                        check2.setChecked(true);
                    }
                    if (delivery_comp1.contains("C")) {
                        check3.setChecked(true);
                    }
                    if (delivery_comp1.contains("D")) {
                        check4.setChecked(true);
                    }
                    if (delivery_comp1.contains("E")) {
                        check5.setChecked(true);
                    }
                    if (delivery_comp1.contains("F")) {
                        check6.setChecked(true);
                    }
                    if (delivery_comp1.contains("G")) {
                        check7.setChecked(true);
                    }
                    if (delivery_comp1.equalsIgnoreCase("H") ) {
                        check8.setChecked(true);
                    }
                    if (delivery_comp1.contains("H1")) {
                        check11.setChecked(true);
                    }
                    if (delivery_comp1.contains("H2")) {
                        check12.setChecked(true);
                    }
                    if (delivery_comp1.contains("H3")) {
                        check13.setChecked(true);
                    }
                    if (delivery_comp1.contains("L1")) {
                        check14.setChecked(true);
                    }
                    if (delivery_comp1.contains("L2")) {
                        check15.setChecked(true);
                    }

                    // Ticking box 8 clears every other box except box 10; boxes ticked afterwards
                    // stay ticked.
                    check8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            if (isChecked) {
                                check1.setChecked(false);
                                check2.setChecked(false);
                                check3.setChecked(false);
                                check4.setChecked(false);
                                check5.setChecked(false);
                                check6.setChecked(false);
                                check9.setChecked(false);
                                check7.setChecked(false);
                                check11.setChecked(false);
                                check12.setChecked(false);
                                check13.setChecked(false);
                                check14.setChecked(false);
                                check15.setChecked(false);
                            }
                        }
                    });

                    Button ok = (Button) myDialog.findViewById(R.id.ok);
                    // Builds two strings in a fixed order: the letter codes in data and the labels
                    // in data1. Ticking boxes 1, 3 and 14 gives "ACL1" with three comma-ended
                    // labels.
                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            StringBuffer data = new StringBuffer("");
                            StringBuffer data1 = new StringBuffer();
                            myDialog.dismiss();

                            lay_tpreg_comp.setVisibility(View.GONE);
                            lay4.setVisibility(View.GONE);
                            lay2.setVisibility(View.GONE);

                            if (check1.isChecked()) {
                                data.append("A");
                                data1.append(" " + getResources().getString(R.string.lb_pv_rfac1) + ",");
                            }
                            if (check2.isChecked()) {
                                data.append("B");
                                data1.append(" " + getResources().getString(R.string.lb_pv_rfac2) + ",");
                            }
                            if (check3.isChecked()) {
                                data.append("C");
                                data1.append(" " + getResources().getString(R.string.lb_pv_rfa3) + ",");
                            }
                            if (check4.isChecked()) {
                                data.append("D");
                                data1.append(" " + getResources().getString(R.string.lb_pv_rfa4) + ",");
                            }
                            // Ticking E forces the total to 2 so the twin check on save can pass.
                            // Any OK without E enables the total and sets it back to 0, discarding
                            // a total entered earlier.
                            if (check5.isChecked()) {
                                data.append("E");
                                data1.append(" " + getResources().getString(R.string.lb_pv_rfa5) + ",");
                                total_birth.setValue(2);
                            } else {
                                total_birth.setEnabled(true);
                                total_birth.setValue(0);
                            }
                            if (check6.isChecked()) {
                                data.append("F");
                                data1.append(" " + getResources().getString(R.string.lb_pv_rfa6) + ",");
                            }
                            if (check7.isChecked()) {
                                data.append("G");
                                data1.append(" " + getResources().getString(R.string.lb_pv_rfa7) + ",");
                            }
                            if (check8.isChecked()) {
                                data.append("H");
                                data1.append(" " + getResources().getString(R.string.lb_pv_rfa8) + ",");
                            }
                            if (check11.isChecked()) {
                                lay2.setVisibility(View.GONE);
                                data.append("H1");
                                data1.append(" " + getResources().getString(R.string.lb_pv_rfa10) + ",");
                            }
                            if (check12.isChecked()) {
                                lay2.setVisibility(View.GONE);
                                data.append("H2");
                                data1.append(" " + getResources().getString(R.string.lb_pv_rfa11) + ",");
                            }
                            if (check13.isChecked()) {
                                lay2.setVisibility(View.GONE);
                                data.append("H3");
                                data1.append(" " + getResources().getString(R.string.lb_pv_rfa12) + ",");
                            }

                            if (check14.isChecked()) {
                                data.append("L1");
                                data1.append(" " + getResources().getString(R.string.lb_pv_rfa13) + ",");
                            }
                            if (check15.isChecked()) {
                                data.append("L2");
                                data1.append(" " + getResources().getString(R.string.lb_pv_rfa14) + ",");
                            }

                            if (check9.isChecked()) {
                                data.append("Z");
                                data1.append(" " + getResources().getString(R.string.lb_pv_rfa9));
                                lay2.setVisibility(View.GONE);
                                myDialog.dismiss();
                            }

                            // The DataSetter receives the letters before the G and H checks below
                            // change delivery_comp1.
                            ds.setPreg_comp(data.toString());

                            // When G is among the ticked boxes, delivery_comp1 becomes just "G",
                            // mstate1 becomes "1" and the death cause spinner gets a new adapter.
                            if (data.toString().contains("G")) {
                                delivery_comp1 = "G";
                                lay_tpreg_comp.setVisibility(View.GONE);
                                lay2.setVisibility(View.GONE);
                                lay4.setVisibility(View.VISIBLE);
                                myDialog.dismiss();
                                mstate1 = "1";

                                List<String> deathcause = getDeathcause();

                                ArrayAdapter<String> dataAdapterCDel = new ArrayAdapter<String>(Delivery.this,
                                        android.R.layout.simple_spinner_item, deathcause);

                                dataAdapterCDel
                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                // attaching data adapter to spinner
                                death_cause.setAdapter(dataAdapterCDel);

                            } else if (data.toString().equalsIgnoreCase("H")) {
                                // Only a string of exactly "H" takes this branch; "H" combined
                                // with other letters falls through to the general case.
                                delivery_comp1 = "H";
                                lay_tpreg_comp.setVisibility(View.GONE);
                                lay4.setVisibility(View.GONE);
                                lay2.setVisibility(View.VISIBLE);
                                myDialog.dismiss();
                                mstate1 = "0";
                            } else {
                                // Any other combination is stored as the full letter string, for
                                // example "ACL1".
                                delivery_comp1 = data.toString();
                                lay4.setVisibility(View.GONE);
                                mstate1 = "0";
                            }

                            // Shows the label summary and hides the death cause section. For G
                            // this undoes the branch above until the box 7 block below shows that
                            // section again.
                            lay_tpreg_comp.setVisibility(View.VISIBLE);
                            lay4.setVisibility(View.GONE);

                            try {

                                // Removes the trailing comma, so " X, Y," becomes " X, Y".
                                String result = data1.toString();

                                if (result.endsWith(",")) {
                                    result = result.substring(0,
                                            result.length() - 1);

                                }

                                tpreg_comp.setText(result);
                                myDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // These blocks run after delivery_comp1 is set, so the extra letters
                            // they append only affect the emptiness test below. Box 8 shows the
                            // other-complication text, and box 7 shows the death cause section
                            // with mstate1 set to "1".
                            if (check8.isChecked()) {
                                data.append("H");
                                lay2.setVisibility(View.VISIBLE);
                                lay_tpreg_comp.setVisibility(View.GONE);
                                myDialog.dismiss();
                                mstate1 = "0";
                            }
                            if (check7.isChecked()) {
                                data.append("G");
                                lay4.setVisibility(View.VISIBLE);
                                lay_tpreg_comp.setVisibility(View.GONE);
                                myDialog.dismiss();
                                mstate1 = "1";
                            }

                            // With nothing ticked, every section is hidden and the comp group is
                            // cleared, so the save handler asks for a complication choice again.
                            if (data.toString().equals("")) {
                                lay_tpreg_comp.setVisibility(View.GONE);
                                lay4.setVisibility(View.GONE);
                                lay2.setVisibility(View.GONE);
                                comp.clearCheck();
                            }

                        }
                    });

                    myDialog.show();

                }
                break;
            case R.id.jsyy:

                // Yes shows the payment section and no hides it; the saved JSY flag still comes
                // from the woman's row, not from these buttons.
                if (checked) {
                    lay_jsy_payment.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.jsyn:

                if (checked) {
                    lay_jsy_payment.setVisibility(View.GONE);
                }
                break;
            case R.id.jsy_receivedy:

                // Yes shows the payment date field, and the cheque number field stays hidden in
                // both cases.
                if (checked) {
                    lay_payment_date.setVisibility(View.VISIBLE);
                    lay_cheque_no.setVisibility(View.GONE);
                }
                break;
            case R.id.jsy_receivedn:

                if (checked) {
                    lay_payment_date.setVisibility(View.GONE);
                    lay_cheque_no.setVisibility(View.GONE);
                }
                break;
            case R.id.rb_yes_mp:

                // Keeps from_mp in step with the clicked button; the save handler reads the group
                // again anyway.
                if (checked) {
                    from_mp = "1";
                }
                break;
            case R.id.rb_no_mp:

                if (checked) {
                    from_mp = "0";
                }
                break;
        }

    }

    /**
     * Alert Showing ..
     */
    public void showAlert(String message) {

        // Shows a message under the app-name title with an OK button that only closes it.
        new AlertDialog.Builder(Delivery.this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.lb_bw_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();

    }

    // displays the current date
    public void setCurrentDateOnView() {

        // Variable for storing current date and time
        final Calendar Cal = Calendar.getInstance();
        // Seeds the delivery date dialog with today's date; it has to run before that dialog is
        // first built.
        year = Cal.get(Calendar.YEAR);
        month = Cal.get(Calendar.MONTH);
        day = Cal.get(Calendar.DAY_OF_MONTH);

    }

    // Method call for Current date and Implement date picker on button click
    @Override
    protected Dialog onCreateDialog(int id) {
        // Activity.showDialog calls this method once per id and reuses the dialog afterwards, so
        // the bounds set here are computed when each dialog is first opened. Ids 0, 13 and 15 are
        // date dialogs, 51 and 52 are time dialogs, and any other id gives null.
        Dialog dialog = null, dialog13 = null, dialog15 = null;
        switch (id) {

            case 13:
                dialog13 = new DatePickerDialog(this, datePickerListener13,
                        year13, month13, day13);
                DatePicker dp13 = ((DatePickerDialog) dialog13).getDatePicker();

                dialog13.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(discharge_date));
                try {
                    // The discharge date runs from the delivery date up to 30 days after it. A
                    // null dtdob throws inside the try, and the dialog then opens without bounds.
                    // The shared calendar field is changed here.
                    calendar.setTime(dtdob);
                    calendar.add(Calendar.DATE, 30);
                    dp13.setMaxDate(calendar.getTimeInMillis());

                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTime(dtdob);
                    calendar2.add(Calendar.DATE, 0);
                    dp13.setMinDate(calendar2.getTimeInMillis());

                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                return dialog13;

            case 15:
                dialog15 = new DatePickerDialog(this, datePickerListener15,
                        year15, month15, day15);

                DatePicker dp15 = ((DatePickerDialog) dialog15).getDatePicker();

                // Cancelling uses the listener returned by clearDateField for the payment date
                // field; the latest date allowed is today.
                dialog15.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(jsy_payment_date));

                dp15.setMaxDate(Calendar.getInstance().getTimeInMillis());

                return dialog15;

            // Both time dialogs use a 12-hour clock, seeded with the last picked or current hour
            // and minute.
            case 51:
                // set time picker as current time
                return new TimePickerDialog(this, timePickerListener51, hour1,
                        minute1, false);

            case 52:
                // set time picker as current time
                return new TimePickerDialog(this, timePickerListener52, hour2,
                        minute2, false);

            case 0:

                // set date picker as current date
                dialog = new DatePickerDialog(this, datePickerListener, year,
                        month, day);

                DatePicker dp = ((DatePickerDialog) dialog).getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(dob));
                try {
                    // calendar becomes LMP plus 141 days, the earliest delivery date unless an ANC
                    // visit is later. A null dtlmp leaves calendar unchanged.
                    calendar.setTime(dtlmp);
                    calendar.add(Calendar.DATE, 141);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Calendar cal_today = Calendar.getInstance();
                Calendar cal_all = Calendar.getInstance();
                Calendar calBeforeDate = Calendar.getInstance();

                // ANC rows for this woman decide the earliest date; the registration date from
                // getPregWomanRegDate is used only when there are none.
                Cursor c1 = mydb.getAllANCDetails(_id);

                // With no ANC row for this woman, the earliest selectable date is her registration
                // date. Without a readable registration date no minimum is set.
                if (!c1.moveToFirst()) {
                    try {
                        calBeforeDate.setTime(formatter.parse(mydb.getPregWomanRegDate(_id)));
                        dp.setMinDate(calBeforeDate.getTimeInMillis());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    if (c1.moveToLast()) {

                        try {
                            cal_all.setTime(formatter.parse(c1.getString(c1
                                    .getColumnIndex("anc_date"))));

                            // With the LMP counted as day 0 and today as day 300, a last ANC on
                            // day 100 sets the minimum to day 141, while a last ANC on day 200
                            // sets it to day 200. When neither case fits, the date field is
                            // cleared and an alert shown.
                            if (cal_all.getTimeInMillis() < calendar
                                    .getTimeInMillis() && calendar.getTimeInMillis() < cal_today.getTimeInMillis()) {
                                dp.setMinDate(calendar.getTimeInMillis());
                            } else if (cal_all.getTimeInMillis() > calendar
                                    .getTimeInMillis() && cal_all.getTimeInMillis() < cal_today.getTimeInMillis()) {
                                dp.setMinDate(cal_all.getTimeInMillis());
                            } else {
                                dob.setText(null);
                                showAlert("Please enter correct Date");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The latest date is LMP plus 364 days, capped at now. Without an LMP the
                // exception is ignored and no maximum is set.
                try {
                    cal_today.setTime(dtlmp);
                    cal_today.add(Calendar.DATE, 364);

                    if (cal_today.getTimeInMillis() > Calendar.getInstance()
                            .getTimeInMillis()) {
                        dp.setMaxDate(Calendar.getInstance().getTimeInMillis());
                    } else {
                        dp.setMaxDate(cal_today.getTimeInMillis());
                    }
                } catch (Exception e1) {
                }

                return dialog;
        }
        return null;
    }

    public void addListenerOnButton() {

        date_dob = (ImageButton) findViewById(R.id.date_dob);
        date_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens dialog id 0, the delivery date picker.
                showDialog(0);
            }
        });

    }

    /**
     * Checks the picked delivery date against the LMP window again and, when it fits, stores it as
     * strdob, shows it as d-month-yyyy and derives the financial year.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            Calendar calendar = Calendar.getInstance();

            calendar.set(selectedYear, selectedMonth, selectedDay);

            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            try {
                dtdob = formatter.parse(year + "-" + (month + 1) + "-" + day);

                calendar.setTime(dtlmp);
                calendar.add(Calendar.DATE, 141);

                year141 = calendar.get(Calendar.YEAR);
                month141 = calendar.get(Calendar.MONTH);
                day141 = calendar.get(Calendar.DAY_OF_MONTH);

                Date dt141 = formatter.parse((year141) + "-" + (month141 + 1) + "-"
                        + (day141));

                calendar.setTime(dtlmp);
                calendar.add(Calendar.DATE, 364);

                yearmc = calendar.get(Calendar.YEAR);
                monthmc = calendar.get(Calendar.MONTH);
                daymc = calendar.get(Calendar.DAY_OF_MONTH);

                Date dt364 = formatter.parse((yearmc) + "-" + (monthmc + 1) + "-"
                        + (daymc));

                // A pick after LMP plus 364 days or before LMP plus 141 days clears the field with
                // a toast, so strdob keeps its earlier value.
                if (dtdob.after(dt364)) {
                    dob.setText(null);
                    Toast.makeText(
                            getBaseContext(),
                            getResources().getString(R.string.dateAlert),
                            Toast.LENGTH_SHORT).show();

                } else if (dtdob.getTime() < dt141.getTime()) {
                    dob.setText(null);
                    Toast.makeText(
                            getBaseContext(),
                            getResources().getString(R.string.dateAlert),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // set selected date into textview
                    dob.setText(new StringBuilder().append(day).append("-")
                            .append(DBAdapter.hmstr[(month)]).append("-").append(year));

                    // Zero-padded for storage and the XML, so a pick of day 5 in month index 2
                    // gives yyyy-03-05.
                    strdob = String.format("%04d-%02d-%02d", year, (month + 1),
                            day);

                    // Years run from April: a pick in month index 1 of year 2024 gives "2023-24",
                    // and one in month index 3 gives "2024-25".
                    if ((month + 1) <= 3) {
                        financial_year = String.valueOf((year - 1)) + "-"
                                + String.valueOf(year % 100);
                    } else {
                        financial_year = String.valueOf((year)) + "-"
                                + String.valueOf((year + 1) % 100);
                    }
                    et_financial_year.setText(financial_year);

                    long diff = Math.abs(dtdob.getTime() - dtcdate.getTime());
                    age_days = diff / (24 * 60 * 60 * 1000);
                }
            } catch (Exception e1) {
                // Without an LMP (dtlmp null) the pick has no window to be tested in and is not
                // taken.
                e1.printStackTrace();
            }
        }
    };

    // displays the current date
    public void setCurrentDateOnView13() {

        // Variable for storing current date and time
        final Calendar Cal = Calendar.getInstance();
        // Seeds the discharge date dialog with today's date.
        year13 = Cal.get(Calendar.YEAR);
        month13 = Cal.get(Calendar.MONTH);
        day13 = Cal.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton13() {

        date_discharge = (ImageButton) findViewById(R.id.date_discharge);
        date_discharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The discharge picker needs a delivery date first, because its bounds come from
                // dtdob.
                if (strdob.equalsIgnoreCase("")) {
                    showAlert(getResources().getString(R.string.edob));
                } else {

                    showDialog(13);

                }
            }

        });

    }

    /**
     * Accepts the discharge date only when it is not before the delivery date, then stores it
     * zero-padded in strDischarge and shows it as d-month-yyyy.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener13 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            Calendar calendar = Calendar.getInstance();
            calendar.set(selectedYear, selectedMonth, selectedDay);

            year13 = selectedYear;
            month13 = selectedMonth;
            day13 = selectedDay;

            try {
                dtdischarge_date = formatter.parse(year13 + "-"
                        + (month13 + 1) + "-" + day13);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (dtdischarge_date.before(dtdob)) {
                Toast.makeText(
                        getBaseContext(),
                        getResources().getString(R.string.dateAlert),
                        Toast.LENGTH_SHORT).show();
            } else {
                discharge_date.setText(new StringBuilder().append(day13)
                        .append("-").append(DBAdapter.hmstr[(month13)]).append("-")
                        .append(year13));

                strDischarge = String.format("%04d-%02d-%02d", year13,
                        (month13 + 1), day13);
            }
        }
    };

    public void setCurrentDateOnView15() {

        // Variable for storing current date and time
        final Calendar Cal = Calendar.getInstance();
        // Seeds the payment date dialog with today's date.
        year15 = Cal.get(Calendar.YEAR);
        month15 = Cal.get(Calendar.MONTH);
        day15 = Cal.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton15() {

        date_jsy_payment = (ImageButton) findViewById(R.id.date_jsy_payment);
        date_jsy_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment picker needs a delivery date, because picks before it are refused.
                if (strdob.equalsIgnoreCase("")) {
                    showAlert(getResources().getString(R.string.edob));
                } else {
                    showDialog(15);
                }
            }
        });

    }

    /**
     * A payment date earlier than the delivery date shows a toast and keeps the old value;
     * otherwise it is shown as d-month-yyyy and stored zero-padded in jsy_payment.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener15 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            Calendar calendar = Calendar.getInstance();

            calendar.set(selectedYear, selectedMonth, selectedDay);

            year15 = selectedYear;
            month15 = selectedMonth;
            day15 = selectedDay;

            Date date = null;
            try {
                date = formatter.parse(year15 + "-" + (month15 + 1) + "-" + day15);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date.before(dtdob)) {
                Toast.makeText(
                        getBaseContext(),
                        getResources().getString(R.string.dateAlert),
                        Toast.LENGTH_SHORT).show();
            } else {

                // set selected date into textview
                jsy_payment_date.setText(new StringBuilder().append(day15)
                        .append("-").append(DBAdapter.hmstr[(month15)]).append("-")
                        .append(year15));
                jsy_payment = String.format("%04d-%02d-%02d", year15,
                        (month15 + 1), day15);
            }
        }
    };

    public void setCurrentTimeOnView51() {

        // Seeds the delivery time dialog with the current hour and minute.
        final Calendar c = Calendar.getInstance();
        hour1 = c.get(Calendar.HOUR_OF_DAY);
        minute1 = c.get(Calendar.MINUTE);
    }

    public void addListenerOnButton51() {

        time_dob = (ImageButton) findViewById(R.id.time_dob);
        time_dob.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens dialog id 51, the delivery time picker.
                showDialog(51);
            }

        });

    }

    /**
     * Discharge Time
     */
    public void setCurrentTimeOnView52() {

        // Seeds the discharge time dialog with the current hour and minute.
        final Calendar c = Calendar.getInstance();
        hour2 = c.get(Calendar.HOUR_OF_DAY);
        minute2 = c.get(Calendar.MINUTE);
    }

    public void addListenerOnButton52() {

        time_discharge = (ImageButton) findViewById(R.id.time_discharge);
        time_discharge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens dialog id 52, the discharge time picker.
                showDialog(52);
            }

        });

    }

    /**
     * Turns 24-hour input into hh:mm:AM/PM by subtracting 12 from afternoon hours. 13:05 gives
     * "01:05:PM", 12:30 gives "00:30:PM" and 0:00 gives "00:00:AM", which the save handler sends
     * as empty.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener51 = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
            hour1 = selectedHour;
            minute1 = selectedMinute;

            // set current time into textview

            String am_pm;
            int time;

            if (selectedHour >= 12) {
                time = selectedHour - 12;
                am_pm = "PM";
            } else {
                time = selectedHour;
                am_pm = "AM";
            }

            dob_time1 = String.format("%02d:%02d:%s", time, selectedMinute, am_pm);
            dob_time.setText(String.format("%02d:%02d:%s", time, selectedMinute,
                    am_pm));
        }
    };

    /**
     * Discharge Time
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener52 = new TimePickerDialog.OnTimeSetListener() {
        // Same conversion for the discharge time, which is stored in discharge_time1 for the
        // insert and the XML.
        @Override
        public void onTimeSet(TimePicker view, int selectedHour1, int selectedMinute1) {
            hour2 = selectedHour1;
            minute2 = selectedMinute1;

            // set current time into textview

            String am_pm1;
            int time1;

            if (selectedHour1 >= 12) {
                time1 = selectedHour1 - 12;
                am_pm1 = "PM";
            } else {
                time1 = selectedHour1;
                am_pm1 = "AM";
            }

            discharge_time.setText(String.format("%02d:%02d:%s", time1, selectedMinute1,
                    am_pm1));

            discharge_time1 = String.format("%02d:%02d:%s", time1, selectedMinute1, am_pm1);
        }
    };

    /**
     * Copies the drawable of the given view into the full-image layout and shows it in a dialog
     * whose OK button closes it.
     */
    private void loadPhoto(ImageView imageView, int l, int c) {
        AlertDialog.Builder imageDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.custom_fullimage_dialog,
                (ViewGroup) findViewById(R.id.layout_root));
        ImageView image = (ImageView) layout.findViewById(R.id.fullimage);
        image.setImageDrawable(imageView.getDrawable());
        imageDialog.setView(layout);
        imageDialog.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        imageDialog.create();
        imageDialog.show();

    }

    /**
     * Each getAll-style method below reads one lookup cursor into a label list. The list order is
     * the spinner order that the listeners and the edit-path restore rely on, and here the label
     * column is comp_ plus language.
     */
    public List<String> getAllDeliveryComp() {
        List<String> dcmpllabels = new ArrayList<String>();

        c = mydb.getSelectComp();

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                dcmpllabels.add(c.getString(c
                        .getColumnIndex("comp_" + language)));
            } while (c.moveToNext());
        }
        return dcmpllabels;
    }

    /**
     * Reads the dtype_ column for the current language; an empty cursor gives an empty list.
     */
    public List<String> getAllDeliveryType() {
        List<String> dtypelabels = new ArrayList<String>();

        c = mydb.getSelectdtype();

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                dtypelabels.add(c.getString(c
                        .getColumnIndex("dtype_" + language)));
            } while (c.moveToNext());
        }
        return dtypelabels;
    }

    /**
     * Reads the place column, which has no language suffix.
     */
    public List<String> getAllDeliveryPlace() {
        List<String> delivery_place_labels = new ArrayList<String>();

        c = mydb.getSelectDPlace();

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                delivery_place_labels.add(c.getString(c
                        .getColumnIndex("place")));
            } while (c.moveToNext());
        }
        return delivery_place_labels;
    }

    /**
     * Reads the name_ column for the current language.
     */
    public List<String> getSelectDConducted() {
        List<String> dmanlabels = new ArrayList<String>();

        c = mydb.getSelectDConducted();

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                dmanlabels.add(c.getString(c.getColumnIndex("name_" + language)));
            } while (c.moveToNext());
        }
        return dmanlabels;
    }

    /**
     * Reads the cause_ column for the current language; the complication dialog rebuilds its
     * adapter from this list when G is chosen.
     */
    public List<String> getDeathcause() {
        List<String> dcauselabels = new ArrayList<String>();

        c = mydb.getSelectDeathCauseDelivery();

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                dcauselabels.add(c.getString(c.getColumnIndex("cause_" + language)));
            } while (c.moveToNext());
        }
        return dcauselabels;
    }

    /**
     * Back asks for confirmation first; yes closes the screen without saving, and no keeps it
     * open.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder adb = new AlertDialog.Builder(Delivery.this);
        adb.setMessage(getResources().getString(R.string.msgExit));
        adb.setCancelable(false);
        adb.setPositiveButton(getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                    }
                });
        adb.setNegativeButton(getResources().getString(R.string.no), null);
        adb.show();

    }

    /**
     * After a successful capture, reloads the photo from the same path given to the camera; a
     * cancelled capture leaves the image unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TAKE_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {

                String imagePath = Environment.getExternalStorageDirectory()
                        + "/ejan/" + _id + ".jpg";
                final File file = new File(imagePath);
                if (file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    bimage.setImageBitmap(bitmap);

                }

            }
        }

    }

    /**
     * "all" gives the single entry "All"; any other value is used as the subcenter filter for
     * village names, in cursor order.
     */
    public List<String> getAllVillageList(String filesub_cd) {

        List<String> villagelist = new ArrayList<String>();

        if (!filesub_cd.equalsIgnoreCase("all")) {
            c = mydb.getSelectVillageNewVillageDets(filesub_cd);

            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                do {
                    villagelist.add(c.getString(c.getColumnIndex("village_name")));
                } while (c.moveToNext());
            }
        } else {
            villagelist.add("All");
        }
        return villagelist;
    }

    /**
     * Applies the application locale again each time the screen comes to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        setLocale("");
    }

    /**
     * The argument is ignored: the locale always comes from GlobalVariable.getLocale, which also
     * resets language. Views that already have their text keep it.
     */
    @Override
    public void setLocale(String lang) {

        language = ((GlobalVariable) this.getApplication()).getLocale();

        Locale myLocale = new Locale(language);

        Resources res = getResources();

        DisplayMetrics dm = res.getDisplayMetrics();

        Configuration conf = res.getConfiguration();

        conf.locale = myLocale;

        res.updateConfiguration(conf, dm);

    }

    /**
     * Same exit confirmation as the back key.
     */
    @Override
    public void Pback(View arg0) {
        AlertDialog.Builder adb = new AlertDialog.Builder(Delivery.this);
        adb.setMessage(getResources().getString(R.string.msgExit));
        adb.setCancelable(false);
        adb.setPositiveButton(getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                    }
                });
        adb.setNegativeButton(getResources().getString(R.string.no), null);
        adb.show();
    }

    /**
     * After confirmation, starts Home with finish_all set. FLAG_ACTIVITY_CLEAR_TOP closes the
     * activities above an existing Home in the task, and SINGLE_TOP reuses that instance.
     */
    @Override
    public void Phome(View arg0) {
        AlertDialog.Builder adb = new AlertDialog.Builder(Delivery.this);
        adb.setMessage(getResources().getString(R.string.msgExit));
        adb.setCancelable(false);
        adb.setPositiveButton(getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent p = new Intent(getApplicationContext(),Home.class);
                        p.putExtra("finish_all",true);
                        p.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(p);
                    }
                });
        adb.setNegativeButton(getResources().getString(R.string.no), null);
        adb.show();
    }

    /**
     * Creates the helper that onRequestPermissionsResult reads and asks it for camera and gallery
     * permissions.
     */
    private void allPermission() {
        androidContactPermissions = new AndroidPermissions(this);

        androidContactPermissions.requestCameraAndGalleryPermission();
    }

    /**
     * When any requested permission was refused, only a toast is shown; the capture started
     * earlier goes ahead regardless.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean flag = androidContactPermissions.areAllRequiredPermissionsGranted(grantResults);
        if (!flag) {
            Toast.makeText(this, R.string.permission_message, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Continue opens UpdateSamagraVisit with the woman's codes and closes this screen, passing _id
     * under the ec_no key and 0 as total_birth. Skip only closes the dialog.
     */
    public void Alert() {

        new AlertDialog.Builder(this) .setTitle("Alert!") .setMessage("Please check and Verify your Samagra details and  Bank details!")
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent k = new Intent(getApplicationContext(),UpdateSamagraVisit.class);

                        k.putExtra("ec_no",_id);
                        k.putExtra("name",name1);
                        k.putExtra("hname",hname1);
                        k.putExtra("mcts_id",rch_id);
                        k.putExtra("rch_id",rch_id);
                        k.putExtra("mobile", mobileNumber);
                        k.putExtra("asha_id",asha_id);
                        k.putExtra("state_code",state_code);
                        k.putExtra("district_code",district_code);
                        k.putExtra("healthblock_code",healthblock_code);
                        k.putExtra("healthfacility_code",healthfacility_code);
                        k.putExtra("healthsubfacility_code",healthsubfacility_code);
                        k.putExtra("village_code",village_code);
                        k.putExtra("taluka_code",taluka_code);
                        k.putExtra("HealthFacility_Type",HealthFacility_Type);
                        k.putExtra("anm_id",anm_id);
                        k.putExtra("asha_id",asha_id);
                        k.putExtra("case_no",case_no);
                        k.putExtra("language",language);
                        k.putExtra("total_birth",0);
                        k.putExtra("subcenter",subcenter1);
                        setLocale(language);
                        startActivity(k);
                        finish();


                    }
                }).setNegativeButton("Skip", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        }).show();
    }

    /**
     * Returns the fixed prefix "48" and an underscore, followed by the current local time
     * formatted as dd.MM.yyyy_hh.mm.a, a 12-hour clock with an AM/PM marker; the save handler puts
     * it in VersionId_DT.
     */
    private String getVersionIdDateTime() {
        return "48"+ "_" + new SimpleDateFormat("dd.MM.yyyy_hh.mm.a").format(new Date());
    }
}
