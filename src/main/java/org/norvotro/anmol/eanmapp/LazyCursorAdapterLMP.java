/*
 * Fills list rows for records with name, hname, mobile number and an RCH id, and marks each row's
 * sync state. bindData greys the rows whose status is 1. While mp_id is null it shows a pending
 * icon and an id-awaited notice; once mp_id is present it shows a tick. Column indices come from
 * the constructor's cursor, and newView and bindView both route through bindData.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import org.norvotro.anmol.R;

public class LazyCursorAdapterLMP extends SimpleCursorAdapter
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
	int mpIdCol;
	int ecsCol;
	
	int nameCol;
	int hnamecol;
	int mobileCol;
	int statusCol;
	
	
	/**
	 * The cursor must be non-null, because every index is read from it here.
	 */
	public LazyCursorAdapterLMP(Context context, int layout, Cursor c,String[] from, int[] to ) {
		super(context, layout, c, from, to);
		
		this.layout=layout;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
		mpIdCol = c.getColumnIndex("mp_id");
		ecsCol = c.getColumnIndex("_id");
		nameCol = c.getColumnIndex("name");
		hnamecol = c.getColumnIndex("hname");
		mobileCol = c.getColumnIndex("mobile");
		statusCol = c.getColumnIndex("status");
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
		LinearLayout main_layout=(LinearLayout)view.findViewById(R.id.main_layout);
		
		TextView count = (TextView)view.findViewById(R.id.count);
		TextView nameEntry = (TextView)view.findViewById(R.id.name_entry);
		TextView mobileEntry = (TextView)view.findViewById(R.id.mobile_entry);
		TextView mp_id = (TextView)view.findViewById(R.id.mpid_entry);
		ImageView syncImage = (ImageView) view.findViewById(R.id.sync_status);
		ImageView listImage = (ImageView) view.findViewById(R.id.list_image);
		
		// Both branches set a colour because list rows are recycled; without the white branch, a
		// reused row that was grey would stay grey.
		if(c.getInt(statusCol)==1)
		{
			
			
				main_layout.setBackgroundColor(Color.LTGRAY);
			
		}
		else
		{
			main_layout.setBackgroundColor(Color.WHITE);
		}
		// Positions start at 0, so the first row reads 1.
		count.setText((""+(c.getPosition()+1)));
		// Name, the lb_lc_wo text and hname are joined with no spaces added, so any spacing must
		// come from the string resource.
		nameEntry.setText(c.getString(nameCol)+context.getResources().getString(R.string.lb_lc_wo)+c.getString(hnamecol));
		mp_id.setText(context.getResources().getString(R.string.lb_av_rchid)+c.getString(mpIdCol));
		mobileEntry.setText(context.getResources().getString(R.string.lb_lc_mob)+c.getString(mobileCol));
		
		
		
		// A null mp_id replaces the id text set above with the awaited notice and shows the
		// pending icon. A non-null mp_id keeps that id text and shows the tick.
		if(c.getString(mpIdCol)==null)
		{
			syncImage.setImageResource(R.drawable.pending);
			if(c.getString(mpIdCol)==null)
			{
				mp_id.setText(context.getResources().getString(R.string.lb_av_rchid)+context.getResources().getString(R.string.id_awaited));	
			}
			else{
				if(c.getString(mpIdCol).equalsIgnoreCase("0")){
					mp_id.setText(context.getResources().getString(R.string.lb_av_rchid)+context.getResources().getString(R.string.id_awaited));
				}else
				mp_id.setText(context.getResources().getString(R.string.lb_cml_rchid)+DBAdapter.strtodate(c.getString(mpIdCol)));
			}
		}else
		{
			syncImage.setImageResource(R.drawable.tick);
		}
		
		// The thumbnail file is named by the row's _id, e.g. _id 3 maps to ejan/3.jpg.
		String path=Environment.getExternalStorageDirectory()+"/ejan/"+c.getString(ecsCol)+".jpg";
					imageLoader.DisplayThumbnail(path,listImage);
		
	}

	

}
