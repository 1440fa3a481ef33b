/*
 * Shows the child death records from the local database in a list, with subcenter, village and
 * ASHA spinners, a search box, an A-to-Z sort button and a long-press photo viewer. Choosing a
 * subcenter refills the village spinner. Choosing a village looks up its codes and refills the
 * ASHA spinner, and choosing an ASHA sets asha_id. Every list refresh builds a new adapter over a
 * fresh cursor and hands that cursor to replaceListCursor, which closes the one it replaces. The
 * field c is a scratch cursor shared by the listeners and both list helpers, and each new query
 * overwrites it.
 */
package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.norvotro.anmol.R;

public class ChildDeath extends SuperListActivity {
    private static final String TAG = ChildDeath.class.getSimpleName();
    /**
     * The ListActivity list view, looked up by android.R.id.list so it is the same view that
     * setListAdapter fills.
     */
    ListView death_list;
    ImageView Search_image, atozsort;
    EditText search;
    String healthfacility_code, healthsubfacility_code, village_code;
    TextView total_record;
    /**
     * Static, so the last connectivity result is shared by every instance of this screen and
     * updated in both onCreate and onResume.
     */
    static boolean radio_on = false;
    ToggleButton internet_status;
    Spinner asha, subcenter, village;
    /**
     * Scratch cursor shared by the spinner listeners, getAllVillageList and getAllAshaList. The
     * listeners close the previous value before reassigning, and onDestroy closes whatever is
     * left.
     */
    Cursor c;
    /**
     * Starts as the asha_id extra and is overwritten when the ASHA spinner resolves a name to an
     * asha_code. While it is non-null, refilling the ASHA spinner preselects that ASHA's name.
     */
    String asha_id;
    String subcenter1;
    private DBAdapter mydb;
    /**
     * Rebuilt for every village selection; "Select" goes first only when at least one ASHA row
     * exists.
     */
    List<String> Asha_lables = new ArrayList<>();
    /**
     * Holds the name looked up for asha_id. It keeps its previous value when the lookup returns no
     * row.
     */
    String GetAsha_Name = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.anc_list);

        Log.v(TAG, "********* " + TAG + " *********");

        GlobalVariable gv = (GlobalVariable) getApplicationContext();
        mydb = DBAdapter.getInstance(getApplicationContext());

        // Only asha_id and village_code are kept from the extras; the other getString calls
        // discard their results.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            asha_id = extras.getString("asha_id");
            extras.getString("arep_id");
            extras.getString("state_code");
            extras.getString("district_code");
            extras.getString("healthblock_code");
            extras.getString("healthfacility_code");
            extras.getString("healthsubfacility_code");
            village_code = extras.getString("village_code");
            extras.getString("taluka_code");
            extras.getString("anm_id");
            extras.getString("subcenter");
            extras.getString("HealthFacility_Type");
        }

        Search_image = (ImageView) findViewById(R.id.search_button);
        search = (EditText) findViewById(R.id.search);

        ImageView takescreen = (ImageView) findViewById(R.id.home_screen_capture);
        takescreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SuperActivity.takeScreenshot(ChildDeath.this);
                Toast.makeText(getApplicationContext(), R.string.screen_captured, Toast.LENGTH_SHORT).show();
            }
        });

        subcenter = (Spinner) findViewById(R.id.subcenter);
        // Subcenter names for the first spinner. Setting the adapter leads to an initial
        // onItemSelected for the first entry, which fills the village spinner.
        List<String> subcntr_data = mydb.getAllSubCentersVillageDetsAll();
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, subcntr_data);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subcenter.setAdapter(dataAdapter1);
        // This listener writes to village, which is assigned further down in onCreate. Spinner
        // delivers selection callbacks after layout, not inside setOnItemSelectedListener, so
        // village is set by the time this runs.
        subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                @Override
                                                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                                    String subcenter_name = arg0.getItemAtPosition(arg2).toString();

                                                    subcenter1 = subcenter_name;
                                                    if (c != null) c.close();
                                                    // The first lookup sets healthsubfacility_code from
                                                    // the HealthSubFacility_Code column. The second
                                                    // lookup below replaces it with column 0 when that
                                                    // query finds a row.
                                                    c = mydb.getSubcenterCode(subcenter_name);
                                                    if (c.moveToFirst()) {
                                                        healthsubfacility_code = (c.getString(c.getColumnIndex("HealthSubFacility_Code")));
                                                    }
                                                    String subcntr_code = "";
                                                    c.close();
                                                    c = mydb.getSubcenterCodeVillageDets(subcenter_name);
                                                    if (c.moveToFirst()) {
                                                        subcntr_code = (c.getString(0));
                                                        healthsubfacility_code = (c.getString(0));
                                                    } else {
                                                        subcntr_code = "all";
                                                    }
                                                    c.close();

                                                    List<String> village_data = getAllVillageList(subcntr_code);
                                                    ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<String>(ChildDeath.this, android.R.layout.simple_spinner_item, village_data);
                                                    dataAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                    village.setAdapter(dataAdapter4);
                                                }

                                                @Override
                                                public void onNothingSelected(AdapterView<?> arg0) {
                                                }
                                            }
        );

        village = (Spinner) findViewById(R.id.village);
        // The initial list is replaced as soon as the subcenter spinner fires its first selection.
        List<String> village_data = getAllVillageList("");
        ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, village_data);
        dataAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        village.setAdapter(dataAdapter4);
        village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                              @Override
                                              public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                                  String village_name = arg0.getItemAtPosition(arg2).toString();

                                                  if (c != null) c.close();
                                                  // If no village row matches, village_code keeps its
                                                  // earlier value, such as the one from the extras,
                                                  // and the ASHA query below uses that value.
                                                  c = mydb.getVillageCode(village_name);
                                                  Asha_lables = new ArrayList<>();
                                                  if (c.moveToFirst()) {
                                                      village_code = (c.getString(c.getColumnIndex("village_code")));

                                                      healthfacility_code = mydb.getHealthFacilityCode(village_code);
                                                  }

                                                  c.close();
                                                  c = mydb.getSelectAsha1(village_code);
                                                  healthfacility_code = mydb.getHealthFacilityCode(village_code);
                                                  Cursor rs_Village = mydb.getSelectedAshaName(asha_id);
                                                  if (rs_Village != null) {
                                                      if (rs_Village.moveToFirst()) {
                                                          GetAsha_Name = rs_Village.getString(rs_Village.getColumnIndex("asha_name"));
                                                      }
                                                      rs_Village.close();
                                                  }
                                                  // With no ASHA rows the spinner keeps its previous
                                                  // adapter. For example, three ASHA rows produce four
                                                  // entries: "Select" and then the three names.
                                                  if (c.moveToFirst()) {
                                                      do {

                                                          if (Asha_lables.size() == 0)
                                                              Asha_lables.add("Select");
                                                          Asha_lables.add(c.getString(c.getColumnIndex("asha_name")));
                                                      }
                                                      while (c.moveToNext());
                                                      ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(ChildDeath.this, android.R.layout.simple_spinner_item, Asha_lables);
                                                      dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                      dataAdapter2.notifyDataSetChanged();
                                                      asha.setAdapter(dataAdapter2);

                                                      // Preselects the ASHA for asha_id, or "ASHA Not
                                                      // Available" when no name was found for it.
                                                      // getPosition returns -1 for a label that is not in
                                                      // the list.
                                                      if (asha_id != null) {

                                                          if (GetAsha_Name.equalsIgnoreCase("")) {
                                                              asha.setSelection(dataAdapter2.getPosition("ASHA Not Available"));
                                                          } else {
                                                              asha.setSelection(dataAdapter2.getPosition(GetAsha_Name));
                                                          }
                                                      }
                                                  }

                                              }

                                              @Override
                                              public void onNothingSelected(AdapterView<?> arg0) {
                                              }
                                          }
        );


        asha = (Spinner) findViewById(R.id.asha);


        // The ASHA spinner starts with every ASHA from getSelectAsha. A village selection later
        // replaces it with that village's ASHAs.
        List<String> asha_data = getAllAshaList();
        // LinkedHashSet drops repeated names and keeps each name at its first position, so ["A",
        // "B", "A"] becomes ["A", "B"].
        Set<String> set1 = new LinkedHashSet<String>(asha_data);
        asha_data = new ArrayList<String>(set1);

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, asha_data);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        asha.setAdapter(dataAdapter2);
        asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {


                String asha_name = arg0.getItemAtPosition(arg2).toString();
                if (c != null) c.close();
                // Maps the chosen name to its asha_code. When no row matches, such as for
                // "Select", asha_id keeps its previous value.
                c = mydb.getAshaCode(asha_name);
                if (c.moveToFirst()) {
                    asha_id = c.getString(c.getColumnIndex("asha_code"));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        }
        );

        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        // btn_internet2 is shown when connected, btn_internet1 otherwise. onResume repeats this
        // check.
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
        TextView tvHeading = (TextView) findViewById(R.id.tvheading);
        tvHeading.setText(getResources().getString(R.string.lb_cd_cd));

        total_record = (TextView) findViewById(R.id.total_record);
        Cursor totalRecorf = mydb.getChildDeathCount();
        // One count fills both numbers, so 12 rows read as the total label, 12, the "of" label,
        // 12, then the records label.
        total_record.setText(getResources().getString(R.string.lb_cd_total) + totalRecorf.getCount() + getResources().getString(R.string.lb_cd_of) + totalRecorf.getCount() + getResources().getString(R.string.lb_cd_records));
        Log.e("Child Death", totalRecorf.getCount() + "");
        totalRecorf.close();

        mydb = DBAdapter.getInstance(getApplicationContext());
        Cursor rs = mydb.getChildDeath();
        // Columns pair with viewids by index: hname goes to name_entry, name to edd_entry and _id
        // to slno. Both arrays must be the same length.
        String[] columns = new String[]{"hname", "name", "_id"};
        int[] viewids = new int[]{R.id.name_entry, R.id.edd_entry, R.id.slno};


        LazyCursorAdapterChildDeath PHI = new LazyCursorAdapterChildDeath(ChildDeath.this, R.layout.item_item_row, rs, columns, viewids);

        // The new adapter is set before replaceListCursor closes the old cursor, so the list is
        // never bound to a closed cursor.
        setListAdapter(PHI);
        replaceListCursor(rs);

        atozsort = (ImageView) findViewById(R.id.atozsort);
        atozsort.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View arg0) {
                // Shows the same rows in the order returned by getChildDeathAlpha. The total line
                // is recomputed from this cursor's count.
                Cursor rs = mydb.getChildDeathAlpha();

                total_record.setText(getResources().getString(R.string.lb_cd_total) + rs.getCount() + getResources().getString(R.string.lb_cd_of) + rs.getCount() + getResources().getString(R.string.lb_cd_records));
                final String[] columns = new String[]{"hname", "name", "_id"};
                final int[] viewids = new int[]{R.id.name_entry, R.id.edd_entry, R.id.slno};
                LazyCursorAdapterChildDeath PHI = new LazyCursorAdapterChildDeath(ChildDeath.this, R.layout.item_item_row, rs, columns, viewids);
                setListAdapter(PHI);
                replaceListCursor(rs);
            }
        });

        Search_image.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View arg0) {
                // Filters with the raw text from the search box, so the shown count is the number
                // of matches, not the full total.
                Cursor rs = mydb.getChildDeathCustom(search.getText().toString());
                total_record.setText(getResources().getString(R.string.lb_cd_total) + rs.getCount() + getResources().getString(R.string.lb_cd_of) + rs.getCount() + getResources().getString(R.string.lb_cd_records));
                final String[] columns = new String[]{"hname", "name", "_id"};
                final int[] viewids = new int[]{R.id.name_entry, R.id.edd_entry, R.id.slno};
                LazyCursorAdapterChildDeath PHI = new LazyCursorAdapterChildDeath(ChildDeath.this, R.layout.item_item_row, rs, columns, viewids);
                setListAdapter(PHI);
                replaceListCursor(rs);
            }
        });

        death_list = (ListView) findViewById(android.R.id.list);
        death_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                // This cursor belongs to the list adapter and is already moved to the pressed row.
                // It shadows the field c and is not closed here, because closing it would empty
                // the list.
                Cursor c = (Cursor) arg0.getItemAtPosition(arg2);
                long id = c.getLong(c.getColumnIndex("_id"));
                ImageView iv = new ImageView(getApplicationContext());
                // The photo path comes from the row id: id 42 reads the external storage directory
                // plus "/ejan/42.jpg". BitmapFactory.decodeFile returns null when the file is
                // missing or cannot be decoded, so the dialog then shows no image.
                iv.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/ejan/" + id + ".jpg"));
                loadPhoto(iv, 100, 100);
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        // The cursors are closed before the database, and all are closed before the superclass
        // teardown.
        if (c != null) {
            c.close();
        }
        // Passing null closes the cursor the list is using and leaves no cursor held.
        replaceListCursor(null);
        mydb.close();
        super.onDestroy();
    }

    /**
     * The cursor behind the list's current adapter; replaceListCursor is the only code that
     * changes it.
     */
    private Cursor listCursor;

    /**
     * Closes the held cursor and keeps rs in its place. It must not be given the cursor it already
     * holds, because that cursor would be closed and kept. Call it only after the adapter has
     * switched to rs.
     */
    private void replaceListCursor(Cursor rs) {
        if (listCursor != null) {
            listCursor.close();
        }
        listCursor = rs;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Connectivity is checked again on every return to the screen, so the toggle background
        // follows changes made while the screen was away.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }

        mydb = DBAdapter.getInstance(getApplicationContext());
        // Requeries in default order each time the screen resumes, so records changed elsewhere
        // appear. Any search or A-to-Z ordering is dropped. On first start this follows onCreate's
        // query, and replaceListCursor closes the cursor that onCreate bound.
        Cursor rs = mydb.getChildDeath();
        String[] columns = new String[]{
                "hname",
                "name",
                "_id",
        };

        int[] viewids = new int[]{R.id.name_entry, R.id.edd_entry, R.id.slno};

        LazyCursorAdapterChildDeath PHI = new LazyCursorAdapterChildDeath(ChildDeath.this, R.layout.item_item_row, rs, columns, viewids);
        setListAdapter(PHI);
        replaceListCursor(rs);

    }

    /**
     * Shows a copy of iv's drawable in a dialog built from custom_fullimage_dialog, whose OK
     * button only dismisses it.
     */
    private void loadPhoto(ImageView iv, int wantedWidth, int wantedHeight) {

        Drawable drawable;
        AlertDialog.Builder alert = new AlertDialog.Builder(ChildDeath.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View image_layout = inflater.inflate(R.layout.custom_fullimage_dialog, (ViewGroup) findViewById(R.id.layout_root));
        ImageView image = (ImageView) image_layout.findViewById(R.id.fullimage);
        drawable = iv.getDrawable();
        image.setImageDrawable(drawable);
        alert.setView(image_layout);

        alert.setPositiveButton(getResources().getString(R.string.lb_cd_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.create();
        alert.show();
    }


    /**
     * Returns village names for a subcenter code. "all", in any letter case, yields only "All";
     * any other code queries the database and may give an empty list. The cursor is left in the
     * field c.
     */
    public List<String> getAllVillageList(String subcenter_code) {
        List<String> labels = new ArrayList<String>();
        if (subcenter_code.equalsIgnoreCase("all")) {
            labels.add("All");
        } else {
            c = mydb.getSelectVillageNewVillageDets(subcenter_code);
            if (c.moveToFirst()) {
                do {
                    String name = (c.getString(c.getColumnIndex("village_name")));
                    labels.add(name);
                }
                while (c.moveToNext());
            }

        }
        return labels;
    }


    /**
     * Returns every ASHA name in query order, duplicates included; onCreate removes duplicates.
     * The cursor is left in the field c.
     */
    public List<String> getAllAshaList() {
        List<String> labels = new ArrayList<String>();
        c = mydb.getSelectAsha();
        if (c.moveToFirst()) {
            do {
                String name = (c.getString(c.getColumnIndex("asha_name")));
                labels.add(name);
            }
            while (c.moveToNext());
        }
        return labels;
    }


    @Override
    public void Pback(View v) {
        finish();
    }

    @Override
    public void Phome(View v) {
        // CLEAR_TOP with SINGLE_TOP brings an existing Home instance forward and removes the
        // activities above it, including this one, instead of stacking a new Home. The finish_all
        // extra goes with the intent.
        Intent mainmenu = new Intent(getApplicationContext(), Home.class);
        mainmenu.putExtra("finish_all", true);
        mainmenu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mainmenu);
    }

}
