package org.norvotro.anmol.eanmapp;

import android.content.Context;

import java.io.File;

/**
 * Folder for cached images, made under the app's cache directory; companion of MemoryCache.
 */
public class FileCache {

    private File cacheDir;

    public FileCache(Context context) {
        cacheDir = new File(context.getCacheDir(), "LazyList");
        if (!cacheDir.exists())
            cacheDir.mkdirs();
    }
}
