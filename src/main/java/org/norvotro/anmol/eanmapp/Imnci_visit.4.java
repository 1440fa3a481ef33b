package org.norvotro.anmol.eanmapp;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import org.norvotro.anmol.R;

// Date-picker listeners that set the rota, IPV, MR and booster dates, validate them against the
// birth and current dates, and fill in the matching text fields and immunisation codes.
public class Imnci_visit extends ParentActivity implements AdapterView.OnItemSelectedListener {

    EditText dbooster1,pbooster2,editText_rota1,editText_rota2,editText_rota3,editText_ipv1,editText_ipv2,editText_mr;
    private int year19,month19,day19,year18,month18,day18;
    private int yearIpv1,monthIpv1,dayIpv1,yearIpv2,monthIpv2,dayIpv2,yearMr,monthMr,dayMr,yearRota1,monthRota1,dayRota1
            ,yearRota2,monthRota2,dayRota2,yearRota3,monthRota3,dayRota3;
    Button cont,save;
    /**
     * These are filled only by accepted picks, in "yyyy-MM-dd" form. They stay null until then.
     */
    String strdbooster1,strpbooster2,stripv1,stripv2
            ,strMr,strRota1,strRota2,strRota3;
    String  immdbooster1,
            immpbooster2,immIpv1,immIpv2,immMr,immRota1,immRota2,immRota3,strmeeting;
    /**
     * This holds "19" until a booster-1 date is accepted, which sets it to "10".
     */
    String immu_medical="19";
    /**
     * The single "M" accepts the unpadded month built by the listeners. Stored strings use a
     * separate zero-padded format.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
    Date dtdob,dtdbooster1,
            dtpbooster2,dtRota1,dtRota2,dtRota3,dtIpv1,dtIpv2,dtMrVaccine,dtkhasra,dtcdate;

    private DatePickerDialog.OnDateSetListener datePickerListenerRota1
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // These fields take the picked values even when the checks below reject the date. The
            // month is the picker's 0-based index.
            yearRota1 = selectedYear;
            monthRota1 = selectedMonth;
            dayRota1 = selectedDay;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dtdob);
            // latest allowed date: 365 days after birth
            calendar.add(Calendar.DATE, 365);
            try {

                // The month is shifted to 1-based for parsing. The values are not padded, e.g.
                // year y, index 2, day 7 becomes "y-3-7".
                dtRota1 = formatter.parse(yearRota1 + "-" + (monthRota1 + 1) + "-" + (dayRota1));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The checks run in order and the first match wins. Every failure shows the same alert
            // and leaves the text field, string and code unchanged.
            if (dtRota1.after(dtcdate)) {
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();
            } else if (dtRota1.before(dtdob))
            {Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();
            }
            else if(dtRota1.getTime() > calendar.getTimeInMillis()){
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

            }
                else {
                // set selected date into textview
                editText_rota1.setText(String.format("%d-%s-%d",dayRota1, DBAdapter.hmstr[monthRota1],yearRota1));
                // Zero-padded stored form: picker values y, 2, 7 give "y-03-07".
                strRota1 = String.format("%04d-%02d-%02d", yearRota1, monthRota1 + 1, dayRota1);
                // This code is set only together with an accepted date.
                immRota1="35";
            }
        }
    };
    private DatePickerDialog.OnDateSetListener datePickerListenerRota2
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            yearRota2 = selectedYear;
            monthRota2 = selectedMonth;
            dayRota2 = selectedDay;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dtdob);
            // latest allowed date: 365 days after birth
            calendar.add(Calendar.DATE, 365);
            try {

                dtRota2 = formatter.parse(yearRota2 + "-" + (monthRota2 + 1) + "-" + (dayRota2));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The gap is measured against dtRota1, which holds the last dose-1 date picked, even
            // one rejected above, because it is set before the checks. It is absolute, so a date
            // 28 or more days before dose 1 also passes.
            long diff = Math.abs( dtRota2.getTime()- dtRota1.getTime());

            // Whole days, rounded down: 27 days and 23 hours gives 27 and is rejected. The divisor
            // is 86,400,000 ms.
            long days = diff / (24 * 60 * 60 * 1000);
            if (dtRota2.after(dtcdate) || days<28) {
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();
            }
            else if(dtRota2.getTime() > calendar.getTimeInMillis()){
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

            }
            else {
                // set selected date into textview
                editText_rota2.setText(String.format("%d-%s-%d",dayRota2, DBAdapter.hmstr[monthRota2],yearRota2));
                strRota2 = String.format("%04d-%02d-%02d", yearRota2, monthRota2 + 1, dayRota2);
                immRota2="37";
            }
        }
    };
    private DatePickerDialog.OnDateSetListener datePickerListenerRota3
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            yearRota3 = selectedYear;
            monthRota3 = selectedMonth;
            dayRota3 = selectedDay;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dtdob);
            // latest allowed date: 365 days after birth
            calendar.add(Calendar.DATE, 365);
            try {

                dtRota3 = formatter.parse(yearRota3 + "-" + (monthRota3 + 1) + "-" + (dayRota3));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same rule as dose 2: at least 28 whole days from the last picked dose-2 date, in
            // either direction.
            long diff = Math.abs( dtRota3.getTime()- dtRota2.getTime());

            long days = diff / (24 * 60 * 60 * 1000);
            if ( dtRota3.after(dtcdate) || days<28) {
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();
            }
            else if(dtRota3.getTime() > calendar.getTimeInMillis()){
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

            }
            else {
                // set selected date into textview
                editText_rota3.setText(String.format("%d-%s-%d",dayRota3, DBAdapter.hmstr[monthRota3],yearRota3));
                strRota3 = String.format("%04d-%02d-%02d", yearRota3, monthRota3 + 1, dayRota3);
                immRota3="38";
            }
        }
    };
    private DatePickerDialog.OnDateSetListener datePickerListenerIpv1
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            yearIpv1 = selectedYear;
            monthIpv1 = selectedMonth;
            dayIpv1 = selectedDay;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dtdob);
            // latest allowed date: 365 days after birth
            calendar.add(Calendar.DATE, 365);
            try {

                dtIpv1 = formatter.parse(yearIpv1 + "-" + (monthIpv1 + 1) + "-" + (dayIpv1));

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (dtIpv1.after(dtcdate)) {
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();
            } else if (dtIpv1.before(dtdob))
            {Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();
            }
            else if(dtIpv1.getTime() > calendar.getTimeInMillis()){
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

            }
            else {
                // set selected date into textview
                editText_ipv1.setText(String.format("%d-%s-%d",dayIpv1, DBAdapter.hmstr[monthIpv1],yearIpv1));
                stripv1 = String.format("%04d-%02d-%02d", yearIpv1, monthIpv1 + 1, dayIpv1);
                immIpv1="39";
            }
        }
    };
    private DatePickerDialog.OnDateSetListener datePickerListenerIpv2
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            yearIpv2 = selectedYear;
            monthIpv2 = selectedMonth;
            dayIpv2 = selectedDay;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dtdob);
            // latest allowed date: 365 days after birth
            calendar.add(Calendar.DATE, 365);
            try {

                dtIpv2 = formatter.parse(yearIpv2 + "-" + (monthIpv2 + 1) + "-" + (dayIpv2));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // IPV dose 2 needs at least 56 whole days from the last picked IPV dose-1 date, in
            // either direction.
            long diff = Math.abs( dtIpv2.getTime()- dtIpv1.getTime());

            long days = diff / (24 * 60 * 60 * 1000);
            if (dtIpv2.after(dtcdate) || days<56) {
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();
            }
            else if(dtIpv2.getTime() > calendar.getTimeInMillis()){
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

            }
            else {
                // set selected date into textview
                editText_ipv2.setText(String.format("%d-%s-%d",dayIpv2, DBAdapter.hmstr[monthIpv2],yearIpv2));
                stripv2 = String.format("%04d-%02d-%02d", yearIpv2, monthIpv2 + 1, dayIpv2);
                immIpv2="40";
            }
        }
    };
    private DatePickerDialog.OnDateSetListener datePickerListenerMr
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            yearMr = selectedYear;
            monthMr = selectedMonth;
            dayMr = selectedDay;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dtdob);
            // latest allowed date: 5 years after birth
            calendar.add(Calendar.YEAR, 5);
            try {

                dtMrVaccine = formatter.parse(yearMr + "-" + (monthMr + 1) + "-" + (dayMr));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The MR gap is counted from dtkhasra, not from birth. It needs at least 180 whole
            // days, in either direction.
            long diff = Math.abs( dtMrVaccine.getTime()-dtkhasra.getTime() );

            long days = diff / (24 * 60 * 60 * 1000);
            if (dtMrVaccine.after(dtcdate) || days<180) {
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();
            }
            else if(dtMrVaccine.getTime() > calendar.getTimeInMillis()){
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

            }
            else {
                // set selected date into textview
                editText_mr.setText(String.format("%d-%s-%d",dayMr, DBAdapter.hmstr[monthMr],yearMr));
                strMr = String.format("%04d-%02d-%02d", yearMr, monthMr + 1, dayMr);
                immMr="33";
            }
        }
    };




    private DatePickerDialog.OnDateSetListener datePickerListener18
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year18 = selectedYear;
            month18 = selectedMonth;
            day18 = selectedDay;
            try {

                dtdbooster1 = formatter.parse(year18 + "-" + (month18 + 1) + "-" + (day18));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Booster 1 is checked only against the current date. There is no birth-date lower
            // bound or upper age limit here.
            if (dtdbooster1.after(dtcdate)) {
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();
            }
            else {
                // set selected date into textview
                dbooster1.setText(String.format("%d-%s-%d",day18, DBAdapter.hmstr[month18],year18));
                strdbooster1 = String.format("%04d-%02d-%02d", year18, month18+1, day18);
                immdbooster1="10";
                // Accepting booster 1 shows the continue button in place of save.
                cont.setVisibility(View.VISIBLE);
                save.setVisibility(View.GONE);
                immu_medical="10";
                // The meeting date is always the booster-1 date, in the same zero-padded form as
                // strdbooster1.
                strmeeting = String.format("%04d-%02d-%02d", year18, month18+1, day18);
            }
        }
    };
    private DatePickerDialog.OnDateSetListener datePickerListener19
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year19 = selectedYear;
            month19 = selectedMonth;
            day19 = selectedDay;

            try {

                dtpbooster2 = formatter.parse(year19 + "-" + (month19 + 1) + "-" + (day19));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Booster 2 is checked only against the current date.
            if (dtpbooster2.after(dtcdate)) {
                Toast.makeText(getBaseContext(),getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

            }
            else {
                // set selected date into textview
                pbooster2.setText(String.format("%d-%s-%d",day19, DBAdapter.hmstr[month19],year19));
                strpbooster2 = String.format("%04d-%02d-%02d", year19, month19+1, day19);
                immpbooster2="11";
            }
        }
    };






}
