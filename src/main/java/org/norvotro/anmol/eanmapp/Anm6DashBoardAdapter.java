/*
 * Binds each RecordsListItem to a six-cell row: a serial number, the village name cut at its first
 * "(", and the item's four counts. A supplied convertView is reused and a layout is inflated only
 * when none is given. Every cell is set on each call, so a recycled row never shows stale values.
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

/**
 * Adapter for the six-column dashboard list: serial number, village and the row's four counts, under
 * the headers of R.id.layout_6_count.
 */
public class Anm6DashBoardAdapter extends BaseAdapter {

    Context context;
    ArrayList<RecordsListItem> recordsList;

    public Anm6DashBoardAdapter(Context context, ArrayList<RecordsListItem> recordsList) {
        this.context = context;
        this.recordsList = recordsList;
    }

    @Override
    public int getCount() {
        // One row per list entry; the list is used as passed, not copied here.
        return recordsList.size();
    }

    @Override
    public RecordsListItem getItem(int position) {
        return recordsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the row layout's own root parameters are not applied
            // against the list.
            convertView = inflater.inflate(R.layout.anm_dashboard_6_record_list_item, null);
        }
        // The serial number below adds before concatenating, so position 0 shows "1".
        RecordsListItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_item_1)).setText(position + 1 + "");
        // As in the five-column table, only the text before the first "(" of the name is shown.
        ((TextView) convertView.findViewById(R.id.tv_item_2)).setText(item.getVillageName().split("\\(")[0]);
        ((TextView) convertView.findViewById(R.id.tv_item_3)).setText(item.getFirst_count());
        ((TextView) convertView.findViewById(R.id.tv_item_4)).setText(item.getSec_count());
        ((TextView) convertView.findViewById(R.id.tv_item_5)).setText(item.getThird_count());
        ((TextView) convertView.findViewById(R.id.tv_item_6)).setText(item.getFour_count());
        // Returned for the list to reuse as convertView on later calls.
        return convertView;
    }
}
