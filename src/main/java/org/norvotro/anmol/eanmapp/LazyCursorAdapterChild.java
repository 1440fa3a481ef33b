/*
 * Fills a child list row from a cursor. newView inflates the layout, and both it and bindView call
 * bindData, which reads each column by name through helpers. The helpers turn SQL null or the
 * literal text "null" into an empty string. An unnamed child is shown as "B/o: " plus the mother's
 * name, and the page field shows the 1-based cursor position.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import org.norvotro.anmol.R;

public class LazyCursorAdapterChild extends SimpleCursorAdapter{


	int layout;
	LayoutInflater inflater;
	public LazyCursorAdapterChild(Context context, int layout, Cursor c,
			String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
		this.layout = layout;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
	   bindData(view, context, cursor);	
	}
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view= inflater.inflate(layout, parent, false);
		bindData(view, context, cursor);
		
		return view;
	}
	
	private void bindData(View view, Context context, Cursor cursor){
		// 1-based position, so cursor row 0 gives 1.
		int slno= cursor.getPosition()+1;
		TextView tv_slno= (TextView)view.findViewById(R.id.tv_item_sno);
		TextView tv_rchid= (TextView)view.findViewById(R.id.tv_item_rch_id);
		TextView tv_childname= (TextView)view.findViewById(R.id.tv_item_child_name);
		TextView tv_mothername= (TextView)view.findViewById(R.id.tv_item_mother_name);
		TextView tv_fathername= (TextView)view.findViewById(R.id.tv_item_father_name);
		TextView tv_phone= (TextView)view.findViewById(R.id.tv_item_phone_no);
		TextView tv_page= (TextView)view.findViewById(R.id.tv_item_page_no);
		
		// The serial field shows the _id column, while the position count goes to the page field.
		tv_slno.setText(getValueFromCursor(cursor,"_id"));
		tv_rchid.setText(getValueFromCursor(cursor, "crch_id"));
		tv_childname.setText(getChildName(cursor,"cname","name"));
		tv_mothername.setText(getValueFromCursor(cursor, "name"));
		tv_fathername.setText(getValueFromCursor(cursor, "hname"));
		tv_phone.setText(getValueFromCursor(cursor,"mobile"));
		tv_page.setText(slno+"");
		
	}
	
	private String getValueFromCursor(Cursor cursor,String columnname){
		// Logs the column name at error level on every lookup, which means on every bind.
		Log.e("Value Child",columnname);
		// Looks up the column by name on each call and reads it up to three times. Both SQL null
		// and the string "null" give "", so a mobile stored as "null" shows blank.
		return (cursor.getString(cursor.getColumnIndex(columnname))!=null&&!cursor.getString(cursor.getColumnIndex(columnname)).equals("null"))?cursor.getString(cursor.getColumnIndex(columnname)):"";
		
	}
	
	// Falls back to "B/o: <mother name>" when the child has no name yet
	private String getChildName(Cursor cursor,String columnname,String motherColumnName){
		Log.e("Child Name",columnname);
		// Uses the same null test on the child-name column. For example, a null cname with mother
		// name X gives "B/o: X", and if the mother name is also empty it gives "B/o: ".
		return (cursor.getString(cursor.getColumnIndex(columnname))!=null&&!cursor.getString(cursor.getColumnIndex(columnname)).equals("null"))?cursor.getString(cursor.getColumnIndex(columnname)):"B/o: "+getValueFromCursor(cursor,motherColumnName);
		
	}

}
