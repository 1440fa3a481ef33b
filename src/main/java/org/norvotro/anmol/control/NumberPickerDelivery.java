/*
 * Builds a stepper from a minus button, a non-focusable text field and a plus button, with plus on
 * top in a vertical layout and minus on the left otherwise. Each step parses the number from the
 * field, adds or subtracts incr_val and writes it back in "##.#" form, so the text is what each
 * step reads and the value field follows it. A tap steps once. A long press sets a flag and starts
 * a Handler loop that steps every 10 ms until the touch listener clears the flag on release or
 * cancel. Increments apply only while the parsed value is below 6, and decrements only while it is
 * above 0.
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

public class NumberPickerDelivery extends LinearLayout {

    ImageButton decrement;
    ImageButton increment;
    public  EditText valueText;
    /**
     * Holds the last number parsed or set; it is refreshed from the text by each step and by
     * getValue, so between those calls it can differ from what is shown.
     */
    public  Double value;
    /**
     * Step size for both buttons and the repeat loop; it changes only through setIncrVal.
     */
    private Double incr_val = 1.0;

    private GlobalVariable getApplicationContext() {
        return null;
    }

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so repeated steps
     * and their setText calls run on that thread.
     */
    private Handler repeatUpdateHandler = new Handler();
    /**
     * Read by RepetetiveUpdater before each tick; clearing it makes the next tick post nothing,
     * which ends the loop.
     */
    private boolean autoIncrement = false;
    private boolean autoDecrement = false;

    public NumberPickerDelivery(Context context, AttributeSet attrs){
        super(context, attrs);

        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LayoutParams btnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams edtParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // All three children must exist before the addView calls below; the order of creation has
        // no effect on where they appear.
        initDecrementButton(context);
        initValueEditText(context);
        initIncrementButton(context);

        // Only the orientation in effect during construction is checked; the children are not
        // reordered if it changes later.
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
                // The first repeated step runs on a later handler turn, and each run then posts
                // its own successor.
                repeatUpdateHandler.post(new RepetetiveUpdater());
                // Returning true consumes the long press, so lifting the finger delivers no
                // extra click step.
                return true;
            }
        });
        // Increment onTouch
        increment.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if( (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) && autoIncrement){
                    autoIncrement = false;
                }
                // Returning false leaves the event to the button itself, which is what still fires
                // its click and long-click listeners.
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
        // With focus and clicks disabled, the field does not take keyboard input, so the buttons
        // and setValue are the usual ways to change it.
        valueText.setFocusable(false);
        valueText.setFocusableInTouchMode(false);
        valueText.setClickable(false);

        valueText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the text does not parse, for example when it is empty, value keeps its
                // previous number; returning false lets the EditText still handle the key.
                double prev = value;
                try{
                    value = Double.parseDouble(((EditText)v).getText().toString());
                }catch(NumberFormatException nfe){
                    value = prev;
                }
                return false;
            }
        });

        // Clears a "0" on focus and restores it when left empty
        valueText.setOnFocusChangeListener(new OnFocusChangeListener()  {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus){
                    ((EditText)v).selectAll();
                    // Only the exact text "0" is cleared, which is what the initial format of 0.0
                    // produces.
                    if(valueText.getText().toString().equalsIgnoreCase("0")){

                        valueText.setText(null);
                    }

                }else{
                    ((EditText)v).selectAll();
                    if(valueText.getText().toString().isEmpty()){
                        valueText.setText("0");
                    }
                }
            }
        });

        valueText.setGravity(Gravity.CENTER);
        // "##.#" drops a zero fraction and keeps at most one decimal, so 0.0 shows as "0" and 2.5
        // as "2.5", rounding half-even.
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
                return true;
            }
        });
        // Decrement onTouch
        decrement.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if( (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) && autoDecrement){
                    autoDecrement = false;
                }
                return false;
            }
        });
    }

    public void increment(){
        try{
            // Parsing again picks up text set by any other path; unparsable or empty text makes
            // the step start from 0.
            value = Double.parseDouble(valueText.getText().toString());
        }catch(Exception nfe){
            value = 0.0;
            nfe.printStackTrace();
        }
        // Example with step 1: "5" becomes "6", after which taps do nothing because 6 is not below
        // 6.
        if(value < 6.0){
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
        }        if( value > 0){
            // Runs only when the parsed value is above 0; with step 1, "1" becomes "0" and further
            // taps change nothing.
            value = value - incr_val;
            valueText.setText(new DecimalFormat("##.#").format(value));
        }

    }

    public double getValue(){
        try{
            value = Double.parseDouble(valueText.getText().toString());
        }catch(Exception nfe){
            value = 0.0;
            nfe.printStackTrace();
        }
        // Rounds to two decimals: 2.345 × 100 = 234.5, Math.round gives 235, and dividing by 100
        // gives 2.35.
        return Math.round(value*100)/100d;
    }

    public void setValue(double val){
        // Anything above 6 is clamped to 6, and negatives are ignored entirely; setValue(7.2)
        // shows "6", while setValue(-1) leaves value and text unchanged.
        if(val>6.0){
            val = 6.0;
        }
        if(val >=0){
            value = val;
            valueText.setText(new DecimalFormat("##.#").format(value));
        }
    }

    /**
     * The new step applies from the next step on, including ticks of a repeat loop that is already
     * running.
     */
    public void setIncrVal(double a){
        incr_val = a;
    }

    /**
     * Each tick steps once and reposts a fresh instance 10 ms later while a flag is set. If both
     * flags are set, increment wins.
     */
    class RepetetiveUpdater implements Runnable {
        public void run() {
            if( autoIncrement ){
                increment();
                repeatUpdateHandler.postDelayed( new RepetetiveUpdater(), 10 );
            } else if( autoDecrement ){
                decrement();
                repeatUpdateHandler.postDelayed( new RepetetiveUpdater(), 10 );
            }
        }
    }

}
