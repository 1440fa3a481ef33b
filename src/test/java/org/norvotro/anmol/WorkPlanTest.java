/*
 * Robolectric tests that drive the app's work-plan, high-risk, VHND session and vaccine-logistics
 * screens by tapping views, filling dialogs and then checking on-screen counts, the extras of the
 * intents started, and rows read back from the app's SQLite tables. Each test begins from home()
 * and relies on the seed beneficiaries that the constant and the comments describe. The static
 * helpers are chained: open taps and returns the started activity, pick answers a date picker that
 * a tap must already have shown, inDays builds dates relative to today, and iso turns them into
 * the text stored in session_due_date. createSession combines these to fill and submit the
 * create-session form, and several tests share it.
 */
package org.norvotro.anmol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.norvotro.anmol.eanmapp.Anc_List;
import org.norvotro.anmol.eanmapp.Anc_visit;
import org.norvotro.anmol.eanmapp.BeneficiaryWorkPlan;
import org.norvotro.anmol.eanmapp.Blist;
import org.norvotro.anmol.eanmapp.ChildPnc_List;
import org.norvotro.anmol.eanmapp.Delivery_List;
import org.norvotro.anmol.eanmapp.EcList;
import org.norvotro.anmol.eanmapp.HighRisk_list;
import org.norvotro.anmol.eanmapp.HighRisk_menu;
import org.norvotro.anmol.eanmapp.HighRisk_menu_BP;
import org.norvotro.anmol.eanmapp.HighRisk_menu_HRP;
import org.norvotro.anmol.eanmapp.Home;
import org.norvotro.anmol.eanmapp.Imnci_List;
import org.norvotro.anmol.eanmapp.Logistic;
import org.norvotro.anmol.eanmapp.Logistic_used;
import org.norvotro.anmol.eanmapp.PncVisit_List;
import org.norvotro.anmol.eanmapp.WorkPlan_list;
import org.norvotro.anmol.eanmapp.WorkPlan_menu_vhsn;
import org.norvotro.anmol.vhnd.VHND;
import org.norvotro.anmol.vhnd.VhndDueList;
import org.norvotro.anmol.vhnd.VhndStartSession;
import org.norvotro.anmol.workplan.WorkPlanStartSession;

import java.util.Calendar;

/** Work plans, high-risk lists, VHND sessions, the VHSN-day due list and vaccine logistics. */
public class WorkPlanTest extends AppTest {
    /** Mother 2 of the seed (LMP 2024-12-20, ANC1 done) is due for ANC2-4; mother 1's child for its next doses. */
    static final String MOTHER2 = "123000000002";

    static String shown(Activity a, int id) {
        // The cast fails with ClassCastException if the id is not a TextView; counts are compared
        // as their displayed strings, such as "1".
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a view and returns the activity it started, launched with the intent the app built. */
    static <T extends Activity> T open(View v, Class<T> c) {
        // Clearing first means next(c) reads the activity started by this tap rather than one left
        // over from an earlier step.
        clearStarted();
        click(v);
        return next(c);
    }

    /** Picks a date in the date-picker dialog the screen has just shown. */
    static void pick(Calendar day) {
        // Precondition: the most recent dialog must be a DatePickerDialog, so a tap that opens the
        // picker has to come just before this call.
        DatePickerDialog d = (DatePickerDialog) dialog();
        // DatePickerDialog takes a zero-based month, the same as Calendar.MONTH, so no adjustment
        // is needed here, unlike in iso.
        d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Pressing the positive button hands the chosen date to the screen's listener, which is
        // what refreshes its counts.
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Dates are taken relative to the current clock so the tests keep working whatever day they
     * run; a negative count moves back in time.
     */
    static Calendar inDays(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    static String iso(Calendar c) {
        // Calendar.MONTH is zero-based, hence the +1, and %02d pads, so month index 0 and day 7
        // become "-01-07", the YYYY-MM-DD form the session table stores.
        return String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void i1WorkPlansOpenTheMenuInEachModeAndTheStartSessionOpensItsLists() {
        Home home = home();
        WorkPlan_list list = open(home.findViewById(R.id.workplan), WorkPlan_list.class);
        // Each pair holds a button id and the arep_id extra that the menu it opens is expected to
        // receive.
        int[][] modes = {{R.id.btnanm, 1}, {R.id.btnsubcenter, 2}, {R.id.btnservice, 11}, {R.id.btnvillage, 3}, {R.id.btnasha, 4}};
        for (int[] m : modes) {
            WorkPlan_menu_vhsn menu = open(list.findViewById(m[0]), WorkPlan_menu_vhsn.class);
            assertEquals(m[1], menu.getIntent().getIntExtra("arep_id", -1));
            // Every mode shows an ANC2 count of 1, matching the one seed mother due for ANC2.
            assertEquals("1", shown(menu, R.id.ANC2Count));
        }
        open(list.findViewById(R.id.btnHighRisk), HighRisk_menu.class);
        assertEquals(4, open(list.findViewById(R.id.btnlbwchild), HighRisk_list.class).getIntent().getIntExtra("arep_id", -1));

        // The start-session screen is launched directly, with the list's own extras copied in,
        // rather than reached by a tap.
        WorkPlanStartSession session = launch(WorkPlanStartSession.class, new Intent(app(), WorkPlanStartSession.class)
                .putExtras(list.getIntent()));
        assertEquals("1", shown(session, R.id.text_val_anc_2));
        Object[][] tiles = {{R.id.linearLayout_Anc2, Anc_List.class}, {R.id.linearLayout_MotherPnc, PncVisit_List.class},
                {R.id.linearLayout_ChildPnc, ChildPnc_List.class}, {R.id.linearLayout_6Weeks, Imnci_List.class},
                {R.id.linearLayout_HighBp, HighRisk_list.class}};
        for (Object[] t : tiles) {
            // The high-BP tile sits on a separate tab, so that tab is selected first to make the
            // tile reachable.
            if (t[1] == HighRisk_list.class) click(session.findViewById(R.id.btnTabHighRisk));
            // The unchecked cast is needed because the table mixes Integer ids and Class objects
            // in Object arrays.
            open(session.findViewById((Integer) t[0]), (Class<? extends Activity>) t[1]);
        }
    }

    @Test
    public void i2HighRiskListsInEachModeWithTheCallButton() throws Exception {
        Home home = home();
        // Her downloaded visit (108/72) and a visit with nothing found (118/76) list her nowhere.
        assertEquals("72/108", query("select sys || '/' || dia from preg_reg where mcts_id = '" + MOTHER2 + "'"));
        click(MotherTest.pw(home).findViewById(R.id.btnAnc));
        Anc_List anc = next(Anc_List.class);
        waitFor("the list", () -> CouplesTest.rows(anc) > 0);
        CouplesTest.tap(anc, "name", "Sita Ahirwar");
        Anc_visit v = next(Anc_visit.class);
        CouplesTest.date(v, R.id.date_anc, 3);
        CouplesTest.set(v, R.id.weight, "48");
        CouplesTest.set(v, R.id.bp_systolic, "118");
        CouplesTest.set(v, R.id.bp_distolic, "76");
        CouplesTest.set(v, R.id.hb, "10.5");
        // This first visit has ordinary readings, so after saving it every high-risk counter below
        // is expected to stay at zero.
        click(v.findViewById(R.id.save));
        clearStarted();
        menu(home, R.string.lb_mnact_workplan, R.string.high_risk_work_paln_label);
        HighRisk_menu normal = next(HighRisk_menu.class);
        for (int count : new int[]{R.id.BPCount, R.id.lowBPCount, R.id.hrp_scheduler, R.id.hri_total_count}) {
            assertEquals("0", shown(normal, count));
        }
        click(MotherTest.pw(home).findViewById(R.id.btnAnc));
        // A second visit entered through MotherTest.anc is the one that puts her on the high-BP
        // list, as the BPCount of 1 below shows.
        MotherTest.anc(next(Anc_List.class), "Sita Ahirwar", "48");
        clearStarted();
        menu(home, R.string.lb_mnact_workplan, R.string.high_risk_work_paln_label);
        HighRisk_menu menu = next(HighRisk_menu.class);
        assertEquals("1", shown(menu, R.id.BPCount));
        HighRisk_menu_BP bp = open(menu.findViewById(R.id.btnBP), HighRisk_menu_BP.class);
        HighRisk_list high = open(bp.findViewById(R.id.btnhighBP), HighRisk_list.class);
        ListView rows = high.findViewById(android.R.id.list);
        // Exactly one row is expected: the mother whose latest visit crossed the threshold.
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        // The row's slno view holds the reading 150/95 rather than a position.
        assertEquals("150/95", ((TextView) row.findViewById(R.id.slno)).getText().toString());
        clearStarted();
        click(row.findViewById(R.id.name_entry));
        // Tapping the name starts an ACTION_CALL intent; the queue was emptied just before the
        // tap, so this is the intent that tap started.
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The same high-risk menu activity is reused to reach the HRP scheduler submenu.
        HighRisk_menu_HRP hrp = open(menu.findViewById(R.id.btnhrpscheduler), HighRisk_menu_HRP.class);
        assertEquals(4, open(hrp.findViewById(R.id.btn_current_hrp), HighRisk_list.class).getIntent().getIntExtra("arep_id", -1));
        // The current and managed buttons open the same list class and differ only in the arep_id
        // extra, 4 against 15.
        assertEquals(15, open(hrp.findViewById(R.id.btn_managed_hrp), HighRisk_list.class).getIntent().getIntExtra("arep_id", -1));
        int[] tiles = {R.id.btnlowBP, R.id.btnhb, R.id.btnweight, R.id.btn_hrp_diabetes, R.id.btn_hrp_blood_transfusion,
                R.id.btn_sickle_cell_anemia, R.id.btn_Neo_Natal_Death, R.id.btn_hrp_age, R.id.btn_para, R.id.btn_blood_group,
                R.id.btn_previous_cesarean, R.id.btn_aph, R.id.btn_conception_post, R.id.btn_hri_list};
        // The remaining tiles are only checked to open a HighRisk_list without failing.
        for (int t : tiles) {
            open(menu.findViewById(t), HighRisk_list.class);
        }
    }


    /** Create tab: fills the name, ticks the site at that position of the dialog (none when -1), picks the date, submits and waits for the save. */
    static void createSession(VHND vhnd, String name, int site, Calendar day) {
        // Precondition: the VHND screen is on the tab that holds the create button; i3 switches
        // back to the Today tab before a second call.
        click(vhnd.findViewById(R.id.btnCreateSession));
        ((EditText) vhnd.findViewById(R.id.editSession)).setText(name);
        // A site of -1 skips the site dialog, which is how the refusal test submits without a
        // site.
        if (site >= 0) {
            click(vhnd.findViewById(R.id.spinnerSiteName));
            AlertDialog sites = alert();
            // The position is passed as both the row position and its id, ticking that entry of
            // the multi-choice list.
            sites.getListView().performItemClick(null, site, site);
            click(sites.getButton(DialogInterface.BUTTON_POSITIVE));
        }
        View date = vhnd.findViewById(R.id.editDueDate);
        // The date field reacts to a touch-down rather than a click, so a synthetic ACTION_DOWN is
        // dispatched, using one timestamp for both down time and event time.
        long t = SystemClock.uptimeMillis();
        date.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        pick(day);
        click(vhnd.findViewById(R.id.btnSubmitNewSession));
        // Without a site the save is refused with a toast and no progress dialog is shown, so
        // there is nothing to wait for.
        if (site >= 0) {
            // the save runs in the background behind a progress dialog; its end reloads the screen
            waitFor("the save", () -> !dialog().isShowing());
        }
    }

    @Test
    public void i3VhndSessionIsCreatedStartedCompletedAndCancelled() {
        Home home = home();
        VHND vhnd = open(home.findViewById(R.id.vhsnd), VHND.class);
        Calendar day = inDays(3);
        createSession(vhnd, "Jamunia VHND", 1, day);
        // The save runs in the background, so the row is polled for before its columns are read.
        waitFor("the session", () -> !query("select ID from vhnd_session").isEmpty());
        // Columns are joined with '|' so one string checks them all: a new session has status 1,
        // session_status Pending and a mother count of 3.
        assertEquals("Jamunia VHND|Jamunia|" + iso(day) + "|1|Pending|3",
                query("select session_name||'|'||session_place||'|'||session_due_date||'|'||status||'|'||session_status||'|'||mother_count from vhnd_session"));
        assertEquals("Jamunia VHND", shown(vhnd, R.id.textSession));

        VhndStartSession started = open(vhnd.findViewById(R.id.btnStartSession), VhndStartSession.class);
        // Starting a session rewrites its session_status to Started.
        assertEquals("Started", query("select session_status from vhnd_session"));
        assertEquals("1", shown(started, R.id.anc_2_count));
        open(started.findViewById(R.id.cardViewAnc2), Anc_List.class);
        open(started.findViewById(R.id.cardViewChild2), Imnci_List.class);
        open(vhnd.findViewById(R.id.btnDueList), VhndDueList.class);

        click(vhnd.findViewById(R.id.btnTabManage));
        ListView upcoming = vhnd.findViewById(R.id.listUpcoming);
        assertEquals(1, upcoming.getAdapter().getCount());
        // Row 0 is the only upcoming session; its edit icon opens the dialog that holds the
        // complete and delete buttons.
        click(upcoming.getAdapter().getView(0, null, upcoming).findViewById(R.id.imageEdit));
        click(dialog().findViewById(R.id.btnCompletedSession));
        // Completing moves status from 1 to 2, and the session then appears under the Completed
        // filter.
        assertEquals("2", query("select status from vhnd_session"));
        click(vhnd.findViewById(R.id.btnCompletedSession));
        assertEquals(1, ((ListView) vhnd.findViewById(R.id.listCompleted)).getAdapter().getCount());

        // The Today tab is selected again because the create button lives there.
        click(vhnd.findViewById(R.id.btnTabToday));
        createSession(vhnd, "Lasudia VHND", 2, inDays(5));
        waitFor("the second session", () -> query("select count(*) from vhnd_session").equals("2"));
        click(vhnd.findViewById(R.id.btnTabManage));
        upcoming = vhnd.findViewById(R.id.listUpcoming);
        // With the first session completed, row 0 of the upcoming list is expected to be the
        // pending second one.
        click(upcoming.getAdapter().getView(0, null, upcoming).findViewById(R.id.imageEdit));
        click(dialog().findViewById(R.id.btnDeleteSession));
        // Deleting sets status 3 rather than removing the row, which is why it still shows under
        // Canceled.
        assertEquals("3", query("select status from vhnd_session where session_name = 'Lasudia VHND'"));
        click(vhnd.findViewById(R.id.btnCanceledSession));
        assertEquals(1, ((ListView) vhnd.findViewById(R.id.listCanceled)).getAdapter().getCount());
    }

    @Test
    public void i3SessionWithoutASiteIsRefused() {
        Home home = home();
        VHND vhnd = open(home.findViewById(R.id.vhsnd), VHND.class);
        createSession(vhnd, "No site", -1, inDays(3));
        assertEquals("Please select site name", toast());
        // Nothing is written when the site is missing.
        assertEquals("0", query("select count(*) from vhnd_session"));
    }

    @Test
    public void i4VhsnDayDueListsByDate() {
        Home home = home();
        clearStarted();
        menu(home, R.string.lb_mnact_workplan, R.string.lb_wp_bw);
        WorkPlan_menu_vhsn beneficiary = next(WorkPlan_menu_vhsn.class);
        assertEquals("1", shown(beneficiary, R.id.ANC2Count));
        BeneficiaryWorkPlan due = open(beneficiary.findViewById(R.id.ANC2), BeneficiaryWorkPlan.class);
        // The ANC2 tile passes rep_ind 13 to the due-list screen.
        assertEquals(13, due.getIntent().getIntExtra("rep_ind", -1));
        ListView rows = due.findViewById(android.R.id.list);
        assertEquals(1, rows.getAdapter().getCount());
        // The adapter's items are cursors positioned on their rows, so the name column is read
        // straight from item 0.
        assertEquals("Sita Ahirwar", ((android.database.Cursor) rows.getAdapter().getItem(0)).getString(
                ((android.database.Cursor) rows.getAdapter().getItem(0)).getColumnIndex("name")));
        // a child's due row gives her date of birth
        click(beneficiary.findViewById(R.id.workplanImmu));
        // The immunisation group and then its six-week group are expanded so that the penta1 view
        // can be reached.
        click(beneficiary.findViewById(R.id.week6_dose));
        ListView child = open(beneficiary.findViewById(R.id.penta1), BeneficiaryWorkPlan.class).findViewById(android.R.id.list);
        // The date_reg view shows the birth-date label followed by the date in DD-MON-YYYY form.
        assertEquals(text(R.string.lb_lc_dob) + "05-JAN-2025", ((TextView) child.getAdapter().getView(0, null, child).findViewById(R.id.date_reg)).getText().toString());
        open(beneficiary.findViewById(R.id.workplanEC), BeneficiaryWorkPlan.class);
        open(beneficiary.findViewById(R.id.workplanDelivery), Delivery_List.class);
        open(beneficiary.findViewById(R.id.workplanPNC), PncVisit_List.class);
        open(beneficiary.findViewById(R.id.logistic_used_layout), Logistic_used.class);

        WorkPlan_list list = open(home.findViewById(R.id.workplan), WorkPlan_list.class);
        WorkPlan_menu_vhsn anm = open(list.findViewById(R.id.btnanm), WorkPlan_menu_vhsn.class);
        // Blist's adapter is expected to hold the single mother due for ANC2.
        assertEquals(1, open(anm.findViewById(R.id.ANC2), Blist.class).getListAdapter().getCount());
        open(anm.findViewById(R.id.workplanEC), EcList.class);
        click(anm.findViewById(R.id.due_date_button));
        // A date about 800 days back leaves nobody due, so the ANC2 count drops to 0 after the
        // date is picked.
        pick(inDays(-800));
        assertEquals("0", shown(anm, R.id.ANC2Count));
        open(anm.findViewById(R.id.RnrLayout), Logistic.class);
    }

    @Test
    public void i5LogisticsForADateFromTheDueBeneficiaries() {
        Home home = home();
        clearStarted();
        menu(home, R.string.lb_mnact_vhnd, R.string.lb_vhsndd_lp);
        Logistic logistic = next(Logistic.class);
        click(logistic.findViewById(R.id.due_date_button));
        // Logistics are computed for the beneficiaries due on the day picked here, a week from
        // today.
        pick(inDays(7));
        // The seed's child (born 2025-01-05; BCG, OPV-0 and OPV-1 given) is due for penta-1 and measles: 1 dose each
        assertEquals("2", shown(logistic, R.id.pentareq));
        assertEquals("1", shown(logistic, R.id.pentavials));
        assertEquals("2", shown(logistic, R.id.meareq));
        assertEquals("1", shown(logistic, R.id.meareconstitution));

        clearStarted();
        menu(home, R.string.lb_mnact_vhnd, R.string.lb_lu_lu);
        Logistic_used used = next(Logistic_used.class);
        click(used.findViewById(R.id.due_date_button));
        // Calendar.set changes only the date fields and keeps the current time of day, which the
        // picker ignores.
        Calendar birth = Calendar.getInstance();
        birth.set(2025, Calendar.JANUARY, 5);
        pick(birth);
        // Picked on the child's birth day, the used-logistics screen counts one BCG dose, one vial
        // and one OPV dose.
        assertEquals("1", shown(used, R.id.bcgreq));
        assertEquals("1", shown(used, R.id.bcgvials));
        assertEquals("1", shown(used, R.id.opvreq));
    }

    @Test
    public void i3UpdatingOnlyTheNameKeepsTheSessionDate() {
        Home home = home();
        VHND vhnd = open(home.findViewById(R.id.vhsnd), VHND.class);
        Calendar day = inDays(3);
        createSession(vhnd, "Jamunia VHND", 1, day);
        waitFor("the session", () -> !query("select ID from vhnd_session").isEmpty());
        click(vhnd.findViewById(R.id.btnTabManage));
        ListView upcoming = vhnd.findViewById(R.id.listUpcoming);
        click(upcoming.getAdapter().getView(0, null, upcoming).findViewById(R.id.imageEdit));
        android.app.Dialog edit = dialog();
        // Only the name is retyped and the date is left untouched, so the update must keep the
        // stored due date.
        type(edit, R.id.editSession, "Jamunia camp");
        click(edit.findViewById(R.id.btnUpdateSession));
        // The due date must still be the iso text of the day first picked.
        assertEquals("Jamunia camp|" + iso(day), query("select session_name||'|'||session_due_date from vhnd_session"));
    }

    @Test
    public void i3NextSessionCountsTheJeDoseOfAChildPastNineMonths() {
        Home home = home();
        VHND vhnd = open(home.findViewById(R.id.vhsnd), VHND.class);
        createSession(vhnd, "Bhaunrasa VHND", 0, inDays(3));
        waitFor("the session", () -> !query("select ID from vhnd_session").isEmpty());
        // The JE requirement is read from the VHND screen after the save has reloaded it, with no
        // session started.
        assertEquals("1", shown(vhnd, R.id.jereq));
    }

    @Test
    public void i3SecondSessionKeepsOnlyTheSiteTickedForIt() {
        Home home = home();
        VHND vhnd = open(home.findViewById(R.id.vhsnd), VHND.class);
        createSession(vhnd, "Jamunia VHND", 1, inDays(3));
        waitFor("the session", () -> !query("select ID from vhnd_session").isEmpty());
        createSession(vhnd, "Bhaunrasa VHND", 0, inDays(5));
        waitFor("the second session", () -> query("select count(*) from vhnd_session").equals("2"));
        // The second session ticks site 0 after the first ticked site 1, and its stored place is
        // expected to hold only the site ticked for it.
        assertEquals("Bhaunrasa", query("select session_place from vhnd_session where session_name = 'Bhaunrasa VHND'"));
    }

    @Test
    public void i3StartedSessionCountsTheVitaminADoseDueByItsDate() {
        Home home = home();
        // A vitamin A due date is given to every row with a birth date, so the started session
        // counts one dose due by its date.
        exec("update preg_reg set vitamina = '2025-10-05' where dob is not null");
        VHND vhnd = open(home.findViewById(R.id.vhsnd), VHND.class);
        createSession(vhnd, "Bhaunrasa VHND", 0, inDays(3));
        waitFor("the session", () -> !query("select ID from vhnd_session").isEmpty());
        VhndStartSession started = open(vhnd.findViewById(R.id.btnStartSession), VhndStartSession.class);
        assertEquals("1", shown(started, R.id.vitamin_a_dose_count));
    }

    @Test
    public void i4BeneficiaryWiseDptDosesOpenTheirOwnDueLists() {
        Home home = home();
        clearStarted();
        menu(home, R.string.lb_mnact_workplan, R.string.lb_wp_bw);
        WorkPlan_menu_vhsn beneficiary = next(WorkPlan_menu_vhsn.class);
        click(beneficiary.findViewById(R.id.workplanImmu));
        click(beneficiary.findViewById(R.id.week10_dose));
        click(beneficiary.findViewById(R.id.week14_dose));
        // The 10-week and 14-week groups were expanded first; the DPT2 and DPT3 tiles pass rep_ind
        // 2 and 3.
        assertEquals(2, open(beneficiary.findViewById(R.id.dpt2), BeneficiaryWorkPlan.class).getIntent().getIntExtra("rep_ind", -1));
        assertEquals(3, open(beneficiary.findViewById(R.id.dpt3), BeneficiaryWorkPlan.class).getIntent().getIntExtra("rep_ind", -1));
        // Pari, born 2025-01-05, is due her first DPT booster (past 16 months) on 2026-09-01.
        click(beneficiary.findViewById(R.id.due_date_button));
        // Choosing a date past 16 months of age puts the seed child in the first DPT-booster
        // count.
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.SEPTEMBER, 1);
        pick(day);
        assertEquals("1", shown(beneficiary, R.id.dptb1_count));
    }

    @Test
    public void i1StartSessionOpensWithNoVillagesYet() {
        home();
        // The village table is emptied and the screen is launched with no extras, yet it still
        // opens and shows the ANC2 count of 1.
        exec("delete from village_dets");
        WorkPlanStartSession session = launch(WorkPlanStartSession.class, new Intent(app(), WorkPlanStartSession.class));
        assertEquals("1", shown(session, R.id.text_val_anc_2));
    }
}
