/*
 * Binds each e-book entry to a row that shows its name, its brief and a one-based number, and
 * wires the row's download, share and open buttons. Each button handler first rejects a file path
 * that is null, empty or the text "null". It then copies the row's path, name and brief into the
 * static fields, which startDownload and the share and open intents read. Share and open use the
 * local copy in the uploadFiles folder under the public Downloads directory, named by the third
 * "/" segment of the path. Each bind scans that folder and, when the copy exists, hides download
 * and shows open and share.
 */
package org.norvotro.anmol.counsling;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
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

public class DataAdapterEBook extends  RecyclerView.Adapter<DataAdapterEBook.ViewHolder> {

    private ArrayList<CounsellingVideosApi> videos;
    private Context context;
    /**
     * Public and static, so every adapter instance shares it and it outlives this one. Click
     * handlers and each bind overwrite it, so it holds the path of whichever row was last tapped
     * or bound. startDownload reads it right after a handler sets it.
     */
    public static String strFileName = "";
    /**
     * Third "/" segment of the row last bound, compared with each file name found during the
     * folder scan.
     */
    String strName;
    /**
     * Set at the end of every bind and read by the open handler, which can only run after its row
     * has been bound.
     */
    File sdCardRoot;
    /**
     * Title and brief are set from the tapped row just before startDownload; the service intent
     * carries only the file path.
     */
    static String strVideoTitle = "";
    static String strVideoBrief = "";

    /**
     * Keeps the list by reference, so getItemCount and every handler see later changes to it. The
     * context is used for dialogs, toasts and starting activities and the service.
     */
    public DataAdapterEBook(ArrayList<CounsellingVideosApi> videos, Context context){
        super();
        this.videos = videos;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row without attaching it to the parent; RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.counselling_row, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tv_name.setText(videos.get(position).getFile_name());
        holder.tv_api_level.setText(videos.get(position).getBrief());
        // The row number is one-based: position 0 shows "1".
        holder.textView_count.setText(position + 1 + "");

        // The listener captures the final position, so it always acts on the row it was bound for,
        // even after other rows are tapped.
        holder.iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (Utilities.isNetworkAvailable(context)) {
                        if (videos.get(position).getFile_path() != null) {
                            if (!videos.get(position).getFile_path().equals("") && !videos.get(position).getFile_path().equals("null")) {
                        // All three fields are set before startDownload, which copies strFileName
                        // into the service intent at once.
                        strFileName = videos.get(position).getFile_path().toString();
                                strVideoTitle = videos.get(position).getFile_name() != null ? videos.get(position).getFile_name().toString() : "";
                                strVideoBrief = videos.get(position).getBrief() != null ? videos.get(position).getBrief().toString() : "";


                        startDownload();


                            } else {
                                showAlert(context.getResources().getString(R.string.media_not_available));

                            }
                        } else {
                            showAlert(context.getResources().getString(R.string.media_not_available));

                        }

                    } else {
                        // Without a network there is only a long toast: no alert is shown and no
                        // field is changed.
                        Toast.makeText(context.getApplicationContext(), R.string.lb_ma_pcyi, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any exception raised in these steps, including one from the network check or
                    // from startDownload, ends in the same not-available alert as a missing path.
                    e.printStackTrace();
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
                        // Splitting on "/" needs at least three parts. For example,
                        // "/uploadFiles/guide.pdf" gives "", "uploadFiles", "guide.pdf", so index
                        // 2 is "guide.pdf". A path with fewer parts throws
                        // ArrayIndexOutOfBoundsException here.
                        String[] strNewFileName = item.split("/");
                        item = strNewFileName[2];

                        String file = new File(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS), "uploadFiles").toString() + "/" + item;
                        // The URI comes from the FileProvider under this authority, and
                        // getUriForFile throws IllegalArgumentException if the folder is not among
                        // the provider's configured paths. The read-grant flag lets the chosen app
                        // open the URI.
                        Uri sendUri = FileProvider.getUriForFile(context, "org.norvotro.anmol.provider", new File(file));

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("application/pdf");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.putExtra(Intent.EXTRA_STREAM, sendUri);
                        // A chooser is shown on every share, so the user picks the target app each
                        // time; the MIME type is fixed to PDF.
                        context.startActivity(Intent.createChooser(share, "Share Sound File"));

                    } else {
                        showAlert(context.getResources().getString(R.string.media_not_available));

                    }
                } else {
                    showAlert(context.getResources().getString(R.string.media_not_available));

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


                        String item = strFileName;
                        String[] strNewFileName = item.split("/");
                        item = strNewFileName[2];


                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Resolves the same uploadFiles path that share builds, here through
                        // sdCardRoot as set by the last bind.
                        File file = new File(sdCardRoot + "/" + item);
                        intent.setDataAndType(FileProvider.getUriForFile(context, "org.norvotro.anmol.provider", file), "application/pdf");
                        // NO_HISTORY keeps the viewer off the back stack once the user leaves it,
                        // and the read grant lets it open the content URI.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // Wrapping in a chooser still throws ActivityNotFoundException when no
                        // installed app can view a PDF, which leads to the store fallback below.
                        Intent intent2 = Intent.createChooser(intent, "Open File");
                        try {
                            context.startActivity(intent2);
                        } catch (ActivityNotFoundException e) {
                            // No PDF viewer installed: offer the reader in the store
                            String url = "market://details?id=com.adobe.reader&hl=en";
                            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // NEW_TASK and MULTIPLE_TASK start the store page as a separate task.
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                context.startActivity(intent1);
                            } catch (ActivityNotFoundException e2) {
                                // Reached when no app handles the market: scheme; the same listing
                                // then opens through its web address.
                                intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.adobe.reader&hl=en"));
                                context.startActivity(intent2);
                            }
                        }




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

                    String path = f.toString();

                    Log.e("path:", path);

                    // The file name is the text after the last "/": for
                    // ".../uploadFiles/guide.pdf" it is "guide.pdf".
                    int lastindex = path.lastIndexOf("/");
                    if (videos.get(position).getFile_path() != null) {
                        if (!videos.get(position).getFile_path().equals("") && !videos.get(position).getFile_path().equals("null")) {


                            String name = path.substring(lastindex + 1, path.length());
                            // This overwrites the shared strFileName with the bound row's path, so
                            // after a scroll it holds the last bound row rather than the last
                            // tapped one.
                            strFileName = videos.get(position).getFile_path();

                            String[] strNewName = strFileName.split("/");
                            strName = strNewName[2];


                            // Matching ignores case, so "Guide.PDF" on disk matches "guide.pdf"
                            // from the path. Only a match changes visibility; nothing here shows
                            // the download button again.
                            if (name.equalsIgnoreCase(strName)) {
                                Log.e("eBook V:", name + " - " + videos.get(position).getFile_path().toString());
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

    @Override
    public int getItemCount() {
        // One row per list entry, counted from the live list.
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
     * The service gets the tapped row's file path in the intent, so that a tap queued behind
     * another still fetches its own file. Title and brief reach it through the static fields set
     * before this call.
     */
    private void startDownload() {

        Intent intent = new Intent(context, DownloadServiceEBook.class);
        intent.putExtra("file_path", strFileName);
        context.startService(intent);

    }

    /**
     * Builds a cancelable dialog with a title and one OK button. The button's listener does
     * nothing, so OK only closes the dialog.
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
     * Each position gets its own view type. RecyclerView pools holders by type, so a holder is
     * only rebound to its own position, and visibility set during a bind does not carry over to
     * other rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
