/*
 * Builds the screen once, then rebuilds both lists whenever the search button is pressed.
 * bindLists is the single path that queries DBAdapter, swaps the list adapters and updates the two
 * counts. The screen keeps the cursors behind the current adapters in fields, so the next bind can
 * close them. The connectivity indicator is set only when the screen is created and is not updated
 * afterwards.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.norvotro.anmol.R;

/**
 * Lists the local mothers and children, each row with an update button that fetches the
 * beneficiary's records again from RCH (LazyCursorAdapterUpdateBeneficiaryRCH). Opened from
 * SyncAll while online; the search box narrows both lists by name, mobile or RCH id.
 */
public class UpdateBeneficiaryDataFromRch extends ParentActivity {
    private static final String TAG = UpdateBeneficiaryDataFromRch.class.getSimpleName();
    DBAdapter mydb;
    EditText search;
    ListView lv_mother, lv_child;
    private Cursor motherCursor, childCursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_beneficiary_rch);
        Log.v(TAG, "********* " + TAG + " *********");
        ToggleButton internet_status = (ToggleButton) findViewById(R.id.internet_status);
        if (Connectivity.isConnectingToInternet(getApplicationContext()))
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        else
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        ((TextView) findViewById(R.id.tvheading)).setText(getString(R.string.update_beneficiary));
        mydb = DBAdapter.getInstance(getApplicationContext());
        search = (EditText) findViewById(R.id.search);
        lv_mother = (ListView) findViewById(R.id.lv_mother);
        lv_child = (ListView) findViewById(R.id.lv_child);
        ((Button) findViewById(R.id.search_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindLists();
            }
        });
        ((Button) findViewById(R.id.download_new_beneficiary)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), DownloadNewBeneficiary.class));
            }
        });
        // The first bind runs with an empty search box, so the screen opens on the full
        // alphabetical lists.
        bindLists();
    }

    /** Reloads both lists, all records or those matching the search text. */
    void bindLists() {
        // Trimming means a box holding only spaces counts as empty and loads every record, not a
        // search for blanks.
        String filterBy = search.getText().toString().trim();
        SearchFunctionality.motherSerialNumber = 0;
        SearchFunctionality.childSerialNumber = 0;
        Cursor mothers = filterBy.length() > 0 ? mydb.getAllEcsListCustom(filterBy) : mydb.getAllEcsListAlpha();
        Cursor children = filterBy.length() > 0 ? mydb.getAllChildRegListCustom(filterBy) : mydb.getAllChildRegListAlpha();
        // Both lists share one column mapping: the name column fills the name view and _id fills
        // the serial number view.
        String[] from = {"name", "_id"};
        int[] to = {R.id.beneficiary_name, R.id.serial_no};
        lv_mother.setAdapter(new LazyCursorAdapterUpdateBeneficiaryRCH(this, R.layout.update_beneficiary_rch_item, mothers, from, to, 1, mydb));
        lv_child.setAdapter(new LazyCursorAdapterUpdateBeneficiaryRCH(this, R.layout.update_beneficiary_rch_item, children, from, to, 12, mydb));
        // The previous cursors are closed only after both lists hold their new adapters, so the
        // close applies to cursors no longer attached to any list; on the first bind both fields
        // are null and nothing is closed.
        if (motherCursor != null) motherCursor.close();
        if (childCursor != null) childCursor.close();
        motherCursor = mothers;
        childCursor = children;
        ((TextView) findViewById(R.id.tv_mother_count)).setText(String.valueOf(mothers.getCount()));
        ((TextView) findViewById(R.id.tv_child_count)).setText(String.valueOf(children.getCount()));
    }
}
