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

/**
 * Screen for fetching a beneficiary by id: it checks the local database first and goes online only
 * when no local record matches.
 */
public class DownloadNewBeneficiary extends SuperActivity {

	
	private static final String TAG = DownloadNewBeneficiary.class.getSimpleName();
	private DBAdapter mydb;
	private String anm_id;
	private String asha_id;
	InputMethodManager imm = null;
	static boolean radio_on = false;
	String healthBlock_name, district_code, taluka_code, state_code,
	        healthfacility_code, healthsubfacility_code, _id, case_no,
	        healthblock_code, webserviceId, webservicePwd, subCenter_name,
	        village_name, ec_id, district_name, infant_no;
	int case_no1;
	String messageANC, messageChild, messageChildTrack, messageDelivery,
	        messageEC, messageECTracking, messageInfant, messageInfantPnc,
	        messageMedical, messagePnc, messagePregReg;
	String immu_name = null;
	ToggleButton internet_status;
	ArrayList<String> deleted_PWBeneficiaryList = new ArrayList<String>();
	ArrayList<String> deleted_CHBeneficiaryList = new ArrayList<String>();
	
	private String messageError;
	private String searchText = "";

	TextView textView_name, textView_rch_id, textView_mp_id,
			textView_district, textView_block, textView_sub_center, textView_village, 
			textView_service_count, textView_time, textView_husband_name_label,
			textView_husband_name;

	LinearLayout linearLayout_not_in_katch_up_label, linearLayout_bottom;

	

	Button updateBeneficiary;

	EditText search_editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must come before setContentView, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.download_new_beneficiary);
		
		Log.v(TAG, "********* " +TAG+" *********");
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		setLocale("");
		mydb = DBAdapter.getInstance(getApplicationContext());
		// Mode 0 is MODE_PRIVATE. anm_id is empty if "subid" was never stored.
		SharedPreferences settings = getSharedPreferences("MyPrefs", 0);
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
		rch_reg_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				imm.hideSoftInputFromWindow(search_editText.getWindowToken(),0);
				
				
				searchText = search_editText.getText().toString();

				if (searchText != null) {

					// After trimming, input of 1 to 3 characters is rejected. Empty input passes
					// this check but starts with neither prefix, so nothing happens.
					if (searchText.trim().length() > 0 && searchText.toString().trim().length() < 4) {
						showAlert(getString(R.string.lb_asp_pecri));

					} else {

						// Only ids starting with "2" are searched, and always against the PW
						// records (pwBoolean true).
						if (searchText.startsWith("2")) {
							searchOffline(true);
						}
						

					}

				} else {
					showAlert(getString(R.string.lb_asp_pecri));
				}

			}
		});
		
		updateBeneficiary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Uses the text saved at the last submit, not what is in the field now. Prefix "1"
				// runs ECReg, "2" runs ChildPncChildSection, and anything else, including empty,
				// does nothing.
				if (searchText.startsWith("1")) {
					new ECReg().execute();
				} else if (searchText.startsWith("2")) {
					new ChildPncChildSection().execute();
				}
				
			}
		});
		
		

		// Only the first row is read. With no row, every code, name and credential field stays
		// null.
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
	}

	/**
	 * A local match stops the search with an alert. Only a miss goes online. pwBoolean selects the
	 * PW table or the child table.
	 */
	private void searchOffline(boolean pwBoolean) {
		if(pwBoolean) {
			if (mydb.searchPWRecordsByRchId(searchText.trim()).getCount() > 0) {
				showAlert(getString(R.string.beneficiary_exists_local_label));
			} else {
				searchOnlineWithStateCode(pwBoolean);
			}
		} else {
			if (mydb.searchChildRecordsByRchId(searchText.trim()).getCount() > 0) {
				showAlert(getString(R.string.beneficiary_exists_local_label));
			} else {
				searchOnlineWithStateCode(pwBoolean);
			}
		}
	}

	private void searchOnlineWithStateCode(boolean pwBoolean) {

		// radio_on is static and set only in onResume, so it reflects connectivity at the last
		// resume, not at this moment.
		if (radio_on) {
			new SearchBeneficiaryStateCode(pwBoolean).execute();
		} else {
			showAlert(getString(R.string.lb_ma_pcyi));
		}
	}


	/**
	 * Inside one transaction, pushes each immunization row through Serverimmu, then updates child
	 * tracking for every closed case. Exceptions are logged and swallowed, so onPostExecute and
	 * its success alert run either way.
	 */
	class ChildTracking1ChildSection extends AsyncTask<Void, Void, Void> {
		/**
		 * The dialog is created and shown when the task object is constructed, not in
		 * onPreExecute, so the task must be constructed on the UI thread.
		 */
		ProgressDialog progressDialog = ProgressDialog.show(
				DownloadNewBeneficiary.this, "", "");
		int totalCount = 100;

		ProgressBar progressBar;

		@Override
		protected void onPreExecute() {

			progressDialog.setContentView(R.layout.village_wise_progress_dialog);

			TextView textView_label_heading = (TextView) progressDialog
					.findViewById(R.id.pro_textView1);

			TextView textView_label_message = (TextView) progressDialog
					.findViewById(R.id.pro_textView2);

			progressBar = (ProgressBar) progressDialog
					.findViewById(R.id.progressBar1);
			textView_time = (TextView) progressDialog
					.findViewById(R.id.textView_time);
			
			
			textView_service_count = (TextView) progressDialog
					.findViewById(R.id.textView_service_count);
			
			// The step counter is fixed text and is not tied to the work done.
			textView_service_count.setText("4 / 4");
			 
			
			
			progressBar.setMax(100);
			progressBar.setProgress(0);

			textView_label_heading.setText(getResources().getString(R.string.lb_ma_lrcs));

			progressDialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				// Commit happens only if both loops finish. The finally block ends the
				// transaction, so a failure in either loop discards the writes from both.
				mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

				Cursor cursor = mydb.getImmuDetails();
				if (cursor.moveToFirst()) {
					do {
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
						// immu_name is a field and is not reset per row. A code missing from the
						// chain above (for example 32, 34 or 36) reuses the previous row's name,
						// or null if no row has matched yet.
						mydb.Serverimmu(crch_id, immu_name, immuDate, closer_reason);

						
						
					} while (cursor.moveToNext());

				}
				cursor.close();

				Cursor cursorCloser = mydb.getCaseCloserDetails();
				if (cursorCloser.moveToFirst()) {
					do {

						String crch_id = cursorCloser
								.getString(cursorCloser
										.getColumnIndex("crch_id"));
						
						mydb.childTrackingCstateUpdate(crch_id);
						
						
					} while (cursorCloser.moveToNext());

				}
					

				mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());

			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				mydb.endTransaction(mydb.getSQLiteDataBaseObject());
			}

			
			// doInBackground runs off the UI thread, so the progress bar must be updated through
			// runOnUiThread.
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
			// Dismiss only while showing. Dismissing a dialog whose window is gone can throw.
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			
			// These updates run on the UI thread after the transaction has ended, so they are not
			// part of it.
			for (String del_id : deleted_PWBeneficiaryList) {
				mydb.updateDeleteBeneficiaryState_PW(del_id);
			}

			for (String del_id : deleted_CHBeneficiaryList) {
				mydb.updateDeleteBeneficiaryState_CH(del_id);
			}

			showAlert(getString(R.string.data_download_successfully));
		}
	}


	@Override
	public void Pback(View v) {
		finish();
		
	}

	@Override
	public void Phome(View v) {
		Intent go_to_home = new Intent(getApplicationContext(), Home.class);
		go_to_home.putExtra("finish_all", true);
		// CLEAR_TOP with SINGLE_TOP reuses a running Home instance and removes the activities
		// above it, instead of stacking a new Home.
		go_to_home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
		        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(go_to_home);
	}



	public void showAlert(String msg) {
		new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.app_name)).setMessage(msg)
				.setPositiveButton(getResources().getString(R.string.lb_asp_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {

					}
				}).show();
	}

	/**
	 * Connectivity is checked again each time the screen returns to the foreground, which keeps
	 * the indicator and radio_on in step.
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

	@Override
	protected void loadInfotoViews(String s, int i) {
	}

	@Override
	protected void onCreation() {
	}
}
