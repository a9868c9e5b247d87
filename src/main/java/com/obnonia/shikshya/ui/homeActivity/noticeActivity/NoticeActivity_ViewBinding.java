/*
 * Binds the six @BindView fields of NoticeActivity: each id is looked up in the source view and
 * cast to the field's type. findRequiredViewAsType throws if the view is absent or of another
 * type, and the error names the field. ButterKnife.bind in onCreate creates this binding after
 * setContentView, so the layout must already be inflated.
 */
package com.obnonia.shikshya.ui.homeActivity.noticeActivity;

import android.view.View;
import butterknife.internal.Utils;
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

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvNotices = Utils.findRequiredViewAsType(source, R.id.rvNotices, "field 'rvNotices'", RecyclerView.class);
        target.clNoNotice = Utils.findRequiredViewAsType(source, R.id.clNoNotice, "field 'clNoNotice'", ConstraintLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.clNotice = Utils.findRequiredViewAsType(source, R.id.clNotice, "field 'clNotice'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        // Only drops the reference to the activity; the activity's view fields keep their values.
        target = null;
    }
}
