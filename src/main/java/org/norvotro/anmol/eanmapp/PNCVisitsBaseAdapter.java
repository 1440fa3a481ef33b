/*
 * List adapter that shows one row per PNCVisitTrack from the list given to the constructor.
 * getView builds a row from pnc_visit_tracking_item, fills date, method, complications and IFA
 * text from the item, and shows a mapped number in place of the raw visit number. When
 * isFromChildPnc is true, the method line is hidden for every row.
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

public class PNCVisitsBaseAdapter extends BaseAdapter {

    Context context;
    ArrayList<PNCVisitTrack>visitsData;
    /**
     * Fixed at construction; when true the parent of the method text view is hidden in each row.
     */
    boolean isFromChildPnc = false;

    public PNCVisitsBaseAdapter(Context context, ArrayList<PNCVisitTrack> pncDetails,boolean isFromChildPnc) {
        this.visitsData = pncDetails;
        this.context = context;
        this.isFromChildPnc=isFromChildPnc;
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
        // Positions double as IDs, so IDs are not stable if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Every call inflates a new row and builds a new holder; convertView is not reused and the
        // holder is not stored as a tag.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.pnc_visit_tracking_item,
                null);
        ViewHolder holder = new ViewHolder();
        holder.tv_visit_no = (TextView) rowView
                .findViewById(R.id.tv_item_visit_no);
        holder.tv_visit_date = (TextView) rowView
                .findViewById(R.id.tv_item_visit_date);
        holder.tv_ppc_mehtod = (TextView) rowView
                .findViewById(R.id.tv_item_ppc_method);
        holder.tv_complications = (TextView) rowView
                .findViewById(R.id.tv_item_complication);
        holder.tv_item_ifa = (TextView) rowView
                .findViewById(R.id.tv_item_ifa);

        // Hiding the parent removes the whole method line, not just its value text.
        if (isFromChildPnc) {
            ((View) holder.tv_ppc_mehtod.getParent()).setVisibility(View.GONE);
        }

        // Read before the try block, so a null complications value throws out of getView rather
        // than reaching the catch below.
        String complications = getItem(position).getcomplications().toString();

        try {

            holder.tv_visit_date.setText(getItem(position).getVisitDate());
            holder.tv_ppc_mehtod.setText(getItem(position)
                    .getppcMethod());
            holder.tv_complications.setText(complications);
            holder.tv_item_ifa.setText(getItem(position)
                    .getIfa());
            // Visit numbers "1" to "7" are shown as 1, 3, 7, 14, 21, 28 and 42; for example "4"
            // shows 14. Any other value leaves the visit-number text as inflated from the layout.
            if (getItem(position).getVisitNo().equals("1")) {
                holder.tv_visit_no.setText("1");
            } else if (getItem(position).getVisitNo().equals("2")) {
                holder.tv_visit_no.setText("3");
            } else if (getItem(position).getVisitNo().equals("3")) {
                holder.tv_visit_no.setText("7");
            } else if (getItem(position).getVisitNo().equals("4")) {
                holder.tv_visit_no.setText("14");
            } else if (getItem(position).getVisitNo().equals("5")) {
                holder.tv_visit_no.setText("21");
            } else if (getItem(position).getVisitNo().equals("6")) {
                holder.tv_visit_no.setText("28");
            } else if (getItem(position).getVisitNo().equals("7")) {
                holder.tv_visit_no.setText("42");
            }

        } catch (Exception e) {
            // The exception is printed and the row is still returned, with whatever fields were
            // set before the failure.
            e.printStackTrace();
        }
        return rowView;

    }

    private class ViewHolder {
        TextView tv_visit_no, tv_visit_date, tv_ppc_mehtod, tv_complications,tv_item_ifa;

    }

}
