/*
 * Looks up one beneficiary by registration id and, when it is new, downloads that beneficiary's
 * records from the RCH SOAP web service into the local database. A search checks the local tables
 * first and goes to the server only on a miss. The update button then starts one of two chains of
 * AsyncTasks, each started from the previous task's onPostExecute. An id starting with "1" runs
 * the mother chain, from ECReg through MaternalDeathcases, labelled 1 to 12 of 12; an id starting
 * with "2" runs a four-step child chain from ChildPncChildSection. Download tasks send the same
 * request, built from the location codes and credentials loaded in onCreate plus a Mode number and
 * the search text, and write the parsed records inside one transaction. Tasks pass state through
 * activity fields such as _id, infant_no, the message flags and the two deleted-id lists, so the
 * chains must run in their set order.
 */
package org.norvotro.anmol.eanmapp;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import org.norvotro.anmol.R;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import android.text.TextUtils;

public class DownloadNewBeneficiary extends SuperActivity {

	
	/**
	 * Log tag taken from the simple class name, so renaming the class changes the tag seen in
	 * logcat.
	 */
	private static final String TAG = DownloadNewBeneficiary.class.getSimpleName();
	/**
	 * Adapter obtained once in onCreate. Every task wraps its writes in beginTransaction,
	 * successFullTransaction and endTransaction on the adapter's SQLite object. Each task is
	 * started only after the previous one has finished doInBackground, so the transactions of one
	 * chain never overlap.
	 */
	private DBAdapter mydb;
	/**
	 * Value of the "subid" preference, or an empty string when the key is missing. ECReg joins it
	 * into the mobile id it builds for each new EC row. ChildTracking2018 declares a local of the
	 * same name that hides this field inside its loop.
	 */
	private String anm_id;
	/**
	 * Overwritten by ANC with the ASHA_ID of each record just before that record is written;
	 * nothing else in this class assigns it.
	 */
	private String asha_id;
	/**
	 * Keyboard service looked up in onCreate and used only to hide the soft keyboard when the
	 * search button is pressed.
	 */
	InputMethodManager imm = null;
	/**
	 * Static, so it is shared by every instance of this activity. onResume sets it from the
	 * connectivity check and searchOnlineWithStateCode reads it, so it reflects the state at the
	 * last resume, not the moment of the search.
	 */
	static boolean radio_on = false;
	/**
	 * The location codes, names and web service credentials come from the first local village row
	 * read in onCreate and go into every request. _id, case_no, ec_id and infant_no are rewritten
	 * by the download tasks from local lookups record by record; when a lookup finds nothing they
	 * keep the value from an earlier record or an earlier task, and later writes use that value.
	 */
	String healthBlock_name, district_code, taluka_code, state_code,
	        healthfacility_code, healthsubfacility_code, _id, case_no,
	        healthblock_code, webserviceId, webservicePwd, subCenter_name,
	        village_name, ec_id, district_name, infant_no;
	/**
	 * Assigned from the case_no column wherever a task finds a local beneficiary.
	 */
	int case_no1;
	/**
	 * Per-task failure flags. Null lets a task hand over to the next one; "Exception" is stored
	 * when the request, the response or its parsing throws. The owning task's onPostExecute then
	 * shows the count summary instead of continuing and sets the flag back to null, so a later run
	 * from this screen starts clean. Database errors inside the inner try blocks never set these
	 * flags.
	 */
	String messageANC, messageChild, messageChildTrack, messageDelivery,
	        messageEC, messageECTracking, messageInfant, messageInfantPnc,
	        messageMedical, messagePnc, messagePregReg;
	/**
	 * Server column name chosen from a numeric immunization code by the two local tracking tasks
	 * and passed to Serverimmu with the child id.
	 */
	String immu_name = null;
	/**
	 * Connectivity indicator; onResume switches its background between the two internet drawables.
	 */
	ToggleButton internet_status;
	/**
	 * Registration numbers whose server record carries a delete flag of "1": PregReg fills the PW
	 * list and ChildReg the CH list. ChildTracking1ChildSection's onPostExecute walks both and
	 * marks each id through updateDeleteBeneficiaryState_PW or updateDeleteBeneficiaryState_CH.
	 */
	ArrayList<String> deleted_PWBeneficiaryList = new ArrayList<String>();
	ArrayList<String> deleted_CHBeneficiaryList = new ArrayList<String>();
	
	/**
	 * Set to "Exception" when the online search throws. SearchBeneficiaryStateCode shows its
	 * closing alert only while this is null.
	 */
	private String messageError;
	/**
	 * Last submitted search text, kept untrimmed; requests and local lookups use the trimmed form.
	 * Starting as "" means that pressing updateBeneficiary before any search matches neither
	 * prefix and starts nothing.
	 */
	private String searchText = "";

	/**
	 * Result card fields, filled by SearchBeneficiaryStateCode. textView_time and
	 * textView_service_count are instead repointed by each download task to the views inside its
	 * own progress dialog, so they always refer to the dialog of the task whose onPreExecute ran
	 * last.
	 */
	TextView textView_name, textView_rch_id, textView_mp_id,
			textView_district, textView_block, textView_sub_center, textView_village, 
			textView_service_count, textView_time, textView_husband_name_label,
			textView_husband_name;

	/**
	 * Result area and extra label shown by the online search; the bottom area is hidden again when
	 * the server returns no records.
	 */
	LinearLayout linearLayout_not_in_katch_up_label, linearLayout_bottom;

	

	/**
	 * Starts a download chain chosen by the first character of searchText.
	 */
	Button updateBeneficiary;

	/**
	 * Search box, read only when the submit button is pressed.
	 */
	EditText search_editText;

	/**
	 * Builds the screen, wires the submit and update buttons, and loads the location codes and
	 * credentials that every server request needs. The village query runs here on the UI thread,
	 * so those fields are set before any task can be started from a button.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView; Android throws if a feature is
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.download_new_beneficiary);
		
		Log.v(TAG, "********* " +TAG+" *********");
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		setLocale("");
		mydb = DBAdapter.getInstance(getApplicationContext());
		// Private preferences file "MyPrefs"; the "subid" key gives anm_id.
		SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		anm_id = settings.getString("subid", "");
		internet_status = (ToggleButton) findViewById(R.id.internet_status);


		TextView header = (TextView) findViewById(R.id.tvheading);
		header.setText(R.string.download_new_beneficiary);
		
		updateBeneficiary = (Button) findViewById(R.id.updateBeneficiary);
		linearLayout_not_in_katch_up_label = (LinearLayout) findViewById(R.id.linearLayout_not_in_katch_up_label);
		linearLayout_bottom = (LinearLayout) findViewById(R.id.linearLayout_bottom);

		TextView textView_name_label = (TextView) findViewById(R.id.textView_name_label);
		textView_name = (TextView) findViewById(R.id.textView_name);

		textView_husband_name_label = (TextView) findViewById(R.id.textView_husband_name_label);
		textView_husband_name = (TextView) findViewById(R.id.textView_husband_name);
		TextView textView_rch_id_label = (TextView) findViewById(R.id.textView_rch_id_label);
		textView_rch_id = (TextView) findViewById(R.id.textView_rch_id);

		TextView textView_mp_id_label = (TextView) findViewById(R.id.textView_mp_id_label);
		textView_mp_id = (TextView) findViewById(R.id.textView_mp_id);

		TextView textView_district_label = (TextView) findViewById(R.id.textView_district_label);
		textView_district = (TextView) findViewById(R.id.textView_district);

		TextView textView_block_label = (TextView) findViewById(R.id.textView_block_label);
		textView_block = (TextView) findViewById(R.id.textView_block);

		TextView textView_sub_center_label = (TextView) findViewById(R.id.textView_sub_center_label);
		textView_sub_center = (TextView) findViewById(R.id.textView_sub_center);

		textView_village = (TextView) findViewById(R.id.textView_village);
		TextView textView_village_label = (TextView) findViewById(R.id.textView_village_label);


		search_editText = (EditText) findViewById(R.id.rch_reg_edit);

		

		Button rch_reg_submit = (Button) findViewById(R.id.rch_reg_submit);
		// Validates the search text and chooses between a PW and a child lookup. The local
		// database is always checked first, and only a miss goes on to the server.
		rch_reg_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The keyboard is hidden first so that it does not cover the alert or the result
				// card.
				imm.hideSoftInputFromWindow(search_editText.getWindowToken(),0);
				
				
				searchText = search_editText.getText().toString();

				if (searchText != null) {

					// Texts of one to three characters after trimming are rejected with the
					// lb_asp_pecri alert; for example "12" is rejected and "1234" goes on. An
					// empty or all-blank text passes this check but then matches neither prefix
					// below, so nothing happens. The prefix test uses the untrimmed text, so "
					// 1234" passes the length check yet starts no lookup.
					if (searchText.trim().length() > 0 && searchText.toString().trim().length() < 4) {
						showAlert(getString(R.string.lb_asp_pecri));

					} else {

						// Ids starting with "1" are searched against the PW records and ids
						// starting with "2" against the child records.
						if (searchText.startsWith("1")) {
							searchOffline(true);
						} else if (searchText.startsWith("2")) {
							// Any other first character, such as "3", ends the click here with no
							// lookup and no message.
							searchOffline(false);
						}
						

					}

				} else {
					// Shows the same alert that a too-short id gets.
					showAlert(getString(R.string.lb_asp_pecri));
				}

			}
		});
		
		// Uses the text of the last submit, not what the box holds now, so editing the box without
		// pressing submit still downloads the previously searched id.
		updateBeneficiary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (searchText.startsWith("1")) {
					// Mother chain: ECReg, then ECTracking, PregReg, ANC, Delivery, Infant, PNC,
					// ChildPnc, ChildReg, ChildTracking2018, ChildTracking1, PregregSatus and
					// MaternalDeathcases, each started by the previous task's onPostExecute.
					new ECReg().execute();
				} else if (searchText.startsWith("2")) {
					// Child chain: ChildPncChildSection, ChildRegChildSection,
					// ChildTracking2018ChildSection, then ChildTracking1ChildSection.
					new ChildPncChildSection().execute();
				}
				
			}
		});
		
		

		// Only the first row is read. When the query returns no row the codes, names and
		// credentials stay null and are still passed to addProperty by every request.
		Cursor villageDetails = mydb.getVillageDetails1();
		if (villageDetails.moveToFirst()) {
			state_code = villageDetails.getString(villageDetails
					.getColumnIndex("State_Code"));
			district_code = villageDetails.getString(villageDetails
					.getColumnIndex("District_Code"));
			healthblock_code = villageDetails.getString(villageDetails
					.getColumnIndex("HealthBlock_Code"));
			taluka_code = villageDetails.getString(villageDetails
					.getColumnIndex("Taluka_Code"));
			healthfacility_code = villageDetails.getString(villageDetails
					.getColumnIndex("HealthFacilityCode"));
			healthsubfacility_code = villageDetails
					.getString(villageDetails
							.getColumnIndex("HealthSubFacility_Code"));

			// The web service user and password come from the local village row, not from the
			// preferences.
			webserviceId = villageDetails.getString(villageDetails
					.getColumnIndex("user_name"));
			webservicePwd = villageDetails.getString(villageDetails
					.getColumnIndex("pwd"));
			district_name = villageDetails.getString(villageDetails
					.getColumnIndex("Dist_Name"));
			healthBlock_name = villageDetails.getString(villageDetails
					.getColumnIndex("Block_Name"));
			subCenter_name = villageDetails.getString(villageDetails
					.getColumnIndex("SubPhc_Name"));

			village_name = villageDetails.getString(villageDetails
					.getColumnIndex("Village_Name"));

		}
		// Closed whether or not a row was found.
		villageDetails.close();
	}

	/**
	 * Checks whether the id is already stored locally, using the PW lookup when pwBoolean is true
	 * and the child lookup otherwise. A count above zero ends the search with the
	 * beneficiary_exists_local_label alert; only a count of zero goes online.
	 */
	private void searchOffline(boolean pwBoolean) {
		// Both lookups receive the trimmed text, while searchText itself keeps any surrounding
		// spaces.
		Cursor local = pwBoolean ? mydb.searchPWRecordsByRchId(searchText.trim()) : mydb.searchChildRecordsByRchId(searchText.trim());
		int found = local.getCount();
		// Only the row count is needed, so the cursor is closed at once.
		local.close();
		// Both branches behave alike apart from the lookup chosen above; pwBoolean is passed on so
		// the server request uses the matching mode.
		if(pwBoolean) {
			if (found > 0) {
				showAlert(getString(R.string.beneficiary_exists_local_label));
			} else {
				searchOnlineWithStateCode(pwBoolean);
			}
		} else {
			if (found > 0) {
				showAlert(getString(R.string.beneficiary_exists_local_label));
			} else {
				searchOnlineWithStateCode(pwBoolean);
			}
		}
	}

	/**
	 * Starts the server search when radio_on was set at the last onResume, otherwise shows the
	 * lb_ma_pcyi alert. Connectivity is not checked again here.
	 */
	private void searchOnlineWithStateCode(boolean pwBoolean) {

		if (radio_on) {
			// A new task instance is built for each search, since an AsyncTask instance can be
			// executed only once.
			new SearchBeneficiaryStateCode(pwBoolean).execute();
		} else {
			showAlert(getString(R.string.lb_ma_pcyi));
		}
	}


	/**
	 * Last step (4 / 4) of the child chain, working only on local tables. It turns each
	 * immunization row into a named entry through Serverimmu, updates the tracking state of every
	 * closed case, and in onPostExecute applies both deleted-id lists before reporting success.
	 */
	class ChildTracking1ChildSection extends AsyncTask<Void, Void, Void> {
		/**
		 * The dialog is shown as soon as the task is constructed, so instances must be created on
		 * the UI thread; here that happens in the previous task's onPostExecute.
		 */
		ProgressDialog progressDialog = ProgressDialog.show(
				DownloadNewBeneficiary.this, "", "");
		/**
		 * Fixed at 100 to match setMax below, so the single setProgress after the work fills the
		 * bar.
		 */
		int totalCount = 100;

		ProgressBar progressBar;

		/**
		 * Runs on the UI thread before doInBackground and fills the dialog that the field
		 * initializer already showed.
		 */
		@Override
		protected void onPreExecute() {

			// Replaces the empty default content with the shared progress layout; every
			// findViewById below searches inside this layout.
			progressDialog.setContentView(R.layout.village_wise_progress_dialog);

			TextView textView_label_heading = (TextView) progressDialog
					.findViewById(R.id.pro_textView1);

			TextView textView_label_message = (TextView) progressDialog
					.findViewById(R.id.pro_textView2);

			progressBar = (ProgressBar) progressDialog
					.findViewById(R.id.progressBar1);
			// Repoints the activity-wide field to this dialog's view.
			textView_time = (TextView) progressDialog
					.findViewById(R.id.textView_time);
			
			
			textView_service_count = (TextView) progressDialog
					.findViewById(R.id.textView_service_count);
			
			// Fixed label for the last stage of the four-step child chain.
			textView_service_count.setText("4 / 4");
			 
			
			
			progressBar.setMax(100);
			progressBar.setProgress(0);

			textView_label_heading.setText(getResources().getString(R.string.lb_ma_lrcs));

			// Called again after the content swap; the dialog has been visible since construction.
			progressDialog.show();

		}

		/**
		 * Runs off the UI thread. Both loops share one transaction, so an exception in either
		 * leaves successFullTransaction unreached and the finally block ends the transaction
		 * without it.
		 */
		@Override
		protected Void doInBackground(Void... params) {

			try {

				mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

				// Each row gives a child id, a numeric immunization code, its date and a closure
				// reason.
				Cursor cursor = mydb.getImmuDetails();
				if (cursor.moveToFirst()) {
					do {
						// getInt returns a primitive that is boxed here; the == tests below unbox
						// it again, so they compare values rather than references.
						Integer immu_code = cursor
								.getInt(cursor
										.getColumnIndex("immu_code"));
						String immuDate = cursor
								.getString(cursor
										.getColumnIndex("immu_date"));
						String crch_id = cursor
								.getString(cursor
										.getColumnIndex("crch_id"));
						String closer_reason = cursor
								.getString(cursor
										.getColumnIndex("clouser_reason"));
						// The lookup chain below is not in numeric order after 31: it goes 35, 37
						// to 40, then 33, 44 and 41 to 43. For example code 33 gives "mr2" while
						// code 44 gives "mr1".
						immu_name = null;
						
						// map the immunization code to its server column name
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
						} else if (immu_code == 33) {
							immu_name = "mr2";
						} else if (immu_code == 44) {
							immu_name = "mr1";
						} else if (immu_code == 41) {
							immu_name = "pcv1";
						} else if (immu_code == 42) {
							immu_name = "pcv2";
						} else if (immu_code == 43) {
							immu_name = "pcv_b";
						}
						// immu_name is reset per row. A code missing from the chain above
						// (for example 32, 34 or 36) leaves it null, and only the closure
						// reason is stored.
						mydb.Serverimmu(crch_id, immu_name, immuDate, closer_reason);

						
						
					} while (cursor.moveToNext());

				}
				cursor.close();

				// Second pass in the same transaction: every id returned here gets
				// childTrackingCstateUpdate, after all immunization rows were written.
				Cursor cursorCloser = mydb.getCaseCloserDetails();
				if (cursorCloser.moveToFirst()) {
					do {

						String crch_id = cursorCloser
								.getString(cursorCloser
										.getColumnIndex("crch_id"));
						
						mydb.childTrackingCstateUpdate(crch_id);
						
						
					} while (cursorCloser.moveToNext());

				}
					

				// Reached only when both loops finish without throwing.
				mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());

			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				// Ends the transaction on the success and the failure path alike.
				mydb.endTransaction(mydb.getSQLiteDataBaseObject());
			}

			
			// The bar belongs to the dialog, so it is updated on the UI thread; it goes from 0 to
			// totalCount in one step.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					progressBar.setProgress(totalCount);
				}
			});

			return null;
		}

		/**
		 * Runs on the UI thread after doInBackground, whether or not the transaction succeeded;
		 * this step sets no failure flag.
		 */
		@Override
		protected void onPostExecute(Void result) {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			
			// Marks the ids collected by PregReg and ChildReg during this screen's downloads; this
			// runs on the UI thread after the transaction above has ended.
			for (String del_id : deleted_PWBeneficiaryList) {
				mydb.updateDeleteBeneficiaryState_PW(del_id);
			}

			for (String del_id : deleted_CHBeneficiaryList) {
				mydb.updateDeleteBeneficiaryState_CH(del_id);
			}

			showAlert(getString(R.string.data_download_successfully));
		}
	}


	/**
	 * Back handler from SuperActivity; it closes only this screen.
	 */
	@Override
	public void Pback(View v) {
		finish();
		
	}

	/**
	 * Returns to Home. FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing Home in
	 * the task, and FLAG_ACTIVITY_SINGLE_TOP delivers the intent to that Home instead of creating
	 * a new one.
	 */
	@Override
	public void Phome(View v) {
		Intent go_to_home = new Intent(getApplicationContext(), Home.class);
		// Flag passed to Home under the key finish_all.
		go_to_home.putExtra("finish_all", true);
		go_to_home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
		        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(go_to_home);
	}



	/**
	 * Shows msg in a dialog titled with the app name. The OK listener does nothing; an AlertDialog
	 * button click closes the dialog on its own.
	 */
	public void showAlert(String msg) {
		new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.app_name)).setMessage(msg)
				.setPositiveButton(getResources().getString(R.string.lb_asp_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {

					}
				}).show();
	}

	/**
	 * Re-checks connectivity each time the screen comes back to the front; this is the only place
	 * radio_on and the indicator change.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		boolean isInternetPresent = Connectivity
				.isConnectingToInternet(getApplicationContext());
		// checking for internet connectivity
		if (isInternetPresent) {
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
			radio_on = true;
		} else {

			internet_status.setBackgroundResource(R.drawable.btn_internet1);
			radio_on = false;

		}

		setLocale("");
	}

	/**
	 * Empty implementation required by SuperActivity; this screen does all its setup in onCreate.
	 */
	@Override
	protected void loadInfotoViews(String s, int i) {
	}

	/**
	 * Empty for the same reason as loadInfotoViews.
	 */
	@Override
	protected void onCreation() {
	}

    /**
     * Step 3 / 4 of the child chain. It downloads immunization tracking records (Mode 10) for the
     * searched id and passes each to InsertImnciUpdate. On success it starts
     * ChildTracking1ChildSection; on failure it shows the count summary.
     */
    class ChildTracking2018ChildSection extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");
        ProgressBar progressBar;
        /**
         * Replaced in onPreExecute by the local vaccination count and used only as the bar
         * maximum; nothing advances the bar during this task.
         */
        int totalCount = 0;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);

            TextView text = (TextView) progressDialog.findViewById(R.id.pro_textView1);

            TextView text1 = (TextView) progressDialog.findViewById(R.id.pro_textView2);

            progressBar = (ProgressBar) progressDialog
                    .findViewById(R.id.progressBar1);

            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);

            textView_service_count.setText("3 / 4");

            totalCount = mydb.getAllVaccinationCount();

            progressBar.setMax(totalCount);
            progressBar.setProgress(0);

            text.setText(getResources().getString(R.string.lb_ma_lct));

            progressDialog.show();
        }

        /**
         * Network call, parsing and writes all happen here off the UI thread; the outer catch
         * flags a failed request or parse, while the inner one only prints database errors.
         */
        @Override
        protected Void doInBackground(Void... params) {
                try {
                    // Same request shape as every download task: credentials, the village row's
                    // location codes, fixed zeros for ANM, village and year, the Mode, the trimmed
                    // search text and SourceID "1".
                    SoapObject request = new SoapObject(
                            "https://tempuri.org/",
                            "GetServerRegistrationDetails_Test");
                    request.addProperty("id", webserviceId);
                    request.addProperty("pwd", webservicePwd);
                    request.addProperty("ANM_ID", "0");
                    request.addProperty("State_Code", state_code);
                    request.addProperty("District_Code", district_code);
                    request.addProperty("Rural_Urban", "R");
                    request.addProperty("HealthBlock_Code", healthblock_code);
                    request.addProperty("Taluka_Code", taluka_code);
                    request.addProperty("HealthFacility_Code", healthfacility_code);
                    request.addProperty("HealthSubFacility_Code", healthsubfacility_code);
                    request.addProperty("Village_Code", "0");
                    // Mode 10, the same value ChildTracking2018 sends, so both steps read the same
                    // kind of record.
                    request.addProperty("Mode", "10");
                    request.addProperty("Financial_Year", "0");
                    request.addProperty("Registration_no", searchText.trim());
                    request.addProperty("SourceID", "1");

                    // keep the web service password out of the log
                    String loggedRequest = request.toString();
                    // The empty test matters: String.replace with an empty target would insert the
                    // mask between every character of the logged text. Every occurrence of the
                    // password is replaced, including one that happens to equal another field's
                    // value.
                    if (webservicePwd != null && !webservicePwd.isEmpty()) {
                        loggedRequest = loggedRequest.replace(webservicePwd, "****");
                    }
                    Log.e(TAG, "Request: c track 18 \n"+ Utilities.getAPIParams(ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx/" + loggedRequest));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER12);
                    // dotNet makes ksoap2 write the parameters in the form that .NET asmx services
                    // expect.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx",
                            URLConstants.TIMEOUT);
                    // debug must stay true: ksoap2 fills responseDump, the raw response text
                    // parsed below, only in debug mode.
                    androidHttpTransport.debug = true;
                    androidHttpTransport.call("https://tempuri.org/GetServerRegistrationDetails_Test", envelope);
                    String responseBody = androidHttpTransport.responseDump;
                    XMLParser parser = new XMLParser();
                    // Every element named Table is one record; a response without records gives an
                    // empty list and the loop writes nothing.
                    NodeList nl = parser.getDomElement(responseBody).getElementsByTagName("Table");

                    try {
                        // Nested try: a database failure here is printed and the transaction ends,
                        // but messageChildTrack stays null, so the chain still continues.
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                        for (int i = 0; i < nl.getLength(); i++) {
                            Element e = (Element) nl.item(i);

                            parser.getValue(e, "Registration_Date").split("T");
                            // Only the part before "T" is kept, since dates arrive as date and
                            // time joined by "T"; an empty value gives an empty string, because
                            // splitting "" returns one empty element.
                            String immuDate = parser.getValue(e, "Immu_date").split("T")[0];

                            Log.d("track = ",parser.getValue(e, "Registration_no") +"-"+ parser.getValue(e, "Reason_closure"));

                            // _id and infant_no are not looked up here; they hold whatever
                            // ChildRegChildSection's last lookup left in the activity fields.
                            mydb.InsertImnciUpdate(parser.getValue(e, "ASHA_ID"),_id, parser.getValue(e, "AEFI_Serious"),
                                    parser.getValue(e, "Serious_Reason"), parser.getValue(e, "Vac_Name"), parser.getValue(e, "Vac_batch"),
                                    parser.getValue(e, "Vac_exp_date"), parser.getValue(e, "Vac_manuf"), parser.getValue(e, "Reason_closure"),
                                    parser.getValue(e, "DeathDate"), parser.getValue(e, "Death_reason"), infant_no, parser.getValue(e, "ANM_ID"),
                                    "", parser.getValue(e, "Registration_no"), parser.getValue(e, "Immu_code"), immuDate);

                        }
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An earlier failure text is kept rather than overwritten.
                    if (messageChildTrack == null) {
                        messageChildTrack = "Exception";
                    }
                }

            return null;
        }

        /**
         * Runs on the UI thread. A null flag means the request and parsing succeeded, even if some
         * database writes failed.
         */
        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            if (messageChildTrack == null) {
                ChildTracking1ChildSection ct = new ChildTracking1ChildSection();
                ct.execute();
            } else {
                // Each count is floored at 1 for the summary: a query with no rows shows 1, one
                // with 5 rows shows 5. The second query repeats the first only to fetch the value
                // again.
                int village_based_ec_count=DBAdapter.rowCount(mydb.getTotalVillageBasedECCount(""));
                village_based_ec_count=village_based_ec_count==0?1:DBAdapter.rowCount(mydb.getTotalVillageBasedECCount(""));
                int village_based_pw_count=DBAdapter.rowCount(mydb.getTotalVillageBasedPwCount(""));
                village_based_pw_count=village_based_pw_count==0?1:DBAdapter.rowCount(mydb.getTotalVillageBasedPwCount(""));
                int village_based_child_count=DBAdapter.rowCount(mydb.getTotalVillageBasedChildCount(""));
                village_based_child_count=village_based_child_count==0?1: DBAdapter.rowCount(mydb.getTotalVillageBasedChildCount(""));
                showAlert(getResources().getString(R.string.lb_ma_more1)+"\n"+
                        getResources().getString(R.string.lb_ma_more2)+"\n"+
                        getResources().getString(R.string.lb_ma_more3)+village_based_ec_count+"\n"+
                        getResources().getString(R.string.lb_ma_more4)+village_based_pw_count+"\n"+
                        getResources().getString(R.string.lb_ma_more5)+village_based_child_count);
                // Cleared so a later download from this screen is not stopped by this failure.
                messageChildTrack = null;

            }
        }
    }

    /**
     * Step 2 / 4 of the child chain. It downloads child registrations (Mode 9), inserts new
     * children or updates stored ones, then writes the birth registration details under the local
     * _id. On success it starts ChildTracking2018ChildSection.
     */
    class ChildRegChildSection extends AsyncTask<Void, Void, Void> {
        ProgressBar progressBar;
        ProgressDialog progressDialog;
        int totalCount;

        /**
         * The dialog is shown when the task is constructed, before execute is called.
         */
        ChildRegChildSection() {
            progressDialog = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");
            totalCount = 0;
        }

        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            TextView textView = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textView2 = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = progressDialog.findViewById(R.id.progressBar1);
            textView_time = progressDialog.findViewById(R.id.textView_time);
            textView_service_count = progressDialog.findViewById(R.id.textView_service_count);
            // Builds the label "2 / 4" by string concatenation.
            textView_service_count.setText("2" + " / " + 4);
            // Used only as the bar maximum; this task never advances the bar.
            totalCount = mydb.getAllChildRegCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            textView.setText(getResources().getString(R.string.lb_ma_lcrd));
            progressDialog.show();
        }

        protected Void doInBackground(Void... arg0) {
            try {
                SoapObject request = new SoapObject("https://tempuri.org/", "GetServerRegistrationDetails_Test");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", "0");
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", district_code);
                request.addProperty("Rural_Urban", "R");
                request.addProperty("HealthBlock_Code", healthblock_code);
                request.addProperty("Taluka_Code", taluka_code);
                request.addProperty("HealthFacility_Code", healthfacility_code);
                request.addProperty("HealthSubFacility_Code", healthsubfacility_code);
                request.addProperty("Village_Code", "0");
                // Mode 9, the same value ChildReg and the child lookup in
                // SearchBeneficiaryStateCode send.
                request.addProperty("Mode", "9");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", searchText.trim());
                request.addProperty("SourceID", "1");


                // The request carries the service credentials, so only its purpose is logged
                Log.e(TAG, "Request: " + "child reg ");

                @SuppressWarnings({"deprecation", "deprecation"})
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER12);

                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;


                androidHttpTransport.call("https://tempuri.org/GetServerRegistrationDetails_Test", envelope);
                String responce = androidHttpTransport.responseDump;
                XMLParser parser = new XMLParser();
                NodeList nodes = parser.getDomElement(responce).getElementsByTagName("Table");
                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                    // Each record has its own try, so a record that throws is printed and skipped
                    // while the rest are still written.
                    for (int i = 0; i < nodes.getLength(); i++) {

                        try {
                            Element element = (Element) nodes.item(i);

                            String birthDate = parser.getValue(element, "Birth_Date");

                            // Index 0 of each split is the date part before "T"; an empty field
                            // yields an empty string there.
                            String[] splitBirthDate = birthDate.split("T");

                            String regDate = parser.getValue(element, "Registration_Date");

                            String[] splitRegDate = regDate.split("T");

                            String creDate = parser.getValue(element, "Created_On");

                            String[] splitCreDate = creDate.split("T");

                            // The first column of the first row is read as a count; above zero
                            // means the child is already stored, and no row at all counts as not
                            // stored.
                            Cursor cursor = mydb.getCheckChild(parser.getValue(element, "Registration_no"));

                            boolean cursorRegNo = cursor.moveToFirst();
                            boolean childPresent = false;

                            if (cursorRegNo && Integer.valueOf(cursor.getInt(0)) > 0) {
                                childPresent = true;
                            }
                            cursor.close();

                            // Loads case_no1, _id and infant_no before the write; for a new child
                            // this finds nothing and the fields keep earlier values until the
                            // lookup after the write.
                            Cursor childAttendDetails = mydb.getChildId(parser.getValue(element, "Registration_no"));

                            if (childAttendDetails.moveToFirst()) {
                                case_no1 = childAttendDetails.getInt(childAttendDetails.getColumnIndex("case_no"));
                                _id = childAttendDetails.getString(childAttendDetails.getColumnIndex("_id"));
                                infant_no = childAttendDetails.getString(childAttendDetails.getColumnIndex("infant_no"));
                            }
                            childAttendDetails.close();


                            // New children go through ServerInsertBirthReg, stored ones through
                            // ServerBirthReg, which gets an empty string where the insert passes
                            // the registration number a second time.
                            if (!childPresent) {
                                mydb.ServerInsertBirthReg(
                                        parser.getValue(element, "Register_srno"),
                                        parser.getValue(element, "State_Code"),
                                        parser.getValue(element, "District_Code"),
                                        parser.getValue(element, "Rural_Urban"),
                                        parser.getValue(element, "HealthBlock_Code"),
                                        parser.getValue(element, "Taluka_Code"),
                                        parser.getValue(element, "HealthFacility_Type"),
                                        parser.getValue(element, "HealthFacility_Code"),
                                        parser.getValue(element, "HealthSubFacility_Code"),
                                        parser.getValue(element, "Village_Code"),
                                        parser.getValue(element, "Registration_no"),
                                        parser.getValue(element, "Financial_Yr"),
                                        parser.getValue(element, "Financial_Year"),
                                        parser.getValue(element, "Register_srno"),
                                        splitRegDate[0],
                                        parser.getValue(element, "Name_Child"),
                                        parser.getValue(element, "Gender"),
                                        parser.getValue(element, "Mother_Reg_no"),
                                        parser.getValue(element, "Mother_ID_No"),
                                        parser.getValue(element, "ID_No"),
                                        parser.getValue(element, "Name_Mother"),
                                        parser.getValue(element, "Mobile_no"),
                                        parser.getValue(element, "Address"),
                                        parser.getValue(element, "Religion_code"),
                                        parser.getValue(element, "Caste"),
                                        parser.getValue(element, "ANM_ID"),
                                        parser.getValue(element, "ASHA_ID"),
                                        parser.getValue(element, "Name_Father"),
                                        parser.getValue(element, "Mobile_Relates_To"),
                                        parser.getValue(element, "Weight"),
                                        parser.getValue(element, "Mobile_ID"),
                                        parser.getValue(element, "Child_Aadhar_No"),
                                        parser.getValue(element, "Birth_CertificateNo"),
                                        splitBirthDate[0],
                                        parser.getValue(element, "Birth_Place"),
                                        splitCreDate[0],
                                        parser.getValue(element, "Registration_no"),
                                        parser.getValue(element, "Delete_mother")
                                );


                            } else {
                                Log.e("Child id Present", "Child id Presnet");
                                mydb.ServerBirthReg(
                                        parser.getValue(element, "Register_srno"),
                                        parser.getValue(element, "State_Code"),
                                        parser.getValue(element, "District_Code"),
                                        parser.getValue(element, "Rural_Urban"),
                                        parser.getValue(element, "HealthBlock_Code"),
                                        parser.getValue(element, "Taluka_Code"),
                                        parser.getValue(element, "HealthFacility_Type"),
                                        parser.getValue(element, "HealthFacility_Code"),
                                        parser.getValue(element, "HealthSubFacility_Code"),
                                        parser.getValue(element, "Village_Code"),
                                        parser.getValue(element, "Registration_no"),
                                        parser.getValue(element, "Financial_Yr"),
                                        parser.getValue(element, "Financial_Year"),
                                        parser.getValue(element, "Register_srno"),
                                        splitRegDate[0],
                                        parser.getValue(element, "Name_Child"),
                                        parser.getValue(element, "Gender"),
                                        parser.getValue(element, "Mother_Reg_no"),
                                        parser.getValue(element, "Mother_ID_No"),
                                        parser.getValue(element, "ID_No"),
                                        parser.getValue(element, "Name_Mother"),
                                        parser.getValue(element, "Mobile_no"),
                                        parser.getValue(element, "Address"),
                                        parser.getValue(element, "Religion_code"),
                                        parser.getValue(element, "Caste"),
                                        parser.getValue(element, "ANM_ID"),
                                        parser.getValue(element, "ASHA_ID"),
                                        parser.getValue(element, "Name_Father"),
                                        parser.getValue(element, "Mobile_Relates_To"),
                                        parser.getValue(element, "Weight"),
                                        parser.getValue(element, "Mobile_ID"),
                                        parser.getValue(element, "Child_Aadhar_No"),
                                        parser.getValue(element, "Birth_CertificateNo"),
                                        splitBirthDate[0],
                                        parser.getValue(element, "Birth_Place"),
                                        splitCreDate[0],
                                        "",
                                        parser.getValue(element, "Delete_mother")
                                );
                            }

                            // Looked up again after the write, so a child inserted just now has
                            // its _id available for insertBirtregUpdate.
                            Cursor childIDCheck = mydb.getChildId(parser.getValue(element, "Registration_no"));

                            if (childIDCheck.moveToFirst()) {
                                case_no1 = childIDCheck.getInt(childIDCheck.getColumnIndex("case_no"));
                                _id = childIDCheck.getString(childIDCheck.getColumnIndex("_id"));
                                infant_no = childIDCheck.getString(childIDCheck.getColumnIndex("infant_no"));
                            }

                            childIDCheck.close();

                            // Extra delivery and certificate fields are packed into one JSON
                            // string; a JSONException is printed and the object is still written
                            // with the keys added before it.
                            JSONObject object = new JSONObject();
                            try {
                                object.put("deliveryLocationId", parser.getValue(element, "DeliveryLocationID"));
                                object.put("deliveryLocation", parser
                                        .getValue(element, "Delivery_Location"));
                                object.put("childEidt", parser.getValue(element, "Child_EIDT"));
                                object.put("birthCert", parser.getValue(element, "Birth_Certificate_No"));
                                object.put("enNumber", parser.getValue(element, "Child_EID"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Writes the detail row under the local _id, with "1" as a fixed
                            // argument and the JSON string last.
                            mydb.insertBirtregUpdate(
                                    parser.getValue(element, "ASHA_ID"),
                                    parser.getValue(element, "Village_Code"),
                                    _id,
                                    parser.getValue(element, "Mother_Reg_no"),
                                    parser.getValue(element, "Registration_no"),
                                    parser.getValue(element, "Register_srno"),
                                    splitRegDate[0],
                                    parser.getValue(element, "Name_Child"),
                                    parser.getValue(element, "Gender"),
                                    parser.getValue(element, "Name_Mother"),
                                    parser.getValue(element, "Name_Father"),
                                    parser.getValue(element, "Address"),
                                    parser.getValue(element, "Mobile_Relates_To"),
                                    parser.getValue(element, "Mobile_no"),
                                    parser.getValue(element, "Child_Aadhar_No"),
                                    splitBirthDate[0],
                                    parser.getValue(element, "Weight"),
                                    parser.getValue(element, "Birth_Place"),
                                    parser.getValue(element, "Religion_code"),
                                    parser.getValue(element, "Caste"),
                                    "1",
                                    parser.getValue(element, "SNo"),
                                    object.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Marked successful even when some records were skipped by the inner catch.
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Set only when the request, response or parsing throws; the database errors above
                // do not set it.
                messageChild = "Exception";
            }

            return null;
        }

        /**
         * Runs on the UI thread; the dialog is dismissed before either the next step or the
         * summary appears.
         */
        protected void onPostExecute(Void result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // A null flag means the download succeeded, so the tracking step of the child chain
            // starts.
            if (messageChild == null) {
                new ChildTracking2018ChildSection().execute();
            } else {
                int eccount = DBAdapter.rowCount(mydb.getTotalVillageBasedECCount("")) == 0 ? 1 :
                        DBAdapter.rowCount(mydb.getTotalVillageBasedECCount(""));
                int pwcount = DBAdapter.rowCount(mydb.getTotalVillageBasedPwCount("")) == 0 ? 1 :
                        DBAdapter.rowCount(mydb.getTotalVillageBasedPwCount(""));
                int childcount = DBAdapter.rowCount(mydb.getTotalVillageBasedChildCount("")) == 0 ? 1 :
                        DBAdapter.rowCount(mydb.getTotalVillageBasedChildCount(""));
                showAlert(getResources().getString(R.string.lb_ma_more1) + "\n"
                        + getResources().getString(R.string.lb_ma_more2) + "\n"
                        + getResources().getString(R.string.lb_ma_more3) + eccount + "\n"
                        + getResources().getString(R.string.lb_ma_more4) + pwcount + "\n"
                        + getResources().getString(R.string.lb_ma_more5) + childcount);
                messageChild = null;
            }
        }
    }
    /**
     * Step 1 / 4 of the child chain, started by the update button for ids beginning with "2". It
     * downloads infant PNC visits (Mode 12), writes each through ServerChildPnc and
     * updateInsertPncInfant, and on success starts ChildRegChildSection.
     */
    class ChildPncChildSection extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");

        ProgressBar progressBar;
        int totalCount = 0;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView pro_textView2 = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("1 / 4");
            // The count query runs on the UI thread and only sets the bar maximum.
            totalCount=mydb.getAllInfantPncCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            pro_textView1.setText(getResources().getString(R.string.lb_ma_lcpd));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                SoapObject request = new SoapObject("https://tempuri.org/", "GetServerRegistrationDetails_Test");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", "0");
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", district_code);
                request.addProperty("Rural_Urban", "R");
                request.addProperty("HealthBlock_Code", healthblock_code);
                request.addProperty("Taluka_Code", taluka_code);
                request.addProperty("HealthFacility_Code", healthfacility_code);
                request.addProperty("HealthSubFacility_Code", healthsubfacility_code);
                request.addProperty("Village_Code", "0");
                // Mode 12, the same value ChildPnc sends in the mother chain.
                request.addProperty("Mode", "12");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", searchText.trim());
                request.addProperty("SourceID", "1");
                // only the method name is logged, the request properties carry the password
                Log.e(TAG, "Request: child pnc \n" + Utilities.getAPIParams(ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx/" + request.getName()));
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("https://tempuri.org/GetServerRegistrationDetails_Test", envelope);
                String server_response = androidHttpTransport.responseDump;
                XMLParser xmlParser = new XMLParser();
                Document doc = null;
                doc = xmlParser.getDomElement(server_response);
                NodeList nl = doc.getElementsByTagName("Table");
                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                    for (int i = 0; i < nl.getLength(); i++) {
                        Element e = (Element) nl.item(i);
                        try {
                            Cursor cursor = null;
                            // Looks up the local beneficiary for the record; when found it
                            // refreshes case_no1, _id and ec_id as well as the infant number.
                            cursor = mydb.getBeneficiaryId(xmlParser.getValue(e, "Registration_no"));
                            // "0" when the beneficiary is not known locally
                            String infantNumber = "0";
                            if (cursor.moveToFirst()) {
                                case_no1 = cursor.getInt(cursor.getColumnIndex("case_no"));
                                _id = cursor.getString(cursor.getColumnIndex("_id"));
                                ec_id = cursor.getString(cursor.getColumnIndex("ec_no"));
                                infantNumber = cursor.getString(cursor.getColumnIndex("infant_no"));
                            }
                            cursor.close();

                            // Visit date reduced to the part before "T" and used for both writes.
                            String[] Apptmnt_dates = xmlParser.getValue(e,
                                    "PNC_Date").split("T");

                            // Server copy of the record, stored with the server's SNo and
                            // registration number and the visit date part.
                            mydb.ServerChildPnc(xmlParser.getValue(e, "SNo"), xmlParser.getValue(e, "State_Code"), xmlParser.getValue(e, "District_Code"), xmlParser.getValue(e, "Rural_Urban"), xmlParser.getValue(e, "HealthBlock_Code"), xmlParser.getValue(e, "Taluka_Code"), xmlParser.getValue(e, "HealthFacility_Type"), xmlParser.getValue(e, "HealthFacilty_Code"), xmlParser.getValue(e, "HealthSubFacility_Code"), xmlParser.getValue(e, "Village_Code"), xmlParser.getValue(e, "Registration_no"), xmlParser.getValue(e, "Financial_Yr"), xmlParser.getValue(e, "Financial_Year"), xmlParser.getValue(e, "InfantRegistration"), xmlParser.getValue(e, "PNC_No"), xmlParser.getValue(e, "PNC_Type"), Apptmnt_dates[0], xmlParser.getValue(e, "Infant_Weight"), xmlParser.getValue(e, "DangerSign_Infant"), xmlParser.getValue(e, "DangerSign_Infant_Other"), xmlParser.getValue(e, "ReferralFacility_Infant"), xmlParser.getValue(e, "ReferralLoationOther_Infant"), xmlParser.getValue(e, "Infant_Death"), xmlParser.getValue(e, "Place_of_death"), xmlParser.getValue(e, "Infant_Death_Date"), xmlParser.getValue(e, "Infant_Death_Reason"), xmlParser.getValue(e, "Infant_Death_Reason_Other"), xmlParser.getValue(e, "Remarks"), xmlParser.getValue(e, "ANM_ID"), xmlParser.getValue(e, "ASHA_ID"), xmlParser.getValue(e, "Mobile_ID"));

                            // Local visit row tied to _id. When the lookup found nothing, _id
                            // still holds an earlier value and infantNumber stays "0".
                            mydb.updateInsertPncInfant(xmlParser.getValue(e, "ASHA_ID"), _id, xmlParser.getValue(e, "Village_Code"), xmlParser.getValue(e, "ANM_ID"), xmlParser.getValue(e, "Registration_no"), xmlParser.getValue(e, "InfantRegistration"), xmlParser.getValue(e, "PNC_Type"), xmlParser.getValue(e, "PNC_No"), Apptmnt_dates[0], xmlParser.getValue(e, "Infant_Weight"), xmlParser.getValue(e, "DangerSign_Infant"), xmlParser.getValue(e, "DangerSign_Infant_Other"), xmlParser.getValue(e, "ReferralFacility_Infant"), xmlParser.getValue(e, "ReferralLoationOther_Infant"), xmlParser.getValue(e, "Infant_Death"), xmlParser.getValue(e, "Infant_Death_Date"), xmlParser.getValue(e, "Infant_Death_Reason"), xmlParser.getValue(e, "Infant_Death_Reason_Other"), xmlParser.getValue(e, "Place_of_death"), xmlParser.getValue(e, "Remarks"), infantNumber, xmlParser.getValue(e, "InfantLive"), xmlParser.getValue(e, "HeadCircumference"), xmlParser.getValue(e, "Length"), xmlParser.getValue(e, "Temperature"), xmlParser.getValue(e, "Temp_Unit"), xmlParser.getValue(e, "Heart_rate"), xmlParser.getValue(e, "IS_HeartRatehigh"), xmlParser.getValue(e, "Respiration_rate"), xmlParser.getValue(e, "SpO2"), xmlParser.getValue(e, "IS_Spo2High"), xmlParser.getValue(e, "Is_Unable_Breastfeed"), xmlParser.getValue(e, "Is_Dull_Faint"), xmlParser.getValue(e, "Is_Convulsions"), xmlParser.getValue(e, "Is_DifficultyBreathing"), xmlParser.getValue(e, "Is_Diarrhea"), xmlParser.getValue(e, "IS_Jaundice"), xmlParser.getValue(e, "VisibleBirthDefect"), xmlParser.getValue(e, "CommunityVisibleBirthDefect"), xmlParser.getValue(e, "Referral_Place"), xmlParser.getValue(e, "Referral_Date"), xmlParser.getValue(e, "Referral_Time"), xmlParser.getValue(e, "IsHBNCCheckAsha"), xmlParser.getValue(e, "HBNCDays"), xmlParser.getValue(e, "Infant_Death_Time"), xmlParser.getValue(e, "Is_Fast_breath"), xmlParser.getValue(e, "IS_Visible"), xmlParser.getValue(e, "HBNC"), xmlParser.getValue(e, "HBYC"), xmlParser.getValue(e, "InfantDeathReferral"), xmlParser.getValue(e, "isWeight"));

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Set only on a request or parsing failure, which stops the chain in
                // onPostExecute.
                messageInfantPnc = "Exception";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // On success the chain goes on to child registrations.
            if (messageInfantPnc == null) {
                new ChildRegChildSection().execute();

            } else {
                // Same floor-at-1 summary as the other tasks, written with if/else: zero rows show
                // 1, any other count is queried again and shown.
                int ecCount = DBAdapter.rowCount(mydb.getTotalVillageBasedECCount(""));
                if (ecCount == 0) {
                    ecCount = 1;
                } else {
                    ecCount = DBAdapter.rowCount(mydb.getTotalVillageBasedECCount(""));
                }
                int pwCount = DBAdapter.rowCount(mydb.getTotalVillageBasedPwCount(""));
                if (pwCount == 0) {
                    pwCount = 1;
                } else {
                    pwCount = DBAdapter.rowCount(mydb.getTotalVillageBasedPwCount(""));
                }
                int childCount = DBAdapter.rowCount(mydb.getTotalVillageBasedChildCount(""));
                if (childCount == 0) {
                    childCount = 1;
                } else {
                    childCount = DBAdapter.rowCount(mydb.getTotalVillageBasedChildCount(""));
                }

                showAlert(getResources().getString(R.string.lb_ma_more1) + "\n" +
                        getResources().getString(R.string.lb_ma_more2) + "\n" +
                        getResources().getString(R.string.lb_ma_more3) + ecCount + "\n" +
                        getResources().getString(R.string.lb_ma_more4) + pwCount + "\n" +
                        getResources().getString(R.string.lb_ma_more5) + childCount + "");
                messageInfantPnc = null;
            }
        }
    }

    /**
     * Final mother-chain step, labelled 12 / 12 and working only on local data: each mcts_id from
     * getMaternalDeathList is passed to ECMaternalDeathStatus in one transaction, then the success
     * alert is shown.
     */
    class MaternalDeathcases extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");

        ProgressBar progressBar;
        /**
         * Matches setMax(100), so the single update at the end fills the bar.
         */
        int totalCount = 100;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView pro_textView2 = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            // PregregSatus shows the same "12 / 12" label, so the last two steps look alike in the
            // dialog.
            textView_service_count.setText("12 / 12");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            pro_textView1.setText(getResources().getString(R.string.lb_ma_lrcs));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // An exception anywhere in the loop skips successFullTransaction; the finally
                // block still ends the transaction.
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                Cursor cursor_mcts = mydb.getMaternalDeathList();
                if (cursor_mcts.moveToFirst()) {
                    do {
                        String mcts_id = cursor_mcts.getString(cursor_mcts.getColumnIndex("mcts_id"));
                        mydb.ECMaternalDeathStatus(mcts_id);
                    } while (cursor_mcts.moveToNext());
                }
                cursor_mcts.close();
                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
            // Progress is set once, on the UI thread, after the loop.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(totalCount);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Shown whether or not the loop threw, since this step sets no failure flag.
            showAlert(getString(R.string.data_download_successfully));

        }
    }


    /**
     * Mother-chain step labelled 12 / 12: it passes each rch_id from getRecordPregReg to
     * pregRegStatus1 inside one transaction, then always starts MaternalDeathcases.
     */
    class PregregSatus extends AsyncTask<Void, Void, Void> {
        ProgressDialog pDialog1 = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");
        ProgressBar pb1;
        /**
         * Fixed at 100 to match setMax, so the final update fills the bar.
         */
        int TotalCount = 100;

        @Override
        protected void onPreExecute() {
            pDialog1.setContentView(R.layout.village_wise_progress_dialog);
            TextView progressText = pDialog1.findViewById(R.id.pro_textView1);
            TextView webPageAdress = pDialog1.findViewById(R.id.pro_textView2);
            pb1 = pDialog1.findViewById(R.id.progressBar1);
            textView_time = pDialog1.findViewById(R.id.textView_time);
            textView_service_count = pDialog1.findViewById(R.id.textView_service_count);
            textView_service_count.setText("12 / 12");
            pb1.setMax(100);
            pb1.setProgress(0);
            progressText.setText(getResources().getString(R.string.lb_ma_lrcs));
            pDialog1.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                // Inner try: a failure while walking the cursor is printed and the transaction is
                // still marked successful below.
                try {

                    String rch_id = null;
                    Cursor cursor = mydb.getRecordPregReg();

                    if (cursor.moveToFirst()) {
                        do {
                            rch_id = cursor.getString(cursor.getColumnIndex("rch_id"));
                            mydb.pregRegStatus1(rch_id);
                        } while (cursor.moveToNext());

                    }
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());

            } catch (Exception ex) {
                ex.printStackTrace();

            } finally {
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pb1.setProgress(TotalCount);

                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (pDialog1 != null && pDialog1.isShowing()) {
                pDialog1.dismiss();
            }
            // Started whatever happened in doInBackground; this step has no failure flag.
            new MaternalDeathcases().execute();
        }
    }


    // check the child tracking status close or not from the getImmuDetails
    class ChildTracking1 extends AsyncTask<Void, Void, Void> {
        /**
         * Mother-chain step 11 / 12, local only. It runs the same immunization-name mapping and
         * case-closure pass as ChildTracking1ChildSection, then always starts PregregSatus. The
         * dialog appears when the task is constructed.
         */
        ProgressDialog pDialog1 = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");
        ProgressBar pb1;
        int TotalCount = 100;

        @Override
        protected void onPreExecute() {
            pDialog1.setContentView(R.layout.village_wise_progress_dialog);
            TextView progressText = pDialog1.findViewById(R.id.pro_textView1);
            TextView webPageAdress = pDialog1.findViewById(R.id.pro_textView2);
            pb1 = pDialog1.findViewById(R.id.progressBar1);
            textView_time = pDialog1.findViewById(R.id.textView_time);
            textView_service_count = pDialog1.findViewById(R.id.textView_service_count);
            textView_service_count.setText("11 / 12");
            pb1.setMax(100);
            pb1.setProgress(0);
            progressText.setText(getResources().getString(R.string.lb_ma_lrcs));
            pDialog1.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                String crch_id = null, immu_date = null, clouser_reason = null;
                // Declared outside the loop and reassigned for every row.
                Integer immu_code = null;

                Cursor cursor1 = mydb.getImmuDetails();
                if (cursor1.moveToFirst()) {
                    do {
                        immu_code = cursor1.getInt(cursor1.getColumnIndex("immu_code"));
                        immu_date = cursor1.getString(cursor1.getColumnIndex("immu_date"));
                        crch_id = cursor1.getString(cursor1.getColumnIndex("crch_id"));
                        clouser_reason = cursor1.getString(cursor1.getColumnIndex("clouser_reason"));

                        // Same code-to-name mapping as ChildTracking1ChildSection; for example
                        // code 16 gives "pentavelent1" and 35 gives "rota1".
                        if (immu_code == 1) { immu_name = "bcg0";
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
                        } else if (immu_code == 20) { immu_name = "khasra2";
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
                        } else if (immu_code == 33) {
                            immu_name = "mr2";
                        } else if (immu_code == 44) {
                            immu_name = "mr1";
                        } else if (immu_code == 41) {
                            immu_name = "pcv1";
                        } else if (immu_code == 42) {
                            immu_name = "pcv2";
                        } else if (immu_code == 43) {
                            immu_name = "pcv_b";
                        }
                        // Writes the mapped name with the child id, date and closure reason.
                        mydb.Serverimmu(crch_id, immu_name, immu_date, clouser_reason);
                    } while (cursor1.moveToNext());

                }
                cursor1.close();
                String crchId = null;
                // Runs after all immunization rows, inside the same transaction.
                Cursor cursor2 = mydb.getCaseCloserDetails();
                if (cursor2.moveToFirst()) {
                    do {
                        crchId = cursor2.getString(cursor2.getColumnIndex("crch_id"));
                        mydb.childTrackingCstateUpdate(crchId);

                    } while (cursor2.moveToNext());

                }
                cursor2.close();
                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());

            } catch (Exception ex) {
                ex.printStackTrace();

            } finally {
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pb1.setProgress(TotalCount);

                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (pDialog1 != null && pDialog1.isShowing()) {
                pDialog1.dismiss();
            }
            // Started whatever happened in doInBackground; this step has no failure flag.
            new PregregSatus().execute();
        }
    }


    /**
     * Mother-chain step 10 / 12. It downloads immunization tracking records (Mode 10) exactly as
     * ChildTracking2018ChildSection does and passes each to InsertImnciUpdate; on success
     * ChildTracking1 starts.
     */
    class ChildTracking2018 extends AsyncTask<Void, Void, Void> {
        ProgressDialog pDialog1 = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");
        ProgressBar pb1;
        int TotalCount = 0;

        protected void onPreExecute() {
            pDialog1.setContentView(R.layout.village_wise_progress_dialog);
            TextView progressText = pDialog1.findViewById(R.id.pro_textView1);
            TextView webPageAdress = pDialog1.findViewById(R.id.pro_textView2);
            pb1 = pDialog1.findViewById(R.id.progressBar1);
            textView_time = pDialog1.findViewById(R.id.textView_time);
            textView_service_count = pDialog1.findViewById(R.id.textView_service_count);
            textView_service_count.setText("10 / 12");
            // Only the bar maximum; the bar stays at 0 while this task runs.
            TotalCount = mydb.getAllVaccinationCount();
            pb1.setMax(TotalCount);
            pb1.setProgress(0);
            progressText.setText(getResources().getString(R.string.lb_ma_lct));
            pDialog1.show(); // display the progress bar
        }

        protected Void doInBackground(Void... voids) {
            try {
                // Create request
                SoapObject request = new SoapObject("https://tempuri.org/", "GetServerRegistrationDetails_Test");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", "0");
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", district_code);
                request.addProperty("Rural_Urban", "R");
                request.addProperty("HealthBlock_Code", healthblock_code);
                request.addProperty("Taluka_Code", taluka_code);
                request.addProperty("HealthFacility_Code", healthfacility_code);
                request.addProperty("HealthSubFacility_Code", healthsubfacility_code);
                request.addProperty("Village_Code", "0");
                // Mode 10, as in the child chain's tracking step.
                request.addProperty("Mode", "10");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", searchText.trim());
                request.addProperty("SourceID", "1");
                // the request holds the web service password, so only its method name is logged
                Log.e(TAG, "Request: c track 18 \n" + Utilities.getAPIParams(ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx/" + request.getName()));

                // Create envelope
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                // Create HTTP call object
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
                // Needed so responseDump holds the response text parsed below.
                androidHttpTransport.debug = true;

                // Invoke web service
                androidHttpTransport.call("https://tempuri.org/GetServerRegistrationDetails_Test", envelope);

                //Get the response
                String response = androidHttpTransport.responseDump;

                XMLParser xmlParser = new XMLParser();
                String xml = response;
                Document doc = xmlParser.getDomElement(xml); // getting DOM element
                NodeList nl = doc.getElementsByTagName("Table"); //parsing xml data on table

                try {
                    // Database errors here are printed but do not set messageChildTrack, so the
                    // chain continues.
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                    for (int i = 0; i < nl.getLength(); i++) {
                        Element e = (Element) nl.item(i);
                        //getting details from xml tags
                        String anm_id = xmlParser.getValue(e, "ASHA_ID");
                        String[] Registration_Date = xmlParser.getValue(e, "Registration_Date").split("T");
                        // The date part before "T" is what gets stored.
                        String[] immu_date = xmlParser.getValue(e, "Immu_date").split("T");
                        Log.d("track = ", xmlParser.getValue(e, "Registration_no") + "-" + xmlParser.getValue(e, "Reason_closure"));

                        // _id and infant_no come from the activity fields left by ChildReg's last
                        // lookup, since this task does no lookup of its own.
                        mydb.InsertImnciUpdate(anm_id,
                                _id, xmlParser.getValue(e, "AEFI_Serious"),
                                xmlParser.getValue(e, "Serious_Reason"), xmlParser.getValue(e, "Vac_Name"),
                                xmlParser.getValue(e, "Vac_batch"),
                                xmlParser.getValue(e, "Vac_exp_date"), xmlParser.getValue(e, "Vac_manuf"),
                                xmlParser.getValue(e, "Reason_closure"), xmlParser.getValue(e, "DeathDate"),
                                xmlParser.getValue(e, "Death_reason"), infant_no,
                                xmlParser.getValue(e, "ANM_ID"), "",
                                xmlParser.getValue(e, "Registration_no"),
                                xmlParser.getValue(e, "Immu_code"), immu_date[0]);
                    }
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (Exception ex) {


                    ex.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }
            } catch (Exception e) {
                // Assign error message to a variable for display in post method
                e.printStackTrace();
                // An earlier failure text is kept rather than overwritten.
                if (messageChildTrack == null) {
                    messageChildTrack = "Exception";
                }
            }
            return null;
        }


        protected void onPostExecute(Void aVoid) {
            if (pDialog1 != null && pDialog1.isShowing()) {
                pDialog1.dismiss();
            }

            // On success the local tracking pass runs next.
            if (messageChildTrack == null) {
                new ChildTracking1().execute();
            } else {
                int EC, PW, child;
                // Each count is floored at 1: zero rows show 1, otherwise the query runs again for
                // the real number.
                if (DBAdapter.rowCount(mydb.getTotalVillageBasedECCount("")) == 0) {
                    EC = 1;
                } else {
                    EC = DBAdapter.rowCount(mydb.getTotalVillageBasedECCount(""));
                }
                if (DBAdapter.rowCount(mydb.getTotalVillageBasedPwCount("")) == 0) {
                    PW = 1;
                } else {
                    PW = DBAdapter.rowCount(mydb.getTotalVillageBasedPwCount(""));
                }
                if (DBAdapter.rowCount(mydb.getTotalVillageBasedChildCount("")) == 0) {
                    child = 1;
                } else {
                    child = DBAdapter.rowCount(mydb.getTotalVillageBasedChildCount(""));
                }
                showAlert(getResources().getString(R.string.lb_ma_more1) + "\n"
                        + getResources().getString(R.string.lb_ma_more2) + "\n"
                        + getResources().getString(R.string.lb_ma_more3) + EC + "\n"
                        + getResources().getString(R.string.lb_ma_more4) + PW + "\n"
                        + getResources().getString(R.string.lb_ma_more5) + child);
                // Cleared so that a later run from this screen is not blocked.
                messageChildTrack = null;
            }
        }

    }

	// Downloads child registrations from the server into the local database, then starts
	// ChildTracking2018, or shows the beneficiary counts when the download failed.
	class ChildReg extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		ProgressBar pb;
		/**
		 * Replaced in onPreExecute by getAllChildRegCount and used only as the bar maximum.
		 */
		int totalCount=0;

		/**
		 * Shows the dialog while the task is being created, so construction must happen on the UI
		 * thread.
		 */
		ChildReg() {
			progressDialog = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");
		}

		protected void onPreExecute() {
			progressDialog.setContentView(R.layout.village_wise_progress_dialog);
			TextView tvText1 = (TextView) progressDialog.findViewById(R.id.pro_textView1);
			TextView tvText2 = (TextView) progressDialog.findViewById(R.id.pro_textView2);
			pb = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
			textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
			textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);

			// Step 9 of 12 of the mother chain.
			textView_service_count.setText("9 / 12");
			totalCount=mydb.getAllChildRegCount();
			pb.setMax(totalCount);
			pb.setProgress(0);
			tvText1.setText(getResources().getString(R.string.lb_ma_lcrd));
			progressDialog.show();
		}

		protected Void doInBackground(Void... arg0) {
			// Holds the raw response text after the call.
			String csvString1 = null;
			try {
				String SOAP_ACTION = "https://tempuri.org/GetServerRegistrationDetails_Test";
				String METHOD_NAME = "GetServerRegistrationDetails_Test";
				String NAMESPACE = "https://tempuri.org/";
				String URL = ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx";

				// Create SOAP request
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("id", webserviceId);
				request.addProperty("pwd", webservicePwd);
				request.addProperty("ANM_ID", "0");
				request.addProperty("State_Code", state_code);
				request.addProperty("District_Code", district_code);
				request.addProperty("Rural_Urban", "R");
				request.addProperty("HealthBlock_Code", healthblock_code);
				request.addProperty("Taluka_Code", taluka_code);
				request.addProperty("HealthFacility_Code", healthfacility_code);
				request.addProperty("HealthSubFacility_Code", healthsubfacility_code);
				request.addProperty("Village_Code", "0");
				// Mode 9, the child registration records.
				request.addProperty("Mode", "9");
				request.addProperty("Financial_Year", "0");
				request.addProperty("Registration_no", searchText.trim());
				request.addProperty("SourceID", "1");

				// Logs only the endpoint and method name, leaving the credentials out.
				Log.e(TAG, "Request: child reg \n" + URL + "/" + METHOD_NAME);
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
				androidHttpTransport.debug = true;
				androidHttpTransport.call(SOAP_ACTION, envelope);

				csvString1 = androidHttpTransport.responseDump;
				// Response received from webservice is parsed here
				XMLParser parser = new XMLParser();
				Document doc_track = parser.getDomElement(csvString1);
				NodeList nl_track = doc_track.getElementsByTagName("Table");

				// Reassigned for every record.
				Element e_mem = null;

				try {
					mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
					// Each record has its own try, so a failure is printed and the loop goes on
					// with the next record.
					for (int i = 0; i < nl_track.getLength(); i++) {
						try {
							e_mem = (Element) nl_track.item(i);
							String Register_srno = parser.getValue(e_mem,"Register_srno");
							String State_Code = parser.getValue(e_mem, "State_Code");
							String District_Code = parser.getValue(e_mem, "District_Code");
							String RURURBAN = parser.getValue(e_mem, "Rural_Urban");
							String HealthBlock_Code = parser.getValue(e_mem, "HealthBlock_Code");
							String Taluka_Code = parser.getValue(e_mem, "Taluka_Code");
							String FacilityType_Code = parser.getValue(e_mem, "HealthFacility_Type");
							String FacilityCode = parser.getValue(e_mem, "HealthFacility_Code");
							String SubFacility_Code = parser.getValue(e_mem, "HealthSubFacility_Code");
							String Village_Code = parser.getValue(e_mem, "Village_Code");
							String Registration_no = parser.getValue(e_mem, "Registration_no");
							String Financial_Yr = parser.getValue(e_mem, "Financial_Yr");
							String Financial_Year = parser.getValue(e_mem, "Financial_Year");
							String Name_Child = parser.getValue(e_mem, "Name_Child");
							String Gender = parser.getValue(e_mem, "Gender");
							String Mother_Reg_no = parser.getValue(e_mem, "Mother_Reg_no");
							String Mother_ID_No = parser.getValue(e_mem, "Mother_ID_No");
							String Father_ID_No = parser.getValue(e_mem, "ID_No");
							String Name_Mother = parser.getValue(e_mem, "Name_Mother");
							String Mobile_no = parser.getValue(e_mem, "Mobile_no");
							String Address = parser.getValue(e_mem, "Address");
							String Religion_code = parser.getValue(e_mem, "Religion_code");
							String Caste = parser.getValue(e_mem, "Caste");
							String ANM_ID = parser.getValue(e_mem, "ANM_ID");
							String ASHA_ID = parser.getValue(e_mem, "ASHA_ID");
							String Name_Father = parser.getValue(e_mem, "Name_Father");
							String Mobile_Relates_To = parser.getValue(e_mem, "Mobile_Relates_To");
							String Weight = parser.getValue(e_mem, "Weight");
							String Mobile_ID = parser.getValue(e_mem, "Mobile_ID");
							String Child_Aadhar_No = parser.getValue(e_mem, "Child_Aadhar_No");
							String Birth_CertificateNo = parser.getValue(e_mem, "Birth_CertificateNo");
							// Date fields keep only the part before "T"; an empty field gives "".
							String Birth_Date = parser.getValue(e_mem, "Birth_Date").split("T")[0];
							String Birth_Place = parser.getValue(e_mem, "Birth_Place");
							String Registration_Date = parser.getValue(e_mem,"Registration_Date").split("T")[0];
							String Created_On = parser.getValue(e_mem,"Created_On").split("T")[0];
							String Delete_mother = parser.getValue(e_mem,"Delete_mother");

							// A first-column value above zero marks the child as already stored;
							// no row means not stored.
							Cursor cursor = mydb.getCheckChild(parser.getValue(e_mem,"Registration_no"));
							boolean check = false;
							if (cursor.moveToFirst()) {
								if (Integer.valueOf(cursor.getInt(0)) > 0) {
									check = true;
								}
							}
							cursor.close();

							// Prefetch of case_no1, _id and infant_no; for a new child it finds
							// nothing and they keep earlier values until the lookup after the
							// write.
							cursor = mydb.getChildId(parser.getValue(e_mem,"Registration_no"));
							if (cursor.moveToFirst()) {
								case_no1 = cursor.getInt(cursor.getColumnIndex("case_no"));
								_id = cursor.getString(cursor.getColumnIndex("_id"));
								infant_no = cursor.getString(cursor.getColumnIndex("infant_no"));
							}
							cursor.close();

							// Compared against "1" ignoring case; only then is the registration
							// number queued for ChildTracking1ChildSection's delete marking.
							boolean mothDelete = false;
							mothDelete = parser.getValue(e_mem,"Delete_mother").equalsIgnoreCase("1");
							if (mothDelete)
								deleted_CHBeneficiaryList.add(parser.getValue(e_mem,"Registration_no"));

							// Insert for a new child, update for a stored one; the update passes
							// an empty string in the position where the insert passes the
							// registration number again.
							if (!check) {
								mydb.ServerInsertBirthReg(Register_srno, State_Code, District_Code,
												RURURBAN, HealthBlock_Code,
												Taluka_Code, FacilityType_Code,
												FacilityCode, SubFacility_Code,
												Village_Code, Registration_no,
												Financial_Yr, Financial_Year,
												Register_srno, Registration_Date,
												Name_Child, Gender,
												Mother_Reg_no, Mother_ID_No,
												Father_ID_No, Name_Mother,
												Mobile_no, Address,
												Religion_code, Caste,
												ANM_ID, ASHA_ID,
												Name_Father, Mobile_Relates_To,
												Weight, Mobile_ID,
												Child_Aadhar_No, Birth_CertificateNo,
												Birth_Date, Birth_Place, Created_On,
												Registration_no, Delete_mother);
							} else {
								Log.e("Child id Present", "Child id Presnet");
								mydb.ServerBirthReg(Register_srno, State_Code,
										District_Code, RURURBAN,
										HealthBlock_Code, Taluka_Code,
										FacilityType_Code, FacilityCode,
										SubFacility_Code, Village_Code,
										Registration_no, Financial_Yr,
										Financial_Year, Register_srno,
										Registration_Date, Name_Child, Gender,
										Mother_Reg_no, Mother_ID_No, Father_ID_No,
										Name_Mother, Mobile_no, Address,
										Religion_code, Caste, ANM_ID, ASHA_ID,
										Name_Father, Mobile_Relates_To, Weight,
										Mobile_ID, Child_Aadhar_No,
										Birth_CertificateNo, Birth_Date,
										Birth_Place, Created_On,
										"", Delete_mother);
							}

							// Looked up again so that a newly inserted child's _id reaches
							// insertBirtregUpdate.
							cursor = mydb.getChildId(parser.getValue(e_mem,"Registration_no"));

							if (cursor.moveToFirst()) {
								case_no1 = cursor.getInt(cursor.getColumnIndex("case_no"));
								_id = cursor.getString(cursor.getColumnIndex("_id"));
								infant_no = cursor.getString(cursor.getColumnIndex("infant_no"));
							}
							cursor.close();

							// JSON of delivery and certificate fields; a JSONException leaves the
							// keys added so far.
							JSONObject fbobjfetus = null;
							fbobjfetus = new JSONObject();
							try {

								fbobjfetus.put("deliveryLocationId", parser.getValue(e_mem,"DeliveryLocationID"));
								fbobjfetus.put("deliveryLocation", parser.getValue(e_mem,"Delivery_Location"));
								fbobjfetus.put("childEidt", parser.getValue(e_mem,"Child_EIDT"));
								fbobjfetus.put("birthCert", parser.getValue(e_mem,"Birth_Certificate_No"));
								fbobjfetus.put("enNumber", parser.getValue(e_mem,"Child_EID"));
							} catch (JSONException e) {
								e.printStackTrace();
							}

							// Detail row written under _id, using the date parts computed above.
							mydb.insertBirtregUpdate(parser.getValue(e_mem,"ASHA_ID"), parser.getValue(e_mem,"Village_Code"), _id, parser.getValue(e_mem,"Mother_Reg_no"), parser.getValue(e_mem,"Registration_no"), parser.getValue(e_mem,"Register_srno"), Registration_Date, parser.getValue(e_mem,"Name_Child"), parser.getValue(e_mem,"Gender"), parser.getValue(e_mem,"Name_Mother"), parser.getValue(e_mem,"Name_Father"), parser.getValue(e_mem,"Address"),
									parser.getValue(e_mem,"Mobile_Relates_To"), parser.getValue(e_mem,"Mobile_no"), parser.getValue(e_mem,"Child_Aadhar_No"), Birth_Date, parser.getValue(e_mem,"Weight"), parser.getValue(e_mem,"Birth_Place"), parser.getValue(e_mem,"Religion_code"), parser.getValue(e_mem,"Caste"), "1", parser.getValue(e_mem,"SNo"), fbobjfetus.toString());

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Marked successful even when some records were skipped.
					mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					mydb.endTransaction(mydb.getSQLiteDataBaseObject());
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Only a failure of the request, response or parsing sets messageChild; the early
				// return gives the same result as the fall-through below.
				messageChild = "Exception";
				return null;
			}
			return null;
		}

		protected void onPostExecute(Void a) {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			// A null flag means success, so ChildTracking2018 starts next.
			if (messageChild == null) {
				ChildTracking2018 jst = new ChildTracking2018();
				jst.execute();
			} else {
				// Three counts floored at 1 for the summary; each non-empty query runs twice.
				int aec = DBAdapter.rowCount(mydb.getTotalVillageBasedECCount("")) == 0 ? 1 : DBAdapter.rowCount(mydb.getTotalVillageBasedECCount(""));
				int apw = DBAdapter.rowCount(mydb.getTotalVillageBasedPwCount("")) == 0 ? 1 : DBAdapter.rowCount(mydb.getTotalVillageBasedPwCount(""));
				int ac = DBAdapter.rowCount(mydb.getTotalVillageBasedChildCount("")) == 0 ? 1 : DBAdapter.rowCount(mydb.getTotalVillageBasedChildCount(""));
				showAlert(getResources().getString(R.string.lb_ma_more1) + "\n" + getResources().getString(R.string.lb_ma_more2) + "\n" + getResources().getString(R.string.lb_ma_more3) + aec + "\n" + getResources().getString(R.string.lb_ma_more4) + apw + "\n" + getResources().getString(R.string.lb_ma_more5) + ac);
				messageChild = null;
			}
		}
	}

    /**
     * Mother-chain step 8 / 12. It downloads infant PNC visits (Mode 12) and writes each through
     * ServerChildPnc and updateInsertPncInfant; on success ChildReg starts.
     */
    class ChildPnc extends AsyncTask<Void, Void, Void> {
        ProgressBar progressBar;
        /**
         * Dialog shown as soon as the task is constructed.
         */
        ProgressDialog dl = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");
        int totalCount = 0;

        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_text1 = (TextView) dl.findViewById(R.id.pro_textView1);
            TextView pro_text2 = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("8 / 12");
            totalCount = mydb.getAllInfantPncCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            pro_text1.setText(getResources().getString(R.string.lb_ma_lcpd));
            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Filled with the endpoint and the masked request text, only for logging.
            String apiparams = null;
            String SOAP_ACTION = "https://tempuri.org/GetServerRegistrationDetails_Test";
            String NAMESPACE = "https://tempuri.org/";
            String METHOD_NAME = "GetServerRegistrationDetails_Test";
            String URL = ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx";

            try {
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", "0");
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", district_code);
                request.addProperty("Rural_Urban", "R");
                request.addProperty("HealthBlock_Code", healthblock_code);
                request.addProperty("Taluka_Code", taluka_code);
                request.addProperty("HealthFacility_Code", healthfacility_code);
                request.addProperty("HealthSubFacility_Code", healthsubfacility_code);
                request.addProperty("Village_Code", "0");
                // Mode 12, the same value ChildPncChildSection sends.
                request.addProperty("Mode", "12");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", searchText.trim());
                request.addProperty("SourceID", "1");
                // Keep the password out of the log
                String requestText = request.toString();
                // An empty password is left alone, because replacing an empty string would put the
                // mask between every character.
                if (webservicePwd != null && !webservicePwd.isEmpty()) {
                    requestText = requestText.replace(webservicePwd, "****");
                }
                apiparams = URL + "/" + requestText;
                Log.e(TAG, "Request: child pnc \n" + Utilities.getAPIParams(apiparams));
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE transport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
                transport.debug = true;
                transport.call(SOAP_ACTION, envelope);
                String responseString = transport.responseDump;


                XMLParser parser = new XMLParser();

                Document doc = parser.getDomElement(responseString);
                NodeList nl = doc.getElementsByTagName("Table");
                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                    // Per-record try: a record that throws is printed and skipped.
                    for (int i = 0; i < nl.getLength(); i++) {
                        try {
                            Element e = (Element) nl.item(i);

                            String Re_No_inf;
                            String SNo = parser.getValue(e, "SNo");
                            String State_Code = parser.getValue(e, "State_Code");
                            String District_Code = parser.getValue(e, "District_Code");
                            String Rural_Urban = parser.getValue(e, "Rural_Urban");
                            String HealthBlock_Code = parser.getValue(e, "HealthBlock_Code");
                            String Taluka_Code = parser.getValue(e, "Taluka_Code");
                            String HealthFacility_Type = parser.getValue(e, "HealthFacility_Type");
                            String HealthFacilty_Code = parser.getValue(e, "HealthFacilty_Code");
                            String HealthSubFacility_Code = parser.getValue(e, "HealthSubFacility_Code");
                            String Village_Code = parser.getValue(e, "Village_Code");
                            String Registration_no = parser.getValue(e, "Registration_no");
                            String Financial_Yr = parser.getValue(e, "Financial_Yr");
                            String Financial_Year = parser.getValue(e, "Financial_Year");
                            String InfantRegistration = parser.getValue(e, "InfantRegistration");
                            String PNCNO = parser.getValue(e, "PNC_No");
                            String PNC_Type = parser.getValue(e, "PNC_Type");
                            // Only the date part before "T"; an empty field gives "" here.
                            String PNC_Date = parser.getValue(e, "PNC_Date").split("T")[0];
                            String InfantWeight = parser.getValue(e, "Infant_Weight");
                            String Danger_Sign_Infant = parser.getValue(e, "DangerSign_Infant");
                            String DangerSignInfantOther = parser.getValue(e, "DangerSign_Infant_Other");
                            String ReferralFacilityInfant = parser.getValue(e, "ReferralFacility_Infant");
                            String Referral_Place_Infant = parser.getValue(e, "ReferralLoationOther_Infant");
                            String InfantDeath = parser.getValue(e, "Infant_Death");
                            String Place_of_death = parser.getValue(e, "Place_of_death");
                            String InfantDeathDate = parser.getValue(e, "Infant_Death_Date");
                            String InfantDeathReason = parser.getValue(e, "Infant_Death_Reason");
                            String InfantDeathReasonOther = parser.getValue(e, "Infant_Death_Reason_Other");
                            String PWRemarks = parser.getValue(e, "Remarks");
                            String ANM_ID = parser.getValue(e, "ANM_ID");
                            String ASHA_ID = parser.getValue(e, "ASHA_ID");
                            String MobileID = parser.getValue(e, "Mobile_ID");

                            String etHeadCircum = parser.getValue(e, "HeadCircumference");

                            String etLenth = parser.getValue(e, "Length");

                            String tvTempValue = parser.getValue(e, "Temperature");

                            String tempType = parser.getValue(e, "Temp_Unit");

                            String heart_rate = parser.getValue(e, "Heart_rate");

                            String heartRatehigh = parser.getValue(e, "IS_HeartRatehigh");

                            String respiRatehigh = parser.getValue(e, "Respiration_rate");

                            String spo2 = parser.getValue(e, "SpO2");

                            String spo2High = parser.getValue(e, "IS_Spo2High");

                            String breastFeed = parser.getValue(e, "Is_Unable_Breastfeed");

                            String dullFaint = parser.getValue(e, "Is_Dull_Faint");

                            String conv = parser.getValue(e, "Is_Convulsions");

                            String diffBrea = parser.getValue(e, "Is_DifficultyBreathing");

                            String diarrhea = parser.getValue(e, "Is_Diarrhea");

                            String jaundice = parser.getValue(e, "IS_Jaundice");

                            String infntDefe = parser.getValue(e, "VisibleBirthDefect");

                            String infntDefe1 = parser.getValue(e, "CommunityVisibleBirthDefect");

                            String referralPlace = parser.getValue(e, "Referral_Place");

                            String referralDate = parser.getValue(e, "Referral_Date");

                            String referralTime = parser.getValue(e, "Referral_Time");

                            String ISHBNCCheckAsha = parser.getValue(e, "IsHBNCCheckAsha");

                            String HBNCDays = parser.getValue(e, "HBNCDays");

                            String infantDeathTime = parser.getValue(e, "Infant_Death_Time");

                            String is_fast_breath = parser.getValue(e, "Is_Fast_breath");

                            String isVisible = parser.getValue(e, "IS_Visible");

                            String HBNC = parser.getValue(e, "HBNC");

                            String HBYC = parser.getValue(e, "HBYC");

                            String InfantDeathReferral = parser.getValue(e, "InfantDeathReferral");

                            String isWeight = parser.getValue(e, "isWeight");

                            // When the local beneficiary is found its infant_no is used; otherwise
                            // "0" is passed and _id keeps an earlier value.
                            Cursor caseCursor = mydb.getBeneficiaryId(parser.getValue(e, "Registration_no"));
                            if (caseCursor.moveToFirst()) {
                                case_no1 = caseCursor.getInt(caseCursor.getColumnIndex("case_no"));
                                _id = caseCursor.getString(caseCursor.getColumnIndex("_id"));
                                ec_id = caseCursor.getString(caseCursor.getColumnIndex("ec_no"));
                                Re_No_inf = caseCursor.getString(caseCursor.getColumnIndex("infant_no"));
                            } else {
                                Re_No_inf = "0";
                            }
                            caseCursor.close();
                            // Server copy of the PNC record, with every value as received except
                            // the date.
                            mydb.ServerChildPnc(SNo, State_Code, District_Code, Rural_Urban, HealthBlock_Code,
                                    Taluka_Code, HealthFacility_Type, HealthFacilty_Code, HealthSubFacility_Code, Village_Code,
                                    Registration_no, Financial_Yr, Financial_Year, InfantRegistration, PNCNO, PNC_Type, PNC_Date,
                                    InfantWeight, Danger_Sign_Infant, DangerSignInfantOther, ReferralFacilityInfant,
                                    Referral_Place_Infant, InfantDeath, Place_of_death, InfantDeathDate, InfantDeathReason,
                                    InfantDeathReasonOther, PWRemarks, ANM_ID, ASHA_ID, MobileID);

                            // Local infant PNC row for _id, with the vital-sign and danger-sign
                            // values read above.
                            mydb.updateInsertPncInfant(parser.getValue(e, "ASHA_ID"), _id, parser.getValue(e, "Village_Code"),
                                    parser.getValue(e, "ANM_ID"), parser.getValue(e, "Registration_no"),
                                    parser.getValue(e, "InfantRegistration"),
                                    parser.getValue(e, "PNC_Type"), parser.getValue(e, "PNC_No"),
                                    parser.getValue(e, "PNC_Date").split("T")[0],
                                    parser.getValue(e, "Infant_Weight"),
                                    parser.getValue(e, "DangerSign_Infant"),
                                    parser.getValue(e, "DangerSign_Infant_Other"),
                                    parser.getValue(e, "ReferralFacility_Infant"),
                                    parser.getValue(e, "ReferralLoationOther_Infant"), parser.getValue(e, "Infant_Death"),
                                    parser.getValue(e, "Infant_Death_Date"),
                                    parser.getValue(e, "Infant_Death_Reason"),
                                    parser.getValue(e, "Infant_Death_Reason_Other"), parser.getValue(e, "Place_of_death"),
                                    parser.getValue(e, "Remarks"), Re_No_inf, parser.getValue(e, "InfantLive"),
                                    etHeadCircum, etLenth, tvTempValue, tempType, heart_rate, heartRatehigh, respiRatehigh, spo2,
                                    spo2High, breastFeed, dullFaint, conv, diffBrea, diarrhea, jaundice, infntDefe, infntDefe1,
                                    referralPlace, referralDate, referralTime, ISHBNCCheckAsha, HBNCDays, infantDeathTime, is_fast_breath,
                                    isVisible, HBNC, HBYC, InfantDeathReferral, isWeight);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Set only when the request or parsing fails.
                messageInfantPnc = "Exception";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (dl.isShowing())
                dl.dismiss();
            // Success starts child registrations next.
            if (messageInfantPnc == null) {
                new ChildReg().execute();
            } else {
                // Summary counts floored at 1, each non-empty query run a second time.
                int totalVillagECcCount = (DBAdapter.rowCount(mydb.getTotalVillageBasedECCount("")) == 0) ? 1 :
                        DBAdapter.rowCount(mydb.getTotalVillageBasedECCount(""));
                int totalVillagePwCount = (DBAdapter.rowCount(mydb.getTotalVillageBasedPwCount("")) == 0) ? 1 :
                        DBAdapter.rowCount(mydb.getTotalVillageBasedPwCount(""));
                int totalVillageChildCount = (DBAdapter.rowCount(mydb.getTotalVillageBasedChildCount("")) == 0) ? 1 :
                        DBAdapter.rowCount(mydb.getTotalVillageBasedChildCount(""));
                showAlert(getResources().getString(R.string.lb_ma_more1) + "\n"
                        + getResources().getString(R.string.lb_ma_more2) + "\n"
                        + getResources().getString(R.string.lb_ma_more3) + totalVillagECcCount + "\n"
                        + getResources().getString(R.string.lb_ma_more4) + totalVillagePwCount + "\n"
                        + getResources().getString(R.string.lb_ma_more5) + totalVillageChildCount);
                messageInfantPnc = null;
            }
        }
    }

    /*
     * Downloads the PNC records for the searched registration number and stores them locally.
     */
    class PNC extends AsyncTask<Void, Void, Void> {
        /**
         * Replaced in onPreExecute by getAllPncCount and used only as the bar maximum.
         */
        int totalCount = 0;
        ProgressBar progressBar;

        ProgressDialog progressDialog;

        {
            // Instance initializer: the dialog is shown when the task is constructed, so
            // construction must happen on the UI thread.
            progressDialog = ProgressDialog.show(
                    DownloadNewBeneficiary.this, "", "");
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            TextView txtName = (TextView) progressDialog
                    .findViewById(R.id.pro_textView1);
            TextView msg = (TextView) progressDialog
                    .findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("6 / 12");
            totalCount = mydb.getAllPncCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);

            txtName.setText(getResources().getString(
                    R.string.lb_ma_lpd));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                String METHOD_NAME = "GetServerRegistrationDetails_Test";
                String SOAP_ACTION = "https://tempuri.org/GetServerRegistrationDetails_Test";
                SoapObject Request = new SoapObject("https://tempuri.org/",
                        METHOD_NAME);
                Request.addProperty("id", webserviceId);
                Request.addProperty("pwd", webservicePwd);
                Request.addProperty("ANM_ID", "0");
                Request.addProperty("State_Code", state_code);
                Request.addProperty("District_Code", district_code);
                Request.addProperty("Rural_Urban", "R");
                Request.addProperty("HealthBlock_Code", healthblock_code);
                Request.addProperty("Taluka_Code", taluka_code);
                Request.addProperty("HealthFacility_Code", healthfacility_code);
                Request.addProperty("HealthSubFacility_Code", healthsubfacility_code);
                Request.addProperty("Village_Code", "0");
                // Mode 8, the mother PNC records.
                Request.addProperty("Mode", "8");
                Request.addProperty("Financial_Year", "0");
                Request.addProperty("Registration_no", searchText.trim());
                Request.addProperty("SourceID", "1");

                // Only the method name is logged so the credentials stay out of the log
                Log.e(TAG, "Request: pnc \n" + Utilities.getAPIParams(ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx/" + Request.getName()));

                // 120 is the value of ksoap2's SoapEnvelope.VER12, so this is the same SOAP 1.2
                // envelope the other tasks build.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        120);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(Request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);

                androidHttpTransport.debug = true;

                androidHttpTransport.call(SOAP_ACTION, envelope);
                String response = androidHttpTransport.responseDump;
                XMLParser parser = new XMLParser();

                NodeList nl = parser.getDomElement(response).getElementsByTagName("Table");
                // Database errors here are printed without setting messagePnc.
                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                    for (int i = 0; i < nl.getLength(); i++) {
                        Element e = (Element) nl.item(i);

                        String fieldName = "pnc1_date";
                        // An empty PNC_No counts as 0. This parse sits outside the per-record try,
                        // so a non-numeric value throws to the catch around the loop, which ends
                        // the loop and skips successFullTransaction for the whole batch.
                        int pncNUM = Integer.parseInt((parser.getValue(e, "PNC_No").equalsIgnoreCase("") ? "0"
                                : parser.getValue(e, "PNC_No")));
                        // PNC numbers 2 to 5 select pnc2_date to pnc5_date; anything else,
                        // including 1, 0 and 6, keeps pnc1_date. For example "3" gives
                        // "pnc3_date".
                        if (2 == pncNUM) {
                            fieldName = "pnc2_date";
                        } else if (3 == pncNUM) {
                            fieldName = "pnc3_date";
                        } else if (4 == pncNUM) {
                            fieldName = "pnc4_date";
                        } else if (5 == pncNUM) {
                            fieldName = "pnc5_date";
                        }
                        // Refreshes case_no1, _id and ec_id when the beneficiary exists; otherwise
                        // they keep earlier values.
                        Cursor cursor1 = mydb.getBeneficiaryId(parser
                                .getValue(e, "Registration_no"));

                        if (cursor1.moveToFirst()) {

                            case_no1 = cursor1
                                    .getInt(cursor1
                                            .getColumnIndex("case_no"));
                            _id = cursor1
                                    .getString(cursor1
                                            .getColumnIndex("_id"));
                            ec_id = cursor1
                                    .getString(cursor1
                                            .getColumnIndex("ec_no"));
                        }
                        cursor1.close();
                        // Per-record try around the two writes only.
                        try {
                            String pncDate = parser.getValue(e, "PNC_Date");
                            // Date parts before "T" for the visit and for the mother's death date;
                            // an empty death date gives "".
                            String[] _pncDate = pncDate.split("T");
                            String MotherDeath_Date = parser.getValue(e, "Mother_Death_Date");
                            String[] _MotherDeath_Date = MotherDeath_Date.split("T");
                            // Server copy of the visit; fieldName records which PNC date column
                            // the visit belongs to.
                            mydb.ServerPNC(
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
                                    parser.getValue(e, "Registration_no"),
                                    parser.getValue(e, "Financial_Yr"),
                                    parser.getValue(e, "Financial_Year"),
                                    parser.getValue(e, "PNC_No"),
                                    fieldName,
                                    parser.getValue(e, "PNC_Type"),
                                    _pncDate[0],
                                    parser.getValue(e,
                                            "No_of_IFA_Tabs_given_to_mother"),
                                    parser.getValue(e, "DangerSign_Mother"),
                                    parser.getValue(e,
                                            "DangerSign_Mother_Other"),
                                    parser.getValue(e,
                                            "ReferralFacility_Mother"),
                                    parser.getValue(e, "PPC"),
                                    parser.getValue(e, "OtherPPC_Method"),
                                    parser.getValue(e, "Mother_Death"),
                                    parser.getValue(e, "Place_of_death"),
                                    _MotherDeath_Date[0],
                                    parser.getValue(e, "Mother_Death_Reason"),
                                    parser.getValue(e,
                                            "Mother_Death_Reason_Other"),
                                    parser.getValue(e, "Female_child_live"),
                                    parser.getValue(e, "Young_child_gender"),
                                    parser.getValue(e, "Young_child_age_month"),
                                    parser.getValue(e, "Young_child_age_year"),
                                    parser.getValue(e, "Infertility_status"),
                                    parser.getValue(e, "Remarks"),
                                    parser.getValue(e, "ANM_ID"),
                                    parser.getValue(e, "ASHA_ID"),
                                    parser.getValue(e, "Mobile_ID"),
                                    parser.getValue(e, "Case_no"));// postnatal care record inserted from server
                            // Local PNC row for _id; two arguments are fixed empty strings.
                            mydb.updateInsertPncOld(
                                    parser.getValue(e, "ASHA_ID"), _id,
                                    parser.getValue(e, "Village_Code"),
                                    parser.getValue(e, "ANM_ID"),
                                    parser.getValue(e, "Registration_no"),
                                    "",
                                    parser.getValue(e, "PNC_Type"),
                                    parser.getValue(e, "PNC_No"),
                                    _pncDate[0],
                                    parser.getValue(e,
                                            "No_of_IFA_Tabs_given_to_mother"),
                                    parser.getValue(e, "PPC"),
                                    parser.getValue(e, "OtherPPC_Method"),
                                    parser.getValue(e, "DangerSign_Mother"),
                                    parser.getValue(e,
                                            "DangerSign_Mother_Other"),
                                    parser.getValue(e,
                                            "ReferralFacility_Mother"),
                                    parser.getValue(e,
                                            "ReferralLoationOther_Mother"),
                                    parser.getValue(e, "Mother_Death"),
                                    _MotherDeath_Date[0],
                                    parser.getValue(e, "Mother_Death_Reason"),
                                    parser.getValue(e,
                                            "Mother_Death_Reason_Other"),
                                    parser.getValue(e, "Place_of_death"),
                                    "");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    mydb.successFullTransaction(mydb
                            .getSQLiteDataBaseObject());

                } catch (Exception ex) {
                    ex.printStackTrace();

                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Set only when the request or parsing fails.
                messagePnc = "Exception";
            }
            return null;

        }

        @Override
        protected void onPostExecute(final Void unused) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Success starts ChildPnc next.
            if (messagePnc == null) {
                new ChildPnc().execute();
            } else {
                // Counts use the cursors' getCount directly, floored at 1 as in the other tasks; a
                // non-empty query runs twice.
                int EcCount = mydb.getTotalVillageBasedECCount("")
                        .getCount() == 0 ? 1 : mydb
                        .getTotalVillageBasedECCount("").getCount();
                int PwCount = mydb.getTotalVillageBasedPwCount("")
                        .getCount() == 0 ? 1 : mydb
                        .getTotalVillageBasedPwCount("").getCount();
                int ChildCount = mydb.getTotalVillageBasedChildCount("")
                        .getCount() == 0 ? 1 : mydb
                        .getTotalVillageBasedChildCount("").getCount();
                showAlert(getResources().getString(R.string.lb_ma_more1)
                        + "\n" +getResources().getString(R.string.lb_ma_more2)
                        + "\n" + getResources().getString(R.string.lb_ma_more3)
                        + EcCount + "\n"
                        + getResources().getString(R.string.lb_ma_more4)
                        + PwCount + "\n"
                        + getResources().getString(R.string.lb_ma_more5)
                        + ChildCount);
                messagePnc = null;
            }

        }
    }

    // Downloads infant records from the server into the local database.
    class Infant extends AsyncTask<Void, Void, Void> {

        /**
         * Replaced in onPreExecute by getAllInfantCount and used only as the bar maximum.
         */
        int totalCount = 0;
        /**
         * Dialog shown when the task is constructed.
         */
        ProgressDialog progressDialog = ProgressDialog.show(
                DownloadNewBeneficiary.this, "", "");

        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            TextView text = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView text1 = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("7 / 12");

            totalCount = mydb.getAllInfantCount();

            progressBar.setMax(totalCount);
            progressBar.setProgress(0);

            text.setText(getResources().getString(R.string.lb_ma_lid));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try
            {
                //for infant registration details of selected block

                //for cretaing a request object to call webservice method
                SoapObject requestParameter = new SoapObject("https://tempuri.org/",
                        "GetServerRegistrationDetails_Test");

                //adding credentials, location codes and search text as input parameters
                requestParameter.addProperty("id", webserviceId);
                requestParameter.addProperty("pwd", webservicePwd);
                requestParameter.addProperty("ANM_ID", "0");
                requestParameter.addProperty("State_Code", state_code);
                requestParameter.addProperty("District_Code", district_code);
                requestParameter.addProperty("Rural_Urban", "R");
                requestParameter.addProperty("HealthBlock_Code", healthblock_code);
                requestParameter.addProperty("Taluka_Code", taluka_code);
                requestParameter.addProperty("HealthFacility_Code", healthfacility_code);
                requestParameter.addProperty("HealthSubFacility_Code", healthsubfacility_code);
                requestParameter.addProperty("Village_Code", "0");
                // Mode 7, the infant records.
                requestParameter.addProperty("Mode", "7");
                requestParameter.addProperty("Financial_Year", "0");
                requestParameter.addProperty("Registration_no", searchText.trim());
                requestParameter.addProperty("SourceID", "1");

                // Logs only the endpoint and method, leaving out the credentials.
                Log.e(TAG, "Request: infant \n" + ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx/GetServerRegistrationDetails_Test");
                //for create envelope
                SoapSerializationEnvelope soapEnvelop = new SoapSerializationEnvelope(
                        SoapEnvelope.VER12);
                soapEnvelop.dotNet = true;
                soapEnvelop.setOutputSoapObject(requestParameter);

                //for cretaing a http transport
                HttpTransportSE transportSE = new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
                // Kept true so that responseDump holds the response text.
                transportSE.debug = true;

                transportSE.call("https://tempuri.org/GetServerRegistrationDetails_Test", soapEnvelop);

                //getting string of result
                String registration_info = transportSE.responseDump;

                //creating a object of XML parser
                XMLParser parser = new XMLParser();

                //creating a instance of documnet and passing a result in parse function
                Document doc = parser.getDomElement(registration_info);

                //creating a nodelist and fetching data from "table" in result string
                NodeList nl = doc.getElementsByTagName("Table");
                try {
                    //inserting data into database
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                    // The per-record try below skips one bad record and still writes the rest.
                    for (int i = 0; i < nl.getLength(); i++) {
                        Element e = (Element) nl.item(i);
                        try {
                            //splitting the date and time in separate string
                            String[] separated12 = parser.getValue(e,
                                    "OPV_Date").split("T");
                            String[] separated13 = parser.getValue(e,
                                    "BCG_Date").split("T");
                            String[] separated14 = parser.getValue(e,
                                    "HEP_B_Date").split("T");
                            String[] separated15 = parser.getValue(e,
                                    "Vit_K_Date").split("T");


                            // Empty date parts are turned into null, so the database receives null
                            // rather than an empty string; the four dates are OPV_Date, BCG_Date,
                            // HEP_B_Date and Vit_K_Date in that order.
                            if (separated12[0].equalsIgnoreCase("") || separated12[0] == null) {
                                separated12[0] = null;
                            }
                            if (separated13[0].equalsIgnoreCase("") || separated13[0] == null) {
                                separated13[0] = null;
                            }
                            if (separated14[0].equalsIgnoreCase("") || separated14[0] == null) {
                                separated14[0] = null;
                            }
                            if (separated15[0].equalsIgnoreCase("") || separated15[0] == null) {
                                separated15[0] = null;
                            }
                            // Refreshes case_no1, _id and ec_id when the beneficiary exists
                            // locally; otherwise earlier values stay.
                            Cursor c = mydb.getBeneficiaryId(parser.getValue(e,
                                    "Registration_no"));
                            //moving cursor to first row
                            if (c.moveToFirst()) {
                                //get column data from cursor
                                case_no1 = c.getInt(c
                                        .getColumnIndex("case_no"));
                                _id = c.getString(c
                                        .getColumnIndex("_id"));
                                ec_id = c.getString(c
                                        .getColumnIndex("ec_no"));

                            }
                            //closing cursor
                            c.close();

                            //inserting data into database
                            mydb.ServerInfant(parser.getValue(e, "SNo"), parser
                                            .getValue(e, "State_Code"),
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
                                    parser.getValue(e, "Infant_No"),
                                    parser.getValue(e, "Infant_Id"),
                                    parser.getValue(e, "Infant_Name"),
                                    parser.getValue(e, "Infant_Term"),
                                    parser.getValue(e,
                                            "Baby_Cried_Immediately_At_Birth"),
                                    parser.getValue(e, "Resucitation_Done"),
                                    parser.getValue(e, "Any_Defect_Seen_At_Birth"),
                                    parser.getValue(e, "Gender_Infant"),
                                    parser.getValue(e, "Weight"),
                                    parser.getValue(e, "Breast_Feeding"),
                                    separated12[0], separated13[0],
                                    separated14[0], separated15[0],
                                    parser.getValue(e, "ANM_ID"),
                                    parser.getValue(e, "ASHA_ID"),
                                    parser.getValue(e,
                                            "Inj_Corticosteriods_Given"),
                                    parser.getValue(e, "Mobile_ID"),
                                    _id + parser.getValue(e, "Infant_No"),
                                    parser.getValue(e, "Case_no"));

                            //inserting data into database
                            String d = separated12[0];
                            // d to d3 repeat the four nullable date parts for insertInfantDetails.
                            // ServerInfant above was given _id joined with Infant_No as one
                            // string, so _id "152" with Infant_No "1" becomes "1521".
                            String d1 = separated13[0];
                            String d2 = separated14[0];
                            String d3 = separated15[0];
                            // Local infant row for _id, including referral and vital-sign values
                            // and an empty string in one fixed position.
                            mydb.insertInfantDetails(parser.getValue(e,
                                    "ASHA_ID"), _id, parser.getValue(e,
                                    "Registration_no"), parser.getValue(
                                    e, "Infant_Id"), parser.getValue(e,
                                    "Village_Code"), parser.getValue(e,
                                    "ANM_ID"), parser.getValue(e,
                                    "Infant_Term"), parser.getValue(e,
                                    "Inj_Corticosteriods_Given"), parser
                                            .getValue(e, "Gender_Infant"), parser
                                            .getValue(e,
                                                    "Baby_Cried_Immediately_At_Birth"), parser
                                            .getValue(e,
                                                    "Resucitation_Done"), parser
                                            .getValue(e,
                                                    "Higher_Facility"), parser
                                            .getValue(e,
                                                    "Any_Defect_Seen_At_Birth"),
                                    "", parser
                                            .getValue(e, "Weight"), parser
                                            .getValue(e, "Breast_Feeding"), d,
                                    d1, d2, d3, parser.getValue(e,
                                            "Infant_Name"), parser.getValue(e,
                                            "Infant_No"), parser.getValue(e,
                                            "Step"), parser.getValue(e, "SpO2"),
                                    parser.getValue(e, "Temperature"), parser
                                            .getValue(e,
                                                    "Referral_Place"), parser
                                            .getValue(e,
                                                    "Referral_Date"), parser
                                            .getValue(e,
                                                    "Referral_Time"), parser
                                            .getValue(e,
                                                    "Respiration_rate"), parser
                                            .getValue(e,
                                                    "Heart_rate"),
                                    parser
                                            .getValue(e,
                                                    "Vitamin_K_Given"));
                        } catch (Exception inerror) {
                            inerror.printStackTrace();
                        }
                    }

                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());


                } catch (Exception erroerer) {
                    erroerer.printStackTrace();
                } finally {
                    //ending database transaction
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Set only when the request or parsing fails.
                messageInfant = "Exception";

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Success starts PNC next; new Void[0] has the same effect as calling execute with no
            // arguments.
            if (messageInfant == null) {
                new PNC().execute(new Void[0]);
            } else {
                int ecCount, pwCount, childCount;
                // Summary counts floored at 1, each non-empty query run a second time.
                ecCount = DBAdapter.rowCount(mydb.getTotalVillageBasedECCount("")) == 0 ? 1
                        : DBAdapter.rowCount(mydb.getTotalVillageBasedECCount(""));
                pwCount = DBAdapter.rowCount(mydb.getTotalVillageBasedPwCount("")) == 0 ? 1
                        : DBAdapter.rowCount(mydb.getTotalVillageBasedPwCount(""));
                childCount = DBAdapter.rowCount(mydb.getTotalVillageBasedChildCount("")) == 0 ? 1
                        : DBAdapter.rowCount(mydb.getTotalVillageBasedChildCount(""));

                showAlert(getResources().getString(R.string.lb_ma_more1) + "\n"
                        + getResources().getString(R.string.lb_ma_more2) + "\n"
                        + getResources().getString(R.string.lb_ma_more3) + ecCount
                        + "\n" + getResources().getString(R.string.lb_ma_more4)
                        + pwCount + "\n" + getResources().getString(R.string.lb_ma_more5)
                        + childCount);
                messageInfant = null;
            }
        }

    }

	/**
	 * Mother-chain step 5 / 12. It downloads delivery records (Mode 6), writes each through
	 * ServerDelivery and insertDeliveryOld, and on success starts Infant.
	 */
	class Delivery extends AsyncTask<Void, Void, Void> {

		ProgressDialog progressDialog = ProgressDialog.show(
				DownloadNewBeneficiary.this, "", "");
		ProgressBar progressBar;
		int totalCount = 0;

		@Override
		protected void onPreExecute() {
			progressDialog.setContentView(R.layout.village_wise_progress_dialog);
			TextView pro_textView1 = progressDialog
					.findViewById(R.id.pro_textView1);
			TextView pro_textView2 = progressDialog
					.findViewById(R.id.pro_textView2);
			progressBar = progressDialog.findViewById(R.id.progressBar1);

			textView_time = progressDialog.findViewById(R.id.textView_time);
			textView_service_count = progressDialog.findViewById(R.id.textView_service_count);

			textView_service_count.setText("5 / 12");

			// Count query on the UI thread, used only as the bar maximum.
			totalCount = mydb.getAllDeliveryCount();
			progressBar.setMax(totalCount);
			progressBar.setProgress(0);

			pro_textView1.setText(getResources().getString(
					R.string.lb_ma_ldd));
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				SoapObject Request = new SoapObject(
						"https://tempuri.org/",
						"GetServerRegistrationDetails_Test");
				Request.addProperty("id", webserviceId);
				Request.addProperty("pwd", webservicePwd);
				Request.addProperty("ANM_ID", "0");
				Request.addProperty("State_Code", state_code);
				Request.addProperty("District_Code", district_code);
				Request.addProperty("Rural_Urban", "R");
				Request.addProperty("HealthBlock_Code", healthblock_code);
				Request.addProperty("Taluka_Code", taluka_code);
				Request.addProperty("HealthFacility_Code", healthfacility_code);
				Request.addProperty("HealthSubFacility_Code",
						healthsubfacility_code);
				Request.addProperty("Village_Code", "0");
				// Mode 6, the delivery records.
				Request.addProperty("Mode", "6");
				Request.addProperty("Financial_Year", "0");
				Request.addProperty("Registration_no", searchText.trim());
				Request.addProperty("SourceID", "1");
				// the password is masked before the request is logged
				String requestText = TextUtils.isEmpty(webservicePwd)
						? Request.toString()
						: Request.toString().replace(webservicePwd, "****");
				Log.e(TAG, "Request: delivery \n" + Utilities
						.getAPIParams(ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx/"
								+ requestText));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER12);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(Request);
				HttpTransportSE androidTransport = new HttpTransportSE(null,
						ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
				androidTransport.debug = true;
				androidTransport.call("https://tempuri.org/GetServerRegistrationDetails_Test",
						envelope);
				String xmlresult = androidTransport.responseDump;

				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(xmlresult);
				NodeList nl = doc.getElementsByTagName("Table");

				// Declared once for the loop but set again for every record before use, so one
				// record's value cannot carry into the next.
				int isFromMP = 1;
				try {
					// Database errors here are printed without setting messageDelivery.
					mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
					for (int i = 0; i < nl.getLength(); i++) {
						Element eElement = (Element) nl.item(i);

						// look up the local beneficiary for this registration
						Cursor c = mydb.getBeneficiaryId(parser.getValue(
								eElement, "Registration_no"));
						// Refreshes case_no1, _id and ec_id when the beneficiary exists; otherwise
						// earlier values stay.
						if (c.moveToFirst()) {
							case_no1 = c.getInt(c.getColumnIndex("case_no"));
							_id = c.getString(c.getColumnIndex("_id"));
							ec_id = c.getString(c.getColumnIndex("ec_no"));
						}
						c.close();

						try {
							// Date parts before "T" for the delivery, discharge and payment dates.
							String dates[] = parser.getValue(eElement,
									"Delivery_date").split("T");
							String dates1[] = parser.getValue(eElement,
									"Discharge_Date").split("T");
							String dates2[] = parser.getValue(eElement,
									"JSY_Paid_Date").split("T");
							parser.getValue(eElement, "ReRegDone").equalsIgnoreCase("0");

							// ServerDelivery gets the delivery date part but the raw
							// Discharge_Date and JSY_Paid_Date values.
							mydb.ServerDelivery(

									parser.getValue(eElement, "SNo"),
									parser.getValue(eElement, "State_Code"),
									parser.getValue(eElement, "District_Code"),
									parser.getValue(eElement, "Rural_Urban"),
									parser.getValue(eElement, "HealthBlock_Code"),
									parser.getValue(eElement, "Taluka_Code"),
									parser.getValue(eElement,
											"HealthFacility_Type"),
									parser.getValue(eElement,
											"HealthFacilty_Code"),
									parser.getValue(eElement,
											"HealthSubFacility_Code"),
									parser.getValue(eElement, "Village_Code"),
									parser.getValue(eElement,
											"Registration_no"), dates[0],
									parser.getValue(eElement,
											"Delivery_Place"),
									parser.getValue(eElement,
											"Delivery_Location"),
									parser.getValue(eElement,
											"Delivery_Conducted_By"),
									parser.getValue(eElement,
											"Delivery_Conducted_Other"),
									parser.getValue(eElement, "Delivery_Type"),
									parser.getValue(eElement, "Delivery_Comp1"),
									parser.getValue(eElement, "Delivery_Comp2"),
									parser.getValue(eElement, "Delivery_Comp3"),
									parser.getValue(eElement, "Delivery_Comp4"),
									parser.getValue(eElement, "Death_Cause"),
									parser.getValue(eElement, "Death_Other"),
									parser.getValue(eElement,
											"Delivery_Outcomes"),
									parser.getValue(eElement,
											"Discharge_Date"),
									parser.getValue(eElement, "JSY_Benificiary"),
									parser.getValue(eElement, "JSY_Paid_Date"),
									parser.getValue(eElement, "JSY_Cheque_no"),
									parser.getValue(eElement, "ANM_ID"),
									parser.getValue(eElement, "ASHA_ID"),
									parser.getValue(eElement, "Delivery_Time"),
									parser.getValue(eElement, "Discharge_Time"),
									parser.getValue(eElement, "LiveBirth"),
									parser.getValue(eElement, "StillBirth"),
									parser.getValue(eElement,
											"Delivery_Complication"),
									parser.getValue(eElement, "Mobile_ID"),
									parser.getValue(eElement, "Case_no"),
									parser.getValue(eElement, "IsSkipForDelivery"));

							try {
								// isFromMP is 1 when the field is empty or not a number; for
								// example "" or "x" give 1 and "0" gives 0.
								isFromMP = TextUtils.isEmpty(parser.getValue(eElement,
										"isFromMP"))
										? 1
										: Integer
										.parseInt(parser.getValue(
												eElement,
												"isFromMP"));
							} catch (Exception e) {
								e.printStackTrace();
								isFromMP = 1;
							}

							// Local delivery row for _id, with the date parts, several fixed
							// arguments and isFromMP last.
							mydb.insertDeliveryOld(
									parser.getValue(eElement, "ASHA_ID"),
									_id,
									parser.getValue(eElement,
											"Registration_no"),
									parser.getValue(eElement, "Village_Code"),
									parser.getValue(eElement, "ANM_ID"), dates[0],
									parser.getValue(eElement, "Delivery_Time"),
									parser.getValue(eElement,
											"Delivery_Place"),
									parser.getValue(eElement,
											"Delivery_Location"),
									parser.getValue(eElement,
											"Delivery_Conducted_By"),
									parser.getValue(eElement,
											"Delivery_Conducted_Other"),
									parser.getValue(eElement, "Delivery_Type"),
									parser.getValue(eElement,
											"Delivery_Complication"),
									"", "0",
									parser.getValue(eElement, "Death_Cause"),
									"", parser.getValue(eElement, "LiveBirth"),
									parser.getValue(eElement, "StillBirth"),
									dates1[0],
									parser.getValue(eElement,
											"Discharge_Time"),
									parser.getValue(eElement, "JSY_Benificiary"),
									dates2[0],
									parser.getValue(eElement, "JSY_Cheque_no"),
									parser.getValue(eElement,
											"DeliveryLocationID"),
									parser.getValue(eElement,
											"HealthSubFacility_Code"), isFromMP);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					mydb.successFullTransaction(mydb
							.getSQLiteDataBaseObject());
				} catch (Exception e) {
					e.printStackTrace();

				} finally {
					mydb.endTransaction(mydb.getSQLiteDataBaseObject());
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Set only when the request or parsing fails.
				messageDelivery = "Exception";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The next step and the summary both sit inside the isShowing check, so if the dialog
			// is not showing here neither happens and messageDelivery is not reset.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				if (messageDelivery == null) {
					new DownloadNewBeneficiary.Infant()
							.execute();
				} else {
					// Counts floored at 1; emptiness is tested with getCount and the value read
					// with rowCount or getCount.
					int ecCount = mydb.getTotalVillageBasedECCount("")
							.getCount() == 0 ? 1
							: DBAdapter.rowCount(mydb.getTotalVillageBasedECCount(""));
					int pwCount = mydb.getTotalVillageBasedPwCount("")
							.getCount() == 0 ? 1
							: DBAdapter.rowCount(mydb.getTotalVillageBasedPwCount(""));
					int childCount = mydb.getTotalVillageBasedChildCount("")
							.getCount() == 0 ? 1
							: mydb.getTotalVillageBasedChildCount("")
							.getCount();

					showAlert(getResources().getString(R.string.lb_ma_more1)
							+ "\n"
							+ getResources().getString(R.string.lb_ma_more2)
							+ "\n"
							+ getResources().getString(R.string.lb_ma_more3)
							+ ecCount
							+ "\n"
							+ getResources().getString(R.string.lb_ma_more4)
							+ pwCount
							+ "\n"
							+ getResources().getString(R.string.lb_ma_more5)
							+ childCount);
					messageDelivery = null;
				}
			}
		}
	}

    /**
     * Fetches antenatal care records from the web service and stores them in the local database.
     */
	class ANC extends AsyncTask<Void, Void, Void> {

		/**
		 * Mother-chain step 4 / 12; on success Delivery starts. The dialog is shown when the task
		 * is constructed.
		 */
		ProgressDialog progressDialog = ProgressDialog.show(
				DownloadNewBeneficiary.this, "", "");
		ProgressBar progressBar;
		int totalCount = 0;

		@Override
		protected void onPreExecute() {
			progressDialog.setContentView(R.layout.village_wise_progress_dialog);
			TextView pro_textView1 = progressDialog
					.findViewById(R.id.pro_textView1);
			TextView pro_textView2 = progressDialog
					.findViewById(R.id.pro_textView2);
			progressBar = progressDialog.findViewById(R.id.progressBar1);

			textView_time = progressDialog.findViewById(R.id.textView_time);
			textView_service_count = progressDialog.findViewById(R.id.textView_service_count);

			textView_service_count.setText("4 / 12");

			// Count query on the UI thread, used only as the bar maximum.
			totalCount = mydb.getAllAncCount();
			progressBar.setMax(totalCount);
			progressBar.setProgress(0);

			pro_textView1.setText(getResources().getString(
					R.string.lb_ma_lancd));
			progressDialog.show();
		}

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                SoapObject request = new SoapObject("https://tempuri.org/", "GetServerRegistrationDetails_Test");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", "0");
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", district_code);
                request.addProperty("Rural_Urban", "R");
                request.addProperty("HealthBlock_Code", healthblock_code);
                request.addProperty("Taluka_Code", taluka_code);
                request.addProperty("HealthFacility_Code", healthfacility_code);
                request.addProperty("HealthSubFacility_Code", healthsubfacility_code);
                request.addProperty("Village_Code", "0");
                // Mode 5, the ANC visit records.
                request.addProperty("Mode", "5");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", searchText.trim());
                request.addProperty("SourceID", "1");

                // the password is masked so that it does not end up in the log
                Log.e(TAG, "Request: anc \n" + Utilities.getAPIParams(ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx/"
                        + request.toString().replace("pwd=" + webservicePwd, "pwd=***")));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE httpTransport = new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
                httpTransport.debug = true;

                httpTransport.call("https://tempuri.org/GetServerRegistrationDetails_Test", envelope);
                String strResponse = httpTransport.responseDump;

                XMLParser parser = new XMLParser();
                Document doc = parser.getDomElement(strResponse);
                NodeList nl = doc.getElementsByTagName("Table");

                try {
                    // Database errors here are printed without setting messageANC.
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                    for (int i = 0; i < nl.getLength(); i++) {
                        // Per-record try: a record that throws, for example on a non-numeric
                        // ANC_No, is skipped.
                        try {
                            Element e = (Element) nl.item(i);

                            String[] ANC_Date = parser.getValue(e, "ANC_Date").split("T");
                            // Two-element arrays whose slots start as null, so the TT dates not
                            // chosen below stay null.
                            String[] TT1_Date = new String[2];
                            String[] TT2_Date = new String[2];
                            String[] TT3_Date = new String[2];

                            String TT_Code = parser.getValue(e, "TT_Code");
                            // TT_Code chooses which slot receives TT_Date: "13" the first, "14"
                            // the second, "17" the third; any other code leaves all three null. So
                            // code "14" fills only TT2_Date[0], with the date part.
                            boolean booleantempdateflag = TT_Code.equals("13");
                            if (!booleantempdateflag) {
                                if (TT_Code.equals("14")) {
                                    TT2_Date = parser.getValue(e, "TT_Date").split("T");
                                } else if (TT_Code.equals("17")) {
                                    TT3_Date = parser.getValue(e, "TT_Date").split("T");
                                }
                            } else {
                                TT1_Date = parser.getValue(e, "TT_Date").split("T");
                            }
                            if (TT1_Date[0] == null) TT1_Date[0] = null;
                            if (TT2_Date == null || TT2_Date[0] == null) TT2_Date[0] = null;
                            if (TT3_Date[0] == null) TT3_Date[0] = null;

                            // Date parts before "T"; the raw Maternal_Death value is also passed
                            // on separately.
                            String[] Maternal_Death = parser.getValue(e, "Maternal_Death").split("T");
                            String[] Abortin_date = parser.getValue(e, "Abortion_date").split("T");

                            // Starts at 0 and is raised below from the local record and the
                            // server's ANC number.
                            int visitNumber = 0;

                            // Stored in the activity field and used for the first-visit write.
                            asha_id = parser.getValue(e, "ASHA_ID");

                            // When the beneficiary exists, _id and its stored anc_checkup count
                            // are read; otherwise _id becomes "" so the local ANC insert below is
                            // skipped.
                            Cursor cursor = mydb.getBeneficiaryId(parser.getValue(e, "Registration_no"));
                            if (cursor.moveToFirst()) {
                                _id = cursor.getString(cursor.getColumnIndex("_id"));
                                visitNumber = cursor.getInt(cursor.getColumnIndex("anc_checkup"));
                            } else {
                                _id = "";
                            }
                            cursor.close();

                            // An empty ANC_No counts as 0.
                            int anc_visit = Integer.parseInt(parser.getValue(e, "ANC_No").equalsIgnoreCase("") ? "0" : parser.getValue(e, "ANC_No"));
                            Log.d("***** visitNumber", "" + visitNumber);
                            Log.d("***** anc_visit", "" + anc_visit);
                            Log.d("***** condition", "" + (visitNumber < anc_visit));

                            // Keeps the larger of the local checkup count and the server visit
                            // number: local 2 with server 3 gives 3, local 4 with server 3 stays
                            // 4.
                            if (visitNumber < anc_visit)
                                visitNumber = anc_visit;

                            // Only the first visit also writes the baseline through
                            // insertAncVisit1, with blood pressure joined as systolic/diastolic,
                            // for example "120/80".
                            if (anc_visit == 1) {
                                mydb.insertAncVisit1(asha_id, _id, parser.getValue(e, "Weight"), parser.getValue(e, "BP_Systolic") + "/" + parser.getValue(e, "BP_Distolic"), parser.getValue(e, "Hb_gm"), parser.getValue(e, "Urine_Test"), parser.getValue(e, "IFA_Given"));
                            }

                            // The server copy is written even when no local beneficiary exists;
                            // its column name is built from the raw ANC_No, so "3" gives
                            // "anc3_date".
                            mydb.ServerANC(parser.getValue(e, "SNo"), parser.getValue(e, "State_Code"), parser.getValue(e, "District_Code"),
                                    parser.getValue(e, "Rural_Urban"), parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"),
                                    parser.getValue(e, "HealthFacility_Type"), parser.getValue(e, "HealthFacilty_Code"),
                                    parser.getValue(e, "HealthSubFacility_Code"), parser.getValue(e, "Village_Code"), parser.getValue(e, "Registration_no"),
                                    parser.getValue(e, "Financial_Yr"), parser.getValue(e, "Financial_Year"), String.valueOf(visitNumber),
                                    parser.getValue(e, "ANC_Type"), ANC_Date[0], parser.getValue(e, "Pregnancy_Month"), parser.getValue(e, "Abortion_IfAny"),
                                    parser.getValue(e, "Abortion_Type"), parser.getValue(e, "Abortion_Preg_Weeks"), parser.getValue(e, "Weight"),
                                    parser.getValue(e, "BP_Systolic"), parser.getValue(e, "BP_Distolic"), parser.getValue(e, "Odema_Feet"),
                                    parser.getValue(e, "Hb_gm"), parser.getValue(e, "Urine_Albumin"), parser.getValue(e, "Urine_Sugar"),
                                    parser.getValue(e, "Blood_Sugar_Fasting"), parser.getValue(e, "Blood_Sugar_Post_Prandial"),
                                    TT1_Date[0], TT2_Date[0], TT3_Date[0], parser.getValue(e, "FA_Given"),
                                    parser.getValue(e, "IFA_Given"), parser.getValue(e, "Abdoman_FH"),
                                    parser.getValue(e, "Abdoman_FHS"), parser.getValue(e, "Abdoman_FP"),
                                    parser.getValue(e, "Foetal_Movements"), parser.getValue(e, "Symptoms_High_Risk"),
                                    parser.getValue(e, "Referral_Date"), parser.getValue(e, "Referral_facility"),
                                    parser.getValue(e, "Referral_location"), parser.getValue(e, "Maternal_Death"), Maternal_Death[0],
                                    parser.getValue(e, "Death_Reason"), parser.getValue(e, "ANM_ID"),
                                    parser.getValue(e, "ASHA_ID"), Abortin_date[0], parser.getValue(e, "Urine_Test"),
                                    parser.getValue(e, "BloodSugar_Test"), parser.getValue(e, "TT_Date"),
                                    parser.getValue(e, "TT_Code"), parser.getValue(e, "PPMC"), parser.getValue(e, "Other"),
                                    parser.getValue(e, "Mobile_ID"), "anc" + parser.getValue(e, "ANC_No") + "_date",
                                    parser.getValue(e, "Case_no"),"");

                            // Runs only when the lookup found a local beneficiary.
                            if (!_id.equals(""))
                                mydb.insertANCOld(parser.getValue(e, "ASHA_ID"), _id, parser.getValue(e, "Registration_no"),
                                        parser.getValue(e, "Village_Code"), parser.getValue(e, "ANM_ID"),
                                        parser.getValue(e, "FacilityPlaceANCDone"), ANC_Date[0], String.valueOf(visitNumber),
                                        "", parser.getValue(e, "ANC_Type"), parser.getValue(e, "Abortion_IfAny"),
                                        parser.getValue(e, "Abortion_Type"), parser.getValue(e, "Induced_Indicate_Facility"),
                                        parser.getValue(e, "Abortion_date"), parser.getValue(e, "Weight"),
                                        parser.getValue(e, "BP_Distolic"), parser.getValue(e, "BP_Systolic"),
                                        parser.getValue(e, "Hb_gm"), parser.getValue(e, "Urine_Sugar"), parser.getValue(e, "Urine_Albumin"),
                                        parser.getValue(e, "Blood_Sugar_Fasting"), parser.getValue(e, "Blood_Sugar_Post_Prandial"), TT1_Date[0], TT2_Date[0], TT3_Date[0],
                                        parser.getValue(e, "FA_Given"), parser.getValue(e, "IFA_Given"), parser.getValue(e, "Abdoman_FH"),
                                        parser.getValue(e, "Abdoman_FHS"), parser.getValue(e, "Abdoman_FP"),
                                        parser.getValue(e, "Foetal_Movements"), parser.getValue(e, "Symptoms_High_Risk"),
                                        "", parser.getValue(e, "Referral_facility"), parser.getValue(e, "Referral_location"),
                                        parser.getValue(e, "Maternal_Death"), parser.getValue(e, "Death_Reason"), Maternal_Death[0],
                                        parser.getValue(e, "InjectionIron"), parser.getValue(e, "IronSucroseDose1_Date"),
                                        parser.getValue(e, "IronSucroseDose2_Date"), parser.getValue(e, "IronSucroseDose3_Date"),
                                        parser.getValue(e, "IronSucroseDose4_Date"), parser.getValue(e, "IronSucroseDose5_Date"),
                                        parser.getValue(e, "TransfusionDate"), parser.getValue(e, "HepatitisResult"),
                                        parser.getValue(e, "HepatitisScreening"));

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }
            }catch (Exception ex){
                ex.printStackTrace();
                // Set only when the request or parsing fails.
                messageANC = "Exception";
            }
            return null;
        }
    		
 			@Override
 			protected void onPostExecute(Void result) {
 				if ((progressDialog != null) && progressDialog.isShowing()) {
 					progressDialog.dismiss();
 				}
 				
 				// Success moves on to deliveries.
 				if (messageANC == null){
					new Delivery().execute();
				} else {
					int ecCount = DBAdapter.rowCount(mydb.getTotalVillageBasedECCount("")) == 0 ? 1 : DBAdapter.rowCount(mydb.getTotalVillageBasedECCount(""));
					int pwCount = DBAdapter.rowCount(mydb.getTotalVillageBasedPwCount("")) == 0 ? 1 : DBAdapter.rowCount(mydb.getTotalVillageBasedPwCount(""));
					int childCount = DBAdapter.rowCount(mydb.getTotalVillageBasedChildCount("")) == 0 ? 1 : DBAdapter.rowCount(mydb.getTotalVillageBasedChildCount(""));
					showAlert(getResources().getString(R.string.lb_ma_more1) + "\n" + getResources().getString(R.string.lb_ma_more2) + "\n" + getResources().getString(R.string.lb_ma_more3)
							+ ecCount + "\n" + getResources().getString(R.string.lb_ma_more4) + pwCount + "\n" + getResources().getString(R.string.lb_ma_more5) + childCount);
					messageANC = null;
				}
 			}

	}
// Inner tasks that download pregnancy registration and medical records from the server,
// store them, and then report the result.

   	class PregReg extends AsyncTask<Void, Void, Void> {
   		/**
   		 * Mother-chain step 3 / 12. The dialog is shown when the task is constructed.
   		 */
   		ProgressDialog progressDialog = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");
   		
   		int villageCount = 0, villageCountTemp = 0, totalCount = 0;
   		ProgressBar progressBar;
   		TextView tv_villageName;
   		String villageName = "";
   		
   		protected void onPreExecute() {
   			progressDialog.setContentView(R.layout.village_wise_progress_dialog);
			String heading_text = getResources().getString(R.string.lb_ma_lprd);

			TextView pro_textView_1 = (TextView) progressDialog.findViewById(R.id.pro_textView1);
			
			tv_villageName = (TextView) progressDialog.findViewById(R.id.pro_textView2);
			progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
			textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
			textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
			textView_service_count.setText("3 / 12");
			// Count query on the UI thread, used only as the bar maximum.
			totalCount = mydb.getAllPWRegCount();
			
			progressBar.setMax(totalCount);
			progressBar.setProgress(0);
			
			pro_textView_1.setText(heading_text);
			progressDialog.show();
   		}
   		
   		/**
   		 * Makes two requests in sequence, Mode 3 for registrations and Mode 4 for medical details.
   		 * The second runs even if the first failed, and onPostExecute checks both flags.
   		 */
   		protected Void doInBackground(Void... arg0) {
			try {
				final SoapObject request = new SoapObject("https://tempuri.org/", "GetServerRegistrationDetails_Test");
				request.addProperty("id", webserviceId);
				request.addProperty("pwd", webservicePwd);

				request.addProperty("ANM_ID", "0");
				request.addProperty("State_Code", state_code);
				request.addProperty("District_Code", district_code);
				request.addProperty("Rural_Urban", "R");
				
				request.addProperty("HealthBlock_Code", healthblock_code);
				request.addProperty("Taluka_Code", taluka_code);
				request.addProperty("HealthFacility_Code", healthfacility_code);
				request.addProperty("HealthSubFacility_Code", healthsubfacility_code);
				request.addProperty("Village_Code", "0");
				
				// Mode 3, the pregnancy registration records.
				request.addProperty("Mode", "3");
				request.addProperty("Financial_Year", "0");

				request.addProperty("Registration_no", searchText.trim());
				request.addProperty("SourceID", "1");
				
				Log.e(TAG,
						"Request: preg reg \n"
								+ Utilities.getAPIParams(ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx/" + request.getName()));
				final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER12);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				final HttpTransportSE androidHttpTransport = new HttpTransportSE(
						null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx",
						URLConstants.TIMEOUT);
				androidHttpTransport.debug = true;
				androidHttpTransport.call("https://tempuri.org/GetServerRegistrationDetails_Test",
						envelope);

				final String responseDump = androidHttpTransport.responseDump;
				final XMLParser parser = new XMLParser();
				final Document doc = parser.getDomElement(responseDump);
				NodeList nl = doc.getElementsByTagName("Table");
				try {
					// Transaction for the Mode 3 records only; the Mode 4 records get a
					// transaction of their own.
					mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
					for (int i = 0; i < nl.getLength(); i++) {
						Element e = (Element) nl.item(i);
						
						// a pregnancy is stored only under its local eligible couple; rows without one are skipped
						Cursor ec_cursor = mydb.getEcId(parser.getValue(e, "Registration_no"));
						// The new _id joins the local EC id and the server's case number as text,
						// so EC id "15" with Case_no "2" gives "152".
						if (ec_cursor.moveToFirst()) {
							case_no = ec_cursor.getString(ec_cursor.getColumnIndex("case_no"));
							ec_id = ec_cursor.getString(ec_cursor.getColumnIndex("id"));
							_id = ec_id + parser.getValue(e, "Case_no");
						} else {
							ec_cursor.close();
							continue;
						}
						
						ec_cursor.close();

						// records whose LMP date is missing or the server's placeholder date are skipped
						if(!parser.getValue(e, "LMP_Date").contains("1990-01-01") &&
								!TextUtils.isEmpty(parser.getValue(e, "LMP_Date"))){

						// dates arrive as date and time joined by "T"; only the date part is kept
						String tms = parser.getValue(e,
								"Registration_Date");
						// Only the date part before "T" of each date is stored.
						String[] tms_split = tms.split("T");
						
						String tms2 = parser.getValue(e,
								"LMP_Date");
						String[] tms2_split = tms2.split("T");
						
						
						String tms3 = parser.getValue(e,
								"EDD_Date");
						String[] tms3_split = tms3.split("T");
						
						String tms4 = parser.getValue(e,
								"Birth_Date");
						String[] tms4_split = tms4.split("T");
						
						String deleteServer = parser.getValue(e,
								"Delete_Mother");
						
						// A Delete_Mother of "1" queues the registration number for
						// ChildTracking1ChildSection's delete marking.
						if(deleteServer.equalsIgnoreCase("1")){
							deleted_PWBeneficiaryList.add(parser.getValue(e,
									"Registration_no"));
						}
						
						// Server copy of the registration with the composed _id, the EC id and the
						// server case number; the last two arguments are empty.
						mydb.ServerPregReg(parser.getValue(e,
								"Register_srno"),
								parser.getValue(e, "State_Code"),
								parser.getValue(e,
										"District_Code"),
								parser.getValue(e,
										"Rural_Urban"),
								parser.getValue(e,
										"HealthBlock_Code"),
								parser.getValue(e,
										"Taluka_Code"),
								parser.getValue(e,
										"HealthFacility_Type"),
										parser.getValue(e,
												"HealthFacility_Code"),
												parser.getValue(e,
														"HealthSubFacility_Code"),
								parser.getValue(e, "Village_Code"),
								parser.getValue(e,
										"Registration_no"),
								parser.getValue(e,
										"Financial_Yr"),
								parser.getValue(e,
										"Financial_Year"),
								parser.getValue(e, "Name_PW"),
								parser.getValue(e, "Name_H"),
								parser.getValue(e, "Address"),
								tms_split[0],
								tms2_split[0],
								tms3_split[0],
								parser.getValue(e, "Mobile_No"),
								parser.getValue(e,
										"Mobile_Relates_To"),
								parser.getValue(e,
										"Religion_Code"),
								parser.getValue(e, "Caste"),
								parser.getValue(e, "BPL_APL"),
								tms4_split[0], parser.getValue(e,
										"Age"), parser
										.getValue(e, "ANM_ID"),
								parser.getValue(e, "ASHA_ID"),
								parser.getValue(e,
										"JSY_Beneficiary"), 
										parser.getValue(e,
												"Mobile_ID"),
												_id,
								ec_id,
								parser.getValue(e, "Case_no"),"","");
						
						
						// Local registration row under the same _id.
						mydb.insertPregReg1(
								parser.getValue(e, "ASHA_ID"),
								_id,
								parser.getValue(e, "Registration_no"),
								tms_split[0],
								parser.getValue(e, "Register_srno"),
								parser.getValue(e, "Name_PW"),
								parser.getValue(e, "Age"),
								tms4_split[0],
								parser.getValue(e, "Address"),
								parser.getValue(e, "Name_H"),
								parser.getValue(e, "Religion_code"),
								parser.getValue(e, "Caste"),
								parser.getValue(e, "Mobile_Relates_To"),
								parser.getValue(e, "Mobile_No"),
								parser.getValue(e, "ANM_ID"),
								parser.getValue(e, "Village_Code"),
								parser.getValue(e, "BPL_APL"));

					 }	}
					

				} catch (Exception e1) {
					e1.printStackTrace();
					// Flags failure, but the transaction is still marked successful right after,
					// so records written before the failure belong to it.
					messagePregReg = "Exception";
				}

				// Reached after the inner catch as well, unless the call or getDomElement above
				// threw.
				mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
				}

				catch (Exception e) {
					// Failure of the first request, response or parsing.
					messagePregReg = "Exception";
					e.printStackTrace();			
				} finally {
					// Ends the Mode 3 transaction before the second request starts.
					mydb.endTransaction(mydb.getSQLiteDataBaseObject());
				}
			    
			    
			    // Second request, for medical details; its failure sets only messageMedical.
			    try {
					final SoapObject request = new SoapObject("https://tempuri.org/", "GetServerRegistrationDetails_Test");
					request.addProperty("id", webserviceId);
					request.addProperty("pwd", webservicePwd);

					request.addProperty("ANM_ID", "0");
					request.addProperty("State_Code", state_code);
					request.addProperty("District_Code", district_code);
					request.addProperty("Rural_Urban", "R");
					
					request.addProperty("HealthBlock_Code", healthblock_code);
					request.addProperty("Taluka_Code", taluka_code);
					request.addProperty("HealthFacility_Code", healthfacility_code);
					request.addProperty("HealthSubFacility_Code", healthsubfacility_code);
					request.addProperty("Village_Code", "0");
					
					// Mode 4. Unlike the other requests, this one carries no SourceID property.
					request.addProperty("Mode", "4");
					request.addProperty("Financial_Year", "0");

					request.addProperty("Registration_no", searchText.trim());
					
					Log.e(TAG,
							"Request: preg reg 2 \n"
									+ Utilities.getAPIParams(ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx/" + request.getName()));
					final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER12);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					final HttpTransportSE androidHttpTransport = new HttpTransportSE(
							null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx",
							URLConstants.TIMEOUT);
					androidHttpTransport.debug = true;
					androidHttpTransport.call("https://tempuri.org/GetServerRegistrationDetails_Test",
							envelope);

					final String responseDump = androidHttpTransport.responseDump;
					final XMLParser parser = new XMLParser();
					final Document doc = parser.getDomElement(responseDump);
					
					// Records here are elements named Records, not Table.
					NodeList nl = doc.getElementsByTagName("Records");
					
					try {
						// Database errors are printed and do not set messageMedical.
						mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
						
						for (int i = 0; i < nl.getLength(); i++) {
							Element e = (Element) nl.item(i);

							String tms4 = parser.getValue(e,
									"LMP_Date");
							// Date parts before "T" for the LMP, EDD, HIV and VDRL dates.
							String[] tms4_split = tms4.split("T");
							String tms5 = parser.getValue(e,
									"EDD_Date");
							String[] tms5_split = tms5.split("T");
							String tms6 = parser.getValue(e,
									"HIV_Date");
							String[] tms6_split = tms6.split("T");
							String tms7 = parser.getValue(e,
									"VDRL_Date");
							String[] tms7_split = tms7.split("T");
							
							// Server medical copy: the VDRL date is passed both as its date part
							// and raw; the last two arguments are empty.
							mydb.NewServerMedical(parser.getValue(e,
									"SNo"),
					parser.getValue(e, "State_Code"),
					parser.getValue(e,
							"District_Code"),
					parser.getValue(e, "Rural_Urban"),
					parser.getValue(e,
							"HealthBlock_Code"),
					parser.getValue(e, "Taluka_Code"),
					parser.getValue(e,
							"HealthFacility_Type"),
							parser.getValue(e,
									"HealthFacilty_Code"),
									parser.getValue(e,
											"HealthSubFacility_Code"),
					parser.getValue(e, "Village_Code"),
					parser.getValue(e,
							"Registration_no"),
					parser.getValue(e,
							"Financial_Yr"),
					parser.getValue(e,
							"Financial_Year"), tms4_split[0],
					parser.getValue(e,
							"Reg_12Weeks"),
					tms5_split[0],
					parser.getValue(e, "Blood_Group"),
					parser.getValue(e, "Past_Illness"),
					parser.getValue(e,
							"OtherPast_Illness"),
					parser.getValue(e,
							"No_Of_Pregnancy"),
					parser.getValue(e,
							"Last_Preg_Complication"),
					parser.getValue(e,
							"Other_Last_Complication"),
					parser.getValue(e,
							"Outcome_Last_Preg"),
					parser.getValue(e,
							"L2L_Preg_Complication"),
					parser.getValue(e,
							"Outcome_L2L_Preg"),
					parser.getValue(e,
							"Expected_delivery_place"),
					parser.getValue(e,
							"Place_name"),
					tms7_split[0],
					parser.getValue(e, "VDRL_Date"),
					parser.getValue(e, "VDRL_Result"),
					parser.getValue(e, "HIV_Test"),
					tms6_split[0],
					parser.getValue(e,
							"ANM_ID"),
					parser.getValue(e,
							"ASHA_ID"),
					parser.getValue(e,
							"HIV_Result"),
					parser.getValue(e,
							"Mobile_ID"),
					parser.getValue(e, "BloodGroup_Test"),
					parser.getValue(e, "Case_no"),"","");

							
							// Local medical details keyed by registration number, passing the raw
							// VDRL and HIV dates.
							mydb.insertPregReg2(
									parser.getValue(e,
											"Registration_no"),
											tms4_split[0],
									parser.getValue(e,
											"Reg_12Weeks"),
											tms5_split[0],
									parser.getValue(e, "Past_Illness"),
									parser.getValue(e,
											"OtherPast_Illness"),
									parser.getValue(e, "Blood_Group"),
									parser.getValue(e,
											"No_Of_Pregnancy"),
									parser.getValue(e,
											"Last_Preg_Complication"),
									parser.getValue(e,
											"Outcome_Last_Preg"),
									parser.getValue(e,
											"Other_Last_Complication"),
									parser.getValue(e,
											"L2L_Preg_Complication"),
									parser.getValue(e,
											"Other_L2L_Complication"),
									parser.getValue(e,
											"Outcome_L2L_Preg"),
									parser.getValue(e,
											"Expected_delivery_place"),
									parser.getValue(e, "VDRL_Date"),
									parser.getValue(e, "VDRL_Result"),
									parser.getValue(e, "HIV_Date"),
									parser.getValue(e, "HIV_Result"),
									parser.getValue(e,
											"ANM_ID"),
									parser.getValue(e,
											"Village_Code"));
							
							// Final copy of the loop index, because the anonymous Runnable can
							// capture only final or effectively final locals.
							final int index = i;

							// progress views may only be touched on the UI thread
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Runs on the UI thread for each record; the label shows
									// villageName and the record index over villageCountTemp.
									progressBar.setProgress(villageCount);
									
									tv_villageName.setText(getString(R.string.for_village)+ " " + villageName + " (" + String.valueOf(index) + "/" +String.valueOf(villageCountTemp)+ ")");
									
								}
							});
						}

						mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
					} catch (Exception e1) {
						e1.printStackTrace();
					} finally {
						mydb.endTransaction(mydb.getSQLiteDataBaseObject());
					}
					}

					catch (Exception e) {
						e.printStackTrace();
						// Set when the second request, response or parsing throws.
						messageMedical = "Exception";
					}
			    
				

    			return null;
    		}
    		
 			@Override
 			protected void onPostExecute(Void result) {
 				if ((progressDialog != null) && progressDialog.isShowing()) {
 					progressDialog.dismiss();
 				}
 				
 				
 				// Either failure stops the chain and shows the summary, after which both flags are
 				// cleared. The counts start at 1 and are replaced only by non-zero query results.
 				if (messageMedical != null || messagePregReg != null){
 					int anc_count = 1, ec_count = 1, child_count = 1;
 	 				if(DBAdapter.rowCount(mydb.getTotalVillageBasedECCount("")) != 0){
 	 					ec_count = DBAdapter.rowCount(mydb.getTotalVillageBasedECCount(""));
 	 				}
 	 				
 	 				if(DBAdapter.rowCount(mydb.getTotalVillageBasedPwCount("")) != 0){
 	 					anc_count = DBAdapter.rowCount(mydb.getTotalVillageBasedPwCount(""));
 	 				}
 	 		    	 

 	 				if(DBAdapter.rowCount(mydb.getTotalVillageBasedChildCount("")) != 0){
 	 					child_count = DBAdapter.rowCount(mydb.getTotalVillageBasedChildCount(""));
 	 				}
 					String message = getResources().getString(R.string.lb_ma_more1) + "\n" + getResources().getString(R.string.lb_ma_more2) + "\n" + getResources().getString(R.string.lb_ma_more3) + ec_count + "\n" + getResources().getString(R.string.lb_ma_more4) + anc_count + "\n" + getResources().getString(R.string.lb_ma_more5) + child_count;
 					showAlert(message);
 					
 					messageMedical = null;
 					messagePregReg = null;
 				} else {
 					// Both requests succeeded, so ANC runs next.
 					new ANC().execute();
 				}
 			}
 
   	}

    /**
     * Mother-chain step 2 / 12. It downloads EC tracking visits (Mode 2) and stores only those
     * whose case number matches the local EC record; on success PregReg starts.
     */
    class ECTracking extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");
        ProgressBar progressBar;
        int totalCount = 0;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            TextView textView = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView villagetextView = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
            // The int 2 is concatenated into the label "2 / 12".
            textView_service_count.setText(2 + " / " + 12);
            // Count query on the UI thread, used only as the bar maximum.
            totalCount = mydb.getAllECTrackingCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            textView.setText(getResources().getString(R.string.lb_ma_lectd));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... unsued) {

            try {
                String NAMESPACE = "https://tempuri.org/";
                String METHOD_NAME = "GetServerRegistrationDetails_Test";
                String URL = ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx";
                String SOAP_ACTION = "https://tempuri.org/GetServerRegistrationDetails_Test";
                SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
                Request.addProperty("id", webserviceId);
                Request.addProperty("pwd", webservicePwd);
                Request.addProperty("ANM_ID", "0");
                Request.addProperty("State_Code", state_code);
                Request.addProperty("District_Code", district_code);
                Request.addProperty("Rural_Urban", "R");
                Request.addProperty("HealthBlock_Code", healthblock_code);
                Request.addProperty("Taluka_Code", taluka_code);
                Request.addProperty("HealthFacility_Code", healthfacility_code);
                Request.addProperty("HealthSubFacility_Code", healthsubfacility_code);
                Request.addProperty("Village_Code", "0");
                // Mode 2, the EC tracking records.
                Request.addProperty("Mode", "2");
                Request.addProperty("Financial_Year", "0");
                Request.addProperty("Registration_no", searchText.trim());
                Request.addProperty("SourceID", "1");
                // The request text is masked before logging; an empty password is left alone,
                // because replacing an empty string would insert the mask between every character.
                String requestLog = Request.toString();
                if (webservicePwd != null && !webservicePwd.isEmpty()) {
                    // keep the password out of the log
                    requestLog = requestLog.replace(webservicePwd, "****");
                }
                Log.e(TAG, "Request: ec tracking " + "\n" + Utilities.getAPIParams(URL + "/" + requestLog));
                SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                Envelope.dotNet = true;
                Envelope.setOutputSoapObject(Request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null,URL, URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call(SOAP_ACTION, Envelope);
                String resultXML = androidHttpTransport.responseDump;
                XMLParser parser = new XMLParser();
                NodeList nl = parser.getDomElement(resultXML).getElementsByTagName("Table");
                // These locals hide the activity field ec_id inside this method.
                String ec_id, ec_no;
                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                    for (int i = 0; i < nl.getLength(); i++) {
                        String date;
                        Element e = (Element) nl.item(i);
                        date = parser.getValue(e, "VisitDate");
                        // Index 0 is the visit date part before "T".
                        String arr[] = date.split("T");

                        // Starts as the server value and is replaced below by the local EC row's
                        // pregnant column when that row exists.
                        String pregnant = (parser.getValue(e, "Pregnant"));
                        try {
                            // A missing EC row leaves ec_id and ec_no null, and those nulls are
                            // passed on to InsertEcsTrackingOld.
                            Cursor cursor = mydb.getEcId(parser.getValue(e, "Registration_no"));
                            if (cursor.moveToFirst()) {
                                ec_id = cursor.getString(cursor.getColumnIndex("id"));
                                ec_no = cursor.getString(cursor.getColumnIndex("ec_no"));
                                pregnant = cursor.getString(cursor.getColumnIndex("pregnant"));
                            } else {
                                ec_id = null;
                                ec_no = null;
                            }
                            cursor.close();
                            String case_sheet_no_local = mydb.getCaseNoFromEcs(parser.getValue(e, "Registration_no"));
                            String case_sheet_no_server = parser.getValue(e, "Case_no");
                            // Only a record whose case number equals the local one, ignoring case,
                            // is stored; any other is skipped without a message. For example local
                            // "2" and server "3" skip the record.
                            if (case_sheet_no_local.equalsIgnoreCase(case_sheet_no_server)) {
                                // When pregnant is "S", ServerECTracking stores that value, which
                                // is the local one whenever an EC row was found; otherwise it
                                // stores the server's Pregnant. InsertEcsTrackingOld receives the
                                // server's Pregnant in both branches, with Pregnant_test passed
                                // twice.
                                if (pregnant.equalsIgnoreCase("S")) {
                                    try {

                                        mydb.ServerECTracking(parser.getValue(e, "State_Code"), parser.getValue(e, "District_Code"), parser.getValue(e, "Rural_Urban"),
                                                parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"), parser.getValue(e, "HealthFacility_Type"),
                                                parser.getValue(e, "HealthFacilty_Code"), parser.getValue(e, "HealthSubFacility_Code"), parser.getValue(e, "Village_Code"),
                                                parser.getValue(e, "Registration_no"), parser.getValue(e, "Financial_Yr"), parser.getValue(e, "Financial_Year"),
                                                arr[0], parser.getValue(e, "Visit_No"), parser.getValue(e, "Method"), parser.getValue(e, "Other"),
                                                pregnant, parser.getValue(e, "Mobile_ID"), parser.getValue(e, "Case_no"),
                                                parser.getValue(e, "Pregnant_test"), parser.getValue(e, "SourceID"), parser.getValue(e, "Date_regis"),
                                                parser.getValue(e, "Name_wife"), parser.getValue(e, "Wife_current_Age"), parser.getValue(e, "Sterilization"),
                                                parser.getValue(e, "Ecstatus"));
                                        mydb.InsertEcsTrackingOld(
                                                ec_no,
                                                (parser.getValue(e, "Registration_no")),
                                                (parser.getValue(e, "Case_no")),
                                                ec_id, arr[0],
                                                parser.getValue(e, "Pregnant"),
                                                (parser.getValue(e, "Pregnant_test")),
                                                (parser.getValue(e, "Method")),
                                                (parser.getValue(e, "Other")),
                                                (parser.getValue(e, "Visit_No")),
                                                (parser.getValue(e, "ASHA_ID")),
                                                (parser.getValue(e, "ANM_ID")),
                                                (parser.getValue(e, "Village_Code")),
                                                (parser.getValue(e, "Pregnant_test")));
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                } else {
                                    try {
                                        mydb.ServerECTracking(parser.getValue(e, "State_Code"), parser.getValue(e, "District_Code"), parser.getValue(e, "Rural_Urban"),
                                                parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"), parser.getValue(e, "HealthFacility_Type"),
                                                parser.getValue(e, "HealthFacilty_Code"), parser.getValue(e, "HealthSubFacility_Code"), parser.getValue(e, "Village_Code"),
                                                parser.getValue(e, "Registration_no"), parser.getValue(e, "Financial_Yr"), parser.getValue(e, "Financial_Year"),
                                                arr[0], parser.getValue(e, "Visit_No"), parser.getValue(e, "Method"), parser.getValue(e, "Other"),
                                                parser.getValue(e, "Pregnant"), parser.getValue(e, "Mobile_ID"), parser.getValue(e, "Case_no"),
                                                parser.getValue(e, "Pregnant_test"), parser.getValue(e, "SourceID"), parser.getValue(e, "Date_regis"),
                                                parser.getValue(e, "Name_wife"), parser.getValue(e, "Wife_current_Age"), parser.getValue(e, "Sterilization"),
                                                parser.getValue(e, "Ecstatus"));
                                        mydb.InsertEcsTrackingOld(
                                                ec_no,
                                                (parser.getValue(e, "Registration_no")),
                                                (parser.getValue(e, "Case_no")),
                                                ec_id, arr[0],
                                                parser.getValue(e, "Pregnant"),
                                                (parser.getValue(e, "Pregnant_test")),
                                                (parser.getValue(e, "Method")),
                                                (parser.getValue(e, "Other")),
                                                (parser.getValue(e, "Visit_No")),
                                                (parser.getValue(e, "ASHA_ID")),
                                                (parser.getValue(e, "ANM_ID")),
                                                (parser.getValue(e, "Village_Code")),
                                                (parser.getValue(e, "Pregnant_test")));
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());

                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Set only when the request or parsing fails.
                messageECTracking = "Exception";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {

            // The next step and the summary both depend on the dialog still showing.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                if (messageECTracking == null) {
                    new PregReg().execute();
                } else {
                    int ecCount = DBAdapter.rowCount(mydb.getTotalVillageBasedECCount("")) == 0 ? 1 : DBAdapter.rowCount(mydb.getTotalVillageBasedECCount(""));
                    int pwCount = DBAdapter.rowCount(mydb.getTotalVillageBasedPwCount("")) == 0 ? 1 : DBAdapter.rowCount(mydb.getTotalVillageBasedPwCount(""));
                    int childCount = DBAdapter.rowCount(mydb.getTotalVillageBasedChildCount("")) == 0 ? 1 : DBAdapter.rowCount(mydb.getTotalVillageBasedChildCount(""));
                    showAlert(getResources().getString(R.string.lb_ma_more1) + "\n" + getResources().getString(R.string.lb_ma_more2) + "\n" + getResources().getString(R.string.lb_ma_more3)
                                    + ecCount + "\n" + getResources().getString(R.string.lb_ma_more4) + pwCount + "\n" + getResources().getString(R.string.lb_ma_more5) + childCount);
                    messageECTracking = null;
                }
            }
        }
    }


    /**
     * First mother-chain step (1 / 12), started by the update button for ids beginning with "1".
     * It downloads EC registrations (Mode 1), inserts unknown ones and updates stored ones whose
     * server case number is not lower, then on success refreshes EC counts and starts ECTracking.
     */
    class ECReg extends AsyncTask<Void, Void, Void> {
        ProgressBar progressBar;
        ProgressDialog progressDialog = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");
        int totalCount = 0;

        @Override
        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.village_wise_progress_dialog);
            TextView textView = (TextView) progressDialog.findViewById(R.id.pro_textView1);
            TextView textView2 = (TextView) progressDialog.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            textView_time = progressDialog.findViewById(R.id.textView_time);
            textView_service_count = progressDialog.findViewById(R.id.textView_service_count);
            textView_service_count.setText("1" + " / " + "12");
            // Count query on the UI thread, used only as the bar maximum.
            totalCount = mydb.getAllECRegCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            textView.setText(getResources().getString(R.string.lb_ma_lecd));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            SoapObject request;
            XMLParser parser;
            // Loop index, also used at the end of the mobile id built for each new row.
            int i = 0;
            NodeList eCRegList;
            try {

                request = new SoapObject(
                        "https://tempuri.org/",
                        "GetServerRegistrationDetails_Test");

                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", "0");
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", district_code);
                request.addProperty("Rural_Urban", "R");
                request.addProperty("HealthBlock_Code", healthblock_code);
                request.addProperty("Taluka_Code", taluka_code);
                request.addProperty("HealthFacility_Code", healthfacility_code);
                request.addProperty("HealthSubFacility_Code", healthsubfacility_code);
                request.addProperty("Village_Code", "0");
                // Mode 1, the EC registration records.
                request.addProperty("Mode", "1");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", searchText.trim());
                request.addProperty("SourceID", "1");

                // The request carries the web service credentials, so only the endpoint is logged
                Log.e(TAG, "Request: ec reg \n" + Utilities.getAPIParams(ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx/"));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("https://tempuri.org/GetServerRegistrationDetails_Test", envelope);
                String list = androidHttpTransport.responseDump;

                parser = new XMLParser();
                Document doc = parser.getDomElement(list);
                eCRegList = doc.getElementsByTagName("Table");

                try {
                    mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

                    // Each record has its own try, so one bad record does not stop the rest.
                    for (i = 0; i < eCRegList.getLength(); i++) {
                        try {
                            Element e = (Element) eCRegList.item(i);

                            String hustand_current_age;
                            // A missing or empty husband age becomes "0".
                            if (parser.getValue(e, "Hus_current_age") != null && !parser.getValue(e, "Hus_current_age").equalsIgnoreCase("")) {
                                hustand_current_age = parser.getValue(e, "Hus_current_age");
                            } else {
                                hustand_current_age = "0";
                            }
                            // Date part before "T" of the registration date.
                            String[] Date_regis = parser.getValue(e, "Date_regis").split("T");

                            parser.getValue(e, "ReRegDone");

                            String cases_nos = mydb.getCaseNoFromEcs(parser.getValue(e, "Registration_no"));

                            // "0" means the registration is not stored locally yet
                            if (cases_nos.equalsIgnoreCase("0")) {

                                try {

                                    // New EC row. The mobile id joins the app version string,
                                    // state_code, anm_id and i + 1 as text, so the third record
                                    // gets the suffix "3".
                                    mydb.ServerECreg(parser.getValue(e, "State_Code"), parser.getValue(e, "District_Code"),
                                            parser.getValue(e, "Rural_Urban"), parser.getValue(e, "HealthBlock_Code"),
                                            parser.getValue(e, "Taluka_Code"), parser.getValue(e, "HealthFacility_Type"),
                                            parser.getValue(e, "HealthFacility_Code"), parser.getValue(e, "HealthSubFacility_Code"),
                                            parser.getValue(e, "Village_Code"), parser.getValue(e, "Registration_no"), parser.getValue(e, "Financial_Yr"),
                                            parser.getValue(e, "Financial_Year"), parser.getValue(e, "Register_srno"), parser.getValue(e, "Name_wife"),
                                            parser.getValue(e, "Name_husband"), parser.getValue(e, "Whose_mobile"),
                                            parser.getValue(e, "Mobile_no"), parser.getValue(e, "Wife_current_age"),
                                            parser.getValue(e, "Wife_marry_age"), hustand_current_age,
                                            parser.getValue(e, "Hus_marry_age"), parser.getValue(e, "Address"),
                                            parser.getValue(e, "Religion"), parser.getValue(e, "Caste"), parser.getValue(e, "Male_child_born"),
                                            parser.getValue(e, "Female_child_born"), parser.getValue(e, "Male_child_live"),
                                            parser.getValue(e, "Female_child_live"), parser.getValue(e, "Young_child_gender"),
                                            parser.getValue(e, "Young_child_age_month"), parser.getValue(e, "Young_child_age_year"),
                                            parser.getValue(e, "Infertility_status"), parser.getValue(e, "EC_infertile_Ref_to"),
                                            parser.getValue(e, "Pregnant"), parser.getValue(e, "Pregnant_test"),
                                            parser.getValue(e, "ANM_ID"), parser.getValue(e, "ASHA_ID"), "0", parser.getValue(e, "BPL_APL"), "0", Date_regis[0],
                                            String.valueOf(AllConstants.getAppVersionForMobileId(DownloadNewBeneficiary.this) + state_code + anm_id + String.valueOf(i + 1)),
                                            parser.getValue(e, "Case_no"), parser.getValue(e, "Delete_Mother")
                                            , parser.getValue(e, "SamagrahID_W"), parser.getValue(e, "SamagrahID_H")
                                            , parser.getValue(e, "Family_SamagraID"), parser.getValue(e, "CentralRCHID")
                                            , parser.getValue(e, "CentralCRCHID"), parser.getValue(e, "Samagra_Name")
                                            , parser.getValue(e, "Samagra_NameHusband"), parser.getValue(e, "Samagra_HID")
                                            , parser.getValue(e, "Samagra_FID"), parser.getValue(e, "VerifyPercent")
                                            , parser.getValue(e, "status1"), parser.getValue(e, "Samagra_Isvalid_Wife")
                                            , parser.getValue(e, "Samagra_Isvalid_Husband"), parser.getValue(e, "IsValid_Account")
                                            , parser.getValue(e, "PW_BankID"), parser.getValue(e, "PW_AccNo")
                                            , parser.getValue(e, "PW_BranchName"), parser.getValue(e, "PW_IFSCCode"), parser.getValue(e, "MPID"));

                                } catch (Exception exceptionEcReg) {
                                    exceptionEcReg.printStackTrace();
                                }
                            } else {
                                try {
                                    // Both case numbers are parsed after trimming; a non-numeric
                                    // value throws and skips the update for that record.
                                    long cid = Integer.parseInt(cases_nos.trim());
                                    String currentCaseno = parser.getValue(e, "Case_no");
                                    long caseNo = Integer.parseInt(currentCaseno.trim());
                                    // Updates only when the server case number is at least the
                                    // local one: local 2 with server 3 updates, local 3 with
                                    // server 2 keeps the local row.
                                    if (caseNo >= cid) {
                                        mydb.updateCaseNoEcs(parser.getValue(e, "Registration_no"),
                                                currentCaseno, parser.getValue(e, "Pregnant"), Date_regis[0],
                                                parser.getValue(e, "Delete_Mother"));
                                    }

                                } catch (Exception exceptionUpdateEc) {
                                    exceptionUpdateEc.printStackTrace();
                                }
                            }
                        } catch (Exception ecRegException) {
                            ecRegException.printStackTrace();
                        }

                    }
                    mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());

                } catch (Exception exceptionEcReg) {
                    exceptionEcReg.printStackTrace();

                } finally {
                    mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                }

            } catch (Exception exceptionEcRegOut) {

                exceptionEcRegOut.printStackTrace();
                // Set only when the request or parsing fails.
                messageEC = "Exception";

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The next step and the summary both depend on the dialog still showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                if (messageEC == null) {
                    // EC counts are refreshed before EC tracking starts.
                    mydb.ec_regCountStatusUpdateAll();
                    new ECTracking().execute();
                } else {
                    int ec_count = DBAdapter.rowCount(mydb.getTotalVillageBasedECCount("")) == 0 ? 1 : DBAdapter.rowCount(mydb.getTotalVillageBasedECCount(""));
                    int pw_count = DBAdapter.rowCount(mydb.getTotalVillageBasedPwCount("")) == 0 ? 1 : DBAdapter.rowCount(mydb.getTotalVillageBasedPwCount(""));
                    int child_count = DBAdapter.rowCount(mydb.getTotalVillageBasedChildCount("")) == 0 ? 1 : DBAdapter.rowCount(mydb.getTotalVillageBasedChildCount(""));

                    showAlert(
                            getResources().getString(R.string.lb_ma_more1)
                                    + "\n" + getResources().getString(R.string.lb_ma_more2)
                                    + "\n" + getResources().getString(R.string.lb_ma_more3) + ec_count + "\n"
                                    + getResources().getString(R.string.lb_ma_more4) + pw_count + "\n"
                                    + getResources().getString(R.string.lb_ma_more5) + child_count);
                    messageEC = null;
                }
            }

        }
    }

    /**
     * Server lookup of one registration number across the whole state: only State_Code and the id
     * narrow the search, the other location codes are "0". Matching records fill the result card;
     * no records hide it.
     */
    class SearchBeneficiaryStateCode extends AsyncTask<Void, Void, Void> {
        /**
         * Raw response text, kept as a field.
         */
        String resultString = "";
        ProgressDialog progressDialog = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");

        /**
         * Selects Mode 1 or 9 in the request and which fields fill the card.
         */
        boolean isMother;

        public SearchBeneficiaryStateCode(boolean isMother) {
            this.isMother = isMother;
        }


        @Override
        protected void onPreExecute() {
            // Uses the plain progress_dialog layout instead of the download layout.
            progressDialog.setContentView(R.layout.progress_dialog);
            TextView pro_textView1 = (TextView) progressDialog
                    .findViewById(R.id.pro_textView1);
            pro_textView1.setText(R.string.loading);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                SoapObject request = new SoapObject("http://tempuri.org/",
                        "GetServerRegistrationDetails_Test");

                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", "0");
                request.addProperty("State_Code", state_code);
                // District and the lower location codes are sent as "0", unlike the download
                // requests, which send the village row's codes.
                request.addProperty("District_Code", "0");

                request.addProperty("Rural_Urban", "0");
                request.addProperty("HealthBlock_Code", "0");
                request.addProperty("Taluka_Code", "0");
                request.addProperty("HealthFacility_Code", "0");
                request.addProperty("HealthSubFacility_Code", "0");
                request.addProperty("Village_Code", "0");
                // Mode 1 looks up a mother, mode 9 a child
                if (isMother) {
                    request.addProperty("Mode", "1");
                } else {
                    request.addProperty("Mode", "9");
                }
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", searchText.trim());
                request.addProperty("SourceID", "1");

                // Logs the endpoint and method name without the credentials; the label reads ec
                // reg for both modes.
                Log.e(TAG, "Request: " + "ec reg " + "\n" + Utilities.getAPIParams(ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx/" + request.getName()));
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER12);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null,
                        ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("https://tempuri.org/GetServerRegistrationDetails_Test",
                        envelope);
                resultString = androidHttpTransport.responseDump;
                final XMLParser parser = new XMLParser();
                final Document doc = parser.getDomElement(resultString);
                NodeList nl = doc.getElementsByTagName("Table");

                // Every returned record posts an update that writes the same views, so the last
                // record is what stays on screen.
                if (nl.getLength() > 0) {
                    for (int i = 0; i < nl.getLength(); i++) {

                        final Element e = (Element) nl.item(i);

                        // Views may only be changed on the UI thread.
                        DownloadNewBeneficiary.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                linearLayout_bottom.setVisibility(View.VISIBLE);

                                linearLayout_not_in_katch_up_label.setVisibility(View.VISIBLE);
                                // Shows the result area and label and hides updateBeneficiary.
                                updateBeneficiary.setVisibility(View.GONE);

                                // Mother records fill name, husband, RCH and MP ids; the location
                                // names come from the local village row, not from the server.
                                if (isMother) {
                                    textView_name.setText(parser.getValue(e, "Name_wife"));
                                    textView_husband_name.setText(parser.getValue(e, "Name_husband"));
                                    textView_rch_id.setText(parser.getValue(e, "Registration_no"));
                                    textView_mp_id.setText(parser.getValue(e, "MPID"));

                                    textView_district.setText(district_name);
                                    textView_block.setText(healthBlock_name);
                                    textView_sub_center.setText(subCenter_name);
                                    textView_village.setText(village_name);
                                } else {
                                    // Child records relabel the second field and show the mother
                                    // and father names joined with " w/o ".
                                    textView_husband_name_label.setText(getString(R.string.mname));
                                    textView_name.setText(parser.getValue(e, "Name_Child"));
                                    textView_husband_name.setText(parser.getValue(e, "Name_Mother") + " w/o " + parser.getValue(e, "Name_Father"));
                                    textView_rch_id.setText(parser.getValue(e, "Registration_no"));
                                    textView_mp_id.setText(parser.getValue(e, "MPID"));

                                    textView_district.setText(district_name);
                                    textView_block.setText(healthBlock_name);
                                    textView_sub_center.setText(subCenter_name);
                                    textView_village.setText(village_name);
                                }
                            }
                        });
                    }
                } else {
                    // No records hides the result area; the alert in onPostExecute is still shown.
                    DownloadNewBeneficiary.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linearLayout_bottom.setVisibility(View.GONE);
                        }
                    });
                }

            } catch (Exception e) {

                e.printStackTrace();
                // Suppresses the closing alert of this search.
                messageError = "Exception";
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            // The lb_aspw_nbe alert appears after every search that did not throw, whether or not
            // records were found.
            if (messageError == null) {
                showAlert(getString(R.string.lb_aspw_nbe));
            }

        }
    }
}
