/*
 * Runs the app's home screen. It loads the signed-in user's location and facility codes from the
 * local database, shows record counters, and turns taps on tiles and on a right-hand drawer menu
 * into screen launches that carry those codes as Intent extras. onCreate must load the localized
 * name arrays before oncreateview builds the drawer, and every navigation handler reads the code
 * and name fields that the village-detail cursor fills. A background HandlerThread refreshes the
 * counters on the UI thread every 30 seconds, a unique WorkManager job uploads data every 15
 * minutes, and an AsyncTask imports bank and IFSC master data from bundled JSON until a preference
 * flag records success. The drawer headers drive database backup, restore, mailing the database,
 * logout and password change, and onDestroy undoes the thread, the service binding, any
 * mobile-data switch the screen made and the database handle.
 */
package org.norvotro.anmol.eanmapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.norvotro.anmol.R;
import org.norvotro.anmol.control.MyTextView;
import org.norvotro.anmol.dashboard.DashboardAct;
import org.norvotro.anmol.utils.ExampleProvider;
import org.norvotro.anmol.vhnd.VHND;

/**
 * Implements three listener interfaces so one object can serve the tiles (View.OnClickListener),
 * an adapter view whose items are village names (OnItemSelectedListener) and dialogs
 * (DialogInterface.OnClickListener). The two onClick overloads are told apart by their parameter
 * types.
 */
public class Home extends SuperActivity implements View.OnClickListener,
        android.widget.AdapterView.OnItemSelectedListener, DialogInterface.OnClickListener {

    /**
     * Last connectivity reading, held in a static field and so shared by every Home instance,
     * including the fresh one setLocale1 starts. onCreate and onResume write it, and the 30-second
     * refresh only reads it to pick the internet_status background: btn_internet2 when connected,
     * btn_internet1 otherwise.
     */
    static boolean radio_on = false;
    private static final String TAG = Home.class.getSimpleName();
    /**
     * Request code for the camera Intent. startCameraIntent passes it to startActivityForResult,
     * and onActivityResult accepts a result only when the code matches, so both sides must keep
     * using this same field.
     */
    private static int TAKE_PICTURE = 0;
    /**
     * The five name arrays are loaded from string-array resources in onCreate, after the locale is
     * applied. AdminprepareListData pairs each one by index with the drawable array of the same
     * group. Each name array must hold at least as many entries as its drawable array, or the
     * building loop throws ArrayIndexOutOfBoundsException.
     */
    private  String[] counsling_name_array;
    private  String[] data_name_array;
    private  String[] rch_name_array;
    private  String[] vhnd_name_array;
    private  String[] work_name_array;
    /**
     * Icons for the three children of drawer group 6. Entry k is shown beside vhnd_name_array[k].
     */
    private int[] vhnd_array = {
            R.drawable.menu_vhnd_duelist_image, R.drawable.menu_vhnd_logisticplanning_image,
            R.drawable.menu_vhnd_logistic_used_image};

    /**
     * Icons for the six children of drawer group 7, matched by index to counsling_name_array. The
     * counsel_benificiary_wise drawable also appears in work_array at index 5.
     */
    private int[] counsling_array = {
            R.drawable.counsel_video, R.drawable.counsel_audio,
            R.drawable.counsel_ebook, R.drawable.counsel_etutorial,
            R.drawable.counsel_usermanual, R.drawable.counsel_benificiary_wise};
    /**
     * Icons for the nine children of drawer group 5, paired by index with rch_name_array. The last
     * two entries reuse the same drawable.
     */
    private int[] rch_array = {
            R.drawable.rch_1, R.drawable.rch_reg_image, R.drawable.menu_preg_women,
            R.drawable.rch_ancreg_image, R.drawable.rch_deliveryreg_image,
            R.drawable.workplan_highrisk_image, R.drawable.rch_childreg_image,
            R.drawable.workplan_lbw_image, R.drawable.workplan_lbw_image};
    /**
     * Icons for the eight children of drawer group 4, paired by index with work_name_array.
     */
    private int[] work_array = {
            R.drawable.workplan_subcentre_image, R.drawable.workplan_village_image,
            R.drawable.workplan_service_image, R.drawable.workplan_anm_image,
            R.drawable.workplan_asha_image, R.drawable.counsel_benificiary_wise,
            R.drawable.workplan_highrisk_image, R.drawable.workplan_lbw_image};
    /**
     * Icons for the three children of drawer group 3, paired by index with data_name_array.
     * AdminprepareListData collects them into the list named eligible_couple.
     */
    private int[] data_array = {R.drawable.menu_eligible_couple, R.drawable.menu_preg_women,
            R.drawable.menu_child_care};
    /**
     * Built once in oncreateview from listDataHeader and listDataChild. The drawer is not rebuilt
     * in place afterwards, so a language change reaches it through setLocale1 starting a new Home.
     */
    private ExpandableListAdapter1 listAdapter;
    private SharedPreferences prefs;
    /**
     * Child lists keyed by the exact Item objects held in listDataHeader. onChildClick looks
     * children up through listDataHeader.get(groupPosition), so the lookup uses the same instances
     * that were put in.
     */
    private HashMap<Item, List<Item>> listDataChild;
    /**
     * Drawer headers in display order. A header's index here is its groupPosition, and
     * onChildClick relies on the work plan header sitting at 4 and the counselling header at 7.
     */
    private ArrayList<Item> listDataHeader;
    private DrawerLayout mDrawerLayout;
    private ExpandableListView expListView;
    private SmsService serviceBinder;
    private DBAdapter mydb;
    /**
     * Replaced by a new AndroidPermissions object on every allPermission call.
     * onRequestPermissionsResult reads this field, so allPermission has to run before any
     * permission result arrives; onCreate ensures this by calling it during creation.
     */
    AndroidPermissions androidContactPermissions;
    String HealthFacility_Type;
    String healthsubfacility_code, healthsubfacility_Name;
    /**
     * Read in onCreate from the default preference gprs_sync, which defaults to true. When it is
     * true and there is no connection, onCreate switches mobile data on.
     */
    boolean send_sms = false;
    /**
     * User id. onCreate takes it from the subId extra, but onResume, which runs after onCreate,
     * replaces it with the subid value from MyPrefs (empty when absent). It names the profile
     * photo file and the backup file, and it is sent as the anm_id extra.
     */
    String subId;
    /**
     * Location codes read from a village-detail cursor in onCreate and again in onItemSelected.
     * Every navigation branch forwards them as extras, and they stay null if the cursor returns no
     * row.
     */
    String healthfacility_code, healthblock_code, district_code, state_code;
    /**
     * Guards unbindService in onDestroy; it is cleared when the service disconnects.
     */
    boolean isBound = false;
    AdminSession ad_session;
    /**
     * Editor over the report preferences, opened in onCreate. The language dialog commits the
     * chosen label through it even after prefs is reassigned, because both come from the same file
     * name.
     */
    SharedPreferences.Editor editor;
    String cdate, language;
    String district_Name, healthblock_Name, healthfacility_Name;
    String village_code, taluka_code, asha_id;
    /**
     * Set only when onCreate itself turned mobile data on, so that onDestroy switches data off
     * only in that case.
     */
    boolean gprs_enabled_fromapp = false;
    /**
     * Label of the drawer header clicked last. onGroupClick compares it with localized menu
     * strings to pick an action.
     */
    String SelectedItem = "";
    LinearLayout vhsnd, update, rch, data_entry;
    LinearLayout lnrmenu, workplan, video;
    /**
     * PASS and ANMID hold values read from the SessionManager map in onCreate. The change-password
     * dialog compares the typed old password with PASS and passes ANMID back to
     * createLoginSession.
     */
    String PASS;
    String ANMID;
    SessionManager session;
    /**
     * Last update date string. onCreate replaces it with the stored ltime when MyPrefs has a utime
     * key, and the update branch of onClick overwrites it with today's dd-MM-yyyy date.
     */
    String TimeStamp = "01-01-2013";
    String OLD_PASS;
    String NEW_PASS;
    /**
     * The MyPrefs file. It holds the utime and ltime written on update and the subid read in
     * onResume, and logout clears it entirely.
     */
    SharedPreferences sharedpreferences;
    String CNEW_PASS;
    Date DateMs;
    ArrayAdapter<String> lang_adapter;
    LinearLayout linear_search, anm_dashBoard, linear_missed_out;
    /**
     * Language label read from the report preferences when the language dialog opens. It is used
     * only to pre-check a list row.
     */
    String LANGUAGE = " ";
    ImageView imageView, changeImg;
    /**
     * Copy of the login extra. The value "2" enables writing a backup to storage and restoring it;
     * other values get an alert instead.
     */
    String Login_Type = "";
    Locale myLocale1;
    ImageView home_screen_capture;
    /**
     * Name of the preferences file where the chosen language label is kept under the key name.
     * prefs and editor both point at this file.
     */
    private String prefName = "report";
    public ImageLoader imageLoader;
    /**
     * Filled from the first anm_log row in the exit dialog, then used to compute the values
     * written back to that row.
     */
    String pending_records, previous_record, anm_log_id;
    Intent i;
    ImageView bimage;
    /**
     * When a connection is made it calls startService with field i. On disconnect it drops the
     * binder and clears isBound, so onDestroy does not try to unbind.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            startService(i);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBinder = null;
            isBound = false;
        }
    };
    GlobalVariable globalVariableApplication;
    Cursor c;
    Button anm_edit;
    MyTextView block, rchID, subcenter, bname, mobile, village;
    ToggleButton internet_status;
    TextView anmName, anmMobile, id;
    MyTextView totalInfor;
    ListView mlistview;
    String contact_no;
    ImageView menuPic;
    String village_Name;
    /**
     * sent shows total records minus pending ones, and remain shows the pending count. onCreate,
     * onResume and the 30-second refresh all recompute both the same way.
     */
    MyTextView sent, remain;
    RelativeLayout btnUpdate;
    /**
     * Owns the looper that schedules the counter refresh; onDestroy quits it.
     */
    HandlerThread handlerThread;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handlerThread != null) {
            // Quitting the looper discards the pending 30-second post, so the refresh runnable
            // stops touching this activity's views.
            handlerThread.quit();
        }
        try {
            if (isBound) {
                unbindService(connection);
            }
            // Mobile data is switched off only if onCreate switched it on, which leaves a
            // connection the user enabled untouched.
            if (gprs_enabled_fromapp) {
                Connectivity.setMobileDataEnabled(getApplicationContext(), false);
            }
            mydb.myclose();

        } catch (Exception e) {
        }
    }


    /**
     * Returns the asset as a UTF-8 string, or null when opening or reading throws IOException. The
     * buffer is sized from available() and filled by one read. ParseBankMaster passes the result
     * straight to Gson.
     */
    private String readJSONFromAsset(String filename) {
        String responseText = null;
        try {
            // Reading data in JSON format from assets
            InputStream is = getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            responseText = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return responseText;
    }

    /**
     * Builds the screen in a fixed order: the database and bank-data import, the locale, the
     * localized name arrays, the sessions, the drawer, the Intent extras, views and counters, user
     * details from the database, connectivity and upload scheduling, photo views, tile listeners,
     * the periodic refresh, permissions, and last the delivery-notification dialog.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home);
        /*print debug info*/
        Log.v(TAG, "********* " + TAG + " *********");

        // The refresh timer and onResume also fetch the database object through
        // DBAdapter.getInstance and store it in mydb.
        mydb = DBAdapter.getInstance(getApplicationContext());
        // SyncBankBranchData in SYNC_DATA starts false. ParseBankMaster sets it true only when
        // both master tables are inserted, and logout clears the file. So the import runs on the
        // first launch, after a failed import, and after every logout.
        SharedPreferences pref = getSharedPreferences("SYNC_DATA", MODE_PRIVATE);
        boolean syncBankData = pref.getBoolean("SyncBankBranchData", false);
        if (!syncBankData) {
            new ParseBankMaster().execute();
        }
        // Application object cast to GlobalVariable. This screen stores village, subcenter and
        // web-service credentials in it for other screens, and reads the locale from it.
        globalVariableApplication = (GlobalVariable) getApplication();
        // set default localed language
        setLocale("");
        // The arrays are read after setLocale so their strings come in the configured language.
        // They must also be read before oncreateview, because AdminprepareListData builds the
        // drawer children from them.
        data_name_array = getResources().getStringArray(R.array.array_de);
        vhnd_name_array = getResources().getStringArray(R.array.array_vhnd);
        counsling_name_array = getResources().getStringArray(R.array.array_counselling);
        rch_name_array = getResources().getStringArray(R.array.array_rr);
        work_name_array = getResources().getStringArray(R.array.array_wp);

        session = new SessionManager(getApplicationContext());
        ad_session = new AdminSession(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        // PASS is taken from the map's name entry and ANMID from its pass entry.
        PASS = user.get("name");
        ANMID = user.get("pass");
        ad_session.getUserDetails();

        // prefs and editor refer to the report file, where the chosen language label is stored.
        prefs = getSharedPreferences(prefName, MODE_PRIVATE);
        editor = prefs.edit();
        // Builds the drawer. It must follow the getStringArray calls above, since the child lists
        // use those arrays.
        oncreateview();

        // Extras from the launching Intent: subId, cdate, language and login. Without extras, all
        // four keep their defaults: null, or the empty string for Login_Type.
        Bundle b1 = getIntent().getExtras();
        if (b1 != null) {
            subId = b1.getString("subId");
            cdate = b1.getString("cdate");
            language = b1.getString("language");
            Login_Type = b1.getString("login");
        }
        changeImg = (ImageView) findViewById(R.id.changeImg);
        // The location icon plays its animation, then opens ANM_Location with the block and name
        // labels as they read at tap time. By then those labels hold the values filled from the
        // database below.
        changeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(AnimationUtils.loadAnimation(Home.this, R.anim.view_anim));
                Intent i = new Intent(Home.this, ANM_Location.class);
                i.putExtra("block", block.getText().toString());
                i.putExtra("name", bname.getText().toString());
                i.putExtra("subId", subId);
                i.putExtra("cdate", cdate);
                i.putExtra("language", language);
                startActivity(i);


            }
        });
        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        // Initial connectivity reading. The toggle is only a status display, and its background is
        // chosen from this value.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }

        try {
            int totalRecordCount = Integer.parseInt(mydb.getTotalRecordCount());
            int totalPendingCount = Integer.parseInt(mydb.getTotalPendingCount());
            mydb.getTotalErrorRecordCount();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These views are looked up after the changeImg listener is set. That does not matter,
        // because the listener reads block and bname only when tapped.
        bname = (MyTextView) findViewById(R.id.bname);
        mobile = (MyTextView) findViewById(R.id.mobile);
        rchID = (MyTextView) findViewById(R.id.rchID);
        anmName = (TextView) findViewById(R.id.anmName);
        anmMobile = (TextView) findViewById(R.id.anmMobile);
        id = (TextView) findViewById(R.id.id);
        subcenter = (MyTextView) findViewById(R.id.subcenter);
        village = (MyTextView) findViewById(R.id.village);
        block = (MyTextView) findViewById(R.id.block);

        workplan = (LinearLayout) findViewById(R.id.workplan);


        vhsnd = (LinearLayout) findViewById(R.id.vhsnd);
        lnrmenu = (LinearLayout) findViewById(R.id.lnrmenu);
        rch = (LinearLayout) findViewById(R.id.rch);
        data_entry = (LinearLayout) findViewById(R.id.data_entry);
        btnUpdate = (RelativeLayout) findViewById(R.id.btnUpdate);
        linear_search = (LinearLayout) findViewById(R.id.linear_search);
        linear_missed_out = (LinearLayout) findViewById(R.id.linear_missed_out);
        anm_dashBoard = (LinearLayout) findViewById(R.id.anm_dashBoard);

        video = (LinearLayout) findViewById(R.id.video);
        totalInfor = (MyTextView) findViewById(R.id.totalInfor);

        // The counters come from DBAdapter as strings. sent is derived by parsing them, as in the
        // try block below.
        totalInfor.setText(mydb.getTotalRecordCount());

        sent = (MyTextView) findViewById(R.id.sent);
        home_screen_capture = (ImageView) findViewById(R.id.home_screen_capture);
        LinearLayout blockClick = (LinearLayout) findViewById(R.id.blockClick);


        AllConstants.getAppVersionForMobileId(this);


        remain = (MyTextView) findViewById(R.id.remain);

        try {
            // The sent count is the total minus the pending count: a total of "120" and a pending
            // count of "15" give 105. A non-numeric count throws NumberFormatException, which is
            // logged and leaves sent unchanged.
            int totalRecords1 = Integer.parseInt(mydb.getTotalRecordCount()) - Integer.parseInt(mydb.getTotalPendingCount());
            sent.setText(String.valueOf(totalRecords1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        remain.setText(mydb.getTotalPendingCount());

        update = (LinearLayout) findViewById(R.id.update);

        imageView = (ImageView) findViewById(R.id.btnNotify);
        // Opening notifications finishes Home, so coming back requires starting a new Home, which
        // repeats all of onCreate.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Home.this, NotificationsActivity.class);
                startActivity(i);
                finish();
            }
        });
        // Only the first row is used. The village name goes to the label and to GlobalVariable,
        // and onResume restores it from there.
        c = mydb.getSelectVillagenew();
        if (c.moveToFirst()) {
            village.setText(c.getString(c.getColumnIndex("village_name")));
            globalVariableApplication.setVillage(c.getString(c.getColumnIndex("village_name")));
        }
        c.close();
        // A single details row fills the header labels, every code and name field the navigation
        // handlers forward, and the web-service user name and password kept in GlobalVariable.
        // With no row, all of these stay null.
        c = mydb.getVillageDetails1();
        if (c.moveToFirst()) {
            block.setText(c.getString(c.getColumnIndex("Block_Name")));
            subcenter.setText(c.getString(c.getColumnIndex("SubPhc_Name")));
            globalVariableApplication.setSubcenter(c.getString(c.getColumnIndex("SubPhc_Name")));
            bname.setText(c.getString(c.getColumnIndex("Name")));
            mobile.setText(getResources().getString(R.string.lb_av_mobile) + " " + c.getString(c.getColumnIndex("Contact_no")));
            contact_no = c.getString(c.getColumnIndex("Contact_no"));
            // At this point subId is still the Intent extra, since onResume has not yet replaced
            // it from MyPrefs.
            rchID.setText(getResources().getString(R.string.anm_id) + subId);

            c.getString(c.getColumnIndex("Name"));
            anmName.setText(c.getString(c.getColumnIndex("Name")));
            anmMobile.setText(getResources().getString(R.string.mob) + c.getString(c.getColumnIndex("Contact_no")));
            id.setText(getResources().getString(R.string.anm_id) + subId);

            state_code = c.getString(c.getColumnIndex("State_Code"));
            district_code = c.getString(c.getColumnIndex("District_Code"));
            healthblock_code = c.getString(c.getColumnIndex("HealthBlock_Code"));
            healthfacility_code = c.getString(c.getColumnIndex("HealthFacilityCode"));
            healthsubfacility_code = c.getString(c.getColumnIndex("HealthSubFacility_Code"));
            village_code = c.getString(c.getColumnIndex("Village_Code"));
            taluka_code = c.getString(c.getColumnIndex("Taluka_Code"));
            asha_id = c.getString(c.getColumnIndex("asha_id"));

            HealthFacility_Type = c.getString(c.getColumnIndex("HealthFacility_Type"));

            c.getString(c.getColumnIndex("StateName"));

            district_Name = c.getString(c.getColumnIndex("Dist_Name"));
            healthblock_Name = c.getString(c.getColumnIndex("Block_Name"));
            healthfacility_Name = c.getString(c.getColumnIndex("Phc_Name"));
            healthsubfacility_Name = c.getString(c.getColumnIndex("SubPhc_Name"));
            c.getString(c.getColumnIndex("Taluka_Name"));
            asha_id = c.getString(c.getColumnIndex("asha_id"));
            // The credentials are stored on the application object rather than in this activity,
            // so other components that read GlobalVariable can get them once Home has been
            // created.
            globalVariableApplication.setWebserviceId(c.getString(c.getColumnIndex("user_name")));
            globalVariableApplication.setWebservicePwd(c.getString(c.getColumnIndex("pwd")));
        }
        c.close();
        home_screen_capture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SuperActivity.takeScreenshot(Home.this);
                Toast.makeText(getApplicationContext(),
                        R.string.screen_captured, Toast.LENGTH_SHORT).show();

            }
        });

        // Two preference sources are used: the default preferences for gprs_sync, and the MyPrefs
        // file for the update date.
        final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // The presence of utime decides whether to load, but ltime supplies the value. Both keys
        // are written together in the update branch; if ltime is missing, TimeStamp becomes an
        // empty string.
        if (sharedpreferences.contains("utime")) {
            TimeStamp = sharedpreferences.getString("ltime", "");
        }
        // Mobile data is forced on only when gprs_sync is true and no connection exists.
        // gprs_enabled_fromapp records this so onDestroy can undo it.
        send_sms = sharedPrefs.getBoolean("gprs_sync", true);
        if (send_sms) {
            if (!Connectivity.isConnectingToInternet(getApplicationContext())) {
                Connectivity.setMobileDataEnabled(getApplicationContext(), true);
                gprs_enabled_fromapp = true;
            }
        }

        // Build a worker request, then use WorkManager to schedule it
        PeriodicWorkRequest runWorker =
                new PeriodicWorkRequest.Builder(UploadDataWorker
                        .class, 15, TimeUnit.MINUTES)
                        .build();
        // enqueueUniquePeriodicWork with KEEP leaves an already scheduled UploadDataWorker as it
        // is, so recreating Home does not restart its 15-minute period. 15 minutes is the shortest
        // interval WorkManager accepts for periodic work.
        WorkManager workManager = WorkManager.getInstance();
        workManager.enqueueUniquePeriodicWork("UploadDataWorker",
                ExistingPeriodicWorkPolicy.KEEP, runWorker);

        bimage = (ImageView) findViewById(R.id.bimage);

        // Load the profile photo thumbnail
        imageLoader = new ImageLoader(this);
        // Profile photo path under the external storage root: ejan/<subId>.jpg. The camera writes
        // to the same path, and onActivityResult reads it back.
        String fileUrl = Environment.getExternalStorageDirectory() + "/ejan/" + subId + ".jpg";
        imageLoader.DisplayThumbnail(fileUrl, bimage);
        // Set On LongClickListener
        bimage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {

                // A throwaway ImageView holds the full-size decode so loadPhoto can copy its
                // drawable. If the file is missing, decodeFile returns null and the dialog opens
                // with no image.
                ImageView mImg1 = new ImageView(getApplicationContext());

                mImg1.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/ejan/" + subId + ".jpg"));
                loadPhoto(mImg1, 100, 100);
                return true;
            }
        });

        menuPic = (ImageView) findViewById(R.id.menuPic);
        // The same photo file is also shown as the drawer header picture.
        imageLoader = new ImageLoader(this);
        String fileUrl1 = Environment.getExternalStorageDirectory() + "/ejan/" + subId + ".jpg";
        imageLoader.DisplayThumbnail(fileUrl1, menuPic);


        anm_edit = (Button) findViewById(R.id.anm_edit);
        imageLoader = new ImageLoader(this);
        String fileUrl3 = Environment.getExternalStorageDirectory() + "/ejan/" + subId + ".jpg";
        imageLoader.DisplayThumbnail(fileUrl3, bimage);
        imageLoader.DisplayThumbnail(fileUrl3, menuPic);
        // Set On ClickListener
        anm_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        menuPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        bimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permissions are requested and the camera launched in the same tap. The
                // permission result arrives later through onRequestPermissionsResult, separately
                // from the camera result.
                allPermission();

                // 1.0 Create Intent to start camera.
                startCameraIntent(view);
            }
        });

        // Every tile routes to onClick(View), which identifies the tile by comparing references
        // with these fields.
        rch.setOnClickListener(this);
        data_entry.setOnClickListener(this);
        video.setOnClickListener(this);
        workplan.setOnClickListener(this);
        vhsnd.setOnClickListener(this);
        update.setOnClickListener(this);
        linear_search.setOnClickListener(this);
        linear_missed_out.setOnClickListener(this);
        anm_dashBoard.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);

        // Refresh the record counters every 30 seconds
        handlerThread = new HandlerThread("HandlerThread");
        handlerThread.start();

        final Handler handler1 = new Handler(handlerThread.getLooper());
        // The first run comes 30000 ms after onCreate. Each run reposts itself at its end, so
        // later runs follow every 30 seconds until onDestroy quits the looper.
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Counts are recomputed from the database on each tick, giving the same
                        // total, sent and pending figures that onResume shows.
                        mydb = DBAdapter.getInstance(getApplicationContext());
                        totalInfor.setText(mydb.getTotalRecordCount());
                        try {
                            int totalRecords = Integer.parseInt(mydb.getTotalRecordCount()) - Integer.parseInt(mydb.getTotalPendingCount());
                            sent.setText(String.valueOf(totalRecords));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        remain.setText(mydb.getTotalPendingCount());

                        // radio_on is not re-read here, so the icon reflects the most recent value
                        // written by onCreate or onResume.
                        if (radio_on) {
                            internet_status.setBackgroundResource(R.drawable.btn_internet2);
                        } else {
                            internet_status.setBackgroundResource(R.drawable.btn_internet1);
                        }
                    }
                });
                handler1.postDelayed(this, 30000);
            }

        }, 30000);

        mydb.getAllSubCentersVillageDetsAll().size();

        // Camera and gallery permissions are requested again on every creation;
        // onRequestPermissionsResult reports a denial with a toast.
        allPermission();
        // This query goes through dbAdapter, a different field from mydb. The dialog appears only
        // when the delivery notification query returns rows, and the cursor is closed after
        // showNotificationDialog has copied them.
        Cursor cursor = dbAdapter.getDeliveryNotificationList();
        if (cursor.getCount() > 0) {
            showNotificationDialog(cursor);
        }
        cursor.close();
    }

    /**
     * Copies every remaining cursor row into NotificationModel objects, then shows them in a
     * non-cancelable dialog sized to the window. The caller closes the cursor, so all reads must
     * happen before this method returns.
     */
    private void showNotificationDialog(Cursor cursor) {
        ArrayList<NotificationModel> list = new ArrayList<>();

        // A fresh cursor sits before the first row, and getCount does not move it, so moveToNext
        // visits every row starting from the first.
        while (cursor.moveToNext()) {
            NotificationModel notificationModel = new NotificationModel();
            notificationModel.setAshaName(cursor.getString(cursor.getColumnIndex("asha_name")));
            notificationModel.setVillage(cursor.getString(cursor.getColumnIndex("village_name")));
            notificationModel.setMpId(cursor.getString(cursor.getColumnIndex("mcts_id")));
            notificationModel.setName(cursor.getString(cursor.getColumnIndex("name")));
            notificationModel.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
            notificationModel.setEdd(cursor.getString(cursor.getColumnIndex("edd")));
            notificationModel.setAge(cursor.getString(cursor.getColumnIndex("age")));
            notificationModel.setLastVistDate(cursor.getString(cursor.getColumnIndex("anc_date")));
            // The two risk fields are joined with " , " and a trailing ", " is stripped. For
            // example, hrp "A" with an empty hrp_anc gives "A , ", which the regex ", $" turns
            // into "A ". With both present, such as "A" and "B", the result stays "A , B".
            String indicator = cursor.getString(cursor.getColumnIndex("hrp")) + " , "
                    + cursor.getString(cursor.getColumnIndex("hrp_anc"));
            indicator = indicator.replaceAll(", $", "");
            notificationModel.setHrpIndicator(indicator);
            notificationModel.setPreferredPlaceforAnc(cursor.getString(cursor.getColumnIndex("edd")));
            notificationModel.setPlacemarkedforDelivery(cursor.getString(cursor.getColumnIndex("delivery_place")));
            notificationModel.setRegDate(cursor.getString(cursor.getColumnIndex("reg_date")));

            list.add(notificationModel);
        }

        final Dialog dialog = new Dialog(this);
        // The dialog cannot be dismissed by back or by an outside tap; the back image set up below
        // is the only way to close it.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.notification_list);

        // The visible frame is the part of this activity's window not covered by system bars,
        // measured in pixels.
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.notification_list, null);
        // Size the dialog to 90% of the visible display frame
        int width = (int) (displayRectangle.width() * 0.90f);
        int height = (int) (displayRectangle.height() * 0.9f);

        lp.width = width;
        lp.height = height;

        // Views are looked up on the dialog, whose content is the notification_list layout set
        // above.
        ListView listView = dialog.findViewById(R.id.list);

        ImageView imgBack = dialog.findViewById(R.id.tvback);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        listView.setAdapter(new NotificationListAdapter(this, list));

        dialog.show();
        // lp started as a copy of the dialog window's own attributes, so only the width and height
        // differ when they are applied after show().
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * A new AndroidPermissions is created on each call and kept in the field that
     * onRequestPermissionsResult consults.
     */
    private void allPermission() {
        androidContactPermissions = new AndroidPermissions(this);

        androidContactPermissions.requestCameraAndGalleryPermission();
    }


    /**
     * Dispatches tile taps by comparing v with the tile fields. Every branch plays the press
     * animation. Most branches forward the location codes and call setLocale(language), so the
     * next screen inflates with the configured locale.
     */
    @Override
    public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(Home.this, R.anim.view_anim));
        // arep_id is put as the String "1" here and for anm_dashBoard, but as an int in the vhsnd,
        // data_entry, search and work-plan branches. Each receiving screen must therefore read it
        // with the getter of the matching type.
        if (v == rch) {
            Intent rch_intent = new Intent(getApplicationContext(), Rch_register.class);
            rch_intent.putExtra("asha_id", asha_id);
            rch_intent.putExtra("arep_id", "1");
            rch_intent.putExtra("state_code", state_code);
            rch_intent.putExtra("district_code", district_code);
            rch_intent.putExtra("healthblock_code", healthblock_code);
            rch_intent.putExtra("healthfacility_code", healthfacility_code);
            rch_intent.putExtra("healthsubfacility_code", healthsubfacility_code);
            rch_intent.putExtra("HealthFacility_Type", HealthFacility_Type);
            rch_intent.putExtra("village_code", village_code);
            rch_intent.putExtra("taluka_code", taluka_code);
            rch_intent.putExtra("anm_id", subId);
            rch_intent.putExtra("language", language);
            // The subcenter and village names are taken from the on-screen labels, so they reflect
            // whatever onCreate, onResume or onItemSelected last wrote there.
            rch_intent.putExtra("subcenter_name", subcenter.getText().toString());
            rch_intent.putExtra("village_name", village.getText().toString());
            rch_intent.putExtra("language", language);
            // setLocale updates the shared Resources configuration before startActivity, so the
            // new screen's strings come in that locale.
            setLocale(language);
            startActivity(rch_intent);
        }else if (v == anm_dashBoard) {
            Intent intent = new Intent(getApplicationContext(), DashboardAct.class);
            intent.putExtra("asha_id", asha_id);
            intent.putExtra("arep_id", "1");
            intent.putExtra("state_code", state_code);
            intent.putExtra("district_code", district_code);
            intent.putExtra("healthblock_code", healthblock_code);
            intent.putExtra("healthfacility_code", healthfacility_code);
            intent.putExtra("healthsubfacility_code", healthsubfacility_code);
            intent.putExtra("HealthFacility_Type", HealthFacility_Type);
            intent.putExtra("village_code", village_code);
            intent.putExtra("taluka_code", taluka_code);
            intent.putExtra("anm_id", subId);
            intent.putExtra("language", language);
            setLocale(language);
            startActivity(intent);

        } else if (v == video) {
            Intent intent = new Intent(getApplicationContext(), CounsellingMenu.class);
            intent.putExtra("state_code", state_code);
            intent.putExtra("language", language);
            setLocale(language);
            startActivity(intent);

        } else if (v == vhsnd) {
            //Starting A New Intent
            Intent intent = new Intent(getApplicationContext(), VHND.class);
            intent.putExtra("asha_id", asha_id);
            intent.putExtra("language", language);
            intent.putExtra("chc", healthfacility_Name);
            intent.putExtra("subcenter", healthsubfacility_Name);
            intent.putExtra("block", healthblock_Name);
            intent.putExtra("distt", district_Name);
            intent.putExtra("anm_id", subId);
            // VHND receives arep_id as the int 0, plus the facility, subcenter, block and district
            // names alongside the codes.
            intent.putExtra("arep_id", 0);
            intent.putExtra("state_code", state_code);
            intent.putExtra("district_code", district_code);
            intent.putExtra("healthblock_code", healthblock_code);
            intent.putExtra("healthfacility_code", healthfacility_code);
            intent.putExtra("healthsubfacility_code", healthsubfacility_code);
            intent.putExtra("HealthFacility_Type", HealthFacility_Type);
            intent.putExtra("village_code", village_code);
            intent.putExtra("taluka_code", taluka_code);
            setLocale(language);
            startActivity(intent);
        } else if (v == data_entry) {
            Intent intent = new Intent(getApplicationContext(), RegistrationDataEntry.class);
            intent.putExtra("asha_id", asha_id);
            intent.putExtra("chc", healthfacility_Name);
            intent.putExtra("subcenter", healthsubfacility_Name);
            intent.putExtra("block", healthblock_Name);
            intent.putExtra("distt", district_Name);
            intent.putExtra("anm_id", subId);
            intent.putExtra("arep_id", 0);
            intent.putExtra("state_code", state_code);
            intent.putExtra("district_code", district_code);
            intent.putExtra("healthblock_code", healthblock_code);
            intent.putExtra("healthfacility_code", healthfacility_code);
            intent.putExtra("healthsubfacility_code", healthsubfacility_code);
            intent.putExtra("HealthFacility_Type", HealthFacility_Type);
            intent.putExtra("village_code", village_code);
            intent.putExtra("taluka_code", taluka_code);
            intent.putExtra("language", language);
            setLocale(language);
            startActivity(intent);

        } else if (v == linear_search) {
            Intent intent = new Intent(getApplicationContext(), SearchFunctionality.class);
            intent.putExtra("asha_id", asha_id);
            intent.putExtra("chc", healthfacility_Name);
            intent.putExtra("subcenter", healthsubfacility_Name);
            intent.putExtra("block", healthblock_Name);
            intent.putExtra("distt", district_Name);
            intent.putExtra("anm_id", subId);
            intent.putExtra("arep_id", 1);
            intent.putExtra("language", language);
            intent.putExtra("state_code", state_code);
            intent.putExtra("district_code", district_code);
            intent.putExtra("healthblock_code", healthblock_code);
            intent.putExtra("healthfacility_code", healthfacility_code);
            intent.putExtra("healthsubfacility_code", healthsubfacility_code);
            intent.putExtra("HealthFacility_Type", HealthFacility_Type);
            intent.putExtra("village_code", village_code);
            intent.putExtra("taluka_code", taluka_code);
            setLocale(language);
            startActivity(intent);
        } else if (v == linear_missed_out) {

            // The missed-out tile and the work-plan tile start WorkPlan_list with identical
            // extras.
            Intent intent = new Intent(getApplicationContext(), WorkPlan_list.class);
            intent.putExtra("asha_id", asha_id);
            intent.putExtra("language", language);
            intent.putExtra("chc", healthfacility_Name);
            intent.putExtra("subcenter", healthsubfacility_Name);
            intent.putExtra("block", healthblock_Name);
            intent.putExtra("distt", district_Name);
            intent.putExtra("anm_id", subId);
            intent.putExtra("arep_id", 0);
            intent.putExtra("state_code", state_code);
            intent.putExtra("district_code", district_code);
            intent.putExtra("healthblock_code", healthblock_code);
            intent.putExtra("healthfacility_code", healthfacility_code);
            intent.putExtra("healthsubfacility_code", healthsubfacility_code);
            intent.putExtra("HealthFacility_Type", HealthFacility_Type);
            intent.putExtra("village_code", village_code);
            intent.putExtra("taluka_code", taluka_code);
            setLocale(language);
            startActivity(intent);
        }  else if (v == workplan) {
            Intent intent = new Intent(getApplicationContext(), WorkPlan_list.class);
            intent.putExtra("asha_id", asha_id);
            intent.putExtra("language", language);
            intent.putExtra("chc", healthfacility_Name);
            intent.putExtra("subcenter", healthsubfacility_Name);
            intent.putExtra("block", healthblock_Name);
            intent.putExtra("distt", district_Name);
            intent.putExtra("anm_id", subId);
            intent.putExtra("arep_id", 0);
            intent.putExtra("state_code", state_code);
            intent.putExtra("district_code", district_code);
            intent.putExtra("healthblock_code", healthblock_code);
            intent.putExtra("healthfacility_code", healthfacility_code);
            intent.putExtra("healthsubfacility_code", healthsubfacility_code);
            intent.putExtra("HealthFacility_Type", HealthFacility_Type);
            intent.putExtra("village_code", village_code);
            intent.putExtra("taluka_code", taluka_code);
            setLocale(language);
            startActivity(intent);
        } else if (v == update) {
            //date check
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-M-yyyy");
            try {
                // Parsing the stored TimeStamp with dd-M-yyyy only exercises its format. A
                // malformed or empty value is logged as a ParseException, and the update still
                // goes ahead.
                DateMs = dateFormat.parse(TimeStamp);
                DateMs.getTime();

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Today's date becomes the new TimeStamp and is saved twice: utime holds the display
            // text Update(dd-MM-yyyy), and ltime holds the bare date, which onCreate reloads.
            String date = DateFormat.format("dd-MM-yyyy", new Date()).toString();
            TimeStamp = date;
            SharedPreferences.Editor editors = sharedpreferences.edit();
            editors.putString("utime", "Update(" + date + ")");
            editors.putString("ltime", date);
            // commit() writes synchronously, so the date is on disk before SyncAll starts.
            editors.commit();
            // SyncAll receives the user id, the state code, the language, and the current village
            // and user-name labels.
            Intent intent = new Intent(getApplicationContext(), SyncAll.class);
            intent.putExtra("anm_id", subId);
            intent.putExtra("anm_id", subId);
            intent.putExtra("state_code", state_code);
            intent.putExtra("village_name", village.getText().toString());
            intent.putExtra("bname", bname.getText().toString());
            intent.putExtra("language", language);
            startActivity(intent);

        }
    }

    /**
     * Shows msg under the app name with one OK button that only closes the dialog. Several drawer
     * actions use it for their notices.
     */
    public void showAlert(String msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getResources().getString(R.string.app_name))
                .setMessage(msg)
                .setPositiveButton(getResources().getString(R.string.lb_bw_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }

                        }
                )
                .show();

    }

    /**
     * Back always starts with backUpDB, so a database copy is written even when the user then
     * answers No. The confirm dialog can only be closed through its buttons.
     */
    @Override
    public void onBackPressed() {

        backUpDB();
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        final AlertDialog mAlertDialog;
        alertDialog.setMessage(getResources().getString(R.string.msgExit))
                .setCancelable(false).setPositiveButton(getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {

                    public void onClick(final DialogInterface dialog,
                                        final int id) {
                        try {
                            // update the anm_log table
                            c = mydb.getAnmLog();

                            if (c.moveToFirst()) {
                                anm_log_id = c.getString(c.getColumnIndex("id"));
                                pending_records = c.getString(c.getColumnIndex("pending_records"));
                                previous_record = c.getString(c.getColumnIndex("previous_record"));
                            }
                            c.close();

                            // Worked example: previous_record 100 and a current total of 130 give
                            // 30 new records. pending_records 5 plus 30 gives 35, and with 10
                            // still pending front_q is 25, so the row is updated with "30", "25"
                            // and the current timestamp.
                            int totalRecordCount = Integer.parseInt(mydb.getTotalRecordCount());
                            int p = Integer.parseInt(previous_record);
                            int totalRecords1 = totalRecordCount - p;

                            int pend = Integer.parseInt(pending_records) + totalRecords1;
                            int front_q = pend - Integer.parseInt(mydb.getTotalPendingCount());
                            mydb.updateAnmLog(anm_log_id, String.valueOf(totalRecords1), String.valueOf(front_q), DateFormat.format("dd-MM-yyyy hh:mm:ss", new java.util.Date()).toString());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // setFlags replaces the flags, and addFlags then adds NEW_TASK and
                        // CLEAR_TASK. The existing task is cleared and MainActivity starts as its
                        // root with the finish_all extra, and finish() then ends Home.
                        Intent intent = new Intent(Home.this,
                                MainActivity.class);
                        intent.putExtra("finish_all", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                        finish();


                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), null);
        mAlertDialog = alertDialog.create();
        mAlertDialog.show();
    }

    /**
     * Reloads all location fields for the village name chosen in the adapter view, so later
     * navigation forwards that village's codes. Unlike onCreate, this gives the block and
     * subcenter labels a localized prefix.
     */
    @Override
    public void onItemSelected(AdapterView<?> a, View v, int position, long id) {
        String item = a.getItemAtPosition(position).toString();
        c = mydb.getVillageDetails(item);
        // Get result set
        if (c.moveToFirst()) {

            block.setText(getResources().getString(R.string.lb_vp_bk) + c.getString(c.getColumnIndex("Block_Name")));
            subcenter.setText(getResources().getString(R.string.subcenter) + c.getString(c.getColumnIndex("SubPhc_Name")));


            bname.setText(c.getString(c.getColumnIndex("Name")));
            mobile.setText(getResources().getString(R.string.lb_av_mobile) + c.getString(c.getColumnIndex("Contact_no")));
            contact_no = c.getString(c.getColumnIndex("Contact_no"));
            rchID.setText(getResources().getString(R.string.anm_id) + subId);

            state_code = c.getString(c.getColumnIndex("State_Code"));
            district_code = c.getString(c.getColumnIndex("District_Code"));
            healthblock_code = c.getString(c.getColumnIndex("HealthBlock_Code"));
            healthfacility_code = c.getString(c.getColumnIndex("HealthFacilityCode"));
            healthsubfacility_code = c.getString(c.getColumnIndex("HealthSubFacility_Code"));
            village_code = c.getString(c.getColumnIndex("Village_Code"));
            taluka_code = c.getString(c.getColumnIndex("Taluka_Code"));
            asha_id = c.getString(c.getColumnIndex("asha_id"));

            HealthFacility_Type = c.getString(c.getColumnIndex("HealthFacility_Type"));

            c.getString(c.getColumnIndex("StateName"));
            district_Name = c.getString(c.getColumnIndex("Dist_Name"));
            healthblock_Name = c.getString(c.getColumnIndex("Block_Name"));
            healthfacility_Name = c.getString(c.getColumnIndex("Phc_Name"));
            healthsubfacility_Name = c.getString(c.getColumnIndex("SubPhc_Name"));
            c.getString(c.getColumnIndex("Taluka_Name"));
            asha_id = c.getString(c.getColumnIndex("asha_id"));
        }
        // The cursor is closed whether or not a row was found; with no row, every field keeps its
        // previous value.
        c.close();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Puts the drawable already set on imageView into the fullimage view of the
     * custom_fullimage_dialog layout and shows it in a dialog whose OK button dismisses it.
     */
    private void loadPhoto(ImageView imageView, int width, int height) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.custom_fullimage_dialog, (ViewGroup) findViewById(R.id.layout_root));
        ImageView image = (ImageView) dialogView.findViewById(R.id.fullimage);
        image.setImageDrawable(imageView.getDrawable());
        builder.setView(dialogView);
        builder.setPositiveButton(getResources().getString(R.string.lb_bw_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Reloads the profile picture after the camera returns. -1 is the value of Activity.RESULT_OK.
     * A missing file, for example when the camera app wrote nothing, leaves the current picture in
     * place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        if ((requestCode == TAKE_PICTURE) && (resultCode == -1/*Activity.RESULT_OK*/)) {
            String fileUrl = Environment.getExternalStorageDirectory() + "/ejan/" + subId + ".jpg";
            File file1 = new File(fileUrl);
            if (file1.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(fileUrl);
                bimage.setImageBitmap(bitmap);
            }
        }
    }

    // 0.0 -------- Define camera intent start method --------
    private void startCameraIntent(View view) {
        // 1.1 Create Intent object
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo goes to ejan/<subId>.jpg under external storage, the same path the thumbnails
        // read. An existing file triggers the lb_cr_op toast, and the capture is still requested.
        File file = new File(
                Environment.getExternalStorageDirectory() + "/ejan/", subId + ".jpg");
        if (file.exists()) {
            Toast.makeText(view.getContext(), getResources().getString(R.string.lb_cr_op), Toast.LENGTH_SHORT)
                    .show();
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        FileProvider.getUriForFile(Home.this,
                                "org.norvotro.anmol.provider",
                                file)
                        : Uri.fromFile(file));
        // 1.2 Start Camera activity, and get result.
        startActivityForResult(cameraIntent, TAKE_PICTURE);
    }


    /**
     * Button handler for dialogs that pass this activity as their listener. A positive answer
     * opens the system location settings; any other button does nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (id == DialogInterface.BUTTON_POSITIVE) {
            Intent in = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(in);
        }
    }


    //Set locale
    @Override
    public void setLocale(String lang) {
        // Takes the language from GlobalVariable.getLocale() and writes it into the shared
        // Resources configuration. Resources read afterwards, in this activity or in the next one
        // started, use that locale; a stored locale of "hi" makes getString return the hi
        // resources where they exist.
        String str = ((GlobalVariable) this.getApplication()).getLocale();
        Locale myLocale = new Locale(str);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }
    //Set locale and restart the screen
    public void setLocale1(String lang) {
        // Applies lang to the Resources configuration at once, then starts a new Home carrying
        // subId and language. The new instance runs onCreate and rebuilds the drawer and name
        // arrays from resources.
        myLocale1 = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale1;
        res.updateConfiguration(conf, dm);
        Intent refresh = new Intent(this, Home.class);
        refresh.putExtra("subId", subId);
        refresh.putExtra("language", language);
        startActivity(refresh);

    }

    /**
     * Runs after onCreate and on every return to Home. It reloads subId from MyPrefs, re-reads
     * connectivity, reapplies the locale, restores the subcenter and village labels from
     * GlobalVariable, and refreshes the three counters.
     */
    @Override
    protected void onResume() {

        super.onResume();
        SharedPreferences refresh_id = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // A missing subid gives an empty string, which then names the photo and backup files and
        // is sent as the anm_id extra.
        subId = refresh_id.getString("subid", "");
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
        setLocale("");
        GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();
        // The labels are restored only when a subcenter was stored; the village label is set from
        // GlobalVariable at the same time.
        if (globalVariable.getSubcenter() != null) {
            subcenter.setText(globalVariable.getSubcenter());
            village.setText(globalVariable.getVillage());
        }

        mydb = DBAdapter.getInstance(getApplicationContext());
        // Each counter has its own try, so a failure in one still lets the others update.
        try {
            totalInfor.setText(mydb.getTotalRecordCount());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            int totalRecords = Integer.parseInt(mydb.getTotalRecordCount()) - Integer.parseInt(mydb.getTotalPendingCount());
            sent.setText(String.valueOf(totalRecords));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            remain.setText(mydb.getTotalPendingCount());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Wires the drawer: touch handling for the list, the open and close buttons, the headers and
     * children from AdminprepareListData, and the listeners that turn a tapped label into an
     * action.
     */
    public void oncreateview() {
        expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
        expListView.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event to the list's own handling once the parent has
                // been told not to intercept it.
                return false;
            }
        });
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        MyTextView menu = (MyTextView) findViewById(R.id.menu);
        lnrmenu = (LinearLayout) findViewById(R.id.lnrmenu);
        lnrmenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The drawer slides in from the right edge, and menuColse closes that same edge.
                mDrawerLayout.openDrawer(Gravity.RIGHT);

            }
        });

        // Headers and children must exist before the adapter is created, because the adapter
        // receives these two collections.
        AdminprepareListData();
        //ListAdapter
        listAdapter = new ExpandableListAdapter1(Home.this, listDataHeader, listDataChild);
        // The indicator bounds are set before the adapter is attached.
        setGroupIndicatorToRight();
        expListView.setAdapter(listAdapter);


        ImageButton menuColse = (ImageButton) findViewById(R.id.menuColse);
        menuColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                }
            }
        });

        // Children are matched by their displayed label against localized strings, compared
        // case-insensitively. Both come from the same Resources, so they match as long as the
        // locale has not changed since the drawer was built. The tests are separate ifs, so a
        // label equal to several strings would start several screens.
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                final String selected = listDataChild.get(
                        listDataHeader.get(groupPosition)).get(childPosition).ItemName;
                // The label is echoed as a toast before any screen starts.
                Toast.makeText(getApplicationContext(), selected, Toast.LENGTH_SHORT).show();
                if (selected.equalsIgnoreCase(getResources().getString(R.string.lb_mnact_profile))) {
                    Intent intent = new Intent(getApplicationContext(), Village_profile.class);
                    intent.putExtra("asha_id", asha_id);
                    intent.putExtra("chc", healthfacility_Name);
                    intent.putExtra("subcenter", healthsubfacility_Name);
                    intent.putExtra("block", healthblock_Name);
                    intent.putExtra("distt", district_Name);
                    intent.putExtra("anm_id", subId);
                    intent.putExtra("arep_id", 0);
                    intent.putExtra("state_code", state_code);
                    intent.putExtra("district_code", district_code);
                    intent.putExtra("healthblock_code", healthblock_code);
                    intent.putExtra("healthfacility_code", healthfacility_code);
                    intent.putExtra("healthsubfacility_code", healthsubfacility_code);
                    intent.putExtra("HealthFacility_Type", HealthFacility_Type);
                    intent.putExtra("village_code", village_code);
                    intent.putExtra("taluka_code", taluka_code);
                    intent.putExtra("language", language);
                    setLocale(language);

                    startActivity(intent);
                }
                if (selected.equalsIgnoreCase("Village 2")) {
                    Intent intent = new Intent(getApplicationContext(), Village_profile.class);
                    intent.putExtra("asha_id", asha_id);
                    intent.putExtra("chc", healthfacility_Name);
                    intent.putExtra("subcenter", healthsubfacility_Name);
                    intent.putExtra("block", healthblock_Name);
                    intent.putExtra("distt", district_Name);
                    intent.putExtra("anm_id", subId);
                    intent.putExtra("arep_id", 0);
                    intent.putExtra("state_code", state_code);
                    intent.putExtra("district_code", district_code);
                    intent.putExtra("healthblock_code", healthblock_code);
                    intent.putExtra("healthfacility_code", healthfacility_code);
                    intent.putExtra("healthsubfacility_code", healthsubfacility_code);
                    intent.putExtra("HealthFacility_Type", HealthFacility_Type);
                    intent.putExtra("village_code", village_code);
                    intent.putExtra("taluka_code", taluka_code);
                    intent.putExtra("language", language);
                    setLocale(language);
                    startActivity(intent);
                }
                //coding for eligible couple sub menu registration
                if (selected.equalsIgnoreCase(getString(R.string.eligible_couple))) {
                    // The three Registration entries differ only in arep_id: 0 here, 1 for
                    // lb_adi_pw and 2 for lb_adi_child.
                    Intent intent = new Intent(getApplicationContext(), Registration.class);
                    intent.putExtra("asha_id", asha_id);
                    intent.putExtra("chc", healthfacility_Name);
                    intent.putExtra("subcenter", healthsubfacility_Name);
                    intent.putExtra("block", healthblock_Name);
                    intent.putExtra("distt", district_Name);
                    intent.putExtra("anm_id", subId);
                    intent.putExtra("arep_id", 0);
                    intent.putExtra("state_code", state_code);
                    intent.putExtra("district_code", district_code);
                    intent.putExtra("healthblock_code", healthblock_code);
                    intent.putExtra("healthfacility_code", healthfacility_code);
                    intent.putExtra("healthsubfacility_code", healthsubfacility_code);
                    intent.putExtra("HealthFacility_Type", HealthFacility_Type);
                    intent.putExtra("village_code", village_code);
                    intent.putExtra("taluka_code", taluka_code);
                    intent.putExtra("language", language);
                    setLocale(language);
                    startActivity(intent);
                }

                if (selected.equalsIgnoreCase(getString(R.string.lb_adi_pw))) {
                    Intent intent = new Intent(getApplicationContext(), Registration.class);
                    intent.putExtra("asha_id", asha_id);
                    intent.putExtra("chc", healthfacility_Name);
                    intent.putExtra("subcenter", healthsubfacility_Name);
                    intent.putExtra("block", healthblock_Name);
                    intent.putExtra("distt", district_Name);
                    intent.putExtra("anm_id", subId);
                    intent.putExtra("arep_id", 1);
                    intent.putExtra("state_code", state_code);
                    intent.putExtra("district_code", district_code);
                    intent.putExtra("healthblock_code", healthblock_code);
                    intent.putExtra("healthfacility_code", healthfacility_code);
                    intent.putExtra("healthsubfacility_code", healthsubfacility_code);
                    intent.putExtra("HealthFacility_Type", HealthFacility_Type);
                    intent.putExtra("village_code", village_code);
                    intent.putExtra("taluka_code", taluka_code);
                    intent.putExtra("language", language);
                    setLocale(language);
                    startActivity(intent);
                }
                //for child register tracking
                if (selected.equalsIgnoreCase(getString(R.string.lb_adi_child))) {
                    Intent intent = new Intent(getApplicationContext(), Registration.class);
                    intent.putExtra("asha_id", asha_id);
                    intent.putExtra("chc", healthfacility_Name);
                    intent.putExtra("subcenter", healthsubfacility_Name);
                    intent.putExtra("block", healthblock_Name);
                    intent.putExtra("distt", district_Name);
                    intent.putExtra("anm_id", subId);
                    intent.putExtra("arep_id", 2);
                    intent.putExtra("state_code", state_code);
                    intent.putExtra("district_code", district_code);
                    intent.putExtra("healthblock_code", healthblock_code);
                    intent.putExtra("healthfacility_code", healthfacility_code);
                    intent.putExtra("healthsubfacility_code", healthsubfacility_code);
                    intent.putExtra("HealthFacility_Type", HealthFacility_Type);
                    intent.putExtra("village_code", village_code);
                    intent.putExtra("taluka_code", taluka_code);
                    intent.putExtra("language", language);
                    setLocale(language);
                    startActivity(intent);
                }
                //work plan beneficery wise
                if (groupPosition == 4) {
                    if (selected.equalsIgnoreCase(Home.this.getString(R.string.lb_wp_bw))) {
                        Intent intent = new Intent(getApplicationContext(), WorkPlan_menu_vhsn.class);
                        intent.putExtra("arep_id", 5);
                        intent.putExtra("asha_id", asha_id);
                        intent.putExtra("village", village_code);
                        intent.putExtra("chc", healthfacility_Name);
                        intent.putExtra("subcenter", healthsubfacility_Name);
                        intent.putExtra("block", healthblock_Name);
                        intent.putExtra("distt", district_Name);
                        intent.putExtra("anm_id", subId);
                        intent.putExtra("language", language);
                        intent.putExtra("state_code", state_code);
                        intent.putExtra("district_code", district_code);
                        intent.putExtra("healthblock_code", healthblock_code);
                        intent.putExtra("healthfacility_code", healthfacility_code);
                        intent.putExtra("healthsubfacility_code", healthsubfacility_code);
                        intent.putExtra("village_code", village_code);
                        intent.putExtra("taluka_code", taluka_code);
                        startActivity(intent);
                    }
                }
                //PMSMA
                if (selected.equalsIgnoreCase(Home.this.getString(R.string.lb_wp_aw))) {
                    Intent intent = new Intent(getApplicationContext(), WorkPlan_menu_vhsn.class);
                    intent.putExtra("arep_id", 1);
                    intent.putExtra("asha_id", asha_id);
                    // The village code is sent under both the village and village_code keys. These
                    // branches send no HealthFacility_Type and do not call setLocale.
                    intent.putExtra("village", village_code);
                    intent.putExtra("chc", healthfacility_Name);
                    intent.putExtra("subcenter", healthsubfacility_Name);
                    intent.putExtra("block", healthblock_Name);
                    intent.putExtra("distt", district_Name);
                    intent.putExtra("anm_id", subId);
                    intent.putExtra("language", language);
                    intent.putExtra("state_code", state_code);
                    intent.putExtra("district_code", district_code);
                    intent.putExtra("healthblock_code", healthblock_code);
                    intent.putExtra("healthfacility_code", healthfacility_code);
                    intent.putExtra("healthsubfacility_code", healthsubfacility_code);
                    intent.putExtra("village_code", village_code);
                    intent.putExtra("taluka_code", taluka_code);
                    startActivity(intent);
                }
                if (selected.equalsIgnoreCase(Home.this.getString(R.string.lb_wp_sw))) {
                    Intent intent = new Intent(getApplicationContext(), WorkPlan_menu_vhsn.class);
                    intent.putExtra("arep_id", 2);
                    intent.putExtra("asha_id", asha_id);
                    intent.putExtra("village", village_code);
                    intent.putExtra("chc", healthfacility_Name);
                    intent.putExtra("subcenter", healthsubfacility_Name);
                    intent.putExtra("block", healthblock_Name);
                    intent.putExtra("distt", district_Name);
                    intent.putExtra("anm_id", subId);
                    intent.putExtra("language", language);
                    intent.putExtra("state_code", state_code);
                    intent.putExtra("district_code", district_code);
                    intent.putExtra("healthblock_code", healthblock_code);
                    intent.putExtra("healthfacility_code", healthfacility_code);
                    intent.putExtra("healthsubfacility_code", healthsubfacility_code);
                    intent.putExtra("village_code", village_code);
                    intent.putExtra("taluka_code", taluka_code);
                    startActivity(intent);
                }
                if (selected.equalsIgnoreCase(Home.this.getString(R.string.lb_wp_sv))) {
                    Intent intent = new Intent(getApplicationContext(), WorkPlan_menu_vhsn.class);
                    intent.putExtra("arep_id", 11);
                    intent.putExtra("asha_id", asha_id);
                    intent.putExtra("village", village_code);
                    intent.putExtra("chc", healthfacility_Name);
                    intent.putExtra("subcenter", healthsubfacility_Name);
                    intent.putExtra("block", healthblock_Name);
                    intent.putExtra("distt", district_Name);
                    intent.putExtra("anm_id", subId);
                    intent.putExtra("language", language);
                    intent.putExtra("state_code", state_code);
                    intent.putExtra("district_code", district_code);
                    intent.putExtra("healthblock_code", healthblock_code);
                    intent.putExtra("healthfacility_code", healthfacility_code);
                    intent.putExtra("healthsubfacility_code", healthsubfacility_code);
                    intent.putExtra("village_code", village_code);
                    intent.putExtra("taluka_code", taluka_code);
                    startActivity(intent);
                }
                if (selected.equalsIgnoreCase(Home.this.getString(R.string.lb_wp_vw))) {
                    Intent intent = new Intent(getApplicationContext(), WorkPlan_menu_vhsn.class);
                    intent.putExtra("arep_id", 3);
                    intent.putExtra("asha_id", asha_id);
                    intent.putExtra("village", village_code);
                    intent.putExtra("chc", healthfacility_Name);
                    intent.putExtra("subcenter", healthsubfacility_Name);
                    intent.putExtra("block", healthblock_Name);
                    intent.putExtra("distt", district_Name);
                    intent.putExtra("anm_id", subId);
                    intent.putExtra("language", language);
                    intent.putExtra("state_code", state_code);
                    intent.putExtra("district_code", district_code);
                    intent.putExtra("healthblock_code", healthblock_code);
                    intent.putExtra("healthfacility_code", healthfacility_code);
                    intent.putExtra("healthsubfacility_code", healthsubfacility_code);
                    intent.putExtra("village_code", village_code);
                    intent.putExtra("taluka_code", taluka_code);
                    startActivity(intent);
                }

                if (selected.equalsIgnoreCase(Home.this.getString(R.string.lb_wp_as))) {
                    Intent intent = new Intent(getApplicationContext(), WorkPlan_menu_vhsn.class);
                    intent.putExtra("arep_id", 4);
                    intent.putExtra("asha_id", asha_id);
                    intent.putExtra("village", village_code);
                    intent.putExtra("chc", healthfacility_Name);
                    intent.putExtra("subcenter", healthsubfacility_Name);
                    intent.putExtra("block", healthblock_Name);
                    intent.putExtra("distt", district_Name);
                    intent.putExtra("anm_id", subId);
                    intent.putExtra("language", language);
                    intent.putExtra("state_code", state_code);
                    intent.putExtra("district_code", district_code);
                    intent.putExtra("healthblock_code", healthblock_code);
                    intent.putExtra("healthfacility_code", healthfacility_code);
                    intent.putExtra("healthsubfacility_code", healthsubfacility_code);
                    intent.putExtra("village_code", village_code);
                    intent.putExtra("taluka_code", taluka_code);
                    startActivity(intent);
                }

                //for high risk pregnant lady
                if (selected.equalsIgnoreCase(Home.this.getString(R.string.high_risk_work_paln_label))) {
                    // Opens HighRisk_menu with no extras; the benificery_wise_label entry in group
                    // 7 opens the same screen.
                    Intent rch_intent = new Intent(getApplicationContext(), HighRisk_menu.class);
                    startActivity(rch_intent);
                }

                //for lbw workplan module
                if (selected.equalsIgnoreCase(Home.this.getString(R.string.lbw_child_workPlan_label))) {
                    // HighRisk_list receives only arep_id 4.
                    Intent rch_intent = new Intent(getApplicationContext(), HighRisk_list.class);
                    rch_intent.putExtra("arep_id", 4);
                    startActivity(rch_intent);
                }
                /*
                 ** Code for RCH Register Tracking
                 * Submenu of RCH Register Tracking */
                //Integrated RCH tracking
                if (selected.equalsIgnoreCase(Home.this.getString(R.string.lb_rchmenu_irr))) {
                    // Integrated_Rch_Register and EcRegisterListActivity start without extras.
                    Intent rch_intent = new Intent(getApplicationContext(), Integrated_Rch_Register.class);
                    startActivity(rch_intent);
                }
                //ec tracking
                if (selected.equalsIgnoreCase(Home.this.getString(R.string.lb_rchmenu_ecr))) {
                    Intent rch_intent = new Intent(getApplicationContext(), EcRegisterListActivity.class);
                    startActivity(rch_intent);
                }

                //preg woman registration tracking
                if (selected.equalsIgnoreCase(Home.this.getString(R.string.preg_woman_register_label))) {

                    // PwRegisterListActivity serves five entries, and the type extra tells it
                    // which list is wanted: pwTracking, anc, pnc, highrisk or severeanemic.
                    // ChildRegisterListActivity likewise receives childTracking or lbw.
                    Intent rch_intent = new Intent(getApplicationContext(),
                            PwRegisterListActivity.class);
                    rch_intent.putExtra("type", "pwTracking");
                    startActivity(rch_intent);
                }
                //anc registration tracking
                if (selected.equalsIgnoreCase(Home.this.getString(R.string.lb_rchmenu_ar))) {
                    Intent rch_intent = new Intent(getApplicationContext(),
                            PwRegisterListActivity.class);
                    rch_intent.putExtra("type", "anc");
                    startActivity(rch_intent);
                }
                // tracking of delivery registration
                if (selected.equalsIgnoreCase(Home.this.getString(R.string.delivery_register_label))) {
                    Intent rch_intent = new Intent(getApplicationContext(),
                            PwRegisterListActivity.class);
                    rch_intent.putExtra("type", "pnc");
                    startActivity(rch_intent);
                }
                //for high risk registered women
                if (selected.equalsIgnoreCase(getString(R.string.lb_av_hr1))) {
                    Intent rch_intent = new Intent(getApplicationContext(),
                            PwRegisterListActivity.class);
                    rch_intent.putExtra("type", "highrisk");
                    startActivity(rch_intent);
                }
                //child registration tracking
                if (selected.equalsIgnoreCase(Home.this.getString(R.string.lb_cregisterl_ctr))) {
                    Intent rch_intent = new Intent(getApplicationContext(), ChildRegisterListActivity.class);
                    rch_intent.putExtra("type", "childTracking");
                    startActivity(rch_intent);
                }
                //for lbw child
                if (selected.equalsIgnoreCase(Home.this.getString(R.string.lb_rchmenu_lbwc))) {
                    Intent rch_intent = new Intent(getApplicationContext(),
                            ChildRegisterListActivity.class);
                    rch_intent.putExtra("type", "lbw");
                    startActivity(rch_intent);
                }
                //for severe anima
                if (selected.equalsIgnoreCase(Home.this.getString(R.string.sevre_anima_register_label))) {
                    Intent rch_intent = new Intent(getApplicationContext(),
                            PwRegisterListActivity.class);
                    rch_intent.putExtra("type", "severeanemic");
                    startActivity(rch_intent);
                }

                /* Code for Counsellings Materials
                 * Video menu*/
                if (selected.equalsIgnoreCase(Home.this.getString(R.string.lb_com_video))) {
                    // Counselling entries start their screens directly; Ebook receives arep_id 1
                    // and VideoList receives arep_id 6.
                    Intent rch_intent = new Intent(getApplicationContext(), Video_menu.class);
                    startActivity(rch_intent);
                }
                if (selected.equalsIgnoreCase(Home.this.getString(R.string.lb_com_audio))) {
                    Intent rch_intent = new Intent(getApplicationContext(), Audio_menu.class);
                    startActivity(rch_intent);
                }
                if (selected.equalsIgnoreCase(Home.this.getString(R.string.lb_com_ebook))) {
                    Intent rch_intent = new Intent(getApplicationContext(), Ebook.class);
                    rch_intent.putExtra("arep_id", 1);
                    startActivity(rch_intent);
                }
                if (selected.equalsIgnoreCase(Home.this.getString(R.string.lb_com_etutorials))) {
                    Intent rch_intent = new Intent(getApplicationContext(), VideoList.class);
                    rch_intent.putExtra("arep_id", 6);
                    startActivity(rch_intent);
                }
                if (selected.equalsIgnoreCase(Home.this.getString(R.string.user_manual_label))) {
                    // The user manual entry shows the shortly_available_msg text instead of
                    // opening a screen.
                    showAlert(Home.this.getResources().getString(R.string.shortly_available_msg));
                }
                //for Beneficiary Wise Module
                if (groupPosition == 7) {
                    // Checked only for group 7, so this label does nothing when it appears under
                    // another header.
                    if (selected.equalsIgnoreCase(Home.this.getString(R.string.benificery_wise_label))) {
                        Intent rch_intent = new Intent(getApplicationContext(), HighRisk_menu.class);
                        startActivity(rch_intent);
                    }
                }
                //for village health and sanitation day
                if (selected.equalsIgnoreCase(Home.this.getString(R.string.lb_wpmv_vdl))) {
                    // The last three entries open WorkPlan_menu_vhsn, Logistic and Logistic_used
                    // with the full location extras and arep_id 0, calling setLocale first.
                    Intent i = new Intent(getApplicationContext(), WorkPlan_menu_vhsn.class);
                    i.putExtra("asha_id", asha_id);
                    i.putExtra("language", language);
                    i.putExtra("chc", healthfacility_Name);
                    i.putExtra("subcenter", healthsubfacility_Name);
                    i.putExtra("block", healthblock_Name);
                    i.putExtra("distt", district_Name);
                    i.putExtra("anm_id", subId);
                    i.putExtra("arep_id", 0);
                    i.putExtra("state_code", state_code);
                    i.putExtra("district_code", district_code);
                    i.putExtra("healthblock_code", healthblock_code);
                    i.putExtra("healthfacility_code", healthfacility_code);
                    i.putExtra("healthsubfacility_code", healthsubfacility_code);
                    i.putExtra("HealthFacility_Type", HealthFacility_Type);
                    i.putExtra("village_code", village_code);
                    i.putExtra("taluka_code", taluka_code);
                    setLocale(language);
                    startActivity(i);
                }

                if (selected.equalsIgnoreCase(Home.this.getString(R.string.lb_vhsndd_lp))) {
                    Intent i = new Intent(getApplicationContext(), Logistic.class);
                    i.putExtra("asha_id", asha_id);
                    i.putExtra("language", language);
                    i.putExtra("chc", healthfacility_Name);
                    i.putExtra("subcenter", healthsubfacility_Name);
                    i.putExtra("block", healthblock_Name);
                    i.putExtra("distt", district_Name);
                    i.putExtra("anm_id", subId);
                    i.putExtra("arep_id", 0);
                    i.putExtra("state_code", state_code);
                    i.putExtra("district_code", district_code);
                    i.putExtra("healthblock_code", healthblock_code);
                    i.putExtra("healthfacility_code", healthfacility_code);
                    i.putExtra("healthsubfacility_code", healthsubfacility_code);
                    i.putExtra("HealthFacility_Type", HealthFacility_Type);
                    i.putExtra("village_code", village_code);
                    i.putExtra("taluka_code", taluka_code);
                    setLocale(language);
                    startActivity(i);
                }

                if (selected.equalsIgnoreCase(Home.this.getString(R.string.lb_lu_lu))) {
                    Intent i = new Intent(getApplicationContext(), Logistic_used.class);
                    i.putExtra("asha_id", asha_id);
                    i.putExtra("language", language);
                    i.putExtra("chc", healthfacility_Name);
                    i.putExtra("subcenter", healthsubfacility_Name);
                    i.putExtra("block", healthblock_Name);
                    i.putExtra("distt", district_Name);
                    i.putExtra("anm_id", subId);
                    i.putExtra("arep_id", 0);
                    i.putExtra("state_code", state_code);
                    i.putExtra("district_code", district_code);
                    i.putExtra("healthblock_code", healthblock_code);
                    i.putExtra("healthfacility_code", healthfacility_code);
                    i.putExtra("healthsubfacility_code", healthsubfacility_code);
                    i.putExtra("HealthFacility_Type", HealthFacility_Type);
                    i.putExtra("village_code", village_code);
                    i.putExtra("taluka_code", taluka_code);
                    setLocale(language);
                    startActivity(i);
                }
                // Returning true marks the click as handled, so the list performs no default child
                // action.
                return true;
            }
        });
        // Listview Group expanded listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Tracks the one expanded group; it starts at -1 before any group has been expanded.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Expanding a new group collapses the previous one, so at most one group is open
                // at a time.
                if (groupPosition != previousGroup)
                    expListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });

        // ListView Group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            // Header clicks are matched by label. The headers that have children match none of
            // these strings, so they simply expand, because the method returns false.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                SelectedItem = listDataHeader.get(groupPosition).getItemName();
                if (SelectedItem.equalsIgnoreCase(getResources().getString(R.string.lb_mnact_alert))) {
                    showAlert(Home.this.getResources().getString(R.string.shortly_available_msg));
                } else if (SelectedItem.equalsIgnoreCase(getResources().getString(R.string.lb_mnact_logout))) {
                    // The logout dialog first explains the current state: when offline, its
                    // message includes the number of pending records.
                    final Dialog logout_dialog = new Dialog(Home.this, R.style.CustomDialog);
                    logout_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    logout_dialog.setContentView(R.layout.logout);
                    logout_dialog.show();
                    final TextView reg_count = (TextView) logout_dialog.findViewById(R.id.log_msg1);
                    Button log_cancel = (Button) logout_dialog.findViewById(R.id.log_cancel);
                    Button log_out = (Button) logout_dialog.findViewById(R.id.log_out);
                    try {
                        if (!isNetworkAvailable()) {
                            reg_count.setText(getString(R.string.home_offline_label1) + mydb.getTotalPendingCount() + getString(R.string.home_offline_label2));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    log_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logout_dialog.dismiss();
                        }

                    });

                    log_out.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                // Logout goes ahead only when nothing is pending. Otherwise the
                                // dialog stays open and shows manual_or_wait when online, or the
                                // pending count when offline.
                                if (Integer.parseInt(mydb.getTotalPendingCount()) == 0) {
                                    logout_dialog.dismiss();
                                    //Clear session data
                                    ad_session.logoutUser();
                                    session.logoutUser();
                                    // Both sessions are ended and mydb.delete() is called before
                                    // the preference files are cleared.
                                    mydb.delete();

                                    //SharedPreference data clear
                                    SharedPreferences preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.clear();
                                    editor.commit();
                                    // Clearing SYNC_DATA resets SyncBankBranchData, so the next
                                    // onCreate imports the bank master data again. Clearing
                                    // MyPrefs drops subid, utime and ltime.
                                    SharedPreferences sharedPreferences = getSharedPreferences("SYNC_DATA", MODE_PRIVATE);
                                    editor = sharedPreferences.edit();
                                    editor.clear();
                                    editor.commit();

                                    //Goto main screen
                                    Intent i = new Intent(Home.this, MainActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                    Home.this.finish();
                                    // After MainActivity has been started and Home finished,
                                    // System.exit(0) ends the process.
                                    System.exit(0);
                                } else {
                                    try {
                                        if (isNetworkAvailable()) {
                                            reg_count.setText(R.string.manual_or_wait);
                                        } else {
                                            reg_count.setText(getString(R.string.home_offline_label1) + mydb.getTotalPendingCount() + getString(R.string.home_offline_label2));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (SelectedItem.equalsIgnoreCase(getResources().getString(R.string.lb_mnact_chngpwd))) {
                    // Password change dialog: the three fields are checked in order for emptiness,
                    // then the new and confirm values must match, then the old password must equal
                    // PASS.
                    final Dialog changepass_dialog = new Dialog(Home.this);
                    changepass_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    changepass_dialog.setContentView(R.layout.changepassword);
                    changepass_dialog.show();
                    final EditText change_oldpass = (EditText) changepass_dialog.findViewById(R.id.change_oldpass);
                    final EditText change_newpass = (EditText) changepass_dialog.findViewById(R.id.change_newpass);
                    final EditText change_confirmnewpass = (EditText) changepass_dialog.findViewById(R.id.change_confirmnewpass);
                    Button change_setup = (Button) changepass_dialog.findViewById(R.id.change_setup);
                    Button change_cancel = (Button) changepass_dialog.findViewById(R.id.change_cancel);
                    final CheckBox show_pass;
                    show_pass = (CheckBox) changepass_dialog.findViewById(R.id.set_def_show);
                    show_pass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                            // Unchecked masks all three fields with PasswordTransformationMethod.
                            // Checked switches them to HideReturnsTransformationMethod, which
                            // shows the text.
                            if (!arg1) {
                                show_pass.setText("SHOW");
                                change_oldpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                change_newpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                change_confirmnewpass.setTransformationMethod(PasswordTransformationMethod.getInstance());

                            } else {
                                show_pass.setText("HIDE");
                                change_oldpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                change_newpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                change_confirmnewpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            }
                        }
                    });


                    change_setup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Each value is trimmed, so input made only of spaces counts as empty
                            // and gets the pass1, pass2 or pass3 toast.
                            OLD_PASS = change_oldpass.getText().toString().trim();

                            if (OLD_PASS.length() == 0) {
                                Toast t1 = Toast.makeText(getApplicationContext(), getResources().getString(R.string.pass1), Toast.LENGTH_SHORT);
                                t1.setGravity(Gravity.CENTER, 0, 0);
                                t1.show();
                            } else {
                                NEW_PASS = change_newpass.getText().toString().trim();
                                if (NEW_PASS.length() == 0) {
                                    Toast t1 = Toast.makeText(getApplicationContext(), getResources().getString(R.string.pass2), Toast.LENGTH_SHORT);
                                    t1.setGravity(Gravity.CENTER, 0, 0);
                                    t1.show();
                                } else {
                                    CNEW_PASS = change_confirmnewpass.getText().toString().trim();
                                    if (CNEW_PASS.length() == 0) {
                                        Toast t1 = Toast.makeText(getApplicationContext(), getResources().getString(R.string.pass3), Toast.LENGTH_SHORT);
                                        t1.setGravity(Gravity.CENTER, 0, 0);
                                        t1.show();
                                    } else {
                                        // The pass4 toast appears as soon as the new and confirm
                                        // values match, before the old password is checked, so
                                        // pass6 can follow it when the old password is wrong.
                                        if (NEW_PASS.equals(CNEW_PASS)) {
                                            Toast t1 = Toast.makeText(getApplicationContext(), getResources().getString(R.string.pass4), Toast.LENGTH_SHORT);
                                            t1.setGravity(Gravity.CENTER, 0, 0);
                                            t1.show();
                                            if (PASS.equals(OLD_PASS)) {
                                                // On success, the session is ended and recreated
                                                // with the new password and ANMID, and the dialog
                                                // closes.
                                                session.logoutUser();
                                                changepass_dialog.dismiss();
                                                session.createLoginSession(CNEW_PASS, ANMID);
                                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.pass5), Toast.LENGTH_SHORT).show();

                                            } else {
                                                Toast t11 = Toast.makeText(getApplicationContext(), getResources().getString(R.string.pass6), Toast.LENGTH_SHORT);
                                                t11.setGravity(Gravity.CENTER, 0, 0);
                                                t11.show();
                                            }

                                        } else {
                                            Toast t = Toast.makeText(getApplicationContext(), getResources().getString(R.string.pass7), Toast.LENGTH_SHORT);
                                            t.setGravity(Gravity.CENTER, 0, 0);
                                            t.show();
                                        }
                                    }
                                }
                            }
                        }
                    });

                    change_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changepass_dialog.dismiss();
                        }
                    });
                } else if (SelectedItem.equalsIgnoreCase(getResources().getString(R.string.lb_mnact_about))) {
                    Intent intent = new Intent(Home.this, About.class);
                    Home.this.startActivity(intent);
                } else if (SelectedItem.equalsIgnoreCase(getResources().getString(R.string.lb_mnact_syncstatus))) {
                    Intent intent = new Intent(Home.this, SyncAll.class);
                    Home.this.startActivity(intent);
                } else if (SelectedItem.equalsIgnoreCase(getResources().getString(R.string.lb_mnact_backupdata))) {
                    // Backup dialog: the e-mail button sends the database as an attachment, and
                    // the other button writes a copy to storage only for login type 2.
                    final Dialog logout_dialog = new Dialog(Home.this, R.style.CustomDialog);
                    logout_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    logout_dialog.setContentView(R.layout.backup);
                    logout_dialog.show();
                    Button backup_cancel = (Button) logout_dialog.findViewById(R.id.backup_cancel);
                    Button backup_email = (Button) logout_dialog.findViewById(R.id.backup_email);
                    Button backup_out = (Button) logout_dialog.findViewById(R.id.backup_out);
                    backup_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logout_dialog.dismiss();
                        }
                    });
                    backup_email.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            logout_dialog.dismiss();
                            // The recipient array is empty, so no address is filled in on the mail
                            // screen.
                            sendMailWithAttachment(new String[]{}, "Database Backup",
                                    "Please find attachment for the database backup");
                        }
                    });
                    backup_out.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logout_dialog.dismiss();
                            // Login_Type is null-checked here because Bundle.getString returns
                            // null when the login extra is absent.
                            if (Login_Type != null && Login_Type.equalsIgnoreCase("2")) {
                                backUpDB();
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.pass8), Toast.LENGTH_SHORT).show();
                            } else {
                                showAlert(getString(R.string.data_backup_anm));
                            }
                        }
                    });
                }
                else if (SelectedItem.equalsIgnoreCase(getResources().getString(R.string.lb_mnact_feedback))) {
                    Intent intent = new Intent(Home.this, FeedBack.class);
                    // FeedBack receives the user name label, the id, the village label and the
                    // contact number read from the database.
                    intent.putExtra("name", bname.getText().toString());
                    intent.putExtra("anm_id", subId);
                    intent.putExtra("village", village.getText().toString());
                    intent.putExtra("mobile", contact_no);
                    Home.this.startActivity(intent);
                } else if (SelectedItem.equalsIgnoreCase(getResources().getString(R.string.lb_mnact_reportError))) {
                    // Report Error sends the same database attachment to a fixed support
                    // recipient, with a body that opens with a placeholder line for the user's
                    // message.
                    sendMailWithAttachment(new String[]{"helpdesk@support.example"}, "Error data base from"
                            , "[Write Your Issue Message Here!]" + "\n\n" + "\n" + "Please find the error data base from attachment");
                } else if (SelectedItem.equalsIgnoreCase(getResources().getString(R.string.lb_mnact_dashboard))) {
                    Intent intent = new Intent(getApplicationContext(), Dashboard_menu.class);
                    intent.putExtra("asha_id", asha_id);
                    intent.putExtra("arep_id", "1");
                    intent.putExtra("state_code", state_code);
                    intent.putExtra("district_code", district_code);
                    intent.putExtra("healthblock_code", healthblock_code);
                    intent.putExtra("healthfacility_code", healthfacility_code);
                    intent.putExtra("healthsubfacility_code", healthsubfacility_code);
                    intent.putExtra("HealthFacility_Type", HealthFacility_Type);
                    intent.putExtra("village_code", village_code);
                    intent.putExtra("taluka_code", taluka_code);
                    intent.putExtra("anm_id", subId);
                    intent.putExtra("language", language);
                    setLocale(language);
                    startActivity(intent);
                } else if (SelectedItem.equalsIgnoreCase(getResources().getString(R.string.lb_mnact_profile))) {
                    Intent intent = new Intent(getApplicationContext(), Village_profile.class);
                    intent.putExtra("asha_id", asha_id);
                    intent.putExtra("chc", healthfacility_Name);
                    intent.putExtra("subcenter", healthsubfacility_Name);
                    intent.putExtra("block", healthblock_Name);
                    intent.putExtra("distt", district_Name);
                    intent.putExtra("anm_id", subId);
                    intent.putExtra("arep_id", 0);
                    intent.putExtra("state_code", state_code);
                    intent.putExtra("district_code", district_code);
                    intent.putExtra("healthblock_code", healthblock_code);
                    intent.putExtra("healthfacility_code", healthfacility_code);
                    intent.putExtra("healthsubfacility_code", healthsubfacility_code);
                    intent.putExtra("HealthFacility_Type", HealthFacility_Type);
                    intent.putExtra("village_code", village_code);
                    intent.putExtra("taluka_code", taluka_code);
                    intent.putExtra("language", language);
                    setLocale(language);
                    startActivity(intent);
                } else if (SelectedItem.equalsIgnoreCase(getResources().getString(R.string.lb_mnact_help))) {
                    Intent intent = new Intent(Home.this, Help_MainActivity.class);
                    intent.putExtra("subId", subId);
                    intent.putExtra("cdate", cdate);
                    intent.putExtra("language", language);
                    intent.putExtra("login", "1");
                    // Cont.Login_Type is set to "1" before help and notifications open, matching
                    // the login extra passed along.
                    Cont.Login_Type = "1";
                    setLocale(language);
                    Home.this.startActivity(intent);
                } else if (SelectedItem.equalsIgnoreCase(getResources().getString(R.string.lb_mnact_notifications))) {
                    Intent intent = new Intent(Home.this, NotificationsActivity.class);
                    intent.putExtra("subId", subId);
                    intent.putExtra("cdate", cdate);
                    intent.putExtra("language", language);
                    intent.putExtra("login", "1");
                    Cont.Login_Type = "1";
                    setLocale(language);
                    Home.this.startActivity(intent);
                    // Home finishes after opening notifications, as it does with the bell icon.
                    finish();
                } else if (SelectedItem.equalsIgnoreCase(getResources().getString(R.string.lb_mnact_restore))) {
                    // Restore is offered only for login type 2. Calling equalsIgnoreCase on the
                    // literal also copes with a null Login_Type.
                    if ("2".equalsIgnoreCase(Login_Type)) {
                        final Dialog restore_dialog = new Dialog(Home.this, R.style.CustomDialog);
                        restore_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        restore_dialog.setContentView(R.layout.restore);
                        restore_dialog.show();

                        Button backup_cancel = (Button) restore_dialog.findViewById(R.id.restore_cancel);
                        Button backup_out = (Button) restore_dialog.findViewById(R.id.restore_out);
                        backup_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                restore_dialog.dismiss();
                            }
                        });

                        backup_out.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                restore_dialog.dismiss();
                                // restoreDb asks for a second confirmation before copying.
                                restoreDb();
                            }
                        });
                    } else {
                        showAlert(getString(R.string.pass9));
                    }
                } else if (SelectedItem.equalsIgnoreCase(getResources().getString(R.string.lb_mnact_home))) {
                    // The Home entry only closes the drawer if it is open.
                    if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        mDrawerLayout.closeDrawer(Gravity.RIGHT);
                    }

                } else if (SelectedItem.equalsIgnoreCase(getResources().getString(R.string.lb_mnact_location))) {
                    Intent i = new Intent(Home.this, ANM_Location.class);
                    i.putExtra("block", block.getText().toString());
                    i.putExtra("name", bname.getText().toString());
                    i.putExtra("subId", subId);
                    i.putExtra("cdate", cdate);
                    i.putExtra("language", language);
                    startActivity(i);
                } else if (SelectedItem.equalsIgnoreCase(getResources().getString(R.string.lb_mnact_advsearch))) {
                    // Advanced search receives the same location extras as the tiles, without
                    // arep_id.
                    Intent intent = new Intent(Home.this, Advance_search_pw.class);
                    intent.putExtra("asha_id", asha_id);
                    intent.putExtra("chc", healthfacility_Name);
                    intent.putExtra("subcenter", healthsubfacility_Name);
                    intent.putExtra("block", healthblock_Name);
                    intent.putExtra("distt", district_Name);
                    intent.putExtra("anm_id", subId);
                    intent.putExtra("state_code", state_code);
                    intent.putExtra("district_code", district_code);
                    intent.putExtra("healthblock_code", healthblock_code);
                    intent.putExtra("healthfacility_code", healthfacility_code);
                    intent.putExtra("healthsubfacility_code", healthsubfacility_code);
                    intent.putExtra("HealthFacility_Type", HealthFacility_Type);
                    intent.putExtra("village_code", village_code);
                    intent.putExtra("taluka_code", taluka_code);
                    intent.putExtra("language", language);
                    setLocale(language);
                    startActivity(intent);
                    Log.e("state_code", state_code);
                    Log.e("anm_id", subId);
                } else if (SelectedItem.equalsIgnoreCase(getResources().getString(R.string.lb_mnact_chooselang))) {
                    final Dialog sd_dialog = new Dialog(Home.this);
                    sd_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    sd_dialog.setContentView(R.layout.lang_dialog);
                    LinearLayout change_cancel = (LinearLayout) sd_dialog.findViewById(R.id.change_cancel);
                    mlistview = (ListView) sd_dialog.findViewById(R.id.dummy_listView);

                    // The dialog offers two labels. The label saved in the report preferences
                    // decides which row is checked, with English used when none is stored.
                    List<String> list_dummy = new ArrayList<String>();
                    list_dummy.add("English");
                    list_dummy.add("हिंदी");

                    lang_adapter = new ArrayAdapter<String>(Home.this, android.R.layout.select_dialog_singlechoice, list_dummy);
                    lang_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mlistview.setAdapter(lang_adapter);
                    prefs = getSharedPreferences(prefName, MODE_PRIVATE);
                    LANGUAGE = prefs.getString("name", "English");
                    if (LANGUAGE.equalsIgnoreCase("English")) {
                        mlistview.setItemChecked(0, true);
                    } else if (LANGUAGE.equalsIgnoreCase("हिंदी")) {
                        mlistview.setItemChecked(1, true);
                    } else {
                        mlistview.setItemChecked(2, true);
                    }
                    mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            sd_dialog.dismiss();
                            String selected_item = parent.getItemAtPosition(position).toString();
                            Log.v("Selected Item", "" + selected_item);
                            // Picking a row dismisses the dialog, stores the label under name
                            // through editor, sets language to the matching code and restarts Home
                            // through setLocale1; for the second row that code is hi.
                            if (selected_item.equalsIgnoreCase("हिंदी")) {
                                editor.putString("name", selected_item);
                                editor.commit();
                                language = "hi";
                                setLocale1("hi");
                            } else if (selected_item.equalsIgnoreCase("English")) {
                                language = "en";
                                setLocale1("en");
                                editor.putString("name", selected_item);
                                editor.commit();
                            } else{
                                editor.putString("name", selected_item);
                                editor.commit();
                                language = "kn";
                                setLocale1("kn");


                            }

                        }
                    });


                    change_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sd_dialog.dismiss();
                        }
                    });
                    sd_dialog.show();
                }
                // Returning false lets ExpandableListView carry on with its default expand or
                // collapse after the action.
                return false;
            }
        });

    }

    /**
     * Builds a send Intent addressed to the given recipients with a database copy attached and
     * starts it in the mail app package named below. Any exception, including a failed start, is
     * only printed.
     */
    private void sendMailWithAttachment(String[] mail, String subject, String body) {

        try {
            // backUpDB runs first so that <subId>_anmol.db in the external files directory is
            // current when it is attached.
            backUpDB();
            String versionName = "";
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The subject gains the user id and the app's versionName, which is empty if the
            // package lookup fails. The body is wrapped with a greeting and a signature made of
            // the displayed user name, the id and the state code.
            subject = subject + " " + subId + " App Version: " + versionName;
            body = "Dear Sir/Mam" + "\n\n" + "\n " + body + ".";
            body = body + "\n\n" + "\n" + "Regards" + "\n\n" + anmName.getText().toString()
                    + "\n" + "Id: " + subId + "\n State ID: " + state_code;
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("text/html");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, mail);
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
            // Send through the Gmail app
            List<ResolveInfo> matches = getPackageManager().queryIntentActivities(emailIntent, 0);
            String className = null;
            for (ResolveInfo info : matches) {
                if (info.activityInfo.packageName.equals("com.google.android.gm")) {
                    className = info.activityInfo.name;
                    if (className != null && !className.isEmpty()) {
                        break;
                    }
                }
            }
            // Setting the class makes the Intent explicit, so no chooser appears.
            emailIntent.setClassName("com.google.android.gm", className);
            // The grant flags let the receiving app open the attached URI. setFlags overwrites any
            // earlier flags, and addFlags then adds write permission.
            emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            File sdcard = getExternalFilesDir(null);
            String filename = subId + "_anmol.db";
            File file = new File(sdcard, filename);
            // The attachment is added only if backUpDB produced the file; otherwise the mail goes
            // out as text/html with no attachment.
            if (file.exists()) {
                emailIntent.setType("application/db");
                String filePath = file.getPath();
                Log.v(TAG, "attachments: " + filePath);
                emailIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        ExampleProvider.getUriForFile(this,
                                "org.norvotro.anmol.mail",
                                file) : Uri.fromFile(file));
            }
            startActivity(emailIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the 22 drawer headers and their child lists from scratch. A header's position in
     * listDataHeader becomes its groupPosition, and only headers 3 to 7 receive children, built
     * from the paired name and drawable arrays.
     */
    public void AdminprepareListData() {
        listDataHeader = new ArrayList<Item>();
        listDataChild = new HashMap<Item, List<Item>>();

        //Home
        Item admin6 = new Item();
        // Header order matters: 0 home, 1 location, 2 village profile, 3 data entry, 4 work plan,
        // 5 RCH register, 6 VHND, 7 counselling. onChildClick checks groups 4 and 7 by number.
        admin6.setImgId(R.drawable.menu_home);
        admin6.setItemName(getResources().getString(R.string.lb_mnact_home));
        listDataHeader.add(admin6);

        //Location
        Item admin7 = new Item();
        admin7.setImgId(R.drawable.menu_location);
        admin7.setItemName(getResources().getString(R.string.lb_mnact_location));
        listDataHeader.add(admin7);

        //Village Profile
        Item admin8 = new Item();
        admin8.setImgId(R.drawable.villageprofile);
        admin8.setItemName(getResources().getString(R.string.lb_mnact_profile));
        listDataHeader.add(admin8);

        //Data Entry
        Item admin9 = new Item();
        admin9.setImgId(R.drawable.menu_data);
        admin9.setItemName(getResources().getString(R.string.lb_mnact_dataentry));
        listDataHeader.add(admin9);


        //Work Plan
        Item workPlan = new Item();
        workPlan.setImgId(R.drawable.work_1);
        workPlan.setItemName(getResources().getString(R.string.lb_mnact_workplan));
        listDataHeader.add(workPlan);

        // RCH Register
        Item rch_reg = new Item();
        rch_reg.setImgId(R.drawable.rch_1);
        rch_reg.setItemName(getResources().getString(R.string.lb_mnact_rchregister));
        listDataHeader.add(rch_reg);

        //VHND
        Item vhsnd = new Item();
        vhsnd.setImgId(R.drawable.vhnd_1);
        vhsnd.setItemName(getResources().getString(R.string.lb_mnact_vhnd));
        listDataHeader.add(vhsnd);

        //For Counselling
        Item counselling = new Item();
        counselling.setImgId(R.drawable.counsel_1);
        counselling.setItemName(getResources().getString(R.string.lb_mnact_counselling));
        listDataHeader.add(counselling);


        //For Dashboard Menu
        Item dashboard = new Item();
        dashboard.setImgId(R.drawable.menu_dashboard_1);
        dashboard.setItemName(getResources().getString(R.string.lb_mnact_dashboard));
        listDataHeader.add(dashboard);

        Item set_language = new Item();
        set_language.setImgId(R.drawable.ic_menu_choose_language);
        set_language.setItemName(getResources().getString(R.string.lb_mnact_chooselang));
        listDataHeader.add(set_language);

        //For Advance Search
        Item Advance_search = new Item();
        Advance_search.setImgId(R.drawable.ic_menu_advance_search);
        Advance_search.setItemName(getResources().getString(R.string.lb_mnact_advsearch));
        listDataHeader.add(Advance_search);

        Item Feekback = new Item();
        Feekback.setImgId(R.drawable.menu_feedback);
        Feekback.setItemName(getResources().getString(R.string.lb_mnact_feedback));
        listDataHeader.add(Feekback);

        Item reportError = new Item();
        reportError.setImgId(R.drawable.menu_feedback);
        reportError.setItemName(getResources().getString(R.string.lb_mnact_reportError));
        listDataHeader.add(reportError);

        Item backup_data = new Item();
        backup_data.setImgId(R.drawable.menu_backup);
        backup_data.setItemName(getResources().getString(R.string.lb_mnact_backupdata));
        listDataHeader.add(backup_data);

        Item restore = new Item();
        restore.setImgId(R.drawable.ic_menu_restore);
        restore.setItemName(getResources().getString(R.string.lb_mnact_restore));
        listDataHeader.add(restore);

        Item help = new Item();
        help.setImgId(R.drawable.menu_help);
        help.setItemName(getResources().getString(R.string.lb_mnact_help));
        listDataHeader.add(help);

        Item alert = new Item();
        alert.setImgId(R.drawable.ic_menu_alert);
        alert.setItemName(getResources().getString(R.string.lb_mnact_alert));
        listDataHeader.add(alert);

        Item notify = new Item();
        notify.setImgId(R.drawable.ic_menu_notification);
        notify.setItemName(getResources().getString(R.string.lb_mnact_notifications));
        listDataHeader.add(notify);

        Item Sync_data = new Item();
        Sync_data.setImgId(R.drawable.menu_sync);
        Sync_data.setItemName(getResources().getString(R.string.lb_mnact_syncstatus));
        listDataHeader.add(Sync_data);

        Item about = new Item();
        about.setImgId(R.drawable.ic_menu_about);
        about.setItemName(getResources().getString(R.string.lb_mnact_about));
        listDataHeader.add(about);

        Item changepwd = new Item();
        changepwd.setImgId(R.drawable.ic_menu_change_password);
        changepwd.setItemName(getResources().getString(R.string.lb_mnact_chngpwd));
        listDataHeader.add(changepwd);

        Item logout = new Item();
        logout.setImgId(R.drawable.menu_logout);
        logout.setItemName(getResources().getString(R.string.lb_mnact_logout));
        listDataHeader.add(logout);


        // Five lists get children from the resource arrays and the other lists stay empty, so
        // those headers have nothing to expand and act through onGroupClick instead.
        List<Item> home = new ArrayList<Item>();
        List<Item> eligible_couple = new ArrayList<Item>();
        List<Item> work_plan = new ArrayList<Item>();
        List<Item> rch_register = new ArrayList<Item>();
        List<Item> vhnd = new ArrayList<Item>();
        List<Item> counselllingsub = new ArrayList<Item>();

        // Each loop runs over the drawable array's length and takes the label at the same index
        // from the matching name array.
        for (int i = 0; i < data_array.length; i++) {
            Item item = new Item();
            item.setImgId(data_array[i]);
            item.setItemName(data_name_array[i]);
            eligible_couple.add(item);
        }
        for (int i = 0; i < work_array.length; i++) {
            Item item = new Item();
            item.setItemName(work_name_array[i]);
            item.setImgId(work_array[i]);
            work_plan.add(item);
        }
        for (int i = 0; i < rch_array.length; i++) {
            Item item = new Item();
            item.setItemName(rch_name_array[i]);
            item.setImgId(rch_array[i]);
            rch_register.add(item);
        }
        for (int i = 0; i < vhnd_array.length; i++) {
            Item item = new Item();
            item.setItemName(vhnd_name_array[i]);
            item.setImgId(vhnd_array[i]);
            vhnd.add(item);
        }
        for (int i = 0; i < counsling_array.length; i++) {
            Item item = new Item();
            item.setItemName(counsling_name_array[i]);
            item.setImgId(counsling_array[i]);
            counselllingsub.add(item);
        }


        List<Item> menu = new ArrayList<Item>();
        List<Item> menu8 = new ArrayList<Item>();
        List<Item> menu9 = new ArrayList<Item>();
        List<Item> menu10 = new ArrayList<Item>();

        List<Item> sub_sync = new ArrayList<Item>();
        List<Item> help_ = new ArrayList<Item>();
        List<Item> sub_menu1 = new ArrayList<Item>();
        List<Item> sub_menu2 = new ArrayList<Item>();
        List<Item> admin_menu1 = new ArrayList<Item>();
        List<Item> sub_adminisator = new ArrayList<Item>();
        List<Item> sub_sync1 = new ArrayList<Item>();
        List<Item> menu11 = new ArrayList<Item>();
        List<Item> errorReport = new ArrayList<Item>();

        //Adding child data
        listDataChild.put(listDataHeader.get(0), home);
        listDataChild.put(listDataHeader.get(1), menu);
        listDataChild.put(listDataHeader.get(2), menu8);
        listDataChild.put(listDataHeader.get(3), eligible_couple);
        listDataChild.put(listDataHeader.get(4), work_plan);
        listDataChild.put(listDataHeader.get(5), rch_register);
        listDataChild.put(listDataHeader.get(6), vhnd);
        listDataChild.put(listDataHeader.get(7), counselllingsub);
        listDataChild.put(listDataHeader.get(8), menu11);
        listDataChild.put(listDataHeader.get(9), admin_menu1);
        listDataChild.put(listDataHeader.get(10), sub_menu1);
        listDataChild.put(listDataHeader.get(11), sub_menu2);
        listDataChild.put(listDataHeader.get(12), errorReport);
        listDataChild.put(listDataHeader.get(13), menu9);
        listDataChild.put(listDataHeader.get(14), menu10);
        listDataChild.put(listDataHeader.get(15), help_);
        listDataChild.put(listDataHeader.get(16), sub_sync);
        listDataChild.put(listDataHeader.get(17), sub_sync1);
        listDataChild.put(listDataHeader.get(18), sub_adminisator);
        // The last three headers share one empty list instance.
        listDataChild.put(listDataHeader.get(19), sub_menu2);
        listDataChild.put(listDataHeader.get(20), sub_menu2);
        listDataChild.put(listDataHeader.get(21), sub_menu2);
    }

    /**
     * Places the expand indicator in a band whose start and end come from getDipsFromPixel(240)
     * minus getDipsFromPixel(35) and minus getDipsFromPixel(5). At density 2.0 that is 480 − 70 =
     * 410 and 480 − 10 = 470 pixels. API 18 and later use setIndicatorBoundsRelative; older
     * versions use setIndicatorBounds.
     */
    @SuppressLint("NewApi")
    public void setGroupIndicatorToRight() {
        /* Get the screen width */
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (Build.VERSION.SDK_INT < 18) {
            expListView.setIndicatorBounds(getDipsFromPixel(240) - getDipsFromPixel(35), getDipsFromPixel(240) - getDipsFromPixel(5));
        } else {
            expListView.setIndicatorBoundsRelative(getDipsFromPixel(240) - getDipsFromPixel(35), getDipsFromPixel(240) - getDipsFromPixel(5));
        }
    }

    /**
     * Multiplies the argument by the display density and rounds half up through the +0.5 before
     * the int cast: 35 at density 1.5 gives 52.5 + 0.5 = 53.
     */
    public int getDipsFromPixel(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }



    /**
     * True only when an active network exists and reports itself connected. The logout dialog uses
     * it to choose its message.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Offers to replace the live appnic.db with appnic_anmol.db from the app's external files
     * directory. Nothing happens if that directory is not writable, and a missing backup produces
     * a toast.
     */
    public void restoreDb() {
        File sd = getExternalFilesDir(null);
        if (sd.canWrite()) {
            String currentDBPath = "appnic.db";
            String backupDBPath = "appnic_anmol.db";
            final File currentDB = new File(getDatabasePath("appnic.db").getParentFile(), currentDBPath);


            final File backupDB = new File(sd, backupDBPath);

            if (backupDB.exists()) {
                new AlertDialog.Builder(this).setMessage("Do you want to restore ?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // try-with-resources closes both channels even if the copy
                                    // fails. transferTo copies the whole backup file into the
                                    // database file, starting at offset 0.
                                    try (FileChannel src = new FileOutputStream(currentDB).getChannel();
                                         FileChannel dst = new FileInputStream(backupDB).getChannel()) {
                                        dst.transferTo(0, dst.size(), src);
                                    }
                                    // The backup file is deleted only after the copy completes
                                    // without an exception, so a failed restore keeps it for
                                    // another attempt.
                                    backupDB.delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();


            } else {
                Toast.makeText(getApplicationContext(), "Unable to find " + backupDBPath + " database", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Copies appnic.db from the databases directory to <subId>_anmol.db, and the default shared
     * preferences XML to prefs.xml, both in the app's external files directory. Errors are logged
     * with their stack trace and never thrown.
     */
    private void backUpDB() {
        try {
            final String PACKAGE_NAME = getApplicationContext().getPackageName();
            File sd = getExternalFilesDir(null);
            if (sd.canWrite()) {
                final File currentDB = new File(getDatabasePath("appnic.db").getParentFile(), "appnic.db");

                Log.d(TAG, "backUpDB: " + currentDB.getAbsolutePath());
                String backupDBPath1 = subId + "_anmol.db";
                File backupDB1 = new File(sd, backupDBPath1);
                File dirFile = new File(sd, backupDBPath1);
                // Any older copy is deleted first, so the new file is written from empty.
                if (dirFile.exists()) {
                    dirFile.delete();
                    Log.e("Delete", "Delete");
                }
                // When the database file does not exist, only the preferences are copied.
                if (currentDB.exists()) {
                    try (FileChannel src1 = new FileInputStream(currentDB).getChannel();
                         FileChannel dst1 = new FileOutputStream(backupDB1).getChannel()) {
                        dst1.transferFrom(src1, 0, src1.size());
                    }
                }
                //Backup prefs file
                File preference = new File(getFilesDir(), "../shared_prefs/");
                File preferenceFile = new File(preference, PACKAGE_NAME + "_preferences.xml");
                File prefFile = new File(sd, "prefs.xml");
                try (FileChannel src1 = new FileInputStream(preferenceFile).getChannel();
                     FileChannel dst1 = new FileOutputStream(prefFile).getChannel()) {
                    dst1.transferFrom(src1, 0, src1.size());
                }

            }
        } catch (Exception e) {
            // The stack trace is also rendered into a string and written to the debug log under
            // the tag Backup DB.
            e.printStackTrace();
            final Writer result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            e.printStackTrace(printWriter);
            Log.d("Backup DB", result.toString());
        }
    }

    @Override
    protected void loadInfotoViews(String response, int tag) {

    }

    @Override
    protected void onCreation() {

    }

    /**
     * Shows permission_message when the last request was not fully granted, as judged by the
     * AndroidPermissions object that allPermission stored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!androidContactPermissions.areAllRequiredPermissionsGranted(grantResults)) {
            Toast.makeText(this, R.string.permission_message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Imports the bank and IFSC master lists from bundled JSON into the database off the main
     * thread, behind a non-cancelable progress dialog, and records success in SYNC_DATA.
     */
    public class ParseBankMaster extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog blocks the screen from onPreExecute until onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(Home.this, "", "Please wait...");
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String branchStr = readJSONFromAsset("response_bank_master.json");
                String ifscStr = readJSONFromAsset("response_ifsc_master.json");
                Gson gson = new Gson();
                // TypeToken keeps the generic List<BankMaster> type, which a plain class literal
                // would lose to erasure, so Gson builds properly typed list elements.
                java.lang.reflect.Type branchType = new TypeToken<List<BankMaster>>() {
                }.getType();
                List<BankMaster> bankMasterList = gson.fromJson(branchStr, branchType);
                java.lang.reflect.Type ifscType = new TypeToken<List<IFSCMaster>>() {
                }.getType();
                List<IFSCMaster> ifscMasterList = gson.fromJson(ifscStr, ifscType);
                boolean isInsertedBankMaster = mydb.insertBankMaster(bankMasterList);
                boolean isInsertedIfscMaster = mydb.insertIFSCMaster(ifscMasterList);
                SharedPreferences sharedPreferences = getSharedPreferences("SYNC_DATA",
                        MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The flag becomes true only when both inserts report success. A false result, or
                // an exception before this point, leaves the import to run again on the next
                // onCreate.
                editor.putBoolean("SyncBankBranchData",
                        isInsertedBankMaster && isInsertedIfscMaster);
                //Commit all the changes into preference file
                editor.apply();
                editor.commit();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

        }
    }
}
