/*
 * Fills each list row from the current cursor row: name with husband name, an ID line, a date
 * line, mobile, a 1-based position, a sync icon and a thumbnail. Column indices are fixed in the
 * constructor. newView and bindView both hand the row to bindData, which reads the current cursor
 * row into every view.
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

public class LazyCursor extends SimpleCursorAdapter{

	int syncStatusCol;

	private LayoutInflater inflater=null;
	public ImageLoader imageLoader;
	int nameCol;
	int hnameCol;
	int dobCol;
	int slCol;
	int rchCol;
	int mobileCol;
	int eddCol;
	private int layout;
	DBAdapter mydb;

	/**
	 * Column indices are resolved once from this first cursor, so any cursor swapped in later must
	 * keep the same column names. getColumnIndex gives -1 for a name the query did not select.
	 */
	public LazyCursor(Context context, int layout, Cursor c, String[] from, int[] to) {
		super(context, layout, c, from, to);
		this.layout=layout;
		mydb=DBAdapter.getInstance(context);
		inflater = LayoutInflater.from(context);
		imageLoader=new ImageLoader(context);
		this.nameCol = c.getColumnIndex("name");
		this.hnameCol = c.getColumnIndex("hname");
		this.dobCol = c.getColumnIndex("dob");
		this.slCol = c.getColumnIndex("_id");
		c.getColumnIndex("pnc_checkup");
		c.getColumnIndex("anc_checkup");
		this.rchCol = c.getColumnIndex("mcts_id");
		this.mobileCol=c.getColumnIndex("mobile");
		this.eddCol=c.getColumnIndex("edd");
		this.syncStatusCol=c.getColumnIndex("sent");
		c.getColumnIndex("anc1_date");
		c.getColumnIndex("anc2_date");
		c.getColumnIndex("anc3_date");
		c.getColumnIndex("anc4_date");
		c.getColumnIndex("anc5_date");
		c.getColumnIndex("anc6_date");
		c.getColumnIndex("anc7_date");

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// CursorAdapter.getView calls bindView right after newView, so a freshly inflated row is
		// filled here and then again with the same data. getCursor() is the adapter's own cursor,
		// which CursorAdapter has already moved to the row being shown.
		View v = inflater.inflate(layout, parent, false);       
		bindData(v, context, getCursor());
		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {
		bindData(v,context,c);
	}

	private void bindData(View v, Context context, Cursor c) {

		TextView tvExpectedDelivery = (TextView) v.findViewById(R.id.edd_entry);
		TextView tvCheckupDate = (TextView) v.findViewById(R.id.dob_entry);
		TextView tvLastTrackingDate = (TextView) v.findViewById(R.id.date_reg);
		TextView tvSerialNumber = (TextView) v.findViewById(R.id.slno);

		TextView tvAnc= (TextView) v.findViewById(R.id.name_entry);
		TextView setCount=(TextView)v.findViewById(R.id.count);
		// Position is zero-based, so the first row shows 1.
		setCount.setText(""+(c.getPosition()+1));

		ImageView ivDp = (ImageView) v.findViewById(R.id.list_image);
		ImageView statusIcon=(ImageView) v.findViewById(R.id.sync_status);
		tvAnc.setText(c.getString(nameCol)+" "+context.getResources().getString(R.string.wo)
				+" "+c.getString(hnameCol));
		tvExpectedDelivery.setText(context.getResources().getString(R.string.lb_cml_rchid) + DBAdapter.strtodate(c.getString(rchCol)));
		// A tick needs a non-null mcts_id and a sent value that is null or anything but "0",
		// compared case-insensitively. For example, mcts_id "123" with sent "0" gives pending and
		// keeps the ID text built from "123". mcts_id "0" with sent "1" gives a tick and ID text
		// built from "0".
		if(c.getString(rchCol)!=null &&(c.getString(syncStatusCol)==null || !c.getString(syncStatusCol).equalsIgnoreCase("0"))) {
			statusIcon.setImageResource(R.drawable.tick);
		} else {
			statusIcon.setImageResource(R.drawable.pending);
			// Only on the pending path does a null or "0" mcts_id switch the line to the awaited
			// label.
			if(c.getString(rchCol)==null)
				tvExpectedDelivery.setText(context.getResources().getString(R.string.lb_av_rchid) + context.getResources().getString(R.string.id_awaited));
			else if(c.getString(rchCol).equalsIgnoreCase("0"))
				tvExpectedDelivery.setText(context.getResources().getString(R.string.lb_av_rchid) + context.getResources().getString(R.string.id_awaited));
			else
				tvExpectedDelivery.setText(context.getResources().getString(R.string.lb_cml_rchid) + DBAdapter.strtodate(c.getString(rchCol)));
		}
		// A stored dob takes precedence. Otherwise the edd value is shown under its own label,
		// passed through strtodate whatever it holds.
		if (c.getString(dobCol) != null){
			tvLastTrackingDate.setText(context.getResources().getString(R.string.lb_lc_dob) + DBAdapter.strtodate(c.getString(dobCol)));

		}
		else {
			tvLastTrackingDate.setText(context.getResources().getString(R.string.lb_lc_edd) + DBAdapter.strtodate(c.getString(eddCol)));
		}

		tvCheckupDate.setText(context.getResources().getString(R.string.lb_lc_mob) + c.getString(mobileCol));

		if(c.getString(rchCol)!=null && (c.getString(syncStatusCol)==null || !c.getString(syncStatusCol).equalsIgnoreCase("0"))) {
			statusIcon.setImageResource(R.drawable.tick);
		} else {
			statusIcon.setImageResource(R.drawable.pending);
		}


		// The thumbnail path is the external storage root plus /ejan/<_id>.jpg, so _id 42 gives
		// <root>/ejan/42.jpg. ImageLoader loads it into the row's image.
		String img= Environment.getExternalStorageDirectory()+"/ejan/"+c.getString(slCol)+".jpg";
		imageLoader.DisplayThumbnail(img, ivDp);

	}

}
