/*
 * Fills list rows for infant registration entries from a cursor: a 1-based position, a name joined
 * with a birth-order label, date of birth, mobile number, a second date line and a thumbnail. The
 * constructor resolves column indices once. newView and bindView both pass the row to bindData,
 * which reads the current cursor position through those indices. The order of name and label
 * follows the locale returned by GlobalVariable, which must be non-null because equalsIgnoreCase
 * is called on it for every row.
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

public class LazyCursorAdapterInfantReg extends SimpleCursorAdapter
{
	
	private LayoutInflater inflater = null;
	/**
	 * Created once in the constructor and shared by every row for thumbnails.
	 */
	public ImageLoader imageLoader;
	/**
	 * Layout resource id kept for newView, which inflates rows itself.
	 */
	private int layout;
	/**
	 * Indices are looked up once and reused on every bind; -1 marks a column absent from the
	 * cursor.
	 */
	int nameCol;
	int dobCol;
	int slCol;
	int infantCol;
	int mobileCol;
	int last_visit_date;
	
	/**
	 * The cursor must be non-null, since indices are read from it directly. Later cursors need the
	 * same column layout.
	 */
	public LazyCursorAdapterInfantReg(Context context, int layout, Cursor c,
			String[] from, int[] to) {
		super(context, layout, c, from, to);
		
		this.layout=layout;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
		nameCol = c.getColumnIndex("name");
		c.getColumnIndex("hname");
		dobCol = c.getColumnIndex("dob");
		slCol =c.getColumnIndex("_id");
		c.getColumnIndex("ex_text1");
		infantCol=c.getColumnIndex("infant_no");
		mobileCol = c.getColumnIndex("mobile");
		c.getColumnIndex("mcts_id");
		last_visit_date=c.getColumnIndex("dob");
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
		TextView count=(TextView)view.findViewById(R.id.count);
		TextView date_reg	=(TextView)view.findViewById(R.id.date_reg);
		ImageView syncImage = (ImageView) view.findViewById(R.id.sync_status);
		// Positions start at 0, so the first row reads 1.
		count.setText(""+(c.getPosition()+1));
		ImageView listImage = (ImageView) view.findViewById(R.id.list_image);
		
			// For the hi locale the name comes first and the birth-order label after it; for any
			// other locale the label leads. For example infant_no 3 gives the name, a space, then
			// the lb_lcai_tbo text in hi, and the lb_lcai_tbo text, a space, then the name
			// otherwise.
			if(GlobalVariable.getInstance().getLocale().equalsIgnoreCase("hi"))
			{
				// infant_no is read again for each of the seven checks. Only the values 0 to 6 set
				// text, so any other value leaves the view's earlier text.
				if(c.getInt(infantCol)==1){
					name_entry.setText(c.getString(nameCol)+" "+context.getResources().getString(R.string.lb_lcai_fbo));
				}
				if(c.getInt(infantCol)==2){
					name_entry.setText(c.getString(nameCol)+" "+context.getResources().getString(R.string.lb_lcai_sbo));
				}
				if(c.getInt(infantCol)==3){
					name_entry.setText(c.getString(nameCol)+" "+context.getResources().getString(R.string.lb_lcai_tbo));
				}
				if(c.getInt(infantCol)==4){
					name_entry.setText(c.getString(nameCol)+" "+context.getResources().getString(R.string.lb_lcai_fobo));
				}
				if(c.getInt(infantCol)==5){
					name_entry.setText(c.getString(nameCol)+" "+context.getResources().getString(R.string.lb_lcai_fibo));
				}
				if(c.getInt(infantCol)==6){
					name_entry.setText(c.getString(nameCol)+" "+context.getResources().getString(R.string.lb_lcai_sibo));
				}
				if(c.getInt(infantCol)==0){
					name_entry.setText(c.getString(nameCol)+" "+context.getResources().getString(R.string.lb_irr_babyof));
				}
			}
			else
			{
				// These are the same seven cases as above, with the label placed in front of the
				// name.
				if(c.getInt(infantCol)==1){
					name_entry.setText(context.getResources().getString(R.string.lb_lcai_fbo)+" "+c.getString(nameCol));
				}
				if(c.getInt(infantCol)==2){
					name_entry.setText(context.getResources().getString(R.string.lb_lcai_sbo)+" "+c.getString(nameCol));
				}
				if(c.getInt(infantCol)==3){
					name_entry.setText(context.getResources().getString(R.string.lb_lcai_tbo)+" "+c.getString(nameCol));
				}
				if(c.getInt(infantCol)==4){
					name_entry.setText(context.getResources().getString(R.string.lb_lcai_fobo)+" "+c.getString(nameCol));
				}
				if(c.getInt(infantCol)==5){
					name_entry.setText(context.getResources().getString(R.string.lb_lcai_fibo)+" "+c.getString(nameCol));
				}
				if(c.getInt(infantCol)==6){
					name_entry.setText(context.getResources().getString(R.string.lb_lcai_sibo)+" "+c.getString(nameCol));
				}
				if(c.getInt(infantCol)==0){
					name_entry.setText(context.getResources().getString(R.string.lb_irr_babyof)+" "+c.getString(nameCol));
				}
						
			}
			
			
			// The date of birth passes through DBAdapter.strtodate, while the mobile number is
			// shown as stored after its label.
			edd_entry.setText(context.getResources().getString(R.string.lb_lc_dob)+DBAdapter.strtodate(c.getString(dobCol)));
			dob_entry.setText(context.getResources().getString(R.string.lb_lc_mob)+c.getString(mobileCol));
			// This value is shown as stored, without strtodate, after the label and a colon.
			date_reg.setText(context.getResources().getString(R.string.lb_lc_lvd)+" : "+c.getString(last_visit_date));
			// The thumbnail path is built from the row's _id, e.g. _id 5 maps to ejan/5.jpg under
			// the external storage root.
			String path=Environment.getExternalStorageDirectory()+"/ejan/"+c.getString(slCol)+".jpg";
		imageLoader.DisplayThumbnail(path,listImage);
		
	}
	
	
	
	
	

}
