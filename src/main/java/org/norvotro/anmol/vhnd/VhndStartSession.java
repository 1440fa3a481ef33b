/*
 * Shows how many pregnancy registrations and children in the selected villages are due for each
 * anc visit and each immunisation group by the session due date, counting rows of the preg_reg
 * table with SQL. onCreate reads the launching Intent's extras, turns the comma-separated village
 * names into a list of village codes through getVillageCode, and splices that list and the escaped
 * due date into every count query. Tapping a count card stores a section key, the village list and
 * the due date in static MyConstant fields, then opens Anc_List or Imnci_List with the same
 * location extras plus isFromVHND. Two tab buttons switch which of two list views is visible, and
 * onCreate and onResume both refresh the connectivity indicator.
 */
package org.norvotro.anmol.vhnd;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;

import org.norvotro.anmol.R;
import org.norvotro.anmol.eanmapp.Anc_List;
import org.norvotro.anmol.eanmapp.Connectivity;
import org.norvotro.anmol.eanmapp.DBAdapter;
import org.norvotro.anmol.eanmapp.Home;
import org.norvotro.anmol.eanmapp.Imnci_List;
import org.norvotro.anmol.eanmapp.SuperActivity;

/**
 * Registers itself as the click listener for eleven count cards (four anc, seven child) and the
 * two tab buttons, so every tap on them is routed through the single onClick switch below.
 */
public class VhndStartSession extends Activity implements View.OnTouchListener, View.OnClickListener {

    /**
     * The class's simple name, written to the verbose log once when onCreate starts.
     */
    private static final String TAG = VhndStartSession.class.getSimpleName();
    /**
     * Static, so one value is shared by every instance of this screen; onCreate and onResume
     * overwrite it with the latest connectivity result.
     */
    static boolean radio_on = false;
    String asha_id, village1, chc1, subcenter1, block1, distt1, anm_id, language, state_code, district_code,
            healthblock_code, healthfacility_code, healthsubfacility_code, village_code, taluka_code, HealthFacility_Type;
    /**
     * Starts as "" so that, when there are no extras, the split in onCreate yields a single empty
     * element and no village lookup is made.
     */
    String selectedVillageNames = "";
    String nextSessionDueDate = "";
    /**
     * Comma-separated village codes reused as the body of every "village_code in (...)" clause and
     * handed to MyConstant on card clicks; for example, names "A,B" whose codes are 11 and 12 give
     * "11, 12".
     */
    String motherQueryVillageCondition = "";
    ToggleButton internet_status;
    TextView anc_1_count, anc_2_count, anc_3_count, anc_4_count, birth_dose_count, weeks_6_dose_count, weeks_10_dose_count, weeks_14_dose_count,
            month_9_dose_count, month_16_dose_count, vitamin_a_dose_count;
    CardView cardViewAnc1, cardViewAnc2, cardViewAnc3, cardViewAnc4;
    CardView cardViewChild1, cardViewChild2, cardViewChild3, cardViewChild4,
            cardViewChild5, cardViewChild6, cardViewChild7;
    Button btnTabPW, btnTabChild;
    ListView lv_start_session_pw, lv_start_session_child;
    /**
     * Each counter starts at zero and is added to exactly once in onCreate, so the number it shows
     * equals the row count of its own query.
     */
    int birthDoseCount = 0, sixWeeksDoseCount = 0, tenWeeksDoseCount = 0, fourteenWeeksDoseCount = 0, nineMonthsDoseCount = 0,
            sixteenMonthsDoseCount = 0, vitADoseCount = 0;

    private DBAdapter mydb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to run before setContentView, because Android rejects window features that are
        // requested after the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vhnd_start_session);

        Log.v(TAG, "********* " + TAG + " *********");

        // The database handle has to exist before the village-code lookups further down, which go
        // through mydb.
        mydb = DBAdapter.getInstance(this);

        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        // The assignment stores the connectivity result in radio_on and the if then tests the
        // stored value: btn_internet2 is shown when connected and btn_internet1 otherwise.
        if (radio_on = Connectivity.isConnectingToInternet(getApplicationContext())) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }

        Bundle extras = null;
        extras = getIntent().getExtras();
        // Without extras, every string field except the three initialised to "" stays null, and
        // the village list is built from an empty name.
        if (extras != null) {
            selectedVillageNames = extras.getString("VillageNames");
            nextSessionDueDate = extras.getString("nextSessionDueDate");
            asha_id = extras.getString("asha_id");
            village1 = extras.getString("village");
            chc1 = extras.getString("chc");
            subcenter1 = extras.getString("subcenter");
            block1 = extras.getString("block");
            distt1 = extras.getString("distt");
            anm_id = extras.getString("anm_id");
            language = extras.getString("language");
            state_code = extras.getString("state_code");
            district_code = extras.getString("district_code");
            healthblock_code = extras.getString("healthblock_code");
            healthfacility_code = extras.getString("healthfacility_code");
            healthsubfacility_code = extras.getString("healthsubfacility_code");
            village_code = extras.getString("village_code");
            taluka_code = extras.getString("taluka_code");
            HealthFacility_Type = extras.getString("HealthFacility_Type");
        }


        // Splitting "" returns one empty element, not an empty array, which is why the length-1
        // branch below checks for an empty name before looking it up.
        String[] SelectedVillageNameArray = selectedVillageNames.split(",");

        // Build the comma-separated village code list used in the "village_code in (...)" clauses
        if (SelectedVillageNameArray.length == 1) {
            // A single empty name leaves motherQueryVillageCondition empty, so no lookup is made
            // for it.
            if (!SelectedVillageNameArray[0].equals("")) {
                String villageCode = getVillageCode(SelectedVillageNameArray[0]);
                motherQueryVillageCondition = motherQueryVillageCondition + villageCode;
            }
        } else {
            // Each name is looked up on its own; the ", " separator is added only after the first
            // code, so the list never starts with a comma.
            for (int i = 0; i < SelectedVillageNameArray.length; i++) {
                String villageCode = getVillageCode(SelectedVillageNameArray[i]);
                if (motherQueryVillageCondition.equals("")) {
                    motherQueryVillageCondition = motherQueryVillageCondition + villageCode;
                } else {
                    motherQueryVillageCondition = motherQueryVillageCondition + ", " + villageCode;
                }
            }
        }

        TextView tvheading = (TextView) findViewById(R.id.tvheading);
        tvheading.setText(R.string.start_session);

        anc_1_count = (TextView) findViewById(R.id.anc_1_count);
        anc_2_count = (TextView) findViewById(R.id.anc_2_count);
        anc_3_count = (TextView) findViewById(R.id.anc_3_count);
        anc_4_count = (TextView) findViewById(R.id.anc_4_count);
        birth_dose_count = (TextView) findViewById(R.id.birth_dose_count);
        weeks_6_dose_count = (TextView) findViewById(R.id.weeks_6_dose_count);
        weeks_10_dose_count = (TextView) findViewById(R.id.weeks_10_dose_count);
        weeks_14_dose_count = (TextView) findViewById(R.id.weeks_14_dose_count);
        month_9_dose_count = (TextView) findViewById(R.id.month_9_dose_count);
        month_16_dose_count = (TextView) findViewById(R.id.month_16_dose_count);
        vitamin_a_dose_count = (TextView) findViewById(R.id.vitamin_a_dose_count);

        // sqlEscapeString wraps the due date in single quotes and doubles any embedded quote, so
        // it can be placed inside julianday(...) as an SQL string literal in every query below.
        String dueDateLiteral = DatabaseUtils.sqlEscapeString(String.valueOf(nextSessionDueDate));

        // Counts registrations with no anc1_date and no dob whose lmp is more than 56 days (8
        // weeks) before the due date; an lmp 60 days earlier gives 60 > 56 and is counted, one 50
        // days earlier is not. A null lmp makes julianday null, the comparison is not true, and
        // the row is left out.
        String query1 = "select * from preg_reg where julianday(" + dueDateLiteral + ") - julianday(lmp) > 56 and " +
                "anc1_date is NULL and dob is null and village_code in (" + motherQueryVillageCondition + ")";
        // The same form with thresholds of 168, 244 and 252 days for anc2 to anc4; each query
        // checks only its own visit-date column, so a woman missing several visits is counted on
        // several cards.
        String query2 = "select * from preg_reg where julianday(" + dueDateLiteral + ") - julianday(lmp) > 168 and " +
                "anc2_date is NULL and dob is null and village_code in (" + motherQueryVillageCondition + ")";
        String query3 = "select * from preg_reg where julianday(" + dueDateLiteral + ") - julianday(lmp) > 244 and " +
                "anc3_date is NULL and dob is null and village_code in (" + motherQueryVillageCondition + ")";
        String query4 = "select * from preg_reg where julianday(" + dueDateLiteral + ") - julianday(lmp) > 252 and " +
                "anc4_date is NULL and dob is null and village_code in (" + motherQueryVillageCondition + ")";
        // Only getCount is read from these cursors, and each one is closed as soon as its count
        // has been shown.
        Cursor anc1_cursor = mydb.executeQuery(query1);
        Cursor anc2_cursor = mydb.executeQuery(query2);
        Cursor anc3_cursor = mydb.executeQuery(query3);
        Cursor anc4_cursor = mydb.executeQuery(query4);

        anc_1_count.setText(anc1_cursor.getCount() + "");
        anc_2_count.setText(anc2_cursor.getCount() + "");
        anc_3_count.setText(anc3_cursor.getCount() + "");
        anc_4_count.setText(anc4_cursor.getCount() + "");
        anc1_cursor.close();
        anc2_cursor.close();
        anc3_cursor.close();
        anc4_cursor.close();

        // Birth-dose group: rows with a dob and a child sex where any of the four birth fields is
        // still null, with no age threshold. GROUP BY infant_no, _id collapses rows that share
        // both values, so getCount returns the number of groups rather than raw rows.
        String birthDoseQuery = "SELECT * from preg_reg WHERE dob is not null and csex is not NULL and (bcg0 is null or opv0 is null or vitk is null or hepb0 is null) and village_code in (" + motherQueryVillageCondition + ") GROUP BY infant_no, _id ";
        Log.d("bcg", birthDoseQuery);
        Cursor birth_dose_cursor = mydb.executeQuery(birthDoseQuery);
        birthDoseCount = birth_dose_cursor.getCount();
        birth_dose_count.setText(birthDoseCount + "");
        birth_dose_cursor.close();

        // Six-week group: any of opv1, pentavelent1, rota1 or ipv1 is null and the child is more
        // than 42 days old at the due date; a dob 45 days before the due date with rota1 null is
        // counted, one 40 days before is not.
        String sixWeeksQuery = "SELECT * FROM preg_reg WHERE dob is not null and csex is not NULL "
                + "and (opv1 is null or  pentavelent1 is null or  rota1 is null or ipv1 is null) and julianday(" + dueDateLiteral + ") - julianday(dob) > 42 and village_code in (" + motherQueryVillageCondition + ") GROUP BY infant_no, _id ";
        Log.d("opv1", sixWeeksQuery);
        Cursor sixWeeks_dose_cursor = mydb.executeQuery(sixWeeksQuery);
        sixWeeksDoseCount = sixWeeksDoseCount + sixWeeks_dose_cursor.getCount();
        weeks_6_dose_count.setText(sixWeeksDoseCount + "");
        sixWeeks_dose_cursor.close();

        // Ten-week group measures from the earlier dose, not from dob: in each arm the first dose
        // was given more than 28 days before the due date and the second is missing. The dpt and
        // hepb arms apply only when pentavelent1 is null and the pentavalent arm only when dpt1 is
        // null, so each child is checked against one of the two series. For example, opv1 given 30
        // days before the due date with opv2 null gives 30 > 28, so the child is counted.
        String tenWeeksQuery = "SELECT * FROM preg_reg WHERE dob is not null and csex is not NULL "
                + "and ((opv2 is NULL and opv1 is not null and julianday(" + dueDateLiteral + ") - julianday(opv1) > 28)"
                + " or (dpt2 is NULL and dpt1 is not null and pentavelent1 is null and julianday(" + dueDateLiteral + ") - julianday(dpt1) > 28)"
                + " or (hepb2 is NULL and hepb1 is not null and pentavelent1 is null and julianday(" + dueDateLiteral + ") - julianday(hepb1) > 28)"
                + " or (pentavalent2 is NULL and pentavelent1 is not null and dpt1 is null and julianday(" + dueDateLiteral + ") - julianday(pentavelent1) > 28)"
                + "or (rota2 is NULL and rota1 is not null and julianday(" + dueDateLiteral + ") - julianday(rota1) > 28))"
                + "  and village_code in (" + motherQueryVillageCondition + ") GROUP BY infant_no, _id ";
        Log.d("opv2", tenWeeksQuery);
        Cursor tenWeeks_dose_cursor = mydb.executeQuery(tenWeeksQuery);
        tenWeeksDoseCount = tenWeeksDoseCount + tenWeeks_dose_cursor.getCount();
        weeks_10_dose_count.setText(tenWeeksDoseCount + "");
        tenWeeks_dose_cursor.close();

        // Fourteen-week group uses the same 28-day rule from the second dose to the third, plus
        // ipv2 measured from ipv1.
        String fourteenWeeksQuery = "SELECT * FROM preg_reg WHERE dob is not null and csex is not NULL "
                + "and ((opv3 is NULL and opv2 is not null and julianday(" + dueDateLiteral + ") - julianday(opv2) > 28)"
                + " or (dpt3 is NULL and dpt2 is not null and pentavelent1 is null and julianday(" + dueDateLiteral + ") - julianday(dpt2) > 28)"
                + " or (hepb3 is NULL and hepb2 is not null and pentavelent1 is null and julianday(" + dueDateLiteral + ") - julianday(hepb2) > 28)"
                + " or (pentavalent3 is NULL and pentavalent2 is not null and dpt1 is null and julianday(" + dueDateLiteral + ") - julianday(pentavalent2) > 28)"
                + " or (rota3 is NULL and rota2 is not null and julianday(" + dueDateLiteral + ") - julianday(rota2) > 28)"
                + " or (ipv2 is NULL and ipv1 is not null and julianday(" + dueDateLiteral + ") - julianday(ipv1) > 28))"
                + "  and village_code in (" + motherQueryVillageCondition + ") GROUP BY infant_no, _id ";
        Log.d("opv3", fourteenWeeksQuery);
        Cursor fourteenWeeks_dose_cursor = mydb.executeQuery(fourteenWeeksQuery);
        fourteenWeeksDoseCount = fourteenWeeksDoseCount + fourteenWeeks_dose_cursor.getCount();
        weeks_14_dose_count.setText(fourteenWeeksDoseCount + "");
        fourteenWeeks_dose_cursor.close();

        // Nine-month group: khasra, vitamina or tt10 is missing and the child is more than 274
        // days old at the due date. The extra leading columns in the select list do not change the
        // row count.
        String nineMonthsQuery = "SELECT khasra, vitamina, tt10, * from preg_reg WHERE dob is not null and csex is not NULL and"
                + " ((khasra is null and julianday(" + dueDateLiteral + ")-julianday(dob) > 274 )"
                + " or (vitamina is null and julianday(" + dueDateLiteral + ")-julianday(dob) > 274)"
                + " or (tt10 is null and julianday(" + dueDateLiteral + ")-julianday(dob) > 274))"
                + "  and village_code in (" + motherQueryVillageCondition + ") GROUP BY infant_no, _id ";
        Log.d("opv", nineMonthsQuery);
        Cursor nineMonths_dose_cursor = mydb.executeQuery(nineMonthsQuery);
        nineMonthsDoseCount = nineMonthsDoseCount + nineMonths_dose_cursor.getCount();
        month_9_dose_count.setText(nineMonthsDoseCount + "");
        nineMonths_dose_cursor.close();

        // Sixteen-month group: the child is more than 487 days old and any of mr, pbooster1,
        // dbooster1 or khasra2 is null; tt16 counts as missing only when tt10 has already been
        // recorded.
        String sixteenMonthsQuery = "SELECT * FROM preg_reg WHERE dob is not null and csex is not NULL and "
                + "((mr is NULL and julianday(" + dueDateLiteral + ") - julianday(dob) > 487)"
                + " or (pbooster1 is NULL and julianday(" + dueDateLiteral + ") - julianday(dob) > 487)"
                + " or (dbooster1 is NULL and julianday(" + dueDateLiteral + ") - julianday(dob) > 487)"
                + " or (khasra2 is NULL and julianday(" + dueDateLiteral + ") - julianday(dob) > 487)"
                + " or (tt16 is NULL and tt10 is not null and julianday(" + dueDateLiteral + ") - julianday(dob) > 487))"
                + "  and village_code in (" + motherQueryVillageCondition + ") GROUP BY infant_no, _id ";
        Log.d("opv booster", sixteenMonthsQuery);
        Cursor sixteenMonths_dose_cursor = mydb.executeQuery(sixteenMonthsQuery);
        sixteenMonthsDoseCount = sixteenMonthsDoseCount + sixteenMonths_dose_cursor.getCount();
        month_16_dose_count.setText(sixteenMonthsDoseCount + "");
        sixteenMonths_dose_cursor.close();

        // Vitamin A chain: vitamina2 falls due 274 days after vitamina, and each later dose up to
        // vitamina9 falls due 182 days after the one before it. Each arm needs the previous dose
        // to be recorded, so it looks at the dose right after a recorded one; vitamina3 given 190
        // days before the due date with vitamina4 null gives 190 > 182, so the child is counted.
        String vitMonthsQuery = "SELECT * FROM preg_reg WHERE dob is not null and csex is not NULL and "
                + "((vitamina2 is null and vitamina is not null and julianday(" + dueDateLiteral + ") - julianday(vitamina) > 274 )"
                + " or (vitamina3 is null and vitamina2 is not null and julianday(" + dueDateLiteral + ") - julianday(vitamina2) > 182 )"
                + " or (vitamina4 is null and vitamina3 is not null and julianday(" + dueDateLiteral + ") - julianday(vitamina3) > 182 )"
                + " or (vitamina5 is null and vitamina4 is not null and julianday(" + dueDateLiteral + ") - julianday(vitamina4) > 182 )"
                + " or (vitamina6 is null and vitamina5 is not null and julianday(" + dueDateLiteral + ") - julianday(vitamina5) > 182 )"
                + " or (vitamina7 is null and vitamina6 is not null and julianday(" + dueDateLiteral + ") - julianday(vitamina6) > 182 )"
                + " or (vitamina8 is null and vitamina7 is not null and julianday(" + dueDateLiteral + ") - julianday(vitamina7) > 182 )"
                + " or (vitamina9 is null and vitamina8 is not null and julianday(" + dueDateLiteral + ") - julianday(vitamina8) > 182 ) )"
                + "  and village_code in (" + motherQueryVillageCondition + ") GROUP BY infant_no, _id ";
        Log.d("vitk", vitMonthsQuery);
        Cursor vitMonths_dose_cursor = mydb.executeQuery(vitMonthsQuery);
        vitADoseCount = vitADoseCount + vitMonths_dose_cursor.getCount();
        vitamin_a_dose_count.setText(vitADoseCount + "");
        vitMonths_dose_cursor.close();


        // The card views are looked up here, and each one sends its taps to onClick, which tells
        // them apart by view id.
        cardViewAnc1 = (CardView) findViewById(R.id.cardViewAnc1);
        cardViewAnc2 = (CardView) findViewById(R.id.cardViewAnc2);
        cardViewAnc3 = (CardView) findViewById(R.id.cardViewAnc3);
        cardViewAnc4 = (CardView) findViewById(R.id.cardViewAnc4);

        cardViewChild1 = (CardView) findViewById(R.id.cardViewChild1);
        cardViewChild2 = (CardView) findViewById(R.id.cardViewChild2);
        cardViewChild3 = (CardView) findViewById(R.id.cardViewChild3);
        cardViewChild4 = (CardView) findViewById(R.id.cardViewChild4);
        cardViewChild5 = (CardView) findViewById(R.id.cardViewChild5);
        cardViewChild6 = (CardView) findViewById(R.id.cardViewChild6);
        cardViewChild7 = (CardView) findViewById(R.id.cardViewChild7);

        cardViewAnc1.setOnClickListener(this);
        cardViewAnc2.setOnClickListener(this);
        cardViewAnc3.setOnClickListener(this);
        cardViewAnc4.setOnClickListener(this);

        cardViewChild1.setOnClickListener(this);
        cardViewChild2.setOnClickListener(this);
        cardViewChild3.setOnClickListener(this);
        cardViewChild4.setOnClickListener(this);
        cardViewChild5.setOnClickListener(this);
        cardViewChild6.setOnClickListener(this);
        cardViewChild7.setOnClickListener(this);


        // The two tab buttons also route their taps to onClick, which recolours them and swaps the
        // visible list.
        btnTabPW = (Button) findViewById(R.id.btnTabPW);
        btnTabChild = (Button) findViewById(R.id.btnTabChild);
        btnTabPW.setOnClickListener(this);
        btnTabChild.setOnClickListener(this);

        lv_start_session_pw = (ListView) findViewById(R.id.lv_start_session_pw);
        lv_start_session_child = (ListView) findViewById(R.id.lv_start_session_child);

        // A simulated tap selects the pregnant-woman tab at start. It has to come after the two
        // list views are found, because the handler sets their visibility.
        btnTabPW.callOnClick();

    }

    @Override
    public void onClick(View v) {

        // Tab ids only restyle the buttons and swap the lists. Card ids write their state into
        // MyConstant and then start another screen.
        switch (v.getId()) {
            // The child tab takes the highlight colours, and the other list is set to GONE so it
            // takes up no layout space.
            case R.id.btnTabChild:
                btnTabChild.setBackgroundColor(getResources().getColor(R.color.group_button_dialog_pressed_holo_light));
                btnTabChild.setTextColor(getResources().getColor(R.color.colorPrimary));

                btnTabPW.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btnTabPW.setTextColor(getResources().getColor(R.color.group_button_dialog_pressed_holo_light));

                lv_start_session_pw.setVisibility(View.GONE);
                lv_start_session_child.setVisibility(View.VISIBLE);
                break;

            case R.id.btnTabPW:
                btnTabPW.setBackgroundColor(getResources().getColor(R.color.group_button_dialog_pressed_holo_light));
                btnTabPW.setTextColor(getResources().getColor(R.color.colorPrimary));

                btnTabChild.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btnTabChild.setTextColor(getResources().getColor(R.color.group_button_dialog_pressed_holo_light));

                lv_start_session_pw.setVisibility(View.VISIBLE);
                lv_start_session_child.setVisibility(View.GONE);
                break;


            // The four anc cases differ only in the section key. The village list and due date are
            // copied into MyConstant before callAncView, so they hold this screen's values when
            // Anc_List starts, replacing any values left there earlier.
            case R.id.cardViewAnc1:
                MyConstant.vhndAncDueSection = "anc1";
                MyConstant.motherQueryVillageCondition = motherQueryVillageCondition;
                MyConstant.nextSessionDueDate = nextSessionDueDate;
                callAncView();
                break;

            case R.id.cardViewAnc2:
                MyConstant.vhndAncDueSection = "anc2";
                MyConstant.motherQueryVillageCondition = motherQueryVillageCondition;
                MyConstant.nextSessionDueDate = nextSessionDueDate;
                callAncView();
                break;

            case R.id.cardViewAnc3:
                MyConstant.vhndAncDueSection = "anc3";
                MyConstant.motherQueryVillageCondition = motherQueryVillageCondition;
                MyConstant.nextSessionDueDate = nextSessionDueDate;
                callAncView();
                break;

            case R.id.cardViewAnc4:
                MyConstant.vhndAncDueSection = "anc4";
                MyConstant.motherQueryVillageCondition = motherQueryVillageCondition;
                MyConstant.nextSessionDueDate = nextSessionDueDate;
                callAncView();
                break;


            // The seven child cases set the keys birth, 6weeks, 10weeks, 14weeks, 9months,
            // 16months and vitamin, in the same order as the seven counts shown, and then open
            // Imnci_List.
            case R.id.cardViewChild1:
                MyConstant.vhndImmunizationDueSection = "birth";
                MyConstant.motherQueryVillageCondition = motherQueryVillageCondition;
                MyConstant.nextSessionDueDate = nextSessionDueDate;
                callChildTrackingView();
                break;

            case R.id.cardViewChild2:
                MyConstant.vhndImmunizationDueSection = "6weeks";
                MyConstant.motherQueryVillageCondition = motherQueryVillageCondition;
                MyConstant.nextSessionDueDate = nextSessionDueDate;
                callChildTrackingView();
                break;

            case R.id.cardViewChild3:
                MyConstant.vhndImmunizationDueSection = "10weeks";
                MyConstant.motherQueryVillageCondition = motherQueryVillageCondition;
                MyConstant.nextSessionDueDate = nextSessionDueDate;
                callChildTrackingView();
                break;

            case R.id.cardViewChild4:
                MyConstant.vhndImmunizationDueSection = "14weeks";
                MyConstant.motherQueryVillageCondition = motherQueryVillageCondition;
                MyConstant.nextSessionDueDate = nextSessionDueDate;
                callChildTrackingView();
                break;

            case R.id.cardViewChild5:
                MyConstant.vhndImmunizationDueSection = "9months";
                MyConstant.motherQueryVillageCondition = motherQueryVillageCondition;
                MyConstant.nextSessionDueDate = nextSessionDueDate;
                callChildTrackingView();
                break;

            case R.id.cardViewChild6:
                MyConstant.vhndImmunizationDueSection = "16months";
                MyConstant.motherQueryVillageCondition = motherQueryVillageCondition;
                MyConstant.nextSessionDueDate = nextSessionDueDate;
                callChildTrackingView();
                break;

            case R.id.cardViewChild7:
                MyConstant.vhndImmunizationDueSection = "vitamin";
                MyConstant.motherQueryVillageCondition = motherQueryVillageCondition;
            MyConstant.nextSessionDueDate = nextSessionDueDate;
                callChildTrackingView();
                break;

        }
    }

    /**
     * Starts Imnci_List with the user and location extras read in onCreate plus isFromVHND set to
     * true. The chosen section reaches the next screen through MyConstant, not through this
     * Intent.
     */
    private void callChildTrackingView() {
        Intent i = new Intent(getApplicationContext(), Imnci_List.class);
        i.putExtra("asha_id", asha_id);
        i.putExtra("village", village1);
        i.putExtra("chc", chc1);
        i.putExtra("subcenter", subcenter1);
        i.putExtra("block", block1);
        i.putExtra("distt", distt1);
        i.putExtra("anm_id", anm_id);
        i.putExtra("language", language);
        i.putExtra("state_code", state_code);
        i.putExtra("district_code", district_code);
        i.putExtra("healthblock_code", healthblock_code);
        i.putExtra("healthfacility_code", healthfacility_code);
        i.putExtra("healthsubfacility_code", healthsubfacility_code);
        i.putExtra("village_code", village_code);
        i.putExtra("taluka_code", taluka_code);
        i.putExtra("HealthFacility_Type", HealthFacility_Type);
        i.putExtra("language", language);
        i.putExtra("isFromVHND", true);
        startActivity(i);
    }

    /**
     * Starts Anc_List with the same extras as callChildTrackingView. The anc section is likewise
     * passed only through MyConstant.vhndAncDueSection.
     */
    private void callAncView(){
        Intent i = new Intent(getApplicationContext(), Anc_List.class);
        i.putExtra("asha_id", asha_id);
        i.putExtra("village", village1);
        i.putExtra("chc", chc1);
        i.putExtra("subcenter", subcenter1);
        i.putExtra("block", block1);
        i.putExtra("distt", distt1);
        i.putExtra("anm_id", anm_id);
        i.putExtra("state_code", state_code);
        i.putExtra("district_code", district_code);
        i.putExtra("healthblock_code", healthblock_code);
        i.putExtra("healthfacility_code", healthfacility_code);
        i.putExtra("healthsubfacility_code", healthsubfacility_code);
        i.putExtra("village_code", village_code);
        i.putExtra("taluka_code", taluka_code);
        i.putExtra("HealthFacility_Type", HealthFacility_Type);
        i.putExtra("language", language);
        i.putExtra("isFromVHND", true);
        startActivity(i);
    }

    /**
     * Returns the village_code of the first row that DBAdapter finds for the name, or "" when
     * nothing matches. The cursor is closed on both paths.
     */
    private String getVillageCode(String villagename1) {
        String villagecode1 = "";
        Cursor c5 = mydb.getVillageCode(villagename1);
        if (c5.getCount() > 0) {
            c5.moveToFirst();
            villagecode1 = c5.getString(c5.getColumnIndex("village_code"));
        }
        c5.close();
        return villagecode1;
    }

    /**
     * Rechecks connectivity every time the screen returns to the foreground, so the indicator
     * reflects changes made while other screens were open.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (radio_on = Connectivity.isConnectingToInternet(getApplicationContext())) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }


    /**
     * Finishes only this activity, so the previous screen on the back stack is shown again.
     */
    public void Pback(View view) {
        finish();
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, if Home is already on the back stack, every activity above
     * it, including this one, is finished, and the existing Home receives the Intent through
     * onNewIntent instead of being recreated.
     */
    public void Phome(View view) {
        Intent i = new Intent(getApplicationContext(), Home.class);
        i.putExtra("finish_all", true);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Hands this activity to SuperActivity.takeScreenshot, which does all of the capture work.
     */
    public void captureScreen(View view) {
        SuperActivity.takeScreenshot(this);
    }
}
