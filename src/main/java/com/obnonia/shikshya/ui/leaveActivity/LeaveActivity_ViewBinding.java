/*
 * Links LeaveActivity's @BindView fields to views in its layout and routes fab clicks to
 * createLeaveClicked. ButterKnife.bind in onCreate creates this binding. unbind clears those
 * references and detaches the click listener.
 */
package com.obnonia.shikshya.ui.leaveActivity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class LeaveActivity_ViewBinding implements Unbinder {
  private LeaveActivity target;

  private View fabView;

  public LeaveActivity_ViewBinding(final LeaveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or of another type. The quoted text names
    // the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvLeave = Utils.findRequiredViewAsType(source, R.id.rvLeave, "field 'rvLeave'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.clNoLeave = Utils.findRequiredViewAsType(source, R.id.clNoLeave, "field 'clNoLeave'", ConstraintLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'createLeaveClicked'");
    fabView = view;
    // The debouncing listener ignores a click that arrives right after another, so a double tap
    // opens the create screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.createLeaveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LeaveActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvLeave = null;
    target.swipeRefreshLayout = null;
    target.clNoLeave = null;
    target.tvToolbarTitle = null;

    // fabView is kept only so its listener can be removed here.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
