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
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PullService {

	public static final String TAG;

	private DBAdapter mydb;

	private TextView textView_time, textView_service_count;

	private Activity activity;
	private String anm_id, pull_date_time, state_code, district_code, healthblock_code, taluka_code;

	private String webserviceId, webservicePwd, URL;

	private ArrayList<String> allVillageCodeListWithZero = new ArrayList<String>();
	private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<String>();
	private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<Integer>();

	private String villageName = "";

	private String messagePnc;

	private int case_no1;

	private String _id, ec_id;

	/**
	 * Pulls PNC records for each village and stores them locally. The dialog is shown as soon as
	 * an instance is built, so it must be constructed on the UI thread.
	 */
	class PNC extends AsyncTask<Void, Void, Void> {
		ProgressBar progressBar;
		ProgressDialog dl = ProgressDialog.show(activity, "", "");

		@Override
		protected void onPreExecute() {
			dl.setContentView(R.layout.pull_service_progress_dialog);
			TextView progressText1 = (TextView) dl.findViewById(R.id.pro_textView1);
			TextView pro_textView2 = (TextView) dl.findViewById(R.id.pro_textView2);

			progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
			textView_time = (TextView) dl.findViewById(R.id.textView_time);
			textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
			textView_service_count.setText("7 / 15");
			progressBar.setProgress(0);
			progressText1.setText(activity.getResources().getString(R.string.lb_ma_lpd));
			dl.show();
		}

		@Override
		protected Void doInBackground(Void... voids) {
			// The village, sub-center and facility lists are read by the same index, so they must
			// stay the same length and in matching order.
			for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {
				Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(i));
				try {

					villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(i));
					// A blank name or "0" falls back to "MCTS".
					if (villageName.equals("0") || villageName.equals(""))
						villageName = "MCTS";

					SoapObject request = new SoapObject("http://tempuri.org/", "GetServerRegistrationdetails_WithDate");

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
					request.addProperty("last_pull_date_time", pull_date_time);

					Log.e(TAG, "Request: PNC Reg \n" + Utilities.getAPIParams(URL + "/" + request.toString()));

					SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

					// The service is .NET-style, so ksoap2 must encode the request the way .NET
					// expects.
					soapEnvelope.dotNet = true;

					soapEnvelope.setOutputSoapObject(request);

					HttpTransportSE transport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);

					// debug must stay on, because responseDump, which is parsed below, is only
					// filled when the transport runs in debug mode.
					transport.debug = true;

					transport.call("http://tempuri.org/GetServerRegistrationdetails", soapEnvelope);

					String responseString = transport.responseDump;
					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(responseString);

					NodeList nodes = doc.getElementsByTagName("Table");
					Log.i(TAG, "Check : PNC Reg no. of node " + nodes.getLength());

					// a failure inside the transaction skips the rest of this village only
					try {
						mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

						for (int s = 0; s < nodes.getLength(); s++) {
							Element element = (Element) nodes.item(s);

							// An empty PNC_No counts as 0. A non-numeric value throws here,
							// outside the per-row catch.
							Integer pncNo = Integer.parseInt(parser.getValue(element, "PNC_No").equalsIgnoreCase("") ? "0" : parser.getValue(element, "PNC_No"));

							// Numbers outside 1 to 5, including 0, fall back to pnc1_date.
							String pnc_no = "pnc1_date";
							if (pncNo == 1) {
								pnc_no = "pnc1_date";
							} else if (pncNo == 2) {
								pnc_no = "pnc2_date";
							} else if (pncNo == 3) {
								pnc_no = "pnc3_date";
							} else if (pncNo == 4) {
								pnc_no = "pnc4_date";
							} else if (pncNo == 5) {
								pnc_no = "pnc5_date";
							}

							Cursor executeSQL = mydb.getBeneficiaryIdANC(parser.getValue(element, "Registration_no"), parser.getValue(element, "Case_no"));
							if (executeSQL.moveToFirst()) {
								case_no1 = executeSQL.getInt(executeSQL.getColumnIndex("case_no"));
								_id = executeSQL.getString(executeSQL.getColumnIndex("_id"));
								ec_id = executeSQL.getString(executeSQL.getColumnIndex("ec_no"));
							}
							executeSQL.close();
							// A failure in one row is only logged. The loop moves on to the next
							// row, and the village's transaction is still marked successful.
							try{
								String pnc_date = parser.getValue(element, "PNC_Date");
								// Keeps only the date part of the server's date-time value. A
								// value without "T" passes through unchanged.
								pnc_date = pnc_date.split("T")[0];

								String mother_death_date = parser.getValue(element, "Mother_Death_Date");
								mother_death_date = mother_death_date.split("T")[0];

								mydb.ServerPNC(parser.getValue(element, "SNo"), parser.getValue(element, "State_Code"), parser.getValue(element, "District_Code"), parser.getValue(element, "Rural_Urban"), parser.getValue(element, "HealthBlock_Code"), parser.getValue(element, "Taluka_Code"), parser.getValue(element, "HealthFacility_Type"), parser.getValue(element, "HealthFacilty_Code"), parser.getValue(element, "HealthSubFacility_Code"), parser.getValue(element, "Village_Code"), parser.getValue(element, "Registration_no"), parser.getValue(element, "Financial_Yr"), parser.getValue(element, "Financial_Year"), parser.getValue(element, "PNC_No"), pnc_no, parser.getValue(element, "PNC_Type"), pnc_date, parser.getValue(element, "No_of_IFA_Tabs_given_to_mother"), parser.getValue(element, "DangerSign_Mother"), parser.getValue(element, "DangerSign_Mother_Other"), parser.getValue(element, "ReferralFacility_Mother"), parser.getValue(element, "PPC"), parser.getValue(element, "OtherPPC_Method"), parser.getValue(element, "Mother_Death"), parser.getValue(element, "Place_of_death"), mother_death_date, parser.getValue(element, "Mother_Death_Reason"), parser.getValue(element, "Mother_Death_Reason_Other"), parser.getValue(element, "Female_child_live"), parser.getValue(element, "Young_child_gender"), parser.getValue(element, "Young_child_age_month"), parser.getValue(element, "Young_child_age_year"), parser.getValue(element, "Infertility_status"), parser.getValue(element, "Remarks"), parser.getValue(element, "ANM_ID"), parser.getValue(element, "ASHA_ID"), parser.getValue(element, "Mobile_ID"), parser.getValue(element, "Case_no"));

								mydb.updateInsertPncOld(parser.getValue(element, "ASHA_ID"), _id, parser.getValue(element, "Village_Code"), parser.getValue(element, "ANM_ID"), parser.getValue(element, "Registration_no"), "", parser.getValue(element, "PNC_Type"), parser.getValue(element, "PNC_No"), pnc_date, parser.getValue(element, "No_of_IFA_Tabs_given_to_mother"), parser.getValue(element, "PPC"), parser.getValue(element, "OtherPPC_Method"), parser.getValue(element, "DangerSign_Mother"), parser.getValue(element, "DangerSign_Mother_Other"), parser.getValue(element, "ReferralFacility_Mother"), parser.getValue(element, "ReferralLoationOther_Mother"), parser.getValue(element, "Mother_Death"), mother_death_date, parser.getValue(element, "Mother_Death_Reason"), parser.getValue(element, "Mother_Death_Reason_Other"), parser.getValue(element, "Place_of_death"), "");

							}catch(Exception e){
								e.printStackTrace();
							}

						}
						// Reached only when every row has been processed without escaping the
						// loop.
						mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Runs on every path, so the transaction is always ended before the next
						// village.
						mydb.endTransaction(mydb.getSQLiteDataBaseObject());
					}
				} catch (Exception e) {
					// Any failure outside the per-village transaction, such as the SOAP call or
					// XML parsing, sets messagePnc and stops the loop. No later village is pulled.
					e.printStackTrace();
					messagePnc = "Exception";
					break;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void login_check) {
			// Follow-up work runs only if the dialog is still showing. On success the pull goes on
			// to ChildPnc. On error, messagePnc is cleared so that a later run starts without the
			// old error.
			if (dl != null && dl.isShowing()) {
				dl.dismiss();
				if (messagePnc == null) {
					new ChildPnc().execute();
				}else {
					stopTimerTask();
					showAlert(activity.getResources().getString(R.string.lb_ma_more1));
					messagePnc = null;
				}
			}
		}
	}
}
