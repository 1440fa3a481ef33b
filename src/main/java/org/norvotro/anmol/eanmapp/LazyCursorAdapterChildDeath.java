/*
 * Lists dead children from a cursor whose column indices are cached in the constructor; newView
 * and bindView both call bindData. bindData shows the child's name or, if the child is unnamed, a
 * birth-order label from infant_no plus the mother's name. It then shows an RCH-id line that reads
 * as awaited when the id is null or "0", the date of birth, the death date and a thumbnail keyed
 * by _id.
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

public class LazyCursorAdapterChildDeath extends SimpleCursorAdapter {
	private int layout;
	private LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	/**
	 * Indices are -1 for any column the constructor's cursor lacks and are reused for every row.
	 */
	int nameCol, motherNameCol, dobCol, slCol, rchCol,death_of_death, infantCol;

	public LazyCursorAdapterChildDeath(Context context, int layout, Cursor c,
			String[] from, int[] to) {
		super(context, layout, c, from, to);
		this.layout = layout;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);

		nameCol = c.getColumnIndex("cname");
		motherNameCol = c.getColumnIndex("name");
		dobCol = c.getColumnIndex("dob");

		c.getColumnIndex("mobile");
		slCol = c.getColumnIndex("_id");
		rchCol = c.getColumnIndex("crch_id");
		death_of_death= c.getColumnIndex("death_of_death");
		infantCol= c.getColumnIndex("infant_no");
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
		TextView countView = (TextView) view.findViewById(R.id.count);
		TextView dateRegView = (TextView) view.findViewById(R.id.date_reg);
		// 1-based row counter: position 0 shows "1".
		countView.setText("" + (cursor.getPosition() + 1));

				ImageView syncStatHfrId=(ImageView) view.findViewById(R.id.sync_status);
		
		ImageView imageView = (ImageView) view.findViewById(R.id.list_image);

		nameView.setText(cursor.getString(nameCol));
		// For a null name, the label is chosen from infant_no: 1 to 6 pick the six lb_lcai_*
		// labels in turn, and 0 picks lb_irr_babyof. Any other value leaves the text set on the
		// line above, which for null is empty.
		if(cursor.getString(nameCol)!=null)
			nameView.setText(cursor.getString(nameCol));
		else{
			// Unnamed child: label by birth order with the mother's name
			if(cursor.getInt(infantCol)==1)
				nameView.setText(context.getResources().getString(R.string.lb_lcai_fbo)+" "+cursor.getString(motherNameCol));
			if(cursor.getInt(infantCol)==2)
				nameView.setText(context.getResources().getString(R.string.lb_lcai_sbo)+" "+cursor.getString(motherNameCol));
			if(cursor.getInt(infantCol)==3)
				nameView.setText(context.getResources().getString(R.string.lb_lcai_tbo)+" "+cursor.getString(motherNameCol));
			if(cursor.getInt(infantCol)==4)
				nameView.setText(context.getResources().getString(R.string.lb_lcai_fobo)+" "+cursor.getString(motherNameCol));
			if(cursor.getInt(infantCol)==5)
				nameView.setText(context.getResources().getString(R.string.lb_lcai_fibo)+" "+cursor.getString(motherNameCol));
			if(cursor.getInt(infantCol)==6)
				nameView.setText(context.getResources().getString(R.string.lb_lcai_sibo)+" "+cursor.getString(motherNameCol));
			if(cursor.getInt(infantCol)==0)
				nameView.setText(context.getResources().getString(R.string.lb_irr_babyof)+" "+cursor.getString(motherNameCol));
		
		}
		dobView.setText(context.getResources().getString(R.string.lb_av_rchid)
				+ cursor.getString(rchCol));
		
		
		// Replaces the line set just above. A null id or "0" shows lb_av_rchid plus id_awaited,
		// and any other value shows lb_cml_rchid plus the id.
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
						+ cursor.getString(rchCol));
		}
		eddView.setText(context.getResources().getString(R.string.lb_lc_dob)
				+ DBAdapter.strtodate(cursor.getString(dobCol)));
		// Any exception while reading the death date is printed, and the field keeps its old text;
		// for a recycled view, that is the previous row's date.
		try {
			dateRegView.setText("Death Date : "
					+ cursor.getString(death_of_death));

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Thumbnail file is "<external storage root>/ejan/<_id>.jpg".
		String imageUrl = Environment.getExternalStorageDirectory()
				+ "/ejan/" + cursor.getString(slCol) + ".jpg";

		imageLoader.DisplayThumbnail(imageUrl, imageView);
	}

}
