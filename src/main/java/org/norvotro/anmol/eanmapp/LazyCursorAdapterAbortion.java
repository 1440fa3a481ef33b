/*
 * Fills list rows for abortion records: name with husband name, mobile, an ID line, the abortion
 * date and type, a 1-based count, a sync icon and a thumbnail. The caller supplies the DBAdapter,
 * and bindData runs two lookups on it for each row, keyed by _id. newView and bindView both go
 * through bindData, so new and recycled rows are bound the same way.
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

public class LazyCursorAdapterAbortion extends SimpleCursorAdapter {

	private LayoutInflater inflater=null;
	public ImageLoader imageLoader;
	int nameCol;
	int hnameCol;
	int mobileCol;
	int slCol;

	int rchCol;
	private int layout;
	int syncStatusCol;
	DBAdapter mydb;

	/**
	 * Column indices come from this cursor once, so later cursors must use the same column names.
	 */
	public LazyCursorAdapterAbortion(Context context, int layout, Cursor c, String[] from, int[] to,DBAdapter mydb) {
		super(context, layout, c, from, to);
		this.layout=layout;
		this.mydb=mydb;
		inflater = LayoutInflater.from(context);
		imageLoader=new ImageLoader(context);
		this.nameCol = c.getColumnIndex("name");
		this.hnameCol = c.getColumnIndex("hname");
		c.getColumnIndex("edd");
		// mobileCol holds the mobile column index and feeds the mobile line below.
		this.mobileCol = c.getColumnIndex("mobile");
		this.slCol = c.getColumnIndex("_id");
		c.getColumnIndex("anc_checkup");
		this.rchCol = c.getColumnIndex("mcts_id");
		c.getColumnIndex("anc1_date");
		c.getColumnIndex("anc2_date");
		c.getColumnIndex("anc3_date");
		c.getColumnIndex("anc4_date");
		c.getColumnIndex("anc5_date");
		c.getColumnIndex("anc6_date");
		c.getColumnIndex("anc7_date");
		syncStatusCol= c.getColumnIndex("sent");
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// CursorAdapter.getView calls bindView right after newView, so a new row is filled twice.
		// getCursor() is already positioned on that row.
		View v = inflater.inflate(layout, parent, false);       
		bindData(v, context, getCursor());
		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {
		bindData(v,context,c);
	}

	private void bindData(View v, Context context, Cursor c) {

		TextView tvName = (TextView) v.findViewById(R.id.name_entry);
		TextView rchId = (TextView) v.findViewById(R.id.edd_entry);
		TextView tvMobile = (TextView) v.findViewById(R.id.dob_entry);
		TextView tvSerialNumber = (TextView) v.findViewById(R.id.slno);
		TextView setCount=(TextView)v.findViewById(R.id.count);
		TextView tvLastTrackingDate= (TextView) v.findViewById(R.id.date_reg);
		// Zero-based position plus one, so the first row shows 1.
		setCount.setText((c.getPosition()+1)+"");

		ImageView statusIcon=(ImageView) v.findViewById(R.id.sync_status);
		ImageView ivDp = (ImageView) v.findViewById(R.id.list_image);

		tvName.setText(c.getString(nameCol)+context.getResources().getString(R.string.lb_lc_wo)
				+c.getString(hnameCol));

		tvMobile.setText(context.getResources().getString(R.string.lb_lc_mob) + c.getString(mobileCol));

		rchId.setText(context.getResources().getString(R.string.lb_cml_rchid)
				+ DBAdapter.strtodate(c.getString(rchCol)));

		// Each displayed row costs two DBAdapter queries keyed by the _id string, and they run
		// again every time a row is bound while scrolling.
		String abortionDate = mydb.getAbortionDate(c.getString(slCol));
		String abortionType = mydb.getAbortionType(c.getString(slCol));

		// The line is built in this order: the abortion_date label, the strtodate result for the
		// date, a space, the lb_dashboard_27 label, then the type text as stored.
		tvLastTrackingDate.setText(context.getResources().getString(R.string.abortion_date)
				+ DBAdapter.strtodate(abortionDate)
				+ " " + context.getResources().getString(R.string.lb_dashboard_27)
				+abortionType);

		// A tick needs a non-null mcts_id and a sent value that is null or not "0", compared
		// case-insensitively. For example, mcts_id "55" with sent "0" gives pending but keeps the
		// ID text. A null or "0" mcts_id on this path shows the awaited label instead.
		if(c.getString(rchCol) != null && (c.getString(syncStatusCol)==null
				|| !c.getString(syncStatusCol).equalsIgnoreCase("0"))) {
			statusIcon.setImageResource(R.drawable.tick);
		} else {
			statusIcon.setImageResource(R.drawable.pending);
			if(c.getString(rchCol)== null)
				rchId.setText(context.getResources().getString(R.string.lb_av_rchid)
						+ context.getResources().getString(R.string.id_awaited));
			else if (c.getString(rchCol).equalsIgnoreCase("0"))
				rchId.setText(context.getResources().getString(R.string.lb_av_rchid)
						+ context.getResources().getString(R.string.id_awaited));
			else
				rchId.setText(context.getResources().getString(R.string.lb_cml_rchid)
						+ DBAdapter.strtodate(c.getString(rchCol)));
		}

		// The thumbnail path is the external storage root plus /ejan/<_id>.jpg, so _id 7 gives
		// <root>/ejan/7.jpg.
		String img= Environment.getExternalStorageDirectory()+"/ejan/"+c.getString(slCol)+".jpg";
		imageLoader.DisplayThumbnail(img, ivDp);

	}

}
