/*
 * Binds rows of a beneficiary list and opens UpdateDetailsDialogActivity when the ID field is
 * tapped. bindView first lets SimpleCursorAdapter apply the from/to mapping, then sets five text
 * fields. It also packs the row's identity, adhar and bank columns into a JSON string that is sent
 * as the "jsonInfo" extra, together with the flag set through setIsEdit.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.norvotro.anmol.R;

//Aadhar Bank Entry Adapter

public class LazyCursorAdapterAadharBank extends SimpleCursorAdapter {

    private DBAdapter mydb;
    private LayoutInflater inflater = null;
    private int layout;

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Returns this so the flag can be set while constructing. The listener reads isEdit() at click
     * time, so a change also applies to rows already bound.
     */
    public LazyCursorAdapterAadharBank setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        return this;
    }

    boolean isEdit;
    public LazyCursorAdapterAadharBank(Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to);
        mydb = DBAdapter.getInstance(context);
        this.layout = layout;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflating with a null parent means the root's XML layout params are not applied.
        return inflater.inflate(layout, null);
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        // super.bindView fills the views named in the to array. The setText calls below then
        // overwrite any of these five that are also mapped.
        super.bindView(view, context, cursor);
        TextView tvSrNo = (TextView) view.findViewById(R.id.tv_sr_no);
        TextView tvBeneficiaryName = (TextView) view.findViewById(R.id.tv_beneficiary_name);
        TextView tvHName = (TextView) view.findViewById(R.id.tv_husband_name);
        TextView tvRchId = (TextView) view.findViewById(R.id.tv_rch_id);
        TextView tvMobileNo = (TextView) view.findViewById(R.id.tv_mobile);

        // Zero-based position plus one, so the first row shows 1.
        tvSrNo.setText((cursor.getPosition() + 1) + "");
        tvBeneficiaryName.setText(cursor.getString(cursor.getColumnIndex("name")));
        tvHName.setText(cursor.getString(cursor.getColumnIndex("hname")));
        tvRchId.setText(cursor.getString(cursor.getColumnIndex("rch_id")));
        tvMobileNo.setText(cursor.getString(cursor.getColumnIndex("mobile")));
        JSONObject finalInfo = null;
        try {
            // JSONObject.put with a null value removes the key, so a null column such as acc_no is
            // left out of the extra. The bank name comes from a bank_code lookup in DBAdapter.
            finalInfo = new JSONObject()
                    .put("aadharNo", cursor.getString(cursor.getColumnIndex("adhar")))
                    .put("age", cursor.getString(cursor.getColumnIndex("age")))
                    .put("mobile", cursor.getString(cursor.getColumnIndex("mobile")))
                    .put("rchId", cursor.getString(cursor.getColumnIndex("rch_id")))
                    .put("_id", cursor.getString(cursor.getColumnIndex("_id")))
                    .put("name", cursor.getString(cursor.getColumnIndex("name"))
                            + " W/o " + cursor.getString(cursor.getColumnIndex("hname")))
                    .put("imgLoc", Environment.getExternalStorageDirectory() + "/ejan/"
                            + cursor.getString(cursor.getColumnIndex("_id")) + ".jpg")
                    .put("accNo", cursor.getString(cursor.getColumnIndex("acc_no")))
                    .put("branchName", cursor.getString(cursor.getColumnIndex("branch_name")))
                    .put("ifsc", cursor.getString(cursor.getColumnIndex("ifsc_code")))
                    .put("bankName", mydb.getBankNameBaseCode(cursor.getString(cursor.getColumnIndex("bank_code"))));
        } catch (JSONException e) {
            // On failure the exception is only printed and finalInfo stays null.
            e.printStackTrace();
        }
        final JSONObject finalInfoTemp = finalInfo;
        // Each bind replaces any earlier listener, so a recycled row opens the dialog with the
        // JSON of the row it now shows.
        tvRchId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, UpdateDetailsDialogActivity.class)
                        .putExtra("jsonInfo", finalInfoTemp.toString())
                        .putExtra("isEdit", isEdit())
                );
            }
        });
    }
}
