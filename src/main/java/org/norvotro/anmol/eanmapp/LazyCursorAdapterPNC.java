/*
 * Fills each list row with six column values read by name plus a 1-based row number. newView
 * inflates a row and binds it at once, and bindView fills recycled rows through the same bindData,
 * so new and reused rows show the same content.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import org.norvotro.anmol.R;

public class LazyCursorAdapterPNC extends SimpleCursorAdapter {
	/**
	 * Layout resource id kept so newView can inflate rows itself.
	 */
	int layout;
	LayoutInflater inflater;

	public LazyCursorAdapterPNC(Context context, int layout, Cursor c,
			String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
		this.layout = layout;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void bindView(View v, Context context, Cursor cursor) {
		bindData(v, context, cursor);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflates against the parent without attaching, so the layout params come from the parent
		// and the ListView adds the view itself.
		View view = inflater.inflate(layout, parent, false);
		bindData(view, context, cursor);
		return view;
	}

	@SuppressWarnings("deprecation")
	private void bindData(View row, Context context, Cursor c) {
		// The cursor is already moved to this row, so its position is the 0-based index of the row
		// in the list.
		int position = c.getPosition();

		TextView tv_sno = (TextView) row.findViewById(R.id.tv_item_sno);
		TextView tv_id = (TextView) row.findViewById(R.id.tv_item_rch_id);
		TextView tv_name = (TextView) row.findViewById(R.id.tv_item_pw_name);
		TextView tv_hname = (TextView) row
				.findViewById(R.id.tv_item_husband_name);
		TextView tv_mobile_no = (TextView) row
				.findViewById(R.id.tv_item_phone_no);
		TextView tv_aadhaar_no = (TextView) row
				.findViewById(R.id.tv_item_aadhaar_no);
		TextView tv_page_no = (TextView) row.findViewById(R.id.tv_item_page_no);

		tv_sno.setText(getValueFromCursor(c, "_id"));
		tv_id.setText(getValueFromCursor(c, "rch_id"));
		tv_name.setText(getValueFromCursor(c, "name"));
		tv_hname.setText(getValueFromCursor(c, "hname"));
		tv_mobile_no.setText(getValueFromCursor(c, "mobile"));
		tv_aadhaar_no.setText(getValueFromCursor(c, "aadhar_no"));
		// Shows the position plus one, so the third row (position 2) reads "3".
		tv_page_no.setText(position + 1 + "");

	}

	/**
	 * Finds the column index by name on every call and returns an empty string when the value is
	 * SQL NULL or the literal text "null", so neither ever reaches the screen. Each looked-up
	 * column name is logged at error level.
	 */
	private String getValueFromCursor(Cursor c, String co_name) {
		Log.e("Value PNC", co_name);
		String value = c.getString(c.getColumnIndex(co_name)) != null
				&& !c.getString(c.getColumnIndex(co_name)).equals("null") ? c
				.getString(c.getColumnIndex(co_name)) : "";
		return value;

	}

}
