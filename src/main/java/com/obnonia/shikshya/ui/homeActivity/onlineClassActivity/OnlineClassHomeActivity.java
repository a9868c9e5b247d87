/*
 * Shows online classes for one selected day, split into ongoing and scheduled lists, for the class
 * and section stored in preferences. onCreate starts on today, writes the Nepali and English date
 * labels, and asks the presenter to load classes with the stored token. onClassesFetched caches
 * the full list and asks the presenter to filter it by date. The arrow buttons move calendar by
 * one day and re-filter the cached list without a new fetch, while a swipe refresh fetches again
 * for the current day. Tapping a class either opens its detail screen, with its fields passed
 * through preferences, or opens its meeting link and marks attendance.
 */
package com.obnonia.shikshya.ui.homeActivity.onlineClassActivity;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.obnonia.shikshya.adapter.onlineClassAdapter.OngoingClassAdapter;
import com.obnonia.shikshya.adapter.onlineClassAdapter.ScheduledClassAdapter;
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
import com.obnonia.shikshya.model.onlineClass.OnlineClassItem;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.dialogFragment.ProgressDFragment;
import com.obnonia.shikshya.ui.homeActivity.onlineClassActivity.onlineClassDetailActivity.OnlineClassDetailActivity;
import com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity;
import com.obnonia.shikshya.utility.date.NepaliCalendar;
import com.obnonia.shikshya.utility.date.NepaliDate;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OnlineClassHomeActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, OnlineClassView {

    @BindView(R.id.rvOngoingClass)
    RecyclerView rvOngoingClass;

    @BindView(R.id.rvScheduledClass)
    RecyclerView rvScheduledClass;

    @BindView(R.id.tvOnlineClass)
    TextView tvOnlineClass;

    @BindView(R.id.tvScheduledClass)
    TextView tvScheduledClass;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    @BindView(R.id.cvOnlineClass)
    ConstraintLayout cvOnlineClass;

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
     * Created in onCreate with this activity as its view, and it answers through the
     * OnlineClassView callbacks.
     */
    OnlineClassPresenter presenter;

    /**
     * Set by showLoading and openMeetingLink. showEmptyState, onClassesFetched and the error
     * callbacks dismiss it without a null check, so they expect one of those two methods to have
     * run first.
     */
    ProgressDFragment progressDialog;
    AppPreferences prefs;
    FragmentManager fragmentManager;
    /**
     * The day being viewed; it starts at the current time and the arrow buttons shift it one day
     * at a time.
     */
    Calendar calendar;
    NepaliCalendar nepaliCalendar;

    /**
     * Full list from the last fetch, re-filtered locally on each date change; it stays empty until
     * the first onClassesFetched.
     */
    List<OnlineClassItem> onlineClasses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_class_home);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // show the up navigation in the toolbar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvToolbarTitle.setText(R.string.online_class);
        prefs = AppPreferences.getInstance(this);
        presenter = new OnlineClassPresenter(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        fragmentManager = getSupportFragmentManager();
        calendar = Calendar.getInstance();
        onlineClasses = new ArrayList<>();

        // Formatting as yyyy-MM-dd with Locale.US gives ASCII digits, so splitting on "-" yields
        // year, month and day for the conversions below.
        Date date = calendar.getTime();
        String dateString = new SimpleDateFormat("yyyy-MM-dd",
                Locale.US).format(date);
        // The view starts on today with the left arrow hidden, so the user cannot step to a day
        // before today.
        btLeft.setVisibility(View.GONE);
        nepaliCalendar = new NepaliCalendar();
        NepaliDate nd = nepaliCalendar.convertToNepali(Integer.valueOf(dateString.split("-")[0]), Integer.valueOf(dateString.split("-")[1]), Integer
                .valueOf(dateString.split("-")[2]));
        tvNpDate.setText(nd.getDay() + " " + getNepaliMonthName(nd.getMonth()) + ", " + nd.getYear());
        // The English label reads "Mon D, YYYY"; Integer.valueOf strips leading zeros, so a day
        // part of "05" shows as 5.
        tvEngDate.setText(getEnglishMonthName(Integer.valueOf(dateString.split("-")[1])) + " " + Integer
                .valueOf(dateString.split("-")[2]) + ", " + Integer.valueOf(dateString.split("-")[0]));
        // The yyyy-MM-dd string contains no space, so split(" ")[0] passes it whole.
        presenter.loadClasses(dateString.split(" ")[0], prefs.getString("token", ""),
                prefs.getString("STCLASSID", ""), prefs.getString("STSECTION", ""));
    }

    @OnClick(R.id.btLeft)
    public void btLeftClicked () {
        // Steps back one day, and Calendar handles month and year rollover.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Date date = calendar.getTime();
        String dateString = new SimpleDateFormat("yyyy-MM-dd",
                Locale.US).format(date);
        Date today = Calendar.getInstance().getTime();
        String todayString = new SimpleDateFormat("yyyy-MM-dd",
                Locale.US).format(today);
        // Hides the left arrow again once the selected day equals today, which keeps today as the
        // lower bound. An equality check is enough because each click moves exactly one day.
        if (dateString.equalsIgnoreCase(todayString)){
            btLeft.setVisibility(View.GONE);
        }
        nepaliCalendar = new NepaliCalendar();
        NepaliDate nd = nepaliCalendar.convertToNepali(Integer.valueOf(dateString.split("-")[0]), Integer.valueOf(dateString.split("-")[1]), Integer
                .valueOf(dateString.split("-")[2]));
        tvNpDate.setText(nd.getDay() + " " + getNepaliMonthName(nd.getMonth()) + ", " + nd.getYear());
        tvEngDate.setText(getEnglishMonthName(Integer.valueOf(dateString.split("-")[1])) + " " + Integer
                .valueOf(dateString.split("-")[2]) + ", " + Integer.valueOf(dateString.split("-")[0]));

        // Filters the cached list instead of refetching, so a class for the new day only appears
        // if the last fetch returned it.
        presenter.filterByDate(dateString.split(" ")[0], onlineClasses);
    }

    @OnClick(R.id.btRight)
    public void btRightClicked () {
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        Date date = calendar.getTime();
        String dateString = new SimpleDateFormat("yyyy-MM-dd",
                Locale.US).format(date);
        // Any forward step leaves the view after today, so the left arrow is shown again.
        btLeft.setVisibility(View.VISIBLE);
        nepaliCalendar = new NepaliCalendar();
        NepaliDate nd = nepaliCalendar.convertToNepali(Integer.valueOf(dateString.split("-")[0]), Integer.valueOf(dateString.split("-")[1]), Integer
                .valueOf(dateString.split("-")[2]));
        tvNpDate.setText(nd.getDay() + " " + getNepaliMonthName(nd.getMonth()) + ", " + nd.getYear());
        tvEngDate.setText(getEnglishMonthName(Integer.valueOf(dateString.split("-")[1])) + " " + Integer
                .valueOf(dateString.split("-")[2]) + ", " + Integer.valueOf(dateString.split("-")[0]));

        presenter.filterByDate(dateString.split(" ")[0], onlineClasses);
    }

    /**
     * Maps a 1-based month to its short English name; for example, 3 gives 3 - 1 == 2 and returns
     * "Mar". Any value outside 1 to 11, including 0 or 13, falls through to "Dec".
     */
    public String getEnglishMonthName(int month){
        if (month - 1 == 0){
            return "Jan";
        }else if (month - 1 == 1){
            return "Feb";
        }else if (month - 1 == 2){
            return "Mar";
        }else if (month - 1 == 3){
            return "Apr";
        }else if (month - 1 == 4){
            return "May";
        }else if (month - 1 == 5){
            return "Jun";
        }else if (month - 1 == 6){
            return "Jul";
        }else if (month - 1 == 7){
            return "Aug";
        }else if (month - 1 == 8){
            return "Sep";
        }else if (month - 1 == 9){
            return "Oct";
        }else if (month - 1 == 10){
            return "Nov";
        }else {
            return "Dec";
        }
    }

    @Override
    public void onRefresh() {
        // Stops the swipe spinner at once, then reloads for the day the arrows last selected, not
        // necessarily today; the result arrives in onClassesFetched, which replaces the cached
        // list.
        swipeRefreshLayout.setRefreshing(false);
        Date date = calendar.getTime();
        String dateString = new SimpleDateFormat("yyyy-MM-dd",
                Locale.US).format(date);
        presenter.loadClasses(dateString.split(" ")[0], prefs.getString("token", ""),
                prefs.getString("STCLASSID", ""), prefs.getString("STSECTION", ""));
    }

    /**
     * Takes a 0-based month: 0 gives Baisakh and so on up to 10 for Falgun, and any other value
     * gives Chaitra.
     */
    public String getNepaliMonthName(int month) {
        return getString(month == 0 ? R.string.Baisakh : month == 1 ? R.string.Jestha : month == 2 ? R.string.Ashar : month == 3 ?
                R.string.Shrawan : month == 4 ? R.string.Bhadra : month == 5 ? R.string.Ashoj : month == 6 ? R.string.Kartik : month == 7 ?
                R.string.Mangsir : month == 8 ? R.string.Poush : month == 9 ? R.string.Magh : month == 10 ? R.string.Falgun : R.string.Chaitra);
    }

    @Override
    public void showLoading() {
        progressDialog = ProgressDFragment.newInstance(getString
                (R.string.loading));
        progressDialog.show(fragmentManager,
                "OnlineClass");
    }

    /**
     * Hides both headings and lists and shows the empty panel. Like onClassesFetched, it also
     * resets the stored online_class_noti value to 0.
     */
    @Override
    public void showEmptyState() {
        progressDialog.dismiss();
        prefs.save("online_class_noti", 0);
        clEmpty.setVisibility(View.VISIBLE);
        rvScheduledClass.setVisibility(View.GONE);
        rvOngoingClass.setVisibility(View.GONE);
        tvScheduledClass.setVisibility(View.GONE);
        tvOnlineClass.setVisibility(View.GONE);
    }

    /**
     * The detail activity is started without extras, so the item's fields travel through
     * preferences under these keys and overwrite those of the last class opened.
     */
    @Override
    public void openClassDetail(OnlineClassItem item) {
        prefs.save("new_online_class_id", item.getClassId());
        prefs.save("new_online_class_name", item.getClassName());
        prefs.save("new_online_subject_name", item.getSubjectName());
        prefs.save("new_online_section_id", item.getSectionId());
        prefs.save("new_online_section_name", item.getSectionName());
        prefs.save("new_online_subject_id", item.getSubjectId());
        prefs.save("online_schedule_time", item.getScheduleDatetime());
        prefs.save("online_schedule_status", item.getStatus());
        prefs.save("online_schedule_requirement", item.getRequirements());
        prefs.save("online_schedule_topic", item.getTopic());
        prefs.save("online_schedule_gm_link", item.getGmLink());
        prefs.save("online_schedule_id", item.getId());
        prefs.save("online_schedule_status", item.getStatus());
        prefs.save("online_schedule_zoom_link", item.getZoomLink());
        prefs.save("online_schedule_zoom_password", item.getZoomPassword());
        startActivity(new Intent(this, OnlineClassDetailActivity.class));
    }

    @Override
    public void openMeetingLink(String link, String zoomLink, int id) {
        // The progress text depends on the Meet link alone: a link longer than four characters
        // shows the Google Meet message, and anything shorter shows the Zoom message.
        progressDialog = ProgressDFragment.newInstance(getString(link.length() > 4 ?
                R.string.opening_google_meet : R.string.opening_zoom));
        progressDialog.show(fragmentManager,
                "OnlineClass");
        // Attendance is requested through the presenter, with the stored token and REGNO, before
        // the meeting app is launched.
        presenter.markAttendance(prefs.getString("token", ""), prefs.getString("REGNO",
                ""), id);
        String meetingLink;
        // A non-empty Zoom link takes precedence over link.
        if (zoomLink.length() > 0){
            meetingLink = zoomLink;
        } else {
            meetingLink = link;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(meetingLink));
        // Uses request code 502, and onActivityResult dismisses the progress dialog when the user
        // returns, whatever the result.
        startActivityForResult(intent, 502);
    }

    @Override
    public void showClasses(List<OnlineClassItem> classes) {
        // An item whose status is neither "scheduled" nor "ongoing" (case ignored) goes into
        // neither list and is not shown.
        List<OnlineClassItem> scheduledClasses = new ArrayList<>();
        List<OnlineClassItem> ongoingClasses = new ArrayList<>();
        for (OnlineClassItem item: classes) {
            if (item.getStatus().equalsIgnoreCase("scheduled")){
                scheduledClasses.add(item);
            } else if (item.getStatus().equalsIgnoreCase("ongoing")) {
                ongoingClasses.add(item);
            }
        }
        if (ongoingClasses.size() == 0) {
            tvOnlineClass.setVisibility(View.GONE);
            rvOngoingClass.setVisibility(View.GONE);
        } else {
            tvOnlineClass.setVisibility(View.VISIBLE);
            rvOngoingClass.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are set on every call, which replaces the previous
            // day's list.
            rvOngoingClass.setLayoutManager(new LinearLayoutManager(this));
            rvOngoingClass.setAdapter(new OngoingClassAdapter(ongoingClasses, this));
        }
        if (scheduledClasses.size() == 0) {
            tvScheduledClass.setVisibility(View.GONE);
            rvScheduledClass.setVisibility(View.GONE);
        } else {
            tvScheduledClass.setVisibility(View.VISIBLE);
            rvScheduledClass.setVisibility(View.VISIBLE);
            rvScheduledClass.setLayoutManager(new LinearLayoutManager(this));
            rvScheduledClass.setAdapter(new ScheduledClassAdapter(scheduledClasses, this));
        }
        // The empty panel shows only when both lists are empty, and it is hidden again as soon as
        // either list has items.
        if (ongoingClasses.size() == 0 && scheduledClasses.size() == 0) {
            clEmpty.setVisibility(View.VISIBLE);
        }else {
            clEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClassesFetched(List<OnlineClassItem> onlineClasses, String date) {
        progressDialog.dismiss();
        prefs.save("online_class_noti", 0);
        // Keeps the full fetched list so the date arrows can filter it later. The parameter
        // shadows the field, hence this.
        this.onlineClasses = onlineClasses;
        // Filtering is handed to the presenter with the date reported for this fetch.
        presenter.filterByDate(date, onlineClasses);
    }

    @Override
    public void showServerError() {
        progressDialog.dismiss();
        FragmentManager fragmentManager =
                getSupportFragmentManager();

        // showServerError and showConnectionError differ only in this first argument, 1 here and 0
        // there; both pass this class's simple name.
        NetworkErrorDFragment dFragment = NetworkErrorDFragment.newInstance(1,
                OnlineClassHomeActivity.class.getSimpleName());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The dialog is added through a fragment transaction on the back stack and committed at
        // once.
        fragmentTransaction.add(dFragment, "NetworkError").addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void showConnectionError() {
        progressDialog.dismiss();
        FragmentManager fragmentManager =
                getSupportFragmentManager();

        NetworkErrorDFragment dFragment = NetworkErrorDFragment.newInstance(0,
                OnlineClassHomeActivity.class.getSimpleName());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.add(dFragment, "NetworkError").addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onSessionConflict() {
        progressDialog.dismiss();
        forceLogout();
    }

    /**
     * Wipes local tables and preferences, then restarts the app at the splash screen. Each table
     * is deleted by its model class's simple name, so the table names must match those class
     * names.
     */
    public void forceLogout(){
        Toast.makeText(this, R.string.user_login_to_other_device, Toast.LENGTH_SHORT).show();
        DatabaseHelper databaseHelper =
                OpenHelperManager.getHelper(this, DatabaseHelper.class);

        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        database.delete(SchoolInfo.class.getSimpleName(), null, null);
        database.delete(ContactsItem.class.getSimpleName(), null, null);
        database.delete(MessageSentItem.class.getSimpleName(), null, null);
        // Only the StudentInfo delete is guarded, so a failure there is ignored, while an
        // exception from any other delete stops the logout partway through.
        try {
            database.delete(StudentInfo.class.getSimpleName(), null, null);
        }catch (Exception e) {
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

        // Clears all preferences, including the token, after the table rows are gone.
        AppPreferences.getInstance(this).clear();

        Intent intent = new Intent(getApplicationContext(),
                SplashScreenActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so back cannot
        // return to these screens, and finish also closes this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog may be null if no load or meeting launch has happened, or it may no longer be
        // attached; both checks avoid dismissing a dialog that is not showing.
        if (progressDialog != null) {
            if (progressDialog.isAdded()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also dismisses the dialog when the user comes back from the meeting app through
        // onResume.
        if (progressDialog != null) {
            if (progressDialog.isAdded()) {
                progressDialog.dismiss();
            }
        }
    }
}
