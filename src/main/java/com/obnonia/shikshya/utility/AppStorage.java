/*
 * Picks a per-app folder for downloads, preferring external storage and falling back to internal
 * storage.
 */
package com.obnonia.shikshya.utility;

import android.content.Context;

import java.io.File;

/**
 * The folder where downloaded attachments are kept: the app's external files folder, or its
 * internal files folder when external storage is unavailable. Callers append a file name directly,
 * so the path always ends with "/".
 */
public class AppStorage {

    private AppStorage() {
    }

    public static String getStoragePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        // mkdirs returns false for a folder that already exists, so isDirectory is checked first;
        // only a missing or uncreatable external folder triggers the fallback.
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            dir = context.getFilesDir();
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }

    /** Same folder as {@link #getStoragePath(Context)}. */
    public static String getStorageDir(Context context) {
        return getStoragePath(context);
    }
}
