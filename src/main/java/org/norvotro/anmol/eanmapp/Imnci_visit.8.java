package org.norvotro.anmol.eanmapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.norvotro.anmol.R;
import org.norvotro.anmol.control.MyTextView;
import org.norvotro.anmol.control.NumberPickerBirth;

/**
 * Visit screen for one child. Vaccine due windows are worked out from the date of birth and
 * earlier doses. The screen records new doses, weight and vitals, adverse events and case closure.
 * save writes the visit and finishes; cont writes the same records and then opens Child_medical.
 */
public class Imnci_visit extends ParentActivity implements AdapterView.OnItemSelectedListener{
    public static float f_weight;
    final private static String TAG = Imnci_visit.class.getSimpleName();
    static boolean radio_on = false;
    private static int TAKE_PICTURE = 0;
    String ChildRchId;
    String HealthFacility_Type;
    String _id;
    RadioGroup adverse;
    RadioGroup adverse_sign;
    String adverse_sign1;
    String anm_id;
    Spinner asha;
    String asha_id;
    private Date bDoseDate;
    private Date bDoseDate1;
    EditText bcg;
    TextView bcg_text;
    ImageView bimage;
    MyTextView bname;
    Cursor c;
    private Calendar c9;
    NumberPickerBirth cHeight;
    CheckBox case_clouser;
    String cdate;
    ImageButton child_height_graph;
    ListView child_lv_visits;
    ArrayList<PNCVisitTrack> child_trackvisit;
    RadioGroup clouser_reason;
    String cname;
    Button cont;
    private Context context;
    ImageButton cscale;
    String csex1;
    NumberPickerBirth cweight;
    ImageButton date_bcg;
    ImageButton date_dbooster1;
    ImageButton date_dbooster2;
    ImageButton date_death;
    ImageButton date_dpt1;
    ImageButton date_dpt2;
    ImageButton date_dpt3;
    ImageButton date_hepb1;
    ImageButton date_hepb2;
    ImageButton date_hepb3;
    ImageButton date_ipv1;
    ImageButton date_ipv2;
    ImageButton date_khasra;
    ImageButton date_khasra2;
    ImageButton date_mr;
    ImageButton date_mr1;
    ImageButton date_pbooster1;
    ImageButton date_pbooster2;
    ImageButton date_pentavalent1;
    ImageButton date_pentavalent2;
    ImageButton date_pentavalent3;
    ImageButton date_poliyo1;
    ImageButton date_poliyo2;
    ImageButton date_poliyo3;
    ImageButton date_rota1;
    ImageButton date_rota2;
    ImageButton date_rota3;
    ImageButton date_tt10;
    ImageButton date_tt16;
    ImageButton date_ttMr2;
    ImageButton date_ttPcv1;
    ImageButton date_ttPcv2;
    ImageButton date_ttPcvB;
    ImageButton date_vitamina;
    ImageButton date_vitamina2;
    ImageButton date_vitamina3;
    ImageButton date_vitamina4;
    ImageButton date_vitamina5;
    ImageButton date_vitamina6;
    ImageButton date_vitamina7;
    ImageButton date_vitamina8;
    ImageButton date_vitamina9;
    private int daymc;
    Long days;
    EditText dbooster1;
    TextView dbooster1_text;
    EditText dbooster2;
    TextView dbooster2_text;
    Spinner death_cause;
    EditText death_cother;
    MyTextView death_date;
    String district_code;
    MyTextView dob;
    EditText dpt1;
    TextView dpt1_text;
    EditText dpt2;
    TextView dpt2_text;
    EditText dpt3;
    TextView dpt3_text;
    Date dtIpv1;
    Date dtIpv2;
    Date dtMrVaccine;
    Date dtRota1;
    Date dtRota2;
    Date dtRota3;
    Date dtbcg;
    Date dtcdate;
    Date dtdbooster1;
    Date dtdbooster2;
    Date dtdob;
    Date dtdpt1;
    Date dtdpt2;
    Date dtdpt3;
    Date dthepb0;
    Date dthepb1;
    Date dthepb2;
    Date dthepb3;
    Date dtkhasra;
    Date dtkhasra2;
    Date dtmr1;
    Date dtmr2;
    Date dtopv0;
    Date dtpbooster1;
    Date dtpcv1;
    Date dtpcv2;
    Date dtpcvB;
    Date dtpentavalent1;
    Date dtpentavalent2;
    Date dtpentavalent3;
    Date dtpoliyo1;
    Date dtpoliyo2;
    Date dtpoliyo3;
    Date dttt10;
    Date dttt16;
    Date dtvitamina;
    Date dtvitamina2;
    Date dtvitamina3;
    Date dtvitamina4;
    Date dtvitamina5;
    Date dtvitamina6;
    Date dtvitamina7;
    Date dtvitamina8;
    Date dtvitamina9;
    Date dtvitk;
    EditText editText_ipv1;
    EditText editText_ipv2;
    EditText editText_mr;
    EditText editText_rota1;
    EditText editText_rota2;
    EditText editText_rota3;
    EditText etRefDate;
    EditText etRefTime;
    private EditText et_heart_rate;
    EditText et_mr1;
    private EditText et_spO2;
    private EditText et_temperature;
    MyTextView exdate;
    MyTextView gender;
    ImageButton graph;
    String healthblock_code;
    String healthfacility_code;
    String healthsubfacility_code;
    EditText hepb0;
    String hepb01;
    ImageButton hepb0_date;
    TextView hepb0_text;
    EditText hepb1;
    TextView hepb1_text;
    EditText hepb2;
    TextView hepb2_text;
    EditText hepb3;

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
                    dial.setFlags(268435456);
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
		   imageLoader = new ImageLoader(context);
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
}
