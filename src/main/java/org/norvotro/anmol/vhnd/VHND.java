/*
 * Runs one screen for planning village sessions. A Today view shows the next upcoming session from
 * the local database, with the counts of vaccines, vials and syringes needed for its villages. A
 * Manage view lists upcoming, completed and canceled sessions and holds a form for creating a
 * session from a name, site names ticked in a multi-choice dialog and a due date from a picker
 * that refuses dates already taken. On submit an AsyncTask counts the mothers and children due in
 * those villages and inserts the session; site names travel as a comma-joined string from the
 * picker text into the stored session place, and are split and mapped back to village codes
 * whenever counts are computed. Views must be looked up in findIdsAndSetListeners before
 * setNextComingSession or any click handler runs, and fields such as otherButtonsCalled,
 * villageSelected, strDueDate and nextSessionDueDate carry state between handlers, dialogs and
 * back handling.
 */
package org.norvotro.anmol.vhnd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import org.norvotro.anmol.R;
import org.norvotro.anmol.dashboard.VillagePojo;
import org.norvotro.anmol.eanmapp.Connectivity;
import org.norvotro.anmol.eanmapp.DBAdapter;
import org.norvotro.anmol.eanmapp.Home;
import org.norvotro.anmol.eanmapp.Logistic;
import org.norvotro.anmol.eanmapp.SuperActivity;

/**
 * Registered as the click listener of every button set up in findIdsAndSetListeners, so the single
 * onClick below tells them apart by view id.
 */
public class VHND extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = VHND.class.getSimpleName();
    /**
     * Views of the Today card; setNextComingSession fills them from the first row of the
     * next-session cursor.
     */
    TextView textDueDate, textTitle, textSession, textSiteName, textNoItemSession,
            textMotherCount, textChildCount;
    /**
     * Running totals per vaccine group, written only by setLogisticRequired: each group's first
     * query assigns the count and the later queries of that group add to it.
     */
    int bcgReqCount = 0, opvReqCount = 0, dptReqCount = 0, hepbReqCount = 0, meaReqCount = 0,
            jeReqCount = 0, ttReqCount = 0, pentaReqCount = 0, vitKReqCount = 0,
            vitAReqCount = 0;
    /**
     * Its background drawable reflects connectivity and is refreshed in onCreate and again in
     * onResume.
     */
    ToggleButton internet_status;
    /**
     * Tick state per index of arrayListSiteNames, recreated each time the site dialog opens; the
     * dialog writes each tick into this same array before the listener reads it.
     */
    boolean[] selected;
    /**
     * nextSessionDueDate holds the due date of the session on the Today card; it is pasted into
     * julianday() in every logistic query and passed to the due-list and started-session screens.
     * session_status is normalised to "Pending" when blank.
     */
    String asha_id, anm_id, nextSessionDueDate = "", session_status = "";
    String state_code, district_code, healthblock_code;
    String healthfacility_code, healthsubfacility_code, village_code, taluka_code, HealthFacility_Type,
            district_Name, healthblock_Name, healthsubfacility_Name, healthfacility_Name, language;
    /**
     * Stays "" until setNextComingSession reads an ID; btnStartSession does nothing while it is
     * empty.
     */
    String session_id = "";
    LinearLayout linearLayout_upcomming_main;
    /**
     * Cursor filled by getAllVillageList; kept as a field rather than a local.
     */
    Cursor c;
    /**
     * Cells of the logistics table; the req cells show query counts, and the vials, syringe and
     * reconstitution cells are derived from those counts at the end of setLogisticRequired.
     */
    TextView bcgreq, opvreq, dptreq, hepbreq, meareq, ttreq, jereq, pentareq, vitareq, vitkreq,
            bcgvials, opvvials, dptvials, hepbvials, meavials, ttvials, jevials, pentavials, vitavials,
            vitkvials, bcgsyringereq, measyringereq, ttsyringereq, opvsyringereq, dptsyringereq,
            hepbsyringereq, jesyringereq, pentasyringereq, vitasyringereq, vitksyringereq,
            bcgreconstitution, jereconstitution, meareconstitution;

    private Button btnUpcomingSession, btnCompletedSession, btnCanceledSession;
    String str_site_names, selectedVillageNames = "";
    private EditText spinnerSiteName, editSession, editDueDate;
    private TextView textNoRecordAvailable;
    /**
     * 1 means a touch on editDueDate may open the date picker; the touch listener sets it to 2,
     * and the picker's set or cancel handler puts it back to 1, so repeated touches do not try to
     * open the picker again while it is up.
     */
    int sessionDatePickerFlag = 1;
    ListView listUpcoming, listCompleted, listCanceled;
    private UpcomingAdapter adapterUpdate;
    private CompletedAdapter adapterCompleted;
    private CanceledAdapter adapterCanceled;
    private DBAdapter mydb;
    private int year;
    private int month;
    private int day;
    Button btnTabToday, btnTabManage;
    /**
     * Reset to 0 whenever the site dialog opens, then increased by the number of ticked sites on
     * each tick change.
     */
    int danger_sign_length = 0;
    /**
     * Set when the site dialog opens and cleared by its Ok button, so a second click on the site
     * field does not stack another dialog.
     */
    boolean isDialogOpened = false;
    /**
     * Comma-joined indexes of ticked sites, for example "0,2"; used to restore ticks when the
     * dialog reopens and cleared to "" when nothing is ticked, after a save or on back.
     */
    String villageSelected = "";
    private AlertDialog alertDialog;
    /* variables for getting mother and child count for due*/
    String motherCount = "0", childCount = "0";
    /**
     * Maps site name to village code. LinkedHashMap keeps insertion order, so the dialog lists
     * names in the order villages were loaded; a repeated name keeps its first position and takes
     * the last code put for it.
     */
    private LinkedHashMap<String, String> siteNameHashMaster;
    /**
     * Village names and codes loaded once in onCreate; both site lookups copy from it.
     */
    private ArrayList<InitialMasterPojo> locationListVillageWise;
    /**
     * Names shown in the site dialog, in the map's key order; index i here matches selected[i] and
     * the indexes stored in villageSelected.
     */
    private ArrayList<String> arrayListSiteNames;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-dd");
    /**
     * Static, so the last connectivity check is shared by every instance of this class.
     */
    static boolean radio_on = false;

    public VHND() {
    }

    /**
     * month is 0-based (0 to 11) and any other value throws. The name comes from the default
     * locale and is cut to at most three characters; in English, 0 gives "Jan".
     */
    public static String getMonth(int month) {
        String name = new DateFormatSymbols().getMonths()[month];
        return name.substring(0, Math.min(3, name.length()));
    }

    /**
     * Reads the launch extras, loads villages, sets the default picker date, finds views and fills
     * the Today card, in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vhnd_main_session);
        Log.v(TAG, "********* " + TAG + " *********");

        internet_status = findViewById(R.id.internet_status);

        // Green and grey backgrounds are picked from a connectivity check at start; onResume
        // repeats this.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }

        TextView tvheading = findViewById(R.id.tvheading);
        tvheading.setText(R.string.vhnd);

        Bundle extras = getIntent().getExtras();

        // Without extras every id and code field stays null and is forwarded as null to the
        // screens started from onClick.
        if (extras != null) {

            asha_id = extras.getString("asha_id");
            String village = extras.getString("village");

            String chc = extras.getString("chc");
            String subcenter = extras.getString("subcenter");
            String block = extras.getString("block");

            String distt = extras.getString("distt");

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

        mydb = DBAdapter.getInstance(this);

        locationListVillageWise = new ArrayList<>();
        // Passing "" takes the database branch of getAllVillageList, since only "all" returns the
        // single placeholder. This must run before findIdsAndSetListeners, which builds
        // siteNameHashMaster from this list.
        locationListVillageWise = getAllVillageList("");

        // Sets year, month and day to today; they become the starting date of the picker dialogs.
        setCurrentDateOnView();

        findIdsAndSetListeners();

        // Needs the text views found above; calling it earlier would dereference null views.
        setNextComingSession();


    }


    /**
     * Loads the first row of the session list queried with "1" into the Today card, keeps its id,
     * status, due date and place, and computes the logistic counts for its villages. With no rows
     * the card is hidden and the no-session text shown instead.
     */
    private void setNextComingSession() {

        // get upcoming session date list
        mydb = DBAdapter.getInstance(this);
        Cursor nextSession = mydb.getNextComingSession("1");
        // moveToFirst on an empty cursor simply returns false; the count check below decides what
        // to show.
        nextSession.moveToFirst();
        if (nextSession.getCount() > 0) {
            textNoItemSession.setVisibility(View.GONE);
            linearLayout_upcomming_main.setVisibility(View.VISIBLE);
            textSession.setText(nextSession.getString(nextSession.getColumnIndex("session_name")));
            textSiteName.setText(nextSession.getString(nextSession.getColumnIndex("session_place")));
            nextSessionDueDate = nextSession.getString(nextSession.getColumnIndex("session_due_date"));
            textDueDate.setText(DBAdapter.strtodate(nextSessionDueDate));
            // session_place holds the comma-joined site names saved from the site field at
            // creation, so it can be split back into village names.
            selectedVillageNames = nextSession.getString(nextSession.getColumnIndex("session_place"));
            textMotherCount.setText(nextSession.getString(nextSession.getColumnIndex("mother_count")));
            textChildCount.setText(nextSession.getString(nextSession.getColumnIndex("child_count")));

            // Failures reading ID or status are swallowed, leaving the values from before this
            // call.
            try {
                session_id = nextSession.getString(nextSession.getColumnIndex("ID"));
                session_status = nextSession.getString(nextSession.getColumnIndex("session_status"));
                // A SQL NULL, the text "null" and an empty string all count as "Pending". For
                // example a stored "" becomes "Pending".
                if (session_status == null) {
                    session_status = "Pending";
                } else if (session_status.equalsIgnoreCase("null") || session_status.equalsIgnoreCase("")) {
                    session_status = "Pending";
                }
            } catch (Exception ex) {
            }


            String rccSession = nextSession.getString(nextSession.getColumnIndex("session_due_date"));
            String session_name = nextSession.getString(nextSession.getColumnIndex("session_name"));
            String session_place = nextSession.getString(nextSession.getColumnIndex("session_place"));
            // Runs the logistic queries against nextSessionDueDate, which was set just above, so
            // it must come after that assignment.
            setLogisticRequired(selectedVillageNames);

        } else {
            // btnStartSession and btnDueList check this visibility to decide whether a session
            // exists.
            textNoItemSession.setVisibility(View.VISIBLE);
            linearLayout_upcomming_main.setVisibility(View.GONE);
        }
        // Closed here because every value needed has already been copied out.
        nextSession.close();
    }

    /**
     * Shows one of three session lists in the Manage view, chosen by listFor: 1 upcoming, 2
     * completed, 3 canceled, queried with the matching code "1", "2" or "3". Views are looked up
     * through the given activity on every call, and the chosen tab is painted green with white
     * text while the other two are reset to white with green text. Any other listFor value only
     * refreshes the view lookups.
     */
    public void setUpcomingList(Activity activity, int listFor) {
        mydb = DBAdapter.getInstance(this);
        textNoRecordAvailable = activity.findViewById(R.id.textNoRecordAvailable);
        listUpcoming = activity.findViewById(R.id.listUpcoming);
        listCompleted = activity.findViewById(R.id.listCompleted);
        listCanceled = activity.findViewById(R.id.listCanceled);
        btnUpcomingSession = activity.findViewById(R.id.btnUpcomingSession);
        btnCompletedSession = activity.findViewById(R.id.btnCompletedSession);
        btnCanceledSession = activity.findViewById(R.id.btnCanceledSession);
        switch (listFor) {
            case 1:
                Cursor cursor = mydb.getSessionList("1");
                // The old upcoming adapter's dialog is dismissed before the adapter is replaced;
                // it is dismissed again at the end of this case.
                if (adapterUpdate != null)
                    adapterUpdate.dismissDialog();

                adapterUpdate = new UpcomingAdapter(activity,
                        R.layout.vhnd_list_item, cursor, new String[0], new int[0], 0);
                // An empty cursor is never attached to the list; the list is hidden and the
                // no-record text shown instead.
                if (cursor.getCount() > 0) {
                    listUpcoming.setAdapter(adapterUpdate);
                    listUpcoming.setVisibility(View.VISIBLE);
                    textNoRecordAvailable.setVisibility(View.GONE);
                } else {
                    textNoRecordAvailable.setVisibility(View.VISIBLE);
                    listUpcoming.setVisibility(View.GONE);
                }

                if (adapterUpdate != null)
                    adapterUpdate.notifyDataSetChanged();


                btnUpcomingSession.setBackgroundColor(activity.getResources().
                        getColor(R.color.green_800));
                btnUpcomingSession.setTextColor(activity.getResources().
                        getColor(R.color.whiteColor));
                btnCompletedSession.setBackgroundColor(activity.getResources().
                        getColor(R.color.whiteColor));
                btnCompletedSession.setTextColor(activity.getResources().
                        getColor(R.color.green_800));
                btnCanceledSession.setBackgroundColor(activity.getResources().
                        getColor(R.color.whiteColor));
                btnCanceledSession.setTextColor(activity.getResources().
                        getColor(R.color.green_800));

                listCompleted.setVisibility(View.GONE);
                listCanceled.setVisibility(View.GONE);

                if (adapterUpdate != null)
                    adapterUpdate.dismissDialog();

                break;
            case 2:
                // Unlike the upcoming case, the completed list is made visible even when empty;
                // only the no-record text reflects the empty state.
                Cursor cursor2 = mydb.getSessionList("2");
                adapterCompleted = new CompletedAdapter(activity,
                        R.layout.vhnd_list_item, cursor2, new String[0], new int[0], 0);

                if (cursor2.getCount() > 0) {
                    listCompleted.setAdapter(adapterCompleted);
                    textNoRecordAvailable.setVisibility(View.GONE);
                } else {
                    textNoRecordAvailable.setVisibility(View.VISIBLE);
                }
                if (adapterCompleted != null)
                    adapterCompleted.notifyDataSetChanged();

                btnCompletedSession.setBackgroundColor(activity.getResources().
                        getColor(R.color.green_800));
                btnCompletedSession.setTextColor(activity.getResources().
                        getColor(R.color.whiteColor));
                btnUpcomingSession.setBackgroundColor(activity.getResources().
                        getColor(R.color.whiteColor));
                btnUpcomingSession.setTextColor(activity.getResources().
                        getColor(R.color.green_800));
                btnCanceledSession.setBackgroundColor(activity.getResources().
                        getColor(R.color.whiteColor));
                btnCanceledSession.setTextColor(activity.getResources().
                        getColor(R.color.green_800));

                listUpcoming.setVisibility(View.GONE);
                listCompleted.setVisibility(View.VISIBLE);
                listCanceled.setVisibility(View.GONE);
                break;
            case 3:
                Cursor cursor3 = mydb.getSessionList("3");
                adapterCanceled = new CanceledAdapter(activity,
                        R.layout.vhnd_list_item, cursor3, new String[0], new int[0], 0);

                if (cursor3.getCount() > 0) {
                    listCanceled.setAdapter(adapterCanceled);
                    textNoRecordAvailable.setVisibility(View.GONE);
                } else {
                    textNoRecordAvailable.setVisibility(View.VISIBLE);
                }

                if (adapterCanceled != null)
                    adapterCanceled.notifyDataSetChanged();

                btnCanceledSession.setBackgroundColor(activity.getResources().
                        getColor(R.color.green_800));
                btnCanceledSession.setTextColor(activity.getResources().
                        getColor(R.color.whiteColor));
                btnCompletedSession.setBackgroundColor(activity.getResources().
                        getColor(R.color.whiteColor));
                btnCompletedSession.setTextColor(activity.getResources().
                        getColor(R.color.green_800));
                btnUpcomingSession.setBackgroundColor(activity.getResources().
                        getColor(R.color.whiteColor));
                btnUpcomingSession.setTextColor(activity.getResources().
                        getColor(R.color.green_800));

                listUpcoming.setVisibility(View.GONE);
                listCompleted.setVisibility(View.GONE);
                listCanceled.setVisibility(View.VISIBLE);
                break;
        }

    }


    /**
     * Looks up every view used elsewhere and registers the listeners. onCreate calls it before
     * setNextComingSession, and the click handlers assume it has run.
     */
    private void findIdsAndSetListeners() {

        //Find ids //
        editDueDate = findViewById(R.id.editDueDate);
        // A touch listener rather than a click listener, so the picker opens on the first finger
        // down even though the field is an EditText.
        editDueDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (sessionDatePickerFlag != 2) {
                        // Uses dialog id 0, whose listener validates the date and fills
                        // editDueDate and strDueDate.
                        showDialog(0);
                    }
                    sessionDatePickerFlag = 2;

                }
                // Returning false lets the EditText handle the touch as usual after the picker is
                // opened.
                return false;
            }
        });


        editSession = findViewById(R.id.editSession);
        spinnerSiteName = findViewById(R.id.spinnerSiteName);
        textNoRecordAvailable = findViewById(R.id.textNoRecordAvailable);

        // Filled from locationListVillageWise; showDialogForSessionVillage puts the same entries
        // again each time it opens.
        siteNameHashMaster = new LinkedHashMap<>();
        for (VillagePojo villagePojo : getAllVillageListBySubCenterCode("")) {
            siteNameHashMaster.put(villagePojo.getVillageName(), villagePojo.getVillageCode());
        }
        // "Select" is the sentinel for no site chosen; the submit check and gettingCountsFromDB
        // compare against this exact text.
        spinnerSiteName.setText("Select");

        linearLayout_upcomming_main = findViewById(R.id.linearLayout_upcomming_main);
        textTitle = findViewById(R.id.textTitle);
        textSession = findViewById(R.id.textSession);
        textSiteName = findViewById(R.id.textSiteName);
        textDueDate = findViewById(R.id.textDueDate);
        textMotherCount = findViewById(R.id.textMotherCount);
        textChildCount = findViewById(R.id.textChildCount);
        // Adds the underline flag while keeping whatever paint flags the title already has.
        textTitle.setPaintFlags(textTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textNoItemSession = findViewById(R.id.textNoItemSession);
        listUpcoming = findViewById(R.id.listUpcoming);
        listCompleted = findViewById(R.id.listCompleted);
        listCanceled = findViewById(R.id.listCanceled);
        btnTabToday = findViewById(R.id.btnTabToday);
        btnTabManage = findViewById(R.id.btnTabManage);

        Button btnDueList = findViewById(R.id.btnDueList);
        Button btnStartSession = findViewById(R.id.btnStartSession);
        Button btnLogistic = findViewById(R.id.btnLogistic);
        Button btnCreateSession = findViewById(R.id.btnCreateSession);
        Button btnSubmitNewSession = findViewById(R.id.btnSubmitNewSession);
        Button btnCancelNewSession = findViewById(R.id.btnCancelNewSession);
        btnUpcomingSession = findViewById(R.id.btnUpcomingSession);
        btnCompletedSession = findViewById(R.id.btnCompletedSession);
        btnCanceledSession = findViewById(R.id.btnCanceledSession);

        bcgreq = findViewById(R.id.bcgreq);
        opvreq = findViewById(R.id.opvreq);
        dptreq = findViewById(R.id.dptreq);
        hepbreq = findViewById(R.id.hepbreq);
        meareq = findViewById(R.id.meareq);
        ttreq = findViewById(R.id.ttreq);
        jereq = findViewById(R.id.jereq);
        pentareq = findViewById(R.id.pentareq);
        vitareq = findViewById(R.id.vitareq);
        vitkreq = findViewById(R.id.vitkreq);
        bcgvials = findViewById(R.id.bcgvials);
        opvvials = findViewById(R.id.opvvials);
        dptvials = findViewById(R.id.dptvials);
        hepbvials = findViewById(R.id.hepbvials);
        meavials = findViewById(R.id.meavials);
        ttvials = findViewById(R.id.ttvials);
        jevials = findViewById(R.id.jevials);
        pentavials = findViewById(R.id.pentavials);
        vitavials = findViewById(R.id.vitavials);
        vitkvials = findViewById(R.id.vitkvials);
        bcgsyringereq = findViewById(R.id.bcgsyringereq);
        opvsyringereq = findViewById(R.id.opvsyringereq);
        dptsyringereq = findViewById(R.id.dptsyringereq);
        hepbsyringereq = findViewById(R.id.hepbsyringereq);
        measyringereq = findViewById(R.id.measyringereq);
        ttsyringereq = findViewById(R.id.ttsyringereq);
        jesyringereq = findViewById(R.id.jesyringereq);
        pentasyringereq = findViewById(R.id.pentasyringereq);
        vitasyringereq = findViewById(R.id.vitasyringereq);
        vitksyringereq = findViewById(R.id.vitksyringereq);
        bcgreconstitution = findViewById(R.id.bcgreconstitution);
        jereconstitution = findViewById(R.id.jereconstitution);
        meareconstitution = findViewById(R.id.meareconstitution);

        // Set listeners//
        spinnerSiteName.setOnClickListener(this);
        // All of these dispatch to onClick in this class by view id.
        btnTabToday.setOnClickListener(this);
        btnTabManage.setOnClickListener(this);
        btnDueList.setOnClickListener(this);
        btnStartSession.setOnClickListener(this);
        btnLogistic.setOnClickListener(this);
        btnCreateSession.setOnClickListener(this);
        btnSubmitNewSession.setOnClickListener(this);
        btnCancelNewSession.setOnClickListener(this);
        btnUpcomingSession.setOnClickListener(this);
        btnCompletedSession.setOnClickListener(this);
        btnCanceledSession.setOnClickListener(this);


    }

    /**
     * Splits the comma-joined site names into village codes and runs one COUNT-style query per
     * dose condition against preg_reg, filtered to those villages and measured from
     * nextSessionDueDate. The row counts feed the per-vaccine req cells, and the last block
     * derives syringes, vials and reconstitution cells from them. A child can match several
     * conditions, for example opv0 and opv1 both null, and then adds once per condition.
     */
    private void setLogisticRequired(String selectedVillages) {

        String villageCodes = "";
        // Splitting "" gives one empty element, which the single-village branch turns into an
        // empty code list.
        String[] villages = selectedVillages.split(",");
        // With a single name an empty name adds nothing, so villageCodes stays "" and the IN ()
        // list is empty; SQLite accepts that and the queries then match no rows.
        if (villages.length == 1) {
            villageCodes = "";
            if (!villages[0].equals("")) {
                String code = getVillageCode(villages[0]);
                villageCodes = villageCodes + code;
            }
        } else {
            // Codes are joined with ", " and inserted unquoted into each IN list. For example
            // codes 101 and 102 give "101, 102".
            villageCodes = "";
            for (int i = 0; i < villages.length; i++) {
                String code = getVillageCode(villages[i]);
                if (villageCodes.equals("")) {
                    villageCodes = villageCodes + code;
                } else {
                    villageCodes = villageCodes + ", " + code;
                }
            }

        }

        // GROUP BY infant_no, _id makes each row of the result one (infant_no, _id) pair, so
        // getCount counts those pairs.
        String sql = "SELECT * from preg_reg WHERE dob is not null and csex is not NULL and " +
                "(bcg0 is null) and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        Log.d("bcg", sql);
        Cursor cursr = mydb.executeQuery(sql);
        // Only the row count is used; the selected columns are never read.
        bcgReqCount = cursr.getCount();
        bcgreq.setText("" + bcgReqCount);

        // OPV total sums five queries: opv0 null, opv1 null more than 42 days after dob, opv2 and
        // opv3 each more than 28 days after the previous dose, and pbooster1 null more than 487
        // days after dob.
        sql = "SELECT * from preg_reg WHERE dob is not null and csex is not NULL and opv0 is null and " +
                "village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        Log.d("opv0", sql);
        cursr.close();
        cursr = mydb.executeQuery(sql);
        opvReqCount = cursr.getCount();

        // julianday differences are in days, so a child whose dob is 50 days before
        // nextSessionDueDate and whose opv1 is null is counted here, while one at 40 days is not.
        sql = "SELECT * FROM preg_reg WHERE dob is not null and csex is not NULL and opv1 is null and " +
                "julianday('" + nextSessionDueDate + "') - julianday(dob) > 42 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        Log.d("opv1", sql);
        cursr.close();
        cursr = mydb.executeQuery(sql);
        opvReqCount = opvReqCount + cursr.getCount();

        // Needs opv1 recorded; the gap is measured from the opv1 date, not from dob.
        sql = "SELECT * FROM preg_reg WHERE dob is not null and csex is not NULL and opv2 is NULL and opv1 is not null and " +
                "julianday('" + nextSessionDueDate + "') - julianday(opv1) > 28 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        Log.d("opv2", sql);
        cursr.close();
        cursr = mydb.executeQuery(sql);
        opvReqCount = opvReqCount + cursr.getCount();

        sql = "SELECT * FROM preg_reg WHERE dob is not null and csex is not NULL and opv3 is NULL and opv2 is not null and " +
                "julianday('" + nextSessionDueDate + "') - julianday(opv2) > 28 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        Log.d("opv3", sql);
        cursr.close();
        cursr = mydb.executeQuery(sql);
        opvReqCount = opvReqCount + cursr.getCount();

        sql = "SELECT * FROM preg_reg WHERE dob is not null and csex is not NULL and pbooster1 is NULL and " +
                "julianday('" + nextSessionDueDate + "') - julianday(dob) > 487 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        Log.d("opv booster", sql);
        cursr.close();
        cursr = mydb.executeQuery(sql);
        opvReqCount = opvReqCount + cursr.getCount();

        opvreq.setText("" + opvReqCount);


        // DPT counts only children with no pentavelent1 date, plus dbooster1 null more than 487
        // days after dob; those with a pentavelent1 date go to the penta total instead.
        sql = "SELECT * from preg_reg WHERE dob is not null and csex is not NULL and dpt2 is null and dpt1 is not null " +
                " and pentavelent1 is null and julianday('" + nextSessionDueDate + "')-julianday(dpt1) > 28 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        Log.d("dpt2", sql);
        cursr.close();
        cursr = mydb.executeQuery(sql);
        dptReqCount = cursr.getCount();

        sql = "SELECT * from preg_reg WHERE dob is not null and csex is not NULL and dpt3 is null and dpt2 is not null " +
                " and pentavelent1 is null and julianday('" + nextSessionDueDate + "')-julianday(dpt2) > 28 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        Log.d("dpt3", sql);
        cursr.close();
        cursr = mydb.executeQuery(sql);
        dptReqCount = dptReqCount + cursr.getCount();

        sql = "SELECT * FROM preg_reg WHERE dob is not null and csex is not NULL and dbooster1 is NULL and " +
                "julianday('" + nextSessionDueDate + "') - julianday(dob) > 487 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        Log.d("dpt booster", sql);
        cursr.close();
        cursr = mydb.executeQuery(sql);
        dptReqCount = dptReqCount + cursr.getCount();

        dptreq.setText("" + dptReqCount);


        // HEPB totals hepb0 null, plus hepb2 and hepb3 each more than 28 days after the previous
        // dose. Unlike the DPT dose queries, these have no pentavelent1 filter.
        sql = "SELECT * from preg_reg WHERE dob is not null and csex is not NULL and hepb0 is null and " +
                "village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        Log.d("hepb0", sql);
        cursr.close();
        cursr = mydb.executeQuery(sql);
        hepbReqCount = cursr.getCount();

        sql = "SELECT * from preg_reg WHERE dob is not null and csex is not NULL and hepb2 is null and hepb1 is not null and " +
                "julianday('" + nextSessionDueDate + "')-julianday(hepb1) > 28 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        Log.d("hepb2", sql);
        cursr.close();
        cursr = mydb.executeQuery(sql);
        hepbReqCount = hepbReqCount + cursr.getCount();

        sql = "SELECT * from preg_reg WHERE dob is not null and csex is not NULL and hepb3 is null and hepb2 is not null and " +
                "julianday('" + nextSessionDueDate + "')-julianday(hepb2) > 28 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        Log.d("hepb3", sql);
        cursr.close();
        cursr = mydb.executeQuery(sql);
        hepbReqCount = hepbReqCount + cursr.getCount();
        hepbreq.setText("" + hepbReqCount);
        cursr.close();

        // The mea total is khasra null more than 274 days after dob, plus khasra2 null more than
        // 213 days after khasra.
        sql = "SELECT * from preg_reg WHERE dob is not null and csex is not NULL and khasra is null and " +
                "julianday('" + nextSessionDueDate + "')-julianday(dob) > 274 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        Log.d("opv", sql);
        cursr = mydb.executeQuery(sql);
        meaReqCount = cursr.getCount();
        cursr.close();

        sql = "SELECT * from preg_reg WHERE dob is not null and csex is not NULL and khasra2 is null and khasra is not null and " +
                "julianday('" + nextSessionDueDate + "')-julianday(khasra) > 213 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        Log.d("opv", sql);
        cursr = mydb.executeQuery(sql);
        meaReqCount = meaReqCount + cursr.getCount();
        meareq.setText("" + meaReqCount);
        cursr.close();

        // TT rows are those with no dob, with tt1_date null or tt2_date null after tt1_date, and
        // in both cases no tt_booster.
        sql = "SELECT * from preg_reg WHERE dob is null and tt1_date is null and tt_booster is null and " +
                "village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        Log.d("tt", sql);
        cursr = mydb.executeQuery(sql);
        ttReqCount = cursr.getCount();
        cursr.close();

        sql = "SELECT * from preg_reg WHERE dob is null and tt2_date is null and tt1_date is not null and tt_booster is null and " +
                "village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        Log.d("tt", sql);
        cursr = mydb.executeQuery(sql);
        ttReqCount = ttReqCount + cursr.getCount();
        ttreq.setText("" + ttReqCount);

        // The penta total is pentavelent1 null more than 42 days after dob, plus the next two
        // doses more than 28 days after the previous one, where dpt1 is null.
        sql = "SELECT * FROM preg_reg WHERE dob is not null and csex is not NULL and pentavelent1 is null and " +
                "julianday('" + nextSessionDueDate + "')-julianday(dob) > 42 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        Log.d("penta1", sql);
        cursr.close();
        cursr = mydb.executeQuery(sql);
        pentaReqCount = cursr.getCount();

        sql = "SELECT * FROM preg_reg WHERE dob is not null and csex is not NULL and pentavalent2 is null and pentavelent1 is not null " +
                " and dpt1 is null and julianday('" + nextSessionDueDate + "')-julianday(pentavelent1) > 28 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        Log.d("penta2", sql);
        cursr.close();
        cursr = mydb.executeQuery(sql);
        pentaReqCount = pentaReqCount + cursr.getCount();

        sql = "SELECT * FROM preg_reg WHERE dob is not null and csex is not NULL and pentavalent3 is null and pentavalent2 is not null " +
                " and dpt1 is null and julianday('" + nextSessionDueDate + "')-julianday(pentavalent2) > 28 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        Log.d("penta3", sql);
        cursr.close();
        cursr = mydb.executeQuery(sql);
        pentaReqCount = pentaReqCount + cursr.getCount();
        pentareq.setText("" + pentaReqCount);

        // The je total is tt10 null more than 274 days after dob, plus tt16 null more than 487
        // days after pentavalent2.
        sql = "SELECT * from preg_reg WHERE dob is not null and csex is not NULL and tt10 is null and " +
                "julianday('" + nextSessionDueDate + "')-julianday(dob) > 274 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        Log.d("je1", sql);
        cursr.close();
        cursr = mydb.executeQuery(sql);
        jeReqCount = cursr.getCount();

        sql = "SELECT * from preg_reg WHERE dob is not null and csex is not NULL and tt16 is null and " +
                "julianday('" + nextSessionDueDate + "')-julianday(pentavalent2) > 487 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        Log.d("je2", sql);
        cursr.close();
        cursr = mydb.executeQuery(sql);
        jeReqCount = jeReqCount + cursr.getCount();
        jereq.setText("" + jeReqCount);
        cursr.close();

        // The vitamina total counts the first dose more than 274 days after dob, the second more
        // than 274 days after the first, and the third to the ninth each more than 182 days after
        // the previous dose.
        sql = "SELECT * from preg_reg WHERE dob is not null and csex is not NULL and vitamina is null and " +
                "julianday('" + nextSessionDueDate + "') - julianday(dob) > 274 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        Log.d("vitk", sql);
        cursr = mydb.executeQuery(sql);
        vitAReqCount = cursr.getCount();

        sql = "SELECT * from preg_reg WHERE dob is not null and csex is not NULL and vitamina2 is null and vitamina is not null and " +
                "julianday('" + nextSessionDueDate + "') - julianday(vitamina) > 274 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        cursr.close();
        Log.d("vitk", sql);
        cursr = mydb.executeQuery(sql);
        vitAReqCount = vitAReqCount + cursr.getCount();

        sql = "SELECT * from preg_reg WHERE dob is not null and csex is not NULL and vitamina3 is null and vitamina2 is not null and " +
                "julianday('" + nextSessionDueDate + "') - julianday(vitamina2) > 182 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        cursr.close();
        Log.d("vitk", sql);
        cursr = mydb.executeQuery(sql);
        vitAReqCount = vitAReqCount + cursr.getCount();

        sql = "SELECT * from preg_reg WHERE dob is not null and csex is not NULL and vitamina4 is null and vitamina3 is not null and " +
                "julianday('" + nextSessionDueDate + "') - julianday(vitamina3) > 182 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        cursr.close();
        Log.d("vitk", sql);
        cursr = mydb.executeQuery(sql);
        vitAReqCount = vitAReqCount + cursr.getCount();

        sql = "SELECT * from preg_reg WHERE dob is not null and csex is not NULL and vitamina5 is null and vitamina4 is not null and " +
                "julianday('" + nextSessionDueDate + "') - julianday(vitamina4) > 182 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        cursr.close();
        Log.d("vitk", sql);
        cursr = mydb.executeQuery(sql);
        vitAReqCount = vitAReqCount + cursr.getCount();

        sql = "SELECT * from preg_reg WHERE dob is not null and csex is not NULL and vitamina6 is null and vitamina5 is not null and " +
                "julianday('" + nextSessionDueDate + "') - julianday(vitamina5) > 182 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        cursr.close();
        Log.d("vitk", sql);
        cursr = mydb.executeQuery(sql);
        vitAReqCount = vitAReqCount + cursr.getCount();

        sql = "SELECT * from preg_reg WHERE dob is not null and csex is not NULL and vitamina7 is null and vitamina6 is not null and " +
                "julianday('" + nextSessionDueDate + "') - julianday(vitamina6) > 182 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        cursr.close();
        Log.d("vitk", sql);
        cursr = mydb.executeQuery(sql);
        vitAReqCount = vitAReqCount + cursr.getCount();

        sql = "SELECT * from preg_reg WHERE dob is not null and csex is not NULL and vitamina8 is null and vitamina7 is not null and " +
                "julianday('" + nextSessionDueDate + "') - julianday(vitamina7) > 182 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        cursr.close();
        Log.d("vitk", sql);
        cursr = mydb.executeQuery(sql);
        vitAReqCount = vitAReqCount + cursr.getCount();

        sql = "SELECT * from preg_reg WHERE dob is not null and csex is not NULL and vitamina9 is null and vitamina8 is not null and " +
                "julianday('" + nextSessionDueDate + "') - julianday(vitamina8) > 182 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        cursr.close();
        Log.d("vitk", sql);
        cursr = mydb.executeQuery(sql);
        vitAReqCount = vitAReqCount + cursr.getCount();
        vitareq.setText("" + vitAReqCount);
        cursr.close();

        // vitk counts only the null check, with no age condition.
        sql = "SELECT * from preg_reg WHERE dob is not null and csex is not NULL and vitk is null and " +
                "village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        Log.d("vitk", sql);
        cursr = mydb.executeQuery(sql);
        vitKReqCount = cursr.getCount();
        cursr.close();

        vitkreq.setText("" + vitKReqCount);

        // Syringes are the count times 1.1, rounded up. For example 15 gives 16.5, shown as "17";
        // 0 gives "0".
        bcgsyringereq.setText("" + Math.round(Math.ceil((double) bcgReqCount * 1.1)));
        // The reconstitution cell repeats the bcg count unchanged; the je and mea cells below do
        // the same.
        bcgreconstitution.setText("" + bcgReqCount);
        // Vials are the count times 1.33 rounded up, then divided by 10 and rounded up again. For
        // example 15 gives 19.95, then 20, then 2 vials; 16 gives 21.28, then 22, then 2.2, so 3
        // vials.
        bcgvials.setText("" + (int) Math.round(Math.ceil(Math.ceil((double) bcgReqCount * 1.33) / 10.0)));

        opvsyringereq.setText("" + Math.round(Math.ceil((double) opvReqCount * 1.1)));

        opvvials.setText("" + (int) Math.round(Math.ceil(Math.ceil((double) opvReqCount * 1.33) / 10.0)));

        dptsyringereq.setText("" + Math.round(Math.ceil((double) dptReqCount * 1.1)));

        dptvials.setText("" + (int) Math.round(Math.ceil(Math.ceil((double) dptReqCount * 1.33) / 10.0)));

        hepbsyringereq.setText("" + Math.round(Math.ceil((double) hepbReqCount * 1.1)));

        hepbvials.setText("" + (int) Math.round(Math.ceil(Math.ceil((double) hepbReqCount * 1.33) / 10.0)));


        measyringereq.setText("" + Math.round(Math.ceil((double) meaReqCount * 1.1)));
        meareconstitution.setText("" + meaReqCount);
        meavials.setText("" + (int) Math.round(Math.ceil(Math.ceil((double) meaReqCount * 1.33) / 10.0)));

        ttsyringereq.setText("" + Math.round(Math.ceil((double) ttReqCount * 1.1)));

        ttvials.setText("" + (int) Math.round(Math.ceil(Math.ceil((double) ttReqCount * 1.33) / 10.0)));


        jesyringereq.setText("" + Math.round(Math.ceil((double) jeReqCount * 1.1)));
        jereconstitution.setText("" + jeReqCount);
        jevials.setText("" + (int) Math.round(Math.ceil(Math.ceil((double) jeReqCount * 1.33) / 10.0)));

        pentasyringereq.setText("" + Math.round(Math.ceil((double) pentaReqCount * 1.1)));

        pentavials.setText("" + (int) Math.round(Math.ceil(Math.ceil((double) pentaReqCount * 1.33) / 10.0)));


        vitasyringereq.setText("" + Math.round(Math.ceil((double) vitAReqCount * 1.1)));

        vitavials.setText("" + (int) Math.round(Math.ceil(Math.ceil((double) vitAReqCount * 1.33) / 10.0)));

        vitksyringereq.setText("" + Math.round(Math.ceil((double) vitKReqCount * 1.1)));

        vitkvials.setText("" + (int) Math.round(Math.ceil(Math.ceil((double) vitKReqCount * 1.33) / 10.0)));

    }

    /**
     * Looks up the code for one village name; returns "" when the lookup finds no row. Only the
     * first row is read if several match.
     */
    private String getVillageCode(String village_name) {

        String village_code = "";

        Cursor cursor = mydb.getVillageCode(village_name);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            village_code = cursor.getString(cursor.getColumnIndex("village_code"));

        }
        cursor.close();
        return village_code;
    }

    /**
     * Handles every registered button by id. The layouts are looked up on each click because only
     * the tab buttons and forms are kept as fields. Tab and form switches also set
     * otherButtonsCalled, which onBackPressed uses to decide whether back returns to Today or
     * leaves the screen.
     */
    @SuppressLint({"NonConstantResourceId", "InflateParams"})
    @Override
    public void onClick(View v) {

        LinearLayout linearLayoutToday = findViewById(R.id.linearLayoutToday);
        RelativeLayout linearLayoutManage = findViewById(R.id.linearLayoutManage);
        View btnTabTodayBar = findViewById(R.id.btnTabTodayBar);
        View btnTabManagerBar = findViewById(R.id.btnTabManagerBar);
        LinearLayout linearLayoutCreateNewSession = findViewById(R.id.linearLayoutCreateNewSession);

        switch (v.getId()) {

            // Shows Today, highlights its tab, and reloads the next-session card so a session
            // saved or changed elsewhere appears.
            case R.id.btnTabToday:
                otherButtonsCalled = 0;
                linearLayoutToday.setVisibility(View.VISIBLE);
                linearLayoutManage.setVisibility(View.GONE);
                btnTabToday.setBackgroundColor(getResources().getColor(R.color.clrMGreen));
                btnTabTodayBar.setBackgroundColor(getResources().
                        getColor(R.color.text_black_100));
                btnTabToday.setTextColor(getResources().getColor(R.color.group_button_dialog_pressed_holo_light));
                btnTabManage.setBackgroundColor(getResources().getColor(R.color.green));
                btnTabManagerBar.setBackgroundColor(getResources().getColor(R.color.green));
                btnTabManage.setTextColor(getResources().getColor(R.color.white_color));
                setNextComingSession();
                break;
            // Shows Manage, highlights its tab and opens the upcoming list by default.
            case R.id.btnTabManage:
                otherButtonsCalled = 1;
                linearLayoutToday.setVisibility(View.GONE);
                linearLayoutManage.setVisibility(View.VISIBLE);
                btnTabManage.setBackgroundColor(getResources().getColor(R.color.clrMGreen));
                btnTabManagerBar.setBackgroundColor(getResources().
                        getColor(R.color.text_black_100));
                btnTabManage.setTextColor(getResources().getColor(R.color.group_button_dialog_pressed_holo_light));
                btnTabToday.setBackgroundColor(getResources().getColor(R.color.green));
                btnTabTodayBar.setBackgroundColor(getResources().getColor(R.color.green));
                btnTabToday.setTextColor(getResources().getColor(R.color.white_color));
                setUpcomingList(this, 1);
                break;

            // Clears the date field for a new entry; the session name and site fields keep
            // whatever they held.
            case R.id.btnCreateSession:
                otherButtonsCalled = 1;
                editDueDate.setText("");
                linearLayoutCreateNewSession.setVisibility(View.VISIBLE);
                linearLayoutToday.setVisibility(View.GONE);
                linearLayoutManage.setVisibility(View.GONE);
                break;

            // Leaves the form fields as they are; only onBackPressed and a successful save clear
            // them.
            case R.id.btnCancelNewSession:
                otherButtonsCalled = 0;
                linearLayoutCreateNewSession.setVisibility(View.GONE);
                linearLayoutToday.setVisibility(View.VISIBLE);
                linearLayoutManage.setVisibility(View.GONE);
                break;

            case R.id.btnUpcomingSession:
                setUpcomingList(this, 1);
                break;

            case R.id.btnCompletedSession:
                setUpcomingList(this, 2);
                break;

            case R.id.btnCanceledSession:
                setUpcomingList(this, 3);
                break;

            // The checks run in order: session name, then site, then date; only the first failing
            // one is shown as a toast. The date check reads the field text, and that text is only
            // set when a date passes the duplicate check.
            case R.id.btnSubmitNewSession:

                if (editSession.getText().toString().equals("")) {
                    Toast.makeText(this, "Please fill session name", Toast.LENGTH_LONG).show();
                } else if (spinnerSiteName.getText().toString().equals("Select")) {
                    Toast.makeText(this, "Please select site name", Toast.LENGTH_LONG).show();
                } else if (editDueDate.getText().toString().equals("")) {
                    Toast.makeText(this, "Please select date for session", Toast.LENGTH_LONG).show();
                } else {
                    gettingCountsFromDB(linearLayoutCreateNewSession,
                            linearLayoutToday, linearLayoutManage);
                }
                break;

            // The flag stops a second dialog while one is already up.
            case R.id.spinnerSiteName:
                if (!isDialogOpened) {
                    showDialogForSessionVillage();
                }
                break;

            // A session must be shown on the Today card. Its status is set to "Started" first, and
            // the next screen opens only if that update reports success.
            case R.id.btnStartSession:
                if (textNoItemSession.getVisibility() == View.VISIBLE) {
                    Toast.makeText(this, getString(R.string.please_create_session), Toast.LENGTH_LONG).show();
                } else {
                    if (!session_id.equalsIgnoreCase("")) {
                        mydb = DBAdapter.getInstance(this);
                        boolean isUpdated = mydb.updateStartedSessionStatus(session_id, "Started");
                        if (isUpdated) {
                            Toast.makeText(this, R.string.session_started, Toast.LENGTH_LONG).show();
                            Intent intentVhndStartedSession = new Intent(VHND.this, VhndStartSession.class);
                            intentVhndStartedSession.putExtra("VillageNames", selectedVillageNames);
                            intentVhndStartedSession.putExtra("nextSessionDueDate", nextSessionDueDate);
                            intentVhndStartedSession.putExtra("asha_id", asha_id);
                            intentVhndStartedSession.putExtra("chc", healthfacility_Name);
                            intentVhndStartedSession.putExtra("subcenter", healthsubfacility_Name);
                            intentVhndStartedSession.putExtra("block", healthblock_Name);
                            intentVhndStartedSession.putExtra("distt", district_Name);
                            intentVhndStartedSession.putExtra("anm_id", anm_id);
                            intentVhndStartedSession.putExtra("arep_id", 0);
                            intentVhndStartedSession.putExtra("state_code", state_code);
                            intentVhndStartedSession.putExtra("district_code", district_code);
                            intentVhndStartedSession.putExtra("healthblock_code", healthblock_code);
                            intentVhndStartedSession.putExtra("healthfacility_code", healthfacility_code);
                            intentVhndStartedSession.putExtra("healthsubfacility_code", healthsubfacility_code);
                            intentVhndStartedSession.putExtra("HealthFacility_Type", HealthFacility_Type);
                            intentVhndStartedSession.putExtra("village_code", village_code);
                            intentVhndStartedSession.putExtra("taluka_code", taluka_code);
                            intentVhndStartedSession.putExtra("language", language);
                            startActivity(intentVhndStartedSession);
                        }
                    }
                }

                break;
            // Opens the due list for the shown session's villages and due date with the same
            // extras as the started-session screen, minus the status update.
            case R.id.btnDueList:
                if (textNoItemSession.getVisibility() == View.VISIBLE) {
                    Toast.makeText(this, getString(R.string.please_create_session), Toast.LENGTH_LONG).show();
                } else {
                    Intent intentVhndDueList = new Intent(VHND.this, VhndDueList.class);
                    intentVhndDueList.putExtra("VillageNames", selectedVillageNames);
                    intentVhndDueList.putExtra("nextSessionDueDate", nextSessionDueDate);
                    intentVhndDueList.putExtra("asha_id", asha_id);
                    intentVhndDueList.putExtra("chc", healthfacility_Name);
                    intentVhndDueList.putExtra("subcenter", healthsubfacility_Name);
                    intentVhndDueList.putExtra("block", healthblock_Name);
                    intentVhndDueList.putExtra("distt", district_Name);
                    intentVhndDueList.putExtra("anm_id", anm_id);
                    intentVhndDueList.putExtra("arep_id", 0);

                    intentVhndDueList.putExtra("state_code", state_code);
                    intentVhndDueList.putExtra("district_code", district_code);
                    intentVhndDueList.putExtra("healthblock_code", healthblock_code);
                    intentVhndDueList.putExtra("healthfacility_code", healthfacility_code);
                    intentVhndDueList.putExtra("healthsubfacility_code", healthsubfacility_code);
                    intentVhndDueList.putExtra("HealthFacility_Type", HealthFacility_Type);
                    intentVhndDueList.putExtra("village_code", village_code);
                    intentVhndDueList.putExtra("taluka_code", taluka_code);
                    intentVhndDueList.putExtra("language", language);
                    startActivity(intentVhndDueList);

                }

                break;
            // Opens the logistics screen with every extra set to an empty string rather than the
            // values held here.
            case R.id.btnLogistic:
                Intent intentLogistic = new Intent(VHND.this, Logistic.class);

                intentLogistic.putExtra("asha_id", "");
                intentLogistic.putExtra("chc", "");
                intentLogistic.putExtra("subcenter", "");
                intentLogistic.putExtra("block", "");
                intentLogistic.putExtra("distt", "");
                intentLogistic.putExtra("anm_id", "");
                intentLogistic.putExtra("state_code", "");
                intentLogistic.putExtra("district_code", "");
                intentLogistic.putExtra("healthblock_code", "");
                intentLogistic.putExtra("healthfacility_code", "");
                intentLogistic.putExtra("healthsubfacility_code", "");
                intentLogistic.putExtra("village_code", "");
                intentLogistic.putExtra("taluka_code", "");
                intentLogistic.putExtra("language", "");
                startActivity(intentLogistic);

                break;
        }
    }

    /**
     * Builds the two picker dialogs. Activity.showDialog calls this only the first time for each
     * id and reuses the dialog afterwards, so year, month and day give only the first starting
     * date. Id 1 feeds the upcoming adapter's date, and id 0 feeds the due date of a new session.
     * Any other id gives null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        switch (id) {
            case 1:
                final DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, datePickerListener, year, month, day);

                final DatePicker datePicker = datePickerDialog.getDatePicker();

                datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });

                // The minimum is the current time minus one hour, and the maximum is six months
                // after that.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.HOUR, -1);
                datePicker.setMinDate(calendar.getTimeInMillis());

                calendar.add(Calendar.MONTH, 6);

                datePicker.setMaxDate(calendar.getTimeInMillis());

                return datePickerDialog;
            case 0:

                DatePickerDialog pickerDialog = new DatePickerDialog(this, R.style.DialogTheme, datePickerListener1, year, month, day);

                final DatePicker Picker = pickerDialog.getDatePicker();

                // Cancelling empties the due date field and re-enables the touch that opens this
                // picker.
                pickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        editDueDate.setText(null); //Clears the text if cancelled.
                        sessionDatePickerFlag = 1;
                    }
                });

                Calendar calendar1 = Calendar.getInstance();
                calendar1.add(Calendar.HOUR, -1);
                Picker.setMinDate(calendar1.getTimeInMillis());

                calendar1.add(Calendar.MONTH, 6);

                Picker.setMaxDate(calendar1.getTimeInMillis());
                return pickerDialog;
        }
        return null;
    }

    /**
     * Stores the picked date and passes it to the current upcoming adapter, both as the static
     * UpcomingAdapter.dateSet and through setDateSet. Errors from the adapter are swallowed.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            Calendar cal = Calendar.getInstance();
            cal.set(selectedYear, selectedMonth, selectedDay);

            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            try {
                if (adapterUpdate != null) {
                    // Built from the 0-based month without padding, so month index 2 and day 5 end
                    // in "/2/5".
                    UpcomingAdapter.dateSet = String.valueOf(year) + "/" + String.valueOf(month) + "/" + String.valueOf(day);
                    adapterUpdate.setDateSet(UpcomingAdapter.dateSet);
                }
            } catch (Exception e) {
            }

        }
    };

    /**
     * The picked due date as "yyyy-MM-dd", used by the due-count queries and stored with the new
     * session. It is only replaced when a date passes the duplicate check.
     */
    private String strDueDate = "";
    /**
     * Validates a due date for the create form: it asks the database whether a session already
     * exists on that day and, if none does, sets strDueDate and the visible field. The flag is
     * reset in both outcomes so the next touch can reopen the picker.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            Calendar cal = Calendar.getInstance();
            cal.set(selectedYear, selectedMonth, selectedDay);

            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            String sdate = "" + day + "-" + getMonth(month) + "-" + year;

            boolean isTrue = false;
            try {
                // This local month is 1-based and hides the 0-based field month inside the try
                // block only; for example index 2 becomes "03".
                int month = selectedMonth + 1;
                String imonth = String.format("%02d", month);
                String iday = String.format("%02d", selectedDay);
                String select_date = year + "-" + imonth + "-" + iday;

                // If the check throws, isTrue stays false and the date is accepted.
                isTrue = mydb.isSessionExistsOnThisDate(select_date);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // On a duplicate the field and strDueDate keep their earlier values; only the toast
            // appears.
            if (isTrue) {
                Toast.makeText(VHND.this, getResources().getString(R.string.session_already_exists), Toast.LENGTH_SHORT).show();
            } else {

                // Here month is the field again, so 1 is added. For example month index 2 and day
                // 5 end in "-03-05".
                strDueDate = String.format("%04d-%02d-%02d", year, month + 1, selectedDay);
                // DBAdapter.hmstr is indexed by the 0-based month, matching the field.
                editDueDate.setText(String.format("%d-%s-%d", selectedDay, DBAdapter.hmstr[month], year));
            }
            sessionDatePickerFlag = 1;

        }
    };

    /**
     * Initial date for the pickers. It is also the fallback when no date has been picked yet,
     * since the listeners overwrite these fields.
     */
    public void setCurrentDateOnView() {
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Opens a multi-choice list of site names, restores earlier ticks from villageSelected, and on
     * every tick change rebuilds the comma-joined names shown in spinnerSiteName. Those names are
     * what the submit path splits into villages.
     */
    private void showDialogForSessionVillage() {
        isDialogOpened = true;
        danger_sign_length = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Site Name");
        // Back and outside touches cannot close it, so the Ok button is the only path that clears
        // isDialogOpened.
        builder.setCancelable(false);
        for (VillagePojo villagePojo : getAllVillageListBySubCenterCode("")) {
            siteNameHashMaster.put(villagePojo.getVillageName(), villagePojo.getVillageCode());
        }
        arrayListSiteNames = new ArrayList<>();
        for (String contactName : siteNameHashMaster.keySet()) {
            arrayListSiteNames.add(contactName);
        }


        selected = new boolean[arrayListSiteNames.size()];

        // Each stored index is compared as text with every position, so "0,2" ticks positions 0
        // and 2; indexes beyond the current list size tick nothing.
        if (!villageSelected.equalsIgnoreCase("")) {
            String[] str = villageSelected.split(",");

            for (int i = 0; i < arrayListSiteNames.size(); i++) {
                for (int j = 0; j < str.length; j++) {
                    if (str[j].equalsIgnoreCase(String.valueOf(i))) {
                        selected[i] = true;
                    }
                }
            }
        } else {
            selected = new boolean[arrayListSiteNames.size()];
        }

        // The dialog writes each tick into the same selected array, which the listener then reads.
        builder.setMultiChoiceItems(arrayListSiteNames.toArray(new String[arrayListSiteNames.size()]),
                selected, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which, boolean isChecked) {
                        setOtnerComplications(which, isChecked);
                    }

                    // Walks all ticks in list order, not in the order they were clicked. For
                    // example ticks at 0 and 2 give "name0,name2" in the field and "0,2" in
                    // villageSelected. Codes are concatenated with no separator and only logged.
                    private void setOtnerComplications(int which, boolean isChecked) {
                        String siteNamesArray = "";
                        String siteCodesArray = "";
                        for (int i = 0; i < selected.length; i++) {
                            if (selected[i]) {
                                danger_sign_length = danger_sign_length + 1;
                                if (siteNamesArray.equals("")) {
                                    siteCodesArray = siteNameHashMaster.get(arrayListSiteNames.get(i));
                                    siteNamesArray = arrayListSiteNames.get(i);
                                    villageSelected = String.valueOf(i);
                                } else {
                                    siteCodesArray = siteCodesArray + siteNameHashMaster.get(arrayListSiteNames.get(i));
                                    siteNamesArray = siteNamesArray + "," + arrayListSiteNames.get(i);
                                    villageSelected = villageSelected + "," + String.valueOf(i);
                                }
                            }
                            Log.e("Site Names Codes", siteNamesArray + " - " + siteCodesArray);
                        }
                        // With no ticks left, the field goes back to the "Select" sentinel and
                        // villageSelected is cleared.
                        if (siteNamesArray.equals("")) {
                            spinnerSiteName.setText("Select");
                            villageSelected = "";
                            siteCodesArray = "";
                        } else {
                            spinnerSiteName.setText(siteNamesArray);
                        }
                    }
                });
        // Only clears the open flag; the text was already set by the tick listener.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                alertDialog.dismiss();
                isDialogOpened = false;
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Returns a new VillagePojo for every entry of locationListVillageWise, in the same order and
     * with the same name and code.
     */
    public List<VillagePojo> getAllVillageListBySubCenterCode(String scode) {
        List<VillagePojo> villageCodeList = new ArrayList<>();
        for (int i = 0; i < locationListVillageWise.size(); i++) {
            VillagePojo vil = new VillagePojo();
            vil.setVillageCode(locationListVillageWise.get(i).getVillage_Code());
            vil.setVillageName(locationListVillageWise.get(i).getVillage_Name());
            villageCodeList.add(vil);
        }

        return villageCodeList;
    }


    /**
     * For "all", in any case, it returns one entry named and coded "All" without touching the
     * database. Otherwise it maps every row of the village query to name and code, and an empty
     * cursor gives an empty list.
     */
    public ArrayList<InitialMasterPojo> getAllVillageList(String scode) {
        ArrayList<InitialMasterPojo> list = new ArrayList<InitialMasterPojo>();

        if (!scode.equalsIgnoreCase("all")) {
            c = mydb.getSelectVillageNewVillageDets2(scode);

            if (c.moveToFirst()) {
                do {
                    InitialMasterPojo db = new InitialMasterPojo();
                    db.setVillage_Name(c.getString(c.getColumnIndex("village_name")));
                    db.setVillage_Code(c.getString(c.getColumnIndex("village_code")));
                    list.add(db);
                }
                while (c.moveToNext());
            }
        } else {
            InitialMasterPojo db = new InitialMasterPojo();
            db.setVillage_Name("All");
            db.setVillage_Code("All");
            list.add(db);
        }

        return list;
    }

    /**
     * Takes a View so a layout can bind it as a click handler; it closes this screen.
     */
    public void Pback(View view) {
        finish();
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing Home instance forward and removes the
     * activities above it, with finish_all added as an extra.
     */
    public void Phome(View view) {
        Intent intent = new Intent(getApplicationContext(), Home.class);
        intent.putExtra("finish_all", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Passes this activity to the shared screenshot helper.
     */
    public void captureScreen(View view) {
        SuperActivity.takeScreenshot(this);
    }

    /**
     * Saves a new session off the main thread behind a non-cancelable progress dialog, then
     * refreshes the Today card and upcoming list. On success it resets the form and returns to
     * Today. The layouts are passed in because onPostExecute needs them after onClick has
     * returned.
     */
    @SuppressLint("StaticFieldLeak")
    public void gettingCountsFromDB(LinearLayout linearLayoutCreateNewSession,
                                    LinearLayout linearLayoutToday, RelativeLayout linearLayoutManage) {
        new AsyncTask<Void, Void, Void>() {

            // State of this task only: the progress dialog, the failure flag, and the site and
            // session text read on the main thread.
            ProgressDialog dl;
            boolean failed = false;
            String sitesName = "Select";
            String sessionName = "";


            // Runs on the main thread before the background work, so reading the field text here
            // is allowed.
            @Override
            protected void onPreExecute() {
                sitesName = spinnerSiteName.getText().toString();
                sessionName = editSession.getText().toString();
                dl = new ProgressDialog(VHND.this);
                dl.setTitle(getString(R.string.new_vhnd_creation));
                dl.setMessage(getString(R.string.saving_vhnd_please_wait));
                dl.setCancelable(false);
                dl.show();
                super.onPreExecute();
            }

            // Runs on a worker thread. With the "Select" sentinel nothing is counted or inserted,
            // and failed stays false.
            @Override
            protected Void doInBackground(Void... params) {
                // Exceptions are printed and mark the save as failed, so onPostExecute reports the
                // failure and keeps the form; otherwise it shows the success toast, reloads both
                // views and resets the form.
                try {
                    if (!sitesName.equalsIgnoreCase("Select"))
                        getMotherAndChildDueCounts(sitesName);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    failed = true;
                }
                return null;
            }

            // Runs on the main thread; the progress dialog is dismissed before either outcome.
            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                if (dl != null && dl.isShowing())
                    dl.dismiss();
                if (failed) {
                    Toast.makeText(VHND.this, "Session could not be saved", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(VHND.this, R.string.vhnd_submitted_successfully, Toast.LENGTH_LONG).show();
                // Both refreshes read the database again, so the new session appears when it is
                // the next upcoming one.
                setNextComingSession();
                setUpcomingList(VHND.this, 1);
                editSession.setText("");
                spinnerSiteName.setText("Select");
                editDueDate.setText("");
                str_site_names = "";
                villageSelected = "";
                otherButtonsCalled = 0;
                linearLayoutCreateNewSession.setVisibility(View.GONE);
                linearLayoutToday.setVisibility(View.VISIBLE);
                linearLayoutManage.setVisibility(View.GONE);
            }
        }.execute();
    }

    /**
     * Counts mothers and children due by strDueDate in the given villages, stores the totals in
     * motherCount and childCount, and inserts the session as "Pending" with list code "1", the
     * same code the Today card and upcoming list query. The village codes are built exactly as in
     * setLogisticRequired.
     */
    private void getMotherAndChildDueCounts(String sitesName) {
        String villageCodes = "";
        //Get all the villages codes
        String[] villages = sitesName.split(",");
        if (villages.length == 1) {
            villageCodes = "";
            if (!villages[0].equals("")) {
                String code = getVillageCode(villages[0]);
                villageCodes = villageCodes + code;
            }
        } else {
            villageCodes = "";
            for (int i = 0; i < villages.length; i++) {
                String code = getVillageCode(villages[i]);
                if (villageCodes.equals("")) {
                    villageCodes = villageCodes + code;
                } else {
                    villageCodes = villageCodes + ", " + code;
                }
            }
        }

        Cursor cursor = null;

        //ANC Mothers due count
        String str = "select * from preg_reg where julianday('" + strDueDate + "') - julianday(lmp) > 56 " +
                "and anc1_date is NULL and dob is null and village_code in (" + villageCodes + ")";
        // ANC dose n is due when its date is null and the days since lmp exceed 56, 168, 244 or
        // 252 for visits one to four, counting only rows with no dob.
        Cursor preg_cursor_1 = mydb.executeQuery(str);
        Cursor preg_cursor_3 = null, preg_cursor_2 = null;
        String str3 = "select * from preg_reg where julianday('" + strDueDate + "') - julianday(lmp) > 168 " +
                "and anc2_date is NULL and dob is null and village_code in (" + villageCodes + ")";
        preg_cursor_2 = mydb.executeQuery(str3);

        String str4 = "select * from preg_reg where julianday('" + strDueDate + "') - julianday(lmp) > 244 " +
                "and anc3_date is NULL and dob is null and village_code in (" + villageCodes + ")";
        preg_cursor_3 = mydb.executeQuery(str4);

        // A mother matching several ANC queries adds once for each. For example lmp 200 days
        // before the due date with no ANC dates matches visits one and two, adding 2.
        int anc1_count = preg_cursor_1.getCount();

        int anc2_count = preg_cursor_2.getCount();

        int anc3_count = preg_cursor_3.getCount();
        preg_cursor_1.close();
        preg_cursor_2.close();
        preg_cursor_3.close();

        str = "select * from preg_reg where julianday('" + strDueDate + "') - julianday(lmp) > 252 " +
                "and anc4_date is NULL and dob is null and village_code in (" + villageCodes + ")";

        cursor = mydb.executeQuery(str);
        int anc4_count = cursor.getCount();
        cursor.close();


        // get number of mothers due for vhnd
        motherCount = String.valueOf(anc1_count + anc2_count + anc3_count + anc4_count);

        //Child Due count
        str = "SELECT * from preg_reg WHERE dob is not null and csex is not NULL and " +
                "(bcg0 is null or opv0 is null or vitk is null or hepb0 is null) and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        cursor = mydb.executeQuery(str);
        // a to g build one running total: each query's row count is added to the previous letter,
        // so g is the sum of all seven. A child matching several queries adds once per query.
        int a = cursor.getCount();
        cursor.close();

        // b adds children past 42 days of age who lack any of opv1, pentavelent1, rota1 or ipv1.
        str = "SELECT * FROM preg_reg WHERE dob is not null and csex is not NULL and " +
                "(opv1 is null or  pentavelent1 is null or  rota1 is null or ipv1 is null) and julianday('" + strDueDate + "') - julianday(dob) > 42 and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        cursor = mydb.executeQuery(str);
        int b = a + cursor.getCount();
        cursor.close();

        // c adds children for whom any second dose is more than 28 days after the first. The dpt
        // and hepb branches require no pentavelent1 date, and the penta branch requires no dpt1
        // date.
        str = "SELECT * FROM preg_reg WHERE dob is not null and csex is not NULL and " +
                "((opv2 is NULL and opv1 is not null and julianday('" + strDueDate + "') - julianday(opv1) > 28) " +
                "or (dpt2 is NULL and dpt1 is not null and pentavelent1 is null and julianday('" + strDueDate + "') - julianday(dpt1) > 28) " +
                "or (hepb2 is NULL and hepb1 is not null and pentavelent1 is null and julianday('" + strDueDate + "') - julianday(hepb1) > 28) " +
                "or (pentavalent2 is NULL and pentavelent1 is not null and dpt1 is null and julianday('" + strDueDate + "') - julianday(pentavelent1) > 28)" +
                "or (rota2 is NULL and rota1 is not null and julianday('" + strDueDate + "') - julianday(rota1) > 28)" +
                ")  and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        cursor = mydb.executeQuery(str);
        int c = b + cursor.getCount();
        cursor.close();

        // d applies the same rule to third doses and to ipv2 after ipv1.
        str = "SELECT * FROM preg_reg WHERE dob is not null and csex is not NULL and " +
                "((opv3 is NULL and opv2 is not null and julianday('" + strDueDate + "') - julianday(opv2) > 28) " +
                "or (dpt3 is NULL and dpt2 is not null and pentavelent1 is null and julianday('" + strDueDate + "') - julianday(dpt2) > 28) " +
                "or (hepb3 is NULL and hepb2 is not null and pentavelent1 is null and julianday('" + strDueDate + "') - julianday(hepb2) > 28) " +
                "or (pentavalent3 is NULL and pentavalent2 is not null and dpt1 is null and julianday('" + strDueDate + "') - julianday(pentavalent2) > 28) " +
                "or (rota3 is NULL and rota2 is not null and julianday('" + strDueDate + "') - julianday(rota2) > 28) " +
                "or (ipv2 is NULL and ipv1 is not null and julianday('" + strDueDate + "') - julianday(ipv1) > 28)" +
                ")  and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        cursor = mydb.executeQuery(str);
        int d = c + cursor.getCount();
        cursor.close();

        // e adds children past 274 days lacking khasra, vitamina or tt10; one child lacking all
        // three still adds one.
        str = "SELECT khasra, vitamina, tt10, * from preg_reg WHERE dob is not null and csex is not NULL and " +
                "((khasra is null and julianday('" + strDueDate + "')-julianday(dob) > 274 ) " +
                "or (vitamina is null and julianday('" + strDueDate + "')-julianday(dob) > 274) " +
                "or (tt10 is null and julianday('" + strDueDate + "')-julianday(dob) > 274))  and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        cursor = mydb.executeQuery(str);
        int e = d + cursor.getCount();
        cursor.close();

        // f adds children past 487 days lacking mr, pbooster1, dbooster1 or khasra2, or with tt10
        // recorded but no tt16.
        str = "SELECT * FROM preg_reg WHERE dob is not null and csex is not NULL and " +
                "((mr is NULL and julianday('" + strDueDate + "') - julianday(dob) > 487) " +
                "or (pbooster1 is NULL and julianday('" + strDueDate + "') - julianday(dob) > 487) " +
                "or (dbooster1 is NULL and julianday('" + strDueDate + "') - julianday(dob) > 487) " +
                "or (khasra2 is NULL and julianday('" + strDueDate + "') - julianday(dob) > 487) " +
                "or (tt16 is NULL and tt10 is not null and julianday('" + strDueDate + "') - julianday(dob) > 487))" +
                " " +
                " and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        cursor = mydb.executeQuery(str);
        int f = e + cursor.getCount();
        cursor.close();


        // g adds children due for a later vitamina dose: the second more than 274 days after the
        // first, and the third to the ninth more than 182 days after the previous one.
        str = "SELECT * FROM preg_reg WHERE dob is not null and csex is not NULL and " +
                "((vitamina2 is null and vitamina is not null and julianday('" + strDueDate + "') - julianday(vitamina) > 274 ) " +
                "or (vitamina3 is null and vitamina2 is not null and julianday('" + strDueDate + "') - julianday(vitamina2) > 182 ) " +
                "or (vitamina4 is null and vitamina3 is not null and julianday('" + strDueDate + "') - julianday(vitamina3) > 182 ) " +
                "or (vitamina5 is null and vitamina4 is not null and julianday('" + strDueDate + "') - julianday(vitamina4) > 182 ) " +
                "or (vitamina6 is null and vitamina5 is not null and julianday('" + strDueDate + "') - julianday(vitamina5) > 182 ) " +
                "or (vitamina7 is null and vitamina6 is not null and julianday('" + strDueDate + "') - julianday(vitamina6) > 182 ) " +
                "or (vitamina8 is null and vitamina7 is not null and julianday('" + strDueDate + "') - julianday(vitamina7) > 182 ) " +
                "or (vitamina9 is null and vitamina8 is not null and julianday('" + strDueDate + "') - julianday(vitamina8) > 182 ) " +
                ") " +
                " and village_code in (" + villageCodes + ") GROUP BY infant_no, _id ";
        cursor = mydb.executeQuery(str);
        int g = f + cursor.getCount();
        cursor.close();
        childCount = String.valueOf(g);

        Log.d("childCount = ", childCount);
        Log.d("motherCount = ", motherCount);

        // The session name and site are read from the views again here rather than from the task's
        // copies; the site text is the comma-joined names that setNextComingSession later splits.
        mydb.insertVhndSession(editSession.getText().toString(), spinnerSiteName.getText().toString(),
                strDueDate, "1", motherCount, childCount, "Pending");

    }


    /**
     * From the create form or Manage, back returns to the Today view and reloads its card instead
     * of leaving. Otherwise the default back handling runs. In both cases the session name and
     * site selection are cleared.
     */
    @Override
    public void onBackPressed() {

        LinearLayout linearLayoutToday = findViewById(R.id.linearLayoutToday);
        RelativeLayout linearLayoutManage = findViewById(R.id.linearLayoutManage);
        View btnTabTodayBar = findViewById(R.id.btnTabTodayBar);
        View btnTabManagerBar = findViewById(R.id.btnTabManagerBar);
        LinearLayout linearLayoutCreateNewSession = findViewById(R.id.linearLayoutCreateNewSession);

        // 1 is set by the Manage tab and create button; 0 by the Today tab, cancel, a successful
        // save and this branch.
        if (otherButtonsCalled == 1) {
            linearLayoutToday.setVisibility(View.VISIBLE);
            linearLayoutManage.setVisibility(View.GONE);
            btnTabToday.setBackgroundColor(getResources().getColor(R.color.clrMGreen));
            btnTabTodayBar.setBackgroundColor(getResources().
                    getColor(R.color.text_black_100));
            btnTabToday.setTextColor(getResources().getColor(R.color.group_button_dialog_pressed_holo_light));
            btnTabManage.setBackgroundColor(getResources().getColor(R.color.green));
            btnTabManagerBar.setBackgroundColor(getResources().getColor(R.color.green));
            btnTabManage.setTextColor(getResources().getColor(R.color.white_color));
            setNextComingSession();
            linearLayoutCreateNewSession.setVisibility(View.GONE);
            linearLayoutToday.setVisibility(View.VISIBLE);
            linearLayoutManage.setVisibility(View.GONE);
            otherButtonsCalled = 0;

        } else {
            // Default handling finishes the activity; the field resets below still run afterwards.
            super.onBackPressed();
        }
        if (editSession != null) {
            editSession.setText("");
        }
        if (spinnerSiteName != null) {
            spinnerSiteName.setText("Select");
            villageSelected = "";
        }
    }

    /**
     * Read only by onBackPressed to choose between returning to Today and the default back action.
     */
    int otherButtonsCalled = 0;

    /**
     * Repeats the connectivity check so the indicator is current whenever the screen comes back to
     * the front.
     */
    @Override
    protected void onResume() {
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
        super.onResume();
    }
}
