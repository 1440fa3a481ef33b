/*
 * Fills beneficiary rows with a name line, an RCH id line, three Samagra ids with valid/invalid
 * icons for wife and husband, a background tint chosen by visit_no, a sync icon and a thumbnail.
 * Column indexes are found once in the constructor, so later cursors must have the same layout.
 * newView and bindView share bindData. The icon, id, tint and sync sections each run in their own
 * try block, so an exception in one does not stop the sections after it.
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

/** Cursor adapter for beneficiary list rows; thumbnails are loaded through ImageLoader. */
public class LazyCursorAdapterSamagra extends SimpleCursorAdapter {

	private int layout;
	private LayoutInflater inflater = null;
	public ImageLoader imageLoader;

	/**
	 * Constructor-resolved indexes; -1 for any column the cursor lacks.
	 */
	int nameCol, hnamecol, ecsCol, visitCol, rchSrNo;
	int syncStatusCol, wSamagra, hSamagra, fSamagra;
	private int isValidSamagraWife;
	private int isValidSamagraHunbsand;

	public LazyCursorAdapterSamagra(Context context, int layout, Cursor c,
			String[] from, int[] to) {
		super(context, layout, c, from, to);

		this.layout = layout;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);

		nameCol = c.getColumnIndex("name");
		hnamecol = c.getColumnIndex("hname");
		ecsCol = c.getColumnIndex("_id");
		c.getColumnIndex("child");
		c.getColumnIndex("resources");
		visitCol = c.getColumnIndex("visit_no");
		c.getColumnIndex("mobile");
		rchSrNo = c.getColumnIndex("rch_id");
		c.getColumnIndex("ex_text2");
		syncStatusCol = c.getColumnIndex("sent");
		c.getColumnIndex("id");
		c.getColumnIndex("case_no");
		wSamagra = c.getColumnIndex("samagra_id_mother");
		hSamagra = c.getColumnIndex("samagra_id_husband");
		fSamagra = c.getColumnIndex("samagra_id_family");

		// Column names are used exactly as stored, including their capitalisation.
		isValidSamagraWife = c
				.getColumnIndex("Samagra_Isvalid_Wife");
		isValidSamagraHunbsand = c
				.getColumnIndex("Samagra_Isvalid_Husband");

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// This is where the static row layout is inflated.
		// If you want each row to be different, you'll have to inflate each
		// different layout in here and return it.
		View view = inflater.inflate(layout, parent, false);
		// Binds from the adapter's own cursor, which the adapter has already moved to the row
		// being created.
		bindData(view, context, getCursor());
		return view;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {
		bindData(v, context, c);
	}

	private void bindData(View v, Context context, Cursor c) {

		LinearLayout linear = (LinearLayout) v
				.findViewById(R.id.linearLayout_list_row_main);
		TextView tvName = (TextView) v.findViewById(R.id.name_entry);
		TextView tvEdd = (TextView) v.findViewById(R.id.edd_entry);
		TextView tvwSamagra = (TextView) v.findViewById(R.id.wSamagra);
		TextView tvhSamagra = (TextView) v.findViewById(R.id.hSamagra);
		TextView tvfSamagra = (TextView) v.findViewById(R.id.fSamagra);

		TextView mobile = (TextView) v.findViewById(R.id.dob_entry);
		TextView srno = (TextView) v.findViewById(R.id.slno);
		TextView tvdate_reg = (TextView) v.findViewById(R.id.date_reg);
		ImageView ivSync = (ImageView) v.findViewById(R.id.sync_status);
		TextView countEntry = (TextView) v.findViewById(R.id.count);
		countEntry.setText(c.getPosition() + 1 + "");

		ImageView beneficiaryImage = (ImageView) v
				.findViewById(R.id.list_image);

		tvName.setText(c.getString(nameCol)
				+ context.getResources().getString(R.string.lb_lc_wo)
				+ c.getString(hnamecol));

		mobile.setText(context.getResources().getString(R.string.lb_av_rchid)
				+ c.getString(rchSrNo));

		ImageView wSamagraStatus = (ImageView) v
				.findViewById(R.id.wSamagraStatus);

		ImageView hSamagraStatus = (ImageView) v
				.findViewById(R.id.hSamagraStatus);

		ImageView fSamagraStatus = (ImageView) v
				.findViewById(R.id.fSamagraStatus);

		ImageView syncStatus = (ImageView) v
				.findViewById(R.id.child_sync_status);

		// Only the exact string "Y" gives the correct icon; null, "y" or "N" give the close icon.
		// If an exception is thrown here, the icons keep whatever a recycled row last showed.
		try {
			if ("Y".equals(c.getString(isValidSamagraHunbsand))) {
				hSamagraStatus.setBackgroundResource(R.drawable.correct);
			} else {
				hSamagraStatus.setBackgroundResource(R.drawable.close);
			}

			if ("Y".equals(c.getString(isValidSamagraWife))) {
				wSamagraStatus.setBackgroundResource(R.drawable.correct);
			} else {
				wSamagraStatus.setBackgroundResource(R.drawable.close);
			}
		} catch (Exception e) {

		}

		// Each id is shown only when it is non-empty and not "0"; otherwise the label is followed
		// by " :- " and nothing else. For example, a value of "0" shows just "label :- ". Only
		// IllegalStateException is caught in this block.
		try {
			tvwSamagra.setText(context.getResources().getString(
					R.string.samagra_id_women)
					+ " :- "
					+ (!TextUtils.isEmpty(c.getString(wSamagra)) && !c
							.getString(wSamagra).equalsIgnoreCase("0") ? c
							.getString(wSamagra) : ""));

			tvhSamagra.setText(context.getResources().getString(
					R.string.samagra_id_husband)
					+ " :- "
					+ (!TextUtils.isEmpty(c.getString(hSamagra)) && !c
							.getString(hSamagra).equalsIgnoreCase("0") ? c
							.getString(hSamagra) : ""));

			tvfSamagra.setText(context.getResources().getString(
					R.string.family_samagra_id)
					+ " :- "
					+ (!TextUtils.isEmpty(c.getString(fSamagra)) && !c
							.getString(fSamagra).equalsIgnoreCase("0") ? c
							.getString(fSamagra) : ""));
		} catch (IllegalStateException ex) {
		}

		// An empty visit_no counts as 0, and visit 0 rows get the tinted background while all
		// others get white. A null or non-numeric value throws inside this try, and the background
		// is set to white.
		try {
			String entry = c.getString(visitCol).toString();
			if (entry.equalsIgnoreCase(""))
				entry = "0";
			// Parsing as a number means "00" also counts as visit 0 and gets the tint.
			long pos = Long.parseLong(entry);
			if (pos == 0) {
				linear.setBackgroundColor(Color.parseColor("#DFE3C2")); // rgb(223,227,194)
			} else {
				linear.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}

		} catch (Exception e) {
			linear.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}

		// Because && binds tighter than ||, the test is: no RCH id, or "sent" equals "0". Rows
		// that fail it get the tick icon, and the raw rch_id text stays.
		try {
			// Rows without an RCH id, or not yet sent, are marked as pending
			if (c.getString(rchSrNo) == null
					|| c.getString(syncStatusCol) != null
					&& c.getString(syncStatusCol).equalsIgnoreCase("0")) {
				ivSync.setImageResource(R.drawable.pending);

				// Worked cases: rch_id "0" with sent "0" shows pending and the awaited text;
				// rch_id null with sent "1" also shows pending and awaited; rch_id "123" with sent
				// null falls through to the tick.
				if (c.getString(rchSrNo) == null) {
					mobile.setText(context.getResources().getString(
							R.string.lb_av_rchid)
							+ " "
							+ context.getResources().getString(R.string.id_awaited));
				} else if (c.getString(rchSrNo).equalsIgnoreCase("0")) {
					mobile.setText(context.getResources().getString(
							R.string.lb_av_rchid)
							+ " "
							+ context.getResources().getString(R.string.id_awaited));
				} else {
					// A nonzero id is passed through DBAdapter.strtodate before display, with a
					// space after the label.
					mobile.setText(context.getResources().getString(
							R.string.lb_cml_rchid)
							+ " "
							+ DBAdapter.strtodate(c.getString(rchSrNo)));

				}
			} else {
				ivSync.setImageResource(R.drawable.tick);
			}
		} catch (Exception e) {
		}

		// Set resource to ImageView
		String fpath = Environment.getExternalStorageDirectory() + "/ejan/"
				+ c.getString(ecsCol) + ".jpg";
		// The thumbnail file is "/ejan/<_id>.jpg" under external storage. This runs outside any
		// try block.
		imageLoader.DisplayThumbnail(fpath, beneficiaryImage);

	}
}
