package org.norvotro.anmol.eanmapp;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BeneficiarySync extends ParentActivity {

	private String URL1;

	private DBAdapter mydb;

	String state_code;
	String district_code;
	String taluka_code;
	String healthblock_code;
	String anm_id;
	String webserviceId;
	String webservicePwd;
	String rchIdString;

	private Cursor c;

	int case_no1;
	String infant_no;

	String _id;

	TextView textView_service_count;

	String messageChild;

	ArrayList<String> deleted_CHBeneficiaryList = new ArrayList<String>();

	// Child registration sync: fetches child registration records from the
	// server, stores or updates each child locally, then starts child tracking.
	class ChildReg extends AsyncTask<Void, Void, Void> {
		ProgressBar progressBar;
		int villageCount = 0;
		int totalCount = 0;
		/**
		 * The dialog is shown when the task is constructed, so ChildReg must be created on the UI
		 * thread.
		 */
		ProgressDialog progressDialog = ProgressDialog.show(BeneficiarySync.this, "", "");

		@Override
		protected void onPreExecute() {

			progressDialog.setContentView(R.layout.village_wise_progress_dialog);
			TextView dialog_Text1 = (TextView) progressDialog
					.findViewById(R.id.pro_textView1);
			TextView dialog_Text2 = (TextView) progressDialog
					.findViewById(R.id.pro_textView2);
			progressBar = (ProgressBar) progressDialog
					.findViewById(R.id.progressBar1);
			
			textView_service_count = (TextView) progressDialog
					.findViewById(R.id.textView_service_count);

			// Fixed label for this stage in the sync sequence.
			textView_service_count.setText("9" + " / " + "12");

			// The bar's maximum is the local child registration count, not the number of records
			// returned.
			totalCount = mydb.getAllChildRegCount();

			progressBar.setMax(totalCount);
			progressBar.setProgress(0);

			dialog_Text1
					.setText(getResources().getString(R.string.lb_ma_lcrd));


			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				String SOAP_ACTION = "http://tempuri.org/GetServerRegistrationDetails_Test";
				String METHOD_NAME = "GetServerRegistrationDetails_Test";
				String NAMESPACE = "http://tempuri.org/";

				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("id", webserviceId);
				request.addProperty("pwd", webservicePwd);
				request.addProperty("ANM_ID", anm_id);
				request.addProperty("State_Code", state_code);
				request.addProperty("District_Code", district_code);
				request.addProperty("Rural_Urban", "R");

				request.addProperty("HealthBlock_Code", healthblock_code);
				request.addProperty("Taluka_Code", taluka_code);

				request.addProperty("HealthFacility_Code", "0");
				request.addProperty("HealthSubFacility_Code", "0");
				request.addProperty("Village_Code", "0");

				request.addProperty("Mode", "9");
				request.addProperty("Financial_Year", "0");
				request.addProperty("Registration_no", rchIdString);

				request.addProperty("SourceID", "1");

				// 110 is ksoap2's SOAP 1.1 envelope version. dotNet matches the parameter encoding
				// a .NET service expects.
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(

				110);
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(null,
						URL1, URLConstants.TIMEOUT);
				// With debug on, ksoap2 keeps the raw reply in responseDump. Without it, result
				// would be null and parsing would fail.
				androidHttpTransport.debug = true;
				androidHttpTransport.call(SOAP_ACTION, envelope);

				String result = androidHttpTransport.responseDump;

				Log.d("result child reg = " , result);

				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(result);
				NodeList nl = doc.getElementsByTagName("Records");

				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					boolean isPresent = false;

					// Each record has its own try, so a record that fails to parse or store is
					// logged and skipped while the loop goes on. Such failures do not set
					// messageChild.
					try {
						final String revDate = parser.getValue(e, "Birth_Date");
						// Only the part before "T" is stored, which drops the time from the server
						// datetime. A value without "T" is kept whole as element 0.
						String[] dateSplit1 = revDate.split("T");

						final String revDateRegis = parser.getValue(e,
								"Registration_Date");
						String[] dateSplit2 = revDateRegis.split("T");

						final String revDateCreated = parser.getValue(e,
								"Created_On");
						String[] dateSplit3 = revDateCreated.split("T");

						int isChild = 0;
						c = mydb.getCheckChild(parser.getValue(e,
								"Registration_no"));

						// getCheckChild returns a count in column 0. A count above zero means the
						// child is already stored locally, so the record is updated instead of
						// inserted.
						if (c.moveToFirst()) {
							isChild = Integer.valueOf(c.getInt(0));
							if (isChild > 0)
								isPresent = true;
							else
								isPresent = false;
						}

						c = mydb.getChildId(parser.getValue(e,
								"Registration_no"));

						if (c.moveToFirst()) {

							case_no1 = c.getInt(c.getColumnIndex("case_no"));
							_id = c.getString(c.getColumnIndex("_id"));
							infant_no = c.getString(c.getColumnIndex("infant_no"));

						}
						
						// Records flagged with Delete_mother "1" are still stored below. This only
						// collects their registration numbers.
						if(parser.getValue(e, "Delete_mother").equalsIgnoreCase("1")){
							deleted_CHBeneficiaryList.add(parser.getValue(e, "Registration_no"));
						}

						// The update and insert calls get the same fields. The only difference is
						// the second-to-last argument: the update passes "" and the insert passes
						// Registration_no.
						if (isPresent) {

							Log.e("Child id Present", "Child id Presnet");

							// UPDATE

							mydb.ServerBirthReg(parser.getValue(e,
									"Register_srno"), parser.getValue(e,
									"State_Code"), parser.getValue(e,
									"District_Code"), parser.getValue(e,
									"Rural_Urban"), parser.getValue(e,
									"HealthBlock_Code"), parser.getValue(e,
									"Taluka_Code"), "0", parser.getValue(e,
									"HealthFacility_Code"),
									parser.getValue(e,
											"HealthSubFacility_Code"),
									parser.getValue(e, "Village_Code"),
									parser.getValue(e, "Registration_no"),
									parser.getValue(e, "Financial_Yr"),
									parser.getValue(e, "Financial_Year"),
									parser.getValue(e, "Register_srno"),
									dateSplit2[0],
									parser.getValue(e, "Name_Child"),
									parser.getValue(e, "Gender"), parser
											.getValue(e, "Mother_Reg_no"),
									parser.getValue(e, "Mother_ID_No"),
									parser.getValue(e, "ID_No"),
									parser.getValue(e, "Name_Mother"),
									parser.getValue(e, "Mobile_no"), parser
											.getValue(e, "Address"),
									parser.getValue(e, "Religion_code"),
									parser.getValue(e, "Caste"), parser
											.getValue(e, "ANM_ID"),
									parser.getValue(e, "ASHA_ID"),
									parser.getValue(e, "Name_Father"),
									parser.getValue(e, "Mobile_Relates_To"),
									parser.getValue(e, "Weight"), parser
											.getValue(e, "Mobile_ID"), parser
											.getValue(e, "Child_Aadhar_No"),
									parser.getValue(e, "Birth_CertificateNo"),
									dateSplit1[0],
									parser.getValue(e, "Birth_Place"),
									dateSplit3[0], "", parser.getValue(e, "Delete_mother"));

						} else {

							// INSERT

							mydb.ServerInsertBirthReg(parser.getValue(e,
									"Register_srno"), parser.getValue(e,
									"State_Code"), parser.getValue(e,
									"District_Code"), parser.getValue(e,
									"Rural_Urban"), parser.getValue(e,
									"HealthBlock_Code"), parser.getValue(e,
									"Taluka_Code"), "0", parser.getValue(e,
									"HealthFacility_Code"),
									parser.getValue(e,
											"HealthSubFacility_Code"),
									parser.getValue(e, "Village_Code"),
									parser.getValue(e, "Registration_no"),
									parser.getValue(e, "Financial_Yr"),
									parser.getValue(e, "Financial_Year"),
									parser.getValue(e, "Register_srno"),
									dateSplit2[0],
									parser.getValue(e, "Name_Child"),
									parser.getValue(e, "Gender"), parser
											.getValue(e, "Mother_Reg_no"),
									parser.getValue(e, "Mother_ID_No"),
									parser.getValue(e, "ID_No"),
									parser.getValue(e, "Name_Mother"),
									parser.getValue(e, "Mobile_no"), parser
											.getValue(e, "Address"),
									parser.getValue(e, "Religion_code"),
									parser.getValue(e, "Caste"), parser
											.getValue(e, "ANM_ID"),
									parser.getValue(e, "ASHA_ID"),
									parser.getValue(e, "Name_Father"),
									parser.getValue(e, "Mobile_Relates_To"),
									parser.getValue(e, "Weight"), parser
											.getValue(e, "Mobile_ID"), parser
											.getValue(e, "Child_Aadhar_No"),
									parser.getValue(e, "Birth_CertificateNo"),
									dateSplit1[0],
									parser.getValue(e, "Birth_Place"),
									dateSplit3[0],
									parser.getValue(e, "Registration_no"), parser.getValue(e, "Delete_mother"));

						}

						// Query again after the insert or update, because a newly inserted child
						// has no local _id before this point, and insertBirtregUpdate below needs
						// that _id.
						c = mydb.getChildId(parser.getValue(e,
								"Registration_no"));

						if (c.moveToFirst()) {

							case_no1 = c.getInt(c.getColumnIndex("case_no"));
							_id = c.getString(c.getColumnIndex("_id"));
							infant_no = c.getString(c.getColumnIndex("infant_no"));

						}

						JSONObject jsonObj;

						jsonObj = new JSONObject();
						
						// A JSON error only loses these extra fields. The birth registration row
						// below is still written with whatever was put before the error.
						try {
							jsonObj.put("deliveryLocationId", parser.getValue(e, "DeliveryLocationID"));
							jsonObj.put("deliveryLocation", parser.getValue(e, "Delivery_Location"));
							jsonObj.put("childEidt", parser.getValue(e, "Child_EIDT"));
							jsonObj.put("birthCert", parser.getValue(e, "Birth_Certificate_No"));
							jsonObj.put("enNumber", parser.getValue(e, "Child_EID"));
						} catch (JSONException e1) {
							
							e1.printStackTrace();
						}

						// Any existing row for this mother and child pair is deleted first, so a
						// repeated sync replaces the row rather than adding a second one.
						mydb.deleteBirtreg(parser.getValue(e, "Mother_Reg_no"),
								parser.getValue(e, "Registration_no"));

						mydb.insertBirtregUpdate(parser.getValue(e, "ASHA_ID"),
								parser.getValue(e, "Village_Code"), _id, parser
										.getValue(e, "Mother_Reg_no"), parser
										.getValue(e, "Registration_no"), parser
										.getValue(e, "Register_srno"),
								dateSplit2[0],
								parser.getValue(e, "Name_Child"),
								parser.getValue(e, "Gender"), parser
										.getValue(e, "Name_Mother"), parser
										.getValue(e, "Name_Father"), parser
										.getValue(e, "Address"), parser
										.getValue(e, "Mobile_Relates_To"),
								parser.getValue(e, "Mobile_no"), parser
										.getValue(e, "Child_Aadhar_No"),
								dateSplit1[0], parser.getValue(e, "Weight"),
								parser.getValue(e, "Birth_Place"), parser
										.getValue(e, "Religion_code"), parser
										.getValue(e, "Caste"), "1", parser
										.getValue(e, "SNo"), jsonObj.toString());
						
					} catch (Exception e1) {
						e1.printStackTrace();
					}

					// ProgressBar may only be touched on the UI thread, not from doInBackground.
					runOnUiThread(new Runnable() {
						public void run() {
							progressBar.setProgress(villageCount);

						}
					});

				}
			} catch (Exception e) {
				e.printStackTrace();
				// Set only when the request or response as a whole fails. onPostExecute then shows
				// an alert and does not start child tracking.
				messageChild ="Exception";
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {
			// Success means messageChild is still null, and only then does the next stage start.
			// It is reset after the alert so a later run starts clean.
			if (progressDialog.isShowing()){
				progressDialog.dismiss();
				if(messageChild == null)
					new ChildTracking().execute();
				else{
					showAlert(getResources().getString(R.string.lb_ma_more1));
					messageChild = null;
				}
			}

		}
	}
}
