/*
 * A compound input control that edits a number between 0 and 40 with a minus button, a text field
 * and a plus button. The constructor builds the three children and adds them in an order set by
 * the orientation. The buttons call increment and decrement, which parse the field text into
 * value, step it by incr_val and write it back formatted. Holding a button sets a flag that
 * RepetetiveUpdater reads to keep stepping every 50 ms until the touch ends. The field's filters
 * allow only two characters that parse as an integer in range, and getValue and setValue both work
 * through the text.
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

public class NumberPickerFhe extends LinearLayout {

        ImageButton decrement;
        ImageButton increment;
        /**
         * The text is what counts: increment, decrement and getValue all parse it again before
         * using value, so a number written only to the public value field is replaced on the next
         * such call.
         */
        public EditText valueText;
        /**
         * Holds the last parsed or set number; initValueEditText sets it to 0.0 again before the
         * first text is shown.
         */
        public Double value = 0.0;
        /**
         * Step used by single clicks and by auto-repeat alike; only setIncrVal changes it.
         */
        private Double incr_val = 1.0;
        /**
         * A Handler built with no Looper argument binds to the looper of the thread that runs the
         * constructor, so the repeat steps run on that thread.
         */
        private Handler repeatUpdateHandler = new Handler();
        /**
         * These two flags are shared by the long-click listeners, the touch listeners and
         * RepetetiveUpdater; while one is true the updater keeps posting itself again.
         */
        private boolean autoIncrement = false;
        private boolean autoDecrement = false;

        public NumberPickerFhe(Context context, AttributeSet attrs) {    
            super(context, attrs);

            setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));


            LayoutParams wrapParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            LayoutParams weightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // The three init calls must come before addView, which reads the button and field
            // references they assign.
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
         * Wires three listeners: a click steps once, a long press starts auto-repeat, and the
         * touch listener ends it.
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
                    // Returning true marks the long press as handled, so lifting the finger fires
                    // no extra click and no extra step.
                    repeatUpdateHandler.post( new RepetetiveUpdater() );                  
                    return true;
                }
            });

            increment.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {                
                    // Only watches for the end of the gesture; returning false leaves the event to
                    // the button, so click and long-click detection still work. ACTION_CANCEL also
                    // ends the repeat when the gesture is taken away from the button.
                    if((event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) && autoIncrement){
                        autoIncrement = false;
                    }
                    return false;
                }
            });        
        }

        /**
         * Builds the field, installs its filters and key listener, and shows the starting value.
         */
        private void initValueEditText(Context context) {
            value = 0.0;
            valueText = new EditText(context);
            valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
            valueText.setBackgroundResource(R.drawable.custom_edit_txt_background);
            // TextView.setWidth sets an exact width in pixels.
            valueText.setWidth(100);
            valueText.setTextColor(Color.BLUE);
            // Filters run in array order, and each gets the output of the one before.
            // setText("100") is first cut to "10" by the length filter, which is in range and
            // shown. A typed third digit is dropped by the length filter alone.
            valueText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2),new InputFilterMinMax(0, 40)});
            valueText.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    // Parses the text on every key event. tmp keeps the last number, so an empty
                    // or unparsable field leaves value unchanged. Returning false lets the field
                    // handle the key as usual.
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

            valueText.setGravity(Gravity.CENTER);

            // "##.#" writes at most one decimal and leaves out a trailing zero: 12.0 gives "12"
            // and 12.5 gives "12.5".
            DecimalFormat df = new DecimalFormat ( "##.#" );
            valueText.setText(df.format(value));
            // A number keyboard without the decimal flag matches the integer-only parse in the
            // range filter.
            valueText.setInputType(InputType.TYPE_CLASS_NUMBER);        
        }

        /**
         * Each run makes one step and posts a new instance 50 ms later while a flag is set. Once
         * both flags are cleared nothing more is posted and the chain ends. A one-second hold
         * gives about 20 steps. autoIncrement is tested first, so it wins if both are set.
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
             * Tests the text the edit would produce, with source replacing dest from dstart to dend.
             * Dest "3" with "5" appended gives 35, which is kept for 0..40; "45" is dropped.
             * Returning null keeps the edit and "" drops it. Non-digits fail to parse and are
             * dropped; an empty result is kept so the field can be cleared. On setText, dest is
             * empty and source is the whole new text.
             */
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                String result = dest.toString().substring(0, dstart) + source.subSequence(start, end)
                        + dest.toString().substring(dend);
                if (result.length() == 0)
                    return null;
                // Integer.parseInt rejects text such as "4." or "-", which the catch turns into a
                // dropped edit.
                int input = Integer.parseInt(result);
                    if (isInRange(min, max, input))
                        return null;
                } catch (NumberFormatException nfe) {
                }
                return "";
                    }
            /**
             * Accepts the bounds in either order, so isInRange(40, 0, c) equals isInRange(0, 40,
             * c). Equal bounds accept only that one value.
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
          * Parses the field first. An empty field fails to parse and counts as 0, so a plus press
          * then shows "1". It steps only while below 40: with a step of 1, 39 becomes 40 and a
          * further press leaves 40.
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
        if (value < 40) { 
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
        // Steps down only while above 0, so with a step of 1 the value stops at 0.
        if (value > 0) { 
            value = value - incr_val;                        
            DecimalFormat df = new DecimalFormat ( "##.#" );
            valueText.setText(df.format(value));
        }
      }

    /**
     * Parses the field, stores the result in value and rounds it to two decimals. For example,
     * 12.345 becomes 1234.5, rounds to 1235 and returns 12.35. Empty text gives 0.0.
     */
    public double getValue() 
    {
            try 
            {
                    value = Double.parseDouble(valueText.getText().toString());
            } 
            catch (Exception e)
            {
                    value = 0.0;
                    e.printStackTrace();
            }
            return Math.round(value * 100) / 100.0;
    }

    public void setValue(double val) 
    {
            // Values above 40 are clamped to 40. Negative values are ignored and the text stays as
            // it was. The text still passes the filters, so setValue(12.5) writes "12.5", the
            // length filter shows "12", and value holds 12.5 until the next parse.
            if (val > 40) val = 40;
            if (val >=0)
            {
               value = val;
               DecimalFormat df = new DecimalFormat ( "##.#" );
               valueText.setText(df.format(value));
            }
    }

    /**
     * The step is stored without a check on sign or zero.
     */
    public void setIncrVal(double incr_val) 
    {
        this.incr_val = incr_val;
    }


}
