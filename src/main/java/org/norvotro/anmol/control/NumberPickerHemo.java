/*
 * Builds a numeric stepper for 0 to 18 in steps of 0.1: a LinearLayout holding a minus button, an
 * editable field and a plus button. The field's text is the reference copy of the number.
 * increment, decrement and getValue reparse it into value before acting, and each write goes
 * through a one-decimal DecimalFormat with US symbols so the text parses again. Typed insertions
 * are limited to four characters and, through InputFilterMinMax, to results within 0–18. A long
 * press starts RepetetiveUpdater on repeatUpdateHandler, which steps every 50 ms until the touch
 * listener clears the flag on release or cancel.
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

public class NumberPickerHemo extends LinearLayout {
    ImageButton decrement;
    ImageButton increment;

    /**
     * LinearLayout's constructor has already read the orientation from attrs. So a vertical layout
     * stacks plus, field and minus from top to bottom, and any other orientation lays out minus,
     * field and plus from left to right.
     */
    public NumberPickerHemo(Context context, AttributeSet attrs) {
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
        increment.setOnLongClickListener(
                new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View arg0) {
                        // A long press sets the flag and starts the repeat loop. Only the touch
                        // listener's ACTION_UP or ACTION_CANCEL clears the flag and ends the loop.
                        autoIncrement = true;
                        repeatUpdateHandler.post( new RepetetiveUpdater() );
                        // Returning true consumes the long press, so lifting the finger afterwards
                        // does not also fire onClick and add a step.
                        return true;
                    }
                }
        );
        increment.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false keeps the button's own click and long-click handling; once the
                // flag is false, the next RepetetiveUpdater run posts nothing.
                if( (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) && autoIncrement ){
                    autoIncrement = false;
                }
                return false;
            }
        });
    }
    /**
     * Filters run in array order: with '1' in the field, typing '7' gives 17 and is kept, while
     * typing '9' gives 19 and InputFilterMinMax refuses it.
     */
    private void initValueEditText(Context context){
        value = 0d;
        valueText = new EditText(context);
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        valueText.setBackgroundResource(R.drawable.custom_edit_txt_background);
        valueText.setWidth(100);
        valueText.setTextColor(Color.BLUE);
        InputFilter filter1 = new InputFilter.LengthFilter(4);
        InputFilterMinMax filter2 = new InputFilterMinMax(0,18);
        valueText.setFilters(new InputFilter[] { filter1,filter2 });
        valueText.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // onKey runs before the EditText applies the key, so this reads the text from
                // before the keystroke; text that does not parse, such as an empty field, keeps
                // the previous value.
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
        valueText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // US symbols fix '.' as the separator, so Double.parseDouble reads the text back in any
        // locale; '##.#' drops a zero fraction, so 0.0 shows as '0'.
        DecimalFormat df = new DecimalFormat("##.#", new DecimalFormatSymbols(Locale.US));
        valueText.setText(df.format(value));
        valueText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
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
    /**
     * Splices the inserted slice of source into dest between dstart and dend and parses the
     * result. null keeps the edit, while '' replaces the insertion with nothing and so refuses it.
     * A deletion still goes through, since its source is already empty. Text that cannot parse,
     * such as a lone '.', is refused.
     */
    public class InputFilterMinMax implements InputFilter {

        private int min, max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                double val = Double.parseDouble(dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
                if (isInRange(min, max, val))
                    return null;
            } catch (NumberFormatException nfe) { }
            return "";
        }

        private boolean isInRange(int a, int b, double c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }
    // value stores the currently selected value, "##.#" this format allows one digit after the decimal point
    public EditText valueText;
    /**
     * Read directly, this holds whatever the last parse or setValue stored; getValue reparses the
     * text first.
     */
    public Double value = 0d;
    private Double incr_val = 0.1d;
    // increment operation
    public void increment()
    {
        try{
            value = Double.parseDouble(valueText.getText().toString());
        }
        catch(Exception ex){
            value = 0d;
            ex.printStackTrace();
        }
        // With <=, a call at 18 still runs and Math.min pins it at 18; with a step of 0.5, 17.8
        // gives 18.3 and is clamped. A sum like 0.1 + 0.2 gives 0.30000000000000004 but shows as
        // '0.3', and the next call parses that text, so rounding error does not build up.
        if(value <= 18) {
            value = Math.min(value + incr_val, 18);
            DecimalFormat df = new DecimalFormat("##.#", new DecimalFormatSymbols(Locale.US));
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
        // Text '0.05' minus 0.1 gives -0.05, which Math.max raises to 0, shown as '0'; at exactly
        // 0 nothing is rewritten.
        if(value > 0) {
            value = Math.max(value - incr_val, 0);
            DecimalFormat df = new DecimalFormat("##.#", new DecimalFormatSymbols(Locale.US));
            valueText.setText(df.format(value));
        }
    }

    // returns current value
    public double getValue()
    {
        // Empty or unparseable text gives 0; the result is rounded to two decimals, so 7.456
        // becomes 745.6, rounds to 746 and returns 7.46.
        try{
            value = Double.parseDouble(valueText.getText().toString());
        }
        catch(Exception ex){
            value = 0d;
            ex.printStackTrace();
        }
        return Math.round(value*100)/100.0;
    }
    // set current value
    public void setValue(double val)
    {
        // NaN fails both tests and is skipped like a negative. setValue(3.14) stores 3.14 in value
        // but shows '3.1', so a later getValue returns 3.1.
        if(val > 18){
            val = 18;
        }
        // if the value to be set is negative then omit the operation
        if(val >= 0){
            value = val;
            DecimalFormat df = new DecimalFormat("##.#", new DecimalFormatSymbols(Locale.US));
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
     * Each run steps once and posts a fresh instance 50 ms later, about 20 steps or 2.0 units a
     * second at the default step. autoIncrement is checked first, and a run that finds both flags
     * false posts nothing, which ends the chain.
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
