/*
 * Feeds a list of MedicalMsgItem rows to a list view, inflating medical_alert_list_item and
 * filling its title and message text views for each position. The adapter holds the caller's list
 * as given, so its size and contents are read at each call.
 */
package org.norvotro.anmol.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.norvotro.anmol.R;

/**
 * Rows of the medical alert dialog, each showing an item's title above its message.
 */
public class MedicalAlertMessageAdapter extends BaseAdapter {

    ArrayList<MedicalMsgItem> items;
    Context context;

    public MedicalAlertMessageAdapter(Context context, ArrayList<MedicalMsgItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MedicalMsgItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are unique only within the current order of the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent but not attached (false), so the list view does the
            // attaching. A recycled convertView skips inflation and only has its two texts
            // rewritten.
            convertView = LayoutInflater.from(context).inflate(R.layout.medical_alert_list_item, parent, false);
        }
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_medical_msg_title);
        TextView tv_message = (TextView) convertView.findViewById(R.id.tv_medical_msg);
        tv_title.setText(getItem(position).getTitle());
        tv_message.setText(getItem(position).getMessage());
        return convertView;
    }
}
