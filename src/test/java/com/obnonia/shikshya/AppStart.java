/*
 * Runs a whole app start under Robolectric and reports where it ends. launch first resets static
 * state that an earlier test in the JVM may have left, then finds the launcher activity and builds
 * each activity that the previous one started until one starts nothing. visibleTexts walks the
 * last window's view tree depth-first and keeps only the shown, non-empty texts. The test sets the
 * shikshya.server property before launch, so the server address is already in place when the first
 * screen starts.
 */
package com.obnonia.shikshya;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import schoolserver.SchoolServer;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric as a user opens it: the Application, then the manifest's launcher
 * activity and every activity it starts in turn; prints the texts that the last screen shows.
 * Unless shikshya.server names a server, it first starts the school server's stand-in on this
 * machine (port: schoolserver.port) and points the app at it. The README's start command runs it
 * (mvn test -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Starts the launcher and follows the activities it opens; returns the screen reached. */
    public static Activity launch() {
        freshProcess();
        // The query is limited to this app's package. get(0) takes the first match and throws
        // IndexOutOfBoundsException if the manifest declares no launcher.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Intent intent = main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity activity = null;
        // Each round builds one activity through its whole start, idles the main looper so that
        // posted work can start the next one, and then takes that intent. The loop ends at the
        // first activity that starts nothing.
        while (intent != null) {
            activity = start(intent);
            ShadowLooper.idleMainLooper();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /**
     * What a new process starts without: a database helper held, or ButterKnife's click guard left
     * closed, by an earlier test in this JVM.
     */
    public static void freshProcess() {
        OpenHelperManager.setHelper(null);
        // The field is set by name through reflection, so if the library renames it, this fails
        // only at run time.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) {
        try {
            // The intent needs an explicit component; getComponent() returning null gives a
            // NullPointerException. The cast is unchecked, so a class that is not an Activity
            // fails inside buildActivity instead.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Wrapped in an unchecked exception so that launch and StandIn.next need not declare
            // it.
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the visible text views, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is hidden, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void start() {
        if (System.getProperty("shikshya.server") == null) {
            // The port comes from the schoolserver.port property and is 0 when that is unset. The
            // server is left running for the rest of the JVM.
            SchoolServer server = SchoolServer.start(Integer.getInteger("schoolserver.port", 0));
            System.setProperty("shikshya.server", server.url());
        }
        Activity activity = launch();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        for (String text : visibleTexts(activity)) {
            System.out.println("  " + text);
        }
    }
}
