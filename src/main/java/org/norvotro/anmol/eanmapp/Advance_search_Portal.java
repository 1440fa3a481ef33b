/*
 * An Android screen that searches for a beneficiary, either in the local database or through a
 * SOAP web service, and then opens her saved record or downloads it. Two buttons check the same
 * form rules: an RCH id, a Samagra id, or at least three other fields. The local path runs
 * validateAndSearch, then searchInDB, then Beneficiary. The online path runs
 * validateAndSearchOnline, then the Searchpw task, then onlineBeneficiary. Tapping a result whose
 * id is not stored locally starts FetchData, which requests the record in eight modes and writes
 * each returned record to the database through the parse methods. It then opens the pregnancy or
 * eligible-couple detail screen.
 */
package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements OnClickListener so that onCreate can register the activity itself as the handler of
 * the offline search button. The dispatch on view id happens in onClick.
 */
public class Advance_search_Portal extends ParentActivity implements
		OnClickListener {

	/**
	 * Log tag built from the class's simple name, used by onCreate and by both background tasks.
	 */
	private static final String TAG = Advance_search_Portal.class.getSimpleName();

	/**
	 * The RCH id, name, mobile, Samagra and account fields feed both search buttons. The state id
	 * and ANM id fields are filled from intent extras in onCreate and made unfocusable, so they
	 * only display values.
	 */
	EditText mpid_edit, pname_edit, hname_edit, mobile_edit, samagra_edit,
			bank_edit, state_id_edit, anm_id_edit;
	/**
	 * These spinners cascade: a subcenter selection reloads the village list, and a village
	 * selection reloads the ASHA list. Their listeners are wired in loadSpinners.
	 */
	Spinner sp_asha,sp_village,sp_subcenter;
	Button search,ad_search_create,search_online;
	/**
	 * Static, so it holds across instances of this activity. It is written only in onCreate from
	 * the connectivity check, and read when deciding whether an online search may start and which
	 * results dialog to open.
	 */
	static boolean radio_on = false;

	/**
	 * Counter of filled search fields, shared by searchInDB and Searchpw.onPostExecute. Both add
	 * to it and compare it with three.
	 */
	int val = 0;
	/**
	 * cursor holds the result of the latest local search and is handed to the list adapter in
	 * Beneficiary, so it must stay open while that dialog is shown. c is a scratch cursor reused
	 * by the subcenter listener and by getAllVillageList.
	 */
	Cursor cursor, c;
	private DBAdapter mydb;
	/**
	 * Location and facility codes come from intent extras. Several are overwritten by spinner
	 * listeners: healthsubfacility_code by the subcenter listener, healthfacility_code by the
	 * village listener, and asha_id by the ASHA listener. The registration intents then forward
	 * the current values.
	 */
	String financialYear, state_code, asha_id, block,  district_code, healthblock_code,
			 healthsubfacility_code, village_code, taluka_code, 
			 healthFacility_Type, subcenter,
			healthfacility_code;
	/**
	 * A single list reused for every village selection. It is cleared and refilled in the village
	 * listener rather than replaced.
	 */
	List<String> Asha_lables = new ArrayList<String>();
	/**
	 * village1 holds the village code looked up for the last selected village. It keeps its
	 * previous value when a lookup finds no row.
	 */
	String distt, anm_id, chc, village1 = "";
	/**
	 * Its listener copies the selected year into financialYear, which both search buttons pass on
	 * unchanged.
	 */
	Spinner sp_financialYear;
	String language;
	SearchAdapter sa;
	ToggleButton internet_status;
	/**
	 * Field parser used by the parse methods at the bottom of the class, which run on the
	 * FetchData background thread. The tasks' own doInBackground methods create local parsers
	 * instead.
	 */
	XMLParser parser = new XMLParser();
	GlobalVariable globalVariable;
	/**
	 * Builds the form, reads the location extras, records connectivity and wires the buttons.
	 * loadSpinners runs before the offline search listener is attached, so the spinner adapters
	 * exist before any search can be pressed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Requesting the no-title feature must come before setContentView, or Android throws when
		// the window feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.pw__direct_reg);

		Log.v(TAG, "********* " + TAG + " *********");

		// Shared database helper obtained once here. Every query and insert in this class goes
		// through it.
		mydb = DBAdapter.getInstance(getApplicationContext());

		internet_status = (ToggleButton) findViewById(R.id.internet_status);

		// Cast to the application class so that the stored village and the web service credentials
		// can be read later.
		globalVariable = (GlobalVariable) getApplicationContext();
		ImageView capture = (ImageView) findViewById(R.id.home_screen_capture);

		capture.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SuperActivity.takeScreenshot(Advance_search_Portal.this);
				Toast.makeText(getApplicationContext(), R.string.screen_captured, Toast.LENGTH_SHORT).show();

			}
		});
		// Extras are read only when the intent carries a bundle. Without one, all location fields
		// stay null, which matters later because Searchpw calls trim on state_code and anm_id.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			taluka_code = extras.getString("taluka_code");
			extras.getString("village");
			chc = extras.getString("chc");
			subcenter = extras.getString("subcenter");
			block = extras.getString("block");
			distt = extras.getString("distt");
			anm_id = extras.getString("anm_id");
			language = extras.getString("language");
			state_code = extras.getString("state_code");
			district_code = extras.getString("district_code");
			healthblock_code = extras.getString("healthblock_code");
			healthfacility_code = extras.getString("healthfacility_code");
			healthsubfacility_code = extras.getString("healthsubfacility_code");
			village_code = extras.getString("village_code");
			healthFacility_Type = extras.getString("HealthFacility_Type");
		}

		// Connectivity is checked once, at creation. A network change while the screen is open
		// does not update radio_on or the toggle background.
		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
		if (radio_on) {
			internet_status.setBackgroundResource(R.drawable.btn_internet2);// Online

		} else {
			internet_status.setBackgroundResource(R.drawable.btn_internet1); // Offline

		}

		TextView hp = (TextView) findViewById(R.id.tvheading);
		hp.setText(getResources().getString(R.string.lb_asp_ads));
		// The create button is hidden on start.
		ad_search_create=(Button)findViewById(R.id.ad_search_create);
		ad_search_create.setVisibility(View.GONE);
		search = (Button) findViewById(R.id.ad_search_save);
		sp_subcenter = (Spinner) findViewById(R.id.subcenter);
		sp_asha = (Spinner) findViewById(R.id.asha);
		sp_village = (Spinner) findViewById(R.id.village);
		mpid_edit = (EditText) findViewById(R.id.mcts_id);
		pname_edit = (EditText) findViewById(R.id.wife_name);
		hname_edit = (EditText) findViewById(R.id.husband_name);
		mobile_edit = (EditText) findViewById(R.id.mobile);
		samagra_edit = (EditText) findViewById(R.id.samagra);
		bank_edit = (EditText) findViewById(R.id.acc_no);
		sp_financialYear = (Spinner) findViewById(R.id.sp_financial_year);
		// The year list is supplied by AllConstants. The spinner's selection listener, set in
		// loadSpinners, is what fills financialYear.
		sp_financialYear.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, AllConstants.getFinanciialYeayList()));
		state_id_edit = (EditText) findViewById(R.id.state_id);
		anm_id_edit = (EditText) findViewById(R.id.anm_id);

		LinearLayout wife = (LinearLayout) findViewById(R.id.lay9);

		// The ANM and state ids shown here are the extras read above and cannot be edited by the
		// user.
		anm_id_edit.setText(anm_id);
		anm_id_edit.setFocusable(false);
		state_id_edit.setText(state_code);
		state_id_edit.setFocusable(false);

		// Online search button. It applies the same first-level checks as the offline button, then
		// hands the trimmed RCH id and the raw other fields to validateAndSearchOnline.
		search_online = (Button) findViewById(R.id.search_online);
		search_online.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Without an RCH id or Samagra id, at least three other fields are required
				int count=0;
				// Each of these four fields counts once when non-empty. These lengths are not
				// trimmed, so a field holding only spaces still counts.
				if (mobile_edit.getText().toString().length() > 0) {
					count++;
				}
				if (pname_edit.getText().toString().length() > 0) {
					count++;
				}
				if (hname_edit.getText().toString().length() > 0) {
					count++;
				}
				if (bank_edit.getText().toString().length() > 0) {
					count++;
				}


				// Example: with no RCH id or Samagra id, filling only mobile and wife name gives a
				// count of 2, so the alert is shown. Adding the husband name gives 3 and passes to
				// the next checks.
				if ( mpid_edit.getText().toString().trim().length() == 0 && samagra_edit.getText().toString().length() == 0 && count<3 ) {

					showAlert(getResources().getString(R.string.lb_asp_perchidam3f));

				}
				else if (mpid_edit.getText().toString().trim().length() > 0 && mpid_edit.getText().toString().trim().length()<4)
				{
					showAlert(getString(R.string.correct_mpid));
				}
				else if (samagra_edit.getText().toString().length() > 0 && samagra_edit.getText().toString().length()<8) {
					showAlert(getString(R.string.correct_samagra));
				}
				else {

					// financialYear is whatever the year spinner's listener last stored. It is
					// passed on without any check here.
					validateAndSearchOnline(
							mpid_edit.getText().toString().trim(), samagra_edit
							.getText().toString(), mobile_edit
							.getText().toString(), pname_edit.getText()
							.toString(), hname_edit.getText().toString(),
							bank_edit.getText().toString(), financialYear);
				}

			}

		});

		// Loading the spinners also attaches their listeners. The subcenter and village listeners
		// fill the dependent spinners as soon as a selection is made.
		loadSpinners();

		// Only the offline search button is routed to onClick. The online button has its own
		// anonymous listener above.
		search.setOnClickListener(this);
	}

	/**
	 * Fills the subcenter spinner from the database and wires the cascade from subcenter to
	 * village to ASHA. It also seeds the village spinner with the unfiltered list and preselects
	 * the village stored in the global application object. Listeners for the financial year and
	 * the ASHA selection are set here too.
	 */
	public void loadSpinners() {

		// Raw List from the database helper. The ArrayAdapter below treats its entries as strings.
		List subcenter_show = mydb.getAllSubCentersVillageDetsAll();
		ArrayAdapter<String> dataAdapter_subcentre = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, subcenter_show);

		dataAdapter_subcentre
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		sp_subcenter.setAdapter(dataAdapter_subcentre);
		// On each subcenter choice, two lookups run by the displayed name. The code from the
		// second lookup, when found, replaces the first and also becomes the filter for the
		// village list.
		sp_subcenter.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0,
									   View arg1, int position, long arg3) {
				String selState = arg0.getItemAtPosition(position).toString();
				// The shared field c is reused here and closed right after each read, because
				// getAllVillageList below also assigns c.
				c = mydb.getSubcenterCode(selState);
				if (c.moveToFirst()) {
					healthsubfacility_code = c.getString(c
							.getColumnIndex("HealthSubFacility_Code"));
				}
				c.close();

				// If this lookup returns a row, its first column overrides healthsubfacility_code
				// from the previous query and becomes concatCode. Otherwise concatCode is "all".
				c = mydb.getSubcenterCodeVillageDets(selState);
				String concatCode;
				if (c.moveToFirst()) {
					concatCode = c.getString(0);
					healthsubfacility_code = c.getString(0);
				} else {
					// With no matching code, getAllVillageList returns the single entry "All"
					// instead of querying.
					concatCode = "all";
				}
				c.close();

				// Setting a new adapter here replaces the village list, and the preselection that
				// loadSpinners made from the stored village.
				List<String> villageList = getAllVillageList(concatCode);

				ArrayAdapter<String> village_adapter = new ArrayAdapter<String>(
						Advance_search_Portal.this,
						android.R.layout.simple_spinner_item, villageList);

				village_adapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				sp_village.setAdapter(village_adapter);

			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// An empty code is not "all", so this calls the village query with an empty string rather
		// than returning the single "All" entry.
		List<String> village_lables = getAllVillageList("");

		ArrayAdapter<String> dataAdapter_taluka = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, village_lables);
		dataAdapter_taluka
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_village.setAdapter(dataAdapter_taluka);

		// Looks up the index of the stored village. ArrayAdapter.getPosition returns -1 when the
		// value is not in the list.
		ArrayAdapter myAdap1 = (ArrayAdapter) sp_village.getAdapter();
		int spinnerPosition1 = myAdap1.getPosition(globalVariable.getVillage());

		// set the default according to value
		sp_village.setSelection(spinnerPosition1);

		// On each village choice, the village code is looked up by name, the facility code is
		// reloaded for that village, and the ASHA spinner is refilled.
		sp_village.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0,
									   View arg1, int position, long arg3) {
				// Cleared first so that ASHA names from the previously selected village do not
				// remain in the list.
				Asha_lables.clear();
				String selState = arg0.getItemAtPosition(position).toString();
				// If no row matches the name, village1 keeps the code of the previous selection,
				// and the ASHA and facility lookups below use that older code.
				Cursor villageCursor = mydb.getVillageCode(selState);
				if (villageCursor.moveToFirst()) {
					village1 = villageCursor.getString(villageCursor
							.getColumnIndex("village_code"));
				}
				villageCursor.close();

				Cursor ashaCursor = mydb.getSelectAsha1(village1);

				// Overwrites the facility code that came from the intent extras. The registration
				// intents send this value.
				healthfacility_code = mydb.getHealthFacilityCode(village1);

				// A new adapter is set only when the village has at least one ASHA row. Otherwise
				// sp_asha is not given a new adapter.
				if (ashaCursor.moveToFirst()) {
					do {
						// "Select" is added once as the first entry, ahead of the first name.
						// Example: two ASHA rows give the list Select, name1, name2.
						if (Asha_lables.size() == 0) {
							Asha_lables.add("Select");
						}
						Asha_lables.add(ashaCursor.getString(ashaCursor
								.getColumnIndex("asha_name")));
					} while (ashaCursor.moveToNext());

					ArrayAdapter<String> aasha = new ArrayAdapter<String>(
							Advance_search_Portal.this,
							android.R.layout.simple_spinner_item, Asha_lables);
					aasha
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					aasha.notifyDataSetChanged();
					sp_asha.setAdapter(aasha);

				}
				ashaCursor.close();

			}

			// When nothing is selected, the ASHA spinner is emptied by removing its adapter.
			public void onNothingSelected(AdapterView<?> arg0) {

				sp_asha.setAdapter(null);
			}
		});

		// Keeps financialYear in step with the year spinner. Both search buttons read this field
		// rather than the spinner.
		sp_financialYear
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
											   int arg2, long arg3) {

						financialYear = sp_financialYear.getSelectedItem()
								.toString();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}

				});

		// Resolves the chosen ASHA name to its code. Choosing the "Select" entry also runs a
		// lookup, and asha_id is changed only when that lookup returns a row.
		sp_asha.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
									   long arg3) {

				String selState = arg0.getItemAtPosition(arg2).toString();
				Cursor ashaCode = mydb.getAshaCode(selState);
				if (ashaCode.moveToFirst()) {
					asha_id = ashaCode.getString(ashaCode.getColumnIndex("asha_code"));

				}
				ashaCode.close();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

	}

	/**
	 * Returns village names for a subcenter code. The value "all", in any letter case, returns the
	 * single entry "All" without a query. Any other code, including an empty one, is queried and
	 * may return an empty list.
	 */
	public List<String> getAllVillageList(String code) {

		List<String> vlist = new ArrayList<String>();

		// The cursor goes through the shared field c and is closed before returning, so only the
		// returned name list survives.
		if (!code.equalsIgnoreCase("all")) {
			c = mydb.getSelectVillageNewVillageDets(code);

			if (c.moveToFirst()) {
				do {

					vlist.add(c.getString(c
							.getColumnIndex("village_name")));
				} while (c.moveToNext());
			}
			c.close();
		} else {
			vlist.add("All");
		}

		return vlist;
	}

	/**
	 * Handles the offline search button and the create button. The search case repeats the online
	 * button's first-level checks before calling validateAndSearch.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Same counting rule as the online button: mobile, wife name, husband name and account
		// number each add one when non-empty.
		case R.id.ad_search_save:
			int count=0;
			if (mobile_edit.getText().toString().length() > 0) {
				count++;
			}
			if (pname_edit.getText().toString().length() > 0) {
				count++;
			}
			if (hname_edit.getText().toString().length() > 0) {
				count++;
			}
			if (bank_edit.getText().toString().length() > 0) {
				count++;
			}


			// An RCH id or a Samagra id alone is enough to pass this check. Otherwise at least
			// three of the four counted fields must be filled.
			if ( mpid_edit.getText().toString().trim().length() == 0 && samagra_edit.getText().toString().length() == 0 && count<3 ) {

				showAlert(getResources().getString(R.string.lb_asp_perchidam3f));

			}
			else if (mpid_edit.getText().toString().trim().length() > 0 && mpid_edit.getText().toString().trim().length()<4)
			{
				showAlert(getString(R.string.correct_mpid));
			}
			else if (samagra_edit.getText().toString().length() > 0 && samagra_edit.getText().toString().length()<8) {
				showAlert(getString(R.string.correct_samagra));
			}

			else {

				// Only the RCH id is trimmed here. The other fields reach validateAndSearch raw,
				// which trims some of them in its own checks.
				validateAndSearch(
						mpid_edit.getText().toString().trim(), samagra_edit
						.getText().toString(), mobile_edit
						.getText().toString(), pname_edit.getText()
						.toString(), hname_edit.getText().toString(),
						bank_edit.getText().toString(), financialYear);
			}

			break;
		// Opens direct registration with the current location and selection values. Because
		// setFlags is called twice, the second call replaces the first, and the intent ends with
		// SINGLE_TOP, CLEAR_TOP and CLEAR_TASK.
		case R.id.ad_search_create: {

			Intent intent = new Intent(Advance_search_Portal.this, DirectPWReg.class);
			intent.putExtra("asha_id", asha_id);
			intent.putExtra("village", village1);
			intent.putExtra("chc", chc);
			intent.putExtra("subcenter", subcenter);
			intent.putExtra("block", block);
			intent.putExtra("distt", distt);
			intent.putExtra("anm_id", anm_id);
			intent.putExtra("language", language);
			intent.putExtra("state_code", state_code);
			intent.putExtra("district_code", district_code);
			intent.putExtra("healthblock_code", healthblock_code);
			intent.putExtra("healthfacility_code", healthfacility_code);
			intent.putExtra("healthsubfacility_code", healthsubfacility_code);
			intent.putExtra("village_code", village_code);
			intent.putExtra("taluka_code", taluka_code);
			intent.putExtra("HealthFacility_Type", healthFacility_Type);
			intent.putExtra("finish_all", true);

			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("finish_all", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// This activity finishes after starting registration, so pressing back from
			// registration does not return to the search form.
			startActivity(intent);
			finish();

		}

			break;

		default:
			break;
		}

	}

	/**
	 * Shows msg in a dialog titled with the app name. The OK button's listener is empty, and the
	 * dialog closes because an AlertDialog button dismisses it after its listener runs.
	 */
	public void showAlert(String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getResources().getString(R.string.app_name))
				.setMessage(msg)

				.setPositiveButton(getResources().getString(R.string.lb_asp_ok),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
												int which) {

							}
						}).show();

	}

	/**
	 * Second-level check before a local search. A non-empty mobile number must start with 6, 7, 8
	 * or 9, be exactly 10 characters long, and not be one of the four repeated-digit numbers. Then
	 * the RCH id must be 0 or at least 4 characters, the Samagra id 0 or at least 8, and the
	 * account number 0 or at least 2, all after trimming. Any failure shows an error and stops the
	 * search.
	 */
	private void validateAndSearch(String rch_id, String samagra,
			String mobile, String wife_name, String husband_name,
			String accno, String finacial_year) {

		// Example: "9876543210" passes every mobile test. "98765" fails the length test,
		// "5876543210" fails the prefix test, and "9999999999" is rejected by the repeated-digit
		// test. Each failure puts an error on the mobile field.
		if (mobile.trim().length() != 0) {
			// The prefix and length tests use the untrimmed value, so a number with a leading or
			// trailing space fails even though the emptiness test above trims.
			if (mobile.startsWith("6") || (mobile.startsWith("7")) || (mobile.startsWith("8")) || (mobile.startsWith("9"))) {
				if (mobile.length() == 10) {
					if (mobile.equalsIgnoreCase("6666666666")
							|| mobile.equalsIgnoreCase("7777777777")
							|| mobile.equalsIgnoreCase("8888888888")
							|| mobile.equalsIgnoreCase("9999999999")) {
						mobile_edit
								.setError(Html
										.fromHtml("<font color='black'>"
												+ getResources()
												.getString(
														R.string.MobileMsg)
												+ "</font>"));
						mobile_edit.requestFocus();

					} else {

						// These id and account checks repeat in the branch where the mobile is
						// empty, so they apply whether or not a mobile number was entered.
						if (rch_id.trim().length() > 0 && rch_id.trim().length()<4)
						{
							showAlert(getResources()
									.getString(R.string.lb_asp_pecri));
						} else if (samagra.trim().length() > 0 && samagra.trim().length()<8)
						{
							showAlert(getResources().getString(R.string.correct_samagra));
						}  else if (accno.trim().length() != 0) {

							// Example: an account number of "7" fails this test and shows the
							// account alert. "12" or longer goes on to the database search.
							if (accno.trim().length() >= 2) {
								searchInDB(
										rch_id, samagra, mobile, wife_name,
										husband_name, accno, finacial_year);
							} else {
								showAlert(getResources().getString(
										R.string.lb_asp_pecacn));

							}
						} else {
							searchInDB(
									rch_id, samagra, mobile, wife_name,
									husband_name, accno, finacial_year);
						}
					}
				} else {
					mobile_edit.setError(Html.fromHtml("<font color='black'>"
							+ getResources().getString(R.string.MobileMsg)
							+ "</font>"));
					mobile_edit.requestFocus();

				}
			} else {
				mobile_edit.setError(Html.fromHtml("<font color='black'>"
						+ getResources().getString(R.string.MobileMsg)
						+ "</font>"));
				mobile_edit.requestFocus();

			}

		} else if (rch_id.trim().length() > 0 && rch_id.trim().length()<4)
		{
			// No mobile was entered, so the same id and account checks run without the mobile
			// tests.
			showAlert(getResources().getString(R.string.lb_asp_pecri));
		} else if (samagra.trim().length() > 0 && samagra.trim().length()<8)
		{
			showAlert(getResources().getString(R.string.correct_samagra));
		}  else if (accno.trim().length() != 0) {

			if (accno.trim().length() >= 2) {
				searchInDB(
						rch_id, samagra, mobile, wife_name, husband_name,
						accno, finacial_year);
			} else {
				showAlert(getResources().getString(R.string.lb_asp_pecacn));

			}
		} else {
			searchInDB(
					rch_id, samagra, mobile, wife_name, husband_name, accno,
					finacial_year);
		}

	}

	/**
	 * Same checks as validateAndSearch, in the same order. Each path that passes starts the
	 * Searchpw task only when radio_on was set at creation, and shows the connectivity alert
	 * otherwise.
	 */
	private void validateAndSearchOnline(String rch_id, String samagra,
			String mobile, String wife_name, String husband_name,
			String accno, String finacial_year) {
		if (mobile.trim().length() != 0) {
			if (mobile.startsWith("6") || (mobile.startsWith("7"))
					|| (mobile.startsWith("8")) || (mobile.startsWith("9"))) {
				if (mobile.length() == 10) {
					if (mobile.equalsIgnoreCase("6666666666")
							|| mobile.equalsIgnoreCase("7777777777")
							|| mobile.equalsIgnoreCase("8888888888")
							|| mobile.equalsIgnoreCase("9999999999")) {
						mobile_edit
								.setError(Html
										.fromHtml("<font color='black'>"
												+ getResources()
												.getString(
														R.string.MobileMsg)
												+ "</font>"));
						mobile_edit.requestFocus();

					} else {
						if (rch_id.trim().length() > 0 && rch_id.trim().length()<4)
						{
							showAlert(getResources()
									.getString(R.string.lb_asp_pecri));
						} else if (samagra.trim().length() > 0 && samagra.trim().length()<8)
						{
							showAlert(getResources().getString(R.string.correct_samagra));
						} else if (accno.trim().length() != 0) {

							if (accno.trim().length() >= 2) {
								// radio_on reflects connectivity when the activity was created,
								// not at the time of this click.
								if (radio_on) {
									new Searchpw(
											rch_id, samagra, mobile, wife_name,
											husband_name, accno, finacial_year)
											.execute();

								} else {

									showAlert( getString(R.string.lb_ma_pcyi));

								}
							} else {
								showAlert(getResources().getString(
										R.string.lb_asp_pecacn));

							}
						} else {
							if (radio_on) {
								new Searchpw(
										rch_id, samagra, mobile, wife_name,
										husband_name, accno, finacial_year)
										.execute();

							} else {
								showAlert(getString(R.string.lb_ma_pcyi));
							}
						}
					}
				} else {
					mobile_edit.setError(Html.fromHtml("<font color='black'>"
							+ getResources().getString(R.string.MobileMsg)
							+ "</font>"));
					mobile_edit.requestFocus();

				}
			} else {
				mobile_edit.setError(Html.fromHtml("<font color='black'>"
						+ getResources().getString(R.string.MobileMsg)
						+ "</font>"));
				mobile_edit.requestFocus();

			}

		} else if (rch_id.trim().length() > 0 && rch_id.trim().length()<4)
		{
			showAlert(getResources().getString(R.string.lb_asp_pecri));
		} else if (samagra.trim().length() > 0 && samagra.trim().length()<8)
		{
			showAlert(getResources().getString(R.string.correct_samagra));
		}else if (accno.trim().length() != 0) {

			if (accno.trim().length() >= 2) {
				if (radio_on) {
					new Searchpw(
							rch_id, samagra, mobile, wife_name, husband_name,
							accno, finacial_year).execute();

				} else {
					showAlert(getString(R.string.lb_ma_pcyi));

				}
			} else {
				showAlert(getResources().getString(R.string.lb_asp_pecacn));

			}
		} else {
			if (radio_on) {
				new Searchpw(
						rch_id, samagra, mobile, wife_name, husband_name,
						accno, finacial_year).execute();

			} else {
				showAlert(getString(R.string.lb_ma_pcyi));

			}
		}
	}

	/**
	 * Runs the local search. It first counts filled fields into the shared val, requiring three
	 * unless an RCH id or Samagra id is given. It then queries the database, and opens the results
	 * dialog when any row matches or shows the "no beneficiary" toast when none does.
	 */
	public void searchInDB(
			String rch_id, String samagra, String mobile, String wife_name,
			String husband_name, String accno, String finacial_year) {
		// Mobile, wife name, husband name and account number count here only after trimming. The
		// financial year counts when it is non-empty and not "select" in any letter case.
		if (mobile.trim().length() != 0) {
			val++;
		}
		if (finacial_year.length() != 0
				&& !finacial_year.equalsIgnoreCase("select")) {
			val++;
		}
		if (wife_name.trim().length() != 0) {
			val++;
		}
		if (husband_name.trim().length() != 0) {
			val++;
		}
		if (accno.trim().length() != 0) {
			val++;
		}
		 // The RCH id and Samagra id are tested untrimmed here. A value of only spaces therefore
		 // counts as given and skips the three-field rule.
		 if (rch_id.length() == 0 && samagra.length() == 0 && val < 3)
		{
			val=0;
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_asp_perchidam3f), Toast.LENGTH_SHORT).show();
		}

		else{
		// The previous result cursor is closed before the field is replaced. Beneficiary binds the
		// current field to its list, so the cursor stays open until the next search.
		if (cursor != null) {
			cursor.close();
		}
		cursor = mydb.searchRecords(rch_id, samagra, mobile,wife_name, husband_name, accno, finacial_year);

		// Any match opens the results dialog, which reads from the same cursor field.
		if (cursor.getCount() > 0) {

			Beneficiary();
			ad_search_create.setVisibility(View.GONE);

		} else {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.lb_asp_nbe),
					Toast.LENGTH_SHORT).show();
			ad_search_create.setVisibility(View.GONE);
		}
		}

	}

	/**
	 * Shows the local search results in a dialog. The list is bound to the cursor field, mapping
	 * the columns name, child, _id and resources onto the row views. Tapping a row either
	 * downloads the record or opens it, and the direct-registration button starts registration and
	 * finishes this activity.
	 */
	public void Beneficiary() {
		final Dialog dialog = new Dialog(this);
		dialog.setTitle(getResources().getString(R.string.lb_asp_asr));
		dialog.setContentView(R.layout.search_item);
		dialog.show();

		Button directPw 	= (Button) dialog.findViewById(R.id.ad_searchitem_directpw);
		Button cancel 		= (Button) dialog.findViewById(R.id.ad_searchitem_cancel);
		ListView lv = (ListView) dialog.findViewById(R.id.pw_direct_list);//adv search list view.

		String from[] = { "name", "child", "_id", "resources" };

		int to[] = { R.id.name_entry, R.id.edd_entry, R.id.slno, R.id.dob_entry };

		// The adapter takes the cursor field itself, so searchInDB must not close it while this
		// dialog is shown. It is closed only by the next search.
		LazyCursorAdapterAdvPW adapter = new LazyCursorAdapterAdvPW(
				this, R.layout.advanced_single_item, cursor, from, to);

		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView<?> arg0,
					View arg1, int arg2, long arg3) {

				// For a cursor-backed list, getItemAtPosition returns the cursor moved to the
				// tapped row, so the RCH id read here belongs to that row.
				Cursor row = (Cursor) arg0.getItemAtPosition(arg2);
				String rchId=row.getString(row.getColumnIndex("mcts_id"));
				// When the id is not in the local database, the full record is fetched from the
				// server, and FetchData opens the detail screen afterward.
				if (!mydb.isRCHIDExist(rchId)) {

					parstDataforRCH(rchId);

				} else {

					Toast.makeText(
							Advance_search_Portal.this,
							getResources()
									.getString(R.string.lb_asp_ae),
							Toast.LENGTH_SHORT).show();
					String pwid="";
					// A local record is opened as a pregnancy when one exists for the id, and as
					// an eligible couple otherwise. The loop leaves the id of the last returned
					// row, and stays empty when there is none.
					if (mydb.isRCHIDExistInPreg(rchId)) {

						Cursor cursor1= mydb.getPWId(rchId);
						while (cursor1.moveToNext()) {

							pwid = cursor1.getString(cursor1.getColumnIndex("_id"));

						}

						startActivity(new Intent(Advance_search_Portal.this,
								ListPWDetailActivity.class).putExtra("id", pwid));
					} else {
						// The eligible-couple lookup reads the column "id", while the pregnancy
						// lookup above reads "_id".
						Cursor cursor1= mydb.getEcId(rchId);
						while (cursor1.moveToNext()) {
 							pwid =cursor1.getString(cursor1.getColumnIndex("id"));

						}
						startActivity(new Intent(Advance_search_Portal.this,
								ListEcDetailActivity.class).putExtra("id", pwid));
					}


				}
			}
		});

		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}

		});

		// Builds the same registration intent as the create button. The dialog is dismissed before
		// this activity finishes.
		directPw.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

					Intent intent = new Intent(Advance_search_Portal.this,DirectPWReg.class);
					intent.putExtra("asha_id", asha_id);
					intent.putExtra("village", village1);
					intent.putExtra("chc", chc);
					intent.putExtra("subcenter", subcenter);
					intent.putExtra("block", block);
					intent.putExtra("distt", distt);
					intent.putExtra("anm_id", anm_id);
					intent.putExtra("language", language);
					intent.putExtra("state_code", state_code);
					intent.putExtra("district_code", district_code);
					intent.putExtra("healthblock_code", healthblock_code);
					intent.putExtra("healthfacility_code", healthfacility_code);
					intent.putExtra("healthsubfacility_code",
							healthsubfacility_code);
					intent.putExtra("village_code", village_code);
					intent.putExtra("taluka_code", taluka_code);
					intent.putExtra("HealthFacility_Type", healthFacility_Type);

					intent.putExtra("finish_all", true);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					dialog.dismiss();
					intent.putExtra("finish_all", true);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);

					startActivity(intent);
					finish();

			}
		});

	}

	/**
	 * Same flow as Beneficiary, but the rows come from the maps built by Searchpw, and the tapped
	 * row's RCH id is read from the "Registration_no" key.
	 */
	public void onlineBeneficiary(final List<HashMap<String, String>> list) {

		final Dialog dialog = new Dialog(this);
		dialog.setTitle(getResources().getString(R.string.lb_asp_asro));
		dialog.setContentView(R.layout.search_item_mother);
		dialog.show();

		Button directPw = (Button) dialog.findViewById(R.id.ad_searchitem_directpw);
		Button cancel = (Button) dialog.findViewById(R.id.ad_searchitem_cancel);
		ListView lv = (ListView) dialog.findViewById(R.id.searchpw_direct_list);

		// The adapter is kept in the field sa. Its rows are the maps from the online search.
		sa = new SearchAdapter(Advance_search_Portal.this, list);
		lv.setAdapter(sa);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {

				// If the service response lacked a Registration_no element, this value may be null
				// or empty when it is passed to the database lookups.
				String rchId=list.get(arg2).get("Registration_no");
				if (!mydb.isRCHIDExist(rchId)) {

					parstDataforRCH(rchId);

				} else {
					Toast.makeText(
							Advance_search_Portal.this,
							getResources()
									.getString(R.string.lb_asp_ae),
							Toast.LENGTH_SHORT).show();
					String pwid="";
					if (mydb.isRCHIDExistInPreg(rchId)) {
						Cursor cursor1= mydb.getPWId(rchId);
						while (cursor1.moveToNext()) {

							pwid = cursor1.getString(cursor1.getColumnIndex("_id"));

						}

						startActivity(new Intent(Advance_search_Portal.this,
								ListPWDetailActivity.class).putExtra("id",
								pwid));
					} else {

						Cursor cursor1= mydb.getEcId(rchId);
						while (cursor1.moveToNext()) {
							pwid =cursor1.getString(cursor1.getColumnIndex("id"));

						}
						startActivity(new Intent(Advance_search_Portal.this,
								ListEcDetailActivity.class).putExtra("id", pwid));
					}


				}
			}
		});

		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}

		});

		// Same registration intent and flags as in Beneficiary and onClick. The flags set second
		// replace the first set.
		directPw.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Advance_search_Portal.this, DirectPWReg.class);
				intent.putExtra("asha_id", asha_id);
				intent.putExtra("village", village1);
				intent.putExtra("chc", chc);
				intent.putExtra("subcenter", subcenter);
				intent.putExtra("block", block);
				intent.putExtra("distt", distt);
				intent.putExtra("anm_id", anm_id);
				intent.putExtra("language", language);
				intent.putExtra("state_code", state_code);
				intent.putExtra("district_code", district_code);
				intent.putExtra("healthblock_code", healthblock_code);
				intent.putExtra("healthfacility_code", healthfacility_code);
				intent.putExtra("healthsubfacility_code", healthsubfacility_code);
				intent.putExtra("village_code", village_code);
				intent.putExtra("taluka_code", taluka_code);
				intent.putExtra("HealthFacility_Type", healthFacility_Type);
				intent.putExtra("finish_all", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				dialog.dismiss();
				intent.putExtra("finish_all", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();

			}
		});

	}

	/**
	 * Starts the background download of every record type for this RCH id.
	 */
	private void parstDataforRCH(String rchId) {
		new FetchData(rchId).execute();
	}

	/**
	 * Back button handler: only finishes this activity.
	 */
	@Override
	public void Pback(View view) {
		finish();
	}

	/**
	 * Returns to Home with CLEAR_TOP and SINGLE_TOP. This activity does not call finish here.
	 */
	@Override
	public void Phome(View view) {
		Intent intent = new Intent(getApplicationContext(), Home.class);
		intent.putExtra("finish_all", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}



	/**
	 * Online advanced search. The constructor stores the form values and shows a progress dialog.
	 * doInBackground calls the GetAdvanceSearchMother SOAP operation and turns each NewDataSet
	 * element into a map. onPostExecute re-applies the field-count rule and opens the online
	 * results dialog.
	 */
	class Searchpw extends AsyncTask<Void, Void, Void> {


		/**
		 * One map per returned record, keyed by Registration_no, Name_wife, Address, Mobile_no,
		 * name_husband and Aadhar_No. onlineBeneficiary reads these keys.
		 */
		List<HashMap<String, String>> searchResult = new ArrayList<HashMap<String, String>>();

		/**
		 * Local copies of the form values, taken in the constructor.
		 */
		String rchId="", samagraId="", mobile="", wifeName="", husName="",accNo="",financialYear="";

		String resultString = "";
		boolean failed = false;
		/**
		 * Created in the field initializer, so the progress dialog appears as soon as the task is
		 * constructed on the UI thread. This happens before execute is called.
		 */
		ProgressDialog dl = ProgressDialog.show(Advance_search_Portal.this, "", "");

		public Searchpw(
				String id, String Samagra, String mob, String name,
				String hname, String accNo1, String finyr) {

			this.rchId = id;
			this.samagraId = Samagra;
			this.mobile = mob;
			this.wifeName = name;
			this.husName = hname;
			this.accNo = accNo1;
			this.financialYear = finyr;

			// "Select" or "All", in any letter case, becomes "0". The request below sends "0" as
			// an empty financial year.
			if (finyr.equalsIgnoreCase("Select") || finyr.equalsIgnoreCase("All"))
				this.financialYear = "0";
		}



		/**
		 * Replaces the progress dialog's content with the custom layout and sets its text. dl was
		 * already shown in the field initializer.
		 */
		@Override
		protected void onPreExecute() {

			dl.setContentView(R.layout.progress_dialog);
			TextView tv = (TextView) dl.findViewById(R.id.pro_textView1);
			tv.setText("" + "Loading search Details");
			dl.show();
		}

		/**
		 * Runs on a worker thread. Any exception outside the per-field try blocks, such as a
		 * network failure or an unparseable response, sets failed, and onPostExecute then shows
		 * the connectivity alert.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// Cleared so the result list holds only this run's records.
			searchResult.clear();
			try {

				SoapObject request = new SoapObject(
						"http://tempuri.org/",
						"GetAdvanceSearchMother");

				request.addProperty("id", ((GlobalVariable) getApplication())
						.getWebserviceId());
				request.addProperty("pwd", ((GlobalVariable) getApplication())
						.getWebservicePwd());
				request.addProperty("registration_no", rchId.trim());
				request.addProperty("name_wife", wifeName.trim());
				request.addProperty("name_husband", husName.trim());
				request.addProperty("mobile_no", mobile.trim());
				request.addProperty("aadhar_no", samagraId.trim());
				request.addProperty("Account_No", accNo.trim());
				// Example: a year of "Select" became "0" in the constructor, so an empty string is
				// sent here. A real year is sent trimmed.
				request.addProperty("financial_yr", financialYear.trim().equalsIgnoreCase("0")?"":financialYear.trim());
				request.addProperty("state_id", state_code.trim());
				request.addProperty("anm_id", anm_id.trim());

				// The request carries the web service credentials, so its parameters are not logged
				Log.e(TAG, "Request: GetAdvanceSearchMother");

				// Creating SOAP envelope

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				// Sets ksoap2's dotNet flag on the envelope for the .NET style service.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				// Creating HTTP(Web) transport for communication with Web
				// Service

				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
				androidHttpTransport.debug = true;

				// Calling Web Service with specified URL
				androidHttpTransport.call(
						"http://tempuri.org/GetAdvanceSearchMother", envelope);

				// Getting result string for web service response
				resultString = androidHttpTransport.responseDump;

				// The raw response dump, not the parsed envelope body, is given to the DOM parser.
				XMLParser parser = new XMLParser();

				Document doc = parser.getDomElement(resultString); // getting DOM
				// element

				NodeList nl = doc.getElementsByTagName("NewDataSet");
				// Each NewDataSet element becomes one map. Zero elements leave searchResult empty
				// without marking the search as failed.
				for (int i = 0; i <nl.getLength(); i++) {

						// creating new HashMap
						HashMap<String, String> busList = new HashMap<String, String>();
						Element e = (Element) nl.item(i);
						// adding each child node to HashMap key => value

						try {
							// Each value is read in its own try block, so an exception while
							// reading one element still adds the map, just without that key.
							busList.put("Registration_no",
									parser.getValue(e,"Registration_no"));

						} catch (Exception e1) {
							e1.printStackTrace();
						}
						try {

							busList.put("Name_wife",
									parser.getValue(e,"Name"));

						} catch (Exception e1) {
							e1.printStackTrace();
						}
						try {

							busList.put("Address",
									parser.getValue(e,"Benificiary_Address"));

						} catch (Exception e1) {
							e1.printStackTrace();
						}
						try {

							busList.put("Mobile_no",
									parser.getValue(e,"MobileNo"));

						} catch (Exception e1) {
							e1.printStackTrace();
						}
						try {

							// The husband name and the UID share one try block, so an exception on
							// the first also skips the second.
							busList.put("name_husband",
									parser.getValue(e,"name_husband"));
							busList.put("Aadhar_No", parser.getValue(e,"Benificiary_UID"));

						} catch (Exception e1) {
							e1.printStackTrace();
						}

						searchResult.add(busList);
				}
					
			} catch (Exception e) {
				e.printStackTrace();
				// A failure here leaves searchResult with whatever maps were added before the
				// exception.
				failed = true;

			}
			return null;
		}

		/**
		 * Back on the UI thread. It dismisses the progress dialog, reports a failed call, and then
		 * recounts the filled fields into val before showing results.
		 */
		@Override
		protected void onPostExecute(Void result1) {

			try {
				if (dl != null && dl.isShowing()) {
					dl.dismiss();
					
				}

				// A failed request shows only the connectivity alert. The field count and the
				// results dialog are skipped.
				if (failed) {
					showAlert(getString(R.string.lb_ma_pcyi));
					return;
				}
				// Same counting as searchInDB. Because "Select" was turned into "0" in the
				// constructor, an unset year still counts here. Example: a mobile number, a wife
				// name and an unset year give 3, so the results dialog opens.
				if (mobile.trim().length() != 0) {
					val++;
				}
				if (financialYear.length() != 0
						&& !financialYear.equalsIgnoreCase("select")) {
					val++;
				}
				if (wifeName.trim().length() != 0) {
					val++;
				}
				if (husName.trim().length() != 0) {
					val++;
				}
				if (accNo.trim().length() != 0) {
					val++;
				}
				// RCH id and Samagra id are the raw form values, so any non-empty value, including
				// spaces, bypasses the three-field rule.
				if (rchId.length() == 0 && samagraId.length() == 0 && val < 3) {
					val=0;
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.lb_asp_perchidam3f),
							Toast.LENGTH_SHORT).show();
				} else {

				// The online results dialog opens even for an empty result list. In that case it
				// is followed by the "no beneficiary" toast below.
				if (radio_on) {
					onlineBeneficiary(searchResult);
					ad_search_create.setVisibility(View.GONE);

				} else {
					Beneficiary();
					ad_search_create.setVisibility(View.GONE);
				}

				// The toast is shown in addition to the empty dialog opened just above, not
				// instead of it.
				if(searchResult.isEmpty()) {
					Toast.makeText(getApplicationContext(),getResources().getString(
							R.string.lb_asp_nbe), Toast.LENGTH_SHORT).show();
				ad_search_create.setVisibility(View.GONE);

			}
				}


			} catch (Exception ey) {
			} finally {
				// Exceptions in this method are caught and ignored. The finally block clears the
				// dialog reference in every case.
				dl = null;
			}
		}
	}






	/**
	 * Downloads the full record for one RCH id. It calls GetServerRegistrationDetails_Test once
	 * for each mode from 1 to 8, passes each returned Records element to the matching parse
	 * method, which stores it in the database, and then opens the pregnancy or eligible-couple
	 * detail screen based on the last mode that had records.
	 */
	class FetchData extends AsyncTask<Void, Void, Void> {

		/**
		 * Shown as soon as the task is constructed, like the dialog in Searchpw.
		 */
		ProgressDialog dl = ProgressDialog.show(Advance_search_Portal.this, "", "");
		String rchId, stateCode;

		public FetchData(String rchId) {
			this.rchId = rchId;
			try {
				// Takes the characters at indexes 1 and 2 of the RCH id as the state code sent
				// with every request.
				stateCode = rchId.substring(1, 3);
			} catch (Exception e) {
				e.printStackTrace();
				// A null id, or one shorter than three characters, throws here, and the fixed
				// fallback code is used instead.
				stateCode = "23";
			}

		}

		@Override
		protected void onPreExecute() {

			dl.setContentView(R.layout.progress_dialog);
			TextView tv = (TextView) dl.findViewById(R.id.pro_textView1);
			tv.setText("" + getResources().getString(R.string.lb_asp_ld));
			dl.show();
		}

		/**
		 * mode records the record type of the last element stored. It is overwritten for each
		 * element, so later modes win. Example: if modes 1 and 8 both return records, mode ends as
		 * "pw".
		 */
		String mode = "";
		int requestMode;

		/**
		 * Runs on a worker thread. The single try covers the whole loop, so an exception in any
		 * request or parse method stops the remaining modes and resets mode.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// j runs from 1 through 8, so eight requests are made in order. Mode 7 is
				// requested, but the switch below has no case for it.
				for (int j = 1; j < 9; j++) {

					requestMode = j;

					SoapObject request = new SoapObject(
							"http://tempuri.org/",
							"GetServerRegistrationDetails_Test");

					// Every location code is sent as zero. Only the state code, the mode and the
					// registration number narrow the request.
					request.addProperty("ANM_ID", 0);
					request.addProperty("State_Code", stateCode);
					request.addProperty("District_Code", 0);
					request.addProperty("Rural_Urban", "R");
					request.addProperty("HealthBlock_Code", 0);
					request.addProperty("Taluka_Code", 0);
					request.addProperty("HealthFacility_Code", 0);
					request.addProperty("HealthSubFacility_Code", 0);
					request.addProperty("Village_Code", "0");
					request.addProperty("Mode", requestMode);
					request.addProperty("Financial_Year", "0");
					request.addProperty("Registration_no", rchId);
					request.addProperty("SourceID", "1");

					Log.e(TAG, "Request: GetServerRegistrationDetails_Test \n" + Utilities.getAPIParams(ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx" + "/" + request.getName()));

					// Creating SOAP envelope

					SoapSerializationEnvelope envelope 	= new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					// Creating HTTP(Web) transport for communication with Web
					// Service

					HttpTransportSE androidHttpTransport = new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
					androidHttpTransport.debug = true;

					// Calling Web Service with specified URL
					androidHttpTransport.call("http://tempuri.org/GetServerRegistrationDetails_Test", envelope);

					// Getting result string for web service response
					String resultString = androidHttpTransport.responseDump;

					// Parse XML response

					XMLParser parser 				= new XMLParser();
					Document doc 					= parser.getDomElement(resultString); // getting DOM

					// Every mode's response is read from Records elements. A mode with no records
					// leaves mode unchanged.
					NodeList nl 					= doc.getElementsByTagName( "Records" );
					for (int i = 0; i < nl.getLength(); i++) {
						Element e 					= (Element) nl.item(i);
						// Modes 1 and 2 store eligible-couple data and set mode to "ec". Modes 3,
						// 4, 5, 6 and 8 store pregnancy-related data and set it to "pw".
						switch (requestMode) {

							case 1:
								mode 				= "ec";
								parseEcData(e);
								break;
							case 2:
								mode = "ec";
								parseEcTrackingData(e);
								break;
							case 3:
								mode = "pw";
								parsePregRegData(e);
								break;
							case 4:
								mode = "pw";
								parsePregreg1Data(e);
								break;
							case 5:

								mode = "pw";
								parseANCData(e);
								break;
							case 6:

								mode = "pw";
								parseDeliveryData(e);
								break;
							case 8:

								mode = "pw";
								parsePNCData(e);
								break;
							// Mode 7, and any other value, matches no case, so those elements are
							// not stored.
							default:
								break;

						}

					}


				}
			} catch (Exception e) {

				e.printStackTrace();
				// Example: a parse exception during mode 5 means modes 6 and 8 are never
				// requested. Records stored in modes 1 to 4 remain in the database, but mode
				// becomes empty and the "not found" toast is shown.
				mode = "";
			}
			return null;
		}

		/**
		 * Back on the UI thread. It dismisses the progress dialog and opens the detail screen
		 * chosen by mode, using the last id the local lookup returns.
		 */
		@Override
		protected void onPostExecute(Void result) {
			if (dl != null && dl.isShowing()) {
				dl.dismiss();

			}

			String id ="";
			// For "pw", the id is the last _id from the pregnancy lookup. It is empty when that
			// lookup returns no row, and is still passed to the detail screen.
			if (mode.equalsIgnoreCase("pw")) {

				Cursor cursor1= mydb.getPWId(rchId);
				while (cursor1.moveToNext()) {

					id = cursor1.getString(cursor1.getColumnIndex("_id"));

				}

				startActivity(new Intent(Advance_search_Portal.this,
						ListPWDetailActivity.class).putExtra("id", id));
			} else if (mode.equalsIgnoreCase("ec")) {
				// For "ec", the eligible-couple lookup is read from its "id" column.
				Cursor cursor1= mydb.getEcId(rchId);
				while (cursor1.moveToNext()) {

					id = cursor1.getString(cursor1.getColumnIndex("id"));

				}

				startActivity(new Intent(Advance_search_Portal.this,
						ListEcDetailActivity.class).putExtra("id", id));
			} else {
				// An empty mode, meaning no records in any mode or an exception during the
				// download, shows the not-found toast and opens nothing.
				Toast.makeText(Advance_search_Portal.this,
						getResources().getString(R.string.data_not_found),
						Toast.LENGTH_SHORT).show();
			}

		}
	}


		/**
		 * Stores one PNC record twice: through ServerPNC with the server's codes, and through
		 * updateInsertPncOld linked to the local pregnancy row. The PNC number selects which date
		 * column name is passed along.
		 */
		private void parsePNCData(Element e) {

			String s = parser.getValue(e, "PNC_No");

			// A blank PNC_No becomes "0" so the parse below does not throw. Example: blank gives
			// 0, which keeps the default column name.
			if(s.equalsIgnoreCase(""))
				s = "0";

			// A non-numeric PNC_No throws NumberFormatException here. FetchData's outer catch then
			// ends the whole download.
			Integer pnc_no = Integer.parseInt(s);
			// PNC 6 and unknown numbers keep the pnc1_date column
			String pnc_date = "pnc1_date";
			if (pnc_no == 1) {

				pnc_date = "pnc1_date";

			} else if (pnc_no == 2) {
				pnc_date = "pnc2_date";

			} else if (pnc_no == 3) {
				pnc_date = "pnc3_date";
			} else if (pnc_no == 4) {
				pnc_date = "pnc4_date";

			} else if (pnc_no == 5) {
				pnc_date = "pnc5_date";

			}

			// pwId is the local pregnancy row for this registration number, and stays empty when
			// there is none. caseNo and ecId are read here but not used further in this method.
			Cursor cursor = mydb.getBeneficiaryId(parser.getValue(e, "Registration_no"));
			String pwId = "";

			String ecId = "";
			int caseNo = 0;
			if (cursor.moveToFirst()) {
				caseNo = cursor.getInt(cursor.getColumnIndex("case_no"));
				pwId = cursor.getString(cursor.getColumnIndex("_id"));
				ecId = cursor.getString(cursor.getColumnIndex("ec_no"));
			}
			cursor.close();

			String pncDate = parser.getValue(e, "PNC_Date");
			// Splitting on "T" keeps the date part before any time part. A value without "T" stays
			// whole, and an empty value gives a one-element array holding "", so index 0 is always
			// present.
			String iiiDate[] = pncDate.split("T");

			String Mother_Death_Date = parser.getValue(e, "Mother_Death_Date");
			String dd[] = Mother_Death_Date.split("T");


			// Passes the server's PNC_No and the chosen column name pnc_date, together with the
			// PNC date before "T" and the mother death date before "T".
			mydb.ServerPNC(parser.getValue(e,"SNo"),
					        parser.getValue(e, "State_Code"),
							parser.getValue(e, "District_Code"),
							parser.getValue(e, "Rural_Urban"),
							parser.getValue(e, "HealthBlock_Code"),
							parser.getValue(e, "Taluka_Code"),
							parser.getValue(e, "HealthFacility_Type"),
							parser.getValue(e, "HealthFacilty_Code"),
							parser.getValue(e, "HealthSubFacility_Code"),
							parser.getValue(e, "Village_Code"),
							parser.getValue(e, "Registration_no"),
							parser.getValue(e, "Financial_Yr"),
							parser.getValue(e, "Financial_Year"),
							parser.getValue(e, "PNC_No"),
							pnc_date,
							parser.getValue(e, "PNC_Type"),
							iiiDate[0],
							parser.getValue(e, "No_of_IFA_Tabs_given_to_mother"),
							parser.getValue(e, "DangerSign_Mother"),
							parser.getValue(e, "DangerSign_Mother_Other"),
							parser.getValue(e, "ReferralFacility_Mother"),
							parser.getValue(e, "PPC"),
							parser.getValue(e, "OtherPPC_Method"),
							parser.getValue(e, "Mother_Death"),
							parser.getValue(e, "Place_of_death"),
							dd[0],
							parser.getValue(e, "Mother_Death_Reason"),
							parser.getValue(e,"Mother_Death_Reason_Other"),
							parser.getValue(e, "Female_child_live"),
							parser.getValue(e, "Young_child_gender"),
							parser.getValue(e, "Young_child_age_month"),
							parser.getValue(e, "Young_child_age_year"),
							parser.getValue(e, "Infertility_status"),
							parser.getValue(e, "Remarks"),
							parser.getValue(e, "ANM_ID"),
							parser.getValue(e, "ASHA_ID"),
							parser.getValue(e,"Mobile_ID"),
							parser.getValue(e,"Case_no"));

			// pwId may be empty here when no local pregnancy row matched. It is passed as is.
			mydb.updateInsertPncOld(parser.getValue(e, "ASHA_ID"),
			pwId,
			parser.getValue(e, "Village_Code"),
			parser.getValue(e, "ANM_ID"),
			parser.getValue(e, "Registration_no"),
			"",
			parser.getValue(e,"PNC_Type"),
			parser.getValue(e, "PNC_No"),
			iiiDate[0],
			parser.getValue(e, "No_of_IFA_Tabs_given_to_mother"),
			parser.getValue(e, "PPC"),
			parser.getValue(e, "OtherPPC_Method"),
			parser.getValue(e, "DangerSign_Mother"),
			parser.getValue(e, "DangerSign_Mother_Other"),
			parser.getValue(e, "ReferralFacility_Mother"),
			parser.getValue(e, "ReferralLoationOther_Mother"),
			parser.getValue(e, "Mother_Death"),
			dd[0],
			parser.getValue(e, "Mother_Death_Reason"),
				       parser.getValue(e,"Mother_Death_Reason_Other"),
				       parser.getValue(e, "Place_of_death") ,
					"");
		}

		/**
		 * Stores one delivery record. It reads the local pregnancy row, advances that couple's
		 * case number through updatePancstatus, and then writes the server copy and the local
		 * delivery row.
		 */
		private void parseDeliveryData(Element e) {
			Cursor cursor = mydb.getBeneficiaryId(parser.getValue(e, "Registration_no"));
			String pwId = "";
			int caseNo = 0;
			String ecId = "";

			if (cursor.moveToFirst()) {
				caseNo = cursor.getInt(cursor.getColumnIndex("case_no"));
				pwId = cursor.getString(cursor.getColumnIndex("_id"));
				ecId = cursor.getString(cursor.getColumnIndex("ec_no"));

			}
			cursor.close();


			String Benificiary_Delivery_Date = parser.getValue(e, "Delivery_date");
			// Delivery, discharge and JSY payment dates keep only the text before "T".
			String ddd[] = Benificiary_Delivery_Date.split("T");

			String Benificiary_Aborsion_Date = parser.getValue(e, "Discharge_Date");
			String aaa[] = Benificiary_Aborsion_Date.split("T");

			String JSY_Paid_Date = parser.getValue(e, "JSY_Paid_Date");
			String jjj[] = JSY_Paid_Date.split("T");

			// Example: a stored case_no of 2 passes 3. With no local row, caseNo stays 0, so 1 is
			// passed with an empty ecId.
			mydb.updatePancstatus(ecId,caseNo+1);

			// The discharge and JSY payment dates are passed here as the full server strings.
			// insertDeliveryOld below receives only their date parts.
			mydb.ServerDelivery(parser.getValue(e,"SNo"),
					       parser.getValue(e, "State_Code"),
					       parser.getValue(e, "District_Code"),
					       parser.getValue(e, "Rural_Urban"),
					       parser.getValue(e, "HealthBlock_Code"),
					       parser.getValue(e, "Taluka_Code"),
					       parser.getValue(e, "HealthFacility_Type"),
					       parser.getValue(e, "HealthFacilty_Code"),
					       parser.getValue(e, "HealthSubFacility_Code"),
					       parser.getValue(e, "Village_Code"),
					       parser.getValue(e, "Registration_no"),
					       ddd[0],
					       parser.getValue(e, "Delivery_Place"),
					       parser.getValue(e, "Delivery_Location"),
					       parser.getValue(e, "Delivery_Conducted_By"),
					       parser.getValue(e, "Delivery_Conducted_Other"),
					       parser.getValue(e, "Delivery_Type"),
					       parser.getValue(e, "Delivery_Comp1"),
					       parser.getValue(e, "Delivery_Comp2"),
					       parser.getValue(e, "Delivery_Comp3"),
					       parser.getValue(e, "Delivery_Comp4"),
					       parser.getValue(e, "Death_Cause"),
					       parser.getValue(e, "Death_Other"),
					       parser.getValue(e, "Delivery_Outcomes"),
					       parser.getValue(e, "Discharge_Date"),
					       parser.getValue(e, "JSY_Benificiary"),
					       parser.getValue(e, "JSY_Paid_Date"),
					       parser.getValue(e, "JSY_Cheque_no"),
					       parser.getValue(e, "ANM_ID"),
					       parser.getValue(e, "ASHA_ID"),
					       parser.getValue(e, "Delivery_Time"),
					       parser.getValue(e, "Discharge_Time"),
					       parser.getValue(e, "LiveBirth"),
					       parser.getValue(e, "StillBirth"),
					       parser.getValue(e, "Delivery_Complication"),
					       parser.getValue(e, "Mobile_ID"),
					       parser.getValue(e,"Case_no"),
					       parser.getValue(e,"IsSkipForDelivery"));
			// Defaults used when isFromMP is missing: "1" and 1.
			String pregFrom = "1";
			int isMp = 1;
			try {
				// A blank isFromMP becomes "1". A non-numeric value makes parseInt throw, and the
				// catch leaves isMp at its default of 1.
				pregFrom = TextUtils.isEmpty(parser.getValue(e, "isFromMP")) ? "1" : parser.getValue(e, "isFromMP");
				isMp = Integer.parseInt(pregFrom);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// The local delivery row is written with the date parts computed above and the isMp
			// flag.
			mydb.insertDeliveryOld(parser.getValue(e, "ASHA_ID"),
					pwId,
					parser.getValue(e, "Registration_no"),
					parser.getValue(e, "Village_Code"),
					parser.getValue(e, "ANM_ID"),
					ddd[0],
					parser.getValue(e, "Delivery_Time"),
					parser.getValue(e,"Delivery_Place"),
					parser.getValue(e,"Delivery_Location"),
					parser.getValue(e,"Delivery_Conducted_By") ,
					parser.getValue(e,"Delivery_Conducted_Other") ,
					parser.getValue(e,"Delivery_Type") ,
					parser.getValue(e,"Delivery_Complication"),
					"",
					"0",
					parser.getValue(e,"Death_Cause"),
					"",
					parser.getValue(e,"LiveBirth"),
					parser.getValue(e,"StillBirth"),

					aaa[0],
					parser.getValue(e, "Discharge_Time"),
					parser.getValue(e, "JSY_Benificiary"),
					jjj[0],
					parser.getValue(e, "JSY_Cheque_no"),
					parser.getValue(e, "DeliveryLocationID"),
					parser.getValue(e, "HealthSubFacility_Code"),
					isMp
					);
		}

		/**
		 * Stores one ANC visit. The TT_Code decides which of three TT date slots gets the TT date,
		 * a first visit also fills the first-visit table, and the visit is written to the server
		 * table and, when a local pregnancy exists, to the local ANC table.
		 */
		private void parseANCData(Element e) {
			String ANC_Date = parser.getValue(e, "ANC_Date");
			String iii[] 	= ANC_Date.split("T");

			String ttcode = parser.getValue(e, "TT_Code");
			// Each slot starts as a two-element array of nulls. A slot not chosen by TT_Code
			// passes null at index 0.
			String tt1[] = new String[2], tt2[] = new String[2], tt3[] = new String[2];
			// Example: TT_Code "14" fills only tt2 with the TT date split on "T". Codes other than
			// 13, 14 and 17 leave all three slots null.
			if (ttcode.equals("13")) {//TT1 Date
				 String TT_Date = parser.getValue(e, "TT_Date");
				 tt1 = TT_Date.split("T");
			} else if (ttcode.equals("14")) {//TT2 Date
				String TT_Date = parser.getValue(e, "TT_Date");
				tt2 = TT_Date.split("T");
			} else if (ttcode.equals("17")) {//TT3 Date
				String TT_Date = parser.getValue(e, "TT_Date");
				tt3 = TT_Date.split("T");
			}


			if(tt1[0]==null){
				tt1[0] = null;
			}
			if(tt2==null || tt2[0]==null){
				tt2[0] = null;
			}
			if(tt3[0]==null){
				tt3[0] = null;
			}



			String Death_Maternal 				= parser.getValue(e,"Maternal_Death");
			String Death_Maternal1[] 			= Death_Maternal.split("T");
			String Abortion_date 				= parser.getValue(e, "Abortion_date");
			String aative[] 					= Abortion_date.split("T");
			String ASHA_ID 						= parser.getValue(e, "ASHA_ID");
			String pwId;

			// pwId is the local pregnancy row's _id, or empty when no row matches. It decides
			// below whether the local ANC row is written.
			Cursor cursor 						= mydb.getBeneficiaryId(parser.getValue(e, "Registration_no"));
			if (cursor.moveToFirst()) {
				pwId     	    = cursor.getString(cursor.getColumnIndex("_id"));
			} else {
				pwId 			= "";
			}
			cursor.close();

			// A blank ANC_No becomes "0", so parseInt does not throw on an empty value, and no
			// first-visit row is written for it.
			String data 						= parser.getValue(e, "ANC_No");
			if(data.equalsIgnoreCase(""))
				data="0";
			Integer ANC_No 	= Integer.parseInt(data);
			// Only the first visit also fills the first-visit table, with blood pressure combined
			// as "systolic/diastolic".
			if (ANC_No == 1) {
				mydb.insertAncVisit1(ASHA_ID, pwId,
						parser.getValue(e,
								"Weight"),
						parser.getValue(e, "BP_Systolic")
									+ "/" + parser.getValue(
									e, "BP_Distolic"),
						parser.getValue(e, "Hb_gm"),
						parser.getValue(e, "Urine_Test"),
						parser.getValue(e, "IFA_Given"));

			}

			// The date column name comes from the raw ANC_No. Example: "3" gives "anc3_date", and
			// a blank ANC_No gives "anc_date" because the "0" substitution above is not used here.
			mydb.ServerANC(parser.getValue(e,"SNo"),
					       parser.getValue(e, "State_Code"),
					       parser.getValue(e, "District_Code"),
					       parser.getValue(e, "Rural_Urban"),
					       parser.getValue(e, "HealthBlock_Code"),
					       parser.getValue(e, "Taluka_Code"),
					       parser.getValue(e, "HealthFacility_Type"),
					       parser.getValue(e, "HealthFacilty_Code"),
					       parser.getValue(e, "HealthSubFacility_Code"),
					       parser.getValue(e, "Village_Code"),
					       parser.getValue(e, "Registration_no"),
					       parser.getValue(e, "Financial_Yr"),
					       parser.getValue(e, "Financial_Year"),
					       parser.getValue(e, "ANC_No"),
					       parser.getValue(e, "ANC_Type"),
					       iii[0],
					       parser.getValue(e, "Pregnancy_Month"),
					       parser.getValue(e, "Abortion_IfAny"),
					       parser.getValue(e, "Abortion_Type"),
					       parser.getValue(e, "Abortion_Preg_Weeks"),
					       parser.getValue(e, "Weight"),
					       parser.getValue(e, "BP_Systolic"),
					       parser.getValue(e, "BP_Distolic"),
					       parser.getValue(e, "Odema_Feet"),
					       parser.getValue(e, "Hb_gm"),
					       parser.getValue(e, "Urine_Albumin"),
					       parser.getValue(e, "Urine_Sugar"),
					       parser.getValue(e, "Blood_Sugar_Fasting"),
					       parser.getValue(e, "Blood_Sugar_Post_Prandial"),
					       tt1[0],
					       tt2[0],
					       tt3[0],
					       parser.getValue(e, "FA_Given"),
					       parser.getValue(e, "IFA_Given"),
					       parser.getValue(e, "Abdoman_FH"),
					       parser.getValue(e, "Abdoman_FHS"),
					       parser.getValue(e, "Abdoman_FP"),
					       parser.getValue(e, "Foetal_Movements"),
					       parser.getValue(e, "Symptoms_High_Risk"),
					       parser.getValue(e, "Referral_Date"),
					       parser.getValue(e, "Referral_facility"),
					       parser.getValue(e, "Referral_location"),
					       parser.getValue(e, "Maternal_Death"),
					       Death_Maternal1[0],
					       parser.getValue(e, "Death_Reason"),
					       parser.getValue(e, "ANM_ID"),
					       parser.getValue(e, "ASHA_ID"),
					       aative[0],
					       parser.getValue(e, "Urine_Test"),
					       parser.getValue(e, "BloodSugar_Test"),
					       parser.getValue(e, "TT_Date"),
					       parser.getValue(e, "TT_Code"),
					       parser.getValue(e, "PPMC"),
					       parser.getValue(e, "Other"),
					       parser.getValue(e, "Mobile_ID"),
					       "anc" + parser.getValue(e, "ANC_No") + "_date",
					       parser.getValue(e, "Case_no"),
					       "");

			// The local ANC row is written only when a local pregnancy row was found. The server
			// copy above is written either way.
			if(!pwId.equals("")){
				mydb.insertANCOld(parser.getValue(e, "ASHA_ID"),
						pwId,
						parser.getValue(e, "Registration_no"),
						parser.getValue(e, "Village_Code"),
						parser.getValue(e, "ANM_ID"),
						parser.getValue(e, "FacilityPlaceANCDone"),
						iii[0],
						parser.getValue(e, "ANC_No"),
						"",
						parser.getValue(e, "ANC_Type"),
						parser.getValue(e, "Abortion_IfAny"),
						parser.getValue(e, "Abortion_Type"),
						parser.getValue(e,"Induced_Indicate_Facility"),
						parser.getValue(e, "Abortion_date"),
						parser.getValue(e, "Weight"),
						parser.getValue(e, "BP_Distolic"),
						parser.getValue(e, "BP_Systolic"),
						parser.getValue(e, "Hb_gm"),
						parser.getValue(e, "Urine_Sugar"),
						parser.getValue(e, "Urine_Albumin"),
						parser.getValue(e, "Blood_Sugar_Fasting"),
						parser.getValue(e, "Blood_Sugar_Post_Prandial"),
						tt1[0],
						tt2[0],
						tt3[0],
						parser.getValue(e, "FA_Given"),
						parser.getValue(e, "IFA_Given"),
						parser.getValue(e, "Abdoman_FH"),
						parser.getValue(e, "Abdoman_FHS"),
						parser.getValue(e, "Abdoman_FP"),
						parser.getValue(e, "Foetal_Movements"),
						parser.getValue(e, "Symptoms_High_Risk"),
						"",
						parser.getValue(e, "Referral_facility"),
						parser.getValue(e, "Referral_location"),
						parser.getValue(e, "Maternal_Death"),
						parser.getValue(e, "Death_Reason"),
						Death_Maternal1[0],
						parser.getValue(e, "InjectionIron"),
						parser.getValue(e, "IronSucroseDose1_Date"),
						parser.getValue(e, "IronSucroseDose2_Date"),
						parser.getValue(e, "IronSucroseDose3_Date"),
						parser.getValue(e, "IronSucroseDose4_Date"),
						parser.getValue(e, "IronSucroseDose5_Date"),
						parser.getValue(e, "TransfusionDate"),
						parser.getValue(e, "HepatitisResult"),
						parser.getValue(e, "HepatitisScreening"));
			}
		}

		/**
		 * Stores the medical history of a pregnancy, first in the server table through
		 * ServerMedical and then locally through insertPregReg2. The LMP, EDD, HIV and VDRL dates
		 * are split on "T" first.
		 */
		private void parsePregreg1Data(Element e) {
			String lmpDate = parser.getValue(e, "LMP_Date");
			// The date parts go to ServerMedical. insertPregReg2 below receives the raw VDRL and
			// HIV strings instead of their date parts.
			String iii[] = lmpDate.split("T");

			String eDDDate = parser.getValue(e, "EDD_Date");
			String aaa[] = eDDDate.split("T");

			String HIV_Date = parser.getValue(e, "HIV_Date");
			String zzz[] = HIV_Date.split("T");

			String VDRL_Date = parser.getValue(e, "VDRL_Date");
			String jjj[] = VDRL_Date.split("T");

			mydb.ServerMedical(parser.getValue(e, "SNo"),
							parser.getValue(e, "State_Code"),
							parser.getValue(e, "District_Code"),
							parser.getValue(e, "Rural_Urban"),
							parser.getValue(e, "HealthBlock_Code"),
							parser.getValue(e, "Taluka_Code"),
							parser.getValue(e, "HealthFacility_Type"),
							parser.getValue(e, "HealthFacilty_Code"),
							parser.getValue(e, "HealthSubFacility_Code"),
							parser.getValue(e, "Village_Code"),
							parser.getValue(e, "Registration_no"),
							parser.getValue(e, "Financial_Yr"),
							parser.getValue(e, "Financial_Year"),
							iii[0],
							parser.getValue(e, "Reg_12Weeks"),
							aaa[0],
							parser.getValue(e, "Blood_Group"),
							parser.getValue(e, "Past_Illness"),
							parser.getValue(e, "OtherPast_Illness"),
							parser.getValue(e, "No_Of_Pregnancy"),
							parser.getValue(e, "Last_Preg_Complication"),
							parser.getValue(e, "Other_Last_Complication"),
							parser.getValue(e, "Outcome_Last_Preg"),
							parser.getValue(e, "L2L_Preg_Complication"),
							parser.getValue(e, "Outcome_L2L_Preg"),
							parser.getValue(e, "Expected_delivery_place"),
							parser.getValue(e, "Place_name"),
							jjj[0],
							parser.getValue(e, "VDRL_Date"),
							parser.getValue(e, "VDRL_Result"),
							parser.getValue(e, "HIV_Test"),
							zzz[0],
							parser.getValue(e, "ANM_ID"),
							parser.getValue(e, "ASHA_ID"),
							parser.getValue(e, "HIV_Result"),
							parser.getValue(e, "Mobile_ID"),
							parser.getValue(e, "BloodGroup_Test")
							);
			// Values are passed in a different order than to ServerMedical, such as past illness
			// before blood group.
			mydb.insertPregReg2(
					parser.getValue(e, "Registration_no"),
					iii[0],
					parser.getValue(e,"Reg_12Weeks"),
					aaa[0],
					parser.getValue(e, "Past_Illness"),
					parser.getValue(e,"OtherPast_Illness"),
					parser.getValue(e, "Blood_Group"),
					parser.getValue(e, "No_Of_Pregnancy"),
					parser.getValue(e, "Last_Preg_Complication"),
					parser.getValue(e, "Outcome_Last_Preg"),
					parser.getValue(e, "Other_Last_Complication"),
					parser.getValue(e, "L2L_Preg_Complication"),
					parser.getValue(e, "Other_L2L_Complication"),
					parser.getValue(e, "Outcome_L2L_Preg"),
					parser.getValue(e, "Expected_delivery_place"),
					parser.getValue(e, "VDRL_Date"),
					parser.getValue(e, "VDRL_Result"),
					parser.getValue(e, "HIV_Date"),
					parser.getValue(e, "HIV_Result"),
					parser.getValue(e, "ANM_ID"),
					parser.getValue(e, "Village_Code"));
		}

		/**
		 * Stores a pregnancy registration, linked to the eligible-couple row found for the same
		 * registration number. The record is stored only when its LMP date passes the check below.
		 */
		private void parsePregRegData(Element e) {

			String ecId2 = "";
			String case_no = "",id1="";

			// Local variable c shadows the activity's cursor field of the same name, so the shared
			// cursor is not touched here.
			Cursor c = mydb.getEcId(parser.getValue(e, "Registration_no"));

			if (c.moveToFirst()) {
				case_no = c.getString(c
						.getColumnIndex("case_no"));
				id1 = c.getString(c.getColumnIndex("id"));

				// String concatenation, not addition. Example: id "12" and case_no "1" give "121".
				// With no matching row, all three values stay empty.
				ecId2=id1+case_no;
			}
			c.close();

			// Records without a real LMP date are skipped
			if(!parser.getValue(e,
					"LMP_Date").contains("1990-01-01") && !TextUtils.isEmpty(parser.getValue(e,
					"LMP_Date"))) {

			// Registration, LMP, EDD and birth dates keep only the text before "T".
			String Registration_Date = parser
					.getValue(e, "Registration_Date");
			String registration_Date[] = Registration_Date.split("T");

			String lmpDate = parser.getValue(e, "LMP_Date");
			String iii[] = lmpDate.split("T");

			String eDDDate = parser.getValue(e, "EDD_Date");
			String eDDDate1[] = eDDDate.split("T");

				String Birth_Date = parser.getValue(e, "Birth_Date");
				String Birth_Date1[] = Birth_Date.split("T");

			// The linked ids are passed three ways: as the combined ecId2, and as id1 and case_no
			// separately.
			mydb.ServerPregReg(
					parser.getValue(e, "SNo"),
					parser.getValue(e,
							"State_Code"),
					parser.getValue(e,
							"District_Code"),
					parser.getValue(e,
							"Rural_Urban"),
					parser.getValue(
							e,
							"HealthBlock_Code"),
					parser.getValue(
							e,
							"Taluka_Code"),
					parser.getValue(
							e,
							"HealthFacility_Type"),
					parser.getValue(
							e,
							"HealthFacility_Code"),
					parser.getValue(
							e,
							"HealthSubFacility_Code"),
					parser.getValue(
							e,
							"Village_Code"),
					parser.getValue(e, "Registration_no"),
					parser.getValue(
							e,
							"Financial_Yr"),
					parser.getValue(
							e,
							"Financial_Year"),
					parser.getValue(
							e, "Name_PW"),

					parser.getValue(
							e,
							"Name_H"),
					parser.getValue(
							e,
							"Address"),
					registration_Date[0],
					iii[0],
					eDDDate1[0],

					parser.getValue(e,
							"Mobile_No"),
					parser.getValue(
							e,
							"Mobile_Relates_To"),
					parser.getValue(
							e,
							"Religion_Code"),
					parser.getValue(
							e, "Caste"),

					parser.getValue(e, "BPL_APL"),
					Birth_Date1[0],
					parser.getValue(
							e, "Age"),
					parser.getValue(e, "ANM_ID"),

					parser.getValue(e, "ASHA_ID"),
					parser.getValue(e, "JSY_Beneficiary"),
					parser.getValue(e, "Mobile_ID") ,
					ecId2,
					id1,case_no,"","");
			// The local registration row takes ecId2 as its link to the eligible couple.
			mydb.insertPregReg1(
					parser.getValue(e, "ASHA_ID"),
					ecId2,
					parser.getValue(e, "Registration_no"),

					registration_Date[0],
					parser.getValue(e,"Register_srno"),
					parser.getValue(e, "Name_PW"),

					parser.getValue(e, "Age"),
					Birth_Date1[0],
					parser.getValue(e,"Address"),

					parser.getValue(e,"Name_H"),
					parser.getValue(e,"Religion_Code") ,
					parser.getValue(e, "Caste"),

					parser.getValue(e, "Mobile_Relates_To"),
					parser.getValue(e, "Mobile_No"),
					parser.getValue(e, "ANM_ID"),
					parser.getValue(e, "Village_Code"),

					parser.getValue(e, "BPL_APL"));

			}
		}

		/**
		 * Stores one eligible-couple tracking visit, both as a server copy and as a local tracking
		 * row linked to the local couple record.
		 */
		private void parseEcTrackingData(Element e) {

			String VisitDate = parser.getValue(e, "VisitDate");
			String ppp[] = VisitDate.split("T");

			String ecid = null, case_no = null;

			Cursor c = mydb.getEcId(parser.getValue(e, "Registration_no"));
			// The loop keeps the last row's values. The variable named case_no receives the "id"
			// column. With no rows, both stay null and are passed as null.
			while (c.moveToNext()) {
				ecid = c.getString(c.getColumnIndex("ec_no"));
				case_no = c.getString(c.getColumnIndex("id"));
			}
			c.close();

			// The visit date is passed as its part before "T". The remaining values are the
			// server's raw strings.
			mydb.ServerECTracking(parser.getValue(e, "State_Code"),
					       parser.getValue(e, "District_Code"),
					       parser.getValue(e, "Rural_Urban"),
					       parser.getValue(e, "HealthBlock_Code"),
					       parser.getValue(e, "Taluka_Code"),
					       parser.getValue(e, "HealthFacility_Type"),
					       parser.getValue(e, "HealthFacilty_Code"),
					       parser.getValue(e, "HealthSubFacility_Code"),
					       parser.getValue(e, "Village_Code"),
					       parser.getValue(e, "Registration_no"),
					       parser.getValue(e, "Financial_Yr"),
					       parser.getValue(e, "Financial_Year"),
					       ppp[0],
					       parser.getValue(e, "Visit_No"),
					       parser.getValue(e, "Method"),
					       parser.getValue(e, "Other"),
					       parser.getValue(e, "Pregnant"),
					       parser.getValue(e, "Mobile_ID"),
					       parser.getValue(e,"Case_no"),
					       parser.getValue(e,"Pregnant_test"),
					       parser.getValue(e,"SourceID"),
					       parser.getValue(e,"Date_regis"),
					       parser.getValue(e,"Name_wife"),
					       parser.getValue(e,"Wife_current_Age"),
					       parser.getValue(e,"Sterilization"),
					       parser.getValue(e,"Ecstatus"));
			// The fixed "1" is passed in the third position, and Pregnant_test is passed twice,
			// third and last.
			mydb.InsertEcsTrackingOld(ecid,
					parser.getValue(e, "Registration_no"),
					"1",
					case_no,
					ppp[0],
					parser.getValue(e, "Pregnant"),
					parser.getValue(e,"Pregnant_test"),
					parser.getValue(e, "Method"),
					parser.getValue(e, "Other"),
					parser.getValue(e, "Visit_No"),
					parser.getValue(e, "ASHA_ID"),
					parser.getValue(e, "ANM_ID"),
					parser.getValue(e, "Village_Code"),
					parser.getValue(e,"Pregnant_test"));
		}

		/**
		 * Stores one eligible-couple registration through ServerECreg, substituting "0" for a
		 * missing husband's age and passing a fresh EC number from the database.
		 */
		private void parseEcData(Element e) {

			String Hus_current_age;

			// A null or empty husband's age becomes "0"; any other value is passed unchanged.
			if (parser.getValue(e,
					"Hus_current_age") != null && !parser.getValue(e,
					"Hus_current_age").equalsIgnoreCase("")){
				Hus_current_age = parser.getValue(e,
						"Hus_current_age");
			} else {
				Hus_current_age = "0";
			}

			String Date_regis = parser.getValue(e,
					"Date_regis");
			// Only the date part before "T" of the registration date is stored.
			String ddd[] = Date_regis.split("T");
			// getECNo is called for each record, so every stored couple gets the number the
			// database returns at that moment.
			mydb.ServerECreg(
					parser.getValue(e, "State_Code"),
					parser.getValue(e,
							"District_Code"),
					parser.getValue(e,
							"Rural_Urban"),
					parser.getValue(
							e,
							"HealthBlock_Code"),
					parser.getValue(
							e,
							"Taluka_Code"),
					parser.getValue(
							e,
							"HealthFacility_Type"),
					parser.getValue(
							e,
							"HealthFacility_Code"),
					parser.getValue(
							e,
							"HealthSubFacility_Code"),
					parser.getValue(
							e,
							"Village_Code"),
					parser.getValue(e, "Registration_no"),
					parser.getValue(
							e,
							"Financial_Yr"),
					parser.getValue(
							e,
							"Financial_Year"),
					parser.getValue(
							e,
							"Register_srno"),
					parser.getValue(
							e,
							"Name_wife"),
					parser.getValue(
							e,
							"Name_husband"),
					parser.getValue(e,
							"Whose_mobile"),
					parser.getValue(
							e,
							"Mobile_no"),

					parser.getValue(
							e,
							"Wife_current_age"),
					parser.getValue(
							e,
							"Wife_marry_age"),

					Hus_current_age,
					parser.getValue(
							e, "Hus_marry_age"),
					parser.getValue(
							e, "Address"),

					parser.getValue(
							e, "Religion"),
					parser.getValue(
							e, "Caste"),

					parser.getValue(
							e,

							"Male_child_born"),
					parser.getValue(
							e,
							"Female_child_born"),

					parser.getValue(
							e,
							"Male_child_live"),
					parser.getValue(
							e,
							"Female_child_live"),

					parser.getValue(
							e,
							"Young_child_gender"),
					parser.getValue(
							e,
							"Young_child_age_month"),
					parser.getValue(
							e,
							"Young_child_age_year"),
					parser.getValue(
							e,
							"Infertility_status"),
					parser.getValue(
							e,
							"EC_infertile_Ref_to"),

					parser.getValue(e, "Pregnant"),
					parser.getValue(e, "Pregnant_test"),
					parser.getValue(e, "ANM_ID"),
					parser.getValue(e, "ASHA_ID"),
					"0",

					parser.getValue(e,
							"BPL_APL"),
					"0",
					ddd[0],
					String.valueOf(mydb
							.getECNo()),
					parser.getValue(e, "Case_no"),
									parser.getValue(e, "Delete_Mother"),
									parser.getValue(e, "SamagrahID_W"),
									parser.getValue(e, "SamagrahID_H"),

									parser.getValue(e, "Family_SamagraID"),
									parser.getValue(e, "CentralRCHID"),
									parser.getValue(e, "CentralCRCHID"),
									parser.getValue(e, "Samagra_Name"),
									parser.getValue(e, "Samagra_NameHusband"),

									parser.getValue(e, "Samagra_HID"),
									parser.getValue(e, "Samagra_FID"),
									parser.getValue(e, "VerifyPercent"),
									parser.getValue(e, "status1"),

									parser.getValue(e, "Samagra_Isvalid_Wife"),

									parser.getValue(e, "Samagra_Isvalid_Husband"),

									parser.getValue(e, "IsValid_Account"),
									parser.getValue(e, "PW_BankID"),
									parser.getValue(e, "PW_AccNo"),
									parser.getValue(e, "PW_BranchName"),
									parser.getValue(e, "PW_IFSCCode"),
				parser.getValue(e, "MPID"));
		}

	}
