/*
 * Lists upcoming sessions from a cursor and lets each row open an edit dialog to rename the
 * session, pick its sites, change its date, or mark it completed or deleted. Tapping a row's edit
 * icon passes the row's texts to showDialogs, which loads the sites from DBAdapter, builds the
 * dialog and wires its buttons. Tapping the date field saves the dialog's inputs in fields and
 * asks the activity to show dialog 1. When setDateSet is given a date, it dismisses the dialog and
 * reopens it with that date, unless a session already exists on that day. Each action button
 * writes through DBAdapter and then refreshes the list with VHND.setUpcomingList.
 */
package org.norvotro.anmol.vhnd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

import org.norvotro.anmol.R;
import org.norvotro.anmol.dashboard.VillagePojo;
import org.norvotro.anmol.eanmapp.DBAdapter;

public class UpcomingAdapter extends SimpleCursorAdapter {


    /**
     * setDateSet fills these from its argument, and setCurrentDateOnView overwrites them with
     * today's date each time a dialog is built.
     */
    private int day;
    private int month;
    private int year;

    /**
     * Static, so the last date passed to setDateSet is shared by every instance.
     */
    public static String dateSet;

    /**
     * Reset to zero when the site chooser opens, then incremented once per checked site on every
     * check change, so it grows across clicks.
     */
    int danger_sign_length = 0;

    /**
     * Assigned only in showDialogs. setDateSet and getAllVillageListBySubCenterCode use it, so
     * they depend on a dialog having been built first.
     */
    private DBAdapter mydb;

    Dialog dialog = null;

    /**
     * siteNameHashMaster maps site name to site code. arrayListSiteNames holds its keys in order,
     * so a checkbox index maps back to a name.
     */
    private ArrayList<String> arrayListSiteNames;
    private LinkedHashMap<String, String> siteNameHashMaster;
    private AlertDialog alertDialog;
    /**
     * Filled when the date field is tapped with the dialog's session text, site text and session
     * id, so setDateSet can rebuild the dialog from them.
     */
    String siteSession = "";
    String siteName = "";
    String siteTitle = "";
    /**
     * The date that Update writes. It is the row's stored due date when the dialog opens from a
     * row, or, after setDateSet, a zero-padded year-month-day string built from the parsed values.
     */
    private String strDueDate = "";

    EditText editDueDate;

    /**
     * Expects a "/"-separated string with the year at index 0, the month at 1 and the day at 2.
     * Fewer parts, or a part that is not a number, throws before any dialog work.
     */
    public void setDateSet(String dateSet) {
        UpcomingAdapter.dateSet = dateSet;
        String date[] = dateSet.split("/");
        day = Integer.parseInt(date[2]);
        month = Integer.parseInt(date[1]) ;
        year = Integer.parseInt(date[0]);
        boolean sessionExists = false;
        // If the lookup throws, including when mydb has not been set yet, the error is printed and
        // the date counts as free.
        try {
            String dueDate = String.format("%04d-%02d-%02d", year, month + 1, day);
            sessionExists = mydb.isSessionExistsOnThisDate(dueDate);
        } catch (Exception e){
            e.printStackTrace();
        }
        // Both branches close the current dialog. Only a free date reopens it, with strDueDate set
        // and a display date built from day, DBAdapter.hmstr[month] and year.
        if(sessionExists){
            dismissDialog();
            Toast.makeText(context, context.getResources().getString(R.string.session_already_exists), Toast.LENGTH_SHORT).show();
        } else {
            dismissDialog();
            strDueDate = String.format("%04d-%02d-%02d", year, month + 1, day);
            showDialogs(context, siteSession, siteName, String.format("%d-%s-%d", day, DBAdapter.hmstr[month], year), "Update Session", siteTitle);
        }
        notifyDataSetChanged();
    }

    /**
     * Remember that the ID header *must* be called "_id"
     * or you will get an error!
     */

    int layout;

    LayoutInflater inflater;
    Activity context;


    /**
     * The Activity is kept because row clicks pass it to showDialogs and the chooser builds its
     * AlertDialog from it.
     */
    public UpcomingAdapter(Activity context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
        this.layout = layout;
        this.context = context;
        inflater = LayoutInflater.from(context);
        strDueDate = "";
    }


    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        int position1 = cursor.getPosition();

        setViews(position1, view, cursor);

    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        // The row is filled right away. CursorAdapter.getView then calls bindView as well, so a
        // new row is filled twice with the same values.
        View view = inflater.inflate(layout, parent, false);
        int position1 = cursor.getPosition();
        setViews(position1, view, cursor);
        return view;
    }

    /**
     * Turns SQL NULL and the literal text "null" into "", so no view shows "null". Logs the column
     * name on every call.
     */
    private String getValueFromCursor(Cursor cursor, String columnName){
        Log.e("Value PNC", columnName);
        return cursor.getString(cursor.getColumnIndex(columnName))!=null
                && !cursor.getString(cursor.getColumnIndex(columnName)).equals("null")?cursor.getString(cursor.getColumnIndex(columnName)):"";
    }

    private void setViews(int position, View view, Cursor cursor) {


        TextView textView_heading_date = (TextView) view.findViewById(R.id.textView_heading_date);
        TextView textSession = (TextView) view.findViewById(R.id.textSession);
        TextView textSiteName = (TextView) view.findViewById(R.id.textSiteName);
        TextView textDueDate = (TextView) view.findViewById(R.id.textDueDate);
        TextView textNoItemSession = (TextView) view.findViewById(R.id.textNoItemSession);
        TextView textWomanCount = (TextView) view.findViewById(R.id.textWomanCount);
        TextView textchildCount = (TextView) view.findViewById(R.id.textChildCount);
        ImageView imageEdit = (ImageView) view.findViewById(R.id.imageEdit);

        textNoItemSession.setText(getValueFromCursor(cursor,"_id"));
        textSession.setText(getValueFromCursor(cursor,"session_name"));
        textSiteName.setText(getValueFromCursor(cursor,"session_place"));
        // The visible due date goes through DBAdapter.strtodate, while the heading keeps the
        // stored text, which the edit click copies into strDueDate.
        textDueDate.setText(DBAdapter.strtodate(getValueFromCursor(cursor,"session_due_date")));

        textWomanCount.setText(getValueFromCursor(cursor,"mother_count"));
        textchildCount.setText(getValueFromCursor(cursor,"child_count"));

        textView_heading_date.setText(getValueFromCursor(cursor,"session_due_date"));

        // The listener captures this row's views and reads their text at click time, so a reused
        // row opens the dialog with whatever it was last bound to.
        imageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                strDueDate = textView_heading_date.getText().toString();
                showDialogs(
                        context, textSession.getText().toString(), textSiteName.getText().toString(), textDueDate.getText().toString(), "Update Session", textNoItemSession.getText().toString());
            }
        });

    }



    /**
     * idPass is the session id used by every database write here. The three text arguments prefill
     * the session, site and date fields.
     */
    public void showDialogs(Activity activity,String siteSessions,String siteNames,String siteDuedate, String titlesPass,String idPass) {

        mydb = DBAdapter.getInstance(activity);

        // Rebuilt on each call. A LinkedHashMap keeps query order for the chooser, and a repeated
        // site name keeps the code of its last row.
        siteNameHashMaster=new LinkedHashMap<String, String>();

        // Passing "" rather than "all" takes the database query branch.
        ArrayList<VillagePojo> allSiteList = getAllVillageListBySubCenterCode("");


        for (VillagePojo villagePojo:allSiteList
                ) {
            siteNameHashMaster.put(villagePojo.getVillageName(),villagePojo.getVillageCode());
        }


        dialog = new Dialog(activity);
        // Not cancelable, so the dialog closes only through Cancel, an action button or
        // dismissDialog.
        dialog.setCancelable(false);
        dialog.setTitle(titlesPass);

        final LayoutInflater inflater = (LayoutInflater) activity
                .getLayoutInflater();
        final View dialogLayout =inflater.inflate(R.layout.update_session, null);

        TextView textTitle = (TextView) dialogLayout.findViewById(R.id.textTitleNewSession);


        editDueDate=(EditText)dialogLayout.findViewById(R.id.editDueDate);
        final EditText editSession = (EditText) dialogLayout.findViewById(R.id.editSession);
        final EditText spinnerSiteName = (EditText) dialogLayout.findViewById(R.id.spinnerSiteName);
        spinnerSiteName.setText("Select");
        // Saves the current inputs before leaving, because setDateSet dismisses this dialog and
        // builds a new one from the saved values.
        editDueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                siteSession = editSession.getText().toString();
                siteName =spinnerSiteName.getText().toString();
                siteTitle=idPass;

                activity.showDialog(1);
            }
        });





        // The site field acts as a trigger, and the chooser writes the comma-joined names back
        // into it.
        spinnerSiteName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialogforcomplication(spinnerSiteName, spinnerSiteName.getText().toString());
            }
        });

        Button btnCancel =(Button)dialogLayout.findViewById(R.id.btnCancelSession);
        Button btnUpdate = (Button)dialogLayout.findViewById(R.id.btnUpdateSession);
        Button btnCompleted = (Button)dialogLayout.findViewById(R.id.btnCompletedSession);
        Button btnDelete = (Button)dialogLayout.findViewById(R.id.btnDeleteSession);

        // Sets day, month and year to today's date. setDateSet parses its own values before it
        // uses them.
        setCurrentDateOnView();
        btnUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {



                // The checks run in order, and the first failure shows its message and keeps the
                // dialog open. A site field still reading "Select" means no site was chosen.
                if(editSession.getText().toString().equals(""))
                {
                    Toast.makeText(activity,R.string.Please_fill_session_name, Toast.LENGTH_LONG).show();
                    return;
                }

                else if(spinnerSiteName.getText().toString().equals("Select"))
                {
                    Toast.makeText(activity, R.string.Please_select_site_name, Toast.LENGTH_LONG).show();
                    return;
                }
                else if(editDueDate.getText().toString().equals(""))
                {
                    Toast.makeText(activity, R.string.Please_select_date_for_session, Toast.LENGTH_LONG).show();
                    return;
                }else{

                    // Writes strDueDate, not the displayed text. It holds the row's stored date
                    // until a new date is picked.
                    mydb.updateVhndSession(idPass,editSession.getText().toString(),spinnerSiteName.getText().toString(),strDueDate,"1");

                    Toast.makeText(activity, R.string.Session_updated_successfully, Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    // The new VHND instance is used only to call setUpcomingList with the
                    // activity.
                    VHND vhndObj = new VHND();

                    vhndObj.setUpcomingList(activity,1);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Completed and Delete skip validation and pass "2" and "3" as the last argument, where
        // Update passes "1".
        btnCompleted.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mydb.updateVhndSessionCompleted(idPass,"2");
                Toast.makeText(activity, R.string.Session_completed_successfully, Toast.LENGTH_LONG).show();
                dialog.dismiss();

                VHND vhndObj = new VHND();
                vhndObj.setUpcomingList(activity,1);
                dialog.dismiss();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mydb.updateVhndSessionCompleted(idPass,"3");
                Toast.makeText(activity, R.string.Session_deleted_successfully, Toast.LENGTH_LONG).show();

                dialog.dismiss();
                VHND vhndObj = new VHND();
                vhndObj.setUpcomingList(activity,1);
            }
        });


        // The fields are filled after the listeners are attached, so the site text replaces the
        // "Select" set earlier. An empty siteNames leaves the field blank, which the Update check
        // does not treat as unselected.
        textTitle.setText("");
        textTitle.setVisibility(View.GONE);

        editDueDate.setText(siteDuedate);
        editSession.setText(siteSessions);
        spinnerSiteName.setText(siteNames);

        dialog.setContentView(dialogLayout);
        dialog.show();
    }

    /**
     * Clears the field after dismissing, so a second call does nothing.
     */
    public void dismissDialog(){
        if(dialog!=null) {
            dialog.dismiss();
            dialog = null;
        }
    }



    /**
     * Shows a multi-choice list of all site names, with the names already in strSiteName checked.
     * Each check change rewrites spinnerSiteName with the checked names joined by commas.
     */
    private void showdialogforcomplication(final EditText spinnerSiteName, String strSiteName) {

        danger_sign_length = 0;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this.context);
        alertDialogBuilder.setTitle("Select "+"Site Name");
        alertDialogBuilder.setCancelable(false);


        final boolean[] selected;


        try {

            arrayListSiteNames= new ArrayList<>();
            for ( String key : siteNameHashMaster.keySet() ) {
                arrayListSiteNames.add(key);
            }

            // Example: with keys A, B, C and the text "A,C", edit is [A, C] and indices 0 and 2
            // start checked. With the text "Select", nothing is checked.
            selected = new boolean[arrayListSiteNames.size()];

            // The current text, split on ",", pre-checks items. Parts that are not keys of
            // siteNameHashMaster are left unchecked.
            String[] edit = strSiteName.split(",");
            if (!strSiteName.equalsIgnoreCase("Select")) {
                for (int j = 0; j < edit.length; j++) {
                    int index = arrayListSiteNames.indexOf(edit[j]);
                    if (index >= 0) {
                        selected[index] = true;
                    }
                }
            }
            alertDialogBuilder.setMultiChoiceItems(arrayListSiteNames
                    .toArray(new String[arrayListSiteNames.size()]), selected,
                    new DialogInterface.OnMultiChoiceClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which,
                                            boolean isChecked) {

                            // The dialog updates the selected array in place before calling this
                            // listener, so the rebuild sees the new check state.
                            setOtnerComplications(which);


                        }


                        // Rebuilds the comma-separated site names from the checked items
                        private void setOtnerComplications(int which) {
                            String strNamesNew, strValuesNew;

                            strNamesNew = "";
                            strValuesNew = "";

                            // With B and C checked, the loop ends with the names "B,C". The codes
                            // are joined without a separator into strValuesNew, which is only
                            // logged.
                            for (int x = 0; x < selected.length; x++) {
                                if (selected[x]) {
                                    danger_sign_length++;
                                    if (strNamesNew.equals("")) {
                                        strValuesNew = siteNameHashMaster
                                                .get(arrayListSiteNames.get(x));
                                        strNamesNew = arrayListSiteNames.get(x);
                                    } else {

                                        strValuesNew = strValuesNew
                                                + siteNameHashMaster
                                                .get(arrayListSiteNames
                                                        .get(x));


                                        strNamesNew = strNamesNew
                                                + "," + arrayListSiteNames.get(x);
                                    }

                                }

                                Log.e("Site Names Codes", strNamesNew + " - " + strValuesNew);


                                // This runs inside the loop, once per item, so the text is
                                // rewritten on each pass. The last pass sets the full list, or
                                // "Select" when nothing is checked.
                                if (strNamesNew.equals("")) {
                                    spinnerSiteName.setText("Select");
                                    strValuesNew = "";
                                } else {
                                    spinnerSiteName.setText(strNamesNew);
                                }
                            }
                        }
                    });
            // Ok only closes the chooser, since every click has already updated the field.
            alertDialogBuilder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {


                            alertDialog.dismiss();

                        }
                    });
            alertDialog = alertDialogBuilder.create();

            alertDialog.show();

        } catch (Exception e) {
            // An exception while building or showing the chooser is printed instead of
            // propagating.
            e.printStackTrace();
        }

    }

    /**
     * Month is zero-based, as Calendar returns it.
     */
    public void setCurrentDateOnView() {

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * For "all" in any letter case, returns one placeholder named and coded "All". Otherwise it
     * returns one VillagePojo per row of village_name and village_code, or an empty list when the
     * cursor has no rows, and closes the cursor.
     */
    public ArrayList<VillagePojo> getAllVillageListBySubCenterCode(String strSubCentreName) {
        ArrayList<VillagePojo> villagePojos = new ArrayList<>();

        if (!strSubCentreName.equalsIgnoreCase("all")) {
            Cursor cur = mydb.getSelectVillageNewVillageDets2(strSubCentreName);
            VillagePojo villagePojo;
            if (cur.moveToFirst()) {
                do {
                    villagePojo = new VillagePojo();
                    villagePojo.setVillageName(cur.getString(cur.getColumnIndex("village_name")));
                    villagePojo.setVillageCode(cur.getString(cur.getColumnIndex("village_code")));
                    villagePojos.add(villagePojo);
                } while (cur.moveToNext());
            }
            cur.close();
        } else {
            VillagePojo villagePojo = new VillagePojo();
            villagePojo.setVillageName("All");
            villagePojo.setVillageCode("All");
            villagePojos.add(villagePojo);
        }


        return villagePojos;
    }
}
