/*
 * Lists beneficiary records from the local database in EC, mother and child sections, filters them
 * by a typed query and opens the matching form for a tapped row. onCreate copies the location
 * context from the launching intent, wires the views and loads the EC section. A header tap or the
 * search button runs one bindAll method. Its AsyncTask calls the loaders on a background thread to
 * replace the cursor fields, then on the main thread builds fresh adapters, closes replaced
 * cursors, updates the total and sizes each list. The shared searchText field picks each loader's
 * query, and onDestroy closes remaining cursors, then the database.
 */
package org.norvotro.anmol.eanmapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.IOException;
import java.util.Locale;

import org.norvotro.anmol.R;

/**
 * This class contains logic to show all the beneficiary/program list on card screen.
 * User can view all beneficiary details and can do revisit if required,
 * through search input text/edit text user can search beneficiary.
 */

public class SearchFunctionality extends SuperActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Log tag built from the runtime simple class name; its only use in this class is the entry
     * log line in onCreate.
     */
    private static final String TAG = SearchFunctionality.class.getSimpleName();
    /**
     * Connectivity indicator; onCreate and onResume give it the btn_internet2 background when a
     * connection is found and btn_internet1 otherwise, so it reflects the state at the last
     * creation or resume, not live changes.
     */
    ToggleButton internet_status;
    /**
     * Counters reset to 0 at the start of each background reload: the EC and mother reloads reset
     * motherSerialNumber, the child reload resets childSerialNumber. Being public static, they are
     * shared by every instance of this class and can be read or changed from outside it.
     */
    public static int motherSerialNumber = 0, childSerialNumber = 0;
    /**
     * Keyboard service, assigned in onCreate after the first reload has been started; the search
     * button and the three section headers use it to hide the soft keyboard before they reload.
     */
    InputMethodManager imm = null;
    EditText search;
    /**
     * Result of the latest connectivity check, refreshed in onCreate and on every onResume;
     * static, so the last value outlives this instance.
     */
    static boolean radio_on = false;
    /**
     * One cursor per record list, thirteen in all. Each loader replaces its field on the
     * background thread, onPostExecute hands the new cursor to a new adapter, closeReplaced closes
     * the old one unless the same object came back, and onDestroy closes whatever is still open.
     * All stay null until their section has been loaded once.
     */
    Cursor cursorEcTracking = null, cursorReReg = null, cursorPwReg = null, cursorAnc = null, cursorDelivery = null, cursorMotherPnc = null, cursorInfantReg = null, cursorInfantPnc = null, cursorMeternalDeath = null, cursorAbortion = null, cursorInfantDeath = null, cursorChildReg = null, cursorChildTracking = null;
    private DBAdapter mydb;
    /**
     * Fourteen lists across the three sections. Each loaded list is given a height that holds all
     * its rows, so the lists do not scroll on their own; all fourteen send taps to onItemClick,
     * which dispatches on the list's view id.
     */
    ListView searchedEcTrackingList, searchedEcReRegistrationList, searchedPwRegistrationList, searchedAncList, searchedDeliveryList,
            searchedMotherPncList, searchedInfantRegistrationList, searchedInfantPncList, searchedMaternalDeathList, searchedAbortionList,
            searchedInfantDeathList, searchedChildRegistrationList, searchedChildTrackingList, searchedChildDeathList;
    Button advance_search;
    /**
     * Location and user context copied from the launching intent in onCreate and forwarded as
     * extras to the screens opened from here; each stays null when the intent carries no extras,
     * and getString also yields null for a missing key.
     */
    String asha_id, subcenter1, village_code, arep_id, anm_id, state_code, district_code, healthblock_code, healthfacility_code, healthsubfacility_code, taluka_code, HealthFacility_Type, language;
    /**
     * Query the loaders filter by. It changes only when the search button is pressed, and a
     * section header tap clears it, so text typed but not submitted has no effect on a reload. It
     * is never null, which the loaders rely on when they call length().
     */
    private String searchText = "";
    /**
     * Each reload builds new adapters rather than changing the cursor of the existing ones; the
     * replaced adapter is simply dropped from its list, and its cursor is closed afterwards by
     * closeReplaced.
     */
    LazyCursorAdapterSearchFunctionality adapterEcTrackingList, adapterEcReRegistrationList, adapterPwRegistrationList, adapterAncList, adapterDeliveryList, adapterMotherPncList,
            adapterInfantRegistrationList, adapterInfantPncList, adapterMaternalDeathList, adapterAbortionList, adapterInfantDeathList, adapterChildRegistrationList, adapterChildTrackingList;
    /**
     * layout_ec, layout_mother and layout_child act as section headers handled in onClick; the
     * three linearLayout_*_section containers hold the lists, and their visibility tells the
     * search button which section to reload.
     */
    LinearLayout layout_ec, layout_mother, layout_child, linearLayout_ec_section, linearLayout_pw_section, linearLayout_child_section;
    /**
     * Indicator strips under the headers; onClick colours the strip of the chosen section
     * backColor1 and the other two green.
     */
    View viewEC, viewMother, viewChild;
    ImageView search_button;
    /**
     * Shows the sum of the row counts of the lists in the section that finished loading last.
     */
    TextView total_record;

    /**
     * Builds the screen, copies the context extras, reports connectivity, registers every click
     * and item-click listener and starts loading the EC lists. The search button handler is
     * attached last, after that first load has already been started.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; Android throws if a window feature
        // is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_new);
        Log.v(TAG, "********* " + TAG + " *********");

        // Applies the application-wide locale before any string resource is looked up below, so
        // the heading and dialog texts use it.
        setLocale("");
        // One DBAdapter object from the application context; the loaders, every adapter built here
        // and onDestroy all use this same reference.
        mydb = DBAdapter.getInstance(getApplicationContext());

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt yields 0 for a missing key, so arep_id becomes the text "0" rather than null
            // when the extra is absent; it is later forwarded only to the pregnancy registration
            // screen.
            arep_id = String.valueOf(extras.getInt("arep_id"));
            state_code = extras.getString("state_code");
            district_code = extras.getString("district_code");
            healthblock_code = extras.getString("healthblock_code");
            healthfacility_code = extras.getString("healthfacility_code");
            healthsubfacility_code = extras.getString("healthsubfacility_code");
            taluka_code = extras.getString("taluka_code");
            anm_id = extras.getString("anm_id");
            language = extras.getString("language");
            subcenter1 = extras.getString("subcenter");
            HealthFacility_Type = extras.getString("HealthFacility_Type");
            village_code = extras.getString("village_code");
            asha_id = extras.getString("asha_id");

        }
        internet_status = findViewById(R.id.internet_status);
        // The check runs once here and again in onResume; the indicator is not updated if
        // connectivity changes while this screen stays in the foreground.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }

        TextView title = findViewById(R.id.tvheading);
        title.setText(getResources().getString(R.string.beneficiary_search_label));
        total_record = findViewById(R.id.total_record);
        search = findViewById(R.id.rch_reg_edit);

        mydb = DBAdapter.getInstance(getApplicationContext());
        layout_ec = findViewById(R.id.layout_ec);
        layout_mother = findViewById(R.id.layout_mother);
        layout_child = findViewById(R.id.layout_child);
        advance_search = findViewById(R.id.advance_search);
        layout_ec.setOnClickListener(this);
        layout_mother.setOnClickListener(this);
        layout_child.setOnClickListener(this);
        advance_search.setOnClickListener(this);

        linearLayout_ec_section = findViewById(R.id.linearLayout_ec_section);
        linearLayout_pw_section = findViewById(R.id.linearLayout_pw_section);
        linearLayout_child_section = findViewById(R.id.linearLayout_child_section);
        viewEC = findViewById(R.id.viewEC);
        viewMother = findViewById(R.id.viewMother);
        viewChild = findViewById(R.id.viewChild);

        searchedEcReRegistrationList = findViewById(R.id.searchedEcReRegistrationList);
        searchedEcTrackingList = findViewById(R.id.searchedEcTrackingList);
        searchedPwRegistrationList = findViewById(R.id.searchedPwRegistrationList);
        searchedAncList = findViewById(R.id.searchedAncList);
        searchedDeliveryList = findViewById(R.id.searchedDeliveryList);
        searchedMotherPncList = findViewById(R.id.searchedMotherPncList);
        searchedInfantRegistrationList = findViewById(R.id.searchedInfantRegistrationList);
        searchedInfantPncList = findViewById(R.id.searchedInfantPncList);
        searchedMaternalDeathList = findViewById(R.id.searchedMaternalDeathList);
        searchedAbortionList = findViewById(R.id.searchedAbortionList);
        searchedInfantDeathList = findViewById(R.id.searchedInfantDeathList);
        searchedChildRegistrationList = findViewById(R.id.searchedChildRegistrationList);
        searchedChildTrackingList = findViewById(R.id.searchedChildTrackingList);
        searchedChildDeathList = findViewById(R.id.searchedChildDeathList);


        // Every list, including searchedChildDeathList, routes row taps to onItemClick; the
        // handler distinguishes them by parent.getId(), not by position or adapter.
        searchedEcReRegistrationList.setOnItemClickListener(this);
        searchedEcTrackingList.setOnItemClickListener(this);
        searchedPwRegistrationList.setOnItemClickListener(this);
        searchedAncList.setOnItemClickListener(this);
        searchedDeliveryList.setOnItemClickListener(this);
        searchedMotherPncList.setOnItemClickListener(this);
        searchedInfantRegistrationList.setOnItemClickListener(this);
        searchedInfantPncList.setOnItemClickListener(this);
        searchedMaternalDeathList.setOnItemClickListener(this);
        searchedAbortionList.setOnItemClickListener(this);
        searchedInfantDeathList.setOnItemClickListener(this);
        searchedChildRegistrationList.setOnItemClickListener(this);
        searchedChildTrackingList.setOnItemClickListener(this);
        searchedChildDeathList.setOnItemClickListener(this);

        // First load runs with searchText still empty, so both EC loaders take their unfiltered
        // path. The progress dialog appears at once, because ProgressDialog.show runs while the
        // task object is being constructed here on the main thread.
        bindAllECData();

        // Must be set before the search button or a header can be tapped, since both call
        // hideSoftInputFromWindow on it; onCreate finishes before any tap can be delivered.
        imm = (InputMethodManager) SearchFunctionality.this.getSystemService(Service.INPUT_METHOD_SERVICE);
        search_button = findViewById(R.id.rch_reg_submit);
        search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first so the progress dialog and results are not covered by
                // it.
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                // The only place typed text reaches searchText; the loaders read the field later,
                // on the background thread, when the task runs. An empty query selects the
                // unfiltered lists, and any other text, even spaces, selects the Custom queries.
                searchText = search.getText().toString();
                // reload only the section that is currently shown
                if (linearLayout_ec_section.getVisibility() == View.VISIBLE) {
                    bindAllECData();
                } else if (linearLayout_pw_section.getVisibility() == View.VISIBLE) {
                    bindAllMotherData();
                } else if (linearLayout_child_section.getVisibility() == View.VISIBLE) {
                    // When none of the three containers is visible, the press only stores the
                    // query in searchText; no reload starts, and the next header tap clears it
                    // again.
                    bindAllChildData();
                }
            }
        });
    }

    /**
     * Reloads the two child lists. The AsyncTask runs both loaders in the background, then on the
     * main thread attaches new adapters, closes replaced cursors, updates the total and sizes both
     * lists. The try only covers creating and starting the task; an exception there is printed and
     * the lists keep their current contents, while failures inside the task happen later, outside
     * this try.
     */
    @SuppressLint({"NewApi", "StaticFieldLeak"})
    private void bindAllChildData() {
        try {
            new AsyncTask<Void, Void, Void>() {
                // Created as a field initializer, i.e. while the task is constructed on the main
                // thread and before execute; onPreExecute then swaps in the custom progress layout
                // and its label.
                ProgressDialog d1 = ProgressDialog.show(SearchFunctionality.this, "", "");
                // Snapshot of the cursor fields taken at construction, before doInBackground
                // overwrites them; closeReplaced needs these old references to close what the new
                // adapters no longer use. The order here must match the order of the current
                // cursors passed to closeReplaced, because it pairs them by index.
                Cursor[] previous = {cursorChildReg, cursorChildTracking};

                @Override
                protected void onPreExecute() {
                    d1.setContentView(R.layout.progress_dialog);
                    TextView textView1 = d1.findViewById(R.id.pro_textView1);
                    textView1.setText(getResources().getString(R.string.fetching_all_records));
                    d1.show();
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    // Runs on the background thread. Both loaders assign the cursor fields, which
                    // onPostExecute reads on the main thread after the task has completed, and
                    // searchText is read at this moment rather than when the task was created.
                    childSerialNumber = 0;
                    bindChildRegistrationData(false, searchText);
                    bindChildTrackingData(false, searchText);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // Columns hname, name and _id fill the row views name_entry, edd_entry and
                    // slno, in that order; every list on this screen uses this mapping and the
                    // same row layout.
                    String[] from1 = {"hname", "name", "_id"};
                    int[] to1 = {R.id.name_entry, R.id.edd_entry, R.id.slno};

                    // The lists differ in the cursor and in the integer argument, 12 here and 13
                    // for tracking, which is passed through to
                    // LazyCursorAdapterSearchFunctionality; across the screen the thirteen
                    // adapters get the distinct values 1 to 13.
                    adapterChildRegistrationList = new LazyCursorAdapterSearchFunctionality(SearchFunctionality.this, R.layout.search_new_table_list_item, cursorChildReg, from1, to1, 12, mydb);
                    searchedChildRegistrationList.setAdapter(adapterChildRegistrationList);
                    adapterChildTrackingList = new LazyCursorAdapterSearchFunctionality(SearchFunctionality.this, R.layout.search_new_table_list_item, cursorChildTracking, from1, to1, 13, mydb);
                    searchedChildTrackingList.setAdapter(adapterChildTrackingList);
                    // Runs only after both lists hold their new adapters, so no list is left bound
                    // to a cursor that gets closed. Example: if a loader returned the very cursor
                    // object it held before, previous and current match at that index and it stays
                    // open.
                    closeReplaced(previous, cursorChildReg, cursorChildTracking);
                    // ListView.getCount reports the count of the adapter just set, so the total is
                    // the sum of the new cursors' row counts. Example: 4 registration rows and 7
                    // tracking rows show 11.
                    total_record.setText(getString(R.string.search_new_total_record, searchedChildRegistrationList.getCount() + searchedChildTrackingList.getCount()));

                    // size each list to show all its rows, measured from the first row
                    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(searchedChildRegistrationList.getWidth(), View.MeasureSpec.AT_MOST);
                    // Heights come from the first row only, on the assumption that every row is
                    // that tall. Example: a 60 px row, 5 rows and a 2 px divider give 60*5 +
                    // 2*(5-1) = 308 px. The width spec caps rows at the list's current width; the
                    // height spec 0 is UNSPECIFIED, letting the row take its natural height.
                    int totalHeight = 0, totalHeight1 = 0;

                    View item = null;
                    // An empty cursor skips measuring and gets height 0, so the list takes no
                    // room; with 0 rows the divider term would be one divider below zero.
                    if (cursorChildReg.getCount() > 0) {
                        item = adapterChildRegistrationList.getView(0, null, searchedChildRegistrationList);
                        item.measure(widthMeasureSpec, 0);
                        totalHeight = item.getMeasuredHeight() * (cursorChildReg.getCount() > 0 ? cursorChildReg.getCount() : 1);

                        ViewGroup.LayoutParams params = searchedChildRegistrationList.getLayoutParams();
                        params.height = totalHeight + (searchedChildRegistrationList.getDividerHeight() * (searchedChildRegistrationList.getCount() - 1));
                        searchedChildRegistrationList.setLayoutParams(params);
                        // New layout params and requestLayout make the computed height take effect
                        // on the next layout pass.
                        searchedChildRegistrationList.requestLayout();
                    } else {
                        ViewGroup.LayoutParams params = searchedChildRegistrationList.getLayoutParams();
                        params.height = 0;
                        searchedChildRegistrationList.setLayoutParams(params);
                        searchedChildRegistrationList.requestLayout();
                    }

                    if (cursorChildTracking.getCount() > 0) {
                        // The row view built for the registration list is passed as convertView,
                        // so the adapter may rebind it instead of inflating another; only its
                        // measured height is used, and it is never attached to this list.
                        item = adapterChildTrackingList.getView(0, item, searchedChildTrackingList);
                        item.measure(widthMeasureSpec, 0);
                        totalHeight1 = item.getMeasuredHeight() * (cursorChildTracking.getCount() > 0 ? cursorChildTracking.getCount() : 1);

                        ViewGroup.LayoutParams params = searchedChildTrackingList.getLayoutParams();
                        params.height = totalHeight1 + (searchedChildTrackingList.getDividerHeight() * (searchedChildTrackingList.getCount() - 1));
                        searchedChildTrackingList.setLayoutParams(params);
                        searchedChildTrackingList.requestLayout();
                    } else {
                        ViewGroup.LayoutParams params = searchedChildTrackingList.getLayoutParams();
                        params.height = 0;
                        searchedChildTrackingList.setLayoutParams(params);
                        searchedChildTrackingList.requestLayout();
                    }

                    // Dismisses the dialog one second after the lists are set up; the Handler is
                    // created here on the main thread, so the Runnable runs there too, and the
                    // check skips a dialog that is already gone.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (d1 != null && d1.isShowing()) {
                                d1.dismiss();
                            }
                        }
                    }, 1000);
                }
            }.execute();
        } catch (Exception e) {
            // Only the task's construction and execute() are covered; the printed exception leaves
            // searchText and the visible section unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as the child reload across the nine mother-section lists: all nine loaders run
     * one after another on one background thread, adapters 3 to 11 are attached, the nine replaced
     * cursors are closed and each list is sized to its rows.
     */
    @SuppressLint({"NewApi", "StaticFieldLeak"})
    private void bindAllMotherData() {
        try {
            new AsyncTask<Void, Void, Void>() {
                ProgressDialog d1 = ProgressDialog.show(SearchFunctionality.this, "", "");
                // Order is pregnancy registration, ANC, delivery, mother PNC, infant registration,
                // infant PNC, maternal death, abortion, infant death; closeReplaced in
                // onPostExecute receives the current cursors in exactly this order.
                Cursor[] previous = {cursorPwReg, cursorAnc, cursorDelivery, cursorMotherPnc, cursorInfantReg, cursorInfantPnc, cursorMeternalDeath, cursorAbortion, cursorInfantDeath};

                @Override
                protected void onPreExecute() {
                    d1.setContentView(R.layout.progress_dialog);
                    TextView textView1 = d1.findViewById(R.id.pro_textView1);
                    textView1.setText(getResources().getString(R.string.fetching_all_records));
                    d1.show();
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    // The nine queries run in sequence on the same mydb object; the whole section
                    // appears only after the slowest one has finished, since nothing is shown
                    // until onPostExecute.
                    motherSerialNumber = 0;
                    // Every call passes false for isSetAlphabetically, so each loader chooses
                    // between its Custom and its unfiltered query by searchText alone.
                    bindPwRegistrationData(false, searchText);
                    bindAncData(false, searchText);
                    bindDeliveryData(false, searchText);
                    bindMotherPncData(false, searchText);
                    bindInfantRegistrationData(false, searchText);
                    bindInfantPncData(false, searchText);
                    bindMaternalDeathData(false, searchText);
                    bindAbortionData(false, searchText);
                    bindInfantDeathData(false, searchText);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    String[] from1 = {"hname", "name", "_id"};
                    int[] to1 = {R.id.name_entry, R.id.edd_entry, R.id.slno};

                    adapterPwRegistrationList = new LazyCursorAdapterSearchFunctionality(SearchFunctionality.this, R.layout.search_new_table_list_item, cursorPwReg, from1, to1, 3, mydb);
                    searchedPwRegistrationList.setAdapter(adapterPwRegistrationList);
                    adapterAncList = new LazyCursorAdapterSearchFunctionality(SearchFunctionality.this, R.layout.search_new_table_list_item, cursorAnc, from1, to1, 4, mydb);
                    searchedAncList.setAdapter(adapterAncList);
                    adapterDeliveryList = new LazyCursorAdapterSearchFunctionality(SearchFunctionality.this, R.layout.search_new_table_list_item, cursorDelivery, from1, to1, 5, mydb);
                    searchedDeliveryList.setAdapter(adapterDeliveryList);
                    adapterMotherPncList = new LazyCursorAdapterSearchFunctionality(SearchFunctionality.this, R.layout.search_new_table_list_item, cursorMotherPnc, from1, to1, 6, mydb);
                    searchedMotherPncList.setAdapter(adapterMotherPncList);
                    adapterInfantRegistrationList = new LazyCursorAdapterSearchFunctionality(SearchFunctionality.this, R.layout.search_new_table_list_item, cursorInfantReg, from1, to1, 7, mydb);
                    searchedInfantRegistrationList.setAdapter(adapterInfantRegistrationList);
                    adapterInfantPncList = new LazyCursorAdapterSearchFunctionality(SearchFunctionality.this, R.layout.search_new_table_list_item, cursorInfantPnc, from1, to1, 8, mydb);
                    searchedInfantPncList.setAdapter(adapterInfantPncList);
                    adapterMaternalDeathList = new LazyCursorAdapterSearchFunctionality(SearchFunctionality.this, R.layout.search_new_table_list_item, cursorMeternalDeath, from1, to1, 9, mydb);
                    searchedMaternalDeathList.setAdapter(adapterMaternalDeathList);
                    adapterAbortionList = new LazyCursorAdapterSearchFunctionality(SearchFunctionality.this, R.layout.search_new_table_list_item, cursorAbortion, from1, to1, 10, mydb);
                    searchedAbortionList.setAdapter(adapterAbortionList);
                    adapterInfantDeathList = new LazyCursorAdapterSearchFunctionality(SearchFunctionality.this, R.layout.search_new_table_list_item, cursorInfantDeath, from1, to1, 11, mydb);
                    searchedInfantDeathList.setAdapter(adapterInfantDeathList);
                    // Must list the current cursors in the same order as the previous snapshot, or
                    // closeReplaced would compare cursors of different lists and could close one
                    // still in use.
                    closeReplaced(previous, cursorPwReg, cursorAnc, cursorDelivery, cursorMotherPnc, cursorInfantReg, cursorInfantPnc, cursorMeternalDeath, cursorAbortion, cursorInfantDeath);
                    // Sums the nine list counts. Example: 3 pregnancy rows, 2 ANC rows and none
                    // elsewhere show 5.
                    total_record.setText(getString(R.string.search_new_total_record, searchedPwRegistrationList.getCount() + searchedAncList.getCount() + searchedDeliveryList.getCount() + searchedMotherPncList.getCount() + searchedInfantRegistrationList.getCount() + searchedInfantPncList.getCount() + searchedMaternalDeathList.getCount() + searchedAbortionList.getCount() + searchedInfantDeathList.getCount()));

                    // size each list to show all its rows, measured from the first row
                    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(searchedPwRegistrationList.getWidth(), View.MeasureSpec.AT_MOST);
                    // One height variable per list; each is used only inside its own branch.
                    int totalHeight = 0, totalHeight2 = 0, totalHeight1 = 0, totalHeight3 = 0, totalHeight4 = 0, totalHeight5 = 0, totalHeight6 = 0, totalHeight7 = 0, totalHeight8 = 0;

                    // The same view carries over from list to list as convertView; each getView
                    // may rebind and return it or return a new one, and only its measured height
                    // is kept.
                    View item = null;
                    if (cursorPwReg.getCount() > 0) {
                        item = adapterPwRegistrationList.getView(0, null, searchedPwRegistrationList);
                        item.measure(widthMeasureSpec, 0);
                        totalHeight = item.getMeasuredHeight() * (cursorPwReg.getCount() > 0 ? cursorPwReg.getCount() : 1);

                        ViewGroup.LayoutParams params = searchedPwRegistrationList.getLayoutParams();
                        params.height = totalHeight + (searchedPwRegistrationList.getDividerHeight() * (searchedPwRegistrationList.getCount() - 1));
                        searchedPwRegistrationList.setLayoutParams(params);
                        searchedPwRegistrationList.requestLayout();
                    } else {
                        ViewGroup.LayoutParams params = searchedPwRegistrationList.getLayoutParams();
                        params.height = 0;
                        searchedPwRegistrationList.setLayoutParams(params);
                        searchedPwRegistrationList.requestLayout();
                    }


                    if (cursorAnc.getCount() > 0) {
                        item = adapterAncList.getView(0, item, searchedAncList);
                        item.measure(widthMeasureSpec, 0);
                        totalHeight2 = item.getMeasuredHeight() * (cursorAnc.getCount() > 0 ? cursorAnc.getCount() : 1);

                        ViewGroup.LayoutParams params = searchedAncList.getLayoutParams();
                        params.height = totalHeight2 + (searchedAncList.getDividerHeight() * (searchedAncList.getCount() - 1));
                        searchedAncList.setLayoutParams(params);
                        searchedAncList.requestLayout();
                    } else {
                        ViewGroup.LayoutParams params = searchedAncList.getLayoutParams();
                        params.height = 0;
                        searchedAncList.setLayoutParams(params);
                        searchedAncList.requestLayout();
                    }

                    if (cursorDelivery.getCount() > 0) {
                        item = adapterDeliveryList.getView(0, item, searchedDeliveryList);
                        item.measure(widthMeasureSpec, 0);
                        totalHeight1 = item.getMeasuredHeight() * (cursorDelivery.getCount() > 0 ? cursorDelivery.getCount() : 1);

                        ViewGroup.LayoutParams params = searchedDeliveryList.getLayoutParams();
                        params.height = totalHeight1 + (searchedDeliveryList.getDividerHeight() * (searchedDeliveryList.getCount() - 1));
                        searchedDeliveryList.setLayoutParams(params);
                        searchedDeliveryList.requestLayout();
                    } else {
                        ViewGroup.LayoutParams params = searchedDeliveryList.getLayoutParams();
                        params.height = 0;
                        searchedDeliveryList.setLayoutParams(params);
                        searchedDeliveryList.requestLayout();
                    }

                    if (cursorMotherPnc.getCount() > 0) {
                        item = adapterMotherPncList.getView(0, item, searchedMotherPncList);
                        item.measure(widthMeasureSpec, 0);
                        totalHeight3 = item.getMeasuredHeight() * (cursorMotherPnc.getCount() > 0 ? cursorMotherPnc.getCount() : 1);

                        ViewGroup.LayoutParams params = searchedMotherPncList.getLayoutParams();
                        params.height = totalHeight3 + (searchedMotherPncList.getDividerHeight() * (searchedMotherPncList.getCount() - 1));
                        searchedMotherPncList.setLayoutParams(params);
                        searchedMotherPncList.requestLayout();
                    } else {
                        ViewGroup.LayoutParams params = searchedMotherPncList.getLayoutParams();
                        params.height = 0;
                        searchedMotherPncList.setLayoutParams(params);
                        searchedMotherPncList.requestLayout();
                    }

                    if (cursorInfantReg.getCount() > 0) {
                        item = adapterInfantRegistrationList.getView(0, item, searchedInfantRegistrationList);
                        item.measure(widthMeasureSpec, 0);
                        totalHeight4 = item.getMeasuredHeight() * (cursorInfantReg.getCount() > 0 ? cursorInfantReg.getCount() : 1);

                        ViewGroup.LayoutParams params = searchedInfantRegistrationList.getLayoutParams();
                        params.height = totalHeight4 + (searchedInfantRegistrationList.getDividerHeight() * (searchedInfantRegistrationList.getCount() - 1));
                        searchedInfantRegistrationList.setLayoutParams(params);
                        searchedInfantRegistrationList.requestLayout();
                    } else {
                        ViewGroup.LayoutParams params = searchedInfantRegistrationList.getLayoutParams();
                        params.height = 0;
                        searchedInfantRegistrationList.setLayoutParams(params);
                        searchedInfantRegistrationList.requestLayout();
                    }

                    if (cursorInfantPnc.getCount() > 0) {
                        item = adapterInfantPncList.getView(0, item, searchedInfantPncList);
                        item.measure(widthMeasureSpec, 0);
                        totalHeight5 = item.getMeasuredHeight() * (cursorInfantPnc.getCount() > 0 ? cursorInfantPnc.getCount() : 1);

                        ViewGroup.LayoutParams params = searchedInfantPncList.getLayoutParams();
                        params.height = totalHeight5 + (searchedInfantPncList.getDividerHeight() * (searchedInfantPncList.getCount() - 1));
                        searchedInfantPncList.setLayoutParams(params);
                        searchedInfantPncList.requestLayout();
                    } else {
                        ViewGroup.LayoutParams params = searchedInfantPncList.getLayoutParams();
                        params.height = 0;
                        searchedInfantPncList.setLayoutParams(params);
                        searchedInfantPncList.requestLayout();
                    }

                    // For the last three lists a null cursor is handled like an empty one and gets
                    // height 0.
                    if (cursorMeternalDeath != null && cursorMeternalDeath.getCount() > 0) {
                        item = adapterMaternalDeathList.getView(0, item, searchedMaternalDeathList);
                        item.measure(widthMeasureSpec, 0);
                        totalHeight6 = item.getMeasuredHeight() * (cursorMeternalDeath.getCount() > 0 ? cursorMeternalDeath.getCount() : 1);

                        ViewGroup.LayoutParams params = searchedMaternalDeathList.getLayoutParams();
                        params.height = totalHeight6 + (searchedMaternalDeathList.getDividerHeight() * (searchedMaternalDeathList.getCount() - 1));
                        searchedMaternalDeathList.setLayoutParams(params);
                        searchedMaternalDeathList.requestLayout();
                    } else {
                        ViewGroup.LayoutParams params = searchedMaternalDeathList.getLayoutParams();
                        params.height = 0;
                        searchedMaternalDeathList.setLayoutParams(params);
                        searchedMaternalDeathList.requestLayout();
                    }

                    if (cursorAbortion != null && cursorAbortion.getCount() > 0) {
                        item = adapterAbortionList.getView(0, item, searchedAbortionList);
                        item.measure(widthMeasureSpec, 0);
                        totalHeight7 = item.getMeasuredHeight() * (cursorAbortion.getCount() > 0 ? cursorAbortion.getCount() : 1);

                        ViewGroup.LayoutParams params = searchedAbortionList.getLayoutParams();
                        params.height = totalHeight7 + (searchedAbortionList.getDividerHeight() * (searchedAbortionList.getCount() - 1));
                        searchedAbortionList.setLayoutParams(params);
                        searchedAbortionList.requestLayout();
                    } else {
                        ViewGroup.LayoutParams params = searchedAbortionList.getLayoutParams();
                        params.height = 0;
                        searchedAbortionList.setLayoutParams(params);
                        searchedAbortionList.requestLayout();
                    }

                    if (cursorInfantDeath != null && cursorInfantDeath.getCount() > 0) {
                        item = adapterInfantDeathList.getView(0, item, searchedInfantDeathList);
                        item.measure(widthMeasureSpec, 0);
                        totalHeight8 = item.getMeasuredHeight() * (cursorInfantDeath.getCount() > 0 ? cursorInfantDeath.getCount() : 1);

                        ViewGroup.LayoutParams params = searchedInfantDeathList.getLayoutParams();
                        params.height = totalHeight8 + (searchedInfantDeathList.getDividerHeight() * (searchedInfantDeathList.getCount() - 1));
                        searchedInfantDeathList.setLayoutParams(params);
                        searchedInfantDeathList.requestLayout();
                    } else {
                        ViewGroup.LayoutParams params = searchedInfantDeathList.getLayoutParams();
                        params.height = 0;
                        searchedInfantDeathList.setLayoutParams(params);
                        searchedInfantDeathList.requestLayout();
                    }

                    // Same one-second delayed dismissal as the other reloads, posted from the main
                    // thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (d1 != null && d1.isShowing()) {
                                d1.dismiss();
                            }
                        }
                    }, 1000);
                }
            }.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the two EC lists, tracking and re-registration, with adapters 1 and 2. Like the
     * mother reload it resets motherSerialNumber rather than childSerialNumber; exceptions while
     * building or starting the task are printed and leave the lists as they were.
     */
    @SuppressLint({"NewApi", "StaticFieldLeak"})
    private void bindAllECData() {
        try {
            new AsyncTask<Void, Void, Void>() {
                ProgressDialog d1 = ProgressDialog.show(SearchFunctionality.this, "", "");
                // Pairs with the current cursors passed to closeReplaced in onPostExecute:
                // tracking at index 0, re-registration at index 1.
                Cursor[] previous = {cursorEcTracking, cursorReReg};

                @Override
                protected void onPreExecute() {
                    d1.setContentView(R.layout.progress_dialog);
                    TextView textView1 = d1.findViewById(R.id.pro_textView1);
                    textView1.setText(getResources().getString(R.string.fetching_all_records));
                    d1.show();
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    motherSerialNumber = 0;
                    // Both EC loaders call openDataBase before querying, tracking first.
                    bindEcTrackingData(false, searchText);
                    bindEcReRegistration(false, searchText);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    String[] from1 = {"hname", "name", "_id"};
                    int[] to1 = {R.id.name_entry, R.id.edd_entry, R.id.slno};

                    adapterEcTrackingList = new LazyCursorAdapterSearchFunctionality(SearchFunctionality.this, R.layout.search_new_table_list_item, cursorEcTracking, from1, to1, 1, mydb);
                    searchedEcTrackingList.setAdapter(adapterEcTrackingList);
                    adapterEcReRegistrationList = new LazyCursorAdapterSearchFunctionality(SearchFunctionality.this, R.layout.search_new_table_list_item, cursorReReg, from1, to1, 2, mydb);
                    searchedEcReRegistrationList.setAdapter(adapterEcReRegistrationList);
                    // Called after both setAdapter calls, so the old cursors are closed only once
                    // no list refers to them.
                    closeReplaced(previous, cursorEcTracking, cursorReReg);
                    total_record.setText(getString(R.string.search_new_total_record, searchedEcTrackingList.getCount() + searchedEcReRegistrationList.getCount()));


                    // size each list to show all its rows, measured from the first row
                    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(searchedEcTrackingList.getWidth(), View.MeasureSpec.AT_MOST);
                    int totalHeight = 0, totalHeight1 = 0;

                    View item = null;
                    // Here totalHeight1 sizes the tracking list and totalHeight the
                    // re-registration list; each variable lives only inside its own branch.
                    if (cursorEcTracking.getCount() > 0) {
                        item = adapterEcTrackingList.getView(0, null, searchedEcTrackingList);
                        item.measure(widthMeasureSpec, 0);
                        totalHeight1 = item.getMeasuredHeight() * (cursorEcTracking.getCount() > 0 ? cursorEcTracking.getCount() : 1);

                        ViewGroup.LayoutParams params = searchedEcTrackingList.getLayoutParams();
                        params.height = totalHeight1 + (searchedEcTrackingList.getDividerHeight() * (searchedEcTrackingList.getCount() - 1));
                        searchedEcTrackingList.setLayoutParams(params);
                        searchedEcTrackingList.requestLayout();
                    } else {
                        ViewGroup.LayoutParams params = searchedEcTrackingList.getLayoutParams();
                        params.height = 0;
                        searchedEcTrackingList.setLayoutParams(params);
                        searchedEcTrackingList.requestLayout();
                    }

                    if (cursorReReg.getCount() > 0) {
                        item = adapterEcReRegistrationList.getView(0, item, searchedEcReRegistrationList);
                        item.measure(widthMeasureSpec, 0);
                        totalHeight = item.getMeasuredHeight() * (cursorReReg.getCount() > 0 ? cursorReReg.getCount() : 1);

                        ViewGroup.LayoutParams params = searchedEcReRegistrationList.getLayoutParams();
                        params.height = totalHeight + (searchedEcReRegistrationList.getDividerHeight() * (searchedEcReRegistrationList.getCount() - 1));
                        searchedEcReRegistrationList.setLayoutParams(params);
                        searchedEcReRegistrationList.requestLayout();
                    } else {
                        ViewGroup.LayoutParams params = searchedEcReRegistrationList.getLayoutParams();
                        params.height = 0;
                        searchedEcReRegistrationList.setLayoutParams(params);
                        searchedEcReRegistrationList.requestLayout();
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (d1 != null && d1.isShowing()) {
                                d1.dismiss();
                            }
                        }
                    }, 1000);
                }
            }.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks one of three queries: the Alpha list when isSetAlphabetically is true, the Custom
     * query with filterBy when it is non-empty, otherwise the First20 list. Unlike every other
     * loader in this class, the unfiltered query here is not wrapped in a transaction.
     */
    private void bindChildTrackingData(boolean isSetAlphabetically, String filterBy) {
        if (isSetAlphabetically) {
            cursorChildTracking = mydb.getAllImnciListAlpha();
        } else {
            // filterBy must not be null. Example: a query of two spaces has length 2 and goes to
            // the Custom query untrimmed; only an empty string selects the unfiltered list.
            if (filterBy.length() > 0) {
                cursorChildTracking = mydb.getAllImnciListCustom(filterBy);
            } else {
                cursorChildTracking = mydb.getAllImnciListFirst20();
            }
        }
    }

    /**
     * Same three-way choice for child registration. The Custom query runs outside a transaction;
     * the unfiltered one runs between beginTransaction and endTransaction, with
     * successFullTransaction just before the end.
     */
    private void bindChildRegistrationData(boolean isSetAlphabetically, String filterBy) {
        if (isSetAlphabetically) {
            cursorChildReg = mydb.getAllChildRegListAlpha();
        } else {
            if (filterBy.length() > 0) {
                cursorChildReg = mydb.getAllChildRegListCustom(filterBy);
            } else {
                // The cursor is only created inside the transaction; the adapter reads its rows
                // later on the main thread, after endTransaction has run.
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                cursorChildReg = mydb.getAllChildRegListFirst20();
                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
        }
    }

    /**
     * Infant death records, same three-way choice; the unfiltered First20 query is wrapped in the
     * transaction calls, the Custom query is not.
     */
    private void bindInfantDeathData(boolean isSetAlphabetically, String filterBy) {
        if (isSetAlphabetically) {
            cursorInfantDeath = mydb.getInfantDeathListAlpha();
        } else {
            if (filterBy.length() > 0) {
                cursorInfantDeath = mydb.getInfantDeathListCustom(filterBy);
            } else {
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                cursorInfantDeath = mydb.getInfantDeathListFirst20();
                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
        }
    }

    /**
     * Abortion records, same three-way choice and transaction wrapping of the unfiltered query as
     * the other loaders.
     */
    private void bindAbortionData(boolean isSetAlphabetically, String filterBy) {
        if (isSetAlphabetically) {
            cursorAbortion = mydb.getAbortionListAlpha();
        } else {
            if (filterBy.length() > 0) {
                cursorAbortion = mydb.getAbortionListCustom(filterBy);
            } else {
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                cursorAbortion = mydb.getAbortionListFirst20();
                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
        }
    }

    /**
     * Fills cursorMeternalDeath, the field name used throughout this class for the maternal death
     * list; same three-way choice and transaction wrapping.
     */
    private void bindMaternalDeathData(boolean isSetAlphabetically, String filterBy) {
        if (isSetAlphabetically) {
            cursorMeternalDeath = mydb.getMaternalDeathListAlpha();
        } else {
            if (filterBy.length() > 0) {
                cursorMeternalDeath = mydb.getMaternalDeathListCustom(filterBy);
            } else {
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                cursorMeternalDeath = mydb.getMaternalDeathListFirst20();
                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
        }
    }

    /**
     * Fills cursorInfantPnc from the getAllChildPnc queries; same three-way choice, with only the
     * unfiltered query in a transaction.
     */
    private void bindInfantPncData(boolean isSetAlphabetically, String filterBy) {
        if (isSetAlphabetically) {
            cursorInfantPnc = mydb.getAllChildPncListAlpha();
        } else {
            if (filterBy.length() > 0) {
                cursorInfantPnc = mydb.getAllChildPncListCustom(filterBy);
            } else {
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                cursorInfantPnc = mydb.getAllChildPncListFirst20();
                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
        }
    }

    /**
     * Infant registration. Unlike the other loaders, the unfiltered path calls getAllInfantList
     * rather than a First20 query.
     */
    private void bindInfantRegistrationData(boolean isSetAlphabetically, String filterBy) {
        if (isSetAlphabetically) {
            cursorInfantReg = mydb.getAllInfantListAlpha();
        } else {
            if (filterBy.length() > 0) {
                cursorInfantReg = mydb.getAllInfantListCustom(filterBy);
            } else {
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                cursorInfantReg = mydb.getAllInfantList();
                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
        }
    }

    /**
     * Opens the database before choosing a query; an IOException is only printed and the query
     * below is still attempted.
     */
    private void bindMotherPncData(boolean isSetAlphabetically, String filterBy) {
        try {
            mydb.openDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (isSetAlphabetically) {
            cursorMotherPnc = mydb.getAllPncVisitListAlpha();
        } else {
            if (filterBy.length() > 0) {
                cursorMotherPnc = mydb.getAllPncVisitListCustom(filterBy);
            } else {
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                cursorMotherPnc = mydb.getAllPncVisitListFirst20();
                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
        }
    }

    /**
     * Delivery records, same three-way choice; the Custom query runs outside any transaction.
     */
    private void bindDeliveryData(boolean isSetAlphabetically, String filterBy) {
        if (isSetAlphabetically) {
            cursorDelivery = mydb.getAllDeliveryListAlpha();
        } else {
            if (filterBy.length() > 0) {
                cursorDelivery = mydb.getAllDeliveryListCustom(filterBy);
            } else {
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                cursorDelivery = mydb.getAllDeliveryListFirst20();
                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
        }
    }

    /**
     * ANC records; the query names getAllAncListAlpah and getAllAncListcustom are spelled as
     * DBAdapter declares them.
     */
    private void bindAncData(boolean isSetAlphabetically, String filterBy) {
        if (isSetAlphabetically) {
            cursorAnc = mydb.getAllAncListAlpah();
        } else {
            if (filterBy.length() > 0) {
                cursorAnc = mydb.getAllAncListcustom(filterBy);
            } else {
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                cursorAnc = mydb.getAllAncListFirst20();
                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
        }
    }

    /**
     * Pregnancy registration records, same three-way choice and transaction wrapping as the other
     * mother-section loaders.
     */
    private void bindPwRegistrationData(boolean isSetAlphabetically, String filterBy) {
        if (isSetAlphabetically) {
            cursorPwReg = mydb.getAllPregListAlpha();
        } else {
            if (filterBy.length() > 0) {
                cursorPwReg = mydb.getAllPregListCustom(filterBy);
            } else {
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                cursorPwReg = mydb.getAllPregListFirst20();
                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
        }
    }

    /**
     * The database stays open here: the cursors are read in onPostExecute, after the loaders.
     */
    private void bindEcReRegistration(boolean isSetAlphabetically, String filterBy) {
        // An IOException from openDataBase is only printed; the chosen query still runs
        // afterwards.
        try {
            mydb.openDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (isSetAlphabetically) {
            cursorReReg = mydb.getAllEcReListAlpha();
        } else {
            if (filterBy.length() > 0) {
                cursorReReg = mydb.getAllEcReListCustom(filterBy);
            } else {
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                cursorReReg = mydb.getAllEcReListFirst20();
                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
        }
    }

    /**
     * Opens the database before querying, like the re-registration loader that runs right after it
     * in bindAllECData; an IOException is only printed.
     */
    private void bindEcTrackingData(boolean isSetAlphabetically, String filterBy) {
        try {
            mydb.openDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (isSetAlphabetically) {
            cursorEcTracking = mydb.getAllEcsListAlpha();
        } else {
            if (filterBy.length() > 0) {
                cursorEcTracking = mydb.getAllEcsListCustom(filterBy);
            } else {
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                cursorEcTracking = mydb.getAllEcsListFirst20("");
                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
        }
    }

    /**
     * Handles the advance-search button and the three section headers. A header tap clears the
     * query, starts that section's unfiltered reload and only then switches visibility and
     * colours; since the reload is asynchronous, the section becomes visible before its new rows
     * arrive.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.advance_search:
                // The context goes both under short keys (village, block, distt) and under the
                // *_code keys, and chc is sent empty; language is put twice with the same value,
                // the second put replacing the first.
                Intent advancesearch_intent = new Intent(getApplicationContext(), Advance_search_Portal.class);
                advancesearch_intent.putExtra("asha_id", asha_id);
                advancesearch_intent.putExtra("village", village_code);
                advancesearch_intent.putExtra("chc", "");
                advancesearch_intent.putExtra("subcenter", subcenter1);
                advancesearch_intent.putExtra("block", healthblock_code);
                advancesearch_intent.putExtra("distt", district_code);
                advancesearch_intent.putExtra("anm_id", anm_id);
                advancesearch_intent.putExtra("language", language);

                advancesearch_intent.putExtra("state_code", state_code);
                advancesearch_intent.putExtra("district_code", district_code);
                advancesearch_intent.putExtra("healthblock_code", healthblock_code);
                advancesearch_intent.putExtra("healthfacility_code", healthfacility_code);
                advancesearch_intent.putExtra("healthsubfacility_code", healthsubfacility_code);
                advancesearch_intent.putExtra("village_code", village_code);
                advancesearch_intent.putExtra("taluka_code", taluka_code);
                advancesearch_intent.putExtra("HealthFacility_Type", HealthFacility_Type);
                advancesearch_intent.putExtra("language", language);
                advancesearch_intent.putExtra("finish_all", true);
                // With CLEAR_TOP and SINGLE_TOP, if an Advance_search_Portal is already in the
                // task, the activities above it are finished and that instance receives the intent
                // in onNewIntent instead of a new one being created.
                advancesearch_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Reapplies the application locale before leaving, as most row taps in onItemClick
                // also do.
                setLocale(language);
                startActivity(advancesearch_intent);
                break;
            case R.id.layout_ec:
                // Clearing the box here and searchText below makes a header tap load the
                // unfiltered lists even when a query was active.
                search.setText("");
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                searchText = "";
                bindAllECData();
                linearLayout_ec_section.setVisibility(View.VISIBLE);
                linearLayout_pw_section.setVisibility(View.GONE);
                linearLayout_child_section.setVisibility(View.GONE);
                // The chosen header turns clrMGreen and the other two green; the same scheme
                // repeats in each header case.
                layout_ec.setBackgroundColor(getResources().getColor(R.color.clrMGreen));
                layout_mother.setBackgroundColor(getResources().getColor(R.color.green));
                layout_child.setBackgroundColor(getResources().getColor(R.color.green));
                viewEC.setBackgroundColor(getResources().getColor(R.color.backColor1));
                viewMother.setBackgroundColor(getResources().getColor(R.color.green));
                viewChild.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case R.id.layout_mother:
                search.setText("");
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                searchText = "";
                bindAllMotherData();
                linearLayout_ec_section.setVisibility(View.GONE);
                linearLayout_pw_section.setVisibility(View.VISIBLE);
                linearLayout_child_section.setVisibility(View.GONE);
                layout_ec.setBackgroundColor(getResources().getColor(R.color.green));
                layout_mother.setBackgroundColor(getResources().getColor(R.color.clrMGreen));
                layout_child.setBackgroundColor(getResources().getColor(R.color.green));
                viewEC.setBackgroundColor(getResources().getColor(R.color.green));
                viewMother.setBackgroundColor(getResources().getColor(R.color.backColor1));
                viewChild.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case R.id.layout_child:
                search.setText("");
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                searchText = "";
                bindAllChildData();
                linearLayout_ec_section.setVisibility(View.GONE);
                linearLayout_pw_section.setVisibility(View.GONE);
                linearLayout_child_section.setVisibility(View.VISIBLE);
                layout_ec.setBackgroundColor(getResources().getColor(R.color.green));
                layout_mother.setBackgroundColor(getResources().getColor(R.color.green));
                layout_child.setBackgroundColor(getResources().getColor(R.color.clrMGreen));
                viewEC.setBackgroundColor(getResources().getColor(R.color.green));
                viewMother.setBackgroundColor(getResources().getColor(R.color.green));
                viewChild.setBackgroundColor(getResources().getColor(R.color.backColor1));
                break;

        }
    }

    /**
     * Dispatches on the id of the tapped list. Each case reads columns by name from the tapped row
     * and copies them into extras for the next screen. A local declared in one case stays in scope
     * for later cases, because a switch body is one block.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long llrowid) {
        Cursor cursorItem;
        Intent intent;
        long llid;
        switch (parent.getId()) {
            case R.id.searchedEcTrackingList:
                // getItemAtPosition returns the adapter's cursor moved to the tapped row, so every
                // read below comes from that row.
                cursorItem = (Cursor) parent.getItemAtPosition(position);
                intent = new Intent(getApplicationContext(), Ec_tracking.class);
                String ecs = cursorItem.getString(cursorItem.getColumnIndex("_id"));
                String name = cursorItem.getString(cursorItem.getColumnIndex("name"));
                String hname = cursorItem.getString(cursorItem.getColumnIndex("hname"));
                String mcts_id = cursorItem.getString(cursorItem.getColumnIndex("mcts_id"));
                String mobile = cursorItem.getString(cursorItem.getColumnIndex("mobile"));
                String whenwhere = cursorItem.getString(cursorItem.getColumnIndex("when_"));
                String familyplaning = cursorItem.getString(cursorItem.getColumnIndex("family_planning"));
                String resource = cursorItem.getString(cursorItem.getColumnIndex("resources"));
                String id = cursorItem.getString(cursorItem.getColumnIndex("id"));
                String age = cursorItem.getString(cursorItem.getColumnIndex("age"));
                String survey_date = cursorItem.getString(cursorItem.getColumnIndex("survey_date"));
                String doj = cursorItem.getString(cursorItem.getColumnIndex("ex_text2"));
                int total_visit = cursorItem.getInt(cursorItem.getColumnIndex("visit_no"));
                String rch_id = cursorItem.getString(cursorItem.getColumnIndex("rch_id"));
                String rchSrNO = cursorItem.getString(cursorItem.getColumnIndex("rchSrNo"));
                // This local shadows the asha_id field: the row's own ASHA id is sent, not the
                // value received from the launching intent.
                String asha_id = cursorItem.getString(cursorItem.getColumnIndex("asha_id"));
                String case_no = cursorItem.getString(cursorItem.getColumnIndex("case_no"));
                String financialYear = cursorItem.getString(cursorItem.getColumnIndex("financial_year"));
                String Address = cursorItem.getString(cursorItem.getColumnIndex("address"));
                String hage = cursorItem.getString(cursorItem.getColumnIndex("hage"));
                String adhar = cursorItem.getString(cursorItem.getColumnIndex("adhar"));
                String hadhar = cursorItem.getString(cursorItem.getColumnIndex("hadhar"));
                Integer religion = (cursorItem.getInt(cursorItem.getColumnIndex("religion")));
                Integer casteid = (cursorItem.getInt(cursorItem.getColumnIndex("caste")));
                Integer Paternal_Descendant = (cursorItem.getInt(cursorItem.getColumnIndex("bpl")));
                String bank_code = cursorItem.getString(cursorItem.getColumnIndex("whose_mobile"));
                // Sums two columns. Example: children_born_male 2 and childern_born_female 1 give
                // 3, sent as total_birth.
                Integer Alive_Son_Dead_Daughter = (cursorItem.getInt(cursorItem.getColumnIndex("children_born_male"))) + (cursorItem.getInt(cursorItem.getColumnIndex("childern_born_female")));
                String EC_STATUS = cursorItem.getString(cursorItem.getColumnIndex("ec_status"));
                intent.putExtra("ec_no", ecs);
                intent.putExtra("name", name);
                intent.putExtra("hname", hname);
                intent.putExtra("mcts_id", mcts_id);
                intent.putExtra("mobile", mobile);
                intent.putExtra("when", whenwhere);
                intent.putExtra("family_planning", familyplaning);
                intent.putExtra("resources", resource);
                intent.putExtra("id", id);
                intent.putExtra("visit_no", total_visit);
                intent.putExtra("rch_id", rch_id);
                // A null or blank survey_date falls back to ex_text2. Example: a value of two
                // spaces trims to length 0, so doj is sent instead.
                if (survey_date != null && survey_date.trim().length() != 0) {
                    intent.putExtra("survey_date", survey_date);
                } else {
                    intent.putExtra("survey_date", doj);
                }
                intent.putExtra("age", age);
                intent.putExtra("rchSrNo", rchSrNO);
                intent.putExtra("asha_id", asha_id);
                intent.putExtra("state_code", state_code);
                intent.putExtra("district_code", district_code);
                intent.putExtra("healthblock_code", healthblock_code);
                intent.putExtra("healthfacility_code", healthfacility_code);
                intent.putExtra("healthsubfacility_code", healthsubfacility_code);
                intent.putExtra("village_code", village_code);
                intent.putExtra("taluka_code", taluka_code);
                intent.putExtra("anm_id", anm_id);
                intent.putExtra("case_no", case_no);
                intent.putExtra("language", language);
                intent.putExtra("total_birth", Alive_Son_Dead_Daughter);
                intent.putExtra("subcenter", subcenter1);
                intent.putExtra("HealthFacility_Type", HealthFacility_Type);
                intent.putExtra("financial_year", financialYear);
                intent.putExtra("address", Address);
                intent.putExtra("hage", hage);
                intent.putExtra("adhar", adhar);
                intent.putExtra("hadhar", hadhar);
                intent.putExtra("religion", religion);
                intent.putExtra("caste", casteid);
                intent.putExtra("bpl", Paternal_Descendant);
                intent.putExtra("whose_mobile", bank_code);
                intent.putExtra("ec_status", EC_STATUS);
                setLocale(language);
                startActivity(intent);
                break;
            case R.id.searchedEcReRegistrationList:
                // Re-registration rows open no screen; the tap only shows the lb_err_abkr message.
                showAlert(getResources().getString(R.string.lb_err_abkr));
                break;
            case R.id.searchedPwRegistrationList:
                cursorItem = (Cursor) parent.getItemAtPosition(position);
                intent = new Intent(getApplicationContext(), Preg_reg.class);
                String ecsNo = cursorItem.getString(cursorItem.getColumnIndex("_id"));
                // survey_date is read twice, into regDate and pregnancySDate, and sent under both
                // reg_date and survey_date.
                String regDate = cursorItem.getString(cursorItem.getColumnIndex("survey_date"));
                String pname = cursorItem.getString(cursorItem.getColumnIndex("name"));
                String phName = cursorItem.getString(cursorItem.getColumnIndex("hname"));
                String pmctId = cursorItem.getString(cursorItem.getColumnIndex("mcts_id"));
                String pmobile = cursorItem.getString(cursorItem.getColumnIndex("mobile"));
                String paddress = cursorItem.getString(cursorItem.getColumnIndex("address"));
                String padhar = cursorItem.getString(cursorItem.getColumnIndex("adhar"));
                String phadhar = cursorItem.getString(cursorItem.getColumnIndex("hadhar"));
                String page = cursorItem.getString(cursorItem.getColumnIndex("age"));
                String phage = cursorItem.getString(cursorItem.getColumnIndex("hage"));
                String pashaid = cursorItem.getString(cursorItem.getColumnIndex("asha_id"));
                String preg_id = cursorItem.getString(cursorItem.getColumnIndex("id"));
                String prchsrno = cursorItem.getString(cursorItem.getColumnIndex("rchSrNo"));
                Integer religion_p = cursorItem.getInt(cursorItem.getColumnIndex("religion"));
                Integer casteid_p = cursorItem.getInt(cursorItem.getColumnIndex("caste"));
                Integer bpl = cursorItem.getInt(cursorItem.getColumnIndex("bpl"));
                String bank = cursorItem.getString(cursorItem.getColumnIndex("acc_no"));
                String branch = cursorItem.getString(cursorItem.getColumnIndex("branch_name"));
                String ifsc = cursorItem.getString(cursorItem.getColumnIndex("ifsc_code"));
                String rch = cursorItem.getString(cursorItem.getColumnIndex("rch_id"));
                String case_no_ = cursorItem.getString(cursorItem.getColumnIndex("case_no"));
                String pregnancySDate = cursorItem.getString(cursorItem.getColumnIndex("survey_date"));
                String whose_mobile = cursorItem.getString(cursorItem.getColumnIndex("whose_mobile"));
                Integer bank_code_ = cursorItem.getInt(cursorItem.getColumnIndex("bank_code"));
                Integer Alive_Son_Dead_Daughter_ = (cursorItem.getInt(cursorItem.getColumnIndex("children_born_male"))) + (cursorItem.getInt(cursorItem.getColumnIndex("childern_born_female")));

                // The row's _id goes out under the key ecs, while the id column goes under id.
                intent.putExtra("ecs", ecsNo);
                intent.putExtra("reg_date", regDate);
                intent.putExtra("name", pname);
                intent.putExtra("hname", phName);
                intent.putExtra("mcts_id", pmctId);
                intent.putExtra("mobile", pmobile);
                intent.putExtra("address", paddress);
                intent.putExtra("adhar", padhar);
                intent.putExtra("hadhar", phadhar);
                intent.putExtra("age", page);
                intent.putExtra("hage", phage);
                intent.putExtra("arep_id", arep_id);
                intent.putExtra("asha_id", pashaid);
                intent.putExtra("id", preg_id);
                intent.putExtra("state_code", state_code);
                intent.putExtra("district_code", district_code);
                intent.putExtra("healthblock_code", healthblock_code);
                intent.putExtra("healthfacility_code", healthfacility_code);
                intent.putExtra("healthsubfacility_code", healthsubfacility_code);
                intent.putExtra("village_code", village_code);
                intent.putExtra("taluka_code", taluka_code);
                intent.putExtra("HealthFacility_Type", HealthFacility_Type);
                intent.putExtra("anm_id", anm_id);
                intent.putExtra("rchSrNo", prchsrno);
                intent.putExtra("religion", religion_p);
                intent.putExtra("caste", casteid_p);
                intent.putExtra("bpl", bpl);
                intent.putExtra("acc_no", bank);
                intent.putExtra("ifsc_code", ifsc);
                intent.putExtra("bank_code", bank_code_);
                intent.putExtra("branch_name", branch);
                intent.putExtra("rch_id", rch);
                intent.putExtra("case_no", case_no_);
                intent.putExtra("language", language);
                intent.putExtra("survey_date", pregnancySDate);
                intent.putExtra("total_birth", Alive_Son_Dead_Daughter_);
                intent.putExtra("subcenter", subcenter1);
                intent.putExtra("whose_mobile", whose_mobile);
                setLocale(language);
                startActivity(intent);
                break;
            case R.id.searchedAncList:
                cursorItem = (Cursor) parent.getItemAtPosition(position);
                // Any exception while reading the row or starting Anc_visit is printed and nothing
                // opens; this case also does not call setLocale.
                try {
                    intent = new Intent(getApplicationContext(), Anc_visit.class);
                    String llrowid1 = cursorItem.getString(cursorItem.getColumnIndex("_id"));
                    String ec_no = (cursorItem.getString(cursorItem.getColumnIndex("ec_no")));
                    intent.putExtra("asha_id", (cursorItem.getString(cursorItem.getColumnIndex("asha_id"))));
                    intent.putExtra("_id", llrowid1);
                    intent.putExtra("ec", ec_no);
                    intent.putExtra("subcenter", subcenter1);
                    intent.putExtra("language", language);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.searchedDeliveryList:
                cursorItem = (Cursor) parent.getItemAtPosition(position);
                String rchId = cursorItem.getString(cursorItem.getColumnIndex("mcts_id"));
                // Opening requires mcts_id of exactly 12 characters. Example: null or an
                // 11-character value shows the sync alert and nothing opens. The message is a
                // literal rather than a string resource, so setLocale does not translate it.
                if (rchId == null || rchId.length() != 12) {
                    showAlert("EC registration has not been synced for this beneficiary. Kindly sync");
                } else {
                    intent = new Intent(getApplicationContext(), Delivery.class);
                    long deliveryrowid = cursorItem.getLong(cursorItem.getColumnIndex("_id"));
                    String Deliver_case_no = cursorItem.getString(cursorItem.getColumnIndex("case_no"));
                    cursorItem.getLong(cursorItem.getColumnIndex("ec_no"));
                    // asha_id is read and sent as a long here, while every other case sends it as
                    // a String; the receiving screen has to read it with the matching type.
                    long Deliver_asha_id = cursorItem.getLong(cursorItem.getColumnIndex("asha_id"));
                    String deliverDate = cursorItem.getString(cursorItem.getColumnIndex("dob"));
                    String pwname = cursorItem.getString(cursorItem.getColumnIndex("name"));
                    String pwhname = cursorItem.getString(cursorItem.getColumnIndex("hname"));
                    String page1 = cursorItem.getString(cursorItem.getColumnIndex("age"));
                    String pwmobile = cursorItem.getString(cursorItem.getColumnIndex("mobile"));
                    String plmp = cursorItem.getString(cursorItem.getColumnIndex("lmp"));
                    String pedd = cursorItem.getString(cursorItem.getColumnIndex("edd"));
                    String dateofdelivery = cursorItem.getString(cursorItem.getColumnIndex("dob"));
                    // The same row id is sent under both s_id and _id, as a long.
                    intent.putExtra("s_id", deliveryrowid);
                    intent.putExtra("case_no", Deliver_case_no);
                    intent.putExtra("village_code", village_code);
                    intent.putExtra("rch_id", rchId);
                    intent.putExtra("name", pwname);
                    intent.putExtra("hname", pwhname);
                    intent.putExtra("age", page1);
                    intent.putExtra("mobile", pwmobile);
                    intent.putExtra("lmp", plmp);
                    intent.putExtra("edd", pedd);
                    intent.putExtra("rchSrNo", "");
                    intent.putExtra("dateofdelivery", dateofdelivery);
                    // "syncform" is sent only when dob is non-null, non-empty and not the four
                    // letters null. Example: a dob stored as the text null gives an empty
                    // comingfrom.
                    if (deliverDate != null && !deliverDate.isEmpty() && !deliverDate.equals("null")) {
                        intent.putExtra("comingfrom", "syncform");
                    } else {
                        intent.putExtra("comingfrom", "");
                    }
                    intent.putExtra("asha_id", Deliver_asha_id);
                    intent.putExtra("subcenter", subcenter1);
                    intent.putExtra("_id", deliveryrowid);
                    intent.putExtra("language", language);
                    setLocale(language);
                    startActivity(intent);
                }
                break;
            case R.id.searchedMotherPncList:
                cursorItem = (Cursor) parent.getItemAtPosition(position);
                String dob = cursorItem.getString(cursorItem.getColumnIndex("dob"));
                // The PNC screen opens only when dob is non-null; an empty string still passes
                // this check.
                if (dob != null) {
                    Intent pncintent = new Intent(getApplicationContext(), PncVisit.class);
                    long llid6 = cursorItem.getLong(cursorItem.getColumnIndex("_id"));
                    cursorItem.getLong(cursorItem.getColumnIndex("ec_no"));
                    String ASHA_ID9 = cursorItem.getString(cursorItem.getColumnIndex("asha_id"));
                    // Builds the display name as name, the lb_lc_wo label and hname joined by
                    // spaces, using the label in the locale current at tap time.
                    String b_name = cursorItem.getString(cursorItem.getColumnIndex("name")) + " " + getResources().getString(R.string.lb_lc_wo) + " " + cursorItem.getString(cursorItem.getColumnIndex("hname"));
                    pncintent.putExtra("asha_id", ASHA_ID9);
                    pncintent.putExtra("_id", llid6);
                    pncintent.putExtra("language", language);
                    pncintent.putExtra("subcenter", subcenter1);
                    pncintent.putExtra("b_name", b_name);
                    setLocale(language);
                    startActivity(pncintent);
                } else {
                    showAlert(getString(R.string.dob_null));
                }
                break;
            case R.id.searchedInfantRegistrationList:
                cursorItem = (Cursor) parent.getItemAtPosition(position);
                Intent childintent = new Intent(getApplicationContext(), InfantVisit.class);
                llid = cursorItem.getLong(cursorItem.getColumnIndex("_id"));
                String infantRi = cursorItem.getString(cursorItem.getColumnIndex("row_id"));
                cursorItem.getLong(cursorItem.getColumnIndex("ec_no"));
                String child_asha_id = cursorItem.getString(cursorItem.getColumnIndex("asha_id"));
                // Declared here but assigned again in the infant PNC case below, which relies on
                // the shared switch scope; moving or renaming this declaration breaks that case.
                Integer infant_no = cursorItem.getInt(cursorItem.getColumnIndex("infant_no"));
                childintent.putExtra("row_id", infantRi);
                childintent.putExtra("asha_id", child_asha_id);
                childintent.putExtra("_id", llid);
                childintent.putExtra("infant_no", infant_no);
                childintent.putExtra("subcenter", subcenter1);
                childintent.putExtra("language", language);
                startActivity(childintent);
                break;
            case R.id.searchedInfantPncList:
                cursorItem = (Cursor) parent.getItemAtPosition(position);
                llid = cursorItem.getLong(cursorItem.getColumnIndex("_id"));
                String crch_id = cursorItem.getString(cursorItem.getColumnIndex("crch_id"));
                cursorItem.getLong(cursorItem.getColumnIndex("ec_no"));
                String ASHA_ID9 = cursorItem.getString(cursorItem.getColumnIndex("asha_id"));
                // Reuses the infant_no variable declared in the infant registration case; this
                // assignment gives it a value before it is put into the extras.
                infant_no = cursorItem.getInt(cursorItem.getColumnIndex("infant_no"));
                String child_mcts = cursorItem.getString(cursorItem.getColumnIndex("child_mcts"));
                Intent intentchildpnc = new Intent(getApplicationContext(), ChildPnc.class);
                intentchildpnc.putExtra("asha_id", ASHA_ID9);
                intentchildpnc.putExtra("_id", llid);
                intentchildpnc.putExtra("crch_id", crch_id);
                intentchildpnc.putExtra("infant_no", infant_no);
                intentchildpnc.putExtra("language", language);
                // setLocale here only changes later resource lookups; the extras already set are
                // unaffected.
                setLocale(language);
                intentchildpnc.putExtra("subcenter", subcenter1);
                intentchildpnc.putExtra("child_mcts", child_mcts);
                startActivity(intentchildpnc);
                break;
            case R.id.searchedChildRegistrationList:
                cursorItem = (Cursor) parent.getItemAtPosition(position);
                intent = new Intent(getApplicationContext(), Child_reg.class);
                llid = cursorItem.getLong(cursorItem.getColumnIndex("_id"));
                String ec_crno2 = cursorItem.getString(cursorItem.getColumnIndex("ec_no"));
                String asha_idchild = cursorItem.getString(cursorItem.getColumnIndex("asha_id"));
                String cc_name = cursorItem.getString(cursorItem.getColumnIndex("name"));
                String c_rowid = cursorItem.getString(cursorItem.getColumnIndex("_id"));
                String hname_child = cursorItem.getString(cursorItem.getColumnIndex("hname"));
                String cmobile1 = cursorItem.getString(cursorItem.getColumnIndex("mobile"));
                String child_crch_id = cursorItem.getString(cursorItem.getColumnIndex("crch_id"));
                String cmcts_id = cursorItem.getString(cursorItem.getColumnIndex("mcts_id"));
                String cDOB = cursorItem.getString(cursorItem.getColumnIndex("dob"));
                String cweight = cursorItem.getString(cursorItem.getColumnIndex("cweight"));
                String csex = cursorItem.getString(cursorItem.getColumnIndex("csex"));
                String child_whose_mobile = cursorItem.getString(cursorItem.getColumnIndex("whose_mobile"));
                String child_case_no = cursorItem.getString(cursorItem.getColumnIndex("case_no"));
                int infantNo = cursorItem.getInt(cursorItem.getColumnIndex("infant_no"));
                // asha_id, subcenter and language are each put twice below with the same value;
                // the later put replaces the earlier, so the extras are unchanged. mcts_id goes
                // out as rch_id_mother.
                intent.putExtra("asha_id", asha_idchild);
                intent.putExtra("_id", c_rowid);
                intent.putExtra("infant_no", infantNo);
                intent.putExtra("name", cc_name);
                intent.putExtra("hname", hname_child);
                intent.putExtra("dob", cDOB);
                intent.putExtra("mobile", cmobile1);
                intent.putExtra("ec", ec_crno2);
                intent.putExtra("language", language);
                intent.putExtra("subcenter", subcenter1);
                intent.putExtra("crch_id", child_crch_id);
                intent.putExtra("rch_id_mother", cmcts_id);
                intent.putExtra("asha_id", asha_idchild);
                intent.putExtra("village", village_code);
                intent.putExtra("chc", "");
                intent.putExtra("subcenter", subcenter1);
                intent.putExtra("block", healthblock_code);
                intent.putExtra("distt", district_code);
                intent.putExtra("anm_id", anm_id);
                intent.putExtra("language", language);
                intent.putExtra("state_code", state_code);
                intent.putExtra("district_code", district_code);
                intent.putExtra("healthblock_code", healthblock_code);
                intent.putExtra("healthfacility_code", healthfacility_code);
                intent.putExtra("healthsubfacility_code", healthsubfacility_code);
                intent.putExtra("village_code", village_code);
                intent.putExtra("taluka_code", taluka_code);
                intent.putExtra("HealthFacility_Type", HealthFacility_Type);
                intent.putExtra("cweight", cweight);
                intent.putExtra("csex", csex);
                intent.putExtra("whose_mobile", child_whose_mobile);
                intent.putExtra("case_no", child_case_no);
                setLocale(language);
                startActivity(intent);
                break;
            case R.id.searchedChildTrackingList:
                cursorItem = (Cursor) parent.getItemAtPosition(position);
                cursorItem.getInt(cursorItem.getColumnIndex("cstate"));
                intent = new Intent(getApplicationContext(), Imnci_visit.class);
                llid = cursorItem.getLong(cursorItem.getColumnIndex("_id"));
                // The Imnci_date column is sent as last_visit_date.
                String vdate = cursorItem.getString(cursorItem.getColumnIndex("Imnci_date"));
                cursorItem.getLong(cursorItem.getColumnIndex("ec_no"));
                String ASHA_ID15 = cursorItem.getString(cursorItem.getColumnIndex("asha_id"));
                // infant_no is read and sent as a String here, while the other cases send it as an
                // Integer or int.
                String infant_no1 = cursorItem.getString(cursorItem.getColumnIndex("infant_no"));
                cursorItem.getString(cursorItem.getColumnIndex("rchSrNo"));
                intent.putExtra("asha_id", ASHA_ID15);
                intent.putExtra("_id", llid);
                intent.putExtra("last_visit_date", vdate);
                intent.putExtra("infant_no", infant_no1);
                intent.putExtra("language", language);
                intent.putExtra("subcenter", subcenter1);
                setLocale(language);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a one-button dialog titled with the app name. The OK listener is empty because a
     * positive button already dismisses an AlertDialog; onItemClick calls this for rows that
     * cannot be opened.
     */
    public void showAlert(String displayAlertMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(displayAlertMessage).setPositiveButton(getResources().getString(R.string.lb_bw_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Closes each cursor in previous that is non-null, still open and not the same object as the
     * cursor at the same index in current. Example: previous {A, B} and current {A, C} close only
     * B. current needs at least as many entries as previous; objects are compared by identity, not
     * contents.
     */
    private static void closeReplaced(Cursor[] previous, Cursor... current) {
        for (int i = 0; i < previous.length; i++) {
            if (previous[i] != null && previous[i] != current[i] && !previous[i].isClosed()) {
                previous[i].close();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Thirteen nulls as the replacements make every non-null, still-open cursor in the first
        // array eligible for closing; both arrays have length 13. Cursors are closed before the
        // database they came from.
        closeReplaced(new Cursor[]{cursorEcTracking, cursorReReg, cursorPwReg, cursorAnc, cursorDelivery, cursorMotherPnc, cursorInfantReg, cursorInfantPnc, cursorMeternalDeath, cursorAbortion, cursorInfantDeath, cursorChildReg, cursorChildTracking}, new Cursor[13]);
        // Closes the mydb object used by every loader and adapter here; it runs after the cursors
        // are closed and before super.onDestroy.
        mydb.close();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the shared flag and the indicator each time the screen returns to the
        // foreground.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
        // Only strings looked up after this call use the refreshed locale; texts already shown are
        // not reloaded here.
        setLocale("");
    }

    /**
     * Left empty; this screen does all its setup in onCreate.
     */
    @Override
    protected void onCreation() {

    }

    // the argument is ignored; the locale always comes from the application
    @Override
    public void setLocale(String lang) {
        // The cast requires the application object to be a GlobalVariable, otherwise a
        // ClassCastException is thrown. conf is the resources' own configuration, changed in place
        // and pushed back through updateConfiguration, which affects resource lookups made
        // afterwards through these Resources.
        GlobalVariable globalvariable = ((GlobalVariable) getApplication());
        lang = globalvariable.getLocale();
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    @Override
    public void Pback(View view) {
        // Finishing leads to onDestroy, which closes this screen's cursors and the database.
        finish();
    }

    @Override
    public void Phome(View view) {
        // Goes to Home with finish_all set; CLEAR_TOP finishes every activity above an existing
        // Home in the task, this screen included, and SINGLE_TOP hands the intent to that Home
        // instead of creating a new one.
        Intent intent = new Intent(getApplicationContext(), Home.class);
        intent.putExtra("finish_all", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Left empty; nothing in this class calls it, and the lists are filled by the reload tasks.
     */
    @Override
    protected void loadInfotoViews(String info, int leveltype) {

    }
}
