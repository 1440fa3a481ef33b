/*
 * Binds each row of a beneficiary cursor into an inflated list item. The constructor resolves
 * column indices once, and both newView and bindView go through bindData. bindData fills the name,
 * RCH id, mobile and serial-number text, wires a dial button and a share button, and passes a
 * thumbnail path to the ImageLoader. Indices are cached from the constructor's cursor, so any
 * cursor swapped in later must keep the same column order.
 */
package org.norvotro.anmol.eanmapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import org.norvotro.anmol.R;

public class LazyCursorAdapterBene extends SimpleCursorAdapter {

	
	private int layout;
	private LayoutInflater inflater=null;
	public ImageLoader imageLoader;
	/**
	 * Column indices taken once from the constructor's cursor and reused for every row;
	 * getColumnIndex gives -1 for a column the cursor lacks.
	 */
	int nameCol, hnamecol, mobileCol,  ecsCol, rchSrNo;

	public LazyCursorAdapterBene(Context context, int layout, Cursor c,
			String[] from, int[] to) {
		super(context, layout, c, from, to);
		this.layout = layout;
		inflater = LayoutInflater.from(context);
		imageLoader=new ImageLoader(context);
		
		nameCol = c.getColumnIndex("name"); 
		hnamecol = c.getColumnIndex("hname");
		mobileCol = c.getColumnIndex("mobile");
		rchSrNo = c.getColumnIndex("rch_id");
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(layout, parent, false);
		// CursorAdapter.getView has already moved the cursor to this row, and it calls bindView
		// right after newView, so a new view is filled twice with the same row.
		bindData(view, context, getCursor());
		
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		bindData(view, context, cursor);
	}
	
	private void bindData(View view, final Context context, final Cursor cursor){
		TextView nameView = (TextView)view.findViewById(R.id.name_entry);
		TextView eddView = (TextView)view.findViewById(R.id.edd_entry);
		TextView dobView = (TextView)view.findViewById(R.id.dob_entry);
		TextView slnoView = (TextView)view.findViewById(R.id.slno);
		ImageView imageView=(ImageView)view.findViewById(R.id.list_image);
		
		// Reads as "<name><lb_lc_wo><hname>"; a null column is joined in as the text "null".
		nameView.setText(cursor.getString(nameCol)+context.getResources().getString(R.string.lb_lc_wo)+ cursor.getString(hnamecol));
		dobView.setText( context.getResources().getString(R.string.rch_id) + cursor.getString(rchSrNo));
		eddView.setText( context.getResources().getString(R.string.lb_lc_mob) + cursor.getString(mobileCol));
		// Serial number is the 1-based cursor position, so row 0 shows "1".
		slnoView.setText(""+(cursor.getPosition()+1));
		
		// Captured in a final local because the click runs later, after the cursor has moved on;
		// this keeps the dial tied to this row's number.
		final String mobile = cursor.getString(mobileCol);
		((ImageView)view.findViewById(R.id.image_phone)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try
				{
					Intent intent = new Intent(Intent.ACTION_DIAL);
			       	// Uri.encode escapes characters such as '+' or '#' so they survive inside the
			       	// tel: URI, and trim drops surrounding spaces.
			       	intent.setData(Uri.parse("tel:"+ Uri.encode(mobile.trim())));
			       	// NEW_TASK lets startActivity work even when the view's context is not an
			       	// Activity.
			       	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			       	v.getContext().startActivity(intent);
				}
				catch (ActivityNotFoundException e) 
				{
					// When no app handles ACTION_DIAL, the user gets both a long toast and an
					// alert with the same no_sim text.
					Toast.makeText(v.getContext(), R.string.no_sim, Toast.LENGTH_LONG).show();
					GlobalVariable.showAlert(v.getContext(), R.string.no_sim);
				}
			}
		});
		
		((ImageView)view.findViewById(R.id.image_chat)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(v.getContext(), context.getResources().getString(R.string.lb_lcab_edit), Toast.LENGTH_SHORT).show();
				// An implicit ACTION_SEND of type text/plain lets the user pick any app that
				// accepts shared text.
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.lb_lcab_textosend));
				sendIntent.setType("text/plain");
				v.getContext().startActivity(sendIntent);
			}
		});
		
		
		// Thumbnail path is "<external storage root>/ejan/<column value>.jpg"; the ImageLoader
		// draws it into this row's image view.
		String imageUrl=Environment.getExternalStorageDirectory()+"/ejan/"+cursor.getString(ecsCol)+".jpg";
		
		imageLoader.DisplayThumbnail(imageUrl,imageView);
		
	}
}
