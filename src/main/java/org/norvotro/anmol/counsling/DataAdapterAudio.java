/*
 * Binds a list of CounsellingVideosApi entries into RecyclerView rows showing name, brief and a
 * 1-based number, each with download, watch and share icons. A download click hands the entry's
 * file path to DownloadServiceAudio. Watch and share open the local copy in the public
 * Downloads/uploadFiles folder through a FileProvider content URI. While binding, the adapter
 * scans that folder, and when a file name matches the entry's path it swaps the download icon for
 * watch and share. Clicks pass data through the static strFileName, strVideoTitle and
 * strVideoBrief fields. The watch handler reads the sdCardRoot field that binding assigns.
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

public class DataAdapterAudio extends RecyclerView.Adapter<DataAdapterAudio.ViewHolder> {
    private ArrayList<CounsellingVideosApi> videos;
    private Context context;
    String strName;
    /**
     * Static and overwritten by every download, share or watch click, so it holds the path of the
     * row clicked last. startDownload sends it to the service.
     */
    public static String strFileName = "";
    static String strVideoTitle = "";
    static String strVideoBrief = "";

    public DataAdapterAudio(ArrayList<CounsellingVideosApi> videos, Context context){
        super();
        this.videos = videos;
        this.context = context;
    }

    @Override
    public DataAdapterAudio.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.counselling_row, parent, false);
        DataAdapterAudio.ViewHolder viewHolder = new DataAdapterAudio.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final DataAdapterAudio.ViewHolder holder, final int position) {
        holder.tv_name.setText(videos.get(position).getFile_name());
        holder.tv_api_level.setText(videos.get(position).getBrief());
        // Adds 1 so position 0 is shown as row 1.
        holder.textView_count.setText(position + 1+"");

        // Click event for download icon
        holder.iv_download.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Needs a network connection and a file path that is not null, empty or the
                    // literal text "null". Otherwise a toast or an alert is shown instead. Any
                    // exception inside is caught and printed.
                    if (Utilities.isNetworkAvailable(context)) {
                        if(videos.get(position).getFile_path()!=null) {
                            if(!videos.get(position).getFile_path().equals("")&&!videos.get(position).getFile_path().equals("null")){
                                strFileName = videos.get(position).getFile_path().toString();
                                strVideoTitle = videos.get(position).getFile_name() != null ? videos.get(position).getFile_name().toString() : "";
                                strVideoBrief = videos.get(position).getBrief() != null ? videos.get(position).getBrief().toString() : "";
                                // The path reaches startDownload through the static field rather
                                // than an argument, so it must be set just before this call.
                                startDownload();
                            }else{
                                showAlert(context.getResources().getString(R.string.media_not_available));
                            }
                        }else{
                            showAlert(context.getResources().getString(R.string.media_not_available));
                        }
                    } else {
                        Toast.makeText(context.getApplicationContext(), R.string.lb_ma_pcyi, Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        holder.shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(videos.get(position).getFile_path()!=null) {
                    if(!videos.get(position).getFile_path().equals("")&&!videos.get(position).getFile_path().equals("null")){
                        strFileName = videos.get(position).getFile_path().toString();
                        strVideoTitle = videos.get(position).getFile_name() != null ? videos.get(position).getFile_name().toString() : "";
                        strVideoBrief = videos.get(position).getBrief() != null ? videos.get(position).getBrief().toString() : "";

                        Toast.makeText(context, "Watch"+strFileName, Toast.LENGTH_SHORT).show();

                        Log.e("Path 1", strFileName);

                        // The third slash-separated part is taken as the local file name:
                        // "a/b/c.mp3" splits into a, b and c.mp3, giving c.mp3. The path needs at
                        // least three parts.
                        String[] s1 = strFileName.split("/");
                        String selectedImagePath = s1[2];

                        // The same uploadFiles folder under public Downloads that binding scans
                        // for already downloaded files.
                        File sdCardRoot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "uploadFiles");
                        String filesToSend = sdCardRoot.toString()+"/"+selectedImagePath;

                        // getUriForFile throws IllegalArgumentException unless the authority names
                        // a FileProvider whose configured paths cover this file.
                        Uri attachment = FileProvider.getUriForFile(context, "org.norvotro.anmol.provider", new File(filesToSend));

                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType("audio/*");
                        // Lets the app chosen in the chooser read the content URI it receives.
                        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        emailIntent.putExtra(Intent.EXTRA_STREAM, attachment);
                        context.startActivity(Intent.createChooser(emailIntent , "Share Sound File"));

                    }else{
                        showAlert(context.getResources().getString(R.string.media_not_available));
                    }
                }else{
                    showAlert(context.getResources().getString(R.string.media_not_available));
                }
            }
        });

        // Click event for watch icon
        holder.iv_watch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (videos.get(position).getFile_path() != null) {
                    if (!videos.get(position).getFile_path().equals("") && !videos.get(position).getFile_path().equals("null")) {
                        strFileName = videos.get(position).getFile_path().toString();
                        strVideoTitle = videos.get(position).getFile_name() != null ? videos.get(position).getFile_name().toString() : "";
                        strVideoBrief = videos.get(position).getBrief() != null ? videos.get(position).getBrief().toString() : "";

                        String[] s1 = strFileName.split("/");
                        String selectedImagePath = s1[2];

                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        // Uses the sdCardRoot field, which is assigned later in this same bind
                        // call, before the row can be clicked.
                        File file = new File(sdCardRoot + "/"+selectedImagePath);
                        // Typed as audio/mp3 so an audio player is offered for the view intent.
                        intent.setDataAndType(FileProvider.getUriForFile(context, "org.norvotro.anmol.provider", file), "audio/mp3");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);
                    } else {
                        showAlert(context.getResources().getString(R.string.media_not_available));
                    }
                } else {
                    showAlert(context.getResources().getString(R.string.media_not_available));
                }
            }
        });

        // These folders are checked and created on every bind. mkdir creates only the last level,
        // and its result is not checked.
        File fileDwn = new File(Environment.getExternalStorageDirectory() + "/Download");
        if (!fileDwn.exists()) {
            fileDwn.mkdir();
        }

        sdCardRoot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "uploadFiles");
        if (!sdCardRoot.exists()) {
            sdCardRoot.mkdir();
        }

        // Show watch/share instead of download when the file is already downloaded
        File[] files = sdCardRoot.listFiles();
        // listFiles returns null when the folder is missing or cannot be read, so the scan is
        // skipped then.
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    String match = file.toString();
                    // Only the part after the last slash is compared, ignoring case, against the
                    // third part of file_path. On a match the download icon is hidden and watch
                    // and share are shown.
                    String strFileTitle = match.substring(match.lastIndexOf("/") + 1, match.length());
                    if (videos.get(position).getFile_path() != null) {
                        if (!videos.get(position).getFile_path().equals("") && !videos.get(position).getFile_path().equals("null")) {
                            strName = videos.get(position).getFile_path().toString();
                            String[] s1 = strName.split("/");
                            strName = s1[2];
                            if (strFileTitle.equalsIgnoreCase(strName)) {
                                holder.iv_download.setVisibility(View.GONE);
                                holder.iv_watch.setVisibility(View.VISIBLE);
                                holder.shareImageView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_name;
        private TextView tv_api_level;
        private ImageView iv_download;
        private ImageView iv_watch;
        private ImageView imageViewFileType;
        private ImageView shareImageView;
        TextView textView_count;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView)itemView.findViewById(R.id.tv_name);
            textView_count = (TextView)itemView.findViewById(R.id.textView_count);
            tv_api_level = (TextView)itemView.findViewById(R.id.tv_api_level);
            iv_download = (ImageView)itemView.findViewById(R.id.downloadImageView);
            iv_watch = (ImageView)itemView.findViewById(R.id.watchImageView);
            imageViewFileType=(ImageView)itemView.findViewById(R.id.imageViewFileType);
            shareImageView=(ImageView)itemView.findViewById(R.id.shareImageView);
            // Every row gets the same audio icon.
            imageViewFileType.setBackgroundResource(R.drawable.audio_counselling_small);
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    private void startDownload() {
        Intent intent = new Intent(context, DownloadServiceAudio.class);
        // The path travels as the extra named file_path.
        intent.putExtra("file_path", strFileName);
        context.startService(intent);
    }

    /**
     * A cancelable dialog with one OK button. Its handler is empty, so pressing OK only dismisses
     * the dialog.
     */
    public void showAlert(String strMsg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(context.getResources().getString(R.string.lb_logistic_al)).setMessage(strMsg)
                .setPositiveButton(context.getResources().getString(R.string.lb_logistic_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * Downloads/uploadFiles folder, assigned on each bind and read by the watch click handler.
     */
    File sdCardRoot;
    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a holder is reused only for
        // the same position. Icon visibility set for one row then does not carry over to another.
        return position;
    }
}
