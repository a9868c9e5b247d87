/*
 * Tests the logged-in leave screens against the school server that the shikshya.server system
 * property points at. Covered are the list with each request's status, the detail screen, sending
 * a request and seeing the list reload with it pending, and the three-word minimum with its kept
 * draft. Also covered are the empty state, a failed send whose retry resends, and a rejected token
 * logging the user out. Each flow opens the list from Home's leave card, then waits for an
 * expected row count before asserting, because loads finish in the background. The main account's
 * seed has two requests, and a second account has none.
 */
package com.obnonia.shikshya.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.obnonia.shikshya.AppStart;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.StandIn;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.leaveActivity.leaveCreate.LeaveCreateActivity;
import com.obnonia.shikshya.ui.leaveActivity.leaveDetail.LeaveDetailActivity;
import com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import schoolserver.SchoolServer;

import static com.obnonia.shikshya.StandIn.click;
import static com.obnonia.shikshya.StandIn.clickRow;
import static com.obnonia.shikshya.StandIn.count;
import static com.obnonia.shikshya.StandIn.next;
import static com.obnonia.shikshya.StandIn.row;
import static com.obnonia.shikshya.StandIn.text;
import static com.obnonia.shikshya.StandIn.type;
import static com.obnonia.shikshya.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 17: leave requests and their approval. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The app's preferences instance; the tests write the token through it so the app sends that
     * token on its next request.
     */
    private final AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void theListShowsTheRequestsWithTheirStatusAndATapOpensTheDetail() {
        // The main account's seed holds two requests, and leaveList waits until both rows exist.
        Activity leave = leaveList(StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD), 2);

        // The newest request is listed first, so the pending one is row 0 and the approved one is
        // row 1.
        assertRow(leave, 0, "pending", "Aarav has a fever today.");
        assertRow(leave, 1, "approved", "Family function; leave for two days.");
        clickRow(leave, R.id.rvLeave, 1);
        Activity detail = next(leave);
        assertEquals(LeaveDetailActivity.class, detail.getClass());
        // text takes a View here, so the detail fields are read through the window's decor view.
        assertEquals("approved", text(detail.getWindow().getDecorView(), R.id.tvStatus));
        assertEquals("Family function; leave for two days.", text(detail.getWindow().getDecorView(), R.id.tvDetail));
        // The date is only required to be non-empty, because its exact text depends on the data
        // and formatting.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tvDate).length() > 0);
    }

    @Test
    public void aRequestIsSentWithTheClassAndTheReloadedListShowsItPending() {
        Activity leave = leaveList(StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD), 2);
        LeaveCreateActivity create = create(leave);
        type(create, R.id.etMessage, "Please grant leave tomorrow");
        click(create, R.id.btSubmit);

        // The create screen finishes once the server has accepted the request, so isFinishing
        // marks the send as done.
        waitFor("sent", create::isFinishing);
        assertEquals("Leave Request Submitted", ShadowToast.getTextOfLatestToast());
        // The list only reloads when it gets the create screen's result, and backTo hands that
        // result over.
        backTo(leave, create);
        // Three rows means the two seeded requests plus the new one, which then shows first.
        waitFor("reload", () -> count(leave, R.id.rvLeave) == 3);
        assertRow(leave, 0, "pending", "Please grant leave tomorrow");
    }

    @Test
    public void fewerThanThreeWordsTurnTheHintRedAndSendNothingAndADraftIsKept() {
        Activity leave = leaveList(StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD), 2);
        LeaveCreateActivity create = create(leave);
        // etMinimum is the hint that asks for a minimum number of words.
        TextView hint = create.findViewById(R.id.etMinimum);
        // Two words are below the minimum, so the hint stays visible.
        type(create, R.id.etMessage, "Fever again");
        assertEquals(View.VISIBLE, hint.getVisibility());
        click(create, R.id.btSubmit);

        // Submitting too few words turns the hint dark red and bold instead of sending.
        assertEquals(ContextCompat.getColor(create, R.color.dark_red), hint.getCurrentTextColor());
        assertEquals(Typeface.BOLD, hint.getTypeface().getStyle());
        // No fragment tagged Complains appears, which the test reads as nothing having been sent,
        // and the screen stays open.
        assertNull(create.getSupportFragmentManager().findFragmentByTag("Complains"));
        assertFalse(create.isFinishing());
        // Three words meet the minimum, and the hint disappears at once.
        type(create, R.id.etMessage, "Fever again today");
        assertEquals(View.GONE, hint.getVisibility());

        // Back closes the screen without sending. Idling the main looper runs the posted work, so
        // isFinishing can be checked.
        create.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(create.isFinishing());
        backTo(leave, create);
        // Reopening the create screen shows the typed text again, so the draft outlived the closed
        // screen.
        assertEquals("Fever again today", text(create(leave).getWindow().getDecorView(), R.id.etMessage));
    }

    @Test
    public void aRefusalOrApprovalInTheSchoolsDataShowsInTheList() throws Exception {
        // The first request's status is changed from pending to no in the seed. The list shows no
        // as refused, while the untouched second request stays approved.
        serveWith("\"Aarav has a fever today.\", \"status\": \"pending\"", "\"Aarav has a fever today.\", \"status\": \"no\"");
        Activity leave = leaveList(StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD), 2);
        assertRow(leave, 0, "refused", "Aarav has a fever today.");
        assertRow(leave, 1, "approved", "Family function; leave for two days.");
    }

    @Test
    public void anEmptyListShowsItsEmptyState() {
        // A second account whose seed has no leave requests.
        Activity none = StandIn.logIn("9841000003", "pass456");
        click(none, R.id.cvLeave);
        Activity empty = next(none);
        // Once the empty result arrives, the list is made INVISIBLE rather than GONE, and the
        // empty layout is shown instead.
        waitFor("empty state", () -> empty.findViewById(R.id.rvLeave).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.clNoLeave).getVisibility());
        assertTrue(AppStart.visibleTexts(empty).contains("No leave requests yet"));
    }

    @Test
    public void aNetworkErrorShowsTheDialogWhoseRetryResends() {
        Activity leave = leaveList(StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD), 2);
        LeaveCreateActivity create = create(leave);
        // The working server address is saved so it can be restored before Retry.
        String server = System.getProperty("shikshya.server");
        // Points the app at an address that the test expects to fail, so the submit raises the
        // network error dialog.
        System.setProperty("shikshya.server", "http://127.0.0.1:9");
        type(create, R.id.etMessage, "Please grant leave tomorrow");
        click(create, R.id.btSubmit);
        NetworkErrorDFragment dialog = dialog(create);

        // The address must be back before Retry is tapped, or the resend would fail again.
        System.setProperty("shikshya.server", server);
        dialog.getView().findViewById(R.id.btRetry).performClick();
        // The click's follow-up work is posted to the main looper, so the looper is run before
        // waiting.
        ShadowLooper.idleMainLooper();
        waitFor("sent", create::isFinishing);
        backTo(leave, create);
        waitFor("reload", () -> count(leave, R.id.rvLeave) == 3);
        assertRow(leave, 0, "pending", "Please grant leave tomorrow");
    }

    @Test
    public void aRejectedTokenEndsTheSessionOnTheListAndOnARequest() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        LeaveCreateActivity create = create(leaveList(home, 2));
        // Any request made with this token is expected to be rejected.
        prefs.putString("token", "x");
        // Reopening the list with the rejected token must finish the list and start the splash
        // screen.
        click(home, R.id.cvLeave);
        Activity leave = next(home);
        waitFor("logout", leave::isFinishing);
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(leave).getNextStartedActivity().getComponent().getClassName());
        // The logout also clears the logged_in flag.
        assertFalse(prefs.getBoolean("logged_in", false));

        // The logout reset the token, so the rejected value is written again before the create
        // screen, still open from before, submits.
        prefs.putString("token", "x");
        type(create, R.id.etMessage, "Please grant leave tomorrow");
        click(create, R.id.btSubmit);
        waitFor("logout", create::isFinishing);
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        // A rejected submit ends the session too, leaving the token empty.
        assertEquals("", prefs.getString("token", ""));
    }

    /**
     * size is the row count to wait for, so that assertions only run after the list has loaded.
     */
    private static Activity leaveList(Activity home, int size) {
        click(home, R.id.cvLeave);
        Activity leave = next(home);
        waitFor("leave list", () -> count(leave, R.id.rvLeave) == size);
        return leave;
    }

    private static LeaveCreateActivity create(Activity leave) {
        // The floating action button opens the create screen.
        click(leave, R.id.fab);
        return next(leave);
    }

    /** The request screen has closed: its result reaches the list as Android delivers it. */
    private static void backTo(Activity leave, Activity create) {
        // If the list started the create screen for a result, its request intent is used.
        // Otherwise a new intent naming LeaveCreateActivity is passed, so receiveResult always has
        // an intent. The create screen's result code and data then reach the list's result
        // handling.
        ShadowActivity.IntentForResult request = shadowOf(leave).getNextStartedActivityForResult();
        shadowOf(leave).receiveResult(request == null ? new Intent(leave, LeaveCreateActivity.class) : request.intent,
                shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
    }

    /** Serves the stand-in's seed with one text replaced, from a fresh server. */
    private void serveWith(String from, String to) throws Exception {
        // The seed is read by a path relative to the working directory.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        // Asserting the text is present keeps replace from silently changing nothing.
        assertTrue(seed.contains(from));
        // The rewritten seed goes to a temporary file, which is deleted when the JVM exits.
        File data = File.createTempFile("data", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), seed.replace(from, to).getBytes(StandardCharsets.UTF_8));
        // The running server is stopped before its replacement starts.
        standIn.server.stop();
        // The data property is set only around start and cleared right after, so servers started
        // by later tests do not pick it up.
        System.setProperty("schoolserver.data", data.getPath());
        // Port 0 lets the system choose a free port, and url() then reports the address to give
        // the app.
        standIn.server = SchoolServer.start(0);
        System.clearProperty("schoolserver.data");
        // The app is repointed at the new server, and the rule's server field now refers to it.
        System.setProperty("shikshya.server", standIn.server.url());
    }

    private static NetworkErrorDFragment dialog(FragmentActivity activity) {
        // Polls until the dialog tagged NetworkError has been added, because it appears only after
        // the request fails in the background.
        waitFor("error dialog", () -> activity.getSupportFragmentManager().findFragmentByTag("NetworkError") != null);
        return (NetworkErrorDFragment) activity.getSupportFragmentManager().findFragmentByTag("NetworkError");
    }

    private static void assertRow(Activity leave, int position, String status, String message) {
        // Rows are located by their adapter position in rvLeave.
        View row = row(leave, R.id.rvLeave, position);
        assertEquals(status, text(row, R.id.tvStatus));
        assertEquals(message, text(row, R.id.tvDetail));
    }
}
