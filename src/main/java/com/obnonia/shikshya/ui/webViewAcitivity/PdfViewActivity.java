/*
 * Shows a PDF kept in app storage and downloads it first when it is missing. onCreate builds the
 * local file name from intent extras and calls loadFile. loadFile then does one of three things:
 * it starts a DownloadTask, shows the reload panel for an empty file, or renders the file.
 * DownloadTask shows a progress dialog and fetches the file in the background. Unless onError has
 * flagged a failure by then, it calls loadFile again. The popup menu can copy the local file into
 * the public Downloads folder and register it with DownloadManager, or start a new download, as
 * the reload button also does.
 */
package com.obnonia.shikshya.ui.webViewAcitivity;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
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
import com.obnonia.shikshya.utility.MinMaxInputFilter;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class PdfViewActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener, ErrorCallback {

    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.pages)
    TextView pages;
    @BindView(R.id.etJumpToPage)
    EditText etJumpToPage;
    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.rootLayout)
    ConstraintLayout rootLayout;
    @BindView(R.id.clReload)
    ConstraintLayout clReload;

    /**
     * Created anew before each DownloadTask starts, because onPreExecute shows it through
     * showProgress; showProgress and hideProgress both assume it is non-null.
     */
    private ProgressDialog progressDialog;

    String logTag = "PdfViewActivity";
    String fileName = "";
    String fileUrl = "";
    int currentPage, pageCount;
    /**
     * Set by onError, cleared only by startDownload, and read in onPostExecute to decide whether
     * to load the file after a download.
     */
    Boolean loadFailed = false;

    private final int permissionRequestCode = 123;


    /**
     * Renders the file in pdfView. The first callback receives a page count and a page, and keeps
     * the "पृष्ठ: page/count" label and both fields in step. The second callback receives only the
     * page count, which bounds the jump-to-page field.
     */
    private void displayPdf(File file) {
        // Listeners and swipe are attached on the builder before load() starts rendering.
        pdfView.fromFile(file)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int totalPages) {
                        pages.setText("पृष्ठ: " + page + "/" + totalPages);
                        currentPage = page;
                        pageCount = totalPages;
                    }
                })
                .enableSwipe(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        pageCount = nbPages;
                        // The filter list is replaced on every load, so its upper bound follows
                        // the document's page count.
                        etJumpToPage.setFilters(new InputFilter[]{new MinMaxInputFilter(0, pageCount)});
                    }
                })
                .load();
    }

    /**
     * Creates dst's parent folders and the file itself, then copies the whole source size in one
     * transferFrom starting at position 0; FileOutputStream truncates an existing dst. Both
     * channels are closed in finally even when the copy throws, and the IOException still reaches
     * the caller.
     */
    public static void copyFile(File src, File dst) throws IOException {
        if (!dst.getParentFile().exists())
            dst.getParentFile().mkdirs();

        if (!dst.exists()) {
            dst.createNewFile();
        }
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // The local name joins two extras with an underscore, e.g. subject "math" and
        // uniqueFileName "ch1.pdf" give "math_ch1.pdf"; a missing extra becomes the text "null"
        // through string concatenation.
        fileName=bundle.getString("subject")+"_"+bundle.getString("uniqueFileName");
        fileUrl = bundle.getString("fileUrl");

        // Runs after ButterKnife.bind, so clReload and pdfView are already set when loadFile uses
        // them.
        loadFile();

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(PdfViewActivity.this, v);

                // Item clicks go to onMenuItemClick on this activity.
                popup.setOnMenuItemClickListener(PdfViewActivity.this);
                popup.inflate(R.menu.image_view_menu);
                popup.show();
            }
        });
    }

    private void loadFile() {
        File file;
        // The permission request is made only when both storage permissions are missing, and it
        // does not wait for the user's answer: the lookup below runs straight away in either
        // branch, with the same three outcomes.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED
            &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            // The path is built by plain concatenation, while DownloadTask uses new File(dir,
            // name), so the two name the same file only when the storage path ends with a
            // separator.
            file = new File(AppStorage.getStoragePath(this) + this.fileName);
            if (!file.exists()) {
                // The dialog is only created here; DownloadTask.onPreExecute is what shows it.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                new DownloadTask().execute(this.fileUrl, this.fileName);
                return;
            }else if(file.length()<1){
                // A zero-length file, such as one left by a download that wrote nothing, is not
                // rendered; the reload panel is shown instead.
                Log.d(logTag, "file size: "+file.length());
                clReload.setVisibility(View.VISIBLE);
                return;
            }

        } else {
            file = new File(AppStorage.getStoragePath(this) + this.fileName);
            if (!file.exists()) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                new DownloadTask().execute(this.fileUrl, this.fileName);
                return;
            }else if(file.length()<1){
                Log.d(logTag, "file size: "+file.length());
                clReload.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Reached only when the file exists and holds at least one byte.
        clReload.setVisibility(View.GONE);
        displayPdf(file);
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * The isShowing guard means a repeated show call does nothing.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        // Likewise, dismissing a dialog that is not showing is skipped.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Clears the failure flag before the new task, so an earlier onError cannot stop onPostExecute
     * from loading the result.
     */
    private void startDownload() {
        loadFailed = false;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Downloading file...");
        progressDialog.setCancelable(false);
        new DownloadTask().execute(this.fileUrl, this.fileName);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Returns true for the two handled items and false for any other id.
        switch (item.getItemId()) {

            case R.id.download_item:
                // Acts only when a local copy exists. A failed copy into Downloads is reported and
                // not registered. The registration uses the copy in Downloads.
                File file = new File(AppStorage.getStoragePath(this) + this.fileName);
                if (file.exists()) {
                    File destFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + this.fileName);
                    try {
                        copyFile(file, destFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Snackbar.make(rootLayout, R.string.error_downloading_file, Snackbar.LENGTH_LONG).show();
                        return true;
                    }

                    // The copy is registered as a completed download, with its file name as both
                    // title and description, media scanning on and a notification shown.
                    DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    dm.addCompletedDownload(destFile.getName(), destFile.getName(), true, "application/pdf", destFile.getAbsolutePath(), destFile.length(), true);

                }
                return true;

            case R.id.refresh_item:
                startDownload();
                return true;

            default:
                return false;
        }
    }

    @Override
    public void onError(String result) {
        // Setting the flag keeps the pending onPostExecute from calling loadFile.
        loadFailed = true;
        clReload.setVisibility(View.VISIBLE);
        Snackbar.make(rootLayout, result, Snackbar.LENGTH_LONG).show();
    }

    @OnClick(R.id.btReload)
    public void onReloadClicked() {
        startDownload();
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
     * thread with params[0] as the URL and params[1] as the file name.
     */
    private class DownloadTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String[] params) {

            String url = params[0];
            String filename = params[1];

            final String filePath = AppStorage.getStoragePath(PdfViewActivity.this);
            final File dir = new File(filePath);
            // mkdir creates only the last folder level.
            dir.mkdir();
            final File file = new File(dir, filename);
            try {
                // The file is created empty before the download. If nothing is written into it,
                // the next loadFile sees a length below 1 and shows the reload panel. An
                // IOException here is printed, and the download still runs.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileDownloader.downloadFile(url, file, PdfViewActivity.this, PdfViewActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hideProgress();

            // With no failure flagged, loadFile runs again and now finds the downloaded file, so
            // it renders it, or shows the reload panel if the file is empty.
            if(!loadFailed){
                clReload.setVisibility(View.GONE);
                loadFile();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }
    }
}
