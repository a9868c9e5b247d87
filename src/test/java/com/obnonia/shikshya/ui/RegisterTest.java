/*
 * Drives a parent's registration from first start to login under Robolectric. Each test picks
 * English and the first school, follows the login screen's Register link, and then fills fields
 * and presses buttons through StandIn's helpers. Every screen is taken from the activity that
 * started it, after waiting for that start, so each step needs the one before it. Besides screens,
 * the tests check the AppPreferences flags that decide where a later launch reopens, dialogs found
 * by fragment tag, toasts, field errors and the request addresses the server recorded.
 */
package com.obnonia.shikshya.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obnonia.shikshya.AppStart;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.StandIn;
import com.obnonia.shikshya.ui.NewUserManagementSystem.LoginActivity.LoginActivity;
import com.obnonia.shikshya.ui.NewUserManagementSystem.SetupPasswordActivity.SetupPasswordActivity;
import com.obnonia.shikshya.ui.NewUserManagementSystem.VerifyNumberActivity.VerifyNumberActivity;
import com.obnonia.shikshya.ui.dialogFragment.ContactDFragment;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.dialogFragment.NumberInvalidDFragment;
import com.obnonia.shikshya.ui.homeActivity.HomeActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.obnonia.shikshya.StandIn.click;
import static com.obnonia.shikshya.StandIn.next;
import static com.obnonia.shikshya.StandIn.offline;
import static com.obnonia.shikshya.StandIn.type;
import static com.obnonia.shikshya.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: register a parent's number, verify it with the code, set the password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /** A parent of school 101 with no password yet. */
    private static final String NEW_PHONE = "9841000002";

    /**
     * A JUnit rule on an instance field, so every test gets its own StandIn; the tests use its
     * server for verification codes, its url and the addresses it received.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Every registration flag below is read through this instance, which is fetched from
     * Robolectric's application.
     */
    private final AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

    /** From a first start: English, the school, the login screen's Register link. */
    private static FragmentActivity registerScreen() {
        Activity language = AppStart.launch();
        click(language, R.id.btConfirm);
        // The school list is the screen that the confirmed language screen started.
        Activity schools = next(language);
        StandIn.clickRow(schools, R.id.rvSchools, 0);
        // Row 0 is the school whose name the first test expects to see on the register screen;
        // choosing it opens the login screen, where after() presses Register.
        return after(next(schools), R.id.tvRegister);
    }

    /** Clicks the button and returns the screen it opens once the server has answered. */
    private static <T extends Activity> T after(Activity activity, int button) {
        // The click comes first, and then the check is repeated until Robolectric has recorded a
        // started activity; peek leaves that activity in place so that next() can take it.
        click(activity, button);
        waitFor("next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return next(activity);
    }

    /**
     * Registers NEW_PHONE and verifies it with the code the server issued for it, returning the
     * password screen, so the password test starts past both earlier steps.
     */
    private FragmentActivity verifiedNumber() {
        FragmentActivity register = registerScreen();
        type(register, R.id.etPhoneNumber, NEW_PHONE);
        FragmentActivity verify = after(register, R.id.btRegister);
        type(verify, R.id.etCode, standIn.server.otpFor(NEW_PHONE));
        return after(verify, R.id.btVerify);
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        // The tag is looked up once more after the wait; a fragment with this tag that is not a
        // DialogFragment would throw ClassCastException here, before the caller's instanceof check
        // runs.
        waitFor(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The error dialog is up: the server is back and Retry is pressed. */
    private void retry(FragmentActivity activity) {
        DialogFragment error = dialog(activity, "NetworkError");
        assertTrue(error instanceof NetworkErrorDFragment);
        // The property is pointed at the server's url before Retry is clicked, so the repeated
        // request is sent while it holds that address.
        System.setProperty("shikshya.server", standIn.server.url());
        error.getView().findViewById(R.id.btRetry).performClick();
        // This waits for the started screen but does not take it; each caller takes it with next()
        // afterwards.
        waitFor("next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    @Test
    public void aNewParentRegistersVerifiesSetsAPasswordAndLogsIn() {
        FragmentActivity register = registerScreen();
        assertTrue(AppStart.visibleTexts(register).contains("Sunrise Secondary School"));
        type(register, R.id.etPhoneNumber, NEW_PHONE);
        Activity verify = after(register, R.id.btRegister);
        assertEquals(VerifyNumberActivity.class, verify.getClass());
        assertTrue(AppStart.visibleTexts(verify).contains(NEW_PHONE));
        // The flag is set once the code has been requested, and a fresh launch in this state opens
        // the verify screen instead of the language screen.
        assertTrue(prefs.getBoolean("verify_waiting", false));
        assertEquals(VerifyNumberActivity.class, AppStart.launch().getClass());

        type(verify, R.id.etCode, standIn.server.otpFor(NEW_PHONE));
        Activity password = after(verify, R.id.btVerify);
        assertEquals(SetupPasswordActivity.class, password.getClass());
        // The default is the opposite of the expected value, so a key that was removed rather than
        // set to false still passes, while a key left true fails.
        assertFalse(prefs.getBoolean("verify_waiting", true));
        assertTrue(prefs.getBoolean("password_set_waiting", false));
        assertEquals(SetupPasswordActivity.class, AppStart.launch().getClass());

        type(password, R.id.etPassword, "newpass1");
        type(password, R.id.etConfirmPassword, "newpass1");
        // A matching pair of at least four characters, so both the device's check and the server's
        // rule let it through.
        Activity login = after(password, R.id.btSetPassword);
        assertEquals(LoginActivity.class, login.getClass());
        assertFalse(prefs.getBoolean("password_set_waiting", true));
        assertEquals("Your password is set. Please log in.", ShadowToast.getTextOfLatestToast());

        type(login, R.id.etPhoneNumber, NEW_PHONE);
        type(login, R.id.etPassword, "newpass1");
        // The empty default means that a missing REGNO fails the comparison, just as a wrong one
        // does.
        assertEquals(HomeActivity.class, after(login, R.id.btLogin).getClass());
        assertEquals("1003", prefs.getString("REGNO", ""));
        // setting the password and logging in sent it in the requests' bodies, not in their addresses
        assertFalse(standIn.server.addresses().toString().contains("newpass1"));
    }

    @Test
    public void anUnknownNumberIsShownInvalidAndContactUsShowsTheSupportNumbers() {
        FragmentActivity register = registerScreen();
        // The server knows no parent with this number.
        type(register, R.id.etPhoneNumber, "9841999999");
        click(register, R.id.btRegister);

        DialogFragment invalid = dialog(register, "NumberInvalid");
        assertTrue(invalid instanceof NumberInvalidDFragment);
        String text = ((TextView) invalid.getView().findViewById(R.id.tvLabel1)).getText().toString();
        assertTrue(text, text.contains("9841999999 is not registered"));
        // With default false, this passes only if the failed registration left the flag unset or
        // false.
        assertFalse(prefs.getBoolean("verify_waiting", false));
        // The failed registration leaves the user on the register screen.
        assertNull(shadowOf(register).peekNextStartedActivity());

        click(register, R.id.tvContactUs);
        DialogFragment contact = dialog(register, "Contact");
        assertTrue(contact instanceof ContactDFragment);
        String numbers = ((TextView) contact.getView().findViewById(R.id.obnoniaNo)).getText().toString();
        assertEquals("Obnonia 9801000101", numbers);
        contact.getView().findViewById(R.id.callObnonia).performClick();
        ShadowLooper.idleMainLooper(); // lets ButterKnife's click debouncing reset
        // Here the intent is taken rather than peeked, since nothing reads it later; ACTION_DIAL
        // opens the dialer with the number filled in, without placing the call.
        Intent dial = shadowOf(register).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9801000101", dial.getData().toString());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        FragmentActivity register = registerScreen();
        type(register, R.id.etPhoneNumber, NEW_PHONE);
        Activity verify = after(register, R.id.btRegister);
        type(verify, R.id.etCode, "000");
        click(verify, R.id.btVerify);

        // The toast carries the server's message, so waiting for it also waits for the answer;
        // only after that can the checks for no new screen and unchanged flags mean anything.
        waitFor("answer", () -> "The verification code is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(verify).peekNextStartedActivity());
        // A refused code keeps the user at verification, so a later launch still opens this
        // screen.
        assertTrue(prefs.getBoolean("verify_waiting", false));
        assertFalse(prefs.getBoolean("password_set_waiting", false));
    }

    @Test
    public void passwordsMustMatchAndTheServersRefusalIsShown() {
        Activity password = verifiedNumber();
        type(password, R.id.etPassword, "newpass1");
        type(password, R.id.etConfirmPassword, "newpass2");
        click(password, R.id.btSetPassword);
        // No wait is needed here: the mismatch is set as an error on the confirm field during the
        // click, so no request is sent.
        assertEquals("The passwords do not match",
                ((EditText) password.findViewById(R.id.etConfirmPassword)).getError().toString());

        // These match but are too short, and only the server refuses them, which is why the toast
        // needs waitFor.
        type(password, R.id.etPassword, "abc");
        type(password, R.id.etConfirmPassword, "abc");
        click(password, R.id.btSetPassword);
        waitFor("answer", () -> "The password must be at least 4 characters.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(password).peekNextStartedActivity());
        assertTrue(prefs.getBoolean("password_set_waiting", false));
    }

    @Test
    public void networkErrorsShowTheErrorDialogWhoseRetryRepeatsEachStep() {
        FragmentActivity register = registerScreen();
        type(register, R.id.etPhoneNumber, NEW_PHONE);
        // Only the next request is meant to fail: retry() points the server property back at the
        // server's url before Retry is clicked.
        offline();
        click(register, R.id.btRegister);
        retry(register);
        // retry() has already waited for this start, so next() can take the screen at once.
        FragmentActivity verify = next(register);
        assertEquals(VerifyNumberActivity.class, verify.getClass());

        type(verify, R.id.etCode, standIn.server.otpFor(NEW_PHONE));
        offline();
        click(verify, R.id.btVerify);
        retry(verify);
        FragmentActivity password = next(verify);
        assertEquals(SetupPasswordActivity.class, password.getClass());

        type(password, R.id.etPassword, "newpass1");
        type(password, R.id.etConfirmPassword, "newpass1");
        offline();
        click(password, R.id.btSetPassword);
        retry(password);
        // The third step follows the same offline, click and retry pattern, and it must still
        // clear the password flag.
        assertEquals(LoginActivity.class, next(password).getClass());
        assertFalse(prefs.getBoolean("password_set_waiting", true));
    }
}
