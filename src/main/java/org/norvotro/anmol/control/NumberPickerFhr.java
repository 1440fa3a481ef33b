/*
 * A compound input control that edits a number between 1 and 200 with a minus button, a text field
 * and a plus button. The constructor builds the children and orders them by orientation. Clicks
 * step the parsed text by incr_val, and holding a button drives RepetetiveUpdater through a shared
 * flag until the touch ends. The field's filters accept up to five characters that parse as a
 * decimal whose floor and ceiling are both in range. A focus listener clears the text "59" on
 * entry and puts in "100" when an empty field loses focus. The minus button steps only while the
 * value is above 100.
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

public class NumberPickerFhr extends LinearLayout {

        ImageButton decrement;
        ImageButton increment;
        /**
         * The text is what counts: increment, decrement and getValue parse it again, replacing
         * whatever was written straight into value.
         */
        public EditText valueText;
        /**
         * Null until initValueEditText sets it to 0.0 during construction.
         */
        public Double value;
        private Double incr_val = 1.0;
        /**
         * Bound to the looper of the constructing thread, so the repeat steps run there.
         */
        private Handler repeatUpdateHandler = new Handler();
        /**
         * These two flags are shared between the long-click listeners, the touch listeners and
         * RepetetiveUpdater; a true flag keeps the repeat chain going.
         */
        private boolean autoIncrement = false;
        private boolean autoDecrement = false;

        public NumberPickerFhr(Context context, AttributeSet attrs) {    
            super(context, attrs);

            setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));


            LayoutParams wrapParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            LayoutParams weightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // The init calls must run before addView, which adds the children they create.
            initDecrementButton(context);
            initValueEditText(context);
            initIncrementButton(context);

            // The orientation is read from the XML attributes by super. Vertical puts
            // plus on top; horizontal puts minus on the left.
            if (getOrientation()==VERTICAL)
            {
                addView(increment, wrapParams);
                addView(valueText, weightParams);
                addView(decrement, wrapParams);
            }
            else
            {
                addView(decrement, wrapParams);
                addView(valueText, weightParams);
                addView(increment, wrapParams);
            }
        }

        /**
         * Click steps once, a long press starts auto-repeat, and the touch listener stops it on
         * release.
         */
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
                public boolean onLongClick(View arg0) {                 
                    // Auto-repeat continues until the matching ACTION_UP or ACTION_CANCEL clears this flag.
                    autoIncrement = true;
                    // Returning true stops a click from firing when the finger lifts after a long
                    // press.
                    repeatUpdateHandler.post( new RepetetiveUpdater() );                  
                    return true;
                }
            });

            increment.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {                
                    // Returning false keeps click and long-click detection on the button working.
                    // The listener only clears the flag on release or cancel.
                    if((event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) && autoIncrement){
                        autoIncrement = false;
                    }
                    return false;
                }
            });        
        }

        /**
         * Builds the field, adds filters, key and focus listeners, and shows the starting value.
         */
        private void initValueEditText(Context context) {
            value = 0.0;
            valueText = new EditText(context);
            valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
            valueText.setBackgroundResource(R.drawable.custom_edit_txt_background);
            valueText.setWidth(100);
            valueText.setTextColor(Color.BLUE);
            // LengthFilter(5) runs first, then the range check. Together they admit numbers from
            // 1 to 200, including the one-decimal text formatted below.
            valueText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5),new InputFilterMinMax(1, 200)});
            valueText.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    // tmp keeps the last number, so an unparsable or empty field leaves value as
                    // it was. Returning false passes the key on to the field.
                    double tmp = value;
                    try 
                    {
                        value = Double.parseDouble(((EditText)view).getText().toString());  
                    } 
                    catch (NumberFormatException nfe) 
                    {
                        value = tmp;
                    }
                    return false;
                }
            });

          // Clears the preset text on focus and fills in a default when focus leaves an empty field.
          valueText.setOnFocusChangeListener(new View.OnFocusChangeListener() {          
          // selectAll on entry lets new typing replace the whole text.
          public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) 
            {
               ((EditText) v).selectAll();
                  // The check is for the exact text "59". setText(null) leaves the field empty.
                  if (valueText.getText().toString().equalsIgnoreCase("59")) {
                    valueText.setText(null); 
                    }
            }
            else
            {
               ((EditText) v).selectAll();
                    if (valueText.getText().toString().isEmpty()) {
                    // "100" is three characters and within 1..200, so it passes both filters.
                    valueText.setText("100"); 
                    }
            }         
          }
          });
            valueText.setGravity(Gravity.CENTER);
            DecimalFormat df = new DecimalFormat ( "##.#" );
            // 0.0 is below the filter minimum of 1, so the text it formats to is dropped and the
            // field starts empty. The focus listener then fills in 100 when focus leaves.
            valueText.setText(df.format(value));
            valueText.setInputType(InputType.TYPE_CLASS_NUMBER);

          }

        /**
         * Each run makes one step and posts a fresh instance 50 ms later while a flag holds.
         * Clearing both flags ends the chain. If both flags were set, the increment branch would
         * run.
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

        public class InputFilterMinMax implements InputFilter {

            private int min;
            int max;



            public InputFilterMinMax(int min, int max) {
                this.min = min;
                this.max = max;
            }



            /**
             * Tests the text the edit would produce, with source replacing dest from dstart to
             * dend. Appending "0" to "15" gives 150, which is kept; appending "5" to "20" gives
             * 205, which is dropped. Returning null keeps the edit and "" drops it. Non-numeric
             * and empty results fail to parse and are dropped. On setText, dest is empty and
             * source is the whole new text.
             */
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                // Double.parseDouble accepts a decimal text such as "150.5", whose floor 150 and
                // ceiling 151 are both in range. "0.5" gives 0 and 1; the floor is below 1, so it
                // is dropped. Empty text throws and is dropped.
                double input = Double.parseDouble(dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()).toString());
                    if (isInRange(min, max, (int) Math.floor(input)) && isInRange(min, max, (int) Math.ceil(input)))
                        return null;
                } catch (NumberFormatException nfe) {
                }
                return "";
                    }
            /**
             * The bounds may come in either order. Equal bounds accept only that value.
             */
            private boolean isInRange(int a, int b, int c) {
                return b > a ? c >= a && c <= b : c >= b && c <= a;
            }

            }

        /**
         * Mirror of initIncrementButton for stepping down, using the autoDecrement flag.
         */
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
                public boolean onLongClick(View arg0) {                 
                    autoDecrement = true;
                    repeatUpdateHandler.post( new RepetetiveUpdater() );                  
                    return true;
                }
            });

            decrement.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {                
                    if((event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) && autoDecrement){
                        autoDecrement = false;
                    }
                    return false;
                }
            });
        }   

         /**
          * Unparsable text counts as 0. Stepping happens only below 200, so with a step of 1, 199
          * goes to 200 and stops there.
          */
         public void increment() {
        try 
        {
            value = Double.parseDouble(valueText.getText().toString());
        } catch (Exception e)
        {
            value = 0.0;
            e.printStackTrace();
        }
        if (value < 200) { 
          value = value + incr_val;                        
           DecimalFormat df = new DecimalFormat ( "##.#" );
           valueText.setText(df.format(value));
        }
      }

      public void decrement() {
        try 
        {
            value = Double.parseDouble(valueText.getText().toString());
        } catch (Exception e)
        {
            value = 0.0;
            e.printStackTrace();            
        }
        // Steps down only while above 100: with a step of 1, 101 becomes 100 and further presses
        // leave it. Any value at or below 100 is not changed by this button.
        if (value > 100) { 
            value = value - incr_val;                        
            DecimalFormat df = new DecimalFormat ( "##.#" );
            valueText.setText(df.format(value));
        }
      }

    /**
     * Parses the text, updates value and rounds to two decimals: 150.456 becomes 15045.6, rounds
     * to 15046 and returns 150.46. Empty text gives 0.0.
     */
    public double getValue() 
    {
            try 
            {
             value = Double.parseDouble(valueText.getText().toString());
        
            } catch (Exception e)
            {
                value = 0.0;
                e.printStackTrace();
            }
            return Math.round(value * 100) / 100.0;
    }

    public void setValue(double val) 
    {
            // Values above 200 are clamped; negative values are ignored. The text still goes
            // through the filters, so setValue(0.4) formats to "0.4", whose floor 0 is below 1,
            // and the field is left empty.
            if (val > 200) val = 200;
            if (val >=0)
            {
               value = val;
               DecimalFormat df = new DecimalFormat ( "##.#" );
               valueText.setText(df.format(value));
            }
    }

    public void setIncrVal(double incr_val) 
    {
        // The step is stored without a check. It applies to clicks and auto-repeat alike.
        this.incr_val = incr_val;
    }

}
