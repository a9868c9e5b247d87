/*
 * Shows a student's attendance one month at a time, acting as the AttendanceView that an
 * AttendancePresenter calls back after fetching from the server or reading stored rows. On
 * opening, two boolean preferences decide between a full download, an update or a plain local
 * read; the download callbacks set those flags and then display the month held in the calendar
 * field. Arrow buttons shift that calendar by a month and redisplay only local data. A broadcast
 * receiver, active between onResume and onPause, requests an update when a notice for this
 * student's attendance arrives, and a duplicate-login reply wipes stored data and restarts at the
 * splash screen.
 */
package com.obnonia.shikshya.ui.homeActivity.addentanceActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.obnonia.shikshya.adapter.AttendanceAdapter;
import com.obnonia.shikshya.data.AcademicDataAccess;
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
import com.obnonia.shikshya.model.itemModels.NoticeItem;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.dialogFragment.ProgressDFragment;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;
import com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;
import com.google.android.material.snackbar.Snackbar;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AttendanceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AttendanceView {

  @BindView(R.id.clAttendance)
  ConstraintLayout clAttendance;

  @BindView(R.id.rvStatements)
  RecyclerView rvStatement;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.btLeft)
  ImageView btLeft;

  @BindView(R.id.clEmpty)
  ConstraintLayout clEmpty;

  @BindView(R.id.btRight)
  ImageView btRight;

  @BindView(R.id.tvToolbarTitle)
  TextView tvToolbarTitle;

  @BindView(R.id.swipeRL)
  SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.tvDate)
  TextView tvDate;

  /**
   * Replaced by a new dialog before each visible fetch; the callbacks dismiss whichever one was
   * made last.
   */
  ProgressDFragment progressDialog;

  FragmentManager fragmentManager;

  /**
   * Holds the month on screen; the arrows move it and every local read uses its date, not the real
   * current date.
   */
  Calendar calendar;

  AppPreferences sessionStorage;

  Context appContext;

  /**
   * Set once in onCreate; the downloaded flag is read and written under this suffix.
   */
  String sectionKey;
  private AttendancePresenter attendancePresenter;
  private DatabaseHelper databaseHelper;

  /**
   * Reacts only when the "section" extra is "Attendance" and the "regNo" extra matches the stored
   * REGNO, case ignored, then asks for an update (1) with the last argument true and opens no
   * progress dialog.
   */
  private BroadcastReceiver attendanceReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getStringExtra("section").equalsIgnoreCase("Attendance") &&
              intent.getStringExtra("regNo").equalsIgnoreCase(sessionStorage.getString("REGNO", ""))) {
        attendancePresenter.fetchAttendanceFromApi(sessionStorage.getString("token", ""),
                sessionStorage.getString("REGNO", ""), 1, true);
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_attendance);
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    tvToolbarTitle.setText(getString(R.string.attendance));

    sessionStorage = AppPreferences.getInstance(this);
    // The downloaded flag is suffixed with this key so that each school, class and section keeps
    // its own; ids "12", "5" and "A" give "12_5_A". The up-to-date flag is per REGNO, as the
    // notification writes it.
    sectionKey = sessionStorage.getString("school_id", "") + "_" +
            sessionStorage.getString("STCLASSID", "") + "_" + sessionStorage.getString("STSECTION", "");

    // The presenter reads and writes stored attendance through the lazily obtained helper, which
    // onDestroy releases.
    attendancePresenter = new AttendancePresenter(this, new AcademicDataAccess(getDatabaseHelper()));
    swipeRefreshLayout.setOnRefreshListener(this);

    fragmentManager = getSupportFragmentManager();

    // Starts at the present moment, so the screen first shows the current month and the right
    // arrow stays hidden until the user moves back.
    calendar = Calendar.getInstance();
    Date date = calendar.getTime();
    String today = new SimpleDateFormat("yyyy-MM-dd").format(date);
    btRight.setVisibility(View.GONE);
    // The yyyy-MM-dd string splits on "-"; a middle part "07" parses to 7 and monthName gives
    // "Jul", so the label reads "Jul - " followed by the year.
    tvDate.setText(monthName(Integer.parseInt(today.split("-")[1])) + " - " + today.split("-")[0]);
    fetchAttendanceIfNeeded();

    Log.e("TOKEN_TAG", "classid     " + sessionStorage.getString("STCLASSID", ""));
    Log.e("TOKEN_TAG", "sectionid       " + sessionStorage.getString("STSECTION", ""));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases only when getDatabaseHelper actually obtained a helper.
    if (databaseHelper != null)
      OpenHelperManager.releaseHelper();
    databaseHelper = null;
  }

  @Override
  public void onPause() {
    super.onPause();
    appContext = getApplicationContext();
    // Unregisters from the same application context it was registered on in onResume, so notices
    // are handled only while the screen is in the foreground.
    appContext.unregisterReceiver(attendanceReceiver);
  }

  @Override
  public void onResume() {
    super.onResume();
    appContext = getApplicationContext();
    appContext.registerReceiver(attendanceReceiver, new IntentFilter("shikshya_notice"));
  }

  /**
   * Marks the section as downloaded and this REGNO as up to date, so later openings read local
   * rows, then shows the month the calendar is on, which may not be the current one.
   */
  @Override
  public void onAttendanceDownloaded() {
    Date date = calendar.getTime();
    String today = new SimpleDateFormat("yyyy-MM-dd").format(date);

    progressDialog.dismiss();
    sessionStorage.putBoolean("attendance_downloaded" + sectionKey, true);
    sessionStorage.putBoolean("attendance_up_to_date" + sessionStorage.getString("REGNO", ""), true);
    attendancePresenter.showLocalAttendance(sessionStorage.getString("REGNO", ""), today);
  }

  /**
   * Maps 1 to 12 to three-letter English month names; any other number gives "n/a".
   */
  private String monthName(int monthInt) {

    switch (monthInt) {
      case 1:
        return "Jan";
      case 2:
        return "Feb";
      case 3:
        return "Mar";
      case 4:
        return "Apr";
      case 5:
        return "May";
      case 6:
        return "Jun";
      case 7:
        return "Jul";
      case 8:
        return "Aug";
      case 9:
        return "Sep";
      case 10:
        return "Oct";
      case 11:
        return "Nov";
      case 12:
        return "Dec";
    }
    return "n/a";
  }

  /**
   * Three cases: with no download for this section it fetches everything (0), with a download but
   * this REGNO not up to date it fetches an update (1), and otherwise it only reads local rows for
   * the calendar's month.
   */
  private void fetchAttendanceIfNeeded() {
    Date date = calendar.getTime();
    String today = new SimpleDateFormat("yyyy-MM-dd").format(date);
    // The swipe spinner is stopped at once because the progress dialog shows the wait instead.
    swipeRefreshLayout.setRefreshing(false);
    // fetch attendance from network unless the local copy is up to date

    if (!sessionStorage.getBoolean("attendance_downloaded" + sectionKey, false)) {
      progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_attendance));
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      // Added through a fragment transaction with a back stack entry; onAttendanceDownloaded,
      // onUpToDate and the error callbacks dismiss it.
      fragmentTransaction.add(progressDialog, "Attendance").addToBackStack(null);
      fragmentTransaction.commit();

      attendancePresenter.fetchAttendanceFromApi(sessionStorage.getString("token", ""),
              sessionStorage.getString("REGNO", ""), 0, false);
    } else if (!sessionStorage.getBoolean("attendance_up_to_date" + sessionStorage.getString("REGNO", ""), false)) {
      progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_attendance));
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      fragmentTransaction.add(progressDialog, "Attendance").addToBackStack(null);
      fragmentTransaction.commit();

      attendancePresenter.fetchAttendanceFromApi(sessionStorage.getString("token", ""),
              sessionStorage.getString("REGNO", ""), 1, false);
    } else {
      attendancePresenter.showLocalAttendance(sessionStorage.getString("REGNO", ""), today);
    }
  }

  /**
   * Moves one month back with no lower limit; Calendar.add keeps the day where it can and
   * otherwise takes the last day of the shorter month, so a 31st becomes a 30th or less. Then
   * shows the right arrow and reads local rows only.
   */
  @OnClick(R.id.btLeft)
  public void btLeftClicked() {
    calendar.add(Calendar.MONTH, -1);

    Date date = calendar.getTime();
    String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
    btRight.setVisibility(View.VISIBLE);
    tvDate.setText(monthName(Integer.parseInt(currentDate.split("-")[1])) + " - " + currentDate.split("-")[0]);
    attendancePresenter.showLocalAttendance(sessionStorage.getString("REGNO", ""), currentDate);
  }

  /**
   * Moves one month forward and hides this arrow once the year and month match the real current
   * month, so the user cannot move past it.
   */
  @OnClick(R.id.btRight)
  public void btRightClicked() {
    calendar.add(Calendar.MONTH, +1);
    Date date = calendar.getTime();
    String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
    Calendar now = Calendar.getInstance();
    Date realDate = now.getTime();
    String today = new SimpleDateFormat("yyyy-MM-dd").format(realDate);
    // Compares year and month only: moving back from the 31st and forward again lands on an
    // earlier day of this month. The arrow hides on this month.
    if (currentDate.substring(0, 7).equalsIgnoreCase(today.substring(0, 7)))
      btRight.setVisibility(View.GONE);

    tvDate.setText(monthName(Integer.parseInt(currentDate.split("-")[1])) + " - " + currentDate.split("-")[0]);
    attendancePresenter.showLocalAttendance(sessionStorage.getString("REGNO", ""), currentDate);
  }

  /**
   * Builds a new layout manager and adapter on every call, replacing whatever list was shown, and
   * swaps the empty view out.
   */
  @Override
  public void showAttendance(List<AttendanceInfo> attendanceInfos) {

    rvStatement.setVisibility(View.VISIBLE);
    clEmpty.setVisibility(View.INVISIBLE);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    rvStatement.setLayoutManager(layoutManager);

    AttendanceAdapter attendanceAdapter = new AttendanceAdapter(attendanceInfos, this);
    rvStatement.setAdapter(attendanceAdapter);
    attendanceAdapter.notifyDataSetChanged();

    Log.v("This is shite", "we have not shown here");
    Log.v("This is shite", "we have not shown here");
  }

  /**
   * Falls back to stored rows for the calendar's month; code 1 gives the server-error text and any
   * other code the network-error text.
   */
  @Override
  public void showErrorSnackbar(int errorCode) {
    progressDialog.dismiss();

    Date date = calendar.getTime();
    String today = new SimpleDateFormat("yyyy-MM-dd").format(date);
    attendancePresenter.showLocalAttendance(sessionStorage.getString("REGNO", ""), today);
    String message = (errorCode == 1) ? getString(R.string.server_error) :
            getString(R.string.network_error);
    Snackbar snackbar = Snackbar.make(clAttendance, message, Snackbar.LENGTH_LONG);
    // Retry always asks for an update (1), even when the section has never been downloaded, and
    // opens a new progress dialog.
    snackbar.setAction(getString(R.string.retry_all_caps), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_attendance));
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(progressDialog, "Attendance").addToBackStack(null);
        fragmentTransaction.commit();

        attendancePresenter.fetchAttendanceFromApi(sessionStorage.getString("token", ""),
                sessionStorage.getString("REGNO", ""), 1, false);
      }
    });
    snackbar.setActionTextColor(Color.parseColor("#DCF5F5"));
    // Reaches the Material Snackbar's own text view by its library id to recolor the message.
    TextView tvSnackbar = snackbar.getView().findViewById(R.id.snackbar_text);
    tvSnackbar.setTextColor(Color.YELLOW);
    snackbar.show();
  }

  /**
   * Unlike fetchAttendanceIfNeeded, a swipe always goes to the server, ignoring the up-to-date
   * flag: a full download (0) if the section has no download yet, an update (1) otherwise.
   */
  @Override
  public void onRefresh() {
    swipeRefreshLayout.setRefreshing(false);
    // fetch attendance from network

    if (!sessionStorage.getBoolean("attendance_downloaded" + sectionKey, false)) {
      progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_attendance));
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      fragmentTransaction.add(progressDialog, "Attendance").addToBackStack(null);
      fragmentTransaction.commit();

      attendancePresenter.fetchAttendanceFromApi(sessionStorage.getString("token", ""),
              sessionStorage.getString("REGNO", ""), 0, false);
    } else {
      progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_attendance));
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      fragmentTransaction.add(progressDialog, "Attendance").addToBackStack(null);
      fragmentTransaction.commit();

      attendancePresenter.fetchAttendanceFromApi(sessionStorage.getString("token", ""),
              sessionStorage.getString("REGNO", ""), 1, false);
    }
  }

  /**
   * Sets only the up-to-date flag for this REGNO and leaves the downloaded flag as it was, then
   * shows the calendar's month from local rows.
   */
  @Override
  public void onUpToDate() {
    Date date = calendar.getTime();
    String today = new SimpleDateFormat("yyyy-MM-dd").format(date);
    // A notice's silent refresh can end here on a screen that opened from stored data, with no
    // dialog.
    if (progressDialog != null)
      progressDialog.dismiss();
    sessionStorage.putBoolean("attendance_up_to_date" + sessionStorage.getString("REGNO", ""), true);
    attendancePresenter.showLocalAttendance(sessionStorage.getString("REGNO", ""), today);
  }

  @Override
  public void onDuplicateLogin() {
    progressDialog.dismiss();
    logout();
  }

  /**
   * Passes 1 and this class's simple name to the error dialog; showNetworkErrorDialog differs only
   * in passing 0.
   */
  @Override
  public void showServerErrorDialog() {
    progressDialog.dismiss();
    FragmentManager fragManager = getSupportFragmentManager();
    NetworkErrorDFragment networkErrorDFragment = NetworkErrorDFragment.newInstance(1, AttendanceActivity.class.getSimpleName());
    FragmentTransaction fragmentTransaction = fragManager.beginTransaction();
    fragmentTransaction.add(networkErrorDFragment, "NetworkError").addToBackStack(null);
    fragmentTransaction.commit();
  }

  @Override
  public void showNetworkErrorDialog() {
    progressDialog.dismiss();
    FragmentManager fragManager = getSupportFragmentManager();
    NetworkErrorDFragment networkErrorDFragment = NetworkErrorDFragment.newInstance(0, AttendanceActivity.class.getSimpleName());
    FragmentTransaction fragmentTransaction = fragManager.beginTransaction();
    fragmentTransaction.add(networkErrorDFragment, "NetworkError").addToBackStack(null);
    fragmentTransaction.commit();
  }

  @Override
  public void showEmptyState() {
    // Checked for null because the empty state can follow the local-only read in
    // fetchAttendanceIfNeeded, which creates no dialog.
    if (progressDialog != null)
      progressDialog.dismiss();
    rvStatement.setVisibility(View.INVISIBLE);
    clEmpty.setVisibility(View.VISIBLE);
  }

  /**
   * Deletes every row of each listed table, named by the model class's simple name, then clears
   * all preferences, which also drops the downloaded and up-to-date flags and the token.
   */
  public void logout() {
    Toast.makeText(AttendanceActivity.this, R.string.user_login_to_other_device, Toast.LENGTH_SHORT).show();

    // A separate helper reference from the one getDatabaseHelper holds; the deletes run on its
    // writable database.
    DatabaseHelper databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
    SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
    sqLiteDatabase.delete(SchoolInfo.class.getSimpleName(), null, null);
    sqLiteDatabase.delete(ContactsItem.class.getSimpleName(), null, null);
    sqLiteDatabase.delete(MessageSentItem.class.getSimpleName(), null, null);

    // The StudentInfo delete alone is wrapped, so a failure there does not stop the tables after
    // it from being cleared.
    try {
      sqLiteDatabase.delete(StudentInfo.class.getSimpleName(), null, null);
    } catch (Exception e) {
    }

    sqLiteDatabase.delete(MetaRoutine.class.getSimpleName(), null, null);
    sqLiteDatabase.delete(RoutineSubjects.class.getSimpleName(), null, null);
    sqLiteDatabase.delete(MetaResult.class.getSimpleName(), null, null);
    sqLiteDatabase.delete(ResultMarks.class.getSimpleName(), null, null);
    sqLiteDatabase.delete(Event.class.getSimpleName(), null, null);
    sqLiteDatabase.delete(Holiday.class.getSimpleName(), null, null);
    sqLiteDatabase.delete(FeeLedger.class.getSimpleName(), null, null);
    sqLiteDatabase.delete(NoticeItem.class.getSimpleName(), null, null);
    sqLiteDatabase.delete(AttendanceInfo.class.getSimpleName(), null, null);
    sqLiteDatabase.delete(HomeworkInfo.class.getSimpleName(), null, null);
    sqLiteDatabase.delete(PendingPaymentItem.class.getSimpleName(), null, null);


    AppPreferences.getInstance(this).clear();

    // Return to the splash screen as the task's only screen: the splash finished when Home opened,
    // so only clearing the task keeps Back from the logged-in screens
    Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

    startActivity(intent);
    finish();
  }

  /**
   * Fetches the helper once and reuses it; onDestroy checks this field to know whether to release
   * it.
   */
  private DatabaseHelper getDatabaseHelper() {
    if (databaseHelper == null) {
      databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
    }
    return databaseHelper;
  }
}
