/*
 * Lays out number wheels side by side for hour, minute and second, plus an AM/PM wheel that is
 * visible only in 12-hour mode. It converts between those wheels and an hour of day from 0 to 23.
 * The mode flag decides how setCurrentHour and getCurrentHour read and write the hour and AM/PM
 * wheels. The minute and second wheels pass their values through unchanged.
 */
package org.norvotro.anmol.TimePicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;

/**
 * Time picker with seconds: hour, minute and second wheels, plus an AM/PM wheel in 12-hour mode.
 */
public class TimePicker extends LinearLayout {

    /**
     * Pads every wheel value to two digits; for example, 5 shows as "05".
     */
    private static final NumberPicker.Formatter TWO_DIGITS = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            return String.format("%02d", value);
        }
    };

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final NumberPicker secondPicker;
    private final NumberPicker amPmPicker;
    /**
     * Starts true to match the 0-23 hour range and the hidden AM/PM wheel set up in the
     * constructor.
     */
    private boolean is24HourView = true;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourPicker = addPicker(context, 0, 23);
        minutePicker = addPicker(context, 0, 59);
        secondPicker = addPicker(context, 0, 59);
        amPmPicker = addPicker(context, 0, 1);
        // Index 0 of the default locale's AM/PM strings is AM and index 1 is PM, which
        // setCurrentHour and getCurrentHour rely on.
        amPmPicker.setDisplayedValues(new DateFormatSymbols().getAmPmStrings());
        amPmPicker.setVisibility(GONE);
    }

    private NumberPicker addPicker(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setFormatter(TWO_DIGITS);
        addView(picker);
        return picker;
    }

    /**
     * Switches between 0-23 hours and 1-12 hours with AM/PM, keeping the hour shown.
     */
    public void setIs24HourView(boolean is24HourView) {
        // The hour is read under the old mode before the range changes, since getCurrentHour
        // interprets the wheels by the flag.
        int hour = getCurrentHour();
        this.is24HourView = is24HourView;
        hourPicker.setMinValue(is24HourView ? 0 : 1);
        hourPicker.setMaxValue(is24HourView ? 23 : 12);
        amPmPicker.setVisibility(is24HourView ? GONE : VISIBLE);
        setCurrentHour(hour);
    }

    public void setCurrentHour(int hourOfDay) {
        if (is24HourView) {
            hourPicker.setValue(hourOfDay);
        } else {
            amPmPicker.setValue(hourOfDay < 12 ? 0 : 1);
            // Maps 0 to 12 AM, 12 to 12 PM and 15 to 3 PM.
            hourPicker.setValue(hourOfDay % 12 == 0 ? 12 : hourOfDay % 12);
        }
    }

    /**
     * The hour of day, 0-23, in either mode.
     */
    public int getCurrentHour() {
        if (is24HourView) {
            return hourPicker.getValue();
        }
        // Inverse of setCurrentHour: 12 AM gives 12 % 12 + 0 = 0, 3 PM gives 3 + 12 = 15, and 12
        // PM gives 0 + 12 = 12.
        return hourPicker.getValue() % 12 + (amPmPicker.getValue() == 1 ? 12 : 0);
    }

    public void setCurrentMinute(int minute) {
        minutePicker.setValue(minute);
    }

    public int getCurrentMinute() {
        return minutePicker.getValue();
    }

    public void setCurrentSecond(int second) {
        secondPicker.setValue(second);
    }

    public int getCurrentSecond() {
        return secondPicker.getValue();
    }
}
