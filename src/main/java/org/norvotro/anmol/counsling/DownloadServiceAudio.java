package org.norvotro.anmol.counsling;

import android.app.NotificationManager;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import org.norvotro.anmol.R;

/**
 * Shows one notification per handled intent, then downloads the file as DownloadServiceVideo does,
 * broadcasting "audio_progress". The path comes in the intent; title and text come from the static
 * fields of DataAdapterAudio, which must be set before the service starts.
 */
public class DownloadServiceAudio extends DownloadServiceVideo{
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    public DownloadServiceAudio() {
        super();
    }

    @Override
    String getFilePath() {
        return DataAdapterAudio.strFileName;
    }

    @Override
    String getTitle() {
        return DataAdapterAudio.strVideoTitle;
    }

    @Override
    String getBrief() {
        return DataAdapterAudio.strVideoBrief;
    }

    @Override
    String getProgressAction() {
        return "audio_progress";
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder =  new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        notificationBuilder.setContentTitle(DataAdapterAudio.strVideoTitle);
        notificationBuilder.setContentText(DataAdapterAudio.strVideoBrief);
        notificationBuilder.setAutoCancel(true);
        // Id 0 is reused, so each new notification replaces the previous one.
        notificationManager.notify(0,notificationBuilder.build());
        super.onHandleIntent(intent);
    }

    @Override
    public void onTaskRemoved(final Intent rootIntent) {
        // Removes the id 0 notification when the app's task is swiped away.
        notificationManager.cancel(0);
    }
}
