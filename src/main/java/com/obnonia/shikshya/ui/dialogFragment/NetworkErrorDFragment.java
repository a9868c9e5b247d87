/*
 * Shows a full-screen error dialog when a network call fails on one of the app's screens. The
 * caller passes an error type and the simple class name of the screen that raised the error.
 * newInstance stores both values in the fragment arguments and makes the dialog non-cancelable for
 * some sources. onCreateView reads the values back to choose the text and icon, and to decide
 * whether to show the abort button. Abort and retry clicks branch on the source name, cast the
 * host activity to the matching class and call its close or retry method. For error type 2, retry
 * instead wipes the local tables and preferences and restarts the app at the splash screen.
 */
package com.obnonia.shikshya.ui.dialogFragment;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.j256.ormlite.android.apptools.OpenHelperManager;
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
import com.obnonia.shikshya.ui.NewUserManagementSystem.LoginActivity.LoginActivity;
import com.obnonia.shikshya.ui.NewUserManagementSystem.RegisterActivity.RegisterActivity;
import com.obnonia.shikshya.ui.NewUserManagementSystem.SetupPasswordActivity.SetupPasswordActivity;
import com.obnonia.shikshya.ui.NewUserManagementSystem.VerifyNumberActivity.VerifyNumberActivity;
import com.obnonia.shikshya.ui.homeActivity.HomeActivity;
import com.obnonia.shikshya.ui.homeActivity.accountActivity.AccountActivity;
import com.obnonia.shikshya.ui.homeActivity.accountActivity.payActivity.PayOptionActivity;
import com.obnonia.shikshya.ui.homeActivity.calendarActivity.CalendarActivity;
import com.obnonia.shikshya.ui.homeActivity.complainActivity.ComplainActivity;
import com.obnonia.shikshya.ui.homeActivity.complainActivity.ComplainPresenter;
import com.obnonia.shikshya.ui.homeActivity.complainActivity.complainHomeActivity.ComplainHomeActivity;
import com.obnonia.shikshya.ui.homeActivity.examActiivty.ExamActivity;
import com.obnonia.shikshya.ui.homeActivity.homeworkActivity.HomeworkActivity;
import com.obnonia.shikshya.ui.homeActivity.noticeActivity.NoticeActivity;
import com.obnonia.shikshya.ui.leaveActivity.LeaveActivity;
import com.obnonia.shikshya.ui.leaveActivity.leaveCreate.LeaveCreateActivity;
import com.obnonia.shikshya.ui.schoolSelection.SchoolSelection;
import com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity;
import com.obnonia.shikshya.ui.usermanagement.AdmissionEnquiryForm;
import com.obnonia.shikshya.ui.usermanagement.registrationActivity.RegistrationActivity;
import com.obnonia.shikshya.ui.usermanagement.verifyOtpActivity.VerifyOtpActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

public class NetworkErrorDFragment extends DialogFragment {
    /**
     * ButterKnife.bind in onCreateView fills these view fields, so they are null until the view
     * exists.
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvLabel2)
    TextView tvLabel2;
    @BindView(R.id.ivNetwork)
    ImageView ivNetwork;
    @BindView(R.id.btAbort)
    Button btAbort;
    @BindView(R.id.btRetry)
    Button btRetry;
    /**
     * ButterKnife also loads these drawables during bind; onCreateView sets one of them on
     * ivNetwork depending on errorType.
     */
    @BindDrawable(R.drawable.ic_error_server)
    Drawable serverError;
    @BindDrawable(R.drawable.ic_unauthorized_user)
    Drawable unauthorizedError;

    /**
     * Read from the arguments in onCreateView. 1 selects the server-failure text, and 2 selects
     * the signed-in-elsewhere text with a logout button. Any other value leaves the title, label
     * and icon as the layout has them.
     */
    private int errorType;
    /**
     * Simple class name of the screen that raised the error. Every branch compares it
     * case-insensitively by calling equalsIgnoreCase on it, so it must not be null.
     */
    private String errorSource;

    /**
     * The source is also dereferenced here, so a null source throws before the dialog is shown.
     * The bundle keys must match the ones read in onCreateView.
     */
    public static NetworkErrorDFragment newInstance(int errorType, String source) {
        NetworkErrorDFragment f = new NetworkErrorDFragment();
        Bundle args = new Bundle();
        args.putInt("error_type", errorType);
        args.putString("error_source", source);
        f.setArguments(args);

        // For these sources, back press and outside touch cannot dismiss the dialog, so the user
        // must pick abort or retry. Other sources, such as LoginActivity or HomeActivity, keep the
        // default cancelable dialog.
        if (source.equalsIgnoreCase(SplashScreenActivity.class.getSimpleName())
                || source.equalsIgnoreCase(AccountActivity.class.getSimpleName())
                || source.equalsIgnoreCase(NoticeActivity.class.getSimpleName())
                || source.equalsIgnoreCase(ComplainActivity.class.getSimpleName())
                || source.equalsIgnoreCase(LeaveActivity.class.getSimpleName())
                || source.equalsIgnoreCase(CalendarActivity.class.getSimpleName())
                || source.equalsIgnoreCase(ExamActivity.class.getSimpleName())
                || source.equalsIgnoreCase(ComplainHomeActivity.class.getSimpleName())
                || source.equalsIgnoreCase(HomeworkActivity.class.getSimpleName())
                || source.equalsIgnoreCase(SchoolSelection.class.getSimpleName())) {
            f.setCancelable(false);
        }

        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog with no title bar. The content comes from the view returned by
        // onCreateView.
        Dialog dialog = new Dialog(getActivity());
        // Hide Title bar of Dialog Box
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout
        View view = inflater.inflate(R.layout.dialog_fragment_network_error, container);
        // Must run before any bound field or drawable is used, because it assigns them and wires
        // btAbortClicked and btRetryClicked to the buttons.
        ButterKnife.bind(this, view);

        // make dialog window background transparent
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Get Bundle
        errorType = getArguments().getInt("error_type");
        // The values are re-read on every view creation, so they come back from the arguments
        // bundle after the fragment is recreated.
        errorSource = getArguments().getString("error_source");

        // Example: newInstance(2, "HomeActivity") shows the unauthorized icon and turns the retry
        // button into a red logout button. btRetryClicked then calls clearSessionAndRestart
        // instead of recheckUpdate.
        if (errorType == 1) {
            // Fail Scenario
            tvTitle.setText("Unexpected error on Server");
            tvLabel2.setText("Please retry or report to school if it continues");
            ivNetwork.setImageDrawable(serverError);
        } else if (errorType == 2) {
            // Logged in on another device: retry becomes logout
            tvTitle.setText("User Login To other Device");
            tvLabel2.setText("Please Logout and Login again to continues");
            ivNetwork.setImageDrawable(unauthorizedError);
            btRetry.setText(R.string.logout);
            btRetry.setTextColor(Color.RED);
        }

        // Abort is made visible only for these sources; for the rest, its visibility is whatever
        // the layout declares. This list adds the four sign-in screens to the sources that
        // newInstance makes non-cancelable.
        if (errorSource.equalsIgnoreCase(SplashScreenActivity.class.getSimpleName())
                || errorSource.equalsIgnoreCase(AccountActivity.class.getSimpleName())
                || errorSource.equalsIgnoreCase(NoticeActivity.class.getSimpleName())
                || errorSource.equalsIgnoreCase(ComplainActivity.class.getSimpleName())
                || errorSource.equalsIgnoreCase(LeaveActivity.class.getSimpleName())
                || errorSource.equalsIgnoreCase(CalendarActivity.class.getSimpleName())
                || errorSource.equalsIgnoreCase(ExamActivity.class.getSimpleName())
                || errorSource.equalsIgnoreCase(ComplainHomeActivity.class.getSimpleName())
                || errorSource.equalsIgnoreCase(LoginActivity.class.getSimpleName())
                || errorSource.equalsIgnoreCase(RegisterActivity.class.getSimpleName())
                || errorSource.equalsIgnoreCase(SetupPasswordActivity.class.getSimpleName())
                || errorSource.equalsIgnoreCase(VerifyNumberActivity.class.getSimpleName())
                || errorSource.equalsIgnoreCase(HomeworkActivity.class.getSimpleName())
                || errorSource.equalsIgnoreCase(SchoolSelection.class.getSimpleName())) {
            // Only visibility is set here; the click handler is already attached by the bind call
            // above.
            btAbort.setVisibility(View.VISIBLE);
        }

        return view;
    }

    // Clears stored data and preferences, then restarts from the splash screen
    public void clearSessionAndRestart() {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(getContext(),
                DatabaseHelper.class);
        Toast.makeText(getContext(), R.string.user_login_to_other_device, Toast.LENGTH_SHORT)
                .show();
        // Each delete passes a null where clause, which removes every row of the named table.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Table names are the models' simple class names, so renaming a model class changes the
        // table this line targets.
        db.delete(SchoolInfo.class.getSimpleName(), null, null);
        db.delete(ContactsItem.class.getSimpleName(), null, null);
        db.delete(MessageSentItem.class.getSimpleName(), null, null);
        // Only this delete is wrapped; if it throws, the exception is swallowed and the later
        // tables are still cleared.
        try {
            db.delete(StudentInfo.class.getSimpleName(), null, null);
        } catch (Exception ignore) {}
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
        // Balances the getHelper call above, because ORMLite counts helper references; without it
        // the helper stays open.
        OpenHelperManager.releaseHelper();
        // Preferences are cleared after the database, so the splash screen starts with neither
        // stored data nor saved settings.
        AppPreferences.getInstance(getContext()).clear();
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so back cannot
        // return to a screen that showed the cleared data.
        startActivity(new Intent(getContext(), SplashScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        getActivity().finish();
    }

    @OnClick(R.id.btAbort)
    public void btAbortClicked() {
        if (errorSource.equalsIgnoreCase(SplashScreenActivity.class.getSimpleName())) {
            SplashScreenActivity splashScreenActivity = (SplashScreenActivity) getActivity();
            splashScreenActivity.closeScreen();
        } else if (errorSource.equalsIgnoreCase(AccountActivity.class.getSimpleName())) {
            AccountActivity accountActivity = (AccountActivity) getActivity();
            accountActivity.close();
        } else if (errorSource.equalsIgnoreCase(NoticeActivity.class.getSimpleName())) {
            NoticeActivity noticeActivity = (NoticeActivity) getActivity();
            noticeActivity.close();
        } else if (errorSource.equalsIgnoreCase(ComplainActivity.class.getSimpleName())) {
            ComplainActivity complainActivity = (ComplainActivity) getActivity();
            complainActivity.close();
        } else if (errorSource.equalsIgnoreCase(LeaveActivity.class.getSimpleName())) {
            LeaveActivity leaveActivity = (LeaveActivity) getActivity();
            leaveActivity.close();
        } else if (errorSource.equalsIgnoreCase(CalendarActivity.class.getSimpleName())) {
            CalendarActivity calendarActivity = (CalendarActivity) getActivity();
            calendarActivity.close();
        } else if (errorSource.equalsIgnoreCase(ExamActivity.class.getSimpleName())) {
            ExamActivity examActivity = (ExamActivity) getActivity();
            examActivity.close();
        } else if (errorSource.equalsIgnoreCase(ComplainHomeActivity.class.getSimpleName())) {
            ComplainHomeActivity complainHomeActivity = (ComplainHomeActivity) getActivity();
            complainHomeActivity.close();
        } else if (errorSource.equalsIgnoreCase(HomeworkActivity.class.getSimpleName())) {
            HomeworkActivity homeworkActivity = (HomeworkActivity) getActivity();
            homeworkActivity.close();
        } else if (errorSource.equalsIgnoreCase(SchoolSelection.class.getSimpleName())) {
            SchoolSelection schoolSelection = (SchoolSelection) getActivity();
            schoolSelection.close();
        }
    }

    @OnClick(R.id.btRetry)
    public void btRetryClicked() {

        if (errorSource.equalsIgnoreCase(SplashScreenActivity.class.getSimpleName())) {
            if (errorType != 2) {
                SplashScreenActivity splashScreenActivity = (SplashScreenActivity) getActivity();
                splashScreenActivity.retryLoad();
            } else {
                clearSessionAndRestart();
            }
        } else if (errorSource.equalsIgnoreCase(RegistrationActivity.class.getSimpleName())) {
            if (errorType != 2) {
                RegistrationActivity registrationActivity = (RegistrationActivity) getActivity();
                registrationActivity.retryRegistration();
            } else {
                clearSessionAndRestart();
            }
        } else if (errorSource.equalsIgnoreCase(RegisterActivity.class.getSimpleName())) {
            if (errorType != 2) {
                RegisterActivity registerActivity = (RegisterActivity) getActivity();
                registerActivity.retryRegister();
            } else {
                clearSessionAndRestart();
            }
        } else if (errorSource.equalsIgnoreCase(LoginActivity.class.getSimpleName())) {
            if (errorType != 2) {
                LoginActivity loginActivity = (LoginActivity) getActivity();
                loginActivity.retryLogin();
            } else {
                clearSessionAndRestart();
            }
        } else if (errorSource.equalsIgnoreCase(SetupPasswordActivity.class.getSimpleName())) {
            if (errorType != 2) {
                SetupPasswordActivity setupPasswordActivity = (SetupPasswordActivity) getActivity();
                setupPasswordActivity.retrySetupPassword();
            } else {
                clearSessionAndRestart();
            }
        } else if (errorSource.equalsIgnoreCase(VerifyNumberActivity.class.getSimpleName())) {
            if (errorType != 2) {
                VerifyNumberActivity verifyNumberActivity = (VerifyNumberActivity) getActivity();
                verifyNumberActivity.retryVerifyNumber();
            } else {
                clearSessionAndRestart();
            }
        } else if (errorSource.equalsIgnoreCase(VerifyOtpActivity.class.getSimpleName())) {
            if (errorType != 2) {
                VerifyOtpActivity verifyOtpActivity = (VerifyOtpActivity) getActivity();
                verifyOtpActivity.retryVerifyOtp();
            } else {
                clearSessionAndRestart();
            }
        } else if (errorSource.equalsIgnoreCase(AccountActivity.class.getSimpleName())) {
            if (errorType != 2) {
                AccountActivity accountActivity = (AccountActivity) getActivity();
                accountActivity.reloadAccount();
            } else {
                clearSessionAndRestart();
            }
        } else if (errorSource.equalsIgnoreCase(NoticeActivity.class.getSimpleName())) {
            if (errorType != 2) {
                NoticeActivity noticeActivity = (NoticeActivity) getActivity();
                noticeActivity.reloadNotices();
            } else {
                clearSessionAndRestart();
            }
        } else if (errorSource.equalsIgnoreCase(ComplainActivity.class.getSimpleName())) {
            if (errorType != 2) {
                ComplainActivity complainActivity = (ComplainActivity) getActivity();
                // ComplainActivity as the source calls retry(0).
                complainActivity.retry(0);
            } else {
                clearSessionAndRestart();
            }
        } else if (errorSource.equalsIgnoreCase(ComplainPresenter.class.getSimpleName())) {
            if (errorType != 2) {
                ComplainActivity complainActivity = (ComplainActivity) getActivity();
                complainActivity.retry(1);
            } else {
                clearSessionAndRestart();
            }
        } else if (errorSource.equalsIgnoreCase(LeaveActivity.class.getSimpleName())) {
            if (errorType != 2) {
                LeaveActivity leaveActivity = (LeaveActivity) getActivity();
                leaveActivity.refreshLeaves();
            } else {
                clearSessionAndRestart();
            }
        } else if (errorSource.equalsIgnoreCase(LeaveCreateActivity.class.getSimpleName())) {
            if (errorType != 2) {
                LeaveCreateActivity leaveCreateActivity = (LeaveCreateActivity) getActivity();
                leaveCreateActivity.submitLeave();
            } else {
                clearSessionAndRestart();
            }
        } else if (errorSource.equalsIgnoreCase(CalendarActivity.class.getSimpleName())) {
            if (errorType != 2) {
                CalendarActivity calendarActivity = (CalendarActivity) getActivity();
                calendarActivity.reloadCalendar();
            } else {
                clearSessionAndRestart();
            }
        } else if (errorSource.equalsIgnoreCase(ExamActivity.class.getSimpleName())) {
            if (errorType != 2) {
                ExamActivity examActivity = (ExamActivity) getActivity();
                examActivity.reloadExams();
            } else {
                clearSessionAndRestart();
            }
        } else if (errorSource.equalsIgnoreCase(HomeActivity.class.getSimpleName())) {
            if (errorType != 2) {
                HomeActivity homeActivity = (HomeActivity) getActivity();
                homeActivity.recheckUpdate();
            } else {
                clearSessionAndRestart();
            }
        } else if (errorSource.equalsIgnoreCase(PayOptionActivity.class.getSimpleName())) {
            if (errorType != 2) {
                PayOptionActivity payOptionActivity = (PayOptionActivity) getActivity();
                payOptionActivity.retryVerification();
            } else {
                clearSessionAndRestart();
            }
        } else if (errorSource.equalsIgnoreCase(ComplainHomeActivity.class.getSimpleName())) {
            if (errorType != 2) {
                ComplainHomeActivity complainHomeActivity = (ComplainHomeActivity) getActivity();
                complainHomeActivity.reload();
            } else {
                clearSessionAndRestart();
            }
        } else if (errorSource.equalsIgnoreCase(HomeworkActivity.class.getSimpleName())) {
            if (errorType != 2) {
                HomeworkActivity homeworkActivity = (HomeworkActivity) getActivity();
                homeworkActivity.onRetry();
            } else {
                clearSessionAndRestart();
            }
        } else if (errorSource.equalsIgnoreCase(AdmissionEnquiryForm.class.getSimpleName())) {
            AdmissionEnquiryForm admissionEnquiryForm = (AdmissionEnquiryForm) getActivity();
            admissionEnquiryForm.retrySubmit();
        } else if (errorSource.equalsIgnoreCase(SchoolSelection.class.getSimpleName())) {
            SchoolSelection schoolSelection = (SchoolSelection) getActivity();
            schoolSelection.reloadSchools();
        }
        // Runs after any branch, including when no source matched. After clearSessionAndRestart,
        // the host is already finishing when the dialog closes.
        getDialog().dismiss();
    }


}
