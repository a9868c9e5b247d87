/*
 * Drives the online exam screen under Robolectric against a seeded school server. A class-level
 * setup rewrites the seed so that one exam is open, one is closed and one has a start written
 * without seconds. Each test logs in, opens the open exam from Home's exam list, and checks what
 * the exam shows, opens, downloads, attaches or submits. The helpers lay a RecyclerView out at a
 * fixed size so its item views exist to click, write picker files under the app's files folder,
 * answer the file picker with a ClipData of URIs, and read back the labels of attached tiles.
 * openExam must run before fromCard, because fromCard uses the Home activity that openExam stores.
 */
package com.obnonia.shikshya.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obnonia.shikshya.AppStart;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.StandIn;
import com.obnonia.shikshya.ui.homeActivity.onlineExamActivity.OnlineExamDetailActivity;
import com.obnonia.shikshya.ui.webViewAcitivity.ImageViewActivity;
import com.obnonia.shikshya.ui.webViewAcitivity.PdfViewActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import schoolserver.SchoolServer;

import static com.obnonia.shikshya.StandIn.next;
import static com.obnonia.shikshya.StandIn.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineExamTest {

    /**
     * The rule is public because JUnit requires it, and the tests reach its server field to stop
     * and restart the school server.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /** The seed with class 5's Mathematics exam open now (15 minutes) with three materials, English closed. */
    @BeforeClass
    public static void examOpenNow() throws Exception {
        // The seed is edited in memory and then handed to StandIn.useSeed once, so these changes
        // hold for every test of the class.
        JsonObject data = StandIn.seedData();
        JsonArray exams = data.getAsJsonArray("onlineExams");
        JsonObject maths = exams.get(0).getAsJsonObject();
        // A duration of 0.25 of an hour is 15 minutes, and the exam started a minute ago, so the
        // countdown shows about 0:14. That is what the first test's pattern 0:1[0-4] accepts.
        maths.addProperty("start", "-1m");
        maths.addProperty("duration", 0.25);
        // These two files join the seed's existing material, giving the three materials the tests
        // use: the PDF at 0, figure.png at 1 and rules.docx at 2.
        maths.getAsJsonArray("files").add("figure.png");
        maths.getAsJsonArray("files").add("rules.docx");
        // The second exam began two minutes ago and lasts 0.01 hour (36 seconds), so it is already
        // over. fromCard expects it first and hidden, which leaves the open exam at position 1.
        exams.get(1).getAsJsonObject().addProperty("start", "-2m");
        exams.get(1).getAsJsonObject().addProperty("duration", 0.01);
        // and a last one whose start is written without its seconds
        JsonObject late = new JsonParser().parse(exams.get(1).toString()).getAsJsonObject();
        // The copy is made from the second exam's JSON text, so setting its id and start leaves
        // that exam unchanged.
        late.addProperty("id", 6);
        // LocalDate.toString gives yyyy-MM-dd, so this start is today's date followed by 23:59
        // with no seconds. anExamWhoseStartCannotBeReadHasNoCardOnHome expects the card at
        // position 2 to be hidden.
        late.addProperty("start", LocalDate.now() + " 23:59");
        exams.add(late);
        StandIn.useSeed(data);
    }

    @AfterClass
    public static void seed() {
        // Clears the schoolserver.data system property once every test of the class has run.
        System.clearProperty("schoolserver.data");
    }

    /** The item at the position, scrolled into a laid-out list. */
    static View item(RecyclerView list, int position) {
        // Scrolling, then measuring and laying out at 480 by 2000 pixels, makes the list bind the
        // view holder. Without a layout pass, findViewHolderForAdapterPosition returns null and
        // the return line throws.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Set by openExam and read by fromCard, so a test that calls fromCard again reopens the exam
     * from the same Home.
     */
    private Activity home;

    /** Logs in and opens the open exam from Home's exam card, once the exams have loaded. */
    private OnlineExamDetailActivity openExam() {
        // framework code (DateUtils.isToday) reads Robolectric's clock: set it to the real time
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Home's exam list gets an adapter only once the exams have loaded, and waitFor polls for
        // that before any card is clicked.
        home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        RecyclerView exams = home.findViewById(R.id.rvExam);
        waitFor("exams", () -> exams.getAdapter() != null);
        return fromCard();
    }

    /** Home's card of the open exam (the closed English one comes first, hidden). */
    private OnlineExamDetailActivity fromCard() {
        // Position 1 is the open exam because the closed one at 0 is hidden. Clicking its card
        // starts the detail screen, which StandIn.next returns for home.
        item(home.findViewById(R.id.rvExam), 1).findViewById(R.id.cvHomework).performClick();
        return next(home);
    }

    /** A file of the picker's, under the app's files folder. */
    static Uri picked(String name, byte[] content) throws Exception {
        // A false result from mkdirs for an existing folder is ignored, so repeated calls reuse
        // the folder and overwrite a file of the same name.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked");
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), content);
        return Uri.fromFile(file);
    }

    /** A photo of random pixels, well over the 300 000 bytes that are sent as they are. */
    static byte[] largePhoto() throws Exception {
        // Random pixels from a fixed seed of 1 keep the PNG nearly incompressible and identical on
        // every run, so the file stays far above 300 000 bytes.
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int x = 0; x < 800; x++) {
            for (int y = 0; y < 600; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Taps the files' "add" tile and answers the picker with the files; returns the picker's intent. */
    static Intent pick(Activity screen, Uri... files) {
        // Both storage permissions are granted first, so the tap on the add tile goes straight to
        // the picker instead of asking for them.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Tile 0 of the files list is the add tile; attached reads the names from tile 1 onwards.
        item(screen.findViewById(R.id.rvHomeworkFiles), 0).findViewById(R.id.thumbnail).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        // The first URI creates the ClipData and the rest are added as items. At least one file
        // must be passed, or files[0] throws.
        ClipData clip = ClipData.newRawUri("files", files[0]);
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(files[i]));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // The result is delivered against the very intent that was started, so the screen matches
        // it to its own request.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, result);
        return picker;
    }

    /** The names on the attached files' tiles. */
    static List<String> attached(Activity screen) {
        RecyclerView files = screen.findViewById(R.id.rvHomeworkFiles);
        List<String> names = new ArrayList<>();
        // Starting at 1 skips the add tile, so an empty list means nothing is attached.
        for (int i = 1; i < files.getAdapter().getItemCount(); i++) {
            names.add(((TextView) item(files, i).findViewById(R.id.label)).getText().toString());
        }
        return names;
    }

    @Test
    public void theExamShowsItsSubjectTextMaterialsAndCountdownAndClosesAtItsDeadline() {
        OnlineExamDetailActivity exam = openExam();

        // Trimming lets the exact-match contains checks below ignore surrounding whitespace.
        List<String> texts = new ArrayList<>();
        for (String text : AppStart.visibleTexts(exam)) {
            texts.add(text.trim());
        }
        assertTrue(texts.contains("Mathematics"));
        assertTrue(texts.contains("Answer all questions of the attached paper. Upload photos of your answers."));
        RecyclerView materials = exam.findViewById(R.id.rvMaterials);
        assertEquals(3, materials.getAdapter().getItemCount());
        assertEquals("figure.png", ((TextView) item(materials, 1).findViewById(R.id.tvFileName)).getText().toString());
        TextView countdown = exam.findViewById(R.id.tvSubmissionDate);
        // The pattern accepts 0:10 to 0:14 with any seconds, allowing for the minute already past
        // and the time spent loading. The text itself is the failure message.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("0:1[0-4]:\\d+"));
        assertEquals(View.VISIBLE, exam.findViewById(R.id.btSubmitHomework).getVisibility());

        // Idling the main looper for 15 minutes runs the countdown's delayed updates past the
        // deadline without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals("Time Over", countdown.getText().toString());
        assertEquals(View.GONE, exam.findViewById(R.id.btSubmitHomework).getVisibility());
    }

    @Test
    public void anExamWhoseStartCannotBeReadHasNoCardOnHome() {
        // Robolectric's clock is set to real time, as in openExam, so the framework's date checks
        // see today.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        RecyclerView exams = home.findViewById(R.id.rvExam);
        waitFor("exams", () -> exams.getAdapter() != null);

        // All three exams are listed, but the card of the third, whose start lacks seconds, is
        // hidden.
        assertEquals(3, exams.getAdapter().getItemCount());
        assertEquals(View.GONE, item(exams, 2).findViewById(R.id.cvHomework).getVisibility());
    }

    @Test
    public void materialsOpenInTheirViewerOrAreDownloaded() throws Exception {
        OnlineExamDetailActivity exam = openExam();
        RecyclerView materials = exam.findViewById(R.id.rvMaterials);

        // Material 0, the PDF, opens PdfViewActivity with the subject and the material's unique
        // file name as extras.
        item(materials, 0).findViewById(R.id.cvFile).performClick();
        Intent pdf = shadowOf(exam).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("Mathematics", pdf.getStringExtra("subject"));
        assertEquals("exam1-maths-paper.pdf", pdf.getStringExtra("uniqueFileName"));
        item(materials, 1).findViewById(R.id.cvFile).performClick();
        Intent image = shadowOf(exam).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), image.getComponent().getClassName());
        // Only the end of the URL is checked, so the assertion does not depend on the server's
        // base URL.
        assertTrue(image.getStringExtra("fileUrl").endsWith("/101/exam1-figure.png"));

        // Granting write permission first lets the docx tap download at once instead of asking.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        item(materials, 2).findViewById(R.id.cvFile).performClick();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The expected name joins the unique file name, the subject, today's ISO date and the
        // original name, with underscores only around the date.
        File download = new File(downloads, "exam1-rules.docxMathematics_" + LocalDate.now() + "_rules.docx");
        // Polling the file's length waits until the download has written content.
        waitFor("download", () -> download.length() > 0);
        assertEquals("File rules.docx\n", new String(Files.readAllBytes(download.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aDownloadWaitsForTheStoragePermissionAndOneAfterAFailedOneIsRegistered() {
        OnlineExamDetailActivity exam = openExam();
        View rules = item(exam.findViewById(R.id.rvMaterials), 2).findViewById(R.id.cvFile);
        // The greedy pattern strips everything up to the last colon, leaving the port, so the
        // server can be restarted on the same port later.
        int port = Integer.parseInt(standIn.server.url().replaceAll(".*:", ""));
        // With the server stopped, the first download attempt fails.
        standIn.server.stop();
        rules.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(exam).getLastRequestedPermission();
        // Requesting the permission also starts an activity. Taking it off here means the
        // assertNull below sees only what follows the grant.
        shadowOf(exam).getNextStartedActivity(); // the permission dialog
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The permission result is delivered by hand because no real dialog answers the request.
        // After the grant, no further activity is started.
        exam.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(exam).getNextStartedActivity());
        waitFor("the error", () -> AppStart.visibleTexts(exam).contains(exam.getString(R.string.error_downloading_file)));

        // The server is restarted on the saved port and stored back in the rule, so the second tap
        // can succeed and the rule holds the running server.
        standIn.server = SchoolServer.start(port);
        rules.performClick();
        DownloadManager downloads = exam.getSystemService(DownloadManager.class);
        // This time the download reaches DownloadManager, and its shadow counts it as completed.
        waitFor("the registered download", () -> shadowOf(downloads).getCompletedDownloadsCount() == 1);
    }

    @Test
    public void picksOfPdfsAndImagesAreAttachedOthersRefusedAndOneCanBeRemoved() throws Exception {
        OnlineExamDetailActivity exam = openExam();

        // One pick carries three files: a PDF identified by its header, a large PNG, and a text
        // file that the screen refuses with a toast.
        Intent picker = pick(exam, picked("sheet.pdf", "%PDF-1.4".getBytes()), picked("photo.png", largePhoto()),
                picked("notes.txt", "notes".getBytes()));

        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker limits the choice to PDFs and images through EXTRA_MIME_TYPES.
        assertArrayEquals(new String[]{"application/pdf", "image/*"}, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        assertEquals("notes.txt is not a supported file type", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("sheet.pdf", "photo.png"), attached(exam));

        // Tile 1 is the first attached file, sheet.pdf, so its delete button leaves only the
        // photo.
        item(exam.findViewById(R.id.rvHomeworkFiles), 1).findViewById(R.id.delete).performClick();
        assertEquals(Arrays.asList("photo.png"), attached(exam));
    }

    @Test
    public void theAnswerAndFilesAreSubmittedOnceWithLargeImagesCompressed() throws Exception {
        OnlineExamDetailActivity exam = openExam();
        pick(exam, picked("sheet.pdf", "%PDF-1.4".getBytes()), picked("photo.png", largePhoto()));
        StandIn.type(exam, R.id.etHomeworkAnswers, "All answers attached.");
        StandIn.click(exam, R.id.btSubmitHomework);

        // The screen finishes once the submission succeeds, which is why isFinishing is the
        // condition polled.
        waitFor("submitted", exam::isFinishing);
        assertEquals(exam.getString(R.string.online_exam_submitted), ShadowToast.getTextOfLatestToast());
        assertEquals(2211, shadowOf(exam).getResultCode());
        // The large PNG is re-encoded as a JPEG in the cache's compressed folder, its name
        // prefixed with its index 0. It must end at or under 300 × 1024 bytes.
        File compressed = new File(exam.getCacheDir(), "compressed/0_photo.jpg");
        assertTrue(compressed.isFile() && compressed.length() <= 300 * 1024);

        // The same exam is reopened from Home's card to check that a second submission is refused
        // with a toast and leaves the screen open.
        OnlineExamDetailActivity again = fromCard();
        StandIn.type(again, R.id.etHomeworkAnswers, "Once more.");
        StandIn.click(again, R.id.btSubmitHomework);
        waitFor("refusal", () -> "Online Exam Reply already submitted".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void anEmptyAnswerIsRefused() {
        OnlineExamDetailActivity exam = openExam();
        // Submitting with no answer typed and no file attached.
        StandIn.click(exam, R.id.btSubmitHomework);

        assertEquals(exam.getString(R.string.sufficient_info_not_provided), ShadowToast.getTextOfLatestToast());
        // The answer field's background is expected to be built from the error drawable, and no
        // fragment tagged Homework may exist.
        assertEquals(R.drawable.custom_edittext_background_error,
                shadowOf(exam.findViewById(R.id.etHomeworkAnswers).getBackground()).getCreatedFromResId());
        assertFalse(exam.isFinishing());
        assertNull(exam.getSupportFragmentManager().findFragmentByTag("Homework"));
    }
}
