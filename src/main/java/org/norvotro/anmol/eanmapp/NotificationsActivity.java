/*
 * Screen that lists stored notifications from DBAdapter and sets a row's status to 1 when it is
 * tapped. onCreate reads subId, cdate and language from the launching intent, shows a connectivity
 * icon, and binds a NotificationBaseAdapter to the cursor from getNotificationsList. A tap writes
 * the status for that row's _id, then swaps in a freshly queried cursor so the list redraws. Back
 * finishes the screen, while the header back and home buttons both start Home with the saved
 * intent values.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

import org.norvotro.anmol.R;

/**
 * Notification List
 *
 */
public class NotificationsActivity extends ParentActivity {
    private static final String TAG = NotificationsActivity.class.getSimpleName();
    /**
     * Empty column and view mappings passed to the adapter, so the adapter itself must bind cursor
     * columns to row views.
     */
    String[] from = new String[]{};
    int[] to = new int[]{};
    ToggleButton internet_status;
    String subId, cdate, language;
    /**
     * Static, so the value is shared by every instance of this screen; it is read once in onCreate
     * and not refreshed if connectivity changes later.
     */
    static boolean radio_on = false;
    ListView notification_list;
    View notification_view;
    private DBAdapter mydb;
    NotificationBaseAdapter notificationBaseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.notification_layout);
        Log.v(TAG, "********* " + TAG + " *********");

        notification_list = (ListView) findViewById(R.id.notification_list);
        mydb = DBAdapter.getInstance(getApplicationContext());

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            subId = extra.getString("subId");
            cdate = extra.getString("cdate");
            language = extra.getString("language");
            extra.getString("login");
        }
        // Cleared to 0 each time this screen is created; since it is a shared static, other
        // screens reading it see the reset value.
        ConstantsUrls.notifyMe = 0;
        notification_view = findViewById(R.id.notification_view);
        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }

        ((TextView) notification_view.findViewById(R.id.tvheading)).setText(getResources().getString(R.string.lb_na_notifications));

        ArrayList objItems = new ArrayList();
        NotificationInfo objAdd = new NotificationInfo(getResources().getString(R.string.lb_na_notifications11), getResources().getString(R.string.lb_na_notifications12),
                getResources().getString(R.string.lb_na_notifications13),
                true, getResources().getDrawable(R.drawable.ic_launcher));
        objItems.add(objAdd);

        objAdd = new NotificationInfo(getResources().getString(R.string.lb_na_notifications11), getResources().getString(R.string.lb_na_notifications12),
                getResources().getString(R.string.lb_na_notifications13),
                true, getResources().getDrawable(R.drawable.ic_launcher));
        objItems.add(objAdd);

        // The adapter owns the cursor returned by getNotificationsList; changeCursor in the click
        // handler later replaces it with a new one.
        NotificationBaseAdapter objAda = new NotificationBaseAdapter(NotificationsActivity.this, R.layout.notification_list_item,mydb.getNotificationsList(), from, to);
        objAda.setIsEdit(true);
        notificationBaseAdapter = objAda;
        // Assign adapter to ListView
        notification_list.setAdapter(objAda);
        notification_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter's items are cursors already moved to the clicked row, so the _id
                // column is read directly from it.
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                mydb.updateNotificationStatus(cursor.getString(cursor.getColumnIndex("_id")), 1);
                // Re-querying is needed because the existing cursor does not see the status
                // update; without it the tapped row keeps its old display.
                notificationBaseAdapter.changeCursor(mydb.getNotificationsList());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closes this screen only, returning to whatever activity is below it, unlike Pback which
        // starts Home explicitly.
        finish();
    }

    @Override
    public void Pback(View view) {
        // Forwards the values received in onCreate to Home, so they are null if this screen was
        // opened without extras.
        Intent o = new Intent(this, Home.class);
        o.putExtra("subId", subId);
        o.putExtra("cdate", cdate);
        o.putExtra("language", language);
        o.putExtra("login", "1");
        Cont.Login_Type = "1";
        // The language argument has no effect; ParentActivity.setLocale applies the locale stored
        // in GlobalVariable.
        setLocale(language);
        startActivity(o);
        this.finish();

    }

    @Override
    public void Phome(View view) {
        // Replaces the parent's clear-top Home intent with the same path as the back button.
        Pback(view);
    }

}
