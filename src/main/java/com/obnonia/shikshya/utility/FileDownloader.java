/*
 * Four public overloads adapt each caller's error method to FailureSink, so a single routine
 * serves them all. It fetches with a shared OkHttp client and streams the body to the file. Every
 * failure ends in the same cleanup: log it, empty the file, and post the message to the main
 * thread.
 */
package com.obnonia.shikshya.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.ui.homeActivity.homeworkActivity.homeworkDetailActivity.HomeworkDetailView;
import com.obnonia.shikshya.ui.homeActivity.onlineExamActivity.ExamView;
import com.obnonia.shikshya.ui.webViewAcitivity.ErrorCallback;
import com.obnonia.shikshya.ui.webViewAcitivity.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file, blocking the calling thread (callers run it in
 * AsyncTask.doInBackground). On failure the file is left empty, which the viewers treat as "needs
 * reload", and the caller's error method is called with a message. That call is posted to the main
 * thread because every caller touches views in it; it is queued before the task's onPostExecute,
 * so the caller's error flag is already set when onPostExecute runs.
 */
public class FileDownloader {

    private static final String TAG = "FileDownloader";
    /**
     * One client is shared by all downloads, so OkHttp's connection pool and threads are reused
     * rather than created for each file.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The single error outlet that download needs; each overload passes a method reference.
     */
    private interface FailureSink {
        void report(String message);
    }

    private FileDownloader() {
    }

    public static void downloadFile(String url, File out, Context context, ErrorCallback callback) {
        download(url, out, context, callback::onError);
    }

    public static void downloadFile(String url, File out, Context context, ResultCallback callback) {
        download(url, out, context, callback::onResult);
    }

    public static void downloadFile(String url, File out, Context context, ExamView callback) {
        download(url, out, context, callback::showError);
    }

    public static void downloadFile(String url, File out, Context context, HomeworkDetailView callback) {
        download(url, out, context, callback::showMessage);
    }

    private static void download(String url, File out, Context context, FailureSink sink) {
        try {
            Request request = new Request.Builder().url(url).build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body is thrown as an IOException so it takes the
                // same cleanup path; a 404, for example, is logged as "HTTP 404".
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // The streams close here, flushing the file before the response closes.
                // FileOutputStream without append replaces any earlier content.
                try (InputStream in = body.byteStream(); OutputStream os = new FileOutputStream(out)) {
                    // Copies 8 KB at a time, so memory use does not grow with file size.
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // RuntimeException: a null or malformed URL.
            Log.e(TAG, "download failed: " + url, e);
            // A partial write is cut to zero bytes so it is never taken for a complete file.
            truncate(out);
            // Resolved on this thread before posting, so the posted task carries only the text.
            final String message = context.getString(R.string.error_downloading_file);
            new Handler(Looper.getMainLooper()).post(() -> sink.report(message));
        }
    }

    private static void truncate(File file) {
        try {
            // Opening a FileOutputStream without append truncates the file to length zero,
            // creating it if absent; closing at once leaves it empty.
            new FileOutputStream(file).close();
        } catch (IOException e) {
            Log.e(TAG, "could not empty " + file, e);
        }
    }
}
