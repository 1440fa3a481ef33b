/*
 * Shows a list of records from DBAdapter.getAllblankSamagra and rebuilds it from other DBAdapter
 * queries when the year spinner changes, when the sort or search icon is tapped, or when the
 * activity resumes. Intent extras seed a set of location and staff codes. The subcenter, village
 * and ASHA spinners overwrite some of these codes as selections change, and a row tap forwards
 * them, with the row's columns, to UpdateSamagraVisit. Lookups share the currentCursor field and
 * close its previous cursor before assigning a new one. swapListCursor tracks the cursor behind
 * the list, and onDestroy closes both.
 */
package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.norvotro.anmol.R;

public class BlankSamagraList extends SuperListActivity {
  private static final String TAG = BlankSamagraList.class.getSimpleName();

  private DBAdapter mydb;
  /**
   * Static, so its value is shared by every instance of this class. It is refreshed from
   * Connectivity in onCreate and again in each onResume.
   */
  static boolean radio_on = false;

  /**
   * Scratch cursor shared by the spinner listeners and getAllVillageList. Each assignment to this
   * field is preceded by closing the cursor it held, and the last one stays open until the next
   * lookup or onDestroy.
   */
  Cursor currentCursor;
  /**
   * Cursor behind the list adapter currently shown. It is only assigned through swapListCursor.
   */
  private Cursor listCursor;

  EditText search;

  ImageView search_button, atozsort;

  Spinner subcenter, asha, village, year;

  ListView lst;

  /**
   * Location codes filled from the intent extras. The spinner listeners overwrite several of them,
   * and the row click forwards them all to the next screen.
   */
  String subcenter1,
  state_code, district_code, healthblock_code, healthfacility_code, healthsubfacility_code;

  String financial_year, village_code, asha_id, taluka_code, anm_id, HealthFacility_Type;

  String language;
  ToggleButton internet_status;

  /**
   * Paired with the to array by index: "name" goes to name_entry, "child" to edd_entry, "_id" to
   * slno and "resources" to dob_entry. Both arrays must keep the same length and order.
   */
  final String[] from = new String[]{"name", "child", "_id",
      "resources"};
  final int[] to = new int[]{R.id.name_entry, R.id.edd_entry, R.id.slno,
      R.id.dob_entry};
  TextView total_record;
  String village_name;
  /**
   * Set to 1 by the caller to preselect its village. The first subcenter callback then resets it
   * to 0, so only that one callback skips rebuilding the village list.
   */
  Integer workplan = 0;

  /**
   * Reused across village selections. It is cleared only when the ASHA query returns rows, so an
   * empty result leaves both the old names and the old asha adapter in place.
   */
  List<String> Asha_lables = new ArrayList<String>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.anc_list);
    Log.v(TAG, "********* " + TAG + " *********");
    // setLocale ignores its argument and applies the locale stored in GlobalVariable, so the empty
    // string here has no effect on the outcome.
    setLocale("");

    mydb = DBAdapter.getInstance(getApplicationContext());

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      extras.getString("arep_id");
      state_code = extras.getString("state_code");
      district_code = extras.getString("district_code");
      healthblock_code = extras.getString("healthblock_code");
      healthfacility_code = extras.getString("healthfacility_code");
      healthsubfacility_code = extras.getString("healthsubfacility_code");
      village_code = extras.getString("village_code");
      taluka_code = extras.getString("taluka_code");
      anm_id = extras.getString("anm_id");
      language = extras.getString("language");
      subcenter1 = extras.getString("subcenter");
      HealthFacility_Type = extras.getString("HealthFacility_Type");
      village_name = extras.getString("village");
      // getInt returns 0 when the key is absent, so workplan stays 0 for callers that do not send
      // it.
      workplan = extras.getInt("workplan");

    }


    subcenter = (Spinner) findViewById(R.id.subcenter);
    // Spinner drop down elements
    List<String> lables = mydb.getAllSubCentersVillageDetsAll();

    ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);

    // Drop down layout style - list view with radio button
    dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    // attaching data adapter to spinner
    subcenter.setAdapter(dataAdapter2);

    //attaching on item selected listener to spinner
    subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      // Runs two lookups for the chosen name. The second one, from getSubcenterCodeVillageDets
      // column 0, overrides healthsubfacility_code from the first. If the second returns no row,
      // subcenter_Code_All stays "all" and the village list becomes just ["All"].
      public void onItemSelected(AdapterView<?> arg0, View arg1,
                                 int arg2, long arg3) {
        String stCenter = arg0.getItemAtPosition(arg2).toString();
        if (currentCursor != null) currentCursor.close();
        currentCursor = mydb.getSubcenterCode(stCenter);
        String subcenter_Code_All = "all";
        if (currentCursor.moveToFirst()) {
          subcenter1 = stCenter;
          healthsubfacility_code = currentCursor.getString(currentCursor.getColumnIndex("HealthSubFacility_Code"));
        }
        currentCursor.close();
        currentCursor = mydb.getSubcenterCodeVillageDets(stCenter);
        if (currentCursor.moveToFirst()) {
          subcenter_Code_All = currentCursor.getString(0);
          subcenter1 = stCenter;
          healthsubfacility_code = currentCursor.getString(0);
        }
        // A spinner reports its initial selection once its adapter is set, so this branch sees
        // that automatic first callback.
        if (workplan == 1) {
          // The first selection keeps the village list and the village passed in the intent.
          workplan = 0;
          return;
        }

        // Setting a new adapter on the village spinner makes it report a fresh selection, normally
        // position 0. That rewrites village_code and the ASHA list.
        List<String> lables1 = getAllVillageList(subcenter_Code_All);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(BlankSamagraList.this, android.R.layout.simple_spinner_item, lables1);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        village.setAdapter(dataAdapter);
      }

      public void onNothingSelected(AdapterView<?> arg0) {
      }
    });


    asha = (Spinner) findViewById(R.id.asha);
    village = (Spinner) findViewById(R.id.village);

    // Passing "" rather than "all" takes the query branch of getAllVillageList, calling
    // getSelectVillageNewVillageDets with an empty code.
    List<String> lables1 = getAllVillageList("");

    ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables1);

    dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    village.setAdapter(dataAdapter3);

    // getPosition returns -1 when village_name is not among the labels.
    if (workplan == 1) {
      // Auto Select Workplan Village
      int spinnerPosition = dataAdapter3.getPosition(village_name);
      village.setSelection(spinnerPosition);
    }
    village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      // Choosing "All" clears village_code but leaves healthfacility_code and the ASHA spinner as
      // they were. For a named village with no matching row, village_code keeps its previous
      // value.
      public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        String stItem = arg0.getItemAtPosition(arg2).toString();
        if (stItem.equalsIgnoreCase("All")) {
          village_code = "";
        } else {
          if (currentCursor != null) currentCursor.close();
          currentCursor = mydb.getVillageCode(stItem);
          if (currentCursor.moveToFirst()) {
            village_code = currentCursor.getString(currentCursor.getColumnIndex("village_code"));
          }

          currentCursor.close();
          currentCursor = mydb.getSelectAsha1(village_code);
          // healthfacility_code is replaced from the selected village, overriding the intent value
          // forwarded on row click.
          healthfacility_code = mydb.getHealthFacilityCode(village_code);
          if (currentCursor.moveToFirst()) {
            Asha_lables.clear();
            do {

              String asha_name = currentCursor.getString(currentCursor.getColumnIndex("asha_name"));
              Asha_lables.add(asha_name);
            } while (currentCursor.moveToNext());

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(BlankSamagraList.this, android.R.layout.simple_spinner_item, Asha_lables);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            dataAdapter.notifyDataSetChanged();
            asha.setAdapter(dataAdapter);
          }
        }
      }

      public void onNothingSelected(AdapterView<?> arg0) {
      }
    });


    //attaching on item selected listener to asha spinner
    asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      // asha_id keeps its previous value when no row matches the name. The lookup cursor stays in
      // currentCursor until the next lookup or onDestroy.
      public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        String stItem = arg0.getItemAtPosition(arg2).toString();
        if (currentCursor != null) currentCursor.close();
        currentCursor = mydb.getAshaCode(stItem);
        if (currentCursor.moveToFirst()) {
          asha_id = currentCursor.getString(currentCursor.getColumnIndex("asha_code"));
        }
      }

      public void onNothingSelected(AdapterView<?> arg0) {
      }
    });


    //Year

    year = (Spinner) findViewById(R.id.year);

    // Spinner Drop down elements
    List<String> years = AppUtils.getFinancialYearList();

    // Creating adapter for spinner
    ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, years);

    // Drop down layout style - list view with radio button
    yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    // attaching data adapter to spinner
    year.setAdapter(yearAdapter);

    //attaching on item selected listener to year spinner
    year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      public void onItemSelected(AdapterView<?> arg0, View arg1,
                                 int arg2, long arg3) {

        // "All" maps to an empty year string, which is what getAllPregListForYear2 receives.
        String stItem = arg0.getItemAtPosition(arg2).toString();
        if (stItem.equalsIgnoreCase("All")) {
          financial_year = "";
        } else {
          financial_year = stItem;
        }

        mydb = DBAdapter.getInstance(getApplicationContext());

        // This local variable shadows the field, so the result is tracked only through
        // swapListCursor below. The count text is lb_ab_total + n + lb_ab_of + n + lb_ab_records,
        // where both n come from separate runs of the same year query.
        Cursor currentCursor = mydb.getAllPregListForYear2(financial_year);
        total_record.setText(getResources()
            .getString(R.string.lb_ab_total)
            + DBAdapter.rowCount(mydb.getAllPregListForYear2(financial_year))
            + getResources().getString(
            R.string.lb_ab_of)
            + DBAdapter.rowCount(mydb.getAllPregListForYear2(financial_year)) + getResources()
            .getString(R.string.lb_ab_records));

        LazyCursorAdapterSamagra adapter2 = new LazyCursorAdapterSamagra(
            BlankSamagraList.this, R.layout.list_row_samagra_blank_pending, currentCursor, from, to);
        setListAdapter(adapter2);
        swapListCursor(currentCursor);

      }

      public void onNothingSelected(AdapterView<?> arg0) {
      }
    });

    //UI Internet
    internet_status = (ToggleButton)findViewById(R.id.internet_status);
    // Only the flag is refreshed here. The toggle's background is set in onResume, which always
    // follows onCreate.
    radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
    //Find TextView control
    TextView tvin = (TextView) findViewById(R.id.tvheading);
    tvin.setText(getResources().getString(
        R.string.blank_));

    total_record = (TextView) findViewById(R.id.total_record);
    // The first count shown uses getECRecount for both numbers, until a year, sort or search
    // result replaces the text.
    total_record.setText(getResources().getString(
        R.string.lb_ab_total)
        + mydb.getECRecount()
        + getResources().getString(R.string.lb_ab_of)
        + mydb.getECRecount()
        + getResources().getString(R.string.lb_ab_records));
    // The first list is filtered by the intent's village_code, which is null when no extras
    // arrived.
    Cursor cursor = mydb.getAllblankSamagra(village_code);
    LazyCursorAdapterSamagra adapter = new LazyCursorAdapterSamagra(
        this, R.layout.list_row_samagra_blank_pending, cursor, from, to);
    setListAdapter(adapter);
    swapListCursor(cursor);


    //search list
    search = (EditText) findViewById(R.id.search);
    mydb = DBAdapter.getInstance(getApplicationContext());

    atozsort = (ImageView) findViewById(R.id.atozsort);
    atozsort.setOnClickListener(new View.OnClickListener() {

      public void onClick(View view) {

        mydb = DBAdapter.getInstance(getApplicationContext());

        // The sorted list comes from getAllPregListAlpha2 with no argument, so it does not pass
        // the current year or village choices.
        Cursor currentCursor = mydb.getAllPregListAlpha2();
        total_record.setText(getResources()
            .getString(R.string.lb_ab_total)
            + DBAdapter.rowCount(mydb.getAllPregListAlpha2())
            + getResources().getString(
            R.string.lb_ab_of)
            + DBAdapter.rowCount(mydb.getAllPregListAlpha2())
            + getResources().getString(R.string.lb_ab_records));

        LazyCursorAdapterSamagra adapter2 = new LazyCursorAdapterSamagra(
            BlankSamagraList.this,
            R.layout.list_row_samagra_blank_pending, currentCursor, from, to);
        setListAdapter(adapter2);
        swapListCursor(currentCursor);
      }
    });


    search_button = (ImageView) findViewById(R.id.search_button);
    search_button.setOnClickListener(new View.OnClickListener() {

      public void onClick(View view) {

        // The first number is the match count and the second the unfiltered total. For example, 3
        // matches out of 40 rows shows 3 and 40.
        Cursor currentCursor = mydb.getAllPregListCustom2(search.getText().toString());
        total_record.setText(getResources()
            .getString(R.string.lb_ab_total)
            + currentCursor.getCount()
            + getResources().getString(
            R.string.lb_ab_of)
            + DBAdapter.rowCount(mydb.getAllPregListAlpha2())
            + getResources().getString(R.string.lb_ab_records));

        LazyCursorAdapterSamagra adapter2 = new LazyCursorAdapterSamagra(
            BlankSamagraList.this,
            R.layout.list_row_samagra_blank_pending, currentCursor, from, to);
        setListAdapter(adapter2);
        swapListCursor(currentCursor);
      }
    });


	/*
	 * for List
	 */
    lst = (ListView) findViewById(android.R.id.list);
    lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View v,
                              int position, long id) {

        // Get the cursor, positioned to the corresponding row in the
        // result set
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);


        String mEC_RCH_ID = cursor.getString(cursor
            .getColumnIndex("rch_id"));


        // Rows whose rch_id is null or "0" are not opened, and neither are rows with pending
        // records for this ec_no and rch_id. Both cases show the same pending_records alert.
        if (mEC_RCH_ID != null && !mEC_RCH_ID.equalsIgnoreCase("0")) {

          String ec_no = cursor.getString(cursor.getColumnIndex("_id"));
          if (mydb.pendingResordCountByID(ec_no, mEC_RCH_ID) == 0) {
            Intent intent = new Intent(BlankSamagraList.this,
                UpdateSamagraVisit.class);

            String mname = cursor.getString(cursor
                .getColumnIndex("name"));
            String mhname = cursor.getString(cursor
                .getColumnIndex("hname"));
            String mmcts_id = cursor.getString(cursor
                .getColumnIndex("mcts_id"));
            String mmobile = cursor.getString(cursor
                .getColumnIndex("mobile"));
            String mlmp_date = cursor.getString(cursor
                .getColumnIndex("when_"));

            String mfp_date = cursor.getString(cursor
                .getColumnIndex("family_planning"));

            String mresources = cursor.getString(cursor
                .getColumnIndex("resources"));

            String mid = cursor.getString(cursor
                .getColumnIndex("id"));
            String mage = cursor.getString(cursor
                .getColumnIndex("age"));
            String mvisitdate = cursor.getString(cursor
                .getColumnIndex("survey_date"));

            String mreg_date = cursor.getString(cursor
                .getColumnIndex("ex_text2"));

            int mlastvisit = cursor.getInt(cursor
                .getColumnIndex("visit_no"));
            String RegistrationNo = cursor.getString(cursor
                .getColumnIndex("rch_id"));
            String rchSrNo = cursor.getString(cursor
                .getColumnIndex("rchSrNo"));
            String rchild1 = cursor.getString(cursor
                .getColumnIndex("case_no"));
            String rchild2 = cursor.getString(cursor
                .getColumnIndex("financial_year"));
            String raddress = cursor.getString(cursor
                .getColumnIndex("address"));
            String rpartner_age = cursor.getString(cursor
                .getColumnIndex("hage"));

            String rpartner_adhar = cursor.getString(cursor
                .getColumnIndex("adhar"));
            String rpartner_hadhar = cursor.getString(cursor
                .getColumnIndex("hadhar"));

            int rreligion = cursor.getInt(cursor
                .getColumnIndex("religion"));
            int rcaste = cursor.getInt(cursor
                .getColumnIndex("caste"));
            int rbpl = cursor.getInt(cursor
                .getColumnIndex("bpl"));
            String rwhoseMobile = cursor.getString(cursor
                .getColumnIndex("whose_mobile"));

            String asha_ID = cursor.getString(cursor.getColumnIndex("asha_id"));

            intent.putExtra("ec_no", ec_no);
            // EC_RCH_ID and rch_id carry the same column value under two keys.
            intent.putExtra("EC_RCH_ID", cursor.getString(cursor
                .getColumnIndex("rch_id")));
            intent.putExtra("rch_id", RegistrationNo);
            intent.putExtra("name", mname);
            intent.putExtra("hname", mhname);
            intent.putExtra("mcts_id", mmcts_id);
            intent.putExtra("age", mage);
            intent.putExtra("rchSrNo", rchSrNo);
            intent.putExtra("mobile", mmobile);
            intent.putExtra("asha_id",asha_ID);
            // This is the village name from the intent, not the village chosen later in the
            // spinner.
            intent.putExtra("village", village_name);
            intent.putExtra("subcenter", subcenter1);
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
            intent.putExtra("language", language);
            // setLocale ignores the language argument and reapplies the GlobalVariable locale
            // before the next screen starts.
            setLocale(language);
            startActivity(intent);

          } else {
            showAlert(getResources().getString(R.string.pending_records));
          }
        } else {
          showAlert(getResources().getString(R.string.pending_records));
        }
      }
    });


  }

  @Override
  public void onDestroy() {
    // Closes the cursor last assigned to currentCursor and the one the list shows now.
    if (currentCursor != null) currentCursor.close();
    if (listCursor != null) listCursor.close();
    mydb.close();
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The connectivity check runs on every resume, so the toggle background follows the network
    // state each time the screen returns.
    radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
    if(radio_on == true){
    internet_status.setBackgroundResource(R.drawable.btn_internet2);
    }
    else{
      internet_status.setBackgroundResource(R.drawable.btn_internet1);

    }
    setLocale("");
    // Reloading here refreshes the list after returning from UpdateSamagraVisit, using the current
    // village_code. It also replaces any year, sort or search result that was on screen.
    Cursor cursor = mydb.getAllblankSamagra(village_code);
    LazyCursorAdapterSamagra adapter = new LazyCursorAdapterSamagra(
        this, R.layout.list_row_samagra_blank_pending, cursor, from, to);
    setListAdapter(adapter);
    swapListCursor(cursor);
  }

  private void swapListCursor(Cursor cursor) {
    // The identity check keeps a cursor open when it is passed again. Otherwise the adapter that
    // was just built on it would lose its data.
    if (listCursor != null && listCursor != cursor) listCursor.close();
    listCursor = cursor;
  }

  /**
   * The lang parameter is never read. The locale always comes from GlobalVariable.getLocale.
   */
  public void setLocale(String lang) {

    GlobalVariable gvs = (GlobalVariable) getApplication();
    String languageToLoad = gvs.getLocale();

    Locale locale = new Locale(languageToLoad);
    Resources resources = getResources();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    Configuration config = resources.getConfiguration();
    config.locale = locale;
    // updateConfiguration changes the activity's Resources, so strings loaded afterward use the
    // new locale.
    resources.updateConfiguration(config, metrics);
  }

  @Override
  public void Pback(View v) {
    // ****************** Code for go back Activity
    finish();
  }

  @Override
  public void Phome(View v) {
    // ******************* Code for Go Home Activity
    Intent intent = new Intent(getApplicationContext(),
        Home.class);
    // CLEAR_TOP removes activities above an existing Home in the task. SINGLE_TOP hands the
    // intent, with finish_all, to that Home instead of creating a new one.
    intent.putExtra("finish_all", true);
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);

  }

  /**
   * "all", compared without case, yields the single label "All". Any other code queries village
   * names, and a query with no rows gives an empty list. The query cursor is left in
   * currentCursor.
   */
  public List<String> getAllVillageList(String subcenter_Code_ALL) {

    String village_Name;
    List<String> lables1 = new ArrayList<String>();
    if (subcenter_Code_ALL.equalsIgnoreCase("all")) {


      lables1.add("All");
    } else {
      if (currentCursor != null) currentCursor.close();
      currentCursor = mydb.getSelectVillageNewVillageDets(subcenter_Code_ALL);
      if (currentCursor.moveToFirst()) {
        do {
          village_Name = currentCursor.getString(currentCursor
              .getColumnIndex("village_name"));
          lables1.add(village_Name);
        } while (currentCursor.moveToNext());
      }
    }


    return lables1;
  }

  public void showAlert(String msg) {

    // Shows a dialog titled with app_name. Its OK listener does nothing, so the button only
    // dismisses the dialog.
    new AlertDialog.Builder(this)
        .setTitle(getResources().getString(R.string.app_name))
        .setMessage(msg)
        .setPositiveButton(getResources().getString(R.string.lb_bw_ok),
            new DialogInterface.OnClickListener() {

              public void onClick(DialogInterface dialog, int which) {

              }
            }).show();
  }

}
