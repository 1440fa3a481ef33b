/*
 * Turns a list of ANCVisit_Track records into ListView rows, one row per visit with ten text
 * columns. getView inflates a new row on each call and fills every column from the item's getters.
 * It replaces placeholder values with dashes: "0" or "NA" for high risk, "0 / 0" for blood
 * pressure, and "0" for Hb, IFA tablets, albendazole and calcium. It then rewrites the visit date
 * from year-month-day order to day-month-year. Weight and urine sugar are shown exactly as stored.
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

public class ANCVisitsBaseAdapter extends BaseAdapter{

    ArrayList<ANCVisit_Track> visitsData;
    Context context;


    /**
     * The list is kept as passed and read again on every getCount and getItem call. Callers who
     * change it must call notifyDataSetChanged afterwards.
     */
    public ANCVisitsBaseAdapter(Context context, ArrayList<ANCVisit_Track> data)
    {
        this.visitsData = data;
        this.context = context;
    }
    @Override
    public int getCount() {
        return visitsData.size();
    }

    @Override
    public ANCVisit_Track getItem(int position) {
        return visitsData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not used. The holder below only
        // groups the lookups for this one row.
        View rowView = inflater.inflate(R.layout.anc_visit_tracking_item, null);

        ViewHolder holder = new ViewHolder();
        holder.tv_item_visit_no = (TextView) rowView.findViewById(R.id.tv_item_visit_no);
        holder.tv_item_visit_date = (TextView) rowView.findViewById(R.id.tv_item_visit_date);
        holder.tv_high_risk = (TextView) rowView.findViewById(R.id.tv_high_risk);
        holder.tv_weight = (TextView) rowView.findViewById(R.id.tv_weight);
        holder.tv_bp = (TextView) rowView.findViewById(R.id.tv_bp);
        holder.tv_hb = (TextView) rowView.findViewById(R.id.tv_hb);
        holder.tv_urine_sugar = (TextView) rowView.findViewById(R.id.tv_urine_sugar);
        holder.tv_ifa = (TextView) rowView.findViewById(R.id.tv_ifa);
        holder.tv_albendazole = (TextView) rowView.findViewById(R.id.tv_albendazole);
        holder.tv_cal = (TextView) rowView.findViewById(R.id.tv_cal);


        holder.tv_item_visit_no.setText(getItem(position).getVisitNo());

        holder.tv_item_visit_date.setText(getItem(position).getVisitDate());

        holder.tv_high_risk.setText(getItem(position).getHigh_risk());
        // Shows "-" for "0" or "NA" in any letter case, otherwise the stored text. For a null
        // value, the empty text set just above stays.
        if(getItem(position).getHigh_risk() != null){
            if(getItem(position).getHigh_risk().equalsIgnoreCase("0") || getItem(position).getHigh_risk().equalsIgnoreCase("NA") ) {
                holder.tv_high_risk.setText("-");
            }
            else{
                holder.tv_high_risk.setText(getItem(position).getHigh_risk());
            }
        }
        else{
            if("0".equalsIgnoreCase(getItem(position).getHigh_risk()) || "NA".equalsIgnoreCase(getItem(position).getHigh_risk()) ) {
                holder.tv_high_risk.setText("-");
            }
        }

        holder.tv_weight.setText(getItem(position).getPwweight());

        holder.tv_bp.setText(getItem(position).getBp());
        if(getItem(position).getBp() != null){
            // Only the exact text "0 / 0", with spaces, becomes "- / -". A value such as "0/0" is
            // shown as stored.
            if(getItem(position).getBp().equalsIgnoreCase("0 / 0")){
                holder.tv_bp.setText("- / -");
            }else{
                holder.tv_bp.setText(getItem(position).getBp());
            }
        }
        else{
            if("0 / 0".equalsIgnoreCase(getItem(position).getBp())){
                holder.tv_bp.setText("- / -");
            }
        }


        // Hb is written only inside this check, so a null Hb leaves whatever text the inflated
        // layout gives the view.
        if(getItem(position).getHb() != null){
            if(getItem(position).getHb().equalsIgnoreCase("0")){
                holder.tv_hb.setText("-");
            }
            else{
                holder.tv_hb.setText(getItem(position).getHb());
            }
        }
        else{
            if("0".equalsIgnoreCase(getItem(position).getHb())){
                holder.tv_hb.setText("-");
            }
        }


        holder.tv_urine_sugar.setText(getItem(position).getUrineSugar());
        // IFA tablets follows the same rule as Hb: the view is set only for a non-null value, and
        // "0" becomes "-".
        if(getItem(position).getIfaTablets() != null){
            if(getItem(position).getIfaTablets().equalsIgnoreCase("0")){
                holder.tv_ifa.setText("-");
            }
            else{
                holder.tv_ifa.setText(getItem(position).getIfaTablets());
            }
        }
        else{
            if("0".equalsIgnoreCase(getItem(position).getIfaTablets())){
                holder.tv_ifa.setText("-");
            }
        }

        // The raw values are set first so that a null albendazole or calcium still gets a value.
        // The checks below then turn "0" into "-".
        try{
            holder.tv_albendazole.setText(getItem(position).getAlbendazole());
            holder.tv_cal.setText(getItem(position).getCalcium());
        }
        catch(Exception e){
        }
        if(getItem(position).getAlbendazole() != null){
            try{
                if(getItem(position).getAlbendazole().equalsIgnoreCase("0")){
                    holder.tv_albendazole.setText("-");
                }
                else{
                    holder.tv_albendazole.setText(getItem(position).getAlbendazole());
                }
            }catch(NullPointerException e){
            }
        }
        if(getItem(position).getCalcium() != null){
            try{
                if(getItem(position).getCalcium().equalsIgnoreCase("0")){
                    holder.tv_cal.setText("-");
                }
                else{
                    holder.tv_cal.setText(getItem(position).getCalcium());
                }
            }catch(NullPointerException e){
            }
        }


        // Expects YYYY-MM-DD and shows DD-MM-YYYY. A null date, or one with fewer than three
        // hyphen-separated parts, throws here. The exception is logged and the date set earlier
        // stays. Any parts after the third are ignored.
        String dataId = getItem(position).getVisitDate();

        try
        {

            String [] date=dataId.split("-");
            String year = date[0];
            String month = date[1];
            String string1=date[2];
            String string3=string1+"-"+month+"-"+year;
            holder.tv_item_visit_date.setText(string3);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Repeats the high-risk mapping. For a non-null value it produces the same text as the
        // block above.
        try{
            if(getItem(position).getHigh_risk() != null) {
                if (getItem(position).getHigh_risk().equalsIgnoreCase("0") || getItem(position).getHigh_risk().equalsIgnoreCase("NA")) {
                    holder.tv_high_risk.setText("-");
                } else {
                    holder.tv_high_risk.setText(getItem(position).getHigh_risk());
                }
            }
            else{
                if(getItem(position).getHigh_risk().equalsIgnoreCase("0") || getItem(position).getHigh_risk().equalsIgnoreCase("NA") ) {
                    holder.tv_high_risk.setText("-");
                }
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
        return rowView;
    }


    /**
     * Holds the TextViews looked up for the row being built.
     */
    private class ViewHolder
    {
        TextView tv_item_visit_no;
        TextView tv_item_visit_date;
        TextView tv_high_risk;
        TextView tv_weight;
        TextView tv_bp;
        TextView tv_hb;
        TextView tv_urine_sugar;
        TextView tv_ifa;
        TextView tv_albendazole;
        TextView tv_cal;

    }

}
