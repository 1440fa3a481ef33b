/*
 * Fills each row with the raw name, hname, rch_id, mobile and lmp strings of the cursor row, with
 * no labels or formatting. Column indices are taken once in the constructor, and both newView and
 * bindView route through bindData.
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

public class LazyCursorAdapterAdvPW extends SimpleCursorAdapter {

	private LayoutInflater inflater=null;
	int nameCol;
	int hnamecol;
	int rchid;
	int mobile;
	int lmp;

	private int layout;

	/**
	 * The cursor passed here fixes the column indices used for every later bind.
	 */
	public LazyCursorAdapterAdvPW(Context context, int layout, Cursor c, String[] from, int[] to) {
		super(context, layout, c, from, to);
		this.layout=layout;
		inflater = LayoutInflater.from(context);
		new ImageLoader(context);
		this.nameCol = c.getColumnIndex("name");
		this.hnamecol = c.getColumnIndex("hname");
		this.rchid = c.getColumnIndex("rch_id");
		this.mobile = c.getColumnIndex("mobile");
		this.lmp = c.getColumnIndex("lmp");
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// CursorAdapter.getView binds again right after newView, so new rows are filled twice with
		// the same values.
		View v = inflater.inflate(layout, parent, false);       
		bindData(v, context, getCursor());
		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {
		bindData(v,context,c);
	}

	private void bindData(View v, Context context, Cursor c) {
		TextView name=(TextView) v.findViewById(R.id.advanced_single_name);
		TextView hname = (TextView) v.findViewById(R.id.advanced_single_hname);
		TextView rchId=(TextView) v.findViewById(R.id.advanced_single_rchid);
		TextView mobileno = (TextView) v.findViewById(R.id.advanced_single_mobileno);
		TextView lmpdate = (TextView) v.findViewById(R.id.advanced_single_lampdate);


		// Values are set exactly as stored, and lmp gets no date conversion here.
		name.setText(c.getString(nameCol));
		hname.setText(c.getString(hnamecol));
		rchId.setText(c.getString(rchid));
		mobileno.setText(c.getString(mobile));
		lmpdate.setText(c.getString(lmp));

	}

}
