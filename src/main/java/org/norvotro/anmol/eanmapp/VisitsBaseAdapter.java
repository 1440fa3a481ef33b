/*
 * Supplies one row per Visit in the list passed in, putting each of the five values into its own
 * text view unchanged.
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
 * Rows of the eligible-couple tracking visits: date, method and the pregnancy answers as stored.
 */
public class VisitsBaseAdapter extends BaseAdapter {

    /**
     * The caller's list is kept as given, so its size at each call decides the row count.
     */
    ArrayList<Visit> visitsData;
    Context context;

    public VisitsBaseAdapter(Context context, ArrayList<Visit> data) {
        this.visitsData = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return visitsData.size();
    }

    @Override
    public Visit getItem(int position) {
        return visitsData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift when visits are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused, so no earlier row's
        // text can carry over.
        View rowView = inflater.inflate(R.layout.ec_visit_tracking_item, null);

        ((TextView) rowView.findViewById(R.id.tv_item_visit_date)).setText(getItem(position).getVisitDate());
        ((TextView) rowView.findViewById(R.id.tv_method)).setText(getItem(position).getMethod());
        ((TextView) rowView.findViewById(R.id.tv_pregnant)).setText(getItem(position).getPregnant());
        ((TextView) rowView.findViewById(R.id.tv_pregnant_test)).setText(getItem(position).getPregnantTest());
        ((TextView) rowView.findViewById(R.id.tv_preg_result)).setText(getItem(position).getPregResult());
        return rowView;
    }
}
