/*
 * Reads parent_number and school_id once and sends the entered code to the auth service's
 * verifyOTP. A new code is requested by reusing RegisterPresenter with this activity as its
 * RegisterView. Either request can be the last one sent, and lastRequest with lastOtp records
 * which, so retryVerifyNumber repeats the right one. The public static helpers readBody,
 * isConfirmed and messageOf turn raw bodies into a yes or no and a user message;
 * SetupPasswordActivity uses them too. Only verification shows a progress dialog. A resend hides
 * the resend button until onNumberValidated, showError or showNetworkError shows it again.
 */
package com.obnonia.shikshya.ui.NewUserManagementSystem.VerifyNumberActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.remote.ServiceFactory;
import com.obnonia.shikshya.ui.NewUserManagementSystem.RegisterActivity.RegisterActivity;
import com.obnonia.shikshya.ui.NewUserManagementSystem.RegisterActivity.RegisterPresenter;
import com.obnonia.shikshya.ui.NewUserManagementSystem.RegisterActivity.RegisterView;
import com.obnonia.shikshya.ui.NewUserManagementSystem.SetupPasswordActivity.SetupPasswordActivity;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.dialogFragment.ProgressDFragment;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks the code the server sent to the number stored by RegisterActivity ("parent_number").
 * On success it clears verify_waiting, sets password_set_waiting and opens SetupPasswordActivity.
 */
public class VerifyNumberActivity extends BaseActivity implements VerifyNumberCallback, RegisterView {

    /**
     * Used only as values of lastRequest, to choose what retryVerifyNumber repeats.
     */
    private static final int REQUEST_VERIFY = 1;
    private static final int REQUEST_RESEND = 2;

    TextView tvNumber;
    EditText etCode;
    Button btVerify;
    Button btResend;

    AppPreferences prefs;
    ProgressDFragment progressDialog;
    RegisterPresenter presenter;

    private String phoneNumber;
    private String schoolId;
    /** Last request sent and its code, repeated by retryVerifyNumber. */
    private int lastRequest = REQUEST_VERIFY;
    private String lastOtp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_number);

        tvNumber = findViewById(R.id.tvNumber);
        etCode = findViewById(R.id.etCode);
        btVerify = findViewById(R.id.btVerify);
        btResend = findViewById(R.id.btResend);

        prefs = AppPreferences.getInstance(this);
        presenter = new RegisterPresenter(this);
        // Read once here, so later changes to these preferences are not seen by this screen.
        phoneNumber = prefs.getString("parent_number", "");
        schoolId = prefs.getString("school_id", "");

        // Without a stored number there is nothing to verify: start the registration again.
        if (phoneNumber.isEmpty()) {
            prefs.putBoolean("verify_waiting", false);
            startActivity(new Intent(this, RegisterActivity.class));
            finish();
            return;
        }
        // Empty country and code leave just the number, e.g. "9800000000".
        onDataReady("", "", phoneNumber);

        btVerify.setOnClickListener(v -> verifyClicked());
        btResend.setOnClickListener(v -> resendCode());
        // The keyboard's Done action runs the same path as the Verify button; returning true
        // consumes the event.
        etCode.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                verifyClicked();
                return true;
            }
            return false;
        });
    }

    private void verifyClicked() {
        // Trimmed, so a code made only of spaces is rejected locally.
        String otp = etCode.getText().toString().trim();
        if (otp.isEmpty()) {
            etCode.setError(getString(R.string.verify_code_required));
            etCode.requestFocus();
            return;
        }
        verifyCode(otp);
    }

    /** Called by NetworkErrorDFragment's Retry. */
    public void retryVerifyNumber() {
        // A resend takes precedence, because lastRequest names the request that was sent last.
        if (lastRequest == REQUEST_RESEND) {
            resendCode();
        } else if (lastOtp != null) {
            verifyCode(lastOtp);
        } else {
            verifyClicked();
        }
    }

    private void verifyCode(String otp) {
        // Recorded before the call so a Retry after any failure resends the same code.
        lastRequest = REQUEST_VERIFY;
        lastOtp = otp;
        showProgress();
        // A new auth service is created for every verification.
        ServiceFactory.createAuthService()
                .verifyOTP(schoolId, otp, phoneNumber, "", "true")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        hideProgress();
                        if (response.isSuccessful()) {
                            String body = readBody(response.body());
                            // A 2xx still needs a confirming body, e.g. {"status":false} shows the
                            // server's message or verify_wrong_code.
                            if (isConfirmed(body)) {
                                onNumberVerified();
                            } else {
                                toast(messageOf(body, getString(R.string.verify_wrong_code)));
                            }
                        } else if (response.code() >= 400 && response.code() < 500) {
                            // The server rejected the code; it says why in the body.
                            toast(messageOf(readBody(response.errorBody()), getString(R.string.verify_wrong_code)));
                        } else {
                            // Statuses that are neither 2xx nor 4xx get the type 1 error dialog; a
                            // call with no reply gets type 0 through showNetworkError.
                            showError();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        hideProgress();
                        showNetworkError();
                    }
                });
    }

    /** generateOTP sends a new code; RegisterPresenter reads its answer, as for RegisterActivity. */
    private void resendCode() {
        lastRequest = REQUEST_RESEND;
        // The button is hidden instead of showing progress, so a second resend cannot start while
        // one is in flight.
        onVisibilityChanged(false);
        presenter.validatePhoneNumber(phoneNumber, schoolId);
    }

    @Override
    public void onNumberValidated(boolean success) {
        // Shows the button again whatever the outcome.
        onVisibilityChanged(true);
        toast(getString(success ? R.string.verify_code_resent : R.string.verify_number_not_registered));
    }

    private void onNumberVerified() {
        // verify_waiting is cleared and password_set_waiting is set before leaving.
        prefs.putBoolean("verify_waiting", false);
        prefs.putBoolean("password_set_waiting", true);
        startActivity(new Intent(this, SetupPasswordActivity.class));
        finish();
    }

    @Override
    public void onDataReady(String countryName, String phoneCode, String phoneNumber) {
        // Example: ("X", "+977", "9800000000") gives "+977 9800000000 (X)"; an empty or null code
        // or country is left out along with its separator.
        StringBuilder text = new StringBuilder();
        if (phoneCode != null && !phoneCode.isEmpty()) text.append(phoneCode).append(' ');
        text.append(phoneNumber);
        if (countryName != null && !countryName.isEmpty()) text.append(" (").append(countryName).append(')');
        tvNumber.setText(text.toString());
    }

    /** Shows the resend button, hidden while a resend is in flight. */
    @Override
    public void onVisibilityChanged(boolean visible) {
        // INVISIBLE rather than GONE, so the layout keeps the button's space while it is hidden.
        btResend.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showError() {
        onVisibilityChanged(true);
        showDialog(NetworkErrorDFragment.newInstance(1, VerifyNumberActivity.class.getSimpleName()), "NetworkError");
    }

    @Override
    public void showNetworkError() {
        onVisibilityChanged(true);
        showDialog(NetworkErrorDFragment.newInstance(0, VerifyNumberActivity.class.getSimpleName()), "NetworkError");
    }

    @Override
    public void showProgress() {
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

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private void showDialog(DialogFragment dialog, String tag) {
        if (isFinishing()) return;
        getSupportFragmentManager().beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }

    public static String readBody(ResponseBody body) {
        // Never returns null: a missing body and a failed read both give "".
        if (body == null) return "";
        try {
            // string() consumes the body, so each body can be read only once.
            return body.string().trim();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * verifyOTP (and makeParentUser) answer JSON. A "status" or "success" key (boolean,
     * "true"/"success"/"ok", or 1/200) decides; without one, an "error" key other than false
     * refuses; any other non-empty body counts as confirmed.
     */
    public static boolean isConfirmed(String body) {
        // "" is never confirmed here, which is why SetupPasswordActivity checks for an empty body
        // before calling this.
        if (body.isEmpty()) return false;
        try {
            JSONObject json = new JSONObject(body);
            // "status" wins over "success" even when it holds JSON null; JSONObject.NULL is
            // neither Boolean nor Number, and its text "null" matches no word below, so
            // {"status":null} refuses.
            Object flag = json.has("status") ? json.get("status") : json.opt("success");
            if (flag == null) {
                Object error = json.opt("error");
                // opt returns JSONObject.NULL for an explicit null, so {"error":null} refuses,
                // while {"error":false} and {} confirm.
                return error == null || Boolean.FALSE.equals(error);
            }
            if (flag instanceof Boolean) return (Boolean) flag;
            // Example: {"status":200} and {"status":1} confirm, {"status":0} refuses; intValue
            // truncates, so 1.9 also counts as 1.
            if (flag instanceof Number) return ((Number) flag).intValue() == 1 || ((Number) flag).intValue() == 200;
            String s = flag.toString();
            // Compared ignoring case, so "OK" confirms; a string "1" matches none of the words and
            // refuses.
            return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("success") || s.equalsIgnoreCase("ok");
        } catch (Exception e) {
            // A body that is not a JSON object, e.g. plain "Verified", counts as confirmed.
            return true;
        }
    }

    /** The server's "message" (or "msg"/"error") text, else the fallback. */
    public static String messageOf(String body, String fallback) {
        try {
            // A body that is empty or not JSON throws here and falls through to the fallback.
            JSONObject json = new JSONObject(body);
            for (String key : new String[]{"message", "msg", "error"}) {
                Object value = json.opt(key);
                // Only non-empty strings count, so an "error" of true or a numeric "message" is
                // skipped in favour of the next key.
                if (value instanceof String && !((String) value).isEmpty()) return (String) value;
            }
        } catch (Exception ignored) {
        }
        return fallback;
    }
}
