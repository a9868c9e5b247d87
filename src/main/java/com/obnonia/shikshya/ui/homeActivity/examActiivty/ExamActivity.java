/*
 * Shows one student's exam results and current exam routine, and decides at start whether to
 * download exam info, refresh it, or just load the stored copy. The choice rests on AppPreferences
 * flags keyed by "exam_downloaded" or "exam_info_upto_date" plus the current REGNO; for REGNO
 * "S12" the key is "exam_downloadedS12". ExamPresenter does the fetching and loading and answers
 * through the ExamView callbacks, which set these flags, dismiss the shared progress dialog and
 * fill the views. Every fetch path adds a progress dialog first, because the success and failure
 * callbacks dismiss it. A broadcast receiver, registered only between onResume and onPause,
 * triggers a refetch, and a forced logout wipes the database tables and the preferences.
 */
package com.obnonia.shikshya.ui.homeActivity.examActiivty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.adapter.examAdapter.ExamNameAdapter;
import com.obnonia.shikshya.data.AcademicDataAccess;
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
import com.obnonia.shikshya.model.homework.HomeworkInfo;
import com.obnonia.shikshya.model.itemModels.ContactsItem;
import com.obnonia.shikshya.model.itemModels.NoticeItem;
import com.obnonia.shikshya.ui.AnalyticsApplication;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.dialogFragment.ProgressDFragment;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;
import com.obnonia.shikshya.ui.homeActivity.examActiivty.resultActivity.ResultActivity;
import com.obnonia.shikshya.ui.homeActivity.examActiivty.routineActivity.RoutineActivity;
import com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.List;

public class ExamActivity extends BaseActivity implements ExamView {

    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvExamResults)
    RecyclerView rvExamResults;

    @BindView(R.id.clExam)
    ConstraintLayout clExam;
    @BindView(R.id.tvRoutine)
    TextView tvRoutine;
    @BindView(R.id.tvYear)
    TextView tvRoutineYear;
    @BindView(R.id.tvNoResult)
    TextView tvNoResult;

    /**
     * Replaced by a new dialog before every fetch; the result callbacks dismiss whichever one is
     * current.
     */
    ProgressDFragment progressDialog;
    Context context;

    Tracker tracker;
    String schoolId;
    /**
     * Set by showRoutine and cleared by showNoRoutine. routineClicked opens the routine screen
     * only while this is true, because only showRoutine fills routine.
     */
    private boolean routineAvailable = false;

    MetaRoutine routine;

    ExamPresenter presenter;

    AppPreferences appPreferences;

    FragmentManager fragmentManager;

    DatabaseHelper databaseHelper;
    /**
     * Obtains the ORMLite helper once and caches it, so the activity holds a single reference for
     * onDestroy to release; later calls return the cached helper.
     */
    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Shows the update menu anchored on ivMenu; its update item leads to reloadExams.
     */
    @OnClick(R.id.ivMenu)
    public void ivMenuClicked() {
        Log.v("TAGESTO", "open menu here");
        PopupMenu popup = new PopupMenu(this, ivMenu);
        popup.getMenuInflater().inflate(R.menu.update_menu, popup.getMenu());

        popup.setOnMenuItemClickListener(new MenuItemClickListener());
        popup.show();
    }

    private class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem item) {

            // Only the update item is handled; any other item returns false to report it as not
            // handled.
            switch (item.getItemId()) {
                case R.id.nav_update:
                    reloadExams();
                    return true;
                default:
                    return false;
            }
        }
    }


    /**
     * Refetches only when the broadcast's section extra is "Exam" and its regNo extra equals the
     * stored REGNO, both compared ignoring case. Notices for other sections or other students are
     * ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getStringExtra("section").equalsIgnoreCase("Exam")
                    && intent.getStringExtra("regNo").equalsIgnoreCase(appPreferences.getString("REGNO", ""))){
                fetchExams(false);
            }

        }
    };

    AnalyticsApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exam);

        // Binding has to follow setContentView, since it looks up the annotated views in the
        // layout that was just set.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tvToolbarTitle.setText(getString(R.string.exam));

        application = (AnalyticsApplication) getApplication();

        // The tracker is kept for the event sent in showResult, and the schoolId read below
        // becomes that event's label.
        tracker = application.getDefaultTracker();
        tracker.setScreenName("Exam Activity");

        appPreferences = AppPreferences.getInstance(ExamActivity.this);
        fragmentManager = getSupportFragmentManager();
        schoolId = appPreferences.getString("school_id", "");

        // The presenter reads and writes stored academic data through the lazily opened database
        // helper.
        presenter = new ExamPresenter(this, new AcademicDataAccess(getDatabaseHelper()));

        ivMenu.setVisibility(View.VISIBLE);

        // An empty store forces update_exam to 1, so the loop below resets the flags of every
        // stored registration number.
        if (presenter.isEmpty()) {
            appPreferences.putInt("update_exam", 1);
        }

        if (appPreferences.getInt("update_exam", 1) == 1) {
            List<String> regNos = presenter.getStudentRegNos();
            for (String regNo : regNos) {
                // Each stored registration number is marked stale if it was downloaded, else not
                // downloaded.
                if (appPreferences.getBoolean("exam_downloaded" + regNo, false)) {
                    appPreferences.putBoolean("exam_info_upto_date" + regNo, false);
                } else {
                    appPreferences.putBoolean("exam_downloaded" + regNo, false);
                }
            }

            // Resetting to 0 makes the flag reset run once, until something sets update_exam to 1
            // again.
            appPreferences.putInt("update_exam", 0);
        }

        // Three-way start. A REGNO that was never downloaded is fetched with 0, a downloaded but
        // stale one is fetched with 1, and a downloaded, up-to-date one is loaded from storage
        // with no dialog. For example, after the reset above, a student whose exam_downloaded flag
        // is true now has exam_info_upto_date false, so the second branch runs.
        if (!appPreferences.getBoolean("exam_downloaded" + appPreferences.getString("REGNO", ""), false)) {
            // The dialog is added before the fetch starts because the success or failure callback
            // dismisses it.
            progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_exam_info));
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(progressDialog, "Exam").addToBackStack(null);
            fragmentTransaction.commit();
            presenter.fetchExamInfo(appPreferences.getString("token", ""), appPreferences.getString("REGNO", ""), 0, false);

        } else {
            if (!appPreferences.getBoolean("exam_info_upto_date" + appPreferences.getString("REGNO", ""), false)) {
                progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_exam_info));
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(progressDialog, "Exam").addToBackStack(null);
                fragmentTransaction.commit();
                presenter.fetchExamInfo(appPreferences.getString("token", ""), appPreferences.getString("REGNO", ""), 1, false);
            }else {
                presenter.loadExamInfo(appPreferences.getString("REGNO", ""));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the helper only if getDatabaseHelper obtained it, which keeps one release per
        // acquisition. Nulling the field makes any later call obtain a fresh helper.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }

    }

    @Override
    public void showRoutine(MetaRoutine nRoutine) {
        // Stores the routine so routineClicked can pass on its id and name. The heading appends "
        // Routine" to the terminal, so terminal "First" shows "First Routine".
        routineAvailable = true;
        tvRoutine.setText(nRoutine.getTerminal() + " Routine");
        tvRoutineYear.setText(nRoutine.getYear());
        routine = nRoutine;
    }

    @Override
    public void showNoRoutine() {
        tvRoutine.setText(getString(R.string.routine_will_be_available_here_once_published));
        tvRoutineYear.setText(" ");
        routineAvailable = false;
    }

    @Override
    public void onSyncSuccess() {

        // Sets only the up-to-date flag and, unlike onRefreshSuccess, leaves exam_downloaded as it
        // is. The presenter is told of the download before the stored data is loaded back into the
        // views.
        appPreferences.putBoolean("exam_info_upto_date" + appPreferences.getString("REGNO", ""), true);
        progressDialog.dismiss();
        presenter.onExamInfoDownloaded(appPreferences.getString("REGNO", ""));
        presenter.loadExamInfo(appPreferences.getString("REGNO", ""));

    }

    @Override
    public void onRefreshSuccess() {
        // Sets both flags for the current REGNO, so the next onCreate loads from storage until a
        // reset marks the data stale.
        appPreferences.putBoolean("exam_downloaded" + appPreferences.getString("REGNO", ""), true);
        appPreferences.putBoolean("exam_info_upto_date" + appPreferences.getString("REGNO", ""), true);
        presenter.onExamInfoDownloaded(appPreferences.getString("REGNO", ""));
        progressDialog.dismiss();
        presenter.loadExamInfo(appPreferences.getString("REGNO", ""));
    }

    @Override
    public void showResult(MetaResult result) {
        // Logs a view event labelled with the school id before the result screen opens.
        tracker.send(
                new HitBuilders.EventBuilder()
                        .setCategory("Student Exam Result")
                        .setAction("View")
                        .setLabel(schoolId)
                        .build()
        );
        Intent resultIntent = new Intent(this, ResultActivity.class);
        // ResultActivity receives the exam id, and the result's StExamFlag under the "grade_marks"
        // key.
        resultIntent.putExtra("EXAMID", result.getId());
        resultIntent.putExtra("grade_marks", result.getStExamFlag());
        startActivity(resultIntent);
    }

    @Override
    public void showServerError() {
        progressDialog.dismiss();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Differs from showNetworkError only in the first argument to newInstance: 1 here and 0
        // there.
        NetworkErrorDFragment dFragment = NetworkErrorDFragment.newInstance(1, ExamActivity.class.getSimpleName());

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dFragment, "NetworkError").addToBackStack(null);
        transaction.commit();

    }

    @Override
    public void showResults(List<MetaResult> resultList) {
        rvExamResults.setVisibility(View.VISIBLE);
        tvNoResult.setVisibility(View.GONE);

        // A new vertical layout manager and a new adapter are set on every call, so each result
        // list replaces the previous one.
        RecyclerView.LayoutManager layoutManager = new androidx.recyclerview.widget.LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        rvExamResults.setLayoutManager(layoutManager);
        rvExamResults.setItemAnimator(new DefaultItemAnimator());
        ExamNameAdapter mAdapter = new ExamNameAdapter(resultList, this);
        rvExamResults.setAdapter(mAdapter);
    }

    @Override
    public void showNetworkError() {
        progressDialog.dismiss();

        FragmentManager fragmentManager = getSupportFragmentManager();
        NetworkErrorDFragment dFragment = NetworkErrorDFragment.newInstance(0, ExamActivity.class.getSimpleName());

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dFragment, "NetworkError").addToBackStack(null);
        transaction.commit();

    }

    @Override
    public void showNoResults() {
        // Hides the list and shows the empty-state text, the reverse of what showResults does.
        rvExamResults.setVisibility(View.GONE);
        tvNoResult.setVisibility(View.VISIBLE);
    }

    public void close() {
        finish();
    }

    @Override
    public void onLoadFailed(int errorCode) {
        progressDialog.dismiss();

        // The stored exam info is still shown after a failed fetch. An errorCode of 1 picks the
        // server message and any other value picks the network message.
        presenter.loadExamInfo(appPreferences.getString("REGNO", ""));

        String message;
        if (errorCode == 1) {
            message = getString(R.string.server_error);
        } else {
            message = getString(R.string.network_error);
        }

        Snackbar snackbar = Snackbar
                .make(clExam, message, Snackbar.LENGTH_LONG);

        // Retry always fetches with 1, the argument used for a student already downloaded. It adds
        // a fresh progress dialog first so the callbacks have one to dismiss.
        snackbar.setAction(getString(R.string.retry_all_caps), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_exam_info));
                fragmentTransaction.add(progressDialog, "Exam").addToBackStack(null);
                fragmentTransaction.commit();
                presenter.fetchExamInfo(appPreferences.getString("token", ""), appPreferences.getString("REGNO", ""), 1, false);

            }
        });

        snackbar.setActionTextColor(Color.parseColor("#DCF5F5"));

        View snackbarView = snackbar.getView();
        // The message text view is found by the Material snackbar_text id so its color can be
        // changed.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);

        snackbar.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        context = getApplicationContext();
        // Unregistering here pairs with the registration in onResume, so broadcasts reach the
        // activity only while it is in the foreground. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay paired.
        context.unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        context = getApplicationContext();
        // Listens for "shikshya_notice" broadcasts on the application context; the receiver then
        // filters them by section and REGNO.
        context.registerReceiver(receiver, new IntentFilter("shikshya_notice"));
    }

    /**
     * A 401 or 403 ends in a forced logout.
     */
    @Override
    public void showUnauthorized() {
        // The dialog is dismissed before the data is cleared and the screen finishes.
        progressDialog.dismiss();
        clearDataAndLogout();
    }


    @OnClick(R.id.cvRoutine)
    public void routineClicked() {
        // Does nothing until showRoutine has stored a routine. The name passed on is the terminal
        // and the year joined by " - ".
        if (routineAvailable) {
            Intent routineIntent = new Intent(this, RoutineActivity.class);
            routineIntent.putExtra("RoutineID", routine.getId());
            routineIntent.putExtra("RoutineName", routine.getTerminal() + " - " + routine.getYear());
            startActivity(routineIntent);
        }
    }

    /**
     * Unlike onCreate, this always fetches and never just loads the stored copy. It passes 0 when
     * the current REGNO was never downloaded and 1 otherwise, and passes forceRefresh through.
     */
    private void fetchExams(Boolean forceRefresh) {
        if (!appPreferences.getBoolean("exam_downloaded" + appPreferences.getString("REGNO", ""), false)) {
            progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_exam_info));
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(progressDialog, "Exam").addToBackStack(null);
            fragmentTransaction.commit();
            presenter.fetchExamInfo(appPreferences.getString("token", ""), appPreferences.getString("REGNO", ""), 0, forceRefresh);

        } else {
                progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_exam_info));
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(progressDialog, "Exam").addToBackStack(null);
                fragmentTransaction.commit();
                presenter.fetchExamInfo(appPreferences.getString("token", ""), appPreferences.getString("REGNO", ""), 1, forceRefresh);

        }
    }

    /**
     * Called by the update menu item; the broadcast receiver calls fetchExams with false in the
     * same way.
     */
    public void reloadExams() {
        fetchExams(false);
    }

    public void clearDataAndLogout() {
        Toast.makeText(this, R.string.user_login_to_other_device, Toast.LENGTH_SHORT).show();
        // Each delete empties the table named after a model class's simple name, and the null
        // clauses remove every row.
        SQLiteDatabase database = getDatabaseHelper().getWritableDatabase();
        database.delete(SchoolInfo.class.getSimpleName(), null, null);
        database.delete(ContactsItem.class.getSimpleName(), null, null);
        database.delete(MessageSentItem.class.getSimpleName(), null, null);
        // Only the StudentInfo delete swallows exceptions, so a failure there still lets the
        // remaining tables be cleared.
        try {
            database.delete(StudentInfo.class.getSimpleName(), null, null);
        } catch (Exception e) {
        }
        database.delete(MetaRoutine.class.getSimpleName(), null, null);
        database.delete(RoutineSubjects.class.getSimpleName(), null, null);
        database.delete(MetaResult.class.getSimpleName(), null, null);
        database.delete(ResultMarks.class.getSimpleName(), null, null);
        database.delete(Event.class.getSimpleName(), null, null);
        database.delete(Holiday.class.getSimpleName(), null, null);
        database.delete(FeeLedger.class.getSimpleName(), null, null);
        database.delete(NoticeItem.class.getSimpleName(), null, null);
        database.delete(AttendanceInfo.class.getSimpleName(), null, null);
        database.delete(HomeworkInfo.class.getSimpleName(), null, null);
        database.delete(PendingPaymentItem.class.getSimpleName(), null, null);
        // Clearing all preferences also drops the token, REGNO and every exam flag, so the next
        // login starts with no exam data marked as downloaded.
        AppPreferences.getInstance(ExamActivity.this).clear();

        Intent splashIntent = new Intent(ExamActivity.this.getApplicationContext(), SplashScreenActivity.class);
        // Goes back to the splash screen as the task's only screen, so returning to the cleared
        // screens is not possible.
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(splashIntent);
        ExamActivity.this.finish();
    }

}
