/*
 * Lists RCH child records for a chosen village and financial year from DBAdapter cursors: all
 * children, or only low-birth-weight ones when the intent extra "type" is "lbw". Choosing a sub
 * center refills the village spinner. A village or year choice runs loadRecords, which finds the
 * village code and hands the query cursor to showList. The search button looks only within the
 * village code last loaded, a row tap opens ListChildDetailActivity for that child, and the
 * download button writes the rows now shown to a PDF. allChildList is the single cursor behind the
 * list, the row taps and the export; only showList swaps it and closes the old one.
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
 * RCH child registers: the children of a village and financial year ("childTracking") or only the
 * low-birth-weight ones ("lbw"), searchable, each opening its detail screen, with a PDF export of
 * the list shown.
 */
public class ChildRegisterListActivity extends ParentActivity implements View.OnClickListener {
	private static final String TAG = ChildRegisterListActivity.class.getSimpleName();
	/**
	 * A scratch cursor reused by several lookups; each use closes it before the next.
	 */
	Cursor c;
	/**
	 * The cursor behind the list on screen. Row positions index into it, and it stays open until
	 * showList replaces it.
	 */
	Cursor allChildList;
	/**
	 * "" means the full register; "lbw" switches the heading, the query and the PDF name.
	 */
	String type = "";
	ListView lv_child_records;
	EditText rch_pwreg_edit;
	Spinner financialYear, asha, subcenter, village;
	/**
	 * The code of the village last loaded, or "" when its name matched no row; the search runs
	 * within it.
	 */
	String village_code = "";
	String dir;
	DBAdapter mydb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rch_child_list_layout);
		Log.v(TAG, "********* " + TAG + " *********");
		// The folder for PDF exports; mkdirs creates it when it is missing and has no effect when
		// it exists.
		dir = Environment.getExternalStorageDirectory() + File.separator + "MOH PDF";
		new File(dir).mkdirs();
		mydb = DBAdapter.getInstance(ChildRegisterListActivity.this);
		lv_child_records = (ListView) findViewById(R.id.lv_records);
		// Without the extra, type stays "" and the full child register is shown.
		if (getIntent().getStringExtra("type") != null)
			type = getIntent().getStringExtra("type");
		((TextView) findViewById(R.id.tvheading)).setText(getResources().getString(
				type.equals("lbw") ? R.string.lb_rchmenu_lbwc : R.string.lb_cregisterl_ctr));
		rch_pwreg_edit = (EditText) findViewById(R.id.rch_pwreg_edit);
		((Button) findViewById(R.id.rch_pwreg_submit)).setOnClickListener(this);
		((Button) findViewById(R.id.rch_pwreg_clear)).setOnClickListener(this);
		financialYear = (Spinner) findViewById(R.id.financial_year);
		village = (Spinner) findViewById(R.id.village);
		asha = (Spinner) findViewById(R.id.asha);
		subcenter = (Spinner) findViewById(R.id.subcenter);
		financialYear.setAdapter(spinnerAdapter(AllConstants.getFinanciialYeayList()));

		// Filled with the list for code "" before any sub center is chosen; the sub center
		// listener replaces it.
		village.setAdapter(spinnerAdapter(getAllVillageList("")));
		village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int position, long itemId) {
				// A new village choice reloads using the year still selected, so both spinners
				// feed one query.
				loadRecords(arg0.getItemAtPosition(position).toString(), financialYear.getSelectedItem().toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		financialYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int position, long itemId) {
				loadRecords(String.valueOf(village.getSelectedItem()), arg0.getItemAtPosition(position).toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// ASHA names only fill the spinner and the PDF footer; the list is not filtered by them.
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
				Cursor sc = mydb.getSubcenterCodeVillageDets(arg0.getItemAtPosition(position).toString());
				// A sub center name with no code becomes "all", which getAllVillageList turns into
				// the single village entry "All".
				String code = sc.moveToFirst() ? sc.getString(0) : "all";
				sc.close();
				village.setAdapter(spinnerAdapter(getAllVillageList(code)));
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		ToggleButton internet_status = (ToggleButton) findViewById(R.id.internet_status);
		// Shows the connection state once, when the screen opens; it is not updated afterwards.
		if (Connectivity.isConnectingToInternet(getApplicationContext())) {
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		} else {
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}

		lv_child_records.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter is built over this same cursor, so the tapped position is its row;
				// that row's _id and infant_no go to the detail screen.
				allChildList.moveToPosition(position);
				Intent i = new Intent(ChildRegisterListActivity.this, ListChildDetailActivity.class);
				i.putExtra("childID", allChildList.getString(allChildList.getColumnIndex("_id")));
				i.putExtra("infant_no", allChildList.getString(allChildList.getColumnIndex("infant_no")));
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

	/**
	 * Writes the children now listed to MOH PDF/RCH_Child_Register.pdf (RCH_LBW_Register.pdf for
	 * "lbw"), replacing an earlier export.
	 */
	void writePdf() {
		// Six columns, so the six header cells fill the first row and each child then adds one
		// full row.
		PdfPTable pdfPTable = new PdfPTable(6);
		pdfPTable.addCell("S.No");
		pdfPTable.addCell("RCH ID");
		pdfPTable.addCell("Name of Child");
		pdfPTable.addCell("Mother Name");
		pdfPTable.addCell("Father Name");
		pdfPTable.addCell("Phone Number");
		// Each register type has a fixed file name; an earlier export of the same type is deleted
		// and written again.
		File file = new File(dir, type.equals("lbw") ? "RCH_LBW_Register.pdf" : "RCH_Child_Register.pdf");
		if (file.exists())
			file.delete();
		// Walks every row of the cursor shown, search results included; with no rows only the
		// header row is written.
		if (allChildList.moveToFirst()) {
			do {
				// The S.No cell is filled from the row's _id.
				pdfPTable.addCell(getValueFromCursor(allChildList, "_id"));
				pdfPTable.addCell(getValueFromCursor(allChildList, "crch_id"));
				pdfPTable.addCell(getValueFromCursor(allChildList, "cname"));
				pdfPTable.addCell(getValueFromCursor(allChildList, "name"));
				pdfPTable.addCell(getValueFromCursor(allChildList, "hname"));
				pdfPTable.addCell(getValueFromCursor(allChildList, "mobile"));
			} while (allChildList.moveToNext());
		}
		Document document = new Document();
		try {
			PdfWriter.getInstance(document, new FileOutputStream(file));
			document.open();
			document.add(pdfPTable);
			// Paragraphs added after the table print below it and record the spinner choices at
			// the time of export.
			document.addCreationDate();
			document.add(new Paragraph("Village: " + village.getSelectedItem()));
			document.add(new Paragraph("Financial Year: " + financialYear.getSelectedItem()));
			document.add(new Paragraph("Sub Center: " + subcenter.getSelectedItem()));
			document.add(new Paragraph("ASHA: " + asha.getSelectedItem()));
			document.add(new Paragraph("TYPE: " + type.toUpperCase()));
			// Reached only when every write succeeded; after a caught failure the trace is printed
			// and no message is shown.
			Toast.makeText(ChildRegisterListActivity.this, getResources().getString(R.string.lb_prla_pgs), Toast.LENGTH_SHORT).show();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Runs after success and after a caught failure alike.
		document.close();
	}

	private void loadRecords(String villageName, String financialYearLocal) {
		// A village name that matches no row gives "" as the code, and the register query still
		// runs with it.
		c = mydb.getVillageCode(villageName);
		village_code = c.moveToFirst() ? c.getString(c.getColumnIndex("village_code")) : "";
		c.close();
		showList(type.equals("lbw") ? mydb.getLBWChildRegisterList(village_code, financialYearLocal)
				: mydb.getAllChildList(village_code, financialYearLocal));
	}

	private void showList(Cursor list) {
		// The old cursor is closed only after the list has its new adapter, so the list never
		// reads a closed cursor; the identity check keeps a cursor passed twice from being closed.
		Cursor old = allChildList;
		allChildList = list;
		((TextView) findViewById(R.id.tv_index_child_count)).setText(allChildList.getCount() + "");
		lv_child_records.setAdapter(new LazyCursorAdapterChild(this, R.layout.registers_child_list_item, allChildList,
				new String[]{}, new int[]{}, 0));
		if (old != null && old != list)
			old.close();
	}

	public List<String> getAllVillageList(String code) {
		List<String> allVillageList = new ArrayList<>();
		// "all" in any case gives the single entry "All" without a query; every other code, ""
		// included, queries the villages for that code.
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
		// Clear empties the box and reloads the selected village and year.
		if (view.getId() == R.id.rch_pwreg_clear) {
			rch_pwreg_edit.setText("");
			loadRecords(String.valueOf(village.getSelectedItem()), financialYear.getSelectedItem().toString());
		} else if (view.getId() == R.id.rch_pwreg_submit) {
			String search = rch_pwreg_edit.getText().toString().trim();
			// An empty search reloads like Clear and also shows a message.
			if (search.length() == 0) {
				loadRecords(String.valueOf(village.getSelectedItem()), financialYear.getSelectedItem().toString());
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_prla_peci), Toast.LENGTH_SHORT).show();
			} else {
				// Searches within village_code, the village last loaded, rather than the name the
				// spinner now shows.
				Cursor found = mydb.Child_Search(village_code, search);
				// A hit replaces the list, and with it what the PDF exports; an empty result
				// closes its cursor and leaves the list as it was.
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
		// Reads the column up to three times. Every PDF cell goes through here, so missing values
		// print as blank.
		return c.getString(c.getColumnIndex(colName)) != null && !c.getString(c.getColumnIndex(colName)).equals("null") ? c.getString(c.getColumnIndex(colName)) : "";
	}
}
