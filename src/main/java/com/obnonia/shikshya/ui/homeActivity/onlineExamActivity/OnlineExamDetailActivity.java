/*
 * Shows one online exam picked from the list held by HomeActivity, lets the student type an
 * answer, attach PDFs or images, and submit before a deadline. onCreate reads the exam id and
 * HomeActivity.examDeadline, then either fills the screen and runs a countdown or hides the submit
 * button at once. Attachments collect in attachedFiles behind a fixed "add" entry at index 0. On
 * submit, large images go through ImageCompressor and every file becomes a multipart part for
 * ExamSubmitter. ExamSubmitter reports back through the ExamView callbacks. Material downloads run
 * in FileDownloadTask, which shares the hasError flag with showError.
 */
package com.obnonia.shikshya.ui.homeActivity.onlineExamActivity;

import android.Manifest;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.j256.ormlite.android.apptools.OpenHelperManager;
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
import com.obnonia.shikshya.model.homework.HomeworkFiles;
import com.obnonia.shikshya.model.homework.HomeworkInfo;
import com.obnonia.shikshya.model.homework.ListObject;
import com.obnonia.shikshya.model.itemModels.ContactsItem;
import com.obnonia.shikshya.model.itemModels.NoticeItem;
import com.obnonia.shikshya.model.onlineClass.OnlineExamMainResponse;
import com.obnonia.shikshya.ui.AnalyticsApplication;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.dialogFragment.ProgressDFragment;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;
import com.obnonia.shikshya.ui.homeActivity.HomeActivity;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OnlineExamDetailActivity extends BaseActivity implements ExamView {

    @BindView(R.id.rootLayout)
    ConstraintLayout rootLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.tvSubject)
    TextView tvSubjectName;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etHomeworkAnswers)
    EditText etHomeworkAnswers;
    @BindView(R.id.tvSubmissionDate)
    TextView tvSubmissionDate;
    @BindView(R.id.btSubmitHomework)
    Button btSubmitHomework;

    @BindColor(R.color.label_green)
    int labelGreen;
    @BindColor(R.color.label_green_bg)
    int labelGreenBg;
    @BindColor(R.color.label_red)
    int labelRed;
    @BindColor(R.color.label_red_bg)
    int labelRedBG;
    @BindColor(R.color.label_yellow)
    int labelYellow;
    @BindColor(R.color.label_yellow_bg)
    int labelYellowBG;
    @BindColor(R.color.label_blue)
    int labelBlue;
    @BindColor(R.color.label_blue_bg)
    int labelBlueBG;
    @BindView(R.id.tvHomeworkFiles)
    TextView tvHomeworkFiles;

    @BindView(R.id.rvMaterials)
    RecyclerView rvMaterials;
    @BindView(R.id.rvHomeworkFiles)
    RecyclerView rvHomeworkFiles;

    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.tvMaterials)
    TextView tvMaterials;

    /**
     * Analytics tracker from AnalyticsApplication; onSubmitted sends the submit event through it.
     */
    Tracker tracker;
    AnalyticsApplication analyticsApplication;
    DatabaseHelper databaseHelper;
    String subjectName;

    AppPreferences prefs;
    String schoolId;
    /**
     * Only downloadFile creates this dialog, so dismissProgress and showProgressDialog work only
     * after a download has been started.
     */
    private ProgressDialog progressDialog;
    /**
     * Takes the submit request and answers through the ExamView callbacks below (onSubmitted,
     * onUnauthorized, onValidationError, onNetworkError, onUnknownError).
     */
    ExamSubmitter presenter;
    String examDate;
    /**
     * Index 0 always holds the HomeworkAdd "add" entry set up in showExamDetails, and the picked
     * HomeworkFiles follow it. Submission code relies on that layout when it counts files and
     * casts entries.
     */
    List<ListObject> attachedFiles = new ArrayList<>();
    List<ListObject> pendingFiles = new ArrayList<>();
    HomeWorkFilesListAdapter filesAdapter;
    /**
     * Request code for the read and write storage request made before opening the file picker, as
     * opposed to the download code below.
     */
    private final int storagePermissionRequest = 125;
    /** A download waits for the storage permission under its own code, with its URL and name here. */
    private final int downloadPermissionRequest = 126;
    private String[] pendingDownload;
    /**
     * Request code that ties the picker result in onActivityResult back to openFilePicker.
     */
    public int filePickRequest = 567;
    FragmentManager fragmentManager;
    /**
     * The progress fragment added by showMessage, which the error callbacks later dismiss.
     */
    ProgressDFragment progressFragment;
    /**
     * Built up across onSubmitHomeworkClicked and the compression callback as paths joined by
     * ",,", with the last separator trimmed.
     */
    private String uploadedFileUrls;
    /**
     * Shared by showError and FileDownloadTask. The task clears it in onPreExecute and reads it in
     * onPostExecute to pick the error snackbar or the DownloadManager entry.
     */
    Boolean hasError = false;
    /**
     * Next free slot in the parts array. The compression callback keeps counting from where the
     * synchronous loop stopped.
     */
    private int uploadIndex;
    /**
     * Read from preferences in onCreate. It selects the exam in showExamDetails and is sent with
     * the submission.
     */
    int onlineExamDetailId;
    /**
     * Assumes progressDialog was already created by downloadFile.
     */
    private void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Runs a one-second ticking timer for diff milliseconds, showing the time left as
     * hours:minutes:seconds and hiding the submit button when it ends.
     */
    private void startCountdown(long diff) {
        new CountDownTimer(diff, 1000) {

            public void onTick(long millisUntilFinished) {
                // For 3,725,000 ms left: 3725 s % 60 = 5 seconds, 62 min % 60 = 2 minutes, 1 hour,
                // so the text reads "1:2:5". No zero padding is added.
                long seconds = millisUntilFinished / 1000;
                seconds = seconds % 60;
                long minutes = (millisUntilFinished / (1000 * 60));
                minutes = minutes % 60;
                long hours = (millisUntilFinished / (1000 * 60 * 60));
                hours = hours % 60;
                tvSubmissionDate.setText(hours+":"+minutes+":"+seconds);
            }

            // Applies the same "Time Over" state that onCreate uses when the deadline has already
            // passed.
            public void onFinish() {
                tvSubmissionDate.setTextColor(Color.RED);
                btSubmitHomework.setVisibility(View.GONE);
                tvSubmissionDate.setText("Time Over");
            }

        }.start();
    }
    /**
     * Undoes the error background that validateAnswers puts on the field.
     */
    private void clearErrorOnTyping(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The normal background returns once the field holds at least one character, and
                // clearing the field does not bring the error back.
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
     * Stores the URL and name in pendingDownload when it asks for permission.
     * onRequestPermissionsResult then calls this method again, which checks permission again. When
     * permission is there, it starts FileDownloadTask with the URL first and the name second, the
     * order doInBackground reads.
     */
    private void downloadFile(String fileName, String fileUrl) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, downloadPermissionRequest);
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            // Order is URL then name; onRequestPermissionsResult swaps them back when it calls
            // this method again.
            pendingDownload = new String[]{fileUrl, fileName};
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            new FileDownloadTask().execute(fileUrl, fileName);
        }
    }
    /**
     * Compares canonical paths, so ".." parts and symbolic links are resolved before the prefix
     * test. Any IOException counts as outside.
     */
    private boolean isInsideDirectory(File directory, File file) {
        try {
            // The trailing separator stops a sibling such as "/x/Download2/f" from matching a base
            // of "/x/Download". The prefix becomes "/x/Download/".
            String basePath = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Asks for openable PDFs or images through ACTION_GET_CONTENT.
     */
    private void openFilePicker() {
        String[] mimeTypes = {"application/pdf", "image/*"};
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.setType("application/pdf|image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // With multiple selection the picks come back in ClipData, which onActivityResult handles
        // apart from a single getData() result.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        startActivityForResult(intent, filePickRequest);
    }



    /**
     * Creates the ORMLite helper on first use. onDestroy releases it and sets it back to null.
     */
    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper =
                    OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * An empty answer fails even if files are attached, and the field gets the error background.
     */
    private boolean validateAnswers() {
        if(etHomeworkAnswers.getText().length()>0){
            return true;
        }else {
            etHomeworkAnswers.setBackgroundResource(R.drawable.custom_edittext_background_error);
            return false;
        }
    }

    private void showProgressDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Besides the snackbar, marks hasError so a running FileDownloadTask reports failure.
     */
    @Override
    public void showError(String error) {
        hasError = true;
        Snackbar.make(rootLayout, error, Snackbar.LENGTH_LONG)
                .show();
    }

    /**
     * Passes the exam date and subject set in showExamDetails, so this must run after that method.
     */
    @Override
    public void openPdf(String fileName, String fileUrl, String uniqueFileName) {
            Intent intent = new Intent(getApplicationContext(), PdfViewActivity.class);
            intent.putExtra("fileName", fileName);
            intent.putExtra("fileUrl", fileUrl);
            intent.putExtra("date", examDate);
            intent.putExtra("subject", subjectName);
            intent.putExtra("uniqueFileName", uniqueFileName);
            startActivity(intent);
    }

    /**
     * Takes the last exam whose id equals onlineExamDetailId. If none matches, a new empty
     * OnlineExamMainResponse is used. Fills the text views, shows the materials list, and resets
     * the attachments list to the single "add" entry.
     */
    public void showExamDetails(List<OnlineExamMainResponse> exams) {

        OnlineExamMainResponse exam=new OnlineExamMainResponse();
        for(OnlineExamMainResponse response:exams){
            if(response.getId()==onlineExamDetailId){
                exam=response;
            }
        }
        tvSubjectName.setText(exam.getClassSubject().getSUBJECTNAME() + "");
        // the viewers and downloads name their files with these, as the homework screen does
        subjectName = exam.getClassSubject().getSUBJECTNAME();
        // Keeps the text before the first space of the creation timestamp, for example "A B"
        // becomes "A".
        examDate = exam.getCreatedAt().split(" ")[0];
        tvDetail.setText(Html.fromHtml(exam.getContent()));
        tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
        tvSubmissionDate.setText(exam.getDuration()+"");
                    // Materials are shown only when the names string is longer than four
                    // characters. Names, links and unique names are comma lists read by the same
                    // position in the adapter.
                    if (exam.getFilenames().length() > 4) {
                        String[] names = exam.getFilenames().split(",");
                        String[] urls = exam.getFilelinks().split(",");
                        String[] uniqueFileNames = exam.getFileUniquenames().split(",");

                        LinearLayoutManager materialsLayoutManager = new LinearLayoutManager(this);
                        materialsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rvMaterials.setLayoutManager(materialsLayoutManager);
                        HomeworkMaterialsAdapter materialsAdapter = new HomeworkMaterialsAdapter(names, urls, uniqueFileNames, this, this);
                        rvMaterials.setAdapter(materialsAdapter);
                        materialsAdapter.notifyDataSetChanged();
                    } else {
                        rvMaterials.setVisibility(View.GONE);
                        tvMaterials.setVisibility(View.GONE);
                    }

                    // Clearing before adding keeps exactly one placeholder at index 0 each time
                    // this runs.
                    attachedFiles.clear();

                        HomeworkAdd homeworkAdd = new HomeworkAdd();
                        homeworkAdd.setName("add");
                        attachedFiles.add(homeworkAdd);

                    filesAdapter = new HomeWorkFilesListAdapter(attachedFiles, this, this, false);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    rvHomeworkFiles.setAdapter(filesAdapter);
                    rvHomeworkFiles.setLayoutManager(layoutManager);
                    filesAdapter.notifyDataSetChanged();

    }

    /**
     * Any message equal to "Loading", ignoring case, shows the loading text, and every other
     * message shows the submitting text. The fragment is added to the back stack under the tag
     * "Homework".
     */
    @Override
    public void showMessage(String message) {
        progressFragment = ProgressDFragment.newInstance(
                message.equalsIgnoreCase("Loading") ? getString(R.string.loading_online_exam) : getString(R.string.submitting_online_exam));
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(progressFragment, "Homework").addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void openImage(String fileName, String fileUrl, String uniqueFileName) {
        Intent intent = new Intent(getApplicationContext(), ImageViewActivity.class);
        intent.putExtra("fileName", fileName);
        intent.putExtra("fileUrl", fileUrl);
        intent.putExtra("date", examDate);
        intent.putExtra("subject", subjectName);
        intent.putExtra("uniqueFileName", uniqueFileName);
        startActivity(intent);
    }

    /**
     * Builds the saved file name as uniqueFileName + subjectName + "_" + examDate + "_" +
     * fileName. With "u1", "Math", "D" and "a.pdf" this gives "u1Math_D_a.pdf".
     */
    @Override
    public void downloadFile(String fileName, String fileUrl, String uniqueFileName) {
        downloadFile(uniqueFileName + subjectName + "_" + examDate + "_" + fileName, fileUrl);
    }

    /**
     * pos indexes attachedFiles directly, so adapter positions must match list indices,
     * placeholder included.
     */
    @Override
    public void removeFile(int pos) {
        attachedFiles.remove(pos);
        filesAdapter.notifyItemRemoved(pos);
        filesAdapter.notifyDataSetChanged();
    }

    /**
     * Goes through the permission check first. The picker opens either at once or after the
     * permission result.
     */
    @Override
    public void pickFiles() {
        requestFilePickIfPermitted();
    }

    /**
     * Appends each accepted pick to attachedFiles after the placeholder and refreshes the adapter.
     * Results with another request code, a non-OK result or null data are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == filePickRequest) {
                if (data != null) {
                    //checking if there is multiple file selected
                    if (data.getClipData() != null) {

                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {

                            Uri imageUri = data.getClipData().getItemAt(i).getUri();
                            String fileName = UriFileInfoHelper.getFileInfo(this, imageUri).fileName;
                            Log.d("filesUri [" + imageUri + "] : ", fileName);

                            // A name passes if it contains one of these extensions anywhere, case
                            // ignored. Names that fail are skipped with a toast.
                            if (fileName.toLowerCase().contains(".pdf") ||
                                    fileName.toLowerCase().contains(".png") ||
                                    fileName.toLowerCase().contains(".jpeg") ||
                                    fileName.toLowerCase().contains(".jpg") ||
                                    fileName.toLowerCase().contains(".gif")) {

                                HomeworkFiles homeworkFileuri = new HomeworkFiles();
                                homeworkFileuri.setFileName(fileName);
                                homeworkFileuri.setFileURI(imageUri);
                                // Each entry keeps both the content Uri and a resolved file path.
                                // Submission reads the path for the file size and builds the
                                // upload part from both.
                                homeworkFileuri.setFileURL(new UriPathResolver(this).getPath(imageUri));

                                attachedFiles.add(homeworkFileuri);

                            } else {
                                Toast.makeText(this, fileName + getString(R.string.not_suppored_filetype), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // A single pick is added without the extension test used for multiple
                        // picks.
                        Uri selectedUriFile = data.getData();
                        String fileName = UriFileInfoHelper.getFileInfo(this, selectedUriFile).fileName;
                        Log.d("fileUri: ", fileName);

                        HomeworkFiles homeworkFileuri = new HomeworkFiles();
                        homeworkFileuri.setFileName(fileName);
                        homeworkFileuri.setFileURI(selectedUriFile);
                        homeworkFileuri.setFileURI(selectedUriFile);
                        homeworkFileuri.setFileURL(new UriPathResolver(this).getPath(selectedUriFile));

                        attachedFiles.add(homeworkFileuri);
                    }
                    filesAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Makes sure the name stays inside the public Downloads folder, creates the file, and fetches
     * the URL into it off the main thread. Its progress dialog comes from downloadFile.
     */
    private class FileDownloadTask extends AsyncTask<String, Void, Void> {

        File downloadedFile;

        @Override
        protected  Void doInBackground(String[] params) {
            String fileURL = params[0];
            String fileName = params[1];

            // The public Downloads directory, created if it does not exist. mkdir's result is not
            // checked.
            String directoryPath =
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS) + "/";
            File direct = new File(directoryPath);
            direct.mkdir();

            downloadedFile = new File(direct, fileName);
            // A name such as "../x" resolves outside Downloads. The task then stops with hasError
            // set, and onPostExecute shows the download error.
            if (!isInsideDirectory(direct, downloadedFile)) {
                hasError = true;
                return null;
            }
            // A failure here is only printed, and the download still goes ahead.
            try {
                downloadedFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileDownloader.downloadFile(fileURL, downloadedFile,
                    OnlineExamDetailActivity.this, OnlineExamDetailActivity.this);
            return null;
        }

        /**
         * Runs on the main thread. On success it lists the file with DownloadManager as a
         * completed download under its own name, scannable and with a notification.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissProgress();
            if (hasError) {
                showError(getString(R.string.error_downloading_file));
            } else {
                DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                manager.addCompletedDownload(downloadedFile.getName(), downloadedFile.getName(), true, "text/plain", downloadedFile.getAbsolutePath(), downloadedFile.length(), true);
            }
        }

        /**
         * Clearing hasError here keeps an earlier error from marking this download as failed.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            hasError = false;
            showProgressDialog();
        }
    }

    /**
     * Sets up the toolbar and analytics screen name, reads the school and exam ids from
     * preferences, builds the presenter, fills the screen from HomeActivity.onlineExams and sets
     * the deadline state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvToolbarTitle.setText(R.string.online_exam_details);
        analyticsApplication = (AnalyticsApplication) getApplication();
        tracker = analyticsApplication.getDefaultTracker();
        tracker.setScreenName("OnlineExamDetails Activity");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        etHomeworkAnswers.setHint("Write Answers or anything related to this Online Exam");

        fragmentManager = getSupportFragmentManager();
        prefs = AppPreferences.getInstance(this);
        schoolId = prefs.getString("school_id", "");
        // Must be read before showExamDetails, which matches exams against it. The default is 0.
        onlineExamDetailId=prefs.getInt("online_exam_detail_id",0);

        presenter = new ExamSubmitter(new SchoolDataAccess(getDatabaseHelper()), this);
        // Views must already be bound, since this writes to them straight away.
        showExamDetails(HomeActivity.onlineExams);

        clearErrorOnTyping(etHomeworkAnswers);


        // A static set by HomeActivity; the comparison below needs it to be non-null.
        Date endTime = HomeActivity.examDeadline;
        Calendar calendar =Calendar.getInstance();
        Date now = calendar.getTime();
        // If HomeActivity.examDeadline is already in the past, submission is disabled at once.
        // Otherwise the countdown runs for the gap in milliseconds.
        if (endTime.before(now)) {
            tvSubmissionDate.setTextColor(Color.RED);
            btSubmitHomework.setVisibility(View.GONE);
            tvSubmissionDate.setText("Time Over");
        } else {
            long diff = endTime.getTime() - now.getTime();
            startCountdown(diff);
        }
    }


    /**
     * Releases the helper only if getDatabaseHelper created one, then clears the field so it is
     * not released twice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
        }
        databaseHelper = null;
    }

    /**
     * Opens the picker only when every requested permission was granted and both arrays have the
     * same length. Otherwise it shows a toast. A granted download request repeats the stored
     * download.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == storagePermissionRequest) {
            if ((grantResults.length > 0) &&
                    (permissions.length == grantResults.length)) {

                boolean allGranted = true;
                for (int i = 0; i < permissions.length; i++) {
                    allGranted = allGranted && (grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
                if (allGranted) {
                    openFilePicker();
                    return;
                }
            }
            Toast.makeText(this, R.string.permission_required_to_upload_photo,
                    Toast.LENGTH_SHORT).show();
            Log.v("TAGESTO", "permission failed");
        }
        // Only the first grant result is checked, and pendingDownload must have been set by
        // downloadFile.
        if (requestCode == downloadPermissionRequest && pendingDownload != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadFile(pendingDownload[1], pendingDownload[0]);
        }
    }

    /**
     * Leaves the answer field without focus each time the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        etHomeworkAnswers.clearFocus();
    }

    /**
     * Validates the answer, then sends the answer with either one empty file part or one part per
     * attachment. Images over 300000 bytes are compressed first, and the submit then happens in
     * the compression callback.
     */
    @OnClick(R.id.btSubmitHomework)
    public void onSubmitHomeworkClicked() {
        if (validateAnswers()) {
            String token = prefs.getString("token", "");
            // the first entry of attachedFiles is the "add" placeholder, so a size of 1 means no files
            if (attachedFiles.size() == 1) {

                // With no attachments, one "file[]" part with an empty name and empty body is
                // sent.
                MultipartBody.Part[] parts = new MultipartBody.Part[1];
                parts[0] = MultipartBody.Part.createFormData("file[]", "",
                        RequestBody.create(MediaType.parse("text"), ""));

                presenter.submitExam(
                        token,
                        onlineExamDetailId,
                        prefs.getString("REGNO", ""),
                        "completed",
                        etHomeworkAnswers.getText().toString(),
                        parts);
            } else {
                List<File> compressFiles = new ArrayList<>();
                List<File> uncompressedFiles = new ArrayList<>();
                // One slot per file after the placeholder. For [add, a.pdf, big.jpg, s.png] that
                // is 3 slots.
                MultipartBody.Part[] parts = new MultipartBody.Part[(attachedFiles.size() - 1)];

                uploadedFileUrls = "";
                uploadIndex = 0;

                if (attachedFiles.size() > 1) {
                    // Starts at 1 to skip the placeholder. Every later entry is cast to
                    // HomeworkFiles.
                    for (int i = 1; i <= (attachedFiles.size() - 1); i++) {
                        HomeworkFiles homeworkFiles = (HomeworkFiles) attachedFiles.get(i);
                        if (homeworkFiles.getFileName().toLowerCase().contains(".pdf")) {
                            FilePartFactory filePartFactory = new FilePartFactory();
                            parts[uploadIndex] = filePartFactory.createFilePart("file[]",
                                    homeworkFiles.getFileURI(), homeworkFiles.getFileURL(), OnlineExamDetailActivity.this);
                            uploadedFileUrls = uploadedFileUrls + homeworkFiles.getFileURL() + ",,";
                            uploadIndex++;
                        } else {
                            File file = new File(homeworkFiles.getFileURL());
                            Log.v("TAGESTO", file.length() + "");
                            // Files over 300000 bytes wait for compression and get no slot yet. In
                            // the example, a.pdf takes slot 0 and s.png slot 1, leaving slot 2 for
                            // the compressed big.jpg.
                            if ((file.length()) > 300000) {
                                compressFiles.add(file);
                                Log.v("file_compressed", "file size uncompressed of  " + uploadIndex + " = " + file.length());
                            } else {
                                uncompressedFiles.add(file);
                                Log.v("file_compressed", "file size uncompressed of  " + uploadIndex + " = " + file.length());
                                FilePartFactory filePartFactory = new FilePartFactory();
                                parts[uploadIndex] = filePartFactory.createFilePart("file[]",
                                        homeworkFiles.getFileURI(), homeworkFiles.getFileURL(), OnlineExamDetailActivity.this);
                                uploadedFileUrls = uploadedFileUrls + homeworkFiles.getFileURL() + ",,";
                                uploadIndex++;
                            }
                        }
                    }
                }

                // With nothing to compress, every slot is already filled, so submission happens
                // right away.
                if (compressFiles.isEmpty()) {
                    if (uploadedFileUrls != null && uploadedFileUrls.length() > 0) {
                        // Drops the trailing ",,", so "p1,,p2,," becomes "p1,,p2".
                        uploadedFileUrls = uploadedFileUrls.substring(0, uploadedFileUrls.length() - 2);
                    }
                    presenter.submitExam(
                            token,
                            onlineExamDetailId,
                            prefs.getString("REGNO", ""),
                            "completed",
                            etHomeworkAnswers.getText().toString(),
                            parts);
                } else {

                    // The large images go to ImageCompressor with size threshold 300, a 1920 by
                    // 1080 bound and level 4. Submission waits for its callback.
                    ImageCompressor.load(this, compressFiles)
                            .setSizeThreshold(300).setMaxWidth(1920).setMaxHeight(1080).setLevel(4).start(new CompressionListener() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(List<File> compressedFiles) {

                            // Walks the compressed list from last to first, filling the slots left
                            // from uploadIndex onward. Parts are built from the compressed files,
                            // not the originals.
                            int compressIndex = compressedFiles.size();
                            while (compressIndex > 0) {
                                compressIndex--;
                                Log.v("file_compressed", "file size compressed of  " + uploadIndex + " = " + compressedFiles.get(compressIndex).length());
                                FilePartFactory filePartFactory = new FilePartFactory();
                                parts[uploadIndex] = filePartFactory.createFilePart("file[]",
                                        Uri.fromFile(compressedFiles.get(compressIndex)), new UriPathResolver(OnlineExamDetailActivity.this).getPath(Uri.fromFile(compressedFiles.get(compressIndex))), OnlineExamDetailActivity.this);
                                uploadedFileUrls = uploadedFileUrls + new UriPathResolver(OnlineExamDetailActivity.this).getPath(Uri.fromFile(compressedFiles.get(compressIndex))) + ",,";
                                uploadIndex++;
                            }

                            if (uploadedFileUrls != null && uploadedFileUrls.length() > 0) {
                                uploadedFileUrls = uploadedFileUrls.substring(0, uploadedFileUrls.length() - 2);
                            }

                            // Sends the same fields as the other paths. Only now is the parts
                            // array complete.
                            presenter.submitExam(
                                    token,
                                    onlineExamDetailId,
                                    prefs.getString("REGNO", ""),
                                    "completed",
                                    etHomeworkAnswers.getText().toString(),
                                    parts);
                        }

                        // On failure no submission is made, and the user has to press submit
                        // again.
                        @Override
                        public void onError(Throwable error) {
                            error.printStackTrace();
                            Toast.makeText(OnlineExamDetailActivity.this, "file optimization failed", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        } else {
            Toast.makeText(this, R.string.sufficient_info_not_provided, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the analytics event labelled with the school id, then closes with result code 2211 for
     * the caller.
     */
    @Override
    public void onSubmitted() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Student Online Exam")
                .setAction("Submit")
                .setLabel(schoolId)
                .build());
        Toast.makeText(this, R.string.online_exam_submitted, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        setResult(2211, intent);
        finish();
    }

    /**
     * A dismiss-safe callback, since progressFragment may be null. Shows the toast, then logs out
     * and clears data.
     */
    @Override
    public void onUnauthorized() {
        if (progressFragment != null) {
            progressFragment.dismiss();
        }
        Toast.makeText(this, R.string.user_login_to_other_device, Toast.LENGTH_SHORT).show();
        Toast.makeText(this, R.string.user_login_to_other_device, Toast.LENGTH_SHORT).show();
        logoutAndClearData();
    }

    /**
     * Differs from onNetworkError only in passing 1 instead of 0 to NetworkErrorDFragment.
     */
    @Override
    public void onUnknownError() {
        progressFragment.dismiss();
        FragmentManager fragmentManager = getSupportFragmentManager();
        NetworkErrorDFragment networkErrorDFragment =
                NetworkErrorDFragment.newInstance(
                        1, OnlineExamDetailActivity.class.getSimpleName());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(networkErrorDFragment, "NetworkError").addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onNetworkError() {
        progressFragment.dismiss();
        FragmentManager fragmentManager = getSupportFragmentManager();
        NetworkErrorDFragment networkErrorDFragment =
                NetworkErrorDFragment.newInstance(
                        0, OnlineExamDetailActivity.class.getSimpleName());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(networkErrorDFragment, "NetworkError").addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Deletes every row of each listed table, named by the simple class name, clears all
     * preferences, then returns to the splash screen.
     */
    public void logoutAndClearData() {
        SQLiteDatabase db = OpenHelperManager.getHelper(this,
                DatabaseHelper.class).getWritableDatabase();

        db.delete(SchoolInfo.class.getSimpleName(), null, null);
        db.delete(ContactsItem.class.getSimpleName(), null, null);
        db.delete(MessageSentItem.class.getSimpleName(), null, null);
        // A failure deleting StudentInfo is ignored, so the tables after it are still cleared.
        try {
            db.delete(StudentInfo.class.getSimpleName(), null, null);
        }catch (Exception ignored){}

        //Exam
        db.delete(MetaRoutine.class.getSimpleName(), null, null);
        db.delete(RoutineSubjects.class.getSimpleName(), null, null);
        db.delete(MetaResult.class.getSimpleName(), null, null);
        db.delete(ResultMarks.class.getSimpleName(), null, null);
        // event
        db.delete(Event.class.getSimpleName(), null, null);
        db.delete(Holiday.class.getSimpleName(), null, null);
        // ledger
        db.delete(FeeLedger.class.getSimpleName(), null, null);
        //Notice
        db.delete(NoticeItem.class.getSimpleName(), null, null);
        //Attendance
        db.delete(AttendanceInfo.class.getSimpleName(), null, null);
        // homework
        db.delete(HomeworkInfo.class.getSimpleName(), null, null);
        // pending payment
        db.delete(PendingPaymentItem.class.getSimpleName(),null,null);

        AppPreferences.getInstance(this).clear();

        Intent intent = new Intent(getApplicationContext(),
                SplashScreenActivity.class);
        // The splash finished when Home opened, so the task is cleared: the splash screen is left
        // as its only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }

    /**
     * Returns true when the picker opened now. Returns false when a storage request is pending,
     * and then onRequestPermissionsResult opens the picker if access is granted.
     */
    public boolean requestFilePickIfPermitted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                Log.v("TGESTO", "Permission is revoked");
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]
                        {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        }, storagePermissionRequest

                );
                return false;
            } else {
                Log.v("TGESTO", "Permission is granted");
                openFilePicker();
                return true;
            }
        } else {
            //permission is automatically granted on sdk<23 upon installation
            Log.v("TGESTO", "Permission is granted");
            openFilePicker();
            return true;
        }
    }

    /**
     * Dismisses the progress fragment and tells the student this exam's reply was already
     * submitted.
     */
    @Override
    public void onValidationError() {
        progressFragment.dismiss();
        Toast.makeText(this, "Online Exam Reply already submitted", Toast.LENGTH_SHORT).show();
    }
}
