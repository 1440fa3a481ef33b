/*
 * Shows a title-less about screen with its heading, the app name and a version line built from the
 * package manager's versionName and versionCode, such as "2.1 (21)". If the package lookup throws,
 * the line shows "?" instead.
 */
package org.norvotro.anmol.eanmapp;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import org.norvotro.anmol.R;

/**
 * The "About" page of Home's menu: the app's name and its installed version.
 */
public class About extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about);
        ((TextView) findViewById(R.id.tvheading)).setText(getString(R.string.lb_mnact_about));
        ((TextView) findViewById(R.id.tv_app_name)).setText(getString(R.string.app_name));
        // Kept as the shown version when getPackageInfo fails below.
        String version = "?";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.mobile_app_version) + " " + version);
    }
}
