/*
 * Shows a list of downloadable items built from a JSON array cached in the default
 * SharedPreferences, and reflects download progress received as local broadcasts. initViews runs
 * before the receiver is registered and before the adapter is built, because both use the views it
 * looks up. The receiver is registered in onCreate and unregistered in onDestroy. While a download
 * is below 100 percent, the list is disabled and the progress views are visible; at 100 the list
 * is re-enabled and its rows are refreshed.
 */
package org.norvotro.anmol.eanmapp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.norvotro.anmol.R;
import org.norvotro.anmol.control.MyTextView;
import org.norvotro.anmol.counsling.CounsellingVideosApi;
import org.norvotro.anmol.counsling.DataAdapterEBook;
import org.norvotro.anmol.counsling.Download;

public class Ebook extends ParentActivity {

    private static final String TAG = Ebook.class.getSimpleName();
    /**
     * Static, so it is shared by all instances. It is set once in onCreate from Connectivity.
     */
    static boolean radio_on = false;
    ProgressDialog progressdialog;
    ToggleButton internet_status;
    Gson gson;

    /**
     * The broadcast action this screen listens for; senders must use the same string for their
     * progress updates to arrive.
     */
    private static final String EBOOK_PROGRESS = "ebook_progress";

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView progressTextView;
    ImageView ebook_image;

    private DataAdapterEBook adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ebook_list);
        Log.v(TAG, "********* " + TAG + " *********");

        ebook_image = findViewById(R.id.ebook_image);
        ebook_image.setBackgroundResource(R.drawable.ebook_header);
        gson = new Gson();

        internet_status = findViewById(R.id.internet_status);
        radio_on = Connectivity
                .isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }

        MyTextView tv = findViewById(R.id.tvheading);

        // Capture Screen
        ImageView screen_capture = findViewById(R.id.home_screen_capture);
        // Captures the current screen through SuperActivity and confirms it with a short toast.
        screen_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuperActivity.takeScreenshot(Ebook.this);
                Toast.makeText(getApplicationContext(), R.string.screen_captured, Toast.LENGTH_SHORT).show();
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.getInt("arep_id");
            extras.getString("state_code");
        }


        initViews();

        registerReceiver();

        // Any failure while reading or parsing leaves the list without an adapter. The stack trace
        // is printed, and the screen stays open.
        try {
            SharedPreferences appSharedPrefs = PreferenceManager
                    .getDefaultSharedPreferences(this);
            // When nothing is cached, the default "" is not valid JSON, so new JSONArray throws
            // and the catch below handles it.
            String jsonResposne = appSharedPrefs.getString(ConstantsUrls.EBOOK_SHARED_PREFERENCE_NAME,
                    "");
            // Newlines are stripped from the stored text before it is parsed.
            jsonResposne = jsonResposne.replace("\n", "");

            JSONArray ans = new JSONArray(jsonResposne);
            // The TypeToken carries the generic List type to Gson, which maps each array element
            // to a CounsellingVideosApi.
            ArrayList<CounsellingVideosApi> albumList = gson.fromJson(ans.toString(), new TypeToken<List<CounsellingVideosApi>>() {
            }.getType());
            adapter = new DataAdapterEBook(albumList, Ebook.this);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The progress bar and its label start hidden and appear only when a progress broadcast
     * arrives.
     */
    private void initViews() {
        recyclerView = findViewById(R.id.card_recycler_view);
        progressBar = findViewById(R.id.progressBar);
        progressTextView = findViewById(R.id.progressTextView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(Ebook.this);
        recyclerView.setLayoutManager(layoutManager);
        progressBar.setVisibility(View.GONE);
        progressTextView.setVisibility(View.GONE);
    }

    private void registerReceiver() {

        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(EBOOK_PROGRESS);
        bManager.registerReceiver(broadcastReceiver, intentFilter);

    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(EBOOK_PROGRESS)) {

                Download download = intent.getParcelableExtra("download");
                // The progress value is used on the ProgressBar's default scale of 0 to 100.
                // Exactly 100 counts as complete; any other value shows the running state.
                progressBar.setProgress(download.getProgress());
                if (download.getProgress() == 100) {

                    progressTextView.setText("File Download Complete");
                    recyclerView.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    progressTextView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {

                    // The label shows the current and total file sizes in MB.
                    progressTextView.setText(String.format("Downloading (%d/%d) MB", download.getCurrentFileSize(), download.getTotalFileSize()));
                    // The list is disabled while a download runs and re-enabled once progress
                    // reaches 100.
                    recyclerView.setEnabled(false);
                    progressBar.setVisibility(View.VISIBLE);
                    progressTextView.setVisibility(View.VISIBLE);

                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate, so no broadcast reaches views of a
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 0 builds a horizontal progress dialog that cannot be cancelled. Any other id returns
        // null, so no dialog is created for it.
        switch (id) {
            case 0: {
                progressdialog = new ProgressDialog(this);
                progressdialog.setMessage("Downloading PDF file From Server...");
                progressdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressdialog.setCancelable(false);
                progressdialog.show();
                return progressdialog;
            }
            default:
                return null;
        }
    }
}
