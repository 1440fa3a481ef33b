package org.norvotro.anmol.eanmapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.norvotro.anmol.R;
import org.norvotro.anmol.control.NumberPickerAge;
import org.norvotro.anmol.control.NumberPickerFeet;
import org.norvotro.anmol.control.NumberPickerHage;
import org.norvotro.anmol.control.NumberPickerInch;
import org.norvotro.anmol.control.NumberPickerPreg;
import org.norvotro.anmol.control.NumberPickerWeight;

// Registration screen for a pregnant woman.
public class Preg_reg extends SuperActivity {

    private static final String TAG = Preg_reg.class.getSimpleName();
    static boolean radio_on = false;
    private static int TAKE_PICTURE = 0;

    private FrameLayout fl_na_utility;
    private NumberPickerPreg noOfUnitLPregNumberPicker;
    private NumberPickerPreg noOfUnitLtoLPregNumberPicker;
    EditText et_financial_year;

    ImageButton date_reg, buttonPreg_dob, date_hiv,date_vdrl,date_last_lmp, scale;
    EditText reg_date,account_no,branch_name,ifsc_code,lcompother,compother,illother,reg12week, mobile, adhar,  bmi, edd, last_lmp, preg_dob,hiv_date,rchID,rchSr_no,dplannedOther;
   TextView btn_height,last_visit_date;
    NumberPickerFeet feet;
    Spinner delivery_loc,religion, blood_group,delivery_planned,result_preg, result_preg1,bank_name, asha;
    RadioButton hivp, hivne, hivy, blood_testy;
    RadioGroup blood_test,caste, bpl, jsy, first_preg, preg_comp,preg_comp2, hiv, hiv_result, past_health, radioGroup_syphilis;
    RadioButton radiobutton,first_pregn, sc, other1, preg_comp_yes, preg_comp1_yes, bpln, bply, bplnk,abnormal;
    Button next1, next2, back2,cont;
    ImageView bimage;
    LinearLayout lay1, lay2, lay3, lay4, lay5, lay6, lay13,lay14,lay17, lay_tpreg_comp1, lay_tpreg_comp, lay_plannedOther, lay_delivery_loc, lay_syphilis, layLiveBirth,
            lay_branch, lay_hage, lay_acc, lay_age, lay_preg_dob, lay_tpast_health, lay_lcompother, lay_compother, lay_illother, lay_blood_group, lay_ifsc, lay39, lay40, lay41, lay42, lay43, lay44, lay45;
    LinearLayout  LinearLayout1, LinearLayout2, llRow2, ll_baadhaar;
    EditText name, address, hname;
   NumberPickerAge age;
    NumberPickerHage hage;

    ArrayAdapter<String> dataAdapter11,dataAdapter111,dataAdapter2;

    private DBAdapter mydb;
    String _id, anm_id;
    String mobile_name;
    ArrayAdapter myAdap;
    private int monthmc, daymc;
    Date dtcdate;
    Integer bpl11, caste11,religion11;

    String label,state_code,district_code,healthblock_code,healthfacility_code,healthsubfacility_code,label1,label2,rchSrNo,rch_id,HealthFacility_Type;
    Cursor c;
    List<String> lables;
    List<String> lables2,lables3;
    String mobile1, adhar1, address1, acc_no1, branch_name1, ifsc_code1, name1, ecs1, ecs_id, hname1;
    String bank_name1;
    String cdate, religion_name;
    String height, msg, language;

    String asha_id;
    public ImageLoader imageLoader;
    ToggleButton internet_status, internet_status1;
    List<String> lastPregnancyOutcome, lastToLastPregnancyOutcome;
    String preg_comp1;

    private String ec_reg_date;

    /**
     * Builds the first page (identity, caste, BPL, mobile) and the second page (obstetric history,
     * tests, delivery plan, photo, height and weight) from intent extras and lookup tables. Only
     * one page is visible at a time. next1 validates page one before showing page two, and back2
     * returns without clearing anything.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "********* "+TAG+" *********");
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.preg_reg);
        String lang = "";
        setLocale(lang);
        GlobalVariable applicationContext = (GlobalVariable) getApplicationContext();
        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        internet_status1 = (ToggleButton) findViewById(R.id.internet_status1);
        // The assignment also stores the connectivity result in the static radio_on, so every
        // instance of this class shares the value found here.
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

        age.setValue(0);
        hage.setValue(0);
        weight_reg.setValue(0);
        fl_na_utility = (FrameLayout) findViewById(R.id.fl_na_utility);

        //to convert name into capital letter
        name.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Replacing the whole text calls this watcher again. On that second pass the text is
            // already upper case, so the equals check stops the loop. The caret position is saved
            // first and restored so typing does not jump to the end.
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

            // Same re-entry guard as the name watcher: setText re-fires this callback, which then
            // finds the text unchanged and returns.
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


        // Every field read here stays at its default (null or 0) when the activity is started
        // without extras. The Integer fields would then be null, and the later comparisons such as
        // bpl11 == 1 unbox them.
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

            ec_reg_date = extras.getString("reg_date");

            language = extras.getString("language");
            // A missing value, an empty value and the literal text "null" all fall back to "en".
            // The suffix is used below to pick localized columns such as Name_en, so it must name
            // an existing column.
            if (language == null || language.isEmpty() || language.equals("null")) {
                language = "en";
            }

        }

        mydb = DBAdapter.getInstance(getApplicationContext());

        //show in case samagra status rejected or not updated in EC profile module
        try {
            // An alert is raised if the mother's id is empty, if the husband's id is empty while
            // the husband name is not "NA", or if status1 is null or "false". Any failure in the
            // lookup is logged and the screen carries on without the alert.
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

        // All optional sections start hidden. Later code reveals them from the prefilled history
        // and from user choices.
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

        lables2 = getAllDplace();
        dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables2);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        delivery_planned.setAdapter(dataAdapter2);

        this.c = mydb.getReferCode(label2);
        this.c = mydb.getReligionName(religion11);


        last_visit_date.setText(DBAdapter.strtodate(survey_date));

        if (c.moveToFirst()) {

            // The column name is built from the language code, for example "Name_en". When no row
            // matches, religion_name stays null.
            religion_name = c.getString(c.getColumnIndex("Name_" + language));
        }

        lables = getAllReligion();
        dataAdapter11 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        dataAdapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        religion.setAdapter(dataAdapter11);
        myAdap = (ArrayAdapter) religion.getAdapter(); //cast to an ArrayAdapter

        // ArrayAdapter.getPosition returns -1 when the stored religion name is not among the
        // spinner labels.
        spinnerPosition = myAdap.getPosition(religion_name);

        //set the default according to value
        religion.setSelection(spinnerPosition);

        religion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The spinner shows localized names, so the code is looked up by label. religion1
                // keeps its previous value when no row matches.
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
        // Calendar.MONTH is zero-based, so 1 is added. Month and day are not zero-padded, so the
        // fifth day of March gives "-3-5" after the year.
        cdate = yearmc + "-" + (monthmc + 1) + "-" + daymc;

        try {
            // dtcdate stays null if the parse fails. The exception is only logged.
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

        // The extras use 1 for No, 2 for Yes and 99 for not known. next1 writes these same codes
        // back from the radio buttons, so both mappings must change together.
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

        // A positive birth count means this is not the first pregnancy. The previous-pregnancy
        // sections are shown, and first_pregn is checked.
        if (total_born > 0) {
            first_pregn.setChecked(true);
            lay1.setVisibility(View.VISIBLE);
            layLiveBirth.setVisibility(View.VISIBLE);
            lay6.setVisibility(View.VISIBLE);
            lay39.setVisibility(View.VISIBLE);
            lay40.setVisibility(View.VISIBLE);
            lay41.setVisibility(View.VISIBLE);
        }

        // Both 0 and 99 map to "other". next1 writes sc as 1, st as 2, obc as 3 and other as 99.
        if (caste11 == 0 || caste11 == 99) {

            other1.setChecked(true);
        } else if (caste11 == 1) {
            sc.setChecked(true);
        } else if (caste11 == 2) {
            st.setChecked(true);
        }

        // An empty or missing age leaves the picker at the 0 set above. A non-numeric value makes
        // parseFloat throw.
        if (age1 != null && !age1.isEmpty()) {
            age.setValue(Float.parseFloat(age1));
        }
        // Only null is skipped here. An empty string reaches parseFloat.
        if (hage1 != null) {
            hage.setValue(Float.parseFloat(hage1));
        }
        rchID.setText(rch_id);
        // The serial number field accepts only values from 1 to 999.
        rchSr_no.setFilters(new InputFilter[]{ new InputFilterMinMax("1", "999")});

        name.setText(name1);

        //not allow special charecters in name
        String regex = "[^a-z.? ]";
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
        // This is set after the NA check, so a locked field still shows the value "NA". That value
        // is not empty, so it passes the husband name check in next1.
        hname.setText(hname1);

        //not allow special charecters in name
        matcher = pattern.matcher(hname.getText().toString());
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
        // IFSC input is limited to 11 characters, on top of filter1.
        ifsc_code.setFilters(new InputFilter[]{filter1, new InputFilter.LengthFilter(11)});


        // "Select" sits at index 0, so the index of each count equals its value.
        // setSelection(total_born) below relies on this for counts 1 to 15.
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

        // Only counts from 1 to 15 are matched. Any other value leaves "Select" chosen.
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

        final List<String> livebirth = new ArrayList<String>();

        // adding a spinner item selected listener to total preg
        total_preg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String label = parent.getItemAtPosition(position).toString();

                // "Select" is treated as zero pregnancies, and the live-birth spinner is reset to
                // its first entry.
                if (label.equals("Select")) {

                    label = "0";
                    totalNoOFLiveBirthSpinner.setSelection(0, true);
                }
                total_preg1 = label;
                totalPreg = Integer.parseInt(total_preg1);
                livebirth.clear();
                // The live-birth options run from 0 to the total, so live births cannot exceed
                // pregnancies. For example, a total of 3 gives 0, 1, 2 and 3.
                for (int i = 0; i <= totalPreg; i++) {
                    livebirth.add(String.valueOf(i));
                }

                ArrayAdapter<String> dataAdapterNew = new ArrayAdapter<String>(Preg_reg.this, android.R.layout.simple_spinner_item, livebirth);
                dataAdapterNew.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                totalNoOFLiveBirthSpinner.setAdapter(dataAdapterNew);
                // Zero hides every previous-pregnancy block. A total of 1 shows only the
                // last-pregnancy block (lay39). A total of 2 or more also shows the last-to-last
                // block (lay40, lay41).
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
                    // Changing the count discards earlier complication answers, their "other"
                    // texts and the outcome choice, so stale answers from a different history are
                    // not kept.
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

                    tv1.setText(getResources().getString(R.string.totalpregAlert));
                    tv1.setTextColor(Color.parseColor("#FFFF00"));
                    tv1.setTextSize(25);

                    // A View can have only one parent. Detaching tv1 here lets the same TextView
                    // be attached again wherever the warning is shown.
                    ViewGroup parent1 = (ViewGroup) tv1.getParent();
                    if (parent1 != null) {
                        parent1.removeView(tv1);
                    }

                    // msg holds the latest alert text. Any later check that sets msg replaces it.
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

        c = mydb.getMobileName(whose_mobile1);
        if (c.moveToFirst()) {

            // The column is localized the same way as the religion name, for example
            // "whose_mobile_name_en". mobile_name stays null when no row matches.
            mobile_name = c.getString(c.getColumnIndex("whose_mobile_name_" + language));
        }

        List<String> lables = getAllwhoseMobile();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        whose_mobile.setAdapter(dataAdapter);

        c = mydb.getMobileCode(label);
        ArrayAdapter myAdap = (ArrayAdapter) whose_mobile.getAdapter(); //cast to an ArrayAdapter
        // The result is -1 when the stored value has no matching label.
        int spinnerPosition1 = myAdap.getPosition(mobile_name);

        // set the default to the stored whose-mobile value
        whose_mobile.setSelection(spinnerPosition1);

        //Last pregnancy Outcome


        lastPregnancyOutcome = getAllOutcomes();

        ArrayAdapter<String> dataAdapter11 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lastPregnancyOutcome);

        // Drop down layout style - list view with radio button
        dataAdapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        result_preg.setAdapter(dataAdapter11);

        //Last to last pregnancy Outcome


        lastToLastPregnancyOutcome = getAllOutcomes();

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
                String abc = (String) whose_mobile.getItemAtPosition(position);
                // whose_mobile1 keeps its previous value when the label has no row. next1 rejects
                // the value "0".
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
                // The label is mapped to its code. Codes "2" and "3" raise a warning as soon as
                // they are picked.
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
                // The free-text "other" place is cleared on every change of planned place, so it
                // never carries over to a different choice.
                dplannedOther.getText().clear();
                if (c.moveToFirst()) {

                    delivery_place1 = c.getString(c.getColumnIndex("id"));

                }
                // Ids 19, 20, 21 and 99 expect a typed place instead of a list. The branch below
                // may hide that box again when the lookup returns rows.
                if (delivery_place1.equalsIgnoreCase("19") || delivery_place1.equalsIgnoreCase("20") || delivery_place1.equalsIgnoreCase("99") || delivery_place1.equalsIgnoreCase("21")) {
                    lay_plannedOther.setVisibility(View.VISIBLE);
                } else {
                    lay_plannedOther.setVisibility(View.GONE);
                }
                List<String> villname = new ArrayList<String>();
                villname.clear();
                String type = "";
                // Id "0" or a blank label means no place type is chosen, so the location list is
                // left as it is.
                if (delivery_place1.equalsIgnoreCase("0") || abc.trim().length() == 0) {

                } else {
                    type = abc;
                    // The lookup uses the displayed label, not the id. If the cursor has rows, a
                    // location list headed by "Select" is shown. If it has none, a toast is shown
                    // and both inputs are hidden. A null cursor falls back to the free-text box.
                    Cursor cursor1 = getPHCCode(type);
                    if(cursor1 != null){
                    if (cursor1.getCount() != 0) {
                        lay_delivery_loc.setVisibility(View.VISIBLE);
                        lay_plannedOther.setVisibility(View.GONE);

                        if (villname.size() == 0) {
                            villname.add("Select");
                        }
                        // A fresh cursor is positioned before the first row, so moveToNext visits
                        // every row, including the first.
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


                    String str = (String) delivery_planned.getSelectedItem();
                    String str1 = (String) delivery_loc.getSelectedItem();

                    // The lowercased planned-place label decides which table resolves the chosen
                    // location. "subcentre" uses sid, "village" uses VILLAGE_CD, and any other
                    // label uses pid. When several rows match, the last one wins.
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
        // The selected index is the stored bank code, so the bank list order must match the bank
        // codes, with code 0 at index 0.
        bank_name.setSelection(bank_code);

        /**
         * Spinner click listener
         */
        bank_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       int position, long id) {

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
            // indexOf returns -1 when the stored sub-centre name is not in the list.
            subcenter.setSelection(lablesSubCenter.indexOf(subcenter1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       int position, long id) {

                String abc = (String) subcenter.getItemAtPosition(position);
                c = mydb.getSubcenterCode(abc);
                if (c.moveToFirst()) {

                    healthsubfacility_code = c.getString(c.getColumnIndex("HealthSubFacility_Code"));
                    subcenter1 = abc;
                    anmName = c.getString(c.getColumnIndex("Name"));
                    anmMobileNumber = c.getString(c.getColumnIndex("Contact_no"));
                }
                // The second lookup overrides the sub-facility code taken from the first one. If
                // it finds nothing, the village list is loaded with "all".
                c = mydb.getSubcenterCodeVillageDets(abc);
                String subfacilityCode = "all";
                if (c.moveToFirst()) {

                    subfacilityCode = c.getString(0);
                    healthsubfacility_code = c.getString(0);

                    subcenter1 = abc;
                }
                // Changing the sub-centre rebuilds the village list. That in turn triggers the
                // village listener, which rebuilds the ASHA list.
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
            // gives index -1.
            if(villageName!=null && villageName.length()>0)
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
                String abc = (String) village.getItemAtPosition(position);
                c = mydb.getVillageCode(abc);
                // The ASHA list is rebuilt for each village. "Select" is added at index 0 only
                // when the village has at least one ASHA, so for a village without ASHAs the
                // adapter is not replaced.
                Asha_lables.clear();
                if (c.moveToFirst()) {

                    village_code = c.getString(c.getColumnIndex("village_code"));
                }
                c = mydb.getSelectAsha1(village_code);
                healthfacility_code = mydb.getHealthFacilityCode(village_code);
                Cursor cursor_asha=mydb.getSelectedAshaName(asha_id);
                // If the lookup returns no row, GetAsha_Name keeps whatever it held before.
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
                    // An empty ASHA name preselects the "ASHA Not Available" entry. Otherwise the
                    // registered ASHA is preselected. Either label may be absent, which gives -1.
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
                String abc = (String) asha.getItemAtPosition(position);
                // asha_id keeps its previous value when the label (for example "Select") has no
                // row. next1 blocks "Select" separately.
                c = mydb.getAshaCode(abc);
                if (c.moveToFirst()) {

                    asha_id = c.getString(c.getColumnIndex("asha_code"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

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

        LinearLayout1.setVisibility(View.VISIBLE);
        LinearLayout2.setVisibility(View.GONE);

        mydb = DBAdapter.getInstance(getApplicationContext());
        next1.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                SharedPreferences settings = getSharedPreferences("MyPrefs", 0);
                // The ANM id always comes from the stored preference "subid" at this point. The
                // value from the extras is replaced.
                anm_id = settings.getString("subid", "");

                // Location codes are reloaded from the first village-details row and replace the
                // values passed in the extras.
                Cursor cursor = mydb.getVillageDetails1();
                if (cursor.moveToFirst()) {
                    state_code = cursor.getString(cursor.getColumnIndex("State_Code"));
                    district_code = cursor.getString(cursor.getColumnIndex("District_Code"));
                    healthblock_code = cursor.getString(cursor.getColumnIndex("HealthBlock_Code"));
                    taluka_code = cursor.getString(cursor.getColumnIndex("Taluka_Code"));
                    HealthFacility_Type = cursor.getString(cursor.getColumnIndex("HealthFacility_Type"));

                }


                int selectedId = caste.getCheckedRadioButtonId();
                radiobutton = (RadioButton) findViewById(selectedId);
                // When no radio button is checked, or obc is checked but other codes are expected,
                // caste1 keeps its previous value.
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

                // This is string concatenation, not addition: a count of 12 gives "121", not 13. A
                // count that is not a number makes parseInt throw.
                if (rchSr_no.getText().toString().equalsIgnoreCase("")) {
                    int rchCount = Integer.parseInt(mydb.getTotalPregWomanCount());
                    String count = rchCount + "1";
                    rchSr_no.setText(count);
                }


                // The checks run in order, and only the first failure is reported. Page two opens
                // only when every check passes.
                if (asha.getSelectedItem().toString().equalsIgnoreCase("Select")) {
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

                    // The record id is the two strings joined, for example "45" + "3" gives "453".
                    // The photo file name uses this id.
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
        bimage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                allPermission();


                // "output" is the key the camera reads for the target URI. An existing photo with
                // this id is announced and then overwritten by the capture.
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

        radioGroup_syphilis.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                 @Override
                                                 public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                     // The syphilis result section is visible only while
                                                     // the test is marked done.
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

        scale.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // A weight of 0 means none has been entered, so the Weight screen is opened to
                // supply one. Weights outside 45 to 70 highlight lay14 and set msg.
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

        btn_height.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                //If yes, check height
                double feet2 = 0;
                double at_mark = 1.00;
                // The picker value is rounded to a whole number. Values under 144 raise the height
                // alert.
                height = Long.toString(Math.round(feet.getValue()));
                String req = height;
                if (req.equalsIgnoreCase("")) {
                    req = "-1";

                } else {
                    req = height;
                }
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
                double a = at_mark * 1548.90 * ((float) weight_reg.getValue());
                double b = (feet2 * feet2);
                double bmival = (a / b);
                // A zero height gives Infinity, or NaN when the weight is also zero. The field is
                // then left blank.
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

        // The click handlers that use tv1 run only on user clicks, after onCreate has returned, so
        // this assignment is in place by then.
        tv1 = new TextView(this);

        next2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // next2 and cont differ only in the flag passed to saveData.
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


}
