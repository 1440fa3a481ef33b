/*
 * Reads the couple's row from the intent as JSON and fills the read-only fields and the three
 * editable ones, enabling editing and the save button only when isEdit is set. Saving validates
 * the Aadhaar and IFSC, looks the IFSC up in the local bank master, shows the bank and branch
 * found, and writes the details through DBAdapter before closing. Any failed check raises an alert
 * and leaves the screen open for correction.
 */
package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import org.norvotro.anmol.R;

/**
 * Dialog screen over Update_Aadhar_Bank for one eligible couple (extra "jsonInfo", the row as
 * JSON). It shows the woman and her Aadhaar and bank details; with "isEdit" the ANM enters or
 * corrects them, the IFSC fixing the bank and branch from the IFSC master, and saves them to the
 * couple's record, which the list reloads on return.
 */
public class UpdateDetailsDialogActivity extends ParentActivity {
    DBAdapter mydb;
    JSONObject info;
    EditText et_aadhar, et_acc_no, et_ifsc;
    TextView tv_bank_name, tv_branch_name;
    String bank_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_details_dialog);
        mydb = DBAdapter.getInstance(getApplicationContext());
        boolean isEdit = getIntent().getBooleanExtra("isEdit", false);
        // Without a parsable row there is nothing to show or save, so the screen closes at once
        // and the return keeps the rest of onCreate from reading a null info.
        try {
            info = new JSONObject(getIntent().getStringExtra("jsonInfo"));
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_name)).setText(info.optString("name"));
        ((TextView) findViewById(R.id.tv_rch_id)).setText(info.optString("rchId"));
        ((TextView) findViewById(R.id.tv_age)).setText(info.optString("age"));
        ((TextView) findViewById(R.id.tv_mobile)).setText(info.optString("mobile"));
        new ImageLoader(this).DisplayThumbnail(info.optString("imgLoc"), (ImageView) findViewById(R.id.iv_photo));
        et_aadhar = (EditText) findViewById(R.id.et_aadhar);
        et_acc_no = (EditText) findViewById(R.id.et_acc_no);
        et_ifsc = (EditText) findViewById(R.id.et_ifsc);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_branch_name = (TextView) findViewById(R.id.tv_branch_name);
        // Going through value means a JSON null shows as an empty box rather than the text null.
        et_aadhar.setText(value("aadharNo"));
        et_acc_no.setText(value("accNo"));
        et_ifsc.setText(value("ifsc"));
        tv_bank_name.setText(value("bankName"));
        tv_branch_name.setText(value("branchName"));
        // In view mode the boxes stay visible but disabled and the save button is removed, so save
        // can only run while editing.
        et_aadhar.setEnabled(isEdit);
        et_acc_no.setEnabled(isEdit);
        et_ifsc.setEnabled(isEdit);

        Button btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        ((Button) findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // A JSON value, "" for an absent one or the text "null"
    private String value(String key) {
        String v = info.optString(key, "");
        return v.equals("null") ? "" : v;
    }

    void save() {
        String aadhar = et_aadhar.getText().toString().trim();
        String accNo = et_acc_no.getText().toString().trim();
        // The IFSC is upper-cased before the lookup and is stored in that form.
        String ifsc = et_ifsc.getText().toString().trim().toUpperCase();
        // Aadhaar is optional: an empty box passes, otherwise exactly twelve digits are required.
        // A number typed in groups with inner spaces is rejected, since trim removes only the
        // ends.
        if (aadhar.length() != 0 && !aadhar.matches("\\d{12}")) {
            showAlert(getString(R.string.msgAdhar));
            return;
        }
        if (ifsc.length() == 0) {
            showAlert(getString(R.string.EnterIFSC));
            return;
        }
        // The first matching master row decides the bank; with no row the IFSC is treated as
        // unknown and nothing is saved.
        Cursor c = mydb.getBankDetailsAsPerIFSC(ifsc);
        if (!c.moveToFirst()) {
            c.close();
            showAlert(getString(R.string.invalid_ifsc));
            return;
        }
        bank_code = c.getString(c.getColumnIndex("BankID"));
        tv_bank_name.setText(c.getString(c.getColumnIndex("BankName")));
        tv_branch_name.setText(c.getString(c.getColumnIndex("BranchName")));
        c.close();
        // The branch name saved is the one just copied from the master row, not any earlier text;
        // the record is identified by the _id and rchId from the passed JSON.
        mydb.updateAadharBankDetails(value("_id"), value("rchId"), aadhar, bank_code,
                tv_branch_name.getText().toString(), accNo, ifsc);
        Toast.makeText(getApplicationContext(), getString(R.string.lb_ancv_saved), Toast.LENGTH_SHORT).show();
        finish();
    }

    void showAlert(String message) {
        new AlertDialog.Builder(this).setTitle(getString(R.string.app_name)).setMessage(message)
                .setPositiveButton(getString(R.string.lb_anmloc_oak), null).show();
    }
}
