/*
 * Shows a list of PNCVisitTrack items using the view-holder pattern. getView inflates
 * child_tracking_listitem only when no recycled view is offered, keeps its two text views in a
 * ViewHolder set as the tag, and refills them from the item at that position. The list is held by
 * reference, so changes made to it show after notifyDataSetChanged.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.norvotro.anmol.R;

public class LazyCursorAdapterChildTracking_List extends BaseAdapter {

	ArrayList<PNCVisitTrack> visitsData;
	Context context;

	public LazyCursorAdapterChildTracking_List(Context context,
			ArrayList<PNCVisitTrack> visitsData) {

		this.visitsData = visitsData;
		this.context = context;
	}

	@Override
	public int getCount() {
		return visitsData.size();
	}

	@Override
	public PNCVisitTrack getItem(int position) {
		return visitsData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Storing the found views in the tag spares recycled rows another findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.child_tracking_listitem,
					null);
			holder.clist_visitdate = (TextView) convertView
					.findViewById(R.id.clist_visitdate);
			holder.clist_weight = (TextView) convertView
					.findViewById(R.id.clist_weight);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// The visit-date view shows getVisitNo, and the weight view shows getppcMethod.
		holder.clist_visitdate.setText(getItem(position).getVisitNo());
		holder.clist_weight.setText(getItem(position).getppcMethod());

		return convertView;
	}

	private class ViewHolder {

		TextView clist_visitdate, clist_weight;
	}
}
