/*
 * Runs each download request on an IntentService worker thread. It posts a notification, then
 * streams the URL resolved from file_path against COUNSELLING_URL into a file, broadcasting
 * Download snapshots through LocalBroadcastManager while reading. At the end it updates the
 * notification. Subclasses change only the title, brief and broadcast action, through the
 * package-private getters that onHandleIntent and sendProgress call. On any exception inside the
 * try, the partial output is deleted and the notification cancelled. Notification id 0 is shared
 * by every request and by onTaskRemoved.
 */
package org.norvotro.anmol.counsling;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.norvotro.anmol.R;
import org.norvotro.anmol.eanmapp.ConstantsUrls;

/**
 * Downloads the file whose path the tapped row put in the intent ("file_path") from the counselling
 * address into Downloads/uploadFiles, where the list looks for it, and broadcasts the progress
 * locally as "video_progress". Title and brief come from DataAdapterVideo's static fields.
 */
public class DownloadServiceVideo extends IntentService {
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    public DownloadServiceVideo() {
        super("Download Service");
    }

    /** Not read since the path comes in the intent; DownloadServiceAudio overrides it. */
    String getFilePath() {
        return DataAdapterVideo.strFileName;
    }

    /**
     * Read when each request starts, so the notification shows whatever the list adapter last
     * stored in the static fields.
     */
    String getTitle() {
        return DataAdapterVideo.strVideoTitle;
    }

    String getBrief() {
        return DataAdapterVideo.strVideoBrief;
    }

    String getProgressAction() {
        return "video_progress";
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        notificationBuilder.setContentTitle(getTitle());
        notificationBuilder.setContentText(getBrief());
        notificationBuilder.setAutoCancel(true);
        // Id 0 is reused by the completion update and by cancel, so both act on this same
        // notification.
        notificationManager.notify(0, notificationBuilder.build());

        String filePath = intent.getStringExtra("file_path");
        // The saved name is part [2] of the slash split of file_path, as the list adapters read it.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "uploadFiles");
        dir.mkdirs();
        // file_path needs at least three slash-separated parts; for example, "a/b/c.mp4" is saved
        // as c.mp4. This runs before the try, so a shorter path is not handled by the catch below.
        File outputFile = new File(dir, filePath.split("/")[2]);
        HttpURLConnection connection = null;
        InputStream input = null;
        OutputStream output = null;
        try {
            // A relative file_path is resolved against COUNSELLING_URL; a full http URL in
            // file_path replaces the base.
            connection = (HttpURLConnection) new URL(new URL(ConstantsUrls.COUNSELLING_URL), filePath).openConnection();
            // Only 2xx codes pass. For example, 404 / 100 is 4, which throws and goes to the
            // cleanup in the catch.
            if (connection.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            long fileSize = connection.getContentLength();
            // Counts whole megabytes, truncated: 5,242,880 bytes gives 5. An unknown length (-1)
            // gives 0 and also turns off the progress updates in the loop.
            int totalFileSize = (int) (fileSize / Math.pow(1024, 2));
            input = connection.getInputStream();
            output = new FileOutputStream(outputFile);
            byte[] data = new byte[8192];
            long total = 0;
            long startTime = System.currentTimeMillis();
            int timeCount = 1;
            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                output.write(data, 0, count);
                // Progress goes out about once a second.
                if (fileSize > 0 && System.currentTimeMillis() - startTime > 1000 * timeCount) {
                    Download download = new Download();
                    download.setTotalFileSize(totalFileSize);
                    download.setCurrentFileSize((int) (total / Math.pow(1024, 2)));
                    download.setProgress((int) (total * 100 / fileSize));
                    sendProgress(download);
                    timeCount++;
                }
            }
            output.close();
            input.close();
            // The final snapshot always reports 100 percent with current equal to total, even when
            // the length was unknown.
            Download download = new Download();
            download.setTotalFileSize(totalFileSize);
            download.setCurrentFileSize(totalFileSize);
            download.setProgress(100);
            sendProgress(download);
            notificationBuilder.setContentText("File Download Complete");
            notificationManager.notify(0, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(output);
            closeQuietly(input);
            if (connection != null) {
                connection.disconnect();
            }
            // A partial file would show as downloaded in the list, so it is removed.
            outputFile.delete();
            notificationManager.cancel(0);
        }
    }

    private void sendProgress(Download download) {
        Intent intent = new Intent(getProgressAction());
        intent.putExtra("download", download);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (java.io.IOException ignored) {
        }
    }

    @Override
    public void onTaskRemoved(final Intent rootIntent) {
        notificationManager.cancel(0);
    }
}
