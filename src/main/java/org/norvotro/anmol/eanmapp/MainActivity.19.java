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

/**
 * Runs the per-village count downloads as a chain of tasks: PwMedicalCount, then ANCCount, then
 * DeliveryCount, then PNCCount. Each task starts the next one only when it finished without an
 * exception.
 */
public class MainActivity extends SuperActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener {

	private DBAdapter mydb;
	private static final String TAG = MainActivity.class.getSimpleName();
	TextView textView_time,textView_service_count;
	private String webserviceId;
	private String webservicePwd;
	private String URL;
	private String state_code,district_code,taluka_code,healthblock_code,anm_id;
	private ArrayAdapter<String> adapter;
	/**
	 * These three lists are read together by index x, and the village list sets the loop length.
	 * The other two must hold at least as many entries, or get(x) throws and ends the chain.
	 */
	private ArrayList<String> allVillageCodeListWithZero = new ArrayList<>();
	private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<>();
	private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<>();

	/**
	 * Step 13 of 34 fetches each village's delivery count (Mode 6), stores it, then hands over to
	 * PNCCount.
	 */
	class DeliveryCount extends AsyncTask<Void, Void, String> {

		/**
		 * The dialog is shown as soon as the task object is built, so the task must be constructed
		 * on the UI thread. onPreExecute then swaps in the custom layout.
		 */
		ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
		ProgressBar progressBar;
		int totalCount = 100;

		@Override
		protected void onPreExecute() {
			dl.setContentView(R.layout.village_wise_progress_dialog);
			TextView pro_textView1 = (TextView) dl.findViewById(R.id.pro_textView1);
			TextView pro_textView2 = (TextView) dl.findViewById(R.id.pro_textView2);
			progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);
			// These are activity fields, so from here on they point at this task's dialog views
			// until the next task replaces them.
			textView_time = (TextView) dl.findViewById(R.id.textView_time);
			textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
			textView_service_count.setText("13 / 34");
			progressBar.setMax(totalCount);
			progressBar.setProgress(0);
			pro_textView1.setText(getResources().getString(R.string.loading_counts));
			dl.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			for (int x = 0; x < allVillageCodeListWithZero.size(); x++) {
				Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(x));
				try {
					SoapObject request = new SoapObject("http://tempuri.org/", "GetServerRegistrationCount");

					request.addProperty("id", webserviceId);
					request.addProperty("pwd", webservicePwd);
					request.addProperty("ANM_ID", anm_id);
					request.addProperty("State_Code", state_code);
					request.addProperty("District_Code", district_code);
					request.addProperty("Rural_Urban", "R");
					request.addProperty("HealthBlock_Code", healthblock_code);
					request.addProperty("Taluka_Code", taluka_code);
					request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(x));
					request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(x));
					request.addProperty("Village_Code", allVillageCodeListWithZero.get(x));
					// Mode picks which count the shared GetServerRegistrationCount call returns.
					// It must match the tag read below, which is Total_MOTHERDELIVERY_Count here.
					request.addProperty("Mode", "6");
					Log.e(TAG, "Request: Delivery Count \n" + Utilities.getAPIParams(URL + "/" + request.toString()));

					SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER12);
					// Sets the ksoap2 flag for .NET style services.
					envelope2.dotNet = true;
					envelope2.setOutputSoapObject(request);
					HttpTransportSE androidHttpTransport2 = new HttpTransportSE(null,URL, URLConstants.TIMEOUT);
					// ksoap2 only records responseDump, which is parsed below, while debug is on.
					androidHttpTransport2.debug = true;
					String SOAP_ACTION="http://tempuri.org/GetServerRegistrationCount";
					androidHttpTransport2.call(SOAP_ACTION, envelope2);

					String result_ = androidHttpTransport2.responseDump ;
					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(result_);

					NodeList nodeList = doc.getElementsByTagName("Table");
					Log.i(TAG, "Check : Delivery Count no. of node " + nodeList.getLength());
					// A database error here is only logged. The loop moves on to the next village,
					// and the step still counts as successful. successFullTransaction is not
					// reached in that case, so endTransaction closes the transaction without it.
					try {
						mydb.beginTransaction(mydb.getSQLiteDataBaseObject());	  

						for (int i = 0; i < nodeList.getLength(); i++) {
							Element e = (Element) nodeList.item(i);
							Log.i(TAG, "Check : Total_MOTHERDELIVERY_Count : "+parser.getValue(e, "Total_MOTHERDELIVERY_Count"));
							// Every Table row is written against village x, not against a code
							// read from the row.
							mydb.deliveryCountUpdate(allVillageCodeListWithZero.get(x),parser.getValue(e, "Total_MOTHERDELIVERY_Count"));
						}
						mydb.successFullTransaction(mydb.getSQLiteDataBaseObject()); 
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						mydb.endTransaction(mydb.getSQLiteDataBaseObject());
					}

				} catch (Exception ex) {
					ex.printStackTrace();
					result="Exception";
					return result;
				}
				// now we update the progress bar
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (dl != null && dl.isShowing()) {
							progressBar.setProgress(totalCount);

						}

					}
				});
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (dl != null && dl.isShowing()) {
				dl.dismiss();
			}
			if(result==null ) {
				new PNCCount().execute();

			}else{
				Log.i(TAG, "Check : get DeliveryCount Exception");
				stopTimerTask();

			}

		}

	};

	/**
	 * Step 12 of 34 fetches ANC counts (Mode 5, Total_MOTHERANC_Count), then starts DeliveryCount.
	 */
	class ANCCount extends AsyncTask<Void, Void, String> {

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
			textView_service_count.setText("12 / 34");
			progressBar.setMax(totalCount);
			progressBar.setProgress(0);
			pro_textView1.setText(getResources().getString(R.string.loading_counts));
			dl.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			for (int x = 0; x < allVillageCodeListWithZero.size(); x++) {
				Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(x));
				try {
					SoapObject request = new SoapObject("http://tempuri.org/", "GetServerRegistrationCount");

					request.addProperty("id", webserviceId);
					request.addProperty("pwd", webservicePwd);
					request.addProperty("ANM_ID", anm_id);
					request.addProperty("State_Code", state_code);
					request.addProperty("District_Code", district_code);
					request.addProperty("Rural_Urban", "R");
					request.addProperty("HealthBlock_Code", healthblock_code);
					request.addProperty("Taluka_Code", taluka_code);
					request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(x));
					request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(x));
					request.addProperty("Village_Code", allVillageCodeListWithZero.get(x));
					request.addProperty("Mode", "5");
					Log.e(TAG, "Request: ANC Count \n" + Utilities.getAPIParams(URL + "/" + request.toString()));

					SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER12);
					envelope2.dotNet = true;
					envelope2.setOutputSoapObject(request);
					HttpTransportSE androidHttpTransport2 = new HttpTransportSE(null,URL, URLConstants.TIMEOUT);
					androidHttpTransport2.debug = true;
					String SOAP_ACTION="http://tempuri.org/GetServerRegistrationCount";
					androidHttpTransport2.call(SOAP_ACTION, envelope2);

					String result_ = androidHttpTransport2.responseDump ;

					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(result_);

					NodeList nodeList = doc.getElementsByTagName("Table");
					Log.i(TAG, "Check : ANC Count no. of node " + nodeList.getLength());
					try {
						mydb.beginTransaction(mydb.getSQLiteDataBaseObject());	  

						for (int i = 0; i < nodeList.getLength(); i++) {
							Element e = (Element) nodeList.item(i);
							Log.i(TAG, "Check : Total_MOTHERANC_Count : "+parser.getValue(e, "Total_MOTHERANC_Count"));
							mydb.ancCountUpdate(allVillageCodeListWithZero.get(x),parser.getValue(e, "Total_MOTHERANC_Count"));
						}
						mydb.successFullTransaction(mydb.getSQLiteDataBaseObject()); 
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						mydb.endTransaction(mydb.getSQLiteDataBaseObject());
					}

				} catch (Exception ex) {
					ex.printStackTrace();
					result="Exception";
					return result;
				}
				// now we update the progress bar
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (dl != null && dl.isShowing()) {
							progressBar.setProgress(totalCount);
						}

					}
				});
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (dl != null && dl.isShowing()) {
				dl.dismiss();
			}
			if(result==null ) {

				// Runs only after every village's ANC request succeeded.
				new DeliveryCount().execute();
			}else{
				Log.i(TAG, "Check : get ANCCount Exception");
				stopTimerTask();

			}

		}

	};

	/**
	 * Step 11 of 34 heads this chain: it fetches medical counts (Mode 4,
	 * Total_MOTHERMEDICAL_Count), then starts ANCCount.
	 */
	class PwMedicalCount extends AsyncTask<Void, Void, String> {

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
			textView_service_count.setText("11 / 34");
			progressBar.setMax(totalCount);
			progressBar.setProgress(0);
			pro_textView1.setText(getResources().getString(R.string.loading_counts));
			dl.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			for (int x = 0; x < allVillageCodeListWithZero.size(); x++) {
				Log.i(TAG, "Check : village_code " + allVillageCodeListWithZero.get(x));
				try {
					SoapObject request = new SoapObject("http://tempuri.org/", "GetServerRegistrationCount");

					request.addProperty("id", webserviceId);
					request.addProperty("pwd", webservicePwd);
					request.addProperty("ANM_ID", anm_id);
					request.addProperty("State_Code", state_code);
					request.addProperty("District_Code", district_code);
					request.addProperty("Rural_Urban", "R");
					request.addProperty("HealthBlock_Code", healthblock_code);
					request.addProperty("Taluka_Code", taluka_code);
					request.addProperty("HealthFacility_Code", allVillageHealthFacilityCode.get(x));
					request.addProperty("HealthSubFacility_Code", allSubCenterCodeListWithZero.get(x));
					request.addProperty("Village_Code", allVillageCodeListWithZero.get(x));
					request.addProperty("Mode", "4");
					Log.e(TAG, "Request: PW Medial Count \n" + Utilities.getAPIParams(URL + "/" + request.toString()));

					SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER12);
					envelope2.dotNet = true;
					envelope2.setOutputSoapObject(request);
					HttpTransportSE androidHttpTransport2 = new HttpTransportSE(null,URL, URLConstants.TIMEOUT);
					androidHttpTransport2.debug = true;
					String SOAP_ACTION="http://tempuri.org/GetServerRegistrationCount";
					androidHttpTransport2.call(SOAP_ACTION, envelope2);

					String result_ = androidHttpTransport2.responseDump ;

					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(result_);

					NodeList nodeList = doc.getElementsByTagName("Table");
					Log.i(TAG, "Check : PW Medial no. of node " + nodeList.getLength());
					try {
						mydb.beginTransaction(mydb.getSQLiteDataBaseObject());	  

						for (int i = 0; i < nodeList.getLength(); i++) {
							Element e = (Element) nodeList.item(i);
							Log.i(TAG, "Check : Total_MOTHERMEDICAL_Count : "+parser.getValue(e, "Total_MOTHERMEDICAL_Count"));
							mydb.pw_medicalCountUpdate(allVillageCodeListWithZero.get(x),parser.getValue(e, "Total_MOTHERMEDICAL_Count"));
						}
						mydb.successFullTransaction(mydb.getSQLiteDataBaseObject()); 
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						mydb.endTransaction(mydb.getSQLiteDataBaseObject());
					}

				} catch (Exception ex) {
					ex.printStackTrace();
					result="Exception";
					return result;
				}
				// now we update the progress bar
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (dl != null && dl.isShowing()) {
							progressBar.setProgress(totalCount);
						}

					}
				});
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (dl != null && dl.isShowing()) {
				dl.dismiss();
			}
			// Null means every village was fetched, or the village list was empty.
			if(result == null){				

				new ANCCount().execute();
			}else{
				Log.i(TAG, "Check : get PwMedicalCount Exception");
				stopTimerTask();

			}

		}


	};

}
