/*
 * Shows the server's school list with a live name filter and saves the picked school before
 * opening login. onCreate wires an empty SchoolAdapter and a TextWatcher, then asks
 * SchoolSelectionPresenter to load. The presenter answers through the SchoolSelectionView methods,
 * which replace the progress dialog with either the list or a NetworkErrorDFragment. That dialog
 * calls back into reloadSchools or close, and a retry starts the same load again.
 */
package com.obnonia.shikshya.ui.schoolSelection;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.adapter.SchoolAdapter;
import com.obnonia.shikshya.data.SchoolDataAccess;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.model.SchoolInfo;
import com.obnonia.shikshya.ui.NewUserManagementSystem.LoginActivity.LoginActivity;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.dialogFragment.ProgressDFragment;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the schools from the server, lets the user narrow them by name and, on a pick, stores the
 * school in the preferences and opens the login screen.
 */
public class SchoolSelection extends BaseActivity implements SchoolSelectionView {

    @BindView(R.id.rvSchools)
    RecyclerView rvSchools;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.tvLabel1)
    TextView tvLabel1;

    private SchoolSelectionPresenter presenter;
    private SchoolAdapter schoolAdapter;
    private ProgressDFragment progressDialog;
    private DatabaseHelper databaseHelper;
    private AppPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_selection);
        ButterKnife.bind(this);

        prefs = AppPreferences.getInstance(this);
        presenter = new SchoolSelectionPresenter(this, new SchoolDataAccess(getDatabaseHelper()));

        // Starts empty so the list can be bound before the presenter delivers any schools.
        schoolAdapter = new SchoolAdapter(new ArrayList<SchoolInfo>(), this, this);
        rvSchools.setLayoutManager(new LinearLayoutManager(this));
        rvSchools.setAdapter(schoolAdapter);

        tvLabel1.setText(R.string.select_your_school);
        // Hidden until the search box has text; from then on the watcher keeps it in step.
        ivClear.setVisibility(View.INVISIBLE);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit refilters the adapter and then relabels, since the label depends on
                // the filtered count.
                ivClear.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                schoolAdapter.filter(s.toString());
                updateLabel();
            }
        });

        presenter.loadSchools();
    }

    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @OnClick(R.id.ivClear)
    public void ivClearClicked() {
        // The TextWatcher resets the filter.
        etSearch.setText("");
    }

    /** Abort in NetworkErrorDFragment. */
    public void close() {
        finish();
    }

    /** Retry in NetworkErrorDFragment. */
    public void reloadSchools() {
        presenter.loadSchools();
    }

    private void updateLabel() {
        // The no-match text needs both an empty result and a typed filter. For example, typing
        // "zz" with no match gives count 0 and length 2, while an empty list with no filter still
        // asks the user to pick a school.
        if (schoolAdapter.getItemCount() == 0 && etSearch.getText().length() != 0) {
            tvLabel1.setText(R.string.no_school_found);
        } else {
            tvLabel1.setText(R.string.select_your_school);
        }
    }

    private void hideProgress() {
        if (progressDialog != null) {
            // The state-loss variants are used because presenter callbacks can arrive after the
            // activity has saved its state, when a plain dismiss or commit would throw.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    private void showErrorDialog(int errorType) {
        hideProgress();
        // Any progress dialog is removed first so it never stays under the error dialog.
        NetworkErrorDFragment dialogFragment = NetworkErrorDFragment.newInstance(errorType, SchoolSelection.class.getSimpleName());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialogFragment, "NetworkError").addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void showLoading() {
        // A previous progress dialog is dismissed first, so repeated loads such as a retry leave
        // only one on screen.
        hideProgress();
        progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_schools));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(progressDialog, "Progress").addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void showError() {
        // Type 0 is also what AdmissionEnquiryForm passes for a request that never reached the
        // server; showServerError passes 1, as its HTTP-error case does.
        showErrorDialog(0);
    }

    @Override
    public void showServerError() {
        showErrorDialog(1);
    }

    @Override
    public void showSchools(List<SchoolInfo> schoolInfoList) {
        hideProgress();
        // The label is recomputed because the item count has just changed.
        schoolAdapter.setSchools(schoolInfoList);
        updateLabel();
    }

    @Override
    public void showSchool(SchoolInfo school) {
        // Null fields are saved as empty strings, so readers of these keys never see null.
        // AdmissionEnquiryForm, for instance, reads school_id with an empty default.
        prefs.putString("school_id", school.getSchoolId() == null ? "" : school.getSchoolId());
        prefs.putString("school_name", school.getName() == null ? "" : school.getName());
        prefs.putString("school_address", school.getAddress() == null ? "" : school.getAddress());
        prefs.putString("school_logo", school.getLogo() == null ? "" : school.getLogo());

        // This screen stays below the login, so Back returns here to pick another school.
        startActivity(new Intent(this, LoginActivity.class));
    }
}
