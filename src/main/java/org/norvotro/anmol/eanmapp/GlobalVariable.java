/*
 * Application class that keeps a process-wide instance, installs MultiDex and sets up WorkManager
 * once. It holds session values (subcenter, asha, village and web service credentials) through
 * plain getters and setters, and adds small dialog helpers and a locale lookup from saved
 * preferences.
 */
package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import androidx.multidex.MultiDex;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import org.norvotro.anmol.R;

public class GlobalVariable extends Application {
    private String subcenter, asha, village,webserviceId,webservicePwd;
    /**
     * Set in attachBaseContext, so getInstance returns null until the application's base context
     * is attached.
     */
    private static GlobalVariable sInstance;

    public static GlobalVariable getInstance() {
        return sInstance;
    }

    /**
     * Static so any screen can show a one-button alert from a string resource id. The context must
     * be able to host a dialog, such as an activity.
     */
    public static void showAlert(Context context, int id) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        // Setting Dialog Title
        alertDialog.setTitle(context.getResources().getString(R.string.app_name));
        // Setting Dialog Message
        alertDialog.setMessage(id);
        // Setting OK Button
        alertDialog.setPositiveButton(context.getResources().getString(R.string.lb_wst_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can load from the
        // start.
        MultiDex.install(this);
        sInstance = this;
    }

    /**
     * WorkManager, through which Home schedules the upload worker, is set up once per process.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // WorkManager.initialize throws if it is called a second time, so it runs only when no
        // instance exists yet.
        if (WorkManagerImpl.getInstance() == null) {
            WorkManager.initialize(this, new Configuration.Builder().build());
        }
    }

    /**
     * Both overloads return a cancel listener that empties the given field, so cancelling a date
     * dialog leaves no stale date behind.
     */
    public OnCancelListener clearDateField(final EditText editText) {
        return new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                editText.setText("");
            }
        };
    }

    public OnCancelListener clearDateField(final TextView editText) {
        return new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                editText.setText("");
            }
        };
    }

    public String getSubcenter() {
        return subcenter;
    }

    public void setSubcenter(String subcenter) {
        this.subcenter = subcenter;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getAsha() {
        return asha;
    }

    public void setAsha(String asha) {
        this.asha = asha;
    }

    public String getWebserviceId() {
        return webserviceId;
    }

    public void setWebserviceId(String webserviceId) {
        this.webserviceId = webserviceId;
    }

    public String getWebservicePwd() {
        return webservicePwd;
    }

    public void setWebservicePwd(String webservicePwd) {
        this.webservicePwd = webservicePwd;
    }

    /**
     * Maps the language name saved under key name in the report preferences to a code, ignoring
     * case. हिंदी gives hi and ಕನ್ನಡ gives kn. English, any other name, or a missing, empty or
     * literal null value gives en.
     */
    public String getLocale() {
        SharedPreferences settingspref = getApplicationContext().getSharedPreferences("report", MODE_PRIVATE);
        String Dashlang = settingspref.getString("name", null);
        String lang = "en";
        if (Dashlang != null && !Dashlang.isEmpty() && !Dashlang.equals("null")) {
            if (Dashlang.equalsIgnoreCase("हिंदी")) {
                lang = "hi";
            } else if (Dashlang.equalsIgnoreCase("English")) {
                lang = "en";
            } else if (Dashlang.equalsIgnoreCase("ಕನ್ನಡ")) {
                lang = "kn";
            }
        }
        return lang;
    }
}
