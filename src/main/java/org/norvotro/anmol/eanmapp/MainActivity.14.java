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
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements both listeners, but only the PregReg download is defined in this class.
 */
public class MainActivity extends SuperActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	private static final String TAG = MainActivity.class.getSimpleName();
	private String webserviceId, webservicePwd, healthblock_code, state_code,
			taluka_code, district_code, anm_id,URL,messageMedical,messagePregReg;
	private String _id, ec_id, case_no;
	private ArrayAdapter<String> adapter;
	private DBAdapter mydb;

	String villageName = "";
	/**
	 * The three lists below are read in parallel by the same index in PregReg, so they must keep
	 * the same length and order.
	 */
	private ArrayList<String> allVillageCodeListWithZero = new ArrayList<String>();
	private ArrayList<String> allSubCenterCodeListWithZero = new ArrayList<String>();
	private ArrayList<Integer> allVillageHealthFacilityCode = new ArrayList<Integer>();

	/**
	 * Collects the ECMPID of every downloaded registration flagged Delete_Mother. Entries are only
	 * ever added, so the list grows across villages.
	 */
	private ArrayList<String> deleted_PWBeneficiaryList = new ArrayList<>();

	/*
	 * Downloads the pregnancy registrations (mode 3) and their medical details (mode 4)
	 * village by village, stores them locally and shows the progress.
	 */
	class PregReg extends AsyncTask<Void, Void, Void> {
		/**
		 * Shown when the task is constructed, so the task must be created on the UI thread.
		 */
		ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
		ProgressBar progressBar;
		TextView tv_villageName;
		int villageCount = 0;
		int villageCountTemp = 0;
		String villageName = "";

		@Override
		protected Void doInBackground(Void... params) {

			// resume from the village where a previous load stopped
			int resumeCode = allVillageCodeListWithZero.indexOf(mydb.getResumeVillageCodeForPwReg(allVillageCodeListWithZero));
			// indexOf gives -1 when the resume code is not in the list; the run then starts at the
			// first village with a zero count.
			if (resumeCode == -1){
				resumeCode = 0;
			}else{
				// A resumed run starts from the already loaded total, so the progress bar
				// continues from there.
				villageCount = mydb.getLoadedCountsForPwReg(allVillageCodeListWithZero);
			}

			// age of the last stored registration, also used for the high risk check of the medical details
			String ageTemp = "";
			for (int i = resumeCode; i < allVillageCodeListWithZero.size(); i++) {
				Log.i(TAG, "Check : village_code "
						+ allVillageCodeListWithZero.get(i));
				try {
					villageName = mydb.getVillageNameByVillageCode(allVillageCodeListWithZero.get(i));
					// A village without a usable name is shown as "MCTS".
					if (villageName.equals("0") || villageName.equals(""))
					{
						villageName = "MCTS";
					}
					// villageCountTemp is this village's count and is used only for the label.
					// villageCount is the running total for the bar. For example, 40 loaded before
					// plus 12 here gives 52, set before any row of this village is stored.
					villageCountTemp = mydb.getPWRegCountByVillageCode(allVillageCodeListWithZero.get(i));
					villageCount = villageCount + (mydb.getPWRegCountByVillageCode(allVillageCodeListWithZero.get(i)));
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Always starts at "0" for this village; the medical loop below
							// updates it row by row.
							tv_villageName.setText(getString(R.string.for_village)+" "+ villageName + " (" + "0" + "/" + String.valueOf(villageCountTemp) + ")");
						}
					});

					// The SOAP action passed to call() is this namespace plus the method name, so
					// both must change together.
					SoapObject request = new SoapObject("http://tempuri.org/","GetServerRegistrationdetails");
					request.addProperty("id",webserviceId);
					request.addProperty("pwd",webservicePwd);
					request.addProperty("ANM_ID",anm_id);
					request.addProperty("State_Code",state_code);
					request.addProperty("District_Code",district_code);
					request.addProperty("Rural_Urban","R");
					request.addProperty("HealthBlock_Code",healthblock_code);
					request.addProperty("Taluka_Code",taluka_code);
					request.addProperty("HealthFacility_Code",allVillageHealthFacilityCode.get(i));
					request.addProperty("HealthSubFacility_Code",allSubCenterCodeListWithZero.get(i));
					request.addProperty("Village_Code",allVillageCodeListWithZero.get(i));
					request.addProperty("Mode","3");
					request.addProperty("FinancialYear","0");
					request.addProperty("SourceID","1");
					// the web service password is masked in the log
					Log.e(TAG, "Request: Preg Reg \n" + Utilities.getAPIParams(URL+"/"+request.toString().replace("pwd=" + webservicePwd, "pwd=****")));
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
					// Needed for a .NET style SOAP service.
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					HttpTransportSE aht = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
					// ksoap2 fills responseDump only when debug is true; without it the raw XML
					// read below would be null.
					aht.debug = true;
					aht.call("http://tempuri.org/GetServerRegistrationdetails", envelope);
					String result = aht.responseDump;
					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(result);
					// Each returned row is a "Table" element.
					NodeList nl = doc.getElementsByTagName("Table");
					Log.i(TAG, "Check : Preg Reg no. of node "+ nl.getLength());

					try {
						// One transaction per village. It is marked successful only after every
						// row is stored.
						mydb.beginTransaction(mydb.getSQLiteDataBaseObject());

						for (int k = 0; k < nl.getLength(); k++) {
							Element e = (Element) nl.item(k);
							Log.v(TAG, "3.ECMPID ("+k+"): "+parser.getValue(e, "ECMPID")+" & Case No.: "+parser.getValue(e, "Case_no"));

							// look up the eligible couple record of this ECMPID; records without one are skipped
							Cursor newCC = mydb.getEcId(parser.getValue(e, "ECMPID"));
							// The eligible couple must already exist locally. Rows without one are
							// skipped before any other check.
							if (newCC.moveToFirst()) {

								case_no = newCC.getString( newCC.getColumnIndex("case_no"));
								ec_id = newCC.getString(newCC.getColumnIndex("id"));
								// Plain string concatenation: ec_id "15" and Case_no "2" give
								// "152".
								_id = ec_id + parser.getValue(e, "Case_no");

								// The cursor is closed on both paths before the row is used or
								// skipped.
								newCC.close();

							} else {
								newCC.close();
								continue;
							}

							if (TextUtils.isEmpty(parser.getValue(e, "ECMPID"))) {
								Log.i(TAG, "Check : Data not inserted because ECMPID is blank ECMPID : "+ parser.getValue(e, "ECMPID"));

								continue;
							}
							// A placeholder or empty LMP also records the row in the update LMP
							// table. There is no continue, so the row is still stored below.
							if (parser.getValue(e, "LMP_Date").contains("1990-01-01")|| TextUtils.isEmpty(parser.getValue(e,"LMP_Date"))) {
								Log.i(TAG, "Check : Registration_Date or LMP_Date is not valid, so data inserted into update LMP..."+ "ECMPID : "+ parser.getValue(e, "ECMPID"));
								// Keeps the date part of a "yyyy-MM-ddTHH:mm:ss" value. An empty
								// value splits to one empty string, so [0] never fails.
								String[] parts = parser.getValue(e,"Registration_Date").split("T");
								mydb.insertUpdateLMP(parser.getValue(e,"RowID"),
										_id,
										parser.getValue(e, "ECMPID"),
										parser.getValue(e,"Village_Code"),
										parts[0],
										parser.getValue(e,"Financial_Year"),
										parser.getValue(e,"Name_PW"),
										parser.getValue(e,"Name_H"),
										parser.getValue(e,"Mobile_No"),
										parser.getValue(e,"Case_no"),
										parser.getValue(e,"Delete_Mother"));
							}
							// Deleted mothers are still stored; their ECMPID is only collected.
							boolean isDeletePW = parser.getValue(e,"Delete_Mother").equalsIgnoreCase("1");
							String[] parts = parser.getValue(e,"Registration_Date").split("T");
							String[] lmpParts = parser.getValue(e,"LMP_Date").split("T");
							String[] eDDParts = parser.getValue(e,"EDD_Date").split("T");
							String[] birthParts = parser.getValue(e,"Birth_Date").split("T");
							if (isDeletePW) {
								deleted_PWBeneficiaryList.add(parser.getValue(e, "ECMPID"));
							}

							// Overwritten on every stored row, so the medical pass sees only the
							// last one.
							ageTemp = parser.getValue(e,"Age");
							mydb.ServerPregReg(getValueByKey(parser, e, "Register_srno"),

									parser.getValue(e,"State_Code"),
									parser.getValue(e,"District_Code"),
									parser.getValue(e,"Rural_Urban"),
									parser.getValue(e,"HealthBlock_Code"),
									parser.getValue(e,"Taluka_Code"),
									parser.getValue(e,"HealthFacility_Type"),
									parser.getValue(e,"HealthFacility_Code"),
									parser.getValue(e,"HealthSubFacility_Code"),
									parser.getValue(e,"Village_Code"),
									parser.getValue(e,"ECMPID"),
									getValueByKey(parser, e, "Financial_Yr"),
									getValueByKey(parser, e,"Financial_Year"),
									parser.getValue(e,"Name_PW"),
									parser.getValue(e,"Name_H"),
									parser.getValue(e,"Address"),
									parts[0], /* RegistrationDate */
									lmpParts[0], /* LmpDate */
									eDDParts[0], /* EDDDate */
									parser.getValue(e,"Mobile_No"),
									parser.getValue(e,"Mobile_Relates_To"),
									getValueByKey(parser, e,"Religion_Code"),
									parser.getValue(e,"Caste"),
									parser.getValue(e,"BPL_APL"),
									birthParts[0], /* BirthDate */
									parser.getValue(e,"Age"),
									parser.getValue(e,"ANM_ID"),
									parser.getValue(e,"ASHA_ID"),
									getValueByKey(parser, e,"JSY_Beneficiary"),
									getValueByKey(parser, e,"Mobile_ID"),
									_id , ec_id,
									parser.getValue(e,"Case_no"),
									parser.getValue(e, "CentralRCHID"),
									parser.getValue(e, "CentralCRCHID"));

							mydb.insertPregReg1(
									parser.getValue(e,"ASHA_ID"),
									_id,
									parser.getValue(e,"ECMPID"),
									parts[0], /* RegistrationDate */
									getValueByKey(parser, e,"Register_srno"),
									parser.getValue(e,"Name_PW"),
									parser.getValue(e,"Age"),
									birthParts[0], /* BirthDate */
									parser.getValue(e,"Address"),
									parser.getValue(e,"Name_H"),
									getValueByKey(parser, e,"Religion_Code"),
									parser.getValue(e,"Caste"),
									parser.getValue(e,"Mobile_Relates_To"),
									parser.getValue(e,"Mobile_No"),
									parser.getValue(e,"ANM_ID"),
									parser.getValue(e,"Village_Code"),

									parser.getValue(e,"BPL_APL"));

							mydb.updatedECRegLMP(parser.getValue(e,"ECMPID"),
									lmpParts[0],
									parser.getValue(e,"Case_no"));
						}
					} catch (Exception e1) {
						e1.printStackTrace();
						messagePregReg = "Exception";
						// Stops the whole download. The transaction ends unmarked, and this
						// village is not marked as loaded.
						return null;
					}
					mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
				} catch (Exception e) {
					// A request or parse failure here is only logged. The medical request for the
					// same village still runs, and the village is still marked below.
					e.printStackTrace();
				} finally {
					mydb.endTransaction(mydb.getSQLiteDataBaseObject());
				}

				try {
					SoapObject request = new SoapObject("http://tempuri.org/","GetServerRegistrationdetails");
					request.addProperty("id",webserviceId);
					request.addProperty("pwd",webservicePwd);
					request.addProperty("ANM_ID",anm_id);
					request.addProperty("State_Code",state_code);
					request.addProperty("District_Code",district_code);
					request.addProperty("Rural_Urban","R");
					request.addProperty("HealthBlock_Code",healthblock_code);
					request.addProperty("Taluka_Code",taluka_code);
					request.addProperty("HealthFacility_Code",allVillageHealthFacilityCode.get(i));
					request.addProperty("HealthSubFacility_Code",allSubCenterCodeListWithZero.get(i));
					request.addProperty("Village_Code",allVillageCodeListWithZero.get(i));
					request.addProperty("Mode","4");
					request.addProperty("FinancialYear","0");
					request.addProperty("SourceID","1");
					// the web service password is masked in the log
					Log.e(TAG, "  \n" + Utilities.getAPIParams(URL + "/" + request.toString().replace("pwd=" + webservicePwd, "pwd=****")));
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					HttpTransportSE aht = new HttpTransportSE(null, URL, URLConstants.TIMEOUT);
					aht.debug = true;
					aht.call("http://tempuri.org/GetServerRegistrationdetails", envelope);
					String result = aht.responseDump;
					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(result);
					NodeList nl = doc.getElementsByTagName("Table");
					Log.i(TAG, "Check : Preg Reg 2 no. of node "+ nl.getLength());

					try {
						mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
						for (int k = 0; k < nl.getLength(); k++) {

							Element e = (Element) nl.item(k);

							// An empty value splits to one empty string, so the [0] reads below
							// cannot fail.
							String[] parts = parser.getValue(e,"LMP_Date").split("T");
							String[] eDD_Date = parser.getValue(e,"EDD_Date").split("T");
							String[] hIV_Date = parser.getValue(e,"HIV_Date").split("T");
							String[] vDRL_Date = parser.getValue(e,"VDRL_Date").split("T");

							Log.v(TAG, "4.ECMPID ("+k+"): "+parser.getValue(e, "ECMPID")+" & Case No.: "+parser.getValue(e, "Case_no"));

							if (TextUtils.isEmpty(parser.getValue(e,"ECMPID"))) {

								Log.i(TAG, "Check : Data not inserted because ECMPID is blank ECMPID : "+ parser.getValue(e, "ECMPID"));

								continue;
							} else if (TextUtils.isEmpty(parser.getValue(e,
									"ECMPID"))
									|| parser.getValue(e, "LMP_Date")
									.contains("1990-01-01")
									|| TextUtils.isEmpty(parser.getValue(e,
									"LMP_Date"))) {
								Log.i(TAG,
										"Check : LMP_Date is not valid, so data won't be inserted..."
												+ "ECMPID : "
												+ parser.getValue(e,
												"ECMPID"));
							} else {

								mydb.updatedDeliveryPlace(parser.getValue(e,"ECMPID"),
										parser.getValue(e,"Expected_delivery_place"));

								// Parts are appended without separators. Age 18 with Blood_Group
								// "6" gives "Under AgeBlood group -ve".
								StringBuilder highRiskComplication = new StringBuilder();
								// Any exception, such as parseLong on a value like "24.5", skips
								// the remaining checks. The row is still stored with whatever was
								// appended so far.
								try {
									// The same age applies to every medical row, whatever its
									// ECMPID. 19 counts as under age, 36 as above age, and 35 adds
									// nothing.
									if (ageTemp.length() > 0) {
										float age = Long.parseLong(ageTemp);
										if (age <= 19) {
											highRiskComplication
													.append("Under Age");
										} else if (age > 35) {
											highRiskComplication
													.append("Above Age");
										}
									}

									if (parser.getValue(e, "Blood_Group").length() > 0) {
										// Codes 5 to 8 are the ones reported as negative blood
										// groups.
										if (parser.getValue(e, "Blood_Group").equals(
												"5")
												|| parser
												.getValue(e, "Blood_Group")
												.equals("6")
												|| parser
												.getValue(e, "Blood_Group")
												.equals("7")
												|| parser.getValue(e,
												"Blood_Group")
												.equals("8")) {
											highRiskComplication
													.append("Blood group -ve");
										}
									}
									// The match is exact, so a value holding more than one code
									// matches none of these. The code checked is "J1", not "J".
									if (parser.getValue(e,
											"Past_Illness")
											.length() > 0) {
										if (parser.getValue(e,
												"Past_Illness")
												.equals("A"))
											highRiskComplication.append(getResources().getString(R.string.lb_pi_tb) + ", ");

										if (parser.getValue(e,
												"Past_Illness")
												.equals("B"))
											highRiskComplication.append(getResources().getString(R.string.lb_pi_db)	+ ", ");

										if (parser.getValue(e,
												"Past_Illness")
												.equals("C"))
											highRiskComplication.append(getResources().getString(R.string.lb_pi_hp) + ", ");

										if (parser.getValue(e,
												"Past_Illness")
												.equals("D"))
											highRiskComplication.append(getResources().getString(R.string.lb_pi_hd) + ", ");

										if (parser.getValue(e,
												"Past_Illness")
												.equals("E"))
											highRiskComplication.append(getResources().getString(R.string.lb_pi_ep) + ", ");

										if (parser.getValue(e,
												"Past_Illness")
												.equals("F"))
											highRiskComplication.append(getResources().getString(R.string.lb_pi_sr) + ", ");

										if (parser.getValue(e,
												"Past_Illness")
												.equals("G"))
											highRiskComplication.append(getResources().getString(R.string.lb_pi_hv)	+ ", ");

										if (parser.getValue(e,
												"Past_Illness")
												.equals("H"))
											highRiskComplication.append(getResources().getString(R.string.lb_pi_hb)	+ ", ");

										if (parser.getValue(e,
												"Past_Illness")
												.equals("I"))
											highRiskComplication.append(getResources().getString(R.string.lb_pi_as) + ", ");

										if (parser.getValue(e,
												"Past_Illness")
												.equals("J1"))
											highRiskComplication.append(getResources().getString(R.string.lb_pi_cpit) + ", ");

										if (parser.getValue(e,
												"Past_Illness")
												.equals("K"))
											highRiskComplication.append(getResources().getString(R.string.lb_pi_hgfm) + ", ");

										if (parser.getValue(e,
												"Past_Illness")
												.equals("L"))
											highRiskComplication.append(getResources().getString(R.string.lb_pi_hypoth) + ", ");
									}
									if (parser.getValue(e,"OtherPast_Illness").length() > 0) {
										highRiskComplication.append(parser.getValue(e,"OtherPast_Illness"));
									}
									if (parser.getValue(e,"Last_Preg_Complication").length() > 0) {
										highRiskComplication.append("Last pregnancy complications ");
									}
									if (parser.getValue(e,"L2L_Preg_Complication").length() > 0) {
										highRiskComplication.append("Last to last pregnancy complications ");
									}
									if (parser.getValue(e,"Outcome_Last_Preg").length() > 0) {
										if (parser.getValue(e,"Outcome_Last_Preg").equals("2"))
											highRiskComplication.append("Still birth in last pregnancy");
										else if (parser.getValue(e,"Outcome_Last_Preg").equals("3"))
											highRiskComplication.append("Abortion in last pregnancy");
									}
									if (parser.getValue(e,"Outcome_L2L_Preg").length() > 0) {
										if (parser.getValue(e,"Outcome_L2L_Preg").equals("2"))
											highRiskComplication.append("Still birth in last to last pregnancy");
										else if (parser.getValue(e,"Outcome_L2L_Preg").equals("3"))
											highRiskComplication.append("Abortion in last to last pregnancy");
									}
									if (parser.getValue(e,"HIV_Result").length() > 0) {
										if(parser.getValue(e, "HIV_Result").equalsIgnoreCase("R"))
											highRiskComplication.append("HIV +ve");
									}
									if (parser.getValue(e,"VDRL_Result").length() > 0) {
										if(parser.getValue(e, "VDRL_Result").equalsIgnoreCase("P"))
											highRiskComplication.append("VDRL is Reactive");
									}
								} catch (Exception e1) {
									e1.printStackTrace();
								}

								// Receives both the date part and the full VDRL_Date.
								mydb.NewServerMedical(
										parser.getValue(e, "SNo"),
										parser.getValue(e,"State_Code"),
										parser.getValue(e,"District_Code"),
										parser.getValue(e,"Rural_Urban"),
										parser.getValue(e,"HealthBlock_Code"),
										parser.getValue(e,"Taluka_Code"),
										parser.getValue(e,"HealthFacility_Type"),
										parser.getValue(e,"HealthFacilty_Code"),
										parser.getValue(e,"HealthSubFacility_Code"),
										parser.getValue(e,"Village_Code"),
										parser.getValue(e,"ECMPID"),
										parser.getValue(e, "Financial_Yr"),
										parser.getValue(e,"Financial_Year"),
										/* LMPDate */ parts[0],
										parser.getValue(e, "Reg_12Weeks"),
										/* EDDDate */ eDD_Date[0],
										parser.getValue(e, "Blood_Group"),
										parser.getValue(e,"Past_Illness"),
										parser.getValue(e,"OtherPast_Illness"),
										parser.getValue(e,"No_Of_Pregnancy"),
										parser.getValue(e,"Last_Preg_Complication"),
										parser.getValue(e,"Other_Last_Complication"),
										parser.getValue(e,"Outcome_Last_Preg"),
										parser.getValue(e,"L2L_Preg_Complication"),
										/* L2L_OutcomeLastPreg */ parser.getValue(e,"Outcome_L2L_Preg"),
										parser.getValue(e,"Expected_delivery_place"),
										parser.getValue(e,"Place_name"),
										/* VDRLDate */vDRL_Date[0],
										parser.getValue(e,"VDRL_Date"),
										parser.getValue(e,"VDRL_Result"),
										parser.getValue(e, "HIV_Test"),
										/* HIVDate */hIV_Date[0],
										parser.getValue(e,"ANM_ID"),
										parser.getValue(e,"ASHA_ID"),
										parser.getValue(e, "HIV_Result"),
										parser.getValue(e, "Mobile_ID"),
										parser.getValue(e, "BloodGroup_Test"),
										parser.getValue(e,"Case_no"),
										highRiskComplication.toString(), "");

								// Unlike NewServerMedical, it receives VDRL_Date and HIV_Date
								// unsplit.
								mydb.insertPregReg2(
										parser.getValue(e,"ECMPID"),
										/* LMPDate */ parts[0],
										parser.getValue(e, "Reg_12Weeks"),
										/* EDDDate */ eDD_Date[0],
										parser.getValue(e,"Past_Illness"),
										parser.getValue(e,"OtherPast_Illness"),
										parser.getValue(e,"Blood_Group"),
										parser.getValue(e,"No_Of_Pregnancy"),
										parser.getValue(e,"Last_Preg_Complication"),
										parser.getValue(e,"Outcome_Last_Preg"),
										parser.getValue(e,"Other_Last_Complication"),
										/* L2LPrevPregComp */ parser.getValue(e,"L2L_Preg_Complication"),
										parser.getValue(e,"Other_L2L_Complication"),
										/* L2L_OutcomeLastPreg */ parser.getValue(e,"Outcome_L2L_Preg"),
										/* DeliveryPlace */ parser.getValue(e,"Expected_delivery_place"),
										/* VDRLDate */ parser.getValue(e,"VDRL_Date"),
										parser.getValue(e,"VDRL_Result"),
										/* HIVDate */ parser.getValue(e,"HIV_Date"),
										parser.getValue(e, "HIV_Result"),
										parser.getValue(e,"ANM_ID"),
										parser.getValue(e,"Village_Code"));

								mydb.updatedECRegLMP(parser.getValue(e,"ECMPID"),
										parts[0],
										parser.getValue(e,"Case_no"));
							}

							// k must be copied to a final local for the Runnable. It is 0-based,
							// so the last row shows one less than its position.
							final int fk = k;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Progress updates are skipped once the dialog is gone.
									if (dl != null) {
										if (dl.isShowing()) {
											progressBar.setProgress(villageCount);
											tv_villageName.setText(getString(R.string.for_village)+" " + villageName + " (" + String.valueOf(fk) + "/" + String.valueOf(villageCountTemp) + ")");
										}
									}
								}
							});
						}
						// A failure inside this loop ends the transaction unmarked and is only
						// logged; the village is still marked as loaded below.
						mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
					} catch (Exception e1) {
						e1.printStackTrace();
					} finally {
						mydb.endTransaction(
								mydb.getSQLiteDataBaseObject());
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					messageMedical = "Exception";
					// A request failure stops all remaining villages, and this village is left
					// unmarked.
					break;
				}
				// Status 1 is written only after both requests for the village have been
				// attempted.
				mydb.pwRegCountStatusUpdate(allVillageCodeListWithZero.get(i),
						1);
			}
			return null;
		}

	}
}
