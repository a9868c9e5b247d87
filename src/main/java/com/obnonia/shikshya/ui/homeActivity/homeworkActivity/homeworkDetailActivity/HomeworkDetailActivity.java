/*
 * Shows one homework to a student and lets them answer it with text and attached PDF or image
 * files. onCreate reads the homework id from preferences and asks the presenter to open it. The
 * presenter calls back into showHomework, which styles the page by status and, unless the homework
 * is pending, asks for the reply conversation that showConversion renders. The shared files list
 * feeds the answer-files adapter, onActivityResult appends picked files to it, and
 * onSubmitHomeworkClicked turns it into multipart parts, compressing large images first. Downloads
 * run in an AsyncTask that shares the hasError flag with showMessage.
 */
package com.obnonia.shikshya.ui.homeActivity.homeworkActivity.homeworkDetailActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.adapter.HomeWorkFilesListAdapter;
import com.obnonia.shikshya.adapter.HomeworkMaterialsAdapter;
import com.obnonia.shikshya.data.SchoolDataAccess;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.model.SchoolInfo;
import com.obnonia.shikshya.model.StudentInfo;
import com.obnonia.shikshya.model.account.FeeLedger;
import com.obnonia.shikshya.model.account.PendingPaymentItem;
import com.obnonia.shikshya.model.attendance.AttendanceInfo;
import com.obnonia.shikshya.model.complain.MessageSentItem;
import com.obnonia.shikshya.model.eventHolidays.Event;
import com.obnonia.shikshya.model.eventHolidays.Holiday;
import com.obnonia.shikshya.model.exam.MetaResult;
import com.obnonia.shikshya.model.exam.MetaRoutine;
import com.obnonia.shikshya.model.exam.ResultMarks;
import com.obnonia.shikshya.model.exam.RoutineSubjects;
import com.obnonia.shikshya.model.homework.HomeworkAdd;
import com.obnonia.shikshya.model.homework.HomeworkConversion;
import com.obnonia.shikshya.model.homework.HomeworkConversionResponse;
import com.obnonia.shikshya.model.homework.HomeworkFiles;
import com.obnonia.shikshya.model.homework.HomeworkInfo;
import com.obnonia.shikshya.model.homework.ListObject;
import com.obnonia.shikshya.model.itemModels.ContactsItem;
import com.obnonia.shikshya.model.itemModels.NoticeItem;
import com.obnonia.shikshya.ui.AnalyticsApplication;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.dialogFragment.ProgressDFragment;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;
import com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity;
import com.obnonia.shikshya.ui.webViewAcitivity.ImageViewActivity;
import com.obnonia.shikshya.ui.webViewAcitivity.PdfViewActivity;
import com.obnonia.shikshya.utility.FileDownloader;
import com.obnonia.shikshya.utility.FilePartFactory;
import com.obnonia.shikshya.utility.UriFileInfoHelper;
import com.obnonia.shikshya.utility.UriPathResolver;
import com.obnonia.shikshya.utility.compression.CompressionListener;
import com.obnonia.shikshya.utility.compression.ImageCompressor;
import com.obnonia.shikshya.utility.preferences.AppPreferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as the HomeworkDetailView for HomeworkDetailPresenter: the presenter is built with this
 * activity and drives loading, conversation display and submission results through the overridden
 * view methods.
 */
public class HomeworkDetailActivity extends BaseActivity implements HomeworkDetailView {

    /**
     * The student's written answer. It is editable only for pending or resubmit homework, and
     * validateAnswers requires it to be non-empty before a submit.
     */
    @BindView(R.id.etHomeworkAnswers)
    EditText etHomeworkAnswers;
    /**
     * Lists the student's answer files. Its adapter is rebuilt over the shared files list each
     * time the homework's state is decided.
     */
    @BindView(R.id.rvHomeworkFiles)
    RecyclerView rvHomeworkFiles;
    @BindView(R.id.rvReviewedFiles)
    RecyclerView rvReviewedFiles;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.tvSubject)
    TextView tvSubjectName;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSubmissionDate)
    TextView tvSubmissionDate;
    @BindView(R.id.tvAction)
    TextView tvAction;
    @BindView(R.id.btSubmitHomework)
    Button btSubmitHomework;
    @BindView(R.id.rootLayout)
    ConstraintLayout rootLayout;
    /**
     * Holds the teacher's reply text. showReviewedFiles fills it and disables it, so it is only
     * ever read here.
     */
    @BindView(R.id.etHomeworkReply)
    EditText etHomeworkReply;
    @BindView(R.id.clReply)
    ConstraintLayout clReply;
    @BindView(R.id.tvHomeworkReply)
    TextView tvHomeworkReply;
    @BindView(R.id.tvHomeworkReviewedFiles)
    TextView tvReviewedFiles;
    @BindView(R.id.tvMaterials)
    TextView tvMaterials;
    @BindView(R.id.rvMaterials)
    RecyclerView rvMaterials;
    @BindView(R.id.tvHomeworkFiles)
    TextView tvHomeworkFiles;
    /**
     * Opened lazily by getDatabaseHelper and released in onDestroy only if it was opened.
     */
    DatabaseHelper databaseHelper;
    @BindColor(R.color.label_yellow_bg)
    int labelYellowBG;
    @BindColor(R.color.label_yellow)
    int labelYellow;
    @BindColor(R.color.label_blue)
    int labelBlue;
    @BindColor(R.color.label_blue_bg)
    int labelBlueBG;
    @BindColor(R.color.label_green)
    int labelGreen;
    @BindColor(R.color.label_green_bg)
    int labelGreenBg;
    @BindColor(R.color.label_red)
    int labelRed;
    @BindColor(R.color.label_red_bg)
    int labelRedBG;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    /**
     * Read from the "homework_detail_id" preference in onCreate, with 0 when the key is missing.
     * It is sent to the presenter for the load, the conversation fetch and the submit.
     */
    int homeworkDetailId;
    /**
     * Set in showHomework and passed as an extra to the viewers, and into the download file name.
     */
    String homeworkDate;
    String homeworkSubject;
    AnalyticsApplication analyticsApplication;
    Tracker tracker;
    String schoolId;

    HomeworkDetailPresenter presenter;
    HomeWorkFilesListAdapter filesAdapter;
    HomeWorkFilesListAdapter reviewedFilesAdapter;


    FragmentManager fragmentManager;
    /**
     * Set by showLoading. showConversion, showSubmitFailed, showSubmitError and
     * showConversionError dismiss it without a null check, so showLoading must have run before any
     * of them.
     */
    ProgressDFragment progressFragment;
    /**
     * Shared by showMessage, which sets it, and DownloadTask, which clears it before each download
     * and reads it afterwards to choose between an error message and registering the file.
     */
    Boolean hasError = false;

    /**
     * Created anew in startDownload before each DownloadTask runs. showProgress and hideProgress
     * use it without a null check, so only the download path calls them.
     */
    private ProgressDialog progressDialog;
    /**
     * Request code for the storage permissions asked before opening the file picker.
     * onRequestPermissionsResult handles only this code.
     */
    private final int permissionRequestCode = 125;
    /** A download asks for storage with its own code, so the answer does not open the picker. */
    private final int downloadPermissionRequestCode = 126;
    /**
     * Backs the answer-files adapter. In editable states, index 0 holds the HomeworkAdd
     * placeholder named "add", and the picked HomeworkFiles follow it. onSubmitHomeworkClicked
     * relies on that layout.
     */
    List<ListObject> files = new ArrayList<>();
    /**
     * Teacher-reviewed files shown in rvReviewedFiles. showReviewedFiles clears and refills this
     * list.
     */
    List<ListObject> reviewedFiles = new ArrayList<>();
    AppPreferences preferences;



    /**
     * Marks the picker result that onActivityResult acts on. Results with other codes are ignored.
     */
    public int filePickRequestCode = 567;
    /**
     * Collects the paths of the files being submitted, joined by ",,". It is reset at the start of
     * each submit that has files.
     */
    private String uploadedFileUrls;
    /**
     * The next free slot in the current submit's part array. PDFs, small images and compressed
     * images all write at this index and then advance it, so the parts fill the array from 0
     * without gaps.
     */
    private int uploadedCount;


    /**
     * Shows the dialog only if it is hidden, so repeated calls do not stack dialogs.
     */
    private void showProgress(){
        if (!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    private void hideProgress(){
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * Pairs with validateAnswers: once the field has any text again, the error background that
     * validateAnswers set is swapped back for the normal one. Clearing the text does not bring the
     * error back; only the next failed validation does that.
     */
    private void clearErrorOnTextChange(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editText.getText().length() != 0) {
                    editText.setBackgroundResource(R.drawable.custom_edittext_background);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Saves a remote file into the public Downloads folder off the main thread. It then registers
     * the file with the system DownloadManager on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class DownloadTask extends AsyncTask<String, Void, Void> {

        File downloadedFile;

        @Override
        protected Void doInBackground(String... strings) {

            // Arguments arrive in the order startDownload passes them: URL first, then the saved
            // file name.
            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/";
            File folder = new File(extStorageDirectory);
            // The result of mkdir is not checked. If the folder already exists, it simply returns
            // false.
            folder.mkdir();

            downloadedFile = new File(folder, fileName);

            try {
                // Resolving both paths keeps the file inside Downloads. For example, a name such
                // as "../x" resolves to a path that does not start with ".../Download/", so the
                // task stops with hasError set and shows the error message.
                String basePath = folder.getCanonicalPath() + File.separator;
                if (!downloadedFile.getCanonicalPath().startsWith(basePath)) {
                    hasError = true;
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                hasError = true;
                return null;
            }

            try {
                // A failure to create the file is only logged. The download call below still runs
                // with the same File.
                downloadedFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            FileDownloader.downloadFile(fileUrl, downloadedFile, HomeworkDetailActivity.this, HomeworkDetailActivity.this);

            return null;
        }

        /**
         * Runs on the main thread after doInBackground, so it is safe to touch the dialog and the
         * Snackbar here.
         */
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hideProgress();

            if (hasError) {
                showMessage(getString(R.string.error_downloading_file));
            } else {
                DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                // The type is guessed from the file extension. For example, "x.pdf" gives
                // "application/pdf". A name with no known extension yields null, and the file is
                // then registered as "text/plain".
                String mimeType = URLConnection.guessContentTypeFromName(downloadedFile.getName());
                // Lists the saved file in the system downloads. The two true flags make it visible
                // to the media scanner and show a completion notification. The file name is used
                // as both title and description.
                downloadManager.addCompletedDownload(downloadedFile.getName(), downloadedFile.getName(), true, mimeType != null ? mimeType : "text/plain", downloadedFile.getAbsolutePath(), downloadedFile.length(), true);

            }
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each download starts without the error of an earlier message or download.
            hasError = false;
            showProgress();
        }
    }

    /**
     * Both branches build the same non-cancelable progress dialog and start the download. The
     * first branch also asks for write permission under downloadPermissionRequestCode. That code
     * has no case in onRequestPermissionsResult, so the answer opens nothing.
     */
    private void startDownload(String fileName, String fileURL) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    downloadPermissionRequestCode);

            progressDialog = new ProgressDialog(HomeworkDetailActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            new HomeworkDetailActivity.DownloadTask().execute(fileURL, fileName);

        } else {

            progressDialog = new ProgressDialog(HomeworkDetailActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            new HomeworkDetailActivity.DownloadTask().execute(fileURL, fileName);

        }

    }

    /**
     * Does nothing when the teacher's comment is empty, so the reply block stays in whatever state
     * the caller left it. Otherwise it shows the comment read-only and, if there are files, lists
     * them with the read-only adapter flag (true).
     */
    private void showReviewedFiles(String content, String[] filenames, String[] filelinks, String[] fileUniqueNames) {
        if (content.length() != 0) {
            clReply.setVisibility(View.VISIBLE);
            etHomeworkReply.setEnabled(false);
            etHomeworkReply.setText(content);

            // Splitting an empty string on "," gives one empty element. So a first name of two
            // characters or fewer is treated as "no files", and the reviewed-files views are
            // hidden.
            if (filenames.length > 0 && filenames[0].length() > 2) {
                reviewedFiles.clear();
                // The three arrays are paired by index: name i goes with link i and unique name i.
                for (int i = 0; i < filenames.length; i++) {
                    HomeworkFiles homeworkFile = new HomeworkFiles();
                    homeworkFile.setFileName(filenames[i]);
                    homeworkFile.setFileURL(filelinks[i]);
                    homeworkFile.setUniqueFileName(fileUniqueNames[i]);

                    reviewedFiles.add(homeworkFile);
                }

                tvReviewedFiles.setVisibility(View.VISIBLE);
                rvReviewedFiles.setVisibility(View.VISIBLE);
                reviewedFilesAdapter = new HomeWorkFilesListAdapter(reviewedFiles, this, this, true);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                rvReviewedFiles.setAdapter(reviewedFilesAdapter);
                rvReviewedFiles.setLayoutManager(linearLayoutManager);
                reviewedFilesAdapter.notifyDataSetChanged();
            } else {
                tvReviewedFiles.setVisibility(View.GONE);
                rvReviewedFiles.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks for one or more openable PDFs or images. EXTRA_MIME_TYPES carries the two accepted
     * types, and the combined setType string goes alongside it. The result comes back to
     * onActivityResult under filePickRequestCode.
     */
    private void openFilePicker() {
        Intent getContentIntent = new Intent();
        String[] mimeTypes = new String[]{"application/pdf", "image/*"};
        getContentIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        getContentIntent.setType("application/pdf|image/*");
        getContentIntent.setAction(Intent.ACTION_GET_CONTENT);
        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getContentIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        getContentIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(getContentIntent, filePickRequestCode);
    }

    /**
     * Fetches the ORMLite helper only once. OpenHelperManager counts its users, so onDestroy
     * releases it only when this method actually obtained it.
     */
    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Checks only that the answer text is non-empty. Files are optional, and an empty answer is
     * marked with the error background that clearErrorOnTextChange later removes.
     */
    private boolean validateAnswers() {
        boolean isvalid = true;
        if (etHomeworkAnswers.getText().length() <= 0) {
            etHomeworkAnswers.setBackgroundResource(R.drawable.custom_edittext_background_error);
            isvalid = false;
        }

        return isvalid;
    }


    @Override
    public void showConversion(HomeworkConversionResponse conversionResponse) {
        progressFragment.dismiss();
        if (conversionResponse.getData().size() >= 1) {
            files.clear();
            String studentComments = "";
            String teacherComments = "";
            String status = "", statusTeacher = "";

            String[] teacherFileNames = new String[]{};
            String[] teacherFileLinks = new String[]{};
            String[] teacherFileUniqueName = new String[]{};

            String[] studentFileNames = new String[]{};
            String[] studentFileLinks = new String[]{};
            String[] studentFileUniqueNames = new String[]{};

            // Entries are read in order, so the last teacher entry and the last student entry win.
            // status always takes the last entry's status, whoever sent it, and that value alone
            // picks the branch below.
            for (HomeworkConversion conversion: conversionResponse.getData()){
                status = conversion.getStatus();
                if (conversion.getReplyFrom().equalsIgnoreCase("teacher")) {
                    teacherComments = conversion.getComments();
                    teacherFileNames = conversion.getFilenames().split(",");
                    teacherFileLinks = conversion.getFielinks().split(",");
                    teacherFileUniqueName = conversion.getFileUniquenames().split(",");
                    statusTeacher = conversion.getStatus();
                } else {
                    studentFileNames = conversion.getFilenames().split(",");
                    studentFileLinks = conversion.getFielinks().split(",");
                    studentFileUniqueNames = conversion.getFileUniquenames().split(",");
                    studentComments = conversion.getComments();
                }
            }

            // An empty filenames string splits into [""]. A single name shorter than three
            // characters hides the answer-files section.
            if (studentFileNames.length == 1 && studentFileNames[0].length() < 3) {
                tvHomeworkFiles.setVisibility(View.GONE);
                rvHomeworkFiles.setVisibility(View.GONE);
            }
                if (studentFileNames != null) {
                    for (int i = 0; i < studentFileNames.length; i++) {
                        HomeworkFiles file = new HomeworkFiles();
                        file.setFileName(studentFileNames[i]);
                        file.setFileURL(studentFileLinks[i]);
                        file.setUniqueFileName(studentFileUniqueNames[i]);
                        files.add(file);
                    }
                }

                // Shows the student's last comment whatever the status is. It stays editable only
                // in the resubmit branch, where setEnabled(false) is not reached.
                etHomeworkAnswers.setText(studentComments);

                // When status is anything other than "resubmit", the answer becomes read-only and
                // the submit button is hidden. "checked" gets the green badge; every other value
                // is shown as "submitted".
                if (!status.equalsIgnoreCase("resubmit")) {
                    if (status.equalsIgnoreCase("checked")) {
                        tvAction.setText("checked");
                        tvAction.setTextColor(ResourcesCompat.getColor(getResources(), R.color.label_green, null));
                        tvAction.setBackgroundResource(R.drawable.custom_checked_status_background);
                        // The teacher's review is shown only when the teacher's own last entry is
                        // also "checked".
                        if (statusTeacher.equalsIgnoreCase("checked")) {
                            showReviewedFiles(teacherComments, teacherFileNames, teacherFileLinks, teacherFileUniqueName);
                        }
                    } else {
                        tvAction.setText("submitted");
                        tvAction.setTextColor(ResourcesCompat.getColor(getResources(), R.color.status_submitted, null));
                        tvAction.setBackgroundResource(R.drawable.custom_submitted_status_background);
                        etHomeworkReply.setVisibility(View.GONE);
                        tvHomeworkReply.setVisibility(View.GONE);
                        tvReviewedFiles.setVisibility(View.GONE);
                        rvReviewedFiles.setVisibility(View.GONE);
                        if (statusTeacher.equalsIgnoreCase("resubmit"))
                            showReviewedFiles(teacherComments, teacherFileNames, teacherFileLinks, teacherFileUniqueName);
                    }
                    etHomeworkAnswers.setEnabled(false);
                    btSubmitHomework.setVisibility(View.GONE);
                    // The true flag is passed on every read-only path and false on every editable
                    // one.
                    filesAdapter = new HomeWorkFilesListAdapter(files, this, this, true);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    rvHomeworkFiles.setAdapter(filesAdapter);
                    rvHomeworkFiles.setLayoutManager(linearLayoutManager);
                } else {
                    // For a resubmit, the teacher's feedback is shown if the teacher asked for it.
                    // The student's earlier files are then dropped, and the list restarts with
                    // only the add placeholder so new files can be picked.
                    if (statusTeacher.equalsIgnoreCase("resubmit")) {
                        showReviewedFiles(teacherComments, teacherFileNames, teacherFileLinks, teacherFileUniqueName);
                    }
                    files.clear();
                    HomeworkAdd homeworkAdd = new HomeworkAdd();
                    homeworkAdd.setName("add");
                    files.add(homeworkAdd);

                    tvAction.setText("resubmit");
                    tvAction.setTextColor(ResourcesCompat.getColor(getResources(), R.color.label_red, null));
                    tvAction.setBackgroundResource(R.drawable.custom_redo_status_background);
                    filesAdapter = new HomeWorkFilesListAdapter(files, this, this, false);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    rvHomeworkFiles.setAdapter(filesAdapter);
                    rvHomeworkFiles.setLayoutManager(linearLayoutManager);
                    tvHomeworkFiles.setVisibility(View.VISIBLE);
                    rvHomeworkFiles.setVisibility(View.VISIBLE);

                }

            // filesAdapter is set in both branches above, so it is non-null here.
            filesAdapter.notifyDataSetChanged();

        } else {
            resetFilesList();
        }


    }

    @Override
    public void showHomework(HomeworkInfo homeworkInfo) {
        tvTitle.setText(homeworkInfo.getTitle());
        tvAction.setVisibility(View.VISIBLE);
        // The string concatenation turns a null subject into the text "null" rather than failing.
        tvSubjectName.setText("" + homeworkInfo.getSubject());
        // The detail is stored as HTML. LinkMovementMethod makes its links tappable.
        tvDetail.setText(Html.fromHtml(homeworkInfo.getDetail()));
        tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
        homeworkDate = homeworkInfo.getDate();
        homeworkSubject = homeworkInfo.getSubject();
        tvSubmissionDate.setText("" + homeworkInfo.getSubmissionDate());
        // The reply views start out visible here and are hidden again by the pending branch below
        // or by showConversion.
        tvReviewedFiles.setVisibility(View.VISIBLE);
        rvReviewedFiles.setVisibility(View.VISIBLE);
        tvHomeworkReply.setVisibility(View.VISIBLE);
        etHomeworkReply.setVisibility(View.VISIBLE);


        if (homeworkInfo.getStatus().equalsIgnoreCase("pending")) {
            tvAction.setBackgroundResource(R.drawable.custom_pending_status_background);
            tvAction.setTextColor(labelYellow);
            etHomeworkAnswers.setEnabled(true);
            btSubmitHomework.setVisibility(View.VISIBLE);

        } else if (homeworkInfo.getStatus().equalsIgnoreCase("resubmit")) {
            tvAction.setBackgroundResource(R.drawable.custom_redo_status_background);
            etHomeworkAnswers.setEnabled(true);
            btSubmitHomework.setVisibility(View.VISIBLE);
            tvAction.setTextColor(labelRed);
            // The editable list starts from the add placeholder here too, for when the
            // conversation comes back empty or fails; showConversion starts the list afresh.
            HomeworkAdd homeworkAdd = new HomeworkAdd();
            homeworkAdd.setName("add");
            files.add(homeworkAdd);
        } else {
            // For "checked", the badge keeps whatever text the layout gives it; only the submitted
            // case sets its text here.
            if (homeworkInfo.getStatus().equalsIgnoreCase("checked")) {
                tvAction.setBackgroundResource(R.drawable.custom_checked_status_background);
                tvAction.setTextColor(labelGreen);
            } else {
                tvAction.setBackgroundResource(R.drawable.custom_submitted_status_background);
                tvAction.setTextColor(labelBlue);
                tvAction.setText("submitted");
            }
            etHomeworkAnswers.setEnabled(false);
            btSubmitHomework.setVisibility(View.GONE);

        }

        // Materials are shown only when the filenames string is longer than four characters, so an
        // empty or very short value hides the whole section.
        if (homeworkInfo.getFilenames().length() > 4){
            // Names, links and unique names are comma-separated lists that are matched up by
            // position in the materials adapter.
            String[] files = homeworkInfo.getFilenames().split(",");
            String[] links = homeworkInfo.getFilelinks().split(",");
            String[] unique_names = homeworkInfo.getUnique_file_names().split(",");

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rvMaterials.setLayoutManager(linearLayoutManager);

            HomeworkMaterialsAdapter homeworkMaterialsAdapter = new HomeworkMaterialsAdapter(files, links, unique_names, this, this);
            rvMaterials.setAdapter(homeworkMaterialsAdapter);
            homeworkMaterialsAdapter.notifyDataSetChanged();
        } else {
            rvMaterials.setVisibility(View.GONE);
            tvMaterials.setVisibility(View.GONE);
        }

        if (!homeworkInfo.getStatus().equalsIgnoreCase("pending")) {

            // The token and registration number come from preferences, with "" when missing. The
            // answer arrives in showConversion, showConversionError or showSessionExpired.
            presenter.fetchHomeworkConversion(preferences.getString("token", ""), homeworkDetailId, preferences.getString("REGNO", ""));

        } else {
            tvReviewedFiles.setVisibility(View.GONE);
            rvReviewedFiles.setVisibility(View.GONE);
            tvHomeworkReply.setVisibility(View.GONE);
            etHomeworkReply.setVisibility(View.GONE);
            // Pending homework always starts from a cleared list holding only the add placeholder,
            // so reopening the page cannot carry over earlier picks.
            files.clear();
            HomeworkAdd homeworkAdd = new HomeworkAdd();
            homeworkAdd.setName("add");
            files.add(homeworkAdd);
            filesAdapter = new HomeWorkFilesListAdapter(files, this, this, false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            rvHomeworkFiles.setAdapter(filesAdapter);
            rvHomeworkFiles.setLayoutManager(linearLayoutManager);
            filesAdapter.notifyDataSetChanged();
        }



    }

    @Override
    public void showMessage(String message) {
        hasError = true;
        Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void openPdf(String fileName, String fileURL, String uniqueName ) {
        Intent intent = new Intent(this.getApplicationContext(), PdfViewActivity.class);
        intent.putExtra("fileName", fileName);
        intent.putExtra("fileUrl", fileURL);
        intent.putExtra("date", homeworkDate);
        intent.putExtra("subject", homeworkSubject);
        intent.putExtra("uniqueFileName", uniqueName);
        startActivity(intent);
    }

    @Override
    public void showLoading(String type) {
        progressFragment = ProgressDFragment.newInstance(getString(type.equalsIgnoreCase("Loading") ? R.string.loading_homework : R.string.submitting_homework));
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(progressFragment, "Homework")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void openImage(String fileName, String fileURL, String uniqueName) {
        Intent intent = new Intent(this.getApplicationContext(), ImageViewActivity.class);
        intent.putExtra("fileName", fileName);
        intent.putExtra("fileUrl", fileURL);
        intent.putExtra("date", homeworkDate);
        intent.putExtra("uniqueFileName", uniqueName);
        intent.putExtra("subject", homeworkSubject);
        startActivity(intent);
    }

    @Override
    public void downloadFile(String fileName, String fileURL, String uniqueName) {
        // The saved name is uniqueName + homeworkSubject + "_" + homeworkDate + "_" + fileName. For
        // example, "R", "Math", date D and "a.pdf" give "RMath_D_a.pdf".
        startDownload(uniqueName + homeworkSubject + "_" + homeworkDate + "_" + fileName, fileURL);
    }

    @Override
    public void removeFile(int position) {
        files.remove(position);
        filesAdapter.notifyItemRemoved(position);
        filesAdapter.notifyDataSetChanged();
    }

    @Override
    public void pickFiles() {
        checkStoragePermissionAndPick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //Detects request codes
        if (resultCode == RESULT_OK && requestCode == filePickRequestCode && data != null) {

            // A multi-select result arrives as ClipData, and each item is checked by extension.
            // The check is a substring test on the lower-cased name, so "a.jpg.txt" passes too.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {

                    Uri fileUri = data.getClipData().getItemAt(i).getUri();
                    // The display name comes from the content URI, not from the file path.
                    String fileName = UriFileInfoHelper.getFileInfo(this, fileUri).name;

                    Log.d("filesUri [" + fileUri + "] : ", fileName);
                    if (fileName.toLowerCase().contains(".pdf") || fileName.toLowerCase().contains(".png") || fileName.toLowerCase().contains(".jpeg") || fileName.toLowerCase().contains(".jpg") || fileName.toLowerCase().contains(".gif")) {
                        HomeworkFiles homeworkFiles = new HomeworkFiles();
                        homeworkFiles.setFileName(fileName);
                        homeworkFiles.setFileURI(fileUri);

                        UriPathResolver uriPathResolver = new UriPathResolver(this);
                        // The resolved file path is kept as the file URL. At submit time it is
                        // used as a local File to measure size and to compress images.
                        homeworkFiles.setFileURL(uriPathResolver.getPath(fileUri));
                        files.add(homeworkFiles);
                    } else {
                        Toast.makeText(this, fileName + getString(R.string.not_suppored_filetype), Toast.LENGTH_SHORT).show();
                    }

                }
            } else {
                // A single pick arrives in getData and is appended as it is, without the extension
                // check used for multiple picks.
                Uri fileUri = data.getData();
                String fileName = UriFileInfoHelper.getFileInfo(this, fileUri).name;
                Log.d("fileUri: ", fileName);

                HomeworkFiles homeworkFiles = new HomeworkFiles();
                homeworkFiles.setFileName(fileName);
                homeworkFiles.setFileURI(fileUri);
                homeworkFiles.setFileURI(fileUri);
                UriPathResolver uriPathResolver = new UriPathResolver(this);
                homeworkFiles.setFileURL(uriPathResolver.getPath(fileUri));
                files.add(homeworkFiles);

            }
            // New entries are appended after the placeholder, so a full refresh is enough to show
            // them.
            filesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_detail);
        ButterKnife.bind(this);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvToolbarTitle.setText(R.string.homework_details);

        analyticsApplication = (AnalyticsApplication) getApplication();
        tracker = analyticsApplication.getDefaultTracker();
        // Only the screen name is set here. The submit event is sent from showSubmitSuccess.
        tracker.setScreenName("Homework Detail Activity");


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        fragmentManager = getSupportFragmentManager();
        preferences = AppPreferences.getInstance(this);
        schoolId = preferences.getString("school_id", "");
        homeworkDetailId = preferences.getInt("homework_detail_id", 0);
        // The presenter gets data access over the lazily opened database helper, plus this
        // activity as its view.
        presenter = new HomeworkDetailPresenter(new SchoolDataAccess(getDatabaseHelper()), this);
        presenter.openHomework(homeworkDetailId);
        // The watcher is added after the load is requested. The answers field is editable only
        // once showHomework enables it.
        clearErrorOnTextChange(etHomeworkAnswers);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
        }
        databaseHelper = null;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode:
                if (grantResults.length > 0
                        && permissions.length == grantResults.length) {

                    boolean result = true;
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            result = false;
                        }
                    }

                    if (result) {
                        openFilePicker();
                        return;
                    }
                }

                Toast.makeText(this, R.string.permission_required_to_upload_photo,
                        Toast.LENGTH_SHORT).show();
                Log.v("TAGESTO", "permission failed");
                return;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        etHomeworkReply.clearFocus();
        etHomeworkAnswers.clearFocus();
    }

    @OnClick(R.id.btSubmitHomework)
    public void onSubmitHomeworkClicked() {
        if (validateAnswers()) {
            String token = preferences.getString("token", "");

            // A size of 1 means only the add placeholder is present, so no file was picked. A
            // single empty "file[]" part is still sent.
            if (files.size() == 1) {
                MultipartBody.Part[] fileArray = new MultipartBody.Part[]{
                        MultipartBody.Part.createFormData(
                                "file[]",
                                "",
                                RequestBody.create(MediaType.parse("text"), "")
                        )
                };
                presenter.submitHomeworkReply(token, homeworkDetailId, preferences.getString("REGNO", ""), "completed", etHomeworkAnswers.getText().toString(), fileArray);
            } else {

                List<File> fileToCompress = new ArrayList<>();
                List<File> filesUncompressed = new ArrayList<>();
                // One slot per picked file, since the placeholder at index 0 is skipped. For
                // example, the placeholder plus two PDFs and one large image gives three slots.
                MultipartBody.Part[] fileArray = new MultipartBody.Part[files.size() - 1];

                uploadedFileUrls = "";
                uploadedCount = 0;

                if (files.size() > 1) {
                    // Starts at 1 to skip the placeholder. Every later entry came from
                    // onActivityResult as a HomeworkFiles, which makes the cast hold.
                    for (int i = 1; i <= files.size() - 1; i++) {
                        HomeworkFiles homeworkFiles = (HomeworkFiles) files.get(i);
                        if (homeworkFiles.getFileName().toLowerCase().contains(".pdf")) {
                            FilePartFactory filePartFactory = new FilePartFactory();
                            fileArray[uploadedCount] = filePartFactory.createFilePart("file[]", homeworkFiles.getFileURI(), homeworkFiles.getFileURL(), this);
                            uploadedFileUrls += homeworkFiles.getFileURL() + ",,";
                            uploadedCount++;
                        } else {
                            File file = new File(homeworkFiles.getFileURL());
                            Log.v("TAGESTO", "" + file.length());
                            // larger images are compressed before upload
                            if (file.length() > 300000) {
                                fileToCompress.add(file);
                                Log.v("file_compressed", "file size uncompressed of  " + uploadedCount + " = " + file.length());

                            } else {
                                filesUncompressed.add(file);
                                Log.v("file_compressed", "file size uncompressed of  " + uploadedCount + " = " + file.length());
                                FilePartFactory filePartFactory = new FilePartFactory();
                                fileArray[uploadedCount] = filePartFactory.createFilePart("file[]", homeworkFiles.getFileURI(), homeworkFiles.getFileURL(), this);
                                uploadedFileUrls += homeworkFiles.getFileURL() + ",,";
                                uploadedCount++;
                            }
                        }
                    }
                }

                if (fileToCompress.isEmpty()) {
                    if (uploadedFileUrls != null && uploadedFileUrls.length() > 0) {
                        // Drops the trailing ",,". For example, "a,,b,," becomes "a,,b".
                        uploadedFileUrls = uploadedFileUrls.substring(0, uploadedFileUrls.length() - 2);
                    }
                    // With nothing to compress, every slot was filled in the loop above, so the
                    // array can be sent as is.
                    presenter.submitHomeworkReply(token, homeworkDetailId, preferences.getString("REGNO", ""), "completed", etHomeworkAnswers.getText().toString(), fileArray);

                } else {

                    // Compression runs asynchronously. The submit happens only in onSuccess, so
                    // nothing is sent when onError fires: the user sees only the toast.
                    ImageCompressor.with(this, fileToCompress)
                            .setMaxFileSize(300)
                            .setMaxWidth(1920)
                            .setMaxHeight(1080)
                            .setQuality(4)
                            .setCompressionListener(new CompressionListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onError(Throwable error) {
                                    error.printStackTrace();
                                    Toast.makeText(HomeworkDetailActivity.this, "file optimization failed", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(List<File> compressed) {
                                    // Walks the compressed list from last to first. Each file
                                    // fills the next free slot, after the parts already placed,
                                    // and the submit waits until all of them are placed.
                                    for (int i = compressed.size(); i > 0; i--) {
                                        Log.v("file_compressed", "file size compressed of  " + uploadedCount + " = " + compressed.get(i - 1).length());
                                        FilePartFactory filePartFactory = new FilePartFactory();
                                        // Each compressed File is turned into a file URI, and its
                                        // path is resolved again so the part factory gets the same
                                        // kind of URI and path as for picked files.
                                        fileArray[uploadedCount] = filePartFactory.createFilePart("file[]", Uri.fromFile(compressed.get(i - 1)), new UriPathResolver(HomeworkDetailActivity.this).getPath(Uri.fromFile(compressed.get(i - 1))), HomeworkDetailActivity.this);
                                        uploadedFileUrls += new UriPathResolver(HomeworkDetailActivity.this).getPath(Uri.fromFile(compressed.get(i - 1))) + ",,";
                                        uploadedCount++;
                                    }
                                    if (uploadedFileUrls != null && uploadedFileUrls.length() > 0) {
                                        uploadedFileUrls = uploadedFileUrls.substring(0, uploadedFileUrls.length() - 2);
                                    }
                                    presenter.submitHomeworkReply(token, homeworkDetailId, preferences.getString("REGNO", ""), "completed", etHomeworkAnswers.getText().toString(), fileArray);
                                }
                            });
                }

            }

        } else {
            Toast.makeText(this, R.string.sufficient_info_not_provided, Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void showSubmitSuccess() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Student DSK Homework")
                .setAction("Submit")
                .setLabel(schoolId)
                .build());
        Toast.makeText(this, R.string.homework_submitted, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        setResult(2211, intent);
        finish();
    }

    @Override
    public void showSessionExpired() {
        if (progressFragment != null)
            progressFragment.dismiss();
        Toast.makeText(this, R.string.user_login_to_other_device, Toast.LENGTH_SHORT).show();
        Toast.makeText(this, R.string.user_login_to_other_device, Toast.LENGTH_SHORT).show();
        // Logging out wipes local data and preferences and restarts at the splash screen.
        logoutAndRestart();

    }

    @Override
    public void showSubmitFailed() {
        progressFragment.dismiss();
        FragmentManager manager = getSupportFragmentManager();
        NetworkErrorDFragment nfragment = NetworkErrorDFragment.newInstance(1, HomeworkDetailActivity.class.getSimpleName());
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(nfragment, "NetworkError").addToBackStack(null).commit();
    }

    @Override
    public void showSubmitError() {
        progressFragment.dismiss();
        FragmentManager manager = getSupportFragmentManager();
        NetworkErrorDFragment nfragment = NetworkErrorDFragment.newInstance(0, HomeworkDetailActivity.class.getSimpleName());
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(nfragment, "NetworkError").addToBackStack(null).commit();
    }

    @Override
    public void showConversionError() {
        progressFragment.dismiss();
        filesAdapter = new HomeWorkFilesListAdapter(files, this, this, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvHomeworkFiles.setAdapter(filesAdapter);
        rvHomeworkFiles.setLayoutManager(linearLayoutManager);
        Toast.makeText(this, R.string.sorry_coundnot_connect_toserver, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reattaches the current files list with the editable flag. showConversion uses this when the
     * conversation comes back empty.
     */
    public void resetFilesList() {
        filesAdapter = new HomeWorkFilesListAdapter(files, this, this, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvHomeworkFiles.setAdapter(filesAdapter);
        rvHomeworkFiles.setLayoutManager(linearLayoutManager);
    }

    /**
     * Deletes the cached rows of each listed model table. Tables are named by the model class's
     * simple name, so renaming a model class changes which table is cleared.
     */
    public void logoutAndRestart() {

        SQLiteDatabase db = OpenHelperManager.getHelper(this, DatabaseHelper.class).getWritableDatabase();
        db.delete(SchoolInfo.class.getSimpleName(), null, null);
        db.delete(ContactsItem.class.getSimpleName(), null, null);
        db.delete(MessageSentItem.class.getSimpleName(), null, null);
        // StudentInfo is the only delete wrapped in a try, so a failure there does not stop the
        // later tables from being cleared.
        try {
            db.delete(StudentInfo.class.getSimpleName(), null, null);
        } catch (Exception e) {
        }
        db.delete(MetaRoutine.class.getSimpleName(), null, null);
        db.delete(RoutineSubjects.class.getSimpleName(), null, null);
        db.delete(MetaResult.class.getSimpleName(), null, null);
        db.delete(ResultMarks.class.getSimpleName(), null, null);
        db.delete(Event.class.getSimpleName(), null, null);
        db.delete(Holiday.class.getSimpleName(), null, null);
        db.delete(FeeLedger.class.getSimpleName(), null, null);
        db.delete(NoticeItem.class.getSimpleName(), null, null);
        db.delete(AttendanceInfo.class.getSimpleName(), null, null);
        db.delete(HomeworkInfo.class.getSimpleName(), null, null);
        db.delete(PendingPaymentItem.class.getSimpleName(), null, null);

        // Preferences are cleared after the tables, which also removes the token and the stored
        // homework id.
        AppPreferences.getInstance(this).clear();

        Intent intent = new Intent(this.getApplicationContext(), SplashScreenActivity.class);
        // The splash finished when Home opened, so the task is cleared: the splash screen is left
        // as its only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * On API 23 and above, both storage permissions must already be granted for the picker to open
     * at once; otherwise both are requested and the picker waits for onRequestPermissionsResult.
     * Below API 23, permissions come with install. Returns true only when the picker was opened
     * directly.
     */
    public boolean checkStoragePermissionAndPick() {
        boolean isGranted = false;
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("TGESTO", "Permission is granted");
                isGranted = true;
                openFilePicker();
            } else {

                Log.v("TGESTO", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
                isGranted = false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TGESTO", "Permission is granted");
            isGranted = true;
            openFilePicker();
        }
        return isGranted;
    }


}
