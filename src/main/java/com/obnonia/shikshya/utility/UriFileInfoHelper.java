package com.obnonia.shikshya.utility;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/**
 * Reads the display name of a picked file.
 */
public class UriFileInfoHelper {

    /** fileName and name hold the same value; callers use either spelling. */
    public static class FileInfo {
        public final String fileName;
        public final String name;

        FileInfo(String displayName) {
            this.fileName = displayName;
            this.name = displayName;
        }
    }

    private UriFileInfoHelper() {
    }

    /**
     * The provider's OpenableColumns.DISPLAY_NAME, else the URI's last path segment, else "" (never
     * null, since callers lower-case it).
     */
    public static FileInfo getFileInfo(Context context, Uri uri) {
        String displayName = null;
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    displayName = cursor.getString(0);
                }
            } catch (RuntimeException ignored) {
                // the provider refused the query: fall back to the path
            }
        }
        if (displayName == null) {
            displayName = uri.getLastPathSegment();
        }
        return new FileInfo(displayName != null ? displayName : "");
    }
}
