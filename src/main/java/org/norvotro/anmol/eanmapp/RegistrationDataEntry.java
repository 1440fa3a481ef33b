/*
 * Offers a data-entry menu that opens the registration form for one of several sections, or the
 * LMP list. onCreate takes IDs and location codes from the starting intent, then overwrites most
 * of them with the first row of the village details query, so stored details win whenever a row
 * exists. onClick forwards that location context to Registration with an arep_id that picks the
 * section, plus a health facility code looked up from the village code at click time. onResume
 * reapplies the locale and refreshes the connectivity indicator.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Locale;

import org.norvotro.anmol.R;

public class RegistrationDataEntry extends ParentActivity implements
		OnClickListener {

	/**
	 * Tag for the verbose log line written on creation.
	 */
	private static final String TAG = RegistrationDataEntry.class
			.getSimpleName();
	/**
	 * anm_id and language come only from the intent extras; asha_id is also overwritten from the
	 * database row when one exists.
	 */
	String asha_id, anm_id, language;
	String state_code, district_code, healthblock_code,
			healthsubfacility_code, village_code, taluka_code;
	/**
	 * These names are filled only from the database row; if the query returns no rows they stay
	 * null, and null is forwarded to Registration.
	 */
	String district_Name, healthblock_Name, healthfacility_Name,
			healthsubfacility_Name;
	String HealthFacility_Type;
	LinearLayout layout_ecs, layout_pw_section, btn_child, layout_samagra,
			layout_lmp;
	ToggleButton internet_status;
	/**
	 * Set through DBAdapter.getInstance in onCreate and again in onResume; onClick uses it for the
	 * facility code lookup.
	 */
	private DBAdapter mydb;

	/**
	 * Static, so one connectivity reading is shared by all instances of this class; it is
	 * rewritten in onCreate and in each onResume.
	 */
	static boolean radio_on = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registration_data_entry);
		Log.v(TAG, "********* " + TAG + " *********");

		// Setting Locale No any new locale is specified it works as previous
		setLocale("");

		internet_status = (ToggleButton) findViewById(R.id.internet_status);

		// btn_internet2 shows a live connection and btn_internet1 shows none; onResume repeats
		// this check.
		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());

		if (radio_on) {

			internet_status.setBackgroundResource(R.drawable.btn_internet2);

		} else {
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}

		Bundle b = getIntent().getExtras();

		// With no extras, every field stays null until the database row below fills some of them.
		if (b != null) {
			asha_id = b.getString("asha_id");
			b.getString("village");
			b.getString("chc");
			b.getString("subcenter");
			b.getString("block");
			b.getString("distt");
			anm_id = b.getString("anm_id");
			b.getInt("arep_id");
			language = b.getString("language");

			state_code = b.getString("state_code");
			district_code = b.getString("district_code");
			healthblock_code = b.getString("healthblock_code");
			b.getString("healthfacility_code");
			healthsubfacility_code = b.getString("healthsubfacility_code");
			village_code = b.getString("village_code");
			taluka_code = b.getString("taluka_code");

			HealthFacility_Type = b.getString("HealthFacility_Type");
		}

		mydb = DBAdapter.getInstance(getApplicationContext());
		
		
		// Set the Title
		TextView tvheading = (TextView) findViewById(R.id.tvheading);

		tvheading.setText(getResources().getString(R.string.data_entry));

		// Only the first row is read, and its codes replace those from the extras, so the caller's
		// codes survive only when the query returns nothing.
		Cursor cursorvillage = mydb.getVillageDetails1();
		if (cursorvillage.moveToFirst()) {

			state_code = cursorvillage.getString(cursorvillage
					.getColumnIndex("State_Code"));
			district_code = cursorvillage.getString(cursorvillage
					.getColumnIndex("District_Code"));
			healthblock_code = cursorvillage.getString(cursorvillage
					.getColumnIndex("HealthBlock_Code"));
			cursorvillage.getString(cursorvillage
					.getColumnIndex("HealthFacilityCode"));
			healthsubfacility_code = cursorvillage.getString(cursorvillage
					.getColumnIndex("HealthSubFacility_Code"));
			village_code = cursorvillage.getString(cursorvillage
					.getColumnIndex("Village_Code"));
			taluka_code = cursorvillage.getString(cursorvillage
					.getColumnIndex("Taluka_Code"));
			asha_id = cursorvillage.getString(cursorvillage
					.getColumnIndex("asha_id"));
			HealthFacility_Type = cursorvillage.getString(cursorvillage
					.getColumnIndex("HealthFacility_Type"));

			cursorvillage.getString(cursorvillage
					.getColumnIndex("StateName"));
			district_Name = cursorvillage.getString(cursorvillage
					.getColumnIndex("Dist_Name"));
			healthblock_Name = cursorvillage.getString(cursorvillage
					.getColumnIndex("Block_Name"));
			healthfacility_Name = cursorvillage.getString(cursorvillage
					.getColumnIndex("Phc_Name"));
			healthsubfacility_Name = cursorvillage.getString(cursorvillage
					.getColumnIndex("SubPhc_Name"));
			cursorvillage.getString(cursorvillage
					.getColumnIndex("Taluka_Name"));
			asha_id = cursorvillage.getString(cursorvillage
					.getColumnIndex("asha_id"));
		}
		// Runs whether or not a row was found, so the cursor is released on both paths before the
		// screen is shown.
		cursorvillage.close();
		
		mydb = DBAdapter.getInstance(getApplicationContext());

		// These five views are the only ones that onClick reacts to.
		layout_ecs = (LinearLayout) findViewById(R.id.layout_ecs);
		layout_pw_section = (LinearLayout) findViewById(R.id.layout_pw_section);
		btn_child = (LinearLayout) findViewById(R.id.btn_child);
		layout_samagra = (LinearLayout) findViewById(R.id.layout_samagraAccount);
		layout_lmp = (LinearLayout) findViewById(R.id.layout_lmp);

		layout_ecs.setOnClickListener(this);
		layout_pw_section.setOnClickListener(this);
		btn_child.setOnClickListener(this);
		layout_samagra.setOnClickListener(this);
		layout_lmp.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Tap feedback runs for every registered view, including the LMP entry.
		Animation fade = AnimationUtils.loadAnimation(this, R.anim.view_anim);
		v.startAnimation(fade);

		// Views are compared by reference with the fields set in onCreate. The four Registration
		// branches send the same location extras and differ only in arep_id: 0 for layout_ecs, 1
		// for layout_pw_section, 2 for btn_child and 4 for layout_samagra.
		if (v == layout_ecs) {

			Intent myintent = new Intent(getApplicationContext(), Registration.class);
			myintent.putExtra("asha_id", asha_id);
			// "chc" carries the name read from the Phc_Name column.
			myintent.putExtra("chc", healthfacility_Name);
			myintent.putExtra("subcenter", healthsubfacility_Name);
			myintent.putExtra("block", healthblock_Name);
			myintent.putExtra("distt", district_Name);
			myintent.putExtra("anm_id", anm_id);
			myintent.putExtra("arep_id", 0);

			myintent.putExtra("state_code", state_code);
			myintent.putExtra("district_code", district_code);
			myintent.putExtra("healthblock_code", healthblock_code);

			// The facility code is looked up from the database by village code at click time; the
			// extras and the cursor are not used for it.
			String healthfac_code = mydb.getHealthFacilityCode(village_code);

			myintent.putExtra("healthfacility_code", healthfac_code);
			myintent.putExtra("healthsubfacility_code", healthsubfacility_code);
			myintent.putExtra("HealthFacility_Type", HealthFacility_Type);
			myintent.putExtra("village_code", village_code);
			myintent.putExtra("taluka_code", taluka_code);
			myintent.putExtra("language", language);
			// setLocale ignores its argument and reapplies the GlobalVariable locale before the
			// next screen starts.
			setLocale(language);
			startActivity(myintent);

		} else if (v == layout_pw_section) {

			Intent myintent1 = new Intent(getApplicationContext(), Registration.class);
			myintent1.putExtra("asha_id", asha_id);
			myintent1.putExtra("chc", healthfacility_Name);
			myintent1.putExtra("subcenter", healthsubfacility_Name);
			myintent1.putExtra("block", healthblock_Name);
			myintent1.putExtra("distt", district_Name);
			myintent1.putExtra("anm_id", anm_id);
			myintent1.putExtra("arep_id", 1);
			myintent1.putExtra("language", language);

			myintent1.putExtra("state_code", state_code);
			myintent1.putExtra("district_code", district_code);
			myintent1.putExtra("healthblock_code", healthblock_code);

			String healthfac_code = mydb.getHealthFacilityCode(village_code);

			myintent1.putExtra("healthfacility_code", healthfac_code);
			myintent1.putExtra("healthsubfacility_code", healthsubfacility_code);
			myintent1.putExtra("HealthFacility_Type", HealthFacility_Type);
			myintent1.putExtra("village_code", village_code);
			myintent1.putExtra("taluka_code", taluka_code);
			setLocale(language);
			startActivity(myintent1);

		}  else if (v == btn_child) {

			Intent myintent1 = new Intent(getApplicationContext(), Registration.class);
			myintent1.putExtra("asha_id", asha_id);
			myintent1.putExtra("chc", healthfacility_Name);
			myintent1.putExtra("subcenter", healthsubfacility_Name);
			myintent1.putExtra("block", healthblock_Name);
			myintent1.putExtra("distt", district_Name);
			myintent1.putExtra("anm_id", anm_id);
			myintent1.putExtra("arep_id", 2);
			myintent1.putExtra("language", language);

			myintent1.putExtra("state_code", state_code);
			myintent1.putExtra("district_code", district_code);
			myintent1.putExtra("healthblock_code", healthblock_code);

			String healthfac_code = mydb.getHealthFacilityCode(village_code);

			myintent1.putExtra("healthfacility_code", healthfac_code);
			myintent1.putExtra("healthsubfacility_code", healthsubfacility_code);
			myintent1.putExtra("HealthFacility_Type", HealthFacility_Type);
			myintent1.putExtra("village_code", village_code);
			myintent1.putExtra("taluka_code", taluka_code);
			setLocale(language);
			startActivity(myintent1);

		} else if (v == layout_samagra) {

			Intent myintent1 = new Intent(getApplicationContext(), Registration.class);
			myintent1.putExtra("asha_id", asha_id);
			myintent1.putExtra("chc", healthfacility_Name);
			myintent1.putExtra("subcenter", healthsubfacility_Name);
			myintent1.putExtra("block", healthblock_Name);
			myintent1.putExtra("distt", district_Name);
			myintent1.putExtra("anm_id", anm_id);
			myintent1.putExtra("arep_id", 4);

			myintent1.putExtra("state_code", state_code);
			myintent1.putExtra("district_code", district_code);
			myintent1.putExtra("healthblock_code", healthblock_code);

			String healthfac_code = mydb.getHealthFacilityCode(village_code);

			myintent1.putExtra("healthfacility_code", healthfac_code);
			myintent1.putExtra("healthsubfacility_code", healthsubfacility_code);
			myintent1.putExtra("HealthFacility_Type", HealthFacility_Type);
			myintent1.putExtra("village_code", village_code);
			myintent1.putExtra("taluka_code", taluka_code);
			myintent1.putExtra("language", language);
			setLocale(language);
			startActivity(myintent1);

		} else if (v == layout_lmp) {

			// The LMP list is started with no extras and without reapplying the locale.
			Intent myintent1 = new Intent(getApplicationContext(), LMPList.class);

			startActivity(myintent1);

		}
	}

	/**
	 * Method contains locale definition
	 */
	@Override
	public void setLocale(String lang) {

		// The lang parameter is never read; the locale always comes from
		// GlobalVariable.getLocale() and is written into the shared Resources configuration.
		GlobalVariable globalVariable = (GlobalVariable) getApplication();
		String selectedlanguage = globalVariable.getLocale();
		Locale myLocale = new Locale(selectedlanguage);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		// Views that are already inflated keep their text; only string lookups made after this
		// call use the new locale.
		res.updateConfiguration(conf, dm);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Setting Locale No any new locale is specified it works as previous
		setLocale("");
		// Refreshing here keeps the indicator current when the user returns from a launched screen
		// after the connection has changed.
		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());

		if (radio_on) {
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		} else {
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}
		// Fetched again on each resume, so onClick always has an adapter for its lookups.
		mydb = DBAdapter.getInstance(getApplicationContext());
	}

	@Override
	public void Pback(View v) {
		// Returns to the activity that started this one.
		finish();
	}

	@Override
	public void Phome(View v) {
		// With CLEAR_TOP and SINGLE_TOP, an existing Home in the task receives this intent with
		// the screens above it removed, instead of a new Home being created.
		Intent myintent = new Intent(getApplicationContext(), Home.class);
		// Add extra to tell the next activity to finish everything and close
		// too!
		myintent.putExtra("finish_all", true);
		// Just in case we are currently at the top of the stack. If we are not
		// at the top we want to go back to the top then automatically close.
		myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(myintent);
	}

}
