/*
 * The main screen after sign-in. It hosts a HomeFragment inside a navigation drawer and shows the
 * current student in the drawer header. The header can switch the drawer between the feature menu
 * and a list of stored students. It routes notification intents to feature screens and receives
 * the presenter's results when student details are refreshed. AppPreferences is the shared state:
 * keys such as REGNO, STNAME, school_id and the per-screen "up to date" flags are written here and
 * read by other screens. Code that touches the header views, fragmentManager or presenter must run
 * after onCreate has set them up.
 */
package com.obnonia.shikshya.ui.homeActivity;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnonia.shikshya.remote.RetrofitProvider;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.data.SchoolDataAccess;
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
import com.obnonia.shikshya.model.onlineClass.OnlineExamMainResponse;
import com.obnonia.shikshya.service.AlarmScheduler;
import com.obnonia.shikshya.service.NoticeAndEventAlertReceiver;
import com.obnonia.shikshya.ui.aboutActivity.AboutActivity;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.dialogFragment.NumberConfirmDFragment;
import com.obnonia.shikshya.ui.dialogFragment.ProgressDFragment;
import com.obnonia.shikshya.ui.dialogFragment.UpdateDF;
import com.obnonia.shikshya.ui.homeActivity.accountActivity.AccountActivity;
import com.obnonia.shikshya.ui.homeActivity.addentanceActivity.AttendanceActivity;
import com.obnonia.shikshya.ui.homeActivity.calendarActivity.CalendarActivity;
import com.obnonia.shikshya.ui.homeActivity.calendarActivity.CalendarConstants;
import com.obnonia.shikshya.ui.homeActivity.complainActivity.complainHomeActivity.ComplainHomeActivity;
import com.obnonia.shikshya.ui.homeActivity.contactActivity.ContactActivity;
import com.obnonia.shikshya.ui.homeActivity.examActiivty.ExamActivity;
import com.obnonia.shikshya.ui.homeActivity.homeFragment.HomeFragment;
import com.obnonia.shikshya.ui.homeActivity.homeworkActivity.HomeworkActivity;
import com.obnonia.shikshya.ui.homeActivity.noticeActivity.NoticeActivity;
import com.obnonia.shikshya.ui.homeActivity.onlineClassActivity.OnlineClassHomeActivity;
import com.obnonia.shikshya.ui.leaveActivity.LeaveActivity;
import com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The presenter calls back into this screen through the StudentInfoView methods. Those are
 * showStudentInfo, showStoredStudents, showAuthError, showServerError and showNetworkError.
 */
public class HomeActivity extends BaseActivity implements StudentInfoView {
    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Obtained lazily by getDatabaseHelper and given back in onDestroy. Keep this field as the
     * only route to the helper, so each instance acquires and releases it once.
     */
    private DatabaseHelper databaseHelper;
    private ActionBarDrawerToggle drawerToggle;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawer;
    @BindView(R.id.nvView)
    NavigationView nvDrawer;
    /**
     * 0 means the drawer shows the feature menu and 1 means it shows the student list. The header
     * click handlers flip between the two by reading this value.
     */
    int drawerMode;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindDrawable(R.drawable.ic_drop_down_black_24dp)
    Drawable ibDown;
    @BindDrawable(R.drawable.ic_drop_up_black_24dp)
    Drawable ibUp;
    /**
     * These live in the navigation header view rather than in the content layout, so ButterKnife
     * does not bind them. onCreate finds them with findViewById.
     */
    ImageButton dropButton;
    TextView nameView, schoolView, classView, regNoView;
    ImageView profileImage;

    /**
     * Static, so a value set here outlives any single instance within the process, including the
     * restart that changeLanguage performs.
     */
    public static Date examDeadline;
    public static List<OnlineExamMainResponse> onlineExams;

    /**
     * The toggle only forwards open and close events to the superclass. onCreate registers it as a
     * drawer listener, and onPostCreate and onConfigurationChanged keep its icon in sync.
     */
    private ActionBarDrawerToggle createDrawerToggle() {
        ActionBarDrawerToggle toggle =
                new ActionBarDrawerToggle(this, mDrawer, toolbar, R.string.openDrawer,
                        R.string.closeDrawer) {

                    @Override
                    public void onDrawerOpened(View view) {
                        super.onDrawerOpened(view);
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        super.onDrawerClosed(drawerView);
                    }
                };

        return toggle;
    }

    StudentInfoPresenter presenter;
    /**
     * Starts empty, so opening the student list before showStoredStudents runs shows no entries.
     * showStoredStudents replaces this reference outright and does not merge into it.
     */
    List<StudentInfo> students= new ArrayList<>();
    AppPreferences prefs;
    /**
     * Set only by showLoadingDialog. The presenter callbacks dismiss whichever dialog was created
     * last.
     */
    ProgressDFragment progressDialog;

    private DatabaseHelper getDatabaseHelper() {
        // OpenHelperManager counts each getHelper call. Caching the helper means this instance
        // holds one reference, which matches the single releaseHelper call in onDestroy.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this,
                    DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    FragmentManager fragmentManager;
    String language;

    /**
     * Reached from the "SHIKSHYA" notification after application_update has been set to false, so
     * the dialog opens with code 0.
     */
    private void checkAppUpdate() {
        showUpdateDialogIfNeeded();
    }

    /**
     * Resolves the activities that can handle the market details link. If one of them belongs to
     * the package com.android.vending, that activity is targeted explicitly.
     * FLAG_ACTIVITY_NEW_TASK lets the start work even when the context is not an Activity.
     */
    public static void openPlayStore(Context context) {
        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        PackageManager pm = context.getPackageManager();
        boolean openInPlayStore = false;
        // The loop stops at the first matching store activity. Any other apps that handle the link
        // are skipped.
        for (ResolveInfo resolveInfo : pm.queryIntentActivities(intent, 0)) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo activity = resolveInfo.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                context.startActivity(intent);
                openInPlayStore = true;
                break;
            }
        }
        // No matching store activity was found, so the web details page is opened with a plain
        // ACTION_VIEW. Any app that handles the link may take it.
        if (!openInPlayStore)
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Bind before anything else: toolbar, mDrawer, nvDrawer, ivMenu and the drawables are
        // bound fields and are null until this call.
        ButterKnife.bind(this);

        //setup toolbar
        setSupportActionBar(toolbar);
        prefs = AppPreferences.getInstance(this);
        // The presenter reads and writes local student data through SchoolDataAccess over the
        // lazily created database helper.
        presenter = new StudentInfoPresenter(
                new SchoolDataAccess(getDatabaseHelper()),
                this
        );

        // Missing prefs give empty strings for the token and reg no. This runs before the header
        // views are looked up further down.
        presenter.refreshStudentDetails(prefs.getString("token", ""), prefs.getString("REGNO", ""));

        // Must come after binding, because the toggle is built from mDrawer and toolbar.
        drawerToggle = createDrawerToggle();
        mDrawer.addDrawerListener(drawerToggle);
        // Setup drawer view
        setupNavigation(nvDrawer);
        AlarmScheduler.schedule(this, NoticeAndEventAlertReceiver.class, 7, 0);
        language = prefs.getString("language", "ne");
        // The flag is cleared before changeLanguage restarts the activity. The new instance then
        // reads false and does not switch again. Without the clear, every onCreate would restart.
        if (prefs.getBoolean("old_language_is_nepali", false)) {
            prefs.putBoolean("old_language_is_nepali", false);
            changeLanguage("ne");
        }

        // Only whether a token exists is logged, never its value.
        Log.v(TAG, "Token is " + (TextUtils.isEmpty(prefs.getString("token", "")) ? "missing" : "present"));
        Log.v(TAG, "Classid is " + prefs.getString("class_id", ""));
        Log.v(TAG, "Reg no is " + prefs.getString("REGNO", ""));
        // The stored student list arrives through showStoredStudents. Until then, students stays
        // as it was.
        presenter.loadStoredStudents();

        // Header index 0 is the first header of the navigation view. All the text and image views
        // below come from it.
        View hView =  nvDrawer.getHeaderView(0);
        nameView = hView.findViewById(R.id.tvName);
        schoolView = hView.findViewById(R.id.tvSchool);
        classView = hView.findViewById(R.id.tvClass);
        dropButton = hView.findViewById(R.id.ibDrop);
        regNoView = hView.findViewById(R.id.tvRegNo);
        profileImage = hView.findViewById(R.id.ivProfileImage);
        ivMenu.setVisibility(View.VISIBLE);
        // Needs profileImage, so it must stay after the header lookups.
        loadProfilePhoto();

        // showLoadingDialog uses this field, so refreshData must not run before this assignment.
        fragmentManager = getSupportFragmentManager();
        drawerMode = 0;
        nameView.setText(prefs.getString("STNAME", ""));
        schoolView.setText(prefs.getString("school_name", ""));
        regNoView.setText("Reg No : " + prefs.getString("REGNO", ""));
        // The test uses STSECTION but the label shows CLASSNAME. For example, STCLASS "10",
        // STSECTION "3" and CLASSNAME "A" give "Class 10 - A". An empty STSECTION gives "Class
        // 10".
        if (prefs.getString("STSECTION", "").length() != 0) {
            classView.setText("Class " + prefs.getString("STCLASS", "") + " - " + prefs.getString("CLASSNAME", ""));
        } else {
            classView.setText("Class " + prefs.getString("STCLASS", ""));
        }

        // Tapping any of the four header texts or the drop button toggles the drawer the same way.
        attachToggleListener(nameView);
        attachToggleListener(schoolView);
        attachToggleListener(classView);
        attachToggleListener(regNoView);
        dropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerMode == 0){
                    expandStudentMenu();
                } else {
                    collapseStudentMenu();
                }
            }
        });


        // Handles a notification that launched a new instance. When the activity already exists,
        // onNewIntent handles the notification instead.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("notification_action") != null) {
                Log.v(TAG, getIntent().getStringExtra("notification_action"));
                handleNotificationAction(getIntent().getStringExtra("notification_action"),getIntent().getStringExtra("REGNO"));
            } else {
                Log.v(TAG, "I have no intent");
            }
        } else {
            Log.v(TAG, "I have noting");
        }
        // Runs after any notification action. Depending on the stored flags, it may add the update
        // dialog once more.
        showUpdateDialogIfNeeded();
    }

    @OnClick(R.id.ivMenu)
    public void ivMenuClicked() {
        Log.v("TAGESTO", "open menu here");
        PopupMenu popupMenu = new PopupMenu(this, ivMenu);
        popupMenu.getMenuInflater().inflate(R.menu.home_update_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new UpdateMenuListener());
        popupMenu.show();
    }

    private class UpdateMenuListener implements PopupMenu.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Only nav_update is consumed here. Returning false for other items leaves them to the
            // popup's default handling.
            if (menuItem.getItemId() == R.id.nav_update) {
                refreshData();
                return true;
            }
            return false;
        }
    }

    public void refreshData() {
        // The dialog is shown before the request so that any presenter callback has a dialog to
        // dismiss.
        showLoadingDialog();
        presenter.fetchStudentDetails(prefs.getString("token", ""), prefs.getString("REGNO", ""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release only if the helper was acquired. Clearing the field afterwards stops a second
        // release from ever matching this instance.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
        }

        databaseHelper = null;
    }

    /**
     * Helper Methods
     */
    private void attachToggleListener(TextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerMode == 0){
                    expandStudentMenu();
                } else {
                    collapseStudentMenu();
                }
            }
        });
    }

    /**
     * Prefs and header text change only when the reg no differs from "current_student", ignoring
     * case. The photo reload and menu collapse always run. The school value is the school's id,
     * written to "school_id" as showStudentInfo does.
     */
    private void switchStudent(StudentInfo studentInfo) {
        Log.v("AppMessage", "reg is " + studentInfo.getRegNo());
        Log.v("AppMessage", "school is " + studentInfo.getStSchool());
        Log.v("AppMessage", "stclass is " + studentInfo.getStClassId());

        if (!prefs.getString("current_student", "").equalsIgnoreCase(studentInfo.getRegNo())) {
            prefs.putString("STNAME", studentInfo.getStName());
            prefs.putString("STCLASS", studentInfo.getStClass());
            prefs.putString("STCLASSID", studentInfo.getStClassId());
            prefs.putString("STSECTION", studentInfo.getStSectionId());
            prefs.putString("CLASSNAME", studentInfo.getStSectionName());
            prefs.putString("current_student", studentInfo.getRegNo());
            prefs.putString("REGNO", studentInfo.getRegNo());
            prefs.putString("school_id", studentInfo.getStSchool());
            prefs.putString("STPPHOTO", studentInfo.getStPhoto());
            // school_name is not written by this method, so the school line stays the same when
            // switching students.
            nameView.setText(AppPreferences.getInstance(this).getString("STNAME", ""));
            schoolView.setText(AppPreferences.getInstance(this).getString("school_name", ""));
            regNoView.setText("Reg No : " + prefs.getString("REGNO", ""));
            if (prefs.getString("STSECTION", "").length() != 0) {
                classView.setText("Class " + prefs.getString("STCLASS", "") + " - " + prefs.getString("CLASSNAME", ""));
            } else {
                classView.setText("Class " + prefs.getString("STCLASS", ""));
            }
        }
        loadProfilePhoto();
        collapseStudentMenu();
    }

    /**
     * Clearing the menu and inflating nav_menu again restores the feature items. It also drops any
     * student entries that expandStudentMenu added.
     */
    private void collapseStudentMenu() {
        dropButton.setImageDrawable(ibDown);
        drawerMode = 0;
        nvDrawer.getMenu().clear();
        nvDrawer.inflateMenu(R.menu.nav_menu);
    }

    private void expandStudentMenu() {
        // Replaces the feature items with one item per stored student. An empty list leaves the
        // drawer menu blank.
        dropButton.setImageDrawable(ibUp);
        drawerMode = 1;
        nvDrawer.getMenu().clear();

        prefs.getString("current_student", "");

        // student menu items use the student id offset by 100 as item id
        for (final StudentInfo studentInfo : students) {
            // For example, a student with id 5 gets item id 105. handleMenuItem matches on the
            // same offset to tell which student was chosen.
            nvDrawer.getMenu().add(1,
                    studentInfo.getStId() + 100, 1, studentInfo.getStName());
        }
        //Find out current selection

        for (StudentInfo studentInfo : students) {
            // Every student whose reg no equals current_student (ignoring case) gets its item
            // marked as checked.
            if (studentInfo.getRegNo().equalsIgnoreCase(prefs.getString("current_student", ""))){
                Log.v(TAG, (studentInfo.getStId()+100) + "");
                nvDrawer.getMenu().findItem(studentInfo.getStId() + 100).setChecked(true);
                nvDrawer.getMenu().findItem(studentInfo.getStId() + 100).setCheckable(true);
            }
        }
    }

    private void setupNavigation(NavigationView nvDrawer) {
        // If HomeFragment cannot be instantiated, the exception is only logged and fragment stays
        // null when it reaches replace.
        Fragment fragment = null;

        try {
            Class fragmentClass;
            fragmentClass = HomeFragment.class;
            fragment = (Fragment) fragmentClass.newInstance();
            Log.v("TAGGGE", fragment== null?"I ma null" : "I am not null");
        } catch (Exception e) {
            Log.v("TAGGGE", e.getMessage());
            e.printStackTrace();
        }
        // commitAllowingStateLoss lets the replace go through even if state has already been
        // saved. The tag "HOME" identifies the fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent,
                fragment, "HOME").commitAllowingStateLoss();
        nvDrawer.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // Returning true marks the tapped item as the selected one in the drawer.
                        handleMenuItem(menuItem);
                        return true;
                    }
                });
    }

    /**
     * Feature items uncheck themselves and reset their notification counter pref to 0 before
     * opening their screen. Notice and About have no counter to reset. Logout and language return
     * early and open no screen.
     */
    public void handleMenuItem(MenuItem item) {
        Intent intent = null;
        if (item.getItemId() == R.id.nav_account) {
            item.setChecked(false);
            prefs.putInt("account_noti", 0);
            intent = new Intent(HomeActivity.this, AccountActivity.class);
        } else if (item.getItemId() == R.id.nav_notice) {
            item.setChecked(false);
            intent = new Intent(HomeActivity.this, NoticeActivity.class);
        } else if (item.getItemId() == R.id.nav_exam) {
            item.setChecked(false);
            prefs.putInt("exam_noti", 0);
            intent = new Intent(HomeActivity.this, ExamActivity.class);
        } else if (item.getItemId() == R.id.nav_calendar) {
            item.setChecked(false);
            prefs.putInt("calender_noti", 0);
            intent = new Intent(HomeActivity.this, CalendarActivity.class);
        }else if (item.getItemId() == R.id.nav_complain) {
            item.setChecked(false);
            prefs.putInt("complain_noti", 0);
            intent = new Intent(HomeActivity.this, ComplainHomeActivity.class);
        } else if (item.getItemId() == R.id.nav_contact) {
            item.setChecked(false);
            prefs.putInt("contact_noti", 0);
            intent = new Intent(HomeActivity.this, ContactActivity.class);
        } else if (item.getItemId() == R.id.nav_leave) {
            item.setChecked(false);
            prefs.putInt("leave_noti", 0);
            intent = new Intent(HomeActivity.this, LeaveActivity.class);
        } else if (item.getItemId() == R.id.nav_about){
            item.setChecked(false);
            intent = new Intent(HomeActivity.this, AboutActivity.class);
        } else if (item.getItemId() == R.id.nav_logout) {
            // Logout only shows the confirmation dialog. Clearing data, if it happens, is left to
            // that dialog.
            FragmentManager manager = getSupportFragmentManager();
            NumberConfirmDFragment dFragment = NumberConfirmDFragment.newInstance("logout");
            dFragment.show(manager, "logout_fragment");
            mDrawer.closeDrawers();
            return;

        } else if (item.getItemId() == R.id.nav_language) {

            item.setChecked(false);
            // Any title other than "English" (in any case) selects "ne". The prefs are written
            // after changeLanguage has called finish and startActivity. The new instance is
            // created later on the main thread, so it still reads these values.
            if (!item.getTitle().toString().equalsIgnoreCase("English")) {
                changeLanguage("ne");
                prefs.putString("language", "ne");
                // The restarted instance finds this flag true, clears it, and applies "ne" once
                // more. That causes one further restart.
                prefs.putBoolean("old_language_is_nepali", true);
            } else {
                changeLanguage("en");
                prefs.putString("language", "en");
                prefs.putBoolean("old_language_is_nepali", false);
            }
            mDrawer.closeDrawers();
            return;
        } else {
            // Student items and any id not handled above end here. A matching student is switched
            // to, and in either case a new HomeFragment replaces the current one.
            for (StudentInfo studentInfo : students) {
                if (item.getItemId() == studentInfo.getStId() + 100) {
                    switchStudent(studentInfo);
                }
            }
            Fragment fragment = null;

            try {
                Class fragmentClass;
                fragmentClass = HomeFragment.class;
                fragment = (Fragment) fragmentClass.newInstance();
                Log.v("TAGGGE", fragment== null?"I ma null" : "I am not null");
            } catch (Exception e) {
                Log.v("TAGGGE", e.getMessage());
                e.printStackTrace();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.flContent,
                    fragment, "HOME").commitAllowingStateLoss();
            mDrawer.closeDrawers();
            return;
        }
        if (intent != null) {
            startActivity(intent);
        }

        mDrawer.closeDrawers();
    }
    /**
     * The locale is applied to the base context's resources, then the activity restarts with a
     * copy of getIntent() without its "notification_action": this instance handles that one.
     */
    private void changeLanguage(String lang)
    {
        // Locale.setDefault changes the process-wide default, and the base context's resources
        // take the new locale. The restart is what makes existing views pick it up.
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        // Copying getIntent() keeps its other extras, such as REGNO. Only the notification action
        // is removed, so the restart does not replay it.
        Intent refresh = new Intent(getIntent());
        refresh.removeExtra("notification_action");
        finish();
        startActivity(refresh);
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after state restore so the toggle icon matches whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

//    Handling notification intents

    @Override
    protected void onNewIntent(Intent intent) {
        // No setIntent call is made, so getIntent() still returns the launching intent. That is
        // the one changeLanguage copies.
        super.onNewIntent(intent);
        if (intent.getStringExtra("notification_action") != null) {
            Log.v(TAG, intent.getStringExtra("notification_action"));
            handleNotificationAction(intent.getStringExtra("notification_action"),intent.getStringExtra("REGNO"));
        } else {
            Log.v(TAG, "I have no intent");
        }
    }

    /**
     * Each case marks a cached data set as stale (flag = false) so the target screen reloads it,
     * then opens that screen. Flags are keyed by name plus reg no (homework by the section key its
     * screen reads), and "n-a" means no particular student, so no per-student
     * flag is set. An unknown action leaves intent null and nothing opens.
     */
    private void handleNotificationAction(String action, String regNo) {
        Intent intent = null;
        // The switch on a String matches case-sensitively, so "exam" would not match "Exam".
        // Callers pass an action only after checking that it is non-null.
        switch (action) {
            case "SHIKSHYA" :
                AppPreferences.getInstance(this).putBoolean("application_update",false);
                checkAppUpdate();
                return;
            case "StudentUpdate" :
                // showUpdateDialogIfNeeded checks this flag only for the current REGNO. For
                // example, an update for "R2" while REGNO is "R1" sets the flag but shows no
                // dialog. The dialog also does not appear if application_update is false, because
                // code 0 is chosen first.
                AppPreferences.getInstance(this).putBoolean("student_info_update" + regNo, false);
                refreshAfterStudentUpdate(regNo);
                return;
            case "Exam": {
                // the exam notification may carry a class id instead of a registration number
                String examRegNo = regNo;
                // The incoming value is compared with each stored student's class id. When several
                // students share that class, the last one in the list decides examRegNo. For
                // example, "12" matching the class id of the student with reg "R7" clears
                // exam_info_upto_date for "R7".
                List<StudentInfo> studentInfos = this.presenter.getStoredStudents();
                for (StudentInfo studentInfo : studentInfos) {
                    if (regNo.equalsIgnoreCase(studentInfo.getStClassId())) {
                        examRegNo = studentInfo.getRegNo();
                    }
                }
                if (!examRegNo.equalsIgnoreCase("n-a")) {
                    AppPreferences.getInstance(this).putBoolean("exam_info_upto_date" + examRegNo, false);
                }
                intent = new Intent(HomeActivity.this, ExamActivity.class);
                break;
            }
            case "Complain":
                intent = new Intent(HomeActivity.this, ComplainHomeActivity.class);
                break;
            case "Leave":
                intent = new Intent(HomeActivity.this, LeaveActivity.class);
                break;
            case "Notice":
                AppPreferences.getInstance(this).putBoolean("notice_upto_date", false);
                intent = new Intent(HomeActivity.this, NoticeActivity.class);
                break;
            case "Event":
                intent = new Intent(HomeActivity.this, CalendarActivity.class);
                break;
            case "Homework":
                Log.v(TAG, "Homework regno is " + regNo);
                // The key comes from the current student's prefs, not from the reg no in the
                // notification.
                AppPreferences.getInstance(this).putBoolean("homework_upto_date" + sectionKey(), false);
                intent = new Intent(HomeActivity.this, HomeworkActivity.class);
                break;
            case "Account":
                if (!regNo.equalsIgnoreCase("n-a")) {
                    AppPreferences.getInstance(this).putBoolean("account_uptodate" + regNo, false);
                }
                intent = new Intent(HomeActivity.this, AccountActivity.class);
                break;
            case "Onlineclass":
                AppPreferences.getInstance(this).putBoolean("online_class_update", false);
                intent = new Intent(HomeActivity.this, OnlineClassHomeActivity.class);
                break;
            case "Attendance":
                // Unlike Exam and Account, this writes the flag with whatever regNo was received,
                // including "n-a".
                AppPreferences.getInstance(this).putBoolean("attendance_up_to_date" + regNo, false);
                intent = new Intent(HomeActivity.this, AttendanceActivity.class);
                break;
            case "Calendar":
                // One calendar flag is shared by all students, so it carries no reg no suffix.
                AppPreferences.getInstance(this).putBoolean(CalendarConstants.PREF_CALENDAR_UP_TO_DATE, false);
                intent = new Intent(HomeActivity.this, CalendarActivity.class);
                break;

        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /** The homework screen keys its flags by school_id_STCLASSID_STSECTION. */
    private String sectionKey() {
        // For example, school_id "S1", STCLASSID "10" and an empty STSECTION give "S1_10_".
        return prefs.getString("school_id", "") + "_" + prefs.getString("STCLASSID", "") + "_" + prefs.getString("STSECTION", "");
    }

    /**
     * The reg no argument is not read. The check runs against the REGNO pref.
     */
    private void refreshAfterStudentUpdate(String studentReg) {
        showUpdateDialogIfNeeded();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    private void showUpdateDialogIfNeeded() {
        // Missing flags default to true, so only an explicit false leads to a dialog. The
        // application update (code 0) wins over the student-info update (code 1). With neither
        // flag false, the method returns without adding anything.
        int code = 0;
        if (!(AppPreferences.getInstance(this).getBoolean("application_update", true))) {
            code = 0;
        } else if (!(AppPreferences.getInstance(this).getBoolean("student_info_update" + AppPreferences.getInstance(this).getString("REGNO", ""), true))) {
            code = 1;
        } else {
            return;
        }

        FragmentManager manager = getSupportFragmentManager();
        UpdateDF dialog = UpdateDF.newInstance(code, HomeActivity.class.getSimpleName());
        FragmentTransaction transaction = manager.beginTransaction();
        // Added under the tag "NetworkError", the same tag the network and server error dialogs
        // use, and pushed onto the back stack.
        transaction.add(dialog, "NetworkError").addToBackStack(null);
        transaction.commit();
    }

    /**
     * Setting application_update back to true stops showUpdateDialogIfNeeded from offering the app
     * update again.
     */
    public void onUpdateRequested() {
        openPlayStore(HomeActivity.this);
        AppPreferences.getInstance(HomeActivity.this).putBoolean("application_update", true);
    }

    @Override
    public void showAuthError() {
        // The loading dialog may never have been shown, so it is dismissed only if one exists.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
            Toast.makeText(this, R.string.user_login_to_other_device, Toast.LENGTH_SHORT).show();
            Toast.makeText(this, R.string.user_login_to_other_device, Toast.LENGTH_SHORT).show();
        // Wipes the tables and prefs, then returns to the splash screen. The user has to sign in
        // again.
        clearLocalData();
    }

    public void showLoadingDialog() {
        // Each call builds a new dialog and overwrites the field. Only the most recent dialog can
        // be dismissed through it.
        progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_student_info));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(progressDialog, "Account").addToBackStack(null);
        transaction.commit();
    }

    /**
     * For a non-null info the per-student update flag is set to true first, so
     * showUpdateDialogIfNeeded stops offering the student-info dialog. Topic names are
     * schoolId_classId, plus schoolId_classId_sectionId only when the section id is non-empty.
     * For example, school "S1", class "10", section "3" gives "S1_10" and "S1_10_3". "n/a" is used
     * while school_id is unset.
     */
    @Override
    public void showStudentInfo(StudentInfo studentInfo, StudentInfo oldInfo) {
        // Dismissed first, whether or not the info is null.
        progressDialog.dismiss();
        if (studentInfo != null) {
            prefs.putBoolean("student_info_update" + studentInfo.getRegNo(), true);
            // school_id is read before it is updated further down. All four topic calls use the
            // school id as it stood before this refresh.
            FirebaseMessaging.getInstance().unsubscribeFromTopic(prefs.getString("school_id", "n/a") + "_" + oldInfo.getStClassId());
            if (oldInfo.getStSectionId().length() != 0) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(prefs.getString("school_id", "n/a") + "_" + oldInfo.getStClassId() + "_" + oldInfo.getStSectionId());
            }
            FirebaseMessaging.getInstance().subscribeToTopic(prefs.getString("school_id", "n/a") + "_" + studentInfo.getStClassId());
            if (studentInfo.getStSectionId().length() != 0) {
                FirebaseMessaging.getInstance().subscribeToTopic(prefs.getString("school_id", "n/a") +
                        "_" + studentInfo.getStClassId() + "_" + studentInfo.getStSectionId());
            }

            // Topics change for any returned student, but prefs and the header change only when it
            // is the one in REGNO. school_name and the photo are left as they were here.
            if (prefs.getString("REGNO", "").equalsIgnoreCase(studentInfo.getRegNo())) {
                prefs.putString("STNAME", studentInfo.getStName());
                prefs.putString("STCLASS", studentInfo.getStClass());
                prefs.putString("STCLASSID", studentInfo.getStClassId());
                prefs.putString("STSECTION", studentInfo.getStSectionId());
                prefs.putString("CLASSNAME", studentInfo.getStSectionName());
                prefs.putString("current_student", studentInfo.getRegNo());
                prefs.putString("REGNO", studentInfo.getRegNo());
                prefs.putString("school_id", studentInfo.getStSchool());
                prefs.putString("STPPHOTO", studentInfo.getStPhoto());
                nameView.setText(AppPreferences.getInstance(this).getString("STNAME", ""));
                regNoView.setText("Reg No : " + prefs.getString("REGNO", ""));
                if (prefs.getString("STSECTION", "").length() != 0) {
                    classView.setText("Class " + prefs.getString("STCLASS", "") + " - " + prefs.getString("CLASSNAME", ""));
                } else {
                    classView.setText("Class " + prefs.getString("STCLASS", ""));
                }
            }
            Toast.makeText(this, "Student Info Updated", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showServerError() {
        // Same dialog as showNetworkError but with code 1. The code is what separates a server
        // failure from code 0, a network failure.
        progressDialog.dismiss();
        FragmentManager manager = getSupportFragmentManager();
        NetworkErrorDFragment dFragment = NetworkErrorDFragment.newInstance(1, HomeActivity.class.getSimpleName());
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dFragment, "NetworkError").addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void showNetworkError() {
        progressDialog.dismiss();
        FragmentManager manager = getSupportFragmentManager();
        NetworkErrorDFragment dFragment = NetworkErrorDFragment.newInstance(0, HomeActivity.class.getSimpleName());
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dFragment, "NetworkError").addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void showStoredStudents(List<StudentInfo> students) {
        // expandStudentMenu and handleMenuItem read this list. The "Exam" notification case asks
        // the presenter for its own copy instead.
        this.students = students;
    }

    public void recheckUpdate() {
        // Runs the same refresh as the popup menu's update item.
        refreshData();
    }

    private void loadProfilePhoto() {
        Log.v(TAG, "Phot is " + AppPreferences.getInstance(this).getString("STPPHOTO", ""));
        // An empty STPPHOTO hides the image but keeps its space in the layout. Otherwise the URL
        // is the base from RetrofitProvider.address, then school_id, "/" and the photo file name.
        if (AppPreferences.getInstance(this).getString("STPPHOTO", "") != null && AppPreferences.getInstance(this).getString("STPPHOTO", "").length() != 0) {
            profileImage.setVisibility(View.VISIBLE);
            String photoUrl = RetrofitProvider.address("http://portal.example/CoreApplicationandAPIService-4617993073/public/storage/school/")
                    +AppPreferences.getInstance(this).getString("school_id", "") + "/" + AppPreferences.getInstance(this).getString("STPPHOTO", "");
            // This second address, under a different base, is only logged and is never loaded.
            String uploadUrl = RetrofitProvider.address("http://portal.example/CoreApplicationandAPIService-4617993073/uploads/school/")
                    +AppPreferences.getInstance(this).getString("school_id", "") + "/" + AppPreferences.getInstance(this).getString("STPPHOTO", "");
            Log.v("photoUrl", uploadUrl);
            // Glide loads the image asynchronously into the header with a circular crop.
            com.bumptech.glide.Glide.with(this)
                    .load(photoUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .into(profileImage);
        } else {
            profileImage.setVisibility(View.INVISIBLE);
        }
    }

    public void clearLocalData() {
        // Takes its own helper reference from OpenHelperManager, separate from the cached
        // databaseHelper.
        DatabaseHelper dbHelper = OpenHelperManager.getHelper(this,
                DatabaseHelper.class);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Each table name is taken as the model's simple class name. Null arguments delete every
        // row.
        db.delete(SchoolInfo.class.getSimpleName(),  null, null);
        db.delete(ContactsItem.class.getSimpleName(),  null, null);
        db.delete(MessageSentItem.class.getSimpleName(),  null, null);
        // Only the StudentInfo delete has its exception swallowed. A failure in any other delete
        // stops the method before the prefs are cleared.
        try {
            db.delete(StudentInfo.class.getSimpleName(),  null, null);
        } catch (Exception e) {

        }
        db.delete(MetaRoutine.class.getSimpleName(),  null, null);
        db.delete(RoutineSubjects.class.getSimpleName(),  null, null);
        db.delete(MetaResult.class.getSimpleName(),  null, null);
        db.delete(ResultMarks.class.getSimpleName(),  null, null);
        db.delete(Event.class.getSimpleName(),  null, null);
        db.delete(Holiday.class.getSimpleName(),  null, null);
        db.delete(FeeLedger.class.getSimpleName(),  null, null);
        db.delete(NoticeItem.class.getSimpleName(),  null, null);
        db.delete(AttendanceInfo.class.getSimpleName(),  null, null);
        db.delete(HomeworkInfo.class.getSimpleName(),  null, null);
        db.delete(PendingPaymentItem.class.getSimpleName(),  null, null);
        // Clearing prefs also removes the token and every "up to date" flag. The next sign-in
        // starts with no cached state.
        AppPreferences.getInstance(this).clear();
        Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
        // CLEAR_TOP removes activities above an existing splash instance in the task. finish then
        // closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }
}
