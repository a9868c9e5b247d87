/*
 * Tests the messages screens against the school server named by the shikshya.server property. The
 * messages home shows a subject strip with School first, and rows holding each chat's latest
 * message. A row is bold while its chat is listed in the unread_chats preference, and tapping a
 * chat removes it from that list. Other tests cover the threads with the parent's own messages
 * told apart from replies, sending, the empty-message rule, pushes handled by
 * ShikshyaMessagingService, network-error dialogs and their Retry, and a rejected token logging
 * out. The seed gives the main account two message rows, four strip entries, two messages in each
 * seeded thread and an empty English thread.
 */
package com.obnonia.shikshya.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.obnonia.shikshya.AppStart;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.StandIn;
import com.obnonia.shikshya.service.ShikshyaMessagingService;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.homeActivity.complainActivity.ComplainActivity;
import com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static com.obnonia.shikshya.StandIn.click;
import static com.obnonia.shikshya.StandIn.clickRow;
import static com.obnonia.shikshya.StandIn.count;
import static com.obnonia.shikshya.StandIn.next;
import static com.obnonia.shikshya.StandIn.row;
import static com.obnonia.shikshya.StandIn.text;
import static com.obnonia.shikshya.StandIn.type;
import static com.obnonia.shikshya.StandIn.waitFor;
import static com.obnonia.shikshya.ui.HomeworkTest.scrolledTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 16: messages to the class's teachers and to the school. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The app's preferences, written here to set unread chats and tokens before screens load.
     */
    private final AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void theHomeListsTheSchoolFirstThenTheSubjectsAndTheLatestMessagesAndATapClearsTheUnreadMark() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        prefs.putString("unread_chats", "School::S52::");
        Activity messages = messagesHome(home);

        // The strip lists School before the subjects.
        assertEquals("School", text(row(messages, R.id.rvSubjects, 0), R.id.tvSubjectDefault));
        assertEquals("Mathematics", text(row(messages, R.id.rvSubjects, 1), R.id.tvSubjectDefault));
        assertEquals("English", text(row(messages, R.id.rvSubjects, 2), R.id.tvSubjectDefault));
        View school = row(messages, R.id.rvMessages, 0);
        assertEquals("School", text(school, R.id.tvSubjectMessageDefault));
        assertEquals("Sorry about that; we have talked to the driver.", text(school, R.id.tvMessageDefault));
        // School is in unread_chats, so its row is bold. Mathematics (S51) is not listed, so its
        // row is not.
        assertTrue(bold(school));
        View maths = row(messages, R.id.rvMessages, 1);
        assertEquals("Mathematics", text(maths, R.id.tvSubjectMessageDefault));
        assertEquals("We started fractions; the worksheet is in the homework.", text(maths, R.id.tvMessageDefault));
        assertFalse(bold(maths));

        // Tapping a message row starts ComplainActivity with that chat's subject name, employee,
        // subject and class ids as extras.
        clickRow(messages, R.id.rvMessages, 1);
        Intent thread = shadowOf(messages).getNextStartedActivity();
        assertEquals(ComplainActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals("Mathematics", thread.getStringExtra("subject_name"));
        assertEquals("E101", thread.getStringExtra("emp_id"));
        assertEquals("S51", thread.getStringExtra("sub_id"));
        assertEquals("5", thread.getStringExtra("class_id"));
        // S51 was never listed, so opening Mathematics leaves unread_chats unchanged.
        assertEquals("School::S52::", prefs.getString("unread_chats", ""));

        // Opening English from the strip removes its "S52::" entry, which turns "School::S52::"
        // into "School::". Opening School then leaves the list empty.
        clickRow(messages, R.id.rvSubjects, 2);
        thread = shadowOf(messages).getNextStartedActivity();
        assertEquals("English", thread.getStringExtra("subject_name"));
        assertEquals("E102", thread.getStringExtra("emp_id"));
        assertEquals("School::", prefs.getString("unread_chats", ""));
        clickRow(messages, R.id.rvSubjects, 0);
        assertEquals("School", shadowOf(messages).getNextStartedActivity().getStringExtra("subject_name"));
        assertEquals("", prefs.getString("unread_chats", ""));
    }

    @Test
    public void aMessagesPushMarksItsChatUnreadOnTheOpenHome() {
        Activity messages = messagesHome(StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD));
        assertFalse(bold(row(messages, R.id.rvMessages, 1)));

        // A push built with the same keys a delivered message carries, handed straight to the
        // service's onMessageReceived.
        Bundle data = new Bundle();
        data.putString("action", "Complain");
        data.putString("regNo", "1001");
        data.putString("subjectId", "S51");
        Robolectric.buildService(ShikshyaMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));

        // The row count is checked first so that row 1 exists before its typeface is read.
        waitFor("the Mathematics chat in bold", () -> count(messages, R.id.rvMessages) == 2 && bold(row(messages, R.id.rvMessages, 1)));
        // Only the pushed chat turns bold, and the School row stays plain.
        assertFalse(bold(row(messages, R.id.rvMessages, 0)));
    }

    @Test
    public void onlyTheUnreadChatIsBoldAmongTheRowsScrolledTo() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        // Only School is marked unread in this test.
        prefs.putString("unread_chats", "School::");
        Activity messages = messagesHome(home);
        clickRow(messages, R.id.rvSubjects, 2);
        Activity english = next(messages);
        type(english, R.id.etMessage, "Is the essay due tomorrow");
        click(english, R.id.btSend);
        // Sending in the empty English thread gives English a latest message, so the home will
        // show a third row.
        waitFor("sent", () -> count(english, R.id.reyclerview_message_list) == 1);

        // Reopening the messages home from Home loads the list again, now with three rows.
        click(home, R.id.cvComplain);
        Activity again = next(home);
        waitFor("messages", () -> count(again, R.id.rvMessages) == 3);
        // The English row has to be scrolled into view, and it must not be bold even though the
        // School row in the same list is.
        assertFalse(bold(scrolledTo(again.findViewById(R.id.rvMessages), 2)));
    }

    @Test
    public void aOneLetterSubjectNameShowsWholeOnTheRepliesCircle() {
        Activity messages = messagesHome(StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD));
        clickRow(messages, R.id.rvMessages, 1);
        // the Mathematics chat, its subject named by a letter
        Activity teacher = Robolectric.buildActivity(ComplainActivity.class,
                shadowOf(messages).getNextStartedActivity().putExtra("subject_name", "M")).setup().get();
        // The Mathematics thread holds two messages, the parent's own message and a reply.
        waitFor("thread", () -> count(teacher, R.id.reyclerview_message_list) == 2);
        assertEquals("M", text(row(teacher, R.id.reyclerview_message_list, 1), R.id.image_message_profile));
    }

    @Test
    public void aThreadShowsTheParentsOwnMessagesApartFromTheReplies() {
        Activity messages = messagesHome(StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD));

        // Position 1 of the strip is Mathematics, and position 0 is School.
        Activity teacher = thread(messages, 1);
        assertTrue(AppStart.visibleTexts(teacher).contains("Aarav missed the last class. What was covered?"));
        assertEquals("Aarav missed the last class. What was covered?", text(row(teacher, R.id.reyclerview_message_list, 0), R.id.text_message_body));
        // The parent's own message has no profile circle, which is how it is told apart from a
        // reply.
        assertNull(row(teacher, R.id.reyclerview_message_list, 0).findViewById(R.id.image_message_profile));
        View reply = row(teacher, R.id.reyclerview_message_list, 1);
        assertEquals("We started fractions; the worksheet is in the homework.", text(reply, R.id.text_message_body));
        // A reply's circle shows the first two letters of the subject's name.
        assertEquals("Ma", text(reply, R.id.image_message_profile));

        Activity school = thread(messages, 0);
        assertEquals("The school bus arrived late today.", text(row(school, R.id.reyclerview_message_list, 0), R.id.text_message_body));
        assertNull(row(school, R.id.reyclerview_message_list, 0).findViewById(R.id.image_message_profile));
        assertEquals("Sc", text(row(school, R.id.reyclerview_message_list, 1), R.id.image_message_profile));
    }

    @Test
    public void aMessageToTheTeacherOrTheSchoolIsStoredAndShowsInTheThreadAndOnTheHome() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        Activity messages = messagesHome(home);
        // Each send takes its thread from two messages to three, which send checks.
        send(thread(messages, 1), "Please send the worksheet again");
        send(thread(messages, 0), "Thank you for the quick answer");

        Activity again = messagesHome(home);
        // The newest messages now lead both rows, with School still first.
        assertEquals("Thank you for the quick answer", text(row(again, R.id.rvMessages, 0), R.id.tvMessageDefault));
        assertEquals("Please send the worksheet again", text(row(again, R.id.rvMessages, 1), R.id.tvMessageDefault));
        // Reopened, the Mathematics thread holds three messages, and the new one at row 2 has no
        // circle because it is the parent's own.
        Activity teacher = thread(again, 1, 3);
        assertNull(row(teacher, R.id.reyclerview_message_list, 2).findViewById(R.id.image_message_profile));
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        FragmentActivity teacher = thread(messagesHome(StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD)), 1);
        // Send is tapped with the input left empty.
        click(teacher, R.id.btSend);

        // No fragment tagged Complain appears and the thread keeps its two messages, so nothing
        // was sent.
        assertNull(teacher.getSupportFragmentManager().findFragmentByTag("Complain"));
        assertEquals(2, count(teacher, R.id.reyclerview_message_list));
    }

    @Test
    public void networkErrorsShowTheDialogWhoseRetryLoadsOrResends() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        String server = System.getProperty("shikshya.server");
        // The address fails before the home opens, so its first load raises the error dialog.
        System.setProperty("shikshya.server", "http://127.0.0.1:9");
        click(home, R.id.cvComplain);
        FragmentActivity messages = next(home);
        // Retry runs only after the address is restored, and the reload then fills both message
        // rows.
        retryOnceTheServerIsBack(messages, server);
        waitFor("messages", () -> count(messages, R.id.rvMessages) == 2);

        FragmentActivity teacher = thread(messages, 1);
        // The thread loaded normally, and only the send that follows is made to fail.
        System.setProperty("shikshya.server", "http://127.0.0.1:9");
        type(teacher, R.id.etMessage, "Is there homework today");
        click(teacher, R.id.btSend);
        retryOnceTheServerIsBack(teacher, server);
        waitFor("sent", () -> count(teacher, R.id.reyclerview_message_list) == 3);
        // The resent message arrives as the third row.
        assertEquals("Is there homework today", text(row(teacher, R.id.reyclerview_message_list, 2), R.id.text_message_body));
    }

    @Test
    public void aRejectedTokenEndsTheSessionInAThreadAndOnTheHome() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        Activity messages = messagesHome(home);
        // Requests with this token are expected to be rejected.
        prefs.putString("token", "x");
        clickRow(messages, R.id.rvSubjects, 1);
        FragmentActivity teacher = next(messages);
        // With the rejected token, the thread opens to an error dialog rather than its messages.
        NetworkErrorDFragment dialog = dialog(teacher);

        // Meanwhile, reopening the home with the same token logs out at once and empties the
        // token.
        click(home, R.id.cvComplain);
        Activity again = next(home);
        waitFor("logout", again::isFinishing);
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", prefs.getString("token", ""));

        // For a rejected token the dialog's button reads Log out, not Retry.
        assertEquals("Log out", ((TextView) dialog.getView().findViewById(R.id.btRetry)).getText().toString());
        // The tap finishes the thread and starts the splash screen.
        tap(dialog.getView().findViewById(R.id.btRetry));
        assertTrue(teacher.isFinishing());
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(teacher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushReloadsTheOpenThreadQuietlyAndHidesItsEmptyView() throws Exception {
        Activity messages = messagesHome(StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD));
        // This is the thread that the push should reload.
        FragmentActivity english = emptyThread(messages);
        // a second screen of the same chat posts, as the other side of the thread would
        FragmentActivity again = emptyThread(messages);
        type(again, R.id.etMessage, "Is the English test on Friday?");
        click(again, R.id.btSend);
        waitFor("sent", () -> count(again, R.id.reyclerview_message_list) == 1);

        // The push names S52, the English chat, so the open English thread reloads, shows the
        // other screen's message and hides its empty view.
        push();
        waitFor("the reload", () -> count(english, R.id.reyclerview_message_list) == 1);
        assertEquals(View.GONE, english.findViewById(R.id.clNoComplain).getVisibility());

        // A push that arrives while offline still reloads, but it must not raise an error dialog.
        StandIn.offline();
        push();
        // With nothing to wait for, the looper is run 50 times with 20 ms pauses, about one
        // second, to give a failing reload time to show a dialog.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNull(english.getSupportFragmentManager().findFragmentByTag("NetworkError"));
    }

    @Test
    public void aPushThatFindsTheThreadEmptyLeavesASendsDialogOpen() throws Exception {
        Activity messages = messagesHome(StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD));
        FragmentActivity english = emptyThread(messages);
        String server = System.getProperty("shikshya.server");
        // a server that takes the message and has not answered yet
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Only the send goes to the silent socket. The address is restored right after the
            // click, so the push's reload reaches the real server.
            System.setProperty("shikshya.server", "http://127.0.0.1:" + slow.getLocalPort());
            type(english, R.id.etMessage, "Is the English test on Friday?");
            click(english, R.id.btSend);
            System.setProperty("shikshya.server", server);

            // addresses() is read as the requests the server has received, and this marks how many
            // came before the push.
            int asked = standIn.server.addresses().size();
            push();
            waitFor("the reload", () -> {
                List<String> since = standIn.server.addresses();
                // Only requests after the mark count, so the wait ends once the reload has fetched
                // the student's messages.
                return since.subList(asked, since.size()).toString().contains("teacherComplain/1001");
            });
            for (int i = 0; i < 50; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            // The reload finds the thread still empty, so its empty view stays shown and the
            // sending dialog tagged Complain remains added.
            assertEquals(View.VISIBLE, english.findViewById(R.id.clNoComplain).getVisibility());
            assertTrue(english.getSupportFragmentManager().findFragmentByTag("Complain").isAdded());
        }
    }

    @Test
    public void retryInEachOfTheHomesErrorDialogsKeepsTheSubjectsMessages() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        // Saved so the address can be restored after the home's loads fail.
        String server = System.getProperty("shikshya.server");
        StandIn.offline();
        click(home, R.id.cvComplain);
        FragmentActivity messages = next(home);
        // Opening the home while offline makes two loads fail, and each shows its own error
        // dialog.
        waitFor("two error dialogs", () -> errorDialogs(messages).size() == 2);
        // Restored only once both dialogs are up, so both loads have already failed.
        System.setProperty("shikshya.server", server);

        // Retry in one dialog loads the message rows.
        tap(errorDialogs(messages).get(0).getView().findViewById(R.id.btRetry));
        waitFor("messages", () -> count(messages, R.id.rvMessages) == 2);
        // Keeps the adapter now shown, so a later reload can be detected by a new adapter.
        RecyclerView.Adapter<?> shown = ((RecyclerView) messages.findViewById(R.id.rvMessages)).getAdapter();
        // Index 0 is taken again to reach the dialog still on screen, since errorDialogs only
        // lists dialogs that have a view.
        tap(errorDialogs(messages).get(0).getView().findViewById(R.id.btRetry));
        // The second retry must install a new adapter and still keep both message rows.
        waitFor("the reload", () -> ((RecyclerView) messages.findViewById(R.id.rvMessages)).getAdapter() != shown);
        assertEquals(2, count(messages, R.id.rvMessages));
    }

    /** Opens the English thread, which has no messages yet, and waits for its empty view. */
    private static FragmentActivity emptyThread(Activity messages) {
        clickRow(messages, R.id.rvSubjects, 2);
        FragmentActivity thread = next(messages);
        // An empty thread shows clNoComplain, so the wait ends once the load has found no
        // messages.
        waitFor("the empty thread", () -> thread.findViewById(R.id.clNoComplain).getVisibility() == View.VISIBLE);
        return thread;
    }

    /** A messages push for the first student, as a teacher's reply brings. */
    private static void push() {
        Bundle data = new Bundle();
        data.putString("action", "Complain");
        data.putString("regNo", "1001");
        data.putString("subjectId", "S52");
        Robolectric.buildService(ShikshyaMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    private static List<NetworkErrorDFragment> errorDialogs(FragmentActivity activity) {
        List<NetworkErrorDFragment> dialogs = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Dialogs without a view are left out, so only those on screen are counted.
            if (fragment instanceof NetworkErrorDFragment && fragment.getView() != null) {
                dialogs.add((NetworkErrorDFragment) fragment);
            }
        }
        return dialogs;
    }

    private static Activity messagesHome(Activity home) {
        click(home, R.id.cvComplain);
        Activity messages = next(home);
        // Both counts must match the seed, because the strip can finish loading before the message
        // rows do.
        waitFor("messages", () -> count(messages, R.id.rvMessages) == 2 && count(messages, R.id.rvSubjects) == 4);
        return messages;
    }

    /** Opens the subject at the position of the strip (0 = School) and waits for its thread. */
    private static FragmentActivity thread(Activity messages, int subject) {
        // The seeded threads hold two messages each.
        return thread(messages, subject, 2);
    }

    private static FragmentActivity thread(Activity messages, int subject, int size) {
        clickRow(messages, R.id.rvSubjects, subject);
        FragmentActivity thread = next(messages);
        waitFor("thread", () -> count(thread, R.id.reyclerview_message_list) == size);
        return thread;
    }

    private static void send(Activity thread, String message) {
        type(thread, R.id.etMessage, message);
        click(thread, R.id.btSend);
        waitFor("sent", () -> count(thread, R.id.reyclerview_message_list) == 3);
        assertEquals(message, text(row(thread, R.id.reyclerview_message_list, 2), R.id.text_message_body));
        // A successful send also clears the input box.
        assertEquals("", text(thread.getWindow().getDecorView(), R.id.etMessage));
    }

    private static void retryOnceTheServerIsBack(FragmentActivity activity, String server) {
        // The dialog is awaited before the address is restored, so the failed request has already
        // run.
        NetworkErrorDFragment dialog = dialog(activity);
        System.setProperty("shikshya.server", server);
        tap(dialog.getView().findViewById(R.id.btRetry));
    }

    /** A click, then the main looper runs: ButterKnife re-enables clicks from a posted task. */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static NetworkErrorDFragment dialog(FragmentActivity activity) {
        waitFor("error dialog", () -> activity.getSupportFragmentManager().findFragmentByTag("NetworkError") != null);
        NetworkErrorDFragment dialog = (NetworkErrorDFragment) activity.getSupportFragmentManager().findFragmentByTag("NetworkError");
        // The dialog must have a view, or there would be no Retry button to tap.
        assertNotNull(dialog.getView());
        return dialog;
    }

    private static boolean bold(View row) {
        Typeface typeface = ((TextView) row.findViewById(R.id.tvMessageDefault)).getTypeface();
        // A null typeface counts as not bold.
        return typeface != null && typeface.getStyle() == Typeface.BOLD;
    }
}
