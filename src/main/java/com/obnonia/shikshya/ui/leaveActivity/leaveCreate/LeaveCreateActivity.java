/*
 * Screen where a student writes and submits a leave request, relaying the outcome reported by
 * LeaveSubmitter through LeaveCreateView. Submitting requires the message to split into at least
 * three space-separated parts. It then shows a progress dialog and passes the stored token,
 * registration number, class id and text to LeaveSubmitter. Success clears the stored draft and
 * closes with result code 2, network and server failures show an error dialog, and an unauthorized
 * reply wipes local tables and preferences and restarts at the splash screen. Unsent text is kept
 * under the "leave_message" preference on back navigation and restored on the next onCreate.
 */
package com.obnonia.shikshya.ui.leaveActivity.leaveCreate;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnonia.shikshya.R;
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

public class LeaveCreateActivity extends BaseActivity implements LeaveCreateView {

    @BindView(R.id.etMessage)
    AppCompatEditText etMessage;
    @BindView(R.id.etMinimum)
    TextView etMinimum;
    @BindColor(R.color.dark_red)
    int errorColor;
    @BindColor(R.color.label_sub)
    int labelSubColor;
    @BindDrawable(R.drawable.error_edit)
    Drawable errorEdit;
    /**
     * Source of the token, "REGNO", "STCLASSID" and the saved draft; assigned in onCreate before
     * anything reads it.
     */
    AppPreferences preferences;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    /**
     * Holds this activity as its listener, so all four LeaveCreateView callbacks land here.
     */
    LeaveSubmitter presenter;
    FragmentManager fragmentManager;
    /**
     * Assigned only in sendLeaveRequest; every callback dismisses it, so callbacks can only follow
     * a send.
     */
    ProgressDFragment progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_create);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvToolbarTitle.setText("Create Leave");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        presenter = new LeaveSubmitter(this);
        preferences = AppPreferences.getInstance(this);
        fragmentManager = getSupportFragmentManager();


        // Only a non-empty stored draft is put back, so an empty value leaves the field as the
        // layout defines it.
        if (preferences.getString("leave_message", "").length() != 0) {
            etMessage.setText(preferences.getString("leave_message", ""));
        }

        // The watcher is added after the draft is restored, so restoring the text does not change
        // the hint's visibility.
        setupMinimumWordWatcher();
    }

    /**
     * Sends without the three-part check that submitClicked applies.
     */
    public void submitLeave() {
        sendLeaveRequest();
    }

    private void setupMinimumWordWatcher() {
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // "need leave today" splits into three parts and hides the hint; "need leave"
                // gives two and shows it; empty text still counts as one part.
                if (etMessage.getText().toString().split(" ").length < 3)
                    etMinimum.setVisibility(View.VISIBLE);
                else
                    etMinimum.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onLeaveSubmitted() {
        // Closes the dialog opened in sendLeaveRequest before the screen finishes.
        progressDialog.dismiss();
        etMessage.setText("");
        // The draft is cleared so the next visit starts empty.
        preferences.putString("leave_message","");
        // The calling screen receives result code 2 with an empty Intent.
        setResult(2,new Intent());
        Toast.makeText(this, "Leave Request Submitted", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onNetworkFailure() {
        progressDialog.dismiss();
        FragmentManager fm = getSupportFragmentManager();
        // The network case passes 0 and the server case passes 1, each with this activity's simple
        // name; the dialog is added under tag "NetworkError" on the back stack.
        NetworkErrorDFragment fragment = NetworkErrorDFragment.newInstance(0, LeaveCreateActivity.class.getSimpleName());
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(fragment, "NetworkError").addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onServerError() {
        progressDialog.dismiss();
        FragmentManager fm = getSupportFragmentManager();
        NetworkErrorDFragment fragment = NetworkErrorDFragment.newInstance(1, LeaveCreateActivity.class.getSimpleName());
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(fragment, "NetworkError").addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onUnauthorized() {
        progressDialog.dismiss();
        // The progress dialog is dismissed first, then the session data is wiped and the app
        // restarts.
        clearLocalDataAndRestart();
    }

    @Override
    public void onBackPressed() {
        // The draft is stored after the default back handling; only non-empty text overwrites the
        // stored value.
        super.onBackPressed();
        if (etMessage.getText().toString().length() != 0) {
            preferences.putString("leave_message",etMessage.getText().toString());
        }

    }

    private void sendLeaveRequest() {
        // A new progress dialog is created for each send and added under tag "Complains" on the
        // back stack.
        progressDialog =
                ProgressDFragment.newInstance("Submitting Leaves");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(progressDialog, "Complains").addToBackStack(null);
        transaction.commit();


        // Missing preferences fall back to empty strings, which are sent as they are.
        presenter.sendLeave(preferences.getString("token", ""), preferences.getString("REGNO", ""), etMessage.getText().toString(), preferences.getString("STCLASSID", ""));

    }


    @OnClick(R.id.btSubmit)
    public void submitClicked() {
        // On failure the hint stays visible in bold error color and no request is made.
        if (validateMessage()) {
            sendLeaveRequest();
        }
    }

    private boolean validateMessage() {
        boolean isValid = false;
        // Same three-part rule as the watcher; a failing message restyles the hint instead of only
        // showing it.
        if (etMessage.getText().toString().split(" ").length < 3) {
            etMinimum.setTextColor(errorColor);
            etMinimum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            etMinimum.setVisibility(View.VISIBLE);
        } else
            isValid = true;
        return isValid;
    }

    // The session is no longer valid: wipe all cached data and start over from the splash screen.
    public void clearLocalDataAndRestart() {
        Toast.makeText(this, R.string.user_login_to_other_device, Toast.LENGTH_SHORT).show();
        // Each table is named by its model class's simple name, and null selection arguments
        // delete every row.
        SQLiteDatabase db = OpenHelperManager.getHelper(this, DatabaseHelper.class).getWritableDatabase();
        db.delete(SchoolInfo.class.getSimpleName(), null, null);
        db.delete(ContactsItem.class.getSimpleName(), null, null);
        db.delete(MessageSentItem.class.getSimpleName(), null, null);
        // An exception from this one delete is ignored so the remaining tables are still cleared.
        try {
            db.delete(StudentInfo.class.getSimpleName(), null, null);
        } catch (Exception e) {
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
        // Preferences are cleared after the tables, removing the token and any saved draft.
        AppPreferences.getInstance(this).clear();

        Intent i = new Intent(getApplicationContext(), SplashScreenActivity.class);
        // The splash finished when Home opened, so the task is cleared: the splash screen is left
        // as its only screen.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }
}
