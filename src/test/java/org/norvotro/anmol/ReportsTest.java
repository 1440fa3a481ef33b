/*
 * Robolectric tests drive the search, advanced search, download-by-id, RCH register, Samagra and
 * Aadhaar/bank screens by tapping views, then check local SQLite rows, started intents and PDFs
 * written to external storage. Static helpers act as user gestures: drawer opens a side-menu group
 * by its label, select picks a spinner entry, rowOf finds a cursor row by a column value and
 * tapRow clicks it. select and tapRow idle the main looper so posted work runs before the test
 * reads the screen. forget deletes a mother's rows so a test can fetch her as new, and pdf reads
 * back every page of a written register. Most tests reach their screen by clicking from Home, as a
 * user would.
 */
package org.norvotro.anmol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.norvotro.anmol.dashboard.FirstPdf;
import org.norvotro.anmol.dashboard.PdfValueConstants;
import org.norvotro.anmol.dashboard.RecordsListItem;
import org.norvotro.anmol.eanmapp.Advance_search_pw;
import org.norvotro.anmol.eanmapp.BlankSamagraList;
import org.norvotro.anmol.eanmapp.ChildRegisterListActivity;
import org.norvotro.anmol.eanmapp.DownloadNewBeneficiary;
import org.norvotro.anmol.eanmapp.Ec_tracking;
import org.norvotro.anmol.eanmapp.Home;
import org.norvotro.anmol.eanmapp.Integrated_Rch_Register;
import org.norvotro.anmol.eanmapp.ListChildDetailActivity;
import org.norvotro.anmol.eanmapp.ListEcDetailActivity;
import org.norvotro.anmol.eanmapp.ListPWDetailActivity;
import org.norvotro.anmol.eanmapp.PwRegisterListActivity;
import org.norvotro.anmol.eanmapp.Rch_register;
import org.norvotro.anmol.eanmapp.Registration;
import org.norvotro.anmol.eanmapp.RegistrationDataEntry;
import org.norvotro.anmol.eanmapp.RejectSamagraList;
import org.norvotro.anmol.eanmapp.SearchFunctionality;
import org.norvotro.anmol.eanmapp.UpdateDetailsDialogActivity;
import org.norvotro.anmol.eanmapp.UpdateBeneficiaryDataFromRch;
import org.norvotro.anmol.eanmapp.UpdateSamagraVisit;
import org.norvotro.anmol.eanmapp.Update_Aadhar_Bank;
import org.norvotro.anmol.eanmapp.ValidateSamagraList;

import java.io.File;

/** Search, advanced search and download by id, the RCH registers, Samagra and bank details. */
public class ReportsTest extends AppTest {
    /**
     * RCH ids of two couples expected in the base data; tests match them against both the rch_id
     * and mcts_id columns and type them into id fields.
     */
    static final String MOTHER = "123000000001", MOTHER2 = "123000000002";

    /** Opens a side-menu item of Home by its label, as a tap on the drawer row does. */
    static void drawer(Home home, int label) {
        ExpandableListView menu = home.findViewById(R.id.list_slidermenu);
        // The loop walks the adapter's groups rather than the visible children, so a group
        // scrolled out of view is still found; each header view is built fresh through
        // getGroupView with no convertView.
        for (int g = 0; g < menu.getExpandableListAdapter().getGroupCount(); g++) {
            View row = menu.getExpandableListAdapter().getGroupView(g, false, null, menu);
            // The rendered header text is compared with the resolved string resource, so the match
            // follows whatever label the current locale shows.
            if (text(label).equals(((TextView) row.findViewById(R.id.lblListHeader)).getText().toString())) {
                // performItemClick needs a flat list position, so the group index is packed with
                // getPackedPositionForGroup and converted; the group index itself is passed as the
                // id.
                menu.performItemClick(row, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
                return;
            }
        }
        // Failing here keeps a renamed or hidden menu item from turning into a test that silently
        // clicks nothing.
        throw new AssertionError("no menu item " + text(label));
    }

    /** Picks a spinner item by its text, as a user does. */
    static void select(android.widget.Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // String.valueOf compares each adapter item's toString, so items that are not strings
            // still match by their display text; the first match wins.
            if (item.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                spinner.setSelection(i);
                // Idling lets posted work, such as the selection listener that reloads dependent
                // lists, run before the caller reads those views.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** The position of the row (of a cursor list) whose column holds the value. */
    static int rowOf(ListView list, String column, String value) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The cast holds only for cursor-backed adapters; a CursorAdapter's getItem moves its
            // shared cursor to position i and returns it, so the column is read for that row.
            android.database.Cursor c = (android.database.Cursor) list.getAdapter().getItem(i);
            // The first matching row is returned, so with duplicate values later rows are never
            // reached.
            if (value.equals(c.getString(c.getColumnIndex(column)))) {
                return i;
            }
        }
        throw new AssertionError("no row " + value);
    }

    static void tapRow(ListView list, int position) {
        // A fresh row view is built from the adapter instead of taken from the list's children, so
        // an off-screen position can be tapped; the id comes from the list, so the listener gets
        // the same id a real tap would pass.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        // Idling runs what the click listener posted, so a started activity or changed view is
        // visible to the next assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String pdf(String name) throws Exception {
        // Registers are read by file name from the "MOH PDF" folder under external storage, and
        // straight after the click that writes them, so the file must be complete by the time that
        // click returns.
        PdfReader r = new PdfReader(new File(Environment.getExternalStorageDirectory(), "MOH PDF/" + name).getPath());
        StringBuilder s = new StringBuilder();
        // PdfReader numbers pages from 1, so the loop is inclusive; a three-page file reads pages
        // 1, 2 and 3. Page texts are joined with no separator, which is why callers test with
        // contains.
        for (int p = 1; p <= r.getNumberOfPages(); p++) {
            s.append(PdfTextExtractor.getTextFromPage(r, p));
        }
        // Closing releases the file before another test may write the same name.
        r.close();
        return s.toString();
    }

    /**
     * The text is set directly, which fires any TextWatcher but sends no key events.
     */
    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** A mother the device does not hold yet (as on a new phone): her rows are removed from the local DB. */
    static void forget(String rch) {
        // Rows go from the couples, their tracking, the pregnancy registrations (matched on either
        // id column) and the ANC visits, so a later download has to insert fresh rows rather than
        // find leftovers.
        for (String sql : new String[]{"delete from ecs where rch_id = '" + rch + "'", "delete from ecs_tracking where rch_id = '" + rch + "'",
                "delete from preg_reg where mcts_id = '" + rch + "' or rch_id = '" + rch + "'", "delete from anc where rch_id = '" + rch + "'"}) {
            db().getSQLiteDataBaseObject().execSQL(sql);
        }
        // The guard reads count(*) back as the string "0" and checks the table the downloads are
        // looked up by.
        assertEquals("0", query("select count(*) from preg_reg where mcts_id = '" + rch + "'"));
    }

    /** The search tile lists the couples, the text filter narrows them, a tap opens the tracking form with the couple. */
    @Test
    public void searchFindsACoupleAndOpensItsForm() {
        Home home = home();
        click(home.findViewById(R.id.linear_search));
        SearchFunctionality s = next(SearchFunctionality.class);
        ListView ecs = s.findViewById(R.id.searchedEcTrackingList);
        click(s.findViewById(R.id.layout_ec));
        // The couples list is filled after the tab click, so its adapter may still be null; the
        // wait polls until one is set.
        waitFor("the couples", () -> ecs.getAdapter() != null);
        // The list must hold the whole ecs table before any filter.
        assertEquals(query("select count(*) from ecs"), "" + ecs.getAdapter().getCount());
        // The label sums the tracking list and the re-registration list; with 3 couples and 0
        // re-registrations it must read "Total records: 3".
        assertEquals("Total records: " + (ecs.getCount() + ((ListView) s.findViewById(R.id.searchedEcReRegistrationList)).getCount()), ((TextView) s.findViewById(R.id.total_record)).getText().toString());
        type(s, R.id.rch_reg_edit, "Radha");
        click(s.findViewById(R.id.rch_reg_submit));
        // The filter applies only on the submit button, and the wait needs exactly one remaining
        // row.
        waitFor("the filtered couples", () -> ecs.getAdapter().getCount() == 1);
        android.graphics.Rect r = new android.graphics.Rect();
        // getGlobalVisibleRect returns true only when part of the view is on screen; for the row,
        // a visible height equal to its full height also shows it is not clipped.
        assertTrue("search button on screen", s.findViewById(R.id.rch_reg_submit).getGlobalVisibleRect(r));
        assertTrue("result row on screen", ecs.getChildCount() == 1 && ecs.getChildAt(0).getGlobalVisibleRect(r) && r.height() == ecs.getChildAt(0).getHeight());
        tapRow(ecs, 0);
        // The tapped row must start Ec_tracking carrying that couple's rch_id and name as extras.
        Intent form = started(Ec_tracking.class);
        assertEquals(MOTHER, form.getStringExtra("rch_id"));
        assertEquals("Radha Patel", form.getStringExtra("name"));
    }

    /** The advanced search refuses a search with no id and fewer than three details; an RCH id found on the service is fetched into the DB. */
    @Test
    public void advancedSearchRefusesEmptyAndFetchesFromTheService() {
        Home home = home();
        // The second mother is removed first so that only the online search can find her.
        forget(MOTHER2);
        drawer(home, R.string.lb_mnact_advsearch);
        Advance_search_pw a = next(Advance_search_pw.class);
        click(a.findViewById(R.id.search_online));
        // The online and the local search must show the same refusal when neither an id nor enough
        // details are given.
        assertEquals(text(R.string.lb_asp_perchidam3f), alertMessage());
        click(a.findViewById(R.id.ad_search_save));
        assertEquals(text(R.string.lb_asp_perchidam3f), alertMessage());
        type(a, R.id.mcts_id, MOTHER);
        // A local search by an id already held opens a dialog listing the matching rows from the
        // DB.
        click(a.findViewById(R.id.ad_search_save));
        ListView local = dialog().findViewById(R.id.pw_direct_list);
        assertEquals("Radha Patel", ((TextView) local.getAdapter().getView(0, null, local).findViewById(R.id.advanced_single_name)).getText().toString());
        // The local result dialog is closed so that the next dialog() lookup finds the online one.
        click(dialog().findViewById(R.id.ad_searchitem_cancel));
        type(a, R.id.mcts_id, MOTHER2);
        click(a.findViewById(R.id.search_online));
        // The online answer arrives later, so the wait needs both a dialog and its result list.
        waitFor("the service's answer", () -> dialog() != null && dialog().findViewById(R.id.searchpw_direct_list) != null);
        ListView found = dialog().findViewById(R.id.searchpw_direct_list);
        assertEquals(1, found.getAdapter().getCount());
        tapRow(found, 0);
        // A queued activity start marks the end of the fetch; the DB checks below rely on this
        // ordering.
        waitFor("the fetched mother's screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals("Sita Ahirwar", query("select name from ecs where rch_id = '" + MOTHER2 + "'"));
        assertEquals("1", query("select count(*) from anc where rch_id = '" + MOTHER2 + "'"));
        Intent detail = started(ListPWDetailActivity.class);
        // The detail screen receives the new preg_reg row's local _id, not the RCH id that was
        // searched.
        assertEquals(query("select _id from preg_reg where mcts_id = '" + MOTHER2 + "'"), detail.getStringExtra("id"));
    }

    /** Every service of one mother downloaded by her id. */
    @Test
    public void downloadNewBeneficiaryBringsEveryService() {
        home();
        // Her rows are removed so that the download must recreate each of them.
        forget(MOTHER);
        DownloadNewBeneficiary d = launch(DownloadNewBeneficiary.class, new Intent(app(), DownloadNewBeneficiary.class));
        type(d, R.id.rch_reg_edit, MOTHER);
        // Submitting the id comes before the download button, which then fetches that id.
        click(d.findViewById(R.id.rch_reg_submit));
        click(d.findViewById(R.id.updateBeneficiary));
        waitFor("the download", () -> alert() != null && alertMessage().equals(text(R.string.data_download_successfully)));
        assertEquals("Radha Patel", query("select name from ecs where rch_id = '" + MOTHER + "'"));
        // Each table is checked in turn (one tracking row, the LMP, two ANC visits, the delivery
        // date), so a partial download fails at the first missing part.
        assertEquals("1", query("select count(*) from ecs_tracking where rch_id = '" + MOTHER + "'"));
        assertEquals("2024-04-02", query("select lmp from preg_reg where mcts_id = '" + MOTHER + "'"));
        assertEquals("2", query("select count(*) from anc where rch_id = '" + MOTHER + "'"));
        assertEquals("2025-01-05", query("select dob from preg_reg where mcts_id = '" + MOTHER + "'"));
    }

    /** The RCH register menu opens the integrated register; its couples are written to the PDF and a row opens the couple. */
    @Test
    public void integratedRegisterWritesTheCouplesPdf() throws Exception {
        Home home = home();
        click(home.findViewById(R.id.rch));
        Rch_register menu = next(Rch_register.class);
        click(menu.findViewById(R.id.btnrch));
        Integrated_Rch_Register r = next(Integrated_Rch_Register.class);
        // Choosing "All" lets the list hold every couple, so its count can be compared with the
        // whole table.
        select(r.findViewById(R.id.village), "All");
        click(r.findViewById(R.id.rl_ec_index));
        ListView ecs = r.findViewById(R.id.layout_index_ec_reg).findViewById(R.id.lv_records);
        assertEquals(query("select count(*) from ecs"), "" + ecs.getAdapter().getCount());
        click(r.findViewById(R.id.btnDownloadEC));
        String text = pdf("RCH_Integrated_EC_Register.pdf");
        assertTrue(text, text.contains("Radha") && text.contains("Sita") && text.contains("Laxmi"));
        tapRow(ecs, 0);
        // Row 0 must carry the lowest ecs id, so the list is expected in id order, and the tap
        // passes that id as the ecId extra.
        assertEquals(query("select id from ecs order by id limit 1"), started(ListEcDetailActivity.class).getStringExtra("ecId"));
    }

    /**
     * Shared path to the integrated register with every village chosen, used by the tests below.
     */
    static Integrated_Rch_Register integratedRegister() {
        Home home = home();
        click(home.findViewById(R.id.rch));
        click(next(Rch_register.class).findViewById(R.id.btnrch));
        Integrated_Rch_Register r = next(Integrated_Rch_Register.class);
        select(r.findViewById(R.id.village), "All");
        return r;
    }

    /** The child register PDF names its columns as the list does. */
    @Test
    public void integratedChildPdfHeadsItsColumns() throws Exception {
        Integrated_Rch_Register r = integratedRegister();
        click(r.findViewById(R.id.btnDownloadChild));
        String text = pdf("RCH_Integrated_Child_Register.pdf");
        // The child register's heading must use "Father" and never "Husband".
        assertTrue(text, text.contains("Father") && !text.contains("Husband"));
    }

    /** A search that finds a child only leaves the couples in the couples' PDF. */
    @Test
    public void integratedSearchForAChildKeepsTheCouplesPdf() throws Exception {
        Integrated_Rch_Register r = integratedRegister();
        // The search text matches a child, not a couple.
        type(r, R.id.rch_reg_edit, "Pari");
        click(r.findViewById(R.id.rch_reg_submit));
        click(r.findViewById(R.id.btnDownloadEC));
        String text = pdf("RCH_Integrated_EC_Register.pdf");
        // Even after a search that matched only a child, the couples' PDF still lists the couples.
        assertTrue(text, text.contains("Radha") && text.contains("Sita"));
    }

    /** Searching while the couples' register is open shows the couples found. */
    @Test
    public void integratedSearchShowsTheOpenRegister() {
        Integrated_Rch_Register r = integratedRegister();
        click(r.findViewById(R.id.rl_ec_index));
        type(r, R.id.rch_reg_edit, "Radha");
        click(r.findViewById(R.id.rch_reg_submit));
        // The couples' register stays open after the search and shows only the one couple found.
        assertEquals(View.VISIBLE, r.findViewById(R.id.layout_index_ec_reg).getVisibility());
        assertEquals(1, ((ListView) r.findViewById(R.id.layout_index_ec_reg).findViewById(R.id.lv_records)).getAdapter().getCount());
    }

    /** Without villages the register opens with every couple. */
    @Test
    public void integratedRegisterOpensWithoutVillages() {
        Home home = home();
        // Clearing village_dets leaves the village spinner with nothing to choose, yet the count
        // label must still show every couple.
        exec("delete from village_dets");
        click(home.findViewById(R.id.rch));
        click(next(Rch_register.class).findViewById(R.id.btnrch));
        Integrated_Rch_Register r = next(Integrated_Rch_Register.class);
        assertEquals(query("select count(*) from ecs"), ((TextView) r.findViewById(R.id.tv_index_ec_count)).getText().toString());
    }

    /** The PW tracking register lists the pregnant women not yet delivered and writes them to its PDF. */
    @Test
    public void pwRegisterWritesItsPdf() throws Exception {
        Home home = home();
        click(home.findViewById(R.id.rch));
        click(next(Rch_register.class).findViewById(R.id.btnpwtracking));
        PwRegisterListActivity r = next(PwRegisterListActivity.class);
        ListView pws = r.findViewById(R.id.lv_records);
        // The expected count is of pregnancies with an LMP and no delivery date; distinct _id
        // counts each registration once even if preg_reg holds several rows for it.
        assertEquals(query("select count(distinct _id) from preg_reg where lmp is not null and dob is null"),
                "" + pws.getAdapter().getCount());
        click(r.findViewById(R.id.btnDownload));
        String text = pdf("RCH_PW_Register.pdf");
        // The PDF must hold the woman still pregnant and leave out the one who has delivered.
        assertTrue(text, text.contains("Sita") && !text.contains("Radha"));
        tapRow(pws, 0);
        // Rows opened from this register tell the detail screen which register they came from
        // through the type extra.
        assertEquals("pwTracking", started(ListPWDetailActivity.class).getStringExtra("type"));
    }

    /** A search that finds no one in the open register (Radha has delivered) leaves the list as it was, and a row of it still opens her record. */
    @Test
    public void pwRegisterRowOpensAfterASearchWithoutHits() {
        Home home = home();
        click(home.findViewById(R.id.rch));
        click(next(Rch_register.class).findViewById(R.id.btnpwtracking));
        PwRegisterListActivity r = next(PwRegisterListActivity.class);
        ListView pws = r.findViewById(R.id.lv_records);
        type(r, R.id.rch_pwreg_edit, "Radha");
        click(r.findViewById(R.id.rch_pwreg_submit));
        // A search with no hits shows a toast and leaves the earlier list in place.
        assertEquals(text(R.string.lb_prla_nodata), toast());
        tapRow(pws, 0);
        android.database.Cursor row = (android.database.Cursor) pws.getAdapter().getItem(0);
        // The pwID extra must be the _id column of the row tapped, read from the cursor at
        // position 0.
        assertEquals(row.getString(row.getColumnIndex("_id")), started(ListPWDetailActivity.class).getStringExtra("pwID"));
    }

    /** A mother of twins' detail (delivery register) shows her own registration, and each twin's (child register) that twin's row. */
    @Test
    public void detailsOfAMotherOfTwinsAndOfEachTwinShowTheirOwnRows() {
        // The delivery test's helper is used here to leave the second mother with twins.
        DeliveryTest.deliverTwo(2);
        click(launch(Rch_register.class, new Intent(app(), Rch_register.class)).findViewById(R.id.btnpnreg));
        ListView pws = next(PwRegisterListActivity.class).findViewById(R.id.lv_records);
        tapRow(pws, rowOf(pws, "mcts_id", MOTHER2));
        // Robolectric only records started intents, so the recorded intent is launched to build
        // the detail screen.
        ListPWDetailActivity d = launch(ListPWDetailActivity.class, started(ListPWDetailActivity.class));
        // Serial number and weight are joined by a space and checked in one assertion.
        assertEquals("2 45", ((TextView) d.findViewById(R.id.tv_sno)).getText() + " " + ((TextView) d.findViewById(R.id.tv_weight)).getText());
        // in the child register, the first twin's row opens her own detail
        exec("update preg_reg set cname = 'TWIN' || infant_no, csex = '1' where mcts_id = '" + MOTHER2 + "'");
        click(launch(Rch_register.class, new Intent(app(), Rch_register.class)).findViewById(R.id.btnchildtracking));
        ListView children = next(ChildRegisterListActivity.class).findViewById(R.id.lv_records);
        tapRow(children, rowOf(children, "cname", "TWIN1"));
        // The recorded intent is launched so the child detail screen reads its own row.
        ListChildDetailActivity c = launch(ListChildDetailActivity.class, started(ListChildDetailActivity.class));
        assertEquals("TWIN1", ((TextView) c.findViewById(R.id.tv_child_name)).getText().toString());
    }

    /** A couple without Samagra ids gets them (and the bank account) saved, and SetSamagradetails is queued. */
    @Test
    public void samagraIdsAreSavedAndQueued() {
        Home home = home();
        click(home.findViewById(R.id.data_entry));
        click(next(RegistrationDataEntry.class).findViewById(R.id.layout_samagraAccount));
        click(next(Registration.class).findViewById(R.id.btnBlank));
        BlankSamagraList list = next(BlankSamagraList.class);
        ListView rows = list.findViewById(android.R.id.list);
        tapRow(rows, rowOf(rows, "rch_id", MOTHER2));
        UpdateSamagraVisit u = next(UpdateSamagraVisit.class);
        // The IFSC master is filled after the form opens; the bank lookup below needs it to be
        // present.
        waitFor("the bank master", () -> !query("select count(*) from ifsc_master").equals("0"));
        type(u, R.id.samagraIdWomen, "223344556");
        click(u.findViewById(R.id.rb_is_single_mother_no));
        type(u, R.id.husband_name, "RAMESH AHIRWAR");
        type(u, R.id.samagraIdHusband, "223344557");
        type(u, R.id.samagraIdFamily, "77889900");
        type(u, R.id.ifscCode, "SBIN0000101");
        // The bank search handler is called directly with a null view to fill the bank details
        // from the typed IFSC.
        u.onClickSearchBankDetails(null);
        type(u, R.id.accNumber, "30999888777");
        type(u, R.id.confirm_accNumber, "30999888777");
        click(u.findViewById(R.id.save));
        // Saving asks for confirmation, and only the positive button writes the rows.
        click(alert().getButton(AlertDialog.BUTTON_POSITIVE));
        // The five saved values are joined with '|' so one query checks all of them.
        assertEquals("223344556|223344557|77889900|30999888777|SBIN0000101",
                query("select samagra_id_mother||'|'||samagra_id_husband||'|'||samagra_id_family||'|'||acc_no||'|'||ifsc_code from ecs where rch_id = '" + MOTHER2 + "'"));
        // The queued request body is stored split as msg, rch_id and msg1; concatenating them
        // rebuilds the full XML, and sent = 0 keeps only entries still waiting to go.
        String queued = query("select msg||rch_id||msg1 from pend_web_nic where url = 'SetSamagradetails' and sent = 0");
        assertTrue(queued, queued.contains("<MPID>" + MOTHER2 + "</MPID>") && queued.contains("<WID>223344556</WID>"));
    }

    /** Opened from a work plan, the blank and the rejected Samagra lists start on the work plan's village. */
    @Test
    public void samagraListsKeepTheWorkPlanVillage() {
        home();
        // Both lists get the same work-plan extras and must behave the same.
        for (Class<? extends Activity> c : java.util.Arrays.asList(BlankSamagraList.class, RejectSamagraList.class)) {
            Activity list = launch(c, new Intent(app(), c)
                    .putExtra("anm_id", ANM_ID).putExtra("state_code", "23").putExtra("village", "Jamunia").putExtra("workplan", 1));
            // The spinner must start on the village passed in the intent; the class name labels a
            // failure.
            assertEquals(c.getSimpleName(), "Jamunia", ((android.widget.Spinner) list.findViewById(R.id.village)).getSelectedItem());
        }
    }

    /** A couple already sent to RCH shows the sent tick, not the pending mark, in the validated Samagra list. */
    @Test
    public void validatedSamagraListTicksASentCouple() {
        Home home = home();
        click(home.findViewById(R.id.data_entry));
        click(next(RegistrationDataEntry.class).findViewById(R.id.layout_samagraAccount));
        click(next(Registration.class).findViewById(R.id.btnValidateSamagra));
        ListView rows = next(ValidateSamagraList.class).findViewById(android.R.id.list);
        // The row view is built from the adapter at the couple's position, whether or not it is on
        // screen.
        View row = rows.getAdapter().getView(rowOf(rows, "rch_id", MOTHER), null, rows);
        // getCreatedFromResId tells which resource the image was made from, so the check needs the
        // tick rather than the pending mark.
        assertEquals(R.drawable.tick, shadowOf(((ImageView) row.findViewById(R.id.sync_status)).getDrawable()).getCreatedFromResId());
    }

    /** A couple's Aadhaar and bank account entered from the Aadhaar/bank list (opened with Registration's extras). */
    @Test
    public void aadhaarAndBankDetailsAreSaved() {
        home();
        Update_Aadhar_Bank list = launch(Update_Aadhar_Bank.class, new Intent(app(), Update_Aadhar_Bank.class)
                .putExtra("anm_id", ANM_ID).putExtra("state_code", "23").putExtra("village_code", "500101"));
        // The subcenter is chosen before the village, since the village spinner is filled per
        // subcenter.
        select(list.findViewById(R.id.subcenter), "SC Bhaunrasa");
        select(list.findViewById(R.id.village), "Jamunia");
        ListView rows = list.findViewById(android.R.id.list);
        // Only couples of that village missing an Aadhaar number or an account number must be
        // listed.
        assertEquals(query("select count(*) from ecs where village = '500102' and (adhar is null or adhar = '' or acc_no is null or acc_no = '')"),
                "" + rows.getAdapter().getCount());
        // Tapping the RCH id text of row 0 opens the details dialog; that row is expected to be
        // the second mother.
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_rch_id));
        UpdateDetailsDialogActivity d = next(UpdateDetailsDialogActivity.class);
        type(d, R.id.et_aadhar, "234567890123");
        type(d, R.id.et_acc_no, "40111222333");
        type(d, R.id.et_ifsc, "PUNB0000201");
        click(d.findViewById(R.id.btn_save));
        // Bank code and branch name are not typed, so they must come from the IFSC lookup on save.
        assertEquals("234567890123|40111222333|PUNB0000201|2|Main Branch",
                query("select adhar||'|'||acc_no||'|'||ifsc_code||'|'||bank_code||'|'||branch_name from ecs where rch_id = '" + MOTHER2 + "'"));
        // Only her: the couples of the other villages share her local id.
        assertEquals("1", query("select count(*) from ecs where adhar = '234567890123' or acc_no = '40111222333'"));
    }

    /** On the confirm tab, picking a village lists the couples of that village whose details are entered. */
    @Test
    public void aadhaarAndBankConfirmTabKeepsToEnteredCouples() {
        home();
        // Both details are filled in for the second mother so that she qualifies for the confirm
        // tab.
        exec("update ecs set adhar = '234567890123', acc_no = '40111222333' where rch_id = '" + MOTHER2 + "'");
        Update_Aadhar_Bank list = launch(Update_Aadhar_Bank.class, new Intent(app(), Update_Aadhar_Bank.class)
                .putExtra("anm_id", ANM_ID).putExtra("state_code", "23").putExtra("village_code", "500101"));
        // The confirm tab is chosen before the village, so the village pick loads that tab's list.
        click(list.findViewById(R.id.ll_confirm_aadhar_details));
        select(list.findViewById(R.id.subcenter), "SC Bhaunrasa");
        select(list.findViewById(R.id.village), "Jamunia");
        ListView rows = list.findViewById(android.R.id.list);
        // Only the couple with entered details is listed.
        assertEquals(1, rows.getAdapter().getCount());
    }

    /** The download by id as a user reaches it: Sync, update beneficiary, download new beneficiary; a mother the device lacks, by her id. */
    @Test
    public void downloadNewBeneficiaryIsReachedFromSync() {
        Home home = home();
        forget(MOTHER2);
        // The sync screen is reached through the sync test's helper, then its update-beneficiary
        // entry.
        click(SyncTest.openSync(home).findViewById(R.id.updateBeneficiary));
        click(next(UpdateBeneficiaryDataFromRch.class).findViewById(R.id.download_new_beneficiary));
        DownloadNewBeneficiary d = next(DownloadNewBeneficiary.class);
        type(d, R.id.rch_reg_edit, MOTHER2);
        click(d.findViewById(R.id.rch_reg_submit));
        click(d.findViewById(R.id.updateBeneficiary));
        // The download ends when the success alert appears.
        waitFor("the download", () -> alert() != null && alertMessage().equals(text(R.string.data_download_successfully)));
        assertEquals("Sita Ahirwar", query("select name from ecs where rch_id = '" + MOTHER2 + "'"));
    }

    /** The dashboard PDF is sent as a content URI of the app's provider (Android 7 and later refuse a file URI) that names the PDF written. */
    @Test
    public void dashboardPdfIsSentThroughTheProvider() throws Exception {
        Home home = home();
        // Clearing earlier starts makes the next started activity the share intent.
        clearStarted();
        // The saved title gives the PDF's file name, here "Shared.pdf".
        PdfValueConstants.pdfTitleSaved = "Shared";
        // Constructing FirstPdf writes the PDF and starts the share intent.
        new FirstPdf(home, "Shared", new java.util.ArrayList<RecordsListItem>(), "XYZ");
        // The shared file arrives as the EXTRA_STREAM parcelable of the started intent.
        android.net.Uri uri = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI is required, since a file URI would be refused on Android 7 and later.
        assertEquals("content", uri.getScheme());
        // Querying the URI through the app's provider resolves it to the written file.
        android.database.Cursor file = home.getContentResolver().query(uri, null, null, null, null);
        assertTrue(file.moveToFirst());
        // DISPLAY_NAME must name the PDF that was written.
        assertEquals("Shared.pdf", file.getString(file.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)));
        // The cursor is closed after reading to release the provider query.
        file.close();
    }
}
