package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.androidplot.xy.XYStepMode;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Arrays;

import org.norvotro.anmol.R;

/**
 * Plots a child's recorded weights against three fixed reference curves, using the point index as
 * the month.
 */
public class Graph extends Activity {
    private static final String TAG = Graph.class.getSimpleName();
    private XYPlot xyPlot;
    private DBAdapter mydb;
    Cursor c;
    String _id;

    /**
     * Labels for domain values 0 to 40; the formatter indexes this array directly, so a domain
     * value above 40 has no label.
     */
    final String[] mMonths = new String[]{
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
            "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
            "20", "21", "22", "23", "24", "25", "26", "27", "28", "29",
            "30", "31", "32", "33", "34", "35", "36", "37", "38", "39", "40"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.graph);
        Log.v(TAG, "********* " + TAG + " *********");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            _id = bundle.getString("_id");
        }
        mydb = DBAdapter.getInstance(getApplicationContext());
        // _id stays null when no extras were passed and goes to the query as is.
        c = mydb.getchildWeight(_id);

        // Sized to the row count so every slot is filled in cursor order; the first weight plots
        // at month 0.
        Number[] Baby_weight = new Number[c.getCount()];
        int n = 0;
        if (c.moveToFirst()) {
            do {
                double weight = c.getDouble(c.getColumnIndex("baby_weight"));
                Baby_weight[n] = weight;
                n = n + 1;
            } while (c.moveToNext());
        }
        c.close();
        // initialize our XYPlot reference:
        xyPlot = findViewById(R.id.xyplot);

        // Each reference curve holds 37 values, covering months 0 to 36 when plotted by index.
        Number[] series1Numbers = {2.5, 3.5, 4.5, 5, 5.5, 6, 6.4, 6.8, 6.9, 7.2, 7.3, 7.5, 7.7, 7.9, 8.1, 8.3, 8.5, 8.6, 8.8, 9, 9.1, 9.3, 9.4, 9.5, 9.7, 9.8, 10, 10.2, 10.4, 10.4, 10.5, 10.6, 10.7, 10.8, 11, 11.2, 11.4};
        Number[] series2Numbers = {2, 3, 3.7, 4.5, 5, 5.3, 5.8, 6, 6.2, 6.4, 6.7, 6.8, 7, 7.1, 7.2, 7.3, 7.5, 7.6, 7.8, 8, 8.1, 8.2, 8.3, 8.4, 8.6, 8.7, 8.8, 9, 9.2, 9.3, 9.4, 9.5, 9.6, 9.7, 9.8, 9.9, 10};
        Number[] series3Numbers = {2.8, 4, 4.7, 6, 6.5, 6.8, 7.3, 7.5, 7.8, 8.1, 8.5, 8.7, 8.9, 9.1, 9.2, 9.3, 9.5, 9.6, 9.8, 10.1, 10.3, 10.4, 10.6, 10.8, 11.1, 11.2, 11.3, 11.4, 11.6, 12, 12.2, 12.4, 12.5, 12.6, 12.8, 12.9, 12.9};


        XYSeries OverSeries = new SimpleXYSeries(
                Arrays.asList(series1Numbers),          // SimpleXYSeries takes a List so turn our array into a List
                SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, // Y_VALS_ONLY means use the element index as the x value
                "danger");      // Set the display title of the series

        XYSeries OverNormalSeries = new SimpleXYSeries(
                Arrays.asList(series2Numbers),          // SimpleXYSeries takes a List so turn our array into a List
                SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, // Y_VALS_ONLY means use the element index as the x value
                "high_danger");      // Set the display title of the series

        XYSeries NormalSeries = new SimpleXYSeries(
                Arrays.asList(series3Numbers),          // SimpleXYSeries takes a List so turn our array into a List
                SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, // Y_VALS_ONLY means use the element index as the x value
                "good");      // Set the display title of the series

        XYSeries PatientSeries = new SimpleXYSeries(
                Arrays.asList(Baby_weight),          // SimpleXYSeries takes a List so turn our array into a List
                SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, // Y_VALS_ONLY means use the element index as the x value
                "Baby Weight");      // Set the display title of the series


        // Create a formatter to use for drawing a series using LineAndPointRenderer
        LineAndPointFormatter OverFormatter =
                new LineAndPointFormatter(Color.rgb(255, 255, 51), Color.rgb(200, 200, 200), null, null);

        LineAndPointFormatter OverNormalFormatter =
                new LineAndPointFormatter(Color.rgb(0, 255, 0), Color.rgb(200, 200, 200), null, null);

        LineAndPointFormatter NormalFormatter =
                new LineAndPointFormatter(Color.rgb(255, 0, 0), Color.rgb(200, 200, 200), Color.rgb(255, 0, 0), null);

        LineAndPointFormatter PatientFormatter =
                new LineAndPointFormatter(Color.rgb(255, 255, 255), Color.rgb(200, 200, 200), null, null);

        // Drawing follows this add order; "high_danger" uses the red formatter, which also adds a
        // red fill, and "good" uses the green one.
        xyPlot.addSeries(OverNormalSeries, NormalFormatter);
        xyPlot.addSeries(OverSeries, OverFormatter);
        xyPlot.addSeries(NormalSeries, OverNormalFormatter);
        xyPlot.addSeries(PatientSeries, PatientFormatter);

        // label each domain step with its month number
        xyPlot.setDomainValueFormat(new Format() {

            @Override
            public StringBuffer format(Object object, StringBuffer buffer, FieldPosition field) {

                // Domain values are truncated to int and looked up in mMonths, so each tick shows
                // its month index.
                int month = ((Number) object).intValue();
                if (month >= mMonths.length) {
                    return new StringBuffer();
                }
                return new StringBuffer(mMonths[month]);
            }

            @Override
            public Object parseObject(String string, ParsePosition position) {
                // The plot only formats labels here, so parsing returns null.
                return null;
            }
        });
        xyPlot.setDomainLabel("Month");
        xyPlot.setRangeLabel("Baby Weight");

        // One domain step per month; with three ticks per label, every third month gets a label.
        xyPlot.setDomainStep(XYStepMode.INCREMENT_BY_VAL, 1);

        xyPlot.getGraphWidget().setRangeLabelWidth(50);

        xyPlot.setTicksPerRangeLabel(1);
        xyPlot.setTicksPerDomainLabel(3);

        xyPlot.setMarkupEnabled(false);

    }
}
