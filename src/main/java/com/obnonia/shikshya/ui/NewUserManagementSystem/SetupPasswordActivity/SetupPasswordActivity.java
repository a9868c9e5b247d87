/*
 * Checks two password fields locally, then sends the password with the stored parent_number and
 * school_id to the core service's setPassword, with a progress dialog shown meanwhile. A 2xx reply
 * is judged by VerifyNumberActivity's static helpers readBody, isConfirmed and messageOf. A 4xx
 * shows the server's message as a toast, while other statuses and calls with no reply open
 * NetworkErrorDFragment. pendingPassword keeps the last submission for retrySetupPassword and is
 * cleared once the password is accepted.
 */
package com.obnonia.shikshya.ui.NewUserManagementSystem.SetupPasswordActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.remote.ServiceFactory;
import com.obnonia.shikshya.ui.NewUserManagementSystem.LoginActivity.LoginActivity;
import com.obnonia.shikshya.ui.NewUserManagementSystem.VerifyNumberActivity.VerifyNumberActivity;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.dialogFragment.ProgressDFragment;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of registration: the parent picks a password for the verified number
 * ("parent_number"). On success password_set_waiting is cleared and LoginActivity opens.
 */
public class SetupPasswordActivity extends BaseActivity {

    EditText etPassword;
    EditText etConfirmPassword;
    Button btSetPassword;

    AppPreferences prefs;
    ProgressDFragment progressDialog;

    /** Kept only for retrySetupPassword. */
    private String pendingPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_password);

        etPassword = findViewById(R.id.etPassword);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);
        btSetPassword = findViewById(R.id.btSetPassword);
        prefs = AppPreferences.getInstance(this);

        btSetPassword.setOnClickListener(v -> setPasswordClicked());
    }

    private void setPasswordClicked() {
        // Neither field is trimmed, so leading or trailing spaces are part of the password and
        // must match in both.
        String password = etPassword.getText().toString();
        String confirmation = etConfirmPassword.getText().toString();
        // Checks run in order and stop at the first failing field, which gets the error and the
        // focus; only a matching, non-empty pair is sent.
        if (password.isEmpty()) {
            etPassword.setError(getString(R.string.setup_password_required));
            etPassword.requestFocus();
        } else if (confirmation.isEmpty()) {
            etConfirmPassword.setError(getString(R.string.setup_password_confirm_required));
            etConfirmPassword.requestFocus();
        } else if (!password.equals(confirmation)) {
            etConfirmPassword.setError(getString(R.string.setup_password_mismatch));
            etConfirmPassword.requestFocus();
        } else {
            sendPassword(password);
        }
    }

    /** Called by NetworkErrorDFragment's Retry. */
    public void retrySetupPassword() {
        // Without an earlier submission, Retry behaves like pressing the button, rereading both
        // fields.
        if (pendingPassword != null) {
            sendPassword(pendingPassword);
        } else {
            setPasswordClicked();
        }
    }

    private void sendPassword(String password) {
        // Kept before sending so that a Retry after a failure resends exactly this password.
        pendingPassword = password;
        showProgress();
        // Both fields are equal here, so the confirmation sent is the password itself.
        ServiceFactory.createCoreService()
                .setPassword(password, "true", prefs.getString("parent_number", ""), password,
                        prefs.getString("school_id", ""))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Progress is hidden before any branch so no outcome leaves it on screen.
                        hideProgress();
                        if (response.isSuccessful()) {
                            // readBody gives the trimmed text or "", never null, so the empty
                            // check and isConfirmed can run on it directly.
                            String body = VerifyNumberActivity.readBody(response.body());
                            // makeParentUser is read as verifyOTP, except that an empty body is accepted.
                            if (body.isEmpty() || VerifyNumberActivity.isConfirmed(body)) {
                                onPasswordSet();
                            } else {
                                // Example: a 2xx body {"status":false,"message":"Taken"} toasts
                                // "Taken"; a body with no usable message toasts
                                // setup_password_failed.
                                toast(VerifyNumberActivity.messageOf(body, getString(R.string.setup_password_failed)));
                            }
                        } else if (response.code() >= 400 && response.code() < 500) {
                            // A client error stays on this screen with the server's reason.
                            // messageOf falls back to setup_password_failed when the error body is
                            // empty or is not JSON.
                            toast(VerifyNumberActivity.messageOf(VerifyNumberActivity.readBody(response.errorBody()),
                                    getString(R.string.setup_password_failed)));
                        } else {
                            // Every status that is neither 2xx nor 4xx goes to the error dialog
                            // with type 1; a call with no reply at all uses type 0 below.
                            showError(1);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        hideProgress();
                        showError(0);
                    }
                });
    }

    private void onPasswordSet() {
        // Cleared so a Retry dialog still showing cannot resend an accepted password.
        pendingPassword = null;
        prefs.putBoolean("password_set_waiting", false);
        toast(getString(R.string.setup_password_done));
        // finish removes this screen from the back stack, so Back from LoginActivity does not
        // return to password setup.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void showError(int type) {
        showDialog(NetworkErrorDFragment.newInstance(type, SetupPasswordActivity.class.getSimpleName()), "NetworkError");
    }

    private void showProgress() {
        hideProgress();
        progressDialog = ProgressDFragment.newInstance(getString(R.string.setup_password_saving));
        showDialog(progressDialog, "Progress");
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private void showDialog(DialogFragment dialog, String tag) {
        // A finishing activity gets no new dialogs, and the commit allows state loss because
        // replies may arrive after the state is saved.
        if (isFinishing()) return;
        getSupportFragmentManager().beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }
}
