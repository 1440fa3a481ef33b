/*
 * Lists the downloadable counselling audio items for one health category and shows download
 * progress for them. The item list comes from a JSON array kept in default shared preferences. It
 * is parsed with Gson and kept only where an item's language matches the app locale and its tag
 * matches the category picked by arep_id. The result is handed to a DataAdapterAudio. Progress
 * arrives as local "audio_progress" broadcasts, which drive the progress bar and lock the list
 * while a download runs. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package org.norvotro.anmol.eanmapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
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
import org.norvotro.anmol.counsling.CounsellingVideosApi;
import org.norvotro.anmol.counsling.DataAdapterAudio;
import org.norvotro.anmol.counsling.Download;

public class AudioList extends ParentActivity {

    private static final String TAG = AudioList.class.getSimpleName();
    static boolean radio_on = false;
    Gson gson;
    /**
     * Stays -1 when the intent has no extras, so no tag branch in onCreate matches and the list is
     * empty; with extras but no "arep_id" key, Bundle.getInt yields 0, the maternal health list.
     */
    int arep_id = -1; /* Checks it is for Maternal, child health, family planning or immunization. 0,1,2 ,3*/
    ToggleButton internet_status;
    private ProgressBar progressBar;
    private TextView progressTextView;
    private RecyclerView recyclerView;
    private DataAdapterAudio adapter;
    private MediaPlayer mediaPlayer;
    /**
     * Reads the Download parcelable from each local "audio_progress" broadcast and switches the
     * screen between a downloading state and an idle state.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("audio_progress")) {
                Download download = intent.getParcelableExtra("download");
                progressBar.setProgress(download.getProgress());
                // A value of 100 counts as finished: the progress views are hidden, the list is
                // enabled again and the adapter is refreshed so rows can show the new file state.
                if (download.getProgress() == 100) {
                    progressTextView.setText("File Download Complete");
                    recyclerView.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    progressTextView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    // Any other value shows both sizes from the Download and disables the list so
                    // no other row is tapped mid-download.
                    progressTextView.setText(String.format("Downloading (%d/%d) MB", download.getCurrentFileSize(), download.getTotalFileSize()));
                    recyclerView.setEnabled(false);
                    progressBar.setVisibility(View.VISIBLE);
                    progressTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.audio_list);
        Log.v(TAG, "********* " + TAG + " *********");
        String state_code;
        // Both extras come from the Audio_menu tiles, which send arep_id 0 to 3.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            arep_id = extras.getInt("arep_id");
            state_code = extras.getString("state_code");
        }
        gson = new Gson();
        this.internet_status = (ToggleButton) findViewById(R.id.internet_status);
        // Picks the toggle background from current connectivity, btn_internet2 when connected and
        // btn_internet1 when not.
        this.radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (this.radio_on == true) {
            this.internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            this.internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }

        ImageView home_screen_capture = (ImageView) findViewById(R.id.home_screen_capture);
        home_screen_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuperActivity.takeScreenshot(AudioList.this);
                Toast.makeText(getApplicationContext(), R.string.screen_captured, Toast.LENGTH_SHORT).show();
            }

        });

        this.internet_status = (ToggleButton) findViewById(R.id.internet_status);
        this.radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (this.radio_on == true) {
            this.internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            this.internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The empty default means that with no stored list, the JSONArray constructor below throws
        // and the catch leaves the screen without an adapter.
        String json = preferences.getString(ConstantsUrls.AUDIO_SHARED_PREFERENCE_NAME, "");
        // initViews must run before the parse below and before registerReceiver, because both the
        // adapter step and the broadcast handler use recyclerView and the progress views.
        initViews();
        registerReceiver();

        try {
            json.replace("\n", "");
            JSONArray jsonArray = new JSONArray(json);
            // Gson maps the array into CounsellingVideosApi objects by field name, using the
            // TypeToken to keep the List element type.
            List<CounsellingVideosApi> feedsList = gson.fromJson(jsonArray.toString(), new TypeToken<List<CounsellingVideosApi>>() {
            }.getType());
            ArrayList<CounsellingVideosApi> selectFeedsList = new ArrayList<>();
            for (CounsellingVideosApi item : feedsList) {
                String language = ((GlobalVariable) getApplication()).getLocale();
                // The locale comparison ignores case. For example, with arep_id 1, an item whose
                // language matches and whose tag is "Child Related" or "Child Health" is kept,
                // while a matching "Immunization" item is skipped.
                if (language.equalsIgnoreCase(item.getMedia_language())) {
                    if (item.getFile_tag().equalsIgnoreCase("Maternal Health") && arep_id == 0) {
                        selectFeedsList.add(item);
                    } else if ((item.getFile_tag().equalsIgnoreCase("Child Health") || item.getFile_tag().equalsIgnoreCase("Child Related")) && arep_id == 1) {
                        selectFeedsList.add(item);
                    } else if (item.getFile_tag().equalsIgnoreCase("Family Planning") && arep_id == 2) {
                        selectFeedsList.add(item);
                    } else if (item.getFile_tag().equalsIgnoreCase("Immunization") && arep_id == 3) {
                        selectFeedsList.add(item);
                    }
                }
            }
            // The adapter only gets the filtered copy, so rows of other languages or categories
            // never reach the list.
            adapter = new DataAdapterAudio(selectFeedsList, this);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressTextView = (TextView) findViewById(R.id.progressTextView);
        // Fixed size is set because the rows do not change the RecyclerView's own dimensions.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // Progress views start hidden and become visible only when a non-100 progress broadcast
        // arrives.
        progressBar.setVisibility(View.GONE);
        progressTextView.setVisibility(View.GONE);
    }

    private void registerReceiver() {
        // Uses the in-process LocalBroadcastManager, so only broadcasts sent through the same
        // manager with action "audio_progress" reach the receiver.
        LocalBroadcastManager bmanagerAudio = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilterAudio = new IntentFilter();
        intentFilterAudio.addAction("audio_progress");
        bmanagerAudio.registerReceiver(broadcastReceiver, intentFilterAudio);
    }

    @Override
    public void Pback(View view) {
        // Pback closes only this screen, going back to whatever started it, normally Audio_menu.
        finish();
    }

    @Override
    public void Phome(View view) {
        Intent intent = new Intent(this.getApplicationContext(), Home.class);
        intent.putExtra("finish_all", true);
        // CLEAR_TOP with SINGLE_TOP removes activities above an existing Home and reuses that
        // instance instead of creating a new one; the finish_all extra is passed along for Home to
        // read.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent); // go to main menu
    }

    @Override
    public void onBackPressed() {
        // Playback is stopped before leaving so audio does not go on after the screen closes.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer = null;
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Release happens only when the player is playing; a paused or idle player keeps its
        // reference here.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate, so no later progress broadcast touches
        // this activity's destroyed views.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
}
