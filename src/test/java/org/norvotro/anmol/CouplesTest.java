/*
 * Drives the app's eligible-couple screens under Robolectric and checks what they store and send.
 * Each test starts from Home, opens a tile or menu, fills forms by clicks, typed text, date
 * pickers and spinner picks, then checks the local tables (ecs, ecs_tracking, preg_reg,
 * pend_web_nic) with query. Some tests also run the upload worker and read what the fake service
 * received. The static helpers are chained: tiles opens a Registration screen, pageOne leaves
 * EC_reg on its second page so pageTwo must follow it, and pregnant saves a tracking visit and
 * returns the intent for the pregnancy form. Fixtures seeded through MotherTest.couple and
 * SyncTest.otherDevice come before home() so the screens load them.
 */
package org.norvotro.anmol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.norvotro.anmol.control.NumberPickerAge;
import org.norvotro.anmol.control.NumberPickerFeet;
import org.norvotro.anmol.control.NumberPickerHage;
import org.norvotro.anmol.control.NumberPickerWeight;
import org.norvotro.anmol.eanmapp.Advance_search_Portal;
import org.norvotro.anmol.eanmapp.Advance_search_pw;
import org.norvotro.anmol.eanmapp.DBAdapter;
import org.norvotro.anmol.eanmapp.DirectPWReg;
import org.norvotro.anmol.eanmapp.ECDeleted_list;
import org.norvotro.anmol.eanmapp.ECReReg_list;
import org.norvotro.anmol.eanmapp.EC_reg;
import org.norvotro.anmol.eanmapp.EcList;
import org.norvotro.anmol.eanmapp.EcReRegistrationActivity;
import org.norvotro.anmol.eanmapp.Ec_tracking;
import org.norvotro.anmol.eanmapp.Home;
import org.norvotro.anmol.eanmapp.ListPWDetailActivity;
import org.norvotro.anmol.eanmapp.Preg_reg;
import org.norvotro.anmol.eanmapp.Registration;
import org.norvotro.anmol.eanmapp.RegistrationDataEntry;
import org.norvotro.anmol.eanmapp.SearchFunctionality;
import org.norvotro.anmol.eanmapp.Visit;

import java.util.Calendar;

/** Data-entry tiles, couple registration, tracking visit, re-registration, deleted couples. */
public class CouplesTest extends AppTest {

    /** Home tile "data entry", then the programme tile with this id: Registration in its mode. */
    static Registration tiles(Home home, int tile) {
        // Clears the record of started screens first, so the next(...) calls below find the
        // screens these two clicks open rather than earlier ones.
        clearStarted();
        click(home.findViewById(R.id.data_entry));
        RegistrationDataEntry menu = next(RegistrationDataEntry.class);
        click(menu.findViewById(tile));
        Registration reg = next(Registration.class);
        // Returns only once the screen is still open and the outcome count shows one or more
        // digits, so callers never read counts that are empty or not yet loaded.
        waitFor("the counts", () -> !reg.isFinishing() && SyncTest.shown(reg, R.id.tvoutcomecount).matches("\\d+"));
        return reg;
    }

    /**
     * Opens the date picker behind a button and confirms a date daysBack days before today. 0
     * gives today, and 70 steps back ten weeks, with Calendar.add carrying across month and year
     * ends.
     */
    static void date(Activity a, int button, int daysBack) {
        click(a.findViewById(button));
        DatePickerDialog d = (DatePickerDialog) dialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysBack);
        // DatePickerDialog takes the same zero-based month that Calendar returns, so the month is
        // passed through unchanged.
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        click(d.getButton(DatePickerDialog.BUTTON_POSITIVE));
    }

    /** Advanced search from Home: an online search by wife, husband and mobile, until the view `shown` is in its result. */
    static void searchOnline(String wife, String husband, String mobile, int shown) {
        StartTest.menu(home(), R.string.lb_mnact_advsearch, 0);
        Advance_search_pw search = next(Advance_search_pw.class);
        set(search, R.id.wife_name, wife);
        set(search, R.id.husband_name, husband);
        set(search, R.id.mobile, mobile);
        click(search.findViewById(R.id.search_online));
        // The caller names the view that marks the result it expects. The direct-registration test
        // waits for ad_searchitem_directpw and the by-name test waits for searchpw_direct_list, so
        // each waits for the dialog it will use.
        waitFor("the search results", () -> dialog() != null && dialog().isShowing() && dialog().findViewById(shown) != null);
    }

    /**
     * The view must be an EditText. If the id is absent from the screen, setText runs on null and
     * throws.
     */
    static void set(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void b1TilesShowTheCountsOfEachArea() throws Exception {
        // Asha Rani is seeded with Pregnant Y, so the count query below, which drops pregnant 'Y',
        // leaves her out. The other device's Uma Bai carries Delete_Mother 1 and stands for a
        // couple deleted on the server.
        MotherTest.couple("Asha Rani", "81", "<Pregnant>Y</Pregnant>");
        SyncTest.otherDevice("SetXmlEligibleCouple", "<ecxml><coupleEntryList><Registration_no>0</Registration_no><Name_wife>Uma Bai</Name_wife>"
                + "<Village_Code>500102</Village_Code><HealthSubFacility_Code>7001</HealthSubFacility_Code><State_Code>23</State_Code>"
                + "<Case_no>1</Case_no><Date_regis>2024-07-01</Date_regis><Delete_Mother>1</Delete_Mother><Mobile_ID>77</Mobile_ID></coupleEntryList></ecxml>");
        Home home = home();
        // The couples tile shows couple registration and hides pregnancy registration. The PW tile
        // checked below does the reverse for btnecsreg.
        Registration ec = tiles(home, R.id.layout_ecs);
        assertEquals(View.VISIBLE, ec.findViewById(R.id.btnecsreg).getVisibility());
        assertEquals(View.GONE, ec.findViewById(R.id.btnPregReg).getVisibility());
        // The expected count comes from the database, so the assertion holds whatever the seeded
        // fixture holds, as long as the tile uses the same filter.
        assertEquals(query("select count(*) from ecs where Deleted_From_Server = '0' and ifnull(pregnant, '') != 'Y'"),
                SyncTest.shown(ec, R.id.countecsreg));
        // live and still births the service counts for the sub-centre
        assertEquals("1", SyncTest.shown(ec, R.id.tvoutcomecount));
        // the couple tracking list leaves out the couple deleted on the server
        click(ec.findViewById(R.id.btnecstracking));
        // The tracking list has one row per couple not deleted on the server, pregnant or not. So
        // Asha Rani counts here, unlike in the registration count.
        assertEquals(Integer.parseInt(query("select count(*) from ecs where Deleted_From_Server = '0'")), rows(next(EcList.class)));
        Registration pw = tiles(home, R.id.layout_pw_section);
        assertEquals(View.VISIBLE, pw.findViewById(R.id.btn_post_facto_anc).getVisibility());
        assertEquals(View.GONE, pw.findViewById(R.id.btnecsreg).getVisibility());
        // the women awaiting registration, as Preg_List lists them
        assertEquals(String.valueOf(db().getAllPregList1("", "").getCount()), SyncTest.shown(pw, R.id.countPregReg));
        // The child-care and samagra tiles open the same Registration screen, told apart only by
        // the heading text.
        assertEquals(text(R.string.child_care), SyncTest.shown(tiles(home, R.id.btn_child), R.id.tvheading));
        assertEquals(text(R.string.samagraandaccount_), SyncTest.shown(tiles(home, R.id.layout_samagraAccount), R.id.tvheading));
    }

    /** Registration(EC) > register: page one filled through the QR scan and the IFSC search; returns the form. */
    static EC_reg pageOne(Home home, String wife) {
        // Starts at the couples tile and fills page one in order: survey date, village, ASHA,
        // single mother No, then the QR scan.
        click(tiles(home, R.id.layout_ecs).findViewById(R.id.btnecsreg));
        EC_reg ec = next(EC_reg.class);
        date(ec, R.id.date_survey, 0);
        StartTest.select(ec.findViewById(R.id.village), "Bhaunrasa");
        StartTest.select(ec.findViewById(R.id.asha), "Rekha Bai");
        click(ec.findViewById(R.id.rb_is_single_mother_no));
        // Cleared so that getNextStartedActivity returns the scanner intent started by code_reader
        // and not an older one.
        clearStarted();
        click(ec.findViewById(R.id.code_reader));
        // The scan intent is answered through receiveResult with RESULT_OK, and the SCAN_RESULT
        // extra carries one XML element whose attributes fill the form.
        Intent scan = shadowOf(app()).getNextStartedActivity();
        // the device's DOM parser keeps the attributes in document order, as the form reads them
        System.setProperty("javax.xml.parsers.DocumentBuilderFactory", "org.apache.harmony.xml.parsers.DocumentBuilderFactoryImpl");
        // try/finally removes the parser property even if the result handling throws, so later
        // tests parse with the default factory.
        try {
            shadowOf(ec).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT",
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"234567890123\" name=\"" + wife
                            + "\" gender=\"F\" yob=\"2000\" co=\"W/O Mohan Lal\" house=\"12\" street=\"Main Road\" lm=\"Temple\""
                            + " loc=\"Ward 5\" vtc=\"Bhaunrasa\"/>"));
        } finally {
            System.clearProperty("javax.xml.parsers.DocumentBuilderFactory");
        }
        // Compared ignoring case because the record is saved upper-cased, as the later query for
        // 'KAMLA DEVI' shows.
        assertTrue(wife.equalsIgnoreCase(((EditText) ec.findViewById(R.id.wife_name)).getText().toString()));
        ((NumberPickerAge) ec.findViewById(R.id.wmage)).setValue(20);
        set(ec, R.id.samagra_id_woman, "123456780");
        click(ec.findViewById(R.id.acc_detailsy));
        set(ec, R.id.ifsc_code, "SBIN0000101");
        // The IFSC search fills the branch name. For SBIN0000101 the test expects "Main Branch".
        click(ec.findViewById(R.id.btn_search_ifsc_woman));
        assertEquals("Main Branch", ((EditText) ec.findViewById(R.id.branch_name)).getText().toString());
        set(ec, R.id.acc_no, "30012345678");
        set(ec, R.id.confirm_acc_no, "30012345678");
        // Next on page one asks for confirmation with a message quoting the account number. Its
        // positive button moves the form to page two, where pageTwo carries on.
        click(ec.findViewById(R.id.next1));
        AlertDialog confirm = alert();
        assertTrue(alertMessage().contains("30012345678"));
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        return ec;
    }

    /** Page two: the husband's details, contact, caste and BPL; then save. */
    static void pageTwo(EC_reg ec, String address) {
        set(ec, R.id.samagra_id_husband, "223456781");
        ((NumberPickerHage) ec.findViewById(R.id.hage)).setValue(30);
        set(ec, R.id.hadhar, "345678901234");
        set(ec, R.id.address, address);
        // Picks the second entry, position 1, of the whose-mobile spinner before typing the
        // number.
        SyncTest.pick(ec.findViewById(R.id.whose_mobile), 1);
        set(ec, R.id.mobile, "9811111199");
        click(ec.findViewById(R.id.obc));
        click(ec.findViewById(R.id.bpln));
        // Next on page two saves. Callers check isFinishing to know the save went through, and
        // c1EmptyAddressIsRefused reads the alert when it did not.
        click(ec.findViewById(R.id.next2));
    }

    @Test
    public void c1RegisterACoupleSavesAndQueuesIt() throws Exception {
        Home home = home();
        EC_reg ec = pageOne(home, "Kamla Devi");
        // Passes back the address already in the field, built from the scan. The query below shows
        // it joined as house, street, lm, loc and vtc separated by commas: "12,Main
        // Road,Temple,Ward 5,Bhaunrasa".
        pageTwo(ec, ((EditText) ec.findViewById(R.id.address)).getText().toString());
        // On failure the message carries the alert text, if an alert is open, to show which check
        // refused the form.
        assertTrue("not saved: " + (alert() == null ? "" : alertMessage()), ec.isFinishing());
        String ecNo = query("select ec_no from ecs where name = 'KAMLA DEVI'");
        // Four columns joined with '|' are checked in one assertion. The husband name "MOHAN LAL"
        // is the scan's co value "W/O Mohan Lal" upper-cased after the prefix, and hname is
        // trimmed before comparing.
        assertEquals("SBIN0000101|MOHAN LAL|234567890123|12,Main Road,Temple,Ward 5,Bhaunrasa", query("select ifsc_code || '|' || trim(hname) || '|' || adhar || '|' || address from ecs where ec_no = '" + ecNo + "'"));
        // The queued message is stored in three parts, msg, rch_id and msg1, and joining them
        // rebuilds the XML. Before upload Registration_no is 0 and Mobile_ID is the local ec_no,
        // which links the queue row to the couple.
        String xml = query("select msg || rch_id || msg1 from pend_web_nic where url = 'SetXmlEligibleCouple' and mobile_id = '" + ecNo + "'");
        assertTrue(xml, xml.contains("<Name_wife>KAMLA DEVI</Name_wife>") && xml.contains("<Registration_no>0</Registration_no>")
                && xml.contains("<Mobile_ID>" + ecNo + "</Mobile_ID>"));
        // the upload worker posts it: the service stores the couple and her RCH id comes back to the record
        SyncTest.runWorker();
        // The service's reply id for the last upload must end up as the couple's rch_id, so the
        // worker writes the reply back into ecs.
        String rch = SyncTest.last(service.uploads("SetXmlEligibleCouple")).get("_id");
        assertEquals("KAMLA DEVI", SyncTest.last(service.records(1)).get("Name_wife"));
        assertEquals(rch, query("select rch_id from ecs where ec_no = '" + ecNo + "'"));
        // found pregnant at her tracking visit: her pregnancy form opens, saves and is queued
        click(tiles(home, R.id.layout_ecs).findViewById(R.id.btnecstracking));
        tap(next(EcList.class), "name", "KAMLA DEVI");
        // pregnant saves the tracking visit as a positive pregnancy and returns the Preg_reg
        // intent, which is launched here as the app would start it.
        Preg_reg reg = launch(Preg_reg.class, pregnant(next(Ec_tracking.class)));
        date(reg, R.id.date_reg, 0);
        click(reg.findViewById(R.id.obc));
        click(reg.findViewById(R.id.bpln));
        click(reg.findViewById(R.id.next1));
        // LinearLayout2 becomes visible only when page one is accepted. If it is not, the failure
        // message shows the alert explaining why.
        assertEquals("page one: " + (alert() == null ? "" : alertMessage()), View.VISIBLE, reg.findViewById(R.id.LinearLayout2).getVisibility());
        // An LMP 70 days back, with first pregnancy Yes, weight 52 and height 155, completes page
        // two before Continue saves.
        date(reg, R.id.date_last_lmp, 70);
        click(reg.findViewById(R.id.first_pregy));
        ((NumberPickerWeight) reg.findViewById(R.id.weight_reg)).setValue(52);
        ((NumberPickerFeet) reg.findViewById(R.id.feet)).setValue(155);
        click(reg.findViewById(R.id.cont));
        assertTrue("not saved: " + (alert() == null ? "" : alertMessage()), reg.isFinishing());
        // Exactly one mother registration is queued, keyed by the woman's preg_reg _id rather than
        // by the couple's ec_no.
        assertEquals("1", query("select count(*) from pend_web_nic where url = 'SetXmlMother_registration_new' and mobile_id = (select _id from preg_reg where name = 'KAMLA DEVI')"));
        // once she is deleted, the next couple registered gets a local id of her own
        db().DeleteECRecord(ecNo, query("select rch_id from ecs where ec_no = '" + ecNo + "'"));
        pageTwo(pageOne(home, "Gendi Bai"), "Ward 5");
        assertEquals("1", query("select count(*) from ecs where name = 'GENDI BAI' and ec_no != '" + ecNo + "'"));
    }

    @Test
    public void c1EmptyAddressIsRefused() {
        EC_reg ec = pageOne(home(), "Kamla Devi");
        pageTwo(ec, "");
        // Saving with an empty address stops at the EnterAddress alert, and no couple row is
        // written.
        assertEquals(text(R.string.EnterAddress), alertMessage());
        assertEquals("0", query("select count(*) from ecs where name = 'KAMLA DEVI'"));
    }

    /** Jamunia without its ASHA, on a device updated without the "not available" one: Next asks for an ASHA. */
    @Test
    public void c1CoupleOfAVillageWithoutAshaAsksForOne() {
        Home home = home();
        // Removes the ASHA rows for village 500102, Jamunia, and for code '0', so Jamunia's ASHA
        // spinner has nothing to select.
        exec("delete from asha_dets where village_code in ('500102', '0')");
        click(tiles(home, R.id.layout_ecs).findViewById(R.id.btnecsreg));
        EC_reg ec = next(EC_reg.class);
        StartTest.select(ec.findViewById(R.id.village), "Jamunia");
        click(ec.findViewById(R.id.next1));
        // With no ASHA chosen, Next on page one stops at the lb_ancv_psa alert instead of moving
        // on.
        assertEquals(text(R.string.lb_ancv_psa), alertMessage());
    }

    /** The husband's enrolment option chosen, then back on page one she is a single mother: the couple is saved. */
    @Test
    public void c1SingleMotherAfterHusbandEnrolmentIsSaved() {
        EC_reg ec = pageOne(home(), "Kamla Devi");
        // The husband's enrolment option is set on page two, then back2 returns to page one, where
        // she is switched to single mother.
        click(ec.findViewById(R.id.henroll));
        click(ec.findViewById(R.id.back2));
        click(ec.findViewById(R.id.rb_is_single_mother_yes));
        click(ec.findViewById(R.id.next1));
        // The account confirmation alert appears again on the second Next and must be accepted.
        // After that, only the mobile, caste and BPL answers are filled, with no husband fields.
        click(alert().getButton(AlertDialog.BUTTON_POSITIVE));
        SyncTest.pick(ec.findViewById(R.id.whose_mobile), 1);
        set(ec, R.id.mobile, "9811111199");
        click(ec.findViewById(R.id.obc));
        click(ec.findViewById(R.id.bpln));
        click(ec.findViewById(R.id.next2));
        assertTrue("not saved: " + (alert() == null ? "" : alertMessage()), ec.isFinishing());
    }

    /** Taps the list row whose column has this value. */
    static void tap(ListActivity a, String column, String value) {
        // Each adapter item is read as a Cursor, so this works only for cursor-backed lists whose
        // query includes the named column.
        ListView l = a.getListView();
        ListAdapter ad = l.getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            Cursor c = (Cursor) ad.getItem(i);
            // value.equals puts the known string first, so a row whose column is null simply does
            // not match.
            if (value.equals(c.getString(c.getColumnIndex(column)))) {
                // The click passes a null view with the row's position and id, which is enough for
                // list handlers that use only those.
                l.performItemClick(null, i, ad.getItemId(i));
                // Runs the main looper's pending work so the screen started by the click is
                // recorded before the caller reads it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test naming the value when no row matches, including when the list is empty.
        throw new AssertionError(value + " not listed");
    }

    static int rows(ListActivity a) {
        return a.getListView().getAdapter().getCount();
    }

    @Test
    public void c2TrackingVisitOfAPregnantWomanLeadsToHerRegistration() throws Exception {
        // The seeded couple already has visit 1, 30 days ago, with method A. The past-visits list
        // shows it as "Condom", as the assertion below reads.
        String rch = MotherTest.couple("Kusum Bai", "91", "<Pregnant>N</Pregnant>");
        MotherTest.record("SetXmlEligibleCouple_tracking", rch, "<Visit_No>1</Visit_No><VisitDate>" + MotherTest.day(-30)
                + "</VisitDate><Method>A</Method><Pregnant>N</Pregnant><Mobile_ID>91</Mobile_ID>");
        Home home = home();
        click(tiles(home, R.id.layout_ecs).findViewById(R.id.btnecstracking));
        EcList list = next(EcList.class);
        tap(list, "name", "Kusum Bai");
        Ec_tracking visit = next(Ec_tracking.class);
        ListView past = visit.findViewById(R.id.lv_visits);
        assertEquals(MotherTest.day(-30) + " Condom", ((Visit) past.getAdapter().getItem(0)).getVisitDate() + " " + ((Visit) past.getAdapter().getItem(0)).getMethod());
        // Not pregnant, with a method: "Other" opens its text box, "Female Sterilization" the sterilisation row.
        click(visit.findViewById(R.id.pregnantn));
        // Not pregnant with a method Yes enables the method spinner. Each choice then shows its
        // own extra row: lay4 for sterilisation, lay1 for the Other text.
        click(visit.findViewById(R.id.methody));
        StartTest.select(visit.findViewById(R.id.fplanning), "Female Sterilization");
        assertEquals(View.VISIBLE, visit.findViewById(R.id.lay4).getVisibility());
        StartTest.select(visit.findViewById(R.id.fplanning), "Other");
        assertEquals(View.VISIBLE, visit.findViewById(R.id.lay1).getVisibility());
        // then found pregnant: the hidden "Other" box no longer holds up the visit's Continue
        clearStarted();
        // A long press on the photo starts a capture intent whose EXTRA_OUTPUT points at a file
        // under the app's provider authority.
        visit.findViewById(R.id.bimage).performLongClick();
        Uri photo = shadowOf(app()).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("org.norvotro.anmol.provider", photo.getAuthority());
        // saved under the name the thumbnail and the preview read
        assertEquals(visit.getIntent().getStringExtra("ec_no") + ".jpg", photo.getLastPathSegment());
        // Switching to pregnant after choosing Other must still save. The later checks rely on
        // this visit being stored.
        Intent preg = pregnant(visit);
        String id = query("select id from ecs where name = 'Kusum Bai'");
        // Reads the newest tracking row first. Pregnant Y, test result P and visit number 2 follow
        // on from the single seeded visit.
        assertEquals("Y P 2", query("select pregnant || ' ' || test_result || ' ' || visit_no from ecs_tracking where mobile_id = '" + id + "' order by id desc"));
        // A pregnant visit records resources as "Z", the value the assertion message calls no
        // method, even though a method was picked earlier.
        assertEquals("no method recorded", "Z", query("select resources from ecs where id = '" + id + "'"));
        String xml = query("select msg || rch_id || msg1 from pend_web_nic where url = 'SetXmlEligibleCouple_tracking'");
        assertTrue(xml, xml.contains("<Registration_no>" + rch + "</Registration_no>") && xml.contains("<Pregnant>Y</Pregnant>"));
        // The pregnancy form is given the couple's local id, linking the new pregnancy to her ecs
        // row.
        assertEquals(id, preg.getStringExtra("id"));
        // Rani, registered here, is found pregnant and her pregnancy saved before her couple goes up: one woman at sync.
        SyncTest.enterCouple(home, "Rani Bai");
        click(tiles(home, R.id.layout_ecs).findViewById(R.id.btnecstracking));
        tap(next(EcList.class), "name", "RANI BAI");
        assertTrue(MotherTest.fill(launch(Preg_reg.class, pregnant(next(Ec_tracking.class))), true).isFinishing());
        SyncTest.runWorker();
        // Rani's pregnancy is queued before her couple has an RCH id. After the worker runs, the
        // mother upload carries the rch_id her couple received, so the service sees one woman.
        assertEquals(query("select rch_id from ecs where name = 'RANI BAI'"), SyncTest.last(service.uploads("SetXmlMother_registration_new")).get("_id"));
    }

    @Test
    public void c2TrackingVisitWithSterilisationGivesHerMethodToTheList() throws Exception {
        // One male and one female child born make two children. The sterilisation spinner defaults
        // to the entry for 1-2 children.
        MotherTest.couple("Sunita Bai", "92", "<Pregnant>N</Pregnant><Male_child_born>1</Male_child_born><Female_child_born>1</Female_child_born>");
        Home home = home();
        click(tiles(home, R.id.layout_ecs).findViewById(R.id.btnecstracking));
        tap(next(EcList.class), "name", "Sunita Bai");
        Ec_tracking visit = next(Ec_tracking.class);
        // The visit is dated yesterday, so the second visit below can use today's default date.
        date(visit, R.id.date_meeting, 1);
        click(visit.findViewById(R.id.pregnantn));
        click(visit.findViewById(R.id.methody));
        StartTest.select(visit.findViewById(R.id.fplanning), "Female Sterilization");
        // two children born: the sterilisation entry chosen for her names 1-2 children
        assertEquals("After 1-2 children", ((Spinner) visit.findViewById(R.id.sterilization)).getSelectedItem());
        click(visit.findViewById(R.id.save));
        assertTrue("not saved: " + (alert() == null ? "" : alertMessage()), visit.isFinishing());
        // the couples list hands her method on, as the counts read it
        click(tiles(home, R.id.layout_ecs).findViewById(R.id.btnecstracking));
        tap(next(EcList.class), "name", "Sunita Bai");
        // The list passes her method to Ec_tracking in the "resources" extra. After the
        // sterilisation visit it holds "E1".
        Intent again = started(Ec_tracking.class);
        assertEquals("E1", again.getStringExtra("resources"));
        // the next visit picks a method, then answers method No: she is recorded with none
        visit = launch(Ec_tracking.class, again);
        click(visit.findViewById(R.id.date_meeting));
        click(((DatePickerDialog) dialog()).getButton(DatePickerDialog.BUTTON_POSITIVE));
        click(visit.findViewById(R.id.pregnantn));
        click(visit.findViewById(R.id.methody));
        StartTest.select(visit.findViewById(R.id.fplanning), "Oral Pills");
        // Answering method No after picking Oral Pills must discard the pick. The saved resources
        // is "Z", not the pill method.
        click(visit.findViewById(R.id.methodn));
        click(visit.findViewById(R.id.save));
        assertTrue("not saved: " + (alert() == null ? "" : alertMessage()), visit.isFinishing());
        assertEquals("Z", query("select resources from ecs where name = 'Sunita Bai'"));
    }

    /** A couple of Lasudia, not the sub-centre's first village, is visited and saved in her own village. */
    @Test
    public void c2TrackingVisitKeepsTheCouplesVillage() {
        click(tiles(home(), R.id.layout_ecs).findViewById(R.id.btnecstracking));
        tap(next(EcList.class), "name", "Laxmi Kushwah");
        Ec_tracking visit = next(Ec_tracking.class);
        // The village spinner opens on the couple's own village, Lasudia, rather than the
        // sub-centre's first one. The saved visit and the pregnancy intent both carry its code
        // 500103.
        assertEquals("Lasudia", ((Spinner) visit.findViewById(R.id.village)).getSelectedItem());
        assertEquals("500103", pregnant(visit).getStringExtra("village_code"));
        assertEquals("500103", query("select village_code from ecs_tracking order by id desc"));
    }

    /** The tracking visit of today finds her pregnant, test positive; saved, it opens her pregnancy form. */
    static Intent pregnant(Ec_tracking visit) {
        // Confirms the picker without changing it, so the visit is dated today. Pregnant, test
        // done and test positive are then all answered Yes.
        click(visit.findViewById(R.id.date_meeting));
        click(((DatePickerDialog) dialog()).getButton(DatePickerDialog.BUTTON_POSITIVE));
        click(visit.findViewById(R.id.pregnanty));
        click(visit.findViewById(R.id.pregnancy_testy));
        click(visit.findViewById(R.id.test_resulty));
        click(visit.findViewById(R.id.cont));
        // Continue saves the visit and closes it. The Preg_reg intent it started is what the
        // caller receives.
        assertTrue(visit.isFinishing());
        return started(Preg_reg.class);
    }

    @Test
    public void c3ReRegisterACoupleAfterHerDelivery() throws Exception {
        click(tiles(home(), R.id.layout_ecs).findViewById(R.id.btnECreReg));
        ECReReg_list list = next(ECReReg_list.class);
        // The couple is picked by its RCH id, which stays stable, because the list's other columns
        // may vary.
        tap(list, "rch_id", "123000000001");
        EcReRegistrationActivity reg = next(EcReRegistrationActivity.class);
        date(reg, R.id.date_survey, 0);
        set(reg, R.id.samagra_id_woman, "123456781");
        // Page one needs only the survey date and the woman's samagra id here. The other fields
        // come from the existing record.
        click(reg.findViewById(R.id.next1));
        set(reg, R.id.samagra_id_husband, "123456782");
        set(reg, R.id.hadhar, "345678901234");
        click(reg.findViewById(R.id.obc));
        click(reg.findViewById(R.id.bpln));
        click(reg.findViewById(R.id.next2));
        assertTrue("not saved: " + (alert() == null ? "" : alertMessage()), reg.isFinishing());
        String xml = query("select msg || rch_id || msg1 from pend_web_nic where url = 'SetXmlEligibleCouple' and rch_id = '123000000001'");
        // A re-registration is queued under the same SetXmlEligibleCouple url as a new couple, but
        // with Mode 9 and her existing RCH id instead of a new one.
        assertTrue(xml, xml.contains("<Mode>9</Mode>") && xml.contains("<Name_wife>RADHA PATEL</Name_wife>"));
        // After the save the couple has case number 2 and the new husband samagra id.
        assertEquals("2 123456782", query("select case_no || ' ' || samagra_id_husband from ecs where rch_id = '123000000001'"));
        // The couples of the other villages share her local id and keep their own RCH ids after the upload.
        SyncTest.runWorker();
        // The service's reply names the same RCH id it was sent, so the upload keeps her existing
        // id.
        assertEquals("Saved 123000000001 RCHID 123000000001", SyncTest.last(service.uploads("SetXmlEligibleCouple")).get("_reply"));
        // Both couples that share her local id in other villages still hold their own RCH ids
        // after the reply is written back.
        assertEquals("2", query("select count(*) from ecs where rch_id in ('123000000002', '123000000003')"));
    }

    /** Opened from a work plan, the re-registration list starts on the work plan's village. */
    @Test
    public void c3ReRegistrationListKeepsTheWorkPlanVillage() {
        home();
        // The list is launched with a work plan's extras. The village extra, not the default first
        // village, decides where the spinner starts.
        ECReReg_list list = launch(ECReReg_list.class, new Intent(app(), ECReReg_list.class)
                .putExtra("anm_id", ANM_ID).putExtra("state_code", "23").putExtra("village", "Jamunia").putExtra("workplan", 1));
        assertEquals("Jamunia", ((Spinner) list.findViewById(R.id.village)).getSelectedItem());
    }

    @Test
    public void c4DeletedCouplesAreListedByVillage() throws Exception {
        // Uma Bai from another device is in village 500102 with Delete_Mother 1, which makes her
        // the one deleted couple of Jamunia.
        SyncTest.otherDevice("SetXmlEligibleCouple", "<ecxml><coupleEntryList><Registration_no>0</Registration_no><Name_wife>Uma Bai</Name_wife>"
                + "<Name_husband>Ram Lal</Name_husband><Village_Code>500102</Village_Code><HealthSubFacility_Code>7001</HealthSubFacility_Code>"
                + "<State_Code>23</State_Code><Case_no>1</Case_no><Date_regis>2024-07-01</Date_regis><Delete_Mother>1</Delete_Mother>"
                + "<Mobile_ID>77</Mobile_ID></coupleEntryList></ecxml>");
        click(tiles(home(), R.id.layout_ecs).findViewById(R.id.btnECDeleted));
        ECDeleted_list list = next(ECDeleted_list.class);
        StartTest.select(list.findViewById(R.id.subcenter), "SC Bhaunrasa");
        StartTest.select(list.findViewById(R.id.village), "Jamunia");
        // One row in Jamunia and none in Bhaunrasa shows the list filters deleted couples by the
        // chosen village.
        assertEquals(1, rows(list));
        StartTest.select(list.findViewById(R.id.village), "Bhaunrasa");
        assertEquals(0, rows(list));
    }

    @Test
    public void c2CoupleListKeepsItsVillageWhenAYearIsPicked() {
        click(tiles(home(), R.id.layout_ecs).findViewById(R.id.btnecstracking));
        EcList list = next(EcList.class);
        StartTest.select(list.findViewById(R.id.subcenter), "SC Bhaunrasa");
        StartTest.select(list.findViewById(R.id.village), "Jamunia");
        int inVillage = rows(list);
        // Picking the year "All" must reload the list within the chosen village. The count stays
        // the same and matches the non-deleted couples of 500102.
        StartTest.select(list.findViewById(R.id.year), "All");
        assertEquals(inVillage, rows(list));
        assertEquals(query("select count(*) from ecs where village = '500102' and Deleted_From_Server = '0'"), String.valueOf(rows(list)));
    }

    @Test
    public void c3ReRegisterASingleMother() throws Exception {
        // Seeded with Pregnant S and Whose_mobile W. The re-registration below marks her single
        // mother and supplies her address.
        String rch = MotherTest.couple("Meena Bai", "93", "<Pregnant>S</Pregnant><Whose_mobile>W</Whose_mobile>");
        click(tiles(home(), R.id.layout_ecs).findViewById(R.id.btnECreReg));
        tap(next(ECReReg_list.class), "rch_id", rch);
        EcReRegistrationActivity reg = next(EcReRegistrationActivity.class);
        date(reg, R.id.date_survey, 0);
        set(reg, R.id.samagra_id_woman, "123456784");
        click(reg.findViewById(R.id.rb_is_single_mother_yes));
        set(reg, R.id.address, "Ward 9, Bhaunrasa");
        // As a single mother, page two asks only for caste and BPL before saving, with no husband
        // fields.
        click(reg.findViewById(R.id.next1));
        click(reg.findViewById(R.id.obc));
        click(reg.findViewById(R.id.bpln));
        click(reg.findViewById(R.id.next2));
        assertTrue("not saved: " + (alert() == null ? "" : alertMessage()), reg.isFinishing());
        String xml = query("select msg || rch_id || msg1 from pend_web_nic where url = 'SetXmlEligibleCouple' and rch_id = '" + rch + "'");
        assertTrue(xml, xml.contains("<Mode>9</Mode>") && xml.contains("<Name_wife>MEENA BAI</Name_wife>"));
    }

    @Test
    public void d2DirectRegistrationKeepsThePickedRegistrationDate() throws Exception {
        // The online search finds no match and offers direct registration, which opens
        // DirectPWReg.
        searchOnline("Hira Bai", "Kalu", "9811111166", R.id.ad_searchitem_directpw);
        click(dialog().findViewById(R.id.ad_searchitem_directpw));
        DirectPWReg reg = next(DirectPWReg.class);
        StartTest.select(reg.findViewById(R.id.village), "Bhaunrasa");
        StartTest.select(reg.findViewById(R.id.asha), "Rekha Bai");
        date(reg, R.id.date_reg, 1);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        // Rebuilds yesterday's date the way the form shows it: day without padding, the month name
        // from DBAdapter.hmstr at the zero-based month index, then the year. For example, day 5 of
        // month index 2 gives "5-" + hmstr[2] + "-" + year.
        String regDate = c.get(Calendar.DAY_OF_MONTH) + "-" + DBAdapter.hmstr[c.get(Calendar.MONTH)] + "-" + c.get(Calendar.YEAR);
        assertEquals(regDate, ((EditText) reg.findViewById(R.id.reg_date)).getText().toString());
        set(reg, R.id.name, "Hira Bai");
        set(reg, R.id.hname, "Kalu");
        set(reg, R.id.address, "Bhaunrasa");
        set(reg, R.id.mobile, "9811111166");
        set(reg, R.id.rchSr_no, "13");
        SyncTest.pick(reg.findViewById(R.id.whose_mobile), 1);
        click(reg.findViewById(R.id.next1));
        date(reg, R.id.date_last_lmp, 60);
        // The third delivery-place entry, position 2, needs the "other" text filled before Next
        // saves.
        SyncTest.pick(reg.findViewById(R.id.delivery_planned), 2);
        set(reg, R.id.et_dplannedOther, "Nursing Home Ashta");
        ((NumberPickerWeight) reg.findViewById(R.id.weight_reg)).setValue(50);
        click(reg.findViewById(R.id.next2));
        assertTrue("not saved: " + (alert() == null ? "" : alertMessage()), reg.isFinishing());
        SyncTest.runWorker();
        // The uploaded Registration_Date must be the date picked on the form, not the save date.
        assertEquals(regDate, SyncTest.last(service.uploads("SetXmlMother_registration_new")).get("Registration_Date"));
    }

    @Test
    public void d2OnlineSearchByNameOpensTheTappedWoman() {
        searchOnline("Sita", "Ramesh", "9811111102", R.id.searchpw_direct_list);
        ListView found = dialog().findViewById(R.id.searchpw_direct_list);
        // The online search by name returns exactly one woman, so row 0 is the one checked.
        assertEquals(1, found.getAdapter().getCount());
        clearStarted();
        // The click passes the row's real view, built by the adapter, so handlers that read the
        // view also work.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, found.getItemIdAtPosition(0));
        shadowOf(Looper.getMainLooper()).idle();
        // The tapped row opens ListPWDetailActivity with the preg_reg _id of the woman whose
        // mcts_id is 123000000002.
        assertEquals(query("select _id from preg_reg where mcts_id = '123000000002'"), started(ListPWDetailActivity.class).getStringExtra("id"));
    }

    /** Advanced search, from the search tile and from Home's menu, on the device, by name: the tapped woman opens. */
    @Test
    public void d2SearchOnTheDeviceByNameOpensTheTappedWoman() {
        Home home = home();
        click(home.findViewById(R.id.linear_search));
        SearchFunctionality s = next(SearchFunctionality.class);
        click(s.findViewById(R.id.advance_search));
        // The same device search is driven from two different search screens,
        // Advance_search_Portal here and Advance_search_pw below. Both must list and open the same
        // woman.
        searchOnTheDeviceByName(next(Advance_search_Portal.class));
        StartTest.menu(home, R.string.lb_mnact_advsearch, 0);
        searchOnTheDeviceByName(next(Advance_search_pw.class));
    }

    static void searchOnTheDeviceByName(Activity search) {
        set(search, R.id.wife_name, "Sita");
        set(search, R.id.husband_name, "Ramesh");
        set(search, R.id.mobile, "9811111102");
        // ad_search_save searches the device's own records. Results appear in the dialog's
        // pw_direct_list, not in the online list used by searchOnline.
        click(search.findViewById(R.id.ad_search_save));
        ListView found = dialog().findViewById(R.id.pw_direct_list);
        assertEquals(1, found.getAdapter().getCount());
        ReportsTest.tapRow(found, 0);
        // The opened detail screen must carry the same preg_reg _id as the online search gives for
        // mcts_id 123000000002.
        assertEquals(query("select _id from preg_reg where mcts_id = '123000000002'"), started(ListPWDetailActivity.class).getStringExtra("id"));
    }
}
