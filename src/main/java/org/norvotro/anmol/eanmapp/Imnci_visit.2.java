package org.norvotro.anmol.eanmapp;
import android.app.DatePickerDialog;
import android.database.Cursor;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import org.norvotro.anmol.R;

/**
 * Screen for a visit's meeting date and seven immunisation dates. Each field has its own
 * date-picker listener, which checks the chosen date and only on success updates the field, its
 * zero-padded date string and, for vaccines, its imm code.
 */
public class Imnci_visit extends ParentActivity implements AdapterView.OnItemSelectedListener {
    private String lastVisitDate;
    private DBAdapter mydb;
    String _id;
    EditText meeting, bcg, dpt1, dpt2, poliyo1, poliyo2, pentavalent1, hepb1;
    /**
     * The single "M" parses months with or without a leading zero, so both "2021-3-05" and
     * "2021-03-05" parse.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
    String strmeeting = null,strbcg = null,strdpt1 = null,strdpt2 = null,strpoliyo1 = null,strpoliyo2 = null,
            strpentavalent1 = null,strhepb1 = null;
    String immbcg = null,immdpt1 = null,immdpt2 = null,immpoliyo1 = null,immpoliyo2 = null,immpentavalent1 = null,
            immhepb1 = null;
    Date dtmeeting, dtdob, dtbcg, dtdpt1, dtdpt2, dtpoliyo1, dtpoliyo2, dtpentavalent1, dthepb1,dtcdate;

    /////////////Days for Date Picker/////////////////
    private int day1;
    /**
     * Month fields hold the 0-based month from DatePicker (January is 0). Hence every "+1" when
     * building date strings and the direct use as an index into DBAdapter.hmstr.
     */
    private int month1;
    private int year1;
    private int day2;
    private int month2;
    private int year2;
    private int day3;
    private int month3;
    private int year3;
    private int day4;
    private int month4;
    private int year4;
    private int day5;
    private int month5;
    private int year5;
    private int day6;
    private int month6;
    private int year6;
    private int day7;
    private int month7;
    private int year7;
    private int day8;
    private int month8;
    private int year8;

    private DatePickerDialog.OnDateSetListener datePickerListener1
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            Calendar currentDate = Calendar.getInstance();
            final Calendar c = Calendar.getInstance();
            c.set(selectedYear, selectedMonth, selectedDay);
            year1 = selectedYear;
            month1 = selectedMonth;
            day1 = selectedDay;
            Date cdate = new Date();
            ArrayList<Object> array = new ArrayList<Object>();
            String monthString;
            if ((month1 + 1) < 10)
                monthString = "0" + (month1 + 1);
            else
                monthString = "" + (month1 + 1);
            String driver = (year1 + "-"
                    + monthString + "-" + day1);
            Date mdriver = new Date();
            try{
                dtmeeting = formatter.parse(year1+"-"+(month1+1)+"-"+day1);
                // Today's date is rebuilt from its parts, so cdate is today at midnight. Picking
                // today is then not "after" cdate and is accepted.
                cdate = formatter.parse(currentDate.get(Calendar.YEAR) + "-"
                        + (currentDate.get(Calendar.MONTH) + 1) + "-"
                        + currentDate.get(Calendar.DAY_OF_MONTH));
                try {
                    String JSONString = DBAdapter.strtodate(lastVisitDate);
                    String datearr[] = JSONString.split(":");
                    String d = datearr[datearr.length-1];
                    // mdriver starts as the current instant and is replaced only if lastVisitDate
                    // parses. If it does not parse, any earlier meeting date fails the last-visit
                    // check below.
                    mdriver = formatter.parse(lastVisitDate.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Rows come newest first, so the last assignment leaves dtdob at the earliest
                // immu_date. With no rows, or rows that fail to parse, dtdob keeps its previous
                // value.
                Cursor c1 = mydb.rawQuery("SELECT immu_date, * from child_tracking where mobile_id= '"+ _id+"'  ORDER BY immu_date DESC");
                while (c1.moveToNext()) {
                    String dttemp = c1.getString(c1.getColumnIndex("immu_date"));
                    array.add(dttemp);
                    try {
                        dtdob = formatter.parse(c1.getString(c1.getColumnIndex("immu_date")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }catch (Exception e){e.printStackTrace();}

            // A meeting date must fall between the earliest tracked date and today, and not before
            // the last visit. All three failures show the same dateAlert.
            if (dtmeeting.before(dtdob)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else if (dtmeeting.after(cdate)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else if(dtmeeting.before(mdriver)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            }
            else {


                meeting.setText(String.format("%d-%s-%d", day1, DBAdapter.hmstr[month1], year1));
                // Stored form is zero-padded, for example 2021-03-05, while the field shows the
                // day, month name and year.
                strmeeting = String.format("%04d-%02d-%02d", year1, (month1 + 1), day1);
            }
        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener2
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            final Calendar c = Calendar.getInstance();
            c.set(selectedYear, selectedMonth, selectedDay);
            year2 = selectedYear;
            month2 = selectedMonth;
            day2 = selectedDay;
            try{
                dtbcg = formatter.parse(year2+"-"+(month2+1)+"-"+day2);
            }catch (Exception e){e.printStackTrace();}
            // The vaccine listeners compare against dtdob and dtcdate, so both must be set before
            // any picker opens. Bounds are inclusive: a date equal to dtdob or today passes.
            if (dtbcg.after(dtcdate) || dtbcg.before(dtdob)){
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();}
            else {

                bcg.setText(String.format("%d-%s-%d", day2, DBAdapter.hmstr[month2], year2));
                strbcg = String.format("%04d-%02d-%02d", year2, (month2 + 1), day2);
                immbcg = "1";
            }
        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener3
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            final Calendar c = Calendar.getInstance();
            c.set(selectedYear, selectedMonth, selectedDay);
            year3 = selectedYear;
            month3 = selectedMonth;
            day3 = selectedDay;
            try{
                dtdpt1 = formatter.parse(year3+"-"+(month3+1)+"-"+day3);
            }catch (Exception e){e.printStackTrace();}


            if (dtdpt1.after(dtcdate) || dtdpt1.before(dtdob)){
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();}
            else {
                dpt1.setText(String.format("%d-%s-%d", day3, DBAdapter.hmstr[month3], year3));
                strdpt1 = String.format("%04d-%02d-%02d", year3, (month3 + 1), day3);
                // DPT1 and Pentavalent1 exclude each other. Accepting DPT1 clears any recorded
                // Pentavalent1 date, string and code.
                immdpt1 = "7";
                immpentavalent1 = null;
                strpentavalent1 = null;
                pentavalent1.setText("");
            }
        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener4
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            final Calendar c = Calendar.getInstance();
            c.set(selectedYear, selectedMonth, selectedDay);
            year4 = selectedYear;
            month4 = selectedMonth;
            day4 = selectedDay;
            try{
                dtpoliyo1 = formatter.parse(year4+"-"+(month4+1)+"-"+day4);
            }catch (Exception e){e.printStackTrace();}

            if (dtpoliyo1.after(dtcdate) || dtpoliyo1.before(dtdob)){
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();}
            else {

                poliyo1.setText(String.format("%d-%s-%d", day4, DBAdapter.hmstr[month4], year4));
                strpoliyo1 = String.format("%04d-%02d-%02d", year4, (month4 + 1), day4);
                immpoliyo1 = "3";
            }
        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener5
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            final Calendar c = Calendar.getInstance();
            c.set(selectedYear, selectedMonth, selectedDay);
            year5 = selectedYear;
            month5 = selectedMonth;
            day5 = selectedDay;
            Calendar cal = Calendar.getInstance();
            cal.setTime(dtdob);
            // Cutoff is dtdob plus 365 days, not one calendar year. For dtdob 2020-01-10 (a leap
            // year) the last accepted date is 2021-01-09.
            cal.add(Calendar.DATE, 365);
            try{
                dthepb1 = formatter.parse(year5+"-"+(month5+1)+"-"+day5);
            }catch (Exception e){e.printStackTrace();}
            if (dthepb1.after(dtcdate) || dthepb1.before(dtdob)){
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();}
            else {
                if(dthepb1.getTime() >cal.getTimeInMillis()){
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();}
                else {
                    hepb1.setText(String.format("%d-%s-%d", day5, DBAdapter.hmstr[month5], year5));
                    strhepb1 = String.format("%04d-%02d-%02d", year5, (month5 + 1), day5);
                    immhepb1 = "13";
                }
            }

        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener6
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            final Calendar c = Calendar.getInstance();
            c.set(selectedYear, selectedMonth, selectedDay);
            year6 = selectedYear;
            month6 = selectedMonth;
            day6 = selectedDay;
            Calendar cal = Calendar.getInstance();
            cal.setTime(dtdob);
            // Same 365-day cutoff as Hep B1. For dtdob 2021-06-01 the last accepted date is
            // 2022-06-01.
            cal.add(Calendar.DATE, 365);
            try{
                dtpentavalent1 = formatter.parse(year6+"-"+(month6+1)+"-"+day6);
            }catch (Exception e){e.printStackTrace();}

            if (dtpentavalent1.after(dtcdate) || dtpentavalent1.before(dtdob)){
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();}

            else {
                if(dtpentavalent1.getTime() >cal.getTimeInMillis()){
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();}
                else {


                    pentavalent1.setText(String.format("%d-%s-%d", day6, DBAdapter.hmstr[month6], year6));
                    strpentavalent1 = String.format("%04d-%02d-%02d", year6, (month6 + 1), day6);
                    immpentavalent1 = "16";
                    // Accepting Pentavalent1 clears both DPT1 and Hep B1, so at most one of the
                    // two schemes is ever recorded.
                    dpt1.setText("");
                    hepb1.setText("");
                    strhepb1 = null;
                    immhepb1 = null;
                    strdpt1 = null;
                    immdpt1 = null;
                }
            }
        }
    };


    private DatePickerDialog.OnDateSetListener datePickerListener7
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            final Calendar c = Calendar.getInstance();
            c.set(selectedYear, selectedMonth, selectedDay);
            year7 = selectedYear;
            month7 = selectedMonth;
            day7 = selectedDay;
            try{
                dtdpt2 = formatter.parse(year7+"-"+(month7+1)+"-"+day7);
            }catch (Exception e){e.printStackTrace();}

            // Day count is the absolute gap, truncated by integer division, so DPT2 may fall
            // before or after DPT1. For DPT1 2021-03-01, a DPT2 of 2021-03-29 (28 days) passes and
            // 2021-03-28 (27) is rejected. dtdpt1 must be set through its own picker first.
            long lastVisitDiff = Math.abs(dtdpt2.getTime() - dtdpt1.getTime()) / (24 * 60 * 60 * 1000);
            // DPT2 has no lower bound against dtdob; only the 28-day gap and today limit it.
            if (dtdpt2.after(dtcdate) || lastVisitDiff<28){
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();}

            else {
                dpt2.setText(String.format("%d-%s-%d", day7, DBAdapter.hmstr[month7], year7));
                strdpt2 = String.format("%04d-%02d-%02d", year7, (month7 + 1), day7);
                immdpt2 = "8";
            }
        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener8
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            final Calendar c = Calendar.getInstance();
            c.set(selectedYear, selectedMonth, selectedDay);
            year8 = selectedYear;
            month8 = selectedMonth;
            day8 = selectedDay;
            Calendar cal = Calendar.getInstance();
            cal.setTime(dtdob);
            // Unlike the 365-day cutoffs, this adds two calendar years. For dtdob 2020-02-29 the
            // cutoff becomes 2022-02-28.
            cal.add(Calendar.YEAR, 2);
            try{
                dtpoliyo2 = formatter.parse(year8+"-"+(month8+1)+"-"+day8);
            }catch (Exception e){e.printStackTrace();}

            // Same absolute, truncated 28-day rule as DPT2, measured against Polio1. dtpoliyo1
            // must already be set.
            long poliyo1Diff = Math.abs(dtpoliyo2.getTime() - dtpoliyo1.getTime()) / (24 * 60 * 60 * 1000);
            if (dtpoliyo2.after(dtcdate) || poliyo1Diff<28){
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();}

            else {
                if(dtpoliyo2.getTime() >cal.getTimeInMillis()){
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();}
                else {
                    poliyo2.setText(String.format("%d-%s-%d", day8, DBAdapter.hmstr[month8], year8));
                    strpoliyo2 = String.format("%04d-%02d-%02d", year8, (month8 + 1), day8);
                    immpoliyo2 = "4";
                }
            }
        }
    };


}
