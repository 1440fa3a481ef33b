/*
 * Base activity that applies the application-wide locale from GlobalVariable in both onCreate and
 * onResume, and refreshes the header via HeaderUtil in onStart. It also provides default handlers
 * for the header back, home and screenshot buttons. Subclasses that call super.onCreate before
 * setContentView get their layout inflated with the locale already applied.
 */
package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.Locale;

import org.norvotro.anmol.utils.HeaderUtil;

public class ParentActivity extends Activity {

    public void Pback(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before any subclass layout is set, so resource strings resolve in the stored
        // language.
        setLocale("");
    }

    @Override
    protected void onStart() {
        super.onStart();
        HeaderUtil.setMobileAppVersionAndLastSync(this);
    }

    public void Phome(View view) {

        // CLEAR_TOP with SINGLE_TOP reuses an existing Home and finishes the activities above it;
        // the finish_all extra is delivered to that Home instance.
        Intent intent = new Intent(getApplicationContext(), Home.class);
        intent.putExtra("finish_all", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void captureScreen(View view) {

        SuperActivity.takeScreenshot(ParentActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on resume so a locale changed on another screen is picked up when returning
        // here.
        setLocale("");
    }

    // The argument is ignored; the locale always comes from the application state.
    public void setLocale(String lang) {

        GlobalVariable global = (GlobalVariable) getApplication();
        String language = global.getLocale();

        Locale myLocale = new Locale(language);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Mutating the configuration alone does nothing; updateConfiguration pushes the new locale
        // into this Resources object.
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }
}
