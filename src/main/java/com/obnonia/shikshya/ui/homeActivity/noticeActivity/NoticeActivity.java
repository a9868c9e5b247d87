/*
 * Shows the student's notice list: on create it either shows notices already stored in the local
 * database or fetches them from the server behind a progress dialog. It also refreshes on swipe,
 * on a Snackbar retry, and silently whenever a notice broadcast arrives while the screen is
 * resumed. NoticePresenter does the network and database work and calls back through the
 * NoticeView methods. onNoticeLoaded saves the new unread id string and the download flags in
 * AppPreferences, then asks the presenter for the stored list, which arrives in showNotices. A 401
 * from the server wipes the local tables and preferences and restarts the app at the splash
 * screen.
 */
package com.obnonia.shikshya.ui.homeActivity.noticeActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.adapter.NoticeAdapter;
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
import com.obnonia.shikshya.ui.homeActivity.noticeActivity.noticeDetailAcitivity.NoticeDetailActivity;
import com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class NoticeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, NoticeView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvNotices)
    RecyclerView rvNotices;
    @BindView(R.id.clNoNotice)
    ConstraintLayout clNoNotice;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.clNotice)
    ConstraintLayout clNotice;

    /**
     * Application context, reassigned in onResume, onPause and onRestart; registering and
     * unregistering the receiver both go through it, so both calls use the same context object.
     */
    Context context;
    NoticePresenter presenter;
    AppPreferences preferences;
    ProgressDFragment progressDialog;
    FragmentManager fragmentManager;
    /**
     * Last list passed to showNotices, kept so onRestart can rebuild the adapter without reading
     * the database again.
     */
    List<NoticeItem> notices;

    DatabaseHelper databaseHelper;

    // Silently re-syncs notices when a notice broadcast arrives
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // types 1 makes syncNotices run deleteStaleNotices on the stored unread string before
            // collecting new ids; a successful sync ends in onNoticeLoaded, just as a foreground
            // load does.
            presenter.syncNotices(preferences.getString("token", ""), 1, preferences.getString("unread_notice",""));
        }
    };

    /**
     * Starts a foreground load. The swipe spinner is stopped because the progress dialog takes its
     * place, and loadNotices gets types 1, so failures come back through showServerError with a
     * retry Snackbar. Each outcome dismisses the dialog held in progressDialog, so the field must
     * be assigned before the request starts.
     */
    private void fetchNotices(){

        swipeRefreshLayout.setRefreshing(false);
        progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_notices));
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(progressDialog, "Notices").addToBackStack(null);
        fragmentTransaction.commit();

        presenter.loadNotices(preferences.getString("token", ""), 1 , preferences.getString("unread_notice", ""));

    }

    /**
     * Creates the ORMLite helper on first use and returns the same instance afterwards; onCreate
     * hands it to AcademicDataAccess, and onDestroy clears the field.
     */
    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(
                    this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    public void openNotice(NoticeItem notice) {
        // The detail screen receives the notice as four extras under these keys, not as a
        // NoticeItem object.
        Intent intent = new Intent(this, NoticeDetailActivity.class);
        intent.putExtra("notice_title", notice.getTitle());
        intent.putExtra("notice_detail", notice.getDetail());
        intent.putExtra("notice_date", notice.getpDate());
        intent.putExtra("notice_id", notice.getId());
        startActivity(intent);
    }

    /**
     * Success callback from both presenter loaders. Setting both flags true makes the next
     * onCreate read stored notices instead of fetching. The unread string must be saved before
     * showStoredNotices runs, because showNotices reads it back when it builds the adapter.
     */
    @Override
    public void onNoticeLoaded(String unread) {

        progressDialog.dismiss();
        preferences.putBoolean("notice_downloaded", true);
        preferences.putBoolean("notice_upto_date", true);
        preferences.putString("unread_notice", unread);
        presenter.showStoredNotices();

    }

    @Override
    public void showNotices(List<NoticeItem> noticeList) {

        notices = noticeList;

        // The count and the first two notices are cached in preferences; with a single notice, for
        // example, slot 1 holds it and slot 2's title, detail and date are set to empty strings.
        preferences.putInt("noticeCount", noticeList.size());

        // An empty list swaps in the placeholder layout, and the RecyclerView is hidden rather
        // than given an empty adapter.
        if (noticeList.size() == 0){
            clNoNotice.setVisibility(View.VISIBLE);
            rvNotices.setVisibility(View.INVISIBLE);
        } else{
            clNoNotice.setVisibility(View.INVISIBLE);
            rvNotices.setVisibility(View.VISIBLE);
            if (noticeList.size() > 0){
                preferences.putString("title1", noticeList.get(0).getTitle());
                preferences.putString("detail1", noticeList.get(0).getDetail());
                preferences.putString("pDate1", noticeList.get(0).getpDate());
            } else {
                preferences.putString("title1", "");
                preferences.putString("detail1", "");
                preferences.putString("pDate1", "");
            }

            if (noticeList.size() > 1){
                preferences.putString("title2", noticeList.get(1).getTitle());
                preferences.putString("detail2", noticeList.get(1).getDetail());
                preferences.putString("pDate2", noticeList.get(1).getpDate());
            } else {
                preferences.putString("title2", "");
                preferences.putString("detail2", "");
                preferences.putString("pDate2", "");
            }
            
            // unread_notice holds ids joined by "::", so "12::15" becomes ["12", "15"] for the
            // adapter; an empty string splits to one empty element.
            String[] unreadArray = preferences.getString("unread_notice", "").split("::");
            
            // A new layout manager and adapter are built on every call instead of updating the
            // existing adapter.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvNotices.setLayoutManager(layoutManager);
            NoticeAdapter noticeAdapter = new NoticeAdapter(noticeList, this, unreadArray);
            rvNotices.setAdapter(noticeAdapter);
        }
    }

    /**
     * errorType 1 means the server answered badly and 0 means no response arrived. Stored notices are
     * shown anyway, so the screen is not left empty behind the Snackbar.
     */
    @Override
    public void showServerError(int errorType) {
        progressDialog.dismiss();
        presenter.showStoredNotices();
        String message = "";
        if (errorType == 1){
            message = "Server Error !!!";
        }else{
            message = "Network Error !!!";
        }
        Snackbar snackbar = Snackbar.make(clNotice, message, Snackbar.LENGTH_LONG);

        // Retry repeats the steps of fetchNotices and replaces progressDialog with a new dialog
        // before the request, so the next callback dismisses the right one.
        snackbar.setAction("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swipeRefreshLayout.setRefreshing(false);
                progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_notices));
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(progressDialog, "Notices").addToBackStack(null);
                fragmentTransaction.commit();

                presenter.loadNotices(preferences.getString("token", ""), 1, preferences.getString("unread_notice",""));
            }
        });
        snackbar.setActionTextColor(Color.parseColor("#DCF5F5"));

        View sbView = snackbar.getView();
        // The message view is looked up by the Material library id snackbar_text so its text
        // colour can be changed.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tvToolbarTitle.setText(getString(R.string.notice));

        // Preferences, the presenter and fragmentManager must exist before the branch below,
        // because both of its paths use them.
        preferences = AppPreferences.getInstance(this);
        presenter = new NoticePresenter(this, new AcademicDataAccess(getDatabaseHelper()));
        swipeRefreshLayout.setOnRefreshListener(this);
        fragmentManager = getSupportFragmentManager();

        Log.v("NOTICECE", "noticedownloaded  " + preferences.getBoolean("notice_downloaded", false));
        Log.v("NOTICECE", "noticedownloaded  " + preferences.getBoolean("notice_upto_date", false));

        // Both flags are set true in onNoticeLoaded; when either one is false or absent, as on a
        // first launch, the list is fetched from the server.
        if (preferences.getBoolean("notice_downloaded", false) && preferences.getBoolean("notice_upto_date", false)){
            presenter.showStoredNotices();
        }else{

            fetchNotices();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh takes the same path as the first load, so the swipe spinner gives way to
        // the progress dialog.
        fetchNotices();
    }

    @Override
    public void showNetworkError() {
        // The presenter calls this only when types is not 1; the dialog receives error kind 1 and
        // this screen's simple class name.
        progressDialog.dismiss();

        FragmentManager fm = getSupportFragmentManager();
        NetworkErrorDFragment dFragment = NetworkErrorDFragment.newInstance(1, NoticeActivity.class.getSimpleName());
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(dFragment, "NetworkError").addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void showConnectionError() {
        // Called from onFailure when types is not 1; it differs from showNetworkError only in
        // passing 0 to the dialog.
        progressDialog.dismiss();

        FragmentManager fm = getSupportFragmentManager();
        NetworkErrorDFragment dFragment = NetworkErrorDFragment.newInstance(0, NoticeActivity.class.getSimpleName());
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(dFragment, "NetworkError").addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void reloadNotices(){
        fetchNotices();
    }


    public void close() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (databaseHelper == null) {
            OpenHelperManager.releaseHelper();
        }
        databaseHelper = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        context = getApplicationContext();
        // This pairs with the registration in onResume, so broadcast-driven syncs start only while
        // the screen is in the foreground.
        context.unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        context = getApplicationContext();
        

        // Rebuilds the list from the cached notices and the unread string as it stands now,
        // without going back to the database or the network.
        String[] unreadArray = preferences.getString("unread_notice", "").split("::");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNotices.setLayoutManager(layoutManager);
        NoticeAdapter noticeAdapter = new NoticeAdapter(notices, this, unreadArray);
        rvNotices.setAdapter(noticeAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        context = getApplicationContext();
        // The receiver listens for the "shikshya_notice" action on the application context.
        context.registerReceiver(refreshReceiver, new IntentFilter("shikshya_notice"));
    }

    /**
     * Reached from the presenter on HTTP 401. The progress dialog is
     * dismissed before local data is wiped.
     */
    @Override
    public void onDeviceLoggedOut() {
        progressDialog.dismiss();

        logoutAndClear();
    }

    // Clears all cached data and preferences, then returns to the splash screen
    public void logoutAndClear(){

        Toast.makeText(this, R.string.user_login_to_other_device, Toast.LENGTH_SHORT).show();

        // The writable database is opened through OpenHelperManager directly rather than through
        // getDatabaseHelper.
        SQLiteDatabase db = OpenHelperManager.getHelper(
                this, DatabaseHelper.class).getWritableDatabase();




        // Each table is named after its model class's simple name, and a null where clause deletes
        // every row.
        db.delete(SchoolInfo.class.getSimpleName(), null, null);
        db.delete(ContactsItem.class.getSimpleName(), null, null);
        db.delete(MessageSentItem.class.getSimpleName(), null, null);
        // Only StudentInfo's delete is wrapped, so an exception there is swallowed and the
        // remaining deletes still run; an exception from any other delete ends the method before
        // the preferences are cleared.
        try {
            db.delete(StudentInfo.class.getSimpleName(), null, null);
        }catch (Exception e){
        }
        db.delete(MetaRoutine.class.getSimpleName(), null, null);
        db.delete(RoutineSubjects.class.getSimpleName(), null, null);
        db.delete(MetaResult.class.getSimpleName(), null, null);
        db.delete(ResultMarks.class.getSimpleName(), null, null);
        db.delete(Event.class.getSimpleName(), null, null);
        db.delete(Holiday.class.getSimpleName(), null, null);
        db.delete(FeeLedger.class.getSimpleName(), null, null);
        db.delete(NoticeItem.class.getSimpleName(), null, null);
        db.delete(AttendanceInfo.class.getSimpleName(), null, null);
        db.delete(HomeworkInfo.class.getSimpleName(), null, null);
        db.delete(PendingPaymentItem.class.getSimpleName(), null, null);


        // Clearing preferences also removes the token and the notice flags, so the next notice
        // screen fetches everything from scratch.
        AppPreferences.getInstance(this).clear();


        // The splash finished when Home opened, so the task is cleared: the splash screen is left
        // as its only screen.
        Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK; the
        // intent is built on the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }
}
