package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import org.norvotro.anmol.R;

public class MainActivity extends SuperActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    private static boolean radio_on = false;

    private Cursor c;

    private TextView subcenter;
    private EditText subcenter_id;

    private Button btnOk;
    private DBAdapter mydb;
    private String date, cdate, anm_id, subId = "";
    private List<String> lables;
    private String state_code, district_code, taluka_code, healthfacility_code, healthsubfacility_code, healthblock_code, webserviceId, webservicePwd, financial_year, financial_yr, URL;
    private ArrayAdapter<String> adapter;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor1;
    private String lang = "en";
    private Dialog myDialog;

    TextView textView_time;

    private Timer timer;
    private TimerTask timerTask;
    private final Handler handler = new Handler();

    private Spinner state;

    private ArrayList<String> allVillageCodeList = new ArrayList<>();
    private ArrayList<String> allVillageCodeListWithZero = new ArrayList<>();

    private int totalSecs = 0;
    private String toatlTimeString = "";
    private String toatlTimeStringTemp = "";


    @Override
    public void onClick(View v) {

        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.view_anim));

        if (v == subcenter) {

            mydb = DBAdapter.getInstance(getApplicationContext());
            radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
            backUpDB();


            try {
                if ((subId.equalsIgnoreCase("")) || (subId == null)) {

                    if (radio_on == true) {
                        myDialog = new Dialog(this);
                        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        myDialog.setContentView(R.layout.subcenter_id);
                        myDialog.setCancelable(true);

                        btnOk = (Button) myDialog.findViewById(R.id.btnOk);
                        subcenter_id = (EditText) myDialog.findViewById(R.id.subcenter_id);
                        state = (Spinner) myDialog.findViewById(R.id.state);

                        state.setOnItemSelectedListener(this);


                        // fetch the state list from sqlite
                        try {
                            lables = getAllState();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            state.setAdapter(adapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                String selItem = parent.getItemAtPosition(position).toString();
                                c = mydb.getStateCode(selItem);
                                if (c.moveToFirst()) {

                                    c.getInt(c.getColumnIndex("status"));
                                    c.getInt(c.getColumnIndex("status2"));
                                    state_code = c.getString(c.getColumnIndex("code"));
                                    webserviceId = c.getString(c.getColumnIndex("user_id"));
                                    webservicePwd = c.getString(c.getColumnIndex("pwd"));
                                    URL = c.getString(c.getColumnIndex("url"));

                                    try {
                                        sharedpreferences = getSharedPreferences("MyPrefs",
                                                Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedpreferences.edit();
                                        editor.putString("", URL);
                                        editor.commit();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                c.close();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (state.getSelectedItemPosition() == 0) {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_ma_pestate), Toast.LENGTH_SHORT).show();
                                } else if (subcenter_id.getText().toString().trim().length() == 0) {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_ma_peanmid), Toast.LENGTH_SHORT).show();
                                } else {
                                    anm_id = subcenter_id.getText().toString().trim();
                                    startTimer();
                                    new HashMap<String, String>();
                                    subcenter.setText(getResources().getString(R.string.lb_ma_al) + " (" + subcenter_id.getText().toString() + ")");

                                    String enteredId = subcenter_id.getText().toString();
                                    subId = subcenter_id.getText().toString();

                                    editor1 = sharedpreferences.edit();
                                    editor1.putString("anm_id", getResources().getString(R.string.lb_ma_al) + " (" + enteredId + ")");
                                    editor1.putString("subid", enteredId);
                                    editor1.commit();
                                    myDialog.dismiss();
                                    new ANMHierarchy().execute();
                                }
                            }
                        });
                        Utilities.setDialogWidth(this, myDialog);
                        myDialog.show();

                    } else {

                        showAlert(getResources().getString(R.string.lb_ma_pcyi));
                    }

                } else {
                    try {
                        final SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("plogin", date);
                        editor.commit();

                        allVillageCodeList.clear();
                        allVillageCodeList = getAllVillageList();
                        allVillageCodeListWithZero = getAllVillageList();
                        sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                        if (sharedpreferences.contains("anm_id")) {
                            subcenter.setText(sharedpreferences.getString("anm_id", ""));
                            subId = sharedpreferences.getString("subid", "");
                            anm_id = sharedpreferences.getString("subid", "");
                            URL = sharedpreferences.getString("", "");
                        }

                        Cursor c1 = mydb.getVillageDetails1();
                        if (c1 != null && c1.moveToFirst()) {
                            state_code = c1.getString(c1.getColumnIndex("State_Code")) == null ? "0" : c1.getString(c1.getColumnIndex("State_Code"));
                            district_code = c1.getString(c1.getColumnIndex("District_Code")) == null ? "0" : c1.getString(c1.getColumnIndex("District_Code"));
                            healthblock_code = c1.getString(c1.getColumnIndex("HealthBlock_Code")) == null ? "0" : c1.getString(c1.getColumnIndex("HealthBlock_Code"));
                            taluka_code = c1.getString(c1.getColumnIndex("Taluka_Code")) == null ? "0" : c1.getString(c1.getColumnIndex("Taluka_Code"));
                            healthfacility_code = c1.getString(c1.getColumnIndex("HealthFacilityCode")) == null ? "0" : c1.getString(c1.getColumnIndex("HealthFacilityCode"));
                            healthsubfacility_code = c1.getString(c1.getColumnIndex("HealthSubFacility_Code")) == null ? "0" : c1.getString(c1.getColumnIndex("HealthSubFacility_Code"));
                            webserviceId = c1.getString(c1.getColumnIndex("user_name")) == null ? "0" : c1.getString(c1.getColumnIndex("user_name"));
                            webservicePwd = c1.getString(c1.getColumnIndex("pwd")) == null ? "0" : c1.getString(c1.getColumnIndex("pwd"));

                        }
                        c1.close();
                        if (mydb.getNHM_recordCount() == 0) {
                            if (radio_on == true) {
                                startTimer();
                                new ANMHierarchy().execute();
                            } else {
                                showAlert(getResources().getString(R.string.lb_ma_pcyi));
                            }

                        } else if (mydb.getVillage_recordCount() == 0) {
                            if (radio_on == true) {
                                startTimer();
                                new VillageDetails().execute();
                            } else {
                                showAlert(getResources().getString(R.string.lb_ma_pcyi));
                            }
                        } else if (mydb.getFullDownloadStatusForAllVillageAndAllService(allVillageCodeList)) {
                            Intent intent = new Intent(getApplicationContext(), LoginScreen.class);
                            URLConstants.ANM_ID = subId;
                            intent.putExtra("subId", subId);
                            intent.putExtra("cdate", cdate);
                            intent.putExtra("financial_year", financial_year);
                            intent.putExtra("language", lang);
                            intent.putExtra("financial_yr", financial_yr);
                            setLocale(lang);
                            startActivity(intent);
                            finish();
                        } else if (radio_on == true) {

                            // download the first service that is not yet complete
                            if (!mydb.getDownloadStatusForEcReg(allVillageCodeList)) {

                                startTimer();
                                new ECRegCount().execute();

                            } else if (!mydb.getDownloadStatusForEcTracking(allVillageCodeList)) {
                                startTimer();
                                new ECTracking().execute();
                            } else if (!mydb.getDownloadStatusForPwReg(allVillageCodeList)) {
                                startTimer();
                                new PregReg().execute();
                            } else if (!mydb.getDownloadStatusForAnc(allVillageCodeList)) {
                                startTimer();
                                new ANC().execute();
                            } else if (!mydb.getDownloadStatusForDelivery(allVillageCodeList)) {
                                startTimer();
                                new Delivery().execute();
                            } else if (!mydb.getDownloadStatusForPnc(allVillageCodeList)) {
                                startTimer();
                                new PNC().execute();
                            } else if (!mydb.getDownloadStatusForInfant(allVillageCodeList)) {
                                startTimer();
                                new Infant().execute();
                            } else if (!mydb.getDownloadStatusForInfantPnc(allVillageCodeList)) {
                                startTimer();
                                new ChildPnc().execute();
                            } else if (!mydb.getDownloadStatusForChildReg(allVillageCodeList)) {
                                startTimer();
                                new ChildReg().execute();
                            } else if (!mydb.getDownloadStatusForVaccination(allVillageCodeList)) {
                                startTimer();
                                new ChildTracking().execute();
                            }


                        } else {
                            showAlert(getResources().getString(R.string.lb_ma_pcyi));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void backUpDB() {
        try {
            String packageName = getApplicationContext().getPackageName();
            File sd = Environment.getExternalStorageDirectory();
            if (sd.canWrite()) {
                String dbname = subId + "_anmol.db";
                File currentDB = new File(getDatabasePath("appnic.db").getParentFile(), "appnic.db");
                File backupDB = new File(sd, dbname);
                File dataDir = new File(sd + dbname);
                if (dataDir.exists()) {
                    dataDir.delete();
                }
                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
                File data = new File(getFilesDir(), "../shared_prefs/");
                File current = new File(data, packageName + "_preferences.xml");
                File backup = new File(sd, "prefs.xml");
                FileChannel src1 = new FileInputStream(current).getChannel();
                FileChannel dst1 = new FileOutputStream(backup).getChannel();
                dst1.transferFrom(src1, 0, src1.size());
                src1.close();
                dst1.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void restoreDB() {
        File sd = Environment.getExternalStorageDirectory();
        if (sd.canWrite()) {
            final File currentDB = new File(getDatabasePath("appnic.db").getParentFile(), "appnic.db");
            Log.i(TAG, "Check : backUpDB: " + currentDB.getAbsolutePath());
            final File backupDB = new File(sd, "appnic_anmol.db");
            if (backupDB.exists()) {
                new AlertDialog.Builder(this)
                        .setMessage("Do you want to restore ?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    FileChannel src = new FileOutputStream(currentDB).getChannel();
                                    FileChannel dst = new FileInputStream(backupDB).getChannel();
                                    src.transferFrom(dst, 0, dst.size());
                                    dst.close();
                                    src.close();
                                    backupDB.delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }

        }
    }

    /**
     * Timer for getting total time required to complete task.
     */

    public void startTimer() {
        //set a new Timer
        timer = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask();

        //schedule the timer to run immediately and then every 1000ms
        timer.schedule(timerTask, 0, 1000);
    }

    public void stopTimerTask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        toatlTimeStringTemp = toatlTimeString;
        totalSecs = 0;
        toatlTimeString = "";
    }

    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        totalSecs++;
                        int hours = totalSecs / 3600;
                        int minutes = (totalSecs % 3600) / 60;
                        int seconds = totalSecs % 60;
                        toatlTimeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                        if (textView_time != null) {
                            textView_time.setText(toatlTimeString);
                        }
                    }
                });
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        setLocale("");
        fetchFireBaseData(false);


    }

    // show an alert with the given message and an OK button
    public void showAlert(String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
        alert.setCancelable(true);
        alert.setTitle(getResources().getString(R.string.lb_logistic_al)).setMessage(message)
                .setPositiveButton(getResources().getString(R.string.lb_logistic_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }


    public void restoreDate() {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        Calendar now = Calendar.getInstance();
        String todaydate = getString(R.string.todaydate);
    }


    @Override
    public void onBackPressed() {
        stopService(new Intent(getBaseContext(), SmsService.class));
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        backUpDB();
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 21) {
            finishAffinity();
        } else if (Build.VERSION.SDK_INT >= 21) {
            finishAndRemoveTask();
            android.os.Process.sendSignal(android.os.Process.myPid(), android.os.Process.SIGNAL_KILL);
        }
    }


    public List<String> getAllState() {
        List<String> labels = new ArrayList<String>();
        Cursor cursor = mydb.getSelectState();
        if (cursor.moveToFirst()) {
            do {
                labels.add(cursor.getString(cursor.getColumnIndex("state_name_en")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return labels;
    }


    @Override
    public void setLocale(String lang) {
        GlobalVariable globalVariable = (GlobalVariable) getApplication();
        lang = globalVariable.getLocale();
        Locale locale = new Locale(lang);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }

}
