/*
 * Entry screen that chooses where the app starts from flags stored in AppPreferences, then
 * finishes itself. onCreate binds the views and builds a SplashScreenPresenter over a
 * SchoolDataAccess backed by a lazily opened ORMLite helper. It records whether the stored
 * language is Nepali, then forwards to the home, verify-number, set-password or language-selection
 * screen. The loading, error and first-run methods implement SplashScreenView for the presenter,
 * and onDestroy releases the database helper.
 */
package com.obnonia.shikshya.ui.splashScreen;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.data.SchoolDataAccess;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.ui.LanguageSelection.LanguageSelectionActivity;
import com.obnonia.shikshya.ui.NewUserManagementSystem.SetupPasswordActivity.SetupPasswordActivity;
import com.obnonia.shikshya.ui.NewUserManagementSystem.VerifyNumberActivity.VerifyNumberActivity;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;
import com.obnonia.shikshya.ui.homeActivity.HomeActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

public class SplashScreenActivity extends BaseActivity implements SplashScreenView {

    private static final String TAG = SplashScreenActivity.class.getSimpleName();

    SplashScreenPresenter presenter;

    AppPreferences preferenceHelper;

    //view binding
    @BindView(R.id.tvLoading)
    TextView tvLoading;
    @BindView(R.id.pbProgress)
    ProgressBar progressBar;


    /**
     * Asks the presenter to load again; the presenter is created in onCreate, so this must not run
     * before that.
     */
    public void retryLoad() {
        presenter.loadData();
    }

    public void closeScreen() {
        finish();
    }

    DatabaseHelper databaseHelper;

    private void openSetupPassword() {
        Intent intent = new Intent(this, SetupPasswordActivity.class);
        startActivity(intent);
        finish();
    }

    private void openVerifyNumber() {
        Intent intent = new Intent(this, VerifyNumberActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the helper on first use and reuses it afterwards; each OpenHelperManager.getHelper
     * must be matched by one releaseHelper, which onDestroy performs only if this ran.
     */
    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    public void openLanguageSelection() {
        Intent intent = new Intent(this, LanguageSelectionActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        //view binding
        ButterKnife.bind(this);

        presenter = new SplashScreenPresenter(this, new SchoolDataAccess(getDatabaseHelper()));
        preferenceHelper = AppPreferences.getInstance(this);

        // The default "ne" makes a missing language count as Nepali, and the case-insensitive
        // comparison also accepts "NE".
        if (preferenceHelper.getString("language", "ne").equalsIgnoreCase("ne")) {
            preferenceHelper.putBoolean("old_language_is_nepali", true);
        } else {
            preferenceHelper.putBoolean("old_language_is_nepali", false);
        }

        //route by the stored login and registration state
        if (preferenceHelper.getBoolean("logged_in", false)) {
            Intent intent = new Intent(this, HomeActivity.class);

            // Extras are copied only when notification_action is set; REGNO is copied alongside it
            // even when absent, in which case it is passed as null.
            if (getIntent() != null) {
                //pass the notification's intent data on
                if (getIntent().getStringExtra("notification_action") != null) {
                    intent.putExtra("notification_action", getIntent().getStringExtra("notification_action"));
                    intent.putExtra("REGNO", getIntent().getStringExtra("REGNO"));
                } else {
                    Log.v(TAG, " I have no intent data");
                }
            }

            // With CLEAR_TOP and SINGLE_TOP, an existing HomeActivity in the task is reused:
            // screens above it are cleared and it receives this intent through onNewIntent instead
            // of being recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else if (preferenceHelper.getBoolean("verify_waiting", false)) {
            openVerifyNumber();
        } else if (preferenceHelper.getBoolean("password_set_waiting", false)) {
            openSetupPassword();
        } else {
            // When none of the three flags is set, as on a fresh install where each defaults to
            // false, the user starts at language selection.
            openLanguageSelection();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check keeps releases equal to gets; releasing without an earlier getHelper
        // would unbalance the shared helper's count.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public void showNetworkError() {
        tvLoading.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);

        FragmentManager manager = getSupportFragmentManager();
        // The first argument, 0 here and 1 in showServerError, is the only difference between the
        // two error dialogs; both use the tag "NetworkError" and go on the back stack.
        NetworkErrorDFragment dialogFragment = NetworkErrorDFragment.newInstance(0, SplashScreenActivity.class.getSimpleName());
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialogFragment,"NetworkError").addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void markFirstRunDone() {
        // Writes first_run as false, so later reads of that key treat the first run as finished.
        preferenceHelper.putBoolean("first_run", false);
    }

    @Override
    public void showLoading() {
        tvLoading.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showServerError() {
        tvLoading.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);

        FragmentManager manager = getSupportFragmentManager();
        NetworkErrorDFragment dialogFragment = NetworkErrorDFragment.newInstance(1, SplashScreenActivity.class.getSimpleName());
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialogFragment,"NetworkError").addToBackStack(null);
        transaction.commit();
    }
}
