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
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DownloadNewBeneficiary extends SuperActivity {
	private static final String TAG = DownloadNewBeneficiary.class.getSimpleName();
	int case_no1;
	String _id;
	String infant_no;
	ArrayList<String> deleted_CHBeneficiaryList = new ArrayList<String>();
	TextView textView_time;
	TextView textView_service_count;

	String messageChild;

	private DBAdapter mydb;

	String webserviceId;
	String webservicePwd;

	String state_code;
	String district_code;
	String healthblock_code;
	String taluka_code;
	String healthfacility_code;
	String healthsubfacility_code;

	private String searchText = "";

	// Downloads child registrations from the server into the local database, then starts
	// ChildTracking2018, or shows the beneficiary counts when the download failed.
	class ChildReg extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		ProgressBar pb;
		int totalCount=0;

		ChildReg() {
			progressDialog = ProgressDialog.show(DownloadNewBeneficiary.this, "", "");
		}

		protected void onPreExecute() {
			progressDialog.setContentView(R.layout.village_wise_progress_dialog);
			TextView tvText1 = (TextView) progressDialog.findViewById(R.id.pro_textView1);
			TextView tvText2 = (TextView) progressDialog.findViewById(R.id.pro_textView2);
			pb = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
			textView_time = (TextView) progressDialog.findViewById(R.id.textView_time);
			textView_service_count = (TextView) progressDialog.findViewById(R.id.textView_service_count);

			textView_service_count.setText("9 / 12");
			totalCount=mydb.getAllChildRegCount();
			pb.setMax(totalCount);
			pb.setProgress(0);
			tvText1.setText(getResources().getString(R.string.lb_ma_lcrd));
			progressDialog.show();
		}

		protected Void doInBackground(Void... arg0) {
			String csvString1 = null;
			try {
				String SOAP_ACTION = "https://tempuri.org/GetServerRegistrationDetails_Test";
				String METHOD_NAME = "GetServerRegistrationDetails_Test";
				String NAMESPACE = "https://tempuri.org/";
				String URL = "http://203.0.113.10/WebService_RCH.asmx";

				// Create SOAP request
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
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
				request.addProperty("Mode", "9");
				request.addProperty("Financial_Year", "0");
				request.addProperty("Registration_no", searchText.trim());
				request.addProperty("SourceID", "1");

				Log.e(TAG, "Request: child reg \n" + URL + "/" + METHOD_NAME);
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
				androidHttpTransport.debug = true;
				androidHttpTransport.call(SOAP_ACTION, envelope);

				csvString1 = androidHttpTransport.responseDump;
				// Response received from webservice is parsed here
				XMLParser parser = new XMLParser();
				Document doc_track = parser.getDomElement(csvString1);
				NodeList nl_track = doc_track.getElementsByTagName("Table");

				Element e_mem = null;

				try {
					mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
					for (int i = 0; i < nl_track.getLength(); i++) {
						try {
							e_mem = (Element) nl_track.item(i);
							String Register_srno = parser.getValue(e_mem,"Register_srno");
							String State_Code = parser.getValue(e_mem, "State_Code");
							String District_Code = parser.getValue(e_mem, "District_Code");
							String RURURBAN = parser.getValue(e_mem, "Rural_Urban");
							String HealthBlock_Code = parser.getValue(e_mem, "HealthBlock_Code");
							String Taluka_Code = parser.getValue(e_mem, "Taluka_Code");
							String FacilityType_Code = parser.getValue(e_mem, "HealthFacility_Type");
							String FacilityCode = parser.getValue(e_mem, "HealthFacility_Code");
							String SubFacility_Code = parser.getValue(e_mem, "HealthSubFacility_Code");
							String Village_Code = parser.getValue(e_mem, "Village_Code");
							String Registration_no = parser.getValue(e_mem, "Registration_no");
							String Financial_Yr = parser.getValue(e_mem, "Financial_Yr");
							String Financial_Year = parser.getValue(e_mem, "Financial_Year");
							String Name_Child = parser.getValue(e_mem, "Name_Child");
							String Gender = parser.getValue(e_mem, "Gender");
							String Mother_Reg_no = parser.getValue(e_mem, "Mother_Reg_no");
							String Mother_ID_No = parser.getValue(e_mem, "Mother_ID_No");
							String Father_ID_No = parser.getValue(e_mem, "ID_No");
							String Name_Mother = parser.getValue(e_mem, "Name_Mother");
							String Mobile_no = parser.getValue(e_mem, "Mobile_no");
							String Address = parser.getValue(e_mem, "Address");
							String Religion_code = parser.getValue(e_mem, "Religion_code");
							String Caste = parser.getValue(e_mem, "Caste");
							String ANM_ID = parser.getValue(e_mem, "ANM_ID");
							String ASHA_ID = parser.getValue(e_mem, "ASHA_ID");
							String Name_Father = parser.getValue(e_mem, "Name_Father");
							String Mobile_Relates_To = parser.getValue(e_mem, "Mobile_Relates_To");
							String Weight = parser.getValue(e_mem, "Weight");
							String Mobile_ID = parser.getValue(e_mem, "Mobile_ID");
							String Child_Aadhar_No = parser.getValue(e_mem, "Child_Aadhar_No");
							String Birth_CertificateNo = parser.getValue(e_mem, "Birth_CertificateNo");
							String Birth_Date = parser.getValue(e_mem, "Birth_Date").split("T")[0];
							String Birth_Place = parser.getValue(e_mem, "Birth_Place");
							String Registration_Date = parser.getValue(e_mem,"Registration_Date").split("T")[0];
							String Created_On = parser.getValue(e_mem,"Created_On").split("T")[0];
							String Delete_mother = parser.getValue(e_mem,"Delete_mother");

							Cursor cursor = mydb.getCheckChild(parser.getValue(e_mem,"Registration_no"));
							boolean check = false;
							if (cursor.moveToFirst()) {
								if (Integer.valueOf(cursor.getInt(0)) > 0) {
									check = true;
								}
							}
							cursor.close();

							cursor = mydb.getChildId(parser.getValue(e_mem,"Registration_no"));
							if (cursor.moveToFirst()) {
								case_no1 = cursor.getInt(cursor.getColumnIndex("case_no"));
								_id = cursor.getString(cursor.getColumnIndex("_id"));
								infant_no = cursor.getString(cursor.getColumnIndex("infant_no"));
							}
							cursor.close();

							boolean mothDelete = false;
							mothDelete = parser.getValue(e_mem,"Delete_mother").equalsIgnoreCase("1");
							if (mothDelete)
								deleted_CHBeneficiaryList.add(parser.getValue(e_mem,"Registration_no"));

							if (!check) {
								mydb.ServerInsertBirthReg(Register_srno, State_Code, District_Code,
												RURURBAN, HealthBlock_Code,
												Taluka_Code, FacilityType_Code,
												FacilityCode, SubFacility_Code,
												Village_Code, Registration_no,
												Financial_Yr, Financial_Year,
												Register_srno, Registration_Date,
												Name_Child, Gender,
												Mother_Reg_no, Mother_ID_No,
												Father_ID_No, Name_Mother,
												Mobile_no, Address,
												Religion_code, Caste,
												ANM_ID, ASHA_ID,
												Name_Father, Mobile_Relates_To,
												Weight, Mobile_ID,
												Child_Aadhar_No, Birth_CertificateNo,
												Birth_Date, Birth_Place, Created_On,
												Registration_no, Delete_mother);
							} else {
								Log.e("Child id Present", "Child id Presnet");
								mydb.ServerBirthReg(Register_srno, State_Code,
										District_Code, RURURBAN,
										HealthBlock_Code, Taluka_Code,
										FacilityType_Code, FacilityCode,
										SubFacility_Code, Village_Code,
										Registration_no, Financial_Yr,
										Financial_Year, Register_srno,
										Registration_Date, Name_Child, Gender,
										Mother_Reg_no, Mother_ID_No, Father_ID_No,
										Name_Mother, Mobile_no, Address,
										Religion_code, Caste, ANM_ID, ASHA_ID,
										Name_Father, Mobile_Relates_To, Weight,
										Mobile_ID, Child_Aadhar_No,
										Birth_CertificateNo, Birth_Date,
										Birth_Place, Created_On,
										"", Delete_mother);
							}

							cursor = mydb.getChildId(parser.getValue(e_mem,"Registration_no"));

							if (cursor.moveToFirst()) {
								case_no1 = cursor.getInt(cursor.getColumnIndex("case_no"));
								_id = cursor.getString(cursor.getColumnIndex("_id"));
								infant_no = cursor.getString(cursor.getColumnIndex("infant_no"));
							}
							cursor.close();

							JSONObject fbobjfetus = null;
							fbobjfetus = new JSONObject();
							try {

								fbobjfetus.put("deliveryLocationId", parser.getValue(e_mem,"DeliveryLocationID"));
								fbobjfetus.put("deliveryLocation", parser.getValue(e_mem,"Delivery_Location"));
								fbobjfetus.put("childEidt", parser.getValue(e_mem,"Child_EIDT"));
								fbobjfetus.put("birthCert", parser.getValue(e_mem,"Birth_Certificate_No"));
								fbobjfetus.put("enNumber", parser.getValue(e_mem,"Child_EID"));
							} catch (JSONException e) {
								e.printStackTrace();
							}

							mydb.insertBirtregUpdate(parser.getValue(e_mem,"ASHA_ID"), parser.getValue(e_mem,"Village_Code"), _id, parser.getValue(e_mem,"Mother_Reg_no"), parser.getValue(e_mem,"Registration_no"), parser.getValue(e_mem,"Register_srno"), Registration_Date, parser.getValue(e_mem,"Name_Child"), parser.getValue(e_mem,"Gender"), parser.getValue(e_mem,"Name_Mother"), parser.getValue(e_mem,"Name_Father"), parser.getValue(e_mem,"Address"),
									parser.getValue(e_mem,"Mobile_Relates_To"), parser.getValue(e_mem,"Mobile_no"), parser.getValue(e_mem,"Child_Aadhar_No"), Birth_Date, parser.getValue(e_mem,"Weight"), parser.getValue(e_mem,"Birth_Place"), parser.getValue(e_mem,"Religion_code"), parser.getValue(e_mem,"Caste"), "1", parser.getValue(e_mem,"SNo"), fbobjfetus.toString());

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					mydb.endTransaction(mydb.getSQLiteDataBaseObject());
				}

			} catch (Exception e) {
				e.printStackTrace();
				messageChild = "Exception";
				return null;
			}
			return null;
		}

		protected void onPostExecute(Void a) {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			if (messageChild == null) {
				ChildTracking2018 jst = new ChildTracking2018();
				jst.execute();
			} else {
				int aec = mydb.getTotalVillageBasedECCount("").getCount() == 0 ? 1 : mydb.getTotalVillageBasedECCount("").getCount();
				int apw = mydb.getTotalVillageBasedPwCount("").getCount() == 0 ? 1 : mydb.getTotalVillageBasedPwCount("").getCount();
				int ac = mydb.getTotalVillageBasedChildCount("").getCount() == 0 ? 1 : mydb.getTotalVillageBasedChildCount("").getCount();
				showAlert(getResources().getString(R.string.lb_ma_more1) + "\n" + getResources().getString(R.string.lb_ma_more1) + "\n" + getResources().getString(R.string.lb_ma_more3) + aec + "\n" + getResources().getString(R.string.lb_ma_more4) + apw + "\n" + getResources().getString(R.string.lb_ma_more5) + ac);
				messageChild = null;
			}
		}
	}

}
