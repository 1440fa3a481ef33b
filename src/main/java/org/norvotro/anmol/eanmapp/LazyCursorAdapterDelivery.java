/*
 * Lists delivered beneficiaries from a cursor whose column indices are cached in the constructor;
 * newView and bindView both run bindData. bindData writes the woman's and husband's names, an id
 * or EDD line, the mobile number, the PNC checkup count, and the last visit date fetched from
 * DBAdapter. It also sets a sync icon, then loads a thumbnail keyed by _id. The id/EDD line can be
 * written several times, and the sync block at the end decides its final text.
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

public class LazyCursorAdapterDelivery extends SimpleCursorAdapter {
	DBAdapter mydb;
	private int layout;
	private LayoutInflater inflater=null;
	public ImageLoader imageLoader;
	/**
	 * Indices are taken from the constructor's cursor and are -1 where a column is missing.
	 */
	int nameCol, hnameCol, slCol,  mnCol, eddCol,dobCol,rchCol,mobileCol,syncStatusCol;

	/**
	 * These are only tested together against -1 to see whether the cursor has any pncN_date
	 * column.
	 */
	int PNC_VISIT1, PNC_VISIT2, PNC_VISIT3, PNC_VISIT4, PNC_VISIT5, PNC_VISIT6;
public LazyCursorAdapterDelivery(Context context, int layout, Cursor c,	String[] from, int[] to) {

		super(context, layout, c, from, to);
		this.layout = layout;

		// Shared DBAdapter, queried once per bound row for the last PNC date.
		mydb = DBAdapter.getInstance(context);
		inflater = LayoutInflater.from(context);
		imageLoader=new ImageLoader(context);
		
		nameCol = c.getColumnIndex("name"); 
		hnameCol = c.getColumnIndex("hname");
		dobCol = c.getColumnIndex("dob");
		
		slCol = c.getColumnIndex("_id");
		mnCol = c.getColumnIndex("pnc_checkup");
		rchCol = c.getColumnIndex("mcts_id");
		mobileCol = c.getColumnIndex("mobile");
		
		eddCol = c.getColumnIndex("edd");

		PNC_VISIT1= c.getColumnIndex("pnc1_date");
		PNC_VISIT2= c.getColumnIndex("pnc2_date");
		PNC_VISIT3= c.getColumnIndex("pnc3_date");
		PNC_VISIT4= c.getColumnIndex("pnc4_date");
		PNC_VISIT5= c.getColumnIndex("pnc5_date");
		PNC_VISIT6= c.getColumnIndex("pnc6_date");
		syncStatusCol= c.getColumnIndex("sent");
	
}@Override
	
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(layout, parent, false);
		// The cursor is already on this row, and CursorAdapter.getView calls bindView right after
		// newView, so a new view is bound twice.
		bindData(view, context, getCursor());
		
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		bindData(view, context, cursor);
	}
	
	private void bindData(View view, final Context context, final Cursor cursor) {
		
		TextView nameView = (TextView) view.findViewById(R.id.name_entry);
		TextView eddView = (TextView) view.findViewById(R.id.edd_entry);
		TextView dobView = (TextView) view.findViewById(R.id.dob_entry);
		TextView slnoView = (TextView) view.findViewById(R.id.slno);
		TextView dateRegView = (TextView) view.findViewById(R.id.date_reg);
		
		TextView countView = (TextView) view.findViewById(R.id.count);
		countView.setText("" + (cursor.getPosition() + 1));
		
		ImageView syncView=(ImageView)view.findViewById(R.id.sync_status);

		ImageView imageView = (ImageView) view.findViewById(R.id.list_image);

		nameView.setText(cursor.getString(nameCol)+" "+context.getResources().getString(R.string.lb_lc_wo)+" "+cursor.getString(hnameCol));

		// With a dob, this shows lb_av_rchid plus the converted mcts_id; otherwise it shows
		// lb_lc_edd plus the converted edd. The sync block below may overwrite it.
		if (cursor.getString(dobCol) != null)
			eddView.setText(context.getResources().getString(
					R.string.lb_av_rchid)
					+ DBAdapter.strtodate(cursor.getString(rchCol)));
			else
				eddView.setText(context.getResources().getString(
						R.string.lb_lc_edd)
						+ DBAdapter.strtodate(cursor.getString(eddCol)));
		dobView.setText(context.getResources().getString(R.string.lb_lc_mob)+ cursor.getString(mobileCol));



	// Shows pnc_checkup as stored, or "0" when it is null.
	if(cursor.getString(mnCol)!=null)
			slnoView.setText(cursor.getString(mnCol));
		else
			slnoView.setText("0");


	// No PNC visit columns in this cursor: no visit yet
	if (PNC_VISIT1 == (-1) && PNC_VISIT2==(-1) && PNC_VISIT3 == (-1)
			&& PNC_VISIT4 == (-1) && PNC_VISIT5 == (-1) && PNC_VISIT6 == (-1))
	{
		dateRegView.setText(context.getResources().getString(R.string.lb_lc_lvd) + ": " +  
				 context.getResources().getString(R.string.lb_lc_nvy));
		
	}
	else {
		// Runs a database query by _id each time a row is bound, then formats the result through
		// strtodate.
		String lmpdate =mydb.getLastPNCDate(cursor.getString(slCol));
		dateRegView.setText(context.getResources().getString(R.string.lb_lc_lvd) + ": " +  DBAdapter.strtodate(lmpdate));

	}
	
	// Sets the final id line and icon. A null mcts_id gives pending plus lb_av_rchid and
	// id_awaited. An id with sent equal to "0" gives pending plus lb_cml_rchid and the id. Any
	// other sent value, including null, gives a tick and keeps the earlier line.
	if(cursor.getString(rchCol)==null){
			syncView.setImageResource(R.drawable.pending);	
				if (cursor.getString(rchCol) == null) {
					eddView.setText(context.getResources().getString(
							R.string.lb_av_rchid)
							+ context.getResources().getString(R.string.id_awaited));
				} else {
					
					eddView.setText(context.getResources().getString(
							R.string.lb_cml_rchid)
							+ DBAdapter.strtodate(cursor.getString(rchCol)));
				}
			
		}else{
			if (cursor.getString(syncStatusCol) != null
					&& cursor.getString(syncStatusCol).equalsIgnoreCase("0")) {
				syncView.setImageResource(R.drawable.pending);
				eddView.setText(context.getResources().getString(
						R.string.lb_cml_rchid)
						+ DBAdapter.strtodate(cursor.getString(rchCol)));
			} else 
				syncView.setImageResource(R.drawable.tick);
		}
		
		// Thumbnail file is "<external storage root>/ejan/<_id>.jpg", loaded into this row's image
		// view.
		String imageUrl=Environment.getExternalStorageDirectory()+"/ejan/"+cursor.getString(slCol)+".jpg";
		imageLoader.DisplayThumbnail(imageUrl,imageView);
	}

}
