/*
 * Lists deleted child records from a cursor; the constructor caches column indices, and newView
 * and bindView both go through bindData. bindData shows the name, RCH id, date of birth, last
 * visit date, _id, a 1-based count, a sync icon and a thumbnail. The sync icon is pending when
 * crch_id is null and a tick otherwise.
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

public class LazyCursorAdapterChildDeleted extends SimpleCursorAdapter {
	private int layout;
	private LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	/**
	 * visitDate holds the index of the Imnci_date column, not a date.
	 */
	int nameCol, dobCol,  slCol, rchCol,visitDate;

	public LazyCursorAdapterChildDeleted(Context context, int layout, Cursor c,
			String[] from, int[] to) {
		super(context, layout, c, from, to);
		this.layout = layout;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);

		nameCol = c.getColumnIndex("cname");
		c.getColumnIndex("name");
		dobCol = c.getColumnIndex("dob");

		rchCol = c.getColumnIndex("crch_id");
		slCol = c.getColumnIndex("_id");
		visitDate= c.getColumnIndex("Imnci_date");

		c.getColumnIndex("infant_no");
		
	}

	@Override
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
		ImageView imageView = (ImageView) view.findViewById(R.id.list_image);
		ImageView childSyncView = (ImageView) view.findViewById(R.id.child_sync_status);
		TextView dateRegView = (TextView) view.findViewById(R.id.date_reg);
		nameView.setText(cursor.getString(nameCol));
		dobView.setText(context.getResources().getString(R.string.lb_av_rchid)
				+ cursor.getString(rchCol));
		eddView.setText(context.getResources().getString(R.string.lb_lc_dob)
				+ DBAdapter.strtodate(cursor.getString(dobCol)));
	
		// Starts from the full converted date, so the label still has a value if the split below
		// throws.
		String strvisitdate = DBAdapter.strtodate(cursor.getString(visitDate));
		
		try {
			// Keep only the part after the last ':'
			int pPosition = DBAdapter.strtodate(cursor.getString(visitDate)).split(":").length - 1;
			strvisitdate = DBAdapter.strtodate(cursor.getString(visitDate)).split(":")[pPosition];
		} catch (Exception e) {
			e.printStackTrace();
		}
		dateRegView.setText(context.getResources().getString(R.string.lb_lrimnci_lvdate) + " : " + strvisitdate);
		TextView	countView = (TextView) view.findViewById(R.id.count);
		// The count view gets the 1-based position, while the slno view shows the _id value.
		countView.setText("" + (cursor.getPosition() + 1));
		slnoView.setText(cursor.getString(slCol));
		
		 // A null crch_id gives the pending icon and an RCH line of lb_av_rchid plus id_awaited.
		 // With an id, the row gets a tick and keeps the RCH line set near the top.
		 if(cursor.getString(rchCol) == null){
				childSyncView.setImageResource(R.drawable.pending);	
					if (cursor.getString(rchCol) == null) {
						dobView.setText(context.getResources().getString(
								R.string.lb_av_rchid)
								+ context.getResources().getString(R.string.id_awaited));
					} else {
						if (cursor.getString(rchCol).equalsIgnoreCase("0"))
							dobView.setText(context.getResources().getString(
									R.string.lb_av_rchid)
									+ context.getResources().getString(R.string.id_awaited));

						else
							dobView.setText(context.getResources().getString(
									R.string.lb_cml_rchid)
									+ DBAdapter.strtodate(cursor.getString(rchCol)));
					}
				
			}else{
				childSyncView.setImageResource(R.drawable.tick);
			
			}
		
		// Thumbnail file is "<external storage root>/ejan/<_id>.jpg".
		String imageUrl = Environment.getExternalStorageDirectory()
				+ "/ejan/" + cursor.getString(slCol) + ".jpg";

		imageLoader.DisplayThumbnail(imageUrl, imageView);
	}

}
