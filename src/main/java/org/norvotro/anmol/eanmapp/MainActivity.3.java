package org.norvotro.anmol.eanmapp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import org.norvotro.anmol.R;
import org.w3c.dom.Element;

public class MainActivity extends SuperActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    private android.content.SharedPreferences sharedpreferences;
    private android.content.SharedPreferences.Editor editor;
    private android.content.SharedPreferences.Editor editor1;
    private ArrayList<String> allVillageCodeList = new ArrayList<>();
    private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<>();
    private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<>();

    private DBAdapter mydb;
    private String date;
    TextView textView_time, textView_service_count;
    private int totalSecs = 0;
    private String toatlTimeStringTemp = "";
    private ArrayList<String> deleted_PWBeneficiaryList = new ArrayList<>();

    private ArrayList<String> deleted_CHBeneficiaryList = new ArrayList<>();

    private String name;
    private String anm_id;

    private void showSuccessfulDialog() {
        final Dialog dialog = new CustomBottomDialog(MainActivity.this, R.layout.download_report, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);


        TextView timeView = dialog.findViewById(R.id.textView_total_time);
        timeView.setText(toatlTimeStringTemp);
        totalSecs = 0;

        TextView anm_id_tv = dialog.findViewById(R.id.tv_item_anm_id);
        TextView name_tv = dialog.findViewById(R.id.tv_item_anm_name);
        TextView tv_no_of_village = dialog.findViewById(R.id.tv_no_of_village);
        TextView tv_no_of_sub_center = dialog.findViewById(R.id.tv_no_of_sub_center);

        anm_id_tv.setText(anm_id);
        name_tv.setText(name);
        tv_no_of_village.setText(mydb.getVillageCount() + "");
        tv_no_of_sub_center.setText(mydb.getSubCenterCount() + "");


        new PostImeiDetails().execute();

        final Dialog dismissDialog = dialog;
        Button btn_ok = dialog.findViewById(R.id.button_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                {
                    sharedpreferences = getSharedPreferences("MyPrefs",
                            Context.MODE_PRIVATE);
                    editor1 = sharedpreferences.edit();
                    editor1.putBoolean("isFirstTimeDownloadDone", true);
                    editor1.commit();
                }
                dismissDialog.dismiss();

            }
        });
        LinearLayout linearLayout_report_main = dialog.findViewById(R.id.linearLayout_report_main);

        int ec_int_total = 0, ec_int_total_active = 0,
                pw_int_total = 0, pw_int_total_active = 0,
                child_int_total = 0, child_int_total_active = 0;

        for (int i = 0; i < allVillageCodeList.size(); i++) {
            View view_report_item = LayoutInflater.from(this).inflate(R.layout.download_report_item, null);

            int ec_int_active = mydb.getAllEcsListAlphaByVillageCode(allVillageCodeList.get(i)).getCount();

            int pw_int_active = mydb.getPregCountByVillageCode(allVillageCodeList.get(i)) +
                    mydb.getAncCountByVillageCode1(allVillageCodeList.get(i)) +
                    mydb.getPncCountByVillageCode1(allVillageCodeList.get(i)) +
                    mydb.getAbortionsCountBasedVillage(allVillageCodeList.get(i)).getCount() +
                    mydb.getMaternalDeathCountByVillageCode(allVillageCodeList.get(i)).getCount();

            int child_int_active = mydb.getChildRegCountByVillageCode(allVillageCodeList.get(i));

            TextView tv_item_Village_name = view_report_item.findViewById(R.id.tv_item_Village_name);
            TextView tv_item_ec = view_report_item.findViewById(R.id.tv_item_ec);
            TextView tv_item_pw = view_report_item.findViewById(R.id.tv_item_pw);
            TextView tv_item_child = view_report_item.findViewById(R.id.tv_item_child);

            TextView tv_item_ec_active = view_report_item.findViewById(R.id.tv_item_ec_active);
            TextView tv_item_pw_active = view_report_item.findViewById(R.id.tv_item_pw_active);
            TextView tv_item_child_active = view_report_item.findViewById(R.id.tv_item_child_active);

            ec_int_total += mydb.getECRegCountByVillageCode(allVillageCodeList.get(i));
            ec_int_total_active += ec_int_active;
            pw_int_total += mydb.getPWRegCountByVillageCode(allVillageCodeList.get(i));
            pw_int_total_active += pw_int_active;
            child_int_total += mydb.getChildRegCountByVillageCode(allVillageCodeList.get(i));
            child_int_total_active += child_int_active;

            if (mydb.getVillageNameByVillageCode(allVillageCodeList.get(i)).equalsIgnoreCase("MCTS")) {
                tv_item_Village_name.setText(R.string.record_at_sub_center);
            } else {
                tv_item_Village_name.setText(mydb.getVillageNameByVillageCode(allVillageCodeList.get(i)));
            }

            tv_item_ec.setText(String.valueOf(mydb.getECRegCountByVillageCode(allVillageCodeList.get(i))));
            tv_item_pw.setText(String.valueOf(mydb.getPWRegCountByVillageCode(allVillageCodeList.get(i))));
            tv_item_child.setText(String.valueOf(mydb.getChildRegCountByVillageCode(allVillageCodeList.get(i))));

            tv_item_ec_active.setText(String.valueOf(ec_int_active));
            tv_item_pw_active.setText(String.valueOf(pw_int_active));
            tv_item_child_active.setText(String.valueOf(child_int_active));

            linearLayout_report_main.addView(view_report_item);
            if (allVillageCodeList.get(i).equalsIgnoreCase("0")) {
                break;
            }
        }

        View view_report_item = LayoutInflater.from(this).inflate(R.layout.download_report_item, null);

        TextView tv_item_Village_name = view_report_item.findViewById(R.id.tv_item_Village_name);
        TextView tv_item_ec = view_report_item.findViewById(R.id.tv_item_ec);
        TextView tv_item_pw = view_report_item.findViewById(R.id.tv_item_pw);
        TextView tv_item_child = view_report_item.findViewById(R.id.tv_item_child);

        TextView tv_item_ec_active = view_report_item.findViewById(R.id.tv_item_ec_active);
        TextView tv_item_pw_active = view_report_item.findViewById(R.id.tv_item_pw_active);
        TextView tv_item_child_active = view_report_item.findViewById(R.id.tv_item_child_active);

        tv_item_Village_name.setText(R.string.total);

        tv_item_ec.setText(String.valueOf(ec_int_total));
        tv_item_pw.setText(String.valueOf(pw_int_total));
        tv_item_child.setText(String.valueOf(child_int_total));

        tv_item_ec_active.setText(String.valueOf(ec_int_total_active));
        tv_item_pw_active.setText(String.valueOf(pw_int_total_active));
        tv_item_child_active.setText(String.valueOf(child_int_total_active));

        linearLayout_report_main.addView(view_report_item);

        backUpDB();
        mydb.deleteVillageCodeZero();
        dialog.show();

        try {
            AppUtils.executeAsyncTask(new DownloadVideoEbookNames(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public ArrayList<String> getAllVillageList() {
        ArrayList<String> list = new ArrayList<>();
        Cursor cur_village = mydb.getSelectVillage();
        allSubCenterCodeListWithZero.clear();
        allVillageHealthFacilityCode.clear();
        if (cur_village.moveToFirst()) {
            do {
                //Storing village codes to array
                list.add(cur_village.getString(cur_village
                        .getColumnIndex("village_code")));

                allSubCenterCodeListWithZero.add(cur_village.getString(cur_village
                        .getColumnIndex("sub_center_code")));

                allVillageHealthFacilityCode.add(cur_village.getInt(cur_village
                        .getColumnIndex("HealthFacilty_Code")));

            } while (cur_village.moveToNext());
        }

        cur_village.close();
        return list;
    }



    private String getCurrentVersion(){
        PackageManager pm = this.getPackageManager();
        PackageInfo pInfo = null;

        try {
            pInfo =  pm.getPackageInfo(this.getPackageName(),0);

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        String currentVersion = pInfo.versionName;

        String[] versions=currentVersion.split(".");

        return currentVersion;
    }

    //Reads the notification extras when the activity is already open
    @Override
    public void onNewIntent(Intent intent) {
        try {
            if(intent !=null){
                String NotificationTitle = intent.getStringExtra("NotificationTitle");
                String NotificationMessage = intent.getStringExtra("NotificationMessage");
                String NotificationImage = intent.getStringExtra("NotificationImage");
                String NotificationDate = intent.getStringExtra("NotificationDate");

                ConstantsUrls.notifyMe = intent.getIntExtra("NotifyMe", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }


    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    private void uninstallAnmolHindi() {
        if (appInstalledOrNot("org.norvotro.anmol.hindi")) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(R.string.app_name)
                        .setCancelable(false)
                        .setMessage(R.string.hindi_app_unistall_msg)
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        Intent intent = new Intent(
                                                Intent.ACTION_UNINSTALL_PACKAGE);
                                        intent.setData(Uri
                                                .parse("package:org.norvotro.anmol.hindi"));
                                        startActivity(intent);
                                        sendBroadcast(intent);

                                    }
                                }).show();

            } catch (Exception e) {
            }

        }

    }

    private void uninstallAnmolAIS() {
        if (this.appInstalledOrNot("in.gov.rch.anmol")) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        MainActivity.this);
                builder.setTitle(R.string.app_name)
                        .setMessage(R.string.ais_app_unistall_msg)
                        .setCancelable(true)
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        Intent intent = new Intent(
                                                Intent.ACTION_UNINSTALL_PACKAGE);
                                        intent.setData(Uri
                                                .parse("package:in.gov.rch.anmol"));
                                        startActivity(intent);
                                        sendBroadcast(intent);

                                    }
                                }).show();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    private void showInputANMIdDialog() {



        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final EditText inputEditText = new EditText(this);
            inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

            builder.setTitle("Alert!");
            builder.setMessage("This option is only for testing, it will delete your existing database. Do you want to continue?\n\nEnter ANM Id");
            builder.setView(inputEditText);

            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String anmId=inputEditText.getText().toString();

                    if(!TextUtils.isEmpty(anmId)){

                        setTestingEnvironment(anmId);
                    }

                }
            });
            builder.setNegativeButton("No", null);

            builder.show();

        }


    }

    private void setTestingEnvironment(String anmId){

        SharedPreferences.Editor editor = getSharedPreferences("LoginCheck",
                MODE_PRIVATE).edit();
        editor.putString("name", "123");
        editor.putString("pass", anmId);
        editor.putBoolean("IsLoggedIn", true);
        editor.commit();

        SharedPreferences.Editor e3 = getSharedPreferences(
                "MyPrefs", MODE_PRIVATE).edit();

        e3.putString("subid", anmId);
        e3.putBoolean("isUpgradeDoneOrisha", true);
        e3.putBoolean("isFirstTimeDownloadDone", true);
        e3.putBoolean("isUpgradeDonePendWeb", true);
        e3.putBoolean("isUpgradeDonePregReg", true);
        e3.putBoolean("isUpgradeDoneCG", true);
        e3.putString("anm_id", "ANM Login (" + anmId + ")");
        e3.putBoolean("isUpgradeDone2", true);
        e3.putBoolean("isUpgradeDone", true);



        e3.commit();



        SharedPreferences.Editor e2 = getSharedPreferences(
                "Prefs", MODE_PRIVATE).edit();

        e2.putString("plogin", date);
        e2.commit();

        File sd = Environment.getExternalStorageDirectory();
        if (sd.canWrite()) {
            String currentDBPath = "appnic.db";
            File sourceDBFile= getDatabasePath(currentDBPath);
            File destinationFile = new File(sourceDBFile.getParentFile(), currentDBPath);

            File destSD = new File(sd, "/Download/"+anmId+"_anmol.db");
            if (destSD.exists()) {

                mydb.delete();
                mydb = DBAdapter.getInstance(getApplicationContext());
                mydb.update();


                // copies the database file from Download over the app database, then exits
                try {
                    FileChannel src = new FileOutputStream(destinationFile).getChannel();
                    FileChannel dst = new FileInputStream(destSD).getChannel();
                    src.transferFrom(dst, 0, dst.size());
                    dst.close();
                    src.close();
                    System.exit(0);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }



    }







    private String getValueByKey(XMLParser parser, Element e, String key) {
        String val = "";


        try {
            val = parser.getValue(e, key);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return val;
    }

    @Override
    protected void onCreation(){

    }

    @Override
    protected void loadInfotoViews(String message, int messageId){

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {

    }

    private void fetchFireBaseData(boolean b){

    }


    class MaternalDeathcases extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl;
        ProgressBar progressBar;
        int totalCount = 100;

        MaternalDeathcases() {
            dl = ProgressDialog.show(MainActivity.this, "", "");
        }

        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);

            TextView pro_textView1 = (TextView) dl
                    .findViewById(R.id.pro_textView1);
            TextView pro_textView2 = (TextView) dl
                    .findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);


            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("34" + " / " + "34");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            pro_textView1.setText(getResources().getString(R.string.lb_ma_lrcs));

            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                Cursor md_cur = mydb.getMaternalDeathList();
                if (md_cur.moveToFirst()) {
                    do {
                        String mcts_id = md_cur.getString(md_cur.getColumnIndex("mcts_id"));
                        mydb.ECMaternalDeathStatus(mcts_id);
                    } while (md_cur.moveToNext());
                }
                md_cur.close();
                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (dl != null && dl.isShowing()) {
                        progressBar.setProgress(totalCount);
                    }

                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
            } else
                return;

            stopTimerTask();
            mydb.deleteTotalCount();

            if (mydb.getTotalVillageBasedECCount("").getCount() != 0) {
                String ec_deleted = String.valueOf(mydb.getTotalVillageBasedECCount("").getCount());
            }

            if (mydb.getTotalVillageBasedPwCount("").getCount() != 0) {
                String pw_deleted = String.valueOf(mydb.getTotalVillageBasedPwCount("").getCount());
            }

            if (mydb.getTotalVillageBasedChildCount("").getCount() != 0) {
                String ch_deleted = String.valueOf(mydb.getTotalVillageBasedChildCount("").getCount());
            }

            for(String MCTS_ID :deleted_PWBeneficiaryList){
                mydb.updateDeleteBeneficiaryState_PW(MCTS_ID);
            }

            for(String MCTS_ID :deleted_CHBeneficiaryList){
                mydb.updateDeleteBeneficiaryState_CH(MCTS_ID);
            }




            SharedPreferences prefs = getSharedPreferences("SYNC_DATA",
                    Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();
            String time = DateFormat.format("dd-MM-yy hh:mm a", new Date()).toString();
            editor.putString("master_sync_time", time);
            editor.apply();
            editor.commit();

            showSuccessfulDialog();

        }
    }
}
