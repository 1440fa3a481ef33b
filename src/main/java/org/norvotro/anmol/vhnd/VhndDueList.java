/*
 * Builds a "service due" list for a village health session. onCreate reads the chosen village
 * names and the next session date from the intent extras, turns the names into a quoted list of
 * village codes, and then fills two ListViews from SQLite queries on preg_reg. One list holds
 * pregnant women due for an antenatal visit and the other holds children due for vaccine or
 * supplement doses. In each query, julianday(nextSessionDueDate) minus a stored date is compared
 * with a day threshold. motherQueryVillageCondition and nextSessionDueDate must be set before
 * either bind method runs, because every query splices them into its SQL text. The two tabs only
 * switch which list is visible.
 */
package org.norvotro.anmol.vhnd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import org.norvotro.anmol.R;
import org.norvotro.anmol.eanmapp.Connectivity;
import org.norvotro.anmol.eanmapp.DBAdapter;
import org.norvotro.anmol.eanmapp.Home;
import org.norvotro.anmol.eanmapp.SearchFunctionality;
import org.norvotro.anmol.eanmapp.SuperActivity;

public class VhndDueList extends Activity implements View.OnClickListener {
    private static final String TAG = VhndDueList.class.getSimpleName();
    ToggleButton internet_status;
    /**
     * Static, so it is shared by every instance of this activity; onCreate and onResume both
     * refresh it before they pick the connectivity icon.
     */
    static boolean radio_on = false;
    EditText search;
    ImageView search_button;
    /**
     * Stays null until onCreate fetches the service, and both the search button and the tab
     * handler rely on it being set by then.
     */
    InputMethodManager imm = null;
    ListView lv_pw_records, lv_child_records;
    LinearLayout rl_pw, rl_child;
    DBAdapter mydb;
    private String searchText;
    private View viewChild, viewPw;

    /**
     * These empty defaults are what the split and the queries see when the intent carries no
     * extras at all.
     */
    String selectedVillageNames = "", nextSessionDueDate = "";
    /**
     * Holds SQL literals joined by ", ", for example 'c1', 'c2', and is pasted as is into the
     * "village_code in (...)" clause of every query; it stays empty when no village name is given.
     */
    String motherQueryVillageCondition = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vhnd_due_list);
        Log.v(TAG, "********* " + TAG + " *********");

        mydb = DBAdapter.getInstance(this);

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            selectedVillageNames = extra.getString("VillageNames");
            // Single quotes are doubled because this date is later spliced between quotes in
            // julianday('...'); a stray quote would otherwise end the literal early.
            nextSessionDueDate = escapeQuotes(extra.getString("nextSessionDueDate"));
            String asha_id = extra.getString("asha_id");
            String village = extra.getString("village");
            String chc = extra.getString("chc");
            String subcenter = extra.getString("subcenter");
            String block = extra.getString("block");
            String distt = extra.getString("distt");
            String anm_id = extra.getString("anm_id");
            String language = extra.getString("language");
            String state_code = extra.getString("state_code");
            String district_code = extra.getString("district_code");
            String healthblock_code = extra.getString("healthblock_code");
            String healthfacility_code = extra.getString("healthfacility_code");
            String healthsubfacility_code = extra.getString("healthsubfacility_code");
            String village_code = extra.getString("village_code");
            String taluka_code = extra.getString("taluka_code");
            String HealthFacility_Type = extra.getString("HealthFacility_Type");
        }

        // Build a comma-separated list of village codes for the SQL "in (...)" clauses
        String[] villages = selectedVillageNames.split(",");
        // Splitting "" on commas gives one empty element, so the single-element branch checks for
        // it and skips the lookup; a lone name such as "A" yields one quoted code.
        if (villages.length == 1) {
            if (!villages[0].equals("")) {
                // getVillageCode returns "" when no row matches, which quoteSqlValue turns into
                // the literal '' rather than NULL.
                String pvCode = quoteSqlValue(getVillageCode(villages[0]));
                motherQueryVillageCondition += pvCode;
            }
        } else {
            for (int i = 0; i < villages.length; i++) {
                String pvCode = quoteSqlValue(getVillageCode(villages[i]));
                // The first code is appended without a separator. For "A,B" with codes c1 and c2,
                // the result is 'c1', 'c2'.
                if (motherQueryVillageCondition.equals(""))
                    motherQueryVillageCondition += pvCode;
                else
                    motherQueryVillageCondition += ", " + pvCode;
            }
        }

        EditText rch_reg_edit = findViewById(R.id.rch_reg_edit);
        ImageView rch_reg_submit = findViewById(R.id.rch_reg_submit);
        ImageView btnDownloadPW = findViewById(R.id.btnDownloadPW);
        rl_pw = findViewById(R.id.rl_pw);
        rl_child = findViewById(R.id.rl_child);
        viewPw = findViewById(R.id.viewPw);
        viewChild = findViewById(R.id.viewChild);

        lv_pw_records = findViewById(R.id.lv_pw_records);

        lv_child_records = findViewById(R.id.lv_child_records);

        TextView tv_heading = findViewById(R.id.tvheading);

        tv_heading.setText("Service Due List");

        internet_status = findViewById(R.id.internet_status);
        // The toggle is used only as an online/offline indicator, with its background chosen from
        // the current connectivity.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {

            internet_status.setBackgroundResource(R.drawable.btn_internet1);

        }
        TextView total_records = findViewById(R.id.total_record);

        search = findViewById(R.id.rch_reg_edit);
        // Both tab headers are routed to this activity's onClick, which switches lists by view id.
        rl_pw.setOnClickListener(this);
        rl_child.setOnClickListener(this);

        lv_pw_records.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

            }
        });
        lv_child_records.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

            }
        });

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        search_button = findViewById(R.id.rch_reg_submit);
        // Hides the keyboard, stores the typed text, and then rebuilds only the list that is
        // currently visible.
        search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                searchText = search.getText().toString();
                if (lv_pw_records.getVisibility() == View.VISIBLE) {
                    bindAllPwData();
                } else if (lv_child_records.getVisibility() == View.VISIBLE) {
                    bindAllChildData();
                }
            }

        });

        // Both lists are built once at startup, so a tab switch only changes visibility and never
        // runs the queries again.
        bindAllPwData();
        bindAllChildData();
    }

    /**
     * Runs seven child queries in a fixed order: birth, 6 weeks, 10 weeks, 14 weeks, 9 months, 16
     * months and the vitamina series. Each matching row is appended with that query's service
     * label. The serial counter i runs on across all queries, so one child who is due for several
     * services appears once per service, each time with the next number. Child rows are those with
     * dob and csex both set.
     */
    private void bindAllChildData() {
        final ArrayList<VhndDueListPojo> list_mother_reg = new ArrayList<VhndDueListPojo>();
        String sql = "";
        Cursor c = null;

        // Birth doses have no age threshold: a child qualifies as soon as any one of bcg0, opv0,
        // vitk or hepb0 is missing. GROUP BY _id keeps one row per record.
        sql = "SELECT * from preg_reg WHERE dob is not null and csex is not NULL and (bcg0 is null or opv0 is null or vitk is null or hepb0 is null) and village_code in (" + motherQueryVillageCondition + ")  GROUP BY _id";

        // Every result block checks for a null cursor and a zero count before it reads, so a
        // failed or empty query adds nothing.
        c = mydb.executeQuery(sql);
        int i = 0;
        // The count check is needed because the do-while reads the current row before it calls
        // moveToNext; on an empty cursor, moveToFirst would leave no row to read.
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            do {
                final VhndDueListPojo item = new VhndDueListPojo();
                i = i + 1;
                item.setSno(String.valueOf(i));
                item.setBeneficiaryName(c.getString(c.getColumnIndex("cname")));
                item.setRchId(c.getString(c.getColumnIndex("crch_id")));
                item.setMobileNumber(c.getString(c.getColumnIndex("mobile")));
                item.setServiceName("Birth Does");
                item.setMobileId(c.getString(c.getColumnIndex("_id")));
                list_mother_reg.add(item);
            } while (c.moveToNext());
        }

        // 42 days is six weeks, and the test is strict. A child born 43 days before the session
        // date qualifies if any of opv1, pentavelent1, rota1 or ipv1 is missing, but a child born
        // exactly 42 days before does not.
        sql = "SELECT * FROM preg_reg WHERE dob is not null and csex is not NULL and (opv1 is null or " +
                " pentavelent1 is null or " +
                " rota1 is null or " +
                " ipv1 is null) and " +
                "julianday('" + nextSessionDueDate + "') - julianday(dob) > 42 and village_code in (" + motherQueryVillageCondition + ")   GROUP BY infant_no, _id ";

        c = mydb.executeQuery(sql);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            do {
                final VhndDueListPojo item = new VhndDueListPojo();
                i = i + 1;
                item.setSno(String.valueOf(i));
                item.setBeneficiaryName(c.getString(c.getColumnIndex("cname")));
                item.setRchId(c.getString(c.getColumnIndex("crch_id")));
                item.setMobileNumber(c.getString(c.getColumnIndex("mobile")));
                item.setServiceName("6 Weeks Does");
                item.setMobileId(c.getString(c.getColumnIndex("_id")));
                list_mother_reg.add(item);
            } while (c.moveToNext());
        }
        // A second dose is due when the first dose is recorded and more than 28 days separate it
        // from the session date. The dpt and hepb arms require pentavelent1 to be null, and the
        // pentavalent arm requires dpt1 to be null, so a child is judged only on the series
        // actually started. Column names are used exactly as they exist in the table.
        sql = "SELECT * FROM preg_reg WHERE dob is not null and csex is not NULL and " +
                "((opv2 is NULL and " +
                "opv1 is not null and " +
                "julianday('" + nextSessionDueDate + "') - julianday(opv1) > 28) or " +
                "(dpt2 is NULL and " +
                "dpt1 is not null and " +
                "pentavelent1 is null and " +
                "julianday('" + nextSessionDueDate + "') - julianday(dpt1) > 28) or " +
                "(hepb2 is NULL and " +
                "hepb1 is not null and " +
                "pentavelent1 is null and " +
                "julianday('" + nextSessionDueDate + "') - julianday(hepb1) > 28) or " +
                "(pentavalent2 is NULL and " +
                "pentavelent1 is not null and " +
                "dpt1 is null and " +
                "julianday('" + nextSessionDueDate + "') - julianday(pentavelent1) > 28)or " +
                "(rota2 is NULL and " +
                "rota1 is not null and " +
                "julianday('" + nextSessionDueDate + "') - julianday(rota1) > 28))  and village_code in (" + motherQueryVillageCondition + ")   GROUP BY infant_no, _id ";

        c = mydb.executeQuery(sql);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            do {
                final VhndDueListPojo item = new VhndDueListPojo();
                i = i + 1;
                item.setSno(String.valueOf(i));
                item.setBeneficiaryName(c.getString(c.getColumnIndex("cname")));
                item.setRchId(c.getString(c.getColumnIndex("crch_id")));
                item.setMobileNumber(c.getString(c.getColumnIndex("mobile")));
                item.setServiceName("10 Weeks Does");
                item.setMobileId(c.getString(c.getColumnIndex("_id")));
                list_mother_reg.add(item);
            } while (c.moveToNext());
        }

        // Same rule one step later: a third dose is due more than 28 days after the second. ipv2
        // follows ipv1 on the same 28-day gap. For example, opv2 given 30 days before the session
        // with opv3 empty gives 30 > 28, so the child is listed.
        sql = "SELECT * FROM preg_reg WHERE dob is not null and csex is not NULL and " +
                "((opv3 is NULL and " +
                "opv2 is not null and " +
                "julianday('" + nextSessionDueDate + "') - julianday(opv2) > 28) or " +
                "(dpt3 is NULL and " +
                "dpt2 is not null and " +
                "pentavelent1 is null and " +
                "julianday('" + nextSessionDueDate + "') - julianday(dpt2) > 28) or " +
                "(hepb3 is NULL and " +
                "hepb2 is not null and " +
                "pentavelent1 is null and " +
                "julianday('" + nextSessionDueDate + "') - julianday(hepb2) > 28) or " +
                "(pentavalent3 is NULL and " +
                "pentavalent2 is not null and " +
                "dpt1 is null and " +
                "julianday('" + nextSessionDueDate + "') - julianday(pentavalent2) > 28) or " +
                "(rota3 is NULL and " +
                "rota2 is not null and " +
                "julianday('" + nextSessionDueDate + "') - julianday(rota2) > 28) or " +
                "(ipv2 is NULL and " +
                "ipv1 is not null and " +
                "julianday('" + nextSessionDueDate + "') - julianday(ipv1) > 28))  and village_code in (" + motherQueryVillageCondition + ")   GROUP BY infant_no, _id ";
        c = mydb.executeQuery(sql);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            do {
                final VhndDueListPojo item = new VhndDueListPojo();
                i = i + 1;
                item.setSno(String.valueOf(i));
                item.setBeneficiaryName(c.getString(c.getColumnIndex("cname")));
                item.setRchId(c.getString(c.getColumnIndex("crch_id")));
                item.setMobileNumber(c.getString(c.getColumnIndex("mobile")));
                item.setServiceName("14 Weeks Does");
                item.setMobileId(c.getString(c.getColumnIndex("_id")));
                list_mother_reg.add(item);
            } while (c.moveToNext());
        }

        // 274 days after dob is the threshold for each of khasra, vitamina and tt10; any one
        // missing is enough. Listing these columns ahead of * does not change which rows match.
        sql = "SELECT khasra, vitamina, tt10, * from preg_reg WHERE dob is not null and csex is not NULL and ((khasra is null and julianday('" + nextSessionDueDate + "')-julianday(dob) > 274 ) or " +
                "(vitamina is null and julianday('" + nextSessionDueDate + "')-julianday(dob) > 274) or " +
                "(tt10 is null and julianday('" + nextSessionDueDate + "')-julianday(dob) > 274))  and village_code in (" + motherQueryVillageCondition + ")   GROUP BY infant_no, _id ";
        c = mydb.executeQuery(sql);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            do {
                final VhndDueListPojo item = new VhndDueListPojo();
                i = i + 1;
                item.setSno(String.valueOf(i));
                item.setBeneficiaryName(c.getString(c.getColumnIndex("cname")));
                item.setRchId(c.getString(c.getColumnIndex("crch_id")));
                item.setMobileNumber(c.getString(c.getColumnIndex("mobile")));
                item.setServiceName("9 Months Does");
                item.setMobileId(c.getString(c.getColumnIndex("_id")));
                list_mother_reg.add(item);
            } while (c.moveToNext());
        }

        // 487 days after dob marks this dose set. tt16 counts only when tt10 is already recorded,
        // while mr, pbooster1, dbooster1 and khasra2 need only the age.
        sql = "SELECT * FROM preg_reg WHERE dob is not null and csex is not NULL and ((mr is NULL and " +
                "julianday('" + nextSessionDueDate + "') - julianday(dob) > 487) or " +
                "(pbooster1 is NULL and " +
                "julianday('" + nextSessionDueDate + "') - julianday(dob) > 487) or " +
                "(dbooster1 is NULL and " +
                "julianday('" + nextSessionDueDate + "') - julianday(dob) > 487) or " +
                "(khasra2 is NULL and " +
                "julianday('" + nextSessionDueDate + "') - julianday(dob) > 487) or " +
                "(tt16 is NULL and tt10 is not null and " +
                "julianday('" + nextSessionDueDate + "') - julianday(dob) > 487))  and village_code in (" + motherQueryVillageCondition + ")   GROUP BY infant_no, _id ";
        c = mydb.executeQuery(sql);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            do {
                final VhndDueListPojo item = new VhndDueListPojo();
                i = i + 1;
                item.setSno(String.valueOf(i));
                item.setBeneficiaryName(c.getString(c.getColumnIndex("cname")));
                item.setRchId(c.getString(c.getColumnIndex("crch_id")));
                item.setMobileNumber(c.getString(c.getColumnIndex("mobile")));
                item.setServiceName("16 Months Does");
                item.setMobileId(c.getString(c.getColumnIndex("_id")));
                list_mother_reg.add(item);
            } while (c.moveToNext());
        }

        // Chained doses: vitamina2 is due more than 274 days after vitamina, and each later dose
        // up to vitamina9 is due more than 182 days after the one before it. For example,
        // vitamina3 given 183 days before the session with vitamina4 empty gives 183 > 182, so the
        // child is listed.
        sql = "SELECT * FROM preg_reg WHERE dob is not null and csex is not NULL and ((vitamina2 is null and vitamina is not null and julianday('" + nextSessionDueDate + "') - julianday(vitamina) > 274 ) or " +
                "(vitamina3 is null and vitamina2 is not null and julianday('" + nextSessionDueDate + "') - julianday(vitamina2) > 182 ) or " +
                "(vitamina4 is null and vitamina3 is not null and julianday('" + nextSessionDueDate + "') - julianday(vitamina3) > 182 ) or " +
                "(vitamina5 is null and vitamina4 is not null and julianday('" + nextSessionDueDate + "') - julianday(vitamina4) > 182 ) or " +
                "(vitamina6 is null and vitamina5 is not null and julianday('" + nextSessionDueDate + "') - julianday(vitamina5) > 182 ) or " +
                "(vitamina7 is null and vitamina6 is not null and julianday('" + nextSessionDueDate + "') - julianday(vitamina6) > 182 ) or " +
                "(vitamina8 is null and vitamina7 is not null and julianday('" + nextSessionDueDate + "') - julianday(vitamina7) > 182 ) or " +
                "(vitamina9 is null and vitamina8 is not null and julianday('" + nextSessionDueDate + "') - julianday(vitamina8) > 182 ) )  and village_code in (" + motherQueryVillageCondition + ")   GROUP BY infant_no, _id ";
        c = mydb.executeQuery(sql);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            do {
                final VhndDueListPojo item = new VhndDueListPojo();
                i = i + 1;
                item.setSno(String.valueOf(i));
                item.setBeneficiaryName(c.getString(c.getColumnIndex("cname")));
                item.setRchId(c.getString(c.getColumnIndex("crch_id")));
                item.setMobileNumber(c.getString(c.getColumnIndex("mobile")));
                item.setServiceName("Vitamin K Does");
                item.setMobileId(c.getString(c.getColumnIndex("_id")));
                list_mother_reg.add(item);
            } while (c.moveToNext());
        }

        // A new adapter is built on every call, so a rebind replaces the old rows instead of
        // adding to them.
        final VhndDueListAdapter adapter = new VhndDueListAdapter(VhndDueList.this, list_mother_reg);
        lv_child_records.setAdapter(adapter);
    }

    /**
     * Runs four antenatal queries on days since lmp, in the order ANC1 > 56, ANC2 > 168, ANC3 >
     * 244 and ANC4 > 252. In each, the matching visit date must be null and dob must be null,
     * which keeps out women whose delivery is recorded. A woman can match several queries and is
     * then listed once for each.
     */
    private void bindAllPwData() {
        final ArrayList<VhndDueListPojo> list_pw = new ArrayList<VhndDueListPojo>();
        String sql = "";
        Cursor c = null, c1 = null, c2 = null, c3 = null;

        if (search.getText().toString().length() > 0) {
            // Example: an lmp 60 days before the session date gives 60 > 56, so she is listed as
            // due for ANC1 if anc1_date is empty.
            sql = "select * from preg_reg where julianday('" + nextSessionDueDate + "') - julianday(lmp) > 56 and anc1_date is NULL and dob is null and village_code in (" + motherQueryVillageCondition + ")";
            c = mydb.executeQuery(sql);

            sql = "select * from preg_reg where julianday('" + nextSessionDueDate + "') - julianday(lmp) > 168 and anc2_date is NULL and dob is null and village_code in (" + motherQueryVillageCondition + ")";
            c1 = mydb.executeQuery(sql);

            sql = "select * from preg_reg where julianday('" + nextSessionDueDate + "') - julianday(lmp) > 244 and anc3_date is NULL and dob is null and village_code in (" + motherQueryVillageCondition + ")";
            c2 = mydb.executeQuery(sql);

            sql = "select * from preg_reg where julianday('" + nextSessionDueDate + "') - julianday(lmp) > 252 and anc4_date is NULL and dob is null and village_code in (" + motherQueryVillageCondition + ")";
            c3 = mydb.executeQuery(sql);
        } else {
            sql = "select * from preg_reg where julianday('" + nextSessionDueDate + "') - julianday(lmp) > 56 and anc1_date is NULL and dob is null and village_code in (" + motherQueryVillageCondition + ")";
            c = mydb.executeQuery(sql);

            sql = "select * from preg_reg where julianday('" + nextSessionDueDate + "') - julianday(lmp) > 168 and anc2_date is NULL and dob is null and village_code in (" + motherQueryVillageCondition + ")";
            c1 = mydb.executeQuery(sql);

            sql = "select * from preg_reg where julianday('" + nextSessionDueDate + "') - julianday(lmp) > 244 and anc3_date is NULL and dob is null and village_code in (" + motherQueryVillageCondition + ")";
            c2 = mydb.executeQuery(sql);

            sql = "select * from preg_reg where julianday('" + nextSessionDueDate + "') - julianday(lmp) > 252 and anc4_date is NULL and dob is null and village_code in (" + motherQueryVillageCondition + ")";
            c3 = mydb.executeQuery(sql);
        }

        // One counter spans all four cursors, so Anc2 rows continue numbering after the last Anc1
        // row.
        int i = 0;
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            do {
                final VhndDueListPojo item = new VhndDueListPojo();
                i = i + 1;
                item.setSno(String.valueOf(i));
                // The displayed name is name, a localized separator string and hname, joined by
                // spaces; a null column shows as the text "null" through string concatenation.
                item.setBeneficiaryName(c.getString(c.getColumnIndex("name")) + " " + getResources().getString(R.string.lb_lc_wo) + " " + c.getString(c.getColumnIndex("hname")));
                // Women take their ID from mcts_id, while child rows use crch_id.
                item.setRchId(c.getString(c.getColumnIndex("mcts_id")));
                item.setMobileNumber(c.getString(c.getColumnIndex("mobile")));
                item.setServiceName("Anc1");
                item.setMobileId(c.getString(c.getColumnIndex("_id")));
                list_pw.add(item);
            } while (c.moveToNext());
        }
        if (c1 != null && c1.getCount() > 0) {
            c1.moveToFirst();
            do {
                final VhndDueListPojo item = new VhndDueListPojo();
                i = i + 1;
                item.setSno(String.valueOf(i));
                item.setBeneficiaryName(c1.getString(c1.getColumnIndex("name")) + " " + getResources().getString(R.string.lb_lc_wo) + " " + c1.getString(c1.getColumnIndex("hname")));
                item.setRchId(c1.getString(c1.getColumnIndex("mcts_id")));
                item.setMobileNumber(c1.getString(c1.getColumnIndex("mobile")));
                item.setServiceName("Anc2");
                item.setMobileId(c1.getString(c1.getColumnIndex("_id")));
                list_pw.add(item);
            } while (c1.moveToNext());
        }
        if (c2 != null && c2.getCount() > 0) {
            c2.moveToFirst();
            do {
                final VhndDueListPojo item = new VhndDueListPojo();
                i = i + 1;
                item.setSno(String.valueOf(i));
                item.setBeneficiaryName(c2.getString(c2.getColumnIndex("name")) + " " + getResources().getString(R.string.lb_lc_wo) + " " + c2.getString(c2.getColumnIndex("hname")));
                item.setRchId(c2.getString(c2.getColumnIndex("mcts_id")));
                item.setMobileNumber(c2.getString(c2.getColumnIndex("mobile")));
                item.setServiceName("Anc3");
                item.setMobileId(c2.getString(c2.getColumnIndex("_id")));
                list_pw.add(item);
            } while (c2.moveToNext());
        }
        if (c3 != null && c3.getCount() > 0) {
            c3.moveToFirst();
            do {
                final VhndDueListPojo item = new VhndDueListPojo();
                i = i + 1;
                item.setSno(String.valueOf(i));
                item.setBeneficiaryName(c3.getString(c3.getColumnIndex("name")) + " " + getResources().getString(R.string.lb_lc_wo) + " " + c3.getString(c3.getColumnIndex("hname")));
                item.setRchId(c3.getString(c3.getColumnIndex("mcts_id")));
                item.setMobileNumber(c3.getString(c3.getColumnIndex("mobile")));
                item.setServiceName("Anc4");
                item.setMobileId(c3.getString(c3.getColumnIndex("_id")));
                list_pw.add(item);
            } while (c3.moveToNext());
        }

        final VhndDueListAdapter adapter = new VhndDueListAdapter(VhndDueList.this, list_pw);
        lv_pw_records.setAdapter(adapter);
    }

    /**
     * Null passes through unchanged; otherwise each ' becomes '', so a'b becomes a''b for use
     * inside a quoted SQL literal.
     */
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Null becomes the bare SQL keyword NULL. Any other value is wrapped in single quotes with
     * inner quotes doubled by DatabaseUtils, so O'Neil becomes 'O''Neil'.
     */
    private static String quoteSqlValue(String value) {
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }

    /**
     * Returns the village_code of the first row the lookup gives back, or "" when it finds none.
     */
    private String getVillageCode(String villages) {
        String villageCode = "";
        Cursor cursor = mydb.getVillageCode(villages);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            villageCode = cursor.getString(cursor.getColumnIndex("village_code"));
        }

        return villageCode;
    }

    @Override
    public void onClick(final View v) {
        // Each tab clears the search box and hides the keyboard. It then shows its own list, hides
        // the other, and swaps the highlight colours of the two headers and their underline views.
        // Neither tab runs the queries again.
        switch (v.getId()) {
            case R.id.rl_pw:
                search.setText("");
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                lv_pw_records.setVisibility(View.VISIBLE);
                lv_child_records.setVisibility(View.GONE);

                rl_pw.setBackgroundColor(getResources().getColor(R.color.clrMGreen));
                rl_child.setBackgroundColor(getResources().getColor(R.color.green));
                viewPw.setBackgroundColor(getResources().getColor(R.color.backColor1));
                viewChild.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case R.id.rl_child:
                search.setText("");
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                lv_pw_records.setVisibility(View.GONE);
                lv_child_records.setVisibility(View.VISIBLE);

                rl_child.setBackgroundColor(getResources().getColor(R.color.clrMGreen));
                rl_pw.setBackgroundColor(getResources().getColor(R.color.green));
                viewChild.setBackgroundColor(getResources().getColor(R.color.backColor1));
                viewPw.setBackgroundColor(getResources().getColor(R.color.green));
                break;
        }
    }

    /**
     * Connectivity can change while the activity is paused, so the indicator is re-evaluated every
     * time it returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {

            internet_status.setBackgroundResource(R.drawable.btn_internet1);

        }

    }


    /**
     * The View parameter matches the signature Android needs for a method bound through a layout's
     * onClick attribute.
     */
    public void Pback(final View v) {
        this.finish();
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing Home instance forward and finishes the
     * activities above it instead of creating a new Home. finish_all is passed along for Home to
     * read.
     */
    public void Phome(final View v) {
        Intent intent = new Intent(getApplicationContext(), Home.class);
        intent.putExtra("finish_all", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Screen capture is handed to SuperActivity, which receives this activity.
     */
    public void captureScreen(final View v) {
        SuperActivity.takeScreenshot(VhndDueList.this);
    }

    /**
     * Binds VhndDueListPojo rows to a five-column row layout and reuses row views through a
     * tag-stored holder.
     */
    public class VhndDueListAdapter extends ArrayAdapter<VhndDueListPojo> {
        private final Activity context;
        private final List<VhndDueListPojo> list;

        public VhndDueListAdapter(final Context context, final List<VhndDueListPojo> list) {
            // The layout id given to super is used only by ArrayAdapter's default getView; the
            // override below inflates its own row layout.
            super(context, R.layout.medical_alert_item, list);
            this.context = (Activity) context;
            this.list = list;
        }

        /**
         * Caches the five TextViews of a row so a recycled row skips its findViewById lookups.
         */
        class ViewHolder {
            protected TextView serial_no;
            protected TextView beneficiary_name;
            protected TextView service;
            protected TextView mobile;
            protected TextView rch_id;
        }

        @Override
        public View getView(final int position, final View view, final ViewGroup parent) {
            View rowView = null;
            rowView = view;
            // A row is inflated and its holder attached only when no recycled view is offered;
            // recycled rows already carry a holder in their tag.
            if (rowView == null) {
                final LayoutInflater inflater = context.getLayoutInflater();
                // Inflating with a null parent means the root layout params from the XML are not
                // applied against the ListView.
                rowView = inflater.inflate(R.layout.search_new_table_list_item, null);
                final ViewHolder viewHolder = new ViewHolder();
                viewHolder.serial_no = rowView.findViewById(R.id.serial_no);
                viewHolder.beneficiary_name = rowView.findViewById(R.id.beneficiary_name);
                viewHolder.rch_id = rowView.findViewById(R.id.rch_id);
                viewHolder.mobile = rowView.findViewById(R.id.mobile);
                viewHolder.service = rowView.findViewById(R.id.service);
                rowView.setTag(viewHolder);


            }

            // fill data
            final ViewHolder holder = (ViewHolder) rowView.getTag();
            // The serial cell takes the static SearchFunctionality.motherSerialNumber as it is
            // when the row binds, not the sno stored in the item.
            holder.serial_no.setText(String.valueOf(SearchFunctionality.motherSerialNumber));
            holder.beneficiary_name.setText(list.get(position).getBeneficiaryName());
            holder.service.setText(list.get(position).getServiceName());
            holder.rch_id.setText(list.get(position).getRchId());
            // A null ID or the string "0" is shown as the localized "ID awaited" text, and this
            // replaces the value set just above; any other ID is shown as is.
            if (list.get(position).getRchId() == null) {
                holder.rch_id.setText(context.getResources().getString(R.string.id_awaited));
            } else if (list.get(position).getRchId().equalsIgnoreCase("0")) {
                holder.rch_id.setText(context.getResources().getString(R.string.id_awaited));
            } else {
                holder.rch_id.setText(list.get(position).getRchId());
            }
            // The mobile number is shown as stored, and a null leaves the cell empty.
            holder.mobile.setText(list.get(position).getMobileNumber());
            return rowView;
        }
    }
}
