/*
 * Fills the activity's version-and-sync header. It reads the last master sync time from the
 * "SYNC_DATA" preferences and the app's version name from the package manager, writes both into
 * labelled text views, then makes the header layout visible.
 */
package org.norvotro.anmol.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.norvotro.anmol.R;

public class HeaderUtil {

    public static void setMobileAppVersionAndLastSync(Activity activity) {
        LinearLayout rlVersionSync = (LinearLayout) activity.findViewById(R.id.version_sync_layout);
        TextView tvMobileAppVersion = (TextView) activity.findViewById(R.id.tv_mobile_app_version);
        TextView tvAppSyncLast = (TextView) activity.findViewById(R.id.tv_app_sync_last);
        // Screens without this header lack these views, so returning here avoids null dereferences
        // and leaves the layout's visibility as it was.
        if (rlVersionSync == null || tvMobileAppVersion == null || tvAppSyncLast == null) {
            return;
        }
        SharedPreferences preferences = activity.getSharedPreferences("SYNC_DATA", Context.MODE_PRIVATE);
        // Falls back to the not-available text when no sync time has been stored.
        String lastMasterSyncTime = preferences.getString("master_sync_time", activity.getString(R.string.not_available));
        tvAppSyncLast.setText(String.format("%s %s", activity.getString(R.string.last_sync), lastMasterSyncTime));
        tvMobileAppVersion.setText(String.format("%s %s", activity.getString(R.string.mobile_app_version), getVersion(activity)));
        // The layout is shown only after both labels hold their text.
        rlVersionSync.setVisibility(View.VISIBLE);
    }

    private static String getVersion(Activity activity) {
        Context context = activity.getApplicationContext();
        String version = "?";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // version stays "?" when the package can't be found
        }
        // For example, versionName "1.2" gives "V 1.2", and a missing package gives "V ?".
        return "V " + version;
    }
}
