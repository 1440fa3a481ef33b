/*
 * Shows a TimePicker with hour, minute and second wheels inside an AlertDialog and hands the
 * chosen time to a listener when OK is pressed. The constructor wires OK to this dialog's own
 * onClick and sets the picker as the dialog view. Cancel has no listener, so it only closes the
 * dialog.
 */
package org.norvotro.anmol.TimePicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog around the seconds TimePicker. OK reports the chosen time to the listener; Cancel
 * reports nothing.
 */
public class MyTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    /**
     * Receives the time chosen when the user presses OK.
     */
    public interface OnTimeSetListener {
        void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds);
    }

    private final TimePicker mTimePicker;
    /**
     * May be null; then OK closes the dialog without reporting anything.
     */
    private final OnTimeSetListener mCallback;

    public MyTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, int seconds,
                              boolean is24HourView) {
        super(context);
        mCallback = callBack;
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (DialogInterface.OnClickListener) null);

        mTimePicker = new TimePicker(context);
        // The mode is set before the hour, so in 12-hour mode setCurrentHour splits hourOfDay into
        // a 1-12 value and AM/PM; for example, 15 becomes 3 PM.
        mTimePicker.setIs24HourView(is24HourView);
        mTimePicker.setCurrentHour(hourOfDay);
        mTimePicker.setCurrentMinute(minute);
        mTimePicker.setCurrentSecond(seconds);
        setView(mTimePicker);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mCallback != null) {
            mTimePicker.clearFocus();
            mCallback.onTimeSet(mTimePicker, mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute(),
                    mTimePicker.getCurrentSecond());
        }
    }
}
