/*
 * Shows one image in a zoomable view and keeps a local copy under the app storage directory,
 * downloading it first when that copy is missing. onCreate builds the cache file name from intent
 * extras and calls loadImage, which either starts a DownloadTask or decodes the cached file. An
 * empty cached file shows the reload panel instead of an image. DownloadTask creates the empty
 * file and fills it through FileDownloader; unless onResult has set the shared hasError field, it
 * then calls loadImage again to display the file. The popup menu either copies the cached file
 * into the public Downloads folder or forces a fresh download, and the reload button also forces a
 * fresh download.
 */
package com.obnonia.shikshya.ui.webViewAcitivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.utility.AppStorage;
import com.obnonia.shikshya.utility.FileDownloader;
import com.obnonia.shikshya.utility.photoview.PhotoView;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class ImageViewActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener , ResultCallback{

    /**
     * Request code passed with the storage permission request.
     */
    private final int permissionRequestCode = 123;
    String logTag = "ImageViewActivityho";
    /**
     * Cache file name, set in onCreate from the intent extras.
     */
    String fileName = "";
    String fileUrl = "";
    @BindView(R.id.pvImageView)
    PhotoView pvImageView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.clTitle)
    ConstraintLayout clTitle;
    @BindView(R.id.rootLayout)
    ConstraintLayout rootLayout;
    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    /**
     * Set by onResult when a download reports a failure and cleared by startDownload;
     * onPostExecute reads it to decide whether to show the image again.
     */
    Boolean hasError = false;
    @BindView(R.id.clReload)
    ConstraintLayout clReload;

    /**
     * Created anew before every DownloadTask run, because showProgress and hideProgress use it
     * without a null check.
     */
    private ProgressDialog progressDialog;



    /**
     * Copies src into dst through file channels, creating dst's parent folders and dst itself
     * first. Each channel that was opened is closed in finally even when the transfer throws, and
     * any IOException is passed to the caller.
     */
    public static void copyFile(File src, File dst) throws IOException {
        FileChannel inChannel = null, outChannel = null;
        if (!dst.getParentFile().exists())
            dst.getParentFile().mkdirs();

        if (!dst.exists()) {
            dst.createNewFile();
        }
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            // Copies inChannel.size() bytes into dst, starting at position 0.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    /**
     * Shows the cached image when the file has content, shows the reload panel when it is empty,
     * and starts a download when it is absent.
     */
    private void loadImage() {


        Log.v("TAGESTO", "FILEN URL is" + fileUrl);
        // The request branch runs only when both read and write storage permissions are denied.
        // Either branch then continues with the same cache check without waiting for the
        // permission result.
        if (ContextCompat.checkSelfPermission(ImageViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(ImageViewActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Request the permission, then go on loading the image
            ActivityCompat.requestPermissions(ImageViewActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    permissionRequestCode);
            File file = new File(AppStorage.getStorageDir(this) + fileName);
            // A missing file starts a download, and onPostExecute calls this method again when it
            // finishes.
            if (!file.exists()) {
                progressDialog = new ProgressDialog(ImageViewActivity.this);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);

                new DownloadTask().execute(fileUrl, fileName);
            } else {
                // A zero-length file remains when the download wrote nothing, because DownloadTask
                // creates the file before filling it; the reload panel lets the user try again.
                if (file.length() < 1) {
                    Log.d(logTag, "file size: " + file.length());
                    clReload.setVisibility(View.VISIBLE);
                } else {
                    clReload.setVisibility(View.GONE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    pvImageView.setImageBitmap(myBitmap);
                }
                Log.d(logTag, "file size: " + file.length());
            }
        } else {
            // Permission has already been granted
            File file = new File(AppStorage.getStorageDir(ImageViewActivity.this) + fileName);
            if (!file.exists()) {
                progressDialog = new ProgressDialog(ImageViewActivity.this);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);

                new DownloadTask().execute(fileUrl, fileName);


            } else {
                if (file.length() < 1) {
                    Log.d(logTag, "file size: " + file.length());
                    clReload.setVisibility(View.VISIBLE);
                } else {
                    clReload.setVisibility(View.GONE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    pvImageView.setImageBitmap(myBitmap);
                }
                Log.d(logTag, "file size: " + file.length());
            }

        }
    }

    /**
     * Downloads the image off the main thread; execute takes the URL first and then the file name.
     */
    @SuppressLint("StaticFieldLeak")
    private class DownloadTask extends AsyncTask<String, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread, so progressDialog must be assigned before execute is
            // called.
            showProgress();
        }

        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];

            String fileName = strings[1];
            String extStorageDirectory = AppStorage.getStorageDir(ImageViewActivity.this);
            File folder = new File(extStorageDirectory);
            // Creates the storage folder when it is absent; mkdir makes only the last folder
            // level.
            folder.mkdir();

            //create the file
            File outputFile = new File(folder, fileName);

            try {
                // Creating the empty file before downloading is why a failed download later
                // appears as a zero-length file in loadImage; an IOException here is only printed.
                outputFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The activity is passed both as the context and as the ResultCallback that receives
            // failure messages.
            FileDownloader.downloadFile(fileUrl, outputFile, ImageViewActivity.this, ImageViewActivity.this);

            return null;
        }


        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            hideProgress();
            // On success loadImage runs again and now finds the file, so it decodes the file
            // instead of downloading it.
            if (!hasError) {
                clReload.setVisibility(View.GONE);
                loadImage();
            }

        }

    }

    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Forces a fresh download even when a cached file exists. It resets hasError so an earlier
     * failure cannot stop onPostExecute from showing the image.
     */
    private void startDownload() {
        hasError = false;
        progressDialog = new ProgressDialog(ImageViewActivity.this);
        progressDialog.setMessage("Downloading file...");
        progressDialog.setCancelable(false);
        new DownloadTask().execute(fileUrl, fileName);
    }

    @Override
    public void onResult(String msg) {
        // Records the failure, shows the reload panel and shows the message in a Snackbar.
        hasError = true;
        clReload.setVisibility(View.VISIBLE);
        Snackbar.make(rootLayout, msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        ButterKnife.bind(this);
        Bundle data = getIntent().getExtras();
        fileUrl = data.getString("fileUrl");
        // For subject "Math" and uniqueFileName "a1.jpg" this gives "Math_a1.jpg".
        fileName = data.getString("subject") + "_" + data.getString("uniqueFileName");
        loadImage();
        // The overflow icon opens a popup menu, and clicks on its items come back to
        // onMenuItemClick.
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(ImageViewActivity.this, view);
                popup.setOnMenuItemClickListener(ImageViewActivity.this);
                popup.inflate(R.menu.image_view_menu);
                popup.show();
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returns true for the two handled items and false for any other, so unknown items can
        // still reach other handlers.
        switch (menuItem.getItemId()) {

            case R.id.download_item:

                File file = new File(AppStorage.getStorageDir(ImageViewActivity.this) + fileName);
                // Without a cached file the download item does nothing, but it still reports the
                // click as handled.
                if (file.exists()) {

                    // A failed copy is reported and adds no system download entry.
                    File destFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + fileName);

                    try {
                        copyFile(file, destFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Snackbar.make(rootLayout, R.string.error_downloading_file, Snackbar.LENGTH_LONG).show();
                        return true;
                    }

                    DownloadManager manager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
                    // Registers the copy in Downloads with DownloadManager as an image. The final
                    // true shows a completion notification.
                    manager.addCompletedDownload(destFile.getName(), destFile.getName(), true, "image/*", destFile.getAbsolutePath(), destFile.length(), true);
                }
                return true;
            case R.id.refresh_item:
                startDownload();
                return true;
            default:
                return false;
        }
    }

    /**
     * Bound to the back icon; the switch handles only ivBack.
     */
    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Bound to the reload button inside the reload panel.
     */
    @OnClick(R.id.btReload)
    public void onViewClicked() {
        startDownload();
    }
}
