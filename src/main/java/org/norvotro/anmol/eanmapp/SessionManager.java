package org.norvotro.anmol.eanmapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Manage the ANM login session: the password under "name" and the ANM id under "pass".
 */
public class SessionManager {

    // Shared Preferences
    SharedPreferences pref;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;


    // Constructor
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences("LoginCheck", PRIVATE_MODE);
        editor = pref.edit();
    }

    public void createLoginSession(String name, String pass) {
        editor.putBoolean("IsLoggedIn", true);
        editor.putString("name", name);
        editor.putString("pass", pass);
        // commit changes
        editor.commit();
    }

    public HashMap<String, String> getUserDetails() {

        HashMap<String, String> user = new HashMap<String, String>();

        user.put("name", pref.getString("name", null));
        user.put("pass", pref.getString("pass", null));
        return user;
    }

    public void logoutUser() {
        // Clearing all data from Shared Preferences
        editor.clear();
        editor.commit();
        // After logout redirect user to MainActivity
        Intent i = new Intent(_context, MainActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Starting MainActivity
        _context.startActivity(i);
    }

    // Get Login State
    public boolean isLoggedIn() {
        return pref.getBoolean("IsLoggedIn", false);
    }
}
