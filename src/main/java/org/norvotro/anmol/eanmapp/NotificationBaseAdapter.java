/*
 * Binds notification rows from a cursor into a fixed row layout. The superclass first fills the
 * views named in the from/to mapping. bindView then writes the title, message and submission date
 * itself and chooses a read or unread icon and label from the status column.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import org.norvotro.anmol.R;

/**
 * Cursor adapter for the notification list
 *
 */
public class NotificationBaseAdapter extends SimpleCursorAdapter {

    private LayoutInflater inflater = null;
    private DBAdapter mydb;
    private int layout;

    public NotificationBaseAdapter(Context context, int layout, Cursor c,
                                   String[] from, int[] to) {
        super(context, layout, c, from, to);
        mydb = DBAdapter.getInstance(context);
        this.layout = layout;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Every new row uses the constructor's layout; inflating without a parent ignores layout
        // parameters declared on the row's root element.
        return inflater.inflate(layout, null);
    }

    @Override
    public void bindView(View view, Context context, final Cursor cursor) {
        super.bindView(view, context, cursor);
        cursor.getPosition();
        // A new holder is built on every bind and never stored as the view's tag, so each bind
        // repeats all the view lookups.
        ViewHolder holder = new ViewHolder();
        holder.tv_title = (TextView) view.findViewById(R.id.tv_item_notification_heading);
        holder.tv_desc = (TextView) view.findViewById(R.id.tv_item_notification_info);
        holder.tv_time = (TextView) view.findViewById(R.id.tv_item_notification_time);
        ImageView iv_logo = (ImageView) view.findViewById(R.id.iv_item_notification_logo);
        holder.iv_status = (ImageView) view.findViewById(R.id.iv_item_notification_status);
        holder.read_or_unread = (TextView) view.findViewById(R.id.read_or_unread);

        /** Binding all the object **/
        holder.tv_title.setText(cursor.getString(cursor.getColumnIndex("title")));
        holder.tv_desc.setText(cursor.getString(cursor.getColumnIndex("push_message")));

        holder.tv_time.setText(cursor.getString(cursor.getColumnIndex("push_submission_date")));

        // The _id is read only so it can be logged.
        String push_id = cursor.getString(cursor.getColumnIndex("_id"));
        Log.e("Push Id", "" + push_id);

        // status 0 means the notification has not been read
        if (cursor.getInt(cursor.getColumnIndex("status")) == 0) {
            holder.iv_status.setImageDrawable(context.getResources().getDrawable(R.drawable.unread_new));
            holder.read_or_unread.setText(context.getString(R.string.unread));
        } else {
            holder.iv_status.setImageDrawable(context.getResources().getDrawable(R.drawable.read_new));
            holder.read_or_unread.setText(context.getString(R.string.read));
        }

    }

    public NotificationBaseAdapter setIsEdit(boolean isEdit) {


        return this;
    }


    public class ViewHolder {
        ImageView iv_status;
        TextView tv_title;
        TextView tv_desc;
        TextView tv_time;
        TextView read_or_unread;
    }

}
