/*
 * Builds a plus/minus stepper with an editable decimal field that starts at 89. Input filters cap
 * the text at five characters and require it to parse as a double from 1 to 200. Every step parses
 * the field, adjusts it by incr_val and writes it back with US symbols, so any decimal point is
 * '.', which Double.parseDouble reads back. Increments apply below 200 and are capped there, while
 * decrements apply only above 90. A long press runs a Handler loop every 50 ms that ends on
 * release or cancel, or when a step lands exactly on 200 or 90 and clears its own flag.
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

public class NumberPickerFeet extends LinearLayout {

    ImageButton decrement;
    ImageButton increment;
    public  EditText valueText;
    /**
     * Last parsed or set number; the step methods and getValue overwrite it from the text.
     */
    public  Double value;
    private Double incr_val = 1.0;
    /**
     * Bound to the constructing thread's looper, which runs the long-press ticks.
     */
    private Handler repeatUpdateHandler = new Handler();
    private boolean autoIncrement = false;
    private boolean autoDecrement = false;

    /**
     * The constructor builds the three children first, then adds them with plus on top for a
     * vertical layout, or minus on the left otherwise.
     */
    public NumberPickerFeet(Context context, AttributeSet attrs){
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
                // The first repeated step runs on a later handler turn, and each tick posts the
                // next.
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
        // The starting number also serves as the placeholder text that the focus listener clears
        // and restores.
        value = 89.0;
        valueText = new EditText(context);
        // Five characters fit entries such as "199.5", and the min-max filter then keeps the
        // number between 1 and 200.
        valueText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5),new InputFilterMinMax(1,200)});
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        valueText.setBackgroundResource(R.drawable.custom_edit_txt_background);
        valueText.setWidth(100);
        // Set after the filters, so it passes through them; 89 is in range.
        valueText.setText("89");
        valueText.setTextColor(Color.BLUE);


        valueText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                double prev = value;
                try{
                    // Unparsable text keeps the previous number; returning false lets the field
                    // still process the key.
                    value = Double.parseDouble(((EditText)v).getText().toString());
                }catch(NumberFormatException nfe){
                    value = prev;
                }
                return false;
            }
        });



        // Clears an "89" on focus and restores it when left empty
        valueText.setOnFocusChangeListener(new OnFocusChangeListener()  {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus){
                    ((EditText)v).selectAll();
                    if(valueText.getText().toString().equalsIgnoreCase("89")){

                        valueText.setText(null);
                    }

                }else{
                    ((EditText)v).selectAll();
                    if(valueText.getText().toString().isEmpty()){
                        valueText.setText("89");
                    }
                }
            }
        });

        valueText.setGravity(Gravity.CENTER);
        // Writes the same 89 in the format every step uses; Locale.US keeps the decimal point as
        // '.'.
        valueText.setText(new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value));
        // The decimal flag allows a '.' key, which matches the US-formatted text and the
        // double-based filter.
        valueText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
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
            // An empty or unparsable field makes the step start from 0.
            value = Double.parseDouble(valueText.getText().toString());
        }catch(Exception nfe){
            value = 0.0;
            nfe.printStackTrace();
        }
        // Tested before adding; the sum is capped at 200.
        if(value < 200.0){
            // With step 1.5, 199 becomes min(200.5, 200) = 200.
            value = Math.min(value + incr_val, 200.0);
                valueText.setText(new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value));
        }
        // Ends the repeat loop once the value reaches 200.
        if (value == 200.0)
        {
            autoIncrement = false;
        }
    }

    public void decrement(){

        try{
            // An empty or unparsable field gives 0, which is not above 90, so nothing changes.
            value = Double.parseDouble(valueText.getText().toString());
        }catch(Exception nfe){
            value = 0.0;
            nfe.printStackTrace();
        }
        // With step 1, 91 becomes 90, and the check below then ends a long-press loop.
        if( value > 90.0){
            value = value - incr_val;
                valueText.setText(new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value));
        }
        // The comparison is exact, so the loop stops here only when a step lands precisely on 90.
        if (value == 90.0)
        {
            autoDecrement = false;
        }

    }

    /**
     * Reads the text fresh and rounds to two decimals; 150.456 × 100 = 15045.6, which rounds to
     * 15046, giving 150.46.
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
        // Values over 200 are clamped and negatives are ignored; the text still passes the
        // filters, so a value under 1, such as 0.5, leaves the field empty.
        if(val > 200.0){
            val = 200.0;
        }
        if(val >=0){
            value = val;
            valueText.setText(new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value));
        }
    }

    /**
     * Used from the next step on, including ticks of a running loop.
     */
    public void setIncrVal(double a){
        incr_val = a;
    }

    /**
     * Steps once and reposts after 50 ms while a flag is set; because the step methods can clear
     * their own flags at 200 or 90, the loop may stop while the finger is still down.
     */
    class RepetetiveUpdater implements Runnable {
        public void run() {
            if( autoIncrement ){
                increment();
                repeatUpdateHandler.postDelayed( new RepetetiveUpdater(), 50);
            } else if( autoDecrement ){
                decrement();
                repeatUpdateHandler.postDelayed( new RepetetiveUpdater(), 50);
            }
        }
    }

    /**
     * Accepts an edit only if the text it would produce parses as a double
     * within the bounds.
     */
    public class InputFilterMinMax implements InputFilter{

        /**
         * Inclusive bounds set by the constructor and compared with the parsed double.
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
                // Places source into dest at the edited range; "15" + "."
                // gives "15.", which parses as 15.0 and is accepted.
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                // Empty text or a lone "." throws and is refused, and so is "0", which is below 1;
                // this means values under 1 cannot be typed.
                double input = Double.parseDouble(result);
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) { }
            // Returning "" drops the typed characters. A deletion has none to drop, so it always
            // goes through; removing the 2 from "200" leaves "00".
            return "";
        }

        /**
         * The bounds may come in either order and both are inclusive; 200.0 passes and 200.1 does
         * not.
         */
        private boolean isInRange(int a, int b, double c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }

    }

}
