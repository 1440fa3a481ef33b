/*
 * Feeds a five-column dashboard ListView in which each row shows a serial number, a village or
 * beneficiary name and three counts taken from a RecordsListItem. getView reads the current header
 * texts from the hosting Activity's content view. Those headers decide which cells are coloured as
 * tappable and what a tap does. Tapping a name in beneficiary mode opens an EC, pregnant-woman or
 * child detail activity. Tapping a count looks up the village code, relabels the headers, clears
 * the records list, refills it from a DBAdapter query and sets a fresh adapter on lv_villages.
 * Because that list is the same object this adapter holds, a drill-down changes the data behind
 * both the old and the new adapter.
 */
package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.norvotro.anmol.R;

/**
 * Builds each row from scratch and wires click handlers whose behaviour depends on header texts
 * captured when the row is built.
 */
public class AnmDashBoardAdapter extends BaseAdapter {

    /**
     * Must be an Activity: getView casts it to reach the window's decor view, and the click
     * handlers start activities through it.
     */
    Context context;
    /**
     * Held by reference, not copied; the count click handlers clear and refill this same list in
     * place, so getCount reflects whatever was loaded last.
     */
    ArrayList<RecordsListItem> recordsList;

    /**
     * Shared instance from DBAdapter.getInstance, used for the village code lookup and for every
     * drill-down query.
     */
    DBAdapter mydb;
    /**
     * Lookup tables of indicator or header texts; they are matched with List.contains, which is an
     * exact, case-sensitive comparison.
     */
    String[] pncList, childList, ecList, noHead3;

    /**
     * Builds the lookup tables once per adapter; each drill-down creates a new adapter and so
     * builds them again.
     */
    public AnmDashBoardAdapter(Context context,ArrayList<RecordsListItem> recordsList) {

        this.context = context;
        this.recordsList = recordsList;

        mydb = DBAdapter.getInstance(context);

        // Indicator names whose beneficiary rows open ListEcDetailActivity; this list is checked
        // first.
        ecList = new String[]{
                "Eligible Couple",
                "EC With Children",
                "Usage of Contraceptive Methods",
                "Usage of Post Partum Contraceptive Methods",
                "Usage of Permanent Sterilization"
        };

        // Indicator names routed to ListPWDetailActivity; it is checked only after ecList, so a
        // name present in both would open the EC page.
        pncList = new String[]{
                "Pregnant Woman",
                "ANC1 Services",
                "ANC 2 Services",
                "ANC 3 Services",
                "ANC 4 Services",
                "Full ANC Services",
                "Any 3 ANC Services",
                "Deliveries Reported",
                "Deliveries Due but Not Reported",
                "Total Institutional Deliveries",
                "Total C Section Deliveries",
                "Total Home Deliveries",
                "Delivery Outcome Reported",
                "Abortion Reported",
                "Delivery Outcome Reported",
                "Discharge After 48 Hrs of Delivery",
                "Infants Breastfed within 1 Hr Delivery",
                "Mothers Due for PNC Services",
                "Mothers Recieved All PNC Services",
                "Mothers Recieved 4 PNC Services",
                "Mothers Recieved No PNC Services",
                "Infants Due for PNC Services",
                "Infants Recived All PNC Services",
                "Infants Recived 4 PNC Services",
                "Infants Recived No PNC Services",
        };

        // Indicator names routed to ListChildDetailActivity, checked last.
        childList = new String[]{
                "Child",
                "BCG Coverage",
                "Measeles Coverage",
                "Birth Dose",
                "Full Immunization with in 1 Year",
                "Full Immunization",
                "Low Birth Weight Reported"
        };

        // Third-column header texts for which the third cell keeps its default colour instead of
        // being marked blue.
        noHead3 = new String[]{
                "Estimated EC",
                "Estimated PW",
                "Estimated Child"
        };

    }

    @Override
    public int getCount() {
        // Row count follows the list, which the click handlers may have cleared and refilled.
        return recordsList.size();
    }

    @Override
    public RecordsListItem getItem(int position) {
        // Returns the item at that position; an out-of-range position makes ArrayList.get throw.
        return recordsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID; no stable ID is read from the item.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and the recycled view passed in is ignored.
        // Inflating with a null parent means the root layout params from the XML are not applied.
        View convertView = inflater.inflate(R.layout.anm_dashboard_record_list_item, null);

        // The holder only groups the five cells for this call; it is never stored with setTag.
        ViewHolder holder = new ViewHolder();

        holder.tv_item1 = (TextView) convertView.findViewById(R.id.tv_item_1);
        holder.tv_item2 = (TextView) convertView.findViewById(R.id.tv_item_2);
        holder.tv_item3 = (TextView) convertView.findViewById(R.id.tv_item_3);
        holder.tv_item4 = (TextView) convertView.findViewById(R.id.tv_item_4);
        holder.tv_item5 = (TextView) convertView.findViewById(R.id.tv_item_5);

        // Addition happens before string concatenation, so position 0 shows as 1.
        holder.tv_item1.setText(position + 1 + "");

        final String villageName = recordsList.get(position).getVillageName();
        // Only the text before the first opening bracket is shown. For example, "Rampur (12)"
        // shows "Rampur " with its trailing space, and a name without a bracket shows whole. The
        // full, unsplit name is kept for the village code lookup and the sub-centre label.
        String[] villageSplit = villageName.split("\\(");
        holder.tv_item2.setText(villageSplit[0]);

        final String financialYear = recordsList.get(position).getFinancialYear();
        // There are three cases. The year "2020-21" (in any letter case) shows all three counts.
        // Any other non-null year shows only the middle count, with dashes in columns three and
        // five. A null year shows all three counts.
        if (financialYear != null){
            if (financialYear.equalsIgnoreCase("2020-21")){
                holder.tv_item3.setText(recordsList.get(position).getFirst_count());
                holder.tv_item4.setText(recordsList.get(position).getSec_count());
                holder.tv_item5.setText(recordsList.get(position).getThird_count());
            }
            else{
                // The dashed cells still get click listeners below, so tapping them runs the
                // column-three or column-five switch as usual.
                holder.tv_item3.setText("-");
                holder.tv_item4.setText(recordsList.get(position).getSec_count());
                holder.tv_item5.setText("-");
            }
        }
        else {
            holder.tv_item3.setText(recordsList.get(position).getFirst_count());
            holder.tv_item4.setText(recordsList.get(position).getSec_count());
            holder.tv_item5.setText(recordsList.get(position).getThird_count());
        }

        // The adapter reaches into the hosting Activity's layout for the header row. It needs
        // layout_5_count with tv_head_2 to tv_head_5, and tv_indicator_name for name taps.
        final View rootView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        final View dialogView = rootView.findViewById(R.id.layout_5_count);

        final TextView tvHead2 = ((TextView) rootView.findViewById(R.id.layout_5_count).findViewById(R.id.tv_head_2));
        // Header texts are captured now, when the row is built, and the listeners switch on these
        // captured values rather than on what the headers read at tap time.
        final String head2String = tvHead2.getText().toString();
        // Blue marks a cell as tappable. The name turns blue here when the header matches in any
        // letter case, while the name click switch below needs the exact text.
        if (head2String.equalsIgnoreCase("Name of Beneficiary")) {
            holder.tv_item2.setTextColor(context.getResources().getColor(android.R.color.holo_blue_dark));
        }

        final TextView tvHead4 = ((TextView) rootView.findViewById(R.id.layout_5_count).findViewById(R.id.tv_head_4));
        final String head4String = tvHead4.getText().toString();

        // The fourth cell is always blue, whatever its header says.
        holder.tv_item4.setTextColor(context.getResources().getColor(android.R.color.holo_blue_dark));

        final TextView tvHead3 = ((TextView) rootView.findViewById(R.id.layout_5_count).findViewById(R.id.tv_head_3));
        final String head3String = tvHead3.getText().toString();

        // The third cell stays in its default colour when its header is one of the noHead3
        // estimate labels.
        if(!Arrays.asList(noHead3).contains(head3String)){
            holder.tv_item3.setTextColor(context.getResources().getColor(android.R.color.holo_blue_dark));
        }


        final TextView tvHead5 = (TextView) rootView.findViewById(R.id.layout_5_count).findViewById(R.id.tv_head_5);
        final String head5String = tvHead5.getText().toString();

        // A fifth header containing a percent sign leaves the fifth cell in its default colour.
        if (!head5String.contains("%")){
            holder.tv_item5.setTextColor(context.getResources().getColor(android.R.color.holo_blue_dark));
        }

        //Opens the detail page that matches the current indicator
        holder.tv_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the "Name of Beneficiary" header has a branch; with any other header the
                // tap does nothing.
                switch (head2String) {

                    case "Name of Beneficiary":

                        TextView tvIndicatorName = (TextView) rootView.findViewById(R.id.tv_indicator_name);
                        // The indicator title is read at tap time, unlike the headers captured
                        // above.
                        String indicatornameString = tvIndicatorName.getText().toString();

                        // Lists are tried in the order EC, pregnant woman, child, and a title in
                        // none of them starts nothing. Each target gets the row's ID as a string
                        // under its own extra key: ecId, pwID or childID.
                        if(Arrays.asList(ecList).contains(indicatornameString)){
                            context.startActivity(new Intent(context, ListEcDetailActivity.class).putExtra("ecId", recordsList.get(position).getId().toString()));
                        }else if(Arrays.asList(pncList).contains(indicatornameString)){
                            context.startActivity(new Intent(context, ListPWDetailActivity.class).putExtra("pwID", recordsList.get(position).getId().toString()));
                        }else if(Arrays.asList(childList).contains(indicatornameString)){
                            context.startActivity(new Intent(context, ListChildDetailActivity.class).putExtra("childID", recordsList.get(position).getId().toString()));
                        }

                        break;
                }
            }
        });

        holder.tv_item4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The lookup uses the full unsplit name. If several rows come back the last one
                // wins; if none come back, the code stays null and is passed on as null to the
                // query.
                Cursor cc = mydb.getVillageCode(villageName);
                String villageCode = null;
                while (cc.moveToNext()) {
                    villageCode = cc.getString(cc.getColumnIndex("village_code"));
                }
                cc.close();


                // The exact captured fourth header picks the query that fills the drill-down; an
                // unmatched header does nothing beyond the village lookup.
                switch (head4String) {

                    case "EC Registered":

                        ((TextView) dialogView.findViewById(R.id.tv_sub_centre_name)).setVisibility(View.VISIBLE);
                        ((TextView) dialogView.findViewById(R.id.tv_sub_centre_name)).setText(villageName);

                        // The list must be cleared before the same list is refilled below. Since
                        // this adapter holds the same list, its own count drops to zero at this
                        // point.
                        recordsList.clear();
                        ((TextView) dialogView.findViewById(R.id.tv_head_2)).setText(context.getResources().getString(R.string.lb_constants_nob));
                        ((TextView) dialogView.findViewById(R.id.tv_head_3)).setText(context.getResources().getString(R.string.lb_constants_benid));
                        ((TextView) dialogView.findViewById(R.id.tv_head_4)).setText(context.getResources().getString(R.string.lb_constants_husname));
                        ((TextView) dialogView.findViewById(R.id.tv_head_5)).setText(context.getResources().getString(R.string.lb_constants_mobnumb));

                        // Fetches rows for the village and financial year; the year may be null
                        // when the tapped row had none.
                        Cursor ec = mydb.getTotalVillageBasedECCount(villageCode,financialYear);
                        // Logs the cursor's row count at error level under the tag Curosr.
                        Log.e("Curosr", ec.getCount() + "");
                        while (ec.moveToNext()) {
                            // Copies id, name, rch_id, hname and mobile into the first five
                            // constructor arguments and leaves the last two blank.
                            recordsList.add(new RecordsListItem(
                                    ec.getString(ec.getColumnIndex("id")),
                                    ec.getString(ec.getColumnIndex("name")),
                                    ec.getString(ec.getColumnIndex("rch_id")),
                                    ec.getString(ec.getColumnIndex("hname")),
                                    ec.getString(ec.getColumnIndex("mobile")),
                                    "",
                                    ""
                            ));

                        }
                        // The cursor is closed after its rows are copied and before the list is
                        // handed to a new adapter.
                        ec.close();

                        ListView lvVillages = (ListView) dialogView.findViewById(R.id.lv_villages);
                        // A new adapter over the refilled list replaces the one on lv_villages.
                        // Its rows are built against the headers just relabelled, so their taps
                        // follow the new header texts.
                        lvVillages.setAdapter(new AnmDashBoardAdapter(context, recordsList));

                        break;

                    // Child drill-down: same steps as the EC case, but the ID and beneficiary-ID
                    // columns are _id and crch_id.
                    case "Child Registered":

                        ((TextView) dialogView.findViewById(R.id.tv_sub_centre_name)).setVisibility(View.VISIBLE);
                        ((TextView) dialogView.findViewById(R.id.tv_sub_centre_name)).setText(villageName);

                        recordsList.clear();
                        ((TextView) dialogView.findViewById(R.id.tv_head_2)).setText(context.getResources().getString(R.string.lb_constants_nob));
                        ((TextView) dialogView.findViewById(R.id.tv_head_3)).setText(context.getResources().getString(R.string.lb_constants_benid));
                        ((TextView) dialogView.findViewById(R.id.tv_head_4)).setText(context.getResources().getString(R.string.lb_constants_husname));
                        ((TextView) dialogView.findViewById(R.id.tv_head_5)).setText(context.getResources().getString(R.string.lb_constants_mobnumb));

                        Cursor child = mydb.getTotalVillageBasedChildCount(villageCode,financialYear);
                        Log.e("Curosr", child.getCount() + "");
                        while (child.moveToNext()) {
                            recordsList.add(new RecordsListItem(
                                    child.getString(child.getColumnIndex("_id")),
                                    child.getString(child.getColumnIndex("name")),
                                    child.getString(child.getColumnIndex("crch_id")),
                                    child.getString(child.getColumnIndex("hname")),
                                    child.getString(child.getColumnIndex("mobile")),
                                    "",
                                    ""
                            ));

                        }

                        child.close();
                        ListView lvVillages1 = (ListView) dialogView.findViewById(R.id.lv_villages);
                        lvVillages1.setAdapter(new AnmDashBoardAdapter(context, recordsList));

                        break;

                    // The high-risk and severe-anaemic cases set the label text before making it
                    // visible, which gives the same result. Both read the beneficiary ID from
                    // mcts_id.
                    case "High Risk PW at Present":

                        ((TextView) dialogView.findViewById(R.id.tv_sub_centre_name)).setText(villageName);
                        ((TextView) dialogView.findViewById(R.id.tv_sub_centre_name)).setVisibility(View.VISIBLE);

                        recordsList.clear();

                        ((TextView) dialogView.findViewById(R.id.tv_head_2)).setText(context.getResources().getString(R.string.lb_constants_nob));
                        ((TextView) dialogView.findViewById(R.id.tv_head_3)).setText(context.getResources().getString(R.string.lb_constants_benid));
                        ((TextView) dialogView.findViewById(R.id.tv_head_4)).setText(context.getResources().getString(R.string.lb_constants_husname));
                        ((TextView) dialogView.findViewById(R.id.tv_head_5)).setText(context.getResources().getString(R.string.lb_constants_mobnumb));

                        // Rows of high-risk pregnant women for this village and year.
                        Cursor anm = mydb.getCriHighRiskVillage(villageCode,financialYear);
                        Log.e("Curosr", anm.getCount() + "");

                        while (anm.moveToNext()) {
                            recordsList.add(new RecordsListItem(
                                    anm.getString(anm.getColumnIndex("_id")),
                                    anm.getString(anm.getColumnIndex("name")),
                                    anm.getString(anm.getColumnIndex("mcts_id")),
                                    anm.getString(anm.getColumnIndex("hname")),
                                    anm.getString(anm.getColumnIndex("mobile")),
                                    "",
                                    ""
                            ));
                        }

                        anm.close();
                        ListView lvVillages5 = (ListView) dialogView.findViewById(R.id.lv_villages);
                        lvVillages5.setAdapter(new AnmDashBoardAdapter(context, recordsList));

                        break;

                    case "Severe Anaemic PW at Present":

                        ((TextView) dialogView.findViewById(R.id.tv_sub_centre_name)).setText(villageName);
                        ((TextView) dialogView.findViewById(R.id.tv_sub_centre_name)).setVisibility(View.VISIBLE);

                        recordsList.clear();

                        ((TextView) dialogView.findViewById(R.id.tv_head_2)).setText(context.getResources().getString(R.string.lb_constants_nob));
                        ((TextView) dialogView.findViewById(R.id.tv_head_3)).setText(context.getResources().getString(R.string.lb_constants_benid));
                        ((TextView) dialogView.findViewById(R.id.tv_head_4)).setText(context.getResources().getString(R.string.lb_constants_husname));
                        ((TextView) dialogView.findViewById(R.id.tv_head_5)).setText(context.getResources().getString(R.string.lb_constants_mobnumb));

                        // Same row mapping as the high-risk case, fed from the severe-anaemia
                        // query.
                        Cursor anm1 = mydb.getCriSevereVillage(villageCode,financialYear);
                        Log.e("Curosr", anm1.getCount() + "");

                        while (anm1.moveToNext()) {
                            recordsList.add(new RecordsListItem(
                                    anm1.getString(anm1.getColumnIndex("_id")),
                                    anm1.getString(anm1.getColumnIndex("name")),
                                    anm1.getString(anm1.getColumnIndex("mcts_id")),
                                    anm1.getString(anm1.getColumnIndex("hname")),
                                    anm1.getString(anm1.getColumnIndex("mobile")),
                                    "",
                                    ""
                            ));
                        }

                        anm1.close();
                        ListView lvVillages6 = (ListView) dialogView.findViewById(R.id.lv_villages);
                        lvVillages6.setAdapter(new AnmDashBoardAdapter(context, recordsList));

                        break;

                    // Same query and mapping as the column-three "Registered PW at Present" case.
                    case "PW Registered":

                        ((TextView) dialogView.findViewById(R.id.tv_sub_centre_name)).setVisibility(View.VISIBLE);
                        ((TextView) dialogView.findViewById(R.id.tv_sub_centre_name)).setText(villageName);

                        recordsList.clear();
                        ((TextView) dialogView.findViewById(R.id.tv_head_2)).setText(context.getResources().getString(R.string.lb_constants_nob));
                        ((TextView) dialogView.findViewById(R.id.tv_head_3)).setText(context.getResources().getString(R.string.lb_constants_benid));
                        ((TextView) dialogView.findViewById(R.id.tv_head_4)).setText(context.getResources().getString(R.string.lb_constants_husname));
                        ((TextView) dialogView.findViewById(R.id.tv_head_5)).setText(context.getResources().getString(R.string.lb_constants_mobnumb));

                        Cursor anm2 = mydb.getTotalVillageBasedPwCount(villageCode,financialYear);
                        Log.e("Curosr", anm2.getCount() + "");
                        while (anm2.moveToNext()) {
                            recordsList.add(new RecordsListItem(
                                    anm2.getString(anm2.getColumnIndex("_id")),
                                    anm2.getString(anm2.getColumnIndex("name")),
                                    anm2.getString(anm2.getColumnIndex("mcts_id")),
                                    anm2.getString(anm2.getColumnIndex("hname")),
                                    anm2.getString(anm2.getColumnIndex("mobile")),
                                    "",
                                    ""
                            ));

                        }

                        anm2.close();
                        ListView lvVillages3 = (ListView) dialogView.findViewById(R.id.lv_villages);
                        lvVillages3.setAdapter(new AnmDashBoardAdapter(context, recordsList));

                        break;

                }


            }
        });

        // The third cell repeats the village lookup and drill-down pattern, keyed on the captured
        // third header.
        holder.tv_item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same lookup as the fourth-cell handler: the last matching code wins, and it
                // stays null when none is found.
                Cursor cc = mydb.getVillageCode(villageName);
                String villageCode = null;
                while (cc.moveToNext()) {
                    villageCode = cc.getString(cc.getColumnIndex("village_code"));
                }
                cc.close();

                // Only "EC Registered" and "Registered PW at Present" are handled here; any other
                // header ends the tap after the lookup.
                switch (head3String) {


                    // Identical to the fourth-cell "EC Registered" branch, so either column can
                    // open the same list.
                    case "EC Registered":

                        ((TextView) dialogView.findViewById(R.id.tv_sub_centre_name)).setVisibility(View.VISIBLE);
                        ((TextView) dialogView.findViewById(R.id.tv_sub_centre_name)).setText(villageName);

                        recordsList.clear();
                        ((TextView) dialogView.findViewById(R.id.tv_head_2)).setText(context.getResources().getString(R.string.lb_constants_nob));
                        ((TextView) dialogView.findViewById(R.id.tv_head_3)).setText(context.getResources().getString(R.string.lb_constants_benid));
                        ((TextView) dialogView.findViewById(R.id.tv_head_4)).setText(context.getResources().getString(R.string.lb_constants_husname));
                        ((TextView) dialogView.findViewById(R.id.tv_head_5)).setText(context.getResources().getString(R.string.lb_constants_mobnumb));

                        Cursor ec = mydb.getTotalVillageBasedECCount(villageCode,financialYear);
                        Log.e("Curosr", ec.getCount() + "");
                        while (ec.moveToNext()) {
                            recordsList.add(new RecordsListItem(
                                    ec.getString(ec.getColumnIndex("id")),
                                    ec.getString(ec.getColumnIndex("name")),
                                    ec.getString(ec.getColumnIndex("rch_id")),
                                    ec.getString(ec.getColumnIndex("hname")),
                                    ec.getString(ec.getColumnIndex("mobile")),
                                    "",
                                    ""
                            ));

                        }
                        ec.close();

                        ListView lvVillages = (ListView) dialogView.findViewById(R.id.lv_villages);
                        lvVillages.setAdapter(new AnmDashBoardAdapter(context, recordsList));

                        break;


                    // Uses the same pregnant-woman query and mapping as the fourth-cell "PW
                    // Registered" branch.
                    case "Registered PW at Present":

                        ((TextView) dialogView.findViewById(R.id.tv_sub_centre_name)).setVisibility(View.VISIBLE);
                        ((TextView) dialogView.findViewById(R.id.tv_sub_centre_name)).setText(villageName);

                        recordsList.clear();
                        ((TextView) dialogView.findViewById(R.id.tv_head_2)).setText(context.getResources().getString(R.string.lb_constants_nob));
                        ((TextView) dialogView.findViewById(R.id.tv_head_3)).setText(context.getResources().getString(R.string.lb_constants_benid));
                        ((TextView) dialogView.findViewById(R.id.tv_head_4)).setText(context.getResources().getString(R.string.lb_constants_husname));
                        ((TextView) dialogView.findViewById(R.id.tv_head_5)).setText(context.getResources().getString(R.string.lb_constants_mobnumb));

                        Cursor anm2 = mydb.getTotalVillageBasedPwCount(villageCode,financialYear);
                        Log.e("Curosr", anm2.getCount() + "");
                        while (anm2.moveToNext()) {
                            recordsList.add(new RecordsListItem(
                                    anm2.getString(anm2.getColumnIndex("_id")),
                                    anm2.getString(anm2.getColumnIndex("name")),
                                    anm2.getString(anm2.getColumnIndex("mcts_id")),
                                    anm2.getString(anm2.getColumnIndex("hname")),
                                    anm2.getString(anm2.getColumnIndex("mobile")),
                                    "",
                                    ""
                            ));

                        }

                        anm2.close();
                        ListView lvVillages3 = (ListView) dialogView.findViewById(R.id.lv_villages);
                        lvVillages3.setAdapter(new AnmDashBoardAdapter(context, recordsList));

                        break;
                }

            }
        });

        // For the fifth cell, only a "Child Registered" header leads to a drill-down.
        holder.tv_item5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Cursor cc = mydb.getVillageCode(villageName);
                String villageCode = null;
                while (cc.moveToNext()) {
                    villageCode = cc.getString(cc.getColumnIndex("village_code"));
                }
                cc.close();

                switch (head5String) {

                    // Same child query and column mapping as the fourth-cell "Child Registered"
                    // branch.
                    case "Child Registered":

                        ((TextView) dialogView.findViewById(R.id.tv_sub_centre_name)).setVisibility(View.VISIBLE);
                        ((TextView) dialogView.findViewById(R.id.tv_sub_centre_name)).setText(villageName);

                        recordsList.clear();
                        ((TextView) dialogView.findViewById(R.id.tv_head_2)).setText(context.getResources().getString(R.string.lb_constants_nob));
                        ((TextView) dialogView.findViewById(R.id.tv_head_3)).setText(context.getResources().getString(R.string.lb_constants_benid));
                        ((TextView) dialogView.findViewById(R.id.tv_head_4)).setText(context.getResources().getString(R.string.lb_constants_husname));
                        ((TextView) dialogView.findViewById(R.id.tv_head_5)).setText(context.getResources().getString(R.string.lb_constants_mobnumb));

                        Cursor child = mydb.getTotalVillageBasedChildCount(villageCode,financialYear);
                        Log.e("Curosr", child.getCount() + "");
                        while (child.moveToNext()) {
                            recordsList.add(new RecordsListItem(
                                    child.getString(child.getColumnIndex("_id")),
                                    child.getString(child.getColumnIndex("name")),
                                    child.getString(child.getColumnIndex("crch_id")),
                                    child.getString(child.getColumnIndex("hname")),
                                    child.getString(child.getColumnIndex("mobile")),
                                    "",
                                    ""
                            ));

                        }

                        child.close();
                        ListView lvVillages1 = (ListView) dialogView.findViewById(R.id.lv_villages);
                        lvVillages1.setAdapter(new AnmDashBoardAdapter(context, recordsList));

                        break;

                }
            }
        });

        // Returns the freshly inflated row; the passed-in view is never reused.
        return convertView;
    }

    /**
     * Plain container for the five cells of one row; it lives only for the getView call that
     * creates it.
     */
    class ViewHolder {
        TextView tv_item1;
        TextView tv_item2;
        TextView tv_item3;
        TextView tv_item4;
        TextView tv_item5;
    }
}
