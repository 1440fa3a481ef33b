/*
 * A stepper for a decimal number made of a minus button, a text field and a plus button. Each step
 * is 0.1, plus is capped at 200, and minus stops at 30. Typed input may contain a decimal point
 * and is filtered to numbers from 0 to 200 of at most five characters. increment, decrement and
 * getValue each parse the text again, and every write formats it with US symbols so the dot
 * separator can be parsed back. A long press starts a Handler loop that steps every 50 ms and ends
 * on release, on cancel, or when a step lands exactly on a limit.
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
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.norvotro.anmol.R;

public class NumberPickerWeight extends LinearLayout {
	ImageButton decrement;
	ImageButton increment;

	public EditText valueText;
	public Double value;
	/**
	 * The 0.1 step matches the single decimal that the ##.# format shows.
	 */
	private Double incr_val = 0.1;

	private Handler repeatUpdateHandler = new Handler();
	private boolean autoIncrement = false;
	private boolean autoDecrement = false;

	public NumberPickerWeight(Context context, AttributeSet attrs) {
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
		// left.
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
				// Returning false keeps the button's click and long-press handling. Clearing the
				// flag ends the repeat loop at its next tick.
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
		// Five characters fit entries such as 199.9. The range filter then checks the whole
		// resulting text as a decimal.
		valueText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5),
				 new InputFilterMinMax(0, 200) });
		// Later in this method the text is set again from value, which is 0 at that point.
		valueText.setText("29");
		valueText.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Text that does not parse keeps the previous value. Returning false leaves the
				// key to the field.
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

				// Gaining focus clears any text and resets value to 0, so a new weight is typed
				// from scratch. Losing focus with an empty field puts 29 back in both the text and
				// value.
				if (hasFocus) {
					((EditText) v).selectAll();
					if (valueText.getText().toString().length() > 0){
						valueText.setText(null);
						value=0.0;
					}
				} else {
					((EditText) v).selectAll();
					if (valueText.getText().toString().isEmpty()){
						valueText.setText("29");
						value=29.0; // default value 
					}

				}
			}

		});

		valueText.setGravity(Gravity.CENTER);
		// US symbols make the decimal separator a dot, which Double.parseDouble needs when the
		// text is read back. A comma from another locale would fail to parse, and the reading
		// would fall back to 0.
		valueText.setText(new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value));
		// The decimal flag lets the keyboard offer a point, and the range filter accepts it
		// because it parses the text as a double.
		valueText.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);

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
				// Builds the text the edit would produce and parses it as a double. For example,
				// 72.5 passes, while 250 is dropped by returning an empty replacement. A partial
				// entry such as 72. still parses and is kept, but a lone point does not parse and
				// is rejected.
				String result = dest.subSequence(0, dstart).toString()
						+ source.subSequence(start, end).toString()
						+ dest.subSequence(dend, dest.length()).toString();
				double input = Double.parseDouble(result);
				if (isInRange(min, max, input))
					return null;
			} catch (NumberFormatException nfe) {
			}
			return "";
		}

		/**
		 * Whole-number bounds are compared against a double, in either order and inclusive, so
		 * 200.0 passes and 200.1 does not.
		 */
		private boolean isInRange(int a, int b, double c) {
			return b > a ? c >= a && c <= b : c >= b && c <= a;
		}
	}

	class RepetetiveUpdater implements Runnable {

		@Override
		public void run() {
			// Each tick steps once and posts a fresh instance after 50 ms while its flag is set.
			// The flag can be cleared by the touch listener or by increment or decrement reaching
			// a limit.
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
			// Each step starts from the parsed text, so any floating-point error from adding 0.1
			// is cut back to one decimal by the format before the next step. For example, 72.4
			// steps to 72.5.
			value = Double.parseDouble(valueText.getText().toString());
		} catch (Exception e) {
			value = 0.0;
			e.printStackTrace();
		}

		// The cap is checked before the step, so a press at 200 changes nothing.
		if (value < 200) {

			value = value + incr_val;
			valueText.setText(new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value));
		}
		// When a step lands exactly on 200, the repeat flag is cleared, so the loop stops at the
		// cap even while the button is still held.
		if (value == 200){
			autoIncrement = false;
			
		}
	}

	public void decrement() {

		try {
			value = Double.parseDouble(valueText.getText().toString());
		} catch (Exception e) {
			value = 0.0;
			e.printStackTrace();
		}

		// Stepping down has a floor of 30, separate from the filter's 0. For example, 30.1 steps
		// to 30, and at 30 or below a press changes nothing.
		if (value > 30) {
			value = value - incr_val;
			valueText.setText(new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value));
		}
		// A step that lands exactly on 30 clears the repeat flag, so a held minus button stops
		// there.
		if (value == 30){
			autoDecrement = false;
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
		// Values above 200 are clamped and negative input is ignored. The decrement floor of 30 is
		// not applied here, so setValue(12) shows 12.
		if (value > 200)
			value = 200;

		if (value >= 0) {
			this.value = value;

			valueText.setText(new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value));
		}
	}

	public void setIncrVal(double incr_val) {
		// The new step applies from the next press or repeat tick, and it is not range-checked.
		this.incr_val = incr_val;
	}
}
