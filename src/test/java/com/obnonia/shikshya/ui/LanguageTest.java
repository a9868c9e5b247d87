/*
 * Drives the app from its first launch to Home and checks which language the screens use. The flow
 * chooses Nepali on the language screen, picks the first school and logs in. It then checks that
 * Home's nine cards and its drawer show Nepali words, with the language item offering English.
 * Choosing that item restarts Home, which must then show English words and a Nepali language item.
 */
package com.obnonia.shikshya.ui;

import android.app.Activity;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.obnonia.shikshya.AppStart;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.StandIn;
import com.obnonia.shikshya.ui.LanguageSelection.LanguageSelectionActivity;
import com.obnonia.shikshya.ui.homeActivity.HomeActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.obnonia.shikshya.StandIn.click;
import static com.obnonia.shikshya.StandIn.next;
import static com.obnonia.shikshya.StandIn.text;
import static com.obnonia.shikshya.StandIn.type;
import static com.obnonia.shikshya.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Rule
    public StandIn standIn = new StandIn();

    @After
    public void english() {
        // Locale's default is static state shared by every test in the same JVM, so after each
        // test it goes back to English, whatever the language switch set it to.
        Locale.setDefault(Locale.ENGLISH);
    }

    @Test
    public void nepaliChosenOnTheFirstStartShowsHomeInNepaliUntilEnglishIsChosenInTheDrawer() {
        // On a fresh start the first screen must be the language picker, which the next line
        // asserts before anything is tapped.
        Activity language = AppStart.launch();
        assertEquals(LanguageSelectionActivity.class, language.getClass());
        // Nepali is selected before Confirm, so the screens that follow are expected in Nepali.
        click(language, R.id.cvNepali);
        click(language, R.id.btConfirm);
        Activity schools = next(language);
        // The school list already shows its label and search hint in Nepali, so the choice takes
        // effect before login.
        assertEquals("आफ्नो विद्यालय छान्नुहोस्", text(schools, R.id.tvLabel1));
        assertEquals("खोज्नुहोस्", ((EditText) schools.findViewById(R.id.etSearch)).getHint().toString());
        // Tapping the first school row is what opens the login screen.
        StandIn.clickRow(schools, R.id.rvSchools, 0);
        Activity login = next(schools);
        type(login, R.id.etPhoneNumber, StandIn.PHONE);
        type(login, R.id.etPassword, StandIn.PASSWORD);
        click(login, R.id.btLogin);
        // Login completes in the background, so the test polls until the login screen has started
        // its next activity, rather than reading it at once.
        waitFor("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        // follow walks through any restarts that the language setup causes, so the screen reached
        // is the last one started.
        Activity home = follow(next(login));
        assertEquals(HomeActivity.class, home.getClass());
        // The words are given in the same order as the card ids in assertCards.
        assertCards(home, "खाता", "परीक्षा", "गृहकार्य", "पात्रो", "सन्देशहरू", "सम्पर्कहरू", "हाजिरी", "बिदा", "अनलाइन कक्षा");
        assertEquals("खाता", drawerItem(home, R.id.nav_account));
        // While the app is in Nepali, the language item is titled with the other language.
        assertEquals("English", drawerItem(home, R.id.nav_language));

        ((NavigationView) home.findViewById(R.id.nvView)).getMenu().performIdentifierAction(R.id.nav_language, 0);
        // The switch restarts the screen, so follow runs from Home to reach the Home that was
        // rebuilt.
        Activity english = follow(home);
        assertEquals(HomeActivity.class, english.getClass());
        assertCards(english, "Account", "Exam", "Homework", "Calendar", "Messages", "Contacts", "Attendance", "Leave", "Online class");
        assertEquals("Account", drawerItem(english, R.id.nav_account));
        assertEquals("नेपाली", drawerItem(english, R.id.nav_language));
    }

    /** Each of Home's cards, in turn, shows the word. */
    private static void assertCards(Activity home, String... words) {
        // words[i] is matched with cards[i], so the two orders must agree, and passing fewer than
        // nine words throws ArrayIndexOutOfBoundsException.
        int[] cards = {R.id.cvAccount, R.id.cvExam, R.id.cvHomeWork, R.id.cvCalendar, R.id.cvComplain,
                R.id.cvContacts, R.id.cvAttendance, R.id.cvLeave, R.id.cvOnlineClass};
        for (int i = 0; i < cards.length; i++) {
            List<String> texts = new ArrayList<>();
            // collect gathers the texts from the card's whole view tree, so the word may sit in
            // any child view.
            StandIn.collect(home.findViewById(cards[i]), texts);
            // On failure, the message lists every text the card held.
            assertTrue(texts + " holds " + words[i], texts.contains(words[i]));
        }
    }

    private static String drawerItem(Activity home, int id) {
        // The title is read straight from the NavigationView's menu, so the drawer never needs to
        // be open.
        return ((NavigationView) home.findViewById(R.id.nvView)).getMenu().findItem(id).getTitle().toString();
    }

    /** The screen that the activity's starts lead to, following the language restarts. */
    private static Activity follow(Activity from) {
        Activity activity = from;
        // If from started nothing, from itself is returned. The loop ends only once each pending
        // start has been taken by next.
        while (shadowOf(activity).peekNextStartedActivity() != null) {
            activity = next(activity);
        }
        return activity;
    }
}
