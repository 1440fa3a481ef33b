package org.norvotro.anmol.control;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stepper for a count of children born: the pregnancy-count picker, 0 to 9.
 */
public class NumberPickerChildrenBorn extends NumberPickerPreg {

	public NumberPickerChildrenBorn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
