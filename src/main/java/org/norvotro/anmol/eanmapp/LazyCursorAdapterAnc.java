/*
 * Fills ANC list rows: name with husband name, mobile, an ID line, the checkup count, a last-visit
 * line, a 1-based count, a sync icon and a thumbnail. Indices are set once in the constructor.
 * bindData, reached from both newView and bindView, reads the current row and queries DBAdapter
 * for that record's ANC details to get a date.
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

//ANC Entry List page 

public class LazyCursorAdapterAnc extends SimpleCursorAdapter {

	private LayoutInflater inflater=null;
	public ImageLoader imageLoader;
	int nameCol;
	int hnameCol;
	int mobileCol;
	int slCol;
	int anc_check;
	int rchCol;
	private int layout;
	int syncStatusCol;
	DBAdapter mydb;

	/**
	 * Column indices are fixed at construction. mobileCol holds the mobile column, and anc_check
	 * holds the ANC checkup count shown in the slno view.
	 */
	public LazyCursorAdapterAnc(Context context, int layout, Cursor c, String[] from, int[] to) {
		super(context, layout, c, from, to);
		this.layout=layout;
		inflater = LayoutInflater.from(context);
		imageLoader=new ImageLoader(context);
		this.nameCol = c.getColumnIndex("name");
		this.hnameCol = c.getColumnIndex("hname");
		c.getColumnIndex("edd");
		this.mobileCol = c.getColumnIndex("mobile");
		this.slCol = c.getColumnIndex("_id");
		this.anc_check = c.getColumnIndex("anc_checkup");
		this.rchCol = c.getColumnIndex("mcts_id");
		c.getColumnIndex("anc1_date");
		c.getColumnIndex("anc2_date");
		c.getColumnIndex("anc3_date");
		c.getColumnIndex("anc4_date");
		c.getColumnIndex("anc5_date");
		c.getColumnIndex("anc6_date");
		c.getColumnIndex("anc7_date");
		this.syncStatusCol= c.getColumnIndex("sent");
		// Shared DBAdapter from getInstance, used for the per-row ANC query.
		mydb = DBAdapter.getInstance(context);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// CursorAdapter.getView calls bindView right after newView, so a new row is filled twice.
		// getCursor() is already on that row.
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

		// One query runs for each bound row, keyed by _id. Only anc_date from the first returned
		// row is read, and ancDate stays null when no rows come back.
		Cursor ancCursor = mydb.getAllANCDetails(c.getString(slCol));

		String ancDate = null;
		if (ancCursor.moveToFirst()) {
			ancDate = ancCursor.getString(ancCursor.getColumnIndex("anc_date"));
		}


		// The values "1" to "7" all give the same line, so "3" gives lb_lc_lvd + ": " +
		// strtodate(ancDate). Any other non-null value shows lb_lc_nvy. A null anc_checkup skips
		// both views, so they keep the text they already held.
		if(c.getString(anc_check)!=null) {
			tvSerialNumber.setText(c.getString(anc_check));
			if(c.getString(anc_check).equalsIgnoreCase("1") )
				tvLastTrackingDate.setText(context.getResources().getString(R.string.lb_lc_lvd)+ ": "+ DBAdapter.strtodate(ancDate));
			else if(c.getString(anc_check).equalsIgnoreCase("2"))
				tvLastTrackingDate.setText(context.getResources().getString(R.string.lb_lc_lvd)+ ": "+ DBAdapter.strtodate(ancDate));
			else if(c.getString(anc_check).equalsIgnoreCase("3"))
				tvLastTrackingDate.setText(context.getResources().getString(R.string.lb_lc_lvd)+ ": "+ DBAdapter.strtodate(ancDate));
			else if(c.getString(anc_check).equalsIgnoreCase("4"))
				tvLastTrackingDate.setText(context.getResources().getString(R.string.lb_lc_lvd)+ ": "+ DBAdapter.strtodate(ancDate));
			else if(c.getString(anc_check).equalsIgnoreCase("5"))
				tvLastTrackingDate.setText(context.getResources().getString(R.string.lb_lc_lvd)+ ": "+ DBAdapter.strtodate(ancDate));
			else if(c.getString(anc_check).equalsIgnoreCase("6"))
				tvLastTrackingDate.setText(context.getResources().getString(R.string.lb_lc_lvd)+ ": "+ DBAdapter.strtodate(ancDate));
			else if(c.getString(anc_check).equalsIgnoreCase("7"))
				tvLastTrackingDate.setText(context.getResources().getString(R.string.lb_lc_lvd)+ ": "+ DBAdapter.strtodate(ancDate));
			else
				tvLastTrackingDate.setText(context.getResources().getString(R.string.lb_lc_nvy));
		}

		// A tick needs a non-null mcts_id and a sent value that is null or not "0", compared
		// case-insensitively. For example, mcts_id "900" with sent "0" gives pending with the ID
		// text kept. mcts_id "0" with sent null gives a tick.
		if(c.getString(rchCol)!=null &&(c.getString(syncStatusCol)==null
				|| !c.getString(syncStatusCol).equalsIgnoreCase("0"))) {
			statusIcon.setImageResource(R.drawable.tick);
		} else {
			statusIcon.setImageResource(R.drawable.pending);
			// On the pending path, a null or "0" ID shows the awaited label instead of the ID.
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

		// The thumbnail path is the external storage root plus /ejan/<_id>.jpg, so _id 3 gives
		// <root>/ejan/3.jpg.
		String img= Environment.getExternalStorageDirectory()+"/ejan/"+c.getString(slCol)+".jpg";
		imageLoader.DisplayThumbnail(img, ivDp);

	}

}
