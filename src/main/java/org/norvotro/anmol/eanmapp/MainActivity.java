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
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Locale;
import android.Manifest;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import org.w3c.dom.Element;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.NodeList;
import org.w3c.dom.Document;
import org.json.JSONException;
import org.json.JSONObject;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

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

		prefs = getSharedPreferences(prefName, MODE_PRIVATE);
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

				prefs = getSharedPreferences(prefName, MODE_PRIVATE);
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
		preferences = getSharedPreferences("Prefs", MODE_PRIVATE);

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
			String anmId = sharedpreferences.getString("anm_id", "");
			subcenter.setText(anmId);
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


    @Override
    public void onClick(View v) {

        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.view_anim));

        if (v == subcenter) {

            mydb = DBAdapter.getInstance(getApplicationContext());
            radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
            backUpDB();


            try {
                if ((subId.equalsIgnoreCase("")) || (subId == null)) {

                    if (radio_on == true) {
                        myDialog = new Dialog(this);
                        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        myDialog.setContentView(R.layout.subcenter_id);
                        myDialog.setCancelable(true);

                        btnOk = (Button) myDialog.findViewById(R.id.btnOk);
                        subcenter_id = (EditText) myDialog.findViewById(R.id.subcenter_id);
                        state = (Spinner) myDialog.findViewById(R.id.state);

                        state.setOnItemSelectedListener(this);


                        // fetch the state list from sqlite
                        try {
                            lables = getAllState();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            state.setAdapter(adapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                String selItem = parent.getItemAtPosition(position).toString();
                                c = mydb.getStateCode(selItem);
                                if (c.moveToFirst()) {

                                    c.getInt(c.getColumnIndex("status"));
                                    c.getInt(c.getColumnIndex("status2"));
                                    state_code = c.getString(c.getColumnIndex("code"));
                                    webserviceId = c.getString(c.getColumnIndex("user_id"));
                                    webservicePwd = c.getString(c.getColumnIndex("pwd"));
                                    URL = c.getString(c.getColumnIndex("url"));

                                    try {
                                        sharedpreferences = getSharedPreferences("MyPrefs",
                                                Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedpreferences.edit();
                                        editor.putString("", URL);
                                        editor.commit();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                c.close();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (state.getSelectedItemPosition() == 0) {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_ma_pestate), Toast.LENGTH_SHORT).show();
                                } else if (subcenter_id.getText().toString().trim().length() == 0) {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_ma_peanmid), Toast.LENGTH_SHORT).show();
                                } else {
                                    anm_id = subcenter_id.getText().toString().trim();
                                    startTimer();
                                    new HashMap<String, String>();
                                    subcenter.setText(getResources().getString(R.string.lb_ma_al) + " (" + subcenter_id.getText().toString() + ")");

                                    String enteredId = subcenter_id.getText().toString();
                                    subId = subcenter_id.getText().toString();

                                    editor1 = sharedpreferences.edit();
                                    editor1.putString("anm_id", getResources().getString(R.string.lb_ma_al) + " (" + enteredId + ")");
                                    editor1.putString("subid", enteredId);
                                    editor1.commit();
                                    myDialog.dismiss();
                                    new ANMHierarchy().execute();
                                }
                            }
                        });
                        Utilities.setDialogWidth(this, myDialog);
                        myDialog.show();

                    } else {

                        showAlert(getResources().getString(R.string.lb_ma_pcyi));
                    }

                } else {
                    try {
                        final SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("plogin", date);
                        editor.commit();

                        allVillageCodeList.clear();
                        allVillageCodeList = getAllVillageList();
                        allVillageCodeListWithZero = getAllVillageList();
                        sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                        if (sharedpreferences.contains("anm_id")) {
                            subcenter.setText(sharedpreferences.getString("anm_id", ""));
                            subId = sharedpreferences.getString("subid", "");
                            anm_id = sharedpreferences.getString("subid", "");
                            URL = sharedpreferences.getString("", "");
                        }

                        Cursor c1 = mydb.getVillageDetails1();
                        if (c1 != null && c1.moveToFirst()) {
                            state_code = c1.getString(c1.getColumnIndex("State_Code")) == null ? "0" : c1.getString(c1.getColumnIndex("State_Code"));
                            district_code = c1.getString(c1.getColumnIndex("District_Code")) == null ? "0" : c1.getString(c1.getColumnIndex("District_Code"));
                            healthblock_code = c1.getString(c1.getColumnIndex("HealthBlock_Code")) == null ? "0" : c1.getString(c1.getColumnIndex("HealthBlock_Code"));
                            taluka_code = c1.getString(c1.getColumnIndex("Taluka_Code")) == null ? "0" : c1.getString(c1.getColumnIndex("Taluka_Code"));
                            healthfacility_code = c1.getString(c1.getColumnIndex("HealthFacilityCode")) == null ? "0" : c1.getString(c1.getColumnIndex("HealthFacilityCode"));
                            healthsubfacility_code = c1.getString(c1.getColumnIndex("HealthSubFacility_Code")) == null ? "0" : c1.getString(c1.getColumnIndex("HealthSubFacility_Code"));
                            webserviceId = c1.getString(c1.getColumnIndex("user_name")) == null ? "0" : c1.getString(c1.getColumnIndex("user_name"));
                            webservicePwd = c1.getString(c1.getColumnIndex("pwd")) == null ? "0" : c1.getString(c1.getColumnIndex("pwd"));

                        }
                        c1.close();
                        if (mydb.getNHM_recordCount() == 0) {
                            if (radio_on == true) {
                                startTimer();
                                new ANMHierarchy().execute();
                            } else {
                                showAlert(getResources().getString(R.string.lb_ma_pcyi));
                            }

                        } else if (mydb.getVillage_recordCount() == 0) {
                            if (radio_on == true) {
                                startTimer();
                                new VillageDetails().execute();
                            } else {
                                showAlert(getResources().getString(R.string.lb_ma_pcyi));
                            }
                        } else if (mydb.getFullDownloadStatusForAllVillageAndAllService(allVillageCodeList)) {
                            Intent intent = new Intent(getApplicationContext(), LoginScreen.class);
                            URLConstants.ANM_ID = subId;
                            intent.putExtra("subId", subId);
                            intent.putExtra("cdate", cdate);
                            intent.putExtra("financial_year", financial_year);
                            intent.putExtra("language", lang);
                            intent.putExtra("financial_yr", financial_yr);
                            setLocale(lang);
                            startActivity(intent);
                            finish();
                        } else if (radio_on == true) {

                            // download the first service that is not yet complete
                            if (!mydb.getDownloadStatusForEcReg(allVillageCodeList)) {

                                startTimer();
                                new ECRegCount().execute();

                            } else if (!mydb.getDownloadStatusForEcTracking(allVillageCodeList)) {
                                startTimer();
                                new ECTracking().execute();
                            } else if (!mydb.getDownloadStatusForPwReg(allVillageCodeList)) {
                                startTimer();
                                new PregReg().execute();
                            } else if (!mydb.getDownloadStatusForAnc(allVillageCodeList)) {
                                startTimer();
                                new ANC().execute();
                            } else if (!mydb.getDownloadStatusForDelivery(allVillageCodeList)) {
                                startTimer();
                                new Delivery().execute();
                            } else if (!mydb.getDownloadStatusForPnc(allVillageCodeList)) {
                                startTimer();
                                new PNC().execute();
                            } else if (!mydb.getDownloadStatusForInfant(allVillageCodeList)) {
                                startTimer();
                                new Infant().execute();
                            } else if (!mydb.getDownloadStatusForInfantPnc(allVillageCodeList)) {
                                startTimer();
                                new ChildPnc().execute();
                            } else if (!mydb.getDownloadStatusForChildReg(allVillageCodeList)) {
                                startTimer();
                                new ChildReg().execute();
                            } else if (!mydb.getDownloadStatusForVaccination(allVillageCodeList)) {
                                startTimer();
                                new ChildTracking().execute();
                            }


                        } else {
                            showAlert(getResources().getString(R.string.lb_ma_pcyi));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void backUpDB() {
        try {
            String packageName = getApplicationContext().getPackageName();
            File sd = getExternalFilesDir(null);
            if (sd.canWrite()) {
                String dbname = subId + "_anmol.db";
                File currentDB = new File(getDatabasePath("appnic.db").getParentFile(), "appnic.db");
                File backupDB = new File(sd, dbname);
                File dataDir = new File(sd, dbname);
                if (dataDir.exists()) {
                    dataDir.delete();
                }
                if (currentDB.exists()) {
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                        dst.transferFrom(src, 0, src.size());
                    }
                }
                File data = new File(getFilesDir(), "../shared_prefs/");
                File current = new File(data, packageName + "_preferences.xml");
                File backup = new File(sd, "prefs.xml");
                try (FileChannel src1 = new FileInputStream(current).getChannel();
                     FileChannel dst1 = new FileOutputStream(backup).getChannel()) {
                    dst1.transferFrom(src1, 0, src1.size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void restoreDB() {
        File sd = getExternalFilesDir(null);
        if (sd.canWrite()) {
            final File currentDB = new File(getDatabasePath("appnic.db").getParentFile(), "appnic.db");
            Log.i(TAG, "Check : backUpDB: " + currentDB.getAbsolutePath());
            final File backupDB = new File(sd, "appnic_anmol.db");
            if (backupDB.exists()) {
                new AlertDialog.Builder(this)
                        .setMessage("Do you want to restore ?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    try (FileChannel src = new FileOutputStream(currentDB).getChannel();
                                         FileChannel dst = new FileInputStream(backupDB).getChannel()) {
                                        src.transferFrom(dst, 0, dst.size());
                                    }
                                    backupDB.delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }

        }
    }

    /**
     * Timer for getting total time required to complete task.
     */

    public void startTimer() {
        //set a new Timer
        timer = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask();

        //schedule the timer to run immediately and then every 1000ms
        timer.schedule(timerTask, 0, 1000);
    }

    public void stopTimerTask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        toatlTimeStringTemp = toatlTimeString;
        totalSecs = 0;
        toatlTimeString = "";
    }

    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        totalSecs++;
                        int hours = totalSecs / 3600;
                        int minutes = (totalSecs % 3600) / 60;
                        int seconds = totalSecs % 60;
                        toatlTimeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                        if (textView_time != null) {
                            textView_time.setText(toatlTimeString);
                        }
                    }
                });
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        setLocale("");
        fetchFireBaseData(false);


    }

    // show an alert with the given message and an OK button
    public void showAlert(String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
        alert.setCancelable(true);
        alert.setTitle(getResources().getString(R.string.lb_logistic_al)).setMessage(message)
                .setPositiveButton(getResources().getString(R.string.lb_logistic_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }


    public void restoreDate() {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        Calendar now = Calendar.getInstance();
        String todaydate = getString(R.string.todaydate);
    }


    @Override
    public void onBackPressed() {
        stopService(new Intent(getBaseContext(), SmsService.class));
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        backUpDB();
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 21) {
            finishAffinity();
        } else if (Build.VERSION.SDK_INT >= 21) {
            finishAndRemoveTask();
            android.os.Process.sendSignal(android.os.Process.myPid(), android.os.Process.SIGNAL_KILL);
        }
    }


    public List<String> getAllState() {
        List<String> labels = new ArrayList<String>();
        Cursor cursor = mydb.getSelectState();
        if (cursor.moveToFirst()) {
            do {
                labels.add(cursor.getString(cursor.getColumnIndex("state_name_en")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return labels;
    }


    @Override
    public void setLocale(String lang) {
        GlobalVariable globalVariable = (GlobalVariable) getApplication();
        lang = globalVariable.getLocale();
        Locale locale = new Locale(lang);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }

    private void showSuccessfulDialog() {
        final Dialog dialog = new CustomBottomDialog(MainActivity.this, R.layout.download_report, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);


        TextView timeView = dialog.findViewById(R.id.textView_total_time);
        timeView.setText(toatlTimeStringTemp);
        totalSecs = 0;

        TextView anm_id_tv = dialog.findViewById(R.id.tv_item_anm_id);
        TextView name_tv = dialog.findViewById(R.id.tv_item_anm_name);
        TextView tv_no_of_village = dialog.findViewById(R.id.tv_no_of_village);
        TextView tv_no_of_sub_center = dialog.findViewById(R.id.tv_no_of_sub_center);

        anm_id_tv.setText(anm_id);
        name_tv.setText(name);
        tv_no_of_village.setText(mydb.getVillageCount() + "");
        tv_no_of_sub_center.setText(mydb.getSubCenterCount() + "");


        new PostImeiDetails().execute();

        final Dialog dismissDialog = dialog;
        Button btn_ok = dialog.findViewById(R.id.button_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                {
                    sharedpreferences = getSharedPreferences("MyPrefs",
                            Context.MODE_PRIVATE);
                    editor1 = sharedpreferences.edit();
                    editor1.putBoolean("isFirstTimeDownloadDone", true);
                    editor1.commit();
                }
                dismissDialog.dismiss();

            }
        });
        LinearLayout linearLayout_report_main = dialog.findViewById(R.id.linearLayout_report_main);

        int ec_int_total = 0, ec_int_total_active = 0,
                pw_int_total = 0, pw_int_total_active = 0,
                child_int_total = 0, child_int_total_active = 0;

        for (int i = 0; i < allVillageCodeList.size(); i++) {
            View view_report_item = LayoutInflater.from(this).inflate(R.layout.download_report_item, null);

            int ec_int_active = mydb.getAllEcsListAlphaByVillageCode(allVillageCodeList.get(i)).getCount();

            int pw_int_active = mydb.getPregCountByVillageCode(allVillageCodeList.get(i)) +
                    mydb.getAncCountByVillageCode1(allVillageCodeList.get(i)) +
                    mydb.getPncCountByVillageCode1(allVillageCodeList.get(i)) +
                    mydb.getAbortionsCountBasedVillage(allVillageCodeList.get(i)).getCount() +
                    mydb.getMaternalDeathCountByVillageCode(allVillageCodeList.get(i)).getCount();

            int child_int_active = mydb.getChildRegCountByVillageCode(allVillageCodeList.get(i));

            TextView tv_item_Village_name = view_report_item.findViewById(R.id.tv_item_Village_name);
            TextView tv_item_ec = view_report_item.findViewById(R.id.tv_item_ec);
            TextView tv_item_pw = view_report_item.findViewById(R.id.tv_item_pw);
            TextView tv_item_child = view_report_item.findViewById(R.id.tv_item_child);

            TextView tv_item_ec_active = view_report_item.findViewById(R.id.tv_item_ec_active);
            TextView tv_item_pw_active = view_report_item.findViewById(R.id.tv_item_pw_active);
            TextView tv_item_child_active = view_report_item.findViewById(R.id.tv_item_child_active);

            ec_int_total += mydb.getECRegCountByVillageCode(allVillageCodeList.get(i));
            ec_int_total_active += ec_int_active;
            pw_int_total += mydb.getPWRegCountByVillageCode(allVillageCodeList.get(i));
            pw_int_total_active += pw_int_active;
            child_int_total += mydb.getChildRegCountByVillageCode(allVillageCodeList.get(i));
            child_int_total_active += child_int_active;

            if (mydb.getVillageNameByVillageCode(allVillageCodeList.get(i)).equalsIgnoreCase("MCTS")) {
                tv_item_Village_name.setText(R.string.record_at_sub_center);
            } else {
                tv_item_Village_name.setText(mydb.getVillageNameByVillageCode(allVillageCodeList.get(i)));
            }

            tv_item_ec.setText(String.valueOf(mydb.getECRegCountByVillageCode(allVillageCodeList.get(i))));
            tv_item_pw.setText(String.valueOf(mydb.getPWRegCountByVillageCode(allVillageCodeList.get(i))));
            tv_item_child.setText(String.valueOf(mydb.getChildRegCountByVillageCode(allVillageCodeList.get(i))));

            tv_item_ec_active.setText(String.valueOf(ec_int_active));
            tv_item_pw_active.setText(String.valueOf(pw_int_active));
            tv_item_child_active.setText(String.valueOf(child_int_active));

            linearLayout_report_main.addView(view_report_item);
            if (allVillageCodeList.get(i).equalsIgnoreCase("0")) {
                break;
            }
        }

        View view_report_item = LayoutInflater.from(this).inflate(R.layout.download_report_item, null);

        TextView tv_item_Village_name = view_report_item.findViewById(R.id.tv_item_Village_name);
        TextView tv_item_ec = view_report_item.findViewById(R.id.tv_item_ec);
        TextView tv_item_pw = view_report_item.findViewById(R.id.tv_item_pw);
        TextView tv_item_child = view_report_item.findViewById(R.id.tv_item_child);

        TextView tv_item_ec_active = view_report_item.findViewById(R.id.tv_item_ec_active);
        TextView tv_item_pw_active = view_report_item.findViewById(R.id.tv_item_pw_active);
        TextView tv_item_child_active = view_report_item.findViewById(R.id.tv_item_child_active);

        tv_item_Village_name.setText(R.string.total);

        tv_item_ec.setText(String.valueOf(ec_int_total));
        tv_item_pw.setText(String.valueOf(pw_int_total));
        tv_item_child.setText(String.valueOf(child_int_total));

        tv_item_ec_active.setText(String.valueOf(ec_int_total_active));
        tv_item_pw_active.setText(String.valueOf(pw_int_total_active));
        tv_item_child_active.setText(String.valueOf(child_int_total_active));

        linearLayout_report_main.addView(view_report_item);

        backUpDB();
        mydb.deleteVillageCodeZero();
        dialog.show();

        try {
            AppUtils.executeAsyncTask(new DownloadVideoEbookNames(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public ArrayList<String> getAllVillageList() {
        ArrayList<String> list = new ArrayList<>();
        Cursor cur_village = mydb.getSelectVillage();
        allSubCenterCodeListWithZero.clear();
        allVillageHealthFacilityCode.clear();
        if (cur_village.moveToFirst()) {
            do {
                //Storing village codes to array
                list.add(cur_village.getString(cur_village
                        .getColumnIndex("village_code")));

                allSubCenterCodeListWithZero.add(cur_village.getString(cur_village
                        .getColumnIndex("sub_center_code")));

                allVillageHealthFacilityCode.add(cur_village.getInt(cur_village
                        .getColumnIndex("HealthFacilty_Code")));

            } while (cur_village.moveToNext());
        }

        cur_village.close();
        return list;
    }



    private String getCurrentVersion(){
        PackageManager pm = this.getPackageManager();
        PackageInfo pInfo = null;

        try {
            pInfo =  pm.getPackageInfo(this.getPackageName(),0);

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        String currentVersion = pInfo.versionName;

        String[] versions=currentVersion.split(".");

        return currentVersion;
    }

    //Reads the notification extras when the activity is already open
    @Override
    public void onNewIntent(Intent intent) {
        try {
            if(intent !=null){
                String NotificationTitle = intent.getStringExtra("NotificationTitle");
                String NotificationMessage = intent.getStringExtra("NotificationMessage");
                String NotificationImage = intent.getStringExtra("NotificationImage");
                String NotificationDate = intent.getStringExtra("NotificationDate");

                ConstantsUrls.notifyMe = intent.getIntExtra("NotifyMe", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }


    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    private void uninstallAnmolHindi() {
        if (appInstalledOrNot("org.norvotro.anmol.hindi")) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(R.string.app_name)
                        .setCancelable(false)
                        .setMessage(R.string.hindi_app_unistall_msg)
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        Intent intent = new Intent(
                                                Intent.ACTION_UNINSTALL_PACKAGE);
                                        intent.setData(Uri
                                                .parse("package:org.norvotro.anmol.hindi"));
                                        startActivity(intent);
                                        sendBroadcast(intent);

                                    }
                                }).show();

            } catch (Exception e) {
            }

        }

    }

    private void uninstallAnmolAIS() {
        if (this.appInstalledOrNot("in.gov.rch.anmol")) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        MainActivity.this);
                builder.setTitle(R.string.app_name)
                        .setMessage(R.string.ais_app_unistall_msg)
                        .setCancelable(true)
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        Intent intent = new Intent(
                                                Intent.ACTION_UNINSTALL_PACKAGE);
                                        intent.setData(Uri
                                                .parse("package:in.gov.rch.anmol"));
                                        startActivity(intent);
                                        sendBroadcast(intent);

                                    }
                                }).show();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    private void showInputANMIdDialog() {



        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final EditText inputEditText = new EditText(this);
            inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

            builder.setTitle("Alert!");
            builder.setMessage("This option is only for testing, it will delete your existing database. Do you want to continue?\n\nEnter ANM Id");
            builder.setView(inputEditText);

            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String anmId=inputEditText.getText().toString();

                    if(!TextUtils.isEmpty(anmId)){

                        setTestingEnvironment(anmId);
                    }

                }
            });
            builder.setNegativeButton("No", null);

            builder.show();

        }


    }

    private void setTestingEnvironment(String anmId){

        SharedPreferences.Editor editor = getSharedPreferences("LoginCheck",
                MODE_PRIVATE).edit();
        editor.putString("name", "123");
        editor.putString("pass", anmId);
        editor.putBoolean("IsLoggedIn", true);
        editor.commit();

        SharedPreferences.Editor e3 = getSharedPreferences(
                "MyPrefs", MODE_PRIVATE).edit();

        e3.putString("subid", anmId);
        e3.putBoolean("isUpgradeDoneOrisha", true);
        e3.putBoolean("isFirstTimeDownloadDone", true);
        e3.putBoolean("isUpgradeDonePendWeb", true);
        e3.putBoolean("isUpgradeDonePregReg", true);
        e3.putBoolean("isUpgradeDoneCG", true);
        e3.putString("anm_id", "ANM Login (" + anmId + ")");
        e3.putBoolean("isUpgradeDone2", true);
        e3.putBoolean("isUpgradeDone", true);



        e3.commit();



        SharedPreferences.Editor e2 = getSharedPreferences(
                "Prefs", MODE_PRIVATE).edit();

        e2.putString("plogin", date);
        e2.commit();

        File sd = Environment.getExternalStorageDirectory();
        if (sd.canWrite()) {
            String currentDBPath = "appnic.db";
            File sourceDBFile= getDatabasePath(currentDBPath);
            File destinationFile = new File(sourceDBFile.getParentFile(), currentDBPath);

            File destSD = new File(sd, "/Download/"+anmId+"_anmol.db");
            if (destSD.exists()) {

                mydb.delete();
                mydb = DBAdapter.getInstance(getApplicationContext());
                mydb.update();


                // copies the database file from Download over the app database, then exits
                try {
                    try (FileChannel src = new FileOutputStream(destinationFile).getChannel();
                         FileChannel dst = new FileInputStream(destSD).getChannel()) {
                        src.transferFrom(dst, 0, dst.size());
                    }
                    System.exit(0);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }



    }







    private String getValueByKey(XMLParser parser, Element e, String key) {
        String val = "";


        try {
            val = parser.getValue(e, key);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return val;
    }

    @Override
    protected void onCreation(){

    }

    @Override
    protected void loadInfotoViews(String message, int messageId){

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {

    }

    private void fetchFireBaseData(boolean b){

    }


    class MaternalDeathcases extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl;
        ProgressBar progressBar;
        int totalCount = 100;

        MaternalDeathcases() {
            dl = ProgressDialog.show(MainActivity.this, "", "");
        }

        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);

            TextView pro_textView1 = (TextView) dl
                    .findViewById(R.id.pro_textView1);
            TextView pro_textView2 = (TextView) dl
                    .findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);


            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("34" + " / " + "34");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            pro_textView1.setText(getResources().getString(R.string.lb_ma_lrcs));

            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                Cursor md_cur = mydb.getMaternalDeathList();
                if (md_cur.moveToFirst()) {
                    do {
                        String mcts_id = md_cur.getString(md_cur.getColumnIndex("mcts_id"));
                        mydb.ECMaternalDeathStatus(mcts_id);
                    } while (md_cur.moveToNext());
                }
                md_cur.close();
                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (dl != null && dl.isShowing()) {
                        progressBar.setProgress(totalCount);
                    }

                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
            } else
                return;

            stopTimerTask();
            mydb.deleteTotalCount();

            if (mydb.getTotalVillageBasedECCount("").getCount() != 0) {
                String ec_deleted = String.valueOf(mydb.getTotalVillageBasedECCount("").getCount());
            }

            if (mydb.getTotalVillageBasedPwCount("").getCount() != 0) {
                String pw_deleted = String.valueOf(mydb.getTotalVillageBasedPwCount("").getCount());
            }

            if (mydb.getTotalVillageBasedChildCount("").getCount() != 0) {
                String ch_deleted = String.valueOf(mydb.getTotalVillageBasedChildCount("").getCount());
            }

            for(String MCTS_ID :deleted_PWBeneficiaryList){
                mydb.updateDeleteBeneficiaryState_PW(MCTS_ID);
            }

            for(String MCTS_ID :deleted_CHBeneficiaryList){
                mydb.updateDeleteBeneficiaryState_CH(MCTS_ID);
            }




            SharedPreferences prefs = getSharedPreferences("SYNC_DATA",
                    Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();
            String time = DateFormat.format("dd-MM-yy hh:mm a", new Date()).toString();
            editor.putString("master_sync_time", time);
            editor.apply();
            editor.commit();

            showSuccessfulDialog();

        }
    }


    /**
     * Second step of the download chain. It stamps the status of locally stored pregnancy
     * registrations, then starts FaciliTyLevel.
     */
    class PregregSatus extends AsyncTask<Void, Void, Void> {
        /**
         * The dialog is created and shown when the task object is built, so the task must be
         * constructed on the UI thread. onPreExecute then swaps in the custom layout.
         */
        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
        int totalCount = 100;
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            // custom dialog
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView tv1 = dl.findViewById(R.id.pro_textView1);
            TextView tv2 = dl.findViewById(R.id.pro_textView2);
            progressBar = dl.findViewById(R.id.progressBar1);
            // textView_time and textView_service_count are activity fields. Each task in the chain
            // repoints them at the views of its own dialog.
            textView_time = dl.findViewById(R.id.textView_time);
            textView_service_count = dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("31 / 34");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            tv1.setText(MainActivity.this.getResources().getString(R.string.lb_ma_lrcs));
            dl.show();
        }


        @Override
        protected Void doInBackground(Void... params) {

            try {
                // All status updates run in one transaction so they are written together rather
                // than row by row.
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                try {
                    c = mydb.getRecordPregRegToUpdateStatus();
                    if (c.moveToFirst()) {
                        do {
                            String ecs_mpid = c.getString(c.getColumnIndex("mcts_id"));
                            String case_no = c.getString(c.getColumnIndex("case_no"));
                            Log.v(TAG, "Update ECS MPID: " + ecs_mpid + " & Case No.: " + case_no);
                            mydb.pregRegStatus2(ecs_mpid, case_no);
                        } while (c.moveToNext());
                    }
                    // Any exception from reading the cursor is caught just below. The transaction
                    // is then still marked successful, so updates made before the failure are
                    // kept.
                    c.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
            // Views may only be touched on the UI thread, so the bar is filled from there.
            // Progress jumps from 0 to 100 in one step; there is no intermediate progress.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (dl != null && dl.isShowing()) {
                        progressBar.setProgress(totalCount);
                    }
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The next step starts only while this dialog is still showing. If the dialog is
            // already gone, the chain stops here.
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                new FaciliTyLevel().execute();
            }
        }
    }

    /**
     * Third step. It downloads the health facility levels for the stored state and district,
     * updates them locally, then starts GETREFDHPLACES.
     */
    class FaciliTyLevel extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
        int totalCount = 100;
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            // custom dialog
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView tv1 = dl.findViewById(R.id.pro_textView1);
            TextView tv2 = dl.findViewById(R.id.pro_textView2);
            progressBar = dl.findViewById(R.id.progressBar1);
            textView_time = dl.findViewById(R.id.textView_time);
            textView_service_count = dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("32 / 33");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            tv1.setText(MainActivity.this.getResources().getString(R.string.lb_ma_lrcs));
            dl.show();
        }


        @Override
        protected Void doInBackground(Void... params) {
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "WSmaster_HealthfacilityLevel");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("State_code", state_code);
                request.addProperty("District_code", district_code);
                request.addProperty("SourceID", "1");

                Log.e(TAG, "Request: WSmaster Healthfacility Level \n" + Utilities.getAPIParams(URL + "/" + request.getName()));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                // dotNet mode makes ksoap2 encode the request the way a .NET web service expects,
                // with the namespace on the method element.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE aht = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                // ksoap2 fills responseDump only when debug is on. The raw XML from it is what
                // gets parsed below, so turning debug off leaves nothing to parse.
                aht.debug = true;
                aht.call("http://tempuri.org/WSmaster_HealthfacilityLevel", envelope);
                String response = aht.responseDump;

                XMLParser xmlParser = new XMLParser();
                // Each "Table" element is one facility row. An empty result runs the loop zero
                // times and commits no changes.
                NodeList nl = xmlParser.getDomElement(response).getElementsByTagName("Table");
                Log.i(TAG, "Check : WSmaster Healthfacility Level " + nl.getLength());
                try {
                    // An exception inside the loop skips successFullTransaction, so the
                    // transaction is ended without being marked successful.
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                    for (int i = 0; i < nl.getLength(); i++) {
                        Element e = (Element) nl.item(i);
                        mydb.updateReferalLevel(xmlParser.getValue(e, "DistrictID"), xmlParser.getValue(e, "HealtfacilityID"),
                                xmlParser.getValue(e, "HealtFacilityName"), xmlParser.getValue(e, "Level"));
                    }
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            runOnUiThread(new Runnable() {
                public void run() {
                    if (dl != null && dl.isShowing()) {
                        progressBar.setProgress(totalCount);
                    }
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // As in the other steps, GETREFDHPLACES starts only if this dialog is still showing.
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                new GETREFDHPLACES().execute();
            }
        }
    }

    /**
     * Fourth step. It replaces the locally stored district hospital referral list, then starts
     * MaternalDeathcases.
     */
    class GETREFDHPLACES extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");

        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView tv1 = dl.findViewById(R.id.pro_textView1);
            TextView tv2 = dl.findViewById(R.id.pro_textView2);
            try {
                sharedpreferences.getString("subid", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressBar = dl.findViewById(R.id.progressBar1);
            textView_time = dl.findViewById(R.id.textView_time);
            textView_service_count = dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("33 / 34");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            tv1.setText(MainActivity.this.getResources().getString(R.string.lb_ma_lvd));
            // Fresh builders on each run, so codes collected by an earlier run do not carry over.
            VillageTalukaCodeNOtMatched = new StringBuilder();
            VillageTalukaCodeMatched = new StringBuilder();
            dl.show();

        }


        @Override
        protected Void doInBackground(Void... params) {
            String village_code;
            // One request is sent per entry in allVillageCodeListWithZero. An empty list sends no
            // request and leaves the stored referral list unchanged.
            for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {
                village_code = allVillageCodeListWithZero.get(i);
                Log.i(TAG, "Check : village_code " + village_code);
                try {
                    SoapObject request = new SoapObject("http://tempuri.org/", "GetDHReffrral_JSON");
                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);

                    Log.e(TAG, "Request: Village Details \n" + Utilities.getAPIParams(URL + "/" + request.getName()));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE aht = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    aht.debug = true;
                    aht.call("http://tempuri.org/GetDHReffrral_JSON", envelope);
                    String response = aht.responseDump;

                    XMLParser xmlParser = new XMLParser();
                    NodeList nl = xmlParser.getDomElement(response).getElementsByTagName("Table");
                    Log.i(TAG, "Check : Village Details no. of node " + nl.getLength());

                    // The old list is deleted only when the response has rows. An empty or
                    // row-less answer keeps the existing list.
                    if (nl.getLength() > 0) {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        // The delete and the inserts share one transaction. They are committed
                        // together only if every insert succeeds.
                        mydb.deleteOldRefferalDhList();
                        try {
                            for (int j = 0; j < nl.getLength(); j++) {
                                Element e = (Element) nl.item(j);
                                mydb.insertRefferalDhList(xmlParser.getValue(e, "HealtfacilityID"), xmlParser.getValue(e, "HealtfacilityName"), xmlParser.getValue(e, "SO"));
                            }
                            mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Unlike the other steps, the next task starts whether or not the dialog was still
            // showing.
            if (dl.isShowing()) {
                dl.dismiss();
            }
            new MaternalDeathcases().execute();
        }
    }

    //------------------------------------- Child Vaccination Comman -------------------------------------------------------------------------------------------
    class ChildVaccination extends AsyncTask<Void, Void, Void> {
        /**
         * First step of the chain. It converts downloaded immunization codes into the local column
         * names, applies case closures, then starts PregregSatus.
         */
        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
        int totalCount = 100;
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            // custom dialog
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView tv1 = dl.findViewById(R.id.pro_textView1);
            TextView tv2 = dl.findViewById(R.id.pro_textView2);
            progressBar = dl.findViewById(R.id.progressBar1);
            textView_time = dl.findViewById(R.id.textView_time);
            textView_service_count = dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("30 / 34");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            tv1.setText(MainActivity.this.getResources().getString(R.string.lb_ma_lrcs));
            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                Cursor cursor = mydb.getImmuDetails();

                if (cursor.moveToFirst()) {
                    do {
                        Integer immu_code = cursor.getInt(cursor.getColumnIndex("immu_code"));
                        String immu_date = cursor.getString(cursor.getColumnIndex("immu_date"));
                        String crch_id = cursor.getString(cursor.getColumnIndex("crch_id"));
                        String clouser_reason = cursor.getString(cursor.getColumnIndex("clouser_reason"));
                        // Reset for every row so a name from the previous row is never reused.
                        immu_name = "";
                        // Codes 1 to 31 and 33 to 44 map to a name. 32, 34, 36 and any code
                        // outside 1 to 44 match no branch and leave immu_name empty.
                        if (immu_code == 1) {
                            immu_name = "bcg0";
                        } else if (immu_code == 2) {
                            immu_name = "opv0";
                        } else if (immu_code == 3) {
                            immu_name = "opv1";
                        } else if (immu_code == 4) {
                            immu_name = "opv2";
                        } else if (immu_code == 5) {
                            immu_name = "opv3";
                        } else if (immu_code == 6) {
                            immu_name = "pbooster1";
                        } else if (immu_code == 7) {
                            immu_name = "dpt1";
                        } else if (immu_code == 8) {
                            immu_name = "dpt2";
                        } else if (immu_code == 9) {
                            immu_name = "dpt3";
                        } else if (immu_code == 10) {
                            immu_name = "dbooster1";
                        } else if (immu_code == 11) {
                            immu_name = "dbooster2";
                        } else if (immu_code == 12) {
                            immu_name = "hepb0";
                        } else if (immu_code == 13) {
                            immu_name = "hepb1";
                        } else if (immu_code == 14) {
                            immu_name = "hepb2";
                        } else if (immu_code == 15) {
                            immu_name = "hepb3";
                        } else if (immu_code == 16) {
                            immu_name = "pentavelent1";
                        } else if (immu_code == 17) {
                            immu_name = "pentavalent2";
                        } else if (immu_code == 18) {
                            immu_name = "pentavalent3";
                        } else if (immu_code == 19) {
                            immu_name = "khasra";
                        } else if (immu_code == 20) {
                            immu_name = "khasra2";
                        } else if (immu_code == 21) {
                            immu_name = "tt10";
                        } else if (immu_code == 22) {
                            immu_name = "tt16";
                        } else if (immu_code == 23) {
                            immu_name = "vitamina";
                        } else if (immu_code == 24) {
                            immu_name = "vitamina2";
                        } else if (immu_code == 25) {
                            immu_name = "vitamina3";
                        } else if (immu_code == 26) {
                            immu_name = "vitamina4";
                        } else if (immu_code == 27) {
                            immu_name = "vitamina5";
                        } else if (immu_code == 28) {
                            immu_name = "vitamina6";
                        } else if (immu_code == 29) {
                            immu_name = "vitamina7";
                        } else if (immu_code == 30) {
                            immu_name = "vitamina8";
                        } else if (immu_code == 31) {
                            immu_name = "vitamina9";
                        } else if (immu_code == 33) {
                            immu_name = "mr2";
                        } else if (immu_code == 35) {
                            immu_name = "rota1";
                        } else if (immu_code == 37) {
                            immu_name = "rota2";
                        } else if (immu_code == 38) {
                            immu_name = "rota3";
                        } else if (immu_code == 39) {
                            immu_name = "ipv1";
                        } else if (immu_code == 40) {
                            immu_name = "ipv2";
                        } else if (immu_code == 41) {
                            immu_name = "pcv1";
                        } else if (immu_code == 42) {
                            immu_name = "pcv2";
                        } else if (immu_code == 43) {
                            immu_name = "pcv_b";
                        } else if (immu_code == 44) {
                            immu_name = "mr1";
                        }
                        // Serverimmu is called for every row, including rows whose code matched no
                        // branch.
                        mydb.Serverimmu(crch_id, immu_name, immu_date, clouser_reason);
                    } while (cursor.moveToNext());
                }
                cursor.close();

                // Closure updates run in the same transaction as the immunization writes, so both
                // are committed together or neither is marked successful.
                cursor = mydb.getCaseCloserDetails();
                if (cursor.moveToFirst()) {
                    do {
                        String crch_id = cursor.getString(cursor.getColumnIndex("crch_id"));
                        mydb.childTrackingCstateUpdate(crch_id);
                    } while (cursor.moveToNext());
                }


                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
            runOnUiThread(new Runnable() {
                public void run() {
                    if (dl != null && dl.isShowing()) {
                        // The activity may have finished while the background work ran. Its views
                        // are updated only while it is still alive.
                        if (!isFinishing() && !isDestroyed()) {
                            progressBar.setProgress(totalCount);
                        }
                    }
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // PregregSatus starts only while this dialog is still showing, so dismissing it stops
            // the remaining steps.
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                new PregregSatus().execute();
            }
        }
    }
/**
 * Activity that downloads records from the SOAP service one village at a time into the local
 * database and shows progress in a dialog.
 */


    /**
     * Downloads vaccination rows village by village, resuming after villages already loaded, then
     * starts ChildVaccination if no error message is set.
     */
    class ChildTracking extends AsyncTask<Void, Void, Void> {
        /**
         * The dialog is shown when the task object is constructed, so the task must be created on
         * the UI thread.
         */
        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
        TextView tv_villageName;
        ProgressBar progressBar;
        int villageCount = 0;
        int villageCountTemp = 0;
        int totalCount = 0;

        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView como = (TextView) dl.findViewById(R.id.pro_textView1);
            tv_villageName = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
            // These are activity fields, so each task points them at the views of its own dialog.
            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl
                    .findViewById(R.id.textView_service_count);
            textView_service_count.setText("29 / 34");
            // The bar's maximum is the total vaccination count, and villageCount is measured
            // against it.
            totalCount = mydb.getAllVaccinationCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            como.setText(getResources().getString(R.string.lb_ma_lct));
            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // resume from the first village whose vaccination data is not loaded yet
            int xo = allVillageCodeListWithZero
                    .indexOf(mydb.getResumeVillageCodeForVaccination(allVillageCodeListWithZero));
            // If no resume village is found, start at the first village with the counter at zero;
            // otherwise the counter starts from the rows already loaded so the bar continues.
            if (xo == -1) {
                xo = 0;
            } else
                villageCount = mydb
                        .getLoadedCountsForVaccination(allVillageCodeListWithZero);
            // Any exception in the outer try ends the whole loop, not just the current village.
            for (int w = xo; w < allVillageCodeListWithZero.size(); w++) {
                Log.i(TAG, "Check : village_code "
                        + allVillageCodeListWithZero.get(w));
                try {
                    villageName = mydb
                            .getVillageNameByVillageCode(allVillageCodeListWithZero
                                    .get(w));
                    // A village name of "0" or empty is shown as "MCTS".
                    if (villageName.equals("0") || villageName.equals("")) {
                        villageName = "MCTS";
                    }
                    villageCountTemp = mydb
                            .getVaccinationCountByVillageCode(allVillageCodeListWithZero
                                    .get(w));
                    // Adds this village's expected row count before its rows are fetched, so the
                    // bar jumps to the end of the village.
                    villageCount = villageCount
                            + mydb.getVaccinationCountByVillageCode(allVillageCodeListWithZero
                            .get(w));
                    // doInBackground runs off the UI thread, so every view change goes through
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            tv_villageName.setText(getString(R.string.for_village)
                                    + " "
                                    + villageName
                                    + " ("
                                    + "0" + "/" + String.valueOf(villageCountTemp) + ")");
                        }
                    });
                    // The namespace and method name must match the SOAP action passed to call()
                    // below.
                    SoapObject request = new SoapObject(
                            "http://tempuri.org/",
                            "GetServerRegistrationdetails");

                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);
                    request.addProperty("ANM_ID", anm_id);
                    request.addProperty("State_Code", state_code);
                    request.addProperty("District_Code", district_code);
                    request.addProperty("Rural_Urban", "R");
                    request.addProperty("HealthBlock_Code", healthblock_code);
                    request.addProperty("Taluka_Code", taluka_code);
                    request.addProperty("HealthFacility_Code",
                            allVillageHealthFacilityCode.get(w));
                    request.addProperty("HealthSubFacility_Code",
                            allSubCenterCodeListWithZero.get(w));
                    request.addProperty("Village_Code",
                            allVillageCodeListWithZero.get(w));
                    request.addProperty("Mode", "10");
                    request.addProperty("FinancialYear", "0");
                    request.addProperty("SourceID", "1");
                    Log.e(TAG, "Request: Child Tracking \n"
                            + Utilities.getAPIParams(URL + "/"
                            + request.getName()));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER12);

                    // ksoap2 flag used when calling .NET services.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTransport = new HttpTransportSE(
                            null, URL, URLConstants.TIMEOUT);
                    // Without debug, ksoap2 leaves responseDump null, and the raw response parsed
                    // below would be missing.
                    androidHttpTransport.debug = true;

                    androidHttpTransport.call(
                            "http://tempuri.org/GetServerRegistrationdetails", envelope);
                    String responseStr = androidHttpTransport.responseDump;

                    XMLParser parser = new XMLParser();

                    Document doc = parser.getDomElement(responseStr);

                    // Each "Table" element is one returned row.
                    NodeList node = doc.getElementsByTagName("Table");
                    Log.i(TAG, "Check : Child Tracking no. of node " + node.getLength());
                    try {
                        // All rows of one village are inserted in a single transaction. The
                        // success call is reached only after every row is inserted, and finally
                        // always ends the transaction.
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        for (int i = 0; i < node.getLength(); i++) {
                            Element e = (Element) node.item(i);
                            // Final copy of i so the Runnable can read it.
                            final int temp = i;

                            Log.v(TAG,
                                    "10.CHILDMPID (" + i + "): "
                                            + parser.getValue(e, "CHILDMPID"));
                            // Keeps only the part before "T", so "yyyy-MM-ddTHH:mm:ss" becomes
                            // "yyyy-MM-dd".
                            String[] Immu_date1 = (parser.getValue(e, "Immu_date")).split("T");
                            mydb.InsertImnciUpdate(
                                    parser.getValue(e, "ASHA_ID"), _id,
                                    parser.getValue(e, "AEFI_Serious"),
                                    parser.getValue(e, "Serious_Reason"),
                                    parser.getValue(e, "Vac_Name"),
                                    parser.getValue(e, "Vac_batch"),
                                    parser.getValue(e, "Vac_exp_date"),
                                    parser.getValue(e, "Vac_manuf"),
                                    parser.getValue(e, "Reason_closure"),
                                    parser.getValue(e, "DeathDate"),
                                    parser.getValue(e, "Death_reason"),
                                    infant_no, parser.getValue(e, "ANM_ID"), "",
                                    parser.getValue(e, "CHILDMPID"),
                                    parser.getValue(e, "Immu_code"),
                                    Immu_date1[0]);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Skips UI updates once the dialog is no longer showing.
                                    if (dl != null && dl.isShowing()) {
                                        progressBar.setProgress(villageCount);
                                        tv_villageName
                                                .setText(getString(R.string.for_village)
                                                        + " "
                                                        + villageName
                                                        + " ("
                                                        + String.valueOf(temp)
                                                        + "/"
                                                        + String.valueOf(villageCountTemp) + ")");
                                    }
                                }
                            });
                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                    // Sets both status values to 1 for the village once its rows have been
                    // processed.
                    mydb.vaccinationCountStatusUpdate(
                            allVillageCodeListWithZero.get(w), 1);
                    mydb.updateFullCountStatus(
                            allVillageCodeListWithZero.get(w), 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only a message that is already non-null is replaced; a null message stays
                    // null.
                    if (messageChildTrack != null) {
                        messageChildTrack = "Exception";
                    }
                    break;
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                // A null message takes the continue path: every village is given status 1 and
                // ChildVaccination starts.
                if (messageChildTrack == null) {
                    for (int w = 0; w < allVillageCodeListWithZero.size(); w++) {

                        mydb.vaccinationCountStatusUpdate(
                                allVillageCodeListWithZero.get(w), 1);
                        mydb.updateFullCountStatus(
                                allVillageCodeListWithZero.get(w), 1);
                    }
                    new ChildVaccination().execute();
                } else {
                    // On the message path the timer stops and an alert shows the local counts.
                    stopTimerTask();
                    // A count of zero is shown as 1.
                    int anc = mydb.getTotalVillageBasedECCount("").getCount() == 0 ? 1
                            : mydb.getTotalVillageBasedECCount("").getCount();
                    int pw = mydb.getTotalVillageBasedPwCount("").getCount() == 0 ? 1
                            : mydb.getTotalVillageBasedPwCount("").getCount();
                    int child = mydb.getTotalVillageBasedChildCount("")
                            .getCount() == 0 ? 1 : mydb
                            .getTotalVillageBasedChildCount("").getCount();
                    showAlert(getResources().getString(R.string.lb_ma_more1)
                            + "\n"
                            + getResources().getString(R.string.lb_ma_more1)
                            + "\n"
                            + getResources().getString(R.string.lb_ma_more3)
                            + anc + "\n"
                            + getResources().getString(R.string.lb_ma_more4)
                            + pw + "\n"
                            + getResources().getString(R.string.lb_ma_more5)
                            + child);
                }
            }
        }
    }

    /**
     * Sets up the same village-wise progress dialog, shown as "28 / 34", with its maximum taken
     * from getAllChildRegCount.
     */
	/*
	 * Downloads the child registrations of every village from the server,
	 * village by village, and stores them in the local database.
	 */
    class ChildReg extends AsyncTask<Void, Void, Void> {
		/**
		 * The dialog is shown as soon as the task object is created, on the thread that creates
		 * it.
		 */
        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
        TextView tv_villageName;
        ProgressBar progressBar;
        int villageCount = 0;
        int villageCountTemp = 0;
        int totalCount = 0;

        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView como = (TextView) dl.findViewById(R.id.pro_textView1);
            tv_villageName = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl
                    .findViewById(R.id.textView_service_count);
            textView_service_count.setText("28 / 34");
            totalCount = mydb.getAllChildRegCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            como.setText(getResources().getString(R.string.lb_ma_lcrd));
            dl.show();
        }

		@Override
		protected Void doInBackground(Void... arg0) {
			Element e = null;
			// resume from the village where the last download stopped
			String village_codeTemp = mydb
					.getResumeVillageCodeForChildReg(allVillageCodeListWithZero);
			// An unknown resume code gives -1, so the download starts at the first village with
			// the running total at zero. Otherwise the total is seeded with the counts already
			// loaded, so the progress bar continues from where the last run stopped.
			int villageIndex = allVillageCodeListWithZero
					.indexOf(village_codeTemp);
			if (villageIndex == -1)
				villageIndex = 0;
			else
				villageCount = mydb
						.getLoadedCountsForChildReg(allVillageCodeListWithZero);
			while (villageIndex < allVillageCodeListWithZero.size()) {

				Log.i(TAG, "Check : village_code "
						+ allVillageCodeListWithZero.get(villageIndex));

				try {
					SoapObject Request;
					villageName = mydb
							.getVillageNameByVillageCode(allVillageCodeListWithZero
									.get(villageIndex));
					// A village with no stored name, or a name of "0", is shown as "MCTS".
					if (villageName.equals("0")||villageName.equals("")) {
						villageName="MCTS";
					}
					villageCountTemp = mydb
							.getChildRegCountByVillageCode(allVillageCodeListWithZero
									.get(villageIndex));
					// villageCountTemp is this village's record count for the "(done/total)"
					// label. villageCount is the running total across villages and drives the
					// progress bar.
					villageCount = villageCount
							+ mydb.getChildRegCountByVillageCode(allVillageCodeListWithZero
									.get(villageIndex));
					// doInBackground runs off the UI thread, so views are updated only through
					// runOnUiThread.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							tv_villageName.setText(getString(R.string.for_village)
									+ " " + villageName + " (0/"
									+ String.valueOf(villageCountTemp) + ")");
						}
					});
					String URL_STRING = URL;
					String NAMESPACE = "http://tempuri.org/";
					String SOAP_ACTION = "http://tempuri.org/GetServerRegistrationdetails";
					String METHOD_NAME = "GetServerRegistrationdetails";
					Request = new SoapObject(NAMESPACE, METHOD_NAME);
					Request.addProperty("id", webserviceId);
					Request.addProperty("pwd", webservicePwd);
					Request.addProperty("ANM_ID", anm_id);
					Request.addProperty("State_Code", state_code);
					Request.addProperty("District_Code", district_code);
					Request.addProperty("Rural_Urban", "R");// R
					Request.addProperty("HealthBlock_Code", healthblock_code);
					Request.addProperty("Taluka_Code", taluka_code);
					// The facility, subcenter and village lists are read by the same index, so all
					// three must have the same length and order as allVillageCodeListWithZero.
					Request.addProperty("HealthFacility_Code",
							allVillageHealthFacilityCode.get(villageIndex));
					Request.addProperty("HealthSubFacility_Code",
							allSubCenterCodeListWithZero.get(villageIndex));
					Request.addProperty("Village_Code",
							allVillageCodeListWithZero.get(villageIndex));
					Request.addProperty("Mode", "9");
					Request.addProperty("FinancialYear", "0");
					Request.addProperty("SourceID", "1");

					Log.e(TAG,
							"Request: Child Reg " + "\n"
									+ Utilities.getAPIParams(URL_STRING + "/"
											+ Request.toString()));

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							120);
					// This sets up the envelope for a .NET SOAP service at the tempuri.org
					// namespace.
					envelope.dotNet = true;

					envelope.setOutputSoapObject(Request);

					HttpTransportSE androidHttpTransport = new HttpTransportSE(null,
							URL_STRING, URLConstants.TIMEOUT);
					// ksoap2 fills responseDump only when debug is on, and the response is read
					// from that raw text, so turning debug off would leave the parser with no
					// input.
					androidHttpTransport.debug = true;
					androidHttpTransport.call(SOAP_ACTION, envelope);
					String response = androidHttpTransport.responseDump;
					// create XMLParser obj
					XMLParser parser = new XMLParser();
					// get the xml doc and fetch the xml node
					NodeList nl = parser.getDomElement(response).getElementsByTagName("Table");
					Log.i(TAG, "Check : Child Reg no. of node " + nl.getLength());

					// One transaction covers one village. A failure in a single record is caught
					// inside the loop and does not stop the commit. The commit call is reached
					// only if the whole loop finishes, and the finally block always ends the
					// transaction.
					try {
						// beginning transaction
						mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
						for (int i = 0; i < nl.getLength(); i++) {
							// insert/update data
							e = (Element) nl.item(i);

							try {
								Log.v(TAG, "9.CHILDMPID (" + i + "): "
										+ parser.getValue(e, "CHILDMPID"));

								// keep only the date part of the server timestamps
								String birth_date = parser.getValue(e,
										"Birth_Date");
								// Only the date part before "T" is kept, so "yyyy-MM-ddTHH:mm:ss"
								// becomes "yyyy-MM-dd". A value without "T" is kept whole.
								String sYear = birth_date.split("T")[0];
								String reg_date = parser.getValue(e,
										"Registration_Date");
								String registration_date = reg_date.split("T")[0];

								String created_date = parser.getValue(e,
										"Created_On");

								String createdOn = created_date.split("T")[0];

								//Check Exist Child or Not
								Cursor getCheckChild = mydb
										.getCheckChild(parser.getValue(e,
												"CHILDMPID"));
								// An existing CHILDMPID is updated, and any other CHILDMPID is
								// inserted.
								boolean childStatus = false;
								if (getCheckChild.moveToFirst()
										&& getCheckChild.getInt(0) > 0) {
									childStatus = true;
								} else {
									childStatus = false;
								}
								getCheckChild.close();
								Cursor getN_childMembers = mydb
										.getChildId(parser.getValue(e,
												"CHILDMPID"));
								// The three row fields are set only when a local row exists for
								// this CHILDMPID.
								if (getN_childMembers.moveToFirst()) {
									case_no1 = getN_childMembers
											.getInt(getN_childMembers
													.getColumnIndex("case_no"));
									_id = getN_childMembers.getString(getN_childMembers
											.getColumnIndex("_id"));
									infant_no = getN_childMembers.getString(getN_childMembers
											.getColumnIndex("infant_no"));
									getN_childMembers.close();
								} else {
									getN_childMembers.close();
								}

								// A record flagged with Delete_mother "1" is still inserted or
								// updated, and its CHILDMPID is also collected in
								// deleted_CHBeneficiaryList.
								if (parser
										.getValue(e, "Delete_mother")
										.equalsIgnoreCase("1")) {
									deleted_CHBeneficiaryList.add(parser
											.getValue(e, "CHILDMPID"));
								}

								if (childStatus) {
									//update Record
									mydb.ServerBirthReg(
											getValueByKey(parser, e,
													"Register_srno"),
											parser.getValue(e, "State_Code"),
											parser.getValue(e, "District_Code"),
											parser.getValue(e, "Rural_Urban"),
											parser.getValue(e,
													"HealthBlock_Code"),
											parser.getValue(e, "Taluka_Code"),
											parser.getValue(e,
													"HealthFacility_Type"),
											parser.getValue(e,
													"HealthFacility_Code"),
											parser.getValue(e,
													"HealthSubFacility_Code"),
											parser.getValue(e, "Village_Code"),
											parser.getValue(e, "CHILDMPID"),
											parser.getValue(e, "Financial_Yr"),
											parser.getValue(e, "Financial_Year"),
											getValueByKey(parser, e,
													"Register_srno"),
											registration_date,
											parser.getValue(e, "Name_Child"),
											parser.getValue(e, "Gender"),
											parser.getValue(e, "Mother_Reg_no"),
											parser.getValue(e, "Mother_ID_No"),
											parser.getValue(e, "ID_No"),
											parser.getValue(e, "Name_Mother"),
											parser.getValue(e, "Mobile_no"),
											parser.getValue(e, "Address"),
											parser.getValue(e, "Religion_code"),
											parser.getValue(e, "Caste"),
											parser.getValue(e, "ANM_ID"),
											parser.getValue(e, "ASHA_ID"),
											parser.getValue(e, "Name_Father"),
											parser.getValue(e,
													"Mobile_Relates_To"),
											parser.getValue(e, "Weight"),
											parser.getValue(e, "Mobile_ID"),
											parser.getValue(e,
													"Child_Aadhar_No"),
											parser.getValue(e,
													"Birth_CertificateNo"),
											sYear,
											parser.getValue(e, "Birth_Place"),
											createdOn, parser.getValue(e,
													"CentralCRCHID"), parser
													.getValue(e, "Delete_mother"));
								} else {
									// In the insert path CHILDMPID is passed in the slot where the
									// update path passes CentralCRCHID.
									mydb.ServerInsertBirthReg(
											getValueByKey(parser, e,
													"Register_srno"),
											parser.getValue(e, "State_Code"),
											parser.getValue(e, "District_Code"),
											parser.getValue(e, "Rural_Urban"),
											parser.getValue(e,
													"HealthBlock_Code"),
											parser.getValue(e, "Taluka_Code"),
											parser.getValue(e,
													"HealthFacility_Type"),
											parser.getValue(e,
													"HealthFacility_Code"),
											parser.getValue(e,
													"HealthSubFacility_Code"),
											parser.getValue(e, "Village_Code"),
											parser.getValue(e, "CHILDMPID"),
											parser.getValue(e, "Financial_Yr"),
											parser.getValue(e, "Financial_Year"),
											getValueByKey(parser, e,
													"Register_srno"),
											registration_date,
											parser.getValue(e, "Name_Child"),
											parser.getValue(e, "Gender"),
											parser.getValue(e, "Mother_Reg_no"),
											parser.getValue(e, "Mother_ID_No"),
											parser.getValue(e, "ID_No"),
											parser.getValue(e, "Name_Mother"),
											parser.getValue(e, "Mobile_no"),
											parser.getValue(e, "Address"),
											parser.getValue(e, "Religion_code"),
											parser.getValue(e, "Caste"),
											parser.getValue(e, "ANM_ID"),
											parser.getValue(e, "ASHA_ID"),
											parser.getValue(e, "Name_Father"),
											parser.getValue(e,
													"Mobile_Relates_To"),
											parser.getValue(e, "Weight"),
											parser.getValue(e, "Mobile_ID"),
											parser.getValue(e,
													"Child_Aadhar_No"),
											parser.getValue(e,
													"Birth_CertificateNo"),
											sYear,
											parser.getValue(e, "Birth_Place"),
											createdOn,
											parser.getValue(e, "CHILDMPID"),
											parser.getValue(e, "Delete_mother"));
								}

								// The row is read again after the insert or update, so _id refers
								// to the stored row before insertBirtregUpdate uses it.
								Cursor getNestedData = mydb
										.getChildId(parser.getValue(e,
												"CHILDMPID"));

								if (getNestedData.moveToFirst()) {
									case_no1 = getNestedData.getInt(getNestedData
											.getColumnIndex("case_no"));
									_id = getNestedData.getString(getNestedData
											.getColumnIndex("_id"));
									infant_no = getNestedData.getString(getNestedData
											.getColumnIndex("infant_no"));
									getNestedData.close();
								} else {
									getNestedData.close();
								}

								//deliveryLocation
								JSONObject deliveryLocation = new JSONObject();
								// A failed put is only logged, and whatever keys were already
								// added are still serialized.
								try {
									deliveryLocation.put("deliveryLocationId",
											parser.getValue(e,
													"DeliveryLocationID"));
									deliveryLocation.put("deliveryLocation",
											parser.getValue(e,
													"Delivery_Location"));
									deliveryLocation.put("childEidt",
											parser.getValue(e,
													"Child_EIDT"));
									deliveryLocation
											.put("birthCert", parser.getValue(e,
													"Birth_Certificate_No"));
									deliveryLocation.put("enNumber",
											parser.getValue(e, "Child_EID"));
								} catch (JSONException e1) {
									e1.printStackTrace();
								}

								mydb.insertBirtregUpdate(
										parser.getValue(e, "ASHA_ID"),
										parser.getValue(e, "Village_Code"),
										_id,
										parser.getValue(e, "ECMPID"),
										parser.getValue(e, "CHILDMPID"),

										getValueByKey(parser, e, "Register_srno"),
										registration_date,
										parser.getValue(e, "Name_Child"),
										parser.getValue(e, "Gender"),
										parser.getValue(e, "Name_Mother"),
										parser.getValue(e, "Name_Father"),
										parser.getValue(e, "Address"),
										parser.getValue(e, "Mobile_Relates_To"),
										parser.getValue(e, "Mobile_no"),
										parser.getValue(e, "Child_Aadhar_No"),

										sYear,
										parser.getValue(e, "Weight"),
										parser.getValue(e, "Birth_Place"),
										parser.getValue(e, "Religion_code"),
										parser.getValue(e, "Caste"), "1",
										parser.getValue(e, "SNo"),
										deliveryLocation.toString());

							} catch (Exception ex) {
								ex.printStackTrace();
							}

							// This runs for every record, including ones whose processing threw.
							mydb.childRegCountStatusUpdate(allVillageCodeListWithZero.get(villageIndex), 1);
							// The Runnable needs a final copy of the loop index.
							final int temp = i;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// The view is updated only while the dialog is still on
									// screen.
									if (dl != null
											&& dl.isShowing()) {

										progressBar.setProgress(villageCount);
										tv_villageName.setText(getString(R.string.for_village)
												+ " "
												+ villageName
												+ " ("
												+ String.valueOf(temp)
												+ "/"
												+ String.valueOf(villageCountTemp)
												+ ")");
									}
								}
							});

						}

						mydb.successFullTransaction(mydb
								.getSQLiteDataBaseObject());

					} catch (Exception efd) {
						efd.printStackTrace();
					} finally {
						mydb.endTransaction(mydb.getSQLiteDataBaseObject());
					}

				} catch (Exception e1) {
					e1.printStackTrace();
					messageChild="Exception";

					// Any failure in the request or parsing stops the whole download, and the
					// non-null messageChild sends onPostExecute to the summary alert.
					break;
				}
				// This is reached only when the village finished without an outer exception.
				villageIndex=villageIndex+1;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void Result) {

			// Nothing follows if the dialog was already dismissed.
			if (dl != null && dl.isShowing()) {

				dl.dismiss();
				// A null messageChild means every village downloaded, so the next download task is
				// started.
				if (messageChild == null) {

					new ChildTracking().execute();
				} else {

					stopTimerTask();

					int eCCount = 0, pWCount = 0, childBenCount = 0;


					// A zero count is shown as 1 in the summary.
					if(mydb.getTotalVillageBasedECCount("").getCount() == 0)
						eCCount = 1;
					else
						eCCount = mydb.getTotalVillageBasedECCount("").getCount();

					if(mydb.getTotalVillageBasedPwCount("").getCount() == 0)
						pWCount = 1;
					else
						pWCount = mydb.getTotalVillageBasedPwCount("").getCount();

					if(mydb.getTotalVillageBasedChildCount("").getCount() == 0)
						childBenCount = 1;
					else
						childBenCount = mydb.getTotalVillageBasedChildCount("").getCount();

					showAlert(getResources().getString(
							R.string.lb_ma_more1)
							+ "\n"
							+ getResources().getString(
							R.string.lb_ma_more1)
							+ "\n"
							+ getResources().getString(
							R.string.lb_ma_more3)
							+ eCCount
							+ "\n"
							+ getResources().getString(
							R.string.lb_ma_more4)
							+ pWCount
							+ "\n"
							+ getResources().getString(
							R.string.lb_ma_more5)
							+ childBenCount);
					// The message is cleared so the next run starts without a failure marker.
					messageChild = null;
				}
			}

		}
    }

    /**
     * Downloads infant PNC records village by village from the SOAP service and stores each
     * village's rows in one local transaction. A failed request stops the loop and shows a
     * summary. Otherwise the chain continues with ChildReg.
     */
    class ChildPnc extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            // resume from the village where the last run stopped
            int zeroVillageCodePos = allVillageCodeListWithZero.indexOf(mydb.getResumeVillageCodeForInfantPnc(allVillageCodeListWithZero));
            // indexOf gives -1 when the resume code is not in the list. The run then starts at the
            // first village with a progress count of zero.
            if (zeroVillageCodePos == -1) {
                zeroVillageCodePos = 0;
            } else {
                // When resuming, progress starts from the records already loaded, so the bar
                // continues rather than restarting at 0.
                villageCount = mydb.getLoadedCountsForInfantPnc(allVillageCodeListWithZero);
            }

            //loop for every village code and execute services
            for (int i = zeroVillageCodePos; i < allVillageCodeListWithZero.size(); i++) {
                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));


                try {
                    villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(i));
                    // A village with an empty name or "0" is shown as "MCTS".
                    if (villageName.equals("0") || villageName.equals("")) {
                        villageName = "MCTS";
                    }
                    // villageCountTemp is this village's total, used for the "(x/N)" label.
                    // villageCount is the running total over all villages so far, measured against
                    // totalCount.
                    villageCountTemp = mydb.getInfantPncCountByVillageCode(allVillageCodeListWithZero.get(i));
                    villageCount += mydb.getInfantPncCountByVillageCode(allVillageCodeListWithZero.get(i));
                    // doInBackground runs off the main thread, so view updates must be posted with
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            tv_villageName.setText(getString(R.string.for_village) + " " + villageName + " (0/" + String.valueOf(villageCountTemp) + ")");

                        }
                    });
                    //request and response implementation {start}
                    SoapObject request = new SoapObject("http://tempuri.org/", "GetServerRegistrationdetails");
                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);
                    request.addProperty("ANM_ID", anm_id);
                    request.addProperty("State_Code", state_code);
                    request.addProperty("District_Code", district_code);
                    request.addProperty("Rural_Urban", "R");
                    request.addProperty("HealthBlock_Code", healthblock_code);
                    request.addProperty("Taluka_Code", taluka_code);
                    // A shorter facility or subcenter list throws IndexOutOfBoundsException here,
                    // which the outer catch turns into a stop of all remaining villages.
                    request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(i));
                    request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(i));
                    request.addProperty("Village_Code", allVillageCodeListWithZero.get(i));
                    request.addProperty("Mode", "12");
                    request.addProperty("FinancialYear", "0");
                    request.addProperty("SourceID", "1");

                    Log.e(TAG, "Request: Child PNC \n" + Utilities.getAPIParams(URL + "/" + request.getName()));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);

                    // Makes ksoap2 serialize the request the way .NET SOAP services expect.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL,
                            URLConstants.TIMEOUT);
                    // Without debug, ksoap2 leaves responseDump unset and the XML parse below has
                    // nothing to read.
                    androidHttpTransport.debug = true;

                    androidHttpTransport.call("http://tempuri.org/GetServerRegistrationdetails", envelope);
                    String xml1 = androidHttpTransport.responseDump;

                    XMLParser parser = new XMLParser();
                    // Each "Table" element is one PNC record. An empty result gives zero nodes and
                    // no inserts for this village.
                    NodeList ndlist = parser.getDomElement(xml1).getElementsByTagName("Table");
                    Log.i(TAG, "Check : Child PNC no. of node " + ndlist.getLength());
                    //request and response implementation {end}


                    try {
                        //---- insert data into database for child PNC {start}
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        // Per-row exceptions are caught inside the loop. Only an exception outside
                        // that try, such as a failed Element cast, skips the success mark and
                        // reaches the outer catch.
                        for (int j = 0; j < ndlist.getLength(); j++) {
                            Element e = (Element) ndlist.item(j);
                            try {
                                Log.v(TAG, "12." + "ECMPID (" + j + "): " + parser.getValue(e, "ECMPID") + " & Case No.: " + parser.getValue(e, "Case_no"));
                                // Server rows are matched to a local beneficiary by ECMPID and
                                // case number. Rows with no local match are skipped.
                                Cursor cursorBeneficiaryIdAnc = mydb.getBeneficiaryIdANC(parser.getValue(e, "ECMPID"), parser.getValue(e, "Case_no"));
                                if (cursorBeneficiaryIdAnc.moveToFirst()) {
                                    case_no1 = cursorBeneficiaryIdAnc.getInt(cursorBeneficiaryIdAnc.getColumnIndex("case_no"));
                                    _id = cursorBeneficiaryIdAnc.getString(cursorBeneficiaryIdAnc.getColumnIndex("_id"));
                                    ec_id = cursorBeneficiaryIdAnc.getString(cursorBeneficiaryIdAnc.getColumnIndex("ec_no"));
                                    String infant_no = cursorBeneficiaryIdAnc.getString(cursorBeneficiaryIdAnc.getColumnIndex("infant_no"));
                                    cursorBeneficiaryIdAnc.close();
                                    String pnc_date = parser.getValue(e, "PNC_Date");
                                    // Keeps only the part before "T". For a value like
                                    // YYYY-MM-DDThh:mm:ss only YYYY-MM-DD is stored. A value
                                    // without "T" is kept whole.
                                    String date[] = pnc_date.split("T");
                                    // Each row is written twice: once as the server copy, and once
                                    // into the infant PNC record linked to the local beneficiary
                                    // _id.
                                    mydb.ServerChildPnc(
                                            parser.getValue(e, "SNo"),
                                            parser.getValue(e, "State_Code"),
                                            parser.getValue(e, "District_Code"),
                                            parser.getValue(e, "Rural_Urban"),
                                            parser.getValue(e, "HealthBlock_Code"),
                                            parser.getValue(e, "Taluka_Code"),
                                            parser.getValue(e, "HealthFacility_Type"),
                                            parser.getValue(e, "HealthFacilty_Code"),
                                            parser.getValue(e, "HealthSubFacility_Code"),
                                            parser.getValue(e, "Village_Code"),
                                            parser.getValue(e, "ECMPID"),
                                            parser.getValue(e, "Financial_Yr"),
                                            parser.getValue(e, "Financial_Year"),
                                            parser.getValue(e, "CHILDMPID"),
                                            parser.getValue(e, "PNC_No"),
                                            parser.getValue(e, "PNC_Type"),
                                            date[0],
                                            parser.getValue(e, "Infant_Weight"),
                                            parser.getValue(e, "DangerSign_Infant"),
                                            parser.getValue(e, "DangerSign_Infant_Other"),
                                            parser.getValue(e, "ReferralFacility_Infant"),
                                            parser.getValue(e, "ReferralLoationOther_Infant"),
                                            parser.getValue(e, "Infant_Death"),
                                            parser.getValue(e, "Place_of_death"),
                                            parser.getValue(e, "Infant_Death_Date"),
                                            parser.getValue(e, "Infant_Death_Reason"),
                                            parser.getValue(e, "Infant_Death_Reason_Other"),
                                            parser.getValue(e, "Remarks"),
                                            parser.getValue(e, "ANM_ID"),
                                            parser.getValue(e, "ASHA_ID"),
                                            parser.getValue(e, "Mobile_ID"));
                                    mydb.updateInsertPncInfant(parser.getValue(e, "ASHA_ID"), _id,
                                            parser.getValue(e, "Village_Code"),
                                            parser.getValue(e, "ANM_ID"),
                                            parser.getValue(e, "ECMPID"),
                                            parser.getValue(e, "CHILDMPID"),
                                            parser.getValue(e, "PNC_Type"),
                                            parser.getValue(e, "PNC_No"),
                                            date[0],
                                            parser.getValue(e, "Infant_Weight"),
                                            parser.getValue(e, "DangerSign_Infant"),
                                            parser.getValue(e, "DangerSign_Infant_Other"),
                                            parser.getValue(e, "ReferralFacility_Infant"),

                                            parser.getValue(e, "ReferralLoationOther_Infant"),
                                            parser.getValue(e, "Infant_Death"),
                                            parser.getValue(e, "Infant_Death_Date"),

                                            parser.getValue(e, "Infant_Death_Reason"),
                                            parser.getValue(e, "Infant_Death_Reason_Other"),
                                            parser.getValue(e, "Place_of_death"),
                                            parser.getValue(e, "Remarks"),
                                            infant_no, //infant no tag
                                            parser.getValue(e, "InfantLive"),
                                            parser.getValue(e, "HeadCircumference"),
                                            parser.getValue(e, "Length"),
                                            parser.getValue(e, "Temperature"),
                                            parser.getValue(e, "Temp_Unit"),

                                            parser.getValue(e, "Heart_rate"),
                                            parser.getValue(e, "IS_HeartRatehigh"),
                                            parser.getValue(e, "Respiration_rate"),
                                            parser.getValue(e, "SpO2"),
                                            parser.getValue(e, "IS_Spo2High"),

                                            parser.getValue(e, "Is_Unable_Breastfeed"),
                                            parser.getValue(e, "Is_Dull_Faint"),
                                            parser.getValue(e, "Is_Convulsions"),
                                            parser.getValue(e, "Is_DifficultyBreathing"),
                                            parser.getValue(e, "Is_Diarrhea"),
                                            parser.getValue(e, "IS_Jaundice"),

                                            parser.getValue(e, "VisibleBirthDefect"),
                                            parser.getValue(e, "CommunityVisibleBirthDefect"),
                                            parser.getValue(e, "Referral_Place"),
                                            parser.getValue(e, "Referral_Date"),
                                            parser.getValue(e, "Referral_Time"),
                                            parser.getValue(e, "IsHBNCCheckAsha"),
                                            parser.getValue(e, "HBNCDays"),
                                            parser.getValue(e, "Infant_Death_Time"),
                                            parser.getValue(e, "Is_Fast_breath"),
                                            parser.getValue(e, "IS_Visible"),
                                            parser.getValue(e, "HBNC"),
                                            parser.getValue(e, "HBYC"),
                                            parser.getValue(e, "InfantDeathReferral"),
                                            parser.getValue(e, "isWeight")
                                    );


                                } else {
                                    // The cursor is closed on both branches before leaving this
                                    // row.
                                    cursorBeneficiaryIdAnc.close();
                                    // no matching beneficiary: skip status and progress update
                                    continue;
                                }
                            } catch (Exception ex) {

                                // A failed row is only logged. Execution still falls through to
                                // the status update, so it counts as handled.
                                ex.printStackTrace();
                            }

                            // Runs once per matched row, including rows whose inserts threw.
                            mydb.infantPncCountStatusUpdate(allVillageCodeListWithZero.get(i), 1);

                            // The Runnable needs a final copy because j keeps changing. The label
                            // is zero-based: the first row shows 0/N.
                            final int elementPos = j;
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // The dialog can already be dismissed while rows are still
                                    // being processed. Views are touched only while it is showing.
                                    if (dl != null && dl.isShowing()) {
                                        progressBar.setProgress(villageCount);
                                        tv_villageName.setText(getString(R.string.for_village) + " " + villageName + " (" + String.valueOf(elementPos) + "/" + String.valueOf(villageCountTemp) + ")");
                                    }
                                }
                            });
                        }
                        // Reached only when the row loop finishes without an exception escaping
                        // it. The finally block ends the transaction either way.
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception ex) {
                        // A database failure here only affects this village. The loop goes on to
                        // the next one.
                        ex.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                    //---- end
                } catch (Exception e) {
                    // A request or parse failure stops all remaining villages. The non-null
                    // message makes onPostExecute show the summary instead of starting ChildReg.
                    e.printStackTrace();
                    messageInfantPnc = "Exception";
                    break;
                }
            }

            //loop for every village code and execute services {end}

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                // A null message means no village request failed, so the download sequence
                // continues.
                if (messageInfantPnc == null) {
                    new ChildReg().execute();
                } else {
                    stopTimerTask();
                    // Totals of zero are shown as 1. Each count query runs twice.
                    int ecCountTotal = mydb.getTotalVillageBasedECCount("").getCount() == 0 ? 1
                            : mydb.getTotalVillageBasedECCount("").getCount();
                    int pwCountTotal = mydb.getTotalVillageBasedPwCount("").getCount() == 0 ? 1
                            : mydb.getTotalVillageBasedPwCount("").getCount();
                    int childCountTotal = mydb.getTotalVillageBasedChildCount("").getCount() != 0
                            ? mydb.getTotalVillageBasedChildCount("").getCount() : 1;

                    showAlert(getResources().getString(
                            R.string.lb_ma_more1)
                            + "\n"
                            + getResources().getString(
                            R.string.lb_ma_more1)
                            + "\n"
                            + getResources().getString(
                            R.string.lb_ma_more3) + ecCountTotal + "\n" + getResources().getString(
                            R.string.lb_ma_more4) + pwCountTotal + "\n"
                            + getResources().getString(
                            R.string.lb_ma_more5) + childCountTotal);
                    // Cleared so the next run starts with no failure recorded.
                    messageInfantPnc = null;
                }
            }
        }

        /**
         * Created in the constructor as a field initializer, so the task must be constructed on
         * the UI thread. The dialog is already visible before onPreExecute.
         */
        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
        ProgressBar progressBar;
        TextView tv_villageName;
        int villageCount = 0;
        int villageCountTemp = 0;
        int totalCount = 0;

        @Override
        protected void onPreExecute() {
            // Replaces the default dialog content with the village-wise progress layout.
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView textViewHeading = (TextView) dl.findViewById(R.id.pro_textView1);
            tv_villageName = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);


            //for services communication
            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);

            // Fixed label for this task's position in the service sequence. It must be updated if
            // services are added or reordered.
            textView_service_count.setText("27 / 34");


            totalCount = mydb.getAllInfantPncCount();

            // The maximum is the total over all villages, which matches the cumulative
            // villageCount set during the run.
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            textViewHeading.setText(getResources().getString(R.string.lb_ma_lcpd));
            dl.show();

        }


    }

    /**
     * PNC data from server
     */
    class PNC extends AsyncTask<Void, Void, Void> {

        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
        ProgressBar progressBar;
        TextView tv_villageName;
        int villageCount = 0;
        int villageCountTemp = 0;
        int totalCount = 0;


        @Override
        protected void onPreExecute() {

            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView) dl.findViewById(R.id.pro_textView1);
            tv_villageName = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("26 / 34");
            // The bar's maximum is the local PNC total, and villageCount is measured against it.
            totalCount = mydb.getAllPncCount();

            progressBar.setMax(totalCount);
            progressBar.setProgress(0);

            pro_textView1.setText(getResources().getString(R.string.lb_ma_lpd));
            dl.show();

        }

        @Override
        protected Void doInBackground(Void... params) {

            int i = 0;

            // This resumes from the village returned here. villageCount starts from the counts
            // already loaded, so the bar continues rather than restarting. If the code is not in
            // the list, loading starts at the first village.
            String view = mydb.getResumeVillageCodeForPnc(allVillageCodeListWithZero);


            i = allVillageCodeListWithZero.indexOf(view);
            if (i == -1) {
                i = 0;
            } else {

                villageCount = mydb.getLoadedCountsForPnc(allVillageCodeListWithZero);
            }
            SoapSerializationEnvelope envelope;
            // The facility, sub-centre and village lists are read with the same index i. The first
            // two must be at least as long as the village list, or the outer catch ends the run.
            while (i < allVillageCodeListWithZero.size()) {

                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));

                try {
                    villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(i));
                    // Villages without a usable name are labelled "MCTS" in the progress text.
                    if (villageName.equals("0") || villageName.equals("")) {
                        villageName = "MCTS";
                    }


                    villageCountTemp = mydb.getPncCountByVillageCode(allVillageCodeListWithZero.get(i));
                    // This village's full count is added before any row is stored. The bar
                    // therefore jumps to the end of the village at its first row.
                    villageCount = villageCount + mydb.getPncCountByVillageCode(allVillageCodeListWithZero.get(i));
                    // The runnable reads the villageName and villageCountTemp fields when it runs,
                    // not when it is posted.
                    runOnUiThread(new Runnable() {
                        public void run() {

                            tv_villageName.setText(getString(R.string.for_village) + " " + villageName + " (0/" + String.valueOf(villageCountTemp) + ")");


                        }
                    });
                    SoapObject request = new SoapObject("http://tempuri.org/", "GetServerRegistrationdetails");

                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);
                    request.addProperty("ANM_ID", anm_id);
                    request.addProperty("State_Code", state_code);
                    request.addProperty("District_Code", district_code);
                    request.addProperty("Rural_Urban", "R");
                    request.addProperty("HealthBlock_Code", healthblock_code);
                    request.addProperty("Taluka_Code", taluka_code);
                    request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(i));
                    request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(i));
                    request.addProperty("Village_Code", allVillageCodeListWithZero.get(i));

                    request.addProperty("Mode", "8");
                    request.addProperty("FinancialYear", "0");
                    request.addProperty("SourceID", "1");

                    // the password is masked so that it does not end up in the log
                    String requestLog = request.toString();
                    // replace throws on a null target. An empty target would match between every
                    // character, so masking is skipped in both cases.
                    if (webservicePwd != null && !webservicePwd.isEmpty()) {
                        requestLog = requestLog.replace(webservicePwd, "****");
                    }
                    Log.e(TAG, "Request: PNC Reg \n" + Utilities.getAPIParams(URL + "/" + requestLog));
                    envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    // Set for the .NET service this targets, with a SOAP 1.2 envelope.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE httpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    httpTransport.debug = true;

                    httpTransport.call("http://tempuri.org/GetServerRegistrationdetails", envelope);

                    String response = httpTransport.responseDump;
                    XMLParser parser = new XMLParser();

                    // Each "Table" element is one PNC record. With no elements, the empty
                    // transaction simply commits.
                    NodeList nl = parser.getDomElement(response) // getting DOM element
                            .getElementsByTagName("Table");
                    Log.i(TAG, "Check : PNC Reg no. of node " + nl.getLength());

                    try {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        for (int j = 0; j < nl.getLength(); j++) {
                            Element e = (Element) nl.item(j);
                            Log.v(TAG, "8.ECMPID (" + j + "): " + parser.getValue(e, "ECMPID") + " & Case No.: " + parser.getValue(e, "Case_no"));
                            // An empty PNC_No becomes 0. A non-numeric value throws here, outside
                            // the per-row catch, and rolls back the village batch.
                            Integer PNC_No = Integer.parseInt((parser.getValue(e, "PNC_No").equalsIgnoreCase("")) ? "0" : parser.getValue(e, "PNC_No"));
                            String pncNo = "pnc1_date";

                            // Only 1 to 5 select a column. Any other number, including 0 from an
                            // empty value, keeps the pnc1_date default. For example, "3" gives
                            // pnc3_date.
                            if (PNC_No == 1) {
                                pncNo = "pnc1_date";
                            } else if (PNC_No == 2) {
                                pncNo = "pnc2_date";
                            } else if (PNC_No == 3) {
                                pncNo = "pnc3_date";
                            } else if (PNC_No == 4) {
                                pncNo = "pnc4_date";
                            } else if (PNC_No == 5) {
                                pncNo = "pnc5_date";
                            }


                            // get beneficiary id from ANC for pnc table
                            String str_ec_id = parser.getValue(e, "ECMPID");
                            String case_no = parser.getValue(e, "Case_no");
                            // If no ANC row matches, _id, ec_id and case_no1 keep whatever the
                            // previous record or run left in them. That _id then goes to
                            // updateInsertPncOld.
                            Cursor beneficiaryCursor = mydb.getBeneficiaryIdANC(str_ec_id, case_no);

                            if (beneficiaryCursor.moveToFirst()) {

                                case_no1 = beneficiaryCursor.getInt(beneficiaryCursor.getColumnIndex("case_no"));
                                _id = beneficiaryCursor.getString(beneficiaryCursor.getColumnIndex("_id"));
                                ec_id = beneficiaryCursor.getString(beneficiaryCursor.getColumnIndex("ec_no"));


                            }
                            // The cursor is closed before the next row opens another.
                            beneficiaryCursor.close();

                            try {
                                String _ifa = parser.getValue(e, "No_of_IFA_Tabs_given_to_mother");


                                String motherdeathDate = parser.getValue(e, "Mother_Death_Date");

                                // Splitting on "T" keeps the date part of a value like
                                // yyyy-MM-ddTHH:mm:ss. An empty value splits to a single empty
                                // string, so index 0 always exists.
                                String[] date_mother_sep = motherdeathDate.split("T");
                                String[] pnc_date = parser.getValue(e, "PNC_Date").split("T");

                                mydb.ServerPNC(parser.getValue(e, "SNo"),
                                        parser.getValue(e, "State_Code"),
                                        parser.getValue(e, "District_Code"),
                                        parser.getValue(e, "Rural_Urban"),
                                        parser.getValue(e, "HealthBlock_Code"),
                                        parser.getValue(e, "Taluka_Code"),
                                        parser.getValue(e, "HealthFacility_Type"),
                                        parser.getValue(e, "HealthFacilty_Code"),
                                        parser.getValue(e, "HealthSubFacility_Code"),
                                        parser.getValue(e, "Village_Code"),
                                        parser.getValue(e, "ECMPID"),
                                        parser.getValue(e, "Financial_Yr"),
                                        parser.getValue(e, "Financial_Year"),
                                        parser.getValue(e, "PNC_No"),
                                        pncNo,
                                        parser.getValue(e, "PNC_Type"),
                                        pnc_date[0],
                                        parser.getValue(e, "No_of_IFA_Tabs_given_to_mother"),
                                        parser.getValue(e, "DangerSign_Mother"),
                                        parser.getValue(e, "DangerSign_Mother_Other"),
                                        parser.getValue(e, "ReferralFacility_Mother"),
                                        parser.getValue(e, "PPC"),
                                        parser.getValue(e, "OtherPPC_Method"),
                                        parser.getValue(e, "Mother_Death"),
                                        parser.getValue(e, "Place_of_death"),
                                        date_mother_sep[0],
                                        parser.getValue(e, "Mother_Death_Reason"),
                                        parser.getValue(e, "Mother_Death_Reason_Other"),
                                        parser.getValue(e, "Female_child_live"),
                                        parser.getValue(e, "Young_child_gender"),
                                        parser.getValue(e, "Young_child_age_month"),
                                        parser.getValue(e, "Young_child_age_year"),
                                        parser.getValue(e, "Infertility_status"),
                                        parser.getValue(e, "Remarks"),
                                        parser.getValue(e, "ANM_ID"),
                                        parser.getValue(e, "ASHA_ID"),
                                        parser.getValue(e, "Mobile_ID"),
                                        parser.getValue(e, "Case_no"));

                                mydb.updateInsertPncOld(parser.getValue(e, "ASHA_ID"),
                                        _id,
                                        parser.getValue(e, "Village_Code"),
                                        parser.getValue(e, "ANM_ID"),
                                        parser.getValue(e, "ECMPID"),
                                        "",
                                        parser.getValue(e, "PNC_Type"),
                                        parser.getValue(e, "PNC_No"),
                                        pnc_date[0],
                                        _ifa,
                                        parser.getValue(e, "PPC"),
                                        parser.getValue(e, "OtherPPC_Method"),
                                        parser.getValue(e, "DangerSign_Mother"),
                                        parser.getValue(e, "DangerSign_Mother_Other"),
                                        parser.getValue(e, "ReferralFacility_Mother"),
                                        parser.getValue(e, "ReferralLoationOther_Mother"),
                                        parser.getValue(e, "Mother_Death"),
                                        date_mother_sep[0],
                                        parser.getValue(e, "Mother_Death_Reason"),
                                        parser.getValue(e, "Mother_Death_Reason_Other"),
                                        parser.getValue(e, "Place_of_death"),
                                        ""

                                );

                            } catch (Exception e1) {
                                e1.printStackTrace();

                            }


                            // This runs once per server row, whether or not the row was stored.
                            mydb.pncCountStatusUpdate(allVillageCodeListWithZero.get(i), 1);


                            // The anonymous class needs an effectively final copy. The shown index
                            // is 0-based, so three rows display 0/3, 1/3 and 2/3.
                            final int finalJ = j;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // This skips the update once the dialog has been dismissed.
                                    if (dl != null && dl.isShowing()) {
                                        progressBar.setProgress(villageCount);
                                        tv_villageName.setText(getString(R.string.for_village) + " " + villageName + " (" + String.valueOf(finalJ) + "/" + villageCountTemp + ")");
                                    }
                                }
                            });

                        }

                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    messagePnc = "Exception";
                    break;
                }


                i = i + 1;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // If the dialog was already dismissed, nothing further runs, neither ChildPnc nor the
            // summary alert.
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                // A null message chains straight to ChildPnc; any message ends the run with a
                // summary instead.
                if (messagePnc == null) {
                    new ChildPnc().execute();
                }else{
                    stopTimerTask();
                    // A count of zero is shown as 1 in the summary.
                    int ecCount = (mydb.getTotalVillageBasedECCount("").getCount()==0)?1:mydb.getTotalVillageBasedECCount("").getCount();
                    int pwCount = (mydb.getTotalVillageBasedPwCount("").getCount()==0)?1:mydb.getTotalVillageBasedPwCount("").getCount();
                    int childCount = (mydb.getTotalVillageBasedChildCount("").getCount()==0)?1:mydb.getTotalVillageBasedChildCount("").getCount();
                    showAlert(getResources().getString(R.string.lb_ma_more1)+"\n"+getResources().getString(R.string.lb_ma_more1)+"\n"+getResources().getString(R.string.lb_ma_more3)+ecCount+"\n"+getResources().getString(R.string.lb_ma_more4)+pwCount+"\n"+getResources().getString(R.string.lb_ma_more5)+childCount);
                    // Cleared so the next run chains to ChildPnc again.
                    messagePnc = null;
                }
            }
        }


    }
    /*
     * Loads infant registrations village by village from the server into the local
     * database, updating progress as it goes and showing a summary if it fails.
     */
    class Infant extends AsyncTask<Void, Void, Void> {

        int villageCount = 0, villageCountTemp=0,totalCount=0;
        ProgressDialog dl;
        ProgressBar progressBar;
        TextView tv_villageName;

        protected void onPreExecute() {
            // The custom layout must be set before the view lookups below, which search the
            // dialog's content.
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView tv = (TextView) dl.findViewById(R.id.pro_textView1);
            tv_villageName = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar)dl.findViewById(R.id.progressBar1);
            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("25 / 34");
            totalCount = mydb.getAllInfantCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            tv.setText(getResources().getString(R.string.lb_ma_lid));
            dl.show();
        }

        /**
         * The dialog is shown when the task is created, so the task has to be constructed on the
         * UI thread.
         */
        Infant() {
            dl = ProgressDialog.show(MainActivity.this, "", "");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The database names the village to resume from. If that code is not in the list (-1),
            // the sync starts at the first village. Otherwise the infants already loaded are added
            // to the running total so the progress bar carries on instead of restarting.
            int villageSynced = allVillageCodeListWithZero.indexOf(mydb.getResumeVillageCodeForInfant(allVillageCodeListWithZero));
            if (villageSynced == -1) {
                villageSynced = 0;
            } else {
                villageCount = mydb.getLoadedCountsForInfant(allVillageCodeListWithZero);
            }

            // The village, subcenter and health facility lists are all read with the same index i,
            // so the three must stay aligned position by position.
            for (int i = villageSynced; i < allVillageCodeListWithZero.size(); i++) {
                try {
                    Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));
                    villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(i));
                    // A village whose stored name is "0" or empty is labelled "MCTS" in the
                    // progress text.
                    if (villageName.equals("0") || villageName.equals("")) {
                        villageName = "MCTS";
                    }
                    // villageCountTemp is this village's infant count and is shown as the
                    // denominator. villageCount adds up over all villages and drives the progress
                    // bar.
                    villageCountTemp = mydb.getInfantCountByVillageCode(allVillageCodeListWithZero.get(i));
                    villageCount += mydb.getInfantCountByVillageCode(allVillageCodeListWithZero.get(i));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_villageName.setText(getString(R.string.for_village) + " " + villageName + " (0/" + String.valueOf(villageCountTemp) + ")");
                        }
                    });


                    final SoapObject request;
                    request = new SoapObject("http://tempuri.org/", "GetServerRegistrationdetails");
                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);
                    request.addProperty("ANM_ID", anm_id);
                    request.addProperty("State_Code", state_code);
                    request.addProperty("District_Code", district_code);
                    request.addProperty("Rural_Urban", "R");
                    request.addProperty("HealthBlock_Code", healthblock_code);
                    request.addProperty("Taluka_Code", taluka_code);
                    request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(i));
                    request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(i));
                    request.addProperty("Village_Code", allVillageCodeListWithZero.get(i));
                    request.addProperty("Mode", "7");
                    request.addProperty("FinancialYear", "0");
                    request.addProperty("SourceID", "1");

                    // The request carries the web service credentials, so only the call is logged
                    Log.e(TAG, "Request: Infant Reg \n" + URL + "/GetServerRegistrationdetails");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    // dotNet makes ksoap2 encode the request in the form .NET web services expect.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    // With debug set, responseDump holds the raw response XML, which is parsed
                    // here instead of the envelope's deserialized result.
                    androidHttpTransport.debug = true;
                    androidHttpTransport.call("http://tempuri.org/GetServerRegistrationdetails", envelope);
                    String result = androidHttpTransport.responseDump;
                    XMLParser parser = new XMLParser();
                    Document doc = parser.getDomElement(result);
                    NodeList nodeList = doc.getElementsByTagName("Table");
                    Log.i(TAG, "Check : Infant Reg no. of node " + nodeList.getLength());
                    try {
                        // Each village's rows are written in one transaction. An exception in a
                        // single row is caught inside the loop and does not stop the commit, so
                        // only a failure outside the per-row try leaves the village uncommitted.
                        // endTransaction runs in every case.
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        for (int j = 0; j < nodeList.getLength(); j++) {
                            Element e = (Element) nodeList.item(j);
                            try {
                                Log.v(TAG, "7.ECMPID (" + j + "): " + parser.getValue(e, "ECMPID") + " & Case No.: " + parser.getValue(e, "Case_no"));

                                // The four dates arrive as date-time text, and element 0 keeps
                                // only the part before the first "T".
                                String array_notin_date_of_inj[] = parser.getValue(e, "OPV_Date").split("T");
                                String DOD[] = parser.getValue(e, "BCG_Date").split("T");
                                String Expected_Referral_Date[] = parser.getValue(e, "HEP_B_Date").split("T");
                                String Delivery_Place[] = parser.getValue(e, "Vit_K_Date").split("T");

                                // An empty date part is passed on as null rather than as an empty
                                // string.
                                if (array_notin_date_of_inj[0].equalsIgnoreCase("") || array_notin_date_of_inj[0] == null) {
                                    array_notin_date_of_inj[0] = null;
                                }

                                if (DOD[0].equalsIgnoreCase("") || DOD[0] == null) {
                                    DOD[0] = null;
                                }
                                if (Expected_Referral_Date[0].equalsIgnoreCase("") || Expected_Referral_Date[0] == null) {
                                    Expected_Referral_Date[0] = null;
                                }
                                if (Delivery_Place[0].equalsIgnoreCase("") || Delivery_Place[0] == null) {
                                    Delivery_Place[0] = null;
                                }


                                // case_no1, _id and ec_id are fields. If no local record matches
                                // this ECMPID and case number, they keep the values from an
                                // earlier row or village, and those values are then used below.
                                Cursor check = mydb.getBeneficiaryIdANC(parser.getValue(e, "ECMPID"), parser.getValue(e, "Case_no"));
                                if (check.moveToFirst()) {
                                    case_no1 = check.getInt(check.getColumnIndex("case_no"));
                                    _id = check.getString(check.getColumnIndex("_id"));
                                    ec_id = check.getString(check.getColumnIndex("ec_no"));

                                }
                                check.close();

                                // The second-to-last argument joins the local _id and Infant_No as
                                // strings, so "12" and "1" give "121".
                                mydb.ServerInfant(parser.getValue(e, "SNo"), parser.getValue(e, "State_Code"), parser.getValue(e, "District_Code"),
                                        parser.getValue(e, "Rural_Urban"), parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"),
                                        parser.getValue(e, "HealthFacility_Type"), parser.getValue(e, "HealthFacilty_Code"), parser.getValue(e, "HealthSubFacility_Code"),
                                        parser.getValue(e, "Village_Code"), parser.getValue(e, "ECMPID"), parser.getValue(e, "Financial_Yr"), parser.getValue(e, "Financial_Year"),
                                        parser.getValue(e, "Infant_No"), parser.getValue(e, "CHILDMPID"), parser.getValue(e, "Infant_Name"), parser.getValue(e, "Infant_Term"),
                                        parser.getValue(e, "Baby_Cried_Immediately_At_Birth"), parser.getValue(e, "Resucitation_Done"), parser.getValue(e, "Any_Defect_Seen_At_Birth"),
                                        parser.getValue(e, "Gender_Infant"), parser.getValue(e, "Weight"), parser.getValue(e, "Breast_Feeding"),
                                        array_notin_date_of_inj[0], DOD[0],
                                        Expected_Referral_Date[0], Delivery_Place[0], parser.getValue(e, "ANM_ID"), parser.getValue(e, "ASHA_ID"),
                                        parser.getValue(e, "Inj_Corticosteriods_Given"), parser.getValue(e, "Mobile_ID"),
                                        _id + parser.getValue(e, "Infant_No"), parser.getValue(e, "Case_no"));

                                mydb.insertInfantDetails(parser.getValue(e, "ASHA_ID"), _id, parser.getValue(e, "ECMPID"),
                                        parser.getValue(e, "CHILDMPID"), parser.getValue(e, "Village_Code"), parser.getValue(e, "ANM_ID"),
                                        parser.getValue(e, "Infant_Term"), parser.getValue(e, "Inj_Corticosteriods_Given"), parser.getValue(e, "Gender_Infant"),
                                        parser.getValue(e, "Baby_Cried_Immediately_At_Birth"), parser.getValue(e, "Resucitation_Done"), parser.getValue(e, "Higher_Facility"),
                                        parser.getValue(e, "Any_Defect_Seen_At_Birth"),
                                        "", parser.getValue(e, "Weight"), parser.getValue(e, "Breast_Feeding"), array_notin_date_of_inj[0], DOD[0], Expected_Referral_Date[0], Delivery_Place[0],
                                        parser.getValue(e, "Infant_Name"), parser.getValue(e, "Infant_No"), parser.getValue(e, "Step"), parser.getValue(e, "SpO2"), parser.getValue(e, "Temperature"),
                                        parser.getValue(e, "Referral_Place"), parser.getValue(e, "Referral_Date"), parser.getValue(e, "Referral_Time"), parser.getValue(e, "Respiration_rate"),
                                        parser.getValue(e, "Heart_rate"), parser.getValue(e, "Vitamin_K_Given"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // The village's infant status is set to 1 after every row, whether or
                            // not that row was stored.
                            mydb.infantCountStatusUpdate(allVillageCodeListWithZero.get(i), 1);
                            // j is copied into a final local because the Runnable reads it later
                            // on the UI thread. The shown count starts at 0.
                            final int finalCount1 = j;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!(dl == null) && dl.isShowing()) { // if dialog is still active/present then do it's progress
                                        progressBar.setProgress(villageCount);
                                        tv_villageName.setText(getString(R.string.for_village) + " " + villageName + " (" + String.valueOf(finalCount1) + "/" + String.valueOf(villageCountTemp) + ")");
                                    }
                                }
                            });
                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                } catch (Exception e) {
                    // A failure outside the row loop, such as the network call or response
                    // parsing, sets messageInfant and breaks out. Later villages are not tried,
                    // and onPostExecute shows the summary instead of moving on.
                    e.printStackTrace();
                    messageInfant = "Exception";
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            // Nothing after the download runs unless the dialog is still showing. In that case
            // neither the PNC stage nor the failure summary follows.
            if (!(dl == null) && dl.isShowing()) { // if dialog is still active/present then do it's progress
                dl.dismiss();
                if (messageInfant == null) {
                    // On success the next download stage, PNC, is started from here.
                    new PNC().execute();
                } else {
                    stopTimerTask();
                    // A count of zero is shown as 1, so the summary never shows 0 for these
                    // totals.
                    int countEC = mydb.getTotalVillageBasedECCount("").getCount() == 0 ? 1 : mydb.getTotalVillageBasedECCount("").getCount();
                    int countPregnancy = mydb.getTotalVillageBasedPwCount("").getCount() == 0 ? 1 : mydb.getTotalVillageBasedPwCount("").getCount();
                    int countChild = mydb.getTotalVillageBasedChildCount("").getCount() == 0 ? 1 : mydb.getTotalVillageBasedChildCount("").getCount();
                    showAlert(getResources().getString(R.string.lb_ma_more1) + "\n" + getResources().getString(R.string.lb_ma_more1) + "\n" + getResources().getString(R.string.lb_ma_more3)
                            + countEC + "\n" + getResources().getString(R.string.lb_ma_more4) + countPregnancy + "\n" + getResources().getString(R.string.lb_ma_more5) + countChild);
                    // The flag is cleared so a later run does not start in the failed state.
                    messageInfant = null;
                }
            }
        }

    }
	
	
	/**
	 * Downloads delivery registrations village by village from the SOAP service and stores them
	 * locally. It resumes after the last village already loaded.
	 */
	class Delivery extends AsyncTask<Void, Void, Void> {

		/**
		 * This field initializer runs in the constructor, so the task has to be created on the UI
		 * thread. The dialog is shown before execute() is called.
		 */
		ProgressDialog progressDialog = ProgressDialog.show(MainActivity.this,
				"", "");
		ProgressBar progressBar = null;
		TextView tv_villageName = null;
		int villageCount = 0;
		int villageCountTemp = 0;
		int totalCount =0;

		@Override
		protected void onPreExecute() {
			progressDialog
					.setContentView(R.layout.village_wise_progress_dialog);

			TextView tv_title = (TextView) progressDialog
					.findViewById(R.id.pro_textView1);
			tv_villageName = (TextView) progressDialog
					.findViewById(R.id.pro_textView2);
			progressBar = (ProgressBar) progressDialog
					.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog
                    .findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog
                    .findViewById(R.id.textView_service_count);
            textView_service_count.setText("24 / 34");
			totalCount = mydb.getAllDeliveryCount();
			progressBar.setMax(totalCount);
			progressBar.setProgress(0);
			tv_title.setText(getResources().getString(R.string.lb_ma_ldd));

			progressDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			SoapObject soapObjectGetDelivery = null;
			SoapSerializationEnvelope envolopGetDelivery = null;
			HttpTransportSE httpTransportSEGetDelivery = null;
			String resultGetDelivery = "";

			XMLParser parser = null;
			NodeList nodeListGetDelivery = null;
			Document e1 = null;
			int villageListID = 0;
			// resume from the village where a previous load stopped
			String villageCodeTemp = mydb.getResumeVillageCodeForDelivery(allVillageCodeListWithZero);
			villageListID = allVillageCodeListWithZero.indexOf(villageCodeTemp);
			if(villageListID==-1)
			{
				villageListID = 0;
			}
			else{
				
				villageCount = mydb.getLoadedCountsForDelivery(allVillageCodeListWithZero);
			}
			
			
			// The facility code list and the sub-centre code list are read at the same index as
			// the village code list. Both must be at least as long as the village list, or get()
			// throws and the load stops.
			for (int villageIndex = villageListID; villageIndex < allVillageCodeListWithZero.size(); villageIndex++) {

				Log.i(TAG, "Check : village_code "
						+ allVillageCodeListWithZero.get(villageIndex));

				try {

					// ********Delivery Registration********//
					parser = null;
					nodeListGetDelivery = null;
					
					villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(villageIndex));
					 // A village code with no usable name is labelled "MCTS" in the progress text.
					 if (villageName.equals("0") || villageName.equals("")){
						 villageName = "MCTS";
					 }

					// This is the expected row count for this village only, used as the
					// denominator in the per-village label.
					villageCountTemp = mydb.getDeliveryCountByVillageCode(allVillageCodeListWithZero.get(villageIndex));
					// villageCount is the running total across villages and already includes this
					// whole village before any row is downloaded. The bar therefore advances a
					// village at a time, not a row at a time.
					villageCount = villageCount + mydb.getDeliveryCountByVillageCode(allVillageCodeListWithZero.get(villageIndex));

					// Views may only be changed on the UI thread. The runnable reads the
					// villageName field when it runs, not when it is posted.
					MainActivity.this.runOnUiThread(new Runnable() {
						public void run() {

							tv_villageName
									.setText(getString(R.string.for_village)
											+ " "
											+ villageName
											+ " ("
											+ String.valueOf(0)
											+ "/"
											+ String.valueOf(villageCountTemp)
											+ ")");

						}

					});

					soapObjectGetDelivery = new SoapObject(
							"http://tempuri.org/", "GetServerRegistrationdetails");
					soapObjectGetDelivery.addProperty("id", webserviceId);
					soapObjectGetDelivery.addProperty("pwd", webservicePwd);
					soapObjectGetDelivery.addProperty("ANM_ID", anm_id);
					soapObjectGetDelivery.addProperty("State_Code",
							state_code);
					soapObjectGetDelivery.addProperty("District_Code",
							district_code);
					soapObjectGetDelivery.addProperty("Rural_Urban", "R");
					soapObjectGetDelivery.addProperty("HealthBlock_Code",
							healthblock_code);
					soapObjectGetDelivery.addProperty("Taluka_Code",
							taluka_code);
					// The health facility and sub-centre codes are sent per village, taken from
					// the lists parallel to the village codes.
					soapObjectGetDelivery.addProperty("HealthFacility_Code",
							allVillageHealthFacilityCode.get(villageIndex));
					soapObjectGetDelivery.addProperty("HealthSubFacility_Code",
							allSubCenterCodeListWithZero.get(villageIndex));
					soapObjectGetDelivery.addProperty("Village_Code",
							allVillageCodeListWithZero.get(villageIndex));
					soapObjectGetDelivery.addProperty("Mode",
							"6");
					soapObjectGetDelivery.addProperty("FinancialYear",
							"0");
					
					soapObjectGetDelivery.addProperty("SourceID","1");
					Log.e(TAG, "Request: Delivery Reg \n"
							+ Utilities.getAPIParams(URL + "/"
									+ soapObjectGetDelivery.toString()));

					// Envelop
					envolopGetDelivery = new SoapSerializationEnvelope(
							SoapSerializationEnvelope.VER12);
					// The target is a .NET-style service, which needs ksoap2's dotNet encoding of
					// the request properties.
					envolopGetDelivery.dotNet = true;
					envolopGetDelivery.setOutputSoapObject(soapObjectGetDelivery);

					httpTransportSEGetDelivery = new HttpTransportSE(
							null,
							URL,
							URLConstants.TIMEOUT);
					// ksoap2 fills responseDump only when debug is true, and the parser below
					// reads the raw response from responseDump rather than from the envelope.
					httpTransportSEGetDelivery.debug = true;
					httpTransportSEGetDelivery.call("http://tempuri.org/GetServerRegistrationdetails", envolopGetDelivery);

							resultGetDelivery = httpTransportSEGetDelivery.responseDump;
					parser = new XMLParser();
					e1 = parser.getDomElement(resultGetDelivery);
					// Each "Table" element is one delivery record. An empty list leaves the
					// village with nothing stored, and its transaction is still committed.
					nodeListGetDelivery = e1
							.getElementsByTagName("Table");

					Log.i(TAG, "Check : Delivery Reg no. of node "
							+ nodeListGetDelivery.getLength());

					// for delivery registration
					// parsing
                    try {
                        // Each village's rows go into one transaction. It is committed only if
                        // every row is handled. An exception escaping the row loop is caught
                        // below, so that village rolls back, including its count-status updates,
                        // and the outer loop goes on to the next village.
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        for (int nodeIndex = 0; nodeIndex < nodeListGetDelivery
                                .getLength(); nodeIndex++) {
                            Element e = (Element) nodeListGetDelivery
                                    .item(nodeIndex);
                            Log.v(TAG, "6.ECMPID (" + nodeIndex + "): "
                                    + parser.getValue(e, "ECMPID")+" & Case No.: "+parser.getValue(e,"Case_no"));

                            Cursor cCheck = mydb.getBeneficiaryIdANC(parser.getValue(e, "ECMPID"),
                                    parser.getValue(e,"Case_no"));
                            // Only rows that match a local beneficiary by ECMPID and case number
                            // are stored. Other rows are skipped without a count-status update or
                            // progress refresh.
                            if (cCheck.moveToFirst()) {
                                case_no1 = cCheck.getInt(cCheck
                                        .getColumnIndex("case_no"));
                                _id = cCheck.getString(cCheck
                                        .getColumnIndex("_id"));

                                ec_id = cCheck.getString(cCheck
                                        .getColumnIndex("ec_no"));
                                cCheck.close();
                            } else {
                                cCheck.close();
                                continue;
                            }

                            // A failure in one row is logged and the loop moves to the next row.
                            // Inserts already made for that row stay in the transaction, and the
                            // count-status update below still runs.
                            try {
                                // Only the part before the first "T" is kept. A value like
                                // "yyyy-MM-ddThh:mm:ss" becomes "yyyy-MM-dd", and a value without
                                // "T" is kept whole.
                                String[] DeliveryDate = parser
                                        .getValue(e, "Delivery_date").split("T");
                                String[] DischargeDate = parser
                                        .getValue(e, "Discharge_Date")
                                        .split("T");
                                String[] JSYPaidDate = parser
                                        .getValue(e, "JSY_Paid_Date")
                                        .split("T");
                                String ReRegDone = parser.getValue(e,
                                        "ReRegDone");
                                boolean isReReg = false;
                                if (ReRegDone.equalsIgnoreCase("0")) {
                                    isReReg = true;
                                }

                                // A missing or non-numeric LiveBirth throws here, so nothing is
                                // stored for the row. A value of 0 or less still stores the
                                // delivery itself.
                                int LiveBirth = Integer.parseInt(parser
                                        .getValue(e, "LiveBirth"));


                                // The first birth stores the delivery itself, twice via
                                // ServerDelivery and insertDeliveryOld. Each further birth adds a
                                // twin row. For example, LiveBirth 3 gives one delivery plus two
                                // twins.
                                for (int i = 0; i < Math.max(LiveBirth, 1); i++) {
                                    if (i != 0) {
                                        // every further live birth is stored as a twin only
                                        ArrayList<String> getParentDetailsList = mydb.getParentDetails(parser.getValue(e, "ECMPID"));
                                        // Unlike the first birth, twin rows take their location
                                        // codes from this activity's fields, not from the server
                                        // row.
                                        mydb.insertTwins(parser.getValue(e,
                                                "ASHA_ID"), _id, parser.getValue(e,
                                                "Case_no"), getParentDetailsList.get(0), getParentDetailsList.get(1), getParentDetailsList.get(2), getParentDetailsList.get(3),
                                                getParentDetailsList.get(4),
                                                parser.getValue(e, "Delivery_Place"),
                                                parser.getValue(e, "Delivery_Type"), cdate,
                                                parser.getValue(e, "LiveBirth"), 0,
                                                parser.getValue(e, "ECMPID"), "0", "0",
                                                getParentDetailsList.get(5),
                                                state_code,
                                                district_code,
                                                healthblock_code,
                                                taluka_code,
                                                healthfacility_code,
                                                healthsubfacility_code,
                                                HealthFacility_Type,
                                                anm_id,
                                                village_code);
                                    } else {
                                        // This call gets the raw Discharge_Date and JSY_Paid_Date
                                        // strings. insertDeliveryOld below gets only their date
                                        // parts.
                                        mydb.ServerDelivery(parser.getValue(e,
                                                "SNo"), parser.getValue(e,
                                                "State_Code"),
                                                parser.getValue(e,
                                                        "District_Code"), parser
                                                .getValue(e, "Rural_Urban"), parser
                                                .getValue(e, "HealthBlock_Code"),
                                                parser.getValue(e, "Taluka_Code"),
                                                parser.getValue(e,
                                                        "HealthFacility_Type"), parser
                                                .getValue(e, "HealthFacilty_Code"),
                                                parser.getValue(e,
                                                        "HealthSubFacility_Code"),
                                                parser.getValue(e, "Village_Code"),
                                                parser.getValue(e, "ECMPID"),
                                                DeliveryDate[0],
                                                parser.getValue(e, "Delivery_Place"),
                                                parser.getValue(e,
                                                        "Delivery_Location"), parser
                                                .getValue(e,
                                                        "Delivery_Conducted_By"),
                                                parser.getValue(e,
                                                        "Delivery_Conducted_Other"),
                                                parser.getValue(e, "Delivery_Type"),
                                                parser.getValue(e,
                                                        "Delivery_Comp1"), parser
                                                .getValue(e, "Delivery_Comp2"),
                                                parser.getValue(e,
                                                        "Delivery_Comp3"), parser
                                                .getValue(e, "Delivery_Comp4"),
                                                parser.getValue(e, "Death_Cause"),
                                                parser.getValue(e, "Death_Other"),
                                                parser.getValue(e,
                                                        "Delivery_Outcomes"), parser
                                                .getValue(e, "Discharge_Date"),
                                                parser.getValue(e,
                                                        "JSY_Benificiary"), parser
                                                .getValue(e, "JSY_Paid_Date"),
                                                parser.getValue(e, "JSY_Cheque_no"),
                                                parser.getValue(e, "ANM_ID"), parser
                                                .getValue(e, "ASHA_ID"), parser
                                                .getValue(e, "Delivery_Time"), parser
                                                .getValue(e, "Discharge_Time"),
                                                parser.getValue(e, "LiveBirth"),
                                                parser.getValue(e, "StillBirth"),
                                                parser.getValue(e,
                                                        "Delivery_Complication"),
                                                parser.getValue(e, "Mobile_ID"),
                                                parser.getValue(e, "Case_no"),
                                                parser.getValue(e, "IsSkipForDelivery"));

                                        // isFromMp defaults to 1 when the field is empty or does
                                        // not parse as a number.
                                        int isFromMp = 1;
                                        try {
                                            isFromMp = TextUtils.isEmpty(parser.getValue(
                                                    e, "isFromMP")) ? 1 : Integer
                                                    .parseInt(parser.getValue(e,
                                                            "isFromMP"));
                                        }catch (Exception ex)
                                        {
                                            isFromMp = 1;
                                            ex.printStackTrace();
                                        }
                                        mydb.insertDeliveryOld(parser.getValue(e,
                                                "ASHA_ID"), _id, parser.getValue(e,
                                                "ECMPID"), parser.getValue(e,
                                                "Village_Code"), parser.getValue(e,
                                                "ANM_ID"), DeliveryDate[0],  parser.getValue(e,
                                                "Delivery_Time"), parser.getValue(e,
                                                "Delivery_Place"), parser.getValue(e,
                                                "Delivery_Location"), parser.getValue(e,
                                                "Delivery_Conducted_By"), parser.getValue(
                                                e, "Delivery_Conducted_Other"), parser
                                                .getValue(e, "Delivery_Type"), parser
                                                .getValue(e, "Delivery_Complication"),
                                                "",
                                                "0",
                                                parser.getValue(e, "Death_Cause"),
                                                parser.getValue(e, "Delivery_Outcomes"),
                                                parser.getValue(e, "LiveBirth"), parser
                                                .getValue(e, "StillBirth"), DischargeDate[0],
                                                parser.getValue(e, "Discharge_Time"),
                                                parser.getValue(e, "JSY_Benificiary"),
                                                JSYPaidDate[0], parser.getValue(e,
                                                "JSY_Cheque_no"),
                                                parser.getValue(e,
                                                        "DeliveryLocationID"),
                                                parser.getValue(e,
                                                        "HealthSubFacility_Code"),isFromMp);
                                    }
                                }    // live birth loop end
                                // delivery registration insertion end
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // The status update is written inside the village transaction, so it
                            // is rolled back together with the village's rows.
                            mydb.deliveryCountStatusUpdate(
                                    allVillageCodeListWithZero
                                            .get(villageIndex), 1);
                            // The runnable needs a final copy of the loop index. The label shows
                            // this zero-based index, not the count of rows done.
                            final int check = nodeIndex;

                            MainActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    // The dialog may already be dismissed by the time the runnable
                                    // runs, so the views are updated only while it is showing.
                                    if ((progressDialog != null)
                                            && progressDialog.isShowing()) {

                                        progressBar
                                                .setProgress(villageCount);
                                        tv_villageName
                                                .setText(getString(R.string.for_village)
                                                        + " "
                                                        + villageName
                                                        + " ("
                                                        + String.valueOf(check)
                                                        + "/"
                                                        + String.valueOf(villageCountTemp)
                                                        + ")");

                                    }
                                }
                            });

                        } // for loop end

                        // Parse Output end
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }

				} catch (Exception e) {
					e.printStackTrace();

					// Records the failure for later checks. The break leaves every remaining
					// village unloaded.
					messageDelivery = "Exception";

					break;
				}
			} // for loop end

			// ***********Delivery End

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// If the dialog was already dismissed, this run does nothing: no follow-up task and no
			// alert.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				if (messageDelivery == null) {
					// With no pending delivery message, the Infant task runs next instead of the
					// summary alert.
					new Infant().execute(new Void[0]);
				} else {
					stopTimerTask();
					
					int childBasedECCount = 0;
					childBasedECCount = mydb
							.getTotalVillageBasedECCount("")
							.getCount();
					// A count of 0 is reported as 1, so the alert never shows zero; the same rule
					// applies to the two counts below.
					if (childBasedECCount == 0) {
						childBasedECCount = 1;
					}
					int childBasedPwCount = 0;
					childBasedPwCount = mydb
							.getTotalVillageBasedPwCount("")
							.getCount();
					if (childBasedPwCount == 0) {
						childBasedPwCount = 1;
					}
					int childBasedChildCount = 0;
					childBasedChildCount = mydb
							.getTotalVillageBasedChildCount("")
							.getCount();
					if (childBasedChildCount == 0) {
						childBasedChildCount = 1;
					}

					String logMessage = getResources().getString(
							R.string.lb_ma_more1)
							+ "\n"
							+ getResources()
									.getString(R.string.lb_ma_more1)

							+ "\n"
							+ getResources().getString(R.string.lb_ma_more3)
							+ childBasedECCount
							+ "\n"
							+ getResources().getString(R.string.lb_ma_more4)
							+ childBasedPwCount
							+ "\n"
							+ getResources().getString(R.string.lb_ma_more5)
							+ childBasedChildCount;

					showAlert(logMessage);
						
					// Cleared after the alert so the next run chains to Infant again.
					messageDelivery = null;
				}
			}
		}

		// Rethrows any throwable without requiring it to be declared
		@SuppressWarnings("unchecked")
		private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
			// The cast is erased at runtime, so the original throwable propagates unchanged and
			// this never returns.
			throw (T) thrown;
		}

	}

    /**
     * This task fetches ANC records for each village, stores them, and then starts the Delivery
     * task.
     */
	class ANC extends AsyncTask<Void, Void, Void> {

		ProgressBar progressBar;
		ProgressDialog dl;
		TextView tv_villageName;
		int villageCount = 0;
		int villageCountTemp = 0;
		int totalCount = 0;

		@Override
		protected void onPreExecute() {

			{
				// The layout must be set before the findViewById lookups below, which resolve
				// inside it.
				dl.setContentView(R.layout.village_wise_progress_dialog);

				TextView tv = (TextView) dl.findViewById(R.id.pro_textView1);
				tv_villageName = (TextView) dl.findViewById(R.id.pro_textView2);
				progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);

				// These activity fields now point at views inside this dialog.
				textView_time = (TextView) dl.findViewById(R.id.textView_time);
				textView_service_count = (TextView) dl
						.findViewById(R.id.textView_service_count);
				textView_service_count.setText("23 / 34");
				totalCount = mydb.getAllAncCount();
				// Progress runs from 0 up to the total ANC count.
				progressBar.setMax(totalCount);
				progressBar.setProgress(0);
				tv.setText(getResources().getString(R.string.lb_ma_lancd));

				dl.show();

			}
		}

        ANC() {
            // Constructing the task shows the dialog at once, so the task must be constructed on
            // the UI thread.
            dl = ProgressDialog.show(MainActivity.this, "", "");
            villageCount = 0;
            villageCountTemp = 0;
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The task resumes at the village the database reports. If that code is not in the
            // list, it starts from the first village. Otherwise villageCount is seeded with the
            // records already loaded, so the progress bar continues from there.
            int villageFrom = allVillageCodeListWithZero.indexOf(mydb.getResumeVillageCodeForAnc(allVillageCodeListWithZero));
            if (villageFrom == -1) {
                villageFrom = 0;
            } else {
                villageCount = mydb.getLoadedCountsForAnc(allVillageCodeListWithZero);
            }
            // villageCode is an index, not a code. It reads allVillageCodeListWithZero,
            // allSubCenterCodeListWithZero and allVillageHealthFacilityCode at the same position,
            // so the three lists must have the same length and order.
            for (int villageCode = villageFrom; villageCode < allVillageCodeListWithZero.size(); villageCode++) {

                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(villageCode));
                try {
                    villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(villageCode));
                    // Villages with no name, or a name of "0", are shown as "MCTS".
                    if (villageName.equals("0") || villageName.equals("")) {
                        villageName = "MCTS";
                    }

                    // villageCountTemp is the current village's total, shown as the denominator.
                    // villageCount is the running total through this village and drives the
                    // progress bar.
                    villageCountTemp = mydb.getAncCountByVillageCode(allVillageCodeListWithZero.get(villageCode));
                    villageCount = villageCount + mydb.getAncCountByVillageCode(allVillageCodeListWithZero.get(villageCode));
                    // doInBackground runs off the UI thread, so view updates are posted back to
                    // it.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            tv_villageName.setText(getString(R.string.for_village)+" " +villageName + " (0/" + String.valueOf(villageCountTemp) + ")");
                        }
                    });

                    // Create request
                    SoapObject request = new SoapObject("http://tempuri.org/", "GetServerRegistrationdetails");
                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);
                    request.addProperty("ANM_ID", anm_id);
                    request.addProperty("State_Code", state_code);
                    request.addProperty("District_Code", district_code);
                    request.addProperty("Rural_Urban", "R");
                    request.addProperty("HealthBlock_Code", healthblock_code);
                    request.addProperty("Taluka_Code", taluka_code);
                    request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(villageCode));
                    request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(villageCode));
                    request.addProperty("Village_Code", allVillageCodeListWithZero.get(villageCode));
                    request.addProperty("Mode", "5");
                    request.addProperty("FinancialYear", "0");
                    request.addProperty("SourceID", "1");

                    // Keep the web service password out of the log
                    String requestLog = request.toString();
                    // The mask is applied only to a non-empty password, because String.replace
                    // with an empty target would insert "****" between every character of the
                    // logged request.
                    if (!TextUtils.isEmpty(webservicePwd)) {
                        requestLog = requestLog.replace(webservicePwd, "****");
                    }
                    // Only the masked copy of the request is logged.
                    Log.e(TAG, "Request: ANC Reg \n" + Utilities.getAPIParams(URL + "/" + requestLog));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER12);

                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    // ksoap2 fills responseDump with the raw response XML only when debug is on,
                    // and the parsing below reads that dump rather than the envelope.
                    androidHttpTransport.debug = true;

                    androidHttpTransport.call(
                            "http://tempuri.org/GetServerRegistrationdetails", envelope);

                    String resultXML = androidHttpTransport.responseDump;

                    XMLParser parser = new XMLParser();

                    Document doc = parser.getDomElement(resultXML);

                    // Each "Table" element in the response is one ANC record.
                    NodeList nl = doc.getElementsByTagName("Table");

                    Log.i(TAG, "Check : ANC Reg no. of node " + nl.getLength());
                    int ANCcount = 0;

                    try {
                        // There is one transaction per village. Per-record failures are caught
                        // inside the loop, so one bad record does not roll back the village. The
                        // transaction is marked successful only if the loop finishes, and the
                        // finally block always ends it.
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        // ANCcount is declared outside the loop so its value can be copied for the
                        // progress text.
                        for (ANCcount = 0; ANCcount < nl.getLength(); ANCcount++) {
                            Element e = (Element) nl.item(ANCcount);

                            try {
                                Log.v(TAG, "5.ECMPID (" + ANCcount + "): " + parser.getValue(e, "ECMPID") + " & Case No.: " + parser.getValue(e, "Case_no"));
                                // Splitting on "T" keeps the date part of a date-time value. A
                                // value without "T" stays whole, and an empty value gives "" at
                                // index 0.
                                String ancDate[] = parser.getValue(e, "ANC_Date").split("T");

                                String ttCode = parser.getValue(e, "TT_Code");
                                // Each array starts as two nulls, so index 0 stays null unless the
                                // record's TT_Code selects that array. At most one of the three is
                                // filled per record.
                                String[] ttDate1 = new String[2];
                                String[] ttDate2 = new String[2];
                                String[] ttDate3 = new String[2];

                                boolean Status = false;
                                if (ttCode.equals("13")) {
                                    Status = true;
                                } else if (ttCode.equals("14")) {
                                    Status = true;
                                } else if (ttCode.equals("17")) {
                                    Status = true;
                                }

                                if (Status) {
                                    if (ttCode.equals("13")) {
                                        ttDate1 = parser.getValue(e, "TT_Date").split("T");
                                    } else if (ttCode.equals("14")) {
                                        ttDate2 = parser.getValue(e, "TT_Date").split("T");
                                    } else if (ttCode.equals("17")) {
                                        ttDate3 = parser.getValue(e, "TT_Date").split("T");
                                    }
                                }

                                if (ttDate1[0] == null) {
                                    ttDate1[0] = null;
                                }
                                if (ttDate2[0] == null) {
                                    ttDate2[0] = null;
                                }
                                if (ttDate3[0] == null) {
                                    ttDate3[0] = null;
                                }
                                String[] maternal = parser.getValue(e, "Maternal_Death").split("T");
                                String[] AbortionDate = parser.getValue(e, "Abortion_date").split("T");
                                int fileNoVisit = 0;
                                asha_id = parser.getValue(e, "ASHA_ID");

                                Cursor cur = mydb.getBeneficiaryIdANC(parser.getValue(e, "ECMPID"), parser.getValue(e, "Case_no"));
                                if (cur.moveToFirst()) {
                                    // _id stays empty when no local beneficiary matches ECMPID and
                                    // Case_no. insertANCOld below runs only when a match was
                                    // found.
                                    _id = cur.getString(cur.getColumnIndex("_id"));
                                    fileNoVisit = cur.getInt(cur.getColumnIndex("anc_checkup"));
                                } else {
                                    _id = "";
                                }
                                cur.close();

                                String anc_no = parser.getValue(e, "ANC_No");
                                // An empty ANC_No counts as visit 0, so parseInt does not throw. A
                                // non-numeric value still throws, and the record is skipped by the
                                // catch below.
                                if (anc_no.equalsIgnoreCase("")) {
                                    anc_no = "0";
                                }
                                int getvisitNo = Integer.parseInt(anc_no);
                                // The visit number kept is the higher of the local anc_checkup and
                                // the server's ANC_No. For example, local 2 and server 3 gives 3.
                                if (fileNoVisit < getvisitNo) {
                                    fileNoVisit = getvisitNo;
                                }

                                if (getvisitNo == 1) {
                                    mydb.insertAncVisit1(asha_id, _id, parser.getValue(e, "Weight"), parser.getValue(e, "BP_Systolic") + "/" + parser.getValue(e, "BP_Distolic"), parser.getValue(e, "Hb_gm"), parser.getValue(e, "Urine_Test"), parser.getValue(e, "IFA_Given"));
                                }

                                String description = "";
                                // Weight is judged only on the first visit. The bounds are
                                // exclusive: 40 and 60 add nothing, 39.5 is low and 60.5 is high.
                                if( getvisitNo == 1) {
                                    try {

                                        if(!TextUtils.isEmpty(parser.getValue(e, "Weight"))) {
                                            float h_weight = Float.parseFloat(parser.getValue(e, "Weight"));

                                            if (h_weight < 40.0f) {
                                                description = description + "Low Weight,  ";
                                            } else if (h_weight > 60.0f) {
                                                description = description + "High Weight,  ";
                                            }
                                        }

                                    } catch (Exception exs) {
                                        exs.printStackTrace();
                                    }
                                }

                                // A missing BP reading parses as 0. The low-BP test excludes 0, so
                                // a missing value is never flagged low. Both flags can apply:
                                // 150/55 appends "High BP" and then "Low BP".
                                long HBP = 0l, LBP = 0l;
                                try {
                                    HBP = Long.parseLong(parser.getValue(e, "BP_Systolic").toString().equalsIgnoreCase("") ? "0" : parser.getValue(e, "BP_Systolic").toString());
                                    LBP = Long.parseLong(parser.getValue(e, "BP_Distolic").toString().equalsIgnoreCase("") ? "0" : parser.getValue(e, "BP_Distolic").toString());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                if (HBP > 140l || LBP > 90l) {
                                    description = description + "High BP ,  ";
                                }
                                if ((HBP < 90l && HBP > 0) || (LBP < 60l && LBP > 0)) {
                                    description = description + "Low BP ,  ";
                                }

                                try {
                                    if(!TextUtils.isEmpty(parser.getValue(e, "Hb_gm"))) {
                                        float h_gm = Float.parseFloat(parser.getValue(e, "Hb_gm"));
                                        // A haemoglobin value of 0 is not flagged, only values
                                        // strictly between 0 and 9.
                                        if (h_gm > 0.0f && h_gm < 9.0f) {
                                            description = description + "Anemia risk,  ";
                                        }
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // This is true when Foetal_Movements is null or empty. Only codes
                                // 2, 3 and 4 add a description.
                                boolean foetal_movement_length = String.valueOf((parser.getValue(e, "Foetal_Movements") == null) ? 0 : parser.getValue(e, "Foetal_Movements").length()).equals("0");
                                if (!foetal_movement_length) {
                                    if (parser.getValue(e, "Foetal_Movements").equalsIgnoreCase("2")) {
                                        description = description + "Foetal movement is Absent,   ";
                                    } else if (parser.getValue(e, "Foetal_Movements").equalsIgnoreCase("3")) {
                                        description = description + "Foetal movement is Increased,   ";
                                    } else if (parser.getValue(e, "Foetal_Movements").equalsIgnoreCase("4")) {
                                        description = description + "Foetal movement is Decreased,   ";
                                    }
                                }

                                boolean symptoms_length = String.valueOf((parser.getValue(e, "Symptoms_High_Risk") == null) ? 0 : parser.getValue(e, "Symptoms_High_Risk").length()).equals("0");

                                // The visit column name is built from the raw ANC_No, not from the
                                // "0" substitute. ANC_No "3" gives "anc3_date", and an empty
                                // ANC_No gives "ancdate". The visit number passed here is
                                // fileNoVisit, the larger of the local and server counts.
                                mydb.ServerANC(parser.getValue(e, "SNo"), parser.getValue(e, "State_Code"), parser.getValue(e, "District_Code"), parser.getValue(e, "Rural_Urban"), parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"), parser.getValue(e, "HealthFacility_Type"), parser.getValue(e, "HealthFacilty_Code"), parser.getValue(e, "HealthSubFacility_Code"), parser.getValue(e, "Village_Code"), parser.getValue(e, "ECMPID"), parser.getValue(e, "Financial_Yr"), parser.getValue(e, "Financial_Year"), String.valueOf(fileNoVisit), parser.getValue(e, "ANC_Type"), ancDate[0], parser.getValue(e, "Pregnancy_Month"), parser.getValue(e, "Abortion_IfAny"), parser.getValue(e, "Abortion_Type"), parser.getValue(e, "Abortion_Preg_Weeks"), parser.getValue(e, "Weight"), parser.getValue(e, "BP_Systolic"), parser.getValue(e, "BP_Distolic"), parser.getValue(e, "Odema_Feet"), parser.getValue(e, "Hb_gm"), parser.getValue(e, "Urine_Albumin"), parser.getValue(e, "Urine_Sugar"), parser.getValue(e, "Blood_Sugar_Fasting"), parser.getValue(e, "Blood_Sugar_Post_Prandial"), ttDate1[0], ttDate2[0], ttDate3[0], parser.getValue(e, "FA_Given"), parser.getValue(e, "IFA_Given"), parser.getValue(e, "Abdoman_FH"), parser.getValue(e, "Abdoman_FHS"), parser.getValue(e, "Abdoman_FP"), parser.getValue(e, "Foetal_Movements"), parser.getValue(e, "Symptoms_High_Risk"), parser.getValue(e, "Referral_Date"), parser.getValue(e, "Referral_facility"), parser.getValue(e, "Referral_location"), parser.getValue(e, "Maternal_Death"), maternal[0], parser.getValue(e, "Death_Reason"), parser.getValue(e, "ANM_ID"), parser.getValue(e, "ASHA_ID"), AbortionDate[0], parser.getValue(e, "Urine_Test"), parser.getValue(e, "BloodSugar_Test"), parser.getValue(e, "TT_Date"), parser.getValue(e, "TT_Code"), parser.getValue(e, "PPMC"), parser.getValue(e, "Other"), parser.getValue(e, "Mobile_ID"), "anc" + parser.getValue(e, "ANC_No") + "_date", parser.getValue(e, "Case_no"), description);

                                if (!TextUtils.isEmpty(_id)) {
                                    mydb.insertANCOld(parser.getValue(e, "ASHA_ID"), _id, parser.getValue(e, "ECMPID"), parser.getValue(e, "Village_Code"), parser.getValue(e, "ANM_ID"), parser.getValue(e, "FacilityPlaceANCDone"), ancDate[0], parser.getValue(e, "ANC_No"), "", parser.getValue(e, "ANC_Type"), parser.getValue(e, "Abortion_IfAny"), parser.getValue(e, "Abortion_Type"), parser.getValue(e, "Induced_Indicate_Facility"), AbortionDate[0], parser.getValue(e, "Weight"), parser.getValue(e, "BP_Distolic"), parser.getValue(e, "BP_Systolic"), parser.getValue(e, "Hb_gm"), parser.getValue(e, "Urine_Sugar"), parser.getValue(e, "Urine_Albumin"), parser.getValue(e, "Blood_Sugar_Fasting"), parser.getValue(e, "Blood_Sugar_Post_Prandial"), ttDate1[0], ttDate2[0], ttDate3[0], parser.getValue(e, "FA_Given"), parser.getValue(e, "IFA_Given"), parser.getValue(e, "Abdoman_FH"), parser.getValue(e, "Abdoman_FHS"), parser.getValue(e, "Abdoman_FP"), parser.getValue(e, "Foetal_Movements"), parser.getValue(e, "Symptoms_High_Risk"), "", parser.getValue(e, "Referral_facility"), parser.getValue(e, "Referral_location"), parser.getValue(e, "Maternal_Death"), parser.getValue(e, "Death_Reason"), maternal[0], parser.getValue(e, "InjectionIron"), parser.getValue(e, "IronSucroseDose1_Date"), parser.getValue(e, "IronSucroseDose2_Date"), parser.getValue(e, "IronSucroseDose3_Date"), parser.getValue(e, "IronSucroseDose4_Date"), parser.getValue(e, "IronSucroseDose5_Date"), parser.getValue(e, "TransfusionDate"), parser.getValue(e, "HepatitisResult"), parser.getValue(e, "HepatitisScreening"));
                                }

                            } catch (Exception ees) {
                                ees.printStackTrace();
                            }

                            // This runs once for every record, including records whose processing
                            // threw above.
                            mydb.ancCountStatusUpdate(allVillageCodeListWithZero.get(villageCode), 1);
                            // The anonymous Runnable can only capture an effectively final local,
                            // so the loop index is copied first.
                            final int temp = ANCcount;
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // The UI is refreshed only while the dialog is showing. The
                                    // Runnable runs later on the UI thread and may see later
                                    // values of villageCount and villageName.
                                    if (dl != null && dl.isShowing()) {
                                        progressBar.setProgress(villageCount);
                                        tv_villageName.setText(getString(R.string.for_village)+" " +villageName + " (" + String.valueOf(temp) + "/" + String.valueOf(villageCountTemp) + ")");
                                    }
                                }
                            });
                        }

                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                } catch (Exception es) {
                    es.printStackTrace();
                    messageANC = "Exception";
                    break;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Delivery starts only if the dialog is still showing, so dismissing it elsewhere ends
            // the chain.
            if (dl.isShowing()) {
                dl.dismiss();

                new Delivery().execute();

            }
        }

	}
/**
 * This activity downloads server records village by village into the local database.
 */


    /**
     * This task shows the village-wise progress dialog used for pregnancy registration loading.
     */
	/*
	 * Downloads the pregnancy registrations (mode 3) and their medical details (mode 4)
	 * village by village, stores them locally and shows the progress.
	 */
    /************ END of  ECT *****************/
   
    
    /************* PregReg ********************/
    class PregReg extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl;
        TextView tv_villageName;
        ProgressBar progressBar;
        int villageCount;
        int villageCountTemp;
        int totalCount;
        String villageName;

        PregReg() {
            dl = ProgressDialog.show(MainActivity.this, "", "");
            villageCount = 0;
            villageCountTemp = 0;
            totalCount = 0;
            villageName = "";
        }

        @Override
        protected void onPreExecute() {
            // The custom layout replaces the dialog's content, so the views below must be looked
            // up after this call.
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView tv_title = (TextView) dl.findViewById(R.id.pro_textView1);
            tv_villageName = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);

            // These views are activity fields, so later code outside this task reaches the current
            // dialog through them.
            textView_time = (TextView) dl.findViewById(R.id.textView_time);

            textView_service_count = (TextView) dl .findViewById(R.id.textView_service_count);
            textView_service_count.setText("22 / 34");

            // The progress maximum is the total registration count, read on the UI thread before
            // the background work starts.
            totalCount = mydb.getAllPWRegCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            tv_title.setText(getResources().getString(R.string.lb_ma_lprd));
            dl.show();
        }

		@Override
		protected Void doInBackground(Void... params) {

			// resume from the village where a previous load stopped
			int resumeCode = allVillageCodeListWithZero.indexOf(mydb.getResumeVillageCodeForPwReg(allVillageCodeListWithZero));
			// indexOf gives -1 when the resume code is not in the list; the run then starts at the
			// first village with a zero count.
			if (resumeCode == -1){
				resumeCode = 0;
			}else{
				// A resumed run starts from the already loaded total, so the progress bar
				// continues from there.
				villageCount = mydb.getLoadedCountsForPwReg(allVillageCodeListWithZero);
			}

			// age of the last stored registration, also used for the high risk check of the medical details
			String ageTemp = "";
			for (int i = resumeCode; i < allVillageCodeListWithZero.size(); i++) {
				Log.i(TAG, "Check : village_code "
						+ allVillageCodeListWithZero.get(i));
				try {
					villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(i));
					// A village without a usable name is shown as "MCTS".
					if (villageName.equals("0") || villageName.equals(""))
					{
						villageName = "MCTS";
					}
					// villageCountTemp is this village's count and is used only for the label.
					// villageCount is the running total for the bar. For example, 40 loaded before
					// plus 12 here gives 52, set before any row of this village is stored.
					villageCountTemp = mydb.getPWRegCountByVillageCode(allVillageCodeListWithZero.get(i));
					villageCount = villageCount + (mydb.getPWRegCountByVillageCode(allVillageCodeListWithZero.get(i)));
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Always starts at "0" for this village; the medical loop below
							// updates it row by row.
							tv_villageName.setText(getString(R.string.for_village)+" "+ villageName + " (" + "0" + "/" + String.valueOf(villageCountTemp) + ")");
						}
					});

					// The SOAP action passed to call() is this namespace plus the method name, so
					// both must change together.
					SoapObject request = new SoapObject("http://tempuri.org/","GetServerRegistrationdetails");
					request.addProperty("id",webserviceId);
					request.addProperty("pwd",webservicePwd);
					request.addProperty("ANM_ID",anm_id);
					request.addProperty("State_Code",state_code);
					request.addProperty("District_Code",district_code);
					request.addProperty("Rural_Urban","R");
					request.addProperty("HealthBlock_Code",healthblock_code);
					request.addProperty("Taluka_Code",taluka_code);
					request.addProperty("HealthFacility_Code",allVillageHealthFacilityCode.get(i));
					request.addProperty("HealthSubFacility_Code",allSubCenterCodeListWithZero.get(i));
					request.addProperty("Village_Code",allVillageCodeListWithZero.get(i));
					request.addProperty("Mode","3");
					request.addProperty("FinancialYear","0");
					request.addProperty("SourceID","1");
					// the web service password is masked in the log
					Log.e(TAG, "Request: Preg Reg \n" + Utilities.getAPIParams(URL+"/"+request.toString().replace("pwd=" + webservicePwd, "pwd=****")));
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
					// Needed for a .NET style SOAP service.
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					HttpTransportSE aht = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
					// ksoap2 fills responseDump only when debug is true; without it the raw XML
					// read below would be null.
					aht.debug = true;
					aht.call("http://tempuri.org/GetServerRegistrationdetails", envelope);
					String result = aht.responseDump;
					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(result);
					// Each returned row is a "Table" element.
					NodeList nl = doc.getElementsByTagName("Table");
					Log.i(TAG, "Check : Preg Reg no. of node "+ nl.getLength());

					try {
						// One transaction per village. It is marked successful only after every
						// row is stored.
						mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

						for (int k = 0; k < nl.getLength(); k++) {
							Element e = (Element) nl.item(k);
							Log.v(TAG, "3.ECMPID ("+k+"): "+parser.getValue(e, "ECMPID")+" & Case No.: "+parser.getValue(e, "Case_no"));

							// look up the eligible couple record of this ECMPID; records without one are skipped
							Cursor newCC = mydb.getEcId(parser.getValue(e, "ECMPID"));
							// The eligible couple must already exist locally. Rows without one are
							// skipped before any other check.
							if (newCC.moveToFirst()) {

								case_no = newCC.getString( newCC.getColumnIndex("case_no"));
								ec_id = newCC.getString(newCC.getColumnIndex("id"));
								// Plain string concatenation: ec_id "15" and Case_no "2" give
								// "152".
								_id = ec_id + parser.getValue(e, "Case_no");

								// The cursor is closed on both paths before the row is used or
								// skipped.
								newCC.close();

							} else {
								newCC.close();
								continue;
							}

							if (TextUtils.isEmpty(parser.getValue(e, "ECMPID"))) {
								Log.i(TAG, "Check : Data not inserted because ECMPID is blank ECMPID : "+ parser.getValue(e, "ECMPID"));

								continue;
							}
							// A placeholder or empty LMP also records the row in the update LMP
							// table. There is no continue, so the row is still stored below.
							if (parser.getValue(e, "LMP_Date").contains("1990-01-01")|| TextUtils.isEmpty(parser.getValue(e,"LMP_Date"))) {
								Log.i(TAG, "Check : Registration_Date or LMP_Date is not valid, so data inserted into update LMP..."+ "ECMPID : "+ parser.getValue(e, "ECMPID"));
								// Keeps the date part of a "yyyy-MM-ddTHH:mm:ss" value. An empty
								// value splits to one empty string, so [0] never fails.
								String[] parts = parser.getValue(e,"Registration_Date").split("T");
								mydb.insertUpdateLMP(parser.getValue(e,"RowID"),
										_id,
										parser.getValue(e, "ECMPID"),
										parser.getValue(e,"Village_Code"),
										parts[0],
										parser.getValue(e,"Financial_Year"),
										parser.getValue(e,"Name_PW"),
										parser.getValue(e,"Name_H"),
										parser.getValue(e,"Mobile_No"),
										parser.getValue(e,"Case_no"),
										parser.getValue(e,"Delete_Mother"));
							}
							// Deleted mothers are still stored; their ECMPID is only collected.
							boolean isDeletePW = parser.getValue(e,"Delete_Mother").equalsIgnoreCase("1");
							String[] parts = parser.getValue(e,"Registration_Date").split("T");
							String[] lmpParts = parser.getValue(e,"LMP_Date").split("T");
							String[] eDDParts = parser.getValue(e,"EDD_Date").split("T");
							String[] birthParts = parser.getValue(e,"Birth_Date").split("T");
							if (isDeletePW) {
								deleted_PWBeneficiaryList.add(parser.getValue(e, "ECMPID"));
							}

							// Overwritten on every stored row, so the medical pass sees only the
							// last one.
							ageTemp = parser.getValue(e,"Age");
							mydb.ServerPregReg(getValueByKey(parser, e, "Register_srno"),

									parser.getValue(e,"State_Code"),
									parser.getValue(e,"District_Code"),
									parser.getValue(e,"Rural_Urban"),
									parser.getValue(e,"HealthBlock_Code"),
									parser.getValue(e,"Taluka_Code"),
									parser.getValue(e,"HealthFacility_Type"),
									parser.getValue(e,"HealthFacility_Code"),
									parser.getValue(e,"HealthSubFacility_Code"),
									parser.getValue(e,"Village_Code"),
									parser.getValue(e,"ECMPID"),
									getValueByKey(parser, e, "Financial_Yr"),
									getValueByKey(parser, e,"Financial_Year"),
									parser.getValue(e,"Name_PW"),
									parser.getValue(e,"Name_H"),
									parser.getValue(e,"Address"),
									parts[0], /* RegistrationDate */
									lmpParts[0], /* LmpDate */
									eDDParts[0], /* EDDDate */
									parser.getValue(e,"Mobile_No"),
									parser.getValue(e,"Mobile_Relates_To"),
									getValueByKey(parser, e,"Religion_Code"),
									parser.getValue(e,"Caste"),
									parser.getValue(e,"BPL_APL"),
									birthParts[0], /* BirthDate */
									parser.getValue(e,"Age"),
									parser.getValue(e,"ANM_ID"),
									parser.getValue(e,"ASHA_ID"),
									getValueByKey(parser, e,"JSY_Beneficiary"),
									getValueByKey(parser, e,"Mobile_ID"),
									_id , ec_id,
									parser.getValue(e,"Case_no"),
									parser.getValue(e, "CentralRCHID"),
									parser.getValue(e, "CentralCRCHID"));

							mydb.insertPregReg1(
									parser.getValue(e,"ASHA_ID"),
									_id,
									parser.getValue(e,"ECMPID"),
									parts[0], /* RegistrationDate */
									getValueByKey(parser, e,"Register_srno"),
									parser.getValue(e,"Name_PW"),
									parser.getValue(e,"Age"),
									birthParts[0], /* BirthDate */
									parser.getValue(e,"Address"),
									parser.getValue(e,"Name_H"),
									getValueByKey(parser, e,"Religion_Code"),
									parser.getValue(e,"Caste"),
									parser.getValue(e,"Mobile_Relates_To"),
									parser.getValue(e,"Mobile_No"),
									parser.getValue(e,"ANM_ID"),
									parser.getValue(e,"Village_Code"),

									parser.getValue(e,"BPL_APL"));

							mydb.updatedECRegLMP(parser.getValue(e,"ECMPID"),
									lmpParts[0],
									parser.getValue(e,"Case_no"));
						}
					} catch (Exception e1) {
						e1.printStackTrace();
						messagePregReg = "Exception";
						// Stops the whole download. The transaction ends unmarked, and this
						// village is not marked as loaded.
						return null;
					}
					mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
				} catch (Exception e) {
					// A request or parse failure here is only logged. The medical request for the
					// same village still runs, and the village is still marked below.
					e.printStackTrace();
				} finally {
					mydb.endTransaction(mydb.getSQLiteDataBaseObject());
				}

				try {
					SoapObject request = new SoapObject("http://tempuri.org/","GetServerRegistrationdetails");
					request.addProperty("id",webserviceId);
					request.addProperty("pwd",webservicePwd);
					request.addProperty("ANM_ID",anm_id);
					request.addProperty("State_Code",state_code);
					request.addProperty("District_Code",district_code);
					request.addProperty("Rural_Urban","R");
					request.addProperty("HealthBlock_Code",healthblock_code);
					request.addProperty("Taluka_Code",taluka_code);
					request.addProperty("HealthFacility_Code",allVillageHealthFacilityCode.get(i));
					request.addProperty("HealthSubFacility_Code",allSubCenterCodeListWithZero.get(i));
					request.addProperty("Village_Code",allVillageCodeListWithZero.get(i));
					request.addProperty("Mode","4");
					request.addProperty("FinancialYear","0");
					request.addProperty("SourceID","1");
					// the web service password is masked in the log
					Log.e(TAG, "  \n" + Utilities.getAPIParams(URL + "/" + request.toString().replace("pwd=" + webservicePwd, "pwd=****")));
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					HttpTransportSE aht = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
					aht.debug = true;
					aht.call("http://tempuri.org/GetServerRegistrationdetails", envelope);
					String result = aht.responseDump;
					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(result);
					NodeList nl = doc.getElementsByTagName("Table");
					Log.i(TAG, "Check : Preg Reg 2 no. of node "+ nl.getLength());

					try {
						mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
						for (int k = 0; k < nl.getLength(); k++) {

							Element e = (Element) nl.item(k);

							// An empty value splits to one empty string, so the [0] reads below
							// cannot fail.
							String[] parts = parser.getValue(e,"LMP_Date").split("T");
							String[] eDD_Date = parser.getValue(e,"EDD_Date").split("T");
							String[] hIV_Date = parser.getValue(e,"HIV_Date").split("T");
							String[] vDRL_Date = parser.getValue(e,"VDRL_Date").split("T");

							Log.v(TAG, "4.ECMPID ("+k+"): "+parser.getValue(e, "ECMPID")+" & Case No.: "+parser.getValue(e, "Case_no"));

							if (TextUtils.isEmpty(parser.getValue(e,"ECMPID"))) {

								Log.i(TAG, "Check : Data not inserted because ECMPID is blank ECMPID : "+ parser.getValue(e, "ECMPID"));

								continue;
							} else if (TextUtils.isEmpty(parser.getValue(e,
									"ECMPID"))
									|| parser.getValue(e, "LMP_Date")
									.contains("1990-01-01")
									|| TextUtils.isEmpty(parser.getValue(e,
									"LMP_Date"))) {
								Log.i(TAG,
										"Check : LMP_Date is not valid, so data won't be inserted..."
												+ "ECMPID : "
												+ parser.getValue(e,
												"ECMPID"));
							} else {

								mydb.updatedDeliveryPlace(parser.getValue(e,"ECMPID"),
										parser.getValue(e,"Expected_delivery_place"));

								// Parts are appended without separators. Age 18 with Blood_Group
								// "6" gives "Under AgeBlood group -ve".
								StringBuilder highRiskComplication = new StringBuilder();
								// Any exception, such as parseLong on a value like "24.5", skips
								// the remaining checks. The row is still stored with whatever was
								// appended so far.
								try {
									// The same age applies to every medical row, whatever its
									// ECMPID. 19 counts as under age, 36 as above age, and 35 adds
									// nothing.
									if (ageTemp.length() > 0) {
										float age = Long.parseLong(ageTemp);
										if (age <= 19) {
											highRiskComplication
													.append("Under Age");
										} else if (age > 35) {
											highRiskComplication
													.append("Above Age");
										}
									}

									if (parser.getValue(e, "Blood_Group").length() > 0) {
										// Codes 5 to 8 are the ones reported as negative blood
										// groups.
										if (parser.getValue(e, "Blood_Group").equals(
												"5")
												|| parser
												.getValue(e, "Blood_Group")
												.equals("6")
												|| parser
												.getValue(e, "Blood_Group")
												.equals("7")
												|| parser.getValue(e,
												"Blood_Group")
												.equals("8")) {
											highRiskComplication
													.append("Blood group -ve");
										}
									}
									// The match is exact, so a value holding more than one code
									// matches none of these. The code checked is "J1", not "J".
									if (parser.getValue(e,
											"Past_Illness")
											.length() > 0) {
										if (parser.getValue(e,
												"Past_Illness")
												.equals("A"))
											highRiskComplication.append(getResources().getString(R.string.lb_pi_tb) + ", ");

										if (parser.getValue(e,
												"Past_Illness")
												.equals("B"))
											highRiskComplication.append(getResources().getString(R.string.lb_pi_db)	+ ", ");

										if (parser.getValue(e,
												"Past_Illness")
												.equals("C"))
											highRiskComplication.append(getResources().getString(R.string.lb_pi_hp) + ", ");

										if (parser.getValue(e,
												"Past_Illness")
												.equals("D"))
											highRiskComplication.append(getResources().getString(R.string.lb_pi_hd) + ", ");

										if (parser.getValue(e,
												"Past_Illness")
												.equals("E"))
											highRiskComplication.append(getResources().getString(R.string.lb_pi_ep) + ", ");

										if (parser.getValue(e,
												"Past_Illness")
												.equals("F"))
											highRiskComplication.append(getResources().getString(R.string.lb_pi_sr) + ", ");

										if (parser.getValue(e,
												"Past_Illness")
												.equals("G"))
											highRiskComplication.append(getResources().getString(R.string.lb_pi_hv)	+ ", ");

										if (parser.getValue(e,
												"Past_Illness")
												.equals("H"))
											highRiskComplication.append(getResources().getString(R.string.lb_pi_hb)	+ ", ");

										if (parser.getValue(e,
												"Past_Illness")
												.equals("I"))
											highRiskComplication.append(getResources().getString(R.string.lb_pi_as) + ", ");

										if (parser.getValue(e,
												"Past_Illness")
												.equals("J1"))
											highRiskComplication.append(getResources().getString(R.string.lb_pi_cpit) + ", ");

										if (parser.getValue(e,
												"Past_Illness")
												.equals("K"))
											highRiskComplication.append(getResources().getString(R.string.lb_pi_hgfm) + ", ");

										if (parser.getValue(e,
												"Past_Illness")
												.equals("L"))
											highRiskComplication.append(getResources().getString(R.string.lb_pi_hypoth) + ", ");
									}
									if (parser.getValue(e,"OtherPast_Illness").length() > 0) {
										highRiskComplication.append(parser.getValue(e,"OtherPast_Illness"));
									}
									if (parser.getValue(e,"Last_Preg_Complication").length() > 0) {
										highRiskComplication.append("Last pregnancy complications ");
									}
									if (parser.getValue(e,"L2L_Preg_Complication").length() > 0) {
										highRiskComplication.append("Last to last pregnancy complications ");
									}
									if (parser.getValue(e,"Outcome_Last_Preg").length() > 0) {
										if (parser.getValue(e,"Outcome_Last_Preg").equals("2"))
											highRiskComplication.append("Still birth in last pregnancy");
										else if (parser.getValue(e,"Outcome_Last_Preg").equals("3"))
											highRiskComplication.append("Abortion in last pregnancy");
									}
									if (parser.getValue(e,"Outcome_L2L_Preg").length() > 0) {
										if (parser.getValue(e,"Outcome_L2L_Preg").equals("2"))
											highRiskComplication.append("Still birth in last to last pregnancy");
										else if (parser.getValue(e,"Outcome_L2L_Preg").equals("3"))
											highRiskComplication.append("Abortion in last to last pregnancy");
									}
									if (parser.getValue(e,"HIV_Result").length() > 0) {
										if(parser.getValue(e, "HIV_Result").equalsIgnoreCase("R"))
											highRiskComplication.append("HIV +ve");
									}
									if (parser.getValue(e,"VDRL_Result").length() > 0) {
										if(parser.getValue(e, "VDRL_Result").equalsIgnoreCase("P"))
											highRiskComplication.append("VDRL is Reactive");
									}
								} catch (Exception e1) {
									e1.printStackTrace();
								}

								// Receives both the date part and the full VDRL_Date.
								mydb.NewServerMedical(
										parser.getValue(e, "SNo"),
										parser.getValue(e,"State_Code"),
										parser.getValue(e,"District_Code"),
										parser.getValue(e,"Rural_Urban"),
										parser.getValue(e,"HealthBlock_Code"),
										parser.getValue(e,"Taluka_Code"),
										parser.getValue(e,"HealthFacility_Type"),
										parser.getValue(e,"HealthFacilty_Code"),
										parser.getValue(e,"HealthSubFacility_Code"),
										parser.getValue(e,"Village_Code"),
										parser.getValue(e,"ECMPID"),
										parser.getValue(e, "Financial_Yr"),
										parser.getValue(e,"Financial_Year"),
										/* LMPDate */ parts[0],
										parser.getValue(e, "Reg_12Weeks"),
										/* EDDDate */ eDD_Date[0],
										parser.getValue(e, "Blood_Group"),
										parser.getValue(e,"Past_Illness"),
										parser.getValue(e,"OtherPast_Illness"),
										parser.getValue(e,"No_Of_Pregnancy"),
										parser.getValue(e,"Last_Preg_Complication"),
										parser.getValue(e,"Other_Last_Complication"),
										parser.getValue(e,"Outcome_Last_Preg"),
										parser.getValue(e,"L2L_Preg_Complication"),
										/* L2L_OutcomeLastPreg */ parser.getValue(e,"Outcome_L2L_Preg"),
										parser.getValue(e,"Expected_delivery_place"),
										parser.getValue(e,"Place_name"),
										/* VDRLDate */vDRL_Date[0],
										parser.getValue(e,"VDRL_Date"),
										parser.getValue(e,"VDRL_Result"),
										parser.getValue(e, "HIV_Test"),
										/* HIVDate */hIV_Date[0],
										parser.getValue(e,"ANM_ID"),
										parser.getValue(e,"ASHA_ID"),
										parser.getValue(e, "HIV_Result"),
										parser.getValue(e, "Mobile_ID"),
										parser.getValue(e, "BloodGroup_Test"),
										parser.getValue(e,"Case_no"),
										highRiskComplication.toString(), "");

								// Unlike NewServerMedical, it receives VDRL_Date and HIV_Date
								// unsplit.
								mydb.insertPregReg2(
										parser.getValue(e,"ECMPID"),
										/* LMPDate */ parts[0],
										parser.getValue(e, "Reg_12Weeks"),
										/* EDDDate */ eDD_Date[0],
										parser.getValue(e,"Past_Illness"),
										parser.getValue(e,"OtherPast_Illness"),
										parser.getValue(e,"Blood_Group"),
										parser.getValue(e,"No_Of_Pregnancy"),
										parser.getValue(e,"Last_Preg_Complication"),
										parser.getValue(e,"Outcome_Last_Preg"),
										parser.getValue(e,"Other_Last_Complication"),
										/* L2LPrevPregComp */ parser.getValue(e,"L2L_Preg_Complication"),
										parser.getValue(e,"Other_L2L_Complication"),
										/* L2L_OutcomeLastPreg */ parser.getValue(e,"Outcome_L2L_Preg"),
										/* DeliveryPlace */ parser.getValue(e,"Expected_delivery_place"),
										/* VDRLDate */ parser.getValue(e,"VDRL_Date"),
										parser.getValue(e,"VDRL_Result"),
										/* HIVDate */ parser.getValue(e,"HIV_Date"),
										parser.getValue(e, "HIV_Result"),
										parser.getValue(e,"ANM_ID"),
										parser.getValue(e,"Village_Code"));

								mydb.updatedECRegLMP(parser.getValue(e,"ECMPID"),
										parts[0],
										parser.getValue(e,"Case_no"));
							}

							// k must be copied to a final local for the Runnable. It is 0-based,
							// so the last row shows one less than its position.
							final int fk = k;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Progress updates are skipped once the dialog is gone.
									if (dl != null) {
										if (dl.isShowing()) {
											progressBar.setProgress(villageCount);
											tv_villageName.setText(getString(R.string.for_village)+" " + villageName + " (" + String.valueOf(fk) + "/" + String.valueOf(villageCountTemp) + ")");
										}
									}
								}
							});
						}
						// A failure inside this loop ends the transaction unmarked and is only
						// logged; the village is still marked as loaded below.
						mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
					} catch (Exception e1) {
						e1.printStackTrace();
					} finally {
						mydb.endTransaction(
								mydb.getSQLiteDataBaseObject());
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					messageMedical = "Exception";
					// A request failure stops all remaining villages, and this village is left
					// unmarked.
					break;
				}
				// Status 1 is written only after both requests for the village have been
				// attempted.
				mydb.pwRegCountStatusUpdate(allVillageCodeListWithZero.get(i),
						1);
			}
			return null;
		}

		protected void onPostExecute(final Void unused) {
			if (dl.isShowing()) {
				dl.dismiss();

				// Stops the chain only when both messages are set; with either one null, ANC runs
				// next.
				if (messageMedical == null || messagePregReg == null) {
					new ANC().execute();
				} else {
					//Stop Timer
					stopTimerTask();
                    //get Total Counts of Sync
					int cntEC = mydb.getTotalVillageBasedECCount("").getCount();
					if(cntEC==0){cntEC=1;}else{cntEC=mydb.getTotalVillageBasedECCount("").getCount();}
					
					int cntPW = mydb.getTotalVillageBasedPwCount("").getCount();
					if(cntPW==0){cntPW=1;}else{cntPW=mydb.getTotalVillageBasedPwCount("").getCount();}
					
					int cntChild = mydb.getTotalVillageBasedChildCount("").getCount();
					if(cntChild==0){cntChild=1;}else{cntChild=mydb.getTotalVillageBasedChildCount("").getCount();}
					showAlert(getResources().getString(R.string.lb_ma_more1) + "\n" + getResources().getString(R.string.lb_ma_more1) + "\n"+ getResources().getString(R.string.lb_ma_more3) + cntEC  + "\n"+ getResources().getString(R.string.lb_ma_more4) + cntPW + "\n" + getResources().getString(R.string.lb_ma_more5) + cntChild);

					messageMedical = null;
					messagePregReg = null;
				}
			}
		}
    }
/**
 * Implements both listeners, but only the PregReg download is defined in this class.
 */

    
    /** ************** Code for ECT *********************/
    class ECTracking extends AsyncTask<Void, Void, Void> {
    	/**
    	 * The dialog is shown as soon as the task object is constructed, before onPreExecute runs.
    	 */
    	ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
    	TextView tv_villageName;
    	ProgressBar progressBar;
    	 int villageCount = 0, villageCountTemp = 0, totalCount = 0;
		
		protected void onPreExecute() {
    		dl.setContentView(R.layout.village_wise_progress_dialog);    		
    		TextView tvParam = (TextView) dl.findViewById(R.id.pro_textView1);
    		tv_villageName = (TextView) dl.findViewById(R.id.pro_textView2);
    		progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);    		
    		/** for time count**/
    		textView_time = (TextView) dl.findViewById(R.id.textView_time);
    		
    		textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
    	    // Fixed step text for this task; ECReg shows 20 in the same place.
    	    int cnt_fac_off = 21;
    		textView_service_count.setText(cnt_fac_off + " / " + 34);
    		
    	    // The bar's maximum is the total across all villages, matching the cumulative
    	    // villageCount.
    	    totalCount = mydb.getAllECTrackingCount();
    		progressBar.setMax(totalCount);    		
    		progressBar.setProgress(0);

    		tvParam.setText(getResources().getString(R.string.lb_ma_lectd));
    		dl.show();
		}

		protected Void doInBackground(Void... param) {
			// Resume point: the loop restarts at the village whose code the database reports as
			// the resume village; -1 means none was found, so every village is fetched from the
			// start.
			int fromPos = allVillageCodeListWithZero
					.indexOf(mydb
							.getResumeVillageCodeForEcTracking(allVillageCodeListWithZero));

			if (fromPos == -1) {
				fromPos = 0;
			} else {
				// to start synchronizing from same village wherever it closed
				// before
				villageCount = mydb
						.getLoadedCountsForEcTracking(allVillageCodeListWithZero);
			}

			// allVillageHealthFacilityCode and allSubCenterCodeListWithZero are read at the same
			// index i, so all three lists must stay the same length and in the same order.
			for (int i = fromPos; i < allVillageCodeListWithZero.size(); i++) {
				Log.i(TAG, "Check : village_code "
						+ allVillageCodeListWithZero.get(i));
				try {
					villageName = mydb
							.getVillageNameByVillageCode(allVillageCodeListWithZero
									.get(i));
					// A village name of "0" or empty is shown as "MCTS".
					if (villageName.equals("0") || villageName.equals("")) {
						villageName = "MCTS";
					}
					villageCountTemp = mydb
							.getECTrackingCountByVillageCode(allVillageCodeListWithZero
									.get(i));

					// The whole village's count is added before its records are processed, so the
					// bar jumps to this village's end value on its first record.
					villageCount += mydb
							.getECTrackingCountByVillageCode(allVillageCodeListWithZero
									.get(i));

					// show the village name and its record count
					MainActivity.this.runOnUiThread(new Runnable() {
						public void run() {

							tv_villageName.setText(getString(R.string.for_village) + " " + villageName + " (0/"
									+ String.valueOf(villageCountTemp)
									+ ")");
						}
					});

					SoapObject request = new SoapObject("http://tempuri.org/",
							"GetServerRegistrationdetails");

					request.addProperty("id", webserviceId);
					request.addProperty("pwd", webservicePwd);
					request.addProperty("ANM_ID", anm_id);
					request.addProperty("State_Code", state_code);
					request.addProperty("District_Code", district_code);
					request.addProperty("Rural_Urban", "R");
					request.addProperty("HealthBlock_Code", healthblock_code);
					request.addProperty("Taluka_Code", taluka_code);
					request.addProperty("HealthFacility_Code",
							allVillageHealthFacilityCode.get(i));
					request.addProperty("HealthSubFacility_Code",
							allSubCenterCodeListWithZero.get(i));
					request.addProperty("Village_Code",
							allVillageCodeListWithZero.get(i));
					request.addProperty("Mode", "2");
					request.addProperty("FinancialYear", "0");
					request.addProperty("SourceID", "1");

					Log.e(TAG,
							"Request: EC Tracking \n"
									+ Utilities
											.getAPIParams(URL + "/"
													+ request.getName()));

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER12);
					// Makes ksoap2 serialize the request in the form a .NET web service expects.
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							null, URL, URLConstants.TIMEOUT);
					// debug must stay on: ksoap2 fills responseDump only in debug mode, and the
					// response is parsed from that raw text, not from the envelope.
					androidHttpTransport.debug = true;

					androidHttpTransport
							.call("http://tempuri.org/GetServerRegistrationdetails",
									envelope);

					String responseDump = androidHttpTransport.responseDump;

					XMLParser parser = new XMLParser();

					Document doc = parser.getDomElement(responseDump);

					// Each "Table" element in the response is one tracking record.
					NodeList nl = doc.getElementsByTagName("Table");
					Log.i(TAG, "Check : EC Tracking no. of node " + nl.getLength());

					// One transaction per village. successFullTransaction is reached only if
					// nothing escapes the record loop; per-record failures are caught inside and
					// do not stop it.
					try {
						mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
						for (int j = 0; j < nl.getLength(); j++) {
							Element e = (Element) nl.item(j);
							// Keeps only the text before the "T" of the server timestamp; a value
							// without a "T" is passed through whole.
							final String[] dateVisitDate = parser.getValue(e, "VisitDate").split("T");
							parser.getValue(e, "Pregnant");
							
							try {
								Log.v(TAG, "2.MPID (" + j+ "): " + parser.getValue(e, "MPID")+" & Case No.: "+ parser.getValue(e, "Case_no"));

								Cursor c = mydb.getEcId(parser.getValue(e,"MPID"));

								// Only records whose MPID already has a local EC row are written;
								// others skip the status update and the progress refresh below.
								if (c.moveToFirst()) {
									final String ec_no = c.getString(c.getColumnIndex("ec_no"));
									final String id = c.getString(c.getColumnIndex("id"));
									c.getString(c.getColumnIndex("pregnant"));
									
									c.close();
									//check Case No. Are Matched or Not With Server Case No.
									if (mydb.getCaseNoFromEcs(parser.getValue(e,"MPID")).equalsIgnoreCase(parser.getValue(e,"Case_no"))) {
										mydb.ServerECTracking(parser.getValue(e,"State_Code"),
												parser.getValue(e,"District_Code"),
												parser.getValue(e,"Rural_Urban"),
												parser.getValue(e,"HealthBlock_Code"),
												parser.getValue(e,"Taluka_Code"),
												parser.getValue(e,"HealthFacility_Type"),
												parser.getValue(e,"HealthFacilty_Code"),
												parser.getValue(e,"HealthSubFacility_Code"),
												parser.getValue(e,"Village_Code"),
												parser.getValue(e,"MPID"),
												parser.getValue(e,"Financial_Yr"),
												parser.getValue(e,"Financial_Year"),
												dateVisitDate[0],
												parser.getValue(e,"Visit_No"),
												parser.getValue(e,"Method"),
												parser.getValue(e,"Other"),
												parser.getValue(e,"Pregnant"),
												parser.getValue(e,"Mobile_ID"),
												parser.getValue(e,"Case_no"),
												parser.getValue(e,"Pregnant_test"),
												parser.getValue(e,"SourceID"),
												parser.getValue(e,"Name_wife"),
												parser.getValue(e,"Date_regis"),
												parser.getValue(e,"Wife_current_Age"),
												parser.getValue(e,"Sterilization"),
												parser.getValue(e,"Ecstatus"));

										mydb.InsertEcsTrackingOld(ec_no,
												parser.getValue(e,"MPID"),
												parser.getValue(e,"Case_no"),
												id,
												dateVisitDate[0],
												parser.getValue(e,"Pregnant"),
												parser.getValue(e,"Pregnant_test"),
												parser.getValue(e,"Method"),
												parser.getValue(e,"Other"),
												parser.getValue(e,"Visit_No"),
												parser.getValue(e,"ASHA_ID"),
												parser.getValue(e,"ANM_ID"),
												parser.getValue(e,"Village_Code"),
												parser.getValue(e,"Pregnant_test"));
									}else{
										Log.i(TAG, "Check : Response EC Tracking Case No. Not Matched So, NO Data will be Inserted..MPID: "+ parser.getValue(e, "MPID"));
									}
								} else {
									c.close();
									// no local EC for this MPID: skip status and progress update
									continue;
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							// Runs for every record with a local EC row, including case-number
							// mismatches and records whose inner block threw.
							mydb.ec_trackingCountStatusUpdate(allVillageCodeListWithZero.get(i),1);

							final int _j = j;
							
							runOnUiThread(new Runnable() {
								public void run() {
									if (dl != null && dl.isShowing()) {
										progressBar.setProgress(villageCount);
										// _j is zero-based, so the label reaches (n-1)/n on the
										// last record, not n/n.
										tv_villageName.setText(getString(R.string.for_village) + " " + villageName + " (" + String.valueOf(_j) + "/" + String.valueOf(villageCountTemp) + ")");
									}
								}
							});
						}

						mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						mydb.endTransaction(mydb.getSQLiteDataBaseObject());
					}

				} catch (Exception e) {
					// A network or parse failure for any village ends the whole run; the set
					// message makes onPostExecute show the summary instead of chaining to PregReg.
					e.printStackTrace();
					messageECTracking = "Exception";
					break;
				}
			}
			return null;
		}

		protected void onPostExecute(final Void unused) {
			// Nothing happens if the dialog is no longer showing, so neither the next task nor the
			// summary runs in that case.
			if (dl.isShowing()) {
				dl.dismiss();
				if (messageECTracking == null) {
					new PregReg().execute();
				} else {
					//Stop Timer
					stopTimerTask();
					
					//get Total Counts of Sync
					int cntEC = mydb.getTotalVillageBasedECCount("").getCount();
					// A zero count is shown as 1; a non-zero count is queried a second time.
					if(cntEC==0){cntEC=1;}else{cntEC=mydb.getTotalVillageBasedECCount("").getCount();}
					
					int cntPW = mydb.getTotalVillageBasedPwCount("").getCount();
					if(cntPW==0){cntPW=1;}else{cntPW=mydb.getTotalVillageBasedPwCount("").getCount();}
					
					int cntChild = mydb.getTotalVillageBasedChildCount("").getCount();
					if(cntChild==0){cntChild=1;}else{cntChild=mydb.getTotalVillageBasedChildCount("").getCount();}
					
					showAlert(getResources().getString(R.string.lb_ma_more1) + "\n" + getResources().getString(R.string.lb_ma_more1) + "\n"+ getResources().getString(R.string.lb_ma_more3) + cntEC  + "\n"+ getResources().getString(R.string.lb_ma_more4) + cntPW + "\n" + getResources().getString(R.string.lb_ma_more5) + cntChild);
					// Cleared so the next run chains on to PregReg again unless it fails too.
					messageECTracking = null;
				}
			}
		}
    }
    /************* END of PregReg *************/
    
    /** ********************ECReg Code******************* */
    /*
     * Fetches the EC registrations from the server village by village and stores them
     * in the local database, showing the progress per village.
     */
    class ECReg extends AsyncTask<Void, Void, Void> {
    	ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
    	TextView tv_villageName;
    	ProgressBar progressBar;
        int villageCount = 0, villageCountTemp = 0, totalCount = 0;
    	
		protected void onPreExecute() {
    		dl.setContentView(R.layout.village_wise_progress_dialog);

    		TextView tvParam = (TextView) dl.findViewById(R.id.pro_textView1);
    		tv_villageName = (TextView) dl.findViewById(R.id.pro_textView2);
    		progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);

    		/** for time count**/
    		textView_time = (TextView) dl.findViewById(R.id.textView_time);
    		
    		/** for service count**/
    		textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
    		int cnt_fac_off = 20;
    		textView_service_count.setText(cnt_fac_off + " / " + 34);
    		
    		totalCount = mydb.getAllECRegCount();
    		progressBar.setMax(totalCount);
    		progressBar.setProgress(0);
    		

    		tvParam.setText(getResources().getString(R.string.lb_ma_lecd));

    		dl.show();
		}

        @Override
        protected Void doInBackground(Void... params) {
            // The resume village is looked up by code. When it is not in the list, indexOf gives
            // -1 and loading starts at the first village. Otherwise the running total of already
            // loaded records is restored so the progress bar continues from where it stopped.
            int i = allVillageCodeListWithZero.indexOf(mydb.getResumeVillageCodeForEcReg(allVillageCodeListWithZero));
            if (i == -1) {
                i = 0;
            } else {
                // Resuming: restore the count already loaded
                villageCount = mydb.getLoadedCountsForEcReg(allVillageCodeListWithZero);
            }
            // The village, sub-center and health facility lists are read with the same index, so
            // all three must have the same length and order.
            while (i < allVillageCodeListWithZero.size()) {
                int village_code_index = i;

                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(village_code_index));
                villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(village_code_index));

                // A village name of "0" or an empty name is shown as "MCTS".
                if(villageName.equals("0") || villageName.equals("")){
                    villageName = "MCTS";
                }

                // villageCountTemp is this village's own total and is used only for the label.
                // villageCount adds it to the running total that drives the progress bar.
                villageCountTemp = mydb.getECRegCountByVillageCode(allVillageCodeListWithZero.get(village_code_index));
                villageCount = villageCount + mydb.getECRegCountByVillageCode(allVillageCodeListWithZero.get(village_code_index));

                // Views may only be touched on the UI thread. The label shows 0 of the village
                // total before the request is sent.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_villageName.setText(getString(R.string.for_village) + " " + villageName + " (" + 0 + "/" + String.valueOf(villageCountTemp) + ")");
                    }
                });

                try {
                    // Send the POST request
                    SoapObject request = new SoapObject("http://tempuri.org/", "GetServerRegistrationdetails");
                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);
                    request.addProperty("ANM_ID", anm_id);
                    request.addProperty("State_Code", state_code);
                    request.addProperty("District_Code", district_code);
                    request.addProperty("Rural_Urban", "R");
                    request.addProperty("HealthBlock_Code", healthblock_code);
                    request.addProperty("Taluka_Code", taluka_code);
                    // All three codes come from the same index i, so they describe the same
                    // village.
                    request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(village_code_index));
                    request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(village_code_index));
                    request.addProperty("Village_Code", allVillageCodeListWithZero.get(village_code_index));
                    request.addProperty("Mode", "1");
                    request.addProperty("FinancialYear", "0");
                    request.addProperty("SourceID", "1");
                    // The request itself holds the credentials, so only its name is logged
                    Log.e(TAG, "Request: EC REg " + "\n" + Utilities.getAPIParams(URL + "/" + request.getName()));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    // With dotNet set, ksoap2 serializes the request in the form a .NET service
                    // expects.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    // ksoap2 fills responseDump only when debug is set, and the response is parsed
                    // from that dump.
                    androidHttpTransport.debug = true;
                    androidHttpTransport.call("http://tempuri.org/GetServerRegistrationdetails", envelope);

                    String regResponseDump = androidHttpTransport.responseDump;

                    XMLParser parser = new XMLParser();
                    // getting DOM element
                    NodeList nl6 = parser.getDomElement(regResponseDump).getElementsByTagName("Table");
                    Log.i(TAG, "Check : EC Reg No Of Nodes = " + nl6.getLength());
                    try {
                        // All rows of one village are written in one transaction.
                        // successFullTransaction is reached only after the whole row loop
                        // completes, and endTransaction always runs.
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        for (int j = 0; j < nl6.getLength(); j++) {
                            Element e6 = (Element) nl6.item(j);
                            String hus_current_age = null;
                            // A missing or empty husband age is stored as "0".
                            if (parser.getValue(e6, "Hus_current_age") == null
                                    || parser.getValue(e6, "Hus_current_age").equalsIgnoreCase("")) {
                                hus_current_age = "0";
                            } else {
                                hus_current_age = parser.getValue(e6, "Hus_current_age");
                            }

                            // A value such as "<date>T<time>" keeps only the part before "T". A
                            // row without Date_regis throws here, outside the per-row try, so the
                            // rest of this village's rows are skipped and the transaction is not
                            // marked successful.
                            String dateRegistration[] = parser.getValue(e6, "Date_regis").split("T");
                            parser.getValue(e6, "ReRegDone");
                            try {
                                Log.v(TAG, "1." + "MPID (" + j + "): " + parser.getValue(e6, "MPID")
                                        + " & Case No.: " + parser.getValue(e6, "Case_no"));
                                String Get_Case_No = mydb.getCaseNoFromEcs(parser.getValue(e6, "MPID"));
                                // A case number of "0" means no local record exists for this MPID,
                                // so a new record is inserted. Otherwise only the case fields are
                                // updated.
                                if (Get_Case_No.equalsIgnoreCase("0")) {

                                    mydb.ServerECreg(
                                            parser.getValue(e6, "State_Code"),
                                            parser.getValue(e6, "District_Code"),
                                            parser.getValue(e6, "Rural_Urban"),
                                            parser.getValue(e6, "HealthBlock_Code"),
                                            parser.getValue(e6, "Taluka_Code"),
                                            parser.getValue(e6, "HealthFacility_Type"),
                                            parser.getValue(e6, "HealthFacilty_Code"),
                                            parser.getValue(e6, "HealthSubFacility_Code"),
                                            parser.getValue(e6, "Village_Code"),
                                            parser.getValue(e6, "Registration_no"),
                                            parser.getValue(e6, "Financial_Yr"),
                                            parser.getValue(e6, "Financial_Year"),
                                            getValueByKey(parser, e6, "Register_srno"),
                                            parser.getValue(e6, "Name_wife"),
                                            parser.getValue(e6, "Name_husband"),
                                            parser.getValue(e6, "Whose_mobile"),
                                            parser.getValue(e6, "Mobile_no"),
                                            parser.getValue(e6, "Wife_current_age"),
                                            parser.getValue(e6, "Wife_marry_age"),
                                            hus_current_age,
                                            parser.getValue(e6, "Hus_marry_age"),
                                            parser.getValue(e6, "Address"),
                                            parser.getValue(e6, "Religion_Code"),
                                            parser.getValue(e6, "Caste"),
                                            parser.getValue(e6, "Male_child_born"),
                                            parser.getValue(e6, "Female_child_born"),
                                            parser.getValue(e6, "Male_child_live"),
                                            parser.getValue(e6, "Female_child_live"),
                                            parser.getValue(e6, "Young_child_gender"),
                                            parser.getValue(e6, "Young_child_age_month"),
                                            parser.getValue(e6, "Young_child_age_year"),
                                            parser.getValue(e6, "Infertility_status"),
                                            parser.getValue(e6, "Infertility_refer"),
                                            parser.getValue(e6, "Pregnant"),
                                            parser.getValue(e6, "Pregnant_test"),
                                            parser.getValue(e6, "ANM_ID"),
                                            parser.getValue(e6, "ASHA_ID"),
                                            parser.getValue(e6, "Aadhar_No"),
                                            parser.getValue(e6, "BPL_APL"),
                                            parser.getValue(e6, "HusbandAadhaar_no"),
                                            dateRegistration[0],
                                            AllConstants.getAppVersionForMobileId(MainActivity.this) + state_code + anm_id + String.valueOf(j + 1),
                                            parser.getValue(e6, "Case_no"),
                                            parser.getValue(e6, "Delete_Mother"),
                                            parser.getValue(e6, "SamagrahID_W"),
                                            parser.getValue(e6, "SamagrahID_H"),
                                            parser.getValue(e6, "Family_SamagraID"),
                                            parser.getValue(e6, "CentralRCHID"),
                                            parser.getValue(e6, "CentralCRCHID"),
                                            parser.getValue(e6, "Samagra_Name"),
                                            parser.getValue(e6, "Samagra_NameHusband"),
                                            parser.getValue(e6, "Samagra_HID"),
                                            parser.getValue(e6, "Samagra_FID"),
                                            parser.getValue(e6, "VerifyPercent"),
                                            parser.getValue(e6,"status1"),
                                            parser.getValue(e6,"Samagra_Isvalid_Wife"),
                                            parser.getValue(e6,"Samagra_Isvalid_Husband"),
                                            parser.getValue(e6,"IsValid_Account"),
                                            parser.getValue(e6,"PW_BankID"),
                                            parser.getValue(e6,"PW_AccNo"),
                                            parser.getValue(e6,"PW_BranchName"),
                                            parser.getValue(e6,"PW_IFSCCode"),
                                            parser.getValue(e6, "MPID")
                                    );
                                } else {
                                    try {
                                        // A case number that is not numeric skips the update for
                                        // this row only.
                                        int Smp_Case_No = Integer.parseInt(Get_Case_No.trim());
                                        int Mob_Case_No = Integer.parseInt(parser.getValue(e6, "Case_no").trim());
                                        // The update is applied only when the server's case number
                                        // is equal to or newer than the local one. For example,
                                        // local 2 and server 3 updates the record, while local 3
                                        // and server 2 leaves it unchanged.
                                        if (Mob_Case_No >= Smp_Case_No) {
                                            mydb.updateCaseNoEcs(
                                                    parser.getValue(e6, "MPID"),
                                                    parser.getValue(e6, "Case_no"),
                                                    parser.getValue(e6, "Pregnant"),
                                                    dateRegistration[0],
                                                    parser.getValue(e6, "Delete_Mother")
                                            );
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The status is set for every row, including rows whose insert or
                            // update failed.
                            mydb.ec_regCountStatusUpdate(allVillageCodeListWithZero.get(village_code_index), 1);
                            // j is zero-based, so the label shows the index of the row just
                            // handled.
                            final int loadedCount = j;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Once the dialog is dismissed, progress updates are dropped.
                                    if(dl != null && dl.isShowing()){
                                        progressBar.setProgress(villageCount);
                                        tv_villageName.setText(getString(R.string.for_village) + " " + villageName + " (" + String.valueOf(loadedCount) + "/" + String.valueOf(villageCountTemp) + ")");
                                    }
                                }
                            });
                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                } catch (Exception e) {
                    // A failed request or response parse stops the whole task. The villages after
                    // this one are not fetched, and messageEC records the failure.
                    e.printStackTrace();
                    messageEC = "Exception";
                    return null;
                }
                // The index advances only after the village's transaction has ended.
                i = i + 1;
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void unused) {
            // All follow-up work sits inside this check. If the dialog is no longer showing,
            // neither ECTracking nor the alert runs and the chain ends without a message.
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                // A null messageEC means carry on: all EC count statuses are marked updated and
                // ECTracking starts.
                if(messageEC == null) {
                    mydb.ec_regCountStatusUpdateAll();
                    new ECTracking().execute();
                } else {
                    stopTimerTask();
                    // A count of zero is shown as 1, so the alert never shows 0. With no EC rows
                    // ec_count is 1; with 7 rows it is 7. A nonzero count queries the database
                    // twice.
                    int ec_count = ( mydb.getTotalVillageBasedECCount("" ).getCount( ) == 0 ) ? 1
                                    : mydb.getTotalVillageBasedECCount("" ).getCount( );
                    int pw_count = ( mydb.getTotalVillageBasedPwCount("" ).getCount( ) == 0 ) ? 1
                                    : mydb.getTotalVillageBasedPwCount("" ).getCount( );
                    int child_count = ( mydb.getTotalVillageBasedChildCount("" ).getCount( ) == 0 ) ? 1
                                    : mydb.getTotalVillageBasedChildCount("" ).getCount( );
                    showAlert(getResources().getString(R.string.lb_ma_more1) + "\n"
                            + getResources().getString(R.string.lb_ma_more1) + "\n"
                            + getResources().getString(R.string.lb_ma_more3) + ec_count + "\n"
                            + getResources().getString(R.string.lb_ma_more4) + pw_count + "\n"
                            + getResources().getString(R.string.lb_ma_more5) + child_count);
                    // Cleared so the next run goes on to ECTracking unless messageEC is set again.
                    messageEC = null;
                }
            }
        }
     }
    /** ******************ECReg Code Ends****************** */
    

/**
 * Runs a chain of per-village count downloads. Each task starts the next one from onPostExecute,
 * and only on success, in the order ChildRegCount, VaccinationCount, ChildMedicalCount, ECReg. The
 * "17 / 34" to "19 / 34" labels number these steps. Any failure calls stopTimerTask and ends the
 * chain.
 */


    /**
     * Step 19: sends Mode "11" and stores Total_CHILDMED_Count per village. On success it backs up
     * the database and starts ECReg.
     */
    class ChildMedicalCount extends AsyncTask<Void, Void, String> {
        ProgressBar progressBar;
        ProgressDialog dl = ProgressDialog.show(MainActivity.this,"","");
        @Override
        protected void onPreExecute() {
            // Replaces the default dialog content with the village-wise layout. The findViewById
            // calls below only find views after this.
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView) dl.findViewById(R.id.pro_textView1);
			TextView pro_textView2 = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
			textView_time = (TextView) dl.findViewById(R.id.textView_time);
			textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
			textView_service_count.setText("19 / 34");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            pro_textView1.setText(getResources().getString(R.string.loading_counts));

            dl.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String error = null;
            // One request per village. With an empty list no request is sent, the result stays
            // null and the chain moves on.
            for (int x = 0; x < allVillageCodeListWithZero.size(); x++) {
                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(x));
                try {
                    SoapObject Request = new SoapObject("http://tempuri.org/", "GetServerRegistrationCount");
                    Request.addProperty("id", webserviceId);
                    Request.addProperty("pwd", webservicePwd);
                    Request.addProperty("ANM_ID", anm_id);
                    Request.addProperty("State_Code", state_code);
                    Request.addProperty("District_Code", district_code);
                    // Always rural. HealthFacility_Code is sent as an Integer, the other codes as
                    // strings.
                    Request.addProperty("Rural_Urban", "R");
                    Request.addProperty("HealthBlock_Code", healthblock_code);
                    Request.addProperty("Taluka_Code", taluka_code);
                    Request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(x));
                    Request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(x));
                    Request.addProperty("Village_Code", allVillageCodeListWithZero.get(x));
                    // Mode selects which count the service returns: 9 child registration, 10
                    // vaccination, 11 child medical. The tag read from each Table row below must
                    // match it.
                    Request.addProperty("Mode", "11");

                    // The request carries the web service password, so only the endpoint is logged
                    Log.e(TAG, "Request: Child Medical Count \n" + URL);
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    // Makes ksoap2 encode the request the way .NET services expect.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(Request);
                    HttpTransportSE httpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    // Without debug, responseDump stays null. The reply is parsed from this raw
                    // dump, not from the envelope.
                    httpTransport.debug = true;
                    // The SOAP action must equal the namespace followed by the method name.
                    httpTransport.call("http://tempuri.org/GetServerRegistrationCount", envelope);
                    String response = httpTransport.responseDump;
                    XMLParser parser = new XMLParser();
                    Document doc = parser.getDomElement(response);
                    NodeList nl = doc.getElementsByTagName("Table");
                    int count = nl.getLength();
                    Log.i(TAG, "Check : Child Medical Count no. of node " + count);
                    // A database failure here is only printed, not reported as an error. The loop
                    // moves to the next village and the chain still proceeds. The finally block
                    // ends the transaction whether or not successFullTransaction was reached.
                    try {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        // With no Table rows nothing is written, yet the transaction is still
                        // marked successful.
                        for (int i = 0; i < nl.getLength(); i++) {
                            Element e = (Element) nl.item(i);
                            Log.i(TAG, "Check : Total_CHILDMED_Count : "+parser.getValue(e, "Total_CHILDMED_Count"));
                            mydb.childMedicalCountUpdate(allVillageCodeListWithZero.get(x), parser.getValue(e, "Total_CHILDMED_Count"));
                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                }catch(Exception e)
                {
                    // A request, parse or list index failure ends the loop at once. Later villages
                    // are not queried, and onPostExecute stops the timer instead of starting the
                    // next task.
                    e.printStackTrace();
                    error = "Exception";
                    break;
                }
                // The progress bar may only be touched on the UI thread. The isShowing check skips
                // the update once the dialog is gone.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (dl != null && dl.isShowing()) {
                            progressBar.setProgress(totalCount);
                        }
                    }
                });
            }
            return error;
        }

        /**
         * With the bar's maximum at 100 and this value never changed, each village sets the bar to
         * full.
         */
        int totalCount = 100;
        @Override
        protected void onPostExecute(String message) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
            }
            if(message == null) {
                // The database is backed up only after all three count steps succeed, before the
                // EC step.
                backUpDB();
                new ECReg().execute();
            } else {
                Log.i(TAG, "Check : get ChildMedicalCount Exception");
                stopTimerTask();
            }
        }
    }

    /**
     * Step 18: sends Mode "10" and stores Total_CHILDTRAK_Count per village. On success it starts
     * ChildMedicalCount.
     */
    class VaccinationCount extends AsyncTask<Void, Void, String> {
        ProgressBar progressBar;
        /**
         * Shown at construction like the other tasks' dialogs, so create this task on the UI
         * thread.
         */
        ProgressDialog dl = ProgressDialog.show(MainActivity.this,"","");
        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView) dl.findViewById(R.id.pro_textView1);
			TextView pro_textView2 = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
			textView_time = (TextView) dl.findViewById(R.id.textView_time);
			textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
			textView_service_count.setText("18 / 34");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            pro_textView1.setText(getResources().getString(R.string.loading_counts));

            dl.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String error = null;
            for (int x = 0; x < allVillageCodeListWithZero.size(); x++) {
                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(x));
                try {
                    SoapObject Request = new SoapObject("http://tempuri.org/", "GetServerRegistrationCount");
                    Request.addProperty("id", webserviceId);
                    Request.addProperty("pwd", webservicePwd);
                    Request.addProperty("ANM_ID", anm_id);
                    Request.addProperty("State_Code", state_code);
                    Request.addProperty("District_Code", district_code);
                    Request.addProperty("Rural_Urban", "R");
                    Request.addProperty("HealthBlock_Code", healthblock_code);
                    Request.addProperty("Taluka_Code", taluka_code);
                    Request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(x));
                    Request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(x));
                    Request.addProperty("Village_Code", allVillageCodeListWithZero.get(x));
                    Request.addProperty("Mode", "10");

                    // The request carries the web service password, so only the endpoint is logged
                    Log.e(TAG, "Request: Vacsination Count \n" + URL);
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(Request);
                    HttpTransportSE httpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    httpTransport.debug = true;
                    httpTransport.call("http://tempuri.org/GetServerRegistrationCount", envelope);
                    String response = httpTransport.responseDump;
                    XMLParser parser = new XMLParser();
                    Document doc = parser.getDomElement(response);
                    NodeList nl = doc.getElementsByTagName("Table");
                    int count = nl.getLength();
                    Log.i(TAG, "Check : Vacsination Count no. of node " + count);
                    try {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        for (int i = 0; i < nl.getLength(); i++) {
                            Element e = (Element) nl.item(i);
                            Log.i(TAG, "Check : Total_CHILDTRAK_Count : "+parser.getValue(e, "Total_CHILDTRAK_Count"));
                            mydb.vaccinationCountUpdate(allVillageCodeListWithZero.get(x), parser.getValue(e, "Total_CHILDTRAK_Count"));
                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                }catch(Exception e)
                {
                    e.printStackTrace();
                    error = "Exception";
                    break;
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (dl != null && dl.isShowing()) {
                            progressBar.setProgress(totalCount);
                        }
                    }
                });
            }
            return error;
        }

        int totalCount = 100;
        @Override
        protected void onPostExecute(String message) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
            }
            if(message == null) {
                new ChildMedicalCount().execute();
            } else {
                Log.i(TAG, "Check : get VaccinationCount Exception");
                stopTimerTask();
            }
        }
    }

    /**
     * Step 17 and the first of the three count tasks: sends Mode "9" and stores
     * Total_CHILDREG_Count per village. On success it starts VaccinationCount.
     */
    class ChildRegCount extends AsyncTask<Void, Void, String> {
        ProgressBar progressBar;
        ProgressDialog dl = ProgressDialog.show(MainActivity.this,"","");
        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView) dl.findViewById(R.id.pro_textView1);
			TextView pro_textView2 = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
			textView_time = (TextView) dl.findViewById(R.id.textView_time);
			textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
			textView_service_count.setText("17 / 34");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            pro_textView1.setText(getResources().getString(R.string.loading_counts));

            dl.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String error = null;
            for (int x = 0; x < allVillageCodeListWithZero.size(); x++) {
                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(x));
                try {
                    SoapObject Request = new SoapObject("http://tempuri.org/", "GetServerRegistrationCount");
                    Request.addProperty("id", webserviceId);
                    Request.addProperty("pwd", webservicePwd);
                    Request.addProperty("ANM_ID", anm_id);
                    Request.addProperty("State_Code", state_code);
                    Request.addProperty("District_Code", district_code);
                    Request.addProperty("Rural_Urban", "R");
                    Request.addProperty("HealthBlock_Code", healthblock_code);
                    Request.addProperty("Taluka_Code", taluka_code);
                    Request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(x));
                    Request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(x));
                    Request.addProperty("Village_Code", allVillageCodeListWithZero.get(x));
                    Request.addProperty("Mode", "9");

                    // The request carries the web service password, so only the endpoint is logged
                    Log.e(TAG, "Request: ChildReg Count \n" + URL);
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(Request);
                    HttpTransportSE httpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    httpTransport.debug = true;
                    httpTransport.call("http://tempuri.org/GetServerRegistrationCount", envelope);
                    String response = httpTransport.responseDump;
                    XMLParser parser = new XMLParser();
                    Document doc = parser.getDomElement(response);
                    NodeList nl = doc.getElementsByTagName("Table");
                    int count = nl.getLength();
                    Log.i(TAG, "Check : ChildReg Count no. of node " + count);
                    try {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        for (int i = 0; i < nl.getLength(); i++) {
                            Element e = (Element) nl.item(i);
                            Log.i(TAG, "Check : Total_CHILDREG_Count : "+parser.getValue(e, "Total_CHILDREG_Count"));
                            mydb.childRegCountUpdate(allVillageCodeListWithZero.get(x), parser.getValue(e, "Total_CHILDREG_Count"));
                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                }catch(Exception e)
                {
                    e.printStackTrace();
                    error = "Exception";
                    break;
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (dl != null && dl.isShowing()) {
                            progressBar.setProgress(totalCount);
                        }
                    }
                });
            }
            return error;
        }

        int totalCount = 100;
        @Override
        protected void onPostExecute(String message) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
            }
            if(message == null) {
                new VaccinationCount().execute();
            } else {
                Log.i(TAG, "Check : get ChildRegCount Exception");
                stopTimerTask();
            }
        }
    }
// The count tasks below fetch infant and mother counts per village from the web service,
// store them in the local database, and chain into one another.


/*Infant_Pnc_Count API*/
class InfantPncCount extends AsyncTask<Void, Void, String> {
    /**
     * Third step of the chain: started by InfantCount, and on success starts ChildRegCount.
     */
    ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
    int totalCount = 100;
    ProgressBar progressBar;
    @Override
    protected void onPreExecute() {
        dl.setContentView(R.layout.village_wise_progress_dialog);
        TextView textViewGreenBar = (TextView) dl.findViewById(R.id.pro_textView1);
        TextView textViewWhiteBar = (TextView) dl.findViewById(R.id.pro_textView2);
        progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
        textView_time = (TextView) dl.findViewById(R.id.textView_time);
        textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);

        textView_service_count.setText("16" + " / " + "34");

        progressBar.setMax(totalCount);
        progressBar.setProgress(0);
        textViewGreenBar.setText(getResources().getString(R.string.loading_counts));
        dl.show();
    }

    @Override
    protected String doInBackground(Void... voids) {
        for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {
            Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));
            try {
                String request_method_name = "GetServerRegistrationCount";
                SoapObject request = new
                        SoapObject("http://tempuri.org/", request_method_name);
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", anm_id);
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", district_code);
                request.addProperty("Rural_Urban", "R");
                request.addProperty("HealthBlock_Code", healthblock_code);
                request.addProperty("Taluka_Code", taluka_code);
                request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(i));
                request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(i));
                request.addProperty("Village_Code", allVillageCodeListWithZero.get(i));
                // Mode "12" pairs with the Total_PNC_Count tag read below.
                request.addProperty("Mode", "12");

                // the password is masked before the request is logged
                String requestText = request.toString();
                if (webservicePwd != null && !webservicePwd.isEmpty()) {
                    requestText = requestText.replace(webservicePwd, "****");
                }
                Log.e(TAG, "Request: Infant PNC Count \n" + Utilities.getAPIParams(URL + "/" + requestText));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                httpTransport.debug = true;
                String SOAP_ACTION = "http://tempuri.org/" + request_method_name;
                httpTransport.call(SOAP_ACTION, envelope);
                String xmlReceived = httpTransport.responseDump;

                XMLParser xmlParser = new XMLParser();
                Document doc = xmlParser.getDomElement(xmlReceived);
                NodeList nl = doc.getElementsByTagName("Table");
                Log.i(TAG, "Check : Infant PNC Count no. of node " + nl.getLength());

                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                    for (int j = 0; j < nl.getLength(); j++) {
                        Element elementXml = (Element) nl.item(j);
                        Log.i(TAG, "Check : Total_PNC_Count : " + xmlParser.getValue(elementXml, "Total_PNC_Count"));
                        mydb.infantPncCountUpdate(allVillageCodeListWithZero.get(i), xmlParser.getValue(elementXml, "Total_PNC_Count"));
                    }
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dl != null && dl.isShowing()) {
                            progressBar.setProgress(totalCount);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                return "Exception";
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        if (dl != null && dl.isShowing()) {
            dl.dismiss();
        }
        if (result == null) {
            new ChildRegCount().execute();
        } else {
            Log.i(TAG, "Check : get InfantPncCount Exception");
            // On failure the chain ends here and the timer is stopped; no later count task runs.
            stopTimerTask();
        }
    }
}
/*Infant Count API*/
class InfantCount extends AsyncTask<Void, Void, String> {
        /**
         * Second step of the chain: started by PNCCount, and on success starts InfantPncCount.
         */
        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
        int totalCount = 100;
        ProgressBar progressBar;
        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView textViewGreenBar = (TextView) dl.findViewById(R.id.pro_textView1);
            TextView textViewWhiteBar = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);

            textView_service_count.setText("15" + " / " + "34");

            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            textViewGreenBar.setText(getResources().getString(R.string.loading_counts));
            dl.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {
                Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));
                try {
                    String request_method_name = "GetServerRegistrationCount";
                    SoapObject request = new
                            SoapObject("http://tempuri.org/", request_method_name);
                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);
                    request.addProperty("ANM_ID", anm_id);
                    request.addProperty("State_Code", state_code);
                    request.addProperty("District_Code", district_code);
                    request.addProperty("Rural_Urban", "R");
                    request.addProperty("HealthBlock_Code", healthblock_code);
                    request.addProperty("Taluka_Code", taluka_code);
                    request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(i));
                    request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(i));
                    request.addProperty("Village_Code", allVillageCodeListWithZero.get(i));
                    // Mode "7" pairs with the Total_MOTHERINFANT_Count tag read below.
                    request.addProperty("Mode", "7");

                    // the password is masked before the request is logged
                    String requestText = request.toString();
                    if (webservicePwd != null && !webservicePwd.isEmpty()) {
                        requestText = requestText.replace(webservicePwd, "****");
                    }
                    Log.e(TAG, "Request: Infant Count \n" + Utilities.getAPIParams(URL + "/" + requestText));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE httpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                    httpTransport.debug = true;
                    String SOAP_ACTION = "http://tempuri.org/" + request_method_name;
                    httpTransport.call(SOAP_ACTION, envelope);
                    String xmlReceived = httpTransport.responseDump;

                    XMLParser xmlParser = new XMLParser();
                    Document doc = xmlParser.getDomElement(xmlReceived);
                    NodeList nl = doc.getElementsByTagName("Table");
                    Log.i(TAG, "Check : Infant Count no. of node " + nl.getLength());

                    try {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        for (int j = 0; j < nl.getLength(); j++) {
                            Element elementXml = (Element) nl.item(j);
                            Log.i(TAG, "Check : Total_MOTHERINFANT_Count : " + xmlParser.getValue(elementXml, "Total_MOTHERINFANT_Count"));
                            mydb.infantCountUpdate(allVillageCodeListWithZero.get(i), xmlParser.getValue(elementXml, "Total_MOTHERINFANT_Count"));
                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dl != null && dl.isShowing()) {
                                progressBar.setProgress(totalCount);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    return "Exception";
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
            }
            if (result == null) {
                new InfantPncCount().execute();
            } else {
                Log.i(TAG, "Check : get InfantCount Exception");
                stopTimerTask();
            }
        }
    }
/*PNC Count API*/
class PNCCount extends AsyncTask<Void, Void, String> {
    /**
     * First task of this chain: PNCCount, then InfantCount, then InfantPncCount, then
     * ChildRegCount. Any failed request stops the chain and the timer. The dialog is shown from
     * the field initializer, so the task must be constructed on the UI thread, and it stays blank
     * until onPreExecute swaps in the custom layout.
     */
    ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
    int totalCount = 100;
    ProgressBar progressBar;
    @Override
    protected void onPreExecute() {
        dl.setContentView(R.layout.village_wise_progress_dialog);
        TextView textViewGreenBar = (TextView) dl.findViewById(R.id.pro_textView1);
        TextView textViewWhiteBar = (TextView) dl.findViewById(R.id.pro_textView2);
        progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
        // These are activity fields, so each task in the chain repoints them at its own dialog's
        // views; whatever updates them later reaches the latest dialog.
        textView_time = (TextView) dl.findViewById(R.id.textView_time);
        textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);

        // Fixed step label; this chain shows 14, 15 and 16 in order.
        textView_service_count.setText("14" + " / " + "34");

        progressBar.setMax(totalCount);
        progressBar.setProgress(0);
        textViewGreenBar.setText(getResources().getString(R.string.loading_counts));
        dl.show();
    }

    @Override
    protected String doInBackground(Void... voids) {
        // The three code lists are read by the same index, so they must stay the same length and
        // order. An empty village list skips the loop and counts as success.
        for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {
            Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));
            try {
                String request_method_name = "GetServerRegistrationCount";
                SoapObject request = new
                        SoapObject("http://tempuri.org/", request_method_name);
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", anm_id);
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", district_code);
                request.addProperty("Rural_Urban", "R");
                request.addProperty("HealthBlock_Code", healthblock_code);
                request.addProperty("Taluka_Code", taluka_code);
                request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(i));
                request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(i));
                request.addProperty("Village_Code", allVillageCodeListWithZero.get(i));
                // All three tasks call the same service method; Mode alone selects which count
                // comes back, and the tag read below must match it ("8" pairs with
                // Total_MOTHERPNC_Count).
                request.addProperty("Mode", "8");

                // the password is masked before the request is logged
                String requestText = request.toString();
                // A null password would make replace throw, and an empty one would put the mask
                // between every character, so both are logged unmasked. Every occurrence of the
                // password text is masked, including any inside other fields.
                if (webservicePwd != null && !webservicePwd.isEmpty()) {
                    requestText = requestText.replace(webservicePwd, "****");
                }
                Log.e(TAG, "Request: MotherPNC Count \n" + Utilities.getAPIParams(URL + "/" + requestText));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                // Selects ksoap2's .NET-style encoding of the request.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                // ksoap2 only fills responseDump when debug is set; without it the raw XML parsed
                // below would be null.
                httpTransport.debug = true;
                // The action is namespace plus method name and must match the SoapObject built
                // above.
                String SOAP_ACTION = "http://tempuri.org/" + request_method_name;
                httpTransport.call(SOAP_ACTION, envelope);

                String xmlReceived = httpTransport.responseDump;
                XMLParser xmlParser = new XMLParser();
                Document doc = xmlParser.getDomElement(xmlReceived);
                NodeList nl = doc.getElementsByTagName("Table");
                Log.i(TAG, "Check : MotherPNC Count no. of node " + nl.getLength());

                // One transaction per village, committed only if every Table row was written. A
                // database error rolls that village back, is printed, and the loop goes on to the
                // next village.
                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                    for (int j = 0; j < nl.getLength(); j++) {
                        Element elementXml = (Element) nl.item(j);
                        Log.i(TAG, "Check : Total_MOTHERPNC_Count : " + xmlParser.getValue(elementXml, "Total_MOTHERPNC_Count"));
                        // Every Table row is written against village i, so several rows in one
                        // response all update the same village.
                        mydb.pncCountUpdate(allVillageCodeListWithZero.get(i), xmlParser.getValue(elementXml, "Total_MOTHERPNC_Count"));
                    }
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }
                // Progress views may only be touched on the UI thread. The bar is set straight to
                // its maximum after each village rather than stepped per village.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dl != null && dl.isShowing()) {
                            progressBar.setProgress(totalCount);
                        }
                    }
                });
            } catch (Exception e) {
                // A network or parse failure ends the whole task at this village; later villages
                // are not requested and the chain does not continue.
                e.printStackTrace();
                return "Exception";
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        if (dl != null && dl.isShowing()) {
            dl.dismiss();
        }
        // A null result means every village completed; the next count in the chain starts only
        // then.
        if (result == null) {
            new InfantCount().execute();
        } else {
            Log.i(TAG, "Check : get PNCCount Exception");
            stopTimerTask();
        }
    }
}
/**
 * Runs the per-village count downloads as a chain of tasks: PwMedicalCount, then ANCCount, then
 * DeliveryCount, then PNCCount. Each task starts the next one only when it finished without an
 * exception.
 */


	/**
	 * Step 13 of 34 fetches each village's delivery count (Mode 6), stores it, then hands over to
	 * PNCCount.
	 */
	class DeliveryCount extends AsyncTask<Void, Void, String> {

		/**
		 * The dialog is shown as soon as the task object is built, so the task must be constructed
		 * on the UI thread. onPreExecute then swaps in the custom layout.
		 */
		ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
		ProgressBar progressBar;
		int totalCount = 100;

		@Override
		protected void onPreExecute() {
			dl.setContentView(R.layout.village_wise_progress_dialog);
			TextView pro_textView1 = (TextView) dl.findViewById(R.id.pro_textView1);
			TextView pro_textView2 = (TextView) dl.findViewById(R.id.pro_textView2);
			progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
			// These are activity fields, so from here on they point at this task's dialog views
			// until the next task replaces them.
			textView_time = (TextView) dl.findViewById(R.id.textView_time);
			textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
			textView_service_count.setText("13 / 34");
			progressBar.setMax(totalCount);
			progressBar.setProgress(0);
			pro_textView1.setText(getResources().getString(R.string.loading_counts));
			dl.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			for (int x = 0; x < allVillageCodeListWithZero.size(); x++) {
				Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(x));
				try {
					SoapObject request = new SoapObject("http://tempuri.org/", "GetServerRegistrationCount");

					request.addProperty("id", webserviceId);
					request.addProperty("pwd", webservicePwd);
					request.addProperty("ANM_ID", anm_id);
					request.addProperty("State_Code", state_code);
					request.addProperty("District_Code", district_code);
					request.addProperty("Rural_Urban", "R");
					request.addProperty("HealthBlock_Code", healthblock_code);
					request.addProperty("Taluka_Code", taluka_code);
					request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(x));
					request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(x));
					request.addProperty("Village_Code", allVillageCodeListWithZero.get(x));
					// Mode picks which count the shared GetServerRegistrationCount call returns.
					// It must match the tag read below, which is Total_MOTHERDELIVERY_Count here.
					request.addProperty("Mode", "6");
					Log.e(TAG, "Request: Delivery Count \n" + Utilities.getAPIParams(URL + "/" + request.getName()));

					SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER12);
					// Sets the ksoap2 flag for .NET style services.
					envelope2.dotNet = true;
					envelope2.setOutputSoapObject(request);
					HttpTransportSE androidHttpTransport2 = new HttpTransportSE(null,URL, URLConstants.TIMEOUT);
					// ksoap2 only records responseDump, which is parsed below, while debug is on.
					androidHttpTransport2.debug = true;
					String SOAP_ACTION="http://tempuri.org/GetServerRegistrationCount";
					androidHttpTransport2.call(SOAP_ACTION, envelope2);

					String result_ = androidHttpTransport2.responseDump ;
					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(result_);

					NodeList nodeList = doc.getElementsByTagName("Table");
					Log.i(TAG, "Check : Delivery Count no. of node " + nodeList.getLength());
					// A database error here is only logged. The loop moves on to the next village,
					// and the step still counts as successful. successFullTransaction is not
					// reached in that case, so endTransaction closes the transaction without it.
					try {
						mydb.beginTransaction(mydb.getSQLiteDataBaseObject());	  

						for (int i = 0; i < nodeList.getLength(); i++) {
							Element e = (Element) nodeList.item(i);
							Log.i(TAG, "Check : Total_MOTHERDELIVERY_Count : "+parser.getValue(e, "Total_MOTHERDELIVERY_Count"));
							// Every Table row is written against village x, not against a code
							// read from the row.
							mydb.deliveryCountUpdate(allVillageCodeListWithZero.get(x),parser.getValue(e, "Total_MOTHERDELIVERY_Count"));
						}
						mydb.successFullTransaction(mydb.getSQLiteDataBaseObject()); 
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						mydb.endTransaction(mydb.getSQLiteDataBaseObject());
					}

				} catch (Exception ex) {
					ex.printStackTrace();
					result="Exception";
					return result;
				}
				// now we update the progress bar
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (dl != null && dl.isShowing()) {
							progressBar.setProgress(totalCount);

						}

					}
				});
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (dl != null && dl.isShowing()) {
				dl.dismiss();
			}
			if(result==null ) {
				new PNCCount().execute();

			}else{
				Log.i(TAG, "Check : get DeliveryCount Exception");
				stopTimerTask();

			}

		}

	}

	/**
	 * Step 12 of 34 fetches ANC counts (Mode 5, Total_MOTHERANC_Count), then starts DeliveryCount.
	 */
	class ANCCount extends AsyncTask<Void, Void, String> {

		ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
		ProgressBar progressBar;
		int totalCount = 100;

		@Override
		protected void onPreExecute() {
			dl.setContentView(R.layout.village_wise_progress_dialog);
			TextView pro_textView1 = (TextView) dl.findViewById(R.id.pro_textView1);
			TextView pro_textView2 = (TextView) dl.findViewById(R.id.pro_textView2);
			progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
			textView_time = (TextView) dl.findViewById(R.id.textView_time);
			textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
			textView_service_count.setText("12 / 34");
			progressBar.setMax(totalCount);
			progressBar.setProgress(0);
			pro_textView1.setText(getResources().getString(R.string.loading_counts));
			dl.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			for (int x = 0; x < allVillageCodeListWithZero.size(); x++) {
				Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(x));
				try {
					SoapObject request = new SoapObject("http://tempuri.org/", "GetServerRegistrationCount");

					request.addProperty("id", webserviceId);
					request.addProperty("pwd", webservicePwd);
					request.addProperty("ANM_ID", anm_id);
					request.addProperty("State_Code", state_code);
					request.addProperty("District_Code", district_code);
					request.addProperty("Rural_Urban", "R");
					request.addProperty("HealthBlock_Code", healthblock_code);
					request.addProperty("Taluka_Code", taluka_code);
					request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(x));
					request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(x));
					request.addProperty("Village_Code", allVillageCodeListWithZero.get(x));
					request.addProperty("Mode", "5");
					Log.e(TAG, "Request: ANC Count \n" + Utilities.getAPIParams(URL + "/" + request.getName()));

					SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER12);
					envelope2.dotNet = true;
					envelope2.setOutputSoapObject(request);
					HttpTransportSE androidHttpTransport2 = new HttpTransportSE(null,URL, URLConstants.TIMEOUT);
					androidHttpTransport2.debug = true;
					String SOAP_ACTION="http://tempuri.org/GetServerRegistrationCount";
					androidHttpTransport2.call(SOAP_ACTION, envelope2);

					String result_ = androidHttpTransport2.responseDump ;

					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(result_);

					NodeList nodeList = doc.getElementsByTagName("Table");
					Log.i(TAG, "Check : ANC Count no. of node " + nodeList.getLength());
					try {
						mydb.beginTransaction(mydb.getSQLiteDataBaseObject());	  

						for (int i = 0; i < nodeList.getLength(); i++) {
							Element e = (Element) nodeList.item(i);
							Log.i(TAG, "Check : Total_MOTHERANC_Count : "+parser.getValue(e, "Total_MOTHERANC_Count"));
							mydb.ancCountUpdate(allVillageCodeListWithZero.get(x),parser.getValue(e, "Total_MOTHERANC_Count"));
						}
						mydb.successFullTransaction(mydb.getSQLiteDataBaseObject()); 
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						mydb.endTransaction(mydb.getSQLiteDataBaseObject());
					}

				} catch (Exception ex) {
					ex.printStackTrace();
					result="Exception";
					return result;
				}
				// now we update the progress bar
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (dl != null && dl.isShowing()) {
							progressBar.setProgress(totalCount);
						}

					}
				});
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (dl != null && dl.isShowing()) {
				dl.dismiss();
			}
			if(result==null ) {

				// Runs only after every village's ANC request succeeded.
				new DeliveryCount().execute();
			}else{
				Log.i(TAG, "Check : get ANCCount Exception");
				stopTimerTask();

			}

		}

	}

	/**
	 * Step 11 of 34 heads this chain: it fetches medical counts (Mode 4,
	 * Total_MOTHERMEDICAL_Count), then starts ANCCount.
	 */
	class PwMedicalCount extends AsyncTask<Void, Void, String> {

		ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
		ProgressBar progressBar;
		int totalCount = 100;

		@Override
		protected void onPreExecute() {
			dl.setContentView(R.layout.village_wise_progress_dialog);
			TextView pro_textView1 = (TextView) dl.findViewById(R.id.pro_textView1);
			TextView pro_textView2 = (TextView) dl.findViewById(R.id.pro_textView2);
			progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
			textView_time = (TextView) dl.findViewById(R.id.textView_time);
			textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
			textView_service_count.setText("11 / 34");
			progressBar.setMax(totalCount);
			progressBar.setProgress(0);
			pro_textView1.setText(getResources().getString(R.string.loading_counts));
			dl.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			for (int x = 0; x < allVillageCodeListWithZero.size(); x++) {
				Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(x));
				try {
					SoapObject request = new SoapObject("http://tempuri.org/", "GetServerRegistrationCount");

					request.addProperty("id", webserviceId);
					request.addProperty("pwd", webservicePwd);
					request.addProperty("ANM_ID", anm_id);
					request.addProperty("State_Code", state_code);
					request.addProperty("District_Code", district_code);
					request.addProperty("Rural_Urban", "R");
					request.addProperty("HealthBlock_Code", healthblock_code);
					request.addProperty("Taluka_Code", taluka_code);
					request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(x));
					request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(x));
					request.addProperty("Village_Code", allVillageCodeListWithZero.get(x));
					request.addProperty("Mode", "4");
					Log.e(TAG, "Request: PW Medial Count \n" + Utilities.getAPIParams(URL + "/" + request.getName()));

					SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER12);
					envelope2.dotNet = true;
					envelope2.setOutputSoapObject(request);
					HttpTransportSE androidHttpTransport2 = new HttpTransportSE(null,URL, URLConstants.TIMEOUT);
					androidHttpTransport2.debug = true;
					String SOAP_ACTION="http://tempuri.org/GetServerRegistrationCount";
					androidHttpTransport2.call(SOAP_ACTION, envelope2);

					String result_ = androidHttpTransport2.responseDump ;

					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(result_);

					NodeList nodeList = doc.getElementsByTagName("Table");
					Log.i(TAG, "Check : PW Medial no. of node " + nodeList.getLength());
					try {
						mydb.beginTransaction(mydb.getSQLiteDataBaseObject());	  

						for (int i = 0; i < nodeList.getLength(); i++) {
							Element e = (Element) nodeList.item(i);
							Log.i(TAG, "Check : Total_MOTHERMEDICAL_Count : "+parser.getValue(e, "Total_MOTHERMEDICAL_Count"));
							mydb.pw_medicalCountUpdate(allVillageCodeListWithZero.get(x),parser.getValue(e, "Total_MOTHERMEDICAL_Count"));
						}
						mydb.successFullTransaction(mydb.getSQLiteDataBaseObject()); 
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						mydb.endTransaction(mydb.getSQLiteDataBaseObject());
					}

				} catch (Exception ex) {
					ex.printStackTrace();
					result="Exception";
					return result;
				}
				// now we update the progress bar
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (dl != null && dl.isShowing()) {
							progressBar.setProgress(totalCount);
						}

					}
				});
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (dl != null && dl.isShowing()) {
				dl.dismiss();
			}
			// Null means every village was fetched, or the village list was empty.
			if(result == null){				

				new ANCCount().execute();
			}else{
				Log.i(TAG, "Check : get PwMedicalCount Exception");
				stopTimerTask();

			}

		}


	}

	/**
	 * Third step of the chain: runs after ECTrackingCount and starts PwMedicalCount on success.
	 * Mode "3" asks GetServerRegistrationCount for Total_MOTHERREG_Count per village.
	 */
	class PwRegCount extends AsyncTask<Void, Void, String> {
		/**
		 * show() runs when the task is constructed, so the dialog is already up before
		 * onPreExecute, and the task must be created on the UI thread.
		 */
		ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
		ProgressBar progressBar;
		/**
		 * Equal to the bar's max of 100, so the bar reads full as soon as the first village
		 * finishes.
		 */
		int totalCount = 100;

		@Override
		protected void onPreExecute() {
			dl.setContentView(R.layout.village_wise_progress_dialog);
			TextView pro_textView1 = (TextView) dl.findViewById(R.id.pro_textView1);
			TextView pro_textView2 = (TextView) dl.findViewById(R.id.pro_textView2);

			progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);

			// The activity-level fields are repointed to this dialog's views each time a step
			// starts.
			textView_time = (TextView) dl.findViewById(R.id.textView_time);

			textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
			// Step labels follow the chain order: ECRegCount 8, ECTrackingCount 9, this task 10.
			textView_service_count.setText("10 / 34");

			progressBar.setMax(100);
			progressBar.setProgress(0);
			pro_textView1.setText(getResources().getString(R.string.loading_counts));
			dl.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			// The three lists are read with the same index, so they must stay aligned and at least
			// as long as the village list. A shorter list throws here, which ends the pass as a
			// failure. An empty village list skips the loop and counts as success.
			for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {
				final String village_code=allVillageCodeListWithZero.get(i);
				Log.i(TAG, "Check : village_code " + village_code);

				try {

						final SoapObject request = new SoapObject("http://tempuri.org/",
								"GetServerRegistrationCount");
						request.addProperty("id", webserviceId);
						request.addProperty("pwd", webservicePwd);
						request.addProperty("ANM_ID", anm_id);
						request.addProperty("State_Code", state_code);
						request.addProperty("District_Code", district_code);
						request.addProperty("Rural_Urban", "R");
						request.addProperty("HealthBlock_Code", healthblock_code);
						request.addProperty("Taluka_Code", taluka_code);
						request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(i));
						request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(i));
						request.addProperty("Village_Code", allVillageCodeListWithZero.get(i));
						request.addProperty("Mode", "3");

						// The request carries the service password, so only the endpoint is logged
						Log.e(TAG, "Request: PW Count \n" + URL);



					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
					// ksoap2 fills responseDump only when debug is on; the raw XML below is read
					// from it.
					androidHttpTransport.debug = true;

					androidHttpTransport.call("http://tempuri.org/GetServerRegistrationCount", envelope);
					String xml = androidHttpTransport.responseDump;
					XMLParser parser = new XMLParser();
					// getting DOM element
					Document doc = parser.getDomElement(xml);
					NodeList nl = doc.getElementsByTagName("Table");
					Log.i(TAG, "Check : PW Count no. of node " + nl.getLength());

					// A database failure is only printed. The loop goes on to the next village and
					// the chain is not stopped.
					try {

						mydb.beginTransaction(mydb
								.getSQLiteDataBaseObject());
						// With no Table element, nothing is written for this village, yet the
						// transaction is still marked successful.
						for (int j = 0; j < nl.getLength(); j++) {

							Element e = (Element) nl.item(j);

							Log.i(TAG, "Check : Total_MOTHERREG_Count : "+parser.getValue(e, "Total_MOTHERREG_Count"));

							mydb.pwRegCountUpdate(
									allVillageCodeListWithZero.get(i),
									parser.getValue(e, "Total_MOTHERREG_Count"));

						}

						mydb.successFullTransaction(mydb
								.getSQLiteDataBaseObject());

					} catch (Exception e1) {
						e1.printStackTrace();
					} finally {
						mydb.endTransaction(mydb.getSQLiteDataBaseObject());
					}



					// The progress bar belongs to the UI thread, so it is updated from there.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (dl != null && dl.isShowing()) {
								progressBar.setProgress(totalCount);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					result = "Exception";
					break;
				}
			}
			return result;
		}

		protected void onPostExecute(String result) {
			if (dl != null && dl.isShowing())
				dl.dismiss();
			// null means every village succeeded; only then does the next step run.
			if (result == null) {
				new PwMedicalCount().execute();
			} else {
				Log.i(TAG, "Check : get PwRegCount Exception");
				stopTimerTask();
			}
		}
	}

	/**
	 * First of the three count steps shown. Mode "1" asks for Total_EC_Count, and on success it
	 * hands over to ECTrackingCount.
	 */
	class ECRegCount extends AsyncTask<Void, Void, String> {
		ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
		ProgressBar progressBar;
		int totalCount = 100;

		@Override
		protected void onPreExecute() {
			dl.setContentView(R.layout.village_wise_progress_dialog);
			TextView pro_textView1 = (TextView) dl.findViewById(R.id.pro_textView1);
			TextView pro_textView2 = (TextView) dl.findViewById(R.id.pro_textView2);

			progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);

			textView_time = (TextView) dl.findViewById(R.id.textView_time);

			textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
			textView_service_count.setText("8 / 34");

			progressBar.setMax(100);
			progressBar.setProgress(0);
			pro_textView1.setText(getResources().getString(R.string.loading_counts));

			dl.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {

				Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));
				try {
					final SoapObject request = new SoapObject("http://tempuri.org/",
							"GetServerRegistrationCount");
					request.addProperty("id", webserviceId);
					request.addProperty("pwd", webservicePwd);
					request.addProperty("ANM_ID", anm_id);
					request.addProperty("State_Code", state_code);
					request.addProperty("District_Code", district_code);
					request.addProperty("Rural_Urban", "R");
					request.addProperty("HealthBlock_Code", healthblock_code);
					request.addProperty("Taluka_Code", taluka_code);
					request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(i));
					request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(i));
					request.addProperty("Village_Code", allVillageCodeListWithZero.get(i));
					request.addProperty("Mode", "1");

					// The request carries the service password, so only the endpoint is logged
					Log.e(TAG, "Request: ECRegCount \n" + URL);


					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
					androidHttpTransport.debug = true;

					androidHttpTransport.call("http://tempuri.org/GetServerRegistrationCount", envelope);
					String xml = androidHttpTransport.responseDump;

					XMLParser parser = new XMLParser();
					// getting DOM element
					Document doc = parser.getDomElement(xml);
					NodeList nl = doc.getElementsByTagName("Table");

					Log.i(TAG, "Check : ECRegCount no. of node " + nl.getLength());


					// This begin sits outside the inner try, so a failure to open the transaction
					// ends the whole pass instead of one village.
					mydb.beginTransaction(mydb
							.getSQLiteDataBaseObject());
					try {
						for (int j = 0; j < nl.getLength(); j++) {

							Element e = (Element) nl.item(j);

							Log.i(TAG, "Check : Total_EC_Count : "+parser.getValue(e, "Total_EC_Count"));

							mydb.ec_regCountUpdate(
									allVillageCodeListWithZero.get(i),
									parser.getValue(e, "Total_EC_Count"));

						}
						mydb.successFullTransaction(mydb
								.getSQLiteDataBaseObject());

					} catch (Exception e1) {
						e1.printStackTrace();
					} finally {
						mydb.endTransaction(mydb.getSQLiteDataBaseObject());
					}

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (dl != null && dl.isShowing()) {


								// Skips touching views once the activity is closing.
								if (!isFinishing() && !isDestroyed()) {
									progressBar.setProgress(totalCount);
								}
							}
						}
					});

				} catch (Exception e) {

					e.printStackTrace();
					result = "Exception";
					break;
				}

			}
			return result;
		}

		protected void onPostExecute(String result) {
			if (dl != null && dl.isShowing()) {
				// Dismissing after the activity is destroyed is avoided; in that case the dialog
				// is left as it is.
				if (!isDestroyed() && !isFinishing())
					dl.dismiss();
			}
			if (result == null) {
				new ECTrackingCount().execute();
			} else {
				Log.i(TAG, "Check : get ECRegCount Exception");
				stopTimerTask();
			}
		}
	}

	/**
	 * Second step: Mode "2" asks for Total_ECT_Count, then hands over to PwRegCount.
	 */
	class ECTrackingCount extends AsyncTask<Void, Void, String> {
		ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
		ProgressBar progressBar;
		int totalCount = 100;

		@Override
		protected void onPreExecute() {
			dl.setContentView(R.layout.village_wise_progress_dialog);
			TextView pro_textView1 = (TextView) dl.findViewById(R.id.pro_textView1);
			TextView pro_textView2 = (TextView) dl.findViewById(R.id.pro_textView2);

			progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);

			textView_time = (TextView) dl.findViewById(R.id.textView_time);

			textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
			textView_service_count.setText("9 / 34");

			progressBar.setMax(100);
			progressBar.setProgress(0);
			pro_textView1.setText(getResources().getString(R.string.loading_counts));
			dl.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;

			for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {

				Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));

				try {
					final SoapObject request = new SoapObject("http://tempuri.org/",
							"GetServerRegistrationCount");
					request.addProperty("id", webserviceId);
					request.addProperty("pwd", webservicePwd);
					request.addProperty("ANM_ID", anm_id);
					request.addProperty("State_Code", state_code);
					request.addProperty("District_Code", district_code);
					request.addProperty("Rural_Urban", "R");
					request.addProperty("HealthBlock_Code", healthblock_code);
					request.addProperty("Taluka_Code", taluka_code);
					request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(i));
					request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(i));
					request.addProperty("Village_Code", allVillageCodeListWithZero.get(i));
					request.addProperty("Mode", "2");

					// The request carries the service password, so only the endpoint is logged
					Log.e(TAG, "Request: ECTrackingCount \n" + URL);

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
					androidHttpTransport.debug = true;

					androidHttpTransport.call("http://tempuri.org/GetServerRegistrationCount", envelope);
					String xml = androidHttpTransport.responseDump;

					XMLParser parser = new XMLParser();
					// getting DOM element
					Document doc = parser.getDomElement(xml);
					NodeList nl = doc.getElementsByTagName("Table");
					Log.i(TAG, "Check : ECTrackingCount no. of node " + nl.getLength());


					try {

						mydb.beginTransaction(mydb
								.getSQLiteDataBaseObject());
						for (int j = 0; j < nl.getLength(); j++) {

							Element e = (Element) nl.item(j);

							Log.i(TAG, "Check : Total_ECT_Count : "+parser.getValue(e, "Total_ECT_Count"));

							mydb.ec_trackingCountUpdate(
									allVillageCodeListWithZero.get(i),
									parser.getValue(e, "Total_ECT_Count"));

						}

						mydb.successFullTransaction(mydb
								.getSQLiteDataBaseObject());

					} catch (Exception e1) {
						e1.printStackTrace();
					} finally {
						mydb.endTransaction(mydb.getSQLiteDataBaseObject());
					}


					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (dl != null && dl.isShowing()) {
								progressBar.setProgress(totalCount);
							}
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
					result = "Exception";
					break;
				}

			}
			return result;
		}

		/**
		 * Mode, tag name and next step are the only differences between the three tasks. Keep them
		 * in step when editing one.
		 */
		protected void onPostExecute(String result) {
			if (dl != null && dl.isShowing())
				dl.dismiss();
			if (result == null) {
				new PwRegCount().execute();
			} else {
				Log.i(TAG, "Check : get ECTrackingCount Exception");
				stopTimerTask();
			}
		}
	}
//master data loader (village -> subcenter -> facility -> block -> ec_regcount)



    //Master data functions
    //MASTER BLOCK
    class MasterBlock extends AsyncTask<Void, Void, Void> {
        /**
         * The next step starts only from onPostExecute, and only while this dialog is still
         * showing. Dismissing it by any other path ends the chain at this step.
         */
        ProgressDialog progressDialog;
        int totalCount = 100;
        ProgressBar progressBar;

        /**
         * ProgressDialog.show runs in the constructor, so the task must be created on the UI
         * thread. The chain does this by creating each next task in onPostExecute.
         */
        MasterBlock() {
            progressDialog = ProgressDialog.show(MainActivity.this, "", "");
        }

        @Override
        protected void onPreExecute() {
            // This swaps the default dialog body for the progress layout. The findViewById calls
            // below only resolve against this layout.
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            final TextView textView_title = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            final TextView textView_count = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            // The step label is hard-coded per task (village 4, subcenter 5, facility 6, block 7).
            // Reordering the chain means updating these labels by hand.
            textView_service_count.setText("7 / 34");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            textView_title.setText(R.string.loading_master_data);
            progressDialog.show();
        }


        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "WSmaster_HealthBlock");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("State_code", state_code);
                request.addProperty("District_code", district_code);
                request.addProperty("HealthBlock_Code", "0");
                request.addProperty("Taluka_code", "0");
                // the request holds the credentials, so only its name is logged
                Log.e(TAG, "Request: MasterBlock \n" + URL + "/" + request.getName());
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

                // This makes ksoap2 write the request in the form a .NET SOAP service expects.
                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);
                // A null proxy means a direct connection. The call gives up after
                // URLConstants.TIMEOUT.
                HttpTransportSE androidHttpTranport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                // This is required because responseDump is only filled when debug is on. Without
                // it, xmlString stays null and the parse below fails into the outer catch.
                androidHttpTranport.debug = true;
                // The SOAP action must be the namespace plus the method name given to the
                // SoapObject above.
                androidHttpTranport.call("http://tempuri.org/WSmaster_HealthBlock", envelope);
                String xmlString = androidHttpTranport.responseDump;

                XMLParser xmlParser = new XMLParser();
                Document doc = xmlParser.getDomElement(xmlString);
                // Each returned row is a "Table" element. An empty result gives zero iterations,
                // yet the batch is still marked successful and the chain continues.
                NodeList nodeList = doc.getElementsByTagName("Table");

                Log.i(TAG, "Check : MasterBlock " + "no. of node " + nodeList.getLength());
                // looping through all item nodes <nodelist>
                try {
                    // All inserts for this master go inside one transaction.
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                    for (int j = 0; j < nodeList.getLength(); j++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        Element e = (Element) nodeList.item(j);

                        String HealthBlockID = xmlParser.getValue(e, "HealthBlockID"); // health blockID
                        String HealthBlockName = xmlParser.getValue(e, "HealthBlockName"); // health blockName
                        String TalukaID = xmlParser.getValue(e, "TalukaID");  // taluk id
                        String MDDSCode = xmlParser.getValue(e, "MDDSCode");  // mDDs code

                        // The district is stored from the district_code field, not read from the
                        // response row.
                        mydb.InsertMasterBlock(HealthBlockID, HealthBlockName, district_code, TalukaID, MDDSCode);
                    }


                    // This is reached only if every insert succeeded. An exception part way skips
                    // it.
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (Exception e) {
                    // The insert failure is swallowed here. The progress bar still fills and the
                    // chain still moves on.
                    e.printStackTrace();
                } finally {
                    // This runs on success and failure alike, so the transaction is always ended
                    // before the UI update.
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }


                // Progress views may only be touched on the UI thread. This is posted only after
                // the database work has finished.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This skips the update if the dialog was dismissed while the request was
                        // running.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressBar.setProgress(totalCount);
                        }
                    }
                });

            } catch (Exception e) {

                // Network and parse failures end here silently. onPostExecute still runs and
                // starts the next step, so the remaining masters load even when this one did not.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A dialog that is no longer showing stops the chain. ECRegCount is then never
            // started.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                // Block is the last master step; from here ECRegCount takes over.
                new ECRegCount().execute();

            }


        }
    }


    //MASTER FACILITY
    class MasterFacility extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        int totalCount = 100;
        ProgressBar progressBar;

        MasterFacility() {
            progressDialog = ProgressDialog.show(MainActivity.this, "", "");
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            final TextView textView_title = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            final TextView textView_count = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            // This is the step label for facility; keep it in sequence with subcenter (5) and
            // block (7).
            textView_service_count.setText("6 / 34");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            textView_title.setText(R.string.loading_master_data);
            progressDialog.show();
        }


        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "WSmaster_HealthFacility");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("State_code", state_code);
                request.addProperty("District_code", district_code);
                request.addProperty("HealthBlock_Code", "0");
                request.addProperty("Taluka_code", "0");
                request.addProperty("HealthFacility_Type", "0");
                // the request holds the credentials, so only its name is logged
                Log.e(TAG, "Request: MasterFacility \n" + URL + "/" + request.getName());
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTranport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                androidHttpTranport.debug = true;
                androidHttpTranport.call("http://tempuri.org/WSmaster_HealthFacility", envelope);
                String xmlString = androidHttpTranport.responseDump;

                XMLParser xmlParser = new XMLParser();
                Document doc = xmlParser.getDomElement(xmlString);
                NodeList nodeList = doc.getElementsByTagName("Table");

                Log.i(TAG, "Check : MasterFacility " + "no. of node " + nodeList.getLength());
                // looping through all item nodes <nodelist>
                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                    for (int j = 0; j < nodeList.getLength(); j++) {

                        Element e = (Element) nodeList.item(j);

                        String HealtfacilityID = xmlParser.getValue(e, "HealtfacilityID"); // health facilityID
                        String HealtfacilityName = xmlParser.getValue(e, "HealtfacilityName"); // health facilityName
                        // As in the block step, the district comes from district_code rather than
                        // from the row.
                        String DistrictID = district_code;  // district code
                        String TalukaID = xmlParser.getValue(e, "TalukaID"); // health TalukaID
                        String HealthBlockID = xmlParser.getValue(e, "HealthBlockID");  // health blockID
                        String HealtfacilityType = xmlParser.getValue(e, "HealtfacilityType");  // health facility type
                        String Level = xmlParser.getValue(e, "Level");  // facility level


                        mydb.InsertMasterFacility(HealtfacilityID, HealtfacilityName, DistrictID, TalukaID, HealthBlockID, HealtfacilityType, Level);
                    }

                    // This is reached only if every facility row was inserted.
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressBar.setProgress(totalCount);
                        }
                    }
                });

            } catch (Exception e) {

                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                // This continues the chain with the block master.
                new MasterBlock().execute();
            }


        }
    }


    //MASTER SUBCENTER
    class MasterSubcenter extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        int totalCount = 100;
        ProgressBar progressBar;

        MasterSubcenter() {
            progressDialog = ProgressDialog.show(MainActivity.this, "", "");
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            final TextView textView_title = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            final TextView textView_count = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("5 / 34");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            textView_title.setText(R.string.loading_master_data);
            progressDialog.show();
        }


        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "WSmaster_HealthSubfacility");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("State_code", state_code);
                request.addProperty("District_code", district_code);
                // Subcenters are requested only for the facility held in healthfacility_code.
                request.addProperty("HealthFacility_code", healthfacility_code);
                request.addProperty("Taluka_code", "0");
                request.addProperty("HealthSubCentre_code", "0");
                // the request holds the credentials, so only its name is logged
                Log.e(TAG, "Request: MasterSubcenter \n" + URL + "/" + request.getName());
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTranport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                androidHttpTranport.debug = true;
                androidHttpTranport.call("http://tempuri.org/WSmaster_HealthSubfacility", envelope);
                String xmlString = androidHttpTranport.responseDump;

                XMLParser xmlParser = new XMLParser();
                Document doc = xmlParser.getDomElement(xmlString);
                NodeList nodeList = doc.getElementsByTagName("Table");

                Log.i(TAG, "Check : MasterSubcenter " + "no. of node " + nodeList.getLength());
                // looping through all item nodes <nodelist>
                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                    for (int j = 0; j < nodeList.getLength(); j++) {

                        Element e = (Element) nodeList.item(j);

                        String HealtSubfacilityID = xmlParser.getValue(e, "HealtSubfacilityID"); // health subfacility ID
                        String HealthSubCentreName = xmlParser.getValue(e, "HealthSubCentreName"); // health subcentre Name
                        String HealtfacilityID = xmlParser.getValue(e, "HealtfacilityID");  // health facility ID
                        String TalukaID = xmlParser.getValue(e, "TalukaID"); // health talukaID
                        // Unlike the block and facility steps, the district here is read from each
                        // response row.
                        String DistrictID = xmlParser.getValue(e, "DistrictID");  // district ID


                        mydb.InsertMasterSubcenter(HealtSubfacilityID, HealthSubCentreName, HealtfacilityID, TalukaID, DistrictID);
                    }

                    // This is reached only if every subcenter row was inserted.
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressBar.setProgress(totalCount);
                        }
                    }
                });

            } catch (Exception e) {

                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                // This continues the chain with the facility master.
                new MasterFacility().execute();
            }


        }
    }


    //MASTER VILLAGE
    class MasterVillage extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        int totalCount = 100;
        ProgressBar progressBar;

        MasterVillage() {
            progressDialog = ProgressDialog.show(MainActivity.this, "", "");
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            final TextView textView_title = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            final TextView textView_count = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("4 / 34");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            textView_title.setText(R.string.loading_master_data);
            progressDialog.show();
        }


        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "WSmaster_HealthVillage");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("State_code", state_code);
                request.addProperty("District_code", district_code);
                request.addProperty("HealthFacility_code", healthfacility_code);
                request.addProperty("Taluka_code", "0");
                // Villages are requested for the one subcenter held in healthsubfacility_code,
                // within healthfacility_code.
                request.addProperty("HealthSubCentre_code", healthsubfacility_code);
                request.addProperty("Village_code", "0");
                // the request holds the credentials, so only its name is logged
                Log.e(TAG, "Request: Village master \n" + URL + "/" + request.getName());
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTranport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                androidHttpTranport.debug = true;
                androidHttpTranport.call("http://tempuri.org/WSmaster_HealthVillage", envelope);
                String xmlString = androidHttpTranport.responseDump;

                XMLParser xmlParser = new XMLParser();
                Document doc = xmlParser.getDomElement(xmlString);
                NodeList nodeList = doc.getElementsByTagName("Table");

                Log.i(TAG, "Check : Village master " + "no. of node " + nodeList.getLength());
                // looping through all item nodes <nodelist>
                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                    for (int j = 0; j < nodeList.getLength(); j++) {
                        Element e = (Element) nodeList.item(j);

                        String DistrictID = xmlParser.getValue(e, "DistrictID"); // health DistrictID
                        String TalukaID = xmlParser.getValue(e, "TalukaID"); // health talukaID
                        String HealtfacilityID = xmlParser.getValue(e, "HealtfacilityID");  // health facility ID
                        String HealtSubfacilityID = xmlParser.getValue(e, "HealtSubfacilityID"); // health subfacilityID
                        String VillageID = xmlParser.getValue(e, "VillageID");  // village code
                        String VillageName = xmlParser.getValue(e, "VillageName");  // village name


                        // The argument order here is district, taluka, facility, subfacility,
                        // village id, village name. It differs from the order the fields are read
                        // for the other masters.
                        mydb.InsertMasterVillage(DistrictID, TalukaID, HealtfacilityID, HealtSubfacilityID, VillageID, VillageName);
                    }

                    // This is reached only if every village row was inserted.
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressBar.setProgress(totalCount);
                        }
                    }
                });

            } catch (Exception e) {

                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Village is the first step of the chain. If its dialog is gone, none of the later
            // masters load.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                // This continues the chain with the subcenter master.
                new MasterSubcenter().execute();
            }


        }
    }

    // Downloads the profile of every village and stores it in the local database
    class VillageProfile extends AsyncTask<Void, Void, Void> {

        /**
         * ProgressDialog.show runs when the task object is created, so the task has to be
         * constructed on the UI thread.
         */
        ProgressDialog progressDialog = ProgressDialog.show(MainActivity.this, "", "");
        ProgressBar progressBar;
        int totalCount = 100;

        @Override
        protected void onPreExecute() {
            // Replaces the default content of the already shown dialog with the village progress
            // layout.
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);

            TextView textView1 = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textView2 = (TextView) progressDialog.findViewById(R.id.pro_textView2);

            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);

            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);

            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);

            textView_service_count.setText("3 / 34");

            progressBar.setMax(100);
            progressBar.setProgress(0);

            textView1.setText(getResources().getString(R.string.lb_ma_lvp));
            progressDialog.show();

        }


        @Override
        protected Void doInBackground(Void... params) {

            try {


                List<String> allList = getAllVillageList();

                allVillageCodeList = getAllVillageList();
                allVillageCodeListWithZero = getAllVillageList();

                // Each village index is also used to read allVillageHealthFacilityCode and
                // allSubCenterCodeListWithZero, so both lists need at least as many entries as
                // allList. A shorter list throws out of the loop into the outer catch, and the
                // remaining villages are skipped.
                for (int i = 0; i < allList.size(); i++) {

                    Log.i(TAG, "Check : village_code " + allList.get(i));

                    village_pro_code = String.valueOf(allList);

                    vi_code.add(village_pro_code);


                    SoapObject request = new SoapObject("http://tempuri.org/", "GetVillageWiseRecord");

                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);
                    request.addProperty("stateCode", state_code);
                    request.addProperty("districtCode", district_code);
                    request.addProperty("healthblockCode", healthblock_code);
                    request.addProperty("healthfaciltyCode", allVillageHealthFacilityCode.get(i));
                    request.addProperty("healthsubfacilityCode", allSubCenterCodeListWithZero.get(i));
                    request.addProperty("village_code", allList.get(i));

                    // the password is masked before the request is logged
                    String requestLog = request.toString();
                    // The null check avoids a NullPointerException. The empty check matters
                    // because replacing "" inserts the mask between every character, e.g. "ab"
                    // becomes "****a****b****".
                    if (webservicePwd != null && !webservicePwd.isEmpty()) {
                        requestLog = requestLog.replace(webservicePwd, "****");
                    }
                    Log.e(TAG, "Request: Village Profile \n" + Utilities.getAPIParams(URL + "/" + requestLog));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

                    // Makes ksoap2 serialise the request in the form .NET web services expect.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTransport = new HttpTransportSE(null,
                            URL, URLConstants.TIMEOUT);
                    // ksoap2 fills responseDump only when debug is true. Without it the response
                    // below is null and parsing fails.
                    androidHttpTransport.debug = true;
                    androidHttpTransport.call("http://tempuri.org/GetVillageWiseRecord", envelope);
                    String response = androidHttpTransport.responseDump;

                    XMLParser parser = new XMLParser();
                    Document doc = parser.getDomElement(response);
                    NodeList nl = doc.getElementsByTagName("Records");

                    Log.i(TAG, "Check : Village Profile no. of node " + nl.getLength());


                    // The try is inside the per-village loop, so a parse or insert failure for one
                    // village is logged and the next village is still requested.
                    try {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                        for (int j = 0; j < nl.getLength(); j++) {

                            Element e111 = (Element) nl.item(j);

                            // Only the part before the first "T" is stored, e.g. "aTb" gives "a".
                            // A value with no "T" is kept whole.
                            String[] created_on = parser.getValue(e111, "Created_On").split("T");
                            String[] upadted_on = parser.getValue(e111, "Updated_On").split("T");

                            mydb.VillageUpdate(parser.getValue(e111, "Village_code"),
                                    parser.getValue(e111, "Village_Population"),
                                    parser.getValue(e111, "Eligible_Couples"),
                                    parser.getValue(e111, "Estimated_PW"),
                                    parser.getValue(e111, "Estimated_Infant"),
                                    parser.getValue(e111, "PHC_LL"),
                                    parser.getValue(e111, "PHC_Mob"),
                                    parser.getValue(e111, "FRU_Name"),
                                    parser.getValue(e111, "FRU_LL"),
                                    parser.getValue(e111, "FRU_Mob"),
                                    parser.getValue(e111, "Trsprt_LL"),
                                    parser.getValue(e111, "Trsprt_Mob"),
                                    parser.getValue(e111, "Created_By"),
                                    created_on[0],
                                    parser.getValue(e111, "Updated_By"),
                                    upadted_on[0],
                                    parser.getValue(e111, "PHC_Name"),
                                    parser.getValue(e111, "PHC_Address"),
                                    parser.getValue(e111, "FRU_Address"),
                                    parser.getValue(e111, "anmCount"),
                                    parser.getValue(e111, "ashaCount"),
                                    parser.getValue(e111, "awwCount"),
                                    parser.getValue(e111, "mpwCount"));
                        }


                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e) {
                        e.printStackTrace();

                    } finally {

                        // In finally so every beginTransaction is paired with endTransaction, even
                        // when a row throws.
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());

                    }


                }


                // Progress changes on the UI thread and only once, after every village has been
                // handled.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (null != progressDialog && progressDialog.isShowing()) {
                            progressBar.setProgress(totalCount);

                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {

            // The follow-up steps run only while the dialog is still showing. If it was dismissed
            // elsewhere, MasterVillage is never started.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();

                // Only the first row is read. Its values overwrite the codes used by the requests
                // of later tasks.
                Cursor cursor = mydb.getVillageDetails1();
                if (cursor.moveToFirst()) {
                    state_code = cursor.getString(cursor.getColumnIndex("State_Code"));
                    district_code = cursor.getString(cursor.getColumnIndex("District_Code"));
                    healthblock_code = cursor.getString(cursor.getColumnIndex("HealthBlock_Code"));
                    healthfacility_code = cursor.getString(cursor.getColumnIndex("HealthFacilityCode"));
                    healthsubfacility_code = cursor.getString(cursor.getColumnIndex("HealthSubFacility_Code"));
                    village_code = cursor.getString(cursor.getColumnIndex("Village_Code"));
                    taluka_code = cursor.getString(cursor.getColumnIndex("Taluka_Code"));
                    asha_id = cursor.getString(cursor.getColumnIndex("asha_id"));
                    HealthFacility_Type = cursor.getString(cursor.getColumnIndex("HealthFacility_Type"));
                }
                cursor.close();

                // Next step of the download chain. It starts only after the village profiles are
                // stored and the codes above are refreshed.
                new MasterVillage().execute();


            }
        }
    }


    // Downloads the sub-centres mapped to the ANM and stores them as village details
    class VillageDetailsForUrban extends AsyncTask<Void, Void, Void> {

        /**
         * Shown when the task is constructed, like in VillageProfile, so construction has to
         * happen on the UI thread.
         */
        ProgressDialog progressDialog = ProgressDialog.show(MainActivity.this, "", "");
        ProgressBar progressBar;
        int totalCount = 100;
        String mSubCenterId = "";


        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);

            TextView textView1 = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textView2 = (TextView) progressDialog.findViewById(R.id.pro_textView2);

            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);

            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);

            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);

            textView_service_count.setText("3 / 34");

            try {
                // Read on the UI thread before the background request. A missing key or a failed
                // read leaves the id as "".
                mSubCenterId = sharedpreferences.getString("subid", "");
            } catch (Exception e) {

            }

            progressBar.setMax(100);
            progressBar.setProgress(0);
            textView1.setText(getResources().getString(R.string.lb_ma_lvd));
            progressDialog.show();

        }


        @Override
        protected Void doInBackground(Void... params) {

            try {


                SoapObject request = new SoapObject("http://tempuri.org/", "GetAnmMappedWith_Subcentre");

                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                // The ANM id sent is the value stored under the "subid" preference.
                request.addProperty("ANM_id", mSubCenterId);
                request.addProperty("State_ID", state_code);


                // the password is masked before the request is logged
                String requestLog = request.toString();
                if (webservicePwd != null && !webservicePwd.isEmpty()) {
                    requestLog = requestLog.replace(webservicePwd, "****");
                }
                Log.e(TAG, "Request: VillageDetailsForUrban \n" +
                        Utilities.getAPIParams(URL + "/" + requestLog));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(null,
                        URL, URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://tempuri.org/GetAnmMappedWith_Subcentre", envelope);
                String response = androidHttpTransport.responseDump;

                XMLParser parser = new XMLParser();
                Document doc = parser.getDomElement(response);
                NodeList nl = doc.getElementsByTagName("Table");

                Log.i(TAG, "Check : VillageDetailsForUrban no. of node " + nl.getLength());


                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                // Starts as the node count. A single row without SubCentre_Code resets it to 0,
                // and onPostExecute reads 0 as no mapping.
                SubCenterVillagecount = nl.getLength();
                try {


                    for (int i = 0; i < nl.getLength(); i++) {

                        Element e111 = (Element) nl.item(i);

                        if (null != parser.getValue(e111, "SubCentre_Code") && parser.getValue(e111, "SubCentre_Code").length() > 0) {

                            subCenterID = parser.getValue(e111, "SubCentre_Code");
                            subCenterName = parser.getValue(e111, "SubCentre_Name");


                            // A version update rewrites the existing village rows. A fresh
                            // download inserts new rows with "Direct Entry" and "0" in the first
                            // two fields.
                            if (isForVersionUpdateOnly) {

                                mydb.updateVillageDetails(subCenterName,
                                        subCenterID,
                                        subCenterID,
                                        subCenterName,
                                        parser.getValue(e111, "Facility_Name"),
                                        parser.getValue(e111, "Facility_Code"));

                            } else {

                                mydb.insertVillageDetails("Direct Entry",
                                        "0",
                                        subCenterID,
                                        subCenterName,
                                        parser.getValue(e111, "Facility_Name"),
                                        parser.getValue(e111, "Facility_Code"));

                            }
                        } else {
                            SubCenterVillagecount = 0;

                        }


                    }


                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());


                    // The placeholder Asha row is added only on a fresh download, not on a version
                    // update.
                    if (!isForVersionUpdateOnly) {
                        Log.i(TAG, "Check : Asha not available");

                        mydb.insertAshaDetails("0", "Asha Not Available", "0", "0");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                } finally {

                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());

                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (null != progressDialog && progressDialog.isShowing()) {
                            progressBar.setProgress(totalCount);

                        }

                    }
                });


            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();

                // All three conditions must hold to treat the download as empty. Both builders
                // must be non-null by the time this runs.
                if (VillageTalukaCodeMatched.toString().equals("") &&
                        VillageTalukaCodeNOtMatched.toString().equals("BLANK") &&
                        SubCenterVillagecount == 0) {
                    Log.i(TAG, "Check : SubCenterVillagecount: " + SubCenterVillagecount);
                    showAlert(getResources().getString(R.string.lb_ma_connection));

                    // Wipes the stored record and all preferences so the next start behaves like a
                    // first login.
                    mydb.deleteNHM_record();
                    editor1.clear();

                    // commit writes synchronously, so the cleared preferences are on disk before
                    // the alert is acted on.
                    editor1.commit();

                    subId = "";
                    subcenter.setText(getResources().getString(R.string.lb_ma_al));

                    stopTimerTask();

                } else {

                    // A fresh download continues the chain with VillageProfile. A version update
                    // ends here.
                    if (!isForVersionUpdateOnly) {
                        new VillageProfile().execute();
                    } else {

                        // Reset so a later run of this task inserts rows instead of updating them.
                        isForVersionUpdateOnly = false;
                    }

                }

            }
        }
    }


    /**
     * Fetches the villages for the sub-centre stored under "subid" and stores them. It sorts
     * village names into matched and unmatched lists by taluka code, then decides how to continue.
     */
    class VillageDetails extends AsyncTask<Void, Void, Void> {
        ProgressBar progressBar;
        /**
         * This initializer runs when the task is constructed, so the dialog appears then, and the
         * task must be created on the UI thread.
         */
        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
        int totalCount = 100;
        String subCenterId = "";

        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView text1 = (TextView) dl.findViewById(R.id.pro_textView1);
            TextView text2 = (TextView) dl.findViewById(R.id.pro_textView2);

            try {
                // A missing "subid" preference yields "", which is then sent as ANM_id.
                subCenterId = sharedpreferences.getString("subid","");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
            textView_time =(TextView)dl.findViewById(R.id.textView_time);
            textView_service_count =(TextView)dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("2 / 34");


            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            text1.setText(getResources().getString(R.string.lb_ma_lvd));
            // Both builders are recreated on each run so names from an earlier run do not carry
            // into this one. They must exist before doInBackground appends to them.
            VillageTalukaCodeNOtMatched = new StringBuilder();
            VillageTalukaCodeMatched = new StringBuilder();
            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            Document doc;

            try {

                SoapObject request = new SoapObject("http://tempuri.org/", "GetVillageDetails");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_id", subCenterId);
                request.addProperty("state_id", state_code);

                Log.e(TAG, "Request: Village Details \n" + Utilities.getAPIParams(URL + "/" + request.getName()));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                // .NET-style serialization of the request.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                // ksoap2 fills responseDump only when debug is on, and the parsing below reads
                // that raw dump, so this flag must stay set.
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://tempuri.org/GetVillageDetails", envelope);

                String str_response = androidHttpTransport.responseDump;

                XMLParser parser = new XMLParser();
                doc = parser.getDomElement(str_response);
                NodeList nl = doc.getElementsByTagName("Village");
                Log.i(TAG, "Check : Village Details no. of node " + nl.getLength());
                Element e;
                // The village rows commit as one unit. Success is marked only after the whole loop
                // finishes. An exception skips the mark, and endTransaction in finally runs either
                // way.
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                String taluka_code;
                try {
                    for (int i = 0; i < nl.getLength(); i++) {

                        e = (Element) nl.item(i);
                        // These fields are overwritten for every row, so after the loop they hold
                        // the values of the last village parsed.
                        subCenterID = parser.getValue(e, "SubCentre_ID");
                        taluka_code = parser.getValue(e,
                                "TCode");

                        subCenterName = parser.getValue(e, "SubCentre_Name");
                        mFacityName = parser.getValue(e, "Facility_Name");
                        mHealthFacilityCode = parser.getValue(e, "HealthFacilty_Code");

                        // A taluka code of "BLANK" means the village is not mapped correctly
                        if (!taluka_code.equals("BLANK")) {
                            // An update-only run rewrites the stored village rows. A full load
                            // inserts them.
                            if (isForVersionUpdateOnly) {
                                mydb.updateVillageDetails(
                                        parser.getValue(e, "Village_Name"),
                                        parser.getValue(e, "Village_Code"),
                                        parser.getValue(e, "SubCentre_ID"),
                                        parser.getValue(e, "SubCentre_Name"),
                                        mFacityName,
                                        mHealthFacilityCode
                                );
                            } else {
                                mydb.insertVillageDetails(
                                        parser.getValue(e, "Village_Name"),
                                        parser.getValue(e, "Village_Code"),
                                        parser.getValue(e, "SubCentre_ID"),
                                        parser.getValue(e, "SubCentre_Name"),
                                        mFacityName,
                                        mHealthFacilityCode
                                );
                            }

                            vill_name = parser.getValue(e,"Village_Name");
                            // The first name is appended bare and later ones get a ", " prefix, so
                            // villages A, B and C give "A, B, C".
                            if (null != VillageTalukaCodeMatched
                                    && VillageTalukaCodeMatched.toString().equals("")) {
                                VillageTalukaCodeMatched.append(vill_name);
                            } else {
                                VillageTalukaCodeMatched.append(", " + vill_name);
                            }

                        } else {
                            Log.i(TAG, "Check : Taluka Code is " + taluka_code);
                            if (null != VillageTalukaCodeNOtMatched
                                    && VillageTalukaCodeNOtMatched.toString()
                                    .equals("")) {
                                VillageTalukaCodeNOtMatched.append(parser.getValue(e,"Village_Name"));
                            } else {
                                VillageTalukaCodeNOtMatched.append(", " + parser.getValue(e,"Village_Name"));
                            }
                        }

                    }
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());

                } catch (Exception e1) {
                    e1.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }

                // ASHA rows are loaded only on a full load, in their own transaction, so a failure
                // here leaves the committed village rows in place.
                if (!isForVersionUpdateOnly) {
                    nl = doc.getElementsByTagName("Asha");
                    Log.i(TAG, "Check : Asha details no. of node " + nl.getLength());
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                    try {
                        for (int i = 0; i < nl.getLength(); i++) {

                            e = (Element) nl.item(i);
                            mydb.insertAshaDetails(
                                    parser.getValue(e, "Village_Code"),
                                    parser.getValue(e, "Asha_name"),
                                    parser.getValue(e, "Asha_Mob"),
                                    parser.getValue(e, "Asha_Code"));

                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                }
                // Progress views may only be touched on the UI thread. The dialog check skips the
                // update once it has been dismissed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != dl && dl.isShowing()) {
                            progressBar.setProgress(totalCount);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The result is handled only while the dialog is still showing.
            if (dl.isShowing()) {
                dl.dismiss();

                Log.i(TAG, "Check : VillageTalukaCodeMatched " + VillageTalukaCodeMatched);
                Log.i(TAG, "Check : VillageTalukaCodeNOtMatched " + VillageTalukaCodeNOtMatched);
                // The urban lookup starts directly only when no village matched and the collected
                // unmatched text reads exactly "BLANK".
                if (VillageTalukaCodeMatched.toString().equals("")
                        && VillageTalukaCodeNOtMatched.toString().equals("BLANK")) {
                    new VillageDetailsForUrban().execute();
                }else {
                    // If no village is mapped but some are not, the stored record and all
                    // preferences are cleared before the alert, and the timer is stopped.
                    if (VillageTalukaCodeMatched.toString().length() == 0
                            && VillageTalukaCodeNOtMatched.toString().length() > 0) {
                        mydb.deleteNHM_record();
                        editor1.clear();
                        editor1.commit();
                        subId = "";
                        subcenter.setText(getResources().getString(R.string.lb_ma_al));
                        showAlert("Village mapping is not correct with "
                                + VillageTalukaCodeNOtMatched.toString()
                                + ". Kindly contact with admin.");
                        stopTimerTask();

                    } else if (VillageTalukaCodeMatched.toString().length() > 0
                            && VillageTalukaCodeNOtMatched.toString().length() > 0) {
                        new AlertDialog.Builder(MainActivity.this)
                                .setMessage(
                                        "Village mapping is not correct with "
                                                + VillageTalukaCodeNOtMatched.toString()
                                                + ". Do you want to continue with villages - "
                                                + VillageTalukaCodeMatched.toString())
                                .setCancelable(false)
                                .setPositiveButton(
                                        getResources().getString(R.string.yes),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                new VillageDetailsForUrban().execute();
                                            }
                                        })
                                .setNegativeButton(
                                        getResources().getString(R.string.no),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                mydb.deleteNHM_record();
                                                editor1.clear();
                                                editor1.commit();
                                                subId = "";
                                                subcenter.setText(getResources().getString(R.string.lb_ma_al));
                                                stopTimerTask();
                                            }
                                        }).show();

                    } else if (!isForVersionUpdateOnly) {
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        try {
                            mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                        }
                        new VillageDetailsForUrban().execute();
                    } else {
                        isForVersionUpdateOnly = false;
                    }
                }
            }
        }
    }

    /**
     * Sends a login report for this ANM. The response is parsed only to log its NewDataSet node
     * count, and nothing is stored or shown.
     */
    class PostImeiDetails extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {

            Document doc;
            XMLParser parser;

            try
            {
                SoapObject request = new SoapObject("http://tempuri.org/", "UserLoginReport");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd",webservicePwd);
                request.addProperty("StateCode", state_code);
                request.addProperty("ANM_ID", anm_id);
                // Imei1, Imei2 and MacAddress go out as the fixed literals "1", "2" and "mac", not
                // values read from the device.
                request.addProperty("Imei1", "1");
                request.addProperty("Imei2", "2");
                request.addProperty("MacAddress", "mac");
                // AppVersion is sent as the int in latestAppVersionCode, while CodeVersion is the
                // string "2".
                request.addProperty("AppVersion", latestAppVersionCode);
                request.addProperty("CodeVersion", "2");

                Log.e(TAG, "Request: User Login Report \n" + Utilities.getAPIParams(URL + "/" + request.getName()));
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://tempuri.org/UserLoginReport", envelope);

                String str_response = androidHttpTransport.responseDump;

                parser = new XMLParser();
                doc = parser.getDomElement(str_response);
                NodeList nl = doc.getElementsByTagName("NewDataSet");
                Log.i(TAG, "Check : result anm no. of node " + nl.getLength());

            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

        }
    }

    // Fetches the ANM's health hierarchy from the SOAP service and stores it locally
    class ANMHierarchy extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
        int totalCount = 100;
        String errorMsg = "";
        ProgressBar progressBar;
        String mSubCenterId = "";

        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView progressTextView1 = (TextView) dl.findViewById(R.id.pro_textView1);
            TextView progressTextView2 = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("1 / 34");
            try {
                mSubCenterId = sharedpreferences.getString("subid", "");
            } catch (Exception e) {
            }

            progressBar.setMax(100);
            progressBar.setProgress(0);
            progressTextView1.setText(getResources().getString(R.string.lb_ma_lad));
            dl.show();
        }


        @Override
        protected Void doInBackground(Void... params) {
            try {
                SoapObject Req = new SoapObject("http://tempuri.org/", "GetNHMdetail");
                Req.addProperty("id", webserviceId);
                Req.addProperty("pwd", webservicePwd);
                Req.addProperty("ANM_id", mSubCenterId);
                Req.addProperty("State_ID", state_code);

                Log.e(TAG, "Request: ANM ANMHierarchy \n" + Utilities.getAPIParams(URL + "/" + Req.getName()));

                SoapSerializationEnvelope soapEnveloper = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                soapEnveloper.dotNet = true;
                soapEnveloper.setOutputSoapObject(Req);

                HttpTransportSE transportSE = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                transportSE.debug = true;
                transportSE.call("http://tempuri.org/GetNHMdetail", soapEnveloper);
                String resultXML = transportSE.responseDump;
                XMLParser xmlParser = new XMLParser();
                NodeList node = xmlParser.getDomElement(resultXML).getElementsByTagName("NewDataSet");

                Log.i(TAG, "Check : ANM ANMHierarchy no. of node " + node.getLength());

                if (node.getLength() == 0) errorMsg = "Data not available";
                for (int i = 0; i < node.getLength(); i++) {
                    Element e = (Element) node.item(i);
                    state_name = String.valueOf(xmlParser.getValue(e, "StateName"));
                    state_code = String.valueOf(xmlParser.getValue(e, "State_Code"));
                    district_code = String.valueOf(xmlParser.getValue(e, "District_Code"));
                    dist_name = String.valueOf(xmlParser.getValue(e, "DIST_NAME_ENG"));
                    healthblock_code = String.valueOf(xmlParser.getValue(e, "HealthBlock_Code"));
                    block_name = String.valueOf(xmlParser.getValue(e, "Block_Name_E"));
                    healthfacility_code = String.valueOf(xmlParser.getValue(e, "HealthFacilty_Code"));
                    phc_name = String.valueOf(xmlParser.getValue(e, "PHC_NAME"));
                    taluka_code = String.valueOf(xmlParser.getValue(e, "Taluka_Code"));
                    taluka_name = String.valueOf(xmlParser.getValue(e, "Taluka_Name"));
                    healthsubfacility_code = String.valueOf(xmlParser.getValue(e, "HealthSubFacility_Code"));
                    subphc_name = String.valueOf(xmlParser.getValue(e, "SUBPHC_NAME_E"));
                    village_code = String.valueOf(xmlParser.getValue(e, "Village_Code"));
                    village_name = String.valueOf(xmlParser.getValue(e, "Village_Name"));
                    name = String.valueOf(xmlParser.getValue(e, "Name"));
                    contact_no = String.valueOf(xmlParser.getValue(e, "Contact_No"));
                    adhar_no = String.valueOf(xmlParser.getValue(e, "Aadhaar_No"));
                    rural_urban = String.valueOf(xmlParser.getValue(e, "Rural_Urban"));
                    HealthFacility_Type = String.valueOf(xmlParser.getValue(e, "HealthFacility_Type"));

                    subCenterID = healthsubfacility_code;
                    subCenterName = subphc_name;
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                    try {
                        mydb.insertAnmDetails(
                                state_code,
                                state_name,
                                district_code,
                                dist_name,
                                healthblock_code,
                                block_name,
                                healthfacility_code,
                                phc_name,
                                healthsubfacility_code,
                                subphc_name,
                                village_code,
                                village_name,
                                name,
                                taluka_code,
                                taluka_name,
                                contact_no,
                                adhar_no,
                                asha_name,
                                asha_id,
                                rural_urban,
                                HealthFacility_Type,
                                webserviceId,
                                webservicePwd,
                                URL
                        );

                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dl != null && dl.isShowing()) {
                                progressBar.setProgress(totalCount);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (dl.isShowing()) {
                dl.dismiss();
                if (errorMsg.equalsIgnoreCase("Data not available")) {
                    stopTimerTask();
                    showAlert(getResources().getString(R.string.record_not_found));
                    mydb.deleteNHM_record();
                    editor1.clear();
                    editor1.commit();
                    subId = "";
                    subcenter.setText(getResources().getString(R.string.lb_ma_al));

                    stopTimerTask();
                    return;
                }

                Cursor crsr = mydb.getVillageDetails1();

                if (crsr.moveToFirst()) {
                    String village_name = crsr.getString(crsr.getColumnIndex("Name"));
                    String block_code = crsr.getString(crsr.getColumnIndex("HealthBlock_Code"));
                    aname = village_name.trim().length() == 0 ? "-" : village_name;

                    if (!errorMsg.equals("")) {
                        errorMsg = "";
                        stopTimerTask();
                        showAlert(getString(R.string.rch_error));
                        mydb.deleteNHM_record();
                        editor1.clear();
                        editor1.commit();
                        subId = "";
                        subcenter.setText(getResources().getString(R.string.lb_ma_al));
                        stopTimerTask();
                    } else if (village_name.equals("") || block_code.equals("")) {
                        showAlert(getResources().getString(R.string.lb_ma_peclc));

                        mydb.deleteNHM_record();
                        editor1.clear();
                        editor1.commit();
                        subId = "";
                        subcenter.setText(getResources().getString(R.string.lb_ma_al));
                        stopTimerTask();

                    } else {
                        new VillageDetails().execute();
                    }
                }
                crsr.close();

                if (aname == "" || aname == null) {
                    stopTimerTask();
                    showAlert(getResources().getString(R.string.lb_ma_cp));
                    mydb.deleteNHM_record();
                    editor1.clear();
                    editor1.commit();
                    subId = "";
                    subcenter.setText(getResources().getString(R.string.lb_ma_al));

                    stopTimerTask();
                }
            }
        }
    }

    // Asks the server whether the app has been stopped by an administrator for the district
    class StopAppByAdmin extends AsyncTask<Void, Void, String> {

        private String districtCode;
        private ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "Please wait...");

        public StopAppByAdmin(String districtCode, boolean show) {
            this.districtCode = districtCode;
        }

        @Override
        protected void onPreExecute() {
            dl.setCancelable(false);
            dl.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                String url = ConstantsUrls.SERVICE_HOST + "/anmol-api/api/v1/getanmtransferstatus?DistrictCode="
                        + URLEncoder.encode(districtCode, "utf-8");
                HttpURLConnection connection = (HttpURLConnection) (new URL(url)
                        .openConnection());
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        connection.getInputStream()));
                String inputLine;
                StringBuilder response = new StringBuilder();
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                connection.disconnect();
                return response.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            if (dl.isShowing()) {
                dl.dismiss();
            }
            SharedPreferences sharedPreferences = MainActivity.this.getSharedPreferences("SYNC_DATA", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if ("true".equalsIgnoreCase(response)) {
                editor.putBoolean("app_stop", true);
                new AlertDialog.Builder(MainActivity.this).setCancelable(false).setTitle(getResources().getString(R.string.app_name))
                        .setMessage(R.string.app_stop_by_admin)
                        .setPositiveButton(getResources().getString(R.string.lb_wst_ok), (dialog, which) -> {
                            Toast.makeText(MainActivity.this, R.string.app_stop_by_admin, Toast.LENGTH_LONG).show();
                            MainActivity.this.finishAffinity();
                        }).show();
            } else if ("false".equalsIgnoreCase(response)) {
                editor.putBoolean("app_stop", false);
            }
            editor.apply();
            editor.commit();
        }
    }

}
