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

public class Dashboard extends ParentActivity implements
		View.OnClickListener {
	
	/**
	 * strType and strANMName start as "", so isEmpty and equals calls on them never see null. The
	 * location strings are filled only when the PDF is built.
	 */
	String strFinancialYear,strASHA,strType = "",strANMName = "",strBlock,strSubCenter,strVillage;
	View anc,sixCountView;
	ArrayList<RecordsListItem>records ;
	File checkExists,file;

	String dir;
	DBAdapter mydb; 
	PdfPTable pdfPTable;
	Document document;
	Paragraph paragraph;
	Spinner sp_villages,sp_asha,sp_sub_center,sp_block,sp_financial_year;
	
	/**
	 * Fills the ANC counts and percentages for the selected financial year into the anc view. It
	 * then builds a five-column PDF table whose header and file name depend on the indicator type
	 * and whether an ANM name is set, and writes the table, filter values and summary figures to
	 * the PDF.
	 */
	private void case3() {
		// The cast to String succeeds only if the view's text is a String instance. Any other
		// CharSequence throws ClassCastException here.
		strType = (String) ((TextView)findViewById(R.id.tv_indicator_name_sub_indicator)).getText();
		Log.d("strType:", strType);
		// The sub-centre name shown in sixCountView serves as the ANM name. When it is empty, the
		// village-level report is produced.
		strANMName = (String) ((TextView)sixCountView.findViewById(R.id.tv_sub_centre_name)).getText();
		Log.d("strANMName:", strANMName);
		// The toast appears even when the name is empty, in which case it shows only the label.
		Toast.makeText(this, getResources().getString(R.string.lb_dashboard_anm) + strANMName, Toast.LENGTH_LONG).show();
		
		// Divisor for the percentages; stays 1 when no pregnant women are registered
		int PWCount = 1;
		// The table has five columns, so the header and every record must each add exactly five
		// cells, or the later cells shift into the wrong columns.
		pdfPTable = new PdfPTable(5);
		// The same selected year is passed to every count query, always with "" as the first
		// argument.
		String financialYear = sp_financial_year.getSelectedItem().toString();

		if (mydb.getTotalVillageBasedECCountFinancialYear("", financialYear)
				.getCount() != 0)
			mydb.getTotalVillageBasedECCountFinancialYear("",
					financialYear).getCount();
		// PWCount is the number of rows in the pregnant-women cursor for the selected year. It is
		// used as the divisor for every percentage below.
		if (mydb.getTotalVillageBasedPwCountFinancialYear("", financialYear)
				.getCount() != 0)
			PWCount = mydb.getTotalVillageBasedPwCountFinancialYear("",
					financialYear).getCount();

		if (mydb.getTotalVillageBasedChildCountFinancialYear("",
				financialYear).getCount() != 0)
			mydb.getTotalVillageBasedChildCountFinancialYear("",
					financialYear).getCount();

		((TextView) anc.findViewById(R.id.tv_anc_head_anc1_count))
				.setText("" + mydb.getANC1CountFinancialYear("",
						financialYear).getCount());
		((TextView) anc.findViewById(R.id.tv_anc_head_anc1_percent))
				.setText(((mydb.getANC1CountFinancialYear("", financialYear)
						.getCount()) * 100)
						/ PWCount + "%");

		((TextView) anc.findViewById(R.id.tv_anc_head_anc2_count))
				.setText(""
						+ mydb.getANC2CountFinancialYear("", financialYear)
								.getCount());
		((TextView) anc.findViewById(R.id.tv_anc_head_anc2_percent))
				.setText(((mydb.getANC2CountFinancialYear("", financialYear)
						.getCount()) * 100)
						/ PWCount + "%");

		((TextView) anc.findViewById(R.id.tv_anc_head_anc3_count))
				.setText(""
						+ mydb.getANC3CountFinancialYear("", financialYear)
								.getCount());
		((TextView) anc.findViewById(R.id.tv_anc_head_anc3_percent))
				.setText(((mydb.getANC3CountFinancialYear("", financialYear)
						.getCount()) * 100)
						/ PWCount + "%");

		((TextView) anc.findViewById(R.id.tv_anc_head_anc4_count))
				.setText(""
						+ mydb.getANC4CountFinancialYear("", financialYear)
								.getCount());
		((TextView) anc.findViewById(R.id.tv_anc_head_anc4_percent))
				.setText(((mydb.getANC4CountFinancialYear("", financialYear)
						.getCount()) * 100)
						/ PWCount + "%");

		((TextView) anc.findViewById(R.id.tv_anc_head_anc_any3_count))
				.setText(""
						+ mydb.getAtleast3ANCCountFinancialYear("",
								financialYear).getCount());
		((TextView) anc.findViewById(R.id.tv_anc_head_anc_any3_percent))
				.setText(((mydb.getAtleast3ANCCountFinancialYear("",
						financialYear).getCount()) * 100)
						/ PWCount + "%");

		((TextView) anc.findViewById(R.id.tv_anc_head_anc_full_count))
				.setText(""
						+ mydb.getANCAllCountFinancialYear("", financialYear)
								.getCount());
		((TextView) anc.findViewById(R.id.tv_anc_head_anc_full_percent))
				.setText(((mydb.getANCAllCountFinancialYear("", financialYear)
						.getCount()) * 100)
						/ PWCount + "%");

		// A non-empty ANM name selects the beneficiary-level header and prefixes the file name
		// with that name. An empty name falls through to the village-level headers below. Some
		// types are compared against string resources and others against fixed English text, so a
		// type only matches if it equals that exact text.
		if(!strANMName.isEmpty() && (strType.equals(getResources().getString(R.string.lb_dashboard_anc1s))))
        {
			Log.d("TextVisibility:", "Visible");
			
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			
			// The path is dir plus the ANM name, then "Dashboard_ANCServices_", the type and
			// ".pdf". For example, name "X" with type "ANC2 Services" gives
			// "XDashboard_ANCServices_ANC2 Services.pdf".
			checkExists = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			// Any existing report with the same name is deleted before the new file is written.
			// Both arms point file at the same path.
			if(checkExists.exists())
			{
				checkExists.delete();
				
				file = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			}else
			{
				
				file = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			}
            
        }else if (!strANMName.isEmpty() && (strType
        		.equals("ANC2 Services")))
        {
			Log.d("TextVisibility:", "Visible");
			
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			
			checkExists = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if(checkExists.exists())
			{
				checkExists.delete();
				
				file = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			}else
			{
				
				file = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			}
            
        }else if (!strANMName.isEmpty() && (strType
				.equals("ANC3 Services List")))
        {
			Log.d("TextVisibility:", "Visible");
			
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			
			checkExists = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if(checkExists.exists())
			{
				checkExists.delete();
				
				file = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			}else
			{
				
				file = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			}
            
        }else if (!strANMName.isEmpty() && (strType
				.equals("ANC4 Services List")))
        {
			Log.d("TextVisibility:", "Visible");
			
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			
			checkExists = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if(checkExists.exists())
			{
				checkExists.delete();
				
				file = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			}else
			{
				
				file = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			}
        }else if (!strANMName.isEmpty() && (strType
				.equals(getResources().getString(R.string.lb_dashboard_fancslist))))
        {
			Log.d("TextVisibility:", "Visible");
			
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			
			checkExists = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if(checkExists.exists())
			{
				checkExists.delete();
				
				file = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			}else
			{
				
				file = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			}
        }else if (!strANMName.isEmpty() && (strType
				.equals(getResources().getString(R.string.lb_dashboard_any3ancslist))))
        {
			Log.d("TextVisibility:", "Visible");
			
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_nameofben));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_benefid));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_husbname));
			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_mobnumber));
			pdfPTable.addCell(getResources().getString(R.string.lb_alc_adhar_no));
			
			checkExists = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			
			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
			if(checkExists.exists())
			{
				checkExists.delete();
				
				file = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			}else
			{
				
				file = new File(dir, strANMName +"Dashboard_ANCServices_"+strType+".pdf");
			}
        }else{
			Log.d("TextVisibility:", "Gone");
        	// This branch runs when the ANM name is empty or the type matched none of the branches
        	// above. The inner checks can only match when the name is empty, because a matching
        	// type with a name would have been handled above. If nothing matches, no header row is
        	// added and file is not reassigned in this call.
        	if(strType.equals(getResources().getString(R.string.lb_dashboard_anc1s)))
    		{
    			
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwreg));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwdanc1d));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwgvanc1));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_perpwgvanc1));
    			
    			// The village-level file has no name prefix. For example,
    			// "Dashboard_ANCServices_ANC3 Services List.pdf".
    			checkExists = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			
    			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
    			if(checkExists.exists())
    			{
    				checkExists.delete();
    				
    				file = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			}else
    			{
    				
    				file = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			}
    		}else if(strType.equals("ANC2 Services"))
    		{
    			
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwreg));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_36));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_37));
    			// This header reuses the lb_dashboard_37 label with "% " in front, instead of a
    			// separate string resource.
    			pdfPTable.addCell("% " + getResources().getString(R.string.lb_dashboard_37));
    			
    			checkExists = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			
    			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
    			if(checkExists.exists())
    			{
    				checkExists.delete();
    				
    				file = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			}else
    			{
    				
    				file = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			}
    		}else if(strType.equals("ANC3 Services List"))
    		{
    			
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwreg));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwdanc3d));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwdganc3));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_percpwganc3));
    			
    			checkExists = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			
    			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
    			if(checkExists.exists())
    			{
    				checkExists.delete();
    				
    				file = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			}else
    			{
    				
    				file = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			}
    		}else if(strType.equals("ANC4 Services List"))
    		{
    			
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwreg));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwdanc4due));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwanc4));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_percpwanc4));
    			
    			checkExists = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			
    			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
    			if(checkExists.exists())
    			{
    				checkExists.delete();
    				
    				file = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			}else
    			{
    				
    				file = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			}
    		}else if(strType.equals(getResources().getString(R.string.lb_dashboard_fancslist)))
    		{
    			
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwreg));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_38));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_39));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_percpwrecfanc));
    			
    			checkExists = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			
    			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
    			if(checkExists.exists())
    			{
    				checkExists.delete();
    				
    				file = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			}else
    			{
    				
    				file = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			}
    		}else if(strType.equals(getResources().getString(R.string.lb_dashboard_any3ancslist)))
    		{
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_village));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_pwreg));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_40));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_41));
    			pdfPTable.addCell(getResources().getString(R.string.lb_dashboard_percpwany3anc));
    			
    			checkExists = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			
    			Log.d("TestOnButtonClick::", String.valueOf(checkExists));
    			if(checkExists.exists())
    			{
    				checkExists.delete();
    				
    				file = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			}else
    			{
    				
    				file = new File(dir,"Dashboard_ANCServices_"+strType+".pdf");
    			}
    		}
        
        }
		
		RecordsListItem recordListItem ;
		// Each record fills one full row: the village name followed by four counts, in the same
		// order as the five header cells.
		for( int i = 0;i < records.size();i++)
		{
			recordListItem = records.get(i);
			Log.d("recordListItem:",recordListItem.toString());
			pdfPTable.addCell(recordListItem.getVillageName());
			pdfPTable.addCell(recordListItem.getFirst_count());
			pdfPTable.addCell(recordListItem.getSec_count());
			pdfPTable.addCell(recordListItem.getThird_count());
			pdfPTable.addCell(recordListItem.getFour_count());	
		}
		document = new Document();
		try {
			// The writer must be bound to the document before open(), so that content added
			// afterwards is written to file.
			PdfWriter.getInstance(document, new FileOutputStream(file));
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The document is opened only after a writer is attached. The adds below depend on it
		// being open.
		document.open();
		paragraph = new Paragraph();
		try {
			// An empty paragraph is placed ahead of the table.
			document.add(paragraph);
		} catch (DocumentException e2) {
			e2.printStackTrace();
		}
		try {
			document.add(pdfPTable);
		} catch (DocumentException e1) {
			e1.printStackTrace();
		}
		document.addCreationDate();
		
		// The filter values are read at export time from the current spinner selections. Each
		// spinner must have a selected item, because toString() is called on it.
		strBlock = sp_block.getSelectedItem().toString();
		strVillage = sp_villages.getSelectedItem().toString();
		strFinancialYear = sp_financial_year.getSelectedItem().toString();
		strSubCenter = sp_sub_center.getSelectedItem().toString();
		strASHA = sp_asha.getSelectedItem().toString();
		// The summary paragraphs come after the table. They copy the text already shown in the ANC
		// view, so the PDF repeats the on-screen counts and percentages.
		try {
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_22)+strBlock));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_23)+strVillage));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_24)+strFinancialYear));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_25)+strSubCenter));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_26)+strASHA));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_27)+strType));
			// Each label is paired with its matching count or percentage. The order is ANC1, ANC2,
			// ANC3, ANC4, full ANC, then any 3 ANC, which differs from the order in which the view
			// was filled above.
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_42).toString() + ((TextView) anc.findViewById(R.id.tv_anc_head_anc1_count)).getText().toString()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_43).toString() + ((TextView) anc.findViewById(R.id.tv_anc_head_anc1_percent)).getText().toString()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_44).toString() + ((TextView) anc.findViewById(R.id.tv_anc_head_anc2_count)).getText().toString()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_45).toString() + ((TextView) anc.findViewById(R.id.tv_anc_head_anc2_percent)).getText().toString()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_46).toString() + ((TextView) anc.findViewById(R.id.tv_anc_head_anc3_count)).getText().toString()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_47).toString() + ((TextView) anc.findViewById(R.id.tv_anc_head_anc3_percent)).getText().toString()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_48).toString() + ((TextView) anc.findViewById(R.id.tv_anc_head_anc4_count)).getText().toString()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_49).toString() + ((TextView) anc.findViewById(R.id.tv_anc_head_anc4_percent)).getText().toString()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_50).toString() + ((TextView) anc.findViewById(R.id.tv_anc_head_anc_full_count)).getText().toString()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_51).toString() + ((TextView) anc.findViewById(R.id.tv_anc_head_anc_full_percent)).getText().toString()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_52).toString() + ((TextView) anc.findViewById(R.id.tv_anc_head_anc_any3_count)).getText().toString()));
			document.add(new Paragraph(getResources().getString(R.string.lb_dashboard_53l).toString() + ((TextView) anc.findViewById(R.id.tv_anc_head_anc_any3_percent)).getText().toString()));
		} catch (DocumentException e1) {
			e1.printStackTrace();
		}
		
}
	

}
