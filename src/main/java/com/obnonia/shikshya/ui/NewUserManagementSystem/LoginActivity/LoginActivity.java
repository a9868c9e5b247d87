/*
 * Login screen flow: onCreate reads the chosen school's name, address, logo and id from
 * AppPreferences and asks LoginPresenter for the school's event sliders, and the presenter answers
 * through the LoginView callbacks. attemptLogin checks the two fields, shows a progress dialog and
 * calls presenter.login. The presenter then reports back through showStudentDetails,
 * showStudentInfo, showNotices, showLoginResult, showMessage and showError, which write prefs or
 * change the UI. A main-thread Handler moves the slider on every SLIDE_INTERVAL_MS while the
 * screen is resumed. The DatabaseHelper is taken lazily from OpenHelperManager and released once
 * in onDestroy.
 */
package com.obnonia.shikshya.ui.NewUserManagementSystem.LoginActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.adapter.SliderAdapter;
import com.obnonia.shikshya.data.SchoolDataAccess;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.model.StudentInfo;
import com.obnonia.shikshya.model.itemModels.NoticeItem;
import com.obnonia.shikshya.model.slider.EventSlider;
import com.obnonia.shikshya.ui.NewUserManagementSystem.RegisterActivity.RegisterActivity;
import com.obnonia.shikshya.ui.dialogFragment.ContactDFragment;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.dialogFragment.ProgressDFragment;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;
import com.obnonia.shikshya.ui.homeActivity.HomeActivity;
import com.obnonia.shikshya.ui.usermanagement.AdmissionEnquiryForm;
import com.obnonia.shikshya.ui.webViewAcitivity.WebViewActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import java.util.List;

/**
 * Login of a parent into the school chosen on SchoolSelection, with the school's event slider.
 * A successful login stores the first student as the current one and opens HomeActivity.
 */
public class LoginActivity extends BaseActivity implements LoginView {

    /** Time each slide stays before the slider moves on. */
    private static final long SLIDE_INTERVAL_MS = 4000;

    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.etPhoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.pv2Slider)
    ViewPager2 pv2Slider;
    @BindView(R.id.cvSlider)
    CardView cvSlider;
    @BindView(R.id.clCardSlider)
    ConstraintLayout clCardSlider;
    @BindView(R.id.productOf)
    TextView productOf;

    private LoginPresenter presenter;
    private AppPreferences prefs;
    /**
     * Null until getDatabaseHelper first runs, and set back to null after release so the helper is
     * never released twice.
     */
    private DatabaseHelper databaseHelper;
    /**
     * The dialog now showing, or null; hideProgress clears it.
     */
    private ProgressDFragment progressDialog;
    /**
     * Null while no slider is shown; nextSlide checks it before touching the pager.
     */
    private SliderAdapter sliderAdapter;

    /**
     * Bound to the main looper, so slide changes always run on the UI thread.
     */
    private final Handler sliderHandler = new Handler(Looper.getMainLooper());
    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            // With zero or one slide there is nothing to move, and the runnable stops reposting
            // itself until onResume or showEventSliders posts it again.
            if (sliderAdapter != null && sliderAdapter.getItemCount() > 1) {
                // Wraps around: with 3 slides, item 2 moves to (2 + 1) % 3 = 0.
                int next = (pv2Slider.getCurrentItem() + 1) % sliderAdapter.getItemCount();
                pv2Slider.setCurrentItem(next, true);
                // Reposts itself, so a single post keeps the slider cycling every
                // SLIDE_INTERVAL_MS.
                sliderHandler.postDelayed(this, SLIDE_INTERVAL_MS);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_v2);
        ButterKnife.bind(this);

        prefs = AppPreferences.getInstance(this);
        // getDatabaseHelper takes the helper here, and onDestroy releases it.
        presenter = new LoginPresenter(this, new SchoolDataAccess(getDatabaseHelper()), prefs);

        tvName.setText(prefs.getString("school_name", ""));
        tvAddress.setText(prefs.getString("school_address", ""));
        Glide.with(this)
                .load(prefs.getString("school_logo", ""))
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .into(ivLogo);

        // Slider results come back through the LoginView callbacks.
        presenter.loadEventSliders(prefs.getString("school_id", ""));
    }

    private DatabaseHelper getDatabaseHelper() {
        // Lazy, so the helper is taken at most once per activity, matching the single
        // releaseHelper in onDestroy.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing first leaves only one pending nextSlide, so resuming after showEventSliders
        // does not make the slider run twice as fast.
        sliderHandler.removeCallbacks(nextSlide);
        sliderHandler.postDelayed(nextSlide, SLIDE_INTERVAL_MS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the cycling while the screen is not in the foreground.
        sliderHandler.removeCallbacks(nextSlide);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the callback keeps the handler from touching the pager after the activity is
        // gone.
        sliderHandler.removeCallbacks(nextSlide);
        if (databaseHelper != null) {
            // One release for the one getHelper, which keeps OpenHelperManager's count balanced.
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @OnClick({R.id.tvForgetPassword, R.id.btLogin, R.id.tvRegister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btLogin:
                attemptLogin();
                break;
            case R.id.tvForgetPassword:
            case R.id.tvRegister:
                // A forgotten password is reset through the same number verification as a first
                // registration.
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    /** tvAdmitEnqForm. */
    @OnClick(R.id.tvAdmitEnqForm)
    public void onViewClicked() {
        startActivity(new Intent(this, AdmissionEnquiryForm.class));
    }

    /** tvHelp: the support numbers. */
    @OnClick(R.id.tvHelp)
    public void btHelpClicked() {
        new ContactDFragment().show(getSupportFragmentManager(), "Contact");
    }

    /** Retry in NetworkErrorDFragment. */
    public void retryLogin() {
        attemptLogin();
    }

    private void attemptLogin() {
        // The phone is trimmed but the password is sent as typed, so spaces in it count.
        String phone = etPhoneNumber.getText().toString().trim();
        String password = etPassword.getText().toString();

        boolean valid = true;
        if (TextUtils.isEmpty(phone)) {
            etPhoneNumber.setError(getString(R.string.enter_phone_number));
            valid = false;
        }
        if (TextUtils.isEmpty(password)) {
            etPassword.setError(getString(R.string.enter_password));
            valid = false;
        }
        if (!valid) {
            return;
        }

        showProgress();
        // There is no Firebase messaging here yet, so no FCM token is sent.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID is sent as an empty string, never as null.
        presenter.login(prefs.getString("school_id", ""), phone, password, "",
                deviceId == null ? "" : deviceId);
    }

    private void showProgress() {
        // Dismissing any earlier dialog first keeps a double tap from stacking two progress
        // dialogs.
        hideProgress();
        progressDialog = ProgressDFragment.newInstance(getString(R.string.logging_in));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(progressDialog, "Progress").addToBackStack(null);
        // commitAllowingStateLoss avoids an exception when this runs after the activity has saved
        // its state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            // dismissAllowingStateLoss for the same reason, since the presenter's answer can
            // arrive after onSaveInstanceState.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    @Override
    public void showEventSliders(List<EventSlider> sliders) {
        // All three containers are shown again, undoing any earlier showEmptyState.
        cvSlider.setVisibility(View.VISIBLE);
        clCardSlider.setVisibility(View.VISIBLE);
        pv2Slider.setVisibility(View.VISIBLE);
        // The adapter is replaced on each call, and the timer is restarted so the first move comes
        // a full interval after the new slides appear.
        sliderAdapter = new SliderAdapter(sliders, this, this);
        pv2Slider.setAdapter(sliderAdapter);
        sliderHandler.removeCallbacks(nextSlide);
        sliderHandler.postDelayed(nextSlide, SLIDE_INTERVAL_MS);
    }

    /** No slider for this school: the slider area is hidden. */
    @Override
    public void showEmptyState() {
        sliderHandler.removeCallbacks(nextSlide);
        // Nulling the adapter also stops any nextSlide that still runs, because it checks for
        // null.
        sliderAdapter = null;
        pv2Slider.setVisibility(View.GONE);
        cvSlider.setVisibility(View.GONE);
        clCardSlider.setVisibility(View.GONE);
    }

    /** A slide was tapped: its link, if it has one, opens in the web view. */
    @Override
    public void showEventSlider(EventSlider sliderResponse) {
        // Skips empty or very short links; only a url longer than 4 characters opens.
        if (sliderResponse != null && sliderResponse.getUrl() != null && sliderResponse.getUrl().length() > 4) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", sliderResponse.getUrl());
            startActivity(intent);
        }
    }

    /** The parent's account: the number used to log in, then the first student as current. */
    @Override
    public void showStudentDetails(StudentInfo studentInfo, String username) {
        // The login number is stored as username before the student becomes current.
        prefs.putString("username", username);
        showStudentInfo(studentInfo);
    }

    /** Makes the student the current one, with the prefs that HomeActivity and HomeFragment read. */
    @Override
    public void showStudentInfo(StudentInfo result) {
        prefs.putString("REGNO", result.getRegNo());
        // regNo is written under both REGNO and current_student, and the class id under both
        // STCLASSID and class_id; keep each pair in step when changing this.
        prefs.putString("current_student", result.getRegNo());
        prefs.putString("STNAME", result.getStName());
        prefs.putString("STCLASS", result.getStClass());
        prefs.putString("STCLASSID", result.getStClassId());
        prefs.putString("class_id", result.getStClassId());
        prefs.putString("STSECTION", result.getStSectionId());
        // The section name goes under CLASSNAME, and it is "" when the student has no section
        // object.
        prefs.putString("CLASSNAME", result.getStSectionName());
        prefs.putString("STPPHOTO", result.getStPhoto());
    }

    /** Every notice that arrives with the login counts as unread. */
    @Override
    public void showNotices(List<NoticeItem> result) {
        // Example: notices with ids 5 and 9 produce "5::9::", and an empty list writes an empty
        // string, which clears earlier entries.
        StringBuilder unread = new StringBuilder();
        for (NoticeItem notice : result) {
            unread.append(notice.getId()).append("::");
        }
        // Overwrites any earlier list rather than adding to it.
        prefs.putString("unread_notice", unread.toString());
        prefs.putBoolean("notice_upto_date", true);
    }

    @Override
    public void showLoginResult(boolean isSuccessful, String message) {
        hideProgress();
        if (isSuccessful) {
            // logged_in is set only on success, before HomeActivity starts.
            prefs.putBoolean("logged_in", true);
            Intent intent = new Intent(this, HomeActivity.class);
            // Home becomes the only screen of the task, so Back leaves the app.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            // An empty or null message falls back to the generic login_failed text.
            showMessage(TextUtils.isEmpty(message) ? getString(R.string.login_failed) : message);
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /** The login request did not reach the server. */
    @Override
    public void showError() {
        // The spinner is dismissed first so the error dialog does not sit beneath it.
        hideProgress();
        NetworkErrorDFragment dialogFragment = NetworkErrorDFragment.newInstance(0, LoginActivity.class.getSimpleName());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialogFragment, "NetworkError").addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }
}
