/*
 * Fills list rows from a cursor: a 1-based position, name joined with hname, mobile number, an RCH
 * id, the anc_checkup value and a thumbnail. Indices are taken once from the constructor's cursor,
 * and newView and bindView both fill rows through bindData.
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

public class LazyCursorAdapterMDeath extends SimpleCursorAdapter
{
	
	private LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	/**
	 * Layout resource id kept for newView, which inflates rows itself.
	 */
	private int layout;
	/**
	 * Indices are looked up once in the constructor; -1 marks a column the cursor lacks.
	 */
	int nameCol;
	int hnameCol;
	int rchCol;
	int mobileCol;
	int slCol;
	int mnCol;
	
	/**
	 * rchCol holds the mcts_id column and mobileCol the mobile column.
	 */
	public LazyCursorAdapterMDeath(Context context, int layout, Cursor c,
			String[] from, int[] to) {
		super(context, layout, c, from, to);
		
		this.layout=layout;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
		nameCol = c.getColumnIndex("name");
		hnameCol=c.getColumnIndex("hname");
		rchCol = c.getColumnIndex("mcts_id");
		mobileCol = c.getColumnIndex("mobile");
		slCol =c.getColumnIndex("_id");
		mnCol = c.getColumnIndex("anc_checkup");
		c.getColumnIndex("rchSrNo");
	}
	
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		// Inflated unattached to parent and filled at once from the adapter's current cursor.
		View pview = inflater.inflate(layout, parent, false);
		bindData(pview,context,getCursor());
		return pview;
	}
	
	
	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		bindData(view,context,cursor);
		
	}
	
	private void bindData(View view,Context context,Cursor c)
	{
		
		
		/*Regestration Details*/
		TextView name_entry=(TextView)view.findViewById(R.id.name_entry);
		TextView edd_entry =(TextView)view.findViewById(R.id.edd_entry);
		TextView dob_entry =(TextView)view.findViewById(R.id.dob_entry);
		TextView slno_entry =(TextView)view.findViewById(R.id.slno);
		TextView count =(TextView)view.findViewById(R.id.count);
		TextView mcts_id =(TextView)view.findViewById(R.id.date_reg);
		// The date_reg view, held here as mcts_id, is hidden on every row.
		mcts_id.setVisibility(View.GONE);
		// Positions start at 0, so the first row reads 1.
		count.setText(""+(c.getPosition()+1));
		ImageView listImage = (ImageView) view.findViewById(R.id.list_image);
		
		// The parts are joined with no spaces added, so spacing must come from the lb_lc_wo
		// string.
		name_entry.setText(c.getString(nameCol)+context.getResources().getString(R.string.lb_lc_wo)+c.getString(hnameCol));
		dob_entry.setText(context.getResources().getString(R.string.lb_lc_mob)+c.getString(mobileCol));
		// The mcts_id value passes through DBAdapter.strtodate and is shown after the RCH id
		// label.
		edd_entry.setText(context.getResources().getString(R.string.lb_av_rchid)+DBAdapter.strtodate(c.getString(rchCol)));
		
		// slno shows anc_checkup exactly as stored; a null value leaves the view empty.
		slno_entry.setText(c.getString(mnCol));
		
		// For example _id 9 maps to ejan/9.jpg under the external storage root.
		String path=Environment.getExternalStorageDirectory()+"/ejan/"+c.getString(slCol)+".jpg";
					imageLoader.DisplayThumbnail(path,listImage);
		
		mcts_id.setVisibility(View.GONE);
	}

	
	

}
