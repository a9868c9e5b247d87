/*
 * Robolectric tests drive the homework screens end to end: they log in, open the list from Home's
 * card, step through days with the arrows, open a row's detail, submit answers and open materials
 * in their PDF or image viewers. A class-wide seed adds extra files and replies before any test
 * runs, and the system property naming the seed data is cleared after the class. Loading is
 * asynchronous, so helpers poll with waitFor instead of asserting at once. Tests also change
 * stored homework, preferences and the server itself to check what the screens read from storage
 * and what they fetch again.
 */
package com.obnonia.shikshya.ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.StandIn;
import com.obnonia.shikshya.data.SchoolDataAccess;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.ui.homeActivity.homeworkActivity.HomeworkActivity;
import com.obnonia.shikshya.ui.homeActivity.homeworkActivity.homeworkDetailActivity.HomeworkDetailActivity;
import com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity;
import com.obnonia.shikshya.ui.webViewAcitivity.ImageViewActivity;
import com.obnonia.shikshya.ui.webViewAcitivity.PdfViewActivity;
import com.obnonia.shikshya.utility.AppStorage;
import com.obnonia.shikshya.utility.date.NepaliCalendar;
import com.obnonia.shikshya.utility.date.NepaliDate;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import schoolserver.SchoolServer;

import static com.obnonia.shikshya.StandIn.click;
import static com.obnonia.shikshya.StandIn.next;
import static com.obnonia.shikshya.StandIn.texts;
import static com.obnonia.shikshya.StandIn.waitFor;
import static com.obnonia.shikshya.ui.OnlineExamTest.attached;
import static com.obnonia.shikshya.ui.OnlineExamTest.item;
import static com.obnonia.shikshya.ui.OnlineExamTest.largePhoto;
import static com.obnonia.shikshya.ui.OnlineExamTest.pick;
import static com.obnonia.shikshya.ui.OnlineExamTest.picked;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    /**
     * Gives each test the rule's server through standIn.server; one test stops it and assigns a
     * new one started on the same port.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The application-wide preferences; tests write the token and the homework flag here directly
     * to steer what the screens do.
     */
    private final AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

    /**
     * The seed, with a picture and a document among today's materials, yesterday's essay sent
     * back by the teacher and the tables' answer sent with a text file before its two pictures.
     */
    @BeforeClass
    public static void essaySentBack() throws Exception {
        // Today's homework gains a picture and a document after its own PDF, so its materials list
        // is fractions.pdf, shapes.png and guide.docx at positions 0, 1 and 2, which material()
        // and the download test rely on.
        JsonObject data = StandIn.seedData();
        data.getAsJsonArray("homework").get(0).getAsJsonObject().getAsJsonArray("files").add("shapes.png");
        data.getAsJsonArray("homework").get(0).getAsJsonObject().getAsJsonArray("files").add("guide.docx");
        JsonArray replies = data.getAsJsonArray("homeworkReplies");
        // The text file comes first, so the answer list holds a file of another type at position 0
        // and the two pictures at 1 and 2; the scrolling test reaches position 2.
        replies.get(0).getAsJsonObject().add("files", new JsonParser().parse("['tables-notes.txt', 'tables-answer.png', 'tables-page2.png']"));
        // The student's answer to homework 2, timed relative to today like the other seed entries,
        // becomes the first message of its conversation.
        replies.add(new JsonParser().parse("{id: 105, homeworkId: 2, regNo: '1001', from: 'student', comments: 'My village is Dhulikhel.',"
                + " status: 'completed', at: '-1d 18:00', files: ['essay.png']}"));
        // The teacher's later reply sets homework 2 to resubmit, which is why yesterday lists as
        // "English resubmit" and its detail shows both comments and corrections.pdf.
        replies.add(new JsonParser().parse("{id: 106, homeworkId: 2, regNo: '1001', from: 'teacher', empId: 'E102',"
                + " comments: 'Write 200 words, please.', status: 'resubmit', at: '+0d 00:00', files: ['corrections.pdf']}"));
        // Installed only after every edit above, so the server serves the changed seed from the
        // first test on.
        StandIn.useSeed(data);
    }

    @AfterClass
    public static void seed() {
        // Clears the property so it does not outlive this class.
        System.clearProperty("schoolserver.data");
    }

    /**
     * JUnit makes a new instance per test, so this is null at each test's start: each test logs in
     * once, and later openList calls reuse the same Home.
     */
    private Activity home;

    /** Opens the homework from Home's card, logging in first. */
    private HomeworkActivity openList() {
        if (home == null) {
            home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        }
        // Each call taps the card again and returns the newest activity Home started, so a
        // finished list can be replaced by a fresh one.
        click(home, R.id.cvHomeWork);
        return next(home);
    }

    /** The day's rows as "subject status", once the day has loaded. */
    private static List<String> rows(HomeworkActivity list, String... expected) {
        // Polls until the shown rows equal the expected ones, then reads them again; when the wait
        // passes the returned list therefore equals expected.
        waitFor("homework " + Arrays.toString(expected), () -> shown(list).equals(Arrays.asList(expected)));
        return shown(list);
    }

    private static List<String> shown(HomeworkActivity list) {
        RecyclerView rows = list.findViewById(R.id.rvStatement);
        List<String> shown = new ArrayList<>();
        // A hidden list or one without an adapter counts as not loaded and yields an empty list,
        // which never matches a non-empty expectation.
        if (rows.getVisibility() != View.VISIBLE || rows.getAdapter() == null) {
            return shown;
        }
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = item(rows, i);
            shown.add(text(row, R.id.tvSubject) + " " + text(row, R.id.tvStatus));
        }
        return shown;
    }

    /**
     * Scrolls the list, laid out as a 30 px strip with no view cache (as a long list is), from its
     * start until the row at the position shows: each row that leaves is bound again for one that
     * enters.
     */
    static View scrolledTo(RecyclerView list, int position) {
        // The list is laid out only 30 px long along its scroll axis: 30 wide by 200 tall when it
        // scrolls across, 480 wide by 30 tall otherwise.
        boolean across = list.getLayoutManager().canScrollHorizontally();
        // With no cache, a row that scrolls out is recycled and must be bound again for the next
        // position, which is the binding the scroll test checks.
        list.setItemViewCacheSize(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(across ? 30 : 480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(across ? 200 : 30, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, across ? 30 : 480, across ? 200 : 30);
        // At most 500 steps of 10 px, 5000 px in all; if the row never appears, the lookup below
        // returns null and the itemView access throws.
        for (int i = 0; i < 500 && list.findViewHolderForAdapterPosition(position) == null; i++) {
            list.scrollBy(across ? 10 : 0, across ? 0 : 10);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        // Trimmed so padding spaces in bound text do not break equality checks.
        return ((TextView) view.findViewById(id)).getText().toString().trim();
    }

    /** Both calendars' dates of the day, as the screen writes them. */
    private static String[] dates(LocalDate day) {
        // The month number indexes the array directly, so index 0 must be Baisakh and 11 Chaitra
        // for the name to be right.
        NepaliDate bs = new NepaliCalendar().convertToNepali(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        int[] months = {R.string.Baisakh, R.string.Jestha, R.string.Ashar, R.string.Shrawan, R.string.Bhadra, R.string.Ashoj,
                R.string.Kartik, R.string.Mangsir, R.string.Poush, R.string.Magh, R.string.Falgun, R.string.Chaitra};
        // The Nepali date as "day month, year" using the app's month string, and the Gregorian
        // date with a US-locale short month name; order matches assertDay.
        return new String[]{bs.getDay() + " " + RuntimeEnvironment.getApplication().getString(months[bs.getMonth()]) + ", " + bs.getYear(),
                day.format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US))};
    }

    private static void assertDay(HomeworkActivity list, LocalDate day) {
        // Both views are read from the window's decor view; the expected Nepali date comes first,
        // then the English one.
        assertArrayEquals(dates(day), new String[]{text(list.getWindow().getDecorView(), R.id.tvNpDate),
                text(list.getWindow().getDecorView(), R.id.tvEngDate)});
    }

    /** The tables homework of five days ago, answered and checked, opened from the list. */
    private HomeworkDetailActivity openAnswered() {
        HomeworkActivity list = openList();
        // Five taps back land on the day five days ago, which is older than the first download and
        // so is fetched from the server.
        for (int i = 0; i < 5; i++) {
            click(list, R.id.btLeft);
        }
        rows(list, "Mathematics checked");
        return open(list, 0);
    }

    /** Taps the row and returns the detail once it shows (and has its conversation, if any). */
    private static HomeworkDetailActivity open(HomeworkActivity list, int row) {
        // The tap goes to the card inside the row, not to the row view itself.
        item(list.findViewById(R.id.rvStatement), row).findViewById(R.id.cvHomework).performClick();
        HomeworkDetailActivity detail = next(list);
        // The detail counts as ready once no attached fragment carries the tag "Homework"; if such
        // a fragment never appeared, the wait passes at once.
        waitFor("detail", () -> detail.getSupportFragmentManager().findFragmentByTag("Homework") == null
                || !detail.getSupportFragmentManager().findFragmentByTag("Homework").isAdded());
        return detail;
    }

    private static void submit(HomeworkDetailActivity detail, String answer) {
        ((EditText) detail.findViewById(R.id.etHomeworkAnswers)).setText(answer);
        click(detail, R.id.btSubmitHomework);
    }

    @Test
    public void theDaysHomeworkShowsWithBothDatesAndTheArrowsGoDayByDayUpToToday() {
        HomeworkActivity list = openList();
        LocalDate today = LocalDate.now();

        // Today's only homework is the seeded pending mathematics one.
        assertEquals(Collections.singletonList("Mathematics pending"), rows(list, "Mathematics pending"));
        assertDay(list, today);
        // On today the right arrow is gone, so the list cannot move past today.
        assertEquals(View.GONE, list.findViewById(R.id.btRight).getVisibility());

        click(list, R.id.btLeft);
        rows(list, "English resubmit");
        assertDay(list, today.minusDays(1));
        click(list, R.id.btRight);
        rows(list, "Mathematics pending");
        assertDay(list, today);
        assertEquals(View.GONE, list.findViewById(R.id.btRight).getVisibility());

        // the first download held the last three days; an older day is fetched from the server
        for (int i = 0; i < 5; i++) {
            click(list, R.id.btLeft);
        }
        rows(list, "Mathematics checked");
        assertDay(list, today.minusDays(5));
        // On an older day the right arrow shows again.
        assertEquals(View.VISIBLE, list.findViewById(R.id.btRight).getVisibility());
        // the arrows show a picture
        assertNotNull(((ImageView) list.findViewById(R.id.btLeft)).getDrawable());
        assertNotNull(((ImageView) list.findViewById(R.id.btRight)).getDrawable());
    }

    @Test
    public void aPullAndANotificationsFlagReloadTheDayFromTheServer() {
        HomeworkActivity list = openList();
        rows(list, "Mathematics pending");
        // Direct database access lets the stored status differ from the server's, so a reload can
        // be told apart from a read of storage.
        SchoolDataAccess stored = new SchoolDataAccess(new DatabaseHelper(list));
        stored.updateHomeworkStatus(1, "checked");

        // The pull refetches the day from the server, overwriting the locally set "checked" with
        // the server's "pending".
        list.onRefresh();
        waitFor("the refresh", () -> "pending".equals(stored.getHomework(1).getStatus()));
        rows(list, "Mathematics pending");

        stored.updateHomeworkStatus(1, "checked");
        // Reopening with the flag still set shows the stored "checked" without a fetch; only
        // clearing the flag makes the next open reload.
        list.finish();
        rows(openList(), "Mathematics checked");
        // what a homework notification leaves (HomeActivity, "Homework"): the class's flag cleared
        prefs.putBoolean("homework_upto_date" + StandIn.SCHOOL + "_5_51", false);
        rows(openList(), "Mathematics pending");
    }

    @Test
    public void anAnsweredHomeworkShowsTheAnswerFilesAndTheTeachersReplyReadOnly() {
        HomeworkDetailActivity detail = openAnswered();

        List<String> texts = texts(detail);
        // The answered homework's due date is two days ago; the answer's text, its picture and the
        // teacher's "Well done!" all show.
        assertTrue(texts.containsAll(Arrays.asList("Multiplication tables", "Mathematics", "Write the tables of 12 to 15.",
                LocalDate.now().minusDays(2).toString(), "checked", "tables.pdf", "Done, photo attached.", "tables-answer.png",
                "Well done!")));
        // A checked homework cannot be answered again: the field is disabled and the submit button
        // is gone.
        assertFalse(detail.findViewById(R.id.etHomeworkAnswers).isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.btSubmitHomework).getVisibility());
    }

    @Test
    public void anAnswersPicturesAfterAFileOfAnotherTypeStayShownWhenScrolledTo() {
        HomeworkDetailActivity detail = openAnswered();

        // Position 2 is the second picture, which follows the text file and a picture in the
        // answer files.
        View last = scrolledTo(detail.findViewById(R.id.rvHomeworkFiles), 2);
        assertEquals("tables-page2.png", text(last, R.id.label));
        assertEquals(View.VISIBLE, last.findViewById(R.id.root).getVisibility());
    }

    @Test
    public void aPendingHomeworkIsSubmittedWithItsFilesAndTheListShowsItSubmitted() throws Exception {
        HomeworkActivity list = openList();
        rows(list, "Mathematics pending");
        HomeworkDetailActivity detail = open(list, 0);
        assertTrue(texts(detail).containsAll(Arrays.asList("Fractions worksheet", "Solve all questions of the worksheet.",
                LocalDate.now().plusDays(2).toString(), "pending", "fractions.pdf")));
        assertEquals("shapes.png", text(item(detail.findViewById(R.id.rvMaterials), 1), R.id.tvFileName));

        // Three files are picked; the text file is refused with a toast and the other two are
        // attached in the order picked.
        pick(detail, picked("sheet.pdf", "%PDF-1.4".getBytes()), picked("photo.png", largePhoto()), picked("notes.txt", "notes".getBytes()));
        assertEquals("notes.txt is not a supported file type", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("sheet.pdf", "photo.png"), attached(detail));
        submit(detail, "Done on paper.");

        waitFor("submitted", detail::isFinishing);
        assertEquals(detail.getString(R.string.homework_submitted), ShadowToast.getTextOfLatestToast());
        // The large photo is recompressed to a JPEG in the cache before upload, under the name
        // this test expects.
        assertTrue(new File(detail.getCacheDir(), "compressed/0_photo.jpg").isFile());
        // Robolectric does not pass the finished detail's result back by itself, so the list
        // receives it here with an empty data intent.
        shadowOf(list).receiveResult(new Intent(list, HomeworkDetailActivity.class), shadowOf(detail).getResultCode(), new Intent());
        rows(list, "Mathematics submitted");
        // Keeping the current adapter lets the wait below tell the refresh's new list from the one
        // already updated by the result.
        RecyclerView.Adapter<?> before = ((RecyclerView) list.findViewById(R.id.rvStatement)).getAdapter();
        list.onRefresh();
        // the list already shows it submitted: wait for the refresh's own list
        waitFor("the refresh", () -> ((RecyclerView) list.findViewById(R.id.rvStatement)).getAdapter() != before);
        rows(list, "Mathematics submitted");
    }

    @Test
    public void aSentBackHomeworkShowsTheTeachersReplyAndIsResubmitted() {
        HomeworkActivity list = openList();
        click(list, R.id.btLeft);
        rows(list, "English resubmit");
        HomeworkDetailActivity detail = open(list, 0);

        assertTrue(texts(detail).containsAll(Arrays.asList("resubmit", "My village is Dhulikhel.", "Write 200 words, please.",
                "corrections.pdf")));
        // A sent-back homework keeps the answer field open for a new answer.
        assertTrue(detail.findViewById(R.id.etHomeworkAnswers).isEnabled());
        submit(detail, "My village is Dhulikhel. It lies east of Kathmandu.");
        waitFor("resubmitted", detail::isFinishing);
        // The same result code as the other resubmission test, returned when the detail finishes
        // after a resubmit.
        assertEquals(2211, shadowOf(detail).getResultCode());
        // After the refresh the server's status for homework 2 is "submitted".
        list.onRefresh();
        rows(list, "English submitted");
    }

    @Test
    public void aPushReloadsTheListThatOpenedFromStoredHomework() {
        HomeworkActivity list = openList();
        rows(list, "Mathematics pending");
        // The list is finished before storage changes, so the next open reads the stored
        // "checked".
        list.finish();
        new SchoolDataAccess(new DatabaseHelper(list)).updateHomeworkStatus(1, "checked");
        HomeworkActivity stored = openList();
        rows(stored, "Mathematics checked");

        // A homework push for the same registration number makes the open list reload from the
        // server, bringing back "pending".
        PushTest.push("Homework", "1001", "New homework", "Fractions worksheet");
        rows(stored, "Mathematics pending");
    }

    @Test
    public void aSentBackHomeworkWhoseConversationIsRefusedSaysSoAndIsStillResubmitted() {
        HomeworkActivity list = openList();
        click(list, R.id.btLeft);
        rows(list, "English resubmit");
        // The real token is kept so it can be restored once the refused conversation has been
        // seen.
        String token = prefs.getString("token", "");
        prefs.putString("token", "x");
        HomeworkDetailActivity detail = open(list, 0);
        // The conversation load fails with a token the server refuses, and the detail shows the
        // connection error toast.
        assertEquals(detail.getString(R.string.sorry_coundnot_connect_toserver), ShadowToast.getTextOfLatestToast());

        // Restored before submitting, so the resubmission is sent with a token the server accepts.
        prefs.putString("token", token);
        submit(detail, "My village is Dhulikhel.");
        waitFor("resubmitted", detail::isFinishing);
        assertEquals(2211, shadowOf(detail).getResultCode());
    }

    @Test
    public void aMaterialThatFailedToDownloadIsDownloadedAndListedOnTheNextTap() {
        HomeworkActivity list = openList();
        rows(list, "Mathematics pending");
        HomeworkDetailActivity detail = open(list, 0);
        // Position 2 is guide.docx, a type with no viewer here, so tapping it goes through the
        // download manager.
        View guide = item(detail.findViewById(R.id.rvMaterials), 2);
        assertEquals("guide.docx", text(guide, R.id.tvFileName));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE));

        // the school's server is down for the first tap, and up again on its address for the next
        int port = URI.create(standIn.server.url()).getPort();
        standIn.server.stop();
        guide.findViewById(R.id.cvFile).performClick();
        waitFor("the error", () -> detail.getWindow().getDecorView().findViewById(R.id.snackbar_text) != null);
        // The failed tap completes no download; the retry below completes exactly one.
        assertEquals(0, downloads.getCompletedDownloadsCount());
        standIn.server = SchoolServer.start(port);
        guide.findViewById(R.id.cvFile).performClick();
        waitFor("the download", () -> downloads.getCompletedDownloadsCount() == 1);
    }

    @Test
    public void anEmptyAnswerIsRefusedAndA401EndsTheSession() {
        HomeworkActivity list = openList();
        rows(list, "Mathematics pending");
        HomeworkDetailActivity detail = open(list, 0);

        // An empty answer is refused before any request: a toast, the error background and the
        // detail stays open.
        submit(detail, "");
        assertEquals(detail.getString(R.string.sufficient_info_not_provided), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.custom_edittext_background_error,
                shadowOf(detail.findViewById(R.id.etHomeworkAnswers).getBackground()).getCreatedFromResId());
        assertFalse(detail.isFinishing());

        // With a token the server refuses, submitting logs out: the detail finishes, starts the
        // splash screen and clears logged_in.
        prefs.putString("token", "x");
        submit(detail, "Done.");
        waitFor("logout", detail::isFinishing);
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.getBoolean("logged_in", false));
    }

    /** Today's homework's material at the position, opened in its viewer. */
    private <T extends Activity> T material(int position) {
        HomeworkActivity list = openList();
        rows(list, "Mathematics pending");
        HomeworkDetailActivity detail = open(list, 0);
        item(detail.findViewById(R.id.rvMaterials), position).findViewById(R.id.cvFile).performClick();
        // Peeking reads the started intent without consuming it, so next(detail) still gets the
        // viewer.
        Intent viewer = shadowOf(detail).peekNextStartedActivity();
        assertEquals("Mathematics", viewer.getStringExtra("subject"));
        return next(detail);
    }

    @Test
    public void aPdfIsDownloadedOnceShownWithItsPagesAndCanBeSavedOrRefreshed() throws Exception {
        // Position 0 is fractions.pdf.
        PdfViewActivity pdf = material(0);
        TextView pages = pdf.findViewById(R.id.pages);
        waitFor("pages", () -> pages.getText().length() > 0);
        assertEquals("पृष्ठ: 0/2", pages.getText().toString());
        EditText jump = pdf.findViewById(R.id.etJumpToPage);
        // The jump field accepts page 2 of 2 but clears itself on 3, one past the last page.
        jump.setText("2");
        assertEquals("2", jump.getText().toString());
        jump.setText("3");
        assertEquals("", jump.getText().toString());

        // The viewer stores the download as subject, underscore and a name built from the homework
        // id and file name, in the app's storage folder.
        File stored = new File(AppStorage.getStoragePath(pdf) + "Mathematics_hw1-fractions.pdf");
        byte[] original = Files.readAllBytes(stored.toPath());
        // Points the app's server property away from the test server, so the second viewer shows
        // the same page count from the stored file alone; the next lines restore it.
        System.setProperty("shikshya.server", "http://127.0.0.1:9");
        PdfViewActivity again = Robolectric.buildActivity(PdfViewActivity.class, pdf.getIntent()).setup().get();
        assertEquals("पृष्ठ: 0/2", ((TextView) again.findViewById(R.id.pages)).getText().toString());
        System.setProperty("shikshya.server", standIn.server.url());

        click(pdf, R.id.ivMenu);
        // Saving copies the stored file byte for byte into the public Downloads folder under the
        // same name.
        pdf.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.download_item));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), stored.getName());
        assertArrayEquals(original, Files.readAllBytes(saved.toPath()));

        // The stored file is corrupted, so the refresh item must download it again; the wait ends
        // once its length matches the original.
        Files.write(stored.toPath(), "broken".getBytes());
        pdf.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.refresh_item));
        waitFor("downloaded again", () -> stored.length() == original.length);
    }

    @Test
    public void anEmptyImageShowsTheReloadPanelWhoseButtonDownloadsItAgain() throws Exception {
        // An empty file is created at the picture's stored path before it opens, so the viewer
        // finds a zero-length file and shows the reload panel.
        File stored = new File(AppStorage.getStoragePath(RuntimeEnvironment.getApplication()) + "Mathematics_hw1-shapes.png");
        stored.createNewFile();
        ImageViewActivity image = material(1);
        View reload = image.findViewById(R.id.clReload);
        assertEquals(View.VISIBLE, reload.getVisibility());

        // The reload button downloads the picture again; the panel hides once the file has content
        // and the image is drawn.
        click(image, R.id.btReload);
        waitFor("image", () -> reload.getVisibility() == View.GONE);
        assertTrue(stored.length() > 0);
        assertNotNull(((ImageView) image.findViewById(R.id.pvImageView)).getDrawable());
    }

    @Test
    public void aSavedImageIsListedInDownloadsAsAnImage() {
        ImageViewActivity image = material(1);
        // Saving waits for the picture to be drawn; the saved file is listed as one completed
        // download with an image MIME type.
        waitFor("image", () -> ((ImageView) image.findViewById(R.id.pvImageView)).getDrawable() != null);
        click(image, R.id.ivMenu);
        image.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.download_item));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) image.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getCompletedDownloadsCount());
        assertEquals("image/*", downloads.getCompletedDownload(0).getMimeType());
    }
}
