/*
 * A stepper made of a minus button, a text field and a plus button that holds a count from 0 to 9.
 * The field is neither focusable nor clickable, so the number changes through the buttons and
 * setValue rather than by typing. Even so, increment, decrement and getValue parse the field's
 * text each time, and each result is written back through a one-decimal format. A long press on
 * either button runs a Handler loop that steps every 10 ms until the touch ends or is cancelled.
 */
package org.norvotro.anmol.control;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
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
import org.norvotro.anmol.eanmapp.GlobalVariable;

public class NumberPickerPreg extends LinearLayout {
	ImageButton decrement;
	ImageButton increment;

	public EditText valueText;
	/**
	 * Starts as null. initValueEditText sets it to 0, and the constructor calls that method before
	 * any listener exists.
	 */
	public Double value;
	private Double incr_val = 1.0;

	private Handler repeatUpdateHandler = new Handler();
	/**
	 * Set by a long press on plus and cleared on touch up or cancel. Each repeat tick checks it
	 * before stepping again.
	 */
	private boolean autoIncrement = false;
	private boolean autoDecrement = false;

	public NumberPickerPreg(Context context, AttributeSet attrs) {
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

		// Vertical stacks plus above the field and minus below it; horizontal puts minus on the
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

	private GlobalVariable getApplicationContext() {
		return null;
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
				// Returning false keeps the button's own click and long-press handling. Clearing
				// the flag ends the repeat loop at its next tick.
				if ((event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) && autoIncrement) {
					autoIncrement = false;
				}
				return false;
			}
		});
	}

	private void initValueEditText(Context context) {
		value = 0.00;
		valueText = new EditText(context);
		valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		valueText.setBackgroundResource(R.drawable.custom_edit_txt_background);
		valueText.setWidth(100);
		valueText.setTextColor(Color.BLUE);
		// Turns off focus and clicks on the field, so the count is changed through the buttons or
		// setValue rather than the keyboard.
		valueText.setFocusable(false);
		valueText.setFocusableInTouchMode(false);
		valueText.setClickable(false);

		valueText.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Text that does not parse, such as an empty field, keeps the previous value.
				// Returning false leaves the key to the field.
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

		valueText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// On gaining focus, a lone 0 is cleared so that typing replaces it. On losing
				// focus, an empty field is reset to 0, so the field is not left blank.
				if (hasFocus) {
					((EditText) v).selectAll();
					if (valueText.getText().toString()
							.equalsIgnoreCase("0"))
						valueText.setText(null);
				} else {
					((EditText) v).selectAll();
					if (valueText.getText().toString().isEmpty()) {
						valueText.setText("0");
					}

				}
			}

		});

		valueText.setGravity(Gravity.CENTER);

		// The initial 0.00 shows as 0 because ##.# drops a zero fraction.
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
						|| event.getAction() == MotionEvent.ACTION_CANCEL) && autoDecrement) {
					autoDecrement = false;
				}
				return false;
			}
		});
	}

	class RepetetiveUpdater implements Runnable {

		@Override
		public void run() {
			if (autoIncrement) {
				increment();
				// Each tick steps once and posts a fresh instance after 10 ms while its flag is
				// set, so a held button makes at most about 100 steps a second. Across the 0 to 9
				// range it reaches the limit almost at once.
				repeatUpdateHandler.postDelayed(new RepetetiveUpdater(), 10);
			} else if (autoDecrement) {
				decrement();
				repeatUpdateHandler.postDelayed(new RepetetiveUpdater(), 10);
			}
		}
	}

	public void increment() {

		try {
			// Reads the current text rather than the cached field. Text that does not parse counts
			// as 0.
			value = Double.parseDouble(valueText.getText().toString());
		} catch (Exception e) {
			value = 0.00;
			e.printStackTrace();
		}
		// The cap is checked before the step, so 8 becomes 9 and a press at 9 changes nothing.
		if (value < 9) {

			value = value + incr_val;
			valueText.setText(new DecimalFormat("##.#").format(value));
		}
	}

	public void decrement() {

		try {
			value = Double.parseDouble(valueText.getText().toString());
		} catch (Exception e) {
			value = 0.00;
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
			value = 0.00;
			e.printStackTrace();
		}
		// round to 2 digits after decimal points
		return (Math.round(value * 100)) / 100.0;
	}

	public void setValue(double value) {
		// Values above 9 are clamped, so setValue(12) shows 9. Negative input fails the next check
		// and changes nothing.
		if (value > 9)
			value = 9;

		if (value >= 0.00) {
			this.value = value;

			valueText.setText(new DecimalFormat("##.#").format(value));
		}
	}

	public void setIncrVal(double incr_val) {
		// The new step applies from the next press or repeat tick, and it is not range-checked.
		this.incr_val = incr_val;
	}
}
