/*
 * Tests the school calendar screen and the Bikram Sambat conversion it relies on. The screen is
 * checked for today's BS date and weekday, the cell that holds today, and each month's holidays
 * and events from the StandIn seed. The arrows, the stored calendar, and the reload after
 * calendar_upto_date is cleared are checked too. Expected lists come from converting each seed
 * offset with NepaliCalendar and keeping those that fall in the month shown. Lists are compared
 * sorted, so row order does not matter.
 */
package com.obnonia.shikshya.ui;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.StandIn;
import com.obnonia.shikshya.ui.homeActivity.calendarActivity.CalendarActivity;
import com.obnonia.shikshya.utility.date.NepaliCalendar;
import com.obnonia.shikshya.utility.date.NepaliDate;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.obnonia.shikshya.StandIn.click;
import static com.obnonia.shikshya.StandIn.next;
import static com.obnonia.shikshya.StandIn.row;
import static com.obnonia.shikshya.StandIn.text;
import static com.obnonia.shikshya.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Issue 19: the school calendar's months, holidays and events. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /**
     * Indexed by the zero-based BS month that NepaliDate and NepaliCalendar use, so index 0 is the
     * first month of the year.
     */
    private static final List<String> BS_MONTHS = Arrays.asList("Baisakh", "Jestha", "Ashar", "Shrawan", "Bhadra", "Ashoj",
            "Kartik", "Mangsir", "Poush", "Magh", "Falgun", "Chaitra");
    /** The stand-in's seed for school 101: days from today and the detail. */
    private static final Object[][] HOLIDAYS = {{-8, "Public holiday (election)"}, {2, "Teachers' day"},
            {6, "Festival holidays begin"}, {10, "Festival holidays end"}};
    /**
     * Same layout as HOLIDAYS: an offset in days from today and the text the Events list shows.
     */
    private static final Object[][] EVENTS = {{-12, "Science exhibition"}, {1, "Parent-teacher meeting"}, {4, "Annual sports week"}};

    @Rule
    public StandIn standIn = new StandIn();

    private final AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    /**
     * Used to compute expected values for the screen tests, and it is also what
     * bikramSambatDatesConvertBothWaysWithTheTablesMonthLengths tests.
     */
    private final NepaliCalendar bs = new NepaliCalendar();

    @Test
    public void theCalendarDownloadsAndShowsTheMonthTodayAndTheMonthsHolidaysAndEventsAndTheArrowsMoveByMonth() {
        FragmentActivity calendar = openCalendar(StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD));
        assertTrue(prefs.getBoolean("calendar_upto_date", false));

        NepaliDate today = bs.getToday();
        LocalDate ad = LocalDate.now();
        assertEquals(today.getDay() + " " + BS_MONTHS.get(today.getMonth()) + " " + today.getYear(), text(calendar, R.id.tvDate));
        assertEquals(ad.format(DateTimeFormatter.ofPattern("EEEE, MMM d, yyyy", Locale.ENGLISH)), text(calendar, R.id.tvDay));
        // Seven cells come before the first day, and Calendar weekdays start at SUNDAY = 1. A
        // month starting on a Tuesday (3) therefore puts day 1 at cell 7 + 3 - 1 + 1 - 1 = 9 and
        // day 5 at cell 13.
        int todayCell = 7 + bs.getFirstWeekday(today.getYear(), today.getMonth()) - Calendar.SUNDAY + today.getDay() - 1;
        assertEquals(String.valueOf(today.getDay()), text(row(calendar, R.id.rvCalendar, todayCell), R.id.tvNepaliDay));
        assertEquals(String.valueOf(ad.getDayOfMonth()), text(row(calendar, R.id.rvCalendar, todayCell), R.id.tvEnglishDay));
        assertMonth(calendar, today.getYear(), today.getMonth());

        click(calendar, R.id.btRight);
        // Moving right from month index 11 wraps to index 0 of the next year; any other month
        // keeps its year.
        int nextYear = today.getMonth() == 11 ? today.getYear() + 1 : today.getYear();
        assertMonth(calendar, nextYear, (today.getMonth() + 1) % 12);
        // Two left clicks go back past today's month to the one before it. (m + 11) % 12 maps
        // index 0 to 11, and in that case the year is lowered.
        click(calendar, R.id.btLeft);
        click(calendar, R.id.btLeft);
        int previousYear = today.getMonth() == 0 ? today.getYear() - 1 : today.getYear();
        assertMonth(calendar, previousYear, (today.getMonth() + 11) % 12);
    }

    @Test
    public void theStoredCalendarIsShownUntilItIsMarkedOutOfDateThenItReloadsAndAnErrorShowsTheDialog() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        // The first open downloads and stores the calendar and sets the flag. Stopping the server
        // then shows whether the next open reads from storage.
        openCalendar(home).finish();
        standIn.server.stop();

        FragmentActivity stored = next(clickCalendar(home));
        // Idling lets any dialog that a request would add appear before the test asserts that none
        // did.
        ShadowLooper.idleMainLooper();
        assertFalse(added(stored, "NetworkError"));
        NepaliDate today = bs.getToday();
        assertEquals(expected(HOLIDAYS, today.getYear(), today.getMonth()), texts(stored, R.id.rvHolidays));

        // Clearing the flag forces a download, which fails with the server stopped. Retry fails
        // again and must show a new dialog instance, and Abort must finish the screen.
        prefs.putBoolean("calendar_upto_date", false);
        FragmentActivity reloading = next(clickCalendar(home));
        Fragment dialog = errorDialog(reloading);
        dialog.getView().findViewById(R.id.btRetry).performClick();
        ShadowLooper.idleMainLooper();
        waitFor("second error dialog", () -> added(reloading, "NetworkError") && errorDialog(reloading) != dialog);
        errorDialog(reloading).getView().findViewById(R.id.btAbort).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(reloading.isFinishing());
    }

    @Test
    public void bikramSambatDatesConvertBothWaysWithTheTablesMonthLengths() {
        // Gregorian months here are one-based and BS months zero-based. The pairs include the
        // first day of the table and the turn of a BS year, where one Gregorian day moves the date
        // from the last day of index 11 to day 1 of index 0.
        assertBs(1943, 4, 14, 2000, 0, 1);
        assertBs(2006, 4, 24, 2063, 0, 11);
        assertBs(2008, 5, 28, 2065, 1, 15);
        assertBs(2015, 9, 20, 2072, 5, 3);
        assertBs(2024, 4, 12, 2080, 11, 30);
        assertBs(2024, 4, 13, 2081, 0, 1);
        assertBs(2025, 4, 14, 2082, 0, 1);
        // BS month lengths are not fixed, so these calls pin three values from the table,
        // including a 32-day month.
        assertEquals(32, bs.getDaysInMonth(2081, 1));
        assertEquals(29, bs.getDaysInMonth(2081, 8));
        assertEquals(30, bs.getDaysInMonth(2082, 11));
        assertEquals(Calendar.SATURDAY, bs.getFirstWeekday(2081, 0));
        try {
            // The day before the first pair lies outside the table and must throw
            // IllegalArgumentException.
            bs.convertToNepali(1943, 4, 13);
            fail("a date before BS 2000 converted");
        } catch (IllegalArgumentException expected) {
            // outside the table
        }
    }

    private void assertBs(int year, int month, int day, int bsYear, int bsMonth, int bsDay) {
        assertEquals(new NepaliDate(bsYear, bsMonth, bsDay), bs.convertToNepali(year, month, day));
        // toEnglish returns a Calendar, whose MONTH field is zero-based, hence the + 1 when
        // building the LocalDate.
        Calendar english = bs.toEnglish(bsYear, bsMonth, bsDay);
        assertEquals(LocalDate.of(year, month, day), LocalDate.of(english.get(Calendar.YEAR), english.get(Calendar.MONTH) + 1,
                english.get(Calendar.DAY_OF_MONTH)));
    }

    /** The month's title, its Gregorian span, and its holidays and events (the Events tab, then back). */
    private void assertMonth(FragmentActivity calendar, int year, int month) {
        assertEquals(BS_MONTHS.get(month) + " " + year, text(calendar, R.id.titleNepali));
        // Only the start of titleEnglish is checked, against the short Gregorian month name of the
        // BS month's first day.
        Calendar first = bs.toEnglish(year, month, 1);
        String firstMonth = first.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH);
        assertTrue(text(calendar, R.id.titleEnglish).startsWith(firstMonth));
        assertEquals(expected(HOLIDAYS, year, month), texts(calendar, R.id.rvHolidays));
        // Events are on the ViewPager's second page. Switching back to Holidays leaves the pager
        // on page 0 for the next call.
        click(calendar, R.id.btEvents);
        assertEquals(1, ((ViewPager) calendar.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(expected(EVENTS, year, month), texts(calendar, R.id.rvEvents));
        click(calendar, R.id.btHolidays);
        assertEquals(0, ((ViewPager) calendar.findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** The seed's entries that fall in the BS month, sorted. */
    private List<String> expected(Object[][] seed, int year, int month) {
        List<String> details = new ArrayList<>();
        for (Object[] entry : seed) {
            // Each entry's day is today plus its offset, converted to BS, and it counts only if it
            // falls in the given month. For example, offset 2 near the end of a BS month lands in
            // the next month.
            LocalDate day = LocalDate.now().plusDays((Integer) entry[0]);
            NepaliDate date = bs.convertToNepali(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
            if (date.getYear() == year && date.getMonth() == month) {
                details.add((String) entry[1]);
            }
        }
        // Sorted because texts() sorts the list's rows too, which makes the comparison independent
        // of display order.
        Collections.sort(details);
        return details;
    }

    private static Activity clickCalendar(Activity home) {
        click(home, R.id.cvCalendar);
        return home;
    }

    private static FragmentActivity openCalendar(Activity home) {
        FragmentActivity calendar = next(clickCalendar(home));
        assertEquals(CalendarActivity.class, calendar.getClass());
        // The download shows a fragment tagged Calendar, so once that fragment is no longer added
        // the download has ended.
        waitFor("download", () -> !added(calendar, "Calendar"));
        return calendar;
    }

    private static boolean added(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment that is found by its tag but is not added does not count.
        return fragment != null && fragment.isAdded();
    }

    private static Fragment errorDialog(FragmentActivity activity) {
        waitFor("error dialog", () -> added(activity, "NetworkError"));
        return activity.getSupportFragmentManager().findFragmentByTag("NetworkError");
    }

    /** The details the list shows, sorted. */
    private static List<String> texts(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        // Counts the adapter's items rather than laid-out children, and row() fetches each one by
        // position. A list that is not visible gives an empty result.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(activity, listId, i), R.id.tvSubject));
        }
        Collections.sort(texts);
        return texts;
    }
}
