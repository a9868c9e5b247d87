package com.obnonia.shikshya.utility;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds the multipart form-data part for one upload: the content of the file at path, sent under
 * that file's name with the MIME type the content resolver reports for uri, or else the one its
 * extension implies.
 */
public class FilePartFactory {

    public MultipartBody.Part createFilePart(String partName, Uri uri, String path, Context context) {
        File file = new File(path);
        String type = uri == null ? null : context.getContentResolver().getType(uri);
        if (type == null) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                type = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
            }
        }
        MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
        return MultipartBody.Part.createFormData(partName, file.getName(), RequestBody.create(mediaType, file));
    }
}
