package org.norvotro.anmol.eanmapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.norvotro.anmol.R;

/**
 * Static helpers shared across screens: starting background tasks, one app-wide alert dialog, and
 * the financial year choices.
 */
public class AppUtils {

    public static boolean isVersionUpdated;
    public static AlertDialog mAlertDialog;

    /**
     * Overload for tasks with no arguments; the null array is handed straight to the task's
     * execute call.
     */
    public static <P, T extends AsyncTask<P, ?, ?>> void executeAsyncTask(T task) {
        executeAsyncTask(task, (P[]) null);
    }

    @SuppressLint("NewApi")
    public static <P, T extends AsyncTask<P, ?, ?>> void executeAsyncTask(T task, P... params) {
        // executeOnExecutor only exists from Honeycomb, so older releases use plain execute; the
        // lint suppression above covers this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(getExecutor(), params);
        } else {
            task.execute(params);
        }
    }

    private static Executor getExecutor() {
        // With 60 core threads, tasks 1-60 each get a thread, the next 80 wait here, and then up
        // to 20 more threads start; a 161st pending task is rejected.
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(80);
        /*
         *  Custom ThreadPoolExecutor
         * param corePoolSize - the number of threads to keep in the pool; here they also stop after keepAliveTime idle
         * param maximumPoolSize - the maximum number of threads to allow in the pool
         * param keepAliveTime - when the number of threads is greater than core, this is the maximum time that excess idle threads will wait for new tasks before terminating.
         * param workQueue - the queue to use for holding tasks before they are executed.This queue will hold only the Runnable tasks submitted by the execute method
         */
        ThreadPoolExecutor executor = new ThreadPoolExecutor(60, 80, 10, TimeUnit.SECONDS, workQueue);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static void showAlertDialog(Context context, String message) {
        if (context == null) return;
        try {
            // Only one dialog is kept, so a new message replaces the one on screen instead of
            // stacking.
            if (mAlertDialog != null) mAlertDialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.app_name).setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            mAlertDialog = builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<String> getFinancialYearList() {
        List<String> list = new ArrayList<>();
        // "All" is always index 0, followed by years newest first.
        list.add("All");
        list.add("2022-23");
        list.add("2021-22");
        list.add("2020-21");
        list.add("2019-20");
        list.add("2018-19");
        list.add("2017-18");
        list.add("2016-17");
        list.add("2015-16");
        list.add("2014-15");
        list.add("2013-14");
        list.add("2012-13");
        list.add("2011-12");
        list.add("2010-11");
        return list;
    }

}
