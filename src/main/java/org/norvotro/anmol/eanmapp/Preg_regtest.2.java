package org.norvotro.anmol.eanmapp;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.norvotro.anmol.R;
import org.norvotro.anmol.control.NumberPickerAge;

public class Preg_regtest extends SuperActivity {

	Date dtreg_date, dtedd, dtvdrl_date, dthiv_date;
	NumberPickerAge age;

	private int year8, year9, month9, day9, yearmc, monthmc, daymc, year10, month10, day10, year11, month11, day11;
	EditText preg_dob, vdrl_date, hiv_date;

	
	String strpreg_dob = "", strvdrl_date = "", strhiv_date = "";
	// ================================================================================||
			// DOB	
		// ================================================================================||
		private DatePickerDialog.OnDateSetListener datePickerListener9 = new DatePickerDialog.OnDateSetListener() {

		    // when dialog box is closed, below method will be called.
		    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

				Calendar calendar = Calendar.getInstance();
				calendar.set(selectedYear, selectedMonth, selectedDay);
				
				year9 = selectedYear;
				month9 = selectedMonth;
				day9 = selectedDay;
				Calendar now = Calendar.getInstance();
				yearmc = now.get(Calendar.YEAR);
				monthmc = now.get(Calendar.MONTH);
				daymc = now.get(Calendar.DAY_OF_MONTH);
				// The picked date keeps the current time of day and is built just before now, so
				// picking today passes this check and only later days are rejected.
				if (calendar.after(now)){
	                    Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();					
				}else{
				preg_dob.setText(String.format("%d-%s-%d", day9, DBAdapter.hmstr[month9], year9));
				// Stored as zero-padded yyyy-MM-dd with the 0-based month shifted by one; the
				// displayed text above uses the 0-based month as an index into hmstr.
				strpreg_dob =String.format("%04d-%02d-%02d", year9, month9 + 1, day9);
				// Counts calendar years only, ignoring month and day: year8 2024 minus year9 1998
				// gives 26 even before the birthday.
				int ageYears = year8 - year9;
				age.setValue(ageYears);
				}
				
			}
		};
		// ================================================================================||
		// VDRL DATE	
	// ================================================================================||
	private DatePickerDialog.OnDateSetListener datePickerListener10 = new DatePickerDialog.OnDateSetListener() {

	    // when dialog box is closed, below method will be called.
	    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

			Calendar calendar = Calendar.getInstance();
			calendar.set(selectedYear, selectedMonth, selectedDay);
			
			year10 = selectedYear;
			month10 = selectedMonth;
			day10 = selectedDay;
			String dateInString = year10+"-"+(month10+1)+"-"+day10;
			// Single-letter M accepts the unpadded month built above, such as "2024-3-5".
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
			try {
				dtvdrl_date = (Date)formatter.parse(dateInString);
			} catch (ParseException e) {
				e.printStackTrace();
				// Falling back to now keeps the range check below from running on a stale or null
				// date.
				dtvdrl_date = new Date();
			}
			// The EDD must already be set before a VDRL date is accepted; otherwise a prompt is
			// shown instead.
			if (dtedd != null){
				// Both bounds are inclusive, and dtreg_date must be non-null whenever dtedd is.
				if (dtvdrl_date.getTime() >= dtreg_date.getTime() && dtvdrl_date.getTime() <= dtedd.getTime()){
					vdrl_date.setText(String.format("%d-%s-%d", day10, DBAdapter.hmstr[month10], year10));
					strvdrl_date =String.format("%04d-%02d-%02d", year10, month10 + 1, day10);
				}else{
					Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(getBaseContext(), getResources().getString(R.string.lb_prg_pelmpd), Toast.LENGTH_SHORT).show();				
			}
		}
	};
	// ================================================================================||
	// HIV DATE	
		// ================================================================================||
		private DatePickerDialog.OnDateSetListener datePickerListener11 = new DatePickerDialog.OnDateSetListener() {

		    // when dialog box is closed, below method will be called.
		    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

				Calendar calendar = Calendar.getInstance();
				calendar.set(selectedYear, selectedMonth, selectedDay);
				
				year11 = selectedYear;
				month11 = selectedMonth;
				day11 = selectedDay;
				String dateInString = year11+"-"+(month11+1)+"-"+day11;
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
				try {
					dthiv_date = (Date)formatter.parse(dateInString);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (dtedd != null){
					if (dthiv_date.getTime() >= dtreg_date.getTime() && dthiv_date.getTime() <= dtedd.getTime()){
						hiv_date.setText(String.format("%d-%s-%d", day11, DBAdapter.hmstr[month11], year11));
						strhiv_date =String.format("%04d-%02d-%02d", year11, month11 + 1, day11);
					}else{
						Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(getBaseContext(), getResources().getString(R.string.lb_prg_pelmpd), Toast.LENGTH_SHORT).show();				
				}
			}
		};
				
	/**
	 * Whole years between the dates, e.g. 2000-03-01 to 2001-03-01 gives 0, since leap day moves
	 * March 1 from day 61 to day 60.
	 */
	public static int getDiffYears(Date first, Date last) {
	    Calendar calFirst = getCalendar(first);
	    Calendar calLast = getCalendar(last);
	    int diff = calLast.get(Calendar.YEAR) - calFirst.get(Calendar.YEAR);
	    // one year less when the later date's day of year has not reached the earlier one's
	    return calFirst.get(Calendar.DAY_OF_YEAR) > calLast.get(Calendar.DAY_OF_YEAR) ? diff - 1 : diff;
	}
	public static Calendar getCalendar(Date date) {
	    // Locale.US gives a Gregorian calendar whatever the device locale; the time zone stays the
	    // default.
	    Calendar cal = Calendar.getInstance(Locale.US);
	    cal.setTime(date);
	    return cal;
	}

}
