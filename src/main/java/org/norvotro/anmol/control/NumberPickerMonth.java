/*
 * Builds a whole-number stepper with minus and plus buttons around a read-only field, ordered by
 * the layout's orientation. The field cannot be focused or clicked, so its text changes through
 * the buttons, setValue or code writing valueText directly. Increment and decrement reparse the
 * text, step by incr_val (1 by default) and rewrite the text. Increment acts only below 11 and
 * decrement only above 0; setValue clamps to at most 11 and ignores negatives. A long press starts
 * a Handler loop that steps every 10 ms until finger up or cancel clears its flag.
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

public class NumberPickerMonth extends LinearLayout
{
	public EditText	valueText;
	/**
	 * Mirror of the field's text, refreshed by each parse in the steppers, getValue and the key
	 * listener.
	 */
	public Double	value;
	ImageButton	increment;
	ImageButton	decrement;
	/**
	 * Step of 1 by default, so the text normally holds whole numbers.
	 */
	private Double	incr_val	= 1.0d;

	/**
	 * Bound to the Looper of the thread that constructs the view; the repeat loop runs there.
	 */
	private Handler	repeatUpdateHandler	= new Handler();

	/**
	 * Shared by the long-click listeners, the touch listeners and RepetetiveUpdater; the loop
	 * keeps reposting only while one of them is true.
	 */
	private boolean	autoIncrement		= false;
	private boolean	autoDecrement		= false;

	public NumberPickerMonth(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
		final LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		final LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		initDecrementButton(context);
		initValueEditText(context);
		initIncrementButton(context);
		// Vertical places plus on top and minus at the bottom; horizontal places minus left and
		// plus right.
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
				// Starts the repeat loop, which runs until finger up or a cancelled gesture clears autoIncrement.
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
				// Returning false keeps the button's own click and long-click handling working.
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
		// Without focus or clicks the soft keyboard never opens for this field. The key and focus
		// listeners below only take effect if focusability is turned back on.
		valueText.setFocusable(false);
		valueText.setFocusableInTouchMode(false);
		valueText.setClickable(false);
		valueText.setOnKeyListener(new OnKeyListener()
		{
			@Override
			public boolean onKey(final View arg0, final int arg1, final KeyEvent arg2)
			{
				// A failed parse, for example on empty text, restores this earlier number.
				final double last = value;
				try
				{
					value = Double.parseDouble(((EditText) arg0).getText().toString());
				}
				catch (final NumberFormatException r)
				{
					value = last;
				}
				return false;
			}
		});

		valueText.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// Gaining focus clears a lone "0" so that typing starts fresh. Losing focus with
				// empty text puts "0" back, so later parses find a number.
				if (hasFocus)
				{
					((EditText) v).selectAll();
					if (valueText.getText().toString().equalsIgnoreCase("0"))
					{
						valueText.setText(null);
					}
				}
				else
				{
					((EditText) v).selectAll();
					if (valueText.getText().toString().isEmpty())
					{
						valueText.setText("0");
					}
				}
			}
		});
		valueText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		// Uses the default locale's symbols. With a step of 1 the text is a plain integer such as
		// "4".
		valueText.setText(new DecimalFormat("##.#").format(value));
		// Digits-only keyboard, with no decimal point or sign.
		valueText.setInputType(InputType.TYPE_CLASS_NUMBER);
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
			value = Double.parseDouble(valueText.getText().toString());
		}
		catch (final Exception e)
		{
			value = 0.0;
			e.printStackTrace();
		}
		// Steps only while below 11 and does not cap the sum. With a step of 1, "10" becomes "11",
		// and after that further presses do nothing.
		if (value < 11)
		{
			value = value + incr_val;
			valueText.setText(new DecimalFormat("##.#").format(value));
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
		// Steps only while above 0, with no floor on the result. With a step of 1, "1" becomes
		// "0", and then further presses do nothing.
		if (value > 0)
		{
			value = value - incr_val;
			valueText.setText(new DecimalFormat("##.#").format(value));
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
		// Rounds to two decimals; with whole-number text the result equals the parsed number.
		return (double) Math.round(value * 100) / 100;
	}

	public void setValue(double value)
	{
		// Above 11 is clamped to 11; a negative argument leaves value and the text unchanged.
		if (value > 11)
		{
			value = 11;
		}
		if (value >= 0)
		{
			this.value = value;
			valueText.setText(String.valueOf(new DecimalFormat("##.#").format(this.value)));
		}
	}

	public void setIncrVal(final double val)
	{
		incr_val = val;
	}

	/**
	 * Reposts every 10 ms, so a held button advances at most about 100 steps a second until the 11
	 * or 0 limit stops the steps.
	 */
	class RepetetiveUpdater implements Runnable
	{
		@Override
		public void run()
		{
			if (autoIncrement)
			{
				increment();
				repeatUpdateHandler.postDelayed(new RepetetiveUpdater(), 10);
			}
			else if (autoDecrement)
			{
				decrement();
				repeatUpdateHandler.postDelayed(new RepetetiveUpdater(), 10);
			}
		}
	}
}
