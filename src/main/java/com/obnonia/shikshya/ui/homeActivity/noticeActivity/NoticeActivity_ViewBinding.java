package com.obnonia.shikshya.ui.homeActivity.noticeActivity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.obnonia.shikshya.R;

public class NoticeActivity_ViewBinding implements Unbinder {
    private NoticeActivity target;

    public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
        this.target = target;

        target.toolbar = butterknife.a.b_2.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvNotices = butterknife.a.b_2.a(source, R.id.rvNotices, "field 'rvNotices'", RecyclerView.class);
        target.clNoNotice = butterknife.a.b_2.a(source, R.id.clNoNotice, "field 'clNoNotice'", ConstraintLayout.class);
        target.swipeRefreshLayout = butterknife.a.b_2.a(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tvToolbarTitle = butterknife.a.b_2.a(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.clNotice = butterknife.a.b_2.a(source, R.id.clNotice, "field 'clNotice'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        // Only the target reference is dropped. The activity's view fields keep their values.
        target = null;
    }
}
