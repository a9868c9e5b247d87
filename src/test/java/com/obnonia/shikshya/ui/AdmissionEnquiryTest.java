/*
 * Sends the admission enquiry form from the login screen and checks what the StandIn server
 * stores. It also checks that empty required fields are marked and nothing is sent, and that a
 * server error and a lost connection both show the NetworkError dialog, whose Retry sends again.
 * Every test starts from a fresh launch through enquiryForm. fill enters a complete enquiry, which
 * tests then change field by field.
 */
package com.obnonia.shikshya.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obnonia.shikshya.AppStart;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.StandIn;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.usermanagement.AdmissionEnquiryForm;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import schoolserver.SchoolServer;

import static com.obnonia.shikshya.StandIn.click;
import static com.obnonia.shikshya.StandIn.next;
import static com.obnonia.shikshya.StandIn.type;
import static com.obnonia.shikshya.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** Issue 7: the admission enquiry from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AdmissionEnquiryTest {

    @Rule
    public StandIn standIn = new StandIn();

    /** From a first start: English, the school, the login screen's enquiry link. */
    private static FragmentActivity enquiryForm() {
        Activity language = AppStart.launch();
        click(language, R.id.btConfirm);
        Activity schools = next(language);
        StandIn.clickRow(schools, R.id.rvSchools, 0);
        Activity login = next(schools);
        click(login, R.id.tvAdmitEnqForm);
        return next(login);
    }

    private static void fill(Activity form) {
        type(form, R.id.etName, "Sushma Karki");
        type(form, R.id.etContact, "9841222333");
        type(form, R.id.etAddress, "Koteshwor");
        type(form, R.id.etRegistrationClass, "Six");
        type(form, R.id.etDOB, "2069-04-12");
        // Gender is a radio choice, so it is clicked rather than typed, and it reaches the server
        // as the word Female.
        click(form, R.id.rbFemale);
        type(form, R.id.etParentName, "Ramesh Karki");
        type(form, R.id.etPreviousSchool, "Little Flower School");
    }

    private static boolean marked(Activity form, int field) {
        View view = form.findViewById(field);
        // The drawable loaded here is a separate object from the field's background, so the two
        // are compared by their pixels with sameAs, not by identity.
        BitmapDrawable error = (BitmapDrawable) form.getResources().getDrawable(R.drawable.error_edit, null);
        return view.getBackground() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getBackground()).getBitmap().sameAs(error.getBitmap());
    }

    @Test
    public void anEnquiryReachesTheServerWithEachValueUnderItsOwnName() {
        FragmentActivity form = enquiryForm();
        assertEquals(AdmissionEnquiryForm.class, form.getClass());
        fill(form);
        click(form, R.id.btSubmit);

        waitFor("sent", form::isFinishing);
        assertEquals("Your admission enquiry has been sent", ShadowToast.getTextOfLatestToast());
        // This test sends only one enquiry, so index 0 is that enquiry.
        Map<String, String> stored = standIn.server.enquiries().get(0);
        assertEquals("Sushma Karki", stored.get("name"));
        assertEquals("9841222333", stored.get("contact_no"));
        assertEquals("Koteshwor", stored.get("address"));
        assertEquals("Six", stored.get("class"));
        assertEquals("2069-04-12", stored.get("dob"));
        assertEquals("Female", stored.get("gender"));
        assertEquals("Ramesh Karki", stored.get("father_name"));
        assertEquals("Little Flower School", stored.get("prev_school"));
        assertEquals(StandIn.SCHOOL, stored.get("schoolid"));
    }

    @Test
    public void anEmptyRequiredFieldIsMarkedAndNothingIsSent() {
        FragmentActivity form = enquiryForm();
        fill(form);
        // Only these two required fields are emptied, so exactly they must be marked, and a filled
        // field such as etName must not be.
        type(form, R.id.etContact, "");
        type(form, R.id.etDOB, "");
        click(form, R.id.btSubmit);

        assertTrue(marked(form, R.id.etContact));
        assertTrue(marked(form, R.id.etDOB));
        assertFalse(marked(form, R.id.etName));
        assertEquals("Please fill in the required information", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(standIn.server.enquiries().isEmpty());
    }

    @Test
    public void serverAndNetworkErrorsShowTheErrorDialogAndRetrySendsAgain() {
        FragmentActivity form = enquiryForm();
        fill(form);
        // a school the server does not know: it answers 404
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).putString("school_id", "999");
        click(form, R.id.btSubmit);
        NetworkErrorDFragment error = errorDialog(form);
        assertEquals("Unexpected error on Server",
                ((TextView) error.getView().findViewById(R.id.tvTitle)).getText().toString());
        error.dismiss();
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).putString("school_id", StandIn.SCHOOL);

        // the presenter keeps its first service, so the server itself goes away and comes back
        int port = Integer.parseInt(standIn.server.url().replaceAll(".*:", ""));
        standIn.server.stop();
        click(form, R.id.btSubmit);
        NetworkErrorDFragment offline = errorDialog(form);
        // The second failure must add a new NetworkError dialog, not find the dismissed first one
        // again.
        assertNotSame(error, offline);
        // The restarted server is assigned to the rule's field, so the assertions below read the
        // new server's enquiries.
        standIn.server = SchoolServer.start(port);
        offline.getView().findViewById(R.id.btRetry).performClick();

        waitFor("sent", form::isFinishing);
        // Exactly one enquiry is on the restarted server, because the failed attempts stored
        // nothing there.
        assertEquals(1, standIn.server.enquiries().size());
    }

    private static NetworkErrorDFragment errorDialog(FragmentActivity form) {
        // Also waits for the dialog's view, because callers read its title and press Retry inside
        // it.
        waitFor("error dialog", () -> form.getSupportFragmentManager().findFragmentByTag("NetworkError") instanceof NetworkErrorDFragment
                && ((NetworkErrorDFragment) form.getSupportFragmentManager().findFragmentByTag("NetworkError")).getView() != null);
        return (NetworkErrorDFragment) form.getSupportFragmentManager().findFragmentByTag("NetworkError");
    }
}
