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

public class Preg_reg extends SuperActivity {

    private int year8;
    private int year9;
    private int month9;
    private int day9;
    private int year10;
    private int month10;
    private int day10;
    private int year11;
    private int month11;
    private int day11;
    private int yearmc;
    private int monthmc;
    private int daymc;
    String strpreg_dob="", strvdrl_date="", strhiv_date="";
    Date dtedd;
    Date dtreg_date, dtvdrl_date, dthiv_date;

    EditText preg_dob, vdrl_date, hiv_date;

    NumberPickerAge age;

    // Whole years between the two dates, one less when the later date's day of year comes before the earlier one's.
    public static int getDiffYears(Date first, Date last) {
        Calendar a = getCalendar(first);
        Calendar b = getCalendar(last);
        int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        // Example: first 2000-03-01 (day 61 of a leap year) and last 2020-02-28 (day 59) give 20 -
        // 1 = 19.
        return a.get(Calendar.DAY_OF_YEAR) > b.get(Calendar.DAY_OF_YEAR) ? diff - 1 : diff;
    }

    public static Calendar getCalendar(Date date) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;
    }

    private DatePickerDialog.OnDateSetListener datePickerListener9
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            Calendar selectedCal = Calendar.getInstance();
            // Only the date fields change, so the current time of day stays; picking today
            // compares as not after now and is accepted.
            selectedCal.set(selectedYear,selectedMonth,selectedDay);

            year9 = selectedYear;
            month9 = selectedMonth;
            day9 = selectedDay;

            Calendar mycal = Calendar.getInstance();
            yearmc = mycal.get(Calendar.YEAR);
            monthmc = mycal.get(Calendar.MONTH);
            daymc = mycal.get(Calendar.DAY_OF_MONTH);

            if (selectedCal.after(mycal)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else {
                // set selected date into textview
                preg_dob.setText(String.format("%d-%s-%d", day9, DBAdapter.hmstr[month9], year9));
                // DatePicker months run 0 to 11, so month 2, day 7, year 2015 is stored as
                // "2015-03-07"; the same 0-based index picks the hmstr name above.
                strpreg_dob = String.format("%04d-%02d-%02d", year9, month9+1, day9);
                // Only the year numbers are subtracted, so the selected month and day don't change
                // the value.
                int value = year8 - year9;
                age.setValue(value);

            }

        }
    };


    private DatePickerDialog.OnDateSetListener datePickerListener10
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            Calendar selectedCal = Calendar.getInstance();
            selectedCal.set(selectedYear,selectedMonth,selectedDay);

            year10 = selectedYear;
            month10 = selectedMonth;
            day10 = selectedDay;

            try {
                // The string has no zero padding; when parsing, numeric fields ignore the letter
                // count, so "2015-3-7" is read.
                SimpleDateFormat datetimeformat = new SimpleDateFormat("yyyy-M-dd");
                dtvdrl_date = datetimeformat.parse(year10 + "-" + (month10+1) + "-" + day10);
            } catch (ParseException e) {
                e.printStackTrace();
                // Falling back to now lets the range check below still run.
                dtvdrl_date = new Date();
            }

            // The range check needs dtedd; without it the lb_prg_pelmpd message is shown and
            // nothing is stored.
            if(dtedd != null) {

                // Accepted dates lie from dtreg_date to dtedd, both ends included; the parsed date
                // is at local midnight.
                if (dtvdrl_date.getTime() < dtreg_date.getTime() || dtvdrl_date.getTime() > dtedd.getTime()) {
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
                }
                else {
                // set selected date into textview
                    vdrl_date.setText(String.format("%d-%s-%d", day10, DBAdapter.hmstr[month10], year10));
                    strvdrl_date = String.format("%04d-%02d-%02d", year10, month10+1, day10);
                }

            }
            else {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.lb_prg_pelmpd), Toast.LENGTH_SHORT).show();
            }

        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener11
            = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            Calendar selectedCal = Calendar.getInstance();
            selectedCal.set(selectedYear,selectedMonth,selectedDay);

            year11 = selectedYear;
            month11 = selectedMonth;
            day11 = selectedDay;

            try {
                SimpleDateFormat datetimeformat = new SimpleDateFormat("yyyy-M-dd");
                dthiv_date = datetimeformat.parse(year11 + "-" + (month11+1) + "-" + day11);
            } catch (ParseException e) {
                // On failure dthiv_date keeps whatever it held before.
                e.printStackTrace();
            }

            if(dtedd != null) {
                if (dthiv_date.getTime() < dtreg_date.getTime() || dthiv_date.getTime() > dtedd.getTime()) {
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
                }
                else {
                    // set selected date into textview
                    hiv_date.setText(String.format("%d-%s-%d", day11, DBAdapter.hmstr[month11], year11));
                    // Same zero-padded yyyy-MM-dd form as strvdrl_date.
                    strhiv_date = String.format("%04d-%02d-%02d", year11, month11+1, day11);
                }
            }
            else {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.lb_prg_pelmpd), Toast.LENGTH_SHORT).show();
            }
        }
    };


}
