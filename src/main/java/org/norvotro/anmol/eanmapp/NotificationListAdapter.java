/*
 * Adapts a list of NotificationModel objects into rows of the HRP scheduler layout. getView first
 * fills a model's missing name, mobile, age and EDD from the database by MP id, writing them back
 * into the model. It then inflates a row or reuses a recycled one through a ViewHolder kept in the
 * view tag. Finally it writes labelled text into each field, hiding the EDD scheduler, delivery
 * place and ANC place views.
 */
package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.norvotro.anmol.R;

public class NotificationListAdapter extends ArrayAdapter<NotificationModel> {

    /**
     * Filled by casting the constructor's context, so the constructor must receive an Activity or
     * it throws ClassCastException; getView uses it for the layout inflater and string resources.
     */
    private final Activity context;
    private final List<NotificationModel> list;
    private DBAdapter mydb;

    /**
     * Caches the row's view lookups; it is stored as the row's tag when inflated and read back for
     * every later bind of that row.
     */
    static class ViewHolder {
        protected TextView tvCount, tvName, tvMobileNumber, tvEdd, tvMPID, tvHrpIndicator, tvAshaName, tvVillage, tvPlaceMarkedForDelivery, tvAge, last_visit_date, tvEddScheduler, tvPreferredplaceForAnc;

    }

    public NotificationListAdapter(Context context, List<NotificationModel> list) {
        super(context, R.layout.hrp_scheduler_row_list, list);
        this.context = (Activity) context;
        this.list = list;
        mydb = DBAdapter.getInstance(context.getApplicationContext());
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;
        NotificationModel modelHrp = list.get(position);
        // TextUtils.isEmpty is true for null or "", so only nameless models hit the database; the
        // values are written into the model, so a matched model is not queried again, while one
        // with no row stays nameless and is queried on each bind.
        if (TextUtils.isEmpty(modelHrp.getName())) {
            Cursor c = mydb.getDeliveryNotificationName(modelHrp.getMpId());
            if (c.moveToFirst()) {
                modelHrp.setName(c.getString(c.getColumnIndex("name")));
                modelHrp.setMobile(c.getString(c.getColumnIndex("mobile")));
                modelHrp.setAge(c.getString(c.getColumnIndex("age")));
                modelHrp.setEdd(c.getString(c.getColumnIndex("edd")));
            }
            c.close();
        }
        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();

            rowView = inflater.inflate(R.layout.hrp_scheduler_row_list, null);
            // configure view holder
            ViewHolder viewHolder = new ViewHolder();

            viewHolder.tvCount = (TextView) rowView.findViewById(R.id.count);
            viewHolder.tvName = (TextView) rowView.findViewById(R.id.name_entry);
            viewHolder.tvEdd = (TextView) rowView.findViewById(R.id.edd_entry);
            viewHolder.tvMPID = (TextView) rowView.findViewById(R.id.rch_id_entry);
            viewHolder.tvMobileNumber = (TextView) rowView.findViewById(R.id.mobile_number);
            viewHolder.last_visit_date = (TextView) rowView.findViewById(R.id.last_visit_date);
            viewHolder.tvEddScheduler = (TextView) rowView.findViewById(R.id.edd);
            viewHolder.tvHrpIndicator = (TextView) rowView.findViewById(R.id.hrp_indicator);
            viewHolder.tvAshaName = (TextView) rowView.findViewById(R.id.asha_name);
            viewHolder.tvVillage = (TextView) rowView.findViewById(R.id.village);
            viewHolder.tvPlaceMarkedForDelivery = (TextView) rowView.findViewById(R.id.place_marked_for_delivery);
            viewHolder.tvAge = (TextView) rowView.findViewById(R.id.age);
            viewHolder.tvPreferredplaceForAnc = (TextView) rowView.findViewById(R.id.preferred_place_for_anc);

            viewHolder.tvPlaceMarkedForDelivery.setVisibility(View.GONE);
            viewHolder.tvPreferredplaceForAnc.setVisibility(View.GONE);

            rowView.setTag(viewHolder);
        }

        // fill data
        ViewHolder viewHolder = (ViewHolder) rowView.getTag();

        // Positions are zero-based, so the first row shows "1".
        viewHolder.tvCount.setText("" + (position + 1));

        viewHolder.tvName.setText("Name: " + modelHrp.getName());
        viewHolder.tvEdd.setText("EDD: " + Utilities.getFormatedDate(modelHrp.getEdd()));
        viewHolder.tvMPID.setText("MP ID: " + modelHrp.getMpId());
        viewHolder.tvMobileNumber.setText("Mobile Number: " + modelHrp.getMobile());
        // Falls back to the registration date when no last visit date exists; any exception while
        // formatting is printed and the row still renders.
        try {
            if (modelHrp.getLastVistDate() == null) {
                viewHolder.last_visit_date.setText("Last ANC Visit Date: " + Utilities
                        .getFormatedDate(modelHrp.getRegDate()));
            } else {
                viewHolder.last_visit_date.setText("Last ANC Visit Date: " + Utilities
                        .getFormatedDate(modelHrp.getLastVistDate()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null ASHA name shows a fixed placeholder rather than the word null.
        if (modelHrp.getAshaName() == null) {
            viewHolder.tvAshaName.setText("Asha Name :  ASHA Not Available");
        } else {
            viewHolder.tvAshaName.setText("Asha Name :" + modelHrp.getAshaName());
        }

        // Text is set even though this view stays hidden, because its visibility is set to GONE
        // again below.
        viewHolder.tvPlaceMarkedForDelivery.setText("Facility/Place marked for delivery :" +
                modelHrp.getPlacemarkedforDelivery());
        viewHolder.tvAge.setText("Age :" + modelHrp.getAge() + " Yrs.");
        viewHolder.tvVillage.setText("Village Name : " + modelHrp.getVillage());
        viewHolder.tvHrpIndicator.setText(context.getString(R.string.lb_lr_hrp_indicator) + " : " + modelHrp.getHrpIndicator());
        // These views are hidden on every bind, not only at inflation, so recycled rows always
        // have them hidden too.
        viewHolder.tvEddScheduler.setVisibility(View.GONE);
        viewHolder.tvPlaceMarkedForDelivery.setVisibility(View.GONE);
        viewHolder.tvPreferredplaceForAnc.setVisibility(View.GONE);
        return rowView;
    }
}
