package com.obnonia.shikshya;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the school server's stand-in for a test, points the app at it, and drives the app's
 * screens as a user does.
 */
public class StandIn extends ExternalResource {

    public static final String SCHOOL = "101";
    public static final String PHONE = "9841000001";
    public static final String PASSWORD = "secret123";

    /**
     * Set in before(); null until the rule has run.
     */
    public SchoolServer server;

    @Override
    protected void before() {
        AppStart.freshProcess();
        // Port 0 is passed here instead of the schoolserver.port property that AppStart.start
        // reads.
        server = SchoolServer.start(0);
        System.setProperty("shikshya.server", server.url());
    }

    @Override
    protected void after() {
        server.stop();
        // Clearing the property lets a later AppStart.start see no server and start its own.
        System.clearProperty("shikshya.server");
    }

    /** The stand-in's seed, stubs/server/data.json, to change before {@link #useSeed}. */
    public static JsonObject seedData() throws IOException {
        // The path is relative, so tests must run with the project root as the working directory.
        return new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Makes the servers started from now on load this seed (until schoolserver.data is cleared). */
    public static void useSeed(JsonObject data) throws IOException {
        Path file = Files.createTempFile("data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        // A system property, so it stays in force for every later test in the JVM until cleared.
        System.setProperty("schoolserver.data", file.toString());
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 15 seconds from now. fail throws an AssertionError, which is what ends
        // the loop on timeout.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            try {
                // The short sleep gives the server's threads time to answer between looper passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One more pass runs whatever the callback that satisfied the condition posted.
        ShadowLooper.idleMainLooper();
    }

    /** The activity that the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity removes the intent from the queue, so a second next for the same
        // start fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail(from.getClass().getSimpleName() + " started no activity");
        }
        return (T) AppStart.start(intent);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Throws NullPointerException if the id is not in the activity's layout.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the row at the position once the list shows it. */
    public static void clickRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        waitFor("row " + position, () -> {
            // A RecyclerView binds rows only during layout, so each poll measures and lays it out
            // as 480x2000. A row that does not fit in that height is never bound, and the wait
            // times out.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Looked up again because the holder found inside the lambda is not kept.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Network errors: the app is pointed at a closed port; the stand-in keeps its sessions. */
    public static void offline() {
        // Nothing listens on port 1 of the loopback address, so every call is refused. Setting the
        // property back to server.url() restores the connection with the same server state.
        System.setProperty("shikshya.server", "http://127.0.0.1:1");
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The visible text views' texts, trimmed, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (String text : AppStart.visibleTexts(activity)) {
            texts.add(text.trim());
        }
        return texts;
    }

    /** The texts of the view's text views, the hidden ones too. */
    public static void collect(View view, List<String> texts) {
        // Unlike AppStart.collect, it checks no visibility, so hidden views are included.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // The instanceof test sits in the loop condition, so a non-group view stops before any
        // cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The list's number of rows; -1 while it has no adapter or is not shown. */
    public static int count(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // -1 keeps "not ready" apart from an empty list (0). Only this view's own visibility is
        // checked, not its ancestors'.
        return list.getAdapter() == null || list.getVisibility() != View.VISIBLE ? -1 : list.getAdapter().getItemCount();
    }

    /** The row at the position, laid out on a large screen so that every row is bound. */
    public static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Measures 2000x4000 so rows up to that total height are bound. A position beyond it has
        // no holder, which gives a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the window out as a phone's 480x900 px screen shows it. */
    public static void layOutPhone(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 900);
    }

    /**
     * Whether the view, after layOutPhone, is shown with a size within the 480x900 screen, or
     * within a scroll (a ScrollView, NestedScrollView or list) that is itself on the screen.
     */
    public static boolean onScreen(View view) {
        // A view with zero width or height counts as off screen even if it is visible.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        // Walks up to the nearest scrolling ancestor. For example, a view at y=1500 inside a
        // ScrollView whose content spans 0 to 2000 passes the content check, and the answer then
        // depends on whether the ScrollView itself is on screen.
        for (View parent = view; parent.getParent() instanceof View; ) {
            View child = parent;
            parent = (View) parent.getParent();
            if (parent instanceof ScrollView || parent instanceof NestedScrollView || parent instanceof RecyclerView) {
                int[] at = new int[2];
                view.getLocationInWindow(at);
                int[] from = new int[2];
                // child is the scroll container's direct content, so the view is checked against
                // the full scrolled area, not the container's visible part.
                child.getLocationInWindow(from);
                return at[0] >= from[0] && at[1] >= from[1] && at[0] + view.getWidth() <= from[0] + child.getWidth()
                        && at[1] + view.getHeight() <= from[1] + child.getHeight() && onScreen(parent);
            }
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Without a scroll, the view must fit 480x900. For example, y=850 with height 60 ends at
        // 910 and returns false.
        return at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= 480 && at[1] + view.getHeight() <= 900;
    }

    public static void press(DialogFragment dialog, int buttonId) {
        // getView() is null unless the dialog has been shown, which gives a NullPointerException
        // here.
        dialog.getView().findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** From a first start: English, the school, then the login with the parent's phone and password. */
    public static Activity logIn(String phone, String password) {
        // Assumes a first start, so the launcher stops on the language screen.
        Activity language = AppStart.launch();
        click(language, R.id.btConfirm);
        Activity schools = next(language);
        // Waits until the server's school list binds row 0 before clicking it.
        clickRow(schools, R.id.rvSchools, 0);
        Activity login = next(schools);
        type(login, R.id.etPhoneNumber, phone);
        type(login, R.id.etPassword, password);
        click(login, R.id.btLogin);
        // peekNextStartedActivity leaves the intent queued, so next(login) can still take it after
        // the server answers.
        waitFor("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }
}
