package org.norvotro.anmol.eanmapp;

/**
 * Service addresses and the names the counselling lists are fetched and stored under.
 */
public class ConstantsUrls {

    /**
     * The one service address setting: system property anmol.service.host, else this machine.
     */
    public static String SERVICE_HOST = System.getProperty("anmol.service.host", "http://127.0.0.1:8080");

    public static String COUNSELLING_URL = SERVICE_HOST + "/counselling/";

    public static final String VIDEO_JSON_FILE_NAME = "video.json";
    public static final String AUDIO_JSON_FILE_NAME = "audio.json";
    public static final String EBOOK_JSON_FILE_NAME = "ebook.json";
    public static final String ETUTORIALS_JSON_FILE_NAME = "etutorials.json";

    public static final String VIDEO_SHARED_PREFERENCE_NAME = "video_list";
    public static final String AUDIO_SHARED_PREFERENCE_NAME = "audio_list";
    public static final String EBOOK_SHARED_PREFERENCE_NAME = "ebook_list";
    public static final String ETUTORIALS_SHARED_PREFERENCE_NAME = "etutorials_list";

    /**
     * 1 when the app was opened from a notification, else 0.
     */
    public static int notifyMe = 0;
}
