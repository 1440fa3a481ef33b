/*
 * Reformats a date string by parsing it with inputDF and formatting the result with outputDF.
 */
package org.norvotro.anmol.eddCalender;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GlobalMethods {

	public static String convertDate(String date, SimpleDateFormat inputDF, SimpleDateFormat outputDF) {

		// Stays null if parsing throws ParseException, so callers get null rather than an
		// exception for unparseable input.
		String strOutputDate = null;

		try {
			Date d = inputDF.parse(date);
			strOutputDate = outputDF.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return strOutputDate;
	}

	
}
