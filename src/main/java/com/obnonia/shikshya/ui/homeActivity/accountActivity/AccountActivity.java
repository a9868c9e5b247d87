/*
 * Shows a student's fee statement and pending payments and starts payments. Preference flags keyed
 * by the current REGNO, account_downloaded and account_uptodate, decide whether loadAccount
 * fetches the fee ledger from the server behind a progress dialog (argument 0 if never downloaded,
 * 1 otherwise) or only reads the statement from the database. AccountPresenter answers through
 * AccountView: success callbacks set the flags and reload from the database, errors dismiss the
 * dialog and show a snackbar or error dialog, and an expired session wipes local tables and
 * preferences and restarts at the splash screen. A receiver registered between onResume and
 * onPause refreshes on matching notices.
 */
package com.obnonia.shikshya.ui.homeActivity.accountActivity;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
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

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.adapter.StatementAdapter;
import com.obnonia.shikshya.adapter.accountAdapter.PendingPaymentAdapter;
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
import com.obnonia.shikshya.model.itemModels.StatementItem;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.dialogFragment.PaymentConfirmationDFragment;
import com.obnonia.shikshya.ui.dialogFragment.PaymentPriceDFragment;
import com.obnonia.shikshya.ui.dialogFragment.ProgressDFragment;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;
import com.obnonia.shikshya.ui.homeActivity.accountActivity.accountDetailActivity.AccountDetailActivity;
import com.obnonia.shikshya.ui.homeActivity.accountActivity.payActivity.PayOptionActivity;
import com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;
import com.google.android.material.snackbar.Snackbar;

import java.util.Collections;
import java.util.List;

public class AccountActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AccountView {

    /**
     * Obtained lazily from OpenHelperManager in getDatabaseHelper; onDestroy releases it only if
     * it was obtained.
     */
    DatabaseHelper databaseHelper;
    /**
     * The most recently shown loading dialog. Every callback except showEmptyStatement dismisses
     * it without a null check, so those callbacks rely on a load having created it.
     */
    ProgressDFragment progressDialog;
    //Session pref
    AppPreferences sessionPrefs;

    /**
     * Balance of the first statement row as text, set in showStatement. It stays "0" until a
     * statement is shown and is the default amount for the payment dialogs.
     */
    String balance = "0";

    FragmentManager fragmentManager;
    private AccountPresenter presenter;
    Context appContext;
    //ButterKnife
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.rvStatement) RecyclerView rvStatement;
    @BindView(R.id.rvPendingPayments) RecyclerView rvPendingPayments;
    @BindView(R.id.clEmpty) ConstraintLayout clEmpty;
    @BindView(R.id.clAccount) ConstraintLayout clAccount;
    @BindView(R.id.tvToolbarTitle) TextView tvToolbarTitle;
    @BindView(R.id.swipeRL) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvToolbarPay) TextView tvToolbarPay;

    //broadcast receiver
    private BroadcastReceiver noticeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String section = intent.getStringExtra("section");
            if(section.equalsIgnoreCase("Account")) {
                String regno = intent.getStringExtra("regNo");
                if (regno.equalsIgnoreCase(sessionPrefs.get("REGNO", ""))) {
                    onRefresh();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);

        //setting toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvToolbarTitle.setText(getString(R.string.account));
        tvToolbarPay.setText(getString(R.string.pay));
        tvToolbarPay.setVisibility(View.VISIBLE);

        // Pending payments scroll sideways, and the LinearSnapHelper settles each fling on a
        // single item.
        rvPendingPayments.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        androidx.recyclerview.widget.LinearSnapHelper helper = new androidx.recyclerview.widget.LinearSnapHelper();
        helper.attachToRecyclerView(rvPendingPayments);

        //get session
        sessionPrefs = AppPreferences.getInstance(this);

        //set listener
        swipeRefreshLayout.setOnRefreshListener(this);

        presenter = new AccountPresenter(this,
                new AcademicDataAccess(getDatabaseHelper()));

        // The presenter and fragmentManager must both exist before loadAccount runs, since it
        // calls the presenter and adds the progress dialog through the manager.
        fragmentManager = getSupportFragmentManager();
        //load the account from the database or the server
        loadAccount();

        //setting Payment Click
        tvToolbarPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPayPrice();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(databaseHelper != null){
            OpenHelperManager.releaseHelper();
        }
        databaseHelper = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        appContext = getApplicationContext();
        // The receiver is registered on the application context in onResume and removed here, so
        // notices are handled only while this screen is resumed. Both calls must use the same
        // context.
        appContext.unregisterReceiver(noticeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        appContext = getApplicationContext();
        appContext.registerReceiver(noticeReceiver,
                new IntentFilter("shikshya_notice")

        );
    }

    //this load step by step , first check for the data store and then check for latest available(from web) and load
    private void loadAccount(){

        swipeRefreshLayout.setRefreshing(false);

        // Example for REGNO 123: with account_downloaded123 false the ledger is fetched with
        // argument 0. With it true but account_uptodate123 false the argument is 1. With both true
        // no network call is made and the statement comes from the database.
        if(sessionPrefs.get("account_downloaded"+sessionPrefs.get("REGNO",""), false) == false){
            //first time loading ; show only loading
            progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_account));
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(progressDialog, "Account").addToBackStack(null);
            fragmentTransaction.commit();
            presenter.fetchFeeLedger(sessionPrefs.get("token",""),sessionPrefs.get("REGNO",""),0, false);
        } else if(sessionPrefs.get("account_uptodate"+sessionPrefs.get("REGNO",""), false) == false){
            progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_account));
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(progressDialog, "Account").addToBackStack(null);
            fragmentTransaction.commit();
            presenter.fetchFeeLedger(sessionPrefs.get("token",""),sessionPrefs.get("REGNO",""),1, false);
        } else {
            //already done so no need for progress dialog show load data from db only
            presenter.loadStatement(sessionPrefs.get("REGNO",""));
        }
    }

    /**
     * Returns the cached helper, fetching it on the first call; the presenter's AcademicDataAccess
     * is built on it.
     */
    private DatabaseHelper getDatabaseHelper(){
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }

        return databaseHelper;
    }

    @Override
    public void showStatementItem(StatementItem statementItem) {
        // Passes the row's fields as string-keyed extras; these keys must match those
        // AccountDetailActivity reads.
        Intent intent = new Intent(this, AccountDetailActivity.class);
        intent.putExtra("s_n_o",statementItem.getId());
        intent.putExtra("date",statementItem.getDate());
        intent.putExtra("particulars", statementItem.getParticular());
        intent.putExtra("amount", statementItem.getAmountStr());
        intent.putExtra("voucher_no", statementItem.getVchNo());
        startActivity(intent);
    }

    /**
     * The balance shown is the stored balance unless inputAmount parses to zero or less, in which
     * case it is "0"; for example inputAmount "-5" sends "0". A non-numeric inputAmount makes
     * parseFloat throw NumberFormatException.
     */
    public void openPaymentConfirmation(String inputAmount){

        String amount = balance;

        if(Float.parseFloat(inputAmount)<=0){
            amount = "0";
        }

        // The class label appends CLASSNAME in parentheses only when it is non-empty: STCLASS 5
        // with CLASSNAME A gives "5 (A)", with an empty CLASSNAME just "5".
        PaymentConfirmationDFragment paymentConfirmationDFragment = PaymentConfirmationDFragment.newInstance(sessionPrefs.get("STNAME", ""),sessionPrefs.get("REGNO",""),
                sessionPrefs.get("STCLASS","") + (sessionPrefs.get("CLASSNAME","").length()==0 ? "" : " ("+sessionPrefs.get("CLASSNAME","")+")"),amount, inputAmount);
        //show dialog
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(paymentConfirmationDFragment, "PayConfirm").addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void showStatement(List<StatementItem> statementItems, List<PendingPaymentItem> pendingPaymentItems) {
        // get(0) throws on an empty list, so this callback needs at least one statement row; the
        // first row's balance becomes the default payment amount.
        balance = statementItems.get(0).getBalance() + "";

        // A new vertical layout manager and adapter are attached on every call, replacing whatever
        // the list showed before.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        rvStatement.setVisibility(View.VISIBLE);
        clEmpty.setVisibility(View.INVISIBLE);
        rvStatement.setLayoutManager(linearLayoutManager);
        StatementAdapter adapter = new StatementAdapter(statementItems, this);
        rvStatement.setAdapter(adapter);

        // An empty pending list hides the horizontal row with GONE, so it takes no space.
        if(pendingPaymentItems.size()==0){
            rvPendingPayments.setVisibility(View.GONE);
        } else {
            //reverse the order of the pending payments
            Collections.reverse(pendingPaymentItems);
            rvPendingPayments.setVisibility(View.VISIBLE);
            // The adapter receives the caller's own list, which Collections.reverse has already
            // reordered in place.
            PendingPaymentAdapter pendingPaymentAdapter = new PendingPaymentAdapter(pendingPaymentItems);
            rvPendingPayments.setAdapter(pendingPaymentAdapter);
        }
    }

    /**
     * The amount travels through the temp_amount preference rather than an extra; request code
     * 1010 must match the check in onActivityResult.
     */
    public void openPayOptions(String amount){
        Intent intent = new Intent(this, PayOptionActivity.class);
        sessionPrefs.set("temp_amount",amount);
        startActivityForResult(intent,1010);
    }

    @Override
    public void showNetworkError(int errorCode) {
        // Dismisses the dialog and falls back to the stored statement, then offers a retry.
        // errorCode 1 selects the server error text and any other value the network error text.
        // Retry always fetches with argument 1, even if the account was never downloaded.
        progressDialog.dismiss();

        //show previous data now
        presenter.loadStatement(sessionPrefs.get("REGNO",""));

        String error;
        if(errorCode == 1){
            error = getString(R.string.server_error);
        } else {
            error = getString(R.string.network_error);
        }
        Snackbar snackbar = Snackbar.make(clAccount, error, Snackbar.LENGTH_LONG);
        snackbar.setAction(getString(R.string.retry_all_caps), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_account));
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(progressDialog, "Account").addToBackStack(null);
                fragmentTransaction.commit();
                presenter.fetchFeeLedger(sessionPrefs.get("token",""),sessionPrefs.get("REGNO",""),1, false);
            }
        });
        snackbar.setActionTextColor(Color.parseColor("#DCF5F5"));
        View view = snackbar.getView();
        TextView textView = view.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh always goes to the server, unlike loadAccount, which may read only the
        // database: argument 0 before the first download and 1 after. The swipe spinner is cleared
        // at once because the progress dialog shows the loading.
        swipeRefreshLayout.setRefreshing(false);

        //force load the account
        if(sessionPrefs.get("account_downloaded"+sessionPrefs.get("REGNO",""), false) == false){
            progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_account));
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(progressDialog, "Account").addToBackStack(null);
            fragmentTransaction.commit();
            presenter.fetchFeeLedger(sessionPrefs.get("token",""),sessionPrefs.get("REGNO",""),0, false);
        } else {
            progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_account));
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(progressDialog, "Account").addToBackStack(null);
            fragmentTransaction.commit();
            presenter.fetchFeeLedger(sessionPrefs.get("token",""),sessionPrefs.get("REGNO",""),1, false);
        }

    }

    @Override
    public void showLoadError() {
        progressDialog.dismiss();
        //show dialog to show load error
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Passes code 1 and this class's simple name to the error dialog; showOfflineError passes
        // code 0 instead.
        NetworkErrorDFragment networkErrorDFragment = NetworkErrorDFragment.newInstance(1, AccountActivity.class.getSimpleName());
        //show dialog
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(networkErrorDFragment, "NetworkError").addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After RESULT_OK on request 1010 the account is marked out of date, so loadAccount takes
        // a fetch branch (argument 1, or 0 if never downloaded) and loads the ledger again.
        if(resultCode == RESULT_OK) {
            if(requestCode == 1010) {
                //mark the account as outdated and load it again
                sessionPrefs.set("account_uptodate"+sessionPrefs.get("REGNO",""), false);
                loadAccount();
            }
        }
    }

    @Override
    public void showOfflineError() {
        progressDialog.dismiss();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Same flow as showLoadError but passes 0 to NetworkErrorDFragment.
        NetworkErrorDFragment networkErrorDFragment = NetworkErrorDFragment.newInstance(0, AccountActivity.class.getSimpleName());
        //show dialog
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(networkErrorDFragment, "NetworkError").addToBackStack(null);
        fragmentTransaction.commit();

    }

    @Override
    public void showEmptyStatement() {
        // The only callback that checks progressDialog for null, so it also works after a
        // database-only load that never created a dialog.
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        rvStatement.setVisibility(View.INVISIBLE);
        clEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Public wrapper so code outside this class can rerun loadAccount.
     */
    public void reloadAccount() {
        loadAccount();
    }

    @Override
    public void showRefreshedData() {
        progressDialog.dismiss();
        // Sets both flags for the current REGNO so later loadAccount calls read only the database,
        // then shows the statement from there.
        sessionPrefs.set("account_downloaded"+sessionPrefs.get("REGNO",""), true);
        sessionPrefs.set("account_uptodate"+sessionPrefs.get("REGNO",""), true);
        presenter.loadStatement(sessionPrefs.get("REGNO",""));
    }

    @Override
    public void showLoadedData() {
        progressDialog.dismiss();
        // Sets only the up-to-date flag, leaving the downloaded flag as it was, then reloads from
        // the database.
        sessionPrefs.set("account_uptodate"+sessionPrefs.get("REGNO",""), true);
        presenter.loadStatement(sessionPrefs.get("REGNO",""));
    }

    public void close(){
        finish();
    }

    public void openPayPrice() {
        // A zero or negative balance is replaced by "0" in the field itself, so later dialogs also
        // see "0"; for example balance "-250.5" becomes "0".
        if(Float.parseFloat(balance)<=0){
            balance = "0";
        }
        PaymentPriceDFragment paymentPriceDFragment = PaymentPriceDFragment.newInstance(balance);
        //show dialog
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(paymentPriceDFragment, "PayPrice").addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void showSessionExpired() {
        // Session expiry goes straight to a full logout; no retry is offered.
        progressDialog.dismiss();
        //this should trigger logout
        clearLocalDataAndLogout();
    }

    //clears the stored user data and preferences, forcing the user to log in again
    public void clearLocalDataAndLogout() {
        Toast.makeText(this, R.string.user_login_to_other_device, Toast.LENGTH_SHORT).show();

        // Each table is named after its model class's simple name and emptied with a null where
        // clause, which deletes every row. Only the StudentInfo delete swallows exceptions, so a
        // failure on any other table stops the logout midway.
        SQLiteDatabase sqLiteDatabase = OpenHelperManager.getHelper(this, DatabaseHelper.class).getWritableDatabase();
        sqLiteDatabase.delete(SchoolInfo.class.getSimpleName(), null, null);
        sqLiteDatabase.delete(ContactsItem.class.getSimpleName(), null, null);
        sqLiteDatabase.delete(MessageSentItem.class.getSimpleName(), null, null);
        try {
            sqLiteDatabase.delete(StudentInfo.class.getSimpleName(), null, null);
        } catch (Exception ignored){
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


        // Preferences are cleared after the tables. The splash screen starts in a cleared task,
        // and finish removes this one.
        AppPreferences.getInstance(this).clear();
        Intent goToNextActivity = new Intent(getApplicationContext(), SplashScreenActivity.class);
        goToNextActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(goToNextActivity);
        finish();
    }
}
