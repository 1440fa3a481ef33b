/*
 * RecyclerView adapter that shows one row per string in hourList, each row being a row_hour layout
 * whose TextView is filled by DateViewHolder.
 */
package org.norvotro.anmol.eddCalender;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.norvotro.anmol.R;

public class HourListAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private Context context;
    private ArrayList<String> hourList;


    /**
     * Keeps the given list by reference, so later changes to it appear only after the adapter is
     * notified.
     */
    public  HourListAdapter(Context context, ArrayList<String> hourList)
    {
        this.context = context;
        this.hourList = hourList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from( context)
                .inflate(R.layout.row_hour, viewGroup, false);
        DateViewHolder dateViewHolder = new DateViewHolder(view);
        return dateViewHolder;
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates DateViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        ((DateViewHolder)viewHolder).setHours(hourList.get(i));
    }

    @Override
    public int getItemCount() {
        return hourList.size();
    }

    public class DateViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tv_hour;

        public DateViewHolder(View itemView)
        {
            super(itemView);
            tv_hour = (TextView)itemView.findViewById(R.id.tv_hour);
        }

        public void setHours(String strHour)
        {
            tv_hour.setText(strHour);
        }
    }
}
