/*
 * Renders each search result, a map of strings, as one search_item_pw row showing wife name,
 * husband name, mobile, registration number and Aadhaar number. getView reuses recycled row views
 * through a ViewHolder kept in the view's tag, so it looks up the five TextViews only once per
 * inflated row.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import org.norvotro.anmol.R;

public class SearchAdapter extends ArrayAdapter<HashMap<String, String>> {

    public SearchAdapter(Context context, List<HashMap<String, String>> objects) {
        super(context, R.layout.search_item_pw, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HashMap<String, String> data = getItem(position);

        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder attached.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.search_item_pw, parent, false);

            holder.name = (TextView) convertView.findViewById(R.id.tvName);
            holder.husname = (TextView) convertView.findViewById(R.id.tvHusName);
            holder.mobile = (TextView) convertView.findViewById(R.id.tvmobile);
            holder.rchId = (TextView) convertView.findViewById(R.id.tvrchId);
            holder.aadharNo = (TextView) convertView.findViewById(R.id.tvaadharNo);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A missing key gives null from the map, which is shown as an empty text.
        holder.name.setText(data.get("Name_wife"));
        holder.husname.setText(data.get("name_husband"));
        holder.mobile.setText(data.get("Mobile_no"));
        holder.rchId.setText(data.get("Registration_no"));
        holder.aadharNo.setText(data.get("Aadhar_No"));

        return convertView;
    }

    /**
     * Caches the row's TextViews so recycled rows skip repeated findViewById calls.
     */
    private static class ViewHolder {
        TextView name;
        TextView husname;
        TextView mobile;
        TextView rchId;
        TextView aadharNo;
    }
}
