/*
 * Runs the complaint home screen: a horizontal strip of subjects, led by a built-in "School"
 * entry, and a vertical list holding the latest message per subject plus the newest school
 * complaint. loadComplains shows a progress dialog and asks the presenter for the student, read
 * locally, and the recent messages, fetched over the network. The student result comes back
 * through onStudentLoaded and starts the subject request, which ends in showSubjects, while the
 * message request ends in showMessages. seenSubjects keeps repeated subjects out of one message
 * list, and unreadChats mirrors the "::"-joined "unread_chats" preference. A broadcast registered
 * while resumed reloads the screen, and a 401 wipes local data and returns to the splash screen.
 */
package com.obnonia.shikshya.ui.homeActivity.complainActivity.complainHomeActivity;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.adapter.complain.ComplainSubjectAdapter;
import com.obnonia.shikshya.adapter.complain.RecentMessageAdapter;
import com.obnonia.shikshya.data.AcademicDataAccess;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.model.SchoolInfo;
import com.obnonia.shikshya.model.StudentInfo;
import com.obnonia.shikshya.model.account.FeeLedger;
import com.obnonia.shikshya.model.account.PendingPaymentItem;
import com.obnonia.shikshya.model.attendance.AttendanceInfo;
import com.obnonia.shikshya.model.complain.AllSubjectMessage;
import com.obnonia.shikshya.model.complain.ComplainSubject;
import com.obnonia.shikshya.model.complain.ComplainSubjectResponce;
import com.obnonia.shikshya.model.complain.MessageSentItem;
import com.obnonia.shikshya.model.complain.RecentMessage;
import com.obnonia.shikshya.model.complain.RecentMessageResponce;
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
import com.obnonia.shikshya.ui.homeActivity.complainActivity.ComplainActivity;
import com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class ComplainHomeActivity extends BaseActivity implements ComplainHomeView {

    @BindView(R.id.rvMessages) RecyclerView rvMessages;
    @BindView(R.id.clGone) ConstraintLayout clGone;
    @BindView(R.id.rvSubjects) RecyclerView rvSubjects;
    ComplainSubjectAdapter subjectAdapter;
    ComplainHomePresenter presenter;
    RecentMessageAdapter messageAdapter;
    List<RecentMessage> recentMessages = new ArrayList<>();
    AppPreferences prefs;
    DatabaseHelper dbHelper;
    List<ComplainSubjectResponce>subjectResponses;
    /**
     * Holds the subject names that already have a row in the message list. The list persists
     * between calls to showMessages, so it is emptied before every reload.
     */
    List<String>seenSubjects;
    String regNo;
    /**
     * Holds the "unread_chats" preference split on "::". For example, "12::15::" gives
     * ["12","15"], since Java drops trailing empty strings, and "" gives a single empty element.
     */
    String []unreadChats;
    /**
     * On a "shikshya_notice" broadcast, rereads the unread list, empties seenSubjects and reloads
     * both lists.
     */
    private BroadcastReceiver notifReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                unreadChats = prefs.getString("unread_chats","").split("::");
            }catch (Exception e){

            }
            seenSubjects.clear();
            loadComplains();
        }
    };
    Context appContext;
    ProgressDFragment progressDialog;
    FragmentManager fragmentManager;
    /**
     * Each call replaces progressDialog, so later dismiss calls close the newest dialog. The
     * subject load is not started here; it follows from onStudentLoaded once the student is read.
     */
    private void loadComplains() {
        progressDialog=ProgressDFragment.newInstance(getString(R.string.loading_complains));
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(progressDialog, "Complains").addToBackStack(null);
        fragmentTransaction.commit();
        fetchStudentInfo();
        fetchMessages();
    }

    private void fetchMessages() {
        presenter.loadMessages(prefs.getString("token",""),prefs.getString("REGNO",""));
    }

    /**
     * regNo is set here, before fetchMessages starts the request whose callback compares message
     * owners against it.
     */
    private void fetchStudentInfo() {
        regNo = prefs.getString("REGNO","");
        presenter.loadStudent(regNo);
    }
    /**
     * Fetches the OrmLite helper on first use and caches it, so later callers reuse the same
     * instance.
     */
    private DatabaseHelper getDbHelper(){
        if(dbHelper==null)
        {
            dbHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return dbHelper;
    }

    @Override
    public void onStudentLoaded(StudentInfo studentInfo) {
        presenter.loadSubjects(studentInfo,prefs.getString("token",""));

    }

    @Override
    public void showMessages(RecentMessageResponce recentMessageResponce, MessageSentItem schoolMessage) {

        List<RecentMessage> recentMessages = new ArrayList<>();
        if (recentMessageResponce.getMessage().isEmpty() && (schoolMessage == null || schoolMessage.getMessage() == null)) {
            rvMessages.setVisibility(View.GONE);
            clGone.setVisibility(View.VISIBLE);
        } else {
            if(schoolMessage!=null) {
                if (schoolMessage.getMessage() != null) {
                    // The school row uses "School" as both its subject name and subject id, the
                    // same id that showSubjects gives its School entry, and it leaves the class
                    // and employee ids empty.
                    RecentMessage rn = new RecentMessage();
                    rn.setDate(schoolMessage.getTime());
                    rn.setMessage(schoolMessage.getMessage());
                    rn.setSubject("School");
                    rn.setClassId("");
                    rn.setEmpId("");
                    rn.setSubjectId("School");
                    rn.setStudentRegNo(prefs.getString("REGNO", ""));
                    recentMessages.add(rn);
                }
            }
            if( !recentMessageResponce.getMessage().isEmpty()) {
                for (final AllSubjectMessage recentMessage : recentMessageResponce.getMessage()) {
                    RecentMessage recent = new RecentMessage();
                    // Taken together, the two checks keep only messages for this student whose
                    // subject has no row yet, so the first message per subject in server order
                    // wins. For example, with regNo A and the list [Math/A, Math/A, Science/B],
                    // only the first Math message gets a row.
                    if ((seenSubjects.contains(recentMessage.getSUBJECTNAME())&&regNo.equalsIgnoreCase(recentMessage.getRegno())) ) {
                        continue;
                    }
                    if((!regNo.equalsIgnoreCase(recentMessage.getRegno()))){
                        continue;
                    }
                    seenSubjects.add(recentMessage.getSUBJECTNAME());
                    recent.setDate(recentMessage.getCreatedat());
                    recent.setMessage(recentMessage.getMessage());
                    recent.setSubject(recentMessage.getSUBJECTNAME());
                    recent.setClassId(recentMessage.getClassid());
                    recent.setEmpId(recentMessage.getEMPID());
                    recent.setSubjectId(recentMessage.getSubjectId());
                    recent.setStudentRegNo(recentMessage.getRegno());
                    recentMessages.add(recent);
                }
            }
            rvMessages.setVisibility(View.VISIBLE);
            clGone.setVisibility(View.GONE);
            // The adapter is built anew on each load and receives the current unreadChats array.
            messageAdapter = new RecentMessageAdapter(this, recentMessages, this, unreadChats);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                    RecyclerView.VERTICAL, false);
            rvMessages.setLayoutManager(linearLayoutManager);
            rvMessages.setAdapter(messageAdapter);

        }
        progressDialog.dismiss();
    }

    @Override
    public void openComplain(String subject, String subId,String empId, String classId) {
        Intent intent = new Intent(this, ComplainActivity.class);
        intent.putExtra("subject_name", subject);
        intent.putExtra("emp_id",empId);
        intent.putExtra("REGNO",regNo);
        intent.putExtra("sub_id",subId);
        intent.putExtra("class_id",classId);
        String newUnreadChats="";
        for(int i=0;i<=unreadChats.length-1;i++){
            if(!unreadChats[i].equalsIgnoreCase(subId)){
                newUnreadChats = newUnreadChats + unreadChats[i]+"::";
            }
        }
        prefs.putString("unread_chats",newUnreadChats);
        try {
            unreadChats = prefs.getString("unread_chats","").split("::");
        }catch (Exception e){
            unreadChats = null;
        }
        startActivity(intent);
    }

    @Override
    public void showSubjects(List<ComplainSubjectResponce> subjectList) {
        subjectResponses = new ArrayList<>();
        ComplainSubjectResponce school = new ComplainSubjectResponce();
        school.setClassId(presenter.getClassId(prefs.getString("REGNO", "")));
        ComplainSubject classSubject = new ComplainSubject();
        classSubject.setSUBJECTNAME("School");
        classSubject.setSUBJECTID("School");
        school.setClassSubject(classSubject);
        subjectResponses.add(school);
        if(subjectList!=null&&subjectList.size()>0){
            subjectResponses.addAll(subjectList);
        }
        subjectAdapter = new ComplainSubjectAdapter(this,subjectResponses,this);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvSubjects.setLayoutManager(horizontalLayoutManager);
        rvSubjects.setAdapter(subjectAdapter);
    }

    @Override
    public void onSubjectsError() {
        Toast.makeText(this,"subject fetch error",Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
        showNetworkError();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_home);
        ButterKnife.bind(this);
        seenSubjects = new ArrayList<>();
        prefs = AppPreferences.getInstance(this);
        presenter = new ComplainHomePresenter(this, new AcademicDataAccess(getDbHelper()));
        try {
            unreadChats = prefs.getString("unread_chats","").split("::");
        }catch (Exception e){
        }
        fragmentManager=getSupportFragmentManager();
        loadComplains();

    }

    @Override
    public void onPause() {
        super.onPause();
        //App in background
        appContext =  getApplicationContext();
        appContext.unregisterReceiver(notifReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        //App in foreground
        appContext =  getApplicationContext();
        appContext.registerReceiver(notifReceiver,new IntentFilter("shikshya_notice"));
    }

    @Override
    public void showNetworkError() {
        progressDialog.dismiss();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        NetworkErrorDFragment networkErrorFragment = NetworkErrorDFragment.newInstance(0, ComplainHomeActivity.class.getSimpleName());
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(networkErrorFragment, "NetworkError").addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void reload() {
        // Cleared as the receiver does, or showMessages would skip every subject already shown.
        seenSubjects.clear();
        loadComplains();
    }

    public void close() {
        finish();
    }

    @Override
    public void onUnauthorized() {
        progressDialog.dismiss();
        logout();
    }

    /**
     * Empties each local table named after a model class and clears all preferences. It then
     * restarts at the splash screen with NEW_TASK|CLEAR_TASK, which removes the old activity
     * stack. The StudentInfo delete is wrapped so that a failure there does not stop the remaining
     * deletes.
     */
    public void logout(){
        Toast.makeText(this, R.string.user_login_to_other_device,Toast.LENGTH_SHORT).show();
        DatabaseHelper dbhHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        SQLiteDatabase db = dbhHelper.getWritableDatabase();
        db.delete(SchoolInfo.class.getSimpleName(),null,null);
        db.delete(ContactsItem.class.getSimpleName(),null,null);
        db.delete(MessageSentItem.class.getSimpleName(),null,null);
        try {
            db.delete(StudentInfo.class.getSimpleName(),null,null);
        }catch (Exception e){

        }
        db.delete(MetaRoutine.class.getSimpleName(),null,null);
        db.delete(RoutineSubjects.class.getSimpleName(),null,null);
        db.delete(MetaResult.class.getSimpleName(),null,null);
        db.delete(ResultMarks.class.getSimpleName(),null,null);
        db.delete(Event.class.getSimpleName(),null,null);
        db.delete(Holiday.class.getSimpleName(),null,null);
        db.delete(FeeLedger.class.getSimpleName(),null,null);
        db.delete(NoticeItem.class.getSimpleName(),null,null);
        db.delete(AttendanceInfo.class.getSimpleName(),null,null);
        db.delete(HomeworkInfo.class.getSimpleName(),null,null);
        db.delete(PendingPaymentItem.class.getSimpleName(),null,null);
        AppPreferences.getInstance(this).clear();
        Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
