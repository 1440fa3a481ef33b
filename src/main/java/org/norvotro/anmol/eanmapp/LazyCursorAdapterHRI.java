/*
 * Shows name, mobile, RCH ID and ANC date for each cursor row under fixed English labels, using
 * column indexes cached in the constructor. Both newView and bindView fill the row through
 * bindData, which catches any exception and only prints its stack trace.
 */
package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import org.norvotro.anmol.R;

public class LazyCursorAdapterHRI extends SimpleCursorAdapter {
	private LayoutInflater inflater = null;	
	private int layout;
	int nameColHri, mobileColHri,mpidHri,visitdateHri;

		 public LazyCursorAdapterHRI(Context c, int layout, Cursor cur, String[] from, int[] to)
		  {

			 super(c,layout,cur,from,to);
			
			this.layout = layout;
			inflater = LayoutInflater.from(c);
			// The context must be an Activity; any other Context makes this cast throw
			// ClassCastException.
			Activity activity = (Activity)c;
			 
			 nameColHri=cur.getColumnIndex("name");
			 mobileColHri=cur.getColumnIndex("mobile");
			 mpidHri=cur.getColumnIndex("rch_id");
			 visitdateHri=cur.getColumnIndex("anc_date");
			
		 }
		
		@Override
		public View newView(Context c, Cursor cur, ViewGroup parent) {
			
			 View v = inflater.inflate(layout, parent, false);
			 // Binds from getCursor(), the cursor the framework has already moved to this row,
			 // rather than the parameter.
			 final Cursor cr = getCursor();
			 
			 bindData(v, c, cr);
			 
				return v;
		}
		
		@Override
		public void bindView(View view, Context c, Cursor cr) {

			 bindData(view, c, cr);
		}
		private void bindData(View v, Context c, final Cursor cr) {
			
			// Any failure, such as a missing view id, is printed and swallowed. The row then keeps
			// whatever fields were set before the failure.
			try{
			
			TextView name=(TextView) v.findViewById(R.id.name_entry);
			TextView mobile=(TextView) v.findViewById(R.id.mobile_entry);
			TextView mpid=(TextView) v.findViewById(R.id.mpid_entry);
			TextView visitdate=(TextView) v.findViewById(R.id.visit_date);
		
			// A null column clears that field's text, so a reused view does not keep the
			// previous row's value.
			if(cr.getString(nameColHri)!=null)
			{
				name.setText("Name : "+cr.getString(nameColHri));
				}
			else name.setText("");
			if(cr.getString(mobileColHri)!=null)
			{
			mobile.setText("Mobile Number :" + cr.getString(mobileColHri));
			}
			else mobile.setText("");
			if(cr.getString(mpidHri)!=null)
			{
			mpid.setText("MP ID :"+ cr.getString(mpidHri));
			}
			else mpid.setText("");
			if(cr.getString(visitdateHri)!=null)
			{
			visitdate.setText("Visit Date : "+cr.getString(visitdateHri));
			}
			else visitdate.setText("");
		}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
}
