/*
 * Lists the eligible couples for a chosen village and financial year, read as a cursor from
 * DBAdapter and drawn by LazyCursorAdapterEC. Spinner choices call loadRecords, which turns the
 * village name into a code and installs a new list cursor through showList. Picking a sub-center
 * refills the village spinner. Search, row taps and the PDF export all read allEcList, the cursor
 * set by the latest showList. The field c is a scratch cursor shared by several methods, and each
 * one closes it after use.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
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

import org.norvotro.anmol.R;

/**
 * RCH eligible-couple register: the couples of a village and financial year, searchable, each
 * opening its detail screen, with a PDF export of the list shown.
 */
public class EcRegisterListActivity extends ParentActivity implements View.OnClickListener {
	private static final String TAG = EcRegisterListActivity.class.getSimpleName();
	/**
	 * Scratch cursor reused by onCreate, the sub-center listener, loadRecords and
	 * getAllVillageList, and closed right after each query.
	 */
	Cursor c;
	/**
	 * Cursor behind the list view. Row positions in the list match cursor positions, and showList
	 * closes the previous cursor when it replaces it.
	 */
	Cursor allEcList;
	ListView lv_ec_records;
	EditText rch_pwreg_edit;
	Spinner financialYear, asha, subcenter, village;
	/**
	 * Code of the village last resolved by loadRecords, or empty when the name had no match.
	 * Search queries use this value.
	 */
	String village_code = "";
	String dir;
	DBAdapter mydb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rch_pw_list_layout);
		Log.v(TAG, "********* " + TAG + " *********");
		// The folder is created here so that writePdf can open its output file. The mkdirs result
		// is ignored, so a folder that already exists is fine.
		dir = Environment.getExternalStorageDirectory() + File.separator + "MOH PDF";
		new File(dir).mkdirs();
		mydb = DBAdapter.getInstance(EcRegisterListActivity.this);
		lv_ec_records = (ListView) findViewById(R.id.lv_records);
		((TextView) findViewById(R.id.tvheading)).setText(getResources().getString(R.string.lb_rchmenu_ecr));
		rch_pwreg_edit = (EditText) findViewById(R.id.rch_pwreg_edit);
		((Button) findViewById(R.id.rch_pwreg_submit)).setOnClickListener(this);
		((Button) findViewById(R.id.rch_pwreg_clear)).setOnClickListener(this);
		financialYear = (Spinner) findViewById(R.id.financial_year);
		village = (Spinner) findViewById(R.id.village);
		asha = (Spinner) findViewById(R.id.asha);
		subcenter = (Spinner) findViewById(R.id.subcenter);
		financialYear.setAdapter(spinnerAdapter(AllConstants.getFinanciialYeayList()));

		// An empty code is not "all", so the first village list comes from the village query with
		// an empty code rather than the single "All" entry.
		village.setAdapter(spinnerAdapter(getAllVillageList("")));
		village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int position, long itemId) {
				loadRecords(arg0.getItemAtPosition(position).toString(), financialYear.getSelectedItem().toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		financialYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int position, long itemId) {
				// String.valueOf turns a missing village selection into the text "null" instead of
				// throwing.
				loadRecords(String.valueOf(village.getSelectedItem()), arg0.getItemAtPosition(position).toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		List<String> allAshaList = new ArrayList<>();
		c = mydb.getSelectAsha();
		while (c.moveToNext()) {
			allAshaList.add(c.getString(c.getColumnIndex("asha_name")));
		}
		c.close();
		asha.setAdapter(spinnerAdapter(allAshaList));

		subcenter.setAdapter(spinnerAdapter(mydb.getAllSubCentersVillageDetsAll()));
		subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int position, long itemId) {
				c = mydb.getSubcenterCodeVillageDets(arg0.getItemAtPosition(position).toString());
				// When the sub-center has no code row, the fallback "all" makes the village
				// spinner show only "All".
				String code = c.moveToFirst() ? c.getString(0) : "all";
				c.close();
				village.setAdapter(spinnerAdapter(getAllVillageList(code)));
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		ToggleButton internet_status = (ToggleButton) findViewById(R.id.internet_status);
		// The toggle's background shows connectivity only as it was when the screen was created.
		if (Connectivity.isConnectingToInternet(getApplicationContext())) {
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		} else {
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}

		lv_ec_records.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list adapter is built on allEcList, so the tapped position is the matching
				// cursor row.
				allEcList.moveToPosition(position);
				Intent i = new Intent(EcRegisterListActivity.this, ListEcDetailActivity.class);
				i.putExtra("ecId", allEcList.getString(allEcList.getColumnIndex("id")));
				startActivity(i);
			}
		});

		((ImageButton) findViewById(R.id.btnDownload)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				writePdf();
			}
		});
	}

	/** Writes the couples now listed to MOH PDF/RCH_EC_Register.pdf, replacing an earlier export. */
	void writePdf() {
		// With six columns, the six header cells form the first row, and each record below adds
		// exactly six cells to keep the rows aligned.
		PdfPTable pdfPTable = new PdfPTable(6);
		pdfPTable.addCell("S.No");
		pdfPTable.addCell("RCH ID");
		pdfPTable.addCell("Name of Wife");
		pdfPTable.addCell("Husband Name");
		pdfPTable.addCell("Phone Number");
		pdfPTable.addCell("Aadhar Number");
		File file = new File(dir, "RCH_EC_Register.pdf");
		if (file.exists())
			file.delete();
		// An empty cursor skips the loop and yields a table with only the header row.
		if (allEcList.moveToFirst()) {
			do {
				// The S.No column is filled from the record's "id" column, not from a running
				// count.
				pdfPTable.addCell(getValueFromCursor(allEcList, "id"));
				pdfPTable.addCell(getValueFromCursor(allEcList, "rch_id"));
				pdfPTable.addCell(getValueFromCursor(allEcList, "name"));
				pdfPTable.addCell(getValueFromCursor(allEcList, "hname"));
				pdfPTable.addCell(getValueFromCursor(allEcList, "mobile"));
				pdfPTable.addCell(getValueFromCursor(allEcList, "adhar"));
			} while (allEcList.moveToNext());
		}
		Document document = new Document();
		try {
			// The writer must be attached before open(). A missing folder raises
			// FileNotFoundException, which is caught below, and then no success toast is shown.
			PdfWriter.getInstance(document, new FileOutputStream(file));
			document.open();
			document.add(pdfPTable);
			document.addCreationDate();
			document.add(new Paragraph("Village: " + village.getSelectedItem()));
			document.add(new Paragraph("Financial Year: " + financialYear.getSelectedItem()));
			document.add(new Paragraph("Sub Center: " + subcenter.getSelectedItem()));
			document.add(new Paragraph("ASHA: " + asha.getSelectedItem()));
			Toast.makeText(EcRegisterListActivity.this, getResources().getString(R.string.lb_prla_pgs), Toast.LENGTH_SHORT).show();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Closing the document sits outside the try block, so it runs whether or not writing
		// succeeded.
		document.close();
	}

	private void loadRecords(String villageName, String financialYearLocal) {
		c = mydb.getVillageCode(villageName);
		// A village name with no match gives an empty code, and getTotalECSList is then called
		// with "".
		village_code = c.moveToFirst() ? c.getString(c.getColumnIndex("village_code")) : "";
		c.close();
		showList(mydb.getTotalECSList(village_code, financialYearLocal));
	}

	private void showList(Cursor list) {
		// The old cursor is closed only after the adapter uses the new one. The old != list check
		// stops the cursor just installed from being closed.
		Cursor old = allEcList;
		allEcList = list;
		((TextView) findViewById(R.id.tv_index_pw_count)).setText(allEcList.getCount() + "");
		lv_ec_records.setAdapter(new LazyCursorAdapterEC(this, R.layout.registers_list_item_layout, allEcList,
				new String[]{}, new int[]{}, 0));
		if (old != null && old != list) {
			old.close();
		}
	}

	public List<String> getAllVillageList(String code) {
		List<String> allVillageList = new ArrayList<>();
		// The check ignores case, so "ALL" or "all" both return the one-item list ["All"] without
		// a query.
		if (!code.equalsIgnoreCase("all")) {
			c = mydb.getSelectVillageNewVillageDets(code);
			while (c.moveToNext()) {
				allVillageList.add(c.getString(c.getColumnIndex("village_name")));
			}
			c.close();
		} else {
			allVillageList.add("All");
		}
		return allVillageList;
	}

	private ArrayAdapter<String> spinnerAdapter(List<String> items) {
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.rch_pwreg_clear) {
			rch_pwreg_edit.setText("");
			// Clearing reloads the unfiltered list for the current village and year.
			loadRecords(String.valueOf(village.getSelectedItem()), financialYear.getSelectedItem().toString());
		} else if (view.getId() == R.id.rch_pwreg_submit) {
			String search = rch_pwreg_edit.getText().toString().trim();
			if (search.length() == 0) {
				// An empty search reloads the full list and then shows a prompt toast.
				loadRecords(String.valueOf(village.getSelectedItem()), financialYear.getSelectedItem().toString());
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_prla_peci), Toast.LENGTH_SHORT).show();
			} else {
				// The search is limited by village_code from the last load and does not pass the
				// financial year.
				Cursor found = mydb.getTotalECSListSearch(village_code, search);
				// Zero hits close the result and keep the current list on screen.
				if (found.getCount() != 0) {
					showList(found);
				} else {
					found.close();
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_prla_nodata), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	// Column value, or an empty string when it is null or the text "null"
	private String getValueFromCursor(Cursor c, String colName) {
		// getString is called up to three times on the same column. For example, a stored text
		// "null" yields "", while "9876" is returned unchanged.
		return c.getString(c.getColumnIndex(colName)) != null && !c.getString(c.getColumnIndex(colName)).equals("null") ? c.getString(c.getColumnIndex(colName)) : "";
	}
}
