/*
 * Binds each video entry to a row that shows its name, its brief and a one-based number, and wires
 * the row's download, watch and share buttons. Each handler rejects a file path that is null,
 * empty or the text "null". It then copies the row's path, name and brief into the static fields
 * before acting. Download passes the path to DownloadServiceVideo. Watch hands the path to
 * VideoPlayerActivity. Share sends the local copy from the uploadFiles folder under the public
 * Downloads directory, named by the path's third "/" segment. Each bind scans that folder and,
 * once the copy exists, hides download and shows watch and share.
 */
package org.norvotro.anmol.counsling;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import org.norvotro.anmol.R;
import org.norvotro.anmol.eanmapp.Utilities;

public class DataAdapterVideo extends  RecyclerView.Adapter<DataAdapterVideo.ViewHolder> {

    private ArrayList<CounsellingVideosApi> videos;
    private Context context;
    /**
     * Public and static, so all instances share it. Every click handler overwrites it with the
     * tapped row's path, and startDownload reads it right after the download handler sets it.
     */
    public static String strFileName = "";
    /**
     * Holds the bound row's path, then its third "/" segment, during the folder scan of each bind.
     */
    String strName;
    /**
     * Set at the end of every bind to the uploadFiles folder; the handlers here build that path
     * themselves.
     */
    File sdCardRoot;

    /**
     * Set from the tapped row before startDownload; the service intent carries the file path.
     */
    static String strVideoTitle = "";
    static String strVideoBrief = "";


    /**
     * Keeps the list by reference, so row count and handlers follow later changes to it.
     */
    public DataAdapterVideo(ArrayList<CounsellingVideosApi> videos, Context context) {
        super();
        this.videos = videos;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.counselling_row, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_name.setText(videos.get(position).getFile_name());
        holder.tv_api_level.setText(videos.get(position).getBrief());
        // One-based row number: position 0 shows "1".
        holder.textView_count.setText(position + 1 + "");

        // The captured final position ties the handler to the row it was bound for.
        holder.iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (Utilities.isNetworkAvailable(context)) {
                        if (videos.get(position).getFile_path() != null) {
                            if (!videos.get(position).getFile_path().equals("") && !videos.get(position).getFile_path().equals("null")) {
                                strFileName = videos.get(position).getFile_path().toString();
                                strVideoTitle = videos.get(position).getFile_name() != null ? videos.get(position).getFile_name().toString() : "";
                                strVideoBrief = videos.get(position).getBrief() != null ? videos.get(position).getBrief().toString() : "";
                                // startDownload copies strFileName into the intent right away, so
                                // the service gets this row's path.
                                startDownload();

                            } else {
                                showAlert(context.getResources().getString(R.string.media_not_available));

                            }
                        } else {
                            showAlert(context.getResources().getString(R.string.media_not_available));

                        }

                    } else {
                        // Without a network there is only a long toast, and no field is changed.
                        Toast.makeText(context.getApplicationContext(), R.string.lb_ma_pcyi, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Unlike the e-book adapter, a failure here is only logged, and the user sees
                    // no alert.
                    e.printStackTrace();
                }

            }
        });

        holder.iv_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (videos.get(position).getFile_path() != null) {
                    if (!videos.get(position).getFile_path().equals("") && !videos.get(position).getFile_path().equals("null")) {


                        strFileName = videos.get(position).getFile_path().toString();
                        strVideoTitle = videos.get(position).getFile_name() != null ? videos.get(position).getFile_name().toString() : "";
                        strVideoBrief = videos.get(position).getBrief() != null ? videos.get(position).getBrief().toString() : "";

                        // Watch uses the row's path as given, not the local copy, and passes it
                        // under the "videoUrl" extra.
                        Toast.makeText(context, "Watch" + strFileName, Toast.LENGTH_SHORT).show();

                        Log.e("Path 1", strFileName);

                        Intent intent = new Intent(context, VideoPlayerActivity.class);
                        intent.putExtra("videoUrl", strFileName);
                        context.startActivity(intent);

                    } else {
                        showAlert(context.getResources().getString(R.string.media_not_available));

                    }
                } else {
                    showAlert(context.getResources().getString(R.string.media_not_available));

                }

            }
        });


        // Shares the downloaded local copy: the third segment of the row's path names the file
        // inside uploadFiles.
        holder.shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videos.get(position).getFile_path() != null) {
                    if (!videos.get(position).getFile_path().equals("") && !videos.get(position).getFile_path().equals("null")) {
                        strFileName = videos.get(position).getFile_path().toString();
                        strVideoTitle = videos.get(position).getFile_name() != null ? videos.get(position).getFile_name().toString() : "";
                        strVideoBrief = videos.get(position).getBrief() != null ? videos.get(position).getBrief().toString() : "";
                        Toast.makeText(context, "Watch" + strFileName, Toast.LENGTH_SHORT).show();

                        Log.e("Path 1", strFileName);
                        String item = strFileName;
                        String[] strNewFileName = item.split("/");
                        // Needs at least three parts: "/uploadFiles/talk.mp4" splits into "",
                        // "uploadFiles", "talk.mp4", so index 2 is "talk.mp4". Fewer parts throw
                        // ArrayIndexOutOfBoundsException.
                        item = strNewFileName[2];

                        String file = new File(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS), "uploadFiles").toString() + "/" + item;
                        // getUriForFile throws IllegalArgumentException unless the folder is
                        // within the paths configured for this provider authority.
                        Uri sendUri = FileProvider.getUriForFile(context, "org.norvotro.anmol.provider", new File(file));

                        Intent share = new Intent(Intent.ACTION_SEND);
                        // The wildcard video type lets the chooser offer any app that accepts
                        // video. The read grant lets that app open the content URI.
                        share.setType("video/*");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.putExtra(Intent.EXTRA_STREAM, sendUri);
                        context.startActivity(Intent.createChooser(share, "Share Sound File"));
                    } else {
                        showAlert(context.getResources().getString(R.string.media_not_available));

                    }
                } else {
                    showAlert(context.getResources().getString(R.string.media_not_available));

                }

            }
        });

        // Find Downloads folder in the SD card.

        File dir = new File(Environment.getExternalStorageDirectory()
                + "/Download");
        if (!dir.exists()) {
            dir.mkdir();
        }
        sdCardRoot = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "uploadFiles");
        if (!sdCardRoot.exists()) {
            sdCardRoot.mkdir();
        }

        // Lists all files of the uploadFiles folder
        File[] listAllFiles = sdCardRoot.listFiles();
        if (listAllFiles != null) {
            for (File f : listAllFiles) {
                if (f.isFile()) {


                    // Each file is checked in its own try, so a path with too few segments is
                    // logged and the scan goes on to the next file.
                    try {
                        String path = f.toString();
                        Log.d("path:", path);
                        String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                        Log.d("name:", name);

                        if (videos.get(position).getFile_path() != null) {
                            if (!videos.get(position).getFile_path().equals("") && !videos.get(position).getFile_path().equals("null")) {


                                strName = videos.get(position).getFile_path().toString();
                                Log.d("strName:", strName);

                                String[] strNewName = strName.split("/");
                                strName = strNewName[2];

                                // Case-insensitive: "Talk.MP4" on disk matches "talk.mp4" from the
                                // path. Only a match changes visibility; download is never shown
                                // again here.
                                if (name.equalsIgnoreCase(strName)) {
                                    holder.iv_download.setVisibility(View.GONE);
                                    holder.iv_watch.setVisibility(View.VISIBLE);
                                    holder.shareImageView.setVisibility(View.VISIBLE);
                                }

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }


    /**
     * Looks up the row's views once per inflation and sets the same type icon on every row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_name,tv_api_level;
        private ImageView iv_download,iv_watch,imageViewFileType,shareImageView;
        TextView textView_count;


        public ViewHolder(View view) {
            super(view);

            tv_name = (TextView)view.findViewById(R.id.tv_name);
            textView_count = (TextView)view.findViewById(R.id.textView_count);
            tv_api_level = (TextView)view.findViewById(R.id.tv_api_level);
            iv_download = (ImageView)view.findViewById(R.id.downloadImageView);
            iv_watch = (ImageView)view.findViewById(R.id.watchImageView);
            imageViewFileType = (ImageView)view.findViewById(R.id.imageViewFileType);
            shareImageView = (ImageView)view.findViewById(R.id.shareImageView);

            imageViewFileType.setBackgroundResource(R.drawable.video_counselling_small);
        }
    }

    /**
     * Starts DownloadServiceVideo with the tapped row's file path, so that a tap queued behind
     * another still fetches its own file.
     */
    private void startDownload() {

        Intent intent = new Intent(context, DownloadServiceVideo.class);
        intent.putExtra("file_path", strFileName);
        context.startService(intent);


    }


    /**
     * Builds a cancelable dialog whose single OK button has an empty listener, so OK only
     * dismisses it.
     */
    public void showAlert(String string) {


        AlertDialog.Builder build = new AlertDialog.Builder(context);
        build.setCancelable(true);
        build.setTitle(context.getResources().getString(R.string.lb_logistic_al))
                .setMessage(string)
                .setPositiveButton(context.getResources().getString(R.string.lb_logistic_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

    }

    /**
     * A distinct view type per position makes RecyclerView rebind each holder only to its own row,
     * so visibility changes stay with that row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
