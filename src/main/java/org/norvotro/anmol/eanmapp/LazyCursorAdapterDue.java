/*
 * Binds each cursor row to an inflated list row: a one-based position counter, an RCH ID line, a
 * dated line, a mobile line, the name and a thumbnail. The constructor looks up column indexes
 * once, and every later binding reads columns through those cached indexes. Both newView and
 * bindView go through bindData, so a new row and a recycled row are filled the same way.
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

/**
 * List adapter for rows with name, EDD (a child's date of birth), mobile and RCH ID, plus a thumbnail loaded from external
 * storage by row _id.
 */
public class LazyCursorAdapterDue extends SimpleCursorAdapter {
private LayoutInflater inflater = null;	
public ImageLoader imageLoader;
private int layout;

	 int nameCol, eddCol, dobCol, slCol,mobileCol,rchCol;
	
	 public LazyCursorAdapterDue(Context c, int layout, Cursor cur, String[] from, int[] to)
	  {

		 super(c,layout,cur,from,to);
		this.layout = layout;
		inflater = LayoutInflater.from(c);
		imageLoader=new ImageLoader(c);
		
		 // Indexes are cached from this cursor only, so a cursor swapped in later must keep the
		 // same columns. A missing column gives -1, which bindData uses to choose the date label.
		 nameCol=cur.getColumnIndex("name");
		 eddCol=cur.getColumnIndex("edd");
		 dobCol=cur.getColumnIndex("dob");
		 cur.getColumnIndex("hname");
		 slCol=cur.getColumnIndex("_id");
		 mobileCol=cur.getColumnIndex("mobile");
		 rchCol=cur.getColumnIndex("rch_id");

		 
	 }
	


	public View newView(Context c, Cursor cur, ViewGroup parent) {
		
		 View v = inflater.inflate(layout, parent, false);
		 final Cursor cr = getCursor();

		 // Binds through the adapter's current cursor rather than the parameter, and skips binding
		 // when that cursor is empty.
		 if(cr != null && cr.getCount() > 0)
			 bindData(v, c, cr);
		return v;
	}

	@Override
	public void bindView(View view, Context c, Cursor cr) {

		 bindData(view, c, cr);
	}
	
	private void bindData(View v, Context c, final Cursor cr) {
		
		TextView name=(TextView) v.findViewById(R.id.name_entry);
		TextView edd=(TextView) v.findViewById(R.id.edd_entry);
		TextView dob=(TextView) v.findViewById(R.id.dob_entry);
		TextView count=(TextView) v.findViewById(R.id.count);
		TextView DateReg=(TextView) v.findViewById(R.id.date_reg);
		TextView slno=(TextView) v.findViewById(R.id.slno);
		slno.setText("1");
		ImageView listImage = (ImageView)v.findViewById(R.id.list_image);
		
		if (cr != null && cr.getCount() > 0) {
			// Position is zero-based, so the first row shows 1.
			count.setText("" + (cr.getPosition()+1));
		dob.setText(c.getResources().getString(R.string.lb_av_rchid)+cr.getString(rchCol));
		// a child's row has her date of birth where a woman's has her EDD
		DateReg.setText(c.getResources().getString(eddCol < 0 ? R.string.lb_lc_dob : R.string.lb_lc_edd)+DBAdapter.strtodate(cr.getString(eddCol < 0 ? dobCol : eddCol)));
		edd.setText(c.getResources().getString(R.string.lb_lc_mob)+cr.getString(mobileCol));
		name.setText(cr.getString(nameCol));
		}
		// The thumbnail is requested on every bind. It is keyed by the row's _id as a .jpg file
		// under an ejan folder on external storage.
		String MP_DATA_HOME = Environment.getExternalStorageDirectory() + "/ejan/"+ cr.getString(slCol)+".jpg";
		imageLoader.DisplayThumbnail(MP_DATA_HOME, listImage);
		
	}

	
	
}
