/*
 * Builds a plus/minus stepper whose editable field is limited by two input filters: at most three
 * characters, and text that must parse as an integer from 1 to 500. Each step parses the field,
 * adds or subtracts incr_val, and writes the result back in "##.#" form. Increments apply only
 * below 500, and decrements only above 30. A long press sets a flag and starts a Handler loop that
 * steps every 50 ms, until the touch listener clears the flag on release or cancel.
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

public class NumberPickerFastingSugar extends LinearLayout {

    ImageButton decrement;
    ImageButton increment;
    public EditText valueText;
    /**
     * Holds the last parsed or set number; steps and getValue overwrite it from the text, so it
     * can differ from the display between those calls.
     */
    public  Double value;
    private Double incr_val = 1.0;

    /**
     * Created on the constructing thread, so the repeat loop runs its steps and text updates on
     * that thread's looper.
     */
    private Handler repeatUpdateHandler = new Handler();
    private boolean autoIncrement = false;
    private boolean autoDecrement = false;

    /**
     * The constructor creates the three children first, then adds them with plus on top for a
     * vertical layout, or minus on the left otherwise.
     */
    public NumberPickerFastingSugar(Context context, AttributeSet attrs){
        super(context, attrs);

        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LayoutParams btnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams edtParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        initDecrementButton(context);
        initValueEditText(context);
        initIncrementButton(context);

        if (getOrientation() == VERTICAL) {
            addView(increment, btnParams);
            addView(valueText, edtParams);
            addView(decrement, btnParams);
        } else {
            addView(decrement, btnParams);
            addView(valueText, edtParams);
            addView(increment, btnParams);
        }
    }

    private void initIncrementButton(Context context) {
        increment = new ImageButton(context);
        increment.setBackgroundResource(R.drawable.plus);
        increment.setMaxWidth(36);
        increment.setMaxHeight(36);
        // Increment onClick
        increment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                increment();
            }
        });
        // Increment onLongClick
        increment.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                autoIncrement = true;
                repeatUpdateHandler.post(new RepetetiveUpdater());
                // Returning true consumes the long press, so release delivers no extra click
                // step.
                return true;
            }
        });
        // Increment onTouch
        increment.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting the finger or a cancelled touch clears the flag so the next pending run
                // stops the loop.
                if( (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) && autoIncrement){
                    autoIncrement = false;
                }
                // Returning false leaves the event to the button, so its click and long-click
                // listeners still fire.
                return false;
            }
        });
    }

    private void initValueEditText(Context context) {
        value = 00.0;
        valueText = new EditText(context);
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        valueText.setBackgroundResource(R.drawable.custom_edit_txt_background);
        valueText.setWidth(100);
        valueText.setTextColor(Color.BLUE);
        // Filters run in order, so LengthFilter trims first and InputFilterMinMax then checks the
        // result; 0, negatives and any decimal text fail the range filter.
        valueText.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(3),new InputFilterMinMax(1, 500)});

        valueText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                double prev = value;
                try{
                    // If the text does not parse, including when it is empty, the previous number
                    // is kept; returning false lets the field still handle the key.
                    value = Double.parseDouble(((EditText)v).getText().toString());
                }catch(NumberFormatException nfe){
                    value = prev;
                }
                return false;
            }
        });

        valueText.setGravity(Gravity.CENTER);
        // setText also goes through the filters, and "0" is outside 1..500, so the field starts
        // out empty rather than showing 0.
        valueText.setText(new DecimalFormat("##.#").format(value));
        valueText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    private void initDecrementButton(Context context) {
        decrement = new ImageButton(context);
        decrement.setBackgroundResource(R.drawable.minus);
        decrement.setMaxWidth(36);
        decrement.setMaxHeight(36);
        // Decrement onClick
        decrement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                decrement();
            }
        });
        // Decrement onLongClick
        decrement.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                autoDecrement = true;
                repeatUpdateHandler.post(new RepetetiveUpdater());
                // Consuming the long press keeps a release from adding a single click step on top
                // of the repeated ones.
                return true;
            }
        });
        // Decrement onTouch
        decrement.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Release or cancel clears the flag, and the loop stops at its next tick.
                if( (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) && autoDecrement){
                    autoDecrement = false;
                }
                return false;
            }
        });
    }

    public void increment(){
        try{
            // Parsing again picks up typed text; an empty or unparsable field makes the step start
            // from 0, so plus on an empty field gives "1".
            value = Double.parseDouble(valueText.getText().toString());
        }catch(Exception nfe){
            value = 0.0;
            nfe.printStackTrace();
        }
        // Example with step 1: "499" becomes "500", and then taps stop because 500 is not below
        // 500.
        if(value < 500.0){
            value = value + incr_val;
            valueText.setText(new DecimalFormat("##.#").format(value));
        }
    }

    public void decrement(){

        try{
            value = Double.parseDouble(valueText.getText().toString());
        }catch(Exception nfe){
            value = 0.0;
            nfe.printStackTrace();
        }
        // Runs only above 30; with step 1, "31" becomes "30" and further taps do nothing.
        if( value >30.0){
            value = value - incr_val;
            valueText.setText(new DecimalFormat("##.#").format(value));
        }

    }

    /**
     * Reads the text fresh and rounds to two decimals; an empty field yields 0.0.
     */
    public double getValue(){
        try{
            value = Double.parseDouble(valueText.getText().toString());
        }catch(Exception nfe){
            value = 0.0;
            nfe.printStackTrace();
        }
        return Math.round(value*100)/100d;
    }

    public void setValue(double val)
    {
        // Values over 500 are clamped to 500, and negatives are ignored; the written text still
        // passes the filters, so 0 leaves the field empty.
        if(val > 500.0){
            val = 500.0;
        }
        if(val >=0){
            value = val;
            valueText.setText(new DecimalFormat("##.#").format(value));
        }
    }

    /**
     * Used from the next step on, including ticks of a loop already running.
     */
    public void setIncrVal(double a){
        incr_val = a;
    }

    /**
     * Each tick steps once and reposts itself after 50 ms while a flag is set; with both flags
     * false it posts nothing, which ends the loop.
     */
    class RepetetiveUpdater implements Runnable {

        public void run() {
            if( autoIncrement ){
                increment();
                repeatUpdateHandler.postDelayed( new RepetetiveUpdater(), 50);
            } else if( autoDecrement ){
                decrement();
                repeatUpdateHandler.postDelayed( new RepetetiveUpdater(), 50 );
            }
        }
    }

    /**
     * Accepts an edit only if the text it would produce parses as an int within the bounds, or is
     * empty.
     */
    public class InputFilterMinMax implements InputFilter{

        /**
         * Inclusive bounds, set once by the constructor.
         */
        private int min;
        int max;

        public InputFilterMinMax(int min, int max) {

            this.min = min;
            this.max = max;
        }

        // Rejects input whose resulting number falls outside the range
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Builds the text the edit would produce; e.g. dest "50" with "1" typed at the end
                // gives 501, which is rejected.
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                // An edit that empties the field is accepted, so the user can clear it before
                // typing a new number.
                if (result.isEmpty())
                    return null;
                // A decimal point, a lone minus sign or any other non-digit makes parseInt throw,
                // and the catch falls through to the reject path.
                int input = Integer.parseInt(result);
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) { }
            // Returning the replaced part of dest undoes the edit, while null keeps it; text set
            // via setText is filtered against an empty dest.
            return dest.subSequence(dstart, dend);
        }

        /**
         * Accepts the bounds in either order: isInRange(1, 500, c) and isInRange(500, 1, c) both
         * mean 1 <= c <= 500.
         */
        private boolean isInRange(int a, int b, int c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }

    }

}
