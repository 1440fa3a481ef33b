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
import static org.norvotro.anmol.DeliveryTest.start;

import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.norvotro.anmol.TimePicker.MyTimePickerDialog;
import org.norvotro.anmol.control.NumberPickerBirth;
import org.norvotro.anmol.eanmapp.Child_medical;
import org.norvotro.anmol.eanmapp.Child_reg;
import org.norvotro.anmol.eanmapp.Graph;
import org.norvotro.anmol.eanmapp.Imnci_List;
import org.norvotro.anmol.eanmapp.Imnci_visit;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import org.norvotro.anmol.eanmapp.Registration;

import java.util.Calendar;

/** Issue 8: child registration, immunisation visit and growth chart, medical follow-up, serial numbers, lists. */
public class ChildTest extends AppTest {
    static final String MOTHER1 = DeliveryTest.MOTHER1, CHILD1 = DeliveryTest.CHILD1;

    static {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    static Registration children() {
        return registration(start(), R.id.btn_child);
    }

    static void type(android.app.Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void e2NewChildIsRegisteredAndQueued() {
        Child_reg c = open(children(), R.id.btnChildReg, Child_reg.class);
        pick(c, R.id.village, "Bhaunrasa");
        pick(c, R.id.asha, "Rekha Bai");
        Calendar born = Calendar.getInstance();
        born.add(Calendar.DATE, -20);
        date(c, R.id.date_dob, born.get(Calendar.YEAR), born.get(Calendar.MONTH) + 1, born.get(Calendar.DAY_OF_MONTH));
        Calendar today = Calendar.getInstance();
        date(c, R.id.date_meeting, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        c.showPicker(c.findViewById(R.id.time_en));
        MyTimePickerDialog time = (MyTimePickerDialog) alert();
        time.onClick(time, DialogInterface.BUTTON_POSITIVE);
        assertEquals(((EditText) c.findViewById(R.id.en_time)).getText().toString(), alertMessage());
        type(c, R.id.cname, "Asha Kumari");
        type(c, R.id.name, "Kamla Devi");
        type(c, R.id.hname, "Raju");
        type(c, R.id.address, "Ward 5, Bhaunrasa");
        type(c, R.id.mobile, "9811111177");
        pick(c, R.id.whose_mobile, "Mother");
        click(c.findViewById(R.id.girl));
        ((NumberPickerBirth) c.findViewById(R.id.cweight)).setValue(3.2);
        click(c.findViewById(R.id.next1));
        saved(c);
        assertEquals("F", query("select csex from birth_reg where cname = 'Asha Kumari'"));
        assertTrue(pending("SetXmlChild_registration", "msg1").contains("<Name_Child>Asha Kumari</Name_Child>"));
    }

    /** Registration ▸ immunisation list ▸ the child downloaded with its first vaccines. */
    static Imnci_visit visit() {
        Imnci_visit v = row(open(children(), R.id.btnImnci, Imnci_List.class), "crch_id", CHILD1, Imnci_visit.class);
        pick(v, R.id.village, "Bhaunrasa");
        pick(v, R.id.asha, "Rekha Bai");
        return v;
    }

    @Test
    public void e4ImmunisationVisitWithGrowthChart() {
        Imnci_visit v = visit();
        Graph g = open(v, R.id.graph, Graph.class);
        XYPlot plot = g.findViewById(R.id.xyplot);
        assertEquals(4, plot.getSeriesSet().size());
        XYSeries weights = null;
        for (XYSeries s : plot.getSeriesSet()) {
            if (s.getTitle().equals("Baby Weight")) {
                weights = s;
            }
        }
        assertEquals(1, weights.size());
        assertEquals(4.1, weights.getY(0).doubleValue(), 0.001);
        date(v, R.id.date_pentavalent2, 2025, 3, 20);
        ((NumberPickerBirth) v.findViewById(R.id.cweight)).setValue(5.2);
        click(v.findViewById(R.id.adverse_signn));
        click(v.findViewById(R.id.save));
        saved(v);
        assertEquals("2025-03-20", query("select pentavalent2 from preg_reg where crch_id = '" + CHILD1 + "'"));
        assertEquals("2", query("select count(*) from imnci_weight where _id = (select _id from preg_reg where crch_id = '"
                + CHILD1 + "')"));
        assertTrue(pending("SetXmlChildren_tracking_new", "msg1").contains("2025-03-20"));
    }

    @Test
    public void e4ClosureForDeathNeedsTheDeathDate() {
        Imnci_visit v = visit();
        ((NumberPickerBirth) v.findViewById(R.id.cweight)).setValue(5.2);
        click(v.findViewById(R.id.adverse_signn));
        click(v.findViewById(R.id.case_clouser));
        click(v.findViewById(R.id.death));
        click(v.findViewById(R.id.save));
        assertEquals(text(R.string.msgDeathDate), alertMessage());
        assertEquals("", pending("SetXmlChildren_tracking_new", "id"));
    }

    @Test
    public void e5MedicalFollowUpAfterTheVisit() {
        Imnci_visit v = visit();
        ((NumberPickerBirth) v.findViewById(R.id.cweight)).setValue(5.2);
        click(v.findViewById(R.id.adverse_signn));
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
        assertTrue(pending("SetXmlChildren_tracking_Medical", "msg1").length() > 0);
        assertEquals(CHILD1, pending("SetXmlChildren_tracking_Medical", "rch_id"));
    }
}
