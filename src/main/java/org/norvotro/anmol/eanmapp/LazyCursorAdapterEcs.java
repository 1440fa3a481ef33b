/*
 * Renders each cursor row as a list entry with name and husband's name, RCH ID, mobile,
 * registration date, a tracking count, row colouring and a sync indicator. Most fields come from
 * columns cached in the constructor. The count comes from a DBAdapter query that runs on every
 * bind and is closed at once. Row colours follow visit_no and ec_status. The sync icon follows
 * rch_id and sent, and that check may overwrite the RCH ID line set earlier in the same bind.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import org.norvotro.anmol.R;

public class LazyCursorAdapterEcs extends SimpleCursorAdapter {
	private LayoutInflater inflater = null;	
	public ImageLoader imageLoader;
	private int layout;

	int nameCol, hnamecol, ecsCol, visitCol,mobileCol,rchSrNo, regDateCol, syncStatusCol, ID, CASE_NO,ecStatusCol;
	DBAdapter mydb;
	 public LazyCursorAdapterEcs(Context c, int layout, Cursor cur, String[] from, int[] to, DBAdapter mydb)
	  {
		 super(c,layout,cur,from,to);
		this.layout = layout;
		inflater = LayoutInflater.from(c);
		imageLoader=new ImageLoader(c);
		
		 // All indexes are cached once from this cursor, so any cursor bound later needs the same
		 // columns.
		 nameCol=cur.getColumnIndex("name");
		 hnamecol=cur.getColumnIndex("hname");
		 ecsCol=cur.getColumnIndex("_id");
		 cur.getColumnIndex("child");
		 cur.getColumnIndex("resources");
		 visitCol=cur.getColumnIndex("visit_no");
		 mobileCol=cur.getColumnIndex("mobile");
		 rchSrNo=cur.getColumnIndex("rch_id");
		 regDateCol=cur.getColumnIndex("ex_text2");
		 syncStatusCol=cur.getColumnIndex("sent");
		 ID=cur.getColumnIndex("id");
		 CASE_NO=cur.getColumnIndex("case_no");
		 ecStatusCol=cur.getColumnIndex("ec_status");
		 this.mydb=mydb;
		 
	 }
	 
	 @Override
	 public View newView(Context c, Cursor cur, ViewGroup parent) {
		 View v = inflater.inflate(layout, parent, false);
		  final Cursor cr = getCursor();

			  bindData(v, c, cr);
		 return v;
	 }
	 
	 @Override
	 public void bindView(View view, Context c, Cursor cr) {

		
		 bindData(view, c, cr);
	 }
	 
	 private void bindData(View v, Context c, final Cursor cr) {
		 LinearLayout ll = (LinearLayout) v.findViewById(R.id.linearLayout_list_row_main);
		 TextView name=(TextView) v.findViewById(R.id.name_entry);
		 TextView edd=(TextView) v.findViewById(R.id.edd_entry);
		 TextView dob=(TextView) v.findViewById(R.id.dob_entry);
		 TextView slno=(TextView) v.findViewById(R.id.slno);
		 TextView DateReg=(TextView) v.findViewById(R.id.date_reg);
		 ImageView syncStatus = (ImageView) v.findViewById(R.id.sync_status);
		 TextView count=(TextView) v.findViewById(R.id.count);
		 count.setText(""+(cr.getPosition()+1));
		 
		 ImageView listImage = (ImageView)v.findViewById(R.id.list_image);
		 name.setText(cr.getString(nameCol)+c.getResources().getString(R.string.lb_lc_wo)+cr.getString(hnamecol));
			dob.setText(c.getResources().getString(R.string.lb_av_rchid)+cr.getString(rchSrNo));
		 edd.setText(c.getResources().getString(R.string.lb_lc_mob)+cr.getString(mobileCol));
		 // One query runs per bound row. Its count fills slno, and the cursor is closed before
		 // anything else is read.
		 Cursor ecTrack = mydb.getEcTrackingList_new(cr.getString(ID), cr.getString(CASE_NO));
		 slno.setText(""+ecTrack.getCount());
		 ecTrack.close();
		 DateReg.setText(c.getResources().getString(R.string.lb_lcae_rd)+DBAdapter.strtodate(cr.getString(regDateCol)));
		 // A null or non-numeric visit_no throws and the row is coloured as having no visit.
		 try {
			 
			 String previous_count = "";
			 long previous_count_dbl = 0;
			 previous_count = cr.getString(visitCol).toString();
			 if (previous_count.equalsIgnoreCase("")) {
				 previous_count_dbl = 0;
			 } else {
				 previous_count_dbl = Long.parseLong(cr.getString(visitCol)
						 .toString());
			 }
			 // rows without any visit are highlighted, rows with an EC status are greyed out
			 if(previous_count_dbl==0)
			 {
				 // Every branch sets both the text colour and the background, so a recycled view
				 // never keeps the grey of an earlier row.
				 name.setTextColor(Color.BLACK);
				 ll.setBackgroundColor(Color.parseColor("#DFE3C2"));
			 }
			 else
			 {
				 // ec_status matters only once a visit exists. A row with visit_no 2 and any
				 // non-empty status is greyed, while visit_no 0 stays highlighted whatever its
				 // status.
				 if (!TextUtils.isEmpty(cr.getString(ecStatusCol))) {
					 name.setTextColor(Color.GRAY);
					 ll.setBackgroundColor(Color.LTGRAY);
				 }
				 else
				 {
					 name.setTextColor(Color.BLACK);
					 ll.setBackgroundColor(Color.parseColor("#FFFFFF"));
				 }
				 
			 }
			 
			 
		} catch (Exception ex) {
			 name.setTextColor(Color.BLACK);
			 ll.setBackgroundColor(Color.parseColor("#DFE3C2"));
		 }
		 // A row is pending when its RCH ID is missing or sent is "0". For example, rch_id "0"
		 // with sent "0" shows pending and id_awaited. rch_id "0" with sent "1" shows a tick and
		 // keeps the lb_av_rchid text with 0.
		 if (cr.getString(rchSrNo) == null
					|| (cr.getString(syncStatusCol) != null && cr.getString(syncStatusCol).equalsIgnoreCase("0"))) {
				syncStatus.setImageResource(R.drawable.pending);
				if (cr.getString(rchSrNo) == null) {
					dob.setText(c.getResources().getString(R.string.lb_av_rchid)
							+ c.getResources().getString(R.string.id_awaited));
				} else if (cr.getString(rchSrNo).equalsIgnoreCase("0")) {
					dob.setText(c.getResources().getString(R.string.lb_av_rchid)
							+ c.getResources().getString(R.string.id_awaited));
				} else {
					// Reached only when a real RCH ID exists but is still unsent, and it switches
					// the line to the lb_cml_rchid label.
					dob.setText(c.getResources().getString(R.string.lb_cml_rchid)
							+ cr.getString(rchSrNo));
				}
			} else {
				// Synced rows keep the RCH ID line set earlier in this bind.
				syncStatus.setImageResource(R.drawable.tick);

			}
		String MP_DATA_HOME = Environment.getExternalStorageDirectory() + "/ejan/"+cr.getString(ecsCol)+".jpg";
		
		imageLoader.DisplayThumbnail(MP_DATA_HOME, listImage);

}

}
