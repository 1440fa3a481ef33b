/*
 * Shows a filterable list of pregnancy records with their LMP (last menstrual period) data, and
 * lets the user correct one record's registration and LMP dates and send the change to a SOAP web
 * service. The subcenter, village and year spinners narrow the list: they share the fields
 * village_code and financial_year and the single reusable cursor c. Tapping a row opens a date
 * dialog, which checks the dates and computes the due date as LMP plus 280 days. It then starts
 * LMPAsync, which posts the update with the stored credentials and, if the server reports success,
 * writes the new dates to the local database and reloads the list.
 */
package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LMPList extends SuperListActivity {

    /**
     * Log tag; this is the simple class name, "LMPList".
     */
    private static final String TAG = LMPList.class.getSimpleName();

    private EditText search;
    private DBAdapter mydb;

    private ImageView atozsort, search_button;
    private ListView lst;

    private Spinner subcenter, village, year;
    /**
     * Shared cursor reused by the spinner listeners and getAllVillageList; each user closes the
     * previous cursor before replacing it, and onDestroy closes whatever is left.
     */
    private Cursor c;
    /**
     * Village filter passed to getAllUpdateLMPList; empty means all villages, and it stays null
     * until the village spinner first selects something.
     */
    private String village_code;
    /**
     * Year filter for the list queries; the year spinner sets it to "" when "All" is picked.
     */
    private String financial_year;
    private TextView total_record;
    private ToggleButton internet_status;
    /**
     * Static, so it is shared by every instance of the screen; it is refreshed only in onCreate
     * and onResume, so the OK button acts on the last check, not a live one.
     */
    private static boolean radio_on = false;


    /**
     * Service endpoint and credentials read from the first row of getVillageDetails1; they stay
     * empty strings if that query returns no rows.
     */
    private String URL = "", id = "", pwd = "";
    /**
     * Due date shared between the LMP picker and the OK handler, kept in dd-MM-yyyy form as
     * produced by Utilities.getFormatedDate or SimpleDateFormat.
     */
    private String eddDate = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.anc_list);
        Log.v(TAG, "********* " + TAG + " *********");
        // The argument is ignored; setLocale always applies the locale stored in GlobalVariable.
        setLocale("");
        mydb = DBAdapter.getInstance(getApplicationContext());

        Cursor cur1 = mydb.getVillageDetails1();
        // Only the first row is read; with no rows the fields keep their empty defaults.
        if (cur1.moveToFirst()) {
            URL = cur1.getString(cur1.getColumnIndex("url"));
            id = cur1.getString(cur1.getColumnIndex("user_name"));
            pwd = cur1.getString(cur1.getColumnIndex("pwd"));
        }

        subcenter = (Spinner) findViewById(R.id.subcenter);

        List subcenterlist = mydb.getAllSubCentersVillageDetsAll();
        ArrayAdapter subcenteradapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, subcenterlist);
        subcenteradapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subcenter.setAdapter(subcenteradapter);
        subcenter
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int arg2, long arg3) {

                        String sub_center_name = arg0.getItemAtPosition(arg2)
                                .toString();

                        if (c != null) {
                            c.close();
                        }
                        // This first cursor is closed at once; the code actually used comes from
                        // getSubcenterCodeVillageDets on the next line.
                        c = mydb.getSubcenterCode(sub_center_name);
                        c.close();
                        c = mydb.getSubcenterCodeVillageDets(sub_center_name);

                        // Defaults to "all" when the subcenter name has no code, which makes
                        // getAllVillageList return just the single entry "All".
                        String subcenterCode = "all";
                        if (c.moveToFirst()) {
                            subcenterCode = c.getString(0);
                        }
                        // Refilling the village spinner fires its own selection listener, which
                        // reloads the list for the new first village.
                        List villagelist = getAllVillageList(subcenterCode);
                        ArrayAdapter villageadapter = new ArrayAdapter(
                                LMPList.this,
                                android.R.layout.simple_spinner_item,
                                villagelist);
                        villageadapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        village.setAdapter(villageadapter);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

        village = (Spinner) findViewById(R.id.village);
        // An empty code is not "all", so this queries villages with an empty subcenter code rather
        // than returning the "All" entry.
        List villagelist = getAllVillageList("");
        ArrayAdapter villageadapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, villagelist);
        villageadapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        village.setAdapter(villageadapter);
        village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                if (c != null) {
                    c.close();
                }
                c = mydb.getVillageCode(item);
                // For "All" the filter is cleared; if a named village has no row, village_code
                // keeps its previous value.
                if (item.equalsIgnoreCase("All")) {
                    village_code = "";
                } else if (c.moveToFirst()) {
                    village_code = c.getString(c.getColumnIndex("village_code"));
                }
                Cursor cur = mydb.getAllUpdateLMPList(village_code, financial_year);
                String[] from = new String[]{"name", "mobile", "mp_id"};
                int[] to = new int[]{R.id.name_entry, R.id.mobile_entry, R.id.mpid_entry};
                // Now create an array adapter and set it to display using our row
                LazyCursorAdapterLMP notes = new LazyCursorAdapterLMP(LMPList.this, R.layout.list_row_lmp, cur, from, to);
                setListAdapter(notes);

                // The same cursor count is shown twice, giving a "total N of N records" label.
                total_record.setText(""
                        + getResources().getString(R.string.lb_cpncl_total) + ""
                        + cur.getCount() + ""
                        + getResources().getString(R.string.lb_cpncl_of) + ""
                        + cur.getCount()
                        + ""
                        + getResources().getString(R.string.lb_cpncl_records));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        internet_status = (ToggleButton) this.findViewById(R.id.internet_status);

        radio_on = Connectivity
                .isConnectingToInternet(getApplicationContext());
        if (radio_on)
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        else
            internet_status.setBackgroundResource(R.drawable.btn_internet1);

        TextView text = (TextView) this.findViewById(R.id.tvheading);
        text.setText(getResources().getString(R.string.update_lmp));

        total_record = (TextView) findViewById(R.id.total_record);
        search = (EditText) this.findViewById(R.id.search);
        mydb = DBAdapter.getInstance(getApplicationContext());
        // Initial load uses whatever village_code and financial_year hold at this point, which are
        // null until a spinner sets them.
        Cursor cur = mydb.getAllUpdateLMPList(village_code, financial_year);
        String[] from = new String[]{"name", "mobile", "mp_id"};
        int[] to = new int[]{R.id.name_entry, R.id.mobile_entry, R.id.mpid_entry};
        // Now create an array adapter and set it to display using our row
        LazyCursorAdapterLMP notes = new LazyCursorAdapterLMP(this, R.layout.list_row_lmp, cur, from, to);

        setListAdapter(notes);
        atozsort = (ImageView) findViewById(R.id.atozsort);
        atozsort.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sorting ignores the village and year filters; the label uses getLMPCount instead
                // of the cursor's own count.
                Cursor cur = mydb.getAllLMPListAlpha();
                total_record.setText("" + getResources().getString(R.string.lb_cpncl_total) + "" + mydb.getLMPCount() +
                        "" + getResources().getString(R.string.lb_cpncl_of) + "" + mydb.getLMPCount() + "" +
                        getResources().getString(R.string.lb_cpncl_records));
                LazyCursorAdapterLMP notes1 = new LazyCursorAdapterLMP(LMPList.this, R.layout.list_row_lmp, cur, from, to);
                setListAdapter(notes1);

            }
        });


        search_button = (ImageView) findViewById(R.id.search_button);
        search_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Free-text search over the search box; the label count comes from a separate
                // getPregCountCustom query on the same text.
                Cursor cur = mydb.getAllLMPListCustom(search.getText().toString());
                total_record.setText("" + getResources().getString(R.string.lb_cpncl_total) + ""
                        + mydb.getPregCountCustom(search.getText().toString())
                        + "" + getResources().getString(R.string.lb_cpncl_of) + "" + mydb.getPregCountCustom(search
                        .getText().toString()) + ""
                        + getResources().getString(R.string.lb_cpncl_records));

                LazyCursorAdapterLMP notes1 = new LazyCursorAdapterLMP(LMPList.this, R.layout.list_row_lmp, cur, from, to);
                setListAdapter(notes1);
            }
        });

        year = (Spinner) findViewById(R.id.year);
        // Selecting a year reloads the list using the current village_code, so the village and
        // year filters combine.
        final List<String> yearlist = AppUtils.getFinancialYearList();
        ArrayAdapter yearadapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, yearlist);
        yearadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        year.setAdapter(yearadapter);
        year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                if(item.equalsIgnoreCase("All")) {
                    financial_year = "";
                } else {
                    financial_year = item;
                }
                Cursor cur = mydb.getAllUpdateLMPList(village_code, financial_year);
                // The label uses the lb_ab_* string resources, unlike the other handlers, which
                // use lb_cpncl_*.
                total_record.setText(""
                        + getResources().getString(R.string.lb_ab_total) + ""
                        + cur.getCount() + ""
                        + getResources().getString(R.string.lb_ab_of) + ""
                        + cur.getCount()
                        + ""
                        + getResources().getString(R.string.lb_ab_records));

                LazyCursorAdapterLMP notes1 = new LazyCursorAdapterLMP(LMPList.this, R.layout.list_row_lmp, cur, from, to);
                setListAdapter(notes1);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        lst = (ListView) findViewById(android.R.id.list);
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // With a cursor-backed adapter the item at a position is the cursor moved to that
                // row, so the columns below belong to the tapped record.
                Cursor cursor = (Cursor) arg0.getItemAtPosition(position);
                String recordId = "", regDate = "", lmpDate = "";

                // Records flagged "1" in Deleted_From_Server only get an alert; no edit dialog
                // opens for them.
                if (cursor.getString(cursor.getColumnIndex("Deleted_From_Server")).equalsIgnoreCase("1")) {
                    AppUtils.showAlertDialog(LMPList.this, LMPList.this.getString(R.string.record_deleted_from_Server));
                    return;
                }

                final Dialog myDialog = new Dialog(LMPList.this);
                myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                myDialog.setContentView(R.layout.alert_update_lmp);
                myDialog.setCancelable(true);

                final EditText eRegDate = (EditText) myDialog.findViewById(R.id.et_reg_date);
                final EditText eLmpDate = (EditText) myDialog.findViewById(R.id.et_lmp_date);
                Button btnOk = (Button) myDialog.findViewById(R.id.btnOk);

                // Concatenating onto "" turns a null record_id into the text "null" rather than
                // leaving a null reference.
                recordId = recordId + cursor.getString(cursor.getColumnIndex("record_id"));
                regDate = cursor.getString(cursor.getColumnIndex("reg_date"));
                lmpDate = cursor.getString(cursor.getColumnIndex("lmp"));

                // Stored dates are shown through Utilities.getFormatedDate; empty values leave the
                // field blank so the OK check catches them.
                if (!TextUtils.isEmpty(regDate)) {
                    eRegDate.setText(Utilities.getFormatedDate(regDate));
                }
                if (!TextUtils.isEmpty(lmpDate)) {
                    eLmpDate.setText(Utilities.getFormatedDate(lmpDate));
                }

                // Both pickers open on today's date, whatever the fields hold.
                final Calendar cal = Calendar.getInstance();
                final int mYear = cal.get(Calendar.YEAR);
                final int mMonth = cal.get(Calendar.MONTH);
                final int mDay = cal.get(Calendar.DAY_OF_MONTH);


                eRegDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(LMPList.this, R.anim.view_anim));
                        DatePickerDialog dialog = new DatePickerDialog(LMPList.this, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                // DatePicker months start at 0, so month index 2 on day 5 of year
                                // Y becomes "Y-3-5" before it is formatted for display.
                                String dateText = year + "-" + (month + 1) + "-" + day;
                                dateText = Utilities.getFormatedDate(dateText);

                                eRegDate.setText(dateText);
                            }
                        }, mYear, mMonth, mDay);

                        // The registration date may be no later than today and no earlier than 280
                        // days ago, the usual full-term length that is also used for the due date.
                        try {
                            Calendar c = Calendar.getInstance();
                            dialog.getDatePicker().setMaxDate(c.getTimeInMillis());

                            c = Calendar.getInstance();
                            c.add(Calendar.DAY_OF_MONTH, -280);
                            dialog.getDatePicker().setMinDate(c.getTimeInMillis());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.show();
                    }
                });

                eLmpDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(LMPList.this, R.anim.view_anim));
                        DatePickerDialog dialog = new DatePickerDialog(LMPList.this, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                Calendar c = Calendar.getInstance();
                                c.set(year, month, day);
                                // The due date is LMP plus 280 days; an LMP on day 1 of a month
                                // gives a due date 280 calendar days later, which Calendar carries
                                // across month and year ends.
                                c.add(Calendar.DAY_OF_MONTH, 280);

                                // Edd Date
                                eddDate = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
                                // eddDate is an activity field, not a local; the OK handler
                                // recomputes it from the LMP it sends.
                                eddDate = Utilities.getFormatedDate(eddDate);

                                String dateText = year + "-" + (month + 1) + "-" + day;
                                dateText = Utilities.getFormatedDate(dateText);
                                eLmpDate.setText(dateText);
                            }
                        }, mYear, mMonth, mDay);

                        // The latest allowed LMP is 35 days before the registration date shown in
                        // the dialog; if that text is empty or cannot be parsed, c stays at today,
                        // so the limit becomes today minus 35 days.
                        try {
                            Calendar c = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                            try {
                                Date date = sdf.parse(eRegDate.getText().toString());
                                c.setTime(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            c.add(Calendar.DAY_OF_MONTH, -35);

                            dialog.getDatePicker().setMaxDate(c.getTimeInMillis());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.show();
                    }
                });

                final String finalRecordId = recordId;
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(LMPList.this, R.anim.view_anim));

                        // Both fields must be filled; setError marks the missing one and the
                        // handler stops without sending anything.
                        if (TextUtils.isEmpty(eRegDate.getText())) {
                            eRegDate.setError(LMPList.this.getString(R.string.update_enter_reg_date));
                            return;
                        } else {
                            eRegDate.setError(null);
                        }

                        if (TextUtils.isEmpty(eLmpDate.getText())) {
                            eLmpDate.setError(LMPList.this.getString(R.string.update_enter_lmp_date));
                            return;
                        } else {
                            eLmpDate.setError(null);
                        }

                        // Same dd-MM-yyyy pattern the pickers produce, so the displayed text
                        // parses back to the picked day.
                        SimpleDateFormat simpl = new SimpleDateFormat("dd-MM-yyyy");
                        Date reg_date = null, lmp = null;
                        try {
                            reg_date = simpl.parse(eRegDate.getText().toString());
                            lmp = simpl.parse(eLmpDate.getText().toString());
                            // The LMP must fall strictly before the registration date; equal or
                            // later dates show the dateAlert toast and stop.
                            if (lmp.before(reg_date)) {
                                Calendar eddCal = Calendar.getInstance();
                                eddCal.setTime(lmp);
                                eddCal.add(Calendar.DAY_OF_MONTH, 280);
                                // The due date is rebuilt here from the parsed LMP, so the value
                                // sent does not depend on whether the picker was used in this
                                // dialog.
                                eddDate = simpl.format(eddCal.getTime());

                            } else {
                                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast
                                        .LENGTH_SHORT).show();
                                return;
                            }
                        } catch (ParseException e) {
                            // On a parse failure only the stack trace is printed and the flow
                            // continues, with eddDate holding whatever it had before.
                            e.printStackTrace();
                        }

                        // Without a connection the dialog stays open with an alert, so the user
                        // can retry after connecting.
                        if (!radio_on) {
                            showAlert(getResources().getString(R.string.lb_ma_pcyi));
                            return;
                        } else {
                            myDialog.dismiss();
                            // The argument order is fixed: id, pwd, record id, then registration,
                            // LMP and due dates converted by Utilities.getDateForServer;
                            // doInBackground reads them by index 0 to 5.
                            new LMPAsync().execute(id, pwd, finalRecordId, Utilities.getDateForServer(eRegDate.getText().toString()),
                                    Utilities.getDateForServer(eLmpDate.getText().toString()), Utilities.getDateForServer(eddDate));
                        }
                    }
                });

                Utilities.setDialogWidth(LMPList.this, myDialog);
                myDialog.show();


            }
        });
    }

    /**
     * Releases the shared cursor and the database adapter before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (c != null) {
            c.close();
        }
        mydb.close();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Connectivity is checked again on every return to the screen, since radio_on gates the OK
        // button.
        radio_on = Connectivity
                .isConnectingToInternet(getApplicationContext());
        if (radio_on)
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        else
            internet_status.setBackgroundResource(R.drawable.btn_internet1);

        setLocale("");
        mydb = DBAdapter.getInstance(getApplicationContext());
        // Reloads the list with the current filters so edits made elsewhere show up, but the label
        // uses the unfiltered getLMPCount.
        Cursor cur = mydb.getAllUpdateLMPList(village_code, financial_year);
        String[] from = new String[]{"name", "mobile", "mp_id"};
        int[] to = new int[]{R.id.name_entry, R.id.mobile_entry, R.id.mpid_entry};
        total_record.setText("" + getResources().getString(R.string.lb_cpncl_total) + ""
                + mydb.getLMPCount() + ""
                + getResources().getString(R.string.lb_cpncl_of) + ""
                + mydb.getLMPCount() + ""
                + getResources().getString(R.string.lb_cpncl_records));

        LazyCursorAdapterLMP notes1 = new LazyCursorAdapterLMP(LMPList.this, R.layout.list_row_lmp, cur, from, to);
        setListAdapter(notes1);

    }

    /**
     * Applies the app-wide locale from GlobalVariable to this activity's resources, so strings
     * loaded after this call use that language.
     */
    public void setLocale(String lang) {
        GlobalVariable globalvariable = (GlobalVariable) getApplication();
        String getlan = globalvariable.getLocale();
        Locale myLocale = new Locale(getlan);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * Returns village names for a subcenter code, or the single entry "All" when the code is "all"
     * (compared ignoring case); the lookup goes through the shared cursor c, which is left open.
     */
    public List<String> getAllVillageList(String subcenter_code) {
        List<String> villagelist = new ArrayList<String>();
        if (!subcenter_code.equalsIgnoreCase("all")) {
            if (c != null) {
                c.close();
            }
            c = mydb.getSelectVillageNewVillageDets(subcenter_code
                    .substring(0));
            // An empty result gives an empty list, so the village spinner has no entries.
            if (c.moveToFirst()) {
                do {
                    villagelist.add(c.getString(c
                            .getColumnIndex("village_name")));
                } while (c.moveToNext());
            }
        } else {

            villagelist.add("All");

        }
        return villagelist;
    }

    /**
     * Shows a cancelable alert with one OK button; the null listener only dismisses it.
     */
    public void showAlert(String msg) {
        AlertDialog res = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.lb_logistic_al))
                .setMessage(msg)
                .setPositiveButton(getResources().getString(R.string.lb_logistic_ok), null)
                .setCancelable(true).show();
    }


    /**
     * Sends one record's date update off the UI thread and reports the server's answer in an
     * alert; the progress dialog is opened in onPreExecute and closed in onPostExecute.
     */
    private class LMPAsync extends AsyncTask<String, Void, HashMap<String, String>> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(LMPList.this, "Please wait!", "loading...");
            dialog.show();
        }

        @Override
        protected HashMap<String, String> doInBackground(String... params) {
            // The map starts as a failure with a generic message, so any exception or unrecognised
            // reply ends as "Please try again later!".
            HashMap<String, String> map = new HashMap<String, String>();
            // The record id and dates are copied into the map so onPostExecute can write the same
            // values to the local database.
            map.put("recordId", params[2]);
            map.put("reg_date", params[3]);
            map.put("lmp_date", params[4]);
            map.put("edd_date", params[5]);
            map.put("success", "false");
            map.put("message", "Please try again later!");
            try {
                SoapObject objLMPUpdate = new SoapObject("http://tempuri.org/", "UpdatePregnentWomanDetails");

                objLMPUpdate.addProperty("id", params[0]);
                objLMPUpdate.addProperty("pwd", params[1]);
                objLMPUpdate.addProperty("RecordID", params[2]);
                objLMPUpdate.addProperty("Registration_Date", params[3]);
                objLMPUpdate.addProperty("LMP_Date", params[4]);
                objLMPUpdate.addProperty("EDD_Date", params[5]);

                // Mask the password before the request goes to the log
                String request = objLMPUpdate.toString();
                if (!TextUtils.isEmpty(params[1])) {
                    request = request.replace(params[1], "****");
                }
                Log.e(TAG, "Request: LMP Submit \n" + Utilities.getAPIParams(URL + "/" + request));

                // A SOAP 1.2 envelope; dotNet is set so ksoap2 serialises the properties in the
                // form .NET services expect.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER12);

                envelope.dotNet = true;

                envelope.setOutputSoapObject(objLMPUpdate);

                // debug is turned on on the next lines so that responseDump holds the raw reply
                // XML, which is parsed here instead of the envelope's response object.
                HttpTransportSE ht = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);

                ht.debug = true;

                ht.call("http://tempuri.org/UpdatePregnentWomanDetails", envelope);
                String response = ht.responseDump;
                Log.d(TAG, "Response: LMP Submit \n" + response);

                XMLParser parser = new XMLParser();
                Document doc = parser.getDomElement(response);
                // A NewDataSet element means success and its Status text becomes the message;
                // otherwise a DocumentElement's Message text is reported as a failure.
                NodeList nodes = doc.getElementsByTagName("NewDataSet");
                if (nodes.getLength() > 0) {
                    // The loop returns on its first pass, so only the first matching element is
                    // ever read.
                    for (int i = 0; i < nodes.getLength(); i++) {
                        if (i == 0) {
                            Element e = (Element) nodes.item(0);
                            String status = parser.getValue(e, "Status");
                            map.put("success", "true");
                            map.put("message", status);
                            return map;
                        }
                    }
                } else {
                    nodes = doc.getElementsByTagName("DocumentElement");
                    if (nodes.getLength() > 0) {
                        for (int i = 0; i < nodes.getLength(); i++) {
                            if (i == 0) {
                                Element e = (Element) nodes.item(0);
                                String status = parser.getValue(e, "Message");
                                map.put("success", "false");
                                map.put("message", status);
                                return map;
                            }
                        }
                    }
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return map;
        }

        @Override
        protected void onPostExecute(HashMap<String, String> map) {
            super.onPostExecute(map);
            dialog.dismiss();
            try {
                // Only a success reply updates the local record (status 1) and reloads the list
                // with the current filters; both branches show the server message.
                if (map.get("success").equalsIgnoreCase("true")) {

                    mydb.updateLMPStatus(map.get("recordId"), map.get("reg_date"), map.get("lmp_date"), map.get("edd_date"), 1);
                    Cursor cur = mydb.getAllUpdateLMPList(village_code, financial_year);
                    // Now create an array adapter and set it to display using our row
                    String[] from = new String[]{"name", "mobile", "mp_id"};
                    int[] to = new int[]{R.id.name_entry, R.id.mobile_entry, R.id.mpid_entry};
                    LazyCursorAdapterLMP notes1 = new LazyCursorAdapterLMP(LMPList.this, R.layout.list_row_lmp, cur, from, to);
                    setListAdapter(notes1);
                    new AlertDialog.Builder(LMPList.this)
                            .setTitle("Alert!").setMessage(map.get("message"))
                            .setPositiveButton("OK", null).show();
                } else {
                    new AlertDialog.Builder(LMPList.this)
                            .setTitle("Failed!").setMessage(map.get("message"))
                            .setPositiveButton("OK", null).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
