/*
 * Shows one student's homework for a single day, starting at today, with arrow buttons that step
 * back through earlier days and forward no later than today. Each day change, pull-to-refresh or
 * matching notice broadcast goes to HomeworkPaginatedPresenter, which either reads stored homework
 * for the day or fetches it from the server and then calls back through the HomeworkView methods
 * here. The shared calendar field holds the displayed day. Session preferences hold the student,
 * class, section and token, plus per-class flags that decide between a local load and a fetch. The
 * database helper opens lazily and is released in onDestroy, and an unauthorized reply wipes local
 * tables and preferences before returning to the splash screen.
 */
package com.obnonia.shikshya.ui.homeActivity.homeworkActivity;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.adapter.HomeworkAdapter;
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
import com.obnonia.shikshya.model.homework.HomeworkInfo;
import com.obnonia.shikshya.model.itemModels.ContactsItem;
import com.obnonia.shikshya.model.itemModels.NoticeItem;
import com.obnonia.shikshya.ui.AnalyticsApplication;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.dialogFragment.ProgressDFragment;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;
import com.obnonia.shikshya.ui.homeActivity.homeworkActivity.homeworkDetailActivity.HomeworkDetailActivity;
import com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity;
import com.obnonia.shikshya.utility.date.NepaliCalendar;
import com.obnonia.shikshya.utility.date.NepaliDate;
import com.obnonia.shikshya.utility.preferences.AppPreferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the presenter's view: the presenter only reaches the screen through the HomeworkView
 * callbacks, and every path ends in showHomeworkList or showNoHomework once a local load runs.
 */
public class HomeworkActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, HomeworkView {

    /**
     * ButterKnife fills these views in onCreate, so none of them may be touched before
     * ButterKnife.bind runs.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.rvStatement)
    RecyclerView rvStatement;
    @BindView(R.id.tvNpDate)
    TextView tvNpDate;
    @BindView(R.id.tvEngDate)
    TextView tvEngDate;
    @BindView(R.id.btLeft)
    ImageView btLeft;
    @BindView(R.id.btRight)
    ImageView btRight;
    @BindView(R.id.swipeRL)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.clHomework)
    ConstraintLayout clHomework;
    @BindView(R.id.clEmpty)
    ConstraintLayout clEmpty;
    AnalyticsApplication application;
    Tracker tracker;

    DatabaseHelper databaseHelper;
    AppPreferences sessionPrefs;

    /**
     * Built in onCreate around a data access object that wraps the lazily opened database helper.
     */
    HomeworkPaginatedPresenter presenter;

    Context appContext;

    FragmentManager fragmentManager;

    /**
     * Holds the loading dialog from the most recent fetch so a callback can dismiss it; it stays
     * null when the screen opened straight from stored homework.
     */
    ProgressDFragment progressDialog;

    /**
     * Suffix for the per-class preference flags: for school "12", class "5" and section "A" it is
     * "12_5_A", giving keys such as "homework_upto_date12_5_A".
     */
    String homeworkKey;

    NepaliCalendar nepaliCalendar;

    /**
     * The day currently shown; the arrow buttons change it in place, and every fetch gets a clone
     * so the presenter works on its own copy.
     */
    Calendar calendar;

    String schoolId;

    // Refreshes homework when a homework notice for the current student arrives.
    private BroadcastReceiver homeworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A notice counts only if its section is Homework and its registration number matches
            // the logged-in student's; notices for siblings or other sections are ignored.
            if (intent.getStringExtra("section").equalsIgnoreCase("Homework") && intent.getStringExtra("regNo").equalsIgnoreCase(sessionPrefs.getString("REGNO", ""))) {
                // This is the only call that passes true as the sixth argument; like the
                // up-to-date path in loadHomework, it passes 1 as the fifth.
                presenter.fetchHomework(sessionPrefs.getString("token", ""), sessionPrefs.getString("STCLASSID", ""), sessionPrefs.getString("STSECTION", ""), sessionPrefs.getString("REGNO", ""), 1, true, (Calendar) calendar.clone());
            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvToolbarTitle.setText(getString(R.string.homework));

        application = (AnalyticsApplication) getApplication();
        tracker = application.getDefaultTracker();
        // Only sets the screen name on the tracker; the actual hits are sent from
        // showHomeworkList.
        tracker.setScreenName("Homework Activity");

        sessionPrefs = AppPreferences.getInstance(this);
        presenter = new HomeworkPaginatedPresenter(new SchoolDataAccess(getDatabaseHelper()), this);
        // Built once per screen, so a class or section change in preferences only takes effect the
        // next time the activity is created.
        homeworkKey = sessionPrefs.getString("school_id", "") + "_" +
                sessionPrefs.getString("STCLASSID", "") + "_" + sessionPrefs.getString("STSECTION", "");
        schoolId = sessionPrefs.getString("school_id", "");

        swipeRefreshLayout.setOnRefreshListener(this);

        fragmentManager = getSupportFragmentManager();

        // The calendar starts at the current moment, so the right arrow is hidden below: the
        // screen never moves past today.
        calendar = Calendar.getInstance();

        Date date = calendar.getTime();
        // Locale.US keeps the digits ASCII so the split and Integer.valueOf below parse them:
        // month text "03" becomes 3, which getEnglishMonth turns into "Mar".
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        btRight.setVisibility(View.GONE);

        nepaliCalendar = new NepaliCalendar();
        // The Gregorian year, month and day are converted to a Nepali date whose month index
        // starts at 0, matching getNepaliMonth.
        NepaliDate npDate = nepaliCalendar.convertToNepali(Integer.valueOf(currentDate.split("-")[0]), Integer.valueOf(currentDate.split("-")[1]), Integer.valueOf(currentDate.split("-")[2]));
        tvNpDate.setText(npDate.getDay() + " " + getNepaliMonth(npDate.getMonth()) + ", " + npDate.getYear());
        tvEngDate.setText(getEnglishMonth(Integer.valueOf(currentDate.split("-")[1])) + " " + Integer.valueOf(currentDate.split("-")[2]) + ", " + Integer.valueOf(currentDate.split("-")[0]));

        // Both date labels must be set before loadHomework, which reads the same calendar field.
        loadHomework();
    }

    // Shows stored homework when it is up to date, otherwise fetches it from the server.
    private void loadHomework() {
        // The displayed day is formatted as yyyy-MM-dd, the key used for both the stored-homework
        // check and the local load.
        Date dateToSet = calendar.getTime();
        String dateToCheck = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dateToSet);
        // Stops any swipe spinner, because progress is shown with a dialog instead.
        swipeRefreshLayout.setRefreshing(false);
        // First branch: stored homework exists for this class, section and day; it is shown as is
        // only if this class is flagged up to date, otherwise it is fetched again with 1.
        if (presenter.hasHomework(sessionPrefs.getString("STCLASSID", ""), sessionPrefs.getString("STSECTION", ""), dateToCheck)) {
            if (sessionPrefs.getBoolean("homework_upto_date" + homeworkKey, false)) {
                presenter.loadHomeworkForDate(sessionPrefs.getString("REGNO", ""), dateToCheck);
            } else {
                progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_homework));
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(progressDialog, "Attendance").addToBackStack(null);
                ft.commit();
                presenter.fetchHomework(sessionPrefs.getString("token", ""), sessionPrefs.getString("STCLASSID", ""), sessionPrefs.getString("STSECTION", ""), sessionPrefs.getString("REGNO", ""), 1, false, (Calendar) calendar.clone());
            }
        } else {
            boolean needLoadComplete = false;
            try {
                // Compares the date of the student's last fetch with the displayed day; a missing
                // or unparsable date that throws leaves needLoadComplete false, which forces a
                // fetch.
                needLoadComplete = presenter.isRecent(sessionPrefs.getString("homework_fetched_date" + sessionPrefs.getString("REGNO", ""), ""), (Calendar) calendar.clone());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!needLoadComplete) {
                progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_homework));
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(progressDialog, "Attendance").addToBackStack(null);
                ft.commit();
                // Here no homework is stored for the day and the last fetch is not recent, so the
                // fetch passes 0 instead of 1.
                presenter.fetchHomework(sessionPrefs.getString("token", ""), sessionPrefs.getString("STCLASSID", ""), sessionPrefs.getString("STSECTION", ""), sessionPrefs.getString("REGNO", ""), 0, false, (Calendar) calendar.clone());
            } else {
                // A recent fetch with nothing stored for the day is treated like stored data: the
                // local load runs and will normally end in showNoHomework.
                if (sessionPrefs.getBoolean("homework_upto_date" + homeworkKey, false)) {
                    presenter.loadHomeworkForDate(sessionPrefs.getString("REGNO", ""), dateToCheck);
                } else {
                    progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_homework));
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.add(progressDialog, "Attendance").addToBackStack(null);
                    ft.commit();
                    presenter.fetchHomework(sessionPrefs.getString("token", ""), sessionPrefs.getString("STCLASSID", ""), sessionPrefs.getString("STSECTION", ""), sessionPrefs.getString("REGNO", ""), 1, false, (Calendar) calendar.clone());
                }
            }
        }

    }

    /**
     * The helper is created on first use and cached; onDestroy releases it through
     * OpenHelperManager, which counts each getHelper against each releaseHelper.
     */
    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    public void showHomeworkList(final List<HomeworkInfo> homeworkInfos) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // One analytics event per list shown, labelled with the school id, so every day change or
        // refresh that finds homework sends another hit.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Student DSK Homework")
                .setAction("View")
                .setLabel(schoolId).build());
        rvStatement.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the empty-state layout's space, so the list and empty
        // view swap without reflowing the screen.
        clEmpty.setVisibility(View.INVISIBLE);
        LinearLayoutManager llm = new LinearLayoutManager(HomeworkActivity.this);
        llm.setOrientation(RecyclerView.VERTICAL);
        rvStatement.setLayoutManager(llm);
        // A new layout manager and adapter are built on each call, replacing the previous list
        // entirely rather than updating it.
        HomeworkAdapter homeworkAdapter = new HomeworkAdapter(homeworkInfos, HomeworkActivity.this);
        rvStatement.setAdapter(homeworkAdapter);
        homeworkAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHomework(final HomeworkInfo homeworkInfo) {
        // The chosen homework id travels through preferences rather than the intent;
        // onActivityResult reads it back from the same key.
        sessionPrefs.putInt("homework_detail_id", homeworkInfo.getId());
        // Request code 1122 is matched in onActivityResult together with result code 2211.
        startActivityForResult(new Intent(this, HomeworkDetailActivity.class), 1122);
    }

    @Override
    public void showNoHomework() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        rvStatement.setVisibility(View.INVISIBLE);
        clEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadError(int apiError) {
        // A notice's refresh reaches this and the other page 1 callbacks with no dialog when the
        // screen opened from stored homework.
        if (progressDialog != null)
            progressDialog.dismiss();
        Date dateToSet = calendar.getTime();
        String dateToCheck = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dateToSet);
        // Falls back to whatever is stored for the displayed day, so a failed fetch still shows
        // cached homework or the empty view beneath the error snackbar.
        presenter.loadHomeworkForDate(sessionPrefs.getString("REGNO", ""), dateToCheck);
        String errorMessage;
        // An apiError of 1 shows the server message; any other value, including 0, shows the
        // network message.
        if (apiError == 1) {
            errorMessage = getString(R.string.server_error);
        } else {
            errorMessage = getString(R.string.network_error);
        }
        Snackbar snackbar =
                Snackbar.make(clHomework, errorMessage, Snackbar.LENGTH_LONG);
        snackbar.setAction(getString(R.string.retry_all_caps), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_homework));
                ft.add(progressDialog, "Homework").addToBackStack(null);
                ft.commit();
                // Retry always fetches with 1, whichever branch of loadHomework or onRefresh led
                // to the failure.
                presenter.fetchHomework(sessionPrefs.getString("token", ""),
                        sessionPrefs.getString("STCLASSID", ""), sessionPrefs.getString("STSECTION", ""), sessionPrefs.getString("REGNO", ""), 1, false, (Calendar) calendar.clone());
            }
        });
        snackbar.setActionTextColor(Color.parseColor("#DCF5F5"));
        // The text view is looked up by the Material snackbar's own id so its colour can be
        // changed to yellow.
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void showUnauthorized() {
        if (progressDialog != null)
            progressDialog.dismiss();
        // An unauthorized reply is treated as the account being used elsewhere and logs the user
        // out.
        logout();
    }

    @OnClick(R.id.btLeft)
    public void btLeftClicked() {
        // Moves the shared calendar one day back; later fetches for the new day get their own
        // clone.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Date date = calendar.getTime();
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);

        // After a step back the displayed day is before today, so the forward arrow is always
        // shown again.
        btRight.setVisibility(View.VISIBLE);
        nepaliCalendar = new NepaliCalendar();
        NepaliDate npDate = nepaliCalendar.convertToNepali(Integer.valueOf(currentDate.split("-")[0]), Integer.valueOf(currentDate.split("-")[1]), Integer.valueOf(currentDate.split("-")[2]));
        tvNpDate.setText(npDate.getDay() + " " + getNepaliMonth(npDate.getMonth()) + ", " + npDate.getYear());
        tvEngDate.setText(getEnglishMonth(Integer.valueOf(currentDate.split("-")[1])) + " " + Integer.valueOf(currentDate.split("-")[2]) + ", " + Integer.valueOf(currentDate.split("-")[0]));

        loadHomework();
    }

    @OnClick(R.id.btRight)
    public void btRightClicked() {
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        Date date = calendar.getTime();
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        // Comparing formatted day strings ignores the time of day, so the arrow hides as soon as
        // the calendar lands on today's date.
        String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
        if (currentDate.equalsIgnoreCase(todayDate)) {
            btRight.setVisibility(View.GONE);
        }

        nepaliCalendar = new NepaliCalendar();
        NepaliDate npDate = nepaliCalendar.convertToNepali(Integer.valueOf(currentDate.split("-")[0]), Integer.valueOf(currentDate.split("-")[1]), Integer.valueOf(currentDate.split("-")[2]));
        tvNpDate.setText(npDate.getDay() + " " + getNepaliMonth(npDate.getMonth()) + ", " + npDate.getYear());
        tvEngDate.setText(getEnglishMonth(Integer.valueOf(currentDate.split("-")[1])) + " " + Integer.valueOf(currentDate.split("-")[2]) + ", " + Integer.valueOf(currentDate.split("-")[0]));

        loadHomework();
    }


    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once and a progress dialog is shown instead.
        swipeRefreshLayout.setRefreshing(false);
        Date dateToSet = calendar.getTime();
        String dateToCheck = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dateToSet);
        // A pull always goes to the server and ignores the up-to-date flag; it passes 1 when
        // stored homework exists for the day and 0 when it does not.
        if (presenter.hasHomework(sessionPrefs.getString("STCLASSID", ""), sessionPrefs.getString("STSECTION", ""), dateToCheck)) {
            progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_homework));
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(progressDialog, "Homework").addToBackStack(null);
            ft.commit();
            presenter.fetchHomework(sessionPrefs.getString("token", ""), sessionPrefs.getString("STCLASSID", ""), sessionPrefs.getString("STSECTION", ""), sessionPrefs.getString("REGNO", ""), 1, false, (Calendar) calendar.clone());
        } else {
            progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_homework));
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(progressDialog, "Homework").addToBackStack(null);
            ft.commit();

            presenter.fetchHomework(sessionPrefs.getString("token", ""), sessionPrefs.getString("STCLASSID", ""), sessionPrefs.getString("STSECTION", ""), sessionPrefs.getString("REGNO", ""), 0, false, (Calendar) calendar.clone());
        }
    }

    /**
     * Takes a 1-based month: 1 gives "Jan" and 11 gives "Nov"; 12 and any value outside 1 to 11
     * give "Dec".
     */
    public String getEnglishMonth(int month) {
        if (month - 1 == 0) {
            return "Jan";
        }
        if (month - 1 == 1) {
            return "Feb";
        }
        if (month - 1 == 2) {
            return "Mar";
        }
        if (month - 1 == 3) {
            return "Apr";
        }
        if (month - 1 == 4) {
            return "May";
        }
        if (month - 1 == 5) {
            return "Jun";
        }
        if (month - 1 == 6) {
            return "Jul";
        }
        if (month - 1 == 7) {
            return "Aug";
        }
        if (month - 1 == 8) {
            return "Sep";
        }
        if (month - 1 == 9) {
            return "Oct";
        }
        if (month - 1 == 10) {
            return "Nov";
        }
        return "Dec";
    }

    /**
     * Takes a 0-based month index: 0 gives Baisakh and 10 gives Falgun; 11 and any other value
     * outside 0 to 10 give Chaitra.
     */
    public String getNepaliMonth(int month) {
        if (month == 0) {
            return getString(R.string.Baisakh);
        }
        if (month == 1) {
            return getString(R.string.Jestha);
        }
        if (month == 2) {
            return getString(R.string.Ashar);
        }
        if (month == 3) {
            return getString(R.string.Shrawan);
        }
        if (month == 4) {
            return getString(R.string.Bhadra);
        }
        if (month == 5) {
            return getString(R.string.Ashoj);
        }
        if (month == 6) {
            return getString(R.string.Kartik);
        }
        if (month == 7) {
            return getString(R.string.Mangsir);
        }
        if (month == 8) {
            return getString(R.string.Poush);
        }
        if (month == 9) {
            return getString(R.string.Magh);
        }
        if (month == 10) {
            return getString(R.string.Falgun);
        }
        return getString(R.string.Chaitra);
    }


    /**
     * Reruns the full local-or-fetch decision for the displayed day, so a retry may end in a local
     * load rather than a fetch.
     */
    public void onRetry() {
        loadHomework();
    }

    public void close() {
        finish();
    }

    @Override
    public void showLoadComplete() {
        progressDialog.dismiss();
        Date dateToSet = calendar.getTime();
        String dateToCheck = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dateToSet);
        // The fetch date is stored per registration number and read back by isRecent in
        // loadHomework.
        sessionPrefs.putString("homework_fetched_date" + sessionPrefs.getString("REGNO", ""), dateToCheck);
        // Only this path sets the downloaded flag; showRefreshComplete records the fetch date and
        // the up-to-date flag but leaves this one alone.
        sessionPrefs.putBoolean("homework_downloaded" + homeworkKey, true);
        sessionPrefs.putBoolean("homework_upto_date" + homeworkKey, true);
        // Once the flags are set, the fresh data is read back from the database, so the list
        // always comes from local storage.
        presenter.loadHomeworkForDate(sessionPrefs.getString("REGNO", ""), dateToCheck);
    }

    @Override
    public void showRefreshComplete() {
        Date dateToSet = calendar.getTime();
        String dateToCheck = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dateToSet);
        sessionPrefs.putString("homework_fetched_date" + sessionPrefs.getString("REGNO", ""), dateToCheck);
        if (progressDialog != null)
            progressDialog.dismiss();
        sessionPrefs.putBoolean("homework_upto_date" + homeworkKey, true);
        presenter.loadHomeworkForDate(sessionPrefs.getString("REGNO", ""), dateToCheck);
    }

    @Override
    public void showLoadFailed() {
        progressDialog.dismiss();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The first argument, 1 here and 0 in showRetryError, together with this class's simple
        // name, is passed to the error dialog for it to use.
        NetworkErrorDFragment networkErrorDFragment = NetworkErrorDFragment.newInstance(1, HomeworkActivity.class.getSimpleName());
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(networkErrorDFragment, "NetworkError").addToBackStack(null);
        ft.commit();
    }

    @Override
    public void showRetryError() {
        progressDialog.dismiss();
        FragmentManager fragmentManager = getSupportFragmentManager();
        NetworkErrorDFragment networkErrorDFragment = NetworkErrorDFragment.newInstance(0, HomeworkActivity.class.getSimpleName());
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(networkErrorDFragment, "NetworkError").addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        appContext = getApplicationContext();
        // The receiver is registered on the application context while the screen is visible and
        // removed in onPause, so notices only refresh homework while this screen is in front.
        appContext.registerReceiver(homeworkReceiver, new IntentFilter("shikshya_notice"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1122 && resultCode == 2211) {
            // Reads back the id that showHomework stored; 0 is the fallback if it is missing.
            int homeworkDetailId = sessionPrefs.getInt("homework_detail_id", 0);
            // The submitted status is saved locally before the reload so the list shows the new
            // status at once.
            presenter.saveHomeworkStatus(homeworkDetailId, "submitted");

            Date dateToSet = calendar.getTime();
            String dateToCheck = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dateToSet);
            presenter.loadHomeworkForDate(sessionPrefs.getString("REGNO", ""), dateToCheck);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        appContext = getApplicationContext();
        // Must unregister on the same application context used in onResume, or the receiver would
        // stay registered and keep refreshing a paused screen.
        appContext.unregisterReceiver(homeworkReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper only if getDatabaseHelper opened it, then clears the field so it is
        // not released twice.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    public void logout() {
        Toast.makeText(this, R.string.user_login_to_other_device, Toast.LENGTH_SHORT).show();

        // Opens its own helper instead of the cached one, so it works even if getDatabaseHelper
        // was never called.
        DatabaseHelper database = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        SQLiteDatabase db = database.getWritableDatabase();

        // Each table is named by its model class's simple name, and passing a null where clause
        // deletes every row in it.
        db.delete(SchoolInfo.class.getSimpleName(), null, null);
        db.delete(ContactsItem.class.getSimpleName(), null, null);
        db.delete(MessageSentItem.class.getSimpleName(), null, null);
        // A failure on the student table is caught and ignored so the remaining tables are still
        // cleared.
        try {
            db.delete(StudentInfo.class.getSimpleName(), null, null);
        }catch (Exception e){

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

        AppPreferences appPreferences = AppPreferences.getInstance(this);
        // Preferences are cleared after the tables, which removes the token, student ids and the
        // per-class homework flags.
        appPreferences.clear();

        Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
        // The splash finished when Home opened, so the task is cleared: the splash screen is left
        // as its only screen, and Back cannot return to the logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
