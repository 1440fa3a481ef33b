/*
 * Binds a list of EventModel rows into a RecyclerView and opens EddCalenderDetailsActivity for the
 * tapped row. onBindViewHolder calls EventViewHolder.setEvent, which writes each value into a
 * TextView behind a fixed label. It also sets a click listener that reads those texts back, strips
 * the labels and passes them as extras together with the model itself. The labels written in
 * setEvent and the prefixes removed in the listener must stay in step, or the details screen
 * receives the label text as well.
 */
package org.norvotro.anmol.eddCalender;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.norvotro.anmol.R;

public class EventListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity context;
    private String strViewFlag;
    private ArrayList<EventModel> eventModelList;
    /**
     * Overwritten by every setEvent call, so they hold the values of the row bound most recently,
     * not of any particular visible row.
     */
    String anmName;
    String anmMobileNumber;
    String beneficiaryMobNumber;
    String otherHRP;

    /**
     * context must be an Activity, or the cast throws ClassCastException. It is used both to
     * inflate rows and to start the details screen. The list is kept by reference, so getItemCount
     * reflects its current size.
     */
    public EventListAdapter(Context context, ArrayList<EventModel> eventModelList, String strViewFlag) {
        this.context = (Activity) context;
        this.strViewFlag = strViewFlag;
        this.eventModelList = eventModelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewEvent = LayoutInflater.from(context).inflate(R.layout.row_event, parent, false);
        return new EventViewHolder(viewEvent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final EventModel eventModel = eventModelList.get(position);

        ((EventViewHolder) holder).setEvent(eventModel);

        ((EventViewHolder) holder).ll_month_events.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // replace removes the label and trim removes the space left around it, so "Name:
                // X" becomes "X". Prefixes given without a trailing space, such as "Last Visit
                // Date:" and the mobile label plus ":", rely on trim to drop the space that
                // setEvent adds.
                bundle.putString("name", ((EventViewHolder) holder).tv_event_name.getText().toString().replace("Name: ", "").trim());
                bundle.putString("edd", ((EventViewHolder) holder).tv_event_date.getText().toString().replace("EDD: ", "").trim());
                bundle.putString("date", ((EventViewHolder) holder).tv_event_time.getText().toString().replace("Last Visit Date:", "").trim());
                bundle.putString("mobile", ((EventViewHolder) holder).tv_event_mobile.getText().toString().replace(context.getString(R.string.mobile) + ":", "").trim());
                // mother_or_child and hrp are both cut from tv_mother_or_child with prefixes that
                // differ only by a trailing space, so after trim they carry the same value.
                bundle.putString("mother_or_child", ((EventViewHolder) holder).tv_mother_or_child.getText().toString().replace("High Risk Type :", "").trim());
                // A null ASHA name is written as "Asha Name :null" and arrives as "null", which
                // the details screen checks for.
                bundle.putString("asha_name", ((EventViewHolder) holder).tv_asha_name.getText().toString().replace("Asha Name :", "").trim());
                bundle.putString("address", ((EventViewHolder) holder).tv_address.getText().toString().replace("Facility/Place marked for delivery :", "").trim());
                bundle.putString("mpId", ((EventViewHolder) holder).tv_mp_id.getText().toString().replace("MPID : ", "").trim());
                bundle.putString("village", ((EventViewHolder) holder).tv_village.getText().toString().replace("village : ", "").trim());
                // medical_history carries getHrpOther, since setEvent writes that value under the
                // Medical History label.
                bundle.putString("medical_history", ((EventViewHolder) holder).tv_medical_history.getText().toString().replace("Medical History : ", "").trim());
                bundle.putString("hrp", ((EventViewHolder) holder).tv_mother_or_child.getText().toString().replace("High Risk Type : ", "").trim());
                // Taken from the clicked item, not from the last bound one
                bundle.putString("anmName", eventModel.getAnmName());
                bundle.putString("anmMobileNumber", eventModel.getAnmMobileNumber());
                bundle.putString("beneficiaryMobNumber", eventModel.getBeneficiaryMobileNumber());
                bundle.putString("otherHRP", eventModel.getHrpOther());
                Intent intent = new Intent(context, EddCalenderDetailsActivity.class);
                // The model travels as a parcelable under "Data". The details screen takes its
                // codes from the model and its displayed texts from the string extras.
                intent.putExtra("Data", eventModel);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return eventModelList.size();
    }

    class EventViewHolder extends RecyclerView.ViewHolder {
        private View v_divider;
        TextView tv_event_simbol;
        TextView tv_event_name;
        TextView tv_event_date;
        TextView tv_event_time;
        TextView tv_event_mobile;
        LinearLayout ll_month_events;
        TextView tv_address;
        TextView tv_high_risk;
        TextView tv_medical_history;
        TextView tv_mother_or_child;
        TextView tv_asha_name;
        TextView tv_mp_id;
        TextView tv_village;

        public EventViewHolder(View itemView) {
            super(itemView);

            ll_month_events = itemView.findViewById(R.id.ll_month_events);
            tv_event_name = itemView.findViewById(R.id.tv_event_name);
            tv_event_date = itemView.findViewById(R.id.tv_event_date);
            tv_event_time = itemView.findViewById(R.id.tv_event_time);
            tv_event_mobile = itemView.findViewById(R.id.tv_event_mobile);
            tv_event_simbol = itemView.findViewById(R.id.tv_event_simbol);
            tv_high_risk = itemView.findViewById(R.id.tv_high_risk);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_medical_history = itemView.findViewById(R.id.tv_medical_history);
            tv_mother_or_child = itemView.findViewById(R.id.tv_mother_or_child);
            tv_asha_name = itemView.findViewById(R.id.tv_ashaname);
            tv_mp_id = itemView.findViewById(R.id.tv_mp_id);
            tv_village = itemView.findViewById(R.id.tv_village);
            TextView tv_high_risk1 = itemView.findViewById(R.id.tv_high_risk1);
            v_divider = itemView.findViewById(R.id.v_divider);
        }

        /**
         * Fills the row only when strViewFlag is "month". For any other flag the views keep
         * whatever they held, including texts from a recycled row.
         */
        public void setEvent(EventModel eventModel) {

            if (strViewFlag.equals("month")) {

                ll_month_events.setVisibility(View.VISIBLE);

                // An image of -1 means none was set, so the default drawable is used.
                if (eventModel.getImage() != -1) {
                    tv_event_simbol.setBackgroundResource(eventModel.getImage());
                } else {
                    tv_event_simbol.setBackgroundResource(R.drawable.event_view);
                }
                // Set event titleTextView
                tv_event_name.setText("Name: " + eventModel.getStrName());
                // Set date textview
                tv_event_date.setText("EDD: " + eventModel.getStrDate());
                // Falls back to the registration date when there is no start time. That text has
                // no space after the colon, which the click listener's trim does not need.
                if (eventModel.getStrStartTime() == null) {
                    tv_event_time.setText("Last Visit Date:" + eventModel.getReg_date());
                } else {
                    tv_event_time.setText("Last Visit Date: " + eventModel.getStrStartTime());
                }
                // Set mobile textview
                String strMobile = context.getString(R.string.mobile);
                // getStrEndTime supplies the value shown under the mobile label, which the click
                // listener sends as "mobile".
                tv_event_mobile.setText(strMobile + ": " + eventModel.getStrEndTime());

                tv_medical_history.setText("Medical History : " + eventModel.getHrpOther());
                tv_mother_or_child.setText("High Risk Type : " + eventModel.getHrp());
                anmName = eventModel.getAnmName();
                anmMobileNumber = eventModel.getAnmMobileNumber();
                beneficiaryMobNumber = eventModel.getBeneficiaryMobileNumber();
                otherHRP = eventModel.getHrpOther();

                // The address is shown when it is present. Otherwise the place is shown, and "NA"
                // when both are null.
                if (eventModel.getAddress() == null) {
                    if (eventModel.getPlace() != null) {
                        tv_address.setText("Facility/Place marked for delivery :" + eventModel.getPlace());
                    } else {
                        tv_address.setText("Facility/Place marked for delivery : NA");
                    }
                } else {
                    if (eventModel.getAddress() != null) {
                        tv_address.setText("Facility/Place marked for delivery :" + eventModel.getAddress());
                    } else {
                        tv_address.setText("Facility/Place marked for delivery : NA");
                    }
                }

                tv_asha_name.setText("Asha Name :" + eventModel.getAshaName());
                tv_mp_id.setText("MPID : " + eventModel.getStrMPID());
                tv_village.setText("village : " + eventModel.getVillage());

                // getHrp() and getHrpOther() must not be null. These views are hidden first, so a
                // recycled holder does not keep visibility set for an earlier row.
                tv_high_risk.setVisibility(View.GONE);
                tv_mother_or_child.setVisibility(View.GONE);
                // A non-empty hrp shows both views. A non-empty hrpOther alone shows only
                // tv_high_risk. When both are empty, both stay hidden.
                if (!eventModel.getHrp().equalsIgnoreCase("")) {
                    tv_high_risk.setVisibility(View.VISIBLE);
                    tv_mother_or_child.setVisibility(View.VISIBLE);
                }
                if (!eventModel.getHrpOther().equalsIgnoreCase("")) {
                    tv_high_risk.setVisibility(View.VISIBLE);
                }

                // -1 and the string "null" mark a colour as unset. The string form is applied
                // after the int form, so it wins when both are set. It must be a format
                // Color.parseColor accepts, such as "#RRGGBB", or parseColor throws
                // IllegalArgumentException.
                if (AppConstants.belowMonthEventTextColor != -1) {
                    tv_event_name.setTextColor(AppConstants.belowMonthEventTextColor);
                    tv_event_date.setTextColor(AppConstants.belowMonthEventTextColor);
                    tv_event_time.setTextColor(AppConstants.belowMonthEventTextColor);
                    tv_event_mobile.setTextColor(AppConstants.belowMonthEventTextColor);
                    tv_mother_or_child.setTextColor(AppConstants.belowMonthEventTextColor);
                }

                if (!AppConstants.strBelowMonthEventTextColor.equals("null")) {
                    tv_event_name.setTextColor(Color.parseColor(AppConstants.strBelowMonthEventTextColor));
                    tv_event_date.setTextColor(Color.parseColor(AppConstants.strBelowMonthEventTextColor));
                    tv_event_time.setTextColor(Color.parseColor(AppConstants.strBelowMonthEventTextColor));
                    tv_event_mobile.setTextColor(Color.parseColor(AppConstants.strBelowMonthEventTextColor));
                    tv_mother_or_child.setTextColor(Color.parseColor(AppConstants.strBelowMonthEventTextColor));
                }

                // The divider colour follows the same rule: the int is used when it is not -1,
                // then the string when it is not "null", with the string taking precedence.
                if (AppConstants.belowMonthEventDividerColor != -1) {
                    v_divider.setBackgroundColor(AppConstants.belowMonthEventDividerColor);
                }

                if (!AppConstants.strBelowMonthEventDividerColor.equals("null")) {
                    v_divider.setBackgroundColor(Color.parseColor(AppConstants.strBelowMonthEventDividerColor));
                }
            }
        }
    }
}
