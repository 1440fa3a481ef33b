package org.norvotro.anmol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.lefu.bluetoothauotpair.ScaneBluetoothService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.norvotro.anmol.control.NumberPickerDelivery;
import org.norvotro.anmol.control.NumberPickerInfantDetails;
import org.norvotro.anmol.control.NumberPickerWeight;
import org.norvotro.anmol.eanmapp.ChildPnc;
import org.norvotro.anmol.eanmapp.ChildPnc_List;
import org.norvotro.anmol.eanmapp.Child_reg;
import org.norvotro.anmol.eanmapp.Delivery;
import org.norvotro.anmol.eanmapp.Delivery_List;
import org.norvotro.anmol.eanmapp.Home;
import org.norvotro.anmol.eanmapp.InfantVisit;
import org.norvotro.anmol.eanmapp.Infant_List;
import org.norvotro.anmol.eanmapp.PncVisit;
import org.norvotro.anmol.eanmapp.PncVisit_List;
import org.norvotro.anmol.eanmapp.Preg_reg;
import org.norvotro.anmol.eanmapp.Registration;
import org.norvotro.anmol.eanmapp.RegistrationDataEntry;
import org.norvotro.anmol.eanmapp.Weight;
import org.norvotro.anmol.stub.RchService;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Delivery outcome, mother PNC, newborn details, child PNC, weighing on the scale. */
public class DeliveryTest extends AppTest {
    static final String MOTHER1 = "123000000001", MOTHER2 = "123000000002", CHILD1 = "223000000001";

    /** Spinners report a selection as on a device: after layout, and never position -1. */
    @BeforeClass
    public static void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void shadowSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Home ▸ data entry ▸ the mother or child section: Registration as its tile starts it. */
    static Registration registration(Home home, int tile) {
        clearStarted();
        click(home.findViewById(R.id.data_entry));
        RegistrationDataEntry e = next(RegistrationDataEntry.class);
        click(e.findViewById(tile));
        return next(Registration.class);
    }

    static <T extends Activity> T open(Activity from, int button, Class<T> c) {
        clearStarted();
        click(from.findViewById(button));
        return next(c);
    }

    /** Taps the list row whose column has the value and opens the screen it starts. */
    static <T extends Activity> T row(Activity list, String column, String value, Class<T> c) {
        ListView lv = list.findViewById(android.R.id.list);
        for (int i = 0; i < lv.getCount(); i++) {
            Cursor cur = (Cursor) lv.getItemAtPosition(i);
            if (value.equals(cur.getString(cur.getColumnIndex(column)))) {
                clearStarted();
                lv.performItemClick(null, i, i);
                return c == null ? null : next(c);
            }
        }
        throw new AssertionError("no row with " + column + " " + value);
    }

    static void pick(Activity a, int id, String label) {
        Spinner s = a.findViewById(id);
        for (int i = 0; i < s.getCount(); i++) {
            if (label.equals(String.valueOf(s.getItemAtPosition(i)))) {
                s.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + label + " in spinner");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the date button and sets the date in the picker it opens. */
    static void date(Activity a, int button, int y, int m, int d) {
        click(a.findViewById(button));
        DatePickerDialog dp = (DatePickerDialog) dialog();
        dp.updateDate(y, m - 1, d);
        dp.onClick(dp, DialogInterface.BUTTON_POSITIVE);
        idle();
    }

    /** The form closed after its save; otherwise says what it showed. */
    static void saved(Activity a) {
        if (!a.isFinishing()) {
            throw new AssertionError("not saved: " + (alert() == null ? toast() : alertMessage() + " / " + toast()));
        }
    }

    static String pending(String method, String column) {
        return query("select " + column + " from pend_web_nic where url = '" + method + "' order by id desc");
    }

    /** The second mother's delivery form: a home delivery of two, with the given live births, saved. */
    static Delivery deliverTwo(int liveBirths) {
        Delivery d = row(open(registration(home(), R.id.layout_pw_section), R.id.btnDelivery, Delivery_List.class),
                "mcts_id", MOTHER2, Delivery.class);
        // she lives in Jamunia, not the sub-centre's first village: the form opens in her village
        assertEquals("Jamunia", ((Spinner) d.findViewById(R.id.village)).getSelectedItem());
        pick(d, R.id.asha, "Geeta Ahirwar");
        date(d, R.id.date_dob, 2025, 9, 20);
        pick(d, R.id.dplace, "Home");
        pick(d, R.id.delivery_man, "ANM");
        pick(d, R.id.dtype, "Normal");
        click(d.findViewById(R.id.compn));
        ((NumberPickerDelivery) d.findViewById(R.id.total_birth)).setValue(2);
        ((NumberPickerDelivery) d.findViewById(R.id.live_birth)).setValue(liveBirths);
        click(d.findViewById(R.id.save));
        return d;
    }

    @Test
    public void d5DeliveryOfTwinsIsSavedAndQueued() {
        saved(deliverTwo(2));
        assertEquals("2025-09-20 500102", query("select dob || ' ' || village_code from delivery where rch_id = '" + MOTHER2 + "'"));
        assertEquals("2025-09-20", query("select dob from ecs where rch_id = '" + MOTHER2 + "'"));
        Cursor infants = db().getAllInfantList();
        int twins = 0;
        while (infants.moveToNext()) {
            twins += MOTHER2.equals(infants.getString(infants.getColumnIndex("mcts_id"))) ? infants.getInt(infants.getColumnIndex("infant_no")) : 0;
        }
        assertEquals(1 + 2, twins);
        assertTrue(pending("SetXmlMother_delivery", "msg1").contains("<LiveBirth>2</LiveBirth>"));
        assertEquals(MOTHER2, pending("SetXmlMother_delivery", "rch_id"));
    }

    @Test
    public void d5OutcomesThatDoNotAddUpAreRefused() {
        Delivery d = deliverTwo(1);
        assertEquals(text(R.string.msgoutcomeTotal), alertMessage());
        assertEquals("0", query("select count(*) from delivery where rch_id = '" + MOTHER2 + "'"));
        assertEquals("", pending("SetXmlMother_delivery", "id"));
        StartTest.select(d.findViewById(R.id.death_cause), "Other");
        assertEquals(View.VISIBLE, d.findViewById(R.id.lay3).getVisibility());
    }

    /** A delivery stored without its complication answer opens for editing with no complication ticked; yes opens the list. */
    @Test
    public void d5DeliveryWithoutItsComplicationAnswerOpensForEditing() {
        Delivery d = deliverTwo(2);
        saved(d);
        exec("update delivery set comp_during_delivery = null where rch_id = '" + MOTHER2 + "'");
        Delivery e = launch(Delivery.class, new Intent(d.getIntent()).putExtra("comingfrom", "syncform"));
        assertTrue(((RadioButton) e.findViewById(R.id.compn)).isChecked());
        click(e.findViewById(R.id.compy));
        assertNotNull(dialog().findViewById(R.id.check1));
    }

    /** The second mother's delivery form, opened from the delivery list. */
    static Delivery deliveryForm(Registration pw) {
        return row(open(pw, R.id.btnDelivery, Delivery_List.class), "mcts_id", MOTHER2, Delivery.class);
    }

    /** A woman with no ANC visit, registered in February 2025: her delivery of September 2025 can be dated. With her LMP
     *  missing, the date is not taken and the form stays open. */
    @Test
    public void d5DeliveryDateOfAWomanWithoutAncVisitsOrLmp() {
        Registration pw = registration(home(), R.id.layout_pw_section);
        exec("delete from anc where rch_id = '" + MOTHER2 + "'");
        for (String dob : new String[] {"20-SEP-2025", ""}) {
            Delivery d = deliveryForm(pw);
            date(d, R.id.date_dob, 2025, 9, 20);
            assertEquals(dob, ((TextView) d.findViewById(R.id.dob)).getText().toString());
            exec("update preg_reg set lmp = null where mcts_id = '" + MOTHER2 + "'");
        }
    }

    /** Moved to a village with no ASHA, the form asks for an ASHA on save. */
    @Test
    public void d5DeliveryInAVillageWithoutAshaAsksForOne() {
        Delivery d = deliveryForm(registration(home(), R.id.layout_pw_section));
        exec("delete from asha_dets where village_code in ('500101', '0')");
        pick(d, R.id.village, "Bhaunrasa");
        click(d.findViewById(R.id.save));
        assertEquals(text(R.string.lb_ancv_psa), alertMessage());
    }

    /** An uploaded pregnancy shows the tick in the delivery list, one with changes not yet uploaded the pending mark. */
    @Test
    public void d5DeliveryListMarksAPregnancyNotYetUploaded() {
        Registration pw = registration(home(), R.id.layout_pw_section);
        for (int mark : new int[] {R.drawable.tick, R.drawable.pending}) {
            ListView rows = open(pw, R.id.btnDelivery, Delivery_List.class).findViewById(android.R.id.list);
            View row = rows.getAdapter().getView(ReportsTest.rowOf(rows, "mcts_id", MOTHER2), null, rows);
            assertEquals(mark, shadowOf(((ImageView) row.findViewById(R.id.sync_status)).getDrawable()).getCreatedFromResId());
            exec("update preg_reg set sent = 0 where mcts_id = '" + MOTHER2 + "'");
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void d6MotherPncVisitIsSavedAndQueued() throws Exception {
        // Laxmi's child, registered on the server without her pregnancy, is no mother of the PNC list or its tile
        Field f = RchService.class.getDeclaredField("store");
        f.setAccessible(true);
        Map<String, String> child = new LinkedHashMap<>(service.records(9).get(0));
        child.putAll(Map.of("Registration_no", "223000000010", "_C", "223000000010", "Mother_Reg_no", "123000000003", "_M", "123000000003", "Mobile_ID", "13"));
        List<Map<String, String>> store = (List<Map<String, String>>) f.get(service);
        store.add(child);
        Registration pw;
        PncVisit_List list;
        try {
            list = open(pw = registration(home(), R.id.layout_pw_section), R.id.btnPncVisit, PncVisit_List.class);
        } finally {
            store.remove(child);
        }
        assertEquals("1|1", SyncTest.shown(pw, R.id.countPncVisit) + "|" + ((ListView) list.findViewById(android.R.id.list)).getCount());
        PncVisit p = row(list, "mcts_id", MOTHER1, PncVisit.class);
        ListView visits = p.findViewById(R.id.lv_visits);
        assertEquals(1, visits.getCount());
        pick(p, R.id.village, "Bhaunrasa");
        pick(p, R.id.asha, "Rekha Bai");
        pick(p, R.id.pnc, "3");
        date(p, R.id.date_pnc, 2025, 1, 8);
        // A death's cause "Other" asks for the cause typed, "Not Known" does not.
        click(p.findViewById(R.id.deathy));
        pick(p, R.id.death_cause, "Other");
        assertEquals(View.VISIBLE, p.findViewById(R.id.lay7).getVisibility());
        pick(p, R.id.death_cause, "Not Known");
        assertEquals(View.GONE, p.findViewById(R.id.lay7).getVisibility());
        click(p.findViewById(R.id.deathn));
        click(p.findViewById(R.id.dangersignn));
        click(p.findViewById(R.id.methodn));
        // Referred to a facility of the first level, chosen from the list of its type.
        assertEquals("Select", ((Spinner) p.findViewById(R.id.refer)).getItemAtPosition(0));
        click(p.findViewById(R.id.level1));
        // A level's types start at Select too: no type chosen by itself, no facility list asked for.
        assertEquals("Select", ((Spinner) p.findViewById(R.id.refer)).getSelectedItem());
        assertEquals(View.GONE, p.findViewById(R.id.ll_referral_loc).getVisibility());
        pick(p, R.id.refer, "Primary Health Centre");
        pick(p, R.id.refer_loc, "PHC Kothri");
        click(p.findViewById(R.id.save));
        saved(p);
        assertEquals("2", query("select pnc_period from mother_pnc where rch_id = '" + MOTHER1 + "' and pnc_date = '2025-01-08'"));
        assertTrue(pending("SetXmlMother_pnc", "msg || rch_id || msg1").contains("<ReferralFacilityID_Mother>9001</ReferralFacilityID_Mother>"));
        assertTrue(pending("SetXmlMother_pnc", "msg1").contains("<PNC_Date>2025-01-08</PNC_Date>"));
        assertEquals(MOTHER1, pending("SetXmlMother_pnc", "rch_id"));
    }

    @Test
    public void e1NewbornDetailsAreSavedAndQueued() {
        Infant_List list = open(registration(home(), R.id.layout_pw_section), R.id.btnInfant, Infant_List.class);
        InfantVisit v = row(list, "mcts_id", MOTHER1, InfantVisit.class);
        click(v.findViewById(R.id.weightMsg));
        Dialog alert = dialog();
        ListView items = alert.findViewById(R.id.custom_list);
        assertEquals(text(R.string.birth_weight_msg_title1), ((TextView) items.getAdapter().getView(0, null, items)
                .findViewById(R.id.tv_medical_msg_title)).getText().toString());
        click(alert.findViewById(R.id.buttonOk));
        pick(v, R.id.village, "Bhaunrasa");
        pick(v, R.id.asha, "Rekha Bai");
        click(v.findViewById(R.id.girl));
        click(v.findViewById(R.id.feed_immey));
        ((NumberPickerInfantDetails) v.findViewById(R.id.bweight)).setValue(2.9);
        click(v.findViewById(R.id.save));
        saved(v);
        assertEquals("2.9", query("select baby_weight from infant_details where rch_id = '" + MOTHER1 + "'"));
        assertEquals("1", query("select count(*) from infant_details where rch_id = '" + MOTHER1 + "'"));
        assertEquals(CHILD1, query("select crch_id from infant_details where rch_id = '" + MOTHER1 + "'"));
        assertTrue(pending("SetXmlMother_infant_new", "msg1").contains("<Gender_Infant>F</Gender_Infant>"));
    }

    /** Opened to register infants, the list sends a tapped infant's own sub-centre, not the spinner's "All". */
    @Test
    public void e1InfantListForRegistrationSendsTheInfantsSubCentre() {
        clearStarted();
        click(registration(home(), R.id.layout_pw_section).findViewById(R.id.btnInfant));
        Infant_List list = launch(Infant_List.class, started(Infant_List.class).putExtra("rep_ind", 1));
        row(list, "mcts_id", MOTHER1, null);
        assertEquals("SC Bhaunrasa", started(Child_reg.class).getStringExtra("subcenter"));
    }

    /** The newborn's page with her mother's details: village, ASHA, girl, fed at once, 2.9 kg. */
    static InfantVisit newborn(Home home) {
        InfantVisit v = row(open(registration(home, R.id.layout_pw_section), R.id.btnInfant, Infant_List.class),
                "mcts_id", MOTHER1, InfantVisit.class);
        pick(v, R.id.village, "Bhaunrasa");
        pick(v, R.id.asha, "Rekha Bai");
        click(v.findViewById(R.id.girl));
        click(v.findViewById(R.id.feed_immey));
        ((NumberPickerInfantDetails) v.findViewById(R.id.bweight)).setValue(2.9);
        return v;
    }

    /** Low saturation, then a normal temperature: the referral row stays, and a referral at half past noon is 12:30 PM. */
    @Test
    public void e1NoonReferralOfANewbornWithLowSaturation() {
        InfantVisit v = newborn(home());
        ((EditText) v.findViewById(R.id.et_spO2)).setText("90");
        ((EditText) v.findViewById(R.id.et_temperature)).setText("37");
        assertEquals(View.VISIBLE, v.findViewById(R.id.llRefPlace).getVisibility());
        click(v.findViewById(R.id.refBtnTime));
        TimePickerDialog t = (TimePickerDialog) dialog();
        t.updateTime(12, 30);
        t.onClick(t, DialogInterface.BUTTON_POSITIVE);
        click(v.findViewById(R.id.save));
        saved(v);
        assertEquals("12:30:PM", query("select referral_time from infant_details where rch_id = '" + MOTHER1 + "'"));
    }

    /** A mother whose LMP was 45 weeks before the birth: her newborn is saved and sent as post-term. */
    @Test
    public void e1NewbornAfter42WeeksIsPostTerm() {
        Home home = home();
        exec("update preg_reg set lmp = '2024-02-20' where mcts_id = '" + MOTHER1 + "'");
        InfantVisit v = newborn(home);
        click(v.findViewById(R.id.save));
        saved(v);
        assertEquals("Post", query("select infant_term from infant_details where rch_id = '" + MOTHER1 + "'"));
        assertTrue(pending("SetXmlMother_infant_new", "msg1").contains("<Infant_Term>Post</Infant_Term>"));
    }

    /** Jamunia without its ASHA, on a device updated without the "not available" one: saving asks for an ASHA. */
    @Test
    public void e1NewbornOfAVillageWithoutAshaAsksForOne() {
        InfantVisit v = newborn(home());
        exec("delete from asha_dets where village_code in ('500102', '0')");
        pick(v, R.id.village, "Jamunia");
        click(v.findViewById(R.id.save));
        assertEquals(text(R.string.ashanew), alertMessage());
    }

    @Test
    public void e3ChildPncVisitIsSavedAndQueued() {
        ChildPnc_List list = open(registration(home(), R.id.layout_pw_section), R.id.btnChildPnc, ChildPnc_List.class);
        ChildPnc p = row(list, "crch_id", CHILD1, ChildPnc.class);
        assertEquals(1, ((ListView) p.findViewById(R.id.lv_visits)).getCount());
        pick(p, R.id.pnc, "3");
        date(p, R.id.date_pnc, 2025, 1, 8);
        ((EditText) p.findViewById(R.id.weight)).setText("3.1");
        click(p.findViewById(R.id.save));
        saved(p);
        assertEquals("3.1", query("select infant_weight from infant_pnc where crch_id = '" + CHILD1 + "' and pnc_type = '2'"));
        assertTrue(pending("SetXmlChildren_pnc", "msg1").contains("<InfantRegistration>" + CHILD1 + "</InfantRegistration>"));
        String mobileId = query("select _id || infant_no from preg_reg where crch_id = '" + CHILD1 + "'");
        assertEquals(mobileId, pending("SetXmlChildren_pnc", "mobile_id"));
        assertTrue(pending("SetXmlChildren_pnc", "msg1").contains("<Mobile_ID>" + mobileId + "</Mobile_ID>"));
    }

    /** The scale screen as the registration form opens it: its polling scan runs on the stand-in; the form takes the reading. */
    @Test
    public void d9WeightScreenReturnsTheScaleReading() throws Exception {
        MotherTest.couple("Asha Rani", "81", "<Pregnant>Y</Pregnant>");
        Preg_reg reg = MotherTest.register(home(), false);
        NumberPickerWeight weight = reg.findViewById(R.id.weight_reg);
        weight.setValue(0);
        clearStarted();
        click(reg.findViewById(R.id.scale));
        Intent toScale = started(Weight.class);
        Weight w = launch(Weight.class, toScale);
        PendingIntent alarm = shadowOf(app().getSystemService(AlarmManager.class))
                .getNextScheduledAlarm().operation;
        Intent scan = shadowOf(alarm).getSavedIntent();
        assertEquals(ScaneBluetoothService.class.getName(), scan.getComponent().getClassName());
        Robolectric.buildService(ScaneBluetoothService.class, scan).create().startCommand(0, 1);
        idle();
        assertEquals(text(R.string.lb_weight_nc), ((TextView) w.findViewById(R.id.title_tv)).getText().toString());
        app().sendBroadcast(new Intent("ACTION_READ_DATA").putExtra("readMessage", "CF000000024E0000"));
        idle();
        click(w.findViewById(R.id.clientSendMsgBtn));
        assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
        assertEquals("59.0", shadowOf(w).getResultIntent().getStringExtra("weight"));
        shadowOf(reg).receiveResult(toScale, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
        assertEquals(59.0, weight.getValue(), 0);
        // "Use this weight" with the field emptied: the form keeps its weight.
        ((EditText) w.findViewById(R.id.clientChatEditText)).setText("");
        click(w.findViewById(R.id.clientSendMsgBtn));
        shadowOf(reg).receiveResult(toScale, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
        assertEquals(59.0, weight.getValue(), 0);
        CouplesTest.date(reg, R.id.date_last_lmp, 70);
        click(reg.findViewById(R.id.cont));
        saved(reg);
        assertEquals("59.0", query("select weight from preg_reg where upper(name) = 'ASHA RANI'"));
    }

    /** A reading too short to hold a weight reaches the scale screen: it stays open and keeps the last weight. */
    @Test
    public void d9ShortScaleReadingIsPassedOver() throws Exception {
        MotherTest.couple("Asha Rani", "81", "<Pregnant>Y</Pregnant>");
        Preg_reg reg = MotherTest.register(home(), false);
        ((NumberPickerWeight) reg.findViewById(R.id.weight_reg)).setValue(0);
        clearStarted();
        click(reg.findViewById(R.id.scale));
        Weight w = next(Weight.class);
        app().sendBroadcast(new Intent("ACTION_READ_DATA").putExtra("readMessage", "CF000000024E0000"));
        app().sendBroadcast(new Intent("ACTION_READ_DATA").putExtra("readMessage", "CF00"));
        idle();
        assertEquals("59.0", ((EditText) w.findViewById(R.id.clientChatEditText)).getText().toString());
    }

    /** A long press on a count's plus that a scrolling parent cancels: the count stops where it was. */
    @Test
    public void d7CancelledLongPressStopsTheCount() {
        Delivery d = row(open(registration(home(), R.id.layout_pw_section), R.id.btnDelivery, Delivery_List.class),
                "mcts_id", MOTHER2, Delivery.class);
        NumberPickerDelivery total = d.findViewById(R.id.total_birth);
        View plus = total.getChildAt(2);
        long t = SystemClock.uptimeMillis();
        plus.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 25));
        plus.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 5, 5, 0));
        double shown = total.getValue();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("the long press stepped: " + shown, shown > 0);
        assertEquals(shown, total.getValue(), 0);
    }

    /** The newborn's weight stepped on a device whose language writes a decimal comma: the field keeps the number. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void d8NewbornWeightStepsUnderADecimalCommaLocale() {
        InfantVisit v = row(open(registration(home(), R.id.layout_pw_section), R.id.btnInfant, Infant_List.class),
                "mcts_id", MOTHER1, InfantVisit.class);
        NumberPickerInfantDetails weight = v.findViewById(R.id.bweight);
        weight.setValue(2.8);
        click(weight.getChildAt(2));
        assertEquals(2.9, weight.getValue(), 0);
    }
}
