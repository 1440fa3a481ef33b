package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

// Shared state and the background tasks that pull EC tracking and pregnancy
// registration data from the server and store it locally.
public class PullService {

	public static final String TAG;


	private Activity activity;

	private TextView textView_time;
	private TextView textView_service_count;

	private DBAdapter mydb;

	/*
	 * Date Properties
	 */

	private String pull_date_time;

	/*
	 * Api request parameters
	 */
	private String URL, state_code, district_code, anm_id, webserviceId,
			webservicePwd, healthblock_code, taluka_code;

	private ArrayList<String> allVillageCodeListWithZero = new ArrayList<String>();

	private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<String>();

	private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<Integer>();


	/*
	 * Messages
	 */
	private String villageName = "";
	private String messageECTracking, messageMedical, messagePregReg;


	class ECTracking extends AsyncTask<Void, Void, Void> {
		/**
		 * The dialog is created when the task object is built, so the task must be constructed on
		 * the UI thread.
		 */
		ProgressDialog progressDialog = ProgressDialog.show(activity, "", "");
		ProgressBar progressBar;

		@Override
		protected void onPreExecute() {
			progressDialog.setContentView(R.layout.pull_service_progress_dialog);

			TextView textView = (TextView) progressDialog
					.findViewById(R.id.pro_textView1);
			TextView itemcount = (TextView) progressDialog
					.findViewById(R.id.pro_textView2);

			progressBar = (ProgressBar) progressDialog
					.findViewById(R.id.progressBar1);

			// These shared fields are rebound to this step's dialog views, replacing any earlier
			// step's views.
			textView_time = (TextView) progressDialog
					.findViewById(R.id.textView_time);

			textView_service_count = (TextView) progressDialog
					.findViewById(R.id.textView_service_count);
			// Fixed step label for this stage of the pull chain.
			textView_service_count.setText("2 / 15");
			progressBar.setProgress(0);
			textView.setText(activity.getResources().getString(R.string.lb_ma_lectd));
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The three code lists are parallel and read at index k. The facility and sub-centre
			// lists must be at least as long as the village list, or the outer catch ends the
			// whole pull.
			for (int k = 0; k < allVillageCodeListWithZero.size(); k++) {

				Log.i(TAG, "Check : village_code "
						+ allVillageCodeListWithZero.get(k));

				try {

					villageName = mydb
							.getVillageNameByVillageCode(allVillageCodeListWithZero
									.get(k));

					// An empty or "0" village name falls back to "MCTS".
					if (villageName.equals("0") || villageName.equals(""))
						villageName = "MCTS";

					String SOAP_ACTION = "http://tempuri.org/GetServerRegistrationdetails";
					String METHOD_NAME = "GetServerRegistrationdetails_WithDate";
					String NAMESPACE = "http://tempuri.org/";

					SoapObject request = new SoapObject(NAMESPACE,
							METHOD_NAME);
					// Request Tracking: EC Tracking
					request.addProperty("id", webserviceId);
					request.addProperty("pwd", webservicePwd);
					request.addProperty("ANM_ID", anm_id);
					request.addProperty("State_Code", state_code);
					request.addProperty("District_Code", district_code);
					request.addProperty("Rural_Urban", "R");
					request.addProperty("HealthBlock_Code",
							healthblock_code);
					request.addProperty("Taluka_Code", taluka_code);
					request.addProperty("HealthFacility_Code",
							allVillageHealthFacilityCode.get(k));

					request.addProperty("HealthSubFacility_Code",
							allSubCenterCodeListWithZero.get(k));
					request.addProperty("Village_Code",
							allVillageCodeListWithZero.get(k));
					request.addProperty("Mode", "2");
					request.addProperty("FinancialYear", "0");
					request.addProperty("SourceID", "1");
					request.addProperty("last_pull_date_time",
							pull_date_time);

					// keep the web service password out of the log
					String requestLog = request.toString();
					// Masking is skipped for an empty password because String.replace with an
					// empty target would insert "****" between every character of the log line.
					if (webservicePwd != null && webservicePwd.length() > 0)
						requestLog = requestLog.replace(webservicePwd, "****");

					Log.e(TAG,
							"Request: EC Tracking "
							+ "\n"+ Utilities.getAPIParams(URL + "/"
									+ requestLog));

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER12);
					// Selects ksoap2's .NET-compatible encoding for the tempuri.org service.
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					HttpTransportSE androidHttpTransport = new HttpTransportSE(null,
							URL, URLConstants.TIMEOUT);
					// ksoap2 fills responseDump only when debug is on, and the raw dump, not the
					// envelope body, is what gets parsed below.
					androidHttpTransport.debug = true;

					androidHttpTransport.call(SOAP_ACTION, envelope);

					String responseAPI = androidHttpTransport.responseDump;

					XMLParser parser = new XMLParser();
					Element xmlDoc = parser.getDomElement(responseAPI);

					NodeList nl = xmlDoc.getElementsByTagName("Table");

					Log.i(TAG, "Check : EC Tracking no. of node "
							+ nl.getLength());

					// Each village's rows share one transaction. It is marked successful only
					// after the row loop, so a failure outside a single row leaves the village's
					// batch unmarked.
					try {
						mydb.beginTransaction(mydb
								.getSQLiteDataBaseObject());

						for (int i = 0; i < nl.getLength(); i++) {

							Element e = (Element) nl.item(i);

							String str = parser.getValue(e, "VisitDate");
							// Only the part before the first "T" is stored as the visit date. A
							// value without "T" is kept whole, and a missing value throws and
							// drops just this row.
							String[] arr = str.split("T");

							parser.getValue(e, "Pregnant");

							try {
								// update

								Cursor cursor = mydb
										.getEcId(parser.getValue(e, "MPID"));
								String ec_id = null, ec_prg_id = null, preg = null, case_no = null;
								boolean cond1 = false;

								// Rows whose MPID has no local EC record are skipped. The cursor
								// is closed on both paths.
								if (cursor.moveToFirst()) {
									ec_id = cursor.getString(cursor
											.getColumnIndex("ec_no"));
									ec_prg_id = cursor.getString(cursor
											.getColumnIndex("id"));
									preg = cursor.getString(cursor
											.getColumnIndex("pregnant"));
									cursor.close();
								} else {
									cursor.close();
									continue;
								}

								case_no = mydb.getCaseNoFromEcs(parser
										.getValue(e, "MPID"));

								// A row is applied only when the server Case_no matches the local
								// case number, ignoring case. A null local case number throws and
								// drops the row.
								if (case_no
										.equalsIgnoreCase(parser.getValue(e,
												"Case_no")))
									cond1 = preg.equalsIgnoreCase("S");
								else {
									Log.i(TAG,
											"Check : Response EC Tracking Case No. Not Matched So, NO Data will be Inserted..MPID: "
													+ parser.getValue(e,
															"MPID"));
									continue;
								}

								// Update

								if (cond1) {

									mydb.ServerECTracking(
											parser.getValue(e, "State_Code"),
											parser.getValue(e, "District_Code"),
											parser.getValue(e, "Rural_Urban"),
											parser.getValue(e, "HealthBlock_Code"),
											parser.getValue(e, "Taluka_Code"),
											parser.getValue(e, "HealthFacility_Type"),
											parser.getValue(e, "HealthFacilty_Code"),
											parser.getValue(e, "HealthSubFacility_Code"),
											parser.getValue(e, "Village_Code"),
											parser.getValue(e, "MPID"),

											parser.getValue(e, "Financial_Yr"),
											parser.getValue(e, "Financial_Year"),
											arr[0],
											parser.getValue(e, "Visit_No"),

											parser.getValue(e, "Method"),
											parser.getValue(e, "Other"),
											preg,
											parser.getValue(e, "Mobile_ID"),

											parser.getValue(e, "Case_no"),
											parser.getValue(e, "Pregnant_test"),
											parser.getValue(e, "SourceID"),
											parser.getValue(e, "Name_wife"),

											parser.getValue(e, "Date_regis"),
											parser.getValue(e, "Wife_current_Age"),
											parser.getValue(e, "Sterilization"),
											parser.getValue(e, "Ecstatus"));

									mydb.InsertEcsTrackingOld(ec_id,
											parser.getValue(e, "MPID"),
											parser.getValue(e, "Case_no"), ec_prg_id,
											arr[0], parser.getValue(e, "Pregnant"),
											parser.getValue(e, "Pregnant_test"),
											parser.getValue(e, "Method"),
											parser.getValue(e, "Other"),
											parser.getValue(e, "Visit_No"),
											parser.getValue(e, "ASHA_ID"),
											parser.getValue(e, "ANM_ID"),
											parser.getValue(e, "Village_Code"),
											parser.getValue(e, "Pregnant_test"));

								} else {

									mydb.ServerECTracking(
											parser.getValue(e, "State_Code"),
											parser.getValue(e, "District_Code"),
											parser.getValue(e, "Rural_Urban"),
											parser.getValue(e, "HealthBlock_Code"),
											parser.getValue(e, "Taluka_Code"),
											parser.getValue(e, "HealthFacility_Type"),
											parser.getValue(e, "HealthFacilty_Code"),
											parser.getValue(e, "HealthSubFacility_Code"),
											parser.getValue(e, "Village_Code"),
											parser.getValue(e, "MPID"),

											parser.getValue(e, "Financial_Yr"),
											parser.getValue(e, "Financial_Year"),
											arr[0],
											parser.getValue(e, "Visit_No"),

											parser.getValue(e, "Method"),
											parser.getValue(e, "Other"),
											parser.getValue(e, "Pregnant"),
											parser.getValue(e, "Mobile_ID"),

											parser.getValue(e, "Case_no"),
											parser.getValue(e, "Pregnant_test"),
											parser.getValue(e, "SourceID"),
											parser.getValue(e, "Name_wife"),

											parser.getValue(e, "Date_regis"),
											parser.getValue(e, "Wife_current_Age"),
											parser.getValue(e, "Sterilization"),
											parser.getValue(e, "Ecstatus"));

									mydb.InsertEcsTrackingOld(ec_id,
											parser.getValue(e, "MPID"),
											parser.getValue(e, "Case_no"), ec_prg_id,
											arr[0], parser.getValue(e, "Pregnant"),
											parser.getValue(e, "Pregnant_test"),
											parser.getValue(e, "Method"),
											parser.getValue(e, "Other"),
											parser.getValue(e, "Visit_No"),
											parser.getValue(e, "ASHA_ID"),
											parser.getValue(e, "ANM_ID"),
											parser.getValue(e, "Village_Code"),
											parser.getValue(e, "Pregnant_test"));
								}

							} catch (Exception ex) {
								// A bad row is only logged. The loop moves on and the rest of the
								// village's rows still commit.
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
					// Any failure outside row handling stops all remaining villages and flags the
					// step as failed.
					ex.printStackTrace();
					messageECTracking = "Exception";
					break;
				}

			}// end of villages

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// The chain continues only while the dialog is still showing. If it was dismissed
			// elsewhere, nothing further runs.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				// A null message means success, so the next stage starts. On failure the message
				// is reset, so a later run starts clean.
				if (messageECTracking == null) {
					new PregReg().execute();
				} else {
					stopTimerTask();
					showAlert(activity.getResources()
							.getString(R.string.lb_ma_more1));
					messageECTracking = null;
				}
			}

		}
	}// end EC Tracking

	class PregReg extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog = ProgressDialog.show(activity, "", "");

		@Override
		protected void onPostExecute(Void result) {

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();

				// This step stops the chain only when both messages are set. Otherwise ANC runs
				// next.
				if (messageMedical != null && messagePregReg != null) {
					stopTimerTask();
					showAlert(activity.getResources().getString(
							R.string.lb_ma_more1));
					messageMedical = null;
					messagePregReg = null;
				} else {
					new ANC().execute();
				}

			}

		}
	}// end Preg Reg

}
