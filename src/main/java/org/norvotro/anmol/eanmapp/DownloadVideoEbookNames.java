/*
 * Fetches four counselling JSON listings one after another in the background: video, audio, e-book
 * and e-tutorial. All come from the same base URL, and each response body is cached as a string in
 * the default SharedPreferences under its own key. Each download catches and prints its own
 * errors, so a failure leaves that key's earlier cached value and does not stop the downloads
 * after it.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadVideoEbookNames extends AsyncTask {

    /**
     * Used only to open the default SharedPreferences.
     */
    private Context mContext;

    public DownloadVideoEbookNames(Context context) {
        this.mContext = context;
    }

    @Override
    protected Object doInBackground(Object[] objects) {

        // CALL LOAD JSON API METHOD FOR EACH VIDEO, AUDIO, E-BOOK AND E-TUTORIAL TYPE FILE, CALL SEQUENTIALLY

        loadAndStoreAllCounsellingJSONAPI(ConstantsUrls.COUNSELLING_URL,
                ConstantsUrls.VIDEO_JSON_FILE_NAME,
                ConstantsUrls.VIDEO_SHARED_PREFERENCE_NAME);

        loadAndStoreAllCounsellingJSONAPI(ConstantsUrls.COUNSELLING_URL,
                ConstantsUrls.AUDIO_JSON_FILE_NAME,
                ConstantsUrls.AUDIO_SHARED_PREFERENCE_NAME);

        loadAndStoreAllCounsellingJSONAPI(ConstantsUrls.COUNSELLING_URL,
                ConstantsUrls.EBOOK_JSON_FILE_NAME,
                ConstantsUrls.EBOOK_SHARED_PREFERENCE_NAME);
        loadAndStoreAllCounsellingJSONAPI(ConstantsUrls.COUNSELLING_URL,
                ConstantsUrls.ETUTORIALS_JSON_FILE_NAME,
                ConstantsUrls.ETUTORIALS_SHARED_PREFERENCE_NAME);

        return null;
    }

    /**
     * Builds the request URL by appending fileName to url and creates a new client on each call,
     * with 2-minute connect, read and write timeouts.
     */
    private void loadAndStoreAllCounsellingJSONAPI(String url, String fileName, String preferenceName) {
        SharedPreferences counsellingPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        try {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.connectTimeout(2, TimeUnit.MINUTES);
            httpClient.readTimeout(2, TimeUnit.MINUTES);
            httpClient.writeTimeout(2, TimeUnit.MINUTES);
            OkHttpClient client = httpClient.build();
            Request.Builder builder = new Request.Builder();
            builder.url(url + fileName);
            Request request = builder.build();
            Response execute = client.newCall(request).execute();
            int code = execute.code();
            Log.d("RESPONSE CODE: ", "" + code);
            // Integer division accepts every 2xx code: 200 and 204 give 2 and are stored, while
            // 304 and 404 give 3 and 4 and are skipped.
            if ((code / 100) == 2) {
                if (execute.body() != null) {
                    try {

                        String responseData = execute.body().string();

                        // A blank or whitespace-only body does not overwrite the value already
                        // cached under preferenceName.
                        if (responseData.trim().length() > 0) {
                            Log.d("responseData", responseData);

                            SharedPreferences.Editor editor = counsellingPreferences.edit();
                            editor.putString(preferenceName, responseData);
                            // apply writes to disk asynchronously and does not block this
                            // background thread.
                            editor.apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (execute.body() != null) {
                // For a non-2xx reply the body is closed here. On the success path, reading it
                // with string() closes it.
                execute.body().close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
