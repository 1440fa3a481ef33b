/*
 * Fills each row of a list from a cursor. The constructor resolves the column indexes once, and
 * both newView and bindView hand the row to bindData. bindData shows the name, RCH id, date of
 * birth, last visit date, 1-based position and _id. It then chooses a tick or a pending icon from
 * the RCH id and the "sent" column, and loads a thumbnail named after the _id.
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

public class LazyCursorAdapterImnci extends SimpleCursorAdapter {
	private LayoutInflater inflater = null;
	int nameCol, rchCol, slCol, visitDate;
	int dobCol, syncStatusCol;
	private int layout;
	public ImageLoader imageLoader;
	
	/**
	 * Resolves indexes against the cursor given here only, so that cursor must be non-null and
	 * hold these columns.
	 */
	public LazyCursorAdapterImnci(Context context, int layout, Cursor c, String[] from, int[] to) {
		super(context, layout, c, from, to);
		this.layout=layout;
		inflater = LayoutInflater.from(context);	
		imageLoader=new ImageLoader(context);

		nameCol = c.getColumnIndex("cname");
		c.getColumnIndex("name");
		dobCol = c.getColumnIndex("dob");
		rchCol = c.getColumnIndex("crch_id");
		slCol = c.getColumnIndex("_id");
		syncStatusCol = c.getColumnIndex("sent");
		visitDate = c.getColumnIndex("Imnci_date");
		c.getColumnIndex("infant_no");
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		 // when the view will be created for first time,
        // we need to tell the adapters, how each item will look
        View retView = inflater.inflate(layout, parent, false);
		
        // CursorAdapter has already moved its cursor to this row and calls bindView next, so each
        // new row is bound twice.
        bindData(retView, context, getCursor());
        return retView;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {
	        bindData(v, context, c);
	}
	
	private void bindData(View view, final Context context, Cursor c) {
	        // binds the current cursor row to the item layout widgets
		 
		   TextView name = (TextView) view.findViewById(R.id.name_entry);
		   TextView edd_hig = (TextView) view.findViewById(R.id.edd_entry);
		   TextView  llmp_higr = (TextView) view.findViewById(R.id.dob_entry); 
		   TextView slno = (TextView) view.findViewById(R.id.slno);
		   ImageView img = (ImageView) view.findViewById(R.id.list_image);
		   ImageView status = (ImageView) view.findViewById(R.id.child_sync_status);
		   TextView date = (TextView) view.findViewById(R.id.date_reg);
		
		   // Unlike the high-risk adapter, there is no try here, so a failing read propagates to
		   // the list.
		   name.setText(c.getString(nameCol));
		   llmp_higr.setText(context.getResources().getString(R.string.lb_av_rchid)+" "+c.getString(rchCol));
		   edd_hig.setText(context.getResources().getString(R.string.lb_lc_dob)+" "+DBAdapter.strtodate(c.getString(dobCol)));
		   
		   String tempDate = DBAdapter.strtodate(c.getString(visitDate));
		   try {
			   // Keeps only the text after the last ":" of the formatted visit date. For example,
			   // "a:b:c" becomes "c". A failure leaves the full formatted value from the line
			   // above.
			   tempDate = DBAdapter.strtodate(c.getString(visitDate)).split(":")[DBAdapter.strtodate(c.getString(visitDate)).split(":").length - 1];
		   } catch (Exception e) {
			   e.printStackTrace();
		   }
		   date.setText(context.getResources().getString(R.string.lb_lrimnci_lvdate)+": "+ tempDate);
		   // Sets the final text of the date view, using the whole value from DBAdapter.strtodate
		   // and not tempDate.
		   date.setText(context.getResources().getString(R.string.lb_lrimnci_lvdate)+": "+DBAdapter.strtodate(c.getString(visitDate)));
		   
		   TextView count = (TextView) view.findViewById(R.id.count); 
		   // The position is 0-based, so the first row shows "1".
		   count.setText(""+(c.getPosition()+1));
		   
		   slno.setText(c.getString(slCol));
		   // synced rows with an RCH id get a tick, all others stay pending
		   if(c.getString(rchCol) != null
				   && (c.getString(syncStatusCol) == null || !c.getString(syncStatusCol).equalsIgnoreCase("0")))
		   {
			    // A row gets the tick when the RCH id is non-null and "sent" is null or anything
			    // other than "0". For example, id "123" with sent "1" shows the tick.
			    status.setImageResource(R.drawable.tick);
		   }
		   else
		   {
			    // A pending row replaces the RCH-id text set above. A null id or an id of "0"
			    // shows the awaited text, and any other id is shown under the lb_cml_rchid label.
			    status.setImageResource(R.drawable.pending);
			    if(c.getString(rchCol) == null)
			    {
				    llmp_higr.setText(context.getResources().getString(R.string.lb_av_rchid)+context.getResources().getString(R.string.id_awaited));
			    }
			    else if( c.getString(rchCol).equalsIgnoreCase("0"))
			    {
				    llmp_higr.setText(context.getResources().getString(R.string.lb_av_rchid)+context.getResources().getString(R.string.id_awaited));
			    }
			    else
			    {
				    llmp_higr.setText(context.getResources().getString(R.string.lb_cml_rchid)+DBAdapter.strtodate(c.getString(rchCol)));
			    }
		   }
	        
	        String file_path="/ejan/";
	        String file_extension = ".jpg";
	        // Uses the same path scheme as the high-risk list: "/ejan/" plus _id plus ".jpg" under
	        // external storage.
	        String path=Environment.getExternalStorageDirectory()+file_path+c.getString(slCol)+file_extension;
	        imageLoader.DisplayThumbnail(path, img);
	        
	}
}
