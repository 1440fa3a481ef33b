/*
 * Runs the login screen for a locally stored user, or forces a first-time password setup when the
 * session has no login. Setup checks the typed default password against the contact number read
 * from the local village details, then hands the new password to SessionManager and reopens
 * MainActivity. A good login writes an entry to the local log and opens Home, or
 * NotificationsActivity when ConstantsUrls.notifyMe is 1. At most once per calendar day, and only
 * when online, ANMHierarchyAsync first calls three SOAP methods and compares the server's profile
 * and linked villages with the local copies. On a mismatch the user is warned, transactional
 * tables are cleared and MainActivity is reopened. The fields subId, cdate and language come from
 * the launch extras, and the "lastHierarchySync" preference holds the day of the last check that
 * found no change.
 */
package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.norvotro.anmol.eanmapp.rest.VillageObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LoginScreen extends SuperActivity {

    /**
     * Shared cursor slot; onCreate uses it only to read the first village details row and closes
     * it straight away.
     */
    Cursor c;
    private DBAdapter mydb;
    EditText anmid, anmpass;
    TextView forget, tooltip;
    TextView tooltip_anm1;
    TextView tooltip_anm2;
    Button login;
    Dialog passsetup_dialog;
    private static final String TAG = LoginScreen.class.getSimpleName();
    SessionManager session;
    String language, subId, cdate, internet_status;
    /**
     * anm_mobile stays "0" when the village details query returns no row, and then the setup
     * dialog only accepts "0" as the default password.
     */
    String NEWPASS = "", DefaultPassword = "", anm_mobile = "0";
    String CPASS = "";
    String ANMID = "", ANMPASS = "";
    /**
     * Preferences file "MyPrefs"; its "lastHierarchySync" entry decides whether a login runs the
     * hierarchy check.
     */
    SharedPreferences sharedPreferences;
    /**
     * Static, so it is shared by every instance; it is set once in onCreate, so it reflects
     * connectivity when the screen was created, not when the user taps login.
     */
    static boolean radio_on = false;

    // Load Information to Views
    @Override
    protected void loadInfotoViews(String selectTable, int i) {
    }

    @Override
    protected void onCreation() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be set before findViewById, and the locale must be
        // applied before any getResources().getString call made in the listeners.
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_screen);
        Log.v(TAG, "********* " + TAG + " *********");

        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        // The argument is ignored; setLocale always takes the locale from the application object.
        setLocale("");

        mydb = DBAdapter.getInstance(getApplicationContext());

        // Without extras, subId, cdate and language stay null and are passed on as null to the
        // next screen.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            subId = b.getString("subId");
            cdate = b.getString("cdate");
            language = b.getString("language");
        }

        // Only the first row's Contact_no is used; it becomes the default password that the setup
        // dialog checks against.
        c = mydb.getVillageDetails1();
        if (c.moveToFirst()) {
            anm_mobile = c.getString(c.getColumnIndex("Contact_no"));
        }
        c.close();

        // Stored as "1"/"0" in internet_status, which is the second value written by every
        // insertAnmLog call on this screen.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) internet_status = "1";
        else internet_status = "0";

        forget = findViewById(R.id.login_forget);
        forget.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        tooltip = findViewById(R.id.tooltip);
        tooltip.setVisibility(View.GONE);

        // SubId
        anmid = findViewById(R.id.login_anamid);
        // Pre-fills the ID box with the subId received from the launcher.
        anmid.setText(subId);

        // Password
        anmpass = findViewById(R.id.login_pass);

        // Login Button
        login = findViewById(R.id.login_submit);

        // Stored password
        session = new SessionManager(getApplicationContext());
        // The stored password is read from the "name" entry of the session's user details, and the
        // login button compares the typed password with it.
        HashMap<String, String> user = session.getUserDetails();
        String pass = user.get("name");

        // With an existing session the login and forgot-password listeners are wired; otherwise
        // the setup dialog opens at once and the login button gets no listener.
        if (session.isLoggedIn()) {
            login.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Animation anim = AnimationUtils.loadAnimation(LoginScreen.this, R.anim.view_anim);
                    v.startAnimation(anim);

                    // Both fields are trimmed, so surrounding spaces never count toward the ID or
                    // the password.
                    ANMID = anmid.getText().toString().trim();
                    ANMPASS = anmpass.getText().toString().trim();

                    // Blank inputs are reported by the alert dialog, the toast or the tooltip and
                    // stop the flow; nothing is navigated.
                    if (ANMID.length() == 0 && ANMPASS.length() == 0) {
                        //Enter ANM ID & PASSWORD
                        showAlert(getResources().getString(R.string.lb_ls_afam));
                        Toast.makeText(getApplication(), getResources().getString(R.string.lb_ls_afam), Toast.LENGTH_SHORT).show();
                    } else if (ANMID.length() == 0) {
                        //Enter ANM ID
                        showAlert(getResources().getString(R.string.lb_ls_eai));
                        Toast.makeText(getApplication(), getResources().getString(R.string.lb_ls_eai), Toast.LENGTH_SHORT).show();
                    } else {
                        if (ANMPASS.length() == 0) {
                            //Enter Password
                            tooltip.setVisibility(View.VISIBLE);
                            tooltip.setText(getResources().getString(R.string.lb_ls_eap));
                            Toast.makeText(getApplication(), getResources().getString(R.string.lb_ls_eap), Toast.LENGTH_SHORT).show();
                        } else if (ANMPASS.length() == 0) {
                            //Enter Password
                            tooltip.setVisibility(View.VISIBLE);
                            tooltip.setText(getResources().getString(R.string.lb_ls_pep));
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_ls_pep), Toast.LENGTH_SHORT).show();
                        } else {
                            // The comparison is exact and case-sensitive; the typed ID is only
                            // required to be non-empty and is not checked here.
                            if (pass.equals(ANMPASS)) {
                                // The notifyMe flag picks the landing screen; for any value other
                                // than 0 or 1 a correct password does nothing.
                                if (ConstantsUrls.notifyMe == 0) {
                                    // Defaults to "", so on the very first login the day never
                                    // matches and, when online, the hierarchy check runs.
                                    String previousTime = sharedPreferences.getString("lastHierarchySync", "");
                                    // This local Date shadows the cursor field c inside the
                                    // listener.
                                    Date c = Calendar.getInstance().getTime();
                                    // Same "dd/MM/yyyy" pattern that onPostExecute stores, so
                                    // plain string equality means "already checked today".
                                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                                    String currentTime = df.format(c);

                                    if (radio_on) {
                                        // When online and not yet checked today, navigation moves
                                        // to ANMHierarchyAsync.onPostExecute, and nothing after
                                        // this point runs in this branch.
                                        if (!previousTime.equalsIgnoreCase(currentTime)) {
                                            ANMHierarchyAsync hierarchyAsync = new ANMHierarchyAsync();
                                            // The typed ID becomes urls[0], which doInBackground
                                            // sends as ANM_id and uses to look up the stored
                                            // profile.
                                            hierarchyAsync.execute(ANMID, subId);
                                        } else {
                                            if (previousTime != null && previousTime.length() > 0) {
                                                getCountOfDays(previousTime, currentTime);
                                            }

                                            // Logs the login with a timestamp, the connectivity
                                            // flag, the pending and total record counts, the
                                            // literal "1" and subId before leaving the screen.
                                            mydb.insertAnmLog(DateFormat.format("dd-MM-yyyy hh:mm:ss", new java.util.Date()).toString(), internet_status, mydb.getTotalPendingCount(), "1", subId, mydb.getTotalRecordCount());
                                            Intent lpg = new Intent(LoginScreen.this, Home.class);
                                            lpg.putExtra("subId", subId);
                                            lpg.putExtra("cdate", cdate);
                                            lpg.putExtra("language", language);
                                            lpg.putExtra("login", "1");
                                            // Global login type is set before Home starts, so Home
                                            // can read it on creation.
                                            Cont.Login_Type = "1";
                                            setLocale(language);
                                            startActivity(lpg);
                                            // The password box is cleared and the activity
                                            // finished, so going back does not return to a
                                            // filled-in login form.
                                            anmpass.setText("");
                                            finish();
                                        }
                                    } else {
                                        // Offline logins skip the hierarchy check entirely and go
                                        // straight to Home with the same log entry as the
                                        // already-checked path.
                                        if (previousTime != null && previousTime.length() > 0) {
                                            getCountOfDays(previousTime, currentTime);
                                        }

                                        mydb.insertAnmLog(DateFormat.format("dd-MM-yyyy hh:mm:ss", new java.util.Date()).toString(), internet_status, mydb.getTotalPendingCount(), "1", subId, mydb.getTotalRecordCount());
                                        Intent lpg = new Intent(LoginScreen.this, Home.class);
                                        lpg.putExtra("subId", subId);
                                        lpg.putExtra("cdate", cdate);
                                        lpg.putExtra("language", language);
                                        lpg.putExtra("login", "1");
                                        Cont.Login_Type = "1";
                                        setLocale(language);
                                        startActivity(lpg);
                                        anmpass.setText("");
                                        finish();
                                    }
                                } else if (ConstantsUrls.notifyMe == 1) {
                                    // The notification path never runs the hierarchy check,
                                    // whatever the last sync date.
                                    mydb.insertAnmLog(DateFormat.format("dd-MM-yyyy hh:mm:ss", new java.util.Date()).toString(), internet_status, mydb.getTotalPendingCount(), "1", subId, mydb.getTotalRecordCount());
                                    Intent lpg = new Intent(LoginScreen.this, NotificationsActivity.class);
                                    lpg.putExtra("subId", subId);
                                    lpg.putExtra("cdate", cdate);
                                    lpg.putExtra("language", language);
                                    lpg.putExtra("login", "1");
                                    Cont.Login_Type = "1";
                                    setLocale(language);
                                    startActivity(lpg);
                                    anmpass.setText("");
                                    finish();
                                }
                            } else {
                                //Password not matched
                                tooltip.setVisibility(View.VISIBLE);
                                // The tooltip and the toast use two different string resources for
                                // the same mismatch.
                                tooltip.setText(getResources().getString(R.string.lb_ls_ecp));
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_ls_pnm), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
            //***********************PASSWORD SETUP********************************* Start
            forget.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // A fresh dialog is built on each tap, so fields typed in an earlier dialog
                    // are not kept.
                    passsetup_dialog = new Dialog(LoginScreen.this);
                    passsetup_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Touches outside do not close the dialog, so it can only be left through Set
                    // or Cancel (or the back key).
                    passsetup_dialog.setCanceledOnTouchOutside(false);
                    passsetup_dialog.setContentView(R.layout.password_setup);

                    final EditText newpass = (EditText) passsetup_dialog.findViewById(R.id.login_newpass);
                    final EditText confirmnewpass = (EditText) passsetup_dialog.findViewById(R.id.login_confirmnewpass);
                    final EditText default_pass = (EditText) passsetup_dialog.findViewById(R.id.login_default);
                    Button set_setup = (Button) passsetup_dialog.findViewById(R.id.set_setup);
                    Button set_cancel = (Button) passsetup_dialog.findViewById(R.id.set_cancel);
                    final Button set_clear = (Button) passsetup_dialog.findViewById(R.id.set_clear);
                    final CheckBox set_show = (CheckBox) passsetup_dialog.findViewById(R.id.set_def_show);
                    // The tooltip fields are repointed at this dialog's views and are only valid
                    // while it exists.
                    tooltip_anm1 = passsetup_dialog.findViewById(R.id.tooltip_anm1);
                    tooltip_anm2 = passsetup_dialog.findViewById(R.id.tooltip_anm2);


                    set_setup.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            NEWPASS = newpass.getText().toString().trim();
                            // The default password is not trimmed, unlike the new and confirm
                            // fields, so a stray space makes it fail the contact number check.
                            DefaultPassword = default_pass.getText().toString();

                            if (DefaultPassword.length() == 0) {
                                //Please Enter Contact Default Password
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_ls_pedp), Toast.LENGTH_SHORT).show();
                            } else if (DefaultPassword.equalsIgnoreCase(anm_mobile)) {

                                // The checks run in order (default, new, confirm, match), and each
                                // failure stops at the first problem it finds.
                                if (NEWPASS.length() == 0) {
                                    //Please Enter New Password
                                    tooltip_anm2.setVisibility(View.VISIBLE);
                                    tooltip_anm2.setText(getResources().getString(R.string.lb_ls_penp));
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_ls_penp), Toast.LENGTH_SHORT).show();
                                } else {
                                    CPASS = confirmnewpass.getText().toString().trim();
                                    if (CPASS.length() == 0) {
                                        //Please Enter Confirm New Password
                                        tooltip_anm2.setVisibility(View.GONE);
                                        tooltip_anm1.setVisibility(View.VISIBLE);
                                        tooltip_anm1.setText(getResources().getString(R.string.lb_ls_pcnp));
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_ls_pcnp), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // New and confirm passwords must match exactly and
                                        // case-sensitively.
                                        if (NEWPASS.equals(CPASS)) {
                                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_ls_pcs), Toast.LENGTH_SHORT).show();
                                            // The confirmed password and the launcher's subId are
                                            // handed to the session, which is what the login
                                            // button later compares against.
                                            session.createLoginSession(CPASS, subId);
                                            anmid.setText(subId);
                                            passsetup_dialog.dismiss();
                                            Intent mainIntent = new Intent(LoginScreen.this, MainActivity.class);
                                            mainIntent.putExtra("finish_all", true);
                                            // CLEAR_TOP with SINGLE_TOP removes every activity
                                            // above an existing MainActivity in the task and
                                            // reuses it instead of stacking a new one.
                                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(mainIntent);
                                        } else {
                                            //New Password and Confirm New Password does not match
                                            tooltip_anm2.setVisibility(View.GONE);
                                            tooltip_anm1.setVisibility(View.VISIBLE);
                                            tooltip_anm1.setText(getResources().getString(R.string.lb_ls_pnm));
                                            Toast.makeText(getApplicationContext(), R.string.lb_ls_pnm, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_ls_ecp), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


                    // Cancel
                    set_cancel
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Cancel leaves the password unchanged and sends the user back
                                    // to MainActivity with the same flags as a successful setup.
                                    passsetup_dialog.dismiss();
                                    Intent mainIntent = new Intent(LoginScreen.this, MainActivity.class);
                                    mainIntent.putExtra("finish_all", true);
                                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(mainIntent);
                                }
                            });

                    // Clear
                    set_clear
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Only the three text boxes are cleared; tooltips stay as they
                                    // were.
                                    newpass.setText("");
                                    confirmnewpass.setText("");
                                    default_pass.setText("");
                                }
                            });

                    // SHOW
                    set_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            // Unchecked masks all three boxes and checked shows plain text, so the
                            // label names the action the next tap performs.
                            if (isChecked == false) {
                                //SHOW
                                set_show.setText(getResources().getString(R.string.lb_ls_show));
                                default_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                newpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                confirmnewpass.setTransformationMethod(PasswordTransformationMethod.getInstance());

                            } else {
                                //HIDE
                                set_show.setText(getResources().getString(R.string.lb_ls_hide));
                                default_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                newpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                confirmnewpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                            }
                        }
                    });

                    Utilities.setDialogWidth(LoginScreen.this, passsetup_dialog);
                    passsetup_dialog.show();

                }
            });
            //***********************PASSWORD SETUP********************************* End
        } else {

            // No session yet: the setup dialog is shown at once and is the only way forward; it
            // works like the forgot-password dialog but uses the lb_als_ strings.
            passsetup_dialog = new Dialog(LoginScreen.this);
            passsetup_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            passsetup_dialog.setCanceledOnTouchOutside(false);
            passsetup_dialog.setContentView(R.layout.password_setup);

            final EditText npass = (EditText) passsetup_dialog.findViewById(R.id.login_newpass);
            final EditText cpass = (EditText) passsetup_dialog.findViewById(R.id.login_confirmnewpass);
            final EditText dpass = (EditText) passsetup_dialog.findViewById(R.id.login_default);
            Button set = (Button) passsetup_dialog.findViewById(R.id.set_setup);
            Button cancel = (Button) passsetup_dialog.findViewById(R.id.set_cancel);
            final Button clear = (Button) passsetup_dialog.findViewById(R.id.set_clear);
            final CheckBox show_pass = (CheckBox) passsetup_dialog.findViewById(R.id.set_def_show);
            tooltip_anm1 = passsetup_dialog.findViewById(R.id.tooltip_anm1);
            tooltip_anm2 = passsetup_dialog.findViewById(R.id.tooltip_anm2);


            // ANM Setup
            set.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    NEWPASS = npass.getText().toString().trim();
                    DefaultPassword = dpass.getText().toString();

                    // Same order of checks as the forgot-password dialog: default password
                    // present, equal to the contact number, new password present, confirm present,
                    // both equal.
                    if (DefaultPassword.length() == 0) {
                        Toast.makeText(getApplicationContext(), R.string.lb_als_pedp, Toast.LENGTH_SHORT).show();
                    } else if (DefaultPassword.equalsIgnoreCase(anm_mobile)) {

                        if (NEWPASS.length() == 0) {
                            tooltip_anm2.setVisibility(View.VISIBLE);
                            tooltip_anm2.setText(R.string.lb_als_penp);
                            Toast.makeText(getApplicationContext(), R.string.lb_als_penp, Toast.LENGTH_SHORT).show();
                        } else {
                            CPASS = cpass.getText().toString().trim();
                            if (CPASS.length() == 0) {
                                tooltip_anm2.setVisibility(View.GONE);
                                tooltip_anm1.setVisibility(View.VISIBLE);
                                tooltip_anm1.setText(R.string.lb_als_pcnp);
                                Toast.makeText(getApplicationContext(), R.string.lb_als_pcnp, Toast.LENGTH_SHORT).show();
                            } else {
                                if (NEWPASS.equals(CPASS)) {
                                    Toast.makeText(getApplicationContext(), R.string.lb_als_pcs, Toast.LENGTH_SHORT).show();
                                    // Creating the session here is what makes isLoggedIn true on
                                    // the next launch, which switches onCreate to the login
                                    // branch.
                                    session.createLoginSession(CPASS, subId);
                                    anmid.setText(subId);
                                    passsetup_dialog.dismiss();
                                    Intent mainIntent = new Intent(LoginScreen.this, MainActivity.class);
                                    mainIntent.putExtra("finish_all", true);
                                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(mainIntent);
                                } else {
                                    tooltip_anm2.setVisibility(View.GONE);
                                    tooltip_anm1.setVisibility(View.VISIBLE);
                                    tooltip_anm1.setText(R.string.lb_als_pnm);
                                    Toast.makeText(getApplicationContext(), R.string.lb_als_pnm, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        // Reached when the default password is non-empty but differs from the
                        // stored contact number.
                        Toast.makeText(getApplicationContext(), R.string.lb_als_ecp, Toast.LENGTH_SHORT).show();
                    }

                }
            });


            // Cancel
            cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    passsetup_dialog.dismiss();
                    Intent mainIntent = new Intent(LoginScreen.this, MainActivity.class);
                    mainIntent.putExtra("finish_all", true);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(mainIntent);
                }
            });

            // Clear
            clear.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    npass.setText("");
                    cpass.setText("");
                    dpass.setText("");
                }
            });

            // SHOW
            show_pass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked == false) {
                        //SHOW
                        show_pass.setText("SHOW");
                        dpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        npass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        cpass.setTransformationMethod(PasswordTransformationMethod.getInstance());

                    } else {
                        //HIDE
                        show_pass.setText("HIDE");
                        dpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        npass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        cpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                    }
                }
            });

            // The dialog is sized before show so it is laid out at that width.
            Utilities.setDialogWidth(this, passsetup_dialog);
            passsetup_dialog.show();

        }

    }

    // On Resume
    @Override
    public void onResume() {
        // Reapplies the application locale each time the screen returns to the front, after other
        // screens may have changed the configuration.
        super.onResume();
        setLocale("");
    }

    @Override
    public void setLocale(String lang) {
        // The lang parameter is never read; callers that pass language still get the locale held
        // by GlobalVariable.
        String localeStr = ((GlobalVariable) LoginScreen.this.getApplication()).getLocale();
        Locale myLocale = new Locale(localeStr);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        // Updates the shared Resources configuration, so later getString calls on this activity
        // resolve in that locale.
        res.updateConfiguration(conf, dm);
    }

    public void showAlert(String Content) {
        // Modal notice titled with the app name; its OK button only closes the dialog.
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
        alertbox.setTitle(getResources().getString(R.string.app_name));
        alertbox.setMessage(Content);
        alertbox.setPositiveButton(getResources().getString(R.string.lb_bw_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });
        alertbox.show();
    }

    /**
     * Parses both "dd/MM/yyyy" strings and converts the millisecond gap to whole days, truncating
     * toward zero; strings five days apart give 5, and a later first date gives a negative count.
     */
    public int getCountOfDays(String createdDateString, String expireDateString) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date createdConvertedDate = null, expireCovertedDate = null;
        int diffInDays = 0;

        try {
            createdConvertedDate = sdf.parse(createdDateString);
            expireCovertedDate = sdf.parse(expireDateString);

            long diff = expireCovertedDate.getTime() - createdConvertedDate.getTime();
            diffInDays = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return diffInDays;
    }

    /**
     * Background check of whether the server-side profile or village links differ from the local
     * database; it returns "Y" for changed and "N" for unchanged or failed, and onPostExecute acts
     * on that value.
     */
    class ANMHierarchyAsync extends AsyncTask<String, String, String> {

        /**
         * Progress dialog shown for the whole network round and dismissed in onPostExecute.
         */
        ProgressDialog dl = null;
        /**
         * Filled in doInBackground from the passcode data and read in onPostExecute when
         * MainActivity is reopened after a change.
         */
        String webServiceId = "", webServicePwd = "", stateId = "", URL1 = "";

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog is up before the first
            // SOAP call.
            dl = ProgressDialog.show(LoginScreen.this, getResources().getString(R.string.app_name), "Loading details...");
        }

        /**
         * Three stages: compare the profile, compare the villages within the ANM's taluka, and
         * fall back to subcentre mapping when no village rows come back; most network or parsing
         * failures end in "N".
         */
        @Override
        protected String doInBackground(String... urls) {

            String anmVillageName = "";
            String talukaCode = "";
            VillageObject villageObject;
            String responseDump;
            Document doc;
            XMLParser parser;
            StringBuilder villageCodes=new StringBuilder(),villageNames = new StringBuilder();
            ArrayList<VillageObject> villageObjectArrayList = new ArrayList<>();
            Gson gson = new Gson();
            String[] databaseResponse;
            SoapObject request;
            SoapSerializationEnvelope envelope;
            String newJson;
            try {
                // The array is read by position: state id, web service id, web service password,
                // then the service URL.
                databaseResponse = mydb.getANMPasscodeData();
                stateId = databaseResponse[0];
                webServiceId = databaseResponse[1];
                webServicePwd = databaseResponse[2];
                URL1 = databaseResponse[3];

                // Builds the profile request with the tempuri namespace and the typed ID as
                // ANM_id.
                request = new SoapObject("http://tempuri.org/", "GetNHMdetail");
                request.addProperty("State_ID", databaseResponse[0]);
                request.addProperty("id", databaseResponse[1]);
                request.addProperty("pwd", databaseResponse[2]);
                request.addProperty("ANM_id", urls[0]);

                Log.d("url=> ", databaseResponse[3].toString());

                Log.e(TAG, "Request: Get NHM Details \n" + Utilities.getAPIParams(URL1 + "/" + request.getName()));

                envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Puts ksoap2 in its .NET compatibility mode for the service.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                // No proxy; the service URL comes from the local passcode data and the timeout
                // from URLConstants.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, URL1, URLConstants.TIMEOUT);
                // ksoap2 only fills responseDump when debug is on, and the raw XML below is read
                // from it.
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://tempuri.org/GetNHMdetail", envelope);

                responseDump = androidHttpTransport.responseDump;

                parser = new XMLParser();
                // The raw response is parsed into a DOM by XMLParser instead of being read from
                // the envelope.
                doc = parser.getDomElement(responseDump);

                /**
                 * Old Data
                 */

                ANMProfile existingHierarchy = mydb.getAnmDetails(urls[0]);

                /**
                 * New Incoming data
                 */

                ANMProfile newANMProfile = null;

                String stateCode, stateName, districtCode, districtName, blockCode, blockName, phcCode, phcName, subPhcCode, subPhcName, villageCode, VillageName, anmName, contactNo, aadhaar, ruralUrban, factType;
                // Each NewDataSet element builds a profile, but only the last one survives the
                // loop and is compared.
                NodeList nl_folder = doc.getElementsByTagName("NewDataSet");
                for (int i = 0; i < nl_folder.getLength(); i++) {
                    Element e_folder = (Element) nl_folder.item(i);

                    // If getValue yields null, String.valueOf turns it into the text "null", and
                    // that text then takes part in the JSON comparison.
                    stateName = String.valueOf(parser.getValue(e_folder, "StateName"));
                    stateCode = String.valueOf(parser.getValue(e_folder, "State_Code"));
                    districtCode = String.valueOf(parser.getValue(e_folder, "District_Code"));
                    districtName = String.valueOf(parser.getValue(e_folder, "DIST_NAME_ENG"));
                    blockCode = String.valueOf(parser.getValue(e_folder, "HealthBlock_Code"));
                    blockName = String.valueOf(parser.getValue(e_folder, "Block_Name_E"));
                    phcCode = String.valueOf(parser.getValue(e_folder, "HealthFacilty_Code"));
                    phcName = String.valueOf(parser.getValue(e_folder, "PHC_NAME"));
                    // talukaCode outlives the loop and is what the village stage filters on, so it
                    // is the last row's taluka.
                    talukaCode = String.valueOf(parser.getValue(e_folder, "Taluka_Code"));
                    String TalukaName = String.valueOf(parser.getValue(e_folder, "Taluka_Name"));
                    subPhcCode = String.valueOf(parser.getValue(e_folder, "HealthSubFacility_Code"));
                    subPhcName = String.valueOf(parser.getValue(e_folder, "SUBPHC_NAME_E"));
                    villageCode = String.valueOf(parser.getValue(e_folder, "Village_Code"));
                    VillageName = String.valueOf(parser.getValue(e_folder, "Village_Name"));
                    anmName = String.valueOf(parser.getValue(e_folder, "Name"));
                    contactNo = String.valueOf(parser.getValue(e_folder, "Contact_No"));
                    aadhaar = String.valueOf(parser.getValue(e_folder, "Aadhaar_No"));
                    ruralUrban = String.valueOf(parser.getValue(e_folder, "Rural_Urban"));
                    factType = String.valueOf(parser.getValue(e_folder, "HealthFacility_Type"));

                    // The web service id and password are part of the profile, so changed
                    // credentials alone also make the JSON differ.
                    newANMProfile = new ANMProfile(stateCode, stateName, districtCode, districtName, blockCode, blockName,
                            phcCode, phcName, subPhcCode, subPhcName, villageCode, VillageName,
                            anmName, talukaCode, TalukaName, contactNo, aadhaar, null, null, ruralUrban, factType,
                            databaseResponse[1], databaseResponse[2]);

                }

                // A null stored profile serialises to "null", which never matches a real profile.
                String existingHierarchyJson = gson.toJson(existingHierarchy);

                // No NewDataSet in the response counts as "no change".
                if (newANMProfile == null)
                    return "N";

                newJson = new Gson().toJson(newANMProfile);

                // Case-insensitive comparison of the whole serialised profiles; any field
                // difference, including field order in the JSON, counts as a change.
                if (newJson == null || !newJson.equalsIgnoreCase(existingHierarchyJson)) {
                    /**
                     * Existing and New Data Sets are different
                     * Prompting on Screen with Warning Alert and clearing off the transactional tables*/
                    if (newANMProfile != null && newANMProfile.getState_Code() != null && newANMProfile.getState_Code().length() > 0) {
                        return "Y";
                    } else {
                        return "N";
                    }
                }
                /**
                 * Existing and New Data Sets are same
                 * Going on to compare the linked villages*/

            } catch (Exception e) {
                // Network or parse failure is reported as "N", which makes onPostExecute record
                // today as synced, so the check is not retried until the next day.
                e.printStackTrace();
                return "N";
            }


            try {

                // Second call: the village list for the same ANM, reached only when the profile
                // matched.
                SoapObject villageSoapObject = new SoapObject("http://tempuri.org/", "GetVillageDetails");
                villageSoapObject.addProperty("state_id", databaseResponse[0]);
                villageSoapObject.addProperty("id", databaseResponse[1]);
                villageSoapObject.addProperty("pwd", databaseResponse[2]);
                villageSoapObject.addProperty("ANM_id", urls[0]);

                Log.e(TAG, "Request: Get Village Details \n" + Utilities.getAPIParams(URL1 + "/" + request.getName()));

                envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(villageSoapObject);
                HttpTransportSE villageTransport = new HttpTransportSE(null, URL1, URLConstants.TIMEOUT);
                villageTransport.debug = true;
                villageTransport.call("http://tempuri.org/GetVillageDetails", envelope);

                responseDump = villageTransport.responseDump;

                parser = new XMLParser();
                doc = parser.getDomElement(responseDump); // getting DOM element
                // Each Village_Detail row is sorted by whether its TCode equals the profile's
                // taluka code.
                NodeList nl_village = doc.getElementsByTagName("Village_Detail");

                try {

                    for (int i = 0; i < nl_village.getLength(); i++) {

                        Element e_village = (Element) nl_village.item(i);

                        String centreId = parser.getValue(e_village, "SubCentre_ID");
                        String tCode = parser.getValue(e_village, "TCode");
                        String centreName = parser.getValue(e_village, "SubCentre_Name");
                        String hFact_Name = parser.getValue(e_village, "Facility_Name");
                        String phcHSC_Code = parser.getValue(e_village, "HealthFacilty_Code");

                        // Rows in the same taluka become VillageObjects and their names go to
                        // villageNames; the rest only add their Village_Name to villageCodes.
                        if (tCode.equals(talukaCode)) {

                            villageObject = new VillageObject(parser.getValue(e_village, "Village_Code"), parser.getValue(e_village, "Village_Name"), parser.getValue(e_village, "SubCentre_ID"), parser.getValue(e_village, "SubCentre_Name"), hFact_Name, phcHSC_Code);
                            anmVillageName = parser.getValue(e_village, "Village_Name");

                            // Builds a comma-separated name list; the object is added to the list
                            // either way.
                            if (villageNames.length() > 0) {
                                villageNames.append(", " + anmVillageName);
                                villageObjectArrayList.add(villageObject);
                            } else {
                                villageNames.append(anmVillageName);
                                villageObjectArrayList.add(villageObject);
                            }
                        } else {
                            // Despite its name, villageCodes collects the village names of rows
                            // from other talukas, and later only its emptiness is tested.
                            if (villageCodes.length() == 0) {
                                villageCodes.append(parser.getValue(e_village, "Village_Name"));
                            } else {
                                villageCodes.append(", " + parser.getValue(e_village, "Village_Name"));
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "N";
                }

            } catch (Exception e) {
                e.printStackTrace();
                return "N";
            }


            try {

                /**
                 * Sub Centre Linked With ANM ID
                 */

                if(villageNames.toString().equals("") && villageCodes.toString().equals("")){

                    // Only reached when the village call returned no rows at all, since both
                    // builders are then empty.
                    SoapObject villageSoapObject = new SoapObject("http://tempuri.org/", "GetAnmMappedWith_Subcentre");
                    villageSoapObject.addProperty("state_id", databaseResponse[0]);
                    villageSoapObject.addProperty("id", databaseResponse[1]);
                    villageSoapObject.addProperty("pwd", databaseResponse[2]);
                    villageSoapObject.addProperty("ANM_id", urls[0]);

                    Log.e(TAG, "Request: Get ANM Mapped with Subcenter \n" + Utilities.getAPIParams(URL1 + "/" + request.getName()));

                    SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope1.dotNet = true;
                    envelope1.setOutputSoapObject(villageSoapObject);
                    HttpTransportSE villageTransport = new HttpTransportSE(null, URL1, URLConstants.TIMEOUT);
                    villageTransport.debug = true;
                    villageTransport.call("http://tempuri.org/GetAnmMappedWith_Subcentre", envelope1);

                    String responseDump1 = villageTransport.responseDump;

                    parser = new XMLParser();
                    doc = parser.getDomElement(responseDump1); // getting DOM element
                    NodeList nl_village1 = doc.getElementsByTagName("Table1");

                    try {

                        for (int i = 0; i < nl_village1.getLength(); i++) {

                            Element e_village = (Element) nl_village1.item(i);

                            // Rows with a subcentre code become placeholder villages with code "0"
                            // and the name "Direct Entry".
                            if(parser.getValue(e_village, "SubCentre_Code")!=null && parser.getValue(e_village, "SubCentre_Code").length()>0) {

                                String SubCentre_code = parser.getValue(e_village, "SubCentre_Code");
                                String SubCentre_Name = parser.getValue(e_village, "SubCentre_Name");
                                String Facility_code = parser.getValue(e_village, "Facility_Code");
                                String Facility_Name = parser.getValue(e_village, "Facility_Name");
                                villageObjectArrayList.add(new VillageObject("0", "Direct Entry", SubCentre_code, SubCentre_Name, Facility_code, Facility_Name));

                            } else {

                                // A row without a subcentre code ends the check as changed, given
                                // the profile JSON is not the text "null".
                                if(!newJson.equalsIgnoreCase("null"))
                                return "Y";

                            }
                        }
                    } catch (Exception e) {
                        // Parsing errors in this loop are swallowed and the comparison below still
                        // runs on whatever was collected.
                        e.printStackTrace();
                    }

                }

                // Skipped when nothing was collected, which falls through to "N".
                if(villageObjectArrayList.size()>0) {

                    ArrayList<VillageObject> existingVillageCodes = new ArrayList<>();
                    // The column order matches the VillageObject constructor used for the server
                    // rows, so both lists serialise to the same shape.
                    Cursor cursor = mydb.executeQuery("select village_code,village_name,sub_center_code,sub_center_name,Facility_Name,HealthFacilty_Code from village_dets");

                    if (cursor != null && cursor.getCount() > 0) {

                        cursor.moveToFirst();

                        for (int i = 0; i < cursor.getCount(); i++) {
                            existingVillageCodes.add(new VillageObject(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)));
                            cursor.moveToNext();
                        }
                    }
                    if (cursor != null) cursor.close();


                    // The comparison is on the order of rows as well; the same two villages listed
                    // in reverse order give different JSON and count as changed.
                    String oldJson = gson.toJson(villageObjectArrayList);
                    String existingJson = gson.toJson(existingVillageCodes);
                    if (oldJson != null && oldJson.equalsIgnoreCase(existingJson))
                        return "N";
                    // A difference only counts when local villages exist; an empty local table
                    // ends in "N".
                    if (existingVillageCodes.size() > 0)
                        return "Y";
                }
            }catch (Exception e) {
                e.printStackTrace();
            }




        // Default outcome when no stage found a difference.
        return "N";
    }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is only dismissed while it is showing and the activity is still alive,
            // since touching a window of a destroyed activity would throw.
            if (dl != null && dl.isShowing() && !isDestroyed() && !isFinishing())
                dl.dismiss();
            // result is always "Y" or "N" from doInBackground; any value other than "N" takes the
            // warning path.
            if (result.equalsIgnoreCase("N")) {
                // Only an unchanged result records today's date, so after a "Y" the check runs
                // again on the next online login.
                sharedPreferences.edit().putString("lastHierarchySync", new SimpleDateFormat("dd/MM/yyyy").format(new Date())).commit();
                // Same log entry and Home navigation as the paths that skip the check.
                mydb.insertAnmLog(DateFormat.format("dd-MM-yyyy hh:mm:ss", new java.util.Date()).toString(), internet_status, mydb.getTotalPendingCount(), "1", subId, mydb.getTotalRecordCount());
                Intent lpg = new Intent(LoginScreen.this, Home.class);
                lpg.putExtra("subId", subId);
                lpg.putExtra("cdate", cdate);
                lpg.putExtra("language", language);
                lpg.putExtra("login", "1");
                Cont.Login_Type = "1";
                setLocale(language);
                startActivity(lpg);
                anmpass.setText("");
                finish();
            } else {
                // Only the OK button has an action; it clears the transactional tables and starts
                // MainActivity with the service credentials and state id, without finishing this
                // screen.
                new AlertDialog.Builder(LoginScreen.this)
                .setTitle(R.string.app_name)
                .setMessage(getResources().getString(R.string.warning_hierarchy_change))
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Tables are cleared before MainActivity starts, so the next screen sees
                        // only the master data.
                        mydb.deleteTransactionalTablesData();
                        Intent intent = new Intent(LoginScreen.this, MainActivity.class);
                        intent.putExtra("id", webServiceId);
                        intent.putExtra("password", webServicePwd);
                        intent.putExtra("stateid", stateId);
                        startActivity(intent);
                    }
                })
                .show();
            }
        }
    }

}
