/*
 * Collects an admission enquiry, checks the required fields and hands the trimmed values, with the
 * stored school id, to AdmissionEnquiryPresenter. onCreate saves each required field's original
 * background. submitClicked marks every empty required field with its own copy of the error
 * drawable and restores the saved background on the others. The presenter reports back through the
 * AdmissionEnquiryView methods, which replace the progress dialog with a success toast or an error
 * dialog. The dialog's retry runs the whole submit again.
 */
package com.obnonia.shikshya.ui.usermanagement;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.dialogFragment.ProgressDFragment;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

/**
 * Admission enquiry for a new student at the chosen school. Name, contact, address, class, date
 * of birth and parent name are required; an empty one gets the error background and nothing is
 * sent.
 */
public class AdmissionEnquiryForm extends BaseActivity implements AdmissionEnquiryView {

    @BindView(R.id.etName)
    AppCompatEditText etName;
    @BindView(R.id.etContact)
    AppCompatEditText etContact;
    @BindView(R.id.etAddress)
    AppCompatEditText etAddress;
    @BindView(R.id.etRegistrationClass)
    AppCompatEditText etRegistrationClass;
    @BindView(R.id.etDOB)
    AppCompatEditText etDOB;
    @BindView(R.id.rbMale)
    RadioButton rbMale;
    @BindView(R.id.rbFemale)
    RadioButton rbFemale;
    @BindView(R.id.rgGender)
    RadioGroup rgGender;
    @BindView(R.id.etParentName)
    AppCompatEditText etParentName;
    @BindView(R.id.etPreviousSchool)
    AppCompatEditText etPreviousSchool;
    @BindDrawable(R.drawable.error_edit)
    Drawable errorEdit;

    private AdmissionEnquiryPresenter presenter;
    private ProgressDFragment progressDialog;
    /** The layout's background of each required field, put back once the field is filled. */
    private Drawable[] normalBackgrounds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admission_enquiry_form);
        ButterKnife.bind(this);

        presenter = new AdmissionEnquiryPresenter(this);

        AppCompatEditText[] required = requiredFields();
        normalBackgrounds = new Drawable[required.length];
        // normalBackgrounds[i] belongs to requiredFields()[i], and the loop in submitClicked
        // relies on that same order.
        for (int i = 0; i < required.length; i++) {
            normalBackgrounds[i] = required[i].getBackground();
        }
    }

    private AppCompatEditText[] requiredFields() {
        return new AppCompatEditText[]{etName, etContact, etAddress, etRegistrationClass, etDOB, etParentName};
    }

    private static String textOf(AppCompatEditText editText) {
        // Whitespace-only input trims to an empty string and so counts as empty; a null Editable
        // is treated the same way.
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    /**
     * A copy of the bound error drawable, since one Drawable should not back several views.
     */
    private Drawable newErrorBackground() {
        Drawable.ConstantState state = errorEdit.getConstantState();
        // Without a ConstantState, the shared drawable itself is used for every marked field.
        return state == null ? errorEdit : state.newDrawable(getResources()).mutate();
    }

    private String selectedGender() {
        int checkedId = rgGender.getCheckedRadioButtonId();
        // Both the checked id and each button's own state are consulted, and Male wins if both
        // report checked. With no selection the gender is sent empty.
        if (checkedId == R.id.rbMale || rbMale.isChecked()) {
            return "Male";
        } else if (checkedId == R.id.rbFemale || rbFemale.isChecked()) {
            return "Female";
        }
        return "";
    }

    @OnClick(R.id.btSubmit)
    public void submitClicked() {
        AppCompatEditText[] required = requiredFields();
        boolean valid = true;
        // Every field is checked rather than stopping at the first gap, so all empty ones are
        // marked in one tap. For example, an empty name and DOB mark two fields and show one
        // toast.
        for (int i = 0; i < required.length; i++) {
            if (textOf(required[i]).isEmpty()) {
                required[i].setBackground(newErrorBackground());
                valid = false;
            } else {
                // Restoring the saved background clears a mark left by an earlier failed submit.
                required[i].setBackground(normalBackgrounds[i]);
            }
        }
        if (!valid) {
            Toast.makeText(this, R.string.sufficient_info_not_provided, Toast.LENGTH_SHORT).show();
            return;
        }

        // The form has no message field. The presenter's last argument reaches the endpoint's
        // schoolid parameter, so the chosen school's id is sent there.
        String schoolId = AppPreferences.getInstance(this).getString("school_id", "");
        // Previous school and gender are optional and may be sent empty.
        presenter.registerStudent(textOf(etName), textOf(etContact), textOf(etAddress),
                textOf(etRegistrationClass), textOf(etDOB), selectedGender(),
                textOf(etParentName), textOf(etPreviousSchool), schoolId);
    }

    /** Retry in NetworkErrorDFragment. */
    public void retrySubmit() {
        // Values are read from the fields again, so edits made since the failed attempt are
        // validated and sent.
        submitClicked();
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    private void showErrorDialog(int errorType) {
        hideProgress();
        NetworkErrorDFragment dialogFragment = NetworkErrorDFragment.newInstance(errorType, AdmissionEnquiryForm.class.getSimpleName());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialogFragment, "NetworkError").addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void showLoading() {
        hideProgress();
        progressDialog = ProgressDFragment.newInstance(getString(R.string.submitting_enquiry));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(progressDialog, "Progress").addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onRegistrationSuccess() {
        hideProgress();
        Toast.makeText(this, R.string.enquiry_submitted, Toast.LENGTH_LONG).show();
        // The form closes only on success; the error paths keep the typed values for a retry.
        finish();
    }

    /** The server answered with an HTTP error. */
    @Override
    public void onResponseError() {
        showErrorDialog(1);
    }

    /** The request did not reach the server. */
    @Override
    public void onRequestFailed() {
        showErrorDialog(0);
    }
}
