/*
 * Robolectric tests of Home itself. They cover the header and today's date, cards and drawer items
 * opening their screens and clearing their badge counts, the notice strip, today's online exams
 * with pull-to-refresh, the log when the exam list fails, the slider's timer and its web page,
 * dialing a contact and the phone-size layout. The class seed moves the first two online exams to
 * just before now, so one is open and one is closed. Helpers lay lists out at a fixed size to
 * reach their rows, synthesize a pull gesture and call View.onAnimationEnd by reflection.
 * animationClock resets AnimationUtils' per-thread time after each test, because one test moves
 * the clock.
 */
package com.obnonia.shikshya.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obnonia.shikshya.AppStart;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.StandIn;
import com.obnonia.shikshya.data.AcademicDataAccess;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.model.itemModels.NoticeItem;
import com.obnonia.shikshya.ui.aboutActivity.AboutActivity;
import com.obnonia.shikshya.ui.homeActivity.accountActivity.AccountActivity;
import com.obnonia.shikshya.ui.homeActivity.addentanceActivity.AttendanceActivity;
import com.obnonia.shikshya.ui.homeActivity.calendarActivity.CalendarActivity;
import com.obnonia.shikshya.ui.homeActivity.complainActivity.complainHomeActivity.ComplainHomeActivity;
import com.obnonia.shikshya.ui.homeActivity.contactActivity.ContactActivity;
import com.obnonia.shikshya.ui.homeActivity.examActiivty.ExamActivity;
import com.obnonia.shikshya.ui.homeActivity.homeworkActivity.HomeworkActivity;
import com.obnonia.shikshya.ui.homeActivity.noticeActivity.NoticeActivity;
import com.obnonia.shikshya.ui.homeActivity.noticeActivity.noticeDetailAcitivity.NoticeDetailActivity;
import com.obnonia.shikshya.ui.homeActivity.onlineClassActivity.OnlineClassHomeActivity;
import com.obnonia.shikshya.ui.homeActivity.onlineExamActivity.OnlineExamDetailActivity;
import com.obnonia.shikshya.ui.leaveActivity.LeaveActivity;
import com.obnonia.shikshya.ui.webViewAcitivity.WebViewActivity;
import com.obnonia.shikshya.utility.date.NepaliCalendar;
import com.obnonia.shikshya.utility.date.NepaliDate;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static com.obnonia.shikshya.StandIn.click;
import static com.obnonia.shikshya.StandIn.text;
import static com.obnonia.shikshya.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

    /** The seed, with class 5's exams of today set around now: Mathematics open, English just closed. */
    @BeforeClass
    public static void examsAroundNow() throws Exception {
        JsonObject data = StandIn.seedData();
        JsonArray exams = data.getAsJsonArray("onlineExams");
        // Index 0 starts a minute ago and index 1 two minutes ago. Sorted by start, index 1 is the
        // first row and index 0 the second, which is the row the exams test finds open.
        exams.get(0).getAsJsonObject().addProperty("start", "-1m");
        exams.get(0).getAsJsonObject().addProperty("duration", 0.25);
        exams.get(1).getAsJsonObject().addProperty("start", "-2m");
        exams.get(1).getAsJsonObject().addProperty("duration", 0.01);
        StandIn.useSeed(data);
    }

    @AfterClass
    public static void seed() {
        System.clearProperty("schoolserver.data");
    }

    /**
     * One test sets Robolectric's clock to the real time, decades past where the next test starts
     * it; AnimationUtils keeps the last time it read per thread, and the next test's animations
     * would wait for that time: drop it.
     */
    @After
    public void animationClock() throws ReflectiveOperationException {
        Field state = AnimationUtils.class.getDeclaredField("sAnimationState");
        state.setAccessible(true);
        ((ThreadLocal<?>) state.get(null)).remove();
    }

    @Test
    public void homeShowsTheSchoolTheStudentAndTodaysDate() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);

        List<String> texts = AppStart.visibleTexts(home);
        assertTrue(texts.contains("Sunrise Secondary School"));
        assertTrue(texts.contains("New Baneshwor, Kathmandu"));
        NepaliDate today = new NepaliCalendar().getToday();
        assertEquals(String.valueOf(today.getDay()), text(home, R.id.tvTodayDate));
        int[] months = {R.string.Baisakh, R.string.Jestha, R.string.Ashar, R.string.Shrawan, R.string.Bhadra, R.string.Ashoj,
                R.string.Kartik, R.string.Mangsir, R.string.Poush, R.string.Magh, R.string.Falgun, R.string.Chaitra};
        // getMonth is used as a zero-based index into the twelve month names, so month 0 reads
        // Baisakh.
        assertEquals(home.getString(months[today.getMonth()]), text(home, R.id.tvTodayMonth));
        View header = ((NavigationView) home.findViewById(R.id.nvView)).getHeaderView(0);
        assertEquals("Aarav Sharma", text(header, R.id.tvName));
        assertEquals("Class Five - A", text(header, R.id.tvClass));
        assertEquals("Reg No : 1001", text(header, R.id.tvRegNo));
        // no placeholder is set for the photo, and the logo's placeholder is the app's logo
        ImageView photo = header.findViewById(R.id.ivProfileImage);
        waitFor("photo", () -> photo.getDrawable() != null);
        ImageView logo = home.findViewById(R.id.ivSchoolIcon);
        // The wait ends once the logo's drawable was created from something other than
        // R.drawable.logo, which means the school's image has replaced the placeholder. The photo
        // has no placeholder, so any drawable means it loaded.
        waitFor("logo", () -> shadowOf(logo.getDrawable()).getCreatedFromResId() != R.drawable.logo);
    }

    @Test
    public void eachCardAndDrawerItemOpensItsScreenAndClearsItsBadge() {
        StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        // The entries of cards, badges and screens line up by index: card view, badge view, badge
        // preference key and the screen the card opens.
        int[][] cards = {
                {R.id.cvAccount, R.id.notiAccount}, {R.id.cvExam, R.id.notiExam}, {R.id.cvHomeWork, R.id.notiHomeWork},
                {R.id.cvCalendar, R.id.notiCallender}, {R.id.cvComplain, R.id.notiComplain}, {R.id.cvContacts, R.id.notiContact},
                {R.id.cvAttendance, R.id.notiAttendance}, {R.id.cvLeave, R.id.notiLeave}, {R.id.cvOnlineClass, R.id.notiOnlineClass}};
        String[] badges = {"account_noti", "exam_noti", "homework_noti", "calender_noti", "complain_noti", "contact_noti",
                "attend_noti", "leave_noti", "online_class_noti"};
        Class<?>[] screens = {AccountActivity.class, ExamActivity.class, HomeworkActivity.class, CalendarActivity.class,
                ComplainHomeActivity.class, ContactActivity.class, AttendanceActivity.class, LeaveActivity.class,
                OnlineClassHomeActivity.class};
        // Counts are set before launch, so the new Home reads them as it starts.
        for (String badge : badges) {
            prefs.putInt(badge, 1);
        }
        Activity home = AppStart.launch();
        for (int i = 0; i < cards.length; i++) {
            assertEquals(badges[i], View.VISIBLE, home.findViewById(cards[i][1]).getVisibility());
            assertNotNull(badges[i], ((ImageView) home.findViewById(cards[i][1])).getDrawable());
            click(home, cards[i][0]);
            // getNextStartedActivity consumes the intent, so each loop pass sees only its own
            // card's start.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            // The -1 default tells a count cleared to 0 apart from a missing key.
            assertEquals(badges[i], 0, prefs.getInt(badges[i], -1));
        }
        // A fresh Home reading the cleared counts must hide every badge.
        Activity again = AppStart.launch();
        for (int[] card : cards) {
            assertEquals(View.GONE, again.findViewById(card[1]).getVisibility());
        }

        int[] items = {R.id.nav_account, R.id.nav_notice, R.id.nav_exam, R.id.nav_calendar, R.id.nav_complain,
                R.id.nav_contact, R.id.nav_leave, R.id.nav_about};
        // null marks items that have no badge to set or check.
        String[] itemBadges = {"account_noti", null, "exam_noti", "calender_noti", "complain_noti", "contact_noti", "leave_noti", null};
        Class<?>[] itemScreens = {AccountActivity.class, NoticeActivity.class, ExamActivity.class, CalendarActivity.class,
                ComplainHomeActivity.class, ContactActivity.class, LeaveActivity.class, AboutActivity.class};
        NavigationView drawer = again.findViewById(R.id.nvView);
        for (int i = 0; i < items.length; i++) {
            if (itemBadges[i] != null) {
                prefs.putInt(itemBadges[i], 1);
            }
            drawer.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(itemScreens[i].getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
            if (itemBadges[i] != null) {
                assertEquals(itemBadges[i], 0, prefs.getInt(itemBadges[i], -1));
            }
        }
    }

    @Test
    public void theNoticesStripShowsTheLatestStoredNoticesAndOpensThem() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        ViewPager2 strip = home.findViewById(R.id.noticesSlider);
        // the stored notices (the school's three public ones), the latest (highest id) first
        List<NoticeItem> stored = new AcademicDataAccess(new DatabaseHelper(home)).getNoticeItems();
        // Latest means the highest id, and the strip must show it first.
        NoticeItem latest = Collections.max(stored, (a, b) -> Integer.compare(a.getId(), b.getId()));
        assertEquals(3, stored.size());
        assertEquals(3, strip.getAdapter().getItemCount());
        // ViewPager2's first child is its internal RecyclerView, whose rows are the pages.
        View page = row((RecyclerView) strip.getChildAt(0), 0);
        assertEquals(latest.getTitle(), text(page, R.id.noticeHeading));

        page.findViewById(R.id.root).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(latest.getId(), opened.getIntExtra("notice_id", 0));
        assertEquals(latest.getTitle(), opened.getStringExtra("notice_title"));

        click(home, R.id.btMore);
        assertEquals(NoticeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyTodaysOpenExamsOfTheClassShowATapOpensOneAndPullingDownReloads() {
        // framework code (DateUtils.isToday) reads Robolectric's clock: set it to the real time
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        RecyclerView exams = home.findViewById(R.id.rvExam);
        waitFor("exams", () -> exams.getAdapter() != null);
        // Only the class's two exams of today are listed.
        assertEquals(2, exams.getAdapter().getItemCount());
        // by start: English (closed a minute ago), then Mathematics (open)
        assertEquals(View.GONE, row(exams, 0).findViewById(R.id.cvHomework).getVisibility());
        View open = row(exams, 1);
        assertEquals(View.VISIBLE, open.findViewById(R.id.cvHomework).getVisibility());
        assertEquals("Mathematics", text(open, R.id.tvSubject));

        open.findViewById(R.id.cvHomework).performClick();
        assertEquals(OnlineExamDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The tap stores the exam's id in preferences, for the detail screen to read.
        assertEquals(1, prefs.getInt("online_exam_detail_id", 0));

        RecyclerView.Adapter<?> before = exams.getAdapter();
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeRefreshLayout);
        pullDown(swipe);
        // A reload replaces the adapter, so a different adapter object plus a stopped spinner
        // marks the end of the refresh. The spinner's end hook is then run so that nothing is left
        // animating.
        waitFor("reloaded exams", () -> exams.getAdapter() != before && !swipe.isRefreshing());
        endSpinnerAnimation(swipe);
        assertEquals(2, exams.getAdapter().getItemCount());
    }

    @Test
    public void anExamListThatCannotLoadWritesNoTokenToTheLog() {
        StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        String token = prefs.getString("token", "");
        // the tag under which Home's presenter logs the exams' error
        int logged = ShadowLog.getLogsForTag("HomeFragmentPresenter").size();
        StandIn.offline();
        AppStart.launch();
        waitFor("the exams' error", () -> ShadowLog.getLogsForTag("HomeFragmentPresenter").size() > logged);
        // Every log entry, under any tag, is checked; the tag is named on failure.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.tag, log.msg.contains(token));
        }
    }

    @Test
    public void pickingTheOtherChildEndsTheReplacedHomesSliderTimer() {
        // Timer threads from before login are excluded, so the set left after removeAll holds only
        // what the first Home started.
        Set<Thread> before = timerThreads();
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        ViewPager2 slider = home.findViewById(R.id.pv2Slider);
        waitFor("slider", () -> slider.getAdapter() != null);
        Set<Thread> homes = timerThreads();
        homes.removeAll(before);
        assertFalse(homes.isEmpty());

        NavigationView drawer = home.findViewById(R.id.nvView);
        drawer.getHeaderView(0).findViewById(R.id.ibDrop).performClick();
        drawer.getMenu().performIdentifierAction(drawer.getMenu().getItem(1).getItemId(), 0);
        ShadowLooper.idleMainLooper();
        // Once the picked student replaces Home, every one of those threads must end.
        waitFor("the replaced Home's slider timer to end", () -> homes.stream().noneMatch(Thread::isAlive));
    }

    @Test
    public void theSliderMovesOnAndAnItemWithAnAddressOpensItsPageWhichCanBeReloadedAfterAnError() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        ViewPager2 slider = home.findViewById(R.id.pv2Slider);
        waitFor("slider", () -> slider.getAdapter() != null);
        assertEquals(2, slider.getAdapter().getItemCount());
        // The slider must advance to its second item by itself.
        waitFor("the slider moving on (every 8 s)", () -> slider.getCurrentItem() == 1);

        RecyclerView pages = (RecyclerView) slider.getChildAt(0);
        row(pages, 1).performClick();
        assertNull("the item without an address opens nothing", shadowOf(home).peekNextStartedActivity());
        row(pages, 0).performClick();
        String url = "https://school-portal.example/events/sports-week";
        // peek leaves the intent in place, so StandIn.next can still open the page.
        assertEquals(url, shadowOf(home).peekNextStartedActivity().getStringExtra("url"));
        Activity page = StandIn.next(home);
        assertEquals(WebViewActivity.class, page.getClass());
        WebView webView = page.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.llProgressBar).getVisibility());

        // The client's callbacks are called directly, as a WebView would call them: finishing
        // hides the progress bar and shows the page.
        client.onPageFinished(webView, url);
        assertEquals(View.GONE, page.findViewById(R.id.llProgressBar).getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());

        // An error hides the WebView and shows the status panel. Refresh then hides the panel,
        // shows the progress bar and loads the same URL again.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", url);
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.clStatus).getVisibility());
        assertEquals("Could not load the page", text(page, R.id.tvTitle));
        click(page, R.id.ivRefresh);
        assertEquals(View.GONE, page.findViewById(R.id.clStatus).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.llProgressBar).getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void contactsSavedAtLoginAreListedAndATapDialsTheNumber() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        click(home, R.id.cvContacts);
        Activity contacts = StandIn.next(home);
        RecyclerView list = contacts.findViewById(R.id.rvContacts);
        assertEquals(2, list.getAdapter().getItemCount());
        View office = row(list, 0);
        assertEquals("Office", text(office, R.id.tvName));
        assertEquals("01-4478000", text(office, R.id.tvContact));
        assertEquals("9841999000", text(row(list, 1), R.id.tvContact));

        // Tapping the row's card starts ACTION_DIAL with a tel: URI built from the shown number,
        // so the number is only dialed, not called.
        office.findViewById(R.id.cvContacts).performClick();
        Intent dial = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01-4478000", dial.getDataString());
    }

    @Test
    public void atAPhonesSizeTheCardsTheLatestNoticeAndMoreAreInTheScrollAndATapOnTheNoticesTitleOpensIt() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        StandIn.layOutPhone(home);
        int[] views = {R.id.cvAccount, R.id.cvExam, R.id.cvHomeWork, R.id.cvCalendar, R.id.cvComplain, R.id.cvContacts,
                R.id.cvAttendance, R.id.cvLeave, R.id.cvOnlineClass, R.id.cvNotice1, R.id.tvTitle1, R.id.btMore};
        for (int id : views) {
            // After the phone-size layout, every listed view must be on screen. The resource entry
            // name labels a failure.
            assertTrue(home.getResources().getResourceEntryName(id), StandIn.onScreen(home.findViewById(id)));
        }

        View title = home.findViewById(R.id.tvTitle1);
        assertEquals("Fee reminder", text(home, R.id.tvTitle1));
        int[] at = new int[2];
        title.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        View window = home.getWindow().getDecorView();
        // Touches 20 px right of and 5 px below the title's top-left corner in window coordinates.
        // The events are sent through the decor view, so they travel the whole view tree as a
        // finger's would.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 5, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 20, at[1] + 5, 0));
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Fee reminder", opened.getStringExtra("notice_title"));
    }

    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its thread Timer-N by default, hence the prefix.
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    /** The row's view once the list has laid it out. */
    private static View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> {
            // Measures and lays out at 480x800 px on every poll until the row's holder exists, so
            // rows that bind after an asynchronous load are still reached.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drawn down the list, as a user pulls to refresh. */
    private static void pullDown(ViewGroup swipe) {
        long t = SystemClock.uptimeMillis();
        // Goes down at y 10, then moves in 100 px steps from 50 to 650 (seven moves), a drag of
        // 640 px.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 650; y += 100) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // held a moment before letting go, so the list is not flung
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, 650, 0));
        // Idling one second lets the spinner's animation run. The refresh must then have started,
        // and the end hook lets SwipeRefreshLayout call its listener.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(((SwipeRefreshLayout) swipe).isRefreshing());
        endSpinnerAnimation(swipe);
    }

    /**
     * Robolectric plays the spinner's animations but not the view's own end hook, through which
     * SwipeRefreshLayout goes on (to its listener, or to stopping the spinner): call it as a drawn
     * view would.
     */
    private static void endSpinnerAnimation(ViewGroup swipe) {
        try {
            // onAnimationEnd is a protected View method, so it is reached by reflection. The
            // RecyclerView child is skipped and the hook is called on the layout's other children,
            // the spinner among them.
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            for (int i = 0; i < swipe.getChildCount(); i++) {
                if (!(swipe.getChildAt(i) instanceof RecyclerView)) {
                    end.invoke(swipe.getChildAt(i));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
