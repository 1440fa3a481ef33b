package org.norvotro.anmol.eanmapp;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BeneficiarySync extends ParentActivity
{

	 String rchIdString;
	 private String URL1;
	String _id;
private DBAdapter mydb;
private Cursor c;
 TextView textView_service_count;
String messageANC;

String webserviceId;
String webservicePwd;



String anm_id;


String asha_id;
String state_code;
String district_code;
String healthblock_code;
String taluka_code;

   

    /**
     * Downloads this ANM's ANC records from the server and writes them into the local database,
     * then starts the Delivery sync when it finishes.
     */
    class ANC extends AsyncTask<Void, Void, Void>
   	{

   		ProgressBar progressBar;
   		/**
   		 * ProgressDialog.show runs when the task is constructed, so the task must be created on
   		 * the UI thread.
   		 */
   		ProgressDialog progressDialog= ProgressDialog.show(BeneficiarySync.this, "", "");
   		int villageCount=0;
   		int totalCount=0;
   		@Override
   		protected void onPreExecute() {
   			progressDialog.setContentView(R.layout.village_wise_progress_dialog);
   			TextView messageText = (TextView) progressDialog.findViewById(R.id.pro_textView1);
   			TextView villageText = (TextView) progressDialog.findViewById(R.id.pro_textView2);
   			progressBar = (ProgressBar)progressDialog.findViewById(R.id.progressBar1);
   			textView_service_count = (TextView)progressDialog.findViewById(R.id.textView_service_count);
   		
   			textView_service_count.setText("4 / 12");
   			// The bar's maximum comes from the local ANC count, not from the number of records the
   			// server returns.
   			totalCount=mydb.getAllAncCount();
   			progressBar.setMax(totalCount);
   			progressBar.setProgress(0);
   			messageText.setText(getResources().getString(R.string.lb_ma_lancd));
   			
   			progressDialog.show();
   			
   		}
   		@Override
   		protected Void doInBackground(Void... arg0)
   		{
   			try
   			{

   				SoapObject request = new SoapObject("http://tempuri.org/",
   						"GetServerRegistrationDetails_Test");
   				request.addProperty("id", webserviceId);
   				request.addProperty("pwd", webservicePwd);
   				request.addProperty("ANM_ID", anm_id);
   				request.addProperty("State_Code", state_code);
   				request.addProperty("District_Code", district_code);
   				request.addProperty("Rural_Urban", "R");
   				request.addProperty("HealthBlock_Code",healthblock_code);
   				request.addProperty("Taluka_Code", taluka_code);
   				request.addProperty("HealthFacility_Code", "0");
   				request.addProperty("HealthSubFacility_Code", "0");	
   				request.addProperty("Village_Code", "0");
   				request.addProperty("Mode", "5");
   				request.addProperty("Financial_Year", "0");

   				request.addProperty("Registration_no",rchIdString);
   				request.addProperty("SourceID","1");

   				// 110 selects SOAP 1.1 in ksoap2, and dotNet = true matches the encoding a .NET
   				// service expects.
   				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   						110);
   				envelope.dotNet = true;
   				envelope.setOutputSoapObject(request);
   				HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL1,URLConstants.TIMEOUT);
   				// ksoap2 only fills responseDump when debug is on, and the raw XML below is read
   				// from it.
   				androidHttpTransport.debug = true;
   				androidHttpTransport.call("http://tempuri.org/GetServerRegistrationDetails_Test", envelope);
   				String result=androidHttpTransport.responseDump;
   				Log.d("result anc = ", result);
   				XMLParser parser=new XMLParser();
   				org.w3c.dom.Document doc = parser.getDomElement(result);

   				NodeList nl = doc.getElementsByTagName("Records");
   				String[] tt13from=null,tt14=null,tt17=null;
	String ttcode="";
	                 for (int i = 0; i < nl.getLength(); i++) 
	   				{
	   					
	   					Element e = (Element) nl.item(i);
	   					
	   					boolean flagTT13=false;
	   					// Each record has its own try, so a record that fails to parse or save is
	   					// skipped and the loop goes on.
	   					try
	   					{
	   					
	   						// Server dates come as date and time joined by "T", so element 0 of
	   						// the split is the date part alone.
	   						String aa[]=parser.getValue(e, "ANC_Date").split("T");
	   						
	   						ttcode=parser.getValue(e, "TT_Code");
	   						
	   						// The three TT arrays are made fresh for every record, so a value from
	   						// an earlier record is never carried over. Only the one matching
	   						// TT_Code is filled, and the other two reach the database as null.
	   						tt13from=new String[2];
	   						tt14=new String[2];
	   					
	   						tt17=new String[2];
	   						if(ttcode.equals("13"))
	   							flagTT13=true;
	   						if(flagTT13==true)
	   						{

	   							tt13from=parser.getValue(e, "TT_Date").split("T");

	   						}
	   						else if(ttcode.equals("14"))
	   						{

	   							tt14=parser.getValue(e, "TT_Date").split("T");
	   						}
	   						else if(ttcode.equals("17"))
	   						{

	   							tt17=parser.getValue(e, "TT_Date").split("T");
	   						}
	   						if(tt13from[0]==null)
	   						{
	   							tt13from[0] = null;
	   						}
	   						if(tt14==null || tt14[0]==null)
	   						{

	   							tt14[0] = null;
	   						}
	   						if(tt17[0]==null)
	   						{
	   							tt17[0] = null;
	   						}
	   						String aa1[]=parser.getValue(e, "Maternal_Death").split("T");
	   						String aa2[]=parser.getValue(e, "Abortion_date").split("T");
	   						asha_id=parser.getValue(e, "ASHA_ID");
	   						// The local beneficiary is looked up by registration number. If there
	   						// is none, _id stays empty and anc_visit starts at 0.
	   						c=mydb.getBeneficiaryId(parser.getValue(e,"Registration_no"));
	   						int anc_visit;
	   						if(c.moveToFirst())
	   						{
	   							_id=c.getString(c.getColumnIndex("_id"));
	   							anc_visit=c.getInt(c.getColumnIndex("anc_checkup"));
	   						}
	   						else
	   						{
	   							 _id="";
	   						    anc_visit=0;
	   						}
	   						// A blank ANC_No counts as visit 0. A non-numeric value throws, and
	   						// the record is skipped.
	   						int tempVisitNo=Integer.parseInt(parser.getValue(e,"ANC_No").equalsIgnoreCase("")?"0":parser.getValue(e,"ANC_No"));
	   						Log.d("***** visitNumber",""+ anc_visit);
	   						Log.d("***** anc_visit",""+ tempVisitNo);
	   						Log.d("***** condition",""+ (anc_visit<tempVisitNo));
	   						// The stored visit count only moves up. For example, local 3 and
	   						// server 2 keeps 3, while local 1 and server 2 gives 2.
	   						if(anc_visit<tempVisitNo)
	   						{
	   							anc_visit=tempVisitNo;
	   							
	   						}
	   						// The first visit is deleted and inserted again, so a repeated sync
	   						// overwrites it instead of adding a copy.
	   						if(tempVisitNo==1)
	   						{
	   							mydb.deleteAncVisit1(_id);
	   							mydb.insertAncVisit1(asha_id, _id, parser.getValue(e,"Weight"),parser.getValue(e,"BP_Systolic")+"/"+parser.getValue(e,"BP_Distolic"),parser.getValue(e,"Hb_gm"),parser.getValue(e,"Urine_Test"), parser.getValue(e,"IFA_Given"));
	   						}
	   						// The server copy is always written, whether or not a local
	   						// beneficiary was found. With ANC_No "2", the column name passed at
	   						// the end is "anc2_date".
	   						mydb.ServerANC(parser.getValue(e, "SNo"),parser.getValue(e, "State_Code"), parser.getValue(e, "District_Code"), parser.getValue(e, "Rural_Urban"), parser.getValue(e, "HealthBlock_Code"), 
	   								parser.getValue(e, "Taluka_Code"), "0", parser.getValue(e, "HealthFacilty_Code"),              
	   								parser.getValue(e, "HealthSubFacility_Code"), parser.getValue(e, "Village_Code"), parser.getValue(e, "Registration_no"), parser.getValue(e, "Financial_Yr"), 
	   								parser.getValue(e, "Financial_Year"), String.valueOf(anc_visit), parser.getValue(e, "ANC_Type"), aa[0],
	   								parser.getValue(e, "Pregnancy_Month"), parser.getValue(e, "Abortion_IfAny"), parser.getValue(e, "Abortion_Type"), parser.getValue(e, "Abortion_Preg_Weeks"), parser.getValue(e, "Weight"),
	   								parser.getValue(e, "BP_Systolic"), parser.getValue(e, "BP_Distolic"), parser.getValue(e, "Odema_Feet"),
	   							    parser.getValue(e, "Hb_gm"), parser.getValue(e, "Urine_Albumin"), parser.getValue(e, "Urine_Sugar"),
	   							    parser.getValue(e, "Blood_Sugar_Fasting"), parser.getValue(e, "Blood_Sugar_Post_Prandial"),
	   							    tt13from[0], tt14[0], tt17[0],
	   							    parser.getValue(e, "FA_Given"), parser.getValue(e, "IFA_Given"),
	   							    parser.getValue(e, "Abdoman_FH"), parser.getValue(e, "Abdoman_FHS"), parser.getValue(e, "Abdoman_FP"), parser.getValue(e, "Foetal_Movements"),
	   							    parser.getValue(e, "Symptoms_High_Risk"), parser.getValue(e, "Referral_Date"), parser.getValue(e, "Referral_facility"),
	   							    parser.getValue(e, "Referral_location"), parser.getValue(e, "Maternal_Death"),aa1[0], parser.getValue(e, "Death_Reason"), 
	   							    parser.getValue(e, "ANM_ID"),parser.getValue(e, "ASHA_ID"), aa2[0], parser.getValue(e, "Urine_Test"), parser.getValue(e, "BloodSugar_Test"),
	   							    parser.getValue(e, "TT_Date"), parser.getValue(e, "TT_Code"), parser.getValue(e, "PPMC"), parser.getValue(e, "Other"),
	   							    parser.getValue(e, "Mobile_ID"),
	   							    "anc"+parser.getValue(e, "ANC_No")+"_date", parser.getValue(e, "Case_no"),"");
	   							
	   							// The local ANC table is only written when the beneficiary exists
	   							// on this device. The delete before the insert keeps one set of
	   							// rows per registration number.
	   							if(!_id.equals(""))
	   							{
	   								
	   								mydb.deleteANC(parser.getValue(e, "Registration_no"));
	   		   						
	   		   						mydb.insertANCOld(parser.getValue(e, "ASHA_ID"), _id, parser.getValue(e, "Registration_no"), parser.getValue(e, "Village_Code"), parser.getValue(e, "ANM_ID"), parser.getValue(e, "FacilityPlaceANCDone"),
	   		   								aa[0],String.valueOf(anc_visit), "", parser.getValue(e, "ANC_Type"), parser.getValue(e, "Abortion_IfAny"), parser.getValue(e, "Abortion_Type"),
	   		   								parser.getValue(e, "Induced_Indicate_Facility"), parser.getValue(e, "Abortion_date"), parser.getValue(e, "Weight"), parser.getValue(e, "BP_Distolic"), parser.getValue(e, "BP_Systolic"),
	   		   								parser.getValue(e, "Hb_gm"), parser.getValue(e, "Urine_Sugar"), parser.getValue(e, "Urine_Albumin"), parser.getValue(e, "Blood_Sugar_Fasting"), 
	   		   								parser.getValue(e, "Blood_Sugar_Post_Prandial"), tt13from[0], tt14[0], tt17[0], parser.getValue(e, "FA_Given"),parser.getValue(e, "IFA_Given"),
	   		   								parser.getValue(e, "Abdoman_FH"), parser.getValue(e, "Abdoman_FHS"), parser.getValue(e, "Abdoman_FP"), parser.getValue(e, "Foetal_Movements"),
	   		   								parser.getValue(e, "Symptoms_High_Risk"), "", parser.getValue(e, "Referral_facility"), parser.getValue(e, "Referral_location"),
	   		   								parser.getValue(e, "Maternal_Death"), parser.getValue(e, "Death_Reason"),aa1[0], parser.getValue(e, "InjectionIron"),
	   		   								parser.getValue(e, "IronSucroseDose1_Date"), parser.getValue(e, "IronSucroseDose2_Date"),
	   		   								parser.getValue(e, "IronSucroseDose3_Date"), parser.getValue(e, "IronSucroseDose4_Date"),
	   		   								parser.getValue(e, "IronSucroseDose5_Date"), parser.getValue(e, "TransfusionDate"),
	   		   								parser.getValue(e, "HepatitisResult"), parser.getValue(e, "HepatitisScreening"));
	   							}
	   							
	   					}catch(Exception e1){
	   						e1.printStackTrace();
	   					}
	   					 // Progress widgets may only be touched on the UI thread, not from
	   					 // doInBackground.
	   					 runOnUiThread(new Runnable() {
	   	   	                 @Override
	   	   	                 public void run() {
	   	   	                    
	   	   	                	progressBar.setProgress(villageCount);

	   	   	                 }
	   	   	             });
	   					
	   				}
	   				
	   			}catch(Exception e1){
	   				e1.printStackTrace();
	   				// Only a failure of the whole request or of the XML parsing sets this flag.
	   				// Errors in single records do not.
	   				messageANC="Exception";
	   			}

	   	
	   		return null;
	   	}
   		@Override
   		protected void onPostExecute(Void result) 
   		{
   			// The Delivery sync starts only if the dialog is still showing, which chains the next
   			// sync step after this one.
   			if (progressDialog.isShowing()) {
   				progressDialog.dismiss();
   				new Delivery().execute();
   				
   			}

   			
   		}
   	
   	
   	}// async anc close

}
