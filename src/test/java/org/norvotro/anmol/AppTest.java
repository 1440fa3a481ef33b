package org.norvotro.anmol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ExpandableListAdapter;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.norvotro.anmol.eanmapp.ConstantsUrls;
import org.norvotro.anmol.eanmapp.CustomBottomDialog;
import org.norvotro.anmol.eanmapp.DBAdapter;
import org.norvotro.anmol.eanmapp.Home;
import org.norvotro.anmol.eanmapp.Item;
import org.norvotro.anmol.eanmapp.LoginScreen;
import org.norvotro.anmol.eanmapp.MainActivity;
import org.norvotro.anmol.stub.RchService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.security.Permission;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the RCH service stand-in runs in-process on a free port (one per test class) and the
 * service address setting points at it; the app is driven as a user drives it. home() takes a fresh install
 * through first-time setup, password set-up and login to Home.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String ANM_ID = "1234", MOBILE = "9876543210", PASSWORD = "anm@123", STATE = "Madhya Pradesh";
    protected static RchService service;

    @BeforeClass
    public static void startService() throws Exception {
        service = RchService.start(0);
        String host = "http://127.0.0.1:" + service.port();
        System.setProperty("anmol.service.host", host);
        ConstantsUrls.SERVICE_HOST = host;
        ConstantsUrls.COUNSELLING_URL = host + "/counselling/";
    }

    @AfterClass
    public static void stopService() {
        service.stop();
    }

    /** Process-wide singletons live on between tests: close them so the next test's app starts clean. */
    @After
    public void resetSingletons() throws Exception {
        // Background work still queued must end here, not post its results into the next test.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(60, TimeUnit.SECONDS);
        DBAdapter.getInstance(app()).close();
        setStatic(DBAdapter.class, "instance", null);
        setStatic(Class.forName("androidx.work.impl.WorkManagerImpl"), "sDelegatedInstance", null);
        setStatic(Class.forName("androidx.work.impl.WorkManagerImpl"), "sDefaultInstance", null);
        // FileProvider keeps the first test's storage roots; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ConstantsUrls.notifyMe = 0;
    }

    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static DBAdapter db() {
        return DBAdapter.getInstance(app());
    }

    /** First column of the first row of a query, as text ("" when there is no row). */
    protected static String query(String sql) {
        Cursor c = db().rawQuery(sql);
        try {
            return c.moveToFirst() ? String.valueOf(c.getString(0)) : "";
        } finally {
            c.close();
        }
    }

    /** Runs the main looper (and lets background AsyncTasks work) until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 120_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
                fail("timed out waiting for " + what + (a != null && !(a instanceof ProgressDialog)
                        ? "; last alert: " + shadowOf(a).getMessage() : ""));
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> c, Intent intent) {
        T a = Robolectric.buildActivity(c, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The next activity the app started that is of the given class (earlier ones are passed over). */
    protected static Intent started(Class<? extends Activity> c) {
        Intent i;
        while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) {
                return i;
            }
        }
        fail(c.getSimpleName() + " was not started");
        return null;
    }

    protected static <T extends Activity> T next(Class<T> c) {
        return launch(c, started(c));
    }

    protected static void clearStarted() {
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
    }

    protected static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    protected static AlertDialog alert() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String alertMessage() {
        return String.valueOf(shadowOf(alert()).getMessage());
    }

    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(int id) {
        return app().getString(id);
    }

    protected static void type(Dialog d, int id, String s) {
        ((EditText) d.findViewById(id)).setText(s);
    }

    protected static void click(View v) {
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs code that ends the process (System.exit), keeping the test process alive. */
    protected static void withoutExit(Runnable r) {
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission p) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            r.run();
        } finally {
            System.setSecurityManager(old);
        }
    }

    /** Launcher: pick the state, enter the ANM id, let the 34 steps download; the report is closed with OK. */
    protected static MainActivity firstTimeSetup() {
        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class));
        Dialog d = enterSubCentre(main, ANM_ID);
        click(d.findViewById(R.id.btnOk));
        waitFor("the download report", () -> {
            Dialog r = ShadowDialog.getLatestDialog();
            return r instanceof CustomBottomDialog && r.isShowing();
        });
        Dialog report = ShadowDialog.getLatestDialog();
        assertEquals(ANM_ID, ((TextView) report.findViewById(R.id.tv_item_anm_id)).getText().toString());
        click(report.findViewById(R.id.button_ok));
        return main;
    }

    /** Taps the sub-centre label of a fresh install and fills the dialog (state and id), not yet confirmed. */
    protected static Dialog enterSubCentre(MainActivity main, String id) {
        click(main.findViewById(R.id.subcenter));
        Dialog d = dialog();
        Spinner state = d.findViewById(R.id.state);
        assertNotNull("no sub-centre dialog; last toast: " + ShadowToast.getTextOfLatestToast(), state);
        SpinnerAdapter a = state.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (STATE.equals(a.getItem(i))) {
                state.setSelection(i);
                state.getOnItemSelectedListener().onItemSelected(state, null, i, i);
            }
        }
        type(d, R.id.subcenter_id, id);
        return d;
    }

    /** From the set-up launcher: tap the label (LoginScreen), set the password with the registered mobile number. */
    protected static MainActivity setPassword(MainActivity main) {
        clearStarted();
        click(main.findViewById(R.id.subcenter));
        next(LoginScreen.class);
        Dialog d = dialog();
        type(d, R.id.login_default, MOBILE);
        type(d, R.id.login_newpass, PASSWORD);
        type(d, R.id.login_confirmnewpass, PASSWORD);
        click(d.findViewById(R.id.set_setup));
        return next(MainActivity.class);
    }

    /** Taps the label and logs in with the password: LoginScreen after the hierarchy check opens Home. */
    protected static Home login(MainActivity main) {
        clearStarted();
        click(main.findViewById(R.id.subcenter));
        LoginScreen login = next(LoginScreen.class);
        ((EditText) login.findViewById(R.id.login_pass)).setText(PASSWORD);
        click(login.findViewById(R.id.login_submit));
        waitFor("login to Home", login::isFinishing);
        Home home = next(Home.class);
        assertTrue(home.getIntent().getStringExtra("subId").equals(ANM_ID));
        return home;
    }

    /** A fresh install taken through first-time setup, password set-up and login: the Home screen. */
    protected static Home home() {
        return login(setPassword(firstTimeSetup()));
    }

    /** Taps a side-menu entry of Home: a group, or a child of the group when child is not 0. */
    protected static void menu(Home home, int group, int child) {
        ExpandableListView list = home.findViewById(R.id.list_slidermenu);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            if (((Item) a.getGroup(g)).getItemName().equals(text(group))) {
                list.expandGroup(g);
                for (int c = 0; c < (child == 0 ? 1 : a.getChildrenCount(g)); c++) {
                    if (child == 0 || ((Item) a.getChild(g, c)).getItemName().equals(text(child))) {
                        list.performItemClick(null, list.getFlatListPosition(child == 0 ? ExpandableListView.getPackedPositionForGroup(g)
                                : ExpandableListView.getPackedPositionForChild(g, c)), child == 0 ? g : c);
                        shadowOf(Looper.getMainLooper()).idle();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no menu entry " + text(group));
    }

    protected static void exec(String sql) {
        SQLiteDatabase d = SQLiteDatabase.openDatabase(app().getDatabasePath("appnic.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        d.execSQL(sql);
        d.close();
    }
}
