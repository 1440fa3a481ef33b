package org.norvotro.anmol.eanmapp;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.ArrayList;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MainActivity extends SuperActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {
	private static final String TAG = MainActivity.class.getSimpleName();

	private String state_code, district_code, taluka_code,healthblock_code,healthfacility_code,healthsubfacility_code,HealthFacility_Type;
	private String webserviceId, webservicePwd, URL, anm_id,village_code;

	private DBAdapter mydb;
    TextView textView_time;
    TextView textView_service_count;
	String villageName = "";
	 private ArrayAdapter<String> adapter;

	private ArrayList<String> allVillageCodeListWithZero = new ArrayList<String>();
	private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<String>();
	private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<Integer>();

   private String messageDelivery;
    private int case_no1;
    private String _id,ec_id,cdate;
	
	
	/**
	 * Downloads delivery registrations village by village from the SOAP service and stores them
	 * locally. It resumes after the last village already loaded.
	 */
	class Delivery extends AsyncTask<Void, Void, Void> {

		/**
		 * This field initializer runs in the constructor, so the task has to be created on the UI
		 * thread. The dialog is shown before execute() is called.
		 */
		ProgressDialog progressDialog = ProgressDialog.show(MainActivity.this,
				"", "");
		ProgressBar progressBar = null;
		TextView tv_villageName = null;
		int villageCount = 0;
		int villageCountTemp = 0;
		int totalCount =0;

		@Override
		protected void onPreExecute() {
			progressDialog
					.setContentView(R.layout.village_wise_progress_dialog);

			TextView tv_title = (TextView) progressDialog
					.findViewById(R.id.pro_textView1);
			tv_villageName = (TextView) progressDialog
					.findViewById(R.id.pro_textView2);
			progressBar = (ProgressBar) progressDialog
					.findViewById(R.id.progressBar1);
            textView_time = (TextView) progressDialog
                    .findViewById(R.id.textView_time);
            textView_service_count = (TextView) progressDialog
                    .findViewById(R.id.textView_service_count);
            textView_service_count.setText("24 / 34");
			totalCount = mydb.getAllDeliveryCount();
			progressBar.setMax(totalCount);
			progressBar.setProgress(0);
			tv_title.setText(getResources().getString(R.string.lb_ma_ldd));

			progressDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			SoapObject soapObjectGetDelivery = null;
			SoapSerializationEnvelope envolopGetDelivery = null;
			HttpTransportSE httpTransportSEGetDelivery = null;
			String resultGetDelivery = "";

			XMLParser parser = null;
			NodeList nodeListGetDelivery = null;
			Element e1 = null;
			int villageListID = 0;
			// resume from the village where a previous load stopped
			String villageCodeTemp = mydb.getResumeVillageCodeForDelivery(allVillageCodeListWithZero);
			villageListID = allVillageCodeListWithZero.indexOf(villageCodeTemp);
			if(villageListID==-1)
			{
				villageListID = 0;
			}
			else{
				
				villageCount = mydb.getLoadedCountsForDelivery(allVillageCodeListWithZero);
			}
			
			
			// The facility code list and the sub-centre code list are read at the same index as
			// the village code list. Both must be at least as long as the village list, or get()
			// throws and the load stops.
			for (int villageIndex = villageListID; villageIndex < allVillageCodeListWithZero.size(); villageIndex++) {

				Log.i(TAG, "Check : village_code "
						+ allVillageCodeListWithZero.get(villageIndex));

				try {

					// ********Delivery Registration********//
					parser = null;
					nodeListGetDelivery = null;
					
					villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(villageIndex));
					 // A village code with no usable name is labelled "MCTS" in the progress text.
					 if (villageName.equals("0") || villageName.equals("")){
						 villageName = "MCTS";
					 }

					// This is the expected row count for this village only, used as the
					// denominator in the per-village label.
					villageCountTemp = mydb.getDeliveryCountByVillageCode(allVillageCodeListWithZero.get(villageIndex));
					// villageCount is the running total across villages and already includes this
					// whole village before any row is downloaded. The bar therefore advances a
					// village at a time, not a row at a time.
					villageCount = villageCount + mydb.getDeliveryCountByVillageCode(allVillageCodeListWithZero.get(villageIndex));

					// Views may only be changed on the UI thread. The runnable reads the
					// villageName field when it runs, not when it is posted.
					MainActivity.this.runOnUiThread(new Runnable() {
						public void run() {

							tv_villageName
									.setText(getString(R.string.for_village)
											+ " "
											+ villageName
											+ " ("
											+ String.valueOf(0)
											+ "/"
											+ String.valueOf(villageCountTemp)
											+ ")");

						}

					});

					soapObjectGetDelivery = new SoapObject(
							"http://tempuri.org/", "GetServerRegistrationdetails");
					soapObjectGetDelivery.addProperty("id", webserviceId);
					soapObjectGetDelivery.addProperty("pwd", webservicePwd);
					soapObjectGetDelivery.addProperty("ANM_ID", anm_id);
					soapObjectGetDelivery.addProperty("State_Code",
							state_code);
					soapObjectGetDelivery.addProperty("District_Code",
							district_code);
					soapObjectGetDelivery.addProperty("Rural_Urban", "R");
					soapObjectGetDelivery.addProperty("HealthBlock_Code",
							healthblock_code);
					soapObjectGetDelivery.addProperty("Taluka_Code",
							taluka_code);
					// The health facility and sub-centre codes are sent per village, taken from
					// the lists parallel to the village codes.
					soapObjectGetDelivery.addProperty("HealthFacility_Code",
							allVillageHealthFacilityCode.get(villageIndex));
					soapObjectGetDelivery.addProperty("HealthSubFacility_Code",
							allSubCenterCodeListWithZero.get(villageIndex));
					soapObjectGetDelivery.addProperty("Village_Code",
							allVillageCodeListWithZero.get(villageIndex));
					soapObjectGetDelivery.addProperty("Mode",
							"6");
					soapObjectGetDelivery.addProperty("FinancialYear",
							"0");
					
					soapObjectGetDelivery.addProperty("SourceID","1");
					Log.e(TAG, "Request: Delivery Reg \n"
							+ Utilities.getAPIParams(URL + "/"
									+ soapObjectGetDelivery.toString()));

					// Envelop
					envolopGetDelivery = new SoapSerializationEnvelope(
							SoapSerializationEnvelope.VER12);
					// The target is a .NET-style service, which needs ksoap2's dotNet encoding of
					// the request properties.
					envolopGetDelivery.dotNet = true;
					envolopGetDelivery.setOutputSoapObject(soapObjectGetDelivery);

					httpTransportSEGetDelivery = new HttpTransportSE(
							null,
							URL,
							URLConstants.TIMEOUT);
					// ksoap2 fills responseDump only when debug is true, and the parser below
					// reads the raw response from responseDump rather than from the envelope.
					httpTransportSEGetDelivery.debug = true;
					httpTransportSEGetDelivery.call("http://tempuri.org/GetServerRegistrationdetails", envolopGetDelivery);

							resultGetDelivery = httpTransportSEGetDelivery.responseDump;
					parser = new XMLParser();
					e1 = parser.getDomElement(resultGetDelivery);
					// Each "Table" element is one delivery record. An empty list leaves the
					// village with nothing stored, and its transaction is still committed.
					nodeListGetDelivery = e1
							.getElementsByTagName("Table");

					Log.i(TAG, "Check : Delivery Reg no. of node "
							+ nodeListGetDelivery.getLength());

					// for delivery registration
					// parsing
                    try {
                        // Each village's rows go into one transaction. It is committed only if
                        // every row is handled. An exception escaping the row loop is caught
                        // below, so that village rolls back, including its count-status updates,
                        // and the outer loop goes on to the next village.
                        mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
                        for (int nodeIndex = 0; nodeIndex < nodeListGetDelivery
                                .getLength(); nodeIndex++) {
                            Element e = (Element) nodeListGetDelivery
                                    .item(nodeIndex);
                            Log.v(TAG, "6.ECMPID (" + nodeIndex + "): "
                                    + parser.getValue(e, "ECMPID")+" & Case No.: "+parser.getValue(e,"Case_no"));

                            Cursor cCheck = mydb.getBeneficiaryIdANC(parser.getValue(e, "ECMPID"),
                                    parser.getValue(e,"Case_no"));
                            // Only rows that match a local beneficiary by ECMPID and case number
                            // are stored. Other rows are skipped without a count-status update or
                            // progress refresh.
                            if (cCheck.moveToFirst()) {
                                case_no1 = cCheck.getInt(cCheck
                                        .getColumnIndex("case_no"));
                                _id = cCheck.getString(cCheck
                                        .getColumnIndex("_id"));

                                ec_id = cCheck.getString(cCheck
                                        .getColumnIndex("ec_no"));
                                cCheck.close();
                            } else {
                                cCheck.close();
                                continue;
                            }

                            // A failure in one row is logged and the loop moves to the next row.
                            // Inserts already made for that row stay in the transaction, and the
                            // count-status update below still runs.
                            try {
                                // Only the part before the first "T" is kept. A value like
                                // "yyyy-MM-ddThh:mm:ss" becomes "yyyy-MM-dd", and a value without
                                // "T" is kept whole.
                                String[] DeliveryDate = parser
                                        .getValue(e, "Delivery_date").split("T");
                                String[] DischargeDate = parser
                                        .getValue(e, "Discharge_Date")
                                        .split("T");
                                String[] JSYPaidDate = parser
                                        .getValue(e, "JSY_Paid_Date")
                                        .split("T");
                                String ReRegDone = parser.getValue(e,
                                        "ReRegDone");
                                boolean isReReg = false;
                                if (ReRegDone.equalsIgnoreCase("0")) {
                                    isReReg = true;
                                }

                                // A missing or non-numeric LiveBirth throws here, so nothing is
                                // stored for the row. A value of 0 or less skips the birth loop,
                                // which also stores nothing.
                                int LiveBirth = Integer.parseInt(parser
                                        .getValue(e, "LiveBirth"));


                                // The first birth stores the delivery itself, twice via
                                // ServerDelivery and insertDeliveryOld. Each further birth adds a
                                // twin row. For example, LiveBirth 3 gives one delivery plus two
                                // twins.
                                for (int i = 0; i < LiveBirth; i++) {
                                    if (i != 0) {
                                        // every further live birth is stored as a twin only
                                        ArrayList<String> getParentDetailsList = mydb.getParentDetails(parser.getValue(e, "ECMPID"));
                                        // Unlike the first birth, twin rows take their location
                                        // codes from this activity's fields, not from the server
                                        // row.
                                        mydb.insertTwins(parser.getValue(e,
                                                "ASHA_ID"), _id, parser.getValue(e,
                                                "Case_no"), getParentDetailsList.get(0), getParentDetailsList.get(1), getParentDetailsList.get(2), getParentDetailsList.get(3),
                                                getParentDetailsList.get(4),
                                                parser.getValue(e, "Delivery_Place"),
                                                parser.getValue(e, "Delivery_Type"), cdate,
                                                parser.getValue(e, "LiveBirth"), 0,
                                                parser.getValue(e, "ECMPID"), "0", "0",
                                                getParentDetailsList.get(5),
                                                state_code,
                                                district_code,
                                                healthblock_code,
                                                taluka_code,
                                                healthfacility_code,
                                                healthsubfacility_code,
                                                HealthFacility_Type,
                                                anm_id,
                                                village_code);
                                    } else {
                                        // This call gets the raw Discharge_Date and JSY_Paid_Date
                                        // strings. insertDeliveryOld below gets only their date
                                        // parts.
                                        mydb.ServerDelivery(parser.getValue(e,
                                                "SNo"), parser.getValue(e,
                                                "State_Code"),
                                                parser.getValue(e,
                                                        "District_Code"), parser
                                                .getValue(e, "Rural_Urban"), parser
                                                .getValue(e, "HealthBlock_Code"),
                                                parser.getValue(e, "Taluka_Code"),
                                                parser.getValue(e,
                                                        "HealthFacility_Type"), parser
                                                .getValue(e, "HealthFacilty_Code"),
                                                parser.getValue(e,
                                                        "HealthSubFacility_Code"),
                                                parser.getValue(e, "Village_Code"),
                                                parser.getValue(e, "ECMPID"),
                                                DeliveryDate[0],
                                                parser.getValue(e, "Delivery_Place"),
                                                parser.getValue(e,
                                                        "Delivery_Location"), parser
                                                .getValue(e,
                                                        "Delivery_Conducted_By"),
                                                parser.getValue(e,
                                                        "Delivery_Conducted_Other"),
                                                parser.getValue(e, "Delivery_Type"),
                                                parser.getValue(e,
                                                        "Delivery_Comp1"), parser
                                                .getValue(e, "Delivery_Comp2"),
                                                parser.getValue(e,
                                                        "Delivery_Comp3"), parser
                                                .getValue(e, "Delivery_Comp4"),
                                                parser.getValue(e, "Death_Cause"),
                                                parser.getValue(e, "Death_Other"),
                                                parser.getValue(e,
                                                        "Delivery_Outcomes"), parser
                                                .getValue(e, "Discharge_Date"),
                                                parser.getValue(e,
                                                        "JSY_Benificiary"), parser
                                                .getValue(e, "JSY_Paid_Date"),
                                                parser.getValue(e, "JSY_Cheque_no"),
                                                parser.getValue(e, "ANM_ID"), parser
                                                .getValue(e, "ASHA_ID"), parser
                                                .getValue(e, "Delivery_Time"), parser
                                                .getValue(e, "Discharge_Time"),
                                                parser.getValue(e, "LiveBirth"),
                                                parser.getValue(e, "StillBirth"),
                                                parser.getValue(e,
                                                        "Delivery_Complication"),
                                                parser.getValue(e, "Mobile_ID"),
                                                parser.getValue(e, "Case_no"),
                                                parser.getValue(e, "IsSkipForDelivery"));

                                        // isFromMp defaults to 1 when the field is empty or does
                                        // not parse as a number.
                                        int isFromMp = 1;
                                        try {
                                            isFromMp = TextUtils.isEmpty(parser.getValue(
                                                    e, "isFromMP")) ? 1 : Integer
                                                    .parseInt(parser.getValue(e,
                                                            "isFromMP"));
                                        }catch (Exception ex)
                                        {
                                            isFromMp = 1;
                                            ex.printStackTrace();
                                        }
                                        mydb.insertDeliveryOld(parser.getValue(e,
                                                "ASHA_ID"), _id, parser.getValue(e,
                                                "ECMPID"), parser.getValue(e,
                                                "Village_Code"), parser.getValue(e,
                                                "ANM_ID"), DeliveryDate[0],  parser.getValue(e,
                                                "Delivery_Time"), parser.getValue(e,
                                                "Delivery_Place"), parser.getValue(e,
                                                "Delivery_Location"), parser.getValue(e,
                                                "Delivery_Conducted_By"), parser.getValue(
                                                e, "Delivery_Conducted_Other"), parser
                                                .getValue(e, "Delivery_Type"), parser
                                                .getValue(e, "Delivery_Complication"),
                                                "",
                                                "0",
                                                parser.getValue(e, "Death_Cause"),
                                                parser.getValue(e, "Delivery_Outcomes"),
                                                parser.getValue(e, "LiveBirth"), parser
                                                .getValue(e, "StillBirth"), DischargeDate[0],
                                                parser.getValue(e, "Discharge_Time"),
                                                parser.getValue(e, "JSY_Benificiary"),
                                                JSYPaidDate[0], parser.getValue(e,
                                                "JSY_Cheque_no"),
                                                parser.getValue(e,
                                                        "DeliveryLocationID"),
                                                parser.getValue(e,
                                                        "HealthSubFacility_Code"),isFromMp);
                                    }
                                }    // live birth loop end
                                // delivery registration insertion end
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // The status update is written inside the village transaction, so it
                            // is rolled back together with the village's rows.
                            mydb.deliveryCountStatusUpdate(
                                    allVillageCodeListWithZero
                                            .get(villageIndex), 1);
                            // The runnable needs a final copy of the loop index. The label shows
                            // this zero-based index, not the count of rows done.
                            final int check = nodeIndex;

                            MainActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    // The dialog may already be dismissed by the time the runnable
                                    // runs, so the views are updated only while it is showing.
                                    if ((progressDialog != null)
                                            && progressDialog.isShowing()) {

                                        progressBar
                                                .setProgress(villageCount);
                                        tv_villageName
                                                .setText(getString(R.string.for_village)
                                                        + " "
                                                        + villageName
                                                        + " ("
                                                        + String.valueOf(check)
                                                        + "/"
                                                        + String.valueOf(villageCountTemp)
                                                        + ")");

                                    }
                                }
                            });

                        } // for loop end

                        // Parse Output end
                        mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    finally {
                        mydb.endTransaction(mydb.getSQLiteDataBaseObject());
                    }

				} catch (Exception e) {
					e.printStackTrace();

					// Records the failure for later checks. The break leaves every remaining
					// village unloaded.
					messageDelivery = "Exception";

					break;
				}
			} // for loop end

			// ***********Delivery End

			return null;
		}

	}

}
