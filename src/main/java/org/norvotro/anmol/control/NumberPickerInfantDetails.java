/*
 * Builds a numeric stepper from a minus button, an editable decimal field and a plus button. They
 * sit in a row, or top to bottom with plus first when the layout is vertical. Each of increment,
 * decrement and getValue reparses the field's text into value before acting, and the two steppers
 * clamp the result to 0–10 and rewrite the text with one decimal place. A long press sets a flag
 * and starts a Handler loop that steps every 50 ms until the touch listener clears the flag. An
 * input filter rejects typed edits whose resulting text is not a number from 0 to 10.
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

public class NumberPickerInfantDetails extends LinearLayout
{
	public EditText	valueText;
	/**
	 * Last number read from or written to the field. It is refreshed by each parse in the key
	 * listener, the steppers and getValue, so it can lag behind text typed since then.
	 */
	public Double	value;
	ImageButton	increment;
	ImageButton	decrement;
	/**
	 * Step used by both buttons and the repeat loop; setIncrVal replaces it.
	 */
	private Double	incr_val	= 0.1d;

	/**
	 * Created while the view is constructed, so it posts to that thread's Looper, and the repeat
	 * loop can update the field from there.
	 */
	private Handler	repeatUpdateHandler	= new Handler();

	/**
	 * Set by a long press and cleared on finger up or cancel. The repeat loop checks them before
	 * each step and stops reposting once both are false.
	 */
	private boolean	autoIncrement		= false;
	private boolean	autoDecrement		= false;

	public NumberPickerInfantDetails(final Context context, final AttributeSet attrs)
	{
		// The superclass reads the orientation from the XML attributes, and that orientation
		// decides the child order below.
		super(context, attrs);
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
		final LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		final LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		initDecrementButton(context);
		initValueEditText(context);
		initIncrementButton(context);
		// Vertical puts plus above minus; otherwise minus is on the left and plus on the right.
		if (getOrientation() == LinearLayout.VERTICAL)
		{
			addView(increment, buttonParams);
			addView(valueText, editTextParams);
			addView(decrement, buttonParams);
		}
		else
		{
			addView(decrement, buttonParams);
			addView(valueText, editTextParams);
			addView(increment, buttonParams);
		}
	}

	private void initIncrementButton(final Context context)
	{
		increment = new ImageButton(context);
		increment.setBackgroundResource(R.drawable.plus);
		increment.setMaxWidth(36);
		increment.setMaxHeight(36);
		increment.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				increment();
			}
		});
		increment.setOnLongClickListener(new OnLongClickListener()
		{
			@Override
			public boolean onLongClick(final View v)
			{
				autoIncrement = true;
				// Starts the repeat loop, which runs until the touch listener clears autoIncrement
				// on finger up or cancel.
				repeatUpdateHandler.post(new RepetetiveUpdater());
				return true;
			}
		});
		increment.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(final View v, final MotionEvent event)
			{
				if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && autoIncrement)
				{
					autoIncrement = false;
				}
				// Returning false leaves the event to the button, so its normal click and
				// long-click detection still run.
				return false;
			}
		});
	}

	private void initValueEditText(final Context context)
	{
		value = 0.0;
		valueText = new EditText(context);
		valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		valueText.setBackgroundResource(R.drawable.custom_edit_txt_background);
		valueText.setWidth(100);
		valueText.setTextColor(Color.BLUE);
		// Every edit passes through two filters: a cap of five characters and the 0–10 range check
		// in InputFilterMinMax.
		InputFilter[] filters = new InputFilter[2];
		filters[0] = new InputFilter.LengthFilter(5);
		filters[1] = new InputFilterMinMax(0, 10);
		valueText.setFilters(filters);
		valueText.setText("29");
		valueText.setOnKeyListener(new OnKeyListener()
		{
			@Override
			public boolean onKey(final View arg0, final int arg1, final KeyEvent arg2)
			{
				// Keeps the previous number so that a failed parse, such as on empty text or a
				// lone '.', leaves value unchanged.
				final double last = value;
				try
				{
					value = Double.parseDouble(((EditText) arg0).getText().toString());
				}
				catch (final NumberFormatException r)
				{
					value = last;
				}
				// Returning false lets the field still apply the key itself.
				return false;
			}
		});
		valueText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		// Replaces the earlier text with value 0.0 formatted as "0". US symbols keep '.' as the
		// decimal point, so Double.parseDouble can read the text back.
		valueText.setText(new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value));
		valueText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}

	private void initDecrementButton(final Context context)
	{
		decrement = new ImageButton(context);
		decrement.setBackgroundResource(R.drawable.minus);
		decrement.setMaxWidth(36);
		decrement.setMaxHeight(36);
		decrement.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				decrement();
			}
		});
		decrement.setOnLongClickListener(new OnLongClickListener()
		{
			@Override
			public boolean onLongClick(final View v)
			{
				autoDecrement = true;
				repeatUpdateHandler.post(new RepetetiveUpdater());
				return true;
			}
		});
		decrement.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(final View v, final MotionEvent event)
			{
				if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && autoDecrement)
				{
					autoDecrement = false;
				}
				return false;
			}
		});
	}

	public void increment()
	{

		try
		{
			// Rereads the field so that typed edits are used; text that does not parse counts as
			// 0.
			value = Double.parseDouble(valueText.getText().toString());
		}
		catch (final Exception e)
		{
			value = 0.0;
			e.printStackTrace();
		}

		// Steps only below 10, and Math.min caps the sum: 9.95 plus 0.1 gives 10.05, which is
		// written as "10". One-decimal formatting also hides double error, so 2.3 plus 0.1 is
		// written as "2.4".
		if (value < 10)
		{
			value = Math.min(value + incr_val, 10);
			valueText.setText(new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value));
		}
	}

	public void decrement()
	{
		try
		{
			value = Double.parseDouble(valueText.getText().toString());
		}
		catch (final Exception e)
		{
			value = 0.0;
			e.printStackTrace();
		}
		// Steps only above 0, and Math.max floors the result: 0.05 minus 0.1 becomes 0.
		if (value > 0)
		{
			value = Math.max(value - incr_val, 0);
			valueText.setText(new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value));
		}
	}

	public double getValue()
	{
		try
		{
			value = Double.parseDouble(valueText.getText().toString());
		}
		catch (final Exception e)
		{
			value = 0.0;
			e.printStackTrace();
		}
		// Rounds to two decimals: text "3.456" gives 345.6, which rounds to 346 and returns 3.46.
		return (double) Math.round(value * 100) / 100;
	}

	public void setValue(double value)
	{
		// Values above 10 are clamped to 10. Negative values are ignored, leaving both value and
		// the text as they were.
		if (value > 10)
		{
			value = 10;
		}
		if (value >= 0)
		{
			this.value = value;
			valueText.setText(new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US)).format(this.value));
		}
	}

	public void setIncrVal(final double val)
	{
		incr_val = val;
	}



	/**
	 * Each run does at most one step and then reposts a fresh copy after 50 ms. Once both flags
	 * are false it returns without reposting, which ends the loop. If both flags are set,
	 * increment is chosen.
	 */
	class RepetetiveUpdater implements Runnable
	{
		@Override
		public void run()
		{
			if (autoIncrement)
			{
				increment();
				repeatUpdateHandler.postDelayed(new RepetetiveUpdater(), 50);
			}
			else if (autoDecrement)
			{
				decrement();
				repeatUpdateHandler.postDelayed(new RepetetiveUpdater(), 50);
			}
		}
	}
	/**
	 * Accepts an edit only if the whole text it would produce parses as a number within the
	 * bounds.
	 */
	public class InputFilterMinMax implements InputFilter {

		private int min;
		int max;
		public InputFilterMinMax(final int min, final int max) {
			this.min = min;
			this.max = max;
		}
		
		@Override
		public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
			try {
				// The candidate is the current text with the inserted text in place of the replaced
				// range. A candidate that does not parse is rejected.
				final double input = Double.parseDouble(dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
				// With bounds 0 and 10, typing "5" after "9" gives the candidate "95", which is
				// rejected, while "9.5" is accepted.
				if (isInRange(min, max, input))
					return null;
			} catch (final NumberFormatException nfe) { }
			// Returning "" drops the inserted characters, and null keeps the edit as typed. A pure
			// deletion inserts nothing, so it still goes through.
			return "";
		}

		private boolean isInRange(final int a, final int b, final double c) {
			// Bounds may come in either order. For (0, 10), 10 > 0, so c must satisfy 0 <= c <=
			// 10.
			return b > a ? c >= a && c <= b : c >= b && c <= a;
		}
	}
}
