/*
 * Static helpers for other screens: a compact version string built from the package's versionName,
 * financial-year labels that run April to March, a year list for pickers, today's date as
 * yyyy-MM-dd, and two shared count lists.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.DateFormat;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AllConstants {

    public static String getAppVersionForMobileId(Context context) {
        return getCurrentVersionMobileId(context);
    }

    /**
     * Joins the first three dot-separated parts of versionName with no separators, so "1.2.3"
     * gives "123"; a name with fewer than three parts throws.
     */
    private static String getCurrentVersionMobileId(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String[] versionCode = info.versionName.split("\\.");
        return versionCode[0] + versionCode[1] + versionCode[2];

    }


    // Current financial year (April to March), e.g. "2023-24"
    public static String getCurrentFinancialYear() {
        Calendar now = Calendar.getInstance();
        // Months one to three belong to the financial year that began the previous April.
        if (now.get(Calendar.MONTH) + 1 <= 3) {  // Jan = 0, not 1
            return String.valueOf(now.get(Calendar.YEAR) - 1) + "-" + String.valueOf(now.get(Calendar.YEAR) % 100);

        } else {
            return String.valueOf(now.get(Calendar.YEAR)) + "-" + String.valueOf((now.get(Calendar.YEAR) + 1) % 100);
        }
    }

    public static ArrayList<String> getFinanciialYeayList() {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("Select");
        arrayList.add("All");
        int startYear = 2012, endYear;
        Calendar cal = Calendar.getInstance();
        endYear = cal.get(Calendar.YEAR);
        // Adds one label per start year from 2012 through the current year inclusive, after
        // "Select" and "All". The second half is the next year modulo 100, so 2012 gives
        // "2012-13".
        for (int i = startYear; i <= endYear; i++) {
            int j = i + 1;
            String year = i + "-" + j % 100;
            Log.e("Year", year);
            arrayList.add(year);
        }
        return arrayList;
    }

    // Generate Current Date
    public static String getCurrentDate() {
        return DateFormat.format("yyyy-MM-dd", new Date()).toString();
    }

    /**
     * Nothing in this class assigns these lists, so they are null until assigned.
     */
    public static ArrayList<Integer> estimatedPwCounts;
    public static ArrayList<Integer> estimatedEcCounts;

}
