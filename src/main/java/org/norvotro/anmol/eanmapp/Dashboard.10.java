package org.norvotro.anmol.eanmapp;

import android.util.Log;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.norvotro.anmol.R;

/**
 * Dashboard screen that handles clicks and keeps the current spinner selections, the database
 * adapter and the PDF objects that case5 fills.
 */
public class Dashboard extends ParentActivity implements
		View.OnClickListener {
	Spinner sp_block, sp_villages, sp_sub_center, sp_asha, sp_financial_year;

	View sixCountView, pnc;
	DBAdapter mydb;
	String strFinancialYear, strSubCenter, strASHA, strVillage, strBlock,
			strType = "", strANMName = "", dir;
	File checkExists, file;

	PdfPTable pdfPTable;
	Document document;
	Paragraph paragraph;

	ArrayList<RecordsListItem> records;

	/**
	 * Builds the PDF report for the PNC care views: fills the PNC summary
	 * counts and percentages, the table rows and the summary lines.
	 */
	private void case5() {

		// The indicator title on screen chooses the table headers and becomes part of the output
		// file name.
		strType = (String) ((TextView) findViewById(R.id.tv_indicator_name_sub_indicator))
				.getText();
		Log.d("strType:", strType);
		// An empty name means an area-level report. Any other value switches to the
		// per-beneficiary layout and prefixes the file name.
		strANMName = (String) ((TextView) sixCountView
				.findViewById(R.id.tv_sub_centre_name)).getText();
		Log.d("strANMName:", strANMName);
		Toast.makeText(
				this,
				getResources().getString(R.string.lb_dashboard_anm)
						+ strANMName, Toast.LENGTH_LONG).show();
		// Five columns. Each header block below adds five cells and each record adds five, which
		// keeps the rows aligned. iText does not render a trailing partial row, so a change to the
		// column count must be matched in the headers and in the record loop.
		pdfPTable = new PdfPTable(5);
		int pregnantWomenCount, childCount;
		// The selected financial year filters every count below, and this spinner must already
		// have a selection.
		String financialYear = sp_financial_year.getSelectedItem().toString();

		if (mydb.getTotalVillageBasedECCountFinancialYear("", financialYear)
				.getCount() != 0) {
			mydb.getTotalVillageBasedECCountFinancialYear("", financialYear)
					.getCount();
		}
		// Divisors fall back to 1 so the percentages never divide by zero
		if (mydb.getTotalVillageBasedPwCountFinancialYear("", financialYear)
				.getCount() == 0) {
			// With no pregnant women on record, every mother percentage below becomes count × 100,
			// so 3 matching mothers would read "300%".
			pregnantWomenCount = 1;
		} else {
			// This count divides every mother figure below. The division is integer and runs
			// before Math.round, so results are truncated, not rounded: 2 × 100 / 3 = 66, shown as
			// "66%". Each count query below also runs a second time to compute its percentage.
			pregnantWomenCount = mydb.getTotalVillageBasedPwCountFinancialYear(
					"", financialYear).getCount();
		}
		if (mydb.getTotalVillageBasedChildCountFinancialYear("", financialYear)
				.getCount() == 0) {
			// Same fallback for infants: with no children on record, 2 matching infants would read
			// "200%".
			childCount = 1;
		} else {
			// Divides every infant figure below, with the same truncation as the mother figures.
			childCount = mydb.getTotalVillageBasedChildCountFinancialYear("",
					financialYear).getCount();
		}

		((TextView) pnc.findViewById(R.id.tv_pnc_head_due_mother_pnc_count))
				.setText("" + mydb.getPNCServicesBasedVillageFinancialYear("", financialYear).getCount());
		((TextView) pnc.findViewById(R.id.tv_pnc_head_due_mother_pnc_percent))
				.setText(Math.round(mydb.getPNCServicesBasedVillageFinancialYear("", financialYear).getCount() * 100/ pregnantWomenCount) + "%");
		((TextView) pnc.findViewById(R.id.tv_pnc_head_all_mother_pnc_count))
				.setText("" + mydb.getAllPNCServicesFinancialYear("", financialYear).getCount());
		((TextView) pnc.findViewById(R.id.tv_pnc_head_all_mother_pnc_percent))
				.setText(Math.round(mydb.getAllPNCServicesFinancialYear("",	financialYear).getCount() * 100/ pregnantWomenCount) + "%");
		((TextView) pnc.findViewById(R.id.tv_pnc_head_4_mother_pnc_count)).setText(""+ mydb.get4PNCServicesFinancialYear("", financialYear).getCount());
		((TextView) pnc.findViewById(R.id.tv_pnc_head_4_mother_pnc_percent)).setText(Math.round(mydb.get4PNCServicesFinancialYear("", financialYear).getCount() * 100/ pregnantWomenCount) + "%");
		((TextView) pnc.findViewById(R.id.tv_pnc_head_no_mother_pnc_count)).setText("" + mydb.getNoPNCServicesFinancialYear("", financialYear).getCount());
		((TextView) pnc.findViewById(R.id.tv_pnc_head_no_mother_pnc_percent)).setText(Math.round(mydb.getNoPNCServicesFinancialYear("", financialYear).getCount() * 100/ pregnantWomenCount) + "%");
		((TextView) pnc.findViewById(R.id.tv_pnc_head_due_infants_pnc_count)).setText("" + mydb.getInfantServicesFinancialYear("", financialYear).getCount());
		((TextView) pnc.findViewById(R.id.tv_pnc_head_due_infants_pnc_percent)).setText(Math.round(mydb.getInfantServicesFinancialYear("", financialYear).getCount() * 100/ childCount) + "%");
		((TextView) pnc.findViewById(R.id.tv_pnc_head_all_infants_pnc_count)).setText("" + mydb.getAllInfantDueServicesFinancialYear("", financialYear).getCount());
		((TextView) pnc.findViewById(R.id.tv_pnc_head_all_infants_pnc_percent))	.setText(Math.round(mydb.getAllInfantDueServicesFinancialYear("",financialYear).getCount() * 100/ childCount) + "%");
		((TextView) pnc.findViewById(R.id.tv_pnc_head_4_infants_pnc_count)).setText("" + mydb.get4InfantServicesFinancialYear("", financialYear).getCount());
		((TextView) pnc.findViewById(R.id.tv_pnc_head_4_infants_pnc_percent)).setText(Math.round(mydb.get4InfantServicesFinancialYear("", financialYear).getCount() * 100/ childCount) + "%");
		((TextView) pnc.findViewById(R.id.tv_pnc_head_no_infants_pnc_count)).setText("" + mydb.getNoInfantServicesFinancialYear("", financialYear).getCount());
		((TextView) pnc.findViewById(R.id.tv_pnc_head_no_infants_pnc_percent)).setText(Math.round(mydb.getNoInfantServicesFinancialYear("", financialYear).getCount() * 100/ childCount) + "%");

		// A non-empty ANM name selects beneficiary columns and a file name prefixed with that
		// name. Otherwise the else block uses village summary columns and an unprefixed name. Both
		// chains test the same list types in the same order.
		if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_mdpncslist))) {
			Log.d("TextVisibility:", "Visible");
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			// The name depends only on the ANM name and the type, so each export replaces the
			// previous report for that pair. Any existing file is deleted first.
			checkExists = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			} else {
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			}
		} else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_mrapncslist))) {
			Log.d("TextVisibility:", "Visible");
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			checkExists = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			} else {
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			}
		} else if (!strANMName.isEmpty() && strType.equals("Mothers Recieved 4 PNC Services List")) {
			// This type is matched against a literal rather than a string resource, so the
			// indicator text must equal it character for character, in every locale.
			Log.d("TextVisibility:", "Visible");
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			checkExists = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			} else {
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			}
		} else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_mrnopslist))) {
			Log.d("TextVisibility:", "Visible");
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			checkExists = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			} else {
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			}
		} else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_infdpncslist))) {
			Log.d("TextVisibility:", "Visible");
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			checkExists = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			} else {
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			}
		} else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_infrecallpncslist))) {
			Log.d("TextVisibility:", "Visible");
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			checkExists = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			} else {
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			}
		} else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_infrec4pncslist))) {
			Log.d("TextVisibility:", "Visible");
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			checkExists = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			} else {
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			}
		} else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_infrecnopncslist))) {
			Log.d("TextVisibility:", "Visible");
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			checkExists = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			} else {
				file = new File(dir, strANMName + "Dashboard_PNCCare_" + strType + ".pdf");
			}
		} else {
			// If strType matches none of the types below, file is not assigned here and keeps
			// whatever an earlier call left in it.
			Log.d("TextVisibility:", "Gone");
			if (strType.equals(getResources().getString(R.string.lb_dashboard_mdpncslist))) {
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mdpncs));
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mwrpncs));
				pdfPTable.addCell("% of Mothers who Received PNC Services");
				// Without an ANM name, the file is named by type alone, so every area-level export
				// of this type writes to the same file.
				checkExists = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				Log.d("TestOnButtonClick::", String.valueOf(checkExists));
				if (checkExists.exists()) {
					checkExists.delete();
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				} else {
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				}
			} else if (strType.equals(getResources().getString(R.string.lb_dashboard_mrapncslist))) {
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_60));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_61));
				pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_61));
				checkExists = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				Log.d("TestOnButtonClick::", String.valueOf(checkExists));
				if (checkExists.exists()) {
					checkExists.delete();
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				} else {
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				}
			} else if (strType.equals("Mothers Recieved 4 PNC Services List")) {
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_60));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_62));
				pdfPTable.addCell("%" + getResources().getString(R.string.lb_constants_62));
				checkExists = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				Log.d("TestOnButtonClick::", String.valueOf(checkExists));
				if (checkExists.exists()) {
					checkExists.delete();
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				} else {
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				}
			} else if (strType.equals(getResources().getString(R.string.lb_dashboard_mrnopslist))) {
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_34));
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mdpncs));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_63));
				pdfPTable.addCell("%" + getResources().getString(R.string.lb_constants_63));
				checkExists = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				Log.d("TestOnButtonClick::", String.valueOf(checkExists));
				if (checkExists.exists()) {
					checkExists.delete();
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				} else {
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				}
			} else if (strType.equals(getResources().getString(R.string.lb_dashboard_infdpncslist))) {
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_64));
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_infdpncs));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_65));
				pdfPTable.addCell("%" + getResources().getString(R.string.lb_constants_65));
				checkExists = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				Log.d("TestOnButtonClick::", String.valueOf(checkExists));
				if (checkExists.exists()) {
					checkExists.delete();
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				} else {
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				}
			} else if (strType.equals(getResources().getString(R.string.lb_dashboard_infrecallpncslist))) {
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_64));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_67));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_68));
				pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_68));
				checkExists = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				Log.d("TestOnButtonClick::", String.valueOf(checkExists));
				if (checkExists.exists()) {
					checkExists.delete();
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				} else {
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				}
			} else if (strType.equals(getResources().getString(R.string.lb_dashboard_infrec4pncslist))) {
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_64));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_67));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_69));
				pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_69));
				checkExists = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				Log.d("TestOnButtonClick::", String.valueOf(checkExists));
				if (checkExists.exists()) {
					checkExists.delete();
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				} else {
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				}
			} else if (strType.equals(getResources().getString(R.string.lb_dashboard_infrecnopncslist))) {
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_64));
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_infdpncs));
				pdfPTable.addCell(getResources().getString(R.string.lb_constants_70));
				pdfPTable.addCell("% " + getResources().getString(R.string.lb_constants_70));
				checkExists = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				Log.d("TestOnButtonClick::", String.valueOf(checkExists));
				if (checkExists.exists()) {
					checkExists.delete();
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				} else {
					file = new File(dir, "Dashboard_PNCCare_" + strType + ".pdf");
				}
			}
		}
		// Rows are filled by the same five getters under either header set, so each record's
		// fields must line up with whichever headers were chosen above. An empty list leaves only
		// the header row.
		for (RecordsListItem recordListItem : records) {
			Log.d("recordListItem:", recordListItem.toString());
			pdfPTable.addCell(recordListItem.getVillageName());
			pdfPTable.addCell(recordListItem.getFirst_count());
			pdfPTable.addCell(recordListItem.getSec_count());
			pdfPTable.addCell(recordListItem.getThird_count());
			pdfPTable.addCell(recordListItem.getFour_count());
		}

		// A new Document is created on every call, with iText's default page size and margins.
		document = new Document();
		try {
			// The writer must be attached before document.open(), or nothing added to the document
			// reaches the file. Failures here are only logged, and the method still opens and
			// fills the document.
			PdfWriter.getInstance(document, new FileOutputStream(file));
		} catch (DocumentException de) {

			de.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		document.open();

		paragraph = new Paragraph();

		try {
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

		// getSelectedItem() returns null when a spinner has no selection, so every spinner must
		// hold a selection by this point, or toString() throws.
		strBlock = sp_block.getSelectedItem().toString();
		strVillage = sp_villages.getSelectedItem().toString();
		strFinancialYear = sp_financial_year.getSelectedItem().toString();
		strSubCenter = sp_sub_center.getSelectedItem().toString();
		strASHA = sp_asha.getSelectedItem().toString();

		// Everything after the table is written as plain paragraphs: first the selection filters,
		// then each PNC count followed by its percentage.
		try {
			document.add(new Paragraph(getResources().getString(
					R.string.lb_dashboard_22)
					+ strBlock));
			document.add(new Paragraph(getResources().getString(
					R.string.lb_dashboard_23)
					+ strVillage));
			document.add(new Paragraph(getResources().getString(
					R.string.lb_dashboard_24)
					+ strFinancialYear));
			document.add(new Paragraph(getResources().getString(
					R.string.lb_dashboard_25)
					+ strSubCenter));
			document.add(new Paragraph(getResources().getString(
					R.string.lb_dashboard_26)
					+ strASHA));
			document.add(new Paragraph(getResources().getString(
					R.string.lb_dashboard_27)
					+ strType));

			// The summary lines read their values back from the PNC views, so they print exactly
			// what the setText calls above wrote. Those calls must stay ahead of this block.
			document.add(new Paragraph(
					getResources().getString(R.string.lb_dkf_mdpncs)
							+ ((TextView) pnc
									.findViewById(R.id.tv_pnc_head_due_mother_pnc_count))
									.getText().toString()));
			document.add(new Paragraph(getResources()
					.getString(R.string.lb_dkf_mdpncs)
					+ " % "
					+ ((TextView) pnc
							.findViewById(R.id.tv_pnc_head_due_mother_pnc_percent))
							.getText().toString()));

			document.add(new Paragraph(
					getResources().getString(R.string.lb_dkf_mralpncs)
							+ ((TextView) pnc
									.findViewById(R.id.tv_pnc_head_all_mother_pnc_count))
									.getText().toString()));
			document.add(new Paragraph(getResources()
					.getString(R.string.lb_dkf_mralpncs)
					+ " % "
					+ ((TextView) pnc
							.findViewById(R.id.tv_pnc_head_all_mother_pnc_percent))
							.getText().toString()));

			document.add(new Paragraph(
					getResources().getString(R.string.lb_dashboard_mr4pncs)
							+ ((TextView) pnc
									.findViewById(R.id.tv_pnc_head_4_mother_pnc_count))
									.getText().toString()));
			document.add(new Paragraph(getResources().getString(
					R.string.lb_dashboard_mr4pncs)
					+ " % "
					+ ((TextView) pnc
							.findViewById(R.id.tv_pnc_head_4_mother_pnc_percent))
							.getText().toString()));

			document.add(new Paragraph(
					getResources().getString(R.string.lb_dkf_mrnpncs)
							+ ((TextView) pnc
									.findViewById(R.id.tv_pnc_head_no_mother_pnc_count))
									.getText().toString()));
			document.add(new Paragraph(getResources()
					.getString(R.string.lb_dkf_mrnpncs)
					+ " % "
					+ ((TextView) pnc
							.findViewById(R.id.tv_pnc_head_no_mother_pnc_percent))
							.getText().toString()));

			document.add(new Paragraph(
					getResources().getString(R.string.lb_dashboard_infdpncs)
							+ ((TextView) pnc
									.findViewById(R.id.tv_pnc_head_due_infants_pnc_count))
									.getText().toString()));
			document.add(new Paragraph(getResources().getString(
					R.string.lb_dashboard_infdpncs)
					+ " % "
					+ ((TextView) pnc
							.findViewById(R.id.tv_pnc_head_due_infants_pnc_percent))
							.getText().toString()));

			document.add(new Paragraph(getResources().getString(
					R.string.lb_dashboard_infrecallpncs)
					+ ((TextView) pnc
							.findViewById(R.id.tv_pnc_head_all_infants_pnc_count))
							.getText().toString()));
			document.add(new Paragraph(getResources().getString(
					R.string.lb_dashboard_infrecallpncs)
					+ " % "
					+ ((TextView) pnc
							.findViewById(R.id.tv_pnc_head_all_infants_pnc_percent))
							.getText().toString()));

			document.add(new Paragraph(
					getResources().getString(R.string.lb_dashboard_infrec4pncs)
							+ ((TextView) pnc
									.findViewById(R.id.tv_pnc_head_4_infants_pnc_count))
									.getText().toString()));
			document.add(new Paragraph(getResources().getString(
					R.string.lb_dashboard_infrec4pncs)
					+ " % "
					+ ((TextView) pnc
							.findViewById(R.id.tv_pnc_head_4_infants_pnc_percent))
							.getText().toString()));

			document.add(new Paragraph(
					getResources().getString(R.string.lb_dashboard_infrecnopncs)
							+ ((TextView) pnc
									.findViewById(R.id.tv_pnc_head_no_infants_pnc_count))
									.getText().toString()));
			document.add(new Paragraph(getResources().getString(
					R.string.lb_dashboard_infrecnopncs)
					+ " % "
					+ ((TextView) pnc
							.findViewById(R.id.tv_pnc_head_no_infants_pnc_percent))
							.getText().toString()));
		} catch (DocumentException e) {
			e.printStackTrace();
		}

	}

}
