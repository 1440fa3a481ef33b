package org.norvotro.anmol.eanmapp;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MainActivity extends SuperActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

private DBAdapter mydb;
	private static final String TAG = MainActivity.class.getSimpleName();

	private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<String>();
	private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<Integer>();
	private ArrayList<String> allVillageCodeListWithZero = new ArrayList<String>();


		String villageName = "";
		private String _id;

	private int case_no1;

	private String infant_no;

	private String messageChild;

	private String webserviceId;

	private String webservicePwd;

	private String anm_id;

	private String state_code;

	private String district_code;

	private String taluka_code;

	private String healthblock_code;

	private String URL;

	private ArrayAdapter<String> adapter;

	private ArrayList<String> deleted_CHBeneficiaryList = new ArrayList<String>();

	/*
	 * Downloads the child registrations of every village from the server,
	 * village by village, and stores them in the local database.
	 */
	class ChildReg extends AsyncTask<Void, Void, Void> {
		int villageCount = 0;

		/**
		 * The dialog is shown as soon as the task object is created, on the thread that creates
		 * it.
		 */
		ProgressDialog progressDialog = ProgressDialog.show(MainActivity.this,
				"", "");
		ProgressBar progressBar;
		TextView tv_villageName;
		int villageCountTemp = 0;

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
									if (progressDialog != null
											&& progressDialog.isShowing()) {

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
			if (progressDialog != null && progressDialog.isShowing()) {

				progressDialog.dismiss();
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

}
