/*
 * A numeric stepper made of a minus button, a text field and a plus button, laid out as a row or a
 * column. The text field holds the real number: increment, decrement and getValue each parse its
 * text before acting. Each result is written back through a one-decimal format, so the public
 * value field is only a copy that these calls refresh. Typed entries are limited to whole numbers
 * from 0 to 400. A long press on either button starts a Handler loop that steps every 50 ms until
 * the finger lifts or the touch is cancelled.
 */
package org.norvotro.anmol.control;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.text.DecimalFormat;

import org.norvotro.anmol.R;

public class NumberPickerOgtt extends LinearLayout {
	ImageButton decrement;
	ImageButton increment;

	public EditText valueText;
	/**
	 * Cached copy of the number in valueText. The key listener, increment, decrement, getValue and
	 * setValue refresh it.
	 */
	public Double value = 0.0;
	/**
	 * Amount each press and each repeat tick adds or subtracts. setIncrVal changes it.
	 */
	private Double incr_val = 1.0;

	/**
	 * This Handler is bound to the looper of the thread that builds the view, and
	 * RepetetiveUpdater ticks are posted to it.
	 */
	private Handler repeatUpdateHandler = new Handler();
	/**
	 * A long press sets each flag and touch up or cancel clears it. Each repeat tick checks the
	 * flags before stepping and posting again.
	 */
	private boolean autoIncrement = false;
	private boolean autoDecrement = false;

	public NumberPickerOgtt(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams buttonSize = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams childSize = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		initDecrementButton(context);
		initValueEditText(context);
		initIncrementButton(context);

		// getOrientation reports the orientation read from the layout attributes by the super
		// constructor. Vertical puts plus on top and minus below; horizontal puts minus on the
		// left and plus on the right.
		if (getOrientation() == VERTICAL) {
			addView(increment, buttonSize);
			addView(valueText, childSize);
			addView(decrement, buttonSize);

		} else {
			addView(decrement, buttonSize);
			addView(valueText, childSize);
			addView(increment, buttonSize);
		}
	}

	private void initIncrementButton(Context context) {
		increment = new ImageButton(context);
		increment.setBackgroundResource(R.drawable.plus);
		increment.setMaxWidth(36);
		increment.setMaxHeight(36);

		increment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				increment();
			}
		});

		// A long press starts the repeat loop. Returning true consumes the press, so the click
		// listener does not also fire on release.
		increment.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				autoIncrement = true;
				repeatUpdateHandler.post(new RepetetiveUpdater());
				return true;
			}
		});

		increment.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the button handle the event as usual, so its click and
				// long-press handling keep working. Clearing the flag here ends the repeat loop at
				// its next tick.
				if ((event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL)
						&& autoIncrement) {
					autoIncrement = false;
				}
				return false;
			}
		});
	}

	private void initValueEditText(Context context) {
		value = 0.0;
		valueText = new EditText(context);
		valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		valueText.setBackgroundResource(R.drawable.custom_edit_txt_background);
		valueText.setWidth(100);
		valueText.setTextColor(Color.BLUE);
		// The length filter runs first and the range filter second, so the largest entry that
		// passes both is 400.
		valueText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3),
				 new InputFilterMinMax(0, 400) });
	
		valueText.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Parses the text as it stands when the key event arrives. Text that does not
				// parse, such as an empty field, keeps the previous value. Returning false leaves
				// the key to the field.
				double prevValue = value;
				try {
					value = Double.parseDouble(((EditText) v).getText()
							.toString());

				} catch (NumberFormatException e) {
					value = prevValue;
				}
				return false;
			}
		});

		valueText.setGravity(Gravity.CENTER);

		// The ##.# pattern drops a zero fraction, so 0.0 shows as 0 and 12.0 as 12, while 2.5
		// stays 2.5.
		valueText.setText(new DecimalFormat("##.#").format(value));
		valueText.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	private void initDecrementButton(Context context) {
		decrement = new ImageButton(context);
		decrement.setBackgroundResource(R.drawable.minus);
		decrement.setMaxWidth(36);
		decrement.setMaxHeight(36);

		decrement.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				decrement();
			}
		});

		decrement.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				autoDecrement = true;
				repeatUpdateHandler.post(new RepetetiveUpdater());
				return true;
			}
		});

		decrement.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ((event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL)
						&& autoDecrement) {
					autoDecrement = false;
				}
				return false;
			}
		});
	}

	/**
	 * Accepts an edit only if the current text, with the edit applied, parses as an int
	 * within min..max. Both ends are inclusive.
	 */
	public class InputFilterMinMax implements InputFilter {

		private int min;
		int max;

		public InputFilterMinMax(int min, int max) {
			this.min = min;
			this.max = max;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {

			try {
				// Builds the text the edit would produce from the kept prefix, the inserted range
				// and the kept suffix. Typing 1 after 40 gives 401, which fails the range check
				// and is dropped by returning an empty replacement. A deletion has an empty
				// source, so the empty replacement leaves the deletion in effect, and the field
				// can be emptied.
				String result = dest.toString().substring(0, dstart)
						+ source.subSequence(start, end) + dest.toString().substring(dend);
				int input = Integer.parseInt(result);
				if (isInRange(min, max, input))
					return null;
			} catch (NumberFormatException nfe) {
			}
			return "";
		}

		private boolean isInRange(int a, int b, int c) {
			// The bounds may be passed in either order; the smaller one is used as the floor.
			return b > a ? c >= a && c <= b : c >= b && c <= a;
		}
	}

	/**
	 * Each tick steps once and, while its flag is set, posts a fresh instance 50 ms later. When
	 * both flags are false the tick does not post again, and the loop stops. Increment is checked
	 * before decrement.
	 */
	class RepetetiveUpdater implements Runnable {

		@Override
		public void run() {
			if (autoIncrement) {
				increment();
				repeatUpdateHandler.postDelayed(new RepetetiveUpdater(), 50);
			} else if (autoDecrement) {
				decrement();
				repeatUpdateHandler.postDelayed(new RepetetiveUpdater(), 50);
			}
		}
	}

	public void increment() {

		try {
			// Reads the text instead of the cached field, so typed edits count. Text that does not
			// parse counts as 0, which the default step then takes to 1.
			value = Double.parseDouble(valueText.getText().toString());
		} catch (Exception e) {
			value = 0.0;
			e.printStackTrace();
		}

		// The cap is checked before the step, so 399 becomes 400 and a further press at 400
		// changes nothing.
		if (value < 400) {

			value = value + incr_val;
			valueText.setText(new DecimalFormat("##.#").format(value));
		}
	}

	public void decrement() {

		try {
			value = Double.parseDouble(valueText.getText().toString());
		} catch (Exception e) {
			value = 0.0;
			e.printStackTrace();
		}

		// The floor is checked before the step, so 1 becomes 0 and a press at 0 changes nothing.
		if (value > 0) {
			value = value - incr_val;
			valueText.setText(new DecimalFormat("##.#").format(value));
		}
	}

	public double getValue() {
		try {
			value = Double.parseDouble(valueText.getText().toString());
		} catch (Exception e) {
			value = 0.0;
			e.printStackTrace();
		}
		// round to 2 digits after decimal points
		return (Math.round(value * 100)) / 100.0;
	}

	public void setValue(double value) {
		// Values above 400 are clamped, so setValue(450) shows 400. Negative input fails the next
		// check and leaves both the field and the text unchanged.
		if (value > 400)
			value = 400;

		if (value >= 0) {
			this.value = value;

			valueText.setText(new DecimalFormat("##.#").format(value));
		}
	}

	public void setIncrVal(double incr_val) {
		// The new step applies from the next press or repeat tick, and it is not range-checked.
		this.incr_val = incr_val;
	}
}
