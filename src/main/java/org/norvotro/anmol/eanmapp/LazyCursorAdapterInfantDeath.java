/*
 * Fills list rows for infant death records from a cursor, showing a 1-based position, a name,
 * mobile number, date of birth, a death date and a thumbnail. Column indices are resolved once in
 * the constructor. Both newView and bindView hand the row to bindData, which reads the current
 * cursor position through those indices. The death date is taken from one of three columns, tried
 * in a fixed order, because the cursor may carry only some of them. Thumbnails are loaded by
 * ImageLoader from a file named after the row's _id in external storage.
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

public class LazyCursorAdapterInfantDeath extends SimpleCursorAdapter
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
	 * Indices are looked up once in the constructor; -1 marks a column the cursor lacks.
	 */
	int nameCol;
	int motherNameCol;
	int dobCol;
	int mobileCol;
	int slCol;
	int infantCol;
	/**
	 * These are the three candidate death-date columns. bindData checks cdeath_date first, then
	 * date_of_death, then death_of_death, and uses a -1 index to tell which of the last two the
	 * cursor has.
	 */
	int cDeathDate;
	int date_of_death;
	int date_of_death2;
	
	/**
	 * The cursor must be non-null, since every index is read from it. Any cursor bound later must
	 * share its column layout.
	 */
	public LazyCursorAdapterInfantDeath(Context context, int layout, Cursor c,
			String[] from, int[] to) {
		super(context, layout, c, from, to);
		
		this.layout=layout;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
		nameCol = c.getColumnIndex("cname");
		motherNameCol=c.getColumnIndex("name");
		dobCol = c.getColumnIndex("dob");
		mobileCol = c.getColumnIndex("mobile");
		slCol =c.getColumnIndex("_id");
		c.getColumnIndex("anc_checkup");
		c.getColumnIndex("mcts_id");
		infantCol= c.getColumnIndex("infant_no");
		cDeathDate= c.getColumnIndex("cdeath_date");
		date_of_death= c.getColumnIndex("date_of_death");
		date_of_death2= c.getColumnIndex("death_of_death");
		c.getColumnIndex("sent");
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
		TextView count =(TextView)view.findViewById(R.id.count);
		TextView mcts_id= (TextView)view.findViewById(R.id.date_reg);
		// Positions start at 0, so the first row reads 1.
		count.setText(""+(c.getPosition()+1));
		
		ImageView syncImage = (ImageView) view.findViewById(R.id.sync_status);
		ImageView listImage = (ImageView) view.findViewById(R.id.list_image);
		
		name_entry.setText(c.getString(nameCol));
		// A stored child name is shown as is; otherwise the birth-order label picked by infant_no
		// is followed by the mother's name, e.g. infant_no 1 gives the lb_lcai_fbo text, a space
		// and the mother name. An infant_no outside 0 to 6 keeps the text set just before this
		// check.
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
		// mobileCol holds the mobile column and dobCol the dob column, so each value matches the
		// label it is shown with.
		dob_entry.setText(context.getResources().getString(R.string.lb_lc_mob)+c.getString(mobileCol));
		edd_entry.setText(context.getResources().getString(R.string.lb_lc_dob)+DBAdapter.strtodate(c.getString(dobCol)));
		// The date_reg view, referenced here as mcts_id, is hidden on every row before the
		// death-date text is chosen.
		mcts_id.setVisibility(View.GONE);
		// A non-null cdeath_date decides on its own: when it is empty nothing is written, and the
		// other two columns are not consulted.
		if(c.getString(cDeathDate)!=null)
        {
        	if(!c.getString(cDeathDate).equalsIgnoreCase(""))
        	{
                 
                 
        		mcts_id.setText(context.getResources().getString(R.string.lb_rchcd_rchidnc_dod)+" : "+DBAdapter.strtodate(c.getString(cDeathDate)));
        	}
  	       
         }
        else
        {
        	// This branch runs only when cdeath_date is null. date_of_death is used when the
        	// cursor has that column, and death_of_death only when it does not. In each case a
        	// null or empty value writes nothing.
        	if(date_of_death!=-1)
        	{
        		if(c.getString(date_of_death)!=null)
            	{
            		if(!c.getString(date_of_death).equalsIgnoreCase(""))
            		{
                   
                    
            			mcts_id.setText(context.getResources().getString(R.string.lb_rchcd_rchidnc_dod)+" : "+DBAdapter.strtodate(c.getString(date_of_death)));
            		}
            	}
        	}
        	else{
        		if(date_of_death2!=-1)
        		{
            		if(c.getString(date_of_death2)!=null)
                	{
                		if(!c.getString(date_of_death2).equalsIgnoreCase(""))
                		{
                       
                        
                			mcts_id.setText(context.getResources().getString(R.string.lb_rchcd_rchidnc_dod)+" : "+DBAdapter.strtodate(c.getString(date_of_death2)));
                		}
                	}	
        		}
        	}
        	
       }
		
		
		// For example _id 7 maps to ejan/7.jpg under the external storage root.
		String path=Environment.getExternalStorageDirectory()+"/ejan/"+c.getString(slCol)+".jpg";
		imageLoader.DisplayThumbnail(path,listImage);
		
	}
	
	
	
	
	

}
