/*
 * Drives the app's upload queue and download paths end to end, with Robolectric and JUnit. Records
 * go onto the pend_web_nic queue through the database helper. They are sent by the WorkManager
 * upload worker, by the SyncAll Sync button, or by the per-record retry screens, and each test
 * checks what `service` received and how the queue rows and local tables changed. Other tests post
 * records over SOAP as another device would, then pull them back through the master-update,
 * location, bank, Samagra and refresh-from-RCH screens. Every test starts from home(), opens later
 * screens by chaining click and next, and waits on background work by polling waitFor with busy()
 * or shownAndDone().
 */
package org.norvotro.anmol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import org.junit.Test;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.control.NumberPickerAge;
import org.norvotro.anmol.eanmapp.BeneficiarySync;
import org.norvotro.anmol.eanmapp.BeneficiarySyncPending;
import org.norvotro.anmol.eanmapp.ConstantsUrls;
import org.norvotro.anmol.eanmapp.DownloadNewBeneficiary;
import org.norvotro.anmol.eanmapp.EC_reg;
import org.norvotro.anmol.eanmapp.Home;
import org.norvotro.anmol.eanmapp.Registration;
import org.norvotro.anmol.eanmapp.SyncAll;
import org.norvotro.anmol.eanmapp.UpdateBeneficiaryDataFromRch;
import org.norvotro.anmol.eanmapp.UploadDataWorker;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/** The upload queue (worker, Sync button, retry of one record), pull since login, masters, refresh from RCH. */
public class SyncTest extends AppTest {
    /**
     * MOTHER is the RCH id of a couple and pregnancy already on the device: ecs.rch_id and
     * preg_reg.mcts_id hold it. TRACKING is both the url that queueVisit stores and the method
     * name under which service.uploads lists the posted visits.
     */
    static final String MOTHER = "123000000001", TRACKING = "SetXmlEligibleCouple_tracking";

    /** Starts the upload worker Home scheduled through WorkManager (on a device JobScheduler does it each period). */
    static void runWorker() throws Exception {
        // The WorkManager instance of the test application; Home has to have been opened first so
        // that the periodic upload work exists.
        WorkManagerImpl wm = WorkManagerImpl.getInstance(app());
        // The work is looked up by its tag, the worker's class name. get(0) throws if Home
        // scheduled nothing.
        List<WorkInfo> work = wm.getWorkInfosByTag(UploadDataWorker.class.getName()).get();
        AtomicBoolean done = new AtomicBoolean();
        // The listener is added before startWork so that a quick run cannot finish unobserved. It
        // fires when the run ends, whatever the result.
        wm.getProcessor().addExecutionListener((id, reschedule) -> done.set(true));
        // Starts the run at once instead of waiting for the period.
        wm.startWork(work.get(0).getId().toString());
        waitFor("the upload worker", done::get);
    }

    /** A couple's tracking visit queued as Ec_tracking queues it: the RCH id goes between the two halves. */
    static void queueVisit(String ecNo, String rch, int visit) {
        // The XML comes in two halves, with the RCH id passed on its own, and the tests expect the
        // posted Registration_no to be that rch argument. visit fills both Visit_No and the last
        // digit of VisitDate: visit 4 gives 2025-02-14, so only visits 0 to 9 give a ten-character
        // date.
        db().sendGPRSNIC("<NewDataSet><Records><State_Code>23</State_Code><Village_Code>500101</Village_Code>"
                        + "<HealthSubFacility_Code>7001</HealthSubFacility_Code><Registration_no>",
                "</Registration_no><ID_No></ID_No><VisitDate>2025-02-1" + visit + "</VisitDate><Visit_No>" + visit
                        + "</Visit_No><Method>1</Method><ANM_ID>1234</ANM_ID><ASHA_ID>80011</ASHA_ID><Case_no>1</Case_no>"
                        + "<Pregnant>N</Pregnant><Mobile_ID>" + ecNo + "</Mobile_ID><MPID></MPID></Records></NewDataSet>",
                0, ecNo, rch, "23", TRACKING, "2");
    }

    /**
     * The local couple number of the couple with this RCH id; the queued rows of that couple carry
     * it as mobile_id. The id is pasted into the SQL, so it must not hold a quote.
     */
    static String ecNo(String rch) {
        return query("select ec_no from ecs where rch_id = '" + rch + "'");
    }

    /**
     * The last element, which is the newest upload of a service list. It throws on an empty list.
     */
    static Map<String, String> last(List<Map<String, String>> l) {
        return l.get(l.size() - 1);
    }

    /** Another device of the sub-centre uploads a record to the service. */
    static Map<String, String> otherDevice(String method, String xml) throws Exception {
        SoapObject request = new SoapObject("http://tempuri.org/", method);
        // The credentials come from the state row with code 23, the same ones the device itself
        // uses.
        request.addProperty("id", query("select user_id from state where code = '23'"));
        request.addProperty("pwd", query("select pwd from state where code = '23'"));
        request.addProperty("xmlData", xml);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Makes ksoap2 write the request in the form an ASP.NET service expects.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // No proxy and a 20000 ms timeout; the SOAP action is the namespace followed by the method
        // name.
        new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", 20000).call("http://tempuri.org/" + method, envelope);
        // Returns the upload the service recorded for this post. The tests read its "_id" as the
        // id the server assigned.
        return last(service.uploads(method));
    }

    static boolean busy() {
        // Only the latest dialog is checked, so a progress dialog hidden behind a newer dialog
        // does not count as busy.
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof ProgressDialog && d.isShowing();
    }

    /** An alert with this message has been shown and no progress dialog is up any more. */
    static boolean shownAndDone(String message) {
        // Scans every dialog shown since the last reset, not only the latest, so an alert stays
        // found after later dialogs appear.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // ProgressDialog is a subclass of AlertDialog and has to be excluded. startsWith
            // accepts messages with a tail, such as "Data updated successfully till" followed by a
            // date; a null message becomes "null" and does not match.
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog)
                    && String.valueOf(shadowOf((AlertDialog) d).getMessage()).startsWith(message)) {
                // At the first match the result rests only on whether a progress dialog is still
                // showing.
                return !busy();
            }
        }
        return false;
    }

    static SyncAll openSync(Home home) {
        // Clears the list of started activities so that next returns the SyncAll that this click
        // opens.
        clearStarted();
        click(home.findViewById(R.id.update));
        return next(SyncAll.class);
    }

    static String shown(android.app.Activity a, int id) {
        // The text currently shown, for example a pending or synced counter on SyncAll.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void pick(Spinner s, int position) {
        // The selection listener is also called directly, with a null view and the position as id,
        // so the screen reacts at once.
        s.setSelection(position);
        s.getOnItemSelectedListener().onItemSelected(s, null, position, position);
    }

    static void select(Spinner s, String item) {
        // Picks every item equal to the text, so with duplicates the last one wins. With no match
        // nothing is picked and the form keeps its default.
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            if (item.equals(s.getAdapter().getItem(i))) {
                pick(s, i);
            }
        }
    }

    /** Data entry > Eligible couple: registers a single mother of Bhaunrasa on the EC form. */
    static void enterCouple(Home home, String wife) {
        // Goes through the Home menu to the registration screen, then opens the EC form.
        menu(home, R.string.lb_mnact_dataentry, R.string.eligible_couple);
        Registration reg = next(Registration.class);
        click(reg.findViewById(R.id.btnecsreg));
        EC_reg ec = next(EC_reg.class);
        // The survey date is set to today through the date picker that the field opens.
        click(ec.findViewById(R.id.date_survey));
        DatePickerDialog date = (DatePickerDialog) dialog();
        Calendar today = Calendar.getInstance();
        date.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        click(date.getButton(DatePickerDialog.BUTTON_POSITIVE));
        select(ec.findViewById(R.id.village), "Bhaunrasa");
        select(ec.findViewById(R.id.asha), "Rekha Bai");
        ((EditText) ec.findViewById(R.id.wife_name)).setText(wife);
        ((NumberPickerAge) ec.findViewById(R.id.wage)).setValue(24);
        ((NumberPickerAge) ec.findViewById(R.id.wmage)).setValue(20);
        ((EditText) ec.findViewById(R.id.samagra_id_woman)).setText("123456780");
        // Answering yes to single mother lets the form go on without husband details.
        click(ec.findViewById(R.id.rb_is_single_mother_yes));
        // next1 and next2 move through the form's pages. The address and phone fields are on the
        // second page, so they are filled only after this click.
        click(ec.findViewById(R.id.next1));
        ((EditText) ec.findViewById(R.id.address)).setText("Ward 5, Bhaunrasa");
        // Position 1 of whose_mobile, so that a mobile number can be entered for it.
        pick(ec.findViewById(R.id.whose_mobile), 1);
        ((EditText) ec.findViewById(R.id.mobile)).setText("9811111199");
        click(ec.findViewById(R.id.obc));
        click(ec.findViewById(R.id.bpln));
        click(ec.findViewById(R.id.next2));
        // Saving is judged by the form finishing. On failure the assertion message carries the
        // alert text, or is empty when there is none.
        assertTrue("EC form not saved: " + (alert() == null ? "" : alertMessage()), ec.isFinishing());
    }

    @Test
    public void j1WorkerPostsTheQueueAsHomeSchedulesIt() throws Exception {
        // Opening Home schedules the upload work that runWorker starts.
        home();
        queueVisit(ecNo(MOTHER), MOTHER, 4);
        // A child vaccine update for child 223000000001, queued as JSON. Its key is the preg_reg
        // _id joined with infant_no.
        db().sendGPRSNIC("{\"state_code\":\"23\",\"Mother_Regd_no\":\"" + MOTHER + "\"}",
                "{\"BCG_Date\":\"2025-01-06\",\"OPV_Date\":\"2025-01-06\",\"HEP_B_Date\":\"2025-01-06\"}", 0,
                query("select _id || infant_no from preg_reg where crch_id = '223000000001'"), "223000000001", "23",
                "Update_BirthDoes", "11");
        // Twins of mother 2 on this device: each newborn's details, then the first twin's registration, wait in the queue.
        String m2 = "123000000002", twin = "770";
        // Gives the second mother's pregnancy the local id 770 so that the twins' keys can be
        // built from it: 7701 and 7702.
        db().getSQLiteDataBaseObject().execSQL("update preg_reg set _id = '" + twin + "' where mcts_id = '" + m2 + "'");
        // A second preg_reg row with the same mother id and infant_no 2, one row for each twin.
        db().getSQLiteDataBaseObject().execSQL("insert into preg_reg (_id, infant_no, mcts_id, case_no) values ('" + twin + "', 2, '" + m2 + "', '1')");
        for (int n = 1; n <= 2; n++) {
            // crch_id 0 marks a newborn the server has not numbered yet.
            db().getSQLiteDataBaseObject().execSQL("insert into infant_details (mobile_id, rch_id, crch_id, infant_no) values ('"
                    + twin + "', '" + m2 + "', '0', '" + n + "')");
            db().sendGPRSNICreg("<NewDataSet><Records><Registration_no>", "</Registration_no><Case_no>1</Case_no><Infant_No>" + n
                    + "</Infant_No><Mobile_ID>" + twin + n + "</Mobile_ID></Records></NewDataSet>", 0, twin + n, m2, "SetXmlMother_infant_new", "8", "23");
        }
        // The first twin's registration is queued with RCH id 0. It is expected to be posted under
        // the id that the newborn upload returns.
        db().sendGPRSNICregupdate("<NewDataSet><Records><Registration_no>", "</Registration_no><Name_Child>Twin One</Name_Child>"
                + "<Case_no>1</Case_no><Mobile_ID>" + twin + "1</Mobile_ID></Records></NewDataSet>", 0, twin + "1", "0", "SetXmlChild_registration", "10", "23");
        runWorker();
        Map<String, String> visit = last(service.uploads(TRACKING));
        assertEquals("4", visit.get("Visit_No"));
        assertEquals(MOTHER, visit.get("Registration_no"));
        // The service's reply to a saved visit begins with "Saved " and the registration number.
        assertTrue(visit.get("_reply").startsWith("Saved " + MOTHER));
        String bcg = "";
        // The last record with _C equal to the child's id decides bcg; it stays empty if there is
        // none.
        for (Map<String, String> r : service.records(7)) {
            bcg = "223000000001".equals(r.get("_C")) ? r.get("BCG_Date") : bcg;
        }
        assertEquals("2025-01-06", bcg);
        // Each twin keeps the id the server gave it, and the waiting registration updates that child (no second child).
        List<Map<String, String>> infants = service.uploads("SetXmlMother_infant_new");
        // The last two newborn uploads. Each Mobile_ID, for example 7701, is matched to
        // infant_details by mobile_id || infant_no ("770" || "1"), so each twin gets its own
        // server id.
        for (Map<String, String> up : infants.subList(infants.size() - 2, infants.size())) {
            assertEquals(up.get("_id"), query("select crch_id from infant_details where mobile_id || infant_no = '" + up.get("Mobile_ID") + "'"));
        }
        // The waiting registration was sent under the first twin's new id.
        assertEquals(query("select crch_id from infant_details where mobile_id = '" + twin + "' and infant_no = '1'"),
                last(service.uploads("SetXmlChild_registration")).get("_id"));
        // Five rows are sent with no message: one visit, one vaccine update, two newborns and one
        // child registration.
        assertEquals("5", query("select count(*) from pend_web_nic where sent = 1 and ifnull(message, '') = ''"));
        // A successful run stores a lastsync time.
        assertFalse(app().getSharedPreferences("lastsync", Context.MODE_PRIVATE).getString("lastsync", "").isEmpty());
    }

    @Test
    public void roundTripAFormRecordComesBackWithTheRchIdItWasGiven() throws Exception {
        Home home = home();
        // The wife name is stored upper-cased, which is why the queries look for 'PARVATI ROUND'.
        enterCouple(home, "Parvati Round");
        String ecNo = query("select ec_no from ecs where name = 'PARVATI ROUND'");
        // The new couple is queued for registration under its local couple number.
        assertEquals("SetXmlEligibleCouple", query("select url from pend_web_nic where mobile_id = '" + ecNo + "'"));
        // Sita, downloaded as a later couple of her village, has the same local id.
        for (String t : new String[] { "ecs", "preg_reg", "ecs_tracking" }) {
            // Gives the second mother's rows the new couple's local number, so two couples share
            // one local id.
            db().getSQLiteDataBaseObject().execSQL("update " + t + " set ec_no = '" + ecNo + "' where rch_id = '123000000002'");
        }
        queueVisit(ecNo, "123000000002", 3);
        runWorker();
        // Sita's waiting visit keeps her own RCH id.
        assertEquals("123000000002", last(service.uploads(TRACKING)).get("Registration_no"));
        Map<String, String> up = last(service.uploads("SetXmlEligibleCouple"));
        assertEquals("PARVATI ROUND", up.get("Name_wife"));
        String rch = up.get("_id");
        // A server-assigned RCH id is 12 characters long.
        assertEquals(12, rch.length());
        assertEquals(rch, query("select rch_id from ecs where name = 'PARVATI ROUND'"));
        // Writing back the new couple's id leaves the other couple's id on her rows: there are
        // three matches across ecs, preg_reg and ecs_tracking.
        assertEquals("3", query("select count(*) from (select rch_id r from ecs union all select mcts_id from preg_reg"
                + " union all select rch_id from ecs_tracking) where r = '123000000002'"));
        assertEquals("1", query("select sent from pend_web_nic where mobile_id = '" + ecNo + "'"));
        // Next download: the device is logged out (cleared) and set up again for the sub-centre.
        menu(home, R.string.lb_mnact_logout, 0);
        Dialog d = dialog();
        // Logging out runs inside withoutExit; firstTimeSetup then sets the device up again and
        // downloads the sub-centre.
        withoutExit(() -> click(d.findViewById(R.id.log_out)));
        firstTimeSetup();
        // The couple comes back from the server under the id it was given.
        assertEquals("PARVATI ROUND", query("select name from ecs where rch_id = '" + rch + "'"));
    }

    @Test
    public void j1DuplicateReplyTakesTheRowOffTheQueue() throws Exception {
        home();
        queueVisit(ecNo(MOTHER), MOTHER, 8);
        // The same visit queued twice.
        queueVisit(ecNo(MOTHER), MOTHER, 8);
        runWorker();
        // The reply the service sent to the second copy.
        assertEquals("25", last(service.uploads(TRACKING)).get("_reply"));
        // Both copies end up sent, with no message and no retry counted, so a duplicate reply
        // counts as delivered.
        assertEquals("2", query("select count(*) from pend_web_nic where sent = 1 and ifnull(message, '') = '' and retry_count = 0"));
    }

    @Test
    public void j1ErrorReplyHoldsTheRowBackWithItsMessage() throws Exception {
        home();
        // A visit with an RCH id the service does not know, on the same local id as a valid visit.
        queueVisit(ecNo(MOTHER), "123999999999", 7);
        queueVisit(ecNo(MOTHER), MOTHER, 7);
        runWorker();
        // The other couple of that local id: her waiting visit is not held back by the refusal.
        assertEquals("1|", query("select sent || '|' || ifnull(message, '') from pend_web_nic where rch_id = '" + MOTHER + "'"));
        List<Map<String, String>> up = service.uploads(TRACKING);
        // The refused visit is the next-to-last upload, because it was queued first.
        assertEquals("Registration_no not found", up.get(up.size() - 2).get("_reply"));
        // The refused row stays unsent, keeps the service's message and counts one retry.
        assertEquals("0|Registration_no not found|1", query("select sent || '|' || message || '|' || retry_count from pend_web_nic"));
        assertFalse(query("select sync_date from pend_web_nic").isEmpty());
        // An empty cursor from getPdataList means the held-back row is not offered again as plain
        // pending.
        assertFalse(db().getPdataList().moveToFirst());
    }

    @Test
    public void j1UnreachableServiceLeavesTheQueueIntact() throws Exception {
        home();
        queueVisit(ecNo(MOTHER), MOTHER, 9);
        // Posts counted before the run, so the comparison after it shows that nothing was posted.
        int posts = service.uploads(TRACKING).size();
        // Points the stored service url away from the service, so the upload cannot connect.
        db().getSQLiteDataBaseObject().execSQL("update asha_dets_nic set url = 'http://127.0.0.1:9/WebService_RCH.asmx'");
        runWorker();
        assertEquals(posts, service.uploads(TRACKING).size());
        // The row is untouched: still unsent, with no message, and a failed connection is not
        // counted as a retry.
        assertEquals("0||0", query("select sent || '|' || ifnull(message, '') || '|' || retry_count from pend_web_nic"));
        assertTrue(db().getPdataList().moveToFirst());
    }

    @Test
    public void j3SyncButtonPostsTheQueue() {
        Home home = home();
        queueVisit(ecNo(MOTHER), MOTHER, 5);
        SyncAll sync = openSync(home);
        // Before the sync, the pending counter for couple tracking shows the one queued visit.
        assertEquals("1", shown(sync, R.id.tv_ec_tracking_pending));
        click(sync.findViewById(R.id.sync_syncall1));
        // Waits until no progress dialog is showing and the synced counter shows 1.
        waitFor("the sync", () -> !busy() && "1".equals(shown(sync, R.id.tv_ec_tracking_synced)));
        assertEquals("0", shown(sync, R.id.tv_ec_tracking_pending));
        assertEquals("5", last(service.uploads(TRACKING)).get("Visit_No"));
        assertEquals("1", query("select sent from pend_web_nic"));
    }

    @Test
    public void j3DeliveryQueuedUnderTheNewMethodUpdatesHerDelivery() {
        Home home = home();
        // Her delivery edit, queued by an earlier version of the app under the new delivery method.
        db().sendGPRSNIC("<MDXml><motherDelivery><ANM_ID>1234</ANM_ID><Registration_no>", "</Registration_no><Case_no>1</Case_no>"
                + "<Delivery_date>2025-01-05</Delivery_date><Delivery_Place>3</Delivery_Place><LiveBirth>1</LiveBirth>"
                + "<Mobile_ID>1</Mobile_ID></motherDelivery></MDXml>", 0, query("select _id from preg_reg where mcts_id = '" + MOTHER + "'"),
                MOTHER, "23", "SetXmlMother_delivery_new", "6");
        SyncAll sync = openSync(home);
        click(sync.findViewById(R.id.sync_syncall1));
        // The row is marked sent only after the delivery has gone up.
        waitFor("the sync", () -> !busy() && "1".equals(query("select sent from pend_web_nic")));
        String modes = "";
        // Joins the Mode of each upload under SetXmlMother_delivery in order. "01" means a post
        // with Mode 0 followed by one with Mode 1.
        for (Map<String, String> u : service.uploads("SetXmlMother_delivery")) {
            modes += u.get("Mode");
        }
        assertEquals("sent with Mode 0, then again with Mode 1", "01", modes);
        String place = "";
        // The last service record for this mother decides the delivery place.
        for (Map<String, String> r : service.records(6)) {
            place = MOTHER.equals(r.get("_M")) ? r.get("Delivery_Place") : place;
        }
        assertEquals("3", place);
    }

    @Test
    public void j4FailedRecordIsRetriedFromItsScreen() throws Exception {
        Home home = home();
        // Radha's refused couple edit, on the same local id: the retry from this woman's screen leaves it.
        db().sendGPRSNIC("<NewDataSet><Records><Registration_no>", "</Registration_no></Records></NewDataSet>", 0, ecNo(MOTHER), MOTHER, "23", "SetXmlEligibleCouple_new", "1");
        exec("update pend_web_nic set message = 'Registration_no not found'");
        // A visit with an unknown RCH id on the same local id. runWorker sends it and gets it
        // refused.
        queueVisit(ecNo(MOTHER), "123999999999", 6);
        runWorker();
        SyncAll sync = openSync(home);
        assertEquals("1", shown(sync, R.id.tv_ec_tracking_error));
        click(sync.findViewById(R.id.tv_ec_tracking_error));
        BeneficiarySyncPending pending = next(BeneficiarySyncPending.class);
        ListView list = pending.findViewById(R.id.beneficiary_lv_visits);
        assertEquals(1, list.getAdapter().getCount());
        android.graphics.Rect r = new android.graphics.Rect();
        // The row must be laid out and visible, not only present in the adapter.
        assertTrue("the failed record on screen", list.getChildCount() == 1 && list.getChildAt(0).getGlobalVisibleRect(r));
        TextView none = pending.findViewById(R.id.textNoData);
        assertFalse("says nothing is pending", none.isShown() && none.getText().length() > 0);
        // Opening the row leads to the single-record screen with Retry.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        BeneficiarySync one = next(BeneficiarySync.class);
        ListView visits = one.findViewById(R.id.beneficiary_lv_visits);
        assertTrue("its pending row on screen", visits.getChildCount() == 1 && visits.getChildAt(0).getGlobalVisibleRect(r));
        assertTrue("Retry on screen", one.findViewById(R.id.sync_syncall1).getGlobalVisibleRect(r));
        assertFalse(one.findViewById(R.id.textNoData).isShown());
        int posts = service.uploads(TRACKING).size();
        click(one.findViewById(R.id.sync_syncall1));
        // Waits for exactly one more visit post and for the refusal alert, with no progress dialog
        // left.
        waitFor("the retry", () -> service.uploads(TRACKING).size() == posts + 1 && shownAndDone("Registration_no not found"));
        assertEquals("Registration_no not found", query("select message from pend_web_nic"));
        // The record failed again: it stays listed, counted once, and its delete takes only the waiting record.
        ListView rows = one.findViewById(R.id.beneficiary_lv_visits);
        // After failing again, the record is still listed once.
        assertEquals(1, rows.getAdapter().getCount());
        // The error counter is still 1, so a repeated failure is not counted twice.
        assertEquals("1", shown(openSync(home), R.id.tv_ec_tracking_error));
        // A count of the first mother's tracking rows, taken before the delete.
        String held = query("select count(*) from ecs_tracking where rch_id = '" + MOTHER + "'");
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.titleForDelete));
        // Only the couple edit is left on the queue.
        assertEquals("1", query("select count(*) from pend_web_nic"));
        // Deleting the refused visit removed no tracking row of the first mother, because the
        // visit belonged to another RCH id.
        assertEquals(held, query("select count(*) from ecs_tracking where rch_id = '" + MOTHER + "'"));
    }

    @Test
    public void j4DeleteTakesTheRecordOfItsOwnRow() {
        Home home = home();
        String ec = ecNo(MOTHER);
        db().sendGPRSNIC("<NewDataSet><Records><Registration_no>", "</Registration_no></Records></NewDataSet>", 0, ec, MOTHER, "23", "SetXmlEligibleCouple_new", "1");
        // Only the couple edit exists when the message is set, so the visit queued next stays
        // unrefused.
        exec("update pend_web_nic set message = 'Registration_no not found'");
        queueVisit(ec, MOTHER, 6);
        click(openSync(home).findViewById(R.id.tv_ec_error));
        ListView list = next(BeneficiarySyncPending.class).findViewById(R.id.beneficiary_lv_visits);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ListView rows = next(BeneficiarySync.class).findViewById(R.id.beneficiary_lv_visits);
        // The mother's record lists both of her rows: the couple edit and the visit.
        assertEquals(2, rows.getAdapter().getCount());
        // Her waiting visit is the last row; she scrolls back up past her couple edit, then deletes the visit.
        View visit = rows.getAdapter().getView(1, null, rows);
        rows.getAdapter().getView(0, null, rows);
        click(visit.findViewById(R.id.titleForDelete));
        // Only the couple edit remains unsent.
        assertEquals("SetXmlEligibleCouple_new", query("select group_concat(url) from pend_web_nic where sent = 0"));
        // The delete left the couple row itself in place.
        assertEquals("1", query("select count(*) from ecs where rch_id = '" + MOTHER + "'"));
    }

    @Test
    public void j4FailedVisitOnASharedLocalIdIsHersAlone() throws Exception {
        Home home = home();
        String sita = "123000000002", ec = ecNo(sita);
        // The service already holds ANC visit 2 for the second mother.
        otherDevice("SetXmlMother_ANC_new", "<NewDataSet><Records><Registration_no>" + sita + "</Registration_no>"
                + "<Case_no>1</Case_no><ANC_No>2</ANC_No><ANC_Date>2025-04-02</ANC_Date><ANC_Type>1</ANC_Type><Weight>50</Weight>"
                + "<ASHA_ID>80012</ASHA_ID><Mobile_ID>2</Mobile_ID></Records></NewDataSet>");
        // Radha's visit 2 goes up; Sita's, on the same local id, is refused by the server.
        db().InsertEcsTracking(ec, MOTHER, "1", "1", "2025-02-12", "N", "", "1", "", "2", "80011", ANM_ID, "500101", "", "");
        queueVisit(ec, MOTHER, 2);
        runWorker();
        db().InsertEcsTracking(ec, sita, "1", "2", "2025-02-12", "N", "", "1", "", "2", "80012", ANM_ID, "500102", "", "");
        queueVisit(ec, sita, 2);
        // Only the row still unsent, the second mother's visit, is marked refused with one retry.
        db().getSQLiteDataBaseObject().execSQL("update pend_web_nic set message = 'Registration_no not found', retry_count = 1 where sent = 0");
        click(openSync(home).findViewById(R.id.tv_ec_tracking_error));
        ListView list = next(BeneficiarySyncPending.class).findViewById(R.id.beneficiary_lv_visits);
        View row = list.getAdapter().getView(0, null, list);
        // The error list names the second mother and her RCH id, not the first mother who shares
        // the local id.
        assertEquals("Sita Ahirwar " + sita, ((TextView) row.findViewById(R.id.titleForName)).getText() + " "
                + ((TextView) row.findViewById(R.id.titleForRchId)).getText());
        list.performItemClick(row, 0, 0);
        BeneficiarySync one = next(BeneficiarySync.class);
        ListView rows = one.findViewById(R.id.beneficiary_lv_visits);
        // Her re-download keeps both server ANC visits; deleting her failed visit keeps Radha's sent one.
        click(one.findViewById(R.id.linearLayoutSync));
        waitFor("the re-download", () -> !busy());
        // Both of her ANC visits are on the device after the download.
        assertEquals("2", query("select count(*) from anc where rch_id = '" + sita + "'"));
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.titleForDelete));
        // Deleting her failed visit empties the unsent queue.
        assertEquals("0", query("select count(*) from pend_web_nic where sent = 0"));
        // The first mother's sent visit 2 is kept.
        assertEquals("1", query("select count(*) from ecs_tracking where rch_id = '" + MOTHER + "' and visit_no = '2'"));
    }

    @Test
    public void j4RetriedNewbornKeepsTheIdTheServerGave() {
        Home home = home();
        // Sita's newborn, registered on this device; its first upload failed.
        String sita = "123000000002", baby = "771";
        // Local id 771, so the newborn's key becomes 7711.
        db().getSQLiteDataBaseObject().execSQL("update preg_reg set _id = '" + baby + "' where mcts_id = '" + sita + "'");
        db().getSQLiteDataBaseObject().execSQL("insert into infant_details (mobile_id, rch_id, crch_id, infant_no) values ('"
                + baby + "', '" + sita + "', '0', '1')");
        db().sendGPRSNICreg("<NewDataSet><Records><Registration_no>", "</Registration_no><Case_no>1</Case_no><Infant_No>1</Infant_No>"
                + "<Mobile_ID>" + baby + "1</Mobile_ID></Records></NewDataSet>", 0, baby + "1", sita, "SetXmlMother_infant_new", "8", "23");
        // A message on the row makes the newborn show as a failed infant record.
        exec("update pend_web_nic set message = 'No Response' where mobile_id = '" + baby + "1'");
        click(openSync(home).findViewById(R.id.tv_infant_error));
        ListView list = next(BeneficiarySyncPending.class).findViewById(R.id.beneficiary_lv_visits);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        BeneficiarySync one = next(BeneficiarySync.class);
        int posts = service.uploads("SetXmlMother_infant_new").size();
        click(one.findViewById(R.id.sync_syncall1));
        // Waits for exactly one more newborn post and for the progress dialog to close.
        waitFor("the retry", () -> service.uploads("SetXmlMother_infant_new").size() == posts + 1 && !busy());
        String child = last(service.uploads("SetXmlMother_infant_new")).get("_id");
        assertEquals(12, child.length());
        // The retried newborn keeps the 12-character id the server returned.
        assertEquals(child, query("select crch_id from infant_details where mobile_id = '" + baby + "' and infant_no = '1'"));
    }

    @Test
    public void j9SearchByIdFindsAMotherOrAChildOnTheDevice() {
        Home home = home();
        click(openSync(home).findViewById(R.id.updateBeneficiary));
        click(next(UpdateBeneficiaryDataFromRch.class).findViewById(R.id.download_new_beneficiary));
        DownloadNewBeneficiary d = next(DownloadNewBeneficiary.class);
        for (String id : new String[] { MOTHER, "223000000001" }) {
            // Clears earlier dialogs so that alert() returns this search's result.
            ShadowDialog.reset();
            ((EditText) d.findViewById(R.id.rch_reg_edit)).setText(id);
            click(d.findViewById(R.id.rch_reg_submit));
            // A mother id and a child id that are both already on the device get the same
            // exists-locally message.
            assertEquals(id, text(R.string.beneficiary_exists_local_label), alert() == null ? "" : alertMessage());
        }
    }

    @Test
    public void j9DownloadOfAPregnancyWithNoCoupleLeavesTheLastDownloadedWomanAlone() throws Exception {
        Home home = home();
        // a pregnant woman registered directly on another device: a pregnancy and no eligible couple
        String geeta = otherDevice("SetXmlPWDirectData_Entry", "<NewDataSet><Records><State_Code>23</State_Code><Village_Code>500101</Village_Code>"
                + "<HealthSubFacility_Code>7001</HealthSubFacility_Code><Registration_no>0</Registration_no><Case_no>1</Case_no>"
                + "<Name_PW>Geeta Direct</Name_PW><Registration_Date>2025-03-01</Registration_Date><LMP_Date>2025-01-10</LMP_Date>"
                + "<ASHA_ID>80011</ASHA_ID><Mobile_ID>other-2</Mobile_ID></Records></NewDataSet>").get("_id");
        // A snapshot of the first mother's preg_reg _id and name, to compare after the downloads.
        String radha = "select group_concat(_id || name) from preg_reg where mcts_id = '" + MOTHER + "'", before = query(radha);
        click(openSync(home).findViewById(R.id.updateBeneficiary));
        click(next(UpdateBeneficiaryDataFromRch.class).findViewById(R.id.download_new_beneficiary));
        DownloadNewBeneficiary d = next(DownloadNewBeneficiary.class);
        // First searches and downloads the mother already on the device, then the new pregnancy.
        for (String id : new String[] { MOTHER, geeta }) {
            ((EditText) d.findViewById(R.id.rch_reg_edit)).setText(id);
            click(d.findViewById(R.id.rch_reg_submit));
            waitFor("the search", () -> !busy());
            // Clears dialogs so that shownAndDone waits for this download's alert and not an
            // earlier one.
            ShadowDialog.reset();
            click(d.findViewById(R.id.updateBeneficiary));
            waitFor("the download", () -> shownAndDone(text(R.string.data_download_successfully)));
        }
        assertEquals(before, query(radha));
        // No pregnancy row is stored under the new id.
        assertEquals("0", query("select count(*) from preg_reg where mcts_id = '" + geeta + "'"));
    }

    @Test
    public void j5UpdateMastersPullsWhatChangedSinceLogin() throws Exception {
        Home home = home();
        // The registration is dated today, in yyyy-MM-dd form, so that it falls within the pull.
        String rch = otherDevice("SetXmlEligibleCouple", "<ecxml><coupleEntryList><State_Code>23</State_Code>"
                + "<Village_Code>500102</Village_Code><HealthSubFacility_Code>7001</HealthSubFacility_Code>"
                + "<Date_regis>" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + "</Date_regis>"
                + "<Name_wife>Kamla Pull</Name_wife><Name_husband>Raju</Name_husband><Mobile_no>9811111177</Mobile_no>"
                + "<Case_no>1</Case_no><Mobile_ID>other-1</Mobile_ID><Registration_no>0</Registration_no></coupleEntryList></ecxml>").get("_id");
        otherDevice("SetXmlMother_ANC_new", "<NewDataSet><Records><Registration_no>123000000002</Registration_no>"
                + "<Case_no>1</Case_no><ANC_No>2</ANC_No><ANC_Date>2025-04-02</ANC_Date><ANC_Type>1</ANC_Type><Weight>50</Weight>"
                + "<ASHA_ID>80012</ASHA_ID><Mobile_ID>2</Mobile_ID></Records></NewDataSet>");
        SyncAll sync = openSync(home);
        // No district hospital in her district: the pull's last step gets no referral rows, and the next pull still runs.
        StartTest.withoutDistrictHospital(() -> {
            // Two pulls in a row; the second must also finish with the success alert.
            for (int pull = 0; pull < 2; pull++) {
                ShadowDialog.reset();
                click(sync.findViewById(R.id.updateMasters));
                // Confirms the pull in the alert it opens.
                click(alert().getButton(AlertDialog.BUTTON_POSITIVE));
                waitFor("the pull", () -> shownAndDone("Data updated successfully till"));
            }
            return null;
        });
        assertEquals("1", query("select count(*) from anc where rch_id = '123000000002' and anc_date = '2025-04-02'"));
        assertEquals("Kamla Pull", query("select name from ecs where rch_id = '" + rch + "'"));
        // After two pulls no RCH id is duplicated in ecs: count minus distinct count is 0.
        assertEquals("0", query("select count(*) - count(distinct rch_id) from ecs"));
    }

    @Test
    public void j5UpdateMastersBringsAStillbirthDelivery() throws Exception {
        Home home = home();
        String sita = "123000000002";
        // A delivery with no live birth and one stillbirth, posted by another device.
        otherDevice("SetXmlMother_delivery", "<NewDataSet><Records><Registration_no>" + sita + "</Registration_no><Case_no>1</Case_no>"
                + "<Village_Code>500102</Village_Code><HealthSubFacility_Code>7001</HealthSubFacility_Code><Delivery_date>2025-04-20</Delivery_date>"
                + "<Delivery_Place>2</Delivery_Place><LiveBirth>0</LiveBirth><StillBirth>1</StillBirth><ASHA_ID>80012</ASHA_ID>"
                + "<Mobile_ID>2</Mobile_ID></Records></NewDataSet>");
        SyncAll sync = openSync(home);
        StartTest.withoutDistrictHospital(() -> {
            click(sync.findViewById(R.id.updateMasters));
            click(alert().getButton(AlertDialog.BUTTON_POSITIVE));
            waitFor("the pull", () -> shownAndDone("Data updated successfully till"));
            return null;
        });
        // The pull stores the delivery date as dob in the delivery table.
        assertEquals("2025-04-20", query("select dob from delivery where rch_id = '" + sita + "'"));
    }

    @Test
    public void j6to8LocationBankAndSamagraMasters() throws Exception {
        Home home = home();
        otherDevice("SetSamagradetails", "<NewDataSet><SamagraDetail><MPID>123000000002</MPID><wife_name>Sita Ahirwar</wife_name>"
                + "<WID>223344556</WID><HID>223344557</HID></SamagraDetail></NewDataSet>");
        SyncAll sync = openSync(home);
        click(sync.findViewById(R.id.updateLocationMaster));
        // The location masters report success through a toast, not an alert.
        waitFor("the location masters", () -> !busy() && text(R.string.location_master_updated).equals(ShadowToast.getTextOfLatestToast()));
        // The village names, sorted and joined with commas.
        assertEquals("Bhaunrasa,Jamunia,Lasudia", query("select group_concat(village_name) from (select village_name from master_village order by village_name)"));
        assertEquals("SC Bhaunrasa", query("select subfacility_name from master_subcenter where subfacility_id = '7001'"));
        click(sync.findViewById(R.id.updateIFSCMaster));
        click(alert().getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor("the bank master", () -> shownAndDone(text(R.string.bank_master_download_successfully)));
        assertEquals("Sehore", query("select BranchName from ifsc_master where IFSCCode = 'SBIN0005678'"));
        // A successful bank download sets SyncBankBranchData.
        assertTrue(app().getSharedPreferences("SYNC_DATA", Context.MODE_PRIVATE).getBoolean("SyncBankBranchData", false));
        click(sync.findViewById(R.id.updateSamagraAndAccount));
        click(alert().getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor("the Samagra status", () -> shownAndDone("Record has been updated successfully!"));
        // The Samagra status posted for the second mother is stored as valid, with its
        // verification percentage.
        assertEquals("Y|100", query("select Samagra_Isvalid_Wife || '|' || verify_percent from ecs where rch_id = '123000000002'"));
    }

    @Test
    public void j9RefreshFromRchBringsTheServerCopy() throws Exception {
        Home home = home();
        otherDevice("SetXmlMother_ANC_new", "<NewDataSet><Records><Registration_no>" + MOTHER + "</Registration_no>"
                + "<Case_no>1</Case_no><ANC_No>3</ANC_No><ANC_Date>2024-11-20</ANC_Date><ANC_Type>1</ANC_Type><Weight>56</Weight>"
                + "<ASHA_ID>80011</ASHA_ID><Mobile_ID>1</Mobile_ID></Records></NewDataSet>");
        // Two ANC visits before the refresh.
        assertEquals("2", query("select count(*) from anc where rch_id = '" + MOTHER + "'"));
        // her visit saved on this device, still waiting to go up
        String id = query("select _id from preg_reg where mcts_id = '" + MOTHER + "'");
        // A visit saved on this device and queued but not yet sent.
        db().insertAncVisit("80011", id, MOTHER, "500101", "1234", "2024-12-01", "4", "1", "57", "110", "70", "11", "N", "N", "30", "", "", "");
        db().sendGPRSNIC("<NewDataSet><Records><Registration_no>", "</Registration_no><ANC_No>4</ANC_No><ANC_Date>2024-12-01</ANC_Date><Mobile_ID>"
                + id + "</Mobile_ID></Records></NewDataSet>", 0, id, MOTHER, "23", "SetXmlMother_ANC_new", "5");
        SyncAll sync = openSync(home);
        click(sync.findViewById(R.id.updateBeneficiary));
        UpdateBeneficiaryDataFromRch screen = next(UpdateBeneficiaryDataFromRch.class);
        ListView mothers = screen.findViewById(R.id.lv_mother);
        View row = null;
        // Finds the list row whose RCH id text contains MOTHER. If none does, row stays null and
        // the click below throws.
        for (int i = 0; i < mothers.getAdapter().getCount() && row == null; i++) {
            View v = mothers.getAdapter().getView(i, null, mothers);
            row = ((TextView) v.findViewById(R.id.rch_id)).getText().toString().contains(MOTHER) ? v : null;
        }
        click(row.findViewById(R.id.update));
        waitFor("the refresh", () -> shownAndDone(text(R.string.update_beneficiary_successfully_label)));
        assertEquals("1", query("select count(*) from anc where rch_id = '" + MOTHER + "' and anc_date = '2024-11-20'"));
        // The three server visits plus the one waiting: 4.
        assertEquals("her three server visits and the waiting one", "4", query("select count(*) from anc where rch_id = '" + MOTHER + "'"));
        // Visits 3 and 4 fill their own date columns, and anc_checkup is 4.
        assertEquals("each visit dated in its own column", "2024-11-20 2024-12-01 4", query("select anc3_date || ' ' || anc4_date || ' ' || anc_checkup from preg_reg where mcts_id = '" + MOTHER + "'"));
        // The refresh marks the couple as downloaded.
        assertEquals("1", query("select download_status from ecs where rch_id = '" + MOTHER + "'"));
    }

    @Test
    public void j9RefreshOfAChildKeepsEachVaccineDate() throws Exception {
        Home home = home();
        // a vaccine code the app has no column for, given after her OPV-1
        otherDevice("SetXmlChildren_tracking_new", "<NewDataSet><Records><Registration_no>223000000001</Registration_no>"
                + "<Immu_code>32</Immu_code><Immu_date>2025-04-01</Immu_date><ASHA_ID>80011</ASHA_ID></Records></NewDataSet>");
        click(openSync(home).findViewById(R.id.updateBeneficiary));
        ListView children = next(UpdateBeneficiaryDataFromRch.class).findViewById(R.id.lv_child);
        View row = null;
        for (int i = 0; i < children.getAdapter().getCount() && row == null; i++) {
            View v = children.getAdapter().getView(i, null, children);
            // Finds the child's row by its RCH id; it stays null if the list has none.
            row = ((TextView) v.findViewById(R.id.rch_id)).getText().toString().contains("223000000001") ? v : null;
        }
        click(row.findViewById(R.id.update));
        waitFor("the refresh", () -> shownAndDone(text(R.string.update_beneficiary_successfully_label)));
        // The unmatched vaccine code does not overwrite the OPV-1 date, which stays 2025-02-16.
        assertEquals("2025-02-16", query("select opv1 from preg_reg where crch_id = '223000000001'"));
    }
}
