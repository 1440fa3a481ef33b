/*
 * Shows one table row per dashboard record and turns a tap on the third or fourth column into a
 * database query whose rows open a detail list dialog. getView fills each row from the record list
 * and attaches click listeners that start a background task with the row position. The task sets
 * callPosition and calls setItems3 or setItems4. Those copy the row's codes into shared fields
 * through setCodes and pass them, with either the registered query settings or the indicator query
 * settings, to the helper. setSubListingFromDbChild turns the returned cursor into sub-list
 * records, and seSubListDashboard hands them with indicatorPosition and callPosition to
 * IndicatorSubListDialog. The code fields, holder, context and callPosition are shared mutable
 * state, rewritten on every getView call and every click.
 */
package org.norvotro.anmol.dashboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.norvotro.anmol.R;
import org.norvotro.anmol.eanmapp.AllConstants;
import org.norvotro.anmol.eanmapp.DBAdapter;

public class AnmDashBoardAdapter extends BaseAdapter {
    Activity activity;
    ArrayList<RecordsListItem> recordsList;
    ViewHolder holder;
    ArrayList<RecordsListItem> recordsSubList;
    List<VillagePojo> villagePojoList;
    /**
     * Filled by setCodes from the row most recently drawn or tapped. tableName, selection and
     * queryCondition configure the fourth-column query.
     */
    String subCenterCode, villageCode, ashaCode, financialYear, tableName, queryCondition, selection  ;
    /**
     * Indicator number supplied by the caller. It decides which query cases run, and values 6 and
     * 7 hide the first and third counts for past financial years.
     */
    private int indicatorPosition = 0;
    /**
     * Tells the detail dialog which column was tapped: 1 for the third column, 2 for the fourth.
     */
    private int callPosition = 1;
    private int columnPosition;
    private DBAdapter helper;
    private SQLiteDatabase db;
    private Context context;
    String headTitle;

    /**
     * Query settings used only for third-column taps, through setItems3.
     */
    String registeredTableName, registeredSelection, registeredSelectionQuery;

    public AnmDashBoardAdapter(Activity a, ArrayList<RecordsListItem> list, List<VillagePojo> villagePojoList, int setViewPost,
                               String headTitle, String tableName, String selection, String queryCondition, String registeredTableName, String registeredSelection, String registeredSelectionQuery) {
        activity = a;
        this.headTitle = headTitle;
        // The two fresh lists here are replaced or cleared later. recordsList ends up referring to
        // the caller's list itself, so the caller and the adapter share it.
        recordsList = new ArrayList<RecordsListItem>();
        recordsSubList = new ArrayList<RecordsListItem>();
        recordsList = list;
        this.villagePojoList = villagePojoList;
        this.indicatorPosition = setViewPost;
        helper = DBAdapter.getInstance(activity);
        // One readable database is opened per adapter, while all queries go through helper.
        db = helper.getReadableDatabase();


        this.tableName = tableName;
        this.selection = selection;
        this.queryCondition = queryCondition;

        this.registeredTableName = registeredTableName;
        this.registeredSelection = registeredSelection;
        this.registeredSelectionQuery = registeredSelectionQuery;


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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Saved for the ProgressDialog in the click tasks, so a task can only start after at least
        // one row has been drawn.
        context = parent.getContext();
        View v = convertView;
        LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored. The holder field
        // therefore always refers to the row built last.
        v = vi.inflate(R.layout.anm_dashboard_record_list_item, null);
        holder = new ViewHolder();


        holder.tv_item1 = (TextView) v.findViewById(R.id.tv_item_1);
        holder.tv_item2 = (TextView) v.findViewById(R.id.tv_item_2);
        holder.tv_item3 = (TextView) v.findViewById(R.id.tv_item_3);
        holder.tv_item4 = (TextView) v.findViewById(R.id.tv_item_4);
        holder.tv_item5 = (TextView) v.findViewById(R.id.tv_item_5);
        holder.tv_item6 = (TextView) v.findViewById(R.id.tv_item_6);


        // Serial number is 1-based: position 0 shows "1".
        holder.tv_item1.setText((position + 1) + "");
        // Only the text before the first "(" is shown; for example "Alpha (12)" gives "Alpha ",
        // and a name without "(" is shown whole.
        String[] s = recordsList.get(position).getVillageName().split("\\(");
        holder.tv_item2.setText(s[0]);
        setCodes(position);

        // Rows of the current financial year show all three counts. For past years, indicators 6
        // and 7 show only the second count, with "-" in the first and third columns.
        if (recordsList.get(position).getFinancialYear().equalsIgnoreCase(AllConstants.getCurrentFinancialYear())) {
            holder.tv_item3.setText(recordsList.get(position).getFirst_count());
            holder.tv_item4.setText(recordsList.get(position).getSec_count());
            holder.tv_item5.setText(recordsList.get(position).getThird_count());
        } else {

            if (indicatorPosition == 6 || indicatorPosition == 7) {
                // These placeholders match the third-column listener below, which ignores taps for
                // indicators 6 and 7.
                holder.tv_item3.setText("-");
                holder.tv_item4.setText(recordsList.get(position).getSec_count());
                holder.tv_item5.setText("-");
            } else {
                holder.tv_item3.setText(recordsList.get(position).getFirst_count());
                holder.tv_item4.setText(recordsList.get(position).getSec_count());
                holder.tv_item5.setText(recordsList.get(position).getThird_count());
            }
        }


        View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);


        // Reads the static header views of CriticalIndicatorDialog, so those views must exist
        // before any row is drawn. The name column is coloured only when its header reads "Name of
        // Beneficiary".
        String tv_head_2 = CriticalIndicatorDialog.tv_head_2.getText().toString();
        if (tv_head_2.equalsIgnoreCase("Name of Beneficiary")) {
            holder.tv_item2.setTextColor(activity.getResources().getColor(android.R.color.holo_blue_dark));

        }

        String tv_head_4 = CriticalIndicatorDialog.tv_head_4.getText().toString();

        // The third and fourth columns are always coloured, marking them as the tappable ones.
        holder.tv_item4.setTextColor(activity.getResources().getColor(android.R.color.holo_blue_dark));

        String tv_head_3 = CriticalIndicatorDialog.tv_head_3.getText().toString();
        holder.tv_item3.setTextColor(activity.getResources().getColor(android.R.color.holo_blue_dark));



        String tv_head_5 = CriticalIndicatorDialog.tv_head_5.getText().toString();



        String tv_head_6 = CriticalIndicatorDialog.tv_head_6.getText().toString();




        // A fourth-column tap starts ClickTask1 with this row's position, which is captured as a
        // final parameter.
        holder.tv_item4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    new ClickTask1().execute(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.tv_item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Third-column taps do nothing for indicators 6 and 7.
                    if (indicatorPosition != 6 && indicatorPosition != 7) {
                        new ClickTask().execute(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        return v;
    }

    /**
     * Copies the row's codes into the shared fields read by the queries and the dialog. The
     * village code comes from villagePojoList at the same index, so that list must be at least as
     * long as recordsList and in the same order.
     */
    private void setCodes(int position) {
        financialYear = recordsList.get(position).getFinancialYear();
        subCenterCode = recordsList.get(position).getSubCenterCode();
        villageCode = villagePojoList.get(position).getVillageCode();
        ashaCode = recordsList.get(position).getAshaCode();
    }


    private void setItems3(int position) {
        // A "-" in the held third column, or an empty record list, shows a toast and runs no
        // query.
        if (holder.tv_item3.getText().toString().equals("-") || recordsList.size() == 0) {
            Toast.makeText(activity, R.string.No_record_available, Toast.LENGTH_LONG).show();
            return;
        }
        setCodes(position);

        // Indicators 1 to 56 all run the same registered query; any other value does nothing.
        switch (indicatorPosition) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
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
            case 22:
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
            case 54:
            case 55:
            case 56:
                setSubListingFromDbChild(helper.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear,
                        registeredTableName, registeredSelection, registeredSelectionQuery));
                break;
            default:
                break;

        }


    }

    private void setItems4(int position) {
        if (holder.tv_item4.getText().toString().equals("-") || recordsList.size() == 0) {
            Toast.makeText(activity, R.string.No_record_available, Toast.LENGTH_LONG).show();
            return;
        }
        setCodes(position);
        // Indicators 1 to 58 run the indicator query, and there is no default branch, so other
        // values do nothing.
        switch (indicatorPosition) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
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
            case 22:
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
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
                setSubListingFromDbChild(helper.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear,
                        tableName, selection, queryCondition));
                break;

        }


    }


    /**
     * Converts each cursor row into a RecordsListItem, attaching the shared codes from setCodes to
     * every one, then opens the detail dialog.
     */
    private void setSubListingFromDbChild(Cursor cur) {
        // Cleared first so that a second tap replaces the previous results instead of appending to
        // them.
        recordsSubList.clear();
        while (cur.moveToNext()) {
            // String.valueOf turns a null column into the text "null", which is why that text is
            // tested along with the empty string; both become "NA".
            String mob_num = String.valueOf(cur.getString(cur.getColumnIndex("mobile")));
            if (mob_num.equalsIgnoreCase("") || mob_num.equalsIgnoreCase("null")) {
                mob_num = "NA";
            }
            String mcts_num = String.valueOf(cur.getString(cur.getColumnIndex("mcts_id")));
            // An empty value, "null" or "0" is shown as "Awaited"; any other value is read again
            // and kept as it is.
            if (mcts_num.equalsIgnoreCase("") || mcts_num.equalsIgnoreCase("null") || mcts_num.equals("0")) {
                mcts_num = "Awaited";
            } else {
                mcts_num = String.valueOf(cur.getString(cur.getColumnIndex("mcts_id")));
            }
            String hnm = cur.getString(cur.getColumnIndex("hname"));
            // An empty value becomes "NA".
            if (hnm.equalsIgnoreCase("")) {
                hnm = "NA";
            }

            RecordsListItem ani = new RecordsListItem(cur.getString(cur.getColumnIndex("village_code")),
                    cur.getString(cur.getColumnIndex("name")), mcts_num, hnm, mob_num, "", financialYear, subCenterCode, villageCode, ashaCode);
            recordsSubList.add(ani);
        }
        // The cursor is closed after the loop and before the dialog is shown.
        cur.close();
        seSubListDashboard(recordsSubList);
    }


    private void seSubListDashboard(ArrayList<RecordsListItem> subList) {
        // The dialog receives the same helper, the codes of the tapped row, the sub-list, and the
        // current indicatorPosition and callPosition.
        IndicatorSubListDialog dialog = new IndicatorSubListDialog();
        dialog.initParam(activity, helper, subCenterCode, villageCode, ashaCode , financialYear, subList, indicatorPosition, callPosition, headTitle);
        dialog.show(activity.getFragmentManager(), null);
        // The static adapter left by an earlier dialog is refreshed when one exists.
        if (IndicatorSubListDialog.anmSubDashBoardAdapter != null) {
            IndicatorSubListDialog.anmSubDashBoardAdapter.notifyDataSetChanged();
        }

    }


    class ViewHolder {
        TextView
                tv_item1, tv_item2, tv_item3, tv_item4, tv_item5, tv_item6;
    }

    /**
     * Task started by a fourth-column tap. It shows a non-cancelable progress dialog, runs
     * setItems4, and dismisses the progress dialog afterwards.
     */
    public class ClickTask1 extends AsyncTask<Integer, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading.....");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Integer... param) {
            try {
                int position = param[0];
                // A second count of "0" skips the query entirely, and the progress dialog is
                // simply dismissed.
                if (!recordsList.get(position).getSec_count().equalsIgnoreCase("0")) {
                    callPosition = 2;

                    columnPosition = 1;
                    setItems4(position);
                }

            } catch (Exception e) {
                // Exceptions are printed and swallowed, so onPostExecute still runs and the
                // progress dialog is dismissed.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
        }
    }

    /**
     * Task started by a third-column tap. It works like ClickTask1 but uses the first count,
     * callPosition 1 and setItems3.
     */
    public class ClickTask extends AsyncTask<Integer, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading.....");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Integer... param) {
            try {
                int position = param[0];

                columnPosition = 0;
                // A first count of "0" skips the query.
                if (!recordsList.get(position).getFirst_count().equals("0")) {
                    callPosition = 1;
                    columnPosition = 0;
                    setItems3(position);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
        }
    }



}
