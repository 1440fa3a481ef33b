/*
 * Shows how many locally stored beneficiary records of each kind are entered, synced, pending or
 * in error, and pushes queued records to a SOAP web service. It also downloads several kinds of
 * master data into the local database. onCreate and onResume read the counts from DBAdapter into a
 * grid of TextViews, and tapping a count opens BeneficiarySyncPending with extras naming the
 * service, the section and the column. The sync button runs PregregSatus, which posts each queued
 * row and then, going by the server's Success and Message values, deletes the row, marks it with
 * an error or stores returned ids. It stops early once a record sets errorFlag. The location
 * master button chains MasterVillage, MasterSubcenter, MasterFacility and MasterBlock, each
 * started only after the previous one succeeded; they share state_code, districtCode and the
 * facility codes. All SOAP calls go to URL1, and the last sync time lives under the "lastsync"
 * preference key.
 */
package org.norvotro.anmol.eanmapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.norvotro.anmol.control.MyTextView;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SyncAll extends ParentActivity implements OnClickListener {

	/**
	 * Backs the "lastsync" preferences file. Its "lastsync" key holds the last sync time as text;
	 * PregregSatus writes it after each record, and onCreate, onResume and onPostExecute read it.
	 */
	SharedPreferences preferences;
	/**
	 * Raw envelope text of the most recent SOAP reply. Each call in postDeliveryData and
	 * PregregSatus overwrites it, so only the latest reply survives.
	 */
	String resultString;
	/**
	 * Holds the Success value of the most recently parsed NewDataSet element. The sync code treats
	 * an empty or blank value as a rejected record.
	 */
	String mobile_id;
	private DBAdapter mydb;
	View mview;
	TextView sync_label;
	TextView remain, sent, totalInfor;
	/**
	 * Static, so the value outlives a single activity instance. onCreate and the sync button
	 * refresh it, while onResume checks connectivity into a local of the same name and leaves this
	 * field as it was.
	 */
	static boolean radio_on = false;
	/**
	 * Text shown on sync_last, reloaded from preferences each time the label is refreshed.
	 */
	String lastSync = "";
	Button sync_last;
	/**
	 * Starts as "No Response" and is replaced by each parsed Message value. When no NewDataSet
	 * arrives, postDeliveryData stores whatever this holds: the default, or the text an earlier
	 * parse left behind.
	 */
	private String errorMsg = "No Response";
	ToggleButton internet_status;
	/**
	 * state_code comes from the launching intent. The district, facility and sub-facility codes
	 * start empty and are filled from the first village details row when the location master
	 * update is tapped; the Master tasks then read them. URL1 is the SOAP endpoint taken from that
	 * row's "url" column in onCreate, and it stays empty if the table has no row.
	 */
	String state_code, districtCode = "", healthFacilityCode = "", healthSubFacilityCode = "", URL1 = "";
	/**
	 * Reassigned to the views inside whichever master progress dialog was shown most recently.
	 */
	TextView textView_time, textView_service_count;
	ImageView home_screen_capture;

	TextView tv_ec_entered, tv_ec_synced, tv_ec_pending, tv_ec_error;
	TextView tv_ec_tracking_entered, tv_ec_tracking_synced, tv_ec_tracking_pending, tv_ec_tracking_error;
	TextView tv_pw_entered, tv_pw_synced, tv_pw_pending, tv_pw_error;
	TextView tv_pw_medical_entered, tv_pw_medical_synced, tv_pw_medical_pending, tv_pw_medical_error;
	TextView tv_anc_entered, tv_anc_synced, tv_anc_pending, tv_anc_error;
	TextView tv_delivery_entered, tv_delivery_synced, tv_delivery_pending, tv_delivery_error;
	TextView tv_mother_pnc_entered, tv_mother_pnc_synced, tv_mother_pnc_pending, tv_mother_pnc_error;
	TextView tv_infant_entered, tv_infant_synced, tv_infant_pending, tv_infant_error;
	TextView tv_infant_pnc_entered, tv_infant_pnc_synced, tv_infant_pnc_pending, tv_infant_pnc_error;
	TextView tv_child_registration_entered, tv_child_registration_synced, tv_child_registration_pending, tv_child_registration_error;
	TextView tv_child_tracking_entered, tv_child_tracking_synced, tv_child_tracking_pending, tv_child_tracking_error;
	TextView tv_child_medical_entered, tv_child_medical_synced, tv_child_medical_pending, tv_child_medical_error;
	TextView tv_update_samagra, tv_update_samagra_synced, tv_update_samagra_pending, tv_update_samagra_error;

	/**
	 * Buttons for the server downloads; initViews wires each of them to onClick.
	 */
	Button updateSamagraAndAccount, updateMasters, updateBeneficiary, updateLocationMaster, updateIFSCMaster;

	/**
	 * Filled in onCreate with seven intent extras in a fixed order: anm_id, state_code,
	 * district_code, healthblock_code, taluka_code, HealthFacility_Type, healthfacility_code. A
	 * missing extra adds null, so each value keeps its position.
	 */
	List<String> requiredInfo = new ArrayList<String>();
	/**
	 * Holds the installed versionName under "force_update_current_version". It stays empty if the
	 * version lookup throws.
	 */
	private HashMap<String, Object> firebaseDefaultMap;
	private static final String TAG = SyncAll.class.getSimpleName();

	/**
	 * Builds the screen. It reads the extras, seeds and shows the last sync time, binds the views,
	 * loads the SOAP endpoint and wires the sync button, then fills the count grid and the totals.
	 * initViews must run before setCountData, because setCountData writes into the TextView fields
	 * that initViews binds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature only takes effect when it is called before setContentView, so this
		// order must be kept.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.syncall);
		Log.v(TAG, "********* " + TAG + " *********");
		preferences = getSharedPreferences("lastsync", MODE_PRIVATE);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			state_code = bundle.getString("state_code");
			bundle.getString("anm_id");
			bundle.getString("village_name");
			bundle.getString("bname");
		}

		// This toggle is only tinted here and in onResume: btn_internet2 when a connection is
		// reported, btn_internet1 otherwise.
		internet_status = (ToggleButton) findViewById(R.id.internet_status);
		initViews();
		sync_last = (Button) findViewById(R.id.sync_last);
		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
		try {

			// On the first run the key is missing, so the current time is written first. This way
			// the label never shows empty and later reads always find a value.
			lastSync = preferences.getString("lastsync", null);
			if (lastSync == null) {

				// The pattern uses hh, a 12-hour field with no AM/PM marker, so 14:05:09 and
				// 02:05:09 are both stored as 02:05:09.
				preferences.edit()

				.putString("lastsync",

				DateFormat.format("dd-MM-yyyy hh:mm:ss", new Date()).toString()).commit();

			}

			// The key was just committed, so the fallback time here only matters if that commit
			// did not take effect.
			lastSync = preferences.getString("lastsync",

			DateFormat.format("dd-MM-yyyy hh:mm:ss", new Date()).toString());

			sync_last.setText(lastSync);

			if (radio_on) {
				internet_status.setBackgroundResource(R.drawable.btn_internet2);
			} else {
				internet_status.setBackgroundResource(R.drawable.btn_internet1);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The shared header layout holds the title and the screenshot icon, so both are looked up
		// inside mview rather than in the whole activity.
		mview = findViewById(R.id.sync_header);
		sync_label = (TextView) mview.findViewById(R.id.tvheading);
		sync_label.setText(getResources().getString(R.string.lb_mnact_syncstatus));
		home_screen_capture = (ImageView) mview.findViewById(R.id.home_screen_capture);
		Bundle bundle1 = getIntent().getExtras();
		if (bundle1 != null) {
			requiredInfo.add(bundle1.getString("anm_id"));
			requiredInfo.add(bundle1.getString("state_code"));
			requiredInfo.add(bundle1.getString("district_code"));
			requiredInfo.add(bundle1.getString("healthblock_code"));
			requiredInfo.add(bundle1.getString("taluka_code"));
			requiredInfo.add(bundle1.getString("HealthFacility_Type"));
			requiredInfo.add(bundle1.getString("healthfacility_code"));
		}
		// DBAdapter is obtained once here, and every count, sync and master call in this class
		// goes through this instance.
		mydb = DBAdapter.getInstance(getApplicationContext());
		Integer.parseInt(mydb.getEligibleCouplePendingCount());
		Integer.parseInt(mydb.getEligibleCoupleTrackingPendingCount());
		Integer.parseInt(mydb.getPWPendingCount());
		Integer.parseInt(mydb.getPWMedicalPendingCount());
		Integer.parseInt(mydb.getAncPendingCount());
		Integer.parseInt(mydb.getPWPendingCount());
		Integer.parseInt(mydb.getPWMedicalPendingCount());
		Integer.parseInt(mydb.getDeliveryPendingCount());
		Integer.parseInt(mydb.getMotherPncPendingCount());
		Integer.parseInt(mydb.getInfantDetailPendingCount());
		Integer.parseInt(mydb.getPWPendingCount());
		Integer.parseInt(mydb.getChildRegistrationPendingCount());
		Integer.parseInt(mydb.getChildTrackingPendingCount());
		Integer.parseInt(mydb.getChildMedicalPendingCount());
		Integer.parseInt(mydb.getUpdateSamagraPendingCount());

		home_screen_capture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SuperActivity.takeScreenshot(SyncAll.this);
				Toast.makeText(SyncAll.this.getApplicationContext(), R.string.screen_captured, Toast.LENGTH_SHORT).show();
			}
		});

		// Only the first row is read. With no rows, URL1 stays empty and every SOAP transport
		// below is built with an empty endpoint. The cursor is closed right after.
		Cursor cur1 = mydb.getVillageDetails1();

		if (cur1.moveToFirst()) {
			URL1 = cur1.getString(cur1.getColumnIndex("url"));
		}
		cur1.close();
		Button sync_btn = (Button) findViewById(R.id.sync_syncall1);
		sync_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					// Connectivity is checked again when the button is tapped, because the value
					// taken in onCreate may be stale.
					radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
					if (radio_on) {
						try {
							// A fresh PregregSatus is created on each tap because an AsyncTask
							// instance can run only once. Its field initializer already shows the
							// progress dialog at construction.
							PregregSatus pregreg_stataus = new PregregSatus();
							pregreg_stataus.execute();

						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						// When offline, nothing is sent; the user gets the alert and can tap again
						// later.
						showAlert(getResources().getString(R.string.lb_wst_pcyi));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		setCountData();
		// The three totals are MyTextView instances, and sent is derived: total "40" and pending
		// "7" give "33". A count that is not a number makes parseInt throw; the catch only prints
		// it, so sent keeps its previous text.
		totalInfor = (MyTextView) findViewById(R.id.totalInfor);
		sent = (MyTextView) findViewById(R.id.sent);
		remain = (MyTextView) findViewById(R.id.remain);
		try {
			totalInfor.setText(mydb.getTotalRecordCount());
			remain.setText(mydb.getTotalPendingCount());
			sent.setText(String.valueOf(Integer.parseInt(mydb.getTotalRecordCount()) - Integer.parseInt(mydb.getTotalPendingCount())));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// getCurrentVersion throws NullPointerException when the package info lookup failed. It is
		// caught here so the screen still opens, and the map is then left empty.
		try {
			firebaseDefaultMap = new HashMap<>();
			firebaseDefaultMap.put("force_update_current_version", getCurrentVersion());
		} catch (NullPointerException e) {

		}

	}

	/**
	 * Fills thirteen category rows, each with entered, synced, pending and error columns, straight
	 * from DBAdapter getters. onCreate, onResume and PregregSatus.onPostExecute call it so the
	 * grid matches the database. It assumes initViews has already bound every field.
	 */
	private void setCountData(){

		tv_ec_entered.setText(mydb.getEligibleCoupleTotalCount());
		tv_ec_synced.setText(mydb.getEligibleCoupleSyncedCount());
		tv_ec_pending.setText(mydb.getEligibleCouplePendingCount());
		tv_ec_error.setText(mydb.getEligibleCoupleErrorCount());

		tv_ec_tracking_entered.setText(mydb.getEligibleCoupleTrackingTotalCount());
		tv_ec_tracking_synced.setText(mydb.getEligibleCoupleTrackingSyncedCount());
		tv_ec_tracking_pending.setText(mydb.getEligibleCoupleTrackingPendingCount());
		tv_ec_tracking_error.setText(mydb.getEligibleCoupleTrackingErrorCount());

		tv_pw_entered.setText(mydb.getPWTotalCount());
		tv_pw_synced.setText(mydb.getPWSyncedCount());
		tv_pw_pending.setText(mydb.getPWPendingCount());
		tv_pw_error.setText(mydb.getPWErrorCount());

		tv_pw_medical_entered.setText(mydb.getPWMedicalTotalCount());
		tv_pw_medical_synced.setText(mydb.getPWMedicalSyncedCount());
		tv_pw_medical_pending.setText(mydb.getPWMedicalPendingCount());
		tv_pw_medical_error.setText(mydb.getPWMedicalErrorCount());

		tv_anc_entered.setText(mydb.getAncTotalCount());
		tv_anc_synced.setText(mydb.getAncSyncedCount());
		tv_anc_pending.setText(mydb.getAncPendingCount());
		tv_anc_error.setText(mydb.getAncErrorCount());

		tv_delivery_entered.setText(mydb.getDeliveryTotalCount());
		tv_delivery_synced.setText(mydb.getDeliverySyncedCount());
		tv_delivery_pending.setText(mydb.getDeliveryPendingCount());
		tv_delivery_error.setText(mydb.getDeliveryErrorCount());

		tv_mother_pnc_entered.setText(mydb.getMotherPncTotalCount());
		tv_mother_pnc_synced.setText(mydb.getMotherPncSyncedCount());
		tv_mother_pnc_pending.setText(mydb.getMotherPncPendingCount());
		tv_mother_pnc_error.setText(mydb.getMotherPncErrorCount());

		// The infant row reads the InfantDetail counts, matching the "InfantNew" service that
		// onClick opens for this row.
		tv_infant_entered.setText(mydb.getInfantDetailTotalCount());
		tv_infant_synced.setText(mydb.getInfantDetailSyncedCount());
		tv_infant_pending.setText(mydb.getInfantDetailPendingCount());
		tv_infant_error.setText(mydb.getInfantDetailErrorCount());

		tv_infant_pnc_entered.setText(mydb.getInfantPncTotalCount());
		tv_infant_pnc_synced.setText(mydb.getInfantPncSyncedCount());
		tv_infant_pnc_pending.setText(mydb.getInfantPncPendingCount());
		tv_infant_pnc_error.setText(mydb.getInfantPncErrorCount());

		tv_child_registration_entered.setText(mydb.getChildRegistrationTotalCount());
		tv_child_registration_synced.setText(mydb.getChildRegistrationSyncedCount());
		tv_child_registration_pending.setText(mydb.getChildRegistrationPendingCount());
		tv_child_registration_error.setText(mydb.getChildRegistrationErrorCount());

		tv_child_tracking_entered.setText(mydb.getChildTrackingTotalCount());
		tv_child_tracking_synced.setText(mydb.getChildTrackingSyncedCount());
		tv_child_tracking_pending.setText(mydb.getChildTrackingPendingCount());
		tv_child_tracking_error.setText(mydb.getChildTrackingErrorCount());

		tv_child_medical_entered.setText(mydb.getChildMedicalTotalCount());
		tv_child_medical_synced.setText(mydb.getChildMedicalSyncedCount());
		tv_child_medical_pending.setText(mydb.getChildMedicalPendingCount());
		tv_child_medical_error.setText(mydb.getChildMedicalErrorCount());

		// The entered cell of this row is tv_update_samagra, which has no _entered suffix; onClick
		// treats it as the entered column.
		tv_update_samagra.setText(mydb.getUpdateSamagraTotalCount());
		tv_update_samagra_synced.setText(mydb.getUpdateSamagraSyncedCount());
		tv_update_samagra_pending.setText(mydb.getUpdateSamagraPendingCount());
		tv_update_samagra_error.setText(mydb.getUpdateSamagraErrorCount());

	}

	/**
	 * Binds the 52 count TextViews and the five download buttons, and makes this activity their
	 * single click listener. Every cell and button is then dispatched by view id in onClick.
	 */
	private void initViews(){

		tv_ec_entered = (TextView) findViewById(R.id.tv_ec_entered);
		tv_ec_synced = (TextView) findViewById(R.id.tv_ec_synced);
		tv_ec_pending = (TextView) findViewById(R.id.tv_ec_pending);
		tv_ec_error = (TextView) findViewById(R.id.tv_ec_error);

		tv_ec_tracking_entered = (TextView) findViewById(R.id.tv_ec_tracking_entered);
		tv_ec_tracking_synced = (TextView) findViewById(R.id.tv_ec_tracking_synced);
		tv_ec_tracking_pending = (TextView) findViewById(R.id.tv_ec_tracking_pending);
		tv_ec_tracking_error = (TextView) findViewById(R.id.tv_ec_tracking_error);

		tv_pw_entered = (TextView) findViewById(R.id.tv_pw_entered);
		tv_pw_synced = (TextView) findViewById(R.id.tv_pw_synced);
		tv_pw_pending = (TextView) findViewById(R.id.tv_pw_pending);
		tv_pw_error = (TextView) findViewById(R.id.tv_pw_error);

		tv_pw_medical_entered = (TextView) findViewById(R.id.tv_pw_medical_entered);
		tv_pw_medical_synced = (TextView) findViewById(R.id.tv_pw_medical_synced);
		tv_pw_medical_pending = (TextView) findViewById(R.id.tv_pw_medical_pending);
		tv_pw_medical_error = (TextView) findViewById(R.id.tv_pw_medical_error);

		tv_anc_entered = (TextView) findViewById(R.id.tv_anc_entered);
		tv_anc_synced = (TextView) findViewById(R.id.tv_anc_synced);
		tv_anc_pending = (TextView) findViewById(R.id.tv_anc_pending);
		tv_anc_error = (TextView) findViewById(R.id.tv_anc_error);

		tv_delivery_entered = (TextView) findViewById(R.id.tv_delivery_entered);
		tv_delivery_synced = (TextView) findViewById(R.id.tv_delivery_synced);
		tv_delivery_pending = (TextView) findViewById(R.id.tv_delivery_pending);
		tv_delivery_error = (TextView) findViewById(R.id.tv_delivery_error);

		tv_mother_pnc_entered = (TextView) findViewById(R.id.tv_mother_pnc_entered);
		tv_mother_pnc_synced = (TextView) findViewById(R.id.tv_mother_pnc_synced);
		tv_mother_pnc_pending = (TextView) findViewById(R.id.tv_mother_pnc_pending);
		tv_mother_pnc_error = (TextView) findViewById(R.id.tv_mother_pnc_error);

		tv_infant_entered = (TextView) findViewById(R.id.tv_infant_entered);
		tv_infant_synced = (TextView) findViewById(R.id.tv_infant_synced);
		tv_infant_pending = (TextView) findViewById(R.id.tv_infant_pending);
		tv_infant_error = (TextView) findViewById(R.id.tv_infant_error);

		tv_infant_pnc_entered = (TextView) findViewById(R.id.tv_infant_pnc_entered);
		tv_infant_pnc_synced = (TextView) findViewById(R.id.tv_infant_pnc_synced);
		tv_infant_pnc_pending = (TextView) findViewById(R.id.tv_infant_pnc_pending);
		tv_infant_pnc_error = (TextView) findViewById(R.id.tv_infant_pnc_error);

		tv_child_registration_entered = (TextView) findViewById(R.id.tv_child_registration_entered);
		tv_child_registration_synced = (TextView) findViewById(R.id.tv_child_registration_synced);
		tv_child_registration_pending = (TextView) findViewById(R.id.tv_child_registration_pending);
		tv_child_registration_error = (TextView) findViewById(R.id.tv_child_registration_error);

		tv_child_tracking_entered = (TextView) findViewById(R.id.tv_child_tracking_entered);
		tv_child_tracking_synced = (TextView) findViewById(R.id.tv_child_tracking_synced);
		tv_child_tracking_pending = (TextView) findViewById(R.id.tv_child_tracking_pending);
		tv_child_tracking_error = (TextView) findViewById(R.id.tv_child_tracking_error);

		tv_child_medical_entered = (TextView) findViewById(R.id.tv_child_medical_entered);
		tv_child_medical_synced = (TextView) findViewById(R.id.tv_child_medical_synced);
		tv_child_medical_pending = (TextView) findViewById(R.id.tv_child_medical_pending);
		tv_child_medical_error = (TextView) findViewById(R.id.tv_child_medical_error);

		tv_update_samagra = (TextView) findViewById(R.id.tv_update_samagra);
		tv_update_samagra_synced = (TextView) findViewById(R.id.tv_update_samagra_synced);
		tv_update_samagra_pending = (TextView) findViewById(R.id.tv_update_samagra_pending);
		tv_update_samagra_error = (TextView) findViewById(R.id.tv_update_samagra_error);

		LinearLayout linearLayout_ec_registration = (LinearLayout) findViewById(R.id.linearLayout_ec_registration);
		LinearLayout linearLayout_ec_tracking = (LinearLayout) findViewById(R.id.linearLayout_ec_tracking);
		LinearLayout linearLayout_pw = (LinearLayout) findViewById(R.id.linearLayout_pw);
		LinearLayout linearLayout_pw_medical = (LinearLayout) findViewById(R.id.linearLayout_pw_medical);
		LinearLayout linearLayout_anc = (LinearLayout) findViewById(R.id.linearLayout_anc);
		LinearLayout linearLayout_delivery = (LinearLayout) findViewById(R.id.linearLayout_delivery);
		LinearLayout linearLayout_mother_pnc = (LinearLayout) findViewById(R.id.linearLayout_mother_pnc);
		LinearLayout linearLayout_infant_detail = (LinearLayout) findViewById(R.id.linearLayout_infant_detail);
		LinearLayout linearLayout_infant_pnc = (LinearLayout) findViewById(R.id.linearLayout_infant_pnc);
		LinearLayout linearLayout_child_registration = (LinearLayout) findViewById(R.id.linearLayout_child_registration);
		LinearLayout linearLayout_child_tracking = (LinearLayout) findViewById(R.id.linearLayout_child_tracking);
		LinearLayout linearLayout_child_medical = (LinearLayout) findViewById(R.id.linearLayout_child_medical);
		LinearLayout linearLayout_update_samagra = (LinearLayout) findViewById(R.id.linearLayout_update_samagra);

		// Every grid cell is clickable. A new cell needs both a listener here and a case in
		// onClick; otherwise a tap only plays the animation.
		tv_ec_entered.setOnClickListener(this);
		tv_ec_synced.setOnClickListener(this);
		tv_ec_pending.setOnClickListener(this);
		tv_ec_error.setOnClickListener(this);

		tv_ec_tracking_entered.setOnClickListener(this);
		tv_ec_tracking_synced.setOnClickListener(this);
		tv_ec_tracking_pending.setOnClickListener(this);
		tv_ec_tracking_error.setOnClickListener(this);

		tv_pw_entered.setOnClickListener(this);
		tv_pw_synced.setOnClickListener(this);
		tv_pw_pending.setOnClickListener(this);
		tv_pw_error.setOnClickListener(this);

		tv_pw_medical_entered.setOnClickListener(this);
		tv_pw_medical_synced.setOnClickListener(this);
		tv_pw_medical_pending.setOnClickListener(this);
		tv_pw_medical_error.setOnClickListener(this);

		tv_anc_entered.setOnClickListener(this);
		tv_anc_synced.setOnClickListener(this);
		tv_anc_pending.setOnClickListener(this);
		tv_anc_error.setOnClickListener(this);

		tv_delivery_entered.setOnClickListener(this);
		tv_delivery_synced.setOnClickListener(this);
		tv_delivery_pending.setOnClickListener(this);
		tv_delivery_error.setOnClickListener(this);

		tv_mother_pnc_entered.setOnClickListener(this);
		tv_mother_pnc_synced.setOnClickListener(this);
		tv_mother_pnc_pending.setOnClickListener(this);
		tv_mother_pnc_error.setOnClickListener(this);

		tv_infant_entered.setOnClickListener(this);
		tv_infant_synced.setOnClickListener(this);
		tv_infant_pending.setOnClickListener(this);
		tv_infant_error.setOnClickListener(this);

		tv_infant_pnc_entered.setOnClickListener(this);
		tv_infant_pnc_synced.setOnClickListener(this);
		tv_infant_pnc_pending.setOnClickListener(this);
		tv_infant_pnc_error.setOnClickListener(this);

		tv_child_registration_entered.setOnClickListener(this);
		tv_child_registration_synced.setOnClickListener(this);
		tv_child_registration_pending.setOnClickListener(this);
		tv_child_registration_error.setOnClickListener(this);

		tv_child_tracking_entered.setOnClickListener(this);
		tv_child_tracking_synced.setOnClickListener(this);
		tv_child_tracking_pending.setOnClickListener(this);
		tv_child_tracking_error.setOnClickListener(this);

		tv_child_medical_entered.setOnClickListener(this);
		tv_child_medical_synced.setOnClickListener(this);
		tv_child_medical_pending.setOnClickListener(this);
		tv_child_medical_error.setOnClickListener(this);

		tv_update_samagra.setOnClickListener(this);
		tv_update_samagra_synced.setOnClickListener(this);
		tv_update_samagra_pending.setOnClickListener(this);
		tv_update_samagra_error.setOnClickListener(this);

		// The five buttons share the same listener. Each of their cases in onClick checks
		// connectivity before doing any network work.
		updateSamagraAndAccount = (Button) findViewById(R.id.updateSamagraAndAccount);
		updateMasters = (Button) findViewById(R.id.updateMasters);
		updateBeneficiary = (Button) findViewById(R.id.updateBeneficiary);
		updateLocationMaster = (Button) findViewById(R.id.updateLocationMaster);
		updateIFSCMaster = (Button) findViewById(R.id.updateIFSCMaster);

		updateSamagraAndAccount.setOnClickListener(this);
		updateMasters.setOnClickListener(this);
		updateBeneficiary.setOnClickListener(this);
		updateLocationMaster.setOnClickListener(this);
		updateIFSCMaster.setOnClickListener(this);

	}

	/**
	 * Runs on every return to the screen, including coming back from BeneficiarySyncPending. It
	 * retints the connection toggle, reloads the last sync text and redraws all counts and totals.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// The local lookup and the local radio_on shadow the fields, so the static radio_on keeps
		// its older value after this method.
		ToggleButton internet_status = (ToggleButton) findViewById(R.id.internet_status);

		boolean radio_on = Connectivity.isConnectingToInternet(getApplicationContext());

		if (radio_on) {
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		} else {
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}

		// Each count string goes through Integer.parseInt outside any try, so a non-numeric value
		// throws NumberFormatException out of onResume. Whichever branch runs, the label is set
		// from the stored lastsync value.
		if (Integer.parseInt(mydb.getTotalPendingCount()) == 0 && Integer.parseInt(mydb.getChildpendCount()) == 0
				&& Integer.parseInt(mydb.getECpendCount()) == 0 && Integer.parseInt(mydb.getRecordFailedSyncCount()) == 0) {
			try {

				lastSync = preferences.getString("lastsync",

				DateFormat.format("dd-MM-yyyy hh:mm:ss", new Date()).toString());

				sync_last.setText(lastSync);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			lastSync = preferences.getString("lastsync",

			DateFormat.format("dd-MM-yyyy hh:mm:ss", new Date()).toString());

			sync_last.setText(lastSync);

		}

		// Redraws the grid after anything that may have changed the records while the screen was
		// hidden.
		setCountData();

		try {
			totalInfor.setText(mydb.getTotalRecordCount());
			remain.setText(mydb.getTotalPendingCount());
			sent.setText(String.valueOf(Integer.parseInt(mydb.getTotalRecordCount()) - Integer.parseInt(mydb.getTotalPendingCount())));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plays view_anim on the tapped view, then dispatches by id. A grid cell opens
	 * BeneficiarySyncPending with four extras: whichService names the record type, whichSection is
	 * "woman" or "child", and isSent with isError select the column. "2" means entered, "0"
	 * pending, "1" synced, and "1" together with "error" means the error column. The download
	 * buttons instead confirm and then start the matching task.
	 */
	@Override
	public void onClick(View view) {

		Animation animation = AnimationUtils.loadAnimation(this, R.anim.view_anim);
		view.startAnimation(animation);

		// One Intent is prepared up front and reused by whichever grid case matches; the button
		// cases ignore it.
		Intent i = new Intent(SyncAll.this, BeneficiarySyncPending.class);

		switch (view.getId()) {
			// For example, tapping the EC entered cell sends isSent "2", isError "", whichService
			// "EC" and whichSection "woman".
			case R.id.tv_ec_entered: {
				i.putExtra("isSent", "2");
				i.putExtra("isError", "");
				i.putExtra("whichService", "EC");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_ec_pending: {
				i.putExtra("isSent", "0");
				i.putExtra("isError", "");
				i.putExtra("whichService", "EC");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_ec_synced: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "");
				i.putExtra("whichService", "EC");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			// The error column differs from synced only by isError "error"; both send isSent "1".
			case R.id.tv_ec_error: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "error");
				i.putExtra("whichService", "EC");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}

			case R.id.tv_ec_tracking_entered: {
				i.putExtra("isSent", "2");
				i.putExtra("isError", "");
				i.putExtra("whichService", "ECTracking");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_ec_tracking_pending: {
				i.putExtra("isSent", "0");
				i.putExtra("isError", "");
				i.putExtra("whichService", "ECTracking");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_ec_tracking_synced: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "");
				i.putExtra("whichService", "ECTracking");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_ec_tracking_error: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "error");
				i.putExtra("whichService", "ECTracking");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}

			case R.id.tv_pw_entered: {
				i.putExtra("isSent", "2");
				i.putExtra("isError", "");
				i.putExtra("whichService", "PW");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_pw_pending: {
				i.putExtra("isSent", "0");
				i.putExtra("isError", "");
				i.putExtra("whichService", "PW");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_pw_synced: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "");
				i.putExtra("whichService", "PW");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_pw_error: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "error");
				i.putExtra("whichService", "PW");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}

			case R.id.tv_pw_medical_entered: {
				i.putExtra("isSent", "2");
				i.putExtra("isError", "");
				i.putExtra("whichService", "PWMedical");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_pw_medical_pending: {
				i.putExtra("isSent", "0");
				i.putExtra("isError", "");
				i.putExtra("whichService", "PWMedical");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_pw_medical_synced: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "");
				i.putExtra("whichService", "PWMedical");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_pw_medical_error: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "error");
				i.putExtra("whichService", "PWMedical");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}

			case R.id.tv_anc_entered: {
				i.putExtra("isSent", "2");
				i.putExtra("isError", "");
				i.putExtra("whichService", "ANC");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_anc_pending: {
				i.putExtra("isSent", "0");
				i.putExtra("isError", "");
				i.putExtra("whichService", "ANC");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_anc_synced: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "");
				i.putExtra("whichService", "ANC");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_anc_error: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "error");
				i.putExtra("whichService", "ANC");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}

			case R.id.tv_delivery_entered: {
				i.putExtra("isSent", "2");
				i.putExtra("isError", "");
				i.putExtra("whichService", "Delivery");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_delivery_pending: {
				i.putExtra("isSent", "0");
				i.putExtra("isError", "");
				i.putExtra("whichService", "Delivery");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_delivery_synced: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "");
				i.putExtra("whichService", "Delivery");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_delivery_error: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "error");
				i.putExtra("whichService", "Delivery");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}

			case R.id.tv_mother_pnc_entered: {
				i.putExtra("isSent", "2");
				i.putExtra("isError", "");
				i.putExtra("whichService", "MotherPNC");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_mother_pnc_pending: {
				i.putExtra("isSent", "0");
				i.putExtra("isError", "");
				i.putExtra("whichService", "MotherPNC");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_mother_pnc_synced: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "");
				i.putExtra("whichService", "MotherPNC");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_mother_pnc_error: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "error");
				i.putExtra("whichService", "MotherPNC");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}

			// This row uses whichService "InfantNew" but keeps whichSection "woman", while the
			// infant PNC row below switches to "child".
			case R.id.tv_infant_entered: {
				i.putExtra("isSent", "2");
				i.putExtra("isError", "");
				i.putExtra("whichService", "InfantNew");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_infant_pending: {
				i.putExtra("isSent", "0");
				i.putExtra("isError", "");
				i.putExtra("whichService", "InfantNew");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_infant_synced: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "");
				i.putExtra("whichService", "InfantNew");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_infant_error: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "error");
				i.putExtra("whichService", "InfantNew");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}

			// From here through the child medical row, every case passes whichSection "child".
			case R.id.tv_infant_pnc_entered: {
				i.putExtra("isSent", "2");
				i.putExtra("isError", "");
				i.putExtra("whichService", "InfantPNC");
				i.putExtra("whichSection", "child");
				startActivity(i);
				break;
			}
			case R.id.tv_infant_pnc_pending: {
				i.putExtra("isSent", "0");
				i.putExtra("isError", "");
				i.putExtra("whichService", "InfantPNC");
				i.putExtra("whichSection", "child");
				startActivity(i);
				break;
			}
			case R.id.tv_infant_pnc_synced: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "");
				i.putExtra("whichService", "InfantPNC");
				i.putExtra("whichSection", "child");
				startActivity(i);
				break;
			}
			case R.id.tv_infant_pnc_error: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "error");
				i.putExtra("whichService", "InfantPNC");
				i.putExtra("whichSection", "child");
				startActivity(i);
				break;
			}

			case R.id.tv_child_registration_entered: {
				i.putExtra("isSent", "2");
				i.putExtra("isError", "");
				i.putExtra("whichService", "ChildRegistration");
				i.putExtra("whichSection", "child");
				startActivity(i);
				break;
			}
			case R.id.tv_child_registration_pending: {
				i.putExtra("isSent", "0");
				i.putExtra("isError", "");
				i.putExtra("whichService", "ChildRegistration");
				i.putExtra("whichSection", "child");
				startActivity(i);
				break;
			}
			case R.id.tv_child_registration_synced: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "");
				i.putExtra("whichService", "ChildRegistration");
				i.putExtra("whichSection", "child");
				startActivity(i);
				break;
			}
			case R.id.tv_child_registration_error: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "error");
				i.putExtra("whichService", "ChildRegistration");
				i.putExtra("whichSection", "child");
				startActivity(i);
				break;
			}

			case R.id.tv_child_tracking_entered: {
				i.putExtra("isSent", "2");
				i.putExtra("isError", "");
				i.putExtra("whichService", "ChildTracking");
				i.putExtra("whichSection", "child");
				startActivity(i);
				break;
			}
			case R.id.tv_child_tracking_pending: {
				i.putExtra("isSent", "0");
				i.putExtra("isError", "");
				i.putExtra("whichService", "ChildTracking");
				i.putExtra("whichSection", "child");
				startActivity(i);
				break;
			}
			case R.id.tv_child_tracking_synced: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "");
				i.putExtra("whichService", "ChildTracking");
				i.putExtra("whichSection", "child");
				startActivity(i);
				break;
			}
			case R.id.tv_child_tracking_error: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "error");
				i.putExtra("whichService", "ChildTracking");
				i.putExtra("whichSection", "child");
				startActivity(i);
				break;
			}

			case R.id.tv_child_medical_entered: {
				i.putExtra("isSent", "2");
				i.putExtra("isError", "");
				i.putExtra("whichService", "ChildMedical");
				i.putExtra("whichSection", "child");
				startActivity(i);
				break;
			}
			case R.id.tv_child_medical_pending: {
				i.putExtra("isSent", "0");
				i.putExtra("isError", "");
				i.putExtra("whichService", "ChildMedical");
				i.putExtra("whichSection", "child");
				startActivity(i);
				break;
			}
			case R.id.tv_child_medical_synced: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "");
				i.putExtra("whichService", "ChildMedical");
				i.putExtra("whichSection", "child");
				startActivity(i);
				break;
			}
			case R.id.tv_child_medical_error: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "error");
				i.putExtra("whichService", "ChildMedical");
				i.putExtra("whichSection", "child");
				startActivity(i);
				break;
			}

			// The samagra row goes back to section "woman", and its entered cell is the plain
			// tv_update_samagra id.
			case R.id.tv_update_samagra: {
				i.putExtra("isSent", "2");
				i.putExtra("isError", "");
				i.putExtra("whichService", "Samagra");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_update_samagra_pending: {
				i.putExtra("isSent", "0");
				i.putExtra("isError", "");
				i.putExtra("whichService", "Samagra");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_update_samagra_synced: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "");
				i.putExtra("whichService", "Samagra");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}
			case R.id.tv_update_samagra_error: {
				i.putExtra("isSent", "1");
				i.putExtra("isError", "error");
				i.putExtra("whichService", "Samagra");
				i.putExtra("whichSection", "woman");
				startActivity(i);
				break;
			}

			// Needs a connection, then a yes/no confirmation. Only yes starts
			// UpdateSamagraAndBankAsync; no closes the dialog and does nothing else.
			case R.id.updateSamagraAndAccount:
				if (Connectivity.isConnectingToInternet(getApplicationContext())) {
					new AlertDialog.Builder(SyncAll.this).setTitle(getString(R.string.alert)).setMessage(getString(R.string.update_record_alert))
							.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									UpdateSamagraAndBankAsync updateSamagraAndBankTask = new UpdateSamagraAndBankAsync();
									updateSamagraAndBankTask.execute("");
								}
							}).setNegativeButton(getString(R.string.no), null).show();
				} else {
					showAlert(getResources().getString(R.string.lb_ma_pcyi));
				}
				break;

			case R.id.updateMasters:
				if (Connectivity.isConnectingToInternet(getApplicationContext())) {
					new AlertDialog.Builder(SyncAll.this).setTitle(getString(R.string.alert)).setMessage(getString(R.string.update_record_alert))
							.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Constructing PullService with this activity is the whole
									// action here; the instance is not kept.
									new PullService(SyncAll.this);

								}
							}).setNegativeButton(getString(R.string.no), null).show();
				} else {
					showAlert(getResources().getString(R.string.lb_ma_pcyi));
				}
				break;

			// Opens UpdateBeneficiaryDataFromRch without a confirmation dialog, but only when a
			// connection is reported.
			case R.id.updateBeneficiary:
				if (Connectivity.isConnectingToInternet(getApplicationContext())) {
					Intent intent = new Intent(this, UpdateBeneficiaryDataFromRch.class);
					startActivity(intent);
				} else {
					showAlert(getResources().getString(R.string.lb_ma_pcyi));
				}
				break;
			// The codes must be read into the fields before MasterVillage starts, because it and
			// the chained tasks build their requests from districtCode, healthFacilityCode and
			// healthSubFacilityCode. With no village row, the fields keep their earlier values,
			// which are empty on a fresh screen.
			case R.id.updateLocationMaster:
				if (Connectivity.isConnectingToInternet(getApplicationContext())) {
					Cursor cur1 = mydb.getVillageDetails1();
					if (cur1.moveToFirst()) {
						cur1.getString(cur1.getColumnIndex("State_Code"));
						districtCode = cur1.getString(cur1.getColumnIndex("District_Code"));
						cur1.getString(cur1.getColumnIndex("HealthBlock_Code"));
						healthFacilityCode = cur1.getString(cur1.getColumnIndex("HealthFacilityCode"));
						healthSubFacilityCode = cur1.getString(cur1.getColumnIndex("HealthSubFacility_Code"));
						cur1.getString(cur1.getColumnIndex("Taluka_Code"));
					}
					cur1.close();
					// Starts the location chain right away, without the confirmation that the
					// other download buttons ask for.
					MasterVillage masterVillage = new MasterVillage();
					masterVillage.execute();
				} else {
					showAlert(getResources().getString(R.string.lb_ma_pcyi));
				}
				break;
			// This case checks Connectivity.isNetworkAvailable, whereas the other buttons use
			// isConnectingToInternet.
			case R.id.updateIFSCMaster:
				if (Connectivity.isNetworkAvailable(getApplicationContext())) {
					new AlertDialog.Builder(SyncAll.this).setTitle(getString(R.string.alert)).setMessage(getString(R.string.update_record_alert))
							.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									IFSCBank updateIFSC = new IFSCBank();
									updateIFSC.execute();
								}
							}).setNegativeButton(getString(R.string.no), null).show();
				} else {
					showAlert(getResources().getString(R.string.lb_ma_pcyi));
				}
				break;
		}
	}

	/**
	 * Re-posts one delivery record synchronously on the calling thread. PregregSatus calls it from
	 * doInBackground after the server answers "65" for SetXmlMother_delivery, with the payload
	 * already switched to Mode 1. The outcome is written against the same queue row id: the row is
	 * either deleted or marked with an error through setError, setIncrementalError and
	 * setErrorSync. Every exception is only printed, so the caller carries on regardless.
	 */
	private void postDeliveryData(int id, String msg, String msg1, String url, String childremail, String mobile_id1) {
		Log.i(TAG, "postDeliveryData called...");
		Log.i(TAG, "URL \n" + url);
		Log.i(TAG, "Final XML \n" + msg + childremail + msg1);
		SoapObject request;
		try {

			// url doubles as the SOAP method name, and the action header is the namespace followed
			// by that name.
			String SOAP_ACTION = "http://tempuri.org/";
			String METHOD_NAME = url;
			request = new SoapObject(SOAP_ACTION, METHOD_NAME);
			request.addProperty("id", ((GlobalVariable) getApplication()).getWebserviceId());
			request.addProperty("pwd", ((GlobalVariable) getApplication()).getWebservicePwd());
			// The payload is msg, then the child id, then msg1, in the same order PregregSatus
			// uses to assemble it.
			request.addProperty("xmlData", msg + childremail + msg1);
			Log.e(TAG, "Request: sync \n" + URL1 + "/" + METHOD_NAME);
			// This re-post uses a SOAP 1.2 envelope, while the main loop posts with VER11. dotNet
			// = true selects the ksoap2 encoding meant for .NET services.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL1, URLConstants.TIMEOUT);
			// ksoap2 only fills responseDump when debug is on, and the reply is read from that
			// dump rather than from the envelope.
			androidHttpTransport.debug = true;
			String soapAction = SOAP_ACTION + METHOD_NAME;
			androidHttpTransport.call(soapAction, envelope);
			resultString = androidHttpTransport.responseDump;
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(resultString); // getting DOM element
			try {
				// Sleeps three seconds on the worker thread after parsing and before reading the
				// result nodes, and the whole sync loop waits with it.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Each NewDataSet element carries a Success and a Message value, read through
			// XMLParser.getValue.
			NodeList nl = doc.getElementsByTagName("NewDataSet");
			if (nl.getLength() > 0) {
				for (int i = 0; i < nl.getLength(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					Element e = (Element) nl.item(i);
					map.put("Success", parser.getValue(e, "Success"));
					mobile_id = parser.getValue(e, "Success"); // getting mobile_id
					errorMsg = parser.getValue(e, "Message"); // getting error Messages

					Log.d(TAG, "Test Mobile ID " + mobile_id);
					Log.d(TAG, "Test Success " + parser.getValue(e, "Message"));

					// A blank Success means the server did not accept the record, and Message then
					// decides between deletion and an error mark.
					if (mobile_id == null || mobile_id.equals("") || mobile_id.trim().length() <= 0) {
						try {
							Log.d("errorMsg", errorMsg);
							// Any of these listed codes removes the queue row even though Success
							// is empty.
							if (errorMsg.equals("25") || errorMsg.equals("35") || errorMsg.equals("45") || errorMsg.equals("55") || errorMsg.equals("65")
									|| errorMsg.equals("75") || errorMsg.equals("85") || errorMsg.equals("95") || errorMsg.equals("105")
									|| errorMsg.equals("115") || errorMsg.equals("125")

							) {
								mydb.deleteWeb(id);
							} else {
								// A blank message is replaced so the stored error always has text.
								// The three writes then mark the row, add to the incremental error
								// log keyed by mobile_id1, and set the sync error state.
								if (errorMsg.trim().length() == 0) {
									errorMsg = "No Response";
								}
								mydb.setError(id, errorMsg);
								if (errorMsg != null && errorMsg.toString().length() > 0) {
									mydb.setIncrementalError(mobile_id1, id, errorMsg);
								}
								mydb.setErrorSync(id, errorMsg);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else {

						// With a non-empty Success the row is removed first. A listed code repeats
						// the delete; any other Message is still saved as the row's error
						// afterwards.
						mydb.deleteWeb(id);

						if (errorMsg.equals("25") || errorMsg.equals("35") || errorMsg.equals("45") || errorMsg.equals("55") || errorMsg.equals("65")
								|| errorMsg.equals("75") || errorMsg.equals("85") || errorMsg.equals("95") || errorMsg.equals("105") || errorMsg.equals("115")
								|| errorMsg.equals("125")) {
							mydb.deleteWeb(id);
						} else {
							mydb.setError(id, parser.getValue(e, "Message"));
							if (parser.getValue(e, "Message") != null && parser.getValue(e, "Message").toString().length() > 0) {
								mydb.setIncrementalError(mobile_id1, id, parser.getValue(e, "Message"));
							}
							Log.d(TAG, "RCH Test " + mobile_id);
						}
					}

				}
			} else {
				// Without NewDataSet, the row gets whatever errorMsg holds, and all three error
				// writes run as in the blank-Success case.
				mydb.setError(id, errorMsg);
				if (errorMsg != null && errorMsg.toString().length() > 0) {
					mydb.setIncrementalError(mobile_id1, id, errorMsg);
				}
				mydb.setErrorSync(id, errorMsg);
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Walks the queued records on a worker thread, posting each one to the server, and then
	 * refreshes the counts. Rows come from getPdataList and are handled by url: Update_BirthDoes
	 * rows are sent as separate SOAP fields, all others as one xmlData string. The loop stops
	 * early once errorFlag is set or the server reports the bad URL or security code text, and the
	 * later rows stay queued.
	 */
	class PregregSatus extends AsyncTask<Void, Void, Void> {

		/**
		 * Set to 1 when a record is rejected in a way that should halt the run; it is checked
		 * after each record is handled.
		 */
		int errorFlag = 0;

		/**
		 * Created and shown when the task object is built, on the UI thread of the click, before
		 * onPreExecute swaps in the custom layout.
		 */
		final ProgressDialog progressDialog = ProgressDialog.show(SyncAll.this, "", "");

		@Override
		protected void onPreExecute() {

			// Calling setContentView on an already shown ProgressDialog replaces its default body
			// with progress_dialog, whose text view then gets the loading label.
			progressDialog.setContentView(R.layout.progress_dialog);
			TextView txtProgress = (TextView) progressDialog.findViewById(R.id.pro_textView1);
			txtProgress.setText(SyncAll.this.getResources().getString(R.string.lb_wst_lr));
			progressDialog.show();
		}

		/**
		 * For each row, the payload is msg + rch_id + msg1, and url names the SOAP method. After a
		 * row is handled, lastsync is rewritten with the current time unless the run halted on the
		 * server's bad URL text. The cursor is closed in finally on every exit, including early
		 * returns.
		 */
		@SuppressLint("LongLogTag")
		@Override
		protected Void doInBackground(Void... params) {
			String msg = "", msg1 = "", url = "", childremail = "";
			int id = 0;
			// Rows are processed in the order getPdataList returns them. Because the loop can stop
			// at a halting error, that order decides which rows wait for a later run.
			Cursor c = mydb.getPdataList();
			try {
			if (c.moveToFirst()) {
				do {
					id = c.getInt(c.getColumnIndex("id"));
					msg = c.getString(c.getColumnIndex("msg"));
					msg1 = c.getString(c.getColumnIndex("msg1"));
					url = c.getString(c.getColumnIndex("url"));
					childremail = c.getString(c.getColumnIndex("rch_id"));
					String mobileId = c.getString(c.getColumnIndex("mobile_id"));
					c.getString(c.getColumnIndex("state_code"));
					c.getInt(c.getColumnIndex("rtype"));
					// A null id, or the literal text "null", becomes empty so that concatenation
					// does not put "null" into the XML.
					if (childremail == null || childremail.equalsIgnoreCase("null")) {
						childremail = "";
					}
					// Rows queued as SetXmlMother_delivery_new are sent to SetXmlMother_delivery
					// with a Mode 0 element inserted after the opening tags. For example,
					// "<MDXml><motherDelivery><ANM_ID>..." becomes
					// "<MDXml><motherDelivery><Mode>0</Mode><ANM_ID>...". The replace only matches
					// that exact prefix, so any other opening leaves msg unchanged.
					if (url.equalsIgnoreCase("SetXmlMother_delivery_new")) {
						msg = msg.replace("<MDXml><motherDelivery><ANM_ID>", "<MDXml><motherDelivery><Mode>0</Mode><ANM_ID>");
						url = "SetXmlMother_delivery";
					}
					Log.d("URL", url);
					Log.d("Msg", msg + childremail + msg1);
					SoapObject request;
					int pid;
					/// ---------------------------------- Birth Does Sync -----------------------------------
					if (url.equalsIgnoreCase("Update_BirthDoes")) {
						// For Update_BirthDoes, msg holds JSON with state_code and Mother_Regd_no,
						// and msg1 holds JSON with BCG_Date, OPV_Date and HEP_B_Date. A missing
						// key throws JSONException, which is caught below, and the row stays
						// queued.
						try {

							JSONObject jsonObject = new JSONObject(msg);
							String stateCode = jsonObject.getString("state_code");
							String motherRegdNo = jsonObject.getString("Mother_Regd_no");

							JSONObject jsonObject2 = new JSONObject(msg1);
							String bcgDate = jsonObject2.getString("BCG_Date");
							String opvDate = jsonObject2.getString("OPV_Date");
							String hepBDate = jsonObject2.getString("HEP_B_Date");

							String SOAP_ACTION = "http://tempuri.org/";
							String METHOD_NAME = url;
							request = new SoapObject(SOAP_ACTION, METHOD_NAME);
							request.addProperty("id", ((GlobalVariable) getApplication()).getWebserviceId());
							request.addProperty("pwd", ((GlobalVariable) getApplication()).getWebservicePwd());

							request.addProperty("state_code", stateCode);
							request.addProperty("Mother_Regd_no", motherRegdNo);
							// Here the child id from the rch_id column is sent as its own property
							// instead of being spliced into a payload.
							request.addProperty("Child_Regd_no", childremail);
							request.addProperty("OPV_Date", opvDate);
							request.addProperty("BCG_Date", bcgDate);
							request.addProperty("HEP_B_Date", hepBDate);

							Log.e(TAG, "Request: sync Update_BirthDoes \n" + URL1 + "/" + METHOD_NAME);
							// Update_BirthDoes posts with a SOAP 1.1 envelope and the same dotNet
							// encoding as the other calls.
							SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
							envelope.dotNet = true;
							envelope.setOutputSoapObject(request);
							// Every call targets URL1 with URLConstants.TIMEOUT; the method name
							// travels only in the envelope and the action header.
							HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL1, URLConstants.TIMEOUT);
							androidHttpTransport.debug = true;
							String soapAction = SOAP_ACTION + METHOD_NAME;
							androidHttpTransport.call(soapAction, envelope);
							resultString = androidHttpTransport.responseDump;
							Log.d("Update_BirthDoes_Response", resultString);
							try {
								// The request and reply are logged to the database. A failure to
								// log is printed and does not stop the sync.
								mydb.insertServerResonse(url, SOAP_ACTION, ((GlobalVariable) getApplication()).getWebserviceId(),
										((GlobalVariable) getApplication()).getWebservicePwd(), msg + childremail + msg1, resultString);
							} catch (Exception e4) {
								e4.printStackTrace();
							}
							// This reply text halts the whole run: the alert is posted to the UI
							// thread and the task returns, the row stays queued, and lastsync is
							// not updated.
							if (resultString.contains("Please check your URL or Security Code")) {
								runOnUiThread(new Runnable() {
									public void run() {
										showAlert(getString(R.string.server_down));
									}
								});
								return null;
							}

							// Any non-empty reply removes the row; the reply body is not parsed
							// for success on this path.
							if (resultString != null && resultString.length() > 0) {
								mydb.deleteWeb(id);
							}

						} catch (Exception e1) {
							e1.printStackTrace();
						}
						// lastsync is written after each record whatever its outcome, including
						// after a caught exception, so it holds the time of the most recent
						// attempt.
						SharedPreferences.Editor edit = preferences
								.edit()
								.putString("lastsync",
										DateFormat.format("dd-MM-yyyy hh:mm:ss", new Date())
												.toString());
						edit.commit();
						if (errorFlag == 1) {
							return null;
						}
					} else {
						/// ---------------------------------- Other record sync -----------------------------------
						try {

							// All other rows send the concatenated payload as xmlData, with url as
							// the method name.
							String SOAP_ACTION = "http://tempuri.org/";
							String METHOD_NAME = url;
							request = new SoapObject(SOAP_ACTION, METHOD_NAME);
							request.addProperty("id",
									((GlobalVariable) getApplication()).getWebserviceId());
							request.addProperty("pwd", ((GlobalVariable) getApplication())
									.getWebservicePwd());
							request.addProperty("xmlData", msg + childremail + msg1);

							Log.e(TAG, "Request: sync not Update_BirthDoes \n" + URL1 + "/" + METHOD_NAME);
							SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
							envelope.dotNet = true;
							envelope.setOutputSoapObject(request);
							HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL1, URLConstants.TIMEOUT);
							androidHttpTransport.debug = true;
							String soapAction = SOAP_ACTION + METHOD_NAME;
							androidHttpTransport.call(soapAction, envelope);
							resultString = androidHttpTransport.responseDump;
							XMLParser parser = new XMLParser();
							Document doc = parser.getDomElement(resultString); // getting DOM element
							try {
								mydb.insertServerResonse(url, SOAP_ACTION,
										((GlobalVariable) getApplication()).getWebserviceId(),
										((GlobalVariable) getApplication()).getWebservicePwd(),
										msg + childremail + msg1, resultString);
							} catch (Exception e4) {
								e4.printStackTrace();
							}

							// Each NewDataSet element is handled on its own, and pid, the queue
							// row id, is used for every write in this loop.
							NodeList nl = doc.getElementsByTagName("NewDataSet");
							if (nl.getLength() > 0) {
								for (int i = 0; i < nl.getLength(); i++) {
									pid = id;
									HashMap<String, String> map2 = new HashMap<String, String>();
									Element e = (Element) nl.item(i);

									map2.put("Success", parser.getValue(e, "Success"));
									mobile_id = parser.getValue(e, "Success"); // getting mobile_id
									errorMsg = parser.getValue(e, "Message"); // getting error Messages
									Log.d("Success Message", mobile_id);
									Log.d("Error Message", errorMsg);
									// Empty Success: the Message code then chooses among deletion,
									// the "501" delete-status path and a halting error.
									if (mobile_id == null || mobile_id.equals("") || mobile_id.trim().length() <= 0) {
										try {
											Log.d("errorMsg", errorMsg);
											if (errorMsg.equals("25") || errorMsg.equals("35") || errorMsg.equals("45") || errorMsg.equals("55")
													|| errorMsg.equals("65") || errorMsg.equals("75") || errorMsg.equals("85") || errorMsg.equals("95")
													|| errorMsg.equals("105") || errorMsg.equals("115") || errorMsg.equals("125")) {
												// A "65" reply to a delivery post triggers a second
												// post with Mode 1. Both replacements are applied so
												// the change takes effect whether or not the Mode 0
												// element was inserted earlier. postDeliveryData
												// writes against the same row id before the row is
												// deleted here.
												if (url.equalsIgnoreCase("SetXmlMother_delivery")) {
													if (errorMsg.equals("65")) {
														msg = msg.replace("<MDXml><motherDelivery><ANM_ID>", "<MDXml><motherDelivery><Mode>1</Mode><ANM_ID>");
														msg = msg.replace("<MDXml><motherDelivery><Mode>0</Mode><ANM_ID>", "<MDXml><motherDelivery><Mode>1</Mode><ANM_ID>");
														postDeliveryData(id, msg, msg1, url, childremail, mobileId);
													}
												}
												mydb.deleteWeb(pid);
											} else if (errorMsg.equalsIgnoreCase("501")) {

												// "501" keeps the row but flags the matching local
												// record by mobileId. Eligible couple and pregnant
												// woman posts call both updateDeleteStatus_ECS and
												// updateDeleteStatus_PW, each in its own try so that
												// one failing does not skip the other. Child
												// registration calls updateDeleteStatus_CR only when
												// the child id sent was shorter than three
												// characters.
												if (url.equalsIgnoreCase("SetXmlEligibleCouple") || url.equalsIgnoreCase("SetXmlEligibleCouple_tracking")
														|| url.equalsIgnoreCase("SetXmlEligibleCouple_new") || url.equalsIgnoreCase("SetXmlPWDirectData_Entry_New")
														|| url.equalsIgnoreCase("SetXmlPWDirectData_Entry")) {
													try {
														mydb.updateDeleteStatus_ECS("1", mobileId);
													} catch (Exception e3) {
														e3.printStackTrace();
													}
													try {
														mydb.updateDeleteStatus_PW("1", mobileId);
													} catch (Exception e2) {
														e2.printStackTrace();
													}
												} else if (url.equalsIgnoreCase("SetXmlChild_registration") || url.equalsIgnoreCase("SetXmlChild_registration_new")) {
													if (childremail.length() < 3) {
														try {
															mydb.updateDeleteStatus_CR("1", mobileId);
														} catch (Exception e2) {
															e2.printStackTrace();
														}
													}
												}
												// The row is not deleted on this path; setErrorSync
												// records the code against it.
												mydb.setErrorSync(pid, errorMsg);
											} else {
												// Any other code is saved as the row's error and
												// sets errorFlag, so the run ends after lastsync is
												// written for this record.
												if (errorMsg.trim().length() == 0) {
													errorMsg = "No Response";
												}
												mydb.setError(pid, errorMsg);
												if (errorMsg != null && errorMsg.toString().length() > 0) {
													mydb.setIncrementalError(mobileId, pid, errorMsg);
												}
												if (errorMsg != null || !errorMsg.equalsIgnoreCase("")) {
													errorFlag = 1;
												}
												mydb.setErrorSync(pid, errorMsg);
											}
										} catch (Exception ex) {
											ex.printStackTrace();
										}
									} else {
										// Non-empty Success: the record was taken, but Message is
										// checked first for the server's bad URL or security code
										// text.
										String tempString = parser.getValue(e, "Message");

										// This text breaks out of the NewDataSet loop before the
										// row is deleted and shows the alert on the UI thread.
										// errorFlag then ends the run once lastsync is written.
										if (tempString.equalsIgnoreCase("Please check your URL or Security Code")) {
											runOnUiThread(new Runnable() {
												public void run() {
													showAlert(getString(R.string.server_down));
												}
											});
											errorFlag = 1;
											break;
										}
										// The row leaves the queue as soon as Success has a value;
										// the branches below only decide what else to record.
										mydb.deleteWeb(pid);
										if (errorMsg.equals("25") || errorMsg.equals("35") || errorMsg.equals("45") || errorMsg.equals("55")
												|| errorMsg.equals("65") || errorMsg.equals("75") || errorMsg.equals("85") || errorMsg.equals("95")
												|| errorMsg.equals("105") || errorMsg.equals("115") || errorMsg.equals("125")) {
											// Only the Mode 0 form is rewritten here, so a payload
											// without a Mode element is re-posted as it stands.
											if (url.equalsIgnoreCase("SetXmlMother_delivery")) {
												if (errorMsg.equals("65")) {
													msg = msg.replace("<MDXml><motherDelivery><Mode>0</Mode><ANM_ID>", "<MDXml><motherDelivery><Mode>1</Mode><ANM_ID>");
													postDeliveryData(id, msg, msg1, url, childremail, mobileId);
												}
											}
											mydb.deleteWeb(pid);
										} else if (errorMsg.equalsIgnoreCase("501")) {

											// Same "501" handling as in the empty-Success branch,
											// except that the row has already been deleted above.
											if (url.equalsIgnoreCase("SetXmlEligibleCouple") || url.equalsIgnoreCase("SetXmlEligibleCouple_tracking")
													|| url.equalsIgnoreCase("SetXmlEligibleCouple_new") || url.equalsIgnoreCase("SetXmlPWDirectData_Entry_New")
													|| url.equalsIgnoreCase("SetXmlPWDirectData_Entry")) {
												try {
													mydb.updateDeleteStatus_ECS("1", mobileId);
												} catch (Exception e3) {
													e3.printStackTrace();
												}
												try {
													mydb.updateDeleteStatus_PW("1", mobileId);
												} catch (Exception e3) {
													e3.printStackTrace();
												}
											} else if (url.equalsIgnoreCase("SetXmlChild_registration") || url.equalsIgnoreCase("SetXmlChild_registration_new")) {
												if (childremail.length() < 3) {
													try {
														mydb.updateDeleteStatus_CR("1", mobileId);
													} catch (Exception e3) {
														e3.printStackTrace();
													}
												}
											}
											mydb.setErrorSync(pid, errorMsg);
										} else {
											// The Message, even an empty one, is saved against the
											// row, and a non-empty Message sets errorFlag so the
											// run ends after this record. Ids returned in Success
											// are then stored locally.
											mydb.setError(pid, parser.getValue(e, "Message"));
											if (!parser.getValue(e, "Message").equalsIgnoreCase("")) {
												errorFlag = 1;
											}
											if (parser.getValue(e, "Message") != null && parser.getValue(e, "Message").length() > 0) {
												mydb.setIncrementalError(mobileId, pid, parser.getValue(e, "Message"));
											}
											Log.v(TAG, "Need to check URL And insert Data and URL is...." + url);
											if (url.equalsIgnoreCase("SetXmlEligibleCouple") || url.equalsIgnoreCase("SetXmlEligibleCouple_new")
													|| url.equalsIgnoreCase("SetXmlPWDirectData_Entry_New")
													|| url.equalsIgnoreCase("SetXmlPWDirectData_Entry")) {
												// The id is the second whitespace-separated word of
												// Success; for "Saved 1234567890" it is
												// "1234567890". If it is longer than four
												// characters, it is saved for the mother, for the
												// infant keys mobileId plus 1 through 6 ("M100"
												// gives "M1001" up to "M1006"), and through
												// InsertRCH1, InsertRCH2 and InsertRCHSync. A
												// one-word Success makes split()[1] throw; the outer
												// catch absorbs that after the row was already
												// deleted.
												String successValue = parser.getValue(e, "Success");
												Log.v(TAG, "Final Response " + successValue);
												String rchId = successValue.split("\\s+")[1];
												if (rchId.length() > 4) {
													mydb.InsertRCH(rchId, mobileId);
													for (int ch = 1; ch <= 6; ch++) {
														mydb.InsertRCHInfant(rchId, mobileId.concat(String.valueOf(ch)));
													}
													mydb.InsertRCH1(rchId, mobileId);
													mydb.InsertRCH2(rchId, mobileId);
													mydb.InsertRCHSync(rchId, mobileId);
												} else {
													// An id of four characters or fewer is not stored.
													// With an empty Message the record is reset through
													// updateSentAsZero, and break leaves the NewDataSet
													// loop.
													if (parser.getValue(e, "Message").length() <= 0) {
														mydb.updateSentAsZero(mobileId, childremail);
													}
													break;
												}
											} else if (url.equalsIgnoreCase("SetXmlChild_registration") || url.equalsIgnoreCase("SetXmlChild_registration_new")) {
												// Child registrations store the returned infant id
												// only when the child id sent was shorter than three
												// characters; the same longer-than-four rule then
												// applies.
												if (childremail.length() < 3) {
													String infantStatus = parser.getValue(e, "Success").split("\\s+")[1];
													if (infantStatus.length() > 4) {
														mydb.InsertInfantRCH(mobileId, infantStatus);
														mydb.InsertInfantRCH1(mobileId, infantStatus);
														mydb.InsertInfantRCHSync(mobileId, infantStatus);
													} else {
														if (parser.getValue(e, "Message").length() <= 0) {
															mydb.updateSentAsZero(mobileId, childremail);
														}
														break;
													}
												}
											} else {
												if (url.equalsIgnoreCase("SetXmlMother_infant_new")) {
													// This reads the Success value through the mobile_id
													// field, which was set from the same element above:
													// the infant id follows the colon of the third word.
													String infantStatus = mobile_id.split("\\s+")[2].split(":")[1];
													Log.d("Infant_id", infantStatus);
													Log.d("Infant_Mobile", mobileId);
													// For example, Success "a b c:123456" gives the
													// third word "c:123456" and the id "123456". At six
													// characters it is stored through the three
													// InsertInfant calls.
													if (infantStatus.length() > 4) {
														mydb.InsertInfantRCH(mobileId, infantStatus);
														mydb.InsertInfantRCH1(mobileId, infantStatus);
														mydb.InsertInfantRCHSync(mobileId, infantStatus);
													} else {
														if (parser.getValue(e, "Message").length() <= 0) {
															mydb.updateSentAsZero(mobileId, childremail);
														}
														break;
													}
												}
											}
										}
									}

								}
							} else {

								pid = id;

								// When there is no NewDataSet, the message comes from
								// DocumentElement if that is present. Otherwise errorMsg is
								// "No Response".
								errorMsg = "No Response";
								NodeList nodeList1 = doc.getElementsByTagName("DocumentElement");
								if (nodeList1.getLength() > 0) {
									Element e = (Element) nodeList1.item(0);
									errorMsg = parser.getValue(e, "Message"); // getting error Messages
									Log.d("Error Message -2", errorMsg);
								}

								// The row stays queued with this message as its error, and
								// errorFlag ends the run once lastsync is written.
								mydb.setError(pid, errorMsg);
								if (errorMsg != null || !(errorMsg.equalsIgnoreCase(""))) {
									errorFlag = 1;
								}
								if (errorMsg != null && errorMsg.toString().length() > 0) {
									mydb.setIncrementalError(mobileId, pid, errorMsg);
								}

								mydb.setErrorSync(pid, errorMsg);

							}

						} catch (Exception e1) {
							// Network and parse exceptions are only printed, and errorFlag is not
							// changed here. Unless it was already set before the exception, the
							// loop moves on to the next row.
							e1.printStackTrace();
						}
						// commit writes synchronously, which is acceptable here because this runs
						// on the worker thread.
						SharedPreferences.Editor edit = preferences
								.edit()
								.putString("lastsync",
										DateFormat.format("dd-MM-yyyy hh:mm:ss", new Date())
												.toString());
						edit.commit();
						// Returning from inside the loop still runs the finally block, which
						// closes the cursor.
						if (errorFlag == 1) {
							return null;
						}
					}
				} while (c.moveToNext());
			}
			} finally {
				c.close();
			}

			return null;
		}

		/**
		 * Runs on the UI thread. It closes the dialog and refreshes the grid and totals. When the
		 * four pending and failed counts are all zero, it also shows a toast and reloads the last
		 * sync label.
		 */
		@Override
		protected void onPostExecute(Void result) {

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			setCountData();
			try {
				totalInfor.setText(mydb.getTotalRecordCount());
				remain.setText(mydb.getTotalPendingCount());
				sent.setText(String.valueOf(Integer.parseInt(mydb.getTotalRecordCount()) - Integer.parseInt(mydb.getTotalPendingCount())));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// All four counts must be zero for the toast and label refresh; otherwise the method
			// ends with only the refreshed counts on screen.
			if (Integer.parseInt(mydb.getTotalPendingCount()) == 0 && Integer.parseInt(mydb.getChildpendCount()) == 0
					&& Integer.parseInt(mydb.getECpendCount()) == 0 && Integer.parseInt(mydb.getRecordFailedSyncCount()) == 0) {
				// The dialog was already dismissed at the top of this method, so isShowing is
				// false here and the lb_sa_ss toast is the one shown.
				if (!progressDialog.isShowing()) {
					progressDialog.dismiss();
					Toast.makeText(getApplication(), SyncAll.this.getResources().getString(R.string.lb_sa_ss), Toast.LENGTH_SHORT).show();
				} else if (progressDialog.isShowing()) {
					progressDialog.dismiss();
					Toast.makeText(SyncAll.this, getResources().getString(R.string.lb_sa_sa), Toast.LENGTH_SHORT).show();
				}
				lastSync = preferences.getString("lastsync", DateFormat.format("dd-MM-yyyy hh:mm:ss", new Date()).toString());

				sync_last.setText(lastSync);
			}
		}
	}

	/** Shows a simple alert with an OK button. ***/
	public void showAlert(String msg) {
		// The OK listener is empty, so tapping OK only closes the alert.
		new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.app_name)).setMessage(msg)
				.setPositiveButton(getResources().getString(R.string.lb_wst_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).show();
	}

	/**
	 * Returns the installed versionName. If the package lookup fails, pInfo stays null and reading
	 * versionName throws NullPointerException, which onCreate catches.
	 */
	private String getCurrentVersion() {
		PackageManager pm = getPackageManager();
		PackageInfo pInfo = null;
		try {
			pInfo = pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		String currentVersion = pInfo.versionName;
		currentVersion.split(".");
		return currentVersion;
	}

	/***
	 * Downloads the village master and then chains the subcenter, facility and
	 * block master downloads.
	 ***/
	class MasterVillage extends AsyncTask<Void, Void, Void> {

		/**
		 * Bar inside the dialog, bound in onPreExecute and filled to totalCount when the download
		 * finishes.
		 */
		ProgressBar progressBar;

		/**
		 * Stays null on success. Any exception sets it to "error", which stops the chain in
		 * onPostExecute.
		 */
		String masterVillageError = null;

		/**
		 * Shown as soon as onClick constructs the task, before execute is called.
		 */
		ProgressDialog progressDialog = ProgressDialog.show(SyncAll.this, "", "");

		/**
		 * Equal to the bar's maximum of 100, so reaching it fills the bar.
		 */
		int totalCount = 100;

		@Override
		protected void onPreExecute() {
			progressDialog.setContentView(R.layout.village_wise_progress_dialog);

			TextView txtProgress = (TextView) progressDialog.findViewById(R.id.pro_textView1);
			TextView txtMessage = (TextView) progressDialog.findViewById(R.id.pro_textView2);
			progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
			textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
			textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
			// This dialog labels the step "3 / 6"; the chained tasks show "4 / 6", "5 / 6" and "6
			// / 6".
			textView_service_count.setText("3 / 6");
			progressBar.setMax(100);
			progressBar.setProgress(0);
			txtProgress.setText(R.string.loading_master_data);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String result = null;
				SoapObject request;
				String SOAP_ACTION = "http://tempuri.org/";
				String METHOD_NAME = "WSmaster_HealthVillage";
				request = new SoapObject(SOAP_ACTION, METHOD_NAME);
				request.addProperty("id", ((GlobalVariable) getApplication()).getWebserviceId());
				request.addProperty("pwd", ((GlobalVariable) getApplication()).getWebservicePwd());
				// state_code comes from the intent, and the district, facility and sub-centre
				// codes were just read from the village row. Taluka and village are sent as "0".
				request.addProperty("State_code", state_code);
				request.addProperty("District_code", districtCode);
				request.addProperty("HealthFacility_code", healthFacilityCode);
				request.addProperty("Taluka_code", "0");
				request.addProperty("HealthSubCentre_code", healthSubFacilityCode);
				request.addProperty("Village_code", "0");
				Log.e(TAG, "Request: sync " + " WSmaster_HealthVillage \n" + URL1 + "/" + METHOD_NAME);
				// The envelope version is passed as a raw int here, unlike the named VER11 and
				// VER12 constants used by the sync calls.
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL1, URLConstants.TIMEOUT);
				androidHttpTransport.debug = true;
				String soapAction = SOAP_ACTION + METHOD_NAME;
				androidHttpTransport.call(soapAction, envelope);
				result = androidHttpTransport.responseDump;
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(result); // getting DOM element
				// Each Table1 element in the reply becomes one row of the village master.
				NodeList nodeList = doc.getElementsByTagName("Table1");
				try {
					// The old village master is deleted only when the reply has at least one
					// Table1 row, so an empty reply keeps the existing data. The delete and
					// inserts run in one transaction. If an insert throws, successFullTransaction
					// is skipped, but endTransaction still runs in finally.
					mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
					if (nodeList.getLength() > 0) {
						mydb.deleteMasterVillage();
					}
					for (int i = 0; i < nodeList.getLength(); i++) {
						Element e = (Element) nodeList.item(i);
						String DistrictID = parser.getValue(e, "DistrictID");
						String TalukaID = parser.getValue(e, "TalukaID");
						String HealtfacilityID = parser.getValue(e, "HealtfacilityID");
						String HealtSubfacilityID = parser.getValue(e, "HealtSubfacilityID");
						String VillageID = parser.getValue(e, "VillageID");
						String VillageName = parser.getValue(e, "VillageName");
						mydb.InsertMasterVillage(DistrictID, TalukaID, HealtfacilityID, HealtSubfacilityID, VillageID, VillageName);
					}
					mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
				} catch (Exception e1) {
					e1.printStackTrace();
					masterVillageError = "error";
				} finally {
					mydb.endTransaction(mydb.getSQLiteDataBaseObject());
				}

				// ProgressBar belongs to the UI thread, so the update is posted with
				// runOnUiThread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						progressBar.setProgress(totalCount);
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
				masterVillageError = "error";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// The next master download starts only after this one succeeded; a failure shows
			// lb_ma_more1 and ends the chain.
			if (masterVillageError == null) {
				MasterSubcenter masterSubcenter = new MasterSubcenter();
				masterSubcenter.execute();
			} else {
				Toast.makeText(SyncAll.this, R.string.lb_ma_more1, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Second link of the location chain: downloads the sub-centres for the facility, replaces the
	 * local sub-centre master, and on success starts MasterFacility.
	 */
	class MasterSubcenter extends AsyncTask<Void, Void, Void> {

		ProgressBar progressBar;

		String masterSubCenterError = null;

		ProgressDialog progressDialog = ProgressDialog.show(SyncAll.this, "", "");

		int totalCount = 100;

		@Override
		protected void onPreExecute() {
			progressDialog.setContentView(R.layout.village_wise_progress_dialog);

			TextView txtProgress = (TextView) progressDialog.findViewById(R.id.pro_textView1);
			TextView txtMessage = (TextView) progressDialog.findViewById(R.id.pro_textView2);
			progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
			textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
			textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
			textView_service_count.setText("4 / 6");
			progressBar.setMax(100);
			progressBar.setProgress(0);
			txtProgress.setText(R.string.loading_master_data);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String result = null;
				SoapObject request;
				String SOAP_ACTION = "http://tempuri.org/";
				String METHOD_NAME = "WSmaster_HealthSubfacility";
				request = new SoapObject(SOAP_ACTION, METHOD_NAME);
				request.addProperty("id", ((GlobalVariable) getApplication()).getWebserviceId());
				request.addProperty("pwd", ((GlobalVariable) getApplication()).getWebservicePwd());
				request.addProperty("State_code", state_code);
				request.addProperty("District_code", districtCode);
				request.addProperty("HealthFacility_code", healthFacilityCode);
				request.addProperty("Taluka_code", "0");
				// The sub-centre code is "0" here, unlike the village request, which sent the
				// stored sub-facility code.
				request.addProperty("HealthSubCentre_code", "0");
				Log.e(TAG, "Request: sync WSmaster_HealthSubfacility \n" + URL1 + "/" + METHOD_NAME);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL1, URLConstants.TIMEOUT);
				androidHttpTransport.debug = true;
				String soapAction = SOAP_ACTION + METHOD_NAME;
				androidHttpTransport.call(soapAction, envelope);
				result = androidHttpTransport.responseDump;
				Log.d("result subcenter = ", result);
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(result); // getting DOM element
				// Table1 rows again, under the same rule: the existing sub-centre master is
				// deleted only if at least one row came back.
				NodeList nodeList = doc.getElementsByTagName("Table1");
				try {
					mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
					if (nodeList.getLength() > 0) {
						mydb.deleteMasterSubcenter();
					}
					for (int i = 0; i < nodeList.getLength(); i++) {
						Element e = (Element) nodeList.item(i);
						String HealtSubfacilityID = parser.getValue(e, "HealtSubfacilityID");
						String HealthSubCentreName = parser.getValue(e, "HealthSubCentreName");
						String HealtfacilityID = parser.getValue(e, "HealtfacilityID");
						String TalukaID = parser.getValue(e, "TalukaID");
						String DistrictID = parser.getValue(e, "DistrictID");
						mydb.InsertMasterSubcenter(HealtSubfacilityID, HealthSubCentreName, HealtfacilityID, TalukaID, DistrictID);
					}
					mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
				} catch (Exception e1) {
					e1.printStackTrace();
					masterSubCenterError = "error";
				} finally {
					mydb.endTransaction(mydb.getSQLiteDataBaseObject());
				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						progressBar.setProgress(totalCount);
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
				masterSubCenterError = "error";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// A failure here stops the chain before the facility and block downloads run.
			if (masterSubCenterError == null) {
				MasterFacility masterFacility = new MasterFacility();
				masterFacility.execute();
			} else {
				Toast.makeText(SyncAll.this, R.string.lb_ma_more1, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Third link: downloads the facilities for the district, replaces the local facility master,
	 * and starts MasterBlock on success.
	 */
	class MasterFacility extends AsyncTask<Void, Void, Void> {

		ProgressBar progressBar;

		String masterFacilityError = null;

		ProgressDialog progressDialog = ProgressDialog.show(SyncAll.this, "", "");

		int totalCount = 100;

		@Override
		protected void onPreExecute() {
			progressDialog.setContentView(R.layout.village_wise_progress_dialog);

			TextView txtProgress = (TextView) progressDialog.findViewById(R.id.pro_textView1);
			TextView txtMessage = (TextView) progressDialog.findViewById(R.id.pro_textView2);
			progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
			textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
			textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
			textView_service_count.setText("5 / 6");
			progressBar.setMax(100);
			progressBar.setProgress(0);
			txtProgress.setText(R.string.loading_master_data);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String result = null;
				SoapObject request;
				String SOAP_ACTION = "http://tempuri.org/";
				String METHOD_NAME = "WSmaster_HealthFacility";
				request = new SoapObject(SOAP_ACTION, METHOD_NAME);
				request.addProperty("id", ((GlobalVariable) getApplication()).getWebserviceId());
				request.addProperty("pwd", ((GlobalVariable) getApplication()).getWebservicePwd());
				request.addProperty("State_code", state_code);
				request.addProperty("District_code", districtCode);
				request.addProperty("HealthBlock_Code", "0");
				request.addProperty("Taluka_code", "0");
				request.addProperty("HealthFacility_Type", "0");
				Log.e(TAG, "Request: sync WSmaster_HealthFacility \n" + URL1 + "/" + METHOD_NAME);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL1, URLConstants.TIMEOUT);
				androidHttpTransport.debug = true;
				String soapAction = SOAP_ACTION + METHOD_NAME;
				androidHttpTransport.call(soapAction, envelope);
				result = androidHttpTransport.responseDump;
				Log.d("result facility = ", result);
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(result); // getting DOM element
				// Facility replies are read from Table elements, not from Table1 as the other
				// master downloads do.
				NodeList nodeList = doc.getElementsByTagName("Table");
				try {
					mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
					if (nodeList.getLength() > 0) {
						mydb.deleteMasterFacility();
					}
					for (int i = 0; i < nodeList.getLength(); i++) {
						Element e = (Element) nodeList.item(i);
						String HealtfacilityID = parser.getValue(e, "HealtfacilityID");
						String HealtfacilityName = parser.getValue(e, "HealtfacilityName");
						// The district id comes from districtCode rather than from the reply.
						String DistrictID = districtCode;
						String TalukaID = parser.getValue(e, "TalukaID");
						String HealthBlockID = parser.getValue(e, "HealthBlockID");
						String HealtfacilityType = parser.getValue(e, "HealtfacilityType");
						String Level = parser.getValue(e, "Level");
						mydb.InsertMasterFacility(HealtfacilityID, HealtfacilityName, DistrictID, TalukaID, HealthBlockID, HealtfacilityType, Level);
					}
					mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
				} catch (Exception e1) {
					e1.printStackTrace();
					masterFacilityError = "error";
				} finally {
					mydb.endTransaction(mydb.getSQLiteDataBaseObject());
				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						progressBar.setProgress(totalCount);
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
				masterFacilityError = "error";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (masterFacilityError == null) {
				MasterBlock masterBlock = new MasterBlock();
				masterBlock.execute();
			} else {
				Toast.makeText(SyncAll.this, R.string.lb_ma_more1, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Last link: downloads the health blocks for the district and ends the chain with the
	 * location_master_updated toast.
	 */
	class MasterBlock extends AsyncTask<Void, Void, Void> {

		ProgressBar progressBar;

		String masterBlockError = null;

		ProgressDialog progressDialog = ProgressDialog.show(SyncAll.this, "", "");

		int totalCount = 100;

		@Override
		protected void onPreExecute() {
			progressDialog.setContentView(R.layout.village_wise_progress_dialog);

			TextView txtProgress = (TextView) progressDialog.findViewById(R.id.pro_textView1);
			TextView txtMessage = (TextView) progressDialog.findViewById(R.id.pro_textView2);
			progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
			textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
			textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
			textView_service_count.setText("6 / 6");
			progressBar.setMax(100);
			progressBar.setProgress(0);
			txtProgress.setText(R.string.loading_master_data);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String result = null;
				SoapObject request;
				String SOAP_ACTION = "http://tempuri.org/";
				String METHOD_NAME = "WSmaster_HealthBlock";
				request = new SoapObject(SOAP_ACTION, METHOD_NAME);
				request.addProperty("id", ((GlobalVariable) getApplication()).getWebserviceId());
				request.addProperty("pwd", ((GlobalVariable) getApplication()).getWebservicePwd());
				request.addProperty("State_code", state_code);
				request.addProperty("District_code", districtCode);
				request.addProperty("HealthBlock_Code", "0");
				request.addProperty("Taluka_code", "0");
				Log.e(TAG, "Request: sync WSmaster_HealthBlock \n" + URL1 + "/" + METHOD_NAME);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL1, URLConstants.TIMEOUT);
				androidHttpTransport.debug = true;
				String soapAction = SOAP_ACTION + METHOD_NAME;
				androidHttpTransport.call(soapAction, envelope);
				result = androidHttpTransport.responseDump;
				Log.d("result block = ", result);
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(result); // getting DOM element
				NodeList nodeList = doc.getElementsByTagName("Table1");
				try {
					mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
					if (nodeList.getLength() > 0) {
						mydb.deleteMasterBlock();
					}
					for (int i = 0; i < nodeList.getLength(); i++) {
						Element e = (Element) nodeList.item(i);
						String HealthBlockID = parser.getValue(e, "HealthBlockID");
						String HealthBlockName = parser.getValue(e, "HealthBlockName");
						// As with facilities, the district id is taken from districtCode, while
						// the taluka and MDDS code come from each Table1 element.
						String DistrictID = districtCode;
						String TalukaID = parser.getValue(e, "TalukaID");
						String MDDSCode = parser.getValue(e, "MDDSCode");
						mydb.InsertMasterBlock(HealthBlockID, HealthBlockName, DistrictID, TalukaID, MDDSCode);
					}
					mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
				} catch (Exception e1) {
					e1.printStackTrace();
					masterBlockError = "error";
				} finally {
					mydb.endTransaction(mydb.getSQLiteDataBaseObject());
				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						progressBar.setProgress(totalCount);
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
				masterBlockError = "error";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// This toast appears only when all four downloads succeeded, because an earlier
			// failure never starts this task.
			if (masterBlockError == null) {
				Toast.makeText(SyncAll.this, R.string.location_master_updated, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(SyncAll.this, R.string.lb_ma_more1, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Downloads the bank branch list over a plain HTTP GET as JSON, stores it with
	 * insertIFSCMaster and reports the outcome in an alert.
	 */
	class IFSCBank extends AsyncTask<Void, Void, Boolean> {
		ProgressDialog progressDialog;

		IFSCBank() {
			// The dialog is shown as soon as the task is constructed, and onPreExecute then makes
			// it non-cancelable.
			progressDialog = ProgressDialog.show(SyncAll.this, "", getString(R.string.loading_master_data_bank));
		}

		@Override
		protected void onPreExecute() {
			// setCancelable(false) stops the back key from closing the dialog while the download
			// runs.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// BankID "0" URL-encodes to itself, and the query goes to
				// ConstantsUrls.SERVICE_HOST.
				String bankId = "0";
				String encodedparams = URLEncoder.encode(bankId, "utf-8");
				URL request = new URL(ConstantsUrls.SERVICE_HOST + "/mobile-api/api/v1/getbranchesforapp?BankID=" + encodedparams);

				HttpURLConnection urlConnection = (HttpURLConnection) request.openConnection();
				StringBuilder stringBuilder = new StringBuilder();
				try {
					// The body is read line by line and joined without separators; JSON does not
					// need the dropped line breaks.
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
					try {
						String output;
						while ((output = bufferedReader.readLine()) != null) {
							stringBuilder.append(output);
						}
					} finally {
						bufferedReader.close();
					}
				} finally {
					// The connection is released in finally even when reading fails.
					urlConnection.disconnect();
				}
				// Gson maps the JSON array into IFSCMaster objects through a TypeToken, because
				// List<IFSCMaster> loses its element type at runtime.
				List<IFSCMaster> response = new Gson().fromJson(stringBuilder.toString(), new TypeToken<List<IFSCMaster>>() {
				}.getType());
				// The insert result is stored under "SyncBankBranchData" in SYNC_DATA. The task's
				// own result only reflects whether an exception was thrown, so a false insert
				// result still leads to the success alert.
				boolean isInsert = mydb.insertIFSCMaster(response);
				SharedPreferences sharedPreferences = getSharedPreferences("SYNC_DATA", MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean("SyncBankBranchData", isInsert);
				editor.apply();
				editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result) {
				showAlert(getString(R.string.bank_master_download_successfully));
			} else {
				showAlert(getString(R.string.lb_ma_more1));
			}

		}
	}

	/**
	 * Pulls the samagra and bank verification results for this ANM and writes them onto local
	 * records. It returns a map with "success" and "message" that onPostExecute shows.
	 */
	private class UpdateSamagraAndBankAsync extends AsyncTask<String, Void, HashMap<String, String>> {

		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(SyncAll.this, "Please wait!", "loading...");
			dialog.show();
		}

		@Override
		protected HashMap<String, String> doInBackground(String... arg0) {

			final HashMap<String, String> map = new HashMap<String, String>();

			// The defaults describe a failure and are returned unchanged when the call throws or
			// the reply holds neither Table nor DocumentElement.
			map.put("success", "false");
			map.put("message", "Please try again later!");

			SharedPreferences sp = getSharedPreferences("MyPrefs", MODE_PRIVATE);

			SoapObject request = null;
			try {

				String SOAP_ACTION = "http://tempuri.org/";
				String method_name = "GetSamagraAndBankDetails_JSON";
				request = new SoapObject(SOAP_ACTION, method_name);
				request.addProperty("id", ((GlobalVariable) getApplication()).getWebserviceId());
				request.addProperty("pwd", ((GlobalVariable) getApplication()).getWebservicePwd());
				// The ANM id comes from the "subid" key in MyPrefs and is empty if it was never
				// saved.
				request.addProperty("ANM_ID", sp.getString("subid", ""));
				Log.e(TAG, "Request: Update Samagra & Bank Details \n" + URL1 + "/" + method_name);
				// Uses a SOAP 1.2 envelope, as postDeliveryData does.
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL1, URLConstants.TIMEOUT);
				androidHttpTransport.debug = true;
				String soapAction = SOAP_ACTION + method_name;
				androidHttpTransport.call(soapAction, envelope);
				String result = androidHttpTransport.responseDump;
				XMLParser parser = new XMLParser();
				Document doc1 = parser.getDomElement(result); // getting DOM element
				NodeList noOfNode = doc1.getElementsByTagName("Table");
				Log.i(TAG, "Check : " + "Update Samagra & Bank Details no. of node " + noOfNode.getLength());
				try {
					mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
					if (noOfNode.getLength() > 0) {
						// Each Table element updates one record keyed by MPID with the wife and
						// husband samagra flags, VerifyPercent and status. All updates share one
						// transaction, and success is set only after the loop finishes.
						for (int i = 0; i < noOfNode.getLength(); i++) {
							Element element = (Element) noOfNode.item(i);
							String MPID = parser.getValue(element, "MPID");
							String Samagra_Isvalid = parser.getValue(element, "Samagra_Isvalid_Wife");
							String Samagra_Isvalid_Husband = parser.getValue(element, "Samagra_Isvalid_Husband");
							String VerifyPercent = parser.getValue(element, "VerifyPercent");
							String status = parser.getValue(element, "status");
							mydb.updateSamagraAndBankDetailsFromServer(MPID, Samagra_Isvalid, Samagra_Isvalid_Husband, VerifyPercent, status);
						}
						map.put("success", "true");
						map.put("message", "Record has been updated successfully!");
					} else {
						// With no Table rows, a DocumentElement Message is returned as the failure
						// text. The early return skips successFullTransaction, though finally
						// still ends the transaction.
						NodeList noOfNode1 = doc1.getElementsByTagName("DocumentElement");
						if (noOfNode1.getLength() > 0) {
							if (noOfNode1.getLength() > 0) {
								Element element1 = (Element) noOfNode1.item(0);
								String message = parser.getValue(element1, "Message");
								map.put("success", "false");
								map.put("message", message);
								return map;
							}
						}
					}
					mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
				} catch (Exception e) {
					// If an update throws partway, the success entries were not yet written, so
					// the defaults are returned.
					e.printStackTrace();
				} finally {
					mydb.endTransaction(mydb.getSQLiteDataBaseObject());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return map;
		}

		@Override
		protected void onPostExecute(HashMap<String, String> result) {
			super.onPostExecute(result);
			// doInBackground always returns its map, so result here is never null.
			dialog.dismiss();
			// The title shows the outcome, "Alert!" on success and "Failed!" otherwise, with the
			// map's message as the body.
			if (result.get("success").equalsIgnoreCase("true")) {

				new AlertDialog.Builder(SyncAll.this).setTitle("Alert!").setMessage(result.get("message")).setPositiveButton("OK", null).show();

			} else {
				new AlertDialog.Builder(SyncAll.this).setTitle("Failed!").setMessage(result.get("message")).setPositiveButton("OK", null).show();
			}
		}
	}
}
