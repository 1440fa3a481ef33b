/*
 * Activity with a blank layout that, when a session already exists, starts LoginScreen; otherwise
 * it shows a dialog for choosing a new password. The dialog holds two password fields, a show/hide
 * checkbox and set/cancel buttons. The set button checks both fields are non-empty and equal,
 * stores the password through SessionManager.createLoginSession, then starts Home and closes the
 * dialog and this activity. Messages for each failed check come from string resources and are
 * shown as short toasts.
 */
package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.Toast;

import org.norvotro.anmol.R;

public class PasswordSetUp extends Activity {

    /**
     * Hold the values read on the most recent set click; they are overwritten on every attempt.
     */
    String NEWPASS = "", CPASS = "";
    SessionManager session;
    Dialog passsetup_dialog;
    private static final String TAG = PasswordSetUp.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blank);
        Log.v(TAG, "********* " + TAG + " *********");
        session = new SessionManager(getApplicationContext());
        // This activity is not finished in this branch, so it stays below LoginScreen on the back
        // stack.
        if (session.isLoggedIn()) {
            Intent obj = new Intent(PasswordSetUp.this, LoginScreen.class);
            startActivity(obj);
        } else {
            passsetup_dialog = new Dialog(PasswordSetUp.this);
            passsetup_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Outside touches cannot close the dialog, though the back key can still cancel it
            // since the dialog remains cancelable.
            passsetup_dialog.setCanceledOnTouchOutside(false);
            passsetup_dialog.setContentView(R.layout.password_setup);

            final EditText pass = (EditText) passsetup_dialog
                    .findViewById(R.id.login_newpass);
            final EditText cpass = (EditText) passsetup_dialog
                    .findViewById(R.id.login_confirmnewpass);
            Button set_setup = (Button) passsetup_dialog
                    .findViewById(R.id.set_setup);
            Button cancel = (Button) passsetup_dialog
                    .findViewById(R.id.set_cancel);
            final CheckBox show_pass = (CheckBox) passsetup_dialog
                    .findViewById(R.id.set_def_show);
            show_pass
                    .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            // Checked shows both fields in plain text and switches the label to
                            // the hide string; unchecked masks them again and restores the show
                            // label.
                            if (isChecked) {
                                show_pass
                                        .setText(getResources().getString(
                                                R.string.lb_ls_hide));
                                pass.setTransformationMethod(HideReturnsTransformationMethod
                                        .getInstance());
                                cpass.setTransformationMethod(HideReturnsTransformationMethod
                                        .getInstance());

                                cpass.setTransformationMethod(HideReturnsTransformationMethod
                                        .getInstance());

                            } else {
                                show_pass
                                        .setText(getResources().getString(
                                                R.string.lb_ls_show));
                                pass.setTransformationMethod(PasswordTransformationMethod
                                        .getInstance());
                                cpass.setTransformationMethod(PasswordTransformationMethod
                                        .getInstance());
                                cpass.setTransformationMethod(PasswordTransformationMethod
                                        .getInstance());

                            }
                        }
                    });
            set_setup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NEWPASS = pass.getText().toString();
                    // Only an empty new password is rejected; it is not trimmed, so a value made
                    // only of spaces passes this check.
                    if (NEWPASS.length() == 0) {

                        Toast.makeText(
                                getApplicationContext(),
                                getResources().getString(R.string.lb_psu_penp),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // The confirmation is trimmed, so a whitespace-only confirmation is
                        // rejected here as empty.
                        CPASS = cpass.getText().toString().trim();
                        if (CPASS.length() == 0) {
                            Toast.makeText(
                                    getApplicationContext(),
                                    getResources().getString(
                                            R.string.lb_psu_pcnp),
                                    Toast.LENGTH_SHORT).show();

                        } else {

                            // equals compares the untrimmed new password with the trimmed
                            // confirmation, so spaces at either end of the first field make them
                            // differ.
                            if (NEWPASS.equals(CPASS)) {

                                // The confirmed password is saved into the session before Home
                                // starts.
                                session.createLoginSession(CPASS, "1234");
                                Intent obj = new Intent(PasswordSetUp.this,
                                        Home.class);

                                // Home is started and the dialog and this activity are closed, so
                                // back from Home does not return to the setup.
                                passsetup_dialog.dismiss();
                                startActivity(obj);
                                finish();
                            } else {

                                Toast.makeText(
                                        getApplicationContext(),
                                        getResources().getString(
                                                R.string.lb_psu_notmatched),
                                        Toast.LENGTH_SHORT).show();
                            }

                        }

                    }

                }
            });
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Width is set before show so the dialog appears at its final size.
            Utilities.setDialogWidth(PasswordSetUp.this, passsetup_dialog);
            passsetup_dialog.show();
        }

    }
}
