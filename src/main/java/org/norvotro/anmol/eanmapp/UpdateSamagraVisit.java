/*
 * Shows and saves the Samagra IDs and bank account of one beneficiary record, identified by the
 * "rch_id" extra. onCreate reads the intent extras and binds the views. It wires the listeners,
 * switches the bank section into IFSC-search mode, then prefills the form from getSamagraDetails
 * and re-resolves the stored bank by looking up its IFSC. The shared bankCode field is set only by
 * an IFSC lookup, at load or in onClickSearchBankDetails, and is cleared by onClickEditIFSC or a
 * failed lookup. Save runs a chain of checks that stops at the first failure with an alert. It
 * then asks for confirmation, and submitSamagraData queues an XML payload, updates the local
 * record and closes the screen.
 */
package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.norvotro.anmol.R;
import org.norvotro.anmol.control.MyTextView;
import org.norvotro.anmol.utils.DeviceUtil;

/**
 * Activity holding the form state; the string fields are filled from intent extras in onCreate and
 * later sent with the submission.
 */
public class UpdateSamagraVisit extends SuperActivity {
    private static final String TAG = UpdateSamagraVisit.class.getSimpleName();
    MyTextView bname;
    MyTextView dob;
    MyTextView mobile;
    String name1;
    String hname1;
    String mobile1;
    String mpID1;
    String ec_no1;
    /**
     * Read from the same "rch_id" extra as mpID; this copy is sent with the submission and keys
     * the local update in submitSamagraData.
     */
    String rch_id;
    /**
     * Record id used to gate the screen, to pick the RCH id label and to load stored Samagra
     * details; a value of "0" makes onCreate finish at once.
     */
    String mpID;
    MyTextView rch_SrNo;
    String rchSrNo;
    String reg_date;
    String anm_id;
    String state_code;
    MyTextView rchID;
    EditText mpId;
    String name;
    EditText womenName;
    EditText samagraIdWomen;
    EditText samagraIdHusband;
    EditText samagraIdFamily;
    EditText accNumber;
    EditText ifscCode;
    EditText confirm_acc_no;
    private DBAdapter mydb;
    Button save;
    String str_acc_no, str_confirm_acc_no;
    /**
     * Starts as "0", which the save checks treat the same as no bank chosen; an IFSC lookup
     * replaces it with the matched bank id, and clearing sets it to null, which those checks also
     * reject.
     */
    String bankCode = "0";
    AutoCompleteTextView autoBankName;
    String language;

    private EditText wife_name, husband_name;
    private CheckBox cb_husband_name_na;
    private FrameLayout fl_na_utility;

    private RadioGroup rg_is_single_mother;
    private RadioButton rb_is_single_mother_no, rb_is_single_mother_yes;
    private RadioGroup rg_bank_details_search_by_bank_name_or_ifsc;
    private RadioButton rb_search_by_ifsc;
    private Button btn_search_ifsc, btn_edit_ifsc;

    private AutoCompleteTextView autoBankBranchName;

    /**
     * Left empty; all setup for this screen happens in onCreate.
     */
    @Override
    protected void onCreation() {

    }

    /**
     * Left empty; this screen fills its views directly in onCreate instead of through this hook.
     */
    @Override
    protected void loadInfotoViews(String text, int id) {

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the framework throws
        // when the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_samagra_visit);

        Log.v(TAG, "********* " + TAG + " *********");

        // When there are no extras, every string field stays null, including language, which is
        // then not defaulted.
        Bundle extras_Page = getIntent().getExtras();
        if (extras_Page != null) {
            ec_no1 = extras_Page.getString("ec_no");
            name1 = extras_Page.getString("name");
            hname1 = extras_Page.getString("hname");
            mobile1 = extras_Page.getString("mobile");
            mpID = extras_Page.getString("rch_id");
            String chc = extras_Page.getString("chc");
            mpID1 = extras_Page.getString("mcts_id");
            String age = extras_Page.getString("age");
            rchSrNo = extras_Page.getString("rchSrNo");
            rch_id = extras_Page.getString("rch_id");
            String subcenter = extras_Page.getString("subcenter");
            String block1 = extras_Page.getString("block");
            String distt = extras_Page.getString("distt");
            String anmId = extras_Page.getString("anm_id");
            state_code = extras_Page.getString("state_code");
            String district_code1 = extras_Page.getString("district_code");
            String healthblock_code = extras_Page.getString("healthblock_code");
            String healthfacility_code = extras_Page
                    .getString("healthfacility_code");
            String healthsubfacility_code = extras_Page
                    .getString("healthsubfacility_code");
            String village_code = extras_Page.getString("village_code");
            String taluka_code = extras_Page.getString("taluka_code");
            String healthfacilityType = extras_Page.getString("HealthFacility_Type");
            language = extras_Page.getString("language");
            // A missing value, an empty value and the literal text "null" all fall back to "en".
            if (language == null || language.isEmpty()
                    || language.equals("null")) {
                language = "en";
            }
        }

        mydb = DBAdapter.getInstance(getApplicationContext());
        mpId = findViewById(R.id.mpId);
        womenName = findViewById(R.id.womenName);
        EditText womenDob = findViewById(R.id.womenDob);
        samagraIdWomen = findViewById(R.id.samagraIdWomen);
        samagraIdHusband = findViewById(R.id.samagraIdHusband);
        samagraIdFamily = findViewById(R.id.samagraIdFamily);
        autoBankName = findViewById(R.id.bankName);
        EditText branchName = findViewById(R.id.branchName);
        accNumber = findViewById(R.id.accNumber);
        ifscCode = findViewById(R.id.ifscCode);
        confirm_acc_no = findViewById(R.id.confirm_accNumber);


        wife_name = findViewById(R.id.wife_name);
        husband_name = findViewById(R.id.husband_name);

        cb_husband_name_na = findViewById(R.id.cb_husband_name_na);

        LinearLayout ll_samagra_id_husband = findViewById(R.id.ll_samagra_id_husband);

        fl_na_utility = findViewById(R.id.fl_na_utility);

        rg_is_single_mother = findViewById(R.id.rg_is_single_mother);
        rb_is_single_mother_no = findViewById(R.id.rb_is_single_mother_no);
        rb_is_single_mother_yes = findViewById(R.id.rb_is_single_mother_yes);

        rg_bank_details_search_by_bank_name_or_ifsc = findViewById(R.id.rg_bank_details_search_by_bank_name_or_ifsc);
        RadioButton rb_search_by_bank_name = findViewById(R.id.rb_search_by_bank_name);
        rb_search_by_ifsc = findViewById(R.id.rb_search_by_ifsc);
        btn_search_ifsc = findViewById(R.id.btn_search_ifsc);
        btn_edit_ifsc = findViewById(R.id.btn_edit_ifsc);


        autoBankBranchName = findViewById(R.id.branch_name);

        LinearLayout ll = findViewById(R.id.ll_samagra_id_husband);
        womenName.setText(name1);

        EditText methodOther = findViewById(R.id.methodother);

        bname = (MyTextView) findViewById(R.id.bname);
        // Plain string concatenation, so a missing name or husband name shows up as the text
        // "null".
        bname.setText(name1 + getResources().getString(R.string.wo) + hname1);

        dob = (MyTextView) findViewById(R.id.dob);
        dob.setText(getResources().getString(R.string.lb_lcae_rd) + " "
                + reg_date);

        mobile = (MyTextView) findViewById(R.id.mobile);
        mobile.setText(getResources().getString(R.string.tvMobile) + mobile1);

        rch_SrNo = (MyTextView) findViewById(R.id.rch_SrNo);
        rch_SrNo.setText(getResources().getString(R.string.tvRCH) + rchSrNo);

        MyTextView checkup = (MyTextView) findViewById(R.id.check_up);


        rchID = (MyTextView) findViewById(R.id.rchID);
        // Setup runs only when the mpId view exists and mpID is not "0", compared
        // case-insensitively; a null mpID passes this gate because equalsIgnoreCase(null) is
        // false, and the label then falls back to mcts_id.
        if (mpId != null && !"0".equalsIgnoreCase(mpID)) {
            // Label source priority: the rch_id extra first, then mcts_id, and the "awaited" text
            // when neither is usable or the chosen one is "0".
            if (mpID != null) {
                if (mpID.equalsIgnoreCase("0")) {
                    rchID.setText(getResources().getString(R.string.lb_av_rchid) + getResources().getString(R.string.id_awaited));
                } else {
                    rchID.setText(getResources().getString(R.string.lb_av_rchid) + mpID);
                }
            } else if (mpID1 != null) {
                if (mpID1.equalsIgnoreCase("0")) {
                    rchID.setText(getResources().getString(R.string.lb_av_rchid) + getResources().getString(R.string.id_awaited));
                } else {
                    rchID.setText(getResources().getString(R.string.lb_av_rchid) + mpID1);
                }
            } else {
                rchID.setText(getResources().getString(R.string.lb_av_rchid) + getResources().getString(R.string.id_awaited));
            }
            save = findViewById(R.id.save);
            mydb = DBAdapter.getInstance(getApplicationContext());
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "subid" preference is read fresh on every click, defaulting to an empty
                    // string when it is absent.
                    SharedPreferences mypreferences = UpdateSamagraVisit.this.getSharedPreferences(
                            "MyPrefs", Context.MODE_PRIVATE);
                    anm_id = mypreferences.getString("subid", "");
                    // Raw, untrimmed texts are kept here for the account-match check further down.
                    str_acc_no = accNumber.getText().toString();
                    str_confirm_acc_no = confirm_acc_no.getText().toString();

                    // Checks run in order and only the first failure is reported, so the user
                    // fixes one problem per tap of Save.
                    if (TextUtils.isEmpty(wife_name.getText().toString().trim())) {
                        wife_name.requestFocus();
                        showAlert(getResources().getString(R.string.wife_name));
                    } else if (samagraIdWomen.getText().toString().trim().length() != 9) {
                        showAlert(getResources().getString(R.string.samagra_id_validation_msg));
                    } else if (samagraIdWomen.getText().toString().trim().equals("000000000")) {
                        showAlert(getResources().getString(R.string.samagra_id_validation_msg));
                    } else if (rg_is_single_mother.getCheckedRadioButtonId() == -1) {
                        showAlert(getResources().getString(R.string.please_select_is_single_mother));
                    } else if (TextUtils.isEmpty(husband_name.getText().toString().trim())) {
                        husband_name.requestFocus();
                        showAlert(getResources().getString(R.string.husband_name));
                    } else if (rb_is_single_mother_no.isChecked() && samagraIdHusband.getText().toString().trim().length() != 9) {
                        showAlert(getResources().getString(R.string.hus_samagra_id_validation_msg));
                    } else if (rb_is_single_mother_no.isChecked() && samagraIdHusband.getText().toString().trim().length() != 9) {
                        showAlert(getResources().getString(R.string.hus_samagra_id_validation_msg));
                    } else if (rb_is_single_mother_no.isChecked() && !TextUtils.isEmpty(samagraIdHusband.getText()) && samagraIdHusband.getText().toString().trim().equals("000000000")) {
                        showAlert(getResources().getString(R.string.hus_samagra_id_validation_msg));
                    } else if (samagraIdWomen.getText().toString().trim().equals(samagraIdHusband.getText().toString().trim())) {
                        showAlert(getResources().getString(R.string.alert_samagra_same));
                    } else if (!TextUtils.isEmpty(samagraIdFamily.getText()) && samagraIdFamily.getText().toString().trim().length() != 8) {
                        showAlert(getResources().getString(R.string.family_samagra_id_validation_msg));
                    } else {
                        String str_ifsc_code = ifscCode.getText().toString().trim();

                        if (TextUtils.isEmpty(str_ifsc_code)) {
                            showAlert(getResources().getString(R.string.EnterIFSC));
                        } else if (!str_ifsc_code.matches("^[A-Za-z]{4}0[A-Z0-9a-z]{6}$")) {
                            showAlert(getResources().getString(R.string.invalid_ifsc));
                        } else if (TextUtils.isEmpty(autoBankName.getText().toString().trim()) || TextUtils.isEmpty(bankCode) || "0".equals(bankCode)) {
                            autoBankName.setText("");
                            showAlert(getResources().getString(R.string.invalid_bank_name));
                        } else if (TextUtils.isEmpty(autoBankBranchName.getText().toString().trim())) {
                            showAlert(getString(R.string.invalid_branch_name));
                        } else if (TextUtils.isEmpty(accNumber.getText().toString().trim())) {
                            showAlert(getResources().getString(R.string.EnterBank));
                        } else if (accNumber.getText().toString().trim().length() < 7) {
                            showAlert(getString(R.string.account_no_not_be_less_then_7));
                        } else if (!str_acc_no.equals(str_confirm_acc_no)) {
                            showAlert(getString(R.string.account_no_not_matched));
                        } else {
                            try {
                                // Catches 7-character values that are numerically small, e.g.
                                // "0000123" passes the length check but parses to 123, which is
                                // below 1000000 and is rejected.
                                if (Long.parseLong(accNumber.getText().toString().trim()) < 1000000) {
                                    showAlert(getString(R.string.invalid_account_no));
                                    return;
                                }
                            } catch (Exception e) {
                                // account numbers that cannot be parsed skip the range check
                            }
                            // All checks passed; nothing is saved until the user confirms in the
                            // dialog.
                            showConfirmDialog();
                        }

                    }
                }
            });

            // Switches the bank section between two modes: IFSC search, where only the IFSC field
            // is editable, and bank-name entry, where the IFSC field is locked.
            rg_bank_details_search_by_bank_name_or_ifsc.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_search_by_ifsc) {
                        autoBankName.setEnabled(false);
                        autoBankBranchName.setEnabled(false);
                        ifscCode.setEnabled(true);
                        ifscCode.requestFocus();
                        btn_search_ifsc.setVisibility(View.VISIBLE);
                    } else if (checkedId == R.id.rb_search_by_bank_name) {
                        autoBankName.setEnabled(true);
                        autoBankBranchName.setEnabled(true);
                        ifscCode.setEnabled(false);
                        btn_search_ifsc.setVisibility(View.GONE);
                        btn_edit_ifsc.setVisibility(View.GONE);
                        autoBankName.setSelection(autoBankName.getText().length());
                        autoBankName.requestFocus();
                    }
                }
            });

            wife_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // setText below re-enters this watcher; on the second pass the text is already
                    // uppercase, so next equals current and the recursion stops.
                    String current = wife_name.getText().toString();
                    String next = s.toString().toUpperCase();

                    if (!next.equals(current)) {
                        // The selection end is saved before setText so the cursor stays where the
                        // user was typing instead of jumping to the start.
                        int cursor = wife_name.getSelectionEnd();
                        wife_name.setText(next);
                        wife_name.setSelection(cursor);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            husband_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same uppercase-and-restore-cursor pattern as the wife name watcher, applied
                    // to the husband name.
                    String current = husband_name.getText().toString();
                    String next = s.toString().toUpperCase();

                    if (!next.equals(current)) {
                        int cursor = husband_name.getSelectionEnd();
                        husband_name.setText(next);
                        husband_name.setSelection(cursor);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            ifscCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same uppercase pattern for the IFSC code, which also uppercases codes put
                    // into the field during prefill.
                    String current = ifscCode.getText().toString();
                    String next = s.toString().toUpperCase();

                    if (!next.equals(current)) {
                        int cursor = ifscCode.getSelectionEnd();
                        ifscCode.setText(next);
                        ifscCode.setSelection(cursor);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Registered with an empty body, so toggling this checkbox has no effect on the form.
            cb_husband_name_na.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                }
            });

            rg_is_single_mother.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // "Yes" puts the NA string into the husband name and disables it; "No" resets
                    // it to the blank string and enables it for entry.
                    husband_name.setText(checkedId == R.id.rb_is_single_mother_yes ? R.string.na : R.string.blank);
                    husband_name.setSelection(husband_name.getText().length());
                    husband_name.setEnabled(checkedId != R.id.rb_is_single_mother_yes);

                    samagraIdHusband.setEnabled(checkedId != R.id.rb_is_single_mother_yes);
                    // Choosing "Yes" clears the husband Samagra ID, while "No" keeps whatever was
                    // already typed.
                    samagraIdHusband.setText(checkedId == R.id.rb_is_single_mother_yes ? null : samagraIdHusband.getText());
                    samagraIdHusband.setSelection(samagraIdHusband.getText().length());

                    // Focus moves to the next field the user still needs: family ID for a single
                    // mother, otherwise the husband name.
                    if (checkedId == R.id.rb_is_single_mother_yes) {
                        samagraIdFamily.requestFocus();
                    } else {
                        husband_name.requestFocus();
                    }

                    // The overlay on the husband section is tinted when "Yes" is chosen and fully
                    // transparent (alpha 00) otherwise.
                    ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(checkedId == R.id.rb_is_single_mother_yes ? "#8087A9CC" : "#00ffffff"));
                    fl_na_utility.setForeground(colorDrawable);
                }
            });

            // Fires the listener registered above so the screen starts in IFSC-search mode; it
            // must come after that registration and before the prefill, which may then lock the
            // IFSC field on a match.
            rb_search_by_ifsc.performClick();

            Cursor data = null;
            try {
                // Only the first row of the stored details is used to prefill the form.
                data = mydb.getSamagraDetails(mpID);
                if (data != null && data.getCount() > 0) {
                    data.moveToFirst();
                    String benName = data.getString(data.getColumnIndex("name"));
                    String husbandName = data.getString(data.getColumnIndex("hname"));
                    String samagraId = data.getString(data.getColumnIndex("samagra_id_mother"));
                    String hsamagraId = data.getString(data.getColumnIndex("samagra_id_husband"));
                    String fsamagraId = data.getString(data.getColumnIndex("samagra_id_family"));
                    String bankid = data.getString(data.getColumnIndex("bank_code"));
                    String accno = data.getString(data.getColumnIndex("acc_no"));
                    String ifsccode = data.getString(data.getColumnIndex("ifsc_code"));
                    String status = data.getString(data.getColumnIndex("status1"));
                    String branchname = data.getString(data.getColumnIndex("branch_name"));
                    data.close();

                    wife_name.setText(benName);
                    wife_name.setSelection(wife_name.getText().length());

                    // A stored husband name equal to the localized NA string, or to "NA", is read
                    // as a single mother.
                    if (getString(R.string.na).equalsIgnoreCase(husbandName) || "NA".equalsIgnoreCase(husbandName)) {
                        // The radio is set before the husband fields because its listener
                        // overwrites the husband name and may clear the husband ID; the stored
                        // values written next replace those changes.
                        rb_is_single_mother_yes.setChecked(true);
                    } else {
                        rb_is_single_mother_no.setChecked(true);
                    }
                    husband_name.setText(husbandName);
                    husband_name.setSelection(husband_name.getText().length());
                    samagraIdWomen.setText(samagraId);
                    samagraIdWomen.setSelection(samagraIdWomen.getText().length());
                    samagraIdHusband.setText(hsamagraId);
                    samagraIdHusband.setSelection(samagraIdHusband.getText().length());
                    samagraIdFamily.setText(fsamagraId);
                    samagraIdFamily.setSelection(samagraIdFamily.getText().length());

                    // A stored account number is shown only when it is non-empty, all digits and
                    // not "0", so a "0" placeholder leaves the field blank.
                    if (!TextUtils.isEmpty(accno) && TextUtils.isDigitsOnly(accno) && !accno.equals("0")) {
                        accNumber.setText(accno);
                        accNumber.setSelection(accNumber.getText().length());
                    }

                    ifscCode.setText(ifsccode);
                    ifscCode.setSelection(ifscCode.getText().length());

                    wife_name.requestFocus();

                    boolean isRecordFound = false;
                    // A null or non-numeric stored bank code throws here; the catch below then
                    // skips bank matching, leaving bankCode at its initial "0", which save
                    // rejects.
                    int BankId = Integer.parseInt(bankid);
                    // The IFSC row can list several branches; the stored bank counts as resolved
                    // only when both the bank id and the branch name (ignoring case) match one of
                    // them.
                    Cursor cursor = mydb.getBankDetailsAsPerIFSC(ifsccode);
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            IFSCMaster object = new IFSCMaster(
                                    cursor.getInt(cursor.getColumnIndex("BranchId")),
                                    ifsccode,
                                    cursor.getString(cursor.getColumnIndex("BranchName")),
                                    cursor.getInt(cursor.getColumnIndex("BankID")),
                                    cursor.getString(cursor.getColumnIndex("BankName")));

                            // The first matching row fills bankCode and both names and locks the
                            // IFSC field, so save works without a new lookup.
                            if (object.getBankId() == BankId && object.getBranchName().equalsIgnoreCase(branchname)) {
                                Toast.makeText(this, "Bank Details Matched.", Toast.LENGTH_LONG).show();
                                bankCode = bankid;
                                autoBankBranchName.setText(object.getBranchName());
                                autoBankName.setText(object.getBankName());

                                ifscCode.setEnabled(false);
                                btn_search_ifsc.setVisibility(View.GONE);
                                btn_edit_ifsc.setVisibility(View.VISIBLE);

                                isRecordFound = true;

                                break;
                            }
                        } while (cursor.moveToNext());
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // With no match the bank selection is cleared and the search button shown,
                    // forcing a fresh lookup before save.
                    if (!isRecordFound) {
                        bankCode = null;
                        autoBankBranchName.setText(null);
                        autoBankName.setText(null);

                        btn_search_ifsc.setVisibility(View.VISIBLE);
                        btn_edit_ifsc.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (data != null) {
                    data.close();
                }
            }
        } else {
            // Reached when the mpId view is missing or the record id is "0": the user gets the
            // "awaited" toast and the screen closes.
            Toast.makeText(UpdateSamagraVisit.this, getString(R.string.lb_av_rchid) + getString(R.string.id_awaited), Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    /**
     * Non-cancelable confirm step: OK calls submitSamagraData, while Cancel has no listener and
     * only dismisses, leaving the form as it is.
     */
    private void showConfirmDialog() {
        AlertDialog.Builder db = new AlertDialog.Builder(this);
        db.setCancelable(false);
        db.setTitle(getResources().getString(R.string.app_name))
                .setMessage(R.string.confirm_dialog)
                .setPositiveButton(getResources().getString(R.string.lb_wst_ok), (dialog, which) -> submitSamagraData())
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .show();
    }

    /**
     * Builds the XML payload from the current field values, queues it, mirrors the same values
     * into the local record and then closes the screen.
     */
    private void submitSamagraData() {
        // This text opens by closing MPID; the opening tags through <MPID> are passed separately
        // as the first argument, and this method does not join the two or supply an MPID value
        // itself.
        String sdata = "</MPID><wife_name>"
                + wife_name.getText().toString().trim()
                + "</wife_name><WID>"
                + samagraIdWomen.getText().toString().trim()
                + "</WID><husband_name>"
                + husband_name.getText().toString().trim()
                + "</husband_name><HID>"
                + samagraIdHusband.getText().toString().trim()
                + "</HID><FID>"
                + samagraIdFamily.getText().toString().trim()
                + "</FID><branchName>"
                + autoBankBranchName.getText().toString()
                + "</branchName><BankCode>"
                + bankCode
                + "</BankCode><accountNumber>"
                + accNumber.getText().toString().trim()
                + "</accountNumber><ifscCode>"
                + ifscCode.getText().toString().trim()
                + "</ifscCode></SamagraDetail></NewDataSet>";
        // Sent with the record's ec_no, rch_id and state code and the "SetSamagradetails" name.
        mydb.sendGPRSNIC("<NewDataSet><SamagraDetail><MPID>", sdata, 0, ec_no1,
                rch_id, state_code, "SetSamagradetails", "13");

        // Writes the same trimmed values locally, keyed by rch_id; the branch name is passed as
        // typed, without trimming, just as in the XML.
        mydb.updateSamagraInECS(wife_name.getText().toString().trim(),
                samagraIdWomen.getText().toString().trim(),
                husband_name.getText().toString().trim(), samagraIdHusband
                        .getText().toString().trim(), samagraIdFamily
                        .getText().toString().trim(), rch_id, bankCode, autoBankBranchName.getText().toString(), accNumber.getText().toString().trim(), ifscCode.getText().toString().trim());

        Toast.makeText(UpdateSamagraVisit.this, "Data Saved",
                Toast.LENGTH_LONG).show();
        // Closing right after the toast ends the screen; the toast still shows because it is not
        // tied to the activity window.
        finish();
    }

    /**
     * Shows a non-cancelable message with a single OK button; the empty listener is enough because
     * the dialog dismisses itself when the button is tapped.
     */
    public void showAlert(String message) {
        AlertDialog.Builder db = new AlertDialog.Builder(this);
        db.setCancelable(false);
        db.setTitle(getResources().getString(R.string.app_name))
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.lb_wst_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * Looks up bank and branch by IFSC code; its View parameter is not read.
     */
    public void onClickSearchBankDetails(View view) {
        String str_ifsc_code = ifscCode.getText().toString().trim();

        // Uses the same IFSC checks as Save, so a lookup is never run on an empty or badly formed
        // code.
        if (TextUtils.isEmpty(str_ifsc_code)) {
            showAlert(getResources().getString(R.string.EnterIFSC));
        } else if (!str_ifsc_code.matches("^[A-Za-z]{4}0[A-Z0-9a-z]{6}$")) {
            showAlert(getResources().getString(R.string.invalid_ifsc));
        } else {
            Cursor c;
            c = mydb.getBankDetailsAsPerIFSC(str_ifsc_code);
            if (c != null && c.moveToFirst()) {

                // Rows are copied into plain lists so the cursor can be closed below while the
                // branch picker stays open.
                final List<IFSCMaster> list = new ArrayList<>(c.getCount());
                List<String> branchNames = new ArrayList<>(c.getCount());

                do {
                    IFSCMaster object = new IFSCMaster(
                            c.getInt(c.getColumnIndex("BranchId")),
                            str_ifsc_code,
                            c.getString(c.getColumnIndex("BranchName")),
                            c.getInt(c.getColumnIndex("BankID")),
                            c.getString(c.getColumnIndex("BankName")));

                    branchNames.add(c.getString(c.getColumnIndex("BranchName")));

                    list.add(object);
                } while (c.moveToNext());
                // With several branches for one IFSC, a non-cancelable picker forces a choice;
                // picking sets bankCode and both names but, unlike the single-row case, leaves the
                // IFSC field editable and the search button showing.
                if (list.size() > 1) {
                    CharSequence[] branchNamesCS = branchNames.toArray(new CharSequence[0]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Please Select Branch Name");
                    builder.setCancelable(false);
                    builder.setItems(branchNamesCS, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            Log.e("ItemIndex", item + "");
                            // The picker index maps straight to list, because branchNames was
                            // filled in the same order as list.
                            bankCode = String.valueOf(list.get(item).getBankId());
                            autoBankName.setText(list.get(item).getBankName());
                            autoBankBranchName.setText(list.get(item).getBranchName());
                        }

                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else if (list.size() == 1) {
                    bankCode = String.valueOf(list.get(0).getBankId());
                    autoBankName.setText(list.get(0).getBankName());
                    autoBankBranchName.setText(list.get(0).getBranchName());

                    ifscCode.setEnabled(false);
                    btn_search_ifsc.setVisibility(View.GONE);
                    btn_edit_ifsc.setVisibility(View.VISIBLE);
                    DeviceUtil.hideKeyboard(this);
                }
            } else {
                // No rows: the user is told and any earlier bank selection is cleared, so save is
                // rejected until a lookup succeeds.
                showAlert(getResources().getString(R.string.data_not_found));

                bankCode = null;
                autoBankName.setText(null);
                autoBankBranchName.setText(null);
            }
            if (c != null) {
                c.close();
            }

        }
    }

    /**
     * Undoes a resolved lookup: clearing bankCode and both names makes save reject the form until
     * the IFSC is searched again, and the field is reopened with the keyboard shown.
     */
    public void onClickEditIFSC(View view) {
        bankCode = null;
        autoBankName.setText(null);
        autoBankBranchName.setText(null);

        ifscCode.setEnabled(true);
        btn_search_ifsc.setVisibility(View.VISIBLE);
        btn_edit_ifsc.setVisibility(View.GONE);

        DeviceUtil.showKeyboard(ifscCode);
    }
}
