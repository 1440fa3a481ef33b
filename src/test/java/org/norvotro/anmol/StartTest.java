/*
 * Walks the app's start flow end to end under Robolectric, from the launcher through first-time
 * setup, password, login and admin login to Home and its menus, each test starting from the state
 * AppTest sets up. Checks read the app's database through query, its SharedPreferences through
 * prefs, files on external storage and the activities each click starts. A few static helpers are
 * shared by the tests. Some tests change the RCH service's rows by reaching its private store list
 * through reflection, and always put those rows back in a finally block so later tests see the
 * original data.
 */
package org.norvotro.anmol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.work.WorkManager;

import org.junit.Test;
import org.norvotro.anmol.dashboard.DashboardAct;
import org.norvotro.anmol.eanmapp.*;
import org.norvotro.anmol.stub.RchService;
import org.norvotro.anmol.vhnd.VHND;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** Start-up, first-time setup, language, password, login, admin, test import and Home. */
public class StartTest extends AppTest {

    /**
     * Reads the same private preference files the app writes, such as MyPrefs, LoginCheck,
     * SYNC_DATA and report.
     */
    static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a fresh launcher activity, so a test can relaunch after changing the
     * database or preferences and see the start-up checks run again.
     */
    static MainActivity launcher() {
        return launch(MainActivity.class, new Intent(app(), MainActivity.class));
    }

    /**
     * Depth-first search: returns v itself if it is an EditText, else the first EditText found in
     * child order, for example the input inside an AlertDialog's decor view; returns null when the
     * tree holds none.
     */
    static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        // The instanceof test in the loop condition stops the loop at once for a plain View, which
        // then falls through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    /**
     * Files the app keeps on shared storage, such as the ejan folder and the MOH PDF output, are
     * found under this directory.
     */
    static File sdcard(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    @Test
    public void a1StartUpChecks() {
        MainActivity main = launcher();
        // Start-up seeds the state master, so at least four rows must be present after one launch.
        assertTrue(Integer.parseInt(query("select count(*) from state")) >= 4);
        assertTrue(((TextView) main.findViewById(R.id.llogin)).getText().toString().contains(text(R.string.last_login_not_done)));
        assertEquals(text(R.string.lb_ma_al), ((TextView) main.findViewById(R.id.subcenter)).getText().toString());
        assertTrue(sdcard("ejan").isDirectory());
        // Admin is refused with this toast while no ANM ID has been stored.
        click(main.findViewById(R.id.main_admin));
        assertEquals("Please enter the ANM ID first", toast());
    }

    @Test
    public void a1AdminStopFlagStopsTheApp() {
        launcher();
        // A first launch creates the database; this row with a state and district code then makes
        // the next launch raise the admin stop.
        db().getSQLiteDataBaseObject().execSQL("insert into asha_dets_nic (State_Code, District_Code) values ('23', '436')");
        MainActivity main = launcher();
        waitFor("the admin stop alert", () -> alert() != null && text(R.string.app_stop_by_admin).equals(alertMessage()));
        // The stop is also kept in SYNC_DATA, which is what the offline relaunch below depends on.
        assertTrue(prefs("SYNC_DATA").getBoolean("app_stop", false));
        click(alert().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(main.isFinishing());
        // Offline the stored flag keeps the app stopped.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, the alert can only come from the stored app_stop flag.
        launcher();
        assertEquals(text(R.string.app_stop_by_admin), alertMessage());
    }

    @Test
    public void a2FirstTimeSetupDownloadsTheSubCentre() throws Exception {
        // Her district has no district hospital: the referral step gets no rows, and setup still ends.
        MainActivity main = withoutDistrictHospital(AppTest::firstTimeSetup);
        // The setup downloaded the ANM's own record and the sub-centre's villages, eligible
        // couples, pregnancies and births; village code 0 is left out of the village count.
        assertEquals("Sunita Verma", query("select Name from asha_dets_nic"));
        assertEquals("3", query("select count(*) from village_dets where village_code != '0'"));
        assertEquals("3", query("select count(*) from ecs"));
        assertTrue(Integer.parseInt(query("select count(*) from preg_reg")) >= 2);
        assertTrue(Integer.parseInt(query("select count(*) from birth_reg")) >= 1);
        assertTrue(prefs("MyPrefs").getBoolean("isFirstTimeDownloadDone", false));
        // Setup backs the database up in the app's own folder, not on shared storage.
        assertTrue(new File(app().getExternalFilesDir(null), ANM_ID + "_anmol.db").length() > 0);
        // Setup's backup must not also appear on shared storage.
        assertFalse(sdcard(ANM_ID + "_anmol.db").exists());
        clearStarted();
        // Once setup is done, tapping the sub-centre opens login for the stored ANM ID.
        click(main.findViewById(R.id.subcenter));
        assertEquals(ANM_ID, started(LoginScreen.class).getStringExtra("subId"));
    }

    @Test
    public void a2EmptySubCentreIdIsRefused() {
        MainActivity main = launcher();
        // An empty ID is refused with a toast, the dialog stays open and nothing is stored under
        // subid.
        Dialog d = enterSubCentre(main, "");
        click(d.findViewById(R.id.btnOk));
        assertEquals(text(R.string.lb_ma_peanmid), toast());
        assertTrue(d.isShowing());
        assertEquals("", prefs("MyPrefs").getString("subid", ""));
    }

    @Test
    public void a3ChooseLanguage() {
        MainActivity main = launcher();
        click(main.findViewById(R.id.home_select_lang));
        ListView list = dialog().findViewById(R.id.dummy_listView);
        // Position 1 in the language list is Hindi; the test then checks the stored name, the
        // app's locale and the locale of a freshly launched activity.
        list.performItemClick(null, 1, 1);
        assertEquals("हिंदी", prefs("report").getString("name", ""));
        assertEquals("hi", ((GlobalVariable) app()).getLocale());
        assertEquals("hi", launcher().getResources().getConfiguration().locale.getLanguage());
        // The launcher, Home and a form spinner fed by a lookup master read in Hindi.
        android.content.res.Configuration conf = new android.content.res.Configuration(app().getResources().getConfiguration());
        conf.setLocale(new java.util.Locale("hi"));
        android.content.res.Resources hi = app().createConfigurationContext(conf).getResources();
        conf.setLocale(java.util.Locale.ENGLISH);
        android.content.res.Resources en = app().createConfigurationContext(conf).getResources();
        // The Hindi and English strings must differ, or the equality check on the next line would
        // pass without proving a language switch.
        assertFalse(hi.getString(R.string.lb_ma_al).equals(en.getString(R.string.lb_ma_al)));
        assertEquals(hi.getString(R.string.lb_ma_al), ((TextView) launcher().findViewById(R.id.subcenter)).getText().toString());
        Home home = home();
        TextView update = (TextView) ((ViewGroup) home.findViewById(R.id.update)).getChildAt(0);
        assertFalse(hi.getString(R.string.update).equals(en.getString(R.string.update)));
        assertEquals(hi.getString(R.string.update), update.getText().toString());
        click(home.findViewById(R.id.data_entry));
        click(next(RegistrationDataEntry.class).findViewById(R.id.layout_ecs));
        click(next(Registration.class).findViewById(R.id.btnecsreg));
        // Data entry leads to the eligible-couple form, whose religion spinner is filled from a
        // lookup master; item 1 must show the Hindi name.
        Spinner religion = next(EC_reg.class).findViewById(R.id.religion);
        assertEquals("हिंदू", religion.getItemAtPosition(1));
        // English again: Home restarts in English, and so does the launcher.
        menu(home, R.string.lb_mnact_chooselang, 0);
        ((ListView) dialog().findViewById(R.id.dummy_listView)).performItemClick(null, 0, 0);
        // Position 0 switches back to English; the new Home that starts then must show the English
        // label.
        assertEquals("en", ((GlobalVariable) app()).getLocale());
        update = (TextView) ((ViewGroup) next(Home.class).findViewById(R.id.update)).getChildAt(0);
        assertEquals(en.getString(R.string.update), update.getText().toString());
        // In English the launcher's label carries the stored ANM ID in brackets.
        assertEquals(en.getString(R.string.lb_ma_al) + " (" + ANM_ID + ")", ((TextView) launcher().findViewById(R.id.subcenter)).getText().toString());
    }

    @Test
    public void a4SetAndResetPasswordWithTheRegisteredMobile() {
        MainActivity main = firstTimeSetup();
        click(main.findViewById(R.id.subcenter));
        next(LoginScreen.class);
        Dialog d = dialog();
        // A mobile number that does not match the registered one gets the lb_als_ecp toast and
        // leaves the session logged out.
        type(d, R.id.login_default, "1111111111");
        type(d, R.id.login_newpass, PASSWORD);
        type(d, R.id.login_confirmnewpass, PASSWORD);
        click(d.findViewById(R.id.set_setup));
        assertEquals(text(R.string.lb_als_ecp), toast());
        assertFalse(new SessionManager(app()).isLoggedIn());
        // setPassword from AppTest then sets PASSWORD properly; the session stores the password
        // under the key name.
        main = setPassword(main);
        assertEquals(PASSWORD, new SessionManager(app()).getUserDetails().get("name"));
        // Forgot password: reset with the mobile number again.
        click(main.findViewById(R.id.subcenter));
        LoginScreen login = next(LoginScreen.class);
        click(login.findViewById(R.id.login_forget));
        d = dialog();
        // Forgot password accepts the registered MOBILE and replaces the stored password.
        type(d, R.id.login_default, MOBILE);
        type(d, R.id.login_newpass, "new@123");
        type(d, R.id.login_confirmnewpass, "new@123");
        click(d.findViewById(R.id.set_setup));
        assertEquals("new@123", new SessionManager(app()).getUserDetails().get("name"));
    }

    @Test
    public void a4PasswordTypedWithATrailingSpaceIsSet() {
        MainActivity main = firstTimeSetup();
        click(main.findViewById(R.id.subcenter));
        next(LoginScreen.class);
        Dialog d = dialog();
        type(d, R.id.login_default, MOBILE);
        // The password is typed with a trailing space and the stored value must be PASSWORD
        // without it.
        type(d, R.id.login_newpass, PASSWORD + " ");
        type(d, R.id.login_confirmnewpass, PASSWORD + " ");
        click(d.findViewById(R.id.set_setup));
        assertEquals(PASSWORD, new SessionManager(app()).getUserDetails().get("name"));
    }

    /** The first-run password screen, once the password is set, opens Home and closes, so back does not return to it. */
    @Test
    public void a4PasswordSetUpClosesOnceSet() {
        // Launched directly, without the launcher; this dialog asks for no mobile number, only the
        // new password twice.
        PasswordSetUp setup = launch(PasswordSetUp.class, new Intent(app(), PasswordSetUp.class));
        Dialog d = dialog();
        type(d, R.id.login_newpass, PASSWORD);
        type(d, R.id.login_confirmnewpass, PASSWORD);
        click(d.findViewById(R.id.set_setup));
        assertEquals(PASSWORD, new SessionManager(app()).getUserDetails().get("name"));
        started(Home.class);
        // The dialog is closed and the activity is finishing, so back from Home does not return
        // here.
        assertFalse(d.isShowing());
        assertTrue(setup.isFinishing());
    }

    @Test
    public void a5LoginChecksHierarchyAndRefusesAWrongPassword() throws Exception {
        MainActivity main = setPassword(firstTimeSetup());
        click(main.findViewById(R.id.subcenter));
        LoginScreen login = next(LoginScreen.class);
        ((EditText) login.findViewById(R.id.login_pass)).setText("wrong");
        click(login.findViewById(R.id.login_submit));
        // A wrong password only shows lb_ls_ecp in the tooltip and keeps the login screen open.
        assertEquals(text(R.string.lb_ls_ecp), ((TextView) login.findViewById(R.id.tooltip)).getText().toString());
        assertFalse(login.isFinishing());
        Home home = login(main);
        assertEquals("1", home.getIntent().getStringExtra("login"));
        // A successful login stores today's date as dd/MM/yyyy under lastHierarchySync, writes one
        // anm_log row for the ANM and refreshes her record.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), prefs("MyPrefs").getString("lastHierarchySync", ""));
        assertEquals("1", query("select count(*) from anm_log where sub_id = '" + ANM_ID + "'"));
        assertEquals("Sunita Verma", query("select Name from asha_dets_nic"));
        // Next day a village added on the server is noticed: the hierarchy-change warning, not Home.
        Map<String, String> village = new HashMap<>(Map.of("_type", "village", "Village_Code", "500104",
                "Village_Name", "Naya Gaon", "HealthSubFacility_Code", "7001"));
        // A new village 500104 under sub-facility 7001 and an ASHA placed in it; both are added to
        // the service's store and removed again in the finally block.
        Map<String, String> asha = Map.of("_type", "asha", "Asha_Code", "80014", "Asha_name", "Sarla Bai", "Village_Code", "500104");
        List<Map<String, String>> store = serverStore();
        store.add(village);
        store.add(asha);
        try {
            // Blanking the date makes the next login compare the hierarchy with the server again,
            // as on a new day.
            prefs("MyPrefs").edit().putString("lastHierarchySync", "").commit();
            clearStarted();
            click(main.findViewById(R.id.subcenter));
            LoginScreen again = next(LoginScreen.class);
            ((EditText) again.findViewById(R.id.login_pass)).setText(PASSWORD);
            click(again.findViewById(R.id.login_submit));
            // Instead of Home, login stops at the warning and the login screen stays open.
            waitFor("the hierarchy-change warning", () -> alert() != null && alert().isShowing()
                    && text(R.string.warning_hierarchy_change).equals(alertMessage()));
            assertFalse(again.isFinishing());
            // OK sends her to the launcher's re-download, which stores the new village and its ASHA; then Home opens.
            click(alert().getButton(AlertDialog.BUTTON_POSITIVE));
            // OK returns to the launcher; a sub-centre tap there runs the re-download, whose
            // report dialog must be dismissed before the new ASHA can be checked.
            main = next(MainActivity.class);
            click(main.findViewById(R.id.subcenter));
            waitFor("the download report", () -> dialog() instanceof CustomBottomDialog && dialog().isShowing());
            click(dialog().findViewById(R.id.button_ok));
            assertEquals("Sarla Bai", query("select asha_name from asha_dets a join village_dets v on v.village_code = a.village_code where v.village_name = 'Naya Gaon'"));
            login(main);
        } finally {
            // The store is shared through the service, so the extra rows are taken out even when
            // an assertion above fails.
            store.remove(village);
            store.remove(asha);
        }
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, String>> serverStore() throws Exception {
        // The service keeps its rows in a private field named store, read by reflection; each row
        // is a map whose _type entry names its kind, such as fac, village or asha.
        Field f = RchService.class.getDeclaredField("store");
        f.setAccessible(true);
        // The list itself comes back, not a copy, so adding or removing here changes what the
        // service answers from then on.
        return (List<Map<String, String>>) f.get(service);
    }

    /**
     * Runs a step while the service's district has no district hospital (type 5). A step that waits on the database
     * for ever meanwhile ends with an error after two minutes: only a database closed for good ends that wait.
     */
    static <T> T withoutDistrictHospital(Supplier<T> step) throws Exception {
        List<Map<String, String>> store = serverStore();
        // findFirst().get() throws if the store holds no facility of type 5, so the step never
        // runs without that row present to put back.
        Map<String, String> dh = store.stream().filter(r -> "fac".equals(r.get("_type")) && "5".equals(r.get("HealthFacility_Type"))).findFirst().get();
        // The index is kept so the row goes back at the same place and the store's order is as
        // before.
        int at = store.indexOf(dh);
        store.remove(at);
        // The watchdog sleeps for two minutes, then releases references until the database reports
        // closed; an interrupt during the sleep ends the thread without touching the database.
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(120_000);
                for (SQLiteDatabase d = db().getSQLiteDataBaseObject(); d.isOpen(); ) {
                    d.releaseReference();
                }
            } catch (InterruptedException e) {
            }
        });
        watchdog.start();
        try {
            return step.get();
        } finally {
            // Interrupting stops the watchdog when the step ends in time, whether it returned or
            // threw.
            watchdog.interrupt();
            store.add(at, dh);
        }
    }

    @Test
    public void a6AdminLogin() {
        MainActivity main = firstTimeSetup();
        click(main.findViewById(R.id.main_admin));
        // First admin use asks for a default password and a new one twice; after that the admin
        // session is logged in.
        next(AdminLoginScreen.class);
        Dialog d = dialog();
        type(d, R.id.set_default, "<DEFAULT_ADMIN_PASSWORD>");
        type(d, R.id.set_newpass, "adm@1");
        type(d, R.id.set_confirmnewpass, "adm@1");
        click(d.findViewById(R.id.set_setup));
        assertTrue(new AdminSession(app()).isLoggedIn());
        // The next admin login takes the new password and opens Home with login type 2, which is
        // also kept in Cont.Login_Type.
        click(next(MainActivity.class).findViewById(R.id.main_admin));
        AdminLoginScreen admin = next(AdminLoginScreen.class);
        ((EditText) admin.findViewById(R.id.login_pass)).setText("adm@1");
        click(admin.findViewById(R.id.login_submit));
        assertEquals("2", started(Home.class).getStringExtra("login"));
        assertEquals("2", Cont.Login_Type);
    }

    @Test
    public void a7TestImportReplacesTheDatabase() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The file name starts with 555, the ID typed into the import dialog below.
        File copy = sdcard("Download/555_anmol.db");
        copy.getParentFile().mkdirs();
        // A small database with one marker row, so the byte comparison at the end shows that the
        // imported file replaced the app's database.
        SQLiteDatabase imported = SQLiteDatabase.openOrCreateDatabase(copy, null);
        imported.execSQL("create table marker (x text)");
        imported.execSQL("insert into marker values ('imported')");
        imported.close();
        MainActivity main = launcher();
        // The last-login label opens the test import dialog, an alert with one text field.
        click(main.findViewById(R.id.llogin));
        AlertDialog a = alert();
        editText(a.getWindow().getDecorView()).setText("555");
        withoutExit(() -> click(a.getButton(AlertDialog.BUTTON_POSITIVE)));
        assertEquals("555", prefs("MyPrefs").getString("subid", ""));
        assertTrue(prefs("LoginCheck").getBoolean("IsLoggedIn", false));
        // After import the app's appnic.db holds exactly the bytes of the copy, the ID is stored
        // and the login flag is set.
        assertArrayEquals(Files.readAllBytes(copy.toPath()), Files.readAllBytes(app().getDatabasePath("appnic.db").toPath()));
    }

    @Test
    public void a8HomeShowsTheAnmAndOpensEveryScreen() throws Exception {
        Home home = home();
        assertEquals("Sunita Verma", ((TextView) home.findViewById(R.id.anmName)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.id)).getText().toString().endsWith(ANM_ID));
        // Opening Home enqueues the upload worker under a tag equal to UploadDataWorker's class
        // name.
        assertFalse(WorkManager.getInstance(app()).getWorkInfosByTag(UploadDataWorker.class.getName()).get().isEmpty());
        // Each pair is a Home tile's view ID and the activity a click on it must start; the
        // workplan and missed-out tiles both lead to WorkPlan_list.
        Object[][] tiles = {{R.id.rch, Rch_register.class}, {R.id.data_entry, RegistrationDataEntry.class},
                {R.id.video, CounsellingMenu.class}, {R.id.vhsnd, VHND.class}, {R.id.workplan, WorkPlan_list.class},
                {R.id.linear_missed_out, WorkPlan_list.class}, {R.id.linear_search, SearchFunctionality.class},
                {R.id.anm_dashBoard, DashboardAct.class}, {R.id.update, SyncAll.class},
                {R.id.changeImg, ANM_Location.class}};
        // clearStarted before each click, so started checks only the activity that this click
        // started.
        for (Object[] t : tiles) {
            clearStarted();
            click(home.findViewById((Integer) t[0]));
            started((Class<? extends Activity>) t[1]);
        }
        // Each row is a menu entry, its submenu entry, or 0 when the entry has none, and the
        // activity it must start.
        Object[][] entries = {{R.string.lb_mnact_location, 0, ANM_Location.class},
                {R.string.lb_mnact_profile, 0, Village_profile.class}, {R.string.lb_mnact_dashboard, 0, Dashboard_menu.class},
                {R.string.lb_mnact_advsearch, 0, Advance_search_pw.class}, {R.string.lb_mnact_feedback, 0, FeedBack.class},
                {R.string.lb_mnact_help, 0, Help_MainActivity.class}, {R.string.lb_mnact_syncstatus, 0, SyncAll.class},
                {R.string.lb_mnact_about, 0, About.class},
                {R.string.lb_mnact_dataentry, R.string.eligible_couple, Registration.class},
                {R.string.lb_mnact_dataentry, R.string.lb_adi_pw, Registration.class},
                {R.string.lb_mnact_dataentry, R.string.lb_adi_child, Registration.class},
                {R.string.lb_mnact_workplan, R.string.lb_wp_sw, WorkPlan_menu_vhsn.class},
                {R.string.lb_mnact_workplan, R.string.lb_wp_vw, WorkPlan_menu_vhsn.class},
                {R.string.lb_mnact_workplan, R.string.lb_wp_sv, WorkPlan_menu_vhsn.class},
                {R.string.lb_mnact_workplan, R.string.lb_wp_aw, WorkPlan_menu_vhsn.class},
                {R.string.lb_mnact_workplan, R.string.lb_wp_as, WorkPlan_menu_vhsn.class},
                {R.string.lb_mnact_workplan, R.string.lb_wp_bw, WorkPlan_menu_vhsn.class},
                {R.string.lb_mnact_workplan, R.string.high_risk_work_paln_label, HighRisk_menu.class},
                {R.string.lb_mnact_workplan, R.string.lbw_child_workPlan_label, HighRisk_list.class},
                {R.string.lb_mnact_rchregister, R.string.lb_rchmenu_irr, Integrated_Rch_Register.class},
                {R.string.lb_mnact_rchregister, R.string.lb_rchmenu_ecr, EcRegisterListActivity.class},
                {R.string.lb_mnact_rchregister, R.string.preg_woman_register_label, PwRegisterListActivity.class},
                {R.string.lb_mnact_rchregister, R.string.lb_rchmenu_ar, PwRegisterListActivity.class},
                {R.string.lb_mnact_rchregister, R.string.delivery_register_label, PwRegisterListActivity.class},
                {R.string.lb_mnact_rchregister, R.string.lb_av_hr1, PwRegisterListActivity.class},
                {R.string.lb_mnact_rchregister, R.string.lb_cregisterl_ctr, ChildRegisterListActivity.class},
                {R.string.lb_mnact_rchregister, R.string.lb_rchmenu_lbwc, ChildRegisterListActivity.class},
                {R.string.lb_mnact_rchregister, R.string.sevre_anima_register_label, PwRegisterListActivity.class},
                {R.string.lb_mnact_vhnd, R.string.lb_wpmv_vdl, WorkPlan_menu_vhsn.class},
                {R.string.lb_mnact_vhnd, R.string.lb_vhsndd_lp, Logistic.class},
                {R.string.lb_mnact_vhnd, R.string.lb_lu_lu, Logistic_used.class},
                {R.string.lb_mnact_counselling, R.string.lb_com_video, Video_menu.class},
                {R.string.lb_mnact_counselling, R.string.lb_com_audio, Audio_menu.class},
                {R.string.lb_mnact_counselling, R.string.lb_com_ebook, Ebook.class},
                {R.string.lb_mnact_counselling, R.string.lb_com_etutorials, VideoList.class},
                {R.string.lb_mnact_counselling, R.string.benificery_wise_label, HighRisk_menu.class},
                {R.string.lb_mnact_notifications, 0, NotificationsActivity.class}};
        // User manual and alert start no activity; both show the shortly-available message
        // instead.
        menu(home, R.string.lb_mnact_counselling, R.string.user_manual_label);
        assertEquals(text(R.string.shortly_available_msg), alertMessage());
        menu(home, R.string.lb_mnact_alert, 0);
        assertEquals(text(R.string.shortly_available_msg), alertMessage());
        for (Object[] e : entries) {
            clearStarted();
            menu(home, (Integer) e[0], (Integer) e[1]);
            started((Class<? extends Activity>) e[2]);
        }
    }

    /** The child register's PDF is reported saved; where it cannot be written, it is not. */
    @Test
    public void a8ChildRegisterPdfIsReportedOnlyWhenWritten() {
        menu(home(), R.string.lb_mnact_rchregister, R.string.lb_cregisterl_ctr);
        ChildRegisterListActivity r = next(ChildRegisterListActivity.class);
        // The first download writes the PDF and shows the saved toast.
        click(r.findViewById(R.id.btnDownload));
        assertEquals(text(R.string.lb_prla_pgs), toast());
        File pdf = sdcard("MOH PDF/RCH_Child_Register.pdf");
        // delete only succeeds because the first download wrote the file; a directory with a child
        // now takes its path, so a second write to that path cannot succeed.
        assertTrue(pdf.delete() && new File(pdf, "x").mkdirs());
        // After the reset toast() can only return a toast from the second download, and none may
        // appear.
        org.robolectric.shadows.ShadowToast.reset();
        click(r.findViewById(R.id.btnDownload));
        assertEquals(null, toast());
    }

    @Test
    public void a8HomeOpenedAgainKeepsOneUploadJob() throws Exception {
        home();
        // A second Home with the same ID and login type must not enqueue a second upload job under
        // the tag.
        launch(Home.class, new Intent(app(), Home.class).putExtra("subId", ANM_ID).putExtra("login", "1"));
        assertEquals(1, WorkManager.getInstance(app()).getWorkInfosByTag(UploadDataWorker.class.getName()).get().size());
    }

    @Test
    public void a9ProfilePhoto() throws Exception {
        Home home = home();
        clearStarted();
        click(home.findViewById(R.id.bimage));
        // The profile photo click asks the camera for a picture, with its output URI from the
        // app's own provider authority.
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals("org.norvotro.anmol.provider", ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // A 40 by 40 JPEG is placed at ejan/<ANM ID>.jpg before the result is delivered, and Home
        // then shows it as a bitmap.
        try (FileOutputStream out = new FileOutputStream(sdcard("ejan/" + ANM_ID + ".jpg"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(((ImageView) home.findViewById(R.id.bimage)).getDrawable() instanceof BitmapDrawable);
        // A long press opens an alert with the full-size image.
        home.findViewById(R.id.bimage).performLongClick();
        assertNotNull(alert().findViewById(R.id.fullimage));
    }

    @Test
    public void a10SelectSubCentreVillageAndAsha() {
        Home home = home();
        clearStarted();
        click(home.findViewById(R.id.changeImg));
        ANM_Location location = next(ANM_Location.class);
        assertEquals("Sunita Verma", ((EditText) location.findViewById(R.id.name)).getText().toString());
        // Sub-centre, village and ASHA are picked in that order, and the village and ASHA chosen
        // are stored in GlobalVariable.
        select(location.findViewById(R.id.subcenter), "SC Bhaunrasa");
        select(location.findViewById(R.id.village), "Jamunia");
        select(location.findViewById(R.id.asha), "Geeta Ahirwar");
        GlobalVariable g = (GlobalVariable) app();
        assertEquals("Jamunia", g.getVillage());
        assertEquals("Geeta Ahirwar", g.getAsha());
        click(location.findViewById(R.id.log_send));
        assertTrue(location.isFinishing());
    }

    static void select(Spinner s, String item) {
        // Items are compared with equals, so they must be the same strings the spinner shows.
        SpinnerAdapter a = s.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (item.equals(a.getItem(i))) {
                s.setSelection(i);
                // The listener is called directly as well as setSelection, so the screen reacts to
                // the pick before the next step.
                s.getOnItemSelectedListener().onItemSelected(s, null, i, i);
                return;
            }
        }
        // A name missing from the adapter fails the test at once with the name in the message.
        throw new AssertionError(item + " not offered");
    }

    @Test
    public void a11ChangePassword() {
        Home home = home();
        menu(home, R.string.lb_mnact_chngpwd, 0);
        Dialog d = dialog();
        // Three tries on the same dialog: a wrong old password, then a right old password with a
        // mismatched confirmation, then a valid change.
        type(d, R.id.change_oldpass, "wrong");
        type(d, R.id.change_newpass, "new@1");
        type(d, R.id.change_confirmnewpass, "new@1");
        click(d.findViewById(R.id.change_setup));
        assertEquals("Old password is not correct", toast());
        type(d, R.id.change_oldpass, PASSWORD);
        type(d, R.id.change_confirmnewpass, "new@2");
        click(d.findViewById(R.id.change_setup));
        assertEquals("New password and confirm password do not match", toast());
        type(d, R.id.change_confirmnewpass, "new@1");
        // Resetting first means showedToast and toast() look only at toasts from the final click:
        // a match message, then the success message.
        org.robolectric.shadows.ShadowToast.reset();
        click(d.findViewById(R.id.change_setup));
        assertEquals("new@1", new SessionManager(app()).getUserDetails().get("name"));
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("New password and confirm password match"));
        assertEquals("Password changed successfully", toast());
    }

    @Test
    public void a12LogoutIsRefusedWhileRecordsAreUnsynced() {
        Home home = home();
        // One queued upload record, so the device has data not yet sent to the server.
        db().sendGPRSNIC("<ec/>", "", 1, "1", "0", "23", ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", "SetXmlEligibleCouple");
        menu(home, R.string.lb_mnact_logout, 0);
        Dialog d = dialog();
        // With that record unsynced, logout only shows manual_or_wait, and the session and ANM
        // record stay.
        click(d.findViewById(R.id.log_out));
        assertEquals(text(R.string.manual_or_wait), ((TextView) d.findViewById(R.id.log_msg1)).getText().toString());
        assertTrue(new SessionManager(app()).isLoggedIn());
        assertEquals("Sunita Verma", query("select Name from asha_dets_nic"));
    }

    @Test
    public void a12LogoutClearsTheDevice() {
        Home home = home();
        menu(home, R.string.lb_mnact_logout, 0);
        Dialog d = dialog();
        clearStarted();
        // With nothing queued, logout clears the session, removes subid and deletes appnic.db,
        // then returns to the launcher.
        withoutExit(() -> click(d.findViewById(R.id.log_out)));
        assertFalse(new SessionManager(app()).isLoggedIn());
        assertFalse(prefs("MyPrefs").contains("subid"));
        assertFalse(app().getDatabasePath("appnic.db").exists());
        started(MainActivity.class);
    }

    @Test
    public void a13BackupRestoreAndMailAreGatedByAdminLogin() throws Exception {
        Home anm = home();
        // Home for an ANM login, type 1: backup is refused with an alert and restore shows pass9.
        menu(anm, R.string.lb_mnact_backupdata, 0);
        click(dialog().findViewById(R.id.backup_out));
        assertEquals("Only the admin can take a backup. Please log in as admin.", alertMessage());
        menu(anm, R.string.lb_mnact_restore, 0);
        assertEquals(text(R.string.pass9), alertMessage());
        // The same Home opened with login type 2 is the admin, who may back up and restore.
        Home admin = launch(Home.class, new Intent(app(), Home.class).putExtra("subId", ANM_ID).putExtra("login", "2"));
        menu(admin, R.string.lb_mnact_backupdata, 0);
        click(dialog().findViewById(R.id.backup_out));
        // The copy stays in the app's own folder, out of other apps' reach.
        File backup = new File(app().getExternalFilesDir(null), ANM_ID + "_anmol.db");
        assertTrue(backup.length() > 0);
        // The backup is renamed to appnic_anmol.db for restore; after restore the file is gone and
        // her record is still in the database.
        assertTrue(backup.renameTo(new File(backup.getParentFile(), "appnic_anmol.db")));
        menu(admin, R.string.lb_mnact_restore, 0);
        click(dialog().findViewById(R.id.restore_out));
        click(alert().getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(new File(backup.getParentFile(), "appnic_anmol.db").exists());
        assertEquals("Sunita Verma", query("select Name from asha_dets_nic"));
        // E-mail of the backup goes through the Gmail app when it is installed.
        ComponentName gmail = new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
        // A Gmail compose activity that takes ACTION_SEND of text/html is registered, so the
        // backup's e-mail intent resolves to it.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(gmail);
        IntentFilter f = new IntentFilter(Intent.ACTION_SEND);
        f.addDataType("text/html");
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(gmail, f);
        menu(admin, R.string.lb_mnact_backupdata, 0);
        clearStarted();
        click(dialog().findViewById(R.id.backup_email));
        Intent mail = shadowOf(app()).getNextStartedActivity();
        assertEquals(gmail, mail.getComponent());
        assertEquals("org.norvotro.anmol.mail", ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        // The attachment URI comes from the app's mail authority, and the intent grants read
        // access to it.
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void a14ExitRecordsTheSessionAndReturnsToStart() {
        Home home = home();
        clearStarted();
        // Back on Home asks to exit; yes fills update_date in the session's anm_log row, closes
        // Home and starts the launcher.
        home.onBackPressed();
        assertEquals("Do you want to exit?", alertMessage());
        click(alert().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("1", query("select count(*) from anm_log where update_date is not null"));
        assertTrue(home.isFinishing());
        started(MainActivity.class);
    }
}
