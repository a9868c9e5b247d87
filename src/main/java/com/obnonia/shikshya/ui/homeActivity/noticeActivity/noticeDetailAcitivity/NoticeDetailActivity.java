/*
 * Displays one notice passed in through intent extras and, when the extras carry a positive notice
 * id, drops that id from the unread list kept in preferences. onCreate binds the views, sets up
 * the toolbar so its back arrow acts like the back button, and finally calls markNoticeRead, which
 * depends on prefs having been assigned before it.
 */
package com.obnonia.shikshya.ui.homeActivity.noticeActivity.noticeDetailAcitivity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

public class NoticeDetailActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvDetail)
    TextView tvDetail;

    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    Boolean autoMarkRead = true;

    AppPreferences prefs;
    /**
     * Raw unread list as read from preferences; it is only used while markNoticeRead runs.
     */
    String unreadNotices;

    /**
     * Id from the "notice_id" extra; it is 0 when the extra is absent, and then the unread list is
     * left untouched.
     */
    int noticeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Must be assigned before the markNoticeRead call at the end of onCreate, which reads and
        // writes through it.
        prefs = AppPreferences.getInstance(this);
        // show the up navigation in the toolbar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvToolbarTitle.setText("Notice Detail");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        markNoticeRead();
    }

    // Shows the notice and removes its id from the stored "::"-separated unread list
    private void markNoticeRead(){
        tvTitle.setText(getIntent().getStringExtra("notice_title"));
        tvDetail.setText(Html.fromHtml(getIntent().getStringExtra("notice_detail")));
        tvDate.setText(getIntent().getStringExtra("notice_date"));
        noticeId = getIntent().getIntExtra("notice_id",0);

        if (noticeId > 0) {
            String remainingUnread;
            unreadNotices = prefs.getString("unread_notice", "");
            // For example, a stored value of "3::7::9::" splits into 3, 7 and 9, because split
            // drops trailing empty strings, and with id 7 the loop rebuilds "3::9::". Every copy
            // of the id is removed, not just the first.
            String[] notices = unreadNotices.split("::");
            remainingUnread = "";

            for (int i = 0;i < notices.length; i++) {
                if (!String.valueOf(noticeId).equalsIgnoreCase(notices[i])){
                    remainingUnread += notices[i] + "::";
                }
            }

            prefs.save("unread_notice", remainingUnread);
        }
    }
}
