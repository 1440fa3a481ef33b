/*
 * Shows beneficiary records filtered by sync state in two lists, one for pregnant women (PW) and
 * one for children, and lets the user open any record. onCreate reads the filter extras and wires
 * up the views. It then clicks the tab named by whichSection, which sets hidePwAndChild and runs
 * fetchOrRefreshData, and finally locks both tabs. Each fetch queries DBAdapter for both lists and
 * builds a new adapter for each; a tapped row opens BeneficiarySync with that record's details.
 * The two inner adapters draw each row's serial number, name, ID, a stage label derived from url,
 * and a coloured status.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.norvotro.anmol.R;

public class BeneficiarySyncPending extends ParentActivity {
    private static final String TAG = BeneficiarySyncPending.class.getSimpleName();
    /**
     * Set by the caller: onCreate overwrites this default with the whichSection extra and uses it
     * only to pick the starting tab.
     */
    String whichSection = "woman";
    //For PW and Children Tabs
    private TextView textViewTitlePW, textViewTitleChild;
    //For PW List
    private ListView list;
    private TextView search;
    //For Child List
    private ListView beneficiary_lv_visits_child;
    private TextView tvHead;
    private DBAdapter mydb;
    private SimpleCursorAdapter syncPendingAdapter, syncPendingAdapterForChild;
    private String[] fromColumns, childFromColumns;
    private int[] toViews, childToViews;
    /**
     * Filter values from the launching Intent, passed unchanged to every fetchOrRefreshData call;
     * whichService decides which query each of the two lists runs.
     */
    private String isSent, isError, whichService;
    /**
     * Cursor behind the PW list. fetchOrRefreshData closes the previous one before replacing it,
     * and onDestroy closes the last one.
     */
    private Cursor cursor;
    private Cursor childCursor;
    /**
     * Which tab is showing: 0 for the PW list, 1 for the child list. The tab listeners set it and
     * the no-data message reads it.
     */
    private int hidePwAndChild = 0;
    private View view_new;
    private LinearLayout linearListPW, linearLayoutMain, linearListChild;
    private ImageView search_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.beneficiary_header_new);
        Log.v(TAG, "********* " + TAG + " *********");

        //START-Get Extra data from previous Activity
        Intent intent = getIntent();
        // getExtras is dereferenced at once, so this screen must be started with extras. A null
        // whichSection also fails at the equalsIgnoreCase call below.
        Bundle bundle = intent.getExtras();
        isSent = bundle.getString("isSent");
        isError = bundle.getString("isError");
        whichService = bundle.getString("whichService");
        whichSection = bundle.getString("whichSection");
        //END-Get Extra data from previous Activity


        findIds();        //Initializing the views
        // setListeners dereferences the tabs and search button that findIds has just looked up,
        // and setValues needs tvHead and search, so these three calls must keep this order.
        setListeners();   //Initializing button listeners
        setValues();      //Set Static or modify Text Values

        // performClick runs the tab listener synchronously: it sets hidePwAndChild, shows that
        // tab's list and runs the first fetch, and onResume then fetches again. The match ignores
        // case, so any value other than woman opens the child tab.
        if (whichSection.equalsIgnoreCase("woman")) {
            textViewTitlePW.performClick();
        } else {
            textViewTitleChild.performClick();
        }
        // Disabling both tabs after the click locks the screen to the caller's section; the user
        // cannot switch lists here.
        textViewTitlePW.setEnabled(false);
        textViewTitlePW.setClickable(false);
        textViewTitleChild.setEnabled(false);
        textViewTitleChild.setClickable(false);
    }

    /**
     * FetchOrRefreshData for list
     */
    public void fetchOrRefreshData(String sent, String error, String serviceNew) {
        String serviceName = serviceNew;
        // Each call rebuilds both lists whichever tab is visible: it queries a PW cursor and a
        // child cursor, sets a fresh adapter on each ListView, and updates the shared no-data
        // text.
        mydb = DBAdapter.getInstance(getApplicationContext());
        // Closing the previous cursor here keeps repeated fetches, from searches, tab clicks and
        // resumes, from leaving cursors open.
        if (cursor != null) {
            cursor.close();
        }


        // serviceName must not be null, because a switch on a null String throws. The same value
        // drives the child switch below. A PW service such as ANC therefore leaves serviceInt at
        // -1, so the child list uses the unfiltered getFullChildListSearch. A child service such
        // as ChildTracking falls to this switch's default.
        switch (serviceName) {
            case "EC":
                // EC and Delivery pass two names to query on, so both kinds of record appear in
                // one list; the other cases pass one.
                cursor = mydb.getConDataSearchNewECAndDelivery(search.getText().toString(), sent, error, "SetXmlEligibleCouple", "SetXmlEligibleCouple_new");
                break;
            case "ECTracking":
                cursor = mydb.getConDataSearchNew(search.getText().toString(), sent, error, "SetXmlEligibleCouple_tracking");
                break;
            case "PW":
                cursor = mydb.getConDataSearchPW(search.getText().toString(), sent, error);
                break;
            case "PWMedical":
                cursor = mydb.getConDataSearchNew(search.getText().toString(), sent, error, "SetXmlMother_medical_new");
                break;
            case "ANC":
                cursor = mydb.getConDataSearchNew(search.getText().toString(), sent, error, "SetXmlMother_ANC_new");
                break;
            case "Delivery":
                cursor = mydb.getData(search.getText().toString(), sent, error, "SetXmlMother_delivery", "SetXmlMother_delivery_new");
                break;
            case "MotherPNC":
                cursor = mydb.getConDataSearchNew(search.getText().toString(), sent, error, "SetXmlMother_pnc");
                break;
            case "InfantNew":
                cursor = mydb.getConDataSearchNew(search.getText().toString(), sent, error, "SetXmlMother_infant_new");
                break;
            case "Samagra":
                cursor = mydb.getConDataSearchNew(search.getText().toString(), sent, error, "SetSamagradetails");
                break;
            // An unrecognised service searches by the text alone, without the sent and error
            // filters.
            default:
                cursor = mydb.getConDataSearch(search.getText().toString());
        }
        // SyncPendingAdapter overrides bindView, so this from/to mapping does not fill the row;
        // setSyncPendingAdapterPW writes all five views itself.
        fromColumns = new String[]{
                "name",
                "rch_id",
                "sent",
                "sent"
        };
        toViews = new int[]{
                R.id.titleForName,
                R.id.titleForRchId,
                R.id.titleForStage,
                R.id.titleForStatus

        };
        list = (ListView) findViewById(R.id.beneficiary_lv_visits);
        // A new adapter is built on every call rather than swapping the new cursor into the old
        // adapter.
        syncPendingAdapter = new SyncPendingAdapter(BeneficiarySyncPending.this, R.layout.sync_pending_updated_list, cursor, fromColumns, toViews);
        list.setAdapter(syncPendingAdapter);

        // With an empty cursor no listener is set here, and any listener from an earlier non-empty
        // fetch stays on the ListView.
        if (cursor.getCount() != 0) {

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // getItemAtPosition returns the adapter's cursor moved to the tapped row, so
                    // the reads below come from that record. This local shadows the cursor field.
                    Cursor cursor = (Cursor) parent.getItemAtPosition(position);

                    // A null, empty or literal-null message becomes the text null, so
                    // BeneficiarySync always receives that one marker for no message.
                    String msgData = cursor.getString(cursor.getColumnIndex("message"));
                    if (msgData == null || msgData.equals("") || msgData.equals("null")) {
                        msgData = "null";
                    }
                    // Name, husband name, RCH ID and mobile each prefer the pw_ column and fall
                    // back to the plain column when it is null.
                    String wifeName = cursor.getString(cursor.getColumnIndex("pw_name"));
                    if (wifeName == null) {
                        wifeName = cursor.getString(cursor.getColumnIndex("name"));
                    }

                    String husbandName = cursor.getString(cursor.getColumnIndex("pw_hname"));
                    if (husbandName == null) {
                        husbandName = cursor.getString(cursor.getColumnIndex("hname"));
                    }
                    // An RCH ID of 0 is treated like a missing one. For example, pw_rchID 0 with a
                    // non-zero rch_id sends the rch_id value.
                    String rchID = cursor.getString(cursor.getColumnIndex("pw_rchID"));
                    if (rchID == null) {
                        rchID = cursor.getString(cursor.getColumnIndex("rch_id"));
                    } else if (rchID.equals("0")) {
                        rchID = cursor.getString(cursor.getColumnIndex("rch_id"));
                    }
                    String mobile = cursor.getString(cursor.getColumnIndex("pw_mobile"));
                    if (mobile == null) {
                        mobile = cursor.getString(cursor.getColumnIndex("mobile"));
                    }
                    // Each extra is prefixed with an empty string, so a null value arrives as the
                    // text null. position is 0 here and 1 from the child list.
                    Intent intent = new Intent(BeneficiarySyncPending.this, BeneficiarySync.class);
                    intent.putExtra("position", "" + 0);
                    intent.putExtra("name", "" + wifeName + " W/O " + husbandName);
                    intent.putExtra("mobile", "" + mobile);
                    intent.putExtra("age", "" + cursor.getString(cursor.getColumnIndex("age")));
                    intent.putExtra("mobile_id", "" + cursor.getString(cursor.getColumnIndex("mobile_id")));
                    intent.putExtra("url", "" + cursor.getString(cursor.getColumnIndex("url")));
                    intent.putExtra("status", "" + cursor.getString(cursor.getColumnIndex("sent")));
                    intent.putExtra("rch_id", "" + rchID);
                    intent.putExtra("msg", "" + msgData);
                    startActivity(intent);
                }
            });
        }

        // Setting data in Child Cursor

        childFromColumns = new String[]{
                "name",
                "crch_id",
                "sent",
                "sent"
        };
        childToViews = new int[]{
                R.id.titleForName,
                R.id.titleForRchId,
                R.id.titleForStage,
                R.id.titleForStatus

        };
        // Maps the four child services onto the cases of the next switch. Any other name,
        // including every PW service, leaves -1, which selects the unfiltered child search.
        int serviceInt = -1;
        switch (serviceName) {
            case "ChildRegistration":
                serviceInt = 1;
                break;
            case "ChildTracking":
                serviceInt = 2;
                break;
            case "ChildMedical":
                serviceInt = 3;
                break;
            case "InfantPNC":
                serviceInt = 0;
                break;
        }
        // Closed for the same reason as the PW cursor: every fetch replaces it.
        if (childCursor != null) {
            childCursor.close();
        }
        switch (serviceInt) {
            case 0:
                childCursor = mydb.getFullChildListSearchNew(search.getText().toString(), sent, error, "SetXmlChildren_pnc");
                break;
            case 1:
                childCursor = mydb.getFullChildListSearchChildRegistration(search.getText().toString(), sent, error);
                break;
            case 2:
                childCursor = mydb.getFullChildListSearchNew(search.getText().toString(), sent, error, "SetXmlChildren_tracking_new");
                break;
            case 3:
                childCursor = mydb.getFullChildListSearchNew(search.getText().toString(), sent, error, "SetXmlChildren_tracking_Medical");
                break;
            default:
                childCursor = mydb.getFullChildListSearch(search.getText().toString());
                break;
        }
        syncPendingAdapterForChild = new SyncPendingAdapterForChild(BeneficiarySyncPending.this, R.layout.sync_pending_updated_list, childCursor, childFromColumns, childToViews);
        beneficiary_lv_visits_child.setAdapter(syncPendingAdapterForChild);
        // As with the PW list, an empty result sets no listener and leaves any earlier one in
        // place.
        if (childCursor.getCount() != 0) {
            beneficiary_lv_visits_child.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Child rows send cname, child_mcts as mobile_id, crch_id and ec_no. Unlike
                    // the PW list there is no pw_ fallback and no url extra.
                    Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                    String msgData = cursor.getString(cursor.getColumnIndex("message"));
                    if (msgData == null || msgData.equals("") || msgData.equals("null")) {
                        msgData = "null";
                    }
                    Intent intent = new Intent(BeneficiarySyncPending.this, BeneficiarySync.class);
                    intent.putExtra("position", "" + 1);
                    intent.putExtra("name", "" + cursor.getString(cursor.getColumnIndex("cname")));
                    intent.putExtra("mobile", "" + cursor.getString(cursor.getColumnIndex("mobile")));
                    intent.putExtra("age", "" + cursor.getString(cursor.getColumnIndex("age")));
                    intent.putExtra("mobile_id", "" + cursor.getString(cursor.getColumnIndex("child_mcts")));
                    intent.putExtra("status", "" + cursor.getString(cursor.getColumnIndex("sent")));
                    intent.putExtra("rch_id", "" + cursor.getString(cursor.getColumnIndex("crch_id")));
                    intent.putExtra("ec_no", "" + cursor.getString(cursor.getColumnIndex("ec_no")));
                    intent.putExtra("msg", "" + msgData);
                    startActivity(intent);
                }
            });
        }
        // Both lists share this textNoData view: it tells of the list on show (the tab chosen) only.
        ((TextView) findViewById(R.id.textNoData)).setText((hidePwAndChild == 0 ? cursor : childCursor).getCount() == 0 ? getString(R.string.no_benificiary_pending_msg) : "");
    }

    // Initializing the views
    private void findIds() {
        // Looks up every view the screen uses and keeps them in fields; all later methods rely on
        // these being set.
        linearListChild = (LinearLayout) findViewById(R.id.linearListChild);
        search_button = (ImageView) findViewById(R.id.search_button);
        textViewTitlePW = (TextView) findViewById(R.id.textViewTitlePW);
        textViewTitleChild = (TextView) findViewById(R.id.textViewTitleChild);

        linearListPW = (LinearLayout) findViewById(R.id.linearListPW);
        beneficiary_lv_visits_child = (ListView) findViewById(R.id.beneficiary_lv_visits_child);
        linearLayoutMain = (LinearLayout) findViewById(R.id.linearLayoutMain);
        LinearLayout sreachHeader = (LinearLayout) findViewById(R.id.searchHeader);

        view_new = (View) findViewById(R.id.view_new);

        tvHead = (TextView) findViewById(R.id.tvheading);
        search = (TextView) findViewById(R.id.search);
        // The main layout and the divider are made visible before any tab is chosen.
        linearLayoutMain.setVisibility(View.VISIBLE);
        view_new.setVisibility(View.VISIBLE);
    }

    // Initializing button listeners
    private void setListeners() {

        // Search re-runs the fetch with the current text in search. Both tab values lead to the
        // same call, because each fetch rebuilds both lists.
        search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (hidePwAndChild == 0) {
                    fetchOrRefreshData(isSent, isError, whichService);
                } else if (hidePwAndChild == 1) {
                    fetchOrRefreshData(isSent, isError, whichService);
                }

            }
        });
        /**
         * For PW Tab
         */
        textViewTitlePW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing search before refetching means switching tabs lists every record
                // matching the filters, not only the last search's matches.
                hidePwAndChild = 0;
                search.setText("");
                // Colours swap so that the chosen tab is green with white text and the other is
                // white with green text.
                textViewTitleChild.setBackgroundColor(getResources().getColor(R.color.clrWhite));
                textViewTitleChild.setTextColor(getResources().getColor(R.color.clrNewGreen));
                textViewTitlePW.setBackgroundColor(getResources().getColor(R.color.clrNewGreen));
                textViewTitlePW.setTextColor(getResources().getColor(R.color.clrWhite));
                // Only one of the two list containers is visible at a time; the other is GONE, so
                // it takes no space.
                linearListPW.setVisibility(View.VISIBLE);
                linearListChild.setVisibility(View.GONE);
                fetchOrRefreshData(isSent, isError, whichService);
            }
        });
        textViewTitleChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the PW tab: selects the child list, clears the search and refetches.
                hidePwAndChild = 1;
                search.setText("");
                textViewTitleChild.setBackgroundColor(getResources().getColor(R.color.clrNewGreen));
                textViewTitleChild.setTextColor(getResources().getColor(R.color.clrWhite));
                textViewTitlePW.setBackgroundColor(getResources().getColor(R.color.clrWhite));
                textViewTitlePW.setTextColor(getResources().getColor(R.color.clrNewGreen));
                linearListPW.setVisibility(View.GONE);
                linearListChild.setVisibility(View.VISIBLE);
                fetchOrRefreshData(isSent, isError, whichService);
            }
        });
    }

    // Set Static or modify Text Values
    private void setValues() {
        tvHead.setText(getResources().getString(R.string.lb_mnact_syncstatus));
        search.setHint(R.string.beneficiary_pending_search_hint);
    }

    @Override
    public void Pback(View v) {
        finish();
    }

    @Override
    public void Phome(View v) {
        // If a Home is already in the task, CLEAR_TOP with SINGLE_TOP brings it to the front and
        // finishes every activity above it, this one included, instead of starting another Home.
        // The finish_all extra is left for Home to read.
        Intent intent = new Intent(getApplicationContext(), Home.class);
        intent.putExtra("finish_all", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume picks up status changes made while another screen, such as
        // BeneficiarySync, was in front. The adapters were just recreated, so the notify calls
        // below only prompt a redraw.
        fetchOrRefreshData(isSent, isError, whichService);
        if (syncPendingAdapter != null) {
            syncPendingAdapter.notifyDataSetChanged();
        }
        if (syncPendingAdapterForChild != null) {
            syncPendingAdapterForChild.notifyDataSetChanged();
        }
        // The internet_status background reflects connectivity as of this resume only; nothing
        // here updates it while the screen stays in front.
        ToggleButton internetStatusBtn = (ToggleButton) findViewById(R.id.internet_status);
        if (Connectivity.isConnectingToInternet(getApplicationContext())) {
            internetStatusBtn.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internetStatusBtn.setBackgroundResource(R.drawable.btn_internet1);
        }

    }

    @Override
    protected void onDestroy() {
        // Both cursors are closed before the superclass call. Either may be null if no fetch ran.
        if (cursor != null) {
            cursor.close();
        }
        if (childCursor != null) {
            childCursor.close();
        }
        super.onDestroy();
    }

    /**
     * Draws a child row. The fields v and the title views hold whichever row was filled last; each
     * call overwrites them, so they never belong to one row.
     */
    public class SyncPendingAdapterForChild extends SimpleCursorAdapter {
        private View v;
        private int layout;
        private LayoutInflater inflater = null;
        private Context context;
        /**
         * Stage label built for the row being drawn; it is rebuilt from url on every call.
         */
        private String serviceNameChecker = "";
        String temp;
        TextView titleForSrNo, titleForName, titleForRchId, titleForStage, titleForStatus;

        public SyncPendingAdapterForChild(Context context, int layout, Cursor c, String[] from, int[] to) {

            super(context, layout, c, from, to);
            this.layout = layout;
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // CursorAdapter calls newView with its cursor already at the row, then calls bindView
            // on the result, so a newly inflated row is filled twice. getCursor returns that same
            // positioned cursor.
            v = inflater.inflate(layout, parent, false);
            Cursor data = getCursor();
            this.context = context;
            final int position = cursor.getPosition();
            titleForSrNo = (TextView) v.findViewById(R.id.titleForSrNo);
            titleForName = (TextView) v.findViewById(R.id.titleForName);
            titleForRchId = (TextView) v.findViewById(R.id.titleForRchId);
            titleForStage = (TextView) v.findViewById(R.id.titleForStage);
            titleForStatus = (TextView) v.findViewById(R.id.titleForStatus);
            setSyncPendingAdapterChild(data, position, v);
            return v;
        }

        @Override
        public void bindView(View view, Context context, Cursor c) {
            // The cursor position gives the serial number: position 0 shows 1.
            int currentPosition = c.getPosition();
            this.context = context;
            setSyncPendingAdapterChild(c, currentPosition, view);
        }

        private void setSyncPendingAdapterChild(Cursor c, int currentPosition, View v) {
            // Look up the row's own views so recycled rows are filled correctly
            titleForSrNo = (TextView) v.findViewById(R.id.titleForSrNo);
            titleForName = (TextView) v.findViewById(R.id.titleForName);
            titleForRchId = (TextView) v.findViewById(R.id.titleForRchId);
            titleForStage = (TextView) v.findViewById(R.id.titleForStage);
            titleForStatus = (TextView) v.findViewById(R.id.titleForStatus);
            titleForSrNo.setText("" + (currentPosition + 1));
            titleForName.setText(c.getString(c.getColumnIndex("cname")));

            // A null, 0 or empty crch_id shows the id_awaited text; any other value is shown as it
            // is.
            if (c.getString(c.getColumnIndex("crch_id")) == null) {
                titleForRchId.setText(R.string.id_awaited);
            } else if (c.getString(c.getColumnIndex("crch_id")).toString().equals("0") || c.getString(c.getColumnIndex("crch_id")).toString().equals("")) {
                titleForRchId.setText(R.string.id_awaited);
            } else {
                titleForRchId.setText(c.getString(c.getColumnIndex("crch_id")));
            }


            // Builds a stage label from url. Underscores become spaces, every new and SetXml is
            // removed, and each word gets a capital first letter. Example:
            // SetXmlChildren_tracking_new becomes SetXmlChildren tracking new, then Children
            // tracking, then Children Tracking, which shows lb_child_tracking.
            temp = c.getString(c.getColumnIndex("url"));
            temp = temp.replace("_", " ");
            temp = temp.replace("new", "");
            temp = temp.replace("SetXml", "");
            // split drops trailing empty strings, so the space left where new was removed does no
            // harm. url must be non-null, though, and must yield no empty word, such as from a
            // leading space or two spaces in a row, because substring(0, 1) needs at least one
            // character.
            String words[] = temp.split(" ");
            StringBuilder sb = new StringBuilder();
            for (String w : words) {
                String first = w.substring(0, 1);
                String afterfirst = w.substring(1);
                sb.append(first.toUpperCase() + afterfirst + " ");
            }
            serviceNameChecker = sb.toString();
            // Checks trim the trailing space the loop appends and ignore case. An unmatched label
            // is shown as built, trailing space included. For example,
            // SetXmlChildren_tracking_Medical shows Children Tracking Medical.
            if (serviceNameChecker.trim().equalsIgnoreCase("Mother Infant")) {
                titleForStage.setText(R.string.mother_infant);
            } else if (serviceNameChecker.trim().equalsIgnoreCase("Children Pnc")) {
                titleForStage.setText(R.string.child_pnc);
            } else if (serviceNameChecker.trim().equalsIgnoreCase("Child Registration")) {
                titleForStage.setText(R.string.InfantTracking);
            } else if (serviceNameChecker.trim().equalsIgnoreCase("Children Tracking")) {
                titleForStage.setText(R.string.lb_child_tracking);
            } else {
                titleForStage.setText(serviceNameChecker);
            }
            // Status comes from sent, message and download_status. With sent 0, a non-blank
            // message means failed (red); otherwise the row is pending (yellow). With sent 1, a
            // non-blank message still means failed; otherwise download_status 1 gives the download
            // label and any other value gives synced, both green. sent must be non-null, as must
            // download_status whenever sent is 1 and message is blank or null.
            if (c.getString(c.getColumnIndex("sent")).equals("0")) {
                if (c.getString(c.getColumnIndex("message")) != null) {
                    if (c.getString(c.getColumnIndex("message")).trim().length() > 0) {
                        titleForStatus.setText(R.string.failed);
                        titleForStatus.setBackgroundColor(context.getResources().getColor(R.color.clrRed));
                    } else {
                        titleForStatus.setText(R.string.lb_home_pending);
                        titleForStatus.setBackgroundColor(context.getResources().getColor(R.color.clrYellow));
                    }
                } else {
                    titleForStatus.setText(R.string.lb_home_pending);
                    titleForStatus.setBackgroundColor(context.getResources().getColor(R.color.clrYellow));
                }
            } else if (c.getString(c.getColumnIndex("sent")).equals("1") && c.getString(c.getColumnIndex("message")) != null) {
                if (c.getString(c.getColumnIndex("message")).trim().length() > 0) {
                    titleForStatus.setText(R.string.failed);
                    titleForStatus.setBackgroundColor(context.getResources().getColor(R.color.clrRed));
                } else if (!c.getString(c.getColumnIndex("download_status")).equals("1")) {
                    titleForStatus.setText(R.string.synced);
                    titleForStatus.setBackgroundColor(context.getResources().getColor(R.color.clrGreen));
                } else {
                    titleForStatus.setText(R.string.download_from_server_label);
                    titleForStatus.setBackgroundColor(context.getResources().getColor(R.color.clrGreen));
                }
            } else if (c.getString(c.getColumnIndex("sent")).equals("1") && c.getString(c.getColumnIndex("download_status")).equals("1")) {
                titleForStatus.setText(R.string.download_from_server_label);
                titleForStatus.setBackgroundColor(context.getResources().getColor(R.color.clrGreen));
            } else if (c.getString(c.getColumnIndex("sent")).equals("1") && !c.getString(c.getColumnIndex("download_status")).equals("1")) {
                titleForStatus.setText(R.string.synced);
                titleForStatus.setBackgroundColor(context.getResources().getColor(R.color.clrGreen));
            } else {
                titleForStatus.setText(R.string.lb_home_pending);
                titleForStatus.setBackgroundColor(context.getResources().getColor(R.color.clrYellow));
            }
        }
    }

    /**
     * Cursor adapter for the PW list
     */
    public class SyncPendingAdapter extends SimpleCursorAdapter {
        /**
         * v keeps only the last inflated row; setSyncPendingAdapterPW looks up each row's views
         * afresh in the row passed to it.
         */
        private View v;
        private int layout;
        private LayoutInflater inflater = null;
        private Context context;
        private String serviceNameChecker = "";
        String temp;

        public SyncPendingAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {

            super(context, layout, c, from, to);
            this.layout = layout;
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            v = inflater.inflate(layout, parent, false);
            Cursor data = getCursor();
            // Reads through getCursor rather than the parameter. CursorAdapter passes its own
            // cursor, already at this row, so the two are the same object, and bindView then fills
            // the new row again.
            final int position = data.getPosition();
            this.context = context;
            setSyncPendingAdapterPW(data, position, v);
            return v;
        }

        @Override
        public void bindView(View view, Context context, Cursor c) {

            int currentPosition = c.getPosition();
            this.context = context;
            // bindView also reads through getCursor; the position matches c because CursorAdapter
            // hands bindView its own cursor.
            Cursor cursorData = getCursor();
            setSyncPendingAdapterPW(cursorData, currentPosition, view);
        }


        private void setSyncPendingAdapterPW(Cursor data, int position, View v) {
            // Views are taken from the row passed in, not cached, so each recycled row is filled
            // through its own views.
            TextView titleForSrNo = (TextView) v.findViewById(R.id.titleForSrNo);
            TextView titleForName = (TextView) v.findViewById(R.id.titleForName);
            TextView titleForRchId = (TextView) v.findViewById(R.id.titleForRchId);
            TextView titleForStage = (TextView) v.findViewById(R.id.titleForStage);
            TextView titleForStatus = (TextView) v.findViewById(R.id.titleForStatus);

            titleForSrNo.setText("" + (position + 1));
            // Name and RCH ID follow the same pw_-first fallback as the click listener. Example:
            // pw_rchID 0 with rch_id 0 ends at 0 and shows id_awaited.
            String name = data.getString(data.getColumnIndex("pw_name"));
            if (name == null) {
                name = data.getString(data.getColumnIndex("name"));
            }
            titleForName.setText(name);
            String rch_id = data.getString(data.getColumnIndex("pw_rchID"));
            if (rch_id == null) {
                rch_id = data.getString(data.getColumnIndex("rch_id"));
            } else if (rch_id.equals("0")) {
                rch_id = data.getString(data.getColumnIndex("rch_id"));
            }
            if (rch_id == null) {
                titleForRchId.setText(R.string.id_awaited);
            } else if (rch_id.equals("0") || rch_id.equals("")) {
                titleForRchId.setText(R.string.id_awaited);
            } else {
                titleForRchId.setText(rch_id);
            }
            // Same label building as the child adapter, with extra replacements. Example:
            // SetXmlEligibleCouple_tracking becomes SetXmlEligibleCouple tracking, then
            // EligibleCouple tracking, then Eligible Couple tracking, and the loop gives Eligible
            // Couple Tracking, which shows ecstracking.
            temp = data.getString(data.getColumnIndex("url"));
            temp = temp.replace("_", " ");
            temp = temp.replace("new", "");
            temp = temp.replace("SetXml", "");
            temp = temp.replace("_Entry", "");
            temp = temp.replace("EligibleCouple", "Eligible Couple");
            // PWDirectData gains a newline that stays inside the word Data after splitting, so
            // that label cannot match the checks below; it is matched again once the newline is
            // removed.
            temp = temp.replace("PWDirectData", "PW Direct Data\n");
            String words[] = temp.split(" ");
            StringBuilder sb = new StringBuilder();
            for (String w : words) {
                String first = w.substring(0, 1);
                String afterfirst = w.substring(1);
                sb.append(first.toUpperCase() + afterfirst + " ");
            }
            serviceNameChecker = sb.toString();

            if (serviceNameChecker.trim().equalsIgnoreCase("Eligible Couple")) {
                titleForStage.setText(R.string.lb_dar_ec);
            } else if (serviceNameChecker.trim().equalsIgnoreCase("Eligible Couple Tracking")) {
                titleForStage.setText(R.string.ecstracking);
            } else if (serviceNameChecker.trim().equalsIgnoreCase("PW Direct Data Entry ")) {
                titleForStage.setText(R.string.mother_registration);
            } else if (serviceNameChecker.trim().equalsIgnoreCase("Mother Registration")) {
                titleForStage.setText(R.string.mother_registration);
            } else if (serviceNameChecker.trim().equalsIgnoreCase("Mother Medical")) {
                titleForStage.setText(R.string.lb_update_mm);
            } else if (serviceNameChecker.trim().equalsIgnoreCase("Mother ANC")) {
                titleForStage.setText(R.string.mother_anc);
            } else if (serviceNameChecker.trim().equalsIgnoreCase("Mother Pnc")) {
                titleForStage.setText(R.string.lb_ect_mpc);
            } else if (serviceNameChecker.trim().equalsIgnoreCase("Mother Delivery")) {
                titleForStage.setText(R.string.mother_delivery);
            } else if (serviceNameChecker.trim().equalsIgnoreCase("Mother Infant")) {
                titleForStage.setText(R.string.mother_infant);
            } else if (serviceNameChecker.trim().equalsIgnoreCase("Children Pnc")) {
                titleForStage.setText(R.string.child_pnc);
            } else if (serviceNameChecker.trim().equalsIgnoreCase("Child Registration")) {
                titleForStage.setText(R.string.InfantTracking);
            } else if (serviceNameChecker.trim().equalsIgnoreCase("Children Tracking")) {
                titleForStage.setText(R.string.lb_child_tracking);
            } else if (serviceNameChecker.trim().equalsIgnoreCase("SetSamagradetails")) {
                titleForStage.setText(R.string.samagra);
            } else {
                titleForStage.setText(serviceNameChecker);
            }
            // Example: PWDirectData_Entry becomes PW Direct Data, a newline, a space and Entry,
            // which matches none of the checks above. With the newline removed it reads PW Direct
            // Data Entry and shows mother_registration, replacing the raw label set by the else
            // branch.
            serviceNameChecker = serviceNameChecker.replace("\n", "");
            if (serviceNameChecker.trim().equalsIgnoreCase("PW Direct Data Entry")) {
                titleForStage.setText(R.string.mother_registration);
            }
            // Same status rules and colours as the child adapter; only the order and repetition of
            // the checks differ. The same non-null needs on sent and download_status apply.
            if (data.getString(data.getColumnIndex("sent")).equals("0")) {
                if (data.getString(data.getColumnIndex("message")) != null) {
                    if (data.getString(data.getColumnIndex("message")).trim().length() > 0) {
                        titleForStatus.setText(R.string.failed);
                        titleForStatus.setBackgroundColor(context.getResources().getColor(R.color.clrRed));
                    } else {
                        titleForStatus.setText(R.string.lb_home_pending);
                        titleForStatus.setBackgroundColor(context.getResources().getColor(R.color.clrYellow));
                    }
                } else {
                    titleForStatus.setText(R.string.lb_home_pending);
                    titleForStatus.setBackgroundColor(context.getResources().getColor(R.color.clrYellow));
                }
            } else if (data.getString(data.getColumnIndex("sent")).equals("1") && data.getString(data.getColumnIndex("message")) != null) {
                if (data.getString(data.getColumnIndex("message")).trim().length() > 0) {
                    titleForStatus.setText(R.string.failed);
                    titleForStatus.setBackgroundColor(context.getResources().getColor(R.color.clrRed));
                } else if (!data.getString(data.getColumnIndex("download_status")).equals("1")) {
                    titleForStatus.setText(R.string.synced);
                    titleForStatus.setBackgroundColor(context.getResources().getColor(R.color.clrGreen));
                } else if (data.getString(data.getColumnIndex("sent")).equals("1") && data.getString(data.getColumnIndex("download_status")).equals("1")) {
                    titleForStatus.setText(R.string.download_from_server_label);
                    titleForStatus.setBackgroundColor(context.getResources().getColor(R.color.clrGreen));
                }
            } else if (data.getString(data.getColumnIndex("sent")).equals("1") && !data.getString(data.getColumnIndex("download_status")).equals("1")) {
                titleForStatus.setText(R.string.synced);
                titleForStatus.setBackgroundColor(context.getResources().getColor(R.color.clrGreen));
            } else if (data.getString(data.getColumnIndex("sent")).equals("1") && data.getString(data.getColumnIndex("download_status")).equals("1")) {
                titleForStatus.setText(R.string.download_from_server_label);
                titleForStatus.setBackgroundColor(context.getResources().getColor(R.color.clrGreen));
            } else {
                titleForStatus.setText(R.string.lb_home_pending);
                titleForStatus.setBackgroundColor(context.getResources().getColor(R.color.clrYellow));
            }
        }

    }

}
