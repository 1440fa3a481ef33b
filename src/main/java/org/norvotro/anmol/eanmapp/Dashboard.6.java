package org.norvotro.anmol.eanmapp;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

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
 * Dashboard screen: fills lv_records with per-village indicator rows and exports the shown
 * indicator to a PDF in dir.
 */
public class Dashboard extends ParentActivity implements View.OnClickListener{
	DBAdapter mydb;
	View regCountView, reg;
	Spinner sp_asha,sp_sub_center, sp_villages, sp_block,sp_financial_year;
	String strASHA,strSubCenter,strVillage,strBlock,strFinancialYear;
	Cursor c;
	File file;
	Paragraph paragraph;
	PdfPTable pdfPTable;
	Document document;
	File checkExists;
	String strType="";
	String strANMName="";
	ListView lv_records;
	ArrayList<RecordsListItem> records;
	String selectedFinancialYear;
	/* Critical High Risk Pregnancies*/
	public void CriticalIndicatorCount(){
		try{

			// Fills the list with one row per village: registered pregnant women for the selected
			// financial year, critical high-risk ones among them, and that share as a whole-number
			// percent. Any exception is printed, and the list keeps whatever was added before it.
			TextView tv_indicator_name = (TextView) findViewById(R.id.tv_indicator_name);
			tv_indicator_name.setText(getResources().getString(R.string.lb_dashboard_hrpwp));
			TextView tv_indicator_name_sub_indicator = (TextView) findViewById(R.id.tv_indicator_name_sub_indicator);
			tv_indicator_name_sub_indicator.setText(getResources().getString(R.string.lb_dashboard_hrpwplist));
			// records is shared with the PDF export, so old rows are dropped before refilling.
			// Otherwise both the list and the exported table would show stale rows.
			records.clear();
			LinearLayout dashboard_5_table = (LinearLayout) findViewById(R.id.dashboard_5_table);
			// Only the table layout for this indicator is shown; the other indicator table is
			// hidden so their headers do not overlap.
			dashboard_5_table.setVisibility(View.VISIBLE);
			LinearLayout dashboard_6_table = (LinearLayout) findViewById(R.id.dashboard_6_table);
			dashboard_6_table.setVisibility(View.GONE);

			TextView tv_head_2 = (TextView) regCountView.findViewById(R.id.tv_head_2);
			tv_head_2.setText(getResources().getString(R.string.lb_dashboard_village));

			TextView tv_head_3 = (TextView) regCountView.findViewById(R.id.tv_head_3);
			tv_head_3.setText(getResources().getString(R.string.lb_constants_4));

			TextView tv_head_4 = (TextView) regCountView.findViewById(R.id.tv_head_4);
			tv_head_4.setText(getResources().getString(R.string.lb_constants_5));

			TextView tv_head_5 = (TextView) regCountView.findViewById(R.id.tv_head_5);
			tv_head_5.setText(getResources().getString(R.string.lb_dashboard_perchrpwp));

			int totalPWCount;
			int totalHighRiskCount;
			int highriskPerc;
			 // One row per village matching the selected sub-centre and village spinner values.
			 // Each row's village_code drives the two counts below.
			 Cursor newCursor = mydb.getVillagesBySubCenterName(sp_sub_center.getSelectedItem().toString(),sp_villages.getSelectedItem().toString());

			while (newCursor.moveToNext()) {
				String villageName = newCursor.getString(newCursor
						.getColumnIndex("village_name"));
				String villageCode = newCursor.getString(newCursor
						.getColumnIndex("village_code"));

				Cursor myCursor = mydb.getTotalVillageBasedPwCount(villageCode,sp_financial_year.getSelectedItem().toString());
				
				totalPWCount = myCursor.getCount();
				myCursor = mydb.getCriHighRiskVillage(villageCode,sp_financial_year.getSelectedItem().toString());

				totalHighRiskCount = myCursor.getCount();
				
				// avoid dividing by zero; the shown count stays as recorded
				highriskPerc = (totalHighRiskCount * 100) / (totalPWCount == 0 ? 1 : totalPWCount);

				records.add(new RecordsListItem("", villageName, totalPWCount + "", totalHighRiskCount + "", highriskPerc + "","", selectedFinancialYear));
			}
			// A new adapter is set after the loop, so the list only changes once every village has
			// been counted.
			lv_records.setAdapter(new AnmDashBoardAdapter(Dashboard.this, records));
		}catch(Exception e){
			e.printStackTrace();
		}

	 
	}
	String dir;
	/**
	 * Builds the registration PDF for whichever indicator is showing. The four-column table gets
	 * one header row and then one row per entry in records, so CriticalIndicatorCount or a similar
	 * filler must run first. The summary lines reuse the counts and percentages this method puts
	 * into the reg views.
	 */
	private void case1(){
		strType = (String) ((TextView)findViewById(R.id.tv_indicator_name_sub_indicator)).getText();
		strANMName = (String) ((TextView)regCountView.findViewById(R.id.tv_sub_centre_name)).getText();
		pdfPTable = new PdfPTable(4);
		int pwCountTotal = 0;
		int estimatedChildCount = 0;
		int estimatedECCount = 0;
		c = mydb.getVillagePro1();
		if (c.moveToFirst()) {
			do {
				
				estimatedECCount += c.getInt(c.getColumnIndex("eligible_couple"));
				pwCountTotal += c.getInt(c.getColumnIndex("estimated_pw"));
				estimatedChildCount += c.getInt(c.getColumnIndex("estimated_pw"));
			} while (c.moveToNext());
		}

		int recordedECCount = mydb.getTotalVillageBasedECCount("").getCount() != 0 ? mydb.getTotalVillageBasedECCount("").getCount() : 1;
		int recordedPWCount = mydb.getTotalVillageBasedPwCount("").getCount() != 0 ? mydb.getTotalVillageBasedPwCount("").getCount() : 1;
		int recordedChildCount = mydb.getTotalVillageBasedChildCount("").getCount() != 0 ? mydb.getTotalVillageBasedChildCount("").getCount() : 1;
			// Each percentage is integer division by an estimated total summed from
			// getVillagePro1, so 45 recorded against 60 estimated shows "75%". An estimated total
			// of zero throws ArithmeticException, and the empty catch leaves that label and the
			// ones after it with their earlier text.
			try{
				((TextView)reg.findViewById(R.id.tv_reg_head_reg_ec_count)).setText(mydb.getTotalVillageBasedECCount("").getCount()+"");
		((TextView)reg.findViewById(R.id.tv_reg_head_reg_ec_percent)).setText((mydb.getTotalVillageBasedECCount("").getCount()*100)/estimatedECCount+"%");
		
		((TextView)reg.findViewById(R.id.tv_reg_head_pw_count)).setText(mydb.getTotalVillageBasedPwCount("").getCount()+"");
		((TextView)reg.findViewById(R.id.tv_reg_head_pw_percent)).setText((mydb.getTotalVillageBasedPwCount("").getCount()*100)/pwCountTotal+"%");
		
		((TextView)reg.findViewById(R.id.tv_reg_head_child_count)).setText(mydb.getTotalVillageBasedChildCount("").getCount()+"");
		((TextView)reg.findViewById(R.id.tv_reg_head_child_percent)).setText((mydb.getTotalVillageBasedChildCount("").getCount()*100)/estimatedChildCount+"%");
		
			}catch(Exception e){
				
			}
	
		// When a sub-centre name is shown, the file name starts with it and the header is the
		// beneficiary-detail layout. These branches are checked before the village-level ones
		// below, which give the same strType the village headers.
		if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_constants_4))) {
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			checkExists = new File(dir, strANMName+"Dashboard_Registration_"+ strType + ".pdf");
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, strANMName+"Dashboard_Registration_" + strType + ".pdf");
			}else{
				file = new File(dir, strANMName+"Dashboard_Registration_" + strType + ".pdf");
			}
		}else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_pregwoman))) {
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			checkExists = new File(dir, strANMName+"Dashboard_Registration_" + strType + ".pdf");
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, strANMName+"Dashboard_Registration_" + strType + ".pdf");
			}else{
				file = new File(dir, strANMName+"Dashboard_Registration_" + strType + ".pdf");
			}
		}else if (!strANMName.isEmpty() && strType.equals(getResources().getString(R.string.lb_dashboard_child))) {
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			checkExists = new File(dir, strANMName+"Dashboard_Registration_" + strType + ".pdf");
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, strANMName+"Dashboard_Registration_" + strType + ".pdf");
			}else{
				file = new File(dir, strANMName+"Dashboard_Registration_" + strType + ".pdf");
			}
		}
		else if (strType.equals(getResources().getString(R.string.lb_constants_4))) {
			
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_estmec));
				pdfPTable.addCell(getResources().getString(R.string.lb_ad6_ec_reg));
				pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_5));
				checkExists = new File(dir, "Dashboard_Registration_" + strType + ".pdf");
				Log.d("TestOnButtonClick::", checkExists+"");
				if (checkExists.exists()) {
					checkExists.delete();
					file = new File(dir, "Dashboard_Registration_" + strType + ".pdf");
				}else{
					file = new File(dir, "Dashboard_Registration_" + strType + ".pdf");
				}
			
		
		}else if (strType.equals(getResources().getString(R.string.lb_dashboard_pregwoman))) {
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_estmpw));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwreg));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwregsperc));
			checkExists = new File(dir, "Dashboard_Registration_" + strType + ".pdf");
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, "Dashboard_Registration_" + strType + ".pdf");
			}else{
				file = new File(dir, "Dashboard_Registration_" + strType + ".pdf");
			}
		}else if (strType.equals(getResources().getString(R.string.lb_dashboard_child))) {
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_estmchild));
			pdfPTable.addCell(getResources().getString(R.string.lb_ad6_child_reg));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_childregperc));
			checkExists = new File(dir, "Dashboard_Registration_" + strType + ".pdf");
			if (checkExists.exists()) {
				checkExists.delete();
				file = new File(dir, "Dashboard_Registration_" + strType + ".pdf");
			}else{
				file = new File(dir, "Dashboard_Registration_" + strType + ".pdf");
			}
		}
		
		// Every record adds exactly four cells, so it fills one row of the four-column table and
		// later rows stay aligned with the header.
		for (RecordsListItem item : records) {
			pdfPTable.addCell(item.getVillageName());
			pdfPTable.addCell(item.getFirst_count());
			pdfPTable.addCell(item.getSec_count());
			pdfPTable.addCell(item.getThird_count());
		}
		document = new Document();
		try {
			PdfWriter.getInstance(document,
					new FileOutputStream(file));
			 
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// Content is added in order after open: an empty paragraph, the table, then the filter
		// summary. The summary therefore follows the table.
		document.open();
		paragraph = new Paragraph();
		try {
			document.add(paragraph);
		} catch (DocumentException e1) {
			e1.printStackTrace();
		}
		try {
			document.add(pdfPTable);
		} catch (DocumentException e) {
			e.printStackTrace();
		}

		document.addCreationDate();
		
		// The filters are read from the spinners here, at export time, not when the list was
		// filled. Changing a spinner without refreshing the list gives a summary that does not
		// match the table rows.
		strBlock = sp_block.getSelectedItem().toString();
		strVillage = sp_villages.getSelectedItem().toString();
		strFinancialYear = sp_financial_year.getSelectedItem().toString();
		strSubCenter = sp_sub_center.getSelectedItem().toString();
		strASHA = sp_asha.getSelectedItem().toString();
		
		try {
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_22)+strBlock));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_23)+strVillage));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_24)+strFinancialYear));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_25)+strSubCenter));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_26)+strASHA));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_27)+strType));
			// These lines copy whatever the reg labels hold now, so a percentage that failed above
			// appears in the PDF with its earlier value.
			document.add(new Paragraph(getResources().getString(R.string.lb_dkf_trec)+((TextView)reg.findViewById(R.id.tv_reg_head_reg_ec_count)).getText()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dkf_trec)+" % "+((TextView)reg.findViewById(R.id.tv_reg_head_reg_ec_percent)).getText()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dkf_tecpw)+((TextView)reg.findViewById(R.id.tv_reg_head_pw_count)).getText()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dkf_tecpw)+" % "+((TextView)reg.findViewById(R.id.tv_reg_head_pw_percent)).getText()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dkf_tec)+((TextView)reg.findViewById(R.id.tv_reg_head_child_count)).getText()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dkf_tec)+" % "+((TextView)reg.findViewById(R.id.tv_reg_head_child_percent)).getText()));
			
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}
}
