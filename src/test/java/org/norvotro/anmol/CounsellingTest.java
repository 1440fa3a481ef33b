/*
 * End-to-end tests of the counselling media and of Home's side-menu screens: feedback, screenshot,
 * help, about, village profile and notifications. Each test starts from a fresh install at Home.
 * The media catalogue is kept as four JSON arrays in default shared preferences. Tests edit these
 * arrays, open a list screen, lay out its RecyclerView to reach a row, and run the download
 * IntentService that the row starts, invoking it synchronously by reflection. Downloads land in
 * Download/uploadFiles of external storage and are compared byte for byte with the service's
 * media. Play, open and share leave as content URIs whose reported size must equal the file's
 * length.
 */
package org.norvotro.anmol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.norvotro.anmol.counsling.DownloadServiceAudio;
import org.norvotro.anmol.counsling.DownloadServiceEBook;
import org.norvotro.anmol.counsling.DownloadServiceVideo;
import org.norvotro.anmol.counsling.VideoPlayerActivity;
import org.norvotro.anmol.eanmapp.About;
import org.norvotro.anmol.eanmapp.AudioList;
import org.norvotro.anmol.eanmapp.Audio_menu;
import org.norvotro.anmol.eanmapp.ConstantsUrls;
import org.norvotro.anmol.eanmapp.CounsellingMenu;
import org.norvotro.anmol.eanmapp.Ebook;
import org.norvotro.anmol.eanmapp.FeedBack;
import org.norvotro.anmol.eanmapp.Help_MainActivity;
import org.norvotro.anmol.eanmapp.Home;
import org.norvotro.anmol.eanmapp.NotificationsActivity;
import org.norvotro.anmol.eanmapp.VideoList;
import org.norvotro.anmol.eanmapp.Video_menu;
import org.norvotro.anmol.eanmapp.Village_profile;
import org.norvotro.anmol.stub.SmtpServer;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

/** Counselling media from the service stand-in; feedback, screenshot, help, notifications... */
public class CounsellingTest extends AppTest {
    /**
     * The preference keys of the video, audio, e-book and e-tutorial catalogues. Each holds a JSON
     * array string, and l1 expects one entry in each after setup.
     */
    static final String[] LISTS = {ConstantsUrls.VIDEO_SHARED_PREFERENCE_NAME, ConstantsUrls.AUDIO_SHARED_PREFERENCE_NAME,
            ConstantsUrls.EBOOK_SHARED_PREFERENCE_NAME, ConstantsUrls.ETUTORIALS_SHARED_PREFERENCE_NAME};

    /** As on a device, the public Download folder lies in external storage, which the app's FileProvider serves. */
    @Before
    public void downloadsInExternalStorage() {
        // Makes the external storage root the parent of the public Download folder before each
        // test. Download then lies inside external storage, where files are written and from which
        // the app's FileProvider builds its URIs.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
    }

    /**
     * The default shared preferences where the catalogue arrays are stored.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /**
     * Drops earlier recorded starts before the tap, so next() cannot pick up a start left over
     * from an earlier tap.
     */
    static <T extends Activity> T open(View v, Class<T> c) {
        clearStarted();
        click(v);
        return next(c);
    }

    static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first row of the screen's media list. */
    static View row(Activity a) {
        // The RecyclerView creates its item views only during layout, so it is measured and laid
        // out at a fixed 480 by 800 first; without this step getChildAt(0) would return null.
        RecyclerView rv = a.findViewById(R.id.card_recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        // Returns null when the list is empty. Callers fetch the row again after a change to see
        // its updated views.
        return rv.getChildAt(0);
    }

    /** Runs the download service the row's download button started (the platform would run it on its worker thread). */
    static File download(View row, Class<? extends IntentService> c, String file) throws Exception {
        // The tap only records the service start. The recorded intent must be for the expected
        // service class, and handle() then runs it on the test thread.
        click(row.findViewById(R.id.downloadImageView));
        Intent i = shadowOf(app()).getNextStartedService();
        assertEquals(c.getName(), i.getComponent().getClassName());
        handle(c, i);
        // The file is expected under Download/uploadFiles/ with the given name, for example
        // uploadFiles/newborn_care.txt.
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "uploadFiles/" + file);
        assertTrue(f + " downloaded", f.isFile());
        return f;
    }

    /**
     * Builds and creates the service, then calls the protected onHandleIntent through reflection
     * with the same intent.
     */
    static void handle(Class<? extends IntentService> c, Intent i) throws Exception {
        IntentService s = Robolectric.buildIntentService(c, i).create().get();
        Method m = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        m.setAccessible(true);
        m.invoke(s, i);
        // Idling the main looper applies whatever the service posted to the main thread, such as
        // the progress text the tests read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the media file from stubs/rch-service/media, resolved against the working directory of
     * the test run.
     */
    static byte[] media(String path) throws Exception {
        return Files.readAllBytes(new File("stubs/rch-service/media/" + path).toPath());
    }

    /**
     * Asserts that the next started activity is a chooser and returns the intent it wraps in
     * EXTRA_INTENT.
     */
    static Intent chosen() {
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void l1CatalogueFetchedAfterSetupAndByTheCounsellingMenu() throws Exception {
        Home home = home();
        // Setup alone fills every catalogue with one entry. The key is passed as the assertion
        // message so a failure names the list.
        for (String l : LISTS) {
            assertEquals(l, 1, new JSONArray(prefs().getString(l, "[]")).length());
        }
        // With all preferences cleared, opening the counselling menu must fetch the four lists
        // again; waitFor runs until four keys exist.
        prefs().edit().clear().commit();
        CounsellingMenu menu = open(home.findViewById(R.id.video), CounsellingMenu.class);
        waitFor("the four lists", () -> prefs().getAll().size() == 4);
        assertEquals("Newborn care", new JSONArray(prefs().getString(LISTS[0], "")).getJSONObject(0).getString("file_name"));
        // The path is split on "/". A path shaped like /counselling/anc_care.pdf yields "",
        // "counselling" and "anc_care.pdf", so index 2 is the file name.
        assertEquals("anc_care.pdf", new JSONArray(prefs().getString(LISTS[2], "")).getJSONObject(0).getString("file_path").split("/")[2]);
        open(menu.findViewById(R.id.btnvideo), Video_menu.class);
        open(menu.findViewById(R.id.btnaudio), Audio_menu.class);
        open(menu.findViewById(R.id.btnebook), Ebook.class);
        // The e-tutorials button opens the video list with arep_id 6; -1 would mean the extra was
        // missing.
        assertEquals(6, open(menu.findViewById(R.id.btnetutorials), VideoList.class).getIntent().getIntExtra("arep_id", -1));
    }

    @Test
    public void l2VideoIsDownloadedPlayedAndShared() throws Exception {
        Home home = home();
        clearStarted();
        menu(home, R.string.lb_mnact_counselling, R.string.lb_com_video);
        // The child button of the video menu opens the list filtered to the child-related video.
        VideoList list = open(next(Video_menu.class).findViewById(R.id.child), VideoList.class);
        assertEquals("Newborn care", ((TextView) row(list).findViewById(R.id.tv_name)).getText().toString());
        File f = download(row(list), DownloadServiceVideo.class, "newborn_care.txt");
        assertTrue(java.util.Arrays.equals(media("video/newborn_care.txt"), Files.readAllBytes(f.toPath())));
        // The progress text is updated through the main looper, which handle() idled.
        assertEquals("File Download Complete", shown(list, R.id.progressTextView));
        // The row is fetched again after the download so its watch button shows its new
        // visibility.
        View row = row(list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.watchImageView).getVisibility());
        VideoPlayerActivity player = open(row.findViewById(R.id.watchImageView), VideoPlayerActivity.class);
        // The player receives the catalogue's path, not a full address.
        assertEquals("/counselling/newborn_care.txt", player.getIntent().getStringExtra("videoUrl"));
        clearStarted();
        click(row.findViewById(R.id.shareImageView));
        // The shared stream URI points at the downloaded copy in uploadFiles.
        assertTrue(chosen().getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("uploadFiles/newborn_care.txt"));
    }

    @Test
    public void l2TwoVideosTappedInTurnAreBothDownloaded() throws Exception {
        Home home = home();
        JSONArray videos = new JSONArray(prefs().getString(LISTS[0], "[]"));
        // A copy of the first entry, made through its JSON text, is renamed and pointed at
        // vaccines.txt, giving the list two rows. commit() stores it before the screen reads it.
        videos.put(new JSONObject(videos.getJSONObject(0).toString()).put("file_name", "Vaccines").put("file_path", "/counselling/vaccines.txt"));
        prefs().edit().putString(LISTS[0], videos.toString()).commit();
        clearStarted();
        menu(home, R.string.lb_mnact_counselling, R.string.lb_com_video);
        VideoList list = open(next(Video_menu.class).findViewById(R.id.child), VideoList.class);
        click(row(list).findViewById(R.id.downloadImageView));
        // The second row is the parent RecyclerView's child at position 1, reached through the
        // first row.
        click(((ViewGroup) row(list).getParent()).getChildAt(1).findViewById(R.id.downloadImageView));
        // The service handles the two queued taps in turn, once both are made.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            // The loop ends when no recorded service start remains, so every queued download runs.
            handle(DownloadServiceVideo.class, i);
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "uploadFiles");
        assertTrue(new File(dir, "newborn_care.txt").isFile());
        assertTrue(new File(dir, "vaccines.txt").isFile());
    }

    @Test
    public void l2ChildVideoTaggedWithASpaceIsListed() throws Exception {
        Home home = home();
        JSONArray videos = new JSONArray(prefs().getString(LISTS[0], "[]"));
        // Only the tag gains a trailing space. The entry must still appear in the child list, so
        // the tag comparison must tolerate the space.
        videos.getJSONObject(0).put("file_tag", "Child Related ");
        prefs().edit().putString(LISTS[0], videos.toString()).commit();
        clearStarted();
        menu(home, R.string.lb_mnact_counselling, R.string.lb_com_video);
        VideoList list = open(next(Video_menu.class).findViewById(R.id.child), VideoList.class);
        assertEquals("Newborn care", ((TextView) row(list).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void l3AudioIsDownloadedPlayedAndShared() throws Exception {
        Home home = home();
        clearStarted();
        menu(home, R.string.lb_mnact_counselling, R.string.lb_com_audio);
        Audio_menu menu = next(Audio_menu.class);
        // The family planning count shows the single audio entry in the catalogue.
        assertEquals("1", shown(menu, R.id.textViewCountFamily));
        AudioList list = open(menu.findViewById(R.id.family_planning), AudioList.class);
        File f = download(row(list), DownloadServiceAudio.class, "spacing.wav");
        assertTrue(java.util.Arrays.equals(media("audio/spacing.wav"), Files.readAllBytes(f.toPath())));
        View row = row(list);
        clearStarted();
        click(row.findViewById(R.id.watchImageView));
        // Playing starts ACTION_VIEW directly, without a chooser. Its data is a content URI, and
        // reusing sharedSize on that URI checks the size the provider reports.
        Intent play = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("content", play.getData().getScheme());
        assertEquals(f.length(), sharedSize(new Intent().putExtra(Intent.EXTRA_STREAM, play.getData())));
        click(row.findViewById(R.id.shareImageView));
        // Sharing goes through a chooser that wraps an ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, chosen().getAction());
    }

    @Test
    public void l4EbookIsDownloadedAndOpened() throws Exception {
        Home home = home();
        clearStarted();
        menu(home, R.string.lb_mnact_counselling, R.string.lb_com_ebook);
        Ebook ebook = next(Ebook.class);
        File f = download(row(ebook), DownloadServiceEBook.class, "anc_care.pdf");
        assertTrue(java.util.Arrays.equals(media("ebook/anc_care.pdf"), Files.readAllBytes(f.toPath())));
        clearStarted();
        click(row(ebook).findViewById(R.id.watchImageView));
        Intent view = chosen();
        // The e-book opens through a chooser as application/pdf.
        assertEquals("application/pdf", view.getType());
        // The viewer gets a content URI with read access (a file URI crashes the tap on Android 7 and later).
        assertEquals("content", view.getData().getScheme());
        // The read-permission flag is tested as a bit of getFlags(), so other flags may be set as
        // well.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(f.length(), sharedSize(new Intent().putExtra(Intent.EXTRA_STREAM, view.getData())));
    }

    /** The size of the shared stream, as the receiving app looks it up. */
    static long sharedSize(Intent share) {
        // Queries the URI with no projection. For a FileProvider URI that returns the display name
        // and size columns. try-with-resources closes the cursor, and the assertion fails on a
        // null or empty cursor.
        try (Cursor c = app().getContentResolver().query((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM), null, null, null, null)) {
            assertTrue("the shared file is found", c != null && c.moveToFirst());
            return c.getLong(c.getColumnIndex(OpenableColumns.SIZE));
        }
    }

    @Test
    public void l2SharedVideoOpensAsAVideo() throws Exception {
        Home home = home();
        clearStarted();
        menu(home, R.string.lb_mnact_counselling, R.string.lb_com_video);
        VideoList list = open(next(Video_menu.class).findViewById(R.id.child), VideoList.class);
        File f = download(row(list), DownloadServiceVideo.class, "newborn_care.txt");
        clearStarted();
        click(row(list).findViewById(R.id.shareImageView));
        Intent share = chosen();
        assertEquals("video/*", share.getType());
        assertEquals(f.length(), sharedSize(share));
    }

    @Test
    public void l4SharedEbookOpensAsAPdf() throws Exception {
        Home home = home();
        clearStarted();
        menu(home, R.string.lb_mnact_counselling, R.string.lb_com_ebook);
        Ebook ebook = next(Ebook.class);
        File f = download(row(ebook), DownloadServiceEBook.class, "anc_care.pdf");
        clearStarted();
        click(row(ebook).findViewById(R.id.shareImageView));
        Intent share = chosen();
        // A shared e-book carries application/pdf.
        assertEquals("application/pdf", share.getType());
        assertEquals(f.length(), sharedSize(share));
    }

    @Test
    public void m1FeedbackIsMailedAndItsTicketStored() throws Exception {
        // The SMTP server takes a free port (0). The port reaches the app through the
        // anmol.smtp.port property.
        SmtpServer smtp = SmtpServer.start(0);
        System.setProperty("anmol.smtp.port", String.valueOf(smtp.port()));
        try {
            Home home = home();
            clearStarted();
            menu(home, R.string.lb_mnact_feedback, 0);
            FeedBack feedback = next(FeedBack.class);
            assertEquals(ANM_ID, shown(feedback, R.id.anm_id));
            ((EditText) feedback.findViewById(R.id.feed_back)).setText("The due list hides twins");
            click(feedback.findViewById(R.id.feed_send));
            // Mail is sent in the background, so the test waits until the server holds exactly one
            // message.
            waitFor("the mail", () -> smtp.messages().size() == 1);
            // The ticket stored in pend_web starts with the ANM id. The mail shows it right after
            // "Ticket No" with no space, along with the typed text.
            String ticket = query("select msg from pend_web");
            assertTrue(ticket.startsWith(ANM_ID));
            assertTrue(smtp.messages().get(0).contains("Ticket No" + ticket));
            assertTrue(smtp.messages().get(0).contains("The due list hides twins"));
        } finally {
            // The property and server are cleared even on failure, so later tests do not send to a
            // closed port.
            System.clearProperty("anmol.smtp.port");
            smtp.stop();
        }
    }

    @Test
    public void m1FeedbackWithoutConnectionShowsTheAlert() {
        Home home = home();
        // With no active network the send must stop at the alert.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        clearStarted();
        menu(home, R.string.lb_mnact_feedback, 0);
        FeedBack feedback = next(FeedBack.class);
        ((EditText) feedback.findViewById(R.id.feed_back)).setText("Offline");
        click(feedback.findViewById(R.id.feed_send));
        assertEquals(text(R.string.lb_ma_pcyi), alertMessage());
        // query() returns "" when there is no row, so nothing was stored in pend_web.
        assertEquals("", query("select msg from pend_web"));
    }

    @Test
    public void m1FeedbackAlertKeepsTheScreenAndTheText() {
        Home home = home();
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        clearStarted();
        menu(home, R.string.lb_mnact_feedback, 0);
        FeedBack feedback = next(FeedBack.class);
        ((EditText) feedback.findViewById(R.id.feed_back)).setText("Twins are missing");
        click(feedback.findViewById(R.id.feed_send));
        assertEquals(text(R.string.lb_ma_pcyi), alertMessage());
        // The alert leaves the screen open and keeps the typed text.
        assertFalse(feedback.isFinishing());
        assertEquals("Twins are missing", shown(feedback, R.id.feed_back));
    }

    @Test
    public void m2ScreenshotOpensFeedbackWithIt() {
        Home home = home();
        FeedBack feedback = open(home.findViewById(R.id.home_screen_capture), FeedBack.class);
        // The screenshot's path arrives as the filePath extra. The file must be non-empty, and its
        // path is shown as the attachment name.
        String path = feedback.getIntent().getStringExtra("filePath");
        assertTrue(new File(path).length() > 0);
        assertEquals(path, shown(feedback, R.id.tv_attach_file_name));
    }

    @Test
    public void m2ScreenshotOpensFeedbackWhenItsFolderIsGone() {
        Home home = home();
        // The ejan folder must exist after home(), since listFiles() returns null for a missing
        // folder. Its files are deleted first because a folder can only be deleted when empty.
        File folder = new File(Environment.getExternalStorageDirectory(), "ejan");
        for (File f : folder.listFiles()) {
            f.delete();
        }
        // With the folder gone, the capture must still produce a non-empty file.
        assertTrue(folder.delete());
        FeedBack feedback = open(home.findViewById(R.id.home_screen_capture), FeedBack.class);
        assertTrue(new File(feedback.getIntent().getStringExtra("filePath")).length() > 0);
    }

    @Test
    public void m3HelpShowsItsAnswers() {
        Home home = home();
        clearStarted();
        menu(home, R.string.lb_mnact_help, 0);
        Help_MainActivity help = next(Help_MainActivity.class);
        // Tapping the first question makes its answer visible.
        click(help.findViewById(R.id.ques_label1));
        assertEquals(View.VISIBLE, help.findViewById(R.id.ans1).getVisibility());
        // The contact entry shows the "shortly available" alert.
        click(help.findViewById(R.id.help_contact));
        assertEquals(text(R.string.shortly_available_msg), alertMessage());
    }

    @Test
    public void m3HelpShowsBothAnswersTogether() {
        Home home = home();
        clearStarted();
        menu(home, R.string.lb_mnact_help, 0);
        Help_MainActivity help = next(Help_MainActivity.class);
        click(help.findViewById(R.id.ques_label1));
        // Opening the second answer must not hide the first.
        click(help.findViewById(R.id.ques_label2));
        assertEquals(View.VISIBLE, help.findViewById(R.id.ans1).getVisibility());
        assertEquals(View.VISIBLE, help.findViewById(R.id.ans2).getVisibility());
    }

    @Test
    public void m5AboutShowsTheApp() {
        Home home = home();
        clearStarted();
        menu(home, R.string.lb_mnact_about, 0);
        // The About screen shows the app_name string.
        assertEquals(text(R.string.app_name), shown(next(About.class), R.id.tv_app_name));
    }

    @Test
    public void m6VillageProfileShowsTheVillagesFigures() {
        Home home = home();
        clearStarted();
        menu(home, R.string.lb_mnact_profile, 0);
        Village_profile profile = next(Village_profile.class);
        // The population and FRU name come from the village data that setup downloaded.
        assertEquals("1450", shown(profile, R.id.tv_village_population));
        assertEquals("CHC Ashta", shown(profile, R.id.tv_fru_name));
    }

    @Test
    public void m4NotificationIsMarkedRead() {
        Home home = home();
        // The notification is inserted straight into the database file, so the screen lists it
        // with one entry.
        exec("insert into notifications (title, push_message, push_submission_date) values ('VHND', 'VHND on Friday', '2026-12-01')");
        clearStarted();
        menu(home, R.string.lb_mnact_notifications, 0);
        ListView list = next(NotificationsActivity.class).findViewById(R.id.notification_list);
        assertEquals(1, list.getAdapter().getCount());
        // Clicking the entry sets its status to '1'. A fresh view from the adapter then shows the
        // "read" label.
        list.performItemClick(null, 0, 0);
        assertEquals("1", query("select status from notifications"));
        assertEquals(text(R.string.read), ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.read_or_unread)).getText().toString());
    }
}
