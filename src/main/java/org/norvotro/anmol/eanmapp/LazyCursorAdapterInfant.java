/*
 * Fills list rows for infant records from a database cursor: each row shows a 1-based position, an
 * RCH id or an id-awaited notice, a name, date of birth, mobile number, a serial value and a
 * thumbnail. The constructor looks up every column index once from the cursor it is given. Both
 * newView and bindView route through bindData, which reads the current cursor row by those
 * indices, so any cursor bound later must keep the same column layout as the first. Thumbnails are
 * handed to ImageLoader as a file path built from the row's _id under the external storage ejan
 * folder.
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

public class LazyCursorAdapterInfant extends SimpleCursorAdapter
{
	
	private LayoutInflater inflater = null;
	/**
	 * Created once in the constructor, so one loader serves the thumbnails of every row of this
	 * adapter.
	 */
	public ImageLoader imageLoader;
	/**
	 * Layout resource id kept for newView, which inflates rows itself rather than leaving it to
	 * the superclass.
	 */
	private int layout;
	/**
	 * Column indices below are looked up once in the constructor and reused on every bind;
	 * getColumnIndex gives -1 for a column the cursor does not have.
	 */
	int nameCol;
	int motherNameCol;
	int dobCol;
	int slCol;
	int mnCol;
	int infantCol;
	int mobileCol;
	int crch_idcol;
	 DBAdapter mydb;
	/**
	 * The cursor must be non-null, because column indices are read from it directly before any row
	 * is bound.
	 */
	public LazyCursorAdapterInfant(Context context, int layout, Cursor c,
			String[] from, int[] to,DBAdapter mydb) {
		super(context, layout, c, from, to);
		
		this.layout=layout;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
		nameCol = c.getColumnIndex("cname");
		motherNameCol=c.getColumnIndex("name");
		dobCol = c.getColumnIndex("dob");
		slCol =c.getColumnIndex("_id");
		mnCol = c.getColumnIndex("ex_text1");
		infantCol=c.getColumnIndex("infant_no");
		mobileCol = c.getColumnIndex("mobile");
		c.getColumnIndex("sent");
		crch_idcol=c.getColumnIndex("crch_id");
		slCol=c.getColumnIndex("_id");
		infantCol=c.getColumnIndex("infant_no");
		this.mydb= mydb;
	}
	
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		// Inflated without attaching to parent, as a list item must be, then filled at once from
		// the adapter's current cursor.
		View pview = inflater.inflate(layout, parent, false);
		bindData(pview,context,getCursor());
		return pview;
	}
	
	
	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		// Recycled rows are refilled through the same bindData path as new rows, so both show
		// identical content.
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
		// Cursor positions start at 0, so adding 1 shows the first row as 1.
		count.setText(""+(c.getPosition()+1));

		ImageView listImage = (ImageView) view.findViewById(R.id.list_image);
		ImageView syncImage = (ImageView) view.findViewById(R.id.sync_status);
		TextView dateReg=(TextView)view.findViewById(R.id.date_reg);
		
		
		String rchName=c.getString(crch_idcol);
		dateReg.setText(context.getResources().getString(R.string.lb_pv_rchid)+c.getString(crch_idcol));
		
		 // A null RCH id, or one stored as "0" or empty, shows the id-awaited text after the
		 // label; for example "0" gives the lb_pv_rchid text followed by the id_awaited text,
		 // while "1234" gives the label followed by 1234.
		 if(rchName==null)
		 {
			 dateReg.setText(context.getResources().getString(R.string.lb_pv_rchid)+context.getResources().getString(R.string.id_awaited));
		
		 }
		 else
		 {
			 if(!rchName.equals("0") && !rchName.equals(""))
			 {
				 dateReg.setText(context.getResources().getString(R.string.lb_pv_rchid)+rchName ); 
				
			 }
			 else
			 {
			 dateReg.setText(context.getResources().getString(R.string.lb_pv_rchid)+context.getResources().getString(R.string.id_awaited));
			 }
		 }
		
		// A stored child name is shown as is; otherwise the name is built from a birth-order label
		// picked by infant_no plus the mother's name. For example infant_no 2 gives the
		// lb_lcai_sbo text, a space, then the mother name, and 0 uses the lb_irr_babyof label. A
		// value outside 0 to 6 sets nothing, leaving the view's earlier text.
		if(c.getString(nameCol)!=null){
		name_entry.setText(c.getString(nameCol));
		}
		else
		{
			if(c.getInt(infantCol)==1){
				name_entry.setText(context.getResources().getString(R.string.lb_lcai_fbo)+" "+c.getString(motherNameCol));
			}
			if(c.getInt(infantCol)==2){
				name_entry.setText(context.getResources().getString(R.string.lb_lcai_sbo)+" "+c.getString(motherNameCol));
			}
			if(c.getInt(infantCol)==3){
				name_entry.setText(context.getResources().getString(R.string.lb_lcai_tbo)+" "+c.getString(motherNameCol));
			}
			if(c.getInt(infantCol)==4){
				name_entry.setText(context.getResources().getString(R.string.lb_lcai_fobo)+" "+c.getString(motherNameCol));
			}
			if(c.getInt(infantCol)==5){
				name_entry.setText(context.getResources().getString(R.string.lb_lcai_fibo)+" "+c.getString(motherNameCol));
			}
			if(c.getInt(infantCol)==6){
				name_entry.setText(context.getResources().getString(R.string.lb_lcai_sibo)+" "+c.getString(motherNameCol));
			}
			if(c.getInt(infantCol)==0){
				name_entry.setText(context.getResources().getString(R.string.lb_irr_babyof)+" "+c.getString(motherNameCol));
			}
					
		}
		
		// The date of birth passes through DBAdapter.strtodate before it is shown after its label.
		edd_entry.setText(context.getResources().getString(R.string.lb_lc_dob)+DBAdapter.strtodate(c.getString(dobCol)));
		// A null ex_text1 value is shown as 0 rather than left blank.
		if(c.getString(mnCol)!=null){
			slno_entry.setText(c.getString(mnCol));
			}
			else{
				slno_entry.setText("0");
			}
		
		
		dob_entry.setText(context.getResources().getString(R.string.lb_lc_mob)+c.getString(mobileCol));
		// The thumbnail file is named by the row's _id; for example _id 12 maps to ejan/12.jpg
		// under the external storage root.
		String path=Environment.getExternalStorageDirectory()+"/ejan/"+c.getString(slCol)+".jpg";
		imageLoader.DisplayThumbnail(path,listImage);
		
	}
	
		
	

}
