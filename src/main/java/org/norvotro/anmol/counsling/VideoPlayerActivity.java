package org.norvotro.anmol.counsling;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.File;

import org.norvotro.anmol.R;
import org.norvotro.anmol.eanmapp.ConstantsUrls;
import org.norvotro.anmol.eanmapp.ParentActivity;

/**
 * Plays a counselling video given as extra "videoUrl", the file_path of the video list. A copy
 * already downloaded to Downloads/uploadFiles is played from there; otherwise the file is streamed
 * from the counselling server, where the download service fetches it too.
 */
public class VideoPlayerActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.video_player);
        String videoUrl = getIntent().getStringExtra("videoUrl");
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        String[] parts = videoUrl.split("/");
        File local = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "uploadFiles"), parts[parts.length - 1]);
        if (local.exists()) {
            videoView.setVideoURI(Uri.fromFile(local));
        } else if (videoUrl.startsWith("http")) {
            videoView.setVideoURI(Uri.parse(videoUrl));
        } else {
            videoView.setVideoURI(Uri.parse(java.net.URI.create(ConstantsUrls.COUNSELLING_URL).resolve(videoUrl).toString()));
        }
        videoView.requestFocus();
        videoView.start();
    }
}
