/*
 * Shows one message thread for the stored registration number, either with the school or with a
 * subject teacher, chosen by whether the subject_name extra equals "School" ignoring case. Loading
 * and sending go through ComplainPresenter, which answers asynchronously through the ComplainView
 * methods implemented here. Each non-silent load or send first adds a ProgressDFragment kept in
 * progressDialog, and the callback for that request dismisses it, so a request must open the
 * dialog before it calls the presenter. A receiver registered in onResume and removed in onPause
 * triggers silent reloads. The database helper is fetched once and released in onDestroy.
 */
package com.obnonia.shikshya.ui.homeActivity.complainActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import com.obnonia.shikshya.adapter.ComplainConsolidatedAdapter;
import com.obnonia.shikshya.data.SchoolDataAccess;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.model.complain.MessageListItem;
import com.obnonia.shikshya.model.complain.MessageSentItem;
import com.obnonia.shikshya.ui.AnalyticsApplication;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.dialogFragment.ProgressDFragment;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ComplainActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ComplainView {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.reyclerview_message_list)
    RecyclerView rvComplain;
    @BindView(R.id.etMessage)
    EditText etMessage;
    @BindView(R.id.btSend)
    Button btSend;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.clNoComplain)
    ConstraintLayout clNoComplain;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;


    ComplainPresenter presenter;

    /**
     * Thread currently shown. showMessages replaces it with the presenter's list and
     * showSentMessage appends to it, so it starts as an empty list for a send that comes before
     * any successful load.
     */
    List<MessageListItem> messages;

    FragmentManager fragmentManager;

    /**
     * Most recent progress dialog; each load or send overwrites it, and the callbacks dismiss
     * whichever one is stored at that moment.
     */
    ProgressDFragment progressDialog;

    AppPreferences preferences;

    /**
     * schoolId is read in onCreate and only labels the send analytics event.
     */
    String schoolId;
    String subjectName;
    String regNo;
    String empId;
    String subId;
    String classId;

    /**
     * Set to the application context in both onResume and onPause, so the receiver is registered
     * and unregistered on the same context.
     */
    Context appContext;

    AnalyticsApplication application;
    Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        ButterKnife.bind(this);
        application = (AnalyticsApplication) getApplication();
        tracker = application.getDefaultTracker();
        tracker.setScreenName("Complain Activity");
        Intent i = getIntent();
        // getExtras returns null for an intent without extras, so the launcher must supply them;
        // subject_name must be present because it is shown as the title and compared with
        // equalsIgnoreCase on every load and send.
        Bundle bundle = i.getExtras();
        subjectName = bundle.getString("subject_name");
        empId = bundle.getString("emp_id");
        regNo = bundle.getString("REGNO");
        subId = bundle.getString("sub_id");
        classId = bundle.getString("class_id");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        tvToolbarTitle.setText(subjectName);

        presenter = new ComplainPresenter(this, new SchoolDataAccess(getDatabaseHelper()));
        preferences = AppPreferences.getInstance(this);
        schoolId = preferences.getString("school_id", "");
        swipeRefreshLayout.setOnRefreshListener(this);
        messages = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();
        // Runs last because it uses the presenter, preferences and fragment manager set just
        // above.
        loadComplains();
    }


    /**
     * Opens the loading dialog, then asks for the whole thread. The school thread passes "School"
     * as the employee id with empty class and subject ids, which routes the presenter to the
     * school endpoint. Loads use the stored REGNO preference, not the REGNO intent extra.
     */
    private void loadComplains() {
        // Pull-to-refresh starts the layout's own spinner; it is stopped here because the progress
        // dialog takes over.
        swipeRefreshLayout.setRefreshing(false);
        progressDialog = ProgressDFragment.newInstance(getString(R.string.loading_complains));
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(progressDialog, "Complains").addToBackStack(null);
        ft.commit();

        if(subjectName.equalsIgnoreCase("School")) {
            presenter.loadComplains(preferences.getString("token", ""), preferences.getString("REGNO", ""), false, "School","","");
        }else {
            presenter.loadComplains(preferences.getString("token", ""), preferences.getString("REGNO", ""), false, empId,classId,subId);
        }
    }

    /**
     * Sends the current text of etMessage. The text stays in the field until success, because
     * showSendSuccess reads it again to build the local bubble and retry(1) resends it after a
     * failure.
     */
    private void sendComplain(){
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Student Message")
                .setAction("Send")
                .setLabel(schoolId)
                .build());

        progressDialog = ProgressDFragment.newInstance(getString(R.string.sending_complain));
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(progressDialog, "Complain").addToBackStack(null);
        ft.commit();

        if(subjectName.equalsIgnoreCase("School")) {
            presenter.sendComplainToSchool(preferences.getString("token", ""), etMessage.getText().toString(), preferences.getString("REGNO", ""));
        }else {
            presenter.sendComplain(preferences.getString("token", ""), empId, etMessage.getText().toString(), preferences.getString("REGNO", ""), 0,subId,classId);
        }

    }

    private DatabaseHelper databaseHelper;

    /**
     * Fetches the helper from OpenHelperManager on first use only, so onDestroy has at most one
     * reference to release.
     */
    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases only when a helper was fetched, keeping get and release paired; nulling the
        // field lets a later call fetch a fresh one.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
        }
        databaseHelper = null;
    }

    @Override
    public void showMessages(List<MessageListItem> messages, boolean silent) {
        if (!silent) {
            progressDialog.dismiss();
        }
        // Kept so that showSentMessage appends to the same list the adapter is showing.
        this.messages = messages;

        rvComplain.setVisibility(View.VISIBLE);
        clNoComplain.setVisibility(View.GONE);
        // A new adapter and layout manager are built for every load instead of updating the old
        // adapter.
        ComplainConsolidatedAdapter adapter = new ComplainConsolidatedAdapter(messages,subjectName);
        rvComplain.setAdapter(adapter);
        rvComplain.setLayoutManager(new LinearLayoutManager(this));
        // Jumps to the newest message: with 5 items it scrolls to position 4. The presenter routes
        // an empty array to showNoComplains, so the list has at least one item here.
        rvComplain.scrollToPosition(messages.size()-1);
    }
    /**
     * Appends the local copy of a just-sent message and rebuilds the adapter. The input is cleared
     * last, after showSendSuccess has already read its text.
     */
    public void showSentMessage(MessageSentItem message) {
        progressDialog.dismiss();
        messages.add(message);
        rvComplain.setVisibility(View.VISIBLE);
        ComplainConsolidatedAdapter adapter = new ComplainConsolidatedAdapter(messages,subjectName);
        rvComplain.setAdapter(adapter);
        rvComplain.setLayoutManager(new LinearLayoutManager(this));
        etMessage.setText("");
    }

    @OnClick(R.id.btSend)
    public void btSendClicked() {
        // Only an empty field is ignored; whitespace such as a single space, length 1, is still
        // sent.
        if (etMessage.getText().length() == 0) {
            return;
        }
        sendComplain();
    }

    /**
     * Each error method dismisses the dialog and adds a NetworkErrorDFragment. The first argument
     * differs per method (server 1, network 0, unauthorized 2). Type 1, which the presenter's send
     * calls use, picks the presenter's simple name, and type 0 from loads picks this activity's
     * name.
     */
    @Override
    public void showServerError(int type) {
        progressDialog.dismiss();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        NetworkErrorDFragment errorDFragment;
        if(type==1){
            errorDFragment = NetworkErrorDFragment.newInstance(1, ComplainPresenter.class.getSimpleName());
        }else {
            errorDFragment = NetworkErrorDFragment.newInstance(1, ComplainActivity.class.getSimpleName());
        }
        ft.add(errorDFragment, "NetworkError").addToBackStack(null);
        ft.commit();
    }


    /**
     * Pull-to-refresh runs a full non-silent reload with its own dialog.
     */
    @Override
    public void onRefresh() {
        loadComplains();
    }

    @Override
    public void showNetworkError(int type) {
        progressDialog.dismiss();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        NetworkErrorDFragment errorDFragment;
        if(type==1){
            errorDFragment = NetworkErrorDFragment.newInstance(0, ComplainPresenter.class.getSimpleName());
        }else {
            errorDFragment = NetworkErrorDFragment.newInstance(0, ComplainActivity.class.getSimpleName());
        }
        ft.add(errorDFragment, "NetworkError").addToBackStack(null);
        ft.commit();
    }

    /**
     * Type 1 resends whatever is still in etMessage, which a failed send leaves in place; any
     * other type reloads the thread.
     */
    public void retry(int type) {
        if(type==1){
            sendComplain();
        }else {
            loadComplains();
        }

    }

    @Override
    public void showUnauthorized(int type) {
        progressDialog.dismiss();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        NetworkErrorDFragment errorDFragment;
        if(type==1){
            errorDFragment = NetworkErrorDFragment.newInstance(2, ComplainPresenter.class.getSimpleName());
        }else {
            errorDFragment = NetworkErrorDFragment.newInstance(2, ComplainActivity.class.getSimpleName());
        }
        ft.add(errorDFragment, "NetworkError").addToBackStack(null);
        ft.commit();
    }

    public void close() {
        finish();
    }

    @Override
    public void showNoComplains(boolean silent) {
        // Only the presenter's empty-array path calls this. It hides the list and shows the
        // empty-thread view. A silent load leaves the progress dialog alone.
        if (!silent) {
            progressDialog.dismiss();
        }
        rvComplain.setVisibility(View.GONE);
        clNoComplain.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSendSuccess() {
        // Hides the empty-thread view, since the thread now holds at least the sent message.
        clNoComplain.setVisibility(View.GONE);
        MessageSentItem message = new MessageSentItem();
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // Stamps the local copy with the device clock at minute precision, not the server's
        // created_at; the next load replaces it with the server's version.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String stringFromDate = simpleDateFormat.format(date);
        message.setTime(stringFromDate);
        message.setMessage(etMessage.getText().toString());
        showSentMessage(message);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must mirror onResume: both calls use the application context, and unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        appContext=getApplicationContext();
        appContext.unregisterReceiver(receiver);
    }

    //Receiver
    @Override
    public void onResume() {
        super.onResume();
        appContext=getApplicationContext();
        // Listens for the "shikshya_notice" action only while the screen is in the foreground.
        appContext.registerReceiver(receiver, new IntentFilter("shikshya_notice"));
    }
    /**
     * Held as a field so onResume and onPause pass the same instance.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads only for "Complain" broadcasts addressed to the stored registration number,
            // compared ignoring case. Both extras must be present, since equalsIgnoreCase is
            // called on them. The reload is silent: it opened no dialog, so it leaves a send's
            // dialog alone and shows no error.
            if(intent.getStringExtra("section").equalsIgnoreCase("Complain")
                    && intent.getStringExtra("regNo").equalsIgnoreCase(preferences.getString("REGNO",""))) {
                // Routes the same way as loadComplains but with silent set to true, so no dialog
                // is opened.
                if (subjectName.equalsIgnoreCase("School")) {
                    presenter.loadComplains(preferences.getString("token", ""), preferences.getString("REGNO", ""), true, "School", "", "");
                }else {
                    presenter.loadComplains(preferences.getString("token", ""), preferences.getString("REGNO", ""), true, empId,classId,subId);
                }

            }
        }
    };
    //End receiver
}
