package org.norvotro.anmol.eanmapp;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import org.norvotro.anmol.R;

// Date picker listeners that set the vaccination and visit dates, check them against the
// child's date of birth, and fill in the related text fields.
public class Imnci_visit extends ParentActivity implements AdapterView.OnItemSelectedListener {

    private int year29;
    private int month29;
    private int day29;
    private int year30;
    private int month30;
    private int day30;
    private int year31;
    private int month31;
    private int day31;
    private int yearmr1;
    private int monthmr1;
    private int daymr1;
    private int yearPcv1;
    private int monthPcv1;
    private int dayPcv1;
    private int yearPcv2;
    private int monthPcv2;
    private int dayPcv2;
    private int yearMr2;
    private int monthMr2;
    private int dayMr2;
    ImageButton date_khasra, date_khasra2;
    EditText khasra, khasra2;
    private Calendar c9;
    public String nineMonthsDate = "";

    String strvitamina8, strvitamina9, strtt10, strPcv1, strPcv2, strMr1, strMr2;
    String immvitamina8, immvitamina9, immtt10, immttPcv1, immttPcv2, immttMr2, immttMr1;
    Date dtcdate, dtdob, dtvitamina7, dtvitamina8, dtvitamina9, dttt10, dtpcv1, dtpcv2, dtmr1, dtmr2;
    Button save;
    TextView ttPcvB_text;

    EditText vitamina8, vitamina9, tt10, ttPcv1, ttPcv2, ttMr2, et_mr1;
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
    SimpleDateFormat formatter_new = new SimpleDateFormat("dd-MMM-yyyy");
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Accepts the date only if it is not after dtcdate, is at least 180 days from dtvitamina7, and
     * falls on or after the date of birth plus 54 months. Otherwise it only shows the alert and
     * leaves the fields unchanged.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener29
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year29 = selectedYear;
            month29 = selectedMonth;
            day29 = selectedDay;

            Calendar cal = Calendar.getInstance();
            cal.setTime(dtdob);
            cal.add(Calendar.MONTH, 54);

            try {
                // The picker month is 0-based, so it is incremented for parsing. Picker month 2
                // becomes "3" here, which the "yyyy-M-dd" pattern accepts without zero padding.
                dtvitamina8 = formatter.parse(year29 + "-" + (month29 + 1) + "-" + day29);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The gap is an absolute value, so a date 180 or more days before dtvitamina7 also
            // passes this check.
            long diff = Math.abs(dtvitamina8.getTime() - dtvitamina7.getTime());
            // Integer division truncates to whole days, so a gap of 179 days and 23 hours counts
            // as 179 and is rejected.
            long diffDays = diff / (24 * 60 * 60 * 1000);

            if (dtvitamina8.after(dtcdate) || diffDays < 180) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else if (dtvitamina8.getTime() < cal.getTimeInMillis()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else {
                // The display text indexes DBAdapter.hmstr with the 0-based month as is. The
                // stored string is zero padded, so picker month 2 and day 7 give "-03-07".
                vitamina8.setText(String.format("%d-%s-%d", day29, DBAdapter.hmstr[month29], year29));
                strvitamina8 = String.format("%04d-%02d-%02d", year29, (month29 + 1), day29);
                immvitamina8 = "30";
            }
        }
    };

    /**
     * Same rules as datePickerListener29, but the gap is measured from dtvitamina8 and the lower
     * bound is the date of birth plus 5 years. That bound is kept in the field c9.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener30
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year30 = selectedYear;
            month30 = selectedMonth;
            day30 = selectedDay;

            c9 = Calendar.getInstance();
            c9.setTime(dtdob);
            c9.add(Calendar.YEAR, 5);

            try {
                dtvitamina9 = formatter.parse(year30 + "-" + (month30 + 1) + "-" + day30);
            } catch (Exception e) {
                e.printStackTrace();
            }

            long diff = Math.abs(dtvitamina9.getTime() - dtvitamina8.getTime());
            long diffDays = diff / (24 * 60 * 60 * 1000);

            if (dtvitamina9.after(dtcdate) || diffDays < 180)
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            else if (dtvitamina9.getTime() < c9.getTimeInMillis()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else {
                vitamina9.setText(String.format("%d-%s-%d", day30, DBAdapter.hmstr[month30], year30));
                strvitamina9 = String.format("%04d-%02d-%02d", year30, (month30 + 1), day30);
                immvitamina9 = "31";
            }
        }
    };
    /**
     * Accepts only dates that are not after dtcdate and are no later than the date of birth plus
     * 365 days. Across a leap day, 365 days ends one day before the first birthday.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener31
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year31 = selectedYear;
            month31 = selectedMonth;
            day31 = selectedDay;

            Calendar cal = Calendar.getInstance();
            cal.setTime(dtdob);
            cal.add(Calendar.DATE, 365);

            try {
                dttt10 = formatter.parse(year31 + "-" + (month31 + 1) + "-" + day31);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (dttt10.after(dtcdate)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else if (dttt10.getTime() > cal.getTimeInMillis()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else {
                tt10.setText(String.format("%d-%s-%d", day31, DBAdapter.hmstr[month31], year31));
                strtt10 = String.format("%04d-%02d-%02d", year31, (month31 + 1), day31);
                immtt10 = "21";
            }
        }
    };

    /**
     * Upper bound is the date of birth plus 5 years.
     */
    private DatePickerDialog.OnDateSetListener datePickerListenerMr1
            = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            yearmr1 = selectedYear;
            monthmr1 = selectedMonth;
            daymr1 = selectedDay;

            Calendar cal = Calendar.getInstance();
            cal.setTime(dtdob);
            cal.add(Calendar.YEAR, 5);

            try {
                dtmr1 = formatter.parse(yearmr1 + "-" + (monthmr1 + 1) + "-" + daymr1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both rejection paths mark et_mr1 with "-" and show the date_khasra buttons again, so
            // an entry can be made there instead.
            if (dtmr1.after(dtcdate)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
                date_khasra.setVisibility(View.VISIBLE);
                date_khasra2.setVisibility(View.VISIBLE);
                et_mr1.setText("-");
            } else if (dtmr1.getTime() > cal.getTimeInMillis()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
                date_khasra.setVisibility(View.VISIBLE);
                date_khasra2.setVisibility(View.VISIBLE);
                et_mr1.setText("-");
            } else {
                // On acceptance the khasra fields are set to "-", their picker buttons are hidden
                // and save is shown. This is the reverse of the rejection paths above.
                et_mr1.setText(String.format("%d-%s-%d", daymr1, DBAdapter.hmstr[monthmr1], yearmr1));
                khasra.setText("-");
                khasra2.setText("-");
                strMr1 = String.format("%04d-%02d-%02d", yearmr1, (monthmr1 + 1), daymr1);
                immttMr1 = "44";
                save.setVisibility(View.VISIBLE);
                date_khasra.setVisibility(View.GONE);
                date_khasra2.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Accepts only dates that are not after dtcdate and no later than the date of birth plus 5
     * years.
     */
    private DatePickerDialog.OnDateSetListener datePickerListenerMr2
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            yearMr2 = selectedYear;
            monthMr2 = selectedMonth;
            dayMr2 = selectedDay;
            Calendar cal = Calendar.getInstance();
            cal.setTime(dtdob);
            cal.add(Calendar.YEAR, 5);

            try {
                dtmr2 = formatter.parse(yearMr2 + "-" + (monthMr2 + 1) + "-" + dayMr2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (dtmr2.after(dtcdate)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else if (dtmr2.getTime() > cal.getTimeInMillis()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else {
                ttMr2.setText(String.format("%d-%s-%d", dayMr2, DBAdapter.hmstr[monthMr2], yearMr2));
                strMr2 = String.format("%04d-%02d-%02d", yearMr2, (monthMr2 + 1), dayMr2);
                immttMr2 = "33";
            }
        }
    };

    /**
     * Same window as datePickerListener31: not after dtcdate and no later than the date of birth
     * plus 365 days.
     */
    private DatePickerDialog.OnDateSetListener datePickerListenerPcv1
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            yearPcv1 = selectedYear;
            monthPcv1 = selectedMonth;
            dayPcv1 = selectedDay;
            Calendar cal = Calendar.getInstance();
            cal.setTime(dtdob);
            cal.add(Calendar.DATE, 365);

            try {
                dtpcv1 = formatter.parse(yearPcv1 + "-" + (monthPcv1 + 1) + "-" + dayPcv1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (dtpcv1.after(dtcdate)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else if (dtpcv1.getTime() > cal.getTimeInMillis()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
            } else {
                ttPcv1.setText(String.format("%d-%s-%d", dayPcv1, DBAdapter.hmstr[monthPcv1], yearPcv1));
                strPcv1 = String.format("%04d-%02d-%02d", yearPcv1, (monthPcv1 + 1), dayPcv1);
                immttPcv1 = "41";
            }
        }
    };

    /**
     * dtpcv1 must already be set, because the first bound is computed from it. The date must
     * satisfy both upper bounds, and every rejection resets ttPcvB_text to nineMonthsDate.
     */
    private DatePickerDialog.OnDateSetListener datePickerListenerPcv2
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            yearPcv2 = selectedYear;
            monthPcv2 = selectedMonth;
            dayPcv2 = selectedDay;

            Calendar cal = Calendar.getInstance();
            // The date may be at most 365 days after the first PCV dose.
            cal.setTime(dtpcv1);
            cal.add(Calendar.DATE, 365);

            Calendar cal1 = Calendar.getInstance();
            // It must also fall on or before the date of birth plus 365 days.
            cal1.setTime(dtdob);
            cal1.add(Calendar.DATE, 365);

            try {
                dtpcv2 = formatter.parse(yearPcv2 + "-" + (monthPcv2 + 1) + "-" + dayPcv2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (dtpcv2.after(dtcdate)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
                ttPcvB_text.setText(nineMonthsDate);
            } else if (dtpcv2.getTime() > cal.getTimeInMillis()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
                ttPcvB_text.setText(nineMonthsDate);
            } else if (dtpcv2.getTime() > cal1.getTimeInMillis()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
                ttPcvB_text.setText(nineMonthsDate);
            } else {
                ttPcv2.setText(String.format("%d-%s-%d", dayPcv2, DBAdapter.hmstr[monthPcv2], yearPcv2));
                strPcv2 = String.format("%04d-%02d-%02d", yearPcv2, (monthPcv2 + 1), dayPcv2);
                immttPcv2 = "42";

                // Builds the booster window shown in ttPcvB_text. It starts 6 months after this
                // dose and ends at the date of birth plus 365 days.
                Calendar c2 = Calendar.getInstance();
                if (ttPcv2.getText().toString() != null
                        && !ttPcv2.getText().toString().equalsIgnoreCase("")
                        && !ttPcv2.getText().toString().equalsIgnoreCase("-")) {
                    try {
                        // Reads back the text set just above through formatter_new
                        // ("dd-MMM-yyyy"). This only parses if the hmstr month text matches what
                        // MMM expects in the default locale.
                        c2.setTime(formatter_new.parse(ttPcv2.getText().toString()));
                        c2.add(Calendar.MONTH, 6);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // If parsing fails, or the field holds "" or "-", the window starts at the
                        // date of birth plus 9 months instead.
                        c2.setTime(dtdob);
                        c2.add(Calendar.MONTH, 9);
                    }
                } else {
                    c2.setTime(dtdob);
                    c2.add(Calendar.MONTH, 9);
                }

                // sdf zero pads month and day for DBAdapter.strtodate. The unpadded formatter is
                // used only for parsing picker values.
                String ttPcvB_from = sdf.format(c2.getTime());
                Calendar c3 = Calendar.getInstance();
                c3.setTime(dtdob);
                c3.add(Calendar.DATE, 365);

                String ttPcvB_to = sdf.format(c3.getTime());
                ttPcvB_text.setText(DBAdapter.strtodate(ttPcvB_from) + "  -  " + DBAdapter.strtodate(ttPcvB_to));
            }
        }
    };

}
