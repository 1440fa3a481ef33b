package org.norvotro.anmol.eanmapp;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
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

public class BeneficiarySync extends ParentActivity {
	String district_code,taluka_code,healthblock_code,state_code,anm_id;

	private DBAdapter mydb;
	int case_no1;
	private String URL1;
	String webserviceId, webservicePwd;
	String _id,ec_id,messageInfantPnc;
	String rchIdString;
	private Cursor c;
	TextView textView_service_count;
	
	/**
	 * Downloads the server's infant PNC records for this ANM and writes each one into the local
	 * tables. On success it starts ChildReg, the next step of the sync.
	 */
	class ChildPnc extends AsyncTask<Void, Void, Void> {
		/**
		 * The dialog is created and shown when the task object is constructed, so the task must be
		 * built on the UI thread.
		 */
		ProgressDialog progressDialog = ProgressDialog.show(BeneficiarySync.this, "", "");
		int villageCount = 0, totalCount = 0;
		ProgressBar progressBar;

		/**
		 * Replaces the dialog's content with the per-step layout. The bar's maximum is the count
		 * of local infant PNC rows.
		 */
		@Override
		protected void onPreExecute() {
			progressDialog.setContentView(R.layout.village_wise_progress_dialog);
			TextView proTextView1 = (TextView) progressDialog.findViewById(R.id.pro_textView1);
			TextView proTextView2 = (TextView) progressDialog.findViewById(R.id.pro_textView2);
			progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
			textView_service_count = (TextView)progressDialog.findViewById(R.id.textView_service_count);
			// This is fixed text marking this task's place in the sync sequence.
			textView_service_count.setText("8 / 12");
			
			totalCount = mydb.getAllInfantPncCount();
			
			progressBar.setMax(totalCount);
			progressBar.setProgress(0);
			proTextView1.setText(getResources().getString(R.string.lb_ma_lcpd));
			progressDialog.show();
		}

		/**
		 * An empty NewDataSet list writes nothing and still counts as success.
		 */
		@Override
		protected Void doInBackground(final Void... unused) {
			try {
				// BEGIN CALL PARAMETERS ----------------------------------------------
				SoapObject request = new SoapObject("http://tempuri.org/", "GetServerRegistrationDetails_Test");
				request.addProperty("id", webserviceId); // param
				request.addProperty("pwd", webservicePwd); // param
				request.addProperty("ANM_ID", anm_id);
				request.addProperty("State_Code", state_code);
				request.addProperty("District_Code", district_code);
				request.addProperty("Rural_Urban", "R");
				request.addProperty("HealthBlock_Code", healthblock_code);
				request.addProperty("Taluka_Code", taluka_code);

				request.addProperty("HealthFacility_Code", "0");
				request.addProperty("HealthSubFacility_Code", "0");
				request.addProperty("Village_Code", "0");

				request.addProperty("Mode", "12");
				request.addProperty("Financial_Year", "0");
				request.addProperty("Registration_no", rchIdString);

				request.addProperty("SourceID", "1");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// dotNet makes ksoap2 serialize the request in the form that .NET SOAP services
				// expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				// Setting debug is what makes ksoap2 fill responseDump, which this code parses
				// instead of the envelope's response object.
				HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL1, URLConstants.TIMEOUT);
				androidHttpTransport.debug = true;

				androidHttpTransport.call("http://tempuri.org/GetServerRegistrationDetails_Test", envelope);

				final String result1 = androidHttpTransport.responseDump;

				Log.d("result child pnc = ", result1);

				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(result1);

				NodeList nl = doc.getElementsByTagName("NewDataSet");
				for (int i = 0; i < nl.getLength(); i++) {

					Element e = (Element) nl.item(i);

					// A record that throws is only logged and skipped. It leaves messageInfantPnc
					// unset, so the sync chain still continues to ChildReg.
					try {
						String infant_no;

						// When no local beneficiary matches the registration number, infant_no
						// falls back to "0". The other fields read here are not changed in that
						// case.
						c = mydb.getBeneficiaryId(parser.getValue(e, "Registration_no"));
						if (c.moveToFirst()) {
							 case_no1 = c.getInt(c.getColumnIndex("case_no"));
							 _id = c.getString(c.getColumnIndex("_id"));
							 ec_id = c.getString(c.getColumnIndex("ec_no"));
							 infant_no = c.getString(c.getColumnIndex("infant_no"));
						} else {
							infant_no = "0";
						}

						// PNC_Date arrives as "yyyy-MM-ddTHH:mm:ss" and only the part before "T"
						// is stored. Without a "T", the whole value is passed on.
						String temp = parser.getValue(e, "PNC_Date");
						String[] temp2 = temp.split("T");

						mydb.ServerChildPnc(
								  parser.getValue(e, "SNo"),
								  parser.getValue(e, "State_Code"),
								  parser.getValue(e, "District_Code"),
								  parser.getValue(e, "Rural_Urban"),
								  parser.getValue(e, "HealthBlock_Code"),
								  parser.getValue(e, "Taluka_Code"),
								  "0",
								  parser.getValue(e, "HealthFacilty_Code"),
								  parser.getValue(e, "HealthSubFacility_Code"),
								  parser.getValue(e, "Village_Code"),
								  parser.getValue(e, "Registration_no"),
								  parser.getValue(e, "Financial_Yr"),
								  parser.getValue(e, "Financial_Year"),
								  parser.getValue(e, "InfantRegistration"),
								  parser.getValue(e, "PNC_No"),
								  parser.getValue(e, "PNC_Type"),
								  temp2[0],
								  parser.getValue(e, "Infant_Weight"),
								  parser.getValue(e, "DangerSign_Infant"),
								  parser.getValue(e, "DangerSign_Infant_Other"),
								  parser.getValue(e, "ReferralFacility_Infant"),
								  parser.getValue(e, "ReferralLoationOther_Infant"),
								  parser.getValue(e, "Infant_Death"),
								  parser.getValue(e, "Place_of_death"),
								  parser.getValue(e, "Infant_Death_Date"),
								  parser.getValue(e, "Infant_Death_Reason"),
								  parser.getValue(e, "Infant_Death_Reason_Other"),
								  parser.getValue(e, "Remarks"), 
								  parser.getValue(e, "ANM_ID"),
								  parser.getValue(e, "ASHA_ID"),
								  parser.getValue(e, "Mobile_ID"));

						// delete beneficiary
						mydb.deletePncInfant(parser.getValue(e, "Registration_no"));

						// This runs after deletePncInfant for the same Registration_no, so the two
						// calls must stay in this order.
						mydb.updateInsertPncInfant(
								 parser.getValue(e, "ASHA_ID"),
								 _id,
								 parser.getValue(e, "Village_Code"),
								 parser.getValue(e, "ANM_ID"),
								 parser.getValue(e, "Registration_no"),
								 parser.getValue(e, "InfantRegistration"),
								 parser.getValue(e, "PNC_Type"),
								 parser.getValue(e, "PNC_No"),
								 temp2[0],
								 parser.getValue(e, "Infant_Weight"),
								 parser.getValue(e, "DangerSign_Infant"),
								 parser.getValue(e, "DangerSign_Infant_Other"),
								 parser.getValue(e, "ReferralFacility_Infant"),
								 parser.getValue(e, "ReferralLoationOther_Infant"),
								 parser.getValue(e, "Infant_Death"),
								 parser.getValue(e, "Infant_Death_Date"),
								 parser.getValue(e, "Infant_Death_Reason"),
								 parser.getValue(e, "Infant_Death_Reason_Other"),
								 parser.getValue(e, "Place_of_death"),
								 parser.getValue(e, "Remarks"), 
								 infant_no,
								 parser.getValue(e, "InfantLive"), 
								 parser.getValue(e, "HeadCircumference"), 
								 parser.getValue(e, "Length"), 
								 parser.getValue(e, "Temperature"), 
								 parser.getValue(e, "Temp_Unit"), 
								 parser.getValue(e, "Heart_rate"), 
								 parser.getValue(e, "IS_HeartRatehigh"), 
								 parser.getValue(e, "Respiration_rate"), 
								 parser.getValue(e,"SpO2"), 
								 parser.getValue(e, "IS_Spo2High"), 
								 parser.getValue(e, "Is_Unable_Breastfeed"), 
								 parser.getValue(e, "Is_Dull_Faint"), 
								 parser.getValue(e, "Is_Convulsions"), 
								 parser.getValue(e, "Is_DifficultyBreathing"), 
								 parser.getValue(e, "Is_Diarrhea"),
								 parser.getValue(e, "IS_Jaundice"),
								 parser.getValue(e, "VisibleBirthDefect"),
								 parser.getValue(e, "CommunityVisibleBirthDefect"),
								 parser.getValue(e, "Referral_Place"),
								 parser.getValue(e, "Referral_Date"), 
								 parser.getValue(e, "Referral_Time"),
								 parser.getValue(e, "IsHBNCCheckAsha"), 
								 parser.getValue(e, "HBNCDays"), 
								 parser.getValue(e, "Infant_Death_Time"), 
								 parser.getValue(e, "Is_Fast_breath"), 
								 parser.getValue(e, "IS_Visible"),
								 parser.getValue(e, "HBNC"),
								 parser.getValue(e, "HBYC"),
								 parser.getValue(e, "InfantDeathReferral"),
								 parser.getValue(e, "isWeight"));

					} catch (Exception ed) {
						ed.printStackTrace();
					}

					// The progress bar belongs to the dialog's views, so it is updated on the UI
					// thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressBar.setProgress(villageCount);
						}

					});

				}
			} catch (Exception ed) {
				// Any failure outside a single record sets messageInfantPnc. onPostExecute then
				// shows an alert instead of starting ChildReg.
				ed.printStackTrace();
				messageInfantPnc = "Exception";

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			// Nothing is started or shown unless the dialog is still showing when the task ends.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				if (messageInfantPnc == null) {

					new ChildReg().execute();

				} else {

					showAlert(getResources().getString(R.string.lb_ma_more1));
					// This is reset so that a later run is not treated as failed.
					messageInfantPnc = null;
				}

			}
		}
	}

}
