package org.norvotro.anmol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.norvotro.anmol.dashboard.DashboardAct;
import org.norvotro.anmol.eanmapp.Dashboard;
import org.norvotro.anmol.eanmapp.Dashboard_menu;
import org.norvotro.anmol.eanmapp.Home;
import org.norvotro.anmol.eanmapp.ListEcDetailActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The tabbed ANM dashboard and the indicator dashboard, their figures against the DB and their PDFs. */
public class DashboardTest extends AppTest {

    /** The text views with the given id under a view, in layout order. */
    static List<TextView> all(View root, int id) {
        List<TextView> out = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView) {
            out.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** The tile (of a dashboard tab) with the given title: the nearest view holding its card. */
    static View card(View root, String title) {
        for (TextView t : all(root, R.id.textView_title_found)) {
            if (t.getText().toString().equals(title)) {
                View v = t;
                while (v.findViewById(R.id.card_view_item) == null) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        return null;
    }

    static String figure(View card) {
        return ((TextView) card.findViewById(R.id.textView_total_found)).getText().toString();
    }

    /** The row of a village table whose second column is the village. */
    static View row(ListView list, String village) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (village.equals(((TextView) v.findViewById(R.id.tv_item_2)).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no row " + village);
    }

    /** The registration tab counts the couples of the DB; its card lists them by village and the drill-down writes the PDF and offers to send it. */
    @Test
    public void tabbedDashboardCountsAndSendsThePdf() throws Exception {
        Home home = home();
        click(home.findViewById(R.id.anm_dashBoard));
        DashboardAct d = next(DashboardAct.class);
        ((TabLayout) d.findViewById(R.id.tab_layout1)).getTabAt(1).select();
        View root = d.getWindow().getDecorView();
        String ec = text(R.string.Eligible_Couple_Registration);
        waitFor("the registration cards", () -> card(root, ec) != null && !figure(card(root, ec)).isEmpty());
        assertEquals(query("select count(*) from ecs"), figure(card(root, ec)));
        click(card(root, ec).findViewById(R.id.card_view_item));
        Dialog villages = dialog();
        View bhaunrasa = row((ListView) villages.findViewById(R.id.lv_villages), "Bhaunrasa");
        assertEquals(query("select count(*) from ecs where village = '500101'"), ((TextView) bhaunrasa.findViewById(R.id.tv_item_4)).getText().toString());
        click(bhaunrasa.findViewById(R.id.tv_item_4));
        waitFor("the couples of the village", () -> dialog() != villages && dialog().findViewById(R.id.btnDownload) != null);
        Dialog couples = dialog();
        click(couples.findViewById(R.id.btnDownload));
        String pdf = ReportsTest.pdf(ec + ".pdf");
        assertTrue(pdf, pdf.contains("Radha Patel") && pdf.contains("123000000001"));
        Intent send = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }

    /** Critical indicators: one high-BP woman (150/95, Hb 11.5) among the pregnant ones, one with no readings, none below Hb 7. */
    @Test
    public void criticalIndicatorsCountHighBpAndSevereAnaemia() throws Exception {
        String[][] women = {{"Usha Rai", "88", "<BP_Systolic>150</BP_Systolic><BP_Distolic>95</BP_Distolic><Hb_gm>11.5</Hb_gm>"}, {"Kamla Rai", "89", ""}};
        for (String[] w : women) {
            String rch = MotherTest.couple(w[0], w[1], "");
            MotherTest.record("SetXmlMother_registration_new", rch, "<Registration_Date>" + MotherTest.day(-60) + "</Registration_Date><LMP_Date>"
                    + MotherTest.day(-100) + "</LMP_Date><EDD_Date>" + MotherTest.day(180) + "</EDD_Date><RowID>" + w[1] + "</RowID><Mobile_ID>" + w[1] + "</Mobile_ID>");
            MotherTest.record("SetXmlMother_ANC_new", rch, "<ANC_No>1</ANC_No><ANC_Date>" + MotherTest.day(-10) + "</ANC_Date><Weight>50</Weight>" + w[2] + "<Mobile_ID>" + w[1] + "</Mobile_ID>");
        }
        click(home().findViewById(R.id.anm_dashBoard));
        View root = next(DashboardAct.class).getWindow().getDecorView();
        String high = text(R.string.lb_dcri_hrpwp), anaemic = text(R.string.lb_dcri_sapwp);
        waitFor("the critical indicators", () -> card(root, anaemic) != null && !figure(card(root, anaemic)).isEmpty());
        assertEquals("1 0", figure(card(root, high)) + " " + figure(card(root, anaemic)));
    }

    /** A village chosen on the registration tab stays chosen when the year is set to All: the couples' card lists that village only. */
    @Test
    public void yearChoiceKeepsTheChosenVillage() throws Exception {
        click(home().findViewById(R.id.anm_dashBoard));
        DashboardAct d = next(DashboardAct.class);
        ((TabLayout) d.findViewById(R.id.tab_layout1)).getTabAt(1).select();
        View root = d.getWindow().getDecorView();
        String ec = text(R.string.Eligible_Couple_Registration);
        waitFor("the registration cards", () -> card(root, ec) != null && !figure(card(root, ec)).isEmpty());
        View tab = card(root, ec);
        while (tab.findViewById(R.id.spin_village) == null) {
            tab = (View) tab.getParent();
        }
        for (Object[] pick : new Object[][]{{R.id.spin_village, "Bhaunrasa"}, {R.id.spin_finance, "All"}}) {
            Spinner s = tab.findViewById((Integer) pick[0]);
            for (int i = 0; i < s.getAdapter().getCount(); i++) {
                if (pick[1].equals(s.getAdapter().getItem(i).toString())) {
                    s.setSelection(i);
                    s.getOnItemSelectedListener().onItemSelected(s, null, i, i);
                }
            }
        }
        click(card(root, ec).findViewById(R.id.card_view_item));
        ListView list = dialog().findViewById(R.id.lv_villages);
        String villages = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            villages += ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_item_2)).getText() + ";";
        }
        assertEquals("Bhaunrasa;Direct Entry;", villages);
    }

    /** Family planning: a sterilised husband (F) and a sterilised wife (E2) both count as permanent sterilisation, on the card and in her village. */
    @Test
    public void familyPlanningCountsMaleAndFemaleSterilisation() throws Exception {
        MotherTest.record("SetXmlEligibleCouple_tracking", "123000000001", "<Visit_No>2</Visit_No><VisitDate>2025-03-01</VisitDate><Method>E2</Method><Pregnant>N</Pregnant><Mobile_ID>1</Mobile_ID>");
        SyncTest.otherDevice("SetXmlEligibleCouple_tracking", "<NewDataSet><Records><Registration_no>123000000003</Registration_no><Case_no>1</Case_no>"
                + "<Visit_No>2</Visit_No><VisitDate>2025-03-01</VisitDate><Method>F</Method><Pregnant>N</Pregnant><Mobile_ID>3</Mobile_ID></Records></NewDataSet>");
        click(home().findViewById(R.id.anm_dashBoard));
        DashboardAct d = next(DashboardAct.class);
        ((TabLayout) d.findViewById(R.id.tab_layout1)).getTabAt(2).select();
        View root = d.getWindow().getDecorView();
        String permanent = text(R.string.lb_dashboard_54);
        waitFor("the family-planning cards", () -> card(root, permanent) != null && !figure(card(root, permanent)).isEmpty());
        assertEquals("2", figure(card(root, permanent)));
        click(card(root, permanent).findViewById(R.id.card_view_item));
        View bhaunrasa = row((ListView) dialog().findViewById(R.id.lv_villages), "Bhaunrasa");
        assertEquals("1", ((TextView) bhaunrasa.findViewById(R.id.tv_item_4)).getText().toString());
    }

    /** Family planning: a couple whose visit records no method does not count as using a contraceptive. */
    @Test
    public void contraceptiveUsageLeavesOutCouplesWithNoMethod() throws Exception {
        MotherTest.record("SetXmlEligibleCouple_tracking", MotherTest.couple("Gita Devi", "94", ""), "<Visit_No>1</Visit_No><VisitDate>" + MotherTest.day(-10)
                + "</VisitDate><Method></Method><Pregnant>N</Pregnant><Mobile_ID>94</Mobile_ID>");
        click(home().findViewById(R.id.anm_dashBoard));
        DashboardAct d = next(DashboardAct.class);
        ((TabLayout) d.findViewById(R.id.tab_layout1)).getTabAt(2).select();
        View root = d.getWindow().getDecorView();
        String usage = text(R.string.usage_of_contraceptive);
        waitFor("the family-planning cards", () -> card(root, usage) != null && !figure(card(root, usage)).isEmpty());
        assertEquals(query("select count(*) from ecs where trim(resources) != '' and pregnant = 'N'"), figure(card(root, usage)));
    }

    /** The side menu's Dashboard, registration group: the village table counts the couples, a count lists them, a name opens the couple, the group goes to its PDF. */
    @Test
    public void indicatorDashboardTablesAndPdf() throws Exception {
        Dashboard d = dashboard(home(), R.id.dmenu_registration);
        ListView villages = d.findViewById(R.id.layout_5_count).findViewById(R.id.lv_villages);
        waitFor("the village table", () -> villages.getAdapter() != null && villages.getAdapter().getCount() > 0);
        View bhaunrasa = row(villages, "Bhaunrasa");
        assertEquals(query("select count(*) from ecs where village = '500101'"), ((TextView) bhaunrasa.findViewById(R.id.tv_item_4)).getText().toString());
        click(d.findViewById(R.id.iv_dash_list_download));
        String pdf = ReportsTest.pdf("Dashboard_Registration_" + text(R.string.lb_constants_4) + ".pdf");
        assertTrue(pdf, pdf.contains("Bhaunrasa"));
        String heads = "";
        for (int id : new int[]{R.id.tv_head_2, R.id.tv_head_3, R.id.tv_head_4, R.id.tv_head_5}) {
            heads += (heads.isEmpty() ? "" : " ") + ((TextView) d.findViewById(R.id.layout_5_count).findViewById(id)).getText();
        }
        assertEquals(heads, pdf.split("\n")[0]);
        click(bhaunrasa.findViewById(R.id.tv_item_4));
        View radha = row(villages, "Radha Patel");
        click(radha.findViewById(R.id.tv_item_2));
        assertEquals(query("select id from ecs where rch_id = '123000000001'"), started(ListEcDetailActivity.class).getStringExtra("ecId"));
    }

    /** ANC services: a download from the Registration panel does not close the screen, and the ANC2 list goes to its PDF. */
    @Test
    public void ancDownloadsTheAnc2List() throws Exception {
        Dashboard d = dashboard(home(), R.id.dmenu_anc);
        click(d.findViewById(R.id.dash_registration));
        click(d.findViewById(R.id.iv_dash_list_download));
        click(d.findViewById(R.id.dash_ancservices));
        click(d.findViewById(R.id.ll_anc_2));
        click(d.findViewById(R.id.iv_dash_list_download));
        String pdf = ReportsTest.pdf("Dashboard_ANCServices_" + text(R.string.lb_dashboard_anc2s) + ".pdf");
        assertTrue(pdf, pdf.contains("Bhaunrasa"));
    }

    /** Family planning, contraceptive usage: of three new couples, two without a method and one with, each column captioned as counted, on screen and in its PDF. */
    @Test
    public void contraceptiveUsageCaptionsItsCounts() throws Exception {
        String[][] couples = {{"Asha Devi", "91", "B"}, {"Meena Devi", "92", "Z"}, {"Sita Devi", "93", "Z"}};
        for (String[] c : couples) {
            MotherTest.record("SetXmlEligibleCouple_tracking", MotherTest.couple(c[0], c[1], ""), "<Visit_No>1</Visit_No><VisitDate>" + MotherTest.day(-10)
                    + "</VisitDate><Method>" + c[2] + "</Method><Pregnant>N</Pregnant><Mobile_ID>" + c[1] + "</Mobile_ID>");
        }
        Dashboard d = dashboard(home(), R.id.dmenu_fp);
        click(d.findViewById(R.id.ll_fp_usage_contraceptive));
        View six = d.findViewById(R.id.layout_6_count);
        View bhaunrasa = row((ListView) six.findViewById(R.id.lv_villages), "Bhaunrasa");
        String shown = "";
        for (int i = 0; i < 2; i++) {
            shown += ((TextView) six.findViewById(new int[]{R.id.tv_head_4, R.id.tv_head_5}[i])).getText() + " "
                    + ((TextView) bhaunrasa.findViewById(new int[]{R.id.tv_item_4, R.id.tv_item_5}[i])).getText() + "; ";
        }
        assertEquals("ECs using no method 2; ECs using any method 1; ", shown);
        click(d.findViewById(R.id.iv_dash_list_download));
        String pdf = ReportsTest.pdf("Dashboard_FamilyPlanning_" + text(R.string.lb_dashboard_uscontrmeth) + ".pdf");
        assertTrue(pdf, pdf.startsWith("Village ECs registered ECs using no ECs using any"));
    }

    /** Registration, all villages: the children's percentage is of the villages' estimated infants, not of their estimated pregnancies. */
    @Test
    public void registrationCountsChildrenAgainstEstimatedInfants() throws Exception {
        Home home = home();
        exec("update village_dets set estimated_pw = 20, estimated_infant = 4 where village_code = '500101'");
        Dashboard d = dashboard(home, R.id.dmenu_registration);
        click(d.findViewById(R.id.dash_registration));
        int children = Integer.parseInt(((TextView) d.findViewById(R.id.tv_reg_head_child_count)).getText().toString());
        assertTrue(children > 0);
        assertEquals(children * 100 / 4 + "%", ((TextView) d.findViewById(R.id.tv_reg_head_child_percent)).getText().toString());
    }

    /** Delivery outcome for a year with no live births: the panel opens, its breastfeeding share at 0%. */
    @Test
    public void deliveryOutcomeOpensForAYearWithNoBirths() throws Exception {
        Dashboard d = dashboard(home(), R.id.dmenu_registration);
        ((Spinner) d.findViewById(R.id.sp_financial_year)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        click(d.findViewById(R.id.dash_deliveryoc));
        assertEquals(View.VISIBLE, d.findViewById(R.id.dash_doc).getVisibility());
        assertEquals("0%", ((TextView) d.findViewById(R.id.tv_do_infants_breastfeed_percent)).getText().toString());
    }

    /** Deliveries due but not reported: the due column counts every woman past her EDD, delivered or not, the next only those not delivered. */
    @Test
    public void deliveriesDueCountsTheDeliveredToo() throws Exception {
        String due = "select count(distinct _id) from preg_reg where village_code = '500101' and lmp is not null and edd is not null and julianday(edd) <= julianday('now')";
        assertBhaunrasaCounts(due, due + " and dob is null", R.id.dash_deliveryoc, R.id.ll_do_total_deliveries_due);
    }

    /** Pregnant women due for delivery: the due column counts those due next month, the next those past their EDD (one more here) with no delivery recorded. */
    @Test
    public void deliveryDueTableSplitsDueFromNotReported() throws Exception {
        MotherTest.record("SetXmlMother_registration_new", MotherTest.couple("Usha Rai", "95", ""), "<Registration_Date>" + MotherTest.day(-200) + "</Registration_Date><LMP_Date>"
                + MotherTest.day(-290) + "</LMP_Date><EDD_Date>" + MotherTest.day(-10) + "</EDD_Date><RowID>95</RowID><Mobile_ID>95</Mobile_ID>");
        String pw = "select count(distinct _id) from preg_reg where village_code = '500101' and lmp is not null and edd is not null and dob is null and julianday(edd) ";
        assertBhaunrasaCounts(pw + ">= julianday('now') and julianday(edd) <= julianday('now', '+1 month')", pw + "<= julianday('now')", R.id.cri_pw_due_delivery);
    }

    /** PNC, infants with all PNCs: the eligible column counts the infants still due for PNC, the next those with six visits or more. */
    @Test
    public void allPncTableCountsDueApartFromGiven() throws Exception {
        String infants = "select count(*) from preg_reg where village_code = '500101' and dob is not null and csex is not null and ifnull(cast(ex_text1 as integer), 0) ";
        assertBhaunrasaCounts(infants + "< 7", infants + ">= 6", R.id.ll_pnc_infants_all_pnc);
    }

    /** Full immunisation by one year: the village counts, made in the background after the table is first drawn, reach the table. */
    @Test
    public void fullImmunisationTableShowsTheBackgroundCounts() throws Exception {
        Dashboard d = dashboard(home(), R.id.dmenu_registration);
        List<Runnable> counts = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(counts::add);
        click(d.findViewById(R.id.ll_im_full_immunization_1));
        ShadowPausedAsyncTask.overrideExecutor(null);
        counts.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        ListView list = d.findViewById(R.id.layout_6_count).findViewById(R.id.lv_villages);
        waitFor("the village table", () -> list.getCount() > 0);
        assertEquals(query("select count(*) from preg_reg where village_code = '500101' and dob is not null and csex is not null"),
                ((TextView) row(list, "Bhaunrasa").findViewById(R.id.tv_item_3)).getText().toString());
    }

    /** Registration group, the table behind the given tiles: Bhaunrasa's fourth and fifth columns show the two queries' counts. */
    private static void assertBhaunrasaCounts(String fourth, String fifth, int... tiles) {
        Dashboard d = dashboard(home(), R.id.dmenu_registration);
        for (int tile : tiles) {
            click(d.findViewById(tile));
        }
        View bhaunrasa = row((ListView) d.findViewById(R.id.layout_6_count).findViewById(R.id.lv_villages), "Bhaunrasa");
        assertEquals(query(fourth), ((TextView) bhaunrasa.findViewById(R.id.tv_item_4)).getText().toString());
        assertEquals(query(fifth), ((TextView) bhaunrasa.findViewById(R.id.tv_item_5)).getText().toString());
    }

    /** The side menu's Dashboard, opened on the given group. */
    private static Dashboard dashboard(Home home, int group) {
        ReportsTest.drawer(home, R.string.lb_mnact_dashboard);
        click(next(Dashboard_menu.class).findViewById(group));
        return next(Dashboard.class);
    }
}
