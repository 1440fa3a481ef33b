/*
 * Robolectric tests of the pregnancy side of the mother section: registration, direct
 * registration, ANC and post-facto ANC visits, LMP correction, the EDD calendar and the death and
 * abortion lists. Records are seeded as if another device of the sub-centre had uploaded them,
 * through SyncTest.otherDevice, and the screens are then driven through the shared click, next,
 * launch and dialog helpers. Each test ends by reading the local tables (preg_reg,
 * preg_reg_details, anc, update_lmp) or the upload queue pend_web_nic with SQL. The static helpers
 * build on each other: couple seeds the woman, registration opens her list row and captures the
 * intent, pageOne and fill complete the form. Dates are offsets from today through day, so
 * expected values move with the clock.
 */
package org.norvotro.anmol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.norvotro.anmol.control.NumberPickerAge;
import org.norvotro.anmol.control.NumberPickerFeet;
import org.norvotro.anmol.control.NumberPickerHage;
import org.norvotro.anmol.control.NumberPickerWeight;
import org.norvotro.anmol.eanmapp.Abortion_list;
import org.norvotro.anmol.eanmapp.Advance_search_pw;
import org.norvotro.anmol.eanmapp.Anc_List;
import org.norvotro.anmol.eanmapp.Anc_visit;
import org.norvotro.anmol.eanmapp.DirectPWReg;
import org.norvotro.anmol.eanmapp.Home;
import org.norvotro.anmol.eanmapp.LMPList;
import org.norvotro.anmol.eanmapp.MaternalDeath_list;
import org.norvotro.anmol.eanmapp.PostFactoANCList;
import org.norvotro.anmol.eanmapp.PostFactoANCVisit;
import org.norvotro.anmol.eanmapp.Preg_List;
import org.norvotro.anmol.eanmapp.Preg_reg;
import org.norvotro.anmol.eanmapp.Preg_regtest;
import org.norvotro.anmol.eanmapp.Registration;
import org.norvotro.anmol.eanmapp.RegistrationDataEntry;
import org.norvotro.anmol.eanmapp.WorkPlan_list;
import org.norvotro.anmol.eddCalender.EddCalenderDetailsActivity;
import org.norvotro.anmol.eddCalender.HbncVisitsFrag;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** Pregnancy registration, direct registration, ANC, post-facto ANC, LMP, EDD calendar, lists. */
public class MotherTest extends AppTest {

    /**
     * Counts from today in the default time zone; Calendar.add carries into month and year, so
     * day(-70) in early March lands in late December of the year before.
     */
    static String day(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // The yyyy-MM-dd form matches the form the tables store and the XML tags carry, so results
        // compare as plain strings.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Another device of the sub-centre registers a couple (and its records); returns her RCH id. */
    static String couple(String wife, String mobileId, String more) throws Exception {
        // The wife's name, the Mobile_ID and the extra tags in more are the only parts that change
        // between calls. The village, sub-facility and ASHA codes are fixed, so every couple lands
        // in the same area the lists filter on. The "_id" of the returned map is what the tests
        // later pass to record as her Registration_no.
        return SyncTest.otherDevice("SetXmlEligibleCouple", "<ecxml><coupleEntryList><Registration_no>0</Registration_no>"
                + "<Name_wife>" + wife + "</Name_wife><Name_husband>Hari</Name_husband><Village_Code>500101</Village_Code>"
                + "<HealthSubFacility_Code>7001</HealthSubFacility_Code><State_Code>23</State_Code><Case_no>1</Case_no>"
                + "<ASHA_ID>80011</ASHA_ID><Date_regis>" + day(-200) + "</Date_regis><Mobile_no>9811111188</Mobile_no>"
                + "<Wife_current_age>25</Wife_current_age><Mobile_ID>" + mobileId + "</Mobile_ID>" + more
                + "</coupleEntryList></ecxml>").get("_id");
    }

    /** Another device uploads a record of hers (village Bhaunrasa). */
    static Map<String, String> record(String method, String rch, String tags) throws Exception {
        // Uses the same village, sub-facility and ASHA codes as couple, so the seeded record and
        // the couple fall under the same filters; tags is appended after the fixed ones.
        return SyncTest.otherDevice(method, "<NewDataSet><Records><Registration_no>" + rch + "</Registration_no><Case_no>1</Case_no>"
                + "<Village_Code>500101</Village_Code><HealthSubFacility_Code>7001</HealthSubFacility_Code><ASHA_ID>80011</ASHA_ID>"
                + tags + "</Records></NewDataSet>");
    }

    static Registration pw(Home home) {
        // Goes through the home screen to the mother-section tiles, the starting point for each
        // pregnancy screen used here.
        return CouplesTest.tiles(home, R.id.layout_pw_section);
    }

    /** Pregnancy registration of a couple marked pregnant: page one as given, LMP ten weeks ago when lmp is set. */
    static Preg_reg register(Home home, boolean lmp) throws Exception {
        // With lmp false the form reaches save with no LMP, which d1WithoutLmpIsRefused relies on
        // to get its refusal.
        return fill(launch(Preg_reg.class, registration(home)), lmp);
    }

    /** The intent with which the list of couples marked pregnant opens her registration. */
    static Intent registration(Home home) {
        // The list shows couples marked pregnant, so couple must have been called with
        // <Pregnant>Y</Pregnant> before this.
        click(pw(home).findViewById(R.id.btnPregReg));
        Preg_List list = next(Preg_List.class);
        // The row is found by the name column; "Asha Rani" is the woman every caller seeds.
        CouplesTest.tap(list, "name", "Asha Rani");
        // Returns the intent rather than the activity, so callers can launch it as is, rebuild it,
        // or retarget it to another form with setClass.
        return started(Preg_reg.class);
    }

    /** The registration forms: the one the list opens, and Preg_regtest opened as the list would open it. */
    static final List<Class<? extends Activity>> FORMS = List.of(Preg_reg.class, Preg_regtest.class);

    /**
     * Generic over Activity so the same steps drive both classes in FORMS.
     */
    static <T extends Activity> T fill(T reg, boolean lmp) {
        pageOne(reg);
        if (lmp) {
            // An offset of 70 gives an LMP 70 days back, which
            // d1RegisterAPregnancyQueuesItAndGoesOnToTheAncVisit expects as week 10 of
            // registration.
            CouplesTest.date(reg, R.id.date_last_lmp, 70);
        }
        // Marks this as her first pregnancy, so no earlier-pregnancy questions have to be
        // answered.
        click(reg.findViewById(R.id.first_pregy));
        ((NumberPickerWeight) reg.findViewById(R.id.weight_reg)).setValue(52);
        ((NumberPickerFeet) reg.findViewById(R.id.feet)).setValue(155);
        // The continue button on page two saves the form; a refusal leaves the form open with an
        // alert, and callers check isFinishing.
        click(reg.findViewById(R.id.cont));
        return reg;
    }

    /** Page one as given, registered today: page two open. */
    static void pageOne(Activity reg) {
        // An offset of 0 sets the registration date to today; a test that first set another date
        // relies on this step to bring it back.
        CouplesTest.date(reg, R.id.date_reg, 0);
        // The ASHA is picked by its label through StartTest.select, so the woman's village must
        // have an ASHA with this name.
        StartTest.select(reg.findViewById(R.id.asha), "Rekha Bai");
        ((NumberPickerAge) reg.findViewById(R.id.age)).setValue(25);
        ((NumberPickerHage) reg.findViewById(R.id.hage)).setValue(28);
        CouplesTest.set(reg, R.id.address, "Ward 2, Bhaunrasa");
        // Picks the item at position 1 of the spinner, not by label.
        SyncTest.pick(reg.findViewById(R.id.whose_mobile), 1);
        click(reg.findViewById(R.id.obc));
        click(reg.findViewById(R.id.bpln));
        // Moves to page two; page one is checked by the form before this happens.
        click(reg.findViewById(R.id.next1));
        // When page one is refused, the failure message carries the alert the form showed, so the
        // cause can be read from the test report.
        assertEquals("page one: " + (alert() == null ? "" : alertMessage()), View.VISIBLE, reg.findViewById(R.id.LinearLayout2).getVisibility());
    }

    @Test
    public void d1RegisterAPregnancyQueuesItAndGoesOnToTheAncVisit() throws Exception {
        // The registration number is ignored here; the woman is found again later by her name.
        couple("Asha Rani", "81", "<Pregnant>Y</Pregnant>");
        Preg_reg reg = register(home(), true);
        // isFinishing is the sign the form saved and closed; otherwise the message shows the
        // alert.
        assertTrue("not saved: " + (alert() == null ? "" : alertMessage()), reg.isFinishing());
        String id = query("select _id from preg_reg where upper(name) = 'ASHA RANI'");
        // Traced: an LMP 70 days back gives an EDD 210 days ahead, 280 days after the LMP, and a
        // registration week of 70 / 7 = 10.
        assertEquals(day(-70) + " " + day(210) + " 10", query("select lmp || ' ' || edd || ' ' || week_reg from preg_reg_details where mobile_id = '" + id + "'"));
        // Each of the three upload methods must be queued exactly once for her mobile_id, so a
        // doubled row also fails.
        for (String m : new String[]{"SetXmlMother_registration_new", "SetXmlMother_medical_new", "SetANMFacilitydetail"}) {
            assertEquals(m, "1", query("select count(*) from pend_web_nic where url = '" + m + "' and mobile_id = '" + id + "'"));
        }
        // After saving, the form goes on to the ANC visit and hands over her _id as an extra.
        assertEquals(id, started(Anc_visit.class).getStringExtra("_id"));
    }

    @Test
    public void d1WithoutLmpIsRefused() throws Exception {
        couple("Asha Rani", "81", "<Pregnant>Y</Pregnant>");
        register(home(), false);
        // The LMP message alone is expected, and no preg_reg row may exist for her.
        assertEquals(text(R.string.lb_prg_pelmpd), alertMessage());
        assertEquals("0", query("select count(*) from preg_reg where upper(name) = 'ASHA RANI'"));
    }

    @Test
    public void d1LmpPickedOnTheFormBuiltAgainWithItsPickerOpenAsksForTheRegistrationDate() throws Exception {
        couple("Asha Rani", "81", "<Pregnant>Y</Pregnant>");
        Intent in = registration(home());
        // Both forms are opened with a copy of the same captured intent, retargeted by setClass,
        // so each one sees the extras the list gave.
        for (Class<? extends Activity> form : FORMS) {
            // setup() takes the activity through create, start and resume so that its views can be
            // clicked.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(form, new Intent(in).setClass(app(), form)).setup();
            pageOne(c.get());
            // Opens the LMP date picker before the rebuild.
            click(c.get().findViewById(R.id.date_last_lmp));
            // the phone is turned: the form is built again and Android shows the open picker again
            // (Robolectric keeps no showDialog picker across a rebuild, so it is shown here)
            c.recreate();
            c.get().showDialog(0);
            // The positive button accepts whatever date the rebuilt picker shows.
            click(((DatePickerDialog) dialog()).getButton(DatePickerDialog.BUTTON_POSITIVE));
            // The form's class name labels the assertion, so a failure tells which of the two
            // forms broke.
            assertEquals(form.getSimpleName(), text(R.string.msgRegDate), alertMessage());
        }
    }

    /** A village with no ASHA: page one asks for an ASHA. */
    @Test
    public void d1VillageWithoutAshaAsksForOne() throws Exception {
        // The intent is taken before the ASHA rows are deleted, so the list opens while Bhaunrasa
        // still has its ASHA.
        couple("Asha Rani", "81", "<Pregnant>Y</Pregnant>");
        Intent in = registration(home());
        // Removes the ASHA rows of code 500101 and of code '0', so the village is left with no
        // ASHA to offer.
        exec("delete from asha_dets where village_code in ('500101', '0')");
        for (Class<? extends Activity> form : FORMS) {
            Activity reg = launch(form, new Intent(in).setClass(app(), form));
            // Picking the village again makes the form reload its ASHA list, which is now empty.
            StartTest.select(reg.findViewById(R.id.village), "Bhaunrasa");
            click(reg.findViewById(R.id.next1));
            // Page one is expected to stop with the lb_ancv_psa message instead of moving on.
            assertEquals(form.getSimpleName(), text(R.string.lb_ancv_psa), alertMessage());
        }
    }

    /** Also: the syphilis test not done is saved as not done, and complications answered and then withdrawn are no risk. */
    @Test
    public void d1EarlierPregnancyWithNoLiveBirthIsSavedWithTheBirthDateOfHerAge() throws Exception {
        couple("Asha Rani", "81", "<Pregnant>Y</Pregnant>");
        Intent in = registration(home());
        // Today minus 25 years, the same age that pageOne sets, which gives the expected stored
        // birth date.
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -25);
        for (Class<? extends Activity> form : FORMS) {
            Activity reg = launch(form, new Intent(in).setClass(app(), form));
            // registered yesterday, then corrected to today on page one
            CouplesTest.date(reg, R.id.date_reg, 1);
            pageOne(reg);
            CouplesTest.date(reg, R.id.date_last_lmp, 70);
            // Not her first pregnancy, which opens the questions about earlier pregnancies.
            click(reg.findViewById(R.id.first_pregn));
            // One earlier pregnancy.
            StartTest.select(reg.findViewById(R.id.total_preg), "1");
            // the spinner's own selection event, which clears the answers below, comes first
            shadowOf(Looper.getMainLooper()).idle();
            // Complications are answered yes and one is ticked in the dialog, then the answer is
            // withdrawn with no below, so they must not count as a risk.
            click(reg.findViewById(R.id.preg_comp_yes));
            click(dialog().findViewById(R.id.check1));
            click(dialog().findViewById(R.id.ok));
            // The outcome of the earlier pregnancy is an abortion, which has no live birth.
            StartTest.select(reg.findViewById(R.id.result_preg), "Abortion");
            click(reg.findViewById(R.id.preg_comp_no));
            // The syphilis test is marked not done.
            click(reg.findViewById(R.id.syphilisNotDone));
            ((NumberPickerWeight) reg.findViewById(R.id.weight_reg)).setValue(52);
            ((NumberPickerFeet) reg.findViewById(R.id.feet)).setValue(155);
            click(reg.findViewById(R.id.cont));
            assertTrue(form.getSimpleName() + " not saved: " + alertMessage(), reg.isFinishing());
            // Traced: the birth date derived from age 25, then total pregnancies 1, live births 0
            // and syphilis "no".
            assertEquals(form.getSimpleName(), new SimpleDateFormat("yyyy-MM-dd").format(born.getTime()) + " 1 0 no",
                    query("select dob || ' ' || total_preg || ' ' || total_live_birth || ' ' || syphilis from preg_reg_details order by id desc"));
            // Only the abortion reaches hrp; the withdrawn complication adds nothing. order by id
            // desc reads the row this loop pass saved.
            assertEquals(form.getSimpleName(), " Abortion in last pregnancy, ", query("select hrp from preg_reg order by id desc"));
        }
    }

    /** Diabetes ticked, then the past-illness dialog opened again and TB ticked instead: her risk is TB alone. */
    @Test
    public void d1PastIllnessChangedInItsDialogAgainIsSavedAsLastTicked() throws Exception {
        couple("Asha Rani", "81", "<Pregnant>Y</Pregnant>");
        Intent in = registration(home());
        for (Class<? extends Activity> form : FORMS) {
            Activity reg = launch(form, new Intent(in).setClass(app(), form));
            pageOne(reg);
            CouplesTest.date(reg, R.id.date_last_lmp, 70);
            // Opens the past-illness dialog; check2 is the box ticked first (diabetes, per the
            // test's doc).
            click(reg.findViewById(R.id.abnormal));
            click(dialog().findViewById(R.id.check2));
            click(dialog().findViewById(R.id.ok));
            // The dialog is opened again: check2 is unticked and check1 ticked instead.
            click(reg.findViewById(R.id.abnormal));
            click(dialog().findViewById(R.id.check2));
            click(dialog().findViewById(R.id.check1));
            click(dialog().findViewById(R.id.ok));
            click(reg.findViewById(R.id.first_pregy));
            ((NumberPickerWeight) reg.findViewById(R.id.weight_reg)).setValue(52);
            ((NumberPickerFeet) reg.findViewById(R.id.feet)).setValue(155);
            click(reg.findViewById(R.id.cont));
            assertTrue(form.getSimpleName() + " not saved: " + alertMessage(), reg.isFinishing());
            // Expected: the TB label followed by ", " in hrp, and an empty diabetes column, since
            // ifnull turns null into ''.
            assertEquals(form.getSimpleName(), text(R.string.lb_pi_tb) + ", |",
                    query("select hrp || '|' || ifnull(diabetes, '') from preg_reg order by id desc"));
        }
    }

    /** The mobile number corrected and an Aadhaar number typed on page one are what is saved and sent. */
    @Test
    public void d1MobileAndAadhaarTypedOnPageOneAreSavedAndSent() throws Exception {
        couple("Asha Rani", "81", "<Pregnant>Y</Pregnant>");
        Intent in = registration(home());
        for (Class<? extends Activity> form : FORMS) {
            Activity reg = launch(form, new Intent(in).setClass(app(), form));
            // Mobile and Aadhaar are typed before fill; pageOne does not touch these fields, so
            // the typed values are kept.
            CouplesTest.set(reg, R.id.mobile, "9822222299");
            CouplesTest.set(reg, R.id.adhar, "123456789012");
            fill(reg, true);
            assertTrue(form.getSimpleName() + " not saved: " + alertMessage(), reg.isFinishing());
            // order by id desc reads the row of the form just saved.
            assertEquals(form.getSimpleName(), "123456789012", query("select adhar from preg_reg_details order by id desc"));
            // The latest SetANMFacilitydetail payload must carry the corrected mobile, not the
            // 9811111188 seeded by couple.
            String xml = query("select msg1 from pend_web_nic where url = 'SetANMFacilitydetail' order by id desc");
            assertTrue(form.getSimpleName() + xml, xml.contains("<Beneficiary_MobNo>9822222299</Beneficiary_MobNo>"));
        }
    }

    /** A woman of Jamunia, not the sub-centre's first village, opens for registration in her village with its ASHA. */
    @Test
    public void d1RegistrationKeepsTheWomansVillage() throws Exception {
        // Village 500102 is Jamunia, with ASHA 80012, instead of the 500101 and 80011 that couple
        // uses.
        SyncTest.otherDevice("SetXmlEligibleCouple", "<ecxml><coupleEntryList><Registration_no>0</Registration_no><Name_wife>Uma Bai</Name_wife>"
                + "<Village_Code>500102</Village_Code><HealthSubFacility_Code>7001</HealthSubFacility_Code><State_Code>23</State_Code><Case_no>1</Case_no>"
                + "<ASHA_ID>80012</ASHA_ID><Date_regis>" + day(-200) + "</Date_regis><Pregnant>Y</Pregnant><Mobile_ID>82</Mobile_ID></coupleEntryList></ecxml>");
        click(pw(home()).findViewById(R.id.btnPregReg));
        CouplesTest.tap(next(Preg_List.class), "name", "Uma Bai");
        Preg_reg reg = next(Preg_reg.class);
        // The form selects her own village, not the first one in the spinner, and the ASHA of that
        // village.
        assertEquals("Jamunia", ((Spinner) reg.findViewById(R.id.village)).getSelectedItem());
        assertEquals("Geeta Ahirwar", ((Spinner) reg.findViewById(R.id.asha)).getSelectedItem());
    }

    @Test
    public void d2DirectRegistrationFromTheAdvancedSearch() {
        // CouplesTest.searchOnline runs an online search for these details; the dialog it leaves
        // offers direct registration.
        CouplesTest.searchOnline("Gita Bai", "Shyam", "9811111177", R.id.ad_searchitem_directpw);
        click(dialog().findViewById(R.id.ad_searchitem_directpw));
        DirectPWReg reg = next(DirectPWReg.class);
        // Village and ASHA are picked by label, and the registration date is set to today.
        StartTest.select(reg.findViewById(R.id.village), "Bhaunrasa");
        StartTest.select(reg.findViewById(R.id.asha), "Rekha Bai");
        CouplesTest.date(reg, R.id.date_reg, 0);
        CouplesTest.set(reg, R.id.name, "Gita Bai");
        CouplesTest.set(reg, R.id.hname, "Shyam");
        CouplesTest.set(reg, R.id.address, "Bhaunrasa");
        CouplesTest.set(reg, R.id.mobile, "9811111177");
        CouplesTest.set(reg, R.id.rchSr_no, "12");
        SyncTest.pick(reg.findViewById(R.id.whose_mobile), 1);
        click(reg.findViewById(R.id.next1));
        // Page two showing means page one was accepted.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.LinearLayout2).getVisibility());
        // LMP 60 days back, checked below as day(-60).
        CouplesTest.date(reg, R.id.date_last_lmp, 60);
        // The planned-delivery spinner is set to position 2, and its free-text field is then
        // filled in.
        SyncTest.pick(reg.findViewById(R.id.delivery_planned), 2);
        CouplesTest.set(reg, R.id.et_dplannedOther, "Nursing Home Ashta");
        ((NumberPickerWeight) reg.findViewById(R.id.weight_reg)).setValue(50);
        // next2 saves the direct registration.
        click(reg.findViewById(R.id.next2));
        assertTrue("not saved: " + (alert() == null ? "" : alertMessage()), reg.isFinishing());
        String id = query("select _id from preg_reg where upper(name) = 'GITA BAI'");
        assertEquals(day(-60), query("select lmp from preg_reg where _id = '" + id + "'"));
        // Exactly two SetXmlMother_ uploads are queued for her mobile_id; the LIKE pattern covers
        // every method with that prefix.
        assertEquals("2", query("select count(*) from pend_web_nic where mobile_id = '" + id + "' and url like 'SetXmlMother_%'"));
    }

    /** The ANC form of the listed woman: date picked, readings typed. */
    static Anc_visit anc(Activity list, String name, String weight) {
        // The list may fill after it opens, so the test waits for a row before tapping.
        waitFor("the list", () -> CouplesTest.rows((ListActivity) list) > 0);
        CouplesTest.tap((ListActivity) list, "name", name);
        // A post-facto list opens PostFactoANCVisit and every other list opens Anc_visit; both are
        // driven by the same steps below.
        Class<? extends Anc_visit> form = list instanceof PostFactoANCList ? PostFactoANCVisit.class : Anc_visit.class;
        Anc_visit v = next(form);
        // The visit is dated 3 days back, read later as day(-3).
        CouplesTest.date(v, R.id.date_anc, 3);
        // An empty weight is allowed here so d3AncVisitWithoutWeightIsRefused can reach the form's
        // check.
        CouplesTest.set(v, R.id.weight, weight);
        // A reading of 150/95 is what gives the "High BP" entries checked in d3.
        CouplesTest.set(v, R.id.bp_systolic, "150");
        CouplesTest.set(v, R.id.bp_distolic, "95");
        CouplesTest.set(v, R.id.hb, "10.5");
        // The form is returned without checking the save, so each caller asserts either the close
        // or the refusal.
        click(v.findViewById(R.id.save));
        return v;
    }

    @Test
    public void d3AncVisitIsSavedWhereTheListsReadItAndQueued() {
        click(pw(home()).findViewById(R.id.btnAnc));
        Anc_visit v = anc(next(Anc_List.class), "Sita Ahirwar", "48");
        assertTrue(v.isFinishing());
        // Expected: ANC checkup 2, the second ANC date 3 days back, and "High BP ," in both risk
        // columns; trim drops the spaces around them.
        assertEquals("2 " + day(-3) + " High BP , High BP ,", query("select anc_checkup || ' ' || anc2_date || ' ' || trim(high_risk_symptoms) || ' ' || trim(hrp_anc) from preg_reg where mcts_id = '123000000002'"));
        assertEquals("2", query("select anc_no from anc where rch_id = '123000000002' order by id desc"));
        String xml = query("select msg || rch_id || msg1 from pend_web_nic where url = 'SetXmlMother_ANC_new'");
        // A regular visit is sent with ANC_Type 1, while the post-facto one in d4 sends 2.
        assertTrue(xml, xml.contains("<Registration_no>123000000002</Registration_no><ANC_No>2</ANC_No><ANC_Type>1</ANC_Type>"));
    }

    @Test
    public void d3AncVisitWithoutWeightIsRefused() {
        click(pw(home()).findViewById(R.id.btnAnc));
        Anc_visit v = anc(next(Anc_List.class), "Sita Ahirwar", "");
        // The missing weight is refused with lb_ancv_pew and no ANC upload is queued.
        assertEquals(text(R.string.lb_ancv_pew), alertMessage());
        assertEquals("0", query("select count(*) from pend_web_nic where url = 'SetXmlMother_ANC_new'"));
    }

    @Test
    public void d3AncListShowsTheRowsOfTheChosenVillageAndYear() throws Exception {
        // A second pregnant woman, Usha Rajak, is added so the list holds more than one row before
        // it is filtered.
        record("SetXmlMother_registration_new", couple("Usha Rajak", "88", ""), "<Registration_Date>" + day(-60) + "</Registration_Date><LMP_Date>"
                + day(-100) + "</LMP_Date><EDD_Date>" + day(180) + "</EDD_Date><RowID>88</RowID><Mobile_ID>88</Mobile_ID>");
        click(pw(home()).findViewById(R.id.btnAnc));
        Anc_List list = next(Anc_List.class);
        // The wait ends once the adapter is set, more than one row is shown and no progress dialog
        // is still showing, so the filters below act on the loaded list.
        waitFor("the list", () -> list.getListAdapter() != null && CouplesTest.rows(list) > 1 && !(dialog() instanceof ProgressDialog && dialog().isShowing()));
        StartTest.select(list.findViewById(R.id.subcenter), "SC Bhaunrasa");
        StartTest.select(list.findViewById(R.id.village), "Jamunia");
        // TreeSet collects the distinct village codes in sorted order, so one village prints as
        // "[500102]".
        Set<String> villages = new TreeSet<>();
        for (int i = 0; i < CouplesTest.rows(list); i++) {
            Cursor c = (Cursor) list.getListAdapter().getItem(i);
            villages.add(c.getString(c.getColumnIndex("village_code")));
        }
        assertEquals("[500102]", villages.toString());
        // The 2022-23 year holds none of the seeded pregnancies, so the list is empty.
        StartTest.select(list.findViewById(R.id.year), "2022-23");
        assertEquals(0, CouplesTest.rows(list));
    }

    @Test
    public void d4PostFactoAncOfADeliveredWoman() throws Exception {
        // Neha's registration runs from 330 days back to an EDD 50 days back, with a delivery 40
        // days back, so she is a delivered woman.
        String rch = couple("Neha Verma", "82", "");
        record("SetXmlMother_registration_new", rch, "<Registration_Date>" + day(-300) + "</Registration_Date><LMP_Date>" + day(-330)
                + "</LMP_Date><EDD_Date>" + day(-50) + "</EDD_Date><RowID>82</RowID><Mobile_ID>82</Mobile_ID>");
        record("SetXmlMother_delivery", rch, "<Delivery_date>" + day(-40) + "</Delivery_date><LiveBirth>1</LiveBirth><Mobile_ID>82</Mobile_ID>");
        Registration pw = pw(home());
        click(pw.findViewById(R.id.btn_post_facto_anc));
        PostFactoANCList list = next(PostFactoANCList.class);
        waitFor("the list", () -> CouplesTest.rows(list) > 0);
        // The count on the tile must equal the rows of the list it opens.
        assertEquals("tile and list", SyncTest.shown(pw, R.id.tv_post_facto_anc_count), String.valueOf(CouplesTest.rows(list)));
        Anc_visit v = anc(list, "Neha Verma", "50");
        assertTrue(v.isFinishing());
        String xml = query("select msg || rch_id || msg1 from pend_web_nic where url = 'SetXmlMother_ANC_new'");
        // Her first ANC is sent with ANC_Type 2, the post-facto type.
        assertTrue(xml, xml.contains("<Registration_no>" + rch + "</Registration_no><ANC_No>1</ANC_No><ANC_Type>2</ANC_Type>"));
    }

    /** LMP list > her row: new dates in the dialog, OK. */
    static void correct(LMPList list, String name) {
        CouplesTest.tap(list, "name", name);
        // Tapping her row opens the correction dialog, kept as d because the date pickers open
        // over it.
        Dialog d = dialog();
        click(d.findViewById(R.id.et_reg_date));
        DatePickerDialog reg = (DatePickerDialog) dialog();
        // The registration date is accepted as the picker shows it.
        click(reg.getButton(DatePickerDialog.BUTTON_POSITIVE));
        click(d.findViewById(R.id.et_lmp_date));
        DatePickerDialog lmp = (DatePickerDialog) dialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -100);
        // Calendar months are zero-based, as updateDate expects, so the month is passed through
        // unchanged.
        lmp.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        click(lmp.getButton(DatePickerDialog.BUTTON_POSITIVE));
        click(d.findViewById(R.id.btnOk));
        // The reply from the service comes as an alert, and the wait also requires SyncTest.busy
        // to be false, so the test reads the final message.
        waitFor("the reply", () -> alert() != null && alert().isShowing() && !SyncTest.busy());
    }

    @Test
    public void d7LmpCorrectionChangesTheServiceRecord() throws Exception {
        String rch = couple("Kiran Das", "83", "");
        // An LMP of 1990-01-01 is far from any valid date, so a change is plain to see.
        String reg = "<Registration_Date>" + day(-20) + "</Registration_Date><LMP_Date>1990-01-01</LMP_Date>";
        record("SetXmlMother_registration_new", rch, reg + "<RowID>83</RowID><Mobile_ID>83</Mobile_ID>");
        Home home = home();
        clearStarted();
        click(home.findViewById(R.id.data_entry));
        click(next(RegistrationDataEntry.class).findViewById(R.id.layout_lmp));
        LMPList list = next(LMPList.class);
        correct(list, "Kiran Das");
        assertEquals("Record updated successfully", alertMessage());
        // The service's record with her Registration_no must now hold the LMP of 100 days back.
        assertEquals(day(-100), service.records(3).stream().filter(r -> rch.equals(r.get("Registration_no"))).findFirst().get().get("LMP_Date"));
        // Locally update_lmp holds status 1 and the new LMP.
        assertEquals("1 " + day(-100), query("select status || ' ' || lmp from update_lmp where rch_id = '" + rch + "'"));
        // the service's record is replaced from another device: the row this device holds is gone
        record("SetXmlMother_registration_new", rch, reg + "<RowID>93</RowID><Mobile_ID>93</Mobile_ID>");
        correct(list, "Kiran Das");
        // The replaced record on the server no longer matches the row this device holds, and the
        // reply says so.
        assertEquals("Record not found", alertMessage());
    }

    @Test
    public void d7OnlyTheRegistrationDateCorrectedSendsTheEddOfTheLmp() throws Exception {
        String rch = couple("Kiran Das", "83", "");
        record("SetXmlMother_registration_new", rch, "<Registration_Date>" + day(-20) + "</Registration_Date><LMP_Date>1990-01-01</LMP_Date>"
                + "<RowID>83</RowID><Mobile_ID>83</Mobile_ID>");
        Home home = home();
        clearStarted();
        click(home.findViewById(R.id.data_entry));
        RegistrationDataEntry entry = next(RegistrationDataEntry.class);
        click(entry.findViewById(R.id.layout_lmp));
        // A first full correction leaves the LMP at 100 days back.
        correct(next(LMPList.class), "Kiran Das");
        // the screen opened again: only the registration date is picked
        click(entry.findViewById(R.id.layout_lmp));
        LMPList list = next(LMPList.class);
        CouplesTest.tap(list, "name", "Kiran Das");
        Dialog d = dialog();
        click(d.findViewById(R.id.et_reg_date));
        click(((DatePickerDialog) dialog()).getButton(DatePickerDialog.BUTTON_POSITIVE));
        click(d.findViewById(R.id.btnOk));
        waitFor("the reply", () -> alert() != null && alert().isShowing() && !SyncTest.busy());
        // Traced: the LMP of the first correction, 100 days back, plus 280 days gives the EDD
        // day(180), not one based on 1990-01-01.
        assertEquals(day(180), query("select edd from update_lmp where rch_id = '" + rch + "'"));
    }

    @Test
    public void d8EddCalendarPlaceOfDeliveryIsQueued() throws Exception {
        String rch = couple("Meera Sen", "85", "");
        // Both women have an EDD of today, so this month's calendar lists at least two events.
        record("SetXmlMother_registration_new", rch, "<Registration_Date>" + day(-200) + "</Registration_Date><LMP_Date>" + day(-280)
                + "</LMP_Date><EDD_Date>" + day(0) + "</EDD_Date><RowID>85</RowID><Mobile_ID>85</Mobile_ID>");
        record("SetXmlMother_registration_new", couple("Gita Sen", "87", ""), "<Registration_Date>" + day(-200) + "</Registration_Date><LMP_Date>"
                + day(-280) + "</LMP_Date><EDD_Date>" + day(0) + "</EDD_Date><RowID>87</RowID><Mobile_ID>87</Mobile_ID>");
        Home home = home();
        clearStarted();
        click(home.findViewById(R.id.workplan));
        click(next(WorkPlan_list.class).findViewById(R.id.btnbeneficiary));
        HbncVisitsFrag cal = next(HbncVisitsFrag.class);
        // The event list is searched only among the calendar's direct children.
        RecyclerView events = find((ViewGroup) cal.findViewById(R.id.myCalendar), RecyclerView.class);
        // measure(0, 0) and a 1000 by 3000 layout give the RecyclerView room to create a view for
        // every event.
        events.measure(0, 0);
        events.layout(0, 0, 1000, 3000);
        assertEquals("every event row laid out", events.getAdapter().getItemCount(), events.getChildCount());
        // The second row must start below the first and end inside the 3000-pixel height, so the
        // rows neither overlap nor fall outside.
        assertTrue(events.getChildCount() >= 2 && events.getChildAt(1).getTop() >= events.getChildAt(0).getBottom() && events.getChildAt(1).getBottom() <= 3000);
        // Tapping the first event starts the details screen; its intent is captured and launched
        // explicitly.
        click(events.getChildAt(0).findViewById(R.id.ll_month_events));
        Intent in = started(EddCalenderDetailsActivity.class);
        EddCalenderDetailsActivity details = launch(EddCalenderDetailsActivity.class, in);
        assertEquals("Meera Sen", ((EditText) details.findViewById(R.id.et_name)).getText().toString());
        // the details screen of eanmapp, opened as the calendar opens this one, shows her MP ID and village
        Class<? extends Activity> other = org.norvotro.anmol.eanmapp.EddCalenderDetailsActivity.class;
        Activity shown = launch(other, new Intent(in).setClass(app(), other));
        for (int id : new int[]{R.id.et_mpid, R.id.et_village}) {
            assertEquals(((EditText) details.findViewById(id)).getText().toString(), ((EditText) shown.findViewById(id)).getText().toString());
        }
        // Primary Health Centre with PHC Kothri gives FacilityType 1 and FacilityCode 9001 in the
        // upload, as asserted below.
        StartTest.select(details.findViewById(R.id.lb_lr_place_marked_for_delivery), "Primary Health Centre");
        StartTest.select(details.findViewById(R.id.lb_lr_preferred_place_for_anc), "PHC Kothri");
        click(details.findViewById(R.id.save));
        String xml = query("select msg || rch_id || msg1 from pend_web_nic where url = 'SetANMFacilitydetail'");
        // The upload names Meera's registration number and today's EDD.
        assertTrue(xml, xml.contains("<BeneficiaryID>" + rch + "</BeneficiaryID><BeneficiaryEDDDate>" + day(0)));
        assertTrue(xml, xml.contains("<FacilityType>1</FacilityType><FacilityCode>9001</FacilityCode>"));
    }

    @Test
    public void d8EddCalendarAnotherPlaceOfDeliveryDropsTheFacilityChosenBefore() throws Exception {
        // due next month, so this month's calendar stays as the other cases find it
        Calendar edd = Calendar.getInstance();
        // Fixing the day at 15 before adding a month keeps the EDD mid-month, since Calendar.add
        // clamps a day such as the 31st to the end of a shorter month.
        edd.set(Calendar.DAY_OF_MONTH, 15);
        edd.add(Calendar.MONTH, 1);
        String rch = couple("Tara Sen", "89", "");
        record("SetXmlMother_registration_new", rch, "<Registration_Date>" + day(-200) + "</Registration_Date><LMP_Date>" + day(-250)
                + "</LMP_Date><EDD_Date>" + new SimpleDateFormat("yyyy-MM-dd").format(edd.getTime()) + "</EDD_Date><RowID>89</RowID><Mobile_ID>89</Mobile_ID>");
        Home home = home();
        clearStarted();
        click(home.findViewById(R.id.workplan));
        click(next(WorkPlan_list.class).findViewById(R.id.btnbeneficiary));
        HbncVisitsFrag cal = next(HbncVisitsFrag.class);
        ViewGroup calendar = cal.findViewById(R.id.myCalendar);
        // The third child of the calendar's first child is clicked before the event list is read,
        // so that Tara's event is among the rows.
        click(((ViewGroup) calendar.getChildAt(0)).getChildAt(2));
        RecyclerView events = find(calendar, RecyclerView.class);
        events.measure(0, 0);
        events.layout(0, 0, 1000, 3000);
        View row = null;
        // Tara's row is found by the name text; the last match is kept.
        for (int i = 0; i < events.getChildCount(); i++) {
            if (((TextView) events.getChildAt(i).findViewById(R.id.tv_event_name)).getText().toString().contains("Tara Sen")) {
                row = events.getChildAt(i);
            }
        }
        click(row.findViewById(R.id.ll_month_events));
        EddCalenderDetailsActivity details = next(EddCalenderDetailsActivity.class);
        StartTest.select(details.findViewById(R.id.lb_lr_place_marked_for_delivery), "Primary Health Centre");
        StartTest.select(details.findViewById(R.id.lb_lr_preferred_place_for_anc), "PHC Kothri");
        // The place marked for delivery is changed after the facility was picked, which must clear
        // it.
        StartTest.select(details.findViewById(R.id.lb_lr_place_marked_for_delivery), "District Hospital");
        click(details.findViewById(R.id.save));
        String xml = query("select msg || rch_id || msg1 from pend_web_nic where url = 'SetANMFacilitydetail' and rch_id = '" + rch + "'");
        // District Hospital is sent as FacilityType 5 with an empty FacilityCode, not the 9001
        // chosen before.
        assertTrue(xml, xml.contains("<FacilityType>5</FacilityType><FacilityCode></FacilityCode>"));
    }

    /**
     * Looks only at direct children and returns the first instance of the class; no match fails
     * the test with the class name.
     */
    static <T extends View> T find(ViewGroup g, Class<T> c) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (c.isInstance(v)) {
                return c.cast(v);
            }
        }
        throw new AssertionError("no " + c.getSimpleName());
    }

    @Test
    public void d10MaternalDeathAndAbortionListsWithFilters() throws Exception {
        // Seeds a mother PNC record of 123000000001 with a maternal death, which the death tile
        // counts as 1.
        record("SetXmlMother_pnc", "123000000001", "<PNC_No>2</PNC_No><PNC_Type>1</PNC_Type><PNC_Date>2025-01-09</PNC_Date>"
                + "<Mother_Death>1</Mother_Death><Mother_Death_Date>2025-01-09</Mother_Death_Date>");
        String rch = couple("Rina Bai", "86", "");
        record("SetXmlMother_registration_new", rch, "<Registration_Date>" + day(-60) + "</Registration_Date><LMP_Date>" + day(-100)
                + "</LMP_Date><EDD_Date>" + day(180) + "</EDD_Date><RowID>86</RowID><Mobile_ID>86</Mobile_ID>");
        // Rina's ANC record carries an abortion 10 days back, which puts her in the abortion list.
        record("SetXmlMother_ANC_new", rch, "<ANC_No>1</ANC_No><ANC_Date>" + day(-10) + "</ANC_Date><Abortion_IfAny>Y</Abortion_IfAny>"
                + "<Abortion_date>" + day(-10) + "</Abortion_date><Mobile_ID>86</Mobile_ID>");
        Registration pw = pw(home());
        assertEquals("1", SyncTest.shown(pw, R.id.countMaternalDeath));
        click(pw.findViewById(R.id.btnMaternalDeath));
        MaternalDeath_list deaths = next(MaternalDeath_list.class);
        CouplesTest.tap(deaths, "name", "Radha Patel");
        StartTest.select(deaths.findViewById(R.id.subcenter), "SC Bhaunrasa");
        // The death list is filtered to Jamunia, which holds no seeded death, so it shows no rows.
        StartTest.select(deaths.findViewById(R.id.village), "Jamunia");
        assertEquals(0, CouplesTest.rows(deaths));
        click(pw.findViewById(R.id.btnAbortion));
        Abortion_list abortions = next(Abortion_list.class);
        StartTest.select(abortions.findViewById(R.id.subcenter), "SC Bhaunrasa");
        StartTest.select(abortions.findViewById(R.id.village), "Bhaunrasa");
        // Rina lives in 500101, so filtering the abortion list to Bhaunrasa leaves her single row.
        assertEquals(1, CouplesTest.rows(abortions));
        CouplesTest.tap(abortions, "name", "Rina Bai");
        // The same list filtered to Jamunia shows no rows.
        StartTest.select(abortions.findViewById(R.id.village), "Jamunia");
        assertEquals(0, CouplesTest.rows(abortions));
    }
}
