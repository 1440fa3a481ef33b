/*
 * Lists child records, each with a 1-based serial number and four text columns looked up by name
 * on every bind. Empty from/to arrays go to the superclass, so it maps no columns itself and all
 * text is set in bindData. newView and bindView both call bindData.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import org.norvotro.anmol.R;

public class LazyCursorAdapterSrno extends SimpleCursorAdapter{
	 private int layout;
    private LayoutInflater inflater = null;

    public LazyCursorAdapterSrno(Context context, int layout, Cursor c) {
        // No column-to-view mapping is given, so the superclass binding leaves the row's views
        // alone.
        super(context, layout, c, new String[]{}, new int[]{});
        this.layout = layout;
        inflater = LayoutInflater.from(context);
       
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // This is where the static row layout is inflated.
        // If you want each row to be different, you'll have to inflate each
        // different layout in here and return it.
        View view = inflater.inflate(layout, null);
        bindData(view, context, cursor);
        return view;
    }

    @Override
    public void bindView(View v, Context context, Cursor c) {
        // With an empty mapping the superclass call sets nothing, so bindData alone fills the row.
        super.bindView(v, context, c);
        bindData(v, context, c);
    }

    // Method to bind data to ListView
    
    private void bindData(View v, Context context, Cursor c) {

        TextView sr_no = (TextView) v.findViewById(R.id.tv_sr_no);
               
        TextView tv_child_name = (TextView) v.findViewById(R.id.tv_child_name);

        TextView tv_mother_name = (TextView) v.findViewById(R.id.tv_mother_name);
        
        TextView tv_father_name = (TextView) v.findViewById(R.id.tv_father_name);

        TextView tv_rch_id = (TextView) v.findViewById(R.id.tv_rch_id);
               
        
        // The serial is the cursor position plus one, so the first row reads "1".
        sr_no.setText(""+(c.getPosition()+1));
        
        // Each column index is looked up by name for every row; the mother, father and RCH id
        // columns below are handled the same way.
        tv_child_name.setText(c.getString(c.getColumnIndex("cname")));

        tv_mother_name.setText(c.getString(c.getColumnIndex("mname")));

        tv_father_name.setText(c.getString(c.getColumnIndex("fname")));
        
        tv_rch_id.setText(c.getString(c.getColumnIndex("crch_id")));

    }
}
