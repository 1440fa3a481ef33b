/*
 * Builds a stepper of a minus button, a text field and a plus button, and the text field holds the
 * value: each step reads the text again before changing it. A tap calls increment or decrement
 * once. A long press sets a flag and posts RepetetiveUpdater, which repeats the step every 10 ms
 * until the touch listener sees the finger lift and clears the flag. Every write uses the same
 * one-decimal, US-format pattern, so Double.parseDouble can always read the text back.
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
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.norvotro.anmol.R;

/**
 * Stepper for a child's weight (kg) or height (cm) with one decimal: steps of 0.1 from 0 up to 200.
 */
public class NumberPickerBirth extends LinearLayout {
	ImageButton increment;
	ImageButton decrement;
	public EditText valueText;
	/**
	 * A mirror of the text field. increment, decrement and getValue rewrite it from the text
	 * before using it, so setting this field alone changes neither what is shown nor what getValue
	 * returns.
	 */
	public Double value;
	/**
	 * The step used by both buttons and by the auto-repeat; setIncrVal replaces it.
	 */
	private Double incr_val=0.1;

	/**
	 * Made on the thread that builds the view, so the repeated steps run there and can change the
	 * views.
	 */
	private Handler repeatUpdateHandler = new Handler();

	/**
	 * Set by a long press and cleared on touch up or cancel; RepetetiveUpdater keeps rescheduling
	 * itself only while one of the two flags is true.
	 */
	private boolean autoIncrement = false;
	private boolean autoDecrement = false;


	public NumberPickerBirth(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		LinearLayout.LayoutParams btnLayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams txtLayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// The three views must exist before the addView calls below; the orientation tested there
		// is whatever the LinearLayout constructor took from attrs, and a later change does not
		// reorder them.
		initDecrementButton(context);
		initValueEditText(context);
		initIncrementButton(context);

		// this is the order in which the three controls are added - to
		// look nice in horizontal mode or vertical mode
		// default (horizontal) layout is decrement, value, increment
		// vertical layout is increment, value, decrement
		if (this.getOrientation() == VERTICAL) {
			addView(increment, btnLayoutParam);
		    addView(valueText, txtLayoutParam);
		    addView(decrement, btnLayoutParam);
		}
		else {
			addView(decrement, btnLayoutParam);
		    addView(valueText, txtLayoutParam);
		    addView(increment, btnLayoutParam);
		}
		
	}

	private void initIncrementButton(Context context) {
		increment = new ImageButton(context);
		increment.setBackgroundResource(R.drawable.plus); 
		increment.setMaxWidth(36);
		increment.setMaxHeight(36);
		increment.setOnClickListener(new OnClickListener(){

			public void onClick(View view) {
				increment();
				
			}
	    	
	    });
	    
		// Handle long click
	    increment.setOnLongClickListener(new OnLongClickListener(){

			@Override
			public boolean onLongClick(View view) {
				// Starts the repeat loop. Returning true consumes the long press, so no click
				// follows on release.
				autoIncrement = true;
				repeatUpdateHandler.post( new RepetetiveUpdater() );
				return true;
			}
	    	
	    });
	    
	    // Handle touch up event
	    increment.setOnTouchListener( new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// ACTION_UP or ACTION_CANCEL clears the flag; the next RepetetiveUpdater run then stops
				// reposting. Returning false keeps the button's own press, click and long-click
				// handling working.
				if( (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) && autoIncrement ){
					autoIncrement = false;
				}
				return false;
			}
	        
	    });
	}

	private void initValueEditText(Context context) {
		// The field starts at 0.0, which the pattern shows as "0".
		this.value = 0.0;
		valueText = new EditText(context);
		valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		valueText.setBackgroundResource(R.drawable.custom_edit_txt_background);
		valueText.setWidth(100);
		valueText.setTextColor(Color.BLUE);

		// The field is neither focusable nor clickable, so a touch does not open the keyboard; the
		// value changes through the buttons and setValue.
		valueText.setFocusable(false);
		valueText.setFocusableInTouchMode(false);
		valueText.setClickable(false);

		valueText.setOnKeyListener(new OnKeyListener(){

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Each key event parses the whole text. Text that is not a number, such as an
				// empty field or a lone ".", leaves value as it was. Returning false lets the
				// field still handle the key.
				Double temp_value=value;
				EditText editText = (EditText)v;
				try {
					value = Double.parseDouble(editText.getText().toString());
				} catch (NumberFormatException e) {
					value=temp_value;
					return false;
				}
				return false;
			}
	    	
	    });
		
		valueText.setOnFocusChangeListener(new OnFocusChangeListener() {            
		    public void onFocusChange(View v, boolean hasFocus) {
		        // Gaining focus clears a bare "0" so typing starts fresh; losing focus puts "0"
		        // back into an empty field, so the text stays parseable.
		        if(hasFocus){
		        	((EditText)v).selectAll();
		        	if(valueText.getText().toString().equalsIgnoreCase("0")){
		        		valueText.setText(null);
		        	}
		        } else{
		        	((EditText)v).selectAll();
		        	if(valueText.getText().toString().isEmpty()){
		        		valueText.setText("0");
		        	}
		        }
		    }
		});
		valueText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		
		// The pattern keeps at most one decimal and drops a trailing zero, and Locale.US fixes "."
		// as the separator on any device, which parseDouble needs; for example 12.34 shows as
		// "12.3" and 5.0 as "5".
		valueText.setText(String.valueOf(new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value)));
		valueText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

	}

	private void initDecrementButton(Context context) {
		decrement = new ImageButton(context);
		decrement.setBackgroundResource(R.drawable.minus);    
		decrement.setMaxWidth(36);
		decrement.setMaxHeight(36);
		decrement.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				decrement();                
			}
	    });
		
	    // Handle long click
	    decrement.setOnLongClickListener(new OnLongClickListener(){

			@Override
			public boolean onLongClick(View view) {
				autoDecrement = true;
				repeatUpdateHandler.post( new RepetetiveUpdater() );
				return true;
			}
	    	
	    });
	    
	    // Handle touch-up event
	    decrement.setOnTouchListener( new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if( (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) && autoDecrement ){
					autoDecrement = false;
				}
				return false;
			}
	        
	    });
		
	}


	  public void increment(){
			try {
				// Reads the text again, so a step always starts from what is shown; text that does
				// not parse counts as 0.0.
				value = Double.parseDouble(valueText.getText().toString());
			} catch (Exception e) {
				value = 0.0;
				e.printStackTrace();
			}
		  
			  // The limit is tested before the step: 199.9 becomes 200 and then stops, but with a
			  // step of 5 a value of 198 becomes 203.
			  if(value<200.0)
			  {
				  
				 value = value + incr_val;
				 // Formatting after every step also rounds away double error: 0.1 + 0.2 gives
				 // 0.30000000000000004, shown as "0.3", and the next step parses 0.3.
				 valueText.setText(String.valueOf(new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value)));
			  }

	  }

	  public void decrement(){
			try {
				value = Double.parseDouble(valueText.getText().toString());
			} catch (Exception e) {
				value = 0.0;
				e.printStackTrace();
			}
			  // Like the upper limit, this is tested before the step: 0.1 steps down to 0, shown
			  // as "0", and then stops.
			  if(value>0.0)
			  {
				 value = value - incr_val;
				 valueText.setText(String.valueOf(new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value)));
			  }
	  }


	  public double getValue() {
			try {
				value = Double.parseDouble(valueText.getText().toString());
			} catch (Exception e) {
				value = 0.0;
				e.printStackTrace();
			}
		  // Rounds to two decimals; for example 12.3 becomes 1230, then 1230 / 100.0 = 12.3. The
		  // text never holds more than one decimal unless it was typed.
		  return Math.round(value*100)/100.0;
	  }

	  /**
	   * Values above 200.0 are clamped to 200.0. Negative values are ignored, leaving both value and
	   * text unchanged.
	   */
	  public void setValue(double val) {
		  if(val>200.0){val=200.0;}
		  // Only the text is rounded: setValue(3.46) keeps 3.46 in value but shows "3.5", and the
		  // next getValue or step reads 3.5.
		  if(val>=0.0){value = val;valueText.setText(String.valueOf(new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value)));}
	  }

	  public void setIncrVal(double incr_val)
	  {
		  // Neither sign nor size is checked here; the 0 and 200 limits are still tested against
		  // the value before each step.
		  this.incr_val=incr_val;
	  }

	  /**
	   * Each run makes one step and posts a fresh copy of itself 10 ms later. Once both flags are
	   * false, a run does nothing and the chain ends. Increment wins if both flags are set.
	   */
	  class RepetetiveUpdater implements Runnable {
	    public void run() {
	        if( autoIncrement ){
	            increment();
	            repeatUpdateHandler.postDelayed( new RepetetiveUpdater(), 10 );
	        } else if( autoDecrement ){
	            decrement();
	            repeatUpdateHandler.postDelayed( new RepetetiveUpdater(), 10);
	        }
	    }
	}
}
