/*
 * Shows work-plan counts read from the local DBAdapter for one chosen date, lets the user expand
 * and collapse grouped rows, and opens list screens when a row is tapped. onCreate binds every
 * view and reads the location and user codes from the launching Intent. It then fills three
 * spinners, sets every group to its collapsed state and ends with setCurrentDateOnView, which puts
 * today into the due date field and calls fetchFilterData to re-query all date-keyed counts.
 * Picking a date in dialog 0 runs fetchFilterData again, and onClick forwards the resulting cdate,
 * a per-row rep_ind code and the stored codes to Blist or BeneficiaryWorkPlan. The single cursor
 * field is shared by every lookup, and the spinner callbacks overwrite village_code, asha_id and
 * healthsubfacility_code, which later taps copy into outgoing Intents.
 */
package org.norvotro.anmol.eanmapp;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.norvotro.anmol.R;
import org.norvotro.anmol.control.MyTextView;

/**
 * Activity that is also the click listener for every expandable row and list row, so onClick works
 * out what was tapped by comparing the View against the stored fields. Its own
 * OnItemSelectedListener methods stay empty because each spinner is given an anonymous listener
 * instead.
 */
public class WorkPlan_menu_vhsn extends ParentActivity
        implements View.OnClickListener, AdapterView.OnItemSelectedListener {
   /**
    * Simple class name, logged as a banner once in onCreate.
    */
   private static final String TAG = WorkPlan_menu_vhsn.class.getSimpleName();
   /**
    * DBAdapter singleton from getInstance. Every count, code lookup and list query goes through
    * it, so it must be assigned before the first query in onCreate.
    */
   private DBAdapter mydb;
   /**
    * Date key passed to every date-keyed count query and forwarded as the cdate extra. onCreate
    * first builds it unpadded, so month index 2 and day 5 give year-3-5. fetchFilterData then
    * rebuilds it zero-padded as year-03-05 before onCreate returns, and taps always send the
    * padded form.
    */
   String cdate;

   // filter dates
   private int year, month, day, yearmc, monthmc, daymc;
   /**
    * The second date field's year, month and day, next to the due date's year, month and day and
    * today's date in yearmc, monthmc and daymc on the line above. Months are kept zero-based, as
    * Calendar returns them. setCurrentDateOnView1 sets these to today, and only
    * datePickerListener1 changes them after that.
    */
   private int year1, month1, day1;
   /**
    * Static, so every instance of this activity shares it. onCreate sets it once from
    * Connectivity, and its only use is choosing the toggle's background.
    */
   static boolean radio_on = false;

   // internet status
   ToggleButton internet_status;

   /**
    * Pattern yyyy-M-dd. In parsing, SimpleDateFormat ignores the number of pattern letters for
    * fields split by separators, so both year-3-5 and year-03-05 parse. Both date listeners use it
    * to turn the picked values into Date objects.
    */
   SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
   /**
    * Date objects parsed from the two pickers. Each keeps its previous value when parsing throws,
    * because the catch blocks only print the trace.
    */
   Date dtdue_date;
   Date dtdue_date_from;
   /**
    * The two date text fields and the buttons that open dialog 0 and dialog 1 for them.
    */
   EditText due_date, due_date_from;
   ImageButton due_date_button, due_date_from_button;

   /**
    * Read from the Intent extras. Whenever the asha spinner reports a selection that matches a
    * database row, asha_id is replaced.
    */
   String asha_id, anm_id;
   /**
    * Screen mode from the launching Intent. It stays -1 when there are no extras, and
    * Bundle.getInt gives 0 when the key is missing. Values 1 to 5 choose the heading and which
    * selector views show. Value 5 also sends most list taps to BeneficiaryWorkPlan instead of
    * Blist.
    */
   int arep_id = -1;

   /**
    * Group totals at the head of each section. ANC1Count to ANC4Count hold the per-row numbers
    * shown once the ANC group is expanded.
    */
   TextView workplanImmuCount, workplanANCCount, workplanECCount, workplanDeliveryCount, workplanPNCCount,
           ANC1Count, ANC2Count, ANC3Count, ANC4Count;
   /**
    * Clickable header rows. ANCMin is the row shown while the ANC group is collapsed, and ANCMax
    * is shown while it is expanded. workplanImmu and workplanImmuMax pair the same way for the
    * first group.
    */
   RelativeLayout workplanEC, workplanDelivery, workplanPNC, workplanImmu;
   RelativeLayout ANCMin, ANCMax, ANC1, ANC2, ANC3, ANC4, workplanImmuMax;

   /**
    * Each subgroup has a header ending in _dose that shows while collapsed, a _Min row that shows
    * while expanded, and the detail rows it reveals. birth_diseMin is the _Min row of the birth
    * group.
    */
   RelativeLayout birth_dose, birth_diseMin, bcg, vitk, opv0, hepb;
   RelativeLayout week6_dose, week6_Min, opv1, dpt1, hepb1, penta1;
   RelativeLayout week10_dose, week10_Min, opv2, dpt2, hepb2, penta2;
   RelativeLayout week14_dose, week14_Min, opv3, dpt3, hepb3, penta3;
   RelativeLayout month9_dose, month9_Min, measles1, vitamina, je1;
   /**
    * Second group's pair: workplanImmuChild shows while the group is collapsed and
    * workplanImmuChildMax shows while it is expanded.
    */
   RelativeLayout workplanImmuChild, workplanImmuChildMax;
   RelativeLayout month16_dose, month16_Min, opvb, je2, measles2, vitamina2, dptb1;
   RelativeLayout vitamina_dose, vitamina_Min, vitamina3, vitamina4, vitamina5, vitamina6, vitamina7,
           vitamina8, vitamina9;

   /**
    * One count per detail row. Each is filled by its matching DBAdapter getter for cdate, once in
    * onCreate and again every time fetchFilterData runs.
    */
   TextView bcg_count, hepb_count, hepb1_count, hepb2_count, hepb3_count, opv1_count, opv2_count, opv3_count, opvb_count, opv0_count, dpt1_count, dpt2_count,
           dpt3_count, dptb1_count, penta1_count, penta2_count, penta3_count, measles1_count, measles2_count, je1_count, je2_count, vitamina_count,
           vitamina2_count, vitamina3_count, vitamina4_count, vitamina5_count, vitamina6_count, vitamina7_count, vitamina8_count, vitamina9_count, vitk_Count;

   /**
    * Shared by every lookup in this class, including the three spinner callbacks and both list
    * builders. Each use reassigns it and closes it before returning, so no cursor stays open
    * between calls.
    */
   Cursor cursor;

   TextView subLabel;
   /**
    * Spinners for subcenter, village and asha. Each is given two listeners in turn, and the later
    * anonymous one is the one that counts.
    */
   Spinner subcenter, village, asha;

   /**
    * Heading view. Its text depends on arep_id and is set after the extras are read.
    */
   MyTextView tvheading;
   TextView subName;
   /**
    * Buttons that open the selection dialogs. Which of them are visible depends on arep_id.
    */
   ImageButton changeSubcenter, changeVillage, changeAsha;
   RelativeLayout selectSubcenter;

   /**
    * Written in this order: from the Intent extras, then from the first row of getVillageDetails1
    * in onCreate, then by the subcenter spinner callback whenever it finds a row. Outgoing Intents
    * carry whichever write came last.
    */
   String healthsubfacility_code;
   String subcenter_name;
   /**
    * The most recently built selection dialog. Its inner listeners dismiss whatever this field
    * holds at the moment they run.
    */
   Dialog dialog;
   /**
    * Location codes read from the extras. They are copied as they are into each list and logistics
    * Intent.
    */
   String state_code, district_code, healthblock_code, healthfacility_code, village_code, taluka_code;

   /**
    * Display values from the extras. They are forwarded under the keys village, chc, subcenter,
    * block and distt.
    */
   String subcenter1, village1, chc1, block1, distt1;
   /**
    * Forwarded as the language extra and passed to setLocale, which does not read its argument.
    */
   String language;


   /**
    * Setup order matters. Every count TextView must be bound before the final setCurrentDateOnView
    * call, because its fetchFilterData writes to all of them. Calling it earlier would hit fields
    * that are still null.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {

      super.onCreate(savedInstanceState);

      // Window features must be requested before setContentView. Android throws if they are
      // requested after content has been added.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.workplan_vhsn);
      Log.v(TAG, "********* " + TAG + " *********");
      // Applies the locale stored in GlobalVariable to this activity's resources. The empty
      // argument has no effect, because setLocale ignores it.
      setLocale("");
      // Application object, used here only for the stored default village name.
      GlobalVariable gb = (GlobalVariable) getApplicationContext();

      // internet status
      internet_status = (ToggleButton) findViewById(R.id.internet_status);
      // Checked once. The toggle background chosen here is not refreshed anywhere later in this
      // class.
      radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
      if (radio_on) {

         internet_status.setBackgroundResource(R.drawable.btn_internet2);
      } else {

         internet_status.setBackgroundResource(R.drawable.btn_internet1);
      }
      // The second row of the layout is removed from view for this screen.
      LinearLayout llRow2 = (LinearLayout) findViewById(R.id.llRow2);
      llRow2.setVisibility(View.GONE);
      mydb = DBAdapter.getInstance(getApplicationContext());
      village = (Spinner) findViewById(R.id.village);
      // A Spinner holds a single selection listener, so the anonymous listener set a few lines
      // below replaces this one.
      village.setOnItemSelectedListener(this);

      // The first village list is queried with an empty filter. The subcenter spinner callback
      // replaces this adapter later.
      List<String> villagelst = getAllVillageList("");
      ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
              android.R.layout.simple_spinner_item, villagelst);
      dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      village.setAdapter(dataAdapter);
      // Set default selection
      village.setSelection(((ArrayAdapter) village.getAdapter()).getPosition(gb.getVillage()));
      village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

         @Override
         public void onItemSelected(AdapterView<?> parent, View view,
                                    int position, long id) {
            // Maps the chosen village name to a code. village_code changes only when
            // getVillageCode returns a row; otherwise the code read earlier stays.
            String text = parent.getItemAtPosition(position).toString();

            cursor = mydb.getVillageCode(text);

            if (cursor.moveToFirst()) {

               village_code = cursor.getString(cursor
                       .getColumnIndex("village_code"));

            }
            // Closed here so the shared cursor field can be reused by the next lookup.
            cursor.close();

         }

         @Override
         public void onNothingSelected(AdapterView<?> arg0) {

         }

      });
      asha = (Spinner) findViewById(R.id.asha);
      asha.setOnItemSelectedListener(this);
      // The same list builder later fills the changeAsha dialog. An empty result leaves the
      // spinner with no entries.
      List<String> subcenterlst = getAllAshaList();

      ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,
              android.R.layout.simple_spinner_item, subcenterlst);
      dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      asha.setAdapter(dataAdapter2);

      // Maps the chosen name to the asha_code column through getAshaCode. When no row matches,
      // asha_id keeps its earlier value from the extras. No default selection is set, so the
      // spinner starts at its first entry.
      asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

         @Override
         public void onItemSelected(AdapterView<?> parent, View view,
                                    int position, long id) {
            String text = parent.getItemAtPosition(position).toString();

            cursor = mydb.getAshaCode(text);
            if (cursor.moveToFirst()) {

               asha_id = cursor.getString(cursor.getColumnIndex("asha_code"));

            }
            cursor.close();

         }

         @Override
         public void onNothingSelected(AdapterView<?> arg0) {

         }

      });


      subcenter = (Spinner) findViewById(R.id.subcenter);

      subcenter.setOnItemSelectedListener(this);
      // Subcenter names for both this spinner and the changeSubcenter dialog. A separate query is
      // made each time.
      List<String> subcentersAll = mydb.getAllSubCentersVillageDetsAll();
      ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,
              android.R.layout.simple_spinner_item, subcentersAll);
      dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      subcenter.setAdapter(dataAdapter1);

      // The chosen subcenter drives both healthsubfacility_code and the contents of the village
      // spinner.
      subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

         @Override
         public void onItemSelected(AdapterView<?> parent, View view,
                                    int position, long id) {
            // Two lookups in a fixed order. First getSubcenterCode sets healthsubfacility_code
            // from the HealthSubFacility_Code column. Then getSubcenterCodeVillageDets runs, and
            // when it returns a row, its first column overwrites that code and also becomes the
            // village filter.
            String text = parent.getItemAtPosition(position).toString();

            cursor = mydb.getSubcenterCode(text);

            if (cursor.moveToFirst()) {

               healthsubfacility_code = cursor.getString(cursor.getColumnIndex("HealthSubFacility_Code"));

            }
            cursor.close();
            cursor = mydb.getSubcenterCodeVillageDets(text);

            String subcenter_def;
            // The same first-column value serves as both the village filter and the stored
            // subcenter code.
            if (cursor.moveToFirst()) {
               subcenter_def = cursor.getString(0);
               healthsubfacility_code = cursor.getString(0);

            } else {
               // With no matching row the filter becomes all, and getAllVillageList then returns
               // the single entry All without querying.
               subcenter_def = "all";
            }
            cursor.close();
            // Rebuilds the village spinner's adapter from the filtered list, so the village
            // choices follow the selected subcenter.
            List<String> villagelst = getAllVillageList(subcenter_def);

            ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(WorkPlan_menu_vhsn.this,
                    android.R.layout.simple_spinner_item, villagelst);
            dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            village.setAdapter(dataAdapter2);
         }

         @Override
         public void onNothingSelected(AdapterView<?> arg0) {

         }

      });
      ((TextView) findViewById(R.id.tvheading)).setText(getResources().getString(R.string.lb_wpmv_vdl));
      // Without extras every code stays null and arep_id keeps -1. All of these values are later
      // copied unchanged into outgoing Intents.
      Bundle extras = getIntent().getExtras();
      if (extras != null) {

         // getInt gives 0 for a missing key, and 0 matches none of the arep_id branches below.
         arep_id = extras.getInt("arep_id");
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


      }
      // logistic used

      LinearLayout Lused = (LinearLayout) findViewById(R.id.logistic_used_layout);
      // Opens Logistic_used with the location codes but without the village extra. It then
      // finishes this activity, so Back does not return here.
      Lused.setOnClickListener(new View.OnClickListener() {
         public void onClick(View arg0) {
            Intent i = new Intent(getApplicationContext(), Logistic_used.class);
            i.putExtra("asha_id", asha_id);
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
            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
            finish();
         }
      });

      // Same hand-off as the logistics row above but to Logistic. This activity also finishes
      // after starting it.
      LinearLayout RnRLayout = (LinearLayout) findViewById(R.id.RnrLayout);
      RnRLayout.setOnClickListener(new View.OnClickListener() {
         public void onClick(View arg0) {
            Intent i = new Intent(getApplicationContext(), Logistic.class);
            i.putExtra("asha_id", asha_id);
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

            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
            finish();
         }
      });


      due_date = (EditText) findViewById(R.id.due_date);
      due_date_button = (ImageButton) findViewById(R.id.due_date_button);
      due_date_from = (EditText) findViewById(R.id.due_date_from);

      due_date_from_button = (ImageButton) findViewById(R.id.due_date_from_button);


      // Calendar.MONTH is zero-based, hence the +1 when building text. Month index 2 and day 5
      // give cdate year-3-5, with no zero padding.
      final Calendar c1 = Calendar.getInstance();
      yearmc = c1.get(Calendar.YEAR);
      monthmc = c1.get(Calendar.MONTH);
      daymc = c1.get(Calendar.DAY_OF_MONTH);
      cdate = yearmc + "-" + (monthmc + 1) + "-" + daymc;
      try {
         formatter.parse(yearmc + "-" + (monthmc + 1) + "-" + daymc);
      } catch (ParseException e) {
         e.printStackTrace();
      }
      mydb = DBAdapter.getInstance(getApplicationContext());

      workplanImmuCount = (TextView) findViewById(R.id.workplanImmuCount);
      workplanANCCount = (TextView) findViewById(R.id.workplanANCCount);
      subName = (TextView) findViewById(R.id.subName);
      subLabel = (TextView) findViewById(R.id.subLabel);
      ANC1Count = (TextView) findViewById(R.id.ANC1Count);
      ANC2Count = (TextView) findViewById(R.id.ANC2Count);
      ANC3Count = (TextView) findViewById(R.id.ANC3Count);
      ANC4Count = (TextView) findViewById(R.id.ANC4Count);

      // This first fill uses the unpadded cdate. setCurrentDateOnView at the end of onCreate
      // queries all of these again with the padded form, so the padded results are what stay on
      // screen.
      workplanImmuCount.setText(mydb.getImmucount(cdate));
      workplanANCCount.setText(mydb.getANCcount(cdate));
      ANC1Count.setText(mydb.getAnc1(cdate));
      ANC2Count.setText(mydb.getAnc2(cdate));
      ANC3Count.setText(mydb.getAnc3(cdate));
      ANC4Count.setText(mydb.getAnc4(cdate));


      TextView birth_dose_Count = (TextView) findViewById(R.id.birth_dose_Count);
      bcg_count = (TextView) findViewById(R.id.bcg_count);
      opv0_count = (TextView) findViewById(R.id.opv0_Count);

      hepb_count = (TextView) findViewById(R.id.hepb_Count);

      TextView week6_Count = (TextView) findViewById(R.id.week6_Count);

      opv1_count = (TextView) findViewById(R.id.opv1_count);

      dpt1_count = (TextView) findViewById(R.id.dpt1_Count);

      hepb1_count = (TextView) findViewById(R.id.hepb1_Count);

      penta1_count = (TextView) findViewById(R.id.penta1_Count);

      TextView workplanImmuCountChild = (TextView) findViewById(R.id.workplanImmuCountChild);
      opv2_count = (TextView) findViewById(R.id.opv2_count);

      dpt2_count = (TextView) findViewById(R.id.dpt2_Count);

      hepb2_count = (TextView) findViewById(R.id.hepb2_Count);

      penta2_count = (TextView) findViewById(R.id.penta2_Count);

      opv3_count = (TextView) findViewById(R.id.opv3_count);

      dpt3_count = (TextView) findViewById(R.id.dpt3_Count);

      hepb3_count = (TextView) findViewById(R.id.hepb3_Count);

      penta3_count = (TextView) findViewById(R.id.penta3_Count);

      TextView week10_Count = (TextView) findViewById(R.id.week10_Count);
      TextView week14_Count = (TextView) findViewById(R.id.week14_Count);
      measles1_count = (TextView) findViewById(R.id.measles1_count);

      vitamina_count = (TextView) findViewById(R.id.vitamina_count);
      je1_count = (TextView) findViewById(R.id.je1_Count);

      TextView month16_Count = (TextView) findViewById(R.id.month16_count);
      dptb1_count = (TextView) findViewById(R.id.dptb1_count);
      opvb_count = (TextView) findViewById(R.id.opvb_count);
      je2_count = (TextView) findViewById(R.id.je2_count);


      vitamina2_count = (TextView) findViewById(R.id.vitamina2_count);
      measles2_count = (TextView) findViewById(R.id.measles2_count);

      vitamina3_count = (TextView) findViewById(R.id.vitamina3_count);
      vitamina4_count = (TextView) findViewById(R.id.vitamina4_count);
      vitamina5_count = (TextView) findViewById(R.id.vitamina5_count);
      vitamina6_count = (TextView) findViewById(R.id.vitamina6_count);
      vitamina7_count = (TextView) findViewById(R.id.vitamina7_count);
      vitamina8_count = (TextView) findViewById(R.id.vitamina8_count);
      vitamina9_count = (TextView) findViewById(R.id.vitamina9_count);
      vitk_Count = (TextView) findViewById(R.id.vitk_Count);

      // Each detail count gets its own getter with the same cdate. fetchFilterData repeats this
      // list, so a row added here must be added there too.
      bcg_count.setText(mydb.getBCG(cdate));
      dpt1_count.setText(mydb.getDPT1(cdate));
      dpt2_count.setText(mydb.getDPT2(cdate));
      dpt3_count.setText(mydb.getDPT3(cdate));
      hepb_count.setText(mydb.getHepb0(cdate));
      hepb1_count.setText(mydb.getHepb1(cdate));
      hepb2_count.setText(mydb.getHepb2(cdate));
      hepb3_count.setText(mydb.getHepb3(cdate));
      measles1_count.setText(mydb.getMeaseals(cdate));
      vitamina_count.setText(mydb.getVitamina(cdate));


      opv1_count.setText(mydb.getOpv1(cdate));
      opv2_count.setText(mydb.getOpv2(cdate));
      opv3_count.setText(mydb.getOpv3(cdate));
      opv0_count.setText(mydb.getOpv0(cdate));
      opvb_count.setText(mydb.getOpvBooster(cdate));
      measles2_count.setText(mydb.getMeasles2(cdate));
      dptb1_count.setText(mydb.getdptBooster1(cdate));
      penta1_count.setText(mydb.getPentavalent1(cdate));
      penta2_count.setText(mydb.getPentavalent2(cdate));
      penta3_count.setText(mydb.getPentavalent3(cdate));
      je1_count.setText(mydb.getje1(cdate));
      je2_count.setText(mydb.getje2(cdate));
      vitk_Count.setText(mydb.getvitk(cdate));

      vitamina2_count.setText(mydb.getvitamina2(cdate));
      vitamina3_count.setText(mydb.getvitamina3(cdate));
      vitamina4_count.setText(mydb.getvitamina4(cdate));
      vitamina5_count.setText(mydb.getvitamina5(cdate));
      vitamina6_count.setText(mydb.getvitamina6(cdate));
      vitamina7_count.setText(mydb.getvitamina7(cdate));
      vitamina8_count.setText(mydb.getvitamina8(cdate));
      vitamina9_count.setText(mydb.getvitamina9(cdate));

      // Selector area and its change buttons. Their visibility is set from arep_id further down.
      selectSubcenter = (RelativeLayout) findViewById(R.id.selectSubcenter);
      changeSubcenter = (ImageButton) findViewById(R.id.changeSubcenter);
      changeVillage = (ImageButton) findViewById(R.id.changeVillage);
      changeAsha = (ImageButton) findViewById(R.id.changeAsha);




      // ANC group rows. They start collapsed, with only ANCMin visible.
      ANCMin = (RelativeLayout) findViewById(R.id.ANCMin);
      ANC1 = (RelativeLayout) findViewById(R.id.ANC1);
      ANC2 = (RelativeLayout) findViewById(R.id.ANC2);
      ANC3 = (RelativeLayout) findViewById(R.id.ANC3);
      ANC4 = (RelativeLayout) findViewById(R.id.ANC4);
      ANCMax = (RelativeLayout) findViewById(R.id.ANCMax);

      // onClick swaps this state for ANC1 to ANC4 plus ANCMax, and ANCMax swaps it back.
      ANCMin.setVisibility(View.VISIBLE);
      ANC1.setVisibility(View.GONE);
      ANC2.setVisibility(View.GONE);
      ANC3.setVisibility(View.GONE);
      ANC4.setVisibility(View.GONE);
      ANCMax.setVisibility(View.GONE);

      birth_dose = (RelativeLayout) findViewById(R.id.birth_dose);
      birth_diseMin = (RelativeLayout) findViewById(R.id.birth_diseMin);
      bcg = (RelativeLayout) findViewById(R.id.bcg);
      opv0 = (RelativeLayout) findViewById(R.id.opv0);
      hepb = (RelativeLayout) findViewById(R.id.hepb);
      vitk = (RelativeLayout) findViewById(R.id.vitk);

      // The birth subgroup, header included, stays hidden until workplanImmu is expanded. onClick
      // then shows its header with the rows still hidden.
      birth_dose.setVisibility(View.GONE);
      birth_diseMin.setVisibility(View.GONE);
      bcg.setVisibility(View.GONE);
      opv0.setVisibility(View.GONE);
      hepb.setVisibility(View.GONE);
      vitk.setVisibility(View.GONE);

      week6_dose = (RelativeLayout) findViewById(R.id.week6_dose);
      week6_Min = (RelativeLayout) findViewById(R.id.week6_Min);
      opv1 = (RelativeLayout) findViewById(R.id.opv1);
      dpt1 = (RelativeLayout) findViewById(R.id.dpt1);
      hepb1 = (RelativeLayout) findViewById(R.id.hepb1);
      penta1 = (RelativeLayout) findViewById(R.id.penta1);

      // Week 6 subgroup: fully hidden at start and revealed the same way as the birth subgroup.
      week6_dose.setVisibility(View.GONE);
      week6_Min.setVisibility(View.GONE);
      opv1.setVisibility(View.GONE);
      dpt1.setVisibility(View.GONE);
      hepb1.setVisibility(View.GONE);
      penta1.setVisibility(View.GONE);


      week10_dose = (RelativeLayout) findViewById(R.id.week10_dose);
      week10_Min = (RelativeLayout) findViewById(R.id.week10_Min);

      opv2 = (RelativeLayout) findViewById(R.id.opv2);
      dpt2 = (RelativeLayout) findViewById(R.id.dpt2);
      hepb2 = (RelativeLayout) findViewById(R.id.hepb2);
      penta2 = (RelativeLayout) findViewById(R.id.penta2);

      // Week 10 subgroup: fully hidden at start.
      week10_dose.setVisibility(View.GONE);
      week10_Min.setVisibility(View.GONE);
      opv2.setVisibility(View.GONE);
      dpt2.setVisibility(View.GONE);
      hepb2.setVisibility(View.GONE);
      penta2.setVisibility(View.GONE);


      week14_dose = (RelativeLayout) findViewById(R.id.week14_dose);
      week14_Min = (RelativeLayout) findViewById(R.id.week14_Min);

      opv3 = (RelativeLayout) findViewById(R.id.opv3);
      dpt3 = (RelativeLayout) findViewById(R.id.dpt3);
      hepb3 = (RelativeLayout) findViewById(R.id.hepb3);
      penta3 = (RelativeLayout) findViewById(R.id.penta3);

      // Week 14 subgroup: fully hidden at start.
      week14_dose.setVisibility(View.GONE);
      week14_Min.setVisibility(View.GONE);
      opv3.setVisibility(View.GONE);
      dpt3.setVisibility(View.GONE);
      hepb3.setVisibility(View.GONE);
      penta3.setVisibility(View.GONE);


      month9_dose = (RelativeLayout) findViewById(R.id.month9_dose);
      month9_Min = (RelativeLayout) findViewById(R.id.month9_Min);

      measles1 = (RelativeLayout) findViewById(R.id.measles1);
      vitamina = (RelativeLayout) findViewById(R.id.vitamina);
      je1 = (RelativeLayout) findViewById(R.id.je1);

      // Month 9 subgroup: fully hidden at start.
      month9_dose.setVisibility(View.GONE);
      month9_Min.setVisibility(View.GONE);
      measles1.setVisibility(View.GONE);
      vitamina.setVisibility(View.GONE);
      je1.setVisibility(View.GONE);

      workplanImmuChildMax = (RelativeLayout) findViewById(R.id.workplanImmuChildMax);
      workplanImmuChild = (RelativeLayout) findViewById(R.id.workplanImmuChild);

      month16_dose = (RelativeLayout) findViewById(R.id.month16_dose);
      month16_Min = (RelativeLayout) findViewById(R.id.month16_Min);
      opvb = (RelativeLayout) findViewById(R.id.opvb);
      je2 = (RelativeLayout) findViewById(R.id.je2);
      measles2 = (RelativeLayout) findViewById(R.id.measles2);
      vitamina2 = (RelativeLayout) findViewById(R.id.vitamina2);
      dptb1 = (RelativeLayout) findViewById(R.id.dptb1);

      // The second group starts collapsed. Only workplanImmuChild shows, and every header and row
      // under it is hidden.
      workplanImmuChildMax.setVisibility(View.GONE);
      workplanImmuChild.setVisibility(View.VISIBLE);
      month16_dose.setVisibility(View.GONE);
      month16_Min.setVisibility(View.GONE);
      opvb.setVisibility(View.GONE);
      je2.setVisibility(View.GONE);
      measles2.setVisibility(View.GONE);
      vitamina2.setVisibility(View.GONE);
      dptb1.setVisibility(View.GONE);

      vitamina3 = (RelativeLayout) findViewById(R.id.vitamina3);
      vitamina4 = (RelativeLayout) findViewById(R.id.vitamina4);
      vitamina5 = (RelativeLayout) findViewById(R.id.vitamina5);
      vitamina6 = (RelativeLayout) findViewById(R.id.vitamina6);
      vitamina7 = (RelativeLayout) findViewById(R.id.vitamina7);
      vitamina8 = (RelativeLayout) findViewById(R.id.vitamina8);
      vitamina9 = (RelativeLayout) findViewById(R.id.vitamina9);
      vitamina_dose = (RelativeLayout) findViewById(R.id.vitamina_dose);
      vitamina_Min = (RelativeLayout) findViewById(R.id.vitamina_Min);

      // The vitamina3 to vitamina9 rows and their header pair start hidden. Expanding the second
      // group shows vitamina_dose first.
      vitamina3.setVisibility(View.GONE);
      vitamina4.setVisibility(View.GONE);
      vitamina5.setVisibility(View.GONE);
      vitamina6.setVisibility(View.GONE);
      vitamina7.setVisibility(View.GONE);
      vitamina8.setVisibility(View.GONE);
      vitamina9.setVisibility(View.GONE);
      vitamina_dose.setVisibility(View.GONE);
      vitamina_Min.setVisibility(View.GONE);

      tvheading = (MyTextView) findViewById(R.id.tvheading);

      // Heading and selector layout by arep_id. Modes 1 and 5 hide selectSubcenter. Mode 2 shows
      // it without touching the change buttons. Mode 3 shows it with only the village button and
      // the village label. Mode 4 shows it with only the asha button and label. Any other value
      // keeps the lb_wpmv_vdl heading set earlier and leaves the layout's own visibility.
      if (arep_id == 1) {
         tvheading.setText(getResources().getString(R.string.lb_wpmv_vdl));
         selectSubcenter.setVisibility(View.GONE);
      } else if (arep_id == 2) {
         tvheading.setText(getResources().getString(R.string.lb_wp_sww));
         selectSubcenter.setVisibility(View.VISIBLE);
      } else if (arep_id == 3) {
         tvheading.setText(getResources().getString(R.string.lb_wp_vww));

         changeVillage.setVisibility(View.VISIBLE);
         changeSubcenter.setVisibility(View.GONE);
         changeAsha.setVisibility(View.GONE);
         selectSubcenter.setVisibility(View.VISIBLE);
         subLabel.setText(getResources().getString(R.string.lb_wp_vil));
      } else if (arep_id == 4) {
         tvheading.setText(getResources().getString(R.string.lb_wp_asww));

         changeVillage.setVisibility(View.GONE);
         changeSubcenter.setVisibility(View.GONE);
         changeAsha.setVisibility(View.VISIBLE);
         selectSubcenter.setVisibility(View.VISIBLE);
         subLabel.setText(getResources().getString(R.string.lb_wp_asha));
      } else if (arep_id == 5) {
         tvheading.setText(getResources().getString(R.string.lb_wp_bww));

         selectSubcenter.setVisibility(View.GONE);
      }


      // Builds a new single-choice dialog of all subcenters on each tap. Choosing an entry shows
      // its name in a toast and dismisses the dialog. subName and the stored codes are left as
      // they were.
      changeSubcenter.setOnClickListener(new View.OnClickListener() {
         public void onClick(View arg0) {
            dialog = new Dialog(WorkPlan_menu_vhsn.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.dummy_dialog);


            MyTextView cancel = (MyTextView) dialog.findViewById(R.id.change_cancel);

            ListView mLV = (ListView) dialog.findViewById(R.id.dummy_listView);
            List<String> subcentersList = mydb.getAllSubCentersVillageDetsAll();


            // With a null list the ListView gets no adapter, and the dialog opens empty.
            if (subcentersList != null) {

               ArrayAdapter<String> array_adapter = new ArrayAdapter<String>(WorkPlan_menu_vhsn.this,
                       android.R.layout.select_dialog_singlechoice, subcentersList);
               mLV.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
               mLV.setAdapter(array_adapter);

            }

            mLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
               public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                  String s = arg0.getItemAtPosition(arg2).toString();
                  Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
                  dialog.dismiss();


               }

            });
            cancel.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {


                  dialog.dismiss();
               }


            });
            dialog.show();

         }
      });

      // Uses the lang_dialog layout, whose cancel control is a LinearLayout rather than the
      // MyTextView found in dummy_dialog. Casting to the wrong type would throw, so the casts must
      // match the layout.
      changeVillage.setOnClickListener(new View.OnClickListener() {
         public void onClick(View arg0) {
            dialog = new Dialog(WorkPlan_menu_vhsn.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.lang_dialog);
            LinearLayout cancel = (LinearLayout) dialog
                    .findViewById(R.id.change_cancel);
            MyTextView hint = (MyTextView) dialog.findViewById(R.id.subLabel);
            hint.setText(getResources().getString(R.string.lb_wp_svl));

            ListView mLV = (ListView) dialog.findViewById(R.id.dummy_listView);
            // Queries the village names with the same empty filter as the initial spinner list,
            // not the current subcenter's filter.
            List<String> villagelst = getAllVillageList("");
            ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(WorkPlan_menu_vhsn.this, android.R.layout.select_dialog_singlechoice, villagelst);
            dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mLV.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mLV.setAdapter(dataAdapter2);

            // Choosing a village writes only its name into subName. No code lookup runs, so
            // village_code keeps its last value.
            mLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
               public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                  String s = arg0.getItemAtPosition(arg2).toString();
                  Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
                  subName.setText(s);
                  dialog.dismiss();

               }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  dialog.dismiss();
               }
            });
            dialog.show();
         }
      });


      // Same dialog flow as for subcenters, but with the asha names and a hint label.
      changeAsha.setOnClickListener(new View.OnClickListener() {
         public void onClick(View arg0) {
            dialog = new Dialog(WorkPlan_menu_vhsn.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.dummy_dialog);


            MyTextView cancel = (MyTextView) dialog.findViewById(R.id.change_cancel);
            MyTextView hint = (MyTextView) dialog.findViewById(R.id.subLabel);
            hint.setText(getResources().getString(R.string.lb_wp_sas));

            ListView mLV = (ListView) dialog.findViewById(R.id.dummy_listView);
            List<String> ashalst = getAllAshaList();

            ArrayAdapter<String> array_adapter = new ArrayAdapter<String>(WorkPlan_menu_vhsn.this,
                    android.R.layout.select_dialog_singlechoice, ashalst);
            mLV.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mLV.setAdapter(array_adapter);


            // The chosen name goes into subName only. asha_id is changed only by the asha
            // spinner's callback.
            mLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
               public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                  String s = arg0.getItemAtPosition(arg2).toString();
                  Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
                  subName.setText(s);
                  dialog.dismiss();


               }

            });
            cancel.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                  dialog.dismiss();

               }
            });
            dialog.show();

         }
      });

      // Runs after the extras are read. When it returns a row, that row's HealthSubFacility_Code
      // replaces the value from the Intent, and SubPhc_Name becomes subName. With no row, both
      // keep their earlier values.
      cursor = mydb.getVillageDetails1();

      if (cursor.moveToFirst()) {

         healthsubfacility_code = cursor.getString(cursor.getColumnIndex("HealthSubFacility_Code"));
         subcenter_name = cursor.getString(cursor.getColumnIndex("SubPhc_Name"));

         subName.setText(subcenter_name);
      }
      cursor.close();
      // These three counts take no date and are set only here, so picking a new due date does not
      // change them. getDeliveryCount and getPncCount are joined with an empty string to turn
      // their values into text.
      workplanECCount = (TextView) findViewById(R.id.workplanECCount);
      workplanECCount.setText(mydb.getECcount());
      workplanDeliveryCount = (TextView) findViewById(R.id.workplanDeliveryCount);
      workplanDeliveryCount.setText(mydb.getDeliveryCount() + "");
      workplanPNCCount = (TextView) findViewById(R.id.workplanPNCCount);
      workplanPNCCount.setText(mydb.getPncCount() + "");

      workplanEC = (RelativeLayout) findViewById(R.id.workplanEC);
      workplanDelivery = (RelativeLayout) findViewById(R.id.workplanDelivery);
      workplanPNC = (RelativeLayout) findViewById(R.id.workplanPNC);
      workplanImmu = (RelativeLayout) findViewById(R.id.workplanImmu);
      workplanImmuMax = (RelativeLayout) findViewById(R.id.workplanImmuMax);
      // Starts hidden so that workplanImmu is the visible header of a collapsed first group.
      workplanImmuMax.setVisibility(View.GONE);
      // Every expandable and list row routes to this activity's onClick. A View keeps a single
      // OnClickListener, so registering this activity again on the same row changes nothing.
      workplanPNC.setOnClickListener(this);
      workplanEC.setOnClickListener(this);
      workplanDelivery.setOnClickListener(this);

      ANCMin.setOnClickListener(this);
      ANCMax.setOnClickListener(this);
      ANC1.setOnClickListener(this);
      ANC2.setOnClickListener(this);
      ANC3.setOnClickListener(this);
      ANC4.setOnClickListener(this);
     
      birth_diseMin.setOnClickListener(this);
    
      week6_dose.setOnClickListener(this);
      week6_Min.setOnClickListener(this);

      
      week10_dose.setOnClickListener(this);
      week10_Min.setOnClickListener(this);

      
      week14_dose.setOnClickListener(this);
      week14_Min.setOnClickListener(this);
      month9_dose.setOnClickListener(this);
      month9_Min.setOnClickListener(this);

      birth_dose.setOnClickListener(this);


      workplanImmuMax.setOnClickListener(this);
      workplanImmu.setOnClickListener(this);

      workplanImmuChildMax.setOnClickListener(this);
      workplanImmuChild.setOnClickListener(this);

      month16_Min.setOnClickListener(this);
      month16_dose.setOnClickListener(this);
      vitamina_dose.setOnClickListener(this);
      vitamina_Min.setOnClickListener(this);

      birth_dose.setOnClickListener(this);

      // vitk, hepb, je1, je2 and vitamina2 to vitamina9 also receive the listener, but onClick has
      // no branch for them, so tapping them does nothing.
      bcg.setOnClickListener(this);
      vitk.setOnClickListener(this);
      opv0.setOnClickListener(this);
      hepb.setOnClickListener(this);
      opv1.setOnClickListener(this);
      dpt1.setOnClickListener(this);
      hepb1.setOnClickListener(this);
      penta1.setOnClickListener(this);
      
      
          
      opv1.setOnClickListener(this);
      dpt1.setOnClickListener(this);
      hepb1.setOnClickListener(this);
      penta1.setOnClickListener(this);
      opv2.setOnClickListener(this);
      dpt2.setOnClickListener(this);
      hepb2.setOnClickListener(this);
      penta2.setOnClickListener(this);

      week10_dose.setOnClickListener(this);
      week10_Min.setOnClickListener(this);

      
      opv2.setOnClickListener(this);
      dpt2.setOnClickListener(this);
      hepb2.setOnClickListener(this);
      penta2.setOnClickListener(this);

      opv3.setOnClickListener(this);
      dpt3.setOnClickListener(this);
      hepb3.setOnClickListener(this);
      penta3.setOnClickListener(this);

      opv3.setOnClickListener(this);
      dpt3.setOnClickListener(this);
      hepb3.setOnClickListener(this);
      penta3.setOnClickListener(this);

      measles1.setOnClickListener(this);
      vitamina.setOnClickListener(this);
      je1.setOnClickListener(this);

      opvb.setOnClickListener(this);
      je2.setOnClickListener(this);
      measles2.setOnClickListener(this);
      vitamina2.setOnClickListener(this);
      dptb1.setOnClickListener(this);

      vitamina3.setOnClickListener(this);
      vitamina4.setOnClickListener(this);
      vitamina5.setOnClickListener(this);
      vitamina6.setOnClickListener(this);
      vitamina7.setOnClickListener(this);
      vitamina8.setOnClickListener(this);
      vitamina9.setOnClickListener(this);
      vitamina_dose.setOnClickListener(this);
      vitamina_Min.setOnClickListener(this);

      // current date on the filter date fields, and the date picker buttons
      setCurrentDateOnView();
      addListenerOnButton();
      setCurrentDateOnView1();
      addListenerOnButton1();
      
     
      
   }

/**
 * Each test compares the tapped View by identity, and every field appears in exactly one test, so
 * a tap runs one branch. Expand and collapse branches only flip visibility. List branches start
 * another activity and leave this one in the back stack.
 */
@Override
   public void onClick(final View v) {
      // Collapses the whole second group. It hides both subgroup headers, their _Min rows and
      // their detail rows, then brings back workplanImmuChild.
      if (v == workplanImmuChildMax) {

         workplanImmuChildMax.setVisibility(View.GONE);
         workplanImmuChild.setVisibility(View.VISIBLE);
         month16_dose.setVisibility(View.GONE);
         month16_Min.setVisibility(View.GONE);
         opvb.setVisibility(View.GONE);
         je2.setVisibility(View.GONE);
         measles2.setVisibility(View.GONE);
         vitamina2.setVisibility(View.GONE);
         
         month16_dose.setVisibility(View.GONE);
         month16_Min.setVisibility(View.GONE);
         opvb.setVisibility(View.GONE);
         je2.setVisibility(View.GONE);
         measles2.setVisibility(View.GONE);
         vitamina2.setVisibility(View.GONE);
         
         vitamina3.setVisibility(View.GONE);
         vitamina4.setVisibility(View.GONE);
         vitamina5.setVisibility(View.GONE);
         vitamina6.setVisibility(View.GONE);
         vitamina7.setVisibility(View.GONE);
         vitamina8.setVisibility(View.GONE);
         vitamina9.setVisibility(View.GONE);
         vitamina_dose.setVisibility(View.GONE);
         vitamina_Min.setVisibility(View.GONE);
      }

      // Expands the second group to show only the two subgroup headers, month16_dose and
      // vitamina_dose. Their rows stay hidden, so each subgroup reopens collapsed.
      if (v == workplanImmuChild) {

         workplanImmuChildMax.setVisibility(View.VISIBLE);
         workplanImmuChild.setVisibility(View.GONE);
         month16_dose.setVisibility(View.VISIBLE);
         month16_Min.setVisibility(View.GONE);
         opvb.setVisibility(View.GONE);
         je2.setVisibility(View.GONE);
         measles2.setVisibility(View.GONE);
         vitamina2.setVisibility(View.GONE);
         
         opvb.setVisibility(View.GONE);
         vitamina3.setVisibility(View.GONE);
         vitamina4.setVisibility(View.GONE);
         vitamina5.setVisibility(View.GONE);
         vitamina6.setVisibility(View.GONE);
         vitamina7.setVisibility(View.GONE);
         vitamina8.setVisibility(View.GONE);
         vitamina9.setVisibility(View.GONE);
         vitamina_dose.setVisibility(View.VISIBLE);
         vitamina_Min.setVisibility(View.GONE);

      }


      // Expands the month 16 subgroup, swapping its header for month16_Min and revealing opvb,
      // je2, measles2 and vitamina2.
      if (v == month16_dose) {

         
         month16_dose.setVisibility(View.GONE);
         month16_Min.setVisibility(View.VISIBLE);
         opvb.setVisibility(View.VISIBLE);
         je2.setVisibility(View.VISIBLE);
         measles2.setVisibility(View.VISIBLE);
         vitamina2.setVisibility(View.VISIBLE);
         
      }
      // Reverses the expansion above, hiding the same four rows.
      if (v == month16_Min) {

         
         month16_dose.setVisibility(View.VISIBLE);
         month16_Min.setVisibility(View.GONE);
         opvb.setVisibility(View.GONE);
         je2.setVisibility(View.GONE);
         measles2.setVisibility(View.GONE);
         vitamina2.setVisibility(View.GONE);
      }
      // Expands the vitamina subgroup, revealing vitamina3 to vitamina9 and swapping the header
      // pair.
      if (v == vitamina_dose) {

         vitamina3.setVisibility(View.VISIBLE);
         vitamina4.setVisibility(View.VISIBLE);
         vitamina5.setVisibility(View.VISIBLE);
         vitamina6.setVisibility(View.VISIBLE);
         vitamina7.setVisibility(View.VISIBLE);
         vitamina8.setVisibility(View.VISIBLE);
         vitamina9.setVisibility(View.VISIBLE);
         vitamina_dose.setVisibility(View.GONE);
         vitamina_Min.setVisibility(View.VISIBLE);

      }
      // Collapses the vitamina subgroup back to its header.
      if (v == vitamina_Min) {

         vitamina3.setVisibility(View.GONE);
         vitamina4.setVisibility(View.GONE);
         vitamina5.setVisibility(View.GONE);
         vitamina6.setVisibility(View.GONE);
         vitamina7.setVisibility(View.GONE);
         vitamina8.setVisibility(View.GONE);
         vitamina9.setVisibility(View.GONE);
         vitamina_dose.setVisibility(View.VISIBLE);
         vitamina_Min.setVisibility(View.GONE);
      }

      // Expands the first group. The five subgroup headers (birth, week 6, week 10, week 14 and
      // month 9) become visible, and all their _Min and detail rows are hidden. Each subgroup
      // therefore reopens collapsed, whatever state it was in before the last collapse.
      if (v == workplanImmu) {

         workplanImmu.setVisibility(View.GONE);
         workplanImmuMax.setVisibility(View.VISIBLE);
         birth_dose.setVisibility(View.VISIBLE);
         birth_diseMin.setVisibility(View.GONE);
         bcg.setVisibility(View.GONE);
         vitk.setVisibility(View.GONE);
         opv0.setVisibility(View.GONE);
         hepb.setVisibility(View.GONE);
         week6_dose.setVisibility(View.VISIBLE);
         week6_Min.setVisibility(View.GONE);
         opv1.setVisibility(View.GONE);
         dpt1.setVisibility(View.GONE);
         hepb1.setVisibility(View.GONE);
         penta1.setVisibility(View.GONE);
         
         week10_dose.setVisibility(View.VISIBLE);
         week10_Min.setVisibility(View.GONE);

         opv2.setVisibility(View.GONE);
         dpt2.setVisibility(View.GONE);
         hepb2.setVisibility(View.GONE);
         penta2.setVisibility(View.GONE);
         
         week14_dose.setVisibility(View.VISIBLE);
         week14_Min.setVisibility(View.GONE);

         opv3.setVisibility(View.GONE);
         dpt3.setVisibility(View.GONE);
         hepb3.setVisibility(View.GONE);
         penta3.setVisibility(View.GONE);
         
         month9_dose.setVisibility(View.VISIBLE);
         month9_Min.setVisibility(View.GONE);

         measles1.setVisibility(View.GONE);
         vitamina.setVisibility(View.GONE);
         je1.setVisibility(View.GONE);
      }


      // Collapses the whole first group, hiding every header and row under it and bringing back
      // workplanImmu.
      if (v == workplanImmuMax) {
         workplanImmu.setVisibility(View.VISIBLE);
         workplanImmuMax.setVisibility(View.GONE);
         birth_dose.setVisibility(View.GONE);
         birth_diseMin.setVisibility(View.GONE);
         bcg.setVisibility(View.GONE);
         vitk.setVisibility(View.GONE);
         opv0.setVisibility(View.GONE);
         hepb.setVisibility(View.GONE);
         week6_dose.setVisibility(View.GONE);
         week6_Min.setVisibility(View.GONE);
         opv1.setVisibility(View.GONE);
         dpt1.setVisibility(View.GONE);
         hepb1.setVisibility(View.GONE);
         penta1.setVisibility(View.GONE);
         week10_dose.setVisibility(View.GONE);
         week10_Min.setVisibility(View.GONE);
         opv2.setVisibility(View.GONE);
         dpt2.setVisibility(View.GONE);
         hepb2.setVisibility(View.GONE);
         penta2.setVisibility(View.GONE);
         week14_dose.setVisibility(View.GONE);
         week14_Min.setVisibility(View.GONE);
         opv3.setVisibility(View.GONE);
         dpt3.setVisibility(View.GONE);
         hepb3.setVisibility(View.GONE);
         penta3.setVisibility(View.GONE);
         
         month9_dose.setVisibility(View.GONE);
         month9_Min.setVisibility(View.GONE);

         measles1.setVisibility(View.GONE);
         vitamina.setVisibility(View.GONE);
         je1.setVisibility(View.GONE);
      }

      // Week 6 subgroup expand: reveals opv1, dpt1, hepb1 and penta1.
      if (v == week6_dose) {

         week6_dose.setVisibility(View.GONE);
         week6_Min.setVisibility(View.VISIBLE);
         opv1.setVisibility(View.VISIBLE);
         dpt1.setVisibility(View.VISIBLE);
         hepb1.setVisibility(View.VISIBLE);
         penta1.setVisibility(View.VISIBLE);
         
      }
      // Week 6 subgroup collapse back to its header.
      if (v == week6_Min) {

         
         week6_dose.setVisibility(View.VISIBLE);
         week6_Min.setVisibility(View.GONE);
         opv1.setVisibility(View.GONE);
         dpt1.setVisibility(View.GONE);
         hepb1.setVisibility(View.GONE);
         penta1.setVisibility(View.GONE);
      }
      
      // Birth subgroup expand: reveals bcg, vitk, opv0 and hepb.
      if (v == birth_dose) {

         
         birth_dose.setVisibility(View.GONE);
         birth_diseMin.setVisibility(View.VISIBLE);
         bcg.setVisibility(View.VISIBLE);
         vitk.setVisibility(View.VISIBLE);
         opv0.setVisibility(View.VISIBLE);
         hepb.setVisibility(View.VISIBLE);
         
      }
      // Birth subgroup collapse back to its header.
      if (v == birth_diseMin) {

         
         birth_dose.setVisibility(View.VISIBLE);
         birth_diseMin.setVisibility(View.GONE);
         bcg.setVisibility(View.GONE);
         vitk.setVisibility(View.GONE);
         opv0.setVisibility(View.GONE);
         hepb.setVisibility(View.GONE);
      }
      // Week 10 subgroup expand: reveals opv2, dpt2, hepb2 and penta2.
      if (v == week10_dose) {

         
         week10_dose.setVisibility(View.GONE);
         week10_Min.setVisibility(View.VISIBLE);
         opv2.setVisibility(View.VISIBLE);
         dpt2.setVisibility(View.VISIBLE);
         hepb2.setVisibility(View.VISIBLE);
         penta2.setVisibility(View.VISIBLE);
         
      }
      // Week 10 subgroup collapse.
      if (v == week10_Min) {

         
         week10_dose.setVisibility(View.VISIBLE);
         week10_Min.setVisibility(View.GONE);
         opv2.setVisibility(View.GONE);
         dpt2.setVisibility(View.GONE);
         hepb2.setVisibility(View.GONE);
         penta2.setVisibility(View.GONE);
      }
      // Week 14 subgroup expand: reveals opv3, dpt3, hepb3 and penta3.
      if (v == week14_dose) {

         
         week14_dose.setVisibility(View.GONE);
         week14_Min.setVisibility(View.VISIBLE);
         opv3.setVisibility(View.VISIBLE);
         dpt3.setVisibility(View.VISIBLE);
         hepb3.setVisibility(View.VISIBLE);
         penta3.setVisibility(View.VISIBLE);
         
      }
      // Week 14 subgroup collapse.
      if (v == week14_Min) {

         
         week14_dose.setVisibility(View.VISIBLE);
         week14_Min.setVisibility(View.GONE);
         opv3.setVisibility(View.GONE);
         dpt3.setVisibility(View.GONE);
         hepb3.setVisibility(View.GONE);
         penta3.setVisibility(View.GONE);
      }
      // Month 9 subgroup expand: reveals measles1, vitamina and je1.
      if (v == month9_dose) {

         
         month9_dose.setVisibility(View.GONE);
         month9_Min.setVisibility(View.VISIBLE);
         measles1.setVisibility(View.VISIBLE);
         vitamina.setVisibility(View.VISIBLE);
         je1.setVisibility(View.VISIBLE);
         
      }
      // Month 9 subgroup collapse.
      if (v == month9_Min) {

         
         month9_dose.setVisibility(View.VISIBLE);
         month9_Min.setVisibility(View.GONE);
         measles1.setVisibility(View.GONE);
         vitamina.setVisibility(View.GONE);
         je1.setVisibility(View.GONE);
      }
      
      // Expands the ANC group. The header that was tapped disappears and ANCMax takes its place.
      if (v == ANCMin) {
         ANCMin.setVisibility(View.GONE);
         ANC1.setVisibility(View.VISIBLE);
         ANC2.setVisibility(View.VISIBLE);
         ANC3.setVisibility(View.VISIBLE);
         ANC4.setVisibility(View.VISIBLE);
         ANCMax.setVisibility(View.VISIBLE);
      }
      // Collapses the ANC group back to ANCMin alone.
      if (v == ANCMax) {
         ANCMin.setVisibility(View.VISIBLE);
         ANC1.setVisibility(View.GONE);
         ANC2.setVisibility(View.GONE);
         ANC3.setVisibility(View.GONE);
         ANC4.setVisibility(View.GONE);
         ANCMax.setVisibility(View.GONE);
      }

      // In mode 5 this opens BeneficiaryWorkPlan with rep_ind 26 and the current cdate. Otherwise
      // it opens EcList, which receives no rep_ind, arep_id or cdate, matching the undated count
      // on this row.
      if (v == workplanEC) {
         if (arep_id == 5) {
            Intent i = new Intent(getApplicationContext(), BeneficiaryWorkPlan.class);
            i.putExtra("rep_ind", 26);
            // Every Intent in this method that carries arep_id sends 1, whatever mode this screen
            // is in.
            i.putExtra("arep_id", 1);
            // cdate is the value last set by fetchFilterData, so the target list uses the date
            // shown in due_date.
            i.putExtra("cdate", cdate);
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

            // Reapplies the locale stored in GlobalVariable before the next screen starts. The
            // language argument is not read.
            setLocale(language);
            startActivity(i);
         } else {
            Intent i = new Intent(getApplicationContext(), EcList.class);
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

            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
         }

      }
      // Opens Delivery_List with the codes only. No date or rep_ind is sent, in line with the
      // undated delivery count.
      if (v == workplanDelivery) {

         Intent i = new Intent(getApplicationContext(), Delivery_List.class);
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

         setLocale(language);
         startActivity(i);

      }
      // Opens PncVisit_List with the codes only. No date or rep_ind is sent.
      if (v == workplanPNC) {
         Intent i = new Intent(getApplicationContext(), PncVisit_List.class);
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

         setLocale(language);
         startActivity(i);

      }
      // ANC1 always opens Blist with rep_ind 12, even in mode 5. ANC2 to ANC4 switch to
      // BeneficiaryWorkPlan in mode 5.
      if (v == ANC1) {

         Intent i = new Intent(getApplicationContext(), Blist.class);
         i.putExtra("rep_ind", 12);
         i.putExtra("arep_id", 1);
         i.putExtra("cdate", cdate);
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
         setLocale(language);
         startActivity(i);
      }
      // rep_ind 13. In mode 5 it opens BeneficiaryWorkPlan, otherwise Blist, with identical
      // extras.
      if (v == ANC2) {
         if (arep_id == 5) {
            Intent i = new Intent(getApplicationContext(), BeneficiaryWorkPlan.class);
            i.putExtra("rep_ind", 13);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         } else {
            Intent i = new Intent(getApplicationContext(), Blist.class);
            i.putExtra("rep_ind", 13);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         }
      }
      // rep_ind 14. The mode-dependent target follows the same rule as ANC2.
      if (v == ANC3) {
         if (arep_id == 5) {
            Intent i = new Intent(getApplicationContext(), BeneficiaryWorkPlan.class);
            i.putExtra("rep_ind", 14);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         } else {
            Intent i = new Intent(getApplicationContext(), Blist.class);
            i.putExtra("rep_ind", 14);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         }
      }
      // rep_ind 15. The mode-dependent target follows the same rule as ANC2.
      if (v == ANC4) {
         if (arep_id == 5) {
            Intent i = new Intent(getApplicationContext(), BeneficiaryWorkPlan.class);
            i.putExtra("rep_ind", 15);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         } else {
            Intent i = new Intent(getApplicationContext(), Blist.class);
            i.putExtra("rep_ind", 15);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         }
      }

      // Codes sent as rep_ind by the detail rows: bcg 0, dpt1 to dpt3 1 to 3, hepb1 to hepb3 4 to
      // 6, measles1 7, vitamina 8, opv1 to opv3 9 to 11, opv0 16, opvb 17, measles2 18, dptb1 19,
      // penta1 to penta3 21 to 23. The ANC rows use 12 to 15 and the EC row uses 26. Each branch
      // opens BeneficiaryWorkPlan in mode 5 and Blist otherwise.
      if (v == bcg) {
         if (arep_id == 5) {
            Intent i = new Intent(getApplicationContext(), BeneficiaryWorkPlan.class);
            i.putExtra("rep_ind", 0);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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

            setLocale(language);
            startActivity(i);
         } else {

            Intent i = new Intent(getApplicationContext(), Blist.class);
            i.putExtra("rep_ind", 0);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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

            setLocale(language);
            startActivity(i);
         }
      }

      // dpt1 sends rep_ind 1, and its target follows the mode-5 rule.
      if (v == dpt1) {
         if (arep_id == 5) {
            Intent i = new Intent(getApplicationContext(), BeneficiaryWorkPlan.class);
            i.putExtra("rep_ind", 1);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         } else {
            Intent i = new Intent(getApplicationContext(), Blist.class);
            i.putExtra("rep_ind", 1);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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

            setLocale(language);
            startActivity(i);
         }
      }
      // dpt2 sends rep_ind 2.
      if (v == dpt2) {
         if (arep_id == 5) {
            Intent i = new Intent(getApplicationContext(), BeneficiaryWorkPlan.class);
            i.putExtra("rep_ind", 2);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         } else {
            Intent i = new Intent(getApplicationContext(), Blist.class);
            i.putExtra("rep_ind", 2);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         }
      }
      // dpt3 sends rep_ind 3.
      if (v == dpt3) {
         if (arep_id == 5) {
            Intent i = new Intent(getApplicationContext(), BeneficiaryWorkPlan.class);
            i.putExtra("rep_ind", 3);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         } else {
            Intent i = new Intent(getApplicationContext(), Blist.class);
            i.putExtra("rep_ind", 3);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         }
      }
      // hepb1 sends rep_ind 4. The birth-dose hepb row has no branch.
      if (v == hepb1) {
         if (arep_id == 5) {
            Intent i = new Intent(getApplicationContext(), BeneficiaryWorkPlan.class);
            i.putExtra("rep_ind", 4);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         } else {
            Intent i = new Intent(getApplicationContext(), Blist.class);
            i.putExtra("rep_ind", 4);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         }
      }
      // hepb2 sends rep_ind 5.
      if (v == hepb2) {
         if (arep_id == 5) {
            Intent i = new Intent(getApplicationContext(), BeneficiaryWorkPlan.class);
            i.putExtra("rep_ind", 5);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         } else {

            Intent i = new Intent(getApplicationContext(), Blist.class);
            i.putExtra("rep_ind", 5);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         }
      }
      // hepb3 sends rep_ind 6.
      if (v == hepb3) {
         if (arep_id == 5) {
            Intent i = new Intent(getApplicationContext(), BeneficiaryWorkPlan.class);
            i.putExtra("rep_ind", 6);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         } else {
            Intent i = new Intent(getApplicationContext(), Blist.class);
            i.putExtra("rep_ind", 6);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         }
      }

      // measles1 sends rep_ind 7, and measles2 further down uses 18.
      if (v == measles1) {
         if (arep_id == 5) {
            Intent i = new Intent(getApplicationContext(), BeneficiaryWorkPlan.class);
            i.putExtra("rep_ind", 7);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         } else {
            Intent i = new Intent(getApplicationContext(), Blist.class);
            i.putExtra("rep_ind", 7);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);

            startActivity(i);
         }
      }
      // vitamina sends rep_ind 8. The other vitamina rows have no branch.
      if (v == vitamina) {
         if (arep_id == 5) {
            Intent i = new Intent(getApplicationContext(), BeneficiaryWorkPlan.class);
            i.putExtra("rep_ind", 8);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         } else {
            Intent i = new Intent(getApplicationContext(), Blist.class);
            i.putExtra("rep_ind", 8);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         }
      }
      // opv1 sends rep_ind 9.
      if (v == opv1) {
         if (arep_id == 5) {
            Intent i = new Intent(getApplicationContext(), BeneficiaryWorkPlan.class);
            i.putExtra("rep_ind", 9);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         } else {
            Intent i = new Intent(getApplicationContext(), Blist.class);
            i.putExtra("rep_ind", 9);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         }
      }
      // opv2 sends rep_ind 10.
      if (v == opv2) {
         if (arep_id == 5) {
            Intent i = new Intent(getApplicationContext(), BeneficiaryWorkPlan.class);
            i.putExtra("rep_ind", 10);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         } else {
            Intent i = new Intent(getApplicationContext(), Blist.class);
            i.putExtra("rep_ind", 10);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         }
      }
      // opv3 sends rep_ind 11.
      if (v == opv3) {
         if (arep_id == 5) {
            Intent i = new Intent(getApplicationContext(), BeneficiaryWorkPlan.class);
            i.putExtra("rep_ind", 11);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         } else {
            Intent i = new Intent(getApplicationContext(), Blist.class);
            i.putExtra("rep_ind", 11);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         }
      }
      // opv0 sends rep_ind 16, numbered after the ANC codes rather than next to opv1.
      if (v == opv0) {
         if (arep_id == 5) {
            Intent i = new Intent(getApplicationContext(), BeneficiaryWorkPlan.class);
            i.putExtra("rep_ind", 16);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         } else {
            Intent i = new Intent(getApplicationContext(), Blist.class);
            i.putExtra("rep_ind", 16);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         }
      }
      
      // opvb sends rep_ind 17.
      if (v == opvb) {
         if (arep_id == 5) {
            Intent i = new Intent(getApplicationContext(), BeneficiaryWorkPlan.class);
            i.putExtra("rep_ind", 17);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         } else {
            Intent i = new Intent(getApplicationContext(), Blist.class);
            i.putExtra("rep_ind", 17);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         }
      }
      // measles2 sends rep_ind 18.
      if (v == measles2) {
         if (arep_id == 5) {
            Intent i = new Intent(getApplicationContext(), BeneficiaryWorkPlan.class);
            i.putExtra("rep_ind", 18);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         } else {
            Intent i = new Intent(getApplicationContext(), Blist.class);
            i.putExtra("rep_ind", 18);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         }
      }
      // dptb1 sends rep_ind 19.
      if (v == dptb1) {
         if (arep_id == 5) {
            Intent i = new Intent(getApplicationContext(), BeneficiaryWorkPlan.class);
            i.putExtra("rep_ind", 19);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         } else {
            Intent i = new Intent(getApplicationContext(), Blist.class);
            i.putExtra("rep_ind", 19);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         }
      }
      // penta1 sends rep_ind 21. Code 20 is not sent by any branch here.
      if (v == penta1) {
         if (arep_id == 5) {
            Intent i = new Intent(getApplicationContext(), BeneficiaryWorkPlan.class);
            i.putExtra("rep_ind", 21);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         } else {
            Intent i = new Intent(getApplicationContext(), Blist.class);
            i.putExtra("rep_ind", 21);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         }
      }
      // penta2 sends rep_ind 22.
      if (v == penta2) {
         if (arep_id == 5) {
            Intent i = new Intent(getApplicationContext(), BeneficiaryWorkPlan.class);
            i.putExtra("rep_ind", 22);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         } else {
            Intent i = new Intent(getApplicationContext(), Blist.class);
            i.putExtra("rep_ind", 22);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         }
      }
      // penta3 sends rep_ind 23.
      if (v == penta3) {
         if (arep_id == 5) {
            Intent i = new Intent(getApplicationContext(), BeneficiaryWorkPlan.class);
            i.putExtra("rep_ind", 23);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         } else {
            Intent i = new Intent(getApplicationContext(), Blist.class);
            i.putExtra("rep_ind", 23);
            i.putExtra("arep_id", 1);
            i.putExtra("cdate", cdate);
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
            setLocale(language);
            startActivity(i);
         }
      }
   }

   // shows today's date in the due date field and loads the counts for it
   public void setCurrentDateOnView() {
      // Sets year, month and day to today. Dialog 0 uses them as its starting date the first time
      // it is built.
      final Calendar c = Calendar.getInstance();
      year = c.get(Calendar.YEAR);
      month = c.get(Calendar.MONTH);
      day = c.get(Calendar.DAY_OF_MONTH);

      // set selected date into textview
      due_date.setText(String.format("%d-%s-%d", day, DBAdapter.hmstr[month], year));

      // Writes the field text again and replaces the unpadded cdate from onCreate with the padded
      // form, re-querying every date-keyed count.
      fetchFilterData();
   }


   /**
    * Wires the due date button to managed dialog 0. Activity.showDialog calls onCreateDialog only
    * the first time an id is shown and reuses that dialog afterwards.
    */
   public void addListenerOnButton() {

      // Looks up the same button that onCreate already found and stores it in the field again.
      due_date_button = (ImageButton) findViewById(R.id.due_date_button);

      due_date_button.setOnClickListener(new View.OnClickListener() {
         @SuppressWarnings("deprecation")
      @Override
         public void onClick(View v) {
            showDialog(0);
         }

      });

   }

   /**
    * Builds the date picker for id 0 (the due date, using datePickerListener and starting at year,
    * month and day). It builds the picker for id 1 (the from date, using datePickerListener1 and
    * starting at year1, month1 and day1). Any other id returns null. Managed dialogs are cached,
    * so the start date is read only when each dialog is first built.
    */
   @Override
   protected Dialog onCreateDialog(int id) {
      switch (id) {
         case 0: {
            DatePickerDialog due_datedialog = new DatePickerDialog(this, datePickerListener, year, month, day);
            // The cancel listener comes from GlobalVariable and is built for the due_date field.
            // What it does with that field is defined in GlobalVariable.
            due_datedialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(due_date));
            due_datedialog.getDatePicker();
            final Calendar c = Calendar.getInstance();

            return due_datedialog;
         }
      }
      switch (id) {
         case 1: {
            DatePickerDialog due_date_fromdialog = new DatePickerDialog(this, datePickerListener1, year1, month1, day1);
            // Same arrangement for the from-date picker, with the cancel listener built for
            // due_date_from.
            due_date_fromdialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(due_date_from));
            due_date_fromdialog.getDatePicker();
            final Calendar c = Calendar.getInstance();

            return due_date_fromdialog;
         }
      }
      return null;
   }

//method to set date sated of date picker on edittext  

   private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
      // selectedMonth arrives zero-based, as Calendar uses it, and is stored unchanged. The +1 is
      // applied only when building text.
      @Override
      public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

         final Calendar c = Calendar.getInstance();
         c.set(selectedYear, selectedMonth, selectedDay);

         // These fields feed fetchFilterData's text and cdate. They also remain the picker's state
         // for later shows of the cached dialog.
         year = selectedYear;
         month = selectedMonth;
         day = selectedDay;

         // Month index 2 and day 5 give the text year-3-5 to parse. On ParseException dtdue_date
         // keeps its earlier value, and only the trace is printed.
         try {
            dtdue_date = formatter.parse(year + "-" + (month + 1) + "-" + day);
         } catch (ParseException e) {
            e.printStackTrace();
         }


         // Refreshes the field and all date-keyed counts. The undated EC, delivery and PNC totals
         // are not read again.
         fetchFilterData();
      }

   };

   /**
    * Writes due_date as day, DBAdapter.hmstr entry and year. hmstr is indexed by the zero-based
    * month, so it needs entries 0 through 11. It then builds the padded cdate and refills every
    * date-keyed count.
    */
   private void fetchFilterData() {
      // set selected date into edittext
      due_date.setText(String.format("%d-%s-%d", day, DBAdapter.hmstr[month], year));
      // Zero-padded year-month-day. Month index 2 and day 5 give year-03-05, while onCreate's
      // first form gave year-3-5.
      cdate = String.format("%04d-%02d-%02d", year, month + 1, day);
      Log.e("WorkPlan_menu_vhsn.java", "cdate :-> " + cdate);

      // Same getters in the same order as onCreate's first fill, vitk included. A new count row
      // needs an entry in both places.
      workplanImmuCount.setText(mydb.getImmucount(cdate));
      workplanANCCount.setText(mydb.getANCcount(cdate));
      ANC1Count.setText(mydb.getAnc1(cdate));
      ANC2Count.setText(mydb.getAnc2(cdate));
      ANC3Count.setText(mydb.getAnc3(cdate));
      ANC4Count.setText(mydb.getAnc4(cdate));
     
      bcg_count.setText(mydb.getBCG(cdate));
      dpt1_count.setText(mydb.getDPT1(cdate));
      dpt2_count.setText(mydb.getDPT2(cdate));
      dpt3_count.setText(mydb.getDPT3(cdate));
      hepb_count.setText(mydb.getHepb0(cdate));
      hepb1_count.setText(mydb.getHepb1(cdate));
      hepb2_count.setText(mydb.getHepb2(cdate));
      hepb3_count.setText(mydb.getHepb3(cdate));
      measles1_count.setText(mydb.getMeaseals(cdate));
      vitamina_count.setText(mydb.getVitamina(cdate));
      opv1_count.setText(mydb.getOpv1(cdate));
      opv2_count.setText(mydb.getOpv2(cdate));
      opv3_count.setText(mydb.getOpv3(cdate));
      opv0_count.setText(mydb.getOpv0(cdate));
      opvb_count.setText(mydb.getOpvBooster(cdate));
      measles2_count.setText(mydb.getMeasles2(cdate));
      dptb1_count.setText(mydb.getdptBooster1(cdate));
      penta1_count.setText(mydb.getPentavalent1(cdate));
      penta2_count.setText(mydb.getPentavalent2(cdate));
      penta3_count.setText(mydb.getPentavalent3(cdate));
      je1_count.setText(mydb.getje1(cdate));
      je2_count.setText(mydb.getje2(cdate));
      vitk_Count.setText(mydb.getvitk(cdate));
      vitamina2_count.setText(mydb.getvitamina2(cdate));
      vitamina3_count.setText(mydb.getvitamina3(cdate));
      vitamina4_count.setText(mydb.getvitamina4(cdate));
      vitamina5_count.setText(mydb.getvitamina5(cdate));
      vitamina6_count.setText(mydb.getvitamina6(cdate));
      vitamina7_count.setText(mydb.getvitamina7(cdate));
      vitamina8_count.setText(mydb.getvitamina8(cdate));
      vitamina9_count.setText(mydb.getvitamina9(cdate));


   }

   //    uss to set date in edittext on screen
   public void setCurrentDateOnView1() {
      // Sets the from-date fields to today. Dialog 1 starts from them, and no counts are queried
      // for this date.
      final Calendar c = Calendar.getInstance();
      year1 = c.get(Calendar.YEAR);
      month1 = c.get(Calendar.MONTH);
      day1 = c.get(Calendar.DAY_OF_MONTH);

      // set selected date into textview
      due_date_from.setText(String.format("%d-%s-%d", day1, DBAdapter.hmstr[month1], year1));
   }

   // this method will use to add listener on dialog
   public void addListenerOnButton1() {

      // Looks up the from-date button again and makes it show managed dialog 1.
      due_date_from_button = (ImageButton) findViewById(R.id.due_date_from_button);

      due_date_from_button.setOnClickListener(new View.OnClickListener() {
         @Override
         @SuppressWarnings("deprecation")
      public void onClick(View v) {
            showDialog(1);
         }

      });

   }

   //method to set date sated of date picker on edittext  
   private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

         final Calendar c = Calendar.getInstance();
         c.set(selectedYear, selectedMonth, selectedDay);

         year1 = selectedYear;
         month1 = selectedMonth;
         day1 = selectedDay;
         try {
            // Parse failure leaves dtdue_date_from unchanged and only prints the trace.
            dtdue_date_from = formatter.parse(year1 + "-" + (month1 + 1) + "-" + day1);
         } catch (ParseException e) {
            e.printStackTrace();
         }

         // set selected date into edittext
         due_date_from.setText(String.format("%d-%s-%d", day1, DBAdapter.hmstr[month1], year1));

      }

   };

   @Override
   public void onResume() {
      // Reapplies the stored locale whenever the activity comes back to the front. Views already
      // showing text keep their strings until they are set again.
      super.onResume();
      setLocale("");
   }

   @Override
   public void setLocale(String lang) {
      GlobalVariable gb = (GlobalVariable) getApplication();
      String lang1 = gb.getLocale();
      Locale myLocale = new Locale(lang1);

      Resources res = getResources();
      DisplayMetrics dm = res.getDisplayMetrics();
      Configuration conf = res.getConfiguration();
      conf.locale = myLocale;
      res.updateConfiguration(conf, dm);

   }
   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {



   }
   @Override
   public void onNothingSelected(AdapterView<?> arg0) {
   }

   /**
    * Returns village names for a filter. The value all, in any letter case, skips the database and
    * yields the single entry All. Any other value goes to getSelectVillageNewVillageDets, and each
    * row's village_name is added in cursor order. No rows give an empty list. The argument must
    * not be null, because equalsIgnoreCase is called on it.
    */
   public List<String> getAllVillageList(String subcentervillage)
   {
      List<String> catList = new ArrayList<String>();      
      if(!subcentervillage.equalsIgnoreCase("all")) {       
      cursor = mydb.getSelectVillageNewVillageDets(subcentervillage);  
      if(cursor.moveToFirst()) {
         do {
            catList.add(cursor.getString(cursor.getColumnIndex("village_name")));
         } while (cursor.moveToNext()); 
         
      }
      cursor.close();
      }else {catList.add("All");}
              
      return catList;
    }
   
   /**
    * Returns every asha_name from getSelectAsha in cursor order, or an empty list when there are
    * no rows. Both the asha spinner and the changeAsha dialog use it.
    */
   public List<String> getAllAshaList()
   {
      List<String> catList = new ArrayList<String>();              
      cursor = mydb.getSelectAsha();  
      if(cursor.moveToFirst()) {
         do {
            catList.add(cursor.getString(cursor.getColumnIndex("asha_name")));
         } while (cursor.moveToNext()); 
         
      }
      cursor.close();
              
      return catList;
    }
   
   
   @Override
   public void Pback(View v) {

      finish();
   }

   @Override
   public void Phome(View v) {

      // With CLEAR_TOP and SINGLE_TOP, if Home is already in the task, everything above it is
      // finished and the existing Home receives this Intent through onNewIntent instead of being
      // recreated. finish_all is set to true for Home to read.
      Intent in = new Intent(getApplicationContext(), Home.class);
      in.putExtra("finish_all", true);
      in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
      startActivity(in);
   }

}
