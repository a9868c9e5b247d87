/*
 * Robolectric tests of Home's navigation drawer, its top-right menu and the dialogs they lead to.
 * They cover switching between the parent's two children, Update refreshing the stored student and
 * the push-topic subscriptions, update errors with Retry, language switching, logout, the offers
 * shown on launch, the About key hash and a 401 ending the session. Tests log in through the
 * StandIn rule and drive menus through performIdentifierAction or the popup's ListView. dialog
 * finds fragments by tag, and follow walks chains of started activities to the final screen.
 * english restores the default locale after each test, so a language switch does not carry into
 * the next one.
 */
package com.obnonia.shikshya.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.obnonia.shikshya.AppStart;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.StandIn;
import com.obnonia.shikshya.data.SchoolDataAccess;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.model.StudentInfo;
import com.obnonia.shikshya.ui.LanguageSelection.LanguageSelectionActivity;
import com.obnonia.shikshya.ui.aboutActivity.AboutActivity;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.homeActivity.HomeActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

import static com.obnonia.shikshya.StandIn.click;
import static com.obnonia.shikshya.StandIn.text;
import static com.obnonia.shikshya.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

    @After
    public void english() {
        Locale.setDefault(Locale.ENGLISH);
    }

    @Test
    public void pickingTheOtherChildInTheHeaderMakesHerTheCurrentStudent() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        NavigationView drawer = home.findViewById(R.id.nvView);
        View header = drawer.getHeaderView(0);
        // The header's drop button turns the drawer menu into the list of students, which has two
        // entries for this login, the first one checked.
        header.findViewById(R.id.ibDrop).performClick();
        Menu students = drawer.getMenu();
        assertEquals(2, students.size());
        assertEquals("Aarav Sharma", students.getItem(0).getTitle().toString());
        assertTrue(students.getItem(0).isChecked());
        assertEquals("Anisha Sharma", students.getItem(1).getTitle().toString());

        // Picking the second student must store her registration number, class, section, photo and
        // school in preferences and refresh the header.
        students.performIdentifierAction(students.getItem(1).getItemId(), 0);
        ShadowLooper.idleMainLooper();
        assertEquals("1002", prefs.getString("REGNO", ""));
        assertEquals("8", prefs.getString("STCLASSID", ""));
        assertEquals("81", prefs.getString("STSECTION", ""));
        assertEquals("photo-1002.png", prefs.getString("STPPHOTO", ""));
        assertEquals("101", prefs.getString("school_id", ""));
        assertEquals("Anisha Sharma", text(header, R.id.tvName));
        assertEquals("Sunrise Secondary School", text(header, R.id.tvSchool));
        assertEquals("Class Eight - A", text(header, R.id.tvClass));
        assertEquals("Reg No : 1002", text(header, R.id.tvRegNo));
        // nav_account being present again shows that the drawer has gone back to its navigation
        // menu after the pick.
        assertTrue(drawer.getMenu().findItem(R.id.nav_account) != null);
        // Home is shown again for her: her school, and her class's online exams
        assertTrue(AppStart.visibleTexts(home).contains("Sunrise Secondary School"));
        // HomeActivity.onlineExams is a static field. The wait ends only when it holds class 8's
        // exams, which shows Home reloaded for the picked student.
        waitFor("class 8's exams", () -> HomeActivity.onlineExams != null && !HomeActivity.onlineExams.isEmpty()
                && HomeActivity.onlineExams.get(0).getClassid().equals("8"));
    }

    @Test
    public void theMenusUpdateStoresTheStudentsDetailsAndMovesThePushTopics() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        // as if the student had been in class Eight A at the last login
        SchoolDataAccess store = new SchoolDataAccess(new DatabaseHelper(home));
        // Rewrites the first stored student to class 8, section 81. Update must then bring back
        // the server's class 5, section 51.
        StudentInfo before = store.getStudents().get(0);
        before.setStClassId("8");
        before.setStSectionId("81");
        store.updateStudentInfo(before);
        // Clears the topics left from login, so only the two planted ones remain. Topics are named
        // school_class and school_class_section, for example 101_8 and 101_8_81.
        FirebaseMessaging.getInstance().getTopics().clear();
        FirebaseMessaging.getInstance().subscribeToTopic("101_8");
        FirebaseMessaging.getInstance().subscribeToTopic("101_8_81");

        update(home);
        // The toast is the signal that the update finished. The store, the topics and the header
        // are checked only after it.
        waitFor("updated", () -> "Student Info Updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", store.getStudents().get(0).getStClassId());
        assertEquals("51", store.getStudents().get(0).getStSectionId());
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains("101_8"));
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains("101_8_81"));
        // The subscriptions moved with the class: the old 101_8 pair is gone and the 101_5 pair,
        // built from school 101, class 5 and section 51, is present.
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("101_5"));
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("101_5_51"));
        assertEquals("Class Five - A", text(((NavigationView) home.findViewById(R.id.nvView)).getHeaderView(0), R.id.tvClass));
    }

    @Test
    public void updateErrorsShowTheErrorDialogWhoseRetryRepeatsTheUpdate() {
        FragmentActivity home = (FragmentActivity) StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        // a student the server does not know for this parent: it answers 404
        prefs.putString("REGNO", "1003");
        update(home);
        // The 404 for the unknown registration number raises the same NetworkError dialog as a
        // network failure.
        waitFor("server error", () -> dialog(home, "NetworkError") instanceof NetworkErrorDFragment);
        prefs.putString("REGNO", "1001");
        // The known number is restored before Retry, so success shows that Retry reruns the update
        // with the current preferences.
        dialog(home, "NetworkError").getView().findViewById(R.id.btRetry).performClick();
        waitFor("updated", () -> "Student Info Updated".equals(ShadowToast.getTextOfLatestToast()));

        // Stopping the server turns the next update into a connection failure, which must raise
        // the dialog too.
        standIn.server.stop();
        update(home);
        waitFor("network error", () -> dialog(home, "NetworkError") instanceof NetworkErrorDFragment);
    }

    @Test
    public void theNetworkErrorDialogSaysSoAtAReadableWidth() {
        FragmentActivity home = (FragmentActivity) StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        standIn.server.stop();
        update(home);
        waitFor("network error", () -> dialog(home, "NetworkError") instanceof NetworkErrorDFragment);
        View panel = dialog(home, "NetworkError").getView();
        assertEquals("No connection", text(panel, R.id.tvTitle));
        assertEquals("Network error. Check your connection.", text(panel, R.id.tvLabel2));
        // After layout the panel must be at least 240 px wide. The actual width goes into the
        // failure message.
        assertTrue("width " + panel.getWidth(), panel.getWidth() >= 240);
    }

    @Test
    public void theLanguageItemSwitchesToNepaliAndBackRestartingHomeEachTime() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        ((NavigationView) home.findViewById(R.id.nvView)).getMenu().performIdentifierAction(R.id.nav_language, 0);
        // Choosing the item finishes Home at once, and follow then walks the restart chain to the
        // new Home.
        assertTrue(home.isFinishing());
        Activity nepali = follow(home);
        assertEquals("ne", prefs.getString("language", ""));
        // The item names the language it would switch to, so in Nepali it reads English, and after
        // switching back it reads the Nepali name.
        assertEquals("English", ((NavigationView) nepali.findViewById(R.id.nvView)).getMenu().findItem(R.id.nav_language).getTitle().toString());

        ((NavigationView) nepali.findViewById(R.id.nvView)).getMenu().performIdentifierAction(R.id.nav_language, 0);
        Activity english = follow(nepali);
        assertEquals("en", prefs.getString("language", ""));
        assertEquals("नेपाली", ((NavigationView) english.findViewById(R.id.nvView)).getMenu().findItem(R.id.nav_language).getTitle().toString());
    }

    @Test
    public void logOutAsksFirstCancelKeepsAllAndOkClearsAllAndReturnsToTheStart() {
        FragmentActivity home = (FragmentActivity) StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        NavigationView drawer = home.findViewById(R.id.nvView);
        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        ShadowLooper.idleMainLooper();
        // btEdit closes the logout dialog without logging out: the dialog is gone, and logged_in
        // and both stored students remain.
        dialog(home, "logout_fragment").getView().findViewById(R.id.btEdit).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(dialog(home, "logout_fragment"));
        assertTrue(prefs.getBoolean("logged_in", false));
        assertEquals(2, new SchoolDataAccess(new DatabaseHelper(home)).getStudents().size());

        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        ShadowLooper.idleMainLooper();
        // btOk clears login, token, students and contacts, and the chain of started screens ends
        // at language selection.
        dialog(home, "logout_fragment").getView().findViewById(R.id.btOk).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prefs.getBoolean("logged_in", false));
        assertEquals("", prefs.getString("token", ""));
        assertTrue(new SchoolDataAccess(new DatabaseHelper(home)).getStudents().isEmpty());
        assertTrue(new SchoolDataAccess(new DatabaseHelper(home)).getContacts().isEmpty());
        assertEquals(LanguageSelectionActivity.class, follow(home).getClass());
    }

    @Test
    public void anUpdateFlagOffersTheUpdateWhichOpensTheStoreOrIsIgnored() {
        StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        // application_update set to false makes the next launch offer an update in a dialog under
        // the NetworkError tag.
        prefs.putBoolean("application_update", false);
        FragmentActivity home = (FragmentActivity) AppStart.launch();
        DialogFragment offer = dialog(home, "NetworkError");
        assertEquals("Update available", text(offer.getView(), R.id.tvTitle));
        offer.getView().findViewById(R.id.btIgnore).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(dialog(home, "NetworkError"));
        assertNull(shadowOf(home).getNextStartedActivity());
        // Ignore dismisses the offer, starts nothing and leaves the flag false, so the offer comes
        // back on the next launch.
        assertFalse(prefs.getBoolean("application_update", true));

        FragmentActivity again = (FragmentActivity) AppStart.launch();
        dialog(again, "NetworkError").getView().findViewById(R.id.btUpdate).performClick();
        Intent store = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.obnonia.shikshya", store.getDataString());
        // Update opens the store page with ACTION_VIEW and sets the flag true, which stops further
        // offers.
        assertTrue(prefs.getBoolean("application_update", false));

        // the student's details changed on the server: Update loads them
        prefs.putBoolean("student_info_update1001", false);
        FragmentActivity third = (FragmentActivity) AppStart.launch();
        assertEquals("Student details changed", text(dialog(third, "NetworkError").getView(), R.id.tvTitle));
        dialog(third, "NetworkError").getView().findViewById(R.id.btUpdate).performClick();
        waitFor("updated", () -> "Student Info Updated".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(prefs.getBoolean("student_info_update1001", false));
    }

    @Test
    public void aboutShowsTheAppsKeyHash() throws Exception {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        // a signed app, as installed
        PackageInfo info = shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName());
        // A planted signature gives the key-hash code bytes to hash. Its content matters only as
        // input to the expected value below.
        info.signatures = new Signature[]{new Signature("308201a53082010ea003020102")};
        ((NavigationView) home.findViewById(R.id.nvView)).getMenu().performIdentifierAction(R.id.nav_about, 0);
        Activity about = StandIn.next(home);
        assertEquals(AboutActivity.class, about.getClass());

        click(about, R.id.getHash);
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        byte[] digest = sha256.digest((home.getPackageName() + " " + info.signatures[0].toCharsString()).getBytes(StandardCharsets.UTF_8));
        // Expected toast: SHA-256 of the package name, a space and the signature's character form;
        // the first 9 bytes are Base64-encoded without padding and cut to 11 characters. Nine
        // bytes give exactly 12 Base64 characters, so the cut drops the last one.
        String expected = Base64.getEncoder().withoutPadding().encodeToString(Arrays.copyOf(digest, 9)).substring(0, 11);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void a401EndsTheSessionAndReturnsToTheStartWithTheCodesMessage() {
        StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        prefs.putString("token", "x");
        // Home opens, and its first call to the server is answered 401
        Activity[] screen = {AppStart.launch()};
        waitFor("the start", () -> (screen[0] = follow(screen[0])) instanceof LanguageSelectionActivity);
        assertEquals("You have logged in on another device. Please log in again.", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("logged_in", false));
        // The logout cleared REGNO and the stored students as well as logged_in.
        assertEquals("", prefs.getString("REGNO", ""));
        assertTrue(new SchoolDataAccess(new DatabaseHelper(screen[0])).getStudents().isEmpty());
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null both when no fragment has the tag and when the fragment is still found but
        // no longer added, such as just after it was dismissed.
        return dialog != null && dialog.isAdded() ? dialog : null;
    }

    /** The top-right menu's Update item. */
    private static void update(Activity home) {
        click(home, R.id.ivMenu);
        // The popup's content may wrap its list, so findList searches it for the ListView.
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView items = findList(popup);
        // Clicks position 0, passing nav_update as the item id.
        items.performItemClick(null, 0, R.id.nav_update);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Searches depth-first and returns the first ListView found, or null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The screen that the activity's starts lead to, following restarts. */
    private static Activity follow(Activity from) {
        Activity activity = from;
        // Each step takes the next started activity through StandIn.next. A chain such as Home to
        // splash to language selection therefore ends on its last screen, and an activity that
        // started nothing is returned unchanged.
        while (shadowOf(activity).peekNextStartedActivity() != null) {
            activity = StandIn.next(activity);
        }
        return activity;
    }
}
