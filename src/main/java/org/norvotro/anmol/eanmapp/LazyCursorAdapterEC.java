/*
 * Fills each list row with a record's id, RCH ID, name, husband's name, mobile, Aadhaar number and
 * a one-based row number taken from the cursor position. Columns are looked up by name on every
 * bind rather than cached, and missing text shows as empty. newView binds straight after
 * inflating, and bindView refills recycled rows through the same bindData.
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

public class LazyCursorAdapterEC extends SimpleCursorAdapter 
{
	LayoutInflater inflater;
	int layout;

	public LazyCursorAdapterEC(Context c, int layout, Cursor cur, String[] from,
			int[] to, int flags) 
	{
		super(c, layout, cur, from, to, flags);
		this.layout = layout;
		inflater = LayoutInflater.from(c);
	}
	
	
	
	@Override
	public void bindView(View v, Context c, Cursor cr) 
	{
		bindData(v,c,cr);
	}



	@Override
	public View newView(Context c, Cursor cr, ViewGroup parent) 
	{
		View v = inflater.inflate(layout, parent, false);
		bindData(v,c,cr);
		return v;
	}
	
	
	private void bindData(View v,Context c,Cursor cr) 
	{
		// Read before any field is set. tv_item_page_no shows this value plus one, so position 4
		// shows 5.
		int listCounter = cr.getPosition();
		
		final TextView tv_item_sno = (TextView) v.findViewById(R.id.tv_item_sno);
		final TextView tv_item_rch_id = (TextView) v.findViewById(R.id.tv_item_rch_id);
		final TextView tv_item_woman_name = (TextView) v.findViewById(R.id.tv_item_woman_name);
		final TextView tv_item_husband_name = (TextView) v.findViewById(R.id.tv_item_husband_name);
		final TextView tv_item_phone_no = (TextView) v.findViewById(R.id.tv_item_phone_no);
		final TextView tv_item_aadhaar_no = (TextView) v.findViewById(R.id.tv_item_aadhaar_no);
		final TextView tv_item_page_no = (TextView) v.findViewById(R.id.tv_item_page_no); 
		
		tv_item_sno.setText(getValueFromCursor(cr, "id"));
		tv_item_rch_id.setText(getValueFromCursor(cr, "rch_id"));
		tv_item_woman_name.setText(getValueFromCursor(cr, "name"));
		tv_item_husband_name.setText(getValueFromCursor(cr, "hname"));
		tv_item_phone_no.setText(getValueFromCursor(cr, "mobile"));
		tv_item_aadhaar_no.setText(getValueFromCursor(cr, "adhar"));
		tv_item_page_no.setText(listCounter+1+"");

	
	}
	
	/**
	 * Returns the column's text. It returns an empty string when the value is SQL NULL or the
	 * literal text "null", so such rows show a blank field instead of the word null.
	 */
	private String getValueFromCursor(Cursor cr, String strColumnName) {
		return (cr.getString(cr.getColumnIndex(strColumnName)) != null && !cr
				.getString(cr.getColumnIndex(strColumnName))
				.equals("null")) ? cr.getString(cr.getColumnIndex(strColumnName))
				: "";
	}
	
}
