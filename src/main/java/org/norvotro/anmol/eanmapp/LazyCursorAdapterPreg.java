/*
 * Fills beneficiary rows from a cursor with a name line joined to the husband name, a mobile line,
 * a formatted registration date, a sync icon with an RCH id line, and a thumbnail read from
 * external storage. Column indexes are found once in the constructor against the cursor passed in,
 * so any cursor used later must have the same column layout. newView and bindView both go through
 * bindData, so a row looks the same whether it is new or recycled.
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
public class LazyCursorAdapterPreg extends SimpleCursorAdapter {

	private int layout;
	private LayoutInflater inflater = null;
	public ImageLoader imageLoader;

	/**
	 * Indexes are fixed at construction; getColumnIndex gives -1 for a column the cursor lacks.
	 */
	int nameCol, hnamecol, ecsCol, mobileCol, rchCol, regDateCol;
	int syncStatusCol;

	public LazyCursorAdapterPreg(Context context, int layout, Cursor c,
			String[] from, int[] to) {
		super(context, layout, c, from, to);

		this.layout = layout;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);

		nameCol = c.getColumnIndex("name");
		hnamecol = c.getColumnIndex("hname");
		ecsCol = c.getColumnIndex("id");
		c.getColumnIndex("child");
		c.getColumnIndex("resources");
		c.getColumnIndex("rch_id");
		mobileCol = c.getColumnIndex("mobile");
		rchCol = c.getColumnIndex("rch_id");
		regDateCol = c.getColumnIndex("survey_date");
		syncStatusCol = c.getColumnIndex("sent");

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
		// The serial view always shows "0"; the visible row number goes into the count view below.
		srno.setText("0");
		TextView countEntry = (TextView) v.findViewById(R.id.count);
		countEntry.setText(c.getPosition() + 1 + "");

		ImageView beneficiaryImage = (ImageView) v
				.findViewById(R.id.list_image);

		// String concatenation turns a null name or husband name into the text "null".
		tvName.setText(c.getString(nameCol)
				+ context.getResources().getString(R.string.lb_lc_wo)
				+ c.getString(hnamecol));

		// The view with id dob_entry carries the RCH id line and edd_entry carries the mobile
		// number.
		mobile.setText(context.getResources().getString(R.string.lb_av_rchid)
				+ c.getString(rchCol));
		tvEdd.setText(context.getResources().getString(R.string.lb_lc_mob)
				+ c.getString(mobileCol));
		tvdate_reg
				.setText(context.getResources().getString(R.string.lb_lc_lvd)
						+ ": "
						+ DBAdapter.strtodate(c.getString(regDateCol)));

		// When the row has an RCH id, only a sent value of "0" gives the pending icon and a
		// rewritten id line. Any other value, null included, gives the tick and keeps the raw id
		// text set above. For example, rch_id "0" with sent "0" shows pending and the awaited
		// text, while rch_id "123" with sent "1" shows the tick and the label followed by "123".
		if (c.getString(rchCol) != null) {

			if (c.getString(syncStatusCol) == null
					|| !c.getString(syncStatusCol).equalsIgnoreCase("0")) {
				ivSync.setImageResource(R.drawable.tick);
			} else {
				ivSync.setImageResource(R.drawable.pending);

				if (c.getString(rchCol) == null) {
					mobile.setText(context.getResources().getString(
							R.string.lb_av_rchid)
							+ context.getResources().getString(
									R.string.id_awaited));
				} else if (c.getString(rchCol).equalsIgnoreCase("0")) {
					mobile.setText(context.getResources().getString(
							R.string.lb_av_rchid)
							+ context.getResources().getString(
									R.string.id_awaited));
				} else {
					// A nonzero id goes through DBAdapter.strtodate before it is shown.
					mobile.setText(context.getResources().getString(
							R.string.lb_cml_rchid)
							+ DBAdapter.strtodate(c.getString(rchCol)));

				}
			}
		} else {

			// Rows without an RCH id always get the pending icon, whatever their sent value.
			ivSync.setImageResource(R.drawable.pending);

			if (c.getString(rchCol) == null) {
				mobile.setText(context.getResources().getString(
						R.string.lb_av_rchid)
						+ context.getResources()
								.getString(R.string.id_awaited));
			} else if (c.getString(rchCol).equalsIgnoreCase("0")) {
				mobile.setText(context.getResources().getString(
						R.string.lb_av_rchid)
						+ context.getResources()
								.getString(R.string.id_awaited));
			} else {
				mobile.setText(context.getResources().getString(
						R.string.lb_cml_rchid)
						+ DBAdapter.strtodate(c.getString(rchCol)));

			}
		}

		// Set resource to ImageView
		String fpath = Environment.getExternalStorageDirectory() + "/ejan/"
				+ c.getString(ecsCol) + ".jpg";

		// The thumbnail path is the external storage root plus "/ejan/" plus the row's id column
		// and ".jpg", so id 42 maps to ".../ejan/42.jpg". A null id maps to "null.jpg".
		imageLoader.DisplayThumbnail(fpath, beneficiaryImage);

	}
}
