/*
 * Fills beneficiary rows with a name line joined to the husband name, an RCH id line, a mobile
 * line and a thumbnail named by the row's _id. The serial view is hidden and the registration date
 * view is made invisible. Column indexes are found once in the constructor against the first
 * cursor. newView and bindView share bindData, so new and recycled rows are filled the same way.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import org.norvotro.anmol.R;

/** Cursor adapter for beneficiary list rows; thumbnails are loaded through ImageLoader. */
public class LazyCursorAdapterReEcs extends SimpleCursorAdapter {

	private int layout;
	DBAdapter dbAdapter;
	private LayoutInflater inflater = null;
	public ImageLoader imageLoader;

	/**
	 * Indexes are fixed at construction, so any cursor swapped in later must keep the same column
	 * layout; a missing column gives -1.
	 */
	int nameCol, hnamecol, ecsCol, visitCol, mobileCol, rchSrNo;

	public LazyCursorAdapterReEcs(Context context, int layout, Cursor c,
			String[] from, int[] to) {
		super(context, layout, c, from, to);
		dbAdapter = DBAdapter.getInstance(context);
		this.layout = layout;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);

		nameCol = c.getColumnIndex("name");
		hnamecol = c.getColumnIndex("hname");
		ecsCol = c.getColumnIndex("_id");
		c.getColumnIndex("id");
		c.getColumnIndex("child");
		c.getColumnIndex("resources");
		visitCol = c.getColumnIndex("visit_no");
		mobileCol = c.getColumnIndex("mobile");
		rchSrNo = c.getColumnIndex("rch_id");
		c.getColumnIndex("ex_text5");
		c.getColumnIndex("sent");

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// This is where the static row layout is inflated.
		// If you want each row to be different, you'll have to inflate each
		// different layout in here and return it.
		View view = inflater.inflate(layout, parent, false);
		// Binds from the adapter's own cursor, which the adapter has already moved to the row
		// being created.
		bindData(view, context, getCursor());
		return view;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {
		bindData(v, context, c);
	}

	private void bindData(View v, Context context, Cursor c) {
		
		TextView tvName = (TextView) v.findViewById(R.id.name_entry);
		TextView tvEdd = (TextView) v.findViewById(R.id.edd_entry);
		TextView mobile = (TextView) v.findViewById(R.id.dob_entry);
		TextView srno = (TextView) v.findViewById(R.id.slno);
		TextView tvdate_reg = (TextView) v.findViewById(R.id.date_reg);
		ImageView ivSync = (ImageView) v.findViewById(R.id.sync_status);
		TextView countEntry = (TextView) v.findViewById(R.id.count);
		countEntry.setText(c.getPosition() + 1 + "");

		ImageView beneficiaryImage = (ImageView) v
				.findViewById(R.id.list_image);
		
		tvName.setText(c.getString(nameCol)
				+ context.getResources().getString(R.string.lb_lc_wo)
				+ c.getString(hnamecol));
		
		mobile.setText(context.getResources().getString(R.string.lb_av_rchid)
				+ c.getString(rchSrNo));
		
		// A null or "0" RCH id shows the lb_av_rchid label with the awaited text. Any other value
		// shows the lb_cml_rchid label with the value passed through DBAdapter.strtodate. For
		// example, "0" reads as awaited and "5" goes to strtodate.
		if(c.getString(rchSrNo)==null)
		{
			mobile.setText(context.getResources().getString(R.string.lb_av_rchid) + context.getResources().getString(R.string.id_awaited));
		}
		else if(c.getString(rchSrNo).equalsIgnoreCase("0"))
		{
			mobile.setText(context.getResources().getString(R.string.lb_av_rchid) + context.getResources().getString(R.string.id_awaited));
		}
		else
		{
			mobile.setText(context.getResources().getString(R.string.lb_cml_rchid)+ DBAdapter.strtodate(c.getString(rchSrNo)));
			
		}
		tvEdd.setText(context.getResources().getString(R.string.lb_lc_mob)
				+ c.getString(mobileCol));

		// GONE takes the serial view out of the layout entirely, while INVISIBLE keeps the date
		// view's space in the row.
		srno.setVisibility(View.GONE);
		tvdate_reg.setVisibility(View.INVISIBLE);

		// The visit number is still written to the serial view even though the view is hidden.
		srno.setText(c.getString(visitCol));
		// Set resource to ImageView
		String fpath = Environment.getExternalStorageDirectory() + "/ejan/"
				+ c.getString(ecsCol) + ".jpg";

		// The thumbnail file is "/ejan/<_id>.jpg" under external storage; a null _id gives
		// "null.jpg".
		imageLoader.DisplayThumbnail(fpath, beneficiaryImage);

	}
}
