/*
 * Shows one online class's details read from AppPreferences; on the join tap it records attendance
 * and opens the meeting link in another app. onCreate binds the layout views, sets up the
 * analytics tracker and toolbar, builds the AttendancePresenter, and loads prefs and the school id
 * before populateViews runs, because populateViews and the click handler read those fields. The
 * join button is shown only for an ongoing class.
 */
package com.obnonia.shikshya.ui.homeActivity.onlineClassActivity.onlineClassDetailActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.ui.AnalyticsApplication;
import com.obnonia.shikshya.utility.preferences.AppPreferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class OnlineClassDetailActivity extends AppCompatActivity implements OnlineClassDetailView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    String onlineClassId = "";
    String sectionId="";
    String subjectId="";
    String scheduleTime = "";
    String topic = "";
    String gmLink = "";
    String requirements = "";
    String zoomLink = "";
    String zoomPassword="";
    String scheduleStatus="";
    /**
     * Defaults to 0 when no schedule id was stored, and is sent as-is to the attendance call.
     */
    int scheduleId;
    int pendingCount=0;



    @BindView(R.id.tvSubjectName)
    TextView tvSubjectName;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.tvRequirements)
    TextView tvRequirements;
    @BindView(R.id.tvTimeText)
    TextView tvTimeText;
    @BindView(R.id.tvDateText)
    TextView tvDateText;
    @BindView(R.id.btJoin)
    Button btJoin;
    @BindView(R.id.tvPassword)
    TextView tvPassword;
    @BindView(R.id.tvPasswordTitle)
    TextView tvPasswordTitle;

    @BindView(R.id.tvClass)
    TextView tvClass;

    AnalyticsApplication application;
    Tracker tracker;

    AttendancePresenter attendancePresenter;

    /**
     * Copies the stored class fields into this activity's fields and views. It needs prefs set and
     * views bound, so it must run after ButterKnife.bind and after the prefs assignment in
     * onCreate.
     */
    private void populateViews() {
        onlineClassId = prefs.getString("new_online_class_id", "");
        String className = prefs.getString("new_online_class_name", "");
        String subjectName = prefs.getString("new_online_subject_name", "");
        sectionId = prefs.getString("new_online_section_id", "");
        String sectionName = prefs.getString("new_online_section_name", "");
        subjectId = prefs.getString("new_online_subject_id", "");
        scheduleStatus = prefs.getString("online_schedule_status","");
        scheduleId = prefs.getInt("online_schedule_id",0);
        tvSubjectName.setText(subjectName);
        // An empty section id means there is no section, so only the class name is shown;
        // otherwise class "C" with section "S" shows as "C (S)".
        if(sectionId.length() == 0){
            tvClass.setText(className);
        }else{
            tvClass.setText(className + " (" + sectionName + ")");
        }
        scheduleTime = prefs.getString("online_schedule_time", "");
        topic = prefs.getString("online_schedule_topic", "");
        gmLink = prefs.getString("online_schedule_gm_link", "");
        zoomLink = prefs.getString("online_schedule_zoom_link", "");
        zoomPassword = prefs.getString("online_schedule_zoom_password", "");
        requirements = prefs.getString("online_schedule_requirement", "");
        // Expects the stored schedule time to be a date and a time separated by a space: the first
        // part fills the date view and the second the time view. A value with no space has no
        // index 1.
        tvDateText.setText(scheduleTime.split(" ")[0]);
        tvTimeText.setText(scheduleTime.split(" ")[1]);
        tvDetail.setText(topic);
        tvRequirements.setText(requirements);
        // The password and its title appear only when a Zoom link is stored; otherwise both are
        // removed from the layout with GONE.
        if(zoomLink.length()>0){
            tvPassword.setVisibility(View.VISIBLE);
            tvPasswordTitle.setVisibility(View.VISIBLE);
            tvPassword.setText(zoomPassword);
        }else{
            tvPassword.setVisibility(View.GONE);
            tvPasswordTitle.setVisibility(View.GONE);
        }
        // The status is compared ignoring case. Any value other than "ongoing", including an empty
        // one, hides the button with INVISIBLE, which keeps its layout space.
        if(scheduleStatus.equalsIgnoreCase("ongoing")){
            btJoin.setVisibility(View.VISIBLE);
        }else{
            btJoin.setVisibility(View.INVISIBLE);
        }

    }

    @OnClick(R.id.btJoin)
    public void btJoinClicked(){
        // The attendance request is asynchronous and its result is not awaited, so the link opens
        // whether or not attendance was recorded.
        attendancePresenter.markAttendance(prefs.getString("token", ""), prefs.getString("REGNO", ""), scheduleId);
        // The Zoom link, when set, is opened instead of gmLink
        String link = gmLink;
        if(zoomLink.length()>0){
            link = zoomLink;
        }
        // The join event is labelled with the school id loaded in onCreate.
        tracker.send(new HitBuilders.EventBuilder().setCategory("Student DSK Online Class").setAction("Join Clicks").setLabel(schoolId).build());

        // ACTION_VIEW lets the system pick an app that handles the link, such as a browser or a
        // meeting app.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_class_detail);
        ButterKnife.bind(this);

        application = (AnalyticsApplication)getApplication();
        tracker = application.getDefaultTracker();
        tracker.setScreenName("Online Class Details Activity");


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvToolbarTitle.setText(R.string.online_class_details);
        attendancePresenter = new AttendancePresenter(this);

        // Must be assigned before populateViews, which reads every stored value through prefs.
        prefs = AppPreferences.getInstance(this);
        schoolId = prefs.getString("school_id", "");

        populateViews();
    }
    AppPreferences prefs;
    String schoolId;




}
