/*
 * Shows the counselling menu, which routes taps on six tiles to other screens and, when the device
 * is online, refreshes four counselling JSON documents in the background. onCreate reads the state
 * code from the launching intent and sets the internet indicator. It then starts the download task
 * and wires the tiles to onClick. Each download stores its response body in the default shared
 * preferences under a per-category key. The state code read at start is forwarded as an extra to
 * some of the screens this menu opens.
 */
package org.norvotro.anmol.eanmapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.net.URL;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.norvotro.anmol.R;

public class CounsellingMenu extends ParentActivity implements View.OnClickListener {
	LinearLayout btnaudio, btnvideo, btnetutorials, btnebook, btnusermanual, btnbeneficery;
	ToggleButton internet_status;
	/**
	 * Stays empty unless the launching intent carries extras. It is forwarded to the video, audio
	 * and ebook screens.
	 */
	String state_code = "";
    private static final String TAG = CounsellingMenu.class.getSimpleName();
    /**
     * Static, so the connectivity result from the latest onCreate is shared by every instance of
     * this class.
     */
    static boolean radio_on = false;
	@SuppressLint("StaticFieldLeak")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.counselling_menu);
		Log.v(TAG, "********* "+TAG+" *********");
		Bundle b = getIntent().getExtras();
		if(b!=null){
			// Becomes null if the extras lack this key, and that null is then forwarded to the
			// next screens.
			state_code = b.getString("state_code");
			b.getString("language");
		}
		internet_status = (ToggleButton) findViewById(R.id.internet_status);
		// Checked once at creation. Neither the indicator nor the download decision follows later
		// connectivity changes.
		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
		if (radio_on) {
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		} else {
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}

		if (radio_on) {
		    try{

				AsyncTask pullAndStoreAllAPIsData;
				pullAndStoreAllAPIsData = new AsyncTask<Void, Void, Void>() {
					// Created on the UI thread when the task object is built, so the dialog
					// appears before execution starts. onPreExecute then swaps in the custom
					// progress layout and message.
					ProgressDialog d1 = ProgressDialog.show(CounsellingMenu.this, "", "");
					@Override
					protected void onPreExecute() {
						d1.setContentView(R.layout.progress_dialog);
						TextView pro_textView1 = (TextView) d1.findViewById(R.id.pro_textView1);
						pro_textView1.setText(getResources().getString(R.string.counselling_data_loading));
						d1.show();
					}

					@Override
					protected Void doInBackground(Void... params) {
						// The four downloads run one after another on a single worker thread. A
						// failure in one is caught inside the helper and does not stop the rest.
						loadAndStoreAllCounsellingJSONAPI(ConstantsUrls.COUNSELLING_URL, ConstantsUrls.VIDEO_JSON_FILE_NAME, ConstantsUrls.VIDEO_SHARED_PREFERENCE_NAME);
						loadAndStoreAllCounsellingJSONAPI(ConstantsUrls.COUNSELLING_URL, ConstantsUrls.AUDIO_JSON_FILE_NAME, ConstantsUrls.AUDIO_SHARED_PREFERENCE_NAME);
						loadAndStoreAllCounsellingJSONAPI(ConstantsUrls.COUNSELLING_URL, ConstantsUrls.EBOOK_JSON_FILE_NAME, ConstantsUrls.EBOOK_SHARED_PREFERENCE_NAME);
						loadAndStoreAllCounsellingJSONAPI(ConstantsUrls.COUNSELLING_URL, ConstantsUrls.ETUTORIALS_JSON_FILE_NAME, ConstantsUrls.ETUTORIALS_SHARED_PREFERENCE_NAME);

						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// Dismisses only if the dialog is still showing.
						if (d1.isShowing()) {
							d1.dismiss();
						}
					}
				};
				AppUtils.executeAsyncTask(pullAndStoreAllAPIsData);

			}catch(Exception e){
				e.printStackTrace();
			}
        }

		btnvideo=(LinearLayout)findViewById(R.id.btnvideo);
		btnaudio=(LinearLayout)findViewById(R.id.btnaudio);
		btnetutorials=(LinearLayout)findViewById(R.id.btnetutorials);
		btnebook=(LinearLayout)findViewById(R.id.btnebook);
		btnusermanual=(LinearLayout)findViewById(R.id.btnusermanual);
		btnbeneficery=(LinearLayout)findViewById(R.id.btnbeneficery);

		ImageView btnHomeCapture = (ImageView) findViewById(R.id.home_screen_capture);
		btnHomeCapture.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SuperActivity.takeScreenshot(CounsellingMenu.this);
				Toast.makeText(getApplicationContext(), R.string.screen_captured, Toast.LENGTH_SHORT).show();
			}
		});

		btnvideo.setOnClickListener(this);
		btnaudio.setOnClickListener(this);
		btnetutorials.setOnClickListener(this);
		btnebook.setOnClickListener(this);
		btnusermanual.setOnClickListener(this);
		btnbeneficery.setOnClickListener(this);
	}
	// Downloads one counselling JSON file and caches it in the default shared preferences
	private void loadAndStoreAllCounsellingJSONAPI(String urlPrefix, String jsonFileName, String sharedPreferencesName) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		try {
			URL url = new URL(urlPrefix+jsonFileName);
			Log.i("getUserDetail Url :", url.toString());

			// A new client with two-minute connect, read and write timeouts is built on every
			// call, so each of the four downloads may wait up to that long on a slow link.
			OkHttpClient.Builder b = new OkHttpClient.Builder();
			b.connectTimeout(2, TimeUnit.MINUTES);
			b.readTimeout(2, TimeUnit.MINUTES);
			b.writeTimeout(2, TimeUnit.MINUTES);

			OkHttpClient client = b.build();
			Request.Builder builder = new Request.Builder();
			builder.url(urlPrefix+jsonFileName);
			Request okRequest = builder.build();
			// execute() blocks the calling thread, which is why this method is only called from
			// doInBackground.
			Response resp = client.newCall(okRequest).execute();
			int responseCode = resp.code();
			Log.d("RESPONSE CODE: ", responseCode + "");
			// Integer division accepts any 2xx code. For example, 204 / 100 is 2 and passes, while
			// 304 / 100 is 3 and takes the toast branch.
			if (responseCode / 100 == 2 && resp.body() != null) {
				try {
					String responseData = resp.body().string();
					// A blank or whitespace-only body is skipped, leaving any value stored by an
					// earlier run in place.
					if (responseData.trim().length() > 0) {
						Log.d("responseData", responseData);
						SharedPreferences.Editor editor = pref.edit();
						editor.putString(sharedPreferencesName, responseData);
						// apply() commits to memory at once and writes to disk asynchronously.
						editor.apply();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				// Only non-2xx responses reach this toast. Network errors and timeouts land in the
				// outer catch and are only logged.
				resp.close();
				// Called from a background thread, so the toast has to be posted to the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							Toast.makeText(CounsellingMenu.this, R.string.not_able_to_fetch_counslling_data, Toast.LENGTH_SHORT).show();
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


    @Override
	public void setLocale(String lang) {
		// Builds the locale from the value held by the GlobalVariable application object and
		// updates this activity's resource configuration with it.
		GlobalVariable global = (GlobalVariable) getApplication();
		String lang1 = global.getLocale();
		Locale myLocale = new Locale(lang1);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}
	@Override
	public void onClick(View v) {
        Animation animationFadeIn = AnimationUtils.loadAnimation(this,R.anim.view_anim);
        // The animation plays on whichever tile was tapped, before its target screen is started.
        v.startAnimation(animationFadeIn);
		switch(v.getId()) {
		case R.id.btnvideo:
			{
				Intent videointent = new Intent(getApplicationContext(), Video_menu.class);
				videointent.putExtra("state_code", state_code);
				startActivity(videointent);
			}
			break;
			case R.id.btnaudio:
			{
				Intent audio = new Intent(getApplicationContext(),  Audio_menu.class);
				audio.putExtra("state_code", state_code);
				startActivity(audio);
			}
			break;
			case R.id.btnetutorials:
				{
					Intent tutorials = new Intent(getApplicationContext(),  VideoList.class);
					// The tutorials screen gets only this numeric extra and no state code.
					tutorials.putExtra("arep_id", 6);
					startActivity(tutorials);
				}
			break;
			case R.id.btnebook:
			{
				Intent ebook = new Intent(getApplicationContext(),  Ebook.class);
				ebook.putExtra("state_code", state_code);
				ebook.putExtra("arep_id", 1);
				startActivity(ebook);
			}
			break;
			case R.id.btnusermanual:
				{
					// This tile opens no screen and shows a notice dialog instead.
					showAlert(getResources().getString(R.string.shortly_available_msg));
				}
			break;
			case R.id.btnbeneficery:
			{
				Intent counselling = new Intent(getApplicationContext(),  HighRisk_menu.class);
				startActivity(counselling);
			}
			break;
		}
	}
    public void showAlert(String msg)
    {
        new AlertDialog.Builder(this)
            .setTitle(getResources().getString(R.string.app_name))
            .setMessage(msg)
            .setPositiveButton(getResources().getString(R.string.lb_bw_ok), new DialogInterface.OnClickListener()
            {
                // Empty handler, because the OK button only needs to close the dialog, which
                // AlertDialog does by itself.
                public void onClick(DialogInterface dialog, int whichButton)
                {
                }
            })
            .show();
    }

	@Override
	public void Pback(View v) {
		// Closes only this screen, returning to whatever activity lies below it in the back stack.
		finish();
	}

	@Override
	public void Phome(View v) {
		Intent back = new Intent(getApplicationContext(), Home.class);
		back.putExtra("finish_all", true);
		// With CLEAR_TOP and SINGLE_TOP, an existing Home instance in the task is brought forward
		// and the activities above it, this one included, are finished. The intent is then
		// delivered to that instance's onNewIntent instead of creating a new one.
		back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(back);
	}
}
