/*
 * Holds PDF export settings in public static fields shared across the app. IndicatorSubListDialog
 * fills the title, sub center, ASHA, year and four headers before building a PDF.
 */
package org.norvotro.anmol.dashboard;

public class PdfValueConstants {
    public static String table1_col1;
    public static String userEmail;

    public static String pdfBlockName;
    public static String pdfSubCenterName;
    public static String pdfAshaName;
    public static String pdfFinancialYearName;
    public static String pdfVillageName;
    public static String pdfTitle;
    public static String pdfTitleSaved;
    public static String pdfHeader1;
    public static String pdfHeader2;
    public static String pdfHeader3;
    public static String pdfHeader4;
    public static int pdfSelectionPosition;
}
