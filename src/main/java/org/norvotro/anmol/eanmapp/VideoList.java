/*
 * Shows a list of videos read from a JSON array cached in the default shared preferences. The list
 * keeps only entries whose media language matches the app locale, and the integer `arep_id` from
 * the launching intent picks which file tag to keep. Category 6 reads a separate preference key
 * and keeps every locale match. Categories 1–5 keep one tag each, and 0 keeps all. A local
 * `"video_progress"` broadcast carrying a `Download` parcelable drives a progress bar and text,
 * disabling the list until progress reaches 100. The receiver is registered in `onCreate` and
 * unregistered in `onDestroy`.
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
import android.os.Environment;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.norvotro.anmol.R;
import org.norvotro.anmol.control.MyTextView;
import org.norvotro.anmol.counsling.CounsellingVideosApi;
import org.norvotro.anmol.counsling.DataAdapterVideo;
import org.norvotro.anmol.counsling.Download;

public class VideoList extends ParentActivity {
	/**
	 * Static, so one value is shared by every instance of this class; it is refreshed from a
	 * single connectivity check each time `onCreate` runs.
	 */
	static boolean radio_on = false;
	ProgressDialog progressdialog;
	private RecyclerView recyclerView;
	ToggleButton internet_status;
	ImageView img_header;
	Gson gson;

	private DataAdapterVideo adapter;
	private ProgressBar progressBar;
	private TextView progressTextView;

	private static final String TAG = VideoList.class.getSimpleName();

	/**
	 * Stays -1 only when the intent has no extras; then no header branch matches, every video
	 * fails the tag tests, and the list is empty. If extras exist without the key, `Bundle.getInt`
	 * yields 0, which means all videos.
	 */
	int arep_id = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_list);

		Log.v(TAG, "********* " + TAG + " *********");
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			arep_id = extras.getInt("arep_id");
			extras.getString("state_code");
		}

		// -----------checking is ejan file exist in sdcard------------------
		final File direct = new File(Environment.getExternalStorageDirectory()
				+ "/ejan");

		// Creates the folder when the path is missing or is not a directory; the result of
		// `mkdirs` is not checked.
		if (!direct.exists() || !direct.isDirectory()) {
			new File(Environment.getExternalStorageDirectory().toString()
					+ "/ejan").mkdirs();
		}

		gson = new Gson();

		ImageView screenshot = (ImageView) findViewById(R.id.home_screen_capture);
		screenshot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SuperActivity.takeScreenshot(VideoList.this);
				Toast.makeText(getApplicationContext(),
						R.string.screen_captured, Toast.LENGTH_SHORT).show();
			}
		});
		img_header = (ImageView) findViewById(R.id.img_header);
		img_header.setImageResource(R.drawable.coun_video_counselling_listing);

		// ------------------------Internet on off Toggle
		// Connection---------------------------------------------
		internet_status = (ToggleButton) findViewById(R.id.internet_status);
		// Connectivity is sampled once here, so the toggle background does not follow later
		// network changes.
		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
		if (radio_on) {
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		} else
			internet_status.setBackgroundResource(R.drawable.btn_internet1);

		MyTextView tvheading = (MyTextView) this.findViewById(R.id.tvheading);

		// Must run before either data branch below, because it assigns `recyclerView`, which both
		// branches pass the adapter to.
		initViews();
		registerReceiver();
		SharedPreferences sharedpreferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Category 6 uses its own preference key and header, and filters by locale only, with no
		// tag test.
		if (arep_id == 6) {
			img_header.setImageResource(R.drawable.etutorials_header);

			String response = sharedpreferences.getString(
					ConstantsUrls.ETUTORIALS_SHARED_PREFERENCE_NAME, "");
			// Any exception while parsing or converting is caught and printed, leaving no adapter
			// set, so the list shows nothing.
			try {
				response.replace("\n", "");
				JSONArray jsonreader = new JSONArray(response);
				ArrayList<CounsellingVideosApi> videos = gson.fromJson(
						jsonreader.toString(),
						new TypeToken<List<CounsellingVideosApi>>() {
						}.getType());
				ArrayList<CounsellingVideosApi> videoArrayList = new ArrayList<CounsellingVideosApi>();
				// Locale comparison ignores case, so `"EN"` and `"en"` both match.
				for (CounsellingVideosApi video : videos) {
					if (((GlobalVariable) getApplication()).getLocale()
							.equalsIgnoreCase(video.getMedia_language())) {
						videoArrayList.add(video);
					}
				}
				adapter = new DataAdapterVideo(videoArrayList, this);
				recyclerView.setAdapter(adapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			if (arep_id == 0)
				img_header.setImageResource(R.drawable.coun_all_videos);
			else if (arep_id == 1)
				img_header.setImageResource(R.drawable.coun_anc_related);
			else if (arep_id == 2)
				img_header.setImageResource(R.drawable.coun_audoio_counselling_listing);
			else if (arep_id == 3)
				img_header.setImageResource(R.drawable.coun_delivery_delated);
			else if (arep_id == 4)
				img_header.setImageResource(R.drawable.coun_child_related);
			else if (arep_id == 5)
				img_header.setImageResource(R.drawable.coun_video_counselling_listing);

			try {
				String response = sharedpreferences.getString(
						ConstantsUrls.VIDEO_SHARED_PREFERENCE_NAME, "");
				response.replace("\n", "");
				response.replace("\r\n", "");
				response.replace("\r", "");

				// The string is parsed with `JSONArray` first and re-serialised for Gson, so
				// malformed JSON fails here, inside the `try`.
				JSONArray jsonreader = new JSONArray(response);
				ArrayList<CounsellingVideosApi> videos = gson.fromJson(
						jsonreader.toString(),
						new TypeToken<List<CounsellingVideosApi>>() {
						}.getType());
				ArrayList<CounsellingVideosApi> videoArrayList = new ArrayList<CounsellingVideosApi>();
				// Each tag is trimmed and compared case-insensitively, and each test also checks
				// `arep_id`. For example, with `arep_id` 4 a video tagged `" child related "`
				// matches `"Child Related"` and is added. With `arep_id` 0 every test fails until
				// the last branch, so every locale match is added whatever its tag.
				for (CounsellingVideosApi video : videos) {
					if (((GlobalVariable) getApplication()).getLocale()
							.equalsIgnoreCase(video.getMedia_language())) {
						if (video.getFile_tag().trim()
								.equalsIgnoreCase("ANC Related")
								&& arep_id == 1) {
							videoArrayList.add(video);
						} else if (video.getFile_tag().trim()
								.equalsIgnoreCase("Delivery Related")
								&& arep_id == 3) {
							videoArrayList.add(video);
						} else if (video.getFile_tag().trim()
								.equalsIgnoreCase("PNC Care")
								&& arep_id == 2) {
							videoArrayList.add(video);
						} else if ((video.getFile_tag().trim()
								.equalsIgnoreCase("Child Health") || video
								.getFile_tag().trim().equalsIgnoreCase("Child Related"))
								&& arep_id == 4) {
							videoArrayList.add(video);
						} else if (video.getFile_tag().trim()
								.equalsIgnoreCase("Family Planning")
								&& arep_id == 5) {
							videoArrayList.add(video);
						} else if (arep_id == 0) {
							videoArrayList.add(video);
						}
					}
				}
				adapter = new DataAdapterVideo(videoArrayList, this);
				recyclerView.setAdapter(adapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Resolves the list and progress views and gives the list a vertical linear layout; the
	 * progress views start hidden until the first progress broadcast.
	 */
	private void initViews() {
		recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressTextView = (TextView) findViewById(R.id.progressTextView);

		// Tells the `RecyclerView` that item changes do not alter its own size.
		recyclerView.setHasFixedSize(true);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);

		progressBar.setVisibility(View.GONE);
		progressTextView.setVisibility(View.GONE);
	}

	/**
	 * Registers with `LocalBroadcastManager`, so only broadcasts sent inside this app through that
	 * manager reach the receiver.
	 */
	private void registerReceiver() {
		LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("video_progress");
		bManager.registerReceiver(broadcastReceiver, intentFilter);
	}

	/**
	 * Updates the bar from each `Download`'s progress. Below 100 it shows the size text and locks
	 * the list; at 100 it hides the progress views, unlocks the list and redraws the rows through
	 * the adapter.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("video_progress")) {
				Download download = intent.getParcelableExtra("download");
				progressBar.setProgress(download.getProgress());
				// Exactly 100 is treated as completion; any other value keeps the download view
				// showing.
				if (download.getProgress() == 100) {
					progressTextView.setText("File Download Complete");
					recyclerView.setEnabled(true);
					progressBar.setVisibility(View.GONE);
					progressTextView.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();

				} else {
					// With current size 3 and total 12 this shows `"Downloading (3/12) MB"`.
					progressTextView.setText(String
							.format("Downloading (%d/%d) MB",
									download.getCurrentFileSize(),
									download.getTotalFileSize()));
					// Disables the list while a download is in progress.
					recyclerView.setEnabled(false);
					progressBar.setVisibility(View.VISIBLE);
					progressTextView.setVisibility(View.VISIBLE);
				}

			}
		}
	};

	@Override
	protected void onDestroy() {
		// Unregisters before `super.onDestroy()` so the manager keeps no reference to this
		// finished activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 builds a dialog: a horizontal, non-cancelable progress dialog for video
		// download. Any other id yields null.
		switch (id) {
		case 0: // Download Dialog
			progressdialog = new ProgressDialog(this);
			progressdialog.setMessage(getString(R.string.download_video));
			progressdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressdialog.setCancelable(false);
			progressdialog.show();
			return progressdialog;
		default:
			return null;
		}

	}


}
