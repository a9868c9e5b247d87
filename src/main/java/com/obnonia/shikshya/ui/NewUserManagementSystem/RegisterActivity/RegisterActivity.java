/*
 * Collects a phone number and shows a progress dialog while RegisterPresenter checks it against
 * the stored school_id, then reacts through the RegisterView callbacks. pendingPhone ties each
 * request to its answer: validate sets it, onNumberValidated stores it or quotes it in the
 * not-found dialog, and retryRegister sends it again. Every reply path hides the progress dialog
 * first. All dialogs go through showDialog, so a late reply adds nothing to a finishing screen.
 */
package com.obnonia.shikshya.ui.NewUserManagementSystem.RegisterActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.ui.NewUserManagementSystem.VerifyNumberActivity.VerifyNumberActivity;
import com.obnonia.shikshya.ui.dialogFragment.ContactDFragment;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.dialogFragment.NumberInvalidDFragment;
import com.obnonia.shikshya.ui.dialogFragment.ProgressDFragment;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

/**
 * Asks for the parent's phone number and has the school's server check it (which also sends the
 * verification code). A known number is stored and the flow moves on to VerifyNumberActivity; the
 * splash screen returns there while verify_waiting is set.
 */
public class RegisterActivity extends BaseActivity implements RegisterView {

    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.etPhoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.productOf)
    TextView productOf;
    @BindView(R.id.tvDetails)
    TextView tvDetails;
    @BindView(R.id.btRegister)
    Button btRegister;

    /**
     * Built with this activity as its RegisterView, so its answers come back to onNumberValidated,
     * showError or showNetworkError.
     */
    RegisterPresenter presenter;
    AppPreferences prefs;
    ProgressDFragment progressDialog;

    /** The number of the request in flight (or last failed), repeated by retryRegister. */
    private String pendingPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        prefs = AppPreferences.getInstance(this);
        presenter = new RegisterPresenter(this);

        tvName.setText(prefs.getString("school_name", ""));
        tvAddress.setText(prefs.getString("school_address", ""));
        // The bundled logo stands in both while the stored logo URL loads and when it fails or is
        // empty.
        Glide.with(this)
                .load(prefs.getString("school_logo", ""))
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .into(ivLogo);
        productOf.setText(Html.fromHtml(getString(R.string.product_of)));
        tvDetails.setText(R.string.register_details);
        // Prefills a number saved by an earlier successful check, or leaves the field empty.
        etPhoneNumber.setText(prefs.getString("parent_number", ""));
    }

    @OnClick({R.id.btRegister, R.id.tvContactUs})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btRegister:
                // Trimmed, so input made only of spaces counts as empty and never reaches the
                // server.
                String phone = etPhoneNumber.getText().toString().trim();
                if (phone.isEmpty()) {
                    etPhoneNumber.setError(getString(R.string.register_phone_required));
                    etPhoneNumber.requestFocus();
                    return;
                }
                validate(phone);
                break;
            case R.id.tvContactUs:
                showDialog(new ContactDFragment(), "Contact");
                break;
        }
    }

    /** Called by NetworkErrorDFragment's Retry. */
    public void retryRegister() {
        // Before any request pendingPhone is null, so Retry falls back to a fresh click, which
        // rereads and checks the field.
        if (pendingPhone != null) {
            validate(pendingPhone);
        } else {
            onViewClicked(btRegister);
        }
    }

    private void validate(String phone) {
        // Set before the call so that onNumberValidated and a later retry both see this exact
        // number, even if the field is edited meanwhile.
        pendingPhone = phone;
        showProgress();
        presenter.validatePhoneNumber(phone, prefs.getString("school_id", ""));
    }

    @Override
    public void onNumberValidated(boolean success) {
        hideProgress();
        if (success) {
            prefs.putString("parent_number", pendingPhone);
            // The number is stored first, because VerifyNumberActivity reads parent_number in its
            // onCreate and goes back to registration when it is empty.
            prefs.putBoolean("verify_waiting", true);
            startActivity(new Intent(this, VerifyNumberActivity.class));
            finish();
        } else {
            // htmlEncode escapes the typed number so its characters cannot change the HTML built
            // from the string resource.
            String html = getString(R.string.register_number_not_found, TextUtils.htmlEncode(pendingPhone));
            showDialog(NumberInvalidDFragment.newInstance(html, getString(R.string.register_edit_number)),
                    "NumberInvalid");
        }
    }

    @Override
    public void showError() {
        hideProgress();
        // Like showNetworkError, it hides progress before opening the dialog; the two differ only
        // in the first argument given to NetworkErrorDFragment.
        showDialog(NetworkErrorDFragment.newInstance(1, RegisterActivity.class.getSimpleName()), "NetworkError");
    }

    @Override
    public void showNetworkError() {
        hideProgress();
        showDialog(NetworkErrorDFragment.newInstance(0, RegisterActivity.class.getSimpleName()), "NetworkError");
    }

    private void showProgress() {
        // Dismisses any earlier progress dialog first, so repeated submits never stack two of
        // them.
        hideProgress();
        progressDialog = ProgressDFragment.newInstance(getString(R.string.register_validating_number));
        showDialog(progressDialog, "Progress");
    }

    private void hideProgress() {
        if (progressDialog != null) {
            // Allows state loss because replies may arrive after onSaveInstanceState.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    /** Replies can arrive after the state is saved, so the commit allows state loss. */
    private void showDialog(DialogFragment dialog, String tag) {
        // A finishing activity gets no new dialogs.
        if (isFinishing()) return;
        getSupportFragmentManager().beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }
}
