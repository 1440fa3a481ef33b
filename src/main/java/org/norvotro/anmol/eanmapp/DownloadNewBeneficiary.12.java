package org.norvotro.anmol.eanmapp;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;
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

// Inner tasks that download pregnancy registration and medical records from the server,
// store them, and then report the result.
public class DownloadNewBeneficiary extends SuperActivity  
 {
	 private static final String TAG = DownloadNewBeneficiary.class.getSimpleName();
       
	 private DBAdapter mydb;
 	
   	 TextView textView_service_count, textView_time;
   	

   	String webserviceId;
   	String webservicePwd;
   	
   	String state_code, district_code, healthblock_code, taluka_code, 
   	healthfacility_code, healthsubfacility_code;
   	
   	String case_no;
	String ec_id;
	String _id;

   	ArrayList<String> deleted_PWBeneficiaryList = new ArrayList<String>();
   	
   	
   	String messagePregReg;
   	class PregReg extends AsyncTask<Void, Void, Void> {
   		ProgressDialog progressDialog = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");
   		
   		int villageCount = 0, villageCountTemp = 0, totalCount = 0;
   		ProgressBar progressBar;
   		TextView tv_villageName;
   		String villageName = "";
   		
   		protected void onPreExecute() {
   			progressDialog.setContentView(R.layout.village_wise_progress_dialog);
			String heading_text = getResources().getString(R.string.lb_ma_lprd);

			TextView pro_textView_1 = (TextView) progressDialog.findViewById(R.id.pro_textView1);
			
			tv_villageName = (TextView) progressDialog.findViewById(R.id.pro_textView2);
			progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
			textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
			textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);
			textView_service_count.setText("3 / 12");
			totalCount = mydb.getAllPWRegCount();
			
			progressBar.setMax(totalCount);
			progressBar.setProgress(0);
			
			pro_textView_1.setText(heading_text);
			progressDialog.show();
   		}
   		
   		protected Void doInBackground(Void... arg0) {
			try {
				final SoapObject request = new SoapObject("https://tempuri.org/", "GetServerRegistrationDetails_Test");
				request.addProperty("id", webserviceId);
				request.addProperty("pwd", webservicePwd);

				request.addProperty("ANM_ID", "0");
				request.addProperty("State_Code", state_code);
				request.addProperty("District_Code", district_code);
				request.addProperty("Rural_Urban", "R");
				
				request.addProperty("HealthBlock_Code", healthblock_code);
				request.addProperty("Taluka_Code", taluka_code);
				request.addProperty("HealthFacility_Code", healthfacility_code);
				request.addProperty("HealthSubFacility_Code", healthsubfacility_code);
				request.addProperty("Village_Code", "0");
				
				request.addProperty("Mode", "3");
				request.addProperty("Financial_Year", "0");

				request.addProperty("Registration_no", searchText.trim());
				request.addProperty("SourceID", "1");
				
				Log.e(TAG,
						"Request: preg reg \n"
								+ Utilities.getAPIParams("http://203.0.113.22/WebService_RCH.asmx/" + request.toString()));
				final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER12);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				final HttpTransportSE androidHttpTransport = new HttpTransportSE(
						null, "http://203.0.113.22/WebService_RCH.asmx",
						URLConstants.TIMEOUT);
				androidHttpTransport.debug = true;
				androidHttpTransport.call("https://tempuri.org/GetServerRegistrationDetails_Test",
						envelope);

				final String responseDump = androidHttpTransport.responseDump;
				final XMLParser parser = new XMLParser();
				final Document doc = parser.getDomElement(responseDump);
				NodeList nl = doc.getElementsByTagName("Table");
				try {
					mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
					for (int i = 0; i < nl.getLength(); i++) {
						Element e = (Element) nl.item(i);
						
						Cursor ec_cursor = mydb.getEcId(parser.getValue(e, "Registration_no"));
						if (ec_cursor.moveToFirst()) {
							case_no = ec_cursor.getString(ec_cursor.getColumnIndex("case_no"));
							ec_id = ec_cursor.getString(ec_cursor.getColumnIndex("id"));
							_id = ec_id + parser.getValue(e, "Case_no");
						}
						
						ec_cursor.close();

						// records whose LMP date is missing or the server's placeholder date are skipped
						if(!parser.getValue(e, "LMP_Date").contains("1990-01-01") &&
								!TextUtils.isEmpty(parser.getValue(e, "LMP_Date"))){

						// dates arrive as date and time joined by "T"; only the date part is kept
						String tms = parser.getValue(e,
								"Registration_Date");
						String[] tms_split = tms.split("T");
						
						String tms2 = parser.getValue(e,
								"LMP_Date");
						String[] tms2_split = tms2.split("T");
						
						
						String tms3 = parser.getValue(e,
								"EDD_Date");
						String[] tms3_split = tms3.split("T");
						
						String tms4 = parser.getValue(e,
								"Birth_Date");
						String[] tms4_split = tms4.split("T");
						
						String deleteServer = parser.getValue(e,
								"Delete_Mother");
						
						if(deleteServer.equalsIgnoreCase("1")){
							deleted_PWBeneficiaryList.add(parser.getValue(e,
									"Registration_no"));
						}
						
						mydb.ServerPregReg(parser.getValue(e,
								"Register_srno"),
								parser.getValue(e, "State_Code"),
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
												"HealthFacility_Code"),
												parser.getValue(e,
														"HealthSubFacility_Code"),
								parser.getValue(e, "Village_Code"),
								parser.getValue(e,
										"Registration_no"),
								parser.getValue(e,
										"Financial_Yr"),
								parser.getValue(e,
										"Financial_Year"),
								parser.getValue(e, "Name_PW"),
								parser.getValue(e, "Name_H"),
								parser.getValue(e, "Address"),
								tms_split[0],
								tms2_split[0],
								tms3_split[0],
								parser.getValue(e, "Mobile_No"),
								parser.getValue(e,
										"Mobile_Relates_To"),
								parser.getValue(e,
										"Religion_Code"),
								parser.getValue(e, "Caste"),
								parser.getValue(e, "BPL_APL"),
								tms4_split[0], parser.getValue(e,
										"Age"), parser
										.getValue(e, "ANM_ID"),
								parser.getValue(e, "ASHA_ID"),
								parser.getValue(e,
										"JSY_Beneficiary"), 
										parser.getValue(e,
												"Mobile_ID"),
												_id,
								ec_id,
								parser.getValue(e, "Case_no"),"","");
						
						
						mydb.insertPregReg1(
								parser.getValue(e, "ASHA_ID"),
								_id,
								parser.getValue(e, "Registration_no"),
								tms_split[0],
								parser.getValue(e, "Register_srno"),
								parser.getValue(e, "Name_PW"),
								parser.getValue(e, "Age"),
								tms4_split[0],
								parser.getValue(e, "Address"),
								parser.getValue(e, "Name_H"),
								parser.getValue(e, "Religion_code"),
								parser.getValue(e, "Caste"),
								parser.getValue(e, "Mobile_Relates_To"),
								parser.getValue(e, "Mobile_No"),
								parser.getValue(e, "ANM_ID"),
								parser.getValue(e, "Village_Code"),
								parser.getValue(e, "BPL_APL"));

					 }	}
					

				} catch (Exception e1) {
					e1.printStackTrace();
					messagePregReg = "Exception";
				}

				mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
				}

				catch (Exception e) {
					e.printStackTrace();			
				} finally {
					mydb.endTransaction(mydb.getSQLiteDataBaseObject());
				}
			    
			    
			    try {
					final SoapObject request = new SoapObject("https://tempuri.org/", "GetServerRegistrationDetails_Test");
					request.addProperty("id", webserviceId);
					request.addProperty("pwd", webservicePwd);

					request.addProperty("ANM_ID", "0");
					request.addProperty("State_Code", state_code);
					request.addProperty("District_Code", district_code);
					request.addProperty("Rural_Urban", "R");
					
					request.addProperty("HealthBlock_Code", healthblock_code);
					request.addProperty("Taluka_Code", taluka_code);
					request.addProperty("HealthFacility_Code", healthfacility_code);
					request.addProperty("HealthSubFacility_Code", healthsubfacility_code);
					request.addProperty("Village_Code", "0");
					
					request.addProperty("Mode", "4");
					request.addProperty("Financial_Year", "0");

					request.addProperty("Registration_no", searchText.trim());
					
					Log.e(TAG,
							"Request: preg reg 2 \n"
									+ Utilities.getAPIParams("http://203.0.113.22/WebService_RCH.asmx/" + request.toString()));
					final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER12);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					final HttpTransportSE androidHttpTransport = new HttpTransportSE(
							null, "http://203.0.113.22/WebService_RCH.asmx",
							URLConstants.TIMEOUT);
					androidHttpTransport.debug = true;
					androidHttpTransport.call("https://tempuri.org/GetServerRegistrationDetails_Test",
							envelope);

					final String responseDump = androidHttpTransport.responseDump;
					final XMLParser parser = new XMLParser();
					final Document doc = parser.getDomElement(responseDump);
					
					NodeList nl = doc.getElementsByTagName("Records");
					
					try {
						mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
						
						for (int i = 0; i < nl.getLength(); i++) {
							Element e = (Element) nl.item(i);

							String tms4 = parser.getValue(e,
									"LMP_Date");
							String[] tms4_split = tms4.split("T");
							String tms5 = parser.getValue(e,
									"EDD_Date");
							String[] tms5_split = tms5.split("T");
							String tms6 = parser.getValue(e,
									"HIV_Date");
							String[] tms6_split = tms6.split("T");
							String tms7 = parser.getValue(e,
									"VDRL_Date");
							String[] tms7_split = tms7.split("T");
							
							mydb.NewServerMedical(parser.getValue(e,
									"SNo"),
					parser.getValue(e, "State_Code"),
					parser.getValue(e,
							"District_Code"),
					parser.getValue(e, "Rural_Urban"),
					parser.getValue(e,
							"HealthBlock_Code"),
					parser.getValue(e, "Taluka_Code"),
					parser.getValue(e,
							"HealthFacility_Type"),
							parser.getValue(e,
									"HealthFacilty_Code"),
									parser.getValue(e,
											"HealthSubFacility_Code"),
					parser.getValue(e, "Village_Code"),
					parser.getValue(e,
							"Registration_no"),
					parser.getValue(e,
							"Financial_Yr"),
					parser.getValue(e,
							"Financial_Year"), tms4_split[0],
					parser.getValue(e,
							"Reg_12Weeks"),
					tms5_split[0],
					parser.getValue(e, "Blood_Group"),
					parser.getValue(e, "Past_Illness"),
					parser.getValue(e,
							"OtherPast_Illness"),
					parser.getValue(e,
							"No_Of_Pregnancy"),
					parser.getValue(e,
							"Last_Preg_Complication"),
					parser.getValue(e,
							"Other_Last_Complication"),
					parser.getValue(e,
							"Outcome_Last_Preg"),
					parser.getValue(e,
							"L2L_Preg_Complication"),
					parser.getValue(e,
							"Outcome_L2L_Preg"),
					parser.getValue(e,
							"Expected_delivery_place"),
					parser.getValue(e,
							"Place_name"),
					tms7_split[0],
					parser.getValue(e, "VDRL_Date"),
					parser.getValue(e, "VDRL_Result"),
					parser.getValue(e, "HIV_Test"),
					tms6_split[0],
					parser.getValue(e,
							"ANM_ID"),
					parser.getValue(e,
							"ASHA_ID"),
					parser.getValue(e,
							"HIV_Result"),
					parser.getValue(e,
							"Mobile_ID"),
					parser.getValue(e, "BloodGroup_Test"),
					parser.getValue(e, "Case_no"),"","");

							
							mydb.insertPregReg2(
									parser.getValue(e,
											"Registration_no"),
											tms4_split[0],
									parser.getValue(e,
											"Reg_12Weeks"),
											tms5_split[0],
									parser.getValue(e, "Past_Illness"),
									parser.getValue(e,
											"OtherPast_Illness"),
									parser.getValue(e, "Blood_Group"),
									parser.getValue(e,
											"No_Of_Pregnancy"),
									parser.getValue(e,
											"Last_Preg_Complication"),
									parser.getValue(e,
											"Outcome_Last_Preg"),
									parser.getValue(e,
											"Other_Last_Complication"),
									parser.getValue(e,
											"L2L_Preg_Complication"),
									parser.getValue(e,
											"Other_L2L_Complication"),
									parser.getValue(e,
											"Outcome_L2L_Preg"),
									parser.getValue(e,
											"Expected_delivery_place"),
									parser.getValue(e, "VDRL_Date"),
									parser.getValue(e, "VDRL_Result"),
									parser.getValue(e, "HIV_Date"),
									parser.getValue(e, "HIV_Result"),
									parser.getValue(e,
											"ANM_ID"),
									parser.getValue(e,
											"Village_Code"));
							
							final int index = i;

							// progress views may only be touched on the UI thread
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									progressBar.setProgress(villageCount);
									
									tv_villageName.setText(getString(R.string.for_village)+ " " + villageName + " (" + String.valueOf(index) + "/" +String.valueOf(villageCountTemp)+ ")");
									
								}
							});
						}

						mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
					} catch (Exception e1) {
						e1.printStackTrace();
					} finally {
						mydb.endTransaction(mydb.getSQLiteDataBaseObject());
					}
					}

					catch (Exception e) {
						e.printStackTrace();
						messageMedical = "Exception";
					}
			    
				

    			return null;
    		}
    		
 			@Override
 			protected void onPostExecute(Void result) {
 				if ((progressDialog != null) && progressDialog.isShowing()) {
 					progressDialog.dismiss();
 				}
 				
 				
 				if (messageMedical != null && messagePregReg != null){
 					int anc_count = 1, ec_count = 1, child_count = 1;
 	 				if(mydb.getTotalVillageBasedECCount("").getCount() != 0){
 	 					ec_count = mydb.getTotalVillageBasedECCount("").getCount();
 	 				}
 	 				
 	 				if(mydb.getTotalVillageBasedPwCount("").getCount() != 0){
 	 					anc_count = mydb.getTotalVillageBasedPwCount("").getCount();
 	 				}
 	 		    	 

 	 				if(mydb.getTotalVillageBasedChildCount("").getCount() != 0){
 	 					child_count = mydb.getTotalVillageBasedChildCount("").getCount();
 	 				}
 					String message = getResources().getString(R.string.lb_ma_more1) + "\n" + getResources().getString(R.string.lb_ma_more1) + "\n" + getResources().getString(R.string.lb_ma_more3) + ec_count + "\n" + getResources().getString(R.string.lb_ma_more4) + anc_count + "\n" + getResources().getString(R.string.lb_ma_more5) + child_count;
 					showAlert(message);
 					
 					messageMedical = null;
 					messagePregReg = null;
 				} else {
 					new ANC().execute();
 				}
 			}
 
   	}
   		
   	String messageANC;
   	class ANC extends AsyncTask<Void, Void, Void> {
   		ProgressDialog progressDialog = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");
   		
   		protected Void doInBackground(Void... arg0) {
    			return null;
    		}
    		
 			@Override
 			protected void onPostExecute(Void result) {
 				if ((progressDialog != null) && progressDialog.isShowing()) {
 					progressDialog.dismiss();
 				}
 				
 				if (messageANC == null){
					new Delivery().execute();
				}
 			}
 
   	}
   	
   	
   	String messageMedical;
   
   	private String searchText = "";
}
