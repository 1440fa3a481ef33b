/*
 * Builds a stepper for whole numbers from 0 to 400, moving 10 per step by default: a LinearLayout
 * of a minus button, a display field and a plus button. The field is unfocusable and unclickable
 * and capped at three characters, so clicks, the auto-repeat loop and setValue write it.
 * increment, decrement and getValue reparse the field's text into value before acting and write
 * results back through a default-locale '##.#' format. A long press sets a flag and starts
 * RepetetiveUpdater on repeatUpdateHandler, which steps every 50 ms until the button's touch
 * listener clears the flag on release or cancel.
 */
package org.norvotro.anmol.control;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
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

public class NumberPickerIfa extends LinearLayout {
    ImageButton decrement;
    ImageButton increment;

    /**
     * Child order follows the orientation that LinearLayout's constructor read from attrs: plus
     * above minus when vertical, otherwise minus on the left.
     */
    public NumberPickerIfa(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams lp_txt = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams lp_btn = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        initDecrementButton(context);
        initValueEditText(context);
        initIncrementButton(context);
        if(this.getOrientation() == LinearLayout.VERTICAL){
            addView(increment, lp_btn);
            addView(valueText, lp_txt);
            addView(decrement, lp_btn);
        }
        else{
            addView(decrement, lp_btn);
            addView(valueText, lp_txt);
            addView(increment, lp_btn);
        }
    }
    private void initIncrementButton(Context context){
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
        // A long press sets the flag and starts the repeat loop. Only ACTION_UP or ACTION_CANCEL
        // in the touch listener clears the flag.
        increment.setOnLongClickListener(
                new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View arg0) {
                        autoIncrement = true;
                        repeatUpdateHandler.post( new RepetetiveUpdater() );
                        // true consumes the long press, so the release adds no extra click step.
                        return true;
                    }
                }
        );
        increment.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Clearing the flag stops the loop at its next run; returning false keeps the
                // button's own click and long-click handling.
                if( (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) && autoIncrement ){
                    autoIncrement = false;
                }
                return false;
            }
        });
    }
    /**
     * value has no initializer, so it stays null until the assignment here; LengthFilter(3) fits
     * the largest value, '400', and no range filter is installed.
     */
    private void initValueEditText(Context context){
        value = 0d;
        valueText = new EditText(context);
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        valueText.setBackgroundResource(R.drawable.custom_edit_txt_background);
        valueText.setWidth(100);
        valueText.setTextColor(Color.BLUE);
        InputFilter filter1 = new InputFilter.LengthFilter(3);
        valueText.setFilters(new InputFilter[] { filter1 });

        // value can only be changed through the buttons
        valueText.setFocusable(false);
        valueText.setFocusableInTouchMode(false);
        valueText.setClickable(false);

        // Wired as for an editable field: each key event reparses the text, keeping the old value
        // if it does not parse.
        valueText.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                double old_value = value;
                try{
                    value = Double.parseDouble(((EditText)v).getText().toString());
                }
                catch(NumberFormatException ex){
                    value = old_value;
                }
                return false;
            }
        });
        // On gaining focus, a lone '0' is cleared and the text selected so typing replaces it; on
        // losing focus, an empty field gets '0' back.
        valueText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ((EditText)v).selectAll();
                    if(valueText.getText().toString().equalsIgnoreCase("0"))
                        valueText.setText(null);
                }
                else {
                    ((EditText)v).selectAll();
                    if(valueText.getText().toString().isEmpty())
                        valueText.setText("0");
                }
            }
        });
        valueText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // Default-locale format; whole values such as 10.0 print as '10' with no separator.
        DecimalFormat df = new DecimalFormat("##.#");
        valueText.setText(df.format(value));
        // Plain number class with no decimal or sign flag: digits only.
        valueText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
    private void initDecrementButton(Context context){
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
        decrement.setOnLongClickListener(
                new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View arg0) {
                        autoDecrement = true;
                        repeatUpdateHandler.post( new RepetetiveUpdater() );
                        return true;
                    }
                }
        );
        decrement.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if( (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) && autoDecrement ){
                    autoDecrement = false;
                }
                return false;
            }
        });
    }

    // value stores the currently selected value, "##.#" this format allows one digit after the decimal point
    public EditText valueText;
    public Double value;
    /**
     * Default step of 10 for clicks and repeat ticks; setIncrVal replaces it.
     */
    private Double incr_val = 10d;
    // increment operation
    public void increment()
    {
        // Empty or unparseable text resets value to 0 before stepping.
        try{
            value = Double.parseDouble(valueText.getText().toString());
        }
        catch(Exception ex){
            value = 0d;
            ex.printStackTrace();
        }
        // Strictly below 400, so a call at 400 changes nothing; 395 plus 10 gives 405 and Math.min
        // clamps it to 400.
        if(value < 400) {
            value = Math.min(value + incr_val, 400d);
            DecimalFormat df = new DecimalFormat("##.#");
            valueText.setText(df.format(value));
        }
    }

    // decrement operation
    public void decrement()
    {
        try{
            value = Double.parseDouble(valueText.getText().toString());
        }
        catch(Exception ex){
            value = 0d;
            ex.printStackTrace();
        }
        // At the default step, 5 gives -5 and Math.max raises it to 0; at 0 nothing is rewritten.
        if(value > 0) {
            value = Math.max(value - incr_val, 0d);
            DecimalFormat df = new DecimalFormat("##.#");
            valueText.setText(df.format(value));
        }
    }

    // returns current value
    public double getValue()
    {
        try{
            value = Double.parseDouble(valueText.getText().toString());
        }
        catch(Exception ex){
            value = 0d;
            ex.printStackTrace();
        }
        // Rounds to two decimals; whole-number text comes back unchanged, for example '250'
        // returns 250.0.
        return Math.round(value*100)/100.0;
    }
    // set current value
    public void setValue(double val)
    {
        // setValue(500) shows '400'; negatives and NaN fail the second test and leave value and
        // text as they were.
        if(val > 400){
            val = 400;
        }
        // if the value to be set is negative then omit the operation
        if(val >= 0){
            value = val;
            DecimalFormat df = new DecimalFormat("##.#");
            valueText.setText(df.format(value));
        }
    }
    // Set the incrementing value
    public void setIncrVal(double val)
    {
        incr_val = val;
    }
    private Handler repeatUpdateHandler = new Handler();

    private boolean autoIncrement = false;
    private boolean autoDecrement = false;
    /**
     * At 50 ms per tick and a step of 10, holding plus climbs about 200 a second, so 0 reaches 400
     * in 40 ticks, roughly two seconds. At the limit, ticks keep coming but change nothing until
     * release, when the next run finds the flags false and posts no successor.
     */
    class RepetetiveUpdater implements Runnable {
        public void run() {
            if( autoIncrement ){
                increment();
                repeatUpdateHandler.postDelayed( new RepetetiveUpdater(), 50 );
            } else if( autoDecrement ){
                decrement();
                repeatUpdateHandler.postDelayed( new RepetetiveUpdater(), 50 );
            }
        }
    }
}
