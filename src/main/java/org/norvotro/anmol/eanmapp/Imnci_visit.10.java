package org.norvotro.anmol.eanmapp;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import java.util.Calendar;
import java.util.Date;
import org.norvotro.anmol.control.MyTextView;

// onCreateDialog builds the date and time picker dialogs for each visit field and sets their
// limits from the child's date of birth and from earlier doses.
public class Imnci_visit extends ParentActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Shown in ttPcvB_text when the second-PCV dialog is cancelled.
     */
    public String nineMonthsDate = "";

    EditText vitk;

    private int year13, month13, day13; // 0-11 so 1 less
    private int year14, month14, day14; // 0-11 so 1 less
    private int year15, month15, day15; // 0-11 so 1 less
    private int year16, month16, day16; // 0-11 so 1 less
    private int year17, month17, day17; // 0-11 so 1 less
    private int year18, month18, day18; // 0-11 so 1 less
    private int year19, month19, day19; // 0-11 so 1 less
    private int year20, month20, day20; // 0-11 so 1 less
    private int year21, month21, day21; // 0-11 so 1 less
    private int year23, month23, day23; // 0-11 so 1 less
    private int year24, month24, day24; // 0-11 so 1 less
    private int year25, month25, day25; // 0-11 so 1 less
    private int year26, month26, day26; // 0-11 so 1 less
    private int year27, month27, day27; // 0-11 so 1 less
    private int year28, month28, day28; // 0-11 so 1 less
    private int year29, month29, day29; // 0-11 so 1 less
    private int year30, month30, day30; // 0-11 so 1 less
    private int year31, month31, day31; // 0-11 so 1 less
    private int year32, month32, day32; // 0-11 so 1 less
    private int year33, month33, day33; // 0-11 so 1 less
    private int year34, month34, day34; // 0-11 so 1 less
    private int year35, month35, day35; // 0-11 so 1 less
    private int year36, month36, day36; // 0-11 so 1 less
    private int year37, month37, day37; // 0-11 so 1 less
    private int year1, month1, day1; // 0-11 so 1 less
    private int year2, month2, day2; // 0-11 so 1 less
    private int year3, month3, day3; // 0-11 so 1 less
    private int year4, month4, day4; // 0-11 so 1 less
    private int year5, month5, day5; // 0-11 so 1 less
    private int year6, month6, day6; // 0-11 so 1 less
    private int year7, month7, day7; // 0-11 so 1 less
    private int year8, month8, day8; // 0-11 so 1 less
    private int year9, month9, day9; // 0-11 so 1 less
    private int year10, month10, day10; // 0-11 so 1 less
    private int year11, month11, day11; // 0-11 so 1 less
    private int year12, month12, day12; // 0-11 so 1 less
    private int yearmr1, monthmr1, daymr1;
    private int yearMr2, monthMr2, dayMr2;
    private int yearPcv1, monthPcv1, dayPcv1;
    private int yearPcv2, monthPcv2, dayPcv2;
    private int yearPcvB, monthPcvB, dayPcvB;
    ImageButton date_khasra, date_khasra2;
    private int hour2, minute2;
    EditText etRefDate;
    EditText bcg, meeting, opv0, hepb0, hepb1, hepb2, hepb3, dpt1, dpt2, dpt3, poliyo1, poliyo2, poliyo3, pentavalent1, pentavalent2, pentavalent3, pbooster1, pbooster2, dbooster1, dbooster2;
    EditText vitamina, vitamina2, vitamina3, vitamina4, vitamina5, vitamina6, vitamina7, vitamina8, vitamina9;
    MyTextView death_date, exdate;
    //TT Vaccine
    EditText tt10, tt16, ttMr2, et_mr1, khasra, khasra2, editText_mr, editText_rota1, editText_rota2, editText_rota3, editText_ipv1, editText_ipv2, ttPcv1, ttPcv2, ttPcvB;
    /**
     * The three birth-date parts are read as decimal strings by Integer.parseInt when id 1 is
     * built.
     */
    String dobDate = "";
    String dobMonthNumeric = "";
    String dobYear = "";
    /**
     * These dates are the bases for the lower bounds below, and each must be set before its dialog
     * is first built. Calendar.setTime(null) throws NullPointerException.
     */
    Date dtdob, dtpoliyo1, dtpoliyo2, dtdpt1, dtdpt2, dthepb1, dthepb2, dtpentavalent1, dtpentavalent2;
    Date dtIpv1, dtRota1, dtRota2, dtkhasra, dtmr1, dtpcv1, dtpcv2;
    /**
     * Starting values for the reference-date picker, id 128.
     */
    private int yearRefDate, monthRefDate, dayRefDate;
    TextView ttPcvB_text;

    @Override
    protected Dialog onCreateDialog(int id) {
        Calendar rightNow = Calendar.getInstance();
        rightNow = Calendar.getInstance();
        DatePickerDialog dialog;
        DatePicker datePicker;


        switch (id) {
            case 1:

                // open datepicker dialog.
                // add pickerListener listner to date picker
                dialog = new DatePickerDialog(this, datePickerListener1,
                        year1, month1, day1);
                // The inner DatePicker carries the min and max bounds. The dialog itself does not.
                datePicker = dialog.getDatePicker();
                // clearDateField returns the cancel listener for the given field. Cancelling
                // clears that field.
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(meeting));
                Calendar calbir = Calendar.getInstance();
                // Parsing stops at the first string that is not a number. That field and any after
                // it stay 0 when calbir.set runs.
                int year = 0, month = 0, day = 0;
                try {
                    year = Integer.parseInt(dobYear);
                    month = Integer.parseInt(dobMonthNumeric);
                    day = Integer.parseInt(dobDate);

                } catch (NumberFormatException nfe) {

                    System.out.println("Could not parse " + nfe);
                }
                // Only year, month and day are replaced here. Hours, minutes and seconds stay
                // those of the moment the dialog is built.
                calbir.set(year, month, day);
                // Moves the lower bound 10 000 ms earlier. calbir keeps the current time of day,
                // so without the shift the birth day itself could fall just below the minimum.
                datePicker.setMinDate(calbir.getTimeInMillis() - 10000);
                rightNow = Calendar.getInstance();
                return dialog;
            case 2:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener2,
                        year2, month2, day2);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(bcg));
                Calendar current = Calendar.getInstance();

                Calendar lt = Calendar.getInstance();

                lt.setTime(dtdob);
                lt.add(Calendar.DATE, 365);

                // The maximum is whichever comes first: one year (365 days) after birth, or today.
                // A child born 200 days ago gets today. A child born 400 days ago gets the day 365
                // days after birth.
                if (lt.getTimeInMillis() > current.getTimeInMillis()) {
                    datePicker.setMaxDate(current.getTimeInMillis());
                } else {
                    datePicker.setMaxDate(lt.getTimeInMillis());
                }

                return dialog;
            case 3:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener3,
                        year3, month3, day3);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(dpt1));
                Calendar DPT_max = Calendar.getInstance();
                DPT_max.setTime(dtdob);
                // The first DPT dose is allowed from 6 weeks up to 7 years after birth.
                DPT_max.add(Calendar.YEAR, 7);
                datePicker.setMaxDate(DPT_max.getTimeInMillis());
                Calendar mpolio1 = Calendar.getInstance();
                mpolio1.setTime(dtdob);
                // dob plus 6 weeks
                mpolio1.add(Calendar.DATE, 42);
                datePicker.setMinDate(mpolio1.getTimeInMillis());
                return dialog;
            case 4:
                try {

                    // open datepicker dialog.
                    // add pickerListener listner to date picker
                    dialog = new DatePickerDialog(this, datePickerListener4,
                            year4, month4, day4);
                    datePicker = dialog.getDatePicker();
                    dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(poliyo1));
                    Calendar polio_max = Calendar.getInstance();
                    polio_max.setTime(dtdob);
                    // The first polio dose is allowed from 6 weeks up to 2 years after birth.
                    polio_max.add(Calendar.YEAR, 2);

                    datePicker.setMaxDate(polio_max.getTimeInMillis());
                    Calendar mpolio = Calendar.getInstance();
                    mpolio.setTime(dtdob);
                    // dob plus 6 weeks
                    mpolio.add(Calendar.DATE, 42);
                    datePicker.setMinDate(mpolio.getTimeInMillis());
                    return dialog;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            case 5:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener5,
                        year5, month5, day5);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(hepb1));
                Calendar hepb1min = Calendar.getInstance();
                hepb1min.setTime(dtdob);
                // dob plus 6 weeks
                hepb1min.add(Calendar.DATE, 42);
                // Only a lower bound is set here. Later dates have no cap.
                datePicker.setMinDate(hepb1min.getTimeInMillis());
                return dialog;
            case 6:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener6,
                        year6, month6, day6);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(pentavalent1));
                Calendar penta1min = Calendar.getInstance();
                penta1min.setTime(dtdob);
                // dob plus 6 weeks
                penta1min.add(Calendar.DATE, 42);
                datePicker.setMinDate(penta1min.getTimeInMillis());
                return dialog;
            case 7:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener7,
                        year7, month7, day7);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(dpt2));
                Calendar DP2min = Calendar.getInstance();
                // dtdpt1 must already be set. The second dose opens 28 days (4 weeks) after the
                // first.
                DP2min.setTime(dtdpt1);
                // previous dose plus 4 weeks
                DP2min.add(Calendar.DATE, 28);
                datePicker.setMinDate(DP2min.getTimeInMillis());
                return dialog;
            case 8:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener8,
                        year8, month8, day8);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(poliyo2));
                Calendar Poliyo2min = Calendar.getInstance();
                // dtpoliyo1 must be set. The second dose opens 28 days after the first.
                Poliyo2min.setTime(dtpoliyo1);
                // previous dose plus 4 weeks
                Poliyo2min.add(Calendar.DATE, 28);
                datePicker.setMinDate(Poliyo2min.getTimeInMillis());
                return dialog;
            case 9:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener9,
                        year9, month9, day9);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(hepb2));
                Calendar hepb2min = Calendar.getInstance();
                // dthepb1 must be set. The second dose opens 28 days after the first.
                hepb2min.setTime(dthepb1);
                // previous dose plus 4 weeks
                hepb2min.add(Calendar.DATE, 28);
                datePicker.setMinDate(hepb2min.getTimeInMillis());
                return dialog;
            case 10:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener10,
                        year10, month10, day10);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(pentavalent2));
                Calendar penta2min = Calendar.getInstance();
                // dtpentavalent1 must be set. The second dose opens 28 days after the first.
                penta2min.setTime(dtpentavalent1);
                // previous dose plus 4 weeks
                penta2min.add(Calendar.DATE, 28);
                datePicker.setMinDate(penta2min.getTimeInMillis());
                return dialog;
            case 11:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener11,
                        year11, month11, day11);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(dpt3));
                Calendar DP3min = Calendar.getInstance();
                // dtdpt2 must be set. The third dose opens 28 days after the second.
                DP3min.setTime(dtdpt2);
                // previous dose plus 4 weeks
                DP3min.add(Calendar.DATE, 28);
                datePicker.setMinDate(DP3min.getTimeInMillis());
                return dialog;
            case 12:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener12,
                        year12, month12, day12);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(poliyo3));
                Calendar Polio3min = Calendar.getInstance();
                // dtpoliyo2 must be set. The third dose opens 28 days after the second.
                Polio3min.setTime(dtpoliyo2);
                // previous dose plus 4 weeks
                Polio3min.add(Calendar.DATE, 28);
                datePicker.setMinDate(Polio3min.getTimeInMillis());
                return dialog;
            case 13:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener13,
                        year13, month13, day13);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(pentavalent3));
                Calendar penta3min = Calendar.getInstance();
                // dtpentavalent2 must be set. The third dose opens 28 days after the second.
                penta3min.setTime(dtpentavalent2);
                // previous dose plus 4 weeks
                penta3min.add(Calendar.DATE, 28);
                datePicker.setMinDate(penta3min.getTimeInMillis());
                return dialog;
            case 14:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener14,
                        year14, month14, day14);
                datePicker = dialog.getDatePicker();
                // Cancelling this dialog marks all three related fields with "-" instead of
                // clearing just one.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {

                        et_mr1.setText("-");
                        khasra.setText("-");
                        khasra2.setText("-");

                    }
                });
                Calendar mr_min = Calendar.getInstance();
                mr_min.setTime(dtdob);
                // Calendar.MONTH addition keeps the day of month where possible. A child born on
                // 31 May gets a minimum on the last day of the following February.
                mr_min.add(Calendar.MONTH, 9);
                datePicker.setMinDate(mr_min.getTimeInMillis());
                return dialog;
            case 15:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener15,
                        year15, month15, day15);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(vitamina));
                Calendar vA = Calendar.getInstance();
                vA.setTime(dtdob);
                vA.add(Calendar.MONTH, 9);
                datePicker.setMinDate(vA.getTimeInMillis());
                return dialog;

            case 16:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener16,
                        year16, month16, day16);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(khasra2));
                Calendar vAA = Calendar.getInstance();
                vAA.setTime(dtdob);
                // The lower bound is 16 months after birth. A child born in January opens in May
                // of the following year.
                vAA.add(Calendar.MONTH, 16);
                datePicker.setMinDate(vAA.getTimeInMillis());

                Calendar vAAA = Calendar.getInstance();
                // This cap counts five years from today, not from birth. The lower bound above
                // counts from birth.
                vAAA.add(Calendar.YEAR, 5);
                datePicker.setMaxDate(vAAA.getTimeInMillis());
                return dialog;

            case 17:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener17,
                        year17, month17, day17);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(pbooster1));
                Calendar vA0 = Calendar.getInstance();
                vA0.setTime(dtdob);
                // Same 16-month lower bound as id 16, with no upper bound.
                vA0.add(Calendar.MONTH, 16);
                datePicker.setMinDate(vA0.getTimeInMillis());
                return dialog;
            case 18:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener18,
                        year18, month18, day18);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(dbooster1));
                Calendar d_vA0 = Calendar.getInstance();
                d_vA0.setTime(dtdob);
                d_vA0.add(Calendar.MONTH, 16);
                datePicker.setMinDate(d_vA0.getTimeInMillis());
                return dialog;
            case 19:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener19,
                        year19, month19, day19);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(pbooster2));

                // Only an upper bound of today is set. Any earlier date can be picked.
                Calendar p_2nd_booster_current = Calendar.getInstance();
                datePicker.setMaxDate(p_2nd_booster_current.getTimeInMillis());

                return dialog;
            case 20:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener20,
                        year20, month20, day20);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(dbooster2));
                Calendar d_vA3 = Calendar.getInstance();
                d_vA3.setTime(dtdob);
                // The lower bound is the fifth birthday, with no upper bound.
                d_vA3.add(Calendar.YEAR, 5);
                datePicker.setMinDate(d_vA3.getTimeInMillis());
                return dialog;
            case 21:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener21,
                        year21, month21, day21);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(hepb3));
                Calendar hepb3min = Calendar.getInstance();
                // dthepb2 must be set. The third dose opens 28 days after the second.
                hepb3min.setTime(dthepb2);
                // previous dose plus 4 weeks
                hepb3min.add(Calendar.DATE, 28);
                datePicker.setMinDate(hepb3min.getTimeInMillis());
                return dialog;
            case 23:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener23,
                        year23, month23, day23);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(vitamina2));
                Calendar vA_2 = Calendar.getInstance();
                // Ids 23 to 30 share this shape: the picker is capped at today with no lower
                // bound.
                datePicker.setMaxDate(vA_2.getTimeInMillis());
                return dialog;
            case 24:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener24,
                        year24, month24, day24);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(vitamina3));
                Calendar vA_3 = Calendar.getInstance();
                datePicker.setMaxDate(vA_3.getTimeInMillis());
                return dialog;
            case 25:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener25,
                        year25, month25, day25);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(vitamina4));
                Calendar vA_4 = Calendar.getInstance();
                datePicker.setMaxDate(vA_4.getTimeInMillis());
                return dialog;
            case 26:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener26,
                        year26, month26, day26);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(vitamina5));
                Calendar vA_5 = Calendar.getInstance();
                datePicker.setMaxDate(vA_5.getTimeInMillis());
                return dialog;
            case 27:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener27,
                        year27, month27, day27);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(vitamina6));
                Calendar vA_6 = Calendar.getInstance();
                datePicker.setMaxDate(vA_6.getTimeInMillis());
                return dialog;
            case 28:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener28,
                        year28, month28, day28);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(vitamina7));
                Calendar vA_7 = Calendar.getInstance();
                datePicker.setMaxDate(vA_7.getTimeInMillis());
                return dialog;
            case 29:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener29,
                        year29, month29, day29);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(vitamina8));
                Calendar vA_8 = Calendar.getInstance();
                datePicker.setMaxDate(vA_8.getTimeInMillis());
                return dialog;
            case 30:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener30,
                        year30, month30, day30);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(vitamina9));
                Calendar vA_9 = Calendar.getInstance();
                datePicker.setMaxDate(vA_9.getTimeInMillis());
                return dialog;

            case 31:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener31,
                        year31, month31, day31);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(tt10));
                Calendar vA1 = Calendar.getInstance();
                vA1.setTime(dtdob);
                // The lower bound is 9 months after birth, the same as id 15.
                vA1.add(Calendar.MONTH, 9);
                datePicker.setMinDate(vA1.getTimeInMillis());
                return dialog;
            case 32:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener32,
                        year32, month32, day32);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(tt16));
                Calendar vB1 = Calendar.getInstance();
                vB1.setTime(dtdob);
                // The lower bound is 16 months after birth, the same as id 17.
                vB1.add(Calendar.MONTH, 16);
                datePicker.setMinDate(vB1.getTimeInMillis());
                return dialog;
            case 33:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener33,
                        year33, month33, day33);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(death_date));
                rightNow = Calendar.getInstance();
                // The minimum is the exact birth instant, so no earlier day can be picked.
                datePicker.setMinDate(dtdob.getTime());

                return dialog;
            case 34:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener34,
                        year34, month34, day34);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(hepb0));
                rightNow = Calendar.getInstance();
                Calendar cal_dob = Calendar.getInstance();
                cal_dob.setTime(dtdob);
                cal_dob.add(Calendar.DATE, 1);
                // Same rule with a one-day window. The maximum is the day after birth, or today if
                // the child was born today.
                if (cal_dob.getTimeInMillis() > rightNow.getTimeInMillis()) {
                    datePicker.setMaxDate(rightNow.getTimeInMillis());
                } else {
                    datePicker.setMaxDate(cal_dob.getTimeInMillis());
                }

                return dialog;
            case 35:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener35,
                        year35, month35, day35);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(opv0));
                rightNow = Calendar.getInstance();
                Calendar cal_dob2 = Calendar.getInstance();
                cal_dob2.setTime(dtdob);
                cal_dob2.add(Calendar.DATE, 15);
                // Same rule with a 15-day window. A child born 10 days ago is capped at today. One
                // born 30 days ago is capped at day 15.
                if (cal_dob2.getTimeInMillis() > rightNow.getTimeInMillis()) {
                    datePicker.setMaxDate(rightNow.getTimeInMillis());
                } else {
                    datePicker.setMaxDate(cal_dob2.getTimeInMillis());
                }

                return dialog;
            case 36:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener36,
                        year36, month36, day36);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(vitk));
                rightNow = Calendar.getInstance();
                cal_dob2 = Calendar.getInstance();
                cal_dob2.setTime(dtdob);
                cal_dob2.add(Calendar.DATE, 1);
                // Same one-day rule as id 34, here for vitk. cal_dob2 is reused from id 35 and
                // fully reset first.
                if (cal_dob2.getTimeInMillis() > rightNow.getTimeInMillis()) {
                    datePicker.setMaxDate(rightNow.getTimeInMillis());
                } else {
                    datePicker.setMaxDate(cal_dob2.getTimeInMillis());
                }

                return dialog;

            case 37:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListener37,
                        year37, month37, day37);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(exdate));
                Calendar rightNow3 = Calendar.getInstance();
                // The picker is capped at today with no lower bound.
                datePicker.setMaxDate(rightNow3.getTimeInMillis());

                return dialog;
            case 117:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListenerMr,
                        year17, month17, day17);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(editText_mr));
                Calendar calMr = Calendar.getInstance();
                // dtkhasra must be set before this id is shown. The lower bound is 180 days after
                // it.
                calMr.setTime(dtkhasra);
                calMr.add(Calendar.DATE, 180);
                datePicker.setMinDate(calMr.getTimeInMillis());
                return dialog;
            case 118:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListenerRota1,
                        year3, month3, day3);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(editText_rota1));
                Calendar cal_rota = Calendar.getInstance();
                cal_rota.setTime(dtdob);
                cal_rota.add(Calendar.DATE, 42);
                datePicker.setMinDate(cal_rota.getTimeInMillis());
                return dialog;
            case 119:
                dialog = new DatePickerDialog(this, datePickerListenerRota2,
                        year10, month10, day10);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(editText_rota2));
                Calendar cal_rota1 = Calendar.getInstance();
                cal_rota1.setTime(dtRota1);
                cal_rota1.add(Calendar.DATE, 28);
                datePicker.setMinDate(cal_rota1.getTimeInMillis());
                return dialog;
            case 120:
                dialog = new DatePickerDialog(this, datePickerListenerRota3,
                        year10, month10, day10);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(editText_rota3));
                Calendar cal_rota2 = Calendar.getInstance();
                cal_rota2.setTime(dtRota2);
                cal_rota2.add(Calendar.DATE, 28);
                datePicker.setMinDate(cal_rota2.getTimeInMillis());
                return dialog;
            case 121:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListenerIpv1,
                        year3, month3, day3);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(editText_ipv1));
                Calendar cal_ipv1 = Calendar.getInstance();
                cal_ipv1.setTime(dtdob);
                cal_ipv1.add(Calendar.DATE, 42);
                datePicker.setMinDate(cal_ipv1.getTimeInMillis());
                return dialog;
            case 122:
                dialog = new DatePickerDialog(this, datePickerListenerIpv2,
                        year10, month10, day10);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(editText_ipv2));
                Calendar cal_ipv11 = Calendar.getInstance();
                cal_ipv11.setTime(dtIpv1);
                // The second IPV dose opens 56 days (8 weeks) after the first.
                cal_ipv11.add(Calendar.DATE, 56);
                datePicker.setMinDate(cal_ipv11.getTimeInMillis());
                return dialog;
            case 123:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListenerMr1,
                        yearmr1, monthmr1, daymr1);
                datePicker = dialog.getDatePicker();
                // Cancelling resets the three related fields to "-" and shows both khasra date
                // buttons again.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        khasra.setText("-");
                        khasra2.setText("-");
                        et_mr1.setText("-");
                        date_khasra.setVisibility(View.VISIBLE);
                        date_khasra2.setVisibility(View.VISIBLE);

                    }
                });
                Calendar mr1_min = Calendar.getInstance();
                mr1_min.setTime(dtdob);
                mr1_min.add(Calendar.MONTH, 9);
                // The window for this dose runs from 9 months to 5 years after birth.
                datePicker.setMinDate(mr1_min.getTimeInMillis());

                Calendar cal_mr = Calendar.getInstance();
                cal_mr.setTime(dtdob);
                cal_mr.add(Calendar.YEAR, 5);

                datePicker.setMaxDate(cal_mr.getTimeInMillis());
                return dialog;
            case 124:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListenerMr2,
                        yearMr2, monthMr2, dayMr2);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(ttMr2));
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(khasra));
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(khasra2));
                Calendar mr2_min = Calendar.getInstance();
                mr2_min.setTime(dtdob);
                mr2_min.add(Calendar.MONTH, 16);
                // Any text in et_mr1, including "-", takes the first-dose branch. That branch then
                // needs dtmr1 to be non-null.
                if (!et_mr1.getText().toString().equalsIgnoreCase(""))
                {
                    // first MR dose plus 30 days
                    Calendar mr_2_current = Calendar.getInstance();
                    mr_2_current.setTime(dtmr1);
                    mr_2_current.add(Calendar.DATE, 30);
                    // getTime().getTime() gives the same millisecond value as getTimeInMillis().
                    datePicker.setMinDate(mr_2_current.getTime().getTime());
                } else
                    datePicker.setMinDate(mr2_min.getTimeInMillis());

                Calendar mr_2_current_max = Calendar.getInstance();
                mr_2_current_max.setTime(dtdob);
                mr_2_current_max.add(Calendar.YEAR, 5);

                // The upper bound is five years after birth in both branches.
                datePicker.setMaxDate(mr_2_current_max.getTimeInMillis());
                return dialog;
            case 125:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListenerPcv1,
                        yearPcv1, monthPcv1, dayPcv1);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(ttPcv1));

                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(ttPcv1));
                Calendar pcv1cal = Calendar.getInstance();
                pcv1cal.setTime(dtdob);
                // The first PCV dose is allowed from 42 days up to one calendar year after birth.
                pcv1cal.add(Calendar.DATE, 42);
                datePicker.setMinDate(pcv1cal.getTimeInMillis());

                Calendar pcv1cal_max = Calendar.getInstance();
                pcv1cal_max.setTime(dtdob);
                pcv1cal_max.add(Calendar.YEAR, 1);
                datePicker.setMaxDate(pcv1cal_max.getTimeInMillis());
                return dialog;
            case 126:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListenerPcv2,
                        yearPcv2, monthPcv2, dayPcv2);
                datePicker = dialog.getDatePicker();
                // Cancelling restores the booster label to nineMonthsDate and marks the second
                // dose with "-".
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        ttPcvB_text.setText(nineMonthsDate);
                        ttPcv2.setText("-");
                    }
                });
                Calendar pcv2cal = Calendar.getInstance();
                pcv2cal.setTime(dtpcv1);
                pcv2cal.add(Calendar.DATE, 56);
                // Both branches use the same lower bound, first PCV dose plus 56 days, so dtpcv1
                // must be set either way. Only the "-" branch also caps the date at 365 days after
                // birth.
                if (!ttPcv1.getText().toString().equalsIgnoreCase("-")) {
                    Calendar pcv_2_current = Calendar.getInstance();
                    pcv_2_current.setTime(dtpcv1);
                    pcv_2_current.add(Calendar.DATE, 56);
                    datePicker.setMinDate(pcv_2_current.getTime().getTime());
                } else {
                    datePicker.setMinDate(pcv2cal.getTimeInMillis());
                    Calendar pcv2cal_max = Calendar.getInstance();
                    pcv2cal_max.setTime(dtdob);
                    // This adds 365 days, while id 125 adds one calendar year. Across a 29
                    // February the two caps differ by one day.
                    pcv2cal_max.add(Calendar.DATE, 365);

                    datePicker.setMaxDate(pcv2cal_max.getTimeInMillis());
                }

                return dialog;
            case 127:

                // open datepicker dialog.
                // add pickerListener listner to date picker

                dialog = new DatePickerDialog(this, datePickerListenerPcvB,
                        yearPcvB, monthPcvB, dayPcvB);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(ttPcvB));
                Calendar pcvBcal = Calendar.getInstance();
                pcvBcal.setTime(dtdob);
                // dob plus 9 months
                pcvBcal.add(Calendar.MONTH, 9);

                // Both the text and dtpcv2 must be present to use the later base. Otherwise the
                // window is 9 months to 1 year after birth.
                if (!ttPcv2.getText().toString().equalsIgnoreCase("") && dtpcv2 != null) {
                    // second PCV dose plus 6 months
                    Calendar pcv_b_current = Calendar.getInstance();
                    pcv_b_current.setTime(dtpcv2);
                    // Month addition clamps to the last valid day of the month. A second dose on
                    // 31 August plus 6 months lands on 28 or 29 February.
                    pcv_b_current.add(Calendar.MONTH, 6);
                    // This branch sets no upper bound.
                    datePicker.setMinDate(pcv_b_current.getTime().getTime());
                } else {
                    datePicker.setMinDate(pcvBcal.getTimeInMillis());

                    Calendar pcvBcal_max = Calendar.getInstance();
                    pcvBcal_max.setTime(dtdob);
                    pcvBcal_max.add(Calendar.YEAR, 1);
                    datePicker.setMaxDate(pcvBcal_max.getTimeInMillis());
                }
                return dialog;
            case 128:

                dialog = new DatePickerDialog(this, datePickerListenerRefDate,
                        yearRefDate, monthRefDate, dayRefDate);
                datePicker = dialog.getDatePicker();
                dialog.setOnCancelListener(((GlobalVariable) getApplication()).clearDateField(etRefDate));

                rightNow = Calendar.getInstance();
                // The reference date can be any day up to today.
                datePicker.setMaxDate(rightNow.getTimeInMillis());
                return dialog;
            case 129:
                // The last argument false makes the picker use a 12-hour clock with AM/PM.
                TimePickerDialog tps = new TimePickerDialog(this, timePickerListenerRef, hour2, minute2, false);
                return tps;

        }
        return null;
    }
}
