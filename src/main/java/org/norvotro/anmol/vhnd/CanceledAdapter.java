/*
 * Fills each row of a cursor-backed list with one session's columns: id, name, place, due date,
 * mother and child counts, and the due date again as a heading. newView inflates a row and fills
 * it at once, and bindView refills reused rows. Both go through setViews, which reads every column
 * through getValueFromCursor. The row's edit container is hidden, so these rows offer no edit
 * action.
 */
package org.norvotro.anmol.vhnd;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import org.norvotro.anmol.R;

/**
 * The cursor must hold an "_id" column, which CursorAdapter requires, plus each column read in
 * setViews.
 */
public class CanceledAdapter extends SimpleCursorAdapter {

    int layout;

    LayoutInflater inflater;


    /**
     * Keeps the layout id and an inflater so newView can inflate rows itself, while the from/to
     * mapping still goes to the parent.
     */
    public CanceledAdapter(Activity context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
        this.layout = layout;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        int position1 = cursor.getPosition();

        setViews(position1, view, cursor);

    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        // Inflating with attachToRoot false leaves attaching to the list. CursorAdapter.getView
        // then calls bindView on the new row, so it is filled twice with the same values.
        View view = inflater.inflate(layout, parent, false);
        int position1 = cursor.getPosition();
        setViews(position1, view, cursor);
        return view;
    }

    /**
     * Returns the column as text, mapping both SQL NULL and the literal text "null" to "", so a
     * view never shows "null". Logs the column name on every call.
     */
    private String getValueFromCursor(Cursor cursor, String columnName){
        Log.e("Value PNC", columnName);
        return cursor.getString(cursor.getColumnIndex(columnName))!=null
                && !cursor.getString(cursor.getColumnIndex(columnName)).equals("null")?cursor.getString(cursor.getColumnIndex(columnName)):"";
    }

    private void setViews(int position, View view, Cursor cursor) {


        TextView textView_heading_date = (TextView) view.findViewById(R.id.textView_heading_date);
        TextView textSession = (TextView) view.findViewById(R.id.textSession);
        TextView textSiteName = (TextView) view.findViewById(R.id.textSiteName);
        TextView textDueDate = (TextView) view.findViewById(R.id.textDueDate);
        TextView textNoItemSession = (TextView) view.findViewById(R.id.textNoItemSession);
        TextView textWomanCount = (TextView) view.findViewById(R.id.textWomanCount);
        TextView textchildCount = (TextView) view.findViewById(R.id.textChildCount);

        LinearLayout linearLayoutEdit = (LinearLayout) view.findViewById(R.id.linearLayoutToday);
        LinearLayout linearLayoutEditButton = (LinearLayout) view.findViewById(R.id.linearLayoutEdit);
        // Hides the edit container and sets the row container's weight sum to 4.2, which is the
        // total its children's layout weights are measured against.
        linearLayoutEditButton.setVisibility(View.GONE);
        linearLayoutEdit.setWeightSum(4.2f);


        textNoItemSession.setText(getValueFromCursor(cursor,"_id"));
        textSession.setText(getValueFromCursor(cursor,"session_name"));
        textSiteName.setText(getValueFromCursor(cursor,"session_place"));
        textDueDate.setText(getValueFromCursor(cursor,"session_due_date"));

        textWomanCount.setText(getValueFromCursor(cursor,"mother_count"));
        textchildCount.setText(getValueFromCursor(cursor,"child_count"));

        textView_heading_date.setText(getValueFromCursor(cursor,"session_due_date"));

    }


}
