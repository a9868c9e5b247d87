/*
 * Checks the code the user typed and lets them ask for a new one. Verification calls the auth
 * service directly, and VerifyNumberActivity's body helpers judge the reply. Resending goes
 * through RegisterPresenter, whose answer comes back in onNumberValidated, showError or
 * showNetworkError. lastRequest and lastOtp record the last action so retryVerifyOtp can repeat it
 * from an error dialog. On success the number and the waiting flags are written to AppPreferences
 * before SetupPasswordActivity opens in a fresh task. Both kinds of request share one progress
 * dialog field, so showing one first closes the other.
 */
package com.obnonia.shikshya.ui.usermanagement.verifyOtpActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.data.SchoolDataAccess;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.model.StudentInfo;
import com.obnonia.shikshya.model.itemModels.NoticeItem;
import com.obnonia.shikshya.remote.ServiceFactory;
import com.obnonia.shikshya.ui.NewUserManagementSystem.RegisterActivity.RegisterPresenter;
import com.obnonia.shikshya.ui.NewUserManagementSystem.RegisterActivity.RegisterView;
import com.obnonia.shikshya.ui.NewUserManagementSystem.SetupPasswordActivity.SetupPasswordActivity;
import com.obnonia.shikshya.ui.NewUserManagementSystem.VerifyNumberActivity.VerifyNumberActivity;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.dialogFragment.ProgressDFragment;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Older OTP screen, opened by RegistrationActivity with extras "phone_number" and "country_code".
 * The code is checked with verifyOTP (on the keyboard's Done action); a new code can be asked for
 * once the 60-second countdown in tvTime ends. On success the password setup follows, as in the
 * new flow.
 */
public class VerifyOtpActivity extends BaseActivity implements VerifyOtpView, RegisterView {

    private static final long RESEND_WAIT_MS = 60_000;
    /**
     * Values of lastRequest; they choose which action retryVerifyOtp repeats.
     */
    private static final int REQUEST_VERIFY = 1;
    private static final int REQUEST_RESEND = 2;

    @BindView(R.id.tvLabel2)
    TextView tvLabel2;
    @BindView(R.id.btResend)
    Button btResend;
    @BindView(R.id.tvOtp)
    EditText etOtp;
    @BindView(R.id.tvLabel1)
    TextView tvLabel1;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvResend)
    TextView tvResend;
    @BindView(R.id.btEdit)
    Button btEdit;
    @BindView(R.id.tvContactsTitle)
    TextView tvContactsTitle;
    @BindView(R.id.call1)
    TextView call1;
    @BindView(R.id.call2)
    TextView call2;
    @BindView(R.id.call3)
    TextView call3;

    AppPreferences prefs;
    ProgressDFragment progressDialog;
    RegisterPresenter presenter;
    CountDownTimer resendTimer;
    /**
     * Obtained lazily by showNotices and released in onDestroy only when it was obtained, so each
     * getHelper is matched by one releaseHelper.
     */
    DatabaseHelper databaseHelper;

    private String phoneNumber;
    private String schoolId;
    /**
     * Starts as verify, so a retry before any request falls through to verifyClicked.
     */
    private int lastRequest = REQUEST_VERIFY;
    /**
     * The last code sent to verifyOTP; it survives onVerifyFailed clearing the field.
     */
    private String lastOtp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);
        ButterKnife.bind(this);
        prefs = AppPreferences.getInstance(this);
        presenter = new RegisterPresenter(this);
        schoolId = prefs.getString("school_id", "");

        phoneNumber = getIntent().getStringExtra("phone_number");
        // Without the extra, the number saved in preferences is used, or an empty string when none
        // is saved.
        if (phoneNumber == null) phoneNumber = prefs.getString("parent_number", "");
        String countryCode = getIntent().getStringExtra("country_code");

        tvLabel1.setText(R.string.verify_code_sent_to);
        // With a country code the label reads like "+1 5550100"; without one, just "5550100".
        tvLabel2.setText(countryCode == null ? phoneNumber : countryCode + " " + phoneNumber);
        tvContactsTitle.setText(R.string.verify_call_us);

        etOtp.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The keyboard's Done action is the only trigger for verification. Returning true consumes
        // that action, and any other action is left to default handling.
        etOtp.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                verifyClicked();
                return true;
            }
            return false;
        });

        // Resend is disabled from the start until the first 60 seconds pass.
        startResendCountdown();
    }

    @Override
    protected void onDestroy() {
        if (resendTimer != null) resendTimer.cancel();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }

    private void startResendCountdown() {
        setResendEnabled(false);
        // Cancels a running countdown so a successful resend restarts it instead of running two at
        // once.
        if (resendTimer != null) resendTimer.cancel();
        resendTimer = new CountDownTimer(RESEND_WAIT_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label never shows zero while time remains: 59,001 ms gives 60
                // seconds, passed as 1 minute and 0 seconds, and 1 ms gives 1 second.
                long seconds = (millisUntilFinished + 999) / 1000;
                tvTime.setText(getString(R.string.verify_resend_in, (int) (seconds / 60), (int) (seconds % 60)));
            }

            @Override
            public void onFinish() {
                tvTime.setText("");
                setResendEnabled(true);
            }
        }.start();
    }

    private void setResendEnabled(boolean enabled) {
        btResend.setEnabled(enabled);
        // Both resend views always share the same enabled state.
        tvResend.setEnabled(enabled);
    }

    private void verifyClicked() {
        String otp = etOtp.getText().toString().trim();
        // Blank input is rejected here and no request is made.
        if (otp.isEmpty()) {
            etOtp.setError(getString(R.string.verify_code_required));
            return;
        }
        verifyCode(otp);
    }

    /** Called by NetworkErrorDFragment's Retry. */
    public void retryVerifyOtp() {
        // A failed resend is repeated first. Otherwise the last sent code goes again, and the
        // field is read again only if no code was ever sent.
        if (lastRequest == REQUEST_RESEND) {
            btResendClicked();
        } else if (lastOtp != null) {
            verifyCode(lastOtp);
        } else {
            verifyClicked();
        }
    }

    private void verifyCode(String otp) {
        // Recorded before the call so a retry after any failure below repeats this verification
        // with the same code.
        lastRequest = REQUEST_VERIFY;
        lastOtp = otp;
        showProgress();
        ServiceFactory.createAuthService()
                .verifyOTP(schoolId, otp, phoneNumber, "", "true")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Closed first on every path so neither an error dialog nor the next
                        // screen appears under it.
                        hideProgress();
                        if (response.isSuccessful()) {
                            // A 2xx reply must still be confirmed by its body text. If not, the
                            // field is cleared and the body's message, or the wrong-code text, is
                            // shown.
                            String body = VerifyNumberActivity.readBody(response.body());
                            if (VerifyNumberActivity.isConfirmed(body)) {
                                onVerified();
                            } else {
                                onVerifyFailed();
                                showMessage(VerifyNumberActivity.messageOf(body, getString(R.string.verify_wrong_code)));
                            }
                        } else if (response.code() >= 400 && response.code() < 500) {
                            onVerifyFailed();
                            showMessage(VerifyNumberActivity.messageOf(VerifyNumberActivity.readBody(response.errorBody()),
                                    getString(R.string.verify_wrong_code)));
                        } else {
                            showError(1);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        hideProgress();
                        // No reply at all gets the type-0 dialog.
                        showError(0);
                    }
                });
    }

    @OnClick(R.id.btResend)
    public void btResendClicked() {
        // Marked before the call so Retry repeats the resend rather than a verification.
        lastRequest = REQUEST_RESEND;
        setLoading(true);
        // The presenter's answer arrives in onNumberValidated, or in showError or
        // showNetworkError.
        presenter.validatePhoneNumber(phoneNumber, schoolId);
    }

    @Override
    public void onNumberValidated(boolean success) {
        setLoading(false);
        if (success) {
            showMessage(getString(R.string.verify_code_resent));
            // Only a successful resend restarts the countdown; after a failure the resend button
            // stays enabled.
            startResendCountdown();
        } else {
            showMessage(getString(R.string.verify_number_not_registered));
        }
    }

    @Override
    public void showError() {
        setLoading(false);
        showError(1);
    }

    @Override
    public void showNetworkError() {
        setLoading(false);
        showError(0);
    }

    /** Back to RegistrationActivity (still underneath) to change the number. */
    @OnClick(R.id.btEdit)
    public void editClicked() {
        finish();
    }

    /** Each label shows a support number (possibly after a name); the dialer opens with it. */
    @OnClick({R.id.call1, R.id.call2, R.id.call3})
    public void onViewClicked(View view) {
        // Keeps only digits and '+', so "Office: +1 555-0100" becomes "+15550100"; a label with no
        // digits gives an empty string.
        String number = ((TextView) view).getText().toString().replaceAll("[^0-9+]", "");
        if (number.isEmpty()) {
            showMessage(getString(R.string.verify_no_number));
            return;
        }
        // ACTION_DIAL only fills in the dialer; the user still places the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)));
    }

    private void onVerified() {
        // Stores the verified number, clears verify_waiting and sets password_set_waiting before
        // the screen changes.
        prefs.putString("parent_number", phoneNumber);
        prefs.putBoolean("verify_waiting", false);
        prefs.putBoolean("password_set_waiting", true);
        Intent intent = new Intent(this, SetupPasswordActivity.class);
        // RegistrationActivity is left underneath; the new task drops it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showProgress() {
        // Closes any dialog already shown, including the resend one, so only one exists.
        hideProgress();
        progressDialog = ProgressDFragment.newInstance(getString(R.string.verify_verifying));
        showDialog(progressDialog, "Progress");
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    @Override
    public void onVerifyFailed() {
        // Clears the rejected code so the next entry starts empty, while lastOtp keeps it for
        // Retry.
        etOtp.setText("");
        etOtp.setError(getString(R.string.verify_wrong_code));
    }

    /** A student's info coming back means the number is verified; an error text means it is not. */
    @Override
    public void showStudentInfo(StudentInfo userInfo, String error) {
        if (userInfo == null) {
            // A null or empty error falls back to the wrong-code text.
            showMessage(error != null && !error.isEmpty() ? error : getString(R.string.verify_wrong_code));
        } else {
            onVerified();
        }
    }

    /** Keeps notices that arrive with the verification for the home screen. */
    @Override
    public void showNotices(List<NoticeItem> noticeList) {
        // For an empty list nothing is stored and no database helper is opened.
        if (noticeList == null || noticeList.isEmpty()) return;
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        new SchoolDataAccess(databaseHelper).saveNotices(noticeList);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Uses the same dialog field as showProgress but with the sending-code text; hiding first
        // keeps a single dialog.
        if (isLoading) {
            hideProgress();
            progressDialog = ProgressDFragment.newInstance(getString(R.string.verify_sending_code));
            showDialog(progressDialog, "Progress");
        } else {
            hideProgress();
        }
    }

    private void showError(int type) {
        showDialog(NetworkErrorDFragment.newInstance(type, VerifyOtpActivity.class.getSimpleName()), "NetworkError");
    }

    private void showDialog(DialogFragment dialog, String tag) {
        if (isFinishing()) return;
        // commitAllowingStateLoss lets a late reply add the dialog after state saving; a finishing
        // activity gets none.
        getSupportFragmentManager().beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }
}
