package org.norvotro.anmol.eanmapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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

// Pregnancy registration screen: binds views, spinners and listeners, and handles
// the next, back, photo, weight, height and save actions.
public class Preg_regtest extends SuperActivity {

    private static int TAKE_PICTURE = 0;
    static boolean radio_on = false;
    EditText rchID, rchSr_no, account_no, branch_name, compother, adhar,
            name, illother, lcompother, edd, reg_date, reg12week, bmi, dplannedOther,
            address, hname, mobile, ifsc_code, last_lmp,
            hiv_date, preg_dob, et_financial_year;

    TextView btn_height, last_visit_date;
    Button back2, next1, next2, cont;
    private int daymc, monthmc;
    RadioButton other1, bply, bpln, bplnk, sc, preg_comp1_yes,
            preg_comp_yes, hivy, hivp, hivne, blood_testy, radiobutton, first_pregn, abnormal;
    String height, acc_no1, ifsc_code1, branch_name1, hname1,
            ecs_id, mobile_name;
    ImageButton scale, date_vdrl, date_hiv, date_last_lmp, date_reg, buttonPreg_dob;
    private DBAdapter mydb;
    Cursor c;
    String mobile1, name1;
    LinearLayout lay1, lay2, lay3, lay4, lay5, lay6, lay39,
            lay40, lay41, lay42, lay43, lay44, lay45, layLiveBirth;
    private String ec_reg_date;
    String _id, cdate;
    Spinner religion, blood_group, delivery_planned;
    ArrayAdapter<String> dataAdapter11, dataAdapter2, dataAdapter111;
    ArrayAdapter myAdap;
    String adhar1, district_code, anm_id, rch_id,
            healthblock_code, healthsubfacility_code, healthfacility_code,
            ecs1, HealthFacility_Type;
    private final static String TAG = Preg_regtest.class.getSimpleName();
    RadioGroup caste, bpl, first_preg, past_health, jsy, hiv_result, radioGroup_syphilis, preg_comp,
            preg_comp2, blood_test, hiv;
    LinearLayout lay13, lay14, lay17, lay_preg_dob, lay_age, LinearLayout1, lay_tpreg_comp1, ll_baadhaar, lay_tpreg_comp,
            LinearLayout2, lay_plannedOther, lay_acc, lay_ifsc, lay_branch, lay_blood_group, lay_delivery_loc, lay_hage,
            lay_illother, llRow2, lay_lcompother, lay_compother, lay_tpast_health, lay_syphilis;
    Spinner result_preg, result_preg1, delivery_loc, bank_name;
    private FrameLayout fl_na_utility;
    String asha_id;
    String religion_name, bank_name1, preg_comp1;

    Integer religion11, bpl11, caste11;
    Spinner asha;
    ImageView bimage;
    NumberPickerFeet feet;
    NumberPickerHage hage;
    private NumberPickerPreg noOfUnitLPregNumberPicker, noOfUnitLtoLPregNumberPicker;
    public ImageLoader imageLoader;
    NumberPickerAge age;
    ToggleButton internet_status1, internet_status;
    String msg;
    String language;
    List<String> lables, lables2, lables3;
    String label, label1, label2;
    List<String> lastPregnancyOutcome, lastToLastPregnancyOutcome;
    String address1, rchSrNo;
    Date dtcdate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be called before setContentView. Requesting a window feature after content is
        // added throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.preg_reg);
        Log.v(TAG, "********* " + TAG + " *********");
        setLocale("");

        GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();
        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        internet_status1 = (ToggleButton) findViewById(R.id.internet_status1);
        // Connectivity is sampled once here, and both indicators keep that state for the life of
        // the screen. Because radio_on is static, it is shared by all instances.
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
        // The dividers start hidden. The total-pregnancy selection later shows view_5, view_6,
        // view_8 and view_9 as needed.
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


        age.setValue(0);
        hage.setValue(0);
        weight_reg.setValue(0);

        name.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged runs again when setText is called below. The equality check stops
                // that from recursing once the text is already upper case.
                String fffff = name.getText().toString();
                String sss = s.toString();
                String result = sss.toUpperCase();
                if (!result.equals(fffff)) {
                    // setText moves the cursor to the start, so the end of the previous selection
                    // is restored afterwards.
                    int cursorPosition = name.getSelectionEnd();
                    name.setText(result);
                    name.setSelection(cursorPosition);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        hname.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String fffff = hname.getText().toString();
                String sss = s.toString();
                String result = sss.toUpperCase();
                if (!result.equals(fffff)) {
                    int cursorPosition = hname.getSelectionEnd();
                    hname.setText(result);
                    hname.setSelection(cursorPosition);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Without extras, every field read below stays at its initial value.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            asha_id = bundle.getString("asha_id");
            cdate = bundle.getString("cdate");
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

            // Bundle.getInt returns 0 for a missing key. So a missing caste is preselected as
            // other1, and a missing bank_code selects spinner position 0.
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
            ec_reg_date = bundle.getString("reg_date");

            language = bundle.getString("language");

            // language is appended to column names such as "Name_" and "whose_mobile_name_". The
            // default "en" therefore selects the English columns.
            if (language == null || language.isEmpty()
                    || language.equals("null")) {
                language = "en";
            }
        }

        mydb = DBAdapter.getInstance(getApplicationContext());
        Cursor samagraFhmk = null;
        // Any failure in this lookup is only logged, so the screen still opens without the alert.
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

                // An alert is shown when the mother's samagra id is empty, or when the husband's
                // id is empty and his name is not "NA". It is also shown when status1 is null or
                // "false".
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

        // Every conditional section starts hidden, and only the branches below reveal them.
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

        // The religion code from the extras is turned into its localized name, so the spinner can
        // be preselected by text.
        c = mydb.getReligionName(religion11);

        last_visit_date.setText(DBAdapter.strtodate(survey_date));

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
        spinnerPosition = myAdap.getPosition(religion_name);
        religion.setSelection(spinnerPosition);
        religion.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                // The displayed name is mapped back to its id. If no row matches, religion1 keeps
                // its previous id.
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
        // Calendar.MONTH is zero-based, hence the +1. The result is not zero-padded, so month
        // index 2 is written as "3". If parsing fails, dtcdate stays null.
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

        // The mapping 1 → bpln, 2 → bply and 99 → bplnk must match the codes next1 writes. Any
        // other value leaves all three unchecked.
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
        // Earlier births mean first_pregn is checked and the previous-pregnancy rows are shown
        // from the start.
        if (total_born > 0) {
            first_pregn.setChecked(true);
            lay1.setVisibility(View.VISIBLE);
            layLiveBirth.setVisibility(View.VISIBLE);
            lay6.setVisibility(View.VISIBLE);
            lay39.setVisibility(View.VISIBLE);
            lay40.setVisibility(View.VISIBLE);
            lay41.setVisibility(View.VISIBLE);
        }
        // Caste 0 and 99 both preselect other1, 1 selects sc and 2 selects st.
        if (caste11 == 0 || caste11 == 99) {
            other1.setChecked(true);
        } else if (caste11 == 1) {
            sc.setChecked(true);
        } else if (caste11 == 2) {
            st.setChecked(true);
        }

        // Float.parseFloat throws NumberFormatException on non-numeric text.
        if (age1 != null && !age1.isEmpty()) {
            age.setValue(Float.parseFloat(age1));

        }

        if (hage1 != null) {
            hage.setValue(Float.parseFloat(hage1));
        }

        rchID.setText(rch_id);
        // Serial numbers are restricted to the bounds "1" and "999".
        rchSr_no.setFilters(new InputFilter[]{new InputFilterMinMax("1", "999")});

        name.setText(name1);

        // Clear the name if it holds characters other than letters, '.', '?' and spaces
        Pattern pattern = Pattern.compile("[^a-z.? ]",
                Pattern.CASE_INSENSITIVE);
        Matcher firstNameMatcher = pattern
                .matcher(name.getText().toString());
        final boolean firstNameHasSpecial = firstNameMatcher.find();
        // A prefilled name with characters other than letters, '.', '?' or spaces is cleared and
        // made editable, so the user has to retype it.
        if (firstNameHasSpecial == true) {
            name.setFocusable(true);
            name.setFocusableInTouchMode(true);
            name.setClickable(true);
            name.setText("");
        }

        address.setFilters(new InputFilter[]{filterAddress});
        address.setText(address1);

        // Either the localized NA string or a literal "NA" locks the husband's name and hides his
        // age. Hiding lay_hage also switches off the husband-age check on next1. The translucent
        // foreground greys out the block.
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
        // Same rule for the husband's name. Clearing it here restores focus but leaves an
        // NA-locked field disabled.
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
        // filter1 is combined with a hard limit of 11 characters for the IFSC code.
        ifsc_code.setFilters(new InputFilter[]{filter1,new InputFilter.LengthFilter(11)});

        // Position n holds the value n, because "Select" sits at position 0 and the numbers start
        // at 1. The chain below relies on this when it calls setSelection(total_born).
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

        // Only a total_born from 1 to 15 picks an entry. Zero or anything above 15 leaves
        // "Select".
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

        // This one list is reused across selections and cleared each time the total changes.
        final List<String> labelsb4Pregnancies = new ArrayList<>();

        total_preg.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // "Select" is treated as 0, so parseInt never sees it. The live-birth spinner is
                // also reset before its adapter is replaced.
                String item1 = parent.getItemAtPosition(position).toString();
                if (item1.equals("Select")) {
                    totalNoOFLiveBirthSpinner.setSelection(0,true);
                    item1 = "0";
                }
                total_preg1 = item1;
                totalPreg = Integer.parseInt(total_preg1);

                // Live births can range from 0 to the total pregnancies
                labelsb4Pregnancies.clear();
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

                // 0 hides every previous-pregnancy section. 1 shows the last-pregnancy rows (lay6,
                // lay39). 2 or more also shows the last-to-last rows (lay40, lay41). Every
                // non-zero choice clears the complication answers, the "other" texts and the
                // outcome spinners, so answers from an earlier count do not carry over.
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
        if (c.moveToFirst()) {
            mobile_name = c.getString(c.getColumnIndex("whose_mobile_name_"
                    + language));
        }

        // Get all whose mobile list
        List<String> labelsw = getAllwhoseMobile();
        ArrayAdapter<String> dataAdapterw = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, labelsw);
        dataAdapterw
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        whose_mobile.setAdapter(dataAdapterw);
        c = mydb.getMobileCode(label);
        ArrayAdapter<String> mobileAdap = (ArrayAdapter<String>) whose_mobile.getAdapter();
        int mobilePosition = mobileAdap.getPosition(mobile_name);
        whose_mobile.setSelection(mobilePosition);

        // Each outcome spinner gets its own list and adapter, so the two selections stay
        // independent.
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

                String item = parent.getItemAtPosition(position).toString();
                c = mydb.getOutcomeCode(item);
                if (c.moveToFirst()) {
                    result_preg2 = c.getString(c.getColumnIndex("code"));
                    // Outcome codes 2 and 3 show an extra warning when chosen.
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

                String item = parent.getItemAtPosition(position).toString();

                // delivery_place1 keeps its previous id when the selected name has no matching
                // row.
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
                // Locations are loaded only for a non-zero place with a non-blank name. A null
                // cursor shows the free-text field instead, and an empty cursor hides both fields
                // and shows a toast.
                if (!(delivery_place1.equalsIgnoreCase("0") || item.trim()
                        .length() == 0)) {
                    Cursor mCursor = getPHCCode(item);
                    if (mCursor != null) {
                        int count = mCursor.getCount();
                        if (count != 0) {
                            lay_delivery_loc.setVisibility(View.VISIBLE);
                            lay_plannedOther.setVisibility(View.GONE);

                            // The list was just cleared, so "Select" is always the first entry.
                            if (list.size() == 0) {
                                list.add("Select");
                            }
                            // A fresh cursor starts before the first row, so moveToNext reads
                            // every row, the first one included.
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

                Cursor mCursor;
                try {
                    String deliveryPlanned = delivery_planned.getSelectedItem()
                            .toString();
                    String deliveryLoc = delivery_loc.getSelectedItem()
                            .toString();
                    int spinnerCounterDP = -1;

                    // The lookup table is picked by the displayed text of the planned place. Only
                    // "village" and "subcentre" (in any case) select the village and subcentre
                    // lookups; every other label falls through to the pid lookup.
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
                            // Each loop keeps the value from the last matching row. When nothing
                            // matches, ex_delivery_loc keeps its earlier value.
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
        labelsb = getAllBankList();
        ArrayAdapter<String> dataAdapterb = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, labelsb);
        dataAdapterb
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bank_name.setAdapter(dataAdapterb);
        // bank_code is used directly as the spinner position. The bank list order must therefore
        // match the bank codes, with code 0 landing on the first entry.
        bank_name.setSelection(bank_code);
        // spinner Item click
        bank_name.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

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
            // The first lookup sets the subfacility code together with the ANM name and number.
            // The second overrides the code. If it finds nothing, "all" is passed to the village
            // list query.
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
                // "all" is only replaced when the subcenter lookup returns a row.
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

            // Picking a village rebuilds the ASHA list with "Select" first. It then preselects the
            // ASHA matching asha_id, or "ASHA Not Available" when that name is empty.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
                    // GetAsha_Name keeps its previous value when asha_id has no row.
                    GetAsha_Name = mCursor2.getString(mCursor2
                            .getColumnIndex("asha_name"));

                }
                // If the village has no ASHA rows, the spinner keeps its previous list.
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
                // With no village selected, the ASHA spinner is emptied.
                asha.setAdapter(null);
            }

        });
        // spinner Item click of ASHA name
        asha.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                String item10 = parent.getItemAtPosition(position).toString();
                c = mydb.getAshaCode(item10);
                if (c.moveToFirst()) {
                    // A manual pick replaces the asha_id that came in the extras. next1 refuses to
                    // continue while "Select" is chosen.
                    asha_id = c.getString(c.getColumnIndex("asha_code"));

                }
            }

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
        // Page one is shown first. next1 moves to page two only after validation, and back2
        // returns without clearing any input.
        LinearLayout1.setVisibility(View.VISIBLE);
        LinearLayout2.setVisibility(View.GONE);

        mydb = DBAdapter.getInstance(getApplicationContext());
        // Validates the first page in a fixed order, and the first failing check shows its alert
        // and stops. Some branches have no return, but they sit in an else-if chain, so the switch
        // to page two is still skipped.
        next1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // The location codes and anm_id are reloaded from the stored preferences and the
                // village-details table. These override the values that came in the intent extras.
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

                // The caste codes written here (sc 1, st 2, obc 3, other1 99) must stay in step
                // with the preselection that reads caste11. If no button is checked, caste1 keeps
                // its previous value.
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

                // bpln is 1, bply is 2 and bplnk is 99. This is the reverse of the mapping used
                // when bpl11 is preselected.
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
                    String totalPreWomen = mydb.getTotalPregWomanCount();
                    int Preg_commulative = Integer.parseInt(totalPreWomen);
                    rchSr_no.setText(Preg_commulative + "" + 1);
                }

                if (asha.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                    showAlert(getResources().getString(R.string.lb_ancv_psa));
                } else {

                    String gstrreg_date = reg_date.getText().toString().trim();

                    // Both the typed field and strreg_date must be set. A field filled without
                    // going through the date picker is rejected.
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

                    // The woman's age must be from 10 to 49 inclusive.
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

                        // The husband's age, from 10 to 99, is checked only while lay_hage is
                        // visible. It is hidden when the husband's name is NA.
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
                            showAlert(getResources().getString(
                                    R.string.msgAdhar));
                        } else {

                            // _id is plain string concatenation of ecs_id and case_no, and a null
                            // part becomes the text "null". The camera handlers use it as the
                            // photo file name.
                            _id = ecs_id + case_no;
                            LinearLayout1.setVisibility(View.GONE);
                            LinearLayout2.setVisibility(View.VISIBLE);

                        }
                    }
                }
            }
        });
        back2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout1.setVisibility(View.VISIBLE);
                LinearLayout2.setVisibility(View.GONE);
            }
        });
        /* for showing photo */
        imageLoader = new ImageLoader(this);
        String imageUrl;
        imageUrl = Environment.getExternalStorageDirectory() + "/ejan/" + _id + ".jpg";
        imageLoader.DisplayThumbnail(imageUrl, bimage);

        bimage.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                allPermission();


                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(Environment.getExternalStorageDirectory() + "/ejan/", _id
                        + ".jpg");

                // An existing photo only triggers a toast. The capture still goes ahead and writes
                // to the same file.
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
        /* for showing photo ends here */

        radioGroup_syphilis.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.syphilisDone) {
                    lay_syphilis.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.syphilisNotDone) {
                    lay_syphilis.setVisibility(View.GONE);
                }
            }
        });
        // Camera Button
        takephoto.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                allPermission();


                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(Environment.getExternalStorageDirectory() + "/ejan/", _id
                        + ".jpg");

                // As with bimage, an existing file only triggers a toast before the capture
                // overwrites it.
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

                // A weight of 0 means nothing has been entered yet, so the Weight screen is
                // opened. Otherwise a weight of 40 or less, or above 60, is flagged: 40 is
                // flagged, 40.5 and 60 pass, and 60.5 is flagged.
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

                // The height is rounded before the threshold test. 143.4 rounds to 143 and is
                // flagged against 152 - 8 = 144, while 143.5 rounds to 144 and passes.
                height = Long.toString(Math.round(feet.getValue()));
                Float height1 = Float.valueOf(height.equalsIgnoreCase("") ? "-1" : height);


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
                // The BMI uses the unrounded picker value. Example: 160 and 55 give 160 / 2.54 =
                // 62.99, squared 3968.0; then 55 × 1548.9 = 85189.5, and 85189.5 / 3968.0 = 21.47.
                float height = (float) feet.getValue();
                double height2 = ((double) height) / 2.54;
                float weight = (float) weight_reg.getValue();
                double bmi_cal = (((double) weight * 1548.9) / (height2 * height2));
                // A zero height makes the division infinite, or NaN when the weight is also zero.
                // The BMI field is then left empty instead of showing that value.
                if (Double.isInfinite(bmi_cal) || Double.isNaN(bmi_cal)) {
                    bmi.setText("");
                } else {
                    Float f_ee = (float) bmi_cal;
                    bmi.setText(f_ee.toString());
                }
                // This check runs after the height check and sets lay13's background again, so its
                // result decides the final colour. BMI at or below 18.5, or above 28, is flagged.
                // NaN fails both comparisons and clears the colour, while an infinite value counts
                // as above 28.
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

        // tv1 is created only here, after the listeners that use it are attached. Spinner
        // selection callbacks are delivered during layout, after onCreate returns, so they find it
        // set.
        tv1 = new TextView(this);
        next2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // next2 and cont share saveData and differ only in the flag passed.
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
}
