package org.norvotro.anmol.eanmapp;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import org.norvotro.anmol.R;

/**
 * Screen for the later childhood doses. Each listener below checks the picked date against the
 * birth date, the current date or an earlier dose. If the date fails, it shows the dateAlert
 * toast. If it passes, it fills the display field, the yyyy-MM-dd string and the dose code.
 */
public class Imnci_visit extends ParentActivity implements AdapterView.OnItemSelectedListener {

    EditText hepb2, pentavalent3, pentavalent2, dpt3, poliyo3, khasra,
            khasra2, vitamina, pbooster1, et_mr1;

    ImageButton date_mr1;

    /**
     * The listeners build strings such as 2021-3-5 with a 1-based month and no padding. The single
     * M and the default lenient parsing accept that form, and the result is local midnight of that
     * day.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");

    String strhepb2, strpentavalent3, strpentavalent2, strdpt3, strpoliyo3, strkhasra,
            strkhasra2, strvitamina, strpbooster1;

    String immhepb2, immpentavalent2, immdpt3, immpoliyo3, immpentavalent3, immkhasra,
            immvitamina, immkhasra2, immpbooster1;

    /**
     * These are written before validation, so they hold the last picked date even when that date
     * was rejected.
     */
    private int year9, month9, day9;
    private int year10, month10, day10;
    private int year11, month11, day11;
    private int year12, month12, day12;
    private int year13, month13, day13;
    private int year14, month14, day14;
    private int year15, month15, day15;
    private int year16, month16, day16;
    private int year17, month17, day17;
    Button cont, save;

    Date dtcdate, dtdob, dthepb1, dthepb2, dtdpt2, dtdpt3, dtpoliyo3, dtpoliyo2,
            dtpentavalent1, dtpentavalent2, dtpentavalent3, dtkhasra, dtkhasra2, dtvitamina, dtpbooster1;
    String strmeeting;

    /**
     * Starts at "19" and is set to "19" again when a Khasra date is accepted.
     */
    String immu_medical = "19";


    private DatePickerDialog.OnDateSetListener datePickerListener9 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {


            Calendar expectingDate = Calendar.getInstance();
            expectingDate.set(selectedYear, selectedMonth, selectedDay);


/***************************Date Picker For HEPB 2 field Dialog Date Picker dt9*****************************/

            year9 = selectedYear;
            month9 = selectedMonth;
            day9 = selectedDay;
            final Calendar cal9 = Calendar.getInstance();
            cal9.setTime(dtdob);
            // Latest allowed date is birth plus 365 days. For example, a birth on 2020-03-01
            // allows up to 2021-03-01.
            cal9.add(Calendar.DATE, 365);
            try {
                dthepb2 = formatter.parse( year9 + "-" + (month9 + 1) + "-" + day9);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The gap has no sign and is counted in whole days, truncated. For example, 1 Jan to
            // 29 Jan gives 28 and passes, while 1 Jan to 28 Jan gives 27 and is rejected. dthepb1
            // must already be set, or this line throws.
            long diff = Math.abs(dthepb2.getTime() - dthepb1.getTime());
            long diffDays = diff / (24 * 60 * 60 * 1000);
            // Rejects a future date or one less than 28 days from the first dose. On rejection the
            // field, strhepb2 and immhepb2 keep their earlier values.
            if (dthepb2.after(dtcdate) || diffDays < 28) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),
                        Toast.LENGTH_SHORT).show();

            } else if (dthepb2.getTime() > cal9.getTimeInMillis()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),
                        Toast.LENGTH_SHORT).show();


            } else {
                // The picker month is 0-based, so it indexes DBAdapter.hmstr directly. The stored
                // string adds 1 and pads it, for example 2021-03-05.
                hepb2.setText(String.format("%d-%s-%d",
                        day9,
                        DBAdapter.hmstr[month9],
                        year9));
                strhepb2 = String.format("%04d-%02d-%02d",

                        year9,
                        (month9 + 1),
                        day9);

                // Set only when the date is accepted.
                immhepb2 = "14"; //hep b 2 dose

            }


        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener10 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {


            Calendar expectingDate = Calendar.getInstance();
            expectingDate.set(selectedYear, selectedMonth, selectedDay);



    /***************************Date Picker For Pentavalent 2 field Dialog Date Picker DT10*****************************/

            year10 = selectedYear;
            month10 = selectedMonth;
            day10 = selectedDay;
            final Calendar cal10 = Calendar.getInstance();
            cal10.setTime(dtdob);
            // Same one-year-from-birth limit as the HepB 2 picker.
            cal10.add(Calendar.DATE, 365);

            try {
                dtpentavalent2 = formatter.parse(year10 + "-" + (month10 + 1) + "-" + day10);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Same 28-day rule, measured from dtpentavalent1, which must be set before this dialog
            // is used.
            long diff = Math.abs(dtpentavalent2.getTime() - dtpentavalent1.getTime());
            long diffDays = diff / (24 * 60 * 60 * 1000);

            if (dtpentavalent2.after(dtcdate) || diffDays < 28) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),
                        Toast.LENGTH_SHORT).show();

            } else if (dtpentavalent2.getTime() > cal10.getTimeInMillis()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),
                        Toast.LENGTH_SHORT).show();


            } else {
                pentavalent2.setText(String.format("%d-%s-%d",
                        day10,
                        DBAdapter.hmstr[month10],
                        year10));
                strpentavalent2 = String.format("%04d-%02d-%02d",

                        year10,
                        (month10 + 1),
                        day10);

                immpentavalent2 = "17";  /// dtp 2 dose


            }


        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener11 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {


            Calendar expectingDate = Calendar.getInstance();
            expectingDate.set(selectedYear, selectedMonth, selectedDay);



    /***************************Date Picker For DPT 3 field Dialog Date Picker dt11*****************************/

            year11 = selectedYear;
            month11 = selectedMonth;
            day11 = selectedDay;

            try {
                dtdpt3 = formatter.parse(year11 + "-" + (month11 + 1) + "-" + day11);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // DPT 3 is checked only against dtdpt2 and the current date. There is no upper age
            // limit here.
            long diff = Math.abs(dtdpt3.getTime() - dtdpt2.getTime());
            long diffDays = diff / (24 * 60 * 60 * 1000);
            if (dtdpt3.after(dtcdate) || diffDays < 28) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),
                        Toast.LENGTH_SHORT).show();

            } else {
                dpt3.setText(String.format("%d-%s-%d",
                        day11,
                        DBAdapter.hmstr[month11],
                        year11));
                strdpt3 = String.format("%04d-%02d-%02d",

                        year11,
                        (month11 + 1),
                        day11);

                immdpt3 = "9"; //dpt3 dose



            }


        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener12 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {


            Calendar expectingDate = Calendar.getInstance();
            expectingDate.set(selectedYear, selectedMonth, selectedDay);


    /***************************Date Picker For OPV 3 field Dialog Date Picker dt12*****************************/

            year12 = selectedYear;
            month12 = selectedMonth;
            day12 = selectedDay;

            try {
                dtpoliyo3 = formatter.parse(year12 + "-" + (month12 + 1) + "-" + day12);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Measured from dtpoliyo2, which must be set before this dialog is used.
            long diff = Math.abs(dtpoliyo3.getTime() - dtpoliyo2.getTime());
            long diffDays = diff / (24 * 60 * 60 * 1000);

            // Hindi ---   यदि वर्तमान तिथि चयनित तिथि से पहले है तो अलर्ट दिखाएगा
            if (dtpoliyo3.after(dtcdate) || diffDays < 28) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),
                        Toast.LENGTH_SHORT).show();


            } else {
                poliyo3.setText(String.format("%d-%s-%d",
                        day12,
                        DBAdapter.hmstr[month12],
                        year12));
                strpoliyo3 = String.format("%04d-%02d-%02d",

                        year12,
                        (month12 + 1),
                        day12);

                immpoliyo3 = "5";  // oral polio vaccine for third dose

            }


        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener13 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {



    /***************************Date Picker For Pentavalent 3 field Dialog Date Picker dt13*****************************/
            year13 = selectedYear;
            month13 = selectedMonth;
            day13 = selectedDay;
            try {
                dtpentavalent3 = formatter.parse(year13 + "-" + (month13 + 1) + "-" + day13);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Measured from dtpentavalent2, so either the Pentavalent 2 picker or other code must
            // have set it first.
            long diff = Math.abs(dtpentavalent3.getTime() - dtpentavalent2.getTime());
            long diffDays = diff / (24 * 60 * 60 * 1000);
            if (dtpentavalent3.after(dtcdate) || diffDays < 28) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),
                        Toast.LENGTH_SHORT).show();

            } else {
                pentavalent3.setText(String.format("%d-%s-%d",
                        day13,
                        DBAdapter.hmstr[month13],
                        year13));
                strpentavalent3 = String.format("%04d-%02d-%02d",

                        year13,
                        (month13 + 1),
                        day13);

                immpentavalent3 = "18";  //// dpt 3 dose



            }


        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener14 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

    /***************************Date Picker For Khasra field Dialog Date Picker dt14*****************************/

            year14 = selectedYear;
            month14 = selectedMonth;
            day14 = selectedDay;
            final Calendar cal14 = Calendar.getInstance();
            cal14.setTime(dtdob);
            // Five calendar years, not days. A birth on 29 Feb gives 28 Feb five years later.
            cal14.add(Calendar.YEAR, 5);
            try {
                dtkhasra = formatter.parse(year14 + "-" + (month14 + 1) + "-" + day14);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unlike the other pickers, a rejection here also blanks the field to "-" and shows
            // the date_mr1 button. strkhasra keeps its earlier value.
            if (dtkhasra.after(dtcdate)
                    || (dtkhasra.getTime() > cal14.getTimeInMillis())) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),
                        Toast.LENGTH_SHORT).show();
                date_mr1.setVisibility(View.VISIBLE);
                khasra.setText("-");

            } else {
                khasra.setText(String.format("%d-%s-%d",
                        day14,
                        DBAdapter.hmstr[month14],
                        year14));
                strkhasra = String.format("%04d-%02d-%02d",

                        year14,
                        (month14 + 1),
                        day14);

                // An accepted Khasra date switches the screen to the continue path. It hides save
                // and the date_mr1 button, and sets et_mr1 to "-".
                immkhasra = "19";
                cont.setVisibility(View.VISIBLE);
                save.setVisibility(View.GONE);
                immu_medical = "19";
                // Same value as strkhasra.
                strmeeting = String.format("%04d-%02d-%02d",

                year14,
                (month14 + 1),
                day14);
                date_mr1.setVisibility(View.GONE);
                et_mr1.setText("-");
            }


        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener15 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {



    /***************************Date Picker For Vitamin-A field Dialog Date Picker dt15*****************************/

            year15 = selectedYear;
            month15 = selectedMonth;
            day15 = selectedDay;

            try {
                dtvitamina = formatter.parse(year15 + "-" + (month15 + 1) + "-" + day15);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Vitamin A only has to fall between birth and the current date. No interval from
            // another dose is checked.
            if (dtvitamina.after(dtcdate)
                    || (dtvitamina.before(dtdob))) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),
                        Toast.LENGTH_SHORT).show();

            } else {
                vitamina.setText(String.format("%d-%s-%d",
                        day15,
                        DBAdapter.hmstr[month15],
                        year15));
                strvitamina = String.format("%04d-%02d-%02d",

                        year15,
                        (month15 + 1),
                        day15);

                immvitamina = "23"; // VitaminA
            }


        }
    };


    private DatePickerDialog.OnDateSetListener datePickerListener16 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {



    /***************************Date Picker For Khasra 2 field Dialog Date Picker dt16*****************************/

            year16 = selectedYear;
            month16 = selectedMonth;
            day16 = selectedDay;

            try {
                dtkhasra2 = formatter.parse(year16 + "-" + (month16 + 1) + "-" + day16);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Khasra 2 only has to be on or before the current date.
            if (dtkhasra2.after(dtcdate)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),
                        Toast.LENGTH_SHORT).show();

            } else {
                khasra2.setText(String.format("%d-%s-%d",
                        day16,
                        DBAdapter.hmstr[month16],
                        year16));
                strkhasra2 = String.format("%04d-%02d-%02d",

                        year16,
                        (month16 + 1),
                        day16);

                immkhasra2 = "20";

            }


        }
    };


    private DatePickerDialog.OnDateSetListener datePickerListener17 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {



    /***************************Date Picker For Penta Booster 1 field Dialog Date Picker dt17*****************************/
            year17 = selectedYear;
            month17 = selectedMonth;
            day17 = selectedDay;
            try {
                dtpbooster1 = formatter.parse(year17 + "-" + (month17 + 1) + "-" + day17);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The lower bound is the OPV 3 date, so dtpoliyo3 must be set before this dialog is
            // used.
            if (dtpbooster1.after(dtcdate)
                    || (dtpbooster1.before(dtpoliyo3))) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),
                        Toast.LENGTH_SHORT).show();

            } else {
                pbooster1.setText(String.format("%d-%s-%d",
                        day17,
                        DBAdapter.hmstr[month17],
                        year17));
                strpbooster1 = String.format("%04d-%02d-%02d",

                        year17,
                        (month17 + 1),
                        day17);

                // Set only when the booster date is accepted.
                immpbooster1 = "6"; ////  Penta Booster dose

            }


        }
    };

}
