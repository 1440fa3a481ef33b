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
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MainActivity extends SuperActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener  {

    private static final String TAG = MainActivity.class.getSimpleName();  // class name for LOG
    
    TextView textView_service_count;
    TextView textView_time;

    private String messageMedical, messagePregReg, messageECTracking;
    String villageName = "";
    private DBAdapter mydb;
    private ArrayAdapter<String> adapter;
    private ArrayList<String> allVillageCodeListWithZero = new ArrayList<String>();
    private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<String>();
    private String anm_id, state_code, district_code, taluka_code, healthblock_code;
    private String URL;
    private String webserviceId;
    private String webservicePwd;
    private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<Integer>();
    
    /** ************** Code for ECT *********************/
    class ECTracking extends AsyncTask<Void, Void, Void> {
    	/**
    	 * The dialog is shown as soon as the task object is constructed, before onPreExecute runs.
    	 */
    	ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
    	TextView tv_villageName;
    	ProgressBar progressBar;
    	 int villageCount = 0, villageCountTemp = 0, totalCount = 0;
		
		protected void onPreExecute() {
    		dl.setContentView(R.layout.village_wise_progress_dialog);    		
    		TextView tvParam = (TextView) dl.findViewById(R.id.pro_textView1);
    		tv_villageName = (TextView) dl.findViewById(R.id.pro_textView2);
    		progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);    		
    		/** for time count**/
    		textView_time = (TextView) dl.findViewById(R.id.textView_time);
    		
    		textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
    	    // Fixed step text for this task; ECReg shows 20 in the same place.
    	    int cnt_fac_off = 21;
    		textView_service_count.setText(cnt_fac_off + " / " + 34);
    		
    	    // The bar's maximum is the total across all villages, matching the cumulative
    	    // villageCount.
    	    totalCount = mydb.getAllECTrackingCount();
    		progressBar.setMax(totalCount);    		
    		progressBar.setProgress(0);

    		tvParam.setText(getResources().getString(R.string.lb_ma_lectd));
    		dl.show();
		}

		protected Void doInBackground(Void... param) {
			// Resume point: the loop restarts at the village whose code the database reports as
			// the resume village; -1 means none was found, so every village is fetched from the
			// start.
			int fromPos = allVillageCodeListWithZero
					.indexOf(mydb
							.getResumeVillageCodeForEcTracking(allVillageCodeListWithZero));

			if (fromPos == -1) {
				fromPos = 0;
			} else {
				// to start synchronizing from same village wherever it closed
				// before
				villageCount = mydb
						.getLoadedCountsForEcTracking(allVillageCodeListWithZero);
			}

			// allVillageHealthFacilityCode and allSubCenterCodeListWithZero are read at the same
			// index i, so all three lists must stay the same length and in the same order.
			for (int i = fromPos; i < allVillageCodeListWithZero.size(); i++) {
				Log.i(TAG, "Check : village_code "
						+ allVillageCodeListWithZero.get(i));
				try {
					villageName = mydb
							.getVillageNameByVillageCode(allVillageCodeListWithZero
									.get(i));
					// A village name of "0" or empty is shown as "MCTS".
					if (villageName.equals("0") || villageName.equals("")) {
						villageName = "MCTS";
					}
					villageCountTemp = mydb
							.getECTrackingCountByVillageCode(allVillageCodeListWithZero
									.get(i));

					// The whole village's count is added before its records are processed, so the
					// bar jumps to this village's end value on its first record.
					villageCount += mydb
							.getECTrackingCountByVillageCode(allVillageCodeListWithZero
									.get(i));

					// show the village name and its record count
					MainActivity.this.runOnUiThread(new Runnable() {
						public void run() {

							tv_villageName.setText(getString(R.string.for_village) + " " + villageName + " (0/"
									+ String.valueOf(villageCountTemp)
									+ ")");
						}
					});

					SoapObject request = new SoapObject("http://tempuri.org/",
							"GetServerRegistrationdetails");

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
					request.addProperty("Mode", "2");
					request.addProperty("FinancialYear", "0");
					request.addProperty("SourceID", "1");

					Log.e(TAG,
							"Request: EC Tracking \n"
									+ Utilities
											.getAPIParams(URL + "/"
													+ request.getName()));

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER12);
					// Makes ksoap2 serialize the request in the form a .NET web service expects.
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							null, URL, URLConstants.TIMEOUT);
					// debug must stay on: ksoap2 fills responseDump only in debug mode, and the
					// response is parsed from that raw text, not from the envelope.
					androidHttpTransport.debug = true;

					androidHttpTransport
							.call("http://tempuri.org/GetServerRegistrationdetails",
									envelope);

					String responseDump = androidHttpTransport.responseDump;

					XMLParser parser = new XMLParser();

					Document doc = parser.getDomElement(responseDump);

					// Each "Table" element in the response is one tracking record.
					NodeList nl = doc.getElementsByTagName("Table");
					Log.i(TAG, "Check : EC Tracking no. of node " + nl.getLength());

					// One transaction per village. successFullTransaction is reached only if
					// nothing escapes the record loop; per-record failures are caught inside and
					// do not stop it.
					try {
						mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
						for (int j = 0; j < nl.getLength(); j++) {
							Element e = (Element) nl.item(j);
							// Keeps only the text before the "T" of the server timestamp; a value
							// without a "T" is passed through whole.
							final String[] dateVisitDate = parser.getValue(e, "VisitDate").split("T");
							parser.getValue(e, "Pregnant");
							
							try {
								Log.v(TAG, "2.MPID (" + j+ "): " + parser.getValue(e, "MPID")+" & Case No.: "+ parser.getValue(e, "Case_no"));

								Cursor c = mydb.getEcId(parser.getValue(e,"MPID"));

								// Only records whose MPID already has a local EC row are written;
								// others skip the status update and the progress refresh below.
								if (c.moveToFirst()) {
									final String ec_no = c.getString(c.getColumnIndex("ec_no"));
									final String id = c.getString(c.getColumnIndex("id"));
									c.getString(c.getColumnIndex("pregnant"));
									
									c.close();
									//check Case No. Are Matched or Not With Server Case No.
									if (mydb.getCaseNoFromEcs(parser.getValue(e,"MPID")).equalsIgnoreCase(parser.getValue(e,"Case_no"))) {
										mydb.ServerECTracking(parser.getValue(e,"State_Code"),
												parser.getValue(e,"District_Code"),
												parser.getValue(e,"Rural_Urban"),
												parser.getValue(e,"HealthBlock_Code"),
												parser.getValue(e,"Taluka_Code"),
												parser.getValue(e,"HealthFacility_Type"),
												parser.getValue(e,"HealthFacilty_Code"),
												parser.getValue(e,"HealthSubFacility_Code"),
												parser.getValue(e,"Village_Code"),
												parser.getValue(e,"MPID"),
												parser.getValue(e,"Financial_Yr"),
												parser.getValue(e,"Financial_Year"),
												dateVisitDate[0],
												parser.getValue(e,"Visit_No"),
												parser.getValue(e,"Method"),
												parser.getValue(e,"Other"),
												parser.getValue(e,"Pregnant"),
												parser.getValue(e,"Mobile_ID"),
												parser.getValue(e,"Case_no"),
												parser.getValue(e,"Pregnant_test"),
												parser.getValue(e,"SourceID"),
												parser.getValue(e,"Name_wife"),
												parser.getValue(e,"Date_regis"),
												parser.getValue(e,"Wife_current_Age"),
												parser.getValue(e,"Sterilization"),
												parser.getValue(e,"Ecstatus"));

										mydb.InsertEcsTrackingOld(ec_no,
												parser.getValue(e,"MPID"),
												parser.getValue(e,"Case_no"),
												id,
												dateVisitDate[0],
												parser.getValue(e,"Pregnant"),
												parser.getValue(e,"Pregnant_test"),
												parser.getValue(e,"Method"),
												parser.getValue(e,"Other"),
												parser.getValue(e,"Visit_No"),
												parser.getValue(e,"ASHA_ID"),
												parser.getValue(e,"ANM_ID"),
												parser.getValue(e,"Village_Code"),
												parser.getValue(e,"Pregnant_test"));
									}else{
										Log.i(TAG, "Check : Response EC Tracking Case No. Not Matched So, NO Data will be Inserted..MPID: "+ parser.getValue(e, "MPID"));
									}
								} else {
									c.close();
									// no local EC for this MPID: skip status and progress update
									continue;
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							// Runs for every record with a local EC row, including case-number
							// mismatches and records whose inner block threw.
							mydb.ec_trackingCountStatusUpdate(allVillageCodeListWithZero.get(i),1);

							final int _j = j;
							
							runOnUiThread(new Runnable() {
								public void run() {
									if (dl != null && dl.isShowing()) {
										progressBar.setProgress(villageCount);
										// _j is zero-based, so the label reaches (n-1)/n on the
										// last record, not n/n.
										tv_villageName.setText(getString(R.string.for_village) + " " + villageName + " (" + String.valueOf(_j) + "/" + String.valueOf(villageCountTemp) + ")");
									}
								}
							});
						}

						mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						mydb.endTransaction(mydb.getSQLiteDataBaseObject());
					}

				} catch (Exception e) {
					// A network or parse failure for any village ends the whole run; the set
					// message makes onPostExecute show the summary instead of chaining to PregReg.
					e.printStackTrace();
					messageECTracking = "Exception";
					break;
				}
			}
			return null;
		}

		protected void onPostExecute(final Void unused) {
			// Nothing happens if the dialog is no longer showing, so neither the next task nor the
			// summary runs in that case.
			if (dl.isShowing()) {
				dl.dismiss();
				if (messageECTracking == null) {
					new PregReg().execute();
				} else {
					//Stop Timer
					stopTimerTask();
					
					//get Total Counts of Sync
					int cntEC = mydb.getTotalVillageBasedECCount("").getCount();
					// A zero count is shown as 1; a non-zero count is queried a second time.
					if(cntEC==0){cntEC=1;}else{cntEC=mydb.getTotalVillageBasedECCount("").getCount();}
					
					int cntPW = mydb.getTotalVillageBasedPwCount("").getCount();
					if(cntPW==0){cntPW=1;}else{cntPW=mydb.getTotalVillageBasedPwCount("").getCount();}
					
					int cntChild = mydb.getTotalVillageBasedChildCount("").getCount();
					if(cntChild==0){cntChild=1;}else{cntChild=mydb.getTotalVillageBasedChildCount("").getCount();}
					
					showAlert(getResources().getString(R.string.lb_ma_more1) + "\n" + getResources().getString(R.string.lb_ma_more1) + "\n"+ getResources().getString(R.string.lb_ma_more3) + cntEC  + "\n"+ getResources().getString(R.string.lb_ma_more4) + cntPW + "\n" + getResources().getString(R.string.lb_ma_more5) + cntChild);
					// Cleared so the next run chains on to PregReg again unless it fails too.
					messageECTracking = null;
				}
			}
		}
    }
    /************ END of  ECT *****************/
   
    
    /************* PregReg ********************/
    class PregReg extends AsyncTask<Void, Void, Void> {
    	ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");

		protected void onPostExecute(final Void unused) {
			if (dl.isShowing()) {
				dl.dismiss();

				// Stops the chain only when both messages are set; with either one null, ANC runs
				// next.
				if (messageMedical == null || messagePregReg == null) {
					new ANC().execute();
				} else {
					//Stop Timer
					stopTimerTask();
                    //get Total Counts of Sync
					int cntEC = mydb.getTotalVillageBasedECCount("").getCount();
					if(cntEC==0){cntEC=1;}else{cntEC=mydb.getTotalVillageBasedECCount("").getCount();}
					
					int cntPW = mydb.getTotalVillageBasedPwCount("").getCount();
					if(cntPW==0){cntPW=1;}else{cntPW=mydb.getTotalVillageBasedPwCount("").getCount();}
					
					int cntChild = mydb.getTotalVillageBasedChildCount("").getCount();
					if(cntChild==0){cntChild=1;}else{cntChild=mydb.getTotalVillageBasedChildCount("").getCount();}
					showAlert(getResources().getString(R.string.lb_ma_more1) + "\n" + getResources().getString(R.string.lb_ma_more1) + "\n"+ getResources().getString(R.string.lb_ma_more3) + cntEC  + "\n"+ getResources().getString(R.string.lb_ma_more4) + cntPW + "\n" + getResources().getString(R.string.lb_ma_more5) + cntChild);

					messageMedical = null;
					messagePregReg = null;
				}
			}
		}
    }
    /************* END of PregReg *************/
    
    /** ********************ECReg Code******************* */
    class ECReg extends AsyncTask<Void, Void, Void> {
    	ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
    	TextView tv_villageName;
    	ProgressBar progressBar;
        int villageCount = 0, villageCountTemp = 0, totalCount = 0;
    	
		protected void onPreExecute() {
    		dl.setContentView(R.layout.village_wise_progress_dialog);

    		TextView tvParam = (TextView) dl.findViewById(R.id.pro_textView1);
    		tv_villageName = (TextView) dl.findViewById(R.id.pro_textView2);
    		progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);

    		/** for time count**/
    		textView_time = (TextView) dl.findViewById(R.id.textView_time);
    		
    		/** for service count**/
    		textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
    		int cnt_fac_off = 20;
    		textView_service_count.setText(cnt_fac_off + " / " + 34);
    		
    		totalCount = mydb.getAllECRegCount();
    		progressBar.setMax(totalCount);
    		progressBar.setProgress(0);
    		

    		tvParam.setText(getResources().getString(R.string.lb_ma_lecd));

    		dl.show();
		}
     }
    /** ******************ECReg Code Ends****************** */
    
}
