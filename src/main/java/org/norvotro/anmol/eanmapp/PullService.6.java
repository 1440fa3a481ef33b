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
	private String state_code, healthblock_code, taluka_code,
			district_code, _id, ec_id, messageInfant;
	private Activity activity;
	private ArrayList<String> allVillageCodeListWithZero = new ArrayList<String>();
	private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<String>();
	private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<Integer>();
	private String villageName = "";
	private String URL ;
	private String webserviceId ;
	private String webservicePwd ;
	private TextView textView_time, textView_service_count;
	private int case_no1;

	private String anm_id;
	private String pull_date_time;

	class Infant extends AsyncTask<Void, Void, Void> {

		/**
		 * ProgressDialog.show runs when the task object is created, not in onPreExecute, so an
		 * Infant must be constructed on the UI thread and its dialog appears before execute() is
		 * called.
		 */
		ProgressDialog progressDialog = ProgressDialog.show(activity, "", "");
		ProgressBar progressBar;

		@Override
		protected void onPreExecute() {
			progressDialog.setContentView(R.layout.pull_service_progress_dialog);
			TextView pro_textView1 = (TextView) progressDialog
					.findViewById(R.id.pro_textView1);
			TextView pro_textView2 = (TextView) progressDialog
					.findViewById(R.id.pro_textView2);
			progressBar = (ProgressBar) progressDialog
					.findViewById(R.id.progressBar1);
			textView_time = (TextView) progressDialog
					.findViewById(R.id.textView_time);
			textView_service_count = (TextView) progressDialog
					.findViewById(R.id.textView_service_count);
			textView_service_count.setText("6 / 15");
			progressBar.setProgress(0);
			pro_textView1.setText(activity.getResources().getString(
					R.string.lb_ma_lid));
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The three village lists are read by the same index, so they must have equal length
			// and matching order. A shorter list throws, and the outer catch then ends the whole
			// pull.
			for (int i = 0; i < allVillageCodeListWithZero.size(); i++) {

				Log.i(TAG, "Check : village_code "
						+ allVillageCodeListWithZero.get(i));
				try {
					villageName = mydb
							.getVillageNameByVillageCode(allVillageCodeListWithZero
									.get(i));
					// A village name of "0" or empty is replaced by "MCTS".
					if (villageName.equals("0") || villageName.equals("")) {
						villageName = "MCTS";
					}
					SoapObject request = new SoapObject(
							"http://tempuri.org/",
							"GetServerRegistrationdetails_WithDate");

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
					request.addProperty("Mode", "7");
					request.addProperty("FinancialYear", "0");
					request.addProperty("SourceID", "1");

					request.addProperty("last_pull_date_time", pull_date_time);
					Log.e(TAG, "Request: Infant Reg \n"
							+ Utilities.getAPIParams(URL + "/" + request.toString()));

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER12);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							null, URL, URLConstants.TIMEOUT);
					// debug must stay true, because ksoap2 only fills responseDump, which is
					// parsed below, in debug mode.
					androidHttpTransport.debug = true;
					androidHttpTransport.call(
							"http://tempuri.org/GetServerRegistrationdetails",
							envelope);
					String xml = androidHttpTransport.responseDump;
					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(xml); // getting DOM
																// element
					NodeList nl_Infant = doc.getElementsByTagName("Table");

					Log.i(TAG, "Check : Infant Reg no. of node "
							+ nl_Infant.getLength());

					// Each village gets its own transaction. A bad row is only logged and the loop
					// moves on, but an error outside the row loop skips successFullTransaction, so
					// that village's batch is not marked successful when the finally block ends
					// it.
					try {
						mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
						for (int j = 0; j < nl_Infant.getLength(); j++) {

							Element e = (Element) nl_Infant.item(j);
							try {
								String Infant_Opv_Date = parser.getValue(e,
										"OPV_Date");
								// Only the part before "T" is kept, so a "yyyy-MM-ddThh:mm:ss"
								// value becomes "yyyy-MM-dd". An empty value splits to a single ""
								// and is stored as null by the checks below.
								String[] arr_value1 = Infant_Opv_Date
										.split("T");
								String Infant_Bcg_Date = parser.getValue(e,
										"BCG_Date");
								String[] arr_Infant_Bcg_Date = Infant_Bcg_Date
										.split("T");
								String Infant_HEP_B_Date = parser.getValue(e,
										"HEP_B_Date");
								String[] arr_Infant_HEP_B_Date = Infant_HEP_B_Date
										.split("T");
								String Infant_Vit_K_Date = parser.getValue(e,
										"Vit_K_Date");
								String[] arr_Infant_Vit_K_Date = Infant_Vit_K_Date
										.split("T");

								if (arr_value1[0].equalsIgnoreCase("")
										|| arr_value1[0] == null) {
									arr_value1[0] = null;
								}

								if (arr_Infant_Bcg_Date[0]
										.equalsIgnoreCase("")
										|| arr_Infant_Bcg_Date[0] == null) {
									arr_Infant_Bcg_Date[0] = null;
								}

								if (arr_Infant_HEP_B_Date[0]
										.equalsIgnoreCase("")
										|| arr_Infant_HEP_B_Date[0] == null) {
									arr_Infant_HEP_B_Date[0] = null;
								}

								if (arr_Infant_Vit_K_Date[0]
										.equalsIgnoreCase("")
										|| arr_Infant_Vit_K_Date[0] == null) {
									arr_Infant_Vit_K_Date[0] = null;
								}

								Cursor mycursor_rowId = mydb
										.getBeneficiaryIdANC(parser
												.getValue(e, "ECMPID"),
												parser.getValue(e,
														"Case_no"));
								// _id, case_no1 and ec_id are outer fields. When no local row
								// matches, they keep the values left by an earlier row or village.
								if (mycursor_rowId.moveToFirst()) {
									case_no1 = mycursor_rowId
											.getInt(mycursor_rowId
													.getColumnIndex("case_no"));
									_id = mycursor_rowId
											.getString(mycursor_rowId
													.getColumnIndex("_id"));
									ec_id = mycursor_rowId
											.getString(mycursor_rowId
													.getColumnIndex("ec_no"));
								}
								mycursor_rowId.close();
								// The second-to-last argument joins the two values as text. For
								// example, _id "12" and Infant_No "1" give "121".
								mydb
										.ServerInfant(
												parser.getValue(e, "SNo"),
												parser.getValue(e,
														"State_Code"),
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
														"HealthFacilty_Code"),
												parser.getValue(e,
														"HealthSubFacility_Code"),
												parser.getValue(e,
														"Village_Code"),
												parser.getValue(e, "ECMPID"),
												parser.getValue(e,
														"Financial_Yr"),
												parser.getValue(e,
														"Financial_Year"),
												parser.getValue(e,
														"Infant_No"),
												parser.getValue(e,
														"Infant_Id"),
												parser.getValue(e,
														"Infant_Name"),
												parser.getValue(e,
														"Infant_Term"),
												parser.getValue(e,
														"Baby_Cried_Immediately_At_Birth"),
												parser.getValue(e,
														"Resucitation_Done"),
												parser.getValue(e,
														"Any_Defect_Seen_At_Birth"),
												parser.getValue(e,
														"Gender_Infant"),
												parser.getValue(e, "Weight"),
												parser.getValue(e,
														"Breast_Feeding"),
												arr_value1[0],
												arr_Infant_Bcg_Date[0],
												arr_Infant_HEP_B_Date[0],
												arr_Infant_Vit_K_Date[0],
												parser.getValue(e, "ANM_ID"),
												parser.getValue(e, "ASHA_ID"),
												parser.getValue(e,
														"Inj_Corticosteriods_Given"),
												parser.getValue(e,
														"Mobile_ID"),
												_id + parser.getValue(e, "Infant_No"),
												parser.getValue(e,
														"Case_no"));

								mydb.insertInfantDetails(parser.getValue(e, "ASHA_ID"), _id, parser.getValue(e, "ECMPID"), parser.getValue(e, "Infant_Id"), parser.getValue(e, "Village_Code"), parser.getValue(e, "ANM_ID"), parser.getValue(e, "Infant_Term"), parser.getValue(e, "Inj_Corticosteriods_Given"), parser.getValue(e, "Gender_Infant"), parser.getValue(e, "Baby_Cried_Immediately_At_Birth"), parser.getValue(e, "Resucitation_Done"), parser.getValue(e, "Higher_Facility"), parser.getValue(e, "Any_Defect_Seen_At_Birth"), "", parser.getValue(e, "Weight"), parser.getValue(e, "Breast_Feeding"), arr_value1[0], arr_Infant_Bcg_Date[0], arr_Infant_HEP_B_Date[0], arr_Infant_Vit_K_Date[0], parser.getValue(e, "Infant_Name"), parser.getValue(e, "Infant_No"), parser.getValue(e, "Step"), parser.getValue(e, "SpO2"), parser.getValue(e, "Temperature"), parser.getValue(e, "Referral_Place"), parser.getValue(e, "Referral_Date"), parser.getValue(e, "Referral_Time"), parser.getValue(e, "Respiration_rate"), parser.getValue(e, "Heart_rate"), parser.getValue(e, "Vitamin_K_Given"));
							} catch (Exception InnereException2) {

								// Per-row failures are swallowed here so that one malformed Table
								// element does not discard the other rows.
								InnereException2.printStackTrace();
							}
						}

						mydb.successFullTransaction(mydb
								.getSQLiteDataBaseObject());
					} catch (Exception eInsert) {
						eInsert.printStackTrace();
					} finally {
						mydb.endTransaction(mydb.getSQLiteDataBaseObject());
					}

				} catch (Exception e) {
					e.printStackTrace();

					// A non-null messageInfant is the failure signal read by onPostExecute. The
					// break leaves the remaining villages unrequested.
					messageInfant = "Exception";
					// a failed village request stops the whole pull
					break;
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Nothing runs unless this task's dialog is still showing. If the dialog was dismissed
			// elsewhere, neither the next task nor the alert runs.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				if (messageInfant == null) {

					// The PNC task is started only when every village finished without an outer
					// exception.
					new PNC().execute();
				} else {
					stopTimerTask();
					showAlert(activity.getResources().getString(
							R.string.lb_ma_more1));
					// This resets the flag so that a later run does not start out marked as
					// failed.
					messageInfant = null;
				}
			}

		}
	}
}
