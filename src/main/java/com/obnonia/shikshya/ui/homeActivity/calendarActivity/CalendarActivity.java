/*
 * Shows and browses Bikram Sambat months, drawing every month from the local database through
 * CalendarPresenter and downloading holidays and events when the stored copy is not marked
 * current. onCreate builds the presenter over a lazily opened DatabaseHelper, restores the shown
 * month and page, draws today and the month, and then starts a download if needed. The presenter
 * answers through the CalendarView callbacks, which close the progress dialog and then redraw,
 * show NetworkErrorDFragment, or wipe the session. Month arrows and tab buttons only change
 * nepYear, nepMonth or currentPage and redraw; onDestroy cancels the presenter before it releases
 * the database helper.
 */
package com.obnonia.shikshya.ui.homeActivity.calendarActivity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.adapter.calendarAdapter.CalendarGridAdapter;
import com.obnonia.shikshya.adapter.calendarAdapter.CalendarPagerAdapter;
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
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.dialogFragment.ProgressDFragment;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;
import com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity;
import com.obnonia.shikshya.utility.date.NepaliCalendar;
import com.obnonia.shikshya.utility.date.NepaliDate;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The school calendar: one Bikram Sambat month as a grid (holidays marked), today's date, and
 * the month's holidays and events in two pages.
 *
 * Holidays and events are downloaded once (GET holidayEvents) and kept in the local database
 * until the "calendar_upto_date" preference is cleared (a "Calendar" notification does that) or
 * the user reloads from the menu.
 *
 * Month numbering: nepMonth here is 0-based (0 = Baisakh), like NepaliDate; the database, the
 * server and CalendarPagerAdapter use 1-based months (1 = Baisakh), so nepMonth + 1 is passed on.
 */
public class CalendarActivity extends BaseActivity implements CalendarView, PopupMenu.OnMenuItemClickListener {

    /**
     * Bundle keys for the shown month and page across recreation.
     */
    private static final String STATE_YEAR = "nep_year";
    private static final String STATE_MONTH = "nep_month";
    private static final String STATE_PAGE = "page";
    /**
     * ViewPager positions of the two pages; PAGE_COUNT bounds the search for old page fragments in
     * showPages.
     */
    private static final int PAGE_HOLIDAYS = 0;
    private static final int PAGE_EVENTS = 1;
    private static final int PAGE_COUNT = 2;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btHolidays)
    Button btHolidays;
    @BindView(R.id.btEvents)
    Button btEvents;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.rvCalendar)
    RecyclerView rvCalendar;
    @BindView(R.id.titleNepali)
    TextView titleNepali;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.titleEnglish)
    TextView titleEnglish;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.btLeft)
    ImageView btLeft;
    @BindView(R.id.btRight)
    ImageView btRight;
    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.clCalendar)
    ConstraintLayout clCalendar;
    @BindColor(R.color.colorPrimaryDark)
    int primaryDarkColor;
    @BindColor(R.color.white)
    int whiteColor;
    @BindDrawable(R.drawable.rounded_dialog)
    Drawable roundedDialog;

    private AppPreferences preferences;
    private FragmentManager fragmentManager;
    private CalendarPresenter presenter;
    private ProgressDFragment progressDialog;
    /**
     * Obtained on first use through OpenHelperManager and released in onDestroy, which keeps every
     * getHelper matched by one releaseHelper.
     */
    private DatabaseHelper databaseHelper;

    private NepaliCalendar nepaliCalendar;
    /**
     * Computed once in onCreate; showToday, the today marker and the start month all use it.
     */
    private NepaliDate today;
    /**
     * The shown BS month; nepMonth is 0-based (0 = Baisakh).
     */
    private int nepYear;
    private int nepMonth;
    /**
     * Kept in step with swipes and tab clicks, so that showPages can reopen the same page after a
     * month change.
     */
    private int currentPage = PAGE_HOLIDAYS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvToolbarTitle.setText(getString(R.string.calendar));

        preferences = AppPreferences.getInstance(this);
        fragmentManager = getSupportFragmentManager();
        // The presenter must exist before showMonth, which asks it for the month's holidays.
        presenter = new CalendarPresenter(this, new AcademicDataAccess(getDatabaseHelper()));

        nepaliCalendar = new NepaliCalendar();
        today = nepaliCalendar.getToday();
        nepYear = today.getYear();
        // Starts on today's month; saved state below can override it.
        nepMonth = today.getMonth();
        if (savedInstanceState != null) {
            // The getInt defaults keep today's values if a key is missing from the bundle.
            nepYear = savedInstanceState.getInt(STATE_YEAR, nepYear);
            nepMonth = savedInstanceState.getInt(STATE_MONTH, nepMonth);
            currentPage = savedInstanceState.getInt(STATE_PAGE, PAGE_HOLIDAYS);
        }

        rvCalendar.setLayoutManager(new GridLayoutManager(this, CalendarGridAdapter.COLUMNS));
        // Nested scrolling off, so the grid scrolls with its parent instead of on its own.
        rvCalendar.setNestedScrollingEnabled(false);
        // Swipes update currentPage and the tab styles the same way the tab buttons do.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                showSelectedTab(position);
            }
        });

        showToday();
        // The month is drawn from whatever is stored even when a download follows;
        // onCalendarUpdated redraws it once new data arrives.
        showMonth();

        // false on a first start or after the preference has been cleared, e.g. by logoutAndClear.
        if (!preferences.getBoolean(CalendarConstants.PREF_CALENDAR_UP_TO_DATE, false)) {
            reloadCalendar();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the browsed month and page over rotation instead of jumping back to today.
        outState.putInt(STATE_YEAR, nepYear);
        outState.putInt(STATE_MONTH, nepMonth);
        outState.putInt(STATE_PAGE, currentPage);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    // ---- Month display ----

    /**
     * tvDate: today's BS date ("1 Baisakh 2081"); tvDay: the weekday and the AD date.
     */
    private void showToday() {
        Calendar todayEnglish = Calendar.getInstance();
        String[] weekdays = getResources().getStringArray(R.array.calendar_weekdays);
        // Locale.ENGLISH keeps the AD month names in English whatever the device language.
        String[] englishMonths = new DateFormatSymbols(Locale.ENGLISH).getShortMonths();

        tvDate.setText(today.getDay() + " " + getNepaliMonthName(today.getMonth()) + " " + today.getYear());
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting SUNDAY gives indexes 0 to 6;
        // e.g. Tuesday is 3 and reads weekdays[2], so the array has to start with Sunday.
        tvDay.setText(weekdays[todayEnglish.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY] + ", "
                + englishMonths[todayEnglish.get(Calendar.MONTH)] + " "
                + todayEnglish.get(Calendar.DAY_OF_MONTH) + ", " + todayEnglish.get(Calendar.YEAR));
    }

    /**
     * Redraws the titles, the grid and the Holidays/Events pages for nepYear/nepMonth.
     */
    private void showMonth() {
        // NepaliCalendar takes the 0-based month; only the presenter and pager calls below add 1.
        int daysInMonth = nepaliCalendar.getDaysInMonth(nepYear, nepMonth);
        Calendar firstDay = nepaliCalendar.toEnglish(nepYear, nepMonth, 1);
        // The AD date of the last day is needed only for the English title span.
        Calendar lastDay = nepaliCalendar.toEnglish(nepYear, nepMonth, daysInMonth);

        titleNepali.setText(getNepaliMonthName(nepMonth) + " " + nepYear);
        titleEnglish.setText(getEnglishMonthSpan(firstDay, lastDay));

        // A set, so two holidays on the same BS day still mark that day once.
        Set<Integer> holidayDays = new HashSet<>();
        for (Holiday holiday : presenter.getHolidays(nepYear, nepMonth + 1)) {
            holidayDays.add(holiday.getNepDay());
        }

        List<CalendarGridAdapter.DayCell> cells = new ArrayList<>();
        // Null cells are blanks before day 1; e.g. a month starting on Wednesday (DAY_OF_WEEK 4)
        // gets 3 blanks, so day 1 lands in the fourth column.
        int leadingBlanks = firstDay.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < leadingBlanks; i++) {
            cells.add(null);
        }
        // Cloned so that stepping through the days leaves firstDay unchanged.
        Calendar englishDay = (Calendar) firstDay.clone();
        // The today marker is set only while the shown month is today's month.
        boolean thisMonth = nepYear == today.getYear() && nepMonth == today.getMonth();
        for (int day = 1; day <= daysInMonth; day++) {
            cells.add(new CalendarGridAdapter.DayCell(
                    day,
                    englishDay.get(Calendar.DAY_OF_MONTH),
                    holidayDays.contains(day),
                    englishDay.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY,
                    thisMonth && day == today.getDay()));
            // add() rolls over AD months and years, e.g. 31 Dec plus one day gives 1 Jan, so the
            // AD day of each cell stays right across the span.
            englishDay.add(Calendar.DAY_OF_MONTH, 1);
        }
        rvCalendar.setAdapter(new CalendarGridAdapter(
                getResources().getStringArray(R.array.calendar_weekdays_short), cells,
                primaryDarkColor, whiteColor));

        // Previous is missing only on month 0 of MIN_YEAR and next only on month 11 of MAX_YEAR;
        // INVISIBLE keeps their space so the title does not shift.
        boolean hasPrevious = nepYear > NepaliCalendar.MIN_YEAR || nepMonth > 0;
        boolean hasNext = nepYear < NepaliCalendar.MAX_YEAR || nepMonth < 11;
        btLeft.setVisibility(hasPrevious ? View.VISIBLE : View.INVISIBLE);
        btRight.setVisibility(hasNext ? View.VISIBLE : View.INVISIBLE);

        showPages();
    }

    /**
     * CalendarPagerAdapter fixes its month when built, so each month gets a new adapter. The
     * pages of the previous adapter are removed first: FragmentPagerAdapter would otherwise find
     * them again by tag and show the previous month.
     */
    private void showPages() {
        // The old adapter is detached first, so it is not still bound while its fragments are
        // removed.
        viewPager.setAdapter(null);
        // Once state is saved no removal is done, and the new adapter is set anyway.
        if (!fragmentManager.isStateSaved()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            boolean removed = false;
            for (int position = 0; position < PAGE_COUNT; position++) {
                // This is the tag FragmentPagerAdapter gives each page, built from the pager's
                // view id and the position.
                Fragment page = fragmentManager.findFragmentByTag(
                        "android:switcher:" + viewPager.getId() + ":" + position);
                if (page != null) {
                    transaction.remove(page);
                    removed = true;
                }
            }
            if (removed) {
                // commitNow removes the pages before the new adapter looks them up; an ordinary
                // commit would run later and the new adapter could still find the old fragments.
                transaction.commitNowAllowingStateLoss();
            }
        }
        viewPager.setAdapter(new CalendarPagerAdapter(fragmentManager, this, nepYear, nepMonth + 1));
        // No smooth scroll: the redraw jumps straight to the remembered page.
        viewPager.setCurrentItem(currentPage, false);
        showSelectedTab(currentPage);
    }

    private void showSelectedTab(int position) {
        styleTab(btHolidays, position == PAGE_HOLIDAYS);
        styleTab(btEvents, position == PAGE_EVENTS);
    }

    private void styleTab(Button button, boolean selected) {
        if (selected) {
            // The selected tab gets a solid primary-dark background with white text.
            button.setBackground(new ColorDrawable(primaryDarkColor));
            button.setTextColor(whiteColor);
        } else {
            // Each unselected button gets its own mutated copy of the bound drawable, so the two
            // buttons never share one Drawable instance or its state.
            button.setBackground(roundedDialog.getConstantState().newDrawable(getResources()).mutate());
            button.setTextColor(primaryDarkColor);
        }
    }

    /**
     * The AD months a BS month spans, e.g. "Apr - May 2024" or "Dec 2024 - Jan 2025".
     */
    private String getEnglishMonthSpan(Calendar firstDay, Calendar lastDay) {
        String[] months = new DateFormatSymbols(Locale.ENGLISH).getShortMonths();
        String first = months[firstDay.get(Calendar.MONTH)];
        String last = months[lastDay.get(Calendar.MONTH)];
        int firstYear = firstDay.get(Calendar.YEAR);
        int lastYear = lastDay.get(Calendar.YEAR);
        // Three cases: across a year end both years are shown, e.g. "Dec 2024 - Jan 2025"; inside
        // one AD month only one name is shown, e.g. "Apr 2024"; otherwise two names share one
        // year.
        if (firstYear != lastYear) {
            return first + " " + firstYear + " - " + last + " " + lastYear;
        }
        if (firstDay.get(Calendar.MONTH) == lastDay.get(Calendar.MONTH)) {
            return first + " " + firstYear;
        }
        return first + " - " + last + " " + firstYear;
    }

    /**
     * 0-based BS month (0 = Baisakh) to its name.
     */
    public String getNepaliMonthName(int month) {
        // Any value outside 0 to 10, 11 included, falls to Chaitra.
        switch (month) {
            case 0:
                return getString(R.string.Baisakh);
            case 1:
                return getString(R.string.Jestha);
            case 2:
                return getString(R.string.Ashar);
            case 3:
                return getString(R.string.Shrawan);
            case 4:
                return getString(R.string.Bhadra);
            case 5:
                return getString(R.string.Ashoj);
            case 6:
                return getString(R.string.Kartik);
            case 7:
                return getString(R.string.Mangsir);
            case 8:
                return getString(R.string.Poush);
            case 9:
                return getString(R.string.Magh);
            case 10:
                return getString(R.string.Falgun);
            default:
                return getString(R.string.Chaitra);
        }
    }

    // ---- Clicks ----

    @OnClick(R.id.btLeft)
    public void btLeftClicked() {
        // Baisakh (0) steps back to Chaitra (11) of the previous year; at month 0 of MIN_YEAR
        // nothing happens and nothing is redrawn.
        if (nepMonth > 0) {
            nepMonth--;
        } else if (nepYear > NepaliCalendar.MIN_YEAR) {
            nepYear--;
            nepMonth = 11;
        } else {
            return;
        }
        showMonth();
    }

    @OnClick(R.id.btRight)
    public void btRightClicked() {
        // Chaitra (11) steps on to Baisakh (0) of the next year; at month 11 of MAX_YEAR nothing
        // happens.
        if (nepMonth < 11) {
            nepMonth++;
        } else if (nepYear < NepaliCalendar.MAX_YEAR) {
            nepYear++;
            nepMonth = 0;
        } else {
            return;
        }
        showMonth();
    }

    @OnClick(R.id.btHolidays)
    public void btHolidaysClicked() {
        // currentPage is set as well, so the choice carries over to month changes and rotation.
        currentPage = PAGE_HOLIDAYS;
        viewPager.setCurrentItem(PAGE_HOLIDAYS);
        showSelectedTab(PAGE_HOLIDAYS);
    }

    @OnClick(R.id.btEvents)
    public void btEventsClicked() {
        currentPage = PAGE_EVENTS;
        viewPager.setCurrentItem(PAGE_EVENTS);
        showSelectedTab(PAGE_EVENTS);
    }

    @OnClick(R.id.ivMenu)
    public void ivMenuClicked() {
        PopupMenu popup = new PopupMenu(this, ivMenu);
        popup.getMenuInflater().inflate(R.menu.update_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the reload item is handled; false leaves any other item unhandled.
        if (item.getItemId() == R.id.nav_update) {
            reloadCalendar();
            return true;
        }
        return false;
    }

    // ---- Loading ----

    /**
     * Downloads holidays and events. Also the Retry of NetworkErrorDFragment.
     */
    public void reloadCalendar() {
        // Closing any earlier progress dialog first keeps a Retry from stacking a second one.
        dismissProgress();
        progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_calendar));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(progressDialog, "Calendar").addToBackStack(null);
        // The state-loss commit does not throw when this runs after state has been saved, e.g.
        // from a dialog's Retry.
        transaction.commitAllowingStateLoss();

        // An empty token is sent when none is stored; the outcome arrives through one of the
        // CalendarView callbacks below.
        presenter.fetchHolidaysAndEvents(preferences.getString("token", ""));
    }

    /**
     * The Abort of NetworkErrorDFragment.
     */
    public void close() {
        finish();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            // Only an attached dialog is dismissed, but the reference is dropped either way, so a
            // second call does nothing.
            if (progressDialog.isAdded()) {
                progressDialog.dismissAllowingStateLoss();
            }
            progressDialog = null;
        }
    }

    @Override
    public void onCalendarUpdated() {
        dismissProgress();
        // The flag makes later starts skip the download until it is cleared; the redraw then reads
        // the newly stored rows.
        preferences.putBoolean(CalendarConstants.PREF_CALENDAR_UP_TO_DATE, true);
        showMonth();
    }

    @Override
    public void onUnauthorized() {
        dismissProgress();
        logoutAndClear();
    }

    @Override
    public void showServerError() {
        dismissProgress();
        // Type 1 marks an error answer from the server and type 0 no response, as
        // NetworkErrorDFragment expects.
        showErrorDialog(1);
    }

    @Override
    public void showNetworkError() {
        dismissProgress();
        showErrorDialog(0);
    }

    /**
     * type 1: the server answered badly; type 0: no response. The dialog calls reloadCalendar()
     * on Retry and close() on Abort.
     */
    private void showErrorDialog(int type) {
        Log.d(CalendarConstants.TAG, "calendar download failed, type " + type);
        // The simple class name tells NetworkErrorDFragment which host to call back.
        NetworkErrorDFragment dialog = NetworkErrorDFragment.newInstance(type, CalendarActivity.class.getSimpleName());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, "NetworkError").addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The session wipe used by the other screens on HTTP 401: all local tables and preferences
     * are cleared and the app restarts at the splash screen.
     */
    public void logoutAndClear() {
        Toast.makeText(this, R.string.user_login_to_other_device, Toast.LENGTH_SHORT).show();

        // Each table carries the simple class name of its model, so every delete clears one whole
        // table.
        SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
        db.delete(SchoolInfo.class.getSimpleName(), null, null);
        db.delete(ContactsItem.class.getSimpleName(), null, null);
        db.delete(MessageSentItem.class.getSimpleName(), null, null);
        // Only this delete is guarded: a failure here is logged and the remaining tables are still
        // cleared.
        try {
            db.delete(StudentInfo.class.getSimpleName(), null, null);
        } catch (Exception e) {
            Log.e(CalendarConstants.TAG, "could not clear students", e);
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

        // Clearing the preferences also drops the token and the calendar flag, so the next login
        // downloads the calendar again.
        preferences.clear();

        Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
        // NEW_TASK with CLEAR_TASK ends every existing activity of the task, so Back cannot return
        // to a screen of the old session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The presenter is cancelled before the database helper it was built with is released
            // below.
            presenter.cancel();
        }
        super.onDestroy();
        if (databaseHelper != null) {
            // Released only if this activity obtained a helper, matching the single getHelper call
            // in getDatabaseHelper.
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }
}
