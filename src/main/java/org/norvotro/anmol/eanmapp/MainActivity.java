package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.norvotro.anmol.R;

public class MainActivity extends SuperActivity implements OnClickListener,
		AdapterView.OnItemSelectedListener {
	private static final String TAG = MainActivity.class.getSimpleName();
	private static boolean radio_on = false;
	private Button btnOk;
	TextView textView_service_count, textView_time;
	private Spinner state;
	private Button select_lang, admin_login;
	private TextView llogin, subcenter;
	private Dialog myDialog;
	private String cdate, date, financial_year, financial_yr, subphc_name,
			phc_name;
	private Cursor c;
	private int year, month, day;
	private EditText subcenter_id;
	private SharedPreferences prefs;
	String villageName = "";
	private String subId = "", asha_name, dist_name, taluka_name,
			state_name, block_name, state_code, district_code, healthsubfacility_code,
			asha_id, contact_no, anm_id, village_code;
	private String taluka_code, healthblock_code, vill_name, village_name,
			village_pro_code, ec_id;
	private String lang = "en";
	private int SubCenterVillagecount = 0;

	private DBAdapter mydb;
	private ListView mlistview;
	private ArrayList<String> vi_code;
	private Timer timer;
	private TimerTask timerTask;
	private final Handler handler = new Handler();
	private ProgressDialog mProgressDialog;
	private String HealthFacility_Type, rural_urban;
	private String _id;
	private StringBuilder VillageTalukaCodeMatched,
			VillageTalukaCodeNOtMatched;
	private String URL;
	private String webserviceId, webservicePwd, healthfacility_code;
	private ArrayAdapter<String> adapter;
	private List<String> lables;
	private String immu_name = null, infant_no, adhar_no, aname,
			case_no, name;
	private int case_no1;

	private SharedPreferences sharedpreferences;
	private SharedPreferences.Editor editor, editor1;
	private String currentVersion = "";

	private String messageMedical, messageANC, messageDelivery, messagePnc,
			messageChild, messageEC, messageInfant, messagePregReg,
			messageInfantPnc, messageChildTrack, messageECTracking;

	private ArrayList<String> allVillageCodeList = new ArrayList<String>();
	private ArrayList<String> allVillageCodeListWithZero = new ArrayList<String>();
	private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<String>();

	private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<Integer>();

	private String LANGUAGE = "";
	private String prefName = "report";

	private String mVersionNumber = "";

	private String strSP = "";

	private SharedPreferences preferences;

	private int totalSecs = 0;
	private String toatlTimeString = "";
	private String toatlTimeStringTemp = "";

	private String subCenterID = "";
	private String subCenterName = "";
	private int latestAppVersionCode;

	private String mFacityName = "", mHealthFacilityCode = "";

	private ArrayList<String> deleted_PWBeneficiaryList = new ArrayList<String>();
	private ArrayList<String> deleted_CHBeneficiaryList = new ArrayList<String>();
	private boolean isForVersionUpdateOnly = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		Log.v(TAG, "********* " + TAG + " *********");

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mydb = DBAdapter.getInstance(getApplicationContext());

		// Pending counts are parsed only; the results are not used
		Integer.parseInt(mydb.getEligibleCouplePendingCount());

		// Each call still runs its query. A value that is not a plain integer throws
		// NumberFormatException and ends onCreate here.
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

		checkAppStopByAdmin(false);

		setLocale("");

		onNewIntent(getIntent());

		currentVersion = getCurrentVersion();
		currentVersion.split("\\.");

		new SessionManager(getApplicationContext());

		restoreDB();

		uninstallAnmolAIS();

		uninstallAnmolHindi();

		if (getIntent() != null) {
			webserviceId = getIntent().getStringExtra("id");
			webservicePwd = getIntent().getStringExtra("password");
			state_code = getIntent().getStringExtra("stateid");
		}

		mydb.update();

		sharedpreferences = getSharedPreferences("MyPrefs",
				Context.MODE_PRIVATE);
		editor1 = sharedpreferences.edit();

		// One-time database upgrades, each remembered by its own flag
		if (!sharedpreferences.getBoolean("isUpgradeDone", false)) {
			mydb.updateDataBase(1);
			// The flag is committed only after updateDataBase returns. If the upgrade throws, the
			// flag stays unset and the step runs again on the next start.
			editor1.putBoolean("isUpgradeDone", true);
			editor1.commit();
		}

		if (!sharedpreferences.getBoolean("isUpgradeDone2", false)) {
			mydb.updateDataBase(1);
			editor1.putBoolean("isUpgradeDone2", true);
			editor1.commit();
		}

		if (!sharedpreferences.getBoolean("isUpgradeDoneOrisha", false)) {
			mydb.updateDataBase(1);
			editor1.putBoolean("isUpgradeDoneOrisha", true);
			editor1.commit();
		}

		if (!sharedpreferences.getBoolean("isUpgradeDonePregReg", false)) {
			mydb.updateDataBase(1);
			editor1.putBoolean("isUpgradeDonePregReg", true);
			editor1.commit();
		}

		if (!sharedpreferences.getBoolean("isUpgradeDonePendWeb", false)) {
			mydb.updateDataBase(1);
			editor1.putBoolean("isUpgradeDonePendWeb", true);
			editor1.commit();
		}

		if (!sharedpreferences.getBoolean("isUpgradeDoneCG", false)) {
			mydb.updateDataBase(1);
			editor1.putBoolean("isUpgradeDoneCG", true);
			editor1.commit();
		}

		mydb = DBAdapter.getInstance(getApplicationContext());

		vi_code = new ArrayList<String>();

		prefs = getSharedPreferences(prefName, 0);
		editor = prefs.edit();

		strSP = prefs.getString("name", null);
		// A stored value of the literal text "null" is treated like no choice, and lang keeps its
		// default.
		if (strSP != null && !strSP.isEmpty() && !strSP.equals("null")) {

			if (strSP.equalsIgnoreCase("हिंदी")) {

				editor.putString("name", strSP);
				editor.commit();
				lang = "hi";

			} else if (strSP.equalsIgnoreCase("English")) {

				lang = "en";
				editor.putString("name", strSP);
				editor.commit();

			}

		}

		// Called again now that lang has been set from the stored "name" preference.
		setLocale("");

		select_lang = (Button) findViewById(R.id.home_select_lang);
		admin_login = (Button) findViewById(R.id.main_admin);
		select_lang.setText(getResources().getString(
				R.string.lb_am_language));
		admin_login.setText(getResources().getString(
				R.string.lb_am_admin_login));

		select_lang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Loading animation from xml file,
				Animation rotation = AnimationUtils.loadAnimation(
						MainActivity.this, R.anim.view_anim);
				// Applying animation on the clicked view,
				v.startAnimation(rotation);
				final Dialog dialog = new Dialog(MainActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.lang_dialog);
				LinearLayout change_cancel = (LinearLayout) dialog
						.findViewById(R.id.change_cancel);

				mlistview = (ListView) dialog
						.findViewById(R.id.dummy_listView);
				List<String> list = new ArrayList<String>();
				list.add("English");
				list.add("हिंदी");
				adapter = new ArrayAdapter<String>(
                        MainActivity.this,
						android.R.layout.select_dialog_singlechoice, list);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				mlistview.setAdapter(adapter);

				prefs = getSharedPreferences(prefName, 0);
				// With no stored choice, the list shows English as selected.
				LANGUAGE = prefs.getString("name", "English");
				if (LANGUAGE.equalsIgnoreCase("English")) {
					mlistview.setItemChecked(0, true);
				} else if (LANGUAGE.equalsIgnoreCase("हिंदी")) {
					mlistview.setItemChecked(1, true);
				} else {
					mlistview.setItemChecked(2, true);
				}

				mlistview
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

								dialog.dismiss();

								// The chosen label is saved under "name" so that the next onCreate
								// restores the same lang.
								strSP = parent.getItemAtPosition(position)
										.toString();

								if (strSP.equalsIgnoreCase("हिंदी")) {
									editor.putString("name", strSP);
									editor.commit();
									lang = "hi";

								} else if (strSP.equalsIgnoreCase("English")) {
									lang = "en";
									editor.putString("name", strSP);
									editor.commit();
								} else {
									lang = "kn";
									editor.putString("name", strSP);
									editor.commit();
								}

								setLocale("");

								select_lang.setText(getResources()
										.getString(R.string.lb_am_language));
								admin_login
										.setText(getResources()
												.getString(
														R.string.lb_am_admin_login));
								subcenter.setText(subcenter
										.getText());

								// The sub-centre label shows the ID in brackets only when one is
								// known. For example, subId "123" shows "<label> (123)".
								if (subId.equalsIgnoreCase("")
										|| subId == null) {
									subcenter
											.setText(getResources().getString(
													R.string.lb_ma_al));

								} else {
									subcenter
											.setText(getResources()
													.getString(
															R.string.lb_ma_al)
													+ " ("
													+ subId
													+ ")");

								}

							}
						});
				change_cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});

				dialog.show();
			}
		});

		// Progress is shown as a horizontal bar from 0 to 100.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setMax(100);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		File folder = new File(Environment.getExternalStorageDirectory()
				+ "/ejan");
		folder.getPath();
		// This lifts StrictMode checks on this thread, so disk and network calls made from the UI
		// thread are not reported.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// The mkdirs result is not checked. A failure leaves the folder missing without any error.
		if (!folder.exists()) {
			folder.mkdirs();
		}


		restoreDate();

		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from zero, hence the +1. For example, 5 March 2024 becomes
		// "2024-03-05".
		this.cdate = String.format("%04d-%02d-%02d", year, month + 1, day);

		financial_year = String.valueOf(year);

		// January to March belong to the financial year that began the previous April. For
		// example, March 2024 gives "2023-24" and April 2024 gives "2024-25".
		if (month + 1 <= 3) {
			financial_yr = String.valueOf(year - 1) + "-"
					+ String.valueOf(year % 100);
		} else {
			financial_yr = String.valueOf(year) + "-"
					+ String.valueOf((year + 1) % 100);
		}

		llogin = (TextView) findViewById(R.id.llogin);

		llogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				showInputANMIdDialog();

			}
		});

		date = DateFormat.format("dd-MM-yyyy hh:mm:ss", new Date())
				.toString();

		subcenter = (TextView) findViewById(R.id.subcenter);
		preferences = getSharedPreferences("Prefs", 0);

		// The text reads "<last login label> <stored plogin> (V <versionName>)". When no login has
		// been stored, a fixed not-done text takes the place of the stored value.
		if (preferences.contains("plogin")) {

			llogin.setText(getString(R.string.last_login) + " "
					+ preferences.getString("plogin", "") + " "
					+ "(" + getVersion() + ")");
		} else {
			llogin.setText(getString(R.string.last_login)
					+ " "
					+ getResources().getString(R.string.last_login_not_done)
					+ " " + "(" + getVersion() + ")");
		}

		sharedpreferences = getSharedPreferences("MyPrefs",
				Context.MODE_PRIVATE);
		editor1 = sharedpreferences.edit();

		// The sub-centre ID is read only when an "anm_id" has been stored. Otherwise subId keeps
		// its empty default.
		if (sharedpreferences.contains("anm_id")) {
			String ancan = sharedpreferences.getString("anm_id", "");
			subcenter.setText(ancan);
			this.subId = sharedpreferences.getString("subid", "");
		}

		if (subId.equalsIgnoreCase("") || subId == null) {
			subcenter.setText(getResources().getString(
					R.string.lb_ma_al));

		} else {
			subcenter.setText(getResources().getString(
					R.string.lb_ma_al)
					+ " (" + subId + ")");

		}

		// If a row exists, its user name, password and state code replace the values just taken
		// from the launching intent. Only the first row is read.
		Cursor cursor = mydb.rawQuery("select user_name,pwd,State_Code,HealthSubFacility_Code,Taluka_Code from asha_dets_nic");

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				webserviceId = cursor.getString(0);
				webservicePwd = cursor.getString(1);
				state_code = cursor.getString(2);
				taluka_code = cursor.getString(4);
			}
		}

		// The flag is cleared before any work starts, so the refresh below runs at most once each
		// time the flag is set.
		if (AppUtils.isVersionUpdated) {
			AppUtils.isVersionUpdated = false;

			if (webserviceId != null && webserviceId.length() > 0) {

				allVillageCodeList.clear();
				allVillageCodeList = getAllVillageList();
				allVillageCodeListWithZero = getAllVillageList();

				// The village refresh runs only when every village already has a full download for
				// every service. isForVersionUpdateOnly marks this run as a version-update
				// refresh.
				if (mydb.getFullDownloadStatusForAllVillageAndAllService(allVillageCodeList)) {
					isForVersionUpdateOnly = true;
					new VillageDetails().execute();
				}
			}
		}

		subcenter.setOnClickListener(this);

		admin_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				final Animation rotation = AnimationUtils.loadAnimation(
						MainActivity.this, R.anim.view_anim);
				// Applying animation on the clicked view,
				arg0.startAnimation(rotation);

				// Admin login needs a non-blank sub-centre ID. Without one, only a toast is shown.
				if (subId != null && subId.trim().length() != 0) {

					Intent i = new Intent(MainActivity.this,
							AdminLoginScreen.class);
					i.putExtra("subId", subId);
					i.putExtra("cdate", cdate);
					i.putExtra("language", lang);

					startActivity(i);

				} else {
					Toast.makeText(
							MainActivity.this,
							getResources().getString(
									R.string.lb_ma_anmlp),
							Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	/**
	 * Online, the stop check is left to StopAppByAdmin for the first village row's district, and
	 * it is skipped when that district code is empty. Offline, the last stored "app_stop" flag
	 * decides.
	 */
	private void checkAppStopByAdmin(boolean isHomeScreen) {

		SharedPreferences preferences = getSharedPreferences("SYNC_DATA", Context.MODE_PRIVATE);
		boolean isAppStop = preferences.getBoolean("app_stop", false);

		if (Connectivity.isNetworkAvailable(getApplicationContext())) {

			Cursor myCursor = mydb.getVillageDetails1();

			if (myCursor != null && myCursor.moveToFirst()) {
				String districtCode = myCursor.getString(myCursor.getColumnIndex("District_Code"));
				if (!TextUtils.isEmpty(districtCode))
					new StopAppByAdmin(districtCode, isHomeScreen).execute();
			}
		} else {

			if (isAppStop) {

				// The dialog cannot be cancelled, so the only way out is OK, which closes every
				// activity in the task.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder
						.setCancelable(false);
				builder
						.setTitle(getResources().getString(R.string.app_name))
						.setMessage(R.string.app_stop_by_admin)
						.setPositiveButton(getResources().getString(R.string.lb_wst_ok),
								(dialog, which) -> {
									Toast.makeText(this, R.string.app_stop_by_admin, Toast.LENGTH_LONG).show();
									finishAffinity();
								}).show();
			}
		}
	}

	// To get current version name
	public String getVersion() {
		Context context;
				context = getApplicationContext();
				PackageManager manager = context.getPackageManager();
				PackageInfo info = null;
				try {
					info = manager.getPackageInfo(context.getPackageName(), 0);
					mVersionNumber = info.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    // When the package cannot be found, the result is "V ?".
                    mVersionNumber = "?";
                }
		return "V " + mVersionNumber;
	}

}
