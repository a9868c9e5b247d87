/*
 * Drives the fee account screens end to end against the server that the StandIn rule runs. It logs
 * in, opens the statement from Home, reads its rows, pays through the amount and confirmation
 * dialogs into the pay options, and covers the error and session paths. The account field holds
 * the statement screen opened last. The helpers payOptions, returnTo, statementSize and
 * dialog(String) all read it, so it must be set before they are called. Row texts come from
 * rows(), which lays a list out tall enough that every row exists and then flattens their texts in
 * order.
 */
package com.obnonia.shikshya.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.khalti.widget.KhaltiButton;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.StandIn;
import com.obnonia.shikshya.data.AcademicDataAccess;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.ui.homeActivity.accountActivity.AccountActivity;
import com.obnonia.shikshya.ui.homeActivity.accountActivity.accountDetailActivity.AccountDetailActivity;
import com.obnonia.shikshya.ui.homeActivity.accountActivity.payActivity.PayOptionActivity;
import com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import static com.obnonia.shikshya.StandIn.click;
import static com.obnonia.shikshya.StandIn.collect;
import static com.obnonia.shikshya.StandIn.next;
import static com.obnonia.shikshya.StandIn.offline;
import static com.obnonia.shikshya.StandIn.press;
import static com.obnonia.shikshya.StandIn.text;
import static com.obnonia.shikshya.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * These are the preferences the app keeps. The tests write the token here and read the
     * logged_in flag, the stored class and the class name.
     */
    private final AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

    /**
     * The statement screen under test. It is set by openAccount or directly by a test, and every
     * helper that looks up dialogs or lists reads it.
     */
    private AccountActivity account;

    @Test
    public void theStatementIsDownloadedStoredShownWithItsBalanceAndARowOpensItsDetail() throws Exception {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        openAccount(home);
        // the seed's ledger of 1001, newest first: serial number, particulars, amount, running balance
        List<String> rows = rows(account, R.id.rvStatement);
        // Each statement row contributes five texts, so row n starts at index 5n. Indexes 0 to 4
        // are the newest entry and 25 to 29 the sixth and oldest. Index 1, the date, is skipped
        // here and compared with the detail screen below.
        assertEquals(Arrays.asList("6", "Online payment (Khalti)", "Rs. 2000.0", "Rs. 2700.0"), Arrays.asList(rows.get(0), rows.get(2), rows.get(3), rows.get(4)));
        assertEquals(Arrays.asList("5", "Transport fee", "Rs. 1200.0", "Rs. 4700.0"), Arrays.asList(rows.get(5), rows.get(7), rows.get(8), rows.get(9)));
        assertEquals(Arrays.asList("1", "Admission fee", "Rs. 5000.0", "Rs. 5000.0"), Arrays.asList(rows.get(25), rows.get(27), rows.get(28), rows.get(29)));
        // In the pending-payments list the first row gives particulars, date and amount, so
        // indexes 0 and 2 are checked here. Index 1 is checked in
        // aPaymentShowsTheLocalTimeItWasMadeAt.
        assertEquals(Arrays.asList("Fee paid from Khalti", "2000"), Arrays.asList(rows(account, R.id.rvPendingPayments).get(0), rows(account, R.id.rvPendingPayments).get(2)));

        RecyclerView list = account.findViewById(R.id.rvStatement);
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out.
        // rows() above laid out every row, so the holder for position 0 exists.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cvStatementItem).performClick();
        AccountDetailActivity detail = next(account);
        assertEquals("6", text(detail, R.id.tvSn));
        assertEquals(rows.get(1), text(detail, R.id.tvDate));
        assertEquals("Online payment (Khalti)", text(detail, R.id.tvParticulars));
        // The detail shows the amount with a leading minus and no Rs. prefix, unlike the list row.
        assertEquals("- 2000.0", text(detail, R.id.tvAmount));
        assertEquals("KHT-101-0001", text(detail, R.id.tvVoucher));

        // stored, and pulling down downloads it again
        AcademicDataAccess stored = new AcademicDataAccess(new DatabaseHelper(account));
        // Removing the stored ledger makes the reload observable: the wait ends only after a fresh
        // download has written all six entries back.
        stored.deleteFeeLedger("1001");
        // SwipeRefreshLayout has no getter for its refresh listener, so the private mListener
        // field is read by reflection and called directly, as a pull-down would call it. If the
        // library renames that field, this throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(account.findViewById(R.id.swipeRL))).onRefresh();
        waitFor("ledger again", () -> stored.getFeeLedger("1001").size() == 6);
    }

    @Test
    public void aPaymentShowsTheLocalTimeItWasMadeAt() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is forced so the expected local time does not depend on where the test
        // runs. It is restored in finally so later tests see the machine's zone again.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kathmandu"));
        try {
            openAccount(StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD));
            // the seed's Khalti payment, twenty days ago at 17:45; the server sends it in UTC
            assertEquals(LocalDate.now().minusDays(20) + " 17:45", rows(account, R.id.rvPendingPayments).get(1));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void onAPhonesScreenThePayActionAndTheStatementsRowsAreShown() {
        openAccount(StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD));
        // layOutPhone sizes the screen like a phone's, and every laid-out row must then show its
        // particulars on screen. The child-count check first makes sure the loop has rows to test.
        StandIn.layOutPhone(account);
        assertTrue(StandIn.onScreen(account.findViewById(R.id.tvToolbarPay)));
        RecyclerView list = account.findViewById(R.id.rvStatement);
        assertTrue(list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(StandIn.onScreen(list.getChildAt(i).findViewById(R.id.tvParticulars)));
        }
    }

    @Test
    public void payingAsksTheAmountConfirmsItAndOpensThePayOptionsWhereTheStandInsDoNotPay() {
        PayOptionActivity pay = payOptions(StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD));
        // All six pay options must be visible; payOptions has already waited for btSCT to show.
        for (int id : new int[] {R.id.btKhalti, R.id.btEbanking, R.id.btMbanking, R.id.btConnectIps, R.id.btSCT, R.id.btEsewa}) {
            assertTrue(pay.findViewById(id).isShown());
        }

        // The btEbanking option completes nothing, so only a toast follows and the screen stays
        // open.
        click(pay, R.id.btEbanking);
        assertEquals("Payment not completed", ShadowToast.getTextOfLatestToast());
        click(pay, R.id.btEsewa);
        // The btEsewa option starts another activity for a result. Its intent is only peeked, not
        // taken, so next(pay) can still pick up the started activity. That activity's result code
        // and intent are then handed back to pay by hand.
        waitFor("eSewa", () -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent esewa = shadowOf(pay).peekNextStartedActivity();
        Activity sdk = next(pay);
        shadowOf(pay).receiveResult(esewa, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        assertEquals("Canceled By User", ShadowToast.getTextOfLatestToast());
        // A cancelled payment must leave the pay options open and must not set RESULT_OK.
        assertFalse(pay.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    @Test
    public void anEmptyZeroOrNonNumericAmountIsRefused() {
        openAccount(StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD));
        // Each amount goes through a freshly opened PayPrice dialog. Empty text, zero in two
        // spellings, letters and a lone dot must all be refused before PayConfirm is ever added.
        for (String amount : new String[] {"", "0", "0.00", "abc", "."}) {
            click(account, R.id.tvToolbarPay);
            ((EditText) dialog("PayPrice").getView().findViewById(R.id.etAmount)).setText(amount);
            press(dialog("PayPrice"), R.id.btProceed);
            assertEquals("Invalid Amount", ShadowToast.getTextOfLatestToast());
            assertNull(dialog("PayConfirm"));
        }
    }

    @Test
    public void aPaymentTheStandInMakesIsProvedToTheServerAndTheStatementReloads() {
        PayOptionActivity pay = payOptions(StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD));
        // The checkout is set to return this token, and the server marks the token as paid, before
        // the btKhalti click. The verification that follows can therefore succeed.
        KhaltiButton.payNextCheckOut("khalti-token-1");
        standIn.server.markPaid("khalti-token-1", "270000");
        click(pay, R.id.btKhalti);
        waitFor("verified", () -> pay.isFinishing());
        assertEquals("SUCCESSFUL PAYMENT", ShadowToast.getTextOfLatestToast());

        // The pay options finish without delivering their result to the statement in this test, so
        // returnTo delivers it by hand. The reload then adds a seventh row whose balance, at index
        // 4, is zero, and the pay dialog is prefilled with that balance.
        returnTo(pay);
        waitFor("statement reloaded", () -> statementSize() == 7);
        assertEquals("Rs. 0.0", rows(account, R.id.rvStatement).get(4));
        click(account, R.id.tvToolbarPay);
        assertEquals("0", ((EditText) dialog("PayPrice").getView().findViewById(R.id.etAmount)).getText().toString());
    }

    @Test
    public void errorsShowTheDialogWhoseRetryRepeatsTheStep() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        // With the server unreachable, the statement shows the NetworkError dialog. Abort must
        // finish that screen. A second screen's Retry, once online again, must then load all six
        // rows.
        offline();
        click(home, R.id.cvAccount);
        AccountActivity first = next(home);
        waitFor("error dialog", () -> dialog(first) != null);
        press(dialog(first), R.id.btAbort);
        assertTrue(first.isFinishing());
        click(home, R.id.cvAccount);
        account = next(home);
        waitFor("error dialog", () -> dialog(account) != null);
        online();
        press(dialog(account), R.id.btRetry);
        waitFor("statement", () -> statementSize() == 6);

        // the pay options: their merchant details, then the proof of a payment
        offline();
        // Passing null continues from the statement already held in account. Pay options opened
        // offline cannot load their merchant details, so the wait for btSCT happens only after
        // Retry.
        PayOptionActivity pay = payOptions(null);
        waitFor("error dialog", () -> dialog(pay) != null);
        online();
        press(dialog(pay), R.id.btRetry);
        waitFor("Khalti", () -> pay.findViewById(R.id.btSCT).isShown());
        KhaltiButton.payNextCheckOut("khalti-token-2");
        standIn.server.markPaid("khalti-token-2", "270000");
        // Going offline after the checkout makes sending the proof of payment fail. Retry must
        // send it again and finish the pay options once the payment is verified.
        offline();
        click(pay, R.id.btKhalti);
        waitFor("error dialog", () -> dialog(pay) != null);
        online();
        press(dialog(pay), R.id.btRetry);
        waitFor("verified", () -> pay.isFinishing());
    }

    @Test
    public void a401EndsTheSession() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        // The server refuses this token, so the screen's first request fails with 401. The test
        // expects that to lead to the splash screen with logged_in cleared.
        prefs.putString("token", "x");
        click(home, R.id.cvAccount);
        AccountActivity screen = next(home);
        waitFor("logout", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.getBoolean("logged_in", false));
    }

    private void openAccount(Activity home) {
        click(home, R.id.cvAccount);
        account = next(home);
        // The seed holds six ledger entries, so this wait ends only once the adapter is set and
        // filled.
        waitFor("statement", () -> statementSize() == 6);
    }

    /** From Home (or the open statement): the pay action, the amount as prefilled, its confirmation, OK. */
    private PayOptionActivity payOptions(Activity home) {
        if (home != null) {
            openAccount(home);
        }
        click(account, R.id.tvToolbarPay);
        // The amount is prefilled with the balance shown on the newest statement row. The
        // confirmation repeats it and adds the registration number, the fee, the student's name
        // and the class built from the STCLASS and CLASSNAME preferences.
        assertEquals("2700.0", ((EditText) dialog("PayPrice").getView().findViewById(R.id.etAmount)).getText().toString());
        press(dialog("PayPrice"), R.id.btProceed);
        View confirmation = dialog("PayConfirm").getView();
        assertEquals(Arrays.asList("2700.0", "1001", "2700.0", "Aarav Sharma", prefs.getString("STCLASS", "") + " (" + prefs.getString("CLASSNAME", "") + ")"),
                Arrays.asList(text(confirmation, R.id.tvAmount), text(confirmation, R.id.tvRegNo), text(confirmation, R.id.tvFee),
                        text(confirmation, R.id.tvName), text(confirmation, R.id.tvClass)));
        press(dialog("PayConfirm"), R.id.btOk);
        // next(account) takes the activity that OK started. When continuing from an open
        // statement, the caller does its own waiting for the merchant details.
        PayOptionActivity pay = next(account);
        if (home != null) {
            waitFor("pay options", () -> pay.findViewById(R.id.btSCT).isShown());
        }
        return pay;
    }

    /** Hands the pay options' result back to the statement, as the system does when they close. */
    private void returnTo(PayOptionActivity pay) {
        // receiveResult finds the request code by matching this intent against the ones the
        // statement started. It therefore has to name PayOptionActivity, as that start did.
        Intent started = new Intent(account, PayOptionActivity.class);
        shadowOf(account).receiveResult(started, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    private void online() {
        // Sets the server property to the running server's URL, so requests made after a Retry
        // reach it again.
        System.setProperty("shikshya.server", standIn.server.url());
    }

    private int statementSize() {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) account.findViewById(R.id.rvStatement)).getAdapter();
        // Returns -1 while no adapter is set, so waits on a row count stay false until the list
        // has been filled.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private DialogFragment dialog(String tag) {
        // Runs pending main-looper work first, so fragment transactions caused by a click have
        // taken effect before the lookup.
        ShadowLooper.idleMainLooper();
        return (DialogFragment) account.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The error dialog on show (a dismissed one may still be found by its tag for a while). */
    private static DialogFragment dialog(FragmentActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NetworkError");
        // Only a dialog that is added and not being removed counts.
        return dialog != null && dialog.isAdded() && !dialog.isRemoving() ? dialog : null;
    }

    /** The texts of the list's rows, row by row. */
    private static List<String> rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // A RecyclerView creates views only for rows that fit. Measuring and laying it out 20000
        // pixels tall makes every row a child, so the texts cover the whole list.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), texts);
        }
        return texts;
    }
}
