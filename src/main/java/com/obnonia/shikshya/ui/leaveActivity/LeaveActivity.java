/*
 * Shows the list of leave requests fetched by LeaveListPresenter, which reports back through the
 * LeaveView methods this activity implements. onCreate binds the views, builds the presenter and
 * calls loadLeaves. A swipe refresh, a return from LeaveCreateActivity and refreshLeaves also call
 * loadLeaves. Each load opens a progress dialog, and each presenter callback dismisses it. A 401
 * response leads to logoutOnOtherDevice, which deletes the rows of the local tables, clears
 * preferences and restarts the app at the splash screen.
 */
package com.obnonia.shikshya.ui.leaveActivity;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.adapter.LeaveAdapter;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.model.SchoolInfo;
import com.obnonia.shikshya.model.StudentInfo;
import com.obnonia.shikshya.model.account.FeeLedger;
import com.obnonia.shikshya.model.account.PendingPaymentItem;
import com.obnonia.shikshya.model.attendance.AttendanceInfo;
import com.obnonia.shikshya.model.complain.MessageSentItem;
import com.obnonia.shikshya.model.eventHolidays.Event;
import com.obnonia.shikshya.model.eventHolidays.Holiday;
import com.obnonia.shikshya.model.exam.MetaResult;
import com.obnonia.shikshya.model.exam.MetaRoutine;
import com.obnonia.shikshya.model.exam.ResultMarks;
import com.obnonia.shikshya.model.exam.RoutineSubjects;
import com.obnonia.shikshya.model.homework.HomeworkInfo;
import com.obnonia.shikshya.model.itemModels.ContactsItem;
import com.obnonia.shikshya.model.itemModels.LeaveItem;
import com.obnonia.shikshya.model.itemModels.NoticeItem;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.dialogFragment.ProgressDFragment;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;
import com.obnonia.shikshya.ui.leaveActivity.leaveCreate.LeaveCreateActivity;
import com.obnonia.shikshya.ui.leaveActivity.leaveDetail.LeaveDetailActivity;
import com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import java.util.List;

public class LeaveActivity extends BaseActivity implements LeaveView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rvLeave)
    RecyclerView rvLeave;
    /**
     * Created in onCreate with this activity as its view, so the presenter's callbacks land in the
     * methods below.
     */
    LeaveListPresenter leavePresenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.clNoLeave)
    ConstraintLayout clNoLeave;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    AppPreferences prefHelper;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced on every loadLeaves call. The callbacks dismiss whichever instance was stored last.
     */
    ProgressDFragment progressFragment;
    FragmentManager fragmentManager;

    /*
    * Load leaves
    * */
    private void loadLeaves() {
        // The swipe spinner is stopped because the progress dialog shows loading instead.
        // progressFragment is assigned before the fetch starts because every view callback calls
        // dismiss() on it.
        swipeRefreshLayout.setRefreshing(false);
        progressFragment = ProgressDFragment.newInstance(getString(R.string.loading_leave));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(progressFragment, "Progress").addToBackStack(null);
        transaction.commit();
        // Token and REGNO come from preferences with empty defaults. The presenter prefixes the
        // token with "bearer " itself.
        leavePresenter.fetchLeaves(prefHelper.getString("token", ""), prefHelper.getString("REGNO", ""));
    }

    @OnClick(R.id.fab)
    public void createLeaveClicked() {
        // Request code 2 is the value onActivityResult matches to reload the list.
        startActivityForResult(new Intent(this, LeaveCreateActivity.class), 2);
    }

    @Override
    public void onRefresh() {
        loadLeaves();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //result after leave creation
        if (requestCode == 2) {
            loadLeaves();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tvToolbarTitle.setText(getString(R.string.leave));
        prefHelper = AppPreferences.getInstance(this);
        leavePresenter = new LeaveListPresenter(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        // This must be set before loadLeaves, which begins a transaction on it. The same holds for
        // prefHelper and leavePresenter above, since loadLeaves uses both.
        fragmentManager = getSupportFragmentManager();
        loadLeaves();
    }

    @Override
    public void onLeaveItemClicked(LeaveItem item) {
        // The "date" extra carries the item's time, which the presenter filled from created_at.
        Intent intent = new Intent(this, LeaveDetailActivity.class);
        intent.putExtra("date", item.getTime());
        intent.putExtra("message", item.getMessage());
        intent.putExtra("status", item.getStatus());
        startActivity(intent);
    }

    @Override
    public void showLeaves(List<LeaveItem> leaveItemList) {
        progressFragment.dismiss();
        rvLeave.setVisibility(View.VISIBLE);
        clNoLeave.setVisibility(View.GONE);
        // A new layout manager and adapter are built for each result, so a refresh replaces the
        // whole list rather than updating it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLeave.setLayoutManager(layoutManager);
        LeaveAdapter leaveAdapter = new LeaveAdapter(leaveItemList, this, this);
        rvLeave.setAdapter(leaveAdapter);
    }

    @Override
    public void showNetworkError() {
        progressFragment.dismiss();
        FragmentManager fm = getSupportFragmentManager();
        // The first argument, 0 here and 1 in showServerError, is the only thing that tells the
        // two dialogs apart. The second identifies this screen.
        NetworkErrorDFragment networkErrorDFragment = NetworkErrorDFragment.newInstance(0, LeaveActivity.class.getSimpleName());
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(networkErrorDFragment, "NetworkError").addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void showServerError() {
        progressFragment.dismiss();
        FragmentManager fm = getSupportFragmentManager();
        NetworkErrorDFragment networkErrorDFragment = NetworkErrorDFragment.newInstance(1, LeaveActivity.class.getSimpleName());
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(networkErrorDFragment, "NetworkError").addToBackStack(null);
        transaction.commit();
    }

    public void close() {
        finish();
    }

    @Override
    public void onUnauthorized() {
        progressFragment.dismiss();
        logoutOnOtherDevice();
    }

    @Override
    public void showEmptyState() {
        progressFragment.dismiss();
        clNoLeave.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the list's space in the layout while the empty view
        // shows.
        rvLeave.setVisibility(View.INVISIBLE);
    }

    /**
     * Public entry point that reloads the list the same way a swipe refresh does.
     */
    public void refreshLeaves() {
        loadLeaves();
    }

    public void logoutOnOtherDevice() {
        Toast.makeText(this, R.string.user_login_to_other_device, Toast.LENGTH_SHORT).show();

        // Each delete uses a null where clause, so it removes every row of a table named after a
        // model class's simple name.
        SQLiteDatabase database = OpenHelperManager.getHelper(this, DatabaseHelper.class).getWritableDatabase();
        //clear school tables
        database.delete(SchoolInfo.class.getSimpleName(), null, null);
        database.delete(ContactsItem.class.getSimpleName(), null, null);
        database.delete(MessageSentItem.class.getSimpleName(), null, null);
        //clear student tables
        try {
            // This delete alone is wrapped, so an exception here is swallowed and the remaining
            // tables are still cleared.
            database.delete(StudentInfo.class.getSimpleName(), null, null);
        } catch (Exception e) {

        }

        //clear exam,routine tables
        database.delete(MetaRoutine.class.getSimpleName(), null, null);
        database.delete(RoutineSubjects.class.getSimpleName(), null, null);
        database.delete(MetaResult.class.getSimpleName(), null, null);
        database.delete(ResultMarks.class.getSimpleName(), null, null);

        //clear event
        database.delete(Event.class.getSimpleName(), null, null);

        //clear holidays
        database.delete(Holiday.class.getSimpleName(), null, null);

        //clear account
        database.delete(FeeLedger.class.getSimpleName(), null, null);

        //clear notice
        database.delete(NoticeItem.class.getSimpleName(), null, null);

        // delete attendance table
        database.delete(AttendanceInfo.class.getSimpleName(), null, null);
        //delete homework table
        database.delete(HomeworkInfo.class.getSimpleName(), null, null);

        //delete pending payment table
        database.delete(PendingPaymentItem.class.getSimpleName(), null, null);

        // This also removes the token and REGNO that loadLeaves reads.
        AppPreferences.getInstance(this).clear();
        Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
        // The splash finished when Home opened, so the task is cleared: the splash screen is left
        // as its only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Finishing here stops the user from navigating back to this screen once the task is
        // restarted.
        finish();
    }

}
