/*
 * Fills each row of a list of high-risk records from a database cursor. The constructor resolves
 * most column indexes once, and both newView and bindView hand the row to bindData. bindData reads
 * the row's "pera" code and picks a branch, which sets the risk-factor label and its value. Every
 * branch also fills the name, the due date, the 1-based position and the RCH id. After the branch,
 * each row gets a call-placing click handler on its name and a thumbnail taken from an image file
 * named after the row's _id.
 */
package org.norvotro.anmol.eanmapp;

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

import org.norvotro.anmol.R;

/**
 * Keeps one ImageLoader and one set of column indexes per adapter, so every row bound by it shares
 * them.
 */
public class LazyCursorAdapterHighRisk extends SimpleCursorAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Column indexes into the cursor. The constructor sets some of them once. Others, such as
	 * ageCol, paraCol, bloodGroupCol, sickelCol, blood_transfusionCol, fastingCol and
	 * post_prandialCol, are set inside bindData's branches each time such a row is bound.
	 */
	int nameCol, eddCol, slCol, lebel, diaCol, sysCol, fastingCol,post_prandialCol, hbCol ,  weCol, cweCol, ageCol,rchCol;
	int paraCol, bloodGroupCol, blood_transfusionCol, sickelCol;
	private int layout;
	public ImageLoader imageLoader;
	
	/**
	 * Resolves indexes against the cursor passed in, so that cursor must be non-null. Any cursor
	 * used later must keep the same column layout, because these indexes are not looked up again.
	 */
	public LazyCursorAdapterHighRisk(Context context, int layout, Cursor c, String[] from, int[] to) {
		super(context, layout, c, from, to);
		this.layout=layout;
		inflater = LayoutInflater.from(context);	
		imageLoader=new ImageLoader(context);

		nameCol = c.getColumnIndex("name");
		eddCol = c.getColumnIndex("edd");
		c.getColumnIndex("hname");
		slCol = c.getColumnIndex("_id");
		hbCol = c.getColumnIndex("hb");
		// lebel is the index of the "pera" column, whose integer value chooses the branch in
		// bindData.
		lebel = c.getColumnIndex("pera");
		diaCol = c.getColumnIndex("dia");
		sysCol = c.getColumnIndex("sys");
		weCol = c.getColumnIndex("weight");
		cweCol = c.getColumnIndex("cweight");
		rchCol = c.getColumnIndex("mcts_id");
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		 // when the view will be created for first time,
        // we need to tell the adapters, how each item will look
        View retView = inflater.inflate(layout, parent, false);
		
        // Binds right away with the adapter's own cursor, which CursorAdapter has already moved to
        // this row. CursorAdapter then calls bindView on the same view, so the row is bound a
        // second time.
        bindData(retView, context, getCursor());
        return retView;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {
	        // Recycled views go through the same bindData, so every widget a branch sets is
	        // overwritten for the new row.
	        bindData(v, context, c);
	}
	
	/**
	 * Looks up the widgets on every call, with no holder, and then fills them from the cursor's
	 * current row. It must only be called with the cursor positioned on a valid row.
	 */
	private void bindData(View view, final Context context, Cursor c) {
	        // binds the current cursor row to the item layout widgets
		 
		   TextView name = (TextView) view.findViewById(R.id.name_entry);
		   TextView edd_hig = (TextView) view.findViewById(R.id.edd_entry);
		   TextView slno = (TextView) view.findViewById(R.id.slno);
		   TextView btn_visit = (TextView) view.findViewById(R.id.btnvisit);
		   TextView count = (TextView) view.findViewById(R.id.count); 
		   TextView date = (TextView) view.findViewById(R.id.date_reg);
		   TextView  llmp_higr = (TextView) view.findViewById(R.id.dob_entry); 

		   // INVISIBLE hides the date but keeps its space in the layout, unlike GONE.
		   date.setVisibility(View.INVISIBLE);
		   // Sets the "id awaited" text first. It stays in place if a branch never reaches its own
		   // RCH-id line, for example when that line throws.
		   llmp_higr.setText(context.getResources().getString(R.string.lb_av_rchid)+context.getResources().getString(R.string.id_awaited));
		   
		   // the "pera" column tells which high-risk factor is shown for the row
		   try{
			   // Each branch re-reads c.getInt(lebel) until one matches. A code outside 0 to 14
			   // sets none of the label, value, due date, name or count widgets, so a recycled
			   // view keeps its earlier text there.
			   if(c.getInt(lebel) == 0)
			   {
				   btn_visit.setText(context.getResources().getString(R.string.lb_lcahr_rd));
				   
				   // A null diastolic value shows "0/0". With dia "80" and sys "120", the value
				   // reads "80/120".
				   if( c.getString(diaCol) == null)
						slno.setText("0"+"/"+"0");
				   else
				   slno.setText(c.getString(diaCol)+ "/"+ c.getString(sysCol));
				  edd_hig.setText(DBAdapter.strtodate(c.getString(eddCol)));
				  name.setText(c.getString(nameCol));
				  // The position is 0-based, so the fifth row (position 4) shows "5".
				  count.setText(""+(c.getPosition()+1));
				  // An empty RCH id shows the awaited text instead. A null one makes length()
				  // throw, which the catch below absorbs, leaving the default set earlier.
				  llmp_higr.setText(context.getResources().getString(R.string.lb_av_rchid)+((c.getString(rchCol).length() > 0)?c.getString(rchCol):context.getResources().getString(R.string.id_awaited)));
				   
			   }
			   else if(c.getInt(lebel) == 1)
			   {
				   btn_visit.setText(context.getResources().getString(R.string.lb_lcahr_rd));
				   slno.setText(c.getString(diaCol)+ "/"+ c.getString(sysCol));
				  edd_hig.setText(DBAdapter.strtodate(c.getString(eddCol)));
				  name.setText(c.getString(nameCol));
				  count.setText(""+(c.getPosition()+1));
				  llmp_higr.setText(context.getResources().getString(R.string.lb_av_rchid)+((c.getString(rchCol).length() > 0)?c.getString(rchCol):context.getResources().getString(R.string.id_awaited)));
				  
			   }
			   else if(c.getInt(lebel) == 2)
			   {
				   // Code 2 shows the "hb" column as its single value.
				   btn_visit.setText(context.getResources().getString(R.string.lb_lcahr_hb));
				   slno.setText(c.getString(hbCol));
				  edd_hig.setText(DBAdapter.strtodate(c.getString(eddCol)));
				  name.setText(c.getString(nameCol));
				  count.setText(""+(c.getPosition()+1));
				  llmp_higr.setText(context.getResources().getString(R.string.lb_av_rchid)+((c.getString(rchCol).length() > 0)?c.getString(rchCol):context.getResources().getString(R.string.id_awaited)));
			   }
			   else if(c.getInt(lebel) == 3)
			   {
				   btn_visit.setText(context.getResources().getString(R.string.lb_lcahr_wt));
				   slno.setText(c.getString(weCol));
				  edd_hig.setText(DBAdapter.strtodate(c.getString(eddCol)));
				  name.setText(c.getString(nameCol));
				  count.setText(""+(c.getPosition()+1));
				  llmp_higr.setText(context.getResources().getString(R.string.lb_av_rchid)+((c.getString(rchCol).length() > 0)?c.getString(rchCol):context.getResources().getString(R.string.id_awaited)));
			   }
			   else if(c.getInt(lebel) == 4)
			   {
				   // Code 4 reuses code 3's label resource but shows "cweight" instead of
				   // "weight".
				   btn_visit.setText(context.getResources().getString(R.string.lb_lcahr_wt));
				   slno.setText(c.getString(cweCol));
				  edd_hig.setText(DBAdapter.strtodate(c.getString(eddCol)));
				  name.setText(c.getString(nameCol));
				  count.setText(""+(c.getPosition()+1));
				  llmp_higr.setText(context.getResources().getString(R.string.lb_av_rchid)+((c.getString(rchCol).length() > 0)?c.getString(rchCol):context.getResources().getString(R.string.id_awaited)));
			   }
			   else if(c.getInt(lebel) == 11)
			   {
				   
			   // Codes 6, 7, 9, 10 and 11 look up their column here on every bind and keep it in
			   // the field. A column missing from the cursor gives index -1 from getColumnIndex.
			   bloodGroupCol = c.getColumnIndex("blood_group");
			   btn_visit.setText(context.getResources().getString(R.string.hrp_blood_group_));
			   slno.setText(c.getString(bloodGroupCol));
			   edd_hig.setText(DBAdapter.strtodate(c.getString(eddCol)));
				  name.setText(c.getString(nameCol));
				  count.setText(""+(c.getPosition()+1));
				  llmp_higr.setText(context.getResources().getString(R.string.lb_av_rchid)+((c.getString(rchCol).length() > 0)?c.getString(rchCol):context.getResources().getString(R.string.id_awaited)));
			   }
			   else if(c.getInt(lebel) == 10)
			   {
				   
			   paraCol = c.getColumnIndex("total_preg");
			   btn_visit.setText(context.getResources().getString(R.string.hrp_para));
			   slno.setText(c.getString(paraCol));
			   edd_hig.setText(DBAdapter.strtodate(c.getString(eddCol)));
				  name.setText(c.getString(nameCol));
				  count.setText(""+(c.getPosition()+1));
				  llmp_higr.setText(context.getResources().getString(R.string.lb_av_rchid)+((c.getString(rchCol).length() > 0)?c.getString(rchCol):context.getResources().getString(R.string.id_awaited)));
			   }
			   else if(c.getInt(lebel) == 9)
			   {
				   
			   ageCol = c.getColumnIndex("age");
			   btn_visit.setText(context.getResources().getString(R.string.hrp_age));
			   slno.setText(c.getString(ageCol));
			   edd_hig.setText(DBAdapter.strtodate(c.getString(eddCol)));
				  name.setText(c.getString(nameCol));
				  count.setText(""+(c.getPosition()+1));
				  llmp_higr.setText(context.getResources().getString(R.string.lb_av_rchid)+((c.getString(rchCol).length() > 0)?c.getString(rchCol):context.getResources().getString(R.string.id_awaited)));
			   }
			   else if(c.getInt(lebel) == 8)
			   {
				   
			   btn_visit.setText(context.getResources().getString(R.string.lb_lcahr_nnd));
			   // Codes 8, 12, 13 and 14 store no value column, so the fixed text "Yes" is shown.
			   slno.setText("Yes");
			   edd_hig.setText(DBAdapter.strtodate(c.getString(eddCol)));
				  name.setText(c.getString(nameCol));
				  count.setText(""+(c.getPosition()+1));
				  llmp_higr.setText(context.getResources().getString(R.string.lb_av_rchid)+((c.getString(rchCol).length() > 0)?c.getString(rchCol):context.getResources().getString(R.string.id_awaited)));
			   }
			   else if(c.getInt(lebel) == 7)
			   {
				   
			   sickelCol = c.getColumnIndex("screening_result");
			   btn_visit.setText(context.getResources().getString(R.string.lb_lcahr_sca));
			   slno.setText(c.getString(sickelCol));
			   edd_hig.setText(DBAdapter.strtodate(c.getString(eddCol)));
				  name.setText(c.getString(nameCol));
				  count.setText(""+(c.getPosition()+1));
				  llmp_higr.setText(context.getResources().getString(R.string.lb_av_rchid)+((c.getString(rchCol).length() > 0)?c.getString(rchCol):context.getResources().getString(R.string.id_awaited)));
			   }
			   else if(c.getInt(lebel) == 6)
			   {
				   
			   blood_transfusionCol = c.getColumnIndex("blood_transfusion");
			   btn_visit.setText(context.getResources().getString(R.string.lb_lcahr_bt));
			   slno.setText(c.getString(blood_transfusionCol));
			   edd_hig.setText(DBAdapter.strtodate(c.getString(eddCol)));
				  name.setText(c.getString(nameCol));
				  count.setText(""+(c.getPosition()+1));
				  llmp_higr.setText(context.getResources().getString(R.string.lb_av_rchid)+((c.getString(rchCol).length() > 0)?c.getString(rchCol):context.getResources().getString(R.string.id_awaited)));
			   }
			   else if(c.getInt(lebel) ==5)
			   {
				   // Code 5 shows fasting and post-prandial values as "fasting/post_prandial". A
				   // null fasting value falls back to "0/0", as code 0 does.
				   fastingCol = c.getColumnIndex("fasting");
				   post_prandialCol = c.getColumnIndex("post_prandial");
				   String fast= String.valueOf(fastingCol);
				   String post_pr= String.valueOf(post_prandialCol);
				
				   if( c.getString(fastingCol) == null)
						slno.setText("0"+"/"+"0");
				   else
				   slno.setText(c.getString(fastingCol)+ "/"+ c.getString(post_prandialCol));
				   
				   btn_visit.setText(context.getResources().getString(R.string.lb_lcahr_dia));
				  edd_hig.setText(DBAdapter.strtodate(c.getString(eddCol)));
				  name.setText(c.getString(nameCol));
				  count.setText(""+(c.getPosition()+1));
				  llmp_higr.setText(context.getResources().getString(R.string.lb_av_rchid)+((c.getString(rchCol).length() > 0)?c.getString(rchCol):context.getResources().getString(R.string.id_awaited)));
			   }
			   else if(c.getInt(lebel) ==12)
			   {
    				// Codes 12 to 14 set literal label text instead of a string resource, so these
    				// labels are not localized.
    				btn_visit.setText("Cesarean");
    				slno.setText("Yes");
    				edd_hig.setText(DBAdapter.strtodate(c.getString(eddCol)));
    				name.setText(c.getString(nameCol));
    				count.setText(""+(c.getPosition()+1));
    				llmp_higr.setText(context.getResources().getString(R.string.lb_av_rchid)+((c.getString(rchCol).length() > 0)?c.getString(rchCol):context.getResources().getString(R.string.id_awaited)));
    			}
			   else if(c.getInt(lebel) ==13)
			   {
    				btn_visit.setText("APH");
    				slno.setText("Yes");
    				edd_hig.setText(DBAdapter.strtodate(c.getString(eddCol)));
    				name.setText(c.getString(nameCol));
    				count.setText(""+(c.getPosition()+1));
    				llmp_higr.setText(context.getResources().getString(R.string.lb_av_rchid)+((c.getString(rchCol).length() > 0)?c.getString(rchCol):context.getResources().getString(R.string.id_awaited)));
    			}
			   else if(c.getInt(lebel) ==14)
			   {
    				btn_visit.setText("CPIT");
    				slno.setText("Yes");
    			   edd_hig.setText(DBAdapter.strtodate(c.getString(eddCol)));
    				name.setText(c.getString(nameCol));
    				count.setText(""+(c.getPosition()+1));
    				llmp_higr.setText(context.getResources().getString(R.string.lb_av_rchid)+((c.getString(rchCol).length() > 0)?c.getString(rchCol):context.getResources().getString(R.string.id_awaited)));
				}
		   }
		   catch(NullPointerException e){
			   e.printStackTrace();

		  }catch(Exception e){
			  e.printStackTrace();
			  
		  }
		 
		 // A new listener is attached on each bind, replacing the one left on a recycled view. The
		 // number dialed is the same for every row.
		 name.setOnClickListener(new View.OnClickListener() {
			 
			    @Override
				public void onClick(View arg0) {
					// ACTION_CALL dials without user confirmation, and the app must hold the
					// CALL_PHONE permission for it to start.
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:"+"5550100123"));
					startActivity(callIntent);
				}

			});

	        ImageView image = (ImageView) view.findViewById(R.id.list_image);
	        String file_path="/ejan/";
	        String file_extension = ".jpg";
	        // Builds the thumbnail path as external storage, then "/ejan/", then the row's _id,
	        // then ".jpg". For example, _id 42 gives ".../ejan/42.jpg". This line sits outside the
	        // try, so a failure here is not caught.
	        String path=Environment.getExternalStorageDirectory()+file_path+c.getString(slCol)+file_extension;
	        imageLoader.DisplayThumbnail(path, image);
	}

	/**
	 * Starts the intent built by the name click from the list's screen.
	 */
	protected void startActivity(Intent intent) {
		// mContext is the context CursorAdapter kept from the constructor. Starting an activity
		// from a non-activity context may need extra intent flags.
		mContext.startActivity(intent);
	}
	}
