/*
 * Static helpers: a network check, conversion of dates between yyyy-MM-dd and dd-MM-yyyy,
 * reformatting of "method{key=value; ...}" strings into readable lines, and a width limit for
 * dialogs.
 */
package org.norvotro.anmol.eanmapp;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Utilities {
    /**
     * Dialog width limit in dp; screens wider than this get a fixed-width dialog.
     */
    private static float maxWidthDp = 450;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting also counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Reads yyyy-MM-dd and writes dd-MM-yyyy. Unparseable text is returned unchanged. The default
     * lenient parsing rolls out-of-range fields over instead of failing.
     */
    public static String getFormatedDate(String serverDate) {
        SimpleDateFormat inDF = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outDF = new SimpleDateFormat("dd-MM-yyyy");
        String date = null;
        try {
            date = outDF.format(inDF.parse(serverDate));
        } catch (ParseException e) {
            e.printStackTrace();
            date = serverDate;
        }
        return date;
    }

    /**
     * The reverse of getFormatedDate, with the same fallback to the input.
     */
    public static String getDateForServer(String date) {
        SimpleDateFormat inDF = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat outDF = new SimpleDateFormat("yyyy-MM-dd");
        String outDate = null;
        try {
            outDate = outDF.format(inDF.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            outDate = date;
        }
        return outDate;

    }

    /**
     * Splits a "method{...}" string into the method name and one line per "; " separated pair,
     * with "=" shown as ":". "==" is kept by swapping it to "##" and back. For example, "Save{a=1;
     * b==2}" becomes "Save\na:1\nb==2". Without braces the substring call throws, and the input is
     * returned unchanged.
     */
    public static String getAPIParams(String url) {
        try{
            String method = url.substring(0,url.indexOf("{"));
            String message = url.substring(url.indexOf("{")+1,url.indexOf("}"));
            message = message.replaceAll("==","##");
            message = message.replaceAll("=",":");
            message = message.replaceAll("##","==");
            message = message.replaceAll("; ","\n");
            url = method+"\n"+message;
        } catch (Exception e) {
          e.printStackTrace();
        }
    return url;
    }
    public static void setDialogWidth(Context context, final Dialog dialog) {
        // The layout is applied when the dialog is shown, so it acts on a window that already
        // exists. Height always wraps its content.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                if(context.getResources().getConfiguration().screenWidthDp > maxWidthDp) {
                    dialog.getWindow().setLayout((int) dipToPixels(context, maxWidthDp), ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

            }
        });
    }
    private static float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Scales dp by the display density; 450dp at density 2.0 gives 900px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }



}
