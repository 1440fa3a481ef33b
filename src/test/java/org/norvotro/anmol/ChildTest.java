/*
 * End-to-end tests of the child screens, each starting from a fresh install driven to Home by
 * AppTest's home(). They reuse DeliveryTest's helpers to open screens, pick spinner values, set
 * dates, open list rows and read queued uploads. Each test enters data as a user would, then
 * checks up to three places: what the screens show, the local tables birth_reg and preg_reg, and
 * the pending uploads or those the in-process RCH service received. Some tests change rows
 * directly in the database to reach states the setup data does not give. One test instead adds
 * records to the service before setup downloads them.
 */
package org.norvotro.anmol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.norvotro.anmol.DeliveryTest.date;
import static org.norvotro.anmol.DeliveryTest.open;
import static org.norvotro.anmol.DeliveryTest.pending;
import static org.norvotro.anmol.DeliveryTest.pick;
import static org.norvotro.anmol.DeliveryTest.registration;
import static org.norvotro.anmol.DeliveryTest.row;
import static org.norvotro.anmol.DeliveryTest.saved;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.norvotro.anmol.TimePicker.MyTimePickerDialog;
import org.norvotro.anmol.control.NumberPickerBirth;
import org.norvotro.anmol.eanmapp.CHDeleted_list;
import org.norvotro.anmol.eanmapp.ChildDeath;
import org.norvotro.anmol.eanmapp.ChildPnc;
import org.norvotro.anmol.eanmapp.ChildPnc_List;
import org.norvotro.anmol.eanmapp.Child_medical;
import org.norvotro.anmol.eanmapp.ChildReg_List;
import org.norvotro.anmol.eanmapp.Child_reg;
import org.norvotro.anmol.eanmapp.Graph;
import org.norvotro.anmol.eanmapp.Home;
import org.norvotro.anmol.eanmapp.Imnci_List;
import org.norvotro.anmol.eanmapp.Imnci_visit;
import org.norvotro.anmol.eanmapp.InfantDeath_list;
import org.norvotro.anmol.eanmapp.Registration;
import org.norvotro.anmol.eanmapp.SrNoUpdateActivity;
import org.norvotro.anmol.stub.RchService;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Child registration, immunisation visit and growth chart, medical follow-up, serial numbers, lists. */
public class ChildTest extends AppTest {
    /**
     * The child id that DeliveryTest also uses; the row helpers below find this child's list row
     * by it in the crch_id column.
     */
    static final String CHILD1 = DeliveryTest.CHILD1;

    /**
     * Runs DeliveryTest's realSpinners once before the first test of this class. It is paired with
     * shadowSpinners after the last test, so later classes get back the setting DeliveryTest
     * restores.
     */
    @BeforeClass
    public static void realSpinners() {
        DeliveryTest.realSpinners();
    }

    @AfterClass
    public static void shadowSpinners() {
        DeliveryTest.shadowSpinners();
    }

    /**
     * Each call runs the whole first-time setup, password set-up and login before opening
     * Registration from its child button, so a test calling it twice starts over twice.
     */
    static Registration children() {
        return registration(home(), R.id.btn_child);
    }

    /**
     * Activity counterpart of AppTest's type(Dialog, ...). The cast fails with ClassCastException
     * if the view with that id is not an EditText.
     */
    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void e2NewChildIsRegisteredAndQueued() {
        // The same Home is kept so that Registration can be reopened after the saves, and its
        // counts then include both children.
        Home home = home();
        Registration reg = registration(home, R.id.btn_child);
        // Two new children: the second must not take the first one's registration row. Their local ids are the
        // mobile number and a random number below 100, so each has its own mobile number.
        for (String child : new String[] { "Bina Kumari", "Asha Kumari" }) {
            // A new registration form is opened for each child from the same Registration screen.
            Child_reg c = open(reg, R.id.btnChildReg, Child_reg.class);
            pick(c, R.id.village, "Bhaunrasa");
            pick(c, R.id.asha, "Rekha Bai");
            // "Aadhaar number" shows the field that the save then asks for; these children have none
            click(c.findViewById(R.id.adhar_no));
            // The Aadhaar field's row becomes visible only after the tap, which proves the tap
            // took effect before the "not available" choice below.
            assertEquals(View.VISIBLE, c.findViewById(R.id.lay9).getVisibility());
            click(c.findViewById(R.id.na));
            // The birth date is 20 days before today, found by adding -20 days to the current
            // date. Calendar.MONTH counts from 0 and date() takes a month from 1, hence the +1.
            // For example, March is MONTH 2 and is passed as 3.
            Calendar born = Calendar.getInstance();
            born.add(Calendar.DATE, -20);
            date(c, R.id.date_dob, born.get(Calendar.YEAR), born.get(Calendar.MONTH) + 1, born.get(Calendar.DAY_OF_MONTH));
            Calendar today = Calendar.getInstance();
            date(c, R.id.date_meeting, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
            // Confirming the time picker with its positive button fills en_time. The next
            // assertion requires that text to equal the message of the latest alert.
            c.showPicker(c.findViewById(R.id.time_en));
            MyTimePickerDialog time = (MyTimePickerDialog) alert();
            time.onClick(time, DialogInterface.BUTTON_POSITIVE);
            assertEquals(((EditText) c.findViewById(R.id.en_time)).getText().toString(), alertMessage());
            type(c, R.id.cname, child);
            type(c, R.id.name, "Kamla Devi");
            type(c, R.id.hname, "Raju");
            type(c, R.id.address, "Ward 5, Bhaunrasa");
            // Bina gets ...77 and Asha ...78, so the two children never share a mobile number.
            type(c, R.id.mobile, child.startsWith("B") ? "9811111177" : "9811111178");
            pick(c, R.id.whose_mobile, "Mother");
            click(c.findViewById(R.id.girl));
            ((NumberPickerBirth) c.findViewById(R.id.cweight)).setValue(3.2);
            // The weight 3.2 set just above on the number picker is what the queued XML must carry
            // as <Weight>3.2</Weight>.
            click(c.findViewById(R.id.next1));
            saved(c);
        }
        // the Child Tracking tile and "Total active children" count each living child of its list once
        int rows = shown(open(reg = registration(home, R.id.btn_child), R.id.btnImnci, Imnci_List.class));
        // Both counts are joined into one string so a single assertion reports either mismatch.
        // With 3 rows, for instance, the expected value is the "total active children" label
        // followed by "3|3".
        assertEquals(text(R.string.total_active_child) + rows + "|" + rows, SyncTest.shown(reg, R.id.total_record) + "|" + SyncTest.shown(reg, R.id.countImnci));
        // Tapping the girl option is stored as "F" in csex.
        assertEquals("F", query("select csex from birth_reg where cname = 'Asha Kumari'"));
        // Exactly two rows: the second save added its own row instead of overwriting the first.
        assertEquals("2", query("select count(*) from birth_reg where cname like '% Kumari'"));
        // sent is still 0 after saving, while the address is stored as typed.
        assertEquals("Ward 5, Bhaunrasa|0", query("select address || '|' || sent from birth_reg where cname = 'Bina Kumari'"));
        // pending returns text from the queued upload of the named method. The second child's
        // registration must carry its name and weight.
        String xml = pending("SetXmlChild_registration", "msg1");
        assertTrue(xml.contains("<Name_Child>Asha Kumari</Name_Child>") && xml.contains("<Weight>3.2</Weight>"));
    }

    /** A child of Jamunia, not the sub-centre's first village, opens for registration in her village with its ASHA. */
    @Test
    public void e2ChildOfAnotherVillageOpensInHerVillage() {
        // The mother's row is moved straight in the database to village code 500102 with ASHA
        // 80012. The child form opened from her row must then preselect that village and ASHA by
        // name instead of the sub-centre's first village.
        Registration reg = children();
        exec("update preg_reg set village_code = '500102', asha_id = '80012' where mcts_id = '" + DeliveryTest.MOTHER1 + "'");
        Child_reg c = row(open(reg, R.id.btnInfantTracking, ChildReg_List.class), "mcts_id", DeliveryTest.MOTHER1, Child_reg.class);
        assertEquals("Jamunia", ((Spinner) c.findViewById(R.id.village)).getSelectedItem());
        assertEquals("Geeta Ahirwar", ((Spinner) c.findViewById(R.id.asha)).getSelectedItem());
    }

    /** A PNC visit remark with "<" and "&" in it, as an ANM writes one, reaches the service as typed. */
    @Test
    public void e3ChildPncRemarkReachesTheService() throws Exception {
        // The child PNC list is reached from the button in the layout_pw_section area of
        // Registration.
        ChildPnc_List list = open(registration(home(), R.id.layout_pw_section), R.id.btnChildPnc, ChildPnc_List.class);
        ChildPnc p = row(list, "crch_id", CHILD1, ChildPnc.class);
        pick(p, R.id.pnc, "3");
        date(p, R.id.date_pnc, 2025, 1, 8);
        type(p, R.id.weight, "2.3");
        // The remark holds both characters that XML treats specially, "<" and "&".
        type(p, R.id.remark, "Weight < 2.5 kg & feeding poorly");
        click(p.findViewById(R.id.save));
        saved(p);
        // runWorker sends the queued uploads to the in-process service. last() then reads the
        // newest upload of SetXmlChildren_pnc, whose Remarks field must match the typed text
        // exactly.
        SyncTest.runWorker();
        assertEquals("Weight < 2.5 kg & feeding poorly", SyncTest.last(service.uploads("SetXmlChildren_pnc")).get("Remarks"));
    }

    /** Registration ▸ immunisation list ▸ the child downloaded with its first vaccines. */
    static Imnci_visit visit(Imnci_List list) {
        // Opens the row of CHILD1 and fixes village and ASHA first, so that callers only fill the
        // vaccine, weight and closure fields.
        Imnci_visit v = row(list, "crch_id", CHILD1, Imnci_visit.class);
        pick(v, R.id.village, "Bhaunrasa");
        pick(v, R.id.asha, "Rekha Bai");
        return v;
    }

    /**
     * Starts from a fresh install, which runs setup all over again.
     */
    static Imnci_visit visit() {
        return visit(open(children(), R.id.btnImnci, Imnci_List.class));
    }

    /**
     * Keeps the list so the graph can be opened from a second visit screen of the same child after
     * the first is saved.
     */
    @Test
    public void e4ImmunisationVisitWithGrowthChart() {
        Imnci_List list = open(children(), R.id.btnImnci, Imnci_List.class);
        Imnci_visit v = visit(list);
        // A date given as 2025, 3, 20 is stored as "2025-03-20" in preg_reg.opv2 and appears in
        // the queued tracking upload.
        date(v, R.id.date_poliyo2, 2025, 3, 20);
        ((NumberPickerBirth) v.findViewById(R.id.cweight)).setValue(5.2);
        click(v.findViewById(R.id.adverse_signn));
        click(v.findViewById(R.id.save));
        saved(v);
        assertEquals("2025-03-20", query("select opv2 from preg_reg where crch_id = '" + CHILD1 + "'"));
        assertTrue(pending("SetXmlChildren_tracking_new", "msg1").contains("2025-03-20"));
        // The graph button of a newly opened visit screen shows the growth chart.
        Graph g = open(visit(list), R.id.graph, Graph.class);
        XYPlot plot = g.findViewById(R.id.xyplot);
        // The chart has four series. "Baby Weight" holds one point, the 5.2 kg just saved, and
        // each of the other three series holds 37 points.
        assertEquals(4, plot.getSeriesSet().size());
        for (XYSeries s : plot.getSeriesSet()) {
            if (s.getTitle().equals("Baby Weight")) {
                assertEquals(1, s.size());
                assertEquals(5.2, s.getY(0).doubleValue(), 0.001);
            } else {
                assertEquals(37, s.size());
            }
        }
    }

    /**
     * Closing the case for death without a death date must be refused.
     */
    @Test
    public void e4ClosureForDeathNeedsTheDeathDate() {
        Imnci_visit v = visit();
        ((NumberPickerBirth) v.findViewById(R.id.cweight)).setValue(5.2);
        click(v.findViewById(R.id.adverse_signn));
        click(v.findViewById(R.id.case_clouser));
        click(v.findViewById(R.id.death));
        click(v.findViewById(R.id.save));
        // The save stops at the death-date alert. pending() returning "" shows that no tracking
        // row was queued.
        assertEquals(text(R.string.msgDeathDate), alertMessage());
        assertEquals("", pending("SetXmlChildren_tracking_new", "id"));
    }

    /**
     * The visit screen's continue button opens the medical follow-up for the same child.
     */
    @Test
    public void e5MedicalFollowUpAfterTheVisit() {
        Imnci_visit v = visit();
        ((NumberPickerBirth) v.findViewById(R.id.cweight)).setValue(5.2);
        click(v.findViewById(R.id.adverse_signn));
        // Starts recorded earlier are dropped first, so next() can only pick up the Child_medical
        // start this tap makes.
        clearStarted();
        click(v.findViewById(R.id.cont));
        Child_medical m = next(Child_medical.class);
        click(m.findViewById(R.id.breast_feedingy));
        click(m.findViewById(R.id.comp_feedy));
        pick(m, R.id.breast_feed_age, "6");
        click(m.findViewById(R.id.diarrahean));
        click(m.findViewById(R.id.fevern));
        click(m.findViewById(R.id.save));
        saved(m);
        // The medical upload is queued with a non-empty message and is tied to CHILD1 through its
        // rch_id.
        assertTrue(pending("SetXmlChildren_tracking_Medical", "msg1").length() > 0);
        assertEquals(CHILD1, pending("SetXmlChildren_tracking_Medical", "rch_id"));
    }

    /** A child the server sent without a register serial number gets one; the registration is queued again. */
    @Test
    public void e6SerialNumberIsFixed() {
        // Resets the child's serial number to '0' through the app's own open connection, so the
        // change is visible to the screen opened next.
        Registration reg = children();
        db().getSQLiteDataBaseObject().execSQL("update preg_reg set rchSrNo = '0' where crch_id = '" + CHILD1 + "'");
        SrNoUpdateActivity s = open(reg, R.id.btnsrnozero, SrNoUpdateActivity.class);
        // No activity class is passed because tapping this row shows a dialog for the new serial
        // number rather than starting a screen.
        row(s, "crch_id", CHILD1, null);
        Dialog d = dialog();
        type(d, R.id.et_sr_no, "12");
        click(d.findViewById(R.id.bt_submit));
        assertEquals("12", query("select rchSrNo from preg_reg where crch_id = '" + CHILD1 + "'"));
        // Once the number is fixed the child leaves the list of zero serial numbers, so the list
        // is empty.
        assertEquals(0, ((ListView) s.findViewById(android.R.id.list)).getCount());
        // The registration is queued again with the new number in Register_srno.
        assertTrue(pending("SetXmlChild_registration", "msg").contains("<Register_srno>12</Register_srno>"));
    }

    /**
     * Number of entries in the screen's ListView adapter, whether or not they are laid out on
     * screen.
     */
    static int shown(Activity list) {
        return ((ListView) list.findViewById(android.R.id.list)).getCount();
    }

    /** Deaths and deletions the server reported show in their lists, narrowed by search and year. */
    @Test
    public void e7DeathAndDeletedChildLists() {
        // One Registration screen serves all the lists below, so each list reads the database
        // after the previous changes.
        Registration reg = children();
        // The child's case is closed for death at an immunisation visit.
        Imnci_visit v = visit(open(reg, R.id.btnImnci, Imnci_List.class));
        ((NumberPickerBirth) v.findViewById(R.id.cweight)).setValue(5.2);
        click(v.findViewById(R.id.adverse_signn));
        click(v.findViewById(R.id.case_clouser));
        click(v.findViewById(R.id.death));
        date(v, R.id.date_death, 2025, 3, 1);
        // Picks whatever the second entry (position 1) of the death-cause spinner is, so the test
        // does not depend on its wording.
        pick(v, R.id.death_cause, String.valueOf(((Spinner) v.findViewById(R.id.death_cause)).getItemAtPosition(1)));
        click(v.findViewById(R.id.hospital));
        click(v.findViewById(R.id.save));
        saved(v);
        ChildDeath deaths = open(reg, R.id.btnChilddeath, ChildDeath.class);
        // The death just saved appears once in the death list, with its date shown as "Death Date
        // : 2025-03-01" in the first row's view.
        assertEquals(1, shown(deaths));
        ListView died = deaths.findViewById(android.R.id.list);
        assertEquals("Death Date : 2025-03-01", ((TextView) died.getAdapter().getView(0, null, died).findViewById(R.id.date_reg)).getText().toString());
        // A search for "Sita" matches no entry, so the list empties.
        type(deaths, R.id.search, "Sita");
        click(deaths.findViewById(R.id.search_button));
        assertEquals(0, shown(deaths));
        InfantDeath_list infants = open(reg, R.id.btnInfantDeath, InfantDeath_list.class);
        assertEquals(1, shown(infants));
        // Choosing the 2022-23 year hides the infant death dated 2025-03-01, leaving no rows.
        pick(infants, R.id.year, "2022-23");
        assertEquals(0, shown(infants));
        // Marking the row Deleted_From_Server = '1' is enough for the deleted-children list to
        // show it.
        db().getSQLiteDataBaseObject().execSQL("update preg_reg set Deleted_From_Server = '1' where crch_id = '" + CHILD1 + "'");
        CHDeleted_list deleted = open(reg, R.id.btnCHDeleted, CHDeleted_list.class);
        assertEquals(1, shown(deleted));
        pick(deleted, R.id.year, "2022-23");
        assertEquals(0, shown(deleted));
    }

    /** The server holds a second child of the village, Munni, alive, and a closure for death of the first: setup marks only the first. */
    @Test
    @SuppressWarnings("unchecked")
    public void e7ClosureFromTheServerMarksItsOwnChild() throws Exception {
        // The service's record list is reached by reflection so that records can be added before
        // setup downloads them.
        Field f = RchService.class.getDeclaredField("store");
        f.setAccessible(true);
        List<Map<String, String>> store = (List<Map<String, String>>) f.get(service);
        // The first record of groups 9 and 10 is copied into new maps, so the service's own
        // records stay unchanged and the copies can be altered and later removed.
        Map<String, String> munni = new LinkedHashMap<>(service.records(9).get(0)), closure = new LinkedHashMap<>(service.records(10).get(0));
        // Munni gets her own registration number, _C value, birth date and Mobile_ID, so she is a
        // separate child of the same village.
        munni.putAll(Map.of("Registration_no", "223000000009", "_C", "223000000009", "Name_Child", "Munni", "Birth_Date", "2025-03-03", "Mobile_ID", "12"));
        closure.putAll(Map.of("Immu_code", "4", "Reason_closure", "1", "DeathDate", "2025-02-14"));
        // Added before children() runs setup, so the first download already includes both records.
        store.add(munni);
        store.add(closure);
        try {
            Registration reg = children();
            // Each death list shows exactly one child: the closure marked only the first child,
            // and Munni stays alive.
            assertEquals(1, shown(open(reg, R.id.btnChilddeath, ChildDeath.class)));
            assertEquals(1, shown(open(reg, R.id.btnInfantDeath, InfantDeath_list.class)));
        } finally {
            // The service lives for the whole class, so the added records are removed even when an
            // assertion fails, keeping them out of later tests.
            store.remove(munni);
            store.remove(closure);
        }
    }
}
