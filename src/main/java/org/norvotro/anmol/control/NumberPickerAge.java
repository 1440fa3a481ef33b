package org.norvotro.anmol.control;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stepper for a woman's age in whole years: the husband's age picker, 1 to 99, minus stopping at 14.
 */
public class NumberPickerAge extends NumberPickerHage {

	public NumberPickerAge(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
