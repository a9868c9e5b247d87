/*
 * Robolectric tests of the registration screen and the verification-code screen it leads to, each
 * started directly with Robolectric rather than reached through the app. A school id is stored
 * before every test. signIn types a phone number, taps sign in, waits until the screen asks to
 * start another activity, and returns that activity through next. The expected code is read back
 * from the StandIn server with otpFor. Network failures come from setting the shikshya.server
 * property to a local address, then back to the server's URL before pressing the error dialog's
 * retry.
 */
package com.obnonia.shikshya.ui;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.StandIn;
import com.obnonia.shikshya.ui.NewUserManagementSystem.SetupPasswordActivity.SetupPasswordActivity;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.usermanagement.registrationActivity.RegistrationActivity;
import com.obnonia.shikshya.ui.usermanagement.verifyOtpActivity.VerifyOtpActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.obnonia.shikshya.StandIn.click;
import static com.obnonia.shikshya.StandIn.next;
import static com.obnonia.shikshya.StandIn.text;
import static com.obnonia.shikshya.StandIn.type;
import static com.obnonia.shikshya.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the older registration and code screens, which nothing opens; started directly. */
@RunWith(RobolectricTestRunner.class)
public class OlderRegistrationTest {

    /**
     * A number the server accepts, so it issues codes for it. The refusal test uses a different
     * number.
     */
    private static final String NEW_PHONE = "9841000002";

    @Rule
    public StandIn standIn = new StandIn();

    private final AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

    /** The school is chosen, as the school selection leaves it. */
    @Before
    public void chooseSchool() {
        // Runs before each test, so both screens always run with a school chosen.
        prefs.putString("school_id", StandIn.SCHOOL);
    }

    private static FragmentActivity registration() {
        return Robolectric.buildActivity(RegistrationActivity.class).setup().get();
    }

    private static FragmentActivity signIn(FragmentActivity registration, String phone) {
        type(registration, R.id.tvPhone, phone);
        click(registration, R.id.btSignin);
        // The request completes asynchronously, so this polls. peek leaves the intent queued so
        // that next can still take it.
        waitFor("code screen", () -> shadowOf(registration).peekNextStartedActivity() != null);
        return next(registration);
    }

    /**
     * Opens the drop-down, idles the looper so it appears, then selects and commits the entry at
     * position, as a tap would.
     */
    private static void pickCountry(FragmentActivity registration, int position) {
        MaterialBetterSpinner countries = registration.findViewById(R.id.mbsCountry);
        countries.performClick();
        ShadowLooper.idleMainLooper();
        countries.setListSelection(position);
        countries.performCompletion();
    }

    private static NetworkErrorDFragment errorDialog(FragmentActivity activity) {
        // After a failed request the dialog is added under the tag NetworkError. The wait polls
        // the fragment manager until a fragment of that class is there.
        waitFor("error dialog", () -> activity.getSupportFragmentManager().findFragmentByTag("NetworkError") instanceof NetworkErrorDFragment);
        return (NetworkErrorDFragment) activity.getSupportFragmentManager().findFragmentByTag("NetworkError");
    }

    @Test
    public void signInSendsACodeWhichVerifiesTheNumberAndLeadsToThePassword() {
        FragmentActivity registration = registration();
        // +977 is the default code. Position 1 gives India with +91, and position 0 is picked
        // again so that sign-in runs with +977.
        assertEquals("+977", text(registration, R.id.tvCountryCode));
        pickCountry(registration, 1);
        assertEquals("India", text(registration, R.id.mbsCountry));
        assertEquals("+91", text(registration, R.id.tvCountryCode));
        pickCountry(registration, 0);

        FragmentActivity verify = signIn(registration, NEW_PHONE);
        assertEquals(VerifyOtpActivity.class, verify.getClass());
        // The code screen shows the number with its country code and a one-minute countdown, and
        // resend stays disabled until the countdown ends.
        assertEquals("+977 " + NEW_PHONE, text(verify, R.id.tvLabel2));
        assertEquals("Resend in 01:00", text(verify, R.id.tvTime));
        assertFalse(verify.findViewById(R.id.btResend).isEnabled());

        EditText code = verify.findViewById(R.id.tvOtp);
        code.setText(standIn.server.otpFor(NEW_PHONE));
        // Pressing Done on the keyboard submits the code, with no button tap.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor("password screen", () -> shadowOf(verify).peekNextStartedActivity() != null);
        assertEquals(SetupPasswordActivity.class, next(verify).getClass());
        // A verified number is saved as parent_number and flagged as waiting for a password.
        assertEquals(NEW_PHONE, prefs.getString("parent_number", ""));
        assertTrue(prefs.getBoolean("password_set_waiting", false));
    }

    @Test
    public void theCodeCanBeResentAfterTheCountdownAndAWrongCodeIsRefused() {
        FragmentActivity verify = signIn(registration(), NEW_PHONE);
        // Kept so it can be submitted after the resend.
        String first = standIn.server.otpFor(NEW_PHONE);
        // Advancing 30 seconds moves the 60-second countdown to 00:30. A further 31 seconds passes
        // its end, which blanks the label and enables resend.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("Resend in 00:30", text(verify, R.id.tvTime));
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals("", text(verify, R.id.tvTime));
        assertTrue(verify.findViewById(R.id.btResend).isEnabled());

        click(verify, R.id.btResend);
        waitFor("resent", () -> "A new code has been sent".equals(ShadowToast.getTextOfLatestToast()));
        // The resend starts the countdown again, so the button is disabled again.
        assertFalse(verify.findViewById(R.id.btResend).isEnabled());
        EditText code = verify.findViewById(R.id.tvOtp);
        // If the resend produced the same code, the first code would still pass, so "000" is sent
        // instead to guarantee a wrong code.
        code.setText(first.equals(standIn.server.otpFor(NEW_PHONE)) ? "000" : first);
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor("refused", () -> "The verification code is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code shows both a toast and an error on the field, and starts no activity.
        assertEquals("The verification code is not correct", code.getError().toString());
        assertNull(shadowOf(verify).peekNextStartedActivity());
    }

    @Test
    public void theSupportNumbersDialAndEditGoesBackToTheNumber() {
        FragmentActivity verify = signIn(registration(), NEW_PHONE);
        // The support entry's label ends with the number that the dial intent must carry.
        assertEquals("Cosmos 9801000102", text(verify, R.id.call2));
        click(verify, R.id.call2);
        Intent dial = shadowOf(verify).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9801000102", dial.getData().toString());

        click(verify, R.id.btEdit);
        // Edit only finishes the code screen, so the user is back at the registration screen
        // beneath it.
        assertTrue(verify.isFinishing());
    }

    @Test
    public void anUnknownNumberIsRefusedAndNetworkErrorsAreRetried() {
        FragmentActivity registration = registration();
        type(registration, R.id.tvPhone, "9841999999");
        click(registration, R.id.btSignin);
        // A number the server does not know gets a toast and no code screen.
        waitFor("refused", () -> "This number is not registered with the school".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(registration).peekNextStartedActivity());

        // The failing address brings up the error dialog. The server's URL is restored before
        // retry so that the retried sign-in reaches it.
        System.setProperty("shikshya.server", "http://127.0.0.1:1");
        type(registration, R.id.tvPhone, NEW_PHONE);
        click(registration, R.id.btSignin);
        NetworkErrorDFragment error = errorDialog(registration);
        System.setProperty("shikshya.server", standIn.server.url());
        error.getView().findViewById(R.id.btRetry).performClick();
        waitFor("code screen", () -> shadowOf(registration).peekNextStartedActivity() != null);
        FragmentActivity verify = next(registration);

        // The same failure and retry is repeated for submitting the code.
        System.setProperty("shikshya.server", "http://127.0.0.1:1");
        EditText code = verify.findViewById(R.id.tvOtp);
        code.setText(standIn.server.otpFor(NEW_PHONE));
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        error = errorDialog(verify);
        System.setProperty("shikshya.server", standIn.server.url());
        error.getView().findViewById(R.id.btRetry).performClick();
        waitFor("password screen", () -> shadowOf(verify).peekNextStartedActivity() != null);
        assertEquals(SetupPasswordActivity.class, next(verify).getClass());
    }
}
