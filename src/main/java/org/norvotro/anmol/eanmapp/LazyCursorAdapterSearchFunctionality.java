/*
 * Builds list rows for search results of several record kinds, chosen by a section code from 1 to
 * 14 that the caller passes in. The constructor looks up the cursor's column indexes once and
 * stores them in fields, with a different column set for each section. bindView then reads those
 * same fields for every row, so the two methods must use the same section numbers and the cursor
 * must keep its column layout. Each row gets a name, an ID text, a mobile number and a service
 * label, and also advances a static serial counter kept in SearchFunctionality. Infant and child
 * sections build the name from a label picked by infant_no, and where the label goes depends on
 * whether the app locale is "hi".
 */
package org.norvotro.anmol.eanmapp;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import org.norvotro.anmol.R;

/**
 * bindView here never calls super, so all row text comes from the code below and not from the
 * from/to arrays given to the constructor. whichSection is set in the constructor and picks the
 * branch in both the constructor and bindView.
 */
public class LazyCursorAdapterSearchFunctionality extends
		SimpleCursorAdapter {
	/**
	 * Section code from 1 to 14. For any other value the constructor leaves every index field at
	 * 0, and bindView only hides serial_no and sets no text.
	 */
	int whichSection =1;
	/**
	 * Built from the constructor's context and reused by every newView call.
	 */
	private LayoutInflater inflater = null;
	/**
	 * Layout resource inflated for each new row.
	 */
	private int layout;
	DBAdapter mydb;
	/**
	 * Column index fields are filled in the constructor. A field stays 0 when the chosen section
	 * does not assign it, and holds -1 when the cursor has no column of that name.
	 */
	int nameCol;
	int mobileCol;
	/**
	 * Index of rch_id, assigned only in sections 1 and 2.
	 */
	int rchSrNo;
	/**
	 * Index of the sent column. Several sections assign it, but only section 13's bindView reads
	 * it.
	 */
	int syncStatusCol;
	/**
	 * Holds rch_id in section 3, mcts_id in sections 4 to 7 and 9 to 11, and crch_id in sections
	 * 13 and 14.
	 */
	int rchCol;
	/**
	 * Assigned only in sections 8 and 12, whose bindView reads the child ID from crch_id through
	 * this field.
	 */
	int crch_idcol;
	/**
	 * Index of infant_no, assigned in sections 7, 8, 11, 12, 13 and 14. bindView uses it to pick
	 * the label placed with the name.
	 */
	int infantCol;
	/**
	 * hnameCol is assigned in sections 4 to 14 and hnamecol in sections 1 to 3. Section 5's
	 * bindView reads both, so any merge must be checked branch by branch.
	 */
	int hnameCol;
	int hnamecol;

	/**
	 * cur must not be null, because its column indexes are read right away. The indexes come from
	 * this cursor only, so any cursor the adapter binds later must have the same columns in the
	 * same positions.
	 */
	public LazyCursorAdapterSearchFunctionality(Context cont, int layt,
			Cursor cur, String[] from, int[] to, int whichSec,DBAdapter mydb) {
		// Passing flags 0 means the adapter neither requeries on its own nor registers a content
		// observer, so refreshing the list is left to the caller.
		super(cont, layt, cur, from, to, 0);
		layout = layt;
		inflater = LayoutInflater.from(cont);
		new ImageLoader(cont);
		whichSection = whichSec;
		this.mydb=mydb;
		// Each branch here pairs with the bindView branch of the same number, which reads only the
		// fields assigned below.
		if (whichSection == 1) {
			nameCol = cur.getColumnIndex("name");
			hnamecol=cur.getColumnIndex("hname");
			cur.getColumnIndex("_id");
			cur.getColumnIndex("child");
			cur.getColumnIndex("resources");
			cur.getColumnIndex("visit_no");
			mobileCol=cur.getColumnIndex("mobile");
			// Section 1 stores the rch_id index in rchSrNo, while section 3 stores the same column
			// in rchCol. Each bindView branch reads the field its own section filled.
			rchSrNo = cur.getColumnIndex("rch_id");
			cur.getColumnIndex("ex_text2");
			syncStatusCol = cur.getColumnIndex("sent");
			cur.getColumnIndex("id");
		
		} else if(whichSection==2){
			nameCol = cur.getColumnIndex("name");
			hnamecol=cur.getColumnIndex("hname");
			cur.getColumnIndex("_id");
			cur.getColumnIndex("id");
			cur.getColumnIndex("child");
			cur.getColumnIndex("resources");
			cur.getColumnIndex("visit_no");
			mobileCol=cur.getColumnIndex("mobile");
			rchSrNo = cur.getColumnIndex("rch_id");
			cur.getColumnIndex("ex_text5");	
			syncStatusCol = cur.getColumnIndex("sent");
		}
		else if(whichSection==3)
		{
			nameCol = cur.getColumnIndex("name");
			hnamecol=cur.getColumnIndex("hname");
			cur.getColumnIndex("_id");
			cur.getColumnIndex("child");
			cur.getColumnIndex("resources");
			cur.getColumnIndex("rch_id");
			mobileCol=cur.getColumnIndex("mobile");
			// For this section the displayed ID comes from rchCol, not rchSrNo.
			rchCol = cur.getColumnIndex("rch_id");
			cur.getColumnIndex("survey_date");
			syncStatusCol = cur.getColumnIndex("sent");			
		}
		else if(whichSection==4)
		{
			nameCol = cur.getColumnIndex("name");
			// From this section on, the hname index goes into hnameCol instead of hnamecol.
			hnameCol=cur.getColumnIndex("hname");
			cur.getColumnIndex("edd");
			mobileCol=cur.getColumnIndex("mobile");
			cur.getColumnIndex("_id");
			cur.getColumnIndex("anc_checkup");
			// mcts_id fills rchCol, so the ID shown for this section comes from that column and
			// not from rch_id.
			rchCol = cur.getColumnIndex("mcts_id");
			cur.getColumnIndex("anc1_date");
			cur.getColumnIndex("anc2_date");
			cur.getColumnIndex("anc3_date");
			cur.getColumnIndex("anc4_date");
			cur.getColumnIndex("anc5_date");
			cur.getColumnIndex("anc6_date");
			cur.getColumnIndex("anc7_date");
			syncStatusCol = cur.getColumnIndex("sent");			
		}
		else if(whichSection==5)
		{
			// This branch takes no index for sent, and section 5's bindView never reads
			// syncStatusCol.
			nameCol = cur.getColumnIndex("name");
			hnameCol=cur.getColumnIndex("hname");
			cur.getColumnIndex("dob");
			cur.getColumnIndex("_id");
			cur.getColumnIndex("pnc_checkup");
			cur.getColumnIndex("anc_checkup");
			rchCol = cur.getColumnIndex("mcts_id");
			mobileCol=cur.getColumnIndex("mobile");
			cur.getColumnIndex("edd");
			cur.getColumnIndex("anc1_date");
			cur.getColumnIndex("anc2_date");
			cur.getColumnIndex("anc3_date");
			cur.getColumnIndex("anc4_date");
			cur.getColumnIndex("anc5_date");
			cur.getColumnIndex("anc6_date");
			cur.getColumnIndex("anc7_date");
		}
		else if(whichSection==6)
		{
			nameCol = cur.getColumnIndex("name");
			hnameCol=cur.getColumnIndex("hname");
			cur.getColumnIndex("dob");
			cur.getColumnIndex("_id");
			cur.getColumnIndex("pnc_checkup");
			rchCol = cur.getColumnIndex("mcts_id");	
			mobileCol=cur.getColumnIndex("mobile");
			cur.getColumnIndex("edd");
			cur.getColumnIndex("pnc1_date");
			cur.getColumnIndex("pnc2_date");
			cur.getColumnIndex("pnc3_date");
			cur.getColumnIndex("pnc4_date");
			cur.getColumnIndex("pnc5_date");
			cur.getColumnIndex("pnc6_date");
			syncStatusCol = cur.getColumnIndex("sent");			
		}
		else if(whichSection==7)
		{
			nameCol = cur.getColumnIndex("name");
			hnameCol=cur.getColumnIndex("hname");
			cur.getColumnIndex("dob");
			cur.getColumnIndex("_id");
			cur.getColumnIndex("ex_text1");
			// infant_no decides which label bindView attaches to the name for this section.
			infantCol = cur.getColumnIndex("infant_no");
			mobileCol=cur.getColumnIndex("mobile");
			rchCol = cur.getColumnIndex("mcts_id");	
		}
		else if(whichSection==8)
		{
			nameCol = cur.getColumnIndex("name");
			hnameCol=cur.getColumnIndex("hname");
			cur.getColumnIndex("dob");
			cur.getColumnIndex("_id");
			cur.getColumnIndex("ex_text1");
			infantCol = cur.getColumnIndex("infant_no");
			mobileCol=cur.getColumnIndex("mobile");
			syncStatusCol = cur.getColumnIndex("sent");
			// This section's child ID comes from crch_id through crch_idcol. rchCol is not
			// assigned in this branch.
			crch_idcol = cur.getColumnIndex("crch_id");
			cur.getColumnIndex("_id");
			cur.getColumnIndex("infant_no");
		}
		else if(whichSection==9)
		{
			nameCol = cur.getColumnIndex("name");
			hnameCol=cur.getColumnIndex("hname");
			cur.getColumnIndex("mcts_id");
			cur.getColumnIndex("mobile");
			cur.getColumnIndex("_id");
			mobileCol=cur.getColumnIndex("mobile");
			cur.getColumnIndex("anc_checkup");
			rchCol = cur.getColumnIndex("mcts_id");
		}
		else if(whichSection==10)
		{
			nameCol = cur.getColumnIndex("name");
			hnameCol=cur.getColumnIndex("hname");
			cur.getColumnIndex("edd");
			cur.getColumnIndex("mobile");
			cur.getColumnIndex("_id");
			cur.getColumnIndex("anc_checkup");
			rchCol = cur.getColumnIndex("mcts_id");
			cur.getColumnIndex("anc1_date");
			cur.getColumnIndex("anc2_date");
			cur.getColumnIndex("anc3_date");
			cur.getColumnIndex("anc4_date");
			cur.getColumnIndex("anc5_date");
			cur.getColumnIndex("anc6_date");
			cur.getColumnIndex("anc7_date");
			syncStatusCol = cur.getColumnIndex("sent");
			mobileCol=cur.getColumnIndex("mobile");
		}
		else if(whichSection==11)
		{
			// The displayed name is taken from cname instead of name, as it is in sections 13 and
			// 14.
			nameCol = cur.getColumnIndex("cname");
			hnameCol=cur.getColumnIndex("hname");
			cur.getColumnIndex("dob");
			cur.getColumnIndex("mobile");
			cur.getColumnIndex("_id");
			cur.getColumnIndex("anc_checkup");
			rchCol = cur.getColumnIndex("mcts_id");
			infantCol=cur.getColumnIndex("infant_no");
			cur.getColumnIndex("cdeath_date");
			cur.getColumnIndex("date_of_death");
			cur.getColumnIndex("death_of_death");
			syncStatusCol = cur.getColumnIndex("sent");
			mobileCol=cur.getColumnIndex("mobile");
		}
		else if(whichSection==12)
		{
			nameCol = cur.getColumnIndex("name");
			hnameCol=cur.getColumnIndex("hname");
			cur.getColumnIndex("dob");
			cur.getColumnIndex("_id");
			cur.getColumnIndex("ex_text1");
			infantCol = cur.getColumnIndex("infant_no");
			mobileCol=cur.getColumnIndex("mobile");
			syncStatusCol = cur.getColumnIndex("sent");
			crch_idcol = cur.getColumnIndex("crch_id");
			cur.getColumnIndex("_id");
			cur.getColumnIndex("infant_no");
		}
		else if(whichSection==13)
		{
			nameCol = cur.getColumnIndex("cname");
			hnameCol=cur.getColumnIndex("hname");
			mobileCol=cur.getColumnIndex("mobile");
			// crch_id goes into rchCol. Section 13's bindView also reads syncStatusCol when it
			// decides the ID text.
			rchCol = cur.getColumnIndex("crch_id");
			cur.getColumnIndex("rchSrNo");
			syncStatusCol = cur.getColumnIndex("sent");
			cur.getColumnIndex("Imnci_date");
			infantCol=cur.getColumnIndex("infant_no");
		}
		 
		else if(whichSection==14)
		{
			nameCol = cur.getColumnIndex("cname");
			hnameCol=cur.getColumnIndex("hname");
			cur.getColumnIndex("dob");
			mobileCol=cur.getColumnIndex("mobile");
			cur.getColumnIndex("_id");
			rchCol = cur.getColumnIndex("crch_id");
			cur.getColumnIndex("death_of_death");
			infantCol=cur.getColumnIndex("infant_no");
		}
	}

	
	/**
	 * Inflates a new row with attachToRoot false, because the list adds the returned view itself.
	 * The row is filled by bindView, which the adapter calls for both new and recycled rows.
	 */
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return inflater.inflate(layout, parent, false);
	}
	/**
	 * On every call, looks up the four text views by id, hides serial_no, then runs the branch for
	 * whichSection. Each branch pre-increments a static counter before writing it: sections 1 to
	 * 11 use motherSerialNumber and 12 to 14 use childSerialNumber. So the serial reflects how
	 * many binds have happened in total, not where the row sits in the cursor.
	 */
	@Override
	public void bindView(View v, Context context, Cursor cursor) {
		TextView serial_no = (TextView) v.findViewById(R.id.serial_no);
		// The serial text below is still written into this hidden view, and each bind still
		// advances the shared counter.
		serial_no.setVisibility(View.GONE);
		TextView textViewCname = (TextView) v.findViewById(R.id.beneficiary_name);
		TextView textViewRchSrNo = (TextView) v.findViewById(R.id.rch_id);
		 TextView textViewMobile = (TextView) v.findViewById(R.id.mobile);
		 TextView serviceName = (TextView) v.findViewById(R.id.service);
		
		if(whichSection==1)
		{
			// Example: with motherSerialNumber at 4, the pre-increment stores 5 and the text is
			// "5". Scrolling the row away and back binds it again and takes 6.
			serial_no.setText(String.valueOf(++SearchFunctionality.motherSerialNumber));
			// lb_lc_wo is joined with no added spaces, so any spacing comes from the resource
			// itself. A null name or hname shows as the word null, because Java string
			// concatenation turns null into "null".
			textViewCname.setText(cursor.getString(nameCol)+ context.getResources().getString(R.string.lb_lc_wo) +
					cursor.getString(hnamecol));
			textViewRchSrNo.setText(cursor.getString(rchSrNo));
			textViewMobile.setText(cursor.getString(mobileCol));
			serviceName.setText(R.string.ec_tracking_label);
			// This check replaces the raw rch_id written just above. A null value and "0" both
			// show id_awaited, and anything else shows as stored. For example, "0" gives
			// id_awaited and "1042" gives 1042.
			if(cursor.getString(rchSrNo)==null){
				 textViewRchSrNo.setText(context.getResources().getString(R.string.id_awaited));
				 }
				 else
				 {
					 if(cursor.getString(rchSrNo).equalsIgnoreCase("0")){
						 textViewRchSrNo.setText(context.getResources().getString(R.string.id_awaited));

						 }
					 else{
						 textViewRchSrNo.setText(cursor.getString(rchSrNo));
					 	 }
					
				 }
		}
		else if(whichSection==2)
		{
			serial_no.setText(String.valueOf(++SearchFunctionality.motherSerialNumber));
			textViewCname.setText(cursor.getString(nameCol)+
					context.getResources().getString(R.string.lb_lc_wo) +
					cursor.getString(hnamecol));
			serviceName.setText(R.string.re_reg_label);
			textViewRchSrNo.setText(cursor.getString(rchSrNo));
			// Same ID rule as section 1, also on rch_id through rchSrNo.
			if(cursor.getString(rchSrNo)==null){
			 textViewRchSrNo.setText(context.getResources().getString(R.string.id_awaited));
			 }
			 else
			 {
				 if(cursor.getString(rchSrNo).equalsIgnoreCase("0")){
					 textViewRchSrNo.setText(context.getResources().getString(R.string.id_awaited));

					 }
				 else{
					 textViewRchSrNo.setText(cursor.getString(rchSrNo));
				 	 }
				
			 }
			textViewMobile.setText(cursor.getString(mobileCol));
		}
		else if(whichSection==3)
		{
			serial_no.setText(String.valueOf(++SearchFunctionality.motherSerialNumber));
			textViewCname.setText(cursor.getString(nameCol)+
					context.getResources().getString(R.string.lb_lc_wo) +
					cursor.getString(hnamecol));
			textViewRchSrNo.setText(cursor.getString(rchCol));
			
			textViewMobile.setText(cursor.getString(mobileCol));
			serviceName.setText(R.string.pw_reg_label);
			// Same null-or-"0" rule, applied here to rch_id through rchCol.
			if(cursor.getString(rchCol)==null){
			 textViewRchSrNo.setText(context.getResources().getString(R.string.id_awaited));
			 }
			 else
			 {
				 if(cursor.getString(rchCol).equalsIgnoreCase("0")){
					 textViewRchSrNo.setText(context.getResources().getString(R.string.id_awaited));

					 }
				 else{
					 textViewRchSrNo.setText(cursor.getString(rchCol));
				 	 }
				
			 }
		}
		else if(whichSection==4){
			serial_no.setText(String.valueOf(++SearchFunctionality.motherSerialNumber));
			textViewCname.setText(cursor.getString(nameCol)+
					context.getResources().getString(R.string.lb_lc_wo) +
					cursor.getString(cursor.getColumnIndex("hname")));
			textViewRchSrNo.setText(cursor.getString(rchCol));
			
			textViewMobile.setText(cursor.getString(mobileCol));
			serviceName.setText(R.string.anc_label);
			if(cursor.getString(rchCol)==null){
			 textViewRchSrNo.setText(context.getResources().getString(R.string.id_awaited));
			 }
			 else
			 {
				 if(cursor.getString(rchCol).equalsIgnoreCase("0")){
					 textViewRchSrNo.setText(context.getResources().getString(R.string.id_awaited));

					 }
				 else{
					 textViewRchSrNo.setText(cursor.getString(rchCol));
				 	 }
				
			 }
		}
		else if(whichSection==5)
		{
			serial_no.setText(String.valueOf(++SearchFunctionality.motherSerialNumber));
			textViewCname.setText(cursor.getString(nameCol)+
					context.getResources().getString(R.string.lb_lc_wo) +
					cursor.getString(hnamecol));
			textViewRchSrNo.setText(cursor.getString(rchCol));
		
			
			textViewMobile.setText(cursor.getString(mobileCol));
			// This replaces the name text set a few lines above. The row ends up as the name, a
			// space, the wo string, a space, then the value at hnameCol.
			textViewCname.setText(cursor.getString(nameCol)
					+" "+context.getResources().getString(R.string.wo)+" "+
					cursor.getString(hnameCol));
			serviceName.setText(R.string.delivery_label);
			if(cursor.getString(rchCol)==null){
			 textViewRchSrNo.setText(context.getResources().getString(R.string.id_awaited));
			 }
			 else
			 {
				 if(cursor.getString(rchCol).equalsIgnoreCase("0")){
					 textViewRchSrNo.setText(context.getResources().getString(R.string.id_awaited));

					 }
				 else{
					 textViewRchSrNo.setText(cursor.getString(rchCol));
				 	 }
				
			 }
		}
		else if(whichSection==6)
		{
			serial_no.setText(String.valueOf(++SearchFunctionality.motherSerialNumber));
			// Here spaces are added around lb_lc_wo, unlike sections 1 to 4, which join it
			// directly.
			textViewCname.setText(cursor.getString(nameCol)+" "+ context.getResources().getString(R.string.lb_lc_wo) +" "+
					cursor.getString(hnameCol));
			
			textViewMobile.setText(cursor.getString(mobileCol));

			serviceName.setText(R.string.mother_pnc_label);
			// This section writes no raw ID first, so the ID text comes only from this null-or-"0"
			// check on mcts_id.
			if(cursor.getString(rchCol)==null){
			 textViewRchSrNo.setText(context.getResources().getString(R.string.id_awaited));
			 }
			 else
			 {
				 if(cursor.getString(rchCol).equalsIgnoreCase("0")){
					 textViewRchSrNo.setText(context.getResources().getString(R.string.id_awaited));

					 }
				 else{
					 textViewRchSrNo.setText(cursor.getString(rchCol));
				 	 }
				
			 }
		}
		else if(whichSection==7)
		{
			serial_no.setText(String.valueOf(++SearchFunctionality.motherSerialNumber));
			serviceName.setText(R.string.infant_reg_label);
				
			// When the locale equals "hi" in any letter case, the label follows the name;
			// otherwise it comes first. With name N and infant_no 2, "hi" gives "N " plus
			// lb_lcai_sbo, and other locales give lb_lcai_sbo plus " N".
			if(GlobalVariable.getInstance().getLocale().equalsIgnoreCase("hi"))
			{
			// The ifs are separate, but infant_no can match only one value from 0 to 6. A value
			// outside that range sets no name text in this section, so the view keeps whatever it
			// showed before, such as a recycled row's text.
			if(cursor.getInt(infantCol)==1)
					{	
				
					textViewCname.setText(
							cursor.getString(nameCol)+" "+
				context.getResources().getString(R.string.lb_lcai_fbo));
				
				}
			if(cursor.getInt(infantCol)==2)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_sbo));

			}
			
			if(cursor.getInt(infantCol)==3)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_tbo));

			}
			
			if(cursor.getInt(infantCol)==4)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_fobo));

			}
			if(cursor.getInt(infantCol)==5)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_fibo));

			}
			if(cursor.getInt(infantCol)==6)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_sibo));

			}
			
			if(cursor.getInt(infantCol)==0)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_irr_babyof));

			}
		}
			
			else{
				// In other locales, each of the seven values puts its label before the name,
				// joined by one space.
				if(cursor.getInt(infantCol)==1)
				{	
			
				textViewCname.setText(
				context.getResources().getString(R.string.lb_lcai_fbo)+" "+cursor.getString(nameCol));
			
			}
		if(cursor.getInt(infantCol)==2)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_sbo)+" "+cursor.getString(nameCol));

		}
		
		if(cursor.getInt(infantCol)==3)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_tbo)+" "+cursor.getString(nameCol));

		}
		
		if(cursor.getInt(infantCol)==4)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_fobo)+" "+cursor.getString(nameCol));

		}
		if(cursor.getInt(infantCol)==5)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_fibo)+" "+cursor.getString(nameCol));

		}
		if(cursor.getInt(infantCol)==6)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_sibo)+" "+cursor.getString(nameCol));

		}
		
		if(cursor.getInt(infantCol)==0)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_irr_babyof)+" "+cursor.getString(nameCol));

		}
			}
			
			
			textViewMobile.setText(cursor.getString(mobileCol));
		
			// mcts_id follows the same rule as the mother sections: null or "0" shows id_awaited.
			if(cursor.getString(rchCol)==null){
				 textViewRchSrNo.setText(context.getResources().getString(R.string.id_awaited));
				 }
				 else
				 {
					 if(cursor.getString(rchCol).equalsIgnoreCase("0")){
						 textViewRchSrNo.setText(context.getResources().getString(R.string.id_awaited));

						 }
					 else{
						 textViewRchSrNo.setText(cursor.getString(rchCol));
					 	 }
					
				 }
		}
		else if(whichSection==8)
		{
			serial_no.setText(String.valueOf(++SearchFunctionality.motherSerialNumber));
		
			serviceName.setText(R.string.infant_pnc_label);
			// crch_id is read once into rchId and shown after the lb_pv_rchid prefix. Null, "0"
			// and the empty string all give the prefix followed by id_awaited, so "" shows the
			// prefix plus id_awaited and "77" shows the prefix plus 77.
			String rchId=cursor.getString(crch_idcol);
			if(rchId==null)
			{
				textViewRchSrNo.setText(context.getResources().getString(R.string.lb_pv_rchid)+context.getResources().getString(R.string.id_awaited));
			}
				else
				{
					if(rchId.equals("0")||rchId.equals(""))
				{
					textViewRchSrNo.setText(context.getResources().getString(R.string.lb_pv_rchid)+context.getResources().getString(R.string.id_awaited));
				}
					
					else
					{
						textViewRchSrNo.setText(context.getResources().getString(R.string.lb_pv_rchid)+rchId);
					}
				}
			// Same label placement as section 7. No name text is set earlier in this branch, so an
			// infant_no outside 0 to 6 leaves the view's earlier text in place.
			if(GlobalVariable.getInstance().getLocale().equalsIgnoreCase("hi"))
			{
			if(cursor.getInt(infantCol)==1)
					{	
				
					textViewCname.setText(
							cursor.getString(nameCol)+" "+
				context.getResources().getString(R.string.lb_lcai_fbo));
				
				}
			if(cursor.getInt(infantCol)==2)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_sbo));

			}
			
			if(cursor.getInt(infantCol)==3)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_tbo));

			}
			
			if(cursor.getInt(infantCol)==4)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_fobo));

			}
			if(cursor.getInt(infantCol)==5)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_fibo));

			}
			if(cursor.getInt(infantCol)==6)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_sibo));

			}
			
			if(cursor.getInt(infantCol)==0)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_irr_babyof));

			}
		}
			
			else{
				if(cursor.getInt(infantCol)==1)
				{	
			
				textViewCname.setText(
				context.getResources().getString(R.string.lb_lcai_fbo)+" "+cursor.getString(nameCol));
			
			}
		if(cursor.getInt(infantCol)==2)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_sbo)+" "+cursor.getString(nameCol));

		}
		
		if(cursor.getInt(infantCol)==3)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_tbo)+" "+cursor.getString(nameCol));

		}
		
		if(cursor.getInt(infantCol)==4)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_fobo)+" "+cursor.getString(nameCol));

		}
		if(cursor.getInt(infantCol)==5)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_fibo)+" "+cursor.getString(nameCol));

		}
		if(cursor.getInt(infantCol)==6)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_sibo)+" "+cursor.getString(nameCol));

		}
		
		if(cursor.getInt(infantCol)==0)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_irr_babyof)+" "+cursor.getString(nameCol));

		}
			}
			textViewMobile.setText(cursor.getString(mobileCol));
		}
		else if(whichSection==9)
		{
			// Same name layout as section 1, but reading hnameCol and using mcts_id for the ID.
			serial_no.setText(String.valueOf(++SearchFunctionality.motherSerialNumber));
			textViewCname.setText(cursor.getString(nameCol)+ context.getResources().getString(R.string.lb_lc_wo) +
					cursor.getString(hnameCol));
			textViewMobile.setText(cursor.getString(mobileCol));

			serviceName.setText(R.string.meternal_death_label);
			if(cursor.getString(rchCol)==null){
				 textViewRchSrNo.setText(context.getResources().getString(R.string.id_awaited));
				 }
				 else
				 {
					 if(cursor.getString(rchCol).equalsIgnoreCase("0")){
						 textViewRchSrNo.setText(context.getResources().getString(R.string.id_awaited));

						 }
					 else{
						 textViewRchSrNo.setText(cursor.getString(rchCol));
					 	 }
					
				 }
		}
		else if(whichSection==10)
		{
			serial_no.setText(String.valueOf(++SearchFunctionality.motherSerialNumber));
			serviceName.setText(R.string.abortion_label);
			textViewCname.setText(cursor.getString(nameCol)+ context.getResources().getString(R.string.lb_lc_wo) +
					cursor.getString(hnameCol));
			textViewMobile.setText(cursor.getString(mobileCol));
			// The raw mcts_id written here is replaced by the check below whenever it is null or
			// "0".
			textViewRchSrNo.setText(cursor.getString(rchCol));
			if(cursor.getString(rchCol)==null){
				 textViewRchSrNo.setText(context.getResources().getString(R.string.id_awaited));
				 }
				 else
				 {
					 if(cursor.getString(rchCol).equalsIgnoreCase("0")){
						 textViewRchSrNo.setText(context.getResources().getString(R.string.id_awaited));

						 }
					 else{
						 textViewRchSrNo.setText(cursor.getString(rchCol));
					 	 }
					
				 }
		}
		else if(whichSection==11)
		{
			serial_no.setText(String.valueOf(++SearchFunctionality.motherSerialNumber));
			serviceName.setText(R.string.infant_death_label);
			// The plain cname is set first. If infant_no is outside 0 to 6 the row shows cname
			// alone; otherwise a label branch below overwrites it.
			textViewCname.setText(
					cursor.getString(nameCol));
			// In this section the ID check runs before the name labelling, on mcts_id.
			if(cursor.getString(rchCol)==null){
				 textViewRchSrNo.setText(context.getResources().getString(R.string.id_awaited));
				 }
				 else
				 {
					 if(cursor.getString(rchCol).equalsIgnoreCase("0")){
						 textViewRchSrNo.setText(context.getResources().getString(R.string.id_awaited));

						 }
					 else{
						 textViewRchSrNo.setText(cursor.getString(rchCol));
					 	 }
					
				 }
			
			if(GlobalVariable.getInstance().getLocale().equalsIgnoreCase("hi"))
			{
			if(cursor.getInt(infantCol)==1)
					{	
				
					textViewCname.setText(
							cursor.getString(nameCol)+" "+
				context.getResources().getString(R.string.lb_lcai_fbo));
				
				}
			if(cursor.getInt(infantCol)==2)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_sbo));

			}
			
			if(cursor.getInt(infantCol)==3)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_tbo));

			}
			
			if(cursor.getInt(infantCol)==4)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_fobo));

			}
			if(cursor.getInt(infantCol)==5)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_fibo));

			}
			if(cursor.getInt(infantCol)==6)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_sibo));

			}
			
			if(cursor.getInt(infantCol)==0)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_irr_babyof));

			}
		}
			
			else{
				if(cursor.getInt(infantCol)==1)
				{	
			
				textViewCname.setText(
				context.getResources().getString(R.string.lb_lcai_fbo)+" "+cursor.getString(nameCol));
			
			}
		if(cursor.getInt(infantCol)==2)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_sbo)+" "+cursor.getString(nameCol));

		}
		
		if(cursor.getInt(infantCol)==3)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_tbo)+" "+cursor.getString(nameCol));

		}
		
		if(cursor.getInt(infantCol)==4)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_fobo)+" "+cursor.getString(nameCol));

		}
		if(cursor.getInt(infantCol)==5)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_fibo)+" "+cursor.getString(nameCol));

		}
		if(cursor.getInt(infantCol)==6)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_sibo)+" "+cursor.getString(nameCol));

		}
		
		if(cursor.getInt(infantCol)==0)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_irr_babyof)+" "+cursor.getString(nameCol));

		}
			}
			
			textViewMobile.setText(cursor.getString(mobileCol));
		}
		
		else if(whichSection==12)
		{
			// Child sections 12 to 14 advance childSerialNumber instead of the mother counter.
			serial_no.setText(String.valueOf(++SearchFunctionality.childSerialNumber));
		
			serviceName.setText(R.string.child_reg_label);
			textViewRchSrNo.setText(context.getResources().getString(R.string.lb_pv_rchid)+
					cursor.getString(crch_idcol));
			
			String rchId=cursor.getString(crch_idcol);
			textViewRchSrNo.setText(context.getResources().getString(R.string.lb_pv_rchid)+
					cursor.getString(crch_idcol));
			// As in section 8, a null, "0" or empty crch_id shows the lb_pv_rchid prefix followed
			// by id_awaited, and any other value follows the prefix. This final write replaces the
			// two prefix-plus-value texts set above.
			if(rchId==null)
			{
				textViewRchSrNo.setText(context.getResources().getString(R.string.lb_pv_rchid)+context.getResources().getString(R.string.id_awaited));
			}
				else
				{
					if(rchId.equals("0")||rchId.equals(""))
				{
					textViewRchSrNo.setText(context.getResources().getString(R.string.lb_pv_rchid)+context.getResources().getString(R.string.id_awaited));
				}
					
					else
					{
						textViewRchSrNo.setText(context.getResources().getString(R.string.lb_pv_rchid)+rchId);
					}
				}
			
			// No name text is set earlier in this branch, so an infant_no outside 0 to 6 leaves
			// the view's earlier text in place.
			if(GlobalVariable.getInstance().getLocale().equalsIgnoreCase("hi"))
			{
			if(cursor.getInt(infantCol)==1)
					{	
				
					textViewCname.setText(
							cursor.getString(nameCol)+" "+
				context.getResources().getString(R.string.lb_lcai_fbo));
				
				}
			if(cursor.getInt(infantCol)==2)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_sbo));

			}
			
			if(cursor.getInt(infantCol)==3)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_tbo));

			}
			
			if(cursor.getInt(infantCol)==4)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_fobo));

			}
			if(cursor.getInt(infantCol)==5)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_fibo));

			}
			if(cursor.getInt(infantCol)==6)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_sibo));

			}
			
			if(cursor.getInt(infantCol)==0)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_irr_babyof));

			}
		}
			
			else{
				if(cursor.getInt(infantCol)==1)
				{	
			
				textViewCname.setText(
				context.getResources().getString(R.string.lb_lcai_fbo)+" "+cursor.getString(nameCol));
			
			}
		if(cursor.getInt(infantCol)==2)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_sbo)+" "+cursor.getString(nameCol));

		}
		
		if(cursor.getInt(infantCol)==3)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_tbo)+" "+cursor.getString(nameCol));

		}
		
		if(cursor.getInt(infantCol)==4)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_fobo)+" "+cursor.getString(nameCol));

		}
		if(cursor.getInt(infantCol)==5)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_fibo)+" "+cursor.getString(nameCol));

		}
		if(cursor.getInt(infantCol)==6)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_sibo)+" "+cursor.getString(nameCol));

		}
		
		if(cursor.getInt(infantCol)==0)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_irr_babyof)+" "+cursor.getString(nameCol));

		}
			}
			
			textViewMobile.setText(cursor.getString(mobileCol));
		}
		else if(whichSection==13)
		{
			serial_no.setText(String.valueOf(++SearchFunctionality.childSerialNumber));
		
			serviceName.setText(R.string.child_tacking_label);
			// cname alone stays as the name when infant_no is outside 0 to 6.
			textViewCname.setText(
					cursor.getString(nameCol));
			
			
			if(GlobalVariable.getInstance().getLocale().equalsIgnoreCase("hi"))
			{
			if(cursor.getInt(infantCol)==1)
					{	
				
					textViewCname.setText(
							cursor.getString(nameCol)+" "+
				context.getResources().getString(R.string.lb_lcai_fbo));
				
				}
			if(cursor.getInt(infantCol)==2)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_sbo));

			}
			
			if(cursor.getInt(infantCol)==3)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_tbo));

			}
			
			if(cursor.getInt(infantCol)==4)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_fobo));

			}
			if(cursor.getInt(infantCol)==5)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_fibo));

			}
			if(cursor.getInt(infantCol)==6)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_sibo));

			}
			
			if(cursor.getInt(infantCol)==0)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_irr_babyof));

			}
		}
			
			else{
				if(cursor.getInt(infantCol)==1)
				{	
			
				textViewCname.setText(
				context.getResources().getString(R.string.lb_lcai_fbo)+" "+cursor.getString(nameCol));
			
			}
		if(cursor.getInt(infantCol)==2)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_sbo)+" "+cursor.getString(nameCol));

		}
		
		if(cursor.getInt(infantCol)==3)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_tbo)+" "+cursor.getString(nameCol));

		}
		
		if(cursor.getInt(infantCol)==4)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_fobo)+" "+cursor.getString(nameCol));

		}
		if(cursor.getInt(infantCol)==5)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_fibo)+" "+cursor.getString(nameCol));

		}
		if(cursor.getInt(infantCol)==6)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_sibo)+" "+cursor.getString(nameCol));

		}
		
		if(cursor.getInt(infantCol)==0)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_irr_babyof)+" "+cursor.getString(nameCol));

		}
			}
			
			
			
			// The raw crch_id is shown first, and the block below changes it only when crch_id is
			// null.
			textViewRchSrNo.setText(cursor.getString(rchCol));
			textViewMobile.setText(cursor.getString(mobileCol));
			// Traced through the nested checks: a null crch_id shows id_awaited, and any non-null
			// value, including "0", stays as stored whatever sent holds. sent is read only when
			// crch_id is not null, and its null check comes before equalsIgnoreCase.
			if(cursor.getString(rchCol)==null||(cursor.getString(syncStatusCol)!=null&&cursor.getString(syncStatusCol).equalsIgnoreCase("0")))
			{
			
			if(cursor.getString(rchCol)==null){
				if(cursor.getString(rchCol)==null){
					 textViewRchSrNo.setText(context.getResources().getString(R.string.id_awaited));
					 }
					 else
					 {
						 if(cursor.getString(rchCol).equalsIgnoreCase("0")){
							 textViewRchSrNo.setText(context.getResources().getString(R.string.id_awaited));

							 }
						 else{
							 textViewRchSrNo.setText(cursor.getString(rchCol));
						 	 }
						
					 }
				 }
				 else
				 {
					 // Reached when sent is "0" and crch_id is not null; it rewrites the same
					 // stored value.
					 textViewRchSrNo.setText(cursor.getString(rchCol));
				 }
			}
		
		}
		else if(whichSection==14)
		{
			// Section 14 also advances childSerialNumber, so sections 12 to 14 share one running
			// count.
			serial_no.setText(String.valueOf(++SearchFunctionality.childSerialNumber));
			serviceName.setText(R.string.child_death_label);
			// cname alone remains when infant_no falls outside 0 to 6.
			textViewCname.setText(cursor.getString(nameCol));
			if(GlobalVariable.getInstance().getLocale().equalsIgnoreCase("hi"))
			{
			if(cursor.getInt(infantCol)==1)
					{	
				
					textViewCname.setText(
							cursor.getString(nameCol)+" "+
				context.getResources().getString(R.string.lb_lcai_fbo));
				
				}
			if(cursor.getInt(infantCol)==2)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_sbo));

			}
			
			if(cursor.getInt(infantCol)==3)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_tbo));

			}
			
			if(cursor.getInt(infantCol)==4)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_fobo));

			}
			if(cursor.getInt(infantCol)==5)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_fibo));

			}
			if(cursor.getInt(infantCol)==6)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_lcai_sibo));

			}
			
			if(cursor.getInt(infantCol)==0)
			{	
				textViewCname.setText(
						cursor.getString(nameCol)+" "+
			context.getResources().getString(R.string.lb_irr_babyof));

			}
		}
			
			else{
				if(cursor.getInt(infantCol)==1)
				{	
			
				textViewCname.setText(
				context.getResources().getString(R.string.lb_lcai_fbo)+" "+cursor.getString(nameCol));
			
			}
		if(cursor.getInt(infantCol)==2)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_sbo)+" "+cursor.getString(nameCol));

		}
		
		if(cursor.getInt(infantCol)==3)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_tbo)+" "+cursor.getString(nameCol));

		}
		
		if(cursor.getInt(infantCol)==4)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_fobo)+" "+cursor.getString(nameCol));

		}
		if(cursor.getInt(infantCol)==5)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_fibo)+" "+cursor.getString(nameCol));

		}
		if(cursor.getInt(infantCol)==6)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_lcai_sibo)+" "+cursor.getString(nameCol));

		}
		
		if(cursor.getInt(infantCol)==0)
		{	
			textViewCname.setText(
					context.getResources().getString(R.string.lb_irr_babyof)+" "+cursor.getString(nameCol));

		}
			}
			
			// Unlike section 13, a crch_id of "0" here is replaced by id_awaited, as is a null
			// value.
			textViewRchSrNo.setText(cursor.getString(rchCol));
			if(cursor.getString(rchCol)==null){
				 textViewRchSrNo.setText(context.getResources().getString(R.string.id_awaited));
				 }
				 else
				 {
					 if(cursor.getString(rchCol).equalsIgnoreCase("0")){
						 textViewRchSrNo.setText(context.getResources().getString(R.string.id_awaited));

						 }
					 else{
						 textViewRchSrNo.setText(cursor.getString(rchCol));
					 	 }
					
				 }

			
			
			// Mobile text is written last and taken as stored.
			textViewMobile.setText(cursor.getString(mobileCol));
		}
	}
}
