package org.norvotro.anmol.eanmapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.ArrayList;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MainActivity extends SuperActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	private static final String TAG = MainActivity.class.getSimpleName();

	TextView textView_time, textView_service_count;

	private String URL,
			state_code, taluka_code, healthblock_code, district_code, webserviceId,
			webservicePwd, anm_id;


	private DBAdapter mydb;


	private ArrayAdapter<String> adapter;
	private ArrayList<String> allVillageCodeListWithZero = new ArrayList<>();
	private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<>();
	private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<>();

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
}
