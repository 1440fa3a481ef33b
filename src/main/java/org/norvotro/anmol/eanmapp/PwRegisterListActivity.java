/*
 * Shows one register of pregnant-woman records, such as the tracking, ANC, delivery, high-risk or
 * severe-anaemia register, chosen by the "type" intent extra. The list is filtered by village and
 * financial year and can be searched by text, opened row by row, or exported to a PDF. Spinner
 * selections call loadRecords, which turns the village name into a code and hands it to
 * setListToRecords, which runs the query for the current type and binds the cursor to the list.
 * The cursor in allPWList is shared by the list adapter, the row click handler, the PDF export and
 * the search. The field c is reused as a short-lived cursor by several methods.
 */
package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.norvotro.anmol.R;

/**
 * Handles clicks on the search and clear buttons itself; the other widgets get anonymous listeners
 * in onCreate.
 */
public class PwRegisterListActivity extends ParentActivity implements View.OnClickListener {

	/**
	 * Scratch cursor shared by lookup code; every use reads what it needs and closes it before the
	 * method returns.
	 */
	Cursor c;
	/**
	 * Cursor currently bound to the list. setListToRecords and PWSearch replace it and close the
	 * previous one only after the new adapter is set, so the list never shows a closed cursor.
	 */
	Cursor allPWList;
	/**
	 * Register kind from the intent: "pwTracking", "anc", "pnc", "highrisk" or "severeanemic",
	 * with any other value using the default branches. It picks the query, the heading and the PDF
	 * file name.
	 */
	String type = "";
	String PW_SEARCH = "";
	ListView lv_pw_records;
	EditText rch_pwreg_edit;
	Button rch_pwreg_submit, rch_pwreg_clear;
	private static final String TAG = PwRegisterListActivity.class
			.getSimpleName();
	TextView tvHead;
	Spinner financialYear;
	String strFinancialYear;

	Spinner asha;
	String strASHA;
	String asha_id1;

	Spinner subcenter;
	String strSubCenter;
	String subcenter1;

	Spinner village;
	String strVillage;
	/**
	 * Code of the village loaded last, or empty when the name had no match; PWSearch scopes its
	 * query to it.
	 */
	String village_code;
	/**
	 * sno through adhar hold the cell values of the row being written during PDF export.
	 */
	String sno = "";
	String rchid = "";
	String woman = "";
	String husband = "";
	String mobile = "";
	String adhar = "";

	ImageButton btnDownload;
	File file, checkExists;
	Paragraph paragraph;
	PdfPTable pdfPTable;
	Document document;
	String dir;
	/**
	 * Set once in onCreate from the connectivity check; it only decides which indicator drawable
	 * is shown.
	 */
	static boolean radio_on = false;
	DBAdapter mydb;
	ToggleButton internet_status;
	String language;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setLocale ignores its argument and applies the locale stored in the application object,
		// so the locale is set before the layout is inflated.
		setLocale("");
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			type = extras.getString("type");
			language = extras.getString("language");
			setLocale(language);
		}
		setContentView(R.layout.rch_pw_list_layout);
		Log.v(TAG, "********* " + TAG + " *********");
		// Export folder under external storage; mkdirs creates it if it is missing, and its result
		// is not checked.
		dir = Environment.getExternalStorageDirectory() + File.separator
				+ "MOH PDF";

		new File(dir).mkdirs();

		Bundle extras1 = getIntent().getExtras();
		if (extras1 != null) {
			type = extras1.getString("type");
		}
		mydb = DBAdapter.getInstance(PwRegisterListActivity.this);
		GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();
		lv_pw_records = (ListView) findViewById(R.id.lv_records);
		tvHead = (TextView) findViewById(R.id.tvheading);
		tvHead.setText(getResources().getString(R.string.lb_prla_pwr));
		village = (Spinner) findViewById(R.id.village);
		rch_pwreg_edit = (EditText) findViewById(R.id.rch_pwreg_edit);
		rch_pwreg_submit = (Button) findViewById(R.id.rch_pwreg_submit);
		rch_pwreg_clear = (Button) findViewById(R.id.rch_pwreg_clear);
		btnDownload = (ImageButton) findViewById(R.id.btnDownload);
		rch_pwreg_submit.setOnClickListener(this);
		rch_pwreg_clear.setOnClickListener(this);

		financialYear = (Spinner) findViewById(R.id.financial_year);
		financialYear.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, AllConstants.getFinanciialYeayList()));

		// Starting village list, built with an empty subcenter code; the subcenter listener
		// rebuilds it for the chosen subcenter.
		List<String> allVillageList = getAllVillageList("");

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, allVillageList);

		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		village.setAdapter(dataAdapter);
		// Selecting a village reloads the list together with the financial year currently
		// selected, so both filters always apply together.
		village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View view,
					int position, long itemId) {
				String selItem = arg0.getItemAtPosition(position).toString();
				loadRecords(selItem, financialYear.getSelectedItem().toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		// Changing the year reloads the records for the village currently selected.
		financialYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View view,
					int position, long itemId) {
				String selItem = arg0.getItemAtPosition(position).toString();
				loadRecords(village.getSelectedItem().toString(), selItem);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		asha = (Spinner) findViewById(R.id.asha);

		List<String> allAshaList = getAllAshaList();

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, allAshaList);

		// Drop down layout style - list view with radio button
		dataAdapter2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		asha.setAdapter(dataAdapter2);
		asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View view,
					int position, long itemId) {
				String selItem = arg0.getItemAtPosition(position).toString();
				// Resolves the chosen ASHA name to its code; if there is no row, asha_id1 keeps
				// its previous value.
				c = mydb.getAshaCode(selItem);
				if (c.moveToFirst()) {
					asha_id1 = c.getString(c.getColumnIndex("asha_code"));
				}
				c.close();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		subcenter = (Spinner) findViewById(R.id.subcenter);

		List<String> allSubCenterList = mydb.getAllSubCentersVillageDetsAll();

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, allSubCenterList);

		// Drop down layout style - list view with radio button
		dataAdapter3
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		subcenter.setAdapter(dataAdapter3);
		// A subcenter selection looks up its code and rebuilds the village spinner for it. When no
		// code is found, "all" makes the village list the single entry "All".
		subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View view,
					int position, long itemId) {
				String selItem = arg0.getItemAtPosition(position).toString();
				String subcode = "";
				c = mydb.getSubcenterCodeVillageDets(selItem);
				if (c.moveToFirst()) {
					subcode = c.getString(0);
					// subcenter1 changes only when the lookup matched, so an unmatched selection
					// leaves the last matched subcenter in place.
					subcenter1 = selItem;
				} else {
					subcode = "all";
				}
				c.close();
				List<String> allVillageList = getAllVillageList(subcode);

				// Creating adapter for spinner
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
						PwRegisterListActivity.this,
						android.R.layout.simple_spinner_item, allVillageList);

				// Drop down layout style - list view with radio button
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// The new adapter replaces the village choices, so any earlier village selection
				// is dropped.
				village.setAdapter(dataAdapter);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		internet_status = (ToggleButton) findViewById(R.id.internet_status);

		// Connectivity is checked once here and not watched afterwards.
		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());

		if (radio_on) {
			
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		} else {
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}

		lv_pw_records.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter is built on this same cursor, so a list position is also the cursor
				// row to read.
				allPWList.moveToPosition(position);

				Intent i = new Intent(PwRegisterListActivity.this, ListPWDetailActivity.class);
				// The detail screen gets the record's _id and the register type, not the whole
				// row.
				i.putExtra("pwID", allPWList.getString(allPWList.getColumnIndex("_id")));

				i.putExtra("type", type);
				startActivity(i);
			}
		});

		btnDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Six columns, so the six header cells fill the first row; each record then adds
				// exactly six cells, which keeps the rows aligned.
				pdfPTable = new PdfPTable(6);
				pdfPTable.addCell("S.No");
				pdfPTable.addCell("RCH ID");
				pdfPTable.addCell("Name of Pregnant Woman");
				pdfPTable.addCell("Husband Name");
				pdfPTable.addCell("Phone Number");
				pdfPTable.addCell("Aadhar Number");

				// The file name depends on the register type, and an existing file of that name is
				// deleted first so the export replaces it. Unknown types use the same name as
				// "pwTracking".
				switch (type) {
					case "pwTracking":
						checkExists = new File(dir, "RCH_PW_Register.pdf");
						if (checkExists.exists()) {
							checkExists.delete();
							file = new File(dir, "RCH_PW_Register.pdf");
						} else {
							file = new File(dir, "RCH_PW_Register.pdf");
						}
						break;
					case "anc":
						checkExists = new File(dir, "RCH_ANC_Register.pdf");
						if (checkExists.exists()) {
							checkExists.delete();
							file = new File(dir, "RCH_ANC_Register.pdf");
						} else {
							file = new File(dir, "RCH_ANC_Register.pdf");
						}
						break;
					case "pnc":
						checkExists = new File(dir, "RCH_Delivery_Register.pdf");
						if (checkExists.exists()) {
							checkExists.delete();
							file = new File(dir, "RCH_Delivery_Register.pdf");
						} else {
							file = new File(dir, "RCH_Delivery_Register.pdf");
						}
						break;
					case "highrisk":
						checkExists = new File(dir, "RCH_HighRisk_Register.pdf");
						if (checkExists.exists()) {
							checkExists.delete();
							file = new File(dir, "RCH_HighRisk_Register.pdf");
						} else {
							file = new File(dir, "RCH_HighRisk_Register.pdf");
						}
						break;
					case "severeanemic":
						checkExists = new File(dir, "RCH_Severe_Register.pdf");
						if (checkExists.exists()) {
							checkExists.delete();
							file = new File(dir, "RCH_Severe_Register.pdf");
						} else {
							file = new File(dir, "RCH_Severe_Register.pdf");
						}
						break;
					default:
						checkExists = new File(dir, "RCH_PW_Register.pdf");
						if (checkExists.exists()) {
							checkExists.delete();
							file = new File(dir, "RCH_PW_Register.pdf");
						} else {
							file = new File(dir, "RCH_PW_Register.pdf");
						}
						break;
				}


				// Walks the rows of the list shown at the moment; with no rows the table holds
				// only the header.
				if (allPWList.moveToFirst()) {
					do {
						// The S.No column takes the record's _id, not a running count; for
						// example, rows with _id 4 and 9 export as 4 and 9.
						sno = getValueFromCursor(allPWList, "_id");
						rchid = getValueFromCursor(allPWList, "rch_id");
						woman = getValueFromCursor(allPWList, "name");
						husband = getValueFromCursor(allPWList, "hname");
						mobile = getValueFromCursor(allPWList, "mobile");
						adhar = getValueFromCursor(allPWList, "aadhar_no");

						pdfPTable.addCell(sno);
						pdfPTable.addCell(rchid);
						pdfPTable.addCell(woman);
						pdfPTable.addCell(husband);
						pdfPTable.addCell(mobile);
						pdfPTable.addCell(adhar);

					} while (allPWList.moveToNext());
				}

				document = new Document();

				try {
					// The writer must be attached before open(); if the file cannot be created,
					// the export stops without a toast.
					PdfWriter.getInstance(document, new FileOutputStream(file));
				} catch (DocumentException e) {
					e.printStackTrace();
					return;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return;
				}

				document.open();

				paragraph = new Paragraph();
				try {
					// An empty paragraph is added before the table. A failed add is only logged
					// and the export goes on.
					document.add(paragraph);
				} catch (DocumentException e) {
					e.printStackTrace();
				}

				try {
					document.add(pdfPTable);
				} catch (DocumentException e) {
					e.printStackTrace();
				}


				document.addCreationDate();

				// The filter summary is read from the spinners at export time and added after the
				// table, so it prints below the rows.
				strVillage = village.getSelectedItem().toString();
				strFinancialYear = financialYear.getSelectedItem().toString();
				strSubCenter = subcenter.getSelectedItem().toString();
				strASHA = asha.getSelectedItem().toString();

				try {
					document.add(new Paragraph("Village: " + strVillage));
					document.add(new Paragraph("Financial Year: " + strFinancialYear));
					document.add(new Paragraph("Sub Center: " + strSubCenter));
					document.add(new Paragraph("ASHA: " + strASHA));
					document.add(new Paragraph("TYPE: " + type.toUpperCase()));
				} catch (DocumentException e) {
					e.printStackTrace();
				}

				// Closing the document writes the PDF. The success toast shows even if an add
				// above failed.
				document.close();

				Toast.makeText(PwRegisterListActivity.this, getResources().getString(R.string.lb_prla_pgs), Toast.LENGTH_SHORT).show();

			}
		});

	}

	/**
	 * Turns a village name into its code, using an empty code when no row matches, then reloads
	 * the list for that code and year.
	 */
	private void loadRecords(String villageName, String financialYearLocal) {
		c = mydb.getVillageCode(villageName);
		if (c.moveToFirst()) {
			village_code = c.getString(c.getColumnIndex("village_code"));
		} else {
			village_code = "";
		}
		c.close();
		setListToRecords(village_code, financialYearLocal);
	}

	private void setListToRecords(String village_id, String fYear) {
		// The old cursor is kept aside and closed only after the new adapter is in place.
		Cursor oldList = allPWList;


		switch (type) {
			// "pwTracking" and "anc" use the same query and differ only in heading. "pwTracking"
			// keeps the heading set in onCreate.
			case "pwTracking":
				allPWList = mydb.getPWTrackingRegisterList(village_id, fYear);
				break;
			case "anc":
				allPWList = mydb.getPWTrackingRegisterList(village_id, fYear);
				tvHead.setText(getResources().getString(R.string.lb_prla_ancr));
				break;
			case "pnc":

				allPWList = mydb.getDeliveryRegisterList(village_id, fYear);
				tvHead.setText(getResources().getString(R.string.lb_prla_dpncr));
				break;
			case "severeanemic":
				allPWList = mydb.getSevereAcanemicRegisterList(village_id, fYear);
				tvHead.setText(getResources().getString(R.string.lb_prla_sar));
				break;
			case "highrisk":
				allPWList = mydb.getHighRiskRegisterList(village_id, fYear);
				tvHead.setText(getResources().getString(R.string.lb_prla_hrr));
				break;
			default:
				allPWList = mydb.getAllPWList(village_id, fYear);
				tvHead.setText(getResources().getString(R.string.lb_prla_pwr));
				break;
		}

		TextView tvCount = (TextView) findViewById(R.id.tv_index_pw_count);
		// The count label shows the rows in the new cursor, for example "0" when the village has
		// no records that year.
		tvCount.setText(allPWList.getCount() + "");
		LazyCursorAdapterPNC adapter = new LazyCursorAdapterPNC(PwRegisterListActivity.this, R.layout.registers_pw_list_item, allPWList,
				new String[] {}, new int[] {}, 0);
		lv_pw_records.setAdapter(adapter);
		if (oldList != null && oldList != allPWList) {
			oldList.close();
		}

	}

	/**
	 * Returns village names for a subcenter code. For the code "all", in any letter case, it
	 * returns only ["All"]. A query with no rows gives an empty list.
	 */
	public List<String> getAllVillageList(String code) {
		List<String> allVillageList = new ArrayList<>();
		if (!code.equalsIgnoreCase("all")) {
			c = mydb.getSelectVillageNewVillageDets(code);
			if (c.moveToFirst()) {
				do {
					allVillageList.add(c.getString(c.getColumnIndex("village_name")));
				} while (c.moveToNext());
			}
			c.close();
		} else {

			allVillageList.add("All");
		}

		return allVillageList;
	}

	/**
	 * Names of all ASHAs returned by the database, in query order, for the ASHA spinner.
	 */
	public List<String> getAllAshaList() {
		List<String> allAshaList = new ArrayList<>();
		c = mydb.getSelectAsha();
		if (c.moveToFirst()) {
			do {
				allAshaList.add(c.getString(c.getColumnIndex("asha_name")));
			} while (c.moveToNext());
		}
		c.close();
		return allAshaList;
	}

	@Override
	public void Pback(View v) {
		finish();

	}

	@Override
	public void Phome(View v) {
		// CLEAR_TOP with SINGLE_TOP brings back the Home instance already on the stack and removes
		// the activities above it. The finish_all extra goes to Home.
		Intent Pintent = new Intent(getApplicationContext(), Home.class);
		Pintent.putExtra("finish_all", true);
		Pintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(Pintent);
	}

	@Override
	public void onClick(View view) {
		// Clear empties the search box and reloads the unfiltered list for the current village and
		// year.
		if (view.getId() == R.id.rch_pwreg_clear) {
			rch_pwreg_edit.setText("");
			loadRecords(village.getSelectedItem().toString(), financialYear.getSelectedItem().toString());
		} else if (view.getId() == R.id.rch_pwreg_submit) {
			PW_SEARCH = rch_pwreg_edit.getText().toString().trim();

			// A blank search (spaces only, after trim) reloads the full list and shows a prompt
			// instead of querying.
			if (PW_SEARCH.length() == 0) {
				loadRecords(village.getSelectedItem().toString(), financialYear.getSelectedItem().toString());
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_prla_peci),
						Toast.LENGTH_SHORT).show();
			} else {
				// On "fail" the list is left as it was and only a no-data message is shown.
				String message = PWSearch(PW_SEARCH);
				if (message.equalsIgnoreCase("fail")) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_prla_nodata),
							Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	/**
	 * Searches within the last loaded village and the current type. On a hit, the result becomes
	 * the list cursor and "success" is returned. With no rows, the result is closed, the current
	 * list stays, and "fail" is returned.
	 */
	public String PWSearch(String ANM_SEARCH) {

		Cursor result = mydb.getAllPWList_Search(village_code, ANM_SEARCH, type);
		if (result.getCount() != 0) {
			Cursor oldList = allPWList;
			allPWList = result;
			TextView tvCount = (TextView) findViewById(R.id.tv_index_pw_count);
			tvCount.setText(allPWList.getCount() + "");
			LazyCursorAdapterPNC adapter = new LazyCursorAdapterPNC(this,
					R.layout.registers_pw_list_item, allPWList,
					new String[] {}, new int[] {}, 0);
			lv_pw_records.setAdapter(adapter);
			if (oldList != null) {
				oldList.close();
			}
			return "success";
		} else {
			result.close();
			return "fail";
		}

	}

	// Column value, or an empty string when it is null or the text "null"
	private String getValueFromCursor(Cursor c, String colName) {
		return c.getString(c.getColumnIndex(colName)) != null && !c.getString(c.getColumnIndex(colName)).equals("null") ? c.getString(c.getColumnIndex(colName)) : "";
	}

	@Override
	public void onResume() {
		super.onResume();
		setLocale("");
	}

	@Override
	public void setLocale(String lang) {
		GlobalVariable globalVariable = (GlobalVariable) getApplication();
		lang = globalVariable.getLocale();
		Locale myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}

}
