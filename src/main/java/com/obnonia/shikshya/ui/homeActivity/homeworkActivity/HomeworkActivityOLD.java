/*
 * Shows a student's homework for one selected day, starting at today and stepping back and forward
 * a day at a time, with each day labelled in both the Nepali and Gregorian calendars. The activity
 * is the view for HomeworkPresenter: it decides whether to fetch from the server or read local
 * storage, and the presenter answers through the HomeworkView callbacks. Those callbacks dismiss
 * the progress dialog, set preference flags and reload the list for the day held in the shared
 * calendar field, which is the only source of the selected day for every reload. Flags keyed by
 * school, class and section record whether homework has been downloaded and is current. A
 * broadcast receiver, registered only while the screen is resumed, refetches when a homework
 * notice for this student arrives. An unauthorized response wipes local tables and preferences and
 * restarts at the splash screen.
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
import com.obnonia.shikshya.data.SchoolDataAccess;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.dialogFragment.ProgressDFragment;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;
import com.obnonia.shikshya.ui.homeActivity.homeworkActivity.homeworkDetailActivity.HomeworkDetailActivity;
import com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity;
import com.obnonia.shikshya.utility.date.NepaliDate;
import com.obnonia.shikshya.utility.date.NepaliCalendar;
import com.obnonia.shikshya.utility.preferences.AppPreferences;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomeworkActivityOLD extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, HomeworkView {

    /**
     * Progress dialog for the latest fetch; it is replaced on each new fetch, and the callbacks
     * dismiss whichever instance is current.
     */
    ProgressDFragment progressFragment;
    FragmentManager fragmentManager;

    /**
     * Selected day; it starts at the current moment, so it keeps the time of day while the arrows
     * move it by whole days.
     */
    Calendar calendar;
    DatabaseHelper databaseHelper;
    AppPreferences prefs;
    /**
     * Recreated before each conversion rather than reused.
     */
    NepaliCalendar dateConverter;

    HomeworkPresenter presenter;
    Context context;

    /**
     * School, class and section joined with underscores; for example "5", "7" and "A" give
     * "5_7_A", appended with no separator to the "homework_downloaded" and "homework_upto_date"
     * keys.
     */
    String classKey;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.clHomework)
    ConstraintLayout clHomework;
    @BindView(R.id.rvStatement)
    RecyclerView rvStatement;
    @BindView(R.id.clEmpty)
    ConstraintLayout clEmpty;
    @BindView(R.id.swipeRL)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.btLeft)
    ImageView btLeft;
    @BindView(R.id.btRight)
    ImageView btRight;
    @BindView(R.id.tvNpDate)
    TextView tvNpDate;
    @BindView(R.id.tvEngDate)
    TextView tvEngDate;

    /**
     * Binds views, builds the presenter over the database helper, labels today in both calendars
     * and starts the first load; the presenter needs prefs and the helper, so they are set up
     * before it is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvToolbarTitle.setText(getString(R.string.homework));
        prefs = AppPreferences.getInstance(HomeworkActivityOLD.this);
        presenter = new HomeworkPresenter(new SchoolDataAccess(getDatabaseHelper()), HomeworkActivityOLD.this);

        classKey = prefs.get("school_id", "") + "_" + prefs.get("STCLASSID", "") + "_" + prefs.get("STSECTION", "");

        swipeRefreshLayout.setOnRefreshListener(HomeworkActivityOLD.this);

        fragmentManager = getSupportFragmentManager();
        calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // Every date passed to the presenter or split for labels uses this "yyyy-MM-dd" form with
        // a fixed US locale, so the split on "-" always yields year, month and day as ASCII
        // digits.
        String formattedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);

        // The view opens on today, so there is no later day to step to.
        btRight.setVisibility(View.GONE);
        dateConverter = new NepaliCalendar();
        // Year, month and day are parsed from the formatted string; the month is 1-based here,
        // unlike Calendar.MONTH.
        NepaliDate converted = dateConverter.convertToNepali(Integer.valueOf(formattedDate.split("-")[0]), Integer.valueOf(formattedDate.split("-")[1]), Integer.valueOf(formattedDate.split("-")[2]));
        tvNpDate.setText(converted.getYear() + " " + getNepaliMonth(converted.getMonth()) + ", " + converted.getDay());
        tvEngDate.setText(getEnglishMonth(Integer.valueOf(formattedDate.split("-")[1])) + " " + Integer.valueOf(formattedDate.split("-")[2]) + ", " + Integer.valueOf(formattedDate.split("-")[0]));

        // Must run after calendar and fragmentManager are set, because it reads the selected day
        // and may add a progress dialog.
        loadHomework();
    }

    /**
     * The helper is released only if getDatabaseHelper obtained one, and the field is cleared so
     * it is not released twice.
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
     * Reacts to "shikshya_notice" broadcasts; only a "Homework" section for the logged-in
     * registration number starts a refetch, passing 1 and true, and it shows no progress dialog.
     */
    private BroadcastReceiver homeworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String section = intent.getStringExtra("section");
            if (section.equalsIgnoreCase("Homework")) {
                if (intent.getStringExtra("regNo").equalsIgnoreCase(prefs.get("REGNO", ""))) {
                    presenter.fetchHomeworkFromServer(prefs.get("token", ""), prefs.get("STCLASSID", ""), prefs.get("STSECTION", ""), prefs.get("REGNO", ""), 1, true);
                }
            }
        }
    };

    /**
     * Passes the tapped item to the detail screen through the "homework_detail_id" preference
     * rather than the intent; onActivityResult reads the same key back.
     */
    @Override
    public void showHomework(HomeworkInfo homeworkInfo) {
        prefs.put("homework_detail_id", homeworkInfo.getId());
        Intent intent = new Intent(HomeworkActivityOLD.this, HomeworkDetailActivity.class);
        startActivityForResult(intent, 1122);
    }

    /**
     * A new adapter and layout manager are built for every list, so the view always shows exactly
     * the list just loaded.
     */
    @Override
    public void showHomeworkList(List<HomeworkInfo> list) {
        if (progressFragment != null)
            progressFragment.dismiss();
        rvStatement.setVisibility(View.VISIBLE);
        clEmpty.setVisibility(View.INVISIBLE);

        LinearLayoutManager llm = new LinearLayoutManager(HomeworkActivityOLD.this);
        llm.setOrientation(RecyclerView.VERTICAL);
        rvStatement.setLayoutManager(llm);
        HomeworkAdapter homeworkAdapter = new HomeworkAdapter(list, HomeworkActivityOLD.this);
        rvStatement.setAdapter(homeworkAdapter);
        homeworkAdapter.notifyDataSetChanged();
    }

    /**
     * Moves the selected day back one day, relabels both calendars and loads that day from local
     * storage only; the forward arrow is shown because there is now a later day.
     */
    @OnClick(R.id.btLeft)
    public void btLeftClicked() {
        calendar.add(Calendar.DATE, -1);
        Date currentDate = calendar.getTime();
        String selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(currentDate);

        btRight.setVisibility(View.VISIBLE);

        dateConverter = new NepaliCalendar();
        NepaliDate converted = dateConverter.convertToNepali(Integer.valueOf(selectedDate.split("-")[0]), Integer.valueOf(selectedDate.split("-")[1]), Integer.valueOf(selectedDate.split("-")[2]));
        tvNpDate.setText(converted.getYear() + " " + getNepaliMonth(converted.getMonth()) + ", " + converted.getDay());
        tvEngDate.setText(getEnglishMonth(Integer.valueOf(selectedDate.split("-")[1])) + " " + Integer.valueOf(selectedDate.split("-")[2]) + ", " + Integer.valueOf(selectedDate.split("-")[0]));

        presenter.loadHomework(prefs.get("REGNO", ""), selectedDate);
    }

    /**
     * Moves the selected day forward one day and loads it locally; the forward arrow hides once
     * the new day matches today's date.
     */
    @OnClick(R.id.btRight)
    public void btRightClicked() {
        calendar.add(Calendar.DATE, 1);
        Date currentDate = calendar.getTime();
        String selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(currentDate);

        // Only the formatted dates are compared, so differing times of day do not matter.
        Date todayDate = Calendar.getInstance().getTime();
        String todaysDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(todayDate);

        if (selectedDate.equalsIgnoreCase(todaysDate)) {
            btRight.setVisibility(View.GONE);
        }

        dateConverter = new NepaliCalendar();
        NepaliDate converted = dateConverter.convertToNepali(Integer.valueOf(selectedDate.split("-")[0]), Integer.valueOf(selectedDate.split("-")[1]), Integer.valueOf(selectedDate.split("-")[2]));
        tvNpDate.setText(converted.getYear() + " " + getNepaliMonth(converted.getMonth()) + ", " + converted.getDay());
        tvEngDate.setText(getEnglishMonth(Integer.valueOf(selectedDate.split("-")[1])) + " " + Integer.valueOf(selectedDate.split("-")[2]) + ", " + Integer.valueOf(selectedDate.split("-")[0]));

        presenter.loadHomework(prefs.get("REGNO", ""), selectedDate);
    }

    /**
     * Falls back to local data for the selected day, then offers a retry in a long snackbar.
     */
    @Override
    public void showLoadError(int type) {
        //error occurred
        // The receiver's fetch reaches this and the other page 1 callbacks with no dialog.
        if (progressFragment != null)
            progressFragment.dismiss();

        Date currentDate = calendar.getTime();
        String selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(currentDate);

        //first fetch locally available data
        presenter.loadHomework(prefs.get("REGNO", ""), selectedDate);

        String content;
        // Type 1 is reported as a server error; any other value is reported as a network error.
        if (type == 1) {
            content = getString(R.string.server_error);
        } else {
            content = getString(R.string.network_error);
        }
        final Snackbar snackbar = Snackbar.make(clHomework, content, Snackbar.LENGTH_LONG);
        snackbar.setAction(getString(R.string.retry_all_caps), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // retry to fetch data from the server
                FragmentTransaction ft = fragmentManager.beginTransaction();
                progressFragment = ProgressDFragment.newInstance(getString(R.string.loading_homework));
                ft.add(progressFragment, "Homework").addToBackStack(null);
                ft.commit();
                // The retry always asks with 1 and false, even if no local homework exists.
                presenter.fetchHomeworkFromServer(prefs.get("token", ""), prefs.get("STCLASSID", ""), prefs.get("STSECTION", ""), prefs.get("REGNO", ""), 1, false);
            }
        });

        snackbar.setActionTextColor(Color.parseColor("#DCF5F5"));
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    /**
     * Handles an unauthorized response by dismissing any dialog and running the full logout.
     */
    @Override
    public void showUnauthorized() {
        if (progressFragment != null)
            progressFragment.dismiss();
        logout();
    }

    /**
     * The pull indicator is stopped at once because the progress dialog takes its place; the fetch
     * passes 0 when no homework is stored locally and 1 otherwise.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        if (!presenter.hasLocalHomework(prefs.get("STCLASSID", ""), prefs.get("STSECTION", ""))) {
            // no local data available
            progressFragment = ProgressDFragment.newInstance(getString(R.string.loading_homework));
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(progressFragment, "Homework").addToBackStack(null);
            ft.commit();
            presenter.fetchHomeworkFromServer(prefs.get("token", ""), prefs.get("STCLASSID", ""), prefs.get("STSECTION", ""), prefs.get("REGNO", ""), 0, false);
        } else {
            progressFragment = ProgressDFragment.newInstance(getString(R.string.loading_homework));
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(progressFragment, "Homework").addToBackStack(null);
            ft.commit();
            presenter.fetchHomeworkFromServer(prefs.get("token", ""), prefs.get("STCLASSID", ""), prefs.get("STSECTION", ""), prefs.get("REGNO", ""), 1, false);
        }
    }

    /**
     * Marks the class as current, but not as downloaded, then reloads the selected day.
     */
    @Override
    public void showRefreshComplete() {
        Date currentDate = calendar.getTime();
        String selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(currentDate);

        if (progressFragment != null)
            progressFragment.dismiss();
        // With classKey "5_7_A" this writes "homework_upto_date5_7_A", the flag loadHomework
        // checks before reading locally.
        prefs.put("homework_upto_date" + classKey, true);
        presenter.loadHomework(prefs.get("REGNO", ""), selectedDate);
    }

    /**
     * Sets both the downloaded and the current flags, then shows the selected day from local
     * storage.
     */
    @Override
    public void showLoadComplete() {
        progressFragment.dismiss();
        Date currentDate = calendar.getTime();
        String selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(currentDate);
        prefs.put("homework_downloaded" + classKey, true);
        prefs.put("homework_upto_date" + classKey, true);
        presenter.loadHomework(prefs.get("REGNO", ""), selectedDate);
    }

    /**
     * Shows the error dialog built with 1 and this class's simple name.
     */
    @Override
    public void showLoadFailed() {
        progressFragment.dismiss();
        FragmentManager fragmentManager = getSupportFragmentManager();
        NetworkErrorDFragment networkErrorDFragment = NetworkErrorDFragment.newInstance(1, HomeworkActivityOLD.class.getSimpleName());
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(networkErrorDFragment, "NetworkError").addToBackStack(null);
        ft.commit();
    }

    /**
     * Same as showLoadFailed but builds the error dialog with 0.
     */
    @Override
    public void showRetryError() {
        progressFragment.dismiss();
        FragmentManager fragmentManager = getSupportFragmentManager();
        NetworkErrorDFragment networkErrorDFragment = NetworkErrorDFragment.newInstance(0, HomeworkActivityOLD.class.getSimpleName());
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(networkErrorDFragment, "NetworkError").addToBackStack(null);
        ft.commit();
    }

    /**
     * Swaps the list for the empty-state layout; INVISIBLE keeps the list's space in the layout.
     */
    @Override
    public void showNoHomework() {
        if (progressFragment != null)
            progressFragment.dismiss();
        rvStatement.setVisibility(View.INVISIBLE);
        clEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Wipes local data and the session and restarts the app from the splash screen; the table
     * names passed to delete are the model classes' simple names.
     */
    public void logout() {
        Toast.makeText(this, R.string.user_login_to_other_device, Toast.LENGTH_SHORT).show();
        // Gets a helper separate from the activity's databaseHelper field.
        DatabaseHelper helper = OpenHelperManager.getHelper(this, DatabaseHelper.class);

        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(SchoolInfo.class.getSimpleName(), null, null);
        db.delete(ContactsItem.class.getSimpleName(), null, null);
        db.delete(MessageSentItem.class.getSimpleName(), null, null);

        // failures while clearing the student info table are ignored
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
        AppPreferences prefs = AppPreferences.getInstance(HomeworkActivityOLD.this);
        // Clearing preferences drops the token, registration number and every homework flag, so
        // the next start fetches afresh.
        prefs.clear();
        Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
        // The splash finished when Home opened, so the whole task is cleared and back navigation
        // cannot return to logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * After the detail screen returns, marks the stored homework as submitted in local storage and
     * refreshes the current day's list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1122 matches the request code in showHomework; only result code 2211 updates the status.
        if (requestCode == 1122 && resultCode == 2211) {
            //update homework with submitted status
            int homeworkId = prefs.get("homework_detail_id", 0);
            presenter.saveHomeworkStatus(homeworkId, "submitted");
            Date currentDate = calendar.getTime();
            String selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(currentDate);

            presenter.loadHomework(prefs.get("REGNO", ""), selectedDate);
        }
    }

    /**
     * Maps a 0-based Nepali month index to its name; index 0 is Baisakh, and any value other than
     * 0 to 10, including negatives, gives Chaitra.
     */
    public String getNepaliMonth(int month) {
        String npMonth;
        if (month == 0) {
            npMonth = getString(R.string.Baisakh);
        } else if (month == 1) {
            npMonth = getString(R.string.Jestha);
        } else if (month == 2) {
            npMonth = getString(R.string.Ashar);
        } else if (month == 3) {
            npMonth = getString(R.string.Shrawan);
        } else if (month == 4) {
            npMonth = getString(R.string.Bhadra);
        } else if (month == 5) {
            npMonth = getString(R.string.Ashoj);
        } else if (month == 6) {
            npMonth = getString(R.string.Kartik);
        } else if (month == 7) {
            npMonth = getString(R.string.Mangsir);
        } else if (month == 8) {
            npMonth = getString(R.string.Poush);
        } else if (month == 9) {
            npMonth = getString(R.string.Magh);
        } else if (month == 10) {
            npMonth = getString(R.string.Falgun);
        } else {
            npMonth = getString(R.string.Chaitra);
        }

        return npMonth;
    }

    /**
     * Maps a 1-based month to a three-letter English name; a parsed "03" gives 3, so month - 1 is
     * 2 and the result is "Mar". Any value outside 1 to 11 gives "Dec".
     */
    public String getEnglishMonth(int month) {
        String engMonth;
        if (month - 1 == 0) {
            engMonth = "Jan";
        } else if (month - 1 == 1) {
            engMonth = "Feb";
        } else if (month - 1 == 2) {
            engMonth = "Mar";
        } else if (month - 1 == 3) {
            engMonth = "Apr";
        } else if (month - 1 == 4) {
            engMonth = "May";
        } else if (month - 1 == 5) {
            engMonth = "Jun";
        } else if (month - 1 == 6) {
            engMonth = "Jul";
        } else if (month - 1 == 7) {
            engMonth = "Aug";
        } else if (month - 1 == 8) {
            engMonth = "Sep";
        } else if (month - 1 == 9) {
            engMonth = "Oct";
        } else if (month - 1 == 10) {
            engMonth = "Nov";
        } else {
            engMonth = "Dec";
        }

        return engMonth;
    }

    /**
     * Picks the source for the first load: no local homework means a server fetch with 0, local
     * homework not marked current means a fetch with 1, and otherwise the selected day is read
     * locally.
     */
    private void loadHomework() {
        Date currentDate = calendar.getTime();
        String selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(currentDate);

        swipeRefreshLayout.setRefreshing(false);
        // Checked per class and section from prefs, not by the registration number used when
        // loading.
        if (!presenter.hasLocalHomework(prefs.get("STCLASSID", ""), prefs.get("STSECTION", ""))) {
            // no local data available
            progressFragment = ProgressDFragment.newInstance(getString(R.string.loading_homework));
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(progressFragment, "Attendance").addToBackStack(null);
            ft.commit();
            presenter.fetchHomeworkFromServer(prefs.get("token", ""), prefs.get("STCLASSID", ""), prefs.get("STSECTION", ""), prefs.get("REGNO", ""), 0, false);
        } else {
            // Missing flags default to false, so a class never marked current is fetched before
            // being shown.
            if (!prefs.get("homework_upto_date" + classKey, false)) {
                progressFragment = ProgressDFragment.newInstance(getString(R.string.loading_homework));
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(progressFragment, "Attendance").addToBackStack(null);
                ft.commit();
                presenter.fetchHomeworkFromServer(prefs.get("token", ""), prefs.get("STCLASSID", ""), prefs.get("STSECTION", ""), prefs.get("REGNO", ""), 1, false);
            } else {
                //load data locally

                presenter.loadHomework(prefs.get("REGNO", ""), selectedDate);
            }
        }
    }

    /**
     * Obtains the helper lazily and caches it, so onDestroy knows whether there is one to release.
     */
    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Unregistered here so the receiver is active only while the screen is resumed, matching the
     * registration in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        context = getApplicationContext();
        context.unregisterReceiver(homeworkReceiver);
    }

    @Override
    public void onResume() {
        // Registered on the application context with the "shikshya_notice" action; the same
        // context must unregister it in onPause.
        super.onResume();
        context = getApplicationContext();
        context.registerReceiver(homeworkReceiver, new IntentFilter("shikshya_notice"));
    }
}
