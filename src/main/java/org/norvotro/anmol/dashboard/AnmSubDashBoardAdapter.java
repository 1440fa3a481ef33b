/*
 * Displays the detail rows produced from a dashboard query and relabels the column headers of
 * IndicatorSubListDialog to suit the indicator. getView fills the serial number and four text
 * columns from each record, colours them, registers the adapter as the click listener for every
 * column, and then calls setItems3. setItems3 picks one of two header sets from setViewPost. The
 * headers are static views of IndicatorSubListDialog, so that dialog must have created them before
 * any row is drawn. Each getView call rewrites the shared holder and financialYear fields.
 */
package org.norvotro.anmol.dashboard;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.norvotro.anmol.R;

/**
 * Acts as its own click listener for every column of every row; onClick only reads the clicked
 * view's id.
 */
public class AnmSubDashBoardAdapter extends BaseAdapter implements View.OnClickListener {
    Activity activity;
    ArrayList<RecordsListItem> recordsList;
    ViewHolder holder;
    /**
     * Indicator number from the caller. It selects the header set in setItems3.
     */
    int setViewPost = 0;
    String financialYear ;

    public AnmSubDashBoardAdapter(Activity a,ArrayList<RecordsListItem> list,int setViewPost,int status) {
        activity = a;
        recordsList = new ArrayList<RecordsListItem>();
        // recordsList refers to the caller's list itself, not to the fresh list created on the
        // line above.
        recordsList = list;
        this.setViewPost = setViewPost;
    }

    @Override
    public int getCount() {
        return recordsList.size();
    }

    @Override
    public RecordsListItem getItem(int position) {
        return recordsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onClick(View v) {
        int getId = v.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Uses the same row layout as the main dashboard and inflates a new row every time, so
        // holder always refers to the row built last.
        v = vi.inflate(R.layout.anm_dashboard_record_list_item, null);
        holder = new ViewHolder();

        holder.tv_item1 = (TextView) v.findViewById(R.id.tv_item_1);
        holder.tv_item2 = (TextView) v.findViewById(R.id.tv_item_2);
        holder.tv_item3 = (TextView) v.findViewById(R.id.tv_item_3);
        holder.tv_item4 = (TextView) v.findViewById(R.id.tv_item_4);
        holder.tv_item5 = (TextView) v.findViewById(R.id.tv_item_5);
        holder.tv_item6 = (TextView) v.findViewById(R.id.tv_item_6);


        holder.tv_item1.setText((position + 1) + "");
        // The full name is shown, without the "(" trimming done by the main dashboard adapter.
        holder.tv_item2.setText(recordsList.get(position).getVillageName());
        setCodes(position);

        // Both branches fill the same three counts, so financialYear does not change what is
        // displayed.
        if(financialYear != null){
            holder.tv_item3.setText(recordsList.get(position).getFirst_count());
            holder.tv_item4.setText(recordsList.get(position).getSec_count());
            holder.tv_item5.setText(recordsList.get(position).getThird_count());
        }else{
            holder.tv_item3.setText(recordsList.get(position).getFirst_count());
            holder.tv_item4.setText(recordsList.get(position).getSec_count());
            holder.tv_item5.setText(recordsList.get(position).getThird_count());
        }


        View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View ll = rootView.findViewById(R.id.linearLayout_list_label_main);

        // These reads need the dialog's static header views to be set, or getView throws.
        String tv_head_2 = IndicatorSubListDialog.tv_head_2.getText().toString();

        String tv_head_4 = IndicatorSubListDialog.tv_head_4.getText().toString();

        String tv_head_3 = IndicatorSubListDialog.tv_head_3.getText().toString();

        String tv_head_5 = IndicatorSubListDialog.tv_head_5.getText().toString();

        String tv_head_6 = IndicatorSubListDialog.tv_head_6.getText().toString();

        // Columns two to five are coloured on every row.
        holder.tv_item2.setTextColor(activity.getResources().getColor(android.R.color.holo_blue_dark));
        holder.tv_item3.setTextColor(activity.getResources().getColor(android.R.color.holo_blue_dark));
        holder.tv_item4.setTextColor(activity.getResources().getColor(android.R.color.holo_blue_dark));
        holder.tv_item5.setTextColor(activity.getResources().getColor(android.R.color.holo_blue_dark));

        holder.tv_item1.setOnClickListener(this);
        holder.tv_item2.setOnClickListener(this);
        holder.tv_item3.setOnClickListener(this);
        holder.tv_item4.setOnClickListener(this);
        holder.tv_item5.setOnClickListener(this);
        holder.tv_item6.setOnClickListener(this);


        // Headers are reset each time a row is drawn; for a fixed setViewPost the same labels are
        // written every time.
        setItems3();

        return v;
    }

    /**
     * Only financialYear is kept in a field; the other codes are read into locals.
     */
    private void setCodes(int position) {
        financialYear = recordsList.get(position).getFinancialYear();
        String subCenterCode = recordsList.get(position).getSubCenterCode();
        String villageCode = recordsList.get(position).getVillageCode();
        String ashaCode = recordsList.get(position).getAshaCode();
    }



    // Sets the sub-list column headers for child or eligible couple / pregnant woman indicators
    private void setItems3() {
        // When the held third column shows "-", a toast appears and the headers keep their current
        // text.
        if (holder.tv_item3.getText().toString().equals("-") ) {
            Toast.makeText(activity, R.string.No_record_available, Toast.LENGTH_LONG).show();
            return;
        }
        // EC/PW headers: 1–4, 6–10, 12–21, 23–39, 54 and 56. Child headers: 5, 11, 22, 40–53 and
        // 55. Any other value, for example 57, leaves the headers unchanged.
        switch (setViewPost) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 54:
            case 56:
                setEcAndPw();
                break;
            case 5:
            case 11:
            case 22:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 55:
                setChild();
                break;
            default:
                break;

        }


    }



    /**
     * Sets headers two to five. Column three gets the asdba-free lb_constants_benid label, and
     * column four gets lb_constants_husname.
     */
    private void setEcAndPw() {
        IndicatorSubListDialog.tv_head_2.setText(activity.getResources().getString( R.string.lb_constants_nob));
        IndicatorSubListDialog.tv_head_3.setText(activity.getResources().getString(R.string.lb_constants_benid));
        IndicatorSubListDialog.tv_head_4.setText(activity.getResources().getString(R.string.lb_constants_husname));
        IndicatorSubListDialog.tv_head_5.setText(activity.getResources().getString(R.string.lb_constants_mobnumb));
    }

    /**
     * Column two gets lb_reglsthdlt_nch and column three gets asdba_child_id. lb_constants_nob,
     * the column-two label of the other set, moves to column four.
     */
    private void setChild() {
        IndicatorSubListDialog.tv_head_2.setText(activity.getResources().getString(R.string.lb_reglsthdlt_nch));
        IndicatorSubListDialog.tv_head_3.setText(R.string.asdba_child_id);
        IndicatorSubListDialog.tv_head_4.setText(activity.getResources().getString(R.string.lb_constants_nob));
        IndicatorSubListDialog.tv_head_5.setText(activity.getResources().getString(R.string.lb_constants_mobnumb));
    }

    class ViewHolder {
        TextView
                tv_item1, tv_item2, tv_item3, tv_item4 ,tv_item5,tv_item6;
    }
}
