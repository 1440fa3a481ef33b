package org.norvotro.anmol.eanmapp;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DownloadNewBeneficiary extends SuperActivity {
	private static final String TAG = DownloadNewBeneficiary.class
			.getSimpleName();

	TextView textView_time, textView_service_count;

	int case_no1;
	String messageDelivery, healthblock_code, taluka_code,
			healthfacility_code, healthsubfacility_code, webserviceId,
			webservicePwd, state_code, district_code, ec_id, _id;

	private String searchText = "";
	private DBAdapter mydb;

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
				Request.addProperty("Mode", "6");
				Request.addProperty("Financial_Year", "0");
				Request.addProperty("Registration_no", searchText.trim());
				Request.addProperty("SourceID", "1");
				// the password is masked before the request is logged
				String requestText = TextUtils.isEmpty(webservicePwd)
						? Request.toString()
						: Request.toString().replace(webservicePwd, "****");
				Log.e(TAG, "Request: delivery \n" + Utilities
						.getAPIParams("http://203.0.113.10/WebService_RCH.asmx/"
								+ requestText));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER12);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(Request);
				HttpTransportSE androidTransport = new HttpTransportSE(null,
						"http://203.0.113.10/WebService_RCH.asmx", URLConstants.TIMEOUT);
				androidTransport.debug = true;
				androidTransport.call("https://tempuri.org/GetServerRegistrationDetails_Test",
						envelope);
				String xmlresult = androidTransport.responseDump;

				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(xmlresult);
				NodeList nl = doc.getElementsByTagName("Table");

				int isFromMP = 1;
				try {
					mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
					for (int i = 0; i < nl.getLength(); i++) {
						Element eElement = (Element) nl.item(i);

						// look up the local beneficiary for this registration
						Cursor c = mydb.getBeneficiaryId(parser.getValue(
								eElement, "Registration_no"));
						if (c.moveToFirst()) {
							case_no1 = c.getInt(c.getColumnIndex("case_no"));
							_id = c.getString(c.getColumnIndex("_id"));
							ec_id = c.getString(c.getColumnIndex("ec_no"));
						}
						c.close();

						try {
							String dates[] = parser.getValue(eElement,
									"Delivery_date").split("T");
							String dates1[] = parser.getValue(eElement,
									"Discharge_Date").split("T");
							String dates2[] = parser.getValue(eElement,
									"JSY_Paid_Date").split("T");
							parser.getValue(eElement, "ReRegDone").equalsIgnoreCase("0");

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
				messageDelivery = "Exception";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				if (messageDelivery == null) {
					new DownloadNewBeneficiary.Infant()
							.execute();
				} else {
					int ecCount = mydb.getTotalVillageBasedECCount("")
							.getCount() == 0 ? 1
							: mydb.getTotalVillageBasedECCount("").getCount();
					int pwCount = mydb.getTotalVillageBasedPwCount("")
							.getCount() == 0 ? 1
							: mydb.getTotalVillageBasedPwCount("").getCount();
					int childCount = mydb.getTotalVillageBasedChildCount("")
							.getCount() == 0 ? 1
							: mydb.getTotalVillageBasedChildCount("")
							.getCount();

					showAlert(getResources().getString(R.string.lb_ma_more1)
							+ "\n"
							+ getResources().getString(R.string.lb_ma_more1)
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

	class ANC extends AsyncTask<Void, Void, Void> {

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

			totalCount = mydb.getAllAncCount();
			progressBar.setMax(totalCount);
			progressBar.setProgress(0);

			pro_textView1.setText(getResources().getString(
					R.string.lb_ma_lancd));
			progressDialog.show();
		}

	}

}
