/*
 * Admin sign-in screen that branches once, at creation, on whether an admin password is already
 * stored in the "adminpref" shared preferences through AdminSession. When one is stored, the
 * submit button checks the typed password against the stored one, writes a log row through
 * DBAdapter and opens Home with login type "2". In that case the underlined forgot link opens a
 * dialog that takes a new password only after the built-in default password is entered. When none
 * is stored, a setup dialog opens at once and demands the default password plus a matching new
 * password before saving the session. Both password-saving paths return to MainActivity with
 * clear-top flags, and the locale is reapplied from the application object on create, on resume
 * and before Home starts.
 */
package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.norvotro.anmol.R;

public class AdminLoginScreen extends Activity {

    /**
     * subId, cdate and language come from the launching intent's extras and are passed on to Home.
     * subId keeps its empty default when there are no extras, and it, not the ID field, is what
     * the login check and the saved session use.
     */
    String subId = "", cdate, language;
    String ANMID = "", ANMPASS = "";
    /**
     * Copies of the forgot-password dialog's inputs, overwritten on each press of its set button.
     */
    String NEWPASS = "", DefaultPassword = "", CPASS = "";
    /**
     * Stored admin password, read once in onCreate; a password saved later by this instance is not
     * seen here until the screen is created again.
     */
    String ADMINPASS;
    private DBAdapter mydb;
    TextView tooltip, tooltip_anm1, tooltip_anm2;
    Cursor c;
    Button login;
    TextView login_label1;
    EditText anmid;
    EditText anmpass;
    TextView forget;
    /**
     * Trimmed inputs of the first-time setup dialog, overwritten on each press of its set button.
     */
    String DEFAULT_PASS = "", NEW_PASS = "", CNEW_PASS = "";
    /**
     * Case-insensitive match target for the default password in the first-time setup dialog; the
     * forgot-password dialog compares against the same literal written inline.
     */
    String ADMIN_DEFAULT_PASS = "<DEFAULT_ADMIN_PASSWORD>";
    String internet_status;
    AdminSession session_manager;
    /**
     * Static, so the last connectivity reading is shared by every instance of this screen;
     * onCreate turns it into internet_status "1" or "0" for the login log row.
     */
    static boolean radio_on = false;
    Dialog admin_dialog;
    private static final String TAG = AdminLoginScreen.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_screen);
        Log.v(TAG, "********* " + TAG + " *********");
        // Applies the application-wide locale so the getString calls below resolve in that
        // language; the layout inflated just above keeps the text it already has.
        setLocale("");
        mydb = DBAdapter.getInstance(getApplicationContext());
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            subId = extra.getString("subId");
            cdate = extra.getString("cdate");
            language = extra.getString("language");
        }

        c = mydb.getVillageDetails1();
        if (c.moveToFirst()) {
            c.getString(c.getColumnIndex("Contact_no"));
        }
        // Releases the cursor right after its first row is read; it is not used again.
        c.close();
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on == true) {
            internet_status = "1";
        } else {
            internet_status = "0";
        }


        forget = (TextView) findViewById(R.id.login_forget);
        forget.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tooltip = (TextView) findViewById(R.id.tooltip);
        tooltip.setVisibility(View.GONE);
        anmid = (EditText) findViewById(R.id.login_anamid);
        // The ID field only displays a label; the login check reads subId, never this field.
        anmid.setText(getResources().getString(R.string.lb_als_admin));
        login_label1 = (TextView) findViewById(R.id.login_label1);
        login_label1.setText(getResources().getString(R.string.lb_als_welcome));
        anmpass = (EditText) findViewById(R.id.login_pass);
        login = (Button) findViewById(R.id.login_submit);

        // Must exist before isLoggedIn and getUserDetails are called; both read "adminpref", and
        // id and pass come back null when nothing has been saved.
        session_manager = new AdminSession(getApplicationContext());
        HashMap<String, String> user = session_manager.getUserDetails();
        String userid = user.get("id");
        ADMINPASS = user.get("pass");

        // The "LoginIN" flag written by createLoginSession picks the branch: a stored password
        // means normal sign-in, none means forced setup.
        if (session_manager.isLoggedIn()) {

            login.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Checks stop at the first failure. Both empty shows an alert, an empty ID
                    // shows an alert, and an empty password shows the tooltip; only then is the
                    // password compared.
                    ANMID = subId.trim();
                    ANMPASS = anmpass.getText().toString().trim();
                    if (ANMID.length() == 0 && ANMPASS.length() == 0) {
                        showAlert(getResources().getString(R.string.lb_als_afam));
                        Toast.makeText(getApplication(), getResources().getString(R.string.lb_als_afam), Toast.LENGTH_SHORT).show();

                    } else if (ANMID.length() == 0) {
                        showAlert(getResources().getString(R.string.lb_als_eai));
                        Toast.makeText(getApplication(), getResources().getString(R.string.lb_als_alip), Toast.LENGTH_SHORT).show();
                    } else if (ANMPASS.length() == 0) {
                        tooltip.setVisibility(View.VISIBLE);
                        tooltip.setText(getResources().getString(R.string.lb_als_eanmp));
                        Toast.makeText(getApplication(), getResources().getString(R.string.lb_als_eanmp), Toast.LENGTH_SHORT).show();
                    } else if (ANMPASS.length() == 0) {
                        tooltip.setVisibility(View.VISIBLE);
                        tooltip.setText(getResources().getString(R.string.lb_als_pep));
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_als_pep), Toast.LENGTH_SHORT).show();

                    } else if (ADMINPASS.equalsIgnoreCase(ANMPASS)) {

                        // The comparison ignores case, so a stored "Admin1" also accepts "ADMIN1".
                        // On a match the log row gets the current time, internet_status,
                        // DBAdapter's pending and total counts, "1" and subId. In the time, hh is
                        // the 12-hour field, so 13:05 prints as 01:05.
                        mydb.insertAnmLog(DateFormat.format("dd-MM-yyyy hh:mm:ss", new Date()).toString(), internet_status, mydb.getTotalPendingCount(), "1", subId, mydb.getTotalRecordCount());
                        Intent i = new Intent(AdminLoginScreen.this, Home.class);
                        i.putExtra("subId", subId);
                        i.putExtra("cdate", cdate);
                        i.putExtra("language", language);
                        // Login type "2" travels both as an intent extra and through the static
                        // Cont.Login_Type.
                        i.putExtra("login", "2");
                        Cont.Login_Type = "2";
                        // Reapplies the application locale right before Home starts.
                        setLocale(language);
                        startActivity(i);

                    } else {
                        tooltip.setVisibility(View.VISIBLE);
                        tooltip.setText(getResources().getString(R.string.lb_als_ecp));
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_als_pnm), Toast.LENGTH_SHORT).show();
                    }

                }
            });


            forget.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A new dialog is built on each tap, so typed values never carry over between
                    // openings.
                    final Dialog passsetup_dialog = new Dialog(AdminLoginScreen.this);
                    passsetup_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Taps outside the dialog do not close it.
                    passsetup_dialog.setCanceledOnTouchOutside(false);
                    passsetup_dialog.setContentView(R.layout.password_setup);

                    final EditText npass = (EditText) passsetup_dialog.findViewById(R.id.login_newpass);
                    final EditText cpass = (EditText) passsetup_dialog.findViewById(R.id.login_confirmnewpass);
                    final EditText dpass = (EditText) passsetup_dialog.findViewById(R.id.login_default);

                    final Button setupButton = (Button) passsetup_dialog.findViewById(R.id.set_setup);
                    Button cancel = (Button) passsetup_dialog.findViewById(R.id.set_cancel);

                    tooltip_anm1 = (TextView) passsetup_dialog.findViewById(R.id.tooltip_anm1);
                    tooltip_anm2 = (TextView) passsetup_dialog.findViewById(R.id.tooltip_anm2);
                    final CheckBox box = (CheckBox) passsetup_dialog.findViewById(R.id.set_def_show);
                    box.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            // Unchecked masks all three fields; checked shows them as plain text
                            // and flips the box label between show and hide.
                            if (!isChecked) {
                                box.setText(getResources().getString(R.string.lb_ls_show));
                                dpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                npass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                cpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            } else {
                                box.setText(getResources().getString(R.string.lb_ls_hide));
                                dpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                npass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                cpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            }
                        }
                    });
                    setupButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // The new password is taken untrimmed while the confirmation is
                            // trimmed, so a new value "abc " against a confirmation "abc" falls
                            // into the mismatch branch.
                            NEWPASS = (npass.getText().toString()).toString();
                            DefaultPassword = dpass.getText().toString().toString();
                            if (DefaultPassword.length() == 0) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_als_pedp), Toast.LENGTH_SHORT).show();
                            } else if (DefaultPassword.equalsIgnoreCase("<DEFAULT_ADMIN_PASSWORD>")) {
                                if (NEWPASS.length() == 0) {
                                    tooltip_anm2.setVisibility(View.VISIBLE);
                                    tooltip_anm2.setText(getResources().getString(R.string.lb_als_penp));
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_als_penp), Toast.LENGTH_SHORT).show();
                                } else {
                                    CPASS = (cpass.getText().toString().toString()).trim();
                                    if (CPASS.length() == 0) {
                                        tooltip_anm2.setVisibility(View.GONE);
                                        tooltip_anm1.setVisibility(View.VISIBLE);
                                        tooltip_anm1.setText(getResources().getString(R.string.lb_als_pcnp));
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_als_pcnp), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // On a case-insensitive match the trimmed confirmation is
                                        // saved as the password and subId as the id, which also
                                        // sets the logged-in flag.
                                        if (NEWPASS.equalsIgnoreCase(CPASS)) {
                                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_als_pcs), Toast.LENGTH_SHORT).show();

                                            session_manager.createLoginSession(subId, CPASS);
                                            anmid.setText(subId);


                                            passsetup_dialog.dismiss();
                                            Intent i = new Intent(AdminLoginScreen.this,
                                                    MainActivity.class);
                                            i.putExtra("finish_all", true);

                                            // With CLEAR_TOP and SINGLE_TOP, an existing
                                            // MainActivity in the task has the activities above
                                            // it, this one included, finished and receives this
                                            // intent, finish_all extra included, instead of a new
                                            // copy being created.
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                            startActivity(i);


                                        } else {
                                            tooltip_anm2.setVisibility(View.GONE);
                                            tooltip_anm1.setVisibility(View.VISIBLE);
                                            tooltip_anm1.setText(getResources().getString(R.string.lb_als_pnm));
                                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_als_nm), Toast.LENGTH_SHORT).show();

                                        }
                                    }
                                }


                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_als_ecp), Toast.LENGTH_SHORT).show();
                            }

                        }

                    });
                    cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            passsetup_dialog.dismiss();
                        }
                    });
                    Utilities.setDialogWidth(AdminLoginScreen.this, passsetup_dialog);
                    passsetup_dialog.show();
                }
            });
        } else {
            // No stored password: the setup dialog opens immediately and no listener is bound to
            // the login button, so pressing it does nothing until a password is saved.
            admin_dialog = new Dialog(AdminLoginScreen.this);
            admin_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            admin_dialog.setCanceledOnTouchOutside(false);
            admin_dialog.setContentView(R.layout.admin_password_setup);

            final EditText set_def = (EditText) admin_dialog.findViewById(R.id.set_default);
            final EditText set_new_pass = (EditText) admin_dialog.findViewById(R.id.set_newpass);
            final EditText set_cnew_pass = (EditText) admin_dialog.findViewById(R.id.set_confirmnewpass);
            final Button setupButton = (Button) admin_dialog.findViewById(R.id.set_setup);
            Button reset = (Button) admin_dialog.findViewById(R.id.set_reset);
            Button cancel = (Button) admin_dialog.findViewById(R.id.set_cancel);

            final CheckBox box1 = (CheckBox) admin_dialog.findViewById(R.id.set_def_show);
            // Same show/hide toggle as the forgot-password dialog, applied to the setup dialog's
            // three fields.
            box1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (!isChecked) {
                        box1.setText(getResources().getString(R.string.lb_ls_show));
                        set_def.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        set_new_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        set_cnew_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        box1.setText(getResources().getString(R.string.lb_ls_hide));
                        set_def.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        set_new_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        set_cnew_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                }
            });

            // Cancel starts MainActivity without clear-top flags, so this screen is not finished
            // and stays in the back stack below it.
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    admin_dialog.dismiss();

                    Intent i = new Intent(AdminLoginScreen.this, MainActivity.class);
                    startActivity(i);
                    admin_dialog.dismiss();
                }
            });
            // Reset only clears the three fields; nothing stored is touched.
            reset.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    set_def.setText("");
                    set_new_pass.setText("");
                    set_cnew_pass.setText("");

                }
            });
            setupButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // All three inputs are trimmed and checked for emptiness in the order default,
                    // new, confirm, each failure showing its own toast and stopping there. After
                    // that the default must match ADMIN_DEFAULT_PASS and the new pair must match
                    // each other, both ignoring case.
                    DEFAULT_PASS = set_def.getText().toString().trim();
                    if (DEFAULT_PASS.length() <= 0) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_als_pedp), Toast.LENGTH_SHORT).show();
                    } else {
                        NEW_PASS = set_new_pass.getText().toString().trim();
                        if (NEW_PASS.length() <= 0) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_als_penp), Toast.LENGTH_SHORT).show();
                        } else {
                            CNEW_PASS = set_cnew_pass.getText().toString().trim();
                            if (CNEW_PASS.length() <= 0) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_als_pcnp), Toast.LENGTH_SHORT).show();
                            } else {

                                if (ADMIN_DEFAULT_PASS.equalsIgnoreCase(DEFAULT_PASS)) {
                                    if (NEW_PASS.equalsIgnoreCase(CNEW_PASS)) {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_als_pcs), Toast.LENGTH_SHORT).show();

                                        // Saves subId as the id and sets the logged-in flag, so
                                        // the next creation of this screen takes the sign-in
                                        // branch.
                                        session_manager.createLoginSession(subId, CNEW_PASS);

                                        admin_dialog.dismiss();

                                        Intent i = new Intent(AdminLoginScreen.this,
                                                MainActivity.class);
                                        i.putExtra("finish_all", true);

                                        // Same return path as the forgot-password dialog: the
                                        // activities above an existing MainActivity are finished.
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(i);

                                    } else {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_als_npnm), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_als_dpnm), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                }

            });
            Utilities.setDialogWidth(AdminLoginScreen.this, admin_dialog);
            admin_dialog.show();
        }
    }


    // The argument is ignored; the locale always comes from the application object
    public void setLocale(String lang) {
        String nlang;
        // The cast requires the application object to be a GlobalVariable; otherwise it throws
        // ClassCastException.
        GlobalVariable gv = (GlobalVariable) getApplication();
        nlang = gv.getLocale();
        Locale myLocale = new Locale(nlang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // After updateConfiguration, later getString calls on these resources resolve in the new
        // locale; text already on screen is not refreshed.
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * Runs on every return to the screen, so a locale changed elsewhere in the application is
     * picked up.
     */
    @Override
    public void onResume() {
        super.onResume();
        setLocale("");
    }

    /**
     * Modal message titled with the app name. The OK listener is empty because AlertDialog buttons
     * close the dialog by themselves.
     */
    public void showAlert(String message) {

        new AlertDialog.Builder(this)

                .setTitle(getResources().getString(R.string.app_name))

                .setMessage(message)

                .setPositiveButton(getResources().getString(R.string.lb_als_ok),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }

                        }).show();
    }
}
