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

public class BeneficiarySync extends ParentActivity
{
	int case_no1;
	String rchIdString;
	String anm_id,state_code,district_code,taluka_code,healthblock_code,ec_id,_id;
	String webservicePwd;
	String webserviceId;
	private String URL1;
	TextView textView_service_count;
	private Cursor c;
	String messageDelivery;
	private DBAdapter mydb;
	/******  DELIVERY   *******/
	// Downloads delivery records from the server into the local database, then starts the infant sync.
	class Delivery extends AsyncTask<Void,Void,Void>
	{
		ProgressBar progressBar;
		int villageCount = 0, totalCount = 0;
		/**
		 * The dialog is created and shown as soon as this task object is constructed, before
		 * onPreExecute replaces its content view.
		 */
		ProgressDialog progressDialog = ProgressDialog.show(BeneficiarySync.this, "", "");

		@Override
		protected void onPreExecute() 
		{
			progressDialog.setContentView(R.layout.village_wise_progress_dialog);
			TextView progressTextView1 = (TextView)progressDialog.findViewById(R.id.pro_textView1);	    
			TextView progressTextView2 = (TextView)progressDialog.findViewById(R.id.pro_textView2);	    
			progressBar = (ProgressBar)progressDialog.findViewById(R.id.progressBar1);
			textView_service_count = (TextView)progressDialog.findViewById(R.id.textView_service_count);
			textView_service_count.setText("5 / 12");

			// The bar's maximum is the local delivery count read before the download, so it can
			// differ from the number of records the server returns.
			totalCount=mydb.getAllDeliveryCount();
			progressBar.setMax(totalCount);
			progressBar.setProgress(0);
			progressTextView1.setText(getResources().getString(R.string.lb_ma_ldd));
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try
			{	
				String METHOD_NAME = "GetServerRegistrationDetails_Test";
				String NAMESPACE = "http://tempuri.org/";
				String SOAP_ACTION2 ="http://tempuri.org/GetServerRegistrationDetails_Test";
				SoapObject request2 = new SoapObject(NAMESPACE,METHOD_NAME);
				request2.addProperty("id",webserviceId);
				request2.addProperty("pwd",webservicePwd);
				request2.addProperty("ANM_ID",anm_id);
				request2.addProperty("State_Code",state_code);
				request2.addProperty("District_Code",district_code);
				request2.addProperty("Rural_Urban","R");
				request2.addProperty("HealthBlock_Code",healthblock_code);
				request2.addProperty("Taluka_Code",taluka_code);
				request2.addProperty("HealthFacility_Code","0");
				request2.addProperty("HealthSubFacility_Code","0");
				request2.addProperty("Village_Code","0");
				request2.addProperty("Mode","6");
				request2.addProperty("Financial_Year","0");
				request2.addProperty("Registration_no",rchIdString);
				request2.addProperty("SourceID","1");
				SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// This task reads the raw response text rather than the envelope's parsed body.
				envelope2.dotNet = true;
				envelope2.setOutputSoapObject(request2);
				HttpTransportSE androidHttpTransport2 = new HttpTransportSE(null,URL1,URLConstants.TIMEOUT);
				// ksoap2 only fills responseDump when debug is true, and the code below parses
				// that string, so turning this off leaves nothing to parse.
				androidHttpTransport2.debug = true;
				androidHttpTransport2.call(SOAP_ACTION2, envelope2);
				String result2 = androidHttpTransport2.responseDump;
				Log.d("result delivery = ",result2);
				XMLParser parser2 = new XMLParser();
				Document doc2 = parser2.getDomElement(result2);
				// Each Records element is one delivery. With none, nothing is written and
				// onPostExecute still moves on to the infant sync.
				NodeList nl2 = doc2.getElementsByTagName("Records");
				Element e1;
				int isFromMP=1;
				for (int i = 0; i < nl2.getLength(); i++)
				{
					e1 = (Element) nl2.item(i);
					c=mydb.getBeneficiaryId(parser2.getValue(e1,"Registration_no"));
					// _id, case_no1 and ec_id are overwritten only when a local row matches.
					// Otherwise they keep whatever value they held before.
					if(c.moveToFirst())
					{
						case_no1=c.getInt(c.getColumnIndex("case_no"));
						_id=c.getString(c.getColumnIndex("_id"));
						ec_id=c.getString(c.getColumnIndex("ec_no"));
					}
					// A failure here skips only this record. It does not set messageDelivery, so
					// the infant sync still starts afterwards.
					try
					{
						// Index 0 is the text before the first "T", or the whole value if there is
						// none. An empty value gives a single empty string, not an exception.
						String[] date2213 = parser2.getValue(e1,"Delivery_date").split("T");
						String[] date22134 = parser2.getValue(e1,"Discharge_Date").split("T");
						String[] date4327 = parser2.getValue(e1,"JSY_Paid_Date").split("T");
						parser2.getValue(e1,"ReRegDone").equalsIgnoreCase("0");
						mydb.ServerDelivery(parser2.getValue(e1,"SNo"),parser2.getValue(e1,"State_Code"),parser2.getValue(e1,"District_Code"),parser2.getValue(e1,"Rural_Urban"),parser2.getValue(e1,"HealthBlock_Code"),parser2.getValue(e1,"Taluka_Code"),"0",parser2.getValue(e1,"HealthFacilty_Code"),parser2.getValue(e1,"HealthSubFacility_Code"),parser2.getValue(e1,"Village_Code"),parser2.getValue(e1,"Registration_no"),date2213[0],parser2.getValue(e1,"Delivery_Place"),parser2.getValue(e1,"Delivery_Location"),parser2.getValue(e1,"Delivery_Conducted_By"),parser2.getValue(e1,"Delivery_Conducted_Other"),parser2.getValue(e1,"Delivery_Type"),parser2.getValue(e1,"Delivery_Comp1"),parser2.getValue(e1,"Delivery_Comp2"),parser2.getValue(e1,"Delivery_Comp3"),parser2.getValue(e1,"Delivery_Comp4"),parser2.getValue(e1,"Death_Cause"),parser2.getValue(e1,"Death_Other"),parser2.getValue(e1,"Delivery_Outcomes"),parser2.getValue(e1,"Discharge_Date"),parser2.getValue(e1,"JSY_Benificiary"),parser2.getValue(e1,"JSY_Paid_Date"),parser2.getValue(e1,"JSY_Cheque_no"),parser2.getValue(e1,"ANM_ID"),parser2.getValue(e1,"ASHA_ID"), parser2.getValue(e1,"Delivery_Time"),parser2.getValue(e1,"Discharge_Time"), parser2.getValue(e1,"LiveBirth"), parser2.getValue(e1,"StillBirth"), parser2.getValue(e1,"Delivery_Complication"),parser2.getValue(e1,"Mobile_ID"), parser2.getValue(e1,"Case_no"), parser2.getValue(e1,"IsSkipForDelivery"));
						try
						{
							// An empty or non-numeric isFromMP falls back to 1.
							if(TextUtils.isEmpty(parser2.getValue(e1,"isFromMP")))
								isFromMP=1;
							else 
								isFromMP=Integer.parseInt(parser2.getValue(e1,"isFromMP"));
						}
						catch (Exception ex) 
						{
							ex.printStackTrace();
							isFromMP=1;
						}
						// Deleting by registration number before inserting means a record
						// downloaded again replaces the earlier row instead of adding a second
						// one.
						mydb.deleteDelivery(parser2.getValue(e1,"Registration_no"));
						mydb.insertDeliveryOld(parser2.getValue(e1,"ASHA_ID"),_id,parser2.getValue(e1,"Registration_no"),parser2.getValue(e1,"Village_Code"),parser2.getValue(e1,"ANM_ID"),date2213[0], parser2.getValue(e1,"Delivery_Time"),parser2.getValue(e1,"Delivery_Place"),parser2.getValue(e1,"Delivery_Location"),parser2.getValue(e1,"Delivery_Conducted_By"),parser2.getValue(e1,"Delivery_Conducted_Other"),parser2.getValue(e1,"Delivery_Type"),parser2.getValue(e1,"Delivery_Complication"),"","0",parser2.getValue(e1,"Death_Cause"),"",parser2.getValue(e1,"LiveBirth"),parser2.getValue(e1,"StillBirth"),date22134[0], parser2.getValue(e1,"Discharge_Time"),parser2.getValue(e1,"JSY_Benificiary"),date4327[0],parser2.getValue(e1,"JSY_Cheque_no"),parser2.getValue(e1,"DeliveryLocationID"),parser2.getValue(e1,"HealthSubFacility_Code"),isFromMP);
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							progressBar.setProgress(villageCount);

						}


					});

				}

			}
			catch(Exception e)
			{
				e.printStackTrace();
				// This is set only when the request or parsing as a whole fails. It tells
				// onPostExecute to show the alert instead of starting the infant sync.
				messageDelivery="Exception";
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) 
		{
			// The infant sync is started only while the dialog is still showing.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				if(messageDelivery==null)
				{
					new Infant().execute();
				}
				else
				{
					showAlert(getResources().getString(R.string.lb_ma_more1));
					// This is cleared so the next run starts without a leftover failure flag.
					messageDelivery=null;
				}
			}
		}
	}
}
