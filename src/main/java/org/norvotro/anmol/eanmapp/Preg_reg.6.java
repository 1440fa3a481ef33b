package org.norvotro.anmol.eanmapp;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.norvotro.anmol.R;

public class Preg_reg extends SuperActivity {

    /**
     * TAKE_PICTURE is the request code that onActivityResult matches to accept the captured photo.
     */
    private static int TAKE_PICTURE = 0;
    private DBAdapter mydb;
    Cursor c;
    Date dtreg_date;
    String _id,case_no="1";
   String  district_code,state_code,anm_id,asha_id, rch_id,rchSrNo,healthfacility_code,healthsubfacility_code,village_code,
            healthblock_code,taluka_code, HealthFacility_Type, name1, hname1, mobile1, age1="", subcenter1, language;

    DatePickerDialog dpDialog;
    EditText last_lmp;
    EditText edd;
    EditText vdrl_date;
    EditText reg_date;
    EditText hiv_date,preg_dob;
    DatePicker datePicker;
    String survey_date;
    ImageView bimage;

    ImageButton date_reg,buttonPreg_dob;
    ImageButton date_last_lmp;
    ImageButton date_vdrl;
    ImageButton date_hiv;
    private int year;
    private int year8;
    private int year9;
    private int year10;
    private int year11;
    private int month;
    private int month8;
    private int month9;
    private int month10;
    private int month11;
    private int day;
    private int day8;
    private int day9;
    private int day10;
    private int day11;

    String strpreg_dob="";


    AndroidPermissions androidContactPermissions;




    private void allPermission() {
        androidContactPermissions=new AndroidPermissions(this);
        androidContactPermissions.requestCameraAndGalleryPermission();
        androidContactPermissions.requestLocationPermission();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode ==
                TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
            // The photo is read back from ejan/<_id>.jpg under external storage, so the capture
            // step must write to exactly that name; if the file is absent the image view is left
            // unchanged.
            String filename= Environment.getExternalStorageDirectory() +
                    "/"+"ejan"+ "/"+_id+".jpg";
            File imgFile = new  File(filename);
            if(imgFile.exists()){
                Bitmap myBitmap = BitmapFactory.decodeFile(filename);
                bimage.setImageBitmap(myBitmap);
            }
        }
    }
    public void showAlert( String final_string)
    {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(final_string)
                .setPositiveButton(getResources().getString(R.string.lb_prg_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })

                .show();
    }

    /**
     * The LMP picker starts on today's date unless these fields are changed before its first
     * opening.
     */
    public void setCurrentDateOnView() {

        final Calendar c = Calendar.getInstance();
        year=c.get(Calendar.YEAR);
        month=c.get(Calendar.MONTH);
       day = c.get(Calendar.DAY_OF_MONTH);
    }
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
        if (id == 0) {
            // Activity keeps the dialog built for each id after its first showDialog call, so the
            // start date and the limits below are fixed from the first opening.
            dpDialog = new DatePickerDialog(this, datePickerListener, year, month,day);
            datePicker = dpDialog.getDatePicker();
            // Cancelling the picker clears last_lmp instead of keeping a previous date.
            dpDialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(last_lmp));
            try {
                // LMP must lie between 322 and 35 days before the registration date
                Calendar maxdate=Calendar.getInstance();
                // If dtreg_date is null, setTime throws, the catch below swallows it, and the
                // picker opens with no limits.
                maxdate.setTime(dtreg_date);
                maxdate.add(Calendar.DAY_OF_MONTH,-35);

                Calendar mindate=Calendar.getInstance();
                mindate.setTime(dtreg_date);
                mindate.add(Calendar.DAY_OF_MONTH,-322);
                datePicker.setMaxDate(maxdate.getTimeInMillis());
                datePicker.setMinDate(mindate.getTimeInMillis());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return dpDialog;


        }

        else if (id == 8) {

            DatePickerDialog _dpD = new DatePickerDialog(this, datePickerListener8, year8, month8,
                    day8);
            try {
                // survey_date must match "yyyy-M-dd", for example "2019-3-07". If it is null or
                // fails to parse, the cancel listener and the limits below are all skipped.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd");
                long minD = sdf.parse(survey_date).getTime();
                DatePicker datePicker = _dpD.getDatePicker();
                _dpD.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(reg_date));
                // The registration date may lie anywhere from the survey date up to today.
                datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
                datePicker.setMinDate(minD);
            } catch (Exception ex) {
            }

            return _dpD;


        } else if (id == 9) {

            DatePickerDialog _dpD = new DatePickerDialog(this, datePickerListener9, year9, month9,
                    day9);
            try {
                DatePicker datePicker = _dpD.getDatePicker();
                _dpD.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(preg_dob));
                final Calendar c = Calendar.getInstance();
                // The latest allowed birth date is ten years before today.
                c.add(Calendar.YEAR, -10);
                datePicker.setMaxDate(c.getTimeInMillis());
            } catch (Exception ex) {
            }
            return _dpD;

        }else if (id == 10) {
            DatePickerDialog _dpD = new DatePickerDialog(this, datePickerListener10, year10,
                    month10, day10);
            DatePicker datePicker = _dpD.getDatePicker();
            _dpD.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(vdrl_date));
            try {
                Calendar.getInstance();
                // A VDRL date cannot be later than today.
                datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
            } catch (Exception ex) {
            }

            return _dpD;

        }else if (id == 11) {

            DatePickerDialog _dpD = new DatePickerDialog(this, datePickerListener11, year11, month11,
                    day11);
            try {
                DatePicker datePicker = _dpD.getDatePicker();
                _dpD.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(hiv_date));
                // An HIV test date cannot be later than today.
                datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
            } catch (Exception ex) {
            }

            return _dpD;

        }
        // Any id other than 0, 8, 9, 10 or 11 gets no dialog.
        return null;
    }

    public void setCurrentDateOnView8() {

        // This must run before addListenerOnButton8, which attaches a click listener to reg_date.
        reg_date = (EditText) findViewById(R.id.reg_date);

        final Calendar c = Calendar.getInstance();
        year8=c.get(Calendar.YEAR);
        month8=c.get(Calendar.MONTH);
        day8=c.get(Calendar.DAY_OF_MONTH);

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

    public void setCurrentDateOnView9() {

        // This must run before addListenerOnButton9, which attaches a click listener to preg_dob.
        preg_dob = (EditText) findViewById(R.id.preg_dob);
        if(age1!=null && !age1.isEmpty()){
            final Calendar c = Calendar.getInstance();
            // The birth date is estimated as today's day and month, with the year reduced by the
            // age. A non-numeric age1 throws NumberFormatException here, and nothing catches it.
            c.add(Calendar.YEAR, -Integer.parseInt(age1));
            year9=c.get(Calendar.YEAR);
            month9=c.get(Calendar.MONTH);
            day9=c.get(Calendar.DAY_OF_MONTH);
            // month9 is zero-based, so it indexes hmstr directly.
            preg_dob.setText(String.format("%d-%s-%d", day9, DBAdapter.hmstr[month9], year9));
            // The stored form adds 1 to the month: year9 1999, month9 0 and day9 5 give
            // "1999-01-05".
            strpreg_dob = String.format("%04d-%02d-%02d", year9, month9 + 1, day9);
        }
    }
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

    public void setCurrentDateOnView10() {

        // This must run before addListenerOnButton10, which attaches a click listener to
        // vdrl_date.
        vdrl_date = (EditText) findViewById(R.id.vdrl_date);

        final Calendar c = Calendar.getInstance();
        year10=c.get(Calendar.YEAR);
        month10=c.get(Calendar.MONTH);
        day10=c.get(Calendar.DAY_OF_MONTH);

    }
    public void addListenerOnButton10() {

        date_vdrl = (ImageButton) findViewById(R.id.date_vdrl);

        date_vdrl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // toString() never returns null, so only the "DD/MM/YYYY" placeholder check
                // matters. The VDRL picker opens only once edd holds a date; otherwise the user is
                // asked to enter the LMP first.
                if(edd.getText().toString() != null &&
                        !edd.getText().toString().equalsIgnoreCase("DD/MM/YYYY"))
                {
                    showDialog(10);
                }else
                {
                    showAlert(getResources().getString(R.string.lb_prg_pelmpd));
                }

            }

        });
        vdrl_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(edd.getText().toString() != null &&
                        !edd.getText().toString().equalsIgnoreCase("DD/MM/YYYY"))
                {
                    showDialog(10);
                }else
                {
                    showAlert(getResources().getString(R.string.lb_prg_pelmpd));
                }

            }

        });

    }

    public void setCurrentDateOnView11() {

        // This must run before addListenerOnButton11, which attaches a click listener to hiv_date.
        hiv_date = (EditText) findViewById(R.id.hiv_date);

        final Calendar c = Calendar.getInstance();
        year11=c.get(Calendar.YEAR);
        month11=c.get(Calendar.MONTH);
        day11=c.get(Calendar.DAY_OF_MONTH);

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

    /**
     * Asks for confirmation before closing the screen.
     */
    @Override
    public void onBackPressed() {
        // The dialog is not cancelable, so the user has to answer Yes or No.
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.msgExit))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                finish();

                            }
                        })
                .setNegativeButton(getResources().getString(R.string.no), null)
                .show();
    }

    public List<String> getAllwhoseMobile(){
        List<String> list1 = new ArrayList<String>();
        boolean f_village=true;
        // A husband name of "NA", in any case, switches the lookup to the non-village mobile-owner
        // list.
        if("NA".equalsIgnoreCase(hname1)){
            f_village=false;
        }
        // Each lookup replaces the shared cursor field c.
        c = mydb.getSelectMobile(f_village);
        if (c.moveToFirst()) {
            do {
                // The column name is built from the language suffix. If no such column exists,
                // getColumnIndex returns -1 and getString fails.
                list1.add(c.getString(c.getColumnIndex("whose_mobile_name_"+language)));
                } while (c.moveToNext());
            }
        return list1;
    }

    public List<String> getAllBloodGroup(){
        List<String> list = new ArrayList<String>();
        c = mydb.getSelectBloodGroup();
        if (c.moveToFirst()) {
            do {
                list.add(c.getString(c.getColumnIndex("blood_group")));
            } while (c.moveToNext());
        }
        return list;
    }

    public List<String> getAllDplace(){
        List<String> list = new ArrayList<String>();
        c = mydb.getSelectDplace();
        if (c.moveToFirst()) {
            do {
                list.add(c.getString(c.getColumnIndex("place")));
            } while (c.moveToNext());
        }
        return list;
    }

    public List<String> getAllOutcomes(){
        List list = new ArrayList();
       c =  mydb.getSelectDOutcome();
        if (c.moveToFirst()) {
            do {
                   list.add(c.getString(c.getColumnIndex("outcome_"+language)));

            } while (c.moveToNext());
        }

        return list;
    }

    public List<String> getAllReligion(){
        List list1 = new ArrayList();
        c = mydb.getSelectReligion();
        if (c.moveToFirst()) {
            do {
                list1.add(c.getString(c.getColumnIndex("Name_"+language)));
            } while (c.moveToNext());
        }
        return list1;
    }
    public List<String> getAllBankList(){
        List<String> list1 = new ArrayList<String>();
        c = mydb.getSelectBank();
        if (c.moveToFirst()) {
            do {
                list1.add(c.getString(c.getColumnIndex("bank_name")));
            } while (c.moveToNext());
        }
        return list1;
    }

    public List<String> getAllVillageList(String village){
        List<String> list = new ArrayList<String>();

        // "all", in any case, skips the query and returns the single entry "All".
        if(!village.equalsIgnoreCase("all")){
            c = mydb.getSelectVillageNewVillageDets(village);
            if (c.moveToFirst()) {
                do {
                    list.add(c.getString(c.getColumnIndex("village_name")));
                } while (c.moveToNext());
            }
        }else
        {
            list.add("All");
        }
        return list;
    }

    @Override
    public  void onResume(){
        super.onResume();
        // load the selected language
        setLocale("");
    }

    @Override
    public void  setLocale(String var0){
        String lang = ((GlobalVariable)getApplication()).getLocale();
        Locale locale = new Locale(lang);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // The locale is reapplied on every resume, so a language changed on another screen shows
        // up here.
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }
    @Override
    protected void loadInfotoViews(String  DATA, int flag) {

    }

    @Override
    protected void onCreation() {

    }

    @Override
    public void Pback(View myview) {
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.msgExit))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.no), null)
                .show();

    }
    @Override
    public void Phome(View myview) {
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.msgExit))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent in1 = new Intent(getApplicationContext(), Home.class);
                                // Home receives finish_all=true together with this navigation.
                                in1.putExtra("finish_all", true);
                                // CLEAR_TOP with SINGLE_TOP brings an existing Home to the front
                                // and removes the activities above it, this screen included,
                                // instead of stacking a new Home.
                                in1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(in1);
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.no), null)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The toast appears if any of the requested permissions was denied.
        if (!androidContactPermissions.areAllRequiredPermissionsGranted(grantResults)) {
            Toast.makeText(this, R.string.permission_message, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Continue opens UpdateSamagraVisit with this woman's identifiers and location codes; Skip
     * only closes the dialog.
     */
    public void Alert(){
        new AlertDialog.Builder(this)
                .setTitle("Alert!")
                .setMessage("Please check and Verify your Samagra details and  Bank details!")
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        Intent intention = new Intent(getApplicationContext(), UpdateSamagraVisit.class);
                        intention.putExtra("ec_no", _id);
                        intention.putExtra("name", name1);
                        intention.putExtra("hname", hname1);
                        intention.putExtra("mcts_id", rch_id);
                        intention.putExtra("mobile", mobile1);
                        intention.putExtra("age", age1);
                        intention.putExtra("asha_id", asha_id);
                        intention.putExtra("state_code", state_code);
                        intention.putExtra("district_code", district_code);
                        intention.putExtra("healthblock_code", healthblock_code);
                        intention.putExtra("healthfacility_code", healthfacility_code);
                        intention.putExtra("healthsubfacility_code", healthsubfacility_code);
                        intention.putExtra("village_code", village_code);
                        intention.putExtra("taluka_code", taluka_code);
                        intention.putExtra("HealthFacility_Type", HealthFacility_Type);
                        intention.putExtra("anm_id", anm_id);
                        intention.putExtra("asha_id", asha_id);
                        intention.putExtra("rchSrNo", rchSrNo);
                        intention.putExtra("rch_id", rch_id);
                        intention.putExtra("case_no", case_no);
                        intention.putExtra("language", language);
                        // total_birth is always sent as 0 from this screen.
                        intention.putExtra("total_birth", 0);
                        intention.putExtra("subcenter", subcenter1);
                        // The argument is ignored, and the locale is reloaded from GlobalVariable.
                        setLocale(language);
                        startActivity(intention);
                        // Finishing after starting the next screen keeps Back from returning here.
                        finish();

                    }

                })
                .setNegativeButton("Skip", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
    }

    public class InputFilterMinMax implements InputFilter {

        private int min;
        int max;

        /**
         * Both bounds must be numeric strings, or the constructor throws NumberFormatException.
         */
        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The value checked is the existing text with the new characters appended, not the
                // text as it would be after the edit; returning null accepts the input and
                // returning "" drops it.
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) { }
            // Input that does not parse as an int, such as a lone "-" or a number too large for
            // int, is rejected here as well.
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // Bounds are inclusive and may be given in either order: min "50" with max "10" still
            // accepts 10 to 50.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }


   }
