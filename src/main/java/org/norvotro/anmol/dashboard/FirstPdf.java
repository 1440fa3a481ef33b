/*
 * Builds a dashboard report as a PDF on external storage and then opens a send-to dialog addressed
 * to a preset email, with the PDF attached. The constructor does all of the work. It fixes the
 * output path and calls createPdf, which opens an iText Document and passes it, with two prepared
 * tables, to createFirstTable. Only after that returns does the constructor attach the file
 * through a FileProvider URI. createFirstTable writes a stack of small label/value tables, a title
 * row, and one four-column grid row per RecordsListItem, and the inner BorderEvent draws the lines
 * of every table.
 */
package org.norvotro.anmol.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPRow;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPTableEventAfterSplit;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.norvotro.anmol.R;

/**
 * Apart from the records, the report's values come from static fields of PdfValueConstants, which
 * must be filled before construction. The TYPE row and the dashboard title both use fileName.
 */
public class FirstPdf {

    /**
     * Rows for the four-column grid. The field refers to the list passed to the constructor and is
     * read by createFirstTable.
     */
    ArrayList<RecordsListItem> recordsList;
    /**
     * Used for the FileProvider URI, for starting the share activity, for the localized awaited
     * text and for the toast.
     */
    Context context;
    /**
     * Shown in the TYPE row and in the DASHBOARD title. The saved file's name comes from
     * pdfTitleSaved instead.
     */
    String fileName;

    /**
     * Generates the PDF and starts the share activity during construction, so the caller only has
     * to create the object. Any exception, whether from writing the file or from startActivity, is
     * printed and swallowed. If createPdf throws, no share activity starts and the caller gets no
     * signal.
     */
    public FirstPdf(Context context, String fileName, ArrayList<RecordsListItem> recordsList, String total) {
        this.context = context;
        this.fileName = fileName;
        this.recordsList = new ArrayList<RecordsListItem>();
        this.recordsList = recordsList;
        try {
            Document document = new Document();
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MOH PDF"; // Here is path and file name
            File dir = new File(path);
            // mkdirs also creates any missing parent folders. Its result is not checked, so a
            // failure surfaces later as an exception from the FileOutputStream in createPdf.
            if (!dir.exists())
                dir.mkdirs();
            // The file name is pdfTitleSaved with surrounding whitespace trimmed.
            String dest = new File(dir, PdfValueConstants.pdfTitleSaved.trim() +".pdf").getAbsolutePath();


            // Must finish before the intent is built, because the attachment URI points at this
            // file.
            createPdf(dest, total);



            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("plain/text");
            String[] pdfTo = {PdfValueConstants.userEmail}; // Email address of recipients
            intent.putExtra(Intent.EXTRA_EMAIL, pdfTo);
            intent.putExtra(Intent.EXTRA_SUBJECT, PdfValueConstants.pdfTitleSaved); // Subject of email
            intent.putExtra(Intent.EXTRA_TEXT, "");  // Email body
            Log.d("file path", "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/MOH PDF/" + PdfValueConstants.pdfTitleSaved.trim() + ".pdf");
            // The attachment is dest, shared through the app's FileProvider: Android 7 and later
            // refuse a file:// URI in an intent.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "org.norvotro.anmol.provider", new File(dest)));
            // Lets the receiving app read the content URI; without this flag the mail app cannot
            // open the attachment.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Runs after the PDF is fully written and after the toast shown at the end of
            // createFirstTable.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the whole report to dest. It binds a new Document to a PdfWriter and opens it,
     * prepares the title table and the grid table with the shared border event, and lets
     * createFirstTable add everything. Closing the document then finishes the file. Exceptions
     * propagate to the constructor.
     */
    public void createPdf(String dest, String total) throws IOException, DocumentException {


        // Bold font for the header block and the title cell; the grid cells use iText's default
        // font.
        Font font = new Font();
        font.setStyle(Font.BOLD);
        Document document = new Document();
        // The writer must be bound before open() so that content added afterwards streams into the
        // file.
        PdfWriter.getInstance(document, new FileOutputStream(dest));
        document.open();
        // One event instance serves every table. Its state stays per table only because
        // setRowCount is called before each add and tableLayout resets the top and bottom flags
        // after each draw.
        BorderEvent event = new BorderEvent();

        PdfPTable tableDash = new PdfPTable(1);
        tableDash.setTotalWidth(500);
        // A locked width fixes the table at 500 points whatever the page margins are, so the width
        // percentage set below has no effect while the lock is on.
        tableDash.setLockedWidth(true);
        tableDash.setTableEvent(event);
        tableDash.setWidthPercentage(100);
        tableDash.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        // With split-late off, a row that does not fit on the rest of the page is split there
        // rather than moved whole to the next page. The border event handles the broken edges.
        tableDash.setSplitLate(false);

        // Four columns: a name column and three count columns, matching the four cells added per
        // record.
        PdfPTable tableMain = new PdfPTable(4);
        tableMain.setTotalWidth(500);
        tableMain.setLockedWidth(true);
        tableMain.setTableEvent(event);
        tableMain.setWidthPercentage(100);
        tableMain.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        tableMain.setSplitLate(false);
        // All content, including the grid built from recordsList, is added inside this call, so
        // close() must come after it.
        createFirstTable(document,font,tableDash,event,tableMain,total);
        document.close();

    }


    /**
     * Adds the report body in this order: five label/value rows (block, sub center, village,
     * financial year, ASHA), each as its own two-column table; an optional spacer; the TYPE row;
     * the rows chosen by pdfSelectionPosition; the dashboard title; and the record grid. It then
     * shows a toast. Each table is added right after event.setRowCount, so the border event checks
     * splits against that table's full size.
     */
    private void createFirstTable(Document document, Font font, PdfPTable tableDash, BorderEvent event, PdfPTable tableMain, String total) throws IOException, DocumentException {

        PdfPTable table23 = new PdfPTable(2);
        table23.setTotalWidth(500);
        table23.setLockedWidth(true);
        table23.setTableEvent(event);
        table23.setWidthPercentage(100);
        table23.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        table23.setSplitLate(false);

        // The leading spaces in the label act as a left indent, since these cells set no padding.
        PdfPCell cell27 = new PdfPCell(new Phrase("     BLOCK", font));
        cell27.setBorder(Rectangle.NO_BORDER);
        cell27.setBackgroundColor(BaseColor.LIGHT_GRAY);
        cell27.setVerticalAlignment(0);
        cell27.setMinimumHeight(30f);
        // Two cells fill the single row of this two-column table, so getRows().size() below
        // returns 1.
        table23.addCell(cell27);
        PdfPCell cell28 = new PdfPCell(new Phrase(PdfValueConstants.pdfBlockName, font));
        cell28.setBorder(Rectangle.NO_BORDER);
        cell28.setBackgroundColor(BaseColor.LIGHT_GRAY);
        cell28.setVerticalAlignment(0);
        cell28.setMinimumHeight(30f);
        table23.addCell(cell28);
        // Records this table's row count, here 1, before the add so the shared border event can
        // tell whether the table was split.
        event.setRowCount(table23.getRows().size());

        document.add(table23);

        PdfPTable table25 = new PdfPTable(2);
        table25.setTotalWidth(500);
        table25.setLockedWidth(true);
        table25.setTableEvent(event);
        table25.setWidthPercentage(100);
        table25.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        table25.setSplitLate(false);

        PdfPCell cell31 = new PdfPCell(new Phrase("     SUB CENTER", font));
        cell31.setBorder(Rectangle.NO_BORDER);
        cell31.setBackgroundColor(BaseColor.LIGHT_GRAY);
        cell31.setVerticalAlignment(0);
        cell31.setMinimumHeight(30f);
        table25.addCell(cell31);
        PdfPCell cell32 = new PdfPCell(new Phrase(PdfValueConstants.pdfSubCenterName, font));
        cell32.setBorder(Rectangle.NO_BORDER);
        cell32.setBackgroundColor(BaseColor.LIGHT_GRAY);
        cell32.setVerticalAlignment(0);
        cell32.setMinimumHeight(30f);
        table25.addCell(cell32);

        // Same pattern as the block row: one row recorded, then the table added.
        event.setRowCount(table25.getRows().size());

        document.add(table25);

        PdfPTable table29 = new PdfPTable(2);
        table29.setTotalWidth(500);
        table29.setLockedWidth(true);
        table29.setTableEvent(event);
        table29.setWidthPercentage(100);
        table29.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        table29.setSplitLate(false);

        PdfPCell cell35 = new PdfPCell(new Phrase("     VILLAGE", font));
        cell35.setBorder(Rectangle.NO_BORDER);
        cell35.setBackgroundColor(BaseColor.LIGHT_GRAY);
        cell35.setVerticalAlignment(0);
        cell35.setMinimumHeight(30f);
        table29.addCell(cell35);
        PdfPCell cell36 = new PdfPCell(new Phrase(PdfValueConstants.pdfVillageName, font));
        cell36.setBorder(Rectangle.NO_BORDER);
        cell36.setBackgroundColor(BaseColor.LIGHT_GRAY);
        cell36.setVerticalAlignment(0);
        cell36.setMinimumHeight(30f);
        table29.addCell(cell36);

        event.setRowCount(table29.getRows().size());

        document.add(table29);

        PdfPTable table33 = new PdfPTable(2);
        table33.setTotalWidth(500);
        table33.setLockedWidth(true);
        table33.setTableEvent(event);
        table33.setWidthPercentage(100);
        table33.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        table33.setSplitLate(false);

        PdfPCell cell39 = new PdfPCell(new Phrase("     FINANCIAL YEAR", font));
        cell39.setBorder(Rectangle.NO_BORDER);
        cell39.setBackgroundColor(BaseColor.LIGHT_GRAY);
        cell39.setVerticalAlignment(0);
        cell39.setMinimumHeight(30f);
        table33.addCell(cell39);
        PdfPCell cell40 = new PdfPCell(new Phrase(PdfValueConstants.pdfFinancialYearName, font));
        cell40.setBorder(Rectangle.NO_BORDER);
        cell40.setBackgroundColor(BaseColor.LIGHT_GRAY);
        cell40.setVerticalAlignment(0);
        cell40.setMinimumHeight(30f);
        table33.addCell(cell40);

        event.setRowCount(table33.getRows().size());

        document.add(table33);

        PdfPTable table37 = new PdfPTable(2);
        table37.setTotalWidth(500);
        table37.setLockedWidth(true);
        table37.setTableEvent(event);
        table37.setWidthPercentage(100);
        table37.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        table37.setSplitLate(false);

        PdfPCell cell43 = new PdfPCell(new Phrase("     ASHA", font));
        cell43.setBorder(Rectangle.NO_BORDER);
        cell43.setBackgroundColor(BaseColor.LIGHT_GRAY);
        cell43.setVerticalAlignment(0);
        cell43.setMinimumHeight(30f);
        table37.addCell(cell43);
        PdfPCell cell44 = new PdfPCell(new Phrase(PdfValueConstants.pdfAshaName, font));
        cell44.setBorder(Rectangle.NO_BORDER);
        cell44.setBackgroundColor(BaseColor.LIGHT_GRAY);
        cell44.setVerticalAlignment(0);
        cell44.setMinimumHeight(30f);
        table37.addCell(cell44);

        event.setRowCount(table37.getRows().size());

        document.add(table37);

        // Selection 0 gets a blank white 30-point row above the TYPE row. Selections 1 to 3 get
        // two summary rows below it instead, and any other value gets neither.
        if (PdfValueConstants.pdfSelectionPosition==0) {
            PdfPTable table38 = new PdfPTable(1);
            table38.setTotalWidth(500);
            table38.setLockedWidth(true);
            table38.setTableEvent(event);
            table38.setWidthPercentage(100);
            table38.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            table38.setSplitLate(false);

            // The cell's 30-point minimum height, not its one-space text, sets the size of the
            // spacer.
            PdfPCell cell45 = new PdfPCell(new Phrase(" ", font));
            cell45.setBorder(Rectangle.NO_BORDER);
            cell45.setBackgroundColor(BaseColor.WHITE);
            cell45.setVerticalAlignment(0);
            cell45.setMinimumHeight(30f);
            table38.addCell(cell45);

            event.setRowCount(table38.getRows().size());

            document.add(table38);
        }

        // This table38 is a new variable in the method scope. The one above was local to the if
        // block, so both names can exist.
        PdfPTable table38 = new PdfPTable(2);
        table38.setTotalWidth(500);
        table38.setLockedWidth(true);
        table38.setTableEvent(event);
        table38.setWidthPercentage(100);
        table38.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        table38.setSplitLate(false);

        PdfPCell cell45 = new PdfPCell(new Phrase("     TYPE:", font));
        cell45.setBorder(Rectangle.NO_BORDER);
        cell45.setBackgroundColor(BaseColor.LIGHT_GRAY);
        cell45.setVerticalAlignment(0);
        cell45.setMinimumHeight(30f);
        table38.addCell(cell45);
        // The TYPE value is the constructor's fileName, the same text used in the dashboard title.
        PdfPCell cell46 = new PdfPCell(new Phrase(fileName, font));
        cell46.setBorder(Rectangle.NO_BORDER);
        cell46.setBackgroundColor(BaseColor.LIGHT_GRAY);
        cell46.setVerticalAlignment(0);
        cell46.setMinimumHeight(30f);
        table38.addCell(cell46);

        event.setRowCount(table38.getRows().size());

        document.add(table38);

        // Selection 1 adds the two EC rows. Both value cells read PdfValueConstants.table1_col1.
        if (PdfValueConstants.pdfSelectionPosition==1) {
            PdfPTable pdf_table_1 = new PdfPTable(2);
            pdf_table_1.setTotalWidth(500);
            pdf_table_1.setLockedWidth(true);
            pdf_table_1.setTableEvent(event);
            pdf_table_1.setWidthPercentage(100);
            pdf_table_1.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            pdf_table_1.setSplitLate(false);

            PdfPCell cell49 = new PdfPCell(new Phrase("     Total Registered EC", font));
            cell49.setBorder(Rectangle.NO_BORDER);
            cell49.setBackgroundColor(BaseColor.LIGHT_GRAY);
            cell49.setVerticalAlignment(0);
            cell49.setMinimumHeight(30f);
            pdf_table_1.addCell(cell49);
            PdfPCell cell50 = new PdfPCell(new Phrase(PdfValueConstants.table1_col1, font));
            cell50.setBorder(Rectangle.NO_BORDER);
            cell50.setBackgroundColor(BaseColor.LIGHT_GRAY);
            cell50.setVerticalAlignment(0);
            cell50.setMinimumHeight(30f);
            pdf_table_1.addCell(cell50);
            // Each single-row summary table records its count of 1 before being added.
            event.setRowCount(pdf_table_1.getRows().size());

            document.add(pdf_table_1);

            PdfPTable pdf_table_2 = new PdfPTable(2);
            pdf_table_2.setTotalWidth(500);
            pdf_table_2.setLockedWidth(true);
            pdf_table_2.setTableEvent(event);
            pdf_table_2.setWidthPercentage(100);
            pdf_table_2.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            pdf_table_2.setSplitLate(false);



            PdfPCell cell53 = new PdfPCell(new Phrase("     Total Registered EC %", font));
            cell53.setBorder(Rectangle.NO_BORDER);
            cell53.setBackgroundColor(BaseColor.LIGHT_GRAY);
            cell53.setVerticalAlignment(0);
            cell53.setMinimumHeight(30f);
            pdf_table_2.addCell(cell53);
            PdfPCell cell54 = new PdfPCell(new Phrase(PdfValueConstants.table1_col1, font));
            cell54.setBorder(Rectangle.NO_BORDER);
            cell54.setBackgroundColor(BaseColor.LIGHT_GRAY);
            cell54.setVerticalAlignment(0);
            cell54.setMinimumHeight(30f);
            pdf_table_2.addCell(cell54);
            event.setRowCount(pdf_table_2.getRows().size());

            document.add(pdf_table_2);

        }

        // Selection 2 adds the two PW rows, both again showing table1_col1.
        if (PdfValueConstants.pdfSelectionPosition==2) {
            PdfPTable pdf_table_3 = new PdfPTable(2);
            pdf_table_3.setTotalWidth(500);
            pdf_table_3.setLockedWidth(true);
            pdf_table_3.setTableEvent(event);
            pdf_table_3.setWidthPercentage(100);
            pdf_table_3.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            pdf_table_3.setSplitLate(false);

            PdfPCell cell57 = new PdfPCell(new Phrase("     Total Registered PW", font));
            cell57.setBorder(Rectangle.NO_BORDER);
            cell57.setBackgroundColor(BaseColor.LIGHT_GRAY);
            cell57.setVerticalAlignment(0);
            cell57.setMinimumHeight(30f);
            pdf_table_3.addCell(cell57);
            PdfPCell cell58 = new PdfPCell(new Phrase(PdfValueConstants.table1_col1, font));
            cell58.setBorder(Rectangle.NO_BORDER);
            cell58.setBackgroundColor(BaseColor.LIGHT_GRAY);
            cell58.setVerticalAlignment(0);
            cell58.setMinimumHeight(30f);
            pdf_table_3.addCell(cell58);
            event.setRowCount(pdf_table_3.getRows().size());

            document.add(pdf_table_3);

            PdfPTable pdf_table_4 = new PdfPTable(2);
            pdf_table_4.setTotalWidth(500);
            pdf_table_4.setLockedWidth(true);
            pdf_table_4.setTableEvent(event);
            pdf_table_4.setWidthPercentage(100);
            pdf_table_4.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            pdf_table_4.setSplitLate(false);

            PdfPCell cell61 = new PdfPCell(new Phrase("     Total Registered PW %", font));
            cell61.setBorder(Rectangle.NO_BORDER);
            cell61.setBackgroundColor(BaseColor.LIGHT_GRAY);
            cell61.setVerticalAlignment(0);
            cell61.setMinimumHeight(30f);
            pdf_table_4.addCell(cell61);
            PdfPCell cell62 = new PdfPCell(new Phrase(PdfValueConstants.table1_col1, font));
            cell62.setBorder(Rectangle.NO_BORDER);
            cell62.setBackgroundColor(BaseColor.LIGHT_GRAY);
            cell62.setVerticalAlignment(0);
            cell62.setMinimumHeight(30f);
            pdf_table_4.addCell(cell62);
            event.setRowCount(pdf_table_4.getRows().size());

            document.add(pdf_table_4);
        }

        // Selection 3 adds the two Child rows, both again showing table1_col1.
        if (PdfValueConstants.pdfSelectionPosition==3) {
            PdfPTable pdf_table_5 = new PdfPTable(2);
            pdf_table_5.setTotalWidth(500);
            pdf_table_5.setLockedWidth(true);
            pdf_table_5.setTableEvent(event);
            pdf_table_5.setWidthPercentage(100);
            pdf_table_5.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            pdf_table_5.setSplitLate(false);

            PdfPCell cell65 = new PdfPCell(new Phrase("     Total Registered Child", font));
            cell65.setBorder(Rectangle.NO_BORDER);
            cell65.setBackgroundColor(BaseColor.LIGHT_GRAY);
            cell65.setVerticalAlignment(0);
            cell65.setMinimumHeight(30f);
            pdf_table_5.addCell(cell65);
            PdfPCell cell66 = new PdfPCell(new Phrase(PdfValueConstants.table1_col1, font));
            cell66.setBorder(Rectangle.NO_BORDER);
            cell66.setBackgroundColor(BaseColor.LIGHT_GRAY);
            cell66.setVerticalAlignment(0);
            cell66.setMinimumHeight(30f);
            pdf_table_5.addCell(cell66);
            event.setRowCount(pdf_table_5.getRows().size());

            document.add(pdf_table_5);

            PdfPTable pdf_table_6 = new PdfPTable(2);
            pdf_table_6.setTotalWidth(500);
            pdf_table_6.setLockedWidth(true);
            pdf_table_6.setTableEvent(event);
            pdf_table_6.setWidthPercentage(100);
            pdf_table_6.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            pdf_table_6.setSplitLate(false);

            PdfPCell cell69 = new PdfPCell(new Phrase("     Total Registered Child %", font));
            cell69.setBorder(Rectangle.NO_BORDER);
            cell69.setBackgroundColor(BaseColor.LIGHT_GRAY);
            cell69.setVerticalAlignment(0);
            cell69.setMinimumHeight(30f);
            pdf_table_6.addCell(cell69);
            PdfPCell cell70 = new PdfPCell(new Phrase(PdfValueConstants.table1_col1, font));
            cell70.setBorder(Rectangle.NO_BORDER);
            cell70.setBackgroundColor(BaseColor.LIGHT_GRAY);
            cell70.setVerticalAlignment(0);
            cell70.setMinimumHeight(30f);
            pdf_table_6.addCell(cell70);
            event.setRowCount(pdf_table_6.getRows().size());

            document.add(pdf_table_6);
        }

        // Title cell of the one-column tableDash prepared in createPdf. It comes after the header
        // block and before the grid.
        PdfPCell cell_dash = new PdfPCell(new Phrase("DASHBOARD - " + fileName,font));
        cell_dash.setBorder(Rectangle.NO_BORDER);
        cell_dash.setBackgroundColor(BaseColor.WHITE);
        cell_dash.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell_dash.setMinimumHeight(30f);
        // A left padding of 20 indents the title, where the label cells above rely on leading
        // spaces instead.
        cell_dash.setPaddingLeft(20);

        tableDash.addCell(cell_dash);

        // tableDash holds one row at this point, so 1 is recorded.
        event.setRowCount(tableDash.getRows().size());

        document.add(tableDash);

        new PdfPCell(new Phrase(""));
        // The header row of the grid: four colored cells in the default, non-bold font, one per
        // column, filling the first row of tableMain.
        PdfPCell cell1 = new PdfPCell(new Phrase(PdfValueConstants.pdfHeader1));
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell1.setBackgroundColor(BaseColor.CYAN);
        cell1.setPadding(5);
        cell1.setMinimumHeight(30f);
        tableMain.addCell(cell1);
        PdfPCell cell2 = new PdfPCell(new Phrase(PdfValueConstants.pdfHeader2));
        cell2.setBorder(Rectangle.NO_BORDER);
        cell2.setPadding(5);
        cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell2.setBackgroundColor(BaseColor.MAGENTA);
        cell2.setMinimumHeight(30f);
        tableMain.addCell(cell2);
        PdfPCell cell3 = new PdfPCell(new Phrase(PdfValueConstants.pdfHeader3));
        cell3.setPadding(5);
        cell3.setBorder(Rectangle.NO_BORDER);
        cell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell3.setBackgroundColor(BaseColor.GREEN);
        cell3.setMinimumHeight(30f);
        tableMain.addCell(cell3);
        PdfPCell cell4 = new PdfPCell(new Phrase(PdfValueConstants.pdfHeader4));
        cell4.setBorder(Rectangle.NO_BORDER);
        cell4.setPadding(5);
        cell4.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell4.setBackgroundColor(BaseColor.PINK);
        cell4.setMinimumHeight(30f);
        tableMain.addCell(cell4);


        // One grid row per record. Exactly four cells are added on each pass, so every row fills
        // the four columns. The table ends up with one header row plus one row per record, and an
        // empty list leaves only the header.
        for(int i=0;i<recordsList.size();i++) {
            PdfPCell cell15 = new PdfPCell(new Phrase((recordsList.get(i).getVillageName())));
            cell15.setBorder(Rectangle.NO_BORDER);
            cell15.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell15.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell15.setMinimumHeight(30f);
            tableMain.addCell(cell15);
            PdfPCell cell16;
            // An empty first count is shown as the localized awaited text instead of a blank cell;
            // comparing with "" by equalsIgnoreCase is just an emptiness test. A null count throws
            // here, and that exception ends the whole report.
            if (recordsList.get(i).getFirst_count().equalsIgnoreCase("")) {
                cell16 = new PdfPCell(new Phrase(context.getString(R.string.id_awaited)));
            } else {
                cell16 = new PdfPCell(new Phrase((recordsList.get(i).getFirst_count())));
            }
            cell16.setBorder(Rectangle.NO_BORDER);
            cell16.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell16.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell16.setMinimumHeight(30f);
            tableMain.addCell(cell16);
            PdfPCell cell17;
            // An empty second count is shown as "NA".
            if (recordsList.get(i).getSec_count().equalsIgnoreCase("")) {
                cell17 = new PdfPCell(new Phrase(("NA")));
            } else {
                cell17 = new PdfPCell(new Phrase((recordsList.get(i).getSec_count())));
            }
            cell17.setBorder(Rectangle.NO_BORDER);
            cell17.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell17.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell17.setMinimumHeight(30f);
            tableMain.addCell(cell17);
            // The third count is shown as given, with no substitute for an empty value.
            PdfPCell cell18 = new PdfPCell(new Phrase((recordsList.get(i).getThird_count())));
            cell18.setBorder(Rectangle.NO_BORDER);
            cell18.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell18.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell18.setMinimumHeight(30f);
            tableMain.addCell(cell18);
        }

        // Records the header plus the records; for example, 3 records give 4 rows. That lets a
        // split of the grid across pages be detected.
        event.setRowCount(tableMain.getRows().size());
        document.add(tableMain);

        // Shown once all content is added, but before createPdf closes the document and before the
        // share activity starts.
        Toast.makeText(context, R.string.alert_pdf_created, Toast.LENGTH_LONG).show();

    }

    /**
     * Draws the full grid of lines for each table it is attached to, since every cell sets
     * NO_BORDER. When a table splits across pages, the bottom line of the first part and the top
     * line of the continued part are left out, so the cut edges stay open. It relies on
     * setRowCount being called with the table's row count before the table is added.
     */
    class BorderEvent implements PdfPTableEventAfterSplit {

        /**
         * Both flags start true and are set back to true after each draw; only a split clears
         * them.
         */
        protected boolean bottom = true;
        protected boolean top = true;
        /**
         * The row count the current table had when it was last checked; split detection compares
         * against it.
         */
        protected int rowCount;

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        /**
         * Called by iText when the table is being split. A row count that no longer matches the
         * recorded one clears bottom, so the part drawn next skips its last horizontal line.
         */
        @Override
        public void splitTable(PdfPTable table) {
            if (table.getRows().size() != rowCount)
                bottom = false;
        }

        /**
         * After the split, if the count changed, it stores the new size so later checks compare
         * against the remaining rows. It also clears top so the continued part omits its first
         * horizontal line.
         */
        @Override
        public void afterSplitTable(PdfPTable table, PdfPRow startRow, int startIdx) {
            if (table.getRows().size() != rowCount) {
                rowCount = table.getRows().size();
                top = false;
            }
        }

        /**
         * widths holds, for each row, the x position of every column edge, and heights holds the y
         * position of every row edge, from top to bottom. Only widths[0] is used, which works
         * because no cell here spans columns.
         */
        @Override
        public void tableLayout(PdfPTable table, float[][] widths,
                                float[] heights, int headerRows, int rowStart,
                                PdfContentByte[] canvases) {
            float width[] = widths[0];
            float x1 = width[0];
            float x2 = width[width.length - 1];
            float y1 = heights[0];
            float y2 = heights[heights.length - 1];
            // LINECANVAS is painted over the cell backgrounds, so the gray and colored fills do
            // not hide the lines.
            PdfContentByte cb = canvases[PdfPTable.LINECANVAS];
            // Vertical lines, then horizontal lines (skipping the edges at a split)
            for (int k = 0; k < width.length; ++k) {
                cb.moveTo(width[k], y1);
                cb.lineTo(width[k], y2);
            }
            // For example, if a table splits so that only its first row fits, that part has a
            // heights array of length 2. With bottom false, k runs only from 0 to 0, so just the
            // top line is drawn.
            for (int k = (top ? 0 : 1); k < (bottom ? heights.length
                    : heights.length - 1); ++k) {
                cb.moveTo(x1, heights[k]);
                cb.lineTo(x2, heights[k]);
            }

            // One stroke draws every path queued above in the default stroke color.
            cb.stroke();
            cb.resetRGBColorStroke();
            // Reset so the next table, or the next part of this one, gets both edges unless
            // another split clears them.
            bottom = true;
            top = true;
        }

    }
}
